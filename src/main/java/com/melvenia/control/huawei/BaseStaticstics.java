package com.melvenia.control.huawei;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.melvenia.polychrome.ui.stat.StatisticsManager;

/**
 * Reports the app's launch, login, key operation, location click and comment events to the
 * statistics agent. Channel ids and event codes are those of StaticsConstants.
 */
public class BaseStaticstics {

    private static BaseStaticstics instance;

    public static synchronized BaseStaticstics getInstance() {
        if (instance == null) {
            instance = new BaseStaticstics();
        }
        return instance;
    }

    public void launchEvent(Context context) {
        StatService.onEvent(context, "launch", context.getClass().getSimpleName(), 1);
    }

    public void loginEvent(Context context, String phoneNum) {
        StatService.onEvent(context, "login", phoneNum, 1);
    }

    public void keyOperationEvent(Context context, String type, String result) {
        StatService.onEvent(context, "key_operation", type + "_" + result, 1);
    }

    public void resLocationAccessClickEvent(Context context, int channel, String type, String location) {
        StatisticsManager.getInstance().logResLocationAccessClick(context, channel, type, location);
    }

    public void userCommentEvent(Context context, int channel, String type, String comment, String contentId, String way) {
        StatService.onEvent(context, "user_comment", channel + "_" + type + "_" + contentId + "_" + way, 1);
    }
}
