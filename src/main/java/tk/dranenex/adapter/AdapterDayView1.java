/*
 * Adapts a seven-column String[][] table: row 0 is the header and column 0 labels each row. Three
 * loaders install the caller's array and redraw. setArray turns the numeric columns into whole
 * numbers and column 6 into a percentage, setArray1 keeps every cell as given, and setArray2
 * formats columns 2 and up while leaving column 1 as text. getView binds a recycled row, greys the
 * header and label cells, and makes value columns 1 to 5 clickable. dialog then shows the value
 * with its Korean reading from setNumber1, or the bare value when that reading fails.
 */
package tk.dranenex.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.R;

public class AdapterDayView1 extends BaseAdapter {

	private static final int TYPE_TITLE = 0;
	private static final int TYPE_ITEM = 1;
	
	/**
	 * Read by getCount and getView without a check, so one of the setArray methods must run before
	 * the list asks for rows.
	 */
	private String[][] arData = null;
	private float textSize = 14.5f;
	private float textAdd = 2f;
	private LayoutInflater Inflater;
	private Context con;
	private MyAlertDialog dialog;
	private ViewHolder holder;
	
	/**
	 * Index k names the unit for 10^(k+1), with a group unit at every fourth index; the twenty
	 * entries cover integer parts of up to 21 digits.
	 */
	private String[] number1 = { "십", "백", "천", "만", "십", "백", "천", "억", "십", "백", "천", "조", "십", "백", "천", "경", "십", "백", "천", "해" };
    private String[] number2 = { "영", "일", "이", "삼", "사", "오", "육", "칠", "팔", "구" };
	
	public AdapterDayView1(Context context) {
		this.con = context;
		Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Changes ar itself. Every cell outside row 0, column 0 and column 6 must parse, or
	 * Double.valueOf throws out of this method. DecimalFormat rounds half to even, so 2500.5
	 * becomes 2,500 and 2501.5 becomes 2,502.
	 */
	public void setArray(String[][] ar){
		arData = null;
		arData = ar;
		for (int i=1; i<arData.length; i++){
			for (int j=1; j<arData[i].length; j++) {
				if (j!=6){
					double number = Double.valueOf(arData[i][j]);
					DecimalFormat df = null;
					df = new DecimalFormat("#,##0");
					arData[i][j] = df.format(number);
				}else {
					// column 6 holds percentages; non-numeric cells are left as they are
					try {
						// Parse as a test only: text such as N/A fails into the empty catch and is
						// kept, while 45.67 becomes 45.7%.
						Double.parseDouble(arData[i][j]);
						double number = Double.valueOf(arData[i][j]);
						DecimalFormat df = new DecimalFormat("#,##0.0");
						arData[i][j] = df.format(number)+"%";
					}catch (Exception e) {}
				}
			}
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Each cell is assigned back unchanged, so this installs the array and redraws, and cells
	 * reach the screen exactly as passed.
	 */
	public void setArray1(String[][] ar){
		arData = null;
		arData = ar;
		for (int i=1; i<arData.length; i++){
			for (int j=1; j<arData[i].length; j++) {
				if (j!=6){
					String number = arData[i][j];
					arData[i][j] = number;
				}else {
					try {
						String number = arData[i][j];
						arData[i][j] = number;
					}catch (Exception e) {}
				}
			}
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Column 1 keeps its text. Columns 2 and up become whole numbers when they parse, so 1500000
	 * becomes 1,500,000, and are left as they are when they do not.
	 */
	public void setArray2(String[][] ar){
		arData = null;
		arData = ar;
		for (int i=1; i<arData.length; i++){
			for (int j=1; j<arData[i].length; j++) {
				if (j>1){
					try {
						double number = Double.valueOf(arData[i][j]);
						DecimalFormat df = new DecimalFormat("#,##0");
						arData[i][j] = df.format(number);
					}catch (Exception e) {}
				}else {
					String number = arData[i][j];
					arData[i][j] = number;
				}
			}
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Steps by textAdd with no upper bound and redraws.
	 */
	public void increaseTextSize() {
		textSize += textAdd;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Steps down by textAdd with no lower bound and redraws.
	 */
	public void decreasTextSize() {
		textSize -= textAdd;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Does not redraw; the size applies on the next getView.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
	
	public float getTextSize() {
		return textSize;
	}
	
	@Override
	public int getCount() {
		return arData.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
        // Position 0 alone is the header type, so header rows and value rows are recycled apart.
        return (position == 0) ? TYPE_TITLE : TYPE_ITEM;
    }
 
    @Override
    public int getViewTypeCount() {
    	return 2;
    }
    
	/**
	 * Reuses a row view when one is given, but always rewrites colours, text and listeners,
	 * because a recycled view keeps the state of its last row.
	 */
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		holder = null;
		
		int type = getItemViewType(position);
		
		if (v == null) {
			holder = new ViewHolder();
			switch (type) {
			case TYPE_TITLE:
			case TYPE_ITEM:
				// One seven-cell layout serves both row types.
				v = Inflater.inflate(R.layout.adapter_day_view1, parent, false);
				holder.textView01 = (TextView) v.findViewById(R.id.adapter_day_view1_textview_01);
				holder.textView02 = (TextView) v.findViewById(R.id.adapter_day_view1_textview_02);
				holder.textView03 = (TextView) v.findViewById(R.id.adapter_day_view1_textview_03);
				holder.textView04 = (TextView) v.findViewById(R.id.adapter_day_view1_textview_04);
				holder.textView05 = (TextView) v.findViewById(R.id.adapter_day_view1_textview_05);
				holder.textView06 = (TextView) v.findViewById(R.id.adapter_day_view1_textview_06);
				holder.textView07 = (TextView) v.findViewById(R.id.adapter_day_view1_textview_07);
				break;
			}
			v.setTag(holder);
		}else {
			holder = (ViewHolder) v.getTag();
		}
		
		switch (type) {
		case TYPE_TITLE:
			holder.textView01.setBackgroundColor(Color.GRAY);
			holder.textView01.setTextColor(Color.WHITE);
			holder.textView02.setBackgroundColor(Color.GRAY);
			holder.textView02.setTextColor(Color.WHITE);
			holder.textView03.setBackgroundColor(Color.GRAY);
			holder.textView03.setTextColor(Color.WHITE);
			holder.textView04.setBackgroundColor(Color.GRAY);
			holder.textView04.setTextColor(Color.WHITE);
			holder.textView05.setBackgroundColor(Color.GRAY);
			holder.textView05.setTextColor(Color.WHITE);
			holder.textView06.setBackgroundColor(Color.GRAY);
			holder.textView06.setTextColor(Color.WHITE);
			holder.textView07.setBackgroundColor(Color.GRAY);
			holder.textView07.setTextColor(Color.WHITE);
			break;
		case TYPE_ITEM:
				holder.textView01.setBackgroundColor(Color.GRAY);
				holder.textView01.setTextColor(Color.WHITE);
				holder.textView02.setBackgroundColor(Color.WHITE);
				holder.textView02.setTextColor(Color.BLACK);
				holder.textView03.setBackgroundColor(Color.WHITE);
				holder.textView03.setTextColor(Color.BLACK);
				holder.textView04.setBackgroundColor(Color.WHITE);
				holder.textView04.setTextColor(Color.BLACK);
				holder.textView05.setBackgroundColor(Color.WHITE);
				holder.textView05.setTextColor(Color.BLACK);
				holder.textView06.setBackgroundColor(Color.WHITE);
				holder.textView06.setTextColor(Color.BLACK);
				holder.textView07.setBackgroundColor(Color.WHITE);
				holder.textView07.setTextColor(Color.BLACK);
			break;
		}
		
		holder.textView01.setText(arData[position][0]);
		holder.textView01.setTextSize(textSize);
		holder.textView02.setText(arData[position][1]);
		holder.textView02.setTextSize(textSize);
		holder.textView03.setText(arData[position][2]);
		holder.textView03.setTextSize(textSize);
		holder.textView04.setText(arData[position][3]);
		holder.textView04.setTextSize(textSize);
		holder.textView05.setText(arData[position][4]);
		holder.textView05.setTextSize(textSize);
		holder.textView06.setText(arData[position][5]);
		holder.textView06.setTextSize(textSize);
		// Column 6 is shown, but unlike columns 1 to 5 it gets no click listener below.
		holder.textView07.setText(arData[position][6]);
		holder.textView07.setTextSize(textSize);
		
		final int pos = position;
		
		// Each title pairs the row label with the header of the clicked column.
		final String title1 = arData[position][0]+"\n"+arData[0][1];
		final String title2 = arData[position][0]+"\n"+arData[0][2];
		final String title3 = arData[position][0]+"\n"+arData[0][3];
		final String title4 = arData[position][0]+"\n"+arData[0][4];
		final String title5 = arData[position][0]+"\n"+arData[0][5];

		final String text1 = arData[position][1];
		final String text2 = arData[position][2];
		final String text3 = arData[position][3];
		final String text4 = arData[position][4];
		final String text5 = arData[position][5];

		holder.textView02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the header row is excluded; unreadable values are left to the try in
				// dialog.
				if (pos!=0) dialog(title1, text1);
			}
		});
		
		holder.textView03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pos!=0) dialog(title2, text2);
			}
		});
		
		holder.textView04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pos!=0) dialog(title3, text3);
			}
		});
		
		holder.textView05.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pos!=0) dialog(title4, text4);
			}
		});
		
		holder.textView06.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pos!=0) dialog(title5, text5);
			}
		});
		
		return v;
	}
	
	/**
	 * Shows the value followed by its Korean reading. The field keeps only the latest dialog. A
	 * text cell (품목, 규격) or an empty one has no reading and is shown as it is.
	 */
	public void dialog(String title, String s) {
		String text = s;
		try {
			// setNumber1 throws NumberFormatException on a non-digit character and
			// StringIndexOutOfBoundsException on an empty string; the empty catch then leaves text
			// as s alone.
			text = s+"\n"+setNumber1(s);
		} catch (Exception e) {
		}
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(con);
		builder.setTitle(title);
		builder.setMessage(text);
		builder.setPositiveButton("닫기", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
        });
		dialog = builder.create();
		dialog.show();
	}
	
	// spells out a formatted number in Korean words
	private String setNumber1(String s) {
        // Trace for -3,050.1: the integer part -3,050 loses its comma, the minus adds 마이너스, and
        // 3050 reads 삼천오십 because zeros are skipped; the fraction adds 점일.
        String returnStr = "";
        String temp;
        if (s.indexOf(".") != -1) {
        	temp = s.substring(0, s.indexOf("."));
        }else {
        	temp = s;
        }
        
        // Commas are stripped only past three characters, the shortest grouped value being 1,000.
        if (temp.length() > 3) {
        	while (true) {
        		if (temp.indexOf(",") != -1) temp = temp.substring(0, temp.indexOf(","))+temp.substring(temp.indexOf(",")+1);
        		else break;
        	}
        }
        
        if (temp.substring(0, 1).equals("-")) {
			returnStr += "마이너스";
			temp = temp.substring(1);
		}
        
        // A lone digit is read directly; longer numbers never speak a zero.
        if (temp.length() == 1) {
        	returnStr += number2[Integer.valueOf(temp)];
        }else {
        	for (int i = 0; i < temp.length(); i++) {
        		String text = temp.substring(i, i + 1);
        		if (i == temp.length() - 1) {
        			if (Integer.valueOf(text) != 0) {
        				returnStr += number2[Integer.valueOf(text)];
        			}
        		} else {
        			int number = temp.length() - i - 1;
        			// Group boundary: the digit is spoken even if it is 1, and the unit follows
        			// when the up to four digits ending here are not all zero. So 20000 gives 이만,
        			// and 100000000 gives 일억 with no 만.
        			if ((number % 4) == 0) {
        				if (Integer.valueOf(text) != 0) {
        					returnStr += number2[Integer.valueOf(text)];
        				}
        				if (Integer.valueOf(temp.substring(Math.max(0, i - 3), i + 1)) != 0) {
        					returnStr += number1[temp.length() - i - 2];
        				}
        			} else {
        				// Within a group, a 1 drops its digit word, so 110 reads 백십.
        				if (Integer.valueOf(text) != 0) {
        					if (Integer.valueOf(text) != 1) {
        						returnStr += number2[Integer.valueOf(text)];
        					}
        					returnStr += number1[temp.length() - i - 2];
        				}
        			}
        		}
        	}
        }
    	// Every fraction digit is read alone, zeros included, so 0.50 gives 영점오영.
    	if (s.indexOf(".") != -1) {
    		returnStr += "점";
    		temp = s.substring(s.indexOf(".")+1);
    		for (int i=0; i<temp.length(); i++) {
    			String text = temp.substring(i, i+1);
    			returnStr += number2[Integer.valueOf(text)];
    		}
    	}
        return returnStr;
    }
	
	/**
	 * Caches the seven cells of one row on the view's tag, so findViewById runs once per inflated
	 * view.
	 */
	public static class ViewHolder{
		public TextView textView01, textView02, textView03, textView04, textView05, textView06, textView07;
	}
}
