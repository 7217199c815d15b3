/*
 * Shows a grid of the exercises in one category and opens the detail screen for a tapped one.
 * newInstance stores a title, a category id and an item layout id, and can also store a workout id
 * and break time. onCreate loads the category's exercises from the database and picks the adapter
 * by layout id. item_exercise gets an alphabet-indexed adapter, and item_exercise_add gets an
 * adding adapter that also receives the workout id and break time.
 */
package com.galsatro.worktrainer.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.galsatro.worktrainer.AppUtils;
import com.galsatro.worktrainer.ExerciseActivity;
import com.galsatro.worktrainer.MainActivity;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.WorkoutItem;
import com.galsatro.worktrainer.adapter.AddExerciseAdapter;
import com.galsatro.worktrainer.adapter.AlphabetIndexAdapter;
import com.galsatro.worktrainer.adapter.WorkoutDatabase;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ExerciseListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExerciseListFragment extends Fragment {
    /**
     * These argument keys are shared by both factories; the shorter factory leaves the last two
     * unset.
     */
    private static final String CATEGORY_ARGUMENT = "CATEGORY_ARGUMENT";
    private static final String ARGUMENT_ID = "id_arg";
    private static final String ARGUMENT_LAYOUT = "layout_arg";
    private static final String ARGUMENT_WORKOUT_ID = "workout_id";
    private static final String ARGUMENT_TIME_BREAK = "time_break";

    String category;
    int categoryId;
    int layoutId;
    MainActivity activity;
    BaseAdapter adapter;
    WorkoutDatabase database;
    ArrayList<WorkoutItem> exercises;
    FragmentManager fragmentManager;
    int workoutId,timeBreak;

    public ExerciseListFragment(){}

    /**
     * Use this factory method to create a new instance of
     * this ExerciseListFragment.
     *
     * @return Fragment
     */

    public static ExerciseListFragment newInstance(String category, int id, int layoutId) {
        ExerciseListFragment fragment = new ExerciseListFragment();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ARGUMENT, category);
        args.putInt(ARGUMENT_ID, id);
        args.putInt(ARGUMENT_LAYOUT, layoutId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * This overload is for picking exercises to add to a workout: the extra workout id and break
     * time reach AddExerciseAdapter when the layout is item_exercise_add.
     */
    public static ExerciseListFragment newInstance(String category, int id, int layoutId, int workoutId, int timeBreak) {
        ExerciseListFragment fragment = new ExerciseListFragment();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ARGUMENT, category);
        args.putInt(ARGUMENT_ID, id);
        args.putInt(ARGUMENT_LAYOUT, layoutId);
        args.putInt(ARGUMENT_WORKOUT_ID, workoutId);
        args.putInt(ARGUMENT_TIME_BREAK, timeBreak);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // Arguments are read without a null check, so the fragment has to be built through one of
        // the factories.
        category = getArguments().getString(CATEGORY_ARGUMENT);
        categoryId = getArguments().getInt(ARGUMENT_ID);
        layoutId = getArguments().getInt(ARGUMENT_LAYOUT);
        // Bundle.getInt returns 0 for a missing key, so with the shorter factory both fields keep
        // their default 0. An explicit 0 gives the same result.
        if (b.getInt(ARGUMENT_WORKOUT_ID) != 0){
            workoutId = getArguments().getInt(ARGUMENT_WORKOUT_ID);
        }
        if (b.getInt(ARGUMENT_TIME_BREAK)!= 0){
            timeBreak = getArguments().getInt(ARGUMENT_TIME_BREAK);
        }
        AppUtils.log("ListExerciseFragment.onCreate workoutId ="+workoutId);
        activity = (MainActivity) getActivity();
        activity.showDrawerIndicator();
        database = WorkoutDatabase.getInstance(activity);
        // categoryId is the value CategoriesFragment passes as the row position plus one.
        exercises = database.getExercisesByCategory(categoryId);

        // The layout id decides both the item look and the adapter type.
        if (layoutId == R.layout.item_exercise){ // all exercise screen
            adapter = new AlphabetIndexAdapter(activity, layoutId, exercises, database);

        }else if (layoutId == R.layout.item_exercise_add){
            adapter = new AddExerciseAdapter(activity, layoutId, exercises,database, workoutId,timeBreak);
        }
        fragmentManager = activity.getFragmentManager();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_list_exercise, container, false);
        GridView gridView = (GridView) v.findViewById(R.id.list_exercises);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list the adapter was built from, so the tapped row
                // and the exercise match.
                WorkoutItem item = exercises.get(i);
                Intent intent = new Intent(activity, ExerciseActivity.class);
                Bundle bundle = new Bundle();
                // The exercise index goes under "param2", the key CustomWorkoutFragment also uses
                // when starting ExerciseActivity.
                bundle.putInt("param2", item.getExIndex());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return v;
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Hides the banner on this screen; CategoriesFragment and MainMenuFragment show it again
        // when they resume.
        activity.hideBannerAd();
        // The title is the category string from the arguments, which CategoriesFragment has
        // already suffixed with " Exercises".
        activity.setTitle(category);
    }


}
