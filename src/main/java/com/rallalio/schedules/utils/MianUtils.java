/*
 * Builds one MainTimeEntity for each day of a month. Each entity gets its MM-dd date, a Chinese
 * weekday name and an average progress string taken from the schedule entries that cover that day.
 * While working out progress, each covering entry is also filed into the day's finished list (jd
 * of 100 or more) or its unfinished list. initMainTime appends to the caller's list rather than
 * replacing it.
 */
package com.rallalio.schedules.utils;

import com.yc.basis.utils.DataUtils;
import com.rallalio.schedules.entity.MainDataEntity;
import com.rallalio.schedules.entity.MainTimeEntity;

import java.util.Calendar;
import java.util.List;

public class MianUtils {
    private static String[] weeks = {"周日","周一","周二","周三","周四","周五","周六"};
    public static int initMainTime(int year, int month, int day, List<MainTimeEntity> mainTimeEntities, List<MainDataEntity> dataEntities) {
        int dayNum = DataUtils.getDay(year, month);
        for (int i = 1; i <=dayNum; i++) {
            MainTimeEntity timeEntity = new MainTimeEntity();
            timeEntity.time = addZero(month)+ "-" +addZero(i);
            // Calendar months are zero-based, so the 1-based month is shifted down before getWeek.
            timeEntity.name = getWeek( year, month - 1, i);
            timeEntity.jd = getPro(timeEntity,dataEntities,DataUtils.timeToData(year+"-"+timeEntity.time,"yyyy-MM-dd"));
            mainTimeEntities.add(timeEntity);
        }
        // The day is returned minus one, which matches that day's zero-based index in the list
        // just filled.
        day--;
        return day;
    }

    /**
     * 计算进度
     * @param timeEntity
     * @param dataEntities
     * @param date
     * @return
     */
    private static String getPro(MainTimeEntity timeEntity, List<MainDataEntity> dataEntities, long date) {
        int max = 0;
        int now = 0;
        for (int i = 0; i < dataEntities.size(); i++) {
            // The scan stops at the first entry that ends before this day, and later entries are
            // never looked at. The result therefore depends on the order of dataEntities.
            if(dataEntities.get(i).endTime<date) {
                break;
            }
                // An entry counts only if it has started by this day. Entries not yet started are
                // skipped but do not stop the loop.
                if(dataEntities.get(i).startTime<=date){
                    max++;
                    now+=DataUtils.StrToInt(dataEntities.get(i).jd);
                    if(DataUtils.StrToInt(dataEntities.get(i).jd)>=100){
                        timeEntity.dataEntitiesY.add(dataEntities.get(i));
                    }else {
                        timeEntity.dataEntitiesN.add(dataEntities.get(i));
                    }
                }
        }
        // No covering entries gives the placeholder "- -" rather than a percentage.
        if(max == 0){
            return "- -";
        }
        if(now==0){
            return "0%";
        }
        // Progress is the mean of the jd values. For example, jd 100, 50 and 0 give now 150 and
        // max 3, so 150/300 = 0.5 and the result is "50%". The int cast truncates.
        float jd = now / (max*100.0F);
        int i = (int) (jd * 100);
        return i+"%";
    }

    /**
     * 获得星期
     * @param year
     * @param month
     * @param day
     * @return
     */
    private static String getWeek(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year,month,day);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weeks, which
        // starts at 周日.
        int pos = c.get(Calendar.DAY_OF_WEEK)-1;
        if(pos < 0){
            pos = 0;
        }
        return weeks[pos];
    }

    private static String addZero(int value) {
        if(value<10){
            return "0"+value;
        }
        return value+"";
    }
}
