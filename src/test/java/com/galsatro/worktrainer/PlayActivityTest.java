/*
 * Plays workouts in PlayActivity and checks its screens: the break and exercise views in turn, the
 * countdowns, pausing by the play button and by touching the video, the quit dialog on back, and
 * each CongratulationActivity outcome. Each workout starts from an Intent carrying id_param and
 * title_param, the same extras StretchingFragment sends. After each test the PlayActivity is
 * paused, stopped and destroyed, so no countdown keeps running into the next test.
 */
package com.galsatro.worktrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.galsatro.worktrainer.fragments.ExerciseFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PlayActivityTest extends AppTest {
    private ActivityController<PlayActivity> controller;
    private PlayActivity player;
    private View screen;

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void play(int workoutId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        play(intent.putExtra("id_param", workoutId).putExtra("title_param", title));
    }

    private void play(Intent intent) {
        controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        player = controller.get();
        screen = player.getWindow().getDecorView();
        idle();
    }

    private CongratulationActivity congratulate(Intent intent) {
        // Fails at once if the finishing screen started anything other than
        // CongratulationActivity.
        assertEquals(CongratulationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CongratulationActivity.class, intent).setup().get();
    }

    private boolean showing(int layoutId) {
        // Runs pending looper work first, so a view switch posted by a timer or a click is
        // visible.
        idle();
        return screen.findViewById(layoutId).getVisibility() == View.VISIBLE;
    }

    @Test
    public void playsEachBreakAndExerciseToTheCongratulationScreen() {
        play(1, "Full Body");
        assertEquals("Full Body", player.getTitle().toString());
        // A workout opens on a break view headed Ready to go, with a progress bar of maximum 10
        // and the first exercise named.
        assertTrue(showing(R.id.time_break_layout));
        assertEquals("Ready to go", text(screen, R.id.txt_break_description));
        assertEquals(10, ((ProgressBar) find(screen, R.id.progressbar_timer)).getMax());
        assertEquals("First Exercise : Squats", text(screen, R.id.txt_next_exercise));
        // Skip ends the opening break at once.
        click(find(screen, R.id.btn_skip));
        assertTrue(showing(R.id.play_view));
        assertEquals("Squats", text(screen, R.id.txt_exercise_name));
        // Shows this exercise's position among the workout's 3 exercises and its time of 00:30.
        assertEquals("1/3", text(screen, R.id.txt_index_workout));
        assertEquals("00:30", text(screen, R.id.txt_time));
        click(find(screen, R.id.btn_next));
        assertTrue(showing(R.id.time_break_layout));
        assertEquals("Take a break", text(screen, R.id.txt_break_description));
        assertEquals("Next exercise : Push Ups", text(screen, R.id.txt_next_exercise));
        // Next during a break moves on to the break before the following exercise, as the
        // countdown test shows by reaching Lunges. So these two presses pass over Push Ups and
        // then end the workout from the Lunges break.
        click(find(screen, R.id.btn_next));
        click(find(screen, R.id.btn_next));
        assertTrue(player.isFinishing());
        CongratulationActivity done = congratulate(started());
        View congratulation = done.getWindow().getDecorView();
        assertEquals("Workout complete", text(congratulation, R.id.txtHeader));
        assertEquals(done.getString(R.string.complete_workout_message), text(congratulation, R.id.txt_complete_message));
        // The go-to-workouts button stays hidden for workout 1.
        assertEquals(View.GONE, congratulation.findViewById(R.id.btn_go_workouts).getVisibility());
    }

    @Test
    public void warmUpFromTheHomeMenuPlaysAndLeadsToWorkouts() {
        start();
        // Home row 2 opens the warm-up workout's list of 2 exercises.
        open(2);
        assertEquals("Warm up", activity.getTitle().toString());
        assertEquals(2, ((ListView) find(R.id.list_exercises_workout)).getCount());
        click(find(R.id.btn_workout_play));
        play(started());
        // Next at the opening break passes on to the second exercise's break, and the second press
        // ends the warm-up.
        click(find(screen, R.id.btn_next));
        click(find(screen, R.id.btn_next));
        CongratulationActivity done = congratulate(started());
        View congratulation = done.getWindow().getDecorView();
        assertEquals(done.getString(R.string.complete_warmup), text(congratulation, R.id.txtHeader));
        assertEquals(done.getString(R.string.complete_warmup_message), text(congratulation, R.id.txt_complete_message));
        // This button restarts MainActivity with CLEAR_TOP; started from that intent, MainActivity
        // shows the workouts screen.
        click(congratulation.findViewById(R.id.btn_go_workouts));
        Intent workouts = started();
        assertEquals(MainActivity.class.getName(), workouts.getComponent().getClassName());
        assertTrue((workouts.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        start(workouts);
        assertTrue(current() instanceof ExerciseFragment);
    }

    @Test
    public void countdownsEndTheBreakThenTheExercise() throws InterruptedException {
        play(1, "Full Body");
        // Shortening the remaining break to one second lets the real-time wait see it end.
        player.countdownSeconds = 1;
        waitFor(() -> showing(R.id.play_view));
        assertEquals("Squats", text(screen, R.id.txt_exercise_name));
        // Clearing inStartDelay and cutting the exercise to one second lets the exercise run out
        // within the wait.
        player.inStartDelay = false;
        player.exerciseSeconds = 1;
        waitFor(() -> showing(R.id.time_break_layout));
        assertEquals("Next exercise : Push Ups", text(screen, R.id.txt_next_exercise));
        // The break after an exercise gets the same progress maximum, 10, as the opening break.
        assertEquals(10, ((ProgressBar) find(screen, R.id.progressbar_timer)).getMax());
        // next during a break leaves one countdown running
        click(find(screen, R.id.btn_next));
        player.countdownSeconds = 1;
        waitFor(() -> showing(R.id.play_view));
        assertEquals("Lunges", text(screen, R.id.txt_exercise_name));
        // After another second of real time, the counter must still read 0.
        Thread.sleep(1100);
        assertEquals(0, player.countdownSeconds);
    }

    @Test
    public void pausedExerciseStopsCountingUntilResumed() throws InterruptedException {
        play(1, "Full Body");
        click(find(screen, R.id.btn_skip));
        // Pausing shows the video play overlay and switches the button text to Play.
        click(find(screen, R.id.btn_play));
        assertEquals("Play", text(screen, R.id.btn_play));
        View video = find(screen, R.id.videoview);
        assertEquals(View.VISIBLE, find(screen, R.id.btn_video_play).getVisibility());
        player.inStartDelay = false;
        // With counting stopped, 1.5 s of real time leaves the clock at 00:30.
        Thread.sleep(1500);
        assertEquals("00:30", text(screen, R.id.txt_time));
        long now = SystemClock.uptimeMillis();
        // A touch on the video resumes: the overlay hides, the button reads Pause and the clock
        // moves to 00:29; a second touch pauses again.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, find(screen, R.id.btn_video_play).getVisibility());
        assertEquals("Pause", text(screen, R.id.btn_play));
        waitFor(() -> text(screen, R.id.txt_time).equals("00:29"));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, find(screen, R.id.btn_video_play).getVisibility());
    }

    @Test
    public void backAsksBeforeQuitting() {
        play(1, "Full Body");
        click(find(screen, R.id.btn_skip));
        click(find(screen, R.id.btn_play));
        player.onBackPressed();
        // The negative button closes the dialog without leaving the player.
        press(AlertDialog.BUTTON_NEGATIVE);
        // still paused: the play button resumes
        click(find(screen, R.id.btn_play));
        assertEquals(View.GONE, find(screen, R.id.btn_video_play).getVisibility());
        player.onBackPressed();
        assertTrue(dialog().isShowing());
        // While the dialog is up the player has not started finishing; the positive button then
        // finishes it.
        assertFalse(player.isFinishing());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
    }

    @Test
    public void congratulationRepeatsTheWorkoutOrCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CongratulationActivity.class);
        intent.putExtra("id_param", 2).putExtra("title_param", "Core");
        CongratulationActivity repeat = congratulate(intent);
        // Repeat starts PlayActivity with the same id and title and closes this screen.
        click(repeat.findViewById(R.id.btnRepeat));
        Intent again = started();
        assertEquals(PlayActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(2, again.getIntExtra("id_param", 0));
        assertEquals("Core", again.getStringExtra("title_param"));
        assertTrue(repeat.isFinishing());
        CongratulationActivity finish = congratulate(intent);
        // Finish and Done both close the screen.
        click(finish.findViewById(R.id.btnFinish));
        assertTrue(finish.isFinishing());
        CongratulationActivity done = congratulate(intent);
        click(done.findViewById(R.id.btnDone));
        assertTrue(done.isFinishing());
    }

    @Test
    public void stretchingCongratulationHasItsOwnMessageAndLeadsToWorkouts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CongratulationActivity.class);
        // Workout 100 gets the stretching message and, like the warm-up, shows the go-to-workouts
        // button.
        CongratulationActivity done = congratulate(intent.putExtra("id_param", 100));
        View congratulation = done.getWindow().getDecorView();
        assertEquals(done.getString(R.string.complete_stretching_message), text(congratulation, R.id.txt_complete_message));
        assertEquals(View.VISIBLE, congratulation.findViewById(R.id.btn_go_workouts).getVisibility());
    }
}
