package com.melvenia.loginlib.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenia.loginlib.R;

/**
 * 浮动提示（奖励提示等），显示一段时间后自动消失
 */
public class ShowTipViewHelp
{
    private static Context sContext;

    public static void setContext(Context context)
    {
        sContext = context;
    }

    /**
     * duration 显示毫秒数；center 为 true 时在屏幕中间显示
     */
    public static void showView(int duration, boolean center, String text)
    {
        if (sContext == null)
            return;
        View view = View.inflate(sContext, R.layout.animation_view, null);
        ((TextView) view.findViewById(R.id.tvShowView)).setText(text);
        final Toast toast = new Toast(sContext.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        if (center)
            toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                toast.cancel();
            }
        }, duration);
    }
}
