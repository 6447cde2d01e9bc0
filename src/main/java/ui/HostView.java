/*
 * A FrameLayout that adds nothing beyond a constructor taking only a context.
 */
package ui;

import android.content.Context;
import android.widget.FrameLayout;

public class HostView extends FrameLayout {
    public HostView(Context context) {
        super(context);
    }
}
