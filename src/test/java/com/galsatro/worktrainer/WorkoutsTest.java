/*
 * Drives the workouts screens under Robolectric through AppTest's helpers and checks both what
 * they show and what ends up in the database. Each test starts the main activity, opens menu entry
 * 1 and then taps rows, types into fields and presses dialog buttons. Results are read back
 * through db(), through the intent recorded for a started activity, or through the fragment now
 * current. Own workouts are seeded with myWorkout after start() but before open(1), so the My
 * Workout grid already holds them when it is shown.
 */
package com.galsatro.worktrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatro.worktrainer.fragments.AddExercisesFragment;
import com.galsatro.worktrainer.fragments.CustomWorkoutFragment;
import com.galsatro.worktrainer.fragments.EditWorkoutFragment;
import com.galsatro.worktrainer.fragments.ExerciseFragment;

import org.junit.Test;

public class WorkoutsTest extends AppTest {

    /** The My Workout tab's grid. */
    private AdapterView<?> myWorkouts() {
        // Both tabs hold a view with the id list_workouts, and a plain find returns the built-in
        // ListView (as the first test does). Searching only under the add button's parent picks
        // the My Workout grid instead.
        return find((View) find(R.id.btn_workout_add).getParent(), R.id.list_workouts);
    }

    /**
     * Besides setting the text, the field is given focus and registered as the activity's focused
     * view in its shadow. Code that asks the activity for its current focus then sees this field,
     * just as it would after a real tap.
     */
    private void type(View root, int id, String text) {
        EditText edit = root.findViewById(id);
        edit.setText(text);
        edit.requestFocus();
        shadowOf(activity).setCurrentFocus(edit);
    }

    /**
     * Writes the workout and two exercise rows (9 and 10) straight to the database, bypassing the
     * UI. The two rows are why the own-workout test expects a count of 2 before deleting and 1
     * after. The database returns a long row id, which is narrowed to int because the intents and
     * queries use int ids.
     */
    private int myWorkout(String name, String description) {
        int id = (int) db().addWorkout(0, name, description, "ic_my_workout", 1, 2);
        db().addExerciseToWorkout(id, 9, 30, 10);
        db().addExerciseToWorkout(id, 10, 30, 10);
        return id;
    }

    /**
     * Checks the most recently started intent's target class and its id_param and title_param
     * extras. A missing id reads back as the default 0, so it fails unless 0 is expected.
     */
    private void assertStarted(Class<?> screen, int workoutId, String title) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(workoutId, intent.getIntExtra("id_param", 0));
        assertEquals(title, intent.getStringExtra("title_param"));
    }

    /**
     * The built-in list has two rows, headed by Full Body. Clicking the second tab moves the pager
     * to item 1 and moves the selected state from tab 0 to tab 1.
     */
    @Test
    public void workoutsShowsTheTwoTabsOverThePager() {
        start();
        open(1);
        assertTrue(current() instanceof ExerciseFragment);
        // The tab views are the children of the sliding tab's first child, not of the sliding tab
        // itself.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) find(R.id.slidingTab)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("My Workout", ((TextView) tabs.getChildAt(1)).getText().toString());
        ListView builtIn = find(R.id.list_workouts);
        assertEquals(2, builtIn.getCount());
        assertEquals("Full Body", text(row(builtIn, 0), R.id.txt_title));
        click(tabs.getChildAt(1));
        assertEquals(1, ((ViewPager) find(R.id.exercise_pager)).getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    /**
     * Opening the first built-in workout sets the title to Full Body and lists three exercises.
     * Tapping the first one starts ExerciseActivity with param2 set to 9. Play starts PlayActivity
     * with id 1 and the same title.
     */
    @Test
    public void builtInWorkoutShowsItsExercisesAndPlays() {
        start();
        open(1);
        tap(find(R.id.list_workouts), 0);
        assertEquals("Full Body", activity.getTitle().toString());
        ListView exercises = find(R.id.list_exercises_workout);
        assertEquals(3, exercises.getCount());
        tap(exercises, 0);
        Intent detail = started();
        assertEquals(ExerciseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9, detail.getIntExtra("param2", 0));
        click(find(R.id.btn_workout_play));
        assertStarted(PlayActivity.class, 1, "Full Body");
    }

    @Test
    public void createWorkoutThenAddAndRemoveAnExercise() {
        start();
        open(1);
        click(find(R.id.btn_workout_add));
        AlertDialog add = dialog();
        type(add.getWindow().getDecorView(), R.id.edit_workout_name, "Morning");
        type(add.getWindow().getDecorView(), R.id.edit_workout_description, "Quick one");
        type(add.getWindow().getDecorView(), R.id.edit_time_break, "15");
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(add.isShowing());
        // Takes the first own workout; the test has created no other one.
        Workout workout = db().getMyWorkouts().get(0);
        assertEquals("Morning", workout.getName());
        assertTrue(current() instanceof AddExercisesFragment);
        // The add-exercises screen shows four tabs, against two on the workouts screen.
        assertEquals(4, ((ViewGroup) ((ViewGroup) find(R.id.slidingTab)).getChildAt(0)).getChildCount());
        GridView abs = find(R.id.list_exercises);
        // The exercise index is read from the adapter before the click, so the database checks
        // test the exercise that the first grid row stands for.
        int exIndex = ((WorkoutItem) abs.getAdapter().getItem(0)).getExIndex();
        click(find(row(abs, 0), R.id.btn_add_exercise));
        type(dialog().getWindow().getDecorView(), R.id.edit_time, "20");
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(db().hasExerciseInWorkout(exIndex, workout.getId()));
        // The 20 typed into the add dialog's time field is stored as that exercise's break.
        assertEquals(20, db().getWorkoutExercises(workout.getId()).get(0).getBreak());
        // The same row's delete button removes the exercise without asking for confirmation.
        click(find(row(abs, 0), R.id.btn_delete_exercise));
        assertFalse(db().hasExerciseInWorkout(exIndex, workout.getId()));
    }

    @Test
    public void ownWorkoutShowsItsExercisesPlaysAndDeletesOneAfterAsking() {
        start();
        int id = myWorkout("Mine", "Legs only");
        open(1);
        tap(myWorkouts(), 0);
        assertTrue(current() instanceof CustomWorkoutFragment);
        assertEquals("Mine", text(find(R.id.main_content), R.id.workout_name));
        assertEquals("Legs only", text(find(R.id.main_content), R.id.workout_description));
        // The title is checked only after recreate, so this step shows that the workout title is
        // set again when the activity is rebuilt.
        recreate();
        assertEquals("Mine", activity.getTitle().toString());
        ListView exercises = find(R.id.list_exercises_custom_workout);
        assertEquals(2, exercises.getCount());
        click(find(R.id.btn_workout_play));
        assertStarted(PlayActivity.class, id, "Mine");
        click(find(row(exercises, 0), R.id.btn_delete_exercise));
        // The first tap on delete only asks; the row stays until the positive button is pressed.
        assertEquals(2, db().getWorkoutExercises(id).size());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, db().getWorkoutExercises(id).size());
        click(find(R.id.btn_add_exercises));
        assertTrue(current() instanceof AddExercisesFragment);
        // Going back returns to the custom workout screen, which holds the edit button clicked
        // next.
        activity.onBackPressed();
        click(find(R.id.btn_edit_workout));
        assertTrue(current() instanceof EditWorkoutFragment);
    }

    @Test
    public void editWorkoutSavesNameDescriptionAndBreak() {
        start();
        int id = myWorkout("Mine", "Old");
        open(1);
        tap(myWorkouts(), 0);
        click(find(R.id.btn_edit_workout));
        assertEquals("Mine", text(find(R.id.main_content), R.id.edit_workout_name));
        // The break field shows the 10 that myWorkout stored with each exercise.
        assertEquals("10", text(find(R.id.main_content), R.id.edit_workout_time_break));
        type(find(R.id.main_content), R.id.edit_workout_description, "New");
        type(find(R.id.main_content), R.id.edit_workout_time_break, "25");
        type(find(R.id.main_content), R.id.edit_workout_name, "Evening");
        click(find(R.id.btn_save));
        assertEquals("Evening", db().getWorkout(id, 2).getName());
        assertEquals("New", db().getWorkout(id, 2).getDescription());
        assertEquals(25, db().getExerciseBreak(id));
        assertTrue(current() instanceof CustomWorkoutFragment);
    }

    @Test
    public void deleteWorkoutAsksThenRemovesIt() {
        start();
        myWorkout("Mine", "");
        open(1);
        click(find(row(myWorkouts(), 0), R.id.btn_delete_workout));
        // The workout is removed only after confirmation, and the grid is found again to check
        // that it now shows no rows.
        assertEquals(1, db().getMyWorkouts().size());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(db().getMyWorkouts().isEmpty());
        assertEquals(0, myWorkouts().getCount());
    }

    @Test
    public void blankInputsShowAToastAndChangeNothing() {
        start();
        open(1);
        click(find(R.id.btn_workout_add));
        AlertDialog add = dialog();
        press(AlertDialog.BUTTON_POSITIVE);
        // Validation checks the name first, then the break. On each failure the dialog stays open
        // and nothing is saved. A break of 7.5 is then accepted.
        assertEquals("workout name is required", toast());
        type(add.getWindow().getDecorView(), R.id.edit_workout_name, "Empty");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("time break can not be blank", toast());
        assertTrue(add.isShowing());
        assertTrue(db().getMyWorkouts().isEmpty());
        type(add.getWindow().getDecorView(), R.id.edit_time_break, "7.5");
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(current() instanceof AddExercisesFragment);

        click(find(row(find(R.id.list_exercises), 0), R.id.btn_add_exercise));
        press(AlertDialog.BUTTON_POSITIVE);
        // An empty time in the add-exercise dialog is refused in the same way: a toast appears,
        // the dialog stays open and the workout gets no exercises.
        assertEquals(activity.getString(R.string.time_break_not_blank), toast());
        assertTrue(dialog().isShowing());
        int id = db().getMyWorkouts().get(0).getId();
        assertTrue(db().getWorkoutExercises(id).isEmpty());

        dialog().dismiss();
        activity.onBackPressed();
        tap(myWorkouts(), 0);
        click(find(R.id.btn_workout_play));
        // Playing a workout with no exercises shows a toast instead of starting the player.
        assertEquals(activity.getString(R.string.workout_empty), toast());
        click(find(R.id.btn_edit_workout));
        // A name made only of a space counts as blank, so the saved name stays Empty.
        type(find(R.id.main_content), R.id.edit_workout_name, " ");
        click(find(R.id.btn_save));
        assertEquals("workout name is required", toast());
        assertEquals("Empty", db().getWorkout(id, 2).getName());
    }
}
