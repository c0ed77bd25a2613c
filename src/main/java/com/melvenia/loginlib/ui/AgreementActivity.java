/*
 * Shows the service agreement page in a WebView inside the base screen's layout, with a progress
 * bar that follows page loading. The page address comes from LoginManager.getProtocolUrl. It is
 * loaded with JavaScript enabled, after the WebView cache is cleared.
 */
package com.melvenia.loginlib.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.sdk.LoginManager;

public class AgreementActivity extends BaseAcitvity
{
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView("dm_agreement");
        // Activity's setTitle(int) looks up the string and calls setTitle(CharSequence), which the
        // base class overrides to write into its own title view.
        setTitle(R.string.dm_title_agreement);
        final ProgressBar progress = (ProgressBar) findViewById(R.id.dm_progress);
        WebView web = (WebView) findViewById(R.id.dm_webview);
        web.clearCache(true);
        WebSettings s = web.getSettings();
        s.setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to an outside browser.
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // Below 100 the bar shows the percentage, so 40 gives a bar at 40. At 100 the bar
                // is removed.
                if(newProgress < 100)
                {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                } else
                {
                    progress.setVisibility(View.GONE);
                }
                
            }
        });
        web.loadUrl(LoginManager.getProtocolUrl());
    }

    @Override
    public void onBackPressed()
    {
        // Back and the title back button only close the agreement; the login it was opened from
        // goes on, so no cancelled login is reported.
        finish();
    }
}
