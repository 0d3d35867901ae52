/*
 * Screen for creating a plan, or for editing one passed in as the "Data" extra. In edit mode
 * initView fills every field, and both date fields share one TimeDialog. The save button checks
 * the input, writes through DBHelper, posts a MainDataEvent so the home screen reloads, and then
 * finishes.
 */
package com.rallalio.schedules.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;
import com.rallalio.schedules.R;
import com.rallalio.schedules.db.DBHelper;
import com.rallalio.schedules.dialog.TimeDialog;
import com.rallalio.schedules.entity.MainDataEntity;
import com.rallalio.schedules.event.MainDataEvent;

import org.greenrobot.eventbus.EventBus;

/***
 * 添加计划
 */
public class AddActivity extends BasisBaseActivity {
    /**
     * Starts as a blank entry for adding. When editing it is replaced by the extra, and its id
     * later decides between save and updata.
     */
    MainDataEntity dataEntity =new MainDataEntity();
    private EditText name, desc;
    private TextView start, end;
    /**
     * 1 means add and 2 means edit; it is set only in initView and read for the title in initData.
     */
    private int type = 1;
    TimeDialog dialog;
    DBHelper dbHelper;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add);
        name = findViewById(R.id.et_add_name);
        desc = findViewById(R.id.et_add_desc);
        start = findViewById(R.id.et_add_start);
        end = findViewById(R.id.et_add_end);
        dbHelper=new DBHelper(this);
        dialog = new TimeDialog(this);
        // An entry passed in switches to edit mode and prefills all four fields, with the stored
        // times turned back into text through DataUtils.
        if (getIntent().getSerializableExtra("Data") != null) {
            dataEntity = (MainDataEntity) getIntent().getSerializableExtra("Data");
            type = 2;
            name.setText(dataEntity.name);
            desc.setText(dataEntity.desc);
            start.setText(DataUtils.timeToData(dataEntity.startTime));
            end.setText(DataUtils.timeToData(dataEntity.endTime));
        }
    }

    @Override
    protected void initData() {
        // Relies on initView having already set type; otherwise edit mode would show the add
        // title.
        setTitleText(type == 1 ? "添加计划" : "修改计划");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        // Clicks on the save text reach baseClick as R.id.tv_title_right.
        rightText.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in initView before the activity is torn down.
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.et_add_start:
                // One TimeDialog serves both date fields, so its listener is replaced on every tap
                // and the picked value goes to the field tapped last.
                dialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void ok(Object s) {
                        start.setText(s.toString());
                    }
                });
                dialog.myShow();
                break;
            case R.id.et_add_end:
                dialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void ok(Object s) {
                        end.setText(s.toString());
                    }
                });
                dialog.myShow();
                break;
            case R.id.tv_title_right:
                // Fields are checked in the order name, description, start, end. Only the first
                // empty one is reported, using its hint as the message.
                if (DataUtils.isEmpty(name)) {
                    Toaster.toast(name.getHint().toString());
                } else if (DataUtils.isEmpty(desc)) {
                    Toaster.toast(desc.getHint().toString());
                } else if (DataUtils.isEmpty(start)) {
                    Toaster.toast(start.getHint().toString());
                } else if (DataUtils.isEmpty(end)) {
                    Toaster.toast(end.getHint().toString());
                } else {
                    dataEntity.name = name.getText().toString();
                    dataEntity.desc = desc.getText().toString();
                    // Both dates are parsed with a day-only pattern, so a start and end on the
                    // same day compare equal and pass. Only a start later than the end is
                    // rejected.
                    dataEntity.startTime = DataUtils.timeToData(start.getText().toString(),"yyyy-MM-dd");
                    dataEntity.endTime = DataUtils.timeToData(end.getText().toString(),"yyyy-MM-dd");
                    if (dataEntity.startTime > dataEntity.endTime) {
                        Toaster.toast("开始时间不能大于结束时间");
                    } else {
                        // A non-positive id means the entry has never been stored, so it is
                        // inserted. An entry from the edit extra keeps its id and is updated
                        // instead.
                        if (dataEntity.id<=0) {
                            if (dbHelper.save(dataEntity)){
                                Toaster.toast("添加成功");
                                // The add event carries no entity because the home screen reloads
                                // everything from the database.
                                EventBus.getDefault().post(new MainDataEvent(MainDataEvent.add));
                                finish();
                            }else {
                                Toaster.toast("添加失败");
                            }
                        }else {
                            dbHelper.updata(dataEntity);
                            // Passing the edited entity lets a subscriber see which entry changed,
                            // although MainActivity reloads from the database without reading it.
                            EventBus.getDefault().post(new MainDataEvent(dataEntity,MainDataEvent.update));
                            Toaster.toast("修改成功");
                            finish();
                        }
                    }
                }
                break;
        }
    }
}
