/*
 * Checks a patch archive before it is installed by requiring that its entries are signed by the
 * same key that signs the running app. The constructor reads the public key of the app's first
 * signing certificate into a static field shared by all instances. verifySignature first walks the
 * archive's entries and checks their certificates against that key, remembering the dex entry name
 * in patchDexName as it goes. It then turns the certificates of that dex entry into MD5 hex
 * strings joined by "|" and compares the result with a fixed fingerprint or with the installed
 * package's own fingerprints. If a step fails, the listener receives 601 or 602.
 */
package com.sydator.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.sydator.common.listener.DefaultInstallListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * @description : 熔断校验,对Apk进行对比校验，防止被篡改
 */
public class SignatureSecurityCheck {
    private static final String TAG = "SignatureSecurityCheck";
    /**
     * If init fails, the key stays null and the next constructor tries to load it again.
     */
    private static PublicKey mPublicKey = null;
    private final Context mContext;
    /**
     * 安全接口
     */
    private DefaultInstallListener installListener;

    /**
     * getSignaturesFromApk reads this default unless verifyPatchMetaSignature has already run and
     * replaced it with the last non-META-INF entry ending in ".dex", so the order of calls
     * matters.
     */
    public String patchDexName = "patch-dex.dex";


    public SignatureSecurityCheck(Context context, DefaultInstallListener listener) {
        mContext = context;
        installListener = listener;
        if (mPublicKey == null) {
            init(mContext);
        }
    }


    /**
     * 读取当前应用签名证书的公钥
     */
    @SuppressLint("PackageManagerGetSignatures")
    private void init(Context context) {
        try {
            // Only signatures[0] is used, so when there are several signers only the first
            // signer's key counts; any exception is swallowed and leaves the key unset.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // 获得签名文件的公钥publickey
            CertificateFactory cf = CertificateFactory.getInstance("X.509"); // 取得证书工厂
            // 得到证书
            X509Certificate cert = (X509Certificate) cf
                    .generateCertificate(new ByteArrayInputStream(pi.signatures[0].toByteArray()));
            // 公钥
            mPublicKey = cert.getPublicKey();
        } catch (Exception e) {
        }
    }

    /**
     * 检查签名是否被修改
     *
     * @return 验证失败 返回false,验证通过 true
     */
    public boolean verifySignature(File srcPatchFile) throws IOException {
        // verifyPatchMetaSignature must run first because it sets patchDexName, which
        // getSignaturesFromApk reads; 601 means an entry failed its check, 602 means the dex
        // fingerprint matched neither accepted value.
        if (verifyPatchMetaSignature(srcPatchFile)) {
            if (checkCertificate(mContext, getSignaturesFromApk(srcPatchFile))) {
                return true;
            }
            if (installListener != null) {
                installListener.signatureSecurityCheckFail(602);
            }
        } else {
            if (installListener != null) {
                installListener.signatureSecurityCheckFail(601);
            }
        }
        return false;
    }

    /**
     * 校验签名
     *
     * @param patchPath
     * @return 校验成功，返回True，反之
     */
    public boolean verifyPatchMetaSignature(File patchPath) {
        if (patchPath == null || !patchPath.isFile() || !patchPath.exists()
                || patchPath.length() == 0) {
            return false;

        }

        JarFile localJarFile = null;
        try {
            localJarFile = new JarFile(patchPath);
            Enumeration<JarEntry> localEnumeration = localJarFile.entries();
            // A single 16 KB buffer is reused for every entry; the bytes are read only so the jar
            // code verifies the entry, and are then thrown away.
            byte[] arrayOfByte = new byte[16384];
            while (localEnumeration.hasMoreElements()) {
                JarEntry localJarEntry = localEnumeration.nextElement();

                if (localJarEntry == null || localJarEntry == null) {
                    continue;
                }

                String fileName = localJarEntry.getName();

                // Entries under META-INF carry the signature data and are skipped; every other
                // entry must have certificates, or the whole archive fails.
                if (!(fileName.startsWith("META-INF/"))) {
                    if (fileName.endsWith(".dex")) {
                        this.patchDexName = fileName;
                    }

                    Certificate[] localCertificates = loadCertificates(localJarFile,
                            localJarEntry, arrayOfByte);

                    if (null == localCertificates) {
                        return false;
                    }

                    if (!check(patchPath, localCertificates)) {
                        return false;
                    }
                }
            }
            // An archive with no entries outside META-INF also reaches this point and passes.
            return true;
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            if (localJarFile != null) {
                try {
                    localJarFile.close();
                } catch (IOException e) {

                    Log.e(TAG, patchPath.getAbsolutePath(), e);
                }
            }
        }
        // Reached only after an exception, so any read or parse error counts as failed
        // verification.
        return false;
    }

    /**
     * 解析Jar包的每一个类文件的signature验证
     *
     * @param patchFile    JarFile
     * @param certificates 数字证书
     * @return 校验成功，返回True，反之
     */
    private boolean check(File patchFile, Certificate[] certificates) {
        // 从最后一个证书开始，任一证书能用公钥验证通过即可
        if (certificates.length > 0) {
            // Tries the certificates from last to first and returns on the first one whose
            // signature verifies with the app key; an empty array falls through to false.
            for (int i = certificates.length - 1; i >= 0; i--) {
                try {
                    certificates[i].verify(mPublicKey);
                    return true;
                } catch (Exception e) {
                    Log.e(TAG, patchFile.getAbsolutePath(), e);
                }
            }
        }

        return false;
    }

    /**
     * 通过MessageDigest生成MD5码
     *
     * @param key
     * @return
     */
    public String getMD5(byte[] key) {
        String fbar = null;
        try {
            // Returns null only if the MD5 algorithm is unavailable.
            java.security.MessageDigest alg = java.security.MessageDigest.getInstance("MD5");
            alg.reset();
            alg.update(key);
            byte[] b14 = alg.digest();
            fbar = toCharsString(b14);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fbar;
    }

    /**
     * 字节数组转为小写十六进制字符串
     */
    private String toCharsString(byte[] sByte) {
        // Each byte becomes two hex characters, high nibble first; for byte -1 (0xFF), >>4
        // sign-extends, the mask & 0xf leaves 15, and the output is "ff".
        char[] sChar = new char[sByte.length * 2];
        for (int i = 0; i < sByte.length; i++) {
            int b = (sByte[i] >> 4) & 0xf;
            sChar[i * 2] = (char) (b >= 10 ? ('a' + b - 10) : ('0' + b));
            b = sByte[i] & 0xf;
            sChar[i * 2 + 1] = (char) (b >= 10 ? ('a' + b - 10) : ('0' + b));
        }
        return new String(sChar);
    }

    /**
     * 从Apk中获取数字证书
     *
     * @param patchFile
     * @return
     * @throws IOException
     */
    public String getSignaturesFromApk(File patchFile) throws IOException {
        return getSignatures(patchFile, patchDexName);
    }

    /**
     * 解析文件得到签名信息
     *
     * @param patchFile
     * @param dexName
     * @return
     * @throws IOException
     */
    public String getSignatures(File patchFile, String dexName) throws IOException {
        StringBuffer sb = new StringBuffer();
        // The JarFile is opened outside the try, so a failure to open it reaches the caller; later
        // errors are swallowed and leave an empty or partial string.
        JarFile jarFile = new JarFile(patchFile);
        try {
            JarEntry jarEntry = jarFile.getJarEntry(dexName);
            byte[] readBuffer = new byte[16384];
            Certificate[] certs = loadCertificates(jarFile, jarEntry, readBuffer);

            if (certs != null) {
                for (Certificate cer : certs) {
                    // Each certificate adds 32 hex characters and a trailing "|", which is the
                    // same format getPackageSignature builds, so the two strings can be compared
                    // directly.
                    sb.append(getMD5(cer.getEncoded()) + "|");
                }
            }
        } catch (Exception e) {
        } finally {
            jarFile.close();
        }
        return sb.toString();
    }

    /**
     * 解析类文件后得到的数字证书
     *
     * @param jarFile
     * @param jarEntry
     * @param readBuffer
     * @return
     */
    private Certificate[] loadCertificates(JarFile jarFile, JarEntry jarEntry, byte[] readBuffer) {
        try {
            InputStream is = jarFile.getInputStream(jarEntry);
            // 证书只有在条目内容被完整读取后才可用
            try {
                while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                }
            } finally {
                is.close();
            }
            // A missing entry yields null, and getSignatures then returns an empty string.
            return jarEntry != null ? jarEntry.getCertificates() : null;
        } catch (IOException e) {

        }
        return null;
    }

    /**
     * 获取apk的Signature
     *
     * @param context
     * @return
     */
    public String getPackageSignature(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        StringBuffer sb = null;
        try {
            // Returns null when the package is not found or has no signatures, and null never
            // equals a non-empty fingerprint string.
            PackageInfo packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                    sb = new StringBuffer();
                    for (Signature signature : packageInfo.signatures) {
                        sb.append(getMD5(signature.toByteArray()) + "|");
                    }
                    return sb.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 校验证书(先固定再动态)
     *
     * @param context
     * @param md5
     * @return
     */
    private boolean checkCertificate(Context context, String md5) {
        // The fixed fingerprint is checked first; it is a single certificate's string, so it
        // matches only a dex entry signed by exactly one certificate.
        if ("922d299ab019e5f6fcf2e1d3fd7ab177|".equals(md5)) {
            return true;
        }
        // Otherwise the dex certificates must match the installed app's signatures exactly, in the
        // same count and order; an empty string is rejected here.
        if (!TextUtils.isEmpty(md5) && md5.equals(getPackageSignature(context, context.getPackageName()))) {
            return true;
        }
        return false;
    }

}
