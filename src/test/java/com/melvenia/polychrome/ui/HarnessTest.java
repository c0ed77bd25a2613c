package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HarnessTest {
    @Test
    public void resources() {
        assertEquals("彩印", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
