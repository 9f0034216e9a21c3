/*
 * Shows a month calendar for picking a query date, then a three-entry menu, then one of three
 * landscape tables filled from a server reply for that date. A menu tap sets one of the bMain
 * flags and either reuses the array cached for the same date or starts a request thread behind a
 * cancellable progress dialog. The work then passes through threadHandler messages in a fixed
 * order: 2 starts adapterThread to fetch and parse the reply, 3 starts workThread to build the
 * table with its headers, and 4 switches the layout and records the date. The flags bRetrieve and
 * bMain1 to bMain4 mark the current screen and drive the Back key, pinch-zoom and error recovery.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Array;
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

/**
 * UI-thread code and the worker threads below share these fields without locks; only bThreadCancel
 * is volatile.
 */
public class PeBusinessDayView2 extends Activity
{
	/**
	 * mode is ZOOM only between a second finger going down and any finger lifting; only then do
	 * moves on the list change the text size.
	 */
	private static final int NONE=0, ZOOM=1;
	/**
	 * Ids for managed dialogs: onCreateDialog builds each one once, and onPrepareDialog refreshes
	 * the alert and progress text before every show.
	 */
	private static final int DIALOG_ALERT=0, DIALOG_PROGRESS=1, DIALOG_TRANSPARENT=2;
	private LinearLayout linearLayout1, linearLayout2;
	private Button buttonPreviousYear, buttonPrevious, buttonNext, buttonNextYear, buttonRetrieve, buttonExit;
	private CustomFastScrollView customFastScrollView;
	private TextView textviewDate, textviewRetrieveDate;
	private GridView gridviewGrid;
	private ListView listviewList;
	private GestureDetector listviewGestureDetector, gridviewGestureDetector;
	private CalendarAdapter mCalendarAdapter;
	/**
	 * retrieveDate is the date picked on the calendar and sent as the term parameter. Each
	 * retrieveMainNBeforeDate is the date whose table was last shown for that view, set when
	 * message 4 is handled, so a repeat query for the same date reuses the cached array instead of
	 * the network.
	 */
	private String retrieveDate="", retrieveMain2BeforeDate="", retrieveMain3BeforeDate="", retrieveMain4BeforeDate=""
					, retrieveSite="";
	/**
	 * Parsed replies, one per view, written by worker threads and read by workThread. Each is set
	 * to null before a new fetch and on failure or cancel, which also makes the same-date cache
	 * check fail.
	 */
	private String[] arrayTotal=null;
	private String[][] array2TeamSuju=null, array2TeamChul=null;
	/**
	 * These mark the current screen: calendar, menu, or one of the three tables. bigText,
	 * smallText, the Back key, the list tap and every worker thread branch on them.
	 */
	private boolean bRetrieve=true, bMain1=false, bMain2=false, bMain3=false, bMain4=false;
	/**
	 * Texts for the alert and progress dialogs; they are read in onCreateDialog and again in
	 * onPrepareDialog, so they must be set before showDialog is called.
	 */
	private String dialogAlertMessage="", dialogProgressMessage="";
	private AdapterOneText adapterOneText;
	private AdapterDayView adapterDayView;
	private AdapterDayView1 adapterDayView1;
	private TotalThread totalThread;
	private TeamSujuThread teamSujuThread;
	private TeamChulThread teamChulThread;
	private RetrieveClass retrieveClass=new RetrieveClass();
	private DbHelper mHelper=new DbHelper(this);
	/**
	 * Bounds for the list text size, parsed from string resources in onCreate; a resource that is
	 * not a number makes Float.valueOf throw there.
	 */
	private Float MIN_TEXTSIZE=0.0F, MAX_TEXTSIZE=0.0F;
	private int mode=NONE;
	/**
	 * Finger spacing at the last size step; a new step happens only after the spacing moves more
	 * than 10 pixels away from this value.
	 */
	private float oldDist=1f;
	/**
	 * pointFE1 is the start of the current grid drag, taken in onScroll; pointFE2 is where the
	 * finger lifts.
	 */
	private PointF pointFE1=new PointF(), pointFE2=new PointF();
	/**
	 * Set by onScroll and cleared by onDown, so on release it tells a drag apart from a tap.
	 */
	private boolean bIsScroll=false;
	/**
	 * Set by the progress dialog's cancel button on the UI thread, then read and cleared by the
	 * request threads; volatile makes the write visible across threads. While it is true the three
	 * view methods refuse new queries.
	 */
	private volatile boolean bThreadCancel=false;
	private MyToast myToast;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pe_business_day_view2);
        
        findViews();
        setListener();
        
        // bigText and smallText compare against these bounds on every pinch step.
        MIN_TEXTSIZE=Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE=Float.valueOf(getResources().getString(R.string.maxtextsize));
        // The request target for every query comes from this string resource.
        retrieveSite=getResources().getString(R.string.pe_business_day_view2);
        
        myToast=new MyToast(this);
        listviewGestureDetector=new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector=new GestureDetector(new GridViewGestureDetector());
		adapterOneText=new AdapterOneText(this);
		adapterDayView=new AdapterDayView(this);
		adapterDayView1=new AdapterDayView1(this);
		mCalendarAdapter=new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		// Seeds retrieveDate from the adapter's chosen date and writes it back before setCalendar
		// builds the month, so the grid, the heading and retrieveDate agree from the start.
		retrieveDate=mCalendarAdapter.getChooseDate();
		mCalendarAdapter.setChooseDate(retrieveDate);
		mCalendarAdapter.setCalendar();
    	textviewDate.setText(mCalendarAdapter.getDate());
    	textviewRetrieveDate.setText("조회일자\n"+mCalendarAdapter.getFullDate());
    }
	
	private void findViews()
	{
		linearLayout1=(LinearLayout)findViewById(R.id.pe_business_day_view2_linearlayout_1);
		buttonPreviousYear=(Button)findViewById(R.id.pe_business_day_view2_button_previous_year);
		buttonPrevious=(Button)findViewById(R.id.pe_business_day_view2_button_previous);
		textviewDate=(TextView)findViewById(R.id.pe_business_day_view2_textview_date);
		buttonNext=(Button)findViewById(R.id.pe_business_day_view2_button_next);
		buttonNextYear=(Button)findViewById(R.id.pe_business_day_view2_button_next_year);
		gridviewGrid=(GridView)findViewById(R.id.pe_business_day_view2_gridview_grid);
		textviewRetrieveDate=(TextView)findViewById(R.id.pe_business_day_view2_textview_retrieve_date);
		customFastScrollView=(CustomFastScrollView)findViewById(R.id.pe_business_day_view2_custom_fast_scroll);
		listviewList=(ListView)findViewById(R.id.pe_business_day_view2_listview_list);
		linearLayout2=(LinearLayout)findViewById(R.id.pe_business_day_view2_linearlayout_2);
		buttonRetrieve=(Button)findViewById(R.id.pe_business_day_view2_button_retrieve);
		buttonExit=(Button)findViewById(R.id.pe_business_day_view2_button_exit);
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
	 * Runs once per id; the activity caches the result, so text that changes per show is applied
	 * in onPrepareDialog. An unknown id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog=null;
		
		switch(id)
		{
			case DIALOG_ALERT:
			{
				dialog=createAlertDialog();
			}
			break;
			case DIALOG_PROGRESS:
			{
				dialog=createProgressDialog();
			}
			break;
			case DIALOG_TRANSPARENT:
			{
				dialog=createTransparent();
			}
		}
		
		return dialog;
	}
	
	private Dialog createAlertDialog()
	{
		MyAlertDialog.Builder builder=new MyAlertDialog.Builder(this);
		
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		// The dialog is not cancelable, so this button is the only way to close it.
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dismissDialog(DIALOG_ALERT);
					}
				});
		
		MyAlertDialog ad=builder.create();
		ad.setCancelable(false);
		
		return ad;
	}
	
	private Dialog createProgressDialog()
	{
		MyProgressDialog.Builder builder=new MyProgressDialog.Builder(this);
		
		builder.setMessage(dialogProgressMessage);
		// Cancel does not stop the request: it dismisses the dialog, sets bThreadCancel and shows
		// a toast, leaving the running thread to discard its result once sendRequest returns.
		builder.setButton("취소", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dismissDialog(DIALOG_PROGRESS);
						bThreadCancel=true;
						sendErrorToast("작업을 취소 했습니다.");
					}
				});
		
		MyProgressDialog ad=builder.create();
		ad.setCancelable(false);
		
		return ad;
	}
	
	/**
	 * Builds an indeterminate spinner with a fixed loading caption. It covers the fetch, parse and
	 * table-building steps between messages 2 and 4, and is dismissed when message 4 is handled or
	 * when adapterThread finds an error reply.
	 */
	private Dialog createTransparent()
	{
		Dialog dialog=new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		
		LinearLayout layout=new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ProgressBar progressBar=new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		
		TextView textView=new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);
		
		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		return dialog;
	}
	
	/**
	 * Called before every showDialog; the transparent dialog is skipped because its text never
	 * changes.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch(id)
		{
			case DIALOG_ALERT:
			{
				prepareAlertDialog(dialog);
			}
			break;
			case DIALOG_PROGRESS:
			{
				prepareProgressDialog(dialog);
			}
			break;
		}
	}
	
	private void prepareAlertDialog(Dialog d)
	{
		MyAlertDialog ad=(MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}
	
	private void prepareProgressDialog(Dialog d)
	{
		MyProgressDialog ad=(MyProgressDialog)d;
		ad.setMessage(dialogProgressMessage);
	}
	
	/**
	 * Posts to threadHandler so worker threads can raise an alert on the main thread; the text
	 * travels as a StringBuffer and comes back through toString. Code 0 means alert.
	 */
	private void sendErrorDialog(String message)
	{
		Message rMsg=Message.obtain();
		rMsg.what=0;
		StringBuffer strBuf=new StringBuffer(message);
		rMsg.obj=strBuf; 
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Same path with code 1, which shows the message as a toast instead of an alert.
	 */
	private void sendErrorToast(String message)
	{
		Message rMsg=Message.obtain();
		rMsg.what=1;
		StringBuffer strBuf=new StringBuffer(message);
		rMsg.obj=strBuf; 
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Distance in pixels between the first two pointers, so it needs two fingers down. Example:
	 * pointers at (0,0) and (30,40) give sqrt(900+1600) = 50.
	 */
	private float spacing(MotionEvent event)
	{
		float x=event.getX(0)-event.getX(1);
		float y=event.getY(0)-event.getY(1);
		
		return FloatMath.sqrt(x*x+y*y);
	}
	
	/**
	 * Grows the text of whichever adapter the current screen uses, one step at a time and only
	 * while below MAX_TEXTSIZE; on an empty list nothing changes. bMain3 and bMain4 share
	 * adapterDayView1.
	 */
	private void bigText()
	{
		int count=listviewList.getCount();
		
		if(count==0)
			return;
		
		if(bMain1)
		{
			float textSize=adapterOneText.getTextSize();
			if(textSize<MAX_TEXTSIZE)
				adapterOneText.increaseTextSize();
		}
		else if(bMain2)
		{
			float textSize=adapterDayView.getTextSize();
			if(textSize<MAX_TEXTSIZE)
				adapterDayView.increaseTextSize();
		}
		else if(bMain3 || bMain4)
		{
			float textSize=adapterDayView1.getTextSize();
			if(textSize<MAX_TEXTSIZE)
				adapterDayView1.increaseTextSize();
		}
	}
	
	/**
	 * Mirror of bigText: shrinks one step at a time while the size is above MIN_TEXTSIZE.
	 */
	private void smallText()
	{
		int count=listviewList.getCount();
		
		if(count==0)
			return;
		
		if(bMain1)
		{
			float textSize=adapterOneText.getTextSize();
			if(textSize>MIN_TEXTSIZE)
				adapterOneText.decreasTextSize();
		}
		else if(bMain2)
		{
			float textSize=adapterDayView.getTextSize();
			if(textSize>MIN_TEXTSIZE)
				adapterDayView.decreasTextSize();
		}
		else if(bMain3 || bMain4)
		{
			float textSize=adapterDayView1.getTextSize();
			if(textSize>MIN_TEXTSIZE)
				adapterDayView1.decreasTextSize();
		}
	}
	
	/**
	 * Returns to the calendar screen in portrait and resets the flags so the next Back press
	 * finishes the activity; the cached replies are kept.
	 */
	private void viewRetrieve()
	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		textviewRetrieveDate.setVisibility(View.VISIBLE);
		customFastScrollView.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		
		bRetrieve=true;
        bMain1=false;
        bMain2=false;
        bMain3=false;
        bMain4=false;
	}
	
	/**
	 * Shows the menu in portrait with the calendar and bottom buttons hidden. The rows are
	 * positions 0, 1 and 2, which ListViewGestureDetector maps to viewTotal, viewTeamSuju and
	 * viewTeamChul, so the order here must match.
	 */
	private void retrieve1()
	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		textviewRetrieveDate.setVisibility(View.GONE);
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		
		ArrayList<String> arList=new ArrayList<String>();
        arList.add("종합현황");
        arList.add("팀별 수주현황");
        arList.add("팀별 판매현황");
        adapterOneText.setData(arList);
        listviewList.setAdapter(adapterOneText);
        bRetrieve=false;
        bMain1=true;
        bMain2=false;
        bMain3=false;
        bMain4=false;
	}
	
	/**
	 * Opens the summary table. The cache is reused only when the same date was last shown and
	 * arrayTotal still holds a reply; then message 3 builds the table with no request. Otherwise
	 * TotalThread runs behind the progress dialog and the chain goes 2, 3, 4.
	 */
	private void viewTotal()
	{
		if(bThreadCancel)
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		else
		{
	        bRetrieve=false;
	        bMain1=false;
	        bMain2=true;
	        bMain4=false;
	        if(retrieveDate.equals(retrieveMain2BeforeDate) && arrayTotal!=null)
			{
	        	showDialog(DIALOG_TRANSPARENT);
            	threadHandler.sendEmptyMessage(3);
			}
			else
			{
				dialogProgressMessage="네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
	        	showDialog(DIALOG_PROGRESS);
	        	totalThread=new TotalThread(threadHandler);
	        	totalThread.start();
			}
		}
	}
	
	/**
	 * Same flow as viewTotal for the second menu entry, using array2TeamSuju and
	 * retrieveMain3BeforeDate.
	 */
	private void viewTeamSuju()
	{
		if(bThreadCancel)
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		else
		{
			bRetrieve=false;
			bMain1=false;
			bMain2=false;
			bMain3=true;
			bMain4=false;
			if(retrieveDate.equals(retrieveMain3BeforeDate) && array2TeamSuju!=null)
			{
				showDialog(DIALOG_TRANSPARENT);
            	threadHandler.sendEmptyMessage(3);
			}
			else
			{
				dialogProgressMessage="네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
	        	showDialog(DIALOG_PROGRESS);
	        	teamSujuThread=new TeamSujuThread(threadHandler);
	        	teamSujuThread.start();
			}
		}
	}
	
	/**
	 * Same flow for the third menu entry, using array2TeamChul and retrieveMain4BeforeDate.
	 */
	private void viewTeamChul()
	{
		if(bThreadCancel)
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		else
		{
			bRetrieve=false;
			bMain1=false;
			bMain2=false;
			bMain3=false;
			bMain4=true;
			if(retrieveDate.equals(retrieveMain4BeforeDate) && array2TeamChul!=null)
			{
				showDialog(DIALOG_TRANSPARENT);
            	threadHandler.sendEmptyMessage(3);
			}
			else
			{
				dialogProgressMessage="네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
	        	showDialog(DIALOG_PROGRESS);
	        	teamChulThread=new TeamChulThread(threadHandler);
	        	teamChulThread.start();
			}
		}
	}
	
	/**
	 * Taps count only on the menu screen; returning false leaves the event to the list's own
	 * handling.
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener
    {
		@Override
	    public boolean onSingleTapUp(MotionEvent e)
	    {
			int pos=listviewList.pointToPosition((int)e.getX(), (int)e.getY());
			if(pos!=AdapterView.INVALID_POSITION && bMain1)
			{
				if(pos == 0)
					viewTotal();				
				else if(pos == 1)
					viewTeamSuju();
				else if(pos == 2)
					viewTeamChul();
			}
			
			return false;
	    }
    }
	
	/**
	 * Tracks a two-finger pinch on the list and passes every event on to the gesture detector so
	 * taps still work.
	 */
	private View.OnTouchListener listviewOnTouchListener=new View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event)
		{
			switch(event.getAction() & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_POINTER_DOWN:
				{
					oldDist=spacing(event);
					mode=ZOOM;
				}
				break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				{
					mode=NONE;
				}
				break;
				case MotionEvent.ACTION_MOVE:
				{
					if(mode==ZOOM)
					{
						float newDist=spacing(event);
						// Example: oldDist 100 and the fingers spread to 115; the gap of 15
						// exceeds 10, the text grows one step and oldDist becomes 115. A move from
						// 100 to 108 changes nothing.
						if(Math.abs(newDist-oldDist)>10f)
						{
							if(newDist>oldDist) //spread
							{
								bigText();
								oldDist=newDist;
							}
							else if(newDist<oldDist) //pinch
							{
								smallText();
								oldDist=newDist;
							}
						}
					}
				}
				default: break;
			}			
			
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/**
	 * One listener serves every button, dispatching on view id. Month and year steps change only
	 * the displayed month and heading; retrieveDate changes only on a day tap.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() 
	{
		public void onClick(View v) 
	    {
			if(v.getId()==R.id.pe_business_day_view2_button_previous_year) 
			{
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} 
			else if(v.getId()==R.id.pe_business_day_view2_button_previous) 
			{
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId()==R.id.pe_business_day_view2_button_next)
			{
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId()==R.id.pe_business_day_view2_button_next_year) 
			{
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId()==R.id.pe_business_day_view2_button_retrieve)
				retrieve1();
			else if(v.getId()==R.id.pe_business_day_view2_button_exit)
				finish();
	    }
	};
	
	/**
	 * Gestures on the calendar grid: onDown clears the drag flag, onScroll sets it and records the
	 * drag start.
	 */
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener
    {
		@Override
	    public boolean onDown(MotionEvent e)
	    {
			bIsScroll=false;
			
			return false;
	    }
		
		@Override
	    public boolean onSingleTapUp(MotionEvent e)
	    {
			int pos=gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			if(pos!=AdapterView.INVALID_POSITION)
			{
				// Each cell text is a one-character type followed by the day number; only types 3,
				// 4, 5 and 7 can be picked, and other cells ignore taps.
				String item=mCalendarAdapter.getItem(pos);
				String type=item.substring(0,1);;
				String name=item.substring(1);
				if(type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7"))
				{
					String date=mCalendarAdapter.getYearMonth();
					// Pads one-digit days to two: cell "35" gives name "5" and the date yearMonth
					// plus "05", while cell "312" gives yearMonth plus "12".
					if(name.length()==1)
						date+="0"+name;
					else
						date+=name;
					mCalendarAdapter.setChooseDate(date);
			        mCalendarAdapter.setCalendar();
			        // The chosen date becomes the term of the next query, and the same-date cache
			        // check in the view methods compares against it.
			        retrieveDate=date;
			        textviewRetrieveDate.setText("조회일자\n"+mCalendarAdapter.getFullDate());
				}
			}
			
			return false;
	    }
		
	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	    {
	    	bIsScroll=true;
	    	
	    	// onScroll fires repeatedly with e1 always the initial down event, so this records the
	    	// same start point each time.
	    	pointFE1.x=e1.getX();
			pointFE1.y=e1.getY();
	    	
	    	return false;
	    }
    }
	
	/**
	 * On release after a drag, a horizontal move over 50 pixels changes the month: right to left
	 * goes to the next month, left to right to the previous one. Without a drag the release goes
	 * only to the detector, which may report a tap.
	 */
	private View.OnTouchListener gridviewOnTouchListener=new View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event)
		{
			if(event.getAction()==MotionEvent.ACTION_UP)
			{
				if(!bIsScroll)
					return gridviewGestureDetector.onTouchEvent(event);
				
				pointFE2.x=event.getX();
				pointFE2.y=event.getY();
				float xDistance=Math.abs(pointFE1.x-pointFE2.x);
				float yDistance=Math.abs(pointFE1.y-pointFE2.y);
				// Example: a drag from x=300 to x=200 moves 100, which is over 50, and the start
				// is right of the end, so the next month is shown.
				if(xDistance>50)
				{
					if(pointFE1.x>pointFE2.x) //7열에서 1열로 swipe하는 경우
					{
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
					else if(pointFE1.x<pointFE2.x) //1열에서 7열로 swipe하는 경우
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
	 * Back steps one screen up: the calendar finishes, the menu returns to the calendar, and a
	 * table returns to the menu. It never calls super and returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if(bRetrieve)
				finish();
			else if(bMain1)
	        	viewRetrieve();
			else if(bMain2 || bMain3 || bMain4)
	        	retrieve1();
		}
		
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Created as a field of the activity, so it runs on the main thread and does all view and
	 * dialog work for the worker threads. Codes: 0 alert, 1 toast, 2 start the fetch, 3 build the
	 * table, 4 show it.
	 */
	private Handler threadHandler=new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what==0)
			{
		    	dialogAlertMessage=msg.obj.toString();
		    	showDialog(DIALOG_ALERT);
			}
			else if(msg.what==1)
			{
				myToast.setText(msg.obj.toString());
				myToast.show();
			}
			else if(msg.what==2)
			{
				// Shown before adapterThread starts, so the spinner stays up through fetch and
				// parse.
				showDialog(DIALOG_TRANSPARENT);
            	adapterThread thread=new adapterThread();
            	thread.start();
			}
			else if(msg.what==3)
			{
				// Reached both from adapterThread after a good reply and directly from a view
				// method on a cache hit.
				workThread thread=new workThread();
            	thread.start();
			}
			else if(msg.what==4)
			{
				// Switches to landscape, hides the calendar and shows the list with the adapter
				// workThread just filled; recording the date here is what enables the cache on the
				// next same-date query.
				if(bMain2)
				{	
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					textviewRetrieveDate.setVisibility(View.GONE);
					customFastScrollView.setVisibility(View.VISIBLE);
			        linearLayout2.setVisibility(View.GONE);
			        
			        listviewList.setAdapter(adapterDayView);
			        retrieveMain2BeforeDate=retrieveDate;
				}
				else if(bMain3)
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					textviewRetrieveDate.setVisibility(View.GONE);
					customFastScrollView.setVisibility(View.VISIBLE);
			        linearLayout2.setVisibility(View.GONE);
			        
			        listviewList.setAdapter(adapterDayView1);
			        retrieveMain3BeforeDate=retrieveDate;
				}
				else if(bMain4)
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					textviewRetrieveDate.setVisibility(View.GONE);
					customFastScrollView.setVisibility(View.VISIBLE);
			        linearLayout2.setVisibility(View.GONE);
			        
			        listviewList.setAdapter(adapterDayView1);
			        retrieveMain4BeforeDate=retrieveDate;
				}
				
				// Dismissed in every case, including when no table flag is set.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	
	/**
	 * Runs after a request thread succeeds and fetches the reply for the current view with the
	 * same four parameters, where gubun 1, 2 or 3 selects the view. The summary reply is split
	 * into one array, the team replies into rows and fields.
	 */
	private class adapterThread extends Thread
	{
		@Override
		public void run()
		{
			if(bMain2)
			{
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun", "1"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				// team and name are read from the local database helper on each request.
				postParameters.add(new BasicNameValuePair("team", mHelper.getMISBUSE()));
				postParameters.add(new BasicNameValuePair("name", mHelper.getMISNAME()));
				
				arrayTotal=retrieveClass.getDataAsOneArray(postParameters, retrieveSite, "POST", "#@!");
				// The reply signals failure with "error" in element 0 and the message in element
				// 1. On failure the flags return to the menu, which is still shown, and the cache is
				// cleared, so the next query refetches.
				if(arrayTotal[0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(arrayTotal[1]);
					arrayTotal=null;
					bMain1=true;
					bMain2=false;
				}
				else
					threadHandler.sendEmptyMessage(3);
			}
			else if(bMain3)
			{
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun", "2"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				postParameters.add(new BasicNameValuePair("team", mHelper.getMISBUSE()));
				postParameters.add(new BasicNameValuePair("name", mHelper.getMISNAME()));
				
				// An error reply puts its marker in row 0, element 0, with the message in element
				// 1.
				array2TeamSuju=retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");				
				if(array2TeamSuju[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2TeamSuju[0][1]);
					array2TeamSuju=null;
					bMain1=true;
					bMain3=false;
				}
				else
					threadHandler.sendEmptyMessage(3);
			}
			else if(bMain4)
			{
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun", "3"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				postParameters.add(new BasicNameValuePair("team", mHelper.getMISBUSE()));
				postParameters.add(new BasicNameValuePair("name", mHelper.getMISNAME()));
				
				array2TeamChul=retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");				
				if(array2TeamChul[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2TeamChul[0][1]);
					array2TeamChul=null;
					bMain1=true;
					bMain4=false;
				}
				else
					threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * Builds the display table from the cached reply on a worker thread, hands it to the adapter,
	 * then posts 4 so the layout switches on the main thread.
	 */
	private class workThread extends Thread
	{
		@Override
		public void run()
		{
			if(bMain2)
			{
				// 9 rows by 6 columns: a header row and eight labelled rows, each with five
				// values.
				int[] dimensions={9, 6};
				int counter=0;
				String[][] array2=(String[][])Array.newInstance(String.class, dimensions);
				array2[0][0]="구분";
				array2[0][1]="수주중량 (KG)";
				array2[0][2]="수주금액 (원)";
				array2[0][3]="판매중량 (KG)";
				array2[0][4]="판매금액 (원)";
				array2[0][5]="수금금액 (원)";
				array2[1][0]="당월목표";
				array2[2][0]="전일누계";
				array2[3][0]="금일실적";
				array2[4][0]="당월누계";
				array2[5][0]="차이";
				array2[6][0]="달성률";
				array2[7][0]="년누계";
				array2[8][0]="전년누계";
				// Copies 40 values in row order, so arrayTotal must hold at least 40: elements 0
				// to 4 fill row 1, 5 to 9 fill row 2, and element 39 lands at row 8, column 5.
				for(int i=1;i<=8;i++)
				{
					for(int j=1;j<=5;j++)
						array2[i][j]=arrayTotal[counter++];
				}
				
				adapterDayView.setArray(array2);
			}
			else if(bMain3)
			{
				// One header row plus one row per reply row; each reply row needs at least 7
				// fields, and only the first 7 are copied.
				int[] dimensions={array2TeamSuju.length+1, 7};
				String[][] array2=(String[][])Array.newInstance(String.class, dimensions);
				array2[0][0]="구분";
				array2[0][1]="당월목표";
				array2[0][2]="전일누계";
				array2[0][3]="당일실적";
				array2[0][4]="당월누계";
				array2[0][5]="차이";
				array2[0][6]="달성률";
				for(int i=1;i<array2.length;i++)
				{
					for(int j=0;j<array2[i].length;j++)
						array2[i][j]=array2TeamSuju[i-1][j];
				}
				
				adapterDayView1.setArray(array2);
			}
			else if(bMain4)
			{
				// Same layout as the previous branch, filled from array2TeamChul.
				int[] dimensions={array2TeamChul.length+1, 7};
				String[][] array2=(String[][])Array.newInstance(String.class, dimensions);
				array2[0][0]="구분";
				array2[0][1]="당월목표";
				array2[0][2]="전일누계";
				array2[0][3]="당일실적";
				array2[0][4]="당월누계";
				array2[0][5]="차이";
				array2[0][6]="달성률";
				for(int i=1;i<array2.length;i++)
				{
					for(int j=0;j<array2[i].length;j++)
						array2[i][j]=array2TeamChul[i-1][j];
				}
				
				adapterDayView1.setArray(array2);
			}
			
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	/**
	 * First step of the summary query: sends the request and, on success, posts 2 so adapterThread
	 * fetches the reply. It dismisses the progress dialog after sendRequest returns, and on an
	 * exception unless a cancel already closed it.
	 */
	private class TotalThread extends Thread 
	{
		private Handler mHandler;
		
		public TotalThread(Handler handler)
		{
			mHandler=handler;
		}
		
		@Override
		public void run()
		{
			try
			{
				// Cleared first so a failed or cancelled run never leaves an older reply for the
				// cache check to reuse.
				arrayTotal=null;
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun", "1"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				postParameters.add(new BasicNameValuePair("team", mHelper.getMISBUSE()));
				postParameters.add(new BasicNameValuePair("name", mHelper.getMISNAME()));
				
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				// The cancel button sets bThreadCancel while the request runs. The result is then
				// discarded, the state returns to the menu, and the flag is cleared so new
				// queries are accepted again.
				if(bThreadCancel)
				{
					arrayTotal=null;
					bThreadCancel=false;
					bMain1=true;
					bMain2=false;
				}
				else
					mHandler.sendEmptyMessage(2);
			}
			catch(Exception e)
			{
				// The cancel button already dismissed the dialog and showed a toast, so the
				// exception is dropped and only the flags return to the menu.
				if(bThreadCancel)
				{
					bMain1=true;
					bMain2=false;
					bThreadCancel=false;
					return;
				}
				
				// A real failure: the flags move to bRetrieve, so the next Back press finishes the
				// activity, and the exception text goes to the alert through the handler.
				dismissDialog(DIALOG_PROGRESS);
				arrayTotal=null;
				bThreadCancel=false;
				bRetrieve=true;
				bMain2=false;
	        	sendErrorDialog("PeBusinessDayView2 (Class) TotalThread (Inner Class) run (Method) Error : "+e.toString());
			}
		}
	}
	
	/**
	 * Same steps as TotalThread for the second menu entry, with gubun 2 and array2TeamSuju.
	 */
	private class TeamSujuThread extends Thread 
	{
		private Handler mHandler;
		
		public TeamSujuThread(Handler handler)
		{
			mHandler=handler;
		}
		
		@Override
		public void run()
		{
			try
			{
				array2TeamSuju=null;
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun", "2"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				postParameters.add(new BasicNameValuePair("team", mHelper.getMISBUSE()));
				postParameters.add(new BasicNameValuePair("name", mHelper.getMISNAME()));
				
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				if(bThreadCancel)
				{
					array2TeamSuju=null;
					bThreadCancel=false;
					bMain1=true;
					bMain3=false;
				}
				else
					mHandler.sendEmptyMessage(2);
			}
			catch(Exception e)
			{
				if(bThreadCancel)
				{
					bMain1=true;
					bMain3=false;
					bThreadCancel=false;
					return;
				}
				
				dismissDialog(DIALOG_PROGRESS);
				array2TeamSuju=null;
				bThreadCancel=false;
				bRetrieve=true;
				bMain3=false;
	        	sendErrorDialog("PeBusinessDayView2 (Class) TeamSujuThread (Inner Class) run (Method) Error : "+e.toString());
			}
		}
	}
	
	/**
	 * Same steps for the third menu entry, with gubun 3 and array2TeamChul.
	 */
	private class TeamChulThread extends Thread 
	{
		private Handler mHandler;
		
		public TeamChulThread(Handler handler)
		{
			mHandler=handler;
		}
		
		@Override
		public void run()
		{
			try
			{
				array2TeamChul=null;
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun", "3"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				postParameters.add(new BasicNameValuePair("team", mHelper.getMISBUSE()));
				postParameters.add(new BasicNameValuePair("name", mHelper.getMISNAME()));
				
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				if(bThreadCancel)
				{
					array2TeamChul=null;
					bThreadCancel=false;
					bMain1=true;
					bMain4=false;
				}
				else
					mHandler.sendEmptyMessage(2);
			}
			catch(Exception e)
			{
				if(bThreadCancel)
				{
					bMain1=true;
					bMain4=false;
					bThreadCancel=false;
					return;
				}
				
				dismissDialog(DIALOG_PROGRESS);
				array2TeamChul=null;
				bThreadCancel=false;
				bRetrieve=true;
				bMain4=false;
	        	sendErrorDialog("PeBusinessDayView2 (Class) TeamChulThread (Inner Class) run (Method) Error : "+e.toString());
			}
		}
	}
}
