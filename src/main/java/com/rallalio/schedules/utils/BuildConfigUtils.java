/*
 * Reports whether the app came from the "huawei" channel, read with WalleChannelReader, and today
 * is still before the cutoff held in BuildConfig.time.
 */
package com.rallalio.schedules.utils;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;
import com.rallalio.schedules.BuildConfig;
import com.rallalio.schedules.MyApp;

public class BuildConfigUtils {


    /**
     * 是否是华为渠道并且没过时间
     */
    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(WalleChannelReader.getChannel(MyApp.context))&&isTime();
    }

    private static boolean isTime() {
        // Today becomes a yyyyMMdd integer, so numeric order matches calendar order and a plain
        // int compare works.
        int i = DataUtils.StrToInt(DataUtils.timeToData(System.currentTimeMillis(), "yyyyMMdd"));
        // The check is strictly less-than, so on the cutoff day itself this already returns false.
        return i<BuildConfig.time;
}
}
