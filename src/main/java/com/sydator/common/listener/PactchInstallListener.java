/*
 * Package-private callback contract for checking a local patch and installing one: check start and
 * result, service start, each distinct failure kind, per-class progress and final success or
 * failure. DefaultInstallListener implements it.
 */
package com.sydator.common.listener;

interface PactchInstallListener {
    void onPatchCheckStart();

    /**
     * In DefaultInstallListener, code is one of the 603–606 constants that select which versions
     * and ids get logged.
     */
    void onPatchCheckResult(int code, String curVersion, String oldVersion, String appPatchId, String oldPatchId);

    void onPatchServiceStart();

    void findPatchFileFail(String path);

    void signatureSecurityCheckFail(int code);

    void unzipPatchFileFail();

    void findDexFileFailFail(String path);

    void checkApplicationIdFail(String applicationId, String currentApplicationId);

    void checkPatchIdFail(String appPatchId, String currentPatchId);

    void patchTargetClass(String className);

    void patchSuccess();

    /**
     * Two overloads exist; an Exception argument resolves to this one.
     */
    void patchFailed(Exception e);

    void patchFailed(Throwable e);
}
