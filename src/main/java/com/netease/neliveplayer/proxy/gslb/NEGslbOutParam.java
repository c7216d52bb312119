package com.netease.neliveplayer.proxy.gslb;

import org.json.JSONArray;

/**
 * Carries one lookup's results: request id, assigned pull URLs, tunable client rules, and a CDN
 * type that defaults to NULL.
 */
public final class NEGslbOutParam {
	/**
	 * requestId
	 */
	public String requestId;

	public enum CND_TYPE {
		NULL,
		WANGSU,
		DILIAN,
		SERVER_AUTO,
	};

	/**
	 * cdn类型
	 */
	public CND_TYPE cndType = CND_TYPE.NULL;

	/**
	 * 分配出来的拉流url
	 */
	public JSONArray pullUrls;

	/**
	 * 端上各种可调参数信息
	 */
	public GslbRules rules;
}
