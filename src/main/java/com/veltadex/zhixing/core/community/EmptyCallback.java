/*
 * No-op TimedCallback: onAdded and onRemoved both ignore their arguments.
 */
package com.veltadex.zhixing.core.community;

public class EmptyCallback<T> implements TimedCallback<T> {

    @Override
    public void onAdded(T model, long date) {
    }

    @Override
    public void onRemoved(T model, long date) {
    }
}
