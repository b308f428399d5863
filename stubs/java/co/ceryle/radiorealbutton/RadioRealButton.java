// Stand-in for the RadioRealButton library (not served by any registry).
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One button of a RadioRealButtonGroup, showing the label given by the XML attribute rrb_text.
 */
public class RadioRealButton extends FrameLayout {

    private String text;

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioRealButton);
        text = a.getString(R.styleable.RadioRealButton_rrb_text);
        a.recycle();
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public String getText() {
        return text;
    }
}
