/*
 * Builds the sensitivity settings dialog entirely in code. The dialog holds a description, a seek
 * bar and a reset button inside a scroll view. The seek bar runs from 0 to half the screen width
 * in pixels and starts at the stored sensitivity. Save stores the bar's value, Reset stores the
 * default at once, and Exit keeps nothing further. The title shows the value as a percentage of
 * the maximum and is rewritten on every change through the seek bar listener.
 */
package com.cylanex.spinthenslide;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;

public class SensitivityDialogFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {
    AlertDialog dialog;
    TextView text;
    Button SetDefault;
    int Sensitivity;
    final String PreMessage = "Sensitivity: ";
    volatile AlertDialog.Builder builder;
    int MaxWidth;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read on every creation, so reopening the dialog shows the last saved value.
        Sensitivity = DataModule.GetSensitivity(getActivity());





        // Use the Builder class for convenient dialog construction


        TypedValue outValue = new TypedValue();
        // The alert dialog theme's resource id is used to theme the seek bar, text and button so
        // they match the dialog.
        getActivity().getBaseContext().getTheme().resolveAttribute(android.R.attr.alertDialogTheme, outValue, true);
        int id = outValue.resourceId;



        // The dialog built here is replaced below once the view and buttons are set; only that
        // second one is returned and updated by SetText.
        builder = new AlertDialog.Builder(getActivity() );
        builder.setTitle("Sensitivity");
        builder.setCancelable(false);
        dialog = builder.create();

        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),id);

        final SeekBar seek = new SeekBar(contextThemeWrapper);
        DisplayMetrics size = getActivity().getBaseContext().getResources().getDisplayMetrics();
        // e.g. a 320 px wide screen gives a maximum of 160, and a progress of 80 shows as 50%.
        MaxWidth = size.widthPixels / 2;






        seek.setMax(MaxWidth);
        // The listener is attached only after the initial progress is set, so no title update
        // reaches the first, discarded dialog.
        seek.setProgress(Sensitivity);
        seek.setKeyProgressIncrement(1);
        seek.setPadding(10, 10, 10, 10);
        seek.setOnSeekBarChangeListener(this);

        final LinearLayout linear = new LinearLayout(contextThemeWrapper);

        //Make it run vertically instead of horizontally.
        linear.setOrientation(LinearLayout.VERTICAL);

        text = new TextView(contextThemeWrapper);
        text.getContext().getTheme().applyStyle(1, true);
        text.setText("Controls how far you'll need to swipe on the screen.");
        text.setPadding(10, 0, 0, 10);

        SetDefault = new Button(contextThemeWrapper);
        SetDefault.setText("Reset to Default");
        SetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset saves immediately, so the default stays stored even if the user then taps
                // Exit.
                DataModule.SetSensitivity(getActivity(), DataModule.DefaultSensitivity );
                seek.setProgress(DataModule.DefaultSensitivity);
                // An explicit refresh, because setProgress triggers onProgressChanged only when
                // the value actually changes.
                SetText( seek.getProgress());
            }
        });

        //Add the views to the linear layout.
        linear.addView(text);
        linear.addView(seek);
        linear.addView(SetDefault);



        linear.canScrollVertically(1);
        linear.setVerticalScrollBarEnabled(true);

        //If the content is taller than the screen, enable scrolling so the user can see the whole thing.
        ScrollView scroll = new ScrollView(contextThemeWrapper);
        scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scroll.setVerticalScrollBarEnabled(true);
        scroll.setScrollBarFadeDuration(0);
        scroll.setVerticalFadingEdgeEnabled(false);
        scroll.setScrollbarFadingEnabled(false);
        scroll.addView(linear);
        builder.setView(scroll);


        linear.setMinimumHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        linear.setMinimumWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        linear.setVerticalScrollBarEnabled(false);
        //Set the positive button
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Only this button saves a dragged value; closing with Exit leaves the stored
                // sensitivity as it was.
                DataModule.SetSensitivity(getActivity(),seek.getProgress());
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });
        // Reassigns the dialog field, so SetText updates the dialog that is actually returned and
        // shown.
        dialog = builder.create();

        // Sets the starting percentage title before the dialog is shown.
        SetText( seek.getProgress());



        // Create the AlertDialog object and return it


        return dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for programmatic setProgress alike.
        SetText(seekBar.getProgress());

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        SetText(seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SetText(seekBar.getProgress());
    }

    void SetText(int progress) {

        // The pattern prints at most two decimals with no trailing zeros; e.g. 1/3 gives 33.33 and
        // 1/2 gives 50.
        DecimalFormat df = new DecimalFormat("###.##");


        // The float cast avoids integer division, which would give 0 for any value below the
        // maximum.
        String message = PreMessage + df.format(  ((float) progress / MaxWidth) * 100)  +  "%";


        dialog.setTitle(message);
    }

}
