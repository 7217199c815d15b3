/*
 * Stand-in for the design library's FloatingActionButton, which no package registry here serves:
 * an image button that layouts can inflate.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    /**
     * Only the inflation constructor, unlike the library's three.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
