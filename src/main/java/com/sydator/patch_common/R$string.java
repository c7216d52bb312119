/*
 * Holds the generated integer resource ID for the app_name string resource.
 */
package com.sydator.patch_common;

final class string {
	   public static int app_name = 0x7f020000;
}
