/*
 * Shows a swipeable gallery of images and lets the user save the current one to the picture
 * directory. The URL list and the starting index arrive as JSON in the launching intent. onCreate
 * drops the title bar and inflates the layout, then calls bindViews before init, because init
 * writes to the views that bindViews looks up. The page listener keeps picIndex and the "n/total"
 * counter in step with the pager, and the download button reads picIndex to choose which URL to
 * fetch. isSaveBitmap is shared between the click handler and the OkHttp callback thread, and
 * turns away new download taps while one is still running.
 */
package com.netease.ntespm.ntespmweb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.basiclib.view.galleryviewpager.GalleryViewPager;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.ntespm.ntespmweb.adpater.UrlPagerAdapter;
import plugin.webview.JsonParser;
import com.netease.ntespm.ntespmweb.model.WebPicsModel;
import com.netease.ntespm.ntespmweb.util.AlertMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import plugin.webview.FileDirs;

public class ImagesViewActivity extends WebBaseActivity implements View.OnClickListener {
    private GalleryViewPager pager;
    /**
     * Zero-based position of the image on screen. The counter shows it plus one, so index 0 of 5
     * URLs reads "1/5".
     */
    private int picIndex = 0;
    /**
     * init replaces this with a list view over the pictures array, or with null when the JSON has
     * no pictures. onClick checks for that null.
     */
    List<String> urls = new ArrayList<String>();
    private TextView mTvIndex;
    private ImageView mImgDown;

    /**
     * Set on the main thread before a download starts and cleared on OkHttp's callback thread when
     * it ends. A second tap in between only shows the in-progress message.
     */
    private boolean isSaveBitmap;

    public class MyOnPageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Keeps picIndex current so that the download button saves the page the user is
            // looking at.
            picIndex = position;
            mTvIndex.setText((picIndex + 1) + "/" + urls.size());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * Streams the response body straight into a file named bitName in the picture directory,
     * closing the sink even if writing fails. Runs on OkHttp's worker thread, and any IOException
     * propagates to onResponse, which reports the failure.
     */
    private void saveMyBitmap(String bitName, BufferedSource source) throws IOException {
        String dirPath = FileDirs.getPicDir();
        BufferedSink sink = Okio.buffer(Okio.sink(new File(dirPath, bitName)));
        try {
            sink.writeAll(source);
        } finally {
            sink.close();
        }
        //保存图片后发送广播通知更新数据库
        scanPhoto(this, dirPath + bitName);
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so that the media store picks up
     * the new image. It is static because it needs only the Context passed in.
     */
    private static void scanPhoto(Context ctx, String imgFileName) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(imgFileName);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        ctx.sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void bindViews() {
        pager = (GalleryViewPager) findViewById(R.id.viewpager);
        mTvIndex = (TextView) findViewById(R.id.tv_index);

        mImgDown = (ImageView) findViewById(R.id.img_download);
        mImgDown.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The "list" extra is JSON mapped onto WebPicsModel, which supplies the picture URL array
        // and the starting index.
        String list = getIntent().getStringExtra("list");
        WebPicsModel webPicsModel = JsonParser.getInstance().fromJson(list, WebPicsModel.class);
        urls = webPicsModel.getPictures() != null ? Arrays.asList(webPicsModel.getPictures()) : null;
        picIndex = webPicsModel.getIndex();
        // With no pictures, the counter and download button are never made visible here; only an
        // alert is shown.
        if (urls != null && urls.size() != 0) {
            mTvIndex.setVisibility(View.VISIBLE);
            mImgDown.setVisibility(View.VISIBLE);
            // For example, start index 2 with 4 URLs shows "3/4".
            mTvIndex.setText((picIndex + 1) + "/" + urls.size());
            UrlPagerAdapter photoAdpater = new UrlPagerAdapter(this, urls);
            pager.setAdapter(photoAdpater);
            // The adapter is attached first so the requested start page exists when it is
            // selected.
            pager.setCurrentItem(picIndex);
            photoAdpater.setOnClickListener(new View.OnClickListener() {

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    // click tracking hook may consume the click
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    // Tapping an image closes the viewer.
                    finish();
                    Monitor.onViewClickEnd(null);
                }
            });
            pager.setOnPageChangeListener(new MyOnPageChangeListener());
        } else {
            AlertMessage.show(this, getString(R.string.pic_list_null));
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // click tracking hook may consume the click
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if (v.getId() == R.id.img_download) {
            // Returns early when there is no list or the current URL is blank. trim also rejects
            // URLs made only of whitespace.
            if (urls == null || TextUtils.isEmpty(urls.get(picIndex).trim())) {
                Monitor.onViewClickEnd(null);
                return;
            }
            if (isSaveBitmap) {
                AlertMessage.show(this, getString(R.string.down_pic_ing));
            } else {
                isSaveBitmap = true;
                // Final copy captured by the callback to build the file name after the download.
                final String imageUrl = urls.get(picIndex);
                Request request = new Request.Builder()
                        .url(imageUrl)
                        .build();
                try {
                    OkHttpClient client = new OkHttpClient();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    AlertMessage.show(ImagesViewActivity.this, getString(R.string.down_pic_not_find));
                                }
                            });
                            // Cleared on the callback thread so a later tap can retry.
                            isSaveBitmap = false;
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            final Handler handler = new Handler(Looper.getMainLooper());
                            try {
                                // Turns non-2xx statuses into an IOException so they take the same
                                // failure path as a write error.
                                if (!response.isSuccessful()) {
                                    throw new IOException("HTTP " + response.code());
                                }
                                // Uses the text after the last slash, so ".../img/cat.png" becomes
                                // "web_cat.png". With no slash, lastIndexOf gives -1 and the whole
                                // URL is used.
                                String fileName = "web_" + imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
                                saveMyBitmap(fileName, response.body().source());
                                // Messages are posted to the main looper because this callback
                                // runs on an OkHttp thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertMessage.show(ImagesViewActivity.this, getString(R.string.down_pic_success));
                                    }
                                });
                            } catch (Exception exception) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertMessage.show(ImagesViewActivity.this, getString(R.string.down_pic_not_find));
                                    }
                                });
                            } finally {
                                // Closing the body releases the connection. Clearing the flag in
                                // finally lets the next download start whatever the outcome.
                                response.body().close();
                                isSaveBitmap = false;
                            }
                        }
                    });
                } catch (Exception e) {
                    // Handles errors thrown while creating the client or enqueuing the call; these
                    // happen on the main thread, so the alert is shown directly.
                    AlertMessage.show(this, getString(R.string.down_pic_not_find));
                    isSaveBitmap = false;
                }
            }
        }
        // Ends the tracking bracket for every path that does not return early.
        Monitor.onViewClickEnd(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which the window feature request requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_activity_imagesview);
        bindViews();
        init();
    }

}
