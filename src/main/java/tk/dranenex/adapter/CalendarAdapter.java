package tk.dranenex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import tk.dranenex.mis.R;

//달력 그리드 어뎁터
//함수 설명 요약
//setChooseDate(문자 날짜를 대입 오늘의 날짜가 아니라)
//getChooseDate(문자형식 날짜를 반환)
//getDate() (text 형태 yyyy년 mm월로 나옴)
//getFullDate(); (text 형태 yyyy년 mm월 dd일)
//getYearMonth(); (문자형 데이터로 나옴 yyyyMM)
//checkDate(선택된 날짜인지 boolean 형으로 반환)
public class CalendarAdapter extends BaseAdapter {
	private Context con; // 컨테스 객체
	private LayoutInflater Inflater;
	private Calendar calendar;
	/**
	 * Each cell is one string: a one-digit type code (0-7, see getItemViewType) followed by the
	 * label. For example, "41" is a weekday cell for day 1 and "0일" is the Sunday heading.
	 */
	private ArrayList<String> arDate = new ArrayList<String>();// 날짜 저장 배열 구분자(1자리) + 값(Day 을 저장) arDate.get(0).substring(0,1) 은 구분자 arDate.get(0).substring(1) 은 값
	private float textSize = 20; // 텍스트 사이즈
	private float textAdd = 2; // 텍스트 증감치

	/**
	 * Must hold 8 digits for getFullDate and checkDate to work; setChooseDate reads only the first
	 * 6.
	 */
	private String stringDate = ""; //선택된 날짜값 포멧 : yyyymmdd

	//구분값 0~7 까지, 100은 이 변화를 주지않음 ( 알수없는 타입 )
	private static final int TYPE_CAPTION_SUNDAY = 0;
	private static final int TYPE_CAPTION_ETC = 1;
	private static final int TYPE_CAPTION_SATURDAY = 2;
	private static final int TYPE_DATE_SUNDAY = 3;
	private static final int TYPE_DATE_ETC = 4;
	private static final int TYPE_DATE_SATURDAY = 5;
	private static final int TYPE_PRE_OR_NEXT_DATE = 6;
	private static final int TYPE_SELECT_DATE = 7;

	/**
	 * Order matters. setDateFormat runs while the calendar still holds today, so today becomes the
	 * selected date; only then is the calendar moved to day 1, which setCalendar relies on. The
	 * grid stays empty until setCalendar is called.
	 */
	public CalendarAdapter(Context con) {
		this.con = con;
		this.Inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		calendar = Calendar.getInstance();
		setDateFormat();
		calendar.set(Calendar.DATE, 1);
	}

	//현재 달력의 날짜를 선택된 날짜로 설정 (yyyymmdd 형식)
	public void setDateFormat() {
		// Builds yyyyMMdd with zero padding, so July 3, 2012 gives "20120703".
		String s = "";
		int y = calendar.get(Calendar.YEAR);
		s += y;
		y = calendar.get(Calendar.MONTH) + 1;
		if (y < 10) {
			s += "0" + y;
		} else {
			s += y;
		}
		y = calendar.get(Calendar.DATE);
		if (y < 10) {
			s += "0" + y;
		} else {
			s += y;
		}
		stringDate = s;
	}

	//날짜 지정 일은 1일로 바뀜 (문자형식 stringDate 를 대입해주세요 )
	public void setChooseDate(String date) {
		// Expects yyyyMMdd digits; a string that is too short or not numeric throws. The shown
		// month moves to the chosen one at day 1, while the whole string is kept as the selection.
		stringDate = date;
		int y = Integer.valueOf(stringDate.substring(0, 4));
		int m = (Integer.valueOf(stringDate.substring(4, 6))-1);
		calendar.set(y, m, 1);
	}

	//선택된 day 값음 반환
	public String getChooseDate() {
		return stringDate;
	}

	//날짜 이름 반환(text) (x 년 x 월)
	public String getDate() {
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH) + 1;
		String date = y + " 년 " + m + " 월";
		return date;
	}

	//정확한 날짜 반환 (x 년 x 월 x 일)
	public String getFullDate() {
		String date = "";
		date += stringDate.substring(0, 4) + " 년 ";
		date += stringDate.substring(4, 6) + " 월 ";
		date += stringDate.substring(6, 8) + " 일";
		return date;
	}

	//문자 형식 날짜 받앙옴 ( yyyyMM 형식:문자 ) (선택된 날짜 값이 아니라 현재 출력되는 달력의 년도를 반환)
	public String getYearMonth() {
		String yearMonth;
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH) + 1;
		if (m < 10) {
			yearMonth = y + "0" + m;
		} else {
			yearMonth = y + "" + m;
		}
		return yearMonth;
	}

	//day 값에 현재 달력의 년월을 붙여 선택된 날짜와 같은지 확인 ex) 현재 2012년 7월 ,  값으로 3넘어오면 20120703 과 비교
	public boolean checkDate(String day) {
		boolean flag = false;
		String tempday = "";
		// Pads a one-digit day, so "3" while July 2012 is shown is compared as "20120703".
		if (day.length() == 1) {
			tempday = getYearMonth() + "0" + day;
		} else {
			tempday = getYearMonth() + day;
		}
		if (tempday.equals(stringDate)) {
			flag = true;
		}
		return flag;
	}

	//저번달
	public void setPreviousMonth() {
		// Going back to day 1 first means add never clamps a day (e.g. the 31st into a 30-day
		// month), and setCalendar reads the weekday of the 1st.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(Calendar.MONTH, -1);
		setCalendar();
	}

	//다음달
	public void setNextMonth() {
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(Calendar.MONTH, 1);
		setCalendar();
	}
	
	//저번 년
	public void setPreviousYear() {
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(calendar.YEAR, -1);
		setCalendar();
	}

	//다음 년
	public void setNextYear() {
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(calendar.YEAR, 1);
		setCalendar();
	}

	//달력 갱신 호출시 (캘린더를 나타냄)
	public void setCalendar() {

		// The seven heading cells come first, so day cells line up under the Sunday to Saturday
		// columns.
		arDate.clear();
		// 요일 이름 추가
		arDate.add("0" + "일");
		arDate.add("1" + "월");
		arDate.add("1" + "화");
		arDate.add("1" + "수");
		arDate.add("1" + "목");
		arDate.add("1" + "금");
		arDate.add("2" + "토");

		// 한달전에 대한 계산
		int DayOfWeekBefore = calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); a month starting on Sunday needs no
		// leading cells.
		if (DayOfWeekBefore != Calendar.SUNDAY) {

			// Steps back a month only to read its length. The calendar is on day 1, so the round
			// trip returns to the same date.
			calendar.add(Calendar.MONTH, -1);
			int PreviousMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			calendar.add(Calendar.MONTH, 1);

			int PreviousDay;
			PreviousDay = PreviousMaxDay - DayOfWeekBefore;
			// Fills the DayOfWeekBefore - 1 days before the 1st. For a 1st on Wednesday (4) after
			// a 30-day month: 30 - 4 + 2 = 28, giving 28, 29, 30.
			for (int i = PreviousDay + 2; i <= PreviousMaxDay; i++) {
				arDate.add("6" + i);
			}
		}

		// 이달에 대한 계산 
		int TodayMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 1; i <= TodayMaxDay; i++) {
			// The selected day gets type 7 whatever its weekday, so it is not colored as a Sunday
			// or Saturday.
			if (checkDate(String.valueOf(i))) {
				arDate.add("7" + i); //선택된 날자
			} else {
				calendar.set(Calendar.DATE,i);
				DayOfWeekBefore = calendar.get(Calendar.DAY_OF_WEEK);
				if (DayOfWeekBefore == Calendar.SUNDAY) {
					arDate.add("3" + i); //일요일 날자
				} else
					if (DayOfWeekBefore == Calendar.SATURDAY) {
						arDate.add("5" + i); //토요일 날자
					} else {
						arDate.add("4" + i); //평일 날자
					}
			}
		}
		// 한달 후에 대한 계산
		calendar.set(Calendar.DATE, TodayMaxDay); //이달의 마지막날로 설정
		DayOfWeekBefore = calendar.get(Calendar.DAY_OF_WEEK);	//이날의 요일 가져온다
		if (DayOfWeekBefore != Calendar.SATURDAY) {
			// Trailing cells fill the last week up to Saturday; a last day on Thursday (5) adds 1
			// and 2.
			int NextDay = 7 - DayOfWeekBefore; //토요일까지 남은 날짜수 계산
			for (int i = 1; i <= NextDay; i++) {
				arDate.add("6" + i); //다음달 날자 출력
			}
		}
		// Restores day 1, which navigation, getDate and the next setCalendar depend on.
		calendar.set(Calendar.DATE, 1); //1일로 초기화 원래로
		notifyDataSetChanged();
	}

	//텍스트 크기 증가
	public void increaseTextSize() {
		textSize += textAdd;
		notifyDataSetChanged();
	}

	//텍스트 크기 하락
	public void decreasTextSize() {
		textSize -= textAdd;
		notifyDataSetChanged();
	}

	//텍스트 사이즈 강제변경
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	//현재 사용중인 텍스트 사이즈
	public float getTextSize() {
		return textSize;
	}

	public int getCount() {
		return arDate.size();
	}

	public String getItem(int position) {
		return arDate.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		String temp = arDate.get(position).substring(0, 1);
		int result;
		if (temp.equals("0")) { //일요일 이름
			result = TYPE_CAPTION_SUNDAY;
		} else
			if (temp.equals("1")) { //평일 이름
				result = TYPE_CAPTION_ETC;
			} else
				if (temp.equals("2")) { // 토요일 이름
					result = TYPE_CAPTION_SATURDAY;
				} else
					if (temp.equals("3")) { //일요일 날자
						result = TYPE_DATE_SUNDAY;
					} else
						if (temp.equals("5")) { //토요일 날자
							result = TYPE_DATE_SATURDAY;
						} else
							if (temp.equals("6")) { //이전달 이후달 날자결과
								result = TYPE_PRE_OR_NEXT_DATE;
							} else
								if (temp.equals("7")) { //선택된 날자
									result = TYPE_SELECT_DATE;
								} else
									if (temp.equals("4")) { //평일 날자
										result = TYPE_DATE_ETC;
									} else {
										result = 100;
									}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every code 0-7 from getItemViewType; a list view requires each view type to
		// be below this count.
		return 8;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		String temp1 = arDate.get(pos).substring(0, 1);
		String temp2 = arDate.get(pos).substring(1);
		ViewHolder holder;

		int type = getItemViewType(pos);
		// Recycled views come only from the same view type, so a reused holder always has textView
		// set.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
				case TYPE_CAPTION_SUNDAY:
				case TYPE_CAPTION_ETC:
				case TYPE_CAPTION_SATURDAY:
				case TYPE_DATE_SUNDAY:
				case TYPE_DATE_ETC:
				case TYPE_DATE_SATURDAY:
				case TYPE_PRE_OR_NEXT_DATE:
				case TYPE_SELECT_DATE:
					//여기다 텍스트박스하나하는 레이아웃 호출
					convertView = Inflater.inflate(R.layout.calendar_cell, parent, false);
					holder.textView = (TextView) convertView.findViewById(R.id.calendar_cell_textview_txt);
					break;
			}
			convertView.setTag(holder);
		} else {
			// view mapping 생략
			holder = (ViewHolder) convertView.getTag();
		}

		switch (type) {
			case TYPE_CAPTION_SUNDAY:
				holder.textView.setTextColor(Color.RED);
				break;
			case TYPE_CAPTION_ETC:
				holder.textView.setTextColor(Color.BLACK);
				break;
			case TYPE_CAPTION_SATURDAY:
				holder.textView.setTextColor(Color.BLUE);
				break;
			case TYPE_DATE_SUNDAY:
				holder.textView.setTextColor(Color.RED);
				break;
			case TYPE_DATE_ETC:
				holder.textView.setTextColor(Color.BLACK);
				break;
			case TYPE_DATE_SATURDAY:
				holder.textView.setTextColor(Color.BLUE);
				break;
			case TYPE_PRE_OR_NEXT_DATE: //이전달 이후달 날자결과
				holder.textView.setTextColor(Color.GRAY);
				break;
			case TYPE_SELECT_DATE: //선택된 날자
				// Only this type sets a background. Because recycling is per type, a view with
				// this black background is only reused for the selected cell.
				holder.textView.setTextColor(Color.WHITE);
				holder.textView.setBackgroundColor(Color.BLACK);
				break;
		}

		holder.textView.setText(temp2);
		holder.textView.setTextSize(textSize);

		return convertView;
	}

	public static class ViewHolder {
		TextView textView;
	}

}
