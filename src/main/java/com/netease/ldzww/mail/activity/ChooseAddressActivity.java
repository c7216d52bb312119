/*
 * Shows the addresses held by AddressManager so the user can pick one, and returns the pick to the
 * screen that started it. onCreate binds the views, wires the clicks, then init builds an adapter
 * over mAddressList and fills it. onResume, and any RESULT_OK coming back from a started screen,
 * reload the list from AddressManager. Tapping a row sends its AddressInfo back under "address"
 * with RESULT_OK and closes the screen; back closes it with no result set.
 */
package com.netease.ldzww.mail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.mail.adapter.AddressListAdapter;
import com.netease.ldzww.usercenter.activity.AddressDetailActivity;
import com.netease.ldzww.usercenter.activity.AddressListActivity;
import com.netease.ldzww.utils.AddressManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressActivity extends ZwwBaseActivity implements View.OnClickListener, AddressListAdapter.AddressActionListener {

    private ListView mListView;
    private AddressListAdapter mAdapter;
    private View mLayoutAddAddress;
    private TextView mTvManageAddress;
    /**
     * The same list instance is handed to the adapter, so loadData refills it in place; assigning
     * a new list here would leave the adapter showing the old rows.
     */
    private List<AddressInfo> mAddressList;

    public static final int REQUEST_ADD_ADDRESS = 0;
    public static final int REQUEST_EDIT_ADDRESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        setStatusbarResource(R.color.color_std_white);
        // bindViews must run first, because setListener and init both use the view fields it sets.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {

        mListView = (ListView) findViewById(R.id.list_view);
        mLayoutAddAddress = findViewById(R.id.layout_add_address);
        mTvManageAddress = (TextView) findViewById(R.id.tv_manage_address);
    }

    @Override
    protected void setListener() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        mLayoutAddAddress.setOnClickListener(this);
        mTvManageAddress.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mAddressList = new ArrayList<>();
        mAdapter = new AddressListAdapter(this, mAddressList);
        // Manage mode makes the adapter hide each row's operation area, so the row itself and the
        // default toggle are the only controls left on this screen.
        mAdapter.setManageMode(true);
        mAdapter.setActionListener(this);

        mListView.setAdapter(mAdapter);

        loadData();
    }

    private void loadData() {
        Log.e("test", "load data");
        // Clearing first stops entries from doubling, since the list loads twice at startup: once
        // from init and again from onResume.
        mAddressList.clear();
        List<AddressInfo> addressInfos = AddressManager.getInstance().getAddresses();
        for (AddressInfo addressInfo : addressInfos) {
            mAddressList.add(addressInfo);
        }

        // The adapter reads the shared list directly, so it only redraws once told the contents
        // changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("test", "onResume");
        updateAddressList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.layout_add_address:
                Intent intent = new Intent();
                intent.setClass(this, AddressDetailActivity.class);
                startActivityForResult(intent, REQUEST_ADD_ADDRESS);
                break;

            case R.id.tv_manage_address:
                // No result is expected here; edits made on that screen show up through the
                // onResume reload.
                startActivity(AddressListActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK from any screen started for a result
        // triggers a reload.
        if (resultCode == RESULT_OK) {
            updateAddressList();
        }
    }

    private void updateAddressList() {
        loadData();
    }

    @Override
    public void onEditClick(int position) {

    }

    @Override
    public void onDeleteClick(int position) {

    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter, which indexes this same list, so it points at the
        // row that was tapped.
        AddressInfo addressInfo = mAddressList.get(position);

        Intent intent = new Intent();
        intent.putExtra("address", addressInfo);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onSetDefaultClick(int position) {

    }
}
