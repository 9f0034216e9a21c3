package tk.dranenex.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives a WheelView one TextView per array item. Subclasses change the look of an item in
 * configureTextView, which getItem calls for every item it builds.
 */
public class ArrayWheelAdapter<T>
{
	private static final int DEFAULT_TEXT_SIZE = 18;
	private static final int DEFAULT_TEXT_COLOR = 0xFF101010;

	private Context context;
	private T[] items;
	private int textSize = DEFAULT_TEXT_SIZE;

	public ArrayWheelAdapter(Context context, T[] items)
	{
		this.context = context;
		this.items = items;
	}

	/**
	 * Text size of the items, in sp.
	 */
	public void setTextSize(int textSize)
	{
		this.textSize = textSize;
	}

	public int getItemsCount()
	{
		return items == null ? 0 : items.length;
	}

	/**
	 * Returns a TextView showing item index, reusing cachedView when it is a TextView. An index
	 * outside the items gives an empty row of the same height (the wheel's rows above the first
	 * item and below the last). configureTextView runs on the view before it is returned.
	 */
	public View getItem(int index, View cachedView, ViewGroup parent)
	{
		TextView view;
		if(cachedView instanceof TextView)
		{
			view = (TextView) cachedView;
		}
		else
		{
			view = new TextView(context);
			int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
			view.setPadding(0, padding, 0, padding);
		}
		if(index >= 0 && index < getItemsCount())
		{
			view.setText(String.valueOf(items[index]));
		}
		else
		{
			view.setText("");
		}
		configureTextView(view);
		return view;
	}

	/**
	 * Sets the text size, color and alignment. Everything is set each time, because a reused view
	 * may still carry what a subclass set on it for another item.
	 */
	protected void configureTextView(TextView view)
	{
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
	}
}
