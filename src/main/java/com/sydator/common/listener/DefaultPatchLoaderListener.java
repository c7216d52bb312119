/*
 * Reacts to patch download events by logging and, for file-level events, pushing a new State for
 * the application id into the PatchManager singleton. Download start records DOWNLOADING, no patch
 * found records CLEANED and success records MODIFIED with the file path. The last two also send a
 * broadcast carrying the same state constant after the state update. Info-fetch events and
 * failures only log, so a failed download leaves the DOWNLOADING state in place.
 */
package com.sydator.common.listener;

import com.sydator.common.PatchManager;
import com.sydator.common.log.PatchLog;
import com.sydator.common.model.State;

public class DefaultPatchLoaderListener implements PatchLoaderLinstener{
    @Override
    public void onLoadPatchInfoStart() {
        PatchLog.i("start load patch info from net ");
    }

    @Override
    public void onLoadPatchFileStart(String applicationId,final String patchId) {
        PatchLog.i("start load patch file  :" + applicationId);
        PatchManager.getInstance().refreshPluginState(applicationId,new State(State.DOWNLOADING,patchId));
    }

    @Override
    public void onNoNewPatch(String applicationId) {
        PatchLog.i("there is no new patch :" + applicationId);
    }

    @Override
    public void onNoPatchFound(String applicationId,String patchId) {
        PatchLog.i("get patchinfo sucess,but there is no patch with application "  + applicationId);
        // The state is refreshed before the broadcast goes out, in both this method and the
        // success method.
        PatchManager.getInstance().refreshPluginState(applicationId,new State(State.CLEANED,patchId));
        PatchManager.getInstance().sendPatchBroadcast(applicationId,patchId,State.CLEANED);
    }

    @Override
    public void onLoaderPatchSuccess(String applicationId, String filePath,String patchId) {
        PatchLog.i("get patch file success : " + filePath);
        State state = new State(State.MODIFIED,patchId);
        // Only the success path sets a file; the other States keep the empty default path.
        state.setFile(filePath);
        PatchManager.getInstance().refreshPluginState(applicationId,state);
        PatchManager.getInstance().sendPatchBroadcast(applicationId,patchId,State.MODIFIED);
    }

    @Override
    public void onLoaderPatchFailed(String applicationId ,final Throwable e) {
        // Failures are logged at info level, and the throwable reaches logcat only when
        // PatchLog.isLogOpen is true.
        PatchLog.i("get patch file failed : " + applicationId, e);
    }

    @Override
    public void onLoaderPatchInfoSuccess() {
        PatchLog.i("get patch info success  ");
    }

    @Override
    public void onLoaderPatchInfoFailed(final Throwable e) {
        PatchLog.i("get patch info failed : ", e);
    }
}
