/*
 * Wraps one SQLite database handle, opened through DBManager in the constructor, and reads and
 * writes the data table of schedule entries. Each MainDataEntity field maps to one column: desc is
 * stored in value, jd in progress, and the rest by their own names. The handle is kept open across
 * calls until close runs, after which the other methods can no longer use it.
 */
package com.rallalio.schedules.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.Toaster;
import com.rallalio.schedules.entity.MainDataEntity;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {
    private SQLiteDatabase db;

    public DBHelper(Context context) {
        super();
        //初始化数据库对象
        DBManager helper = new DBManager(context);
        // On the first open, getReadableDatabase makes DBManager create the table, and this handle
        // then serves both the reads and the writes below.
        db = helper.getReadableDatabase();
    }

    //查询
    public List<MainDataEntity> getDataEntities() {
        List<MainDataEntity> dataEntities = new ArrayList<>();
        try {
            // 执行查询,并将游标定位到第1行
            String sql = "select * from data order by endTime desc";
            Cursor cursor = db.rawQuery(sql, null);
            //判断游标是否为空
            if (cursor.moveToFirst()) {
                //遍历游标
                do {
                    MainDataEntity dataEntity = new MainDataEntity();
                    dataEntity.id = cursor.getInt(cursor.getColumnIndex("id"));
                    dataEntity.name = cursor.getString(cursor.getColumnIndex("name"));
                    dataEntity.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
                    dataEntity.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
                    // The value column holds the description and progress holds jd, the same
                    // mapping that save and updata use.
                    dataEntity.desc = cursor.getString(cursor.getColumnIndex("value"));
                    dataEntity.jd = cursor.getString(cursor.getColumnIndex("progress"));
                    //保存到集合
                    dataEntities.add(dataEntity);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure still returns the rows read so far, so callers can get a partial or
            // empty list.
            Toaster.toast("查询日程数据错误");
        }
        return dataEntities;
    }

    //更新
    public void updataProgress(int id, String progress) {
        // The single ? is bound to progress, and the id is written into the SQL text.
        String sql = "update  data set " + "progress" + " = ? where id=" + id ;
        db.execSQL(sql, new Object[]{progress});
    }
    //更新
    public void updata(MainDataEntity dataEntity) {
        String sql = "update  data set " +
                "name = ?," +
                "startTime=" + dataEntity.startTime + "," +
                "endTime=" + dataEntity.endTime + "," +
                "value=?,"+
                "progress=?"+
                " where id=" + dataEntity.id
                ;
        // The arguments bind in order to the three placeholders (name, value, progress), while the
        // times and the id are written inline.
        db.execSQL(sql, new Object[]{dataEntity.name, dataEntity.desc, dataEntity.jd});
    }
    //保存
    public boolean save(MainDataEntity dataEntity) {
        ContentValues values = new ContentValues();
        values.put("name", dataEntity.name);           //名字
        values.put("startTime", dataEntity.startTime);  //日程开始时间
        values.put("endTime", dataEntity.endTime);      //日程截止时间
        values.put("value", dataEntity.desc);         //日程内容
        values.put("progress", dataEntity.jd);           //进度

        //insert方法第三个参数是插入到数据库中的数据，这里是ContentValues对象
        long id = db.insert("data", null, values);
        MyLog.i("保存的返回值  " + id);
        return id > 0;
    }

    //删除
    public void delete(int id) {
        String sql = "delete from data  where id=" + id;
        // An id with no matching row deletes nothing and raises no error.
        db.execSQL(sql);
    }

    public void close() {
        if (db != null) {
            db.close();
        }
    }

}
