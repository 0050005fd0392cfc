package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

/** A click reported by UtilLib's touch listeners when the touch is released inside the view. */
public interface OnCustomClickListener {
    /**
     * event is the ACTION_UP event, with x and y relative to the view.
     */
    void OnCustomClick(View view, MotionEvent event);
}
