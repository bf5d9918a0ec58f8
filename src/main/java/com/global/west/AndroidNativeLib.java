/*
 * Copies a string to the system clipboard through a lazily created shared instance. The copy is
 * posted to the activity's UI thread, so the method returns before the clipboard changes.
 */
package com.global.west;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class AndroidNativeLib {

    private  static  AndroidNativeLib instance;

    public  static AndroidNativeLib getInstance(){
        if(instance == null) {
            instance = new AndroidNativeLib();
        }
        return instance;
    }
    public void CopyTextToClipboard(final Activity activity, final String text){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The label only describes the clip; what gets pasted is the text.
                ClipData clip = ClipData.newPlainText("wfTextClip", text);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

}
