/*
 * Touch listener that lets one finger drag the shared ad view across the screen using raw screen
 * coordinates. A down event records the start point and is not consumed. Move events shift the
 * view by each step's delta once the finger has gone 10 pixels from the start on either axis. An
 * up event is consumed only if it ends a drag, so taps still reach click handling.
 */
package vn.quarerio.ads;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class DragTouchListener implements OnTouchListener {
    public int lastX, lastY;
    public int downX, downY;
    public boolean dragging;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX = (int) motionEvent.getRawX();
                lastY = (int) motionEvent.getRawY();
                downX = lastX;
                downY = lastY;
                return false;
            case MotionEvent.ACTION_UP:
                if(dragging){
                    dragging = false;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Distance from the down point as of the previous event
                int fromDownX = lastX - downX;
                int fromDownY = lastY - downY;

                int dx = (int) motionEvent.getRawX() - lastX;
                int dy = (int) motionEvent.getRawY() - lastY;

                lastX = (int) motionEvent.getRawX();
                lastY = (int) motionEvent.getRawY();

                // Dragging starts once the finger has moved at least 10px from the down point
                if (dragging || Math.abs(fromDownX) >= 10 || Math.abs(fromDownY) >= 10) {
                    dragging = true;
                    // Moves with more than one pointer still update lastX and lastY, but they do
                    // not move the view.
                    if (motionEvent.getPointerCount() == 1) {
                        QuareRio.adView.setX(QuareRio.adView.getX()+dx);
                        QuareRio.adView.setY(QuareRio.adView.getY()+dy);
                    }
                }
        }
        // Move and all other actions are reported as consumed.
        return true;
    }
}
