package com.fenverix;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the iv and key the server hands out at login, as their UTF-8 bytes.
 * The cipher text travels as Base64. A failed encryption (no key stored yet) gives an empty body
 * for the request to carry; a failed decryption returns null.
 */
public class AesCipherHelper {

    public static String encryptAes(String plainText, String iv, String key) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv, key);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decryptAes(String cipherText, String iv, String key) {
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, iv, key);
            byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode, String iv, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
