/*
 * Lists the user's saved workouts in a grid and lets the user create a new one. onCreate loads the
 * list from the shared WorkoutDatabase, then builds the adapter and the add dialog once.
 * onCreateView binds the grid and the floating add button. Tapping a grid item opens
 * CustomWorkoutFragment for that workout. Confirming the add dialog inserts a workout row and
 * opens AddExercisesFragment for it. onResume reloads the list each time the fragment comes back
 * to the front, so workouts created on the pushed screens appear here afterwards.
 */
package com.galsatro.worktrainer.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.galsatro.worktrainer.AppUtils;
import com.galsatro.worktrainer.MainActivity;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.Workout;
import com.galsatro.worktrainer.adapter.WorkoutDatabase;
import com.galsatro.worktrainer.adapter.WorkoutListAdapter;

import java.util.ArrayList;

public class MyWorkoutFragment extends Fragment {
	MainActivity activity;
	private String title;
	private String description;
	/**
	 * Reassigned in onResume and handed to the adapter there; the grid click handler indexes into
	 * this same list, so its positions match what the grid shows.
	 */
	ArrayList<Workout> workouts;
	WorkoutDatabase database;
	WorkoutListAdapter adapter;
	AlertDialog addDialog;	
	FragmentManager fragmentManager;
	
	/**
	 * Stores the two strings under param1 and param2; onCreate copies them into title and
	 * description.
	 */
	public static MyWorkoutFragment newInstance(String param1, String param2) {
		MyWorkoutFragment fragment = new MyWorkoutFragment();
		Bundle args = new Bundle();
		args.putString("param1", param1);
		args.putString("param2", param2);
		fragment.setArguments(args);
		return fragment;
	}
	
	public MyWorkoutFragment(){
		
	}
	
	/**
	 * Builds the add dialog once; the same instance, content view and listeners are reused on
	 * every later show.
	 */
	public void buildAddDialog(){	
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.add_workout);
		LayoutInflater inflater = LayoutInflater.from(activity);
		final View dialogView = inflater.inflate(R.layout.dialog_add_workout, null);
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		//apply null for positive button, because we want to override the behavior
		builder.setPositiveButton("OK", null);
		builder.setView(dialogView);
		addDialog = builder.create();
		addDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				
			}
		});
		//override clicking on positive button to prevent auto dismiss
		addDialog.setOnShowListener(new OnShowListener() {						
			@Override
			public void onShow(final DialogInterface dialog) {
				EditText nameEdit = (EditText)dialogView.findViewById(R.id.edit_workout_name);
				EditText desEdit = (EditText)dialogView.findViewById(R.id.edit_workout_description);
				EditText timeBreakEdit = (EditText)dialogView.findViewById(R.id.edit_time_break);
				// The fields are cleared on each show because the dialog view is reused and would
				// otherwise keep the previous entry.
				nameEdit.setText("");
				desEdit.setText("");
				timeBreakEdit.setText("");					
				
				// The positive button exists only after show, so its click handler is attached
				// here. Because it replaces the default handler, the dialog stays open when
				// validation fails.
				Button button = addDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
				button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {						
						EditText _nameEdit = (EditText)dialogView.findViewById(R.id.edit_workout_name);
						EditText _desEdit = (EditText)dialogView.findViewById(R.id.edit_workout_description);
						EditText _timeBreakEdit = (EditText)dialogView.findViewById(R.id.edit_time_break);
						
						String name = _nameEdit.getText().toString();
						String description = _desEdit.getText().toString();
						String timeBreakStr = _timeBreakEdit.getText().toString();
						// A blank or whitespace-only name or break shows a toast and returns,
						// leaving the dialog open for correction.
						if (name.trim().length() == 0){
							AppUtils.showToast(activity, "workout name is required");
							return;
						}
						if (timeBreakStr.trim().length() == 0){
							AppUtils.showToast(activity, "time break can not be blank");
							return;
						}
						int breakTime = 0;						
						//trim time break to integer
						if (timeBreakStr.indexOf('.') >= 0){
							// Everything from the first dot is dropped. For example, 12.7 becomes
							// 12, and .5 becomes an empty string, which the next line maps to 0.
							timeBreakStr = timeBreakStr.substring(0, timeBreakStr.indexOf('.'));
						}
						breakTime = timeBreakStr.length() == 0 ? 0 : Integer.valueOf(timeBreakStr);
						//continue to add exercises to this workout
						addWorkout(name, description, breakTime);
						// Dismissed only after addWorkout has committed the transaction that opens
						// the exercise editor.
						addDialog.dismiss();
					}
				});
			}		
		});
	}
	
	/**
	 * Inserts the workout and takes the returned row id, narrowed from long to int. It then opens
	 * AddExercisesFragment with that id and the break length, pushed onto the back stack so Back
	 * returns to this list. commitAllowingStateLoss lets the commit proceed even if the activity
	 * state has already been saved.
	 */
	public void addWorkout(String name, String des, int timeBreak){
		//push the workout to db
		int workId = (int)database.addWorkout(0, name, des, "ic_my_workout", AppUtils.language, 2);
		AppUtils.log("workid = " + workId);
		AddExercisesFragment addFragment = AddExercisesFragment.newInstance(timeBreak, workId);		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		AppUtils.setTransitionAnimation(transaction);
		transaction.replace(R.id.main_content, addFragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * Guards against showing the same dialog instance twice when the add button is tapped
	 * repeatedly.
	 */
	public void showAddDialog(){
		if (!addDialog.isShowing()){
			addDialog.show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null){
			title = getArguments().getString("param1");
			description = getArguments().getString("param2");
		}		
		// The host must be MainActivity, or this cast throws.
		activity = (MainActivity)getActivity();
		activity.showDrawerIndicator();
		database = WorkoutDatabase.getInstance(activity);
		workouts = database.getMyWorkouts();
		AppUtils.log("list My workout " + workouts.size());
		adapter = new WorkoutListAdapter(activity, database, workouts, R.layout.item_myworkout);			
		fragmentManager = activity.getFragmentManager();		
		// Must come after activity is set, since the dialog builder and inflater both use it.
		buildAddDialog();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_workout, container, false);
		GridView listView = (GridView)rootView.findViewById(R.id.list_workouts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				AppUtils.log("MyWorkoutFragment gridview onclick item");
				// index is the grid position, which matches this list because the adapter holds
				// the same list.
				Workout workout = workouts.get(index);
				CustomWorkoutFragment fragment = CustomWorkoutFragment.newInstance(workout.getName(), workout.getId());			
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				AppUtils.setTransitionAnimation(transaction);
				transaction.replace(R.id.main_content, fragment);
				transaction.addToBackStack(null);
				transaction.commit();
			}
		});

		FloatingActionButton addBtn = (FloatingActionButton)rootView.findViewById(R.id.btn_workout_add);		
		addBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showAddDialog();
			}
		});
		return rootView;
	}
	
	@Override
	public void onResume() {		
		super.onResume();
		// Runs on every resume, including the first one right after onCreate. It pushes the fresh
		// list into the adapter before notifying it.
		workouts = database.getMyWorkouts();
		adapter.setWorkouts(workouts);
		adapter.notifyDataSetChanged();
	}
}
