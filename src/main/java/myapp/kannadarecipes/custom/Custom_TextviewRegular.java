/*
 * TextView that, outside the layout editor preview, sets its typeface to the
 * JosefinSans-Regular.ttf asset font; each of the three constructors calls init, so the font is
 * applied however the view is created.
 */
package myapp.kannadarecipes.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Custom_TextviewRegular extends TextView {
    public Custom_TextviewRegular(Context context) {
        super(context);
        init();
    }

    public Custom_TextviewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Custom_TextviewRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // The font is loaded from assets again for every view instance.
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "JosefinSans-Regular.ttf");
            setTypeface(tf);
        }
    }
}
