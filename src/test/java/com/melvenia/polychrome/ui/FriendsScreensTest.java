package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.service.PolychromeContactService;
import com.melvenia.polychrome.util.StringUtil2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

/** 好友：勾选联系人建群组（交给彩印设置）；邀请好友确认后给每个号码发邀请短信 */
@RunWith(HessianSandboxRunner.class)
public class FriendsScreensTest {

    @Before
    public void setUp() {
        PeopleScreens.freshDatabase();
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
    }


    /** The sync the app runs at login marks the contacts who use 彩印 (张三's number has an account); they are the friends listed. */
    @Test
    public void contactsWhoUseTheServiceAreListedAsFriends() throws Exception {
        ContentScreens.pointAtStandIn();
        SettingManager login = new SettingManager(RuntimeEnvironment.getApplication());
        login.saveClientLogin(1, "13900000801", "pwd", "1", "client", "key");
        try {
            PolychromeContactService.startSync();
            Activity friends = Robolectric.setupActivity(ContactsFriendsActivity.class);
            final ListView list = (ListView) friends.findViewById(R.id.polychrome_friends_listview);
            PeopleScreens.waitFor(() -> list.getAdapter() != null);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("张三", ((ContactInfo) list.getAdapter().getItem(0)).contactname);
        } finally {
            login.setSavelogin("0");
        }
    }

    @Test
    public void tickedContactsMakeAGroup() throws Exception {
        Activity a = Robolectric.setupActivity(CreateGroupFriendsActivity.class);
        PeopleScreens.idle();
        a.findViewById(R.id.titleRightBtn).performClick();
        assertEquals("请先选择联系人", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) a.findViewById(R.id.polychrome_friends_invite_listview);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        PeopleScreens.idle();
        a.findViewById(R.id.titleRightBtn).performClick();
        assertEquals("2", CaiXiangSettingLogic.getInstance().getMode());
        assertEquals(2, CaiXiangSettingLogic.getInstance().getSettingObjectList().size());
        assertTrue(CaiXiangSettingLogic.getInstance().getDesString().startsWith("群组"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** The phone's SMS service (Robolectric has none): one SIM, subscription 1. */
    @SuppressWarnings("unchecked")
    static void smsService() throws Exception {
        Class<? extends IInterface> isms = (Class<? extends IInterface>) Class.forName("com.android.internal.telephony.ISms");
        IInterface service = (IInterface) Proxy.newProxyInstance(isms.getClassLoader(), new Class<?>[] { isms },
                (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder()
                        : method.getReturnType() == int.class ? 1
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        ShadowServiceManager.addBinderService("isms", isms, service);
    }

    @Test
    public void invitationGoesBySmsAfterConfirming() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSubscriberId("460001234567890");
        smsService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupFriendsActivity.class)
                .putExtra("from", "1");
        Activity a = Robolectric.buildActivity(CreateGroupFriendsActivity.class, intent).setup().get();
        PeopleScreens.idle();
        ListView list = (ListView) a.findViewById(R.id.polychrome_friends_invite_listview);
        list.performItemClick(null, 1, 1);
        PeopleScreens.idle();
        a.findViewById(R.id.titleRightBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();
        assertEquals("13800138000",
                shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitationWithTheTextClearedSendsTheDefaultInvitation() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSubscriberId("460001234567890");
        smsService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupFriendsActivity.class)
                .putExtra("from", "1");
        Activity a = Robolectric.buildActivity(CreateGroupFriendsActivity.class, intent).setup().get();
        PeopleScreens.idle();
        ((ListView) a.findViewById(R.id.polychrome_friends_invite_listview)).performItemClick(null, 1, 1);
        PeopleScreens.idle();
        a.findViewById(R.id.titleRightBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.dialog_text)).setText("");
        confirm.findViewById(R.id.btn_sure).performClick();
        assertEquals(StringUtil2.getDefaultInviteContent(a),
                String.join("", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts()));
    }
}
