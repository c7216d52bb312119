/*
 * Implements the install callbacks purely by logging through PatchLog: progress and success at
 * info level, failures at error level. It keeps no state and changes nothing. Codes 601–606 are
 * the values its two switch statements recognise, and any other code passed in produces no output
 * at all. Whether the messages reach Android logcat depends on PatchLog.isLogOpen; stderr always
 * gets them.
 */
package com.sydator.common.listener;

import com.sydator.common.log.PatchLog;

public class DefaultInstallListener implements PactchInstallListener {
    /**
     * Codes recognised by signatureSecurityCheckFail; other values are ignored without a log line.
     */
    public static final int PATCH_SIGNATURE_CHECK_FAILED = 601;
    public static final int PATCH_SIGNATURE_VERIFY_FAILED = 602;

    /**
     * Outcome codes for onPatchCheckResult, one per combination of local patch presence, app
     * version match and patch id match.
     */
    public static final int PATCH_CHECK_NO_PATCH = 603;
    public static final int PATCH_CHECK_OTHER_VERSION_PATCH = 604;
    public static final int PATCH_CHECK_SAME_VERSION_SAME_PATCHID = 605;
    public static final int PATCH_CHECK_SAME_VERSION_OTHER_PATCHID = 606;

    @Override
    public void onPatchCheckStart() {
        PatchLog.i("start check local patch  ");
    }

    @Override
    public void onPatchCheckResult(int code,String curVersion, String oldVersion, final String appPatchId, String oldPatchId) {
       // Only the four constants below log anything. oldVersion is printed only in the
       // different-version case and oldPatchId only in the different-patch-id case, so those
       // arguments may be unused for other codes.
       switch (code){
           case PATCH_CHECK_NO_PATCH:
               PatchLog.i("there is no any patch local ");
               PatchLog.i("check for patch with version : " + curVersion);
               break;
           case PATCH_CHECK_OTHER_VERSION_PATCH:
               PatchLog.i("there is old patch local with different version :" + oldVersion + ", curversion is " + curVersion);
               PatchLog.i("clean pacth local  ");
               PatchLog.i("check for new version ");
               break;
           case PATCH_CHECK_SAME_VERSION_SAME_PATCHID:
               // A same-version, same-id patch is described as loaded first and then rechecked, so
               // appPatchId doubles as the local id in this message.
               PatchLog.i("there is old patch local with  same version : " + curVersion + " and same patchId : " + appPatchId);
               PatchLog.i("load old patch first ");
               PatchLog.i("check for update ");
               break;
           case PATCH_CHECK_SAME_VERSION_OTHER_PATCHID:
               PatchLog.i("there is old patch local with  same version : " + curVersion);
               PatchLog.i("but patchId is different oldPatchId is : " + oldPatchId + ", appPatchId is " + appPatchId);
               PatchLog.i("clean pacth local  ");
               PatchLog.i("check for update ");
               break;
       }
    }

    @Override
    public void onPatchServiceStart() {
        PatchLog.i("start patch!!!  ");
    }

    @Override
    public void findPatchFileFail(String path) {
        // The path is only echoed into the message; no file access happens here.
        PatchLog.e("error: not found any apk/dex pathfile in  " + path);
    }

    @Override
    public void signatureSecurityCheckFail(int code) {
        // Any code other than 601 or 602 falls through with no output.
        switch(code) {
            case PATCH_SIGNATURE_CHECK_FAILED:
                PatchLog.e("error: signature check failed");
                break;
            case PATCH_SIGNATURE_VERIFY_FAILED:
                PatchLog.e("error: signature verify failed, the patch file should user the same signature with app");
                break;
        }
    }

    @Override
    public void unzipPatchFileFail() {
        PatchLog.e("error: unzipPatchFileFail");
    }

    @Override
    public void findDexFileFailFail(String path) {
        PatchLog.e("error: not found any .dex file in  " + path);
    }

    @Override
    public void checkApplicationIdFail(String applicationId, String currentApplicationId) {
        PatchLog.e("error: check applicationId fail , applicationId is  " + applicationId + ", but currentapplication is " + currentApplicationId);
    }

    @Override
    public void checkPatchIdFail(String appPatchId, String currentPatchId) {
        PatchLog.e("error: check patchid fail , appPatchId is  " + appPatchId + ", but currentpatchid is " + currentPatchId);
    }

    @Override
    public void patchTargetClass(String className) {
        PatchLog.i("patching  class  " + className);
    }

    @Override
    public void patchSuccess() {
        PatchLog.i("patch  sucess!!!!  ");
    }

    /**
     * An argument typed as Exception binds to this overload at compile time because it is more
     * specific; both overloads log the same way.
     */
    @Override
    public void patchFailed(final Exception e) {
       // PatchLog passes the throwable only to Android Log, and only when isLogOpen is true;
       // stderr gets the message without the stack trace.
       PatchLog.e("patch  failed!!!!  ",e);
    }
    @Override
    public void patchFailed(final Throwable e) {
        PatchLog.e("patch  failed!!!!  ",e);
    }
}
