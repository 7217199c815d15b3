/*
 * Edits a workout's name, description and break time. onCreate loads the current record and break
 * time for the id in the arguments, and onCreateView fills three text fields with them. The save
 * button checks the input, writes it through updateWorkout and pops the back stack to return to
 * the previous screen.
 */
package com.galsatro.worktrainer.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.galsatro.worktrainer.AppUtils;
import com.galsatro.worktrainer.MainActivity;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.Workout;
import com.galsatro.worktrainer.adapter.WorkoutDatabase;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EditWorkoutFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EditWorkoutFragment extends Fragment {
    /**
     * The first key holds a workout name and the second the workout id; only the id drives the
     * loading.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String workoutName;
    private int workoutId;
    private int timeBreak;
    MainActivity activity;
    FragmentManager fragmentManager;
    WorkoutDatabase database;
    private EditText nameEdit, descriptionEdit, timeBreakEdit;
    private Button saveButton;
    Workout workout;


    public EditWorkoutFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EditWorkoutFragment.
     */
    public static EditWorkoutFragment newInstance(String param1, int param2) {
        EditWorkoutFragment fragment = new EditWorkoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Hides the soft keyboard for the window that holds the given view; the save handler passes
     * the focused view.
     */
    public void hideKeyboard(View v){
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE); // 'activity' is a reference to your current Activity within this fragment
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    /**
     * Writes all three values for this fragment's workout id, then pops this screen off the back
     * stack. CustomWorkoutFragment, which opens this screen, reloads in its onResume and shows the
     * new values.
     */
    public void updateWorkout(String name, String description,  int timeBreak){
        database.updateWorkout(name, description, timeBreak, workoutId);
        fragmentManager.popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            workoutName = getArguments().getString(ARG_PARAM1);
            workoutId = getArguments().getInt(ARG_PARAM2);
        }
        activity = (MainActivity) getActivity();
        fragmentManager = activity.getFragmentManager();
        database = WorkoutDatabase.getInstance(activity);
        // Both reads happen before onCreateView, which uses them as the fields' starting text.
        workout = database.getWorkout(workoutId, 2);
        timeBreak = database.getExerciseBreak(workoutId);
        Log.d("ufo", "EditWorkoutFragment.oncreate time break = "+timeBreak);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_edit_workout, container, false);
        nameEdit = (EditText) v.findViewById(R.id.edit_workout_name);
        descriptionEdit = (EditText) v.findViewById(R.id.edit_workout_description);
        timeBreakEdit = (EditText) v.findViewById(R.id.edit_workout_time_break);
        saveButton = (Button) v.findViewById(R.id.btn_save);

        nameEdit.setText(workout.getName());
        descriptionEdit.setText(workout.getDescription());
        // Concatenation turns the int into text, so 30 becomes "30".
        timeBreakEdit.setText(""+ timeBreak);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEdit.getText().toString();
                String description = descriptionEdit.getText().toString();
                String timeBreakStr = timeBreakEdit.getText().toString();
                // A blank or whitespace-only name or break shows a toast and saves nothing. The
                // name is checked first, so when both are blank only the name message appears.
                if (name.trim().length() == 0){
                    AppUtils.showToast(activity,"workout name is required");

                } else if (timeBreakStr.trim().length() == 0){
                    AppUtils.showToast(activity,"time break can not be blank" );

                }else {
                    // The break text is parsed as a decimal integer, while the name is saved as
                    // typed, without trimming.
                    int time = Integer.valueOf(timeBreakStr);
                    updateWorkout(name, description, time );
                    AppUtils.showToast(activity,R.string.update_successful);
                    // popBackStack is asynchronous, so the window is still present when the
                    // keyboard is hidden here.
                    hideKeyboard(activity.getCurrentFocus());
                }
            }
        });

        return v;
    }


}
