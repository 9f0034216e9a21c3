/*
 * Builds a report screen where the user picks a customer and a start and end date, loads rows from
 * a server, shows them as a list with sums, and opens a detail view for one row. A group of
 * boolean mode flags decides what the shared list view shows and how taps and the back key are
 * handled; each screen-switching method sets exactly one of them. A fetch runs as a chain of
 * handler messages: a request thread posts 2, the handler starts adapterThread, which fills
 * array2Cust or array2Retrieve and posts 3, workThread loads the adapters and posts 4, and the
 * handler then attaches the adapter and closes the loading dialog. bThreadCancel is shared with
 * the worker threads so the progress dialog's cancel button can stop a chain, and the thread that
 * sees it clears it again. A calendar grid with buttons and horizontal swipes sets the dates, and
 * a two-finger pinch on the list changes text size.
 */
package tk.dranenex.pct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tk.dranenex.adapter.AdapterDetailView;
import tk.dranenex.adapter.AdapterDynamicLayout;
import tk.dranenex.adapter.CalendarAdapter;
import tk.dranenex.adapter.RetrieveAdapter;
import tk.dranenex.adapter.RetrieveSettingAdapter;
import tk.dranenex.adapter.SearchAdapter;
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

public class PctBillBillForm extends Activity {

	/**
	 * Customer rows kept between searches so later customer lookups skip the network; column 0 is
	 * read as the code sent to the server and column 1 as the shown name.
	 */
	private String[][] array2Cust = null;
	/**
	 * Report rows from the last main fetch; viewDetailList matches column 0 and reads column 9
	 * when it rebuilds a summary row.
	 */
	private String[][] array2Retrieve = null;
	
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";
	/**
	 * Dates are kept as eight digits: setDateFormat cuts them at fixed offsets and the calendar
	 * tap code compares them as ints.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	
	private String retrieveCustSite = "";
	private String retrieveSite = "";
	private String[] arrayColumnName = new String[] {
		"거래처", "일자", "전월미수금액", "판매중량", "판매금액", "수금금액", "할인금액", "수금금액합계", "현재미수금액"
	};
	private String[] arrayDetailColumnName = new String[] {
		"전월미수금액", "판매중량", "판매금액", "수금금액", "할인금액", "수금금액합계", "현재미수금액"
	};
	/**
	 * Column indices and sort orders given to adapterDynamicLayout; setRetrieveColumn rebuilds
	 * both before each fetch.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	
	/**
	 * Mode flags: each screen method sets one of bCust, bRetrieve, bStartDate, bEndDate,
	 * bRetrieveSetting, bMain, bDetail and clears the rest, so tap, back and text-size handling
	 * can branch on them.
	 */
	private boolean bCust = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	/**
	 * Set only by the change_1 button before retrieveSetting, which leaves it untouched, so the
	 * back key knows to return to the main list instead of the condition list.
	 */
	private boolean bChange = false;
	
	/**
	 * Titles and values for the condition list; setArrayListRetrieve rebuilds them in the same
	 * three-row order that setRetrieve switches on.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	private RetrieveAdapter retrieveAdapter;
	private CustThread custThread;
	private RetrieveThread retrieveThread;
	
	/**
	 * Dialog ids for showDialog; DIALOG_ALERT is 0 and is also reused as the handler message code
	 * for an alert.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	
	private RetrieveClass retrieveClass = new RetrieveClass();
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	private DbHelper mHelper = new DbHelper(this);

	private InputMethodManager imm;
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	private GridView gridviewGrid;
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	private Button buttonRetrieve;
	private Button buttonExit;
	private Button buttonChnage1;
	private Button buttonChnage2;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	private MyToast myToast;
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;

	/**
	 * Text-size limits read from string resources in onCreate; bigText and smallText stop stepping
	 * once an adapter reaches them.
	 */
	private Float MIN_TEXTSIZE = 0.0f;
	private Float MAX_TEXTSIZE = 0.0f;

	// 두 손가락 확대/축소 상태
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private int mode = NONE;
	/**
	 * Finger distance at the last size step; each step resets it, so a pinch changes size once per
	 * further 10 pixels of movement.
	 */
	private float oldDist = 1f;
	/**
	 * Where a calendar drag started, set by onScroll; pointFE2 holds where it ended, taken on
	 * ACTION_UP.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	
	/**
	 * True once the calendar detector has seen a drag in the current gesture; onDown clears it, so
	 * ACTION_UP can tell a tap from a swipe.
	 */
	private boolean bIsScroll = false;
	/**
	 * Volatile because the cancel button writes it on the UI thread while the request threads read
	 * and clear it.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Whether the main list shows sum rows; the change_2 button flips it and workThread passes it
	 * to setViewData.
	 */
	private boolean bViewSum = true;
	private int[] arraySumColumn = null;
	/**
	 * Main-list row last opened, used to open its detail and to scroll back to it on return; a new
	 * main fetch resets it to 0.
	 */
	private int listviewPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pct_bill_bill_form);

		// Views must be found before setListener attaches listeners to them.
		findViews();
		setListener();
		
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		searchAdapter = new SearchAdapter(this, listviewList);
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);

		arraySumColumn = new int[] { 2, 3, 4, 5, 6, 7, 8 };
		// Columns 2 to 8 of arrayColumnName are the summed ones; column 0 and 1 hold text.
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);
		
		// Both dates start at the calendar adapter's current choice, so the first range is one
		// day.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveCustSite = getResources().getString(R.string.pct_cust);
		retrieveSite = getResources().getString(R.string.pct_bill_bill_form);
		// The screen opens on the condition list with the default customer and dates.
		viewRetrieve();
	}
	
	private void findViews() {
		customFastScrollView = (CustomFastScrollView)findViewById(R.id.pct_bill_bill_form_custom_fast_scroll);
		listviewList = (ListView)findViewById(R.id.pct_bill_bill_form_listview_list);
		linearLayout1 = (LinearLayout)findViewById(R.id.pct_bill_bill_form_linearlayout_1);
		buttonPreviousYear = (Button)findViewById(R.id.pct_bill_bill_form_button_previous_year);
		buttonPrevious = (Button)findViewById(R.id.pct_bill_bill_form_button_previous);
		textviewDate = (TextView)findViewById(R.id.pct_bill_bill_form_textview_date);
		buttonNext = (Button)findViewById(R.id.pct_bill_bill_form_button_next);
		buttonNextYear = (Button)findViewById(R.id.pct_bill_bill_form_button_next_year);
		gridviewGrid = (GridView)findViewById(R.id.pct_bill_bill_form_gridview_grid);
		linearLayout2 = (LinearLayout)findViewById(R.id.pct_bill_bill_form_linearlayout_2);
		buttonRetrieve = (Button)findViewById(R.id.pct_bill_bill_form_button_retrieve);
		buttonExit = (Button)findViewById(R.id.pct_bill_bill_form_button_exit);
		linearLayout3 = (LinearLayout)findViewById(R.id.pct_bill_bill_form_linearlayout_3);
		buttonChnage1 = (Button)findViewById(R.id.pct_bill_bill_form_button_change_1);
		buttonChnage2 = (Button)findViewById(R.id.pct_bill_bill_form_button_change_2);
	}
	
	private void setListener() {
		listviewList.setOnTouchListener(listviewOnTouchListener);
		buttonPreviousYear.setOnClickListener(clickListener);
		buttonPrevious.setOnClickListener(clickListener);
		buttonNext.setOnClickListener(clickListener);
		buttonNextYear.setOnClickListener(clickListener);
		gridviewGrid.setOnTouchListener(gridviewOnTouchListener);
		buttonRetrieve.setOnClickListener(clickListener);
		buttonExit.setOnClickListener(clickListener);
		buttonChnage1.setOnClickListener(clickListener);
		buttonChnage2.setOnClickListener(clickListener);
	}

	// 두 손가락 사이의 거리
	private float spacing(MotionEvent event) {
		// Pointers 0 and 1 must both exist, which holds only after ACTION_POINTER_DOWN; e.g.
		// offsets of 3 and 4 give a distance of 5.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void bigText() {
		// An empty list has nothing to resize, so the call is dropped.
		int count = listviewList.getCount();
		if(count == 0) {
			return;
		}
		
		// Only the adapter for the current mode changes size; in the calendar or condition list
		// screens nothing happens.
		if(bCust) {
			float textSize = searchAdapter.getTextSize();
			if(textSize < MAX_TEXTSIZE) {
				searchAdapter.increaseTextSize();
			}
		} else if(bMain) {
			float textSize = adapterDynamicLayout.getTextSize();
			if(textSize < MAX_TEXTSIZE) {
				adapterDynamicLayout.increaseTextSize();
			}
		} else if(bDetail) {
			float textSize = adapterDetailView.getTextSize();
			if(textSize < MAX_TEXTSIZE) {
				adapterDetailView.increaseTextSize();
			}
		}
	}

	private void smallText() {
		// Same routing as bigText, stepping down while the size is above MIN_TEXTSIZE.
		int count = listviewList.getCount();
		if(count == 0) {
			return;
		}

		if(bCust) {
			float textSize = searchAdapter.getTextSize();
			if(textSize > MIN_TEXTSIZE) {
				searchAdapter.decreasTextSize();
			}
		} else if(bMain) {
			float textSize = adapterDynamicLayout.getTextSize();
			if(textSize > MIN_TEXTSIZE) {
				adapterDynamicLayout.decreasTextSize();
			}
		} else if(bDetail) {
			float textSize = adapterDetailView.getTextSize();
			if(textSize > MIN_TEXTSIZE) {
				adapterDetailView.decreasTextSize();
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Android caches each created dialog by id; onPrepareDialog refreshes its message on later
		// showings.
		Dialog dialog = null;
		
		switch (id) {
			case DIALOG_ALERT:
				dialog = createAlertDialog();
				break;
			case DIALOG_PROGRESS:
				dialog = createProgressDialog();
				break;
			case DIALOG_TRANSPARENT:
				dialog = createTransparent();
				break;
		}
		
		return dialog;
	}
	
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		// The message is read once here; later alerts get their text from prepareAlertDialog.
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		
		return ad;
	}
	
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// The cancel button does not stop the request thread; it sets bThreadCancel, which the
		// thread checks when its request returns or fails, and dismisses the dialog right away.
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			// 특정 스레드 중지
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				bThreadCancel = true;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);

		return ad;
	}
	
	private Dialog createTransparent() {
		// A non-cancelable loading indicator shown while workThread fills adapters; handler
		// message 4 dismisses it.
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		
		LinearLayout layout_main = new LinearLayout(this);
		layout_main.setGravity(Gravity.CENTER);
		layout_main.setOrientation(LinearLayout.VERTICAL);
		layout_main.setLayoutParams(new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));

		// ProgressBar	
		ProgressBar progressbar = new ProgressBar(this);
		progressbar.setIndeterminate(true);
		progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressbar.setMax(10000);
		progressbar.setLayoutParams(new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
		layout_main.addView(progressbar);

		// TextView
		TextView textview = new TextView(this);
		textview.setLayoutParams(new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
		textview.setTextColor(Color.RED);
		textview.setTextSize(20);	
		textview.setText("로딩중...");	
		layout_main.addView(textview);	
		
		dialog.addContentView(layout_main, new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));

		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Refreshes the stored message each time, because showDialog reuses the dialog built the
		// first time; the transparent dialog has fixed text and needs no refresh.
		switch (id) {
			case DIALOG_ALERT:
				prepareAlertDialog(dialog);
				break;
			case DIALOG_PROGRESS:
				prepareProgressDialog(dialog);
				break;
		}
	}
	
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}
	
	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog)d;
		ad.setMessage(dialogProgressMessage);
	}
	
	private void sendErrorDialog(String message) {
		// Posts through threadHandler so worker threads can raise an alert on the UI thread;
		// handler code 0 copies the text into dialogAlertMessage before showing.
		Message rMsg = Message.obtain();
		rMsg.what = DIALOG_ALERT;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		// Code 1 makes the handler show the text as a toast, so this works from any thread.
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	private void viewRetrieve() {
		// Shows the list with the bottom retrieve and exit buttons and hides the calendar and
		// main-list buttons.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);

		// Rebuilds the rows first so the adapter shows the latest customer name and dates.
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);

		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		
		bCust = false; 
		bStartDate = false; 
		bEndDate = false; 
	}

	private void setArrayListRetrieve() {
		// Cleared first because the lists are reused on every return to this screen.
		arTitle.clear();
		arItem.clear();
		
		arTitle.add("거래처");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		
		arItem.add(retrieveCustName);
		arItem.add(setDateFormat(retrieveStartDate));
		arItem.add(setDateFormat(retrieveEndDate));
	}
	
	private String setDateFormat(String str) {
		String date = "";
		// Takes the first eight characters as four, two and two digits joined by hyphens, e.g.
		// 12345678 gives 1234-56-78; a shorter string throws StringIndexOutOfBoundsException.
		date += str.substring(0, 4) + "-";
		date += str.substring(4, 6) + "-";
		date += str.substring(6, 8);
		return date;
	}
	
	private void setRetrieve(int position) {
		// Positions match the order of rows added in setArrayListRetrieve; other positions do
		// nothing.
		switch (position) {
			case 0: // 거래처
				searchCust();
				break;
			case 1: // 시작기간
				startDateClick();
				break;
			case 2: // 종료기간
				endDateClick();
				break;
		}
	}
	
	private void searchCust() {
		// A cancelled fetch clears bThreadCancel only when its thread finishes, so no new fetch
		// starts until then.
		if(bThreadCancel) {
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
			return;
		}
		
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		
		bCust = true; 
		bStartDate = false; 
		bEndDate = false; 

		// Without cached rows the full chain runs: CustThread, then message 2, adapterThread,
		// message 3, workThread and message 4.
		if(array2Cust == null) {
			// 거래처 테이블을 읽어온다
			dialogProgressMessage = "잠시만기다리세요.";
			showDialog(DIALOG_PROGRESS);
			custThread = new CustThread(threadHandler);
			custThread.start();
		} else {
			// With cached rows the network steps are skipped and the chain starts at message 3 to
			// refill the search adapter.
			showDialog(DIALOG_TRANSPARENT);
			// 화면에 보여준다
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	private void startDateClick() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// The calendar opens on the stored start date so the user sees the current choice.
		mCalendarAdapter.setChooseDate(retrieveStartDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		
		bCust = false; 
		bStartDate = true; 
		bEndDate = false; 
	}
	
	private void endDateClick() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		// Same as startDateClick but opens on the end date and sets bEndDate, which the calendar
		// tap handler uses to pick which date to change and which bound to check.
		mCalendarAdapter.setChooseDate(retrieveEndDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		
		bCust = false; 
		bStartDate = false; 
		bEndDate = true; 
	}
	
	/**
	 * bChange is left as the caller set it, so the back key can tell a settings screen opened from
	 * the main list.
	 */
	private void retrieveSetting() {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		listviewList.setAdapter(retrieveSettingAdapter);

		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
		
		bCust = false; 
		bStartDate = false; 
		bEndDate = false; 
	}
	
	private void retrieve() {
		// Columns are rebuilt before the check so isSelect and the fetch see current settings.
		setRetrieveColumn();
		boolean select = isSelect();
		
		if(!select) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else {
			if(bThreadCancel) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
				return;
			}
			
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			
			bCust = false; 
			bStartDate = false; 
			bEndDate = false; 

			// 프로그래스 다이얼로그를 띄워 놓는다
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			// RetrieveThread reports back through threadHandler; the progress dialog stays up
			// until the request returns or the user cancels.
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}
	
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveOrder = null;
		
		// All nine columns of arrayColumnName are queried, index i in column i, each with order A.
		int select = 9;
		retrieveColumn = new int[select];
		retrieveOrder = new String[select];

		// 모든 컬럼을 오름차순으로 조회한다
		for (int i = 0; i < retrieveColumn.length; i++) {
			retrieveColumn[i] = i;
			retrieveOrder[i] = "A";
		}
	}

	private boolean isSelect() {
		boolean select = false;
		
		// With item fixed at 9 this returns true.
		int item = 9;
		if(item >= 1) {
			select = true;
		}
		
		return select;
	}
	
	private void viewMainList(int selectPosition) {
		// Returning from detail, the adapter still holds the main data, so it is reattached and
		// scrolled back to the opened row without a reload.
		if(bDetail) {
			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition);
			
			customFastScrollView.setVisibility(View.VISIBLE);
			linearLayout1.setVisibility(View.GONE);
			gridviewGrid.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.VISIBLE);
	
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			
			bCust = false; 
			bStartDate = false; 
			bEndDate = false; 
		} else {
			// Otherwise the adapter is refilled through workThread (message 3), which picks up the
			// current bViewSum; the change_2 button relies on this path.
			showDialog(DIALOG_TRANSPARENT);
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			
			bCust = false; 
			bStartDate = false; 
			bEndDate = false; 

			// 화면에 보여준다
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// Rows of view type 0 or 1 are shown with all nine column names; other types are summary
		// rows rebuilt below.
		String[] array = adapterDynamicLayout.getDetailArray(position);

		int type = adapterDynamicLayout.getItemViewType(position);
		if(type == 0 || type == 1) {
			adapterDetailView.setItem(arrayColumnName, array);
		} else {
			array = adapterDynamicLayout.getArrayData(position);
			
			// The summary rows are rebuilt into the 7 detail columns. Slot 0 comes from the first
			// array2Retrieve row whose column 0 matches array[1], taking its column 9. Slots 1 to
			// 5 are the sums of columns 3 to 7, array[11] to array[15] (the sums start after the
			// tag and the 9 shown columns).
			String[] newArray = new String[7];
			
			// new[0] = old[9];
			for(int i = 0; i < array2Retrieve.length; i++) {
				if(array2Retrieve[i][0].equals(array[1])) {
					newArray[0] = array2Retrieve[i][9];
					break;
				}
			}
			
			newArray[1] = array[11];
			newArray[2] = array[12];
			newArray[3] = array[13];
			newArray[4] = array[14];
			newArray[5] = array[15];

			// new[6] = new[0] + new[2] - new[5];
			double data1 = Double.valueOf(newArray[0]);
			double data2 = Double.valueOf(newArray[2]);
			double data3 = Double.valueOf(newArray[5]);
			newArray[6] = String.valueOf(data1 + data2 - data3);

			adapterDetailView.setItem(arrayDetailColumnName, newArray);
		}
		listviewList.setAdapter(adapterDetailView);

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;
		
		bCust = false; 
		bStartDate = false; 
		bEndDate = false; 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from the condition list leaves the activity; from settings it returns to the main
		// list or the condition list; from detail it returns to the main list; from any other
		// screen it returns to the condition list.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(bRetrieve) {
				finish();
			} else if(bRetrieveSetting || bChange) {
				setRetrieveColumn();
				boolean select = isSelect();
				
				if(!select) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					if(bChange) {
						viewMainList(listviewPosition);
					} else {
						viewRetrieve();
					}
				}
			} else if(bDetail) {
				viewMainList(listviewPosition);
			} else {
				viewRetrieve();
			}
		}
		
		return false;
	}
	
	/**
	 * Runs on the UI thread and carries the fetch chain: 0 alert, 1 toast, 2 loading dialog plus
	 * adapterThread, 3 workThread, 4 attach the adapter for the current mode and dismiss the
	 * loading dialog.
	 */
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == DIALOG_ALERT) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if(msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if(msg.what == 2) {
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if(msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if(msg.what == 4) {
				if(bCust) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					// The fast-scroll overlay is styled per mode: a smaller box with larger
					// letters for the customer list than for the main list.
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60f);
					
					listviewList.setAdapter(searchAdapter);
				} else if(bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);

					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25f);

					listviewList.setAdapter(adapterDynamicLayout);
					// Restores the scroll position; after a new fetch adapterThread has reset it
					// to 0.
					listviewList.setSelection(listviewPosition);
				}
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	
	private class RetrieveThread extends Thread {
		private Handler mHandler;
		
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				// Cleared first so a failed or cancelled fetch leaves no stale rows.
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				// The progress dialog closes once the request returns, before the cancel flag is
				// checked.
				dismissDialog(DIALOG_PROGRESS);

				// 특정 스레드 중지
				if(bThreadCancel) {
					// A cancelled request ends here: the flag is cleared so the next fetch can
					// start, and the mode flags are set back to the condition list.
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					// Message 2 starts adapterThread, which builds array2Retrieve for the main
					// list.
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// An error after the user cancelled is not reported; either way the flag is
				// cleared and the mode returns to the condition list.
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PctBillBillForm (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}
	
	private class CustThread extends Thread {
		private Handler mHandler;
		
		public CustThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				// Same request and cancel handling as RetrieveThread, but for the customer list
				// and bCust.
				array2Cust = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				
				// 특정 스레드 중지
				if(bThreadCancel) {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					sendErrorDialog("PctBillBillForm (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}
			}
		}
	}
	
	// 서버에서 자료를 받아 배열로 만든다
	private class adapterThread extends Thread {
		public void run() {
			// The branch follows the mode flag set before the chain began, so bCust or bMain must
			// not change while a fetch runs.
			if(bCust) { // 거래처받기
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				// The reply is split into rows and columns at the two given separators; a first
				// cell of "error" marks a failure whose message is in the second cell.
				array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!", "#@!");
				
				// On error the loading dialog closes, the alert shows the server message, and the
				// screen state returns to the condition list.
				if(array2Cust[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if(bMain) { // Main 조회
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				
				if(array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// New results start the list at the top.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	// 받은 배열을 어댑터에 넣는다
	private class workThread extends Thread {
		public void run() {
			if(bCust) {
				// Fills the search adapter with all customers and an empty filter.
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			} else if(bMain) {
				// Data, visible columns, sort order, sum rows and section letters are all set
				// before message 4 attaches the adapter, so the list never shows a half-set
				// adapter.
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum, false);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// A tap outside any row gives INVALID_POSITION and is ignored.
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
			if(pos != AdapterView.INVALID_POSITION) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);

				if(bCust) {
					// Only rows of view type 2 in the customer list can be chosen; the first
					// character of the row text is dropped before matching.
					int type = searchAdapter.getItemViewType(pos);
					if(type != 2) return false;
					
					String str = searchAdapter.getItem(pos);
					str = str.substring(1, str.length());
					if(!str.equals("전체")) {
						// The first customer whose name equals the text is taken; if none matches,
						// the previous choice stays.
						for(int i = 0; i < array2Cust.length; i++) {
							if(str.equals(array2Cust[i][1])) {
								retrieveCustCode = array2Cust[i][0];
								retrieveCustName = array2Cust[i][1];
								break;
							}
						}
					} else {
						retrieveCustCode = "";
						retrieveCustName = "전체거래처";
					}
					viewRetrieve();
				} else if(bRetrieve) { // 자료조회
					setRetrieve(pos);
				} else if(bRetrieveSetting) { // 조회항목설정
					// Rows of view type 2 in the settings list cannot be toggled.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					// Settings rows are offset by one from arrayColumnName, so pos 1 is the first
					// column. Rows above 2 are numeric columns, which cannot be the first
					// selection. At most 10 items can be selected, but already checked items can
					// still be unchecked.
					String s = arrayColumnName[pos - 1];
					boolean isNumber = false;
					if(pos > 2) isNumber = true; // 숫자 항목은 맨처음 선택할 수 없다 => 거래처, 일자 제외
					
					if( (selectItem == 0) && isNumber ) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if( (selectItem >= 10) && !check ) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				} else if(bMain) { // 조회결과
					// Remembered so the detail view and the back key can return to the same row.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if(bDetail) { // 조회결과 상세
					// Row 0 of the detail view goes back to the main list. Other rows toggle the
					// detail text and reload the same row; a subtotal row is rebuilt as
					// viewDetailList first showed it.
					if(pos == 0) {
						viewMainList(listviewPosition);
					} else {
						adapterDetailView.setViewText();
						
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						if(type == 0 || type == 1) {
							adapterDetailView.setItem(arrayColumnName, array);
						} else {
							viewDetailList(listviewPosition);
						}
					}
				}
			}
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A fling in a non-empty customer list closes the soft keyboard.
			if( (searchAdapter.getCount() > 0) && bCust) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}
			return false;
		}
	}
	
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Each gesture starts as a tap; onScroll marks it as a drag.
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			if(pos != AdapterView.INVALID_POSITION) {
				String item = mCalendarAdapter.getItem(pos);
				// The first character is the cell type and the rest is the day number; only types
				// 3, 4, 5 and 7 can be chosen and other cells are ignored.
				String type = item.substring(0, 1);
				String name = item.substring(1);
				
				if(type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					// Single-digit days are padded, e.g. day 7 gives yyyyMM plus 07, so the result
					// stays eight digits and compares correctly as an int.
					if(name.length() == 1) {
						date += "0" + name;
					} else {
						date += name;
					}
					
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);

					// Equal start and end dates are allowed; a start after the end or an end
					// before the start is refused with a toast and the calendar stays open.
					if(bStartDate) {
						if(clickDate > endDate) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						} else {
							retrieveStartDate = date;
						}
					} else if(bEndDate) {
						if(clickDate < startDate) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						} else {
							retrieveEndDate = date;
						}
					}
					viewRetrieve();
				}
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			bIsScroll = true;
			// Only the start point is stored; the end comes from the ACTION_UP in
			// gridviewOnTouchListener.
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}
	
	// 달력을 좌우로 밀면 이전/다음 달로 이동한다
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// A plain tap goes straight to the detector so onSingleTapUp can pick a date.
				if(!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				}
				pointFE2.x = event.getX();
				pointFE2.y = event.getY();

				float distX = Math.abs(pointFE1.x - pointFE2.x);
				float distY = Math.abs(pointFE1.y - pointFE2.y);
				// A drag of more than 50 pixels sideways changes month: right to left shows the
				// next month, left to right the previous one.
				if (distX > 50) {
					if (pointFE1.x > pointFE2.x) {
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					} else if (pointFE1.x < pointFE2.x) {
						mCalendarAdapter.setPreviousMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
				}
			}

			// 제스처 이벤트 검출을 위하여 이벤트를 넘김
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	// 두 손가락으로 글자 크기를 바꾼다
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only a two-finger gesture enters ZOOM; lifting any finger ends it.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					mode = ZOOM;
					break;
				case MotionEvent.ACTION_MOVE:
					if(mode == ZOOM) {
						float newDist = spacing(event);
						// Changes smaller than 10 pixels are ignored; e.g. from 100, a move to 115
						// steps up and sets the base to 115, then 108 does nothing.
						if (Math.abs(newDist - oldDist) > 10f) {
							if(newDist > oldDist) {
								bigText();
								oldDist = newDist;
							} else if(newDist < oldDist) {
								smallText();
								oldDist = newDist;
							}
						}
					}
					break;
			}
			
			// 제스처 이벤트 검출을 위하여 이벤트를 넘김
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.pct_bill_bill_form_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pct_bill_bill_form_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pct_bill_bill_form_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pct_bill_bill_form_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pct_bill_bill_form_button_retrieve) {
				retrieve();
			} else if(v.getId() == R.id.pct_bill_bill_form_button_exit) {
				finish();
			} else if(v.getId() == R.id.pct_bill_bill_form_button_change_1) {
				// Must be set before retrieveSetting so the back key returns to the main list.
				bChange = true;
				retrieveSetting();
			} else if(v.getId() == R.id.pct_bill_bill_form_button_change_2) {
				// 목록을 비운 뒤 합계 보기를 전환해서 다시 보여준다
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PctBillBillForm.this,
						android.R.layout.simple_list_item_1, arList);
				// An empty adapter is attached first so the old rows are not shown while
				// workThread rebuilds the list with the flipped sum setting.
				listviewList.setAdapter(adapter);
				bViewSum = !bViewSum;
				viewMainList(listviewPosition);
			}
		}
	};
}
