/*
 * Shows a popup panel listing a mail's goods: a total count line, an optional notice read from
 * extended config, and a vertical list of goods. The constructor inflates the layout, binds child
 * views into fields, installs the layout, wires the outside-tap dismissal and then fills the
 * views. Filling reads the bound fields, so bindView must run before updateViews. Dismissing also
 * resets the hosting activity's status bar color.
 */
package plugin.webview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.GoodsKindInfo;
import com.netease.ldzww.mail.adapter.MailGoodsAdapter;
import com.netease.ldzww.panel.PopupPanel;
import com.netease.ldzww.usercenter.activity.MailDetailActivity;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ldzww.view.MarqueeTextView;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class MailGoodsDialog extends PopupPanel {
    static LedeIncementalChange $ledeIncementalChange;
    private View blankView;
    private RecyclerView goodsRecycler;
    private MarqueeTextView noticeText;
    private TextView numText;
    /**
     * Used by the adapter and by dismiss, which casts it to MailDetailActivity, so the dialog must
     * be created with that activity as its context.
     */
    private Context context;
    /**
     * Displayed as the total and not derived from goodsList, so the two can differ.
     */
    private int count;
    private List<GoodsKindInfo> goodsList;
    private View contentView;

    public MailGoodsDialog(@NonNull Context context, int count, List<GoodsKindInfo> goodsList) {
        super(context);
        this.context = context;
        this.count = count;
        this.goodsList = goodsList;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_mail_goods_board, null);
        bindView(contentView);
        setContentView(contentView);
        initContentView();
        updateViews();
    }

    private void updateViews() {
        // When the patch hook is set and claims this method, accessDispatch runs in its place and
        // the body is skipped. Every overridden method here starts with the same check.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        String notice = ExtendIniManager.getInstance().getValue("notice", "mailDetailBoard");
        // An empty or null notice hides the marquee view instead of leaving blank space.
        if (!TextUtils.isEmpty(notice)) {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(notice);
        } else {
            noticeText.setVisibility(View.GONE);
        }
        // Renders as 共N件; for example, a count of 3 gives 共3件.
        numText.setText("共" + count + "件");
        MailGoodsAdapter adapter = new MailGoodsAdapter(context, goodsList, 1);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecycler.setLayoutManager(manager);
        goodsRecycler.setAdapter(adapter);
    }

    @Override
    protected void bindView(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 102856090, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, 102856090, view);
            return;
        }
        blankView = view.findViewById(R.id.blank_view);
        goodsRecycler = (RecyclerView) view.findViewById(R.id.listview);
        noticeText = (MarqueeTextView) view.findViewById(R.id.tv_notice);
        numText = (TextView) view.findViewById(R.id.tv_num);
    }

    @Override
    protected void initContentView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
            return;
        }
        blankView.setOnClickListener(new View.OnClickListener() {//点击外部区域

            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                // If Monitor.onViewClick reports the click as handled, the dialog stays open.
                // Otherwise it is dismissed through Monitor. Both paths end with onViewClickEnd.
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                } else {
                    Monitor.dismissPopupWindow(MailGoodsDialog.this);
                    Monitor.onViewClickEnd(null);
                }
            }
        });
    }

    @Override
    protected void onShown() {
    }

    @Override
    protected void release() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -486632159, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -486632159);
            return;
        }
        // Release closes the panel through Monitor rather than calling dismiss directly.
        Monitor.dismissPopupWindow(this);
    }

    @Override
    public void dismiss() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1373052399, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1373052399);
            return;
        }
        // The superclass dismiss runs first, and then the host activity's status bar is set to
        // white.
        super.dismiss();
        ((MailDetailActivity) context).setStatusbarResource(R.color.color_std_white);
    }

    // Lets a patch invoke the superclass implementation of an overridden method
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only dismiss's id is forwarded to the superclass. Any other id does nothing, and null is
        // returned in every case.
        if (methodId == -1373052399) {
            super.dismiss();
        }
        return null;
    }
}
