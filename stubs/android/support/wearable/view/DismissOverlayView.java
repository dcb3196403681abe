/*
 * Stand-in for the Wear support library's DismissOverlayView, which no reachable registry serves:
 * an overlay over its parent, hidden at first. It shows an intro text once, and on show() an exit
 * control that finishes the activity holding it; a tap elsewhere hides it again.
 */
package android.support.wearable.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DismissOverlayView extends FrameLayout {

    private static final String PREFS = "android.support.wearable.view.DismissOverlay";
    private static final String INTRO_SHOWN = "intro_shown";

    private final TextView introView;
    private final Button exitButton;

    public DismissOverlayView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });

        introView = new TextView(context);
        introView.setTextColor(Color.WHITE);
        introView.setGravity(Gravity.CENTER);
        addView(introView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        exitButton = new Button(context);
        exitButton.setText("Exit");
        exitButton.setTextColor(Color.WHITE);
        exitButton.setBackgroundColor(Color.rgb(198, 40, 40));
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        addView(exitButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setVisibility(GONE);
    }

    public void setIntroText(CharSequence text) {
        introView.setText(text);
    }

    /** Shows the intro text the first time only, as remembered in SharedPreferences. */
    public void showIntroIfNecessary() {
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(INTRO_SHOWN, false)) {
            prefs.edit().putBoolean(INTRO_SHOWN, true).apply();
            introView.setVisibility(VISIBLE);
            exitButton.setVisibility(GONE);
            setVisibility(VISIBLE);
        }
    }

    public void show() {
        introView.setVisibility(GONE);
        exitButton.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
