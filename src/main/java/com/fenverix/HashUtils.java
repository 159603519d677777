package com.fenverix;

import android.content.Context;
import android.util.Base64;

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

    /** The session a client validation opens: the app's package and the new session's uuid. */
    public static String generateSessionHash(Context context, String uuid) {
        return hash(context.getPackageName() + "|" + uuid);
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
