package tk.dranenex.pe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;

import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.wheel.widget.WheelView;
import tk.dranenex.wheel.widget.adapters.ArrayWheelAdapter;

public class PeBoardDayWrite3 extends Activity {
	private WheelView wheelViewYear, wheelViewMonth, wheelViewDay;		
	private TextView textViewName;
	private MyToast myToast;
	private Calendar calendar;
    private String dialogAlertMessage = ""; 
    private DbHelper mHelper = new DbHelper(this);
    /**
     * Ninety slots are needed because the watcher rows of nine start at 18, 27 and so on up to 81.
     * The highest slot written is 81 + 8 = 89.
     */
    private String insert[] = new String[90];
    private String insertSite = "";
    private File readFile;    
	/**
	 * Each intNumberN picks the row that textWatcherN writes into. At 0, the start value, or above
	 * 8, the watcher drops the text.
	 */
	private int intNumber1=0, intNumber2=0, intNumber3=0, intNumber4=0, intNumber5=0, intNumber6=0, intNumber7=0, intNumber8=0, intNumber9=0;
	
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        int currentItem;
        int currentValue;    	
        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(24);
        }
 
        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Only the item whose index equals currentValue is drawn in red.
            if (currentItem == currentValue) {
                view.setTextColor(0xFFff0000);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }
        
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // configureTextView compares currentItem with currentValue, so the index is stored
            // before delegating.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }    
	
	private TextWatcher textWatcher1 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Watcher k writes column k-1 of a nine-slot row chosen by intNumber1: case 3 is row
			// 18, case 1 is row 27, case 2 is row 36, and cases 4 to 8 are rows 45 to 81. For
			// example, textWatcher4 with intNumber4 = 2 writes insert[39].
			switch(intNumber1) {
				case 1: insert[27] = s.toString(); break;
				case 2: insert[36] = s.toString(); break;
				case 3: insert[18] = s.toString(); break;
				case 4: insert[45] = s.toString(); break;
				case 5: insert[54] = s.toString(); break;
				case 6: insert[63] = s.toString(); break;
				case 7: insert[72] = s.toString(); break;
				case 8: insert[81] = s.toString(); break;
			}
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	private TextWatcher textWatcher2 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber2) {
				case 1: insert[28] = s.toString(); break;
				case 2: insert[37] = s.toString(); break;
				case 3: insert[19] = s.toString(); break;
				case 4: insert[46] = s.toString(); break;
				case 5: insert[55] = s.toString(); break;
				case 6: insert[64] = s.toString(); break;
				case 7: insert[73] = s.toString(); break;
				case 8: insert[82] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	private TextWatcher textWatcher3 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber3) {
				case 1: insert[29] = s.toString(); break;
				case 2: insert[38] = s.toString(); break;
				case 3: insert[20] = s.toString(); break;
				case 4: insert[47] = s.toString(); break;
				case 5: insert[56] = s.toString(); break;
				case 6: insert[65] = s.toString(); break;
				case 7: insert[74] = s.toString(); break;
				case 8: insert[83] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	private TextWatcher textWatcher4 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber4) {
				case 1: insert[30] = s.toString(); break;
				case 2: insert[39] = s.toString(); break;
				case 3: insert[21] = s.toString(); break;
				case 4: insert[48] = s.toString(); break;
				case 5: insert[57] = s.toString(); break;
				case 6: insert[66] = s.toString(); break;
				case 7: insert[75] = s.toString(); break;
				case 8: insert[84] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	private TextWatcher textWatcher5 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber5) {
				case 1: insert[31] = s.toString(); break;
				case 2: insert[40] = s.toString(); break;
				case 3: insert[22] = s.toString(); break;
				case 4: insert[49] = s.toString(); break;
				case 5: insert[58] = s.toString(); break;
				case 6: insert[67] = s.toString(); break;
				case 7: insert[76] = s.toString(); break;
				case 8: insert[85] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	private TextWatcher textWatcher6 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber6) {
				case 1: insert[32] = s.toString(); break;
				case 2: insert[41] = s.toString(); break;
				case 3: insert[23] = s.toString(); break;
				case 4: insert[50] = s.toString(); break;
				case 5: insert[59] = s.toString(); break;
				case 6: insert[68] = s.toString(); break;
				case 7: insert[77] = s.toString(); break;
				case 8: insert[86] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	private TextWatcher textWatcher7 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber7) {
				case 1: insert[33] = s.toString(); break;
				case 2: insert[42] = s.toString(); break;
				case 3: insert[24] = s.toString(); break;
				case 4: insert[51] = s.toString(); break;
				case 5: insert[60] = s.toString(); break;
				case 6: insert[69] = s.toString(); break;
				case 7: insert[78] = s.toString(); break;
				case 8: insert[87] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	private TextWatcher textWatcher8 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber8) {
				case 1: insert[34] = s.toString(); break;
				case 2: insert[43] = s.toString(); break;
				case 3: insert[25] = s.toString(); break;
				case 4: insert[52] = s.toString(); break;
				case 5: insert[61] = s.toString(); break;
				case 6: insert[70] = s.toString(); break;
				case 7: insert[79] = s.toString(); break;
				case 8: insert[88] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	private TextWatcher textWatcher9 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber9) {
				case 1: insert[35] = s.toString(); break;
				case 2: insert[44] = s.toString(); break;
				case 3: insert[26] = s.toString(); break;
				case 4: insert[53] = s.toString(); break;
				case 5: insert[62] = s.toString(); break;
				case 6: insert[71] = s.toString(); break;
				case 7: insert[80] = s.toString(); break;
				case 8: insert[89] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};	
	
	private TextWatcher textWatcherSuju = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The value of this field is kept in insert[6].
			insert[6] = s.toString();			
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
		
	private TextWatcher textWatcherChul = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The value of this field is kept in insert[7].
			insert[7] = s.toString();	
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};	
	
	private TextWatcher textWatcherSugum = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The value of this field is kept in insert[8].
			insert[8] = s.toString();	
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};	
	
	// what: 0 shows an alert dialog, 1 shows a toast, 2 removes the stored file and finishes
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(0);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File SDCardRoot = Environment.getExternalStorageDirectory();
					// This is the same path that onCreate checks, so after deletion the dialog 3
					// check no longer fires for this user.
					readFile = new File(SDCardRoot.getAbsolutePath() + "/tkmis/" + mHelper.getMISID() + ".txt");
					if(readFile.exists())
						readFile.delete();
				}
				Intent intent = new Intent();
				// RESULT_OK is sent with an empty intent, so the caller only learns that the step
				// finished.
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pe_board_day_write_3);
        findViews();
        setListener();
        // Every slot starts as an empty string, so a slot no watcher or helper has filled is never
        // null. This loop must run before insert[2] is set below, or the name would be wiped.
        for(int i=0; i<insert.length; i++)
        	insert[i]="";
        insertSite = getResources().getString(R.string.pe_board_day_write3);              
        insert[2] = mHelper.getMISNAME();
        textViewName.setText("작성자 : " + insert[2]);
				                
        calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		String years[] = new String[] { String.valueOf(curYear) };					
		wheelViewYear.setViewAdapter(new DateArrayAdapter(this, years, curYear));
		wheelViewYear.setCurrentItem(curYear);
		
	    // Calendar.MONTH counts from 0, so it is used directly as the wheel index. March gives 2,
	    // which shows "03".
	    int curMonth = calendar.get(Calendar.MONTH);	  
		String months[] = new String[12];		
	    // Months are zero-padded to two digits: 1 gives "01" and 12 gives "12".
	    for(int i=1; i<=months.length; i++) {
        	if(i<10)
        		months[i-1]="0"+i;
    		else
    			months[i-1]=""+i;
        }
		wheelViewMonth.setViewAdapter(new DateArrayAdapter(this, months, curMonth));
		wheelViewMonth.setCurrentItem(curMonth);
				
		// The day wheel gets its items here, so this call must come before setCurrentItem on it.
		updateDays(wheelViewYear, wheelViewMonth, wheelViewDay);
		// Calendar.DATE counts from 1, so the 15th becomes wheel index 14.
		wheelViewDay.setCurrentItem(calendar.get(Calendar.DATE) - 1);
			
		// myToast is only assigned here. A what-1 message handled before this line would find it
		// null.
		myToast = new MyToast (this);	
		
		insert[1] = mHelper.getMISID();
		insert[2] = mHelper.getMISNAME();
		insert[3] = mHelper.getMISTEAM();
		
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
   		 	File SDCardRoot = Environment.getExternalStorageDirectory();
   		 	// If the file for this MIS ID already exists, dialog 3 opens. Nothing is checked when
   		 	// external storage is not mounted.
   		 	readFile = new File(SDCardRoot.getAbsolutePath() + "/tkmis/" + mHelper.getMISID() + ".txt");
   		 	if(readFile.exists())
   		 		showDialog(3);        	
        }  
    }

}
