/*
 * Shows a month calendar in a dialog and reports a chosen year, month and day. myShow stores the
 * schedule list and the starting date, then setDay rebuilds the cell list: seven weekday headers,
 * blank cells up to the first weekday, then one cell per day that carries the number of schedules
 * covering it. Tapping a day records it in allTime and redraws so the adapter highlights it. The
 * arrows step the month, and OK passes {year, month, day} to the listener before dismissing.
 */
package com.rallalio.schedules.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.utils.DataUtils;
import com.rallalio.schedules.R;
import com.rallalio.schedules.entity.MainDataEntity;
import com.rallalio.schedules.entity.TimeEntity;
import com.rallalio.schedules.utils.SignUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendDialog extends BaseDialog implements View.OnClickListener {
    private TextView yearMonth;
    private ImageView left, right;
    private GridView gv;
    private CommonAdapter<TimeEntity> adapter;
    private List<TimeEntity> mData = new ArrayList<>();
    /**
     * Must be sorted by endTime descending, as DBHelper.getDataEntities returns it, or getPro
     * stops counting too early.
     */
    public List<MainDataEntity> allData;
    private int weekColor, dayColor;
    private int selectYear, selectMonth, selectDay;
    private String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Built as year + "年" + month + "月" + day with no zero padding, and compared with each cell's
     * key built the same way to choose the highlighted cell.
     */
    public String allTime;

    public CalendDialog(Context context) {
        super(context);
    }

    public void myShow(int year, int month, int day, List<MainDataEntity> mData) {
        super.myShow();
        allData = mData;
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        // allData has to be assigned before this call, because getPro reads it for every day cell.
        setDay();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_calender);
        yearMonth = findViewById(R.id.tv_time_select);
        left = findViewById(R.id.iv_time_l);
        right = findViewById(R.id.iv_time_r);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        gv = findViewById(R.id.gv_time);
        weekColor = context.getResources().getColor(R.color.color_838187);
        dayColor = context.getResources().getColor(R.color.color_2F2D37);
        adapter = new CommonAdapter<TimeEntity>(context, mData, R.layout.dialog_time_item) {
            @Override
            public void convert(ViewHolder holder, TimeEntity timeEntity, int position) {
                TextView tv = (TextView) holder.getView(R.id.tv_time_item);
                TextView tv_number = (TextView) holder.getView(R.id.tv_time_number);
                tv_number.setText(timeEntity.number);
                tv.setText(timeEntity.time);
                // The first seven positions form the weekday header row and are never highlighted.
                if (position < weeks.length) {
                    tv.setTextColor(weekColor);
                    tv.setBackground(null);
                } else {
                    // Blank padding cells have an empty time, so their key ends in "月" and never
                    // equals allTime, which always ends in a day number.
                    String cellTime = selectYear + "年" + selectMonth + "月" + timeEntity.time;
                    if (cellTime.equals(allTime)) {
                        tv.setBackgroundResource(R.drawable.bg_274bff_50dp);
                        tv.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                    } else {
                        tv.setBackground(null);
                        tv.setTextColor(dayColor);
                    }
                }
            }
        };
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((parent, view, position, id) -> {
            String time = mData.get(position).time;
            // Taps on header and blank cells are ignored, so only a numbered day changes
            // selectDay.
            if (position >= weeks.length && !DataUtils.isEmpty(time)) {
                selectDay = DataUtils.StrToInt(time);
                allTime = selectYear + "年" + selectMonth + "月" + time;
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_dialog_ok).setOnClickListener(view -> {
            if (baseDialogListener != null) {
                // The month is 1-based, the same value shown in the title text and used in the
                // yyyy-MM-dd strings.
                int[] date = new int[]{selectYear, selectMonth, selectDay};
                baseDialogListener.ok(date);
            }
            myDismiss();
        });
    }

    private void setDay() {
        yearMonth.setText(selectYear + "年" + selectMonth + "月");
        // The selected day follows the shown month, down to its last day, so OK sends a real date.
        int dayNum = SignUtil.getDay(selectYear, selectMonth);
        selectDay = Math.min(selectDay, dayNum);
        allTime = selectYear + "年" + selectMonth + "月" + selectDay;
        String week = SignUtil.getWeek(selectYear + "-" + selectMonth + "-01");
        // upShowDay blank cells follow the seven headers, so day 1 lands at grid position 7 +
        // upShowDay, for example position 10 when upShowDay is 3.
        int upShowDay = SignUtil.getUpShowDay(week);
        mData.clear();
        for (int i = 0; i < upShowDay + weeks.length; i++) {
            if (i < weeks.length) {
                mData.add(new TimeEntity(weeks[i]));
            } else {
                mData.add(new TimeEntity(""));
            }
        }
        for (int i = 1; i <= dayNum; i++) {
            // addZero pads the day to two digits for the dd part of the pattern, and the parsed
            // time is the value each day passes to getPro.
            long time = DataUtils.timeToData(selectYear + "-" + selectMonth + "-" + addZero(i), "yyyy-MM-dd");
            // Day cells are clickable and carry their schedule count, which appears in
            // tv_time_number; an empty count leaves that label blank.
            mData.add(new TimeEntity("" + i, true, getPro(time)));
        }
        adapter.notifyDataSetChanged();
    }

    private static String addZero(int a) {
        if (a < 10) {
            return "0" + a;
        }
        return "" + a;
    }

    /**
     * Counts entries with startTime <= time <= endTime. Because allData is sorted by endTime
     * descending, the first entry that ends before time means every later entry does too, so the
     * loop breaks there. For example, with end times 50, 30, 10 and time 20, only the first two
     * entries are checked. Zero is returned as "" so that no count is shown.
     */
    private String getPro(long time) {
        int a = 0;
        for (int i = 0; i < allData.size(); i++) {
            if (allData.get(i).endTime >= time) {
                if (allData.get(i).startTime <= time) {
                    a++;
                }
            } else {
                break;
            }
        }
        return a > 0 ? a + "" : "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_time_l:
                selectMonth--;
                // Stepping back from month 1 moves to month 12 of the previous year. If that year
                // would be 1900 or lower, both changes are undone and the grid is not rebuilt, so
                // year 1901 is the earliest reachable.
                if (selectMonth <= 0) {
                    selectYear--;
                    if (selectYear <= 1900) {
                        selectYear++;
                        selectMonth++;
                        return;
                    }
                    selectMonth = 12;
                }
                setDay();
                break;
            case R.id.iv_time_r:
                selectMonth++;
                // Stepping forward from month 12 moves to month 1 of the next year. Reaching 2200
                // undoes both changes and returns, so year 2199 is the latest reachable.
                if (selectMonth > 12) {
                    selectYear++;
                    if (selectYear >= 2200) {
                        selectYear--;
                        selectMonth--;
                        return;
                    }
                    selectMonth = 1;
                }
                setDay();
                break;
            default:
                break;
        }
    }
}
