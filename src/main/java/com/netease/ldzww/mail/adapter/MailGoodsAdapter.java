/*
 * Shows one RecyclerView row per goods kind, using the kind's first item for the picture and name
 * and the item count as quantity. The layoutMode passed at construction picks the row layout, and
 * every holder gets that same mode. bind starts an asynchronous Glide load into a SimpleTarget and
 * tags the image view with the requested URL, so a result that arrives after the holder has been
 * rebound to another kind is dropped. A gift tag is shown or hidden from the kind's gift order
 * type and description.
 */
package com.netease.ldzww.mail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.joooonho.SelectableRoundedImageView;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.GoodsKindInfo;

import java.util.List;

public class MailGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GoodsKindInfo> goodsKinds;
    private Context context;
    /**
     * Fixed for the life of the adapter and copied into every holder as viewMode.
     */
    private int layoutMode = 0;
    //布局模式：0 使用简单条目布局，其他使用详情布局；1 时还显示名称和分割线

    public MailGoodsAdapter(Context context, List<GoodsKindInfo> goodsKinds, int layoutMode) {
        this.context = context;
        this.goodsKinds = goodsKinds;
        this.layoutMode = layoutMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (layoutMode == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_mail_goods_item, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_mail_goods_item_detail, parent, false);
        }
        return new MailGoodsItemVH(view, layoutMode);
    }

    @Override
    public int getItemViewType(int position) {
        // The default type is returned, so all rows share one view type, and the layout depends on
        // layoutMode, not on position.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates MailGoodsItemVH, so this check passes for every holder
        // built here.
        if (holder instanceof MailGoodsItemVH) {
            ((MailGoodsItemVH) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; unlike the address adapter, there is no null guard here.
        return goodsKinds.size();
    }

    public class MailGoodsItemVH extends RecyclerView.ViewHolder {

        public final int viewMode;
        public SelectableRoundedImageView dollImage;
        public TextView name;
        public TextView num;
        public View divider;
        public TextView giftTag;

        public MailGoodsItemVH(View itemView, int viewMode) {
            super(itemView);
            this.viewMode = viewMode;
            dollImage = (SelectableRoundedImageView) itemView.findViewById(R.id.iv_doll_pic);
            giftTag = (TextView) itemView.findViewById(R.id.tv_gift_tag);
            num = (TextView) itemView.findViewById(R.id.tv_num);
            // Outside mode 1, name and divider stay null, and bind touches them only under the
            // same check.
            if (viewMode == 1) {
                name = (TextView) itemView.findViewById(R.id.tv_name);
                divider = itemView.findViewById(R.id.div_line);
            }
        }

        public void bind(final int position) {
            // Each kind must hold at least one item, because picture, tag and name all come from
            // item 0.
            final GoodsKindInfo goodsKind = goodsKinds.get(position);
            if (!TextUtils.isEmpty(goodsKind.getItems().get(0).getGoodsUrl())) {
                Glide.with(context.getApplicationContext())
                        .load(goodsKind.getItems().get(0).getGoodsUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.goods_default_icon)
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                showImage((GlideDrawable) resource, glideAnimation);
                            }

                            public void showImage(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // The tag is set synchronously in bind, after the load starts, and
                                // this callback runs later. Example: a row bound to URL a is
                                // rebound to URL b before a finishes, so the tag now reads b, a's
                                // result fails the match, and b's picture is not overwritten.
                                if (goodsKind.getItems().get(0).getGoodsUrl().equals(dollImage.getTag(R.id.iv_doll_pic)))
                                    dollImage.setImageDrawable(resource);
                            }
                        });
            } else {
                // With no URL, the placeholder is set directly and no load is started.
                dollImage.setImageResource(R.drawable.goods_default_icon);
            }
            dollImage.setTag(R.id.iv_doll_pic, goodsKind.getItems().get(0).getGoodsUrl());
            // The quantity is the kind's item count, so a kind with 3 items shows "x3".
            num.setText("x" + goodsKind.getItems().size());
            if (viewMode == 1) {
                name.setText(goodsKind.getItems().get(0).getGoodsName());
                // The last row hides its divider, so no line is drawn below the final entry.
                if (position == goodsKinds.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
            if (goodsKind.getGiftOrderType() == 0) {//非礼物
                giftTag.setVisibility(View.GONE);
            } else if (goodsKind.getGiftOrderType() == 1) {//赠送礼物
                giftTag.setVisibility(View.VISIBLE);
                // A gift kind with an empty description hides the tag instead of showing a blank
                // label.
                if (!TextUtils.isEmpty(goodsKind.getGiftDesc())) {
                    giftTag.setText(goodsKind.getGiftDesc());
                } else {
                    giftTag.setVisibility(View.GONE);
                }
            }
        }
    }
}
