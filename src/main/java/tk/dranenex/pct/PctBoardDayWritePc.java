/*
 * An Activity that runs a form for one day's record; every value lives as a string in the insert
 * array. Taps on section titles and tabs load slots into shared edit boxes, text watchers copy
 * typed text back into the slot that is active, and the date wheels rebuild the date string
 * through updateDays. The form can be written to a temporary file on external storage, which is
 * offered for restore on the next open, or posted to a server on a background thread. That thread
 * reports back through threadHandler on the main thread, which shows alerts or toasts, or deletes
 * the temporary file and finishes with RESULT_OK.
 */
package tk.dranenex.pct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;
import tk.dranenex.wheel.widget.OnWheelChangedListener;
import tk.dranenex.wheel.widget.WheelView;
import tk.dranenex.wheel.widget.adapters.ArrayWheelAdapter;

public class PctBoardDayWritePc extends Activity
{
	/**
	 * Request ids for showDialog, dismissDialog and onCreateDialog. Each id maps to one builder
	 * method, and the Activity keeps the built dialog for reuse after the first request.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_YESNO = 2;
	private static final int DIALOG_READ = 3;
	
	private Button buttonSave;
	private Button buttonTempSave;
	private Button buttonExit;
	private TextView textViewName;
	private TextView textViewBizDay;
	private LinearLayout linearLayoutBizDay;
	private WheelView wheelViewYear;
	private WheelView wheelViewMonth;
	private WheelView wheelViewDay;
	private TextView textViewSiljuk;
	private LinearLayout linearLayoutSiljuk;
	private TextView textView1;
	private TextView textViewTime1;
	private TextView textViewCust1;
	private TextView textViewReport1;
	private EditText editText1;
	private TextView textView2;
	private TextView textViewTime2;
	private TextView textViewCust2;
	private TextView textViewReport2;
	private EditText editText2;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private TextView textView3;
	private TextView textViewTime3;
	private TextView textViewCust3;
	private TextView textViewReport3;
	private EditText editText3;
	private LinearLayout linearLayout3;
	private TextView textView4;
	private EditText editText4;
	private TextView textView5;
	private EditText editText5;
	private EditText editTextSuju;
	private EditText editTextChul;
	private EditText editTextSugum;
	
	private Calendar calendar;
	
	/**
	 * Which tab of section 1, 2 or 3 owns that section's shared edit box: 1 for time, 2 for cust,
	 * 3 for report, set by the click handler. While a value is 0 its watcher matches no case and
	 * stores nothing.
	 */
	private int intNumber1 = 0;
	private int intNumber2 = 0;
	private int intNumber3 = 0;
	
	/**
	 * Every form value as a string; onCreate sets all of them to "" before any handler reads them,
	 * because the handlers call length() on them. Slot 0 is the yyyymmdd date from updateDays, and
	 * 1, 2 and 7 come from mHelper. Slots 3 to 5 and 9 to 19 come from edit boxes, and 6 and 8 are
	 * set only in onCreate and readFile. saveTemp writes all 20 slots; InsertThread sends 18.
	 */
	private String[] insert = new String[20];
	
	private DbHelper mHelper = new DbHelper(this);
	private RetrieveClass retrieveClass = new RetrieveClass();
	
	private String dialogAlertMessage = "";
	private MyToast myToast;
	/**
	 * Server address for InsertThread, loaded from a string resource in onCreate.
	 */
	private String insertSite = "";
	
	/**
	 * Temporary file tkmis/<MIS id>.txt under external storage. onCreate and the success branch of
	 * threadHandler assign it, and readFile reads from it.
	 */
	private File readFile;
	private FileOutputStream fos;
	private FileInputStream fileInputStream;
	
	/**
	 * Kept only so that save can start it; nothing stops or joins it.
	 */
	private InsertThread insertThread;
	
	/**
	 * Turning any wheel rebuilds the day list and rewrites insert[0], so the stored date always
	 * follows the wheels.
	 */
	private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener()
	{
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue)
		{
			updateDays(wheelViewYear, wheelViewMonth, wheelViewDay);
		}
	};
	
	private OnClickListener clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Views are told apart by id. A tap on a section title toggles its panel, and opening
			// a panel first loads the stored slots into its widgets so they show the current
			// values.
			if(v.getId()==R.id.pct_board_day_write_pc_textview_bizdate)
			{
				int visible = linearLayoutBizDay.getVisibility();
				if(visible==View.GONE)
				{
					linearLayoutBizDay.setVisibility(View.VISIBLE);
					// Turns the yyyymmdd string back into wheel positions. Month and day are
					// one-based in the string but zero-based as wheel indexes, hence the minus
					// one: "0305" at positions 4 to 8 gives month index 2 and day index 4.
					int year = Integer.valueOf(insert[0].substring(0,4));
					int month = Integer.valueOf(insert[0].substring(4,6)) -1;
					int day = Integer.valueOf(insert[0].substring(6,8)) -1;
					wheelViewYear.setCurrentItem(year);
					wheelViewMonth.setCurrentItem(month);
					wheelViewDay.setCurrentItem(day);
					// The day list is rebuilt because the restored month may have a different
					// length from the one the day wheel shows.
					updateDays(wheelViewYear, wheelViewMonth, wheelViewDay);
				}
				else
				{
					linearLayoutBizDay.setVisibility(View.GONE);
				}
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_siljuk)
			{
				int visible = linearLayoutSiljuk.getVisibility();
				if(visible==View.GONE)
				{
					linearLayoutSiljuk.setVisibility(View.VISIBLE);
					// Refills the three boxes from slots 17 to 19 and puts the cursor at the end.
					// Their watchers fire on setText and write the same text back, so the slots do
					// not change.
					editTextSuju.setText(insert[17]);
					editTextSuju.setSelection(insert[17].length());
					editTextChul.setText(insert[18]);
					editTextChul.setSelection(insert[18].length());
					editTextSugum.setText(insert[19]);
					editTextSugum.setSelection(insert[19].length());
				}
				else
				{
					linearLayoutSiljuk.setVisibility(View.GONE);
				}
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_1)
			{
				int visible = linearLayout1.getVisibility();
				if(visible==View.GONE)
				{
					// Opening section 1 always resets it to the time tab, both in its colours and
					// in which slot the box edits.
					linearLayout1.setVisibility(View.VISIBLE);
					textViewTime1.setBackgroundColor(Color.RED);
					textViewCust1.setBackgroundColor(Color.GRAY);
					textViewReport1.setBackgroundColor(Color.GRAY);
					textViewTime1.setTextColor(Color.WHITE);
					textViewCust1.setTextColor(Color.WHITE);
					textViewReport1.setTextColor(Color.WHITE);
					// intNumber1 must change before setText. setText fires textWatcher1, which
					// stores into the slot that intNumber1 names, so changing it afterwards would
					// copy the new tab's text into the previous tab's slot.
					intNumber1 = 1;
					editText1.setText(insert[9]);
					editText1.setSelection(insert[9].length());
				}
				else
				{
					linearLayout1.setVisibility(View.GONE);
				}
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_time1)
			{
				// The time tab of section 1 edits slot 9; red marks the active tab and grey the
				// other two.
				textViewTime1.setBackgroundColor(Color.RED);
				textViewCust1.setBackgroundColor(Color.GRAY);
				textViewReport1.setBackgroundColor(Color.GRAY);
				textViewTime1.setTextColor(Color.WHITE);
				textViewCust1.setTextColor(Color.WHITE);
				textViewReport1.setTextColor(Color.WHITE);
				intNumber1 = 1;
				editText1.setText(insert[9]);
				editText1.setSelection(insert[9].length());
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_cust1)
			{
				textViewTime1.setBackgroundColor(Color.GRAY);
				textViewCust1.setBackgroundColor(Color.RED);	
				textViewReport1.setBackgroundColor(Color.GRAY);
				textViewTime1.setTextColor(Color.WHITE);
				textViewCust1.setTextColor(Color.WHITE);
				textViewReport1.setTextColor(Color.WHITE);
				// The cust tab of section 1 edits slot 12, and the same ordering rule holds for
				// intNumber1.
				intNumber1 = 2;
				editText1.setText(insert[12]);
				editText1.setSelection(insert[12].length());
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_report1)
			{
				textViewTime1.setBackgroundColor(Color.GRAY);
				textViewCust1.setBackgroundColor(Color.GRAY);	
				textViewReport1.setBackgroundColor(Color.RED);
				textViewTime1.setTextColor(Color.WHITE);
				textViewCust1.setTextColor(Color.WHITE);
				textViewReport1.setTextColor(Color.WHITE);
				// The report tab of section 1 edits slot 3.
				intNumber1 = 3;
				editText1.setText(insert[3]);
				editText1.setSelection(insert[3].length());
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_2)
			{
				// Section 2 maps its time, cust and report tabs to slots 10, 13 and 15, with the
				// same ordering rule for intNumber2.
				int visible = linearLayout2.getVisibility();
				if(visible==View.GONE)
				{
					linearLayout2.setVisibility(View.VISIBLE);
					textViewTime2.setBackgroundColor(Color.RED);
					textViewCust2.setBackgroundColor(Color.GRAY);
					textViewReport2.setBackgroundColor(Color.GRAY);
					textViewTime2.setTextColor(Color.WHITE);
					textViewCust2.setTextColor(Color.WHITE);
					textViewReport2.setTextColor(Color.WHITE);
					intNumber2 = 1;
					editText2.setText(insert[10]);
					editText2.setSelection(insert[10].length());
				}
				else
				{
					linearLayout2.setVisibility(View.GONE);
				}
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_time2)
			{
				textViewTime2.setBackgroundColor(Color.RED);
				textViewCust2.setBackgroundColor(Color.GRAY);
				textViewReport2.setBackgroundColor(Color.GRAY);
				textViewTime2.setTextColor(Color.WHITE);
				textViewCust2.setTextColor(Color.WHITE);
				textViewReport2.setTextColor(Color.WHITE);
				intNumber2 = 1;
				editText2.setText(insert[10]);
				editText2.setSelection(insert[10].length());
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_cust2)
			{
				textViewTime2.setBackgroundColor(Color.GRAY);
				textViewCust2.setBackgroundColor(Color.RED);
				textViewReport2.setBackgroundColor(Color.GRAY);
				textViewTime2.setTextColor(Color.WHITE);
				textViewCust2.setTextColor(Color.WHITE);
				textViewReport2.setTextColor(Color.WHITE);
				intNumber2 = 2;
				editText2.setText(insert[13]);
				editText2.setSelection(insert[13].length());
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_report2)
			{
				textViewTime2.setBackgroundColor(Color.GRAY);
				textViewCust2.setBackgroundColor(Color.GRAY);
				textViewReport2.setBackgroundColor(Color.RED);
				textViewTime2.setTextColor(Color.WHITE);
				textViewCust2.setTextColor(Color.WHITE);
				textViewReport2.setTextColor(Color.WHITE);
				intNumber2 = 3;
				editText2.setText(insert[15]);
				editText2.setSelection(insert[15].length());
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_3)
			{
				// Section 3 maps its time, cust and report tabs to slots 11, 14 and 16, with the
				// same ordering rule for intNumber3.
				int visible = linearLayout3.getVisibility();
				if(visible==View.GONE)
				{
					linearLayout3.setVisibility(View.VISIBLE);
					textViewTime3.setBackgroundColor(Color.RED);
					textViewCust3.setBackgroundColor(Color.GRAY);
					textViewReport3.setBackgroundColor(Color.GRAY);
					textViewTime3.setTextColor(Color.WHITE);
					textViewCust3.setTextColor(Color.WHITE);
					textViewReport3.setTextColor(Color.WHITE);
					intNumber3 = 1;
					editText3.setText(insert[11]);
					editText3.setSelection(insert[11].length());
				}
				else
				{
					linearLayout3.setVisibility(View.GONE);
				}
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_time3)
			{
				textViewTime3.setBackgroundColor(Color.RED);
				textViewCust3.setBackgroundColor(Color.GRAY);
				textViewReport3.setBackgroundColor(Color.GRAY);
				textViewTime3.setTextColor(Color.WHITE);
				textViewCust3.setTextColor(Color.WHITE);
				textViewReport3.setTextColor(Color.WHITE);
				intNumber3 = 1;
				editText3.setText(insert[11]);
				editText3.setSelection(insert[11].length());
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_cust3)
			{
				textViewTime3.setBackgroundColor(Color.GRAY);
				textViewCust3.setBackgroundColor(Color.RED);
				textViewReport3.setBackgroundColor(Color.GRAY);
				textViewTime3.setTextColor(Color.WHITE);
				textViewCust3.setTextColor(Color.WHITE);
				textViewReport3.setTextColor(Color.WHITE);
				intNumber3 = 2;
				editText3.setText(insert[14]);
				editText3.setSelection(insert[14].length());
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_report3)
			{
				textViewTime3.setBackgroundColor(Color.GRAY);
				textViewCust3.setBackgroundColor(Color.GRAY);
				textViewReport3.setBackgroundColor(Color.RED);
				textViewTime3.setTextColor(Color.WHITE);
				textViewCust3.setTextColor(Color.WHITE);
				textViewReport3.setTextColor(Color.WHITE);
				intNumber3 = 3;
				editText3.setText(insert[16]);
				editText3.setSelection(insert[16].length());
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_4)
			{
				// Section 4 has a single box bound to slot 5, so it needs no tab state; showing
				// the box reloads slot 5.
				int visible = editText4.getVisibility();
				if(visible==View.GONE)
				{
					editText4.setVisibility(View.VISIBLE);
					editText4.setText(insert[5]);
					editText4.setSelection(insert[5].length());
				}
				else
				{
					editText4.setVisibility(View.GONE);
				}
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_textview_5)
			{
				// Section 5 has a single box bound to slot 4.
				int visible = editText5.getVisibility();
				if(visible==View.GONE)
				{
					editText5.setVisibility(View.VISIBLE);
					editText5.setText(insert[4]);
					editText5.setSelection(insert[4].length());
				}
				else
				{
					editText5.setVisibility(View.GONE);
				}
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_button_save)
			{
				save();
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_button_temp_save)
			{
				saveTemp();
			}
			else if(v.getId()==R.id.pct_board_day_write_pc_button_exit)
			{
				// Exit goes through check, which asks for confirmation before leaving if any user
				// field holds text.
				check();
			}
		}
	};
	
	/**
	 * Sends the shared box's text to the slot of the active tab. onTextChanged receives the whole
	 * text, so the slot holds the complete content after every change.
	 */
	private TextWatcher textWatcher1 = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s){}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Only the three tab values are handled; any other value, including the initial 0,
			// leaves every slot untouched.
			switch(intNumber1)
			{
				case 1:
					insert[9] = s.toString();
					break;
				case 2:
					insert[12] = s.toString();
					break;
				case 3:
					insert[3] = s.toString();
					break;
			}
		}
	};
	
	private TextWatcher textWatcher2 = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s){}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			switch(intNumber2)
			{
				case 1:
					insert[10] = s.toString();
					break;
				case 2:
					insert[13] = s.toString();
					break;
				case 3:
					insert[15] = s.toString();
					break;
			}
		}
	};
	
	private TextWatcher textWatcher3 = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s){}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			switch(intNumber3)
			{
				case 1:
					insert[11] = s.toString();
					break;
				case 2:
					insert[14] = s.toString();
					break;
				case 3:
					insert[16] = s.toString();
					break;
			}
		}
	};
	
	/**
	 * Each single-slot watcher mirrors one box into one fixed slot: box 4 to slot 5, box 5 to slot
	 * 4, and the suju, chul and sugum boxes to slots 17, 18 and 19.
	 */
	private TextWatcher textWatcher4 = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s){}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			insert[5] = s.toString();
		}
	};
	
	private TextWatcher textWatcher5 = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s){}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			insert[4] = s.toString();
		}
	};
	
	private TextWatcher textWatcherSuju = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s){}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			insert[17] = s.toString();
		}
	};
	
	private TextWatcher textWatcherChul = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s){}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			insert[18] = s.toString();
		}
	};
	
	private TextWatcher textWatcherSugum = new TextWatcher()
	{
		@Override
		public void afterTextChanged(Editable s){}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after){}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			insert[19] = s.toString();
		}
	};
	
	/**
	 * Created on the Activity's thread with no Looper given, so it runs its messages on the main
	 * thread. InsertThread and the send helpers post through it to reach the UI. Message 0 shows
	 * the alert with msg.obj as its text, 1 shows a toast, and 2 ends a successful save.
	 */
	private Handler threadHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what==0)
			{
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}
			else if(msg.what==1)
			{
				myToast.setText(msg.obj.toString());
				myToast.show();
			}
			else if(msg.what==2)
			{
				// After a successful upload the temporary file is deleted so that the next open
				// does not offer to restore it. The activity then reports RESULT_OK and closes.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					File SDCardRoot = Environment.getExternalStorageDirectory();
					readFile = new File(SDCardRoot.getAbsolutePath() + "/tkmis/" + mHelper.getMISID() + ".txt");
					if(readFile.exists())
					{
						readFile.delete();
					}
				}
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pct_board_day_write_pc);
		
		findViews();
		setListener();
		// Every slot must hold "" before updateDays or any click handler touches it.
		for(int i=0;i<insert.length;i++)
		{
			insert[i] = "";
		}
		insertSite = getResources().getString(R.string.pct_board_save);
		insert[7] = mHelper.getMISNAME();
		textViewName.setText("작성자 : " + insert[7]);
		
		// calendar is assigned before any wheel is moved, because the wheel listeners attached in
		// setListener call updateDays, which reads and changes calendar.
		calendar = Calendar.getInstance();
		
		int curYear = calendar.get(Calendar.YEAR);
		// The year wheel holds a single entry, the current year.
		String[] year = {String.valueOf(curYear)};
		wheelViewYear.setViewAdapter(new DateArrayAdapter(PctBoardDayWritePc.this, year, curYear));
		wheelViewYear.setCurrentItem(curYear);
		
		int curMonth = calendar.get(Calendar.MONTH);
		String[] months = new String[12];
		// Builds the labels "01" to "12". Entry i-1 lines up with Calendar.MONTH, which counts
		// from 0.
		for(int i=1;i<=months.length;i++)
		{
			months[i-1] = i<10 ? "0" + i : "" + i;
		}
		wheelViewMonth.setViewAdapter(new DateArrayAdapter(PctBoardDayWritePc.this, months, curMonth));
		wheelViewMonth.setCurrentItem(curMonth);
		
		// Fills the day list for the current month and sets insert[0] before the day wheel moves
		// to today.
		updateDays(wheelViewYear, wheelViewMonth, wheelViewDay);
		// DAY_OF_MONTH counts from 1 but wheel indexes count from 0.
		wheelViewDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) -1);
		
		myToast = new MyToast(this);
		
		insert[1] = mHelper.getMISID();
		insert[2] = mHelper.getMISTEAM();
		
		// A missing card is reported only by a toast. The form stays usable, but no restore is
		// offered.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			sendErrorToast("SD Card가 마운트되어 있지 않습니다.");
		}
		else
		{
			File SDCardRoot = Environment.getExternalStorageDirectory();
			readFile = new File(SDCardRoot.getAbsolutePath() + "/tkmis/" + mHelper.getMISID() + ".txt");
			// An existing temporary file triggers the restore question; the file is read only if
			// the user agrees.
			if(readFile.exists())
			{
				showDialog(DIALOG_READ);
			}
		}
	}
	
	private void findViews()
	{
		buttonSave = (Button) (findViewById(R.id.pct_board_day_write_pc_button_save));
		buttonTempSave = (Button) (findViewById(R.id.pct_board_day_write_pc_button_temp_save));
		buttonExit = (Button) (findViewById(R.id.pct_board_day_write_pc_button_exit));
		textViewName = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_name));
		textViewBizDay = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_bizdate));
		linearLayoutBizDay = (LinearLayout) (findViewById(R.id.pct_board_day_write_pc_linearlayout_bizdate));
		wheelViewYear = (WheelView) (findViewById(R.id.pct_board_day_write_pc_wheelview_year));
		wheelViewMonth = (WheelView) (findViewById(R.id.pct_board_day_write_pc_wheelview_month));
		wheelViewDay = (WheelView) (findViewById(R.id.pct_board_day_write_pc_wheelview_day));
		textViewSiljuk = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_siljuk));
		linearLayoutSiljuk = (LinearLayout) (findViewById(R.id.pct_board_day_write_pc_linearlayout_siljuk));
		editTextSuju = (EditText) (findViewById(R.id.pct_board_day_write_pc_edittext_suju));
		editTextChul = (EditText) (findViewById(R.id.pct_board_day_write_pc_edittext_chul));
		editTextSugum = (EditText) (findViewById(R.id.pct_board_day_write_pc_edittext_sugum));
		textView1 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_1));
		linearLayout1 = (LinearLayout) (findViewById(R.id.pct_board_day_write_pc_linearlayout_1));
		textViewTime1 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_time1));
		textViewCust1 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_cust1));
		textViewReport1 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_report1));
		editText1 = (EditText) (findViewById(R.id.pct_board_day_write_pc_edittext1));
		textView2 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_2));
		linearLayout2 = (LinearLayout) (findViewById(R.id.pct_board_day_write_pc_linearlayout_2));
		textViewTime2 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_time2));
		textViewCust2 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_cust2));
		textViewReport2 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_report2));
		editText2 = (EditText) (findViewById(R.id.pct_board_day_write_pc_edittext2));
		textView3 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_3));
		linearLayout3 = (LinearLayout) (findViewById(R.id.pct_board_day_write_pc_linearlayout_3));
		textViewTime3 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_time3));
		textViewCust3 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_cust3));
		textViewReport3 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_report3));
		editText3 = (EditText) (findViewById(R.id.pct_board_day_write_pc_edittext3));
		textView4 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_4));
		editText4 = (EditText) (findViewById(R.id.pct_board_day_write_pc_edittext4));
		textView5 = (TextView) (findViewById(R.id.pct_board_day_write_pc_textview_5));
		editText5 = (EditText) (findViewById(R.id.pct_board_day_write_pc_edittext5));
	}
	
	/**
	 * Every tappable title, tab and button shares clickListener, which tells them apart by id.
	 * Each edit box gets its own watcher, and all three wheels share one change listener.
	 */
	private void setListener()
	{
		buttonSave.setOnClickListener(clickListener);
		buttonTempSave.setOnClickListener(clickListener);
		buttonExit.setOnClickListener(clickListener);
		textViewBizDay.setOnClickListener(clickListener);
		wheelViewYear.addChangingListener(onWheelChangedListener);
		wheelViewMonth.addChangingListener(onWheelChangedListener);
		wheelViewDay.addChangingListener(onWheelChangedListener);
		textViewSiljuk.setOnClickListener(clickListener);
		editTextSuju.addTextChangedListener(textWatcherSuju);
		editTextChul.addTextChangedListener(textWatcherChul);
		editTextSugum.addTextChangedListener(textWatcherSugum);
		textView1.setOnClickListener(clickListener);
		textViewTime1.setOnClickListener(clickListener);
		textViewCust1.setOnClickListener(clickListener);
		textViewReport1.setOnClickListener(clickListener);
		editText1.addTextChangedListener(textWatcher1);
		textView2.setOnClickListener(clickListener);
		textViewTime2.setOnClickListener(clickListener);
		textViewCust2.setOnClickListener(clickListener);
		textViewReport2.setOnClickListener(clickListener);
		editText2.addTextChangedListener(textWatcher2);
		textView3.setOnClickListener(clickListener);
		textViewTime3.setOnClickListener(clickListener);
		textViewCust3.setOnClickListener(clickListener);
		textViewReport3.setOnClickListener(clickListener);
		editText3.addTextChangedListener(textWatcher3);
		textView4.setOnClickListener(clickListener);
		editText4.addTextChangedListener(textWatcher4);
		textView5.setOnClickListener(clickListener);
		editText5.addTextChangedListener(textWatcher5);
	}
	
	/**
	 * Runs once per id; later showDialog calls reuse the dialog built here. An unknown id returns
	 * null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch(id)
		{
			case DIALOG_ALERT:
				dialog = createAlertDialog();
				break;
			case DIALOG_PROGRESS:
				dialog = createProgressDialog();
				break;
			case DIALOG_YESNO:
				dialog = createYesNoDialog();
				break;
			case DIALOG_READ:
				dialog = createReadDialog();
				break;
			default:
				dialog = null;
				break;
		}
		return dialog;
	}
	
	/**
	 * The message is copied in at build time and refreshed by onPrepareDialog on every later show.
	 * The dialog cannot be cancelled, so only its button closes it.
	 */
	private Dialog createAlertDialog()
	{
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dismissDialog(DIALOG_ALERT);
			}
		});
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}
	
	/**
	 * A transparent dialog with a spinner and a red label. It is cancelable, so back can close it
	 * while InsertThread keeps running.
	 */
	private Dialog createProgressDialog()
	{
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(true);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("저장중...");
		layout.addView(textView);
		
		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		return dialog;
	}
	
	/**
	 * Yes finishes without uploading or writing the temporary file; No only closes the question.
	 */
	private Dialog createYesNoDialog()
	{
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage("변경된 내용이 있습니다.\n종료 하시겠습니까?");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dismissDialog(DIALOG_YESNO);
				finish();
			}
		});
		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dismissDialog(DIALOG_YESNO);
			}
		});
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}
	
	/**
	 * Yes loads the temporary file into insert through readFile; No leaves the file in place, so
	 * it is offered again on the next open.
	 */
	private Dialog createReadDialog()
	{
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage("임시저장된 파일이 있습니다.\n불러오시겠습니까?");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dismissDialog(DIALOG_READ);
				readFile();
			}
		});
		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dismissDialog(DIALOG_READ);
			}
		});
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}
	
	/**
	 * Managed dialogs are reused after the first creation, so the alert's text is reset here
	 * before each show. Without this step it would keep showing the first message.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch(id)
		{
			case DIALOG_ALERT:
				prepareAlertDialog(dialog);
				break;
		}
	}
	
	private void prepareAlertDialog(Dialog d)
	{
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}
	
	/**
	 * Posting to threadHandler lets both sendError and sendErrorToast be called from InsertThread
	 * as well as from the UI thread. The text travels in a StringBuffer and is read back with
	 * toString.
	 */
	private void sendError(String message)
	{
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	private void sendErrorToast(String message)
	{
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	private void updateDays(WheelView year, WheelView month, WheelView day)
	{
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// Day 1 is set first so that changing year and month cannot overflow. A lenient Calendar
		// holding day 31, when moved to a 30-day month, would roll into the following month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The year is calendar's own year plus the year wheel's index, so index 0 keeps the year.
		// calendar is a field, so the year it holds carries over to the next call.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		// Today's day of month is capped at the month's length: today 31 in a 30-day month gives
		// 30. This value picks the day that the adapter highlights.
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(today, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		
        // The number of days in the selected month, from 28 to 31.
        // Counted from the 1st of the chosen month; calendar keeps today's day, limited to the
        // length of the chosen month.
        int maxDays = new GregorianCalendar(calendar.get(Calendar.YEAR), month.getCurrentItem(), 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[maxDays];
        for(int i=1;i<=days.length;i++)
        {
        	days[i-1] = i<10 ? "0" + i : "" + i;
        }
        // The adapter draws index day-1 of the calendar in red.
        wheelViewDay.setViewAdapter(new DateArrayAdapter(PctBoardDayWritePc.this, days, calendar.get(Calendar.DAY_OF_MONTH) -1));
        // Keeps the selected day if it exists in the new month and otherwise moves to the last
        // day. Index 30 (day 31) in a 28-day month gives curDay 28, which is index 27.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        
        // insert[0] is the four-digit year, then the two-digit month, then the two-digit day.
        // Month index 1 becomes "02" and day index 4 becomes "05".
        String bizDay = calendar.get(Calendar.YEAR) + "";
        int m = month.getCurrentItem()+1;
		String sm = m<10 ? "0"+m : ""+m;
		bizDay = bizDay + sm;
		int d = day.getCurrentItem()+1;
		String sd = d<10 ? "0"+d : ""+d;
		bizDay = bizDay + sd;
        insert[0] = bizDay;
	}
	
	private void readFile()
	{
		StringBuffer sb = new StringBuffer();
		try
		{
			fileInputStream = new FileInputStream(readFile);
			// The whole file is collected as bytes before decoding. new String uses the platform
			// default charset, the same one saveTemp's getBytes uses.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while((len = fileInputStream.read(buf))!=-1)
			{
				bytes.write(buf, 0, len);
			}
			// Decode once so multi-byte characters are not split between reads
			String data = new String(bytes.toByteArray());
			// This separator must match the one that saveTemp writes. Each field ends at the first
			// "@!", so a value that contains it would push every later field along by one.
			String gubun = "@!";
			// Only insert is updated; the boxes show the restored text only when their section is
			// opened again, because the click handler reloads from insert.
			for(int i=0;i<insert.length;i++)
			{
				// Each slot takes the text up to the next separator, with surrounding whitespace
				// trimmed. If the file has fewer than 20 separators, indexOf returns -1 and
				// substring throws. The catch below then reports it, and the slots read before the
				// failure keep their new values.
				String str = data.substring(0, data.indexOf(gubun));
				insert[i] = str.trim();
				// The last slot does not cut past its separator, since nothing follows it.
				if(i!=(insert.length-1))
				{
					data = data.substring(data.indexOf(gubun)+gubun.length(), data.length());
				}
			}
		}
		catch(Exception e)
		{
			sendError("PctBoardDayWritePc (Class) readFile (Method) Error : " + e.toString());
		}
		finally
		{
			try
			{
				if(fileInputStream!=null)
				{
					fileInputStream.close();
				}
			}
			catch(Exception e){}
		}
	}
	
	private void save()
	{
		// The date and the ID are required; if either is missing only an alert is shown and no
		// thread starts.
		if(insert[0].equals("") || insert[1].equals(""))
		{
			sendError("활동일자 또는 아이디\n에러 입니다.");
		}
		else
		{
			// The progress dialog is shown before the thread starts, and InsertThread dismisses it
			// on every path.
			showDialog(DIALOG_PROGRESS);
			insertThread = new InsertThread(threadHandler);
			insertThread.start();
		}
	}
	
	private void saveTemp()
	{
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File SDCardRoot = Environment.getExternalStorageDirectory();
			File dir = new File(SDCardRoot.getAbsolutePath() + "/tkmis");
			if(!dir.exists())
			{
				// mkdir creates only the tkmis level inside the external storage root.
				dir.mkdir();
			}
			String fileName = mHelper.getMISID() + ".txt";
			File file = new File(dir, fileName);
			// Any old file is removed first so that the write starts from nothing.
			if(file.exists())
			{
				file.delete();
			}
			String data = "";
			for(int i=0;i<insert.length;i++)
			{
				// Every slot gets a separator, even when empty, so the file always holds 20
				// separators, the count readFile expects.
				data = data + insert[i] + "@!";
			}
			try
			{
				fos = new FileOutputStream(file);
				fos.write(data.getBytes());
				String message = file.getAbsolutePath() + "에 저장했습니다.";
				sendErrorToast(message);
			}
			catch(Exception e)
			{
				// A failed write removes any partial file, so that a broken file is not offered
				// for restore later.
				if(file.exists())
				{
					file.delete();
				}
				sendError("PctBoardDayWritePc (Class) saveTemp (Method) Error : " + e.toString());
			}
			finally
			{
				try
				{
					if(fos!=null)
					{
						fos.close();
					}
				}
				catch(Exception e){}
			}
		}
		else
		{
			sendError("SD Card가 Mount 되어 있지 않습니다.");
		}
	}
	
	private void check()
	{
		boolean edit = false;
		for(int i=0;i<insert.length;i++)
		{
			// Slots 0, 1, 2 and 7 are skipped because they are filled automatically (the date, and
			// values from mHelper). Only text that was typed or restored counts as a change.
			if(i!=0 && i!=1 && i!=2 && i!=7)
			{
				if(!insert[i].equals(""))
				{
					edit = true;
					break;
				}
			}
		}
		if(edit)
		{
			showDialog(DIALOG_YESNO);
		}
		else
		{
			finish();
		}
	}
	
	private class InsertThread extends Thread
	{
		private Handler mHandler;
		
		public InsertThread(Handler handler)
		{
			mHandler = handler;
		}
		
		@Override
		public void run()
		{
			try
			{
				// The payload order differs from the array order: slots 0 to 5, 7, 17 to 19, then
				// 9 to 16. Slots 6 and 8 are not sent, and each value is followed by "@!".
				String data = "";
				data = data + insert[0] + "@!";
				data = data + insert[1] + "@!";
				data = data + insert[2] + "@!";
				data = data + insert[3] + "@!";
				data = data + insert[4] + "@!";
				data = data + insert[5] + "@!";
				data = data + insert[7] + "@!";
				data = data + insert[17] + "@!";
				data = data + insert[18] + "@!";
				data = data + insert[19] + "@!";
				data = data + insert[9] + "@!";
				data = data + insert[10] + "@!";
				data = data + insert[11] + "@!";
				data = data + insert[12] + "@!";
				data = data + insert[13] + "@!";
				data = data + insert[14] + "@!";
				data = data + insert[15] + "@!";
				data = data + insert[16] + "@!";
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// The server receives mode and data as form parameters sent with POST to
				// insertSite.
				postParameters.add(new BasicNameValuePair("mode", "2"));
				postParameters.add(new BasicNameValuePair("data", data));
				retrieveClass.sendRequest(postParameters, insertSite, "POST");
				// Both calls receive the same parameters, and only the reply of getDataAsString is
				// used. That reply must be numeric; otherwise Integer.valueOf throws and the catch
				// shows the error.
				int result = Integer.valueOf(retrieveClass.getDataAsString(postParameters, insertSite, "POST"));
				// Only a reply of 2 reaches the success branch of threadHandler. A reply of 9 and
				// any other value show different alerts and keep the form open, so the user can
				// change it and try again.
				if(result==9)
				{
					dismissDialog(DIALOG_PROGRESS);
					sendError("해당 날짜에 자료가 등록 되어 있습니다.");
				}
				else if(result!=2)
				{
					dismissDialog(DIALOG_PROGRESS);
					sendError("자료 저장에 실패 했습니다.");
				}
				else
				{
					dismissDialog(DIALOG_PROGRESS);
					threadHandler.sendEmptyMessage(2);
				}
			}
			catch(Exception e)
			{
				// Any failure, network or parsing, closes the progress dialog and reports the
				// exception text in an alert.
				dismissDialog(DIALOG_PROGRESS);
				sendError("PctBoardDayWritePc (Class) InsertThread (Inner Class) run (Method) Error : " + e.toString());
			}
		}	
	}
	
	private class DateArrayAdapter extends ArrayWheelAdapter<String>
	{
		/**
		 * The index being built, set in getItem and read in configureTextView.
		 */
		int currentItem;
		/**
		 * The index drawn in red, given by the constructor.
		 */
		int currentValue;
		
		public DateArrayAdapter(Context context, String[] items, int current)
		{
			super(context, items);
			this.currentValue = current;
			setTextSize(24);
		}
		
		@Override
		protected void configureTextView(TextView view)
		{
			super.configureTextView(view);
			// Only the item whose index equals currentValue turns red; every item is set to sans
			// serif.
			if(currentItem == currentValue)
			{
                view.setTextColor(Color.RED);
            }
            view.setTypeface(Typeface.SANS_SERIF);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent)
		{
			// The index is recorded before super.getItem, so that when configureTextView runs for
			// this item it compares the right index.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes through check, so leaving with typed text asks first. The method returns false
		// for every key and does not call super.onKeyDown.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			check();
		}
		return false;
	}
}
