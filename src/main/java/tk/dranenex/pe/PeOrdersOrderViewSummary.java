/*
 * Runs an order-summary screen that swaps one list area between a condition list (branch, two
 * dates), a calendar for picking a date, a server-fetched branch list, a column-setting list, the
 * main result list and a detail view of one result row. Which screen is active is held in the
 * boolean mode flags, and the tap, pinch and back-key handlers all branch on them. A fetch runs as
 * a chain of messages to threadHandler: a request thread posts DIALOG_TRANSPARENT, which starts
 * adapterThread to parse the reply into arrays; that posts 3, which starts workThread to fill the
 * adapters; workThread posts 4, which attaches the adapter and dismisses the overlay. The progress
 * dialog's cancel button sets bThreadCancel, which the request threads check and clear.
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
import android.view.ViewGroup.LayoutParams;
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
import tk.dranenex.adapter.AdapterOneText;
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

/**
 * Holds all screen state in fields that the listeners, handler and inner thread classes read and
 * write directly.
 */
public class PeOrdersOrderViewSummary extends Activity {

	/* class 변수 시작 */
	// UI
	private CustomFastScrollView					customFastScrollView;
	private ListView								listviewList;
	private LinearLayout							linearLayout1;
	private Button									buttonPreviousYear;
	private Button									buttonPrevious;
	private TextView								textviewDate;
	private Button									buttonNext;
	private Button									buttonNextYear;
	private GridView								gridviewGrid;
	private LinearLayout							linearLayout2;
	private Button									buttonRetrieve;
	private Button									buttonExit;
	private LinearLayout							linearLayout3;
	private Button									buttonChnage1;
	private Button									buttonChnage2;
	
	// 쓰레드
	private TeamThread								teamThread;
	private RetrieveThread							retrieveThread;
	
	/**
	 * Server rows where column 0 is the branch code and column 1 its display name. Null means not
	 * yet fetched, which makes searchTeam start a new request instead of reusing it.
	 */
	private String[][]								array2Team							= null;
	
	/**
	 * Name shown in the condition list. An empty code goes out as the "team" parameter whenever
	 * the "전체지점" row is picked.
	 */
	private String									retrieveTeamName					= "전체지점";
	private String									retrieveTeamCd						= "";
	private String									retrieveTeamSite					= "";
	private boolean									bTeam								= false;
	
	// 자료조회 변수
	private String[][]								array2Retrieve						= null;
	/**
	 * Both dates are compared with Integer.valueOf in the calendar tap handler, so they must hold
	 * only digits. Both start as the calendar's chosen date.
	 */
	private String									retrieveStartDate					= "";
	private String									retrieveEndDate						= "";
	
	private String									retrieveSite						= "";
	
	/**
	 * Seventeen names whose indices 0 to 16 line up with retrieveColumn and with the indices in
	 * arraySumColumn.
	 */
	private String[]								arrayColumnName						= { "거래처", "품목", "미수금액",
			"미출고중량", "미출고금액", "수주중량", "수주금액", "수수료%", "수수료금액", "이자%", "이자금액", "기금%", "기금금액", "특판%", "특판금액",
			"계통중량", "유통중량" };																												// 컬럼명
	/**
	 * Names for the eight columns listed in arraySumColumn, in the same order: indices 5, 6, 8,
	 * 10, 12, 14, 15 and 16 of arrayColumnName give these eight names.
	 */
	private String[]								arrayDetailColumnName				= { "수주중량", "수주금액", "수수료금액",
			"이자금액", "기금금액", "특판금액", "계통중량", "유통중량" };																										// 상세컬럼명
	/**
	 * Both are rebuilt by setRetrieveColumn before every fetch and before leaving the
	 * column-setting screen.
	 */
	private int[]									retrieveColumn						= null;															// 조회컬럼인덱스
	private String[]								retrieveOrder						= null;															// 조회컬럼순서
	
	// 변수
	private boolean									bRetrieve							= false;
	private boolean									bStartDate							= false;
	private boolean									bEndDate							= false;
	private boolean									bRetrieveSetting					= false;
	private boolean									bMain								= false;
	private boolean									bDetail								= false;
	/**
	 * Set by the change_1 button so the back key returns from column setting to the main list
	 * instead of the condition list.
	 */
	private boolean									bChange								= false;
	
	/**
	 * Parallel label and value lists for the three condition rows, cleared and refilled by
	 * setArrayListRetrieve.
	 */
	private ArrayList<String>						arTitle								= new ArrayList<String>();
	private ArrayList<String>						arItem								= new ArrayList<String>();
	
	private String									dialogAlertMessage					= "";
	private String									dialogProgressMessage				= "";
	
	// Utility class
	private RetrieveClass							retrieveClass						= new RetrieveClass();
	private DbHelper								mHelper								= new DbHelper(this);
	
	// adapter
	private RetrieveAdapter							retrieveAdapter;
	private RetrieveSettingAdapter					retrieveSettingAdapter;
	private AdapterOneText							adapterOneText;
	private AdapterDynamicLayout					adapterDynamicLayout;
	private AdapterDetailView						adapterDetailView;
	private CalendarAdapter							mCalendarAdapter;
	
	// 텍스트사이즈조절
	private Float									MIN_TEXTSIZE						= (float) 0;
	private Float									MAX_TEXTSIZE						= (float) 0;
	/**
	 * Becomes ZOOM when a second finger lands on the list and goes back to NONE on any finger
	 * lift. Only in ZOOM do moves resize text.
	 */
	private int										mode								= NONE;
	private static final int						NONE								= 0;
	private static final int						ZOOM								= 1;
	/**
	 * Finger distance at the last resize, not at the start of the pinch, so each further change of
	 * more than 10 pixels triggers another step.
	 */
	private float									oldDist								= 1f;
	/**
	 * Start point of a calendar drag, written by onScroll. pointFE2 takes the lift point in the
	 * grid touch listener.
	 */
	private PointF									pointFE1							= new PointF();
	private PointF									pointFE2							= new PointF();
	/**
	 * Cleared in onDown and set in onScroll, so at finger lift it tells whether the current
	 * gesture moved.
	 */
	private boolean									bIsScroll							= false;
	
	// Toast
	private MyToast									myToast;
	
	// Detector
	private GestureDetector							listviewGestureDetector;
	private GestureDetector							gridviewGestureDetector;
	
	// 쓰레드 핸들러 메세지
	private static final int						DIALOG_ALERT						= 0;
	private static final int						DIALOG_PROGRESS						= DIALOG_ALERT + 1;
	private static final int						DIALOG_TRANSPARENT					= DIALOG_PROGRESS + 1;
	
	// 쓰레드 작업 취소 변수
	private volatile boolean						bThreadCancel						= false;
	
	// 전체보기 변수
	private boolean									bViewSum							= true;
	
	private int[]									arraySumColumn;
	
	/**
	 * Main-list row last tapped. It is restored when the list comes back from the detail view and
	 * reset to 0 whenever new data arrives.
	 */
	private int										listviewPosition					= 0;
	
	// 리스너
	private View.OnTouchListener					gridviewOnTouchListener				= new View.OnTouchListener() {
																						
																						@Override
																						public boolean onTouch(View v,
																								MotionEvent event) {
																						
																							// A lift with no scroll in between goes straight to
																							// the gesture detector, so a tap still reaches
																							// onSingleTapUp.
																							if (event.getAction() == MotionEvent.ACTION_UP) {
																								
																								// 정상
																								if (!bIsScroll) {
																									return gridviewGestureDetector
																											.onTouchEvent(event);
																								}
																								
																								pointFE2.x = event.getX();
																								pointFE2.y = event.getY();
																								
																								float xDistance = Math
																										.abs(pointFE1.x
																												- pointFE2.x);
																								float yDistance = Math
																										.abs(pointFE1.y
																												- pointFE2.y);
																								
																								// from right to left
																								if (xDistance > 50) {
																									if (pointFE1.x > pointFE2.x) {
																										mCalendarAdapter
																												.setNextMonth();
																										textviewDate
																												.setText(mCalendarAdapter
																														.getDate());
																									}
																									// from left to right
																									else if (pointFE1.x < pointFE2.x) {
																										mCalendarAdapter
																												.setPreviousMonth();
																										textviewDate
																												.setText(mCalendarAdapter
																														.getDate());
																									}
																								}
																							}
																						
																							// Every event, including down and move, goes to the
																							// detector so onDown and onScroll can keep bIsScroll
																							// and pointFE1 current.
																							return gridviewGestureDetector
																									.onTouchEvent(event);
																						}
																					};
	/**
	 * Pinch handler for the list. A second finger down stores the finger distance and enters ZOOM,
	 * and moves resize text in steps. Example: with oldDist 100, a distance of 108 does nothing,
	 * while 112 calls bigText and makes 112 the new reference.
	 */
	private View.OnTouchListener					listviewOnTouchListener				= new View.OnTouchListener() {
																						
																						@Override
																						public boolean onTouch(View v,
																								MotionEvent event) {
																						
																							// Masking drops the pointer-index bits, so
																							// ACTION_POINTER_DOWN matches whichever finger lands
																							// second.
																							switch (event.getAction()
																									& MotionEvent.ACTION_MASK) {
																							case MotionEvent.ACTION_POINTER_DOWN:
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
																									float resizedDist = 10;
																									if ((Math.abs(newDist
																											- oldDist)) > resizedDist) {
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
																							
																							// Every event also goes to the list gesture
																							// detector, which handles taps the same way whether
																							// or not a pinch happened.
																							return listviewGestureDetector
																									.onTouchEvent(event);
																						}
																					};
	/**
	 * The four calendar buttons move the shown month or year and refresh the date label. Retrieve
	 * starts a fetch, exit closes the screen, change_1 opens column setting in bChange mode, and
	 * change_2 flips the sum view.
	 */
	private View.OnClickListener					clickListener						= new View.OnClickListener() {
																						
																						@Override
																						public void onClick(View v) {
																						
																							if (v.getId() == R.id.pe_orders_order_summary_button_previous_year) {
																								mCalendarAdapter
																										.setPreviousYear();
																								textviewDate
																										.setText(mCalendarAdapter
																												.getDate());
																							} else if (v.getId() == R.id.pe_orders_order_summary_button_previous) {
																								mCalendarAdapter
																										.setPreviousMonth();
																								textviewDate
																										.setText(mCalendarAdapter
																												.getDate());
																							} else if (v.getId() == R.id.pe_orders_order_summary_button_next) {
																								mCalendarAdapter
																										.setNextMonth();
																								textviewDate
																										.setText(mCalendarAdapter
																												.getDate());
																							} else if (v.getId() == R.id.pe_orders_order_summary_button_next_year) {
																								mCalendarAdapter
																										.setNextYear();
																								textviewDate
																										.setText(mCalendarAdapter
																												.getDate());
																							} else if (v.getId() == R.id.pe_orders_order_summary_button_retrieve) {
																								retrieve();
																							} else if (v.getId() == R.id.pe_orders_order_summary_button_exit) {
																								finish();
																							} else if (v.getId() == R.id.pe_orders_order_summary_button_change_1) {
																								bChange = true;
																								retrieveSetting();
																							} else if (v.getId() == R.id.pe_orders_order_summary_button_change_2) {
																								// An empty adapter clears the list while the overlay
																								// is up and the main adapter is rebuilt in the
																								// background.
																								ArrayList<String> arList = new ArrayList<String>();
																								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
																										PeOrdersOrderViewSummary.this,
																										android.R.layout.simple_list_item_1,
																										arList);
																								listviewList
																										.setAdapter(adapter);
																								// viewMainList is reached here while in main mode
																								// with bDetail false, so it takes its rebuild path:
																								// overlay, then message 3.
																								bViewSum = (bViewSum == true) ? false
																										: true;
																								viewMainList(listviewPosition);
																							}
																						}
																					};
	
	// 쓰레드 핸들러
	private Handler									threadHandler						= new Handler() {
																						
																						@Override
																						public void handleMessage(
																								Message msg) {
																						
																							if (msg.what == DIALOG_ALERT) {
																								// obj is the StringBuffer from sendErrorDialog. It
																								// is stored first so onPrepareDialog can put it into
																								// the reused alert.
																								dialogAlertMessage = msg.obj
																										.toString();
																								showDialog(DIALOG_ALERT);
																							} else if (msg.what == DIALOG_PROGRESS) {
																								// This code shows a toast with the text, not the
																								// progress dialog.
																								myToast.setText(msg.obj
																										.toString());
																								myToast.show();
																							} else if (msg.what == DIALOG_TRANSPARENT) {
																								// The overlay stays up until message 4, or until
																								// adapterThread meets a server error.
																								showDialog(DIALOG_TRANSPARENT);
																								
																								// 서버접속하고 결과를 어레이로 변환하는 작업
																								adapterThread mTh = new adapterThread();
																								mTh.start();
																							} else if (msg.what == 3) {
																								// 결과 어레이를 어댑터에 넣고 순서를 바꾸는 작업
																								workThread mTh = new workThread();
																								mTh.start();
																							} else if (msg.what == 4) {
																								// Attaches the adapter for the active mode. The
																								// branch list hides the bottom bar, while the main
																								// list shows it and styles the fast-scroll overlay.
																								if (bTeam) {
																									customFastScrollView
																											.setVisibility(View.VISIBLE);
																									linearLayout1
																											.setVisibility(View.GONE);
																									gridviewGrid
																											.setVisibility(View.GONE);
																									linearLayout2
																											.setVisibility(View.GONE);
																									linearLayout3
																											.setVisibility(View.GONE);
																									listviewList
																											.setAdapter(adapterOneText);
																								} else if (bMain) {
																									customFastScrollView
																											.setVisibility(View.VISIBLE);
																									linearLayout1
																											.setVisibility(View.GONE);
																									gridviewGrid
																											.setVisibility(View.GONE);
																									linearLayout2
																											.setVisibility(View.GONE);
																									linearLayout3
																											.setVisibility(View.VISIBLE);
																									
																									/* Overlay 이미지를 변경함 */
																									Drawable d = (Drawable) getResources()
																											.getDrawable(
																													android.R.drawable.alert_dark_frame);
																									// 200 out of 255 leaves the overlay slightly
																									// see-through.
																									d.setAlpha(200); // 투명도 설정
																									customFastScrollView
																											.setOverlayDrawable(
																													d,
																													400,
																													150);
																									
																									customFastScrollView
																											.setText(
																													Color.WHITE,
																													25.0f);
																									listviewList
																											.setAdapter(adapterDynamicLayout);
																									// Keeps the scroll position: 0 after a new fetch, or
																									// the tapped row after a rebuild.
																									listviewList
																											.setSelection(listviewPosition);
																								}
																								
																								// 다이얼로그를 없앰
																								dismissDialog(DIALOG_TRANSPARENT);
																							}
																						}
																					};
	
	/* 클래스 시작 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		// Views and listeners must be bound before the adapters are built, and the adapters before
		// the dates are read from the calendar adapter.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_orders_order_summary);
		
		findViews();
		
		setListener();
		
		// String.xml 에서 텍스트사이즈를 들고 옴
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		
		// Toast
		myToast = new MyToast(this);
		
		// Detector
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		
		// array2TeamAdapter
		adapterOneText = new AdapterOneText(this);
		
		// CalendarAdapter
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		
		// retrieveAdapter
		retrieveAdapter = new RetrieveAdapter(this);
		
		// retrieveSettingAdapter
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		
		// Indices into arrayColumnName passed to the main-list adapter. The same eight columns, in
		// order, are named by arrayDetailColumnName.
		arraySumColumn = new int[] { 5, 6, 8, 10, 12, 14, 15, 16 };
		
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);
		
		// 변수
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveTeamSite = getResources().getString(R.string.pe_team);
		retrieveSite = getResources().getString(R.string.pe_orders_order_summary);
		
		// The screen always opens on the condition list, with bRetrieve set.
		viewRetrieve();
	}
	
	// findViews 함수
	private void findViews() {
	
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_orders_order_summary_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_orders_order_summary_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_orders_order_summary_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_orders_order_summary_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_orders_order_summary_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_orders_order_summary_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_orders_order_summary_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_orders_order_summary_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_orders_order_summary_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_orders_order_summary_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_orders_order_summary_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_orders_order_summary_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_orders_order_summary_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_orders_order_summary_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_orders_order_summary_button_change_2);
	}
	
	// setListener 함수
	private void setListener() {
	
		// The list and the grid take raw touch listeners. Taps reach the gesture detectors those
		// listeners feed, not click listeners.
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
	
	// listview 제스처리스너
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
	
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
		
			// A tap that lands between rows gives INVALID_POSITION and is ignored.
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			
			if (pos != AdapterView.INVALID_POSITION) {
				
				// array2Team
				if (bTeam) {
					
					String str = adapterOneText.getItem(pos);
					
					// "전체지点" clears the branch code. Any other name is looked up row by row, the
					// first match wins, and a name not found keeps the previous choice.
					if (!str.equals("전체지점")) {
						
						for (int i = 0; i < array2Team.length; i++) {
							
							if (str.equals(array2Team[i][1])) {
								retrieveTeamCd = array2Team[i][0];
								retrieveTeamName = array2Team[i][1];
								break;
							}
						}
						
					} else {
						retrieveTeamCd = "";
						retrieveTeamName = "전체지점";
					}
					
					// Returns to the condition list, which now shows the new branch name.
					viewRetrieve();
				}
				// retrieve
				else if (bRetrieve) {
					setRetrieve(pos);
				}
				// retrieveColumnSetting
				else if (bRetrieveSetting) {
					// A numeric column is one whose name contains one of the six marks below. For
					// example "미수금액" holds "금액", so it is numeric. A tap is refused with a toast
					// when getSelectItem returns 0 and the column is numeric, or when it returns
					// 10 or more and the tapped row is not checked. Otherwise the adapter toggles
					// the row.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					// pos == 리스트뷰 인덱스
					// pos - 1 == arrayColumnName 인덱스
					
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String columnName = arrayColumnName[pos - 1];
					
					// 숫자항목
					boolean isNumber = false;
					
					if (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1
							|| columnName.indexOf("금액") != -1 || columnName.indexOf("단량") != -1
							|| columnName.indexOf("단가") != -1 || columnName.indexOf("%") != -1) {
						
						isNumber = true;
					}
					
					if (selectItem == 0 && isNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && !check) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					}
					
					else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				}
				// main list
				else if (bMain) {
					
					// Saved so viewMainList can scroll back to this row after the detail view.
					listviewPosition = pos;
					
					viewDetailList(pos);
				} else if (bDetail) {
					
					// Row 0 of the detail view goes back to the main list. Other rows reset the
					// view text and load the same record again.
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
			
			// Returning false leaves the event unconsumed.
			return false;
		}
	}
	
	// gridview 제스처리스너
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
	
		@Override
		public boolean onDown(MotionEvent e) {
		
			// Runs at the start of each gesture, so a swipe flag cannot carry over to the next
			// tap.
			bIsScroll = false;
			return false;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
		
			int position = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			
			if (position != GridView.INVALID_POSITION) {
				// The first character of each cell is a kind code and the rest is the day. Only
				// kinds 3, 4, 5 and 7 can be picked. A one-digit day such as "7" becomes "07"
				// before it is appended to getYearMonth, so every date string has the same length.
				String getItem = mCalendarAdapter.getItem(position);
				
				String kind = getItem.substring(0, 1);
				String day = getItem.substring(1);
				
				if (kind.equals("3") || kind.equals("4") || kind.equals("5") || kind.equals("7")) {
					
					String strDate = mCalendarAdapter.getYearMonth();
					
					if (day.length() == 1) {
						strDate += "0" + day;
					} else {
						strDate += day;
					}
					
					// Comparing as ints keeps calendar order as long as all three strings have the
					// same number of digits.
					int date = Integer.valueOf(strDate);
					int retrieveStartD = Integer.valueOf(retrieveStartDate);
					int retrieveEndD = Integer.valueOf(retrieveEndDate);
					
					// The start may not pass the end, and the end may not come before the start.
					// An equal date is allowed. On refusal the calendar stays open.
					if (bStartDate) {
						
						if (date > retrieveEndD) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						} else {
							retrieveStartDate = strDate;
						}
						
					} else if (bEndDate) {
						if (date < retrieveStartD) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						} else {
							retrieveEndDate = strDate;
						}
					}
					
					// An accepted date returns to the condition list with the new value shown.
					viewRetrieve();
				}
			}
			
			return false;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		
			// e1 is the down event of the drag, so pointFE1 holds where the finger first touched.
			bIsScroll = true;
			
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}
	
	// 두 손가락간의 거리를 구하는 함수
	private float spacing(MotionEvent event) {
	
		// Straight-line distance between the first two pointers. Both callers run it only once a
		// second pointer is down, since getX(1) needs one.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	// 글씨크기를 키운다
	private void bigText() {
	
		// Does nothing on an empty list. Otherwise only the adapter of the active mode grows, and
		// only while its size is below MAX_TEXTSIZE.
		int itemCount = listviewList.getCount();
		
		if (itemCount != 0) {
			
			if (bTeam) {
				float textSize = adapterOneText.getTextSize();
				
				if (textSize < MAX_TEXTSIZE) {
					adapterOneText.increaseTextSize();
				}
			}
			
			else if (bMain) {
				float textSize = adapterDynamicLayout.getTextSize();
				
				if (textSize < MAX_TEXTSIZE) {
					adapterDynamicLayout.increaseTextSize();
				}
			}
			
			else if (bDetail) {
				float textSize = adapterDetailView.getTextSize();
				
				if (textSize < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
			}
		}
		
	}
	
	// 글씨크기를 줄인다
	private void smallText() {
	
		// Mirror of bigText: shrinks the active adapter's text only while it is above
		// MIN_TEXTSIZE.
		int itemCount = listviewList.getCount();
		
		if (itemCount != 0) {
			
			if (bTeam) {
				float textSize = adapterOneText.getTextSize();
				
				if (textSize > MIN_TEXTSIZE) {
					adapterOneText.decreasTextSize();
				}
			}
			
			else if (bMain) {
				float textSize = adapterDynamicLayout.getTextSize();
				
				if (textSize > MIN_TEXTSIZE) {
					adapterDynamicLayout.decreasTextSize();
				}
			}
			
			else if (bDetail) {
				float textSize = adapterDetailView.getTextSize();
				
				if (textSize > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}
	
	// 다이얼로그를 만듬
	@Override
	protected Dialog onCreateDialog(int id) {
	
		// Activity calls this once per id and reuses the dialog afterwards, so changing messages
		// are applied in onPrepareDialog.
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
		default:
			break;
		}
		
		return dialog;
	}
	
	// MyAlertDialog 생성
	private Dialog createAlertDialog() {
	
		// Not cancelable, so only the button closes the alert.
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			
				dismissDialog(DIALOG_ALERT);
			}
		});
		
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		
		return ad;
	}
	
	// MyProgressDialog 생성
	private Dialog createProgressDialog() {
	
		// The cancel button closes the dialog and sets bThreadCancel. A running request thread
		// sees the flag once its request returns, clears it and drops its result. While the flag
		// is set, searchTeam and retrieve refuse new work.
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			
			@Override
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
	
	// Transparent
	private Dialog createTransparent() {
	
		// Full-screen waiting overlay with a spinner and a red label. It cannot be cancelled and
		// closes only through dismissDialog from the fetch chain.
		Dialog transparentDialog = new Dialog(this, R.style.MyTransparentDialog);
		transparentDialog.setCancelable(false);
		LinearLayout layout01 = new LinearLayout(this);
		layout01.setGravity(Gravity.CENTER);
		layout01.setOrientation(LinearLayout.VERTICAL);
		layout01.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		// ProgressBar
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout01.addView(progressBar);
		
		// TextView
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout01.addView(textView);
		
		transparentDialog.addContentView(layout01, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		
		return transparentDialog;
	}
	
	/**
	 * Called before each show, so reused dialogs get the current dialogAlertMessage or
	 * dialogProgressMessage.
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
		
		default:
			break;
		}
	}
	
	// dialogAlertMessage 를 message 로 설정
	private void prepareAlertDialog(Dialog d) {
	
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}
	
	// dialogProgressMessage 를 message 로 설정
	private void prepareProgressDialog(Dialog d) {
	
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}
	
	// 에러메시지 핸들러작업
	private void sendErrorDialog(String errorMessage) {
	
		// Goes through threadHandler so the worker threads can use it. The handler turns obj back
		// into text with toString.
		Message rMsg = Message.obtain();
		rMsg.what = DIALOG_ALERT;
		rMsg.obj = new StringBuffer(errorMessage);
		threadHandler.sendMessage(rMsg);
	}
	
	// 에러메시지 핸들러작업
	private void sendErrorToast(String errorMessage) {
	
		// Uses the DIALOG_PROGRESS code, which the handler treats as a toast request.
		Message rMsg = Message.obtain();
		rMsg.what = DIALOG_PROGRESS;
		rMsg.obj = new StringBuffer(errorMessage);
		threadHandler.sendMessage(rMsg);
	}
	
	// 자료조회 함수
	private void viewRetrieve() {
	
		// VISIBLE
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.VISIBLE);
		
		// GONE
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		setArrayListRetrieve();
		
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);
		
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bTeam = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	// 리트리브어레이를 만듬
	private void setArrayListRetrieve() {
	
		// Rows 0, 1 and 2 here are the positions setRetrieve maps to branch, start date and end
		// date.
		arTitle.clear();
		arItem.clear();
		
		arTitle.add("지점");
		arTitle.add("미출고\n기준일");
		arTitle.add("기준일");
		
		arItem.add(retrieveTeamName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
		
	}
	
	// 조건항목 세팅
	private void setRetrieve(int position) {
	
		// Rows outside 0 to 2 do nothing.
		switch (position) {
		case 0:
			searchTeam();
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
	
	// 지점 리스트어레이를 만듬
	private void searchTeam() {
	
		// Refused while an earlier cancel is still pending, because the cancelled thread clears
		// the flag and resets modes when its request returns.
		if (bThreadCancel) {
			sendErrorToast("이전 지점받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bTeam = true;
			bStartDate = false;
			bEndDate = false;
			
			// The first visit downloads the list under the progress dialog. Later visits skip the
			// network and send message 3 to rebuild the list from the cached array.
			if (array2Team == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				teamThread = new TeamThread(threadHandler);
				teamThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	// 시작일자 detector
	private void startDateClick() {
	
		// VISIBLE
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		
		// GONE
		customFastScrollView.setVisibility(View.GONE);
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
		bTeam = false;
		bStartDate = true;
		bEndDate = false;
	}
	
	// 종료일자 detector
	private void endDateClick() {
	
		// VISIBLE
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		
		// GONE
		customFastScrollView.setVisibility(View.GONE);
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
		bTeam = false;
		bStartDate = false;
		bEndDate = true;
	}
	
	// 조회항목 세팅
	private void retrieveSetting() {
	
		// VISIBLE
		customFastScrollView.setVisibility(View.VISIBLE);
		
		// GONE
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		listviewList.setAdapter(retrieveSettingAdapter);
		
		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
		bTeam = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	// 자료조회 함수
	private void retrieve() {
	
		// Columns are reset before every fetch. The progress dialog is shown before the thread
		// starts, since the thread dismisses it when its request returns.
		setRetrieveColumn();
		boolean isSelect = isSelect();
		
		if (!isSelect) {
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
			bTeam = false;
			bStartDate = false;
			bEndDate = false;
			
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}
	
	// 조회할 인덱스를 조절한다
	private void setRetrieveColumn() {
	
		// Every one of the 17 columns in index order, each with order "A". retrieveOrder[0] also
		// picks the sections in workThread.
		retrieveColumn = null;
		retrieveOrder = null;
		
		retrieveColumn = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };
		retrieveOrder = new String[] { "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A",
				"A", "A", "A", "A", "A" };
	}
	
	// 선택된 항목이 있는지 알아보는 함수
	private boolean isSelect() {
	
		// selectItem is fixed at 17, so this returns true on every call.
		int selectItem = 17;
		
		if (selectItem >= 1) {
			return true;
		} else {
			return false;
		}
	}
	
	// Thread
	private class RetrieveThread extends Thread {
		
		private Handler	mHandler;
		
		public RetrieveThread(Handler Handler) {
			this.mHandler = Handler;
		}
		
		/**
		 * Sends the branch code, both dates and the value from DbHelper as POST fields. If the
		 * user cancelled meanwhile, the result is dropped and the flags go back to condition mode.
		 * Otherwise it posts DIALOG_TRANSPARENT to start parsing.
		 */
		public void run() {
			try {
				array2Retrieve = null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("team", retrieveTeamCd));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					threadHandler.sendEmptyMessage(DIALOG_TRANSPARENT);
				}
				
			} catch (Exception e) {
				// Without a cancel, this closes the progress dialog and shows the exception text
				// in an alert. After a cancel the cancel button has already closed the dialog and
				// shown a toast, so only the state is reset.
				if (!bThreadCancel) {
					
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					
					sendErrorDialog("PeOrdersOrderViewSummary (Class) RetrieveThread (Inner Class) run (Method) Error : "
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
	
	private class TeamThread extends Thread {
		private Handler	mHandler;
		
		public TeamThread(Handler Handler) {
			mHandler = Handler;
		}
		
		@Override
		public void run() {
			// Same flow as RetrieveThread, but the request carries no parameters and it resets
			// bTeam instead of bMain.
			try {
				array2Team = null;
				
				retrieveClass.sendRequest(retrieveTeamSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				if (bThreadCancel) {
					array2Team = null;
					bThreadCancel = false;
					bRetrieve = true;
					bTeam = false;
				} else {
					threadHandler.sendEmptyMessage(DIALOG_TRANSPARENT);
				}
				
			} catch (Exception e) {
				
				if (!bThreadCancel) {
					
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Team = null;
					bRetrieve = true;
					bTeam = false;
					
					sendErrorDialog("PeOrdersOrderViewSummary (Class) TeamThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					array2Team = null;
					bThreadCancel = false;
					bRetrieve = true;
					bTeam = false;
				}
				
			}
		}
	}
	
	/**
	 * Parses the reply for the active mode using the two separator strings. A first cell of
	 * "error" marks a failure, with the message in the second cell. That closes the overlay and
	 * shows an alert. Otherwise it posts 3.
	 */
	private class adapterThread extends Thread {
		public void run() {
			if (bTeam) {
				array2Team = retrieveClass.getDataAsArray(retrieveTeamSite, "POST", "@!", "#@!");
				
				if (array2Team[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Team[0][1]);
					array2Team = null;
					bRetrieve = true;
					bTeam = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
				
			}
			
			// main
			else if (bMain) {
				
				// The main fetch sends the same four fields as RetrieveThread.
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("team", retrieveTeamCd));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite,
						"POST", "@!", "#@!");
				
				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// New data always starts the main list at its top row.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * The branch list puts "전체지점" first and then the names in array order, so row i from 1 up
	 * shows array2Team[i-1]. The main list gets data, column indices, sort order, sum flag and
	 * sections in that order. Both paths post 4 to attach the adapter.
	 */
	private class workThread extends Thread {
		
		public void run() {
		
			if (bTeam) {
				ArrayList<String> arTeam = new ArrayList<String>();
				arTeam.add("전체지점");
				
				for (int i = 0; i < array2Team.length; i++) {
					// team name
					arTeam.add(array2Team[i][1]);
				}
				
				adapterOneText.setData(arTeam);
			}
			
			// main
			else if (bMain) {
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
	 * Coming back from the detail view reattaches the already-filled adapter at the saved row.
	 * From any other mode the adapter is rebuilt under the overlay through message 3, which picks
	 * up a changed bViewSum.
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
			bTeam = false;
			bStartDate = false;
			bEndDate = false;
		} else {
			showDialog(DIALOG_TRANSPARENT);
			
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bTeam = false;
			bStartDate = false;
			bEndDate = false;
			
			// 결과 어레이를 어댑터에 넣고 순서를 바꾸는 작업
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Row types 0 and 1 are labelled with all 17 column names. Any other type uses the eight
	 * detail names, which match the sum columns.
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
		bTeam = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * The back key walks one level up. Conditions close the screen, column setting returns to the
	 * main list or the conditions, detail returns to the main list, and the branch list, calendar
	 * and main list return to the conditions. It returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			if (bRetrieve) {
				finish();
			} else if (bRetrieveSetting || bChange) {
				
				setRetrieveColumn();
				boolean isSelect = isSelect();
				
				if (!isSelect) {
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
