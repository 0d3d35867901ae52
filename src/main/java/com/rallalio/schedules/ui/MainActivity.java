/*
 * Home screen with a horizontal strip of days and, below it, the plans for the selected day, split
 * into two tabs backed by each day's dataEntitiesN and dataEntitiesY lists. initData loads every
 * entry from DBHelper on a worker thread and has MianUtils build the day list around the chosen
 * year, month and day. It then swaps the results into the adapter-backed lists on the UI thread.
 * Day taps and tab taps only refill dataEntities from the current day. Progress edits, deletions,
 * calendar picks and MainDataEvent posts from AddActivity each run a full initData reload. The
 * EventBus registration made in initView is removed in onDestroy.
 */
package com.rallalio.schedules.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.dialog.PrivacyDialog;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.basis.widget.MoveView;
import com.rallalio.schedules.R;
import com.rallalio.schedules.adapter.MainDataAdapter;
import com.rallalio.schedules.adapter.MainTimeAdapter;
import com.rallalio.schedules.db.DBHelper;
import com.rallalio.schedules.dialog.CalendDialog;
import com.rallalio.schedules.dialog.ProgressDialog;
import com.rallalio.schedules.entity.MainDataEntity;
import com.rallalio.schedules.entity.MainTimeEntity;
import com.rallalio.schedules.event.MainDataEvent;
import com.rallalio.schedules.utils.MianUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 首页
 */
public class MainActivity extends BasisBaseActivity {
    private TextView tvN, tvY;
    private View viewN, viewY;
    /**
     * Every entry loaded by the last initData, handed to the calendar dialog.
     */
    private List<MainDataEntity> allData = new ArrayList<>();
    /**
     * The list the data adapter was built with. It is only cleared and refilled in place, so the
     * adapter always sees the current contents.
     */
    private List<MainDataEntity> dataEntities = new ArrayList<>();
    /**
     * Day list shared with the time adapter. timeAdapter.index points into it, and each item holds
     * that day's entries for both tabs.
     */
    private List<MainTimeEntity> timeEntities = new ArrayList<>();
    private RecyclerView timeRlv, dataRlv;
    private MainTimeAdapter timeAdapter;
    private MainDataAdapter dataAdapter;
    /**
     * 1 selects the dataEntitiesN tab and 2 selects the dataEntitiesY tab.
     */
    private int selectType = 1;
    private MoveView moveView;
    private TextView noMessage;
    private CommonDialog commonDialog;
    private ProgressDialog progressDialog;
    private DBHelper dbHelper;


    //获取选定的日历时间
    int month = DataUtils.getMonth();
    /**
     * These start at today's date. A day tap changes day, and a calendar pick changes all three;
     * initData passes them to MianUtils.
     */
    int day = DataUtils.getDay();
    int year = DataUtils.getYear();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives add and
        // update events only while this screen exists.
        EventBus.getDefault().register(this);
        // The privacy dialog appears on every launch until SPUtils holds the string "true".
        if (!SPUtils.getPrivacy().equals("true")) {
            new PrivacyDialog(MainActivity.this).myShow();
        }
        dbHelper = new DBHelper(MainActivity.this);
        progressDialog = new ProgressDialog(MainActivity.this);
        commonDialog = new CommonDialog(MainActivity.this);
        commonDialog.setTitle("删除计划");
        commonDialog.setDesc("是否确定删除该计划？");
        noMessage = findViewById(R.id.tv_main_noMessage);
        tvN = findViewById(R.id.tv_main_n);
        tvY = findViewById(R.id.tv_main_y);
        viewN = findViewById(R.id.view_main_n);
        viewY = findViewById(R.id.view_main_y);
        timeRlv = findViewById(R.id.rlv_main_time);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeRlv.setLayoutManager(layoutManager);
        timeAdapter = new MainTimeAdapter(MainActivity.this, timeEntities);
        timeRlv.setAdapter(timeAdapter);

        dataRlv = findViewById(R.id.rlv_main_ap);
        dataRlv.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        dataAdapter = new MainDataAdapter(MainActivity.this, dataEntities);
        dataRlv.setAdapter(dataAdapter);

        // Tapping the day already selected does nothing. Otherwise day becomes position + 1, so
        // position 0 is day 1. dataEntities is then refilled from the tapped day's list for the
        // current tab and sorted in the entity's natural order.
        timeAdapter.setRecyclerOnIntemClickListener((v, position) -> {
            if (timeAdapter.index != position) {
                timeAdapter.index = position;
                day = position + 1;
                timeAdapter.notifyDataSetChanged();
                if (selectType == 1) {
                    dataEntities.clear();
                    dataEntities.addAll(timeEntities.get(position).dataEntitiesN);
                } else {
                    dataEntities.clear();
                    dataEntities.addAll(timeEntities.get(position).dataEntitiesY);
                }
                Collections.sort(dataEntities);
                dataAdapter.notifyDataSetChanged();
                // The empty-state label shows exactly when the current day and tab have no
                // entries.
                noMessage.setVisibility(dataEntities.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });

        dataAdapter.setItemClick(new MainDataAdapter.ItemClick() {
            @Override
            public void progress(final MainDataEntity item, int position) {
                // The shared progress dialog gets a new listener on each tap so it writes to the
                // tapped item. A value equal to the current jd skips both the database write and
                // the reload.
                progressDialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void ok(Object o) {
                        String jdStr = (String) o;
                        if (!item.jd.equals(jdStr)) {
                            item.jd = jdStr;
                            dbHelper.updata(item);
                            initData();
                        }
                    }
                });
                progressDialog.show(item.jd);
            }

            @Override
            public void edit(MainDataEntity item, int position) {
                // Editing goes through AddActivity with the item as the "Data" extra. The update
                // event AddActivity posts then triggers initData here.
                Intent intent = new Intent(getApplicationContext(), AddActivity.class);
                intent.putExtra("Data", item);
                startActivity(intent);
            }

            @Override
            public void delete(final MainDataEntity item, int position) {
                // The entry is deleted by id only after the confirm dialog's ok, and then all
                // lists are reloaded.
                commonDialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void ok(Object o) {
                        dbHelper.delete(item.id);
                        initData();
                    }
                });
                commonDialog.myShow();
            }
        });

        moveView = findViewById(R.id.move_add);
        moveView.setTopJl(DeviceUtils.dip2px(80), DeviceUtils.dip2px(120));
        // Runs once after the first layout pass to place the add button at the right side, 150dp
        // above the bottom. It then removes itself so later layouts do not move the button back.
        moveView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                moveView.smoothScrollTo(DeviceUtils.getWidth(), 1, DeviceUtils.getHeight() - DeviceUtils.dip2px(150));
                moveView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        moveView.setOnClickListener(this);
        tvN.setOnClickListener(this);
        tvY.setOnClickListener(this);
        // Paints the tab indicators for the initial selectType of 1.
        setSelectLayout();
    }

    @Override
    protected void initData() {
        showLoadLayout();
        // Database loading runs off the UI thread into new lists. The lists that the adapters and
        // the calendar hold are changed only in dataRlv.post, on the UI thread.
        new Thread() {
            @Override
            public void run() {
                List<MainDataEntity> loadedData = dbHelper.getDataEntities();
                List<MainTimeEntity> loadedTimes = new ArrayList<>();
                // Read before the reload so the scroll step can tell whether the selection moved
                // left or right.
                int timeIndex = timeAdapter.index;
                // MianUtils fills loadedTimes around the chosen date and returns the index of the
                // day to select.
                int loadedIndex = MianUtils.initMainTime(year, month, day, loadedTimes, loadedData);
                dataRlv.post(() -> {
                    // Every reload returns to the dataEntitiesN tab, whatever tab was showing
                    // before.
                    selectType = 1;
                    allData.clear();
                    allData.addAll(loadedData);
                    timeEntities.clear();
                    timeEntities.addAll(loadedTimes);
                    // loadedIndex must be a valid position in loadedTimes, because the get below
                    // throws otherwise.
                    timeAdapter.index = loadedIndex;
                    dataEntities.clear();
                    if (selectType == 1) {
                        dataEntities.addAll(timeEntities.get(timeAdapter.index).dataEntitiesN);
                    } else {
                        dataEntities.addAll(timeEntities.get(timeAdapter.index).dataEntitiesY);
                    }
                    setSelectLayout();
                    timeAdapter.notifyDataSetChanged();
                    final int index = timeAdapter.index;
                    // When the selection is past the fourth day and still has two days after it,
                    // the strip scrolls two positions beyond it in the direction of travel so it
                    // is not left at the edge. Example: with 31 days, moving from 10 to 5 gives 5
                    // > 3 and 7 < 31, and since 10 > 5 the strip scrolls to 3. Moving from 5 to 10
                    // scrolls to 12. Near either end it scrolls to the index itself.
                    if (index > 3 && (index + 2) < timeEntities.size()) {
                        if (timeIndex > timeAdapter.index) {
                            timeRlv.smoothScrollToPosition(timeAdapter.index - 2);
                        } else {
                            timeRlv.smoothScrollToPosition(timeAdapter.index + 2);
                        }
                    } else {
                        timeRlv.smoothScrollToPosition(timeAdapter.index);
                    }
                    // Sorting happens before the notify, so the adapter draws the final order at
                    // once.
                    Collections.sort(dataEntities);
                    noMessage.setVisibility(dataEntities.size() > 0 ? View.GONE : View.VISIBLE);
                    dataAdapter.notifyDataSetChanged();
                });
                removeLoadLayout();
            }
        }.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainDataEvent event) {
        // ThreadMode.MAIN delivers this on the UI thread. Both add and update trigger a full
        // reload, and the event's entity is not read.
        if (MainDataEvent.add.equals(event.flag) || MainDataEvent.update.equals(event.flag)) {
            initData();
        }
    }

    /**
     * Highlights the tab named by selectType and resets the other one; it is called after each
     * change of selectType.
     */
    private void setSelectLayout() {
        if (selectType == 1) {
            tvN.setTextColor(getResources().getColor(R.color.color_274BFF));
            tvY.setTextColor(getResources().getColor(R.color.color_000000));
            viewN.setBackgroundResource(R.drawable.bg_274bff_50dp);
            viewY.setBackgroundResource(R.drawable.bg_f6f6f6_5dp);
        } else {
            tvN.setTextColor(getResources().getColor(R.color.color_000000));
            tvY.setTextColor(getResources().getColor(R.color.color_274BFF));
            viewN.setBackgroundResource(R.drawable.bg_f6f6f6_5dp);
            viewY.setBackgroundResource(R.drawable.bg_274bff_50dp);
        }
    }

    /**
     * Time of the last back press that only showed the hint. Starting at 0 makes the first press
     * always show it.
     */
    long oldTime = 0;

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 1000 ms. Example: a press at 5000 ms stores 5000,
        // and another at 5600 sees 5000 > 4600 and exits. A press at 6200 instead fails 5000 >
        // 5200, so it stores 6200 and shows the hint again.
        if (oldTime > (System.currentTimeMillis() - 1000)) {
            super.onBackPressed();
        } else {
            oldTime = System.currentTimeMillis();
            Toaster.toast("在按一次退出" + getString(R.string.app_name));
        }
    }

    private CalendDialog calendDialog;

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_rl:
                // The calendar dialog and its listener are created on first use and then reused;
                // each show passes the current date and allData.
                if (calendDialog == null) {
                    calendDialog = new CalendDialog(MainActivity.this);
                    calendDialog.setBaseDialogListener(new BaseDialogListener() {
                        @Override
                        public void ok(Object o) {
                            // The result is read as year, month and day in that order, and the
                            // reload then builds the strip around that date.
                            int[] data = (int[]) o;
                            year = data[0];
                            month = data[1];
                            day = data[2];
                            initData();
                        }
                    });
                }
                calendDialog.myShow(year, month, day, allData);
                break;
            case R.id.iv_main_wd:
                startActivity(new Intent(getApplicationContext(), MeActivity.class));
                break;
            case R.id.move_add:
                startActivity(new Intent(getApplicationContext(), AddActivity.class));
                break;
            case R.id.tv_main_n:
                // Switching tabs refills dataEntities from the day currently selected. Clicking
                // the tab already shown does nothing.
                if (selectType != 1) {
                    selectType = 1;
                    setSelectLayout();
                    dataEntities.clear();
                    dataEntities.addAll(timeEntities.get(timeAdapter.index).dataEntitiesN);
                    Collections.sort(dataEntities);
                    dataAdapter.notifyDataSetChanged();
                    noMessage.setVisibility(dataEntities.size() > 0 ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.tv_main_y:
                // Same as the tab above, but using the dataEntitiesY lists.
                if (selectType != 2) {
                    selectType = 2;
                    setSelectLayout();
                    dataEntities.clear();
                    dataEntities.addAll(timeEntities.get(timeAdapter.index).dataEntitiesY);
                    Collections.sort(dataEntities);
                    dataAdapter.notifyDataSetChanged();
                    noMessage.setVisibility(dataEntities.size() > 0 ? View.GONE : View.VISIBLE);
                }
                break;
        }
    }
}
