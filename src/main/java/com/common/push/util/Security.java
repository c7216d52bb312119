/*
 * Encrypts and decrypts with DES in ECB mode with PKCS5 padding, and offers a Base64 text form on
 * top. String encrypt takes the source's bytes in the platform charset, encrypts them with
 * defaultKey, and Base64-encodes the result; string decrypt reverses these steps. Failures such as
 * a bad key length, bad padding or null input come back as null, not as exceptions. genCroptyKey
 * separately builds a 24-byte key by mixing two byte sequences.
 */
package com.common.push.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Security {

    /**
     * Key used by the overloads that take no key argument; DES needs 8 key bytes.
     */
    private static byte[] defaultKey = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00 };

    public static byte[] encrypt(byte[] input) {
        return encrypt(input, defaultKey, "DES");
    }

    /**
     * algorithm names both the key spec and the cipher transformation, so it must be a JCA cipher
     * that accepts ECB and PKCS5Padding.
     */
    public static byte[] encrypt(byte[] input, byte[] keybyte, String algorithm) {

        byte[] encryptByte = null;
        if (input != null && keybyte != null) {
            try {
                SecretKey key = new SecretKeySpec(keybyte, algorithm);
                // PKCS5 padding rounds the output up to the next whole 8-byte DES block, always
                // adding at least one byte: 5 input bytes give 8, and 8 give 16.
                Cipher c = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
                c.init(Cipher.ENCRYPT_MODE, key);
                encryptByte = c.doFinal(input);
            } catch (Exception ex) {
            }
        }

        return encryptByte;
    }

    public static String encrypt(String source) {
        String encryptStr = null;
        if (source != null) {
            try {
                encryptStr = Base64.encode(encrypt(source.getBytes()));
            } catch (Exception ei) {

            }
        }

        return encryptStr;
    }

    public static String decrypt(String source) {
        String decryptStr = null;
        if (source != null) {
            try {
                // new String uses the default charset, which matches getBytes in encrypt only when
                // both run with the same platform charset.
                decryptStr = new String(decrypt(Base64.decode(source)));
            } catch (Exception ei) {

            }
        }

        return decryptStr;
    }

    public static byte[] decrypt(byte[] input) {
        return decrypt(input, defaultKey);
    }

    /**
     * Always uses DES, so data encrypted through the three-argument encrypt with another algorithm
     * cannot be decrypted here.
     */
    public static byte[] decrypt(byte[] input, byte[] keybyte) {
        byte[] decryptByte = null;
        if (input != null && keybyte != null) {
            try {
                SecretKey key = new SecretKeySpec(keybyte, "DES");
                Cipher c2 = Cipher.getInstance("DES/ECB/PKCS5Padding");
                c2.init(Cipher.DECRYPT_MODE, key);
                // A wrong key or corrupted input usually fails the padding check, which the catch
                // turns into a null result.
                decryptByte = c2.doFinal(input);
            } catch (Exception dc) {

            }
        }

        return decryptByte;
    }

    /**
     * Returns null unless sKey is exactly 24 bytes and key encodes to 8 to 20 bytes; key must not
     * be null when sKey is non-null, because getBytes is called on it.
     */
    public static byte[] genCroptyKey(byte[] sKey, String key) {
        byte[] kc = null;
        if (sKey != null) {
            byte[] nKey = new byte[24];
            byte[] kk = key.getBytes();
            int sl = sKey.length;
            int kl = kk.length;
            if (sl == 24 && kl >= 8 && kl <= 20) {
                int red = sl - kl;
                for (int i = 0; i < kk.length; i++) {
                    nKey[i] = kk[i];
                }
                // repeat the key bytes until all 24 positions are filled
                int n = 1;
                // Example with kl = 10: red starts at 14, so indices 10–19 are copied and red
                // drops to 4; the else branch then fills 20–23 and red goes negative. With kl = 8,
                // two passes fill 8–15 and 16–23.
                while (red > 0) {
                    if (red > kl) {
                        for (int i = 0; i < kl; i++) {
                            nKey[kl * n + i] = kk[i];
                        }

                        n++;
                        red -= kl;
                    } else {
                        for (int i = 0; i < red; i++) {
                            nKey[kl * n + i] = kk[i];
                        }

                        red -= kl;
                    }
                }

                kc = new byte[nKey.length];
                for (int i = 0; i < sKey.length; i++) {
                    // Index 0 uses AND, index 1 uses OR and index 2 uses XOR, and this cycle
                    // repeats across all 24 bytes.
                    switch ((i + 1) % 3) {
                    case 1:
                        kc[i] = (byte) (sKey[i] & nKey[i]);
                        break;

                    case 2:
                        kc[i] = (byte) (sKey[i] | nKey[i]);
                        break;

                    case 0:
                        kc[i] = (byte) (sKey[i] ^ nKey[i]);
                        break;
                    }
                }
            }
        }

        return kc;
    }

}
