/*
 * Builds a file-backed or a URL-backed config holder, each of which starts loading inside its own
 * constructor.
 */
package com.netease.nrtc.utility.compat;

public final class CompatFactory {

    public static BaseCompat createLocal(String filePath, CompatInfo info) {
        return new LocalCompat(filePath, info);
    }

    public static BaseCompat createRemote(String remoteUrl, String localPath, CompatInfo info) {
        return new RemoteCompat(remoteUrl, localPath, info);
    }
}
