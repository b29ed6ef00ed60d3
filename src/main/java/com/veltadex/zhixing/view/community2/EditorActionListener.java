/*
 * Editor action listener for the text-post screen that consumes no action: returning false leaves
 * every IME action or key to the platform's default handling.
 */
package com.veltadex.zhixing.view.community2;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        return false;
    }

    final TextPostFragment owner;

    EditorActionListener(final TextPostFragment owner) {
        this.owner = owner;
    }
}
