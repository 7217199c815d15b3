/*
 * Shows the end-of-workout screen. onCreate reads the workout id and title from the launching
 * intent, starts loading a bundled sound that plays once loaded, and swaps the header and message
 * text for ids 100 and 101. Every button routes through onClick, which closes the screen, restarts
 * the same workout in PlayActivity, or returns to MainActivity, and then shows an ad through the
 * PopupAdManager instance fetched in onCreate. onDestroy releases both the sound pool and that
 * manager.
 */
package com.galsatro.worktrainer;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CongratulationActivity extends AppCompatActivity implements View.OnClickListener {

    private int workoutId;
    private String workoutTitle;
    private PopupAdManager adManager;

    private SoundPool soundPool;
    /**
     * Passed as both left and right volume to SoundPool.play, where the int 1 widens to 1.0f, the
     * maximum.
     */
    int volume = 1;
    int soundId;


    public void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        // Every listed button ends this activity, but the ad call below still runs afterwards,
        // because finish() only schedules the close.
        switch (v.getId()) {
            case R.id.btnFinish:
                finish();
                break;
            case R.id.btnRepeat:
                Intent intent = new Intent(CongratulationActivity.this, PlayActivity.class);
                // Forwards the same id and title this screen received, so PlayActivity runs the
                // same workout again.
                intent.putExtra("id_param", this.workoutId);
                intent.putExtra("title_param", this.workoutTitle);
                startActivity(intent);
                finish();
                break;

            case R.id.btn_go_workouts:
                Intent intentA = new Intent(CongratulationActivity.this, MainActivity.class);
                intentA.putExtra("id_param", 101);
                // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities
                // above it, instead of stacking a new copy.
                intentA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentA);
                finish();
                break;
            case R.id.btnDone:
                finish();
                break;
        }

        adManager.showAd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setupActionBar();
        setContentView(R.layout.activity_congratulation);

        // Allows up to 10 simultaneous streams on the music stream; the last argument is the
        // sample-rate quality, 0 being the default.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        soundId = soundPool.load(this, R.raw.congratulation_sound, 1);
        // load() is asynchronous, so playback waits for this callback rather than calling play()
        // right after load().
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(soundId, volume, volume, 1, 0, 1f);
            }
        });

        // Falls back to 0 when the extra is absent, which matches neither special case below.
        this.workoutId = getIntent().getIntExtra("id_param", 0);
        this.workoutTitle = getIntent().getStringExtra("title_param");
        setTitle(R.string.complete_workout);

        Button btnFinish = (Button) findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(this);

        Button btnRepeat = (Button) findViewById(R.id.btnRepeat);
        btnRepeat.setOnClickListener(this);

        Button btnGoWorkouts = (Button) findViewById(R.id.btn_go_workouts);
        btnGoWorkouts.setOnClickListener(this);

        FloatingActionButton btnDone = (FloatingActionButton) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);

        TextView txtTitle = (TextView) findViewById(R.id.txtHeader);
        txtTitle.setText(R.string.complete_workout);

        TextView txtMessage = (TextView) findViewById(R.id.txt_complete_message);
        txtMessage.setText(R.string.complete_workout_message);

        // Id 100 keeps the default title but shows the stretching message. Id 101 also replaces
        // the header and the window title with the warm-up strings.
        if(this.workoutId == 100){
            btnGoWorkouts.setVisibility(View.VISIBLE);
            txtMessage.setText(R.string.complete_stretching_message);
        }

        if(this.workoutId == 101){
            btnGoWorkouts.setVisibility(View.VISIBLE);
            txtTitle.setText(R.string.complete_warmup);
            txtMessage.setText(R.string.complete_warmup_message);
            setTitle(R.string.complete_warmup);
        }

        // Set last in onCreate, but before any click can reach onClick, which relies on it being
        // non-null.
        adManager = PopupAdManager.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the pool also cancels any sound still loading, so it never plays.
        soundPool.release();
        adManager.release();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
