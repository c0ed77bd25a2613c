package com.melvenia.help;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvenia.pushSdk.PushService;
import com.melvenia.utils.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

/** 推送主题：当天订阅过的主题记下不再重订；过去日子的记录在启动时清掉 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTopicManagerTest {

    @Test
    public void topicIsKnownForTheDayItWasSubscribedAndEarlierDaysAreCleared() {
        PushService.setContext(RuntimeEnvironment.getApplication());
        String today = DateFormatter.formatDate(new Date());
        PushTopicManager.saveTopic("caiyin_news", today);
        PushTopicManager.saveTopic("caiyin_old", "2020-01-01");

        assertTrue(PushTopicManager.isTopicExists("caiyin_news", today));
        assertFalse(PushTopicManager.isTopicExists("caiyin_news", "2020-01-02"));

        PushTopicManager.deletePreviousTopics();
        assertFalse(PushTopicManager.isTopicExists("caiyin_old", "2020-01-01"));
        assertTrue(PushTopicManager.isTopicExists("caiyin_news", today));
    }
}
