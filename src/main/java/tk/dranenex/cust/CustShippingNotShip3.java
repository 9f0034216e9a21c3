/*
 * Lets the user pick a start and end date on a calendar grid, choose which result columns to show,
 * and then fetch and browse rows whose labels are in arrayColumnName, for the customer code given
 * by mHelper. One ListView serves every screen: each mode method swaps its adapter and toggles the
 * calendar and button bars. The flags bRetrieve, bRetrieveSetting, bMain, bDetail, bStartDate and
 * bEndDate record which screen is showing, and they steer list taps, calendar taps, pinch zoom and
 * the Back key. A fetch runs as a chain of messages. retrieve() starts RetrieveThread, which posts
 * 2 to threadHandler; that starts adapterThread to load the data array, which posts 3 to start
 * workThread; workThread fills the list adapter and posts 4 so the UI thread shows the list.
 */
package tk.dranenex.cust;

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
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

public class CustShippingNotShip3 extends Activity {

	
	/**
	 * Wraps the shared list; it is hidden only while the calendar is up, and its overlay look is
	 * set each time message 4 shows the main list.
	 */
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;											//조회항목* ListView
	private LinearLayout linearLayout1;										//GridView* 관련
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	private GridView gridviewGrid;
	/**
	 * Visible only on the date-range screen built by viewRetrieve.
	 */
	private LinearLayout linearLayout2;
	private Button buttonRetrieve;
	private Button buttonSetting;
	private Button buttonExit;
	/**
	 * Visible only while the main result list is showing, in message 4 and viewMainList.
	 */
	private LinearLayout linearLayout3;
	private Button buttonChnage1;
	private Button buttonChnage2;

	
	private CalendarAdapter mCalendarAdapter;								//GridView의 Adapter
	private RetrieveAdapter retrieveAdapter;								//조회조건 ListView에서 사용될 Adapter
	private RetrieveSettingAdapter retrieveSettingAdapter;					//조회설정 ListView에서 사용될 Adapter
	private AdapterDynamicLayout adapterDynamicLayout;						//조회항목 리스트의 Adapter
	private AdapterDetailView adapterDetailView;							//조회항목 상세항목 Adapter

	
	private InputMethodManager imm;											//softkeyboard

	private MyToast myToast;												//Toast Popup

	private String[][] array2Retrieve = null;								//네트워크 실행결과 데이터가 저장되는 2차원 String배열
	private String retrieveStartDate = "";									//조회 시작일자를 저장하는 String변수
	private String retrieveEndDate = "";									//조회 종료일자를 저장하는 String변수
	private String retrieveSite = "";
	/**
	 * Twelve column labels. An index into this array is the column number used by retrieveColumn
	 * and arraySumColumn. The setting-list tap handler reads arrayColumnName[pos-1], so setting
	 * row pos maps to column pos-1.
	 */
	private String[] arrayColumnName = { "거래처", "수주번호", "순번", "작목반", "수요자", "품목", "겹", "규격", "단위", "미출고수량", "미출고중량", "미출고금액" };
	/**
	 * The last three labels of arrayColumnName; the detail view uses them instead of the full list
	 * when a row's view type is neither 0 nor 1.
	 */
	private String[] arrayDetailColumnName = { "미출고수량", "미출고중량", "미출고금액" };
	/**
	 * Both arrays are re-read from retrieveSettingAdapter by setRetrieveColumn before each fetch
	 * and when Back leaves the setting list; workThread hands both to adapterDynamicLayout.
	 */
	private int[] retrieveColumn = null;									//사용자선택조회항목의 index번호 배열
	private String[] retrieveOrder = null;									//사용자선택조회항목의 항목명 배열
	
	/**
	 * Each mode method sets the whole flag group at once, so normally only one screen flag is
	 * true. retrieveSetting leaves bChange untouched so that Back can tell whether the setting
	 * list was opened from the result list.
	 */
	private boolean bRetrieve = false;										//현재 조회항목 Listview 반영 상태확인
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;								//현재 조회설정 Listview 반영 상태확인
	private boolean bMain = false;											//현재 메인 Listview 반영 상태확인
	private boolean bDetail = false;										//현재 상세항목 Listview 반영 상태확인
	/**
	 * Set only by the change_1 button. Back from the setting list then returns to the result list
	 * instead of the date screen.
	 */
	private boolean bChange = false;										//현재 메인 상단 변경화살표 클릭상태확인
	
	private ArrayList<String> arTitle = new ArrayList<String>();			//메인화면 리스트뷰에서 제목항목의 명칭 배열
	private ArrayList<String> arItem = new ArrayList<String>();			//메인화면 리스트뷰에서 조회결과 또는 세부항목의 명칭 배열
	
	private static final int DIALOG_ALERT = 0;								//AlertDialog 관련 Dialog 상수
	private static final int DIALOG_PROGRESS = 1;							//ProgressDialog 관련 Dialog 상수
	private static final int DIALOG_TRANSPARENT = 2;						//Transparent Dialog 관련 Dialog 상수
	private String dialogAlertMessage = "";									//AlertDialog 표시문구
	private String dialogProgressMessage = "";                              //ProgressDialog 표시문구
	
	private RetrieveThread retrieveThread;									//네트워크 Thread
	
	private RetrieveClass retrieveClass = new RetrieveClass();						//네트워크 실행 Class
	
	private DbHelper mHelper = new DbHelper(this);							//SQLite Database Helper class
	
	/**
	 * Both bounds are parsed from string resources in onCreate; bigText and smallText stop
	 * changing the size once these bounds are reached.
	 */
	private Float MIN_TEXTSIZE = 0.0f;										//조회항목의 TextSize BigText SmallText 최저사이즈
	private Float MAX_TEXTSIZE = 0.0f;										//조회항목의 TextSize BigText SmallText 최고사이즈

	private static final int NONE = 0;										//(상수)핀치줌 진행상태 (진행안함 = 0)
	private static final int ZOOM = 1;										//(상수)핀치줌 진행상태 (진행중 = 1)
	/**
	 * Becomes ZOOM when a second finger goes down, and NONE when any finger lifts.
	 */
	private int mode = 0;													//(변수)핀치줌 진행상황 상태입력 변수(Touch처리시에 사용)
	/**
	 * Distance at the last size step. It changes only when a step fires, so slow spreading adds up
	 * until it passes the 10 px threshold.
	 */
	private float oldDist = 1f;												//(변수)핀치줌 제스쳐후 실제 계산된 Touch Point간의 공백
	/**
	 * Start of a calendar swipe, recorded by onScroll from the gesture's first event.
	 */
	private PointF pointFE1 = new PointF();
	/**
	 * End of a calendar swipe, taken from the ACTION_UP event.
	 */
	private PointF pointFE2 = new PointF();
	/**
	 * Cleared on every touch-down and set by onScroll, so the swipe check runs only after an
	 * actual drag.
	 */
	private boolean bIsScroll = false;
	
	private GestureDetector gridviewGestureDetector;						//GridView의 Touch효과 사용을 위한 선언
	
	private GestureDetector listviewGestureDetector;						//ListView Touch효과 사용을 위한 선언
	
	/**
	 * Volatile because the progress dialog's cancel button sets it on the UI thread while
	 * RetrieveThread reads and clears it.
	 */
	private volatile boolean bThreadCancel = false;							//네트워크 작업중인 thread를 강제적으로 중단 할 수 있도록 하는 변수
	private int[] arraySumColumn = null;									//항목의 총수계산 포함여부를 확인할 수 있도록 총수 계산 대상 항목의 Array
	/**
	 * Flipped by the change_2 button and passed to adapterDynamicLayout.setViewData on each
	 * rebuild.
	 */
	private boolean bViewSum = true;										//현재 View에 위한 항목의 종합리결과 조회 여부
	
	/**
	 * The main-list row last opened. It is restored when leaving the detail view and reset to 0
	 * after every new fetch.
	 */
	private int listviewPosition = 0;
	


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cust_shipping_not_ship3);        
        // Must run before setListener and the setAdapter calls below, which all use the view
        // fields it assigns.
        findViews();
        setListener();													//리스너 함수를 호출
        // Float.valueOf throws NumberFormatException if these resources do not hold numbers.
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));		//글씨 최소 크기 설정
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));		//글씨 최대 크기 설정
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);                  //SoftKeyboard 제어용 instance 생성
        myToast = new MyToast(this);                            							//MyToast class 생성
		//GestureDetector 생성
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());	//listview gesture detector 생성
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());	//gridview gesture detector 생성
        //GestureDetector 생성완료
		mCalendarAdapter = new CalendarAdapter(this);										//달력adapter 생성
		gridviewGrid.setAdapter(mCalendarAdapter);											//달력설정
		retrieveAdapter = new RetrieveAdapter(this);										//RetrieveAdapter 생성
		retrieveSettingAdapter = new RetrieveSettingAdapter(CustShippingNotShip3.this, arrayColumnName);			//Listview SettingAdapter 생성
		// Indexes 9, 10 and 11 are the last three labels of arrayColumnName, the same three as
		// arrayDetailColumnName.
		arraySumColumn = new int[] { 9, 10, 11 };										//총수 대산 항목 선정(index기준)
		adapterDynamicLayout = new AdapterDynamicLayout(CustShippingNotShip3.this, arrayColumnName, arraySumColumn);	//Listview Adapter 생성
		String text="단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(CustShippingNotShip3.this, text);			//Listview DetailAdapter 생성
		// Both ends start at the calendar's chosen date, so the first range covers a single day.
		// The calendar tap handler later parses both with Integer.valueOf, so they must stay
		// all-digit strings.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveSite = getResources().getString(R.string.cust_shipping_not_ship3);
		// The screen opens on the date-range list.
		viewRetrieve();
    }
    
    
	//Layout의 item들에 관절을 잡아주는 findViews()함수
	private void findViews() {
		customFastScrollView = (CustomFastScrollView)findViewById(R.id.cust_shipping_not_ship3_custom_fast_scroll);
		listviewList = (ListView)findViewById(R.id.cust_shipping_not_ship3_listview_list);
		linearLayout1 = (LinearLayout)findViewById(R.id.cust_shipping_not_ship3_linearlayout_1);
		buttonPreviousYear = (Button)findViewById(R.id.cust_shipping_not_ship3_button_previous_year);
		buttonPrevious = (Button)findViewById(R.id.cust_shipping_not_ship3_button_previous);
		textviewDate = (TextView)findViewById(R.id.cust_shipping_not_ship3_textview_date);
		buttonNext = (Button)findViewById(R.id.cust_shipping_not_ship3_button_next);
		buttonNextYear = (Button)findViewById(R.id.cust_shipping_not_ship3_button_next_year);
		gridviewGrid = (GridView)findViewById(R.id.cust_shipping_not_ship3_gridview_grid);
		linearLayout2 = (LinearLayout)findViewById(R.id.cust_shipping_not_ship3_linearlayout_2);
		buttonRetrieve = (Button)findViewById(R.id.cust_shipping_not_ship3_button_retrieve);
		buttonSetting = (Button)findViewById(R.id.cust_shipping_not_ship3_button_setting);
		buttonExit = (Button)findViewById(R.id.cust_shipping_not_ship3_button_exit);
		linearLayout3 = (LinearLayout)findViewById(R.id.cust_shipping_not_ship3_linearlayout_3);
		buttonChnage1 = (Button)findViewById(R.id.cust_shipping_not_ship3_button_change_1);
		buttonChnage2 = (Button)findViewById(R.id.cust_shipping_not_ship3_button_change_2);
	}
	
	//Layout Item들에 Listener를 부여하는 setListener() 함수
	private void setListener() {

		listviewList.setOnTouchListener(listviewOnTouchListener);		//메인리스트를 조절하기 위한 리스너

		buttonPreviousYear.setOnClickListener(clickListener);
		buttonPrevious.setOnClickListener(clickListener);
		buttonNext.setOnClickListener(clickListener);
		buttonNextYear.setOnClickListener(clickListener);
		
		gridviewGrid.setOnTouchListener(gridviewOnTouchListener);		//그리드뷰 리스너
		
		buttonRetrieve.setOnClickListener(clickListener);
		buttonSetting.setOnClickListener(clickListener);
		buttonExit.setOnClickListener(clickListener);
		buttonChnage1.setOnClickListener(clickListener);
		buttonChnage2.setOnClickListener(clickListener);
	}

	/**
	 * Pinch zoom for the shared list. A second finger starts ZOOM mode, and moving fingers step
	 * the text size of the main or detail adapter.
	 */
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		
			// ACTION_MASK strips the pointer-index bits, so a second finger's down and up events
			// match the POINTER cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
		
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				if ( mode == ZOOM ) {
					float newDist = spacing(event);
					// One step per change of more than 10 px. With oldDist 200, a new distance of
					// 205 does nothing, while 215 calls bigText and makes 215 the new base.
					if ( Math.abs(newDist - oldDist) > 10 ) {
						if ( newDist > oldDist ) {
							bigText();
							oldDist = newDist;
						}
						else if ( newDist < oldDist ) {
							smallText();
							oldDist = newDist;
						}
					}
				}
				break;
				
			case MotionEvent.ACTION_UP:
				mode = NONE;
				break;
				
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				mode = ZOOM;
				break;
				
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			}
			
			// Every event, including zoom moves, also reaches the gesture detector, whose
			// onSingleTapUp handles row taps; its result is returned as the consumed flag.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	//GridView를 Touch시에 차후 동작에 대해서 설정하는 View Listener View.OnTouchListener object
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Swipe to change month, judged only when the finger lifts after onScroll stored a
			// start point. Example: start x 300 and end x 200 give 100 > 50 with a leftward move,
			// so the next month is shown.
			if (event.getAction()==MotionEvent.ACTION_UP) {
				if (bIsScroll) {
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					
					float x = Math.abs(pointFE1.x-pointFE2.x);
					float y = Math.abs(pointFE1.y-pointFE2.y);
					
					if (x > 50) {
						if (pointFE1.x > pointFE2.x) {
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
						else if (pointFE1.x < pointFE2.x) {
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
	 * Euclidean distance between pointers 0 and 1. It is called only from POINTER_DOWN or from a
	 * move in ZOOM mode, when two pointers exist. Example: (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Grows the text one step on whichever adapter is showing, but only in main or detail mode and
	 * only when the list has rows. The step is taken only while the current size is below
	 * MAX_TEXTSIZE.
	 */
	private void bigText() {
		int count = listviewList.getCount();
		if ( count != 0 ) {
			if ( bMain ) {
				float textSize = adapterDynamicLayout.getTextSize();
				if ( textSize < MAX_TEXTSIZE ) 
					adapterDynamicLayout.increaseTextSize();
			}
			else if ( bDetail ) {
				float textSize = adapterDetailView.getTextSize();
				if ( textSize < MAX_TEXTSIZE ) 
					adapterDetailView.increaseTextSize();
			}
		}
	}
	
	/**
	 * Mirror of bigText. It shrinks one step while the size is above MIN_TEXTSIZE, in main or
	 * detail mode only.
	 */
	private void smallText() {
		int count = listviewList.getCount();
		if ( count != 0 ) {
			if ( bMain ) {
				float textSize = adapterDynamicLayout.getTextSize();
				if ( textSize > MIN_TEXTSIZE ) 
					adapterDynamicLayout.decreasTextSize();
			}
			else if ( bDetail ) {
				float textSize = adapterDetailView.getTextSize();
				if ( textSize > MIN_TEXTSIZE ) 
					adapterDetailView.decreasTextSize();
			}
		}
	}
	
	/**
	 * One listener for every button, dispatched by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The four calendar buttons move the month or year and refresh the header label from
			// the adapter.
			if ( v.getId() == R.id.cust_shipping_not_ship3_button_previous_year ) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText( mCalendarAdapter.getDate() );
			}
			else if ( v.getId() == R.id.cust_shipping_not_ship3_button_previous ) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText( mCalendarAdapter.getDate() );
			}
			else if ( v.getId() == R.id.cust_shipping_not_ship3_button_next ) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText( mCalendarAdapter.getDate() );
			}
			else if ( v.getId() == R.id.cust_shipping_not_ship3_button_next_year ) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText( mCalendarAdapter.getDate() );
			}
			else if ( v.getId() == R.id.cust_shipping_not_ship3_button_retrieve ) {
				retrieve();
			}
			else if ( v.getId() == R.id.cust_shipping_not_ship3_button_setting ) {
				retrieveSetting();
			}
			else if ( v.getId() == R.id.cust_shipping_not_ship3_button_exit ) {
				finish();
			}
			else if ( v.getId() == R.id.cust_shipping_not_ship3_button_change_1 ) {
				// Opens the setting list from the result list; bChange makes Back rebuild the
				// result list with the new columns.
				bChange = true;
				retrieveSetting();
			}
			else if ( v.getId() == R.id.cust_shipping_not_ship3_button_change_2 ) {
				// An empty adapter is attached first, so the old rows disappear while the list is
				// rebuilt in the background.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(CustShippingNotShip3.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				
				bViewSum = bViewSum ? false : true ;
				// bDetail is false here, so viewMainList takes its rebuild path through the
				// transparent dialog and workThread.
				viewMainList(listviewPosition);
			}
		}
	};
    
	
	//프로그램 실행중 발생한 DialogBox 수신 Handler
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0 shows an alert with msg.obj, 1 shows a toast, 2 shows the loading
			// dialog and starts adapterThread, 3 starts workThread, 4 shows the result list and
			// closes the loading dialog. The handler is created during activity construction on
			// the main thread, so the worker threads post here to touch views.
			if ( msg.what == 0 ) {
				// msg.obj is the StringBuffer built by sendErrorDialog or sendErrorToast.
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}
			else if ( msg.what == 1 ) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			}
			else if ( msg.what == 2 ) {
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			}
			else if ( msg.what == 3 ) {
				workThread thread = new workThread();
				thread.start();
			}
			else if ( msg.what == 4 ) {
				// bMain may have been cleared by a cancel or an error before this arrives; the
				// loading dialog is closed either way.
				if ( bMain ) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					// Alpha 200 out of 255 keeps the fast-scroll overlay slightly see-through.
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);
					listviewList.setAdapter(adapterDynamicLayout);
					// Puts the list back at the row last opened.
					listviewList.setSelection(listviewPosition);
				}
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}			
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back by mode. Date screen finishes the activity. Setting list re-reads the columns and
		// needs at least one before returning to the result list (bChange) or to the date screen.
		// Detail returns to the result list. Any other mode, such as the calendar or the result
		// list, returns to the date screen.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			if ( bRetrieve )
				finish();
			else if ( bRetrieveSetting || bChange ) {
				setRetrieveColumn();
				boolean select = isSelect();
				if ( !select ) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				}
				else {
					if ( bChange ) {
						viewMainList(listviewPosition);
					}
					else {
						viewRetrieve();
					}
				}
			}
			else if ( bDetail ) {
				viewMainList(listviewPosition);
			}
			else {
				viewRetrieve();
			}
		}
		// Returns false for every key without calling the superclass handler.
		return false;
	}
	
	//조회항목 리스너
	  private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

			//리스트뷰 클릭이벤트 처리
			public boolean onSingleTapUp(MotionEvent e) {
				// Maps the tap to a row; taps between or below rows give INVALID_POSITION and are
				// ignored.
				int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
				if(pos != AdapterView.INVALID_POSITION) {
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0); //화면을 클릭시 키보드를 화면에서 내려 주기 위해 사용한다.
					if (bRetrieve) {
						// On the date screen, row 0 opens the calendar for the start date and row
						// 1 for the end date.
						setRetrieve( pos );
					}
					else if ( bRetrieveSetting ) {
						// Rows of view type 2 in the setting list are not selectable.
						if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
						int selectItem = retrieveSettingAdapter.getSelectItem();
						boolean check = retrieveSettingAdapter.getItemState(pos);

						String columnName = arrayColumnName[pos-1];
						boolean isNumber = false;
						// A column counts as numeric if its label contains any of the five
						// substrings; among the current labels, the three at indexes 9 to 11
						// match.
						if ( columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 || columnName.indexOf("금액") != -1 
								|| columnName.indexOf("단량") != -1 || columnName.indexOf("단가") != -1 ) {
							isNumber = true;
						}
						// The first chosen column may not be numeric. With nothing selected yet,
						// tapping the quantity column only shows a toast.
						if ( selectItem == 0 && isNumber ) {
							myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
							myToast.show();
						}
						else {
							// With 10 columns already selected, tapping an unchecked row is
							// refused; an already checked row still goes to setSelectItem.
							if ( selectItem >= 10 && !check ) {
								myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
								myToast.show();
							}
							else
								retrieveSettingAdapter.setSelectItem(pos);
						}
						}
					}
					else if ( bMain ) {
						// Remembered so the detail view and a later return to the main list use
						// the same row.
						listviewPosition = pos;
						viewDetailList( pos );
					}
					else if ( bDetail ) {
						// In the detail view, row 0 goes back to the main list. Any other row
						// resets the view text and reloads the detail of the remembered main row.
						if ( pos == 0 ) {
							viewMainList( listviewPosition );
						}
						else {
							//상세항목을 다시 설정한다.
							adapterDetailView.setViewText();
							String[] array = adapterDynamicLayout.getDetailArray( listviewPosition );
							int type = adapterDynamicLayout.getItemViewType( listviewPosition );
							// View types 0 and 1 get all twelve labels; any other type gets the
							// three amount labels.
							if ( type == 0 || type == 1 ) {
								adapterDetailView.setItem(arrayColumnName, array);
							}
							else {
								adapterDetailView.setItem(arrayDetailColumnName, array);
							}
						}
					}
				}
				return false;
			}
			//////////////////////////리스트뷰 클릭이벤트 처리 종료//////////////////////////
			

			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
				// Flings are not handled; swipes are judged in gridviewOnTouchListener instead.
				return false;
			}
	  } 
	  //////////////////////////리스트뷰 리스너 종료//////////////////////////
	  

		private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
			/**
			 * Clears the swipe flag at the start of every touch, so a plain tap is never taken for
			 * a swipe.
			 */
			public boolean onDown(MotionEvent e) {
				bIsScroll = false;
				return false;
			}
			
			
			public boolean onSingleTapUp(MotionEvent e) {
				int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
				if(pos != AdapterView.INVALID_POSITION) {
					// The item string carries a one-character type code followed by the day
					// number.
					String item = mCalendarAdapter.getItem(pos); //CalendarAdapter.getItem()함수를 참고
					String type = item.substring(0, 1);
					String name = item.substring(1);
					
					//선택 가능한 유형의 날자만 처리한다.
					if(type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
						// A one-digit day is zero-padded. yyyyMM plus "7" becomes yyyyMM07, and
						// plus "15" becomes yyyyMM15.
						String date = mCalendarAdapter.getYearMonth();//yyyyMM
						if(name.length() == 1) {
							date = date + "0" + name;//yyyyMMdd
						} else {
							date = date + name;//yyyyMMdd
						}
						
						//시작날자와 종료날자의 데이터형식변경
						int clickDate = Integer.valueOf(date).intValue();
						int startDate = Integer.valueOf(retrieveStartDate).intValue();
						int endDate = Integer.valueOf(retrieveEndDate).intValue();
						
						//선택한 날자가 시작일자 또는 종료일자를 벗어나는지 확인한다.
						if(bStartDate) {//시작일자의 작업일때
							// A start after the current end is refused, and the calendar stays
							// open with the old value kept.
							if(clickDate > endDate) {//시작날자가 종료날자보다 큰경우
								myToast.setText("시작일자가 종료일자 보다 큽니다.");
								myToast.show();
								return false;
							}
							retrieveStartDate = date;
							
						}else if(bEndDate) {//종료날자의 작업일때
							// An end before the current start is refused in the same way.
							if(clickDate < startDate) {//종료날자가 시작날자보다 작은 경우
								myToast.setText("종료일자가 시작일자 보다 작습니다.");
								myToast.show();
								return false;
							}
							retrieveEndDate = date;
						}
						
						// An accepted pick returns to the date list, which shows the new value.
						viewRetrieve();
					}
				}

				return false;
			}
			//////////////////////////Calendar날자를 선택하는 그리드뷰 클릭이벤트 처리 종료//////////////////////////

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,	float distanceY) {
				// e1 is the gesture's down event, so the stored point is where the drag began.
				bIsScroll = true;
				pointFE1.x = e1.getX();
				pointFE1.y = e1.getY();
				return false;
			}
			
		}
		//////////////////////////Calendar날자를 선택하는 그리드뷰 리스너 종료//////////////////////////
		

		// 다이악로그창을 생성하는 Method
		@Override
		protected Dialog onCreateDialog(int id) {
			// Managed dialogs: each id is built once here, and onPrepareDialog refreshes the
			// message before every later show. Unknown ids return null.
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

		// Alert Dialog를 생성하는 Method
		private Dialog createAlertDialog() {
			MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
			builder.setTitle("확인");
			builder.setMessage(dialogAlertMessage);
			builder.setPositiveButton("확인",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dismissDialog(DIALOG_ALERT);
						}
					});
			MyAlertDialog ad = builder.create();
			// Not cancelable, so only the OK button closes it.
			ad.setCancelable(false);
			return ad;
		}

		// Progress Dialog를 생성하는 Method
		private Dialog createProgressDialog() {
			MyProgressDialog.Builder builder = new MyProgressDialog.Builder(
					this);
			builder.setMessage(dialogProgressMessage);
			// Cancel only raises bThreadCancel. RetrieveThread checks the flag after its request
			// returns, and retrieve() refuses new fetches until it is cleared.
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
		
		//Transparent Dialog를 생성하는 Method
		private Dialog createTransparent() {
			// A spinner with a loading label. It is not cancelable, so it stays until message 4 or
			// an adapterThread error closes it.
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

		// 생성된 Dialog를 관리하는 Method
		@Override
		protected void onPrepareDialog(int id, Dialog dialog) {
			// The transparent dialog has fixed content, so it needs no preparing.
			switch (id) {
			case DIALOG_ALERT:
				prepareAlertDialog(dialog);
				break;
			case DIALOG_PROGRESS:
				prepareProgressDialog(dialog);
				break;
			}
		}

		// Dialog 관리용 함수
		private void prepareAlertDialog(Dialog d) {
			MyAlertDialog ad = (MyAlertDialog) d;
			ad.setMessage(dialogAlertMessage);
		}

		// Dialog 관리용 함수
		private void prepareProgressDialog(Dialog d) {
			MyProgressDialog ad = (MyProgressDialog) d;
			ad.setMessage(dialogProgressMessage);
		}

		//ErrorDialog를 출력하는 함수
		private void sendErrorDialog(String message) {
			// Callable from any thread; the alert itself is shown by threadHandler on the main
			// thread.
			Message rMsg = Message.obtain();
			rMsg.what = 0;
			rMsg.obj = new StringBuffer( message );
			threadHandler.sendMessage( rMsg );
		}

		
		//ErrorToast를 출력하는 함수
		private void sendErrorToast(String message) {
			// Same as sendErrorDialog, but with code 1 for a toast.
			Message rMsg = Message.obtain();
			rMsg.what = 1;
			rMsg.obj = new StringBuffer( message );
			threadHandler.sendMessage( rMsg );
		}
		
		//조회입력 매서드
		private void viewRetrieve() {
			// Shows the list with the linearLayout2 bar, hides the calendar, and loads the two
			// date rows.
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
			bStartDate = false;
			bEndDate = false;
		}
		
		//조회 제목과 조회항목을 입력하는 Method
		private void setArrayListRetrieve() {
			// Cleared first so that repeated calls do not pile up rows. Row 0 is the start and row
			// 1 the end, matching setRetrieve.
			arTitle.clear();
			arItem.clear();
			arTitle.add("시작\n기간");
			arTitle.add("종료\n기간");
			arItem.add( retrieveStartDate );
			arItem.add( retrieveEndDate );
		}
		
		//조회입력 리스너
		private void setRetrieve(int position) {
			// Positions other than 0 and 1 are ignored.
			switch (position) {
			case 0:
				startDateClick();
				break;
			case 1:
				endDateClick();
				break;
			}
		}
		
		//시작일자 클릭시 실행
		private void startDateClick() {
			customFastScrollView.setVisibility(View.GONE);
			linearLayout1.setVisibility(View.VISIBLE);
			gridviewGrid.setVisibility(View.VISIBLE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.GONE);
			// The calendar opens on the current start date. bStartDate routes the next grid tap to
			// update the start.
			mCalendarAdapter.setChooseDate( retrieveStartDate );
			mCalendarAdapter.setCalendar();
			textviewDate.setText( mCalendarAdapter.getDate() );
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bStartDate = true;
			bEndDate = false;
		}
		
		//종료일자 클릭시 실행
		private void endDateClick() {
			customFastScrollView.setVisibility(View.GONE);
			linearLayout1.setVisibility(View.VISIBLE);
			gridviewGrid.setVisibility(View.VISIBLE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.GONE);
			// The calendar opens on the current end date, and bEndDate routes the next grid tap to
			// the end.
			mCalendarAdapter.setChooseDate( retrieveEndDate );
			mCalendarAdapter.setCalendar();
			textviewDate.setText( mCalendarAdapter.getDate() );
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bStartDate = false;
			bEndDate = true;
		}
		
		//조회설정 호출 매서드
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
			bStartDate = false;
			bEndDate = false;
		}
		
		//자료조회 명령서 작성 매서드
		private void retrieve() {
			// Needs at least one chosen column. While an earlier cancel is still pending, it only
			// shows a toast and starts nothing.
			setRetrieveColumn();
			boolean select = isSelect();
			if ( !select ) {
				myToast.setText("조회항목을 설정하세요.");
				myToast.show();
			}
			else {
				if ( bThreadCancel ) {
					sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
				}
				else {
					bRetrieve = false;
					bRetrieveSetting = false;
					bMain = true;
					bDetail = false;
					bChange = false;
					bStartDate = false;
					bEndDate = false;
					dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
					showDialog(DIALOG_PROGRESS);
					// The thread is given threadHandler but posts its follow-up message through
					// the field directly.
					retrieveThread = new RetrieveThread( threadHandler );
					retrieveThread.start();
				}
			}
		}
		
		//조회할 항목을 설정해주는 매서드
		private void setRetrieveColumn() {
			// Reloads both the column index array and the column name array from the setting
			// adapter's current selection.
			retrieveColumn = null;
			retrieveColumn = retrieveSettingAdapter.getOrderArray();
			retrieveOrder = null;
			retrieveOrder = retrieveSettingAdapter.getOrder();
		}
		
		//조회항목의 선택여부를 확인하는 매서드
		private boolean isSelect() {
			// True when the setting adapter reports at least one selected column.
			if ( retrieveSettingAdapter.getSelectItem() < 1 ) return false;	
			else return true;
		}

		//viewDetailList가 아닌 리스트화면을 호출하는 매서드
		private void viewMainList(int selectPosition) {
			// From the detail view, the existing result adapter is reattached without rebuilding.
			// From any other mode, the list is rebuilt through message 3 behind the transparent
			// dialog.
			if ( bDetail ) {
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
				bStartDate = false;
				bEndDate = false;
			}
			else {
				showDialog(DIALOG_TRANSPARENT);
				bRetrieve = false;
				bRetrieveSetting = false;
				bMain = true;
				bDetail = false;
				bChange = false;
				bStartDate = false;
				bEndDate = false;
				threadHandler.sendEmptyMessage( 3 );
			}
		}
	
		//상세리스트를 호출하는 매서드
		private void viewDetailList(int position) {
			customFastScrollView.setVisibility(View.VISIBLE);
			linearLayout1.setVisibility(View.GONE);
			gridviewGrid.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.GONE);
			
			// Takes the detail values of the tapped main-list row and labels them by its view
			// type, as the detail-tap path does.
			String[] array = adapterDynamicLayout.getDetailArray( position );
			int type = adapterDynamicLayout.getItemViewType( position );
			if ( type == 0 || type == 1 ) {
				adapterDetailView.setItem(arrayColumnName, array);
			}
			else {
				adapterDetailView.setItem(arrayDetailColumnName, array);
			}
			listviewList.setAdapter(adapterDetailView);
			
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = true;
			bChange = false;
			bStartDate = false;
			bEndDate = false;
		}
		
	//////////////////////////배열을 전달받는 스레드 시작//////////////////////////
	private class RetrieveThread extends Thread {
		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		/**
		 * Sends the first request with the date range and customer code, then closes the progress
		 * dialog. If the user cancelled meanwhile, the result is dropped and the flags are reset;
		 * otherwise message 2 continues the chain.
		 */
		public void run() {
			try {
				array2Retrieve = null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));
				retrieveClass.sendRequest( postParameters,retrieveSite, "POST" );
				dismissDialog(DIALOG_PROGRESS);
				
				// The cancel is noticed only here, after sendRequest returns, so a cancelled fetch
				// still waits for the request.
				if ( bThreadCancel ) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
				else {
					threadHandler.sendEmptyMessage( 2 );
				}
			} catch (Exception e) {
				// Failures after a cancel are not reported, because the progress dialog is already
				// closed, but the flag is still cleared so that retrieve() can run again.
				if ( !bThreadCancel ) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					// The alert text includes the exception's own message.
					sendErrorDialog("CustShippingNotShip3 (Class) RetrieveThread (Inner Class) run (Method) Error : "+ e.toString());
				}
				else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}
	
	private class adapterThread extends Thread {
		public void run() {
			// Runs only if nothing cleared bMain since the fetch began.
			if ( bMain ) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));
				
				// Loads the rows as a two-dimensional array. The two strings are the separators
				// passed to getDataAsArray.
				array2Retrieve = retrieveClass.getDataAsArray(postParameters,  retrieveSite , "POST", "@!", "#@!");
				// A first cell of "error" marks a failed fetch, and the cell next to it holds the
				// message for the alert.
				if ( array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog( array2Retrieve[0][1] );
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				}
				else {
					// New data always starts at the top of the list.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage( 3 );
				}
			}
		}
	}
	
	private class workThread extends Thread {
		public void run() {
			// setData is called first, then the column indexes, order, sum mode and sections;
			// retrieveOrder[0], the first chosen column, drives the fast-scroll sections.
			if ( bMain ) {
				adapterDynamicLayout.setData( array2Retrieve );
				adapterDynamicLayout.setViewDataIndexNumber( retrieveColumn );
				adapterDynamicLayout.setDataOrder( retrieveColumn, retrieveOrder );
				adapterDynamicLayout.setViewData( bViewSum );
				adapterDynamicLayout.setSections( retrieveOrder[0] );
				
			}
			// Sent even when bMain is false, so the transparent dialog is always closed.
			threadHandler.sendEmptyMessage( 4 );
		}
	}
	//////////////////////////배열을 전달받는 스레드 종료//////////////////////////
    
}
