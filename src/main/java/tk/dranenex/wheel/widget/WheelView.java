package tk.dranenex.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import tk.dranenex.mis.R;
import tk.dranenex.wheel.widget.adapters.ArrayWheelAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical picker: shows the adapter's items in rows, the current one in the middle row on
 * R.drawable.wheel_val, the whole wheel on R.drawable.wheel_bg. Dragging moves the current item
 * one row for each row height dragged; a fling moves it further. Every change of the current item,
 * by setCurrentItem or by the user, is told to the changing listeners.
 */
public class WheelView extends LinearLayout
{
	// Rows shown: the current item in the middle and two neighbours on each side.
	private static final int VISIBLE_ITEMS = 5;
	// Row height used for dragging while the wheel has not been laid out yet, in dp.
	private static final int DEFAULT_ITEM_HEIGHT = 40;
	// A fling of this many row heights per second moves the wheel one more item.
	private static final int FLING_ROWS_PER_ITEM = 5;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	private GestureDetector gestureDetector;
	// Drag distance not yet turned into whole rows. Positive when the finger moved up.
	private float dragRest = 0;

	public WheelView(Context context)
	{
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundResource(R.drawable.wheel_bg);
		gestureDetector = new GestureDetector(context, gestureListener);
	}

	/**
	 * Shows the new adapter's items. The current item stays, moved to the last item if the new
	 * adapter has fewer items (without telling the listeners).
	 */
	public void setViewAdapter(ArrayWheelAdapter<?> adapter)
	{
		this.adapter = adapter;
		int count = getItemsCount();
		if(currentItem >= count)
		{
			currentItem = Math.max(0, count - 1);
		}
		showItems();
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	public void setCurrentItem(int index)
	{
		setCurrentItem(index, false);
	}

	/**
	 * Makes item index the current one and tells the changing listeners. Nothing happens when
	 * index is outside the adapter's items or already current. The change is not animated.
	 */
	public void setCurrentItem(int index, boolean animated)
	{
		if(index < 0 || index >= getItemsCount() || index == currentItem)
		{
			return;
		}
		int oldValue = currentItem;
		currentItem = index;
		showItems();
		for(OnWheelChangedListener listener : new ArrayList<>(changingListeners))
		{
			listener.onChanged(this, oldValue, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener)
	{
		changingListeners.add(listener);
	}

	private int getItemsCount()
	{
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * Fills the rows with the items around the current one, reusing the row views.
	 */
	private void showItems()
	{
		if(adapter == null)
		{
			removeAllViews();
			return;
		}
		int middle = VISIBLE_ITEMS / 2;
		for(int row = 0; row < VISIBLE_ITEMS; row++)
		{
			View cached = row < getChildCount() ? getChildAt(row) : null;
			View view = adapter.getItem(currentItem - middle + row, cached, this);
			view.setBackgroundResource(row == middle ? R.drawable.wheel_val : 0);
			if(view != cached)
			{
				if(cached != null)
				{
					removeViewAt(row);
				}
				addView(view, row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	private int getItemHeight()
	{
		int height = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
		if(height <= 0)
		{
			height = (int) (DEFAULT_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
		}
		return height;
	}

	private void moveBy(int items)
	{
		int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + items));
		setCurrentItem(target);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!isEnabled() || getItemsCount() == 0)
		{
			return super.onTouchEvent(event);
		}
		if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			dragRest = 0;
			// A wheel inside a ScrollView keeps the vertical drag for itself.
			if(getParent() != null)
			{
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener()
	{
		@Override
		public boolean onDown(MotionEvent e)
		{
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			dragRest += distanceY;
			int height = getItemHeight();
			int rows = (int) (dragRest / height);
			if(rows != 0)
			{
				dragRest -= rows * height;
				moveBy(rows);
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// Fling speed is in pixels per second; a fling upwards (negative) shows later items.
			int items = (int) (-velocityY / (getItemHeight() * FLING_ROWS_PER_ITEM));
			if(items != 0)
			{
				moveBy(items);
			}
			return true;
		}
	};
}
