/*
 * Holds the only HandlerRegistry instance, created when this class is first loaded through
 * HandlerRegistry.getInstance.
 */
package com.veltadex.zhixing.util;

final class HandlerRegistryHolder {
    public static HandlerRegistry INSTANCE = new HandlerRegistry((byte) 0);
}
