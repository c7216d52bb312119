/*
 * Manual test entry points for the HTTP classes. One builds a POST with a JSON entity, runs it
 * through HttpExecutor, and prints the status, chosen headers and body. Another talks to a server
 * directly through HttpURLConnection, and a third prints a parsed timestamp. readStream turns
 * streams into text and printObject writes to standard output; the tests share both.
 */
package com.netease.urs.android.http;

import com.netease.urs.android.http.entity.JsonEntity;
import com.netease.urs.android.http.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HttpDemo {

	/**
	 * Reads the whole stream into a string in the given charset, 1024 chars at a time. For
	 * example, 2,500 chars arrive as reads of 1024, 1024 and 452 before -1 ends the loop. A null
	 * stream returns null instead of throwing.
	 */
	static String readStream(InputStream in,String charset) throws IOException{
		if(in!=null){
			BufferedReader br = new BufferedReader(new InputStreamReader(in,charset));
			char buffer[] = new char[1024];
			int readCount=0;
			StringBuilder data = new StringBuilder();
			while((readCount=br.read(buffer))!=-1){
				data.append(buffer,0,readCount);
			}
			
			// Closing the BufferedReader also closes the wrapped reader and the caller's stream.
			br.close();
			
			return data.toString();
		}
		
		return null;
	}
	
	public static void printObject(Object o){
		System.out.println(o);
	}
	
	/**
	 * SimpleDateFormat is lenient by default, so single-digit month and day fields still parse.
	 * getTime prints epoch milliseconds, which depend on the JVM's default time zone.
	 */
	public static void testDateParse(String[] args) throws ParseException {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		System.out.println(fmt.parse("2016-6-17 20:43:35").getTime());
	}
	
	public static void testPostRequest(String[] args) throws IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("post1", "value1"));
		params.add(new BasicNameValuePair("post2", "value2\u6fb6\u2542\u76b5\u6fc2\u85c9\u30bd"));
		
		HttpExecutor exec=new HttpExecutor();
		HttpPost post = new HttpPost("http://localhost/rest/m_index.php?route=rest/m/catalog/food/test");
		HttpEntity entity = new JsonEntity("{}");
		// The entity's content is read once here just to print it, before the entity is attached
		// to the request.
		try{
		printObject("##"+readStream(entity.getContent(),"utf-8"));
		}catch(Exception e){
			e.printStackTrace();
		}
		((HttpPost)post).setHttpEntity(entity);
		
		HttpResponse resp = null;
		try{
			resp = exec.execute(post);
		}catch(Exception e){
			System.out.println(e);
			return;
		}
		printObject("StatusLine:"+resp.getStatusLine().getStatusCode()+" "+resp.getStatusLine().getReasonPhrase());
	
		printObject(resp.getFirstHeader("Content-Type"));
		for (Header h : resp.getHeaders("chead")) {
			printObject(h.getName()+" "+h.getValue());
		}
		
		printObject(resp.getResponseAsString("utf-8"));
	}
	
	/**
	 * Despite the name, this sends a POST with a UTF-8 form body over a plain HttpURLConnection
	 * and prints the response text.
	 */
	public static void testGetRequest(String[] args) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost/php/test.php").openConnection();
		
		conn.setDoInput(true);
		// setDoOutput(true) must come before getOutputStream; otherwise HttpURLConnection throws a
		// ProtocolException.
		conn.setDoOutput(true);
	
		conn.setRequestMethod("POST");
		conn.getOutputStream().write("hello=world&chinese=\u6d63\u72b2\u30bd\u6d93\u682b\u666b".getBytes("utf-8"));
		printObject(readStream(conn.getInputStream(),"utf-8"));
	}
}
