/*
 * Declares an empty package-private class with no members.
 */
package com.netease.caipiao.dcsdk.callback.type;

class ViewInfoClosure {
}
