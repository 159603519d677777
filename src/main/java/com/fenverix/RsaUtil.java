/*
 * RSA helpers: block-wise encryption of a byte array with PKCS#1 v1.5 padding, and loading of a
 * PKCS#8 private key from PEM-style text. readPrivateKey strips the armor lines, joins the base64
 * body and passes it to decodePrivateKey, which builds the key through KeyFactory. Both key
 * methods wrap some checked and null failures in a plain Exception with a fixed message, so the
 * original cause is not attached.
 */
package com.fenverix;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaUtil {
    /**
     * Public and mutable, and read by decodePrivateKey each time it builds a KeyFactory, so
     * reassigning it changes which key type decodePrivateKey requests.
     */
    public static String algorithm = "RSA";
    /**
     * PKCS#1 v1.5 padding takes 11 bytes of the modulus, so each block must be at most the key
     * size minus 11; 117 fits a 1024-bit key, and larger keys also accept it.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * <p>
     * 公钥加密
     * </p>
     *
     *
     *
     * @return byte[]
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws InvalidKeyException
     * @throws IOException
     */
    public static byte[] encrypt(final byte[] data, final Key key) throws IOException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // A null input returns null, while an empty array skips the loop and yields an empty
        // result.
        if (data == null) {
            return null;
        }

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        // The same Cipher is reused for every block, because doFinal returns it to its initialized
        // state.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            // For 300 bytes, the loop encrypts 117, then 117, then the remaining 66 bytes; each
            // block produces one modulus-length ciphertext, so the output is three key-sized
            // blocks.
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count, not advanced by the output length,
            // because ciphertext blocks are longer than their inputs.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();

        return encryptedData;
    }

    /**
     * 读取密钥
     */
    public static PrivateKey readPrivateKey(InputStream inputStream) throws Exception {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String readLine = null;
            StringBuilder sb = new StringBuilder();
            while ((readLine = br.readLine()) != null) {
                // Skips the BEGIN and END armor lines, and any other line starting with '-', so
                // only the base64 body remains.
                if (readLine.startsWith("-")) {
                    continue;
                } else {
                    sb.append(readLine);
                    // Joins the body lines with '\r' separators before decoding.
                    sb.append('\r');
                }
            }

            return decodePrivateKey(sb.toString());
        } catch (IOException e) {
            // The IOException is replaced by a bare Exception, so callers get neither its message
            // nor its cause.
            throw new Exception("");
        } catch (NullPointerException e) {
            // A null inputStream fails when the reader is first used, and that failure surfaces
            // here with its own message.
            throw new Exception("私钥输入流为空");
        }
    }

    /**
     * 得到密钥
     *
     * @param key 密钥
     */
    public static PrivateKey decodePrivateKey(String key) throws Exception {
        try {
            // Malformed base64 raises IllegalArgumentException, which none of the catch blocks
            // below handle, so it reaches the caller unwrapped.
            byte[] buffer = Base64.decode(key, Base64.DEFAULT);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            // The cast also lets a ClassCastException propagate if the factory returns another
            // PrivateKey type.
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("");
        } catch (InvalidKeySpecException e) {
            throw new Exception("");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }
}
