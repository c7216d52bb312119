/*
 * Checks the address book against the stub account: adding addresses through the form and its area
 * picker dialog, making one the default, deleting one, and rejecting a phone number of the wrong
 * length. The fill helper builds the form, types the fields, picks an area in the dialog and saves
 * the pick; the tests then save the form and pass its result back to the list by hand. Area names
 * and codes come from the area database shipped with the app, so the expected strings depend on
 * its order of provinces and cities.
 */
package com.netease.ldzww.usercenter.prize;

import static com.netease.ldzww.usercenter.prize.PrizeTest.account;
import static com.netease.ldzww.usercenter.prize.PrizeTest.confirmLatestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.ldzww.AppTest;
import com.netease.ldzww.R;
import com.netease.ldzww.stub.server.ServerState;
import com.netease.ldzww.usercenter.activity.AddressDetailActivity;
import com.netease.ldzww.usercenter.activity.AddressListActivity;
import com.netease.ldzww.view.SelectorView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address book with its area picker over the shipped area database. */
public class AddressTest extends AppTest {

    /** Fills the address form; picks the province and city at the given places of the picker, and its first district. */
    static AddressDetailActivity fill(Intent intent, String name, String phone, int province, int city) {
        // Building the form from the intent the list started keeps any extras the list put there.
        AddressDetailActivity form = Robolectric.buildActivity(AddressDetailActivity.class, intent).setup().get();
        ((TextView) form.findViewById(R.id.et_address_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_address_mobile)).setText(phone);
        ((TextView) form.findViewById(R.id.et_address_detail)).setText("人民路8号");
        // The picker is taken as the latest dialog, so no other dialog may open between this click
        // and the next line.
        form.findViewById(R.id.tv_address_area).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((SelectorView) picker.findViewById(R.id.selector_province)).setSelection(province);
        ((SelectorView) picker.findViewById(R.id.selector_city)).setSelection(city);
        // The district is never set, so it stays at the first one of the chosen city; province 2
        // and city 1 yield 浙江省宁波市海曙区.
        picker.findViewById(R.id.bt_save).performClick();
        return form;
    }

    static String area(AddressDetailActivity form) {
        return ((TextView) form.findViewById(R.id.tv_address_area)).getText().toString();
    }

    @Test
    public void twoAddressesAreAddedThroughThePickerOneMadeDefaultAndOneDeleted() throws Exception {
        signIn();
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        settle();
        for (int i = 0; i < 2; i++) {
            book.findViewById(R.id.layout_add_address).performClick();
            Intent add = shadowOf(app).getNextStartedActivity();
            // Pass 0 adds 张三 with phone 13800000000 at province 2, pass 1 adds 李四 with 13800000001
            // at province 3; both take city 1.
            AddressDetailActivity form = fill(add, i == 0 ? "张三" : "李四", "1380000000" + i, i == 0 ? 2 : 3, 1);
            assertEquals(i == 0 ? "浙江省宁波市海曙区" : "广东省深圳市罗湖区", area(form));
            assertTrue("the area picked last", form.findViewById(R.id.btn_save).isEnabled());
            form.findViewById(R.id.btn_save).performClick();
            settle();
            assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
            // Robolectric does not route results between activities built separately, so the
            // form's OK result is handed to the list by hand to make it reload.
            shadowOf(book).receiveResult(add, Activity.RESULT_OK, null);
            settle();
        }
        ServerState.Address zhang = account().addresses.get(0);
        ServerState.Address li = account().addresses.get(1);
        // The stub stores the pick as codes, so the first address's names map to city 330200 and
        // district 330203.
        assertEquals("330200/330203", zhang.city + "/" + zhang.area);
        assertEquals("440000/440303", li.province + "/" + li.area);

        ListView list = (ListView) book.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // A fresh row from getView is bound to the same adapter item, so clicking its default
        // control acts on the second address.
        list.getAdapter().getView(1, null, list).findViewById(R.id.layout_default_address).performClick();
        settle();
        // Making the second address the default clears the first, so only one address holds 1.
        assertEquals(1, li.isDefault);
        assertEquals(0, zhang.isDefault);

        list.getAdapter().getView(0, null, list).findViewById(R.id.img_delete).performClick();
        confirmLatestDialog();
        settle();
        assertEquals(1, account().addresses.size());
        // Both the stub and the adapter drop the address, so the list reloaded after the delete.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aPhoneNumberOfAWrongLengthIsHinted() throws Exception {
        signIn();
        // Indexes 0 and 0 pick the first province and city in the shipped database, and the phone
        // has only 7 digits.
        AddressDetailActivity form = fill(new Intent(), "张三", "1380000", 0, 0);
        assertEquals("北京市北京市东城区", area(form));
        form.findViewById(R.id.btn_save).performClick();
        settle();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, account().addresses.size());

        TextView phone = (TextView) form.findViewById(R.id.et_address_mobile);
        // A 12-digit entry is cut to its first 11 digits by the field, and the length-limit hint
        // is shown as a toast.
        phone.setText("138000000001");
        assertEquals("13800000000", phone.getText().toString());
        assertEquals(form.getString(R.string.hint_address_phone_length_limit), ShadowToast.getTextOfLatestToast());
    }
}
