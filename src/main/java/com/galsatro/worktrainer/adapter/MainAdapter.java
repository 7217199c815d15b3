/*
 * Builds the home-screen rows from parallel arrays of titles and drawable ids, each row with a
 * description and a button. Positions 0 and 1 are special: their descriptions come from fixed
 * string resources, and their buttons open the categories screen and the exercise screen
 * respectively. The button replaces the fragment in R.id.main_content, after popping the back
 * stack, only when the target's class differs from the fragment already shown there.
 */
package com.galsatro.worktrainer.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsatro.worktrainer.AppUtils;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.fragments.CategoriesFragment;
import com.galsatro.worktrainer.fragments.ExerciseFragment;

public class MainAdapter extends BaseAdapter{
	  ImageLoader imageLoader;
	    private Context context;
	    private int layoutId;
	    private String[] titles;
	    /**
	     * Matched to titles by index, so it must be at least as long as titles; -1 marks a row
	     * with no image.
	     */
	    private int[] imageIds;

	    public MainAdapter(Context context, int layoutId, String[] titles, int[] imageIds) {
	        this.context = context;
	        this.layoutId = layoutId;
	        this.titles = titles;
	        this.imageIds = imageIds;
	        imageLoader = ImageLoader.getInstance();
	    }

	    @Override
	    public int getCount() {
	        // The row count follows titles only, and imageIds is indexed with the same positions.
	        return titles.length;
	    }

	    @Override
	    public Object getItem(int position) {
	        return titles[position];
	    }

	    @Override
	    public long getItemId(int position) {
	        return 0;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        View rowView;
	        if (convertView == null) {
	            LayoutInflater inflater = LayoutInflater.from(context);
	            rowView = inflater.inflate(layoutId, parent, false);
	        } else {
	            rowView = convertView;
	        }

	        // set text
	        TextView textView = (TextView) rowView.findViewById(R.id.txt_title);
	        textView.setText((String) getItem(position));

	        // set image
	        ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
	        // A -1 entry skips image loading for that row.
	        if (imageView != null && imageIds[position] != -1) {
	        	String uri = "drawable://" + imageIds[position];
	            imageLoader.displayImage(uri, imageView);
	        }
	        
	        // set description
	        TextView descriptionView = (TextView) rowView.findViewById(R.id.item_main_description);
	        if (descriptionView != null) {
	            // Only positions 0 and 1 get a description here; any other row keeps whatever text
	            // its layout or recycled view already held.
	            if (position == 0) {
	                descriptionView.setText(R.string.description_exercise_main);
	            }
	            if (position == 1) {
	                descriptionView.setText(R.string.description_workout_main);
	            }
	        }
	        
	        
	        Button button = (Button) rowView.findViewById(R.id.item_main_button);
	        if (button != null) {
	            button.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                	Fragment fragment = null;
	                	
	                	// Positions other than 0 and 1 leave fragment null, so tapping their
	                	// button does nothing.
	                	if(position == 0){
	                		fragment = new CategoriesFragment();
	                	}
	                	
	                	if(position == 1){
	                		fragment = ExerciseFragment.newInstance("","");
	                	}
	                	
	                    FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
	                    // Fetches the fragment now in main_content so its class can be compared;
	                    // for example, tapping row 0 while a CategoriesFragment is shown does
	                    // nothing.
	                    Fragment fragmentByTag = fragmentManager.findFragmentById(R.id.main_content);
	                    if (fragment != null && !fragment.getClass().equals(fragmentByTag.getClass())) {
	                        // When a fragment replaces another, clear all the backstack
	                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
	                            // popBackStack is asynchronous, so getBackStackEntryCount does not
	                            // change during the loop and one pop is queued for each entry.
	                            fragmentManager.popBackStack();
	                        }
	                        // Prepare a fragment transition
	                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	                        AppUtils.setTransitionAnimation(fragmentTransaction);
	                        // Replace the current fragment
	                        fragmentTransaction.replace(R.id.main_content, fragment);
	                        // The replacement itself goes onto the back stack, so Back undoes this
	                        // swap.
	                        fragmentTransaction.addToBackStack(null);
	                        // commitAllowingStateLoss lets the commit proceed even after the
	                        // activity has saved its state, but the change may then be lost when
	                        // that state is restored.
	                        fragmentTransaction.commitAllowingStateLoss();
	                    }
	                }
	            });
	        }
	        return rowView;
	    }
	}
