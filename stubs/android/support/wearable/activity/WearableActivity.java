/*
 * Stand-in for the Wear support library's WearableActivity, which no reachable registry serves:
 * a plain Activity, the base of both screens.
 */
package android.support.wearable.activity;

import android.app.Activity;

/**
 * Lacks the library's ambient-mode support.
 */
public class WearableActivity extends Activity {
}
