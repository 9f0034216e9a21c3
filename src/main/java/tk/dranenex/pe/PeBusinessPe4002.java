/*
 * Runs a single screen that queries a period report from a server and shows it in one ListView by
 * swapping adapters: the query form, date pickers, a column setup list, the report list and a
 * per-row detail view. A retrieve goes through three hops. RetrieveThread sends the request, the
 * handler starts adapterThread to fetch and split the rows, and workThread loads them into
 * AdapterDynamicLayout before message 4 shows the list. The b-prefixed boolean fields record which
 * screen is showing and decide what taps and the back key do. The list and grid also handle
 * pinch-to-zoom text and swipe-to-change-month gestures.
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
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

public class PeBusinessPe4002 extends Activity {
	
	// Screen Interface
	private CustomFastScrollView customFastScrollView;
	/**
	 * Every screen except the calendar uses this one ListView, so switching screens means calling
	 * setAdapter with a different adapter and changing which layouts are visible.
	 */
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
	
	// Adapters etc...
	private MyToast myToast;
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	
	// View Data in listview & detailview..
	private String[][] array2Retrieve = null;
	
	// Retrieve data...
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	private String retrieveSite = "";
	
	// Retrieve Column Setting...
	private String[] arrayColumnName = {"팀명","담당자","품목구분","품목","계통중량","계통금액","유통중량","유통금액","합계중량","합계금액"};
	/**
	 * Headings used by the detail view for rows whose view type is neither 0 nor 1; they match the
	 * last six entries of arrayColumnName.
	 */
	private String[] arrayDetailColumnName = {"계통중량","계통금액","유통중량","유통금액","합계중량","합계금액"};	
	/**
	 * Filled by setRetrieveColumn just before each retrieve and on back from the setup screen;
	 * workThread passes both arrays to AdapterDynamicLayout, so they must be set before that
	 * thread runs.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	
	// 현재의 분류... (리스트를 만드는 관건이 되는 설정...)
	private boolean bRetrieve = false;
	/**
	 * Each screen method sets one of these flags to true and the others to false. Touch handlers,
	 * the back key and the worker threads branch on them. bChange is the exception: it stays true
	 * alongside bRetrieveSetting when the setup screen is opened from the report list.
	 */
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;
	/**
	 * Parallel lists: entry i of arTitle is the label and entry i of arItem the value of row i on
	 * the query form, so row 0 is the start date and row 1 the end date.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	
	// AlertDialog & ProgressDialog...
	private RetrieveClass retrieveClass = new RetrieveClass();
	/**
	 * Supplies the "misbuse" parameter sent with both server requests.
	 */
	private DbHelper mHelper = new DbHelper(this);
	
	/**
	 * Managed dialogs are built once and reused, so the text is stored here first and copied into
	 * the dialog by onPrepareDialog each time it is shown.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	
	private final static int DIALOG_ALERT = 0;
	private final static int DIALOG_PROGRESS = 1;
	private final static int DIALOG_TRANSPARENT = 2;
	
	// for MENU - ZOOM IN/OUT...
	private Float MIN_TEXTSIZE = 0.0f;
	/**
	 * Bounds for the list text size, read from string resources in onCreate; zoom steps stop once
	 * the adapter's size reaches either bound.
	 */
	private Float MAX_TEXTSIZE = 0.0f;
	private final static int NONE = 0;
	private final static int ZOOM = 1;
	/**
	 * Becomes ZOOM when a second finger touches the list and NONE when any finger lifts; only in
	 * ZOOM does a move event change the text size.
	 */
	private int mode = NONE;
	private float oldDist = 1f;
	// for 날자 슬라이드 - 좌우 변화...
	private PointF pointFE1 = new PointF();
	/**
	 * pointFE1 holds where a calendar drag started (set in onScroll) and pointFE2 where it ended
	 * (set on ACTION_UP); their x difference picks the month to show.
	 */
	private PointF pointFE2 = new PointF();
	/**
	 * Reset by onDown and set by onScroll, so on ACTION_UP it tells a drag apart from a plain tap.
	 */
	private boolean bIsScroll = false;
	
	// for RetrieveThread...
	private RetrieveThread retrieveThread;
	/**
	 * Written by the cancel button on the UI thread and read and cleared by RetrieveThread;
	 * volatile makes the write visible across threads. While it is true, retrieve() refuses to
	 * start a new query.
	 */
	private volatile boolean bThreadCancel = false;
	
	// for View Methods...
	private boolean bViewSum = true;
	/**
	 * Sum column indexes for AdapterDynamicLayout..
	 **/
	private int[] arraySumColumn = null;
	/**
	 * Report-list row last tapped. Returning from the detail view reselects it, and adapterThread
	 * resets it to 0 when fresh data arrives.
	 */
	private int listviewPosition = 0;
	
	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before setListener, because listeners are attached to the view fields
        // it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pe_business_pe_4002);
                
        // findViewById...
        findViews();
        
        // Set Listener...
        setListener();
        
        // for MENU - ZOOM IN/OUT...
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
        
        myToast = new MyToast(this);
        
        // The touch listeners set in setListener forward every event to these detectors, so both
        // must exist before the first touch arrives.
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
                
        mCalendarAdapter  = new CalendarAdapter(this);
        gridviewGrid.setAdapter(mCalendarAdapter);
        
        retrieveAdapter = new RetrieveAdapter(this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        
        /**
         * Include Sum Data...
         * Column Index...
         * 계통중량 계통금액 유통중량 유통금액 합계중량 합계금액
         * **/
		arraySumColumn = new int [] {4,5,6,7,8,9};
		// Indexes 4 to 9 are the six numeric columns that the layout adapter totals.
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
        
        String text = "단위 : KG, 원(공급가)";
        adapterDetailView = new AdapterDetailView(this, text);
                
		// Retrieve List를 만드는 기본적인 데이터...
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		// Both ends of the period start as the calendar's current choice, so the first query
		// covers one day.
		retrieveEndDate = mCalendarAdapter.getChooseDate();
        retrieveSite = getResources().getString(R.string.pe_business_pe_4002);
		
        // viewRetrieve...
        viewRetrieve();
    }
	
	/** findViewById... **/
	private void findViews() {
        customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_business_pe_4002_custom_fast_scroll);
        listviewList = (ListView) findViewById(R.id.pe_business_pe_4002_listview_list);
        linearLayout1 = (LinearLayout) findViewById(R.id.pe_business_pe_4002_linearlayout_1);
        buttonPreviousYear = (Button) findViewById(R.id.pe_business_pe_4002_button_previous_year);
        buttonPrevious = (Button) findViewById(R.id.pe_business_pe_4002_button_previous);
        textviewDate = (TextView) findViewById(R.id.pe_business_pe_4002_textview_date);
        buttonNext = (Button) findViewById(R.id.pe_business_pe_4002_button_next);
        buttonNextYear = (Button) findViewById(R.id.pe_business_pe_4002_button_next_year);
        gridviewGrid = (GridView) findViewById(R.id.pe_business_pe_4002_gridview_grid);
        linearLayout2 = (LinearLayout) findViewById(R.id.pe_business_pe_4002_linearlayout_2);
        buttonRetrieve = (Button) findViewById(R.id.pe_business_pe_4002_button_retrieve);
        buttonExit = (Button) findViewById(R.id.pe_business_pe_4002_button_exit);
        linearLayout3 = (LinearLayout) findViewById(R.id.pe_business_pe_4002_linearlayout_3);
        buttonChnage1 = (Button) findViewById(R.id.pe_business_pe_4002_button_change_1);
        buttonChnage2 = (Button) findViewById(R.id.pe_business_pe_4002_button_change_2);
	}
	
	/** Set Listener... **/
	private void setListener() {
		// Set Listener methods...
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
	 * On Touch Listener For GridView Gesture Detector...
	 * Swipe Flip Date GridView...
	 **/
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		// Swipe detection needs both the detector callbacks and this listener. onScroll records
		// the start point, and ACTION_UP here compares it with the lift point. The event is still
		// passed to the detector afterwards so onSingleTapUp can fire.
		public boolean onTouch(View v, MotionEvent event) {
			// Flip Date...
			if (event.getAction() == MotionEvent.ACTION_UP) {			
				// No scroll since the last onDown means this was a tap, so only the detector
				// handles it and the month stays unchanged.
				if (bIsScroll == false)
					return gridviewGestureDetector.onTouchEvent(event);

				pointFE2.x = event.getX();
				pointFE2.y = event.getY();

				float diffX = Math.abs(pointFE1.x - pointFE2.x);
				float diffY = Math.abs(pointFE1.y - pointFE2.y);

				// A horizontal move over 50 pixels counts as a swipe. For example, a start x of
				// 300 and end x of 200 gives 100, and because the finger moved left the next month
				// is shown. A move from 200 to 300 shows the previous month.
				if (diffX > 50) {
					if (pointFE1.x > pointFE2.x) {
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					} else if (pointFE1.x < pointFE2.x) {
						mCalendarAdapter.setPreviousMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
				}
			}
			
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/**
	 * On Touch Listener For ListView Gesture Detector...
	 * View size Change...
	 **/
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		// Tracks two-finger pinch distance to resize text, then passes every event to
		// listviewGestureDetector so single taps still select rows.
		public boolean onTouch(View v, MotionEvent event) {
			// Zoom in...
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
		        case MotionEvent.ACTION_DOWN:
		            break;			            
		        case MotionEvent.ACTION_UP:
		        case MotionEvent.ACTION_POINTER_UP:
		        	mode = NONE;
		            break;
		        case MotionEvent.ACTION_POINTER_DOWN:
		            // Record the finger spacing at the moment the second finger lands; later moves
		            // are measured against it.
		            oldDist = spacing(event);
		            mode = ZOOM;
		            break;
		            
		        case MotionEvent.ACTION_MOVE:
		        	if (mode == ZOOM) {
		                float newDist = spacing(event);
		                
		                // Text changes only after the spacing moves by more than 10 pixels, and
		                // oldDist is then reset. For example, from 100 to 115 gives one bigText
		                // step, and a further 11 pixels is needed for the next step, so one pinch
		                // can step several times.
		                if (Math.abs(newDist - oldDist) > 10f) {
		                	if (newDist >  oldDist) {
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
	 * On Click Listener for Buttons...
	 **/
	private View.OnClickListener clickListener = new View.OnClickListener() {
		// Calendar buttons move the shown month or year, and the display text is refreshed after
		// each move. The change buttons either open column setup from the report list or toggle
		// summary rows and rebuild the list.
		public void onClick(View v) {
			if (v.getId() == R.id.pe_business_pe_4002_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_business_pe_4002_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_business_pe_4002_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_business_pe_4002_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_business_pe_4002_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.pe_business_pe_4002_button_exit) {
				finish();
			} else if (v.getId() == R.id.pe_business_pe_4002_button_change_1) {
				// ChangeRetrieve_1()...
				bChange = true;
				// bChange tells the back key to return to the report list instead of the query
				// form; retrieveSetting leaves it set.
				retrieveSetting();
			} else if (v.getId() == R.id.pe_business_pe_4002_button_change_2) {
				// ChangeRetrieve_2()...
				ArrayList<String> arList = new ArrayList<String>();
				// An empty adapter is set before the rebuild so the old rows are not shown while
				// workThread refills AdapterDynamicLayout.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeBusinessPe4002.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				
				// Flips whether AdapterDynamicLayout includes sum rows; workThread applies it
				// through setViewData.
				bViewSum = bViewSum ? false : true;
				
				viewMainList(listviewPosition);
			}
		}		
	};
	
	/**
	 * Hander Thread...
	 * AlertDialog,ProgressDialog...
	 **/
	private Handler threadHandler = new Handler() {
		// Message codes: 0 shows msg.obj in an alert and 1 in a toast; 2 starts adapterThread to
		// fetch rows; 3 starts workThread to load them into the adapter; 4 shows the report list.
		// Workers post here so view changes happen on the UI thread.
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
				
				// The transparent loading dialog stays up through adapterThread and workThread and
				// is dismissed only at message 4.
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {				
				// bMain is checked again here because an error or screen change may have cleared
				// it while the workers ran; in that case only the loading dialog is dismissed.
				if (bMain == true) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
										
					// CustomFastScrollView 설정...
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25.0f);
					
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				
				// Dismissed even when bMain is false, so the loading dialog shown for code 2 or by
				// viewMainList never stays on screen.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	
	/**
	 * 두손가락을 이용한 화면확대/축소시 두 손가락 사이의 거리 가져오기...
	 **/
	private float spacing(MotionEvent event) {
		// Straight-line distance between the first two pointers. For example, a dx of 30 and a dy
		// of 40 give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Pinch Zoom Effect...
	 * Zoom In...
	 **/
	private void bigText() {
		// An empty list has nothing to resize. Otherwise only the adapter for the current screen
		// (report list or detail) grows, one step per call, until MAX_TEXTSIZE.
		int count = listviewList.getCount();
		if (count == 0) {
			return;
		}
		
		if (bMain == true) {
			float iTextSize = adapterDynamicLayout.getTextSize();
			if (iTextSize < MAX_TEXTSIZE) {
				adapterDynamicLayout.increaseTextSize();
			}
		} else if (bDetail == true) {
			float iTextSize = adapterDetailView.getTextSize();
			if (iTextSize < MAX_TEXTSIZE) {
				adapterDetailView.increaseTextSize();
			}
		}
	}
	
	/**
	 * Pinch Zoom Effect...
	 * Zoom Out...
	 **/
	private void smallText() {
		int count = listviewList.getCount();
		if (count == 0) {
			return;
		}
		
		if (bMain == true) {
			float iTextSize = adapterDynamicLayout.getTextSize();
			if (iTextSize > MIN_TEXTSIZE) {
				adapterDynamicLayout.decreasTextSize();
			}
		} else if (bDetail == true) {
			float iTextSize = adapterDetailView.getTextSize();
			if (iTextSize > MIN_TEXTSIZE) {
				adapterDetailView.decreasTextSize();
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Called once per id by the managed-dialog mechanism; later showDialog calls reuse the
		// instance and go through onPrepareDialog.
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
		// Not cancelable, so the alert closes only through its button, which calls dismissDialog
		// so the managed instance can be shown again.
		ad.setCancelable(false);
		return ad;
	}
	
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// Cancel raises bThreadCancel and returns to the query screen. A request already in flight is not interrupted;
		// RetrieveThread checks the flag after sendRequest returns.
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				
				bThreadCancel = true;
				viewRetrieve();
				
				sendErrorToast("작업을 취소 했습니다.");
			}
		});
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}
	
	/**
	 * Create Transparent Dialog...
	 **/
	private Dialog createTransparent()
	{
		// A themed dialog holding only a spinning progress bar and a loading label; it has no
		// buttons and cannot be cancelled, so message 4 must dismiss it.
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);
		dialog.addContentView(layout,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Refreshes the stored text on the reused alert and progress dialogs. The transparent
		// dialog has fixed content and needs no preparation.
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
	
	private void sendErrorDialog(String message) {
		// Posts to the handler rather than showing the dialog directly, so worker threads can call
		// it.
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
	 * View Retrieve...
	 **/
	private void viewRetrieve() {
		// Shows the query form, rebuilding its two rows from the current start and end dates, so a
		// date picked on the calendar appears as soon as this runs.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle, arItem);
		
		listviewList.setAdapter(retrieveAdapter);
		
		// 현재의 분류... (리스트를 만드는 관건이 되는 설정...)
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/** viewRetrieve를 위한 데이터 설정... **/
	private void setArrayListRetrieve() {
		// Cleared first so repeated calls do not stack duplicate rows.
		arTitle.clear();
		arItem.clear();
		
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}
	
	/** viewRetrieve Listview의 데이터를 클릭했을때 보여지는 데이터... **/
	private void setRetrieve(int position) {
		// Row 0 of the query form opens the start-date calendar and row 1 the end-date calendar;
		// any other position is ignored.
		switch(position) {
		case 0:
			startDateClick();
			break;
		case 1:
			endDateClick();
			break;
		}
	}
	
	/** viewRetrieve의 시작기간을 클릭하였을때의 설정... **/
	private void startDateClick() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// The calendar opens on the current start date, and bStartDate tells the grid tap handler
		// which bound a picked day replaces.
		mCalendarAdapter.setChooseDate(retrieveStartDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		
		// 현재의 분류... (리스트를 만드는 관건이 되는 설정...)
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate = true;
		bEndDate = false;
	}
	
	private void endDateClick() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		mCalendarAdapter.setChooseDate(retrieveEndDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		
		// 현재의 분류... (리스트를 만드는 관건이 되는 설정...)
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate = false;
		bEndDate = true;
	}
	
	/**
	 * Retrieve Setting Screen...
	 **/
	private void retrieveSetting() {
		// Shows the column setup list; bChange is left as the caller set it so the back key knows
		// where to return.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		listviewList.setAdapter(retrieveSettingAdapter);
				
		// 현재의 분류... (리스트를 만드는 관건이 되는 설정...)
		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * View List...
	 * Retrieve...
	 **/
	private void retrieve() {
		// Columns and order are set before the check and before the thread starts, because
		// workThread reads them after the fetch.
		setRetrieveColumn();
		boolean bSelect = isSelect();
		if (bSelect == false) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
			return;
		}
		
		// A cancelled thread may still be waiting on its request; until it clears the flag, a new
		// query is refused with a toast.
		if (bThreadCancel) {
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			return;
		}
		
		// 현재의 분류... (리스트를 만드는 관건이 되는 설정...)
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = true;
		bDetail = false;
		bChange = false;
		bStartDate = false;
		bEndDate = false;
		
		dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
		// Shown before the thread starts; the thread dismisses it when the request returns, and
		// its cancel button sets bThreadCancel.
		showDialog(DIALOG_PROGRESS);
				
		// Thread...
		retrieveThread = new RetrieveThread(threadHandler);
		retrieveThread.start();
	}
	
	/**
	 * Retrieve Setting Column..
	 **/
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveOrder = null;
						
		// 컬럼 순서 0~9...
		int [] arraySetViewData = {0,1,2,3,4,5,6,7,8,9};
		
		// 모든 Column을 오름차순("A")으로 아답터에 입력처리됨...
		retrieveColumn = new int[arraySetViewData.length];
		retrieveOrder = new String[arraySetViewData.length];			
		// Every column index from 0 to 9 is used in its natural order with ascending sort "A";
		// workThread uses retrieveOrder[0] to build the fast-scroll sections.
		for (int i = 0; i < arraySetViewData.length; i++) {
			retrieveColumn[i] = arraySetViewData[i];
			retrieveOrder[i] = "A";
		}			
	}
	
	/**
	 * 항목 선택 여부 파악하기 위한 메서드
	 **/
	private boolean isSelect() {
		int selectItem = 10;
		if (selectItem >= 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * 메인 리스트를 보여주기 위해 ArrayAdapter를 변경하고 각각의 Boolean형 값을 변환시킨다..
	 **/
	private void viewMainList(int selectPosition) {
		// From the detail view the already loaded adapter is reused and the saved row reselected.
		// Otherwise the adapter is rebuilt through message 3 (workThread, then 4) with the stored
		// data and the current bViewSum.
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
			bStartDate = false;
			bEndDate = false;
		} else {
			// bMain must be true before message 3, because workThread only loads the adapter when
			// it is set.
			showDialog(DIALOG_TRANSPARENT);
			
			// 현재의 분류... (리스트를 만드는 관건이 되는 설정...)
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bStartDate = false;
			bEndDate = false;
							
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * 메인 리스트의 디테일 리스트를 보여주기 위해 ArrayAdapter를 변경하고 각각의 Boolean형 값을 변환시킨다..
	 **/
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// The detail is built from the tapped row's data in AdapterDynamicLayout.
		String[] array = adapterDynamicLayout.getDetailArray(position);
		
		int type = adapterDynamicLayout.getItemViewType(position);
		// View types 0 and 1 get all ten headings, and any other type gets only the six numeric
		// ones.
		if (type == 0 || type == 1) {
			adapterDetailView.setItem(arrayColumnName, array);
		} else {
			adapterDetailView.setItem(arrayDetailColumnName, array);
		}
		
		listviewList.setAdapter(adapterDetailView);
		
		// 현재의 분류... (리스트를 만드는 관건이 되는 설정...)
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * Hard Button을 이용한 후진과 처리...
	 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {    	
    	// On the query form, back closes the activity. On the setup screen, back returns to the
    	// report list or the query form depending on bChange. From the detail view it returns to
    	// the report list, and from other screens to the query form.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (bRetrieve) {
    			finish();
    		} else if (bRetrieveSetting || bChange) {
    			setRetrieveColumn();
        		boolean bSelect = isSelect();
        		if (bSelect == false) {
        			myToast.setText("하나 이상의 조회항목을 선택하세요.");
        			myToast.show();
        		} else {
	    			if (bChange) {
	    				viewMainList(listviewPosition);
	    			} else {
	    				viewRetrieve();
	    			}
        		}
    		} else {
    			if (bDetail) {
        			viewMainList(listviewPosition);
        		} else {
        			viewRetrieve();
        		}
    		}
    	}
    	// false is returned even after handling back, leaving the key event marked unconsumed.
    	return false;
    }
    
    /**
	 * Retrieve Thread...
	 **/
	private class RetrieveThread extends Thread {
		private Handler mHandler;
		
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				// Old rows are dropped before the request so that a failed or cancelled query
				// leaves no stale data for workThread.
				array2Retrieve = null;
				
				// POST Request..
	    		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				// This request only prepares the query. adapterThread later sends the same
				// parameters again through getDataAsArray to get the rows.
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				
				// Runs whether or not the user cancelled, since the progress dialog may still be
				// showing.
				dismissDialog(DIALOG_PROGRESS);
				
				// When cancelled, the flag is cleared here so the next retrieve() can run. The cancel
				// button has already returned to the query screen, so no list is drawn.
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
				} else {
					// View List...
					threadHandler.sendEmptyMessage(2);
				}				
			} catch (Exception e) {
				// An exception after a cancel only clears the flag; otherwise the state is reset
				// and the error shown in an alert.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					
					array2Retrieve = null;
					bThreadCancel = false;
					
					// 현재의 분류... (리스트를 만드는 관건이 되는 설정...)
					bRetrieve = true;
					bMain = false;
					
					// Shown through the handler as an alert with the exception text. The query
					// form was already restored by setting bRetrieve.
					sendErrorDialog("PeBusinessPe4002 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					bThreadCancel = false;
				}
			}
		}
	}
	
	/**
	 * Thread for ADapter...
	 **/
	private class adapterThread extends Thread {
		@Override
		public void run() {
			// Skips the fetch if the screen is no longer the report list.
			if (bMain == true) {
				// POST Request..
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				// The response text is split into rows and fields by the two separator strings;
				// the parsed array ends up in array2Retrieve.
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite,
						"POST", "@!", "#@!");
				// Error...
				if (array2Retrieve[0][0].equals("error")) {
					// A first cell of "error" marks a failed fetch: the loading dialog is
					// dismissed, the message in cell [0][1] is shown, and the screen state returns
					// to the query form.
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					
					// 현재의 분류... (리스트를 만드는 관건이 되는 설정...)
					bRetrieve = true;
					bMain = false;
				} else {
					// Fresh data starts the list at the top; message 3 then hands it to
					// workThread.
					listviewPosition = 0;
					
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	/**
	 * Thread for work(doInBackground)...
	 **/
    private class workThread extends Thread {
    	@Override
		public void run() {
			if (bMain == true) {
				// Loads the data, visible columns, sort order, sum-row choice and sections in this
				// order, all before message 4 attaches the adapter to the list.
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			
			// Sent even when bMain is false so the handler still dismisses the loading dialog.
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	/**
	 * List View On Touch Event...
	 **/
    private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
    	public boolean onSingleTapUp(MotionEvent e) {
    		// Maps the tap to a list row and acts according to the current screen flag; taps
    		// outside any row are ignored.
    		int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != ListView.INVALID_POSITION) {
				if (bRetrieve) {
					setRetrieve(pos);	
				} else if (bRetrieveSetting) {
					// Rows of view type 2 are not toggled. Row pos otherwise maps to column pos-1
					// in arrayColumnName.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					// 선택한 조회항목에 대한 수량,중량,금액,단량,단가 처리 여부에 따른 처리...
					boolean check = retrieveSettingAdapter.getItemState(pos);
					// A column counts as numeric if its name contains any of the five listed unit
					// words; in arrayColumnName that matches indexes 4 to 9.
					String column = arrayColumnName[pos-1];
					boolean isNumber = false;
					if( (column.indexOf("수량") != -1) || (column.indexOf("중량") != -1)
							|| (column.indexOf("금액") != -1) || (column.indexOf("단량") != -1)
							|| (column.indexOf("단가") != -1) ) {
						isNumber = true;
					}
					
					// With nothing selected yet, a numeric column cannot be the first choice. A
					// new selection is also refused once 10 items are chosen, but an already
					// checked row can still be toggled off.
					if (selectItem == 0 && isNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else {
						if (selectItem >= 10 && check == false) {
							myToast.setText("조회항목은 " + "10" + "개를 초과할 수 없습니다.");
							myToast.show();
						} else {
							retrieveSettingAdapter.setSelectItem(pos);
						}
					}
					}
				} else if (bMain) {
					// The row is saved so that back from the detail view returns to it.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) {
					// Row 0 of the detail view returns to the report list. Other rows reset the
					// text styling and reload the same record's details.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						// AdapterView의 각 항목의 TextView 배경색 및 글씨체 기본색으로 바꾸기...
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
	}
    
    /**
	 * Grid View On Touch Event...
	 **/
    private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		public boolean onDown(MotionEvent e) {
			// Each new touch starts as a non-scroll until onScroll says otherwise.
			bIsScroll = false;
			return false;
		}
		
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			bIsScroll = true;
			
			// e1 is the down event of the gesture, so this saves where the drag began for the
			// ACTION_UP comparison.
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();

			return false;
		}
    	
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != ListView.INVALID_POSITION) {
				String scheduleDay = mCalendarAdapter.getItem(pos);
				// Each calendar cell string is a one-character category code followed by the day
				// number; only codes 3, 4, 5 and 7 can be picked, and taps on other cells are
				// ignored.
				String gubun = scheduleDay.substring(0, 1);
				String no = scheduleDay.substring(1);
				if (gubun.equals("3") || gubun.equals("4") || gubun.equals("5") || gubun.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					// One-digit days get a leading zero so every date has the same digit count.
					// For example, prefix "YYYYMM" with day "7" gives "YYYYMM07", which makes the
					// integer comparisons below follow calendar order.
					if (no.length() == 1) {
						date = date + "0" + no;
					} else {
						date = date + no;
					}
					
					// Both stored bounds are parsed as well because either one may be compared
					// against the picked day.
					int clickDate = Integer.valueOf(date);    					
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					
					// A start date later than the end date, or an end date earlier than the start
					// date, is rejected with a toast and the calendar stays open; equal dates are
					// allowed.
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
					
					// Returns to the query form, which rebuilds its rows and shows the newly
					// chosen date.
					viewRetrieve();
				}
			}
			return false;
		}
    }
    
}
