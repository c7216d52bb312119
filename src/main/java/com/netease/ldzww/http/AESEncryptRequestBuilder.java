/*
 * Turns a string map into a URL-encoded key=value query string, encrypts its UTF-8 bytes with the
 * key AesKeyProvider returns for this builder's getPath(), and encodes the ciphertext with
 * StringUtils; subclasses call getAESEncryptedString to get that text. Each method except
 * _access$super first asks the static $ledeIncementalChange hook whether it has a patch for that
 * method's identifier and, if so, returns the dispatched result instead of running its own body.
 */
package com.netease.ldzww.http;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import plugin.webview.AesKeyProvider;
import plugin.webview.RequestBuilder;
import plugin.webview.StringUtils;

public abstract class AESEncryptRequestBuilder extends RequestBuilder {
    /**
     * Patch hook shared by all instances; while it is null, every method runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    protected String getAESEncryptedString(Map<String, String> params) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1358655070, new Object[]{params})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1358655070, params);
        }
        String data = "";

        String originData = params2String(params);

        // The key is looked up on each call; nothing is cached here.
        String key = AesKeyProvider.getInstance().getKey(getPath());
        try {
            // Any exception from key decoding, encryption or encoding is printed and data stays
            // "", so callers get an empty string rather than an exception.
            data = StringUtils.encode(StringUtils.encrypt(StringUtils.decodeKey(key), originData.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    private boolean needEncrypt(RequestBuilder builder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -154875684, new Object[]{builder})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -154875684, builder);
        }
        return (builder instanceof AESEncryptRequestBuilder);
    }

    private static String params2String(Map<String, String> params) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 441160799, new Object[]{params})) return (String) $ledeIncementalChange.accessDispatch(null, 441160799, params);
        // A null or empty map yields "", which getAESEncryptedString then encrypts like any other
        // text.
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(256);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key or value are dropped entirely; e.g. {a:"1", b:null, c:"x y"}
            // gives "a=1&c=x+y", in the map's iteration order.
            if (key == null || value == null) {
                continue;
            }
            sb.append(key);
            sb.append('=');
            try {
                sb.append(URLEncoder.encode(value, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append("");
            }
            sb.append('&');
        }
        // Strips the trailing '&'; when every entry was skipped the builder is empty and nothing
        // is removed.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public boolean isEncrypted(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2005570373, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 2005570373)).booleanValue();
        }
        return true;
    }

    // Lets a patch reach the superclass implementation.
    public Object _access$super(Object o, int i, Object[] os) {
        return i == 2005570373 ? new Boolean(super.isEncrypted()) : null;
    }

}
