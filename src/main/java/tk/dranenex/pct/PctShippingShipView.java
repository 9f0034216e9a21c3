/*
 * Runs a sales lookup screen that shares one ListView among several modes: a condition list
 * (customer, start date, end date), a calendar grid for picking either date, a customer search
 * list, a column-selection list, a main result list and a per-row detail list. The boolean fields
 * bRetrieve, bCust, bStartDate, bEndDate, bRetrieveSetting, bMain, bDetail and bChange record the
 * mode. Each view-switching method rewrites them, and the tap, pinch and Back handlers branch on
 * them. Server data arrives in stages through threadHandler: CustThread or RetrieveThread sends a
 * request and posts message 2, adapterThread fills array2Cust or array2Retrieve and posts 3,
 * workThread loads that array into an adapter and posts 4, and message 4 shows the list and
 * dismisses the loading overlay. The volatile bThreadCancel flag links the progress dialog's
 * cancel button to whichever network thread is running.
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

public class PctShippingShipView extends Activity
{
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
	
	/**
	 * adapterThread fills this with one row per customer, where column 0 is the code and column 1
	 * the name, as the name lookup in ListViewGestureDetector reads it. It stays null until the
	 * first load and is reset to null on failure or cancel, so searchCust goes to the server only
	 * while it is null.
	 */
	private String[][] array2Cust = null;							// 서버 조회를 통해 받은 거래처 데이터가 저장될 Array2
	/**
	 * adapterThread fills this. A first row whose column 0 equals "error" means the request
	 * failed, and column 1 then holds the message shown to the user.
	 */
	private String[][] array2Retrieve = null;						// 서버 조회를 통해 받은 조회 데이터가 저장될 Array2
	
	private String retrieveCustName = "전체거래처";					// 거래처명
	/**
	 * An empty code means no customer filter; it is sent as the "cust" parameter in that case, and
	 * retrieveCustName then holds the all-customers label.
	 */
	private String retrieveCustCode = "";							// 거래처코드
	/**
	 * Both dates are eight-digit yyyyMMdd strings: setDateFormat cuts them at offsets 4, 6 and 8,
	 * and the calendar tap handler compares them with Integer.valueOf.
	 */
	private String retrieveStartDate = "";							// 조회 시작일자
	private String retrieveEndDate = "";							// 조회 종료일자
	private String retrieveCustSite = "";							// 거래처 서버사이트
	private String retrieveSite = "";								// 데이터 조회 서버사이트
	
	/**
	 * The 17 master column names. Their indexes match setRetrieveColumn's 0..16 and the sum
	 * positions 11, 12, 14, 15 and 16 given to AdapterDynamicLayout; the settings list reads them
	 * at position - 1.
	 */
	private String[] arrayColumnName = {"판매번호","수주번호","거래처","품목구분","품목","색상","보호지","단위","두께","폭","길이","판매수량","판매중량","판매단가","공급금액","세금금액","판매금액"};									// 마스터 항목의 명칭
	/**
	 * These five names are the master columns at indexes 11, 12, 14, 15 and 16, the same positions
	 * used as sum columns in onCreate.
	 */
	private String[] arrayDetailColumnName = {"판매수량","판매중량","공급금액","세금금액","판매금액"};				// 디테일 항목의 명칭
	private int[] retrieveColumn = null;									// 조회관련 칼럼명 저장
	private String[] retrieveOrder = null;								// 조회관련 정렬방법 저장
	
	/**
	 * Screen mode flags: every switching method clears the others and sets the one for its screen.
	 * Handlers test them in a fixed order (bCust first for taps and text size), so a stale true
	 * flag would take priority.
	 */
	private boolean bCust = false;									// 거래처를 검색하고 있는지 후판단하기 위한 변수
	private boolean bRetrieve = false;								// 조회조건을 조작중인지 판단하기 위한 변수
	private boolean bStartDate = false;								// 조회 시작일자인지 후판단하기 위한 변수
	private boolean bEndDate = false;								// 조회 종료일자인지 후판단하기 위한 변수
	private boolean bRetrieveSetting = false;						// 조회항목 설정중인지 판단하기 위한 변수
	private boolean bMain = false;									// MAIN LISTVIEW 인지 판단하기 위한 변수
	private boolean bDetail = false;								// DETAIL LISTVIEW 인지 판단하기 위한 변수
	/**
	 * Set only by the change_1 button. retrieveSetting leaves it untouched, so Back from the
	 * column settings returns to the main list rather than to the condition screen.
	 */
	private boolean bChange = false;
	
	/**
	 * Parallel lists: entry i of arTitle labels entry i of arItem, and the row order (customer,
	 * start, end) is the order setRetrieve switches on.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();	// 조회조건 제목
	private ArrayList<String> arItem = new ArrayList<String>();		// 조회조건 데이터
	
	/**
	 * These texts are read when the dialog is first built and again in onPrepareDialog on every
	 * show, so they must be set before showDialog is called.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	
	private RetrieveClass retrieveClass = new RetrieveClass();		// 자료조회 담당 클래스 객체 생성
	
	private DbHelper mHelper = new DbHelper(this);					// 디비 핼퍼 클래스 객체 생성
	
	/**
	 * Both bounds are loaded from string resources in onCreate and cap the pinch-zoom text size of
	 * whichever adapter is active.
	 */
	private Float MIN_TEXTSIZE = 0.0f;								// 최소 글자크기
	private Float MAX_TEXTSIZE = 0.0f;								// 최대 글자크기
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private int mode = NONE;										// 현재 터치 상태
	/**
	 * Updated each time a size step is applied, so the next step needs a further change of more
	 * than 10 pixels measured from this new distance.
	 */
	private float oldDist = 1f;										// 손가락 간의 초기거리
	/**
	 * pointFE1 is taken from the first event of a grid scroll in onScroll, and pointFE2 from the
	 * ACTION_UP that ends it; their x distance decides a month swipe.
	 */
	private PointF pointFE1 = new PointF();							// 제스처의 첫번째 좌표가 저장될 PointF 클래스 객체 pointFE1 생성
	private PointF pointFE2 = new PointF();							// 제스처의 두번째 좌표가 저장될 PointF 클래스 객체 pointFE2 생성
	/**
	 * Cleared in onDown and set in onScroll, so at ACTION_UP it tells a drag apart from a plain
	 * tap on the grid.
	 */
	private boolean bIsScroll = false;								// 그리드 스크롤 상태
	
	private CustThread custThread;									// 거래처 정보를 불러오는 클래스 객체 생성과 스레드 관리를 위한 스레드 객체 생성
	private RetrieveThread retrieveThread;							// 서버의 자료를 조회하기 위한 스레드 객체 생성
	/**
	 * Set by the progress dialog's cancel button. The running network thread reads it after its
	 * request returns and clears it again. While it stays true, searchCust and retrieve refuse to
	 * start a new load.
	 */
	private volatile boolean bThreadCancel = false;					// 데이터 조회 작업을 취소하는지 판단하기 위한 변수
	
	private GestureDetector listviewGestureDetector;				// ListView 제스처 감지 관리 클래스 객체 생성
	private GestureDetector gridviewGestureDetector;				// GridView 제스처 감지 관리 클래스 객체 생성
	
	private RetrieveAdapter retrieveAdapter;						// RetrieveAdapter 클래스 객체 생성
	private SearchAdapter searchAdapter;							// SearchAdapter 클래스 객체 생성
	private CalendarAdapter mCalendarAdapter;						// CalendarAdapter 클래스 객체 생성
	private RetrieveSettingAdapter retrieveSettingAdapter;			// RetrieveSettingAdapter 클래스 객체 생성
	private AdapterDynamicLayout adapterDynamicLayout;				// AdapterDynamicLayout 클래스 객체 생성
	private AdapterDetailView adapterDetailView;					// AdapterDetailView 클래스 객체 생성
	private InputMethodManager imm;									// 소프트 키보드를 관리하기 위한 InputMethodManager 객체 생성
	private MyToast myToast;										// MyToast 클래스 객체 생성
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pct_shipping_ship_view);
		
		findViews();			// LAYOUT 객체 획득
		setListener();			// LAYOUT 객체 이벤트 설정
		
		// 제스처 처리
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));			// 글꼴 최소 사이즈 불러오기
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));			// 글꼴 최대 사이즈 불러오기
		
		// 소프트 키보드 관리자 클래스 객체 획득
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// MyToast 클래스 객체 생성
		myToast = new MyToast(this);
		
		// ListView 제스처 감지 클래스 객체 생성
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		
		// GridView 제스처 감지 클래스 객체 생성
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		
		// SearchAdapter 클래스 객체 생성
		searchAdapter = new SearchAdapter(this, listviewList);
		
		// CalendarAdapter 클래스 객체 생성
		mCalendarAdapter = new CalendarAdapter(this);
		
		// GridView 클래스 객체에 CalendarAdapter 클래스의 어댑터 적용
		gridviewGrid.setAdapter(mCalendarAdapter);
		
		// RetrieveAdapter 클래스 객체 생성
		retrieveAdapter = new RetrieveAdapter(this);
		
		// RetrieveSettingAdapter 클래스 객체 생성과 초기화
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		
		// 메인 리스트의 합계를 표시할 위치 설정
		int[] arraySumColumn = {11,12,14,15,16};
		
		// AdapterDynamicLayout 클래스 객체 생성과 초기화
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		
		// 디테일 리스트의 단위를 표시할 문자열 설정
		String unit = "단위 : 개, KG, 원";
		
		// AdapterDetailView 클래스 객체 생성과 초기화
		adapterDetailView = new AdapterDetailView(this, unit);
		
		// 자료 조회 조건 설정
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		// Both ends of the range start at the calendar's current chosen date, so the first lookup
		// covers a single day.
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		// retrieveCustSite is used for the customer list (CustThread and adapterThread),
		// retrieveSite for the sales data (RetrieveThread and adapterThread).
		retrieveCustSite = getResources().getString(R.string.pct_cust);
		retrieveSite = getResources().getString(R.string.pct_shipping_ship_view);
		
		// The activity opens on the condition screen with those defaults.
		viewRetrieve();
	}
	
	/**
	 * Binds the layout views. linearLayout1 is shown together with the calendar grid,
	 * linearLayout2 on the condition screen and linearLayout3 with the main result list.
	 */
	private void findViews()
	{
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pct_shipping_ship_view_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pct_shipping_ship_view_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pct_shipping_ship_view_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pct_shipping_ship_view_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pct_shipping_ship_view_button_previous);
		textviewDate = (TextView) findViewById(R.id.pct_shipping_ship_view_textview_date);
		buttonNext = (Button) findViewById(R.id.pct_shipping_ship_view_button_next);
		buttonNextYear = (Button) findViewById(R.id.pct_shipping_ship_view_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pct_shipping_ship_view_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pct_shipping_ship_view_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pct_shipping_ship_view_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pct_shipping_ship_view_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pct_shipping_ship_view_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pct_shipping_ship_view_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pct_shipping_ship_view_button_change_2);
	}
	
	/**
	 * The ListView and GridView get touch listeners that feed their gesture detectors. Every
	 * button shares clickListener, which dispatches on the view id.
	 */
	private void setListener()
	{
		// ListView 객체에 이벤트 리스너 설정
		listviewList.setOnTouchListener(listviewOnTouchListener);
		
		// Button 객체에 이벤트 리스너 설정
		buttonPreviousYear.setOnClickListener(clickListener);
		buttonPrevious.setOnClickListener(clickListener);
		buttonNext.setOnClickListener(clickListener);
		buttonNextYear.setOnClickListener(clickListener);
		
		// GridView 객체에 이벤트 리스너 설정
		gridviewGrid.setOnTouchListener(gridviewOnTouchListener);
		
		// Button 객체에 이벤트 리스너 설정
		buttonRetrieve.setOnClickListener(clickListener);
		buttonExit.setOnClickListener(clickListener);
		buttonChnage1.setOnClickListener(clickListener);
		buttonChnage2.setOnClickListener(clickListener);
	}
	
	// ListView 터치 이벤트 조작을 위한 객체의 기능을 구현
	private OnTouchListener listviewOnTouchListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Masking the action keeps ACTION_POINTER_DOWN and ACTION_POINTER_UP for a second
			// finger from being mixed up with the pointer index bits.
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					// 하나의 이벤트 수행이 끝났으므로, ZOOM 상태를 해제
					mode = NONE;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// 두번째 손가락이 터치한 경우의 손가락간의 기본 거리 계산
					oldDist = spacing(event);
					mode = ZOOM;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == ZOOM)
					{
						float newDist = spacing(event);
						// Changes of 10 pixels or less are ignored. Example: with oldDist 100, a
						// move to 108 does nothing, while 115 calls bigText and makes 115 the new
						// baseline.
						if (Math.abs(newDist - oldDist) > 10f)
						{
							if (newDist > oldDist)
							{
								bigText();	
								oldDist = newDist;
							}
							else if (newDist < oldDist)
							{
								smallText();
								oldDist = newDist;
							}
						}
					}
					break;
			}
			// Every event, pinches included, still goes to the gesture detector so taps and flings
			// on the list are recognised.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	// GridView 터치 이벤트 조작을 위한 객체의 기능을 구현
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// Without a scroll since the last down, the release is passed straight to the
				// detector so onSingleTapUp can pick a day.
				if (!bIsScroll)
				{
					return gridviewGestureDetector.onTouchEvent(event);
				}

				pointFE2.x = event.getX();
				pointFE2.y = event.getY();

				float mov_x = Math.abs(pointFE1.x - pointFE2.x);
				float mov_y = Math.abs(pointFE1.y - pointFE2.y);

				// Only horizontal travel counts. Example: a scroll starting at x 300 and released
				// at x 200 moves 100 pixels leftward and shows the next month, while a move from
				// 200 to 300 shows the previous month.
				if (mov_x > 50)
				{
					if (pointFE1.x > pointFE2.x)
					{
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
					else if (pointFE1.x < pointFE2.x)
					{
						mCalendarAdapter.setPreviousMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
				}	
			}
			// The detector also sees every event here; its onDown is what resets bIsScroll at the
			// start of each gesture.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	
	// Button 객체의 Click 이벤트를 구현하는 부분
	private OnClickListener clickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			// The four calendar buttons step the month or year and refresh the header text from
			// the adapter.
			if (v.getId() == R.id.pct_shipping_ship_view_button_previous_year)
			{
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pct_shipping_ship_view_button_previous)
			{
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pct_shipping_ship_view_button_next)
			{
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pct_shipping_ship_view_button_next_year)
			{
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pct_shipping_ship_view_button_retrieve)
			{
				retrieve();
			}
			else if (v.getId() == R.id.pct_shipping_ship_view_button_exit)
			{
				finish();
			}
			else if (v.getId() == R.id.pct_shipping_ship_view_button_change_1)
			{
				// bChange is set before retrieveSetting so Back from the settings list rebuilds
				// the main list instead of returning to the conditions.
				bChange = true;
				retrieveSetting();
			}
			else if (v.getId() == R.id.pct_shipping_ship_view_button_change_2)
			{
				// An empty adapter blanks the list while the sum view is toggled. Because bDetail
				// is false here, viewMainList rebuilds through workThread, which passes the new
				// bViewSum to setViewData and reinstalls adapterDynamicLayout on message 4.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PctShippingShipView.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				bViewSum = !bViewSum ? true : false;
				viewMainList(listviewPosition);
			}
		}
	};
	
	/**
	 * Handles taps on the shared ListView according to the current screen mode.
	 */
	private class ListViewGestureDetector extends SimpleOnGestureListener
	{
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			// Converts the tap point to an adapter row; taps between or outside rows give
			// INVALID_POSITION and are ignored.
			int position = listviewList.pointToPosition((int)e.getX(), (int)e.getY());

			if (position != ListView.INVALID_POSITION)
			{
				// 소프트키보드를 숨김
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);

				if (bCust)
				{
					// Only rows of view type 2 are handled. The row text's first character is
					// dropped before comparing it with the all-customers entry. Any other name is
					// searched in column 1 of array2Cust and takes its code from column 0; if
					// nothing matches, the previous selection stays.
					if (searchAdapter.getItemViewType(position) == 2)
					{
						String temp = searchAdapter.getItem(position);
						temp = temp.substring(1, temp.length());
						if (!temp.equals("전체"))
						{
							for (int i=0; i<array2Cust.length; i++)
							{
								if (temp.equals(array2Cust[i][1]))
								{
									retrieveCustCode = array2Cust[i][0];
									retrieveCustName = array2Cust[i][1];
									break;
								}
							}
						}
						else
						{
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
						}
						
						viewRetrieve();
					}
				}
				else if (bRetrieve)
				{
					// On the condition screen the tapped row index picks customer search, start
					// date or end date.
					setRetrieve(position);
				}
				else if (bRetrieveSetting)
				{
					// Rows of view type 2 are ignored. Other rows map to arrayColumnName[position
					// - 1], and positions above 8 (column index 8 onward) count as numeric. A
					// numeric column cannot be the first selection. With 10 selected, tapping an
					// unselected row is refused, while tapping a selected one still reaches
					// setSelectItem.
					if (retrieveSettingAdapter.getItemViewType(position) != 2) {
					int selectCount = retrieveSettingAdapter.getSelectItem();
					boolean itemState = retrieveSettingAdapter.getItemState(position);		// 선택된 항목은 true, 선택안된 항목은 false
					
					String type = arrayColumnName[position - 1];
					boolean bNumberType = false;
					if (position > 8)
					{
						bNumberType = true;
					}
					
					if (selectCount == 0 && bNumberType)
					{
						String temp = "첫 번째 항목은 숫자일 수 없습니다.";
						myToast.setText(temp);
						myToast.show();
					}
					else if (selectCount >= 10 && !itemState)
					{
						String temp = "조회항목은 10개를 초과할 수 없습니다.";
						myToast.setText(temp);
						myToast.show();
					}
					else
					{
						retrieveSettingAdapter.setSelectItem(position);
					}
					}
				}
				else if (bMain)
				{
					// The tapped row is kept in listviewPosition so returning from the detail list
					// can scroll back to it.
					listviewPosition = position;
					viewDetailList(position);
				}
				else if (bDetail)
				{
					// Row 0 of the detail list returns to the main list. Other rows call
					// setViewText and reload the same row, using master names for view types 0 and
					// 1 and detail names otherwise.
					if (position == 0)
					{
						viewMainList(listviewPosition);
					}
					else
					{
						adapterDetailView.setViewText();
						
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						if (type == 0 || type == 1)
						{
							adapterDetailView.setItem(arrayColumnName, array);
						}
						else
						{
							adapterDetailView.setItem(arrayDetailColumnName, array);
						}
					}
				}
			}

			return false;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// A fling hides the keyboard only on the customer search screen and only when it has
			// rows.
			if (searchAdapter.getCount() > 0 && bCust)
			{
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);				// 소프트 키보드 숨김
			}
			
			return false;
		}
	}
	
	/**
	 * Handles the calendar grid: picks a day on a tap and records where a scroll started, for the
	 * month swipe in gridviewOnTouchListener.
	 */
	private class GridViewGestureDetector extends SimpleOnGestureListener
	{
		@Override
		public boolean onDown(MotionEvent e)
		{
			bIsScroll = false;
			return false;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			int position = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			
			if (position != ListView.INVALID_POSITION)
			{
				// Each calendar item is a one-character type code followed by the day number. Only
				// type codes 3, 4, 5 and 7 may be picked; other cells ignore the tap.
				String itemValue = (String) mCalendarAdapter.getItem(position);
				String type = itemValue.substring(0,1);
				String day = itemValue.substring(1);
				
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7"))
				{
					// 선택 가능한 날짜 유형인 경우에만 날짜 값 저장
					String month = mCalendarAdapter.getYearMonth();
					String date = "";
					// One-digit days are zero-padded so the result is always eight digits.
					// Example: day "7" becomes "07" appended to the year and month, and the
					// integer comparison below follows calendar order.
					if (day.length() == 1)
					{
						date = month + "0" + day;
					}
					else
					{
						date = month + day;
					}
					
					int mDate = Integer.valueOf(date);
					int sDate = Integer.valueOf(retrieveStartDate);
					int eDate = Integer.valueOf(retrieveEndDate);
					
					// 선택한 날짜에 시작과 종료 날짜에 부합하는지 판단
					if (bStartDate)
					{
						// A start date equal to the end date is allowed. A later one shows a toast
						// and keeps the calendar open without changing anything.
						if (mDate > eDate)
						{
							String temp = "시작일자가 종료일자 보다 큽니다.";
							myToast.setText(temp);
							myToast.show();
							
							return false;
						}
						retrieveStartDate = date;
					}
					else if (bEndDate)
					{
						// Likewise, the end date may equal the start date but not precede it.
						if (mDate < sDate)
						{
							String temp = "종료일자가 시작일자 보다 작습니다.";
							myToast.setText(temp);
							myToast.show();
							
							return false;
						}
						retrieveEndDate = date;
					}
					
					// 조회일자를 선택했으므로, 조회화면으로 이동함
					viewRetrieve();
				}
			}

			return false;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// e1 is the down event of the scroll, so pointFE1 holds the drag's starting point.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			
			return false;
		}
	}
	
	/**
	 * Distance between the first two pointers, so the event must carry two of them. It is called
	 * only on ACTION_POINTER_DOWN and on moves in ZOOM mode. Example: dx 30 and dy 40 give 50.
	 */
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Enlarges the text of the active adapter by one step, only while its size is below
	 * MAX_TEXTSIZE. An empty list is left as it is, and screens without a matching flag are not
	 * affected.
	 */
	private void bigText()
	{
		int count = listviewList.getCount();
		if (count == 0)
		{
			//데이터가 없을 경우에는 글꼴 변경 없이 그냥 리턴
		}
		else
		{
			if (bCust)
			{
				float f = searchAdapter.getTextSize();
				if (f < MAX_TEXTSIZE)
				{
					searchAdapter.increaseTextSize();
				}
			}
			else if (bMain)
			{
				float f = adapterDynamicLayout.getTextSize();
				if (f < MAX_TEXTSIZE)
				{
					adapterDynamicLayout.increaseTextSize();
				}
			}
			else if (bDetail)
			{
				float f = adapterDetailView.getTextSize();
				if (f < MAX_TEXTSIZE)
				{
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}

	/**
	 * Mirror of bigText: shrinks the text by one step while the size is above MIN_TEXTSIZE, and
	 * does nothing on an empty list.
	 */
	private void smallText()
	{
		int count = listviewList.getCount();
		if (count == 0)
		{
			//데이터가 없을 경우에는 글꼴 변경 없이 그냥 리턴
		}
		else
		{
			if (bCust)
			{
				float f = searchAdapter.getTextSize();
				if (f > MIN_TEXTSIZE)
				{
					searchAdapter.decreasTextSize();
				}
			}
			else if (bMain)
			{
				float f = adapterDynamicLayout.getTextSize();
				if (f > MIN_TEXTSIZE)
				{
					adapterDynamicLayout.decreasTextSize();
				}
			}
			else if (bDetail)
			{
				float f = adapterDetailView.getTextSize();
				if (f > MIN_TEXTSIZE)
				{
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}
	
	/**
	 * DIALOG_ALERT's value 0 is also the handler message code that sendErrorDialog posts, and
	 * handleMessage tests for it as 0.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	
	/**
	 * The activity's managed dialogs build each id once here; later shows reuse the instance and
	 * refresh its text in onPrepareDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int dialogId)
	{
		Dialog dialog = null;

		switch (dialogId)
		{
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

	private Dialog createAlertDialog()
	{
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dismissDialog(DIALOG_ALERT);
			}
		});
		
		MyAlertDialog ad = (MyAlertDialog) builder.create();
		// Not cancelable, so the alert closes only through its button.
		ad.setCancelable(false);

		return ad;
	}

	private Dialog createProgressDialog()
	{
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		
		builder.setMessage(dialogProgressMessage);
		// Cancel closes the dialog at once and raises bThreadCancel. The running thread discards
		// its result only after its request returns, and until it clears the flag new loads are
		// refused.
		builder.setButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dismissDialog(DIALOG_PROGRESS);
				bThreadCancel = true;
				String message = "작업을 취소 했습니다.";
				sendErrorToast(message);
			}
		});
		
		MyProgressDialog ad = (MyProgressDialog) builder.create();
		ad.setCancelable(false);

		return ad;
	}
	
	/**
	 * Full-screen loading overlay with a spinner and red text. It is not cancelable and closes
	 * only through message 4 or adapterThread's error branches.
	 */
	private Dialog createTransparent()
	{
		Dialog dialog = new Dialog (this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		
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
		textView.setText("로딩중...");
		
		layout.addView(textView);
		
		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		

		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int dialogId, Dialog dialog)
	{
		// The transparent dialog's content never changes, so only the alert and progress dialogs
		// need their message refreshed.
		switch (dialogId)
		{
			case DIALOG_ALERT:
				prepareAlertDialog(dialog);
				break;

			case DIALOG_PROGRESS:
				prepareProgressDialog(dialog);
				break;
		}
	}

	private void prepareAlertDialog(Dialog d)
	{
		MyAlertDialog ad = (MyAlertDialog) d;

		ad.setMessage(dialogAlertMessage);
	}

	private void prepareProgressDialog(Dialog d)
	{
		MyProgressDialog ad = (MyProgressDialog) d;

		ad.setMessage(dialogProgressMessage);
	}
	
	/**
	 * Posts the text to threadHandler instead of showing a dialog directly, so worker threads can
	 * call it; the handler shows the alert on the main thread.
	 */
	private void sendErrorDialog(String str)
	{
		Message rMsg = Message.obtain();
		rMsg.what = DIALOG_ALERT;
		rMsg.obj = new StringBuffer(str);
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Message code 1 makes the handler show the text as a toast.
	 */
	private void sendErrorToast(String str)
	{
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(str);
		threadHandler.sendMessage(rMsg);
	}
	
	// 핸들러 클래스 객체 생성
	private Handler threadHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
			{
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}
			else if (msg.what == 1)
			{
				myToast.setText(msg.obj.toString());
				myToast.show();
			}
			else if (msg.what == 2)
			{
				// 로딩중 다이얼로그 출력
				showDialog(DIALOG_TRANSPARENT);
				
				// 스레드 시작 (어댑터 작업)
				adapterThread at = new adapterThread();
				at.start();
			}
			else if (msg.what == 3)
			{
				// 스레드 시작 (데이터 작업)
				workThread st = new workThread();
				st.start();
			}
			else if (msg.what == 4)
			{
				// The customer list and the main list use different fast-scroll overlays (200 by
				// 150 with text size 60, against 400 by 150 with 25). Only the main list shows
				// linearLayout3 and scrolls back to listviewPosition.
				if (bCust)
				{
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					// 스크롤 위에 나타나는 레이블 설정
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
					
					// Adapter 설정
					listviewList.setAdapter(searchAdapter);
				}
				else if (bMain)
				{
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					// 스크롤 위에 나타나는 레이블 설정
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);
					
					// Adapter 설정
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				
				// 로딩중 다이얼로그 취소
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	
	/**
	 * Shows the condition screen, rebuilding its rows from the current customer and date fields,
	 * so any change made elsewhere appears on return.
	 */
	private void viewRetrieve()
	{
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		
		// 자료조회 조건 설정과 보기
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);
		
		// 화면 구분하기 위한 변수값 설정
		// 조회 조건 보기
		bRetrieve = true;
		// 자료조회 항목설정
		bRetrieveSetting = false;
		// 자료조회
		bMain = false;
		bDetail = false;
		bChange = false;
		// CUST 화면
		bCust = false;
		// STARTDATE 화면
		bStartDate = false;
		// ENDDATE 화면
		bEndDate = false;
	}
	
	private void setArrayListRetrieve()
	{
		// 조회조건 초기화
		arTitle.clear();
		arItem.clear();
		
		// 조회 조건들 명칭 설정
		arTitle.add("거래처");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		
		arItem.add(retrieveCustName);
		arItem.add(setDateFormat(retrieveStartDate));
		arItem.add(setDateFormat(retrieveEndDate));
	}
	
	/**
	 * Needs at least eight characters, or substring throws. Example: "12345678" becomes
	 * "1234-56-78".
	 */
	private String setDateFormat(String str)
	{
		String result = "";
		
		result += str.substring(0, 4) + "-";
		result += str.substring(4, 6) + "-";
		result += str.substring(6, 8);
		
		return result;
	}
	
	/**
	 * Positions follow the row order from setArrayListRetrieve; other positions do nothing.
	 */
	private void setRetrieve(int position)
	{
		switch (position)
		{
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
	
	private void searchCust()
	{
		// While an earlier cancel is still pending, a new customer load is refused with a toast.
		if (bThreadCancel)
		{
			String message = "이전 거래처받기 작업을 취소하고 있습니다.";
			sendErrorToast(message);
		}
		else
		{
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bCust = true;
			bStartDate = false;
			bEndDate = false;
			
			// The customer list is fetched only while array2Cust is null. Once loaded, later
			// searches skip the network and go straight to message 3, which refills the search
			// adapter.
			if (array2Cust == null)
			{
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				
				custThread = new CustThread(threadHandler);
				custThread.start();
			}
			else
			{
				// 로딩중 다이얼로그 출력
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * Opens the calendar on the current start date; the tap handler then checks the pick against
	 * retrieveEndDate.
	 */
	private void startDateClick()
	{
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
		bCust = false;
		bStartDate = true;
		bEndDate = false;
	}
	
	/**
	 * Opens the calendar on the current end date; the tap handler checks the pick against
	 * retrieveStartDate.
	 */
	private void endDateClick()
	{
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
		bCust = false;
		bStartDate = false;
		bEndDate = true;
	}
	
	/**
	 * Shows the column selection list. bChange is left as the caller set it, because Back reads it
	 * to choose where to return.
	 */
	private void retrieveSetting()
	{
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
	
	private void retrieve()
	{
		// setRetrieveColumn rebuilds the column order and sort arrays that workThread later gives
		// to adapterDynamicLayout.
		setRetrieveColumn();
		boolean bHasSelected = isSelect();
		
		if (!bHasSelected)
		{
			String temp = "조회항목을 설정하세요.";
			myToast.setText(temp);
			myToast.show();
		}
		else if (bThreadCancel)
		{
			String message = "이전 자료조회 작업을 취소하고 있습니다.";
			sendErrorToast(message);
		}
		else
		{
			// bMain is set before the thread starts, because adapterThread and workThread read it
			// to pick the sales branch.
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bCust = false;
			bStartDate = false;
			bEndDate = false;
			
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}
	
	/**
	 * Creates new arrays each call: all 17 columns in their natural order, each with order code
	 * "A". workThread passes retrieveOrder[0] to setSections.
	 */
	private void setRetrieveColumn()
	{
		retrieveColumn = null;
		retrieveOrder = null;

		retrieveColumn = new int[17];
		retrieveOrder = new String[17];
		
		retrieveColumn[0] = 0;
		retrieveColumn[1] = 1;
		retrieveColumn[2] = 2;
		retrieveColumn[3] = 3;
		retrieveColumn[4] = 4;
		retrieveColumn[5] = 5;
		retrieveColumn[6] = 6;
		retrieveColumn[7] = 7;
		retrieveColumn[8] = 8;
		retrieveColumn[9] = 9;
		retrieveColumn[10] = 10;
		retrieveColumn[11] = 11;
		retrieveColumn[12] = 12;
		retrieveColumn[13] = 13;
		retrieveColumn[14] = 14;
		retrieveColumn[15] = 15;
		retrieveColumn[16] = 16;
		
		retrieveOrder[0] = "A";
		retrieveOrder[1] = "A";
		retrieveOrder[2] = "A";
		retrieveOrder[3] = "A";
		retrieveOrder[4] = "A";
		retrieveOrder[5] = "A";
		retrieveOrder[6] = "A";
		retrieveOrder[7] = "A";
		retrieveOrder[8] = "A";
		retrieveOrder[9] = "A";
		retrieveOrder[10] = "A";
		retrieveOrder[11] = "A";
		retrieveOrder[12] = "A";
		retrieveOrder[13] = "A";
		retrieveOrder[14] = "A";
		retrieveOrder[15] = "A";
		retrieveOrder[16] = "A";
	}
	
	private boolean isSelect()
	{
		int selectItem = 17;
		
		if (selectItem >= 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Sends the customer request with the PETSAWON value from DbHelper and closes the progress
	 * dialog. If not cancelled, it posts message 2, and adapterThread then fills array2Cust. On
	 * cancel or failure it clears the flag and returns the mode flags to the condition screen.
	 */
	private class CustThread extends Thread
	{
		private Handler mHandler;
		
		public CustThread(Handler handler)
		{
			mHandler = handler;
		}
		
		public void run()
		{
			try
			{
				array2Cust = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");			

				dismissDialog(DIALOG_PROGRESS);						// 작업 완료시 로딩창 제거
				
				if (!bThreadCancel)
				{
					threadHandler.sendEmptyMessage(2);					// Adapter 작업을 하기 위함.
				}
				else
				{
					array2Cust = null;									// 작업 취소시 array2 초기화
					bThreadCancel = false;								// 작업 취소시 취소 스레드 초기화
					bRetrieve = true;
					bCust = false;
				}
			}
			catch (Exception e)
			{
				// On failure without a cancel, the exception text is shown through the alert
				// dialog. After a cancel, the state is reset silently because the cancel button
				// has already shown a toast.
				if (!bThreadCancel)
				{
					dismissDialog(DIALOG_PROGRESS);						// 작업 완료시 로딩창 제거
					array2Cust = null;									// 작업 취소시 array2 초기화
					bThreadCancel = false;								// 작업 취소시 취소 스레드 초기화
					bRetrieve = true;
					bCust = false;
					
					String message = "PctShippingShipView (Class) CustThread (Inner Class) run (Method) Error : " + e.toString();
					sendErrorDialog(message);
				}
				else
				{
					array2Cust = null;									// 작업 취소시 array2 초기화
					bThreadCancel = false;								// 작업 취소시 취소 스레드 초기화
					bRetrieve = true;
					bCust = false;
				}
			}
		}
	}
	
	/**
	 * Same flow as CustThread for the sales data, sending the customer code and both dates as
	 * cust, term1 and term2.
	 */
	private class RetrieveThread extends Thread
	{
		private Handler mHandler;
		
		public RetrieveThread(Handler handler)
		{
			mHandler = handler;
		}
		
		public void run()
		{
			try
			{
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

				dismissDialog(DIALOG_PROGRESS);						// 작업 완료시 로딩창 제거
				
				if (!bThreadCancel)
				{
					threadHandler.sendEmptyMessage(2);					// Adapter 작업을 하기 위함.
				}
				else
				{
					array2Retrieve = null;								// 작업 취소시 array2 초기화
					bThreadCancel = false;								// 작업 취소시 취소 스레드 초기화
					bRetrieve = true;
					bMain = false;
				}
			}
			catch (Exception e)
			{
				if (!bThreadCancel)
				{
					dismissDialog(DIALOG_PROGRESS);						// 작업 완료시 로딩창 제거
					array2Retrieve = null;								// 작업 취소시 array2 초기화
					bThreadCancel = false;								// 작업 취소시 취소 스레드 초기화
					bRetrieve = true;
					bMain = false;
					
					String message = "PctShippingShipView (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString();
					sendErrorDialog(message);
				}
				else
				{
					array2Retrieve = null;								// 작업 취소시 array2 초기화
					bThreadCancel = false;								// 작업 취소시 취소 스레드 초기화
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}

	/**
	 * Picks its branch from bCust or bMain and loads the server result into the matching array. An
	 * "error" first row closes the overlay, shows the message and returns to the condition flags;
	 * success posts message 3.
	 */
	private class adapterThread extends Thread
	{
		public void run()
		{
			if (bCust)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!","#@!");
				
				
				if (array2Cust[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(3);
				}
			}
			else if (bMain)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				
				if (array2Retrieve[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				}
				else
				{
					// New sales results always start at the top of the main list.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * Loads the fetched array into the adapter of the current mode on this worker thread, then
	 * posts message 4 so the list is attached on the main thread.
	 */
	private class workThread extends Thread
	{
		public void run()
		{
			if (bCust)
			{
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			}
			else if (bMain)
			{
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				// Column order and sort codes come from setRetrieveColumn, and bViewSum from the
				// change_2 toggle.
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
				
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back depends on the mode: it leaves the activity from the condition screen, goes from
		// settings to the main list or the conditions (chosen by bChange), goes from the detail
		// list to the main list, and goes from every other screen to the conditions.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (bRetrieve)
			{
				finish();
			}
			else if (bRetrieveSetting || bChange)
			{
				setRetrieveColumn();
				boolean bHasSelected = isSelect();
				
				if (!bHasSelected)
				{
					String temp = "하나 이상의 조회항목을 선택하세요.";
					myToast.setText(temp);
					myToast.show();
				}
				else
				{
					if (bChange)
					{
						// Back from settings opened on the main list resets the scroll position
						// and rebuilds the list through workThread.
						listviewPosition = 0;
						viewMainList(listviewPosition);						
					}
					else
					{
						viewRetrieve();
					}
				}
			}
			else if (bDetail)
			{
				viewMainList(listviewPosition);
			}
			else
			{
				viewRetrieve();
			}
		}
		
		return false;
	}

	/**
	 * Passed to adapterDynamicLayout.setViewData; change_2 flips it and rebuilds the list.
	 */
	private boolean bViewSum = true;
	// LISTVIEW 선택한 ITEM POINT
	private int listviewPosition = 0;
	
	/**
	 * From the detail list the adapter already holds the data, so it is swapped back at once. From
	 * anywhere else the list is rebuilt by workThread, with the loading overlay shown until
	 * message 4.
	 */
	private void viewMainList(int position)
	{
		if (bDetail)
		{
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
		}
		else
		{
			showDialog(DIALOG_TRANSPARENT);
			
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bCust = false;
			bStartDate = false;
			bEndDate = false;
			
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	// MAINLIST ITEM 선택시 DETAIL 보기
	private void viewDetailList(int position)
	{
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		String[] temp = adapterDynamicLayout.getDetailArray(position);
		
		int type = adapterDynamicLayout.getItemViewType(position);
		if (type == 0 || type == 1)
		{
			// 마스터
			adapterDetailView.setItem(arrayColumnName, temp);
		}
		else
		{
			// 디테일
			adapterDetailView.setItem(arrayDetailColumnName, temp);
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
}
