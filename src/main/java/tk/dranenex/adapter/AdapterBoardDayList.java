/*
 * Shows a table of string rows in a list, one adapter_board_day_list layout per row, with five
 * columns per row and background colours that alternate by position. setArray stores the table and
 * asks for a redraw. getView reuses recycled rows through a ViewHolder tag, fills the five
 * TextViews from columns 0 to 4, applies the shared textSize and then colours the cells.
 * increaseTextSize and decreasTextSize change that size and redraw at once. setTextSize only takes
 * effect at the next bind.
 */
package tk.dranenex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tk.dranenex.mis.R;

/**
 * 목록
 */
public class AdapterBoardDayList extends BaseAdapter
{
	private Context con;
	private LayoutInflater Inflater;
	
	/**
	 * Stays null until setArray runs, and getCount reads its length, so setArray has to come
	 * first.
	 */
	private String[][] array2Data = null;	// Data
	
	/**
	 * Starting size in scaled pixels for every cell.
	 */
	private float textSize = 15;	// 현재 텍스트 사이즈
	private float textAdd  = 2;		// 텍스트 크기 조정 값

	/**
	 * The suppression covers reading the static LAYOUT_INFLATER_SERVICE through the instance con.
	 */
	@SuppressWarnings("static-access")
	public AdapterBoardDayList(Context con)
	{
		this.con = con;
		Inflater = (LayoutInflater) con.getSystemService(con.LAYOUT_INFLATER_SERVICE);
	}
	
	/** Text Size 증가 */
	public void increaseTextSize()
	{
		textSize += textAdd;
		
		notifyDataSetChanged();
	}
	
	/** Text Size 감소 */
	public void decreasTextSize()
	{
		// One call turns 15 into 13, and visible rows are redrawn.
		textSize -= textAdd;

		notifyDataSetChanged();
	}
	
	/** Text Size 설정 */
	public void setTextSize(float _size)
	{
		// No redraw here, so the value shows once rows are bound again.
		textSize = _size;
	}
	
	/** Text Size 반환 */
	public float getTextSize()
	{
		return textSize;
	}

	/** 배열Data 채우기 */
	public void setArray(String[][] _array)
	{
		array2Data = null;
		// Keeps the caller's array itself, not a copy.
		array2Data = _array;
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return array2Data.length;
	}

	@Override
	public String[] getItem(int position)
	{
		// Copies the row so the caller cannot change the adapter's table through the result.
		String[] array = new String[array2Data[position].length];
		
		for(int i = 0; i < array.length; i++)
		{
			array[i] = array2Data[position][i];
		}
		
		return array;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		
		if(convertView == null)
		{
			holder = new ViewHolder();
			
			// attachToRoot is false because the ListView adds the row itself.
			convertView = Inflater.inflate(R.layout.adapter_board_day_list, parent, false);
			
			holder.textViewNumber			=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_textview_number);
			holder.textViewBizDate			=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_textview_bizdate);
			holder.textViewTitle			=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_textview_title);
			holder.textViewName				=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_textview_name);
			holder.textViewRegDate			=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_textview_regdate);
			
			// The tag lets a recycled view go straight to binding without new lookups.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// DATA
		holder.textViewNumber.setText(array2Data[position][0]);
		// Columns 0 to 4 fill the views in order, so each row needs at least five entries.
		holder.textViewBizDate.setText(array2Data[position][1]);
		holder.textViewTitle.setText(array2Data[position][2]);
		holder.textViewName.setText(array2Data[position][3]);
		holder.textViewRegDate.setText(array2Data[position][4]);
		
		// Size
		holder.textViewNumber.setTextSize(textSize);
		// Applied on every bind, because a recycled row may carry an older size.
		holder.textViewBizDate.setTextSize(textSize);
		holder.textViewTitle.setTextSize(textSize);
		holder.textViewName.setTextSize(textSize);
		holder.textViewRegDate.setTextSize(textSize);

		// 배경 색상
		if(position % 2 == 0)	//  짝수이면 영역 색상 휘색
		{
			// Each branch colours all five cells, since a recycled row may come from the other
			// parity: rows 0 and 2 get white, and row 3 (3 % 2 = 1) gets rgb(155, 153, 253).
			holder.textViewNumber.setBackgroundColor(Color.WHITE);
			holder.textViewBizDate.setBackgroundColor(Color.WHITE);
			holder.textViewTitle.setBackgroundColor(Color.WHITE);
			holder.textViewName.setBackgroundColor(Color.WHITE);
			holder.textViewRegDate.setBackgroundColor(Color.WHITE);
		}
		else					// 홀수이면 영역 색상 보라색
		{
			holder.textViewNumber.setBackgroundColor(Color.rgb(155, 153, 253));
			holder.textViewBizDate.setBackgroundColor(Color.rgb(155, 153, 253));
			holder.textViewTitle.setBackgroundColor(Color.rgb(155, 153, 253));
			holder.textViewName.setBackgroundColor(Color.rgb(155, 153, 253));
			holder.textViewRegDate.setBackgroundColor(Color.rgb(155, 153, 253));
		}

		return convertView;
	}
	
	/**
	 * Holds the five looked-up cells of one row so findViewById runs once per inflated view.
	 */
	public static class ViewHolder
	{
		public TextView textViewNumber;
		public TextView textViewBizDate;
		public TextView textViewTitle;
		public TextView textViewName;
		public TextView textViewRegDate;
	}

}
