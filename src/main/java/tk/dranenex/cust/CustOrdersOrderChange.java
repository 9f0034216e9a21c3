/*
 * Runs a screen where the user sets query conditions for order-change records (customer, start and
 * end date, and which columns to show), fetches matching rows from a server, and shows them as a
 * summed list with a per-row detail view. One of the b-prefixed mode flags is true at a time, and
 * it decides which panel is visible, which adapter the shared ListView holds, and what taps,
 * pinches and the back key do. A fetch runs in stages: a first thread sends the request under a
 * cancelable progress dialog, then handler message 2 starts adapterThread to parse the response,
 * message 3 starts workThread to load an adapter, and message 4 attaches that adapter on the UI
 * thread. The volatile bThreadCancel flag links the progress dialog's cancel button to the worker
 * threads. While it is set, new customer or data fetches are refused.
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

/**
 * Keeps all query state in fields shared by the UI callbacks, the handler and the inner worker
 * threads.
 */
public class CustOrdersOrderChange extends Activity {
	
	/**
	 * Customer rows from the server: column 0 is the code and column 1 the name. Null means not
	 * loaded, and searchCust uses this to choose between fetching and reusing the list.
	 */
	private String[][] array2Cust = null;
	/**
	 * Rows of the main query; reset to null when a fetch fails, is cancelled or reports an error.
	 */
	private String[][] array2Retrieve = null;
	
	/**
	 * Shown in row 0 of the condition list and paired with an empty retrieveCustCode when the all
	 * entry is picked.
	 */
	private String retrieveCustName = "전체거래처";
	/**
	 * Sent as the cust parameter; left empty when the all entry is chosen in the customer list.
	 */
	private String retrieveCustCode = "";
	/**
	 * Built from the calendar's year-month plus a two-digit day, so start and end strings have the
	 * same width and compare correctly as integers.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	/**
	 * Endpoint names read from string resources in onCreate and passed to sendRequest and
	 * getDataAsArray.
	 */
	private String retrieveCustSite = "";
	private String retrieveSite = "";
	
	/**
	 * Twenty-four column labels indexed 0 to 23; settings rows and detail rows map onto these
	 * indexes. For example, indexes 4, 18 and 23 in arraySumColumn are the three labels in
	 * arrayDetailColumnName.
	 */
	private String[] arrayColumnName = { "원시거래처", "원시작목반", "원시수요자", "원시단가", "원시금액", "원시수주번호", "원시수주순번", "원시판매번호", "원시판매순번", "품명", "겹", "규격", "수량", "중량", "목적거래처", "목적작목반", "목적수요자", "목적단가", "목적금액", "목적수주번호", "목적수주순번", "목적판매번호", "목적판매순번", "금액차이" };
	/**
	 * Labels for detail rows whose view type is neither 0 nor 1; they are in the same order as the
	 * summed columns 4, 18 and 23.
	 */
	private String[] arrayDetailColumnName = { "원시금액", "목적금액", "금액차이" };
	/**
	 * Column indexes and ordering taken from the settings adapter by setRetrieveColumn before each
	 * query and when leaving the settings screen.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	
	/**
	 * Mode flags: each view-switching method sets one of them true and the rest false, and
	 * gestures, text sizing and the back key branch on them.
	 */
	private boolean bCust = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	/**
	 * Marks that the settings screen was opened from the result list. retrieveSetting leaves it
	 * alone, so the back key can return to the list instead of the condition screen.
	 */
	private boolean bChange = false;
	
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	/**
	 * Text-size limits for pinch zoom, parsed from string resources in onCreate.
	 */
	private Float MIN_TEXTSIZE = (float) 0.0, MAX_TEXTSIZE = (float) 0.0;
	
	/**
	 * Pinch state: mode becomes ZOOM when a second finger goes down, and oldDist holds the finger
	 * spacing at the last applied size step.
	 */
	private int mode = NONE;
	private float oldDist = 1f;
	/**
	 * pointFE1 is the scroll start taken in onScroll and pointFE2 the finger-up point; together
	 * they give the calendar swipe distance.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
    /**
     * Reset in onDown and set in onScroll, so on finger-up it tells a swipe from a tap.
     */
    private boolean bIsScroll = false;
    
    /**
     * Volatile because the cancel button sets it on the UI thread while worker threads read and
     * reset it.
     */
    private volatile boolean bThreadCancel = false;
    
    /**
     * Toggled by the second change button and passed to setViewData when the result list is
     * rebuilt.
     */
    private boolean bViewSum = true;
    private int[] arraySumColumn = null;
    /**
     * Last tapped result row, restored when coming back from the detail view; reset to 0 when new
     * data arrives.
     */
    private int listviewPosition = 0;
    
    private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
    private static final int DIALOG_TRANSPARENT = 2;
	
    private static final int NONE = 0;
    private static final int ZOOM = 1;
 	
    private LinearLayout linearLayout1, linearLayout2, linearLayout3;
    private ListView listviewList;
    private GridView gridviewGrid;
    private GestureDetector listviewGestureDetector, gridviewGestureDetector;
    private CustomFastScrollView customFastScrollView;
    private TextView textviewDate;
    private Button buttonPreviousYear, buttonPrevious, buttonNext, buttonNextYear, buttonRetrieve, buttonSetting, buttonExit, buttonChnage1, buttonChnage2;
    private InputMethodManager imm;
    private SearchAdapter searchAdapter;
    private MyToast myToast;
    private CalendarAdapter mCalendarAdapter;
    private RetrieveAdapter retrieveAdapter;
    private RetrieveSettingAdapter retrieveSettingAdapter;
    private AdapterDynamicLayout adapterDynamicLayout;
    private CustThread custThread;
    private RetrieveThread retrieveThread;
    private AdapterDetailView adapterDetailView;
	
	/** Listener */
    private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		
		// Handles finger-up after a scroll on the calendar. A horizontal move of over 50 px
		// changes the month. For example, start x 300 and end x 200 gives a distance of 100, and
		// since 300 > 200 it moves to the next month.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			if(event.getAction() == MotionEvent.ACTION_UP) {
				
				if(bIsScroll) {
					
		            pointFE2.x = event.getX();
		            pointFE2.y = event.getY();
		        
		            float xDistance = Math.abs(pointFE1.x - pointFE2.x);
		            @SuppressWarnings("unused")
					float yDistance = Math.abs(pointFE1.y - pointFE2.y);
		        
		            if(xDistance > 50) {
		            	
		            	if(pointFE1.x > pointFE2.x) {
		            		
		            		mCalendarAdapter.setNextMonth();
		            		textviewDate.setText(mCalendarAdapter.getDate());
		            	}
		            	else if(pointFE1.x < pointFE2.x) {
		            		
		            		mCalendarAdapter.setPreviousMonth();
		            		textviewDate.setText(mCalendarAdapter.getDate());
		            	}
		            }
				}
				else {
					
					// Every event, swipe or not, still reaches the gesture detector so that
					// onDown, onScroll and taps keep working.
					return gridviewGestureDetector.onTouchEvent(event);
				}
			}
			
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
    
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			// Masking the action lets the second finger's pointer-down and pointer-up events match
			// the switch cases.
			switch(event.getAction() & MotionEvent.ACTION_MASK) {
			
				case MotionEvent.ACTION_DOWN:
					
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					break;
				// A second finger starts a pinch by recording the spacing that later moves are
				// measured against.
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					mode = ZOOM;
					break;
				case MotionEvent.ACTION_MOVE:
					
					if(mode == ZOOM) {
						float newDist = spacing(event);
						
						// Text size changes only once the spacing has moved more than 10 px from
						// oldDist, which is then reset. For example, oldDist 100 and newDist 115
						// enlarge the text once and set oldDist to 115.
						if(Math.abs(newDist - oldDist) > 10) {
							if(newDist > oldDist) {
								
								bigText();
								oldDist = newDist;
							}
							else if(newDist < oldDist) {
								
								smallText();
								oldDist = newDist;
							}
						}
					}
					
					break;
			}
			
			// Every touch also goes to the list gesture detector, which handles taps and flings.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(v.getId() == R.id.cust_orders_orderchange_button_previous_year) {
				
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId() == R.id.cust_orders_orderchange_button_previous) {
				
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId() == R.id.cust_orders_orderchange_button_next) {
				
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId() == R.id.cust_orders_orderchange_button_next_year) {
				
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId() == R.id.cust_orders_orderchange_button_retrieve) {
				
				retrieve();
			}
			else if(v.getId() == R.id.cust_orders_orderchange_button_setting) {
				
				retrieveSetting();
			}
			else if(v.getId() == R.id.cust_orders_orderchange_button_exit) {
				
				finish();
			}
			else if(v.getId() == R.id.cust_orders_orderchange_button_change_1) {
				
				// Opening settings from the result list. bChange must be set before
				// retrieveSetting, which does not clear it.
				bChange = true;
				retrieveSetting();
			}
			else if(v.getId() == R.id.cust_orders_orderchange_button_change_2) {
				
				// An empty adapter blanks the list while the summed or plain view is rebuilt in
				// the background.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(CustOrdersOrderChange.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				
				bViewSum = bViewSum ? false : true;
				// With bDetail false this rebuilds the list through workThread, so the new
				// bViewSum value is applied.
				viewMainList(listviewPosition);
			}
		}
	};
	
	/**
	 * Created with the activity, so messages handled here run on the UI thread. Codes: 0 alert, 1
	 * toast, 2 parse stage, 3 adapter-load stage, 4 show result.
	 */
	private Handler threadHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			
			if(msg.what == 0) {
				
				// obj is the StringBuffer built by sendErrorDialog, and the text is stored because
				// onPrepareDialog reads it when the dialog is shown.
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}
			else if(msg.what == 1) {
				
				myToast.setText(msg.obj.toString());
				myToast.show();
			}
			else if(msg.what == 2) {
				
				// The transparent dialog covers the parse stage and is dismissed by message 4 or
				// by adapterThread on an error.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			}
			else if(msg.what == 3) {
				
				workThread thread = new workThread();
				thread.start();
			}
			else if(msg.what == 4) {
				
				// Customer mode: hides the calendar and button bars and shows the search list with
				// a large fast-scroll overlay.
				if(bCust) {
					
					customFastScrollView.setVisibility(ListView.VISIBLE);
					linearLayout1.setVisibility(LinearLayout.GONE);
					gridviewGrid.setVisibility(GridView.GONE);
					linearLayout2.setVisibility(LinearLayout.GONE);
					linearLayout3.setVisibility(LinearLayout.GONE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
					listviewList.setAdapter(searchAdapter);
				}
				else if(bMain) {
					
					customFastScrollView.setVisibility(ListView.VISIBLE);
					linearLayout1.setVisibility(LinearLayout.GONE);
					gridviewGrid.setVisibility(GridView.GONE);
					linearLayout2.setVisibility(LinearLayout.GONE);
					linearLayout3.setVisibility(LinearLayout.VISIBLE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				
				// Closes the transparent dialog opened by message 2, searchCust or viewMainList,
				// once the adapter is attached.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cust_orders_orderchange);
	
        // findViews must run first, because setListener attaches listeners to the views it finds.
        findViews();
        setListener();
    
        /** Get MIN_TEXTSIZE and MAX_TEXTSIZE Float Value */
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
    
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    
        myToast = new MyToast(this);
    
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
    
        searchAdapter = new SearchAdapter(this, listviewList);
        mCalendarAdapter = new CalendarAdapter(this);
        gridviewGrid.setAdapter(mCalendarAdapter);
        retrieveAdapter = new RetrieveAdapter(this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        
        // Indexes into arrayColumnName of the columns AdapterDynamicLayout sums.
        arraySumColumn = new int[]{ 4, 18, 23 };
        adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
        String text = "원시수준 기준" + "\n" + "단위 : 개, KG, 원";
        adapterDetailView = new AdapterDetailView(this, text);
        
        // Both bounds start at the calendar's chosen date, so the first query range is a single
        // day.
        retrieveStartDate = mCalendarAdapter.getChooseDate();
        retrieveEndDate = mCalendarAdapter.getChooseDate();
        retrieveCustSite = getResources().getString(R.string.cust_cust);
        retrieveSite = getResources().getString(R.string.cust_orders_order_change);
        
        // The screen opens on the condition list with bRetrieve true.
        viewRetrieve();
	}
     
	private void findViews() {
		
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.cust_orders_orderchange_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.cust_orders_orderchange_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.cust_orders_orderchange_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.cust_orders_orderchange_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.cust_orders_orderchange_button_previous);
		textviewDate = (TextView) findViewById(R.id.cust_orders_orderchange_textview_date);
		buttonNext = (Button) findViewById(R.id.cust_orders_orderchange_button_next);
		buttonNextYear = (Button) findViewById(R.id.cust_orders_orderchange_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.cust_orders_orderchange_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.cust_orders_orderchange_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.cust_orders_orderchange_button_retrieve);
		buttonSetting = (Button) findViewById(R.id.cust_orders_orderchange_button_setting);
		buttonExit = (Button) findViewById(R.id.cust_orders_orderchange_button_exit);
		linearLayout3 = (LinearLayout)findViewById(R.id.cust_orders_orderchange_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.cust_orders_orderchange_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.cust_orders_orderchange_button_change_2);
	}
	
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
     * Distance between the first two pointers, e.g. (0,0) and (30,40) give 50. It is called only
     * in the pinch path, after a second finger is down.
     */
    private float spacing(MotionEvent event) {
    	
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        
        return FloatMath.sqrt(x * x + y * y);
    }
    
    /**
     * Enlarges text only for the adapter of the current mode and only while it is below
     * MAX_TEXTSIZE. In condition, settings or calendar mode nothing changes, and nothing changes
     * on an empty list.
     */
    private void bigText() {
    	
    	int count = listviewList.getCount();
    	
    	if(count != 0) {
    		
    		if(bCust) {
    			
    			float textSize = searchAdapter.getTextSize();
    			
    			if(textSize < MAX_TEXTSIZE) searchAdapter.increaseTextSize();
    		}
    		else if(bMain) {
    			
    			float textSize = adapterDynamicLayout.getTextSize();
    			
    			if(textSize < MAX_TEXTSIZE) adapterDynamicLayout.increaseTextSize();
    		}
    		else if(bDetail) {
    			
    			float textSize = adapterDetailView.getTextSize();
    			
    			if(textSize < MAX_TEXTSIZE) adapterDetailView.increaseTextSize();
    		}
    	}
    }
    
    /**
     * Mirror of bigText: shrinks text only while it is above MIN_TEXTSIZE.
     */
    private void smallText() {
    	
    	int count = listviewList.getCount();
    	
    	if(count != 0) {
    		
    		if(bCust) {
    			
    			float textSize = searchAdapter.getTextSize();
    			
    			if(textSize > MIN_TEXTSIZE) searchAdapter.decreasTextSize();
    		}
    		else if(bMain) {
    			
    			float textSize = adapterDynamicLayout.getTextSize();
    			
    			if(textSize > MIN_TEXTSIZE) adapterDynamicLayout.decreasTextSize();
    		}
    		else if(bDetail) {
    			
    			float textSize = adapterDetailView.getTextSize();
    			
    			if(textSize > MIN_TEXTSIZE) adapterDetailView.decreasTextSize();
    		}
    	}
    }
    
	/**
	 * Managed dialogs are built once per id; onPrepareDialog then refreshes the message text each
	 * time one is shown.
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
	
	/**
	 * Not cancelable, so only the confirm button closes it.
	 */
	private Dialog createAlertDialog() {
		
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(CustOrdersOrderChange.this);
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
	
	private Dialog createProgressDialog() {
		
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(CustOrdersOrderChange.this);
		builder.setMessage(dialogProgressMessage);
	
		// Cancel does not stop the request. It sets bThreadCancel, which the running thread checks
		// once sendRequest returns, then clears, putting the flags back to condition mode.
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
     * Non-cancelable spinner with a loading label, shown while adapterThread and workThread run.
     * onPrepareDialog has no case for it because its text never changes.
     */
    private Dialog createTransparent() {
 	   
 	   Dialog dialog = new Dialog(CustOrdersOrderChange.this, R.style.MyTransparentDialog);
 	   dialog.setCancelable(false);
 	   LinearLayout layout = new LinearLayout(CustOrdersOrderChange.this);
 	   layout.setGravity(Gravity.CENTER);
 	   layout.setOrientation(LinearLayout.VERTICAL);
 	   layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
 	   
 	   ProgressBar progressBar = new ProgressBar(CustOrdersOrderChange.this);
 	   progressBar.setIndeterminate(true);
 	   progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
 	   progressBar.setMax(10000);
 	   progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
 	   layout.addView(progressBar);
 	   
 	   TextView textView = new TextView(CustOrdersOrderChange.this);
 	   textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
 	   textView.setTextColor(Color.RED);
 	   textView.setTextSize(20);
 	   textView.setText("로딩중...");
 	   layout.addView(textView);
 	   
 	   dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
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
	
	private void prepareAlertDialog(Dialog d) {
		
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}
	
	private void prepareProgressDialog(Dialog d) {
		
        MyProgressDialog ad = (MyProgressDialog) d;
        ad.setMessage(dialogProgressMessage);
	}
	
	/**
	 * Posts to the handler instead of showing the dialog directly, so worker threads can call it.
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
	 * Shows the condition panel (linearLayout2) and rebuilds its three rows from the current
	 * values, so a new customer or date shows at once.
	 */
	private void viewRetrieve() {
		
		customFastScrollView.setVisibility(ListView.VISIBLE);
		linearLayout1.setVisibility(LinearLayout.GONE);
		gridviewGrid.setVisibility(GridView.GONE);
		linearLayout2.setVisibility(LinearLayout.VISIBLE);
		linearLayout3.setVisibility(LinearLayout.GONE);
		
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle, arItem);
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
	
	/**
	 * Row order here must match the cases in setRetrieve: 0 customer, 1 start date, 2 end date.
	 */
	private void setArrayListRetrieve() {
		
		arTitle.clear();
		arItem.clear();
		
		arTitle.add("거래처");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		
		arItem.add(retrieveCustName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}
	
	private void setRetrieve(int position) {
		
		switch(position) {
		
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
	 * Refused while a cancelled fetch is still finishing. Otherwise the customer list is fetched
	 * once, and later calls skip the network and go straight to workThread through message 3.
	 */
	private void searchCust() {

		if(bThreadCancel) {
	    	
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		}
		else {
			
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bCust = true;
			bStartDate = false;
			bEndDate = false;
    	
			if(array2Cust == null) {
	    		
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				custThread = new CustThread(threadHandler);
				custThread.start();
			}
			else {
	    		
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * Opens the calendar on the current start date, and bStartDate tells the calendar tap which
	 * bound to set.
	 */
	private void startDateClick() {
		
		customFastScrollView.setVisibility(ListView.GONE);
		linearLayout1.setVisibility(LinearLayout.VISIBLE);
		gridviewGrid.setVisibility(GridView.VISIBLE);
		linearLayout2.setVisibility(LinearLayout.GONE);
		linearLayout3.setVisibility(LinearLayout.GONE);
		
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
	 * Same as startDateClick but for the end bound, checked against the start date on tap.
	 */
	private void endDateClick() {
		
		customFastScrollView.setVisibility(ListView.GONE);
		linearLayout1.setVisibility(LinearLayout.VISIBLE);
		gridviewGrid.setVisibility(GridView.VISIBLE);
		linearLayout2.setVisibility(LinearLayout.GONE);
		linearLayout3.setVisibility(LinearLayout.GONE);
		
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
	 * Shows the column-choice list; bChange is left untouched so the caller's value survives.
	 */
	private void retrieveSetting() {
		
		customFastScrollView.setVisibility(ListView.VISIBLE);
		linearLayout1.setVisibility(LinearLayout.GONE);
		gridviewGrid.setVisibility(GridView.GONE);
		linearLayout2.setVisibility(LinearLayout.GONE);
		linearLayout3.setVisibility(LinearLayout.GONE);
		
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
	 * Reads the column choice first and needs at least one column. The query then runs in
	 * RetrieveThread behind the progress dialog.
	 */
	private void retrieve() {
		
		setRetrieveColumn();
		boolean select = isSelect();
		
		if(!select) {
			
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		}
		else {
			
			if(bThreadCancel) {
		    	
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			}
			else {
				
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
	
	private void setRetrieveColumn() {
		
		retrieveColumn = null;
		retrieveColumn = retrieveSettingAdapter.getOrderArray();
		retrieveOrder = null;
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}
	
	private boolean isSelect() {
		
		return (retrieveSettingAdapter.getSelectItem() >= 1) ? true : false;
	}
	
	/**
	 * When coming back from detail, the adapter already holds the data, so it is reattached at the
	 * remembered row. Otherwise the list is rebuilt by workThread under the transparent dialog.
	 */
	private void viewMainList(int selectPosition) {
		
		if(bDetail) {
			
			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition);
			customFastScrollView.setVisibility(ListView.VISIBLE);
			linearLayout1.setVisibility(LinearLayout.GONE);
			gridviewGrid.setVisibility(GridView.GONE);
			linearLayout2.setVisibility(LinearLayout.GONE);
			linearLayout3.setVisibility(LinearLayout.VISIBLE);
			
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bCust = false;
			bStartDate = false;
			bEndDate = false;
		}
		else {
			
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
	 * Rows of view type 0 or 1 show all 24 labels; other row types show only the three sum labels.
	 */
	private void viewDetailList(int position) {
		
		customFastScrollView.setVisibility(ListView.VISIBLE);
		linearLayout1.setVisibility(LinearLayout.GONE);
		gridviewGrid.setVisibility(GridView.GONE);
		linearLayout2.setVisibility(LinearLayout.GONE);
		linearLayout3.setVisibility(LinearLayout.GONE);
		
		String[] array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);
		
		if(type == 0 || type == 1) adapterDetailView.setItem(arrayColumnName, array);
		else adapterDetailView.setItem(arrayDetailColumnName, array);
		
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
	 * The back key moves one level up: condition screen exits, settings returns to the list or
	 * conditions once at least one column is chosen, detail returns to the list, and other modes
	 * go to conditions.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
		if(keyCode == KeyEvent.KEYCODE_BACK) {
         
			if(bRetrieve) {
	         	
				finish();
			}
			else if(bRetrieveSetting || bChange) {
    			
				setRetrieveColumn();
	    		boolean select = isSelect();
	    		
	    		if(!select) {
	    			
	    			myToast.setText("하나 이상의 조회항목을 선택하세요.");
	    			myToast.show();
	    		}
	    		else {
	    			
	    			// bChange means settings were opened from the result list, so the list is
	    			// rebuilt with the new columns.
	    			if(bChange) viewMainList(listviewPosition);
	    			else viewRetrieve();
	    		}
			}
			else if(bDetail) {
				
				viewMainList(listviewPosition);
			}
			else {
				
				viewRetrieve();
			}
         }
         
         return false;
     }
	
	/** Inner Class */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			
			// A fling over a non-empty customer list hides the soft keyboard.
			if(searchAdapter.getItem().size() > 0) imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			return false;
		}
		
		@Override
        public boolean onSingleTapUp(MotionEvent event) {
        	
			int pos = listviewList.pointToPosition((int) event.getX(), (int) event.getY());
        	
			if(pos != ListView.INVALID_POSITION) {
				
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				
				if(bCust) {
					
					// Only view type 2 rows are customer entries. Their first character is dropped
					// and the rest is matched against name column 1, and the first match sets code
					// and name. If nothing matches, the previous choice stays.
					if(searchAdapter.getItemViewType(pos) == 2) {
						
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						
						if(!str.equals("전체")) {
							
							for(int i = 0; i < array2Cust.length; i++) {
								
								if(str.equals(array2Cust[i][1])) {
									
									retrieveCustCode = array2Cust[i][0];
									retrieveCustName = array2Cust[i][1];
									break;
								}
							}
						}
						else {
							
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
						}
						
						viewRetrieve();
					}
				}
				else {
					
					if(bRetrieve) {
						
						setRetrieve(pos);
					}
					else if(bRetrieveSetting) {
						// Rows of view type 2 in the settings list are not selectable. pos - 1
						// maps the tapped row to a column index, assuming one row ahead of the
						// columns.
						if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
						
						int selectItem = retrieveSettingAdapter.getSelectItem();
						boolean check = retrieveSettingAdapter.getItemState(pos);
						String columnName = arrayColumnName[pos - 1];
						
						boolean isNumber = false;
						
						// A column counts as numeric if its label contains any of these
						// substrings; for example, index 4's label contains the amount substring.
						if(columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 || columnName.indexOf("금액") != -1) {
							
							isNumber = true;
						}
						
						if(columnName.indexOf("단량") != -1 || columnName.indexOf("단가") != -1) {
							
							isNumber = true;
						}
						
						// The first chosen column must not be numeric; the check applies only
						// while nothing is selected yet.
						if(selectItem == 0 && isNumber) {
							
							myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
							myToast.show();
						}
						else {
							
							// At most ten columns. An already checked column passes even at ten,
							// so setSelectItem can still act on it: with ten selected, tapping an
							// unchecked row shows the toast and tapping a checked row passes.
							if(selectItem < 10 || check) {
								
								retrieveSettingAdapter.setSelectItem(pos);
							}
							else {
								
								myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
								myToast.show();
							}
						}
						}
					}
					else if(bMain) {
						
						// Remembered so back or row 0 in detail returns to this row.
						listviewPosition = pos;
						viewDetailList(pos);
					}
					else if(bDetail) {
						
						// In detail, row 0 leads back to the list; any other row calls setViewText
						// and reloads the same record.
						if(pos == 0) viewMainList(listviewPosition);
						else {
							
							adapterDetailView.setViewText();
							
							String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
							int type = adapterDynamicLayout.getItemViewType(listviewPosition);
							
							if(type == 0 || type == 1) adapterDetailView.setItem(arrayColumnName, array);
							else adapterDetailView.setItem(arrayDetailColumnName, array);
						}
					}
				}
			}
			
			return false;
        }
	}
	
	/**
	 * Tracks scrolls for the month swipe in gridviewOnTouchListener and handles day taps.
	 */
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onDown(MotionEvent event) {
			
			bIsScroll = false;
			
			return false;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			
			// Records where the scroll began; the finger-up handler measures the swipe from this
			// point.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			
			return false;
		}
		
		@Override
        public boolean onSingleTapUp(MotionEvent e) {
        	
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
        	
			if(pos != GridView.INVALID_POSITION) {
				
				// Each calendar item is a one-character type code followed by the day number. Only
				// types 3, 4, 5 and 7 are selectable; other taps are ignored.
				String item = mCalendarAdapter.getItem(pos);
				String type = item.substring(0, 1);
				String date = item.substring(1);
				
				if(type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					
					String newDate = mCalendarAdapter.getYearMonth();
					
					// Pads the day to two digits, so day 7 gives year-month plus 07 and every date
					// string has the same width.
					if(date.length() == 1) {
						
						newDate = newDate + "0" + date;
					}
					else {
						
						newDate = newDate + date;
					}
					
					int clickDate = Integer.valueOf(newDate);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					
					// The start may equal the end but not pass it. For example, with end day 15,
					// tapping day 20 as a start shows the toast and keeps the old value.
					if(bStartDate) {
						
						if(clickDate > endDate) {
							
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						}
						else {
							
							retrieveStartDate = newDate;
						}
					}
					else if(bEndDate) {
						
						if(clickDate < startDate) {
							
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						}
						else {
							
							retrieveEndDate = newDate;
						}
					}
					
					// Returns to the condition list so the new date shows.
					viewRetrieve();
				}
			}
			
			return false;
        }
	}
	
	/** Data Retrieve Thread */
	private class CustThread extends Thread {
		
		private Handler mHandler;
		
		public CustThread(Handler handler) {
			
			mHandler = handler;
		}
		
		public void run() {
			
			try {
				
				// Cleared first so a failed or cancelled fetch never leaves a stale list for
				// searchCust to reuse.
				array2Cust = null;
					
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getCUSTCD()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				// A cancel during the request ends here: the flag is cleared and the mode returns
				// to condition mode without showing anything.
				if(bThreadCancel) {
			    	
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}
				else {
					
					threadHandler.sendEmptyMessage(2);
				}
			}
			catch(Exception e) {
				
				// An error while cancelling is ignored; otherwise it is shown as an alert with the
				// exception text.
				if(!bThreadCancel) {

					dismissDialog(DIALOG_PROGRESS);
					
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					
					sendErrorDialog("CustOrdersOrderChange (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				}
				else {
					
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}
			}
		}
	}
	
	/**
	 * First stage of the main query: sends customer code, both date bounds and the stored code,
	 * then continues through message 2 like CustThread.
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
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				if(bThreadCancel) {
			    	
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
				else {
					
					threadHandler.sendEmptyMessage(2);
				}
			}
			catch(Exception e) {
				
				if(!bThreadCancel) {
					
					dismissDialog(DIALOG_PROGRESS);
					
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
						
					sendErrorDialog("CustOrdersOrderChange (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				}
				else {
					
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}
	
	/**
	 * Second stage, run after message 2 with the transparent dialog up. It parses the response
	 * into rows split by the "@!" and "#@!" separators.
	 */
	private class adapterThread extends Thread {
		
		public void run() {
			
			if(bCust) {
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getCUSTCD()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!", "#@!");
				
				// A first cell of "error" marks a failed response, with the message in cell
				// [0][1]. The data is then dropped and the mode returns to condition mode.
				if(array2Cust[0][0].equals("error")) {
					
					dismissDialog(DIALOG_TRANSPARENT);
				
					sendErrorDialog(array2Cust[0][1]);
					
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
				}
				else {
					
					threadHandler.sendEmptyMessage(3);
				}
			}
			else if(bMain) {
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				
				if(array2Retrieve[0][0].equals("error")) {
					
					dismissDialog(DIALOG_TRANSPARENT);
				
					sendErrorDialog(array2Retrieve[0][1]);
					
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				}
				else {
					
					// New results start at the top instead of the row remembered from earlier
					// data.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * Loads the fetched array into the adapter for the current mode. Message 4 then attaches it on
	 * the UI thread, because the ListView must not be touched from this thread.
	 */
	private class workThread extends Thread {
		
		public void run() {
			
			if(bCust) {
				
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			}
			else if(bMain) {
				
				adapterDynamicLayout.setData(array2Retrieve);
				// Result setup uses the saved column indexes and ordering, applies the sum toggle,
				// and builds sections from the first ordering entry.
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			
			threadHandler.sendEmptyMessage(4);
		}
	}
}
