/*
 * Drives the home menu and the screens reached from it: the menu rows, the exercise categories
 * with their images, a category's exercise grid with its letter index, the exercise detail with
 * its video, the favorite star, and the favorites list leading into the player.
 */
package com.galsatro.worktrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.galsatro.worktrainer.fragments.CategoriesFragment;
import com.galsatro.worktrainer.fragments.PlayFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

public class HomeTest extends AppTest {

    @Test
    public void startShowsTheHomeMenuOverTheCopiedDatabase() {
        start();
        assertEquals("Home", activity.getTitle().toString());
        ListView menu = find(R.id.main_fragment_listview);
        // The menu has five rows: row 1 takes its description from a string resource, and row 2
        // has an empty one.
        assertEquals(5, menu.getCount());
        assertEquals("Exercises", text(row(menu, 0), R.id.txt_title));
        assertEquals("Favorites", text(row(menu, 4), R.id.txt_title));
        assertEquals(activity.getString(R.string.description_workout_main), text(row(menu, 1), R.id.item_main_description));
        assertEquals("", text(row(menu, 2), R.id.item_main_description));
        // The file exists once MainActivity has asked WorkoutDatabase for its instance at start.
        assertTrue(activity.getDatabasePath("Workout.db").exists());
    }

    @Test
    public void exercisesButtonListsTheCategoriesWithTheirIcons() throws InterruptedException {
        start();
        // Clicks the button inside the first home row rather than the row itself.
        click(find(row(find(R.id.main_fragment_listview), 0), R.id.item_main_button));
        assertTrue(current() instanceof CategoriesFragment);
        assertEquals("Exercises", activity.getTitle().toString());
        ListView categories = find(R.id.list_categories);
        assertEquals(4, categories.getCount());
        assertEquals("Abs Exercises", text(row(categories, 0), R.id.txt_title));
        assertEquals("Legs Exercises", text(row(categories, 3), R.id.txt_title));
        // Category images arrive asynchronously, so this waits in real time for the first
        // on-screen child, not a row built by row(), to get a drawable.
        waitFor(() -> ((ImageView) categories.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void categoryShowsItsExercisesWithLetterSections() {
        start();
        open(0);
        tap(find(R.id.list_categories), 0);
        assertEquals("Abs Exercises", activity.getTitle().toString());
        GridView grid = find(R.id.list_exercises);
        assertEquals(3, grid.getCount());
        SectionIndexer sections = (SectionIndexer) grid.getAdapter();
        // '#' takes section 0 and A to Z take 1 to 26, so P is section 16; the indexer maps it to
        // the position of the first exercise in that section.
        int plank = sections.getPositionForSection("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf('P'));
        assertEquals("Plank", text(row(grid, plank), R.id.txt_title));
    }

    @Test
    public void exerciseOpensItsDetailWithALoopingVideo() {
        start();
        open(0);
        tap(find(R.id.list_categories), 3);
        tap(find(R.id.list_exercises), 0);
        Intent intent = started();
        assertEquals(ExerciseActivity.class.getName(), intent.getComponent().getClassName());
        // Category 3 is the legs category; its first exercise, Squats, is passed by ExIndex 9
        // under param2.
        assertEquals(9, intent.getIntExtra("param2", 0));
        ExerciseActivity detail = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        assertEquals("Squats", detail.getTitle().toString());
        assertEquals("Lower your hips as if sitting down, then stand up again.",
                text(detail.getWindow().getDecorView(), R.id.txt_exercise_description));
        ShadowVideoView video = shadowOf((android.widget.VideoView) detail.findViewById(R.id.videoview));
        // The video is the exercise's raw resource, addressed by package name and resource id.
        assertEquals("android.resource://com.galsatro.worktrainer/" + R.raw.gsquats, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        MediaPlayer player = new MediaPlayer();
        // Calls the detail screen's prepared listener by hand with a new player, to check that it
        // turns on looping.
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
    }

    @Test
    public void starTogglesTheFavoriteFlag() {
        start();
        open(0);
        tap(find(R.id.list_categories), 0);
        GridView grid = find(R.id.list_exercises);
        // The stored flag is read back through getExercise with this row's ExIndex.
        int exIndex = ((WorkoutItem) grid.getAdapter().getItem(0)).getExIndex();
        ImageView star = find(row(grid, 0), R.id.checkbox);
        assertFalse(star.isSelected());
        // The click changes both the star's selected state and the stored flag.
        click(star);
        assertTrue(star.isSelected());
        assertEquals(1, db().getExercise(exIndex).getFavorite());
        click(star);
        assertEquals(0, db().getExercise(exIndex).getFavorite());
    }

    @Test
    public void favoritesListsTheStarredExercisesAndPlaysOne() {
        start();
        open(0);
        tap(find(R.id.list_categories), 0);
        click(find(row(find(R.id.list_exercises), 0), R.id.checkbox));
        // Two back presses pop the grid and then the categories, reaching the home menu.
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        idle();
        open(4);
        assertEquals("Favorites", activity.getTitle().toString());
        ListView favorites = find(R.id.list_favorite);
        assertEquals(1, favorites.getCount());
        assertEquals("Crunches", text(row(favorites, 0), R.id.txt_title));
        tap(favorites, 0);
        assertTrue(current() instanceof PlayFragment);
        assertEquals("Crunches", activity.getTitle().toString());
        View player = current().getView();
        assertEquals("First Exercise : Crunches", text(player, R.id.txt_next_exercise));
        // Moves the looper clock one second on before skipping the opening break.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(find(player, R.id.btn_skip));
        assertEquals("Crunches", text(player, R.id.txt_exercise_name));
        // A single favorite plays as a one-exercise workout.
        assertEquals("1/1", text(player, R.id.txt_index_workout));
    }
}
