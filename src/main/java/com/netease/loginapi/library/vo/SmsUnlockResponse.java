package com.netease.loginapi.library.vo;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.SmsUnlockCode;
import com.netease.loginapi.library.BaseResponse3;

/**
 * Response carrying the SMS code and number needed to unlock the account.
 */
public class SmsUnlockResponse extends BaseResponse3 {
    public static final int SMS_UNLOCK_CODE = 411;
    @SerializedKey("code")
    private String unlockCode;
    @SerializedKey("number")
    private String mobileNumber;

    public String getUnlockCode() {
        return unlockCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
    @Override
    public void onResponseDecoded() {
        super.onResponseDecoded();
        // 411: the account has to be unlocked by SMS
        if (getCode() == SMS_UNLOCK_CODE) {
            URSException e = URSException.ofBisuness(SMS_UNLOCK_CODE, getMessage());
            e.setExposedErrorResponse(new SmsUnlockCode(mobileNumber, unlockCode));
            throw e;
        }
    }
}
