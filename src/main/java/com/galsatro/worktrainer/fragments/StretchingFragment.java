/*
 * Lists the exercises of one workout, chosen by the id and title passed to newInstance, with a
 * button that plays the workout. The exercises and their adapter are loaded once in onCreate. A
 * row tap opens that exercise's detail screen, and the play button starts PlayActivity with the
 * workout's id and title.
 */
package com.galsatro.worktrainer.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.galsatro.worktrainer.ExerciseActivity;
import com.galsatro.worktrainer.MainActivity;
import com.galsatro.worktrainer.PlayActivity;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.WorkoutItem;
import com.galsatro.worktrainer.adapter.AlphabetIndexAdapter;
import com.galsatro.worktrainer.adapter.WorkoutDatabase;

import java.util.ArrayList;

/**
 * One workout's screen: built-in workouts, warm up (101) and stretching (100).
 * Use the {@link StretchingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StretchingFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String title;
    private int workoutId;
    MainActivity activity;
    WorkoutDatabase database;
    ArrayList<WorkoutItem> exercises;
    AlphabetIndexAdapter adapter;

    public StretchingFragment() {
        // Required empty public constructor
    }

    public static StretchingFragment newInstance(String title, int workoutId) {
        // The values go into the arguments Bundle so they survive when the framework recreates the
        // fragment through the empty constructor.
        StretchingFragment fragment = new StretchingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putInt(ARG_PARAM2, workoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString(ARG_PARAM1);
        workoutId = getArguments().getInt(ARG_PARAM2);
        // Requires a MainActivity host, since the cast fails otherwise.
        activity = (MainActivity) getActivity();
        activity.showDrawerIndicator();
        database = WorkoutDatabase.getInstance(activity);
        // Queried once per fragment instance, so the list stays as it was when the screen was
        // created.
        exercises = database.getWorkoutExercises(workoutId);
        adapter = new AlphabetIndexAdapter(activity, R.layout.item_list_image, exercises, database);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stretching, container, false);
        ListView listView = (ListView) v.findViewById(R.id.list_exercises_workout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(activity, ExerciseActivity.class);
                intent.putExtra("param2", exercises.get(i).getExIndex());
                startActivity(intent);
            }
        });
        Button playButton = (Button) v.findViewById(R.id.btn_workout_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detailIntent = new Intent(activity, PlayActivity.class);
                // PlayActivity reads id_param and title_param; PlayActivityTest's warm-up test
                // follows this intent into the player.
                detailIntent.putExtra("id_param", workoutId);
                detailIntent.putExtra("title_param", title);
                startActivity(detailIntent);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title comes from the arguments and is set again on each resume, because the activity
        // title is shared with other screens.
        activity.setTitle(title);
    }
}
