/*
 * Shows a popup list of coupons and lets the user choose at most one, or none through a checkbox,
 * storing the choice in selectedCoupon. The constructor picks one of two layouts by speedMode. It
 * then runs bindView to look up the views and initContentView to wire the listeners. Handlers that
 * loop over coupons need setCoupons to have been called first. selectedIndex holds the checked
 * row, or -1 for none, and is kept in step with each coupon's checked flag and the checkbox. In
 * speed mode a tap applies the choice and closes the panel after 100 ms; otherwise the OK button
 * applies it.
 */
package com.netease.ldzww.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.Coupon;
import com.netease.ldzww.view.CustomListView;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

import java.util.List;

import plugin.webview.CouponAdapter;
import plugin.webview.StringUtils;

public class CouponDialog extends PopupPanel implements View.OnClickListener {

    private View contentView;
    private ListView listView;
    private CouponAdapter adapter;
    private Button okButton;
    private Button cancelButton;
    private CheckBox useNoneCheckBox;
    private Coupon selectedCoupon;
    private View blankView;
    private List<Coupon> coupons;
    /**
     * Position of the checked row in coupons, or -1 when none is checked; set by setCoupons and
     * the row click handler.
     */
    private int selectedIndex = -1;
    private ImageButton backButton;
    /**
     * Fixed in the constructor; decides the layout, which buttons exist (back button versus OK and
     * cancel) and whether a choice applies immediately.
     */
    private boolean speedMode = false;

    public Coupon getSelectedCoupon() {
        return selectedCoupon;
    }

    public void setSelectedCoupon(Coupon coupon) {
        this.selectedCoupon = coupon;
    }

    public CouponDialog(@NonNull Context context, boolean speedMode) {
        super(context);
        this.speedMode = speedMode;
        if (speedMode) {
            setFocusable(false);
            contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_speed_coupon_board, null);
        } else {
            contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_coupon_board, null);
        }
        // The adapter is created here but only attached to the list in setCoupons.
        adapter = new CouponAdapter(this.context);
        setContentView(contentView);
        // bindView must run before initContentView because the listeners attached there use the
        // fields bindView assigns.
        bindView(contentView);
        initContentView();
    }

    @Override
    protected void bindView(View view) {
        listView = (ListView) contentView.findViewById(R.id.list_view);
        useNoneCheckBox = (CheckBox) contentView.findViewById(R.id.cb_use_none);
        blankView = contentView.findViewById(R.id.blank_view);
        if (speedMode) {
            backButton = (ImageButton) contentView.findViewById(R.id.btn_back);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setAnimationStyle(R.style.popwin_anim_style);
        } else {
            okButton = (Button) contentView.findViewById(R.id.btn_ok);
            cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
            // The non-speed layout's list must be a CustomListView for this cast; its height is
            // capped at 310 dp converted to pixels.
            CustomListView customListView = (CustomListView) listView;
            customListView.setMaxHeight(StringUtils.dp2px(context, 310));
        }
    }

    @Override
    protected void initContentView() {
        if (speedMode) {
            useNoneCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v){

                    // When the Monitor call returns true the click is consumed and no selection
                    // logic runs.
                    if(Monitor.onViewClick(v)){
                        Monitor.onViewClickEnd(null);
                        return;
                    };

                    useNoneCheckBox.setChecked(!useNoneCheckBox.isChecked() ? false : true);
                    // Copies the checkbox state into selectedCoupon, which becomes null when the
                    // box is checked, before the panel closes.
                    applySelection();
                    // The panel is closed through release() 100 ms after the click.
                    useNoneCheckBox.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CouponDialog.this.release();
                        }
                    }, 100);

                    Monitor.onViewClickEnd(null);

                }
            });

            backButton.setOnClickListener(this);
        } else {
            blankView.setOnClickListener(this);
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            // Only the change to checked clears the rows; unchecking the box leaves the list
            // unchanged.
            useNoneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @TransformedDCSDK
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(Monitor.onCheckedChanged(buttonView, isChecked)){
                        return;
                    };

                    if (isChecked) {
                        selectedIndex = -1;
                        for (Coupon win : coupons) {
                            win.setChecked(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @TransformedDCSDK
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(Monitor.onItemClick(parent,view,position,id)){
                    Monitor.onItemClickEnd(null, null, 0, 0L);
                    return;
                }

                // Rows whose coupon status is not 1 are ignored and change nothing.
                if (coupons.get(position).getStatus() != 1) {
                    Monitor.onItemClickEnd(null, null, 0, 0L);
                    return;
                }

                // All flags are cleared first, so at most one coupon stays checked after this
                // handler.
                for (Coupon item : coupons) {
                    item.setChecked(false);
                }

                // Three cases: with nothing selected the tapped row is checked; tapping the
                // selected row again deselects it and checks the none box; tapping another row
                // moves the check. For example, with selectedIndex 2, tapping row 2 sets it to -1
                // and tapping row 4 sets it to 4.
                if (selectedIndex == -1) {
                    coupons.get(position).setChecked(true);
                    selectedIndex = position;
                    useNoneCheckBox.setChecked(false);
                } else if (selectedIndex == position) {
                    for (Coupon item : coupons) {
                        item.setChecked(false);
                    }
                    useNoneCheckBox.setChecked(true);
                    selectedIndex = -1;
                } else if (selectedIndex != position) {
                    for (Coupon item : coupons) {
                        item.setChecked(false);
                    }
                    coupons.get(position).setChecked(true);
                    selectedIndex = position;
                }
                adapter.notifyDataSetChanged();
                // In speed mode the tap commits the choice and closes the panel; in the other mode
                // the choice waits for OK.
                if (speedMode) {
                    applySelection();
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            release();
                        }
                    }, 100);
                }

                Monitor.onItemClickEnd(null, null, 0, 0L);
            }
        });
    }

    /**
     * Keeps the list by reference, so checked flags set here and in the handlers are written onto
     * the caller's Coupon objects. When selectedCoupon is set, the coupon with an equal id is
     * checked and becomes selectedIndex, and with duplicate ids the last match wins. Otherwise the
     * none box is checked.
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
        if (selectedCoupon != null) {
            for (int i = 0; i < this.coupons.size(); ++i) {
                if (selectedCoupon.getCouponId().equals(this.coupons.get(i).getCouponId())) {
                    selectedIndex = i;
                    useNoneCheckBox.setChecked(false);
                    this.coupons.get(i).setChecked(true);
                }
            }
        } else {
            // In non-speed mode, checking the box can fire its change listener, which clears every
            // coupon's flag.
            useNoneCheckBox.setChecked(true);
            selectedIndex = -1;
        }

        if (this.coupons != null) {
            adapter.setCoupons(this.coupons);
            listView.setAdapter(adapter);
            // Scrolls to the preselected row; selectedIndex stays -1 when nothing matched.
            listView.setSelection(selectedIndex);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onShown() {

    }

    @Override
    protected void release() {
        super.dismiss();
    }

    /**
     * Derives selectedCoupon from the flags. It is null when the none box is checked, and all
     * flags are cleared then. Otherwise it is the last coupon whose flag is set, or null if no
     * flag is set.
     */
    private void applySelection() {
        if (useNoneCheckBox.isChecked()) {
            for (Coupon coupon : coupons) {
                coupon.setChecked(false);
            }
            selectedCoupon = null;
        } else {
            selectedCoupon = null;
            for (Coupon coupon : coupons) {
                if (coupon.isChecked()) {
                    setSelectedCoupon(coupon);
                }
            }
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {

        // A true result from Monitor ends the click before any button logic.
        if(Monitor.onViewClick(v)){
            Monitor.onViewClickEnd(null);
            return;
        }

        switch (v.getId()) {
            case R.id.btn_ok:
                applySelection();
                release();
                break;
            case R.id.btn_cancel:
                // Cancel clears every flag but leaves selectedCoupon unchanged, so the earlier
                // choice survives.
                for (Coupon coupon : coupons) {
                    coupon.setChecked(false);
                }
                release();
                break;
            // A tap on the blank area closes the panel without applying or clearing anything.
            case R.id.blank_view:
                release();
                break;
            // The back button exists only in speed mode and, like OK, applies the choice before
            // closing.
            case R.id.btn_back:
                applySelection();
                release();
                break;
            default:
                break;
        }

        Monitor.onViewClickEnd(null);
    }
}
