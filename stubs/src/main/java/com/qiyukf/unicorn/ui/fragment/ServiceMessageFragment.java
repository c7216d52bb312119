/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): the chat screen. Without a customer-service
 * backend it shows who is asking, from where, and about which product.
 */
package com.qiyukf.unicorn.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

public class ServiceMessageFragment extends Fragment {
    private String title;
    private ConsultSource source;

    public static ServiceMessageFragment newInstance(String title, ConsultSource source) {
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        fragment.title = title;
        fragment.source = source;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        addLine(layout, title);
        if (source != null) {
            addLine(layout, source.title);
            if (source.productDetail != null) {
                addLine(layout, source.productDetail.getTitle());
                addLine(layout, source.productDetail.getDesc());
            }
        }
        YSFUserInfo user = Unicorn.getUserInfo();
        addLine(layout, user != null ? user.userId : null);
        return layout;
    }

    private static void addLine(LinearLayout layout, String text) {
        if (text != null && !text.isEmpty()) {
            TextView view = new TextView(layout.getContext());
            view.setText(text);
            layout.addView(view);
        }
    }
}
