/*
 * Shows the full exercise list with an A-to-Z fast-scroll index, a favorite toggle on each row and
 * an add button that opens a dialog asking for a rest value. The SectionIndexer methods map the 27
 * section labels, "#" then A to Z, to the first row whose name starts with that letter. Tapping
 * add stores the row in pendingPosition and shows one dialog built in the constructor; the handler
 * on its "Ok" button reads the typed rest and adds that row's exIndex through addExercise. The
 * favorite toggle writes to the database and to the WorkoutItem together, so a rebound row shows
 * the same state.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.WorkoutItem;

import java.util.ArrayList;

public class AlphabetIndexAdapter extends BaseAdapter 
													implements SectionIndexer {
	
    Context context;
    int layoutResId;
    WorkoutDatabase database;
    ArrayList<WorkoutItem> exercises;
    ArrayList<WorkoutItem> exerciseCopy;
    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;
	private int workoutId = -1;
	private int pendingPosition;
	
    ImageLoader imageLoader;
    
	/**
	 * Section order: index 0 is "#" and indexes 1 to 26 are A to Z; getPositionForSection uses the
	 * section number as an index into this string.
	 */
	private static String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	    
	    public String[] getSectionLabels()
	    {
	        // Builds one single-character label per alphabet character, 27 in all, as a new array
	        // on each call.
	        String[] sections = new String[alphabet.length()];
	        for (int i=0; i < alphabet.length(); i++)
	            sections[i] = ""+alphabet.charAt(i);
	        return sections;
	    }
	
	    public void onPositionSelected(int exIndex) {
	    }
	    
	    public void addExercise(int exIndex,int rest) {
	    	// Passes 10 in the argument slot where AddExerciseAdapter passes its timeBreak, and
	    	// does not refresh the list afterwards.
	    	database.addExerciseToWorkout(workoutId,exIndex,10,rest);
	    }
	    
	    public void showError(String msg) {
	    }
	    
	    public AlphabetIndexAdapter(Context context, int layoutResId, ArrayList<WorkoutItem> exercises,WorkoutDatabase database) {
		    this.context = context;
		    this.database = database;
		    this.layoutResId = layoutResId;
		    this.exercises = new ArrayList<WorkoutItem>();
		    this.exercises.addAll(exercises);
		    this.exerciseCopy = new ArrayList<WorkoutItem>();
		    this.exerciseCopy.addAll(exercises);
		    // The dialog is built once and shared by all rows; pendingPosition tells it which row
		    // to act on.
		    buildDialog();
		    imageLoader = ImageLoader.getInstance();
    }
    
    public void buildDialog() {
    	dialogBuilder = new AlertDialog.Builder(context);
	    dialogBuilder.setTitle(R.string.add_workout);
	    View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_add_exercise, null);
	    dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
			}
		});
	    dialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                    // Blank or whitespace-only text goes to showError instead of adding; as a
                    // builder button, this handler's dialog is dismissed after it runs in either
                    // case.
                    String addTimeBreak = ((EditText)convertView.findViewById(R.id.edit_time)).getText().toString();
                    if(addTimeBreak.trim().length() == 0){
                            showError("time break can not be blank");
                    }else{
                            int rest = Integer.valueOf(addTimeBreak);
                            // getItem returns Object, so the cast recovers the WorkoutItem for the
                            // row saved in pendingPosition.
                            addExercise(((WorkoutItem) getItem(pendingPosition)).getExIndex(), rest);
                    }
            }
	    });
	    dialogBuilder.setView(convertView);
	    dialog = dialogBuilder.create();
	    dialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
    }
    
    public void showDialog() {
    	if(!dialog.isShowing()){
            dialog.show();
    	}
    }
    
    @Override
	public int getCount() {
	    return exercises.size();
	}
	
	@Override
	public Object getItem(int position) {
	    return exercises.get(position);
	}
	
	@Override
	public long getItemId(int position) {
	    return 0;
	}
	
	@Override
	public int getPositionForSection(int section)
    {
        // Linear scan for the first row whose name, upper-cased, begins with the section's
        // character. For example, section 2 is "B", so the result is the first row in list order
        // whose name starts with B. If no row matches, including "#" when no name starts with it,
        // the result is 0.
        for (int i = 0; i < getCount(); i++)
        {
        	if(exercises.get(i).getName().toUpperCase().charAt(0) == alphabet.charAt(section))return i;
        }
        return 0;
    }
 
    @Override
    public int getSectionForPosition(int position)
    {
        // Always 0, so every row reports the first section.
        return 0;
    }
 
    @Override
    public Object[] getSections()
    {
        return getSectionLabels();
    }
    
	
	
	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    if (convertView == null) {
	        holder = new ViewHolder();
	        LayoutInflater inflater = LayoutInflater.from(context);
	        convertView = inflater.inflate(layoutResId, parent, false);
	        holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
	        holder.imageView = (ImageView) convertView.findViewById(R.id.image);
	        holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
	        holder.addButton = (Button) convertView.findViewById(R.id.btn_add_exercise);
	        holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete_exercise);
	        convertView.setTag(holder);
	    } else {
	    	 holder = (ViewHolder) convertView.getTag();
	    }
	     final WorkoutItem item = (WorkoutItem) getItem(i);
	
	    // set title
	    if (holder.titleView != null) {
	    	String name = exercises.get(i).getName();
	      	holder.titleView.setText( name  );
	    }
	
	    // set image
	    if (holder.imageView != null) {
	    	int imageResourceId = context.getResources().getIdentifier(exercises.get(i).getImageName(), "drawable", context.getPackageName());
	    	if(imageResourceId >0){
	    		String uri = "drawable://" + imageResourceId;
	    		imageLoader.displayImage(uri, holder.imageView);
	    	}
	    	
	    }
	   
	    if(holder.addButton!=null) {
	    	holder.addButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the row before showing the dialog so the dialog's handler knows which
					// exercise to add.
					pendingPosition = i;
					showDialog();
				}
			});
	    }
	    
	   
	    if(holder.deleteButton!=null) {
	    	holder.deleteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes this row's exIndex to onPositionSelected instead of deleting it here.
					onPositionSelected(item.getExIndex());
				}
			});
	    }
	    

	    // set checkbox
	    if (holder.checkBox != null) {
	        final ImageView checkBoxView = holder.checkBox;
	        // A value of 1 means favorite; any other value shows the box unselected.
	        int isFavoriteInt = item.getFavorite();
	        final int exerciseId = item.getId();
	        // set checked value from the item's favorite flag
	        if(isFavoriteInt == 1) {
	        	checkBoxView.setSelected(true);
	        }else{
	        	checkBoxView.setSelected(false);
	        }
	        
		    
		    checkBoxView.setOnClickListener(new View.OnClickListener() {
		    	
		    	@Override
		    	public void onClick(View v) {
		    		// The view's selected state decides which way to toggle; each branch updates
		    		// the database, the item and the view so all three agree.
		    		if(!checkBoxView.isSelected()) {
		    			database.setExerciseFavorite(exerciseId,1);
			        	item.setFavorite(1);
			        	checkBoxView.setSelected(true);
		    		}else{
		    			database.setExerciseFavorite(exerciseId,0);
			        	item.setFavorite(0);
			        	checkBoxView.setSelected(false);
		    		}
		    	}
		    	
		    });
	    }
	    return convertView;
	}
	
	static class ViewHolder{
	    TextView titleView;
	    ImageView imageView;
	    ImageView checkBox;
	    Button addButton;
	    Button deleteButton;
	}
	
}
