package com.quaderia.sdk.internal.utils;

import timber.log.Timber;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode; the encrypted form is the 16-byte IV followed by the ciphertext, and both
 * methods use that layout.
 */
public final class Crypto
{
	/**
	 * @param plainText The text to be encrypted.
	 * @param key The symmetric key used for encryption
	 */
	public static byte[] encrypt(String plainText, String key)
	{
		try
		{
			// Perform AES encryption with CBC
			final byte[] arrayKey = key.getBytes("UTF-8");
			// The key is the UTF-8 bytes of the string and must be 16, 24 or 32 bytes long; any
			// other length makes init throw, and the method returns null.
			final SecretKeySpec secretKey = new SecretKeySpec(arrayKey, "AES");

			// Generate an Initialization Vector
			SecureRandom randomGen = new SecureRandom();
			// A fresh random IV is made for every call, so the same text encrypts to different
			// output each time.
			byte[] iv = new byte[16];
			randomGen.nextBytes(iv);
			IvParameterSpec ivspec = new IvParameterSpec(iv);

			// Create the cipher
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivspec);

			// Encode the string into bytes using utf-8
			byte[] encoded = plainText.getBytes("UTF-8");

			// Encrypt
			byte[] encrytpedOutput = cipher.doFinal(encoded);

			// Create the final byte array. IV.cipher
			ByteArrayOutputStream finalArray = new ByteArrayOutputStream();
			// The 16-byte IV comes first, which the decrypt method relies on to split the message.
			finalArray.write(iv);
			finalArray.write(encrytpedOutput);
			finalArray.close();

			// The ciphertext is padded to a multiple of 16, so 5 bytes of text give 16 + 16 = 32
			// bytes, and 16 bytes of text give 16 + 32 = 48.
			return finalArray.toByteArray();

		}
		catch (Exception ex)
		{
			Timber.d("Unable to encrypt stream!");
			Timber.d(ex.toString());
			// Every failure, including a null argument, ends here as null.
			return null;
		}
	}

	/**
	 * Decrypt a message with a symmetric key, the first 16 bytes of the
	 * message being the Initialization vector
	 *
	 * @return A byte array representing the decrypted message
	 */
	public static byte[] decrypt(byte[] message, String key)
	{
		try
		{
			// Setup the AES secret key
			final byte[] arrayKey = key.getBytes("UTF-8");
			final SecretKeySpec secretKey = new SecretKeySpec(arrayKey, "AES");
			// Extract IV
			byte[] iv = new byte[16];
			// Messages shorter than 16 bytes throw an exception that is not caught here.
			System.arraycopy(message, 0, iv, 0, 16);

			final ByteArrayOutputStream data = new ByteArrayOutputStream();
			// Everything after the IV is ciphertext; its length must be a multiple of 16 or
			// doFinal throws and null is returned.
			data.write(message, 16, message.length - 16);

			final IvParameterSpec ivSpec = new IvParameterSpec(iv);
			final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
			return cipher.doFinal(data.toByteArray());
		}
		catch (GeneralSecurityException e)
		{
			// Also reached when the key is wrong or the padding is bad, so callers cannot tell
			// these apart.
			return null;
		}
		catch (UnsupportedEncodingException ignore)
		{
			// UTF-8 is always supported, so this branch only satisfies the checked exception.
			return null;
		}
	}

}
