package com.melvenia.polychrome.ui;

import static com.melvenia.polychrome.ui.ContentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melvenia.control.service.SettingManager;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.polychrome.share.util.IntentLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A text's detail, as the lists open it (IntentLauncher): the text, collecting it, a flower for it; setting it (a priced one only once bought). */
@RunWith(HessianSandboxRunner.class)
public class TextDetailActivityTest {

    @Before
    public void signIn() throws Exception {
        ContentScreens.pointAtStandIn();
        new SettingManager(RuntimeEnvironment.getApplication()).saveClientLogin(1, "13900000009", "pwd", "1", "client", "key");
    }

    @After
    public void signOut() {
        new SettingManager(RuntimeEnvironment.getApplication()).setSavelogin("0");
    }

    @Test
    public void showsTheTextAndCollectsItAndSendsAFlower() throws Exception {
        IntentLauncher.openTextDetail(RuntimeEnvironment.getApplication(), "10006", false, false);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final TextDetailActivity screen = Robolectric.buildActivity(TextDetailActivity.class, open).setup().get();
        final EditText text = (EditText) screen.findViewById(R.id.text_edit_id);
        waitFor(() -> text.getText().length() > 0);
        assertEquals("新年好，万事如意！", text.getText().toString());

        screen.findViewById(R.id.text_detail_collect_id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.text_collect_suc), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        screen.findViewById(R.id.text_flower_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("人气+1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingTheTextOpensTheResultScreen() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TextDetailActivity.class).putExtra("caiYinId", "10005");
        final TextDetailActivity screen = Robolectric.buildActivity(TextDetailActivity.class, open).setup().get();
        final EditText text = (EditText) screen.findViewById(R.id.text_edit_id);
        waitFor(() -> text.getText().length() > 0);

        screen.findViewById(R.id.text_set_button_id).performClick();
        waitFor(screen::isFinishing);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(4099, result.getIntExtra("from", 0));
        Robolectric.buildActivity(SettingSuccessActivity.class, result).setup();
    }

    /** A priced text is not set before it is bought: the detail shows the server's answer and stays. */
    @Test
    public void aPricedTextIsNotSetUnbought() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TextDetailActivity.class).putExtra("caiYinId", "10009");
        final TextDetailActivity screen = Robolectric.buildActivity(TextDetailActivity.class, open).setup().get();
        final EditText text = (EditText) screen.findViewById(R.id.text_edit_id);
        waitFor(() -> text.getText().length() > 0);

        screen.findViewById(R.id.text_set_button_id).performClick();
        waitFor(() -> "请先订购该内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先订购该内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
