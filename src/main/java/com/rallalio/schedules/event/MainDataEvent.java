/*
 * Carries a flag string, and for updates the edited entry, from the add/edit screen to the home
 * screen, which reloads its lists on either flag.
 */
package com.rallalio.schedules.event;

import com.rallalio.schedules.entity.MainDataEntity;

/**
 * 主页数据操作表
 */

public class MainDataEvent {
    //更新主页数据
    public static String  update="DataUpdate";
    //添加主页数据
    public static String  add="DataAdd";

    public MainDataEvent(MainDataEntity dataEntity,String flag){
        this.dataEntity=dataEntity;
        this.flag=flag;
    }

    public MainDataEvent(String flag){
        this.flag=flag;
    }

    public MainDataEntity dataEntity;

    public String flag;

}
