/*
 * Supplies one ExerciseListFragment page per title, passing each page its title and a 1-based
 * number, so position 0 becomes 1. The constructor sets mode to 2, so getItem builds pages with
 * the add-row layout and also passes them workoutId and timeBreak.
 */
package com.galsatro.worktrainer.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.fragments.ExerciseListFragment;

public class WorkoutPagerAdapter extends FragmentPagerAdapter {

    String[] titles;
    int workoutId;
    int timeBreak;
    int mode;

    public WorkoutPagerAdapter(FragmentManager fragmentManager, String[] names, int workoutId, int timeBreak) {
        super(fragmentManager);
        this.titles = names;
        this.workoutId = workoutId;
        this.timeBreak = timeBreak;
        mode = 2;
    }

    @Override
    public Fragment getItem(int position) {
        ExerciseListFragment fragment = null;
        if (mode == 1) {
            fragment = ExerciseListFragment.newInstance(titles[position], (position + 1), R.layout.item_exercise);
        } else if (mode == 2) {
            fragment = ExerciseListFragment.newInstance(titles[position], (position + 1), R.layout.item_exercise_add, workoutId, timeBreak);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count and the page titles both come from the titles array.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
