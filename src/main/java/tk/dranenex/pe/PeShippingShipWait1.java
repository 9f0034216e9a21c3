/*
 * Runs one screen that gathers query conditions (an employee plus a start and end date), fetches
 * rows over the network on background threads, and shows them as a result list with column sums
 * and a per-row detail view. The boolean flags b... record which view is live: each show method
 * sets one true and clears the rest, and the touch, key and click handlers branch on them. A query
 * runs RetrieveThread, then handler message 2, adapterThread, message 3, workThread and message 4.
 * Message 4 swaps the list adapter on the main thread and closes the loading dialog. The employee
 * list uses the same chain and keeps its rows in array2Sawon. Pinching the list resizes text, and
 * swiping or tapping the calendar grid changes month or picks a date.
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
import android.view.GestureDetector.SimpleOnGestureListener;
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

public class PeShippingShipWait1 extends Activity
{
	/**
	 * Dialog ids for showDialog and dismissDialog. DIALOG_ALERT is 0, so sendErrorDialog also uses
	 * it as the message code that the handler's alert branch expects.
	 */
	private static final int DIALOG_ALERT        = 0;
	private static final int DIALOG_PROGRESS     = 1;
	private static final int DIALOG_TRANSPARENT  = 2;
	
	/**
	 * Wraps listviewList and is visible on every screen except the calendar, which startDateClick
	 * and endDateClick show instead.
	 */
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	
	/**
	 * linearLayout1 with gridviewGrid forms the calendar. linearLayout2 holds the retrieve and
	 * exit buttons of the condition screen, and linearLayout3 holds the two change buttons shown
	 * with the result list.
	 */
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
    
    private RetrieveAdapter retrieveAdapter;                   //  어댑터
    private SearchAdapter searchAdapter;                       //  어댑터 
    private CalendarAdapter mCalendarAdapter;                  //  어댑터 
    private RetrieveSettingAdapter retrieveSettingAdapter;     //  어댑터
    private AdapterDynamicLayout adapterDynamicLayout;         //  어댑터
    private AdapterDetailView adapterDetailView;               //  어댑터
    private SawonThread sawonThread;                           //  스레드
    private RetrieveThread retrieveThread;                     //  스레드
    private InputMethodManager imm;
    private MyToast myToast;
    
    /**
     * Rows of the employee request: column 0 is the code sent as "sawon" and column 1 is the name
     * matched on tap. While non-null it serves as a cache, so searchSawon skips the network. On
     * failure cell [0][0] is "error" and [0][1] holds the message.
     */
    private String[][] array2Sawon = null;             //    사원 특수문자 형태로 변환
    /**
     * Filled by adapterThread and handed to adapterDynamicLayout by workThread; uses the same
     * "error" convention in its first row.
     */
    private String[][] array2Retrieve = null;          //    조회결과 특수문자 형태로 변환
    /**
     * An empty code together with this default name means no single employee is chosen; the
     * employee tap handler sets both fields as a pair.
     */
    private String retrieveSawonName = "전체사원";      //  검색-사원명
    private String retrieveSawonCode = "";             //  검색-사원ID
    /**
     * Dates are kept as digit strings produced by mCalendarAdapter and are compared as integers
     * when a calendar day is tapped.
     */
    private String retrieveStartDate = "";             //  검색-시작일
    private String retrieveEndDate = "";               //  검색-종료일
    /**
     * Request targets, both read from string resources in onCreate.
     */
    private String retrieveSawonSite = "";             //  사원ID 검색 사원명조회 
    private String retrieveSite = "";                   //  시작일~종료일 리스트 
    /**
     * Ten labels whose index matches the data column index. In the settings list, row pos maps to
     * label pos-1.
     */
    private String[] arrayColumnName = {"사원","거래처",
		 		 		 		 	    "미출고수량","미출고중량",
		 		 		 		 	    "출고대기수량","출고대기중량",
				 	 	 	 	 	    "미생산수량","미생산중량",
		 	     		 	 	 	    "지시수량","미지시수량"};
    
    /**
     * The last eight labels of arrayColumnName, used by viewDetailList for rows whose view type is
     * neither 0 nor 1.
     */
    private String[] arrayDetailColumnName = {"미출고수량","미출고중량",
    					  	  	  	  	  	  "출고대기수량","출고대기중량",
	                                          "미생산수량","미생산중량",
	                                          "지시수량","미지시수량"};    
    
    /**
     * Filled with 0..9 by setRetrieveColumn before each query or settings exit, then passed to
     * adapterDynamicLayout by workThread.
     */
    private int[] retrieveColumn = null;      // 쿼리에 원하는 열번호를 가져올때 사용함.  0부터 시작
    private String[] retrieveOrder = null;
    
    /**
     * View-state flags. The show methods set exactly one of bSawon through bDetail, and touch, key
     * and pinch handling dispatches on whichever is true.
     */
    private boolean bSawon = false;            //  어플상태 사원검색 
    private boolean bRetrieve = false;         //  어플상태 조회조건 
    private boolean bStartDate = false;        //  어플상태 시작일 
    private boolean bEndDate = false;          //  어플상태 종료일 
    private boolean bRetrieveSetting = false;  //  어플상태 조회항목설정 
    private boolean bMain = false;             //  어플상태 리스트
    private boolean bDetail = false;           //  어플상태 상세조회
    /**
     * Set by change button 1 and left alone by retrieveSetting, so the back key returns from
     * settings to the result list instead of the condition screen.
     */
    private boolean bChange = false;           //  리스트 > 조회항목설정
    
    /**
     * Parallel title and value lists for the condition screen; index 0, 1 and 2 match the cases in
     * setRetrieve.
     */
    private ArrayList<String> arTitle = new ArrayList<String>();
    private ArrayList<String> arItem = new ArrayList<String>();
    
    /**
     * Read by onPrepareDialog each time the matching dialog is shown, so they must be set before
     * showDialog.
     */
    private String dialogAlertMessage = "";
    private String dialogProgressMessage = "";
    
    private RetrieveClass retrieveClass = new RetrieveClass();
    private DbHelper mHelper = new DbHelper(this);
    
    /**
     * Pinch limits, parsed from string resources in onCreate; Float.valueOf throws
     * NumberFormatException if a resource is not numeric.
     */
    private Float MIN_TEXTSIZE = 0.0f;                    // 텍스트 최소크기 
    private Float MAX_TEXTSIZE = 0.0f;                    // 텍스트 최대크기
    
    //////////////////////// 멀티터치 사용하기 위해서 ////////////////////////////////
    private static final int NONE = 0;                         // 멀티터치 줌상태 off
    private static final int ZOOM = 1;                         // 멀티터치 줌상태 on
    /**
     * ZOOM from a second finger going down until any finger lifts; only then do move events resize
     * text.
     */
    private int mode = NONE;                                   // 멀티터치 줌상태
    /**
     * Finger distance at the last text-size change, not at the last move event, so slow pinches
     * still add up to a step.
     */
    private float oldDist = 1f;                                // 멀티터치 2개 손가락 사이의 거리
    private GestureDetector listviewGestureDetector;
    private GestureDetector gridviewGestureDetector;
    
    /**
     * pointFE1 holds the scroll start taken from onScroll's first event; pointFE2 holds the
     * finger-up point, for detecting a horizontal swipe on the calendar.
     */
    private PointF pointFE1 = new PointF();                    //* 좌, 우 이동시 사용 
 	private PointF pointFE2 = new PointF();
    ///////////////////////////스크롤 없다는 것을 알기 위해서 사용////////////////////
 	private boolean bIsScroll = false;        
 	///////////////////////////////////////////////////////////////////////////////
 	private volatile boolean bThreadCancel = false;     // 스레드 작업 취소 플래그
 	///////////////////////////////////////////////////////////////////////////////
 	private boolean bViewSum = true;                    //  검색 > 리스트1, 검색(소계) > 리스트1.1
 	/**
 	 * Data column indices to be summed by adapterDynamicLayout; set in onCreate to 2..9.
 	 */
 	private int[] arraySumColumn = null;                //  어댑터에 사용해서 합계를 구할때 필요함.
 	///////////////////////////////////////////////////////////////////////////////
 	private int listviewPosition = 0;                  // 리스트1 > 리스트1.1 이동시 위치 저장
 	
    /**
     * Order matters: the layout must be set before findViews, and the views must exist before
     * setListener and the adapters use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pe_shipping_ship_wait1);
        
        findViews();
        setListener();
        
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
        
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        myToast = new MyToast(this);
        // Both detectors must exist before the first touch, since the touch listeners forward
        // every event to them.
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        searchAdapter = new SearchAdapter(this,listviewList);
        mCalendarAdapter = new CalendarAdapter(this);
        gridviewGrid.setAdapter(mCalendarAdapter);
        retrieveAdapter = new RetrieveAdapter(this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(this,arrayColumnName);
        ///////////////////// 배열에 열번호를 지정하면 항목합계가 화면상단에 뜸 ///////
        arraySumColumn = new int[]{2,3,4,5,6,7,8,9};
        adapterDynamicLayout = new AdapterDynamicLayout(this,arrayColumnName,arraySumColumn);
    	String filter = "단위 : 개, KG";
        adapterDetailView = new AdapterDetailView(this,filter);
    	
        // Start and end both default to the calendar's currently chosen date, so the first range
        // covers a single day.
        retrieveStartDate = mCalendarAdapter.getChooseDate();
        retrieveEndDate = mCalendarAdapter.getChooseDate();
        retrieveSawonSite = getResources().getString(R.string.pe_sawon);
        retrieveSite = getResources().getString(R.string.pe_shipping_ship_wait1);
        
        // Opens on the condition screen, which also sets bRetrieve as the only active flag.
        viewRetrieve();
    }
    
    /**
     * Binds every view field by id. This must run after setContentView, because findViewById
     * returns null when the layout is not set.
     */
    private void findViews()
    {
    	customFastScrollView = (CustomFastScrollView)findViewById(R.id.pe_shipping_ship_wait1_custom_fast_scroll);
    	listviewList = (ListView)findViewById(R.id.pe_shipping_ship_wait1_listview_list);
    	
    	linearLayout1 = (LinearLayout)findViewById(R.id.pe_shipping_ship_wait1_linearlayout_1);
    	buttonPreviousYear = (Button)findViewById(R.id.pe_shipping_ship_wait1_button_previous_year);
    	buttonPrevious = (Button)findViewById(R.id.pe_shipping_ship_wait1_button_previous);
    	textviewDate = (TextView)findViewById(R.id.pe_shipping_ship_wait1_textview_date);
    	buttonNext = (Button)findViewById(R.id.pe_shipping_ship_wait1_button_next);
    	buttonNextYear = (Button)findViewById(R.id.pe_shipping_ship_wait1_button_next_year);
    	
    	gridviewGrid = (GridView)findViewById(R.id.pe_shipping_ship_wait1_gridview_grid);
    	
    	linearLayout2 = (LinearLayout)findViewById(R.id.pe_shipping_ship_wait1_linearlayout_2);
    	buttonRetrieve = (Button)findViewById(R.id.pe_shipping_ship_wait1_button_retrieve);
    	buttonExit = (Button)findViewById(R.id.pe_shipping_ship_wait1_button_exit);
    	
    	linearLayout3 = (LinearLayout)findViewById(R.id.pe_shipping_ship_wait1_linearlayout_3);
    	buttonChnage1 = (Button)findViewById(R.id.pe_shipping_ship_wait1_button_change_1);
    	buttonChnage2 = (Button)findViewById(R.id.pe_shipping_ship_wait1_button_change_2);
    }
    
    /**
     * The buttons share clickListener, which branches on the view id; the list and the grid each
     * get their own touch listener that feeds a separate gesture detector.
     */
    private void setListener()
    {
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
    /** 2개 손가락 간의 거리를 계산 */
    private float spacing(MotionEvent event)
	{
	    // Uses pointer indices 0 and 1, so it needs two fingers down, which ACTION_POINTER_DOWN
	    // and ZOOM mode ensure. For example, points (0,0) and (30,40) give sqrt(900+1600) = 50.
	    float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return FloatMath.sqrt(x * x + y * y);
	}
    
    /**
     * Grows text by one adapter step for the employee list, result list or detail list, chosen by
     * flag, only when the list has rows and the size is still below MAX_TEXTSIZE. Other screens
     * are ignored.
     */
    private void bigText()
    {
    	int count = listviewList.getCount();
    	if(count != 0)
    	{
    		if(bSawon)
    		{
    			float textSize = searchAdapter.getTextSize();
        		if(textSize < MAX_TEXTSIZE)
        		{
        			searchAdapter.increaseTextSize();
        		}
    		}
    		else if(bMain)
    		{
        		float textSize = adapterDynamicLayout.getTextSize();
        		if(textSize < MAX_TEXTSIZE)
        		{
        			adapterDynamicLayout.increaseTextSize();
        		}
        	}
    		else if(bDetail)
        	{
        		float textSize = adapterDetailView.getTextSize();
        		if(textSize < MAX_TEXTSIZE)
        		{
        			adapterDetailView.increaseTextSize();
        		}
        	}
    	}
    }
    
    /**
     * Mirror of bigText: shrinks by one step while the size is above MIN_TEXTSIZE, on the same
     * three screens and only when the list is non-empty.
     */
    private void smallText()
    {
    	int count = listviewList.getCount();
    	if(count != 0)
    	{
    		if(bSawon)
        	{
        		float textSize = searchAdapter.getTextSize();
        		if(textSize > MIN_TEXTSIZE)
        		{
        			searchAdapter.decreasTextSize();
        		}
        	}
        	else if(bMain)
        	{
	        	float textSize = adapterDynamicLayout.getTextSize();
	        	if(textSize > MIN_TEXTSIZE)
	        	{
	        		adapterDynamicLayout.decreasTextSize();
	        	}
        	}
        	else if(bDetail)
        	{
        		float textSize = adapterDetailView.getTextSize();
        		if(textSize > MIN_TEXTSIZE)
        		{
        			adapterDetailView.decreasTextSize();
        		}
        	}
    	}
    }
    
    private OnTouchListener gridviewOnTouchListener = new OnTouchListener() 
	{
        public boolean onTouch(View v, MotionEvent event)
        {
        	// Only the finger-up event is inspected here. Every event, this one included, still
        	// reaches gridviewGestureDetector so onDown, onScroll and onSingleTapUp keep firing.
        	if (event.getAction() == MotionEvent.ACTION_UP)
        	{
        		// No scroll since onDown, so the lift is left to the detector as a possible day
        		// tap.
        		if(bIsScroll == false)
        		{
        			return gridviewGestureDetector.onTouchEvent(event);
        		}
        		else
        		{
	        		pointFE2.x = event.getX();
	  				pointFE2.y = event.getY();
	  				
		  			// A swipe must move more than 50 px across. For example, a scroll starting at
		  			// x=300 and lifting at x=200 moves 100 px right to left and advances one
		  			// month; from 200 to 300 goes back one.
		  			float horizontalMinDistance = 50;
		  			
		  			float xMoveDistance = Math.abs(pointFE1.x - pointFE2.x);
		  			float yMoveDistance = Math.abs(pointFE1.y - pointFE2.y);
		  			
		  			if (xMoveDistance > horizontalMinDistance)
       				{
		  				// 오른쪽에서 왼쪽으로 이동 
		  				if (pointFE1.x > pointFE2.x) 
	    	            {
	    	            	mCalendarAdapter.setNextMonth();
	    	            	textviewDate.setText(mCalendarAdapter.getDate());
	    	            }
	    	            // 왼쪽에서 오른쪽으로 이동
	    	        	else if (pointFE1.x < pointFE2.x) 
	    	            {
	    	            	mCalendarAdapter.setPreviousMonth();
	    	            	textviewDate.setText(mCalendarAdapter.getDate());
	    	            }
	  				}
        		}
        	}
			return gridviewGestureDetector.onTouchEvent(event);
        }
    };
    
    private OnTouchListener listviewOnTouchListener = new OnTouchListener() 
	{
        public boolean onTouch(View v, MotionEvent event)
        {
        	// Masking drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        	// match whichever finger caused them.
        	switch (event.getAction() & MotionEvent.ACTION_MASK)
        	{
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_POINTER_UP:
	            mode = NONE;
	            break;
	        case MotionEvent.ACTION_POINTER_DOWN:
	            oldDist = spacing(event);
	            mode = ZOOM;
	            break;
	
	        case MotionEvent.ACTION_MOVE:
	            if (mode == ZOOM) 
	            {
	                float newDist = spacing(event);
	                // Changes of 10 px or less are ignored. For example, with oldDist 100, a move
	                // to 115 enlarges text and stores 115; a later 120 does nothing until the
	                // distance passes 125 or drops below 105.
	                if (Math.abs(newDist - oldDist) > 10f) 
	                {
	                    if (newDist > oldDist) // zoom in
	                    {
	                    	bigText();
	                    	oldDist = newDist;
	                    } 
	                    else if (newDist < oldDist) // zoom out
	                    {
	                    	smallText();
	                    	oldDist = newDist;
	                    }
	                }
	            }
	            break;    	
        	}
			// Every event still goes to the list detector, so taps and flings are handled even
			// during a pinch.
			return listviewGestureDetector.onTouchEvent(event);
        }
    };
    
    private OnClickListener clickListener = new OnClickListener()
    {
    	public void onClick(View v)
    	{
    		// All four calendar buttons move mCalendarAdapter and then refresh the header from
    		// getDate().
    		if(v.getId() == R.id.pe_shipping_ship_wait1_button_previous_year)
    		{
    			mCalendarAdapter.setPreviousYear();
	    		textviewDate.setText(mCalendarAdapter.getDate());
    		}
    		else if(v.getId() == R.id.pe_shipping_ship_wait1_button_previous)
    		{
    			mCalendarAdapter.setPreviousMonth();
	    		textviewDate.setText(mCalendarAdapter.getDate());
    		}
    		else if(v.getId() == R.id.pe_shipping_ship_wait1_button_next)
    		{
    			mCalendarAdapter.setNextMonth();
    			textviewDate.setText(mCalendarAdapter.getDate());
    		}
    		else if(v.getId() == R.id.pe_shipping_ship_wait1_button_next_year)
    		{
    			mCalendarAdapter.setNextYear();
    			textviewDate.setText(mCalendarAdapter.getDate());
    		}
    		else if(v.getId() == R.id.pe_shipping_ship_wait1_button_retrieve)
    		{
    			retrieve();
    		}
    		else if(v.getId() == R.id.pe_shipping_ship_wait1_button_exit)
    		{
    			finish();
    		}
    		else if(v.getId() == R.id.pe_shipping_ship_wait1_button_change_1)
    		{
    			// Set before retrieveSetting, which does not clear it, so the back key later
    			// rebuilds the result list.
    			bChange = true;
    			retrieveSetting();
    		}
    		else if(v.getId() == R.id.pe_shipping_ship_wait1_button_change_2)
    		{
    			// An empty adapter is swapped in first, so the old result rows leave the screen
    			// while workThread rebuilds adapterDynamicLayout.
    			ArrayList<String> arList = new ArrayList<String>();
    			ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeShippingShipWait1.this,
    	                												android.R.layout.simple_list_item_1, arList);
    	        listviewList.setAdapter(adapter);
    	        
    			bViewSum = (bViewSum) ? false : true;
    			// This button is only visible with the result list, where bDetail is false, so
    			// viewMainList takes its rebuild branch: transparent dialog, then message 3, then
    			// workThread applies the new bViewSum.
    			viewMainList(listviewPosition);
    		}
    	}
    };
    
    // =======================스레드 핸들러=======================================
    private Handler threadHandler = new Handler()
    {
       	// Runs on the main thread. The codes are 0 for an alert with text, 1 for a toast, 2 to
       	// fetch and parse, 3 to fill the adapter and 4 to show the list. Background threads post
       	// here rather than touching views.
       	public void handleMessage(android.os.Message msg)
       	{
       		if(msg.what == 0)
           	{
           		dialogAlertMessage = msg.obj.toString();
           		showDialog(DIALOG_ALERT);
           	}
           	else if(msg.what == 1)
           	{
           		myToast.setText(msg.obj.toString());
           		myToast.show();
           	}
           	else if(msg.what == 2)
           	{
           		// Sent after the first request returns uncancelled. The loading dialog stays up
           		// until message 4 or an error closes it.
           		showDialog(DIALOG_TRANSPARENT);
        		adapterThread adThread = new adapterThread(); 
        		adThread.start(); 
           	}
           	else if(msg.what == 3)
           	{
           		// Reached from adapterThread, from searchSawon's cached path, or from
           		// viewMainList's rebuild path; each shows DIALOG_TRANSPARENT first, and message 4
           		// closes it.
           		workThread wThread = new workThread();
           		wThread.start();
           	}
           	else if(msg.what == 4)
           	{
           		// View switching happens here, not in workThread, because only the main thread may
           		// change views. The two branches differ in overlay size, index text size and
           		// whether the change buttons are shown.
           		if(bSawon)
           		{
	        		customFastScrollView.setVisibility(View.VISIBLE);
	        	    linearLayout1.setVisibility(View.GONE);
	        	    gridviewGrid.setVisibility(View.GONE);
	        	    linearLayout2.setVisibility(View.GONE);
	        	    linearLayout3.setVisibility(View.GONE);
	        		
	        		Drawable d = 
	        		getResources().getDrawable(android.R.drawable.alert_dark_frame);
	        		d.setAlpha(200);
	                customFastScrollView.setOverlayDrawable(d,200,150);
	                customFastScrollView.setText(Color.WHITE,60);
	                listviewList.setAdapter(searchAdapter);
           		}
           		else if(bMain)
           		{
	        		customFastScrollView.setVisibility(View.VISIBLE);
	        	    linearLayout1.setVisibility(View.GONE);
	        	    gridviewGrid.setVisibility(View.GONE);
	        	    linearLayout2.setVisibility(View.GONE);
	        	    linearLayout3.setVisibility(View.VISIBLE);
	        		
	        		Drawable d = 
	        		getResources().getDrawable(android.R.drawable.alert_dark_frame);
	        		d.setAlpha(200);
	                customFastScrollView.setOverlayDrawable(d,400, 150);
	                customFastScrollView.setText(Color.WHITE,25);
	                listviewList.setAdapter(adapterDynamicLayout);
	                // Keeps the reading position: 0 after a fresh query, or the row last opened
	                // after a sum toggle.
	                listviewList.setSelection(listviewPosition);
           		}
           		// Closes the loading dialog even when neither flag is set, so it cannot stay open.
           		dismissDialog(DIALOG_TRANSPARENT);
           	}
       	}
    };
    
    /**
     * Managed dialogs are created once per id and reused by later showDialog calls, which is why
     * onPrepareDialog refreshes their text.
     */
    @Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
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

	private Dialog createAlertDialog()
	{
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dismissDialog(DIALOG_ALERT);
			}
		});
		MyAlertDialog ad = builder.create();
		// Not cancelable, so the back key cannot dismiss it; the confirm button is the only way
		// out.
		ad.setCancelable(false);
		return ad;
	}

	private Dialog createProgressDialog()
	{
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// Cancel does not stop the running thread. It sets bThreadCancel, and the thread checks
		// the flag after sendRequest returns, discards the result and clears the flag.
		builder.setButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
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
	 * Builds a modal spinner with a fixed label and no button; it closes only through
	 * dismissDialog after message 4 or an error.
	 */
	private Dialog createTransparent()
	{
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		Drawable drawable = getResources().getDrawable(R.drawable.my_progress);
		progressBar.setIndeterminateDrawable(drawable);
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);

		TextView textView1 = new TextView(this);
		textView1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		textView1.setTextColor(Color.RED);
		textView1.setTextSize(20);
		textView1.setText("로딩중...");
		layout.addView(textView1);

		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	/**
	 * Runs before every showDialog of a reused dialog, copying the current message field. The
	 * transparent dialog has no changing text, so it has no case here.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;
		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
			break;
		}
	}

	private void prepareAlertDialog(Dialog d)
	{
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}

	private void prepareProgressDialog(Dialog d)
	{
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}

	/**
	 * Posts instead of showing directly, so it works from background threads. The alert branch
	 * copies the text into dialogAlertMessage before showDialog, and onPrepareDialog reads it
	 * there.
	 */
	private void sendErrorDialog(String message)
	{
		final Message rMsg = Message.obtain();
		rMsg.what = DIALOG_ALERT;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Code 1 makes the handler show msg.obj as a toast on the main thread.
	 */
	private void sendErrorToast(String message)
	{
		final Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Second stage after message 2. It fetches rows for the active flag, and getDataAsArray splits
	 * them into a table using "@!" and "#@!" as separators. An "error" first cell closes the
	 * loading dialog and shows the alert; otherwise it posts message 3.
	 */
	private class adapterThread extends Thread
	{
        // ============================= Thread call 사용
		// ===================================
		public void run()
		{
	    	if(bSawon)
			{
	    		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			    postParameters.add(new BasicNameValuePair("cd",mHelper.getMISBUSE()));
				// The employee path calls sendRequest and then getDataAsArray with the same
				// parameters and target.
				retrieveClass.sendRequest(postParameters,retrieveSawonSite,"POST");
				array2Sawon = retrieveClass.getDataAsArray(
						 					postParameters,
						 					retrieveSawonSite,
						 				    "POST",
						 				    "@!",
						 				    "#@!");
				
				// On failure the flags return to the condition state, which is still on screen
				// because message 4 was never sent, so taps again reach setRetrieve.
				if(array2Sawon[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Sawon[0][1]);
					array2Sawon = null;
					bRetrieve = true;
					bSawon = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(3);
				}
			}
			else if(bMain)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		    	postParameters.add(new BasicNameValuePair("sawon",retrieveSawonCode));
		    	postParameters.add(new BasicNameValuePair("term1",retrieveStartDate));
		    	postParameters.add(new BasicNameValuePair("term2",retrieveEndDate));
		    	postParameters.add(new BasicNameValuePair("misbuse",mHelper.getMISBUSE()));
		    	array2Retrieve = retrieveClass.getDataAsArray(
		    				    	   			  postParameters,
		    				    	   			  retrieveSite,
		    				    				  "POST",
		    				    				  "@!",
		    				    				  "#@!");
		    	
		    	if(array2Retrieve[0][0].equals("error"))
				{
		    		dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				}
				else
				{
					// A new result set starts at the top; the sum toggle bypasses this thread and
					// so keeps its position.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
	        
		} // ==========================================================================
	} // adapterThread END ====================================================
	
	private class workThread extends Thread
	{
		/**
		 * Loads the fetched table into the adapter for the active flag, then posts message 4 to
		 * show it. The result path applies column indices and order codes, the bViewSum mode and
		 * section keys from retrieveOrder[0]; this needs setRetrieveColumn to have filled those
		 * arrays first.
		 */
		public void run()
		{		
			if(bSawon)
			{
				searchAdapter.setArray(array2Sawon);
				searchAdapter.setItem("",true);
			}
			else if(bMain)
			{
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn,retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}	
			threadHandler.sendEmptyMessage(4);
	        
		} // ==========================================================================
	} // workThread END ====================================================
	
	///////////////////////////Sub Thread 클래스 선언 ///////////////////////////////////////
	private class SawonThread extends Thread 
	{
		private Handler mHandler;
       // =======================================================================
		public SawonThread( Handler handler )
		{
			mHandler = handler;
		}
        // ============================= Thread call에 사용 =================================
		public void run()
		{
			try
			{
				array2Sawon = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			    postParameters.add(new BasicNameValuePair("cd",mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters,retrieveSawonSite,"POST");
				dismissDialog(DIALOG_PROGRESS);
				
				// Cancelled while waiting: nothing is fetched further, the flag is cleared so
				// searchSawon accepts requests again, and the state returns to the condition
				// screen.
				if(bThreadCancel)
				{
					array2Sawon = null;
			    	bThreadCancel = false;
			    	bRetrieve = true;
			        bSawon = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}
			}
	        catch(Exception e)
    		{
	        	// An exception is reported only if the user did not cancel; both branches reset
	        	// the same state, so a cancelled failure ends silently.
	        	if(bThreadCancel == false)
	    		{
	        		dismissDialog(DIALOG_PROGRESS);
	        		array2Sawon = null;
	        		bThreadCancel = false;
	        		bRetrieve = true;
	        		bSawon = false;
	        		sendErrorDialog("PeShippingShipWait1 (Class) SawonThread (Inner Class) run (Method) Error : " + e.toString());
	    		}
	        	else
	        	{
	        		array2Sawon = null;
	        		bThreadCancel = false;
	        		bRetrieve = true;
	        		bSawon = false;
	        	}
    		}
		} // ==========================================================================
	} // SawonThread END ====================================================
	
	///////////////////////////Sub Thread 클래스 선언 ///////////////////////////////////////
	private class RetrieveThread extends Thread 
	{
		private Handler mHandler;
       // =======================================================================
		public RetrieveThread( Handler handler )
		{
			mHandler = handler;
		}
        // ============================= Thread call에 사용 =================================
		public void run()
		{
			try
			{
				array2Retrieve = null;
		    	List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		    	postParameters.add(new BasicNameValuePair("sawon",retrieveSawonCode));
		    	postParameters.add(new BasicNameValuePair("term1",retrieveStartDate));
		    	postParameters.add(new BasicNameValuePair("term2",retrieveEndDate));
		    	postParameters.add(new BasicNameValuePair("misbuse",mHelper.getMISBUSE()));
		    	retrieveClass.sendRequest(postParameters,retrieveSite,"POST");
		    	dismissDialog(DIALOG_PROGRESS);
		    	// Cancel check after the blocking request: a late reply is discarded and the flag
		    	// cleared so retrieve() can run again.
		    	if(bThreadCancel)
				{
		    		array2Retrieve = null;
		    		bThreadCancel = false;
		    		bRetrieve = true;
		    		bMain = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);	     
				}
			}
	        catch(Exception e)
    		{
	        	// Only an uncancelled failure raises an alert with the exception text; a cancelled
	        	// one just restores the condition state.
	        	if(bThreadCancel == false)
	    		{
	        		dismissDialog(DIALOG_PROGRESS);
	        		array2Retrieve = null;
	        		bThreadCancel = false;
	        		bRetrieve = true;
    				bMain = false;
	        		sendErrorDialog("PeShippingShipWait1 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
	    		}
	        	else
	        	{
	        		array2Retrieve = null;
	        		bThreadCancel = false;
	        		bRetrieve = true;
	        		bMain = false;
	        	}
    		}
		} // ==========================================================================
	} // RetrieveThread END ====================================================
	////////////////////////////////////////////////////////////////////////////////////
    ///////////////  화면에 전체 조회항목 을 보여준다  ////////////////////////////////////
    private void viewRetrieve()
    {
    	// Shows the condition screen. The three rows are rebuilt from the current employee and
    	// dates, so a choice made on another screen appears on return.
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
        bSawon = false;
        bStartDate = false;
        bEndDate = false; 
    }
    ///////////////////////////////////////////////////////////////////////////////////////
    
    private void setArrayListRetrieve(){
        
        // Cleared first so rows do not pile up across calls. Index 0, 1 and 2 pair each title with
        // its value and match the cases in setRetrieve.
        arTitle.clear();
        arItem.clear();
        
        arTitle.add("사원");
        arTitle.add("시작\n기간");
        arTitle.add("종료\n기간");
         
        arItem.add(retrieveSawonName);
        arItem.add(retrieveStartDate);
        arItem.add(retrieveEndDate);
       
    }
    
    private void setRetrieve(int position){
    	
    	// Maps a tapped condition row to its editor; any other position does nothing.
    	switch(position)
    	{
    	//////////////////// 사원검색 보여주기 //////////////////////
    	case 0:
    		    searchSawon();
    		break;
        //////// 인터넷에서 사원리스트를 읽어서 어댑터에 적용시킨다. //////////////
    	
    	//////////////////// 조회시작일  //////////////////////////
    	case 1:
    		    startDateClick(); 
			break;
	    //////////////////////////////////////////////////////////
	    
	    //////////////////// 조회종료일  //////////////////////////
	   	case 2:
	   		    endDateClick();
	   		break;
	    //////////////////////////////////////////////////////////
    	}
    	
    }
    
    private void searchSawon()
    {
    	// Refused while an earlier cancelled fetch has not yet seen its flag, so two threads
    	// cannot write array2Sawon at once.
    	if(bThreadCancel)
    	{
    		sendErrorToast("이전 사원받기 작업을 취소하고 있습니다.");
    	}
    	else
    	{
	    	bRetrieve = false;
	        bRetrieveSetting = false;
	        bMain = false;
	        bDetail = false;
	        bChange = false;
	        bSawon = true;
	        bStartDate = false;
	        bEndDate = false;
	        ////////////////// 스레드 이용 /////////////////////////////
	    	if(array2Sawon == null)
	    	{
	    		dialogProgressMessage = "잠시만기다리세요.";
	    		showDialog(DIALOG_PROGRESS);
		    	sawonThread = new SawonThread(threadHandler);
				sawonThread.start();
	    	}
	    	else 
	    	{
	    		showDialog(DIALOG_TRANSPARENT);
	    		threadHandler.sendEmptyMessage(3);
	    	}
	        /////////////////////////////////////////////////////////
    	}
    }
    
    private void startDateClick()
    {
    	customFastScrollView.setVisibility(View.GONE);
    	linearLayout1.setVisibility(View.VISIBLE);
    	gridviewGrid.setVisibility(View.VISIBLE);
    	linearLayout2.setVisibility(View.GONE);
    	linearLayout3.setVisibility(View.GONE);
    	
    	// Seeds the calendar with the current start date, so it opens on that month.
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
    
    private void endDateClick()
    {
    	customFastScrollView.setVisibility(View.GONE);
    	linearLayout1.setVisibility(View.VISIBLE);
    	gridviewGrid.setVisibility(View.VISIBLE);
    	linearLayout2.setVisibility(View.GONE);
    	linearLayout3.setVisibility(View.GONE);
    	
    	// Seeds the calendar with the current end date, so it opens on that month.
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
    
    private void retrieveSetting()
    {
    	customFastScrollView.setVisibility(View.VISIBLE);
    	linearLayout1.setVisibility(View.GONE);
    	gridviewGrid.setVisibility(View.GONE);
    	linearLayout2.setVisibility(View.GONE);
    	linearLayout3.setVisibility(View.GONE);
    	
    	// Leaves bChange untouched, so the back key can tell whether settings were opened from the
    	// result list.
    	listviewList.setAdapter(retrieveSettingAdapter);
    	
    	bRetrieve = false;
        bRetrieveSetting = true;
        bMain = false;
        bDetail = false;
        bSawon = false;
        bStartDate = false;
        bEndDate = false;
    }
    
    private void retrieve()
    {
    	// Column indices and order codes are rebuilt before every query, since workThread reads
    	// them after the fetch.
    	setRetrieveColumn();
    	// isSelect returns true because its count is fixed at 10, so the query path runs.
    	boolean select = isSelect();
    	if(select == false)
    	{
    		myToast.setText("조회항목을 설정하세요.");
    		myToast.show();
    	}
    	else
    	{
    		// A query is refused while an earlier cancel is still pending, so two threads cannot
    		// write array2Retrieve at once.
    		if(bThreadCancel)
        	{
        		sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
        	}
        	else
        	{
		    	bRetrieve = false;
		        bRetrieveSetting = false;
		        bMain = true;
		        bDetail = false;
		        bChange = false;
		        bSawon = false;
		        bStartDate = false;
		        bEndDate = false;
		        ////////////////// 스레드 이용 /////////////////////////////
		    	dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
		    	showDialog(DIALOG_PROGRESS);
		    	retrieveThread = new RetrieveThread(threadHandler);
		    	retrieveThread.start();
		    	
		    	/////////////////////////////////////////////////////////
        	}
    	}
    }
    
    /**
     * Fills both arrays with one entry per column 0..9, each with order code "A"; next advances
     * after each pair, ending at 10.
     */
    private void setRetrieveColumn(){
    	
    	retrieveColumn = null;
    	retrieveOrder = null;
    	retrieveColumn = new int [10];
    	retrieveOrder = new String [10];
    	
    	int next = 0;
    	//////////////////////////// 0 사원  //////////////////////////////////////////
    	retrieveColumn[next] = 0;
    	retrieveOrder[next++] = "A";
    	//////////////////////////// 1 거래처  //////////////////////////////////////////
    	retrieveColumn[next] = 1;
    	retrieveOrder[next++] = "A";
    	//////////////////////////// 2 미출고수량  //////////////////////////////////////////
    	retrieveColumn[next] = 2;
    	retrieveOrder[next++] = "A";
    	//////////////////////////// 3 미출고중량  //////////////////////////////////////////
    	retrieveColumn[next] = 3;
    	retrieveOrder[next++] = "A";
    	//////////////////////////// 4 출고대기수량  //////////////////////////////////////////
    	retrieveColumn[next] = 4;
    	retrieveOrder[next++] = "A";
    	//////////////////////////// 5 출고대기중량  //////////////////////////////////////////
    	retrieveColumn[next] = 5;
    	retrieveOrder[next++] = "A";
    	//////////////////////////// 6 미생산수량  //////////////////////////////////////////
    	retrieveColumn[next] = 6;
    	retrieveOrder[next++] = "A";
    	//////////////////////////// 7 미생산중량  //////////////////////////////////////////
    	retrieveColumn[next] = 7;
    	retrieveOrder[next++] = "A";
    	//////////////////////////// 8 지시수량  //////////////////////////////////////////
    	retrieveColumn[next] = 8;
    	retrieveOrder[next++] = "A";
    	//////////////////////////// 9 미지시수량  //////////////////////////////////////////
    	retrieveColumn[next] = 9;
    	retrieveOrder[next++] = "A";	
    }
    
    /**
     * The count is a constant 10, so the result is true for every call.
     */
    private boolean isSelect(){
    	
    	int selectItem = 10;
    	boolean select = false;
    	if(selectItem >= 1){
    	    select = true;
    	}
    	return select;   
    }
    
    private void viewMainList(int selectPosition)
    {
    	// Coming back from detail reuses the adapter already built and restores the scroll row.
    	// Otherwise the list is rebuilt through message 3, which applies the current bViewSum.
    	if(bDetail)
    	{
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
    	}
    	else
    	{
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
    
    private void viewDetailList(int position)
    {
    	customFastScrollView.setVisibility(View.VISIBLE);
    	linearLayout1.setVisibility(View.GONE);
    	gridviewGrid.setVisibility(View.GONE);
    	linearLayout2.setVisibility(View.GONE);
    	linearLayout3.setVisibility(View.GONE);
    	
    	// The row's values come from the result adapter at that position; its view type decides
    	// which label set matches them.
    	String[] array = adapterDynamicLayout.getDetailArray(position);
    	int type = adapterDynamicLayout.getItemViewType(position);
    	// Types 0 and 1 get all ten labels; any other type gets the eight numeric labels.
    	if(type == 0 || type == 1)
    	{
    		adapterDetailView.setItem(arrayColumnName,array);
    	}
    	else
    	{
    		adapterDetailView.setItem(arrayDetailColumnName,array);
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
    
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	if(keyCode == KeyEvent.KEYCODE_BACK)
		{
    		
    		// Back leaves the activity only from the condition screen. Settings return to the
    		// result list or the condition screen depending on bChange, detail returns to the
    		// list, and all other screens return to the condition screen.
    		if(bRetrieve)
    		{
    			finish();
    		}
    		else if(bRetrieveSetting || bChange)
    		{
    			setRetrieveColumn();
    			boolean select = isSelect();
    			if(select == false)
    	    	{
    	    		myToast.setText("하나 이상의 조회항목을 선택하세요.");
    	    		myToast.show();
    	    	}
    			else
    			{
	    			if(bChange)
	    			{
	    				viewMainList(listviewPosition);
	    			}
	    			else
	    			{
	    				viewRetrieve();
	    			}
    			}
    		}
    		else
    		{
	    		if(bDetail)
	    		{
	    			viewMainList(listviewPosition);
	    		}
	    		else
	    		{
	    			viewRetrieve();
	    		}
    		}
		}
		// Returns false for every key, including back after it was handled above.
		return false;
    }
    
	private class ListViewGestureDetector extends SimpleOnGestureListener 
	{
		//-----------------------------------------------------------------------
		@Override
		public boolean onSingleTapUp(MotionEvent e) 
		{
			// Taps outside any row give INVALID_POSITION and are ignored; a valid tap first hides
			// the soft keyboard.
			int pos = listviewList.pointToPosition((int) e.getX(),(int) e.getY());
			if (pos != AdapterView.INVALID_POSITION) 
			{
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				if(bSawon)
				{
					int type = searchAdapter.getItemViewType(pos);

		       		// Only rows of view type 2 select an employee; taps on other rows are ignored.
		       		if(type == 2)
		       		{
		       			String str = searchAdapter.getItem(pos);
		       			// The first character of the row text is dropped before comparing it with
		       			// names.
		       			str = str.substring(1,str.length());
		       			
		       			if(str.equals("전체") == false)
		       			{
		       				// Linear search by name in column 1; the first match wins. If nothing
		       				// matches, the previous code and name are kept.
		       				for(int i=0;i<array2Sawon.length;i++)
		       				{
		       					if(str.equals(array2Sawon[i][1]))
		       					{
		       						retrieveSawonCode = array2Sawon[i][0];
		       						retrieveSawonName = array2Sawon[i][1];
		       						break;
		       					}
		       				}
		       			}
		       			else
		       			{
		       				// The "전체" entry clears the code and restores the default name.
		       				retrieveSawonCode = "";
		       				retrieveSawonName = "전체사원";
		       			}
		       			viewRetrieve();
		       		}
				}
				else if(bRetrieve)
				{
					setRetrieve(pos);
				}
				else if(bRetrieveSetting)
				{
					// Rows of view type 2 are skipped. Other rows map to arrayColumnName[pos-1],
					// so row 0 must never arrive here or the index would be -1.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String columnName = arrayColumnName[pos-1];
					boolean isNumber = false;
					// A column counts as numeric if its label contains any of the five listed
					// substrings.
					if(columnName.indexOf("수량") != -1 || 
					   columnName.indexOf("중량") != -1 ||
					   columnName.indexOf("금액") != -1 ||
					   columnName.indexOf("단량") != -1 ||
					   columnName.indexOf("단가") != -1)
					{
						isNumber = true;
					}
					
					// When nothing is selected yet, a numeric column is refused, so the first
					// chosen column is always non-numeric.
					if(selectItem == 0 && isNumber)
					{
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					}
					else
					{
						// Once 10 are selected, only taps on already-checked rows go through, so
						// unchecking is still allowed.
						if(selectItem>=10 && check == false)
						{
							myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
							myToast.show();
						}
						else
						{
							retrieveSettingAdapter.setSelectItem(pos);
						}
					}
					}
				}
				else if(bMain)
				{
					// The row is remembered so that viewMainList can scroll back to it.
					listviewPosition = pos;
					viewDetailList(pos);
				}
				else if(bDetail)
				{
					// Row 0 of the detail list returns to the result list; other rows switch the
					// display through setViewText and reload the same record.
					if(pos == 0)
					{
						viewMainList(listviewPosition);
					}
					else
					{
						adapterDetailView.setViewText();
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						if(type == 0 || type == 1)
						{
							adapterDetailView.setItem(arrayColumnName,array);
						}
						else
						{
							adapterDetailView.setItem(arrayDetailColumnName,array);
						}
					}
				}
			}
			 return false;
		}
		//---------------------------------------------------------------------
		public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) 
		{
			// On the employee screen, a fling hides the keyboard when the search adapter has rows.
			if(searchAdapter.getCount() > 0)
			{
				if(bSawon)
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}
			return false;
		}
    
	} // ListViewGestureDetector END===================================================
	
	private class GridViewGestureDetector extends SimpleOnGestureListener
	{
		@Override
		 public boolean onDown(MotionEvent e)
		 {
			 // Each new touch starts as unscrolled; onScroll may set the flag before the lift.
			 bIsScroll = false;
			 return false;
		 }
		//-----------------------------------------------------------------------
		@Override
		public boolean onSingleTapUp(MotionEvent e) 
		{
			int pos = gridviewGrid.pointToPosition((int) e.getX(),(int) e.getY());
			if (pos != AdapterView.INVALID_POSITION) 
			{
				String item = mCalendarAdapter.getItem(pos);
				// The first character is a cell type code and the rest is the day number; only
				// types 3, 4, 5 and 7 accept a tap.
				String type = item.substring(0,1);
				String name = item.substring(1);
				
				if(type.equals("3") ||
				   type.equals("4") ||
				   type.equals("5") ||
				   type.equals("7") )
				{
					
					String date = mCalendarAdapter.getYearMonth();
					// Single-digit days are zero-padded, so day "7" appends "07" and day "15"
					// appends "15" to the year-month.
					if(name.length() == 1)
					{
						date = date + "0" + name;
					}
					else
					{
						date = date + name;
					}
					
					// All three strings are parsed with Integer.valueOf, which throws
					// NumberFormatException on non-digit text.
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
						
						
					if(bStartDate)
					{
						// A start after the current end is refused with a toast and the calendar
						// stays open; equal dates are allowed.
						if(clickDate>endDate)
						{
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						}
						else
						{
							retrieveStartDate = date;
						}
					}
					else if(bEndDate)
					{
						
						// An end before the current start is refused the same way; equal dates are
						// allowed.
						if(clickDate<startDate)
						{
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						}
						else
						{
							retrieveEndDate = date;
						}
					}
					
					// After a valid choice, the condition screen is rebuilt to show the new date.
					viewRetrieve();
				}
			}
			 
			 return false;
		}
		//---------------------------------------------------------------------
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// Records where the scroll began so the grid's finger-up handler can measure the
			// horizontal distance.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	} // GridViewGestureDetector END ==========================================================
}
