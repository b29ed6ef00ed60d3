/*
 * Holds the single ProfileHelper; setContext must be called before views are bound.
 */
package com.veltadex.zhixing.core.profile;

final class ProfileHelperHolder {
    public static ProfileHelper instance = new ProfileHelper();
}
