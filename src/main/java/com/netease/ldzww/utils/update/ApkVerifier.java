/*
 * Checks a downloaded APK before it is used. It checks that the file exists, that its MD5 matches
 * an expected value, that it declares the running app's package name, and that the certificates on
 * its AndroidManifest.xml entry hash to the one accepted value. verifyPackage drives the signature
 * path: getSignatures picks the manifest entry, getEntrySignatures opens the archive as a JarFile,
 * readEntryCertificates drains that entry to obtain its certificates, and md5Hex with toHex turn
 * each certificate into lowercase hex. All methods are static and first consult the shared
 * $ledeIncementalChange field, which can take over any of these calls.
 */
package com.netease.ldzww.utils.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ApkVerifier {
    /**
     * When set, and its isNeedPatch accepts a method's integer key and arguments, that method
     * returns whatever accessDispatch produces for the same key and arguments instead of running
     * its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    public static boolean isFileReady(File file, Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -856097110, new Object[] { file, context }))
            return ((Boolean) $ledeIncementalChange.accessDispatch(null, (int) -856097110, new Object[] { file, context })).booleanValue();
        // Only null arguments and existence are checked; the file's content is not inspected.
        if (file == null || context == null || !file.exists())
            return false;
        return true;
    }

    /**
     * Compares the expected hash to Md5Utils.md5OfFile ignoring case, so an uppercase or a
     * lowercase hex string both match.
     */
    public static boolean isFileDigestMatch(File file, String str) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1485164674, new Object[] { file, str }))
            return ((Boolean) $ledeIncementalChange.accessDispatch(null, (int) 1485164674, new Object[] { file, str })).booleanValue();
        else if (str.equalsIgnoreCase(Md5Utils.md5OfFile(file)))
            return true;
        else
            return false;
    }

    public static boolean isSamePackage(Context context, File file) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -2143988581, new Object[] { context, file }))
            return ((Boolean) $ledeIncementalChange.accessDispatch(null, (int) -2143988581, new Object[] { context, file })).booleanValue();
        else {
            PackageInfo packageInfo = null;
            PackageManager packageManager = context.getPackageManager();
            // getPackageArchiveInfo parses the archive without installing it; a file it cannot
            // parse gives null, which falls through to false.
            packageInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                if (TextUtils.equals(context.getPackageName(), packageInfo.packageName))
                    return true;
                else return false;
            }
            return false;
        }
    }

    // Returns 0 when the package is accepted, 3 when it is missing or unreadable,
    // and 4 when its signature is not trusted (the file is then deleted).
    public static int verifyPackage(Context context, File file) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -773872104, new Object[] { context, file }))
            return ((Number) $ledeIncementalChange.accessDispatch(null, (int) -773872104, new Object[] { context, file })).intValue();
        else {
            if (!file.exists())
                return 3;
            String str = "";
            // An IOException here, such as the archive failing to open as a JarFile, returns 3 but
            // leaves the file in place.
            try {
                str = getSignatures(file);
            } catch (IOException ex) {
                return 3;
            }

            // In debuggable builds the trust check below is skipped, so any non-null signature
            // string is accepted with 0.
            final boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

            // Null comes from getEntrySignatures when reading the certificates threw; unlike the
            // IOException path, the file is deleted before returning 3.
            if (str == null) {
                file.delete();
                return 3;
            } else if (!debuggable && !isTrustedSignature(str)) {
                file.delete();
                return 4;
            }
            return 0;
        }
    }

    /**
     * Requires an exact match with one stored string in the format getEntrySignatures builds, so
     * an accepted archive carries exactly one certificate on its manifest entry.
     */
    public static boolean isTrustedSignature(String str) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1739031356, new Object[] { str }))
            return ((Boolean) $ledeIncementalChange.accessDispatch(null, (int) -1739031356, new Object[] { str })).booleanValue();
        else
            return "922d299ab019e5f6fcf2e1d3fd7ab177|".equals(str);
    }

    public static String getSignatures(File file) throws IOException {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 979066081, new Object[] { file }))
            return (String) $ledeIncementalChange.accessDispatch(null, (int) 979066081, new Object[] { file });
        return getEntrySignatures(file, "AndroidManifest.xml");
    }

    public static String getEntrySignatures(File file, String str) throws IOException {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1818390649, new Object[] { file, str }))
            return (String) $ledeIncementalChange.accessDispatch(null, (int) -1818390649, new Object[] { file, str });
        StringBuffer stringBuffer = new StringBuffer();
        JarFile jarFile = new JarFile(file);
        try {
            // The fresh 8 KB buffer is only scratch space for draining the entry; its contents are
            // discarded.
            Certificate[] certificates = readEntryCertificates(jarFile, jarFile.getJarEntry(str), new byte[8192]);
            if (certificates != null) {
                for (Certificate certificate : certificates) {
                    // Each certificate adds its 32-character MD5 hex plus a '|' in array order, so
                    // two certificates give "h1|h2|", and an entry without certificates gives an
                    // empty string.
                    stringBuffer.append(md5Hex(certificate.getEncoded()) + "|");
                }
            }
        } catch (Exception ex) {
            // Any exception while reading yields null rather than a partial string, which
            // verifyPackage treats as unreadable.
            return null;
        } finally {
            try {
                // Close errors are swallowed so they cannot replace the result computed above.
                jarFile.close();
            } catch (IOException e) {
            }
        }
        return stringBuffer.toString();
    }

    private static Certificate[] readEntryCertificates(JarFile jarFile, JarEntry jarEntry, byte[] bytes) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 128844838, new Object[] { jarFile, jarEntry, bytes }))
            return (Certificate[]) $ledeIncementalChange.accessDispatch(null, (int) 128844838, new Object[] { jarFile, jarEntry, bytes });
        else {
            try {
                // The entry has to be read to the end before its certificates are available.
                InputStream is = jarFile.getInputStream(jarEntry);
                try {
                    int readNum;
                    do {
                        readNum = is.read(bytes, 0, bytes.length);
                    } while (readNum != -1);
                } finally {
                    is.close();
                }
                // getCertificates returns null for an entry without certificates, which the caller
                // turns into an empty signature string.
                return jarEntry != null ? jarEntry.getCertificates() : null;
            } catch (IOException e) {
                // A read failure also gives null, so the caller cannot tell it apart from an
                // unsigned entry.
                return null;
            }
        }
    }

    public static String md5Hex(byte[] bytes) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1078609770, new Object[] { bytes }))
            return (String) $ledeIncementalChange.accessDispatch(null, (int) 1078609770, new Object[] { bytes });
        else {
            MessageDigest mD5;
            try {
                // The MD5 digest is 16 bytes, which toHex renders as 32 characters.
                mD5 = MessageDigest.getInstance("MD5");
                mD5.reset();
                mD5.update(bytes);
                return toHex(mD5.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private static String toHex(byte[] bytes) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1723938975, new Object[] { bytes }))
            return (String) $ledeIncementalChange.accessDispatch(null, (int) 1723938975, new Object[] { bytes });
        else {
            final int count = bytes.length;
            // Two characters per byte: the high nibble goes at index 2i and the low nibble at
            // 2i+1.
            final char chars[] = new char[(count << 1)];
            for (int i = 0; i < count; i++) {
                final byte b = bytes[i];
                // Each nibble is masked with 0xf after the shift because bytes are signed: 0xAF is
                // -81, b >> 4 is -6, and -6 & 0xf is 10, giving 'a'; the low nibble 15 gives 'f',
                // so the pair reads "af".
                chars[(i << 1)] = (char) ((b >> 4 & 0xf) >= 10 ? 'a' + (b >> 4 & 0xf) - 10 : '0' + (b >> 4 & 0xf));
                chars[(i << 1) + 1] = (char) ((b & 0xf) >= 10 ? 'a' + (b & 0xf) - 10 : '0' + (b & 0xf));
            }
            return new String(chars);
        }
    }
}
