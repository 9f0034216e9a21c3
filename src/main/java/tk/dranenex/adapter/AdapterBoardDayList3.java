/*
 * Keeps a growing table of records for a list that mixes data rows with one trailing "load more"
 * row, and gives CustomFastScrollView a section index built from column 2. setData copies the old
 * rows without the last one, appends new rows flagged "0" in column 0 with the incoming columns
 * moved one to the right, then rebuilds the section map. setLastIndex appends a row flagged "1",
 * which getItemViewType reads to pick the index layout. setThread switches that row between a
 * count label and a progress layout. setData always drops the old last row, so the expected order
 * is setData, then setLastIndex, then setData again for the next batch.
 */
package tk.dranenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.R;

/**
 * 목록
 */
public class AdapterBoardDayList3 extends BaseAdapter implements CustomFastScrollView.SectionIndexer
{
	// 기본 변수
	private LayoutInflater Inflater = null;
	/**
	 * Rows of 11 columns: column 0 is the type flag, columns 1 to 8 are shown, column 9 is read by
	 * getID and column 10 by getTeamCd.
	 */
	private String[][] array2Data = null;	// Data
	private float textSize = 20;	// 현재 텍스트 사이즈
	private float textAdd  = 2;		// 텍스트 크기 조정 값
	/**
	 * Count shown in the load-more row before the " 개 더보기" label.
	 */
	private int lastNumber = 0;		// 더보기
	/**
	 * When true, the load-more row shows its progress layout instead of the count label.
	 */
	private boolean isThread = false;
	private ViewHolder holder;

	// 인덱스 변수
	private static final int TYPE_ITEM = 0;	// Item의 구분을 위해
	/**
	 * TYPE_ITEM and TYPE_INDEX match the flag strings "0" and "1" stored in column 0.
	 */
	private static final int TYPE_INDEX = 1;
	/**
	 * Maps each distinct column-2 value to the first row holding it; getPositionForSection reads
	 * it.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();	// <Key, Adapter getView() Index 값>
	/**
	 * The distinct column-2 values in descending string order.
	 */
	private String[] sections;
	
	/** AdapterBoardDayList3() */
	public AdapterBoardDayList3(Context con)
	{
		Inflater = (LayoutInflater) con.getSystemService(con.LAYOUT_INFLATER_SERVICE);
	}
	
	/** Data 채우기 */
	public void setData(String[][] array)
	{
		// Variable
		String[][] tmpArray = null;
		int len = 0;
		int before = 0;
		int after;

		// 기존 Data 복사 (마지막 더보기 행 제외)
		if(array2Data != null && array2Data.length > 0)
		{
			// One row fewer than the current table, with the width of row 0, so the last row is
			// left behind: 21 rows (20 records plus load-more) become 20.
			int[] is = { array2Data.length - 1, array2Data[0].length };
			tmpArray = (String[][]) Array.newInstance(String.class, is);
			
			for(int i = 0; i < array2Data.length - 1; i++)
			{
				for(int j = 0; j < array2Data[i].length; j++)
				{
					tmpArray[i][j] = array2Data[i][j];
				}
			}
			
			len = tmpArray.length;
			before = len;
		}
		
		// The flag column plus ten data columns.
		after = 11;		// Data 열의 수
		// For example, 20 kept rows plus 10 incoming rows give 30.
		len += array.length;
		int[] is = { len, after };
		array2Data = (String[][]) Array.newInstance(String.class, is);
		
		// before is nonzero only when old rows were copied, so tmpArray is set whenever this runs.
		if(before > 0)
		{
			for(int i = 0; i < tmpArray.length; i++ )
			{
				for(int j = 0; j < tmpArray[i].length; j++)
				{
					array2Data[i][j] = tmpArray[i][j];
				}
			}
		}
		
		// New rows start right after the kept ones; an empty array appends nothing, but the old
		// last row is still dropped.
		for(int i = before; i < len; i++)
		{
			array2Data[i][0] = "0";		// Item정보

			// Incoming column k lands in column k + 1, so incoming rows can hold at most ten
			// columns, and row 0's width is used for every row.
			for(int j = 0; j < array[0].length; j++)
			{
				array2Data[i][j + 1] = array[i - before][j];
			}
		}

		// 정렬을 위해 초기화
		alphaIndexer.clear();
		// Cleared so values from earlier batches do not stay as sections.
		sections = null;

		// Array2Data Length
		int size = array2Data.length;

		// Index를 위해 hashmap에 add
		// 같은 key는 가장 앞의 index가 남음
		for (int i = size - 1; i >= 0; i--)
		{
			// Walking from the last row to the first lets the lowest index for a key be written
			// last and win: if rows 3, 4 and 7 share a value, the map keeps 3.
			String element = array2Data[i][2];	// Record

			alphaIndexer.put(element, i);		// <Key, Value>
		}

		Set<String> sectionLetters = alphaIndexer.keySet();
		Iterator<String> it = sectionLetters.iterator();
		ArrayList<String> sectionList = new ArrayList<String>();

		while (it.hasNext())
		{
			String key = it.next();
			sectionList.add(key);
		}

		// Sorting then reversing gives descending string order.
		Collections.sort(sectionList);
		Collections.reverse(sectionList);	// 역순
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);

		// RE: Adapter getView() 함수 호출
		notifyDataSetChanged();
	}
	
	/** 더보기 */
	public void setLastIndex(int last)
	{
		// Kept for the label of the load-more row.
		lastNumber = last;
		
		// One row longer than the current table, with row 0's width, so setData must have added at
		// least one row first.
		int[] is = { array2Data.length + 1, array2Data[0].length };
		String[][] tmpArray = (String[][]) Array.newInstance(String.class, is);
		
		for(int i = 0; i < array2Data.length; i++)
		{
			for(int j = 0; j < array2Data[i].length; j++)
			{
				tmpArray[i][j] = array2Data[i][j];
			}
		}
		
		// The new last row is empty apart from flag "1", which makes it the index layout.
		tmpArray[tmpArray.length - 1][0] = "1";	// Last Index
		array2Data = null;
		array2Data = tmpArray;
		
		notifyDataSetChanged();
	}

	/** isThread 설정 */
	public void setThread(boolean bool)
	{
		isThread = bool;
		
		notifyDataSetChanged();
	}
	
	/** clearItem() */
	public void clearItem()
	{
		// After this getCount returns 0, and the next setData starts a fresh table because nothing
		// is copied.
		array2Data = null;
		
		notifyDataSetChanged();
	}
	
	/** getBizDay(int) */
	public String getBizDay(int position)
	{
		// Column 2 with hyphens removed, so "12-34" becomes "1234".
		String bizDate = array2Data[position][2];
		String returnStr = bizDate.replace("-", "");
		
		return returnStr;
	}
	
	/** getID() */
	public String getID(int position)
	{
		String IDStr = array2Data[position][9];
		return IDStr;
	}
	
	/** getTeamCd() */
	public String getTeamCd(int position)
	{	
		String teamCd = array2Data[position][10];
		return teamCd;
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
		textSize -= textAdd;

		notifyDataSetChanged();
	}
	
	/** Text Size 설정 */
	public void setTextSize(float _size)
	{
		textSize = _size;
	}
	
	/** Text Size 반환 */
	public float getTextSize()
	{
		return textSize;
	}
	
	@Override
	public int getCount()
	{
		// Null before the first setData and after clearItem, giving an empty list.
		if(array2Data != null)
		{
			return array2Data.length;
		}
		else
		{
			return 0;
		}
	}

	@Override
	public String getItem(int position)
	{
		// Returns only the type flag from column 0, not the row.
		return array2Data[position][0];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// The first character of the flag is parsed: "0" gives TYPE_ITEM, "1" gives TYPE_INDEX.
		int type = Integer.valueOf(getItem(position).substring(0, 1));
		
		switch(type)
		{
			case TYPE_ITEM:	 return 0;
			case TYPE_INDEX: return 1;
			default: return 100;
		}
	}
	
	@Override
	public int getViewTypeCount()
	{
		// Two layouts, so ListView keeps a separate recycle pool for each and hands getView a
		// convertView of the matching type.
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		holder = null;
		
		// Read before the inflate branch, because both the layout choice and the binding depend on
		// it.
		int type = getItemViewType(position);
		
		if(convertView == null)
		{
			holder = new ViewHolder();
			
			switch(type)
			{
				case TYPE_ITEM:
					convertView = Inflater.inflate(R.layout.adapter_board_day_list_3, parent, false);
					
					holder.textviewNumber	=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_3_number);
					holder.textviewBizDay	=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_3_biz_day);
					holder.textviewTeam		=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_3_team);
					holder.textviewTitle	=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_3_title);
					holder.textviewName		=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_3_name);
					holder.textviewRegDate	=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_3_reg_date);	
					holder.textviewRegTime	=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_3_reg_time);
					holder.textviewMemo		=	(TextView) convertView.findViewById(R.id.adapter_board_day_list_3_memo);
					break;
					
				case TYPE_INDEX:
					convertView = Inflater.inflate(R.layout.adapter_board_day_list_3_index, parent, false);
					
					holder.textviewIndex1 	= (TextView) convertView.findViewById(R.id.adapter_board_day_list_3_index_1);
					holder.linearlayout		= (LinearLayout) convertView.findViewById(R.id.adapter_board_day_list_3_index_2);
					break;
			}
			
			convertView.setTag(holder);
		}
		else
		{
			// Because of the per-type pools, the recycled view's holder has the fields this type
			// needs.
			holder = (ViewHolder) convertView.getTag();
		}
		
		switch(type)
		{
			case TYPE_ITEM:
				// Text Size
				holder.textviewNumber.setTextSize(textSize);
				holder.textviewBizDay.setTextSize(textSize);
				holder.textviewTeam.setTextSize(textSize);
				holder.textviewTitle.setTextSize(textSize);
				holder.textviewName.setTextSize(textSize);
				holder.textviewRegDate.setTextSize(textSize);
				holder.textviewRegTime.setTextSize(textSize);
				holder.textviewMemo.setTextSize(textSize);
			
				// Data
				holder.textviewNumber.setText(array2Data[position][1]);
				// Columns 1 to 8 hold the incoming data, shifted by the flag column.
				holder.textviewBizDay.setText(array2Data[position][2]);
				holder.textviewTeam.setText(array2Data[position][3]);
				holder.textviewTitle.setText(array2Data[position][4]);
				holder.textviewName.setText(array2Data[position][5]);
				holder.textviewRegDate.setText(array2Data[position][6]);
				holder.textviewRegTime.setText(array2Data[position][7]);
				holder.textviewMemo.setText(array2Data[position][8]);
				break;
				
			case TYPE_INDEX:
				// Thread 실행 중이면 Progress Layout
				if(isThread)
				{
					// While a load is running, the count label is hidden and the progress layout
					// is shown.
					holder.textviewIndex1.setVisibility(View.GONE);
					holder.linearlayout.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.linearlayout.setVisibility(View.GONE);
					// Both views get their visibility set in each branch, because a recycled row
					// may have been left in the other state.
					holder.textviewIndex1.setVisibility(View.VISIBLE);
					
					// text size
					holder.textviewIndex1.setTextSize(textSize);
					
					// textview
					holder.textviewIndex1.setText(lastNumber + " 개 더보기");
				}
				break;
		}
		
		return convertView;
	}
	
	@Override
	public int getPositionForSection(int section)
	{
		// Turns a section number into the first row holding that value: with sections {"b", "a"},
		// section 1 maps to the first row whose column 2 is "a".
		String letter = sections[section];
		Integer value = alphaIndexer.get(letter);
		
		return value;
	}
	
	@Override
	public int getSectionForPosition(int arg0)
	{
		return 0;
	}

	@Override
	public Object[] getSections()
	{
		// Built by setData; null before the first setData.
		return sections;
	}
	
	/**
	 * One holder type serves both layouts: item rows fill the eight text fields, the load-more row
	 * fills only the last two, and the others stay null.
	 */
	public static class ViewHolder
	{
		public TextView textviewNumber;
		public TextView textviewBizDay;
		public TextView textviewTeam;
		public TextView textviewTitle;
		public TextView textviewName;
		public TextView textviewRegDate;
		public TextView textviewRegTime;
		public TextView textviewMemo;
		public TextView textviewIndex1;		// 더보기
		public LinearLayout linearlayout;	// Progress
	}
}
