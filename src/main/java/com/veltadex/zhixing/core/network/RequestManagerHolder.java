/*
 * Holds the single RequestManager; init must still be called before it sends anything.
 */
package com.veltadex.zhixing.core.network;

final class RequestManagerHolder {
        public static RequestManager instance = new RequestManager();
    }
