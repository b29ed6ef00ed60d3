/*
 * Makes a stretch of text open a video link when tapped. In download mode it asks the system to
 * view the URL, with a MIME type guessed from the URL's file extension. Otherwise it opens
 * VideoActivity with the URL in the "url" extra and the action action_webview. VideoTagHandler
 * chooses the mode for each link.
 */
package com.veltadex.zhixing.view.forum;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.veltadex.zhixing.view.activity.VideoActivity;

public class VideoLinkSpan extends ClickableSpan {

    private static final String TAG = VideoLinkSpan.class.getSimpleName();
    private String url;
    private boolean isDownload;

    public VideoLinkSpan(String url, boolean isDownload) {
        this.url = url;
        this.isDownload = isDownload;
    }

    @Override
    public void onClick(View widget) {
        if (isDownload) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            // When the extension is unknown, the MIME type is null and the intent carries only the
            // URI.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            Uri filePath = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(filePath, mimeType);
            widget.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(widget.getContext(), VideoActivity.class);
            intent.setAction("action_webview");
            intent.putExtra("url", url);
            widget.getContext().startActivity(intent);
        }
    }

}
