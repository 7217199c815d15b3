package com.galsatro.worktrainer.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.fragments.MyWorkoutFragment;
import com.galsatro.worktrainer.fragments.WorkoutListFragment;

public class WorkoutPagerAdapter2 extends android.support.b.a.e {
    Context context;

    public WorkoutPagerAdapter2(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    // Page fragment for the given position
    @Override
    public Fragment a(int position) {
        if (position == 0) {
            return WorkoutListFragment.newInstance(context.getString(R.string.workout), "");
        } else if (position == 1) {
            return MyWorkoutFragment.newInstance(context.getString(R.string.my_workout), "");
        }
        return null;
    }

    // Number of pages
    @Override
    public int b() {
        return 2;
    }

    // Page title for the given position
    @Override
    public CharSequence b(int position) {
        if (position == 0) {
            return context.getString(R.string.workout);
        } else if (position == 1) {
            return context.getString(R.string.my_workout);
        } else {
            return "";
        }
    }
}
