/*
 * Sends HTTP requests described by HttpRequestData through one Apache HttpClient built at
 * construction, and turns each response into an InputStream or an exception. The client's
 * parameters add a WAP proxy when the device is on a WAP APN. Its https scheme uses
 * MySSLSocketFactory, which is backed by the platform's default trust manager. executeHttpRequest
 * keeps the last request in httpRequest so abort can cancel it, and records the response length
 * and WML flag for the caller to read afterwards. Checked exceptions leave it undeclared through
 * sneakyThrow.
 */
package com.common.push.net;

import android.content.Context;
import android.content.Intent;
import android.util.Xml;

import com.common.push.Log.AppLog;
import com.common.push.util.DeviceInfo;
import com.common.push.util.Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlSerializer;

public class HttpEngine {
    private static final String TAG = HttpEngine.class.getName();
    /**
     * Static, so each constructor call overwrites it for all instances; it feeds client creation
     * and createHttpsConnection, and setTimoutMs does not change it.
     */
    private static int TIMEOUT = 1000 * 20;

    /**
     * Extra headers sent with every request after the fixed ones; they persist across calls until
     * reset clears them.
     */
    private HashMap<String, String> headers = new HashMap<String, String>();

    /**
     * Content length of the last 200 response, negative when the server did not state it; other
     * status codes leave the previous value in place.
     */
    long length = -1;
    /**
     * True when the last response had a Content-Type containing vnd.wap.wml; cleared at the start
     * of each request.
     */
    private boolean wapWML = false;
    /**
     * The request most recently built by executeHttpRequest, kept so abort can reach it from
     * outside the call.
     */
    HttpRequestBase httpRequest = null;
    Intent intent;
    private Context mContext;

    public boolean isWapWML() {
		return wapWML;
	}

	public long getLength() {
        return length;
    }

    private HttpClient httpClient;

    public HttpEngine(Context context, int timeout) {
        this.mContext = context;
        // TIMEOUT must be set before createHttpClient runs, because createHttpParams reads it for
        // the connect and read timeouts.
        TIMEOUT = timeout;
        httpClient = createHttpClient();
    }

    /**
     * Aborts only the most recent request; before any request has been built it does nothing.
     */
    public void abort() {
        if (httpRequest != null)
            httpRequest.abort();
        return;
    }

    public void addHeader(String header, String value) {
        this.headers.put(header, value);
    }

    public void reset() {
        headers.clear();
    }

    /**
     * Changes the read and connect timeouts on the existing client for later requests, without
     * touching the static TIMEOUT.
     */
    public void setTimoutMs(int timeoutMs) {
        this.httpClient.getParams().setIntParameter(
                CoreConnectionPNames.SO_TIMEOUT, timeoutMs);
        this.httpClient.getParams().setIntParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutMs);
    }

    /**
     * Returns the body stream for 200, a generated XML stream for 301 or 302, and null for an
     * empty URL. Other statuses throw ServerErrorException, timeouts NetworkTimeoutException, and
     * other failures NetworkErrorException, all rethrown unchecked.
     */
    public InputStream executeHttpRequest(HttpRequestData hrd) {
        try {
            InputStream inputStream = null;
            wapWML = false;

            // A null, empty or blank URL returns before any request is built, so httpRequest still
            // refers to the previous request.
            if (hrd.getUrl() == null
                    || hrd.getUrl().trim().length() == 0) {
                return null;
            }

            try {
                if (hrd.isGet()) {
                    this.httpRequest = new HttpGet(hrd.getUrl());
                } else {
                    this.httpRequest = new HttpPost(hrd.getUrl());
                }

                // User-Agent, gzip and cookie headers are set only for app URLs; setAppUrl(false)
                // also turns gzip off in the request data.
                if (hrd.isAppUrl()) {
                    if (HttpRequestData.userAgent != null) {
                        httpRequest.setHeader("User-Agent",
                                HttpRequestData.userAgent);
                    }
                    if (hrd.isGzip())
                        httpRequest.setHeader("Accept-Encoding", "gzip");

                    if (hrd.getCookie() != null)
                        httpRequest.setHeader("Cookie", hrd.getCookie());

                }

                httpRequest.setHeader("Connection", "Keep-Alive");
                // Only a POST with non-null data gets a body and the form Content-Type; a POST
                // with null data is sent without a body.
                if (!hrd.isGet() && hrd.getData() != null) {
                    HttpEntity entity = new ByteArrayEntity(hrd.getData());
                    httpRequest.setHeader("Content-Type",
                            "application/x-www-form-urlencoded");
                    ((HttpPost) httpRequest).setEntity(entity);

                }

                // These use addHeader, so a name already set above, such as User-Agent, is sent
                // twice rather than replaced.
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    httpRequest.addHeader(header.getKey(), header.getValue());
                }

                // Redirect following is turned off in createHttpClient, so 301 and 302 responses
                // reach the switch below instead of being followed.
                HttpResponse response = httpClient.execute(httpRequest);
                int statusCode = response.getStatusLine().getStatusCode();
                Header[] contentTypes = response.getHeaders("Content-Type");
                if (contentTypes != null) {
                    for (Header t_header : contentTypes) {
                        if (t_header != null
                                && t_header.getValue() != null
                                && t_header.getValue().contains(
                                "vnd.wap.wml")) {
                            wapWML = true;
                            break;
                        }
                    }
                }

                switch (statusCode) {
                    case HttpStatus.SC_OK:
                        if (response != null) {
                            // The stream stays tied to the pooled connection, so the caller has to
                            // read it through and close it.
                            inputStream = response.getEntity().getContent();
                            length = response.getEntity().getContentLength();
                            //保存cookie
                            Header[] cookies = response.getHeaders("Set-Cookie");
                            // Only the first Set-Cookie value with the fixed prefix is copied into
                            // hrd, so a later request with the same hrd sends it back; if none
                            // matches, the old cookie stays.
                            for (int i = 0; i < cookies.length; i++) {
                                String cookie = cookies[i].getValue();
                                if (cookie.startsWith("LDHUI_SESS")) {
                                    hrd.setCookie(cookie);
                                    break;
                                }
                            }
                        }
                        break;

                    case HttpStatus.SC_MOVED_PERMANENTLY:
                    case HttpStatus.SC_MOVED_TEMPORARILY: {
                        // 替换XML供应用使用
                        XmlSerializer serializer = Xml.newSerializer();
                        StringWriter writer = new StringWriter();
                        serializer.setOutput(writer);
                        serializer.startDocument("UTF-8", true);
                        serializer.startTag("", "lottery");
                        serializer.startTag("", "result");
                        serializer.text("1");
                        serializer.endTag("", "result");
                        serializer.endTag("", "lottery");
                        serializer.endDocument();

                        String temp = writer.toString();

                        inputStream = new ByteArrayInputStream(temp.getBytes(), 0,
                                temp.length());
                    }
                    break;

                    default:
                        AppLog.info(TAG, "Got response: HTTP Code: " + statusCode);
                        String errordDescription = "";
                        if (response != null) {
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            InputStream input = null;
                            try {
                                // If getContent fails, input stays null, the read loop below
                                // throws, and its own catch swallows that, leaving the description
                                // empty.
                                input = response.getEntity().getContent();
                            } catch (Exception e) {

                            }

                            try {
                                int b;
                                while ((b = input.read()) != -1) {
                                    output.write(b);
                                }

                                byte[] data = output.toByteArray();

                                errordDescription = new String(data);

                                AppLog.info(TAG, "Error Description: "
                                        + errordDescription);

                            } catch (Exception e) {

                            }
                            AppLog.info(TAG,
                                    "StatusLine: "
                                            + response.getStatusLine().toString());
                            // Consuming the rest of the entity releases the connection back to the
                            // pool before the exception leaves.
                            response.getEntity().consumeContent();
                        }

                        ServerErrorException sError = new ServerErrorException();
                        sError.setHttpCode(statusCode);
                        // Both branches throw; the body text is attached as errordJson only when
                        // non-empty, so callers check getHttpCode and getErrordJson.
                        if (Tools.isEmpty(errordDescription))
                            throw sError;
                        else {
                            sError.setErrordJson(errordDescription);
                            throw sError;
                        }
                }
            } catch (ConnectTimeoutException e) {
                // Connect and read timeouts both become NetworkTimeoutException, with the stack
                // trace text appended to the message instead of being kept as a cause.
                throw new NetworkTimeoutException(e.getMessage() + "\n"
                        + Tools.getStackTrace(e));
            } catch (SocketTimeoutException e) {
                throw new NetworkTimeoutException(e.getMessage() + "\n"
                        + Tools.getStackTrace(e));
            } catch (ServerErrorException e) {
                // Rethrown as is so the generic catch below does not wrap the server error in
                // NetworkErrorException.
                throw e;
            } catch (Exception e) {
                throw new NetworkErrorException(e.getMessage() + "\n"
                        + Tools.getStackTrace(e));
            }

            return inputStream;
        } catch (Throwable t) {
            // Lets the checked network exceptions escape a method that declares none; the compiler
            // sees a throw, so no return is needed after it.
            throw sneakyThrow(t);
        }
    }

    /**
     * 创建连接
     */
    private static final HttpsURLConnection createHttpsConnection(String path, byte[] data, Server server) {
        // Opens an HTTPS connection, directly or through an HTTP proxy at server, and sends
        // non-empty data as a form POST. Returns null for a null, empty or non-https path; on any
        // exception it returns whatever connection was opened so far, possibly null.
        HttpsURLConnection conn = null;
        try {
            if (path == null || path.length() <= 0 || !path.startsWith("https"))
                return conn;
            URL url = new URL(path);

            if (server == null || Tools.isEmpty(server.getAddress())) {
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                int curPort = server.getPort();
                InetSocketAddress address = new InetSocketAddress(server.getAddress(), curPort);
                Proxy curProxy = new Proxy(Proxy.Type.HTTP, address);
                conn = (HttpsURLConnection) url.openConnection(curProxy);
            }

            conn.setDoOutput(true);
            conn.setUseCaches(false);

            if (HttpRequestData.userAgent != null) {
                conn.addRequestProperty("User-Agent",
                        HttpRequestData.userAgent);

            }

            conn.setReadTimeout(TIMEOUT);
            conn.setConnectTimeout(TIMEOUT);
            // Certificate checks go to MyX509TrustManager, which defers to the platform's default
            // trust manager, and host checks to MyHostnameVerifier.
            SSLContext sslcontext = SSLContext.getInstance("SSL");
            sslcontext.init(null, new TrustManager[]{new MyX509TrustManager()},
                    new SecureRandom());
            conn.setSSLSocketFactory(sslcontext.getSocketFactory());
            conn.setHostnameVerifier(new MyHostnameVerifier());

            // Only non-empty data switches the method to POST and writes a form body; the output
            // stream is closed before the connection is returned.
            if (data != null && data.length > 0) {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded;charset=UTF-8");
                conn.getOutputStream().write(data);
                conn.getOutputStream().flush();
                conn.getOutputStream().close();
            }
        } catch (Exception e) {
        }
        return conn;
    }

    /**
     * Create http parameters
     */
    private final HttpParams createHttpParams() {
        // Sets connect and read timeouts from the static TIMEOUT and, when DeviceInfo reports a
        // WAP APN with a non-empty proxy address, routes requests through that proxy over plain
        // http.
        final HttpParams params = new BasicHttpParams();

        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);

        DeviceInfo devInfo = DeviceInfo.getInstance();
        if (devInfo.isWapApn(mContext)) {
            Server server = devInfo.getApn(mContext).getProxyServer();
            if (!Tools.isEmpty(server.getAddress())) {
                int port = server.getPort();

                HttpHost proxy = new HttpHost(server.getAddress(), port,
                        HttpHost.DEFAULT_SCHEME_NAME);
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
        }

        return params;
    }

    /**
     * Create HttpClient
     */
    public final DefaultHttpClient createHttpClient() {
        // Builds the client used by every request of this engine: https on 443 through
        // MySSLSocketFactory, or the library default if that cannot be made, and http on 80.
        final SchemeRegistry schemeRegistry = new SchemeRegistry();

        SSLSocketFactory sf = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with null input creates an empty key store, which only satisfies the
            // SSLSocketFactory constructor; trust decisions come from MyX509TrustManager.
            trustStore.load(null, null);
            sf = new MySSLSocketFactory(trustStore);
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage(), e);
            sf = null;
        }

        if (sf == null) {
            sf = SSLSocketFactory.getSocketFactory();
        }

        X509HostnameVerifier verifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
        sf.setHostnameVerifier(verifier);
        schemeRegistry.register(new Scheme("https", sf, 443));
        // Also sets the process-wide HttpsURLConnection default, which MyHostnameVerifier reads at
        // each check, so both paths apply browser-compatible hostname rules.
        HttpsURLConnection.setDefaultHostnameVerifier(verifier);

        PlainSocketFactory plf = PlainSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("http", plf, 80));

        HttpParams params = createHttpParams();
        HttpClientParams.setRedirecting(params, false);

        ThreadSafeClientConnManager threadSafeConnectionMgr = new ThreadSafeClientConnManager(
                params, schemeRegistry);
        DefaultHttpClient httpClient = new DefaultHttpClient(
                threadSafeConnectionMgr, params);

        return httpClient;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast does nothing at run time and the original throwable is
        // thrown unchanged, checked or not.
        throw (T) thrown;
    }

    /**
     * Delegates every client and server certificate check to the platform's default X509 trust
     * manager, adding no checks of its own.
     */
    private static class MyX509TrustManager implements X509TrustManager {
        private final X509TrustManager defaultManager;

        MyX509TrustManager() throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the system's default trusted certificates;
            // the first manager returned is taken as the X509 one.
            factory.init((KeyStore) null);
            defaultManager = (X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultManager.getAcceptedIssuers();
        }
    }

    /**
     * Looks up the default verifier at each call, so it follows whatever default createHttpClient
     * last set.
     */
    private static class MyHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * SSL socket factory for the Apache client whose sockets come from its own TLS context using
     * MyX509TrustManager, not from the trust store passed to super.
     */
    private static class MySSLSocketFactory extends SSLSocketFactory {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public MySSLSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            TrustManager tm = new MyX509TrustManager();
            sslContext.init(null, new TrustManager[]{tm}, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException {
            // A port of -1 means none was given and maps to the https default 443.
            if (port == -1)
                port = 443;
            Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
            // Sockets layered on an existing connection get their hostname checked here; a
            // mismatch throws IOException before the socket is returned.
            getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

        @Override
        public boolean isSecure(Socket socket) {
            return true;
        }

    }

}
