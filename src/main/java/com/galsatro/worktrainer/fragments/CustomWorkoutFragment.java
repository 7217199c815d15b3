/*
 * Shows one workout with its name, description and exercise list, plus buttons to play it, add
 * exercises and edit its details. onCreate loads the break time, the exercises and the workout
 * record from the WorkoutDatabase singleton. onCreateView builds a DeleteExerciseAdapter over them
 * and wires the buttons. onResume calls refresh, so changes made on the add or edit screens show
 * up once the back stack returns here. The instance is retained across configuration changes, so
 * the loaded fields survive rotation while the views are rebuilt.
 */
package com.galsatro.worktrainer.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatro.worktrainer.AppUtils;
import com.galsatro.worktrainer.ExerciseActivity;
import com.galsatro.worktrainer.MainActivity;
import com.galsatro.worktrainer.PlayActivity;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.Workout;
import com.galsatro.worktrainer.WorkoutItem;
import com.galsatro.worktrainer.adapter.DeleteExerciseAdapter;
import com.galsatro.worktrainer.adapter.WorkoutDatabase;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CustomWorkoutFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CustomWorkoutFragment extends Fragment {
    /**
     * The first key holds the workout name, used as the play screen's title, and the second holds
     * the workout id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String workoutName;
    private int workoutId;
    int timeBreak;
    MainActivity activity;
    DeleteExerciseAdapter exerciseAdapter;
    ArrayList<WorkoutItem> exercises;
    FragmentManager fragmentManager;
    WorkoutDatabase database;
    TextView nameView, descriptionView;
    Workout workout;
    Button playButton;


    public CustomWorkoutFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CustomWorkoutFragment.
     */
    public static CustomWorkoutFragment newInstance(String param1, int param2) {
        CustomWorkoutFragment fragment = new CustomWorkoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Reloads the workout and its exercises from the database and pushes the new list into the
     * adapter. The name views are checked first, so the call does no harm before onCreateView has
     * found them. The exercises field is replaced as well, so the row click handler, which reads
     * the field, indexes the same list the adapter shows.
     */
    public void  refresh(){
        workout = database.getWorkout(workoutId, 2);
        if (descriptionView != null && nameView != null) {
            nameView.setText(workout.getName());
            descriptionView.setText(workout.getDescription());
        }
        exercises = database.getWorkoutExercises(workoutId);
        exerciseAdapter.setExercises(exercises);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained across configuration changes, onCreate and its database
        // reads run once per instance rather than on each rotation.
        setRetainInstance(true);
        if (getArguments() != null) {
            workoutName = getArguments().getString(ARG_PARAM1);
            workoutId = getArguments().getInt(ARG_PARAM2);
        }
        activity = (MainActivity) getActivity();
        database = WorkoutDatabase.getInstance(activity);
        activity.showDrawerIndicator();
        fragmentManager = activity.getFragmentManager();

        // These three reads must happen before onCreateView, which hands them to the adapter and
        // the name views.
        timeBreak = database.getExerciseBreak(workoutId);
        exercises =  database.getWorkoutExercises(workoutId);
        workout = database.getWorkout(workoutId, 2);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_custom_workout, container, false);
        // a retained instance outlives its activity on rotation: take the new one
        activity = (MainActivity) getActivity();
        fragmentManager = activity.getFragmentManager();
        // A new adapter is built for each new view, tied to the activity just fetched above.
        exerciseAdapter = new DeleteExerciseAdapter(activity,R.layout.item_exercise_custom, exercises, database, workoutId, timeBreak);
        playButton = (Button) v.findViewById(R.id.btn_workout_play);
        ListView listView = (ListView) v.findViewById(R.id.list_exercises_custom_workout);
        nameView = (TextView) v.findViewById(R.id.workout_name);
        descriptionView = (TextView) v.findViewById(R.id.workout_description);
        // Ids 100 and 101 are the ones MainMenuFragment passes to StretchingFragment with the
        // stretching and warm-up titles. For them the name and description views are hidden
        // instead of filled.
        if (workoutId == 100 || workoutId ==101){
            nameView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
        }else {
            nameView.setText(workout.getName());
            descriptionView.setText(workout.getDescription());
        }
        listView.setAdapter(exerciseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the exercise detail screen with the item's exercise index under "param2",
                // the same extra ExerciseListFragment sends.
                WorkoutItem item = exercises.get(i);
                Intent intent = new Intent(activity, ExerciseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("param2", item.getExIndex());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty workout only shows a toast. Otherwise PlayActivity gets the id and the
                // name from the arguments under "id_param" and "title_param".
                if (exercises.size() == 0){
                    AppUtils.showToast(activity, R.string.workout_empty);
                }else {
                    Intent detailIntent = new Intent(getActivity(), PlayActivity.class);
                    detailIntent.putExtra("id_param", workoutId);
                    detailIntent.putExtra("title_param", workoutName);
                    startActivity(detailIntent);
                }
            }
        });
        Button btnAdd = (Button) v.findViewById(R.id.btn_add_exercises);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The break time goes first and the id second, matching the argument order
                // AddExercisesFragment reads.
                AddExercisesFragment f = AddExercisesFragment.newInstance(timeBreak, workoutId);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                AppUtils.setTransitionAnimation(transaction);
                transaction.replace(R.id.main_content, f);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        Button btnEdit = (Button) v.findViewById(R.id.btn_edit_workout);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen takes the current record's name and id. Because refresh
                // reassigns workout, this is the record from the last reload.
                EditWorkoutFragment f = EditWorkoutFragment.newInstance(workout.getName(), workout.getId());
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                AppUtils.setTransitionAnimation(transaction);
                transaction.replace(R.id.main_content, f);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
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
        // Runs on every return to this fragment, whether from PlayActivity, ExerciseActivity or a
        // replaced fragment, so the list is reloaded from the database each time.
        activity.setTitle(workout.getName());
        refresh();
    }

}
