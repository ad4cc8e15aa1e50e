/*
 * Derives numeric one-time codes from a hex key and a text message. The key is left-padded and
 * parsed into bytes, an HMAC of the message is computed, and four bytes taken from the hash are
 * reduced to the requested number of decimal digits. The three public generate methods differ only
 * in the HMAC algorithm name passed to Mac.getInstance. Parse, crypto and encoding errors
 * propagate to the caller instead of being swallowed.
 */
package com.dalveren.shpssdk.device;

import com.dalveren.shpssdk.codec.StringCodec;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OtpGenerator {
	private OtpGenerator() {
	}

	// Parses a hex key, dropping the leading byte added by the prefix
	private static byte[] hexToBytes(String sKey) {
		// BigInteger parses the prefixed string in base 16, and toByteArray yields its big-endian
		// bytes. A malformed hex key throws NumberFormatException.
		byte[] bKey = new java.math.BigInteger(StringCodec.decryptHex("4447", "uwuvwvwuu") + sKey, 16).toByteArray();
		byte[] returnArray = new byte[bKey.length - 1];
		if (returnArray.length >= 0) {
			System.arraycopy(bKey, 1, returnArray, 0, returnArray.length);
		}
		return returnArray;
	}

	public static String generatePrimaryCode(String sClearText, String sKeyHex, String sNumDigits)
			throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
		return generateCode(sClearText, sKeyHex, sNumDigits, StringCodec.decryptHex("3D1B1415263F37424647", "uvuvuwvww"));
	}

	public static String generateSecondaryCode(String sClearText, String sKeyHex, String sNumDigits)
			throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
		return generateCode(sClearText, sKeyHex, sNumDigits, StringCodec.decryptHex("3E1A1416243F3746", "vwuuwwvww"));
	}

	private static byte[] computeHmac(String algSpec, byte[] bKey, byte[] bData)
			throws InvalidKeyException, NoSuchAlgorithmException {
		// An unknown algorithm name throws NoSuchAlgorithmException. The key bytes are wrapped
		// with a fixed algorithm label, and the whole message is hashed in one doFinal call.
		Mac mac = Mac.getInstance(algSpec);
		mac.init(new SecretKeySpec(bKey, StringCodec.decryptHex("243420", "vuwvvuvuv")));
		byte[] doFinal = mac.doFinal(bData);
		return doFinal;
	}

	public static String generateTertiaryCode(String sClearText, String sKeyHex, String sNumDigits)
			throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
		return generateCode(sClearText, sKeyHex, sNumDigits, StringCodec.decryptHex("3F1A1616263F34454341", "wwwuuwuwv"));
	}

	public static String generateCode(String sClearText, String sKeyHex, String sNumDigits, String sHmac)
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
		// iNumDigits indexes powersOfTen, so it must be between 0 and 8. A value of 9 or more
		// throws ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
		int iNumDigits = Integer.parseInt(sNumDigits);
		// Not checking for valid range inside array bounds
		StringBuilder sb = new StringBuilder(sKeyHex);
		// Keys shorter than 16 hex characters are padded on the left up to 16, and longer keys are
		// kept whole.
		while (sb.length() < 16)
			sb.insert(0, StringCodec.decryptHex("45", "uvwuwwvwv"));
		byte[] bKey = hexToBytes(sb.toString());

		byte[] bData = sClearText.getBytes(StringCodec.decryptHex("0001115B4D", "uuwvuwvww"));
		byte[] hash = computeHmac(sHmac, bKey, bData);
		// use low order bits of last octet of hash for offset
		int lowerBytes = (hash[(hash.length - 1)] & 0xF);
		// take four bytes starting at the offset, without the sign bit
		int s = (hash[lowerBytes] & 0x7f) << 24 | (hash[lowerBytes + 1] & 0xff) << 16
				| (hash[lowerBytes + 2] & 0xff) << 8 | (hash[lowerBytes + 3] & 0xff);
		// Because s is never negative, the remainder lies in 0 to 10^digits - 1. For example,
		// 1234567890 with 6 digits gives 567890.
		s = s % powersOfTen[iNumDigits];

		// A short value is left-padded, so 4321 with 6 digits gets two padding characters in
		// front.
		StringBuilder sOTP = new StringBuilder(Integer.toString(s));
		while (sOTP.length() < iNumDigits) // left-pad to the requested length
			sOTP.insert(0, StringCodec.decryptHex("45", "uvuwvwuww"));

		return sOTP.toString();
	}

	/**
	 * Entry i is 10 to the power i, for i from 0 to 8.
	 */
	private static final int[] powersOfTen = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000 };
}
