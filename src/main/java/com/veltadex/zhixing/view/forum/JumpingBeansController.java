/*
 * Keeps the spans made by the builder and a weak reference to their TextView. stop() first halts
 * each span's animation. It then rebuilds the view's text with every span that is not a
 * JumpingBeansSpan, so other styling stays while the jumping effect is removed.
 */
package com.veltadex.zhixing.view.forum;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class JumpingBeansController {

    public String tag = JumpingBeansController.class.getSimpleName();

    private JumpingBeansSpan[] spans;
    /**
     * A weak reference, so the controller does not keep the view alive; once it is collected,
     * stop() only halts the spans.
     */
    private WeakReference<TextView> viewRef;

    JumpingBeansController(JumpingBeansSpan[] spans, TextView view, byte b) {
	this(spans, view);
    }

    private JumpingBeansController(JumpingBeansSpan[] spans, TextView view) {
	this.spans = spans;
	this.viewRef = new WeakReference<TextView>(view);
    }

    /** Removes animation, restores original view state. */
    public final void stop() {
	JumpingBeansSpan[] spanArray = spans;
	int length = spanArray.length;
	for (int index = 0; index < length; index++) {
	    JumpingBeansSpan span = spanArray[index];
	    if (span != null) {
		span.stopAnimation();
	    }
	}

	TextView view = viewRef.get();
	if (view != null) {
	    CharSequence charSequence = view.getText();
	    // Text that is not Spanned carries no spans and is left as it is.
	    if (charSequence instanceof Spanned) {
		Spanned spanned = (Spanned) charSequence;
		// Starting from the plain string drops all spans, and the loop below adds back the
		// non-jumping ones at their old start, end and flags.
		SpannableStringBuilder builder = new SpannableStringBuilder(spanned.toString());
		Object[] spansArr = spanned.getSpans(0, spanned.length(), Object.class);
		int len = spansArr.length;
		for (int i = 0; i < len; i++) {
		    Object span = spansArr[i];
		    if (!(span instanceof JumpingBeansSpan)) {
			builder.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span),
				spanned.getSpanFlags(span));
		    }
		}
		view.setText(builder);
	    }
	}
    }
}
