/*
 * Holds one reminder as stored in the database: its id, its time of day, its weekday numbers and a
 * state value, each with a plain getter and setter.
 */
package com.galsatro.worktrainer;

public class Reminder {
    private int id;
    private int hours;
    private int minutes;
    private int[] weekdays;
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int[] getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(int[] weekdays) {
        // Keeps the caller's array itself, so later changes to that array show through
        // getWeekdays.
        this.weekdays = weekdays;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
