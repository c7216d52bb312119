/*
 * Stand-in for the Meizu push SDK's PushSwitchStatus: the result of a push-client request.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
