/*
 * Hosts a tabbed picker of exercises for one workout. onCreate reads the break time and workout id
 * from the arguments, picks a fragment manager and builds a WorkoutPagerAdapter with one title per
 * exercise category. onCreateView then puts that adapter into a ViewPager and hands the pager to a
 * SlidingTabLayout for its tabs. The adapter must exist before onCreateView runs, which the order
 * onCreate then onCreateView provides.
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
import com.galsatro.worktrainer.adapter.WorkoutPagerAdapter;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AddExercisesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddExercisesFragment extends Fragment {
    /**
     * Argument keys: newInstance stores the break time under the first and the workout id under
     * the second, and onCreate reads them back in that order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int timeBreak;
    private int workoutId;
    MainActivity activity;
    FragmentManager fragmentManager;
    WorkoutPagerAdapter pagerAdapter;
    public AddExercisesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AddExercisesFragment.
     */
    public static AddExercisesFragment newInstance(int param1, int param2) {
        AddExercisesFragment fragment = new AddExercisesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both values stay 0 and are still passed to the adapter.
        if (getArguments() != null) {
            timeBreak = getArguments().getInt(ARG_PARAM1);
            workoutId = getArguments().getInt(ARG_PARAM2);
        }

        activity = (MainActivity) getActivity();
        // getChildFragmentManager exists from API 17 on, so newer devices nest the pager's page
        // fragments under this fragment, while older ones fall back to the activity's manager.
        if (AppUtils.sdkVersion > 16){
            fragmentManager = getChildFragmentManager();
        }else {
            fragmentManager = activity.getFragmentManager();
        }
        // Tab titles come from the same category array that CategoriesFragment lists, so there is
        // one tab per category.
        String[] titles = activity.getResources().getStringArray(R.array.list_categories_exercise);
        pagerAdapter = new WorkoutPagerAdapter(fragmentManager, titles, workoutId, timeBreak);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_add_exercises, container, false);
        ViewPager pager = (ViewPager) v.findViewById(R.id.exercise_pager);
        pager.setAdapter(pagerAdapter);
        SlidingTabLayout slidingTab = (SlidingTabLayout) v.findViewById(R.id.slidingTab);
        // With false, each tab is sized to its title instead of all tabs sharing the strip width
        // equally.
        slidingTab.setDistributeEvenly(false);
        slidingTab.setViewPager(pager);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it comes back after returning from a screen that
        // changed it.
        activity.setTitle(R.string.select_exercises);
    }
}
