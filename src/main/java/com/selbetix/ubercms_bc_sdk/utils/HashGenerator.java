/*
 * Returns the SHA-256 digest of a byte array, or null when hashing throws, for example on null
 * input.
 */
package com.selbetix.ubercms_bc_sdk.utils;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.MessageDigest;
import java.security.Security;

public class HashGenerator {

	public byte[] generateSha256Hash(byte[] text) {
		byte[] result = null;
		// Adding an already-installed provider again is a no-op.
		Security.addProvider(new BouncyCastleProvider());
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.reset();
			result = md.digest(text);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
