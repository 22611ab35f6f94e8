/*
 * Fades a view's alpha in and out as the absolute cosine of scaled time. Because
 * UrlHandler.enabled is read on every frame, the phase and speed depend on its value at that
 * moment. Bounds and matrix stay unchanged.
 */
package vn.quarerio.ads.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import vn.quarerio.ads.link.UrlHandler;

public class FlickerAnimation extends Animation
{
    private int cycles;
    private boolean phaseShift;

    public FlickerAnimation(int cycles, boolean phaseShift)
    {
        this.cycles = cycles;
        this.phaseShift = phaseShift;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        interpolatedTime *= cycles;
        float offset = 3.14F;
        if(!UrlHandler.enabled)
        {
            // Since |cos| repeats every 3.14, each unit of cycles gives one full fade. For
            // example, with cycles 2 at t 0.5 the angle is 3.14 and alpha is about 1. The 1.57
            // phase shift makes alpha about 0 instead.
            interpolatedTime *= 3.14F;
            offset = 0.0F;
            if(phaseShift)
                offset = 1.57F;
        }
        transformation.setAlpha(Math.abs((float) Math.cos(interpolatedTime + offset)));
    }

    public boolean willChangeBounds()
    {
        return false;
    }

    public boolean willChangeTransformationMatrix()
    {
        return false;
    }
}
