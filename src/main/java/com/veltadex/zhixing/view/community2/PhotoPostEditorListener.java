/*
 * Editor-action listener for the caption box; it returns false for every action, so none is
 * consumed and the platform's default handling still runs.
 */
package com.veltadex.zhixing.view.community2;

import android.view.KeyEvent;
import android.widget.TextView;

final class PhotoPostEditorListener implements TextView.OnEditorActionListener {

    final PhotoPostFragment owner;

    PhotoPostEditorListener(PhotoPostFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(final TextView tv, int actionId, KeyEvent event) {
        return false;
    }

}
