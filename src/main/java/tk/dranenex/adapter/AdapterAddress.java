/*
 * Binds rows of a two-dimensional string array to a list, one inflated adapter_address layout per
 * row, and caches each row's views in a ViewHolder kept as the view's tag so recycled rows skip
 * the lookups. Each row shows columns 0 to 4 of its inner array in the second TextView of five
 * pairs, and all ten TextViews take the shared textSize. setArray replaces the data, and the size
 * methods change textSize for every row. setArray has to run before the list asks for the count,
 * since getCount reads the array's length.
 */
package tk.dranenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tk.dranenex.mis.R;

public class AdapterAddress extends BaseAdapter
{
	private Context con;
	private LayoutInflater Inflater;
	private String[][] arData;
	/**
	 * Passed to TextView.setTextSize(float), which Android reads as scaled pixels.
	 */
	private float textSize = 20;	// 현재 텍스트 사이즈
	/**
	 * Step for one increase or decrease call, so two increases move the size from 20 to 24.
	 */
	private float textAdd = 2;		// 텍스트 크기 조정 값
	
	/**
	 * Reassigned at the start of every getView call, so it carries nothing from one row to the
	 * next.
	 */
	private ViewHolder holder;
	
	/**
	 * Caches one row's ten TextViews so findViewById runs only when a row is first inflated; the
	 * views ending in 1 only receive the text size here, while those ending in 2 also receive
	 * data.
	 */
	public static class ViewHolder		// findViewById
	{
		public TextView textViewName1,			textViewName2;
		public TextView textViewJikwi1, 		textViewJikwi2;
		public TextView textViewHandPhone1,		textViewHandPhone2;
		public TextView textViewHome1,			textViewHome2;
		public TextView textViewEmail1,			textViewEmail2;
	}
	
	public AdapterAddress(Context con)
	{
		this.con = con;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; this one inflater
		// serves every new row view.
		Inflater = (LayoutInflater) con.getSystemService("layout_inflater");
	}
	
	/** Data 채우기 */
	public void setArray(String[][] ar)
	{
		// Only the reference is kept, so later changes to the caller's array show up at the next
		// redraw.
		arData = null;
		arData = ar;
		
		// Makes the list call getCount and getView again for the new rows.
		notifyDataSetChanged();
	}
	
	/** Text Size 증가 */
	public void increaseTextSize()
	{
		// One call turns 20 into 22; the notify rebinds visible rows so the new size shows at
		// once.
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
		// Does not call notifyDataSetChanged, so visible rows keep the old size until they are
		// bound again.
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
		return arData.length;
	}

	@Override
	public String[] getItem(int position)
	{
		// Returns a copy of the row, so a caller changing the returned array does not change the
		// adapter's data.
		String[] ar = new String[arData[position].length];
		
		for(int i = 0; i < ar.length; i++)
		{
			ar[i] = arData[position][i];
		}

		return ar;
	}

	@Override
	public long getItemId(int position)
	{
		// The row index doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		holder = null;
		
		if(convertView == null)
		{
			holder = new ViewHolder();
			
			// attachToRoot is false because the list attaches the returned row itself.
			convertView = Inflater.inflate(R.layout.adapter_address, parent, false);
			
			holder.textViewName1			= (TextView) convertView.findViewById(R.id.adapter_address_textview_name1);
			holder.textViewName2			= (TextView) convertView.findViewById(R.id.adapter_address_textview_name2);
			holder.textViewJikwi1			= (TextView) convertView.findViewById(R.id.adapter_address_textview_jikwi1);
			holder.textViewJikwi2			= (TextView) convertView.findViewById(R.id.adapter_address_textview_jikwi2);
			holder.textViewHandPhone1		= (TextView) convertView.findViewById(R.id.adapter_address_textview_handphone1);
			holder.textViewHandPhone2		= (TextView) convertView.findViewById(R.id.adapter_address_textview_handphone2);
			holder.textViewHome1			= (TextView) convertView.findViewById(R.id.adapter_address_textview_home1);
			holder.textViewHome2			= (TextView) convertView.findViewById(R.id.adapter_address_textview_home2);
			holder.textViewEmail1			= (TextView) convertView.findViewById(R.id.adapter_address_textview_email1);
			holder.textViewEmail2			= (TextView) convertView.findViewById(R.id.adapter_address_textview_email2);
			
			convertView.setTag(holder);
		}
		else
		{
			// A recycled view already carries its holder from the inflate branch.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Data
		holder.textViewName2.setText(arData[position][0]);
		// With the name set just above, each row reads columns 0 through 4, so every inner array
		// needs at least five entries.
		holder.textViewJikwi2.setText(arData[position][1]);
		holder.textViewHandPhone2.setText(arData[position][2]);
		holder.textViewHome2.setText(arData[position][3]);
		holder.textViewEmail2.setText(arData[position][4]);
		
		// Text Size
		holder.textViewName1.setTextSize(textSize);
		// The size is set on every bind because a recycled view may still have the size from
		// before the last change.
		holder.textViewJikwi1.setTextSize(textSize);
		holder.textViewHandPhone1.setTextSize(textSize);
		holder.textViewHome1.setTextSize(textSize);
		holder.textViewEmail1.setTextSize(textSize);
		holder.textViewName2.setTextSize(textSize);
		holder.textViewJikwi2.setTextSize(textSize);
		holder.textViewHandPhone2.setTextSize(textSize);
		holder.textViewHome2.setTextSize(textSize);
		holder.textViewEmail2.setTextSize(textSize);
		
		return convertView;
	}
}
