/*
 * Runs a screen for querying order records from a server. The user picks Pummok, Cust, Jakmb and
 * Suyoja filters and a start and end date from a condition list, then presses retrieve to fetch
 * and show the matching rows. A set of boolean mode flags records which screen the shared ListView
 * is showing, and the touch, click and Back handlers branch on them. Each list is loaded in stages
 * that pass through threadHandler. A request thread posts message 2, which starts adapterThread to
 * fill a String[][] array; that posts message 3, which starts workThread to feed the array to an
 * adapter; that posts message 4, which shows the list on the UI thread. bThreadCancel, set by the
 * progress dialog's cancel button, is shared with the request threads, which check it once their
 * request returns.
 */
package tk.dranenex.pe;

import android.app.Activity;
import android.app.Dialog;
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

public class PeOrdersOrderView1 extends Activity {

	// Dialog ID
	private static final int DIALOG_ALERT = 0;
	/**
	 * Ids given to showDialog and dismissDialog: DIALOG_ALERT is the confirm-only message box,
	 * DIALOG_PROGRESS is the cancellable wait dialog, and DIALOG_TRANSPARENT is the loading
	 * overlay kept up from message 2 or 3 until message 4 sets the adapter.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	// LayoutParams WRAP_CONTENT
	private static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

	/********************************************************
	 * Controls 선언
	 ********************************************************/
	// CustomFastScrollView
	private CustomFastScrollView customFastScrollView;

	// ListView(항목 리스트)
	private ListView listviewList;

	// LinearLayout 1
	private LinearLayout linearLayout1;
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;

	// GridView
	private GridView gridviewGrid;

	// LinearLayout 2
	private LinearLayout linearLayout2;
	private Button buttonRetrieve;
	private Button buttonExit;

	// LinearLayout 3
	private LinearLayout linearLayout3;
	private Button buttonChnage1;
	private Button buttonChnage2;

	/********************************************************
	 * Fields 선언
	 ********************************************************/
	// 항목 스레드 어레이
	private String[][] array2Pummok = null;
	// 거래처 스레드 어레이
	private String[][] array2Cust = null;
	// 작목반 스레드 어레이
	private String[][] array2Jakmb = null;
	// 수요자 스레드 어레이
	private String[][] array2Suyoja = null;
	// 조회결과 스레드 어레이
	private String[][] array2Retrieve = null;
	// 조회항목
	private String retrievePummokName = "전체품목";
	/**
	 * Each filter is a name and code pair; an empty code goes with the default "all" name, and
	 * searchJakmb and searchSuyoja treat an empty code as having nothing to fetch by.
	 */
	private String retrievePummokCode = "";
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";
	private String retrieveJakmbName = "전체작목반";
	private String retrieveJakmbCode = "";
	private String retrieveSuyojaName = "전체수요자";
	private String retrieveSuyojaCode = "";
	/**
	 * Both dates start from the calendar's chosen date in onCreate and are later parsed with
	 * Integer.valueOf in the calendar tap handler, so they must stay digit-only strings built as
	 * year-month plus a two-digit day.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	// 거래처, 작목반 변경시 멤버변수
	private String previousCustCode = "";
	/**
	 * Holds the Cust and Jakmb codes of the last successful Jakmb and Suyoja fetches; the search
	 * methods compare them with the current codes to decide whether the cached list can be reused
	 * or must be fetched again.
	 */
	private String previousSuyojaCustCode = "";
	private String previousJakmbCode = "";
	// 조회 주소
	private String retrievePummokSite = "";
	/**
	 * Request addresses read from string resources in onCreate; they stay empty until then, so no
	 * fetch may start before onCreate finishes.
	 */
	private String retrieveCustSite = "";
	private String retrieveJakmbSite = "";
	private String retrieveSuyojaSite = "";
	/**
	 * Main query address, used by RetrieveThread and by the bMain branch of adapterThread.
	 */
	private String retrieveSite = "";
	// 조회된 결과값의 필드명
	private String[] arrayColumnName = { "수주번호", "순번", "거래처", "작목반", "수요자",
			"품목", "겹", "두께", "폭", "길이", "단위", "사업구분", "취소", "완료", "수량", "단량",
			"중량", "KG/단가", "수주단가", "수주금액", "영업팀명", "사원명", "비고" };
	// 조회된 결과값의 수량,단량,중량,금액 필드명
	private String[] arrayDetailColumnName = { "수량", "단량", "중량", "수주금액" };
	// 조회 필드 인덱스와 정렬순서
	private int[] retrieveColumn = null;
	/**
	 * Filled by setRetrieveColumn with one entry per column; workThread passes both to
	 * adapterDynamicLayout, and retrieveOrder[0] also decides the sections.
	 */
	private String[] retrieveOrder = null;
	// 플래그
	private boolean bPummok = false;
	private boolean bCust = false;
	private boolean bJakmb = false;
	private boolean bSuyoja = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	/**
	 * Set only by the change_1 button, so that Back from the column settings returns to the main
	 * result list instead of the condition list; retrieveSetting leaves it as it is.
	 */
	private boolean bChange = false;
	// Strings ArrayList for ListView (All Purpose)
	private ArrayList<String> arTitle = new ArrayList<String>();
	/**
	 * Parallel title and value lists for the condition screen, rebuilt by setArrayListRetrieve;
	 * their row order 0 to 5 is the order setRetrieve switches on.
	 */
	private ArrayList<String> arItem = new ArrayList<String>();
	// Dialog message
	private String dialogAlertMessage = "";
	/**
	 * Read both when a dialog is created and in onPrepareDialog, so a reused dialog instance
	 * always shows the text set just before showDialog.
	 */
	private String dialogProgressMessage = "";
	// HttpMethod
	private RetrieveClass retrieveClass = new RetrieveClass();
	// DataBase
	private DbHelper mHelper = new DbHelper(this);
	// TextSize Maximum and Minimum
	private Float MIN_TEXTSIZE = 0F;
	/**
	 * Bounds for the pinch text-size steps, parsed from string resources in onCreate; bigText and
	 * smallText stop stepping once the adapter's size reaches them.
	 */
	private Float MAX_TEXTSIZE = 0F;
	// ListView, GridView GestureDetector
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	// Adapters
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	// Threads
	private PummokThread pummokThread;
	private CustThread custThread;
	private JakmbThread jakmbThread;
	private SuyojaThread suyojaThread;
	private RetrieveThread retrieveThread;
	// InputMethodManager
	private InputMethodManager imm;
	// MyToast
	private MyToast myToast;
	// oldDist 는 처음손가락 2개 사이의 거리, newDist 는 움직였을때의 거리값 저장
	private float oldDist = 1f;
	// 핀치 줌 상태
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	/**
	 * Pinch state: ZOOM from a second finger going down until any finger lifts; only ACTION_MOVE
	 * in ZOOM mode changes the text size.
	 */
	private int mode = NONE;
	// View Left, Right move event
	private PointF pointFE1 = new PointF(); // 첫번째 MotionEvent
	private PointF pointFE2 = new PointF(); // 두번째 MotionEvent
	/**
	 * Cleared in onDown and set in onScroll of the grid detector, so on ACTION_UP it tells whether
	 * the finger was dragged rather than tapped.
	 */
	private boolean bIsScroll = false;
	// Thread Cancel
	private volatile boolean bThreadCancel = false;
	// ArraySumColumn
	private boolean bViewSum = true;
	/**
	 * Column indices that adapterDynamicLayout totals; set in onCreate.
	 */
	private int[] arraySumColumn = null;
	/**
	 * Row of the main list last tapped, used to reopen that row's detail and to restore the scroll
	 * position when going back; reset to 0 after each new query.
	 */
	private int listviewPosition = 0;

	// 드래그시 달력 이전달, 다음달 변경
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On lift, a drag of more than 50 pixels across the calendar turns the month: start x
			// 300 and end x 200 gives dx 100 and a leftward move, so the next month is shown.
			if (event.getAction() == MotionEvent.ACTION_UP) { // 손가락을 떼었을때
				// detector 에서 onScroll(), onFiling(), onSingleTapUP()처리함.
				// detector에 onTouch이벤트를 넘겨줌.
				if (bIsScroll == false) { // 스크롤 되지 않았을때는 detector 에만 넘김
					// Without a drag the event only goes to the detector, whose onSingleTapUp
					// picks the tapped day.
					return gridviewGestureDetector.onTouchEvent(event);
				} else {
					pointFE2.x = event.getX(); // 떼는 손가락 좌표
					pointFE2.y = event.getY();
					// pointFE1 holds the drag start recorded by onScroll, so this distance spans
					// the whole gesture, not just the last move step.
					float dx = Math.abs(pointFE1.x - pointFE2.x); // 터치
																	// 떬을때의
																	// 끝과 끝의 거리
					@SuppressWarnings("unused")
					float dy = Math.abs(pointFE1.y - pointFE2.y);

					// Only horizontal distance counts; a drag of 50 pixels or less does nothing
					// here.
					if (dx > 50) { // 움직인 좌표가 지정 좌표를 넘었다면
						if (pointFE1.x > pointFE2.x) { // 왼쪽으로 움직였다면
							// Next...
							mCalendarAdapter.setNextMonth();
							// 달력,년 월 변경사항 변경
							textviewDate.setText(mCalendarAdapter.getDate());
						} else if (pointFE1.x < pointFE2.x) { // 오른쪽으로 움직였다면
							// Previous...
							mCalendarAdapter.setPreviousMonth();
							// 달력,년 월 변경사항 변경
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				}
			}
			// Every other event, and a lifted drag, still reaches the detector so onDown and
			// onScroll keep bIsScroll and pointFE1 up to date.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	// 핀치 인 , 아웃시 ListView Text Size 조정 메소드
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Masking strips the pointer index bits, so a second finger going down matches
			// ACTION_POINTER_DOWN whatever its index.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// The distance between the first two fingers becomes the baseline that later moves
				// are compared with.
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					float newDist = spacing(event);
					// Steps the text only after the spread changes by more than 10 pixels, then
					// moves the baseline: from 100 to 115 the text grows one step and the baseline
					// becomes 115, and a further move to 120 does nothing.
					if (Math.abs(newDist - oldDist) > 10f) {
						if (newDist > oldDist) { // 벌린경우
							// Big Text
							bigText();
							// 기준값을 바꾸어 줌
							oldDist = newDist;
						} else if (newDist < oldDist) { // 모우는경우
							// Small Text
							smallText();
							// 기준값을 바꾸어 줌
							oldDist = newDist;
						}
					}
				}
				break;
			}
			// All events still go to the list detector, so taps and flings work whether or not a
			// pinch is in progress.
			return listviewGestureDetector.onTouchEvent(event);
		}

	};

	// Click Event
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// CalendarAdapter
			if (v.getId() == R.id.pe_orders_orderview1_button_previous_year) {
				// 이전년도 클릭시...
				mCalendarAdapter.setPreviousYear();
				// The four calendar buttons change the shown year or month in the adapter and then
				// copy its new label into textviewDate.
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_orders_orderview1_button_previous) {
				// 이전달 클릭시...
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_orders_orderview1_button_next) {
				// 이후달 클릭시...
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_orders_orderview1_button_next_year) {
				// 이후년도 클릭시...
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			// Retrieve
			else if (v.getId() == R.id.pe_orders_orderview1_button_retrieve) {
				// 조회 눌렸을 때...
				retrieve();
			} else if (v.getId() == R.id.pe_orders_orderview1_button_exit) {
				// Exit ends the activity from any screen.
				finish();
			} else if (v.getId() == R.id.pe_orders_orderview1_button_change_1) {
				// bChange is set before retrieveSetting because that method does not touch it, and
				// onKeyDown relies on it to return to the main list.
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.pe_orders_orderview1_button_change_2) {
				// Swaps in an empty adapter so the old rows are not shown while viewMainList
				// rebuilds the list in the background.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeOrdersOrderView1.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				// Toggles between the two views of the results; workThread passes bViewSum to
				// adapterDynamicLayout.setViewData on the rebuild.
				bViewSum = bViewSum ? false : true;
				// In main mode bDetail is false, so viewMainList takes its rebuild path through
				// message 3.
				viewMainList(listviewPosition);
			}
		}
	};

	// Spacing Left Right
	private float spacing(MotionEvent event) {
		// Euclidean distance between pointers 0 and 1; fingers at (0,0) and (30,40) give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// Text Big...
	private void bigText() {
		// Resizes the text of whichever adapter the current mode shows; an empty list changes
		// nothing, and each call moves at most one step while the size is below MAX_TEXTSIZE.
		int count = listviewList.getCount();
		if (count != 0) {
			// The four search modes share searchAdapter, so any of their flags selects it.
			if (bPummok == true || bCust == true || bJakmb == true || bSuyoja == true) {
				float textSize = searchAdapter.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					searchAdapter.increaseTextSize();
				}
			} else if (bMain == true) {
				float textSize = adapterDynamicLayout.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					adapterDynamicLayout.increaseTextSize();
				}
			} else if (bDetail == true) {
				float textSize = adapterDetailView.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}

	// Text Small...
	private void smallText() {
		// Mirror of bigText: one step down per call while the current adapter's size is above
		// MIN_TEXTSIZE.
		int count = listviewList.getCount();
		if (count != 0) {
			if (bPummok == true || bCust == true || bJakmb == true || bSuyoja == true) {
				float textSize = searchAdapter.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					searchAdapter.decreasTextSize();
				}
			} else if (bMain == true) {
				float textSize = adapterDynamicLayout.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					adapterDynamicLayout.decreasTextSize();
				}
			} else if (bDetail == true) {
				float textSize = adapterDetailView.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}

	// When Activity Create Method Call
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated before findViews, and findViews must run before setListener
		// and before the adapters that are handed listviewList.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_orders_orderview1);

		findViews();
		setListener();
		// The bounds are stored as strings in resources and parsed with Float.valueOf, which
		// throws if the resource is not a number.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.maxtextsize));
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		myToast = new MyToast(PeOrdersOrderView1.this);

		// 리스트뷰, 그리드뷰 제스쳐 디텍터 메소드 생성
		listviewGestureDetector = new GestureDetector(
				new ListViewGestureDetector());
		// Separate detectors keep list taps and calendar taps apart; each touch listener forwards
		// only to its own detector.
		gridviewGestureDetector = new GestureDetector(
				new GridViewGestureDetector());

		searchAdapter = new SearchAdapter(this, listviewList);
		mCalendarAdapter = new CalendarAdapter(this);

		// The calendar adapter is attached once here; later the calendar is only shown or hidden
		// and moved to another date.
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this,
				arrayColumnName);
		// Indices into arrayColumnName: 14, 15, 16 and 19 are the columns named in
		// arrayDetailColumnName, so these four columns are totalled.
		arraySumColumn = new int[] { 14, 15, 16, 19 };
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);

		// Start and end date both begin as the calendar's chosen date, giving a one-day range
		// until the user changes them.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrievePummokSite = getResources().getString(R.string.pe_pummok);
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveJakmbSite = getResources().getString(R.string.pe_jakmb);
		retrieveSuyojaSite = getResources().getString(R.string.pe_suyoja);
		retrieveSite = getResources().getString(R.string.pe_orders_order_view1);
		// The condition list is the first screen, with bRetrieve set so that Back from it closes
		// the activity.
		viewRetrieve();
	}

	// 화면의 모든 컨트롤을 선언하는 메소드
	private void findViews() {
		// CustomFastScrollView
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_orders_orderview1_custom_fast_scroll);
		// ListView
		listviewList = (ListView) findViewById(R.id.pe_orders_orderview1_listview_list);

		// LinearLayout 1
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_orders_orderview1_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_orders_orderview1_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_orders_orderview1_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_orders_orderview1_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_orders_orderview1_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_orders_orderview1_button_next_year);

		// CalendarView
		gridviewGrid = (GridView) findViewById(R.id.pe_orders_orderview1_gridview_grid);

		// LinearLayout 2
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_orders_orderview1_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_orders_orderview1_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_orders_orderview1_button_exit);

		// LinearLayout 3
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_orders_orderview1_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_orders_orderview1_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_orders_orderview1_button_change_2);
	}

	// 생성된 모든 컨트롤들의 Listener 들 선언하는 메소드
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

	// ****Dialog, Toast Method ****
	@Override
	protected Dialog onCreateDialog(int id) {
		// The framework calls this once per id and reuses the dialog on later showDialog calls;
		// unknown ids give null.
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
		default:
			dialog = null;
			break;
		}

		return dialog;
	}

	// AlertDialog
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		// This message is only used on first creation; prepareAlertDialog updates it on each later
		// show.
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});
		MyAlertDialog ad = builder.create();
		// Not cancelable, so only the confirm button, which dismisses DIALOG_ALERT by id, closes
		// it.
		ad.setCancelable(false);
		return ad;
	}

	// ProgressDialog
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				// The cancel flag does not stop the running request; the thread checks it after
				// its request returns, resets its flags instead of posting message 2, and clears
				// the flag. Until then the search and retrieve methods refuse to start a new
				// request.
				bThreadCancel = true;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});

		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	// TransParent
	private Dialog createTransparent() {
		// Built in code rather than from a layout: an indeterminate spinner with a fixed loading
		// label, centered in a not-cancelable dialog, so only dismissDialog(DIALOG_TRANSPARENT)
		// removes it.
		Dialog dialog = new Dialog(PeOrdersOrderView1.this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout layout = new LinearLayout(PeOrdersOrderView1.this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(WC, WC);
		layout.setLayoutParams(ll);

		ProgressBar progressBar = new ProgressBar(PeOrdersOrderView1.this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		ll = null;
		ll = new ViewGroup.LayoutParams(WC, WC);
		progressBar.setLayoutParams(ll);
		layout.addView(progressBar);

		TextView textView = new TextView(PeOrdersOrderView1.this);
		ll = null;
		ll = new ViewGroup.LayoutParams(WC, WC);
		textView.setLayoutParams(ll);
		textView.setTextColor(0xFFFF0000);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);

		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(WC, WC);
		dialog.addContentView(layout, param);

		return dialog;
	}

	// Prepare Dialog Box
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// DIALOG_TRANSPARENT needs no preparation because its text never changes.
		switch (id) {
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;
		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
			break;
		default:
			break;
		}
	}

	// Prepare AlertDialog
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}

	// Prepare ProgressDialog
	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}

	// 스레드에서 쓰레드 핸들러로 에러 메세지를 전달
	private void sendErrorDialog(String message) {
		/***** 스레드 핸들러 메세지 전달 *************************************/
		Message rMsg = Message.obtain();
		// Message codes of threadHandler: 0 shows the alert, 1 shows a toast, 2 starts
		// adapterThread, 3 starts workThread, 4 shows the loaded list; the text travels in obj as
		// a StringBuffer and is read back with toString.
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	// 스레드에서 쓰레드 핸들러로 토스트 메세지를 전달
	private void sendErrorToast(String message) {
		/***** 스레드 핸들러 메세지 전달 *************************************/
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	// Thread Handler
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// The message is stored before showDialog so that creation or onPrepareDialog
				// picks it up.
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				// Second stage after a request thread: the overlay stays up while adapterThread
				// loads the array, and it is taken down by message 4 or by adapterThread's error
				// branch.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread at = new adapterThread();
				at.start();
			} else if (msg.what == 3) {
				// Third stage: workThread hands the loaded array to the adapter for the current
				// mode.
				workThread wt = new workThread();
				wt.start();
			} else if (msg.what == 4) {
				// The four search modes set up the same screen: only the list visible, a 200 by
				// 150 overlay with 60-size text, and searchAdapter as the list's adapter.
				if (bPummok == true) {
					// CustomFastScrollView
					customFastScrollView.setVisibility(View.VISIBLE);

					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					// The drawable's alpha is set to 200 of 255 so the fast-scroll overlay is
					// partly see-through.
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
					listviewList.setAdapter(searchAdapter);
				} else if (bCust == true) {
					// CustomFastScrollView
					customFastScrollView.setVisibility(View.VISIBLE);

					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
					listviewList.setAdapter(searchAdapter);
				} else if (bJakmb == true) {
					// CustomFastScrollView
					customFastScrollView.setVisibility(View.VISIBLE);

					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
					listviewList.setAdapter(searchAdapter);
				} else if (bSuyoja == true) {
					// CustomFastScrollView
					customFastScrollView.setVisibility(View.VISIBLE);

					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
					listviewList.setAdapter(searchAdapter);
				} else if (bMain == true) {
					// CustomFastScrollView
					customFastScrollView.setVisibility(View.VISIBLE);

					// The main result list also shows the change buttons, uses a wider 400 by 150
					// overlay with smaller text, and scrolls back to the last tapped row.
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				// Ends the load that showed the overlay in message 2, a search method or
				// viewMainList.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		};

	};

	// 스레드 정의부分
	// 품목 가져오는 스레드
	private class PummokThread extends Thread {
		private Handler mHandler;

		public PummokThread(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {
			// First stage of the Pummok load: a POST to retrievePummokSite, after which the wait
			// dialog is closed and, unless the user cancelled meanwhile, message 2 starts the
			// array load.
			try {
				array2Pummok = null;
				retrieveClass.sendRequest(retrievePummokSite, "POST");
				dismissDialog(DIALOG_PROGRESS);

				// A cancel during the request drops the result and returns the flags to
				// condition-list mode with bThreadCancel cleared, so a new request may start.
				if (bThreadCancel == true) {
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				} else {
					// Empty message 2; adapterThread reads the mode flag to know which list to
					// load.
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// When the request throws after a cancel, the flags are reset quietly, without an
				// alert.
				if (bThreadCancel == false) {
					// An unexpected failure closes the wait dialog, resets the same state as a
					// cancel and reports the exception text through the alert dialog.
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
					sendErrorDialog("PeOrdersOrderView1 (Class) "
							+ "PummokThread (Inner Class) "
							+ "run (Method) " + "Error : " + e.toString());
				} else {
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				}
			}
		}
	}

	// 거래처 가져오는 스레드
	private class CustThread extends Thread {
		private Handler mHandler;

		public CustThread(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {
			// Same stages as PummokThread, with the value from mHelper.getMISBUSE() sent as the cd
			// parameter.
			try {
				array2Cust = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper
						.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				dismissDialog(DIALOG_PROGRESS);

				if (bThreadCancel == true) {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (bThreadCancel == false) {
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					sendErrorDialog("PeOrdersOrderView1 (Class) "
							+ "CustThread (Inner Class) "
							+ "run (Method) " + "Error : " + e.toString());
				} else {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}
			}
		}
	}

	// 작목반 가져오는 스레드
	private class JakmbThread extends Thread {
		private Handler mHandler;

		public JakmbThread(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {
			// Same stages as PummokThread; the request is narrowed by the current Cust code, so
			// searchJakmb only starts this thread when that code is not empty.
			try {
				array2Jakmb = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd",
						retrieveCustCode));
				retrieveClass.sendRequest(postParameters,
						retrieveJakmbSite, "POST");
				dismissDialog(DIALOG_PROGRESS);

				if (bThreadCancel == true) {
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (bThreadCancel == false) {
					dismissDialog(DIALOG_PROGRESS);
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
					sendErrorDialog("PeOrdersOrderView1 (Class) "
							+ "JakmbThread (Inner Class) "
							+ "run (Method) " + "Error : " + e.toString());
				} else {
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
				}
			}
		}
	}

	// 수요자 가져오는 스레드
	private class SuyojaThread extends Thread {
		private Handler mHandler;

		public SuyojaThread(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {
			// Same stages as PummokThread; the request carries both the Cust and the Jakmb code.
			try {
				array2Suyoja = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd",
						retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jakmb",
						retrieveJakmbCode));
				retrieveClass.sendRequest(postParameters,
						retrieveSuyojaSite, "POST");
				dismissDialog(DIALOG_PROGRESS);

				if (bThreadCancel == true) {
					array2Suyoja = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (bThreadCancel == false) {
					dismissDialog(DIALOG_PROGRESS);
					array2Suyoja = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;
					sendErrorDialog("PeOrdersOrderView1 (Class) "
							+ "SuyojaThread (Inner Class) "
							+ "run (Method) " + "Error : " + e.toString());
				} else {
					array2Suyoja = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;
				}
			}
		}
	}

	// 쿼리조회 스레드
	private class RetrieveThread extends Thread {
		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {
			// Same stages as the other request threads for the main query; the seven parameters
			// carry every filter code, both dates and the value from mHelper.getMISBUSE(), and an
			// empty code is sent as it is.
			try {
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust",
						retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jackmok",
						retrieveJakmbCode));
				postParameters.add(new BasicNameValuePair("customer",
						retrieveSuyojaCode));
				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse",
						mHelper.getMISBUSE()));
				postParameters.add(new BasicNameValuePair("pummok",
						retrievePummokCode));

				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);

				// On cancel bMain is cleared and bRetrieve set so that touch and Back handling act
				// as on the condition list.
				if (bThreadCancel == true) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (bThreadCancel == false) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeOrdersOrderView1 (Class) "
							+ "RetrieveThread (Inner Class) "
							+ "run (Method) " + "Error : " + e.toString());
				} else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}

	// 어댑터 생성전 데이터 호출하는 스레드
	private class adapterThread extends Thread {
		@Override
		public void run() {
			if (bPummok == true) {
				array2Pummok = retrieveClass.getDataAsArray(retrievePummokSite,
						"POST", "@!", "#@!");

				// 서버와 연결되어 값을 받음
				// array2Pummok[0][0] = "error" 라면 Exception
				// 이 발생하여 에러처리된 경우...
				// 그래서 Dialog Show...
				if (array2Pummok[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Pummok[0][1]);
					array2Pummok = null;
					// After an error the list array is dropped, so the next tap on that condition
					// fetches it again.
					bRetrieve = true;
					bPummok = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bCust == true) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper
						.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");

				array2Cust = retrieveClass.getDataAsArray(postParameters,
						retrieveCustSite, "POST", "@!", "#@!");

				// 서버와 연결되어 값을 받음
				// array2Cust[0][0] = "error" 라면 Exception
				// 이 발생하여 에러처리된 경우...
				// 그래서 Dialog Show...
				if (array2Cust[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bJakmb == true) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd",
						retrieveCustCode));
				retrieveClass.sendRequest(postParameters,
						retrieveJakmbSite, "POST");

				array2Jakmb = retrieveClass.getDataAsArray(postParameters,
						retrieveJakmbSite, "POST", "@!", "#@!");

				// 서버와 연결되어 값을 받음
				// array2Jakmb[0][0] = "error" 라면 Exception
				// 이 발생하여 에러처리된 경우...
				// 그래서 Dialog Show...
				if (array2Jakmb[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Jakmb[0][1]);
					array2Jakmb = null;
					bRetrieve = true;
					bJakmb = false;
				} else {
					// Records the Cust code only after a successful load, so searchJakmb can reuse
					// this list while the Cust code stays the same.
					previousCustCode = retrieveCustCode;
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bSuyoja == true) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd",
						retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jakmb",
						retrieveJakmbCode));

				array2Suyoja = retrieveClass.getDataAsArray(postParameters,
						retrieveSuyojaSite, "POST", "@!", "#@!");

				// 서버와 연결되어 값을 받음
				// array2Suyoja[0][0] = "error" 라면 Exception
				// 이 발생하여 에러처리된 경우...
				// 그래서 Dialog Show...
				if (array2Suyoja[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Suyoja[0][1]);
					array2Suyoja = null;
					bRetrieve = true;
					bSuyoja = false;
				} else {
					// Both keys are recorded after success; searchSuyoja refetches when either
					// differs from the current codes.
					previousSuyojaCustCode = retrieveCustCode;
					previousJakmbCode = retrieveJakmbCode;
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bMain == true) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust",
						retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jackmok",
						retrieveJakmbCode));
				postParameters.add(new BasicNameValuePair("customer",
						retrieveSuyojaCode));
				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse",
						mHelper.getMISBUSE()));
				postParameters.add(new BasicNameValuePair("pummok",
						retrievePummokCode));

				array2Retrieve = retrieveClass.getDataAsArray(postParameters,
						retrieveSite, "POST", "@!", "#@!");

				// 서버와 연결되어 값을 받음
				// array2Retrieve[0][0] = "error" 라면 Exception
				// 이 발생하여 에러처리된 경우...
				// 그래서 Dialog Show...
				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// New results always open scrolled to the top.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	// 어댑터 데이터 호출후, 테이블 만드는 부분을 스레드로 생성..
	private class workThread extends Thread {
		@Override
		public void run() {
			// Third stage, run off the UI thread: fills the current mode's adapter from its array,
			// then posts message 4 so the UI thread attaches the adapter.
			if (bPummok == true) {
				searchAdapter.setArray(array2Pummok);
				searchAdapter.setItem("", true);
			} else if (bCust == true) {
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			} else if (bJakmb == true) {
				searchAdapter.setArray(array2Jakmb);
				searchAdapter.setItem("", true);
			} else if (bSuyoja == true) {
				searchAdapter.setArray(array2Suyoja);
				searchAdapter.setItem("", true);
			} else if (bMain == true) {
				// The column indices and their sort orders come from setRetrieveColumn, which
				// retrieve calls before starting the query.
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				// 첫 번째 열의 정렬순서로 섹션을 만듬...
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			threadHandler.sendEmptyMessage(4);
		}
	}

	// GestureListener Class
	private class ListViewGestureDetector extends
			GestureDetector.SimpleOnGestureListener {
		// SingleTap(한번 탭한후 손가락을 떼었을때)
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Maps the tap point to a list row; taps between rows give INVALID_POSITION and are
			// ignored.
			int pos = listviewList.pointToPosition((int) e.getX(),
					(int) e.getY());
			if (pos != AdapterView.INVALID_POSITION) { // 해당 포지션을 클릭했을때...Event
														// Call
				// 키패드가 보여질 때...(검색기능때문에)
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(),
						0);
				// In the four search modes only rows of view type 2 are choices; the item text
				// minus its first character is matched against column 1 of the list array, and on
				// a match column 0 becomes the code.
				if (bPummok == true) {
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						// Drops the leading character the adapter stores ahead of the visible
						// text, so "X전체" becomes "전체", the "all" entry that clears the code.
						str = str.substring(1, str.length());
						int i = 0;
						if (str.equals("전체") == false) {
							// Takes the first row whose name matches; if none matches, the
							// previous code and name are kept.
							Loop1: for (i = 0; i < array2Pummok.length; i++) {
								if (str.equals(array2Pummok[i][1])) {
									retrievePummokCode = array2Pummok[i][0];
									retrievePummokName = array2Pummok[i][1];
									break Loop1;
								}
							}
						} else {
							retrievePummokCode = "";
							retrievePummokName = "전체품목";
						}
						// Returns to the condition list, which is rebuilt to show the new choice.
						viewRetrieve();
					}
				} else if (bCust == true) {
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						int i = 0;
						if (str.equals("전체") == false) {
							Loop1: for (i = 0; i < array2Cust.length; i++) {
								if (str.equals(array2Cust[i][1])) {
									retrieveCustCode = array2Cust[i][0];
									retrieveCustName = array2Cust[i][1];
									break Loop1;
								}
							}
						} else {
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
						}
						// A new Cust choice resets Jakmb and Suyoja to all, since those lists were
						// loaded for the previous Cust code.
						retrieveJakmbName = "전체작목반";
						retrieveJakmbCode = "";
						retrieveSuyojaName = "전체수요자";
						retrieveSuyojaCode = "";
						viewRetrieve();
					}
				} else if (bJakmb == true) {
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						int i = 0;
						if (str.equals("전체") == false) {
							Loop1: for (i = 0; i < array2Jakmb.length; i++) {
								if (str.equals(array2Jakmb[i][1])) {
									retrieveJakmbCode = array2Jakmb[i][0];
									retrieveJakmbName = array2Jakmb[i][1];
									break Loop1;
								}
							}
						} else {
							retrieveJakmbCode = "";
							retrieveJakmbName = "전체작목반";
						}
						// A new Jakmb choice resets Suyoja, whose list depends on the Jakmb code.
						retrieveSuyojaName = "전체수요자";
						retrieveSuyojaCode = "";
						viewRetrieve();
					}
				} else if (bSuyoja == true) {
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						int i = 0;
						if (str.equals("전체") == false) {
							Loop1: for (i = 0; i < array2Suyoja.length; i++) {
								if (str.equals(array2Suyoja[i][1])) {
									retrieveSuyojaCode = array2Suyoja[i][0];
									retrieveSuyojaName = array2Suyoja[i][1];
									break Loop1;
								}
							}
						} else {
							retrieveSuyojaCode = "";
							retrieveSuyojaName = "전체수요자";
						}
						viewRetrieve();
					}
				} else if (bRetrieve == true) {
					// On the condition list the tapped row number is the condition index handled
					// by setRetrieve.
					setRetrieve(pos);
				} else if (bRetrieveSetting == true) {
					// On the column settings list, rows of view type 2 are ignored, and row pos is
					// taken as column pos - 1 of arrayColumnName.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String columnName = arrayColumnName[pos - 1];
					boolean isNumber = false;
					// Columns whose names contain any of these words count as numeric.
					if (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1
							|| columnName.indexOf("금액") != -1 || columnName.indexOf("단량") != -1
							|| columnName.indexOf("단가") != -1) {
						isNumber = true;
					}

					// 첫 번째 항목 Click Check
					if (selectItem == 0 && isNumber == true) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					}
					// 열의갯수가 10개 이상 넘지않도록 하기위한 Check ...
					else if (selectItem >= 10 && check == false) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				} else if (bMain == true) {
					// Remembers the tapped row so the detail view and the later return to the main
					// list both refer to it.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail == true) {
					// In detail view the first row returns to the main list; any other tap reloads
					// the same row's detail from adapterDynamicLayout.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						// 다시 원본 가져오기...
						adapterDetailView.setViewText();
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						// View types 0 and 1 take the full column names; other types take the four
						// names of arrayDetailColumnName.
						if (type == 0 || type == 1 ) {
							adapterDetailView.setItem(arrayColumnName, array);
						} else {
							adapterDetailView.setItem(arrayDetailColumnName, array);
						}
					}
				}
			}
			// Returning false leaves the event unconsumed.
			return false;
		}

		// Fling(손가락을 떼고 밀었을때)
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling hides the keyboard when searchAdapter has items, so the list behind it can
			// be seen.
			if (searchAdapter.getItem().size() > 0) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(),
						0);
			}
			return false;
		}
	}

	// GestureListener Class
	private class GridViewGestureDetector extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Every new touch starts as a tap until onScroll says otherwise.
			bIsScroll = false;
			return false;
		}

		// SingleTap(한번 탭한후 손가락을 떼었을때)
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Each calendar item is a one-character code followed by the day number; only codes 3,
			// 4, 5 and 7 accept a tap.
			int pos = gridviewGrid.pointToPosition((int) e.getX(),
					(int) e.getY());
			if (pos != AdapterView.INVALID_POSITION) { // 해당 포지션을 클릭했을때...Event
														// Call
				String str = mCalendarAdapter.getItem(pos);
				String color = str.substring(0, 1);
				String currentDay = str.substring(1);
				
				if (color.equals("3") || color.equals("4") || color.equals("5") || color.equals("7")) {				
					String clickDate = mCalendarAdapter.getYearMonth();
					// A one-digit day is padded, so day "7" is appended as "07" and the date stays
					// in the fixed year-month-day width that the integer comparisons below need.
					if (currentDay.length() == 1) {
						clickDate += "0";
					}
				clickDate += currentDay;
				int clickDateInt = Integer.valueOf(clickDate);
				int startDateInt = Integer.valueOf(retrieveStartDate);
				int endDateInt = Integer.valueOf(retrieveEndDate);
				
				// The start date may not pass the end date and the end date may not precede the
				// start; on either case a toast is shown and the calendar stays open.
				if (bStartDate == true) {
					if (clickDateInt > endDateInt) {
						myToast.setText("시작일자가 종료일자 보다 큽니다.");
						myToast.show();
						return false;
					} else {
						retrieveStartDate = clickDate;
					}
				} else if (bEndDate == true) {
					if (clickDateInt < startDateInt) {
						myToast.setText("종료일자가 시작일자 보다 작습니다.");
						myToast.show();
						return false;
					} else {
						retrieveEndDate = clickDate;
					}
				}
				// A valid date returns to the condition list, which shows the new value.
				viewRetrieve();
			}
			}
			return false;
		}

		// 밀때 스크롤
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// detector 에서 onScroll(), onFiling(), onSingleTapUP()처리함.
			bIsScroll = true;
			// Keeps the start of the drag for the distance check in gridviewOnTouchListener.
			pointFE1.x = e1.getX(); // 밀때의 시작좌표 x, y
			pointFE1.y = e1.getY();
			return false;
		}
	}

	// 조회조건에 대한 이벤트 선언부分
	// 조회조건 목록 화면 표시
	private void viewRetrieve() {
		// CustomFastScrollView
		customFastScrollView.setVisibility(View.VISIBLE);

		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		// The lists must be rebuilt before setItem so the rows show the current names and dates.
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);
		// The condition list is the base mode; all other flags, bChange included, are cleared.
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bPummok = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = false;
	}

	private void setArrayListRetrieve() {
		// Both lists are cleared first so repeated calls do not add rows twice.
		arTitle.clear();
		arItem.clear();
		arTitle.add("품목");
		arTitle.add("거래처");
		arTitle.add("작목반");
		arTitle.add("수요자");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		arItem.add(retrievePummokName);
		arItem.add(retrieveCustName);
		arItem.add(retrieveJakmbName);
		arItem.add(retrieveSuyojaName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}

	/**
	 * Cases 0 to 5 follow the row order in setArrayListRetrieve; other positions do nothing.
	 */
	private void setRetrieve(int position) {
		// 선택된 조회조건 항목에 따라...
		switch (position) {
		case 0:
			searchPummok();
			break;
		case 1:
			searchCust();
			break;
		case 2:
			searchJakmb();
			break;
		case 3:
			searchSuyoja();
			break;
		case 4:
			startDateClick();
			break;
		case 5:
			endDateClick();
			break;
		}
	}

	private void searchPummok() {
		// While a cancelled request is still running a new one is refused with a toast.
		if (bThreadCancel == true) {
			sendErrorToast("이전 품목받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bPummok = true;
			bCust = false;
			bJakmb = false;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
			
			// The Pummok list does not depend on other filters, so once loaded it is reused and
			// only stage 3 runs, behind the overlay.
			if (array2Pummok == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				pummokThread = new PummokThread(threadHandler);
				pummokThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	private void searchCust() {
		if (bThreadCancel == true) {
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bCust = true;
			bJakmb = false;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
			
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

	private void searchJakmb() {
		if (bThreadCancel == true) {
			sendErrorToast("이전 작목반받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bCust = false;
			bJakmb = true;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
			
			// 전체거래처일 수도 있으므로, custCode 가 "" 인경우
			// array2Jakmb = null 로 만듬,...
			if (retrieveCustCode.equals("")) {
				array2Jakmb = null;
			}
			
			// Fetches only when a Cust code is set and either no list is cached or the cache
			// belongs to another Cust; for example previousCustCode "A" and current "B" fetches,
			// while "B" and "B" reuses the list.
			if ((array2Jakmb == null && retrieveCustCode.equals("") == false)
					|| (previousCustCode.equals(retrieveCustCode) == false && retrieveCustCode.equals("") == false)) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				jakmbThread = new JakmbThread(threadHandler);
				jakmbThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	private void searchSuyoja() {
		if (bThreadCancel == true) {
			sendErrorToast("이전 수요자받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bCust = false;
			bJakmb = false;
			bSuyoja = true;
			bStartDate = false;
			bEndDate = false;
			
			// 거래처와 작목반은 전체인경우도 있으므로...
			// array2Suyoja = null 로 만드는 부분을 넣음
			if (retrieveCustCode.equals("") || retrieveJakmbCode.equals("")) {
				array2Suyoja = null;
			}
			
			// Fetches when both codes are set and nothing is cached, when the Cust code changed
			// and a Jakmb code is set, or when the Cust is the same but the Jakmb code changed;
			// otherwise the cache is used.
			if ((array2Suyoja == null && retrieveCustCode.equals("") == false && retrieveJakmbCode.equals("") == false)
					|| (previousSuyojaCustCode.equals(retrieveCustCode) == false && retrieveJakmbCode.equals("") == false)
					|| (previousSuyojaCustCode.equals(retrieveCustCode) == true && previousJakmbCode.equals(retrieveJakmbCode) == false && retrieveJakmbCode.equals("") == false)) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				suyojaThread = new SuyojaThread(threadHandler);
				suyojaThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	private void startDateClick() {
		// CustomFastScrollView
		customFastScrollView.setVisibility(View.GONE);

		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		// Opens the calendar at the stored start date; setCalendar must follow setChooseDate so
		// the grid is rebuilt for that month.
		mCalendarAdapter.setChooseDate(retrieveStartDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bPummok = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = true;
		bEndDate = false;
	}

	private void endDateClick() {
		// CustomFastScrollView
		customFastScrollView.setVisibility(View.GONE);

		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		// Same as startDateClick for the end date; bEndDate makes the tap handler check against
		// the start date.
		mCalendarAdapter.setChooseDate(retrieveEndDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bPummok = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = true;
	}

	// 조회조건 설정 이벤트 선언부分
	private void retrieveSetting() {
		// CustomFastScrollView
		customFastScrollView.setVisibility(View.VISIBLE);

		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		// The settings adapter keeps its checked state between visits because the same instance is
		// attached each time.
		listviewList.setAdapter(retrieveSettingAdapter);
		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
		bPummok = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = false;
	}

	// 조회조건을 선행한 후 조회버튼 클릭시... 메소드
	private void retrieve() {
		// The columns and orders must be set before the query, since workThread reads them when
		// building the result list.
		setRetrieveColumn(); // 선택된 필드를 읽어오고...
		boolean select = isSelect(); // 선택 리스트 유무...
		if (select == false) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else {
			if (bThreadCancel == true) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			} else {
				bRetrieve = false;
				bRetrieveSetting = false;
				bMain = true;
				bDetail = false;
				bChange = false;
				bPummok = false;
				bCust = false;
				bJakmb = false;
				bSuyoja = false;
				bStartDate = false;
				bEndDate = false;
				// The wait message warns that the query may take long; it is stored before
				// showDialog so the dialog shows it.
				dialogProgressMessage = "네트워크 환경과" + "\n"
						+ "조회조건에 따라" + "\n" + "많은 시간이" + "\n" + "소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				
				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
	}

	private void setRetrieveColumn() {
		// Every column is taken in index order and sorted ascending; with 23 names both arrays get
		// 23 entries.
		retrieveColumn = null;
		retrieveOrder = null;
		retrieveColumn = new int[arrayColumnName.length];
		retrieveOrder = new String[arrayColumnName.length];
		int total_array = arrayColumnName.length;

		// 모든 필드를 순서대로 조회대상으로 설정
		for (int i = 0; i < total_array; i++) {
			retrieveColumn[i] = i; // i = 해당 필드에 대한 인덱스값
			retrieveOrder[i] = "A"; // 현재 소팅상태는 Ascending 값으로...
		}
	}

	// 조회항목이 있으면.. true...
	private boolean isSelect() {
		// Counts arrayColumnName, so the result is true whenever it has at least one name.
		int selectItem = arrayColumnName.length;
		if (selectItem >= 1) {
			return true;
		} else {
			return false;
		}
	}

	private void viewMainList(int selectPosition) {
		// From the detail view the main adapter still holds its data, so it is only reattached at
		// the saved row, with no reload.
		if (bDetail == true) {
			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition);
			// CustomFastScrollView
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
			bPummok = false;
			bCust = false;
			bJakmb = false;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
		} else {
			// From any other mode the list is rebuilt through message 3 behind the overlay, which
			// also applies a changed bViewSum.
			showDialog(DIALOG_TRANSPARENT);
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bCust = false;
			bJakmb = false;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
			threadHandler.sendEmptyMessage(3);
		}
	}

	// 세부항목내역 조사
	private void viewDetailList(int position) {
		// CustomFastScrollView
		customFastScrollView.setVisibility(View.VISIBLE);

		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		 // Reads the tapped row's values from adapterDynamicLayout, which keeps the data of the
		 // main list.
		 String[] array = adapterDynamicLayout.getDetailArray(position);
		 int type = adapterDynamicLayout.getItemViewType(position);
		 if (type == 0 || type == 1) {
			 adapterDetailView.setItem(arrayColumnName, array);			 
		 } else {
			 adapterDetailView.setItem(arrayDetailColumnName, array);
		 }
		 // The detail adapter replaces the main one; viewMainList reattaches the main adapter when
		 // leaving.
		 listviewList.setAdapter(adapterDetailView);
		 bRetrieve = false;
		 bRetrieveSetting = false;
		 bMain = false;
		 bDetail = true;
		 bChange = false;
		 bPummok = false;
		 bCust = false;
		 bJakmb = false;
		 bSuyoja = false;
		 bStartDate = false;
		 bEndDate = false;
	}

	// Back Button Event
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity only from the condition list; from the settings it returns to
		// the main list when bChange is set, else to the condition list; from detail it returns to
		// the main list; from any other mode it returns to the condition list.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // Back Button
			if (bRetrieve == true) {
				finish();
			} else if (bRetrieveSetting == true || bChange == true) {
				setRetrieveColumn(); // 선택된 필드를 읽어오고...
				boolean select = isSelect(); // 선택 리스트 유무...
				if (select == false) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					if (bChange == true) {
						viewMainList(listviewPosition);
					} else {
						viewRetrieve();
					}
				}
			} else if ( bDetail == true ) {
				viewMainList(listviewPosition);
			} else {
				viewRetrieve();
			}
		}
		// Returns false for every key, Back included.
		return false;
	};
}
