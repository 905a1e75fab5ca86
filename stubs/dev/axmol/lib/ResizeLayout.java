// Stand-in for the axmol engine's ResizeLayout: the game's content layout, a plain FrameLayout here.
package dev.axmol.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class ResizeLayout extends FrameLayout {
    public ResizeLayout(Context context) {
        super(context);
    }
}
