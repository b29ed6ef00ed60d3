/*
 * Two static helpers with no state that hide or show the soft keyboard through the
 * InputMethodManager; each returns silently when the activity or the service is null.
 */
package com.veltadex.zhixing.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏工具类.
 */
public final class KeyboardUtils {

    /**
     * Hide the soft keyboard from the activity's focused view (or its window).
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view supplies the token, because hiding needs a token
        // from the activity's window.
        if (focus == null) focus = activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Show the soft keyboard for the activity's focused view; with no focused view it is
     * toggled on for the window.
     */
    public static void showKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View focus = activity.getCurrentFocus();
        if (focus != null)
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        else
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
