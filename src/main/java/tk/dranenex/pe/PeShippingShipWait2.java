/*
 * Drives a screen that collects query conditions (an employee, a start date and an end date),
 * fetches result rows by HTTP POST and shows them in a list with a per-row detail view. A set of
 * boolean flags records which screen is active, and the touch, click and key handlers branch on
 * them. Each view-switching method sets the layout visibility, the list adapter and the flags
 * together. Loading runs as a chain through threadHandler: a network thread posts what=2, the
 * handler shows the transparent dialog and starts adapterThread to fetch and parse the data, that
 * posts what=3 to start workThread to fill an adapter, and what=4 puts the adapter into the list
 * on the UI thread. Errors from any thread reach the UI as what=0 (alert dialog) or what=1
 * (toast).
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
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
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

public class PeShippingShipWait2 extends Activity {
	/**
	 * Ids for showDialog; DIALOG_ALERT (0) and DIALOG_TRANSPARENT (2) are also used as
	 * Message.what codes in threadHandler, next to the literal codes 1, 3 and 4.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	
	/**
	 * Each detector is fed every event by the matching touch listener below, so taps, flings and
	 * scrolls are recognised in one place.
	 */
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	private InputMethodManager imm;
	private SawonThread sawonThread;
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private MyToast myToast;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	private RetrieveThread retrieveThread;
	
	/**
	 * Employee rows, where column 0 is the code and column 1 the name as matched in the tap
	 * handler; null means the list must be fetched again before the employee screen can be shown.
	 */
	private String[][] array2Sawon = null;
	/**
	 * Query result rows filled by adapterThread; a first row whose column 0 equals "error" marks a
	 * failure, and its column 1 holds the message.
	 */
	private String[][] array2Retrieve = null;
	/**
	 * Current employee selection shown on the query form; picking the all entry in the employee
	 * list sets an empty code together with this default label.
	 */
	private String retrieveSawonName = "전체사원";
	private String retrieveSawonCode = "";
	/**
	 * Date strings that must parse as integers, because the calendar tap handler compares them
	 * with Integer.valueOf; both start from the calendar's chosen date in onCreate.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	/**
	 * Endpoint strings read from resources in onCreate and passed to RetrieveClass for the
	 * employee list and the main query.
	 */
	private String retrieveSawonSite = "";
	private String retrieveSite = "";
	
	/**
	 * Twelve column headings; the entries from index 4 to 11 are the numeric columns listed in
	 * arraySumColumn, and arrayDetailColumnName repeats exactly those eight for detail rows of
	 * other view types.
	 */
	private String[] arrayColumnName = {"담당자", "대리점", "거래처", "작목반", "미출고수량", "미출고중량", "출고대기수량", "출고대기중량", "미생산수량", "미생산중량", "지시수량", "미지시수량"};
	private String[] arrayDetailColumnName = {"미출고수량", "미출고중량", "출고대기수량", "출고대기중량", "미생산수량", "미생산중량", "지시수량", "미지시수량"};
	/**
	 * Column indexes and order codes handed to AdapterDynamicLayout in workThread; both are
	 * rebuilt by setRetrieveColumn before every query.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	
	private boolean bSawon = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	/**
	 * Set when the column settings screen is opened from the main list, so that Back returns to
	 * the main list instead of the query form.
	 */
	private boolean bChange = false;
	
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	
	/**
	 * Bounds for pinch-zoom text size, parsed from string resources in onCreate.
	 */
	private Float MIN_TEXTSIZE = 0.0f, MAX_TEXTSIZE = 0.0f;
	
	/**
	 * Pinch state: mode is ZOOM from a second finger going down until any finger lifts, and
	 * oldDist is the finger distance at the last size step.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private int mode = NONE;
	private float oldDist = 1f;
	/**
	 * pointFE1 holds where the current scroll gesture started (set in onScroll); pointFE2 holds
	 * where the finger lifted.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	
	/**
	 * True once onScroll has fired since the last onDown, which tells the grid touch listener a
	 * lift ends a drag rather than a tap.
	 */
	private boolean bIsScroll = false;
	/**
	 * Written on the UI thread by the progress dialog's cancel button and read and cleared on
	 * worker threads, hence volatile; while it is true, new employee or result requests are
	 * refused.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Toggled by the second change button and passed to AdapterDynamicLayout.setViewData when the
	 * main list is rebuilt.
	 */
	private boolean bViewSum = true;
	
	/**
	 * Indexes into arrayColumnName of the numeric columns, passed to AdapterDynamicLayout in
	 * onCreate.
	 */
	private int[] arraySumColumn = null;
	
	private CustomFastScrollView customFastScrollView;
	private LinearLayout linearLayout1, linearLayout2, linearLayout3;
	private Button buttonPreviousYear, buttonPrevious, buttonNext, buttonNextYear, buttonRetrieve, buttonExit, buttonChnage1, buttonChnage2;
	private TextView textviewDate;
	private ListView listviewList;
	private GridView gridviewGrid;
	/**
	 * Main list row last tapped; restored when returning from the detail view and reset to 0 after
	 * each successful query.
	 */
	private int listviewPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before findViews, since findViewById only finds views in the
		// content view.
		setContentView(R.layout.pe_shipping_ship_wait2);
		findViews();
		setListener();
		
		// Float.valueOf throws NumberFormatException if either resource string is not a number,
		// which would stop onCreate.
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
		// Must be assigned before AdapterDynamicLayout is built on the next line, which receives
		// it.
		arraySumColumn = new int[] {4,5,6,7,8,9,10,11};
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		
		String text = "단위 : 개, KG";
		adapterDetailView = new AdapterDetailView(this, text);
		
		// Start and end take the same calendar date, so the first query covers a single day unless
		// the user picks other dates.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		
		retrieveSawonSite = getResources().getString(R.string.pe_sawon);
		retrieveSite = getResources().getString(R.string.pe_shipping_ship_wait2);
		
		// The activity opens on the query form with the bRetrieve flag set.
		viewRetrieve();
	}
	
	private void findViews() {
		customFastScrollView = (CustomFastScrollView)findViewById(R.id.pe_shipping_ship_wait2_custom_fast_scroll);
		listviewList = (ListView)findViewById(R.id.pe_shipping_ship_wait2_listview_list);
		linearLayout1 = (LinearLayout)findViewById(R.id.pe_shipping_ship_wait2_linearlayout_1);
		buttonPreviousYear = (Button)findViewById(R.id.pe_shipping_ship_wait2_button_previous_year);
		buttonPrevious = (Button)findViewById(R.id.pe_shipping_ship_wait2_button_previous);
		textviewDate = (TextView)findViewById(R.id.pe_shipping_ship_wait2_textview_date);
		buttonNext = (Button)findViewById(R.id.pe_shipping_ship_wait2_button_next);
		buttonNextYear = (Button)findViewById(R.id.pe_shipping_ship_wait2_button_next_year);
		gridviewGrid = (GridView)findViewById(R.id.pe_shipping_ship_wait2_gridview_grid);
		linearLayout2 = (LinearLayout)findViewById(R.id.pe_shipping_ship_wait2_linearlayout_2);
		buttonRetrieve = (Button)findViewById(R.id.pe_shipping_ship_wait2_button_retrieve);
		buttonExit = (Button)findViewById(R.id.pe_shipping_ship_wait2_button_exit);
		linearLayout3 = (LinearLayout)findViewById(R.id.pe_shipping_ship_wait2_linearlayout_3);
		buttonChnage1 = (Button)findViewById(R.id.pe_shipping_ship_wait2_button_change_1);
		buttonChnage2 = (Button)findViewById(R.id.pe_shipping_ship_wait2_button_change_2);
	}
	
	/**
	 * Both lists get touch listeners that forward into gesture detectors; every button shares
	 * clickListener, which dispatches on the view id.
	 */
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
	
	// a horizontal swipe on the calendar switches the month
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On finger lift, a drag recorded by onScroll is turned into a month change; a lift
			// without a drag goes straight to the detector so a tap still reaches onSingleTapUp.
			if(event.getAction() == MotionEvent.ACTION_UP) {
				if(!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				}
				pointFE2.x = event.getX();
				pointFE2.y = event.getY();
				float xDistance = Math.abs(pointFE1.x - pointFE2.x);
				float yDistance = Math.abs(pointFE1.y - pointFE2.y);
				// Only horizontal travel over 50 pixels counts. Example: a drag starting at x=300
				// and lifting at x=200 travels 100, and since the start is further right the
				// calendar moves to the next month.
				if(xDistance > 50) {
					if(pointFE1.x > pointFE2.x) {
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}else if(pointFE1.x < pointFE2.x) {
						mCalendarAdapter.setPreviousMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
				}
			}
			// The event is forwarded in every case so the detector also sees the lift and can
			// finish its own tap or scroll tracking.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	
	// two-finger pinch resizes the list text
	private OnTouchListener listviewOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_MASK strips the pointer index bits, so second-finger down and up events match
			// their cases whichever finger index they carry.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: break;
				case MotionEvent.ACTION_POINTER_DOWN: {
					oldDist = spacing(event);
					mode = ZOOM;
					break;
				}
				case MotionEvent.ACTION_UP: case MotionEvent.ACTION_POINTER_UP: {
					mode = NONE;
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					if(mode == ZOOM) {
						float newDist = spacing(event);
						// A size step needs a change of more than 10 pixels, and oldDist moves
						// only when a step is taken. Example: oldDist 100, move to 112 gives one
						// bigText and oldDist 112; a later move to 105 differs by 7 and does
						// nothing.
						if(Math.abs(newDist - oldDist) > 10) {
							if(newDist > oldDist) {
								bigText();
								oldDist = newDist;
							}else if(newDist < oldDist) {
								smallText();
								oldDist = newDist;
							}
						}
					}
				}
			}
			// The detector's result is returned so that single taps in the list still reach
			// ListViewGestureDetector.onSingleTapUp.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/**
	 * Euclidean distance between pointers 0 and 1; it is only called while a second finger is
	 * down, since getX(1) needs that pointer.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Grows the text of whichever adapter belongs to the active screen (employee, main or detail)
	 * by one step if it is still below MAX_TEXTSIZE; other screens and an empty list are left
	 * alone.
	 */
	private void bigText() {
		int count = listviewList.getCount();
		if(count == 0) return;
		float fTextSize = 0;
		if(bSawon) {
			fTextSize = searchAdapter.getTextSize();
			if(fTextSize < MAX_TEXTSIZE) {
				searchAdapter.increaseTextSize();
			}
		}else if(bMain) {
			fTextSize = adapterDynamicLayout.getTextSize();
			if(fTextSize < MAX_TEXTSIZE) {
				adapterDynamicLayout.increaseTextSize();
			}
		}else if(bDetail) {
			fTextSize = adapterDetailView.getTextSize();
			if(fTextSize < MAX_TEXTSIZE) {
				adapterDetailView.increaseTextSize();
			}
		}
	}
	
	/**
	 * Mirror of bigText: one step smaller while the active adapter's size is above MIN_TEXTSIZE.
	 */
	private void smallText() {
		int count = listviewList.getCount();
		if(count == 0) return;
		float fTextSize = 0;
		if(bSawon) {
			fTextSize = searchAdapter.getTextSize();
			if(fTextSize > MIN_TEXTSIZE) {
				searchAdapter.decreasTextSize();
			}
		}else if(bMain) {
			fTextSize = adapterDynamicLayout.getTextSize();
			if(fTextSize > MIN_TEXTSIZE) {
				adapterDynamicLayout.decreasTextSize();
			}
		}else if(bDetail) {
			fTextSize = adapterDetailView.getTextSize();
			if(fTextSize > MIN_TEXTSIZE) {
				adapterDetailView.decreasTextSize();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ALERT:dialog = createAlertDialog();break;
		case DIALOG_PROGRESS:dialog = createProgressDialog();break;
		case DIALOG_TRANSPARENT:dialog = createTransparent();break;
		}
		return dialog;
	}
	
	/**
	 * Not cancelable, so only the confirm button closes it; the message comes from
	 * dialogAlertMessage set by threadHandler.
	 */
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		MyAlertDialog ad = null;
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});
		ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}
	
	/**
	 * The cancel button only raises bThreadCancel: the running network thread still finishes its
	 * request, then sees the flag, drops its result, clears the flag and returns to form state.
	 */
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		MyProgressDialog ad = null;
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				bThreadCancel = true;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});
		ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}
	
	/**
	 * A non-cancelable spinner with fixed loading text, shown while adapterThread and workThread
	 * run; threadHandler's what=4 branch or an adapterThread error dismisses it.
	 */
	private Dialog createTransparent() {
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		LinearLayout innerLayout = new LinearLayout(this);
		innerLayout.setGravity(Gravity.CENTER);
		innerLayout.setOrientation(LinearLayout.VERTICAL);
		innerLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		innerLayout.addView(progressBar);
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		innerLayout.addView(textView);
		dialog.addContentView(innerLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_ALERT:prepareAlertDialog(dialog);break;
		case DIALOG_PROGRESS:prepareProgressDialog(dialog);break;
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

	/**
	 * Posts what=0 so worker threads can raise the alert dialog; the handler runs it on the thread
	 * that created threadHandler, the UI thread, because it is built during activity construction.
	 */
	private void sendErrorDialog(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = DIALOG_ALERT;
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(message);
		rMsg.obj = strBuf;
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Same as sendErrorDialog but posts what=1, which shows the message as a toast.
	 */
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(message);
		rMsg.obj = strBuf;
		threadHandler.sendMessage(rMsg);
	}
	
	private Handler threadHandler = new Handler() {
		public void handleMessage(Message msg) {
			// what=0 stores the text and shows the alert dialog.
			if(msg.what == DIALOG_ALERT) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}else if(msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			}else if(msg.what == DIALOG_TRANSPARENT) {
				showDialog(DIALOG_TRANSPARENT);
				adapterThread adapterThread = new adapterThread();
				adapterThread.start();
			}else if(msg.what == 3) {
				workThread workThread = new workThread();
				workThread.start();
			}else if(msg.what == 4) {
				if(bSawon) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					
					// The overlay is wider for the main list than for the employee list, and its
					// letter size smaller.
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
					listviewList.setAdapter(searchAdapter);
				}else if(bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	
	/**
	 * Routes a list tap according to the active screen flag; taps between rows (position -1) are
	 * ignored.
	 */
	private class ListViewGestureDetector extends SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
			if(pos != -1) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				if(bSawon) {
					// Only rows of view type 2 are selectable employees; the first character of
					// the row text is dropped before comparing it with the names in column 1.
					if(searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if(!str.equals("전체")) {
							// Linear search by name where the first match wins, so duplicate names
							// resolve to the first row's code; if nothing matches, the previous
							// selection stays and the form is shown again.
							for(int i=0;i<array2Sawon.length;i++) {
								if(str.equals(array2Sawon[i][1])) {
									retrieveSawonCode = array2Sawon[i][0];
									retrieveSawonName = array2Sawon[i][1];
									break;
								}
							}
						}else {
							retrieveSawonCode = "";
							retrieveSawonName = "전체사원";
						}
						viewRetrieve();
					}
				}else if(bRetrieve) {
					// Query form rows 0 to 2 open the employee list, the start date calendar and
					// the end date calendar.
					setRetrieve(pos);
				}else if(bRetrieveSetting) {
					// Settings rows of view type 2 are skipped, and the other rows are offset by
					// one from arrayColumnName. A column counts as numeric when its name contains
					// one of five fixed unit substrings.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int count = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String str = arrayColumnName[pos-1];
					boolean isNumber = false;
					if( str.indexOf("수량") != -1 || str.indexOf("중량") != -1
							|| str.indexOf("금액") != -1 || str.indexOf("단량") != -1
							|| str.indexOf("단가") != -1)
						isNumber = true;
					
					// The first selected column may not be numeric, and no more than 10 may be
					// selected. Example: with 10 selected, tapping an unchecked column shows a
					// toast, while tapping a checked one still toggles it off.
					if(count == 0) {
						if(isNumber) {
							myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
							myToast.show();
						}else {
							retrieveSettingAdapter.setSelectItem(pos);
						}
					}else {
						if(count >= 10 && !check) {
							myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
							myToast.show();
						}else {
							retrieveSettingAdapter.setSelectItem(pos);
						}
					}
					}
				}else if(bMain) {
					// The tapped row is remembered so the main list can scroll back to it when the
					// detail view is left.
					listviewPosition = pos;
					viewDetailList(pos);
				}else if(bDetail) {
					// In the detail view row 0 goes back to the main list; any other row resets
					// the detail text and reloads the same main row's data into it.
					if(pos == 0) {
						viewMainList(listviewPosition);
					}else {
						adapterDetailView.setViewText();
						
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int cur = adapterDynamicLayout.getItemViewType(listviewPosition);
						
						// Main rows of view type 0 or 1 carry all twelve columns, other types only
						// the eight numeric ones, so the headings are chosen to match the array
						// length.
						if(cur == 0 || cur == 1) {
							adapterDetailView.setItem(arrayColumnName, array);
						}else {
							adapterDetailView.setItem(arrayDetailColumnName, array);
						}
					}
				}
			}
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A fling over a non-empty employee list hides the soft keyboard.
			if(searchAdapter.getCount() > 0) {
				if(bSawon) {
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				}
			}
			return false;
		}
	}
	
	private class GridViewGestureDetector extends SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;		//TouchUp 이고, true 면 스크롤 한것
			return false;
		}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			if(pos != -1) {
				String day = mCalendarAdapter.getItem(pos);
				String nFlag = day.substring(0, 1);
				String nDay = day.substring(1, day.length());
				
				if(nFlag.equals("3") || nFlag.equals("4") || nFlag.equals("5") || nFlag.equals("7")) {
					String strYearMonth = mCalendarAdapter.getYearMonth();
					// The day is padded to two digits so the string compares correctly as an
					// integer. Example: if getYearMonth returns six digits, day "5" becomes "05"
					// and the result has eight digits.
					if(nDay.length() == 1)
						strYearMonth = strYearMonth + "0" + nDay;
					else
						strYearMonth = strYearMonth + nDay;
					
					int nChooseDay = Integer.valueOf(strYearMonth).intValue();
					int nStartDay = Integer.valueOf(retrieveStartDate).intValue();
					int nEndDay = Integer.valueOf(retrieveEndDate).intValue();
					
					// A start after the end, or an end before the start, is refused with a toast
					// and the calendar stays open; equal dates are accepted, and a valid pick
					// returns to the form.
					if(bStartDate) {
						if(nChooseDay > nEndDay) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						}else {
							retrieveStartDate = strYearMonth;
						}
					}else if(bEndDate) {
						if(nChooseDay < nStartDay) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						}else {
							retrieveEndDate = strYearMonth;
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
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}
	
	/**
	 * Shows the query form with its three rows rebuilt from the current selection, then marks
	 * bRetrieve as the only active flag.
	 */
	private void viewRetrieve() {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);
		
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bSawon = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * Row order must stay employee, start, end, because setRetrieve maps tapped positions 0, 1 and
	 * 2 in that order.
	 */
	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();
		
		arTitle.add("사원");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		
		arItem.add(retrieveSawonName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}
	
	private void setRetrieve(int position) {
		// Positions other than 0 to 2 do nothing.
		switch (position) {
		case 0: searchSawon(); break;
		case 1: startDateClick(); break;
		case 2: endDateClick(); break;
		}
	}
	
	private void searchSawon() {
		// While a cancelled request is still running, a new one is refused so two threads never
		// write array2Sawon together.
		if(bThreadCancel) {
			sendErrorToast("이전 사원받기 작업을 취소하고 있습니다.");
			return;
		}
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bSawon = true;
		bStartDate = false;
		bEndDate = false;
		
		// The first time, the employee list is fetched through SawonThread behind the progress
		// dialog; later the cached array goes straight to workThread via what=3, with the spinner
		// shown here because the what=4 branch dismisses it.
		if(array2Sawon == null) {
			dialogProgressMessage = "잠시만기다리세요.";
			showDialog(DIALOG_PROGRESS);
			sawonThread = new SawonThread(threadHandler);
			sawonThread.start();
		}else {
			showDialog(DIALOG_TRANSPARENT);
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Shows the calendar at the current start date and sets bStartDate, so the next valid day tap
	 * becomes the start date.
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
		
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bSawon = false;
		bStartDate = true;
		bEndDate = false;
	}
	
	/**
	 * Same as startDateClick but for the end date, setting bEndDate.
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
		
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bSawon = false;
		bStartDate = false;
		bEndDate = true;
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Year and month buttons move the calendar and refresh the header text from the
			// adapter.
			if(v.getId() == R.id.pe_shipping_ship_wait2_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if(v.getId() == R.id.pe_shipping_ship_wait2_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if(v.getId() == R.id.pe_shipping_ship_wait2_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if(v.getId() == R.id.pe_shipping_ship_wait2_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if(v.getId() == R.id.pe_shipping_ship_wait2_button_retrieve) {
				retrieve();
			}else if(v.getId() == R.id.pe_shipping_ship_wait2_button_exit) {
				finish();
			}else if(v.getId() == R.id.pe_shipping_ship_wait2_button_change_1) {
				bChange = true;
				retrieveSetting();
			}else if(v.getId() == R.id.pe_shipping_ship_wait2_button_change_2) {
				// An empty adapter is attached first so the list is blank while the main list is
				// rebuilt; the totals flag is flipped and viewMainList then runs workThread again,
				// as bDetail is false on the main screen.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> arrayAdapter01 = new ArrayAdapter<String>(PeShippingShipWait2.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(arrayAdapter01);
				bViewSum = (bViewSum) ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};
	
	/**
	 * Shows the column settings list; bChange is deliberately not reset here so its value from
	 * clickListener survives.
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
		bSawon = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * Sends a new query: the progress dialog stays up while RetrieveThread runs, and the chain
	 * continues through what=2, 3 and 4 to the main list.
	 */
	private void retrieve() {
		setRetrieveColumn();
		boolean bOK = isSelect();
		if(bOK) {
			if(bThreadCancel) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
				return;
			}
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bSawon = false;
			bStartDate = false;
			bEndDate = false;
			
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}else {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		}
	}
	
	/**
	 * Every one of the twelve columns is shown with order code "A"; workThread passes these arrays
	 * to AdapterDynamicLayout.
	 */
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveOrder = null;
		
		retrieveColumn = new int[] {
			0,1,2,3,4,5,6,7,8,9,10,11
		};
		retrieveOrder = new String[] {
			"A","A","A","A","A","A","A","A","A","A","A","A"
		};
	}
	
	private boolean isSelect() {
		// The selection count is fixed at 12, so this returns true.
		int selectItem = 12;
		return (selectItem >= 1) ? true : false;
	}
	
	private void viewMainList(int selectPosition) {
		// Coming from the detail view, the already built adapter and the remembered row are shown
		// again without any rebuild.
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
			bSawon = false;
			bStartDate = false;
			bEndDate = false;
		}else {
			// Otherwise the main list is rebuilt from array2Retrieve on workThread; the spinner is
			// shown before what=3 is posted because the what=4 branch dismisses it.
			showDialog(DIALOG_TRANSPARENT);
			
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bSawon = false;
			bStartDate = false;
			bEndDate = false;
			
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Fills the detail view from one main list row, choosing headings by view type as in the tap
	 * handler, and sets bDetail.
	 */
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		String[] array = adapterDynamicLayout.getDetailArray(position);
		
		int cur = adapterDynamicLayout.getItemViewType(position);
		
		if(cur == 0 || cur == 1) {
			adapterDetailView.setItem(arrayColumnName, array);
		}else {
			adapterDetailView.setItem(arrayDetailColumnName, array);
		}
		listviewList.setAdapter(adapterDetailView);
		
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;
		bSawon = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * Performs the employee request; on success it posts what=2 so adapterThread fetches and
	 * parses the list, and on cancel or error it clears the data and the cancel flag and returns
	 * the flags to the query form.
	 */
	private class SawonThread extends Thread {
		private Handler mHandler;
		public SawonThread(Handler handler) {
			mHandler = handler;
		}
		@Override
		public void run() {
			try {
				array2Sawon = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				if(!bThreadCancel) {
					threadHandler.sendEmptyMessage(DIALOG_TRANSPARENT);
				}else {
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
				}
			} catch (Exception e) {
				// Only an uncancelled failure is reported, with the exception text as an alert; a
				// failure after cancel is dropped quietly.
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
					
					
					StringBuffer message = new StringBuffer();
					message.append("PeShippingShipWait2 (Class) SawonThread (Inner Class) run (Method) Error : ");
					message.append(e.toString());
					sendErrorDialog(message.toString());
				}else {
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
				}
			}
		}
	}
	
	/**
	 * Runs after what=2 for the active mode: it calls RetrieveClass.getDataAsArray with the "@!"
	 * and "#@!" separators and either reports the error row or posts what=3 to build the adapter.
	 */
	private class adapterThread extends Thread {
		@Override
		public void run() {
			if(bSawon) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
				array2Sawon = retrieveClass.getDataAsArray(postParameters, retrieveSawonSite, "POST", "@!", "#@!");
				
				// On an error row the spinner is closed, the message is shown and the flags go
				// back to the query form so the next tap is handled there.
				if(array2Sawon[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Sawon[0][1]);
					array2Sawon = null;
					bRetrieve = true;
					bSawon = false;
				}else {
					threadHandler.sendEmptyMessage(3);
				}
			}else if(bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				
				if(array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				}else {
					// A new result set starts at the top, so the remembered main list row is
					// reset.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * Same flow as SawonThread for the main query, sending the employee code, both dates and the
	 * value from DbHelper.getMISBUSE as POST parameters.
	 */
	private class RetrieveThread extends Thread {
		private Handler mHandler;
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		@Override
		public void run() {
			try {
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				if(!bThreadCancel) {
					threadHandler.sendEmptyMessage(DIALOG_TRANSPARENT);
				}else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			} catch (Exception e) {
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					
					StringBuffer message = new StringBuffer();
					message.append("PeShippingShipWait2 (Class) RetrieveThread (Inner Class) run (Method) Error : ");
					message.append(e.toString());
					sendErrorDialog(message.toString());
				}else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}
	
	/**
	 * Fills the active adapter off the UI thread, then posts what=4 so the list itself is only
	 * touched on the UI thread.
	 */
	private class workThread extends Thread {
		@Override
		public void run() {
			if(bSawon) {
				searchAdapter.setArray(array2Sawon);
				searchAdapter.setItem("", true);
			}else if(bMain) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				// The first column's order code is used to build the fast-scroll sections.
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps one screen up: the query form closes the activity, the settings screen
		// returns to the main list when bChange is set and to the form otherwise, the detail view
		// returns to the main list, and every other screen returns to the form.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(bRetrieve) {
				finish();
			}else if(bRetrieveSetting || bChange) {
				setRetrieveColumn();
				boolean bOK = isSelect();
				if(bOK) {
					if(bChange) {
						viewMainList(listviewPosition);
					}else {
						viewRetrieve();
					}
				}else {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				}
			}else {
				if(bDetail) {
					viewMainList(listviewPosition);
				}else {
					viewRetrieve();
				}
			}
		}
		return false;
	}
}
