/*
 * Wires a TextView so each click shows the given dialog fragment through the given fragment
 * manager; the constructor registers the listener, so building the object is enough.
 */
package com.cylanex.spinthenslide;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

class DialogContainer implements View.OnClickListener {
   TextView ClickableItem;
   DialogFragment dialog;
    final FragmentManager manager;

    public DialogContainer(TextView Clickable,DialogFragment Dialog, FragmentManager manager){
        ClickableItem = Clickable;
        dialog = Dialog;
        this.manager = manager;
        Clickable.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        dialog.show(manager, "This");

    }
}
