/*
 * Lists exercises for one workout so each row can be added to it or removed from it, with
 * membership read live from WorkoutDatabase. A row's add button stores its position in
 * selectedPosition and opens one shared dialog, built in the constructor, that asks for a rest
 * value. The dialog's Ok handler reads that position, writes the exercise to the workout through
 * addExercise and refreshes the list. Each row shows either its add button or its delete button,
 * depending on whether the database already has the exercise in the workout, so every
 * notifyDataSetChanged queries membership again.
 */
package com.galsatro.worktrainer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsatro.worktrainer.AppUtils;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.WorkoutItem;

import java.util.ArrayList;

public class AddExerciseAdapter extends BaseAdapter {
	
    Context context;
    int layoutResId;
    WorkoutDatabase database;
    ArrayList<WorkoutItem> exercises;
    ArrayList<WorkoutItem> exerciseCopy;
    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;
	/**
	 * Starts at -1 until the constructor stores the workout that every database call below is
	 * keyed on.
	 */
	private int workoutId = -1;
	
    ImageLoader imageLoader;
    int timeBreak;
    /**
     * Row position of the last add-button press; the dialog's Ok handler reads it to pick the
     * exercise, so it must be set before Ok is pressed.
     */
    private int selectedPosition;
    
	
	public AddExerciseAdapter(Context context, int layoutResId, ArrayList<WorkoutItem> exercises,WorkoutDatabase database,int workoutId,int timeBreak) {
	    this.context = context;
	    this.database = database;
	    this.layoutResId = layoutResId;
	    // Copies the caller's items into a new list, so adding to or removing from the caller's
	    // list object later does not change the rows shown here.
	    this.exercises = new ArrayList<WorkoutItem>();
	    this.exercises.addAll(exercises);
	    this.exerciseCopy = new ArrayList<WorkoutItem>();
	    this.exerciseCopy.addAll(exercises);
	    this.workoutId = workoutId;
	    this.timeBreak = timeBreak;
	    // The dialog is built once here and reused for every row; it uses context, so context must
	    // already be assigned when this runs.
	    buildDialog();
	    imageLoader = ImageLoader.getInstance();
    }
    
    public WorkoutItem getExercise(int position) {
    	return exercises.get(position);
    }
    
    public void buildDialog() {
    	dialogBuilder = new AlertDialog.Builder(context);
	    dialogBuilder.setTitle(R.string.set_break_time);
	    View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_add_exercise, null);
	    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
			}
		});
	    // the positive button's listener is attached in onShow so the dialog stays open on blank input
	    dialogBuilder.setPositiveButton("Ok", null);
	    dialogBuilder.setView(convertView);
	    dialog = dialogBuilder.create();
	    dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	    
	    dialog.setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialogInterface) {
				// Setting the listener directly on the button replaces the builder's default click
				// handling, so the dialog.dismiss() below is the only way Ok closes it.
				Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE); 
				b.setOnClickListener(new View.OnClickListener() {
				  
				    @Override
				    public void onClick(View v) {
				      // The EditText is found in the dialog's inflated view on each click, and its
				      // text is never cleared, so the last value typed is still there the next
				      // time the dialog opens.
				      String addTimeBreak = ((EditText)convertView.findViewById(R.id.edit_time)).getText().toString();
						// Whitespace-only input counts as blank: "  " trims to length 0, so a
						// toast is shown and the dialog stays open.
						if(addTimeBreak.trim().length() == 0){
							AppUtils.showToast(context,R.string.time_break_not_blank);
						}else{
							int rest = Integer.valueOf(addTimeBreak);
							addExercise(getExercise(selectedPosition).getExIndex(), rest);
							AppUtils.showToast(context,R.string.add_exercise_successful);
							dialog.dismiss();
						}
				    }
				});
				
			}
		});
    }
    
    public void addExercise(int exIndex,int rest) {
    	// Passes both the timeBreak given to the constructor and the rest typed in the dialog;
    	// notifyDataSetChanged then rebinds the rows, so isChecked swaps this row's add button for
    	// its delete button.
    	database.addExerciseToWorkout(workoutId,exIndex,timeBreak,rest);
    	notifyDataSetChanged();
    }
    
    public void showDialog() {
    	// Guards against calling show on a dialog that is already on screen.
    	if(!dialog.isShowing()){
            dialog.show();
    	}
    }
    
    public void removeExercise(int exIndex) {
    	database.deleteExerciseFromWorkout(exIndex,workoutId);
    	notifyDataSetChanged();
    }
    
    /**
     * Asks the database on every call rather than caching; getView calls it twice per row.
     */
    public boolean isChecked(int exIndex) {
    	return database.hasExerciseInWorkout(exIndex, workoutId);
    }
    
    @Override
	public int getCount() {
	    return exercises.size();
	}
	
	@Override
	public Object getItem(int position) {
	    return getExercise(position);
	}
	
	@Override
	public long getItemId(int position) {
	    return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    // Inflates and looks up child views only for a new row; recycled rows reuse the ViewHolder
	    // kept in the view's tag.
	    if (convertView == null) {
	        holder = new ViewHolder();
	        LayoutInflater inflater = LayoutInflater.from(context);
	        convertView = inflater.inflate(layoutResId, parent, false);
	        holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
	        holder.imageView = (ImageView) convertView.findViewById(R.id.image);
	        holder.addButton = (Button) convertView.findViewById(R.id.btn_add_exercise);
	        holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete_exercise);
	        convertView.setTag(holder);
	    } else {
	    	 holder = (ViewHolder) convertView.getTag();
	    }
	     final WorkoutItem item = getExercise(position);
	
	    // set title
	    if (holder.titleView != null) {
	    	String name = exercises.get(position).getName();
	      	holder.titleView.setText( name  );
	    }
	
	    // set image
	    if (holder.imageView != null) {
	    	// getIdentifier returns 0 when no drawable has that name, so the > 0 check skips
	    	// loading for such rows.
	    	int imageResourceId = context.getResources().getIdentifier(exercises.get(position).getImageName(), "drawable", context.getPackageName());
	    	if(imageResourceId > 0){
	    		String uri = "drawable://" + imageResourceId;
	    		imageLoader.displayImage(uri, holder.imageView);
	    	}
	    	
	    }
	   
	    if(holder.addButton!=null) {
	    	// Exactly one of the two buttons is visible per row: add when the exercise is not yet
	    	// in the workout, delete when it is.
	    	if(isChecked(item.getExIndex())) {
	    		holder.addButton.setVisibility(View.INVISIBLE);
	    	}else{
	    		holder.addButton.setVisibility(View.VISIBLE);
	    	}
	    	
	    	holder.addButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog();
					// Storing the position after show() still works, because the Ok handler reads
					// selectedPosition only when the user later taps Ok.
					selectedPosition = position;
				}
			});
	    }
	    
	   
	    if(holder.deleteButton!=null) {
	    	if(isChecked(item.getExIndex())) {
	    		holder.deleteButton.setVisibility(View.VISIBLE);
	    	}else{
	    		holder.deleteButton.setVisibility(View.INVISIBLE);
	    	}
	    	
	    	holder.deleteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletes by the exIndex of the item bound to this row; the row stays in the
					// list and only its buttons swap after the refresh.
					removeExercise(item.getExIndex());
				}
			});
	    }
	    
	    return convertView;
	}
	
	static class ViewHolder{
	    TextView titleView;
	    ImageView imageView;
	    Button addButton;
	    Button deleteButton;
	}
	
}
