/*
 * Sends user feedback to a remote stats service and fetches replies to it. Each call builds a
 * form-encoded POST, uses a fresh HTTP client with proxy settings applied, and shuts that client
 * down in a finally block. sendNewFeedBack opens a thread and returns the feedback id the server
 * assigns. sendAddedFeedBack adds to an existing 16-character id and returns a status code.
 * getReplyByFeedBackIds reads replies for a list of ids and then acknowledges them through
 * reportFeedbackIds. Every entry point returns an empty or zero result when Galaxy2 has not been
 * initialised, and network or JSON failures end in those same default results.
 */
package com.netease.galaxy;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods. Each call blocks the calling thread on network I/O for up to its
 * connect and read timeouts, and getReplyByFeedBackIds can make two such requests in a row.
 */
final class FeedbackClient {

    /**
     * Tells the server that replies for these ids were received, by posting them as one
     * comma-joined fids field. The outcome is never passed back, so the caller cannot tell a
     * failed acknowledgement from a successful one.
     */
    private static void reportFeedbackIds(List<String> ids) {
        if (!Galaxy2.hasInited()) {
            return;
        }

        Context context = Galaxy2.getContext();
        if (ids != null && ids.size() > 0) {
            HttpPost httppost = new HttpPost(
                    "http://stats.example/fb/receive");
            List<NameValuePair> values = new ArrayList<NameValuePair>();
            // Joins the ids with commas and no trailing separator, e.g. ["a","b","c"] becomes
            // "a,b,c". A single id is sent as it is.
            String idsstr = "";
            int size = ids.size();
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    idsstr += ("," + ids.get(i));
                } else {
                    idsstr = ids.get(i);
                }
            }
            NameValuePair fids = new BasicNameValuePair("fids", idsstr);
            values.add(fids);

            // Declared outside the try so the finally block can shut down the connection manager
            // even when execute throws.
            DefaultHttpClient client = null;
            try {
                httppost.setEntity(new UrlEncodedFormEntity(values, "UTF-8"));
                client = new DefaultHttpClient();
                GalaxyUtils.applyProxy(client, context);
                // Connect and read timeouts of 15000 ms each.
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
                HttpResponse response = client.execute(httppost);
                // A non-200 status, an unparsable body, a state other than "ok" and success all
                // end the same way: the method returns with nothing recorded.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String str = EntityUtils.toString(response.getEntity());
                    if (str != null) {
                        try {
                            JSONObject obj = new JSONObject(str);
                            String state = obj.getString("s");
                            if (state.equals("ok")) {
                                return;
                            } else {
                                // Do nothing
                            }
                        } catch (JSONException e) {
                            return;
                        }
                    }
                }
            } catch (ClientProtocolException e) {
                // Do nothing
            } catch (IOException e) {
                // Do nothing
            } finally {
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }
        }
    }

    /**
     * Fetches replies for the given ids and turns each element of the returned JSON array into a
     * ReplyModel, using the keys t, fid and c. Returns an empty list when not initialised, when
     * ids is null or empty, or when the request fails. The ids are acknowledged only after the
     * whole array has been read.
     */
    public static List<ReplyModel> getReplyByFeedBackIds(List<String> ids) {
        // Reply times must match this pattern. A value that does not match makes parse throw
        // ParseException, which the generic catch absorbs, so the replies built so far are
        // returned and the ids are not acknowledged.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Always the object that is returned, so callers never get null. It may be partly filled
        // if parsing stops midway.
        List<ReplyModel> replys = new ArrayList<ReplyModel>(0);
        if (!Galaxy2.hasInited()) {
            return replys;
        }
        Context context = Galaxy2.getContext();
        if (ids != null && ids.size() > 0) {
            HttpPost httppost = new HttpPost(
                    "http://stats.example/fb/reply");
            List<NameValuePair> values = new ArrayList<NameValuePair>();
            // Same comma join as in reportFeedbackIds, made by appending a separator after every
            // id except the last.
            StringBuffer fids = new StringBuffer();
            int size = ids.size();
            for (int i = 0; i < size; i++) {
                fids.append(ids.get(i));
                if (i != (size - 1)) {
                    fids.append(",");
                }
            }
            NameValuePair fidspair = new BasicNameValuePair("fids",
                    fids.toString());
            values.add(fidspair);
            DefaultHttpClient client = null;
            try {
                httppost.setEntity(new UrlEncodedFormEntity(values, "UTF-8"));
                client = new DefaultHttpClient();
                GalaxyUtils.applyProxy(client, context);
                // Uses shorter 5000 ms timeouts than the other requests.
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
                HttpResponse response = client.execute(httppost);
                if (response.getStatusLine().getStatusCode() == 200) {
                    // Decodes the body as UTF-8 explicitly. The other responses are read with
                    // EntityUtils' default charset handling.
                    String str = EntityUtils.toString(response.getEntity(), "UTF-8");
                    if (str != null) {
                        try {
                            JSONArray replyarr = new JSONArray(str);
                            int len = replyarr.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = replyarr.getJSONObject(i);
                                ReplyModel reply = new ReplyModel();
                                reply.setTime(format.parse(obj.getString("t")));
                                reply.setFid(obj.getString("fid"));
                                reply.setContent(obj.getString("c"));
                                replys.add(reply);
                            }
                            // Reached only when every element parsed. This runs a second blocking
                            // request on the same thread before the list is returned.
                            reportFeedbackIds(ids);
                        } catch (JSONException e) {

                        }
                    }
                }
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            } catch (Exception e) {

            } finally {
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }
        }
        return replys;
    }

    /**
     * Adds a message to an existing feedback thread. Returns 200 on success, 201 for a non-200
     * HTTP status and 203 when the server's s field is not "ok". Returns 0 when not initialised,
     * when the app key is empty, when the arguments are rejected, or when the request or JSON
     * parsing fails.
     */
    public static int sendAddedFeedBack(String fid, String content) {
        int postResult = 0;
        if (!Galaxy2.hasInited()) {
            return postResult;
        }

        Context context = Galaxy2.getContext();
        String id = GalaxyUtils.getAppKey(context);
        // Without an app key there is nothing to send the message under, so 0 is returned before
        // any network work.
        if (id == null || id.equals("")) {
            return postResult;
        }

        // Sends only a non-null fid of exactly 16 characters and non-null content; otherwise no
        // request is made and postResult stays 0.
        if (fid != null && content != null && fid.length() == 16) {
            HttpPost httpost = new HttpPost(
                    "http://stats.example/fb/feedback");
            List<NameValuePair> values = new ArrayList<NameValuePair>();
            NameValuePair idpair = new BasicNameValuePair("id", id);
            values.add(idpair);
            NameValuePair fidpair = new BasicNameValuePair("fid", fid);
            values.add(fidpair);
            NameValuePair cpair = new BasicNameValuePair("c", content);
            values.add(cpair);
            DefaultHttpClient client = null;
            try {
                httpost.setEntity(new UrlEncodedFormEntity(values, "UTF-8"));
                client = new DefaultHttpClient();
                GalaxyUtils.applyProxy(client, context);
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
                HttpResponse response = client.execute(httpost);
                int statuscode = response.getStatusLine().getStatusCode();
                if (statuscode != 200) {
                    // A return inside the try still runs the finally block, so the client is shut
                    // down on every early exit.
                    return 201;
                }
                String str = EntityUtils.toString(response.getEntity());
                if (str == null) {
                    return 0;
                }
                try {
                    JSONObject obj = new JSONObject(str);
                    String state = obj.getString("s");
                    if (!state.equals("ok")) {
                        return 203;
                    }
                } catch (JSONException e) {
                    return 0;
                }
                // Reached only when the response parsed and its s field equals "ok".
                postResult = 200;
            } catch (ClientProtocolException e) {
                return 0;
            } catch (IOException e) {
                return 0;
            } catch (Exception e) {
                return 0;
            } finally {
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }
        }
        return postResult;
    }

    /**
     * Opens a new feedback thread and returns the fid the server assigns. Returns an empty string
     * when not initialised, when the app key is empty or content is null, on any network or JSON
     * failure, or when the server answers with fid "err". A null nick is sent as an empty string.
     */
    public static String sendNewFeedBack(String nick, String content) {
        String fid = "";
        if (!Galaxy2.hasInited()) {
            return fid;
        }

        Context context = Galaxy2.getContext();
        String id = GalaxyUtils.getAppKey(context);
        if (id == null || id.equals("")) {
            return fid;
        }

        if (content == null) {
            return fid;
        }

        if (nick == null) {
            nick = "";
        }

        HttpPost httpost = new HttpPost("http://stats.example/fb/feedback");
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        NameValuePair idpair = new BasicNameValuePair("id", id);
        values.add(idpair);
        // Besides the app key, nick and content, the form carries the device id (u), app version
        // name (v), OS release (o), channel (mid) and device model (m).
        NameValuePair deviceid = new BasicNameValuePair("u", GalaxyUtils.getDeviceUniqueId(context));
        values.add(deviceid);
        NameValuePair apprevision = new BasicNameValuePair("v", GalaxyUtils.getAppVersionName(context));
        values.add(apprevision);
        NameValuePair os = new BasicNameValuePair("o", Build.VERSION.RELEASE);
        values.add(os);
        NameValuePair marketid = new BasicNameValuePair("mid", GalaxyUtils.getChannel(context));
        values.add(marketid);
        NameValuePair npair = new BasicNameValuePair("n", nick);
        values.add(npair);
        NameValuePair cpair = new BasicNameValuePair("c", content);
        values.add(cpair);
        NameValuePair mpair = new BasicNameValuePair("m", Build.MODEL);
        values.add(mpair);

        DefaultHttpClient client = null;
        try {
            httpost.setEntity(new UrlEncodedFormEntity(values, "UTF-8"));
            client = new DefaultHttpClient();
            GalaxyUtils.applyProxy(client, context);
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
            HttpResponse response = client.execute(httpost);
            int statuscode = response.getStatusLine().getStatusCode();
            if (statuscode != 200) {
                return fid;
            }
            String str = EntityUtils.toString(response.getEntity());
            if (str == null) {
                return fid;
            }
            try {
                JSONObject obj = new JSONObject(str);

                fid = obj.getString("fid");
                // The literal "err" is mapped to the same empty result as a failure, so callers
                // only need to check for an empty string.
                if (fid.equals("err")) {
                    fid = "";
                }
            } catch (JSONException e) {
                return fid;
            }
        } catch (ClientProtocolException e) {
            return fid;
        } catch (IOException e) {
            return fid;
        } catch (Exception e) {
            return fid;
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }

        return fid == null ? "" : fid;
    }
}
