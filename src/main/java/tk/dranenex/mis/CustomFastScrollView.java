/*
 * Adds a draggable thumb to the ListView placed inside it. onScroll shows the thumb only when not
 * every item fits, and places it in proportion to the first visible item. A touch that starts on
 * the thumb is taken from the list. As the finger moves, the thumb follows it, and the thumb's
 * place, as a fraction from 0 to 1, picks a section or row to jump to. bDragging keeps onScroll
 * from moving thumbY while the finger holds the thumb.
 */
package tk.dranenex.mis;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 리스트를 감싸는 틀: 스크롤하는 동안 오른쪽에 손잡이를 보이고, 손잡이를 끄는 동안 현재 섹션을
 * overlay에 보여줍니다. 어댑터는 쓸 때마다 리스트에서 다시 읽습니다.
 */
public class CustomFastScrollView extends FrameLayout implements AbsListView.OnScrollListener
{
	/**
	 * This nested interface is not the framework's SectionIndexer: scrollTo jumps by section only
	 * for adapters that implement this one, and by row for any other adapter.
	 */
	public interface SectionIndexer
	{
		int getPositionForSection(int section);

		int getSectionForPosition(int position);

		Object[] getSections();
	}

	private ListView                listView;
	private Drawable                thumb;
	private Drawable                overlay;
	private Paint                   paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int                     overlayWidth;
	private int                     overlayHeight;
	private int                     thumbWidth;
	private int                     thumbHeight;
	private int                     thumbY;
	private boolean                 bThumbVisible = false;
	private boolean                 bDragging = false;
	private String                  sectionText = "";

	public CustomFastScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFastScrollView);
		overlayWidth = a.getDimensionPixelSize(R.styleable.CustomFastScrollView_overlayWidth, 200);
		overlayHeight = a.getDimensionPixelSize(R.styleable.CustomFastScrollView_overlayHeight, 150);
		paint.setTextSize(a.getDimensionPixelSize(R.styleable.CustomFastScrollView_overlayTextSize, 60));
		thumbWidth = a.getDimensionPixelSize(R.styleable.CustomFastScrollView_overlayScrollThumbWidth, 40);
		a.recycle();

		thumb = context.getResources().getDrawable(R.drawable.scrollbar_handle_accelerated_anim2);
		thumbHeight = thumbWidth * 2;
		paint.setTextAlign(Paint.Align.CENTER);
		setWillNotDraw(false);
	}

	public void setOverlayDrawable(Drawable drawable, int width, int height)
	{
		overlay = drawable;
		overlayWidth = width;
		overlayHeight = height;
	}

	public void setText(int color, float size)
	{
		paint.setColor(color);
		paint.setTextSize(size);
	}

	@Override
	public void onViewAdded(View child)
	{
		super.onViewAdded(child);

		if(child instanceof ListView)
		{
			listView = (ListView)child;
			// This replaces the list's scroll listener, and onScroll is the only place the thumb
			// becomes visible.
			listView.setOnScrollListener(this);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// 한 화면에 다 보이는 리스트에는 손잡이가 없습니다.
		bThumbVisible = totalItemCount > visibleItemCount && visibleItemCount > 0;

		if(bThumbVisible && !bDragging)
		{
			// With height 800, thumb 80 and 100 items of which 10 are visible and 30 is first: 720
			// * 30 / 90 = 240. The divisor is above 0 because of the visibility test.
			thumbY = (getHeight() - thumbHeight) * firstVisibleItem / (totalItemCount - visibleItemCount);
		}

		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Only a down on the visible thumb is intercepted, so the list keeps every other gesture.
		return ev.getAction() == MotionEvent.ACTION_DOWN && isOnThumb(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			if(!isOnThumb(ev))
			{
				return super.onTouchEvent(ev);
			}
			// There is no break here: the down falls into the move case, so the thumb jumps under
			// the finger at once.
			bDragging = true;
		case MotionEvent.ACTION_MOVE:
			if(bDragging)
			{
				// This centres the thumb on the finger and clamps it. Height 800, thumb 80 and y
				// 500 give 460, so scrollTo gets 460 / 720 ≈ 0.64. The max(1, ...) avoids dividing
				// by zero.
				thumbY = Math.max(0, Math.min(getHeight() - thumbHeight, (int)ev.getY() - thumbHeight / 2));
				scrollTo((float)thumbY / Math.max(1, getHeight() - thumbHeight));
				invalidate();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if(bDragging)
			{
				bDragging = false;
				invalidate();
				return true;
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	private boolean isOnThumb(MotionEvent ev)
	{
		return bThumbVisible && ev.getX() > getWidth() - thumbWidth && ev.getY() >= thumbY && ev.getY() <= thumbY + thumbHeight;
	}

	// 손잡이의 위치(0 ~ 1)에 맞는 섹션이나 줄로 리스트를 옮깁니다.
	private void scrollTo(float position)
	{
		ListAdapter adapter = listView.getAdapter();
		int count = listView.getCount();

		if(count == 0)
		{
			return;
		}

		Object[] sections = adapter instanceof SectionIndexer ? ((SectionIndexer)adapter).getSections() : null;

		if(sections != null && sections.length > 0)
		{
			// Flooring and clamping maps 1.0 to the last section; with 26 sections, 0.64 gives
			// section 16.
			int section = Math.min(sections.length - 1, (int)(position * sections.length));
			sectionText = sections[section].toString();
			listView.setSelection(((SectionIndexer)adapter).getPositionForSection(section));
		}
		else
		{
			sectionText = "";
			// The same mapping works over rows: 100 rows at 0.64 give row 64, and 1.0 gives row
			// 99.
			listView.setSelection(Math.min(count - 1, (int)(position * count)));
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);

		if(!bThumbVisible)
		{
			return;
		}

		thumb.setBounds(getWidth() - thumbWidth, thumbY, getWidth(), thumbY + thumbHeight);
		thumb.draw(canvas);

		// Lists without sections leave sectionText empty, so only the thumb shows for them.
		if(bDragging && overlay != null && sectionText.length() > 0)
		{
			int left = (getWidth() - overlayWidth) / 2;
			int top = (getHeight() - overlayHeight) / 2;
			overlay.setBounds(left, top, left + overlayWidth, top + overlayHeight);
			overlay.draw(canvas);
			// The baseline sits half the text size below the box centre: a box of 150 with text of
			// 60 puts it at top + 105.
			canvas.drawText(sectionText, getWidth() / 2, top + (overlayHeight + paint.getTextSize()) / 2, paint);
		}
	}
}
