/*
 * Shows a tab strip over a ViewPager whose pages come from WorkoutListPagerAdapter. The adapter is
 * made once in onCreate and handed to each new pager in onCreateView. The title is set again on
 * every resume, because other screens change the shared activity title.
 */
package com.galsatro.worktrainer.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatro.worktrainer.AppUtils;
import com.galsatro.worktrainer.MainActivity;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.UI.SlidingTabLayout;
import com.galsatro.worktrainer.adapter.WorkoutListPagerAdapter;

/**
 * The Workouts screen: the built-in workouts and the user's own, in two tabs.
 * Use the {@link ExerciseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExerciseFragment extends Fragment {
    MainActivity activity;
    FragmentManager fragmentManager;
    WorkoutListPagerAdapter pagerAdapter;

    public ExerciseFragment() {
        // Required empty public constructor
    }

    public static ExerciseFragment newInstance(String param1, String param2) {
        return new ExerciseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a MainActivity host; any other activity fails this cast.
        activity = (MainActivity) getActivity();
        activity.showDrawerIndicator();
        // getChildFragmentManager exists from API 17, so there the pages are nested in this
        // fragment; older systems fall back to the activity's manager.
        if (AppUtils.sdkVersion > 16) {
            fragmentManager = getChildFragmentManager();
        } else {
            fragmentManager = activity.getFragmentManager();
        }
        pagerAdapter = new WorkoutListPagerAdapter(fragmentManager, activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_exercises, container, false);
        ViewPager pager = (ViewPager) v.findViewById(R.id.exercise_pager);
        pager.setAdapter(pagerAdapter);
        SlidingTabLayout slidingTab = (SlidingTabLayout) v.findViewById(R.id.slidingTab);
        // Must come before setViewPager, which reads the flag while building the tabs.
        slidingTab.setDistributeEvenly(true);
        slidingTab.setViewPager(pager);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again whenever this screen returns from the back stack.
        activity.setTitle(R.string.workouts);
    }
}
