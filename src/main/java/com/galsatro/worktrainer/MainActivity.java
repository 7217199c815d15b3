/*
 * Hosts the app's fragment screens in one container, along with the ad views and the action bar.
 * On first creation it sets up the image loader and the database and shows the main menu. When
 * started with id_param 101, it also puts the workouts screen on top with a back-stack entry. Back
 * and the up arrow both go through onBackPressed, which lets a fragment implementing
 * QuitDialogOwner ask before leaving, then pops fragments, and otherwise closes the activity.
 */
package com.galsatro.worktrainer;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.galsatro.worktrainer.adapter.WorkoutDatabase;
import com.galsatro.worktrainer.fragments.ExerciseFragment;
import com.galsatro.worktrainer.fragments.MainMenuFragment;
import com.galsatro.worktrainer.fragments.PlayFragment;
import com.galsatro.worktrainer.fragments.QuitDialogOwner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainActivity extends AppCompatActivity {
    /**
     * Read only when the options menu is built, so a change shows only after the menu is rebuilt;
     * when true the menu gets a Finish item.
     */
    public boolean workoutRunning = false;
    FragmentManager fragmentManager;
    PopupAdManager popupAdManager;
    View bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initialized before the first fragment is committed, so any fragment that uses the shared
        // loader finds it ready.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        WorkoutDatabase.getInstance(this);
        popupAdManager = PopupAdManager.getInstance(this);
        bannerView = findViewById(R.id.banner_ad);
        fragmentManager = getFragmentManager();
        // On recreation the fragment manager restores the screens and back stack itself, so they
        // are built here only on first creation.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new MainMenuFragment()).commit();
            // the congratulation screen's go-to-workouts button
            if (getIntent().getIntExtra("id_param", 0) == 101) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                AppUtils.setTransitionAnimation(transaction);
                transaction.replace(R.id.main_content, ExerciseFragment.newInstance("", ""));
                // The main menu was committed without a back-stack entry, so back from the
                // workouts screen pops to it.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }

    public void showDrawerIndicator() {
        if (getSupportActionBar() != null) {
            // Shows the up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showBackButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    public void showBannerAd() {
        bannerView.setVisibility(View.VISIBLE);
    }

    public void hideBannerAd() {
        bannerView.setVisibility(View.GONE);
    }

    public void showPopupAd() {
        popupAdManager.showAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (workoutRunning) {
            menu.add(R.string.finish);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Finish item is added without an id, so any item other than home opens the finish
        // dialog when a PlayFragment is on screen and is ignored otherwise.
        Fragment current = fragmentManager.findFragmentById(R.id.main_content);
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (current instanceof PlayFragment) {
            ((PlayFragment) current).showFinishDialog();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        Fragment current = fragmentManager.findFragmentById(R.id.main_content);
        if (current instanceof QuitDialogOwner) {
            ((QuitDialogOwner) current).showQuitDialog();
        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        popupAdManager.release();
        super.onDestroy();
    }
}
