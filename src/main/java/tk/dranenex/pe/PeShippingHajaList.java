/*
 * Shows a shipment list screen that switches between several views inside one activity: a
 * condition list (customer, start date, end date), a customer search list, a calendar for picking
 * either date, a column-setting list, the result list, and a per-row detail view. A set of boolean
 * mode flags records which view is active, and list taps, pinches, back presses and the loading
 * threads all branch on those flags. Loading runs as a chain of background threads that report
 * through threadHandler: a first request thread, then adapterThread to fetch rows, then workThread
 * to fill an adapter, and finally message 4 on the main thread to attach that adapter.
 * bThreadCancel is shared between the progress dialog's cancel button and those threads, and new
 * loads are refused until the running one ends.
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

public class PeShippingHajaList extends Activity{
	/**
	 * Visible whenever a list screen is active; the one listviewList serves every list screen by
	 * having its adapter swapped.
	 */
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;

	/**
	 * Calendar header (year and month buttons, date text), shown with gridviewGrid only while a
	 * start or end date is being picked.
	 */
	private LinearLayout linearLayout1;
	private Button buttonPreviousYear,buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext,buttonNextYear;
	private GridView gridviewGrid;

	/**
	 * Retrieve and exit buttons, visible only on the condition screen.
	 */
	private LinearLayout linearLayout2;
	private Button buttonRetrieve,buttonExit;

	/**
	 * Column-setting and sum-toggle buttons, visible only on the result list.
	 */
	private LinearLayout linearLayout3;
	private Button buttonChnage1,buttonChnage2;

	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private RetrieveAdapter retrieveAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	private InputMethodManager imm;
	private MyToast myToast;

	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;

	/**
	 * Customer table from the server, with the code in column 0 and the name in column 1. It stays
	 * null until loaded, so searchCust fetches it once and reuses it afterwards.
	 */
	private String[][] array2Cust = null;
	private String[][] array2Retrieve = null;
	/**
	 * Current conditions sent with the result request. An empty customer code stands for all
	 * customers, and both dates are digit strings that onSingleTapUp builds and compares with
	 * Integer.valueOf.
	 */
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	/**
	 * Server pages read from string resources: retrieveCustSite serves the customer list and
	 * retrieveSite the result rows.
	 */
	private String retrieveCustSite = "";
	private String retrieveSite = "";
	/**
	 * Ten result columns. arraySumColumn and retrieveColumn index into this array, and the setting
	 * list indexes it with an offset of one.
	 */
	private String[] arrayColumnName = {"수주번호","출하번호","거래처","수요자","품목","두께","폭","길이","출하수량","출하중량"};
	/**
	 * Same names as columns 8 and 9, used as labels for detail rows whose view type is neither 0
	 * nor 1.
	 */
	private String[] arrayDetailColumnName = {"출하수량","출하중량"};
	/**
	 * Set by setRetrieveColumn before each retrieve and read by workThread: column indexes plus
	 * one order code per column.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	/**
	 * Screen mode flags. Every screen method sets exactly one of bRetrieve, bRetrieveSetting,
	 * bMain, bDetail, bCust, bStartDate or bEndDate to true and the rest to false. bChange is
	 * separate and records that the settings list was opened from the result list, so back returns
	 * there.
	 */
	private boolean bCust = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;

	/**
	 * Titles and values of the three condition rows, rebuilt each time the condition screen is
	 * shown: row 0 is the customer, row 1 the start date and row 2 the end date, matching
	 * setRetrieve.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();

	/**
	 * Read in onPrepareDialog. Set them before showDialog, because a dialog is created once and
	 * then reused.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	private RetrieveClass retrieveClass = new RetrieveClass();

	/**
	 * Holds only the most recently started thread; overlapping loads are blocked by bThreadCancel,
	 * not through these fields.
	 */
	private CustThread custThread;
	private RetrieveThread retrieveThread;
	
	private DbHelper mHelper = new DbHelper(this);

	/**
	 * Pinch-zoom bounds for list text, parsed from string resources in onCreate.
	 */
	private Float MIN_TEXTSIZE = 0f;
	private Float MAX_TEXTSIZE = 0f;

	/**
	 * Pinch state: mode becomes ZOOM when a second finger goes down, and oldDist is the finger
	 * spacing at the last size step.
	 */
	private int mode = 0;
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private float oldDist = 1f;
	/**
	 * pointFE1 holds the calendar swipe's start point from onScroll and pointFE2 the lift point;
	 * bIsScroll tells whether the current gesture scrolled.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	private boolean bIsScroll = false;

	/**
	 * Set on the main thread by the progress dialog's cancel button, then read and cleared by
	 * CustThread or RetrieveThread, hence volatile. While it is true, searchCust and retrieve
	 * refuse to start.
	 */
	private volatile boolean bThreadCancel = false;

	/**
	 * Passed to setViewData in workThread and flipped by the second change button.
	 */
	private boolean bViewSum = true;
	/**
	 * The last two entries of arrayColumnName, handed to the result adapter as sum columns.
	 */
	private int[] arraySumColumn = null;

	/**
	 * Result row last opened in detail. It is restored with setSelection when the result list
	 * comes back, and reset to 0 when new rows arrive.
	 */
	private int listviewPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_shipping_haja_list);

		findViews();
		setListener();

		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);

		// Both detectors receive events from the touch listeners set in setListener rather than
		// being attached to the views directly.
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());

		searchAdapter = new SearchAdapter(this,listviewList);
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this,arrayColumnName);
		arraySumColumn = new int[]{8,9};
		adapterDynamicLayout = new AdapterDynamicLayout(this,arrayColumnName,arraySumColumn);
		String text = "단위 : 개, KG";
		adapterDetailView = new AdapterDetailView(this,text);

		//기본조회
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		// Both ends default to the calendar's chosen date, so the first query covers a single day.
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveSite = getResources().getString(R.string.pe_shipping_haja_list);

		// Opens on the condition screen; nothing is fetched until the retrieve button is pressed.
		viewRetrieve();
	}

	private void findViews(){
		customFastScrollView = (CustomFastScrollView)findViewById(R.id.pe_shipping_haja_list_custom_fast_scroll);
		listviewList = (ListView)findViewById(R.id.pe_shipping_haja_list_listview_list);

		linearLayout1 = (LinearLayout)findViewById(R.id.pe_shipping_haja_list_linearlayout_1);
		buttonPreviousYear = (Button)findViewById(R.id.pe_shipping_haja_list_button_previous_year);
		buttonPrevious = (Button)findViewById(R.id.pe_shipping_haja_list_button_previous);
		textviewDate = (TextView)findViewById(R.id.pe_shipping_haja_list_textview_date);
		buttonNext = (Button)findViewById(R.id.pe_shipping_haja_list_button_next);
		buttonNextYear = (Button)findViewById(R.id.pe_shipping_haja_list_button_next_year);
		gridviewGrid = (GridView)findViewById(R.id.pe_shipping_haja_list_gridview_grid);

		linearLayout2 = (LinearLayout)findViewById(R.id.pe_shipping_haja_list_linearlayout_2);
		buttonRetrieve = (Button)findViewById(R.id.pe_shipping_haja_list_button_retrieve);
		buttonExit = (Button)findViewById(R.id.pe_shipping_haja_list_button_exit);

		linearLayout3 = (LinearLayout)findViewById(R.id.pe_shipping_haja_list_linearlayout_3);
		buttonChnage1 = (Button)findViewById(R.id.pe_shipping_haja_list_button_change_1);
		buttonChnage2 = (Button)findViewById(R.id.pe_shipping_haja_list_button_change_2);
	}

	/**
	 * The list and grid get touch listeners so their gesture detectors see every event; all
	 * buttons share clickListener, which dispatches on the view id.
	 */
	private void setListener(){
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

	/**
	 * Handles horizontal swipes on the calendar. onDown resets bIsScroll and onScroll records the
	 * start point, so on ACTION_UP a gesture that did not scroll is passed to the detector as a
	 * tap, while a scrolled one compares the start and lift x values.
	 */
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(bIsScroll == false){
					return gridviewGestureDetector.onTouchEvent(event);
				}else{
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					float x = Math.abs(pointFE1.x - pointFE2.x);
					float y = Math.abs(pointFE1.y - pointFE2.y);
					// A move of more than 50 px changes the month. A finger moving left (start x
					// 300, lift x 200) shows the next month, a finger moving right shows the
					// previous one, and shorter moves leave the month unchanged.
					if(x > 50){
						if(pointFE1.x > pointFE2.x){
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}else if (pointFE1.x < pointFE2.x){
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				}
			}
			// Events of every other action also reach the detector, so onDown and onScroll keep
			// bIsScroll and pointFE1 current.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * Pinch zoom on the list; afterwards every event is passed to listviewGestureDetector for taps
	 * and flings.
	 */
	private OnTouchListener listviewOnTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_MASK strips the pointer index so that second-finger events match these cases.
			switch( event.getAction() & MotionEvent.ACTION_MASK ){
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// When a second finger goes down, its spacing becomes the reference that later
				// moves are measured against.
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					float newDist = spacing(event);
					// Each step needs more than 10 px of change since the last one. With oldDist
					// at 100, a spacing of 115 enlarges the text and sets oldDist to 115; 108 then
					// does nothing, and 104 shrinks the text.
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
	 * Distance between the first two pointers, used only on a second pointer going down or during
	 * ZOOM.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Enlarges the text of the adapter behind the active list by that adapter's own step, stopping
	 * at MAX_TEXTSIZE. Nothing happens on an empty list or on screens whose adapter is not
	 * resizable.
	 */
	private void bigText(){
		int count = listviewList.getCount();
		if(count != 0){
			if(bCust){
				float textSize = searchAdapter.getTextSize();
				if(textSize < MAX_TEXTSIZE){
					searchAdapter.increaseTextSize();
				}
			}else if(bMain){
				float textSize = adapterDynamicLayout.getTextSize();
				if(textSize < MAX_TEXTSIZE){
					adapterDynamicLayout.increaseTextSize();
				}
			}else if(bDetail){
				float textSize = adapterDetailView.getTextSize();
				if(textSize < MAX_TEXTSIZE){
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}

	/**
	 * Mirror of bigText, shrinking the text down to MIN_TEXTSIZE.
	 */
	private void smallText(){
		int count = listviewList.getCount();
		if(count != 0){
			if(bCust){
				float textSize = searchAdapter.getTextSize();
				if(textSize > MIN_TEXTSIZE){
					searchAdapter.decreasTextSize();
				}
			}else if(bMain){
				float textSize = adapterDynamicLayout.getTextSize();
				if(textSize > MIN_TEXTSIZE){
					adapterDynamicLayout.decreasTextSize();
				}
			}else if(bDetail){
				float textSize = adapterDetailView.getTextSize();
				if(textSize > MIN_TEXTSIZE){
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}

	/**
	 * Month and year buttons move the calendar and refresh the header text; the other buttons
	 * switch screens.
	 */
	private OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(v.getId() == R.id.pe_shipping_haja_list_button_previous_year){
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if(v.getId() == R.id.pe_shipping_haja_list_button_previous){
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if(v.getId() == R.id.pe_shipping_haja_list_button_next){
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if(v.getId() == R.id.pe_shipping_haja_list_button_next_year){
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if(v.getId() == R.id.pe_shipping_haja_list_button_retrieve){
				retrieve();
			}else if(v.getId() == R.id.pe_shipping_haja_list_button_exit){
				finish();
			}else if(v.getId() == R.id.pe_shipping_haja_list_button_change_1){
				// With bChange set, back from the settings list returns to the result list instead
				// of the condition screen.
				bChange = true;
				retrieveSetting();
			}else if(v.getId() == R.id.pe_shipping_haja_list_button_change_2){
				// An empty adapter is attached first so the old rows disappear while viewMainList
				// rebuilds the result adapter on workThread using the flipped bViewSum.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeShippingHajaList.this,android.R.layout.simple_list_item_1,arList);
				listviewList.setAdapter(adapter);
				bViewSum = bViewSum == true ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};

	private class ListViewGestureDetector extends SimpleOnGestureListener{
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// pos is -1 when the tap misses every row, and then nothing happens. Every path
			// returns false.
			int pos = listviewList.pointToPosition((int)e.getX(),(int)e.getY());
			if(pos != -1){
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(),0);
				if(bCust){
					// Only rows of view type 2 select a customer. The row text loses its first
					// character and is then matched against the names in column 1; the first match
					// wins, and with no match the previous customer is kept. The 전체 entry clears
					// the code so that all customers are queried.
					if(searchAdapter.getItemViewType(pos) == 2){
						String str = searchAdapter.getItem(pos);
						str = str.substring(1,str.length());
						if(!str.equals("전체")){
							for(int i=0;i<array2Cust.length;i++){
								if(str.equals(array2Cust[i][1])){
									retrieveCustCode = array2Cust[i][0];
									retrieveCustName = array2Cust[i][1];
									break;
								}
							}
						}else{
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
						}
						viewRetrieve();
					}
				}else if(bRetrieve){
					// Rows map to conditions in the order set by setArrayListRetrieve.
					setRetrieve(pos);
				}else if(bRetrieveSetting){
					// Rows of view type 2 are ignored. Other rows are offset by one into
					// arrayColumnName, so row 1 is column 0.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String columnName = arrayColumnName[pos-1];
					boolean isNumber = false;
					// A column counts as numeric when its name contains any of these substrings.
					if(columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1
							|| columnName.indexOf("금액") != -1 || columnName.indexOf("단량") != -1
							|| columnName.indexOf("단가") != -1){
						isNumber = true;
					}
					// A numeric column is refused while getSelectItem returns 0, and a column that
					// is not yet checked is refused once it returns 10 or more; checked columns
					// still reach setSelectItem.
					if(selectItem == 0 && isNumber){
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					}else if(selectItem >= 10 && !check){
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					}else{
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				}else if(bMain){
					// Stored so the detail view and the later return to the list both use the same
					// row.
					listviewPosition = pos;
					viewDetailList(pos);
				}else if(bDetail){
					// Row 0 of the detail list goes back to the result list. Any other row calls
					// setViewText and reloads the detail of the same result row.
					if(pos == 0){
						viewMainList(listviewPosition);
					}else{
						adapterDetailView.setViewText();
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						// Row types 0 and 1 use the full column names; other types use the two
						// detail names.
						if(type == 0 || type == 1){
							adapterDetailView.setItem(arrayColumnName,array);
						}else{
							adapterDetailView.setItem(arrayDetailColumnName,array);
						}
					}
				}
			}
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A fling hides the keyboard only on a non-empty customer list.
			if(searchAdapter.getCount() > 0 && bCust){
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(),0);
			}
			return false;
		}
	}

	private class GridViewGestureDetector extends SimpleOnGestureListener{
		@Override
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int)e.getX(),(int)e.getY());
			if(pos != -1){
				String item = mCalendarAdapter.getItem(pos);
				// Calendar items are a one-character type code followed by the day text, and only
				// codes 3, 4, 5 and 7 can be picked.
				String type = item.substring(0,1);
				String name = item.substring(1);
				if(type.equals("3") || type.equals("4") ||
						type.equals("5") || type.equals("7")){
					String date = mCalendarAdapter.getYearMonth();
					// A one-digit day is padded so the date keeps a fixed width: day 5 appends 05
					// and day 15 appends 15. With strings of equal width, the integer comparison
					// below follows date order.
					if(name.length() == 1){
						date += "0"+name;
					}else{
						date += name;
					}
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					// A start date after the end date, or an end date before the start date, is
					// refused with a toast and the calendar stays open; an accepted date returns
					// to the condition screen.
					if(bStartDate == true){
						if(clickDate > endDate){
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						}else{
							retrieveStartDate = date;
						}
					}else if(bEndDate == true){
						if(clickDate < startDate){
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						}else{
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
			// Marks the gesture as a swipe and keeps its first point for the check on ACTION_UP.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}

	/**
	 * Shows the condition screen: the rows are rebuilt from the current condition fields and
	 * attached, then every mode flag except bRetrieve is cleared.
	 */
	private void viewRetrieve(){
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle,arItem);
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

	private void setArrayListRetrieve(){
		arTitle.clear();
		arItem.clear();
		arTitle.add("거래처");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		arItem.add(retrieveCustName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}

	private void setRetrieve(int position){
		switch(position){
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
	 * Opens the customer list. The first time, CustThread loads it behind the progress dialog;
	 * after that the cached array2Cust goes straight to message 3 under the transparent dialog.
	 * While a cancelled load is still running, only a toast is shown.
	 */
	private void searchCust(){
		if (bThreadCancel){
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		}else{
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bCust = true;
			bStartDate = false;
			bEndDate = false;
			if(array2Cust == null){
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				custThread = new CustThread(threadHandler);
				custThread.start();
			}else{
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	/**
	 * Opens the calendar at the current start date; bStartDate tells the tap handler which end of
	 * the range to set.
	 */
	private void startDateClick(){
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
	 * Same as startDateClick for the end date, flagged by bEndDate.
	 */
	private void endDateClick(){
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
	 * Shows the column-setting list. bChange is left as the caller set it, so the back key can
	 * tell where settings were opened from.
	 */
	private void retrieveSetting(){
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

	/**
	 * Starts loading results for the current conditions. The mode is set to main before the thread
	 * starts, because adapterThread and workThread choose their branch from these flags.
	 */
	private void retrieve(){
		setRetrieveColumn();
		boolean select = isSelect();
		if(select == false){
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		}else{
			if (bThreadCancel){
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			}else{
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
	}

	/**
	 * Every retrieve uses all ten columns in listed order with the order code A for each;
	 * retrieveOrder[0] also sets the fast-scroll sections in workThread.
	 */
	private void setRetrieveColumn(){
		retrieveColumn = null;
		retrieveOrder = null;
		retrieveColumn = new int[]{0,1,2,3,4,5,6,7,8,9};
		retrieveOrder = new String[]{"A","A","A","A","A","A","A","A","A","A"};
	}

	private boolean isSelect(){
		int selectItem = 10;
		boolean select = false;
		if(selectItem >= 1){
			select = true;
		}
		return select;
	}

	/**
	 * Coming from the detail view, the already built adapter is reattached directly at
	 * listviewPosition. From any other screen, the result adapter is rebuilt on workThread through
	 * message 3 under the transparent dialog, which message 4 then dismisses.
	 */
	private void viewMainList(int selectPosition){
		if(bDetail){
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
		}else{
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

	/**
	 * Fills the detail adapter from the chosen result row and shows it.
	 */
	private void viewDetailList(int position){
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		String[] array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);
		if(type == 0 || type == 1){
			adapterDetailView.setItem(arrayColumnName,array);
		}else{
			adapterDetailView.setItem(arrayDetailColumnName,array);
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

	/**
	 * Back moves up one level. On the condition screen it finishes the activity; settings return
	 * to the result list when bChange is set and otherwise to the conditions; detail returns to
	 * the result list; the customer search, calendar and result list return to the conditions.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(bRetrieve){
				finish();
			}else if(bRetrieveSetting == true || bChange == true){
				setRetrieveColumn();
				boolean select = isSelect();
				if(select == false){
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				}else{
					if(bChange){
						viewMainList(listviewPosition);
					}else{
						viewRetrieve();
					}
				}
			}else{
				if(bDetail){
					viewMainList(listviewPosition);
				}else{
					viewRetrieve();
				}
			}
		}
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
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

	private Dialog createAlertDialog(){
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

	private Dialog createProgressDialog(){
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			// Cancelling hides the dialog, raises bThreadCancel and resets the mode flags. The
			// network call already running is not interrupted.
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				bThreadCancel = true;		
				bRetrieve = true;
				bCust = false;
				bMain = false;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	/**
	 * Non-cancelable spinner shown while adapterThread or workThread runs, dismissed by message 4
	 * or by an error in adapterThread.
	 */
	private Dialog createTransparent(){
		Dialog dialog = new Dialog(this,R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id){
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;
		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
			break;
		}
	}

	private void prepareAlertDialog(Dialog d){
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}

	private void prepareProgressDialog(Dialog d){
		MyProgressDialog ad = (MyProgressDialog)d;
		ad.setMessage(dialogProgressMessage);
	}

	/**
	 * Sends the text as message 0 so the alert is raised by the handler; worker threads report
	 * errors this way.
	 */
	private void sendErrorDialog(String message){
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Sends the text as message 1, shown as a toast by the handler.
	 */
	private void sendErrorToast(String message){
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Created with the activity, so messages run on the main thread. Message 0 shows an alert, 1 a
	 * toast, 2 the transparent dialog plus adapterThread, 3 starts workThread, and 4 attaches the
	 * built adapter and closes the transparent dialog.
	 */
	private Handler threadHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0){
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}else if (msg.what == 1){
				myToast.setText(msg.obj.toString());
				myToast.show();
			}else if (msg.what == 2){
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			}else if (msg.what == 3){
				workThread thread = new workThread();
				thread.start();
			}else if (msg.what == 4){
				// The customer list and the result list use different fast-scroll overlay sizes
				// and text sizes; the result list also shows linearLayout3 and restores
				// listviewPosition.
				if (bCust){
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d,200,150);
					customFastScrollView.setText(Color.WHITE,60);
					listviewList.setAdapter(searchAdapter);
				}else if(bMain){
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d,400,150);
					customFastScrollView.setText(Color.WHITE,25);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	/**
	 * Second step of a load, started by message 2. It fetches the rows for the active mode with
	 * getDataAsArray, splitting on the two separator strings, and passes on to workThread through
	 * message 3.
	 */
	private class adapterThread extends Thread{
		@Override
		public void run() {
			if(bCust){
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd",mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters,retrieveCustSite,"POST");
				array2Cust = retrieveClass.getDataAsArray(postParameters,retrieveCustSite,"POST","@!","#@!");
				// A first cell of error marks a failed request, with its text in [0][1]. The data
				// is dropped and the mode returns to bRetrieve without the screen being redrawn.
				if(array2Cust[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
				}else{
					threadHandler.sendEmptyMessage(3);
				}
			}else if(bMain){
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust",retrieveCustCode));
				postParameters.add(new BasicNameValuePair("term1",retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse",mHelper.getMISBUSE()));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters,retrieveSite,"POST","@!","#@!");
				if(array2Retrieve[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				}else{
					// New results start at the top row.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	/**
	 * Third step: loads the fetched arrays into the adapter for the active mode off the main
	 * thread, then message 4 attaches that adapter.
	 */
	private class workThread extends Thread{
		@Override
		public void run() {
			if (bCust){
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("",true);
			}else if (bMain){
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn,retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			threadHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * First step of the customer load. After the request it checks bThreadCancel: if the user
	 * cancelled in the meantime, the result is dropped and the flag cleared so new loads are
	 * allowed; otherwise message 2 continues the chain.
	 */
	private class CustThread extends Thread{
		private Handler mHandler;
		public CustThread(Handler handler){
			mHandler = handler;
		}
		@Override
		public void run() {
			try{
				array2Cust = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd",mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters,retrieveCustSite,"POST");
				dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel){
					array2Cust = null;
					bThreadCancel = false;
				}else{
					threadHandler.sendEmptyMessage(2);
				}
			}catch(Exception e){
				if(!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					sendErrorDialog(new StringBuilder().append("PeShippingHajaList (Class)")
							.append(" CustThread (Inner Class)")
							.append(" run (Method)")
							.append(" Error : ")
							.append(e.toString()).toString());
				}else{
					bThreadCancel = false;
				}
			}
		}
	}

	/**
	 * First step of the result load, following the same cancel and error rules as CustThread.
	 */
	private class RetrieveThread extends Thread{
		private Handler mHandler;
		public RetrieveThread(Handler handler){
			mHandler = handler;
		}
		@Override
		public void run() {
			try{
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// Parameters: customer code (empty for all), the start and end date strings, and
				// the value from mHelper.getMISBUSE().
				postParameters.add(new BasicNameValuePair("cust",retrieveCustCode));
				postParameters.add(new BasicNameValuePair("term1",retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse",mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters,retrieveSite,"POST");
				dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel){
					array2Retrieve = null;
					bThreadCancel = false;
				}else{
					threadHandler.sendEmptyMessage(2);
				}
			}catch(Exception e){
				if(!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog(new StringBuilder().append("PeShippingHajaList (Class)")
							.append(" RetrieveThread (Inner Class)")
							.append(" run (Method)")
							.append(" Error : ")
							.append(e.toString()).toString());
				}else{
					bThreadCancel = false;
				}
			}
		}
	}
}
