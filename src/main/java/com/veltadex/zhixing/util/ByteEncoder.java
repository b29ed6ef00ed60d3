package com.veltadex.zhixing.util;

import com.jcraft.jzlib.GZIPException;
import com.jcraft.jzlib.Inflater;
import com.jcraft.jzlib.JZlib;

public final class ByteEncoder {

    public static byte[] encode(byte[] srcBytes) {
           int srcLength = srcBytes.length;
           // The output buffer is five times the input length, and the loop stops once it is full.
           int dstLength = srcLength * 5;
           final byte[] dstBytes = new byte[dstLength];
           Inflater b64;
           try {
               b64 = new Inflater(47);
           } catch (GZIPException e) {
               e.printStackTrace();
               b64 = null;
           }
           b64.next_in = srcBytes;
           b64.next_in_index = 0;
           b64.avail_in = srcBytes.length;
           b64.next_out = dstBytes;
           b64.next_out_index = 0;
           b64.avail_out = dstBytes.length;
           // 每次只处理一个字节，直到输出写满、输入耗尽或流结束
           while (b64.total_out < dstLength && b64.total_in < srcLength) {
               b64.avail_out = 1;
               b64.avail_in = 1;
               if (b64.inflate(JZlib.Z_NO_FLUSH) != JZlib.Z_OK) {
                   break;
               }
           }
           // A final call after the loop. The returned array is always srcLength * 5 long, and any
           // unwritten tail stays zero.
           b64.end();
           return dstBytes;
    }
}
