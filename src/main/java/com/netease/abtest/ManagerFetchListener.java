/*
 * Routes fetch results back into CaseManager. A success passes the list and its request stamp to
 * updateCaseList, which decides whether the reply is still current. A failure is only logged and
 * leaves caseList null, so ActivityTracker can retry.
 */
package com.netease.abtest;

import com.netease.abtest.model.ExperimentCase;
import com.netease.abtest.fetch.CaseFetchListener;
import com.netease.abtest.util.AbTestLog;

import java.util.List;

class ManagerFetchListener implements CaseFetchListener {
    final CaseManager manager;

    ManagerFetchListener(CaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFetchSuccess(List<ExperimentCase> list, long timeStamp) {
        manager.updateCaseList(list, timeStamp);
    }

    @Override
    public void onFetchFail() {
        AbTestLog.log("fetchCaseList onQueryUserCaseListFail!");
    }
}
