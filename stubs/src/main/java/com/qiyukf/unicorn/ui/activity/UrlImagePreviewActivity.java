// Stand-in for the Qiyu customer-service SDK: shows one picture of a list of picture URLs, full screen; a tap shows
// the next one.
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.qiyukf.nim.uikit.ImageLoader;

import java.util.ArrayList;

public class UrlImagePreviewActivity extends Activity {
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_INDEX = "index";

    private ArrayList<String> urls;
    private int index;

    public static void start(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, UrlImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_INDEX, index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        final ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = (index + 1) % urls.size();
                ImageLoader.loadImage(urls.get(index), imageView);
            }
        });
        setContentView(imageView);
        index = Math.max(0, Math.min(index, urls.size() - 1));
        ImageLoader.loadImage(urls.get(index), imageView);
    }
}
