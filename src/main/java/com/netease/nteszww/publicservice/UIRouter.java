/*
 * Routing contract: check whether a Uri is handled, and open one, given as a Uri or a string, with
 * Bundle arguments.
 */
package com.netease.nteszww.publicservice;

import android.net.Uri;
import android.os.Bundle;

public interface UIRouter {
    /**
     * 是否支持打开Uri
     * 
     * @param uri
     */
    public boolean verifyUri(Uri uri);
    
    public boolean openUri(String uriString, Bundle args);
    
    public boolean openUri(Uri uri, Bundle args);
}
