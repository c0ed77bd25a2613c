package com.melvenia.control.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.api2.ServerSetting;
import com.melvenia.control.bean.BlacklistInfo;
import com.melvenia.control.bean.UserContent;
import com.melvenia.control.biz.BlacklistBiz;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** 黑名单同步：服务端为准，本地补上服务端有的号码、删去服务端没有的 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class BlacklistSyncUtilsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + ContentServer.start());
        ServerSetting.apply();
        new SettingManager(context).saveClientLogin(1, "13900000021", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(context).setSavelogin("0");
    }

    private BlacklistInfo local(String number) {
        BlacklistInfo info = new BlacklistInfo();
        info.setType("1");
        info.setBlacklistname("blacklist");
        info.setBlacklistnum(number);
        return info;
    }

    @Test
    public void localBlacklistFollowsTheServers() {
        ArrayList<UserContent> onServer = new ArrayList<UserContent>();
        for (String number : new String[] { "01011110000", "01022220000" }) {
            UserContent contact = new UserContent();
            contact.userMobile = number;
            onServer.add(contact);
        }
        new CaiYinAdminBiz(context).blacklistContacts("0", "1", onServer);
        BlacklistBiz blacklist = new BlacklistBiz(context);
        blacklist.insertBlacklistInfo(local("01022220000"));
        blacklist.insertBlacklistInfo(local("01033330000"));

        BlacklistSyncUtils.syncBlacklist(context);

        ArrayList<String> numbers = new ArrayList<String>();
        for (BlacklistInfo info : blacklist.getBlacklistInfo("1", null)) {
            numbers.add(info.getBlacklistnum());
        }
        Collections.sort(numbers);
        assertEquals("[01011110000, 01022220000]", numbers.toString());
    }
}
