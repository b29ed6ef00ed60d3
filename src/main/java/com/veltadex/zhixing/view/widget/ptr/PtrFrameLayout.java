/*
 * Adapts the library's pull-to-refresh layout to two app interfaces. setPullRefreshCallback
 * installs one PtrHandler that defers to the callback, and each addPtrUIHandler call registers a
 * wrapper that forwards the library's UI events. Every forwarded call passes this subclass as the
 * frame, and position events arrive as plain numbers read from the indicator rather than as the
 * indicator itself.
 */
package com.veltadex.zhixing.view.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The Ultra-PTR pull-to-refresh layout with the app's own callback shapes: a
 * {@link PullRefreshCallback} for the refresh itself and {@link PtrUIHandler} headers that get
 * the old and new positions directly.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullRefreshCallback(final PullRefreshCallback callback) {
        // A new PtrHandler is made on every call, so the callback given last is the one that
        // decides and refreshes.
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                // The content and header views are not consulted; whether a pull may refresh rests
                // wholly on isAtTop.
                return callback.isAtTop();
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                callback.onRefresh();
            }
        });
    }

    public void addPtrUIHandler(final PtrUIHandler handler) {
        addPtrUIHandler(new in.srain.cube.views.ptr.PtrUIHandler() {
            @Override
            public void onUIReset(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onReset(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshPrepare(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshPrepare(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshComplete(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshComplete(PtrFrameLayout.this);
            }

            @Override
            public void onUIPositionChange(in.srain.cube.views.ptr.PtrFrameLayout frame, boolean isUnderTouch,
                    byte status, PtrIndicator indicator) {
                // When no content view is present, its height is passed on as 0.
                View content = getContentView();
                // oldPos and currentPos come from the indicator's last and current y, so a move
                // from 40 to 55 pixels reaches the handler as 40, 55.
                handler.onPositionChange(PtrFrameLayout.this, isUnderTouch, status, indicator.getLastPosY(),
                        indicator.getCurrentPosY(), indicator.getHeaderHeight(),
                        content == null ? 0 : content.getHeight());
            }
        });
    }
}
