package com.veltadex.zhixing.core.achievement;

final class ForumStateHolder {
    /**
     * ForumApi's single instance, set when the JVM first initialises this holder class.
     */
    public static ForumApi INSTANCE = ForumApi.getInstance();
}
