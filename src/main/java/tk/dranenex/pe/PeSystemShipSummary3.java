/*
 * An Activity that builds a shipment query from six filter rows (saup, cust, jakmb, suyoja, start
 * date, end date), lets the user pick each value from lists fetched by HTTP POST or from a
 * calendar grid, then runs the query and shows a result list with a per-row detail view. Boolean
 * mode flags decide what a tap, a pinch or the back key does, and every view-switching method
 * rewrites them. Loading runs as a chain: a search method starts a fetch thread or reuses a cached
 * array; the fetch thread posts message 2; the handler starts adapterThread, which reads the data
 * and posts 3; workThread then fills an adapter and posts 4; finally the handler swaps the visible
 * views and dismisses the spinner. A cancel button on the progress dialog sets bThreadCancel, and
 * the fetch thread reads it once its request returns.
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
import tk.dranenex.adapter.AdapterOneText;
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
 * Suppresses warnings for the managed-dialog calls (showDialog, dismissDialog, onCreateDialog),
 * FloatMath, the one-argument GestureDetector constructor and getDrawable used below.
 */
@SuppressWarnings("deprecation")
public class PeSystemShipSummary3 extends Activity {
	/**
	 * Ids passed to showDialog and dismissDialog; onCreateDialog builds each dialog the first
	 * time, and onPrepareDialog refreshes the alert and progress text before each later show.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	
	/**
	 * Pinch state for the list touch listener: ZOOM holds from a second finger going down until
	 * any finger lifts.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;

	/**
	 * Both detectors are fed from the touch listeners below rather than attached to the views
	 * directly.
	 */
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	private ListView listviewList;
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	private GridView gridviewGrid;
	private Button buttonRetrieve;
	private Button buttonExit;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	private Button buttonChnage1;
	private Button buttonChnage2;
	
	private CustomFastScrollView customFastScrollView;
	private MyToast myToast;
	private InputMethodManager imm;

	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	private CalendarAdapter mCalendarAdapter;
	private AdapterOneText adapterOneText;
	private SearchAdapter searchAdapter;

	/**
	 * Cached lookup arrays in which each row holds a code at [0] and a display name at [1]; null
	 * means not loaded, and the search methods fetch again when they find null. A failed read
	 * comes back with "error" in [0][0] and the message in [0][1].
	 */
	private String[][] array2Saup = null;
	private String[][] array2Cust = null;
	private String[][] array2Jakmb = null;
	private String[][] array2Suyoja = null;
	private String[][] array2Retrieve = null;

	/**
	 * Current filter selection: the name is shown in the filter list and the code is sent as a
	 * POST parameter, with an empty code paired with the all-items name.
	 */
	private String retrieveSaupName = "전체사업";
	private String retrieveSaupCode = "";
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";
	private String retrieveJakmbName = "전체작목반";
	private String retrieveJakmbCode = "";
	private String retrieveSuyojaName = "전체수요자";
	private String retrieveSuyojaCode = "";
	/**
	 * Both dates are parsed with Integer.valueOf in the calendar tap handler, so they must hold
	 * digits only in one fixed layout for the start/end comparisons to hold.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	
	/**
	 * These are the codes used for the last successful jakmb fetch and the last successful suyoja
	 * fetch.
	 */
	private String previousCustCode = "";
	/**
	 * searchJakmb compares previousCustCode with the current cust code; searchSuyoja compares the
	 * other two with the current cust and jakmb codes to decide whether its cached list is stale.
	 */
	private String previousSuyojaCustCode = "";
	private String previousJakmbCode = "";
	
	/**
	 * Request targets read from string resources in onCreate and handed to RetrieveClass by the
	 * threads.
	 */
	private String retrieveSaupSite = "";
	private String retrieveCustSite = "";
	private String retrieveJakmbSite = "";
	private String retrieveSuyojaSite = "";
	private String retrieveSite = "";
	
	/**
	 * The fourteen result column headers, also used for the settings list and for the detail view
	 * of plain rows; indices 11 to 13 are the columns listed in arraySumColumn.
	 */
	private String[] arrayColumnName = {
			"거래처", "작목반", "수요자", "품목", "겹", "두께", "폭", "길이", "단위",
			"계약단가", "정상단가", "출하수량", "출하중량", "출하금액"
		};
	
	/**
	 * Header set for the detail view of rows whose view type is neither 0 nor 1, matching the
	 * three summed columns.
	 */
	private String[] arrayDetailColumnName = {"출하수량", "출하중량", "출하금액"};
	
	/**
	 * Filled by setRetrieveColumn with every column index and "A" for each, and passed to
	 * AdapterDynamicLayout by workThread.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	/**
	 * Mode flags: bRetrieve is the filter list, bSaup to bSuyoja the pick lists, bStartDate and
	 * bEndDate the calendar, bRetrieveSetting the column settings, bMain the result list, bDetail
	 * the detail view, and bChange marks settings opened from the results.
	 */
	private boolean bSaup = false;
	private boolean bCust = false;
	private boolean bJakmb = false;
	private boolean bSuyoja = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;

	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;
	
	/**
	 * Parallel title and value lists rebuilt by setArrayListRetrieve; each position matches the
	 * case number in setRetrieve.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	/**
	 * Read by the dialog create and prepare methods, so each must be set before the matching
	 * showDialog call.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";

	/**
	 * Fetch threads started by the search and retrieve methods; each start replaces the previous
	 * reference.
	 */
	private RetrieveClass retrieveClass = new RetrieveClass();
	private CustThread custThread;
	private JakmbThread jakmbThread;
	private SuyojaThread suyojaThread;
	private RetrieveThread retrieveThread;
	private SaupThread saupThread;
	private DbHelper mHelper = new DbHelper(this);
	
	/**
	 * Text-size bounds parsed from string resources in onCreate; a pinch step is taken only while
	 * the adapter's size is still inside them.
	 */
	private Float MIN_TEXTSIZE = 0f;
	private Float MAX_TEXTSIZE = 0f;
	
	/**
	 * Finger distance at the last step taken, so each further 10 pixel change triggers one more
	 * step.
	 */
	private int mode = NONE;
	private float oldDist = 1f;
	
	/**
	 * pointFE1 is the scroll start recorded in onScroll and pointFE2 the lift point at ACTION_UP;
	 * the grid listener compares them to detect a month swipe.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	
	/**
	 * Set true by onScroll and false by onDown, so at ACTION_UP it tells a drag from a tap.
	 */
	private boolean bIsScroll = false;
	/**
	 * Volatile because the cancel button writes it on the UI thread while fetch threads read and
	 * clear it; while it is true every search method and retrieve refuse to start a new load.
	 */
	private volatile boolean bThreadCancel = false;
	
	/**
	 * Toggled by the second change button and passed to AdapterDynamicLayout.setViewData when the
	 * result list is rebuilt.
	 */
	private boolean bViewSum = true;
	
	/**
	 * Indices of the columns handed to AdapterDynamicLayout as the summed columns.
	 */
	private int[] arraySumColumn = null;
	
	/**
	 * Result row last tapped; restored with setSelection when the result list comes back, and
	 * reset to 0 after each fresh query.
	 */
	private int listviewPosition = 0;
	
	/**
	 * Views are bound before listeners and adapters because SearchAdapter takes listviewList;
	 * viewRetrieve runs last so the screen opens on the filter list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_system_ship_summary3);
			
		// 컴포넌트 찾아오기
		findViews();
		
		// 리스너 설정하기
		setListener();
		
		// 확대 축소 설정하기
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		
		// 키보드 제어 시스템 서비스 생성하기
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// 메세지 토스트 생성
		myToast = new MyToast(this);
		
		// 제스춰 디텍터 객체 생성(Listview)
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		
		// 제스춰 디텍터 객체 생성(Gridview)
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
				
		// 어댑터 생성
		adapterOneText = new AdapterOneText(this);
		searchAdapter = new SearchAdapter(this, listviewList);
		mCalendarAdapter = new CalendarAdapter(this);
		
		gridviewGrid.setAdapter(mCalendarAdapter);
		
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		
		// The last three of the fourteen columns, 11 to 13.
		arraySumColumn = new int[] {11, 12, 13};
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);
		// 데이터 세팅하기
		
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveSaupSite = getResources().getString(R.string.pe_saup);
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveJakmbSite = getResources().getString(R.string.pe_jakmb);
		retrieveSuyojaSite = getResources().getString(R.string.pe_suyoja);
		retrieveSite = getResources().getString(R.string.pe_system_ship_summary3);
				
		viewRetrieve();
	}
	
	/**
	 * Binds every view used later; must run before setListener and before SearchAdapter is built.
	 */
	private void findViews() {
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_system_ship_summary3_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_system_ship_summary3_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_system_ship_summary3_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_system_ship_summary3_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_system_ship_summary3_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_system_ship_summary3_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_system_ship_summary3_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_system_ship_summary3_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_system_ship_summary3_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_system_ship_summary3_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_system_ship_summary3_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_system_ship_summary3_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_system_ship_summary3_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_system_ship_summary3_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_system_ship_summary3_button_change_2);
	}
	
	/**
	 * All buttons share clickListener, which dispatches on view id.
	 */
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
	 * Pinch-to-zoom for the list: ACTION_MASK strips the pointer index so the second finger's down
	 * event matches. A step needs more than 10 pixels of change, and oldDist moves only when a
	 * step is taken: from 100 apart, 115 gives one bigText and oldDist becomes 115, while 105 does
	 * nothing.
	 */
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_POINTER_DOWN : {
					oldDist = spacing(event);
					mode = ZOOM;
					break;
				}
				case MotionEvent.ACTION_MOVE : {
					if (mode == ZOOM) {
						float newDist = spacing(event);
						if (Math.abs(newDist-oldDist) > 10) {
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
				// Both lift actions end the zoom; this is the last case, so no break is needed.
				case MotionEvent.ACTION_POINTER_UP :
				case MotionEvent.ACTION_UP : {
					mode = NONE;
				}
			}
			
			// Every event also goes to the gesture detector, so single taps still select rows
			// while zoom is handled here.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/**
	 * On ACTION_UP after a drag, a horizontal move of more than 50 pixels changes the month: start
	 * x 300 and end x 200 gives nX 100 with the finger moving left, so the next month is shown. A
	 * lift without a drag goes to the gesture detector for tap handling.
	 */
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (bIsScroll) {
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					float nX = Math.abs(pointFE1.x-pointFE2.x);
					float nY = Math.abs(pointFE1.y-pointFE2.y);
					
					// 좌우로 밀면 달 이동
					if (nX > 50) {
						if (pointFE1.x > pointFE2.x) {
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						} else if (pointFE1.x < pointFE2.x) {
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				} else {
					return gridviewGestureDetector.onTouchEvent(event);
				}
			}
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.pe_system_ship_summary3_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_system_ship_summary3_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_system_ship_summary3_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_system_ship_summary3_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_system_ship_summary3_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.pe_system_ship_summary3_button_exit) {
				finish();
			} else if (v.getId() == R.id.pe_system_ship_summary3_button_change_1) {
				// bChange is kept through retrieveSetting so that back from the settings returns
				// to the results and not to the filter list.
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.pe_system_ship_summary3_button_change_2) {
				// The list is emptied with a blank adapter before bViewSum is flipped;
				// viewMainList then rebuilds the results through workThread so the new setting
				// applies.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = 
						new ArrayAdapter<String>(PeSystemShipSummary3.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				bViewSum = (bViewSum) ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};
	
	// 두손가락으로 확대/축소를 위한 메소드
	private float spacing(MotionEvent event) {
	    float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return FloatMath.sqrt(x*x + y*y);
	}
	
	/**
	 * Picks the adapter of the current mode and enlarges its text one step only while it is below
	 * MAX_TEXTSIZE; an empty list or the calendar mode does nothing.
	 */
	private void bigText() {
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
	 * Mirror of bigText: shrinks the current mode's adapter text only while it is above
	 * MIN_TEXTSIZE.
	 */
	private void smallText() {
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

	/**
	 * The framework calls this once per id and reuses the returned dialog afterwards; the
	 * transparent spinner has fixed content and so has no prepare step.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch (id) {
			case DIALOG_ALERT : 
				dialog = createAlertDialog();
				break;
			case DIALOG_PROGRESS : 
				dialog = createProgressDialog();
				break;
			case DIALOG_TRANSPARENT :
				dialog = createTransparent();
				break;
		}

		return dialog;
	}

	/**
	 * Not cancelable, so only its confirm button closes it.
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
			}
		);

		MyAlertDialog ad = builder.create();
		
		ad.setCancelable(false);
		
		return ad;
	}

	/**
	 * The cancel button closes the dialog and sets bThreadCancel; the running fetch thread sees
	 * the flag once its request returns, clears it and resets the mode flags instead of going on
	 * to message 2.
	 */
	private Dialog createProgressDialog() {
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
	
	/**
	 * Non-cancelable spinner with a fixed label, shown while adapters are filled; it is dismissed
	 * by handler message 4 or by adapterThread on an error.
	 */
	private Dialog createTransparent() {
        final Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		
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
	
	/**
	 * Runs before every show so the reused dialog shows the latest message field.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			case DIALOG_ALERT: {
				prepareAlertDialog(dialog);
				break;
			}
			case DIALOG_PROGRESS: {
				prepareProgressDialog(dialog);
				break;
			}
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
	
	// 핸들러로 메세지 보내서 에러 메세지 대화상자 나타내는 함수
	private void sendErrorDialog(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Created on the UI thread, so every message runs there. Protocol: 0 alert, 1 toast, 2 show
	 * the spinner and start adapterThread, 3 start workThread, 4 show the view and adapter of the
	 * current mode and dismiss the spinner.
	 */
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				showDialog(DIALOG_TRANSPARENT);
				// Sent by a fetch thread after its request succeeds and no cancel was seen.
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// Message 4 attaches the adapter that workThread just filled; pick lists hide
				// every other panel and styled fast-scroll overlays are set for the searchable
				// lists.
				if (bSaup) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					listviewList.setAdapter(adapterOneText);
				} else if (bCust) {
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
				} else if (bJakmb) {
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
				} else if (bSuyoja) {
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
				} else if (bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);

					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25f);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				// Dismissed for every message 4, even if no mode flag matched.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	
	/**
	 * Second stage after a fetch thread: reads the server reply as rows split by "@!" and "#@!"
	 * for the current mode. On an "error" row it dismisses the spinner, shows the message, drops
	 * the cache and sets bRetrieve with the mode flag cleared; otherwise it posts 3.
	 */
	private class adapterThread extends Thread {
		@Override
		public void run() {
			if (bSaup) {
				array2Saup = retrieveClass.getDataAsArray(retrieveSaupSite, "POST", "@!", "#@!");
				if (array2Saup[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Saup[0][1]);
					array2Saup = null;
					bRetrieve = true;
					bSaup = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bCust) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				// For cust this stage issues sendRequest again and then reads with the same
				// parameters.
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!", "#@!");
				if (array2Cust[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bJakmb) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				retrieveClass.sendRequest(postParameters, retrieveJakmbSite, "POST");
				array2Jakmb = retrieveClass.getDataAsArray(postParameters, retrieveJakmbSite, "POST", "@!", "#@!");
				if (array2Jakmb[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Jakmb[0][1]);
					array2Jakmb = null;
					bRetrieve = true;
					bJakmb = false;
				} else {
					// Records which cust the cached jakmb list belongs to, so searchJakmb can
					// reuse it for the same cust.
					previousCustCode = retrieveCustCode;
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bSuyoja) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jakmb", retrieveJakmbCode));
				array2Suyoja = retrieveClass.getDataAsArray(postParameters, retrieveSuyojaSite, "POST", "@!", "#@!");
				if (array2Suyoja[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Suyoja[0][1]);
					array2Suyoja = null;
					bRetrieve = true;
					bSuyoja = false;
				} else {
					// Records both keys of the cached suyoja list for the staleness test in
					// searchSuyoja.
					previousSuyojaCustCode = retrieveCustCode;
					previousJakmbCode = retrieveJakmbCode;
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("saup", retrieveSaupCode));
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jackmok", retrieveJakmbCode));
				postParameters.add(new BasicNameValuePair("customer", retrieveSuyojaCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// 처음으로 로드된 List 값 Selection 0으로 적용
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * Fills the adapter of the current mode from its cached array off the UI thread, then posts 4
	 * so the view swap runs on the UI thread.
	 */
	private class workThread extends Thread {
		@Override
		public void run() {
			if (bSaup) {
				ArrayList<String> arList = new ArrayList<String>();
				// The all-items entry goes first, so list position 0 is all and position i+1 is
				// array2Saup[i].
				arList.add("전체사업");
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
				// Result rows are set with the column order and ascending order from
				// setRetrieveColumn and with the bViewSum choice; retrieve has already filled
				// retrieveColumn and retrieveOrder before this runs.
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
	 * First stage for saup: sends the request only, with the reply read later by adapterThread.
	 * After the request it closes the progress dialog; a cancel seen here clears the flag and
	 * returns the flags to filter mode, otherwise message 2 continues the chain. On an exception
	 * the error alert is shown only if no cancel was pending, and the flags are reset either way
	 * so a new search can start.
	 */
	private class SaupThread extends Thread {
		private Handler mHandler;
		
		public SaupThread(Handler handler) {
			mHandler = handler;
		}
		
		@Override
		public void run() {
			try {
				array2Saup = null;
				
				retrieveClass.sendRequest(retrieveSaupSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Saup = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSaup = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (! bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Saup = null;
					bRetrieve = true;
					bSaup = false;
					sendErrorDialog("PeSystemShipSummary3 (Class) PummokThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Saup = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSaup = false;
				}
			}
		}
	}
	
	/**
	 * Same stages and cancel handling as SaupThread, for the cust list.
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
				// The cust list is requested with the value from DbHelper.getMISBUSE as the "cd"
				// parameter.
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (! bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					sendErrorDialog("PeSystemShipSummary3 (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}
			}
		}
	}
	
	
	/**
	 * Same stages and cancel handling as SaupThread, for the jakmb list of the selected cust.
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
				if (bThreadCancel) {
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (! bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
					sendErrorDialog("PeSystemShipSummary3 (Class) JakmbThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
				}
			}
		}
	}
	
	/**
	 * Same stages and cancel handling as SaupThread, for the suyoja list of the selected cust and
	 * jakmb.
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
				if (bThreadCancel) {
					array2Suyoja = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (! bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Suyoja = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;
					sendErrorDialog("PeSystemShipSummary3 (Class) SuyojaThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Suyoja = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;
				}
			}
		}
	}
	
	/**
	 * Same stages and cancel handling as SaupThread, for the main query.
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
				
				// Every filter goes out on each query; an all-items choice is sent as an empty
				// code.
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("saup", retrieveSaupCode));
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jackmok", retrieveJakmbCode));
				postParameters.add(new BasicNameValuePair("customer", retrieveSuyojaCode));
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
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (! bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeSystemShipSummary3 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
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
	 * Tracks drags for the month swipe in gridviewOnTouchListener and turns taps into date
	 * choices; it returns false throughout so the grid keeps its own handling.
	 */
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
		
		/**
		 * A calendar item is a one-character type followed by the day, and only types 3, 4, 5 and
		 * 7 are selectable. The day is padded to two digits ("7" becomes "07", "15" stays) and
		 * appended to getYearMonth, then compared as integers. A start after the end date or an
		 * end before the start is rejected with a toast and the calendar stays open; an accepted
		 * date returns to the filter list.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != GridView.INVALID_POSITION) {
				String item = mCalendarAdapter.getItem(pos);
				String type = item.substring(0, 1);
				String name = item.substring(1);
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					if (name.length() == 1) {
						date += "0" + name;
					} else {
						date += name;
					}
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
					viewRetrieve();
				}
			}
			return false;
		}
	}
	
	/**
	 * Turns a list tap into the action for the current mode; the keyboard is hidden first because
	 * the search lists can take text input.
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != ListView.INVALID_POSITION) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				// The tapped name is matched against the cached rows and the first match gives the
				// code; the all-items entry clears the code.
				if (bSaup) {
					String str = adapterOneText.getItem(pos);
					if (! str.equals("전체사업")) {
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
					viewRetrieve();
				} else if (bCust) {
					// Only view type 2 rows are selectable; the first character of the item text
					// is dropped before matching. A new cust resets jakmb and suyoja to all, since
					// both lists depend on the cust.
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (! str.equals("전체")) {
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
						retrieveJakmbName = "전체작목반";
						retrieveJakmbCode = "";
						retrieveSuyojaName = "전체수요자";
						retrieveSuyojaCode = "";
						viewRetrieve();
					}
				} else if (bJakmb) {
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (! str.equals("전체")) {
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
						// A new jakmb resets suyoja, whose list depends on it.
						retrieveSuyojaName = "전체수요자";
						retrieveSuyojaCode = "";
						viewRetrieve();
					}
				} else if (bSuyoja) {
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (! str.equals("전체")) {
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
						viewRetrieve();
					}
				} else if (bRetrieve) {
					setRetrieve(pos);
				} else if (bRetrieveSetting) {
					// Settings row pos maps to arrayColumnName[pos-1], and pos above 9 marks the
					// numeric columns, indices 9 to 13. The first selected column cannot be
					// numeric, and a tenth selection is refused unless getItemState reports the
					// tapped row as already set.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);

					String s = arrayColumnName[pos-1];

					boolean isNumber = false;
					if (pos > 9) {
						isNumber = true;
					}

					if (selectItem == 0 && isNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if ((selectItem >= 10) && !check) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				} else if (bMain) {
					// The row is remembered so the result list can return to it.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) {
					// In the detail view row 0 goes back to the results; other rows call
					// setViewText and rebuild the detail from the same result row, with the full
					// header set for view types 0 and 1 and the three-column set otherwise.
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
		
		/**
		 * Hides the keyboard when a non-empty pick list is flung.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (searchAdapter.getCount() > 0 && (bCust || bJakmb || bSuyoja)) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}
			return false;
		}
	}
	
	/**
	 * Shows the filter list and enters filter mode; used at startup, after each pick or date
	 * choice, and as the fallback of the back key.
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
		bSaup = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * The six rows in a fixed order that setRetrieve's cases 0 to 5 depend on.
	 */
	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();
		
		arTitle.add("사업\n구분");
		arTitle.add("거래처");
		arTitle.add("작목반");
		arTitle.add("수요자");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");

		arItem.add(retrieveSaupName);
		arItem.add(retrieveCustName);
		arItem.add(retrieveJakmbName);
		arItem.add(retrieveSuyojaName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}
	
	/**
	 * Maps a filter row to its picker; other positions do nothing.
	 */
	private void setRetrieve(int position) {
		switch (position) {
			case 0 : {
				searchSaup();
				break;
			}
			case 1 : {
				searchCust();
				break;
			}
			case 2 : {
				searchJakmb();
				break;
			}
			case 3 : {
				searchSuyoja();
				break;
			}
			case 4 : {
				startDateClick();
				break;
			}
			case 5 : {
				endDateClick();
				break;
			}
		}
	}

	/**
	 * Refused while a cancel is pending. With no cached list it shows the progress dialog and
	 * starts SaupThread; with a cache it skips the network and rebuilds the adapter through
	 * message 3.
	 */
	private void searchSaup() {
		if (bThreadCancel) {
			sendErrorToast("이전 사업받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bSaup = true;
			bCust = false;
			bJakmb = false;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
			
			if (array2Saup == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				saupThread = new SaupThread(threadHandler);
				saupThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * Same pattern as searchSaup, with array2Cust as the cache.
	 */
	private void searchCust() {
		if (bThreadCancel) {
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bSaup = false;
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
	
	/**
	 * The jakmb list depends on the cust: with no cust chosen the cache is dropped and no fetch
	 * runs, so workThread receives a null array. It fetches when a cust is chosen and either
	 * nothing is cached or the cache belongs to another cust; previous "A" and current "B" fetch,
	 * while "A" again with a cache reuses it.
	 */
	private void searchJakmb() {
		if (bThreadCancel) {
			sendErrorToast("이전 작목반받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bSaup = false;
			bCust = false;
			bJakmb = true;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
			
			if (retrieveCustCode.equals("")) {
				array2Jakmb = null;
			}
			
			if ((array2Jakmb == null && ! retrieveCustCode.equals("")) || 
					(! previousCustCode.equals(retrieveCustCode) && ! retrieveCustCode.equals(""))) {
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
	
	/**
	 * Drops the cache when either key is empty. A fetch runs if both keys are set with no cache,
	 * if the cust differs from the cached one and a jakmb is set, or if the cust matches but the
	 * jakmb differs; same cust and jakmb as the cache reuse it.
	 */
	private void searchSuyoja() {
		if (bThreadCancel) {
			sendErrorToast("이전 수요자받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bSaup = false;
			bCust = false;
			bJakmb = false;
			bSuyoja = true;
			bStartDate = false;
			bEndDate = false;
			
			if (retrieveCustCode.equals("") || retrieveJakmbCode.equals("")) {
				array2Suyoja = null;
			}
			
			if ((array2Suyoja == null && ! retrieveCustCode.equals("") && ! retrieveJakmbCode.equals("")) || 
					(! previousSuyojaCustCode.equals(retrieveCustCode) && ! retrieveJakmbCode.equals("")) || 
					( previousSuyojaCustCode.equals(retrieveCustCode) && ! previousJakmbCode.equals(retrieveJakmbCode) && ! retrieveJakmbCode.equals("")) ) {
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
	
	/**
	 * Swaps the list for the calendar, positioned on the current start date; the tap handler then
	 * uses bStartDate to set the start.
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
		bSaup = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = true;
		bEndDate = false;
	}
	
	/**
	 * Same as startDateClick for the end date.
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
		bSuyoja = false;
		bSaup = false;
		bCust = false;
		bJakmb = false;
		bStartDate = false;
		bEndDate = true;
	}
	
	/**
	 * Shows the column settings; bChange is left as it was so the back key knows whether to return
	 * to the results.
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
		bSaup = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * Builds the column order first, then starts RetrieveThread with a longer progress message
	 * unless a cancel is still pending.
	 */
	private void retrieve() {
		setRetrieveColumn();
		boolean select = isSelect();
		if (! select) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else {
			if (bThreadCancel) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			} else {
				bRetrieve = false;
				bRetrieveSetting = false;
				bMain = true;
				bDetail = false;
				bChange = false;
				bSaup = false;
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
	}
	
	// 모든 컬럼을 순서대로 오름차순("A")으로 조회
	private void setRetrieveColumn() {
		// selectItem is length-1 and the loops add 1 back, so both arrays get one entry per
		// column: 14 indices 0 to 13, each with order "A".
		retrieveColumn = null;
		retrieveOrder = null;

		int selectItem = arrayColumnName.length-1;

        retrieveColumn = new int[selectItem+1];
        retrieveOrder = new String[selectItem+1];

        for (int i = 0; i < selectItem+1; i++) {
        	retrieveColumn[i] = i;
        	retrieveOrder[i] = "A";
        }
	}
	
	/**
	 * True whenever arrayColumnName has at least one entry, which the fourteen fixed headers
	 * satisfy.
	 */
	private boolean isSelect() {
		int selectItem = arrayColumnName.length;
		return (selectItem >= 1) ? true : false;
	}
	
	/**
	 * From the detail view it reattaches the existing result adapter and restores the row without
	 * rebuilding. Otherwise it rebuilds through message 3 so a changed bViewSum applies, and
	 * message 4 restores listviewPosition.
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
			bSaup = false;
			bCust = false;
			bJakmb = false;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
		} else {
			showDialog(DIALOG_TRANSPARENT);
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bSaup = false;
			bCust = false;
			bJakmb = false;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Fills the detail view from one result row, with the full header set for view types 0 and 1
	 * and the three-column set for other rows.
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
		bSaup = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * Back depends on the mode: filter list finishes; settings return to the results when bChange
	 * is set and to the filter list otherwise; detail returns to the results; pick lists, calendar
	 * and results return to the filter list.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				finish();
			} else if (bRetrieveSetting || bChange) {
				setRetrieveColumn();
				boolean select = isSelect();
				if (! select) {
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
