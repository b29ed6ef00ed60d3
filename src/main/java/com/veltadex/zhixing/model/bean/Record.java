/*
 * Plain mutable bean for one logged record: two Calendar timestamps, several int-coded and boolean
 * attributes, a position string, and a toString that prints every field. It has no logic beyond
 * its getters and setters.
 */
package com.veltadex.zhixing.model.bean;

import java.util.Calendar;

public class Record {
    /**
     * The recordTime and submitTime getters hand back the stored Calendar itself, so mutating the
     * result changes this record.
     */
    private Calendar recordTime;
    /**
     * feel, place, safety, duration and toy are raw ints; no setter enforces a range or unit.
     */
    private int feel;
    private boolean climax;
    private String position;
    private int place;
    private boolean tool;
    private int safety;
    private int duration;
    private Calendar submitTime;

    /**
     * This boolean flag uses a get-prefixed accessor, unlike isClimax and isTool.
     */
    public boolean getIsOnePerson() {
        return isOnePerson;
    }

    public void setIsOnePerson(boolean isOnePerson) {
        this.isOnePerson = isOnePerson;
    }

    private boolean isOnePerson;

    public int getToy() {
        return toy;
    }

    public void setToy(int toy) {
        this.toy = toy;
    }

    private int toy;

    public Calendar getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Calendar recordTime) {
        this.recordTime = recordTime;
    }

    public int getFeel() {
        return feel;
    }

    public void setFeel(int feel) {
        this.feel = feel;
    }

    public boolean isClimax() {
        return climax;
    }

    public void setClimax(boolean climax) {
        this.climax = climax;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public boolean isTool() {
        return tool;
    }

    public void setTool(boolean tool) {
        this.tool = tool;
    }

    public int getSafety() {
        return safety;
    }

    public void setSafety(int safety) {
        this.safety = safety;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Calendar getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Calendar submitTime) {
        this.submitTime = submitTime;
    }

    @Override
    public String toString() {
        // Prints all eleven fields; the Calendar fields appear through Calendar.toString.
        return "Record{" +
                "recordTime=" + recordTime +
                ", feel=" + feel +
                ", climax=" + climax +
                ", position='" + position + '\'' +
                ", place=" + place +
                ", tool=" + tool +
                ", safety=" + safety +
                ", duration=" + duration +
                ", submitTime=" + submitTime +
                ", isOnePerson=" + isOnePerson +
                ", toy=" + toy +
                '}';
    }
}
