/*
 * Plays workouts inside the main activity under Robolectric and checks the player's screens,
 * countdowns, dialogs and where each kind of workout leads when it ends. play() puts a new
 * PlayFragment into main_content on the back stack and advances the main looper one second before
 * keeping its view. Tests read and set the player's fields (exercises, breakCountdown,
 * exerciseCountdown, inDelay) directly, which lets them shorten countdowns. The tests pair id 2
 * with Core, 100 with Stretching and 101 with Warm up.
 */
package com.galsatro.worktrainer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.galsatro.worktrainer.AppTest;
import com.galsatro.worktrainer.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;

public class PlayFragmentTest extends AppTest {
    /**
     * Both fields are set by play(), so each test calls play() before touching the player or its
     * view.
     */
    private PlayFragment player;
    private View screen;

    /** Opens the player in the main screen as FavoritesFragment does. */
    private void play(String name, int workoutId) {
        start();
        player = PlayFragment.newInstance(name, workoutId);
        // Adding to the back stack lets back and Finish pop the player, which the back-button test
        // relies on.
        activity.getFragmentManager().beginTransaction().replace(R.id.main_content, player).addToBackStack(null).commit();
        // past the spoken "ready" cue, as a user would be
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen = player.getView();
    }

    /**
     * Idles the looper first, so view changes the player has posted are applied before visibility
     * is read.
     */
    private boolean showing(int layoutId) {
        idle();
        return screen.findViewById(layoutId).getVisibility() == View.VISIBLE;
    }

    /**
     * One skip leaves the opening break, then there is one next per exercise. For Core's three
     * exercises this makes the same four clicks that reach the complete dialog in the first test.
     */
    private void playToTheEnd() {
        click(find(screen, R.id.btn_skip));
        for (int i = 0; i < player.exercises.size(); i++) {
            click(find(screen, R.id.btn_next));
        }
    }

    /**
     * The opening break's bar spans 10 and the break between exercises spans 15. The first play
     * click pauses: the still image shows and the button reads Play. The second click resumes with
     * the web view and Pause.
     */
    @Test
    public void playsTheWorkoutInTheMainScreenToTheCompleteDialog() {
        play("Core", 2);
        assertEquals("Core", activity.getTitle().toString());
        assertTrue(activity.workoutRunning);
        assertEquals("Ready to go", text(screen, R.id.txt_break_description));
        assertEquals(10, ((ProgressBar) find(screen, R.id.progressbar_timer)).getMax());
        click(find(screen, R.id.btn_skip));
        assertTrue(showing(R.id.play_view));
        assertEquals("Crunches", text(screen, R.id.txt_exercise_name));
        assertEquals("Lie on your back with your knees bent and lift your shoulders towards your knees.",
                text(screen, R.id.txt_exercise_description));
        assertEquals("1/3", text(screen, R.id.txt_index_workout));
        assertEquals("00:30", text(screen, R.id.txt_time));
        click(find(screen, R.id.btn_play));
        assertEquals(View.VISIBLE, find(screen, R.id.imageview_image).getVisibility());
        assertEquals("Play", text(screen, R.id.btn_play));
        click(find(screen, R.id.btn_play));
        assertEquals(View.VISIBLE, find(screen, R.id.webview_image).getVisibility());
        assertEquals("Pause", text(screen, R.id.btn_play));
        click(find(screen, R.id.btn_next));
        assertTrue(showing(R.id.time_break_layout));
        assertEquals("Next exercise : Plank", text(screen, R.id.txt_next_exercise));
        assertEquals(15, ((ProgressBar) find(screen, R.id.progressbar_timer)).getMax());
        click(find(screen, R.id.btn_next));
        click(find(screen, R.id.btn_next));
        AlertDialog complete = dialog();
        assertTrue(complete.isShowing());
        assertEquals("Stretching", complete.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Repeat", complete.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Finish", complete.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // Repeat goes back to an opening break that names the first exercise again.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(showing(R.id.time_break_layout));
        assertEquals("First Exercise : Crunches", text(screen, R.id.txt_next_exercise));
    }

    @Test
    public void countdownsEndTheBreakThenTheExercise() throws InterruptedException {
        play("Core", 2);
        // A count of 1 ends the break on its next tick, and waitFor polls until the exercise
        // screen shows.
        player.breakCountdown = 1;
        waitFor(() -> showing(R.id.play_view));
        // Clearing inDelay as well as shortening the exercise count lets the exercise end and the
        // next break begin.
        player.inDelay = false;
        player.exerciseCountdown = 1;
        waitFor(() -> showing(R.id.time_break_layout));
        assertEquals("Next exercise : Plank", text(screen, R.id.txt_next_exercise));
        // next during a break leaves one countdown running
        click(find(screen, R.id.btn_next));
        player.breakCountdown = 1;
        waitFor(() -> showing(R.id.play_view));
        assertEquals("Wide Push Ups", text(screen, R.id.txt_exercise_name));
        // After just over one more second on the exercise screen, the break count is expected to
        // be exactly 0.
        Thread.sleep(1100);
        assertEquals(0, player.breakCountdown);
    }

    @Test
    public void backAsksBeforeQuittingAndTheMenuBeforeFinishing() {
        play("Core", 2);
        // A RoboMenu gives the activity a menu to fill without a real action bar.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Finish", menu.getItem(0).getTitle().toString());
        // Finish first asks; confirming opens the complete dialog, and its Finish button leaves
        // the player and clears workoutRunning.
        activity.onOptionsItemSelected(menu.getItem(0));
        assertEquals(activity.getString(R.string.alert_finish_workout), shadowTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.complete_workout), shadowTitle());
        press(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(current() instanceof PlayFragment);
        assertFalse(activity.workoutRunning);

        play("Core", 2);
        click(find(screen, R.id.btn_skip));
        click(find(screen, R.id.btn_play));
        activity.onBackPressed();
        // The negative answer keeps the player open and still paused, so the next play click
        // resumes it.
        press(AlertDialog.BUTTON_NEGATIVE);
        // still paused: the play button resumes
        click(find(screen, R.id.btn_play));
        assertEquals(View.VISIBLE, find(screen, R.id.webview_image).getVisibility());
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.alert_return_workout), shadowTitle());
        assertTrue(current() instanceof PlayFragment);
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(current() instanceof PlayFragment);
    }

    /**
     * Reads the title of the latest dialog through its Robolectric shadow, since AlertDialog
     * offers no getter for it.
     */
    private static String shadowTitle() {
        return shadowOf(dialog()).getTitle().toString();
    }

    @Test
    public void completeDialogLeadsToStretching() {
        play("Core", 2);
        playToTheEnd();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(current() instanceof StretchingFragment);
        assertEquals("Stretching", activity.getTitle().toString());
        // The stretching screen lists two exercises.
        assertEquals(2, ((ListView) find(R.id.list_exercises_workout)).getCount());
    }

    @Test
    public void warmUpEndsInItsDoneDialogLeadingToWorkouts() {
        // A finished warm-up shows its own done dialog, whose positive button opens the workouts
        // screen.
        play("Warm up", 101);
        playToTheEnd();
        assertEquals(activity.getString(R.string.complete_warmup), shadowTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(current() instanceof ExerciseFragment);
    }

    @Test
    public void stretchingEndsWithAMessageAndGoesBack() {
        // A finished stretching session shows no dialog; it shows a toast and returns to the main
        // menu.
        play("Stretching", 100);
        playToTheEnd();
        assertEquals(activity.getString(R.string.stretching_finish), toast());
        assertTrue(current() instanceof MainMenuFragment);
    }
}
