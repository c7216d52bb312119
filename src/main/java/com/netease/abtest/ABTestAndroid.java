/*
 * Public entry point of the A/B test client: one shared instance forwards configuration, case
 * registration, fetching and flag lookups to a single CaseManager. The expected order is init,
 * then registerCase for each case, then fetchCaseList. Lookups made before a fetch completes fall
 * back to the cached list or the caller's default. The enabled switch gates only fetching and
 * lookups; registration and configuration go through regardless. Most calls return this so they
 * can be chained.
 */
package com.netease.abtest;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.netease.abtest.config.ServerHost;
import com.netease.abtest.util.AbTestLog;

import java.util.List;

public class ABTestAndroid {
    public static ABTestAndroid getInstance() {
        // The holder class creates the instance once, on first access.
        return InstanceHolder.instance;
    }

    private Application application;
    /**
     * volatile because setEnable writes it without holding the lock that the readers take.
     */
    private volatile boolean enabled = true;

    //请使用getInstance
    ABTestAndroid() {
    }
    private CaseManager caseManager = new CaseManager();

    //初始化，传入Application实例、appKey和userId
    public ABTestAndroid init(Application application,@NonNull String appKey,@NonNull String userId) {
        // Only the first call with a non-null application takes effect; later calls are ignored,
        // even with another appKey or userId.
        if (application == null || this.application != null) {
            return this;
        }
        this.application = application;
        caseManager.registerApplication(application);
        caseManager.setAppKey(appKey);
        caseManager.setUserId(userId);
        return this;
    }

    //自定义host
    public ABTestAndroid setHost(@NonNull String host){
        ServerHost.setHost(host);
        return this;
    }

    //设置数据SDK回调
    public void setDataSDKCallback(ABTestDataSDKCallback callback){
        caseManager.setDataSdkCallback(callback);
    }

    //设置Debug模式
    public ABTestAndroid setDebug(boolean debug) {
        AbTestLog.setDebug(debug);
        return this;
    }

    //查看分流功能是否已开启
    public synchronized boolean isEnable() {
        return enabled;
    }

    //设置分流功能的开启状态
    public ABTestAndroid setEnable(boolean enable) {
        this.enabled = enable;
        return this;
    }

    //跳过case列表筛选
    public ABTestAndroid setForceSkipFilter(){
        // Once set, the flag stays on, and fetched lists are kept unfiltered.
        caseManager.forceSkipFilter();
        return this;
    }

    //注册case，传入caseId和caseName。
    public synchronized ABTestAndroid registerCase(int caseId,String caseName){
        caseManager.registerCase(caseId,caseName);
        return this;
    }

    //（deprecated）设置分流筛选数组
    /**
     * @param list 用于筛选的case ID数组
     * @return 当前 ABTestAndroid 实例
     */
    @Deprecated
    public synchronized ABTestAndroid registerCaseId(List<Integer> list) {
        caseManager.setFilterIds(list);
        return this;
    }

    //主动获取分流数据
    public synchronized ABTestAndroid fetchCaseList(String currentCaseName) {
        if(enabled){
            // With the switch off nothing is requested, so any previous list stays in place.
            caseManager.fetchCaseList(currentCaseName);
        }
        return this;
    }

    //根据caseName查询分流后的flag值。如查不到则返回传入的defaultValue
    /**
     * @param defaultValue 查不到 flag 时返回的值
     * @return 查询到的 flag 值
     */
    public synchronized int findFlagByCase(String caseName,int defaultValue) {
        // An empty or null name returns defaultValue without consulting the manager.
        if (enabled &&!TextUtils.isEmpty(caseName)) {
            return caseManager.findFlagByCase(caseName,defaultValue);
        }
        return defaultValue;
    }

    //(deprecated)根据caseId查询分流后的flag值。如查不到则返回传入的defaultValue
    /**
     * @param defaultValue 查不到 flag 时返回的值
     * @return 查询到的 flag 值
     */
    @Deprecated
    public synchronized int findFlagByCaseId(int caseId, int defaultValue) {
        if (enabled) {
            return caseManager.findFlagByCaseId(caseId, defaultValue);
        }
        return defaultValue;
    }
}
