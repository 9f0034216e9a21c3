/*
 * An Android screen that shows customer order records filtered by one item, a start date and an
 * end date, with user-chosen result columns. The visible screen is set by the boolean flags: the
 * criteria list, the item search list, the calendar, the column-setting list, the result list and
 * the single-row detail list. Loading passes through threadHandler as a chain. RetrieveThread or
 * PummokThread sends the request and posts 2, adapterThread reads rows and posts 3, workThread
 * fills the adapter and posts 4, and the handler then shows the list. The progress dialog's cancel
 * button sets bThreadCancel, which the worker threads check once their request returns.
 */
package tk.dranenex.cust;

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

public class CustOrdersOrderView1 extends Activity {

	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	private Button buttonPrevious, buttonNext, buttonRetrieve, buttonExit, buttonSetting,
	buttonChnage1, buttonChnage2, buttonPreviousYear, buttonNextYear;
	private ListView listviewList;
	private TextView textviewDate;
	private LinearLayout linearLayout1, linearLayout2, linearLayout3;
	private CustomFastScrollView customFastScrollView;
	private RetrieveClass retrieveClass;
	private SearchAdapter searchAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private InputMethodManager imm;
	private MyToast myToast;
	private GridView gridviewGrid;
	private CalendarAdapter mCalendarAdapter;
	private GestureDetector listviewGestureDetector, gridviewGestureDetector;
	private PummokThread pummokThread;
	private RetrieveThread retrieveThread;
	/**
	 * Pinch-zoom text size limits, parsed from string resources in onCreate; bigText and smallText
	 * stop growing or shrinking at these bounds.
	 */
	private Float MIN_TEXTSIZE, MAX_TEXTSIZE;
	// Touch Listener
	private int mode = 0;
	/**
	 * Pinch state for the list. mode becomes ZOOM when a second finger goes down, and oldDist
	 * holds the finger spacing at the last size change.
	 */
	private float oldDist = 1f;
	/**
	 * pointFE1 holds where a calendar drag started (set in onScroll) and pointFE2 where it ended
	 * (set on ACTION_UP); their horizontal gap decides a month swipe.
	 */
	private PointF pointFE1 = new PointF(), pointFE2 = new PointF();
	/**
	 * True once the calendar gesture detector reports a scroll; onDown resets it, so a plain tap
	 * is not taken as a swipe.
	 */
	private boolean bIsScroll = false;
	private static final int NONE = 0, ZOOM = 1;
	private DbHelper mHelper;
	/**
	 * array2Pummok caches the item list (column 0 code, column 1 name), so later item searches
	 * skip the network; it is cleared whenever a load fails or is cancelled.
	 */
	private String[][] array2Pummok = null, array2Retrieve = null;
	/**
	 * Volatile because the cancel button sets it on the UI thread while worker threads read and
	 * clear it.
	 */
	private volatile boolean bThreadCancel;
	// 조회항목 설정창에 보여줄 항목들
	private String[] arrayColumnName = new String[] { "수주번호",	// 0
			"순번", 		// 1
			"거래처",  	// 2
			"작목반", 	// 3
			"수요자", 	// 4
			"품목",		// 5
			"겹", 		// 6
			"두께", 	// 7
			"폭",		// 8
			"길이", 	// 9
			"단위", 	// 10
			"사업구분", 	// 11
			"취소", 		// 12
			"완료", 		// 13
			"수량",		// 14
			"단량",		// 15
			"중량", 		// 16
			"KG/단가", 	// 17
			"수주단가", 	// 18
			"수주금액",	// 19
			"영업팀명", 	// 20
			"사원명", 	// 21
			"비고" },	// 22
			arrayDetailColumnName = new String[] { "수량", "단량", "중량", "수주금액" };
	/**
	 * retrieveColumn and retrieveOrder come from the column-setting adapter; arraySumColumn holds
	 * indexes into arrayColumnName (14, 15, 16 and 19 are the four names in
	 * arrayDetailColumnName).
	 */
	private int[] retrieveColumn = null, arraySumColumn = null;
	private String[] retrieveOrder = null;
	/**
	 * Screen flags. Each view method sets one of them true and clears the rest, except that
	 * retrieveSetting leaves bChange as it is. bViewSum toggles whether subtotal and total rows
	 * are built.
	 */
	private boolean bPummok = false, bRetrieve = false, bStartDate = false, bEndDate = false,
	bRetrieveSetting = false, bMain = false, bDetail = false, bChange = false, bViewSum = true;
	private ArrayList<String> arTitle = new ArrayList<String>(),
	arItem = new ArrayList<String>();
	/**
	 * Current search criteria shown on the criteria screen; an empty item code with the name
	 * "전체품목" means every item.
	 */
	private String retrievePummokName = "전체품목",
			retrievePummokCode = "",
			retrieveStartDate = "",
			retrieveEndDate = "",
			retrievePummokSite = "",
			retrieveSite = "",
			dialogAlertMessage = "",
			dialogProgressMessage = "";
	/**
	 * Row of the result list last tapped; used to restore the scroll position when leaving the
	 * detail view, and reset to 0 after each fresh load.
	 */
	private int listviewPosition = 0;
	// Constant
	private static final int DIALOG_ALERT = 0,
			DIALOG_PROGRESS = 1,
			DIALOG_TRANSPARENT = 2;



	/**
	 * Views and listeners are wired before the adapters are built, then the criteria screen is
	 * shown as the first screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cust_orders_orderview1);

		// Find Views
		this.findViews();

		// Set Listener
		this.setListener();

		// Variable initialized
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));		
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));		
		mHelper = new DbHelper(this);
		retrieveClass = new RetrieveClass();
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		// The search adapter is handed the list view so it can work with it directly; every screen
		// shares this one list, and each screen swaps in its own adapter.
		searchAdapter = new SearchAdapter(this, listviewList);
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		// Sums are built over quantity, unit weight, weight and order amount, the same four
		// columns the detail view lists for non-data rows.
		arraySumColumn = new int[] { 14, 15, 16, 19 }; // 합계 컬럼 ([수량, 단량, 중량, 수주금액])
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);
		// Both dates start at the calendar's current choice, so a first search covers a single
		// day.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrievePummokSite = getResources().getString(R.string.pe_pummok);
		retrieveSite = getResources().getString(R.string.cust_orders_order_view1);

		// Start First
		this.viewRetrieve();
	}

	/**
	 * The back key steps back one screen instead of always closing. From the setting screen it
	 * first stores the chosen columns and refuses to leave while none is selected. From the
	 * criteria screen it finishes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve)
				finish();
			else if (bRetrieveSetting || bChange) {
				// Settings are read before the check, so leaving the setting screen always applies
				// the current column choice.
				setRetrieveColumn();
				boolean selected = isSelect();
				if (!selected) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else if (bChange)
					viewMainList(listviewPosition);
				else
					viewRetrieve();
			} else if (bDetail) {
				viewMainList(listviewPosition);
			} else
				viewRetrieve();
		}
		// The key is never reported as consumed.
		return false;
	}
	/**************************************************************************
	 * Find Views
	 *************************************************************************/
	private void findViews() {
		// Find Views
		customFastScrollView = (CustomFastScrollView)findViewById(R.id.cust_orders_orderview1_custom_fast_scroll);
		listviewList = (ListView)findViewById(R.id.cust_orders_orderview1_listview_list);
		linearLayout1 = (LinearLayout)findViewById(R.id.cust_orders_orderview1_linearlayout_1);
		buttonPreviousYear = (Button)findViewById(R.id.cust_orders_orderview1_button_previous_year);
		buttonPrevious = (Button)findViewById(R.id.cust_orders_orderview1_button_previous);
		textviewDate = (TextView)findViewById(R.id.cust_orders_orderview1_textview_date);
		buttonNext = (Button)findViewById(R.id.cust_orders_orderview1_button_next);
		buttonNextYear = (Button)findViewById(R.id.cust_orders_orderview1_button_next_year);
		gridviewGrid = (GridView)findViewById(R.id.cust_orders_orderview1_gridview_grid);
		linearLayout2 = (LinearLayout)findViewById(R.id.cust_orders_orderview1_linearlayout_2);
		buttonRetrieve = (Button)findViewById(R.id.cust_orders_orderview1_button_retrieve);
		buttonSetting = (Button)findViewById(R.id.cust_orders_orderview1_button_setting);
		buttonExit = (Button)findViewById(R.id.cust_orders_orderview1_button_exit);
		linearLayout3 = (LinearLayout)findViewById(R.id.cust_orders_orderview1_linearlayout_3);
		buttonChnage1 = (Button)findViewById(R.id.cust_orders_orderview1_button_change_1);
		buttonChnage2 = (Button)findViewById(R.id.cust_orders_orderview1_button_change_2);
	}
	/**************************************************************************
	 * Set Listener
	 *************************************************************************/
	private void setListener() {
		// Set Listener
		listviewList.setOnTouchListener(listviewOnTouchListener);
		// All buttons share one click listener that branches on the view id.
		buttonPreviousYear.setOnClickListener(clickListener);
		buttonPrevious.setOnClickListener(clickListener);
		buttonNext.setOnClickListener(clickListener);
		buttonNextYear.setOnClickListener(clickListener);
		gridviewGrid.setOnTouchListener(gridviewOnTouchListener);
		buttonRetrieve.setOnClickListener(clickListener);
		buttonSetting.setOnClickListener(clickListener);
		buttonExit.setOnClickListener(clickListener);
		buttonChnage1.setOnClickListener(clickListener);
		buttonChnage2.setOnClickListener(clickListener);
	}

	// Touchlistener for GridView
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener(){
		// A drag ending on the calendar turns the month when its horizontal travel exceeds 50 px.
		// For example, a start x of 300 and an end x of 200 gives a gap of 100, and since start >
		// end the next month is shown. A tap falls through to the gesture detector's onSingleTapUp
		// instead.
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction()==MotionEvent.ACTION_UP) {
				// Event End Point
				if(!bIsScroll)
					// Check SimpleOnGestureListener Method
					return gridviewGestureDetector.onTouchEvent(event);	
				else {
					// Scroll
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					float distanceX = Math.abs(pointFE1.x - pointFE2.x);
					float distanceY = Math.abs(pointFE1.y - pointFE2.y);
					// Only horizontal travel counts; distanceY is measured but does not affect the
					// result.
					if (distanceX > 50) {
						// 다음 Month
						if (pointFE1.x > pointFE2.x) {
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
						// 이전 Month
						else if (pointFE1.x < pointFE2.x) {
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				}
			}
			// Check SimpleOnGestureListener Method
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	// Touch Listener for List (calculate touch event and apply to adapter)
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener(){
		// Two-finger pinch on the list changes the current adapter's text size. Every event is
		// also passed on to the list gesture detector so that taps and flings still work.
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					float newDist = spacing(event);
					// A 10 px dead band damps jitter. With oldDist at 100, a newDist of 115
					// enlarges the text and becomes the new oldDist, while a newDist of 105 does
					// nothing.
					if (Math.abs(newDist - oldDist) > 10) {
						if (newDist > oldDist) {
							// bigText
							bigText();
							oldDist = newDist;
							break;
						} else if (newDist < oldDist) {
							// smallText
							smallText();
							oldDist = newDist;
						}
					}
				} 
				break;
			}
			// Check SimpleOnGestureListener Method
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * Straight-line distance between the first two pointers. Points (0,0) and (30,40) give 50.
	 * Call it only while at least two pointers are down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// Text Size Control
	private void bigText() {
		// Text grows by one adapter step, only on a non-empty list, and only for the adapter of
		// the current screen (item search, result or detail).
		int count = listviewList.getCount();
		if (count!=0) {
			if (bPummok) {
				float textSizeSearch = searchAdapter.getTextSize();
				if (textSizeSearch < MAX_TEXTSIZE)
					searchAdapter.increaseTextSize();
			} else if (bMain) {
				float textSizeMain = adapterDynamicLayout.getTextSize();
				if (textSizeMain < MAX_TEXTSIZE)
					adapterDynamicLayout.increaseTextSize();
			} else if (bDetail) {
				float textSizeDetail = adapterDetailView.getTextSize();
				if (textSizeDetail < MAX_TEXTSIZE)
					adapterDetailView.increaseTextSize();
			}
		}
	}

	private void smallText() {
		// Mirror of bigText, shrinking one step while above MIN_TEXTSIZE.
		int count = listviewList.getCount();
		if (count!=0) {
			if (bPummok) {
				float textSizeSearch = searchAdapter.getTextSize();
				if (textSizeSearch > MIN_TEXTSIZE)
					searchAdapter.decreasTextSize();
			} else if (bMain) {
				float textSizeMain = adapterDynamicLayout.getTextSize();
				if (textSizeMain > MIN_TEXTSIZE)
					adapterDynamicLayout.decreasTextSize();
			} else if (bDetail) {
				float textSizeDetail = adapterDetailView.getTextSize();
				if (textSizeDetail > MIN_TEXTSIZE)
					adapterDetailView.decreasTextSize();
			}
		}
	}


	/**************************************************************************
	 * Class
	 *************************************************************************/
	/**
	 * Set Calendar Action
	 */
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Returning false from onDown leaves the event unconsumed; resetting bIsScroll here starts
		 * each gesture as a tap.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			// Scroll Initialized
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// -1 means the tap landed between cells.
			int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			if (pos != -1) {
				String item = mCalendarAdapter.getItem(pos);
				// Each calendar item string carries a one-character type code before the day
				// number; only types 3, 4, 5 and 7 can be picked.
				String divison = item.substring(0,1); String day = item.substring(1);
				// 선택 가능한 날짜 유형
				if ( divison.equals("3") || divison.equals("4") || divison.equals("5") || divison.equals("7") ) {

					// '연','월','일'이 더해진 날짜 형태
					String date = mCalendarAdapter.getYearMonth();
					// The day is zero-padded to two digits, so "7" becomes "07", and the full date
					// string stays the same length as the stored dates.
					if ( day.length() == 1 ) date += ( "0" + day );
					else date += day;	

					// Dates are compared as integers, which orders them correctly only because all
					// are equal-length digit strings in the same field order.
					int temp = Integer.valueOf(date);
					int start = Integer.valueOf(retrieveStartDate);
					int end = Integer.valueOf(retrieveEndDate);

					// A start date later than the end date, or an end date earlier than the start
					// date, is rejected with a toast and the screen stays on the calendar. An
					// accepted date returns to the criteria screen.
					if (bStartDate) {
						if (temp > end ) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						} else retrieveStartDate = date;
					} else if (bEndDate) {
						if (temp < start ) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						} else retrieveEndDate = date;
					}

					// 첫 화면 표시
					viewRetrieve();
				}
			}

			// Always false, so the detector never reports this tap as handled.
			return false;
		}
		/**
		 * Only the drag's first point is kept here; the touch listener compares it with the
		 * ACTION_UP point.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Scroll 
			bIsScroll = true;
			// Start Point
			pointFE1.x = e1.getX();	
			pointFE1.y = e1.getY();	
			return false;
		}

	}
	/**
	 * Set List Action
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		/**
		 * A tap is routed by the current screen flag. In item search it picks an item. On the
		 * criteria screen it opens the chosen criterion. In settings it toggles a column. In the
		 * results it opens the tapped row's detail. In the detail view it goes back or refreshes.
		 */
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
			if (pos != -1) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				// Pummok Search
				if (bPummok) {
					// Select Item
					if (searchAdapter.getItemViewType(pos) == 2) {
						// Type-2 rows are the selectable items; their first character is stripped
						// before matching against item names.
						String text = searchAdapter.getItem(pos);
						text = text.substring(1, text.length());
						// 전체품목 Select
						if (text.equals("전체")) {
							retrievePummokCode = "";
							retrievePummokName = "전체품목";
						} else {
							// 전체품목 Not Select
							for(int i = 0; i < array2Pummok.length; i++) {
								// Linear search by name. If no name matches, the previous code and
								// name stay in place.
								if( text.equals(array2Pummok[i][1]) ) {
									retrievePummokCode = array2Pummok[i][0];
									retrievePummokName = array2Pummok[i][1];
									break;
								}
							}
						}
						viewRetrieve();
					}
				} 
				// Menu Search
				else if (bRetrieve) {
					// Row 0 is the item criterion, row 1 the start date and row 2 the end date.
					setRetrieve(pos);
				} else if (bRetrieveSetting) {
					// Type-2 rows in the setting list are skipped. The other rows are offset by
					// one from arrayColumnName, so pos 15 maps to index 14, "수량".
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean state = retrieveSettingAdapter.getItemState(pos);
					// 첫번째 항목이 반드시 숫자가 아니어야 한다.
					boolean resultNumber = false;
					String temp = arrayColumnName[pos-1];
					// A column counts as numeric when its name contains any of the quantity,
					// weight, amount, unit-weight or unit-price words.
					if (temp.indexOf("수량") != -1 || temp.indexOf("중량") != -1 || temp.indexOf("금액") != -1 || temp.indexOf("단량") != -1 || temp.indexOf("단가") != -1)
						resultNumber = true;
					// The first selected column may not be numeric, and no more than 10 may be
					// selected. A row whose state is true can still be toggled at the limit.
					if (selectItem == 0 && resultNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && !state) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else retrieveSettingAdapter.setSelectItem(pos);
					}
				} else if (bMain) {
					// 위치값 보존
					listviewPosition = pos;
					// The row is saved first, so returning from the detail view scrolls back to
					// it.
					viewDetailList(pos);
				} else if (bDetail) {
					// Row 0 of the detail list returns to the results. Any other row resets the
					// text and reloads the same row's detail.
					if (pos == 0) viewMainList(listviewPosition);
					else {
						adapterDetailView.setViewText();
						String[] detailArray = adapterDynamicLayout.getDetailArray(listviewPosition);
						// 항목 유형에 따라 컬럼명 선택
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						if (type == 0 || type == 1 )
							adapterDetailView.setItem(arrayColumnName, detailArray);
						else
							adapterDetailView.setItem(arrayDetailColumnName, detailArray);
					}
				}
			}
			return false;
		}

		/**
		 * A fling hides the soft keyboard, but only when the search adapter holds items.
		 */
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (searchAdapter.getItem().size() > 0)	
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			return false;
		}

	}

	// onClickListener
	private View.OnClickListener clickListener = new View.OnClickListener()	{
		// Calendar buttons move by a month or a year and refresh the heading; the remaining
		// buttons start a search, open settings, close the screen or act on the result list.
		public void onClick(View v) {
			if(v.getId() == R.id.cust_orders_orderview1_button_previous_year){
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.cust_orders_orderview1_button_previous){
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.cust_orders_orderview1_button_next){
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.cust_orders_orderview1_button_next_year){
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.cust_orders_orderview1_button_retrieve) {
				retrieve();
			} else if(v.getId() == R.id.cust_orders_orderview1_button_setting) {
				retrieveSetting();
			} else if(v.getId() == R.id.cust_orders_orderview1_button_exit) {
				finish();
			} else if(v.getId() == R.id.cust_orders_orderview1_button_change_1) {
				// Change
				bChange = true;
				// bChange is set before retrieveSetting, which leaves it untouched, so the back
				// key later returns to the result list instead of the criteria screen.
				retrieveSetting();
			} else if(v.getId() == R.id.cust_orders_orderview1_button_change_2) {	
				// 초기화
				ArrayList<String> arList = new ArrayList<String>();
				// An empty adapter is swapped in before the rebuild, so the old rows are not shown
				// while workThread regroups the data.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(CustOrdersOrderView1.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				// 소계 합계 표시여부 설정
				bViewSum = bViewSum ? false : true;
				// The toggle only changes the flag; viewMainList (not in detail) reruns
				// workThread, which rebuilds the rows with or without subtotals.
				viewMainList(listviewPosition);
			}
		}
	};

	// Handler
	private Handler threadHandler = new Handler() {
		// Message codes: 0 shows the alert dialog with msg.obj, 1 shows a toast, 2 starts
		// adapterThread under a transparent dialog, 3 starts workThread, 4 attaches the filled
		// adapter and closes the transparent dialog. Worker threads use this to reach the UI
		// thread.
		@Override
		public void handleMessage(Message msg) {
			if( msg.what == 0 ) {
				// Dialog Error Message Set
				dialogAlertMessage = msg.obj.toString();
				// Show Error Dialog
				showDialog(DIALOG_ALERT);
			} else if ( msg.what == 1 ) {
				// myToast Set Text
				myToast.setText(msg.obj.toString());
				// Toast Show
				myToast.show();
			} else if ( msg.what == 2 ) {
				// Show Transparent (Start)
				showDialog(DIALOG_TRANSPARENT);				
				adapterThread adapterThread = new adapterThread();
				adapterThread.start();
			} else if ( msg.what == 3 ) {		
				// Code 3 is sent both from adapterThread and directly from the UI thread when data
				// is already at hand (cached items or a regroup).
				workThread workThread = new workThread();
				workThread.start();			
			} else if ( msg.what == 4 ) {	
				// The item list hides the bottom button bar, while the result list shows it and
				// restores the saved scroll row.
				if (bPummok) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
					listviewList.setAdapter(searchAdapter); // setViewData
				} else if (bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);
					listviewList.setAdapter(adapterDynamicLayout); // setViewData 
					// 위치값 재설정
					listviewList.setSelection(listviewPosition);
				}
				// Show Transparent (End)
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	/**
	 * Managed dialogs are built once per id; text that changes between uses is reapplied in
	 * onPrepareDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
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

	/**
	 * The message set here is only the first one; prepareAlertDialog replaces it on each show with
	 * the current dialogAlertMessage.
	 */
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface d, int w) {
				dismissDialog(DIALOG_ALERT);
			}
		});
		MyAlertDialog ad = builder.create(); 
		ad.setCancelable(false);
		return ad;
	}

	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(CustOrdersOrderView1.this);
		builder.setMessage(dialogProgressMessage);
		// Cancel only raises the flag and closes the dialog. The running request is not
		// interrupted; the worker thread checks the flag when its request returns and then
		// discards the result.
		builder.setButton("취소", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface d, int w) {
				dismissDialog(DIALOG_PROGRESS);
				// 스레드 중단 
				bThreadCancel = true;
				// Toast Noti 
				sendErrorToast("작업을 취소 했습니다.");
			}
		});
		MyProgressDialog ad = builder.create(); 
		ad.setCancelable(false);
		return ad;
	}

	// Showing Transparent
	private Dialog createTransparent() {
		// Non-cancelable overlay with a spinner and a loading label, shown while adapterThread and
		// workThread run. It has no prepare step because its content never changes.
		Dialog dialog = new Dialog (this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout linearlayout = new LinearLayout(this);
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setOrientation(1);
		linearlayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ProgressBar progressbar = new ProgressBar(this);
		progressbar.setIndeterminate(true);
		progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressbar.setMax(10000);
		progressbar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearlayout.addView(progressbar);

		TextView textview = new TextView(this);
		textview.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textview.setTextColor(Color.RED);
		textview.setTextSize(20);
		textview.setText("로딩중...");
		linearlayout.addView(textview);

		dialog.addContentView(linearlayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	/**
	 * Runs before every show of a managed dialog, so the alert and progress texts always match the
	 * latest fields.
	 */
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
		MyAlertDialog ad = (MyAlertDialog)d; 
		ad.setMessage(dialogAlertMessage);
	}

	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog)d; 
		ad.setMessage(dialogProgressMessage);
	}

	// Handler Error Message and Toast for Dialog 
	private void sendErrorDialog(String str) {
		// A worker thread can call this; the handler shows the dialog on the UI thread, and the
		// StringBuffer is read back through toString.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(str);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Same as sendErrorDialog but shows a toast (code 1).
	 */
	private void sendErrorToast(String str) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(str);
		threadHandler.sendMessage(rMsg);
	}


	/**************************************************************************
	 * Show Retrieve (첫 화면)
	 *************************************************************************/
	private void viewRetrieve() {
		// Criteria screen: the list shows item name, start date and end date from the current
		// fields, and taps are routed to setRetrieve.
		customFastScrollView.setVisibility(View.VISIBLE);

		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		// The two lists are rebuilt from scratch so that they show the latest criteria after a
		// date or item change.
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);

		// Boolean Variable Set 
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bPummok = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**************************************************************************
	 * Show Retrieve 
	 *************************************************************************/
	private void setArrayListRetrieve() {
		// Titles and values are kept index-aligned: 0 item, 1 start date, 2 end date, matching the
		// cases in setRetrieve.
		arTitle.clear();
		arItem.clear();
		arTitle.add("품목"); arTitle.add("시작\n기간"); arTitle.add("종료\n기간");
		arItem.add(retrievePummokName); arItem.add(retrieveStartDate); arItem.add(retrieveEndDate);
	}

	private void setRetrieve(int position) {
		switch (position) {
		case 0: searchPummok(); break;
		case 1: startDateClick(); break;
		case 2: endDateClick(); break;
		}
	}

	/**
	 * The item list is downloaded only on first use. After that the cached array2Pummok goes
	 * straight to workThread through message 3. A cancel still in progress blocks a new load.
	 */
	private void searchPummok() {
		// 이전 작업이 취소 중이면 새 작업을 시작하지 않는다.
		if (bThreadCancel) {
			sendErrorToast("이전 품목받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bPummok = true;
			bStartDate = false;
			bEndDate = false;
			// array2Pummok
			if (array2Pummok == null) {
				// Message shown by prepareProgressDialog for the first download.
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

	/**
	 * The calendar is opened on the current start date; bStartDate tells onSingleTapUp which field
	 * to store.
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
		// Boolean Variable Set 
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bPummok = false;
		bStartDate = true;
		bEndDate = false;
	}

	/**
	 * Same as startDateClick but opens on the end date and sets bEndDate.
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
		// Boolean Variable Set 
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bPummok = false;
		bStartDate = false;
		bEndDate = true;
	}

	/**
	 * Sends the item-list request off the UI thread. On success it posts 2, so adapterThread reads
	 * the rows. On cancel or failure it clears the cache and resets the flags to the criteria
	 * screen, showing an error dialog only when the user did not cancel.
	 */
	private class PummokThread extends Thread {
		private Handler mHandler;
		public PummokThread(Handler handler) { mHandler = handler; }
		public void run() {
			try {
				array2Pummok = null;
				retrieveClass.sendRequest(retrievePummokSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				} else 
					threadHandler.sendEmptyMessage(2);
			} catch (Exception e) {
				// A cancelled request may end in an exception; that case resets state silently.
				if (bThreadCancel) { // 취소된 경우 에러 메시지는 무시한다.
					bThreadCancel = false;
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
				} else {
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
					sendErrorDialog("CustOrdersOrderView1 (Class) PummokThread (Inner Class) run (Method) Error : "
							+ e.toString());
				}
			}
		}
	}
	/**
	 * Load data for adapter
	 */
	private class adapterThread extends Thread {
		/**
		 * Reads the rows for the current mode as a 2-D string array split on the two delimiter
		 * strings. A first cell of "error" means failure, with the message in the second cell, and
		 * the flags fall back to the criteria screen.
		 */
		public adapterThread() {
		}
		public void run() {
			if (bPummok) {

				array2Pummok = retrieveClass.getDataAsArray(retrievePummokSite, "POST", "@!", "#@!");
				if (array2Pummok[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Pummok[0][1]);
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
				} else 
					threadHandler.sendEmptyMessage(3); 
			} else if (bMain) {
				// Retrieve : 수주번호/순번/거래처/작목반/수요자/품목/겹/두께/폭/길이/단위/사업구분/취소/완료/수량/단량/중량/KG단가/수주단가/수주금액/영업팀명/사원명/비고 
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// These are the same four criteria RetrieveThread posted.
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));  
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));  
				postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));

				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");	

				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// 새로고침시 첫줄로 이동
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	/**
	 * Common working like Thread
	 */
	private class workThread extends Thread {

		public workThread() { }

		/**
		 * Fills the adapter for the current mode off the UI thread, then posts 4 so the handler
		 * attaches it. Regrouping after a column or subtotal change reuses array2Retrieve without
		 * a new request.
		 */
		public void run() {
			if (bPummok) {
				searchAdapter.setArray(array2Pummok);
				// The item adapter is reset with an empty string and true.
				searchAdapter.setItem("", true);
			} else if (bMain) {
				// Order matters: data first, then the column indexes, then the sort order, then
				// the row build. Fast-scroll sections are keyed on the first sort entry.
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum); // bViewSum (소계 합계 표시여부)
				// bySectionIndexer Setting
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			threadHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * From the detail view the already built result adapter is reattached at once. From any other
	 * screen the rows are rebuilt by workThread under the transparent dialog.
	 */
	private void viewMainList(int position) {
		if (bDetail) {
			listviewList.setAdapter(adapterDynamicLayout); // setViewData
			listviewList.setSelection(listviewPosition);

			customFastScrollView.setVisibility(View.VISIBLE);
			linearLayout1.setVisibility(View.GONE);
			gridviewGrid.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.VISIBLE);
			// Boolean Variable Set 
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bStartDate = false;
			bEndDate = false;	
		} else { 
			showDialog(DIALOG_TRANSPARENT);
			// Boolean Variable Set
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bStartDate = false;
			bEndDate = false;		
			threadHandler.sendEmptyMessage(3); // workThread Start
		}
	}

	/**
	 * Shows one result row as a label/value list. Rows of view type 0 or 1 use all column names;
	 * other rows use only the four summed columns.
	 */
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);

		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		String[] detailArray = adapterDynamicLayout.getDetailArray(position);
		// 항목 유형에 따라 컬럼명 선택
		int type = adapterDynamicLayout.getItemViewType(position);
		if (type == 0 || type == 1 )
			adapterDetailView.setItem(arrayColumnName, detailArray);
		else
			adapterDetailView.setItem(arrayDetailColumnName, detailArray);
		listviewList.setAdapter(adapterDetailView); // setViewData 
		// Boolean Variable Set 
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;
		bPummok = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**************************************************************************
	 * Show Retrieve Setting
	 *************************************************************************/
	private void retrieveSetting() {
		// Opens the column-setting list; the choices take effect only when setRetrieveColumn runs
		// on search or back.
		customFastScrollView.setVisibility(View.VISIBLE);

		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE); 
		listviewList.setAdapter(retrieveSettingAdapter);
		// Boolean Variable Set 
		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
		bPummok = false;
		bStartDate = false;
		bEndDate = false;
	}
	/**
	 * Column settings are read and checked before any network work. Then RetrieveThread sends the
	 * query under a cancelable progress dialog, unless an earlier cancel is still being processed.
	 */
	private void retrieve() {
		// Retrieve Item Setting 
		setRetrieveColumn();
		boolean selected = isSelect();
		if (!selected) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
			return;
		}
		// 이전 작업이 취소 중이면 새 작업을 시작하지 않는다.
		if (bThreadCancel) {
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bStartDate = false;
			bEndDate = false;
			// Long-wait message, shown through prepareProgressDialog.
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}	

	/**
	 * Copies the column indexes and the sort order from the setting adapter; workThread uses both
	 * when building the result rows.
	 */
	private void setRetrieveColumn() {
		retrieveColumn =  null;
		retrieveColumn = retrieveSettingAdapter.getOrderArray();
		retrieveOrder = null;
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}

	/**
	 * True when at least one column is selected.
	 */
	private boolean isSelect() {
		int selectItem = retrieveSettingAdapter.getSelectItem();
		return selectItem >= 1 ? true : false;
	}

	/**
	 * Sends the order query with the date range, the customer code from DbHelper and the item code
	 * (empty for all). It posts 2 on success; on cancel or failure it resets the flags to the
	 * criteria screen, with an error dialog only for a failure that was not cancelled.
	 */
	private class RetrieveThread extends Thread {

		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			try {
				array2Retrieve = null;
				// Retrieve : 수주번호/순번/거래처/작목반/수요자/품목/겹/두께/폭/길이/단위/사업구분/취소/완료/수량/단량/중량/KG단가/수주단가/수주금액/영업팀명/사원명/비고 
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));  
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));  
				postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));

				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

				// The dialog is closed before the cancel check; if the user cancelled, the result
				// is dropped and the flag is cleared so a new search can start.
				dismissDialog(DIALOG_PROGRESS);
				// 중지 여부
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					// Bool Variable Data
					bRetrieve = true;
					bMain = false;
				} else 
					// 스레드 작업 종료 => 핸들러로 데이터 전송
					threadHandler.sendEmptyMessage(2);
			} catch (Exception e) {
				// 취소된 경우 에러 메시지는 무시한다.
				if (!bThreadCancel) {
					// A failure that was not cancelled closes the dialog here and reports the
					// exception text.
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					// Bool Variable Data
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("CustOrdersOrderView1 (Class) RetrieveThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					array2Retrieve = null;
					bThreadCancel = false;
					// Bool Variable Data
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}
	/**************************************************************************
	 * End Class
	 *************************************************************************/
}
