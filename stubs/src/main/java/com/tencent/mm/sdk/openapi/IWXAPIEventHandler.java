/*
 * Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, before opensdk): marks a receiver of WeChat's
 * requests and responses; this tree's handler declares no callbacks of its own.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
}
