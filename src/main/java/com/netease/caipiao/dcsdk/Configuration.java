/*
 * Holds the SDK's setup values: four required values come through the constructor, and optional
 * switches and lists are set through methods that each return this same instance, so calls can be
 * chained. Getters hand the stored values back unchanged. isValid checks only the constructor
 * values. Nothing is checked or copied when it is set, so a list passed in stays shared with the
 * caller.
 */
package com.netease.caipiao.dcsdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.netease.caipiao.dcsdk.constants.Constants;

import java.util.List;

public class Configuration {

    private Context context;
    private String appKey;
    private String deviceId;
    private String channel;
    private String customDomainName;
    /**
     * Starts as Constants.SNAPSHOT_MODE_DISABLE until setSnapshotMode replaces it.
     */
    private int snapshotMode = Constants.SNAPSHOT_MODE_DISABLE;
    private boolean debugMode = false;
    private boolean useCircle = false;
    private boolean forGame = false;
    /**
     * Stays null unless setAppPackageNames is called, so its getter can return null.
     */
    private List<String> appPackageNames = null;
    private boolean enableReportLocation = false;
    private boolean showFloatingMenu = false;
    /**
     * Toggled only by dynamicCollectMode and staticCollectMode, and the last of the two called
     * wins.
     */
    private int collectMode = Constants.COLLECT_MODE_STATIC;
    private boolean useHTTPS = false;
    /**
     * Like the other list fields, this stays null until its setter runs, so a reader of it must
     * handle null.
     */
    private List<String> customViewSimpleClassNames;
    private boolean checkNavigationBar = false;
    private boolean enablePageConfig = false;
    private List<String> fragmentPages;

    /**
     * Stores the arguments without checking them, so a half-built instance is possible and isValid
     * must be asked before use.
     */
    public Configuration(Context context, String appKey, String deviceId, String channel) {
        this.context = context;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.channel = channel;
    }

    /**
     * Only ever sets the flag to true. No method here turns it back off.
     */
    public Configuration checkNavigationBar(){
      this.checkNavigationBar = true;
      return this;
    }

    /**
     * Independent of setFragmentPages: enabling this does not fill the list, and setting the list
     * does not enable this.
     */
    public Configuration configPages(boolean enablePageConfig){
      this.enablePageConfig = enablePageConfig;
      return this;
    }

    public Configuration dynamicCollectMode() {
        collectMode = Constants.COLLECT_MODE_DYNAMIC;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public List<String> getAppPackageNames() {
        return appPackageNames;
    }

    public String getChannel() {
        return channel;
    }

    public int getCollectMode() {
        return collectMode;
    }

    public Context getContext() {
        return context;
    }

    public String getCustomDomainName() {
        return customDomainName;
    }

    public List<String> getCustomViewSimpleClassNames() { return customViewSimpleClassNames; }

    public String getDeviceId() {
        return deviceId;
    }

    public List<String> getFragmentPages(){
      return fragmentPages;
    }

    public int getSnapshotMode() {
        return snapshotMode;
    }

    public boolean isCheckNavigationBar(){
      return checkNavigationBar;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isEnablePageConfig(){
      return enablePageConfig;
    }

    public boolean isEnableReportLocation() {
        return enableReportLocation;
    }

    public boolean isForGame() {
        return forGame;
    }

    public boolean isShowFloatingMenu() {
        return showFloatingMenu;
    }

    public boolean isUseCircle() {
        return useCircle;
    }

    public boolean isUseHTTPS() {
        return useHTTPS;
    }

    /**
     * Returns true only when every constructor value is usable: a non-null context whose
     * application context is an Application, and a non-null, non-empty appKey, deviceId and
     * channel. For example, a channel of "" makes it false. Optional settings have no effect on
     * the result.
     */
    public boolean isValid() {
        return context != null && context.getApplicationContext() instanceof Application
                && !TextUtils.isEmpty(appKey)
                && !TextUtils.isEmpty(deviceId)
                && !TextUtils.isEmpty(channel);
    }

    public Configuration setAppPackageNames(List<String> appPackageNames) {
        this.appPackageNames = appPackageNames;
        return this;
    }

    public Configuration setCustomDomainName(String customDomainName) {
        this.customDomainName = customDomainName;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setEnableReportLocation(boolean enableReportLocation) {
        this.enableReportLocation = enableReportLocation;
        return this;
    }

    public Configuration setForGame(boolean forGame) {
        this.forGame = forGame;
        return this;
    }

    public Configuration setFragmentPages(List<String> fragmentPages){
        this.fragmentPages = fragmentPages;
        return this;
    }

    public Configuration setShowFloatingMenu(boolean showFloatingMenu) {
        this.showFloatingMenu = showFloatingMenu;
        return this;
    }

    /**
     * Takes any int without a range check, so the caller must pass a value the SDK understands.
     */
    public Configuration setSnapshotMode(int snapshotMode) {
        this.snapshotMode = snapshotMode;
        return this;
    }

    /**
     * Also sets the default, so calling it undoes an earlier dynamicCollectMode.
     */
    public Configuration staticCollectMode() {
        collectMode = Constants.COLLECT_MODE_STATIC;
        return this;
    }

    public Configuration useCircle(boolean useCircle) {
        this.useCircle = useCircle;
        return this;
    }

    public Configuration useHTTPS(boolean useHTTPS) {
        this.useHTTPS = useHTTPS;
        return this;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in
     * getCustomViewSimpleClassNames.
     */
    public Configuration watchCustomViews(List<String> customViewSimpleClassNames) {
        this.customViewSimpleClassNames = customViewSimpleClassNames;
        return this;
    }

}
