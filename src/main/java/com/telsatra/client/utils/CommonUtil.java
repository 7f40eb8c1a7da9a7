/*
 * Static helpers: a shared fast-click guard, seconds-to-clock formatting, an amount format check,
 * MD5 hex digests, and an in-place XOR of a file's leading bytes used both to encrypt and to
 * decrypt.
 */
package com.telsatra.client.utils;

/**
 * 常用的工具方法
 */
public class CommonUtil {
	private static long lastClickTime;

	/** 与上一次点击相隔不到 500 毫秒时为 true */
	public static synchronized boolean isFastClick() {
		// lastClickTime is shared by all callers and updated even on a fast click, so clicks at
		// 1000, 1300 and 1700 ms give false, true, true; the first call compares with 0 and
		// returns false.
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 500;
		lastClickTime = time;
		return fast;
	}

	/** 秒数转为 "mm:ss"，一小时起为 "HH:mm:ss"，如 "125" 为 "02:05"，"5400" 为 "01:30:00" */
	public static String sec2Format(String seconds) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric text. Trace for
		// 3725: 3725/3600=1, 3725/60%60=2, 3725%60=5, giving "01:02:05".
		int sec = Integer.parseInt(seconds);
		if (sec >= 3600) {
			return String.format("%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
		}
		return String.format("%02d:%02d", sec / 60, sec % 60);
	}

	/** 是否为金额：整数或一位小数，如 "12"、"12.5"；"12."、".5"、"1.25"、"abc" 都不是 */
	public static boolean isNum(String str) {
		return str != null && str.matches("\\d+(\\.\\d)?");
	}

	/** 字符串的 MD5（32 位小写十六进制），下载视频以地址的 MD5 为文件名 */
	public static String md5(String str) {
		try {
			// The digest is over the UTF-8 bytes. Each byte is masked to 0..255 so it prints as
			// exactly two hex digits, and checked exceptions become IllegalStateException.
			byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 加密时改写的文件头字节数 */
	private static final int ENCRYPT_LENGTH = 1024;
	private static final int ENCRYPT_KEY = 0x5a;

	/** 原地加密下载完的视频：文件头 ENCRYPT_LENGTH 个字节与密钥异或，其他播放器无法播放 */
	public static void encrypt(String path) {
		xorHead(path);
	}

	/** 原地解密（encrypt 的逆操作，异或两次即还原） */
	public static void decrypt(String path) {
		xorHead(path);
	}

	private static void xorHead(String path) {
		java.io.RandomAccessFile raf = null;
		try {
			raf = new java.io.RandomAccessFile(path, "rw");
			// The length is capped by the file size, so a 300-byte file has all 300 bytes flipped
			// and an empty file is left unchanged.
			byte[] head = new byte[(int) Math.min(ENCRYPT_LENGTH, raf.length())];
			raf.readFully(head);
			for (int i = 0; i < head.length; i++) {
				head[i] = (byte) (head[i] ^ ENCRYPT_KEY);
			}
			// readFully moved the pointer past the header, so seek(0) puts the flipped bytes back
			// over the originals.
			raf.seek(0);
			raf.write(head);
		} catch (java.io.IOException e) {
			// IO failures are only printed; the method returns normally either way.
			e.printStackTrace();
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
