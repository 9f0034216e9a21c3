/*
 * Drives a single screen where the user sets query conditions (business type, farmer price rate,
 * customer, crop group, consumer, start and end dates), picks each value from a server-loaded list
 * or a calendar, then loads matching rows into a summarized main list with a per-row detail view.
 * The b-prefixed boolean flags are the only record of which screen is showing; every transition
 * method rewrites them, and the touch, handler and adapter code all branch on them. Loading runs
 * as a chain: a fetch thread posts the request and sends handler message 2, the handler starts
 * adapterThread to parse the reply into an array2 field and send 3, the handler then starts
 * workThread to fill the adapter and send 4, and message 4 switches the layouts, attaches the
 * adapter and closes the loading dialog. The volatile bThreadCancel flag, set by the progress
 * dialog's cancel button, is how the UI reaches whichever fetch thread is running.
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
import tk.dranenex.adapter.AdapterEditText;
import tk.dranenex.adapter.AdapterOneText;
import tk.dranenex.adapter.CalendarAdapter;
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
 * Every screen reuses one ListView and swaps its adapter: the condition form, the four pick lists,
 * the column settings, the main result list and the detail view. Only the calendar screen hides
 * the list and shows the grid instead.
 */
public class PeSystemBillConf extends Activity{

	/**
	 * customFastScrollView wraps listviewList. linearLayout1 and gridviewGrid form the calendar.
	 * linearLayout2 holds the retrieve and exit buttons of the condition screen. linearLayout3
	 * holds the two change buttons of the main list. Each transition sets the visibility of all
	 * five views explicitly.
	 */
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	private LinearLayout linearLayout1;
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	private GridView gridviewGrid;
	private LinearLayout linearLayout2;
	private Button buttonRetrieve;
	private Button buttonExit;
	private LinearLayout linearLayout3;
	private Button buttonChnage1;
	private Button buttonChnage2;

	// Context, System
	private InputMethodManager imm;// 키보드 작업

	// Thread
	private SaupThread saupThread;
	private CustThread custThread;
	private JakmbThread jakmbThread;
	private SuyojaThread suyojaThread;
	private RetrieveThread retrieveThread;

	/**
	 * Rows from RetrieveClass.getDataAsArray. The tap handler reads column 0 as the code and
	 * column 1 as the display name. Null means not loaded, and the search methods then start a
	 * network fetch. A first row whose [0][0] is "error" carries the server message in [0][1]
	 * instead of data.
	 */
	private String[][] array2Saup = null;
	private String[][] array2Cust = null;
	private String[][] array2Jakmb = null;
	private String[][] array2Suyoja = null;
	private String[][] array2Retrieve = null;

	/**
	 * Name/code pairs for each condition. An empty code means the whole category and is sent as an
	 * empty POST value; the name is only the label shown on the condition screen.
	 * retrieveNongMinDanga is read from the edit row at fetch time, not when it is typed.
	 */
	private String retrieveSaupName = "전체사업";
	private String retrieveSaupCode = "";
	private String retrieveNongMinDanga = "";
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";
	private String retrieveJakmbName = "전체작목반";
	private String retrieveJakmbCode = "";
	private String retrieveSuyojaName = "전체수요자";
	private String retrieveSuyojaCode = "";
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	/**
	 * The customer and crop-group codes the cached crop-group and consumer lists were loaded for.
	 * They are written in adapterThread only after a successful load, so searchJakmb and
	 * searchSuyoja can tell when the selection has changed and a reload is needed.
	 */
	private String previousCustCode = "";
	private String previousSuyojaCustCode = "";
	private String previousJakmbCode = "";
	
	// Site
	private String retrieveSaupSite = "";
	/**
	 * Endpoint strings read from resources in onCreate, one per list plus retrieveSite for the
	 * main query. Each is passed to both sendRequest and getDataAsArray of the shared
	 * retrieveClass.
	 */
	private String retrieveCustSite = "";
	private String retrieveJakmbSite = "";
	private String retrieveSuyojaSite = "";
	private String retrieveSite = "";
	
	/**
	 * Sixteen result columns, indexed 0 to 15 by retrieveColumn. The four detail names are the
	 * headers of columns 6, 7, 10 and 14, the same indices as arraySumColumn, so rows shown with
	 * the short header set list only the summed fields.
	 */
	private String[] arrayColumnName = {"거래처", "작목반", "수요자", "품명", "겹", "규격", "수주수량", "수주중량", "수주KG단가", "수주단가", "수주금액", "적용률", "농민KG단가", "농민단가", "농민금액", "미출고수량"};
	private String[] arrayDetailColumnName = {"수주수량", "수주중량", "수주금액", "농민금액"};
	/**
	 * Rebuilt by setRetrieveColumn before each query and on Back from settings. The two arrays run
	 * in parallel: a column index and its sort direction.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	// Flag
	private boolean bSaup = false;// 사업구분여부 Flag
	/**
	 * ListViewGestureDetector, threadHandler, the adapter threads and the font methods each test
	 * these flags in a fixed order and act on the first true one. The transition methods therefore
	 * clear every other flag when they set their own.
	 */
	private boolean bCust = false;// 거래처선택 Flag
	private boolean bJakmb = false;// 작목반선택 Flag
	private boolean bSuyoja = false;// 수요자선택 Flag
	private boolean bRetrieve = false;// 검색 Flag
	private boolean bStartDate = false;// 시작기간여부 Flag
	private boolean bEndDate = false;// 종료기간여부 Flag
	private boolean bRetrieveSetting = false;// 검색설정 Flag
	private boolean bMain = false;// 메인 Flag
	private boolean bDetail = false;// 상세 FLAG
	private boolean bChange = false;// 변경 Flag

	/**
	 * Kept in fields because managed dialogs are built once per id. onPrepareDialog copies the
	 * current text into the reused instance on every showDialog.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	/**
	 * One instance shared by every fetch thread and by adapterThread. sendRequest runs first in
	 * the fetch thread, and getDataAsArray is called afterwards from adapterThread.
	 */
	private RetrieveClass retrieveClass = new RetrieveClass();// 자료가져오는 사용자정의클래스
	private AdapterOneText adapterOneText;
	private AdapterEditText adapterEditText;
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	private MyToast myToast;
	private GestureDetector gridviewGestureDetector;
	private GestureDetector listviewGestureDetector;
	
	/**
	 * Ids passed to showDialog, dismissDialog, onCreateDialog and onPrepareDialog.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	/**
	 * getMISBUSE supplies the accounting-unit value sent with the customer list and main queries.
	 */
	private DbHelper mHelper = new DbHelper(this);

	// 폰트 변경 작업
	private Float MIN_TEXTSIZE = 0.0f; // 최소크기
	private Float MAX_TEXTSIZE = 0.0f; // 최대크기
	/**
	 * mode is ZOOM from a second finger going down until any finger lifts. oldDist is the finger
	 * spacing at the last size step, so each further step is measured from there.
	 */
	private int mode = 0;
	private float oldDist = 1f;
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	/**
	 * Set by GridViewGestureDetector.onScroll, cleared by its onDown, and read by
	 * gridviewOnTouchListener on ACTION_UP to decide whether the gesture was a month swipe.
	 */
	private boolean bIsScroll = false; // 스크롤 플래그
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	
	// Thread 작업 중지
	private volatile boolean bThreadCancel = false;// 진행 중 작업 취소 Flag
	
	/**
	 * Toggled by the change_2 button and passed to adapterDynamicLayout.setViewData whenever
	 * workThread rebuilds the main list.
	 */
	private boolean bViewSum = true;
	private int[] arraySumColumn = null;
	/**
	 * Main-list row last tapped. It is restored with setSelection when returning from the detail
	 * view and reset to 0 after a new successful query.
	 */
	private int listviewPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews must run before setListener, because the listeners are attached to the views
		// it finds. The adapters must exist before initRetrieve, which puts adapterEditText on the
		// list.
		setContentView(R.layout.pe_system_bill_conf);

		findViews();// View 초기화
		setListener();// Event 설정

		// 최소 , 최대크기 설정
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.mintextsize));
		// Bounds read as strings from resources and parsed. bigText and smallText compare the
		// adapters' current size against them before each step.
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.maxtextsize));

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 키보드
																					// 작업

		myToast = new MyToast(this);// 토스트 메시지

		// 터치 제스쳐
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());

		adapterOneText = new AdapterOneText(this);// 한줄 리스트뷰 어댑터
		searchAdapter = new SearchAdapter(this, listviewList);// 검색 어댑터
		mCalendarAdapter = new CalendarAdapter(this);// 달력 어댑터
		// The calendar adapter is created before the date defaults below, which copy its chosen
		// date.
		gridviewGrid.setAdapter(mCalendarAdapter);// 달력 적용

		adapterEditText = new AdapterEditText(this);// Edittext 어댑터
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);// 조회항목 설정 어댑터
		
		// Columns 6, 7, 10 and 14 of arrayColumnName: order quantity, order weight, order amount
		// and farmer amount.
		arraySumColumn = new int[] { 6, 7, 10, 14 };
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);// 메인 뷰 어댑터
		
		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);// 상세보기 어댑터
		
		// 기본값 설정
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		// Start and end both begin at the calendar's chosen date, a one-day range. The calendar
		// code later compares them as integers.
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		
		// 조회 사이트 설정
		retrieveSaupSite = getResources().getString(R.string.pe_saup);
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveJakmbSite = getResources().getString(R.string.pe_jakmb);
		retrieveSuyojaSite = getResources().getString(R.string.pe_suyoja);
		retrieveSite = getResources().getString(R.string.pe_system_bill_conf);

		// Shows the condition screen as the first view.
		initRetrieve();
	}

	// View 찾기
	private void findViews(){
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_system_bill_conf_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_system_bill_conf_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_system_bill_conf_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_system_bill_conf_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_system_bill_conf_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_system_bill_conf_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_system_bill_conf_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_system_bill_conf_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_system_bill_conf_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_system_bill_conf_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_system_bill_conf_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_system_bill_conf_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_system_bill_conf_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_system_bill_conf_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_system_bill_conf_button_change_2);
	}

	// Event 설정
	private void setListener(){
		// 리스트뷰 폰트 변경 작업
		listviewList.setOnTouchListener(listviewOnTouchListener);

		// 달력 이전 년도
		buttonPreviousYear.setOnClickListener(clickListener);
		// 달력 이전 월
		buttonPrevious.setOnClickListener(clickListener);
		// 달력 이후 월
		buttonNext.setOnClickListener(clickListener);
		// 달력 이후 년도
		buttonNextYear.setOnClickListener(clickListener);

		gridviewGrid.setOnTouchListener(gridviewOnTouchListener);// 달력 움직이는
																	// 작업
		buttonRetrieve.setOnClickListener(clickListener);// 검색 버튼
		buttonExit.setOnClickListener(clickListener);// 나가기 버튼
		buttonChnage1.setOnClickListener(clickListener);// 옵션변경
		buttonChnage2.setOnClickListener(clickListener);// 적용
	}

	// 리스트뷰 폰트변경 터치 이벤트
	private OnTouchListener listviewOnTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Masking drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
			// match whichever finger caused them.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event); // 두손가락이 닿는 순간 두 손가락 사이의 거리를 계산한다.
					mode = ZOOM;
					break;
	
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE; // 두손가락 중 하나가 떨어지는 순간 NONE으로 바꾼다.
					break;
	
				case MotionEvent.ACTION_MOVE:
					if (mode == ZOOM) { // 두손가락이 드래깅 하는 도중에서만 크기변경 작업을 한다.
						float newDist = spacing(event);
						// A step fires only after the spacing changes by more than 10 pixels, and
						// oldDist moves to the new spacing, so each further step needs another 10.
						// Example: oldDist 100, newDist 115 gives one bigText call and oldDist
						// becomes 115.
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
				case MotionEvent.ACTION_UP:
					mode = NONE; // 손가락이 떨어지는 순간
					break;
				default:
					break;
			}
			
			// The detector turns taps into row selections. Its result is passed on, and when it is
			// false the ListView still handles the event itself, so scrolling keeps working.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	// Event 처리
	private OnClickListener clickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.pe_system_bill_conf_button_previous_year) {// 달력 전 년 작업
				mCalendarAdapter.setPreviousYear();
				// After each calendar step the header text is refreshed from the adapter.
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_system_bill_conf_button_previous) {// 달력 전 월 작업
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_system_bill_conf_button_next) {// 달력 다음 월 작업
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_system_bill_conf_button_next_year) {// 달력 다음 년 작업
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_system_bill_conf_button_retrieve) {// 조회
																	// 버튼
				retrieve();
			} else if (v.getId() == R.id.pe_system_bill_conf_button_exit) {// 나가기
																	// 버튼
				finish();
			} else if (v.getId() == R.id.pe_system_bill_conf_button_change_1) {// 옵션
																		// 변경
				bChange = true;
				// bChange is set before retrieveSetting, which leaves it untouched, so Back from
				// the settings list returns to the main list rather than the condition screen.
				retrieveSetting();
			} else if (v.getId() == R.id.pe_system_bill_conf_button_change_2) {// 합계
																		// 보기 전환
				// 리스트뷰 초기화
				ArrayList<String> arList = new ArrayList<String>();
				// An empty adapter is attached first so the old rows disappear while workThread
				// rebuilds the main list.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeSystemBillConf.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				
				bViewSum = (bViewSum) ? false : true;				
				
				// bDetail is false on the main screen, so viewMainList takes its reload branch and
				// re-runs workThread with the new bViewSum.
				viewMainList(listviewPosition);
			}
		}
	};

	// 쓰레드 작업
	private Handler threadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0 alert dialog, 1 toast, 2 parse stage, 3 adapter stage, 4 show
			// stage. Codes 2, 3 and 4 always follow one another, so posting 3 directly skips the
			// parse stage and reuses cached arrays.
			if (msg.what == 0) {
				// The senders put a StringBuffer in obj, so toString turns it into the text.
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {

				// This loading dialog is closed by message 4 or, if parsing reports an error,
				// inside adapterThread.
				showDialog(DIALOG_TRANSPARENT);// Progress Dialog 띄우기
				adapterThread thread = new adapterThread();// 어댑터 설정 전용
															// 쓰레드
				thread.start();// 쓰레드 실행
			} else if (msg.what == 3) {

				workThread thread = new workThread();// 작업 MSG 쓰레드
				thread.start();// 쓰레드 실행
			} else if (msg.what == 4) {

				// Message 4 branches on the same flag the request started under and attaches the
				// matching adapter. The three pick lists share searchAdapter and differ only in
				// the array workThread loaded into it.
				if (bSaup) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					listviewList.setAdapter(adapterOneText);
				}

				else if (bCust) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);// 텍스트색상,텍스트크기

					listviewList.setAdapter(searchAdapter);
				}

				else if (bJakmb) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);// 텍스트색상,텍스트크기

					listviewList.setAdapter(searchAdapter);
				}

				else if (bSuyoja) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);// 텍스트색상,텍스트크기

					listviewList.setAdapter(searchAdapter);
				}

				else if (bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					// Only the main list shows linearLayout3 with the option-change and sum-toggle
					// buttons.
					linearLayout3.setVisibility(View.VISIBLE);

					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);// 텍스트색상,텍스트크기

					listviewList.setAdapter(adapterDynamicLayout);
					// Restores the last tapped row. After a new query workThread runs with
					// listviewPosition already reset to 0.
					listviewList.setSelection(listviewPosition);
				}
				
				// Closes the dialog opened in message 2, or by the search methods and viewMainList
				// when they post 3 directly.
				dismissDialog(DIALOG_TRANSPARENT);// progress dialog 닫기
			}
		}
	};

	// 폰트변경 작업
	private float spacing(MotionEvent event) {
		// Measured between pointers 0 and 1 as a straight-line distance. Example: points (0,0) and
		// (30,40) give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return FloatMath.sqrt(x * x + y * y);
	}

	// 폰트 크게
	private void bigText() {
		// Does nothing on an empty list. Otherwise it enlarges the text of the adapter for the
		// current mode, but only while that adapter's size is still below MAX_TEXTSIZE.
		int count = listviewList.getCount();

		if (count != 0) {
			if (bSaup) {
				float textSize = adapterOneText.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					adapterOneText.increaseTextSize();
				}
			} else if (bCust || bJakmb || bSuyoja) {
				float textSize = searchAdapter.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					searchAdapter.increaseTextSize();
				}
			} else if (bMain){
				float textSize = adapterDynamicLayout.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					adapterDynamicLayout.increaseTextSize();
				}
			} else if (bDetail) {
				float textSize = adapterDetailView.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}

	// 폰트 작게
	private void smallText() {
		// Mirror of bigText: it shrinks only while the size is above MIN_TEXTSIZE, and also does
		// nothing on an empty list.
		int count = listviewList.getCount();

		if (count != 0) {
			if (bSaup) {
				float textSize = adapterOneText.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					adapterOneText.decreasTextSize();
				}
			} else if (bCust || bJakmb || bSuyoja) {
				float textSize = searchAdapter.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					searchAdapter.decreasTextSize();
				}
			} else if (bMain) {
				float textSize = adapterDynamicLayout.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					adapterDynamicLayout.decreasTextSize();
				}
			} else if (bDetail) {
				float textSize = adapterDetailView.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}

	// Dialog
	@Override
	protected Dialog onCreateDialog(int id) {
		// The managed-dialog framework calls this once per id. Later showDialog calls reuse the
		// instance after onPrepareDialog. Unknown ids return null.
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
				break;
		}

		return dialog;
	}

	// Alert Dialog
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
		// Not cancelable, so only the confirm button closes it.
		ad.setCancelable(false);
		return ad;
	}

	// Progress Dialog
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// Cancel only sets bThreadCancel. The running thread checks it after sendRequest returns,
		// resets the flags and clears it. Until then every search and retrieve call refuses to
		// start and shows a toast.
		builder.setButton("취소", new DialogInterface.OnClickListener() {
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

	// Transparent Progress Dialog
	@SuppressWarnings("deprecation")
	private Dialog createTransparent() {
		// Fixed text and no cancel button, so onPrepareDialog has no case for it. It blocks input
		// until message 4 or an adapterThread error dismisses it.
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);

		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);

		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	// Prepare Dialog
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The alert and progress dialogs show different text each time, so their message is
		// refreshed here before every display.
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

	// Prepare Alert Dialog
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}

	// Prepare Progress Dialog
	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog)d;
		ad.setMessage(dialogProgressMessage);
	}

	/**
	 * Goes through threadHandler with code 0, so worker threads can raise an alert dialog on the
	 * UI thread.
	 */
	private void sendErrorDialog(String message) {
		Message rMsg = Message.obtain();// 메시지 객체 생성

		rMsg.what = 0;// 메시지 구분
		rMsg.obj = new StringBuffer(message);// 메시지 설정

		threadHandler.sendMessage(rMsg);// 쓰레드 메시지 전달
	}

	/**
	 * Code 1 version of sendErrorDialog: a toast instead of a dialog.
	 */
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();// 메시지 객체 생성

		rMsg.what = 1;// 메시지 구분
		rMsg.obj = new StringBuffer(message);// 메시지 설정

		threadHandler.sendMessage(rMsg);// 쓰레드 메시지 전달
	}
	
	private void initRetrieve() {
		// Seven parallel lists, one entry per condition row. The row position is what setRetrieve
		// and the tap handler switch on. Only row 1, the farmer price rate, has type 1 and the
		// 0.0% hint, and its value is read back with getItem2(1) rather than kept in a field.
		ArrayList<Integer> arType = new ArrayList<Integer>();
		arType.add(0);arType.add(1);arType.add(0);arType.add(0);
		arType.add(0);arType.add(0);arType.add(0);
		
		ArrayList<String> arTitle = new ArrayList<String>();
		arTitle.add("사업\n구분");arTitle.add("농민\n단가");arTitle.add("거래처");
		arTitle.add("작목반");arTitle.add("수요자");arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		
		ArrayList<String> arHint = new ArrayList<String>();
		arHint.add("");arHint.add("0.0%");arHint.add("");arHint.add("");
		arHint.add("");arHint.add("");arHint.add("");
		
		ArrayList<String> arItem = new ArrayList<String>();
		arItem.add(retrieveSaupName);arItem.add(retrieveNongMinDanga);arItem.add(retrieveCustName);
		arItem.add(retrieveJakmbName);arItem.add(retrieveSuyojaName);arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
		
		adapterEditText.setType(arType);
		adapterEditText.setItem1(arTitle);
		adapterEditText.setHint(arHint);
		adapterEditText.setItem2(arItem);

		viewRetrieve();// 조회조건 화면 띄우기
	}
	
	// 조회조건 화면
	private void viewRetrieve() {
		// Besides showing the form, this is the return point for every pick list and the calendar.
		// Their selection changes the retrieve fields first, and this rebuilds the row values from
		// those fields.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		
		ArrayList<String> arItem = new ArrayList<String>();
		// Row 1 is copied from the adapter itself, so a rate the user typed survives the rebuild.
		arItem.add(retrieveSaupName);arItem.add(adapterEditText.getItem2(1));arItem.add(retrieveCustName);
		arItem.add(retrieveJakmbName);arItem.add(retrieveSuyojaName);arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
		adapterEditText.setItem2(arItem);
		adapterEditText.setNumber(true);
		listviewList.setAdapter(adapterEditText);
		
		// Enter condition mode and clear every other mode flag, including bChange.
		bRetrieve = true;// 조회조건 Flag 활성화
		bRetrieveSetting = false;// 검색설정 Flag
		bMain = false;
		bDetail = false;
		bChange = false;
		
		bSaup = false;// 사업 구분 선택 Flag
		bCust = false;// 거래처 선택 Flag
		bJakmb = false;// 작목반 선택 Flag
		bSuyoja = false;// 수요자 선택 Flag
		bStartDate = false;// 시작기간선택 Flag
		bEndDate = false;// 종료기간선택 Flag
	}
	
	// 조회조건 항목 선택
	private void setRetrieve(int position) {
		// Maps condition rows to their pickers. Row 1 is missing because the rate is typed in
		// place.
		if(position == 0){	//	사업
			searchSaup();
		} else if(position == 2){	//	거래처
			searchCust();
		} else if(position == 3){	//	작목반
			searchJakmb();
		} else if(position == 4){	//	수요자
			searchSuyoja();
		} else if(position == 5){	//	시작기간
			startDateClick();
		} else if(position == 6){	//	종료기간
			endDateClick();
		}
	}
	
	// 구분 Thread
	private class SaupThread extends Thread {
		private Handler mHandler;

		public SaupThread(Handler handler) {
			mHandler = handler;
		}
		
		@Override
		public void run() {
			// The cache is cleared first, so a failed or cancelled load leaves it null and the
			// next searchSaup fetches again.
			try {
				array2Saup = null;// 초기화(오류)

				retrieveClass.sendRequest(retrieveSaupSite, "POST");

				dismissDialog(DIALOG_PROGRESS);// progress dialog 닫기

				// Cancellation takes effect only here, after sendRequest returns. The list adapter
				// was never switched, so restoring bRetrieve is enough to make taps act on the
				// condition screen again.
				if (bThreadCancel == true) {
					array2Saup = null;// 초기화(오류)
					bThreadCancel = false;
					bRetrieve = true;
					bSaup = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// If the user had already cancelled, the exception is dropped quietly and only the
				// flags are reset. Otherwise the progress dialog is closed and the error text is
				// shown.
				if (bThreadCancel == false) {

					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Saup = null;// 초기화(오류)
					bRetrieve = true;
					bSaup = false;

					sendErrorDialog("PeSystemBillConf (Class) PummokThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					bThreadCancel = false;
					bRetrieve = true;
					bSaup = false;
				}
			}
		}
	}
	
	// 사업구분 조회 작업
	private void searchSaup() {
		// 이전 작업을 취소하는 중일 때
		if (bThreadCancel == true) {
			// Starting a new load while bThreadCancel is still set would let this request consume
			// the cancel meant for the old thread.
			sendErrorToast("이전 사업받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;// 조회조건 Flag 비활성화
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			
			bSaup = true;// 사업 구분 선택 Flag 활성
			bCust = false;// 거래처 선택 Flag
			bJakmb = false;// 작목반 선택 Flag
			bSuyoja = false;// 수요자 선택 Flag
			bStartDate = false;// 시작기간선택 Flag
			bEndDate = false;// 종료기간선택 Flag

			// With the list cached, the network and parse stages are skipped: message 3 refills
			// the adapter and message 4 closes the dialog opened here.
			if (array2Saup == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);

				saupThread = new SaupThread(threadHandler);
				saupThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);// Progress Dialog 띄우기

				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	// 거래처 Thread
	private class CustThread extends Thread {
		private Handler mHandler;

		public CustThread(Handler handler) {
			mHandler = handler;
		}
		
		@Override
		public void run() {
			try {
				array2Cust = null;// 초기화(오류)

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// The customer list is filtered by accounting unit under the key cd.
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));// 회계단위

				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");

				dismissDialog(DIALOG_PROGRESS);// progress dialog 닫기

				if (bThreadCancel == true) {
					array2Cust = null;// 초기화(오류)
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;// 거래처 선택 Flag 비활성
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (bThreadCancel == false) {

					// Same failure handling as SaupThread: close the dialog, drop the cache,
					// restore condition mode, then report.
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;// 초기화(오류)
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;// 거래처 선택 Flag 비활성

					sendErrorDialog("PeSystemBillConf (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Cust = null;// 초기화(오류)
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;// 거래처 선택 Flag 비활성
				}
			}
		}
	}
	
	// 거래처 조회 작업
	private void searchCust() {
		// 이전 작업을 취소하는 중일 때
		if (bThreadCancel == true) {
			// Same guard as searchSaup, applied to the customer list.
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;// 조회조건 Flag 비활성화
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;

			bSaup = false;// 사업 구분 선택 Flag 비활성
			bCust = true;// 거래처 선택 Flag
			bJakmb = false;// 작목반 선택 Flag
			bSuyoja = false;// 수요자 선택 Flag
			bStartDate = false;// 시작기간선택 Flag
			bEndDate = false;// 종료기간선택 Flag

			if (array2Cust == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);

				custThread = new CustThread(threadHandler);
				custThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);// Progress Dialog 띄우기

				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	// 작목반 Thread
	private class JakmbThread extends Thread {
		private Handler mHandler;

		public JakmbThread(Handler handler) {
			mHandler = handler;
		}
		
		@Override
		public void run() {
			try {
				array2Jakmb = null;// 초기화(오류)

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// The crop-group list depends on the selected customer code.
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));// 거래처코드

				retrieveClass.sendRequest(postParameters, retrieveJakmbSite, "POST");

				dismissDialog(DIALOG_PROGRESS);// progress dialog 닫기

				if (bThreadCancel == true) {
					array2Jakmb = null;// 초기화(오류)
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;// 작목반 선택 Flag 비활성
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (bThreadCancel == false) {

					dismissDialog(DIALOG_PROGRESS);
					array2Jakmb = null;// 초기화(오류)
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;// 작목반 선택 Flag 비활성

					sendErrorDialog("PeSystemBillConf (Class) JakmbThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Jakmb = null;// 초기화(오류)
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;// 작목반 선택 Flag 비활성
				}
			}
		}
	}
	
	// 작목반 조회 작업
	private void searchJakmb() {
		// 이전 작업을 취소하는 중일 때

		if (bThreadCancel == true) {
			sendErrorToast("이전 작목반받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;// 조회조건 Flag 비활성화
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;

			bSaup = false;// 사업 구분 선택 Flag 비활성
			bCust = false;// 거래처 선택 Flag
			bJakmb = true;// 작목반 선택 Flag
			bSuyoja = false;// 수요자 선택 Flag
			bStartDate = false;// 시작기간선택 Flag
			bEndDate = false;// 종료기간선택 Flag

			// 거래처가 전체면 작목반 목록 비우기
			if (retrieveCustCode.equals("")) {
				array2Jakmb = null;
			}

			// Fetch when a customer is selected and either nothing is cached or the cache belongs
			// to another customer. Example: previousCustCode A1, retrieveCustCode B2, cache
			// non-null: the second clause is true, so it fetches. With an empty customer code
			// neither clause holds, and the else branch passes the cleared array to workThread.
			if ((array2Jakmb == null && !retrieveCustCode.equals(""))
					|| (!previousCustCode.equals(retrieveCustCode) && !retrieveCustCode.equals(""))) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);

				jakmbThread = new JakmbThread(threadHandler);
				jakmbThread.start();

			} else {
				showDialog(DIALOG_TRANSPARENT);// Progress Dialog 띄우기

				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	// 수요자 Thread
	private class SuyojaThread extends Thread {
		private Handler mHandler;

		public SuyojaThread(Handler handler) {
			mHandler = handler;
		}
		
		@Override
		public void run() {
			try {
				array2Suyoja = null;// 초기화(오류)

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// The consumer list depends on both the customer and the crop-group code.
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));// 거래처코드
				postParameters.add(new BasicNameValuePair("jakmb", retrieveJakmbCode));
				retrieveClass.sendRequest(postParameters, retrieveSuyojaSite, "POST");

				dismissDialog(DIALOG_PROGRESS);// progress dialog 닫기

				if (bThreadCancel == true) {
					array2Suyoja = null;// 초기화(오류)
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;// 수요자 선택 Flag 비활성
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (bThreadCancel == false) {

					dismissDialog(DIALOG_PROGRESS);
					array2Suyoja = null;// 초기화(오류)
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;// 수요자 선택 Flag 비활성

					sendErrorDialog("PeSystemBillConf (Class) SuyojaThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Suyoja = null;// 초기화(오류)
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;// 수요자 선택 Flag 비활성
				}
			}
		}
	}

	// 수요자 조회작업
	private void searchSuyoja() {
		// 이전 작업을 취소하는 중일 때
		if (bThreadCancel == true) {
			sendErrorToast("이전 수요자받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;// 조회조건 Flag 비활성화
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;

			bSaup = false;// 사업 구분 선택 Flag 비활성
			bCust = false;// 거래처 선택 Flag
			bJakmb = false;// 작목반 선택 Flag
			bSuyoja = true;// 수요자 선택 Flag
			bStartDate = false;// 시작기간선택 Flag
			bEndDate = false;// 종료기간선택 Flag

			// 거래처나 작목반이 전체면 수요자 목록 비우기
			if (retrieveCustCode.equals("") || retrieveJakmbCode.equals("")) {
				array2Suyoja = null;
			}

			// Fetch in three cases: nothing cached with both codes set; the customer differs from
			// the one cached; or the same customer with a different crop group. Example: customer
			// unchanged and crop group X changed to Y, so the third clause fetches. An empty
			// crop-group code fails all three clauses.
			if ((array2Suyoja == null && !retrieveCustCode.equals("") && !retrieveJakmbCode.equals(""))
					|| (!previousSuyojaCustCode.equals(retrieveCustCode) && !retrieveJakmbCode.equals(""))
					|| (previousSuyojaCustCode.equals(retrieveCustCode) && !previousJakmbCode.equals(retrieveJakmbCode) && !retrieveJakmbCode.equals(""))) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);

				suyojaThread = new SuyojaThread(threadHandler);
				suyojaThread.start();

			} else {
				showDialog(DIALOG_TRANSPARENT);// Progress Dialog 띄우기

				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	// 시작기간 클릭
	private void startDateClick() {
		// Switches to the calendar with the current start date selected. The tapped day is applied
		// in GridViewGestureDetector.onSingleTapUp, which uses bStartDate to know which end of the
		// range it sets.
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		mCalendarAdapter.setChooseDate(retrieveStartDate);// 선택날자 설정
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());

		bRetrieve = false;// 조회조건 Flag 비활성화
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;

		bSaup = false;// 사업 구분 선택 Flag 비활성
		bCust = false;// 거래처 선택 Flag
		bJakmb = false;// 작목반 선택 Flag
		bSuyoja = false;// 수요자 선택 Flag
		bStartDate = true;// 시작기간선택 Flag
		bEndDate = false;// 종료기간선택 Flag
	}
	
	// 종료기간 클릭
	private void endDateClick() {
		// Same as startDateClick but for the end date, marked by bEndDate.
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		mCalendarAdapter.setChooseDate(retrieveEndDate);// 선택날자 설정
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());

		bRetrieve = false;// 조회조건 Flag 비활성화
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;

		bSaup = false;// 사업 구분 선택 Flag 비활성
		bCust = false;// 거래처 선택 Flag
		bJakmb = false;// 작목반 선택 Flag
		bSuyoja = false;// 수요자 선택 Flag
		bStartDate = false;// 시작기간선택 Flag
		bEndDate = true;// 종료기간선택 Flag
	}

	// 검색설정 화면
	private void retrieveSetting() {
		// Shows the column settings list. bChange is left as the caller set it, which decides
		// where Back goes.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		listviewList.setAdapter(retrieveSettingAdapter);

		bRetrieve = false;// 조회조건 Flag 비활성화
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;

		bSaup = false;// 사업 구분 선택 Flag 비활성
		bCust = false;// 거래처 선택 Flag
		bJakmb = false;// 작목반 선택 Flag
		bSuyoja = false;// 수요자 선택 Flag
		bStartDate = false;// 시작기간선택 Flag
		bEndDate = false;// 종료기간선택 Flag
	}

	// 조회
	private void retrieve() {
		// Columns are reset before the check, so every query uses all 16 columns in ascending
		// order.
		setRetrieveColumn();
		boolean select = isSelect();
		if (select == false) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else {
			// 이전 작업을 취소하는 중일 때
			if (bThreadCancel == true) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			} else {
				// bMain is set before the thread starts, so adapterThread and message 4 later take
				// the main-list branch.
				bRetrieve = false;// 조회조건 Flag 비활성화
				bRetrieveSetting = false;
				bMain = true;
				bDetail = false;
				bChange = false;

				bSaup = false;// 사업 구분 선택 Flag 비활성
				bCust = false;// 거래처 선택 Flag
				bJakmb = false;// 작목반 선택 Flag
				bSuyoja = false;// 수요자 선택 Flag
				bStartDate = false;// 시작기간선택 Flag
				bEndDate = false;// 종료기간선택 Flag

				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);

				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
	}
	
	// 조회설정옵션
	private void setRetrieveColumn() {
		// Sixteen entries, matching arrayColumnName: indices 0 to 15, each with order A.
		retrieveColumn = null;
		retrieveOrder = null;

		retrieveColumn = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };
		retrieveOrder = new String[] { "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A" };
	}
	
	// 옵션설정확인
	private boolean isSelect() {
		int selectItem = 16;		
		return (selectItem < 1) ? false : true;
	}

	// 메인 리스트 뷰
	private void viewMainList(int selectPosition) {
		// Coming back from the detail view, the main adapter still holds its data, so it is
		// reattached and scrolled to listviewPosition without a reload. From any other state it
		// posts message 3, so workThread rebuilds the adapter from the cached array2Retrieve with
		// the current bViewSum.
		if (bDetail) {
			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition);
			
			customFastScrollView.setVisibility(View.VISIBLE);
			linearLayout1.setVisibility(View.GONE);
			gridviewGrid.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.VISIBLE);
			
			bRetrieve = false;// 조회조건 Flag 비활성화
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;

			bSaup = false;// 사업 구분 선택 Flag 비활성
			bCust = false;// 거래처 선택 Flag
			bJakmb = false;// 작목반 선택 Flag
			bSuyoja = false;// 수요자 선택 Flag
			bStartDate = false;// 시작기간선택 Flag
			bEndDate = false;// 종료기간선택 Flag
		} else {
			showDialog(DIALOG_TRANSPARENT);// Progress Dialog 띄우기
			
			bRetrieve = false;// 조회조건 Flag 비활성화
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;

			bSaup = false;// 사업 구분 선택 Flag 비활성
			bCust = false;// 거래처 선택 Flag
			bJakmb = false;// 작목반 선택 Flag
			bSuyoja = false;// 수요자 선택 Flag
			bStartDate = false;// 시작기간선택 Flag
			bEndDate = false;// 종료기간선택 Flag

			threadHandler.sendEmptyMessage(3);
		}
	}
	
	// 상세 리스트 뷰
	private void viewDetailList(int position) {
		// Rows of view type 0 or 1 are labelled with all 16 column names. Other rows use the four
		// summed names. Example: a type-2 row shows only quantity, weight, order amount and farmer
		// amount.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);		
		
		String[] array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);
		
		if (type == 0 || type == 1) {
			adapterDetailView.setItem(arrayColumnName, array);
		} else {
			adapterDetailView.setItem(arrayDetailColumnName, array);
		}
		
		listviewList.setAdapter(adapterDetailView);
		
		bRetrieve = false;// 조회조건 Flag 비활성화
		bRetrieveSetting = false;// 검색설정 Flag
		bMain = false;
		bDetail = true;
		bChange = false;

		bSaup = false;// 사업 구분 선택 Flag 비활성
		bCust = false;// 거래처 선택 Flag
		bJakmb = false;// 작목반 선택 Flag
		bSuyoja = false;// 수요자 선택 Flag
		bStartDate = false;// 시작기간선택 Flag
		bEndDate = false;// 종료기간선택 Flag
	}
	
	private class RetrieveThread extends Thread {
		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {
			try {
				array2Retrieve = null;// 초기화(오류)

				// The typed rate is read from condition row 1 when the query runs. adapterThread
				// later sends the same field.
				retrieveNongMinDanga = adapterEditText.getItem2(1);
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("saup", retrieveSaupCode));// 사업구분코드
				postParameters.add(new BasicNameValuePair("danga", retrieveNongMinDanga));// 농민단가
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));// 거래처코드
				postParameters.add(new BasicNameValuePair("jackmok", retrieveJakmbCode));// 작목반코드
				postParameters.add(new BasicNameValuePair("customer", retrieveSuyojaCode));// 수요자코드
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));// 시작기간
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));// 종료기간
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));// 회계단위

				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				// On cancel, bMain is cleared and bRetrieve restored, so the condition screen,
				// which never left the list, takes taps again.
				if (bThreadCancel == true) {
					array2Retrieve = null;// 초기화(오류)
					bThreadCancel = false;
					bRetrieve = true;// 조회조건 Flag 활성화
					bMain = false;// 메인 Flag

				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (bThreadCancel == false) {

					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;// 초기화(오류)
					bThreadCancel = false;
					bRetrieve = true;// 조회조건 Flag 활성화
					bMain = false;// 메인 Flag

					sendErrorDialog("PeSystemBillConf (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					bThreadCancel = false;
					bRetrieve = true;// 조회조건 Flag 활성화
					bMain = false;// 메인 Flag
				}
			}
		}
	}
	
	/**
	 * Second stage of every load. It asks retrieveClass for the parsed rows of the same request
	 * and checks the first cell for an error marker. On success it records which codes the list
	 * belongs to and posts message 3. On error it closes the loading dialog and falls back to
	 * condition mode.
	 */
	private class adapterThread extends Thread {
		// 어댑터 작업 전용 쓰레드
		@Override
		public void run() {
			if (bSaup) {
				// The business list request has no parameters, matching SaupThread.
				array2Saup = retrieveClass.getDataAsArray(retrieveSaupSite, "POST", "@!", "#@!");
				// 구분

				if (array2Saup[0][0].equals("error")) {// 오류 인지 여부
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Saup[0][1]);
					array2Saup = null;
					bRetrieve = true;
					bSaup = false;
				} else {// 오류가 아닐경우
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bCust) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));// 회계단위

				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");

				array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!", "#@!");

				if (array2Cust[0][0].equals("error")) {// 오류 인지 여부
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
				} else {// 오류가 아닐경우
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bJakmb) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));// 거래처코드

				retrieveClass.sendRequest(postParameters, retrieveJakmbSite, "POST");

				array2Jakmb = retrieveClass.getDataAsArray(postParameters, retrieveJakmbSite, "POST", "@!", "#@!");

				if (array2Jakmb[0][0].equals("error")) {// 오류 인지 여부
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Jakmb[0][1]);
					array2Jakmb = null;
					bRetrieve = true;
					bJakmb = false;
				} else {// 오류가 아닐경우
					// Recorded only on success, so a failed crop-group load is retried on the next
					// visit.
					previousCustCode = retrieveCustCode;
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bSuyoja) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));// 거래처코드
				postParameters.add(new BasicNameValuePair("jakmb", retrieveJakmbCode));

				array2Suyoja = retrieveClass.getDataAsArray(postParameters, retrieveSuyojaSite, "POST", "@!", "#@!");

				if (array2Suyoja[0][0].equals("error")) {// 오류 인지 여부
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Suyoja[0][1]);
					array2Suyoja = null;
					bRetrieve = true;
					bSuyoja = false;
				} else {// 오류가 아닐경우
					// Both codes are recorded together, which is what the three-clause test in
					// searchSuyoja compares against.
					previousSuyojaCustCode = retrieveCustCode;
					previousJakmbCode = retrieveJakmbCode;
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bMain) {
				// These parameters must match RetrieveThread's list exactly, since both describe
				// the same query.
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("saup", retrieveSaupCode));// 사업구분코드
				postParameters.add(new BasicNameValuePair("danga", retrieveNongMinDanga));// 농민단가
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));// 거래처코드
				postParameters.add(new BasicNameValuePair("jackmok", retrieveJakmbCode));// 작목반코드
				postParameters.add(new BasicNameValuePair("customer", retrieveSuyojaCode));// 수요자코드
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));// 시작기간
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));// 종료기간
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));// 회계단위

				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");

				if (array2Retrieve[0][0].equals("error")) {// 오류 인지 여부
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {// 오류가 아닐경우
					// A new result starts at the top, and message 4 will select row 0.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * Third stage. It loads the arrays into the list adapters without touching views, then posts
	 * message 4 so the UI thread attaches the adapter.
	 */
	private class workThread extends Thread {
		// 작업 전용 쓰레드
		@Override
		public void run() {
			if (bSaup) {
				// Adapter 세팅
				ArrayList<String> arList = new ArrayList<String>();
				// The all entry is prepended, so adapter positions are one ahead of array2Saup
				// rows. The tap handler therefore matches by name, not index.
				arList.add("전체");// 맨 처음 구분

				for (int i = 0; i < array2Saup.length; i++) {
					arList.add(array2Saup[i][1]);
				}

				adapterOneText.setData(arList);

			} else if (bCust) {
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			} else if (bJakmb) {
				searchAdapter.setArray(array2Jakmb);
				searchAdapter.setItem("", true);
			} else if (bSuyoja) {
				searchAdapter.setArray(array2Suyoja);
				searchAdapter.setItem("", true);
			} else if (bMain) {
				// The data is set first. The column indices, sort order, sum toggle and section
				// key are then applied to it, with sections keyed by the first column's order.
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}

			threadHandler.sendEmptyMessage(4);
		}
	}
	
	// 제스처 작업
	private class ListViewGestureDetector extends SimpleOnGestureListener{
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// pointToPosition returns -1 for taps outside any row, and those taps are ignored.
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());

			if (pos != -1) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);// 키보드내리기

				if (bSaup) {
					String str = adapterOneText.getItem(pos);

					// Lookup by display name: the first row with that name wins. If none matches,
					// the previous code and name are kept.
					if (!str.equals("전체")) {// 이름으로 찾아서 코드 값 넘기기

						for (int i = 0; i < array2Saup.length; i++) {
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

					// 각종 조회 조건 화면
					viewRetrieve();
				} else if (bCust) {
					// Only rows of view type 2 can be selected, other rows ignore taps. The
					// adapter's item text carries one leading character, which is dropped before
					// matching names.
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());

						if (!str.equals("전체")) {// 이름으로 찾아서 코드 값 넘기기

							for (int i = 0; i < array2Cust.length; i++) {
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

						// Crop groups and consumers depend on the customer, so a new customer
						// resets both to all.
						retrieveJakmbName = "전체작목반";
						retrieveJakmbCode = "";
						retrieveSuyojaName = "전체수요자";
						retrieveSuyojaCode = "";

						// 각종 조회 조건 화면
						viewRetrieve();
					}
				} else if (bJakmb) {
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());

						if (!str.equals("전체")) {// 이름으로 찾아서 코드 값 넘기기

							for (int i = 0; i < array2Jakmb.length; i++) {
								if (str.equals(array2Jakmb[i][1])) {
									retrieveJakmbCode = array2Jakmb[i][0];
									retrieveJakmbName = array2Jakmb[i][1];
									break;
								}
							}
						} else {
							retrieveJakmbCode = "";
							retrieveJakmbName = "전체작목반";
						}

						// Consumers depend on the crop group, so picking one resets the consumer
						// to all.
						retrieveSuyojaName = "전체수요자";
						retrieveSuyojaCode = "";

						// 각종 조회 조건 화면
						viewRetrieve();
					}
				} else if (bSuyoja) {
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());

						if (!str.equals("전체")) {// 이름으로 찾아서 코드 값 넘기기

							for (int i = 0; i < array2Suyoja.length; i++) {
								if (str.equals(array2Suyoja[i][1])) {
									retrieveSuyojaCode = array2Suyoja[i][0];
									retrieveSuyojaName = array2Suyoja[i][1];
									break;
								}
							}
						} else {
							retrieveSuyojaCode = "";
							retrieveSuyojaName = "전체수요자";
						}

						// 각종 조회 조건 화면
						viewRetrieve();
					}
				} else if (bRetrieve) {
					// Row 1 is the typed rate field, so its taps are left to the row's own editor.
					if (pos != 1){
						setRetrieve(pos);// 조회조건 설정
					}
				} else if (bRetrieveSetting) {
					// Settings rows are one ahead of the column names, hence pos - 1. Positions
					// above 5 count as numeric columns. Example: pos 7 gives name index 6, order
					// quantity, which cannot be the first column picked. Once 10 are selected,
					// only taps on already-checked rows are accepted.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String s = arrayColumnName[pos - 1];
					// DATE, INT, FLOAT 형
					boolean isNumber = (pos > 5) ? true : false;

					if (selectItem == 0 && isNumber == true) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && check == false) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				} else if (bMain) {
					// The tapped row is kept so Back or a tap on the detail header returns to it.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) {
					// Row 0 of the detail view returns to the main list. Any other row calls
					// setViewText and reloads the same row's values so the adapter redraws with
					// them.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						adapterDetailView.setViewText();
						
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						
						if (type == 0 || type == 1) {
							adapterDetailView.setItem(arrayColumnName, array);
						} else {
							adapterDetailView.setItem(arrayDetailColumnName, array);
						}
					}
				}
			}
			
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Flinging a non-empty pick list closes the soft keyboard.
			if (searchAdapter.getCount() > 0) {// 검색 모드
				if (bCust || bJakmb || bSuyoja) {
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);// 키보드내리기
				}
			}
			return false;
		}
	}
	
	/**
	 * Handles day taps and records where a scroll began, so gridviewOnTouchListener can turn a
	 * horizontal swipe into a month change.
	 */
	private class GridViewGestureDetector extends SimpleOnGestureListener{
		@Override
		public boolean onDown(MotionEvent e) {
			// Every new touch clears the scroll flag, so a plain tap is never treated as a swipe.
			bIsScroll = false;// Fling을 위해 달력 스크롤 FLAG 비활성화

			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());

			if (pos != -1) {
				String item = mCalendarAdapter.getItem(pos);
				// Each calendar item is one type character followed by the day number. Only types
				// 3, 4, 5 and 7 are selectable. Other cells fall through and return false.
				String type = item.substring(0, 1);
				String name = item.substring(1);
				
				if (type.equals("3") || type.equals("4") || type.equals("5")
						|| type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();

					// Days are zero-padded to two digits, so year-month plus day always has the
					// same length and compares correctly as an integer.
					if (name.length() == 1) {
						date = date + "0" + name;
					} else {
						date = date + name;
					}
					
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);

					// Equal start and end dates are allowed. A rejected pick stays on the calendar
					// and shows a toast.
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
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			
			// Only the start point e1 is stored. The end point is taken from the ACTION_UP event
			// in gridviewOnTouchListener.
			bIsScroll = true;

			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();

			return false;
		}
	}
	
	// 달력 작업 Event
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {// 손가락 뗄때

				if (bIsScroll) {
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();

					float xDistance = Math.abs(pointFE1.x - pointFE2.x);// 스크롤
																		// 거리차
					float yDistance = Math.abs(pointFE1.y - pointFE2.y);

					// Only horizontal travel counts, and it must exceed 50 pixels. Example: start
					// x 300, end x 200 gives 100, a leftward swipe, so the next month is shown.
					if (xDistance > 50) {// 움직인 거리가 50 초과일때
						if (pointFE1.x > pointFE2.x) {
							// 왼쪽방향 설정
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						} else if (pointFE1.x < pointFE2.x) {
							// 오른쪽 방향 설정
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				}
			}

			// The event is passed to the detector afterwards, so onSingleTapUp and onScroll still
			// see it.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	
	// 시스템 버튼 작업
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the activity only from the condition screen. From settings it returns to the
		// main list when bChange is set, otherwise to the conditions. From the detail view it
		// returns to the main list. From pick lists, the calendar or the main list it returns to
		// the conditions.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				finish();
			} else if (bRetrieveSetting || bChange) {
				setRetrieveColumn();
				boolean select = isSelect();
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
			} else {
				if(bDetail){
					viewMainList(listviewPosition);
				} else{
					viewRetrieve();// 조회조건 설정 화면으로
				}
			}
		}
		return false;
	}
}
