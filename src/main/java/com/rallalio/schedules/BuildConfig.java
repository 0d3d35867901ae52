package com.rallalio.schedules;

public final class BuildConfig {
    /**
     * yyyyMMdd: BuildConfigUtils.isHuaWei holds only before this day.
     */
    public static final int time = 20270630;
}
