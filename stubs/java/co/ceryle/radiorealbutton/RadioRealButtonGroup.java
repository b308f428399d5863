// Stand-in for the RadioRealButton library (not served by any registry).
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of RadioRealButton children, the first one checked at the start. A click on a child marks
 * it selected (and the others not) and tells the listener the button and its position.
 */
public class RadioRealButtonGroup extends LinearLayout {

    private OnClickedButtonListener onClickedButtonListener;

    private final View.OnClickListener childClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(getChildAt(i) == view);
            }
            if (onClickedButtonListener != null) {
                onClickedButtonListener.onClickedButton((RadioRealButton) view, indexOfChild(view));
            }
        }
    };

    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickedButtonListener(OnClickedButtonListener onClickedButtonListener) {
        this.onClickedButtonListener = onClickedButtonListener;
    }

    /**
     * Every addView overload and XML inflation end here, so each button gets the click listener.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioRealButton) {
            // The first button starts checked.
            child.setSelected(getChildCount() == 1);
            child.setOnClickListener(childClick);
        }
    }

    public interface OnClickedButtonListener {
        void onClickedButton(RadioRealButton button, int position);
    }
}
