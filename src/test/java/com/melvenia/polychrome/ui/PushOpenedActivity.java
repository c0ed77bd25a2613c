package com.melvenia.polychrome.ui;

import android.app.Activity;

/** The screen a push notification opens in PushServiceTest (the app names AppStartActivity). */
public class PushOpenedActivity extends Activity {
}
