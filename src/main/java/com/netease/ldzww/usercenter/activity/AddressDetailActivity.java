/*
 * Lets the user create, edit or delete one delivery address. It reads an optional AddressInfo from
 * the launching intent, fills the name, phone, detail and region fields, and hands the edited
 * object to AddressDetailPresenter to add, modify or delete it. The same AddressInfo instance is
 * written by the region picker callback and by the save path, and it is stored in AddressManager
 * when onAddressAdded, onAddressModified or onAddressDelete is called. Values taken in init let
 * back navigation detect unsaved edits and ask before leaving. Three LengthLimitWatcher instances
 * cut over-long input and keep the save button's enabled state in step with the fields.
 */
package com.netease.ldzww.usercenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.usercenter.presenter.AddressDetailPresenter;
import com.netease.ldzww.utils.AddressManager;
import com.netease.ldzww.utils.AddressSelectorDialog;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import plugin.webview.AddressContract;
import plugin.webview.CustomDialogUtils;
import plugin.webview.StringUtils;
import plugin.webview.TripleHolder;

/**
 * Ties the activity to AddressDetailPresenter, the type getPresenter() returns. The activity is
 * also the click listener, the region-picker listener and the AddressView that receives results.
 */
@RequiresPresenter(AddressDetailPresenter.class)
public class AddressDetailActivity extends ZwwBaseActivity<AddressDetailPresenter> implements View.OnClickListener
        , AddressSelectorDialog.OnSelectDoneListener, AddressContract.AddressView {
    private TextView mTvTitle;
    private ImageView mIvRightOperation;
    private EditText etName;
    private EditText etMobile;
    private EditText etAddress;
    private TextView tvAreaSelect;
    private Button btnSave;


    public static final String INTENT_DATA_ADDRESS = "address";
    /**
     * Only presence matters here: any non-empty string stored under this key sets isFromConfirm.
     */
    public static final String INTENT_DATA_FROM_CONFIRM = "confirm";
    
    /**
     * The address being edited. It is never null after init, because a blank AddressInfo is
     * created when none is passed. The picker callback and the save path both write into it.
     */
    private AddressInfo address;

    /**
     * True only when an address came in the intent. On save it picks modifyAddress over
     * addAddress.
     */
    private boolean isModify;
    private boolean isFromConfirm;


    /**
     * The init* fields hold the values at open time, and the show* fields hold the region ids
     * currently chosen. hasAddressModified compares the two sets.
     */
    private String initProvinceId;
    private String initCityId;
    private String initAreaId;
    private String initName;
    private String initPhone;
    private String initDetail;
    private String showProvinceId;
    private String showCityId;
    private String showAreaId;
    /**
     * Created lazily and shared by the discard dialog and the delete dialog.
     */
    private CustomDialogUtils mCustomDialogUtils;
    private LengthLimitWatcher nameTextWatcher;
    private LengthLimitWatcher mobileTextWatcher;
    private LengthLimitWatcher addressWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN keeps the focused field above the keyboard without resizing the layout.
        // STATE_ALWAYS_VISIBLE opens the keyboard on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_address_detail);
        setStatusbarResource(R.color.color_std_white);
        // Order matters: views must be bound before listeners are set and before init fills them.
        bindViews();
        setListener();
        init();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watchers are inner-class instances that hold the EditTexts and the activity, so they
        // are unregistered here. detach acts on its argument, so each call passes the watcher
        // itself.
        nameTextWatcher.detach(nameTextWatcher);
        mobileTextWatcher.detach(mobileTextWatcher);
        addressWatcher.detach(addressWatcher);
    }


    @Override
    protected void bindViews() {
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mIvRightOperation = (ImageView)findViewById(R.id.iv_right_operation);
        etName = (EditText) findViewById(R.id.et_address_name);
        etMobile = (EditText) findViewById(R.id.et_address_mobile);
        etAddress = (EditText) findViewById(R.id.et_address_detail);
        tvAreaSelect = (TextView) findViewById(R.id.tv_address_area);
        btnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        btnSave.setOnClickListener(this);
        findViewById(R.id.iv_right_operation).setOnClickListener(this);
        tvAreaSelect.setOnClickListener(this);
    }
    
    /**
     * Save is enabled only when name, phone, detail and region label are all non-blank after
     * trimming. A field holding only spaces counts as empty.
     */
    private boolean checkSaveClickable() {
        return !(TextUtils.isEmpty(etName.getText().toString().trim()) ||
                TextUtils.isEmpty(etMobile.getText().toString().trim()) ||
                TextUtils.isEmpty(etAddress.getText().toString().trim()) ||
                TextUtils.isEmpty(tvAreaSelect.getText().toString().trim())) ;
    }


    @Override
    protected void init() {
        if (getIntent() != null) {
            address = (AddressInfo) getIntent().getSerializableExtra(INTENT_DATA_ADDRESS);
        }
        
        
        String fromConfirm = getIntent().getStringExtra(INTENT_DATA_FROM_CONFIRM);
        if (!StringUtils.isEmpty(fromConfirm)) {
            isFromConfirm = true;
        }
        
        // A passed address means edit mode and seeds both the initial and the shown region ids.
        // With none, a fresh AddressInfo is used and all region ids stay null.
        if (address != null) {
            initProvinceId = showProvinceId = address.getProvince();
            initCityId = showCityId = address.getCity();
            initAreaId = showAreaId = address.getArea();
            isModify = true;
        } else {
            address = new AddressInfo();
            isModify = false;
        }
        initName = address.getConsigneeName();
        initPhone = address.getPhone();
        initDetail = address.getDetail();
        // The title and the delete icon depend on whether the address has an id, while isModify
        // depends only on whether an address was passed.
        mTvTitle.setText(StringUtils.isEmpty(address.getAddressId()) ? R.string.address_add : R.string.address_edit);
        mIvRightOperation.setVisibility(StringUtils.isEmpty(address.getAddressId()) ? View.INVISIBLE : View.VISIBLE);
        // Fields are filled only for an address that has an id, and the cursor is moved to the end
        // of the name.
        if (!TextUtils.isEmpty(address.getAddressId())) {
            etName.setText(address.getConsigneeName());
            etMobile.setText(address.getPhone());
            etAddress.setText(address.getDetail());
            tvAreaSelect.setText(AddressManager.getInstance().getAreaName(address));
            etName.setSelection(etName.getEditableText().length());
        }
        // Watchers are attached after the fields are filled, so the setText calls above trigger
        // neither truncation nor the save-button check.
        nameTextWatcher = new LengthLimitWatcher(etName, MAX_LENGTH_NAME, R.string.hint_address_name_length_limit).attach();
        mobileTextWatcher = new LengthLimitWatcher(etMobile, MAX_LENGTH_PHONE, R.string.hint_address_phone_length_limit).attach();
        addressWatcher = new LengthLimitWatcher(etAddress, MAX_LENGTH_ADDRESS, R.string.hint_address_max_letters).attach();

    }
    
    private void addAddress() {
        String receiver = etName.getText().toString().trim();
        // Names longer than 14 characters are cut to MAX_LENGTH_NAME (15), so a 15-character name
        // passes unchanged.
        if (receiver.length() > 14) {//fixme ,已经在输入框控制长度为15， 待优化
            receiver = receiver.substring(0, MAX_LENGTH_NAME);
        } 

        String phone = etMobile.getText().toString().trim();
        String detail = etAddress.getText().toString().trim();
        String areaInfo = tvAreaSelect.getText().toString().trim();
        
        // Values are written into the shared address object before the presenter call, so
        // onAddressAdded later stores this same filled-in object. New addresses are sent as
        // non-default (0).
        address.setConsigneeName(receiver);
        address.setPhone(phone);
        address.setDetail(detail);
        // areasInfo is taken from the label text, which onSelectDone set to the joined region
        // names.
        address.setAreasInfo(areaInfo);
        address.setIsDefault(0);
        
        Log.e("test", "add address = " + address.toString());
        getPresenter().addAddress(address);
    }
    
    private void modifyAddress() {
        String receiver = etName.getText().toString().trim();
        if (receiver.length() > 14) {//fixme ,已经在输入框控制长度为15，待优化
            receiver = receiver.substring(0, MAX_LENGTH_NAME);
        }
        String phone = etMobile.getText().toString().trim();
        String detail = etAddress.getText().toString().trim();
        String areaInfo = tvAreaSelect.getText().toString().trim();
        
        // Unlike addAddress, isDefault is left as it came in the intent.
        address.setConsigneeName(receiver);
        address.setPhone(phone);
        address.setDetail(detail);
        address.setAreasInfo(areaInfo);

        Log.e("test", "modify address = " + address.toString());
        getPresenter().modifyAddress(address);
    }


    /**
     * Compares untrimmed field text and the shown region ids against the values from init. Any
     * difference, even an added trailing space, counts as a change.
     */
    private boolean hasAddressModified() {
        String name = etName.getText().toString();
        String phone = etMobile.getText().toString();
        String detail = etAddress.getText().toString();
        
        if (isStrEqual(initProvinceId, showProvinceId) && isStrEqual(initCityId, showCityId) 
                && isStrEqual(initAreaId, showAreaId) && isStrEqual(initDetail,detail) 
                && isStrEqual(initName, name) 
                && isStrEqual(initPhone,phone)) {
            return false;
        }
        return true;
    }

    /**
     * Null and the empty string count as equal. (null, "") gives true, ("a", "") gives false, and
     * ("a", "b") reaches equals and gives false.
     */
    private boolean isStrEqual(String old, String now) {
        if (!TextUtils.isEmpty(old) && !TextUtils.isEmpty(now)) {
            return old.equals(now);
        } else if (TextUtils.isEmpty(old) != TextUtils.isEmpty(now)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of Back is intercepted, and only when there are unsaved changes.
        // Returning true consumes it, so the screen stays open while the dialog asks. Without
        // changes the event goes to normal handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK 
                && event.getAction() == KeyEvent.ACTION_DOWN && hasAddressModified()) {
            showSaveHintDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void showSaveHintDialog() {
        if (mCustomDialogUtils == null) {
            mCustomDialogUtils = new CustomDialogUtils(this);
        }
        // The cancel listener does nothing itself. The confirm listener dismisses the dialog and
        // finishes without saving, so the edits are dropped.
        mCustomDialogUtils.showDialog("", getApplicationContext().getString(R.string.give_up_hint), "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, "确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AddressDetailActivity.this.finish();
                    }
                });

    }


    private void showDeleteAddressDialog() {
        if (mCustomDialogUtils == null) {
            mCustomDialogUtils = new CustomDialogUtils(this);
        }
        mCustomDialogUtils.showDialog("", "确定要删除该地址吗？", "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, "确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion goes through the presenter, and the activity closes only when
                        // onAddressDelete is called.
                        getPresenter().deleteAddress(address);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same rule as the hardware Back key: ask first if anything changed, otherwise close
            // at once.
            case R.id.iv_back://左上角
                if (hasAddressModified()) {
                    showSaveHintDialog();
                    break;
                }
                finish();
                break;
            case R.id.iv_right_operation://删除
                showDeleteAddressDialog();
                break;
            case R.id.tv_address_area://所在区域
                // A new picker is created each time and opened at the currently shown ids, so it
                // starts from the last selection. Its result arrives in onSelectDone.
                AddressSelectorDialog addressSelectorDialog = new AddressSelectorDialog(this, this);
                addressSelectorDialog.show(tvAreaSelect, showProvinceId, showCityId, showAreaId);
                break;
            case R.id.btn_save://保存按钮
                // This local shadows the address field inside the case. Only the detail text and
                // the name are checked for emoji, not the phone.
                String address = etAddress.getText().toString().trim();
                String name = etName.getText().toString().trim();
                if (containsEmoji(address) || containsEmoji(name)) {
                    showEmojiWarnDialog();
                    break;
                }
                if (isModify) {
                    modifyAddress();
                } else {
                    addAddress();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Returns true as soon as one char falls outside the ranges that isEmojiCharacter accepts, and
     * false for empty input. For example, "张三" stays within 0x20–0xD7FF and gives false. An emoji
     * stored as a surrogate pair has chars in 0xD800–0xDFFF, so it gives true.
     */
    private boolean containsEmoji(String str) {
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!isEmojiCharacter(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
    
    // true for characters that are allowed as plain text, i.e. not part of an emoji
    private boolean isEmojiCharacter(char codePoint) {
        // Rejected values are control characters other than 0x0, tab, LF and CR, the surrogate
        // range 0xD800–0xDFFF, and 0xFFFE–0xFFFF.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) 
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) 
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
    
    private void showEmojiWarnDialog() {
        showAlertDialog(null, getString(R.string.address_emoji_tip)
                , getString(R.string.ok), null);
    }

    /********************************
     * public method
     ********************************/

    @Override
    public void onSelectDone(TripleHolder province, TripleHolder city, TripleHolder area) {
        // Region names, the second component of each holder, are joined with no separator. A
        // missing level adds nothing and leaves its id null. For example, with a province and a
        // city chosen and area null, the label is the province name followed by the city name, and
        // showAreaId is null.
        StringBuilder builder = new StringBuilder();
        builder.append(province != null ? province.getSecond() : "");
        builder.append(city != null ? city.getSecond() : "");
        builder.append(area != null ? area.getSecond() : "");
        showProvinceId = (province != null ? province.getFirst() : null);
        showCityId = (city != null ? city.getFirst() : null);
        showAreaId = (area != null ? area.getFirst() : null);
        // The ids go straight into address, so the object carries the new region before any save,
        // and hasAddressModified now sees the shown ids differ from the initial ones.
        address.setProvince(showProvinceId);
        address.setCity(showCityId);
        address.setArea(showAreaId);
        address.setAreasInfo(builder.toString());
        tvAreaSelect.setText(builder.toString());
        // Region changes do not pass through a TextWatcher, so the save button is rechecked here.
        btnSave.setEnabled(checkSaveClickable());
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(this, msg);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorToast(String err) {
        showShortToast(err);
    }

    @Override
    public void onAddressAdded() {
        // The AddressManager singleton receives the same object that was sent, and RESULT_OK is
        // reported to the launching activity before closing.
        AddressManager.getInstance().addAddress(address);
        showShortToast(R.string.save_success);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onAddressModified() {
        AddressManager.getInstance().updateAddress(address);
        showShortToast(R.string.save_success);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onAddressDelete() {
        // No toast is shown on delete, unlike the save callbacks.
        AddressManager.getInstance().removeAddress(address);
        setResult(Activity.RESULT_OK);
        finish();
    }


    /**
     * Limits passed to the watchers. The name limit is also used by the cut in the save paths.
     */
    private static final int MAX_LENGTH_NAME = 15;
    private static final int MAX_LENGTH_PHONE = 11;
    private static final int MAX_LENGTH_ADDRESS = 50;

    /**
     * Per-field watcher that rechecks the save button on every change and cuts text past
     * maxLength.
     */
    private class LengthLimitWatcher implements TextWatcher {
        private EditText editText;
        private int maxLength;
        private int hintResId;

        public LengthLimitWatcher(EditText editText, int maxLength, int hintResId) {
            this.editText = editText;
            this.maxLength = maxLength;
            this.hintResId = hintResId;

        }

        public LengthLimitWatcher attach() {
            if (editText != null) {
                editText.addTextChangedListener(this);
            }
            return this;
        }

        /**
         * Acts on the passed watcher rather than on this, and ignores null.
         */
        public void detach(LengthLimitWatcher textWatcher) {
            if (textWatcher!=null) {
                textWatcher.removeWatcher();
            }
        }

        private void removeWatcher() {
            if (editText != null) {
                editText.removeTextChangedListener(this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Runs for each of the three fields, so the button tracks every keystroke in any of
            // them.
            btnSave.setEnabled(checkSaveClickable());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A limit of 0 turns the cut off.
            if (maxLength == 0) {
                return;
            }
            final String text = editable.toString();
            // Example: pasting 18 chars into the name field (max 15) sets it to the first 15, puts
            // the cursor at the end and shows the hint. setText fires this watcher again, but the
            // new length equals maxLength, so it stops there.
            if (text.length() > maxLength) {
                editText.setText(text.substring(0, maxLength));
                editText.setSelection(maxLength);
                showShortToast(hintResId);
            }
        }
    }
}
