/*
 * Stand-in for the Meizu push SDK's SubAliasStatus: the result of a push-client request.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
