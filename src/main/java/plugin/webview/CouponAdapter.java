/*
 * Adapts a list of coupons to rows of a list view, inflating the row layout only when no view is
 * offered for reuse and caching the row's child views in a CouponViewHolder kept in the view's
 * tag. setCoupons swaps in the list, getCount reads it, and getView hands each position to
 * bindView. bindView fills every row field on every call, including clearing or resetting ones a
 * previous coupon may have set, since rows are recycled. The row's checkbox carries its position
 * as a tag, and its checked state comes from the coupon itself.
 */
package plugin.webview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.Coupon;
import com.netease.ldzww.utils.DecimalFormatUtils;

import java.util.List;

public class CouponAdapter extends BaseAdapter{

    /**
     * Stored by reference as given; stays null until setCoupons is called, which getCount reports
     * as zero rows.
     */
    private List<Coupon> coupons;

    private Context context;
    private LayoutInflater inflater;

    public CouponAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setCoupons(List<Coupon> coupons){
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons == null ? 0: coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id follows the row slot, not the coupon.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CouponViewHolder viewHolder;
        // A null view means nothing to recycle: inflate without attaching to the parent and tag
        // the new holder, so later reuse of this view skips the lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_coupon_item, viewGroup, false);
            viewHolder = new CouponViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) view.getTag();
        }

        bindView(viewHolder, i);
        return view;
    }

    private void bindView(CouponViewHolder viewHolder, int position){
        Coupon coupon = coupons.get(position);

        // Only expiry values 0, 1 and 2 show a badge, each with its own image; any other value
        // must set GONE, or a recycled row would keep the previous coupon's badge.
        switch (coupon.getExpireDay()){
            case 0:
                viewHolder.reminderIcon.setImageResource(R.drawable.img_tag0);
                viewHolder.reminderIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewHolder.reminderIcon.setImageResource(R.drawable.img_tag1);
                viewHolder.reminderIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.reminderIcon.setImageResource(R.drawable.img_tag2);
                viewHolder.reminderIcon.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.reminderIcon.setVisibility(View.GONE);
                break;
        }

        // The amount string must parse as a double and is then truncated toward zero for display,
        // so "9.9" shows as 9 and "10.0" as 10.
        int price = (int) Double.valueOf(Double.parseDouble(coupon.getCouponAmount())).doubleValue();
        viewHolder.priceView.setText("" + price);
        // Only type 1 coupons show a minimum-spend line; other types clear the text so a reused
        // row drops an earlier threshold.
        if (coupon.getCouponType() == 1){
            viewHolder.thresholdView.setText("满"+  DecimalFormatUtils.trimZeros(coupon.getThreshold()) +"元可用");
        }else{
            viewHolder.thresholdView.setText("");
        }
        viewHolder.timeView.setText("有效期: "+ coupon.getActiveTime() + "至" + coupon.getExpireTime());

        viewHolder.checkBox.setVisibility(View.VISIBLE);
        // The row position is stored on the checkbox so code holding only the checkbox can find
        // its coupon.
        viewHolder.checkBox.setTag(position);

        viewHolder.platformView.setText(coupon.getCouponDesc());

        // 设置名字
        viewHolder.nameView.setText(coupon.getCouponName());

        // Both branches are needed because a recycled checkbox keeps its last checked state.
        if (coupon.isChecked()){
            viewHolder.checkBox.setChecked(true);
        }else {
            viewHolder.checkBox.setChecked(false);
        }

        // This decides the checkbox's final visibility, overriding the earlier VISIBLE: any status
        // other than 1 greys the card and hides the checkbox while keeping its space, and status 1
        // restores the pink card.
        if (coupon.getStatus() != 1){
            viewHolder.container.setBackgroundResource(R.drawable.bg_coupon_grey);
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.container.setBackgroundResource(R.drawable.bg_coupon_pink);
        }

    }

    /**
     * Built once per inflated row; every lookup happens in the constructor, so bindView only sets
     * values.
     */
    public class CouponViewHolder{

        TextView priceView;
        TextView thresholdView;
        TextView nameView;
        TextView timeView;
        View container;
        public CheckBox checkBox;
        TextView statusView;
        ImageView reminderIcon;
        TextView platformView;

        CouponViewHolder(View view){
            container = view.findViewById(R.id.layout_container);
            reminderIcon = (ImageView) view.findViewById(R.id.top_reminder);
            priceView = (TextView) view.findViewById(R.id.tv_reduce_price);
            thresholdView = (TextView) view.findViewById(R.id.tv_coupon_threshold);
            nameView = (TextView) view.findViewById(R.id.tv_coupon_name);
            platformView = (TextView) view.findViewById(R.id.tv_coupon_platform);
            timeView = (TextView) view.findViewById(R.id.tv_coupon_time);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            checkBox = (CheckBox) view.findViewById(R.id.cb_status);
        }

    }
}
