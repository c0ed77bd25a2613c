/*
 * Gzip helpers that compress a string to bytes and inflate gzip bytes back to a string, plus a
 * reader that drains an InputStream into a byte array. readStreamAsString chains getBytes and then
 * decompressToString. Both directions convert between strings and bytes with the platform default
 * charset. Failures are printed rather than thrown.
 */
package com.melvenia.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils {
	private static String decompressToString(byte[] data) {
		final byte[] buf = new byte[256];
		InputStream is = null;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			is = new GZIPInputStream(in);
			int len = 0;
			// Inflated data is copied in 256-byte chunks until read reports end of stream.
			while ((len = is.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			// Decodes with the platform default charset, the same one compressString encodes with.
			return new String(out.toByteArray());

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including input that is not valid gzip, gives null.
			return null;
		} finally {
			// The streams are closed whether or not inflation succeeded, and close errors are only
			// printed.
			try {
				if (is != null) {
					is.close();
				}

				out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static String readStreamAsString(InputStream inputStream) {
		byte[] data = getBytes(inputStream);
		return decompressToString(data);
	}

	/*
	 * InputStream 转 Byte[]
	 */
	private static byte[] getBytes(InputStream is) {
		int len;
		final int size = 1024 * 64;
		final byte[] buf = new byte[size];
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Reads 64 KB chunks until read returns -1; after an exception the bytes read so far
			// are returned, and the caller's stream is not closed here.
			while ((len = is.read(buf)) >= 0) {
				baos.write(buf, 0, len);
			}
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			return baos.toByteArray();
		}
		return baos.toByteArray();
	}

	private static byte[] compressString(String str) {
		byte[] compressed = null;
		// Null or empty input returns null rather than an empty gzip stream.
		if (null != str && !str.equals("")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				GZIPOutputStream gzip = new GZIPOutputStream(out);
				gzip.write(str.getBytes());
				// Closing writes the gzip trailer, which must happen before out.toByteArray holds
				// a complete stream.
				gzip.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			compressed = out.toByteArray();
		}

		return compressed;
	}
}
