/*
 * Renders AddressInfo rows for a ListView from a list it keeps by reference; the caller owns that
 * list, refills it, and then calls notifyDataSetChanged. getView reuses row views through a holder
 * stored in the view tag, bindData fills the texts and default-address styling, and bindActions
 * wires four click targets that pass the row position to an AddressActionListener. Manage mode
 * hides each row's operation area. setManageMode and setActionListener are read only while rows
 * are bound or clicked, so they belong before the list is shown or before the next data change.
 */
package com.netease.ldzww.mail.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.utils.AddressManager;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    private Context context;
    private List<AddressInfo> addressList;

    private AddressActionListener actionListener;
    private LayoutInflater inflater;

    /**
     * False leaves the operation area visible and true hides it; the flag is read only in
     * bindData, so a change appears once rows rebind.
     */
    private boolean manageMode = false;

    public AddressListAdapter(Context context, List<AddressInfo> list) {
        this.addressList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setActionListener(AddressActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never asks getItem or getView for a
        // position in it.
        return addressList != null ? addressList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not an address, and changes when
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse; a reused view already carries
        // its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_address_list_item, parent, false);
            viewHolder = new AddressViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        AddressInfo info = addressList.get(position);
        bindData(viewHolder, info);
        // Listeners are set again on every bind because a reused view still holds listeners that
        // capture the position it showed before.
        bindActions(viewHolder, position);

        return convertView;
    }

    private void bindActions(AddressViewHolder viewHolder, final int position) {
        viewHolder.defaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time, and an isDefault of 1 means the row is already
                // the default, so no callback fires.
                if (addressList.get(position).getIsDefault() == 1) {
                    Log.e("test", "is already default, do nothing");
                    return;
                }

                // With no listener set, every row click is ignored.
                if (actionListener != null) {
                    actionListener.onSetDefaultClick(position);
                }
            }
        });

        viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemClick(position);
                }
            }
        });

        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onEditClick(position);
                }
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onDeleteClick(position);
                }
            }
        });
    }

    private void bindData(AddressViewHolder viewHolder, AddressInfo data) {
        viewHolder.name.setText(data.getConsigneeName());
        viewHolder.phone.setText(data.getPhone());
        // Area name and detail are joined with no separator; an area "A" with detail "B" shows as
        // "AB".
        viewHolder.address.setText(AddressManager.getInstance().getAreaName(data) + data.getDetail());

        // Only 1 counts as default; both branches set the checkbox and the color because a reused
        // view keeps the state from its last row.
        if (data.getIsDefault() == 1) {
            viewHolder.defaultCheckBox.setChecked(true);
            viewHolder.defaultStatus.setTextColor(context.getResources().getColor(R.color.color_room_in_game_status));
        } else {
            viewHolder.defaultCheckBox.setChecked(false);
            viewHolder.defaultStatus.setTextColor(context.getResources().getColor(R.color.custom_text_gray));
        }

        if (manageMode) {
            viewHolder.operationLayout.setVisibility(View.GONE);
        } else {
            viewHolder.operationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the child lookups for one row view; every id must exist in the row layout or the
     * matching field stays null.
     */
    class AddressViewHolder {
        TextView name;
        TextView phone;
        TextView address;
        View defaultLayout;
        View operationLayout;
        View containerLayout;
        CheckBox defaultCheckBox;
        TextView defaultStatus;
        ImageView editButton;
        ImageView deleteButton;

        AddressViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_name);
            phone = (TextView) view.findViewById(R.id.tv_phone);
            address = (TextView) view.findViewById(R.id.tv_address);
            defaultLayout = view.findViewById(R.id.layout_default_address);
            operationLayout = view.findViewById(R.id.layout_operation);
            containerLayout = view.findViewById(R.id.layout_container);
            defaultCheckBox = (CheckBox) view.findViewById(R.id.cb_default_status);
            defaultStatus = (TextView) view.findViewById(R.id.tv_default_status);
            editButton = (ImageView) view.findViewById(R.id.img_edit);
            deleteButton = (ImageView) view.findViewById(R.id.img_delete);
        }
    }

    /**
     * Each callback receives the adapter position, which the receiver uses to index the same list
     * the adapter shows.
     */
    public interface AddressActionListener {
        void onItemClick(int position);

        void onEditClick(int position);

        void onDeleteClick(int position);

        void onSetDefaultClick(int position);
    }

}
