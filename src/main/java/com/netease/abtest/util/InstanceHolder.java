/*
 * Holds the one JsonTool returned by JsonTool.getInstance, created when this class loads.
 */
package com.netease.abtest.util;

class InstanceHolder {
	static final JsonTool instance = new JsonTool();
}
