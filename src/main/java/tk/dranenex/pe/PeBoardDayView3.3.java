package tk.dranenex.pe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;

/**
 * Holds the values typed for the bizDay and id passed in by the caller. Text watchers copy them
 * into view as the fields change.
 */
public class PeBoardDayView3 extends Activity {
			//聲明參數
	private String bizDay = "";
	private String id = "";
	
	/**
	 * There is one row selector per column watcher: intNumberN picks the row that textWatcherN
	 * writes, from 1 to 8.
	 */
	private int intNumber1 = 0, 
				intNumber2 = 0, 
				intNumber3 = 0,
				intNumber4 = 0,
				intNumber5 = 0,
				intNumber6 = 0,
				intNumber7 = 0,
				intNumber8 = 0,
				intNumber9 = 0;
	/**
	 * Read the ninety slots as ten rows of nine. Watcher k writes column k-1 of rows 2 to 9. For
	 * example, textWatcher4 with intNumber4 = 2 writes view[36 + 3] = view[39]. Slots 6, 7 and 8
	 * come from the Suju, Chul and Sugum watchers. No watcher here writes any other slot.
	 */
	private String[] view = new String[90];
	private MyToast myToast;
	private String retrieveSite = "", editSite = "";
	
			//執行一開始產生的動作
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				//接收從前頁傳來的參數
		Intent intent = this.getIntent();
		// Both extras must be present. A missing extras bundle or a missing key throws here,
		// before the layout is set.
		bizDay = intent.getExtras().getString("bizday").toString();
		id = intent.getExtras().getString("id").toString();
		
		setContentView(R.layout.pe_board_day_view_3);
				//初今感應器
		findViews();
		setListener();
		myToast = new MyToast(this);
		// bizDay, id and both site strings are all assigned before retrieve() runs. If retrieve()
		// moved above these lines, it would see the empty starting strings.
		retrieveSite = this.getResources().getString(R.string.pe_board_day_view3);
		editSite = this.getResources().getString(R.string.pe_board_day_edit3);
		retrieve();
	}
	
	private TextWatcher textWatcher1 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			// intNumber1 chooses the row this watcher writes to. Its start value 0, or any value
			// outside 1 to 8, leaves view untouched. The rows do not follow case order: case 3
			// writes view[18], which sits below case 1's view[27].
			switch (intNumber1) {
			case 1: view[27] = str.toString(); break;
			case 2: view[36] = str.toString(); break;
			case 3: view[18] = str.toString(); break;
            case 4: view[45] = str.toString(); break;
            case 5: view[54] = str.toString(); break;
            case 6: view[63] = str.toString(); break;
            case 7: view[72] = str.toString(); break;
            case 8: view[81] = str.toString(); break;
			}
		}
	};
	
	/**
	 * This follows the pattern of textWatcher1 one column to the right: for the same case, each
	 * slot is one above textWatcher1's.
	 */
	private TextWatcher textWatcher2 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber2) {
			case 1: view[28] = str.toString(); break;
			case 2: view[37] = str.toString(); break;
			case 3: view[19] = str.toString(); break;
            case 4: view[46] = str.toString(); break;
            case 5: view[55] = str.toString(); break;
            case 6: view[64] = str.toString(); break;
            case 7: view[73] = str.toString(); break;
            case 8: view[82] = str.toString(); break;
			}
		}
	};
	
	private TextWatcher textWatcher3 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber3) {
			case 1: view[29] = str.toString(); break;
			case 2: view[38] = str.toString(); break;
			case 3: view[20] = str.toString(); break;
            case 4: view[47] = str.toString(); break;
            case 5: view[56] = str.toString(); break;
            case 6: view[65] = str.toString(); break;
            case 7: view[74] = str.toString(); break;
            case 8: view[83] = str.toString(); break;
			}
		}
	};
	
	private TextWatcher textWatcher4 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber4) {
			case 1: view[30] = str.toString(); break;
			case 2: view[39] = str.toString(); break;
			case 3: view[21] = str.toString(); break;
            case 4: view[48] = str.toString(); break;
            case 5: view[57] = str.toString(); break;
            case 6: view[66] = str.toString(); break;
            case 7: view[75] = str.toString(); break;
            case 8: view[84] = str.toString(); break;
			}
		}
	};
	
	private TextWatcher textWatcher5 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber5) {
			case 1: view[31] = str.toString(); break;
			case 2: view[40] = str.toString(); break;
			case 3: view[22] = str.toString(); break;
            case 4: view[49] = str.toString(); break;
            case 5: view[58] = str.toString(); break;
            case 6: view[67] = str.toString(); break;
            case 7: view[76] = str.toString(); break;
            case 8: view[85] = str.toString(); break;
			}
		}
	};
	
	private TextWatcher textWatcher6 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber6) {
			case 1: view[32] = str.toString(); break;
			case 2: view[41] = str.toString(); break;
			case 3: view[23] = str.toString(); break;
            case 4: view[50] = str.toString(); break;
            case 5: view[59] = str.toString(); break;
            case 6: view[68] = str.toString(); break;
            case 7: view[77] = str.toString(); break;
            case 8: view[86] = str.toString(); break;
			}
		}
	};
	
	private TextWatcher textWatcher7 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber7) {
			case 1: view[33] = str.toString(); break;
			case 2: view[42] = str.toString(); break;
			case 3: view[24] = str.toString(); break;
            case 4: view[51] = str.toString(); break;
            case 5: view[60] = str.toString(); break;
            case 6: view[69] = str.toString(); break;
            case 7: view[78] = str.toString(); break;
            case 8: view[87] = str.toString(); break;
			}
		}
	};
	
	private TextWatcher textWatcher8 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber8) {
			case 1: view[34] = str.toString(); break;
			case 2: view[43] = str.toString(); break;
			case 3: view[25] = str.toString(); break;
            case 4: view[52] = str.toString(); break;
            case 5: view[61] = str.toString(); break;
            case 6: view[70] = str.toString(); break;
            case 7: view[79] = str.toString(); break;
            case 8: view[88] = str.toString(); break;
			}
		}
	};
	
	/**
	 * This is the last column. Its case 8 writes view[89], the final slot of the array, so a tenth
	 * column watcher would run past the end of view.
	 */
	private TextWatcher textWatcher9 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber9) {
			case 1: view[35] = str.toString(); break;
			case 2: view[44] = str.toString(); break;
			case 3: view[26] = str.toString(); break;
            case 4: view[53] = str.toString(); break;
            case 5: view[62] = str.toString(); break;
            case 6: view[71] = str.toString(); break;
            case 7: view[80] = str.toString(); break;
            case 8: view[89] = str.toString(); break;
			}
		}
	};
	
	/**
	 * Unlike the nine column watchers, this one has no row selector and always writes view[6].
	 */
	private TextWatcher textWatcherSuju = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			view[6] = str.toString();
		}
	};
	
	private TextWatcher textWatcherChul = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			view[7] = str.toString();
		}
	};
	
	private TextWatcher textWatcherSugum = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			view[8] = str.toString();
		}
	};
}
