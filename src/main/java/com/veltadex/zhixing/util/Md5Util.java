/*
 * Computes MD5 digests of a file, a stream or a string and returns them as hex text. The file and
 * stream versions read in 1024-byte chunks, give uppercase hex and swallow every exception,
 * returning null. The string version gives lowercase hex and returns null on an exception. All
 * three convert nibbles through HEX_DIGITS.
 */
package com.veltadex.zhixing.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5工具类
 *
 */
public final class Md5Util {
    /**
     * 用来将字节转换成16进制表示的字符
     */
    public static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 将字节数组转化为16进制字符串表示
     * @param bytes
     * @return
     */
    private static String toHex(byte[] bytes) {
        // Each byte becomes two characters, high nibble first: 0xA5 gives "a5". Masking before the
        // unsigned shift keeps the sign bits of negative bytes out of the index.
        StringBuilder buffer = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]); //取字节中高4位的数字转换
            buffer.append(HEX_DIGITS[bytes[i] & 0xf]); // 取字节中低4位的数字转换
        }
        return buffer.toString();
    }

    /**
     * 获取文件的md5值
     * @param file
     * @return
     */
    public static String md5OfFile(File file) {
        String value = null;
        // A missing file returns "" instead of null, while read failures return null. The result
        // is also printed to standard output.
        if(!file.exists()) return "";
        try {
            InputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int length = -1;
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            // Reading stops when read returns -1 at end of stream, or 0.
            while ((length = fis.read(buffer, 0, 1024)) > 0) {
                messagedigest.update(buffer, 0, length);
            }
            fis.close();
            value = toHex(messagedigest.digest());
            value = value.toUpperCase();
        } catch (Exception e) {
        }
        System.out.println("MD5  " + value);
        return value;
    }

    public static String md5OfStream(InputStream is) {
        String value = null;
        try {
            byte[] buffer = new byte[1024];
            int length = -1;
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            while ((length = is.read(buffer, 0, 1024)) > 0) {
                messagedigest.update(buffer, 0, length);
            }
            // Closes the caller's stream once it has been read fully.
            is.close();
            value = toHex(messagedigest.digest());
            value = value.toUpperCase();
        } catch (Exception e) {
        }
        return value;
    }

    public static String md5OfString(String s) {
        try {
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // it.
            byte[] tmp_strTemp = s.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(tmp_strTemp);
            byte[] tmp_md = mdInst.digest();
            int j = tmp_md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = tmp_md[i]; // 取第i个字节
                // >>> binds tighter than &, so the byte is widened with its sign, shifted, and
                // then masked. For example, (byte)0xA5 becomes 0xFFFFFFA5, shifts to 0x0FFFFFFA,
                // and masks to 0xA, which is 'a'.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf]; // 取字节中高4位的数字转换

                // >>>为逻辑右移，将符号位一块右移
                str[k++] = HEX_DIGITS[byte0 & 0xf]; // 取字节中低位的数字转换
            }
            return new String(str); // 换后的结果转换为字符串
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
