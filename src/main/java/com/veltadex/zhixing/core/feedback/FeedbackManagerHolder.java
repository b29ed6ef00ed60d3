/*
 * Holds the single FeedbackManager, created in the static initializer on first access.
 */
package com.veltadex.zhixing.core.feedback;

final class FeedbackManagerHolder {
    public static FeedbackManager INSTANCE;

    static {
        INSTANCE = new FeedbackManager((byte) 0);
    }
}
