/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. The key string's bytes are used directly as the AES key, so they must
 * be 16, 24 or 32 bytes long. Any failure is printed and returned as null rather than thrown, so
 * callers must check for null.
 */
package com.jaltevia.core;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    // 使用AES算法。
    private static final String CipherMode = "AES/ECB/PKCS5Padding";

    // 加密
    public static String encryptAES(String secretKey, String clearText) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getBytes(), "AES"));
            byte[] encryptedBa = cipher.doFinal(clearText.getBytes());
            // Base64.DEFAULT inserts line breaks, and the decode call accepts them back.
            return Base64.encodeToString(encryptedBa, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 解密
    public static String decryptAES(String secretKey, String encryptedText) throws Exception {
        try {
            byte[] raw = Base64.decode(encryptedText.getBytes(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes(), "AES"));
            byte[] decryptedBa = cipher.doFinal(raw);
            return new String(decryptedBa, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
