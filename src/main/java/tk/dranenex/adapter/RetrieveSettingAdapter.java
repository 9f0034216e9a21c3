/*
 * Builds a selectable list of column names for choosing sort keys: a header row followed by one
 * row per given name, each with an ascending or descending choice. Rows are strings whose first
 * character is the state ("2" header, "1" unchecked, "0" checked) and whose rest is the name.
 * setSelectItem toggles rows and records the tap order in selectOrder, setOrder stores A or D per
 * row in arOrder, and getOrderArray and getOrder read both back in the order the user picked.
 * getView colours checked rows and numbers them by that order.
 */
package tk.dranenex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tk.dranenex.mis.R;

public class RetrieveSettingAdapter extends BaseAdapter {
	private Context con; // 컨테스 객체
	private LayoutInflater Inflater;
	private String[] arData = null;
	private ArrayList<String> arItem = new ArrayList<String>();

	private static final int TYPE_CHECK = 0;
	private static final int TYPE_UNCHECK = 1;
	private static final int TYPE_INDEX = 2;

	public RetrieveSettingAdapter(Context context, String[] ar) {
		con = context;
		Inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		arData = ar;
		initItem();
	}

	/**
	 * Every list is cleared before initItem, because initItem only appends and the header must
	 * stay at position 0.
	 */
	public void setArray(String[] ar) {
		arData = null;
		arData = ar;
		arItem.clear();
		arOrder.clear();
		selectOrder.clear();
		initItem();
		notifyDataSetChanged();
	}

	//초기 아이템 값 설정 ( 헤드 + 내용들 )
	private void initItem() {
		// arOrder gets one A per row, header included, so it stays aligned with arItem by position
		// and every row starts ascending.
		arItem.add("2"); //헤더
		arOrder.add("A");
		for (int i = 0; i < arData.length; i++) {
			arItem.add("1" + arData[i]);
			arOrder.add("A");
		}
	}

	//구분자가 0인것만 검색
	public int getSelectItem() {
		// Counts checked rows; this equals the size of selectOrder as long as rows change only
		// through setSelectItem and setArray.
		int num = 0;
		for (int i = 0; i < arItem.size(); i++) {
			if (getItemViewType(i) == 0) {
				num++;
			}
		}
		return num;
	}

	//현재 선택된 상태 선택된 상태 true , 비선택상태 false
	public boolean getItemState(int pos) {
		boolean state;
		int type = getItemViewType(pos);
		if (type == 0) { //선택된 상태
			state = true;
		} else { // 비선택 상태
			state = false;
		}
		return state;
	}

	public void setSelectItem(int pos) {
		//0, 1 토글 방식 (선택 해제는 마지막으로 선택된 항목만 가능)
		int type = getItemViewType(pos);
		String item = arItem.get(pos).substring(1);
		if (type == TYPE_CHECK) {
			// Unchecking is allowed only for the most recently checked row; e.g. after checking
			// rows 2 then 4, tapping 2 does nothing and tapping 4 unchecks it. A checked row
			// always has an entry in selectOrder, so the list is not empty here.
			int lastIndex = selectOrder.get(selectOrder.size() - 1);
			if (lastIndex != pos) {
				return;
			}
			selectOrder.remove(selectOrder.size() - 1);
			arItem.set(pos, "1" + item);
		} else if (type == TYPE_UNCHECK) {
			arItem.set(pos, "0" + item);
			selectOrder.add(pos);
		} else {
			// The header row is never toggled and no refresh is needed.
			return;
		}
		notifyDataSetChanged();
	}

	/**
	 * Both lists are created by field initialisers, which run before the constructor body, so
	 * initItem can use them from the constructor even though they are declared below it.
	 */
	ArrayList<String> arOrder = new ArrayList<String>(); //정렬 순서 A 또는 D 값을 가짐
	/**
	 * Holds arItem positions in the order they were checked and behaves as a stack, since only its
	 * last entry can be removed.
	 */
	ArrayList<Integer> selectOrder = new ArrayList<Integer>(); //선택 순서 사용자가 선택해다 순서대로 나열 arItem과 매핑되는 위치값  arOrder 도 마찬가지로 매핑

	//사용자가 선택한 순서대로 항목 인덱스 배열을 넘김
	public int[] getOrderArray() {
		int temp[] = new int[selectOrder.size()];
		for (int i = 0; i < selectOrder.size(); i++) {
			// For example selectOrder [3, 1] gives [2, 0], which are indices into the array passed
			// to the constructor or setArray.
			temp[i] = (int) (selectOrder.get(i) - 1); //헤더값이 있기때문에 -1
		}
		return temp;
	}

	//아이템의 ( 오름차순, 내림차순 ) 변경
	public void setOrder(int position, String order) {
		arOrder.set(position, order);
		notifyDataSetChanged();
	}

	public String[] getOrder() {
		String temp[] = new String[selectOrder.size()];
		for (int i = 0; i < selectOrder.size(); i++) {
			// arOrder is indexed by row position, so picking row 3 reports arOrder at 3; the
			// result lines up with getOrderArray entry by entry.
			temp[i] = arOrder.get(selectOrder.get(i));
		}
		return temp;
	}

	public int getCount() {
		return arItem.size();
	}

	public String getItem(int position) {
		return arItem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		String temp = getItem(position).substring(0, 1);
		// The first character must be a digit or Integer.valueOf throws; 0 and 1 pass through
		// unchanged and any other digit maps to the header type.
		int result = Integer.valueOf(temp);

		switch (result) {
			case TYPE_CHECK:

				break;
			case TYPE_UNCHECK:

				break;

			default: //첫번째 레이아웃 호출 인덱스 레이아웃
				result = TYPE_INDEX;
				break;
		}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int pos = position;
		int selectNum = getSelectItem();
		ViewHolder holder;
		int type = getItemViewType(position);

		String temp2 = arItem.get(position).substring(1);

		if (convertView == null) {
			
			holder = new ViewHolder();
			switch (type) {
				case TYPE_CHECK:
				case TYPE_UNCHECK:
					convertView = Inflater.inflate(R.layout.retrieve_setting_adapter, parent, false);
					holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.retrieve_setting_adapter_layout);
					holder.textviewItem = (TextView) convertView.findViewById(R.id.retrieve_setting_adapter_textview_column);
					holder.textviewOrder = (TextView) convertView.findViewById(R.id.retrieve_setting_adapter_textview_order);

					holder.imageviewAsc = (ImageView) convertView.findViewById(R.id.retrieve_setting_adapter_imageview1);
					holder.imageviewDesc = (ImageView) convertView.findViewById(R.id.retrieve_setting_adapter_imageview2);
					holder.imageviewAsc.setClickable(true);
					holder.imageviewDesc.setClickable(true);
					break;

				case TYPE_INDEX:
					convertView = Inflater.inflate(R.layout.retrieve_setting_adapter_index, parent, false);
					break;

			}
			// Header rows store a holder with null fields, and both binding switches below leave
			// TYPE_INDEX untouched so those fields are never used.
			convertView.setTag(holder); // 태그 설정.
		} else {
			// view mapping 생략
			holder = (ViewHolder) convertView.getTag(); // 태그 다시 가져옴.
		}

		switch (type) {
			case TYPE_CHECK: //체크 상태 ( 선택된 상태 )
				holder.linearLayout.setBackgroundColor(Color.YELLOW);
				// The checked count is only a first value; the loop replaces it with the row's
				// 1-based place in selectOrder, e.g. the second row checked shows 2.
				holder.textviewOrder.setText(String.valueOf(selectNum));
				for(int i=0; i<selectOrder.size(); i++)
				{
					if(pos==selectOrder.get(i))
					{
						holder.textviewOrder.setText(String.valueOf(i+1));
						break;
					}
				}
				
				holder.textviewItem.setText(temp2);
				break;

			case TYPE_UNCHECK: //일반 상태 ( 선택 안 된 상태 )
				holder.linearLayout.setBackgroundColor(Color.WHITE);
				holder.textviewItem.setText(temp2);
				break;
			case TYPE_INDEX: //인덱스 헤더
				break;
		}

		switch (type) {
			case TYPE_CHECK: //오름차순 내림차순 작업
			case TYPE_UNCHECK: //체크안됨 작업
				
				// Listeners are set again on every bind because a recycled row would otherwise
				// keep the pos of the row it last showed; each click changes the order only when
				// it differs, and setOrder then refreshes the list.
				holder.imageviewAsc.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						if (arOrder.get(pos).equals("D") == true) {
							setOrder(pos, "A");					
						}
					}
				});
				
				holder.imageviewDesc.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						if (arOrder.get(pos).equals("A") == true) {
							setOrder(pos, "D");
						}
					}
				});
				
				// Any value other than A, which setOrder only ever sets to D, shows the descending
				// image as on.
				if (arOrder.get(position).equals("A") == true) {

					holder.imageviewAsc.setImageResource(R.drawable.my_radiobutton_1_on);
					holder.imageviewDesc.setImageResource(R.drawable.my_radiobutton_1_off);
				} else {
					
					holder.imageviewAsc.setImageResource(R.drawable.my_radiobutton_1_off);
					holder.imageviewDesc.setImageResource(R.drawable.my_radiobutton_1_on);
				}
				break;
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView textviewOrder;
		TextView textviewItem;
		ImageView imageviewAsc;
		ImageView imageviewDesc;
		RadioGroup radioGroup;
		
		LinearLayout linearLayout;
	}
}
