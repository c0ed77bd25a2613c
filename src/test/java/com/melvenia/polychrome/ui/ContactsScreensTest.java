package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.contact.api.ContactApi;
import com.melvenia.polychrome.contact.model.Contact2;
import com.melvenia.polychrome.contact.model.PhoneNumber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 通讯录：新建、编辑联系人写进手机通讯录，查看联系人；常用联系人按姓名和拼音搜索 */
@RunWith(HessianSandboxRunner.class)
public class ContactsScreensTest {

    @Before
    public void setUp() {
        PeopleScreens.freshDatabase();
        DeviceContacts.install();
    }


    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static EditText field(Activity a, int layoutId) {
        return (EditText) a.findViewById(layoutId).findViewById(R.id.dataEt);
    }

    @Test
    public void newContactGoesIntoTheAddressBook() throws Exception {
        Activity a = Robolectric.setupActivity(AddContactActivity.class);
        type(a, R.id.nameTv, "张三");
        a.findViewById(R.id.titleRightBtn).performClick();
        assertEquals("请至少输入一个电话号码", ShadowToast.getTextOfLatestToast());
        assertTrue(DeviceContacts.data.isEmpty());

        field(a, R.id.mobileLayout).setText("13800138000");
        a.findViewById(R.id.titleRightBtn).performClick();
        assertEquals("联系人已添加", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", DeviceContacts.value(1, StructuredName.CONTENT_ITEM_TYPE, Data.DATA1));
        assertEquals("13800138000", DeviceContacts.value(1, Phone.CONTENT_ITEM_TYPE, Data.DATA1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void editedContactIsWrittenBack() throws Exception {
        Contact2 c = new Contact2();
        c.setDisplayName("李四");
        c.addPhone(new PhoneNumber("13900139000", PhoneNumber.TYPE_MOBILE));
        long id = ContactApi.getInstance(RuntimeEnvironment.getApplication()).insertContact(c);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailEditActivity.class)
                .putExtra("contactId", String.valueOf(id));
        Activity a = Robolectric.buildActivity(ContactDetailEditActivity.class, intent).setup().get();
        PeopleScreens.idle();
        assertEquals("李四", ((EditText) a.findViewById(R.id.nameTv)).getText().toString());
        type(a, R.id.nameTv, "李四四");
        a.findViewById(R.id.titleRightBtn).performClick();
        assertEquals("联系人已保存", ShadowToast.getTextOfLatestToast());
        assertEquals("李四四", DeviceContacts.value(id, StructuredName.CONTENT_ITEM_TYPE, Data.DATA1));
        assertEquals("13900139000", DeviceContacts.value(id, Phone.CONTENT_ITEM_TYPE, Data.DATA1));
    }

    @Test
    public void contactDetailShowsTheAddressBookEntry() throws Exception {
        Contact2 c = new Contact2();
        c.setDisplayName("王五");
        c.addPhone(new PhoneNumber("13700137000", PhoneNumber.TYPE_MOBILE));
        long id = ContactApi.getInstance(RuntimeEnvironment.getApplication()).insertContact(c);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class)
                .putExtra("contactId", String.valueOf(id));
        Activity a = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        PeopleScreens.idle();
        assertEquals("王五", ((TextView) a.findViewById(R.id.contact_name_tv)).getText().toString());
        LinearLayout phones = (LinearLayout) a.findViewById(R.id.contact_phone_layout);
        assertEquals("13700137000", ((TextView) phones.getChildAt(0).findViewById(R.id.data_tv)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.contact_no_login_view).getVisibility());

        Activity none = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class).putExtra("contactId", "99")).setup().get();
        assertEquals("无此联系人", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void commonContactsAreSearchedByNameAndPinyin() throws Exception {
        ContactsBiz biz = new ContactsBiz(RuntimeEnvironment.getApplication());
        for (String[] p : new String[][] { { "1", "张三", "13800138000" }, { "2", "李四", "13900139000" } }) {
            ContactInfo info = new ContactInfo();
            info.contactid = p[0];
            info.contactname = p[1];
            info.contactnum = p[2];
            info.statu = "1";
            info.setNamePinyin(p[1]);
            biz.insertContactInfo(info, "0");
        }
        Activity a = Robolectric.setupActivity(CreateFriendsActivity.class);
        PeopleScreens.idle();
        ListView list = (ListView) a.findViewById(R.id.polychrome_friends_listview);
        assertEquals(2, list.getAdapter().getCount());

        type(a, R.id.polychrome_friends_search_edittext, "李");
        PeopleScreens.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李四", ((ContactInfo) list.getAdapter().getItem(0)).contactname);

        type(a, R.id.polychrome_friends_search_edittext, "zhang");
        PeopleScreens.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("张三", ((ContactInfo) list.getAdapter().getItem(0)).contactname);
    }
}
