package tk.dranenex.drag;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The screen's top layout. It passes touches to its DragController, which takes them only while
 * a drag is active (taps and long presses reach the children as usual), and draws the DragView
 * over its children meanwhile.
 */
public class DragLayer extends LinearLayout implements DragController.DragListener {
	private DragController mDragController;
	private LinearLayout[] mDropTargets;
	private DragView mDragView;
	private final int[] mLocation = new int[2];

	public DragLayer(Context context) {
		super(context);
	}

	public void setDragController(DragController controller) {
		mDragController = controller;
		if (mDropTargets != null)
			controller.setDropTargets(mDropTargets);
	}

	/** The drop targets: the layouts among them that implement DropTarget. */
	public void setLinearLayout(LinearLayout[] layouts) {
		mDropTargets = layouts;
		if (mDragController != null)
			mDragController.setDropTargets(layouts);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mDragController != null && mDragController.onInterceptTouchEvent(ev)) {
			invalidate();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragController != null && mDragController.onTouchEvent(ev)) {
			invalidate();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The screen was replaced, maybe in the middle of a drag: end it, so that its image goes.
		if (mDragController != null)
			mDragController.cancelDrag();
	}

	@Override
	public void onDragStart(DragView dragView) {
		mDragView = dragView;
		invalidate();
	}

	@Override
	public void onDragEnd(DragView dragView) {
		mDragView = null;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragView != null) {
			getLocationOnScreen(mLocation);
			canvas.save();
			canvas.translate(mDragView.getScreenLeft() - mLocation[0], mDragView.getScreenTop() - mLocation[1]);
			mDragView.draw(canvas);
			canvas.restore();
		}
	}
}
