/*
 * Runs JSON HTTP requests as tracked asynchronous tasks: startHttpRequest wraps a request in a
 * task, starts it and returns the ID for cancelTaskWithId or isTaskRunning. When the request
 * reports back, the task succeeds exactly when the response carries no error, and the caller's
 * listener gets the response object together with that error.
 */
package com.sydator.service;

import android.content.Context;

import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.ldhttprequest.LDHttpResponse;
import com.sydator.ldhttprequest.LDHttpResponseListener;
import com.sydator.ldhttprequest.LDJSONHttpRequest;

public class LDHttpService extends LDAsyncService {

	public LDHttpService(Context context) {
		super(context);
	}

	public interface LDHttpServiceListener<T> {
		public void onServiceHttpRequestComplete(T object,LDHttpError error);
	}
	
    public class LDHttpServiceTask<T> extends LDAsyncServiceTask {
        private LDJSONHttpRequest request;
        private LDHttpServiceListener<T> listener;
        
        public LDHttpServiceTask(LDAsyncService service, LDJSONHttpRequest request, LDHttpServiceListener<T> listener) {
            super(service);
            this.request = request;
            this.listener = listener;
            
            
            // complete runs before the caller's listener, so by the time the listener is called
            // the task is out of the pool and has released its request.
            this.request.setListener(new LDHttpResponseListener<Object>() {
				@Override
				public void onRequestComplete(LDHttpResponse<Object> response) {
					complete(response.getHttpError() == null);
					
					@SuppressWarnings("unchecked")
					T obj = (T)response.getObject();
					LDHttpServiceTask.this.listener.onServiceHttpRequestComplete(obj, response.getHttpError());
				}
			});
        }
        
		@Override
		protected void onStart() {
			request.start();
		}

		@Override
		protected void onCancel() {
			request.cancel();
		}

		@Override
		protected void onFinished() {
			request = null;
		}
        
    }
    
    public <T> long startHttpRequest(LDJSONHttpRequest request, LDHttpServiceListener<T> listener) {
        LDHttpServiceTask<T> task = new LDHttpServiceTask<T>(this, request, listener);
        task.start();
        return task.geTaskId();
    }
}
