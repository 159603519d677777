package com.fenverix;

import android.content.Context;
import android.util.Base64;

import com.ralvario.finosdk.encryption.AES_BC;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The card host's hashes: Base64 of SHA-256. */
public final class HashUtils {

    public static String hash(String input) {
        try {
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The session a client validation opens, as the host reads it: the new session's uuid (the key
     * of its first answer) sealed with the app's package name.
     */
    public static String generateSessionHash(Context context, String uuid) {
        return AES_BC.getInstance().encryptEncode(uuid, context.getPackageName());
    }

    /** The digest of the bytes under the algorithm (the firmware image's SHA-256 for the reader). */
    public static byte[] digest(byte[] data, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
