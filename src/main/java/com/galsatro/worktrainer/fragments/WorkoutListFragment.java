/*
 * Lists the workouts of one type from the database and opens a StretchingFragment for the tapped
 * one, passing its name and id. onCreate reads the title and description arguments, loads the list
 * and builds a WorkoutListAdapter. Both exist before onCreateView attaches the adapter and the
 * click handler.
 */
package com.galsatro.worktrainer.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galsatro.worktrainer.AppUtils;
import com.galsatro.worktrainer.MainActivity;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.Workout;
import com.galsatro.worktrainer.adapter.WorkoutDatabase;
import com.galsatro.worktrainer.adapter.WorkoutListAdapter;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WorkoutListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WorkoutListFragment extends Fragment {
    /**
     * The first key holds the title and the second the description.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String title;
    private String description;

    MainActivity activity;
    FragmentManager fragmentManager;
    WorkoutDatabase database;
    ArrayList<Workout> workouts;
    WorkoutListAdapter adapter;

    public WorkoutListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WorkoutListFragment.
     */
    public static WorkoutListFragment newInstance(String param1, String param2) {
        WorkoutListFragment fragment = new WorkoutListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both stay null, and the list still loads.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            description = getArguments().getString(ARG_PARAM2);
        }
        activity =(MainActivity) getActivity();
        database = WorkoutDatabase.getInstance(activity);
        // Loaded once in onCreate, so the list is not reloaded when the back stack returns to this
        // screen.
        workouts = database.getWorkoutsByType(1);
        adapter = new WorkoutListAdapter(activity,database,workouts, R.layout.item_workout);
        fragmentManager = activity.getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_list_workout, container, false);
        ListView listView = (ListView) v.findViewById(R.id.list_workouts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list the adapter holds, so the workout opened is the
                // one on the tapped row.
                Workout workout = workouts.get(i);
                // MainMenuFragment opens this same fragment with the ids 100 and 101; here the id
                // comes from the stored workout.
                StretchingFragment f = StretchingFragment.newInstance(workout.getName(), workout.getId());
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                AppUtils.setTransitionAnimation(transaction);
                transaction.replace(R.id.main_content,f);
                transaction.addToBackStack(null);
                // Allowing state loss lets a tap just before pausing still navigate.
                transaction.commitAllowingStateLoss();

            }
        });

        return v;
    }

}
