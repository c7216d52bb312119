package com.netease.basiclib.http;

import plugin.webview.BaseRequestBuilder;

/** BaseRequestBuilder 的另一名称。 */
public abstract class BaseRequest extends BaseRequestBuilder {
}
