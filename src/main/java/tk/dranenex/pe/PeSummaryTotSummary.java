/*
 * Activity that lets the user choose filters (Pummok, Cust, Jakmb, Suyoja, start and end date) on
 * a six-row list, posts them to a server, and shows the returned rows as a summary list with a
 * per-row detail view and a column settings list. The boolean mode flags record which screen is
 * showing, and so decide what a tap, pinch or back key does; screen switches set those flags
 * together. Network work runs in stages: a worker thread sends the request behind a cancelable
 * progress dialog and posts message 2, adapterThread downloads the result as a String[][] and
 * posts 3, workThread loads it into the matching adapter and posts 4, and the handler attaches
 * that adapter to the shared ListView. Downloaded lists are kept in the array2 fields and reused
 * until a selection they depend on changes, and bThreadCancel blocks new requests while a canceled
 * one is still finishing.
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
import tk.dranenex.mis.SearchClass;

/**
 * One ListView is reused for every list screen (filters, search lists, settings, results, detail);
 * only its adapter and the visibility of the surrounding layouts change between screens.
 */
public class PeSummaryTotSummary extends Activity {
	/**
	 * Ids passed to showDialog and dismissDialog; onCreateDialog and onPrepareDialog switch on
	 * them.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	/**
	 * Two-finger state for the list pinch gesture: ZOOM from the second finger down until a finger
	 * lifts.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private AdapterDetailView adapterDetailView;
	private AdapterDynamicLayout adapterDynamicLayout;
	private Button buttonChnage1;
	private Button buttonChnage2;
	private Button buttonExit;
	private Button buttonNext;
	private Button buttonNextYear;
	private Button buttonPrevious;
	private Button buttonPreviousYear;
	private Button buttonRetrieve;
	private CustThread custThread;
	private CustomFastScrollView customFastScrollView;
	private GestureDetector gridviewGestureDetector;
	private GridView gridviewGrid;
	private InputMethodManager imm;
	private JakmbThread jakmbThread;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	private GestureDetector listviewGestureDetector;
	private ListView listviewList;
	private CalendarAdapter mCalendarAdapter;
	private MyToast myToast;
	private PummokThread pummokThread;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private RetrieveThread retrieveThread;
	private SearchAdapter searchAdapter;
	private SuyojaThread suyojaThread;
	private TextView textviewDate;
	/**
	 * Cached server lists. null means not loaded yet, or dropped after an error or cancel. In the
	 * lookup lists, column 0 holds the code and column 1 the display name that onSingleTapUp
	 * matches against.
	 */
	private String[][]array2Pummok = null;
	private String[][]array2Cust = null;
	private String[][]array2Jakmb = null;
	private String[][]array2Suyoja = null;
	private String[][]array2Retrieve = null;
	/**
	 * Current filter selection, kept as name/code pairs. An empty code goes with the default label
	 * name and is what every "전체" choice restores.
	 */
	private String retrievePummokName = "전체품목";
	private String retrievePummokCode = "";
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";
	private String retrieveJakmbName = "전체작목반";
	private String retrieveJakmbCode = "";
	private String retrieveSuyojaName = "전체수요자";
	private String retrieveSuyojaCode = "";
	/**
	 * Digit-only date strings, parsed with Integer.valueOf when a calendar day is tapped; both are
	 * seeded from the calendar's chosen date in onCreate.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	/**
	 * Codes in effect at the last successful Jakmb or Suyoja download; searchJakmb and
	 * searchSuyoja compare them with the current codes to decide whether the cached list is stale.
	 */
	private String previousCustCode = "";
	private String previousSuyojaCustCode = "";
	private String previousJakmbCode = "";
	/**
	 * Request targets read from string resources in onCreate, each one paired with one of the
	 * download paths.
	 */
	private String retrievePummokSite = "";
	private String retrieveCustSite = "";
	private String retrieveJakmbSite = "";
	private String retrieveSuyojaSite = "";
	private String retrieveSite = "";
	/**
	 * The 21 result columns, in the index order used by retrieveColumn; indices 11 to 20 are the
	 * numeric columns listed in arraySumColumn.
	 */
	private String []arrayColumnName = { "수주번호", "순번", "거래처", "작목반", "수요자", "품목", "겹", "규격", "단위", "사업구분", "취소", "수주수량", "수주중량", "지시수량", "지시중량", "대체수량", "대체중량", "생산수량", "생산중량", "출하수량", "출하중량" };
	/**
	 * Same ten names as arrayColumnName[11..20]; used as detail labels for rows whose view type is
	 * neither 0 nor 1.
	 */
	private String []arrayDetailColumnName = { "수주수량", "수주중량", "지시수량", "지시중량", "대체수량", "대체중량", "생산수량", "생산중량", "출하수량", "출하중량" };
	/**
	 * Both are filled by setRetrieveColumn and read by workThread; retrieve() calls
	 * setRetrieveColumn before it starts any thread.
	 */
	private int []retrieveColumn = null;
	private String []retrieveOrder = null;
	/**
	 * Screen mode flags. Most handlers test them in a fixed if/else order, so if more than one
	 * were true the first one tested would win.
	 */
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
	 * Set only by the change_1 button; retrieveSetting leaves it alone, so onKeyDown can send the
	 * user back to the result list instead of the filter screen.
	 */
	private boolean bChange = false;
	/**
	 * Parallel label/value lists for the filter screen; entry i of each list is the row that
	 * setRetrieve handles at position i.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	private SearchClass searchClass = new SearchClass();
	/**
	 * Pinch limits, read from resources in onCreate; text grows only while below MAX and shrinks
	 * only while above MIN.
	 */
	private Float MIN_TEXTSIZE = 0.f;
	private Float MAX_TEXTSIZE = 0.f;
	private int mode = NONE;
	/**
	 * Finger distance at the last applied zoom step, in pixels.
	 */
	private float oldDist = 1f;
	/**
	 * pointFE1 is the start of the current calendar scroll (set in onScroll) and pointFE2 is where
	 * it ended (set on ACTION_UP).
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	private boolean bIsScroll = false;
	/**
	 * volatile because the progress dialog's cancel button sets it on the UI thread while the
	 * request threads read and clear it.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Passed to adapterDynamicLayout.setViewData on each rebuild; the change_2 button flips it.
	 */
	private boolean bViewSum = true;
	private int[] arraySumColumn = null;
	/**
	 * Result-list row that was last opened in detail view; used to reopen the detail and to scroll
	 * back after returning to the list.
	 */
	private int listviewPosition = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViews must run before setListener and before the adapters that take listviewList,
		// because both use the view fields it fills.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_summary_totsummary);
		findViews();
		setListener();
		// Float.valueOf throws NumberFormatException if either resource string is not a number.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		myToast = new MyToast(PeSummaryTotSummary.this);
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		searchAdapter = new SearchAdapter(this, listviewList);
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		// Fills arraySumColumn with the result column indices 11..20: i = 11 goes to slot 0, and i
		// = 20 goes to slot 9.
		arraySumColumn = new int[10];
		for (int i = 11; i < 21; i++) {
			arraySumColumn[i - 11] = i;
		}
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : 개, KG";
		adapterDetailView = new AdapterDetailView(this, text);
		// Start and end both begin on the calendar's chosen date, so the first date check in
		// GridViewGestureDetector compares equal values.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrievePummokSite = getResources().getString(R.string.pe_pummok);
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveJakmbSite = getResources().getString(R.string.pe_jakmb);
		retrieveSuyojaSite = getResources().getString(R.string.pe_suyoja);
		retrieveSite = getResources().getString(R.string.pe_summary_tot_summary);
		// The activity opens on the filter screen, with bRetrieve as the only flag set.
		viewRetrieve();
	}

	private void findViews() {
		customFastScrollView = (CustomFastScrollView)findViewById(R.id.pe_summary_totsummary_custom_fast_scroll);
		listviewList = (ListView)findViewById(R.id.pe_summary_totsummary_listview_list);
		linearLayout1 = (LinearLayout)findViewById(R.id.pe_summary_totsummary_linearlayout_1);
		buttonPreviousYear = (Button)findViewById(R.id.pe_summary_totsummary_button_previous_year);
		buttonPrevious = (Button)findViewById(R.id.pe_summary_totsummary_button_previous);
		textviewDate = (TextView)findViewById(R.id.pe_summary_totsummary_textview_date);
		buttonNext = (Button)findViewById(R.id.pe_summary_totsummary_button_next);
		buttonNextYear = (Button)findViewById(R.id.pe_summary_totsummary_button_next_year);
		gridviewGrid = (GridView)findViewById(R.id.pe_summary_totsummary_gridview_grid);
		linearLayout2 = (LinearLayout)findViewById(R.id.pe_summary_totsummary_linearlayout_2);
		buttonRetrieve = (Button)findViewById(R.id.pe_summary_totsummary_button_retrieve);
		buttonExit = (Button)findViewById(R.id.pe_summary_totsummary_button_exit);
		linearLayout3 = (LinearLayout)findViewById(R.id.pe_summary_totsummary_linearlayout_3);
		buttonChnage1 = (Button)findViewById(R.id.pe_summary_totsummary_button_change_1);
		buttonChnage2 = (Button)findViewById(R.id.pe_summary_totsummary_button_change_2);
	}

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

	/**
	 * Turns a horizontal swipe on the calendar grid into a month change. Example: a scroll that
	 * starts at x 300 and lifts at x 200 gives x1 = 100 > 50 and a leftward move, so the calendar
	 * goes to the next month; a move of 50 px or less changes nothing.
	 */
	View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP){
				// bIsScroll is cleared in onDown and set in onScroll, so this branch runs only
				// when the detector reported a drag during the current gesture.
				if (!bIsScroll){
					return gridviewGestureDetector.onTouchEvent(event);
				}else{
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					float x1 = Math.abs(pointFE1.x - pointFE2.x);
					float y1 = Math.abs(pointFE1.y - pointFE2.y);
					if (x1 > 50){
						if (pointFE1.x > pointFE2.x){
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}else if (pointFE1.x < pointFE2.x){
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				}
			}
			// Every event, including ACTION_UP, reaches the detector, so onDown and onScroll keep
			// bIsScroll and pointFE1 current for the next gesture.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * Pinch-to-zoom for whichever list is showing. Each step needs more than 10 px of change, and
	 * oldDist then moves to the new distance. Example: oldDist 100, then 105 does nothing, 115
	 * enlarges the text and sets oldDist to 115, and 100 after that shrinks it.
	 */
	View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			// The second finger going down sets the baseline distance; spacing needs pointer index
			// 1, and that pointer exists only from this event until a pointer-up resets mode.
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM){
					float newDist = spacing(event);
					if (Math.abs(newDist - oldDist) > 10f){
						if (newDist > oldDist){
//							확대
							bigText();
							oldDist = newDist;
						}else if (newDist < oldDist){
//							축소
							smallText();
							oldDist = newDist;
						}
					}
				}
				break;
			}
			// The event is passed on after the pinch handling, so taps and flings on the list
			// still reach ListViewGestureDetector.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * Straight-line distance between the first two pointers, sqrt(dx² + dy²); with a dx of 30 and
	 * a dy of 40 it returns 50.
	 */
	private float spacing(MotionEvent event) { 
		float x = event.getX(0) - event.getX(1); 
		float y = event.getY(0) - event.getY(1); 
		return FloatMath.sqrt(x * x + y * y); 
	}

	View.OnClickListener clickListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.pe_summary_totsummary_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_summary_totsummary_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_summary_totsummary_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_summary_totsummary_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_summary_totsummary_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.pe_summary_totsummary_button_exit) {
				finish();
			} else if (v.getId() == R.id.pe_summary_totsummary_button_change_1){
				// bChange must be set before retrieveSetting runs, because that method does not
				// clear it and the back key reads it to go back to the result list.
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.pe_summary_totsummary_button_change_2){
				// Attaches an empty adapter so the list stops showing adapterDynamicLayout while
				// workThread rebuilds it on another thread; handler message 4 attaches it again.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeSummaryTotSummary.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				bViewSum = bViewSum?false:true;
				// bDetail is false on the result screen, so this goes through the rebuild path in
				// viewMainList and applies the new bViewSum value.
				viewMainList(listviewPosition);
			}
		}
	};

	/**
	 * Steps the text size of the adapter for the current mode once, only when the list has rows
	 * and the size is still below MAX_TEXTSIZE; on the filter, settings and calendar screens
	 * nothing changes.
	 */
	private void bigText() {
		int count = listviewList.getCount();
		if (count != 0){
			if (bPummok || bCust || bJakmb || bSuyoja ){
				float textSize = searchAdapter.getTextSize();
				if (textSize < MAX_TEXTSIZE){
					searchAdapter.increaseTextSize();
				}
			}else if (bMain){
				float textSize = adapterDynamicLayout.getTextSize();
				if (textSize < MAX_TEXTSIZE){
					adapterDynamicLayout.increaseTextSize();
				}
			}else if (bDetail){
				float textSize = adapterDetailView.getTextSize();
				if (textSize < MAX_TEXTSIZE){
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}

	/**
	 * Mirror of bigText: one step down while the size is above MIN_TEXTSIZE, with the same adapter
	 * choice by mode.
	 */
	private void smallText() {
		int count = listviewList.getCount();
		if (count != 0){
			if (bPummok || bCust || bJakmb || bSuyoja ){
				float textSize = searchAdapter.getTextSize();
				if (textSize > MIN_TEXTSIZE){
					searchAdapter.decreasTextSize();
				}
			}else if (bMain){
				float textSize = adapterDynamicLayout.getTextSize();
				if (textSize > MIN_TEXTSIZE){
					adapterDynamicLayout.decreasTextSize();
				}
			}else if (bDetail){
				float textSize = adapterDetailView.getTextSize();
				if (textSize > MIN_TEXTSIZE){
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}

	/**
	 * Tap handling for the shared ListView; what a tap does depends on which mode flag is set when
	 * it arrives.
	 */
	class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (searchAdapter.getItem().size() > 0){
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// pointToPosition returns INVALID_POSITION for taps outside any row, and those taps
			// are ignored.
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
			if (pos != AdapterView.INVALID_POSITION){
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				if (bPummok){
					// Only rows of view type 2 can be chosen in the search lists; taps on rows of
					// other types do nothing.
					if (searchAdapter.getItemViewType(pos) == 2){
						String str = searchAdapter.getItem(pos);
						// Drops the first character of the row text before comparing it with the
						// names in column 1. If no name matches, the current code and name stay as
						// they were.
						str = str.substring(1, str.length());
						if (!str.equals("전체")){
							for (int i = 0; i < array2Pummok.length; i++) {
								if (str.equals(array2Pummok[i][1])){
									retrievePummokCode = array2Pummok[i][0];
									retrievePummokName = array2Pummok[i][1];
									break;
								}
							}
						}else{
							retrievePummokCode = "";
							retrievePummokName = "전체품목";
						}
						viewRetrieve();
					}
				}else if (bCust){
					if (searchAdapter.getItemViewType(pos) == 2){
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (!str.equals("전체")){
							for (int i = 0; i < array2Cust.length; i++) {
								if (str.equals(array2Cust[i][1])){
									retrieveCustCode = array2Cust[i][0];
									retrieveCustName = array2Cust[i][1];
									break;
								}
							}
						}else{
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
						}
						// A new Cust choice resets the Jakmb and Suyoja selections to their
						// defaults, since searchJakmb and searchSuyoja build their requests from
						// retrieveCustCode.
						retrieveJakmbName = "전체작목반";
						retrieveJakmbCode = "";
						retrieveSuyojaName = "전체수요자";
						retrieveSuyojaCode = "";
						viewRetrieve();
					}
				}else if (bJakmb){
					if (searchAdapter.getItemViewType(pos) == 2){
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (!str.equals("전체")){
							for (int i = 0; i < array2Jakmb.length; i++) {
								if (str.equals(array2Jakmb[i][1])){
									retrieveJakmbCode = array2Jakmb[i][0];
									retrieveJakmbName = array2Jakmb[i][1];
									break;
								}
							}
						}else{
							retrieveJakmbCode = "";
							retrieveJakmbName = "전체작목반";
						}
						// A new Jakmb choice resets only Suyoja, whose request also carries
						// retrieveJakmbCode.
						retrieveSuyojaName = "전체수요자";
						retrieveSuyojaCode = "";
						viewRetrieve();
					}
				}else if (bSuyoja){
					if (searchAdapter.getItemViewType(pos) == 2){
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (!str.equals("전체")){
							for (int i = 0; i < array2Suyoja.length; i++) {
								if (str.equals(array2Suyoja[i][1])){
									retrieveSuyojaCode = array2Suyoja[i][0];
									retrieveSuyojaName = array2Suyoja[i][1];
									break;
								}
							}
						}else{
							retrieveSuyojaCode = "";
							retrieveSuyojaName = "전체수요자";
						}
						viewRetrieve();
					}
				}else if (bRetrieve){
					setRetrieve(pos);
				}else if (bRetrieveSetting){
					// Settings row positions are offset by one from arrayColumnName, so tapping
					// row 12 refers to arrayColumnName[11], "수주수량", which contains "수량" and so
					// counts as numeric.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String columnName = arrayColumnName[pos - 1];
					boolean isNumber = false;
					if (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 || columnName.indexOf("금액") != -1){
						isNumber = true;
					}
					// Rules for choosing a column: no numeric column (name containing "수량", "중량"
					// or "금액") may be picked while nothing is selected yet, and an unchecked
					// column is refused once 10 are selected; an already checked column can still
					// be toggled off.
					if (selectItem == 0 && isNumber){
//						첫번째 항목은 숫자나 금액순으로 할수 없음.
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && !check){
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					}else{
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				}else if (bMain){
					// The row index is saved before the detail opens, so the back key and row 0 of
					// the detail can come back to this row.
					listviewPosition = pos;
					viewDetailList(pos);
				}else if (bDetail){
					// Row 0 of the detail list goes back to the result list; any other row calls
					// setViewText and reloads the same record into the adapter.
					if (pos == 0){
						viewMainList(listviewPosition);
					}else{
						adapterDetailView.setViewText();
						String[]array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						// view types 0 and 1 show every column, the others only the quantity columns
						if (type != 0 && type != 1){
							adapterDetailView.setItem(arrayDetailColumnName, array);
						}else{
							adapterDetailView.setItem(arrayColumnName, array);
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * Handles taps and scrolls on the calendar grid, writing the tapped day into the start or end
	 * date depending on bStartDate and bEndDate.
	 */
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			if (pos != AdapterView.INVALID_POSITION) {
				String item = mCalendarAdapter.getItem(pos);
				// Each calendar item is a one-character type code followed by the day text; only
				// the four type codes tested below respond to taps.
				String type = item.substring(0, 1);
				String name = item.substring(1);
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")){
					String date = mCalendarAdapter.getYearMonth();
					// Pads one-digit days, so day "5" becomes "05" after the year-month, which
					// keeps every date the same length for the integer comparison.
					if (name.length() == 1){
						date += "0" + name;
					}else{
						date += name;
					}
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					// The start date may not come after the current end date, and the end date may
					// not come before the current start date. Example: with an end date ending in
					// 10, tapping a later start date such as day 12 shows the toast and leaves
					// both dates unchanged.
					if (bStartDate){
						if (clickDate > endDate){
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						}
						retrieveStartDate = date;
					}else if (bEndDate){
						if (clickDate < startDate){
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						}
						retrieveEndDate = date;
					}
					// A valid pick goes straight back to the filter screen, which redraws the rows
					// with the new date.
					viewRetrieve();
				}
			}
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Cleared at the start of every gesture, so a plain tap is never taken as a swipe.
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			bIsScroll = true;
			// Only the first event of the scroll is kept; the touch listener compares it with the
			// ACTION_UP position.
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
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
		// Not cancelable, so the OK button is the only way to close it.
		ad.setCancelable(false);
		return ad;
	}

	private Dialog createProgressDialog(){
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// The cancel button only sets bThreadCancel; the request that is running keeps going, and
		// its thread checks the flag when it finishes, resets it and returns to filter mode
		// without showing a result.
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

	/**
	 * Indeterminate spinner with a red label shown from message 2 until message 4 or an error in
	 * adapterThread; it cannot be canceled.
	 */
	private Dialog createTransparent() {
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(PeSummaryTotSummary.this);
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
		textView.setTextSize(20f);
		textView.setText("로딩중...");
		layout.addView(textView);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;
		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
			break;
		}
	}

	/**
	 * Copies the current dialogAlertMessage into the dialog that was already created, since
	 * createAlertDialog read the field only once.
	 */
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}

	private void prepareProgressDialog(Dialog d){
		MyProgressDialog ad = (MyProgressDialog)d;
		ad.setMessage(dialogProgressMessage);
	}

	/**
	 * Posts the text as message 0 so the handler shows the alert dialog; the worker threads use
	 * this to report errors.
	 */
	private void sendErrorDialog(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Posts the text as message 1 for a toast; also used from the UI thread by the cancel button
	 * and the search guards.
	 */
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	// 0: alert dialog, 1: toast, 2: load data, 3: fill adapter, 4: show list
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created during field setup, on the thread that builds the activity,
			// so each branch below runs on that thread even when a worker posted the message.
			if (msg.what == 0){
//				대화상자를 보여준다.
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}else if (msg.what == 1){
//				에러메세지를 보여준다.
				myToast.setText(msg.obj.toString());
				myToast.show();
			}else if (msg.what == 2){
				showDialog(DIALOG_TRANSPARENT);
				adapterThread adapterThread = new adapterThread();
				adapterThread.start();
			}else if (msg.what == 3){
				workThread workThread = new workThread();
				workThread.start();
			}else if (msg.what == 4){
				if (bPummok){
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60f);
					listviewList.setAdapter(searchAdapter);
				}else if (bCust){
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60f);
					listviewList.setAdapter(searchAdapter);
				}else if (bJakmb){
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60f);
					listviewList.setAdapter(searchAdapter);
				}else if (bSuyoja){
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60f);
					listviewList.setAdapter(searchAdapter);
				}else if (bMain){
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					// On the result screen linearLayout3 stays visible, the overlay is wider (400
					// instead of 200) with smaller text (25 instead of 60), and the list scrolls
					// back to listviewPosition.
					linearLayout3.setVisibility(View.VISIBLE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25f);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	/**
	 * Downloads and parses the data for the current mode with row separator arguments "@!" and
	 * "#@!". A first cell of "error" means failure, with the message in [0][1]: the array is
	 * dropped, the mode flag is cleared, bRetrieve is set and an alert is shown. On success
	 * message 3 is posted.
	 */
	private class adapterThread extends Thread {
		@Override
		public void run() {
			if (bPummok){
				array2Pummok = retrieveClass.getDataAsArray(retrievePummokSite, "POST", "@!", "#@!");
				if (array2Pummok[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Pummok[0][1]);
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
				}else{
					threadHandler.sendEmptyMessage(3);
				}
			}else if (bCust){
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!", "#@!");
				if (array2Cust[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
				}else{
					threadHandler.sendEmptyMessage(3);
				}
			}else if (bJakmb){
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				retrieveClass.sendRequest(postParameters, retrieveJakmbSite, "POST");
				array2Jakmb = retrieveClass.getDataAsArray(postParameters, retrieveJakmbSite, "POST", "@!", "#@!");
				if (array2Jakmb[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Jakmb[0][1]);
					array2Jakmb = null;
					bRetrieve = true;
					bJakmb = false;
				}else{
					// previousCustCode changes only after a successful download, so a failed Jakmb
					// download is tried again the next time searchJakmb runs.
					previousCustCode = retrieveCustCode;
					threadHandler.sendEmptyMessage(3);
				}
			}else if (bSuyoja){
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jakmb", retrieveJakmbCode));
				array2Suyoja = retrieveClass.getDataAsArray(postParameters, retrieveSuyojaSite, "POST", "@!", "#@!");
				if (array2Suyoja[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Suyoja[0][1]);
					array2Suyoja = null;
					bRetrieve = true;
					bSuyoja = false;
				}else{
					// Records the Cust and Jakmb codes that this Suyoja list belongs to;
					// searchSuyoja compares the current codes with these.
					previousSuyojaCustCode = retrieveCustCode;
					previousJakmbCode = retrieveJakmbCode;
					threadHandler.sendEmptyMessage(3);
				}
			}else if (bMain){
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// Same seven filter parameters as RetrieveThread sends, read from the current
				// selection fields.
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jackmok", retrieveJakmbCode));
				postParameters.add(new BasicNameValuePair("customer", retrieveSuyojaCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				if (array2Retrieve[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				}else{
					// New results open at the top of the list, and message 4 scrolls to this
					// position.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	/**
	 * Loads the downloaded array for the current mode into its adapter on a background thread and
	 * then posts message 4. The search lists get an empty filter string. The result list also
	 * takes the column order, sort order, the bViewSum flag and sections keyed on the first sort
	 * entry.
	 */
	private class workThread extends Thread {
		@Override
		public void run() {
			if (bPummok){
				searchAdapter.setArray(array2Pummok);
				searchAdapter.setItem("", true);
			}else if (bCust){
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			}else if (bJakmb){
				searchAdapter.setArray(array2Jakmb);
				searchAdapter.setItem("", true);
			}else if (bSuyoja){
				searchAdapter.setArray(array2Suyoja);
				searchAdapter.setItem("", true);
			}else if (bMain){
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
	 * First stage of a result search: sends the filtered POST and closes the progress dialog. If
	 * the user canceled in the meantime it clears bThreadCancel and falls back to filter mode;
	 * otherwise it posts message 2. On an exception the error is shown unless it was canceled, and
	 * in both cases bThreadCancel is cleared so a new search can start.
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
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jackmok", retrieveJakmbCode));
				postParameters.add(new BasicNameValuePair("customer", retrieveSuyojaCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel){
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}else{
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeSummaryTotSummary (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				}else{
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}

	/**
	 * First stage for the Pummok list; it follows the same send, cancel check and error pattern as
	 * RetrieveThread and sends no parameters.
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
				if (bThreadCancel){
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				}else{
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
					sendErrorDialog("PeSummaryTotSummary (Class) PummokThread (Inner Class) run (Method) Error : " + e.toString());
				}else{
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				}
			}
		}
	}

	/**
	 * First stage for the Cust list; it sends the value from mHelper.getMISBUSE() as "cd" and uses
	 * the same cancel and error handling as RetrieveThread.
	 */
	private class CustThread extends Thread {
		private Handler mHandler;
		public CustThread(Handler handler) {
			mHandler = handler;
		}
		@Override
		public void run() {
			try {
				array2Cust = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel){
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}else{
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					sendErrorDialog("PeSummaryTotSummary (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				}else{
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}
			}
		}
	}

	/**
	 * First stage for the Jakmb list; it sends the selected Cust code as "CustCd".
	 */
	private class JakmbThread extends Thread {
		private Handler mHandler;
		public JakmbThread(Handler handler) {
			mHandler = handler;
		}
		@Override
		public void run() {
			try {
				array2Jakmb = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				retrieveClass.sendRequest(postParameters, retrieveJakmbSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel){
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
				}else{
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
					sendErrorDialog("PeSummaryTotSummary (Class) JakmbThread (Inner Class) run (Method) Error : " + e.toString());
				}else{
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
				}
			}
		}
	}

	/**
	 * First stage for the Suyoja list; it sends the selected Cust code as "CustCd" and the Jakmb
	 * code as "jakmb".
	 */
	private class SuyojaThread extends Thread {
		private Handler mHandler;
		public SuyojaThread(Handler handler) {
			mHandler = handler;
		}
		@Override
		public void run() {
			try {
				array2Suyoja = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jakmb", retrieveJakmbCode));
				retrieveClass.sendRequest(postParameters, retrieveSuyojaSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel){
					array2Suyoja = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;
				}else{
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					array2Suyoja = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;
					sendErrorDialog("PeSummaryTotSummary (Class) SuyojaThread (Inner Class) run (Method) Error : " + e.toString());
				}else{
					array2Suyoja = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;
				}
			}
		}
	}

	/**
	 * Shows the filter screen: the six rows are rebuilt from the current selection, and every mode
	 * flag except bRetrieve is cleared, bChange included.
	 */
	private void viewRetrieve(){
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
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * Both lists are cleared first, so repeated calls never add the rows twice.
	 */
	private void setArrayListRetrieve() {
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
	 * Maps a filter row to its picker; positions outside 0 to 5 are ignored.
	 */
	private void setRetrieve(int position){
		switch (position) {
		case 0:
//			품목
			searchPummok();
			break;
		case 1:
//			거래처
			searchCust();
			break;
		case 2:
//			작목반
			searchJakmb();
			break;
		case 3:
//			수요자
			searchSuyoja();
			break;
		case 4:
//			시작일자
			startDateClick();
			break;
		case 5:
//			종료일자
			endDateClick();
			break;
		}
	}

	private void searchPummok(){
		// While a canceled request is still finishing, a new one is refused with a toast; the
		// worker thread clears the flag when it ends.
		if (bThreadCancel) {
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
			// A cached list skips the network: the transparent dialog and message 3 lead straight
			// to workThread. Only a null array, meaning never loaded or dropped after an error or
			// cancel, starts a new download.
			if (array2Pummok == null){
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				pummokThread = new PummokThread(threadHandler);
				pummokThread.start();
			}else{
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	private void searchCust(){
		if (bThreadCancel) {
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
			if (array2Cust == null){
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
	 * Opens the Jakmb list, which depends on the chosen Cust code.
	 */
	private void searchJakmb(){
		if (bThreadCancel) {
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
			// With no Cust chosen the list is dropped and no download starts, because both
			// download conditions below need a non-empty Cust code; workThread then hands
			// searchAdapter a null array.
			if (retrieveCustCode.equals("")){
				array2Jakmb = null;
			}
			// Downloads when a Cust is chosen and either nothing is cached or the Cust changed
			// since the last successful download. Example: previousCustCode "A" and a new Cust "B"
			// downloads again, while staying on "A" with a cached list reuses it.
			if ((array2Jakmb == null && !retrieveCustCode.equals(""))
					|| (!previousCustCode.equals(retrieveCustCode) && !retrieveCustCode.equals("")) ){
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				jakmbThread = new JakmbThread(threadHandler);
				jakmbThread.start();
			}else{
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	private void searchSuyoja(){
		if (bThreadCancel) {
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
			// The Suyoja list is dropped unless both a Cust and a Jakmb are chosen.
			if (retrieveCustCode.equals("")
					|| retrieveJakmbCode.equals("")){
				array2Suyoja = null;
			}
			// Downloads when both codes are set and nothing is cached, when a Jakmb is set and the
			// Cust differs from the last download, or when the Cust is the same but the Jakmb
			// differs. Example: last download for Cust "A" and Jakmb "1", now "A" and "2", matches
			// the third case.
			if ((array2Suyoja == null && (!retrieveCustCode.equals("") && !retrieveJakmbCode.equals("")))
					|| (!previousSuyojaCustCode.equals(retrieveCustCode) && !retrieveJakmbCode.equals(""))
					|| (previousSuyojaCustCode.equals(retrieveCustCode) && !previousJakmbCode.equals(retrieveJakmbCode) && !retrieveJakmbCode.equals("")) ){
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				suyojaThread = new SuyojaThread(threadHandler);
				suyojaThread.start();
			}else{
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	/**
	 * Shows the calendar opened at the current start date; bStartDate makes the next valid day tap
	 * replace retrieveStartDate.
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
		bPummok = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = true;
		bEndDate = false;
	}

	/**
	 * Same as startDateClick but for the end date, and it sets bEndDate instead.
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
		bPummok = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = true;
	}

	/**
	 * Shows the column settings list; bChange is left as the caller set it.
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
		bPummok = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * Starts a result search. setRetrieveColumn runs first because workThread later reads
	 * retrieveColumn and retrieveOrder. bMain is set before the thread starts so that
	 * adapterThread, workThread and message 4 all take the result branch.
	 */
	private void retrieve() {
		setRetrieveColumn();
		boolean select = isSelect();
		if(!select) {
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
			bCust = false;
			bJakmb = false;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}

	/**
	 * Selects all 21 columns in natural order, with the sort entry "A" for each; index i refers to
	 * arrayColumnName[i].
	 */
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveOrder = null;
		retrieveColumn = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
		retrieveOrder = new String[]{"A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A"};
	}

	private boolean isSelect() {
		int selectItem = 21;
		if (selectItem < 1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Two ways back to the result list. From the detail screen the adapter that is already built
	 * is attached again and scrolled to listviewPosition. From anywhere else the adapter is
	 * rebuilt through message 3 and workThread under the transparent dialog, which also applies a
	 * changed bViewSum.
	 */
	private void viewMainList(int selectPosition){
		if (bDetail){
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
			bCust = false;
			bJakmb = false;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
		}else{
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

	/**
	 * Fills the detail adapter with the fields of one result row; the row's view type decides
	 * which label array is used, and the caller has already saved the row in listviewPosition.
	 */
	private void viewDetailList(int position){
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		String []array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);
		if (type != 0 && type != 1){
			adapterDetailView.setItem(arrayDetailColumnName, array);
		}else{
			adapterDetailView.setItem(arrayColumnName, array);
		}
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key by screen: the filter screen closes the activity; settings go to the result
		// list when entered by change_1 and to the filter screen otherwise; detail goes to the
		// result list; every other screen goes to the filter screen.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (bRetrieve){
				finish();
			}else if (bRetrieveSetting || bChange){
				setRetrieveColumn();
				boolean select = isSelect();
				if(!select) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				}else{
					if (bChange){
						viewMainList(listviewPosition);
					}else{
						viewRetrieve();
					}
				}
			}else{
				if (bDetail){
					viewMainList(listviewPosition);
				}else{
					viewRetrieve();
				}
			}
		}
		return false;
	}

}
