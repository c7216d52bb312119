/*
 * Handles the page-list reply by parsing the JSON body into PagesGetResponse. When the result code
 * is "100", it stores the returned page names in Sprite and turns page config back on. Network
 * failures, unparsable bodies and other codes leave page config off, since fetchPages switched it
 * off before sending.
 */
package com.netease.caipiao.dcsdk.circle.request;

import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.circle.request.response.PagesGetResponse;
import com.netease.caipiao.dcsdk.utils.JsonSerializer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PageListCallback implements Callback {

    final PageListRequest request;

    PageListCallback(PageListRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // ignore
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response != null && response.body() != null) {
            String data = response.body().string();
            PagesGetResponse getResponse = JsonSerializer.getInstance().deserialize(data, PagesGetResponse.class);
            if (getResponse != null && "100".equals(getResponse.getResultCode())) {
                Sprite.getInstance().setPageNames(getResponse.getDataList());
                Sprite.getInstance().setEnablePageConfig(true);
            }
        }
    }
}
