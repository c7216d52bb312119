/*
 * Holds the outcome of one request. The retcode is either RET_CODE_SUCCESS (200) or one of the
 * negative ERR_CODE values. The object also carries the HTTP status, an optional exception, a
 * description, a size and the elapsed time.
 */
package com.common.push.async_http;

import com.common.push.util.Tools;

public class BaseResponse {
	public static final int ERR_CODE_USER_CANCEL = -2;	
	public static final int ERR_CODE_NET = -1;
	public static final int ERR_CODE_JSON_PARSE = -3;
	public static final int ERR_CODE_GEO_PARSE = -4;
	public static final int ERR_CODE_SERVER = -5;
	public static final int ERR_CODE_TIMEOUT = -6;
	public static final String ERR_TEXT_JSON_PARSE = "解析数据失败";
	public static final int RET_CODE_SUCCESS = 200;
	private long duration;
	private Exception exception;
	/**
	 * Defaults to ERR_CODE_NET, so a response whose code is never set reads as a network error and
	 * isSuccess returns false.
	 */
	private int retcode = ERR_CODE_NET;
	private int httpCode;//http请求 的返回码

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

	protected String retdesc = "";

	public String getRetdesc() {
		return retdesc;
	}

	public void setRetdesc(String retdesc) {
		this.retdesc = retdesc;
	}

	/**
	 * Only retcode decides success. A response with httpCode 200 and retcode -3 is still a
	 * failure.
	 */
	public boolean isSuccess() {
		return retcode == RET_CODE_SUCCESS;
	}

	private long size = 0;

	public void setSize(long size) {
		this.size = size;
	}

	public long getSize() {
		return this.size;
	}

	public String getDebugInfo() {
		// Returns the description in parentheses, e.g. "(网络错误)", or "" when the description is
		// empty.
		return !Tools.isEmpty(getRetdesc()) ? "(" + getRetdesc() + ")" : "";
	}

	public int getHttpCode() {
		return httpCode;
	}

	public void setHttpCode(int httpCode) {
		this.httpCode = httpCode;
	}

}
