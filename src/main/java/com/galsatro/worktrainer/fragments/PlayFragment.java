/*
 * Plays a workout by walking through the exercises stored for the given workout id. Each exercise
 * gets a counted-down break screen, then a counted-down exercise screen, with spoken cues through
 * TextToSpeech and a tick sound. startExercise shows the break for the exercise at exerciseIndex
 * and runs breakTimer. When that reaches zero, or Skip is pressed, showNextExercise switches to
 * the exercise screen and runs exerciseTimer, whose zero calls nextExercise to advance or finish.
 * Both timers tick once per second on Timer threads, read the shared paused and inBreak flags, and
 * post view updates through runOnUiThread. The quit and finish dialogs pause the counting while
 * open and restore the earlier paused state when dismissed.
 */
package com.galsatro.worktrainer.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatro.worktrainer.AppUtils;
import com.galsatro.worktrainer.MainActivity;
import com.galsatro.worktrainer.R;
import com.galsatro.worktrainer.WorkoutItem;
import com.galsatro.worktrainer.adapter.WorkoutDatabase;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PlayFragment extends Fragment implements QuitDialogOwner{
	MainActivity activity;
	
	AlertDialog.Builder quitBuilder;
	AlertDialog.Builder completeBuilder;
	AlertDialog.Builder warmupBuilder;
	AlertDialog warmupDoneDialog;
	
	TextView timeView;
	TextToSpeech tts;
	ArrayList<WorkoutItem> exercises;	
	/**
	 * Runs the exercise countdown; it is created in showNextExercise and cancelled when a break
	 * starts, the workout ends or the fragment detaches.
	 */
	Timer exerciseTimer;
	/**
	 * Runs the break countdown; startExercise cancels any previous instance before creating a new
	 * one.
	 */
	Timer breakTimer;
	
	RelativeLayout breakLayout;
	RelativeLayout playLayout;
	
	TextView breakTimerView;//break timer view
	TextView breakDescView;//break description view
	TextView indexView;
	ProgressBar progressBar;
	TextView nextExerciseView;//break view	
	WebView nextImageWebView;//break view
	Button skipButton;//break button, use to skip break
	
	TextView exerciseNameView;
	TextView exerciseDescView;
	WebView imageWebView;
	ImageView imageView;
	
	AlertDialog quitDialog;	
	AlertDialog completeDialog;
	AlertDialog.Builder finishBuilder;
	AlertDialog finishDialog;	
	FragmentManager fragmentManager;
	Button playButton;
	FloatingActionButton nextButton;	
	/**
	 * the current exercise
	 */
	WorkoutItem currentExercise;
	/**
	 * Seconds left in the current break. The first break always starts at 10, and later breaks
	 * take the exercise's own break time.
	 */
	int breakCountdown = 10;
	/**
	 * Seconds left in the current exercise, loaded from the item's time in startExercise.
	 */
	int exerciseCountdown;
	int delayCountdown;//use to delay before counting
	/**
	 * index of current exercise in all exercises workout
	 */
	int exerciseIndex;
	
	/**
	 * when set to true, do not play
	 */
	boolean inDelay = false;
	/**
	 * True until the first exercise has been announced; it selects the first-run wording and the
	 * 10-second first break.
	 */
	boolean firstRun = false;
	private String contentText = "";
	private String titleText = "";
	
	/**
	 * Checked at the start of each timer tick; while true, both countdowns freeze without their
	 * timers being cancelled.
	 */
	private boolean paused = false;
	/**
	 * The paused value saved when the quit or finish dialog opens, and restored by that dialog's
	 * dismiss listener.
	 */
	private boolean pausedBeforeDialog = false;
	/**
	 * True while the break screen is counting. It decides which views showCountdown updates and
	 * whether resume may switch to the exercise view.
	 */
	private boolean inBreak = false;
	/**
	 * The values 100 and 101 select a different ending in finishWorkout.
	 */
	private int workoutId;
	private SoundPool soundPool;
	private int tickSoundId;
	private String workoutName;	
	View rootView;
	public WorkoutDatabase database;
	
	/**
	 * the tick sound volume, 0 - 1
	 */
	int tickVolume = 1;
	
	public PlayFragment() {
		
	}
		
	/**
	 * Stores the workout name under param2 and the id under id_param; onCreate reads both back.
	 */
	public static PlayFragment newInstance(String workoutName, int workoutId) {
		PlayFragment fragment = new PlayFragment();
		Bundle args = new Bundle();
		args.putString("param2", workoutName);
		args.putInt("id_param", workoutId);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Saves whether the workout was already paused before forcing a pause, so dismissing the
	 * dialog returns to that state instead of always resuming.
	 */
	@Override
	public void showQuitDialog(){
		if (!quitDialog.isShowing()){
			quitDialog.show();
			pausedBeforeDialog = paused;
			paused = true;
		}
	}
	
	/**
	 * During a break, the count drives both the progress bar and the number. Otherwise it is shown
	 * as seconds under a fixed 00 minutes: 7 gives 00:07 and 45 gives 00:45.
	 */
	public void showCountdown(int count){
		if (inBreak){
			progressBar.setProgress(count);
			breakTimerView.setText("" + count);
		} else {		
			if (count < 10){
				timeView.setText("00:0" + count);
			} else {
				timeView.setText("00:" + count);
			}
		}
	}
	
	/**
	 * Sets the activity's workoutRunning flag and rebuilds its options menu; onDetach clears the
	 * flag again.
	 */
	public void setPlayMode(){
		activity.showDrawerIndicator();
		activity.workoutRunning = true;
		activity.invalidateOptionsMenu();
	}
	
	/**
	 * start the break before the current exercise<br/>
	 * and show the name/image of that exercise
	 */
	public void startExercise(){
		// Set first, so that ticks and showCountdown route to the break views.
		inBreak = true;
		currentExercise = exercises.get(exerciseIndex);		
		// Loaded during the break, so showNextExercise can display the starting value before the
		// exercise timer runs.
		exerciseCountdown = currentExercise.getTime();		
		if (firstRun) {
			breakCountdown = 10;
			breakDescView.setText(getString(R.string.ready_to_do));
			nextExerciseView.setText("First Exercise : " + currentExercise.getName());
			// The ready cue is posted to a Handler and spoken 500 ms later rather than
			// immediately.
			new Handler().postDelayed(new Runnable() {				
				@Override
				public void run() {
					tts.speak(getString(R.string.ready_to_do), TextToSpeech.QUEUE_FLUSH, null);
				}
			}, 500);
		} else {
			breakCountdown = currentExercise.getBreak();
			breakDescView.setText(getString(R.string.take_a_break));			
			nextExerciseView.setText(getString(R.string.next_exercise) + " : " + currentExercise.getName());					
			tts.speak(activity.getString(R.string.take_a_break), TextToSpeech.QUEUE_FLUSH, null);						
		}
		
		String text = "<img src = 'image/g" + currentExercise.getImageName() + ".gif' style='width:100%; ' />";
		nextImageWebView.loadDataWithBaseURL("file:///android_asset/", text,
				"text/html", "utf-8", null);
		// Max and progress both start at the full break length, so the bar empties as the count
		// falls.
		progressBar.setMax(breakCountdown);
		progressBar.setProgress(breakCountdown);
		breakTimerView.setText("" + breakCountdown);
		showBreakView();		
		// Stops the previous exercise's timer so that only the break countdown runs.
		if (exerciseTimer != null){
			exerciseTimer.cancel();
			exerciseTimer = null;
		}		
		if (breakTimer != null){
			breakTimer.cancel();
		}
		breakTimer = new Timer();
		// The first tick comes one second after scheduling, then one every second.
		breakTimer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				// A paused tick returns before decrementing, so the break resumes exactly where it
				// stopped.
				if (paused) return;
				breakCountdown--;	
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {					
						showCountdown(breakCountdown);
					}
				});
				
				// With a break of 10, the ticks at 9 down to 4 play the sound, 3, 2 and 1 are
				// spoken, and 0 plays nothing.
				if (breakCountdown < 4 && breakCountdown > 0){
					tts.speak("" + breakCountdown, TextToSpeech.QUEUE_FLUSH, null);	
				} else{
					if (breakCountdown > 3){		
						soundPool.play(tickSoundId, tickVolume, tickVolume, 1, 0, 1);								
					}
				}
				
				// inBreak is cleared before posting, so resume inside showNextExercise switches to
				// the exercise view; this timer is cancelled there rather than here.
				if (breakCountdown == 0){					
					//go to next exercise
					inBreak = false;
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {							
							showNextExercise();
						}
					});					
				}									
			}
		}, 1000, 1000);	
	}
	
	public void showNextExercise(){	
		// An empty list returns before any view is touched or any timer is started.
		if (exercises.size() == 0){
			return;
		}
		exerciseNameView.setText(currentExercise.getName());
		exerciseDescView.setText(currentExercise.getDescription());
		// Shows a one-based position; index 0 of 5 exercises reads 1/5.
		indexView.setText(exerciseIndex + 1 + "/" + exercises.size());
		String text = "<img src = 'image/g" + currentExercise.getImageName() + ".gif' style='width:100%; ' />";
		imageWebView.loadDataWithBaseURL("file:///android_asset/", text,
				"text/html", "utf-8", null);
		//load image view
		int resId = activity.getResources().getIdentifier(currentExercise.getImageName(), "drawable", activity.getPackageName());
		// getIdentifier returns 0 when no drawable has the image name, in which case the previous
		// static image stays.
		if (resId > 0){
			imageView.setImageResource(resId);
		}

		// The first exercise gets its own announcement; firstRun is then cleared so later breaks
		// use the regular break wording.
		if (firstRun) {			
			tts.speak(activity.getString(R.string.start_first_workout) + currentExercise.getName() , TextToSpeech.QUEUE_FLUSH, null);
			firstRun = false;
		} else{			
			tts.speak(activity.getString(R.string.next_exercise) + currentExercise.getName() , TextToSpeech.QUEUE_FLUSH, null);
		}
		showCountdown(exerciseCountdown);
		// Unpauses and, because inBreak is already false, swaps the break screen for the exercise
		// screen.
		resume();
		
		// Also covers the normal end of a break, whose final tick posted this call without
		// stopping its own timer.
		if (breakTimer != null){
			breakTimer.cancel();
		}	
		exerciseTimer = new Timer();
		exerciseTimer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				if (paused){
					return;
				}
				// The first delayCountdown ticks are consumed here without counting: one tick
				// before the first exercise, two before each later one.
				if (inDelay){
					delayCountdown --;
					if (delayCountdown == 0){
						inDelay = !inDelay;
					}
				} else {	
					//play ticking sound
					soundPool.play(tickSoundId, tickVolume, tickVolume, 1, 0, 1);										
					// The tick sound plays on every counted second, and the last three seconds are
					// also spoken.
					exerciseCountdown -- ;					
					if (exerciseCountdown < 4 && exerciseCountdown > 0){					
						tts.speak("" + exerciseCountdown, TextToSpeech.QUEUE_FLUSH, null);					
					} 
						
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showCountdown(exerciseCountdown);
						}
					});

					// Advancing is posted to the UI thread because nextExercise updates views and
					// replaces timers.
					if (exerciseCountdown == 0) {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								nextExercise();
							}
						});

					}
				}
			}
		}, 1000, 1000);	
	}
	public void showBreakView(){
		playLayout.setVisibility(View.GONE);
		breakLayout.setVisibility(View.VISIBLE);
	}
	public void showPlayView(){
		playLayout.setVisibility(View.VISIBLE);
		breakLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Sets the flag the timers check on each tick and swaps the animated image for the static one.
	 */
	public void pause(){
		paused = true;		
		playButton.setBackgroundResource(R.drawable.play_button_background);		
		playButton.setText("Play");
		showStaticImage();
	}
	/**
	 * The exercise view is shown only outside a break, because showWebImage would hide the break
	 * screen.
	 */
	public void resume(){
		paused = false;
		playButton.setBackgroundResource(R.drawable.pause_button_background);
		playButton.setText("Pause");
		if (!inBreak){
			showWebImage();
		}
	}
	public void showWebImage(){
		showPlayView();
		imageWebView.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.GONE);
	}
	public void showStaticImage(){
		imageWebView.setVisibility(View.GONE);
		imageView.setVisibility(View.VISIBLE);		
	}
	
	/**
	 * go to next exercise
	 */
	public void nextExercise(){	
		// Cuts off any cue still being spoken before the next break announces itself.
		tts.stop();
		// Advances while another exercise remains; with 4 exercises, indices 0 to 2 advance and
		// index 3 finishes.
		if (exerciseIndex < exercises.size() - 1){			
			exerciseIndex ++;				
			// Arms a two-tick delay for the next exercise timer, and unpauses so the next break
			// counts even if the user had paused.
			delayCountdown = 2;
			inDelay = true;
			paused = false;
			startExercise();
		} else {
			finishWorkout();
		}		
	}	
	
	/**
	 * Stops both timers, then picks the ending by workoutId. 100 is the id the completion dialog's
	 * stretching button passes to StretchingFragment; for it the screen pops and a toast appears.
	 * 101 opens the warm-up done dialog, and any other id shows the completion dialog.
	 */
	public void finishWorkout(){
		tts.speak(getString(R.string.finish_workout), TextToSpeech.QUEUE_FLUSH, null);
		if (exerciseTimer != null){
			exerciseTimer.cancel();
		}
		if (breakTimer != null){
			breakTimer.cancel();
		}
		//show congrat for running workout
		if (workoutId != 100 && workoutId != 101 && !completeDialog.isShowing()){
			completeDialog.show(); 
		}
		//show warm done for warm up workout
		if (workoutId == 100){
			fragmentManager.popBackStack();
			AppUtils.showToast(activity, R.string.stretching_finish);
		}
		if (workoutId == 101){
			showWarmupDone();
		}
	}
	
	/**
	 * Creates every dialog once, from onCreate; the show methods reuse these instances.
	 */
	public void buildDialogs(){
		quitBuilder = new AlertDialog.Builder(activity);
		quitBuilder.setTitle(R.string.alert_return_workout);
		quitBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		quitBuilder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.showPopupAd();
				// Popping the back stack removes this screen, and onDetach then stops the timers
				// and speech.
				fragmentManager.popBackStack();
			}
		});	
		quitDialog = quitBuilder.create();
		// Restores the pause state saved by showQuitDialog, whichever way the dialog was closed.
		quitDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				paused = pausedBeforeDialog;
			}
		});
					
		completeBuilder = new AlertDialog.Builder(activity);
		completeBuilder.setTitle(R.string.complete_workout);
		completeBuilder.setMessage(R.string.complete_workout_message);
		completeBuilder.setPositiveButton(R.string.stretching, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {				
				activity.showPopupAd();
				StretchingFragment stretchingFragment = StretchingFragment.newInstance(activity.getString(R.string.stretching), 100);							
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				AppUtils.setTransitionAnimation(transaction);
				// Pops the play screen, then replaces the content with the stretching screen (id
				// 100) on a new back-stack entry.
				fragmentManager.popBackStack();
				transaction.replace(R.id.main_content, stretchingFragment);
				transaction.addToBackStack(null);
				transaction.commit();				
			}
		});
		completeBuilder.setNegativeButton(R.string.repeat, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//replay workout
				dialog.dismiss();
				// Repeat restarts from the first exercise with the 10-second first break and the
				// first-run cues.
				exerciseIndex = 0;				
				firstRun = true;
				startExercise();
			}
		});
		completeBuilder.setNeutralButton(R.string.finish, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.showPopupAd();
				fragmentManager.popBackStack();
			}
		});
		// Not cancelable, so Back cannot close it and one of the three buttons must be chosen.
		completeBuilder.setCancelable(false); 
		completeDialog = completeBuilder.create();
		
		warmupBuilder = new AlertDialog.Builder(activity);
		warmupBuilder.setTitle(R.string.complete_warmup);
		warmupBuilder.setMessage(R.string.complete_warmup_message);
		warmupBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ExerciseFragment fragment = ExerciseFragment.newInstance("", "");
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				AppUtils.setTransitionAnimation(transaction);
				fragmentManager.popBackStack();
				transaction.replace(R.id.main_content, fragment);
				transaction.addToBackStack(null);
				transaction.commit();
			}
		});
		// A null listener still closes the dialog, leaving the player on the finished screen.
		warmupBuilder.setNegativeButton(R.string.cancel, null);
		warmupDoneDialog = warmupBuilder.create();
		
		finishBuilder = new AlertDialog.Builder(activity);		
		finishBuilder.setTitle(R.string.alert_finish_workout);
		finishBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Finishing early runs the same end path as completing the last exercise.
		finishBuilder.setPositiveButton(R.string.finish, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finishWorkout();
			}
		});
		finishDialog = finishBuilder.create();
		// Like the quit dialog, restores the saved pause state on any close.
		finishDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				paused = pausedBeforeDialog;
			}
		});
	}
	public void showWarmupDone(){
		if (!warmupDoneDialog.isShowing()){
			warmupDoneDialog.show();
		}
	}
	/**
	 * Pauses while the dialog is open; the dismiss listener set in buildDialogs undoes this.
	 */
	public void showFinishDialog(){
		if (!finishDialog.isShowing()){
			finishDialog.show();
			pausedBeforeDialog = paused;
			paused = true;	
		}
	}
	@Override
	public void onAttach(Context context) {		
		super.onAttach(context);		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {			
			workoutName = getArguments().getString("param2");
			workoutId = getArguments().getInt("id_param");			
		}
		// Requires MainActivity as host; later code uses its workoutRunning flag, ads and options
		// menu.
		activity = (MainActivity)getActivity();
		activity.setTitle(workoutName);
		setPlayMode();
		fragmentManager = activity.getFragmentManager();		
		database = WorkoutDatabase.getInstance(activity);
		// Loaded once; onCreateView starts the first break from index 0 of this list.
		exercises = database.getWorkoutExercises(workoutId);	
		exerciseIndex = 0;		
		// Must run after activity is set, since every builder uses it.
		buildDialogs();
		
		// Allows up to 10 simultaneous streams on the music stream; load returns the sample id at
		// once while the sample loads in the background.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		tickSoundId = soundPool.load(activity, R.raw.tick, 1);
		// The language is set only after a successful init: 1 selects US English, 2 and 3 the
		// device default, and any other value keeps the engine's own default.
		tts = new TextToSpeech(activity, new OnInitListener() {
			
			@Override
			public void onInit(int status) {
				if (status != TextToSpeech.ERROR){											
					if (AppUtils.language == 1){
						tts.setLanguage(Locale.US);
					}
					if (AppUtils.language == 2 || AppUtils.language == 3){
						tts.setLanguage(Locale.getDefault());
					}
				}
			}
		});		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_play, container, false);		
		this.rootView = rootView;

		// All views are looked up before startExercise below, which writes to them straight away.
		playLayout = (RelativeLayout)rootView.findViewById(R.id.play_view);
		breakLayout = (RelativeLayout)rootView.findViewById(R.id.time_break_layout);
		progressBar = (ProgressBar)rootView.findViewById(R.id.progressbar_timer);
		breakTimerView = (TextView)rootView.findViewById(R.id.txt_break_timer);
		skipButton = (Button)rootView.findViewById(R.id.btn_skip);
		breakDescView = (TextView)rootView.findViewById(R.id.txt_break_description);
		indexView = (TextView)rootView.findViewById(R.id.txt_index_workout);
		nextExerciseView = (TextView)rootView.findViewById(R.id.txt_next_exercise);
		nextImageWebView = (WebView)rootView.findViewById(R.id.webview_next);
		exerciseNameView = (TextView)rootView.findViewById(R.id.txt_exercise_name);
		exerciseDescView = (TextView)rootView.findViewById(R.id.txt_exercise_description);
		imageWebView = (WebView)rootView.findViewById(R.id.webview_image);
		imageView = (ImageView)rootView.findViewById(R.id.imageview_image);
		nextButton = (FloatingActionButton)rootView.findViewById(R.id.btn_next);
		playButton = (Button)rootView.findViewById(R.id.btn_play);
		timeView = (TextView)rootView.findViewById(R.id.txt_time);
		
		// First-run setup: one delay tick before counting, the first-run cues, then the first
		// break starts.
		delayCountdown = 1;
		inDelay = true;
		firstRun = true;
		startExercise();

		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				nextExercise();
			}
		});
		// Toggles between pause and resume based on the shared paused flag.
		playButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {				
				if (!paused){
					pause();								
				} else {
					resume();
				}		
			}
		});
		
		// Skip ends the break at once; the timer is stopped and inBreak cleared before the switch,
		// so resume shows the exercise view.
		skipButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (breakTimer != null){
					breakTimer.cancel();
				}
				inBreak = false;
				showNextExercise();
			}
		});

		return rootView;
	}	

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the running flag set by setPlayMode, then tears down the timers, speech and sound
		// so nothing keeps ticking after the fragment is gone.
		activity.workoutRunning = false;
		activity.invalidateOptionsMenu();
		if (exerciseTimer != null) {			
			exerciseTimer.cancel();
		}
		exerciseTimer = null;
		if (breakTimer != null) {
			breakTimer.cancel();
		}
		breakTimer = null;
		
		if (tts != null){
			tts.stop();
			tts.shutdown();
		}
		soundPool.release();
	}
		
	@Override
	public void onPause() {
		// Pauses on leaving the foreground; the timers keep running but skip every tick.
		pause();
		super.onPause();
	}	
	
	@Override
	public void onResume() {	
		super.onResume();
		// Only a break resumes on its own on return; an exercise stays paused until Play is
		// pressed.
		if (inBreak){
			paused = false;
		}
		activity.hideBannerAd();		
	}
}
