/*
 * Header for a pull-to-refresh frame that follows the frame's callbacks. On reset it hides the
 * arrow and the completion view, and on prepare it shows a hint. As the pull crosses the refresh
 * offset it flips the arrow. When a refresh begins it shows a loading status and the ZCONTENT of
 * one randomly chosen database row, and on completion it swaps the arrow for the completion view.
 * The two flip animations and the child view references are built once in the constructor and
 * reused by every callback.
 */
package com.veltadex.zhixing.view.exercise;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.database.DatabaseManager;
import com.veltadex.zhixing.database.DbSchema;
import com.veltadex.zhixing.view.widget.ptr.PtrFrameLayout;
import com.veltadex.zhixing.view.widget.ptr.PtrUIHandler;

import java.util.Random;

public class ExerciseRefreshHeader extends FrameLayout implements PtrUIHandler {
    /**
     * Milliseconds for each 180-degree flip of the arrow.
     */
    private static final int ANIMATION_DURATION = 150;
    private TextView contentText, statusText;
    private View arrowView, completeView;
    private RotateAnimation flipUpAnimation, flipDownAnimation;


    public ExerciseRefreshHeader(Context context) {
        this(context, null);
    }
    public ExerciseRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        // build animations
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(ANIMATION_DURATION);
        // Fill-after holds the arrow at its end angle once the flip ends; only the clearAnimation
        // call in resetArrow returns it upright.
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(ANIMATION_DURATION);
        flipDownAnimation.setFillAfter(true);

        // Inflating with this as root attaches the layout to this header and returns this, so the
        // lookups below search the header's own children.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_exercise_refresh, this);
        arrowView = header.findViewById(R.id.ptr_header_arrow);
        statusText = (TextView) header.findViewById(R.id.ptr_header_status_text);
        completeView = header.findViewById(R.id.ptr_header_complete_view);
        contentText = (TextView) header.findViewById(R.id.header_ptr_content_text);

        // The header starts with the arrow and the completion view hidden, the same state onReset
        // restores.
        resetViews();
    }

    private void resetViews() {
        resetArrow();
        completeView.setVisibility(INVISIBLE);

    }

    private void resetArrow(){
        arrowView.clearAnimation();
        arrowView.setVisibility(INVISIBLE);
    }

    @Override
    public final void onReset(PtrFrameLayout frame) {
        resetViews();
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        completeView.setVisibility(INVISIBLE);
        arrowView.setVisibility(VISIBLE);

        statusText.setVisibility(VISIBLE);
        statusText.setText(getResources().getString(R.string.cube_ptr_header_loading));

        // Ordering by ZIDENTIFIER fixes which row sits at each position, so a given index always
        // maps to the same row while the data is unchanged.
        String sql = "select * from "+ DbSchema.ENTITY_TABLES[1]+ " order by ZIDENTIFIER";
        Cursor cursor = DatabaseManager.getInstance().query(sql);
        int count = cursor.getCount();
        // nextInt(count) yields 0 to count-1, so the table must hold at least one row; with 4 rows
        // k is 0, 1, 2 or 3.
        int k = new Random().nextInt(count);
        cursor.moveToPosition(k);
        // The column index is looked up by name, so the column's position in the select-all result
        // does not matter.
        String content = cursor.getString(cursor.getColumnIndex("ZCONTENT"));
        contentText.setText(content);
    }

    @Override
    public final void onRefreshComplete(PtrFrameLayout frame) {
        resetArrow();
        completeView.setVisibility(VISIBLE);

        statusText.setVisibility(VISIBLE);
        statusText.setText(R.string.cube_ptr_refresh_complete);
    }

    @Override
    public final void onRefreshPrepare(PtrFrameLayout frame) {
        resetArrow();
        completeView.setVisibility(INVISIBLE);

        statusText.setVisibility(VISIBLE);
        statusText.setText(getResources().getString(R.string.ptr_exercise_refresh_hint));
    }

    @Override
    public final void onPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int oldPos, int currentPos, float headerHeight, float contentHeight) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();

        final int currentPosY = currentPos;
        final int lastPosY = oldPos;

        // status 2: the layout is preparing to refresh
        if (currentPosY < mOffsetToRefresh && lastPosY >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                statusText.setVisibility(VISIBLE);
                statusText.setText(getResources().getString(R.string.cube_ptr_header_loading));

                if (null != arrowView) {
                    // Clearing first cancels any flip still running, so the new flip starts from
                    // its own start angle.
                    arrowView.clearAnimation();
                    arrowView.startAnimation(flipDownAnimation);
                }
            }
        } else if (currentPosY > mOffsetToRefresh && lastPosY <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                statusText.setVisibility(VISIBLE);
                statusText.setText(getResources().getString(R.string.ptr_exercise_pull_to_start));

                if (null != arrowView) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(flipUpAnimation);
                }
            }
        }
    }
}
