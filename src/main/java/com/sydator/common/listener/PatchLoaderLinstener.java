/*
 * Package-private callbacks for fetching patch info and then a patch file per application id;
 * DefaultPatchLoaderListener turns the file callbacks into State updates.
 */
package com.sydator.common.listener;

interface PatchLoaderLinstener {
    void onLoadPatchInfoStart();

    void onLoadPatchFileStart(String applicationId, String patchId);

    void onNoNewPatch(String applicationId);

    void onNoPatchFound(String applicationId, String patchId);

    void onLoaderPatchSuccess(String applicationId, String filePath, String patchId);

    void onLoaderPatchFailed(String applicationId, Throwable e);

    void onLoaderPatchInfoSuccess();

    void onLoaderPatchInfoFailed(Throwable e);
}
