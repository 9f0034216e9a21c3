package tk.dranenex.drag;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runs one drag at a time. DragLayer hands it the drop targets and its touch events. From
 * startDrag until the finger is released it moves the DragView, tells the targets when the
 * finger enters, moves over and leaves them, and at the end always tells the source through
 * onDropCompleted. All positions are screen coordinates, because the targets sit several
 * layouts (and a ScrollView) below the DragLayer.
 */
public class DragController {
	public static final int DRAG_ACTION_MOVE = 0;

	/** Shows the DragView while a drag lasts. DragLayer implements it. */
	public interface DragListener {
		void onDragStart(DragView dragView);

		void onDragEnd(DragView dragView);
	}

	private final Context mContext;
	private DragListener mListener;
	private View[] mDropTargets = new View[0];
	private final int[] mLocation = new int[2];
	private final Rect mRect = new Rect();
	private int mLastX; // last finger position on the screen, followed also between drags
	private int mLastY;
	private int mLocalX; // finger position inside a target, set by toLocal
	private int mLocalY;

	private boolean mDragging = false;
	private boolean mHandling = false; // inside onTouchEvent
	private DragSource mSource;
	private Object mDragInfo;
	private DragView mDragView;
	private View mTarget; // the target entered and not yet left

	public DragController(Context context) {
		mContext = context;
	}

	public void setDragListener(DragListener listener) {
		mListener = listener;
	}

	/** The views a drag can be dropped on; those that are not DropTargets are skipped. */
	void setDropTargets(View[] targets) {
		mDropTargets = targets == null ? new View[0] : targets;
	}

	/** Starts dragging v, normally from its long click, while the finger is still down. */
	public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
		if (mDragging)
			return;
		v.getLocationOnScreen(mLocation);
		int offsetX = mLastX - mLocation[0];
		int offsetY = mLastY - mLocation[1];
		if (offsetX < 0 || offsetX >= v.getWidth() || offsetY < 0 || offsetY >= v.getHeight()) {
			// No touch was seen on v (a long click without a touch): hold it by its middle.
			offsetX = v.getWidth() / 2;
			offsetY = v.getHeight() / 2;
			mLastX = mLocation[0] + offsetX;
			mLastY = mLocation[1] + offsetY;
		}
		mDragView = new DragView(mContext, v, offsetX, offsetY);
		mDragView.move(mLastX, mLastY);
		mSource = source;
		mDragInfo = dragInfo;
		mTarget = null;
		mDragging = true;
		if (mListener != null)
			mListener.onDragStart(mDragView);
	}

	/** Ends a drag without a drop and without calls to the source or the targets. */
	void cancelDrag() {
		if (mDragging)
			stop();
	}

	/**
	 * From DragLayer.onInterceptTouchEvent. Returns true while dragging, which takes the rest of
	 * the gesture away from the tiles and the ScrollView.
	 */
	boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mDragging) {
			mLastX = (int) ev.getRawX();
			mLastY = (int) ev.getRawY();
			return false;
		}
		// The event that is intercepted does not reach DragLayer.onTouchEvent.
		onTouchEvent(ev);
		return true;
	}

	/** From DragLayer.onTouchEvent. Returns true while dragging. */
	boolean onTouchEvent(MotionEvent ev) {
		if (!mDragging)
			return false;
		if (mHandling) {
			// A target replaced the screen from inside one of our calls, and the removed
			// DragLayer got ACTION_CANCEL: the drag ends here, quietly.
			stop();
			return true;
		}
		mHandling = true;
		try {
			int x = (int) ev.getRawX();
			int y = (int) ev.getRawY();
			mLastX = x;
			mLastY = y;
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				move(x, y);
				break;
			case MotionEvent.ACTION_UP:
				end(findTarget(x, y), x, y);
				break;
			case MotionEvent.ACTION_CANCEL:
				end(null, x, y);
				break;
			}
		} finally {
			mHandling = false;
		}
		return true;
	}

	private void move(int x, int y) {
		mDragView.move(x, y);
		View target = findTarget(x, y);
		if (target != mTarget) {
			View old = mTarget;
			mTarget = null;
			if (old != null) {
				toLocal(old, x, y);
				((DropTarget) old).onDragExit(mSource, mLocalX, mLocalY, mDragView.getOffsetX(), mDragView.getOffsetY(), mDragView, mDragInfo);
				// The call may have rebuilt the screen, which ends this drag.
				if (!mDragging)
					return;
			}
			mTarget = target;
			if (target != null) {
				toLocal(target, x, y);
				((DropTarget) target).onDragEnter(mSource, mLocalX, mLocalY, mDragView.getOffsetX(), mDragView.getOffsetY(), mDragView, mDragInfo);
				if (!mDragging)
					return;
			}
		}
		if (target != null) {
			toLocal(target, x, y);
			((DropTarget) target).onDragOver(mSource, mLocalX, mLocalY, mDragView.getOffsetX(), mDragView.getOffsetY(), mDragView, mDragInfo);
		}
	}

	/**
	 * The drop replaces the last target's onDragExit. The drag is over before the calls, so
	 * whatever they do to the screen cannot disturb it.
	 */
	private void end(View target, int x, int y) {
		DragSource source = mSource;
		Object dragInfo = mDragInfo;
		DragView dragView = mDragView;
		stop();
		boolean success = false;
		if (target != null) {
			DropTarget dropTarget = (DropTarget) target;
			toLocal(target, x, y);
			if (dropTarget.acceptDrop(source, mLocalX, mLocalY, dragView.getOffsetX(), dragView.getOffsetY(), dragView, dragInfo)) {
				dropTarget.onDrop(source, mLocalX, mLocalY, dragView.getOffsetX(), dragView.getOffsetY(), dragView, dragInfo);
				success = true;
			}
		}
		source.onDropCompleted(target, success);
	}

	private void stop() {
		DragView dragView = mDragView;
		mDragging = false;
		mSource = null;
		mDragInfo = null;
		mDragView = null;
		mTarget = null;
		if (mListener != null && dragView != null)
			mListener.onDragEnd(dragView);
	}

	/** The shown target under the screen point x, y, or null. */
	private View findTarget(int x, int y) {
		for (View v : mDropTargets) {
			if (!(v instanceof DropTarget) || !v.isShown() || !v.getGlobalVisibleRect(mRect))
				continue;
			// The visible part, which leaves out what the ScrollView hides, counts from the
			// window's corner: move it to screen coordinates.
			v.getRootView().getLocationOnScreen(mLocation);
			mRect.offset(mLocation[0], mLocation[1]);
			if (mRect.contains(x, y))
				return v;
		}
		return null;
	}

	private void toLocal(View v, int x, int y) {
		v.getLocationOnScreen(mLocation);
		mLocalX = x - mLocation[0];
		mLocalY = y - mLocation[1];
	}
}
