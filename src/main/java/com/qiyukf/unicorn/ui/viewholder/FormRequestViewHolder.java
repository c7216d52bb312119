/*
 * Renders a form-request message as a vertical list of rows, one per form item, with a divider
 * between neighbouring rows. initViews caches the container from the inflated layout, and bindData
 * empties it and rebuilds every row from the attachment's form items, so bindData relies on
 * initViews having run first. Image items show the attached file's name and readable size and open
 * a one-image preview when tapped. All other items show a label and, if present, a text value.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.qiyukf.basesdk.utils.JsonHelper;
import com.qiyukf.basesdk.utils.file.FileSizeUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.entity.attachment.bot.request.FormRequestAttachment;
import com.qiyukf.unicorn.entity.attachment.bot.template.FormTemplate;
import com.qiyukf.unicorn.ui.activity.UrlImagePreviewActivity;
import com.qiyukf.unicorn.widget.FileNameTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FormRequestViewHolder extends BaseViewHolder {

    /**
     * Receives one inflated row per form item plus the dividers, and is emptied at the start of
     * each bind.
     */
    private LinearLayout formContainer;

    @Override
    protected final int getLayoutId() {
        return R.layout.ysf_message_item_form_request;
    }

    @Override
    protected final void initViews() {
        formContainer = (LinearLayout) findViewById(R.id.ysf_message_form_request_container);
    }

    @Override
    protected final void bindData() {
        // Clearing first keeps rows from a message previously bound to this holder from piling up
        // under the new ones.
        formContainer.removeAllViews();
        // The cast assumes the attachment is a FormRequestAttachment; a null item list leaves the
        // container empty.
        List<FormTemplate.Item> items = ((FormRequestAttachment) message.getAttachment()).getFormItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                final FormTemplate.Item item = items.get(i);
                View contentView;
                if (item.isImage()) {
                    // Inflating with the container as parent but without attaching gives the row
                    // the container's layout params, while the actual add happens once at the end
                    // of the loop.
                    contentView = LayoutInflater.from(context).inflate(R.layout.ysf_message_item_form_request_item_image, formContainer, false);
                    TextView labelText = (TextView) contentView.findViewById(R.id.ysf_message_form_item_label);
                    View imageLayout = contentView.findViewById(R.id.ysf_message_form_item_image_layout);
                    FileNameTextView imageName = (FileNameTextView) contentView.findViewById(R.id.ysf_message_form_item_image_name);
                    TextView imageSize = (TextView) contentView.findViewById(R.id.ysf_message_form_item_image_size);
                    labelText.setText(item.getLabel());
                    JSONObject formAttachment = item.getImageInfo();
                    // Without image info the whole file block is hidden and only the label
                    // remains.
                    if (formAttachment == null) {
                        imageLayout.setVisibility(View.GONE);
                    } else {
                        imageLayout.setVisibility(View.VISIBLE);
                        String name = JsonHelper.getString(formAttachment, "name");
                        imageName.setFileName(name);
                        // The byte count under "size" is read as a long and turned into display
                        // text by FileSizeUtils.
                        imageSize.setText(FileSizeUtils.formatFileSize(JsonHelper.getLong(formAttachment, "size")));
                        final String url = JsonHelper.getString(formAttachment, "url");
                        imageLayout.setOnClickListener(new View.OnClickListener() {
                            @TransformedDCSDK
                            @Override
                            public final void onClick(View v) {
                                // When Monitor.onViewClick returns true the preview is skipped;
                                // onViewClickEnd is called on both branches.
                                if (Monitor.onViewClick(v)) {
                                    Monitor.onViewClickEnd(null);
                                } else {
                                    // The preview screen takes a URL list and a start index, so a
                                    // single image is passed as a one-element list starting at 0.
                                    ArrayList<String> urls = new ArrayList<>(1);
                                    urls.add(url);
                                    UrlImagePreviewActivity.start(context, urls, 0);
                                    Monitor.onViewClickEnd(null);
                                }
                            }
                        });
                    }
                } else {
                    contentView = LayoutInflater.from(context).inflate(R.layout.ysf_message_item_form_request_item_text, formContainer, false);
                    TextView labelText = (TextView) contentView.findViewById(R.id.ysf_message_form_item_label);
                    TextView valueText = (TextView) contentView.findViewById(R.id.ysf_message_form_item_text_value);
                    labelText.setText(item.getLabel());
                    String value = item.getValue();
                    // TextUtils.isEmpty treats null and "" alike, so either one hides the value
                    // line.
                    if (TextUtils.isEmpty(value)) {
                        valueText.setVisibility(View.GONE);
                    } else {
                        valueText.setVisibility(View.VISIBLE);
                        valueText.setText(value);
                    }
                }
                formContainer.addView(contentView);

                // Dividers go only between rows: with 3 items, i = 0 and i = 1 add a divider and i
                // = 2 does not, leaving 5 children in the container.
                if (i < items.size() - 1) {
                    View dividerView = LayoutInflater.from(context).inflate(R.layout.ysf_include_divider, formContainer, false);
                    formContainer.addView(dividerView);
                }
            }
        }
    }
}
