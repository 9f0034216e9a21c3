/*
 * Runs a screen where the user picks a branch and a date range, fetches matching records from a
 * server and browses them as a list, a per-row detail view and a column-settings list, all inside
 * one ListView whose adapter is swapped per mode. Touching the criteria rows opens a team list or
 * a calendar grid; the retrieve button starts a network thread. Results then move along a fixed
 * chain of threadHandler messages: 2 parses the response on adapterThread, 3 fills adapters on
 * workThread, and 4 attaches the adapter on the UI thread. The b* mode flags are shared by the
 * gesture handlers, back key, handler and threads to decide which view and data are in play.
 * bThreadCancel, set from the progress dialog, blocks new fetches until the running thread sees it
 * and clears it.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

public class PeBillBillView extends Activity
{		
	/**
	 * Ids for the managed dialogs; the dialog button listeners call dismissDialog with the literal
	 * values 0 and 1, so these numbers must not change.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	/**
	 * Pinch state for the list: ZOOM is entered when a second finger goes down and left on any
	 * finger up.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	
	private CustomFastScrollView customFastScrollView;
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
    
    /**
     * Server rows for the current team and date range; a first cell of "error" marks a failure,
     * with the message in [0][1]; reset to null on failure or cancel.
     */
    private String[][] array2Retrieve = null;
    /**
     * Team rows with the code in column 0 and the display name in column 1; kept once loaded so
     * searchTeam only goes to the network while it is null.
     */
    private String[][] array2Team = null;
    
    /**
     * Criteria sent with each fetch; an empty retrieveTeamCd goes with the name "전체지점", and the
     * dates are digit strings compared as integers when a calendar day is tapped.
     */
    private String retrieveTeamName = "전체지점";
    private String retrieveTeamCd = "";
    private String retrieveTeamSite = "";
    private String retrieveStartDate = "";
    private String retrieveEndDate = "";
    private String retrieveSite = "";
    /**
     * Column headers of the main list; indexes 4 to 6 are the summed columns set in onCreate and
     * hold the same names as arrayDetailColumnName.
     */
    private String[] arrayColumnName = {"입금일", "거래처", "구분", "등록구분", "입금금액", "수금금액", "할인금액", "비고"};
    private String[] arrayDetailColumnName = {"입금금액", "수금금액", "할인금액"};
    /**
     * Column indexes and order codes handed to adapterDynamicLayout; rebuilt by setRetrieveColumn
     * before each fetch.
     */
    private int[] retrieveColumn = null;
    private String[] retrieveOrder = null;
    
    /**
     * Mode flags naming the view on screen; every view-switch method rewrites the whole set so at
     * most one is true, except retrieveSetting, which leaves bChange alone.
     */
    private boolean bTeam = false;
    private boolean bRetrieve = false;
    private boolean bStartDate = false;
    private boolean bEndDate = false;
    private boolean bRetrieveSetting = false;
    private boolean bMain = false;
    private boolean bDetail = false;
    private boolean bChange = false;
    
    /**
     * Label and value lists for the three criteria rows, refilled on each return to the retrieve
     * screen.
     */
    private ArrayList<String> arTitle = new ArrayList<String>();
    private ArrayList<String> arItem = new ArrayList<String>();
    
    private MyToast myToast;
    private CalendarAdapter mCalendarAdapter;
    private RetrieveAdapter retrieveAdapter;
    private RetrieveSettingAdapter retrieveSettingAdapter;
    private AdapterOneText adapterOneText;
    private AdapterDynamicLayout adapterDynamicLayout;
    private AdapterDetailView adapterDetailView;
    
    private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	private TeamThread teamThread;
	private RetrieveThread retrieveThread;
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	
	/**
	 * Pinch text-size bounds, read from string resources in onCreate; both are zero until then.
	 */
	private Float MIN_TEXTSIZE = (float) 0;
	private Float MAX_TEXTSIZE = (float) 0;
	
	private int mode = NONE;
	/**
	 * Finger distance at the last text-size step, so each further step needs another 10 pixels of
	 * pinch.
	 */
	private float oldDist = 1f;
	/**
	 * Start point of the last grid scroll; it is compared with the finger-up point to detect a
	 * month swipe.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	private boolean bIsScroll = false;
	/**
	 * Volatile because the cancel button sets it on the UI thread while the request threads read
	 * and clear it.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Whether adapterDynamicLayout builds its view with sum rows; flipped by the change_2 button.
	 */
	private boolean bViewSum = true;
	private int[] arraySumColumn = null;
	/**
	 * Main-list row last tapped, restored on return from the detail view and reset to 0 after each
	 * new fetch.
	 */
	private int listviewPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_bill_bill_view);       
            
        // Views must be looked up before setListener attaches handlers to them.
        this.findViews();
        this.setListener();
        
        // Float.valueOf throws if these resource strings are not numbers.
        this.MIN_TEXTSIZE = Float.valueOf(this.getResources().getString(R.string.mintextsize));
        this.MAX_TEXTSIZE = Float.valueOf(this.getResources().getString(R.string.maxtextsize));
        this.myToast = new MyToast(this);
        
        // Taps on the list and grid go through these detectors, not item click listeners, so the
        // touch listeners below can also see pinch and swipe movement.
        this.listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        this.gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        
        this.adapterOneText = new AdapterOneText(this);
        this.mCalendarAdapter = new CalendarAdapter(this);  
        this.gridviewGrid.setAdapter(this.mCalendarAdapter);
        this.retrieveAdapter = new RetrieveAdapter(this);
        this.retrieveSettingAdapter = new RetrieveSettingAdapter(this, this.arrayColumnName);
        // Indexes 4, 5 and 6 of arrayColumnName are the columns adapterDynamicLayout sums.
        this.arraySumColumn = new int[] {4, 5, 6};
        this.adapterDynamicLayout = new AdapterDynamicLayout(this, this.arrayColumnName, this.arraySumColumn);
        String text = "단위 : 원";
        this.adapterDetailView = new AdapterDetailView(this, text);
 
        // Start and end both begin at the calendar's chosen date, so the first range covers a
        // single day.
        this.retrieveStartDate = this.mCalendarAdapter.getChooseDate();
        this.retrieveEndDate = this.mCalendarAdapter.getChooseDate();
        // Server addresses for the team list and the records, kept in string resources.
        this.retrieveTeamSite = this.getResources().getString(R.string.pe_team);
        this.retrieveSite = this.getResources().getString(R.string.pe_bill_bill_view);
        
        // The screen always opens on the criteria list.
        this.viewRetrieve();
    }

	private void findViews() 
	{
		this.customFastScrollView = (CustomFastScrollView) this.findViewById(R.id.pe_bill_bill_view_custom_fast_scroll);
		this.listviewList = (ListView) this.findViewById(R.id.pe_bill_bill_view_listview_list);
		this.linearLayout1 = (LinearLayout) this.findViewById(R.id.pe_bill_bill_view_linearlayout_1);
        this.buttonPreviousYear = (Button) this.findViewById(R.id.pe_bill_bill_view_button_previous_year);
        this.buttonPrevious = (Button) this.findViewById(R.id.pe_bill_bill_view_button_previous);
        this.textviewDate = (TextView) this.findViewById(R.id.pe_bill_bill_view_textview_date);
        this.buttonNext = (Button) this.findViewById(R.id.pe_bill_bill_view_button_next);
        this.buttonNextYear = (Button) this.findViewById(R.id.pe_bill_bill_view_button_next_year);
        this.gridviewGrid = (GridView) this.findViewById(R.id.pe_bill_bill_view_gridview_grid);
        this.linearLayout2 = (LinearLayout) this.findViewById(R.id.pe_bill_bill_view_linearlayout_2);
        this.buttonRetrieve = (Button) this.findViewById(R.id.pe_bill_bill_view_button_retrieve);
        this.buttonExit = (Button) this.findViewById(R.id.pe_bill_bill_view_button_exit);
     	this.linearLayout3 = (LinearLayout) this.findViewById(R.id.pe_bill_bill_view_linearlayout_3);
     	this.buttonChnage1 = (Button) this.findViewById(R.id.pe_bill_bill_view_button_change_1);
     	this.buttonChnage2 = (Button) this.findViewById(R.id.pe_bill_bill_view_button_change_2);    	
	}

	private void setListener() 
	{
		// Both views use raw touch listeners so multi-touch and swipe data reach this class before
		// the gesture detectors.
		this.listviewList.setOnTouchListener(listviewOnTouchListener);
        this.buttonPreviousYear.setOnClickListener(clickListener);
        this.buttonPrevious.setOnClickListener(clickListener);
        this.buttonNext.setOnClickListener(clickListener);
        this.buttonNextYear.setOnClickListener(clickListener);
        this.gridviewGrid.setOnTouchListener(gridviewOnTouchListener);
        this.buttonRetrieve.setOnClickListener(clickListener);
        this.buttonExit.setOnClickListener(clickListener);
        this.buttonChnage1.setOnClickListener(clickListener);
        this.buttonChnage2.setOnClickListener(clickListener);     
		
	}
	
	/**
	 * Turns a horizontal drag on the calendar into a month change and otherwise lets the gesture
	 * detector handle taps.
	 */
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event)
		{
			if(event.getAction() == MotionEvent.ACTION_UP)
			{	
				// No scroll happened in this gesture, so the up event is a tap and
				// GridViewGestureDetector.onSingleTapUp picks the day.
				if(!bIsScroll)
				{
					return gridviewGestureDetector.onTouchEvent(event);	
				}
				else
				{
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					// Example: a drag from x 300 to x 200 gives x = 100, over the 50-pixel
					// threshold, and since the start is to the right, the calendar moves to the
					// next month.
					float x = Math.abs(pointFE1.x - pointFE2.x);
					float y = Math.abs(pointFE1.y - pointFE2.y);
					
					// a horizontal swipe switches the calendar month
					if(x > 50)
					{
						if(pointFE1.x > pointFE2.x)
						{
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
						else if(pointFE1.x < pointFE2.x)
						{
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				}
			}
			// Down and move events must also reach the detector so onDown can clear bIsScroll and
			// onScroll can record pointFE1.
			return gridviewGestureDetector.onTouchEvent(event);
		}		
	};
    
    private OnTouchListener listviewOnTouchListener = new OnTouchListener()
    {
        public boolean onTouch(View v, MotionEvent event) 
        {
			// ACTION_MASK drops the pointer-index bits so second-finger down and up events match
			// their cases.
			switch(event.getAction() & MotionEvent.ACTION_MASK)
			{
    			case MotionEvent.ACTION_POINTER_DOWN:
    			
    				// Distance is taken when the second finger lands; spacing needs two pointers,
    				// so it is only called after this point.
    				oldDist = spacing(event);
    				mode = ZOOM;
    				break;

    			case MotionEvent.ACTION_POINTER_UP:
    			case MotionEvent.ACTION_UP:
    			
    				// Lifting any finger ends zoom, so a later one-finger move cannot call
    				// spacing.
    				mode = NONE;
    				break;

    			case MotionEvent.ACTION_MOVE:

    				if(mode == ZOOM)
    				{				
    					float newDist = spacing(event);
    					
    					// Text changes one step per 10 pixels of change: with oldDist 100, a move
    					// to 115 enlarges text and makes 115 the new base, so the next step needs
    					// over 125 or under 105.
    					if(Math.abs(newDist - oldDist) > 10f)
    					{
    						if(newDist > oldDist)
    						{
    							bigText();
    							oldDist = newDist;
    						}
    						else if(newDist < oldDist)
    						{
    							smallText();
    							oldDist = newDist;
    						}
    					}
    				}			
    				break;
    		}    		
    		// Every event still reaches the list gesture detector, so single taps keep working
    		// during and after a pinch.
    		return listviewGestureDetector.onTouchEvent(event);
        }
    };
	
	/**
	 * Straight-line distance between the first two pointers; for offsets of 30 and 40 pixels it
	 * returns 50.
	 */
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Enlarges text by one step on whichever adapter the mode flags say is showing, only while
	 * below MAX_TEXTSIZE; the retrieve, settings and calendar modes are not affected.
	 */
	private void bigText()
	{
		int count = this.listviewList.getCount();
		
		// An empty list has nothing to resize, so the pinch is ignored.
		if(count != 0)
		{	
			if(this.bTeam)
			{
				float textSize = this.adapterOneText.getTextSize();
				
				if(textSize < this.MAX_TEXTSIZE)
				{
					this.adapterOneText.increaseTextSize(); 
				}
			}
			else if(this.bMain)
			{
				float textSize = this.adapterDynamicLayout.getTextSize();
				
				if(textSize < this.MAX_TEXTSIZE)
				{
					this.adapterDynamicLayout.increaseTextSize();
				}
			}
			else if(this.bDetail)
			{
				float textSize = this.adapterDetailView.getTextSize();
				
				if(textSize < this.MAX_TEXTSIZE)
				{
					this.adapterDetailView.increaseTextSize();
				}
			}
		}
	}
	
	/**
	 * Mirror of bigText: shrinks by one step on the active adapter while above MIN_TEXTSIZE.
	 */
	private void smallText()
	{
		int count = this.listviewList.getCount();
		
		if(count != 0)
		{
			if(this.bTeam)
			{
				float textSize = this.adapterOneText.getTextSize();
				
				if(textSize > this.MIN_TEXTSIZE)
				{
					this.adapterOneText.decreasTextSize(); 
				}
			}
			else if(this.bMain)
			{
				float textSize = this.adapterDynamicLayout.getTextSize();
				
				if(textSize > this.MIN_TEXTSIZE)
				{
					this.adapterDynamicLayout.decreasTextSize();
				}
			}
			else if(this.bDetail)
			{
				float textSize = this.adapterDetailView.getTextSize();
				
				if(textSize > this.MIN_TEXTSIZE)
				{
					this.adapterDetailView.decreasTextSize();
				}
			}
		}
	}
    
    /**
     * Called once per id by the managed-dialog API and then reused; onPrepareDialog refreshes the
     * text before each later showDialog. Returns null for an id not listed.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
    	Dialog dialog = null;
    	
    	switch(id)
    	{
    		case DIALOG_ALERT: 
    		
    			dialog = this.createAlertDialog();
    			break;
    		
    		case DIALOG_PROGRESS:
    			
    			dialog = this.createProgressDialog();
    			break;
    			
    		case DIALOG_TRANSPARENT:
    			
    			dialog = this.createTransparent();
    			break;
    	}
    	
    	return dialog;
    }
    
    private Dialog createAlertDialog()
	{
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(this.dialogAlertMessage);
		builder.setPositiveButton("확인",
		                          new DialogInterface.OnClickListener()
		                          {
		                              public void onClick(DialogInterface dialog, int which)
		                              {
		                                  // 0 is DIALOG_ALERT; the dialog is not cancelable, so
		                                  // this button is the only way to close it.
		                                  PeBillBillView.this.dismissDialog(0);
		                              }
		                          }
		                         );
		
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		
		return ad;
	}
	
    /**
     * Builds the blocking progress dialog shown during network requests; its only button is the
     * cancel path.
     */
    private Dialog createProgressDialog()
	{
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(this.dialogProgressMessage);
		builder.setButton("취소",
					 	  new DialogInterface.OnClickListener()
		                  {
		                      public void onClick(DialogInterface dialog, int which)
		                      {
		                      	 // Cancel does not stop the running request: it sets
		                      	 // bThreadCancel, which the thread checks when the request
		                      	 // returns, and searchTeam and retrieve refuse new work until that
		                      	 // thread clears it.
		                      	 PeBillBillView.this.dismissDialog(1);
		                      	 PeBillBillView.this.bThreadCancel = true;
		                      	 PeBillBillView.this.sendErrorToast("작업을 취소 했습니다.");
		                      }
		                  }
		                 );
		
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);

		return ad;
	}

    /**
     * Builds a non-cancelable overlay with a spinner and a fixed label, shown while adapters are
     * filled and dismissed by handler message 4 or an error in adapterThread.
     */
    private Dialog createTransparent()
	{
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(this);
   		layout.setGravity(Gravity.CENTER);
   		layout.setOrientation(LinearLayout.VERTICAL);
   		layout.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			                          			LinearLayout.LayoutParams.WRAP_CONTENT)); 

   		ProgressBar progressBar = new ProgressBar(this);
   		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			                  						 LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			                  					  LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);		
		dialog.addContentView(layout, new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				                                       LinearLayout.LayoutParams.WRAP_CONTENT));
		return dialog;
	}
    
    /**
     * The transparent dialog has fixed text, so only the alert and progress messages need
     * refreshing.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
    	switch(id)
    	{
    		case DIALOG_ALERT:
    			
    			this.prepareAlertDialog(dialog);
    			break;
    			
    		case DIALOG_PROGRESS:
    			
    			this.prepareProgressDialog(dialog);
    			break;
    	}
    }
    
    private void prepareAlertDialog(Dialog d)
    {
    	MyAlertDialog ad = (MyAlertDialog) d;
    	ad.setMessage(this.dialogAlertMessage);
    }
    
    private void prepareProgressDialog(Dialog d)
    {
    	MyProgressDialog ad = (MyProgressDialog) d;
    	ad.setMessage(this.dialogProgressMessage);	
    }
    
    /**
     * Posts to threadHandler so worker threads can raise an alert; message 0 shows it on the UI
     * thread with the text as dialogAlertMessage.
     */
    private void sendErrorDialog(String message)
	{
		Message rMsg = Message.obtain();
    	rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		this.threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Same route as sendErrorDialog but with message 1, which shows a toast instead.
	 */
	private void sendErrorToast(String message)
	{
		Message rMsg = Message.obtain();
    	rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		this.threadHandler.sendMessage(rMsg);
	}
    
    private OnClickListener clickListener = new OnClickListener()
    {
        public void onClick(View v)
        {
        	// The four calendar buttons move the month or year and refresh the header text.
        	if(v.getId() == R.id.pe_bill_bill_view_button_previous_year)
            {
        		mCalendarAdapter.setPreviousYear();
        		textviewDate.setText(mCalendarAdapter.getDate());
            }
            else if(v.getId() == R.id.pe_bill_bill_view_button_previous)
            {
            	mCalendarAdapter.setPreviousMonth();
            	textviewDate.setText(mCalendarAdapter.getDate());
            }            
            else if(v.getId() == R.id.pe_bill_bill_view_button_next)
            {
            	mCalendarAdapter.setNextMonth();
            	textviewDate.setText(mCalendarAdapter.getDate());
            }
            else if(v.getId() == R.id.pe_bill_bill_view_button_next_year)
            {
                mCalendarAdapter.setNextYear();
                textviewDate.setText(mCalendarAdapter.getDate());
            }
            else if(v.getId() == R.id.pe_bill_bill_view_button_retrieve)
            {
            	retrieve();
            }
            else if(v.getId() == R.id.pe_bill_bill_view_button_exit)
            {
            	finish();
            }
            else if(v.getId() == R.id.pe_bill_bill_view_button_change_1)
            {
            	// bChange records that settings were opened from the main list, so back returns
            	// there instead of to the criteria screen.
            	bChange = true;
            	retrieveSetting();
            }
            else if(v.getId() == R.id.pe_bill_bill_view_button_change_2)
            {
            	// An empty adapter is attached first so the list no longer shows
            	// adapterDynamicLayout while workThread rebuilds it.
            	ArrayList<String> arList = new ArrayList<String>();
            	ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeBillBillView.this, android.R.layout.simple_list_item_1, arList);
            	listviewList.setAdapter(adapter);
            	bViewSum = !bViewSum ? true : false;
            	// bDetail is false here, so viewMainList rebuilds through workThread and
            	// setViewData gets the flipped bViewSum.
            	viewMainList(listviewPosition);
            }
        }
    };
    
    /**
     * Shows the criteria list with the retrieve and exit bar, hides the calendar and main-list
     * bar, and puts all flags into retrieve mode.
     */
    private void viewRetrieve()
	{
    	this.customFastScrollView.setVisibility(View.VISIBLE);
    	this.linearLayout1.setVisibility(View.GONE);
		this.gridviewGrid.setVisibility(View.GONE);
		this.linearLayout2.setVisibility(View.VISIBLE);
		this.linearLayout3.setVisibility(View.GONE);
		this.setArrayListRetrieve();
		this.retrieveAdapter.setItem(this.arTitle, this.arItem);
		this.listviewList.setAdapter(this.retrieveAdapter);
		this.bRetrieve = true;
    	this.bRetrieveSetting = false;
    	this.bMain = false;
    	this.bDetail = false;
    	this.bChange = false;
    	this.bTeam = false;
    	this.bStartDate = false;
    	this.bEndDate = false;
	}
    
    /**
     * Row order (branch, start, end) must match the positions switched on in setRetrieve.
     */
    private void setArrayListRetrieve()
	{
		this.arTitle.clear(); 
		this.arItem.clear();
		this.arTitle.add("지점");
		this.arTitle.add("시작\n기간");
		this.arTitle.add("종료\n기간");	
		this.arItem.add(this.retrieveTeamName);
		this.arItem.add(this.retrieveStartDate);
		this.arItem.add(this.retrieveEndDate);
	}
    
    /**
     * Maps a tapped criteria row to its action: 0 team list, 1 start date, 2 end date; other
     * positions do nothing.
     */
    private void setRetrieve(int position)
	{
    	switch(position)
    	{
    		case 0:
    			
    			this.searchTeam();
    			break;
    			
    		case 1:
    			
    			this.startDateClick();
    			break;
    			
    		case 2:
    			
    			this.endDateClick();
    			break;
    	}
	}
    
    /**
     * Enters team mode first because adapterThread, workThread and handler message 4 all branch on
     * bTeam.
     */
    private void searchTeam()
	{
    	if(!this.bThreadCancel)
    	{
	    	this.bRetrieve = false;
	    	this.bRetrieveSetting = false;
	    	this.bMain = false;
	    	this.bDetail = false;
	    	this.bChange = false;
	    	this.bTeam = true;
	    	this.bStartDate = false;
	    	this.bEndDate = false;
	    	
	    	// First time: progress dialog and TeamThread, then messages 2, 3 and 4. Cached list:
	    	// skip the network and go straight to message 3 behind the transparent overlay.
	    	if(this.array2Team == null)
			{
	    		this.dialogProgressMessage = "잠시만기다리세요.";
	    		this.showDialog(DIALOG_PROGRESS);
	    		this.teamThread = new TeamThread(threadHandler);
				this.teamThread.start();
			}
			else
			{
				this.showDialog(DIALOG_TRANSPARENT);
				this.threadHandler.sendEmptyMessage(3);
			}
    	}
    	else
    	{
    		this.sendErrorToast("이전 지점받기 작업을 취소하고 있습니다.");
    	}
	}
    
    /**
     * Opens the calendar on the month of the current start date; bStartDate tells the grid tap
     * handler which bound to update.
     */
    private void startDateClick()
	{
    	this.customFastScrollView.setVisibility(View.GONE);
    	this.linearLayout1.setVisibility(View.VISIBLE);
		this.gridviewGrid.setVisibility(View.VISIBLE);
		this.linearLayout2.setVisibility(View.GONE);
		this.linearLayout3.setVisibility(View.GONE);
		this.mCalendarAdapter.setChooseDate(this.retrieveStartDate);
		this.mCalendarAdapter.setCalendar();
		this.textviewDate.setText(this.mCalendarAdapter.getDate());
		this.bRetrieve = false;
    	this.bRetrieveSetting = false;
    	this.bMain = false;
    	this.bDetail = false;
    	this.bChange = false;
    	this.bTeam = false;
    	this.bStartDate = true;
    	this.bEndDate = false;
	}
    
    /**
     * Same as startDateClick, but loads and edits the end date.
     */
    private void endDateClick()
	{
    	this.customFastScrollView.setVisibility(View.GONE);
    	this.linearLayout1.setVisibility(View.VISIBLE);
		this.gridviewGrid.setVisibility(View.VISIBLE);
		this.linearLayout2.setVisibility(View.GONE);
		this.linearLayout3.setVisibility(View.GONE);
		this.mCalendarAdapter.setChooseDate(this.retrieveEndDate);
		this.mCalendarAdapter.setCalendar();
		this.textviewDate.setText(this.mCalendarAdapter.getDate());
		this.bRetrieve = false;
    	this.bRetrieveSetting = false;
    	this.bMain = false;
    	this.bDetail = false;
    	this.bChange = false;
    	this.bTeam = false;
    	this.bStartDate = false;
    	this.bEndDate = true;
	}
    
    /**
     * Shows the column-settings list; bChange is left unchanged so back can tell whether settings
     * were opened from the main list.
     */
    private void retrieveSetting()
	{
    	this.customFastScrollView.setVisibility(View.VISIBLE);
    	this.linearLayout1.setVisibility(View.GONE);
		this.gridviewGrid.setVisibility(View.GONE);
		this.linearLayout2.setVisibility(View.GONE);
		this.linearLayout3.setVisibility(View.GONE);
		this.listviewList.setAdapter(this.retrieveSettingAdapter);
		this.bRetrieve = false;
    	this.bRetrieveSetting = true;
    	this.bMain = false;
    	this.bDetail = false;
    	this.bTeam = false;
    	this.bStartDate = false;
    	this.bEndDate = false;
	}
	
    /**
     * Fetches records for the current criteria: sets main mode, shows the progress dialog and
     * starts RetrieveThread, whose result flows through messages 2, 3 and 4.
     */
    private void retrieve()
	{
		this.setRetrieveColumn();
		boolean boolSelect = this.isSelect();
		
		if(!boolSelect)
		{
			this.myToast.setText("조회항목을 설정하세요.");
			this.myToast.show();
		}
		else
		{
			if(!this.bThreadCancel)
	    	{			
				// bMain must be set before the thread starts, since adapterThread and workThread
				// read it to pick the main-list branch.
				this.bRetrieve = false;
		    	this.bRetrieveSetting = false;
		    	this.bMain = true;
		    	this.bDetail = false;
		    	this.bChange = false;
		    	this.bTeam = false;
		    	this.bStartDate = false;
		    	this.bEndDate = false;
		    	this.dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				this.showDialog(DIALOG_PROGRESS);
				this.retrieveThread = new RetrieveThread(threadHandler);
				this.retrieveThread.start();
	    	}
			else
			{
				this.sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			}
		}
	}
    
    /**
     * Selects all eight columns in index order, each with order code "A"; workThread passes
     * retrieveOrder[0] to setSections.
     */
    private void setRetrieveColumn()
	{
		this.retrieveColumn = null;
		this.retrieveOrder = null;
		this.retrieveColumn = new int[] {0, 1, 2, 3, 4, 5, 6, 7};
										 
		this.retrieveOrder = new String[] {"A", "A", "A", "A", "A", "A", "A", "A"};
	}
    
    private boolean isSelect()
	{
    	// all eight columns are always selected
    	int selectItem = 8;

		return selectItem >= 1;
	}
    
    /**
     * Coming from any mode but detail, the list is rebuilt through workThread behind the overlay.
     * Coming from detail, adapterDynamicLayout still holds its data, so it is only reattached and
     * scrolled back to listviewPosition.
     */
    private void viewMainList(int selectPosition)
	{
		if(!this.bDetail)
		{
			this.showDialog(DIALOG_TRANSPARENT);
			this.bRetrieve = false;
			this.bRetrieveSetting = false;
			this.bMain = true;
			this.bDetail = false;
			this.bChange = false;
			this.bTeam = false;
			this.bStartDate = false;
			this.bEndDate = false;
			this.threadHandler.sendEmptyMessage(3);
		}
		else
		{
			this.listviewList.setAdapter(this.adapterDynamicLayout);
			this.listviewList.setSelection(this.listviewPosition);
			this.customFastScrollView.setVisibility(View.VISIBLE);
	    	this.linearLayout1.setVisibility(View.GONE);
			this.gridviewGrid.setVisibility(View.GONE);
			this.linearLayout2.setVisibility(View.GONE);
			this.linearLayout3.setVisibility(View.VISIBLE);
			this.bRetrieve = false;
	    	this.bRetrieveSetting = false;
	    	this.bMain = true;
	    	this.bDetail = false;
	    	this.bChange = false;
	    	this.bTeam = false;
	    	this.bStartDate = false;
	    	this.bEndDate = false;
		}	
	}
	
	/**
	 * Shows one main-list row as a detail list: row types 0 and 1 are labelled with all eight
	 * column names, other types with the three names in arrayDetailColumnName.
	 */
	private void viewDetailList(int position)
	{
		this.customFastScrollView.setVisibility(View.VISIBLE);
		this.linearLayout1.setVisibility(View.GONE);
		this.gridviewGrid.setVisibility(View.GONE);
		this.linearLayout2.setVisibility(View.GONE);
		this.linearLayout3.setVisibility(View.GONE);
		String[] array = this.adapterDynamicLayout.getDetailArray(position);
		int type = this.adapterDynamicLayout.getItemViewType(position);
		
		if(type == 0 || type == 1)
		{
			this.adapterDetailView.setItem(this.arrayColumnName, array);
		}
		else
		{
			this.adapterDetailView.setItem(this.arrayDetailColumnName, array);
		}
		
		this.listviewList.setAdapter(this.adapterDetailView);
		this.bRetrieve = false;
		this.bRetrieveSetting = false;
		this.bMain = false;
		this.bDetail = true;
		this.bChange = false;
		this.bTeam = false;
		this.bStartDate = false;
		this.bEndDate = false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back moves one level up: retrieve screen closes the activity; settings go to the main
		// list if bChange, else to the retrieve screen; detail goes to the main list; team list,
		// calendar and main list go to the retrieve screen.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(this.bRetrieve)
			{
				this.finish();
			}
			else if(this.bRetrieveSetting || this.bChange)
			{	
				this.setRetrieveColumn();
				boolean boolSelect = this.isSelect();
				
				if(!boolSelect)
				{
					this.myToast.setText("하나 이상의 조회항목을 선택하세요.");
					this.myToast.show();
				}
				else if(this.bChange)
				{
					this.viewMainList(this.listviewPosition);
				}
				else 
				{					
					this.viewRetrieve();
				}
			}
			else if(this.bDetail)
			{
				this.viewMainList(this.listviewPosition);
			}
			else
			{
				this.viewRetrieve();
			}
		}
		
		// Returns false for every key, including back after it has been handled above.
		return false;
	}
	
	// 0: alert, 1: toast, 2: load data, 3: fill adapters, 4: show list
	private Handler threadHandler = new Handler()
    {
    	public void handleMessage(Message msg)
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
	    		// Response parsing runs off the UI thread behind the overlay; adapterThread then
	    		// sends 3 or, on error, an alert.
	    		showDialog(DIALOG_TRANSPARENT);
	    		adapterThread adapterThread = new adapterThread();
	    		adapterThread.start();    		
	    	}
	    	else if(msg.what == 3)
	    	{
	    		// Adapter filling also runs on a background thread, which ends by sending 4.
	    		workThread workThread = new workThread();
	    		workThread.start();
	    	}
	    	else if(msg.what == 4)
	    	{
	    		// Attaches the adapter for the current mode; the main list also gets a fast-scroll
	    		// overlay at alpha 200 of 255 and is scrolled to listviewPosition.
	    		if(PeBillBillView.this.bTeam)
	    		{
	    			PeBillBillView.this.customFastScrollView.setVisibility(View.VISIBLE);
	    	    	PeBillBillView.this.linearLayout1.setVisibility(View.GONE);
	    			PeBillBillView.this.gridviewGrid.setVisibility(View.GONE);
	    			PeBillBillView.this.linearLayout2.setVisibility(View.GONE);
	    			PeBillBillView.this.linearLayout3.setVisibility(View.GONE);
	    			PeBillBillView.this.listviewList.setAdapter(PeBillBillView.this.adapterOneText);
	    		}
	    		else if(PeBillBillView.this.bMain)
	    		{
	    			PeBillBillView.this.customFastScrollView.setVisibility(View.VISIBLE);
	    	    	PeBillBillView.this.linearLayout1.setVisibility(View.GONE);
	    			PeBillBillView.this.gridviewGrid.setVisibility(View.GONE);
	    			PeBillBillView.this.linearLayout2.setVisibility(View.GONE);
	    			PeBillBillView.this.linearLayout3.setVisibility(View.VISIBLE);	
	    			Drawable d = PeBillBillView.this.getResources().getDrawable(android.R.drawable.alert_dark_frame);
	    	        d.setAlpha(200);
	    	        customFastScrollView.setOverlayDrawable(d, 400, 150);
	    	        customFastScrollView.setText(Color.WHITE, 25);
	    			PeBillBillView.this.listviewList.setAdapter(PeBillBillView.this.adapterDynamicLayout);
	    			PeBillBillView.this.listviewList.setSelection(PeBillBillView.this.listviewPosition);
	    		}
	    		
	    		// The overlay is dismissed in every mode, ending both the fetch path and the
	    		// cached team path.
	    		PeBillBillView.this.dismissDialog(DIALOG_TRANSPARENT);
	    	}
    	}
    };
    
    private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener
    {
    	@Override
    	public boolean onSingleTapUp(MotionEvent e)
		{			
			// pointToPosition returns -1 for a point outside any row, and such taps are ignored.
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			
			if(pos != -1)
			{	
				if(bTeam)
				{
					String str = adapterOneText.getItem(pos);
					
					// A team name is mapped back to its code by a linear search of array2Team; if
					// no row matches, the previous code and name stay. The "전체지점" entry added by
					// workThread clears the code.
					if(!str.equals("전체지점"))
					{
						for(int i = 0; i < array2Team.length; i++)
						{
							if(str.equals(array2Team[i][1]))
							{
								retrieveTeamCd = array2Team[i][0];
								retrieveTeamName = array2Team[i][1];
								break;
							}
						}
					}
					else
					{
						retrieveTeamCd = "";
						retrieveTeamName = "전체지점";
					}
					
					viewRetrieve();
				}
				else if(bRetrieve)
				{
					setRetrieve(pos);
				}
				else if(bRetrieveSetting)
				{
					// Rows of type 2 are not columns; other rows map to arrayColumnName[pos - 1],
					// since position 0 of the settings list holds no column.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean itemState = retrieveSettingAdapter.getItemState(pos);
					String data = arrayColumnName[pos - 1];
					boolean checkSum = false;
					
					if(data.indexOf("수량") != -1 || data.indexOf("중량") != -1 ||
				       data.indexOf("금액") != -1 || data.indexOf("단량") != -1 || data.indexOf("단가") != -1)
					{
						checkSum = true;
					}					
					
					// Two checks before toggling: the first selected column may not be a name
					// containing one of the listed numeric words, and an unselected column is
					// refused once 10 are selected, while a selected one can still be toggled.
					if(selectItem == 0 && checkSum)
					{
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
			    		myToast.show();
					}
					else if(selectItem >= 10 && !itemState)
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
				else if(bMain)
				{
					// The tapped row is remembered so returning from detail restores the scroll
					// position.
					listviewPosition = pos;
					viewDetailList(pos);
				}
				else if(bDetail)
				{
					// Row 0 of the detail list returns to the main list; other rows call
					// setViewText and reload the same row's data.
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
							adapterDetailView.setItem(arrayColumnName, array);
						}
						else
						{
							adapterDetailView.setItem(arrayDetailColumnName, array);
						}
					}
				}
			}
			
			return false;
		}
    }
    
    /**
     * Handles taps on calendar days and records scroll start points for the swipe check in
     * gridviewOnTouchListener.
     */
    private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener
    {		
    	@Override
		public boolean onDown(MotionEvent e)
		{
			// Each new gesture starts as a tap until onScroll says otherwise.
			bIsScroll = false;
			return false;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			
			if(pos != -1)
			{
				// Each cell string has a one-character type code followed by the day number; only
				// codes 3, 4, 5 and 7 can be picked, and other cells ignore taps.
				String content = mCalendarAdapter.getItem(pos);
				String type = content.substring(0, 1);
				String contentDate = content.substring(1);
				
				if(type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7"))
				{
					String date = mCalendarAdapter.getYearMonth();
					
					// One-digit days are zero-padded so the date stays fixed-width: day "5"
					// becomes getYearMonth() + "05", which keeps integer comparison in date order.
					if(contentDate.length() == 1)
					{
						date = date + "0" + contentDate;
					}
					else
					{
						date = date + contentDate;
					}
					
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					
					// The start may equal but not pass the end, and the end may not fall before
					// the start; a refused tap leaves the calendar open.
					if(bStartDate)
					{
						if(clickDate > endDate)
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
						if(clickDate < startDate)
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
					
					// A valid pick returns to the criteria screen, which shows the new date.
					viewRetrieve();						
				}
			}
			
			return false;
		}		

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// Stores the first event of the gesture as the swipe start; the touch listener
			// measures against it on finger up.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();		
			return false;
		}
    }
    
    /**
     * Started by message 2 after a request completes; reads the parsed response through
     * getDataAsArray, using "@!" and "#@!" as separators.
     */
    private class adapterThread extends Thread
	{		
		public void run()
		{
			if(PeBillBillView.this.bTeam)
			{
				PeBillBillView.this.array2Team = PeBillBillView.this.retrieveClass.getDataAsArray(PeBillBillView.this.retrieveTeamSite, "POST", "@!", "#@!");
				
				// On an "error" first cell, the overlay closes, the message goes to an alert, and
				// the flags go back to retrieve mode. Nothing has switched views yet, so the
				// criteria screen is still showing.
				if(PeBillBillView.this.array2Team[0][0].equals("error"))
				{
					PeBillBillView.this.dismissDialog(DIALOG_TRANSPARENT);
					PeBillBillView.this.sendErrorDialog(PeBillBillView.this.array2Team[0][1]);
					PeBillBillView.this.array2Team = null;
					PeBillBillView.this.bRetrieve = true;
					PeBillBillView.this.bTeam = false;
				}
				else
				{
					PeBillBillView.this.threadHandler.sendEmptyMessage(3);
				}
			}
			else if(PeBillBillView.this.bMain)
			{
				// Sends the same four parameters as RetrieveThread, with the team code, both dates
				// and the DbHelper value.
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("team", PeBillBillView.this.retrieveTeamCd));
		    	postParameters.add(new BasicNameValuePair("term1", PeBillBillView.this.retrieveStartDate));
		    	postParameters.add(new BasicNameValuePair("term2", PeBillBillView.this.retrieveEndDate));
		    	postParameters.add(new BasicNameValuePair("misbuse", PeBillBillView.this.mHelper.getMISBUSE()));
		    	PeBillBillView.this.array2Retrieve = PeBillBillView.this.retrieveClass.getDataAsArray(postParameters, PeBillBillView.this.retrieveSite, "POST", "@!", "#@!");
	    		
	    		if(PeBillBillView.this.array2Retrieve[0][0].equals("error"))
				{
					PeBillBillView.this.dismissDialog(DIALOG_TRANSPARENT);
					PeBillBillView.this.sendErrorDialog(PeBillBillView.this.array2Retrieve[0][1]);
					PeBillBillView.this.array2Retrieve = null;
					PeBillBillView.this.bRetrieve = true;
					PeBillBillView.this.bMain = false;
				}
				else
				{
					// A new result set always starts at the top of the list.
					PeBillBillView.this.listviewPosition = 0;
					PeBillBillView.this.threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * Fills the adapter for the current mode off the UI thread and then sends 4 so the handler can
	 * attach it.
	 */
	private class workThread extends Thread
	{		
		public void run()
		{
			if(PeBillBillView.this.bTeam)
			{
				ArrayList<String> arList = new ArrayList<String>();
				// "전체지점" is added ahead of the team names as position 0, and the tap handler
				// treats it as clearing the team code.
				arList.add("전체지점");
				
				for(int i = 0; i < PeBillBillView.this.array2Team.length; i++)
				{
					arList.add(PeBillBillView.this.array2Team[i][1]);
				}
				
				PeBillBillView.this.adapterOneText.setData(arList);
			}
			else if(PeBillBillView.this.bMain)
			{
				// Order matters: data first, then visible columns, sort order, the sum flag, and
				// sections keyed on the first column's order code.
				PeBillBillView.this.adapterDynamicLayout.setData(PeBillBillView.this.array2Retrieve);
				PeBillBillView.this.adapterDynamicLayout.setViewDataIndexNumber(PeBillBillView.this.retrieveColumn);
				PeBillBillView.this.adapterDynamicLayout.setDataOrder(PeBillBillView.this.retrieveColumn, PeBillBillView.this.retrieveOrder);
				PeBillBillView.this.adapterDynamicLayout.setViewData(PeBillBillView.this.bViewSum);
				PeBillBillView.this.adapterDynamicLayout.setSections(PeBillBillView.this.retrieveOrder[0]);
			}
			
			PeBillBillView.this.threadHandler.sendEmptyMessage(4);
		}
	}
	
	/**
	 * Sends the record request and decides, once it returns, whether to continue to parsing or
	 * drop the result after a cancel.
	 */
	private class RetrieveThread extends Thread
	{		
		private Handler mHandler;
		
		public RetrieveThread(Handler handler)
		{
			this.mHandler = handler;
		}
		
		public void run()
		{
			try
			{
				PeBillBillView.this.array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		    	postParameters.add(new BasicNameValuePair("team", PeBillBillView.this.retrieveTeamCd));
		    	postParameters.add(new BasicNameValuePair("term1", PeBillBillView.this.retrieveStartDate));
		    	postParameters.add(new BasicNameValuePair("term2", PeBillBillView.this.retrieveEndDate));
		    	postParameters.add(new BasicNameValuePair("misbuse", PeBillBillView.this.mHelper.getMISBUSE()));
		    	PeBillBillView.this.retrieveClass.sendRequest(postParameters, PeBillBillView.this.retrieveSite, "POST");
		    	PeBillBillView.this.dismissDialog(DIALOG_PROGRESS);
		    	
		    	// After a cancel the result is discarded and bThreadCancel is cleared, which lets
		    	// retrieve and searchTeam start new work again.
		    	if(PeBillBillView.this.bThreadCancel)
		    	{ 			
		    		PeBillBillView.this.array2Retrieve = null;
			    	PeBillBillView.this.bThreadCancel = false;
			    	PeBillBillView.this.bRetrieve = true;
				    PeBillBillView.this.bMain = false;
		    	}
		    	else
		    	{
		    		PeBillBillView.this.threadHandler.sendEmptyMessage(2);
		    	}
			}
			catch(Exception e)
			{
				// On failure the flags always return to retrieve mode and the cancel flag is
				// cleared; only a failure the user did not cancel shows an alert with the
				// exception text.
				if(!PeBillBillView.this.bThreadCancel)
				{
					PeBillBillView.this.dismissDialog(DIALOG_PROGRESS);
					PeBillBillView.this.array2Retrieve = null;
					PeBillBillView.this.bThreadCancel = false;
				    PeBillBillView.this.bRetrieve = true;
				    PeBillBillView.this.bMain = false;
				    PeBillBillView.this.sendErrorDialog("PeBillBillView (Class) RetrieveThread (Inner Class) " +
				    									"run (Method) Error : " + e.toString());					
				}
				else
				{
					PeBillBillView.this.array2Retrieve = null;
					PeBillBillView.this.bThreadCancel = false;
					PeBillBillView.this.bRetrieve = true;
					PeBillBillView.this.bMain = false;
				}
			}
		}
	}

	/**
	 * Team-list counterpart of RetrieveThread; array2Team is cleared first, so a failed or
	 * cancelled load is fetched again on the next searchTeam.
	 */
	private class TeamThread extends Thread
	{		
		private Handler mHandler;
		
		public TeamThread(Handler handler)
		{
			this.mHandler = handler;
		}
		
		public void run()
		{
			try
			{
				PeBillBillView.this.array2Team = null;
				PeBillBillView.this.retrieveClass.sendRequest(PeBillBillView.this.retrieveTeamSite, "POST");
		    	PeBillBillView.this.dismissDialog(DIALOG_PROGRESS);
		    	
		    	// A cancelled load drops the result and clears bThreadCancel; otherwise message 2
		    	// starts parsing through adapterThread.
		    	if(PeBillBillView.this.bThreadCancel)
		    	{
		    		PeBillBillView.this.array2Team = null;
			    	PeBillBillView.this.bThreadCancel = false;
			    	PeBillBillView.this.bRetrieve = true;
			    	PeBillBillView.this.bTeam = false;
		    	}
		    	else
		    	{
		    		PeBillBillView.this.threadHandler.sendEmptyMessage(2);
		    	}
			}
			catch(Exception e)
			{				
				// As in RetrieveThread, the alert appears only when the failure was not cancelled,
				// and both paths reset to retrieve mode.
				if(!PeBillBillView.this.bThreadCancel)
				{
					PeBillBillView.this.dismissDialog(DIALOG_PROGRESS);
					PeBillBillView.this.bThreadCancel = false;
			    	PeBillBillView.this.array2Team = null;
					PeBillBillView.this.bRetrieve = true;
					PeBillBillView.this.bTeam = false;
					PeBillBillView.this.sendErrorDialog("PeBillBillView (Class) TeamThread (Inner Class) " +
					 			   		  			    "run (Method) Error : " + e.toString());
				}
				else
				{
					PeBillBillView.this.array2Team = null;
					PeBillBillView.this.bThreadCancel = false;
					PeBillBillView.this.bRetrieve = true;
					PeBillBillView.this.bTeam = false;
				}
			}
		}
	}    
}
