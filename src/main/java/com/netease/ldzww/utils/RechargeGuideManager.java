/*
 * Singleton that caches the guide text of the last RechargeGroup and a coin type; setGuide stores
 * the type both in memory and in AppPreferences, and getType falls back to the stored value when
 * the in-memory one is unset.
 */
package com.netease.ldzww.utils;

import com.netease.ldzww.http.model.RechargeGroup;

import plugin.webview.AppPreferences;

public class RechargeGuideManager {
	private static volatile RechargeGuideManager instance = null;
	private String guideText = null;
	/**
	 * -1 means not yet known in this process.
	 */
	private int type = -1;

	private RechargeGuideManager(){
	}

	public static RechargeGuideManager getInstance(){
		if(instance == null){
            synchronized (RechargeGuideManager.class){
                if(instance == null) {
                    instance = new RechargeGuideManager();
                }
            }
		}
		return instance;
	}

	/**
	 * A null group clears the guide text, but the type is still stored and persisted.
	 */
	public void setGuide(RechargeGroup group, int type){
        if(group != null) {
            guideText = group.getGuideText();
        } else {
            guideText = null;
        }
        this.type = type;
		AppPreferences.getInstance().setCoinInfo(type);
	}
	
	public String getGuideText(){
		return guideText;
	}

	/**
	 * Unlike setGuide, this changes only the in-memory value and does not persist it.
	 */
	public void setType(int type){
		this.type = type;
	}

	public int getType(){
		if(type != -1){
			return type;
		} else {
			// The stored value is cached here, so later calls skip AppPreferences unless it also
			// returned -1.
			type = AppPreferences.getInstance().getCoinInfo();
			return type;
		}
	}

}
