/*
 * Stand-in for the NetEase PushCenter SDK's AbstractParser: turns a response stream into a
 * BaseResponse; a parser that reads the stream itself may fail as the network does.
 */
package com.common.push.async_http;

import com.common.push.net.NetworkErrorException;
import com.common.push.net.NetworkTimeoutException;
import com.common.push.net.ServerErrorException;

import java.io.InputStream;

public abstract class AbstractParser {
	public abstract BaseResponse parse(InputStream is)
			throws NetworkTimeoutException, NetworkErrorException, ServerErrorException;

	protected abstract AbstractParser createParser();

	protected abstract BaseResponse parser(String result);
}
