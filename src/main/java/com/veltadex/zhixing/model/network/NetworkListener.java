package com.veltadex.zhixing.model.network;

import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * 网络请求后对于 Result 和 Error 的回调
 */
public interface NetworkListener<T> {
    /**
     *
     * @param code error 的种类
     * @param error 无错误 则 为 null 否则 为{@link  ZhiXingResponseError}
     */
    void onError(int code, ZhiXingResponseError error);

    /**
     *
     * @param results 返回结果 可能为1个或者多个结果 或者空结果  若失败 则 视为空结果处理
     */
    void onResult(List<T> results);
}
