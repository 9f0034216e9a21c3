package tk.dranenex.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The floating image of the dragged view: a half transparent snapshot taken when the drag starts.
 * It is not added to any parent; DragLayer draws it over its children at the finger's position.
 */
public class DragView extends View {
	private final Bitmap mBitmap;
	private final Paint mPaint = new Paint();
	private final int mOffsetX; // finger position inside the image
	private final int mOffsetY;
	private int mScreenX; // finger position on the screen
	private int mScreenY;

	public DragView(Context context, View v, int offsetX, int offsetY) {
		super(context);
		int width = Math.max(1, v.getWidth());
		int height = Math.max(1, v.getHeight());
		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(mBitmap));
		mPaint.setAlpha(160);
		mOffsetX = offsetX;
		mOffsetY = offsetY;
		layout(0, 0, width, height);
	}

	public int getOffsetX() {
		return mOffsetX;
	}

	public int getOffsetY() {
		return mOffsetY;
	}

	/** Places the image so that the finger, at screen position x, y, keeps its place in it. */
	public void move(int x, int y) {
		mScreenX = x;
		mScreenY = y;
	}

	public int getScreenLeft() {
		return mScreenX - mOffsetX;
	}

	public int getScreenTop() {
		return mScreenY - mOffsetY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
	}
}
