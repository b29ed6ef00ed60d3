/*
 * Holds the single ErrorHandler, created when this holder class is initialised.
 */
package com.veltadex.zhixing.core.network;

final class ErrorHandlerHolder {
    public static ErrorHandler instance = new ErrorHandler();
}
