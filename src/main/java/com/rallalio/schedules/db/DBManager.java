/*
 * Creates Schedules.db at schema version 1 with one data table, keyed by an autoincrement id, that
 * stores times as integers and text as varchar. onUpgrade is empty, so raising the version leaves
 * the existing table unchanged.
 */
package com.rallalio.schedules.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper{
    public DBManager(Context context) {
        super(context, "Schedules.db", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table data (" +
                "id integer primary key autoincrement," +       //id
                "name varchar(100)," +      //名字
                "value varchar(2000)," +    //日程内容
                "startTime integer(20)," +  //日程开始时间
                "endTime integer(20)," +    //日程截止时间
                "progress varchar(10)" +   //进度
                ")");
    }
    //数据库升级
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
