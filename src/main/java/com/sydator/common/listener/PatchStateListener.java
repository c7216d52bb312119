/*
 * Public callback pair for a patch on an application becoming cleaned or modified.
 */
package com.sydator.common.listener;

public interface PatchStateListener {
    public void onPatchCleaned(String applicationId, String patchId);

    public void onPatchModified(String applicationId, String patchId);
}
