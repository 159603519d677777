package com.fenverix;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the cash collection server is sent: AES/CBC/PKCS5Padding with the server's key
 * (placeholders here), Base64 with line breaks as Android's DEFAULT flag gives them.
 */
public class ParamEncryptor {

    private static final String KEY = "CMS_KEY_PLACEHLD";
    private static final String IV = "CMS_IV_PLACEHOLD";

    /** The query string of a request ("a=1&b=2"), encrypted on one line, as the request body. */
    public static String buildEncryptedParams(String params) {
        return encryptBody(params).replace("\n", "");
    }

    public static String encryptBody(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
