/*
 * Keeps the best score in SharedPreferences, using DataModule.HighScoreKey as both the file name
 * and the entry key.
 */
package com.cylanex.spinthenslide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class HighScoreModule {
    SharedPreferences prefs;

    static void SetHighScore(Activity activity, long NewHighScore) {
        SharedPreferences.Editor editor = activity.
                getApplicationContext()
                .getSharedPreferences(DataModule.HighScoreKey,Context.MODE_PRIVATE).edit();
        editor.putLong(DataModule.HighScoreKey, NewHighScore);

        // commit writes synchronously before returning.
        editor.commit();
    }

    static void SetHighScoreIfHigher(Activity activity, long CurrentScore) {
        // Only a strictly greater score is written; an equal score leaves storage untouched.
        if (CurrentScore > DataModule.GetHighScore(activity))
            SetHighScore(activity, CurrentScore);
    }
}
