/*
 * Callback told when a model is added or removed, along with a long date.
 */
package com.veltadex.zhixing.core.community;

public interface TimedCallback<T> {
    void onAdded(T model, long date);

    void onRemoved(T model, long date);
}
