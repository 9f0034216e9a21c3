/*
 * Feeds a ListView with a detail screen: setItem turns parallel title and value arrays into rows
 * and puts a back row and a notice row in front of them, and getView draws each row as one of
 * three types. A value whose title contains 수량, 중량, 단량, 금액 or 단가 is parsed as a number and grouped
 * with commas. While bText is set, that value is followed on a second line by a Korean reading
 * built by setNumber1. getView colours the number red and the reading black. One text size applies
 * to every row, and increaseTextSize and decreasTextSize change it and redraw the list at once.
 */
package tk.dranenex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import tk.dranenex.mis.R;

public class AdapterDetailView extends BaseAdapter {
	private LayoutInflater Inflater = null;
    private String[] arrayTitle = null;
    private String[] arrayMessage = null;
    private float textSize = 15;
    private float textAdd = (float) 2.0;
    private String notice = "";
    private boolean bText = true;
    
    /**
     * Place units indexed by place count minus one: index 0 is tens, 3 is 만 and 7 is 억, so a digit
     * with n places to its right takes number1[n-1].
     */
    private String []number1 = {"십","백","천","만","십","백","천","억","십","백","천","조","십","백","천","경","십","백","천","해"};
    /**
     * Digit readings, indexed by the digit value 0 to 9.
     */
    private String []number2 = {"영","일","이","삼","사","오","육","칠","팔","구"};
    
	public static class ViewHolder{
		public TextView itemtxt1;
		public TextView itemtxt2;
		public TextView itemBack;
		public LinearLayout layout;
	}
	
	public AdapterDetailView(Context c,String notice) {
		Inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.notice = notice;
	}
	
	/**
	 * Flips whether numeric values get their Korean reading; it does not redraw, so the change
	 * takes effect at the next setItem.
	 */
	public void setViewText(){
		bText = !bText;
	}
	
	/**
	 * Rows 0 and 1 are the back and notice markers, so input item k lands at k+2. arMessage must
	 * be at least as long as arTitle, and a value under a numeric title must parse as a double or
	 * Double.valueOf throws NumberFormatException. This must run before the list asks for
	 * getCount, which reads arrayTitle.
	 */
	public void setItem(String []arTitle, String []arMessage){
		arrayTitle = null;
		arrayMessage = null;
		arrayTitle = new String [arTitle.length+2];
		arrayMessage = new String [arMessage.length+2];
		arrayTitle[0] = "BACK";
		arrayMessage[0] = "BACK";
		arrayTitle[1] = "NOTICE";
		arrayMessage[1] = "NOTICE";
		for(int i=2; i<arrayTitle.length; i++){
			arrayTitle[i] = arTitle[i-2];
			if(arrayTitle[i].indexOf("수량") != -1){
				double number = Double.valueOf(arMessage[i-2]);
				// #,##0 rounds to a whole number with grouping, e.g. 1234567.8 becomes 1,234,568.
				DecimalFormat df = new DecimalFormat("#,##0");
				arrayMessage[i] = df.format(number);
				if(bText){
					arrayMessage[i] += "\n"+setNumber1(df.format(number));
				}
			}else if(arrayTitle[i].indexOf("중량") != -1){
				double number = Double.valueOf(arMessage[i-2]);
				// Two fixed decimals, e.g. 12.5 becomes 12.50, so the reading ends in 점 followed
				// by both digits.
				DecimalFormat df = new DecimalFormat("#,##0.00");
				arrayMessage[i] = df.format(number);
				if(bText){
					arrayMessage[i] += "\n"+setNumber1(df.format(number));
				}
			}else if(arrayTitle[i].indexOf("단량") != -1){
				double number = Double.valueOf(arMessage[i-2]);
				DecimalFormat df = new DecimalFormat("#,##0.00");
				arrayMessage[i] = df.format(number);
				if(bText){
					arrayMessage[i] += "\n"+setNumber1(df.format(number));
				}
			}else if(arrayTitle[i].indexOf("금액") != -1){
				double number = Double.valueOf(arMessage[i-2]);
				DecimalFormat df = new DecimalFormat("#,##0");
				arrayMessage[i] = df.format(number);
				if(bText){
					arrayMessage[i] += "\n"+setNumber1(df.format(number));
				}
			}else if(arrayTitle[i].indexOf("단가") != -1){
				double number = Double.valueOf(arMessage[i-2]);
				DecimalFormat df = new DecimalFormat("#,##0");
				arrayMessage[i] = df.format(number);
				if(bText){
					arrayMessage[i] += "\n"+setNumber1(df.format(number));
				}
			}else{
				// A title with none of the keywords keeps its value unchanged and gets no reading.
				arrayMessage[i] = arMessage[i-2];
			}		
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Reads a formatted number aloud in Sino-Korean. For 1,234 the commas are dropped to give
	 * 1234. The leading 1 has three places after it, so only 천 is added, because a 1 before a unit
	 * below 만 is not spoken. The next digits add 이백 and 삼십, and the last digit adds 사, giving
	 * 천이백삼십사. A lone digit, including 0, is read straight from number2, so 0 reads 영.
	 */
	private String setNumber1(String str){
		String returnStr = "";
		String num = str;
		if(str.indexOf(".") != -1){
			num = str.substring(0, str.indexOf("."));
		}
		// Commas only appear once a number has more than three characters, so shorter strings skip
		// the stripping.
		if(num.length() > 3){
			while(num.indexOf(",") != -1){
				num = num.substring(0, num.indexOf(","))+num.substring(num.indexOf(",")+1);
			}
		}		
		if(num.substring(0,1).equals("-")){
			returnStr += "마이너스";
			num = num.substring(1);
		}
		if(num.length() == 1){
			returnStr += number2[Integer.valueOf(num)];
		}else{
			for(int i=0; i<num.length(); i++){
				String temp = num.substring(i, i+1);
				// The ones digit is spoken unless it is zero, so 10 reads 십 and not 십영.
				if(i==num.length()-1){
					if(!(Integer.valueOf(temp) == 0)){
						returnStr += number2[Integer.valueOf(temp)];
					}
				}else{
					int numlen = num.length()-i-1;
					// every fourth place from the right (만, 억, 조, ...) gets its unit unless its
					// four-digit group is all zeros
					if(numlen%4 == 0){
						// Here a digit of 1 is kept, so 10000 reads 일만 while 1000 reads 천.
						if(!(Integer.valueOf(temp) == 0)){
							returnStr += number2[Integer.valueOf(temp)];
						}
						// Checks the digit at this unit together with up to three higher digits to
						// its left; for 50000 that is 5, so the result is 오만.
						if(Integer.valueOf(num.substring(Math.max(0, i-3), i+1)) != 0){
							returnStr += number1[num.length()-i-2];
						}
					}else{
						if(!(Integer.valueOf(temp) == 0)){
							if(!(Integer.valueOf(temp) == 1)){
								returnStr += number2[Integer.valueOf(temp)];				
							}
							returnStr += number1[num.length()-i-2];				
						}				
					}
				}
			}
		}
		// The fraction is read digit by digit after 점, e.g. .50 becomes 점오영.
		if(str.indexOf(".") != -1){
			returnStr += "점";
			num = str.substring(str.indexOf(".")+1);
			for(int i=0; i<num.length(); i++){
				String temp = num.substring(i, i+1);	
				returnStr += number2[Integer.valueOf(temp)];
			}
		}
		
		return returnStr;
	}
    
    public void increaseTextSize(){
    	textSize += textAdd;
    	notifyDataSetChanged();
    }
    public void decreasTextSize(){
    	textSize -= textAdd;
    	notifyDataSetChanged();
    }
    public void setTextSize(float size){ textSize = size; }
    public float getTextSize(){ return textSize; }
	@Override
	public int getCount() {
		return arrayTitle.length;
	}

	@Override
	public String getItem(int pos) {
		return arrayTitle[pos];
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_BACK = 1;
	private static final int TYPE_NOTICE = 2;
	@Override
	public int getItemViewType(int pos) {
		int returnType = 0;
		// The type is chosen by the title text, so an input row titled exactly BACK or NOTICE is
		// also drawn as a marker row.
		if(getItem(pos).equals("BACK")){
			returnType = TYPE_BACK;
		}else if(getItem(pos).equals("NOTICE")){
			returnType = TYPE_NOTICE;
		}else{
			returnType = TYPE_ITEM;
		}
		return returnType;
	}
	@Override
	public int getViewTypeCount() {
		// With three types, the ListView only hands back a recycled view of the same type, so the
		// holder fields used below were filled in for that type.
		return 3;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int type = getItemViewType(pos);
		if(convertView == null){
			holder = new ViewHolder();
			switch(type){
			case TYPE_ITEM:
				convertView = Inflater.inflate(R.layout.adapter_detail_view,parent,false);
				holder.itemtxt1 = (TextView) convertView.findViewById(R.id.adapter_detail_view_title);
				holder.itemtxt2 = (TextView) convertView.findViewById(R.id.adapter_detail_view_message);
				break;
			case TYPE_NOTICE:
			case TYPE_BACK:
				// Back and notice rows share one layout, and the bind step sets only their colours
				// and text.
				convertView = Inflater.inflate(R.layout.adapter_back,parent,false);
				holder.itemBack = (TextView) convertView.findViewById(R.id.adapter_back_textview_message);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.adapter_back_textview_layout);
				break;
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
			switch(type){
			case 0:
				// For a value with a reading, everything before the first newline (the formatted
				// number) is red and the rest is black; a value without a newline gets no spans.
				SpannableStringBuilder sp = new SpannableStringBuilder(arrayMessage[pos]);  
				for(int i = 0; i < arrayMessage[pos].length(); i++){
					int index = arrayMessage[pos].indexOf("\n");
					if(index != -1){
						sp.setSpan(new ForegroundColorSpan(Color.RED), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						sp.setSpan(new ForegroundColorSpan(Color.BLACK), index+"\n".length(), arrayMessage[pos].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}	
				holder.itemtxt1.setText(arrayTitle[pos]);
				holder.itemtxt2.setText(sp);
				holder.itemtxt1.setTextSize(textSize);
				holder.itemtxt2.setTextSize(textSize);
				break;
			case 1:
				holder.layout.setBackgroundColor(Color.BLUE);
				holder.itemBack.setTextColor(Color.WHITE);
				holder.itemBack.setTextSize(textSize);
				holder.itemBack.setText("이전으로 돌아가기");
				break;
			case 2:
				holder.layout.setBackgroundColor(Color.YELLOW);
				holder.itemBack.setTextColor(Color.RED);
				holder.itemBack.setTextSize(textSize);
				// notice is the text passed to the constructor.
				holder.itemBack.setText(notice);
				break;
			}
		
		return convertView;
	}

}
