/*
 * Base request type that turns a URL, a subclass-supplied HTTP method and accumulated headers into
 * a configured HttpURLConnection. getHttpConnection opens the connection by scheme and sets the
 * method. It then applies redirect, timeout, cache, trust-manager and keep-alive settings from
 * HttpConfig, copies the message headers, and can print them. The opened connection is kept in a
 * field that printHeaders reads, so printing works only after getHttpConnection. Subclasses with a
 * body override getEntity, which flush writes to a given stream.
 */
package com.netease.urs.android.http;

import com.netease.urs.android.http.message.AbstractHttpMessage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public abstract  class HttpRequest extends AbstractHttpMessage implements
		RequestTarget {

	private URL url;
	/**
	 * Assigned by each getHttpConnection call, replacing any earlier connection; null until the
	 * first call.
	 */
	private HttpURLConnection conn;
	private boolean printHeaders=true;
	
	public HttpRequest() {

	}

	public HttpRequest(String url) throws MalformedURLException {
		this.url = new URL(url);
	}

	public HttpRequest(URL url) {
		this.url = url;
	}

	@Override
	public URL getURL() {
		return url;
	}

	public void setURL(URL url) {
		this.url = url;
	}

	@Override
	public abstract HttpMethod getMethod();

	/**
	 * Base requests have no body. Subclasses that send one return their entity here, and flush
	 * relies on it.
	 */
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public HttpURLConnection getHttpConnection(HttpConfig config)
			throws IOException {
		// A request built with the no-argument constructor has no URL until setURL is called.
		if (url == null)
			throw new HttpRequestException("url is empty");

		// A missing config falls back to HttpConfig defaults, so applyHttpConfig receives a
		// non-null config from this path.
		if (config == null)
			config = new HttpConfig();

		String proto = null;
		try {
			// toURI is stricter than URL parsing, so a URL with, for example, unescaped spaces
			// fails here and is rethrown as HttpRequestException.
			proto = this.url.toURI().getScheme();
		} catch (URISyntaxException e) {
			throw new HttpRequestException("url is invalid:" + url, e);
		}

		// Scheme matching ignores case, so "HTTPS" also yields an HttpsURLConnection. Any other
		// scheme, such as ftp or file, is rejected before a connection is opened.
		if ("https".equalsIgnoreCase(proto)) {
			conn = (HttpsURLConnection) url.openConnection();
		} else if ("http".equalsIgnoreCase(proto)) {
			conn = (HttpURLConnection) url.openConnection();
		} else {
			throw new UnsupportedOperationException("Unsupported http scheme:" + this.url);
		}

		// The method is set while the connection is still unconnected; HttpURLConnection rejects a
		// method change once connected.
		conn.setRequestMethod(this.getMethod().name);

		applyHttpConfig(conn,config);

		List<Header> headers = this.getAllHeaders();

		if (headers != null) {
			for (Header header : headers) {
				// Headers are copied after applyHttpConfig, and setRequestProperty replaces
				// earlier values of the same name. As a result, a message header named Connection
				// overrides the keep-alive value added there, and a repeated header name keeps
				// only its last value.
				conn.setRequestProperty(header.getName(), header.getValue());
			}
		}
		
		
		// printHeaders reads the conn field, which has just been assigned above.
		if(config.isPrintHeaders()){
			printHeaders();
		}

		return conn;
	}
	
	/**
	 * The null check matters only for callers other than getHttpConnection, which never passes
	 * null.
	 */
	protected void applyHttpConfig(HttpURLConnection conn,HttpConfig config){
		if(config==null)
			return;
		
		conn.setInstanceFollowRedirects(config.isFollowRedirects());
		
		conn.setConnectTimeout(config.getConnectTimeout());
		conn.setReadTimeout(config.getReadTimeout());
		conn.setUseCaches(config.isUseCaches());
		
		if(conn instanceof HttpsURLConnection){
			HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
			
			// A configured trust manager replaces the default certificate checks for this
			// connection only. Key managers and the random source stay at TLS defaults because
			// null is passed for them.
			if(config.getTrustManager()!=null)
				try {
					SSLContext sslcontext = SSLContext.getInstance("TLS");
					sslcontext.init(null, new TrustManager[]{config.getTrustManager()}, null);
					httpsConn.setSSLSocketFactory(sslcontext.getSocketFactory());
				} catch (NoSuchAlgorithmException e) {
					// Checked SSL setup failures are rethrown as SslWrapperException so they can
					// leave a method with no throws clause.
					throw new SslWrapperException(e);
				} catch (KeyManagementException e) {
					throw new SslWrapperException(e);
				}
		}
		
		if(config.isKeepAlive()){
			conn.addRequestProperty("Connection", "keep-alive");
		}
	}

	/**
	 * A null list is ignored; entries are added in order through the inherited addHeader.
	 */
	public void addHeaders(List<Header> headerList) {
		if (headerList != null) {
			for (Header h : headerList) {
				this.addHeader(h);
			}
		}
	}

	public String toString() {
		return "[" + this.getMethod() + "]" + url;
	}

	@Override
	public void abort() {

	}

	@Override
	public boolean isAborted() {
		return false;
	}
	
	public HttpRequest enableHeaderPrint(){
		printHeaders=true;
		return this;
	}
	
	/**
	 * Prints each request property as name=values on its own line. getRequestProperties must be
	 * called before the connection is made, because HttpURLConnection refuses it after connecting.
	 */
	void printHeaders(){
		if(!printHeaders)
			return;
			
		Map<String,List<String>> map = conn.getRequestProperties();
		if(map==null){
			System.out.println("No Request Headers");
			return;
		}
		
		Set<Map.Entry<String, List<String>>> set = map.entrySet();
		
		StringBuilder buff = new StringBuilder();
		for (Map.Entry<String, List<String>> p : set) {
			buff.append(p.getKey()).append("=").append(p.getValue()==null?"":p.getValue()).append("\n");
		}
		System.out.println(buff.toString());
	}
	
	/**
	 * Writes nothing when getEntity returns null, as it does unless a subclass overrides it.
	 */
	public void flush(OutputStream out) throws IOException{
		if(this.getEntity()!=null){
			this.getEntity().writeTo(out);
		}
	}
	
	// socket factory that restricts SSL sockets to TLSv1.1 and TLSv1.2
	class TlsSocketFactory extends SSLSocketFactory{

		private SSLSocketFactory delegate;
		
		/**
		 * Builds its own TLS context from the given key managers, trust managers and random
		 * source, and creates every socket through that context's factory.
		 */
		public TlsSocketFactory(KeyManager[] km, TrustManager[] tm, SecureRandom random) throws KeyManagementException, NoSuchAlgorithmException {
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			sslcontext.init(km, tm, random);
			delegate=sslcontext.getSocketFactory();
		}
		
		/**
		 * Null and non-SSL sockets pass through untouched. SSL sockets get the protocol
		 * restriction before being returned, and every createSocket overload goes through this
		 * method.
		 */
		private Socket enableTlsProtocols(Socket socket){
			if(socket!=null && (socket instanceof SSLSocket))
				((SSLSocket)socket).setEnabledProtocols(new String[]{"TLSv1.1","TLSv1.2"});
			
			return socket;
		}
		
		@Override
		public Socket createSocket(String arg0, int arg1) throws IOException {
			return enableTlsProtocols(delegate.createSocket(arg0, arg1));
		}

		@Override
		public Socket createSocket(String arg0, int arg1, InetAddress arg2, int arg3)
				throws IOException {
			return enableTlsProtocols(delegate.createSocket(arg0, arg1, arg2, arg3));
		}

		@Override
		public Socket createSocket(InetAddress arg0, int arg1)
				throws IOException {
			return enableTlsProtocols(delegate.createSocket(arg0, arg1));
		}

		@Override
		public Socket createSocket(InetAddress arg0, int arg1, InetAddress arg2,
				int arg3) throws IOException {
			return enableTlsProtocols(delegate.createSocket(arg0, arg1, arg2, arg3));
		}

		/**
		 * This overload layers SSL over an existing socket and still receives the same protocol
		 * restriction.
		 */
		@Override
		public Socket createSocket(Socket arg0, String arg1, int arg2, boolean arg3)
				throws IOException {
			return enableTlsProtocols(delegate.createSocket(arg0, arg1, arg2, arg3));
		}

		/**
		 * Cipher suite queries are answered by the delegate unchanged.
		 */
		@Override
		public String[] getDefaultCipherSuites() {
			return delegate.getDefaultCipherSuites();
		}

		@Override
		public String[] getSupportedCipherSuites() {
			return delegate.getSupportedCipherSuites();
		}
	}
}
