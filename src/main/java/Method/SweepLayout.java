package Method;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A list row that slides sideways: its first child is the row itself and fills the width, its
 * second child (the delete part) waits right of it and shows when the row is dragged left.
 * SweepListView passes the drags on (drag, settle); close slides the row shut.
 */
public class SweepLayout extends FrameLayout {

	public SweepLayout(Context context) {
		super(context);
	}

	public SweepLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (getChildCount() > 1) {
			int width = right - left;
			getChildAt(1).layout(width, 0, width + getChildAt(1).getMeasuredWidth(), bottom - top);
		}
	}

	/** How far the row can slide: the delete part's width. */
	private int openWidth() {
		return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
	}

	/** Moves the row by dx pixels (positive to the left), within its closed and open places. */
	public void drag(int dx) {
		scrollTo(Math.max(0, Math.min(openWidth(), getScrollX() + dx)), 0);
	}

	/** After a drag: slides the row open when it is more than half open, else shut. */
	public void settle() {
		slideTo(getScrollX() * 2 > openWidth() ? openWidth() : 0, 200);
	}

	public void close(int ms) {
		slideTo(0, ms);
	}

	private void slideTo(int x, int ms) {
		ObjectAnimator.ofInt(this, "scrollX", x).setDuration(ms).start();
	}
}
