/*
 * Runs a screen that queries a server-side summary. A four-row condition list (saup, cust, start
 * date, end date) feeds a POST request, the returned rows fill a column list with sum rows, and
 * tapping a row opens a detail list. One ListView serves every screen by swapping adapters, and
 * the boolean screen flags record which screen is showing so that taps, pinch zoom and the back
 * key act on it. Loading runs in stages on background threads that report through threadHandler:
 * message 2 parses data, 3 fills an adapter, 4 swaps it in on the UI thread, and 0 and 1 show an
 * error dialog or a toast. A volatile cancel flag set from the progress dialog makes the running
 * thread drop its result, and new loads are refused until that thread clears it.
 */
package tk.dranenex.pe;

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
import tk.dranenex.adapter.AdapterOneText;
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

public class PeSystemBillSummary1 extends Activity{
	
	/**
	 * The two values of mode used by the pinch-zoom touch listener: ZOOM only while a second
	 * finger is down.
	 */
	private static final int NONE						= 0;
	private static final int ZOOM						= 1;
	/**
	 * Ids passed to showDialog and dismissDialog and dispatched in onCreateDialog and
	 * onPrepareDialog.
	 */
	private static final int DIALOG_ALERT				= 0;
	private static final int DIALOG_PROGRESS			= 1;
	private static final int DIALOG_TRANSPARENT			= 2;
	
	private GestureDetector listviewGestureDetector, gridviewGestureDetector;

	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	private GridView gridviewGrid;	
	private Button buttonPrevious, buttonNext, buttonRetrieve, buttonExit;
	private Button buttonPreviousYear, buttonNextYear, buttonChnage1, buttonChnage2;
	private LinearLayout linearLayout1, linearLayout2, linearLayout3;
	private TextView textviewDate;	
	
	private AdapterOneText adapterOneText;
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	
	private MyToast myToast;
	private InputMethodManager imm;
	
	/**
	 * Parsed server rows indexed as [row][column]. In the saup and cust arrays, column 0 is the
	 * code and column 1 is the name that is displayed and matched on tap. Null means not loaded
	 * yet, which makes searchSaup and searchCust fetch from the network instead of reusing the
	 * cache.
	 */
	private String array2Saup[][] = null, array2Cust[][] = null, array2Retrieve[][] = null;
	/**
	 * Current query conditions. An empty code together with the default name means no filter. The
	 * names are shown in the condition list and the codes are posted by RetrieveThread and
	 * adapterThread.
	 */
	private String retrieveSaupName="전체사업", retrieveSaupCode="", retrieveCustName="전체거래처", retrieveCustCode=""; 
	private String retrieveStartDate="", retrieveEndDate="", retrieveSaupSite="", retrieveCustSite="", retrieveSite="";
	/**
	 * Headers for the main list. arraySumColumn {5, 6, 7} points at the last three, and
	 * arrayDetailColumnName repeats those three for the detail view of plain data rows.
	 */
	private String arrayColumnName[] = {"거래처","품목","상품코드","계약단가","정상단가","출하수량","출하중량","출하금액"};
	private String arrayDetailColumnName[] = {"출하수량","출하중량","출하금액"};
	private String retrieveOrder[] = null;
	private int retrieveColumn[] = null;
	/**
	 * Screen-state flags. Each navigation method sets the flag of the screen it shows and clears
	 * the others. retrieveSetting leaves bChange as its caller set it, so that back can return to
	 * the main list.
	 */
	private boolean bSaup=false, bCust=false, bRetrieve=false, bStartDate=false, bEndDate=false;
	private boolean bRetrieveSetting=false, bMain=false, bDetail=false, bChange=false;
	/**
	 * Parallel lists of row titles and values for RetrieveAdapter, rebuilt by setArrayListRetrieve
	 * on every return to the condition list.
	 */
	private ArrayList<String> arTitle=new ArrayList<String>(), arItem=new ArrayList<String>();
	
	/**
	 * Read by onPrepareDialog each time a dialog is shown, so they must be assigned before
	 * showDialog is called.
	 */
	private String dialogAlertMessage="", dialogProgressMessage="";
	private RetrieveClass retrieveClass = new RetrieveClass();
	private CustThread custThread;
	private RetrieveThread retrieveThread;
	private SaupThread saupThread;
	private DbHelper mHelper = new DbHelper(this);
	
	/**
	 * Text-size bounds for pinch zoom, loaded from string resources in onCreate. They stay 0 until
	 * then.
	 */
	private Float MIN_TEXTSIZE=(float) 0, MAX_TEXTSIZE=(float) 0;
	/**
	 * Finger spacing at the last text-size step. Zoom compares new spacing against this value, not
	 * against the spacing at the start of the gesture.
	 */
	private float oldDist = 1f;
	private int mode = 0;
	/**
	 * Start (pointFE1, set in onScroll) and end (pointFE2, set on ACTION_UP) of a calendar drag,
	 * used to detect a month swipe.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	/**
	 * Set by onScroll and cleared by onDown, so that on ACTION_UP the grid touch listener can tell
	 * a swipe from a tap.
	 */
	private boolean bIsScroll=false;
	/**
	 * Volatile because the progress dialog's cancel button writes it on the UI thread and the
	 * worker threads read and clear it.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Passed to adapterDynamicLayout.setViewData when the main list is rebuilt. The change_2
	 * button toggles it.
	 */
	private boolean bViewSum=true;
	/**
	 * listviewPosition is the main-list row last opened in detail. It restores the scroll position
	 * on return and is reset to 0 after each new query.
	 */
	private int arraySumColumn[]=null, listviewPosition=0;
	
	/**
	 * Views and listeners must be bound before the adapters are built, because SearchAdapter takes
	 * listviewList and the calendar adapter is attached to gridviewGrid. Both dates start as the
	 * calendar adapter's chosen date, so the initial range covers a single day, and the screen
	 * opens on the condition list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_system_bill_summary1);	
		
		findViews();
		setListener();
		
		// Float.valueOf throws NumberFormatException if either resource string is not a number.
		MIN_TEXTSIZE    = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE	= Float.valueOf(getResources().getString(R.string.maxtextsize));
		
		imm	= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);
		// Touch listeners forward every event to these detectors, which turn taps and scrolls into
		// row selection and calendar swipes.
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		adapterOneText = new AdapterOneText(this);
		searchAdapter = new SearchAdapter(this, listviewList);
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		// Column indexes into arrayColumnName that AdapterDynamicLayout sums.
		arraySumColumn = new int[]{5, 6, 7}; //배열번호
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);
		
		// Start and end begin equal, so the first query spans one day unless the user changes a
		// date.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		
		retrieveSaupSite = getResources().getString(R.string.pe_saup);
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		// Server addresses come from string resources: one each for the saup list, the cust list
		// and the summary query.
		retrieveSite = getResources().getString(R.string.pe_system_bill_summary1);
		
		viewRetrieve();
	}
	
	private void findViews() {
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_system_bill_summary1_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_system_bill_summary1_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_system_bill_summary1_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_system_bill_summary1_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_system_bill_summary1_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_system_bill_summary1_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_system_bill_summary1_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_system_bill_summary1_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_system_bill_summary1_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_system_bill_summary1_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_system_bill_summary1_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_system_bill_summary1_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_system_bill_summary1_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_system_bill_summary1_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_system_bill_summary1_button_change_2);
	}
	
	private void setListener() {
		// The list and the grid use raw touch listeners instead of item-click listeners, so that
		// one gesture stream can drive zoom or swipe as well as taps.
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
	
	/** ListView 확대축소 관련 메소드 시작 */	
	private float spacing(MotionEvent event) {
		// Distance between the first two pointers. It is only called while two fingers are down:
		// on ACTION_POINTER_DOWN, or on ACTION_MOVE in ZOOM mode.
		float x   = event.getX(0) - event.getX(1);
		float y  = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Pinch zoom changes text size one step at a time. Each change needs the finger spacing to
	 * move more than 10 pixels from the last step, and oldDist then moves to the new spacing. The
	 * event is always passed to the gesture detector, so taps still reach onSingleTapUp.
	 */
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					float newDist = spacing(event);
					// Example: with oldDist 100, a move to 115 differs by 15, which calls bigText
					// and sets oldDist to 115. A following move to 120 differs by only 5 and does
					// nothing.
					if (Math.abs(newDist - oldDist) > 10f) {
						if (newDist > oldDist) {
							bigText();
							oldDist = newDist;
						} else if (newDist < oldDist) {
							smallText();
							oldDist = newDist;
						}
					}
				}
				break;
			}
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/**
	 * Grows the text of the adapter behind the visible screen. It acts only when the list has rows
	 * and the size is below MAX_TEXTSIZE. The flags are checked in the order saup, cust, main,
	 * detail, and the condition, setting and date screens are left unchanged.
	 */
	private void bigText() {
		if (listviewList.getCount() != 0) {
			if (bSaup) {
				float f = adapterOneText.getTextSize();
				if (f < MAX_TEXTSIZE) {
					adapterOneText.increaseTextSize();
				}
			} else if (bCust) {
				float f = searchAdapter.getTextSize();
				if (f < MAX_TEXTSIZE) {
					searchAdapter.increaseTextSize();
				}
			} else if (bMain) {
				float f = adapterDynamicLayout.getTextSize();
				if (f < MAX_TEXTSIZE) {
					adapterDynamicLayout.increaseTextSize();
				}
			} else if (bDetail) {
				float f = adapterDetailView.getTextSize();
				if (f < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}
	
	/**
	 * Mirror of bigText. It shrinks the text while the size is above MIN_TEXTSIZE, using the same
	 * flag order and the same empty-list guard.
	 */
	private void smallText() {
		if (listviewList.getCount() != 0) {
			if (bSaup) {
				float f = adapterOneText.getTextSize();
				if (f > MIN_TEXTSIZE) {
					adapterOneText.decreasTextSize();
				}
			} else if (bCust) {
				float f = searchAdapter.getTextSize();
				if (f > MIN_TEXTSIZE) {
					searchAdapter.decreasTextSize();
				}
			} else if (bMain) {
				float f = adapterDynamicLayout.getTextSize();
				if (f > MIN_TEXTSIZE) {
					adapterDynamicLayout.decreasTextSize();
				}
			} else if (bDetail) {
				float f = adapterDetailView.getTextSize();
				if (f > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}	
			}
		}
	}
	/** ListView 확대축소 관련 메소드 끝 */
	
	/** Dialog 관련 동적 메소드 시작 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog calls this only the first time an id is used and then reuses the dialog. That
		// is why the alert and progress messages are refreshed in onPrepareDialog rather than
		// here.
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
		}
		return dialog;
	}
	
	/**
	 * The alert cannot be cancelled by back or an outside touch, so its only way out is the button
	 * that dismisses DIALOG_ALERT.
	 */
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}
	
	/**
	 * Cancelling does not stop the thread. It sets bThreadCancel, so the thread discards its
	 * result and clears the flag once its request returns or fails. Until then searchSaup,
	 * searchCust and retrieve only show a toast. The screen flags are set back to the condition
	 * list.
	 */
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				bThreadCancel = true;
				bRetrieve = true; bSaup = false; bCust = false; bMain = false;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}
	
	/**
	 * A spinner with a text label, shown while parsing and adapter building run (message 2 or 3
	 * through 4). It is dismissed in the message-4 branch of threadHandler or in adapterThread
	 * when parsing fails.
	 */
	private Dialog createTransparent() {
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
    }

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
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
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}
	
	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}
	
	/**
	 * Posts through threadHandler, so worker threads can call it. what 0 opens the alert and what
	 * 1 (sendErrorToast) shows a toast. The text travels as a StringBuffer and is read back with
	 * toString.
	 */
	private void sendErrorDialog(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	/** Dialog 관련 동적 메소드 끝 */
	
	private void viewRetrieve() {
		// Shows the condition list. Only the list container and linearLayout2 stay visible. The
		// rows are rebuilt from the current conditions, so a saup, cust or date just chosen
		// appears at once.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);
		
		/** 다른 화면에(Change, 보안 등) 갔다온 후 현재 조회화면으로 백버튼 이벤트시 */
		bRetrieve=true;
		bRetrieveSetting=false; bMain=false; bDetail=false; bChange=false;
		bSaup=false; bCust=false; bStartDate=false; bEndDate=false;
	}
	
	private void setArrayListRetrieve() {
		// The row order here (0 saup, 1 cust, 2 start, 3 end) must match the positions switched on
		// in setRetrieve.
		arTitle.clear();
		arItem.clear();
		
		arTitle.add("사업\n구분");	arItem.add(retrieveSaupName);
		arTitle.add("거래처");  	arItem.add(retrieveCustName);
		arTitle.add("시작기간");		arItem.add(retrieveStartDate);
		arTitle.add("종료기간");		arItem.add(retrieveEndDate);
	}
	
	private void setRetrieve(int position) {
		// position is the tapped row of the condition list. Any other value does nothing.
		switch (position) {
		case 0: //사업
			searchSaup();
			break;
		case 1: //거래처
			searchCust();
			break;
		case 2: //시작일자
			startDateClick();
			break;
		case 3: //종료일자
			endDateClick();
			break;
		}
	}
	
	/**
	 * The screen flag is set before any work starts, because SaupThread, adapterThread, workThread
	 * and the message-4 branch all read bSaup to decide what to build. A cached array skips the
	 * network and goes straight to message 3, which rebuilds the list adapter.
	 */
	private void searchSaup() {
		if (bThreadCancel) {
			sendErrorToast("이전 사업받기 작업을 취소하고 있습니다.");
		} else {
			
			/** 다른 화면에(백버튼 이벤트) 갔다온 후 현재 보여지고 있는 화면을 기억시킴 */
			bRetrieve=false; bRetrieveSetting=false; bMain=false; bDetail=false; bChange=false;
			bSaup=true;  bCust=false; bStartDate=false; bEndDate=false;
						
			if (array2Saup == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				saupThread = new SaupThread(threadHandler);
				saupThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * Same pattern as searchSaup, keyed on bCust and array2Cust. The network fetch posts the user
	 * code from DbHelper.
	 */
	private void searchCust() {
		if (bThreadCancel) {
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		} else {
			
			/** 다른 화면에(백버튼 이벤트) 갔다온 후 현재 보여지고 있는 화면을 기억시킴 */
			bRetrieve=false; bRetrieveSetting=false; bMain=false; bDetail=false; bChange=false;
			bSaup=false; bCust=true; bStartDate=false; bEndDate=false;
			
			if (array2Cust == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				custThread = new CustThread(threadHandler);
				custThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * Opens the calendar on the stored start date. bStartDate tells the grid tap handler which end
	 * of the range to update.
	 */
	private void startDateClick() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		mCalendarAdapter.setChooseDate(retrieveStartDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		
		bRetrieve=false; bRetrieveSetting=false; bMain=false; bDetail=false; bChange=false;
		bSaup=false; bCust=false; bStartDate=true; bEndDate=false;
	}
	
	/**
	 * Opens the calendar on the stored end date and sets bEndDate for the grid tap handler.
	 */
	private void endDateClick() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		mCalendarAdapter.setChooseDate(retrieveEndDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		
		bRetrieve=false; bRetrieveSetting=false; bMain=false; bDetail=false; bChange=false;
		bSaup=false;  bCust=false; bStartDate=false; bEndDate=true;
	}
	
	/**
	 * Shows the column-setting list. It is reached from the change_1 button, which sets bChange
	 * first.
	 */
	private void retrieveSetting() {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		listviewList.setAdapter(retrieveSettingAdapter);
		
		bRetrieve=false; bRetrieveSetting=true; bMain=false; bDetail=false; 
		bSaup=false;  bCust=false; bStartDate=false; bEndDate=false;
	}
	
	/**
	 * The column arrays are reset before the check, so the query always uses the current column
	 * set. The flow is: RetrieveThread posts the request, message 2 starts adapterThread to parse,
	 * message 3 builds the adapter in workThread, and message 4 shows the main list.
	 */
	private void retrieve() {
		setRetrieveColumn();
		boolean select = isSelect();
		if (!select) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else if (bThreadCancel) {
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
		} else {
			
			/** 다른 화면에(백버튼 이벤트) 갔다온 후 현재 보여지고 있는 화면을 기억시킴 */
			bRetrieve=false; bRetrieveSetting=false; bMain=true; bDetail=false; bChange=false;
			bSaup=false; bCust=false; bStartDate=false; bEndDate=false;
			
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}
	
	private void setRetrieveColumn() {
		// The columns are fixed as all eight in header order, each with order "A". workThread uses
		// retrieveOrder[0] for the list sections.
		retrieveColumn = null;
		retrieveOrder = null;
		retrieveColumn = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
		retrieveOrder = new String[]{"A", "A", "A", "A", "A", "A", "A", "A"};
	}
	
	private boolean isSelect() {
		// Returns true when selectItem is at least 1; here selectItem is set to 8.
		int selectItem=8;
		if (selectItem >= 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Coming back from detail reuses the adapter already built and restores the row last opened,
	 * without reloading. Otherwise it rebuilds the adapter from array2Retrieve through message 3,
	 * without a network call, so a changed bViewSum takes effect.
	 */
	private void viewMainList(int selectPosition) {
		if (bDetail) { 
			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition);
			customFastScrollView.setVisibility(View.VISIBLE);
			linearLayout1.setVisibility(View.GONE);
			gridviewGrid.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.VISIBLE);
			
			bRetrieve=false; bRetrieveSetting=false; bMain=true; bDetail=false; bChange=false;
			bSaup=false;  bCust=false; bStartDate=false; bEndDate=false;
		} else {
			showDialog(DIALOG_TRANSPARENT); 
			
			/** 다른 화면에(백버튼 이벤트) 갔다온 후 현재 보여지고 있는 화면을 기억시킴 */
			bRetrieve=false; bRetrieveSetting=false; bMain=true; bDetail=false; bChange=false;
			bSaup=false; bCust=false; bStartDate=false; bEndDate=false;
			
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		// The type decides the header set. Types 0 and 1 use all eight column names, and any other
		// type uses only the three amount names.
		String array[] = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);
		if (type == 0 || type == 1) { //보여준 자료가 합계, 소계일 때
			adapterDetailView.setItem(arrayColumnName, array);
		} else { //보여준 자료가 데이타일 때
			adapterDetailView.setItem(arrayDetailColumnName, array); //금액이 3개이상(항목포함 그이상)이라면 setItem 메소드 새로만들어야함
		}
		listviewList.setAdapter(adapterDetailView);

		bRetrieve=false; bRetrieveSetting=false; bMain=false; bDetail=true; bChange=false;
		bSaup=false;  bCust=false; bStartDate=false; bEndDate=false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				finish();
			} else if (bRetrieveSetting || bChange) {
				setRetrieveColumn();
				boolean select = isSelect();
				if (!select) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else if (bChange) {
					viewMainList(listviewPosition);
				} else {
					viewRetrieve();
				}
			} else if (bDetail) {
				viewMainList(listviewPosition);
			} else {
				viewRetrieve();
			}
		}
		return false;
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The four calendar buttons move the shown month or year and then rewrite the header
			// text from the adapter.
			if (v.getId() == R.id.pe_system_bill_summary1_button_previous_year) {
				
				mCalendarAdapter.setPreviousYear();	
				textviewDate.setText(mCalendarAdapter.getDate());	
				
			} else if (v.getId() == R.id.pe_system_bill_summary1_button_previous) {
				
				mCalendarAdapter.setPreviousMonth();	
				textviewDate.setText(mCalendarAdapter.getDate());	
				
			} else if (v.getId() == R.id.pe_system_bill_summary1_button_next) {
				
				mCalendarAdapter.setNextMonth();	
				textviewDate.setText(mCalendarAdapter.getDate());	
				
			} else if (v.getId() == R.id.pe_system_bill_summary1_button_next_year) {
				
				mCalendarAdapter.setNextYear();	
				textviewDate.setText(mCalendarAdapter.getDate());	
				
			} else if (v.getId() == R.id.pe_system_bill_summary1_button_retrieve) {
				
				retrieve();
				
			} else if (v.getId() == R.id.pe_system_bill_summary1_button_exit) {
				
				finish();	
				
			} else if (v.getId() == R.id.pe_system_bill_summary1_button_change_1) {
				
				// bChange must be set before retrieveSetting so that back from settings returns to
				// the main list instead of the condition list.
				bChange = true;
				retrieveSetting();
				
			} else if (v.getId() == R.id.pe_system_bill_summary1_button_change_2) {
				
				// An empty adapter blanks the list while the main adapter is rebuilt with the
				// toggled bViewSum through viewMainList.
				ArrayList<String> list = new ArrayList<String>();
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(PeSystemBillSummary1.this, android.R.layout.simple_list_item_1, list);
				listviewList.setAdapter(arrayAdapter);
				bViewSum = bViewSum == true ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};

	/**
	 * Handles taps on the shared list by branching on the screen flags. Each branch reads the
	 * adapter that screen installed.
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			// pointToPosition returns -1 when the tap lands outside any row, and such taps are
			// ignored.
			if (pos != -1) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				if (bSaup) {
					String str = adapterOneText.getItem(pos);
					// The name is matched against column 1 and the first match wins, so duplicate
					// names take the earlier code. If nothing matches, the previous saup stays
					// selected.
					if (!str.equals("전체사업")) {
						for (int i=0; i<array2Saup.length; i++) {
							if (str.equals(array2Saup[i][1])) {
								retrieveSaupCode = array2Saup[i][0];
								retrieveSaupName = array2Saup[i][1];
								break;
							}
						}
					} else {
						retrieveSaupCode = "";
						retrieveSaupName = "전체사업";
					}
					viewRetrieve();
				} else if (bCust){
					// Only rows of view type 2 are selectable. The first character of their text
					// is dropped before matching against cust names.
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (!str.equals("전체")) {
							for (int i=0; i<array2Cust.length; i++) {
								if (str.equals(array2Cust[i][1])) {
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
					}
				} else if (bRetrieve) {
					setRetrieve(pos);
				} else if (bRetrieveSetting) {
					// Rows of view type 2 are ignored. pos-1 is used as the column index, so row 1
					// is column 0. Rows above 2 count as numeric, which means column index 2 and
					// up. The first selected column cannot be numeric, and a new selection is
					// refused once 10 are chosen; unchecking a row is still allowed.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String s = arrayColumnName[pos-1];
					boolean isNumber = false;
					if (pos > 2) {
						isNumber = true;
					}
					if (selectItem == 0 && isNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && !check){
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				} else if (bMain) {
					// Remembers the row so that viewDetailList, viewMainList and the detail-row
					// refresh below can find the same record.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) {
					// Row 0 of the detail list goes back to the main list. Any other row calls
					// setViewText and then reloads the same record's array.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						adapterDetailView.setViewText();
						String array[] = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						if (type == 0 || type == 1) { //보여준 자료가 합계, 소계일 때
							adapterDetailView.setItem(arrayColumnName, array);
						} else { //보여준 자료가 데이타일 때
							adapterDetailView.setItem(arrayDetailColumnName, array); 
						}
					}
				}
			}
			return false;
		}
		
		/**
		 * Flinging the cust list hides the keyboard, but only when the search adapter has rows.
		 */
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (searchAdapter.getCount() > 0) {
				if (bCust) {
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				}
			}
			return false;
		}
	}
	
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Each new touch starts as a possible tap. onScroll sets bIsScroll if the finger
			// moves.
			bIsScroll = false;
			return false;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != -1) {
				String item = mCalendarAdapter.getItem(pos);
				// Each calendar item's first character is a type code and the rest is the day
				// number.
				String type = item.substring(0, 1);
				String name = item.substring(1);
				
				// Only type codes 3, 4, 5 and 7 can be picked; taps on other cells are ignored.
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					// A one-digit day gets a leading zero, so "5" is appended as "05" after the
					// year-month string before the result is parsed as an integer.
					if (name.length() == 1) {
						date = date + "0" + name;
					} else {
						date = date + name;
					}
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					
					// The range is kept ordered. Picking a start after the end, or an end before
					// the start, shows a toast and stays on the calendar. A valid pick returns to
					// the condition list.
					if (bStartDate) {
						if (clickDate > endDate) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						} else {
							retrieveStartDate = date;
						}
					} else if (bEndDate) {
						if (clickDate < startDate) {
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
			// e1 is the down event of the gesture, so pointFE1 holds where the drag began.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}
	
	/**
	 * On ACTION_UP after a scroll, a horizontal travel of more than 50 pixels flips the month. For
	 * example, a drag from x 300 to x 200 travels 100 pixels leftwards and goes to the next month,
	 * and a rightward drag goes back a month. A tap (no scroll) goes to the detector as usual.
	 */
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				} else {
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					float radianX = Math.abs(pointFE1.x - pointFE2.x);
					float radianY = Math.abs(pointFE1.y - pointFE2.y);
					if (radianX > 50) {
						if (pointFE1.x > pointFE2.x) {
							mCalendarAdapter.setNextMonth();	
							textviewDate.setText(mCalendarAdapter.getDate());	
						} else if (pointFE1.x < pointFE2.x) {
							mCalendarAdapter.setPreviousMonth();	
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				}
			}
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/**
	 * Posts the query conditions and the DbHelper user code to the summary address. The response
	 * is not read here; on success, message 2 starts adapterThread, which calls getDataAsArray.
	 */
	private class RetrieveThread extends Thread {
		private Handler mHandler;
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("saup", retrieveSaupCode)); /** 사업코드 */
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode)); /** 거래처코드 */
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate)); /** 시작기간 */
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate)); /** 종료기간 */
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE())); /** 사용자코드 */
				
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST"); /** 스트링을 받음 */
				
				// The progress dialog is dismissed whether or not the user cancelled; the cancel
				// button has already dismissed it in that case.
				dismissDialog(DIALOG_PROGRESS);
				
				// After a cancel the result is dropped and the flag is cleared so new loads are
				// allowed.
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
				
			} catch (Exception e) {
				// While a cancel is pending, a failure is silent and only clears the flag.
				// Otherwise the thread returns the screen flags to the condition list and reports
				// the exception in the alert dialog.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true; bMain = false;
					sendErrorDialog("PeSystemBillSummary1 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					bThreadCancel = false;
				}
			}
		}
	}
	
	/**
	 * Same staged pattern as RetrieveThread, posting only the user code under "cd" to the cust
	 * address. The cancel and error handling also match.
	 */
	private class CustThread extends Thread {
		private Handler mHandler;
		public CustThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				array2Cust = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE())); //사용자코드
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST"); /** 스트링을 받음 */
				
				dismissDialog(DIALOG_PROGRESS);
				
				if (bThreadCancel) {
					array2Cust = null;
					bThreadCancel = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
				
			} catch (Exception e) {
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true; bCust = false;
					sendErrorDialog("PeSystemBillSummary1 (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					bThreadCancel = false;
				}
			}
		}
	}
	
	/**
	 * Same pattern again, sending to the saup address with no parameters.
	 */
	private class SaupThread extends Thread {
		private Handler mHandler;
		public SaupThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				array2Saup = null;
				retrieveClass.sendRequest(retrieveSaupSite, "POST"); /** 스트링을 받음 */
				
				dismissDialog(DIALOG_PROGRESS);
				
				if (bThreadCancel) {
					array2Saup = null;
					bThreadCancel = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
				
			} catch (Exception e) {
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Saup = null;
					bRetrieve = true; bSaup = false;
					sendErrorDialog("PeSystemBillSummary1 (Class) PummokThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					bThreadCancel = false;
				}
			}
		}
	}
	
	/**
	 * Parses the server reply for the screen flagged as active, splitting rows on "#@!" and fields
	 * on "@!". A first cell equal to "error" means failure: the message in [0][1] goes to the
	 * alert, the array is cleared so the next attempt refetches, and the flags go back to the
	 * condition list. On success, message 3 follows.
	 */
	private class adapterThread extends Thread {
		public void run() {
			if (bSaup) {
				array2Saup = retrieveClass.getDataAsArray(retrieveSaupSite, "POST", "@!", "#@!");
				if (array2Saup[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Saup[0][1]);
					array2Saup = null;
					bRetrieve = true; bSaup = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bCust) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE())); //사용자코드
				
				// The cust branch posts the request and then calls getDataAsArray with the same
				// parameters.
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!", "#@!");
				if (array2Cust[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					bRetrieve = true; bCust = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("saup", retrieveSaupCode)); //사업코드
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode)); //거래처코드
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate)); //시작기간
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate)); //종료기간
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE())); //사용자코드
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);					
					array2Retrieve = null; 
					bRetrieve = true; bMain = false;
				} else {
					// A new result starts the main list at the top instead of the row opened in a
					// previous query.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * Fills the active adapter off the UI thread and then posts message 4 so the handler attaches
	 * the adapter. The saup list puts the "전체사업" entry first, which matches the check in the tap
	 * handler. The main list applies the fixed column set, the order "A" and bViewSum.
	 */
	private class workThread extends Thread {
		public void run() {
			if (bSaup) {
				ArrayList<String> list2 = new ArrayList<String>();
				list2.add("전체사업");
				for (int i=0; i<array2Saup.length; i++) {
					list2.add(array2Saup[i][1]);
				}
				adapterOneText.setData(list2);
			} else if (bCust) {
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			} else if (bMain){
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	/**
	 * Created during activity construction, so it runs on the main thread. Every dialog, toast and
	 * adapter swap from the worker threads goes through it.
	 */
	private Handler threadHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) { // ERROR
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);		
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				if (bSaup) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
				
					listviewList.setAdapter(adapterOneText);
				} else if (bCust) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60f);

					listviewList.setAdapter(searchAdapter);
				} else if (bMain) {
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
					listviewList.setSelection(listviewPosition);
				}
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
}
