/*
 * Adapts NetworkListener calls to an optional ResultListener: when one is given, errors and
 * results pass straight through to it. Without one, errors go to the shared ErrorHandler and
 * non-null results are only logged.
 */
package com.veltadex.zhixing.model.network;

import android.support.annotation.Nullable;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.Logger;

import java.util.List;

/**
 * 统一处理 网络返回的 result 和 error
 *
 * @param <T> 预定的Class
 */
public class BaseNetworkListener<T> implements NetworkListener<T> {

    protected ResultListener<T> resultListener;

    /**
     * @param resultListener 结果回调，为 null 时交由统一的错误处理和日志输出
     */
    public BaseNetworkListener(@Nullable ResultListener<T> resultListener) {
        this.resultListener = resultListener;
    }


    @Override
    public void onError(int code, ZhiXingResponseError error) {
        if (resultListener != null) {
            resultListener.onError(code, error);
        } else {
            ErrorHandler.getInstance().handleError(code, error);
        }
    }

    @Override
    public void onResult(List<T> results) {
        if (resultListener != null) {
            resultListener.onResult(results);
        } else {
            // With no ResultListener, a null list is dropped without logging. NetworkHolder passes
            // null when a scalar "result" cannot be read as T.
            if (results != null) {
                Logger.info(this, results.toString());
            }
        }
    }

}
