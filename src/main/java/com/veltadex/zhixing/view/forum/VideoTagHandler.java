/*
 * Turns zxvideo elements in Html.fromHtml output into clickable video links. The constructor uses
 * UrlParser.stripVideoTags to extract two queues of http URLs from the source text, one primary
 * and one fallback. Each opening zxvideo tag takes the next URL from both queues in order. The
 * opening tag leaves a VideoSpan marker at the current end of the output. The closing tag removes
 * that marker and, if text lies between the two tags, covers that text with a VideoLinkSpan.
 */
package com.veltadex.zhixing.view.forum;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.webkit.URLUtil;

import java.util.LinkedList;
import java.util.Queue;

import org.xml.sax.XMLReader;

import com.veltadex.zhixing.util.UrlParser;

public final class VideoTagHandler implements Html.TagHandler {

    private Queue<String> primaryUrls;
    private Queue<String> secondaryUrls;
    private String currentUrl;
    private String currentFallbackUrl;

    public VideoTagHandler(String url) {
        primaryUrls = new LinkedList<>();
        secondaryUrls = new LinkedList<>();
        for (String primaryUrl : UrlParser.stripVideoTags(url, true).split("\n")) {
            if (URLUtil.isHttpUrl(primaryUrl)) {
                primaryUrls.offer(primaryUrl);
            }
        }
        // The false flag yields the fallback list, whose entries pair with the primary ones only
        // by their order.
        for (String secondaryUrl : UrlParser.stripVideoTags(url, false).split("\n")) {
            if (URLUtil.isHttpUrl(secondaryUrl)) {
                secondaryUrls.offer(secondaryUrl);
            }
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("zxvideo")) {
            // len is the current end of the output, where an opening tag places its marker and a
            // closing tag ends its link.
            int len = output.length();
            if (opening) {
                // poll returns null once a queue is exhausted, so tags beyond the available URLs
                // get null.
                currentUrl = primaryUrls.poll();
                currentFallbackUrl = secondaryUrls.poll();
                // A missing or empty primary URL falls back to the secondary one, which may itself
                // be null.
                if (currentUrl == null) {
                    // A zero-width MARK_MARK span marks where the element starts (text added at it
                    // leaves it in place), so the closing tag can find it.
                    output.setSpan(new VideoSpan(currentFallbackUrl), len, len, Spanned.SPAN_MARK_MARK);
                } else if (currentUrl.equalsIgnoreCase("")) {
                    output.setSpan(new VideoSpan(currentFallbackUrl), len, len, Spanned.SPAN_MARK_MARK);
                } else {
                    output.setSpan(new VideoSpan(currentUrl), len, len, Spanned.SPAN_MARK_MARK);
                }
            } else {
                // The last span still flagged MARK_MARK is the marker from the matching opening
                // tag.
                Object span = getLast(output, VideoSpan.class);
                int where = output.getSpanStart(span);
                output.removeSpan(span);
                // If no text was added since the opening tag, the marker is only removed and no
                // link is made.
                if (where != len) {
                    VideoSpan vs = (VideoSpan) span;
                    // A null URL, when both queues were exhausted, leaves the text plain.
                    if (vs.url != null) {
                        // Download mode applies exactly when the most recent opening tag got a
                        // non-empty primary URL, which is then also the link's URL.
                        boolean isDownload = (currentUrl != null && !currentUrl.equalsIgnoreCase(""));
                        output.setSpan(new VideoLinkSpan(vs.url, isDownload), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Returns the last span of the given kind whose flags are exactly MARK_MARK. Returns null
     * when there is none.
     */
    private Object getLast(Editable text, Class<?> kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) return null;
        // The array is scanned from its end, and the first span whose flags are exactly MARK_MARK
        // is returned.
        for (int i = objs.length; i > 0; i--) {
            if (text.getSpanFlags(objs[i - 1]) == Spanned.SPAN_MARK_MARK) {
                return objs[i - 1];
            }
        }
        return null;
    }

}
