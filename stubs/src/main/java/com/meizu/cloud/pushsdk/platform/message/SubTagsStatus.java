/*
 * Stand-in for the Meizu push SDK's SubTagsStatus: the result of a push-client request.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
