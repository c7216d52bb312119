/*
 * Stores and reads byte data in files under the app's cache directory, optionally grouped in
 * subfolders, and deletes them. Each path joins the cache directory, folder and file name with the
 * separator, so a folder name may itself contain separators. getFilePath and saveDataToFile create
 * the folder on demand.
 */
package com.sydator.service.basic;

import android.content.Context;

import com.sydator.service.LDServiceBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LDFileCacheService extends LDServiceBase {
	private String cacheDir;

	public LDFileCacheService(Context context) {
		super(context);

		initCacheDirector(context);
	}

	private void initCacheDirector(Context context) {
		cacheDir = context.getCacheDir().getAbsolutePath();

		createDir(cacheDir);
	}

	/**
	 * Ignores whether creating the folder succeeded, so the returned path may point into a missing
	 * directory.
	 */
	public String getFilePath(String folder, String fileName) {
		String path = cacheDir + File.separator + folder;
		createDir(path);

		return path + File.separator + fileName;
	}

	public String getFilePath(String fileName) {
		String path = cacheDir;
		createDir(path);

		return path + File.separator + fileName;
	}

	private boolean createDir(String path) {
		File f = new File(path);
		boolean ret = true;
		if (!f.exists()) {
			ret = f.mkdirs();
		}

		return ret;
	}

	/**
	 * Replaces any existing file by deleting and recreating it; returns false if making the
	 * folder, deleting, creating or writing fails, and logs IOExceptions.
	 */
	public boolean saveDataToFile(String folder, String fileName, byte[] data) {
		String path = cacheDir + File.separator + folder;
		boolean ret = createDir(path);

		if (ret) {
			String fullFileName = path + File.separator + fileName;
			File f = new File(fullFileName);
			if (f.exists()) {
				ret = f.delete();
			}

			if (ret) {
				try {
					ret = f.createNewFile();
					if (ret) {
						FileOutputStream fos = new FileOutputStream(f);
						try {
							fos.write(data);
						} finally {
							fos.close();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					ret = false;
				}
			}
		}

		return ret;
	}

	/**
	 * Returns null when the file is missing or reading fails; the loop copies 1024-byte chunks
	 * until read returns -1 at end of file.
	 */
	public byte[] readDataFromFile(String folder, String name) {
		byte[] data = null;

		File f = new File(cacheDir + File.separator + folder + File.separator
				+ name);

		if (f.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int n = 0;
				while ((n = fis.read(buf)) > 0) {
					bos.write(buf, 0, n);
				}

				data = bos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {

					}
				}
			}

		}

		return data;
	}

	/**
	 * Removes the cache directory itself as well; later saves and getFilePath calls recreate it
	 * through createDir.
	 */
	public void clearCacheDir() {
		File f = new File(cacheDir);
		deleteRecursive(f);
	}

	public void clearSubCacheDir(String folder) {
		File f = new File(cacheDir + File.separator + folder);
		deleteRecursive(f);
	}

	/**
	 * Deletes children before their directory, since File.delete fails on a non-empty directory;
	 * if listing returns null, only the directory delete is tried.
	 */
	private void deleteRecursive(File f) {
		if (f.isFile()) {
			f.delete();
		} else if (f.isDirectory()) {
			File[] files = f.listFiles();
			if (files == null || files.length == 0) {
				f.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(files[i]);
				}

				f.delete();
			}
		}
	}
}
