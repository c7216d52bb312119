/*
 * Base for one-shot HTTP requests run on AsyncTaskEx. Subclasses supply the request data and the
 * parser, and this class runs the request and hands a BaseResponse to the listener. StartRequest
 * stores the listener, builds the data and executes. doInBackground opens the stream through
 * HttpEngine, parses it, maps timeout, network and server exceptions to error codes, and records
 * the elapsed time. The result reaches the listener through onPostExecute. Cancellation reports
 * ERR_CODE_USER_CANCEL from onCancelled and aborts the engine, which is shared with the worker
 * thread through the httpEngine field.
 */
package com.common.push.async_http;

import android.os.Handler;
import android.os.Message;

import com.common.push.Log.AppLog;
import com.common.push.net.HttpEngine;
import com.common.push.net.HttpRequestData;
import com.common.push.net.NetworkErrorException;
import com.common.push.net.NetworkTimeoutException;
import com.common.push.net.ServerErrorException;
import com.common.push.util.Tools;
import com.netease.pushcenter.host.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

public abstract class AbstractRequester extends
		AsyncTaskEx<HttpRequestData, Integer, BaseResponse> {
	IResponseListener listener = null;
	IResponseProgressListener progressListener;
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (progressListener != null && values != null) {
			progressListener.onProgress(values[0]);
		}

	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (listener != null) {
			BaseResponse response = new BaseResponse();
			response.setRetcode(BaseResponse.ERR_CODE_USER_CANCEL);
			listener.onRequestComplete(response);
		}
		// Clearing the listener keeps the cancelled request from reporting a second result.
		listener = null;
		// The field is copied to a local first because doInBackground sets it to null on its
		// worker thread, so it could change between the check and abort().
		HttpEngine engine = httpEngine;
		if (engine != null) {
			engine.abort();
		}

	}

	public boolean isRunning() {
		// PENDING counts as running, so breakHttpTask also cancels a task that was executed but
		// has not started.
		return this.getStatus() == Status.RUNNING
				|| this.getStatus() == Status.PENDING;
	}

	public void breakHttpTask() {
		if (isRunning()) {
			this.cancel(true);
		}
	}

	public IResponseProgressListener getProgressListener() {
		return this.progressListener;
	}

	public void setProgressListener(IResponseProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setListener(IResponseListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(BaseResponse result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onRequestComplete(result);
		}
	}

	protected int length = -1;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private InputStream getInputstream(HttpRequestData sendData) {
		InputStream is = null;
		httpEngine = new HttpEngine(AppContext.getInstance().getContext(),
				sendData.getTimeOut());
		// A gzip request wraps the response in GZIPInputStream. If reading the gzip header throws
		// IOException, this method returns null.
		if (sendData.isGzip()) {
			try {
				is = new GZIPInputStream(
						httpEngine.executeHttpRequest(sendData));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			is = httpEngine.executeHttpRequest(sendData);
		}
		return is;
	}

	HttpEngine httpEngine = null;

	@Override
	protected BaseResponse doInBackground(HttpRequestData... params) {
		long ttime = System.currentTimeMillis();
		BaseResponse retVO = null;
		AbstractParser parser = createParser();
		InputStream instream = null;
		try {
			instream = getInputstream(params[0]);
			// 请求重定向为wml，重新请求
			if (httpEngine.isWapWML()) {
				AppLog.error("push_log", "wml is true");
				try {
					if (instream != null)
						instream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				instream = getInputstream(params[0]);
			}
			length = (int) httpEngine.getLength();
			retVO = parser.parse(instream);
			// HTTP 200 is recorded only here. Whether the response counts as success still depends
			// on the retcode the parser set.
			retVO.setHttpCode(HttpURLConnection.HTTP_OK);
			publishProgress(100);
		} catch (NetworkTimeoutException e) {
			retVO = new BaseResponse();
			retVO.setRetcode(BaseResponse.ERR_CODE_TIMEOUT);
			retVO.setRetdesc("网络请求超时");
		} catch (NetworkErrorException e) {
			retVO = new BaseResponse();
			retVO.setRetcode(BaseResponse.ERR_CODE_NET);
			retVO.setRetdesc("网络错误");
		} catch (ServerErrorException e) {
			retVO = new BaseResponse();
			retVO.setHttpCode(e.getHttpCode());
			if (!Tools.isEmpty(e.getErrordJson())) {
				retVO.setException(e);
			}
			retVO.setRetcode(BaseResponse.ERR_CODE_SERVER);
			retVO.setRetdesc("连接服务器错误");

		} finally {
			// The engine is released in every case, so a later cancel finds nothing to abort.
			httpEngine = null;
			if (instream != null) {
				try {
					instream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The duration covers the whole attempt, including parsing, in milliseconds. For example,
		// a start at 1000 and an end at 1350 gives 350.
		retVO.setDuration(System.currentTimeMillis() - ttime);
		return retVO;
	}

	protected abstract HttpRequestData createSendData();

	protected abstract AbstractParser createParser();

	public void StartRequest(IResponseListener listener) {
		this.listener = listener;
		HttpRequestData data = createSendData();
		HttpRequestData[] params = new HttpRequestData[1];
		params[0] = data;
		try {
			// When createSendData returns null, execution is skipped and the listener is never
			// called.
			if (params[0] != null) {
				this.execute(params);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
