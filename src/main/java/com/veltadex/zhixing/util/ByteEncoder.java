/*
 * Inflates a zlib- or gzip-compressed byte array with JZlib into a buffer five times the input
 * length, feeding one byte in and one byte out per step. The returned array always has that full
 * length, with any unused tail left as zeros, and output beyond five times the input is dropped.
 */
package com.veltadex.zhixing.util;

import com.jcraft.jzlib.GZIPException;
import com.jcraft.jzlib.Inflater;
import com.jcraft.jzlib.JZlib;

public final class ByteEncoder {

    public static byte[] inflate(byte[] srcBytes) {
           int srcLength = srcBytes.length;
           // For example, 100 input bytes give a 500-byte result, whatever the real decompressed
           // size is.
           int dstLength = srcLength * 5;
           final byte[] dstBytes = new byte[dstLength];
           Inflater inflater;
           try {
               // In zlib, window bits 47 are 15 plus 32, which makes the inflater detect a zlib or
               // gzip header on its own.
               inflater = new Inflater(47);
           } catch (GZIPException e) {
               e.printStackTrace();
               inflater = null;
           }
           inflater.next_in = srcBytes;
           inflater.next_in_index = 0;
           inflater.avail_in = srcBytes.length;
           inflater.next_out = dstBytes;
           inflater.next_out_index = 0;
           inflater.avail_out = dstBytes.length;
           // 每次只处理一个字节，直到输出写满、输入耗尽或流结束
           while (inflater.total_out < dstLength && inflater.total_in < srcLength) {
               inflater.avail_out = 1;
               inflater.avail_in = 1;
               if (inflater.inflate(JZlib.Z_NO_FLUSH) != JZlib.Z_OK) {
                   break;
               }
           }
           inflater.end();
           return dstBytes;
    }
}
