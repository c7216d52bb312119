/*
 * Computes MD5 digests of a file or a string as 32 lowercase hex characters, using a shared table
 * to map each four-bit half of a byte to one hex digit.
 */
package com.netease.ldzww.utils.update;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    @NonNull
    public static String md5OfFile(@NonNull File file) {
        // The whole file is memory-mapped read-only and digested in one pass, and an empty string
        // is returned if the file is missing or mapping fails.
        MappedByteBuffer buffer;
        try {
            FileInputStream inputStream = new FileInputStream(file);
            try {
                buffer = inputStream.getChannel()
                        .map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                return md5OfBuffer(buffer);
            } catch (IOException e) {
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {

                }
            }
        } catch (FileNotFoundException e) {
        }
        return "";
    }

    @NonNull
    public static String md5OfString(@NonNull String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        // getBytes uses the platform default charset, so non-ASCII input can hash differently
        // across devices.
        messageDigest.update(str.getBytes());
        byte[] md = messageDigest.digest();
        char str2[] = new char[md.length * 2];
        int k = 0;
        for (byte b : md) {
            // Bytes are sign-extended to int, so the mask is needed. Example: 0xAB shifted right 4
            // and masked gives 0xA, and the low mask gives 0xB, producing "ab".
            str2[k++] = HEX_DIGITS[b >>> 4 & 0xf];
            str2[k++] = HEX_DIGITS[b & 0xf];
        }
        return new String(str2);
    }

    @NonNull
    private static String md5OfBuffer(ByteBuffer buffer) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(buffer);
            byte[] md = messageDigest.digest();
            // MD5 always yields 16 bytes, so 32 characters are allocated.
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
