/*
 * Computes MD5 digests and renders them as hex with HexDump, for a string's UTF-8 bytes, a raw
 * byte array, or a file read in 4096-byte chunks.
 */
package com.fennora.lib.utils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Util {

	public static String getStringMD5(String val) {
		// Null, empty or whitespace-only input returns null. Otherwise the untrimmed string is
		// hashed, so surrounding spaces change the result.
		if (val != null && val.trim().length() >= 1) {
			try {
				return getMD5(val.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}
		return null;
	}

	// 以字节数组为参数的获取MD5方法
	public static String getMD5(byte[] source) {
		String s = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source);
			s = HexDump.toHex(md.digest());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		return s;
	}

	/**
	 * 获取文件的md5值（用于检测本地文件是否完整）
	 * @param filePath 文件路径
	 */
	public static String getStreamMD5(String filePath) {
		String result = null;
		byte[] buffer = new byte[4096];
		BufferedInputStream stream = null;

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			stream = new BufferedInputStream(new FileInputStream(filePath));

			int read;
			// read returns -1 at end of file, which ends the loop.
			while((read = stream.read(buffer)) > 0) {
				digest.update(buffer, 0, read);
			}

			stream.close();
			result = HexDump.toHex(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		return result;
	}

}
