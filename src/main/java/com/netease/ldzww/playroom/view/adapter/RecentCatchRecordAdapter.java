/*
 * Feeds a RecyclerView with one row per RecentCatchInfo plus one trailing footer, which is why the
 * count is items.size() + 1 and view type 0 means a catch row while 1 means the footer.
 * onCreateViewHolder sizes each catch row from the screen width, and onBindViewHolder dispatches
 * by holder class. Catch rows show an avatar, a nickname, a relative catch time and a video
 * marker, then wire two click targets to the listener. The footer shows its tip only when it sits
 * at position 20 or later. Most methods first consult their class's static patch hook and hand the
 * call over when the hook claims it.
 */
package com.netease.ldzww.playroom.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.netease.basiclib.view.CircleImageView;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppContextHolder;
import com.netease.ldzww.http.model.RecentCatchInfo;
import com.netease.ldzww.utils.TimeUtils;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

import plugin.webview.DisplayUtils;
import plugin.webview.StringUtils;

public class RecentCatchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  static LedeIncementalChange $ledeIncementalChange;
  private Context context;
  private List<RecentCatchInfo> items;
  private OnRecentCatchItemClickListener listener;

  public RecentCatchRecordAdapter(Context context, List<RecentCatchInfo> items) {
    this.context = context;
    this.items = items;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 305564974,
        new Object[] { parent, new Integer(viewType) })) {
      return (RecyclerView.ViewHolder) $ledeIncementalChange.accessDispatch(this, 305564974, parent,
          new Integer(viewType));
    }
    // Type 0 comes from getItemViewType for positions inside the data list; every other type gets
    // the footer layout.
    if (viewType == 0) {
      View view =
          LayoutInflater.from(context).inflate(R.layout.layout_recent_catch_item, parent, false);
      // The width is set so that four and a half rows fill the screen after a 31 dp margin. For
      // example, on a 1080-pixel screen where 31 dp converts to 93 px, the width is (1080 - 93) /
      // 4.5 = 219.3, truncated to 219.
      view.getLayoutParams().width = (int) ((StringUtils.getScreenWidth(
          AppContextHolder.getInstance().getContext()) - DisplayUtils.dp2px(31.0F)) / 4.5);
      return new RecentCatchItemVH(view);
    } else {
      View view = LayoutInflater.from(context)
          .inflate(R.layout.layout_recent_catch_item_footer, parent, false);
      return new FooterVH(view);
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 275888298,
        new Object[] { holder, new Integer(position) })) {
      $ledeIncementalChange.accessDispatch(this, 275888298, holder, new Integer(position));
      return;
    }
    // Dispatch is by holder class rather than view type, and position indexes items only for catch
    // rows, since the footer's position equals items.size().
    if (holder instanceof RecentCatchItemVH) {
      ((RecentCatchItemVH) holder).bindData(items.get(position));
      ((RecentCatchItemVH) holder).setClickListeners(position);
    } else if (holder instanceof FooterVH) {
      ((FooterVH) holder).updateVisibility(position);
    }
  }

  @Override public int getItemCount() {
    if ($ledeIncementalChange != null
        && $ledeIncementalChange.isNeedPatch(this, -1760699264, new Object[0])) {
      return ((Number) $ledeIncementalChange.accessDispatch(this, -1760699264)).intValue();
    }
    // The extra slot is the footer, so an empty list still yields one entry, the footer at
    // position 0.
    return items.size() + 1;
  }

  @Override public int getItemViewType(int position) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1707705895,
        new Object[] { new Integer(position) })) {
      return ((Number) $ledeIncementalChange.accessDispatch(this, 1707705895,
          new Integer(position))).intValue();
    }
    // For 3 items, positions 0 to 2 give type 0 and position 3 gives type 1.
    return position < items.size() ? 0 : 1;
  }

  public void setListener(OnRecentCatchItemClickListener listener) {
    if ($ledeIncementalChange != null
        && $ledeIncementalChange.isNeedPatch(this, 284224865, new Object[] { listener })) {
      $ledeIncementalChange.accessDispatch(this, 284224865, listener);
      return;
    }
    this.listener = listener;
  }

  // Lets a patch invoke the superclass implementation of an overridden method.
  public Object _access$super(Object target, int methodId, Object[] args) {
    // Only the id that getItemViewType's hook uses is forwarded to the superclass, and the result
    // is boxed; any other id yields null.
    return methodId == 1707705895
        ? new Integer(super.getItemViewType(((Number) args[0]).intValue())) : null;
  }

  public class FooterVH extends RecyclerView.ViewHolder {
    static LedeIncementalChange $ledeIncementalChange;
    LinearLayout limitTip;

    public FooterVH(View itemView) {
      super(itemView);
      limitTip = (LinearLayout) itemView.findViewById(R.id.layout_limit_tip);
    }

    public void updateVisibility(int position) {
      if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1494444855,
          new Object[] { new Integer(position) })) {
        $ledeIncementalChange.accessDispatch(this, 1494444855, new Integer(position));
        return;
      }
      // The footer's position equals the item count, so the tip appears only once the list holds
      // 20 or more items; with 19 items the footer sits at 19 and the tip is removed with GONE.
      if (position >= 20) {
        limitTip.setVisibility(View.VISIBLE);
      } else {
        limitTip.setVisibility(View.GONE);
      }
    }
  }

  public class RecentCatchItemVH extends RecyclerView.ViewHolder {
    static LedeIncementalChange $ledeIncementalChange;
    public TextView catchTime;
    public TextView catcherName;
    public ImageView videoIcon;
    public CircleImageView userHead;
    public RelativeLayout itemLayout;

    public RecentCatchItemVH(View itemView) {
      super(itemView);
      userHead = (CircleImageView) itemView.findViewById(R.id.iv_user_head);
      catcherName = (TextView) itemView.findViewById(R.id.tv_catcher_name);
      catchTime = (TextView) itemView.findViewById(R.id.tv_catch_time);
      videoIcon = (ImageView) itemView.findViewById(R.id.iv_item_video);
      itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_recent_catch_item);
    }

    /**
     * Every field is rewritten on each bind, including the empty cases, so a recycled holder never
     * keeps the previous row's avatar, name or icon.
     */
    public void bindData(final RecentCatchInfo info) {
      if ($ledeIncementalChange != null
          && $ledeIncementalChange.isNeedPatch(this, -1258705021, new Object[] { info })) {
        $ledeIncementalChange.accessDispatch(this, -1258705021, info);
        return;
      }
      // With no picture URL, any pending load for this view is cleared so a late result cannot
      // land, and the default head image is shown instead.
      if (!TextUtils.isEmpty(info.getUserPic())) {
        Glide.with(context.getApplicationContext())
            .load(info.getUserPic())
            .dontAnimate()
            .placeholder(R.drawable.pic_userhead)
            .into(new GlideDrawableImageViewTarget(userHead) {
              static LedeIncementalChange $ledeIncementalChange;

              @Override
              public void onResourceReady(GlideDrawable resource,
                  GlideAnimation<? super GlideDrawable> animation) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
                    1083680765, new Object[] { resource, animation })) {
                  $ledeIncementalChange.accessDispatch(this, 1083680765, resource, animation);
                  return;
                }
                super.onResourceReady(resource, animation);
                // The tag holds the URL of the last bind, so a result whose URL no longer matches
                // the tag, as when a recycled view was rebound to another user, is not applied by
                // this line.
                if (info.getUserPic().equals(userHead.getTag(R.id.iv_user_head))) {
                  userHead.setImageDrawable(resource);
                }
              }

              // Lets a patch invoke the superclass implementation of an overridden method.
              public Object _access$super(Object target, int methodId, Object[] args) {
                // Reached only through a patch, and always returns null because onResourceReady
                // has no result.
                if (methodId == 1083680765) {
                  super.onResourceReady((GlideDrawable) args[0], (GlideAnimation) args[1]);
                }
                return null;
              }
            });
      } else {
        Glide.clear(userHead);
        userHead.setImageResource(R.drawable.pic_userhead);
      }
      // Tagging with the URL, null or empty included, is what the onResourceReady check compares
      // against.
      userHead.setTag(R.id.iv_user_head, info.getUserPic());

      String nickname = info.getNickName();
      if (!TextUtils.isEmpty(nickname)) {
        // Names of six or more characters go through StringUtils.truncate with a limit of 8, while
        // names of up to five characters are shown unchanged.
        if (nickname.length() > 5) {
          catcherName.setText(StringUtils.truncate(nickname, 8));
        } else {
          catcherName.setText(nickname);
        }
      } else {
        catcherName.setText("");
      }
      // Integer division drops the seconds remainder, so 119 seconds count as 1 minute.
      long elapsedMinutes = TimeUtils.elapsedSeconds(info.getCatchTime()) / 60;
      // The label is picked by elapsed minutes: 0 or less shows the first label, 1 to 59 the count
      // of minutes, 60 to 1440 whole hours, 1441 to 2880 the yesterday label, and anything above a
      // fixed label. For example, 150 minutes gives 150 / 60 = 2 hours.
      if (elapsedMinutes <= 0) {
        catchTime.setText("刚刚");
      } else if (elapsedMinutes < 60) {
        catchTime.setText(elapsedMinutes + "分钟前");
      } else if (elapsedMinutes >= 60 && elapsedMinutes <= 24 * 60) {
        catchTime.setText(elapsedMinutes / 60 + "小时前");
      } else if (elapsedMinutes > 24 * 60 && elapsedMinutes <= 24 * 60 * 2) {
        catchTime.setText("昨天");
      } else {
        catchTime.setText("48小时前");
      }

      // INVISIBLE keeps the icon's space, so the row layout does not shift between rows with and
      // without video.
      if (TextUtils.isEmpty(info.getVideoUrl())) {
        videoIcon.setVisibility(View.INVISIBLE);
      } else {
        videoIcon.setVisibility(View.VISIBLE);
      }
    }

    /**
     * Both handlers capture the position given at bind time and report that value even if the list
     * later changes without a rebind.
     */
    public void setClickListeners(final int position) {
      if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -56077442,
          new Object[] { new Integer(position) })) {
        $ledeIncementalChange.accessDispatch(this, -56077442, new Integer(position));
        return;
      }
      videoIcon.setOnClickListener(new View.OnClickListener() {
        static LedeIncementalChange $ledeIncementalChange;

        @TransformedDCSDK @Override public void onClick(View v) {
          if ($ledeIncementalChange != null
              && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[] { v })) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
          }
          // When Monitor.onViewClick reports true the click ends without reaching the listener;
          // onViewClickEnd runs on both paths.
          if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
          }
          // The listener is read at click time, so one set after binding still receives clicks.
          if (RecentCatchRecordAdapter.this.listener != null) {
            RecentCatchRecordAdapter.this.listener.onRecentCatchItemVideoClick(position);
          }
          Monitor.onViewClickEnd(null);
        }
      });
      itemLayout.setOnClickListener(new View.OnClickListener() {
        static LedeIncementalChange $ledeIncementalChange;

        @TransformedDCSDK @Override public void onClick(View v) {
          if ($ledeIncementalChange != null
              && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[] { v })) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
          }
          if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
          }
          if (RecentCatchRecordAdapter.this.listener != null) {
            RecentCatchRecordAdapter.this.listener.onRecentCatchItemClick(position);
          }
          Monitor.onViewClickEnd(null);
        }
      });
    }
  }

  /**
   * The video icon and the whole row are separate click targets, each reporting the catch row's
   * position through its own method.
   */
  public interface OnRecentCatchItemClickListener {
    void onRecentCatchItemClick(int position);

    void onRecentCatchItemVideoClick(int position);
  }
}
