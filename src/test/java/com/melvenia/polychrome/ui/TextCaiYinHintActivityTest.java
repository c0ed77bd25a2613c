package com.melvenia.polychrome.ui;

import static org.junit.Assert.assertTrue;

import com.melvenia.loginlib.HessianSandboxRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The text hint (nothing in the app opens it; tried through its own intent): its confirm button closes it. */
@RunWith(HessianSandboxRunner.class)
public class TextCaiYinHintActivityTest {

    @Test
    public void confirmCloses() {
        TextCaiYinHintActivity hint = Robolectric.buildActivity(TextCaiYinHintActivity.class).setup().get();
        hint.findViewById(R.id.sure_btn).performClick();
        assertTrue(hint.isFinishing());
    }
}
