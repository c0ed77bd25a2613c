package com.melvenia.polychrome.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.melvenia.polychrome.ui.Interface.BtnOnClickListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.PresetSettings;

import org.junit.Test;
import com.melvenia.loginlib.HessianSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 定时拦截的重复日期：一天不选确定不了；七天全选存为每天("8")
 */
@RunWith(HessianSandboxRunner.class)
@Config(application = android.app.Application.class)
public class WeekRepeatDialogTest {

    final int[] sure = {0};

    private Dialog open(Activity activity) {
        new WeekRepeatDialog(activity).show(new BtnOnClickListener() {
            @Override
            public void btnonclick(int type, Object obj) {
                sure[0]++;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private void tap(Dialog dialog, int... days) {
        ListView list = (ListView) dialog.findViewById(R.id.mark_phone_list_lv);
        for (int day : days) {
            list.performItemClick(null, day, day);
        }
    }

    @Test
    public void noDayRefusesAndAllDaysMeanEveryDay() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Dialog dialog = open(activity);
        tap(dialog, 3, 3);
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals(0, sure[0]);
        assertTrue(ShadowToast.showedToast("请点击选择"));

        tap(dialog, 0, 1, 2, 3, 4, 5, 6);
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals(1, sure[0]);
        assertEquals("8", PresetSettings.getWeekIntercept(activity));
    }
}
