/*
 * Base for the Robolectric tests that drive the app through its real activities, fragments and
 * bundled database. Subclasses start MainActivity through start, act as a user with find, tap,
 * click and press, and check results with text, started, dialog and toast. Most helpers run
 * pending main-looper work first, so committed fragment changes and posted tasks are visible.
 * After each test the activity is destroyed and the database singleton is closed.
 */
package com.galsatro.worktrainer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galsatro.worktrainer.adapter.WorkoutDatabase;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as a user does and taps through it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;
    private ActivityController<MainActivity> controller;

    @After
    public void closeDatabase() {
        if (controller != null) {
            controller.destroy();
        }
        db().close();
    }

    protected static WorkoutDatabase db() {
        return WorkoutDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    protected MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    protected MainActivity start(Intent intent) {
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Rotates the screen: the activity is made again. */
    protected void recreate() {
        controller.recreate();
        activity = controller.get();
        idle();
    }

    /** Waits, in real time, for the app's timers to bring the condition about. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 50 rounds of 100 ms real sleep, about five seconds in all, and each round
        // runs the looper tasks then due; the final assert fails the test if the condition never
        // holds.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs the tasks due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected Fragment current() {
        idle();
        return activity.getFragmentManager().findFragmentById(R.id.main_content);
    }

    protected static <T extends View> T find(View root, int id) {
        idle();
        return root.findViewById(id);
    }

    protected <T extends View> T find(int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /** The row a list shows at a position, bound by its adapter. */
    protected static View row(AdapterView<?> list, int position) {
        // Builds a fresh view from the adapter with no view to reuse, not the child shown on
        // screen; HomeTest reads the on-screen child with getChildAt where that matters.
        return list.getAdapter().getView(position, null, list);
    }

    protected static void tap(AdapterView<?> list, int position) {
        // Passes item id 0, whatever ids the adapter has.
        list.performItemClick(row(list, position), position, 0);
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps a row of the home menu. */
    protected void open(int homeRow) {
        tap(find(R.id.main_fragment_listview), homeRow);
    }

    protected Intent started() {
        // Takes the next queued start request off the queue, or returns null when none is left, so
        // each started intent is read once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void press(int button) {
        click(dialog().getButton(button));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
