/*
 * Lets the user pick a date on a month calendar, choose one of three reports from a menu, and view
 * that report as a table fetched from a server. A menu tap sets a mode flag and either reuses held
 * data or starts a request thread behind a cancelable progress dialog. On success, threadHandler
 * messages 2, 3 and 4 start adapterThread to fetch rows, start workThread to build the table, and
 * finally show it in landscape. bRetrieve and bMain1 to bMain4 record the current screen and steer
 * Back, zoom and taps, while bThreadCancel carries a cancel to the worker threads.
 */
package tk.dranenex.pe;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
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

import tk.dranenex.adapter.AdapterDayView;
import tk.dranenex.adapter.AdapterDayView1;
import tk.dranenex.adapter.AdapterOneText;
import tk.dranenex.adapter.CalendarAdapter;
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

public class PeBusinessDayView extends Activity
{
	private LinearLayout linearLayout1;
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	private GridView gridviewGrid;
	/**
	 * Holds the displayed month and the chosen date; its getDate and getFullDate texts fill the
	 * month header and the retrieval date label.
	 */
	private CalendarAdapter mCalendarAdapter;
	private TextView textviewRetrieveDate;
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	private LinearLayout linearLayout2;
	private Button buttonRetrieve;
	private Button buttonExit;
	
	/**
	 * Fed every list touch after the pinch handling, so a single tap can still reach the menu.
	 */
	private GestureDetector listviewGestureDetector;
	/**
	 * Fed every calendar touch, so taps can pick a day and scrolls can record the swipe start.
	 */
	private GestureDetector gridviewGestureDetector;
	private AdapterOneText adapterOneText;
	private AdapterDayView adapterDayView;
	private AdapterDayView1 adapterDayView1;
	
	/**
	 * Sent as the term parameter of every request; set in onCreate and afterwards only by tapping
	 * a selectable calendar cell, not by month or year navigation.
	 */
	private String retrieveDate = "";
	/**
	 * Date for which each report was last displayed, written by message 4; a menu tap whose date
	 * matches and whose data is still held rebuilds the table without a request.
	 */
	private String retrieveMain2BeforeDate = "";
	private String retrieveMain3BeforeDate = "";
	private String retrieveMain4BeforeDate = "";
	
	/**
	 * Raw server data for the three reports, written by the request threads and read by
	 * workThread; set to null on error or cancel so the next view fetches again.
	 */
	private String[] arrayTotal = null;
	private String[][] array2TeamSuju = null;
	private String[][] array2TeamChul = null;
	private TotalThread totalThread;
	private TeamSujuThread teamSujuThread;
	private TeamChulThread teamChulThread;
	
	/**
	 * When bRetrieve is true, Back finishes the activity. It is set from the start (the calendar),
	 * after viewRetrieve and after a failed request.
	 */
	private boolean bRetrieve = true;
	/**
	 * bMain1 is true while the three-item menu is shown; bMain2, bMain3 and bMain4 mark the total,
	 * TeamSuju and TeamChul reports.
	 */
	private boolean bMain1 = false;
	private boolean bMain2 = false;
	private boolean bMain3 = false;
	private boolean bMain4 = false;
	
	/**
	 * Read by onPrepareDialog when a dialog is shown, so they must be set before showDialog is
	 * called.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	
	/**
	 * Ids for showDialog and dismissDialog, dispatched by onCreateDialog and onPrepareDialog.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	private MyToast myToast;
	
	/**
	 * Request target read from a string resource in onCreate and passed to every request.
	 */
	private String retrieveSite = "";
	
	/**
	 * Bounds for the pinch zoom, parsed from string resources in onCreate; a non-numeric resource
	 * makes Float.valueOf throw there.
	 */
	private Float MIN_TEXTSIZE = 0.0f;
	private Float MAX_TEXTSIZE = 0.0f;
	
	/**
	 * Pinch state for the list: mode turns ZOOM when a second finger goes down and back to NONE
	 * when a finger lifts.
	 */
	private static final int NONE	= 0;
    private static final int ZOOM	= 1;
    
    private int mode = NONE;
    /**
     * Finger spacing at the last applied zoom step, so another step needs a further change of more
     * than 10px.
     */
    private float oldDist = 1f;
    /**
     * Start and end of a calendar swipe; pointFE1 comes from onScroll, pointFE2 from the ACTION_UP
     * event.
     */
    private PointF pointFE1 = new PointF();
    private PointF pointFE2 = new PointF();
    /**
     * Set by onScroll and cleared by onDown, so ACTION_UP can tell a drag from a tap.
     */
    private boolean bIsScroll = false;
    
    /**
     * Set by the progress dialog's Cancel on the UI thread and read by the worker threads;
     * volatile makes that write visible to them. Whichever of thread or handler acts on it clears
     * it, and while it is set the menu refuses new reports.
     */
    private volatile boolean bThreadCancel = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// setContentView must come before findViews, and findViews before setListener, since the
		// listeners are attached to the found views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_business_day_view);
		findViews();
		setListener();
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		
		retrieveSite = getResources().getString(R.string.pe_business_day_view);
		myToast = new MyToast(PeBusinessDayView.this);
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		adapterOneText = new AdapterOneText(this);
		adapterDayView = new AdapterDayView(this);
		adapterDayView1 = new AdapterDayView1(this);
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		// The adapter's chosen date seeds retrieveDate and is passed back so setCalendar builds
		// the grid around it before the header and date label are filled.
		retrieveDate = mCalendarAdapter.getChooseDate();
		mCalendarAdapter.setChooseDate(retrieveDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		textviewRetrieveDate.setText("조회일자\n" + mCalendarAdapter.getFullDate());
	}
	
	private void findViews()
	{
		linearLayout1 = (LinearLayout)findViewById(R.id.pe_business_day_view_linearlayout_1);
		buttonPreviousYear = (Button)findViewById(R.id.pe_business_day_view_button_previous_year);
		buttonPrevious = (Button)findViewById(R.id.pe_business_day_view_button_previous);
		textviewDate = (TextView)findViewById(R.id.pe_business_day_view_textview_date);
		buttonNext = (Button)findViewById(R.id.pe_business_day_view_button_next);
		buttonNextYear = (Button)findViewById(R.id.pe_business_day_view_button_next_year);
		gridviewGrid = (GridView)findViewById(R.id.pe_business_day_view_gridview_grid);
		textviewRetrieveDate = (TextView)findViewById(R.id.pe_business_day_view_textview_retrieve_date);
		customFastScrollView = (CustomFastScrollView)findViewById(R.id.pe_business_day_view_custom_fast_scroll);
		listviewList = (ListView)findViewById(R.id.pe_business_day_view_listview_list);
		linearLayout2 = (LinearLayout)findViewById(R.id.pe_business_day_view_linearlayout_2);
		buttonRetrieve = (Button)findViewById(R.id.pe_business_day_view_button_retrieve);
		buttonExit = (Button)findViewById(R.id.pe_business_day_view_button_exit);
	}
	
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
	}
	
	/**
	 * Android calls this only the first time an id is shown and keeps the dialog for later shows,
	 * which is why changing text is copied in onPrepareDialog.
	 */
	@Override
    protected Dialog onCreateDialog(int id)
    {
    	Dialog dialog = null;
    	
    	switch (id)
    	{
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
	 * Non-cancelable, so it closes only through its button, which dismisses it by id so showDialog
	 * can show it again.
	 */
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
    	ad.setCancelable(false);
    	return ad;
    }
	
	/**
	 * Cancel does not stop a running request; it only sets bThreadCancel, which the request thread
	 * checks after sendRequest returns, or the handler checks on message 2.
	 */
	private Dialog createProgressDialog()
    {
    	MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
    	builder.setMessage(dialogProgressMessage);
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
	 * Indeterminate spinner with a fixed label shown while data is fetched, parsed and laid out;
	 * it is closed at message 4 or on a fetch error in adapterThread.
	 */
	private Dialog createTransparent()
    {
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
    	textView.setTextSize(20);
    	textView.setText("로딩중...");
    	layout.addView(textView);
    	dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    	return dialog;
    }
	
	/**
	 * Runs on every showDialog, so the alert and progress texts follow the latest fields; the
	 * transparent dialog has fixed text and needs nothing.
	 */
	@Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
    	switch (id)
    	{
    		case DIALOG_ALERT :
    			prepareAlertDialog(dialog);
    			break;
    		case DIALOG_PROGRESS :
    			prepareProgressDialog(dialog);
    			break;
    	}
    }
	
	private void prepareAlertDialog(Dialog dialog)
    {
    	MyAlertDialog ad = (MyAlertDialog)dialog;
    	ad.setMessage(dialogAlertMessage);
    }

    private void prepareProgressDialog(Dialog dialog)
    {
    	MyProgressDialog ad = (MyProgressDialog)dialog;
    	ad.setMessage(dialogProgressMessage);
    }
    
    // A horizontal swipe of more than 50px on the calendar moves to the next or previous month
    private OnTouchListener gridviewOnTouchListener = new OnTouchListener()
    {
		public boolean onTouch(View v, MotionEvent event)
		{
			// Only the final ACTION_UP is examined; without a preceding scroll the event goes
			// straight to the detector so a tap can select a day.
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if (bIsScroll == false) return gridviewGestureDetector.onTouchEvent(event);
				
				pointFE2.x = event.getX();
				pointFE2.y = event.getY();
				// Only the horizontal distance decides: a drag from x=300 to x=200 gives 100px,
				// and since the start lies right of the end the calendar moves to the next month.
				// A 40px drag is ignored.
				float x = Math.abs(pointFE1.x - pointFE2.x);
				float y = Math.abs(pointFE1.y - pointFE2.y);
				if (x > 50)
				{
					if (pointFE1.x > pointFE2.x)
					{
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
					else if (pointFE1.x < pointFE2.x)
					{
						mCalendarAdapter.setPreviousMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
				}
			}
			
			// Every event, including a handled ACTION_UP, still reaches the detector, which keeps
			// onDown, onScroll and onSingleTapUp in step.
			return gridviewGestureDetector.onTouchEvent(event);
		}
    };
	
	// Two-finger pinch on the list changes its text size
	private OnTouchListener listviewOnTouchListener = new OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event)
	    {
	    	// ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match for any
	    	// finger.
	    	switch (event.getAction() & MotionEvent.ACTION_MASK)
	    	{
	    	    case MotionEvent.ACTION_UP :
	    	    case MotionEvent.ACTION_POINTER_UP :
	    	        mode = NONE;
	    	        
	    	        break;
	    	        
	    	    case MotionEvent.ACTION_POINTER_DOWN :
	    	    	// Records the spacing of the first two pointers at the moment the second one
	    	    	// lands.
	    	    	oldDist = spacing(event);
	    	        mode = ZOOM;
	    	        
	    	        break;
	    	        
	    	    case MotionEvent.ACTION_MOVE :
	    	        if (mode == ZOOM)
	    	        {
	    	        	float newDist = spacing(event);
	    	            // A change of more than 10px is one step, after which the base moves:
	    	            // going from 200px to 215px gives one bigText and a new base of 215, so
	    	            // 220 adds nothing.
	    	            if (Math.abs(newDist - oldDist) > 10f)
	    	            {
	    	                if (newDist > oldDist) bigText();
	    	                else if (newDist < oldDist) smallText();
	    	                
	    	                oldDist = newDist;
	    	            }
	    	        }
	    	        
	    	        break;
	    	}
	        
	        // Returning the detector's result, which is false for these listeners, lets the list
	        // still handle the touch and scroll.
	        return listviewGestureDetector.onTouchEvent(event);
	    }
    };
    
    /**
     * Month and year buttons change only the shown month and header; retrieveDate stays until a
     * cell is tapped. Retrieve opens the report menu.
     */
    private OnClickListener clickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			if (v.getId() == R.id.pe_business_day_view_button_previous_year)
			{
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_business_day_view_button_previous)
			{
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_business_day_view_button_next)
			{
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_business_day_view_button_next_year)
			{
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_business_day_view_button_retrieve)
			{
				retrieve1();
			}
			else if (v.getId() == R.id.pe_business_day_view_button_exit)
			{
				finish();
			}
		}
	};
	
	/**
	 * Euclidean distance between pointers 0 and 1; it is called only when a second pointer has
	 * gone down.
	 */
	private float spacing(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }
	
	/**
	 * Grows the text one step in the adapter that matches the current screen while it is below
	 * MAX_TEXTSIZE; nothing happens on an empty list or when no mode flag is set.
	 */
	private void bigText()
	{
		int count = listviewList.getCount();
		if (count != 0)
		{
			if (bMain1)
			{
				float textSize = adapterOneText.getTextSize();
				if (textSize < MAX_TEXTSIZE)
				{
					adapterOneText.increaseTextSize();
				}
			}
			else if (bMain2)
			{
				float textSize = adapterDayView.getTextSize();
				if (textSize < MAX_TEXTSIZE)
				{
					adapterDayView.increaseTextSize();
				}
			}
			else if (bMain3 || bMain4)
			{
				float textSize = adapterDayView1.getTextSize();
				if (textSize < MAX_TEXTSIZE)
				{
					adapterDayView1.increaseTextSize();
				}
			}
		}
	}
	
	/**
	 * Mirror of bigText, shrinking one step while the size is above MIN_TEXTSIZE.
	 */
	private void smallText()
	{
		int count = listviewList.getCount();
		if (count != 0)
		{
			if (bMain1)
			{
				float textSize = adapterOneText.getTextSize();
				if (textSize > MIN_TEXTSIZE)
				{
					adapterOneText.decreasTextSize();
				}
			}
			else if (bMain2)
			{
				float textSize = adapterDayView.getTextSize();
				if (textSize > MIN_TEXTSIZE)
				{
					adapterDayView.decreasTextSize();
				}
			}
			else if (bMain3 || bMain4)
			{
				float textSize = adapterDayView1.getTextSize();
				if (textSize > MIN_TEXTSIZE)
				{
					adapterDayView1.decreasTextSize();
				}
			}
		}
	}
	
	/**
	 * Posts to threadHandler instead of showing the alert directly, so worker threads can call it;
	 * the handler was created on the UI thread and shows the dialog there.
	 */
	private void sendErrorDialog(String message)
	{
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Same route as sendErrorDialog but shown as a toast; the handler turns the StringBuffer back
	 * into text with toString.
	 */
	private void sendErrorToast(String message)
	{
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
	}
	
	// 0: alert dialog, 1: toast, 2: fetch data, 3: build table, 4: show table
	private Handler threadHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
    		{
            	// Stored first because onPrepareDialog copies it into the alert when showDialog
            	// runs.
            	dialogAlertMessage = msg.obj.toString();
            	showDialog(DIALOG_ALERT);
    		}
            else if (msg.what == 1)
            {
            	myToast.setText(msg.obj.toString());
        		myToast.show();
            }
            else if (msg.what == 2 && bThreadCancel)
            {
            	// Cancel came after the worker's check, so the parse is skipped and the menu stays.
            	bThreadCancel = false;
            	bMain1 = true;
            	bMain2 = false;
            	bMain3 = false;
            	bMain4 = false;
            }
            else if (msg.what == 2)
            {
            	// The spinner covers the fetch, which adapterThread performs off the UI thread.
            	showDialog(DIALOG_TRANSPARENT);
        		adapterThread adapterThread = new adapterThread();
        		adapterThread.start();
            }
            else if (msg.what == 3)
            {
            	// Reached from adapterThread after a fetch, or straight from a menu tap when the
            	// data is held; workThread only rearranges strings, so there is no network step
            	// here.
            	workThread workThread = new workThread();
        		workThread.start();
            }
            else if (msg.what == 4)
            {
            	// Switches to landscape, hides the calendar parts, attaches the report adapter,
            	// then stores the date as that report's cache key so reopening it for the same
            	// date skips the request.
            	if (bMain2)
        		{
            		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            		
            		linearLayout1.setVisibility(View.GONE);
        			gridviewGrid.setVisibility(View.GONE);
        			textviewRetrieveDate.setVisibility(View.GONE);
        			customFastScrollView.setVisibility(View.VISIBLE);
        			linearLayout2.setVisibility(View.GONE);
        			
        			listviewList.setAdapter(adapterDayView);
            		
        			retrieveMain2BeforeDate = retrieveDate;
        		}
        		else if (bMain3)
        		{
        			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        			
        			linearLayout1.setVisibility(View.GONE);
        			gridviewGrid.setVisibility(View.GONE);
        			textviewRetrieveDate.setVisibility(View.GONE);
        			customFastScrollView.setVisibility(View.VISIBLE);
        			linearLayout2.setVisibility(View.GONE);
        			
        			listviewList.setAdapter(adapterDayView1);
        			
        			retrieveMain3BeforeDate = retrieveDate;
        		}
        		else if (bMain4)
        		{
        			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        			
        			linearLayout1.setVisibility(View.GONE);
        			gridviewGrid.setVisibility(View.GONE);
        			textviewRetrieveDate.setVisibility(View.GONE);
        			customFastScrollView.setVisibility(View.VISIBLE);
        			linearLayout2.setVisibility(View.GONE);
        			
        			listviewList.setAdapter(adapterDayView1);
        			
        			retrieveMain4BeforeDate = retrieveDate;
        		}
        		// Closes the spinner shown by message 2 or by the cached path in the view methods.
        		dismissDialog(DIALOG_TRANSPARENT);
            }
		}
	};
	
	/**
	 * Builds the table for the current mode from the raw data held in fields, stores it in the
	 * adapter and posts message 4. It reads data written by adapterThread, so it must follow that
	 * thread's message 3 or a cache hit.
	 */
	private class workThread extends Thread
	{
    	public void run()
        {
    		if (bMain2)
    		{
    			String[][] array = new String[9][6];
    			array[0][0] = "구분";
    			array[0][1] = "수주중량 (KG)";
    			array[0][2] = "금액(공급가)";
    			array[0][3] = "판매중량 (KG)";
    			array[0][4] = "금액(공급가)";
    			array[0][5] = "수금금액 (원)";
    			array[1][0] = "당월목표";
    			array[2][0] = "전일누계";
    			array[3][0] = "금일실적";
    			array[4][0] = "당월누계";
    			array[5][0] = "차이";
    			array[6][0] = "달성률";
    			array[7][0] = "년누계";
    			array[8][0] = "전년누계";
    			// Fills rows 1 to 8, columns 1 to 5, in row order, so arrayTotal needs at least 40
    			// entries; row 2, column 3 takes arrayTotal[7], since (2-1)*5 + (3-1) = 7.
    			int index = 0;
    			for (int i = 1; i < 9; i++)
    			{
    				for (int j = 1; j < 6; j++)
    				{
    					array[i][j] = arrayTotal[index];
    					index++;
    				}
    			}
    			adapterDayView.setArray(array);
    		}
    		else if (bMain3)
    		{
    			// One header row, one row per team and a total row; every team row is copied
    			// across 7 columns, so each needs at least 7 entries.
    			String[][] array = new String[array2TeamSuju.length + 2][7];
    			array[0][0] = "구분";
    			array[0][1] = "당월목표";
    			array[0][2] = "전일누계";
    			array[0][3] = "당일실적";
    			array[0][4] = "당월누계";
    			array[0][5] = "차이";
    			array[0][6] = "달성률";
    			for (int i = 1; i < array.length - 1; i++)
    			{
    				for (int j = 0; j < array[i].length; j++)
    				{
    					array[i][j] = array2TeamSuju[i - 1][j];
    				}
    			}
    			array[array.length - 1][0] = "합계";
    			// Total row columns 1 to 5 are sums of team values, each of which must parse as a
    			// number; column 6 is month total over target times 100. Targets 100 and 300 with
    			// month totals 50 and 150 give 400, 200 and 50.0. A zero target sum gives Infinity
    			// or NaN, as double division does.
    			for (int i = 1; i < 6; i++)
    			{
    				double temp = 0;
    				for (int j = 0; j < array2TeamSuju.length; j++)
    				{
    					temp += Double.valueOf(array2TeamSuju[j][i]);
    				}
    				array[array.length - 1][i] = String.valueOf(temp);
    			}
    			double number1 = Double.valueOf(array[array.length - 1][1]);
    			double number2 = Double.valueOf(array[array.length - 1][4]);
    			double number = (number2 / number1) * 100;
    			array[array.length - 1][6] = String.valueOf(number);
    			adapterDayView1.setArray(array);
    		}
    		else if (bMain4)
    		{
    			// Same layout and totals as the TeamSuju table, built from array2TeamChul.
    			String[][] array = new String[array2TeamChul.length + 2][7];
    			array[0][0] = "구분";
    			array[0][1] = "당월목표";
    			array[0][2] = "전일누계";
    			array[0][3] = "당일실적";
    			array[0][4] = "당월누계";
    			array[0][5] = "차이";
    			array[0][6] = "달성률";
    			for (int i = 1; i < array.length - 1; i++)
    			{
    				for (int j = 0; j < array[i].length; j++)
    				{
    					array[i][j] = array2TeamChul[i - 1][j];
    				}
    			}
    			array[array.length - 1][0] = "합계";
    			for (int i = 1; i < 6; i++)
    			{
    				double temp = 0;
    				for (int j = 0; j < array2TeamChul.length; j++)
    				{
    					temp += Double.valueOf(array2TeamChul[j][i]);
    				}
    				array[array.length - 1][i] = String.valueOf(temp);
    			}
    			double number1 = Double.valueOf(array[array.length - 1][1]);
    			double number2 = Double.valueOf(array[array.length - 1][4]);
    			double number = (number2 / number1) * 100;
    			array[array.length - 1][6] = String.valueOf(number);
    			adapterDayView1.setArray(array);
    		}
            // Sent in every mode; message 4 switches views only when bMain2, bMain3 or bMain4 is
            // set.
            threadHandler.sendEmptyMessage(4);
        }
	};
	
	/**
	 * Second stage after a request thread: fetches rows for the current mode with the same gubun
	 * and term parameters. A first element of "error" means failure with the message in the next
	 * slot; then the spinner closes, the alert shows, the data is cleared and the menu flag
	 * restored. Otherwise message 3 continues.
	 */
	private class adapterThread extends Thread
	{
    	public void run()
        {
    		if (bMain2)
    		{
    			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    			postParameters.add(new BasicNameValuePair("gubun", "1"));
    			postParameters.add(new BasicNameValuePair("term", retrieveDate));
    			arrayTotal = retrieveClass.getDataAsOneArray(postParameters, retrieveSite, "POST", "#@!");
    			
    			if (arrayTotal[0].equals("error"))
    			{
    				dismissDialog(DIALOG_TRANSPARENT);
    				sendErrorDialog(arrayTotal[1]);
    				arrayTotal = null;
    				// The menu stays in use, and this report is fetched again next time.
    				bMain1 = true;
    				bMain2 = false;
    			}
    			else
    			{
    				threadHandler.sendEmptyMessage(3);
    			}
    		}
    		else if (bMain3)
    		{
    			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    			postParameters.add(new BasicNameValuePair("gubun", "2"));
    			postParameters.add(new BasicNameValuePair("term", retrieveDate));
    			// Split with two separators into a two-dimensional array whose rows become team
    			// rows in workThread.
    			array2TeamSuju = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
    			
    			if (array2TeamSuju[0][0].equals("error"))
    			{
    				dismissDialog(DIALOG_TRANSPARENT);
    				sendErrorDialog(array2TeamSuju[0][1]);
    				array2TeamSuju = null;
    				bMain1 = true;
    				bMain3 = false;
    			}
    			else
    			{
    				threadHandler.sendEmptyMessage(3);
    			}
    		}
    		else if (bMain4)
    		{
    			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    			postParameters.add(new BasicNameValuePair("gubun", "3"));
    			postParameters.add(new BasicNameValuePair("term", retrieveDate));
    			array2TeamChul = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
    			
    			if (array2TeamChul[0][0].equals("error"))
    			{
    				dismissDialog(DIALOG_TRANSPARENT);
    				sendErrorDialog(array2TeamChul[0][1]);
    				array2TeamChul = null;
    				bMain1 = true;
    				bMain4 = false;
    			}
    			else
    			{
    				threadHandler.sendEmptyMessage(3);
    			}
    		}
        }
	};
	
	/**
	 * First stage for the total report with gubun 1: sends the request, closes the progress
	 * dialog, then either honours a cancel made during the request by returning to the menu or
	 * posts message 2.
	 */
	private class TotalThread extends Thread
	{
		private Handler mHandler;
		
		public TotalThread(Handler handler)
		{
			mHandler = handler;
		}
		
		public void run()
	    {
	    	try
	    	{
	    		// Cleared up front so viewTotal cannot reuse stale totals while the request runs
	    		// or after it fails.
	    		arrayTotal = null;
	    		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	    		postParameters.add(new BasicNameValuePair("gubun", "1"));
	    		postParameters.add(new BasicNameValuePair("term", retrieveDate));
	    		retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
	    		dismissDialog(DIALOG_PROGRESS);
	    		// Checked only after sendRequest returns, so a cancel during the request takes
	    		// effect here.
	    		if (bThreadCancel)
				{
					arrayTotal = null;
					bThreadCancel = false;
					bMain1 = true;
					bMain2 = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}
	    	}
	    	catch (Exception e)
	    	{
	    		if (bThreadCancel == false)
	    		{
	    			dismissDialog(DIALOG_PROGRESS);
	    			arrayTotal = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain2 = false;
	    			sendErrorDialog("PeBusinessDayView (Class) TotalThread (Inner Class) run (Method) Error : " + e.toString());
	    		}
	    		else
	    		{
	    			arrayTotal = null;
	    			bThreadCancel = false;
	    			bMain1 = true;
	    			bMain2 = false;
	    		}
	    	}
	    }
	};
	
	/**
	 * Same flow as TotalThread for the TeamSuju report, with gubun 2, array2TeamSuju and bMain3.
	 */
	private class TeamSujuThread extends Thread
	{
		private Handler mHandler;
		
		public TeamSujuThread(Handler handler)
		{
			mHandler = handler;
		}
		
		public void run()
	    {
	    	try
	    	{
	    		array2TeamSuju = null;
	    		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	    		postParameters.add(new BasicNameValuePair("gubun", "2"));
	    		postParameters.add(new BasicNameValuePair("term", retrieveDate));
	    		retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
	    		dismissDialog(DIALOG_PROGRESS);
	    		if (bThreadCancel)
				{
	    			array2TeamSuju = null;
					bThreadCancel = false;
					bMain1 = true;
					bMain3 = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}
	    	}
	    	catch (Exception e)
	    	{
	    		if (bThreadCancel == false)
	    		{
	    			dismissDialog(DIALOG_PROGRESS);
	    			array2TeamSuju = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain3 = false;
	    			sendErrorDialog("PeBusinessDayView (Class) TeamSujuThread (Inner Class) run (Method) Error : " + e.toString());
	    		}
	    		else
	    		{
	    			array2TeamSuju = null;
	    			bThreadCancel = false;
	    			bMain1 = true;
	    			bMain3 = false;
	    		}
	    	}
	    }
	};
	
	/**
	 * Same flow as TotalThread for the TeamChul report, with gubun 3, array2TeamChul and bMain4.
	 */
	private class TeamChulThread extends Thread
	{
		private Handler mHandler;
		
		public TeamChulThread(Handler handler)
		{
			mHandler = handler;
		}
		
		public void run()
	    {
	    	try
	    	{
	    		array2TeamChul = null;
	    		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	    		postParameters.add(new BasicNameValuePair("gubun", "3"));
	    		postParameters.add(new BasicNameValuePair("term", retrieveDate));
	    		retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
	    		dismissDialog(DIALOG_PROGRESS);
	    		if (bThreadCancel)
				{
	    			array2TeamChul = null;
					bThreadCancel = false;
					bMain1 = true;
					bMain4 = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}
	    	}
	    	catch (Exception e)
	    	{
	    		if (bThreadCancel == false)
	    		{
	    			dismissDialog(DIALOG_PROGRESS);
	    			array2TeamChul = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain4 = false;
	    			sendErrorDialog("PeBusinessDayView (Class) TeamChulThread (Inner Class) run (Method) Error : " + e.toString());
	    		}
	    		else
	    		{
	    			array2TeamChul = null;
	    			bThreadCancel = false;
	    			bMain1 = true;
	    			bMain4 = false;
	    		}
	    	}
	    }
	};
	
	/**
	 * Taps act only while the menu shows; rows 0, 1 and 2 open the reports in the order retrieve1
	 * lists them, so the two must change together.
	 */
	private class ListViewGestureDetector extends SimpleOnGestureListener
	{
		public boolean onSingleTapUp(MotionEvent e)
		{
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
			if (pos != listviewList.INVALID_POSITION)
			{
				if (bMain1)
				{
					if (pos == 0)
					{
						viewTotal();
					}
					else if (pos == 1)
					{
						viewTeamSuju();
					}
					else if (pos == 2)
					{
						viewTeamChul();
					}
				}
			}
			return false;
		}
	}
	
	private class GridViewGestureDetector extends SimpleOnGestureListener
	{
		public boolean onDown(MotionEvent e)
		{
			// Each new touch counts as a tap until onScroll says otherwise.
			bIsScroll = false;
			return false;
		}
		
		public boolean onSingleTapUp(MotionEvent e)
		{
			int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			if (pos != gridviewGrid.INVALID_POSITION)
			{
				String item = mCalendarAdapter.getItem(pos);
				// Each cell item is a one-character type code followed by the day number; only
				// codes 3, 4, 5 and 7 make a day selectable.
				String type = item.substring(0, 1);
				String name = item.substring(1);
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7"))
				{
					String date = mCalendarAdapter.getYearMonth();
					// Pads the day to two digits: for a year-month string Y, day 5 gives Y + "05"
					// and day 12 gives Y + "12".
					if (name.length() == 1) date = date + "0" + name;
					else date = date + name;
					mCalendarAdapter.setChooseDate(date);
					mCalendarAdapter.setCalendar();

					// The only place after onCreate where the retrieval date changes; setCalendar
					// has already rebuilt the grid around it.
					retrieveDate = date;
					textviewRetrieveDate.setText("조회일자\n" + mCalendarAdapter.getFullDate());
				}
			}
			return false;
		}
		
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			bIsScroll = true;
			// Only the drag's start is kept; its end is read at ACTION_UP in
			// gridviewOnTouchListener.
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}
	
	/**
	 * Returns to the calendar in portrait with all mode flags cleared and bRetrieve set, so the
	 * next Back finishes the activity.
	 */
	private void viewRetrieve()
	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		textviewRetrieveDate.setVisibility(View.VISIBLE);
		customFastScrollView.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		
		bRetrieve = true;
		bMain1 = false;
		bMain2 = false;
		bMain3 = false;
		bMain4 = false;
	}
	
	/**
	 * Shows the three-item report menu in portrait in place of the calendar and sets bMain1; also
	 * reached by Back from a report.
	 */
	private void retrieve1()
	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		textviewRetrieveDate.setVisibility(View.GONE);
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		
		ArrayList<String> arList = new ArrayList<String>();
		arList.add("종합현황");
		arList.add("팀별 수주현황");
		arList.add("팀별 판매현황");
		adapterOneText.setData(arList);
		listviewList.setAdapter(adapterOneText);
		
		bRetrieve = false;
		bMain1 = true;
		bMain2 = false;
		bMain3 = false;
		bMain4 = false;
	}
	
	/**
	 * Refuses while a cancel is still pending; otherwise enters total mode and either rebuilds the
	 * table from held data for the same date, skipping the request, or starts TotalThread behind
	 * the progress dialog.
	 */
	private void viewTotal()
	{
		if (bThreadCancel)
		{
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		}
		else
		{
			bRetrieve = false;
			bMain1 = false;
			bMain2 = true;
			bMain4 = false;
			if (retrieveDate.equals(retrieveMain2BeforeDate) && arrayTotal != null)
			{
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
			else
			{
				// Set before showDialog so onPrepareDialog copies it in.
				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
		        showDialog(DIALOG_PROGRESS);
		        
		        totalThread = new TotalThread(threadHandler);
		        totalThread.start();
			}
		}
	}
	
	/**
	 * Same as viewTotal for the TeamSuju report, using retrieveMain3BeforeDate, array2TeamSuju and
	 * TeamSujuThread.
	 */
	private void viewTeamSuju()
	{
		if (bThreadCancel)
		{
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		}
		else
		{
			bRetrieve = false;
			bMain1 = false;
			bMain2 = false;
			bMain3 = true;
			bMain4 = false;
			if (retrieveDate.equals(retrieveMain3BeforeDate) && array2TeamSuju != null)
			{
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
			else
			{
				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
		        showDialog(DIALOG_PROGRESS);
		        
		        teamSujuThread = new TeamSujuThread(threadHandler);
		        teamSujuThread.start();
			}
		}
	}
	
	/**
	 * Same as viewTotal for the TeamChul report, using retrieveMain4BeforeDate, array2TeamChul and
	 * TeamChulThread.
	 */
	private void viewTeamChul()
	{
		if (bThreadCancel)
		{
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		}
		else
		{
			bRetrieve = false;
			bMain1 = false;
			bMain2 = false;
			bMain3 = false;
			bMain4 = true;
			if (retrieveDate.equals(retrieveMain4BeforeDate) && array2TeamChul != null)
			{
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
			else
			{
				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
		        showDialog(DIALOG_PROGRESS);
		        
		        teamChulThread = new TeamChulThread(threadHandler);
		        teamChulThread.start();
			}
		}
	}
	
	/**
	 * Returns false for every key without calling super; only Back has an effect here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Back goes from a report to the menu, from the menu to the calendar, and from the
    	// calendar out of the activity.
    	if (keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		if (bRetrieve)
    		{
    			finish();
    		}
    		else if (bMain1)
    		{
    			viewRetrieve();
    		}
    		else if (bMain2 || bMain3 || bMain4)
    		{
    			retrieve1();
    		}
    	}
		return false;
    }
	
	/**
	 * Only delegates to super; Android calls it for configuration changes the manifest declares
	 * and otherwise recreates the activity.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
}
