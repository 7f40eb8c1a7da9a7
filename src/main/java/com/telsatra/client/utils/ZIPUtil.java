/*
 * Lists and extracts ZIP entries through java.util.zip.ZipFile. Both methods open the archive,
 * walk entries() in stored order and close the file in finally, so an IOException reaches the
 * caller only after the handle is released.
 */
package com.telsatra.client.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip 解压
 */
public class ZIPUtil {

	/** zip 中所有条目的名字（按文件中的顺序） */
	public static ArrayList<String> getEntriesNames(String zipFilePath) throws IOException {
		ArrayList<String> names = new ArrayList<String>();
		ZipFile zf = new ZipFile(zipFilePath);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				names.add(entries.nextElement().getName());
			}
		} finally {
			zf.close();
		}
		return names;
	}

	/** 把 zip 解压到 folderPath 下，保持其中的目录结构 */
	public static void upZipFile(String zipFilePath, String folderPath) throws IOException {
		ZipFile zf = new ZipFile(zipFilePath);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Entry names carry their own folders, so a/b.txt lands at folderPath/a/b.txt.
				File out = new File(folderPath, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Parents are created for file entries too, because an archive may list a file
				// before its directory entry or have no directory entry at all.
				out.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					// Copies in 8 KB chunks and writes only the n bytes each read returned.
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						os.write(buffer, 0, n);
					}
				} finally {
					os.close();
					in.close();
				}
			}
		} finally {
			zf.close();
		}
	}
}
