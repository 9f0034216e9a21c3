/*
 * Runs one screen where the user picks an employee and a start and end date, posts those criteria
 * to a server, and shows the returned shipping rows as a list with a per-row detail view. A set of
 * boolean mode flags records which sub-screen is showing, and each view-switching method sets one
 * of them and clears the rest, so taps and the back key can branch on them. Network work runs on
 * background threads that report back through threadHandler by message code: 2 fetches the data
 * array, 3 loads it into an adapter, and 4 attaches the adapter and hides the loading overlay,
 * while 0 and 1 show an alert or a toast. Calendar taps and horizontal swipes choose dates, and a
 * two-finger pinch on the list steps the text size within bounds taken from resources.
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

public class PeShippingShipMon extends Activity {
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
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
	private CustomFastScrollView customFastScrollView;
	private InputMethodManager imm;
	
	private CalendarAdapter mCalendarAdapter;
	private SearchAdapter searchAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	private SawonThread sawonThread;
	private RetrieveThread retrieveThread;
	/**
	 * Employee rows as returned by the server, with column 0 a code and column 1 a name. They are
	 * kept after a successful load, so a later employee search skips the network and goes straight
	 * to message 3.
	 */
	private String[][] array2Sawon = null;
	/**
	 * Result rows of the last query, handed to adapterDynamicLayout by workThread; set to null
	 * when a query starts, fails or is cancelled.
	 */
	private String[][] array2Retrieve = null;	
	/**
	 * Together with the empty retrieveSawonCode, this default is the no-filter choice. Tapping an
	 * employee replaces both, and tapping the entry that matches the literal in onSingleTapUp
	 * restores them.
	 */
	private String retrieveSawonName = "전체사원";
	private String retrieveSawonCode = "";
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";	
	/**
	 * Both site strings are read from string resources in onCreate and passed to RetrieveClass as
	 * the request target.
	 */
	private String retrieveSawonSite = "";
	private String retrieveSite = "";
	/**
	 * Seven result columns. Indexes 3 to 6 are the four numeric columns listed in arraySumColumn,
	 * and the setting-screen tap reads this array at list position minus one.
	 */
	private String[] arrayColumnName = {
		"사원",
		"품목구분",
		"품목",
		"계통중량",
		"계통금액",
		"유통중량",
		"유통금액"
		};
	/**
	 * Labels for detail rows whose view type is neither 0 nor 1; they equal the last four entries
	 * of arrayColumnName.
	 */
	private String[] arrayDetailColumnName = {
		"계통중량",
		"계통금액",
		"유통중량",
		"유통금액"
		};
	/**
	 * Refilled by setRetrieveColumn before every query and when leaving the setting screen with
	 * the back key.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	/**
	 * Mode flags: every view method sets exactly one of bSawon, bRetrieve, bStartDate, bEndDate,
	 * bRetrieveSetting, bMain and bDetail and clears the others, and the tap, zoom and back-key
	 * handlers test them in a fixed order.
	 */
	private boolean bSawon = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	/**
	 * Set only by the change_1 button and left untouched by retrieveSetting, so the back key
	 * returns to the main list instead of the criteria screen; every other view method clears it.
	 */
	private boolean bChange = false;
	/**
	 * Label and value lists for the three criteria rows, rebuilt by setArrayListRetrieve each time
	 * the criteria screen is shown.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	private RetrieveClass retrieveClass = new RetrieveClass();
	private MyToast myToast;
	/**
	 * Supplies the getMISBUSE value that is sent with both the employee request and the main
	 * query.
	 */
	private DbHelper mHelper = new DbHelper(this);
	
	// 텍스트사이즈 확대 축소 관련 변수 선언 ////////////////////////
	private Float MIN_TEXTSIZE = (float) 0;
	private Float MAX_TEXTSIZE = (float) 0;
	/**
	 * Stays ZOOM from a second finger going down until any finger lifts; only in that state do
	 * move events resize the text.
	 */
	private int mode = 0;
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	/**
	 * Finger distance at the last size step. Each step resets it, so the size changes once per
	 * move of more than 10 pixels.
	 */
	private float oldDist = 1f;
	// 그리드뷰 좌우스크롤 - 달력 다음달 전달 //////////
	private PointF pointFE1 = new PointF();
	/**
	 * pointFE1 holds where a grid scroll began (set in onScroll) and pointFE2 where the finger
	 * lifted; bIsScroll marks that a scroll has happened since the last down event.
	 */
	private PointF pointFE2 = new PointF();
	private boolean bIsScroll = false;
	
    /**
     * Ids for the activity's managed dialogs, handled in onCreateDialog and onPrepareDialog.
     */
    private static final int DIALOG_ALERT = 0;
    private static final int DIALOG_PROGRESS = 1;
    private static final int DIALOG_TRANSPARENT = 2;
    
    /**
     * Set by the progress dialog's cancel button and read by the worker thread, hence volatile.
     * While it is set, searchSawon and retrieve refuse to start new work, and the worker clears it
     * once it sees it.
     */
    private volatile boolean bThreadCancel = false;
    /**
     * Passed to adapterDynamicLayout.setViewData by workThread and flipped by the change_2 button.
     */
    private boolean bViewSum = true;
    private int[] arraySumColumn = null;
    /**
     * Main-list row the user last opened; restored when coming back from the detail view, and
     * reset to 0 after each fresh query.
     */
    private int listviewPosition = 0;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pe_shipping_ship_mon);
    	findViews();
    	setListener();
        
        // The bounds are stored as strings, so Float.valueOf throws if either resource is not a
        // number.
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
       	myToast = new MyToast(this);
       	// The touch listeners pass events to these detectors, which turn them into the tap, fling
       	// and scroll callbacks of the inner listener classes.
       	listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
       	gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
       	searchAdapter = new SearchAdapter(this, listviewList);
       	mCalendarAdapter = new CalendarAdapter(this);
        gridviewGrid.setAdapter(mCalendarAdapter);
        retrieveAdapter = new RetrieveAdapter(this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        // Indexes of the four weight and amount columns in arrayColumnName, handed to the
        // main-list adapter.
        arraySumColumn = new int[]{3, 4, 5, 6};
        adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
        String text = "단위 : KG, 원";
        adapterDetailView = new AdapterDetailView(this, text);
    	// Start and end both begin at the calendar's current chosen date, so the first range
    	// covers a single day.
    	retrieveStartDate = mCalendarAdapter.getChooseDate();
    	retrieveEndDate = mCalendarAdapter.getChooseDate();
    	retrieveSawonSite = getResources().getString(R.string.pe_sawon);
        retrieveSite = getResources().getString(R.string.pe_shipping_ship_mon);
        
        // The screen opens on the criteria list, with bRetrieve as the active mode.
        viewRetrieve();
	}
    
	/**
	 * Must run before setListener and before anything else that uses the view fields.
	 */
	private void findViews() {
		customFastScrollView = (CustomFastScrollView)findViewById(R.id.pe_shipping_ship_mon_custom_fast_scroll);
		listviewList = (ListView)findViewById(R.id.pe_shipping_ship_mon_listview_list);
		linearLayout1 = (LinearLayout)findViewById(R.id.pe_shipping_ship_mon_linearlayout_1);
		buttonPreviousYear = (Button)findViewById(R.id.pe_shipping_ship_mon_button_previous_year);
		buttonPrevious = (Button)findViewById(R.id.pe_shipping_ship_mon_button_previous);
		textviewDate = (TextView)findViewById(R.id.pe_shipping_ship_mon_textview_date);
		buttonNext = (Button)findViewById(R.id.pe_shipping_ship_mon_button_next);
		buttonNextYear = (Button)findViewById(R.id.pe_shipping_ship_mon_button_next_year); 
		gridviewGrid = (GridView)findViewById(R.id.pe_shipping_ship_mon_gridview_grid);
		linearLayout2 = (LinearLayout)findViewById(R.id.pe_shipping_ship_mon_linearlayout_2);
		buttonRetrieve = (Button)findViewById(R.id.pe_shipping_ship_mon_button_retrieve);
		buttonExit = (Button)findViewById(R.id.pe_shipping_ship_mon_button_exit);
		linearLayout3 = (LinearLayout)findViewById(R.id.pe_shipping_ship_mon_linearlayout_3);
		buttonChnage1 = (Button)findViewById(R.id.pe_shipping_ship_mon_button_change_1);
		buttonChnage2 = (Button)findViewById(R.id.pe_shipping_ship_mon_button_change_2);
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
	 * On finger-up after a scroll, compares where the scroll began with where the finger lifted. A
	 * horizontal move of more than 50 pixels flips the month: a start x of 300 and an end x of 200
	 * give 100, and since 300 is the larger, the calendar moves to the next month.
	 */
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Without a scroll, the up event goes straight to the detector so that
				// onSingleTapUp can pick a day.
				if (bIsScroll == false) {
					return gridviewGestureDetector.onTouchEvent(event);
				} else {
					pointFE2.x = event.getX(); 
					pointFE2.y = event.getY();
					
					float xDistance = Math.abs(pointFE1.x - pointFE2.x);
					float yDistance = Math.abs(pointFE1.y - pointFE2.y);
					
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
			// Every event, including down events, reaches the detector, so onDown can reset
			// bIsScroll and onScroll can record the start point.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
    
	// 텍스트 크기 확대 축소 관련 메소드 선언 ///////////////////
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		// Handles the pinch gesture on the list, while still handing every event to the list's
		// gesture detector.
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) { 
			case MotionEvent.ACTION_DOWN: 
				break; 
			case MotionEvent.ACTION_POINTER_DOWN: 
				// The distance between the two fingers becomes the baseline for the pinch.
				oldDist = spacing(event); 
				mode = ZOOM; 
				break; 
			case MotionEvent.ACTION_POINTER_UP: 
			case MotionEvent.ACTION_UP: 
				mode = NONE; 
				break; 
			case MotionEvent.ACTION_MOVE: 
				if (mode == ZOOM) { 
					float newDist = spacing(event);
					// A 10-pixel dead band: with oldDist at 100, a newDist of 105 does nothing,
					// while 115 calls bigText once and moves the baseline to 115.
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
			// The detector still gets every event, so taps and flings work in every mode.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/**
	 * Straight-line distance between pointer 0 and pointer 1; it is called only while two fingers
	 * are down, on POINTER_DOWN and on moves in ZOOM mode.
	 */
	private float spacing(MotionEvent event) { 
		float x = event.getX(0) - event.getX(1); 
		float y = event.getY(0) - event.getY(1); 
		return FloatMath.sqrt(x * x + y * y); // Pythagorean theorem
	}
	
	/**
	 * Raises the text of the adapter the current mode shows by one step, only when the list has
	 * rows and the size is under MAX_TEXTSIZE. In the calendar, criteria and setting modes nothing
	 * changes.
	 */
	private void bigText() { 
		int count = listviewList.getCount();
		if (count == 0) {
			return;
		} else {
			if (bSawon == true) {
				float textSize = searchAdapter.getTextSize();
				if(textSize<MAX_TEXTSIZE)
					searchAdapter.increaseTextSize();
			} else if (bMain == true) {
				float textSize = adapterDynamicLayout.getTextSize();
				if(textSize<MAX_TEXTSIZE)
					adapterDynamicLayout.increaseTextSize();
			} else if (bDetail == true) {
				float textSize = adapterDetailView.getTextSize();
				if (textSize<MAX_TEXTSIZE)
					adapterDetailView.increaseTextSize();
			}
		}
	}
 
	/**
	 * Mirror of bigText: lowers the text by one step while the size is above MIN_TEXTSIZE, with
	 * the same mode and empty-list checks.
	 */
	private void smallText() {
		int count = listviewList.getCount();
		if (count == 0) {
			return;
		} else {
			if (bSawon == true) {
				float textSize = searchAdapter.getTextSize();
				if (textSize>MIN_TEXTSIZE)
					searchAdapter.decreasTextSize();
			} else if (bMain == true) {
				float textSize = adapterDynamicLayout.getTextSize();
				if (textSize>MIN_TEXTSIZE)
					adapterDynamicLayout.decreasTextSize();
			} else if(bDetail == true) {
				float textSize = adapterDetailView.getTextSize();
				if (textSize>MIN_TEXTSIZE)
					adapterDetailView.decreasTextSize();
			}
		}
	}
	
	/**
	 * One listener for all eight buttons, dispatching on the view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
		// The four calendar buttons only move the shown month or year and refresh the heading; the
		// stored start or end date changes only when a day is tapped.
		if (v.getId() == R.id.pe_shipping_ship_mon_button_previous_year) {
			mCalendarAdapter.setPreviousYear();
			textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_shipping_ship_mon_button_previous) {
			mCalendarAdapter.setPreviousMonth();
			textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_shipping_ship_mon_button_next) {
			mCalendarAdapter.setNextMonth();
			textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_shipping_ship_mon_button_next_year) {
			mCalendarAdapter.setNextYear();
			textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_shipping_ship_mon_button_retrieve) {
			retrieve();
			} else if (v.getId() == R.id.pe_shipping_ship_mon_button_exit) {
			finish();
			} else if (v.getId() == R.id.pe_shipping_ship_mon_button_change_1) {
				// Records that the setting screen was opened from the main list, which the back
				// key uses to return there.
				bChange = true;
				retrieveSetting();
				} else if (v.getId() == R.id.pe_shipping_ship_mon_button_change_2) {
					// An empty adapter clears the list first. Flipping bViewSum and calling
					// viewMainList from main mode then rebuilds the rows through message 3 and
					// message 4, which also restores listviewPosition.
					ArrayList<String> arList = new ArrayList<String>();
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeShippingShipMon.this, android.R.layout.simple_list_item_1, arList);
					listviewList.setAdapter(adapter);
					bViewSum = bViewSum ? false : true; 
					viewMainList(listviewPosition);
				}
		}
	};
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and lets the
	 * worker threads drive dialogs, toasts and adapters.
	 */
	private Handler threadHandler = new Handler() {
		public void handleMessage (Message msg) {
			if (msg.what == 0) {
				// msg.obj is the StringBuffer built by sendErrorDialog. The text is stored before
				// showDialog so that onPrepareDialog copies it into the reused dialog.
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				// The loading overlay is shown before the fetch and stays until code 4 or a fetch
				// error dismisses it.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();	
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// Code 4 lays out the screen for the current mode. The employee list hides every
				// button bar, while the main list keeps linearLayout3 and scrolls back to
				// listviewPosition. The two modes also use different overlay sizes and letter
				// sizes for the fast-scroll index.
				if(bSawon == true) {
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
				} else if (bMain == true) {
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
           		// Runs for code 4 in every mode and closes the overlay opened for code 2, by
           		// searchSawon or by viewMainList.
           		dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	
	/**
	 * Second network stage, run after SawonThread or RetrieveThread has sent its request: it
	 * fetches the rows, splitting them on the two separator strings, and checks for an error
	 * marker. When the first cell is "error", the second cell is shown as an alert and the mode
	 * falls back to bRetrieve; otherwise code 3 continues to workThread.
	 */
	private class adapterThread extends Thread {
		public void run() {
			if (bSawon == true) {				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
				array2Sawon = retrieveClass.getDataAsArray(postParameters, retrieveSawonSite, "POST", "@!", "#@!");
				if(array2Sawon[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Sawon[0][1]);
					array2Sawon = null;
					bRetrieve = true;
					bSawon = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
				
			} else if(bMain == true) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				if(array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// A fresh result always starts at the top of the list.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * Loads the fetched rows into the adapter for the current mode off the main thread, then posts
	 * code 4 so the list is attached on the main thread.
	 */
	private class workThread extends Thread {
		public void run() {
			if(bSawon == true) {
				searchAdapter.setArray(array2Sawon);
				searchAdapter.setItem("", true);
			} else if(bMain == true) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				// Column indexes and order codes come from setRetrieveColumn, and the first order
				// code chooses the fast-scroll sections.
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	/**
	 * First stage of an employee load: sends the request with the getMISBUSE value and closes the
	 * progress dialog. It then either gives up, if the cancel button was pressed in the meantime,
	 * or posts code 2 to fetch the rows.
	 */
	private class SawonThread extends Thread {
        private Handler mHandler;
        public SawonThread(Handler handler) {
            mHandler = handler;
        }
        public void run() {
            try {
            	array2Sawon = null;
            	
 				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
 				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
 				retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
             	
            	dismissDialog(DIALOG_PROGRESS);
            	// A cancel made during the request is only noticed here, after sendRequest
            	// returns. The flag is cleared so that a new search can start.
            	if (bThreadCancel == true) {
            		array2Sawon = null;
            		bThreadCancel = false;
            		bRetrieve = true;
            		bSawon = false;
            	} else {
            		threadHandler.sendEmptyMessage(2);
            	}
            } catch(Exception e) {
            	if (bThreadCancel == false) {
            		dismissDialog(DIALOG_PROGRESS);
            		array2Sawon = null;
            		bThreadCancel = false;
            		bRetrieve = true;
            		bSawon = false;
            		sendErrorDialog("PeShippingShipMon (Class) SawonThread (Inner Class) run (Method) Error : " + e.toString());
            	} else {
            		array2Sawon = null;
            		bThreadCancel = false;
            		bRetrieve = true;
            		bSawon = false;
            	}
            }
        }
    }
    
    /**
     * Same pattern for the main query, which sends the employee code (empty for all employees),
     * the start and end date strings, and the getMISBUSE value.
     */
    private class RetrieveThread extends Thread {
        private Handler mHandler;
        public RetrieveThread(Handler handler) {
            mHandler = handler;
        }
        public void run() {
        	try {
        		array2Retrieve = null;
        		
        		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        		postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCode));
        		postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
        		postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
        		postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
        		retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
        		
        		dismissDialog(DIALOG_PROGRESS);
        		if (bThreadCancel == true) {
        			array2Retrieve = null;
        			bThreadCancel = false;
        			bRetrieve = true;
        			bMain = false;
        		} else {
        			threadHandler.sendEmptyMessage(2);
        		}
        	} catch(Exception e) {
        		if (bThreadCancel == false) {
        			dismissDialog(DIALOG_PROGRESS);
        			array2Retrieve = null;
        			bThreadCancel = false;
        			bRetrieve = true; 
        			bMain = false;
        			sendErrorDialog("PeShippingShipMon (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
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
     * Resolves a tap to a list row and acts on it according to the mode flags; a tap outside any
     * row is ignored.
     */
    private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
			if (pos == AdapterView.INVALID_POSITION) {
				return false;
			} else {
				// Any open keyboard is hidden before the tap is handled.
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				
				if(bSawon == true) {
					// Only rows of view type 2 are employees. Their text carries one leading
					// character, which is stripped before matching.
					if(searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						
						if(!str.equals("전체")) {
							// Looks up the code by name in column 1, so with duplicate names the
							// first row wins; if no row matches, the previous code and name stay.
							for(int i = 0 ; i < array2Sawon.length ; i++) {
								if(str.equals(array2Sawon[i][1])) {
									retrieveSawonCode = array2Sawon[i][0];
									retrieveSawonName = array2Sawon[i][1];
									break;
								}
							}
                		} else {
                			retrieveSawonCode = "";
                			retrieveSawonName = "전체사원";
                		}
                		// In both cases the criteria screen comes back, showing the chosen name.
                		viewRetrieve();
					}
				} else if (bRetrieve == true) {
					// Rows 0, 1 and 2 of the criteria list map to employee search, start date and
					// end date; other positions do nothing.
					setRetrieve(pos);
				} else if(bRetrieveSetting == true) {
					// Rows of type 2 are skipped. Position pos maps to arrayColumnName[pos-1], so
					// row 1 is the first column.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String columnName = arrayColumnName[pos-1];
					boolean isNumber = false;
					// A column whose name contains any of these five substrings counts as numeric.
					if (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 || columnName.indexOf("금액") != -1 || 
								columnName.indexOf("단량") != -1 || columnName.indexOf("단가") != -1) {
						isNumber = true;
					}
					// The tap is refused with a toast when selectItem is 0 and the column is
					// numeric, or when selectItem is 10 or more and the row is not checked;
					// otherwise the row goes to setSelectItem.
					if (selectItem == 0 && isNumber == true) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && check == false) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else
						retrieveSettingAdapter.setSelectItem(pos);
					}
				} else if(bMain == true) {
					// The row is remembered so that returning from the detail view and refreshing
					// the list both come back to it.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if(bDetail == true) {
					// Row 0 of the detail list returns to the main list. Any other row calls
					// setViewText and reloads the same record, choosing the labels by view type as
					// viewDetailList does.
					if(pos == 0) {
						viewMainList(listviewPosition);
					} else {
						adapterDetailView.setViewText();
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
                        int type = adapterDynamicLayout.getItemViewType(listviewPosition);
                        if (type == 0 || type == 1)
                        	adapterDetailView.setItem(arrayColumnName, array);
                        else
                        	adapterDetailView.setItem(arrayDetailColumnName, array);
					}
				}
			}
			return false;
		}
		
		/**
		 * A fling on the employee list hides the keyboard; the fling is not consumed.
		 */
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        	if(searchAdapter.getCount() > 0) {
        		if(bSawon == true) {
        			imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
        		}
        	}
            return false;
        }
    }
    
    /**
     * Turns grid gestures into day picks, and records scroll starts for the month swipe in
     * gridviewOnTouchListener.
     */
    private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		public boolean onDown(MotionEvent e) {
			// Every new touch starts as a non-scroll, so a plain tap is not read as a swipe.
			bIsScroll = false;
			return false;
		}
		
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			if (pos == AdapterView.INVALID_POSITION) {
				return false;
			} else {
				String item = mCalendarAdapter.getItem(pos);
				// Each calendar cell string is a one-character type code followed by the day text;
				// only cells with code 3, 4, 5 or 7 can be chosen.
				String type = item.substring(0, 1);
				String name = item.substring(1);
				if(type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					// Pads a one-digit day, so day 5 is appended to getYearMonth as "05".
					// Comparing the results as integers then orders dates, as long as all three
					// strings share the same digit layout.
					if(name.length() == 1) {
						date += "0" + name;
					} else {
						date += name;
					}
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					// Start mode rejects a day after the current end date, and end mode a day
					// before the current start date. Equal dates pass, and after a rejected tap
					// the calendar stays open.
					if (bStartDate == true) {
						if(clickDate > endDate) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						} else {
							retrieveStartDate = date;
						}
					} else if (bEndDate == true) {
						if(clickDate < startDate) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						} else {
							retrieveEndDate = date;
						}
					}
					// An accepted day returns to the criteria screen, which shows the changed
					// date.
					viewRetrieve();
				}
			}
			return false;
		}
		
		/**
		 * e1 is the down event of the gesture, so pointFE1 ends up at the touch start; the grid
		 * listener reads it on finger-up.
		 */
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			bIsScroll = true;
        	pointFE1.x = e1.getX(); 
        	pointFE1.y = e1.getY();
        	return false;
        }
	}
	
	/**
	 * Posts code 0 so that the alert opens on the handler's thread; the text travels as a
	 * StringBuffer and is read back with toString.
	 */
	private void sendErrorDialog(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Same as sendErrorDialog but with code 1, so the text appears as a toast instead of a dialog.
	 */
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	// 함수 선언 시작 //////////////////////////////////////////////////////////////////////////////////////////////////
	// 자료조회 화면으로 /////////////////////////////////////////////////////////////////////////////////////////////////
	private void viewRetrieve() {
		// Shows the criteria list with the retrieve and exit buttons and makes bRetrieve the only
		// active mode.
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
		bSawon = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * The row order here (employee, start, end) is the order that setRetrieve switches on.
	 */
	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();
		arTitle.add("사원");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		arItem.add(retrieveSawonName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);	
	}
	
	// 컬럼 조회 //////////////////////////////////////////////////////////////////////////////////////////////////
	private void setRetrieve(int position) {
		// Called only from a tap in criteria mode.
		switch(position) {
			case 0:
				searchSawon();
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
	
	// 사원 검색 ////////////////////////////////////////////////////////////////////////////////////////////
	private void searchSawon() {
		// Starts an employee load, unless a cancelled one is still running. Cached rows skip the
		// network: the overlay is shown and code 3 loads them straight into searchAdapter. Without
		// cached rows, the progress dialog opens and SawonThread begins at the first network
		// stage.
		if(bThreadCancel == true) {
			sendErrorToast("이전 사원받기 작업을 취소하고 있습니다.");
			return;
		}
		bRetrieve = false; 
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bSawon = true;
		bStartDate = false;
		bEndDate = false; 
		if (array2Sawon != null) {
			showDialog(DIALOG_TRANSPARENT);
			threadHandler.sendEmptyMessage(3);
		} else {
			// Set before showDialog, because onPrepareDialog copies it into the reused progress
			// dialog.
			dialogProgressMessage = "잠시만기다리세요.";
			showDialog(DIALOG_PROGRESS);
        	sawonThread = new SawonThread(threadHandler);
			sawonThread.start();	
		}
	}
	
	// 시작일자 달력 화면으로 //////////////////////////////////////////////////////////////////////////
	private void startDateClick() {
		// Shows the calendar at the current start date and sets bStartDate, so a day tap in
		// GridViewGestureDetector updates retrieveStartDate.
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
		bSawon = false;
		bStartDate = true; 
		bEndDate = false;
	}	

	// 종료일자 달력 화면으로 //////////////////////////////////////////////////////////////////////////
	private void endDateClick() {
		// Same as startDateClick, but for the end date, with bEndDate set.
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

	// 조회항목변경화면으로 //////////////////////////////////////////////////////////////////////////
	private void retrieveSetting() {
		// Shows the column setting list. bChange is left as it was, so a visit from the main list
		// returns there on back.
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
	
	// 자료조회 ////////////////////////////////////////////////////////////////////////////////////////
	
	private void retrieve() {
		// Handles the retrieve button: fixes the column set, refuses while a cancelled query is
		// still running, switches to main mode and starts RetrieveThread behind the progress
		// dialog. Results arrive through codes 2, 3 and 4.
		setRetrieveColumn();
		final boolean isSelect = isSelect(); 
		if( isSelect == false) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
			return;
		} else if (bThreadCancel == true) {
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			return;
		}
		
    	bRetrieve = false; 
		bRetrieveSetting = false; 
		bMain = true;
		bDetail = false;
		bChange = false;
		bSawon = false;
		bStartDate = false; 
		bEndDate = false;
		dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
		showDialog(DIALOG_PROGRESS);
    	retrieveThread = new RetrieveThread(threadHandler);
		retrieveThread.start();
	}
	
	/**
	 * Asks for all seven columns in their natural order, each with order code A.
	 */
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveOrder = null;
				
		retrieveColumn = new int[]{0, 1, 2, 3, 4, 5, 6};
		retrieveOrder = new String[]{"A", "A", "A", "A", "A", "A", "A"};
	}
	
	private boolean isSelect() {
		int selectItem = 7;
		if (selectItem < 1) {
			return false;
		}
		return true;
	}
	
	// 메인리스트조회 ///////////////////////////////////////////////////////////////////////////////
	private void viewMainList(int selectPosition) {
		// From detail mode, the adapter that is already built is reattached at listviewPosition
		// without a reload. From any other mode, the overlay is shown and code 3 rebuilds the
		// adapter, so a changed bViewSum takes effect.
		if(bDetail == true) {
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
			showDialog(DIALOG_TRANSPARENT);
			bRetrieve = false; 
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bSawon = false;
			bStartDate = false; 
			bEndDate = false; 
			threadHandler.sendEmptyMessage(3);		
		}
	}
	
	// 디테일리스트로 ///////////////////////////////////////////////////////////////////////////
    private void viewDetailList(int position) {
		// Shows one main-list row as a detail list. Rows of view type 0 and 1 are labelled with
		// all seven column names; other types get only the four numeric names.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);		
		String[] array = adapterDynamicLayout.getDetailArray(position);
        int type = adapterDynamicLayout.getItemViewType(position);
        if (type == 0 || type == 1)
        	adapterDetailView.setItem(arrayColumnName, array);
        else
        	adapterDetailView.setItem(arrayDetailColumnName, array);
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
	
	// 커스텀다이얼로그 재정의 ////////////////////////////////////////////////////////////////////////
	protected Dialog onCreateDialog(int id) {
		// The activity calls this only the first time each id is shown. Later showDialog calls
		// reuse the dialog, and onPrepareDialog refreshes its text; an unknown id yields null.
		Dialog dialog;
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
		// Not cancelable, so only its button closes it.
		ad.setCancelable(false);
		return ad;
	}
	
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// Closes the dialog and sets bThreadCancel. The running thread is not interrupted; it
		// checks the flag when its request returns.
		builder.setButton("취소",
			new DialogInterface.OnClickListener() {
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
	 * Builds the loading overlay in code: a centred indeterminate spinner with a label, in a
	 * dialog using the transparent style. It is not cancelable, and is closed by code 4 or by
	 * adapterThread on an error.
	 */
	private Dialog createTransparent() {
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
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
		textView.setTextSize(20f);
		textView.setText("로딩중...");
		layout.addView(textView);
		
		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		return dialog;
	}
	
	/**
	 * Runs before every show and updates the message text only. The transparent overlay has fixed
	 * content and is left alone.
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
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}
	
	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog)d;
		ad.setMessage(dialogProgressMessage);
	}
	
	// Back 키 처리 //////////////////////////////////////////////////////////////////////////////////////////	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the activity from the criteria screen; otherwise it steps one level up. The
		// setting screen returns to the main list when bChange is set and to the criteria screen
		// otherwise, the detail view returns to the main list, and the employee list and calendar
		// return to the criteria screen. Other keys do nothing here, and false is returned in
		// every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve == true) {
				finish();
			} else if(bRetrieveSetting == true || bChange == true) {
				// The column set is refilled before the setting screen is left.
				setRetrieveColumn();
				final boolean isSelect = isSelect(); 
				if( isSelect == false) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					if(bChange == true)
						viewMainList(listviewPosition);
					else
					viewRetrieve();
				}
			} else if(bDetail == true) {
				viewMainList(listviewPosition);
			} else {
				viewRetrieve();
			}
		}
		return false;
	}
}
