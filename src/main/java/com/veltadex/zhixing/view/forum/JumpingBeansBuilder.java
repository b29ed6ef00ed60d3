/*
 * Collects a TextView's text and animation settings, then build() wraps each character of that
 * text in its own JumpingBeansSpan, puts the spanned copy back into the view, and returns a
 * controller holding those spans so the animation can later be stopped.
 */
package com.veltadex.zhixing.view.forum;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

public final class JumpingBeansBuilder {

    private CharSequence text;

    private int start;
    private int end;

    private float amplitude = 0.5F;
    private int duration = 1500;
    /**
     * The value -1 means build() derives the per-character stagger itself.
     */
    private int delay = -1;

    private TextView textView;
    private boolean perCharacter;

    public final JumpingBeansBuilder setTextView(TextView textView) {

	if (textView == null) {
	    throw new NullPointerException("The textView must not be null");
	}
	this.text = textView.getText();
	// Always covers the whole current text, one character per span.
	this.perCharacter = true;
	this.textView = textView;
	this.start = 0;
	this.end = this.text.length();
	return this;
    }

    public final JumpingBeansController build() {

	SpannableStringBuilder addJumpingBeansSpans = new SpannableStringBuilder(this.text);
	JumpingBeansSpan[] spans;
	if (this.perCharacter) {
	    if (this.delay == -1) {
		// The result is stored in the field, so a later build() reuses it. Example: five
		// characters over the full range give 1500 / (5 * 5) = 60.
		this.delay = this.duration / (this.text.length() * (this.end - this.start));
	    }

	    spans = new JumpingBeansSpan[this.end - this.start];
	    for (int index = this.start; index < this.end; index++) {
		// Each span gets its offset from start and the shared delay.
		JumpingBeansSpan span = new JumpingBeansSpan(this.textView, this.duration, index
			- this.start, this.delay, this.amplitude);
		addJumpingBeansSpans.setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spans[index - this.start] = span;
	    }
	} else {
	    spans = new JumpingBeansSpan[] { new JumpingBeansSpan(this.textView, this.duration, 0, 0, this.amplitude) };
	    addJumpingBeansSpans.setSpan(spans[0], this.start, this.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	// Replaces the view's text with the spanned copy.
	this.textView.setText(addJumpingBeansSpans);

	return new JumpingBeansController(spans, this.textView, (byte) 0);
    }
}
