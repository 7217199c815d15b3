/*
 * Shows one exercise. onCreate reads its id from the "param2" extra, loads the record from the
 * WorkoutDatabase singleton, and uses it to fill the title and description. The matching raw video
 * then plays in a loop. onResume calls start() again, so playback resumes when the user returns.
 */
package com.galsatro.worktrainer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatro.worktrainer.UI.MutedVideoView;
import com.galsatro.worktrainer.adapter.WorkoutDatabase;

public class ExerciseActivity extends AppCompatActivity {

    MutedVideoView videoView;
    ImageView playButton;
    TextView descriptionView;

    int savedPosition = 0;

    private int exerciseId;
    private WorkoutItem exercise;
    private WorkoutDatabase workoutDatabase;

    public void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, exerciseId keeps the field default 0, and getInt also returns 0 when
            // the key is absent.
            this.exerciseId = bundle.getInt("param2");
        }

        setupActionBar();

        workoutDatabase = WorkoutDatabase.getInstance(this);
        exercise = workoutDatabase.getExercise(this.exerciseId);
        // The lookup happens before setContentView, and its result is used directly here for the
        // title.
        setTitle(exercise.getName());

        setContentView(R.layout.activity_exercise);

        videoView = (MutedVideoView) findViewById(R.id.videoview);
        videoView.setVisibility(View.VISIBLE);
        videoView.setMediaController(null);

        // Videos are bundled as raw resources named "g" + the exercise's image name
        int videoID = getResources().getIdentifier("g" + exercise.getImageName(), "raw", getPackageName());
        Log.d("ufo", "videoid = " + videoID + " videoname = " + exercise.getImageName());
        String path = "android.resource://" + getPackageName() + "/" + videoID;
        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set only here because the MediaPlayer is available only once the
                // video is prepared.
                mp.setLooping(true);
            }
        });
        // Draws the video surface above the window's other content.
        videoView.setZOrderOnTop(true);
        videoView.start();

        playButton = (ImageView) findViewById(R.id.btn_video_play);

        descriptionView = (TextView) findViewById(R.id.txt_exercise_description);
        descriptionView.setText(exercise.getDescription());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so start() is called a second time on first
        // display.
        if (videoView != null) {
            videoView.start();
        }
    }
}
