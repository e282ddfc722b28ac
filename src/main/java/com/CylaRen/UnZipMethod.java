/*
 * Streams each entry of the zip into a file under the target folder through a 1024-byte buffer.
 * Any exception prints one line and ends the unzip, leaving files already written in place.
 */
package com.CylaRen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder, creating sub folders as needed. Runs on the calling thread,
 * so the files can be read as soon as unzip returns. Entries that would land outside the folder
 * are skipped.
 */
public class UnZipMethod {

	private String zipFile;
	private String unzipLocation;

	public UnZipMethod(String zipFile, String unzipLocation) {
		this.zipFile = zipFile;
		this.unzipLocation = unzipLocation;
	}

	public void unzip() {
		try {
			File dir = new File(unzipLocation);
			// The trailing separator stops a sibling such as /x/out2 from passing for /x/out.
			// Entry "../a" resolves to /x/a and is skipped; "d/b.txt" resolves to /x/out/d/b.txt
			// and is kept.
			String base = dir.getCanonicalPath() + File.separator;
			ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry ze;
			byte[] buffer = new byte[1024];
			while ((ze = zin.getNextEntry()) != null) {
				File target = new File(dir, ze.getName());
				if (!target.getCanonicalPath().startsWith(base)) {
					continue;
				}
				if (ze.isDirectory()) {
					target.mkdirs();
				} else {
					// Parent folders are made here too, since a file entry can come before its
					// folder entry or without one.
					target.getParentFile().mkdirs();
					FileOutputStream fout = new FileOutputStream(target);
					int count;
					while ((count = zin.read(buffer)) > 0) {
						fout.write(buffer, 0, count);
					}
					fout.close();
				}
				zin.closeEntry();
			}
			zin.close();
		} catch (Exception e) {
			System.out.println("Unzip Error : " + e.toString());
		}
	}
}
