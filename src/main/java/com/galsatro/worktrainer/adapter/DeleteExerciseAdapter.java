/*
 * Lists the exercises in one workout and removes one after a confirmation dialog. A row's delete
 * button stores its position in pendingPosition and shows the single dialog built in the
 * constructor. Ok calls removeExercise, which deletes the exercise from the workout in
 * WorkoutDatabase by exIndex, removes the row from the list and refreshes. The adapter keeps the
 * caller's list object itself rather than a copy, so removals here also change the caller's list;
 * setExercises swaps in a different list.
 */
package com.galsatro.worktrainer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.WorkoutItem;

import java.util.ArrayList;

public class DeleteExerciseAdapter extends BaseAdapter {
	
    Context context;
    int layoutResId;
    WorkoutDatabase database;
    ArrayList<WorkoutItem> exercises;
    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;
	private int workoutId = -1;
	
    ImageLoader imageLoader;
    int timeBreak;
    private int pendingPosition;
    	
	public DeleteExerciseAdapter(Context context, int layoutResId, ArrayList<WorkoutItem> exercises,WorkoutDatabase database,int workoutId,int timeBreak) {
		    this.context = context;
		    this.database = database;
		    this.layoutResId = layoutResId;
		    this.exercises = exercises;
		    this.workoutId = workoutId;
		    this.timeBreak = timeBreak;
		    buildDialog();
		    imageLoader = ImageLoader.getInstance();
    }
    
    public WorkoutItem getExercise(int position) {
    	return exercises.get(position);
    }
    
    public void buildDialog() {
    	dialogBuilder = new AlertDialog.Builder(context);
	    dialogBuilder.setTitle(R.string.alert_delete_exercise);
	  
	    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
			}
		});
	    dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                    // Uses the position saved by the row's delete button when the dialog was
                    // opened.
                    removeExercise(pendingPosition);      
            }
	    });
	    
	    dialog = dialogBuilder.create();
	    dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});  
    }
    
    /**
     * Replaces the whole list and redraws; a pendingPosition saved earlier still holds an index
     * that referred to the old list.
     */
    public void setExercises(ArrayList<WorkoutItem> exercises) {
    	this.exercises = exercises;
    	notifyDataSetChanged();
    }
    
    public void showDialog() {
    	// Guards against calling show on a dialog that is already on screen.
    	if(!dialog.isShowing()){
            dialog.show();
    	}
    }
    
    public void removeExercise(int position) {
    	// Reads the item first so its exIndex is available for the database delete before the row
    	// leaves the list.
    	WorkoutItem item = getExercise(position);
    	database.deleteExerciseFromWorkout(item.getExIndex(),workoutId);
    	exercises.remove(pendingPosition);
    	// Rebinds the rows so the removed exercise disappears and the positions below it shift up
    	// by one.
    	notifyDataSetChanged();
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
	    	int imageResourceId = context.getResources().getIdentifier(item.getImageName(), "drawable", context.getPackageName());
	    	// getIdentifier returns 0 when the image name matches no drawable, and then no image
	    	// is loaded.
	    	if(imageResourceId > 0){
	    		String uri = "drawable://" + imageResourceId;
	    		imageLoader.displayImage(uri, holder.imageView);
	    	}
	    }
	
	    if(holder.deleteButton!=null) {
	    	holder.deleteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Records which row to delete before the confirmation dialog is shown.
					pendingPosition = position;
					showDialog();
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
