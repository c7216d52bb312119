/*
 * Checked exception HttpEngine throws for request failures other than timeouts and server status
 * errors, with the cause's stack trace text in its message.
 */
package com.common.push.net;

public class NetworkErrorException extends Exception {

	private static final long serialVersionUID = 7581606837939081331L;
	
	public NetworkErrorException(String string) {
		super(string);
	}
	
	public NetworkErrorException() {
		super("");
	}
	
	public NetworkErrorException(String string, Throwable cause) {
		super(string, cause);
	}
	
	public NetworkErrorException(Throwable cause) {
		super(cause);
	}

}
