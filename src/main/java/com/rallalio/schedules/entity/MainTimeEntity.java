/*
 * Groups a time label with an id, jd and a name, plus two separate lists of schedule entries, each
 * of which starts empty.
 */
package com.rallalio.schedules.entity;

import java.util.ArrayList;
import java.util.List;

public class MainTimeEntity {
    public String time;
    public int id;
    public String jd;
    public String name;
    public List<MainDataEntity> dataEntitiesY = new ArrayList<>();
    public List<MainDataEntity> dataEntitiesN = new ArrayList<>();
}
