/*
 * Manages hot patches for plugins, each keyed by an application id. init prepares storage
 * directories under the app's files dir and wipes stored patch data when the host's patch id
 * changes. It then rebuilds per-plugin states from SharedPreferences and starts a network check
 * that downloads into the apk directory. loadPatch drives a per-plugin state machine of integer
 * codes: it installs a patch by verifying, unzipping and loading its dex, then sets a static
 * "$ledeIncementalChange" field on each target class, or clears that field to undo it. init must
 * run first, since the other methods use the SharedPreferences and directory fields it sets.
 */
package com.sydator.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sydator.common.listener.DefaultInstallListener;
import com.sydator.common.listener.DefaultPatchLoaderListener;
import com.sydator.common.log.PatchLog;
import com.sydator.common.model.State;
import com.sydator.common.utils.PatchDownLoader;
import com.sydator.common.utils.SignatureSecurityCheck;
import com.sydator.common.utils.Utils;
import com.netease.lede.patchbase.AbstractPatchLoader;
import com.netease.lede.patchbase.annotation.ClassReplace;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton reached through getInstance; the maps below are plain HashMaps with no locking, so
 * calls are expected from one thread at a time.
 */
public class PatchManager {
    /**
     * Root directory name under getFilesDir; APK, DEX_SRC and PATCH name its three children, each
     * holding one subdirectory per applicationId.
     */
    private static final String DIR = "ledepatch";
    /**
     * Holds downloaded patch archives; performLoadPatch takes the first .apk or .dex it lists
     * here.
     */
    private static final String APK = "apk";
    /**
     * Receives the unzipped archive contents, where the "patchid" marker file and the dex are
     * looked up.
     */
    private static final String DEX_SRC = "dex_src";
    /**
     * Used as the optimized-dex output directory passed to DexClassLoader.
     */
    private static final String PATCH = "patch";
    /**
     * Returned by getPatchId when no usable marker file exists, and compared against a state's
     * patch id in loadPatch.
     */
    private static final String UNKNOWN_PATCH_ID = "unKnownPatchId";
    private static final String UNKNOWN_APPLICATION_ID = "unKnownApplicationId";
    /**
     * Both listeners start as defaults and the setters ignore null, so neither field is ever null.
     */
    private DefaultInstallListener installListener = new DefaultInstallListener();
    private DefaultPatchLoaderListener loaderListener = new DefaultPatchLoaderListener();
    public static final String SP_NAME = "ledefix";
    /**
     * Key prefix; APP_PATCHID + applicationId stores that plugin's patch id as a String, and
     * collectExistPlugin scans for this prefix.
     */
    public final static String APP_PATCHID = "app_version_new";
    /**
     * Key prefix; PLUGIN_PATCH_MD5 + applicationId is read as an int, and a missing value (read as
     * 0) means no local patch is recorded.
     */
    public final static String PLUGIN_PATCH_MD5 = "plugin_patch_md5";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PatchManager instance;
    private SharedPreferences sp;
    /**
     * Static and set only by init; performLoadPatch passes it to the signature check.
     */
    private static Context mContext;
    public final static String KEY_APPLICATION = "application";
    public final static String KEY_STATE = "patch_state";
    /**
     * applicationId to current State; getPluginState hands this live map out, so callers see every
     * later change.
     */
    private HashMap<String, State> pluginStatesMap = new HashMap<>();
    /**
     * Arguments of the latest valid loadPatch call per applicationId, replayed by
     * sendPatchBroadcast.
     */
    private HashMap<String, PluginInfo> pluginInfoMap = new HashMap<>();
    public final static String FILTER_PATCH_STATE_CHANGED = "pactch_state_change";

    private PatchManager() {

    }


    /**
     * Set by init; the load and clean methods build per-plugin paths from these.
     */
    private static File apkPathDir;
    private static File apkUnzipPathDir;
    private static File optDexPathDir;


    /**
     * Sets up storage, validates stored data against the host patch id, restores states, then
     * starts the remote check, in that order.
     */
    public void init(
            Context context,
            String applicationId,
            String appPatchId,
            String appVersion
    ) {
        // Any failure is caught and printed, so init never throws; a failure midway leaves later
        // fields unset.
        try {
            PatchLog.i("init : applicationId is " + applicationId);

            mContext = context;
            sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // mkdirs results are not checked here or below; a directory that could not be created
            // shows up later when listFiles is called on it.
            File ledeDir = new File(mContext.getFilesDir(), DIR);
            if (!ledeDir.exists()) {
                ledeDir.mkdirs();
            }

            apkPathDir = new File(ledeDir.getAbsolutePath(), APK);
            if (!apkPathDir.exists()) {
                apkPathDir.mkdirs();
            }

            apkUnzipPathDir = new File(ledeDir.getAbsolutePath(), DEX_SRC);
            if (!apkUnzipPathDir.exists()) {
                apkUnzipPathDir.mkdirs();
            }

            optDexPathDir = new File(ledeDir.getAbsolutePath(), PATCH);
            if (!optDexPathDir.exists()) {
                optDexPathDir.mkdirs();
            }

            //检测本地patch和当前app版本一致性
            String currentAppPathId = sp.getString(APP_PATCHID + applicationId, null);
            // A missing stored id (null) also fails this test, so the first run with a given
            // applicationId wipes all patch files and every preference key, for all plugins,
            // because both arguments are null.
            if (!appPatchId.equals(currentAppPathId)) {
                cleanPatchFileAndSp(null, null);
            }

            //收集已经存在的patch信息放入到内存中去
            collectExistPlugin();

            //patch远程检测
            PatchDownLoader patchLoader = new PatchDownLoader(mContext, loaderListener, apkPathDir);
            // Runs after the local states are collected, so downloads are checked against a state
            // map that already reflects disk.
            patchLoader.loadPatchFromNetwork(appPatchId, appVersion);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Double-checked locking: only the first caller that sees null takes the lock, and the inner
     * check stops a second construction.
     */
    public static PatchManager getInstance() {
        if (instance == null) {
            synchronized (PatchManager.class) {
                if (instance == null) {
                    instance = new PatchManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载补丁工作
     *
     * @param pluginClassLoader
     */
    public void loadPatch(ClassLoader pluginClassLoader,
                          String applicationId,
                          String appPatchId, String patchPackage) {
        // Exception and Throwable are caught separately below; both notify the install listener
        // and try to reset the state.
        try {

            PatchLog.i("loadPatch : applicationId is " + applicationId + " appPatchId is " + appPatchId);

            //如果传入的classloader，pathcpackage或者patchid为空的话
            if (pluginClassLoader == null ||
                    TextUtils.isEmpty(patchPackage) ||
                    TextUtils.isEmpty(applicationId) ||
                    TextUtils.isEmpty(appPatchId)
                    ) {
                // Returns before touching either map, so an invalid call leaves no PluginInfo
                // behind and sendPatchBroadcast cannot replay it.
                return;
            }

            //首先吧applicationId，classloader ，patchpackage ，appPatchId放入到内存中，供下次刷新全局patch使用
            pluginInfoMap.put(applicationId, new PluginInfo(pluginClassLoader, applicationId, appPatchId, patchPackage));

            // The loader class is expected at a fixed name inside patchPackage, e.g.
            // "com.example.patch" gives "com.example.patch.AppPatchLoaderImpl".
            String patchLoadClassName = patchPackage + ".AppPatchLoaderImpl";


            // The state may come from collectExistPlugin, carrying the patch id read from
            // preferences, or from an earlier call.
            State state = pluginStatesMap.get(applicationId);
            if (state == null) {
                //默认是热更新没有初始化状态
                state = new State(91110, appPatchId);
                pluginStatesMap.put(applicationId, state);
            }
            PatchLog.i(applicationId+":state is " + state);

            //如果patchId和本地存的patchId不一致的话，重新从初始状态开始
            String oldLoadPatchId = state.getPatchId();
            // oldLoadPatchId keeps the previous id even after the state is replaced. For example,
            // stored "p1" and current "p2" reset the state to 91110/"p2", but the 91110 branch
            // below still compares against "p1".
            if (!appPatchId.equals(oldLoadPatchId)) {
                state = new State(91110, appPatchId);
                pluginStatesMap.put(applicationId, state);
            }

            //状态机检测
            switch (state.getState()) {

                //没有初始化
                case 91110:

                    // Fires on every entry to the initial state, even when no local patch exists.
                    installListener.onPatchCheckStart();

                    //如果本地patch为空 对应于sp的：plugin_patch_md5 为0
                    int oldPatchMd5 = sp.getInt(PLUGIN_PATCH_MD5 + applicationId, 0);
                    // The early return leaves the state at 91110, so each later call repeats this
                    // check until a patch is recorded.
                    if (oldPatchMd5 == 0) {
                        PatchLog.i(applicationId+":there is no any patch local ");
                        return;
                    }


                    //如果还没有安装过patch，开始装载
                    if (UNKNOWN_PATCH_ID.equals(oldLoadPatchId)) {
                        PatchLog.i(applicationId+":there is no patch installed");
                        PatchLog.i(applicationId+":try install patch");
                        boolean isInstalSucess = performLoadPatch(pluginClassLoader, applicationId, appPatchId, patchLoadClassName);
                        //开始安装
                        if (isInstalSucess) {
                            state.setState(91111);
                        } else {
                            state.setState(91110);
                        }
                    } else if (!appPatchId.equals(oldLoadPatchId)) {
                        //如果两个patchid不一致的话
                        PatchLog.i(applicationId+":there is old patch local with different appPatchId :" + oldLoadPatchId + ", current appPatchId is " + appPatchId);
                        PatchLog.i(applicationId+":clean pacth file local ");
                        // Removes this plugin's files and preference keys. The state now holds the
                        // new id, but the md5 key is gone, so later calls stop at the md5 check
                        // until a new patch is recorded.
                        cleanPatchFileAndSp(applicationId, null);
                    } else {
                        PatchLog.i(applicationId+":version and patchid are same , install old patch ");

                        boolean isInstalSucess = performLoadPatch(pluginClassLoader, applicationId, appPatchId, patchLoadClassName);
                        //开始安装
                        if (isInstalSucess) {
                            state.setState(91111);
                        } else {
                            state.setState(91110);
                        }
                    }
                    break;
                // Undo: reset the target fields, then remove this plugin's files and preference
                // keys; cleanup runs whether or not the reset succeeded.
                case 91113:
                    //清除loadded的patch，同时清掉patch文件和sp
                    boolean isCleaned = cleanPatch(pluginClassLoader, patchLoadClassName, applicationId);
                    cleanPatchFileAndSp(applicationId, null);
                    if (isCleaned) {
                        // 91115 marks the work done; refreshPluginState refuses to overwrite it,
                        // so only a new appPatchId or a fresh init moves it.
                        state.setState(91115);
                    } else {
                        state.setState(91110);
                    }
                    break;
                // Replace: undo the loaded patch, delete this plugin's files except the one named
                // by state.getFile(), then install from what remains.
                case 91114:

                    //先clean patch
                    cleanPatch(pluginClassLoader, patchLoadClassName, applicationId);
                    //再 clean旧patch文件
                    cleanOldPatchFile(applicationId, state.getFile() == null ? null : state.getFile());
                    //进行安装patch
                    boolean isInstalSucess = performLoadPatch(pluginClassLoader, applicationId, appPatchId, patchLoadClassName);
                    //开始安装
                    if (isInstalSucess) {
                        // A successful replacement ends in 91115 rather than 91111, so later calls
                        // stop in the 91115 case.
                        state.setState(91115);
                    } else {
                        state.setState(91110);
                    }

                    break;
                // Terminal for this patch id; nothing happens until the id changes at the check
                // above.
                case 91115:
                    PatchLog.i(applicationId+":patch over this time ");
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Reset to the initial state through refreshPluginState, which ignores the reset when
            // the current state is 91115 or holds a different non-null patch id.
            e.printStackTrace();
            installListener.patchFailed(e);
            refreshPluginState(applicationId, new State(91110, appPatchId));
        } catch (Throwable th) {
            th.printStackTrace();
            installListener.patchFailed(th);
            refreshPluginState(applicationId, new State(91110, appPatchId));
        }
    }

    /**
     * 刷新内存中存储的patch状态
     * 状态机更新
     *
     * @param applicationId
     * @param newstate
     */
    public void refreshPluginState(String applicationId, State newstate) {
        // Replaces the state only when the old one is absent, or is not 91115 and has a null or
        // equal patch id. E.g. old 91111/"p1" with new "p1" is replaced; with new "p2" it is kept.
        try {
            State oldState = pluginStatesMap.get(applicationId);
            if (((oldState == null) || (oldState.getState() != 91115))
                    && ((oldState == null) || (oldState.getPatchId() == null) || (oldState.getPatchId()).equals(newstate.getPatchId()))) {
                pluginStatesMap.put(applicationId, newstate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds states from preferences: each key "app_version_new" + id gives a 91110 state
     * holding the stored patch id. E.g. key "app_version_newcom.foo" with "p3" gives com.foo ->
     * 91110/"p3".
     */
    private void collectExistPlugin() {
        pluginStatesMap.clear();
        Map<String, ?> allData = sp.getAll();
        for (String key : allData.keySet()) {
            PatchLog.i("collect key is " + key);
            if (key.startsWith(APP_PATCHID)) {
                String applicationId = key.substring(APP_PATCHID.length());
                Object data = allData.get(key);
                // Assumes the value is a String; any other type throws ClassCastException, which
                // reaches init's catch.
                String patchId = (String) data;
                pluginStatesMap.put(applicationId, new State(91110, patchId));
            }
        }
    }

    //当前存在的插件对应的热更新状态，同步实时更新的
    public HashMap<String, State> getPluginState() {
        // Returns the internal map itself, not a copy.
        return pluginStatesMap;
    }

    /**
     * 从patchzip中获取到patchid
     */
    private String getPatchId(File unZipApkFileDir) {
        // Reads the id from the name of the first file starting with "patchid", split on "-_-".
        // E.g. "patchid-_-com.foo-_-p7" gives "p7"; fewer than three parts gives the sentinel.
        String patchId = null;
        if (unZipApkFileDir != null) {
            for (File apkFile : unZipApkFileDir.listFiles()) {
                if (apkFile.getName().startsWith("patchid")) {
                    String patchFileName = apkFile.getName();
                    String[] nameAndpatch = patchFileName.split("-_-");
                    if (nameAndpatch.length > 2) {
                        patchId = nameAndpatch[2];
                    }
                    // Only the first matching file in listFiles order is examined, even if it has
                    // too few parts.
                    break;
                }
            }
            if (patchId == null) {
                patchId = UNKNOWN_PATCH_ID;
            }
        } else {
            patchId = UNKNOWN_PATCH_ID;
        }
        return patchId;
    }

    /**
     * Same marker-file parsing as getPatchId but takes the second part, e.g. "com.foo" from
     * "patchid-_-com.foo-_-p7".
     */
    private String getApplicationId(File unZipApkFileDir) {
        String applicationId = null;
        if (unZipApkFileDir != null) {
            for (File apkFile : unZipApkFileDir.listFiles()) {
                if (apkFile.getName().startsWith("patchid")) {
                    String patchFileName = apkFile.getName();
                    String[] nameAndpatch = patchFileName.split("-_-");
                    if (nameAndpatch.length > 2) {
                        applicationId = nameAndpatch[1];
                    }
                    break;
                }
            }
            if (applicationId == null) {
                applicationId = UNKNOWN_APPLICATION_ID;
            }
        } else {
            applicationId = UNKNOWN_APPLICATION_ID;
        }
        return applicationId;
    }


    /**
     * 清理已经取消的不用patch
     *
     * @param applicationId 若为空，那么就是不判断
     * @param excludeName
     */
    public void cleanPatchFileAndSp(String applicationId, String excludeName) {
        // Deletes files before preference data; a null or empty applicationId widens both steps to
        // every plugin.
        try {
            PatchLog.i("cleanPatchFileAndSp applicationId is " + applicationId);

            //清除patch
            cleanOldPatchFile(applicationId, excludeName);
            //清除sp数据
            cleanSpData(applicationId);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 清除旧的patch
     * 清理patch本质上就是删除指定文件夹下的所有文件夹，即清掉这些文件文件夹下的所有东西
     * 删除文件夹下的所有文件，但是不删除文件夹
     *
     * @param applicationId 如果为空，那么就是删除所有文件文件夹下的东西，否则只删除该applicationId下的文件
     * @param excludeName   exclude file name
     */
    public void cleanOldPatchFile(String applicationId, String excludeName) {
        // An empty id targets the three root directories with isForce false; otherwise it targets
        // the per-id subdirectories with isForce true.
        try {
            PatchLog.i("cleanOldPatchFile applicationId is " + applicationId);
            File apkFileDirTemp = null;
            File apkUnZipDirTemp = null;
            File dexOptDirTemp = null;
            boolean isForce = false;
            if (TextUtils.isEmpty(applicationId)) {
                apkFileDirTemp = apkPathDir;
                apkUnZipDirTemp = apkUnzipPathDir;
                dexOptDirTemp = optDexPathDir;
            } else {
                apkFileDirTemp = new File(apkPathDir, applicationId);
                apkUnZipDirTemp = new File(apkUnzipPathDir, applicationId);
                dexOptDirTemp = new File(optDexPathDir, applicationId);
                isForce = true;
            }

            Utils.deleteAllFilesOfDir(apkFileDirTemp, excludeName, isForce);
            Utils.deleteAllFilesOfDir(apkUnZipDirTemp, excludeName, isForce);
            Utils.deleteAllFilesOfDir(dexOptDirTemp, excludeName, isForce);
            PatchLog.i("clean patch files success ");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * An empty id clears every key of this preferences file, including other plugins' entries.
     */
    private void cleanSpData(String applicationId) {
        try {
            PatchLog.i("cleanSpData applicationId is " + applicationId);
            if (TextUtils.isEmpty(applicationId)) {
                sp.edit().clear().apply();
            } else {
                // Putting null is treated by SharedPreferences as removing the key, which also
                // drops the int md5 key below regardless of its stored type.
                sp.edit().putString(APP_PATCHID + applicationId, null).apply();
                sp.edit().putString(PLUGIN_PATCH_MD5 + applicationId, null).apply();
            }
            PatchLog.i("clean sp data success ");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 清掉已经loaded的patch
     */
    public boolean cleanPatch(
            ClassLoader pluginClassLoader,
            String patchLoadClassName,
            String applicationId
    ) {
        // Undoes a loaded patch by rebuilding the same loader from the unzipped dex and setting
        // each target's static field back to null.
        DexClassLoader cl;

        try {
            if (TextUtils.isEmpty(applicationId)) {
                return false;
            } else {
                File apkUnZipFileDirTmp = createPluginFile(apkUnzipPathDir, applicationId);
                File dexOptDirTemp = createPluginFile(optDexPathDir, applicationId);

                String unZipPath = null;
                // createPluginFile creates the directory if missing, so a first run finds no dex
                // and still reports success.
                for (File apkFile : apkUnZipFileDirTmp.listFiles()) {
                    if (apkFile.getName().endsWith(".dex")) {
                        unZipPath = apkUnZipFileDirTmp.getAbsolutePath() + "/" + apkFile.getName();
                        break;
                    }
                }

                if (!TextUtils.isEmpty(unZipPath)) {
                    // The new loader is parented to the plugin's loader and delegates to its
                    // parent first, so target classes resolve to the ones already running.
                    cl = new DexClassLoader(unZipPath, dexOptDirTemp.getAbsolutePath(), null, pluginClassLoader);
                    Class<?> ret = Class.forName(patchLoadClassName, true, cl);
                    AbstractPatchLoader patchLoader = (AbstractPatchLoader) ret.newInstance();
                    String[] patchedClasses = patchLoader.getPatchedClasses();
                    for (String patchedClassName : patchedClasses) {
                        Class<?> hackClazz = cl.loadClass(patchedClassName);
                        ClassReplace classReplace = hackClazz.getAnnotation(ClassReplace.class);
                        if (classReplace != null) {
                            String qCallerName = classReplace.toFixClass().getName();

                            Class<?> callerClazz = cl.loadClass(qCallerName);
                            Field replaceField = callerClazz.getDeclaredField("$ledeIncementalChange");
                            replaceField.setAccessible(true);
                            // Static field, so the receiver is null; clearing it removes the
                            // replacement object installed by performLoadPatch.
                            replaceField.set(null, null);
                        }
                    }
                }
                PatchLog.i("clean loadded patch success :" + applicationId);
                // True also when no dex was found, since there is nothing to undo; only an empty
                // id or an exception gives false.
                return true;
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the child directory, creating it if absent, or null when that throws; callers then
     * fail on listFiles and their own catch handles it.
     */
    private File createPluginFile(File fileParent, String fileName) {
        File fileTemp = null;
        try {
            fileTemp = new File(fileParent.getAbsolutePath(), fileName);
            if (!fileTemp.exists()) {
                fileTemp.mkdirs();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            fileTemp = null;
        }
        return fileTemp;
    }

    /**
     * 实现apk安装，patch动态加载
     * 1，找出dir下面的apk
     * 2，做签名校验检测
     * 3，apk文件解压
     * 4，检测applicationId
     * 5，检测patchId
     * 6，找出dex文件的位置
     * 7，加载dex并替换目标类
     *
     * 操作成功返回true
     */
    public boolean performLoadPatch(
            ClassLoader pluginClassLoader,

            String applicationId,
            String appPatchId,
            String patchLoadClassName
    ) {
        // Stays false unless every step below completes; each check that fails notifies the
        // listener with a specific callback and returns.
        boolean isSucess = false;
        try {
            installListener.onPatchServiceStart();
            //首先遍历找出apkpatch文件夹是否有apk文件
            File apkFileDirTemp = createPluginFile(apkPathDir, applicationId);
            File apkUnZipFileDirTmp = createPluginFile(apkUnzipPathDir, applicationId);
            File dexOptDirTemp = createPluginFile(optDexPathDir, applicationId);

            File apkFileTemp = null;
            for (File apkFile : apkFileDirTemp.listFiles()) {
                if (apkFile.getName().endsWith(".apk") || apkFile.getName().endsWith(".dex")) {
                    apkFileTemp = apkFile;
                    break;
                }
            }
            if (apkFileTemp == null) {
                installListener.findPatchFileFail(apkFileDirTemp.getAbsolutePath());
                return false;
            }

            PatchLog.i("start  SignatureSecurityCheck :" + applicationId);
            SignatureSecurityCheck signatureSecurityCheck = new SignatureSecurityCheck(mContext, installListener);
            //需要检测签名的话
            if (!signatureSecurityCheck.verifySignature(apkFileTemp)) {
                //校验失败的话，直接返回
                return false;
            }

            //利用本地dex需要先把zip解压
            PatchLog.i("start unzip  apkFile :" + applicationId);
            try {
                String oldApkPath = apkFileTemp.getAbsolutePath();
                String newApkPath = apkUnZipFileDirTmp.getAbsolutePath();
                // Unzip failures are caught locally so they produce unzipPatchFileFail rather than
                // the generic patchFailed.
                Utils.unZip(oldApkPath, newApkPath);

            } catch (Exception e) {
                //检测是否解压缩成功
                installListener.unzipPatchFileFail();
                return false;
            }

            //然后检测applicationid
            String applicationIdTemp = getApplicationId(apkUnZipFileDirTmp);
            // The id inside the archive's marker file must match the caller's, so a patch placed
            // in the wrong plugin directory is rejected.
            if (!applicationId.equals(applicationIdTemp)) {
                installListener.checkApplicationIdFail(applicationId, applicationIdTemp);
                return false;
            }

            //再找是否有patchid
            String patchId = getPatchId(apkUnZipFileDirTmp);
            //获取patch文件，做比较
            String apkUnZipPathTmp = null;
            // The marker's patch id must equal the current appPatchId; the sentinel from a missing
            // marker never matches a real id.
            if (!appPatchId.equals(patchId)) {
                installListener.checkPatchIdFail(appPatchId, patchId);
                return false;
            }

            //从解压缩文件夹下找出dex文件
            for (File unZipFile : apkUnZipFileDirTmp.listFiles()) {
                if (unZipFile.getName().endsWith(".dex")) {
                    apkUnZipPathTmp = apkUnZipFileDirTmp.getAbsolutePath() + "/" + unZipFile.getName();
                    break;
                }
            }

            if (TextUtils.isEmpty(apkUnZipPathTmp)) {
                installListener.findDexFileFailFail(apkUnZipFileDirTmp.getAbsolutePath());
                return false;
            }

            //把上次dex_opt_dir下面文件删除
            for (File dexOptFile : dexOptDirTemp.listFiles()) {
                dexOptFile.delete();
            }

            // Parent-first delegation again: cl.loadClass on a target returns the plugin's already
            // loaded class, so the field set below is on the running class.
            DexClassLoader cl = new DexClassLoader(apkUnZipPathTmp, dexOptDirTemp.getAbsolutePath(), null, pluginClassLoader);
            Class<?> ret = Class.forName(patchLoadClassName, true, cl);
            AbstractPatchLoader patchLoader = (AbstractPatchLoader) ret.newInstance();
            String[] patchedClasses = patchLoader.getPatchedClasses();
            for (String patchedClassName : patchedClasses) {
                Class<?> hackClazz = cl.loadClass(patchedClassName);
                ClassReplace classReplace = hackClazz.getAnnotation(ClassReplace.class);
                if (classReplace != null) {
                    // The replacement class needs an accessible no-argument constructor; otherwise
                    // InstantiationException or IllegalAccessException reaches the catches below.
                    Object hackObject = hackClazz.newInstance();

                    String qCallerName = classReplace.toFixClass().getName();
                    Class<?> callerClazz = cl.loadClass(qCallerName);
                    Field replaceField = callerClazz.getDeclaredField("$ledeIncementalChange");
                    replaceField.setAccessible(true);
                    // Static field on the target, so null is the receiver; this object is what
                    // cleanPatch later sets back to null.
                    replaceField.set(null, hackObject);
                    //通知已被patch的目标类
                    installListener.patchTargetClass(qCallerName);
                }
            }
            // Reached only after every listed class is processed; an exception partway leaves
            // earlier targets patched while the method returns false.
            isSucess = true;
            installListener.patchSuccess();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        } catch (InstantiationException e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        } catch (Exception e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            installListener.patchFailed(throwable);
        }
        return isSucess;
    }

    public DefaultPatchLoaderListener getLoaderListener() {
        return loaderListener;
    }

    public void setLoaderListener(DefaultPatchLoaderListener loaderListener) {
        // null is ignored, keeping the current listener.
        if (loaderListener != null) {
            this.loaderListener = loaderListener;
        }
    }

    public DefaultInstallListener getInstallListener() {
        return installListener;
    }

    public void setInstallListener(DefaultInstallListener installListener) {
        if (installListener != null) {
            this.installListener = installListener;
        }
    }

    public void isDebug(boolean isDebug) {
        // Sets a static logging flag shared by every PatchLog call.
        PatchLog.isLogOpen = isDebug;
    }

    /**
     * Replays loadPatch with the remembered arguments for codes 91113 and 91114 when the patch id
     * matches the last loadPatch call. patchState is not written to the state map here, so
     * loadPatch acts on whatever state that map already holds.
     */
    public void sendPatchBroadcast(String applicationId, String patchId, int patchState) {
        try {

            PatchLog.i("sendPatchBroadcast applcation :"+applicationId + " patchId : "+patchId);
            if (!TextUtils.isEmpty(applicationId) && !TextUtils.isEmpty(patchId)) {
                PluginInfo pluginInfo = pluginInfoMap.get(applicationId);
                if (pluginInfo != null) {
                    switch (patchState) {
                        case 91113:
                        case 91114:
                            if (applicationId.equals(pluginInfo.applicationId) && patchId.equals(pluginInfo.appPatchId)) {
                                loadPatch(pluginInfo.pluginClassLoader, pluginInfo.applicationId, pluginInfo.appPatchId, pluginInfo.patchPackage);
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    /**
     * Arguments of one plugin's latest valid loadPatch call, stored so later broadcasts can repeat
     * it.
     */
    private class PluginInfo {
        String applicationId;
        ClassLoader pluginClassLoader;
        String appPatchId;
        String patchPackage;

        public PluginInfo(ClassLoader pluginClassLoader, String applicationId, String appPatchId, String patchPackage) {
            this.applicationId = applicationId;
            this.pluginClassLoader = pluginClassLoader;
            this.appPatchId = appPatchId;
            this.patchPackage = patchPackage;
        }

    }
}
