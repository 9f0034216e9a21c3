/*
 * Drives a shipment-plan inquiry screen that swaps one list view and a calendar between several
 * modes: search conditions, customer picker, start/end date calendar, column setting, main result
 * list and a single-row detail. Each view method sets exactly one of the b* mode flags, and the
 * list touch handler, back key and handler message 4 branch on those flags. Network work follows a
 * fixed chain: a request thread posts message 2, adapterThread fetches and parses the array and
 * posts 3, workThread loads the adapter and posts 4, and the handler then shows the list on the UI
 * thread. The volatile bThreadCancel flag, set from the progress dialog's cancel button, makes the
 * next finished request drop its result and return to the search mode.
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
 * The eight b* booleans act as one mode value; the view methods keep at most one of them true, and
 * retrieveSetting leaves bChange as the caller set it.
 */
public class PeShippingShipPlan extends Activity {

	// 다이얼로그ID 선언
	private static final int DIALOG_ALERT = 0;
	/**
	 * Ids handed to showDialog; onCreateDialog builds each one once and onPrepareDialog refreshes
	 * the message text before every showing.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	
	// 스레드 선언
	private RetrieveThread retrieveThread;
	/**
	 * Set only by searchSawon, and only while array2Sawon is still null, so the customer list is
	 * downloaded once per activity instance.
	 */
	private SawonThread sawonThread;

	// 어댑터 선언
	private SearchAdapter searchAdapter;
	/**
	 * Supplies the chosen date, year-month and calendar cells; both date buttons, swipes and taps
	 * move it and then refresh textviewDate.
	 */
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	// 클래스 선언
	private InputMethodManager imm;
	private MyToast myToast;

	// 뷰 선언
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	private GridView gridviewGrid;
	private Button buttonNext;
	private Button buttonNextYear;
	private Button buttonPrevious;
	private Button buttonPreviousYear;
	private Button buttonRetrieve;
	private Button buttonExit;
	private Button buttonChnage1;
	private Button buttonChnage2;
	private TextView textviewDate;

	// 조회결과 배열
	private String[][] array2Sawon = null;
	private String[][] array2Retrieve = null;

	// 조회 Value
	private String retrieveSawonName = "전체거래처";
	/**
	 * Empty means no customer filter; it is paired with the default name in retrieveSawonName.
	 */
	private String retrieveSawonCode = "";
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	private String retrieveSawonSite = "";
	private String retrieveSite = "";

	// 컬럼명
	private String[] arrayColumnName = { "거래처", "출하계획수량", "출하계획중량", "출하계획금액" };
	private String[] arrayDetailColumnName = { "출하계획수량", "출하계획중량", "출하계획금액" };
	/**
	 * Column indexes and per-column sort codes given to adapterDynamicLayout, rebuilt by
	 * setRetrieveColumn before each fetch and each return from the settings screen.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	
	// Boolean
	private boolean bSawon = false;
	private boolean bRetrieve = false;
	/**
	 * Tell the calendar tap handler which bound a picked day replaces.
	 */
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	/**
	 * True only while the settings screen was opened from the main list, so the back key returns
	 * there instead of to the search screen.
	 */
	private boolean bChange = false;
	
	// ArrayList
	private ArrayList<String> arTitle = new ArrayList<String>();
	/**
	 * Parallel label and value lists for the three search rows, rebuilt on each viewRetrieve.
	 */
	private ArrayList<String> arItem = new ArrayList<String>();

	// 알럿다이얼로그 메시지
	private String dialogAlertMessage = "";
	
	// 프로그레스다이얼로그 메시지
	private String dialogProgressMessage = "";

	// 클래스 변수
	private RetrieveClass retrieveClass = new RetrieveClass();

	// DB 헬퍼 선언
	private DbHelper mHelper = new DbHelper(this);

	// FontSize 선언
	private Float MIN_TEXTSIZE = 0f;
	/**
	 * Bounds for pinch zoom, parsed from string resources in onCreate; the size is checked before
	 * each one-step change.
	 */
	private Float MAX_TEXTSIZE = 0f;

	// 핀치줌 변수
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private int mode = NONE;
	/**
	 * Finger distance at the last applied zoom step, so each step needs another 10 pixels of pinch
	 * movement.
	 */
	private float oldDist = 1f;

	/**
	 * Where the last calendar scroll began (pointFE1) and where the finger lifted (pointFE2),
	 * compared on ACTION_UP to detect a month swipe.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	private boolean bIsScroll = false;
	/**
	 * Written from the UI thread by the cancel button and read and cleared by the worker threads,
	 * hence volatile.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Passed to setViewData; the second change button toggles it and rebuilds the main list.
	 */
	private boolean bViewSum = true;
	/**
	 * Indexes into arrayColumnName of the three quantity, weight and amount columns that the
	 * dynamic layout sums.
	 */
	private int[] arraySumColumn = null;
	
	// 위치변수
	private int listviewPosition = 0;
	
	/**
	 * Views must be found before setListener attaches listeners, and the gesture detectors must
	 * exist before the first touch reaches the touch listeners that use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_shipping_ship_plan);
		
		// 뷰 선언
		findViews();
		setListener();
		
		// 글자크기 범위 선언
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		// Float.valueOf throws NumberFormatException if either resource string is not a number,
		// which would stop the activity here.
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));

		// 클래스 선언
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		myToast = new MyToast(PeShippingShipPlan.this);

		// 제스쳐 선언
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		// Each detector gets its own listener; the touch listeners feed them every event after
		// their own pinch or swipe checks.
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        
        // 어댑터 선언
        searchAdapter = new SearchAdapter(PeShippingShipPlan.this, listviewList);
        mCalendarAdapter = new CalendarAdapter(PeShippingShipPlan.this);
        gridviewGrid.setAdapter(mCalendarAdapter);
        retrieveAdapter = new RetrieveAdapter(this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        // Values 1, 2, 3 select the quantity, weight and amount names in arrayColumnName, leaving
        // column 0, the customer name, unsummed.
        arraySumColumn = new int[] { 1, 2, 3 };
        adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
        String text = "단위 : 개, KG, 원";
        adapterDetailView = new AdapterDetailView(this, text);        
        
        // 초기화
        retrieveStartDate = mCalendarAdapter.getChooseDate();
        // Both bounds start at the calendar's current chosen date, so the first search covers a
        // single day.
        retrieveEndDate = mCalendarAdapter.getChooseDate();
        // The two resource strings are the request targets passed to retrieveClass.sendRequest and
        // getDataAsArray for customers and for plan rows.
        retrieveSawonSite = getResources().getString(R.string.pe_cust);
		retrieveSite = getResources().getString(R.string.pe_shipping_ship_plan);
        // The activity always opens on the search screen, which also sets the mode flags for the
        // first time.
        viewRetrieve();

	}

	// 레이아웃 콤포넌트 정의
	private void findViews() {
		
		// Every id is looked up in the layout set by setContentView; any missing id leaves a null
		// field that fails when setListener uses it.
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_shipping_ship_plan_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_shipping_ship_plan_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_shipping_ship_plan_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_shipping_ship_plan_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_shipping_ship_plan_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_shipping_ship_plan_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_shipping_ship_plan_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_shipping_ship_plan_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_shipping_ship_plan_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_shipping_ship_plan_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_shipping_ship_plan_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_shipping_ship_plan_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_shipping_ship_plan_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_shipping_ship_plan_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_shipping_ship_plan_button_change_2);

	}
	
	// 레이아웃 콤포넌트 리스너 정의
	private void setListener() {
		
		// The list and calendar use touch listeners rather than item clicks, so taps are resolved
		// by their gesture detectors from raw coordinates.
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

	// 그리드뷰 제스쳐디텍터 변수
	private GestureDetector gridviewGestureDetector;

	// 그리드뷰 제스쳐 디텍터 선언
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Clears the scroll mark at the start of each gesture so a later ACTION_UP can tell a tap
		 * from a drag.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Stores only the start point of the drag; the end point is taken from the ACTION_UP
			// event in gridviewOnTouchListener.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();

			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			// Converts the tap point to a grid cell; taps between cells give INVALID_POSITION and
			// are ignored.
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != AdapterView.INVALID_POSITION) {

				// Each calendar item is a one-character type code followed by the day number, so
				// "312" would be type 3 with day 12.
				String item = mCalendarAdapter.getItem(pos);
				String type = item.substring(0, 1);
				String name = item.substring(1);

				// Only cells with type 3, 4, 5 or 7 are accepted as days; other cells do nothing.
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {

					String date = mCalendarAdapter.getYearMonth();
					// Pads one-digit days so the date is eight digits, e.g. year-month 201403 with
					// day 5 becomes 20140305 rather than 2014035.
					if (name.length() == 1)
						date = date + "0" + name;
					else
						date = date + name;

					// 날짜 비교 (yyyyMMdd)
					int clickDate = Integer.valueOf(date);
					// Both stored bounds are parsed here even though only one is compared, so they
					// must always hold digit strings.
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);

					// A new start later than the end, or a new end earlier than the start, is
					// rejected with a toast and the calendar stays open; equal dates are allowed.
					if (bStartDate) {
						if (clickDate > endDate) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						} else
							retrieveStartDate = date;
					} else if (bEndDate) {
						if (clickDate < startDate) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						} else
							retrieveEndDate = date;
					}
					// Any accepted day returns to the search screen, whose rows now show the new
					// bound.
					viewRetrieve();
				}
			}
			return false;
		}

	}

	// 그리드뷰 터치 리스너 정의
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {

		// On ACTION_UP a tap is passed straight to the detector, while a drag is checked for a
		// horizontal swipe; every event then also reaches the detector at the end.
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				} else {

					pointFE2.x = event.getX();
					pointFE2.y = event.getY();

					float xDistance = Math.abs(pointFE1.x - pointFE2.x);
					float yDistance = Math.abs(pointFE1.y - pointFE2.y);

					// Needs more than 50 pixels of horizontal travel; e.g. from x 300 to x 200 is
					// 100 pixels leftward and shows the next month, while vertical travel is
					// ignored.
					if (xDistance > 50) {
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

			// The event reaches the detector here even after the tap branch above, so a tap's
			// ACTION_UP is delivered to the detector twice.
			return gridviewGestureDetector.onTouchEvent(event);
		}

	};
	
	// Listview 제스쳐디텍터 변수 선언
	private GestureDetector listviewGestureDetector;

	// Listview 제스쳐 디텍터 선언
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Resolves the tapped row and acts according to the current mode flag; only the first true
		 * flag in this order is used.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != AdapterView.INVALID_POSITION) {

				// Closes any soft keyboard before switching screens.
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);

				if (bSawon) {
					// In the customer list only rows of view type 2 are selectable; other rows are
					// ignored.
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						// Drops the first character of the row text before comparing it with
						// customer names.
						str = str.substring(1, str.length());
						// The 전체 row resets to the default no-filter code and name; any other name
						// is searched linearly and the first matching row wins, so duplicate names
						// map to the first code and an unmatched name leaves the previous choice.
						if (!str.equals("전체")) {
							for (int i = 0; i < array2Sawon.length; i++) {
								if (str.equals(array2Sawon[i][1])) {
									retrieveSawonCode = array2Sawon[i][0];
									retrieveSawonName = array2Sawon[i][1];
									break;
								}
							}
						} else {
							retrieveSawonCode = "";
							retrieveSawonName = "전체거래처";
						}
						viewRetrieve();
					}
				} else if (bRetrieve) {
					// Positions 0, 1 and 2 are the customer, start date and end date rows built by
					// setArrayListRetrieve.
					setRetrieve(pos);
				} else if (bRetrieveSetting) {
					// Rows of view type 2 cannot be toggled; other positions are offset by one
					// into arrayColumnName, so position 1 is column 0.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String columnName = arrayColumnName[pos - 1];
					boolean isNumber = false;
					if (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 || columnName.indexOf("금액") != -1
							|| columnName.indexOf("단량") != -1 || columnName.indexOf("단가") != -1) {
						isNumber = true;
					}
					// Rejects a numeric column as the first selection, judged by its name
					// containing any of the five listed words; e.g. with nothing selected, tapping
					// 출하계획수량 only shows the toast.
					if (selectItem == 0 && isNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && check != true) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				} else if (bMain) {
					// Remembers the main-list row so the detail screen and later rebuilds can
					// return to it.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) {
					// Row 0 of the detail view returns to the main list at the remembered row; any
					// other row reloads the same record's detail.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						adapterDetailView.setViewText();
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						// View types 0 and 1 get the full four column names, other types the three
						// names without the customer column.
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
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			// A fling in the customer list hides the keyboard, but only when the search adapter
			// holds rows.
			if (searchAdapter.getCount() > 0) {
				if (bSawon)
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}

			return false;
		}

	}

	// Listview 터치 리스너 정의
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Masking the action lets the second finger's pointer down and up events be recognised
			// for pinch zoom.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting any finger ends zoom mode, so a new pinch needs a new second-finger
				// press.
				mode = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Records the starting distance between the first two fingers.
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					float newDist = spacing(event);
					// Applies one step per 10 pixels of change and then resets the base; e.g. 100
					// to 112 pixels enlarges once and the base becomes 112.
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
	
	// 버튼 리스너 정의
	private View.OnClickListener clickListener = new View.OnClickListener() {

		// Dispatches by view id to calendar navigation, search, exit and the two main-list
		// buttons.
		public void onClick(View v) {

			if (v.getId() == R.id.pe_shipping_ship_plan_button_previous_year) {

				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());

			} else if (v.getId() == R.id.pe_shipping_ship_plan_button_previous) {

				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());

			} else if (v.getId() == R.id.pe_shipping_ship_plan_button_next) {

				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());

			} else if (v.getId() == R.id.pe_shipping_ship_plan_button_next_year) {

				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());

			} else if (v.getId() == R.id.pe_shipping_ship_plan_button_retrieve) {

				retrieve();

			} else if (v.getId() == R.id.pe_shipping_ship_plan_button_exit) {

				finish();

			} else if (v.getId() == R.id.pe_shipping_ship_plan_button_change_1) {

				// Marks that the settings screen was reached from the main list so the back key
				// rebuilds the main list afterwards.
				bChange = true;
				retrieveSetting();

			} else if (v.getId() == R.id.pe_shipping_ship_plan_button_change_2) {

				// Swaps in an empty adapter so the list stays blank until message 4 reattaches
				// adapterDynamicLayout with the toggled sum setting.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeShippingShipPlan.this,
						android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);

				// Flips the sum row setting; viewMainList then rebuilds through workThread because
				// bDetail is false here.
				bViewSum = (bViewSum) ? false : true;
				viewMainList(listviewPosition);

			}
		}
	};
	
	// 핸들러 정의
	private Handler threadHandler = new Handler() {

		// Runs on the UI thread; the worker threads and helper methods reach the screen only
		// through these five message codes.
		public void handleMessage(Message msg) {
			
			// Messages 0 and 1 carry their text as a StringBuffer in obj, read back with toString.
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				showDialog(DIALOG_TRANSPARENT);
				// Message 2 shows the loading overlay and starts the fetch-and-parse thread, which
				// chooses its branch from bSawon or bMain.
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				// Message 3 loads already fetched data into an adapter off the UI thread; the
				// overlay stays up until message 4.
				workThread thread = new workThread();
				thread.start();

			} else if (msg.what == 4) {

				// Message 4 shows the customer list or the main list for the current mode; in any
				// other mode it only closes the overlay.
				if (bSawon) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					// The two list modes use different overlay sizes and text sizes for the
					// fast-scroll indicator.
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
					// Restores the main list to the remembered row, which adapterThread resets to
					// 0 after a new fetch.
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25f);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}

				// Message 4 requires a loading overlay opened earlier by message 2, viewMainList
				// or searchSawon.
				dismissDialog(DIALOG_TRANSPARENT);

			}
		}
	};
	
	// 두손가락의 간격을 구함
	private float spacing(MotionEvent event) {
		// Needs at least two pointers; the touch listener calls it only on a second-finger press
		// or while zooming.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Euclidean distance, e.g. offsets of 30 and 40 pixels give 50.
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Enlarges the text of the adapter for the current list mode by one step while it is below
	 * MAX_TEXTSIZE; an empty list or another mode leaves it unchanged.
	 */
	private void bigText() {

		// Reads the count of whatever adapter the list holds, so an empty list ignores the pinch.
		int count = listviewList.getCount();
		if (count != 0) {
			if (bSawon) {
				float textSize = searchAdapter.getTextSize();
				if (textSize < MAX_TEXTSIZE)
					searchAdapter.increaseTextSize();
			} else if (bMain) {
				float textSize = adapterDynamicLayout.getTextSize();
				if (textSize < MAX_TEXTSIZE)
					adapterDynamicLayout.increaseTextSize();
			} else if (bDetail) {
				float textSize = adapterDetailView.getTextSize();
				if (textSize < MAX_TEXTSIZE)
					adapterDetailView.increaseTextSize();
			}
		}

	}

	/**
	 * Mirror of bigText, shrinking one step while the size is above MIN_TEXTSIZE.
	 */
	private void smallText() {

		int count = listviewList.getCount();
		if (count != 0) {
			if (bSawon) {
				float textSize = searchAdapter.getTextSize();
				if (textSize > MIN_TEXTSIZE)
					searchAdapter.decreasTextSize();
			} else if (bMain) {
				float textSize = adapterDynamicLayout.getTextSize();
				if (textSize > MIN_TEXTSIZE)
					adapterDynamicLayout.decreasTextSize();
			} else if (bDetail) {
				float textSize = adapterDetailView.getTextSize();
				if (textSize > MIN_TEXTSIZE)
					adapterDetailView.decreasTextSize();
			}
		}

	}

	/**
	 * Called once per dialog id by the activity's managed dialogs; unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog;

		// The built dialog is reused, so text that changes per showing is applied in
		// onPrepareDialog instead.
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
		}

		return dialog;
	}

	// Alert 다이얼로그
	private Dialog createAlertDialog() {

		// Shows dialogAlertMessage with a single OK button that dismisses the managed dialog.
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});

		MyAlertDialog ad = builder.create();
		// Not cancelable, so only the button closes it.
		ad.setCancelable(false);

		return ad;
	}

	// ProgressDialog
	private Dialog createProgressDialog() {

		// Progress dialog whose cancel button raises bThreadCancel; the running request is not
		// interrupted, and its thread checks the flag once the request returns.
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				// While this stays true, searchSawon and retrieve refuse to start new work; the
				// worker thread clears it.
				bThreadCancel = true;
				sendErrorToast("작업을 취소 했습니다.");

			}
		});
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);

		return ad;
	}

	// 투명 다이얼로그
	private Dialog createTransparent() {

		// Loading overlay built in code: a spinner over red text in a transparent styled dialog.
		Dialog dialog = new Dialog(PeShippingShipPlan.this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout layout = new LinearLayout(PeShippingShipPlan.this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params1);

		ProgressBar progressBar = new ProgressBar(PeShippingShipPlan.this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		// The bar is indeterminate, so this maximum does not change what is drawn.
		progressBar.setMax(10000);
		ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(params2);
		layout.addView(progressBar);

		TextView textView = new TextView(PeShippingShipPlan.this);
		ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params3);
		textView.setTextColor(Color.RED);
		textView.setTextSize(20f);
		textView.setText("로딩중...");
		layout.addView(textView);

		ViewGroup.LayoutParams params4 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		dialog.addContentView(layout, params4);
		return dialog;
	}

	/**
	 * Only the alert and progress dialogs carry changing text; the overlay is left as built.
	 */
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

	// 에러 다이얼로그 메시지 메소드
	private void sendErrorDialog(String message) {
		// Safe to call from worker threads because it only posts to threadHandler; the alert
		// itself is shown on the UI thread.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		// Wrapped in a StringBuffer; the handler reads it back with toString.
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	// 에러 토스트 메시지 메소드
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	// 검색화면
	private void viewRetrieve() {
		// Shows the list area with the search buttons and hides the calendar and main-list
		// buttons.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);

		// Rows are rebuilt from the current customer name and dates each time, so a changed choice
		// appears on return.
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);

		// Entering the search screen clears every other mode, including bChange.
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bSawon = false;
		bStartDate = false;
		bEndDate = false;
	}

	// 조회화면 ArrayList
	private void setArrayListRetrieve() {

		// Clears both lists first so repeated calls keep exactly three rows.
		arTitle.clear();
		arItem.clear();

		arTitle.add("거래처");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");

		// Values are added in the same order as the titles, so position 0, 1 and 2 match
		// setRetrieve's cases.
		arItem.add(retrieveSawonName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);

	}

	// 검색화면 클릭 메소드
	private void setRetrieve(int position) {

		// Positions other than 0 to 2 do nothing.
		switch (position) {

		case 0:
			// 거래처 클릭
			searchSawon();
			break;
		case 1:
			// 시작일자 클릭
			startDateClick();
			break;
		case 2:
			// 종료일자 클릭
			endDateClick();
			break;
		}
	}

	// 거래처 조회
	private void searchSawon() {

		// Refuses to start while a cancelled request is still running, since that thread clears
		// the flag and resets modes when it finishes.
		if (bThreadCancel) {
			sendErrorToast("이전 사원받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bSawon = true;
			bStartDate = false;
			bEndDate = false;

			// First use downloads the list behind the cancelable progress dialog; later uses skip
			// to message 3 and reload the cached array into the search adapter.
			if (array2Sawon == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				// 스레드 실행
				sawonThread = new SawonThread(threadHandler);
				sawonThread.start();
			} else {
				// Opens the overlay that message 4 closes.
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	// 시작 일자 클릭 메소드
	private void startDateClick() {
		// Switches from the list to the calendar with its month navigation bar.
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		// Opens the calendar on the current start date so the user sees the existing bound.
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

	// 종료 일자
	private void endDateClick() {
		// Same as startDateClick but for the end bound, which the calendar tap handler then
		// replaces.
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

	// 조회항목설정화면
	private void retrieveSetting() {

		// Shows the column-setting list; bChange is left as set by the caller.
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

	// 메인화면 조회 (스레드 실행)
	private void retrieve() {

		// Rebuilds the fixed column list and sort codes before the flag check and the fetch.
		setRetrieveColumn();
		boolean select = isSelect();
		if (!select) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else if (bThreadCancel)
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
		else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bSawon = false;
			bStartDate = false;
			bEndDate = false;

			// Progress text shown in the cancelable dialog while the request runs.
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);

			// 스레드 실행
			retrieveThread = new RetrieveThread(threadHandler);
			// Message 2 from this thread leads to adapterThread, which fetches and parses the rows
			// in its bMain branch.
			retrieveThread.start();
		}

	}

	// 모든 조회항목과 순서,정렬 선언
	private void setRetrieveColumn() {

		// Every column 0 to 3 is shown, each with sort code A.
		retrieveColumn = null;
		retrieveOrder = null;

		retrieveColumn = new int[] { 0, 1, 2, 3 };
		retrieveOrder = new String[] { "A", "A", "A", "A" };

	}

	// 조회항목 갯수
	private boolean isSelect() {

		// The count is fixed at 4, so the check always passes.
		int selectItem = 4;

		return selectItem >= 1;
	}

	// 조회항목 적용화면
	private void viewMainList(int selectPosition) {

		// From the detail screen the existing adapter is reattached without reloading; otherwise
		// the list is rebuilt through message 3 behind the overlay.
		if (bDetail) {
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
		} else {
			// The overlay opened here is closed by message 4 after workThread reloads
			// adapterDynamicLayout.
			showDialog(DIALOG_TRANSPARENT);

			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bSawon = false;
			bStartDate = false;
			bEndDate = false;

			// Goes straight to message 3 because array2Retrieve is already loaded and no fetch is
			// needed.
			threadHandler.sendEmptyMessage(3);
		}

	}

	/**
	 * Shows the fields of the main-list row at position as a detail list, with column names chosen
	 * by the row's view type.
	 */
	private void viewDetailList(int position) {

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

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;
		bSawon = false;
		bStartDate = false;
		bEndDate = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back leaves the activity from the search screen and otherwise steps back one screen:
		// settings to main list or search, detail to main list, and the rest to search.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The method returns false even after handling back.
			if (bRetrieve) {
				finish();
			} else if (bRetrieveSetting || bChange) {

				// Rebuilds the columns before leaving the settings screen, as retrieve does.
				setRetrieveColumn();
				boolean select = isSelect();
				if (!select) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					// bChange means the settings screen was opened from the main list, so that
					// list is rebuilt with the new settings.
					if (bChange)
						viewMainList(listviewPosition);
					else
						viewRetrieve();
				}
			} else {
				// Back from the calendar or customer list also lands here and returns to the
				// search screen without changing the chosen values.
				if (bDetail)
					viewMainList(listviewPosition);
				else
					viewRetrieve();
			}
		}
		return false;
	}

	// 조회항목 스레드
	private class RetrieveThread extends Thread {
		private Handler mHandler;

		/**
		 * Reads the customer code, date range and the DbHelper value from the activity fields when
		 * run, not when created.
		 */
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {
			// Clears the previous rows before the request so a failure leaves no stale data.
			try {
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				// Only sends the request; the rows are fetched and parsed later by adapterThread.
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

				// Closes the progress dialog from this worker thread before deciding how to
				// continue.
				dismissDialog(DIALOG_PROGRESS);

				// After a cancel the result is dropped, the flag is cleared and the mode returns
				// to search without message 2, so no list is shown.
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else
					threadHandler.sendEmptyMessage(2);

			} catch (Exception e) {
				// A failure when not cancelled closes the dialog and shows the exception text in
				// an alert; when cancelled, the cancel button already closed the dialog, so the
				// error is dropped quietly.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeShippingShipPlan (Class) RetrieveThread (Inner Class) run (Method) Error : "
									+ e.toString());
				} else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}

	// 거래처 전체 스레드
	private class SawonThread extends Thread {
		/**
		 * Same flow as RetrieveThread for the customer list, clearing bSawon instead of bMain on
		 * cancel or failure.
		 */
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
				// Only sends the request; the list is fetched and parsed by adapterThread after
				// message 2.
				retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				// A cancel leaves array2Sawon null, so the next customer tap downloads again.
				if (bThreadCancel) {
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
				} else
					threadHandler.sendEmptyMessage(2);

			} catch (Exception e) {
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
					sendErrorDialog("PeShippingShipPlan (Class) SawonThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
				}
			}
		}
	}

	// 어댑터 스레드
	private class adapterThread extends Thread {

		/**
		 * Fetches and parses the array for the current mode and posts message 3 on success.
		 */
		@Override
		public void run() {

			// 거래처전체
			if (bSawon) {
				// Sends the same request once more and then fetches the data with getDataAsArray,
				// which splits it using the two given separator strings.
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
				// A result whose first cell is "error" is treated as a server failure, with the
				// message in the second cell.
				array2Sawon = retrieveClass.getDataAsArray(postParameters, retrieveSawonSite, "POST", "@!", "#@!");
				// On error the overlay is closed, the message is shown, the array is cleared and
				// the mode returns to search, so the next customer tap retries the download.
				if (array2Sawon[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Sawon[0][1]);
					array2Sawon = null;
					bRetrieve = true;
					bSawon = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			}
			// 메인조회
			else if (bMain) {
				// Builds the parameters from the current customer code, start and end dates and
				// the DbHelper value.
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust", retrieveSawonCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				// Parsed with the same separators and error convention as the customer list.
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");

				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// A new result set starts at the top row when message 4 shows it.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	// 작업 스레드
	private class workThread extends Thread {

		/**
		 * Loads the fetched array into the adapter for the current mode and then posts message 4
		 * to show it.
		 */
		@Override
		public void run() {

			// The customer adapter gets the full list with an empty filter string.
			if (bSawon) {
				searchAdapter.setArray(array2Sawon);
				searchAdapter.setItem("", true);
			} else if (bMain) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				// The view data is built with the current sum-row setting, which the second change
				// button toggles.
				adapterDynamicLayout.setViewData(false, bViewSum);
				// Sections follow the first column's sort code, the customer column here.
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}

			// Always posts message 4, even when neither mode flag is set, so the overlay opened
			// before message 3 gets closed.
			threadHandler.sendEmptyMessage(4);
		}
	}
}
