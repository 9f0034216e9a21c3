/*
 * Drives a query screen over rows of amounts per customer. The user picks a customer and a start
 * and end date, chooses which columns to show, fetches rows from a server and can open any row as
 * a detail list. One ListView is reused for every screen, and the b-prefixed flags record which
 * screen is showing; they decide what taps, pinches and the back key do. A fetch runs as a chain
 * through threadHandler: a network thread posts 2, adapterThread downloads the parsed array and
 * posts 3, workThread loads it into an adapter and posts 4, and the handler attaches that adapter
 * on the UI thread. Messages 0 and 1 show errors as an alert or a toast.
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

public class CustBillBillPaper1 extends Activity {

	/**
	 * Values of mode: ZOOM while a second finger is down on the list, so finger moves change the
	 * text size.
	 */
	static private final int NONE = 0;
	static private final int ZOOM = 1;

	/**
	 * Ids for the managed dialogs built in onCreateDialog and refreshed in onPrepareDialog.
	 */
	private final int DIALOG_ALERT       = 0;
	private final int DIALOG_PROGRESS    = 1;
	private final int DIALOG_TRANSPARENT = 2;

	private InputMethodManager imm;

	private MyToast  myToast;
	/**
	 * Customer rows from the server, column 0 the code and column 1 the name; null means not
	 * loaded, so searchCust fetches them again.
	 */
	private String[][] array2Cust      = null;
	/**
	 * Rows of the main list, replaced on each fetch and set back to null on error or cancel.
	 */
	private String[][] array2Retrieve = null;
	/**
	 * Query values sent to the server; the empty customer code goes with the default name the
	 * field starts with. Dates are digit strings from the calendar and are compared as integers.
	 */
	private String retrieveCustName  = "전체거래처";
	private String retrieveCustCode  = "";
    private String retrieveStartDate = "";
    private String retrieveEndDate   = "";
    private String retrieveCustSite  = "";
    private String retrieveSite      = "";
    /**
     * Column names for the main list and the setting screen; the detail list uses the shorter
     * array, without column 0, for rows whose view type is not 0 or 1.
     */
    private String[] arrayColumnName  = {"거래처","전월미수금액","판매금액","수금금액","현재미수금액"};
    private String[] arrayDetailColumnName = {"전월미수금액","판매금액","수금금액","현재미수금액"};

	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;

	private RetrieveAdapter         retrieveAdapter;
	private SearchAdapter           searchAdapter;
	private RetrieveSettingAdapter  retrieveSettingAdapter;
	private CalendarAdapter         mCalendarAdapter;
	private AdapterDynamicLayout    adapterDynamicLayout;
	private AdapterDetailView       adapterDetailView;
	/**
	 * Column indexes and order as read from retrieveSettingAdapter by setRetrieveColumn;
	 * workThread reads them, so they must be set before a main-list build.
	 */
	private int[] retrieveColumn        = null;
	private String[] retrieveOrder       = null;
    
	/**
	 * Screen flags: the screen methods set one of these and clear the others, except that
	 * retrieveSetting leaves bChange as it is so the back key knows the setting screen was opened
	 * from the main list.
	 */
	private boolean bCust   = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
    private boolean bRetrieveSetting = false;
    private boolean bMain = false;
    private boolean bDetail   = false;
    private boolean bChange   = false;
	
	/**
	 * Titles and values of the three query rows; their order must match the position switch in
	 * setRetrieve.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();

	/**
	 * Text read by the dialogs each time they are shown, so it is set before showDialog.
	 */
	private String dialogAlertMessage       = "";
	private String dialogProgressMessage    = "";

	private TextView textviewDate;

	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private Button buttonNext;
	private Button buttonNextYear;

	private Button buttonRetrieve;
	private Button buttonSetting;
	private Button buttonExit;
	private Button buttonChnage1;
	private Button buttonChnage2;

	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;

	private ListView listviewList;

	private GridView gridviewGrid;
	private CustomFastScrollView customFastScrollView;

	private CustThread       custThread;
	private RetrieveThread   retrieveThread;

	private RetrieveClass retrieveClass = new RetrieveClass();
	
	private DbHelper mHelper = new DbHelper(this);

	/**
	 * Pinch limits for the adapters' text size, parsed from string resources in onCreate.
	 */
	private Float MIN_TEXTSIZE = 0f;
	private Float MAX_TEXTSIZE = 0f;

	/**
	 * Pinch state: oldDist is the finger spacing at the last size step; pointFE1 and pointFE2 are
	 * the start and end points of a calendar swipe.
	 */
	private int mode = NONE;
	private float oldDist = 1f;
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();

	/**
	 * True once onScroll fires in the current calendar gesture; onDown clears it.
	 */
	private boolean bIsScroll = false;
	/**
	 * Raised by the progress dialog's cancel button, then read and cleared by the network threads
	 * after their request returns; volatile because those threads run off the UI thread. While it
	 * is set, searchCust and retrieve refuse to start.
	 */
	private volatile boolean bThreadCancel = false;
	 
	/**
	 * Whether the main list shows sums, flipped by the second change button. arraySumColumn holds
	 * indexes into arrayColumnName.
	 */
	private boolean bViewSum = true;
	private int[] arraySumColumn = null;

	/**
	 * Created with the activity on the UI thread, so every message is handled there. Codes: 0
	 * alert, 1 toast, 2 show the loading dialog and start adapterThread, 3 start workThread, 4
	 * attach the filled adapter and close the loading dialog.
	 */
	private Handler threadHandler = new Handler()
	{
		
		public void handleMessage(Message msg)
		{

			
			if (msg.what == 0)
			{

	        	// obj is a StringBuffer from sendErrorDialog or sendErrorToast; toString gives the
	        	// text.
	        	dialogAlertMessage = msg.obj.toString();
	    		showDialog(DIALOG_ALERT);
	    		
			}
			else if (msg.what == 1)
			{

				myToast.setText(msg.obj.toString());
				myToast.show();
				
			}
			else if (msg.what == 2)
			{

				// The loading dialog stays up until message 4 closes it, or until adapterThread
				// closes it on a server error.
				showDialog(DIALOG_TRANSPARENT);
		    	adapterThread adThread = new adapterThread();
		    	adThread.start();
				
			}
			else if (msg.what == 3)
			{

				workThread wThread = new workThread();
				wThread.start();
				
			}
			else if (msg.what == 4)
			{

				// Only the customer search and the main list are filled through this chain; in any
				// other mode only the dialog is closed.
				if (bCust == true)
				{
					
					// Customer search: the list alone, with no query rows or buttons.
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					// Overlay for the fast scroller, drawn at alpha 200 of 255.
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
					listviewList.setAdapter(searchAdapter);
					
				}
				else if (bMain == true)
				{
					
					// Main list: the button row in linearLayout3 is shown with the list.
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);
					listviewList.setAdapter(adapterDynamicLayout);
					// Scroll back to the row last opened; adapterThread sets this to 0 after a new
					// fetch, so a fresh result starts at the top.
					listviewList.setSelection(listviewPosition);
					
				}

				dismissDialog(DIALOG_TRANSPARENT);

			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cust_bill_bill_paper1);
		
		// findViews must run before setListener and before anything else here touches a view
		// field.
		findViews();
		setListener();

		// Float.valueOf throws if these resources are not numbers.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));

		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);

		// These detectors get the events the touch listeners pass on: taps and flings on the list,
		// taps and scrolls on the calendar.
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());

		searchAdapter = new SearchAdapter(this, listviewList);
		
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		// Columns 1 to 4 are the amount columns of arrayColumnName; column 0 is the customer.
		arraySumColumn = new int[] {1,2,3,4};
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : 원";
		adapterDetailView = new AdapterDetailView(this, text);
		
		// Both query dates start at the calendar's chosen date, so start equals end at first.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		
		retrieveCustSite = getResources().getString(R.string.cust_cust);
		retrieveSite = getResources().getString(R.string.cust_bill_bill_paper1);
		
		// The activity opens on the query form.
		viewRetrieve();

	}
	
	private void findViews()
	{
		
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.cust_bill_bill_paper1_custom_fast_scroll);

		listviewList = (ListView) findViewById(R.id.cust_bill_bill_paper1_listview_list);

		linearLayout1 = (LinearLayout) findViewById(R.id.cust_bill_bill_paper1_linearlayout_1);

		buttonPreviousYear = (Button) findViewById(R.id.cust_bill_bill_paper1_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.cust_bill_bill_paper1_button_previous);
		textviewDate= (TextView) findViewById(R.id.cust_bill_bill_paper1_textview_date);
		buttonNext= (Button) findViewById(R.id.cust_bill_bill_paper1_button_next);
		buttonNextYear= (Button) findViewById(R.id.cust_bill_bill_paper1_button_next_year);

		gridviewGrid = (GridView) findViewById(R.id.cust_bill_bill_paper1_gridview_grid);

		linearLayout2 = (LinearLayout) findViewById(R.id.cust_bill_bill_paper1_linearlayout_2);

		buttonRetrieve= (Button) findViewById(R.id.cust_bill_bill_paper1_button_retrieve);
		buttonSetting= (Button) findViewById(R.id.cust_bill_bill_paper1_button_setting);
		buttonExit= (Button) findViewById(R.id.cust_bill_bill_paper1_button_exit);

		linearLayout3 = (LinearLayout) findViewById(R.id.cust_bill_bill_paper1_linearlayout_3);
		
		buttonChnage1= (Button) findViewById(R.id.cust_bill_bill_paper1_button_change_1);
		buttonChnage2= (Button) findViewById(R.id.cust_bill_bill_paper1_button_change_2);
		
	}
	
	/**
	 * Every button goes to the one clickListener, which switches on the view id.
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
		buttonSetting.setOnClickListener(clickListener);
		buttonExit.setOnClickListener(clickListener);
		
		buttonChnage1.setOnClickListener(clickListener);
		buttonChnage2.setOnClickListener(clickListener);
		
	}

	/**
	 * Calendar touch: a tap goes to the detector as is, and a scroll that ends with more than 50
	 * px of horizontal travel flips the month. Example: a scroll starts at x 300 and lifts at x
	 * 200; the travel is 100, which is over 50, and start is greater than end, so the next month
	 * is shown.
	 */
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener()
	{
		
		public boolean onTouch(View v, MotionEvent event)
		{
			
			if (event.getAction()==MotionEvent.ACTION_UP)
			{
				
				// No scroll happened in this gesture, so the detector handles it as a possible
				// tap.
				if (bIsScroll==false)
				{
					
					return gridviewGestureDetector.onTouchEvent(event);
					
				}
				
				// pointFE1 was saved by onScroll from the gesture's first event.
				pointFE2.x=event.getX();
				pointFE2.y=event.getY();
				
				float limit=50;
				
				float x=Math.abs(pointFE1.x-pointFE2.x);
				float y=Math.abs(pointFE1.y-pointFE2.y);
				
				if (x>limit)
				{
					
					if (pointFE1.x>pointFE2.x)
					{
						
						// right to left		
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
						
					}
					else if (pointFE1.x<pointFE2.x)
					{
						
						// left to right
						mCalendarAdapter.setPreviousMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
						
					}
						
				}
				
			}
			
			// Every event, including one that flipped the month, still reaches the detector so
			// onDown and onScroll keep tracking.
			return gridviewGestureDetector.onTouchEvent(event);
			
		}
		
	};
	
    /**
     * Pinch on the list: ACTION_MASK strips the pointer index, so second-finger events match
     * POINTER_DOWN and POINTER_UP.
     */
    private OnTouchListener listviewOnTouchListener = new OnTouchListener()
	{

		public boolean onTouch(View v, MotionEvent event)
		{
			
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
				
				case MotionEvent.ACTION_POINTER_UP :
				case MotionEvent.ACTION_UP :
				{
					
					mode = NONE;
					break;
					
				}
				
				case MotionEvent.ACTION_POINTER_DOWN :
				{
					
					// A second finger is down, so spacing can read pointers 0 and 1.
					oldDist = spacing(event);
					mode = ZOOM;
					break;
					
				}
				
				case MotionEvent.ACTION_MOVE :
				{
					
					if (mode == ZOOM)
					{
						
						float newDist = spacing(event);
						
						// Each change of more than 10 px in spacing gives one size step, then
						// oldDist moves to the new spacing. Example: going from 100 to 115 grows
						// the text once; a later move to 120 does nothing until the gap from 115
						// passes 10.
						if ((Math.abs(newDist - oldDist)) > 10f)
						{
							
							if (newDist > oldDist)
							{
								
								bigText();
								oldDist = newDist;

							}
							else if (newDist < oldDist)
							{
								
								smallText();
								oldDist = newDist;
								
							}
							
						}
						
					}
					
					break;
					
				}
				
			}

			// Events always go on to the list detector, so taps still select rows while a pinch is
			// tracked.
			return listviewGestureDetector.onTouchEvent(event);
			
		}
		
	};
	
	/**
	 * Handles list taps according to the screen flag; any tap that hits a row hides the keyboard
	 * first.
	 */
	private class ListViewGestureDetector extends SimpleOnGestureListener
	{
		
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			
			// INVALID_POSITION when the tap falls outside every row.
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
			
			if (pos!=ListView.INVALID_POSITION)
			{
				
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);

				if (bCust == true)
				{
					
					// Only rows of view type 2 pick a customer; the first character of their text
					// is skipped before matching.
					if (searchAdapter.getItemViewType(pos)==2)
					{
						
						String d = searchAdapter.getItem(pos);
						d = d.substring(1, d.length());

						if (!d.equals("전체"))
						{
							
				            // Linear search by name in column 1; the first row with that name
				            // wins, and if none matches the previous customer stays.
				            for (int i=0;i<array2Cust.length;i++)
				            {

				            	if (d.equals(array2Cust[i][1]))
				            	{

				            		retrieveCustCode = array2Cust[i][0];
				            		retrieveCustName = array2Cust[i][1];
				            		break;
				            		
				            	}
				            	
				            }

						}
						else
						{
							
							// Back to the default pair the fields start with.
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
							
						}

						// Returns to the query form, which then shows the new customer.
						viewRetrieve();
						
					}

				}
				else if (bRetrieve == true)
				{
					
					// Query rows 0 to 2 open the customer search, the start date and the end date.
					setRetrieve(pos);
					
				}
				else if (bRetrieveSetting == true)
				{
					// Rows of view type 2 do nothing; list row pos maps to arrayColumnName[pos -
					// 1].
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					
					String columnName = arrayColumnName[(pos-1)];
					boolean isNumber = false;
					// A column counts as a number when its name holds one of these substrings;
					// columns 1 to 4 all hold the third.
					if (columnName.indexOf("수량")!=-1 || columnName.indexOf("중량")!=-1 || 
							columnName.indexOf("금액")!=-1 || columnName.indexOf("단량")!=-1 || 
							columnName.indexOf("단가")!=-1) isNumber = true;
					
					// selectItem is compared as the number of columns already chosen. The first
					// column chosen cannot be numeric or row 2, and an unchecked column is refused
					// once 10 are chosen, while a checked one can still be tapped.
					if (selectItem==0 && isNumber==true)
					{
						
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
						
					}
					else if (selectItem==0 && pos==2)
					{
						
						myToast.setText("첫 번째 항목은 날짜일 수 없습니다.");
						myToast.show();
						
					}
					else if (selectItem>=10 && check==false)
					{
						
						myToast.setText("조회항목은 "+10+"개를 초과할 수 없습니다.");
						myToast.show();
						
					}
					else
					{
						
						retrieveSettingAdapter.setSelectItem(pos);
						
					}
					
					}
				}
				else if (bMain == true)
				{
					
				    // Remember the tapped row so the main list can scroll back to it.
				    listviewPosition = pos;			
					viewDetailList(pos);
					
				}
				else if (bDetail == true)
				{
					
					// In the detail list, row 0 goes back to the main list; any other row rebuilds
					// the same detail after setViewText.
					if (pos==0)
					{
						
						viewMainList(listviewPosition);
						
					}
					else
					{
						
						adapterDetailView.setViewText();
						
						// Types 0 and 1 get all five column names, other types the four without
						// the customer column.
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						if (type==0 || type==1)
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

			// Returning false lets the ListView keep handling the touch.
			return false;
			
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			
			// A fling in a non-empty customer search hides the keyboard.
			if ((searchAdapter.getCount() > 0) && (bCust == true))
			{
				
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				
			}

			return false;
			
		}

	}

	/**
	 * Calendar detector: onDown starts a gesture, onScroll saves its start point for the touch
	 * listener, and onSingleTapUp picks a day.
	 */
	private class GridViewGestureDetector extends SimpleOnGestureListener
	{
		
		public boolean onDown(MotionEvent e)
		{
			
			bIsScroll = false;
			
			return false;
			
		}
			
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			
			int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			
			if (pos!=AdapterView.INVALID_POSITION)
			{
				
				// Each cell is a one-character type code followed by the day text; only types 3,
				// 4, 5 and 7 are selectable days.
				String item = mCalendarAdapter.getItem(pos);
				String type = item.substring(0, 1);
				String name = item.substring(1);
				
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7"))
				{
					
					// The day is zero-padded to two digits and appended to the year-month string;
					// day 5 adds 05.
					String date = mCalendarAdapter.getYearMonth();
			    	if (name.length()==1)
			    	{
			    		
			    		date += "0"+name;
			    		
			    	}
			    	else
			    	{
			    		
			    		date += name;
			    		
			    	}
			    	
			    	// Each date is parsed as one number, so date order is numeric order; equal
			    	// start and end dates pass both checks.
			    	int clickDate = Integer.valueOf(date);
			    	int startDate = Integer.valueOf(retrieveStartDate);
			    	int endDate   = Integer.valueOf(retrieveEndDate);

			    	if (bStartDate == true)
					{
			    		
			    		// A start after the current end is refused, and the calendar stays open.
			    		if (clickDate > endDate)
			    		{
			    			
			    			myToast.setText("시작일자가 종료일자 보다 큽니다.");
			    			myToast.show();
			    			
			    			return false;
			    			
			    		}
			    		
						retrieveStartDate = date;
						
					}
					else if (bEndDate == true)
					{
						
						// An end before the current start is refused.
						if (clickDate < startDate)
			    		{
			    			
			    			myToast.setText("종료일자가 시작일자 보다 작습니다.");
			    			myToast.show();
			    			
			    			return false;
			    			
			    		}
						
						retrieveEndDate = date;
						
					}
					
					// A valid pick returns to the query form with the updated dates.
					viewRetrieve();
					
				}
				
			}
			
			return false;
			
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			
			// e1 is the gesture's down event, so pointFE1 holds where the swipe began.
			bIsScroll = true;
			pointFE1.x=e1.getX();
		    pointFE1.y=e1.getY();
		    
			return false;
			
		}
	
	}

	/**
	 * Distance between the first two pointers; callers only use it once a second finger is down.
	 */
	private float spacing(MotionEvent event)
	{
		
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		
		return FloatMath.sqrt(x * x + y * y);
		
	}
	
	/**
	 * One pinch step up for the adapter of the current screen, only when the list has rows and the
	 * size is still under MAX_TEXTSIZE.
	 */
	private void bigText()
	{
		
		int count = listviewList.getCount();
		
		if (count!=0)
	    {

	    	if (bCust == true)
			{
	    		
	    		float textSize = searchAdapter.getTextSize();
	    		if (textSize < MAX_TEXTSIZE)
		    	{
	    			
	    			searchAdapter.increaseTextSize();
	    			
		    	}
	    		
			}
	        else if (bMain == true)
	        {
	        	
	        	float textSize = adapterDynamicLayout.getTextSize();
	    		if (textSize < MAX_TEXTSIZE)
		    	{
	    			
	    			adapterDynamicLayout.increaseTextSize();
	    			
		    	}
	        	
	        }
	        else if (bDetail == true)
	        {
	        	
	        	float textSize = adapterDetailView.getTextSize();
	    		if (textSize < MAX_TEXTSIZE)
		    	{
	    			
	    			adapterDetailView.increaseTextSize();
	    			
		    	}
	        	
	        }
	    	
	    }
		
	}
	
	/**
	 * Mirror of bigText: one step down while the size is above MIN_TEXTSIZE.
	 */
	private void smallText()
	{
		
		int count = listviewList.getCount();
		
		if (count!=0)
	    {

			if (bCust == true)
	    	{
	    		
	    		float textSize = searchAdapter.getTextSize();
	    		if (textSize > MIN_TEXTSIZE)
		    	{
	    			
	    			searchAdapter.decreasTextSize();
	    			
		    	}
	    		
			}
	        else if (bMain == true)
	        {
	        	
	        	float textSize = adapterDynamicLayout.getTextSize();
	    		if (textSize > MIN_TEXTSIZE)
		    	{
	    			
	    			adapterDynamicLayout.decreasTextSize();
	    			
		    	}
	        	
	        }
	        else if (bDetail == true)
	        {
	        	
	        	float textSize = adapterDetailView.getTextSize();
	    		if (textSize > MIN_TEXTSIZE)
		    	{
	    			
	    			adapterDetailView.decreasTextSize();
	    			
		    	}
	        	
	        }
	    	
	    }
		
	}

	/**
	 * Managed dialogs are built once per id and cached, so their text is set again in
	 * onPrepareDialog each time they are shown.
	 */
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

	private Dialog createAlertDialog()
	{

		// Not cancelable, so only the button closes it.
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

	private Dialog createProgressDialog()
	{

		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);

		builder.setMessage(dialogProgressMessage);
		// Cancel closes the dialog and raises bThreadCancel; the running network thread sees the
		// flag when its request returns and drops the result.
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
	 * Loading overlay with a spinner and a label, not cancelable; it closes on message 4 or on an
	 * adapterThread error.
	 */
	private Dialog createTransparent()
	{
		
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);

		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		linearLayout.addView(progressBar);

		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		linearLayout.addView(textView);
		
		dialog.addContentView(linearLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		return dialog;
		
	}
	
	
	/**
	 * Only the alert and progress dialogs need fresh text; the loading dialog has none to change.
	 */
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
	
	private void prepareAlertDialog(Dialog d)
	{
		
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);

	}

	private void prepareProgressDialog(Dialog d)
	{
		
		MyProgressDialog ad = (MyProgressDialog)d;
		ad.setMessage(dialogProgressMessage);

	}
	
	/**
	 * Posts the text to threadHandler as message 0, so the alert is shown on the UI thread even
	 * when a worker thread calls this.
	 */
	private void sendErrorDialog(String message)
	{
		
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);

		threadHandler.sendMessage(rMsg);

	}
	
	/**
	 * Same as sendErrorDialog, but as message 1, a toast.
	 */
	private void sendErrorToast(String message)
	{

		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);

		threadHandler.sendMessage(rMsg);

	}

	/**
	 * First step of the customer fetch: it sends a request to the customer site and closes the
	 * progress dialog, then, unless cancelled, posts 2 so adapterThread loads the rows.
	 */
	private class CustThread extends Thread
	{
		
		private Handler mHandler;

		public CustThread(Handler handler)
		{
			
			mHandler = handler;
			
		}

		public void run()
		{
			
			try
			{
				
				array2Cust = null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getCUSTCD()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				// On cancel the data is dropped and the flags go back to the query form, so the
				// next tap starts a new fetch.
				if (bThreadCancel==true)
				{

					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;

				}
				else
				{

					threadHandler.sendEmptyMessage(2);
					
				}
				
			}
			catch (Exception e)
			{

				// Errors after a cancel are dropped; any other error closes the dialog, resets the
				// flags the same way and shows the exception text.
				if (bThreadCancel==true)
				{
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}
				else
				{
					
					dismissDialog(DIALOG_PROGRESS);

					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					
					sendErrorDialog("CustBillBillPaper1 (Class) CustThread (Inner Class) run (Method) Error : "+e.toString());
					
				}
				
			}

		}

	}

    /**
     * Same first step for the main list, sending the customer code, both dates and the code from
     * mHelper.
     */
    private class RetrieveThread extends Thread
    {
    	
        private Handler mHandler;

        public RetrieveThread(Handler handler)
        {
            mHandler = handler;
        }
        
        public void run()
        {
        	
            try
            {
				
                array2Retrieve = null;
                
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
                postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
                postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
                postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));
                retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

                dismissDialog(DIALOG_PROGRESS);

                // On cancel the rows are dropped and the main flag is cleared.
                if (bThreadCancel==true)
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
            catch (Exception e)
            {

				if (bThreadCancel==true)
				{
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
				else
				{
					
					dismissDialog(DIALOG_PROGRESS);

					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;

					sendErrorDialog("CustBillBillPaper1 (Class) RetrieveThread (Inner Class) run (Method) Error : "+e.toString());
					
				}

            }
            
        }
        
    }
	
    /**
     * Second step: it downloads the rows with getDataAsArray, split on the two given separator
     * strings, and posts 3 on success. A first cell of "error" marks a server error, whose text is
     * in the second cell.
     */
    private class adapterThread extends Thread
    {

        public void run()
        {
        	
			if (bCust == true)
			{
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getCUSTCD()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
		
				array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!", "#@!");
		
				if (array2Cust[0][0].equals("error"))
				{
					
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
					
				}
				else
				{
		
					threadHandler.sendEmptyMessage(3);
					
				}
				
			}
			else if (bMain == true)
			{
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
                postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
                postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
                postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));
		
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
		
				if (array2Retrieve[0][0].equals("error"))
				{
					
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);

					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
					
				}
				else
				{
			        
					// A new result starts the main list at its first row.
					listviewPosition = 0;
		            threadHandler.sendEmptyMessage(3);
		            
				}
				
			}
			
        }
        
    }
    
	/**
	 * Third step, off the UI thread: it loads the downloaded array into the adapter of the current
	 * screen, then posts 4 to attach it.
	 */
	private class workThread extends Thread {
		public void run()
		{

			 if (bCust == true)
			 {
				 
				 searchAdapter.setArray(array2Cust);
				 searchAdapter.setItem("", true);
				 
			 }
			 else if (bMain == true)
			 {

				 // Sets the data, then the chosen columns and their order, then the sum flag and
				 // sections keyed on the first entry of retrieveOrder. That entry needs at least
				 // one chosen column, which retrieve checks with isSelect before any fetch.
				 adapterDynamicLayout.setData(array2Retrieve);
				 adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				 adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				 adapterDynamicLayout.setViewData(bViewSum, true);
				 adapterDynamicLayout.setSections(retrieveOrder[0]);
	             
			 }
             
             threadHandler.sendEmptyMessage(4);
			 
		}
	}

	/**
	 * Shows the query form with the current customer and dates, and puts every flag back to the
	 * form's state.
	 */
	private void viewRetrieve()
	{
		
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
        bCust = false;
        bStartDate = false;
        bEndDate = false;
		
	}

	/**
	 * Three rows in the order setRetrieve expects: customer, start, end.
	 */
	private void setArrayListRetrieve()
	{
		
		arTitle.clear();
		arItem.clear();

		arTitle.add("거래처");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");

		arItem.add(retrieveCustName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);

		
	}
	
	/**
	 * Positions outside 0 to 2 are ignored.
	 */
	private void setRetrieve(int position)
	{
		
		switch (position)
		{
			
			case 0 :
				this.searchCust();
				break;

			case 1 :
				this.startDateClick();
				break;

			case 2 :
				this.endDateClick();
				break;
				
		}
		
	}

	/**
	 * Starts the customer search; it is refused while a cancelled fetch has not yet cleared
	 * bThreadCancel.
	 */
	private void searchCust()
	{
		
		if (bThreadCancel==true)
		{
			
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
			
		}
		else
		{
			
			bRetrieve = false;
	        bRetrieveSetting = false;
	        bMain = false;
	        bDetail = false;
			bChange = false;
			bCust = true;
			bStartDate = false;
			bEndDate = false;
			
			// Customers are kept after the first load: if present, the network is skipped and
			// message 3 rebuilds the list under the loading dialog, which message 4 then closes.
			if (array2Cust==null)
			{
				
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);

	            custThread = new CustThread(threadHandler);
	            custThread.start();

			}
			else
			{

				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
				
			}

		}

	}

	/**
	 * Shows the calendar at the current start date; the tap handler saves the pick as the start
	 * because bStartDate is set.
	 */
	private void startDateClick()
	{
		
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
		bCust = false;
		bStartDate = true;
		bEndDate = false;
		
	}
	
	/**
	 * Same as startDateClick, for the end date.
	 */
	private void endDateClick()
	{
		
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
		bCust = false;
		bStartDate = false;
		bEndDate = true;
		
	}
	
	/**
	 * Shows the column chooser; bChange is not touched here, so it still records whether the
	 * chooser came from the main list.
	 */
	private void retrieveSetting()
	{
    	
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
        bCust = false;
        bStartDate = false;
        bEndDate = false;
    	
    }
    
	/**
	 * Reads the chosen columns first so both isSelect and workThread see the latest choice, then
	 * starts the main fetch under the progress dialog.
	 */
	private void retrieve()
    {

		this.setRetrieveColumn();

		boolean select = this.isSelect();
		if (select==false)
		{
			
	        myToast.setText("조회항목을 설정하세요.");
		    myToast.show();
		    
		}
		else
		{
			
			if (bThreadCancel==true)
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
	 * Copies the chooser's column indexes and order into the fields workThread reads.
	 */
	private void setRetrieveColumn()
	{

		retrieveColumn = null;
    	retrieveColumn = retrieveSettingAdapter.getOrderArray();

	    retrieveOrder = null;
	    retrieveOrder = retrieveSettingAdapter.getOrder();
		
	}

	/**
	 * True when at least one column is chosen.
	 */
	private boolean isSelect()
	{
		
		int selectItem = retrieveSettingAdapter.getSelectItem();
		
		if (selectItem >= 1)
		{
			
			return true;
			
		}
		else
		{
			
			return false;
			
		}
		
	}
	
	/**
	 * Main-list row last opened, restored when returning from the detail list or a setting change.
	 */
	private int listviewPosition = 0;
	
	/**
	 * From the detail list the adapter already holds the rows, so it is reattached and scrolled
	 * back. Otherwise message 3 rebuilds it from array2Retrieve without a new fetch, picking up a
	 * changed column choice or sum flag.
	 */
	private void viewMainList(int selectPosition)
	{

		if (bDetail == true)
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
			bCust = false;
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
			bCust = false;
			bStartDate = false;
			bEndDate = false;

			threadHandler.sendEmptyMessage(3);

		}

	}

	/**
	 * Fills the detail adapter with one main-list row, choosing the column names by the row's view
	 * type, as the detail tap does.
	 */
	private void viewDetailList(int position)
	{
		
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
        String[] array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);
		
		if (type==0 || type==1)
		{
			adapterDetailView.setItem(arrayColumnName, array);
		}
		else
		{
			adapterDetailView.setItem(arrayDetailColumnName, array);
		}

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

	private OnClickListener clickListener = new OnClickListener()
	{
		
		public void onClick(View v)
		{
			
			if (v.getId()==R.id.cust_bill_bill_paper1_button_previous_year)
			{
				
				// The calendar buttons move by month or year and refresh the title.
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
				
			}
			else if (v.getId()==R.id.cust_bill_bill_paper1_button_previous)
			{
				
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
				
			}
			else if (v.getId()==R.id.cust_bill_bill_paper1_button_next)
			{
				
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
				
			}
			else if (v.getId()==R.id.cust_bill_bill_paper1_button_next_year)
			{
				
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
				
			}
			else if (v.getId()==R.id.cust_bill_bill_paper1_button_retrieve)
			{
				
				retrieve();
				
			}
			else if (v.getId()==R.id.cust_bill_bill_paper1_button_setting)
			{
				
				retrieveSetting();
				
			}
			else if (v.getId()==R.id.cust_bill_bill_paper1_button_exit)
			{
				
				finish();
				
			}
			else if (v.getId()==R.id.cust_bill_bill_paper1_button_change_1)
			{
				
				// Opens the chooser from the main list; bChange makes the back key return to the
				// main list.
				bChange = true;
				retrieveSetting();
				
			}
			else if (v.getId()==R.id.cust_bill_bill_paper1_button_change_2)
			{
				
				// An empty adapter clears the list while the rebuild runs; then the sum flag flips
				// and the main list is rebuilt from the rows already held.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(CustBillBillPaper1.this,
						android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);

				bViewSum = (!bViewSum);
				viewMainList(listviewPosition);
				
			}
			
		}
		
	};

	/**
	 * Back steps up one screen. From the query form it closes the activity; from the chooser it
	 * applies the choice if at least one column is set; from the detail list it returns to the
	 * main list, and from the other screens to the query form. Every key returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{


			if (bRetrieve==true)
			{

				finish();
				
			}
			else if (bRetrieveSetting==true || bChange==true)
			{

				this.setRetrieveColumn();
				
				boolean select = this.isSelect();
				if (select==false)
				{
					
			        myToast.setText("하나 이상의 조회항목을 선택하세요.");
				    myToast.show();
				    
				}
				else
				{

					// A chooser opened from the main list rebuilds that list; one opened from the
					// query form goes back there.
					if (bChange==true)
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

				if (bDetail == true)
				{

					viewMainList(listviewPosition);
					
				}
				else
				{
					
					viewRetrieve();
					
				}
				
			}
			
		}

		return false;
		
	}

}
