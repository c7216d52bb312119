/*
 * Static helpers for the plug-in framework, with no shared state. They cover intent category tags,
 * reflective pruning of the layout inflater's constructor cache, MD5 and CRC32 checksums,
 * signing-certificate hashes for installed packages and APK files, reading jar and zip entries,
 * and copying and deleting files. For APK signatures, getApkSignatures calls getCertificateHashes,
 * which uses readCertificates on the manifest. It then calls allEntriesSignedWith, which uses
 * readCertificates on every other entry. Every certificate hash goes through toMd5Hex and is
 * joined as "hex|hex|...", the same format getPackageSignatures gives.
 */
package org.elteria.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.view.LayoutInflater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PluginUtils {
	/**
	 * Builds the tag that parseIntentTags reads back: wrapPair("a", "b") gives ">a>b".
	 */
	public static String wrapPair(String first, String second) {
		return ">" + first + ">" + second;
	}

	// Finds the first category of the form ">first>second..." and splits it.
	public static String[] parseIntentTags(Intent intent) {
		String category;
		String[] parts;
		if (intent.getCategories() != null) {
			Iterator<String> iterator = intent.getCategories()
					.iterator();
			// Skips empty categories and those not starting with '>', and returns null when none
			// is left; only the first match the set's iterator yields is examined.
			do {
				if (!iterator.hasNext())
					return null;
				category = iterator.next();
			} while ((TextUtils.isEmpty(category)) || (category.charAt(0) != '>'));
			category = category.substring(1);
			// A bare ">" leaves nothing to split.
			if (TextUtils.isEmpty(category))
				return null;
			// Example: ">a>b>c" becomes "a>b>c" and splits to [a, b, c]; ">a" gives [a], which has
			// fewer than two parts, so null is returned without looking at any later category.
			parts = category.split(">");
			if ((parts != null) && (parts.length >= 2)) {
				;
			} else {
				return null;
			}
			for (;;) {
				return parts;
			}
		}
		// An intent with no categories also gives null.
		return null;
	}

	public static boolean isDevMode() {
		boolean bool = false;
		try {
			Class<?> devModeClz = Class.forName("org.elteria.apkplugin.dev.DevMode");
			// Dev mode holds only when the DevMode class is present and was loaded by the same
			// class loader as this class; a missing class prints the stack trace and returns
			// false.
			bool = devModeClz.getClassLoader() == PluginUtils.class.getClassLoader();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return bool;
	}

	// Drops cached view constructors whose classes came from the class loader with the given hash.
	@SuppressWarnings("unchecked")
	public static void removeInflaterEntries(int classLoaderHash) {
		// sConstructorMap is LayoutInflater's static cache of view constructors keyed by class
		// name; it is reached by reflection, and a missing field or denied access is printed
		// before anything is removed.
		try {
			Field constructorMapField = LayoutInflater.class
					.getDeclaredField("sConstructorMap");
			constructorMapField.setAccessible(true);
			HashMap<String, Constructor<?>> constructorMap = (HashMap<String, Constructor<?>>) constructorMapField
					.get(null);
			// Names are gathered first and removed in a second pass, because removing from the map
			// while iterating its key set would throw ConcurrentModificationException.
			List<String> toRemove = new ArrayList<String>();
			for (Iterator<String> keyIterator = constructorMap.keySet()
					.iterator(); keyIterator.hasNext();) {
				String name = keyIterator.next();
				ClassLoader classLoader = ((Constructor<?>) constructorMap
						.get(name)).getDeclaringClass().getClassLoader();
				// Classes with a null class loader are skipped, and matching compares hash codes
				// only.
				if (classLoader != null)
					if (classLoader.hashCode() == classLoaderHash) {
						toRemove.add(name);
						PluginLog.debug("delete view " + name);
					}
			}
			for (Iterator<String> removeIterator = toRemove.iterator(); removeIterator
					.hasNext();) {
				constructorMap.remove(removeIterator.next());
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public static int parseIntOrDefault(String text, int defaultValue) {
		try {
			// Integer.parseInt throws NumberFormatException, a RuntimeException, for null or
			// non-numeric text, so "42" gives 42 while "x", "" or null give defaultValue.
			int i = Integer.parseInt(text);
			defaultValue = i;
			return defaultValue;
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/**
	 * Folds the first 8 of the 16 MD5 bytes into a long, least significant first: digest[0] fills
	 * bits 0-7 and digest[7] bits 56-63. Text bytes use the platform default charset, and any
	 * failure, such as null text, returns -1.
	 */
	public static long md5Long(String text) {
		long l = -1L;
		try {
			MessageDigest messageDigest = MessageDigest
					.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(text.getBytes());
			byte[] digest = messageDigest.digest();
			// The 0xFFL masks undo sign extension, so a byte of -1 adds 0xFF in its own slot
			// instead of setting all higher bits.
			l = digest[0] & 0xFFL;
			l |= ((long) digest[1] & 0xFFL) << 8;
			l |= ((long) digest[2] & 0xFFL) << 16;
			l |= ((long) digest[3] & 0xFFL) << 24;
			l |= ((long) digest[4] & 0xFFL) << 32;
			l |= ((long) digest[5] & 0xFFL) << 40;
			l |= ((long) digest[6] & 0xFFL) << 48;
			long l2 = ((long) digest[7] & 0xFFL) << 56;
			l |= l2;
			return l;
		} catch (Exception e) {
			return l;
		}
	}

	/**
	 * Returns the MD5 of the bytes as 32 lowercase hex characters, or null when MD5 is
	 * unavailable.
	 */
	private static String toMd5Hex(byte[] array) {
		String hexDigest = null;
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(array);
			byte[] digest = md5.digest();
			int len = digest.length;
			char resultCharArray[] = new char[len * 2];
			for (int i = 0; i < len; i++) {
				byte b = digest[i];
				// b >> 4 sign-extends negative bytes and & 0xF keeps only the high nibble; for b =
				// -85 (0xAB) this yields 10. Nibbles of 10 and up ('\n' is just 10) get 87 added
				// to become 'a'-'f', and lower ones get 48 to become '0'-'9', so 0xAB turns into
				// "ab".
				resultCharArray[i * 2] = (char) (b >> 4 & 0xF);
				if (resultCharArray[i * 2] >= '\n') {
					resultCharArray[i * 2] = (char) (resultCharArray[i * 2]
							+ 97 - 10);
				} else {
					resultCharArray[i * 2] = (char) (resultCharArray[i * 2] + 48);
				}

				resultCharArray[i * 2 + 1] = (char) (b & 0xF);
				if (resultCharArray[i * 2 + 1] >= '\n') {
					resultCharArray[i * 2 + 1] = (char) (resultCharArray[i * 2 + 1]
							+ 97 - 10);
				} else {
					resultCharArray[i * 2 + 1] = (char) (resultCharArray[i * 2 + 1] + 48);
				}
			}

			hexDigest = new String(resultCharArray);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return hexDigest;
	}

	/**
	 * Returns the CRC32 of the file's contents; 0 is returned when the file cannot be opened, when
	 * a read fails, and also for an empty file.
	 */
	public static long crc32OfFile(String path) {
		long l = 0L;
		FileInputStream input = null;
		try {
			input = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return l;
		}

		CRC32 crc = new CRC32();
		byte[] buffer = null;
		try {
			crc.reset();
			buffer = new byte[1024];
			int read = 0;
			while ((read = input.read(buffer)) > 0) {
				crc.update(buffer, 0, read);
			}
			// getValue is reached only after the whole file is read, so a read error leaves l at
			// 0.
			l = crc.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return l;
	}

	/**
	 * Joins the MD5 hex of each signature of an installed package as "hex|hex|..."; null when the
	 * package is not installed or lists no signatures.
	 */
	public static String getPackageSignatures(Context mContext,
			String packageName) {
		PackageManager packageManager = mContext.getPackageManager();

		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);
			if ((packageInfo != null) && (packageInfo.signatures != null)
					&& (packageInfo.signatures.length > 0)) {
				StringBuffer md5Buffer = new StringBuffer();
				for (Signature sig : packageInfo.signatures) {
					md5Buffer.append(new StringBuilder()
							.append(toMd5Hex(sig.toByteArray())).append("|")
							.toString());
				}
				return md5Buffer.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the manifest's certificate hashes when every other entry carries exactly the same
	 * certificates, and "" when any entry differs. An unsigned APK also gives "", and an APK that
	 * cannot be opened throws IOException from getCertificateHashes.
	 */
	public static String getApkSignatures(File apk) throws IOException {
		String ALIGN_FILE = "AndroidManifest.xml";
		String hashes = getCertificateHashes(apk, ALIGN_FILE);
		if (hashes.length() > 0 && !allEntriesSignedWith(apk, hashes)) {
			return "";
		}
		return hashes;
	}

	// Every entry outside META-INF must carry the same certificates as the manifest.
	private static boolean allEntriesSignedWith(File apk, String expected) {
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(apk);
			byte[] buffer = new byte[8192];
			Enumeration<JarEntry> entries = jarFile.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				// Directories have no content and META-INF holds the signature files themselves,
				// so neither is checked.
				if (entry.isDirectory() || entry.getName().startsWith("META-INF/"))
					continue;
				Certificate[] certs = readCertificates(jarFile, entry, buffer);
				if (certs == null || certs.length == 0)
					return false;
				StringBuilder hashes = new StringBuilder();
				// Hashes are joined in the order getCertificates returns them, so a match also
				// needs the same certificate order as the manifest.
				for (Certificate cert : certs)
					hashes.append(toMd5Hex(cert.getEncoded())).append("|");
				if (!expected.equals(hashes.toString()))
					return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static String getCertificateHashes(File apk,String ALIGN_FILE) throws IOException {
		StringBuffer md5Buffer = new StringBuffer();
		// A JarFile that cannot be opened throws IOException here, before the try; read failures
		// inside the try are swallowed.
		JarFile jarFile = new JarFile(apk);
		try {
			// Only the manifest entry's certificates are read, and the buffer only serves to drain
			// it.
			Certificate[] certs = readCertificates(jarFile, jarFile.getJarEntry(ALIGN_FILE), new byte[8192]);
			if (certs != null) {
				for (Certificate cert : certs) 
					md5Buffer.append(toMd5Hex(cert.getEncoded()) + "|");				
			}
		} catch (Exception e) {
			// on failure the hashes collected so far are returned
		} finally {
			closeQuietly(jarFile);
		}
		return md5Buffer.toString();
	}

	// The entry must be read completely before its certificates are available.
	private static Certificate[] readCertificates(JarFile jarFile, JarEntry jarEntry,
			byte[] buffer) {
		Certificate[] certificates = null;
		try {
			InputStream in = jarFile.getInputStream(jarEntry);
			
			try {
				// The bytes read are discarded; draining the stream is what makes the entry's
				// certificates available.
				while (in.read(buffer, 0, buffer.length) != -1)
					;
			} finally {
				in.close();
			}
			// A null entry gives null certificates.
			if (jarEntry != null) {
				certificates = jarEntry.getCertificates();
			} else {
				certificates = null;
			}
		} catch (IOException e) {
			certificates = null;
		}
		return certificates;
	}
	/**
	 * Returns the entry's bytes, or an empty array when the jar cannot be opened or has no such
	 * entry; a read error midway returns the bytes read so far.
	 */
	public static byte[] readJarEntry(String jarPath, String entryName) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		JarFile jarFile = null;
		InputStream in = null;
		try {
			jarFile = new JarFile(jarPath);
			JarEntry jarEntry = jarFile.getJarEntry(entryName);

			if (jarEntry != null) {
				byte[] chunk = new byte[4096];
				in = jarFile.getInputStream(jarEntry);
				for (;;) {
					int read = in.read(chunk, 0,
							chunk.length);
					if (read == -1)
						break;
					buffer.write(chunk, 0, read);
				}
				if (in != null)
					in.close();
			}
		} catch (IOException e) {
		} finally {
			// These calls also close the stream and jar when a read throws before the explicit
			// close.
			closeQuietly(in);
			closeQuietly(jarFile);
		}
		return buffer.toByteArray();
	}

	/**
	 * Reads through the zip until it finds an entry with exactly this name and returns that
	 * entry's bytes. It returns an empty array if no entry matches, and what was copied so far if
	 * a read fails. The ZipInputStream is never closed here, so the stream passed in stays open
	 * for the caller to close.
	 */
	public static byte[] readZipEntry(InputStream inputStream,
			String entryName) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		ZipInputStream zipInputStream = null;
		byte[] content = new byte[4096];
		try {
			zipInputStream = new ZipInputStream(
					new BufferedInputStream(inputStream));
			ZipEntry zipEntry = null;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				if (zipEntry.getName().equals(entryName)) {
					int dealedLen = -1;
					while ((dealedLen = zipInputStream.read(content)) > 0) {
						buffer.write(content, 0, dealedLen);
					}
					break;
				}
			}
			zipInputStream.closeEntry();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer.toByteArray();
	}

	/**
	 * Deletes children before their directory, since File.delete fails on a non-empty directory;
	 * returns true whether or not each delete succeeded.
	 */
	public static boolean deleteRecursively(String rootFilePath) {
		File rootFile = new File(rootFilePath);
		if (!rootFile.isDirectory()) {
			rootFile.delete();
		} else if (rootFile.isDirectory()) {
			String[] fileList = rootFile.list();
			for (int i = 0; i < fileList.length; i++) {
				File fileInRootFile = new File(rootFilePath + File.separator
						+ fileList[i]);
				if (!fileInRootFile.isDirectory())
					fileInRootFile.delete();
				else if (fileInRootFile.isDirectory())
					deleteRecursively(rootFilePath + File.separator
							+ fileList[i]);
			}
			rootFile.delete();
		}
		return true;
	}

	/**
	 * Reads the processor name from /proc/cpuinfo, keeping the whitespace-separated tokens from
	 * the third on, each followed by a space. Any failure returns what was built so far, which is
	 * "" when the file is missing or empty.
	 */
	public static String getCpuAbi() {
		String result = "";
		BufferedReader reader = null;
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			reader = new BufferedReader(fr, 8192);
			String text = reader.readLine();
			String[] array = text.split("\\s+");
			// Tokens 0 and 1 are skipped: a first line "Processor : ARMv7 rev 1" splits into
			// [Processor, :, ARMv7, rev, 1] and gives "ARMv7 rev 1 ".
			for (int i = 2; i < array.length; i++) {
				result = result + array[i] + " ";
			}
			boolean isPlatformValid = false;
			if (result != null) {
				String lowerResult = result.toLowerCase(Locale.US);
				if ((lowerResult.contains("arm")) || (lowerResult.contains("intel"))
						|| (lowerResult.contains("x86"))
						|| (lowerResult.contains("mips"))) {
					isPlatformValid = true;
				}
			}
			// If the first line names no known architecture, up to 10 more lines are searched for
			// "model name" and its tokens from the third on are appended. For "processor : 0"
			// followed by "model name : Intel Core" the result is "0 : Intel Core ", because token
			// 2 of that line is the colon.
			if (!isPlatformValid) {
				for (int count = 0; count < 10; count++) {
					text = reader.readLine();
					if ((text != null) && (text.startsWith("model name"))) {
						array = text.split("\\s+");
						for (int i = 2; i < array.length; i++) {
							result = result + array[i] + " ";
						}
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ignore) {
				}
			}
		}
		return result;
	}

	/**
	 * Closes both the given input stream and the output in every case, so the caller must not
	 * reuse in afterwards; an existing outFile is overwritten from the start.
	 */
	public static void copyStreamToFile(InputStream in, File outFile)
			throws IOException {
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(outFile));

			int read = -1;
			final byte[] buffer = new byte[4096];
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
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
	 * Returns false when the source is missing, the target cannot be created, or the copy fails;
	 * copyStreamToFile closes fis.
	 */
	public static boolean copyFile(File from, File to) {
		boolean result = false;
		if (from.exists()) {
			if (!to.exists()) {
				try {
					to.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return result;
				}
			}
			try {
				FileInputStream fis = new FileInputStream(from);
				copyStreamToFile(fis, to);
				result = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * "a.b.c" gives "a"; text with no dot, empty text or null gives "".
	 */
	public static String getPrefixBeforeDot(String text) {
		String result = null;
		if (isEmptyText(text)) {
			result = "";
		}
		else {
			int dotIdx = text.indexOf(".");
			if (dotIdx == -1) {
				result = "";
			}
			else {
				result = text.substring(0, dotIdx);
			}
		}
		return result;
	}
	
	public static boolean isEmptyText(CharSequence text) {
	    return text == null || text.length() == 0;
	}
}
