/*
 * Launches the manifest's launcher activity the way the launcher would, without storing privacy
 * consent first, so the privacy prompt appears. Agreeing stores "true" and keeps the screen open.
 * A second launch shows no new prompt, because the latest dialog is still the first one. Declining
 * finishes the screen and leaves the consent empty.
 */
package com.rallalio.schedules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.yc.basis.dialog.PrivacyDialog;
import com.yc.basis.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Starts the app as the launcher does: MyApp, then the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class StartTest {

    @After
    public void tearDown() {
        Steps.destroyAll();
    }

    private Activity launch() throws ClassNotFoundException {
        // The launch intent names the activity class, which is loaded by name and started through
        // Steps.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Steps.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    @Test
    public void firstStartShowsThePrivacyPromptUntilItIsAgreedTo() throws Exception {
        // Robolectric creates the manifest's application class, so MyApp.onCreate has run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Activity main = launch();
        Dialog prompt = Steps.dialog();
        assertTrue(prompt instanceof PrivacyDialog && prompt.isShowing());

        Steps.tap(prompt.getWindow().getDecorView(), com.yc.basis.R.id.tv_dialog_ok);
        assertFalse(prompt.isShowing());
        assertEquals("true", SPUtils.getPrivacy());
        assertFalse(main.isFinishing());

        launch();
        assertTrue(Steps.dialog() == prompt);
    }

    @Test
    public void decliningThePrivacyPromptClosesTheApp() throws Exception {
        Activity main = launch();
        Steps.tap(Steps.dialog().getWindow().getDecorView(), com.yc.basis.R.id.tv_dialog_cancel);
        assertTrue(main.isFinishing());
        assertEquals("", SPUtils.getPrivacy());
    }
}
