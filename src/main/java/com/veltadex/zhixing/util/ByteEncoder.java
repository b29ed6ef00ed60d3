package com.veltadex.zhixing.util;

import com.a.a.d;
import com.a.a.k;

public final class ByteEncoder {

    public static byte[] encode(byte[] srcBytes) {
           int srcLength = srcBytes.length;
           // The output buffer is five times the input length, and the loop stops once it is full.
           int dstLength = srcLength * 5;
           final byte[] dstBytes = new byte[dstLength];
           k b64;
           try {
               b64 = new k(47);
           } catch (d e) {
               e.printStackTrace();
               b64 = null;
           }
           b64.a = srcBytes;
           b64.b = 0;
           b64.c = srcBytes.length;
           b64.e = dstBytes;
           b64.f = 0;
           b64.g = dstBytes.length;
           // 每次只处理一个字节，直到输出写满、输入耗尽或流结束
           while (b64.h < dstLength && b64.d < srcLength) {
               b64.g = 1;
               b64.c = 1;
               if (b64.a(0) == 1) {
                   break;
               }
           }
           // A final call after the loop. The returned array is always srcLength * 5 long, and any
           // unwritten tail stays zero.
           b64.a();
           return dstBytes;
    }
}
