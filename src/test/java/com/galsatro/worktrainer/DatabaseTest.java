/*
 * Checks WorkoutDatabase directly: how reminders are stored, how they recover when the reminder
 * tables are missing, how the db_version preference drives recopying of the bundled database, and
 * how queries follow AppUtils.language.
 */
package com.galsatro.worktrainer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.galsatro.worktrainer.adapter.WorkoutDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class DatabaseTest extends AppTest {

    @Test
    public void remindersAreAddedListedChangedAndDeleted() {
        WorkoutDatabase db = db();
        // The weekday value 0 is not kept, so the reminder reads back as {1, 3}.
        int id = db.addReminder(7, 30, new int[]{1, 0, 3}, 1);
        Reminder reminder = db.getReminder(id);
        assertEquals(7, reminder.getHours());
        assertEquals(30, reminder.getMinutes());
        assertEquals(1, reminder.getState());
        assertArrayEquals(new int[]{1, 3}, reminder.getWeekdays());
        db.updateReminderTime(id, 8, 15);
        db.setReminderState(id, 0);
        // Replaces the whole weekday set, so only 5 remains.
        db.replaceWeekdays(id, new int[]{5});
        ArrayList<Reminder> reminders = db.getReminders();
        assertEquals(1, reminders.size());
        assertEquals(id, reminders.get(0).getId());
        assertEquals(8, reminders.get(0).getHours());
        assertEquals(15, reminders.get(0).getMinutes());
        assertEquals(0, reminders.get(0).getState());
        assertArrayEquals(new int[]{5}, reminders.get(0).getWeekdays());
        db.deleteReminder(id);
        assertNull(db.getReminder(id));
        assertTrue(db.getReminders().isEmpty());

        // Closes the singleton, then drops both reminder tables straight from the file; the next
        // db() call opens it again, and addReminder must still store and read back weekdays.
        db.close();
        SQLiteDatabase file = RuntimeEnvironment.getApplication().openOrCreateDatabase("Workout.db", 0, null);
        file.execSQL("drop table weekday_table");
        file.execSQL("drop table reminder");
        file.close();
        id = db().addReminder(6, 0, new int[]{2}, 1);
        assertArrayEquals(new int[]{2}, db().getReminder(id).getWeekdays());
    }

    @Test
    public void bundledDatabaseIsCopiedAgainOnlyWhenItsVersionChanges() {
        db().addWorkout(0, "Mine", "", "ic_my_workout", 1, 2);
        db().close();
        // Reopening without a version change keeps the user's own workout, so the bundled file was
        // not copied over it.
        assertEquals(1, db().getMyWorkouts().size());
        db().close();
        // An older stored version makes the next open copy the bundled file again, which drops the
        // added workout and writes 2 back to the preference.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("db_version", 1).commit();
        assertTrue(db().getMyWorkouts().isEmpty());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("db_version", 1));
    }

    @Test
    public void queriesJoinTheRowsOfTheCurrentLanguage() {
        WorkoutDatabase db = db();
        ArrayList<WorkoutItem> abs = db.getExercisesByCategory(1);
        assertEquals(3, abs.size());
        assertEquals("Crunches", abs.get(0).getName());
        assertEquals(2, db.getWorkoutsByType(1).size());
        // With language 4, the same category returns the Spanish rows, which keep the English
        // rows' ExIndex and image name.
        AppUtils.language = 4;
        try {
            ArrayList<WorkoutItem> spanishAbs = db.getExercisesByCategory(1);
            assertEquals(3, spanishAbs.size());
            assertEquals("Abdominales", spanishAbs.get(0).getName());
            assertEquals(abs.get(0).getExIndex(), spanishAbs.get(0).getExIndex());
            assertEquals("crunches", spanishAbs.get(0).getImageName());
            ArrayList<WorkoutItem> warmUp = db.getWorkoutExercises(101);
            assertEquals("Saltos de tijera", warmUp.get(0).getName());
            assertEquals(30, warmUp.get(0).getTime());
            assertEquals(5, warmUp.get(0).getBreak());
        } finally {
            AppUtils.language = 1;
        }
    }
}
