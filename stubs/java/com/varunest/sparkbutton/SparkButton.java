// Stand-in for the SparkButton library (not served by any registry).
package com.varunest.sparkbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its active image when checked and its inactive image otherwise, and
 * plays a short scale animation. Clicks use the listener inherited from View.
 */
public class SparkButton extends ImageView {

    private int activeImage;
    private int inactiveImage;
    private boolean checked;

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SparkButton);
        activeImage = a.getResourceId(R.styleable.SparkButton_sparkbutton_activeImage, 0);
        inactiveImage = a.getResourceId(R.styleable.SparkButton_sparkbutton_inActiveImage, 0);
        a.recycle();
        showImage();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        showImage();
    }

    public void setActiveImage(int activeImage) {
        this.activeImage = activeImage;
        showImage();
    }

    public void setInactiveImage(int inactiveImage) {
        this.inactiveImage = inactiveImage;
        showImage();
    }

    /**
     * Grows the button from 60% back to full size.
     */
    public void playAnimation() {
        setScaleX(0.6f);
        setScaleY(0.6f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }

    /**
     * An image id of 0 (not set yet) leaves the current image.
     */
    private void showImage() {
        int image = checked ? activeImage : inactiveImage;
        if (image != 0) {
            setImageResource(image);
        }
    }
}
