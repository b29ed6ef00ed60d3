/*
 * Holds the ImageManager singleton, created when the JVM first initialises this class.
 */
package com.veltadex.zhixing.core.achievement;

final class ImageManagerHolder {
    public static ImageManager INSTANCE = new ImageManager((byte) 0);
}
