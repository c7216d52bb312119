// Stand-in for the NIM IM/AV-chat SDK: an attachment that is a file (path, size, md5, url, name) plus what the
// subclass adds through load/save.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.r.a.b;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;

    public FileAttachment() {
    }

    public FileAttachment(String json) {
        try {
            JSONObject object = new JSONObject(json);
            path = object.optString("path", null);
            size = object.optLong("size");
            md5 = object.optString("md5", null);
            url = object.optString("url", null);
            displayName = object.optString("name", null);
            load(object);
        } catch (JSONException e) {
            // not JSON: an empty attachment
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    protected abstract void load(JSONObject json);

    protected abstract void save(JSONObject json);

    protected abstract b storageType();

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            if (!send && path != null) {
                object.put("path", path);
            }
            object.put("size", size);
            object.put("md5", md5);
            object.put("url", url);
            object.put("name", displayName);
            save(object);
        } catch (JSONException e) {
            // keys are never null
        }
        return object.toString();
    }
}
