/*
 * Base screen for the login UI. It sets a shared layout made of a title bar, a back button and a
 * content frame, and subclasses load their own layout into that frame by name. Pressing back or
 * the title back button finishes the screen and reports a cancelled login to LoginProxy.
 */
package com.melvenia.loginlib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvenia.loginlib.LoginProxy;
import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.LoginBean;

public class BaseAcitvity extends Activity
{

    private FrameLayout mContentLayout;
    
    private TextView mTitleView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setMainView("dm_base");  
    }
    
    protected void setMainView(String layout)
    {
        // Layouts are looked up by name at run time, and the id is 0 if no layout has that name.
        int resId = getResources().getIdentifier(layout, "layout", getPackageName());
        setContentView(resId);
        // These fields must be set before setContentView(String) or setTitle is called. onCreate
        // sets them before a subclass adds its content.
        mContentLayout = (FrameLayout) findViewById(R.id.dm_content);
        mTitleView = (TextView) findViewById(R.id.dm_title_text);
        View back = findViewById(R.id.dm_title_back);
        back.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }
    
    protected void setContentView(String layout)
    {
        int resId = getResources().getIdentifier(layout, "layout", getPackageName());
        // Clearing the frame first means each call replaces the earlier content instead of
        // stacking on top of it.
        mContentLayout.removeAllViews();
        getLayoutInflater().inflate(resId, mContentLayout);
    }
    
    public void setTitle(CharSequence title)
    {
        mTitleView.setText(title);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The cancel result has resCode 1, errorType -2 and a fixed message. It is sent after
        // super has finished the activity.
        LoginBean bean = new LoginBean();
        bean.resCode = 1;
        bean.resMsg = "取消登录";
        bean.errorType = -2;
        LoginProxy.getInstance().onCancelResponse(bean);
    }

}
