/*
 * Lists the exercises marked as favorites and opens a PlayFragment for the tapped one. onCreate
 * reads the screen title from the first argument and loads the favorites once from the database
 * into an AlphabetIndexAdapter. onCreateView attaches that adapter to a fast-scrolling list, and
 * onResume sets the title.
 */
package com.galsatro.worktrainer.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galsatro.worktrainer.AppUtils;
import com.galsatro.worktrainer.MainActivity;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.WorkoutItem;
import com.galsatro.worktrainer.adapter.AlphabetIndexAdapter;
import com.galsatro.worktrainer.adapter.WorkoutDatabase;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FavoritesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FavoritesFragment extends Fragment {
    /**
     * Only the first key is read, as the title; MainMenuFragment passes an empty string for the
     * second.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String title;
    WorkoutDatabase database;
    AlphabetIndexAdapter adapter;
    MainActivity activity;
    ArrayList<WorkoutItem> favorites;
    ListView listView;
    FragmentManager fragmentManager;



    public FavoritesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FavoritesFragment.
     */
    public static FavoritesFragment newInstance(String param1, String param2) {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        // Arguments are read without a null check, so instances have to come from newInstance.
        title = getArguments().getString(ARG_PARAM1);
        activity.showDrawerIndicator();
        database = WorkoutDatabase.getInstance(activity);
        // Loaded only in onCreate, so when the view is rebuilt after the back stack pops, it shows
        // this same snapshot.
        favorites = database.getFavoriteExercises();
        adapter = new AlphabetIndexAdapter(activity, R.layout.item_list_image,favorites,database);
        fragmentManager = activity.getFragmentManager();




    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_favorites, container, false);
        listView = (ListView) v.findViewById(R.id.list_favorite);
        listView.setAdapter(adapter);
        // Fast scroll gives long lists a draggable thumb.
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same list the adapter holds, so position i picks the tapped exercise;
                // PlayFragment gets its name and id.
                WorkoutItem exercise = favorites.get(i);
                PlayFragment f = PlayFragment.newInstance(exercise.getName(), exercise.getId());
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                AppUtils.setTransitionAnimation(transaction);
                transaction.replace(R.id.main_content, f);
                transaction.addToBackStack(null);
                // A plain commit, unlike the commitAllowingStateLoss used by the other screens, so
                // it throws if the activity state has already been saved.
                transaction.commit();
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
        activity.setTitle(title);
    }

}
