/*
 * Runs a timed workout session: it loads the exercises for the workout id passed in the intent,
 * then alternates a break countdown and an exercise countdown for each item until the last one
 * ends. startExercise shows the break layout and starts a java.util.Timer that ticks once per
 * second; at zero it hands over to showExercise, which shows the play layout and starts a second
 * timer that calls nextExercise at zero. nextExercise either advances the index and loops back to
 * startExercise or calls finishWorkout. Both timers run on background threads and share paused,
 * inBreak, countdownSeconds and exerciseSeconds with the UI thread, sending view updates through
 * runOnUiThread. onCreate must load the exercises and build the dialogs, sound and speech before
 * initViews, because initViews starts the first break at once.
 */
package com.galsatro.worktrainer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatro.worktrainer.UI.MutedVideoView;
import com.galsatro.worktrainer.adapter.WorkoutDatabase;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PlayActivity extends AppCompatActivity {
    private String workoutTitle;
    private int workoutId;
    private SoundPool soundPool;
    int tickSoundId;
    /**
     * Seconds left in the current break: ten before the first exercise, otherwise the item's break
     * time, decremented by the break timer thread.
     */
    int countdownSeconds = 10;
    /**
     * Seconds left in the current exercise, seeded from the item's time in startExercise so
     * showExercise can display the full value before the exercise timer starts counting it down.
     */
    int exerciseSeconds;
    /**
     * While true, each exercise-timer tick only lowers startDelay instead of the exercise count,
     * which gives one tick of lead-in before the first exercise and two before later ones.
     */
    boolean inStartDelay = false;
    int startDelay;
    /**
     * Selects the ready text and the fixed ten-second countdown in startExercise and the opening
     * announcement in showExercise; showExercise clears it once the first exercise is on screen.
     */
    boolean firstExercise = false;
    Timer exerciseTimer;
    Timer breakTimer;
    ArrayList<WorkoutItem> exercises;
    WorkoutItem currentExercise;
    int exerciseIndex;
    TextToSpeech tts;
    private String pendingText = "";
    private String pendingLabel = "";
    /**
     * Both timers check this on every tick and do nothing while it is true, so the break and
     * exercise counts hold their values while paused.
     */
    private boolean paused = false;
    /**
     * Pause state saved when the exit dialog opens and restored when it is dismissed, so opening
     * and cancelling that dialog does not unpause a session the user had already paused.
     */
    private boolean pausedBeforeDialog = false;
    /**
     * True from startExercise until the break reaches zero or is skipped; it routes
     * updateCountdown to the break views and stops resumePlayback from starting the exercise
     * video.
     */
    private boolean inBreak = false;
    PopupAdManager adManager;
    private ImageView playIcon;
    /**
     * Passed as both left and right volume to SoundPool.play, whose volumes run from 0.0 to 1.0,
     * so 1 plays the tick at full volume.
     */
    int soundVolume = 1;

    public WorkoutDatabase database;
    TextView exerciseNameText;
    TextView exerciseDescriptionText;
    TextView indexText;
    TextView nextExerciseText;
    MutedVideoView videoView;
    FrameLayout videoPlaceholder;
    MutedVideoView nextVideoView;
    FloatingActionButton nextButton;
    Button playButton;
    TextView breakDescriptionText;
    Button skipButton;
    RelativeLayout playView;
    RelativeLayout breakLayout;
    ProgressBar progressBar;
    TextView breakTimerText;
    TextView timeText;
    AlertDialog completeWorkoutDialog;
    AlertDialog.Builder completeWorkoutDialogBuilder;
    AlertDialog.Builder completeWarmupDialogBuilder;
    AlertDialog completeWarmupDialog;
    AlertDialog finishDialog;
    AlertDialog.Builder finishDialogBuilder;
    AlertDialog exitDialog;
    AlertDialog.Builder exitDialogBuilder;

    /**
     * During a break, writes the count to the progress bar and break text; otherwise formats it as
     * a fixed "00:" prefix with single digits zero-padded, e.g. 7 becomes "00:07" and 42 becomes
     * "00:42". No minutes part is computed from the value.
     */
    public void updateCountdown(int seconds) {
        if (this.inBreak) {
            this.progressBar.setProgress(seconds);
            this.breakTimerText.setText("" + seconds);
            return;
        }
        if (seconds < 10) {
            this.timeText.setText("00:0" + seconds);
        } else {
            this.timeText.setText("00:" + seconds);
        }
    }

    public void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }

    public void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Inflates the layout, binds every view, starts the first break and then wires the listeners.
     * The exercise list must hold at least one item, because startExercise reads index 0 without a
     * check.
     */
    public void initViews() {

        setContentView(R.layout.activity_play);
        this.playView = (RelativeLayout) findViewById(R.id.play_view);
        this.breakLayout = (RelativeLayout) findViewById(R.id.time_break_layout);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar_timer);
        this.breakTimerText = (TextView) findViewById(R.id.txt_break_timer);
        this.skipButton = (Button) findViewById(R.id.btn_skip);
        this.breakDescriptionText = (TextView) findViewById(R.id.txt_break_description);
        this.indexText = (TextView) findViewById(R.id.txt_index_workout);
        this.nextExerciseText = (TextView) findViewById(R.id.txt_next_exercise);
        this.nextVideoView = (MutedVideoView) findViewById(R.id.videoview_next);
        this.exerciseNameText = (TextView) findViewById(R.id.txt_exercise_name);
        this.exerciseDescriptionText = (TextView) findViewById(R.id.txt_exercise_description);
        this.videoView = (MutedVideoView) findViewById(R.id.videoview);
        this.videoPlaceholder = (FrameLayout) findViewById(R.id.video_placeholder);
        this.playIcon = (ImageView) findViewById(R.id.btn_video_play);
        this.nextButton = (FloatingActionButton) findViewById(R.id.btn_next);
        this.playButton = (Button) findViewById(R.id.btn_play);
        this.timeText = (TextView) findViewById(R.id.txt_time);

        // Set before startExercise so the first exercise gets the ready countdown and one silent
        // lead-in tick once it is shown.
        startDelay = 1;
        inStartDelay = true;
        firstExercise = true;
        startExercise();
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d("ufo", "ontouch videoView.isPlaying = " +videoView.isPlaying());
                // Tapping the video toggles playback. Returning false leaves the touch event
                // unconsumed.
                if(videoView.isPlaying()){
                    pausePlayback();
                }
                else{
                    resumePlayback();
                }
                return false;
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextExercise();
            }
        });
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!paused) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
            }
        });
        this.skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skipping cancels the break timer and clears inBreak before showExercise, so the
                // exercise count is written to timeText and resumePlayback starts the video.
                if (breakTimer != null) {
                    breakTimer.cancel();
                }
                inBreak = false;
                showExercise();
            }
        });
    }

    /**
     * Begins the break that comes before the item at exerciseIndex: it fills in the break texts,
     * speaks a prompt, previews the upcoming video, resets the progress bar and replaces any
     * running timer with a new break timer.
     */
    public void startExercise() {

        inBreak = true;
        currentExercise = exercises.get(exerciseIndex);
        exerciseSeconds = currentExercise.getTime();
        if (firstExercise) {
            countdownSeconds = 10;
            this.breakDescriptionText.setText(getString(R.string.ready_to_do));
            this.nextExerciseText.setText("First Exercise : " + currentExercise.getName());

            // The ready prompt is posted to the main looper and spoken 500 ms later; later breaks
            // speak their prompt immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayActivity.this.tts.speak(getString(R.string.ready_to_do), TextToSpeech.QUEUE_FLUSH, null);
                }
            }, 500);
        } else {
            countdownSeconds = currentExercise.getBreak();
            this.breakDescriptionText.setText(getString(R.string.take_a_break));
            this.nextExerciseText.setText(getString(R.string.next_exercise) + " : " + currentExercise.getName());
            this.tts.speak(getString(R.string.take_a_break), TextToSpeech.QUEUE_FLUSH, null);
        }
        if (!AppUtils.isEmpty(currentExercise.getExIndex())) {
            this.nextVideoView.setVisibility(View.VISIBLE);
            String packageName = getPackageName();
            // The raw resource name is "g" followed by the item's image name; getIdentifier
            // returns 0 when no such resource exists.
            int resourceId = getResources().getIdentifier("g" + currentExercise.getImageName(), "raw", packageName);
            this.nextVideoView.setMediaController(null);
            String videoUrl = "android.resource://" + packageName + "/" + resourceId;
            nextVideoView.setVideoURI(Uri.parse(videoUrl));
            this.nextVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The preview loops silently.
                    mp.setLooping(true);
                    mp.setVolume(0, 0);
                }
            });
            nextVideoView.setZOrderOnTop(true);
            nextVideoView.start();
        } else {
            this.nextVideoView.setVisibility(View.INVISIBLE);
        }
        // Max and progress both start at the full count, so the bar drains to empty as
        // updateCountdown lowers the progress each second.
        this.progressBar.setMax(countdownSeconds);
        this.progressBar.setProgress(countdownSeconds);
        this.breakTimerText.setText(countdownSeconds + "");
        showBreakView();

        // Both timers are cancelled first so only one countdown ever ticks; a cancelled Timer
        // cannot be scheduled again, which is why a fresh Timer is created below.
        if (exerciseTimer != null) {
            exerciseTimer.cancel();
            exerciseTimer = null;
        }
        if (breakTimer != null) {
            breakTimer.cancel();
        }
        // Counts the break down once per second, then starts the exercise
        this.breakTimer = new Timer();
        breakTimer.scheduleAtFixedRate(new TimerTask() {


            @Override
            public void run() {
                if (!paused) {
                    countdownSeconds--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCountdown(countdownSeconds);
                        }
                    });
                    // With a ten-second break the ticks reach 9 to 4 with the tick sound, 3, 2 and
                    // 1 are spoken, and 0 is silent but ends the break.
                    if (countdownSeconds < 4 && countdownSeconds > 0) {
                        PlayActivity.this.tts.speak(countdownSeconds + "", TextToSpeech.QUEUE_FLUSH, null);
                    } else if (countdownSeconds > 3) {
                        soundPool.play(tickSoundId, soundVolume, soundVolume, 1, 0, 1.0f);
                    }
                    if (countdownSeconds == 0) {
                        // inBreak is cleared on the timer thread before showExercise is posted, so
                        // the update that showExercise makes lands on the exercise time text.
                        inBreak = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                showExercise();
                            }
                        });
                    }
                }
            }
        }, 1000, 1000);
    }

    /**
     * Shows the play layout for currentExercise, starts its looping video, announces it, resumes
     * playback and swaps the break timer for the exercise timer. When the exercise list is empty
     * nothing happens.
     */
    public void showExercise() {
        if (exercises.size() != 0) {
            this.exerciseNameText.setText(currentExercise.getName());
            this.exerciseDescriptionText.setText(currentExercise.getDescription());
            // The position is one-based, e.g. exerciseIndex 2 of 8 items shows "3/8".
            this.indexText.setText((exerciseIndex + 1) + "/" + exercises.size());
            if (!AppUtils.isEmpty(currentExercise.getExIndex())) {
                // The placeholder covers the video while it loads and is hidden 150 ms after the
                // player reports it is prepared.
                this.videoPlaceholder.setVisibility(View.VISIBLE);
                this.videoView.setVisibility(View.VISIBLE);
                this.nextVideoView.setVisibility(View.INVISIBLE);
                String packageName = getPackageName();
                int resourceId = getResources().getIdentifier("g" + currentExercise.getImageName(), "raw", packageName);
                this.videoView.setMediaController(null);
                String videoUrl = "android.resource://" + packageName + "/" + resourceId;
                videoView.setVideoURI(Uri.parse(videoUrl));
                this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                        mp.setVolume(0, 0);
                        // The TimerTask serves only as a Runnable here; the Handler runs it on the
                        // main thread.
                        new Handler().postDelayed(new TimerTask() {
                            @Override
                            public void run() {
                                videoPlaceholder.setVisibility(View.INVISIBLE);
                            }
                        }, 150);
                    }
                });

                videoView.start();
            } else {
                this.videoView.setVisibility(View.INVISIBLE);
            }
            if (firstExercise) {
                tts.speak(getString(R.string.start_first_workout) + currentExercise.getName(), TextToSpeech.QUEUE_FLUSH, null);
                firstExercise = false;
            } else {
                tts.speak(getString(R.string.next_exercise) + currentExercise.getName(), TextToSpeech.QUEUE_FLUSH, null);
            }
            updateCountdown(exerciseSeconds);
            showPlayView();

            // Clears paused so the new exercise timer counts from its first tick, and starts the
            // video since inBreak is already false.
            resumePlayback();

            if (breakTimer != null) {
                breakTimer.cancel();
            }
            // Waits out the start delay, then counts the exercise down once per second
            this.exerciseTimer = new Timer();
            // Trace with startDelay 2 and 30 seconds: the first two ticks only consume the delay,
            // the third plays a tick and shows 29, and so on; 3, 2 and 1 are also spoken, and at 0
            // nextExercise is posted to the UI thread, whose startExercise cancels this timer.
            exerciseTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (!paused) {
                        if (inStartDelay) {
                            startDelay--;
                            if (startDelay == 0) {
                                inStartDelay = false;
                            }
                        } else {
                            soundPool.play(tickSoundId, soundVolume, soundVolume, 1, 0, 1.0f);
                            exerciseSeconds--;
                            if (exerciseSeconds < 4 && exerciseSeconds > 0) {
                                tts.speak(exerciseSeconds + "", TextToSpeech.QUEUE_FLUSH, null);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateCountdown(exerciseSeconds);
                                }
                            });
                            if (exerciseSeconds == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        nextExercise();
                                    }
                                });
                            }
                        }
                    }
                }

            }, 1000, 1000);
        }
    }

    public void showBreakView() {
        this.playView.setVisibility(View.GONE);
        this.breakLayout.setVisibility(View.VISIBLE);
    }

    public void showPlayView() {
        this.playView.setVisibility(View.VISIBLE);
        this.breakLayout.setVisibility(View.GONE);
    }

    /**
     * The first back press opens the exit dialog and pauses both countdowns, remembering the
     * earlier pause state; a back press while it is showing falls through to the default
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        if (!exitDialog.isShowing()) {
            exitDialog.show();
            pausedBeforeDialog = paused;
            paused = true;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the workout title and id from the intent, loads that workout's exercises, builds the
     * dialogs, sound and speech engine, then calls initViews, which starts the first break.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            workoutTitle = getIntent().getStringExtra("title_param");
            // Without the extra the id falls back to 0.
            workoutId = getIntent().getIntExtra("id_param", 0);
        }
        setTitle(workoutTitle);
        setupActionBar();
        database = WorkoutDatabase.getInstance(this);
        exercises = database.getWorkoutExercises(workoutId);
        exerciseIndex = 0;
        setupDialogs();
        // SoundPool with up to ten streams on the music stream; the tick sample loads
        // asynchronously and its id is kept for every later tick.
        this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        this.tickSoundId = this.soundPool.load(this, R.raw.tick, 1);

        this.tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The speech language follows AppUtils.language: 1 selects US English, 2 or 3 the
                // device default, and any other value leaves the engine's own setting.
                if (status != TextToSpeech.ERROR) {
                    if (AppUtils.language == 1) {
                        PlayActivity.this.tts.setLanguage(Locale.US);
                    }
                    if (AppUtils.language == 2 || AppUtils.language == 3) {
                        PlayActivity.this.tts.setLanguage(Locale.getDefault());
                    }
                }
            }
        });
        this.initViews();
        adManager = PopupAdManager.getInstance(this);

    }

    /**
     * Cancels both timers so they stop ticking after the activity is gone, then shuts down speech
     * and releases the SoundPool and ad manager.
     */
    @Override
    public void onDestroy() {
        invalidateOptionsMenu();
        if (exerciseTimer != null) {
            this.exerciseTimer.cancel();
        }
        this.exerciseTimer = null;
        if (breakTimer != null) {
            this.breakTimer.cancel();
        }
        this.breakTimer = null;
        if (this.tts != null) {
            this.tts.stop();
            this.tts.shutdown();
        }
        this.soundPool.release();
        adManager.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow goes through onBackPressed, so it raises the same exit dialog.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pausing the activity sets paused, which freezes both countdowns.
        pausePlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back only unpauses automatically during a break; during an exercise the user must
        // press play.
        if (inBreak) {
            paused = false;
        }
    }

    /**
     * Marks the session paused, switches the button to Play, pauses the video and shows the play
     * icon over it.
     */
    public void pausePlayback() {
        this.paused = true;
        this.playButton.setBackgroundResource(R.drawable.play_button_background);
        this.playButton.setText("Play");
        this.videoView.pause();
        this.playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * During a break only the flag and button change; the exercise video starts later in
     * showExercise.
     */
    public void resumePlayback() {
        this.paused = false;
        this.playButton.setBackgroundResource(R.drawable.pause_button_background);
        this.playButton.setText("Pause");
        if (!inBreak) {
            videoView.start();
            playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Stops any speech, then either advances to the next item with a two-tick lead-in and an
     * unpaused state, or finishes when the last item is done, e.g. with five items index 4 goes to
     * finishWorkout.
     */
    public void nextExercise() {
        this.tts.stop();
        if (exerciseIndex < exercises.size() - 1) {
            exerciseIndex = exerciseIndex + 1;
            this.startDelay = 2;
            this.inStartDelay = true;
            paused = false;
            startExercise();
        } else {
            finishWorkout();
        }
    }

    /**
     * Cancels both timers. When the complete-workout dialog is not showing, it opens
     * CongratulationActivity with the same id and title and closes this screen.
     */
    public void finishWorkout() {
        if (exerciseTimer != null) {
            exerciseTimer.cancel();
        }
        if (breakTimer != null) {
            breakTimer.cancel();
        }

        if (!completeWorkoutDialog.isShowing()) {
            Intent gotoCongratulation = new Intent(PlayActivity.this, CongratulationActivity.class);
            gotoCongratulation.putExtra("id_param", workoutId);
            gotoCongratulation.putExtra("title_param", workoutTitle);
            PlayActivity.this.startActivity(gotoCongratulation);
            finish();
        } else {
            // With the dialog showing, only workout id 100 closes the screen and shows the
            // stretching message.
            if (workoutId == 100) {
                finish();
                AppUtils.showMessage(this, R.string.stretching_finish);
            }
        }
    }

    public void showKeyboard(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInputFromInputMethod(view.getWindowToken(),
                0);
    }

    /**
     * Builds the exit, complete-workout, complete-warmup and finish dialogs once; onBackPressed
     * and finishWorkout call isShowing on them, so this must run before initViews.
     */
    public void setupDialogs() {
        exitDialogBuilder = new AlertDialog.Builder(this);
        exitDialogBuilder.setTitle(R.string.alert_return_workout);
        exitDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        exitDialogBuilder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adManager.showAd();
                PlayActivity.this.finish();
            }
        });

        exitDialog = exitDialogBuilder.create();
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Restores the pause state saved in onBackPressed.
                paused = pausedBeforeDialog;
            }
        });
        /**
         * Create Completed Workout Dialog
         */
        this.completeWorkoutDialogBuilder = new AlertDialog.Builder(this);
        this.completeWorkoutDialogBuilder.setTitle(R.string.complete_workout);
        this.completeWorkoutDialogBuilder.setMessage(R.string.complete_workout_message);

        this.completeWorkoutDialogBuilder.setPositiveButton(R.string.stretching,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adManager.showAd();

                        Intent gotoCongratulation = new Intent();
                        gotoCongratulation.putExtra("action", "stretching");
                        gotoCongratulation.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PlayActivity.this.finish();
                    }
                });

        // Repeat resets to the first item and the first-exercise path, then starts its break
        // again.
        this.completeWorkoutDialogBuilder.setNegativeButton(R.string.repeat, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exerciseIndex = 0;
                firstExercise = true;
                startExercise();
            }
        });

        this.completeWorkoutDialogBuilder.setNeutralButton(R.string.finish,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adManager.showAd();
                        PlayActivity.this.finish();
                    }
                });

        // Not cancelable, so the dialog closes only through one of its three buttons.
        this.completeWorkoutDialogBuilder.setCancelable(false);
        this.completeWorkoutDialog = this.completeWorkoutDialogBuilder.create();

        completeWarmupDialogBuilder = new AlertDialog.Builder(this);
        completeWarmupDialogBuilder.setTitle(R.string.complete_warmup);
        completeWarmupDialogBuilder.setMessage(R.string.complete_warmup_message);
        completeWarmupDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PlayActivity.this.finish();
            }
        });

        // A null listener makes cancel just dismiss the dialog.
        completeWarmupDialogBuilder.setNegativeButton(R.string.cancel, null);
        completeWarmupDialog = completeWarmupDialogBuilder.create();

        finishDialogBuilder = new AlertDialog.Builder(this);
        finishDialogBuilder.setTitle(R.string.alert_finish_workout);
        finishDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        finishDialogBuilder.setPositiveButton(R.string.finish, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishWorkout();
            }
        });
        finishDialog = finishDialogBuilder.create();
        finishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Unlike the exit dialog, dismissing this one always unpauses, whatever the state
                // was before.
                paused = false;
            }
        });
    }
}
