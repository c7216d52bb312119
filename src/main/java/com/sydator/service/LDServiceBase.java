/*
 * Base for services that keeps the application context rather than the one passed in, and calls
 * close when the object is finalized.
 */
package com.sydator.service;

import android.content.Context;

public abstract class LDServiceBase {

	
	protected Context context;
	
	public LDServiceBase(Context context) {
		this.context = context.getApplicationContext();
	}
	
	public void close() {
		
		
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		
		this.close();
	}
}
