/*
 * Checks the rules under the home screen without driving it: DBHelper's ordering,
 * MianUtils.initMainTime's per-day averages and splits, CalendDialog's grid layout, and
 * AddActivity's field checks. Plans here use fixed days of a fixed month through
 * PlanJobsTest.date, so the results do not depend on the day the tests run.
 */
package com.rallalio.schedules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.yc.basis.utils.SPUtils;
import com.rallalio.schedules.db.DBHelper;
import com.rallalio.schedules.dialog.CalendDialog;
import com.rallalio.schedules.entity.MainDataEntity;
import com.rallalio.schedules.entity.MainTimeEntity;
import com.rallalio.schedules.ui.AddActivity;
import com.rallalio.schedules.utils.MianUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules that the home screen's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RulesTest {

    @After
    public void tearDown() {
        Steps.destroyAll();
    }

    private static MainDataEntity plan(String name, int startDay, int endDay, String jd) {
        MainDataEntity plan = new MainDataEntity();
        plan.name = name;
        plan.startTime = PlanJobsTest.date(2024, 1, startDay);
        plan.endTime = PlanJobsTest.date(2024, 1, endDay);
        plan.jd = jd;
        return plan;
    }

    @Test
    public void daysAverageThePlansThatTheDatabaseListsNewestEndFirst() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Progress values before the update below: a 100, b 33, c 34, d 0, e 10.
        db.save(plan("a", 1, 2, "100"));
        db.save(plan("b", 2, 10, "33"));
        db.save(plan("c", 5, 20, "34"));
        db.save(plan("d", 5, 5, "0"));
        db.save(plan("e", 25, 25, "10"));
        // Updating row 5, the fifth saved, sets e to 0; the check of day 25 below shows this.
        db.updataProgress(5, "0");
        List<MainDataEntity> all = db.getDataEntities();
        StringBuilder order = new StringBuilder();
        for (MainDataEntity plan : all) {
            order.append(plan.name);
        }
        // Rows come back with the latest end day first: e 25, c 20, b 10, d 5, a 2.
        assertEquals("ecbda", order.toString());

        List<MainTimeEntity> days = new ArrayList<>();
        // Filling the strip for day 15 returns 14, that day's cell index, and adds one cell per
        // day of the month.
        assertEquals(14, MianUtils.initMainTime(2024, 1, 15, days, all));
        assertEquals(31, days.size());
        assertEquals("01-01", days.get(0).time);
        assertEquals("周一", days.get(0).name);
        // Averages drop the fraction. Day 2 has a and b: (100 + 33) / 2 = 66.5, shown as 66%. Day
        // 5 has b, c and d: (33 + 34 + 0) / 3 = 22.3, shown as 22%.
        assertEquals("100%", days.get(0).jd);
        assertEquals("66%", days.get(1).jd);
        assertEquals("22%", days.get(4).jd);
        assertEquals("34%", days.get(14).jd);
        assertEquals("0%", days.get(24).jd);
        // Day 31 has no plan.
        assertEquals("- -", days.get(30).jd);
        // At 100, a is filed as done in dataEntitiesY. b, on the same day, stays unfinished, as do
        // all three plans on day 5.
        assertEquals("a", days.get(1).dataEntitiesY.get(0).name);
        assertEquals(1, days.get(1).dataEntitiesN.size());
        assertEquals(3, days.get(4).dataEntitiesN.size());
        db.close();
    }

    @Test
    public void theCalendarLeavesOneBlankPerWeekdayBeforeTheFirstAndWrapsTheYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Shows the calendar on its own, over a bare activity, for a set month.
        CalendDialog calendar = new CalendDialog(activity);
        calendar.myShow(2022, 10, 5, new ArrayList<>());
        GridView grid = calendar.findViewById(R.id.gv_time);
        // 2022-10-01 is a Saturday, 2023-01-01 a Sunday.
        assertEquals(7 + 6 + 31, grid.getAdapter().getCount());
        // Three steps forward pass the end of the year into January.
        for (int i = 0; i < 3; i++) {
            Steps.tap(calendar.getWindow().getDecorView(), R.id.iv_time_r);
        }
        assertEquals("2023年1月", Steps.text(calendar.getWindow().getDecorView(), R.id.tv_time_select));
        assertEquals(7 + 31, grid.getAdapter().getCount());
        // Cell 6 is the last weekday header, so a month starting on Sunday has no blanks and day 1
        // sits at cell 7.
        assertEquals("六", Steps.text(grid.getAdapter().getView(6, null, grid), R.id.tv_time_item));
        assertEquals("1", Steps.text(grid.getAdapter().getView(7, null, grid), R.id.tv_time_item));
    }

    @Test
    public void addingChecksEachFieldAndTheOrderOfTheDates() {
        SPUtils.setPrivacy();
        AddActivity add = Steps.start(AddActivity.class, null);
        // Each save reports the first empty field in this order. The loop then fills that field,
        // so the fifth tap reaches the date check.
        String[] hints = {"请输入计划名称", "请输入计划内容", "请选择开始时间", "请选择结束时间"};
        int[] fields = {R.id.et_add_name, R.id.et_add_desc, R.id.et_add_start, R.id.et_add_end};
        // The end date is one day before the start, to trip the order check.
        String[] values = {"跑步", "五公里", "2024-01-05", "2024-01-04"};
        for (int i = 0; i < fields.length; i++) {
            Steps.tap(add.getWindow().getDecorView(), com.yc.basis.R.id.tv_title_right);
            assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
            ((TextView) add.findViewById(fields[i])).setText(values[i]);
        }
        Steps.tap(add.getWindow().getDecorView(), com.yc.basis.R.id.tv_title_right);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        DBHelper db = new DBHelper(add);
        // The rejected save writes nothing and keeps the screen open.
        assertEquals(0, db.getDataEntities().size());
        assertFalse(add.isFinishing());

        ((TextView) add.findViewById(R.id.et_add_end)).setText("2024-01-05");
        // An end date equal to the start date is accepted.
        Steps.tap(add.getWindow().getDecorView(), com.yc.basis.R.id.tv_title_right);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("五公里", db.getDataEntities().get(0).desc);
        assertTrue(add.isFinishing());
        db.close();
    }
}
