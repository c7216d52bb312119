/*
 * Installs a plugin bundle archive. parseBundleInfo checks the archive's signature and turns
 * assets/plugin.properties into a PluginInfo. installBundle then records a CRC, creates a
 * directory named after the package next to the archive, and picks a native ABI that both the
 * device and the archive's libraries support. extractPlugin copies the properties file and that
 * ABI's .so files into that directory. deleteBundle removes a bundle's .apk and directory under
 * the app's "bundles" dir. An archive with any signature other than the built-in one installs only
 * if the signature field was set to that signature first.
 */
package org.elteria.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class PluginInstaller
{
  /**
   * Read once when the class loads and shared by every instance.
   */
  static String cpuAbi = PluginUtils.getCpuAbi();
  /**
   * Compared for exact equality with the string from getApkSignatures; left null, only the
   * built-in signature is accepted.
   */
  String signature;

  /**
   * Returns null when the signature or properties check fails or extraction throws; otherwise the
   * info carries the CRC and the native-library flag.
   */
  final PluginInfo installBundle(String path) {
    PluginInfo pluginInfo = parseBundleInfo(path);
    if (pluginInfo == null) {
      PluginLog.log("DEX", "install bundle getInfo error:" + path);
      return pluginInfo;
    }
    pluginInfo.crc = PluginUtils.crc32OfFile(path);
    File bundleDir = new File(new File(path).getParent(), pluginInfo.getPackageName());
    if (!bundleDir.exists())
      bundleDir.mkdir();

    PluginLog.log("DEX", "cpu=" + cpuAbi);
    String abi = cpuAbi;
    List<String> abis = listNativeAbis(path);
    // Maps the reported CPU string to an ABI folder name; e.g. "ARMv7 Processor" lowercases to
    // contain "arm" and "v7", giving "armeabi-v7a"; an empty or unrecognised string becomes
    // "armeabi".
    if (!TextUtils.isEmpty(abi)) {
      abi = abi.toLowerCase(Locale.US);
      if ((abi.contains("arm")) && (abi.contains("v7")))
        abi = "armeabi-v7a";
      else if (abi.contains("mips"))
        abi = "mips";
      else if ((abi.contains("intel")) || (abi.contains("x86")) || (abi.contains("pentium")))
        abi = "x86";
      else
        abi = "armeabi";
    }
    else {
      abi = "armeabi";
    }
    // fall back to an ABI the bundle actually ships
    if (!abis.contains(abi)) {
      // An x86 device whose archive ships only armeabi-v7a gets armeabi-v7a; an archive with no
      // libraries ends at armeabi, and nothing native is extracted.
      if (abis.contains("armeabi-v7a"))
        abi = "armeabi-v7a";
      else
        abi = "armeabi";
    }

    // Null means an IOException; the bundle directory created above stays on disk.
    Boolean hasNativeLibs = extractPlugin(path, bundleDir.getAbsolutePath(), abi);
    if (hasNativeLibs == null) {
      return null;
    }
    pluginInfo.setHasNativeLibs(hasNativeLibs);

    return pluginInfo;
  }

  /**
   * bundlePath is a name under the "bundles" dir, used for both "<name>.apk" and "<name>/"; the
   * result is true whether or not anything existed.
   */
  static boolean deleteBundle(Context mContext, String bundlePath) {
    String path = mContext.getDir("bundles", 0).getAbsolutePath() + File.separator;

    File apkFile = new File(path + bundlePath + ".apk");
    if (apkFile.exists()) {
      apkFile.delete();
    }
    PluginUtils.deleteRecursively(path + bundlePath + File.separator);
    File bundleDir = new File(path + bundlePath + File.separator);
    if (bundleDir.exists()) {
      bundleDir.delete();
    }
    return true;
  }

  /**
   * Yields null when the file is missing, the signature doesn't match, reading it throws, or the
   * properties give an empty package name.
   */
  private PluginInfo parseBundleInfo(String path) {
    PluginInfo pluginInfo = null;
    File apkFile = new File(path);
    if (apkFile.exists()) {
      String signatures;
      try {
        signatures = PluginUtils.getApkSignatures(apkFile);
        // accepted: the built-in signature or the one configured on this installer
        boolean trusted = "922d299ab019e5f6fcf2e1d3fd7ab177|".equals(signatures)
            || ((!TextUtils.isEmpty(signatures)) && (signatures.equals(this.signature)));
        if (!trusted) {
          PluginLog.log("DEX", "signatures error");
          return pluginInfo;
        }
      } catch (IOException e) {
        e.printStackTrace();
        return pluginInfo;
      }
      // Reached only after the signature check has passed.
      pluginInfo = PluginInfo.fromProperties(PropertiesParser.parse(PluginUtils.readJarEntry(path, "assets/plugin.properties")));
      if (TextUtils.isEmpty(pluginInfo.getPackageName()))
        pluginInfo = null;
    }
    return pluginInfo;
  }

  // Extracts plugin.properties and the native libraries of the given ABI; returns whether any library was extracted,
  // or null when the archive could not be read or written out.
  private static Boolean extractPlugin(String name, String to, String cpuAbi) {
    Boolean result = false;
    if (!to.endsWith("/")) {
      to += "/";
    }
    ZipInputStream in = null;
    try {
      in = new ZipInputStream(new BufferedInputStream(new FileInputStream(name)));
      for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
        if (!entry.isDirectory()) {
          File dealedFile = new File(entry.getName());
          String fileName = dealedFile.getName();
          // && binds tighter than ||, so plugin.properties is taken from any folder, while a .so
          // is taken only when its parent folder equals the chosen ABI, e.g. "lib/x86/libfoo.so"
          // for "x86".
          if ((fileName.equals("plugin.properties")) || (fileName.endsWith(".so")) && (dealedFile.getParentFile().getName().equals(cpuAbi))) {
            if (fileName.endsWith(".so")) {
              result = true;
            }
            // Only the base name is kept, so every match lands directly in the target directory
            // and overwrites any existing file of that name.
            File f = new File(to + dealedFile.getName());
            if (!f.exists()) {
              f.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(f);
            int dealedLen = 0;
            byte[] content = new byte[4096];
            // read stops at the end of the current entry, so only this entry's bytes are copied.
            while ((dealedLen = in.read(content)) > 0) {
              fos.write(content, 0, dealedLen);
            }
            fos.close();
          }
        }
      }
      in.closeEntry();
    } catch (IOException e) {
      e.printStackTrace();
      result = null;
    }
    return result;
  }

  /**
   * Collects distinct parent-folder names of .so entries; "lib/armeabi/a.so" and
   * "lib/armeabi/b.so" give ["armeabi"]. On an IOException the names gathered so far are returned.
   */
  private static List<String> listNativeAbis(String name) {
    ZipInputStream in = null;
    List<String> abis = new ArrayList<String>(4);
    try {
      in = new ZipInputStream(new BufferedInputStream(new FileInputStream(name)));
      for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
        File dealedFile = new File(entry.getName());
        if (dealedFile.getName().endsWith(".so")) {
          String abi = dealedFile.getParentFile().getName();
          if (!abis.contains(abi)) {
            abis.add(abi);
          }
        }
      }
      in.closeEntry();
    } catch (IOException e) {
      e.printStackTrace();
      try {
        if (in != null)
          in.close();
      } catch (IOException closeError) {
        closeError.printStackTrace();
      }
    } finally {
      try {
        if (in != null)
          in.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return abis;
  }
}
