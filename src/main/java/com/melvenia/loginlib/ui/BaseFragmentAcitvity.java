/*
 * Gives the same frame, title and content handling as the plain base screen, but built on
 * FragmentActivity. It does not override onBackPressed, so back and the title back button only run
 * the default behaviour and report nothing to LoginProxy.
 */
package com.melvenia.loginlib.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvenia.loginlib.R;

public class BaseFragmentAcitvity extends FragmentActivity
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
        int resId = getResources().getIdentifier(layout, "layout", getPackageName());
        setContentView(resId);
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
        // Replaces any earlier content. setMainView must run first because it sets mContentLayout,
        // and onCreate makes sure it does.
        mContentLayout.removeAllViews();
        getLayoutInflater().inflate(resId, mContentLayout);
    }
    
    public void setTitle(CharSequence title)
    {
        mTitleView.setText(title);
    }

}
