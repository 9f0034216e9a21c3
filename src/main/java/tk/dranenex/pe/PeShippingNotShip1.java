/*
 * Fetches a table of rows from a server for a chosen customer and date range, and shows it as a
 * summary list with a detail view for each row. One ListView is reused for the condition list, the
 * customer search, the column settings, the summary and the detail, and a calendar grid is used
 * for picking dates. A group of boolean screen flags records which of these is showing, and taps,
 * pinch zoom and the back key branch on those flags. Loading runs as a chain: a request thread
 * runs behind a cancelable progress dialog. Handler message 2 then starts adapterThread to load
 * the array, message 3 starts workThread to fill the adapters, and message 4 swaps the adapter on
 * the UI thread and closes the transparent loading dialog. Messages 0 and 1 let background threads
 * show an alert or a toast.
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

/**
 * One activity that switches between screens by changing which layouts are visible and which
 * adapter listviewList holds, instead of starting other activities.
 */
public class PeShippingNotShip1 extends Activity {

	// 변수 선언
	private String[][] array2Cust = null;
	/**
	 * Summary rows built from the server's delimited reply; null until a query succeeds, and reset
	 * to null when a query fails or is cancelled.
	 */
	private String[][] array2Retrieve = null;
	/**
	 * The default name and the empty code both stand for the "all customers" choice; picking the
	 * "전체" search entry restores exactly these two values.
	 */
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";
	/**
	 * Both dates start as the calendar's chosen date in onCreate, and they are compared as
	 * integers when a day is picked, so they must keep one digit layout.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	/**
	 * Request URLs for the customer list and the main query, read from string resources in
	 * onCreate; they stay empty until then.
	 */
	private String retrieveCustSite = "";
	private String retrieveSite = "";
	// 요약테이블 칼럼명
	private String[] arrayColumnName = { "수주번호", "순번", "거래처", "작목반", "수요자", "품목", "겹", 
			"규격", "단위" , "미출고수량", "미출고중량", "미출고금액" ,"생산수량", "생산중량" ,"수주수량", "수주중량", "수주금액"
			,"판매수량", "판매중량", "판매금액" };
	// 상세테이블 칼럼명
	private String[] arrayDetailColumnName = { "미출고수량", "미출고중량", "미출고금액" ,"생산수량",
			"생산중량" ,"수주수량", "수주중량", "수주금액" ,"판매수량", "판매중량", "판매금액" };
	/**
	 * Filled from retrieveSettingAdapter by setRetrieveColumn just before a query or on leaving
	 * the settings screen; workThread passes them to the summary adapter, and retrieveOrder[0]
	 * picks the sections.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	// Flag
	private boolean bCust = false;

	/**
	 * Screen flags: the screen-switching methods set one of these to true and the rest to false,
	 * and touch, zoom and back-key handling read them to know which screen is current.
	 */
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	/**
	 * Set only by the change_1 button before it opens the settings screen, so the back key returns
	 * to the rebuilt summary rather than to the condition list.
	 */
	private boolean bChange = false;
	// ArrayList
	private ArrayList<String> arTitle = new ArrayList<String>();
	/**
	 * Parallel lists for the condition screen: arTitle[i] labels arItem[i], and
	 * setArrayListRetrieve rebuilds both from the current customer and dates.
	 */
	private ArrayList<String> arItem = new ArrayList<String>();
	// Dialog
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";

	/**
	 * Ids for the managed dialogs: onCreateDialog builds each one once and onPrepareDialog
	 * refreshes its text each time it is shown.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	// 서버 조회
	private RetrieveClass retrieveClass = new RetrieveClass();
	// Adapter
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	/**
	 * adapterDynamicLayout holds the summary rows; adapterDetailView shows one summary row as a
	 * list of column name and value pairs.
	 */
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	// DB
	private DbHelper mHelper = new DbHelper(this);
	// TextSize
	private Float MIN_TEXTSIZE = 0f;
	/**
	 * Pinch-zoom limits, parsed from string resources in onCreate; bigText and smallText stop
	 * changing the size once these bounds are passed.
	 */
	private Float MAX_TEXTSIZE = 0f;
	// Pinch
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	/**
	 * ZOOM is set by a second finger going down and cleared by any finger lifting, so a pinch only
	 * resizes text while two fingers are down.
	 */
	private int mode = NONE;
	/**
	 * Finger spacing at the last resize step; it moves only when a resize happens, so small jitter
	 * does not add up into a size change.
	 */
	private float oldDist = 1f;
	// Fling
	private PointF pointFE1 = new PointF();
	/**
	 * pointFE1 is the start of a calendar scroll, taken in onScroll, and pointFE2 is where the
	 * finger lifts; their horizontal gap decides a month swipe.
	 */
	private PointF pointFE2 = new PointF();
	// Scroll
	private boolean bIsScroll = false;
	// Thread
	private volatile boolean bThreadCancel = false;
	// View
	private boolean bViewSum = true;
	/**
	 * Indexes 9 to 19 of arrayColumnName, the last eleven names, which are also the eleven names
	 * in arrayDetailColumnName.
	 */
	private int[] arraySumColumn = null;
	/**
	 * Summary row last opened in detail; the summary list scrolls back to it when the user
	 * returns.
	 */
	private int listviewPosition = 0;
	// System
	private InputMethodManager imm;
	private MyToast myToast;
	// CustomFastScrollView
	private CustomFastScrollView customFastScrollView;
	// Linearlayout
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	// Listview
	private ListView listviewList;
	// GestrueDetector
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	// Button
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private Button buttonNext;
	private Button buttonNextYear;
	private Button buttonRetrieve;
	private Button buttonSetting;
	private Button buttonExit;
	private Button buttonChnage1;
	private Button buttonChnage2;
	// TextView
	private TextView textviewDate;
	// GridView
	private GridView gridviewGrid;
	// Thread
	private CustThread custThread;
	private RetrieveThread retrieveThread;

	/**
	 * Starts the customer-list request behind the progress dialog; on success it hands off through
	 * message 2 to adapterThread, which loads array2Cust.
	 */
	private class CustThread extends Thread {

		private Handler mHandler;

		public CustThread(Handler handler) {
			mHandler = handler;
		}

		/**
		 * After the request, bThreadCancel tells whether the user pressed Cancel meanwhile; if so
		 * the result is dropped and the flags are put back to the condition screen instead of
		 * moving on.
		 */
		public void run() {
			try {
				// Array Data Clear
				array2Cust = null;
				// HttpPost
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper
						.getMISBUSE()));
				// Only sends the request; the array itself is read later in adapterThread with
				// getDataAsArray.
				retrieveClass.sendRequest(postParameters, retrieveCustSite,
						"POST");
				// Progress Dialog Dismiss
				dismissDialog(DIALOG_PROGRESS);
				// Thread 또는 Progress Dialog 가 취소 되었을 경우
				if (bThreadCancel) {
					// 거래처 조회
					array2Cust = null;
					// Thread Flag 초기화
					bThreadCancel = false;
					// ListView Search 위치로 설정
					bRetrieve = true;
					// Clearing bThreadCancel here lets searchCust and retrieve start new work
					// again; until then they refuse with a toast.
					bCust = false;
				} else {
					// Progress Dialog 가 실행 되었을 경우
					mHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// Progress Dialog Dismiss
				if (!bThreadCancel) {
					// When the failure was not a cancel, the progress dialog is still open, so it
					// is closed here before the error alert is queued.
					dismissDialog(DIALOG_PROGRESS);
					// 거래처 조회
					array2Cust = null;
					// Thread Flag 초기화
					bThreadCancel = false;
					// ListView Search 위치로 설정
					bRetrieve = true;
					bCust = false;
					// Error Message 호출
					sendErrorDialog("PeShippingNotShip1 (Class) CustThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					// 취소된 작업의 Thread Flag 초기화
					array2Cust = null;
					// A cancel has already closed the progress dialog and shown its toast, so this
					// branch only resets the state and shows no error.
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}
			}
		}
	}

	/**
	 * The same flow as CustThread but for the main query; the parameters are read from the fields
	 * at run time, so the customer and dates chosen before retrieve() are the ones sent.
	 */
	private class RetrieveThread extends Thread {

		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		/**
		 * On success, message 2 runs adapterThread, which checks bMain and sends the same four
		 * parameters again to read array2Retrieve.
		 */
		public void run() {
			try {
				// Array Data Clear
				array2Retrieve = null;
				// HttpPost
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust",
						retrieveCustCode));
				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper
						.getMISBUSE()));
				// Only the request is sent here; the rows are read afterwards in adapterThread.
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				// Progress Dialog Dismiss
				dismissDialog(DIALOG_PROGRESS);
				// Thread 또는 Progress Dialog 가 취소 되었을 경우
				if (bThreadCancel) {
					// Array Data Clear
					array2Retrieve = null;
					// Thread Flag 초기화
					bThreadCancel = false;
					// 조회 화면 위치로 설정
					bRetrieve = true;
					// Clearing bMain here makes adapterThread's branches skip if a later message 2
					// arrives, and the back key then treats the screen as the condition list.
					bMain = false;
				} else {
					// Progress Dialog 가 실행 되었을 경우
					mHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// Progress Dialog Dismiss
				if (!bThreadCancel) {
					// Closes the still-open progress dialog before the error text goes to the
					// handler as message 0.
					dismissDialog(DIALOG_PROGRESS);
					// Array Data Clear
					array2Retrieve = null;
					// Thread Flag 초기화
					bThreadCancel = false;
					// 조회 화면 위치로 설정
					bRetrieve = true;
					bMain = false;
					// Error Message 호출
					sendErrorDialog("PeShippingNotShip1 (Class) RetrieveThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					// 취소된 작업의 Thread Flag 초기화
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}

	/**
	 * Order matters: the views must be found before listeners and adapters use them, and
	 * mCalendarAdapter must exist before its date seeds both query dates; viewRetrieve runs last
	 * to show the condition screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_shipping_not_ship1);
		findViews();
		setListener();
		// TextSize
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.mintextsize));
		// The resource strings must parse as floats; a non-numeric value throws
		// NumberFormatException and stops the activity from starting.
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.maxtextsize));
		// System
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The toast object is kept and reused, with its text changed before each show.
		myToast = new MyToast(this);
		// GestureDetector
		listviewGestureDetector = new GestureDetector(
				new ListViewGestureDetector());
		// The detectors are fed by the touch listeners set in setListener, not attached to the
		// views themselves.
		gridviewGestureDetector = new GestureDetector(
				new GridViewGestureDetector());
		// Adapter
		searchAdapter = new SearchAdapter(this, listviewList);
		mCalendarAdapter = new CalendarAdapter(this);
		// The calendar adapter is bound to the grid once; the date screens only change its chosen
		// date and redraw.
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this,
				arrayColumnName);
		// Passed with the column names to the summary adapter; the indexes run from 9 up to the
		// last name at 19.
		arraySumColumn = new int[] { 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
		adapterDynamicLayout = new AdapterDynamicLayout(
				this, arrayColumnName, arraySumColumn);
		// Unit caption passed to the detail adapter.
		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);
		// Date
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		// Start and end begin as the same day, so a query is valid before either date is changed.
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		// Site
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		// Both URLs come from resources, so the same activity code can point at other endpoints by
		// changing strings only.
		retrieveSite = getResources().getString(R.string.pe_shipping_not_ship1);
		// ListView 초기화
		viewRetrieve();
	}

	/**
	 * Every field looked up here is used later without a null check, so each id must exist in the
	 * pe_shipping_not_ship1 layout.
	 */
	private void findViews() {
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_shipping_not_ship1_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_shipping_not_ship1_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_shipping_not_ship1_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_shipping_not_ship1_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_shipping_not_ship1_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_shipping_not_ship1_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_shipping_not_ship1_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_shipping_not_ship1_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_shipping_not_ship1_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_shipping_not_ship1_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_shipping_not_ship1_button_retrieve);
		buttonSetting = (Button) findViewById(R.id.pe_shipping_not_ship1_button_setting);
		buttonExit = (Button) findViewById(R.id.pe_shipping_not_ship1_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_shipping_not_ship1_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_shipping_not_ship1_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_shipping_not_ship1_button_change_2);
	}

	/**
	 * One shared clickListener serves all buttons and branches on the view id.
	 */
	private void setListener() {
		// ListView
		listviewList.setOnTouchListener(listviewOnTouchListener);
		// Button
		buttonPreviousYear.setOnClickListener(clickListener);
		buttonPrevious.setOnClickListener(clickListener);
		buttonNext.setOnClickListener(clickListener);
		buttonNextYear.setOnClickListener(clickListener);
		// GridView
		gridviewGrid.setOnTouchListener(gridviewOnTouchListener);
		// Button
		buttonRetrieve.setOnClickListener(clickListener);
		buttonSetting.setOnClickListener(clickListener);
		buttonExit.setOnClickListener(clickListener);
		buttonChnage1.setOnClickListener(clickListener);
		buttonChnage2.setOnClickListener(clickListener);
	}

	/**
	 * Handles pinch zoom on the list first, then always passes the event to
	 * listviewGestureDetector, so tap, fling and zoom all work from one listener.
	 */
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// Masking with ACTION_MASK removes the pointer index, so second-finger down and up
			// events match the POINTER cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// Single Touch
			case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends zoom mode; a new pinch needs a new second-finger down.
			case MotionEvent.ACTION_UP:
				mode = NONE;
				break;
			// Multi Touch
			case MotionEvent.ACTION_POINTER_DOWN:
				// The spacing at pinch start is the reference for later moves.
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			// Multi Touch Pinch
			case MotionEvent.ACTION_MOVE:
				// Single-finger moves leave mode at NONE and fall through to the gesture detector
				// as normal scrolling.
				if (mode == ZOOM) {
					float newDist = spacing(event);
					// Only a change above 10 pixels resizes: with oldDist 100, a newDist of 115
					// calls bigText and oldDist becomes 115, while a newDist of 108 does nothing.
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
			// onFling, onScroll, onSingleTapUp
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	// 달력 좌우 스크롤로 월 이동
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		// Turns a horizontal drag on the calendar into a month change, using the start point saved
		// by onScroll and the lift point taken here.
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_UP is checked here; down and move go straight to the detector, where
			// onDown clears bIsScroll and onScroll sets it.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Without a scroll the lift is a tap, so the detector handles it, and
				// onSingleTapUp picks the day.
				if (!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				} else {
					// The lift point is taken from the ACTION_UP event itself.
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					float xDistance = Math.abs(pointFE1.x - pointFE2.x);
					float yDistance = Math.abs(pointFE1.y - pointFE2.y);
					// Drags of 50 pixels or less change nothing, and vertical distance is worked
					// out but never tested.
					if (xDistance > 50) {
						// A start x of 300 and end x of 200 is a 100-pixel leftward swipe, so the
						// calendar moves to the next month; a rightward swipe moves to the
						// previous month.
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
			// Scroll-ending ups also reach the detector, so its internal state stays in step.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * The calendar buttons move the shown month or year and refresh the header text from the
	 * adapter; the other buttons switch screens or start a query.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.pe_shipping_not_ship1_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_shipping_not_ship1_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_shipping_not_ship1_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_shipping_not_ship1_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_shipping_not_ship1_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.pe_shipping_not_ship1_button_setting) {
				retrieveSetting();
			} else if (v.getId() == R.id.pe_shipping_not_ship1_button_exit) {
				finish();
			} else if (v.getId() == R.id.pe_shipping_not_ship1_button_change_1) {
				// Opens the settings screen from the summary; retrieveSetting does not clear
				// bChange, so the back key knows to rebuild the summary afterwards.
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.pe_shipping_not_ship1_button_change_2) {
				// The list gets an empty adapter while the summary is rebuilt in workThread.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						PeShippingNotShip1.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				// Toggling bViewSum switches the argument of setViewData, and viewMainList
				// rebuilds through message 3 because bDetail is false on the summary screen.
				bViewSum = !bViewSum;
				viewMainList(listviewPosition);
			}
		}
	};

	// pinch 줌 / 아웃 비율 선정
	private float spacing(MotionEvent event) {
		// Distance between the first two pointers, so it is only valid while two fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Pythagorean length of the offset: a 30 by 40 pixel offset gives 50.
		return FloatMath.sqrt(x * x + y * y);
	}

	// Text 크게
	private void bigText() {
		// Grows the text of whichever adapter the current flag names, one step per call, while its
		// size is below MAX_TEXTSIZE.
		float textSize = 0f;
		// ListView 레코드 존재 여부
		int itemCount = listviewList.getCount();
		// An empty list ignores zoom, so no adapter is touched when nothing is shown.
		if (itemCount != 0) {
			// 거래처
			if (bCust) {
				// 거래처 TextSize 를 알아냄
				textSize = searchAdapter.getTextSize();
				// Max TextSize 와 비교
				if (textSize < MAX_TEXTSIZE) {
					searchAdapter.increaseTextSize();
				}
				// 요약 테이블
			} else if (bMain) {
				// 요약 테이블 TextSize 를 알아냄
				textSize = adapterDynamicLayout.getTextSize();
				// Max TextSize 와 비교
				if (textSize < MAX_TEXTSIZE) {
					adapterDynamicLayout.increaseTextSize();
				}
			} else if (bDetail) {
				// 상세 테이블 TextSize 를 알아냄
				textSize = adapterDetailView.getTextSize();
				// Max TextSize 와 비교
				if (textSize < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
			}

		}
	}

	// Text 작게
	private void smallText() {
		// Mirror of bigText: shrinks the current screen's adapter one step while its text is above
		// MIN_TEXTSIZE, and only when the list has rows.
		float textSize = 0f;
		// ListView 레코드 존재 여부
		int itemCount = listviewList.getCount();
		// ListView 레코드 존재시에만
		if (itemCount != 0) {
			// 거래처
			if (bCust) {
				// 거래처 TextSize 를 알아냄
				textSize = searchAdapter.getTextSize();

				// Min TextSize 와 비교
				if (textSize > MIN_TEXTSIZE) {
					searchAdapter.decreasTextSize();
				}
				// 요약 테이블
			} else if (bMain) {
				// 요약 테이블 TextSize 를 알아냄
				textSize = adapterDynamicLayout.getTextSize();
				// Min TextSize 와 비교
				if (textSize > MIN_TEXTSIZE) {
					adapterDynamicLayout.decreasTextSize();
				}
			} else if (bDetail) {
				// 상세 테이블 TextSize 를 알아냄
				textSize = adapterDetailView.getTextSize();
				// Min TextSize 와 비교
				if (textSize > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}

	// Dialog
	@Override
	protected Dialog onCreateDialog(int id) {
		// Called once per id by the managed-dialog system; any other id returns null.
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

	// Alert Dialog
	private Dialog createAlertDialog() {
		// The message given here is only the first one; prepareAlertDialog resets it from
		// dialogAlertMessage on each show.
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});
		MyAlertDialog ad = builder.create();
		// Not cancelable, so the alert is only closed with its button.
		ad.setCancelable(false);
		return ad;
	}

	// Progress Dialog
	private Dialog createProgressDialog() {
		// Progress dialog for the network request; its Cancel button is the only way to stop the
		// wait.
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				// This only raises the flag; the thread keeps running until its request returns
				// and then checks the flag to drop its result.
				bThreadCancel = true;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});
		MyProgressDialog ad = builder.create();
		// Back cannot close it, so Cancel is the only route to the cancel path.
		ad.setCancelable(false);
		return ad;
	}

	// Transparent Dialog
	private Dialog createTransparent() {
		// Non-cancelable loading overlay shown while adapters are filled; it is closed by message
		// 4 or by adapterThread when the server reports an error.
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout ll = new LinearLayout(this);
		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams llParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(llParams);
		
		ProgressBar pb = new ProgressBar(this);
		pb.setIndeterminate(true);
		// Indeterminate spinner with a custom drawable; it shows no progress value.
		pb.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.my_progress));
		pb.setMax(10000);
		ViewGroup.LayoutParams pbParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pb.setLayoutParams(pbParams);
		ll.addView(pb);
		
		TextView tv = new TextView(this);
		ViewGroup.LayoutParams tvParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(tvParams);
		tv.setTextColor(Color.RED);
		tv.setTextSize(20f);
		tv.setText("로딩중...");
		ll.addView(tv);
		
		ViewGroup.LayoutParams llParams1 = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The whole vertical layout, spinner above text, becomes the dialog's content.
		dialog.addContentView(ll, llParams1);
		return dialog;
	}

	// Prepare Dialog
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The message fields must be set before showDialog, because the cached dialog picks up the
		// new text only here.
		switch (id) {
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;
		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
			break;
		}
	}

	// Prepare Alert Dialog
	private void prepareAlertDialog(Dialog d) {
		// The cast relies on DIALOG_ALERT being built by createAlertDialog.
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}

	// Prepare Progress Dialog
	private void prepareProgressDialog(Dialog d) {
		// The cast relies on DIALOG_PROGRESS being built by createProgressDialog.
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}

	// Handler 를 통해 Alert Dialog 표시
	private void sendErrorDialog(String message) {
		// Background threads call this to show an alert; the handler reads msg.obj.toString() on
		// the UI thread.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	// Handler 를 통해 Toast 표시
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		// what 1 makes the handler show a toast instead of an alert.
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	// RetrieveAdapter
	private void viewRetrieve() {
		// Condition screen: shows the list with the buttons bar, rebuilds the three rows from the
		// current fields and resets every screen flag, including bChange.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		// ArrayList
		setArrayListRetrieve();
		// Adapter
		retrieveAdapter.setItem(arTitle, arItem);
		// Setting the adapter again redraws the rows with any new customer or dates.
		listviewList.setAdapter(retrieveAdapter);
		// Flag
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bCust = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * The row order fixes the tap mapping in setRetrieve: 0 is the customer, 1 the start date and
	 * 2 the end date.
	 */
	private void setArrayListRetrieve() {
		// Clear
		arTitle.clear();
		arItem.clear();
		// Title
		arTitle.add("거래처");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		// Item
		arItem.add(retrieveCustName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}

	// Item Click
	private void setRetrieve(int position) {
		// Positions other than 0 to 2 do nothing.
		switch (position) {
		// 거래처
		case 0:
			searchCust();
			break;
		case 1:
			startDateClick();
			break;
		case 2:
			endDateClick();
			break;
		}

	}

	/**
	 * Loads the customer list once and reuses it: a null array starts CustThread, while a loaded
	 * one only rebuilds the search adapter through message 3.
	 */
	private void searchCust() {
		// A cancel still in progress blocks new work, so its late result cannot mix with a new
		// request.
		if (bThreadCancel) {
			// Toast 메세지 호출
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		} else {
			// Flag
			bRetrieve = false;
			// The flags are switched before the thread starts because adapterThread and workThread
			// branch on bCust.
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bCust = true;
			bStartDate = false;
			bEndDate = false;
			// 거래처 Array 가 생성되지 않았을 경우
			if (array2Cust == null) {
				// Dialog Message
				dialogProgressMessage = "잠시만기다리세요.";
				// dialogProgressMessage is set first so onPrepareDialog shows this text.
				showDialog(DIALOG_PROGRESS);
				// A new thread object is made each time, since a finished Thread cannot be started
				// again.
				custThread = new CustThread(threadHandler);
				custThread.start();
			} else {
				// 거래처 Arrray 가 생성되었을 경우
				showDialog(DIALOG_TRANSPARENT);
				// 거래처 검색
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	/**
	 * Shows the calendar for the start date; onSingleTapUp then writes retrieveStartDate because
	 * bStartDate is set.
	 */
	private void startDateClick() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		// GridView
		mCalendarAdapter.setChooseDate(retrieveStartDate);
		// Redraws the grid so it opens on the month of the stored date.
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		// Flag
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bCust = false;
		bStartDate = true;
		bEndDate = false;
	}

	/**
	 * Same as startDateClick for the end date, so taps update retrieveEndDate.
	 */
	private void endDateClick() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		// GridView
		mCalendarAdapter.setChooseDate(retrieveEndDate);
		// Redraws the grid at the stored end date's month.
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		// Flag
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bCust = false;
		bStartDate = false;
		bEndDate = true;
	}

	// RetrieveSettingAdapter
	private void retrieveSetting() {
		// Column settings screen; the buttons bar is hidden, so the back key is the way out, and
		// it checks that at least one column is chosen.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		// Adapter
		listviewList.setAdapter(retrieveSettingAdapter);
		// Flag
		bRetrieve = false;
		// bChange is left as it is here.
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
		bCust = false;
		bStartDate = false;
		bEndDate = false;
	}

	// 조회
	private void retrieve() {
		// 선택된 조회 항목 번호 설정
		setRetrieveColumn();
		// 조회항목 선택 여부
		boolean select = isSelect();

		// The toast is shown directly because retrieve runs on the UI thread from a button click.
		if (!select) {
			// 조회 항목이 선택이 되어있지 않을 경우
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else if (bThreadCancel) {
			// Thread 취소가 된 상태 일 경우
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
		} else {
			// Flag
			bRetrieve = false;
			// bMain is set before the thread starts, because adapterThread's bMain branch loads
			// the summary rows.
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bCust = false;
			bStartDate = false;
			bEndDate = false;
			// Dialog Message
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			// The longer message warns about the wait; Cancel on this dialog leads to the cancel
			// path in RetrieveThread.
			showDialog(DIALOG_PROGRESS);
			// A fresh thread each query, because a Thread can run only once.
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();

		}
	}

	// 선택된 조회 항목 번호 설정
	private void setRetrieveColumn() {
		// Copies the current choices from the settings adapter into the fields that workThread
		// reads.
		retrieveColumn = null;
		retrieveOrder = null;
		// getOrderArray gives the chosen column indexes and getOrder the matching order values, as
		// a pair.
		retrieveColumn = retrieveSettingAdapter.getOrderArray();
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}

	// 조회항목 선택 여부
	private boolean isSelect() {
		// 선택된 갯수가 하나 이상인지
		return retrieveSettingAdapter.getSelectItem() >= 1 ? true : false;
	}

	// MainList
	private void viewMainList(int selectPosition) {
		// From detail it only swaps the cached summary adapter back; from any other screen it
		// rebuilds the summary in workThread behind the loading dialog.
		if(bDetail){
			listviewList.setAdapter(adapterDynamicLayout);
			// Scrolls back to the row that was opened, so the user returns to the same place.
			listviewList.setSelection(listviewPosition);
			// Layout
			customFastScrollView.setVisibility(View.VISIBLE);
			linearLayout1.setVisibility(View.GONE);
			gridviewGrid.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.VISIBLE);
			// Flag
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bCust = false;
			bStartDate = false;
			bEndDate = false;
		}else{
			// Show Transparent Dialog
			showDialog(DIALOG_TRANSPARENT);
			// Flag
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bCust = false;
			bStartDate = false;
			bEndDate = false;
			// Message 3 runs workThread, which uses bMain and bViewSum to rebuild, and then
			// message 4 shows the result.
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Shows one summary row as a detail list, picking the column-name set by the row's view type.
	 */
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		// The detail values come from the summary adapter, so this must run while it still holds
		// the current rows.
		String[] array = adapterDynamicLayout.getDetailArray(position);
		// View Type 에 따라 칼럼명 선택
		int type = adapterDynamicLayout.getItemViewType(position);
		// View types 0 and 1 get all 20 column names; other types get the 11 figure names from
		// arrayDetailColumnName.
		if ((type == 0) || (type == 1)) {
			adapterDetailView.setItem(arrayColumnName, array);
			
		} else {
			adapterDetailView.setItem(arrayDetailColumnName,
					array);

		}
		// The detail adapter takes over the list; a tap at position 0 goes back to the summary.
		listviewList.setAdapter(adapterDetailView);
		// Flag
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;
		bCust = false;
		bStartDate = false;
		bEndDate = false;
	}

	// 돌아가기 버튼
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks up one level: the condition screen closes the activity, settings return to
		// where they were opened from, detail returns to the summary, and the other screens return
		// to the condition list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the condition screen finishes the activity.
			if (bRetrieve) {
				// 조회화면에서 돌아가기를 누르면 Activity 닫기
				finish();
			} else if (bRetrieveSetting || bChange) {
				// Leaving settings refreshes the chosen columns, so the summary or the next query
				// uses them.
				setRetrieveColumn();
				boolean select = isSelect();
				if (!select) {
					// 최소한 하나이상은 선택해야함
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					// bChange means the settings were opened from the summary, so the summary is
					// rebuilt with the new columns.
					if (bChange) {
						viewMainList(listviewPosition);
					} else {
						viewRetrieve();

					}
				}
			} else if(bDetail){
				// 수주번호 메인리스트로 복귀
				viewMainList(listviewPosition);
			}else {
				// 조회항목 설정으로 복귀
				viewRetrieve();
			}
		}
		// Returns false for every key, Back included.
		return false;
	}

	/**
	 * Handles taps on the shared list; what a tap means depends on the current screen flag.
	 */
	private class ListViewGestureDetector extends
			GestureDetector.SimpleOnGestureListener {

		/**
		 * Finds the tapped row with pointToPosition, hides the keyboard and dispatches by screen
		 * flag; taps outside any row do nothing.
		 */
		public boolean onSingleTapUp(MotionEvent e) {
			// ListView 의 해당위치의 Position 을 알아냄
			int pos = listviewList.pointToPosition((int) e.getX(),
					(int) e.getY());
			// 선택이 된상태일 때
			if (pos != AdapterView.INVALID_POSITION) {
				// 키보드 감추기
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(),
						0);
				// 거래처
				if (bCust) {
					// 선택한 Position 에 해당하는 View Type
					// 2 가 아닐 경우 char 를 포함한 = Index 가 없는경우
					if (searchAdapter.getItemViewType(pos) != 2) {
						// 거래처 Search List 의 특수문자 및 아무런 반응도 없음
					} else {
						// Only view type 2 rows in the customer search are selectable; the text
						// has a one-character prefix that is cut off before matching.
						String str = "";
						// 선택한 텍스트
						str = searchAdapter.getItem(pos);
						// = 제거
						str = str.substring(1, str.length());

						// 선택한 항목이 전체가 아닐경우
						if (!str.equals("전체")) {
							// Searches column 1 of array2Cust by name; if nothing matches, the
							// earlier code and name stay as they were.
							for (int i = 0; i < array2Cust.length; i++) {
								// 선택한 단어가 거래처 배열 [i][1] 과 같을 경우
								if (str.equals(array2Cust[i][1])) {
									// The code in column 0 becomes the query parameter, and the
									// name becomes the text on the condition screen.
									retrieveCustCode = array2Cust[i][0];
									retrieveCustName = array2Cust[i][1];
									break;
								}
							}
							// 선택한 항목이 전체일 경우
						} else {
							// The "전체" entry clears the code, which means all customers.
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
						}
						// ListView 초기화면
						viewRetrieve();
					}
				} else if (bRetrieve) {
					// 조회항목 선택
					setRetrieve(pos);
				} else if (bRetrieveSetting) {
					// Rows of view type 2 on the settings list cannot be toggled.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					// 이전에 선택된 조회 항목 갯수
					int selectItem = retrieveSettingAdapter.getSelectItem();
					// 클릭한 아이템의 상태
					boolean check = retrieveSettingAdapter.getItemState(pos);
					// 클릭한 항목에 해당하는 칼럼명을 설정
					int columnPos = pos - 1;
					// List position minus one gives the column index, so settings row 1 is
					// arrayColumnName[0]; row 0 must never reach this line, or the index is -1.
					String columnName = arrayColumnName[columnPos];
					// 수량,중량,금액,단량,단가 항목인지
					boolean isNumber = false;
					// A column counts as numeric if its name contains any of the five listed
					// words; this covers every name from index 9 onward.
					if (columnName.indexOf("수량") != -1
							|| columnName.indexOf("중량") != -1
							|| columnName.indexOf("금액") != -1
							|| columnName.indexOf("단량") != -1
							|| columnName.indexOf("단가") != -1) {
						isNumber = true;
					}
					// 이전에 선택된 항목이 없을 때 첫 번째 항목은 숫자 항목일 수 없다.
					if (selectItem == 0 && isNumber) {
						// With nothing chosen yet, a numeric column cannot be the first pick; this
						// keeps retrieveOrder[0], which becomes the sections, on a text column.
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
						// 이전에 선택된 항목이 10개 이상일때
					} else if (selectItem >= 10 && check == false) {
						// At 10 chosen, adding an unchecked column is refused, but a checked one
						// can still be cleared, because check is true for it.
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						// 선택한 항목을 반전 시킨다.
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				} else if (bMain) {
					// 조회 결과 요약 리스트
					listviewPosition = pos;
					// The position is saved before leaving so the summary can scroll back to this
					// row.
					viewDetailList(pos);
				} else if (bDetail) {
					// Position 0 of the detail list goes back to the summary.
					if(pos == 0){
						viewMainList(listviewPosition);
					}else{
						// Other rows call setViewText and reload the same summary row's values
						// with the column-name set chosen by view type.
						adapterDetailView.setViewText();
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						// View Type 에 따라 칼럼명 선택
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						if ((type == 0) || (type == 1)) {
							adapterDetailView.setItem(arrayColumnName, array);
							
						} else {
							adapterDetailView.setItem(arrayDetailColumnName,
									array);
						}
					}
				}
			}
			return false;
		}

		/**
		 * A fling over the customer search only hides the keyboard; it returns false, so normal
		 * list scrolling goes on.
		 */
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// 거래처 검색리스트의 레코드가 있을 경우
			if (searchAdapter.getCount() > 0) {
				// The count check reads searchAdapter even on other screens, but only bCust leads
				// to any action.
				if (bCust) {
					// 거래처를 검색중일 경우 키보드를 감춘다.
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				}
			}
			return false;
		}
	}

	// 조회 날짜를 설정하는 GestureDetector
	private class GridViewGestureDetector extends
			GestureDetector.SimpleOnGestureListener {
		/**
		 * Each new touch clears the scroll mark, so the ACTION_UP check in gridviewOnTouchListener
		 * tells a tap from a drag.
		 */
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;
			return false;
		}

		/**
		 * Turns a tapped calendar cell into a date string and stores it as the start or end date
		 * if the range stays in order, then returns to the condition screen.
		 */
		public boolean onSingleTapUp(MotionEvent e) {
			String yearMonth = "";
			String day = "";
			// 클릭한 일자
			int clickDate = 0;
			// Taps that miss every cell give INVALID_POSITION and are ignored.
			int position = gridviewGrid.pointToPosition((int) e.getX(),
					(int) e.getY());
			if (position != AdapterView.INVALID_POSITION) {
				String selectItem = mCalendarAdapter.getItem(position);

				// Each cell string is one leading character followed by the day number.
				String token = selectItem.substring(0, 1);
				String start = selectItem.substring(1);
				// Only cells whose leading character is 3, 4, 5 or 7 can be picked; any other cell
				// returns with no change.
				if (token.equals("3") || token.equals("4") || token.equals("5") || token.equals("7")) {
					yearMonth = mCalendarAdapter.getYearMonth();
					day = start;
					// 한 자리 일자는 0 을 붙임
					if (day.length() == 1) {
						// Single-digit days get a leading zero, so day 7 adds "07" and every date
						// has the same length for the integer comparison.
						yearMonth += "0" + day;
					} else {
						yearMonth += day;
					}
				} else {
					// Any other leading character returns here, leaving the dates untouched.
					return false;
				}
				// int Parsing
				clickDate = Integer.valueOf(yearMonth);
				// The stored dates are parsed as integers on every tap; a non-numeric value would
				// throw NumberFormatException.
				int startDate = Integer.valueOf(retrieveStartDate);
				int endDate = Integer.valueOf(retrieveEndDate);
				// Equal dates are allowed: the start may equal the end, and a start after the end
				// is refused.
				if (bStartDate) {
					// 시작기간 일자가 종료일자 보다 클 경우
					if (clickDate > endDate) {
						myToast.setText("시작일자가 종료일자 보다 큽니다.");
						myToast.show();
						return false;
					} else {
						// 시작기간이 종료기간 보다 작거나 같을 때 정상
						retrieveStartDate = yearMonth;
					}
				} else if (bEndDate) {
					// 종료기간이 시작기간 보다 작을 경우
					if (clickDate < startDate) {
						myToast.setText("종료일자가 시작일자 보다 작습니다.");
						myToast.show();
						return false;
					} else {
						// 종료기간이 시작기간 보다 크거나 같을 때 정상
						retrieveEndDate = yearMonth;
					}
				}
				// ListView 아답터 초기화
				viewRetrieve();
			}
			return false;
		}

		/**
		 * Records the gesture's first down point and marks the touch as a drag for the ACTION_UP
		 * check.
		 */
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}

	// MainThread
	private Handler threadHandler = new Handler() {
		// Runs on the thread that built the activity, the UI thread, so background threads send
		// these codes instead of touching views themselves.
		public void handleMessage(Message msg) {
			// Alert Dialog
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
				// Toast 메세지
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
				// 데이터 호출 쓰레드
			} else if (msg.what == 2) {
				// Code 2 comes from the request threads after the progress dialog closes; the
				// loading overlay stays up until code 4.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
				// 작업 쓰레드
			} else if (msg.what == 3) {
				// Code 3 fills the adapters off the UI thread, then workThread sends code 4.
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// 거래처
				if (bCust) {
					// Layout
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					// custom fast scroller
					Drawable overlay = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					// The search screen uses a wider letter overlay (200 by 150, text size 60)
					// than the summary (400 by 150, size 25).
					overlay.setAlpha(200);
					customFastScrollView.setOverlayDrawable(overlay, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60f);
					// Adapter
					listviewList.setAdapter(searchAdapter);
					// Main List
				} else if (bMain) {
					// Layout
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					// custom fast scroller
					Drawable overlay = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					overlay.setAlpha(200);
					// The summary gets a wider overlay with smaller text, then its adapter and the
					// saved scroll position.
					customFastScrollView.setOverlayDrawable(overlay, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25f);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				// Code 4 ends every load, so the overlay is closed here after the adapter is set.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	/**
	 * Loads the rows after the request thread succeeds, then sends message 3, or on a server error
	 * closes the overlay and returns the flags to the condition screen.
	 */
	private class adapterThread extends Thread {
		/**
		 * The bCust and bMain flags set by searchCust or retrieve decide which data is loaded.
		 */
		public void run() {
			// 거래처 검색
			if (bCust) {
				// 거래처 Update
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper
						.getMISBUSE()));
				// The customer request is sent once more here, and then getDataAsArray sends it
				// again to get the rows.
				retrieveClass.sendRequest(postParameters, retrieveCustSite,
						"POST");
				// The reply is split into a 2D array with the two delimiter strings; rows use
				// column 0 as the code and column 1 as the name.
				array2Cust = retrieveClass.getDataAsArray(postParameters,
						retrieveCustSite, "POST", "@!", "#@!");

				// A first cell of "error" means failure, with the message in the second cell.
				if (array2Cust[0][0].equals("error")) {
					// Transparent Dialog Dismiss
					dismissDialog(DIALOG_TRANSPARENT);
					// Alert Dialog Show
					sendErrorDialog(array2Cust[0][1]);
					// 거래처
					array2Cust = null;
					// 거래처 update flag 초기화
					bRetrieve = true;
					bCust = false;
				} else {
					// 거래처 검색 쓰레드 실행
					threadHandler.sendEmptyMessage(3);
				}
				// Main List 배열 호출

			} else if (bMain) {
				// The same four parameters RetrieveThread sent, read again from the fields.
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust",
						retrieveCustCode));
				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper
						.getMISBUSE()));
				// Split with the same delimiters as the customer list.
				array2Retrieve = retrieveClass.getDataAsArray(postParameters,
						retrieveSite, "POST", "@!", "#@!");
				// On error the overlay is closed here, since code 4 will not be sent.
				if (array2Retrieve[0][0].equals("error")) {
					// Transparent Dialog Dismiss
					dismissDialog(DIALOG_TRANSPARENT);
					// Alert Dialog Show
					sendErrorDialog(array2Retrieve[0][1]);
					// 조회 결과
					array2Retrieve = null;
					// 조회 flag 초기화
					bRetrieve = true;
					bMain = false;
				} else {
					// A new result starts at the top of the summary.
					listviewPosition = 0;
					// Main List 쓰레드 실행
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	/**
	 * Fills the current screen's adapter from the loaded arrays, then sends code 4 so the UI
	 * thread shows it.
	 */
	private class workThread extends Thread {
		/**
		 * It can run with neither flag set, such as after a cancel; it then only sends code 4,
		 * which just closes the overlay.
		 */
		public void run() {
			// 거래처 검색
			if (bCust) {
				// setItem with an empty filter lists every customer.
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
				// 요약 리스트
			} else if (bMain) {
				// The data, the shown columns and the sort order go in before setViewData, which
				// lays out the rows.
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				// retrieveColumn and retrieveOrder must be the pair from setRetrieveColumn;
				// bViewSum picks the setViewData mode.
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				// 화면 상태에 따라 setViewData 함수의 매개변수 변경
				adapterDynamicLayout.setViewData(bViewSum);
				// The first order entry sets the sections for the fast-scroll overlay; it needs at
				// least one chosen column, which retrieve checks.
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			// 쓰레드 종료
			threadHandler.sendEmptyMessage(4);
		}
	}

}
