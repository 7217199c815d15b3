/*
 * Wraps one SQLite connection for the workout app. On first use it copies a prebuilt Workout.db
 * from the app assets into the databases folder, opens it through an SQLiteOpenHelper, and seeds
 * language 4 exercises through AppUtils.setupLanguage when none exist. Callers reach it through
 * getInstance, which shares one instance and one open connection until close clears both. Exercise
 * and workout queries filter by the global AppUtils.language and link exercises to workouts and
 * categories by ExIndex. Reminders are stored as one row each, with their weekdays as separate
 * rows keyed by reminder id.
 */
package com.galsatro.worktrainer.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.galsatro.worktrainer.AppUtils;
import com.galsatro.worktrainer.Reminder;
import com.galsatro.worktrainer.Workout;
import com.galsatro.worktrainer.WorkoutItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Singleton holder; the string fields below are the table and column names that every SQL string
 * in this class is built from.
 */
public class WorkoutDatabase {
    /**
     * Writable connection opened in the constructor; close sets it to null.
     */
    private SQLiteDatabase database;
    private SQLiteOpenHelper dbHelper;
    private Context context = null;
    public String packageName;
    public String databaseDir;
    /**
     * Shared instance; close resets it so the next getInstance builds a new object and runs the
     * asset copy check again.
     */
    private static WorkoutDatabase instance = null;

    //Common Items

    public final String idColumn = "_id";

    /**
     * WorkId is written both to Workouts rows and to ExWo link rows, CatId is matched in
     * Categories, and Time and Break are read from ExWo rows.
     */
    public final String workIdColumn = "WorkId";
    public final String exIdColumn = "ExId";
    public final String catIdColumn = "CatId";
    public final String timeColumn = "Time";
    public final String breakColumn = "Break";

    /**
     * Table names; reminder and weekday_table are created on demand by ensureReminderTables rather
     * than expected in the copied file.
     */
    public final String exercisesTable = "Exercises";
    public final String workoutsTable = "Workouts";
    public final String exWoTable = "ExWo";
    public final String reminderTable = "reminder";
    public final String weekdayTable = "weekday_table";
    public final String weekdaysColumn = "weekdays";
    public final String reminderIdColumn ="reminder_id";
    public final String reminderHoursColumn = "reminder_hours";
    public final String reminderMinutesColumn = "reminder_minutes";
    public final String reminderRepeatColumn = "reminder_repeat";
    public final String reminderStateColumn = "reminder_state";
    public final String categoriesTable="Categories";

    public final String nameColumn = "Name";
    public final String descriptionColumn = "Description";
    public final String switchColumn = "Switch";
    public final String imageColumn = "Image";
    public final String favoriteColumn = "Favorite";
    public final String languageColumn = "Language";
    public final String typeColumn = "Type";
    /**
     * ExIndex, not _id, is the key that joins Exercises to ExWo and to Categories in the queries
     * below.
     */
    public final String exIndexColumn = "ExIndex";
    /**
     * Full file path set in the constructor before copyDatabaseFromAssets runs, which reads it to
     * delete and write the file.
     */
    String dbPath = "";

    String createExercisesTableSql = "create table IF NOT EXISTS Exercises (_id integer primary key autoincrement,"
            + "Name varchar(100) not null,"
            + "Description varchar(30) not null,"
            + "Switch varchar(100)  null,"
            + "Image varchar(30) null,"
            + "Favorite tinyint null,"
            + "Language tinyint not null) ;";

    /**
     * Builds the instance on the first call only; the Context from that call is kept and later
     * arguments are ignored until close resets the instance.
     */
    public static WorkoutDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new WorkoutDatabase(context);
        }
        return instance;
    }

    private WorkoutDatabase(Context context) {
        this.context = context;
        packageName = this.context.getPackageName();
        // The folder comes from the platform's database path, so the copied file lands where
        // SQLiteOpenHelper looks for "Workout.db".
        databaseDir = this.context.getDatabasePath("Workout.db").getParent();
        dbPath = databaseDir + "/Workout.db";
        // Runs before the helper opens the file, so the helper finds the bundled database instead
        // of creating an empty one.
        copyDatabaseFromAssets(this.context, "Workout.db");
        // onCreate only logs and onUpgrade does nothing, so the schema comes entirely from the
        // copied asset; file replacement is driven by the db_version preference in
        // copyDatabaseFromAssets.
        dbHelper = new SQLiteOpenHelper(this.context, "Workout.db", null, 2) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                System.out.println("Database.Database(...).new SQLiteOpenHelper() {...}.onCreate()");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
        };
        database = dbHelper.getWritableDatabase();

        try {
            // Seeds language 4 exercises when Exercises has no rows in that language. Any
            // exception, such as a missing Exercises table after a failed copy, is printed and
            // swallowed so construction still completes.
            if (!hasExercisesForLanguage(4) && database.isOpen()) {
                AppUtils.setupLanguage(this, this.context, 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean databaseFileExists(String dbName) {
        String dbPath = databaseDir + "/" + dbName;
        File dbFile = new File(dbPath);
        return dbFile.exists();
    }

    /**
     * Looks the name up in sqlite_master; true when a table row with that exact name exists.
     */
    private boolean tableExists(String tableName) {
        String sql = "SELECT name FROM sqlite_master WHERE type = 'table' AND name = '" + tableName + "'";
        Cursor mCursor = database.rawQuery(sql, null);
        boolean exists = mCursor.getCount() > 0;
        mCursor.close();
        return exists;
    }

    /**
     * Creates the reminder table and the weekday table when absent. Weekday rows use a composite
     * primary key of reminder id and day and declare a foreign key to reminder with on delete
     * cascade.
     */
    private void ensureReminderTables() {
        if (!tableExists(reminderTable)) {
            database.execSQL("create table IF NOT EXISTS reminder(reminder_id integer primary key autoincrement, reminder_hours tinyint null, reminder_minutes tinyint not null, reminder_state tinyint not null) ;");
        }
        if (!tableExists(weekdayTable)) {
            database.execSQL("create table IF NOT EXISTS weekday_table(reminder_id integer  not null,weekdays tinyint not null, primary key ('reminder_id', 'weekdays'),foreign key (reminder_id) references reminder (reminder_id) on delete cascade);");
        }
    }

    private boolean hasExercisesForLanguage(int language) {
        String sql = "select * from Exercises where Language = " + language;
        Cursor cursor = database.rawQuery(sql, null);
        boolean hasData = cursor.getCount() > 0;
        cursor.close();
        return hasData;
    }

    public final String createReminderTableSql = "create table IF NOT EXISTS reminder(reminder_id integer primary key autoincrement, reminder_hours tinyint null, reminder_minutes tinyint not null, reminder_state tinyint not null) ;";
    public final String createWeekdayTableSql = "create table IF NOT EXISTS weekday_table(reminder_id integer  not null,weekdays tinyint not null, primary key ('reminder_id', 'weekdays'),foreign key (reminder_id) references reminder (reminder_id) on delete cascade);";

    /**
     * Creates the tables if needed, inserts the time and state, then stores the weekdays under the
     * returned row id. insert returns -1 on failure, and that value is what is used and returned.
     */
    public int addReminder(int hours, int minutes, int[] weekdays, int state) {
        ensureReminderTables();

        ContentValues cv = new ContentValues();
        cv.put(reminderHoursColumn, hours);
        cv.put(reminderMinutesColumn, minutes);
        cv.put(reminderStateColumn, state);
        int id = (int) database.insert(reminderTable, null, cv);
        addWeekdays(id, weekdays);
        return id;
    }

    /**
     * The caller supplies WorkId explicitly. The return value is the new row id from insert, or -1
     * if the insert fails.
     */
    public long addWorkout(int id, String name, String description, String image, int language, int type) {
        ContentValues cv = new ContentValues();
        cv.put(workIdColumn, id);
        cv.put(nameColumn, name);
        cv.put(descriptionColumn, description);
        cv.put(imageColumn, image);
        cv.put(languageColumn, language);
        cv.put(typeColumn, type);
        return database.insert(workoutsTable, null, cv);
    }

    /**
     * Collects every Workouts row with Type 2, with no language filter. Each Workout uses the
     * row's _id, not WorkId, as its id, and type 2.
     */
    public ArrayList<Workout> getMyWorkouts() {
        ArrayList<Workout> myWorkouts = new ArrayList<Workout>();
        String sql = "select * from " + workoutsTable + " where " + typeColumn + " = " + 2;
        Cursor c = database.rawQuery(sql, null);
        AppUtils.log("WorkoutDatabase.getListMyWorkouts count = " + c.getCount());
        // moveToFirst is false on an empty result, so the loop is skipped and an empty list is
        // returned.
        if (c.moveToFirst() && c.getCount() > 0) {
            do {
                int id = c.getInt(c.getColumnIndex(idColumn));
                String name = c.getString(c.getColumnIndex(nameColumn));
                String description = c.getString(c.getColumnIndex(descriptionColumn));
                String image = c.getString(c.getColumnIndex(imageColumn));
                int language = c.getInt(c.getColumnIndex(languageColumn));
                myWorkouts.add(new Workout(id, name, description, image, language, 2));
            } while (c.moveToNext());
        }
        c.close();
        return myWorkouts;
    }

    public void deleteMyWorkout(int id) {
        // Matches both _id and Type 2, so rows of any other type with that _id are left alone.
        database.delete(workoutsTable, idColumn + " = " + id + " AND " + typeColumn + "= " + 2, null);
    }

    public void deleteExerciseFromWorkout(int exIndex, int workId) {
        // Removes every link row with this ExIndex in the workout, including duplicates.
        database.delete(exWoTable, exIndexColumn + " = " + exIndex + " AND " + workIdColumn + "= " + workId, null);
    }

    /**
     * Only hours and minutes change; state and weekday rows stay as they were.
     */
    public void updateReminderTime(int reminderId, int hour, int min) {
        ContentValues cv = new ContentValues();
        cv.put(reminderHoursColumn, hour);
        cv.put(reminderMinutesColumn, min);
        database.update(reminderTable, cv, reminderIdColumn + "=" + reminderId, null);
    }

    /**
     * Inserts one link row without checking for an existing one; hasExerciseInWorkout lets callers
     * test first.
     */
    public void addExerciseToWorkout(int workoutId, int exIndex, int time, int postTime) {
        ContentValues cv = new ContentValues();
        cv.put(workIdColumn, workoutId);
        cv.put(exIndexColumn, exIndex);
        cv.put(timeColumn, time);
        cv.put(breakColumn, postTime);
        database.insert(exWoTable, null, cv);
    }

    /**
     * Stores only positive entries, so 0 marks an unselected slot: {0, 2, 0, 4} stores rows for
     * days 2 and 4. A repeated positive day breaks the composite primary key, and insert returns
     * -1 for that row.
     */
    public void addWeekdays(int reminderId, int[] weekdays) {
        int i;
        for (i = 0; i < weekdays.length; i++) {
            if (weekdays[i] > 0) {
                ContentValues cv = new ContentValues();
                cv.put(reminderIdColumn, reminderId);
                cv.put(weekdaysColumn, weekdays[i]);
                database.insert(weekdayTable, null, cv);
            }
        }
    }

    // Copies the bundled database from assets when it is missing or its stored version is outdated
    public void copyDatabaseFromAssets(Context mContext, String databaseName) {
        // Compared with the stored db_version preference, which reads as 1 when it was never
        // written.
        int dbVersion = 2;
        SharedPreferences shPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // An existing file whose recorded version differs is deleted so the newer asset is copied.
        // For example, with the preference at 1 the file is removed, copied again, and the
        // preference becomes 2.
        if (databaseFileExists(databaseName) && shPref.getInt("db_version", 1) != dbVersion) {
            // If deletion fails the file stays, the copy below is skipped and the preference is
            // not updated, so the same check runs on the next start.
            if (!new File(dbPath).delete()) {
                System.out.println("eo delete dc db");
            }
        }

        if (!databaseFileExists(databaseName)) {
            try {

                File mFolder = new File(databaseDir);
                // Creates the databases folder on a fresh install, where it may not exist yet.
                if (!mFolder.exists()) {
                    mFolder.mkdirs();
                }
                AssetManager assetManager = mContext.getAssets();
                File f = new File(dbPath);

                FileOutputStream out = new FileOutputStream(f);
                InputStream in = assetManager.open(databaseName);
                BufferedInputStream bis = new BufferedInputStream(in);

                int read = 0;
                byte b[] = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
                while ((read = bis.read(b, 0, 1024)) != -1) {
                    out.write(b, 0, read);
                }
                out.flush();
                out.close();
                in.close();
                bis.close();
                // The version is recorded only after a complete copy. If an IOException leaves a
                // partial file, the preference still differs, so the next start deletes the file
                // and copies again.
                SharedPreferences.Editor editor = shPref.edit();
                editor.putInt("db_version", dbVersion);
                editor.apply();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same workoutId is matched against _id in Workouts and against WorkId in ExWo. Every
     * exercise link of the workout gets the same Break value, which getExerciseBreak relies on.
     */
    public void updateWorkout(String workName, String workDescription, int postTime, int workoutId) {
        ContentValues cv = new ContentValues();
        cv.put(nameColumn, workName);
        cv.put(descriptionColumn, workDescription);
        database.update(workoutsTable, cv, idColumn + " = " + workoutId, null);
        //update all break realted to this workout
        ContentValues cv2 = new ContentValues();
        cv2.put(breakColumn, postTime);
        database.update(exWoTable, cv2, workIdColumn + " = " + workoutId, null);
    }

    /**
     * Favorite is not set here; other columns come straight from the arguments.
     */
    public void addExercise(String name, String description, String image, int switchTrue, int language, int type, int exIndex) {
        ContentValues cv = new ContentValues();
        cv.put(nameColumn, name);
        cv.put(descriptionColumn, description);
        cv.put(switchColumn, switchTrue);
        cv.put(imageColumn, image);
        cv.put(languageColumn, language);
        cv.put(typeColumn, type);
        cv.put(exIndexColumn, exIndex);
        database.insert(exercisesTable, null, cv);
    }

    /**
     * Joins Exercises and Categories on ExIndex and keeps rows in the given category and the
     * current AppUtils.language. Each item is built with that language and type 1.
     */
    public ArrayList<WorkoutItem> getExercisesByCategory(int categoryId) {
        ArrayList<WorkoutItem> exercises = new ArrayList<WorkoutItem>();
        String sql = "select * from " + exercisesTable + ", " + categoriesTable + " where " +
                exercisesTable + '.' + exIndexColumn + " = " + categoriesTable + '.' + exIndexColumn + " AND " + catIdColumn + " = " + categoryId + " AND " + languageColumn + " = " + AppUtils.language;
        Cursor c = database.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                int exId = c.getInt(c.getColumnIndex(idColumn));
                String name = c.getString(c.getColumnIndex(nameColumn));
                String description = c.getString(c.getColumnIndex(descriptionColumn));
                int switchTrue = c.getInt(c.getColumnIndex(switchColumn));
                String image = c.getString(c.getColumnIndex(imageColumn));
                int favorite = c.getInt(c.getColumnIndex(favoriteColumn));
                int exIndex = c.getInt(c.getColumnIndex(exIndexColumn));
                WorkoutItem ex = new WorkoutItem(exId, name, description, image, switchTrue, favorite, AppUtils.language, 1, exIndex);
                exercises.add(ex);
            } while (c.moveToNext());
        }
        c.close();
        return exercises;
    }

    /**
     * After this, the object's connection is null and instance is cleared. The next getInstance
     * opens a new connection, while old references to this object keep the null one.
     */
    public void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        dbHelper.close();
        database = null;
        instance = null;
    }

    /**
     * Deletes then re-adds, so the stored days end up matching the new array, apart from the zero
     * filtering in addWeekdays.
     */
    public void replaceWeekdays(int reminderId, int[] weekdays) {
        deleteWeekdays(reminderId);
        addWeekdays(reminderId, weekdays);
    }

    /**
     * True when at least one link row pairs this ExIndex with the workout.
     */
    public boolean hasExerciseInWorkout(int exIndex, int workId) {
        String sql = "select * from " + exWoTable + " where " + exIndexColumn + " = " + exIndex + " AND " + workIdColumn + " = " + workId;
        Cursor c = database.rawQuery(sql, null);
        if (c != null && c.getCount() > 0) {
            c.close();
            return true;
        }
        c.close();
        return false;
    }

    /**
     * Type 1 looks the row up by WorkId in the current language; type 2 looks it up by _id and
     * Type. The returned Workout carries the given workoutId and type, and null is returned when
     * no row matches.
     */
    public Workout getWorkout(int workoutId, int type) {
        AppUtils.log("Database.getWorkout lang = " + AppUtils.language + " workoutid = " + workoutId);
        String sql = "";
        if (type == 1) {
            sql = "select * from " + workoutsTable + " where " + workIdColumn + " = " + workoutId + " AND " + languageColumn + " = " + AppUtils.language;
        } else if (type == 2) {
            sql = "select * from " + workoutsTable + " where " + idColumn + " = " + workoutId + " AND " + typeColumn + " = " + type;
        }

        Cursor c = database.rawQuery(sql, null);
        Workout workout = null;
        if (c != null && c.moveToFirst() && c.getCount() > 0) {
            String name = c.getString(c.getColumnIndex(nameColumn));
            String description = c.getString(c.getColumnIndex(descriptionColumn));
            String image = c.getString(c.getColumnIndex(imageColumn));
            int language = c.getInt(c.getColumnIndex(languageColumn));
            workout = new Workout(workoutId, name, description, image, language, type);
        }
        c.close();
        return workout;
    }

    /**
     * Ensures the tables exist, then builds a Reminder per row. Weekdays are loaded with one extra
     * query per reminder and are null when it has none.
     */
    public ArrayList<Reminder> getReminders() {
        ensureReminderTables();
        ArrayList<Reminder> reminders = new ArrayList<Reminder>();
        String sql = "select * from " + reminderTable;
        Cursor c = database.rawQuery(sql, null);
        if (c.getCount() > 0 && c.moveToFirst()) {
            do {
                Reminder reminder = new Reminder();
                int reminderId = c.getInt(c.getColumnIndex(reminderIdColumn));
                int[] weekdays = getWeekdays(reminderId);
                reminder.setId(reminderId);
                reminder.setHours(c.getInt(c.getColumnIndex(reminderHoursColumn)));
                reminder.setMinutes(c.getInt(c.getColumnIndex(reminderMinutesColumn)));
                reminder.setWeekdays(weekdays);
                reminder.setState(c.getInt(c.getColumnIndex(reminderStateColumn)));
                reminders.add(reminder);
            } while (c.moveToNext());
        }
        c.close();
        return reminders;
    }

    /**
     * Joins ExWo and Exercises on ExIndex for the workout in the current language. Time and Break
     * come from each link row; there is no ORDER BY, so row order is whatever SQLite returns.
     */
    public ArrayList<WorkoutItem> getWorkoutExercises(int workId) {
        ArrayList<WorkoutItem> exercises = new ArrayList<WorkoutItem>();
        String sql = "select * from " + exWoTable + ", " + exercisesTable + " where " + exercisesTable + '.' + exIndexColumn + " = " + exWoTable + '.' + exIndexColumn + " AND " + workIdColumn + " = " + workId + " AND " + languageColumn + " = " + AppUtils.language;
        Cursor c = database.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                int exId = c.getInt(c.getColumnIndex(idColumn));
                String name = c.getString(c.getColumnIndex(nameColumn));
                String description = c.getString(c.getColumnIndex(descriptionColumn));
                int switchTrue = c.getInt(c.getColumnIndex(switchColumn));
                String image = c.getString(c.getColumnIndex(imageColumn));
                int favorite = c.getInt(c.getColumnIndex(favoriteColumn));
                int exIndex = c.getInt(c.getColumnIndex(exIndexColumn));
                int time = c.getInt(c.getColumnIndex(timeColumn));
                int exBreak = c.getInt(c.getColumnIndex(breakColumn));
                WorkoutItem ex = new WorkoutItem(exId, name, description, image, switchTrue, favorite, AppUtils.language, 1, exIndex);
                ex.setTime(time);
                ex.setBreak(exBreak);
                exercises.add(ex);
            } while (c.moveToNext());
        }
        c.close();
        return exercises;
    }

    /**
     * Returns rows of the given type in the current language, excluding WorkId 100 and 101. Each
     * Workout uses WorkId as its id, unlike getMyWorkouts, which uses _id.
     */
    public ArrayList<Workout> getWorkoutsByType(int type) {
        ArrayList<Workout> workouts = new ArrayList<Workout>();
        String sql = "select * from " + workoutsTable + " where " + languageColumn + " = " + AppUtils.language + " AND " + typeColumn + " = " + type + " AND WorkId <> 100 AND WorkId <> 101";
        Cursor c = database.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                int workId = c.getInt(c.getColumnIndex(workIdColumn));
                String name = c.getString(c.getColumnIndex(nameColumn));
                String description = c.getString(c.getColumnIndex(descriptionColumn));
                String image = c.getString(c.getColumnIndex(imageColumn));
                Workout workout = new Workout(workId, name, description, image, AppUtils.language, type);
                workouts.add(workout);
            } while (c.moveToNext());
        }
        c.close();
        return workouts;
    }

    /**
     * Favorites in the current language; the favorite flag is passed as 1 because the WHERE clause
     * guarantees it.
     */
    public ArrayList<WorkoutItem> getFavoriteExercises() {
        ArrayList<WorkoutItem> exercises = new ArrayList<WorkoutItem>();
        String sql = "select * from " + exercisesTable + " where " + favoriteColumn + " = 1 AND " + languageColumn + " = " + AppUtils.language;
        Cursor c = database.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                int exId = c.getInt(c.getColumnIndex(idColumn));
                String name = c.getString(c.getColumnIndex(nameColumn));
                String description = c.getString(c.getColumnIndex(descriptionColumn));
                int switchTrue = c.getInt(c.getColumnIndex(switchColumn));
                String image = c.getString(c.getColumnIndex(imageColumn));
                int exIndex = c.getInt(c.getColumnIndex(exIndexColumn));
                exercises.add(new WorkoutItem(exId, name, description, image, switchTrue, 1, AppUtils.language, 1, exIndex));
            } while (c.moveToNext());
        }
        c.close();
        return exercises;
    }

    /**
     * Matches by _id, not ExIndex, so only the row for one language changes.
     */
    public void setExerciseFavorite(int exId, int favValue) {
        ContentValues cv = new ContentValues();
        cv.put(favoriteColumn, favValue);
        String whereClause = idColumn + " = " + exId;
        database.update(exercisesTable, cv, whereClause, null);
    }

    /**
     * Looks up by ExIndex in the current language and uses only the first matching row; returns
     * null when there is none.
     */
    public WorkoutItem getExercise(int exIndex) {
        String sql = "select * from " + exercisesTable + " where " + exIndexColumn + " = " + exIndex + " AND " + languageColumn + " = " + AppUtils.language;
        Cursor c = database.rawQuery(sql, null);
        WorkoutItem ex = null;
        if (c.moveToFirst() && c.getCount() > 0) {
            int exId = c.getInt(c.getColumnIndex(idColumn));
            String name = c.getString(c.getColumnIndex(nameColumn));
            String description = c.getString(c.getColumnIndex(descriptionColumn));
            int switchTrue = c.getInt(c.getColumnIndex(switchColumn));
            String image = c.getString(c.getColumnIndex(imageColumn));
            int favorite = c.getInt(c.getColumnIndex(favoriteColumn));
            int language = c.getInt(c.getColumnIndex(languageColumn));
            int type = c.getInt(c.getColumnIndex(typeColumn));
            ex = new WorkoutItem(exId, name, description, image, switchTrue, favorite, language, type, exIndex);
        }
        c.close();
        return ex;
    }

    public void setReminderState(int reminderId, int state) {
        ContentValues cv = new ContentValues();
        cv.put(reminderStateColumn, state);
        database.update(reminderTable, cv, reminderIdColumn + "=" + reminderId, null);
    }

    /**
     * Reads Break from the first link row of the workout, or returns 0 when it has none.
     * updateWorkout writes the same Break to every row, so any row gives the value.
     */
    public int getExerciseBreak(int workId) {
        String sql = "select " + breakColumn + " from " + exWoTable + " where " + workIdColumn + " = " + workId;
        Cursor c = database.rawQuery(sql, null);
        c.moveToFirst();
        int exBreak = 0;
        if (c.getCount() > 0) {
            exBreak = c.getInt(0);
        }
        c.close();
        return exBreak;
    }

    /**
     * The array is sized to the row count and holds the stored day values, for example rows 2 and
     * 4 give {2, 4} with no zero placeholders. It is null, not empty, when there are no rows.
     */
    public int[] getWeekdays(int reminderId) {
        int[] allDays = null;
        String sql = "select * from " + weekdayTable + " where " + reminderIdColumn + " = " + reminderId;
        Cursor c = database.rawQuery(sql, null);
        if (c.getCount() > 0 && c.moveToFirst()) {
            allDays = new int[c.getCount()];
            int i = 0;
            do {
                allDays[i++] = c.getInt(c.getColumnIndex(weekdaysColumn));
            } while (c.moveToNext());
        }
        c.close();
        return allDays;
    }

    public void deleteWeekdays(int reminderId) {
        database.delete(weekdayTable, reminderIdColumn + " = " + reminderId, null);
    }

    /**
     * Returns null when no reminder row has this id; otherwise hours, minutes, state and weekdays
     * are filled in.
     */
    public Reminder getReminder(int reminderId) {
        String sql = "select * from " + reminderTable + " WHERE " + reminderIdColumn + " = " + reminderId;
        Cursor c = database.rawQuery(sql, null);
        Reminder reminder = null;
        if (c.getCount() > 0 && c.moveToFirst()) {
            reminder = new Reminder();
            reminder.setHours(c.getInt(c.getColumnIndex(reminderHoursColumn)));
            reminder.setMinutes(c.getInt(c.getColumnIndex(reminderMinutesColumn)));
            reminder.setState(c.getInt(c.getColumnIndex(reminderStateColumn)));
            int[] weekdays = getWeekdays(reminderId);
            reminder.setWeekdays(weekdays);
        }
        c.close();
        return reminder;
    }

    public void deleteReminder(int reminderId) {
        database.delete(reminderTable, reminderIdColumn + "=" + reminderId, null);
    }
}
