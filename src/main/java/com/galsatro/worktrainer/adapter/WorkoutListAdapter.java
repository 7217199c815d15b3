/*
 * Lists saved workouts, each row with an image, an edit button and a delete button that asks for
 * confirmation first. Delete stores the row's position in pendingPosition and shows the dialog
 * built once in the constructor. The dialog's OK handler calls removeWorkout, which deletes the
 * workout by id from WorkoutDatabase, removes it from the list and refreshes. The adapter holds
 * the caller's list object itself, so removals are visible to the caller.
 */
package com.galsatro.worktrainer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.galsatro.worktrainer.Workout;

import java.util.ArrayList;

public class WorkoutListAdapter extends BaseAdapter {

    WorkoutDatabase database;
    ArrayList<Workout> workouts;
    Context context;
    int layoutResId;
    private int pendingPosition;
    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;
    ImageLoader imageLoader;

    public WorkoutListAdapter(Context context, WorkoutDatabase database,
            ArrayList<Workout> workouts, int layoutResId) {
        this.context = context;
        this.database = database;
        this.workouts = workouts;
        this.layoutResId = layoutResId;
        buildDialog();
        imageLoader = ImageLoader.getInstance();
    }

    public Workout getWorkout(int position) {
        return workouts.get(position);
    }

    public void buildDialog() {
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.alert_delete_workout);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Acts on the row whose delete button opened the dialog.
                removeWorkout(pendingPosition);
            }

        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = dialogBuilder.create();
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller has to trigger a refresh
     * before the new rows appear.
     */
    public void setWorkouts(ArrayList<Workout> workouts) {
        this.workouts = workouts;
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void removeWorkout(int position) {
        // Reads the id before removing, because afterwards this position refers to the next
        // workout.
        int id = workouts.get(position).getId();
        database.deleteMyWorkout(id);
        // Removes from the same list that getCount reads, so the count and the rows stay in step
        // for the refresh.
        workouts.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return workouts.size();
    }

    @Override
    public Object getItem(int position) {
        return getWorkout(position);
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
            // text view
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.txt_title);
            // image view
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);

            holder.editButton = (Button) convertView
                    .findViewById(R.id.btn_edit_workout);

            holder.deleteButton = (Button) convertView
                    .findViewById(R.id.btn_delete_workout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Unlike the button fields, titleView and imageView are used without null checks, so the
        // row layout must contain txt_title and image.
        Workout workout = workouts.get(position);
        // set title
        holder.titleView.setText(workout.getName());
        // set image
        int imageResourceId = context.getResources().getIdentifier(
                workout.getImageName(), "drawable", context.getPackageName());
        // getIdentifier returns 0 for an unknown drawable name, and then no image is loaded.
        if (imageResourceId > 0) {
            String uri = "drawable://" + imageResourceId;
            imageLoader.displayImage(uri, holder.imageView);
        }

        if (holder.editButton != null) {
            holder.editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        if (holder.deleteButton != null) {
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

    static class ViewHolder {
        TextView titleView;
        ImageView imageView;
        Button editButton;
        Button deleteButton;
    }

}
