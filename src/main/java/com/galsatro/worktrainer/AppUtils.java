/*
 * Static helpers and shared settings used across the app: a log tag, short and long toasts, a fade
 * transition for fragment swaps, and the language and SDK level that other classes read.
 * setupLanguage copies exercise names and descriptions from string-array resources into the
 * database and pairs each with an existing exercise's image and ExIndex.
 */
package com.galsatro.worktrainer;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.galsatro.worktrainer.adapter.WorkoutDatabase;

public class AppUtils {
    // the Language of the rows every query reads: 1 is English
    public static int language = 1;
    /**
     * Read once when the class loads; ExerciseFragment chooses its fragment manager by it.
     */
    public static int sdkVersion = Build.VERSION.SDK_INT;

    public static void log(String message) {
        Log.d("WorkTrainer", message);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static boolean isEmpty(int value) {
        return value == 0;
    }

    public static void setTransitionAnimation(FragmentTransaction transaction) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    }

    /**
     * Adds a language's exercises, named and described by its string arrays,
     * with the image and ExIndex of the English rows so that categories and workouts join them.
     */
    public static void setupLanguage(WorkoutDatabase database, Context context, int language) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when the array is missing, and getStringArray then throws
        // Resources.NotFoundException, so both arrays must exist for the given language.
        String[] names = resources.getStringArray(resources.getIdentifier("exercise_names_" + language, "array", packageName));
        String[] descriptions = resources.getStringArray(resources.getIdentifier("exercise_descriptions_" + language, "array", packageName));
        // Entry i pairs with exercise i + 1, so the arrays must follow that order, and
        // descriptions must be at least as long as names or the loop throws.
        for (int i = 0; i < names.length; i++) {
            WorkoutItem english = database.getExercise(i + 1);
            database.addExercise(names[i], descriptions[i], english.getImageName(), 0, language, 1, english.getExIndex());
        }
    }
}
