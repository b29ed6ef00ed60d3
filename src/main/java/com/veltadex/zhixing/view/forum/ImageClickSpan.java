/*
 * Clickable span that PostDetailAdapter.processSpans lays over each inline image; a tap passes the
 * image's source URL and the adapter's activity to DialogUtils.showCachedImageDialog.
 */
package com.veltadex.zhixing.view.forum;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import com.veltadex.zhixing.util.DialogUtils;

final class ImageClickSpan extends ClickableSpan {

    final PostDetailAdapter adapter;
    final String imageUrl;

    ImageClickSpan(PostDetailAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View view) {
        DialogUtils.showCachedImageDialog((Activity) this.adapter.activity, this.imageUrl);
    }
}
