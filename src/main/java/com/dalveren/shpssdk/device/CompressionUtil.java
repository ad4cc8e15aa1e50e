/*
 * Compresses a string into zlib-format bytes with Deflater and expands such bytes back into a
 * string with Inflater, in 256-byte chunks. Both methods free the native compressor in finally and
 * report failure through their return value instead of throwing.
 */
package com.dalveren.shpssdk.device;

import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class CompressionUtil {
	// Stack traces are deliberately not printed.
	public static void suppressStackTrace(IOException e) {
	}

	// Stack traces are deliberately not printed.
	public static void suppressStackTrace(Throwable e) {
	}

	/**
	 * Returns null for an empty string or on any error. Level 9 trades speed for the smallest
	 * output, and the string is encoded with the platform default charset.
	 */
	public static byte[] deflate(final String s) {
		if (TextUtils.isEmpty(s)) {
			return null;
		}
		byte[] byteArray = null;
		Deflater deflater = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			int n = 256;
			deflater = new Deflater(9);
			deflater.setInput(s.getBytes());
			deflater.finish();
			final byte[] b = new byte[n];
			byteArrayOutputStream = new ByteArrayOutputStream(n);
			// finish() was called before the loop, so deflate keeps draining output until
			// finished() turns true. Each call fills up to the 256-byte buffer, and n holds the
			// count actually produced.
			while (!deflater.finished()) {
				n = deflater.deflate(b);
				byteArrayOutputStream.write(b, 0, n);
			}
			byteArray = byteArrayOutputStream.toByteArray();
		} catch (Throwable t) {
			suppressStackTrace(t);
		} finally {
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException e) {
					suppressStackTrace(e);
				}
			}
			if (deflater != null) {
				try {
					// end() frees the native memory the Deflater holds, even when compression
					// failed.
					deflater.end();
				} catch (Throwable t2) {
					suppressStackTrace(t2);
				}
			}
		}

		return byteArray;
	}

	/**
	 * Returns an empty string rather than null for null, empty, corrupt or truncated input, so an
	 * empty result looks the same as a failure.
	 */
	public static String inflate(final byte[] input) {
		String result = "";
		if (input != null && input.length > 0) {
			Inflater inflater = null;
			ByteArrayOutputStream byteArrayOutputStream = null;
			try {
				inflater = new Inflater();
				inflater.setInput(input);
				final byte[] b = new byte[256];
				byteArrayOutputStream = new ByteArrayOutputStream(256);
				while (!inflater.finished()) {
					final int n = inflater.inflate(b);
					// Truncated input or a missing dictionary would otherwise loop forever
					if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
						throw new DataFormatException("Incomplete compressed data");
					}
					byteArrayOutputStream.write(b, 0, n);
				}
				// The bytes are decoded with a named charset, and an unsupported name lands in the
				// catch and leaves the empty string.
				result = new String(byteArrayOutputStream.toByteArray(),
						StringCodec.decryptHex("2021305B4E", "uuvvvuwvu"));
			} catch (Throwable t) {
				suppressStackTrace(t);
			} finally {
				if (byteArrayOutputStream != null) {
					try {
						byteArrayOutputStream.close();
					} catch (IOException e) {
						suppressStackTrace(e);
					}
				}
				if (inflater != null) {
					try {
						inflater.end();
					} catch (Throwable t2) {
						suppressStackTrace(t2);
					}
				}
			}
		}
		return result;
	}
}
