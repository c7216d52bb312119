/*
 * Supplies list rows for a ListView-style widget from a list of GameOrderWins, each row showing a
 * goods image, a name, a creation time and a video marker. getView reuses recycled rows through a
 * DollViewHolder stored in the row's tag. It then calls bindItem to fill the fields and
 * bindClickListener to attach a handler that passes the row position to whatever listener
 * setListener installed. Every method except the constructors first checks the static patch hook
 * and, when the hook claims the call, returns the hook's result instead of running its own body.
 */
package com.netease.ldzww.playroom.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OthersDollAdapter extends BaseAdapter {
  /**
   * Shared by all instances; while it is null every method runs its own body.
   */
  static LedeIncementalChange $ledeIncementalChange;
  /**
   * Locale.US fixes the digits and separators whatever the device locale is, and one formatter
   * instance serves every row this adapter binds.
   */
  private final SimpleDateFormat dateFormat =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
  private Context context;
  private LayoutInflater inflater;
  /**
   * Held by reference, so changes the caller makes to this list show up on the next count or bind.
   */
  private List<GameOrderWins> orders;
  /**
   * Stays null until setListener is called, and row clicks are silently ignored while it is null.
   */
  private OnItemClickListener listener;

  public interface OnItemClickListener {
    void onItemClick(int position);
  }

  public OthersDollAdapter(Context context, List<GameOrderWins> orders) {
    this.orders = orders;
    this.context = context;
    inflater = LayoutInflater.from(context);
    whiteColor = this.context.getResources().getColor(R.color.basicres_color_std_white);
    yellowColor = this.context.getResources().getColor(R.color.basicres_color_std_yellow);
  }

  public void setListener(OnItemClickListener listener) {
    if ($ledeIncementalChange != null
        && $ledeIncementalChange.isNeedPatch(this, -2063795439, new Object[] { listener })) {
      $ledeIncementalChange.accessDispatch(this, -2063795439, listener);
      return;
    }
    this.listener = listener;
  }

  @Override public int getCount() {
    if ($ledeIncementalChange != null
        && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
      return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
    }
    // A null list is reported as zero rows rather than failing.
    return orders != null ? orders.size() : 0;
  }

  @Override public Object getItem(int position) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025,
        new Object[] { new Integer(position) })) {
      return $ledeIncementalChange.accessDispatch(this, -1949933025, new Integer(position));
    }
    return orders.get(position);
  }

  @Override public long getItemId(int position) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268,
        new Object[] { new Integer(position) })) {
      return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268,
          new Integer(position))).longValue();
    }
    // The id is just the position, so it follows the row slot rather than the order it shows.
    return position;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122,
        new Object[] { new Integer(position), convertView, parent })) {
      return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Integer(position),
          convertView, parent);
    }
    DollViewHolder holder;
    // Only a fresh row is inflated and gets a holder; attachToRoot is false because the list
    // attaches the view itself, while parent still supplies layout params.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.layout_others_doll_list_item, parent, false);
      holder = new DollViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (DollViewHolder) convertView.getTag();
    }
    // Both bind steps run on every call, so a recycled row has its old content and old click
    // handler replaced with those for this position.
    bindItem(holder, orders.get(position));
    bindClickListener(holder, position);
    return convertView;
  }

  private void bindClickListener(DollViewHolder holder, final int position) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -494800468,
        new Object[] { holder, new Integer(position) })) {
      $ledeIncementalChange.accessDispatch(this, -494800468, holder, new Integer(position));
      return;
    }
    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
      static LedeIncementalChange $ledeIncementalChange;

      @TransformedDCSDK @Override public void onClick(View v) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[] { v })) {
          $ledeIncementalChange.accessDispatch(this, -1912803358, v);
          return;
        }
        // When Monitor.onViewClick reports true the click ends without reaching the listener;
        // onViewClickEnd is called on both paths.
        if (Monitor.onViewClick(v)) {
          Monitor.onViewClickEnd(null);
          return;
        }
        if (listener != null) {
          listener.onItemClick(position);
        }
        Monitor.onViewClickEnd(null);
      }
    });
  }

  private void bindItem(DollViewHolder holder, GameOrderWins item) {
    if ($ledeIncementalChange != null
        && $ledeIncementalChange.isNeedPatch(this, -415174551, new Object[] { holder, item })) {
      $ledeIncementalChange.accessDispatch(this, -415174551, holder, item);
      return;
    }
    // Loading through the application context ties the request to the app rather than to an
    // activity. The placeholder covers the image while loading and on recycled rows, and
    // dontAnimate skips the fade-in.
    Glide.with(context.getApplicationContext())
        .load(item.getGoodsUrl())
        .dontAnimate()
        .placeholder(R.drawable.goods_default_icon)
        .into(holder.picture);
    holder.name.setText(item.getGoodsName());
    // Date(long) reads createTime as epoch milliseconds, formatted in the device's default time
    // zone; for example, 0 in a UTC zone shows 1970-01-01 00:00:00.
    holder.time.setText(dateFormat.format(new Date(item.getCreateTime())));
    // INVISIBLE rather than GONE keeps the icon's space, so rows with and without video line up.
    if (TextUtils.isEmpty(item.getVideo())) {
      holder.videoIcon.setVisibility(View.INVISIBLE);
    } else {
      holder.videoIcon.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Caches the child views looked up once per inflated row, so rebinding avoids repeated
   * findViewById calls.
   */
  class DollViewHolder {
    static LedeIncementalChange $ledeIncementalChange;
    View itemLayout;
    ImageView picture;
    TextView name;
    TextView time;
    ImageView videoIcon;

    DollViewHolder(View view) {
      itemLayout = view.findViewById(R.id.layout_doll_item);
      picture = (ImageView) view.findViewById(R.id.iv_doll_pic);
      name = (TextView) view.findViewById(R.id.tv_doll_name);
      time = (TextView) view.findViewById(R.id.tv_doll_time);
      videoIcon = (ImageView) view.findViewById(R.id.iv_video_icon);
    }
  }

  int whiteColor, yellowColor;
}
