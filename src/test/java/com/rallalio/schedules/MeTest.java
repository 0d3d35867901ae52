/*
 * Runs the me screen in Robolectric under the zh-rCN locale. Each of the screen's four items
 * should open a page with the expected title. Cancelling the account should clear the stored
 * privacy consent, so the next home screen prompts again. The channel check reads a Walle channel
 * from an APK written for each case, whose path is set as the application's sourceDir before
 * reading. setUp stores consent first so that screens open without the prompt, and tearDown
 * destroys every screen that was started.
 */
package com.rallalio.schedules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.yc.basis.dialog.PrivacyDialog;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.channel.WalleChannelReader;
import com.rallalio.schedules.ui.MainActivity;
import com.rallalio.schedules.ui.MeActivity;
import com.rallalio.schedules.utils.BuildConfigUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The "me" screen, account cancellation and the channel check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MeTest {

    @Before
    public void setUp() {
        SPUtils.setPrivacy();
    }

    @After
    public void tearDown() {
        Steps.destroyAll();
    }

    @Test
    public void eachItemOfTheMeScreenOpensItsPage() throws Exception {
        MainActivity main = Steps.start(MainActivity.class, null);
        Steps.tap(main.getWindow().getDecorView(), R.id.iv_main_wd);
        Activity me = Steps.next(main);
        // iv_main_wd on the home screen opens the me screen, titled 个人中心.
        assertEquals("个人中心", Steps.text(me.getWindow().getDecorView(), com.yc.basis.R.id.tv_title));
        int[] items = {R.id.tv_me_kf, R.id.tv_me_guanyu, R.id.tv_me_yszc, R.id.tv_me_yhxy};
        String[] titles = {"客服", "关于我们", "隐私政策", "用户协议"};
        // Each page is started from the me screen's latest intent, so items and titles pair up by
        // index.
        for (int i = 0; i < items.length; i++) {
            Steps.tap(me.getWindow().getDecorView(), items[i]);
            Activity page = Steps.next(me);
            assertEquals(titles[i], Steps.text(page.getWindow().getDecorView(), com.yc.basis.R.id.tv_title));
            // Index 1 is 关于我们, which also shows an info line.
            if (i == 1) {
                assertEquals("日程计划 1.0", Steps.text(page.getWindow().getDecorView(), com.yc.basis.R.id.tv_info));
            }
        }
    }

    @Test
    public void cancellingTheAccountForgetsThePrivacyConsent() {
        MeActivity me = Steps.start(MeActivity.class, null);
        Steps.tap(me.getWindow().getDecorView(), R.id.tv_me_zxzh);
        View dialog = Steps.dialog().getWindow().getDecorView();
        assertEquals("注销之后数据会被清掉哦,确定注销账号吗？",
                Steps.text(dialog, com.yc.basis.R.id.tv_dialog_desc));
        // Cancel must leave the consent exactly as setUp stored it.
        Steps.tap(dialog, com.yc.basis.R.id.tv_dialog_cancel);
        assertEquals("true", SPUtils.getPrivacy());

        Steps.tap(me.getWindow().getDecorView(), R.id.tv_me_zxzh);
        // Confirming clears the consent, so the MainActivity started afterwards shows the
        // PrivacyDialog again.
        Steps.tap(Steps.dialog().getWindow().getDecorView(), com.yc.basis.R.id.tv_dialog_ok);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getPrivacy());
        Steps.start(MainActivity.class, null);
        assertTrue(Steps.dialog() instanceof PrivacyDialog);
    }

    /** Installs an APK whose signing block holds the given Walle JSON, or no block at all. */
    private static void install(String walleJson) throws Exception {
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        if (walleJson != null) {
            byte[] value = walleJson.getBytes(StandardCharsets.UTF_8);
            // The size field counts everything after itself: the 8-byte pair length and the 4-byte
            // id (12), the JSON, then the repeated size and the 16-byte magic (24). The buffer
            // adds 8 for the leading size field. For {"channel":"HuaWei"}, which is 20 bytes, size
            // is 56 and the buffer is 64.
            long size = 12 + value.length + 24;
            apk.write(ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN)
                    .putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value)
                    .putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII)).array());
        }
        // An end of central directory with no entries; the directory starts right after the block.
        apk.write(ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x06054b50).putLong(0).putInt(0).putInt(apk.size()).putShort((short) 0).array());
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), apk.toByteArray());
        // The channel reader finds the APK through sourceDir, so each install replaces what the
        // next read sees.
        MyApp.context.getApplicationInfo().sourceDir = file.getPath();
    }

    @Test
    public void theHuaweiChannelCountsOnlyBeforeTheCutOff() throws Exception {
        // Computed from today's date, so the test passes on either side of BuildConfig.time.
        boolean beforeCutOff = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())) < BuildConfig.time;
        install("{\"channel\":\"HuaWei\"}");
        assertEquals("HuaWei", WalleChannelReader.getChannel(MyApp.context));
        assertEquals(beforeCutOff, BuildConfigUtils.isHuaWei());
        install("{\"channel\":\"xiaomi\"}");
        // A channel other than HuaWei is not counted.
        assertFalse(BuildConfigUtils.isHuaWei());
        install(null);
        // With no signing block there is no channel, and isHuaWei is false.
        assertNull(WalleChannelReader.getChannel(MyApp.context));
        assertFalse(BuildConfigUtils.isHuaWei());
    }
}
