package tk.dranenex.drag;

import android.view.View;

/**
 * Implemented by views that can start a drag handled by a DragController.
 */
public  interface DragSource {

    /**
     * Set the DragController that will handle a drag initiated from this View.
     */
    void setDragController(DragController dragger);

    /**
     * Called when a drag started from this View has been dropped.
     *
     * @param target The view the drag was dropped on
     * @param success Whether the drop was accepted
     */
    void onDropCompleted(View target, boolean success);

}
