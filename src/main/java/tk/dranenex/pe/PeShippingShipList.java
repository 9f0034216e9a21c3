/*
 * Runs a shipment-list query screen in one Activity whose ListView is reused for a condition list,
 * item and customer pickers, a column-settings list, the result list and a row detail, with a
 * calendar grid for picking the start and end dates. Boolean flags record the current screen, and
 * each view method changes the visible layouts, swaps the list adapter and sets the flags for its
 * screen. Fetching follows a fixed chain: a worker thread sends the request and posts message 2,
 * the handler starts adapterThread to parse, it posts 3, lastThread fills the adapters and posts
 * 4, and the handler then attaches the filled adapter. A volatile cancel flag shared with the
 * progress dialog lets a running worker drop its result.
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
import android.view.ViewGroup;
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
 * Keeps all state in fields shared between the UI thread and the worker threads; workers read the
 * query fields directly and write the result arrays.
 */
public class PeShippingShipList extends Activity {	
	private CustomFastScrollView customFastScrollView;
	/**
	 * The single list used by every screen except the calendar; its adapter is replaced on each
	 * screen change, so tap handling must check the flags to know what a position means.
	 */
	private ListView listviewList;
	
	/**
	 * Calendar header and grid, visible only while a start or end date is being picked.
	 */
	private LinearLayout linearLayout1;
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	private GridView gridviewGrid;
	
	/**
	 * Bar with the retrieve and exit buttons, shown only on the condition screen.
	 */
	private LinearLayout linearLayout2;
	private Button buttonRetrieve;
	private Button buttonExit;
	
	/**
	 * Shown only with the result list; its first button opens the settings list and its second
	 * toggles the sum rows.
	 */
	private LinearLayout linearLayout3;
	private Button buttonChnage1;
	private Button buttonChnage2;
	
	/**
	 * Its chosen date seeds startDate and endDate in onCreate, and it is repositioned on each date
	 * pick.
	 */
	private CalendarAdapter mCalendarAdapter; 
	private RetrieveAdapter retrieveAdapter; 
	private RetrieveSettingAdapter retrieveSettingAdapter;
	/**
	 * Shared by the item and customer pickers; lastThread loads it with whichever array matches
	 * the current flag.
	 */
	private SearchAdapter searchAdapter;
	/**
	 * Result list adapter, filled from array2Retrieve by lastThread.
	 */
	private AdapterDynamicLayout adapterDynamicLayout;
	/**
	 * Shows one result row as a list of title and value pairs.
	 */
	private AdapterDetailView adapterDetailView;

	/**
	 * Chosen item label and code; the label is shown on the condition screen and the code is sent
	 * with the query, empty after the reset row is picked.
	 */
	private String pummokName = "\uc804\uccb4\ud488\ubaa9";
	private String pummokCode = "";
	/**
	 * Chosen customer label and code, handled the same way as the item pair.
	 */
	private String custName = "\uc804\uccb4\uac70\ub798\ucc98";
	private String custCode = "";
	/**
	 * Dates as digit strings taken from the calendar; onSingleTapUp compares them through
	 * Integer.valueOf, so they must stay numeric and of equal length.
	 */
	private String startDate = "";
	private String endDate = "";
	
	/**
	 * Parsed server rows: in the item and customer arrays column 0 is read as the code and column
	 * 1 as the name. Null means not loaded, which makes searchPummok and searchCust fetch again.
	 */
	private String[][] array2Pummok = null;
	private String[][] array2Cust = null;
	/**
	 * Result rows of the last query, null while a fetch runs or after an error.
	 */
	private String[][] array2Retrieve = null;
	/**
	 * Six column titles of the result rows; the settings list maps its row pos to entry pos - 1.
	 */
	private String[] arrayColumnName = { "\ub2f4\ub2f9\uc790", "\uac70\ub798\ucc98", "\ud488\ubaa9", "\ucd9c\ud558\uc218\ub7c9", "\ucd9c\ud558\uc911\ub7c9", "\ucd9c\ud558\uae08\uc561" };	
	/**
	 * Same strings as entries 3 to 5 of arrayColumnName, used for rows whose view type is neither
	 * 0 nor 1.
	 */
	private String[] arrayDetailColumnName = { "\ucd9c\ud558\uc218\ub7c9", "\ucd9c\ud558\uc911\ub7c9", "\ucd9c\ud558\uae08\uc561" };	
	/**
	 * Column indices and sort codes, set by setRetrieveColumn before each query and read by
	 * lastThread.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	
	// which screen is currently shown
	private boolean bPummok = false;
	private boolean bCust = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	/**
	 * bChange is set by the first button of the result screen and retrieveSetting does not clear
	 * it, so back from the settings screen can return to the result list instead of the condition
	 * screen.
	 */
	private boolean bChange = false;

	/**
	 * Titles and values of the condition list, rebuilt by setArrayListRetrieve in the four-row
	 * order that setRetrieve switches on.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	
	/**
	 * Read by onCreateDialog and onPrepareDialog, so they must be set before showDialog is called.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";

	private RetrieveThread retrieveThread;
	private PummokThread pummokThread;
	private CustThread custThread;
	/**
	 * Fed by the touch listeners below; their callbacks resolve taps, flings and scrolls.
	 */
	private GestureDetector gridviewGestureDetector;
	private GestureDetector listviewGestureDetector;
	
	/**
	 * Dialog id for showDialog; ids 1 and 2 are declared further down.
	 */
	private static final int DIALOG_ALERT = 0;

	private MyToast myToast;	
	
	private String retrievePummokSite;
	private String retrieveCustSite;
	private String retrieveSite;
	
	/**
	 * Shared by all workers: sendRequest performs the request, and getDataAsArray later returns
	 * rows split on the "@!" and "#@!" separators.
	 */
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	
	private InputMethodManager imm;
	/**
	 * Pinch zoom bounds, parsed from string resources in onCreate; bigText and smallText stop at
	 * them.
	 */
	private Float MIN_TEXTSIZE = 0f;
	private Float MAX_TEXTSIZE = 0f;
	/**
	 * ZOOM only between a second pointer going down and any pointer going up.
	 */
	private int mode = NONE;
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	/**
	 * Pointer distance at the last text size step, the baseline for the next one.
	 */
	private float oldDist = 1f;
	/**
	 * Start and end points of a calendar swipe: pointFE1 is filled by onScroll, pointFE2 at
	 * ACTION_UP.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	/**
	 * True once the detector has reported a scroll since the last down, so a plain tap never
	 * changes the month.
	 */
	private boolean bIsScroll = false;
	
	/**
	 * Written by the cancel button on the UI thread and read and cleared by the workers, hence
	 * volatile; while true, new fetches are refused.
	 */
	private volatile boolean bThreadCancel = false;
	
	/**
	 * Passed to setViewData to choose whether sum rows are shown; the second change button flips
	 * it.
	 */
	private boolean bViewSum = true;
	/**
	 * Result row last opened in detail; restored when going back to the list, reset to 0 when a
	 * new result arrives.
	 */
	private int listviewPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_shipping_ship_list);
		
		findViews();
		setListener();	

		// The limits are stored as strings; a non-numeric resource makes Float.valueOf throw
		// NumberFormatException here in onCreate.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		myToast = new MyToast(this);
		
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		
		searchAdapter = new SearchAdapter(this, listviewList);
		
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);	
		
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);

		// Indices 3, 4 and 5 select the same three columns whose titles make up
		// arrayDetailColumnName.
		int[] arrayColumn = { 3, 4, 5 };
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arrayColumn);
		
		String text = "\ub2e8\uc704 : \uac1c, KG, \uc6d0";
		adapterDetailView = new AdapterDetailView(this, text);			
		
		// Both ends start at the calendar's chosen date, so the first query covers a single day.
		startDate = mCalendarAdapter.getChooseDate();
		endDate = mCalendarAdapter.getChooseDate();
		
		retrievePummokSite = getResources().getString(R.string.pe_pummok);
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveSite = getResources().getString(R.string.pe_shipping_ship_list);
		
		// The Activity opens on the condition screen with bRetrieve set.
		viewRetrieve();
	}
	
	/**
	 * Must run before setListener and every view method, which all dereference these fields.
	 */
	private void findViews() {
		customFastScrollView = (CustomFastScrollView)findViewById(R.id.pe_shipping_ship_list_custom_fast_scroll);
		
		// ListView
		listviewList = (ListView)findViewById(R.id.pe_shipping_ship_list_listview_list);
		
		// calendar
		linearLayout1 = (LinearLayout)findViewById(R.id.pe_shipping_ship_list_linearlayout_1);
		buttonPreviousYear = (Button)findViewById(R.id.pe_shipping_ship_list_button_previous_year);
		buttonPrevious = (Button)findViewById(R.id.pe_shipping_ship_list_button_previous);
		textviewDate = (TextView)findViewById(R.id.pe_shipping_ship_list_textview_date);
		buttonNext = (Button)findViewById(R.id.pe_shipping_ship_list_button_next);
		buttonNextYear = (Button)findViewById(R.id.pe_shipping_ship_list_button_next_year);
		gridviewGrid = (GridView)findViewById(R.id.pe_shipping_ship_list_gridview_grid);
		
		linearLayout2 = (LinearLayout)findViewById(R.id.pe_shipping_ship_list_linearlayout_2);
		buttonRetrieve = (Button)findViewById(R.id.pe_shipping_ship_list_button_retrieve);
		buttonExit = (Button)findViewById(R.id.pe_shipping_ship_list_button_exit);
		
		linearLayout3 = (LinearLayout)findViewById(R.id.pe_shipping_ship_list_linearlayout_3);			
		buttonChnage1 = (Button)findViewById(R.id.pe_shipping_ship_list_button_change_1);
		buttonChnage2 = (Button)findViewById(R.id.pe_shipping_ship_list_button_change_2);
	}
	
	/**
	 * The list and grid get touch listeners feeding gesture detectors instead of item click
	 * listeners, so taps are resolved with pointToPosition in the detector callbacks.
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

	// a horizontal swipe on the calendar moves to the next or previous month
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only a finger lift is checked here; every event still reaches the detector, whose
			// onDown and onScroll keep bIsScroll and pointFE1 up to date.
			if (event.getAction() == MotionEvent.ACTION_UP)
	        {
				// Without a prior scroll the lift is a tap, which the detector passes to
				// onSingleTapUp.
				if (!bIsScroll)
				{
					return gridviewGestureDetector.onTouchEvent(event);
				}

				pointFE2.x = event.getX();
				pointFE2.y = event.getY();
				
				float dx = Math.abs(pointFE1.x - pointFE2.x);
				
				// More than 50 pixels of horizontal travel changes the month: start x 300 and end
				// x 200 give dx 100, and since the finger moved left, the next month is shown.
				// Vertical travel is ignored.
				if (dx > 50)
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
			// The lift is still passed on so the detector completes its own gesture state.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	// pinch zoom changes the list text size
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
			// Masking off the pointer index lets ACTION_POINTER_DOWN and ACTION_POINTER_UP match
			// for any pointer.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP :
		            mode = NONE;
		            break;
		        case MotionEvent.ACTION_POINTER_DOWN :
		            // The distance when the second finger lands is the baseline for the first zoom
		            // step.
		            oldDist = spacing(event);
		            mode = ZOOM;
		            break;
		        case MotionEvent.ACTION_POINTER_UP :
		            mode = NONE;
		            break;
		        case MotionEvent.ACTION_MOVE :
		        	if (mode == ZOOM) 
		            {
		        		float newDist = spacing(event);

		                // Each step needs more than 10 pixels of change and then moves the
		                // baseline: from 100 to 115 enlarges once and the baseline becomes 115,
		                // while from 100 to 105 nothing happens.
		                if (Math.abs(newDist - oldDist) > 10)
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
			}
			// Every event also goes to the list gesture detector, which handles taps and flings.
			return listviewGestureDetector.onTouchEvent(event);
        }
	};	
	
	/**
	 * Tracks whether a calendar touch is a drag or a tap and turns taps on day cells into date
	 * choices.
	 */
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// Marks the gesture as a drag and keeps its start point for the ACTION_UP branch of
			// gridviewOnTouchListener.
			bIsScroll = true;
			
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			
	        return false;
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			// Each new touch counts as a tap until a scroll is reported.
			bIsScroll = false;
			
			return false;
		}		
		
		@Override
		public boolean onSingleTapUp(MotionEvent event) 
		{
			int iPos = gridviewGrid.pointToPosition((int)event.getX(), (int)event.getY());

			if (iPos != -1)
			{
				// A calendar cell tag is a one-character view type followed by the day number;
				// only types 3, 4, 5 and 7 are treated as selectable.
				String iTag = mCalendarAdapter.getItem(iPos);
				String iViewType = iTag.substring(0, 1);
				String iDate = iTag.substring(1);

				if (iViewType.equals("3") || iViewType.equals("4") || iViewType.equals("5") || iViewType.equals("7"))
				{
					String lastDate = mCalendarAdapter.getYearMonth();

					// The day is zero-padded to two digits and appended to the year-month from the
					// adapter; if that were 201403, day 7 would give 20140307, which then compares
					// as a number with startDate and endDate.
					if (iDate.length() == 1)
						lastDate = lastDate + "0" + iDate;
					else
						lastDate = lastDate + iDate;
					
					int clickDate = Integer.valueOf(lastDate);
					int retrieStartDate = Integer.valueOf(startDate);
					int retrieveEndDate = Integer.valueOf(endDate);
					
					// A start later than the end, or an end earlier than the start, is refused
					// with a toast and the calendar stays open; equal dates are accepted.
					if (bStartDate)
					{
						if (clickDate > retrieveEndDate)
						{
							myToast.setText("\uc2dc\uc791\uc77c\uc790\uac00 \uc885\ub8cc\uc77c\uc790 \ubcf4\ub2e4 \ud07d\ub2c8\ub2e4.");
							myToast.show();
							return false;
						}
						
						startDate = lastDate;	
					}
					else if (bEndDate)
					{
						if (clickDate < retrieStartDate)
						{
							myToast.setText("\uc885\ub8cc\uc77c\uc790\uac00 \uc2dc\uc791\uc77c\uc790 \ubcf4\ub2e4 \uc791\uc2b5\ub2c8\ub2e4.");
							myToast.show();
							return false;
						}
						
						endDate = lastDate;							
					}
					
					// On success the condition screen is rebuilt, so the new date shows in its
					// list.
					viewRetrieve();
				}
			}
			
			return false;
		}
	}
	
	/**
	 * Resolves list taps according to the current screen flag and hides the soft keyboard where
	 * needed.
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A fling hides the soft keyboard only in a non-empty item or customer picker.
			if (searchAdapter.getCount() > 0 && (bPummok || bCust))
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			
			return false;
		}		
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) 
		{
			// A tap outside any row gives -1 and is ignored.
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			
			if (pos != -1)
			{
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				
				if (bPummok)
				{			
					int viewType = searchAdapter.getItemViewType(pos);
					
					// Only rows of view type 2 are choices; the first character of their text is
					// stripped before comparing with names.
					if (viewType == 2)
					{
						String text = searchAdapter.getItem(pos);
						text = text.substring(1, text.length());
						
						// This literal marks the reset row, which clears the code and restores the
						// initial label. Other text is matched against column 1, and the first
						// matching row supplies code and name; with no match the previous choice
						// stays.
						if (!text.equals("\uc804\uccb4"))
						{
							for (int i = 0; i < array2Pummok.length; i ++)
							{
								if (text.equals(array2Pummok[i][1]))
								{
									pummokCode = array2Pummok[i][0];
									pummokName = array2Pummok[i][1];
									break;
								}
							}
						}
						else
						{
							pummokCode = "";
							pummokName = "\uc804\uccb4\ud488\ubaa9";
						}
						
						// Either way the picker closes and the condition screen shows the choice.
						viewRetrieve();
					}
				}
				else if (bCust)
				{	
					int viewType = searchAdapter.getItemViewType(pos);
					
					if (viewType == 2)
					{
						String text = searchAdapter.getItem(pos);
						text = text.substring(1, text.length());
						
						if (!text.equals("\uc804\uccb4"))
						{
							for (int i = 0; i < array2Cust.length; i ++)
							{
								if (text.equals(array2Cust[i][1]))
								{
									custCode = array2Cust[i][0];
									custName = array2Cust[i][1];
									break;
								}
							}
						}
						else
						{
							custCode = "";
							custName = "\uc804\uccb4\uac70\ub798\ucc98";
						}
						
						viewRetrieve();
					}
				}
				else if (bRetrieve)
				{
					// On the condition screen the row index selects the action, as laid out in
					// setRetrieve.
					setRetrieve(pos);
				}
				else if (bRetrieveSetting)
				{					
					// Rows of view type 2 are skipped; list position pos maps to column pos - 1 of
					// arrayColumnName.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean itemState = retrieveSettingAdapter.getItemState(pos);
					String columnName = arrayColumnName[pos - 1];

					// numeric columns cannot be the first selected item
					boolean checkNumber = false;
	
					// A column counts as numeric when its title contains any of these five
					// substrings.
					if (columnName.indexOf("\uc218\ub7c9")!= -1 || columnName.indexOf("\uc911\ub7c9")!= -1 || columnName.indexOf("\uae08\uc561")!= -1 ||
						columnName.indexOf("\ub2e8\ub7c9")!= -1 || columnName.indexOf("\ub2e8\uac00")!= -1)
						checkNumber = true;
	
					// selectItem is the number of columns already chosen: a numeric column cannot
					// be the first, and the limit of 10 applies only when itemState is false for
					// the tapped row.
					if (selectItem == 0 && checkNumber)
					{
						myToast.setText("\uccab \ubc88\uc9f8 \ud56d\ubaa9\uc740 \uc22b\uc790\uc77c \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
						myToast.show();
					}
					else if (selectItem >= 10 && !itemState)
					{
						myToast.setText("\uc870\ud68c\ud56d\ubaa9\uc740 10\uac1c\ub97c \ucd08\uacfc\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
						myToast.show();
					}
					else
						retrieveSettingAdapter.setSelectItem(pos);
					}
				}
				else if (bMain)
				{
					// The tapped row is saved so back from the detail screen and later rebuilds
					// return to it.
					listviewPosition = pos;
					viewDetailList(pos);
				}
				else if (bDetail)
				{
					// Row 0 of the detail view returns to the result list; any other row calls
					// setViewText and reloads the same record from listviewPosition.
					if (pos == 0)
						viewMainList(listviewPosition);
					else
					{
						adapterDetailView.setViewText();

						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int viewType = adapterDynamicLayout.getItemViewType(listviewPosition);
						
						// View types 0 and 1 get all six titles and other types only the three
						// detail titles, the same choice viewDetailList makes.
						if (viewType == 0 || viewType == 1)
							adapterDetailView.setItem(arrayColumnName, array);
						else
							adapterDetailView.setItem(arrayDetailColumnName, array);
					}
				}
			}

			return false;
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// All buttons share this listener and are told apart by id.
			if (v.getId() == R.id.pe_shipping_ship_list_button_previous_year)
			{
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_shipping_ship_list_button_previous)
			{
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_shipping_ship_list_button_next)
			{
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_shipping_ship_list_button_next_year)
			{
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}			
			else if (v.getId() == R.id.pe_shipping_ship_list_button_retrieve)
			{
				retrieve();
			}
			else if (v.getId() == R.id.pe_shipping_ship_list_button_exit)
			{
				finish();
			}
			else if (v.getId() == R.id.pe_shipping_ship_list_button_change_1)
			{
				// Marks that the settings screen was opened from the result list, so back returns
				// there.
				bChange = true;
				retrieveSetting();
			}
            else if (v.getId() == R.id.pe_shipping_ship_list_button_change_2) // toggles the sum rows
            {
            	// An empty adapter is attached first; viewMainList then rebuilds the result
            	// adapter through message 3 with the flipped bViewSum.
            	ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeShippingShipList.this, 
                                                                        android.R.layout.simple_list_item_1, arList);
            	listviewList.setAdapter(adapter);
            	
            	bViewSum = !bViewSum;
            	viewMainList(listviewPosition);
            }
		}
	};
	
	/**
	 * Sends the result query with the customer code, the date range, the value from
	 * mHelper.getMISBUSE and the item code; adapterThread parses the response later.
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
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				params.add(new BasicNameValuePair("cust", custCode));
				params.add(new BasicNameValuePair("term1", startDate));
				params.add(new BasicNameValuePair("term2", endDate));
				params.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				params.add(new BasicNameValuePair("pummok", pummokCode));

				// HttpPost
				retrieveClass.sendRequest(params, retrieveSite, "POST");

				// The progress dialog is closed before the flag is checked; without cancellation,
				// message 2 hands over to the handler on the UI thread.
				dismissDialog(DIALOG_PROGRESS);

				// The cancel button does not stop the request, so it still runs to the
				// end and its result is dropped here. The flag is cleared only at this point, so
				// searchPummok, searchCust and retrieve refuse new work until this thread returns.
				if (bThreadCancel)
				{
					array2Retrieve = null;
					
					bThreadCancel = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}
			}
			catch (Exception e) {
				// A failure during a cancelled request only clears the flag; otherwise the flags
				// are set back to the condition screen and the exception text goes to an alert
				// dialog.
				if (!bThreadCancel)
				{
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;				
					
					sendErrorDialog("PeShippingShipList (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				}
				else
					bThreadCancel = false;
			}
		}
	}		

	/**
	 * Fetches the item list with no parameters, under the same cancel and error rules as
	 * RetrieveThread.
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
				
				// HttpPost
				retrieveClass.sendRequest(retrievePummokSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				if (bThreadCancel)
				{
					array2Pummok = null;
					
					bThreadCancel = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}
			}
			catch (Exception e) {
				if (!bThreadCancel)
				{
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Pummok = null;
					
					bRetrieve = true;
					bPummok = false;
					
					sendErrorDialog("PeShippingShipList (Class) PummokThread (Inner Class) run (Method) Error : " + e.toString());
				}
				else
					bThreadCancel = false;
			}
		}
	}

	/**
	 * Fetches the customer list with the value from mHelper.getMISBUSE sent as cd, under the same
	 * cancel and error rules as RetrieveThread.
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
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				params.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));

				// HttpPost
				retrieveClass.sendRequest(params, retrieveCustSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				if (bThreadCancel)
				{
					array2Cust = null;
					
					bThreadCancel = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}
			}
			catch (Exception e) {
				if (!bThreadCancel)
				{
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false;
					
					bRetrieve = true;
					bCust = false;
					
					sendErrorDialog("PeShippingShipList (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				}
				else
					bThreadCancel = false;
			}
		}
	}	
	
	// parses the received data into arrays
	private class adapterThread extends Thread {

		@Override
		public void run()
		{
			// Parses the data the current flag asks for. A first cell equal to "error" means the
			// second cell holds the message: the transparent dialog closes, the message goes to an
			// alert, the array is cleared and the flags return to bRetrieve.
			if (bPummok)
			{
				array2Pummok = retrieveClass.getDataAsArray(retrievePummokSite, "POST", "@!", "#@!");
				
				if (array2Pummok[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Pummok[0][1]);
					array2Pummok = null;
					
					bRetrieve = true;
					bPummok = false;
				}
				else
					threadHandler.sendEmptyMessage(3);
			}
			else if (bCust)
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				params.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				
				retrieveClass.sendRequest(params, retrieveCustSite, "POST");
				array2Cust = retrieveClass.getDataAsArray(params, retrieveCustSite, "POST", "@!", "#@!");
				
				if (array2Cust[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					
					bRetrieve = true;
					bCust = false;
				}
				else
					threadHandler.sendEmptyMessage(3);
			}
			else if (bMain)
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				params.add(new BasicNameValuePair("cust", custCode));
				params.add(new BasicNameValuePair("term1", startDate));
				params.add(new BasicNameValuePair("term2", endDate));
				params.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				params.add(new BasicNameValuePair("pummok", pummokCode));
				
				array2Retrieve = retrieveClass.getDataAsArray(params, retrieveSite, "POST", "@!", "#@!");
				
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
					// A fresh result starts the list at its top.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	// fills the adapters with the parsed arrays
	private class lastThread extends Thread {

		@Override
		public void run()
		{
			// Loads the adapters off the UI thread and posts message 4 for attaching them; the
			// result adapter gets its column order from retrieveColumn and retrieveOrder, and
			// retrieveOrder[0] is passed to setSections.
			if (bPummok)
			{
				searchAdapter.setArray(array2Pummok);
				searchAdapter.setItem("", true);
			}
			else if (bCust)
			{
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			}
			else if (bMain)
			{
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
	 * Runs on the thread that created the Activity, so every view change of the fetch chain
	 * happens here; msg.what picks the step.
	 */
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) // error dialog
			{
				// The error senders wrap the text in a StringBuffer, so toString gives it back.
				dialogAlertMessage = msg.obj.toString();
				
				showDialog(DIALOG_ALERT);
			}
			else if (msg.what == 1) // error toast
			{
				myToast.setText(msg.obj.toString());
				myToast.show();
			}
			else if (msg.what == 2) // data received
			{
				// The transparent dialog stays up during parsing and filling; message 4 or an
				// adapterThread error closes it.
				showDialog(DIALOG_TRANSPARENT);
				
				adapterThread adapterThread = new adapterThread();
				adapterThread.start();
			}
			else if (msg.what == 3) // data parsed
			{
				lastThread lastThread = new lastThread();
				lastThread.start();
			}
			else if (msg.what == 4) // adapters ready
			{				
				// The pickers hide the calendar and every button bar; the result list keeps
				// linearLayout3 and uses a wider overlay and a smaller value in the second setText
				// argument.
				if (bPummok)
				{
					// CustomFastScrollView
					customFastScrollView.setVisibility(View.VISIBLE);
					
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);	
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60); // TextColor, AlphaSize
	        	
					listviewList.setAdapter(searchAdapter);
				}
				else if (bCust)
				{
					// CustomFastScrollView
					customFastScrollView.setVisibility(View.VISIBLE);
					
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);	
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60); // TextColor, AlphaSize
	        	
					listviewList.setAdapter(searchAdapter);
				}
				else if (bMain)
				{
					// CustomFastScrollView
					customFastScrollView.setVisibility(View.VISIBLE);
					
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);	
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25); // TextColor, AlphaSize
					
					listviewList.setAdapter(adapterDynamicLayout);
					// Scrolls to the saved row, which is 0 after a new query.
					listviewList.setSelection(listviewPosition);
				}				

				dismissDialog(DIALOG_TRANSPARENT);
			}	
		}
	};	
	
	// distance between the first two pointers
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1; it is called only on ACTION_POINTER_DOWN or in ZOOM mode, when a
		// second pointer is down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Enlarges the text of the adapter for the current screen by one step while it is below
	 * MAX_TEXTSIZE; an empty list or any other screen changes nothing.
	 */
	private void bigText()
	{
		int count = listviewList.getCount();
		
		if (count != 0)
		{
			if (bPummok || bCust)
			{
				float size = searchAdapter.getTextSize();
				
				if (size < MAX_TEXTSIZE)
					searchAdapter.increaseTextSize();
			}
			else if (bMain)
			{
				float size = adapterDynamicLayout.getTextSize();
				
				if (size < MAX_TEXTSIZE)
					adapterDynamicLayout.increaseTextSize();
			}
			else if (bDetail)
			{
				float size = adapterDetailView.getTextSize();
				
				if (size < MAX_TEXTSIZE)
					adapterDetailView.increaseTextSize();
			}
		}
	}
	
	/**
	 * Shrinks the text of the adapter for the current screen by one step while it is above
	 * MIN_TEXTSIZE; an empty list or any other screen changes nothing.
	 */
	private void smallText()
	{
		int count = listviewList.getCount();
		
		if (count != 0)
		{
			if (bPummok || bCust)
			{
				float size = searchAdapter.getTextSize();
				
				if (size > MIN_TEXTSIZE)
					searchAdapter.decreasTextSize();
			}
			else if (bMain)
			{
				float size = adapterDynamicLayout.getTextSize();
				
				if (size > MIN_TEXTSIZE)
					adapterDynamicLayout.decreasTextSize();
			}
			else if (bDetail)
			{
				float size = adapterDetailView.getTextSize();
				
				if (size > MIN_TEXTSIZE)
					adapterDetailView.decreasTextSize();	
			}
		}
	}	
	
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	
	/**
	 * The managed dialog API calls this once per id and then reuses the dialog, so changing text
	 * is applied in onPrepareDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog ad = null;
		
		switch(id)
		{
			case DIALOG_ALERT :
				ad = createAlertDialog();
				break;
			case DIALOG_PROGRESS :
				ad = createProgressDialog();
				break;
			case DIALOG_TRANSPARENT :
				ad = createTransparent();
				break;
		}
		
		return ad;
	}
	
	/**
	 * Not cancelable, so its OK button is the only way to close it.
	 */
	private Dialog createAlertDialog()
	{
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		
		builder.setTitle("\ud655\uc778");
		
		builder.setMessage(dialogAlertMessage);
		
		builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});
		
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);	
		
		return ad;
	}
	
	/**
	 * setCancelable(false) disables back, so its cancel button is the only way for the user to
	 * close it.
	 */
	private Dialog createProgressDialog()
	{
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		
		builder.setMessage(dialogProgressMessage);
		
		builder.setButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				
				// Cancelling closes the dialog, raises the flag and returns to the condition screen.
				// The running worker drops its result when it returns.
				bThreadCancel = true;
				viewRetrieve();
				sendErrorToast("\uc791\uc5c5\uc744 \ucde8\uc18c \ud588\uc2b5\ub2c8\ub2e4.");
			}
		});
		
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		
		return ad;
	}
	
	/**
	 * A spinner with a fixed loading label on a transparent style; not cancelable, so only code
	 * dismisses it.
	 */
	private Dialog createTransparent() {
		Dialog ad = new Dialog(this, R.style.MyTransparentDialog);
		ad.setCancelable(false);
		
		LinearLayout wholeLayout = new LinearLayout(this);
                
        wholeLayout.setGravity(Gravity.CENTER);
        wholeLayout.setOrientation(LinearLayout.VERTICAL);
        wholeLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        ProgressBar bar = new ProgressBar(this);
        bar.setIndeterminate(true);
        bar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
        bar.setMax(10000); 
        bar.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        wholeLayout.addView(bar);
        
        TextView textView = new TextView(this);

        textView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.RED);
        textView.setTextSize(20);
        textView.setText("\ub85c\ub529\uc911...");
        wholeLayout.addView(textView);
        
        ad.addContentView(wholeLayout, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		return ad;
	}	
	
	/**
	 * Runs before every show of a managed dialog and refreshes the message that may have changed
	 * since creation; the transparent dialog has fixed text and is left alone.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id)
		{
			case DIALOG_ALERT :
				prepareAlertDialog(dialog);
				break;
			case DIALOG_PROGRESS :
				prepareProgressDialog(dialog);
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
	 * Posts message 0 so a worker thread can raise an alert dialog on the UI thread.
	 */
	private void sendErrorDialog(String errMsg) // Dialog
	{
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(errMsg);

		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Posts message 1 so a toast can be raised from any thread.
	 */
	private void sendErrorToast(String errMsg) // Toast
	{
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(errMsg);

		threadHandler.sendMessage(rMsg);
	}

	// shows the retrieve condition screen
	private void viewRetrieve()
	{		
		// CustomFastScrollView
		customFastScrollView.setVisibility(View.VISIBLE);
				
		// Only the bar with the retrieve and exit buttons is shown below the list.
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);	
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		
		// The rows are rebuilt from the current names and dates each time, so picker and calendar
		// choices appear here.
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle,arItem);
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
	
	/**
	 * Four rows in fixed order with values pummokName, custName, startDate and endDate;
	 * setRetrieve relies on this order.
	 */
	private void setArrayListRetrieve()
	{
		arTitle.clear();
		arItem.clear();
		
		arTitle.add("\ud488\ubaa9");
		arTitle.add("\uac70\ub798\ucc98");
		arTitle.add("\uc2dc\uc791\n\uae30\uac04");
		arTitle.add("\uc885\ub8cc\n\uae30\uac04");
		
		arItem.add(pummokName);
		arItem.add(custName);
		arItem.add(startDate);
		arItem.add(endDate);
	}
	
	/**
	 * Rows 0 to 3 open the item picker, the customer picker, the start date calendar and the end
	 * date calendar; other positions do nothing.
	 */
	private void setRetrieve(int position)
	{
		switch (position)
		{
			case 0 :
				searchPummok();
				break;
			case 1 :
				searchCust();
				break;
			case 2 :
				startDateClick();
				break;
			case 3 :
				endDateClick();
				break;
		}
	}
	
	/**
	 * While a cancelled worker has not returned, a toast refuses the request.
	 */
	private void searchPummok()
	{
		if (bThreadCancel)
			sendErrorToast("\uc774\uc804 \ud488\ubaa9\ubc1b\uae30 \uc791\uc5c5\uc744 \ucde8\uc18c\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.");
		else
		{
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bPummok = true;
			bCust = false;
			bStartDate = false;
			bEndDate = false;
			
			// A loaded list is reused: the network step is skipped and message 3 goes straight to
			// filling the adapter.
			if (array2Pummok == null)
			{
				dialogProgressMessage = "\uc7a0\uc2dc\ub9cc\uae30\ub2e4\ub9ac\uc138\uc694.";
				showDialog(DIALOG_PROGRESS);
				
				pummokThread = new PummokThread(threadHandler);
				pummokThread.start();
			}
			else
			{
				showDialog(DIALOG_TRANSPARENT);
				
				threadHandler.sendEmptyMessage(3);
			}
		}		
	}
	
	/**
	 * Same flow as searchPummok, for the customer list and array2Cust.
	 */
	private void searchCust()
	{
		if (bThreadCancel)
			sendErrorToast("\uc774\uc804 \uac70\ub798\ucc98\ubc1b\uae30 \uc791\uc5c5\uc744 \ucde8\uc18c\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.");
		else
		{
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bCust = true;
			bStartDate = false;
			bEndDate = false;
			
			if (array2Cust == null)
			{
				dialogProgressMessage = "\uc7a0\uc2dc\ub9cc\uae30\ub2e4\ub9ac\uc138\uc694.";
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
	 * Opens the calendar on the current start date; because bStartDate is set, the tap handler
	 * stores the picked day into startDate.
	 */
	private void startDateClick()
	{
		// CustomFastScrollView
		customFastScrollView.setVisibility(View.GONE);
				
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);	
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		mCalendarAdapter.setChooseDate(startDate);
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
	 * Opens the calendar on the current end date; because bEndDate is set, the tap handler stores
	 * the picked day into endDate.
	 */
	private void endDateClick()
	{
		// CustomFastScrollView
		customFastScrollView.setVisibility(View.GONE);
				
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);	
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		mCalendarAdapter.setChooseDate(endDate);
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
	 * Leaves bChange unchanged, so a visit from the result list still returns there on back.
	 */
	private void retrieveSetting()
	{		
		// CustomFastScrollView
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
	 * Sets the column setup, then starts RetrieveThread behind the progress dialog unless a
	 * cancelled worker is still running.
	 */
	private void retrieve()
	{
		setRetrieveColumn();
		boolean select = isSelect();
		
		if (!select)
		{
			myToast.setText("\uc870\ud68c\ud56d\ubaa9\uc744 \uc124\uc815\ud558\uc138\uc694.");
			myToast.show();
		}
		else if (bThreadCancel)
			sendErrorToast("\uc774\uc804 \uc790\ub8cc\uc870\ud68c \uc791\uc5c5\uc744 \ucde8\uc18c\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4.");
		else
		{
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bCust = false;
			bStartDate = false;
			bEndDate = false;
			
			dialogProgressMessage = "\ub124\ud2b8\uc6cc\ud06c \ud658\uacbd\uacfc\n\uc870\ud68c\uc870\uac74\uc5d0 \ub530\ub77c\n\ub9ce\uc740 \uc2dc\uac04\uc774\n\uc18c\uc694\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.";
			showDialog(DIALOG_PROGRESS);
			
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}
	
	// all columns are shown, every one in ascending order
	private void setRetrieveColumn()
	{
		retrieveColumn = null;
		retrieveOrder = null;
		
		retrieveColumn = new int[] { 0, 1, 2, 3, 4, 5 };
		retrieveOrder = new String[] { "A", "A", "A", "A", "A", "A" };
	}
	
	private boolean isSelect()
	{
		int selectItem = 6;
		
		if (selectItem < 1)
			return false;
		else
			return true;
	}
	
	/**
	 * From the detail screen the existing result adapter is reattached at the saved row without
	 * rebuilding; from any other screen the adapter is rebuilt through message 3, which also
	 * applies a changed bViewSum.
	 */
	private void viewMainList(int selectPosition)
	{
		if (bDetail)
		{
			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition);
			
			// CustomFastScrollView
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
		}
		else
		{
			showDialog(DIALOG_TRANSPARENT);
			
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
	 * Shows the record at position as a title and value list, with titles chosen by its view type;
	 * all bars are hidden.
	 */
	private void viewDetailList(int position)
	{		
		// CustomFastScrollView
		customFastScrollView.setVisibility(View.VISIBLE);
		
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);	
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		String[] array = adapterDynamicLayout.getDetailArray(position);
		int viewType = adapterDynamicLayout.getItemViewType(position);
		
		if (viewType == 0 || viewType == 1)
			adapterDetailView.setItem(arrayColumnName, array);
		else
			adapterDetailView.setItem(arrayDetailColumnName, array);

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
	 * Back ends the Activity only from the condition screen. From the settings screen it goes to
	 * the result list or the condition screen depending on bChange, from the detail screen to the
	 * result list, and from any other screen to the condition screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (bRetrieve)
				finish();
			else if (bRetrieveSetting || bChange)
			{
				setRetrieveColumn();
				boolean select = isSelect();
			
				if (!select)
				{
					myToast.setText("\ud558\ub098 \uc774\uc0c1\uc758 \uc870\ud68c\ud56d\ubaa9\uc744 \uc120\ud0dd\ud558\uc138\uc694.");
					myToast.show();
				}
				else
				{
					if (bChange)
						viewMainList(listviewPosition);
					else
						viewRetrieve();
				}
			}
			else if (bDetail)
				viewMainList(listviewPosition);
			else
				viewRetrieve();
		}
		
		return false;
	}	
}
