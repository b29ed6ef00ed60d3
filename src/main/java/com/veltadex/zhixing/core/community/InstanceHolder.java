package com.veltadex.zhixing.core.community;

final class InstanceHolder {

    public static CommunityRepository INSTANCE;

    static {
        // Built once, when this holder class is first initialized, and JVM class initialization is
        // thread-safe.
        INSTANCE = new CommunityRepository((byte) 0);
    }
}
