package com.veltadex.zhixing.core.community;

final class InstanceHolder {

    public static CommunityRepository INSTANCE;

    static {
        // CommunityRepository's single instance, set when this holder class is first initialized,
        // and JVM class initialization is thread-safe.
        INSTANCE = CommunityRepository.getInstance();
    }
}
