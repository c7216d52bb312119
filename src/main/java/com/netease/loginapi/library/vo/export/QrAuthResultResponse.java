/*
 * Decodes a QR authorization result response and, when its code is 201, only writes a trace line
 * saying it needs decryption.
 */
package com.netease.loginapi.library.vo.export;

import com.netease.loginapi.library.BaseResponse2;
import com.netease.loginapi.util.Trace;

public class QrAuthResultResponse extends BaseResponse2 {
    @Override
    public void onResponseDecoded() {
        super.onResponseDecoded();
        if (getCode() == 201) {
            Trace.p(getClass(), "QR Auth Result Need Decrypt");
        }
    }
}
