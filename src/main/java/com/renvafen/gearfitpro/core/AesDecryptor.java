/*
 * Decrypts AES/ECB/PKCS5 ciphertext into text with a fixed 16-byte key, through the single
 * Companion instance. Callers turn hex into bytes with hexToBytes, build the key with generateKey,
 * then pass both to decrypt, which reports any failure as null.
 */
package com.renvafen.gearfitpro.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptor {
    public static final Companion Companion;
    private final static String TAG;
    private static String hexDigits;
    private final static char[] hexDigitChars;

    public static final String getHexDigits() {
        return hexDigits;
    }


    public static final class Companion {

        public final SecretKey generateKey() {
            SecretKey key;
            try {
                byte[] keyBytes = "CHANGE_ME_16BYTE".getBytes(StandardCharsets.UTF_8);
                key = new SecretKeySpec(keyBytes, "AES");
            } catch (Exception e) {
                key = null;
            }

            return key;
        }

        /**
         * Any failure, such as a null key, input that is not a multiple of 16 bytes or bad
         * padding, yields null; the plaintext is decoded with the platform default charset.
         */
        public final String decrypt(byte[] cipherText, SecretKey secret) {
            String result;
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                if (cipher != null) {
                    cipher.init(Cipher.DECRYPT_MODE, secret);
                    byte[] plainBytes = cipher.doFinal(cipherText);
                    Charset charset = Charset.defaultCharset();
                    result = new String(plainBytes, charset);
                } else {
                    result = null;
                }
            } catch (Exception e) {
                result = null;
            }

            return result;
        }

        public final byte[] hexToBytes(String hex) {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length(); i += 2) {
                // Each pair of characters becomes one byte by their positions in hexDigits: "1F"
                // gives 1 << 4 | 15 = 31. Only uppercase digits are found, and an odd-length
                // string throws when the missing partner character is read.
                bytes[i >> 1] = (byte) (getHexDigits().indexOf(hex.charAt(i)) << 4 | getHexDigits().indexOf(hex.charAt(i + 1)));
            }
            return bytes;
        }

        private Companion() {
        }
    }

    static {
        hexDigits = "0123456789ABCDEF";
        Companion = new Companion();
        TAG = AesDecryptor.class.getSimpleName();
        hexDigitChars = "0123456789ABCDEF".toCharArray();
        hexDigits = "0123456789ABCDEF";
    }


}
