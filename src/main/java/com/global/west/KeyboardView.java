/*
 * Detects the soft keyboard by watching the activity's decor view on every global layout pass and
 * reports its height. Each pass compares the visible window frame with the view height, stores a
 * height in the static keyboardHeight when the keyboard newly appears, and calls the listener's
 * show or hide method. RegisterKeyBoard attaches a watcher to the Unity activity and forwards
 * these events as messages to the ChatBottomView object.
 */
package com.global.west;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.reflect.Field;

/**
 * You can get soft input method appeared or dismissed,you can
 * register a <code>OnSoftKeyBoardChangeListener</code> for a activity's root view
 */

public class KeyboardView {
  private View rootView;

  int rootViewVisibleHeight;
  /**
   * Result of the previous pass, so the height is stored only on a hidden-to-shown change.
   */
  boolean isVisiableForLast = false;
  /**
   * Static, so the last measured height is shared by all instances.
   */
  public static int keyboardHeight;
  private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

  public KeyboardView(Activity activity) {
    rootView = activity.getWindow().getDecorView();
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        //获取当前根视图在屏幕上显示的大小
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;

        // The keyboard counts as up when under 80% of the root height is visible, e.g. 1500 of
        // 2000 gives 0.75.
        int rootViewHeight = rootView.getHeight();

        //检测键盘是否弹出
        boolean isVisiable = ((double) visibleHeight / rootViewHeight) < 0.8;
        /**
         * 获取statusBarHeight高度
         */
        int statusBarHeight = 0;

        // Reads the status bar height by reflection on the framework's internal dimen class; on
        // any failure it stays 0.
        try {
          Class<?> c = Class.forName("com.android.internal.R$dimen");
          Object obj = c.newInstance();
          Field field = c.getField("status_bar_height");
          int x = Integer.parseInt(field.get(obj).toString());
          statusBarHeight = activity.getApplicationContext().getResources()
              .getDimensionPixelSize(x);
          Log.i("keyboard", rootViewHeight + "::" + statusBarHeight + "::" + (rootViewHeight - visibleHeight));
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Example: root 2000, visible 1200, status bar 60 stores 740.
        if (isVisiable && isVisiable != isVisiableForLast) {
          keyboardHeight = rootViewHeight - visibleHeight - statusBarHeight;
        }
        isVisiableForLast = isVisiable;
        // The listener is chosen by a separate 100 dp gap test, not by isVisiable, and receives
        // the last stored height.
        boolean isSoftShowing = isKeyboardShown(rootView);
        if (isSoftShowing) {
          if (onSoftKeyBoardChangeListener != null) {
            onSoftKeyBoardChangeListener.keyBoardShow(keyboardHeight);
          }
        } else {
          if (onSoftKeyBoardChangeListener != null) {
            onSoftKeyBoardChangeListener.keyBoardHide(keyboardHeight);
          }
        }
      }
    });
  }
  /**
   * With a density of 2.75 the threshold is 275 px below the visible frame.
   */
  private boolean isKeyboardShown(View rootView) {
    final int softKeyboardHeight = 100;
    Rect r = new Rect();
    rootView.getWindowVisibleDisplayFrame(r);
    DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
    int heightDiff = rootView.getBottom() - r.bottom;
    /* Threshold size: dp to pixels, multiply with display density */
    return heightDiff > softKeyboardHeight * dm.density;
  }

  /**
   * 设置键盘监听
   */
  private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener softKeyBoardChangeListener) {
    onSoftKeyBoardChangeListener = softKeyBoardChangeListener;
  }


  /**
   * 定义
   */
  public interface OnSoftKeyBoardChangeListener {
    void keyBoardShow(int height);

    void keyBoardHide(int height);
  }
  /**
   * Each call registers one more layout listener; shows send the height plus 140 as a string, e.g.
   * 740 becomes "880".
   */
  public static void RegisterKeyBoard(){
    new KeyboardView(UnityBridge.getActivity()).setOnSoftKeyBoardChangeListener(new OnSoftKeyBoardChangeListener() {
      @Override
      public void keyBoardShow(int height) {
        Log.i("keyboard::", "keyboardshow11::" + height);
        UnityBridge.UnitySendMessage("ChatBottomView", "KeyboardShow", height + 140 + "");

      }

      @Override
      public void keyBoardHide(int height) {
        Log.i("keyboard::", "keyboardhide::" + height);
        UnityBridge.UnitySendMessage("ChatBottomView", "KeyboardHide", "");
      }
    });
  }
}
