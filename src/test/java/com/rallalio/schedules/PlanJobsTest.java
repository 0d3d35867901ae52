/*
 * Drives the home screen through Steps. It covers adding, editing, progressing and deleting plans,
 * picking days on the strip and months in the calendar dialog, and the double back press. Plans
 * come either from the add screen or straight from a DBHelper opened on the same application. They
 * fall in the current year and month from DataUtils, so the month's length and weekdays depend on
 * the day the test runs. setUp stores privacy consent so the home screen opens without the prompt,
 * and tearDown destroys the screens before closing the database.
 */
package com.rallalio.schedules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.widget.DatePicker;
import com.rallalio.schedules.db.DBHelper;
import com.rallalio.schedules.entity.MainDataEntity;
import com.rallalio.schedules.ui.AddActivity;
import com.rallalio.schedules.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The home screen's plan jobs, each started where a user starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PlanJobsTest {
    /**
     * Current year and month; every day number used below falls inside them.
     */
    private final int year = DataUtils.getYear();
    private final int month = DataUtils.getMonth();
    private MainActivity main;
    private AddActivity add;
    private DBHelper db;

    @Before
    public void setUp() {
        SPUtils.setPrivacy();
        db = new DBHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Steps.destroyAll();
        db.close();
    }

    /**
     * Builds a string such as year-month-day without zero padding and converts it through
     * DataUtils with the yyyy-MM-dd pattern; RulesTest uses it too.
     */
    static long date(int year, int month, int day) {
        return DataUtils.timeToData(year + "-" + month + "-" + day, "yyyy-MM-dd");
    }

    /**
     * Inserts a plan of the current month directly, with its description set to the name plus 内容.
     */
    private void save(String name, int startDay, int endDay, String jd) {
        MainDataEntity plan = new MainDataEntity();
        plan.name = name;
        plan.desc = name + "内容";
        plan.startTime = date(year, month, startDay);
        plan.endTime = date(year, month, endDay);
        plan.jd = jd;
        db.save(plan);
    }

    private void startMain() {
        main = Steps.start(MainActivity.class, null);
    }

    private void pickDay(int day) {
        // Strip cell i is day i + 1, so day 7 is cell 6; settle then lets the reload started by
        // the tap finish.
        Steps.row(main, R.id.rlv_main_time, day - 1).performClick();
        Steps.settle();
    }

    /** The names that the plan list shows, or "none" when tv_main_noMessage shows instead. */
    private String shown() {
        if (main.findViewById(R.id.tv_main_noMessage).getVisibility() == View.VISIBLE) {
            return "none";
        }
        RecyclerView list = main.findViewById(R.id.rlv_main_ap);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(i == 0 ? "" : ",").append(Steps.text(Steps.row(main, R.id.rlv_main_ap, i), R.id.tv_data_name));
        }
        return names.toString();
    }

    /**
     * The picker takes months counted from zero, so the current month is passed as month - 1; the
     * check of et_add_start in the add test confirms the chosen day.
     */
    private void pickDate(int id, int day) {
        Steps.tap(add.getWindow().getDecorView(), id);
        Dialog dialog = Steps.dialog();
        ((DatePicker) dialog.findViewById(R.id.dp_time)).updateDate(year, month - 1, day);
        Steps.tap(dialog.getWindow().getDecorView(), R.id.tv_dialog_ok);
    }

    @Test
    public void addingAPlanListsItOnEachDayFromItsStartToItsEnd() throws Exception {
        startMain();
        Steps.tap(main.getWindow().getDecorView(), R.id.move_add);
        add = Steps.next(main);
        assertEquals("添加计划", Steps.text(add.getWindow().getDecorView(), com.yc.basis.R.id.tv_title));
        assertEquals("保存", Steps.text(add.getWindow().getDecorView(), com.yc.basis.R.id.tv_title_right));
        ((TextView) add.findViewById(R.id.et_add_name)).setText("读书");
        ((TextView) add.findViewById(R.id.et_add_desc)).setText("每天一章");
        // Day 2 to day 4 of the current month.
        pickDate(R.id.et_add_start, 2);
        pickDate(R.id.et_add_end, 4);
        assertEquals(DataUtils.timeToData(date(year, month, 2)), Steps.text(add.getWindow().getDecorView(), R.id.et_add_start));

        Steps.tap(add.getWindow().getDecorView(), com.yc.basis.R.id.tv_title_right);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Once saved, the add screen finishes. The home screen then lists the new plan on each day
        // of its range, both ends included, and on no day outside it.
        pickDay(1);
        assertEquals("none", shown());
        for (int day = 2; day <= 4; day++) {
            pickDay(day);
            assertEquals("读书", shown());
        }
        pickDay(5);
        assertEquals("none", shown());
    }

    @Test
    public void editingAPlanUpdatesItsRow() throws Exception {
        // 跑步 spans days 3 to 6 at 20 percent.
        save("跑步", 3, 6, "20");
        startMain();
        pickDay(3);
        Steps.tap(Steps.row(main, R.id.rlv_main_ap, 0), R.id.tv_data_edit);
        add = Steps.next(main);
        View screen = add.getWindow().getDecorView();
        // The add screen opens in edit mode, filled in from the plan.
        assertEquals("修改计划", Steps.text(screen, com.yc.basis.R.id.tv_title));
        assertEquals("跑步内容", Steps.text(screen, R.id.et_add_desc));
        assertEquals(DataUtils.timeToData(date(year, month, 6)), Steps.text(screen, R.id.et_add_end));
        ((TextView) add.findViewById(R.id.et_add_name)).setText("游泳");
        Steps.tap(screen, com.yc.basis.R.id.tv_title_right);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        List<MainDataEntity> rows = db.getDataEntities();
        // There is still one row, so editing replaced the plan instead of adding one, and it kept
        // its progress.
        assertEquals(1, rows.size());
        assertEquals("20", rows.get(0).jd);
        assertEquals("游泳", shown());
    }

    @Test
    public void progressMovesAPlanBetweenTheTabsAndTheHighlightFollowsAReload() throws Exception {
        // 写作 covers days 2 to 5 at 0, and 画画 covers only day 3 at 50.
        save("写作", 2, 5, "0");
        save("画画", 3, 3, "50");
        startMain();
        pickDay(3);
        assertEquals("画画,写作", shown());
        // Day 3's percent is the plain average of its plans: (0 + 50) / 2 = 25.
        assertEquals("25%", Steps.text(Steps.row(main, R.id.rlv_main_time, 2), R.id.tv_time_jd));

        // Row 1 is 写作, per the order asserted above.
        Steps.tap(Steps.row(main, R.id.rlv_main_ap, 1), R.id.tv_data_progress);
        Dialog dialog = Steps.dialog();
        assertEquals("0%", Steps.text(dialog.getWindow().getDecorView(), R.id.tv_progress_jd));
        ((SeekBar) dialog.findViewById(R.id.sb_progress)).setProgress(100);
        Steps.tap(dialog.getWindow().getDecorView(), R.id.tv_dialog_ok);
        // At 100, 写作 counts as done and leaves the 未完成 list.
        assertEquals("画画", shown());
        // Day 3 becomes (100 + 50) / 2 = 75. Day 2 has only 写作, at 100. Day 6 has no plan and
        // shows "- -".
        assertEquals("75%", Steps.text(Steps.row(main, R.id.rlv_main_time, 2), R.id.tv_time_jd));
        assertEquals("100%", Steps.text(Steps.row(main, R.id.rlv_main_time, 1), R.id.tv_time_jd));
        assertEquals("- -", Steps.text(Steps.row(main, R.id.rlv_main_time, 5), R.id.tv_time_jd));

        // tv_main_y lists the finished plans and turns blue when chosen.
        Steps.tap(main.getWindow().getDecorView(), R.id.tv_main_y);
        assertEquals("写作", shown());
        int blue = main.getResources().getColor(R.color.color_274BFF);
        assertEquals(blue, ((TextView) main.findViewById(R.id.tv_main_y)).getCurrentTextColor());
        // A reload while 已完成 is open lists 未完成 again, and the highlight says so.
        Steps.tap(Steps.row(main, R.id.rlv_main_ap, 0), R.id.tv_data_progress);
        ((SeekBar) Steps.dialog().findViewById(R.id.sb_progress)).setProgress(90);
        Steps.tap(Steps.dialog().getWindow().getDecorView(), R.id.tv_dialog_ok);
        assertEquals("画画,写作", shown());
        assertEquals(blue, ((TextView) main.findViewById(R.id.tv_main_n)).getCurrentTextColor());
        assertFalse(blue == ((TextView) main.findViewById(R.id.tv_main_y)).getCurrentTextColor());
    }

    @Test
    public void deletingAPlanAsksFirst() {
        save("扫地", 2, 2, "0");
        startMain();
        pickDay(2);
        Steps.tap(Steps.row(main, R.id.rlv_main_ap, 0), R.id.tv_data_delete);
        View dialog = Steps.dialog().getWindow().getDecorView();
        assertEquals("删除计划", Steps.text(dialog, com.yc.basis.R.id.tv_dialog_title));
        assertEquals("是否确定删除该计划？", Steps.text(dialog, com.yc.basis.R.id.tv_dialog_desc));
        // Cancel keeps the plan.
        Steps.tap(dialog, com.yc.basis.R.id.tv_dialog_cancel);
        assertEquals("扫地", shown());

        Steps.tap(Steps.row(main, R.id.rlv_main_ap, 0), R.id.tv_data_delete);
        // Clicked without settle, so the check below runs after the loader thread ends but before
        // its posted work reaches the list.
        Steps.dialog().findViewById(com.yc.basis.R.id.tv_dialog_ok).performClick();
        Steps.awaitLoader();
        // The loader leaves the list that the shown rows come from to the UI thread.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rlv_main_ap)).getAdapter().getItemCount());
        Steps.settle();
        // Once the main looper runs, the list is empty and the no-message view shows.
        assertEquals("none", shown());
        assertEquals(0, db.getDataEntities().size());
    }

    @Test
    public void theDayStripMarksTheChosenDay() {
        startMain();
        RecyclerView strip = main.findViewById(R.id.rlv_main_time);
        // The strip has one cell per day of the current month.
        assertEquals(DataUtils.getDay(year, month), strip.getAdapter().getItemCount());
        pickDay(7);
        View cell = Steps.row(main, R.id.rlv_main_time, 6);
        // The cell's date is the zero-padded month and day.
        assertEquals(String.format("%02d-07", month), Steps.text(cell, R.id.tv_time_time));
        // DayOfWeek runs from Monday as 1 to Sunday as 7; % 7 maps Sunday to 0, which matches 日 at
        // the start of the string.
        assertEquals("周" + "日一二三四五六".charAt(java.time.LocalDate.of(year, month, 7).getDayOfWeek().getValue() % 7),
                Steps.text(cell, R.id.tv_time_name));
        int white = main.getResources().getColor(R.color.color_FFFFFF);
        assertEquals(white, ((TextView) cell.findViewById(R.id.tv_time_time)).getCurrentTextColor());
        // The cell after it is not drawn as selected.
        assertFalse(white == ((TextView) Steps.row(main, R.id.rlv_main_time, 7)
                .findViewById(R.id.tv_time_time)).getCurrentTextColor());
    }

    @Test
    public void theMonthCalendarSetsTheHomeScreensDate() {
        // A plan on days 2 and 3 of January, whatever the current month is.
        MainDataEntity plan = new MainDataEntity();
        plan.name = "元旦";
        plan.startTime = date(year, 1, 2);
        plan.endTime = date(year, 1, 3);
        db.save(plan);
        startMain();
        Steps.tap(main.getWindow().getDecorView(), R.id.iv_main_rl);
        Dialog calendar = Steps.dialog();
        View view = calendar.getWindow().getDecorView();
        assertEquals(year + "年" + month + "月", Steps.text(view, R.id.tv_time_select));
        // Stepping back month times from the current month lands on December of the previous year,
        // so the title wraps the year; one step forward returns to January.
        for (int i = 0; i < month; i++) {
            Steps.tap(view, R.id.iv_time_l);
        }
        assertEquals((year - 1) + "年12月", Steps.text(view, R.id.tv_time_select));
        Steps.tap(view, R.id.iv_time_r);
        assertEquals(year + "年1月", Steps.text(view, R.id.tv_time_select));

        GridView grid = calendar.findViewById(R.id.gv_time);
        // The grid starts with 7 weekday headers, Sunday first. Then comes one blank cell per
        // weekday before the 1st, then the days. blanks uses the same % 7 mapping as the strip
        // test.
        int blanks = java.time.LocalDate.of(year, 1, 1).getDayOfWeek().getValue() % 7;
        assertEquals(7 + blanks + 31, grid.getAdapter().getCount());
        // Position 7 + blanks + 2 is day 3. Its number cell shows 1, the one plan that covers that
        // day.
        View dayThree = grid.getAdapter().getView(7 + blanks + 2, null, grid);
        assertEquals("3", Steps.text(dayThree, R.id.tv_time_item));
        assertEquals("1", Steps.text(dayThree, R.id.tv_time_number));
        grid.performItemClick(dayThree, 7 + blanks + 2, 0);
        int white = main.getResources().getColor(R.color.color_FFFFFF);
        // The clicked day is drawn white, that is, selected.
        assertEquals(white, ((TextView) grid.getAdapter()
                .getView(7 + blanks + 2, null, grid).findViewById(R.id.tv_time_item)).getCurrentTextColor());
        Steps.tap(view, R.id.tv_dialog_ok);

        // OK closes the dialog and moves the home screen to January: a 31-day strip, with 元旦
        // listed on the chosen day 3.
        assertFalse(calendar.isShowing());
        assertEquals(31, ((RecyclerView) main.findViewById(R.id.rlv_main_time)).getAdapter().getItemCount());
        assertEquals("元旦", shown());

        // Day 31 taken on to February becomes February's last day, on the grid and on OK.
        Steps.tap(main.getWindow().getDecorView(), R.id.iv_main_rl);
        // The earlier grid and view are still used here, so the calendar is the same dialog shown
        // again.
        grid.performItemClick(null, 7 + blanks + 30, 0);
        Steps.tap(view, R.id.iv_time_r);
        // lengthOfMonth gives 28 or 29 depending on the year; this is both the expected strip
        // length and the position of the last selected cell.
        int february = java.time.YearMonth.of(year, 2).lengthOfMonth();
        assertEquals(white, ((TextView) grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid)
                .findViewById(R.id.tv_time_item)).getCurrentTextColor());
        Steps.tap(view, R.id.tv_dialog_ok);
        // The strip shows February, with its last cell selected.
        assertEquals(february, ((RecyclerView) main.findViewById(R.id.rlv_main_time)).getAdapter().getItemCount());
        assertEquals(white, ((TextView) Steps.row(main, R.id.rlv_main_time, february - 1)
                .findViewById(R.id.tv_time_time)).getCurrentTextColor());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinASecond() {
        startMain();
        // The first press only shows the hint toast; a second press within the second finishes the
        // activity.
        main.onBackPressed();
        assertEquals("在按一次退出日程计划", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
