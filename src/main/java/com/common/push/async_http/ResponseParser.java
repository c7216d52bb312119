/*
 * Reads a response stream fully into memory, decodes it with the platform default charset and
 * passes the text to the subclass parser(String). A read or parse exception, or a null result from
 * parser, produces a BaseResponse with ERR_CODE_JSON_PARSE and an empty description. As a result,
 * parse never returns null.
 */
package com.common.push.async_http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ResponseParser extends AbstractParser {
	@Override
	protected abstract BaseResponse parser(String result);

	@Override
	public BaseResponse parse(InputStream is) {
		BaseResponse mResponse = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			int read = -1;
			while ((read = is.read()) != -1) {
				out.write(read);
			}
			byte[] data = out.toByteArray();
			String result = new String(data);
			try {
				mResponse = parser(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}catch (Exception e2) {
			e2.printStackTrace();
		}
		if (mResponse == null) {
			mResponse = new BaseResponse();
			mResponse.setRetcode(BaseResponse.ERR_CODE_JSON_PARSE);
			mResponse.setRetdesc("");
		}
		return mResponse;
	}

	@Override
	protected abstract AbstractParser createParser();
}
