package tk.dranenex.drag;

import android.graphics.Rect;

/**
 * A view that a drag can pass over and be dropped on. DragController calls these methods with x
 * and y as the finger's position inside the target, and xOffset and yOffset as the finger's
 * position inside the DragView.
 */
public interface DropTarget {

	/** The finger has moved onto this target. */
	void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	/** The finger has moved while on this target. */
	void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	/** The finger has moved off this target while the drag goes on. */
	void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	/** Asked when the finger is released on this target; onDrop follows only on true. */
	boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	/** The drag was released on this target and accepted. */
	void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	/** Where a drop would land, or null. DragController does not call it. */
	Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo, Rect recycle);
}
