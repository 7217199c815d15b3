/*
 * Feeds a two-page pager: page 0 shows the workout list fragment and page 1 the user's own
 * workouts. Both titles come from string resources through the stored Context.
 */
package com.galsatro.worktrainer.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;
import android.content.Context;

import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.fragments.MyWorkoutFragment;
import com.galsatro.worktrainer.fragments.WorkoutListFragment;

public class WorkoutListPagerAdapter extends FragmentPagerAdapter {
    Context context;

    public WorkoutListPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    // Page fragment for the given position
    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null; getCount reports 2, which keeps the pager
        // within them.
        if (position == 0) {
            return WorkoutListFragment.newInstance(context.getString(R.string.workout), "");
        } else if (position == 1) {
            return MyWorkoutFragment.newInstance(context.getString(R.string.my_workout), "");
        }
        return null;
    }

    // Number of pages
    @Override
    public int getCount() {
        return 2;
    }

    // Page title for the given position
    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same strings as the fragments for pages 0 and 1, and an empty title for any
        // other position.
        if (position == 0) {
            return context.getString(R.string.workout);
        } else if (position == 1) {
            return context.getString(R.string.my_workout);
        } else {
            return "";
        }
    }
}
