/*
 * Decrypts an uppercase hex string to text in one call: decryptMessage decodes the hex, and
 * decrypt builds a fresh fixed AES key through generateKey and runs AES/ECB/PKCS5 on the bytes.
 * The key and helpers are private, so callers reach them only through decryptMessage, either on
 * Companion or through the static wrapper.
 */
package com.renvafen.gearfitpro.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesHexCipher {

    private static String hexDigits = "0123456789ABCDEF";
    public static final Companion Companion = new Companion();
    private static final String TAG = AesHexCipher.class.getSimpleName();
    private final static char[] hexDigitChars;

    public static final String getHexDigits() {
        return hexDigits;
    }

    /** Static form of Companion.decryptMessage for Kotlin callers (Kotlin resolves Companion as the class). */
    public static String decryptMessage(String message) {
        return Companion.decryptMessage(message);
    }

    public static final class Companion {
        public final String decryptMessage(String message) {
            // Cipher failures come back as null, but hex decoding runs outside any catch, so an
            // odd-length message throws from here instead.
            String decryptResult = this.decrypt(this.hexToBytes(message));
            if (decryptResult != null) {
                return decryptResult;
            }
            return null;
        }

        private final byte[] hexToBytes(String hex) {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length(); i += 2) {
                // Same decoding as in AesDecryptor: "A0" gives 10 << 4 | 0 = 160, which is stored
                // as the byte -96.
                bytes[i >> 1] = (byte) (getHexDigits().indexOf(hex.charAt(i)) << 4 | getHexDigits().indexOf(hex.charAt(i + 1)));
            }
            return bytes;
        }

        private final SecretKey generateKey() {
            SecretKey key;
            try {
                byte[] keyBytes = "CHANGE_ME_16BYTE".getBytes(StandardCharsets.UTF_8);
                key = new SecretKeySpec(keyBytes, "AES");
            } catch (Exception e) {
                key = null;
            }

            return key;
        }

        private final String decrypt(byte[] cipherText) {
            String result;
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                if (cipher != null) {
                    // The key is rebuilt on every call; if init or doFinal throws, for example on
                    // a wrong-length input, the catch turns it into null.
                    cipher.init(Cipher.DECRYPT_MODE, this.generateKey());
                }

                byte[] plainBytes = cipher.doFinal(cipherText);
                Charset charset = Charset.defaultCharset();
                result = new String(plainBytes, charset);
            } catch (Exception e) {
                result = null;
            }

            return result;
        }

        private Companion() {
        }
    }

    static {
        hexDigitChars = "0123456789ABCDEF".toCharArray();
        hexDigits = "0123456789ABCDEF";
    }
}
