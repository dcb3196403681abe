/*
 * Builds the help dialog as a framework DialogFragment: onCreateDialog makes an AlertDialog with a
 * fixed title, a message giving the tap, swipe, scoring and long-press rules, and a single OK
 * button. The fragment manager calls onCreateDialog when the fragment is shown, and the
 * AlertDialog closes itself when its positive button is pressed.
 */
package com.cylanex.spinthenslide;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Dialog telling how the game is played.
 */
public class ShowHelpDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() gives the hosting activity as the builder's context, which the fragment
        // has by the time onCreateDialog runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Help");
        builder.setMessage("Tap to spin the centre shape a quarter turn. Swipe up, right, down or left to slide it "
                + "toward that side. You score when it goes to the side whose shape it is, turned the same way "
                + "as that shape, before the timer runs out. A wrong slide or the timer's end loses; swipe then "
                + "to start again. Long press to exit.");
        // MenuActivityTest reaches this button as BUTTON_POSITIVE and checks that the dialog is no
        // longer showing after the press.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Closing is all this button does.
            }
        });
        return builder.create();
    }
}
