/*
 * Jitters a view by giving each frame a random translation of -5 to 5 pixels on each axis. Because
 * willChangeBounds returns true, the animation reports that it changes the view's bounds.
 */
package vn.quarerio.ads.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ShakeAnimation extends Animation
{
    private View target;

    public ShakeAnimation(View view)
    {
        target = view;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        super.applyTransformation(interpolatedTime, transformation);
        // The reset keeps offsets from adding up across frames, so each frame holds only its own
        // random shift.
        transformation.getMatrix().reset();
        transformation.getMatrix().postTranslate((float)Math.random() * 10F - 5F, (float)Math.random() * 10F - 5F);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    public boolean willChangeBounds()
    {
        return true;
    }
}
