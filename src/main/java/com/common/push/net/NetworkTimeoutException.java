/*
 * Checked exception HttpEngine throws when connecting or reading times out; its message-only
 * constructors are package-private.
 */
package com.common.push.net;

public class NetworkTimeoutException extends Exception {

	private static final long serialVersionUID = -8400402866132227939L;

	NetworkTimeoutException(String string) {
		super(string);
	}
	
	NetworkTimeoutException() {
		super("");
	}
	
	public NetworkTimeoutException(String string, Throwable cause) {
		super(string, cause);
	}
	
	public NetworkTimeoutException(Throwable cause) {
		super(cause);
	}

}
