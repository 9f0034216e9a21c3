package tk.dranenex.drag;

import android.content.Context;
import android.widget.ImageView;

/**
 * Frame declares a field of this type but never creates or uses one. No behaviour.
 */
public class DeleteZone extends ImageView {

	public DeleteZone(Context context) {
		super(context);
	}
}
