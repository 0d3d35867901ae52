/*
 * Describes one calendar grid cell: time is the label text, number is an optional count, and
 * CalendDialog sets isClick true for day cells. The shorter constructors leave number null and
 * isClick false.
 */
package com.rallalio.schedules.entity;

public class TimeEntity {
    public String time;
    public String number;
    public boolean isClick;

    public TimeEntity(String time) {
        this.time = time;
    }

    public TimeEntity(String time, boolean isClick) {
        this.time = time;
        this.isClick = isClick;
    }

    public TimeEntity(String time, boolean isClick, String number) {
        this.time = time;
        this.isClick = isClick;
        this.number = number;
    }
}
