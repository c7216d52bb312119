/*
 * Adds only a static $ledeIncementalChange field to ZwwBasicResponse, with no data or accessors of
 * its own.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GetRechargeCloseResponse extends ZwwBasicResponse {

    static LedeIncementalChange $ledeIncementalChange;
}
