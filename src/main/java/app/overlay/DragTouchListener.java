/*
 * Moves an overlay window by following a finger. A down event records the screen position. Each
 * move event then shifts the window by the distance travelled since the previous event and pushes
 * the new position to the window manager.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Callback for DragTouch
 */
public class DragTouchListener implements View.OnTouchListener
{
    public final View target;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;

    public int lastX;
    public int lastY;

    public DragTouchListener(View _target, WindowManager _windowManager, WindowManager.LayoutParams _layoutParams)
    {
        target = _target;
        windowManager = _windowManager;
        layoutParams = _layoutParams;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Raw coordinates are relative to the screen, so the delta stays correct while the window
        // moves under the finger; for example, down at raw x 100 then a move to 130 adds 30 to
        // layoutParams.x.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int mX = (int) event.getRawX();
                int mY = (int) event.getRawY();
                int x = mX - lastX;
                int y = mY - lastY;
                lastX = mX;
                lastY = mY;
                layoutParams.x += x;
                layoutParams.y += y;
                // The params object is shared with the caller that added the view, so the new
                // position also stays stored in it.
                windowManager.updateViewLayout(target, layoutParams);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // receives it.
        return false;
    }
}
