/*
 * Static helpers for streams, archives, files and device facts: reading a stream into bytes or a
 * string, pulling one entry out of an APK or zip, unpacking an archive under a target directory,
 * deleting and copying files, and reading the CPU name and free space. The methods keep no shared
 * state. Some overloads only fill in defaults and delegate: unZip without a filter passes null,
 * the two-argument deleteAllFilesOfDir forms fill in the other argument, and copying File to File
 * opens the source and goes through the stream copy.
 */
package com.sydator.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {
	
	/**
	 * Returns null for a null stream. Otherwise reads 512-byte chunks until read returns 0 or -1.
	 * On an IOException it returns null if nothing was read yet, and otherwise the bytes gathered
	 * before the failure.
	 */
	public static byte[] inputStreamToBytes(InputStream is) {
		ByteArrayOutputStream bais = null;
		if (is != null) {
			bais = new ByteArrayOutputStream();
		} else {
			return null;
		}
		// The 512 only sizes the buffer; read is overwritten by the first call.
		int read = 512;
		byte[] buffer = new byte[read];
		long readNum = 0;
		try {
			while ((read = is.read(buffer, 0, buffer.length)) > 0) {
				bais.write(buffer, 0, read);
				readNum += read;
			}
		} catch (IOException ex) {
			if (readNum == 0) {
				return null;
			}
		}
		return bais.toByteArray();
	}

	/**
	 * 字符串转整型
	 */
	public static int parseInt(final String __text, final int __default) {
		// Any RuntimeException falls back to the default, including the NumberFormatException that
		// null or text such as "12a" raises.
		try {
			return Integer.parseInt(__text);
		} catch (final RuntimeException __ex) {
			return __default;
		}
	}
	
	/**
	 * 获得字符串MD5的值
	 * 
	 * @param str 字符串
	 * @return long md5码
	 */
	public static long getMD5(String str) {
		// Stays -1 when the digest cannot be computed. The string is encoded with the platform
		// default charset.
		long md5 = -1;
		try {
			MessageDigest alg = java.security.MessageDigest.getInstance("MD5");
			alg.reset();
			alg.update(str.getBytes());
			byte[] digest = alg.digest();
			// Packs the first eight digest bytes with digest[0] lowest and digest[7] highest. The
			// 0xff mask stops sign extension: without it byte 0x80 would widen to -128 and set
			// every upper bit of the long.
			md5 = ((long) (digest[7] & 0xff)) << 56
				| ((long) (digest[6] & 0xff)) << 48
				| ((long) (digest[5] & 0xff)) << 40
				| ((long) (digest[4] & 0xff)) << 32
				| ((long) (digest[3] & 0xff)) << 24
				| ((long) (digest[2] & 0xff)) << 16
				| ((long) (digest[1] & 0xff)) << 8
				| ((long) (digest[0] & 0xff));
		} catch (Exception ignore) {
		}
		return md5;
	}
	
	
	/**
	 * 从Apk包中获取文件
	 * @param apkPath
	 * @param fileName
	 * @return
	 */
	public static byte[] getBytesFromZip(String apkPath, String fileName) {
		// The result is an empty array when the archive cannot be opened or has no such entry, and
		// holds the bytes read so far when reading fails midway.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(apkPath);
			JarEntry je = jarFile.getJarEntry(fileName);
			if (je != null) {
				byte[] buf = new byte[4096];
				InputStream is = jarFile.getInputStream(je);
				int count = 0;
				while ((count = is.read(buf, 0, buf.length)) != -1) {
					os.write(buf, 0, count);
				}
				if (is != null) {
					is.close();
				}
			}
		} catch (IOException e) {
		} finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (IOException e) {
				}
			}
		}
		return os.toByteArray();
	}
	
	/**
     * 从Apk包中获取文件
     * @param stream	apk包的流
     * @param fileName	
     * @return
     */
	public static byte[] getBytesFromZip(InputStream stream, String fileName) {
		// Entries are scanned in order until a name equals fileName exactly, and only the first
		// match is copied; the result is empty when nothing matches.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			ZipInputStream zs = new ZipInputStream(new BufferedInputStream(stream));
			ZipEntry e;
			while ((e = zs.getNextEntry()) != null) {
				String k = e.getName();
				if (k.equals(fileName)) {
					int count = 0;
					while ((count = zs.read(buf)) > 0) {
						os.write(buf, 0, count);
					}
					break;
				}
			}
			zs.closeEntry();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return os.toByteArray();
	}

	/**
	 * 从压缩包中解压所有文件
	 */
	public static void unZip(String path, String toPath) {
		unZip(path, toPath, null);
	}

	/**
	 * 从压缩包中解压文件
	 */
	public static void unZip(String path, String toPath, FileFilter fileFilter) {
		// The trailing slash lets toPath plus an entry name form a path inside the target
		// directory.
		if (!toPath.endsWith("/")) {
			toPath += "/";
		}
		ZipInputStream zis = null;
		int size;
		byte[] buffer = new byte[4096];
		try {
			// A separator is appended to the canonical path so the prefix test below rejects a
			// sibling: with target "/data/out", a path "/data/out2/x" does not start with
			// "/data/out/".
			String canonicalDir = new File(toPath).getCanonicalPath() + File.separator;
			zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(path)));
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				File unZipFile = new File(toPath + ze.getName());
				// 跳过解压后会落在目标目录之外的条目
				if (!unZipFile.getCanonicalPath().startsWith(canonicalDir)) {
					// The rejected entry is closed so the next getNextEntry starts at the
					// following entry.
					zis.closeEntry();
					continue;
				}
				if (ze.isDirectory()) {
					unZipFile.mkdirs();
				} else {
					File parentDirectory = unZipFile.getParentFile();
					// Directory entries are always created, but the filter decides for each file,
					// given its destination File.
					if (fileFilter == null || fileFilter.accept(unZipFile)) {
						// An archive may list a file before any entry for its directory, so
						// missing parents are created here.
						if (!parentDirectory.exists()) {
							parentDirectory.mkdirs();
						}
						FileOutputStream fout = new FileOutputStream(unZipFile);
						try {
							while ((size = zis.read(buffer)) > 0) {
								fout.write(buffer, 0, size);
							}
						} finally {
							fout.close();
						}
					}

				}
				zis.closeEntry();
			}
		} catch (IOException e) {
			// An I/O error ends extraction; files already written stay on disk.
			e.printStackTrace();
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Deletes depth first, because File.delete fails on a directory that still has children.
	 * Returns true whatever the individual deletes report.
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		if (!file.isDirectory()) {
			file.delete();
		} else if (file.isDirectory()) {
			String[] filelist = file.list();
			for (int i = 0; i < filelist.length; i++) {
				File delfile = new File(path + File.separator + filelist[i]);
				if (!delfile.isDirectory()) {
					delfile.delete();
				} else if (delfile.isDirectory()) {
					deleteFile(path + File.separator + filelist[i]);
				}
			}
			file.delete();
		}
		return true;
	}

	
	/**
	 * 判断cpu字符串是否有效
	 * 
	 * @param cpu cpu字符串
	 * @return true 有效，false 无效
	 */
	public static boolean validateCPU(String cpu) {
		if (null != cpu) {
			// Locale.US keeps the lowercasing independent of the device locale. For example "ARMv7
			// Processor" becomes "armv7 processor", which contains "arm", so the result is true.
			String lower = cpu.toLowerCase(Locale.US);
			if (lower.contains("arm") || lower.contains("intel") || lower.contains("x86")
					|| lower.contains("mips")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取cpu的名称
	 * 
	 * @return
	 */
	public static String getCpuInfo() {
		// Takes the words of the first /proc/cpuinfo line from the third onward, each followed by
		// a space: "Processor : ARMv7 Processor rev 1" yields "ARMv7 Processor rev 1 ". If
		// validateCPU rejects that text, it looks through up to ten more lines for one starting
		// with "model name" and appends its words from the third token onward.
		String str2 = "";
		BufferedReader localBufferedReader = null;
		try {
			localBufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192);
			// 1. read first line
			String str3 = localBufferedReader.readLine();
			String[] arrayOfString = str3.split("\\s+");
			str2 = "";
			for (int i = 2; i < arrayOfString.length; i++) {
				str2 += arrayOfString[i] + " ";
			}
			if (!validateCPU(str2)) {
				// 2.read title "model name"
				for (int i = 0; i < 10; i++) {
					str3 = localBufferedReader.readLine();
					if (str3 != null && str3.startsWith("model name")) {
						arrayOfString = str3.split("\\s+");
						for (int j = 2; j < arrayOfString.length; j++) {
							str2 += arrayOfString[j] + " ";
						}
						break;
					}
				}
			}
		} catch (Exception ex) {
			// On any failure the text collected so far is returned, which may be "".
			ex.printStackTrace();
		} finally {
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (Exception localIOException2) {
				}
			}
		}
		return str2;
	}

	/**
	 * 
	 * 获取磁盘可用空间
	 * 
	 * @param context
	 * @return
	 */
	@TargetApi(9)
	public static long getFreeSpace(Context context) {
		// File.getFreeSpace exists only from API 9; older systems get Integer.MAX_VALUE instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			File filesDir = context.getFilesDir();
			return filesDir.getFreeSpace();
		} else {
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * 删除文件夹下所有文件
	 *
	 * @param file
	 * @param deleteBaseDir 如果为true，连同复目录file一起删除，否则不删除file
	 */
	public static void deleteAllFilesOfDir(File file, boolean deleteBaseDir) {
		deleteAllFilesOfDir(file, null, deleteBaseDir);
	}

	public static void deleteAllFilesOfDir(File file, String exceptFilePath) {
		deleteAllFilesOfDir(file, exceptFilePath, true);
	}

	/**
	 * exceptFilePath is compared with each file's absolute path, so only that exact file is
	 * spared. Children are always removed with deleteBaseDir true, so the flag affects only the
	 * top directory. A directory that still holds the spared file stays, because File.delete fails
	 * on a non-empty directory.
	 */
	public static void deleteAllFilesOfDir(File file, String exceptFilePath, boolean deleteBaseDir) {
		if (!file.exists()) {
			return;
		}

		if (file.isFile() && !file.getAbsolutePath().equals(exceptFilePath)) {
			file.delete();
		} else if (file.isDirectory()) {
			for (File f : file.listFiles()) {
				deleteAllFilesOfDir(f, exceptFilePath, true);
			}

			if (deleteBaseDir) {
				file.delete();
			}
		}

	}

	/**
	 * copy一个file，从inputStream -> file
	 *
	 * @param in
	 * @param f
	 * @throws IOException
	 */
	public static void copy(final InputStream in, final File f) throws IOException {
		// Both streams are closed in finally, even when the copy fails, so the caller gives up the
		// input stream. An existing f is overwritten.
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(f));
			final byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * copy文件，from - > to
	 *
	 * @param from
	 * @param to
	 */
	public static boolean copy(final File from, final File to) {
		// Returns false when from is missing, when to cannot be created, or when the copy throws.
		boolean b = false;
		if (from.exists()) {
			if (!to.exists()) {
				try {
					to.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
					return b;
				}
			}
			try {
				copy(new FileInputStream(from), to);
				b = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}
	
	/**
	 * The bytes are decoded with the platform default charset. A read error returns the text read
	 * before it, and the stream is always closed.
	 */
	public static String getStringFromStream(InputStream in) {
		String jsonStr = "";
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		try {
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		jsonStr = new String(bos.toByteArray());
		return jsonStr;
	}
}
