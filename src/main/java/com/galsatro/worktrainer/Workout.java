/*
 * Holds one workout row as read from the database; all values are fixed by the constructor and
 * read back through getters.
 */
package com.galsatro.worktrainer;

public class Workout {
    private int id;
    private String name;
    private String description;
    private String image;
    private int language;
    private int type;

    public Workout(int id, String name, String description, String image, int language, int type) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.language = language;
        this.type = type;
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

    /**
     * A drawable name such as ic_my_workout, the one DatabaseTest adds.
     */
    public String getImageName() {
        return image;
    }
}
