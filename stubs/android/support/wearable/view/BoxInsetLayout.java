/*
 * Stand-in for the Wear support library's BoxInsetLayout, which no reachable registry serves:
 * a plain FrameLayout, the root layout of both screens.
 */
package android.support.wearable.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Children get no round-screen box insets, unlike the library class.
 */
public class BoxInsetLayout extends FrameLayout {

    public BoxInsetLayout(Context context) {
        super(context);
    }
}
