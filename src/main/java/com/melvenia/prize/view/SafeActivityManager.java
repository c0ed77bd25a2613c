/*
 * LocalActivityManager whose destroyActivity works on the private mActivities map, the private
 * mActivityArray list and the private performDestroy method through ReflectUtil. It destroys the
 * record stored under the id and, when finish is true, removes that record from both collections.
 * It returns the window that performDestroy gives back.
 */
package com.melvenia.prize.view;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.view.Window;

import java.util.List;
import java.util.Map;

/**
 * 通过反射销毁Activity, 并同时从内部的Activity列表中移除
 */
public class SafeActivityManager extends LocalActivityManager {

    public SafeActivityManager(Activity parent, boolean singleMode) {
        super(parent, singleMode);
    }


    @Override
    public Window destroyActivity(String id, boolean finish) {
        Window win = null;
        @SuppressWarnings("unchecked")
        Map<String, Object> mActivities = ReflectUtil.getFieldValue(this,LocalActivityManager.class,"mActivities", Map.class);
        if (mActivities != null) {
            final Object localActivityRecord = mActivities.get(id);
            if (localActivityRecord != null) {
                win = (Window) ReflectUtil.invokeDeclaredMethod(this, LocalActivityManager.class, "performDestroy",
                        localActivityRecord, finish);

                if (finish) {
                    mActivities.remove(id);
                    List<Object> mActivityArray = ReflectUtil.getFieldValue(this, LocalActivityManager.class, "mActivityArray", List.class);
                    if (mActivityArray != null) {
                        mActivityArray.remove(localActivityRecord);
                    }
                }
            }
        }
        return win;
    }


}
