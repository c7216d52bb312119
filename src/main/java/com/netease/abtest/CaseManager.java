/*
 * Holds the registered experiment cases and the server-assigned case list, and answers flag
 * lookups from them. fetchCaseList clears the list, stamps the request with the current time and
 * hands a listener to CaseFetcher. updateCaseList accepts only the reply carrying the latest
 * stamp, filters it and passes it to the data callback. Lookups search the live list first, then
 * the list CaseListStore last persisted, then return the caller's default. Every method that reads
 * or changes this state holds the instance lock, so these steps never interleave.
 */
package com.netease.abtest;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.netease.abtest.model.ExperimentCase;
import com.netease.abtest.fetch.CaseFetcher;
import com.netease.abtest.util.AbTestLog;
import com.netease.abtest.util.CaseListStore;
import com.netease.abtest.util.JsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaseManager {

    private Application application;
    private String appKey = "";
    private String userId = null;
    String currentCaseName = null;
    /**
     * Null means no reply has been accepted since the last fetch began, and ActivityTracker reads
     * it to decide whether to fetch again. An empty list means a reply arrived but no case was
     * kept.
     */
    List<ExperimentCase> caseList;
    /**
     * When non-null, it replaces the registered IDs as the filter.
     */
    private List<Integer> filterIds;
    //存储caseName和caseId的关系
    private HashMap<String, Integer> caseIdMap = new HashMap<>();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityTracker(this);
    private CaseFetcher fetcher = new CaseFetcher();
    private boolean forceSkipFilter;
    private ABTestDataSDKCallback dataSdkCallback;
    /**
     * Stamp of the latest request; replies carrying any other stamp are dropped.
     */
    private long fetchTime;
    /**
     * Keeps the callback from firing more than once per fetch.
     */
    private boolean dataSent;

    CaseManager() {
    }

    void registerApplication(Application application) {
        this.application = application;
        // From now on, lifecycle events reach ActivityTracker, which can retry a fetch.
        this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    void setAppKey(String appKey) {
        if (!TextUtils.isEmpty(appKey)) {
            this.appKey = appKey;
        }
    }

    void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        }
    }

    void registerCase(int caseId, String caseName) {
        // The first registration of a name wins; a repeat with another ID is logged and ignored.
        // Different names may still share an ID.
        if (TextUtils.isEmpty(caseName) || caseIdMap.containsKey(caseName)) {
            AbTestLog.log("registerCase fail");
        } else {
            caseIdMap.put(caseName, caseId);
        }
    }

    void setFilterIds(List<Integer> filterIds) {
        if (filterIds != null) {
            this.filterIds = filterIds;
        }
    }

    void forceSkipFilter() {
        this.forceSkipFilter = true;
    }

    void setDataSdkCallback(ABTestDataSDKCallback callback) {
        AbTestLog.log("setDataSDKCallback");
        this.dataSdkCallback = callback;
        // Delivering right away covers a callback that is set after the list has already arrived.
        deliverCaseList();
    }

    private void deliverCaseList() {
        synchronized (this) {
            // Nothing is sent before a reply is accepted, twice for one fetch, or without a
            // receiver.
            if (caseList == null || dataSent || dataSdkCallback == null) {
                return;
            }
            // The copy carries only caseId and flag, so the callback and the stored cache see just
            // those fields.
            List<ExperimentCase> list = new ArrayList<>();
            for (ExperimentCase experimentCase : caseList) {
                ExperimentCase e = new ExperimentCase();
                e.setCaseId(experimentCase.getCaseId());
                e.setFlag(experimentCase.getFlag());
                list.add(e);
            }
            String data;
            try {
                data = JsonTool.getInstance().serialize(list);
                if (data == null) {
                    AbTestLog.log("handleSuccess something went wrong with serializeToString");
                    return;
                }
                AbTestLog.log("callback data sdk");
                dataSdkCallback.onNewList(data);

                // The cache is written only here, so it is refreshed only when a callback is set
                // and serialization succeeds.
                CaseListStore.saveList(application, data);
            } catch (Exception e) {
                e.printStackTrace();
                AbTestLog.log(e.getMessage());
                return;
            }
            // Reached only after a successful send, so a failed attempt can be retried by the next
            // setDataSdkCallback.
            dataSent = true;
        }
    }

    void fetchCaseList(String currentCaseName) {
        synchronized (this) {
            AbTestLog.log("fetchCaseList name:" + currentCaseName);
            // Without init no request is made and the previous state is kept.
            if (application != null) {
                caseList = null;
                this.currentCaseName = currentCaseName;
                // Example: a fetch at 1000 is followed by one at 1005; a late reply stamped 1000
                // no longer matches and is dropped in updateCaseList.
                fetchTime = System.currentTimeMillis();
                dataSent = false;
                fetcher.fetch(application, appKey,currentCaseName, userId, new ManagerFetchListener(this), fetchTime);
            }
        }
    }

    void updateCaseList(List<ExperimentCase> list, long timeStamp) {
        synchronized (this) {
            AbTestLog.log("updateCaseList");
            // 只处理最近一次请求的结果
            if (fetchTime != timeStamp) {
                return;
            }
            if (list == null) {
                // A null reply becomes an empty list, so caseList is non-null and the fetch counts
                // as finished.
                this.caseList = new ArrayList<>();
            } else {
                this.caseList = list;
                // The received list is filtered in place; nothing is copied.
                if (!forceSkipFilter) {
                    if (filterIds != null) {
                        // Walking backwards keeps the remaining indices valid during removal.
                        // Example: IDs 1, 2, 3 with filterIds containing only 2 leave just case 2.
                        for (int i = caseList.size() - 1; i >= 0; --i) {
                            ExperimentCase experimentCase = caseList.get(i);
                            boolean hit = true;
                            for (Integer integer : filterIds) {
                                if (experimentCase.getCaseId() == integer) {
                                    hit = false;
                                }
                            }
                            if (hit) {
                                caseList.remove(i);
                            }
                        }
                    } else {
                        // Without filterIds, only cases whose ID was registered through
                        // registerCase survive.
                        for (int i = caseList.size() - 1; i >= 0; --i) {
                            ExperimentCase experimentCase = caseList.get(i);
                            if (!caseIdMap.containsValue(experimentCase.getCaseId())) {
                                caseList.remove(i);
                            }
                        }
                    }
                }
            }
            // Signals completion through the fetcher before handing the list to the data callback.
            fetcher.notifyAction(application, "com.netease.abtest.fetch_list_done");
            deliverCaseList();
        }
    }


    int findFlagByCase(@NonNull String caseName, int defaultFlag) {
        synchronized (this) {
            AbTestLog.log("findFlagByCase name:" + caseName);
            //先尝试本地获取
            if (caseList != null && caseList.size() > 0) {
                // A name that was never registered skips both searches and yields defaultFlag.
                if (caseIdMap.containsKey(caseName)) {
                    int caseId = caseIdMap.get(caseName);
                    for (ExperimentCase temp : caseList) {
                        if (temp.getCaseId() == caseId) {
                            return temp.getFlag();
                        }
                    }
                }
            }

            AbTestLog.log("findFlagByCase name:" + caseName + "search fail, try with cache");

            // 本地未获取到，则尝试恢复缓存值再次获取
            List<ExperimentCase> cacheCaseList = CaseListStore.getList(application);
            if (cacheCaseList != null && cacheCaseList.size() > 0) {
                if (caseIdMap.containsKey(caseName)) {
                    int caseId = caseIdMap.get(caseName);
                    for (ExperimentCase temp : cacheCaseList) {
                        if (temp.getCaseId() == caseId) {
                            return temp.getFlag();
                        }
                    }
                }
            }
            // 缓存中也未找到
            AbTestLog.log("findFlagByCase name:" + caseName + "all fail, return default:"+defaultFlag);
            return defaultFlag;
        }
    }

    int findFlagByCaseId(int caseId, int defaultFlag) {
        synchronized (this) {
            AbTestLog.log("findFlagByCase Id:" + caseId);
            //先尝试本地获取
            if (caseList != null && caseList.size() > 0) {
                // Matches the ID directly, so cases never registered by name can be found too.
                for (ExperimentCase temp : caseList) {
                    if (temp.getCaseId() == caseId) {
                        return temp.getFlag();
                    }
                }
            }
            // 本地未获取到，则尝试恢复缓存值再次获取
            AbTestLog.log("findFlagByCase Id:" + caseId + "search fail, try with cache");

            List<ExperimentCase> cacheCaseList = CaseListStore.getList(application);
            if (cacheCaseList != null && cacheCaseList.size() > 0) {
                for (ExperimentCase temp : cacheCaseList) {
                    if (temp.getCaseId() == caseId) {
                        return temp.getFlag();
                    }
                }
            }
            AbTestLog.log("findFlagByCase Id:" + caseId + "all fail, return default:"+defaultFlag);
            return defaultFlag;
        }
    }

}
