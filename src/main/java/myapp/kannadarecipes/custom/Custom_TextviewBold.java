/*
 * TextView that, outside the layout editor, sets its typeface to the JosefinSans-Bold.ttf font
 * from the app's assets; all three constructors go through init, so views inflated from XML and
 * views built in code both get it.
 */
package myapp.kannadarecipes.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Custom_TextviewBold extends TextView {

    public Custom_TextviewBold(Context context) {
        super(context);
        init();
    }

    public Custom_TextviewBold(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public Custom_TextviewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Each new view reads the font file from assets again; no Typeface is cached.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "JosefinSans-Bold.ttf");

            setTypeface(tf);
        }
    }

}
