/*
 * Reaches the Unity player at runtime through reflection, so the code runs with or without it. The
 * first call to any static entry point looks up UnityPlayer, its currentActivity field and its
 * UnitySendMessage method, and caches them in static fields that later calls reuse. When a lookup
 * fails, getActivity falls back to the public _activity field, and messages are shown as a toast
 * and logged instead of being delivered.
 */
package com.global.west;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnityBridge {

    private final static String TAG = "unityBridge";
    private static UnityBridge _instance = null;

    private static Class<?> _unityPlayerClass = null;
    private static Field _unityPlayerActivityField = null;
    private static Method _unitySendMessageMethod = null;

    // fallback when the Unity activity cannot be reflected
    public static Activity _activity =null;

    public static Activity getActivity() {
        return getInstance()._getActivity();
    }

    /**
     * Synchronized so the lookups run once; the instance is created even when they fail, so a
     * failed lookup is never retried.
     */
    private static synchronized UnityBridge getInstance() {
        if (_instance == null) {
            try {
                // try to reflect Unity's activity
                _unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
                // If this lookup throws, the method lookup below is skipped too, so messages take
                // the toast path.
                _unityPlayerActivityField = _unityPlayerClass.getField("currentActivity");

                // also reflect UnitySendMessage
                _unitySendMessageMethod = _unityPlayerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);
            }
            catch (ClassNotFoundException e) {
                Log.i(TAG, "could not find UnityPlayer class: " + e.getMessage());
            }
            catch (NoSuchFieldException e) {
                Log.i(TAG, "could not find currentActivity field:" + e.getMessage());
            }
            catch (Exception e) {
                Log.i(TAG, "unkown exception occurred locating UnityPlayer.currentActivity:" + e.getMessage());
            }
            _instance = new UnityBridge();
        }
        return _instance;
    }

    protected Activity _getActivity() {
        if (_unityPlayerActivityField != null) {
            try {
                // The field is static, so the argument to get is ignored; a null activity is
                // logged but still returned instead of falling back to _activity.
                Activity activity = (Activity) _unityPlayerActivityField.get(_unityPlayerClass);
                if (activity == null) {
                    Log.e(TAG, "The Unity Activity does not exits.");
                }
                return activity;
            }
            catch (Exception e) {
                Log.i(TAG, "error gettting currentActivity" + e.getMessage());
            }
        }
        // the fallback
        return _activity;
    }

    public static void UnitySendMessage(String gameObject, String function, String message) {
        getInstance()._UnitySendMessage(gameObject, function, message);
    }

    /**
     * A null message becomes an empty string; a null object or function name drops the call after
     * logging it.
     */
    protected void _UnitySendMessage(String gameObject, String function, Object message) {
        if (message == null) {
            message = "";
        }
        if (gameObject == null || function == null) {
            Log.i(TAG, "GameObject or function is null.");
            return;
        }

        // check if UnityPlayer.UnitySendMessage exists
        if (_unitySendMessageMethod != null) {
            try {
                // The target is null because the method is static; an exception thrown inside
                // Unity arrives wrapped and is only logged.
                _unitySendMessageMethod.invoke(null, gameObject, function, message);
            }
            catch (IllegalArgumentException e) {
                Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
            }
            catch (IllegalAccessException e) {
                Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
            }
            catch (InvocationTargetException e) {
                Log.i(TAG, "could not find UnitySendMessage method:" + e.getMessage());
            }
        }
        else {
            // Unity is not available: show and log the message instead
            Toast.makeText(getActivity(), "UnitySendMessage:\n" + function + "\n" + message, Toast.LENGTH_LONG).show();
            Log.i(TAG, "UnitySendMessage: " + gameObject + ", " + function + ", " + message);
        }
    }
}
