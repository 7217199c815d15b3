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
    private int favorite;
    private int language;
    private int type;
    private int exIndex;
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

    // the image name: the drawable, and "g" + it the raw video
    public String getVideoUrl() {
        return image;
    }

    // the exercise index (ExIndex)
    public int getSeconds() {
        return exIndex;
    }

    // the favorite flag
    public int getReps() {
        return favorite;
    }

    public void setReps(int favorite) {
        this.favorite = favorite;
    }

    // the exercise's seconds in a workout
    public int getProgress() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    // the break before the exercise, in seconds
    public int getCompleted() {
        return exBreak;
    }

    public void setBreak(int exBreak) {
        this.exBreak = exBreak;
    }
}
