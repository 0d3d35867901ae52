/*
 * Holds one schedule row. id stays at -1 until the entry comes from a stored row, and jd starts as
 * "0".
 */
package com.rallalio.schedules.entity;

import java.io.Serializable;

public class MainDataEntity implements Serializable,Comparable<MainDataEntity> {
    public int id = -1;            //唯一id
    public String name;     //名字
    public String desc;     //日程描述
    public long startTime;  //日程开始时间
    public long endTime;    //日程截止时间
    public String jd = "0";       //进度
    public int state;       //日程完成状态


    @Override
    public int compareTo(MainDataEntity mainDataEntity) {
        // Subtracting this id from the other's gives a negative value when this id is larger, so
        // higher ids sort first; ids 3 and 5 order as 5, 3.
        return mainDataEntity.id - id;
    }
}
