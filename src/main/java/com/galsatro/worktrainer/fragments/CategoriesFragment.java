/*
 * Lists exercise categories with an icon each and opens an ExerciseListFragment for the tapped
 * one. onCreate pairs the category name array with the icon array, appends " Exercises" to each
 * name and builds a MainAdapter. The click handler then passes the altered name as the list title
 * and the row position plus one as the category id.
 */
package com.galsatro.worktrainer.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galsatro.worktrainer.AppUtils;
import com.galsatro.worktrainer.MainActivity;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.adapter.MainAdapter;

/**
 * A simple {@link Fragment} subclass.
 */
public class CategoriesFragment extends Fragment{
    ListView listView;
    int[] categoryIcons;
    MainAdapter adapter;
    MainActivity activity;
    String[] categoryNames;
    FragmentManager fragmentManager;
    public CategoriesFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        activity.showDrawerIndicator();

        categoryNames = activity.getResources().getStringArray(R.array.list_categories_exercise);
        TypedArray iconArray = activity.getResources().obtainTypedArray(R.array.list_categories_exercies_drawable);
        categoryIcons = new int[iconArray.length()];

        // The loop runs over the icon array's length and indexes the names with the same i, so the
        // two arrays are expected to line up entry for entry.
        for (int i=0;i<iconArray.length();i++){
            int id = iconArray.getResourceId(i, -1);
            // A missing icon entry returns -1 here, and its slot keeps the array's default 0.
            if (id > 0){
                categoryIcons[i] = id;
            }
            // Example: a name "X" becomes "X Exercises", which later shows as the exercise list's
            // title.
            categoryNames[i] = categoryNames[i] + " Exercises";
        }
        // The TypedArray must be recycled after use, and the ids have already been copied out at
        // this point.
        iconArray.recycle();
        adapter = new MainAdapter(activity,R.layout.item_list_image,categoryNames,categoryIcons);
        fragmentManager = activity.getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);
        listView = (ListView) v.findViewById(R.id.list_categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Category ids start at 1, so the first row (i = 0) asks for category 1. Passing
                // item_exercise makes ExerciseListFragment use its alphabet-index adapter.
                ExerciseListFragment f = ExerciseListFragment.newInstance(categoryNames[i], i+1, R.layout.item_exercise);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                AppUtils.setTransitionAnimation(transaction);
                transaction.replace(R.id.main_content, f);
                transaction.addToBackStack(null);
                // Commits even if the activity state is already saved, so a tap just before
                // pausing still navigates.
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
        // Shows the banner again, which ExerciseListFragment hides in its own onResume.
        activity.showBannerAd();
        activity.setTitle(R.string.exercises);
    }

}
