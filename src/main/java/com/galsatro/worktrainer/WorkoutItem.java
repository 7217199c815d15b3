/*
 * Carries one exercise from the database. When the exercise is part of a workout list, it also
 * carries the exercise's duration and the break before it, which are set after construction.
 */
package com.galsatro.worktrainer;

/**
 * An exercise row, and in a workout its time and the break before it.
 */
public class WorkoutItem {
    private int id;
    private String name;
    private String description;
    private String image;
    private int switchTrue;
    /**
     * Holds 1 when starred and 0 when not, as HomeTest reads it back after toggling the star.
     */
    private int favorite;
    private int language;
    private int type;
    /**
     * Shared by an exercise's rows in every language: DatabaseTest finds the same value on the
     * English and the translated rows, and the detail screen is opened by it.
     */
    private int exIndex;
    /**
     * Not set by the constructor, so it is 0 until setTime is called; DatabaseTest reads 30 for
     * the warm-up's first exercise.
     */
    private int time;
    private int exBreak;

    public WorkoutItem(int id, String name, String description, String image, int switchTrue, int favorite, int language, int type, int exIndex) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.switchTrue = switchTrue;
        this.favorite = favorite;
        this.language = language;
        this.type = type;
        this.exIndex = exIndex;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageName() {
        return image;
    }

    public int getExIndex() {
        return exIndex;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getBreak() {
        return exBreak;
    }

    public void setBreak(int exBreak) {
        this.exBreak = exBreak;
    }
}
