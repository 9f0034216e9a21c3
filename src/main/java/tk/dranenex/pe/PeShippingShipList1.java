/*
 * Lets the user pick a pummok filter, a cust filter and a start and end date, posts those
 * conditions to server endpoints, and shows the returned rows in a pinch-zoomable list with a
 * per-row detail view. One ListView serves every screen by swapping adapters. A set of boolean
 * mode flags records which screen is current, and the screen-changing methods clear the other
 * flags while setting their own. Network and parsing work runs on plain threads that report back
 * through threadHandler with message codes. Code 2 starts adapterThread to fetch and split the
 * data, 3 starts workThread to fill adapters, and 4 switches the layout and attaches the adapter.
 * A volatile cancel flag, shared with the progress dialog's cancel button, lets a request still in
 * flight be discarded when it returns.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

public class PeShippingShipList1 extends Activity {
	
    /**
     * Ids for the legacy showDialog/onCreateDialog API: an alert with a single confirm button, a
     * progress dialog with a cancel button for network waits, and a borderless spinner shown while
     * lists are parsed and filled.
     */
    private static final int DIALOG_ALERT = 0;
    private static final int DIALOG_PROGRESS = 1;
    private static final int DIALOG_TRANSPARENT = 2;
    
    /**
     * Touch modes for the list's pinch gesture. ZOOM is entered when a second finger lands and
     * left when any finger lifts.
     */
    private static final int NONE = 0;
    private static final int ZOOM = 1;
    
    /**
     * Server responses split into rows of string columns. For pummok and cust rows, column 0 is
     * the code and column 1 the display name. A null array means nothing is cached, which makes
     * searchPummok and searchCust fetch again.
     */
    private String[][] array2Pummok = null;
    private String[][] array2Cust = null;
    private String[][] array2Retrieve = null;
    
	/**
	 * Current query conditions shown on the retrieve screen. An empty code together with the all
	 * label is sent as an empty parameter. The dates are digit strings that the calendar tap
	 * handler compares as integers.
	 */
	private String retrievePummokName = "전체품목";
    private String retrievePummokCode = "";
    private String retrieveCustName = "전체거래처";
    private String retrieveCustCode = "";
    private String retrieveStartDate = "";
    private String retrieveEndDate = "";
    
    private String retrievePummokSite = ""; // 품목보기
    private String retrieveCustSite = ""; // 거래처
    private String retrieveSite = ""; // 조건리스트
    
    /**
     * Headers for the main list. setRetrieveColumn selects all nine indices, and the
     * retrieve-setting tap handler maps list row pos to index pos - 1.
     */
    private String[] arrayColumnName = {
		"담당자",
		"거래처",
		"품목",
		"두께",
		"폭",
		"길이",
		"출하수량",
		"출하중량",
		"출하금액"
	};
    
    /**
     * Headers used by the detail view for rows whose view type is neither 0 nor 1. They are the
     * last three entries of arrayColumnName.
     */
    private String[] arrayDetailColumnName = {
		"출하수량",
		"출하중량",
		"출하금액"
	};
    
    /**
     * Column indices and per-column order codes handed to adapterDynamicLayout. setRetrieveColumn
     * rebuilds them before each query and when leaving the setting screen.
     */
    private int[] retrieveColumn = null;
    private String[] retrieveOrder = null;
    
    /**
     * Screen mode flags read by the tap, pinch, back-key and handler code to decide what a touch
     * means. bChange marks the setting screen as opened from the main list, so back returns there
     * instead of to the retrieve screen.
     */
    private boolean bPummok = false;
    private boolean bCust = false;
    private boolean bRetrieve = false; // 자료조회
    private boolean bStartDate = false;
    private boolean bEndDate = false;
    private boolean bRetrieveSetting = false; // 조회할 항목 설정
    private boolean bMain = false; // ListView adapterDynamicLayout
    private boolean bDetail = false; // ListView adapterDetailView
    private boolean bChange = false;
    
    /**
     * Title and value pairs for the four rows of the retrieve screen, rebuilt by
     * setArrayListRetrieve on each viewRetrieve.
     */
    private ArrayList<String> arTitle = new ArrayList<String>();
    private ArrayList<String> arItem = new ArrayList<String>();
    
    /**
     * Text read by onPrepareDialog. Set it before showDialog so a cached dialog shows the current
     * message.
     */
    private String dialogAlertMessage = "";
    private String dialogProgressMessage = "";
    
    private RetrieveClass retrieveClass = new RetrieveClass();
    private DbHelper mHelper = new DbHelper(this);
    
    private CalendarAdapter mCalendarAdapter;
    private AdapterDynamicLayout adapterDynamicLayout;
    private AdapterDetailView adapterDetailView;
    
    private InputMethodManager imm;
    
    private RetrieveAdapter retrieveAdapter;
    private RetrieveSettingAdapter retrieveSettingAdapter;
    
    private GestureDetector listviewGestureDetector; // listviewList
    private GestureDetector gridviewGestureDetector; // CalendarAdapter
    
    private CustomFastScrollView customFastScrollView;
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
    private ListView listviewList;
    
    private LinearLayout linearLayout3;
    private Button buttonChnage1;
    private Button buttonChnage2;
    
    private MyToast myToast;
    /**
     * Pinch zoom bounds, loaded from string resources in onCreate. The 0.0 initial values are
     * replaced before any touch can reach the list.
     */
    private Float MIN_TEXTSIZE = (float) 0.0;  
    private Float MAX_TEXTSIZE = (float) 0.0;
    
    private int mode = NONE;
    /**
     * Finger spacing at the last applied zoom step. Each new step is measured against this
     * baseline.
     */
    private float oldDist = (float)1.0;
    
    /**
     * Calendar swipe start point, stored in onScroll from the gesture's first event, and end
     * point, stored on ACTION_UP.
     */
    private PointF pointFE1 = new PointF();
    private PointF pointFE2 = new PointF();
    
    /**
     * True once the calendar detector has seen a scroll since the last down event. It decides
     * whether ACTION_UP is treated as a swipe or left to the tap handler.
     */
    private boolean bIsScroll = false;
    
    private PummokThread pummokThread;
    private CustThread custThread;
    private RetrieveThread retrieveThread;
    
    /**
     * Set on the UI thread by the progress dialog's cancel button, then read and cleared by worker
     * threads; volatile so the worker sees the change. While it is true, new pummok, cust and data
     * requests are refused with a toast.
     */
    private volatile boolean bThreadCancel = false;
    
    /**
     * Passed to adapterDynamicLayout.setViewData; toggled by the second change button.
     */
    private boolean bViewSum = true;
    
    private int[] arraySumColumn = null;
    
    /**
     * Main-list row last tapped. It restores the scroll position when returning from the detail
     * view and is reset to 0 after each fresh query.
     */
    private int listviewPosition = 0;
    
    private SearchAdapter searchAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pe_shipping_ship_list1);
        
        // Views must be found before listeners are attached and before the adapters below bind to
        // listviewList and gridviewGrid.
        findViews();
        setListener();
        
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
        
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        
        myToast = new MyToast(this);
        
        // Two detectors so calendar gestures and list gestures keep independent state. Each touch
        // listener feeds only its own detector.
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        
        searchAdapter = new SearchAdapter(this, listviewList);
        
        mCalendarAdapter = new CalendarAdapter(this);
        gridviewGrid.setAdapter(mCalendarAdapter);
        
        retrieveAdapter = new RetrieveAdapter(this);
        
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        
        // Indices 6, 7 and 8 of arrayColumnName, the three names also held in
        // arrayDetailColumnName, handed to adapterDynamicLayout.
        arraySumColumn = new int[]{6, 7, 8};
        
        adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
        
        String text = "단위 : 개, KG, 원";
        adapterDetailView = new AdapterDetailView(this, text);
        
        // Both dates start at the calendar's current choice, so the first query spans a single
        // day.
        retrieveStartDate = mCalendarAdapter.getChooseDate();
        retrieveEndDate = mCalendarAdapter.getChooseDate();
        
        retrievePummokSite = getResources().getString(R.string.pe_pummok); // 품목보기
        retrieveCustSite = getResources().getString(R.string.pe_cust); // 거래처
        retrieveSite = getResources().getString(R.string.pe_shipping_ship_list1); // 조건리스트      
        
        // Opens on the retrieve screen, which sets bRetrieve so the back key finishes the
        // activity.
        viewRetrieve();
    }
    
    /**
     * Looks up views by id. The show/hide methods below toggle the three LinearLayouts, the grid
     * and customFastScrollView as groups to switch screens.
     */
    private void findViews() {
    	customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_shipping_ship_list1_custom_fast_scroll);
    	
    	listviewList = (ListView) findViewById(R.id.pe_shipping_ship_list1_listview_list);
    	
    	linearLayout1 = (LinearLayout) findViewById(R.id.pe_shipping_ship_list1_linearlayout_1);
    	buttonPreviousYear = (Button) findViewById(R.id.pe_shipping_ship_list1_button_previous_year);
    	buttonPrevious = (Button) findViewById(R.id.pe_shipping_ship_list1_button_previous);
    	textviewDate = (TextView) findViewById(R.id.pe_shipping_ship_list1_textview_date);
    	buttonNext = (Button) findViewById(R.id.pe_shipping_ship_list1_button_next);
    	buttonNextYear = (Button) findViewById(R.id.pe_shipping_ship_list1_button_next_year);
		
		gridviewGrid = (GridView) findViewById(R.id.pe_shipping_ship_list1_gridview_grid);
		
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_shipping_ship_list1_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_shipping_ship_list1_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_shipping_ship_list1_button_exit);
		
		
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_shipping_ship_list1_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_shipping_ship_list1_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_shipping_ship_list1_button_change_2);
		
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
     * Turns a horizontal drag on the calendar into a month change. The detector's onDown clears
     * bIsScroll, and onScroll sets it and stores the start point. An ACTION_UP without a scroll
     * therefore goes straight to the detector, where a tap selects a day. After a scroll, a
     * horizontal travel over 50 pixels moves the month. For example, a drag from x=300 to x=200
     * travels 100, and since the start is right of the end, the next month is shown.
     */
    private OnTouchListener gridviewOnTouchListener = new OnTouchListener() {
    	@Override
    	public boolean onTouch(View v, MotionEvent event) {
    		if (event.getAction() == MotionEvent.ACTION_UP) {
    			if (!bIsScroll)
    				return gridviewGestureDetector.onTouchEvent(event);
    			
    			pointFE2.x = event.getX();
    			pointFE2.y = event.getY();

    			float xDistance = Math.abs(pointFE1.x - pointFE2.x);
    			float yDistance = Math.abs(pointFE1.y - pointFE2.y);
    			
    			// horizontal swipe changes the month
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
    		
    		// Every event, including ACTION_UP after a swipe, still reaches the detector so its
    		// down/scroll state stays in step.
    		return gridviewGestureDetector.onTouchEvent(event);
    	}
    };
    
    /**
     * Pinch handling for whichever list is showing. Every event is also passed to
     * listviewGestureDetector, whose tap handler does the selection work.
     */
    private OnTouchListener listviewOnTouchListener = new OnTouchListener() {
    	@Override
    	public boolean onTouch(View v, MotionEvent event) {
    		
    		// two-finger pinch changes the text size
    		switch (event.getAction() & MotionEvent.ACTION_MASK) {
    		case MotionEvent.ACTION_POINTER_DOWN:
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
	                // A step fires only after the spacing changes by more than 10 pixels, and the
	                // baseline then moves to the new spacing, so one long pinch gives several
	                // steps. Going from 100 to 125 gives one enlarge at 125; the next step then
	                // needs more than 135 or less than 115.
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
     * Pixel distance between the first two pointers. It is only called on ACTION_POINTER_DOWN or
     * on a move in ZOOM mode, when a second pointer exists for getX(1).
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Enlarges text by one step on the adapter that matches the current mode, checked in order:
     * pummok or cust search, then main list, then detail. Nothing happens on an empty list or on
     * other screens. The size is read first and the step applies only while it is below
     * MAX_TEXTSIZE.
     */
    private void bigText() {
    	float textSize;
    	int count = listviewList.getCount();
    	
    	if (count == 0)
    		return;
    	
    	if (bPummok || bCust) {
    		textSize = searchAdapter.getTextSize();
    		if (textSize < MAX_TEXTSIZE)
    			searchAdapter.increaseTextSize();
    	} else if (bMain) {
    		textSize = adapterDynamicLayout.getTextSize();
    		if (textSize < MAX_TEXTSIZE)
    			adapterDynamicLayout.increaseTextSize();
    	} else if (bDetail) {
    		textSize = adapterDetailView.getTextSize();
    		if (textSize < MAX_TEXTSIZE)
    			adapterDetailView.increaseTextSize();
    	}
    }
    
    /**
     * Mirror of bigText, shrinking one step while the current size is above MIN_TEXTSIZE.
     */
    private void smallText() {
    	float textSize;
    	int count = listviewList.getCount();
    	
    	if (count == 0)
    		return;

    	if (bPummok || bCust) {
    		textSize = searchAdapter.getTextSize();
    		if (textSize > MIN_TEXTSIZE)
    			searchAdapter.decreasTextSize();
    	} else if (bMain) {
    		textSize = adapterDynamicLayout.getTextSize();
    		if (textSize > MIN_TEXTSIZE)
    			adapterDynamicLayout.decreasTextSize();
    	} else if (bDetail) {
    		textSize = adapterDetailView.getTextSize();
    		if (textSize > MIN_TEXTSIZE)
    			adapterDetailView.decreasTextSize();
    	}
    }
    
    /**
     * The legacy dialog API calls this once per id and caches the result. onPrepareDialog
     * refreshes the message on each later showDialog.
     */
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
    
    @SuppressWarnings("deprecation")
	private Dialog createAlertDialog() {
    	MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PeShippingShipList1.this.dismissDialog(DIALOG_ALERT);
					}
		});
		
		MyAlertDialog ad = builder.create();
		// Not cancellable, so only the confirm button, which dismisses by id, closes the alert.
		ad.setCancelable(false);
		
		return ad;
	}
    
    @SuppressWarnings("deprecation")
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// Cancel does not stop the worker thread. It hides the dialog and raises bThreadCancel,
		// and the thread discards its result once its request returns, then clears the flag.
		builder.setButton("취소",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PeShippingShipList1.this.dismissDialog(DIALOG_PROGRESS);
					
					bThreadCancel = true;
					
					sendErrorToast("작업을 취소 했습니다.");
				}
			});
		
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		
		return ad;
    }
    
    /**
     * Borderless, non-cancellable dialog holding an indeterminate spinner and a loading label. It
     * stays up while adapterThread and workThread run, and is dismissed by handler message 4 or by
     * an adapterThread error branch.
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
		progressBar.setIndeterminateDrawable(
			this.getResources().getDrawable(R.drawable.my_progress));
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
     * Runs before every showDialog, so text set in dialogAlertMessage or dialogProgressMessage
     * appears even when the dialog was built earlier. The transparent dialog has fixed text and
     * needs no preparation.
     */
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
    
    @SuppressWarnings("deprecation")
	private void prepareAlertDialog(Dialog d) {
    	MyAlertDialog ad = (MyAlertDialog) d;
    	ad.setMessage(dialogAlertMessage);
    }
    
    @SuppressWarnings("deprecation")
	private void prepareProgressDialog(Dialog d) {
    	MyProgressDialog ad = (MyProgressDialog) d;
    	ad.setMessage(dialogProgressMessage);
    }
    
    /**
     * Created during field initialisation on the UI thread, so handleMessage runs there and worker
     * threads post here to reach the views. Codes 0 and 1 show msg.obj as an alert or toast, 2
     * shows the spinner and starts adapterThread, 3 starts workThread, and 4 shows the list for
     * the current mode.
     */
    private Handler threadHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		if (msg.what == 0) { // Alert Dialog
    			dialogAlertMessage = msg.obj.toString();
    			showDialog(DIALOG_ALERT);
    		} else if (msg.what == 1) { // Toast
        		myToast.setText(msg.obj.toString());
        		myToast.show();
    		} else if (msg.what == 2) {
    			// Message 2 is posted after a first fetch succeeds in PummokThread, CustThread or
    			// RetrieveThread. The spinner covers the second fetch and split in adapterThread.
    			showDialog(DIALOG_TRANSPARENT);
	    		adapterThread thread = new adapterThread();
	    		thread.start();
    		} else if (msg.what == 3) { 
    			workThread thread = new workThread();
    			thread.start();    			
    		} else if (msg.what == 4) {
    			// pummok and cust searches hide the calendar and both button bars and attach
    			// searchAdapter. The main list also shows linearLayout3 and restores the last
    			// tapped row.
    			if (bPummok) {
    				customFastScrollView.setVisibility(View.VISIBLE);
    				linearLayout1.setVisibility(View.GONE);
    				gridviewGrid.setVisibility(View.GONE);
    				linearLayout2.setVisibility(View.GONE);
    				linearLayout3.setVisibility(View.GONE);
    				
    				Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
    				d.setAlpha(200);
    				customFastScrollView.setOverlayDrawable(d, 200, 150);
    				customFastScrollView.setText(0xffffffff, 60.0f);
    				
    				listviewList.setAdapter(searchAdapter);
    			} else if (bCust) {
    				customFastScrollView.setVisibility(View.VISIBLE);
    				linearLayout1.setVisibility(View.GONE);
    				gridviewGrid.setVisibility(View.GONE);
    				linearLayout2.setVisibility(View.GONE);
    				linearLayout3.setVisibility(View.GONE);
    				
    				Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
    				d.setAlpha(200);
    				customFastScrollView.setOverlayDrawable(d, 200, 150);
    				customFastScrollView.setText(0xffffffff, 60.0f);
    				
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
    				customFastScrollView.setText(0xffffffff, 25.0f);
    				
    				listviewList.setAdapter(adapterDynamicLayout);
    				
    				listviewList.setSelection(listviewPosition);
    			}
    			// Closes the spinner opened by message 2, by the cached branches of searchPummok
    			// and searchCust, or by viewMainList.
    			dismissDialog(DIALOG_TRANSPARENT);
    		}
    	}
    };
    
    /**
     * Wraps the text in msg.obj for handleMessage, which shows it through toString. Worker threads
     * can call it because the alert is shown on the handler's thread.
     */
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
     * Resolves flings and taps on listviewList according to the current mode flags. Each handler
     * returns false, so the list's own scrolling still runs.
     */
    private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
    	@Override
    	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    		// A fling in pummok or cust search hides the soft keyboard.
    		if (searchAdapter.getCount() > 0) {
	    		if (bPummok || bCust) {
	    			imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
	    		}
    		}
    		
    		return false;
    	}

    	@Override
    	public boolean onSingleTapUp(MotionEvent e) {
    		// pointToPosition maps the tap to an adapter row. Taps between rows give
    		// INVALID_POSITION and are ignored.
    		int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
    		if (pos != AdapterView.INVALID_POSITION) {
    			imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
    			if (bPummok) {
    				// Only view type 2 rows are selectable. The row text carries one leading
    				// character before the name, which is dropped before comparing. The all label
    				// clears the code, otherwise the first array2Pummok row with a matching name
    				// supplies code and name. With no match, the previous choice stays.
    				if (searchAdapter.getItemViewType(pos) == 2) {
    					String str = searchAdapter.getItem(pos);
    					str = str.substring(1, str.length());
    					
    					if (!str.equals("전체")) {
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
    					
    					// Returns to the retrieve screen so the new condition shows in its row.
    					viewRetrieve();
    				}
    			} else if (bCust) {
    				// Same selection rules as the pummok branch, applied to array2Cust and the
    				// cust fields.
    				if (searchAdapter.getItemViewType(pos) == 2) {
    					String str = searchAdapter.getItem(pos);
    					str = str.substring(1, str.length());
    					
    					if (!str.equals("전체")) {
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
    					
    					viewRetrieve();
    				}
    			} else if (bRetrieve) {
    				setRetrieve(pos);
    			} else if (bRetrieveSetting) {
    				// Rows of view type 2 are skipped, and row pos maps to column pos - 1. A
    				// column counts as numeric when its name contains one of the five listed
    				// substrings. A numeric column cannot be the first choice, and a row not yet
    				// checked cannot be added once 10 are selected. Otherwise the row is passed to
    				// setSelectItem.
    				if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
    				 
    				int selectItem = retrieveSettingAdapter.getSelectItem();
    				boolean check = retrieveSettingAdapter.getItemState(pos);
    				
    				String columnName = arrayColumnName[pos - 1];
    				boolean isNumber = false;
    				
    				if (columnName.indexOf("수량") != -1 ||
    					columnName.indexOf("중량") != -1 ||
    					columnName.indexOf("금액") != -1 ||
    					columnName.indexOf("단량") != -1 ||
    					columnName.indexOf("단가") != -1) {
    					isNumber = true;
    				}
    				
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
    				// Remembers the row so the detail view and back navigation can find it again.
    				listviewPosition = pos;
        			viewDetailList(pos);    				
    			} else if (bDetail) {
    	    		// Row 0 of the detail view returns to the main list. Any other row calls
    	    		// setViewText and reloads the same row's detail array, choosing the header set
    	    		// by the main row's view type as viewDetailList does.
    	    		if (pos == 0) {
    	    			viewMainList(listviewPosition);
    	    		} else {
    	    			adapterDetailView.setViewText();
    	    			
        				String[] array = adapterDynamicLayout.getDetailArray(listviewPosition); //뷰를 구성하기 위하여 배열을 취하여 온다.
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
    }
    
    /**
     * Tracks whether a calendar gesture is a scroll for gridviewOnTouchListener, and turns taps on
     * day cells into start or end dates.
     */
    private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
    	@Override
    	public boolean onDown(MotionEvent e) {
    		bIsScroll = false;
    		return false;
    	}
    	
    	@Override
    	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    		// e1 is this gesture's down event, so the swipe is measured from where the finger
    		// first touched.
    		bIsScroll = true;
    		
    		pointFE1.x = e1.getX();
    		pointFE1.y = e1.getY();
    		
    		return false;
    	}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			if (pos != AdapterView.INVALID_POSITION) {
				// Each calendar item is a one-character cell type followed by the day text. Only
				// types 3, 4, 5 and 7 are accepted as dates.
				String item = mCalendarAdapter.getItem(pos);
				String type = item.substring(0, 1);
				String name = item.substring(1);
				
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					
					// Pads one-digit days so the string keeps a fixed width. If getYearMonth
					// returned 201403 and the cell shows 5, date becomes 20140305, and the integer
					// comparisons below order dates correctly.
					if (name.length() == 1) {
						date += "0" + name;
					} else {
						date += name;
					}
					
					int clickDate = Integer.valueOf(date);
					
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					
					// A start after the end date, or an end before the start date, is refused with
					// a toast and the calendar stays open. Equal dates are accepted.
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
     * Shows the four-row condition list with the retrieve and exit buttons. It clears every other
     * mode, so taps go to setRetrieve and back finishes the activity.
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
		bCust = false;
		bStartDate = false;
		bEndDate = false;
    }
    
    private void setArrayListRetrieve() {
    	arTitle.clear();
    	arItem.clear();
    	
    	arTitle.add("품목");
    	arTitle.add("거래처");
    	arTitle.add("시작\n기간");
    	arTitle.add("종료\n기간");
    	arItem.add(retrievePummokName);
    	arItem.add(retrieveCustName);
    	arItem.add(retrieveStartDate);
    	arItem.add(retrieveEndDate);
    }
    
    /**
     * Positions follow the order built in setArrayListRetrieve: pummok, cust, start date, end
     * date.
     */
    private void setRetrieve(int position) {
    	switch(position) {
    	case 0:
    		searchPummok();
    		break;
    	case 1:
    		searchCust();
    		break;
    	case 2:
    		startDateClick();
    		break;
    	case 3:
    		endDateClick();
    		break;
    	}
    }
    
    /**
     * Opens pummok selection. When array2Pummok is null, after a first visit or a failed or
     * cancelled fetch, it shows the progress dialog and starts PummokThread, which continues
     * through handler messages 2, 3 and 4. Otherwise it reuses the cached rows and goes straight
     * to message 3 under the spinner.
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
    		bCust = false;
    		bStartDate = false;
    		bEndDate = false;
    		
    		if (array2Pummok == null) {
	    		dialogProgressMessage = "잠시만기다리세요.";
	    		showDialog(DIALOG_PROGRESS);
	    		
	    		pummokThread = new PummokThread(threadHandler);
	    		pummokThread.start();
    		} else {
    			showDialog(PeShippingShipList1.this.DIALOG_TRANSPARENT);
    			
    			threadHandler.sendEmptyMessage(3);
    		}    		
    	}
    }
    
    /**
     * Same flow as searchPummok for cust, using array2Cust and CustThread.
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
    		
    		bPummok = false;
    		bCust = true;
    		bStartDate = false;
    		bEndDate = false;

    		if (array2Cust == null) {
	    		dialogProgressMessage = "잠시만기다리세요.";
	    		showDialog(DIALOG_PROGRESS);
	    		
	    		custThread = new CustThread(threadHandler);
	    		custThread.start();
    		} else {
	    		showDialog(PeShippingShipList1.this.DIALOG_TRANSPARENT);
				
				threadHandler.sendEmptyMessage(3);
    		}
    	}
    }
    
    /**
     * Shows the calendar on the current start date. bStartDate makes the next day tap set
     * retrieveStartDate.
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
    	bCust = false;
    	bStartDate = true;
    	bEndDate = false;
    }
    
    /**
     * Same as startDateClick for the end date, guarded by bEndDate.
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
    	bCust = false;
    	bStartDate = false;
    	bEndDate = true;
    }
    
    /**
     * First stage of a pummok fetch: sends the request while the progress dialog is up. On success
     * it posts message 2 so adapterThread fetches and splits the rows. If the user cancelled
     * meanwhile, or the request threw, it clears the cache and restores bRetrieve so taps reach
     * setRetrieve again, and resets bThreadCancel so later searches are allowed.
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
            	// A failure that was not a cancel also closes the progress dialog and raises an
            	// alert. After a cancel the button already closed the dialog, so only state is
            	// reset.
            	if (!bThreadCancel) {
	            	dismissDialog(DIALOG_PROGRESS);
    	            
    	            bThreadCancel = false;
	            	array2Pummok = null;
    	            
    	            bRetrieve = true;
	            	bPummok = false;       
	            	sendErrorDialog("PeShippingShipList1 (Class) PummokThread (Inner Class) run (Method) Error : " + e.toString()); 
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
     * Same stages as PummokThread for cust, posting the value of mHelper.getMISBUSE() as parameter
     * cd.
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
	            
	            if (bThreadCancel) {
	            	array2Cust = null;
	            	bThreadCancel = false;
	            	bRetrieve = true;
	            	bCust = false;
	            } else {
	            	threadHandler.sendEmptyMessage(2);
	            }
            } catch (Exception e) {
            	if (!bThreadCancel) {
	            	dismissDialog(DIALOG_PROGRESS);
    	            
    	            array2Cust = null;
    	            bThreadCancel = false;
    	            bRetrieve = true;
	            	bCust = false;    	
	            	
	            	sendErrorDialog("PeShippingShipList1 (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());  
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
     * First stage of the main query. It posts the cust code, both dates, the getMISBUSE value and
     * the pummok code; empty codes are sent as empty values. Success posts message 2, while a
     * cancel or failure clears bMain and sets bRetrieve.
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
	    		postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
	    		postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
	    		postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
	    		postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));
	    			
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
	            	
	            	sendErrorDialog("PeShippingShipList1 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());  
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
     * Shows the column-setting list. bChange is left as the caller set it, so the back key can
     * tell whether the main list opened this screen.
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
    	bCust = false;
    	bStartDate = false;
		bEndDate = false;
    }
    
    /**
     * Starts the main query after selecting all columns, and refuses while a cancelled request is
     * still finishing. The progress dialog stays until RetrieveThread returns, then messages 2, 3
     * and 4 fetch, build and show the list.
     */
    private void retrieve() {
    	setRetrieveColumn();
		boolean select = isSelect();
		
		if (!select) {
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
	    		
	    		bPummok = false;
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
     * Selects all nine columns, indices 0 to 8 in header order, each with order code A. workThread
     * passes the first code to setSections.
     */
    private void setRetrieveColumn() {
    	retrieveColumn = null;
    	retrieveOrder = null;
    	
    	retrieveColumn = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
    	retrieveOrder = new String[]{"A", "A", "A", "A", "A", "A", "A", "A", "A"};
    }
    
    /**
     * Reports whether at least one column is selected, using a count fixed at 9 to match
     * setRetrieveColumn.
     */
    private boolean isSelect() {
    	int selectItem = 9;
    	
    	if (selectItem < 1)
    		return false;
    	else
    		return true;
    }
    
	/**
	 * Second stage, started by message 2 under the spinner. It fetches the response for the
	 * current mode and splits it with the '@!' and '#@!' separators into a 2D array. A first cell
	 * of error means the server reported a failure whose text is in the second cell; the cache is
	 * then cleared and the mode falls back to the retrieve screen. Otherwise it posts 3 for
	 * workThread.
	 */
	private class adapterThread extends Thread {
    	@Override
    	public void run() {
    		if (bPummok) {
    			array2Pummok = retrieveClass.getDataAsArray(retrievePummokSite, "POST", "@!", "#@!");
    			
                if (array2Pummok[0][0].equals("error")) {
    	            dismissDialog(DIALOG_TRANSPARENT);
    	            
    	            sendErrorDialog(array2Pummok[0][1]);
                	array2Pummok = null;
    	            bRetrieve = true;
                	bPummok = false;
                } else {
                	threadHandler.sendEmptyMessage(3);
                }    				
    		} else if (bCust) {
    			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        		postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
        		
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
    		} else if (bMain) {
    			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	    		postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
	    		postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
	    		postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
	    		postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
	    		postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));
	    			
	    		array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
	    		
                if (array2Retrieve[0][0].equals("error")) {
    	            dismissDialog(DIALOG_TRANSPARENT);
    	            
    	            sendErrorDialog(array2Retrieve[0][1]);
                	array2Retrieve = null;
    	            bRetrieve = true;
                	bMain = false;
                } else {
                	// A new result set starts scrolled to the top.
                	listviewPosition = 0;
                	threadHandler.sendEmptyMessage(3);
                }    				
    		}
    	}
    }
    
    /**
     * Third stage: loads the cached array into the adapter for the current mode, then posts 4 so
     * the handler attaches it on the UI thread. For the main list it applies column indices,
     * orders and bViewSum before sections are built from the first order code.
     */
    private class workThread extends Thread {
    	@Override
    	public void run() {
    		if (bPummok) {
    			searchAdapter.setArray(array2Pummok);
    			searchAdapter.setItem("", true);
    		} else if (bCust) {
    			searchAdapter.setArray(array2Cust);
    			searchAdapter.setItem("", true);
	    	} else if (bMain) {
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
     * From the detail view, the already built main adapter is reattached at the saved row without
     * rebuilding. From any other mode it rebuilds through message 3 and workThread, so new columns
     * or a toggled bViewSum take effect.
     */
    private void viewMainList(int selectPosition) {
    	if (bDetail == true) {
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
    		bStartDate = false;
    		bEndDate = false;
    	} else {
    		showDialog(PeShippingShipList1.this.DIALOG_TRANSPARENT);
    		
    		bRetrieve = false;
    		bRetrieveSetting = false;
    		bMain = true;
    		bDetail = false;
    		bChange = false;
    		
    		bPummok = false;
    		bCust = false;
    		bStartDate = false;
    		bEndDate = false;
    		threadHandler.sendEmptyMessage(3);
    	}    	
    }
    
    /**
     * Shows one main-list row as a detail list. Rows of view type 0 or 1 get all nine headers,
     * other rows the three-header set.
     */
    private void viewDetailList(int position) {
    	customFastScrollView.setVisibility(View.VISIBLE);
    	linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
    	
		String[] array = adapterDynamicLayout.getDetailArray(position); //뷰를 구성하기 위하여 배열을 취하여 온다.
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
    	bCust = false;
    	bStartDate = false;
		bEndDate = false;
    }
    
    /**
     * Handles every button. The four calendar buttons move by a month or year and refresh the
     * title, retrieve starts the query, exit finishes, and the two change buttons open column
     * setting or toggle bViewSum.
     */
    private OnClickListener clickListener = new OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		if (v.getId() == R.id.pe_shipping_ship_list1_button_previous_year) {
    			mCalendarAdapter.setPreviousYear();
    			textviewDate.setText(mCalendarAdapter.getDate());
    		} else if (v.getId() == R.id.pe_shipping_ship_list1_button_previous) {
    			mCalendarAdapter.setPreviousMonth();
    			textviewDate.setText(mCalendarAdapter.getDate());
    		} else if (v.getId() == R.id.pe_shipping_ship_list1_button_next) {
    			mCalendarAdapter.setNextMonth();
    			textviewDate.setText(mCalendarAdapter.getDate());
    		} else if (v.getId() == R.id.pe_shipping_ship_list1_button_next_year) {
    			mCalendarAdapter.setNextYear();
    			textviewDate.setText(mCalendarAdapter.getDate());
    		} else if (v.getId() == R.id.pe_shipping_ship_list1_button_retrieve) {
    			retrieve();
    		} else if (v.getId() == R.id.pe_shipping_ship_list1_button_exit) {
    			finish();
    		} else if (v.getId() == R.id.pe_shipping_ship_list1_button_change_1) {
    			// bChange is set before retrieveSetting so the back key returns to the main list.
    			bChange = true;
        		retrieveSetting();
    		} else if (v.getId() == R.id.pe_shipping_ship_list1_button_change_2) {
    			// The list shows this empty adapter until message 4 attaches the rebuilt
    			// adapterDynamicLayout.
    			ArrayList<String> arList = new ArrayList<String>();
    			ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeShippingShipList1.this, 
    					android.R.layout.simple_list_item_1, arList);
    			listviewList.setAdapter(adapter);
    			
    			// toggles the sum rows
    			bViewSum = (bViewSum) ? false : true;
    			
    			viewMainList(listviewPosition);
    		}
    	}
    };
    
    /**
     * Back climbs one level. From the retrieve screen it finishes. From column setting it
     * re-derives columns and returns to the main list when bChange is set, otherwise to the
     * retrieve screen. From the detail view it returns to the main list, and from the main, search
     * and calendar screens it returns to the retrieve screen. Super is not called, and the method
     * returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (bRetrieve) {
    			finish();
    		} else if (bRetrieveSetting || bChange) { // retrievesetting adapter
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
    		} else if (bDetail) { // adapterDetailView
    			viewMainList(listviewPosition);
    		} else {
    			viewRetrieve();
    		}
    	}
    	
    	return false;
    }
    
}
