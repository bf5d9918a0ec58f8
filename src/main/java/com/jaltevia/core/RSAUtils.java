package com.jaltevia.core;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 padding. Keys are Base64 text: public keys X.509, private keys PKCS#8. Data
 * longer than one block is handled block by block.
 */
public class RSAUtils {
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	/** PKCS#1 padding takes 11 bytes of each block. */
	private static final int PADDING = 11;

	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
		return doFinal(Cipher.ENCRYPT_MODE, key, data, blockSize(key) - PADDING);
	}

	public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
		Key key = privateKey(privateKey);
		return doFinal(Cipher.DECRYPT_MODE, key, data, blockSize(key));
	}

	/** The data encrypted with the public key, as Base64 text on one line. */
	public static String encrypt(byte[] data, String publicKey) throws Exception {
		return Base64.encodeToString(encryptByPublicKey(data, publicKey), Base64.NO_WRAP);
	}

	/** The SHA1withRSA signature of the text's UTF-8 bytes, as Base64 text on one line. */
	public static String sign(String text, String privateKey) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(privateKey(privateKey));
		signature.update(text.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	private static PrivateKey privateKey(String privateKey) throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
	}

	private static int blockSize(Key key) {
		return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
	}

	private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += block) {
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		}
		return out.toByteArray();
	}
}
