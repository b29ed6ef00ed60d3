/*
 * Volley request filter whose apply accepts every request, so RequestQueue.cancelAll given this
 * filter cancels all queued requests.
 */
package com.veltadex.zhixing.core.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

final class CancelAllFilter implements RequestQueue.RequestFilter  {

    final RequestManager manager;

    CancelAllFilter(RequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean apply(Request<?> request) {
        return true;
    }
}
