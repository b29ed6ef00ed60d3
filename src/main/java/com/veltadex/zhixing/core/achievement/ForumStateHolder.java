package com.veltadex.zhixing.core.achievement;

final class ForumStateHolder {
    /**
     * built once, when the JVM first initialises this holder class.
     */
    public static ForumApi INSTANCE = new ForumApi((byte) 0);
}
