/*
 * Home menu: a list of icons and labels that opens one top-level screen per row. onCreate builds a
 * MainAdapter from a string array and a matching drawable array. The click handler maps the row
 * position to a fragment, clears the back stack and replaces the main content with it. It skips
 * all of this when the main content already shows a fragment of the same class.
 */
package com.galsatro.worktrainer.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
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
public class MainMenuFragment extends Fragment {
    MainActivity activity;
    MainAdapter adapter;
    ListView listView;
    FragmentManager fragmentManager;
    public MainMenuFragment(){}


    public static MainMenuFragment newInstance(String title, String description) {
        MainMenuFragment fragment = new MainMenuFragment();
        Bundle args = new Bundle();
        args.putString("param1", title);
        args.putString("param2", description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (MainActivity) getActivity();
        fragmentManager = activity.getFragmentManager();
        String[] mainFragmentStrings = activity.getResources().getStringArray(R.array.list_main_fragment);
        // Icon ids are read by index, and an entry without a resource gives -1.
        TypedArray imagesArray = getResources().obtainTypedArray(R.array.list_drawable_mainfragment);
        int[] icons = new int[imagesArray.length()];
        for (int i=0; i<imagesArray.length(); i++){
            icons[i] = imagesArray.getResourceId(i, -1);
        }
        // Recycling releases the TypedArray once the ids are copied.
        imagesArray.recycle();

        adapter = new MainAdapter(activity,R.layout.item_listview_main,mainFragmentStrings,icons);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        listView = (ListView) v.findViewById(R.id.main_fragment_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Fragment f = null;
                // Rows map by position: 0 categories, 1 ExerciseFragment, 2 warm-up, 3 stretching,
                // 4 favorites; any other row does nothing. Warm-up and stretching share
                // StretchingFragment and differ only by title and by the ids 101 and 100.
                switch (i){
                    case 0 :
                        f = new CategoriesFragment();
                        break;
                    case 1 :
                        f = ExerciseFragment.newInstance("","");
                        break;
                    case 2 :
                        f = StretchingFragment.newInstance(activity.getString(R.string.warm_up),101);
                        break;
                    case 3 :
                        f = StretchingFragment.newInstance(activity.getString(R.string.stretching),100);
                        break;
                    case 4 :
                        f = FavoritesFragment.newInstance(activity.getString(R.string.favorites),"");
                        break;
                    default:
                        f = null;
                        break;
                }
                Fragment currentF = fragmentManager.findFragmentById(R.id.main_content);

                // The comparison is by class, not instance, so while a StretchingFragment is
                // showing, tapping either the warm-up or the stretching row does nothing.
                // Otherwise one popBackStack per entry empties the stack, so the new screen ends
                // up one entry above the root. Example: with 3 entries, 3 pops are queued before
                // the replace.
                if (f != null && !f.getClass().equals(currentF.getClass())){
                    for (int j=0; j< fragmentManager.getBackStackEntryCount(); j++){
                        fragmentManager.popBackStack();
                    }
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    AppUtils.setTransitionAnimation(transaction);
                    transaction.replace(R.id.main_content, f);
                    transaction.addToBackStack(null);
                    // Allowing state loss lets a tap made just before pausing still navigate.
                    transaction.commitAllowingStateLoss();

                }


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
        // Runs each time the home screen returns: it restores the home title and the back button
        // and shows the banner that ExerciseListFragment hides.
        activity.setTitle(activity.getString(R.string.home));
        activity.showBackButton();
        activity.showBannerAd();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
