/*
 * Lets a user pick an item, a start date and an end date, then posts those filters with a customer
 * code to a server and shows the returned order rows in one list view. Screen state is a set of
 * boolean flags, and each view method turns on exactly one of them; taps, back presses and text
 * zoom are routed by whichever flag is on. A fetch runs in stages through threadHandler: a request
 * thread, then adapterThread to parse the reply, then workThread to fill the adapter, then a UI
 * message that shows the list. The progress dialog's cancel button sets a volatile flag that the
 * request threads check once their request returns.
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
 * Only one of bRetrieve, bRetrieveSetting, bMain, bDetail, bPummok, bStartDate and bEndDate should
 * be true at a time, and it names the screen on show; bChange is kept separately so the back key
 * can return to the main list after the column setting screen.
 */
public class CustOrdersOrderView extends Activity {
	// 화면구성
	// listview
	private CustomFastScrollView customFastScrollView;
	/**
	 * One ListView is shared by the filter, item search, column setting, main and detail screens;
	 * each screen swaps in its own adapter.
	 */
	private ListView listviewList;
	// linearlayout
	private LinearLayout linearLayout1;
	/**
	 * Year and month buttons move the calendar page shown in gridviewGrid; they change only what
	 * is displayed, not the chosen start or end date.
	 */
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	// gridview
	private GridView gridviewGrid;
	// linearlayout
	private LinearLayout linearLayout2;
	/**
	 * Bottom bar shown on the filter screen: run the query, open column settings, or close the
	 * activity.
	 */
	private Button buttonRetrieve;
	private Button buttonSetting;
	private Button buttonExit;
	// linearlayout
	private LinearLayout linearLayout3;
	/**
	 * Bar shown only on the main result list: the first button reopens column settings in change
	 * mode, and the second toggles bViewSum.
	 */
	private Button buttonChnage1;
	private Button buttonChnage2;

	// 화면
	private InputMethodManager imm;
	private MyToast myToast;

	/**
	 * Each detector receives the touch events forwarded by the matching OnTouchListener below and
	 * handles taps, flings and scrolls for that view.
	 */
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	/**
	 * searchAdapter is filled from array2Pummok, adapterDynamicLayout from array2Retrieve, and
	 * adapterDetailView from one row of adapterDynamicLayout.
	 */
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	// query
	private RetrieveThread retrieveThread;
	/**
	 * Both fetch threads are started fresh for each request; the fields only hold the latest
	 * instance.
	 */
	private PummokThread pummokThread;

	// 스레드로 받은 query 결과가 저장되는 곳.
	private String[][] array2Pummok = null;
	/**
	 * Written by the background threads and read on the UI thread; set back to null on error or
	 * cancel. A non-null array2Pummok lets searchPummok reuse the item list without another
	 * request.
	 */
	private String[][] array2Retrieve = null;

	// site -> device
	private String retrievePummokName = "전체품목";
	/**
	 * An empty code means all items; tapping the all row resets both the code and the name to
	 * these defaults.
	 */
	private String retrievePummokCode = "";
	/**
	 * Both dates start as the calendar's chosen date in onCreate and are sent as term1 and term2.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";

	/**
	 * Request targets read from string resources in onCreate; the item list is fetched with no
	 * parameters and the order query with four.
	 */
	private String retrievePummokSite = "";
	private String retrieveSite = "";

	/**
	 * Column headers in server column order. Row taps on the setting screen map list position pos
	 * to index pos - 1 here, and a header counts as numeric if it contains any of five quantity,
	 * weight, amount or price words.
	 */
	private String[] arrayColumnName = new String[] { "수주번호", "순번", "거래처", "작목반",
			"수요자", "품목", "겹", "두께", "폭", "길이", "단위", "사업구분", "취소", "완료", "수량",
			"단량", "중량", "KG/단가", "수주단가", "수주금액", "영업팀명", "사원명", "비고" };

	/**
	 * Labels for summary rows; they match arrayColumnName indexes 14, 15, 16 and 19, the same
	 * indexes given as arraySumColumn.
	 */
	private String[] arrayDetailColumnName = new String[] { "수량", "단량", "중량",
			"수주금액" };

	/**
	 * Copied from retrieveSettingAdapter by setRetrieveColumn before each query and on back from
	 * the setting screen; retrieveOrder[0] is used as the section key of the main list.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	// boolean
	private boolean bPummok = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;

	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();

	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";

	private RetrieveClass retrieveClass = new RetrieveClass();

	private DbHelper mHelper = new DbHelper(this);

	/**
	 * Limits for pinch zoom text size, parsed from string resources in onCreate; both are 0 until
	 * then.
	 */
	private Float MIN_TEXTSIZE = 0.0f;
	private Float MAX_TEXTSIZE = 0.0f;

	/**
	 * mode becomes ZOOM when a second finger goes down and NONE when any finger lifts; oldDist is
	 * the finger distance at the last text size step.
	 */
	private int mode = NONE;
	private float oldDist = 1.0f;
	/**
	 * pointFE1 is the start of a calendar scroll, set in onScroll, and pointFE2 its end, set on
	 * ACTION_UP; bIsScroll is cleared in onDown, so it only reflects the current gesture.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	private boolean bIsScroll = false;

	/**
	 * Written on the UI thread by the cancel button and read and cleared by the fetch threads, so
	 * it is volatile so that each thread sees the other's writes. While it is true, new item and
	 * order fetches are refused with a toast.
	 */
	private volatile boolean bThreadCancel = false;

	// 화면조회시 합계보기를 보여줄것인지를 지정하는 변수
	private boolean bViewSum = true;

	/**
	 * Passed to adapterDynamicLayout; indexes 14, 15, 16 and 19 select the quantity, unit weight,
	 * weight and order amount columns.
	 */
	private int[] arraySumColumn = null;

	// main list view 포지션 지정
	private int listviewPosition = 0;

	// touch mode
	private static final int NONE = 0;
	/**
	 * Touch modes for the list's pinch zoom.
	 */
	private static final int ZOOM = 1;

	// dialog
	private static final int DIALOG_ALERT = 0;
	/**
	 * IDs for showDialog, dismissDialog and onCreateDialog; DIALOG_PROGRESS covers the network
	 * request and DIALOG_TRANSPARENT covers parsing and adapter filling.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	/**
	 * Order matters: views must be found before listeners are set, and the calendar adapter must
	 * exist before the start and end dates are copied from it; viewRetrieve then shows the filter
	 * screen with those dates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cust_orders_orderview);
		findViews();
		setListener();
		// A resource string that does not parse as a float throws NumberFormatException and stops
		// onCreate.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.maxtextsize));
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(
				new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(
				new GridViewGestureDetector());

		searchAdapter = new SearchAdapter(this, listviewList);

		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);

		retrieveAdapter = new RetrieveAdapter(this);

		retrieveSettingAdapter = new RetrieveSettingAdapter(this,
				arrayColumnName);

		// 합계 열을 지정. 일단은 그냥 하드코딩으로
		arraySumColumn = new int[] { 14, 15, 16, 19 };

		// 인자로 제목배열, 합계를 구할 열의 순번 전달
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName,
				arraySumColumn);
		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);

		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();

		retrievePummokSite = getResources().getString(R.string.pe_pummok);
		retrieveSite = getResources().getString(R.string.cust_orders_order_view);
		// The activity always opens on the filter screen with bRetrieve set.
		viewRetrieve();
	}

	private void findViews() {
		// listview
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.cust_orders_orderview_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.cust_orders_orderview_listview_list);
		// linearlayout
		linearLayout1 = (LinearLayout) findViewById(R.id.cust_orders_orderview_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.cust_orders_orderview_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.cust_orders_orderview_button_previous);
		textviewDate = (TextView) findViewById(R.id.cust_orders_orderview_textview_date);
		buttonNext = (Button) findViewById(R.id.cust_orders_orderview_button_next);
		buttonNextYear = (Button) findViewById(R.id.cust_orders_orderview_button_next_year);
		// gridview
		gridviewGrid = (GridView) findViewById(R.id.cust_orders_orderview_gridview_grid);
		// linearlayout
		linearLayout2 = (LinearLayout) findViewById(R.id.cust_orders_orderview_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.cust_orders_orderview_button_retrieve);
		buttonSetting = (Button) findViewById(R.id.cust_orders_orderview_button_setting);
		buttonExit = (Button) findViewById(R.id.cust_orders_orderview_button_exit);
		// linearlayout
		linearLayout3 = (LinearLayout) findViewById(R.id.cust_orders_orderview_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.cust_orders_orderview_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.cust_orders_orderview_button_change_2);
	}

	/**
	 * Calendar and list touches go through touch listeners so raw events reach the gesture
	 * detectors; every button shares clickListener, which branches on view ID.
	 */
	private void setListener() {
		listviewList.setOnTouchListener(listviewOnTouchListener);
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

	/**
	 * A horizontal swipe on the calendar pages months. Example: onScroll stores a start x of 300
	 * and the finger lifts at x 200; the distance 100 is over 50 and 300 is greater than 200, so
	 * the next month is shown. A lift with no scroll goes straight to the tap detector.
	 */
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!bIsScroll) {
					// A lift without a scroll is passed on so onSingleTapUp can pick a day.
					return gridviewGestureDetector.onTouchEvent(event);
				}
				pointFE2.x = event.getX();
				pointFE2.y = event.getY();

				float xDistance = Math.abs(pointFE1.x - pointFE2.x);
				float yDistance = Math.abs(pointFE1.y - pointFE2.y);
				if (xDistance > 50)// 좌우 이동
				{
					if (pointFE1.x > pointFE2.x)// 다음
					{
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					} else if (pointFE1.x < pointFE2.x)// 이전
					{
						mCalendarAdapter.setPreviousMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
				}
			}
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * Two-finger pinch on the list resizes text by one step each time the finger distance changes
	 * by more than 10 pixels. Example: oldDist 100 and newDist 115 gives bigText and oldDist 115;
	 * a move to 108 differs by 7 and does nothing.
	 */
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// A second finger sets the baseline distance; spacing needs two pointers, which
				// this event always has.
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					float newDist = spacing(event);
					if (Math.abs(newDist - oldDist) > 10) {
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
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				mode = NONE;
				break;
			}

			// Every event also goes to the list gesture detector, so taps and flings work
			// alongside the zoom.
			return listviewGestureDetector.onTouchEvent(event);
		}

	};

	/**
	 * Calendar buttons only change the page shown; a date becomes the start or end date only when
	 * a day cell is tapped.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.cust_orders_orderview_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_orders_orderview_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_orders_orderview_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_orders_orderview_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_orders_orderview_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.cust_orders_orderview_button_setting) {
				retrieveSetting();
			} else if (v.getId() == R.id.cust_orders_orderview_button_exit) {
				CustOrdersOrderView.this.finish();
			} else if (v.getId() == R.id.cust_orders_orderview_button_change_1) {
				// bChange must be set before retrieveSetting, which does not clear it, so that
				// back from the setting screen returns to the main list rather than the filter
				// screen.
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.cust_orders_orderview_button_change_2) {
				// 기존에 있던 main list view를 초기화한다.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						CustOrdersOrderView.this,
						android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);

				// 합계보기 -> 일자별
				// 일자별 -> 합계보기
				bViewSum = !bViewSum;
				// Reached from the main list, so bDetail is false here and viewMainList rebuilds
				// through the transparent dialog and workThread.
				viewMainList(listviewPosition);
			}
		}
	};

	/**
	 * Euclidean distance in pixels between the first two pointers. Example: offsets of 30 and 40
	 * give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Text grows only if the list has rows and the active adapter is still below MAX_TEXTSIZE; the
	 * screen flag picks the adapter, and other screens are ignored.
	 */
	private void bigText() {
		int count = listviewList.getCount();
		if (count != 0) {
			if (bPummok) {
				float textSize = searchAdapter.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					searchAdapter.increaseTextSize();
				}
			} else if (bMain) {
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

	/**
	 * Mirror of bigText: shrinks by one step only while the active adapter is above MIN_TEXTSIZE.
	 */
	private void smallText() {
		int count = listviewList.getCount();
		if (count != 0) {
			if (bPummok) {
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

	/**
	 * Handles list taps according to the active screen flag; both handlers return false so the
	 * list's own handling continues.
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int) e.getX(),
					(int) e.getY());
			if (pos != AdapterView.INVALID_POSITION) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(),
						0);
				if (bPummok) {
					// Only rows of view type 2 are items; the first character of such a row's text
					// is stripped before the name is matched.
					int viewTypeCount = searchAdapter.getItemViewType(pos);
					if (viewTypeCount == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (!str.equals("전체")) {
							// Linear search on the name column; the first row with an equal name
							// wins, and if none matches, the previous code and name are kept.
							for (int i = 0; i < array2Pummok.length; i++) {
								if (str.equals(array2Pummok[i][1])) {
									retrievePummokCode = array2Pummok[i][0];
									retrievePummokName = array2Pummok[i][1];
									break;
								}
							}
						} else {
							retrievePummokCode = "";
							retrievePummokName = "전체품목";
						}
						// Any item choice returns to the filter screen, which shows the new name.
						viewRetrieve();
					}
				} else if (bRetrieve) {
					setRetrieve(pos);
				} else if (bRetrieveSetting) {
					// Rows of view type 2 are skipped. Example: pos 15 maps to
					// arrayColumnName[14], whose header contains a quantity word, so isNumber is
					// true.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String columnName = arrayColumnName[pos - 1];
					boolean isNumber = false;
					if (columnName.indexOf("수량") != -1
							|| columnName.indexOf("중량") != -1
							|| columnName.indexOf("금액") != -1
							|| columnName.indexOf("단량") != -1
							|| columnName.indexOf("단가") != -1) {
						isNumber = true;
					}

					// A numeric column cannot be the first selection, because the first ordered
					// column becomes the main list's section key.
					if (selectItem == 0 && isNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && !check) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				} else if (bMain) {
					// The tapped row is kept so that returning from detail restores the list
					// scroll position.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) {
					// Row 0 of the detail list goes back to the main list; any other row calls
					// setViewText and then reloads the same record.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						adapterDetailView.setViewText();
						String[] array = adapterDynamicLayout
								.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout
								.getItemViewType(listviewPosition);
						// View types 0 and 1 are full data rows with every column; other types are
						// summary rows labeled with the four total columns.
						if (type == 0 || type == 1) {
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

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// The keyboard is hidden on a fling only when the search adapter holds items.
			if (searchAdapter.getItem().size() > 0) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(),
						0);
			}
			return false;
		}
	}

	/**
	 * onDown clears bIsScroll and onScroll sets it and records where the drag began, so the
	 * calendar touch listener can tell a swipe from a tap on ACTION_UP.
	 */
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int position = gridviewGrid.pointToPosition((int) e.getX(),
					(int) e.getY());
			if (position != AdapterView.INVALID_POSITION) {
				// Each calendar cell string is a one-character type code followed by the day
				// number; only types 3, 4, 5 and 7 can be chosen.
				String item = mCalendarAdapter.getItem(position);
				String infoString = item.substring(0, 1);
				String targetDate = item.substring(1);
				if (infoString.equals("3") || infoString.equals("4")
						|| infoString.equals("5") || infoString.equals("7")) {
					String yearMonth = mCalendarAdapter.getYearMonth();
					String date = "";
					// Single-digit days are zero-padded, so day 5 gives year-month plus 05 and
					// every date has the same length.
					if (targetDate.length() == 1) {
						date = yearMonth + "0" + targetDate;
					} else {
						date = yearMonth + targetDate;
					}
					// Dates are compared as integers; with all dates the same number of digits,
					// numeric order matches calendar order. The selected date must not go past the
					// other end of the range, and on a refusal the calendar stays open.
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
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
					// After a valid choice, the filter screen is shown again with the new date.
					viewRetrieve();
				}
			}
			return false;
		}
	}

	/**
	 * Managed dialogs are built once per ID here; onPrepareDialog refreshes their messages before
	 * each later show.
	 */
	@Override
	protected Dialog onCreateDialog(int dialogID) {
		Dialog dialog = null;
		switch (dialogID) {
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
	 * Not cancelable, so only the confirm button closes it; the message set here is used only on
	 * first creation.
	 */
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);

		builder.setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dismissDialog(DIALOG_ALERT);
					}
				});

		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	/**
	 * Cancel hides the dialog at once but cannot stop the request in progress; the thread sees
	 * bThreadCancel when the request returns and throws away its result.
	 */
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				// 실행 중인 쓰레드가 끝난 뒤 결과를 버리도록 표시한다.
				bThreadCancel = true;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});

		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	/**
	 * Fixed spinner and loading text with no buttons, not cancelable; it stays up through parsing
	 * and adapter filling until message 4 or an error closes it.
	 */
	private Dialog createTransparent() {
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);

		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);

		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	/**
	 * Needed because onCreateDialog runs only once per ID, so later showDialog calls would
	 * otherwise reuse the first message. The transparent dialog has no message to update.
	 */
	@Override
	protected void onPrepareDialog(int dialogID, Dialog dialog) {
		switch (dialogID) {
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
	 * Message 0 shows the alert dialog and message 1 a toast. The text goes through threadHandler
	 * so background threads can report errors on the UI thread.
	 */
	private void sendErrorDialog(String str) {
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(str);
		threadHandler.sendMessage(rMsg);
	}

	private void sendErrorToast(String str) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(str);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Message codes: 0 alert, 1 toast, 2 start adapterThread behind the transparent dialog, 3
	 * start workThread, 4 show the filled list and close the transparent dialog. A fetch moves 2,
	 * 3, 4 in that order.
	 */
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message rMag) {
			if (rMag.what == 0) {
				dialogAlertMessage = rMag.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (rMag.what == 1) {
				myToast.setText(rMag.obj.toString());
				myToast.show();
			} else if (rMag.what == 2) {
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (rMag.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (rMag.what == 4) {
				// The flag still set from the fetch picks the layout: item search hides every bar,
				// while the main list shows the change bar and restores listviewPosition.
				if (bPummok) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(0xFFFFFFFF, 60);
					listviewList.setAdapter(searchAdapter);
				} else if (bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(0xFFFFFFFF, 25);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				// Closes the transparent dialog shown at message 2, or shown directly by
				// searchPummok or viewMainList.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	/**
	 * Fills the active adapter off the UI thread from the arrays adapterThread stored, then posts
	 * message 4 to display it.
	 */
	private class workThread extends Thread {
		@Override
		public void run() {
			if (bPummok) {
				// 품목 검색 화면을 그려준다.
				searchAdapter.setArray(array2Pummok);
				// Fills the search list from array2Pummok using an empty search text and true.
				searchAdapter.setItem("", true);
			} else if (bMain) {
				// 조회셋팅배열은 이미 셋팅이 되어있다...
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
	 * Sends the item list request, then closes the progress dialog. If the user cancelled
	 * meanwhile, or the request fails, it clears the cache and the cancel flag and sets the flags
	 * back to the filter screen; otherwise it posts message 2.
	 */
	private class PummokThread extends Thread {

		private Handler mHandler;

		public PummokThread(Handler handler) {
			mHandler = handler;
		}

		@Override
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
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// A failure after cancel is silent, since the user was already told the work was
				// cancelled.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
					sendErrorDialog("CustOrdersOrderView (Class) PummokThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				}
			}
		}
	}

	/**
	 * Same flow as PummokThread for the order query: the two dates, the customer code from mHelper
	 * and the item code are posted to retrieveSite, then either message 2 or a reset to the filter
	 * screen flags.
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
				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper
						.getCUSTCD()));
				postParameters.add(new BasicNameValuePair("pummok",
						retrievePummokCode));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("CustOrdersOrderView (Class) RetrieveThread (Inner Class) run (Method) Error : "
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

	/**
	 * Second stage of a fetch: asks retrieveClass for the reply as a two-dimensional array,
	 * passing the same site, method and parameters plus two separator strings. A first cell of
	 * "error" means failure, and its second cell carries the message shown to the user.
	 */
	private class adapterThread extends Thread {
		@Override
		public void run() {
			if (bPummok) {
				array2Pummok = retrieveClass.getDataAsArray(retrievePummokSite,
						"POST", "@!", "#@!");
				String str = array2Pummok[0][0];
				if (str.equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Pummok[0][1]);
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper
						.getCUSTCD()));
				postParameters.add(new BasicNameValuePair("pummok",
						retrievePummokCode));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters,
						retrieveSite, "POST", "@!", "#@!");
				String str = array2Retrieve[0][0];
				if (str.equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// New result data always opens at the top of the main list.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	/**
	 * Shows the filter screen (item, start date, end date) with the bottom buttons and clears
	 * every other screen flag; used at startup and after each filter change.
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
		bPummok = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * The two lists line up by index: row 0 item, row 1 start date, row 2 end date; setRetrieve
	 * uses the same positions.
	 */
	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();

		arTitle.add("품목");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");

		arItem.add(retrievePummokName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}

	/**
	 * Rows beyond index 2 do nothing.
	 */
	private void setRetrieve(int position) {
		switch (position) {
		case 0:
			searchPummok();
			break;

		case 1:
			startDateClick();
			break;

		case 2:
			endDateClick();
			break;

		default:
			break;
		}
	}

	/**
	 * Uses the cached item list when there is one and goes straight to message 3; otherwise it
	 * starts PummokThread behind the progress dialog. While a cancel is pending, nothing starts.
	 */
	private void searchPummok() {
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

	/**
	 * Opens the calendar on the current start date and sets bStartDate, so the next day tap in
	 * GridViewGestureDetector changes the start date.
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
		bPummok = false;
		bStartDate = true;
		bEndDate = false;
	}

	/**
	 * Same as startDateClick, but for the end date, setting bEndDate.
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
		bPummok = false;
		bStartDate = false;
		bEndDate = true;
	}

	/**
	 * bChange is left as it is here, so the back key can tell whether the setting screen was
	 * opened from the main list or from the filter screen.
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
		bPummok = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * Copies the column settings before checking them; a query needs at least one selected column
	 * and no pending cancel, and then runs RetrieveThread behind the progress dialog.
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
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bStartDate = false;
			bEndDate = false;

			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);

			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}

	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveColumn = retrieveSettingAdapter.getOrderArray();
		retrieveOrder = null;
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}

	/**
	 * True when the setting adapter reports at least one selected column.
	 */
	private boolean isSelect() {
		int selectItem = retrieveSettingAdapter.getSelectItem();
		if (selectItem >= 1) {
			return true;
		}
		return false;
	}

	/**
	 * From detail, the existing adapter is rebound at once with no rebuild; from anywhere else,
	 * workThread refills adapterDynamicLayout so settings or bViewSum changes take effect.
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
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bStartDate = false;
			bEndDate = false;
			threadHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Shows one main list record as a detail list; full rows (types 0 and 1) use all column names
	 * and summary rows use the four total labels.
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
		bPummok = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * Back steps up one level: filter screen closes the activity, column settings return to the
	 * main or filter screen only if a column is selected, detail returns to the main list, and any
	 * other screen returns to the filter screen. Other keys are ignored here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				CustOrdersOrderView.this.finish();
			} else if (bRetrieveSetting || bChange) {
				setRetrieveColumn();
				boolean select = isSelect();
				if (!select) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					if (bChange) {
						viewMainList(listviewPosition);
					} else {
						viewRetrieve();
					}
				}
			} else if (bDetail) {
				viewMainList(listviewPosition);
			} else {
				viewRetrieve();
			}
		}
		return false;
	}
}
