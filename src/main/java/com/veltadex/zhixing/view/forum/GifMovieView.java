/*
 * Plays a Movie by drawing the frame for the time elapsed since the first draw. It loops by taking
 * that time modulo the movie's duration, and it invalidates after every frame so drawing
 * continues.
 */
package com.veltadex.zhixing.view.forum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifMovieView extends View {

    private Movie movie;
    private long startTime;

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long curTime = android.os.SystemClock.uptimeMillis();
        // A startTime of 0 means nothing has been drawn yet, so the first draw sets time zero.
        if (startTime == 0) {
            startTime = curTime;
        }
        if (movie != null) {
            int dur = movie.duration();
            // Example: 2500 ms since the first draw with a 1000 ms movie gives frame time 500.
            int relTime = (int) ((curTime - startTime) % dur);
            movie.setTime(relTime);
            movie.draw(canvas, 0, 0);
            invalidate();
        }
        super.onDraw(canvas);
    }
}
