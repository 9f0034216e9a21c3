/*
 * Runs a screen that collects a start and end date, fetches matching rows from a server and shows
 * them as a list with sum rows, a per-row detail view and pinch-to-resize text. One ListView is
 * reused for every screen by swapping adapters, and a group of boolean mode flags records which
 * screen is showing; touch, key and thread code all branch on those flags. Fetching is a chain
 * through threadHandler: retrieve() starts RetrieveThread, which posts message 2; that starts
 * adapterThread, which posts 3; that starts workThread, which posts 4 to show the list. Messages 0
 * and 1 let any thread raise an alert dialog or a toast.
 */
package tk.dranenex.pct;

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
import android.view.ViewGroup;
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

public class PctBillBillView extends Activity
{
	// 변수설정부분
    private static final int DIALOG_ALERT = 0;
    /**
     * Dialog ids passed to showDialog; onCreateDialog builds each dialog once, and onPrepareDialog
     * refreshes the alert and progress text from dialogAlertMessage and dialogProgressMessage
     * before each showing.
     */
    private static final int DIALOG_PROGRESS = 1;
    private static final int DIALOG_TRANSPARENT = 2;

	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private Button buttonNext;
	private Button buttonNextYear;
	private Button buttonRetrieve;
	private Button buttonExit;
	/**
	 * change_1 opens the column setting list and change_2 toggles the sum rows; both sit in
	 * linearLayout3, which is visible only while the main list is shown.
	 */
	private Button buttonChnage1;
	private Button buttonChnage2;

	/**
	 * linearLayout1 is shown together with the calendar grid while a date is chosen, linearLayout2
	 * with the retrieve condition list, and linearLayout3 with the main result list.
	 */
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;

	private CustomFastScrollView customFastScrollView;
	/**
	 * Shared by every list screen; each view method sets the adapter it needs (conditions,
	 * settings, results or detail).
	 */
	private ListView listviewList;
	private GridView gridviewGrid;

	private TextView textviewDate;

	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private RetrieveThread retrieveThread;

	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;

	/**
	 * Rows from the server, written by adapterThread and read by workThread; set to null whenever
	 * a fetch fails or is cancelled.
	 */
	private String[][] array2Retrieve = null;

	/**
	 * Stored as the calendar's year-month followed by a two-digit day, so Integer.valueOf gives
	 * numbers whose order matches date order.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	/**
	 * Request target read from a string resource and passed to both sendRequest and
	 * getDataAsArray.
	 */
	private String retrieveSite = "";
	/**
	 * Column positions used by arraySumColumn {3, 4, 5} and by retrieveColumn 0 to 5, so
	 * reordering these names changes which columns are summed.
	 */
	private String[] arrayColumnName = {"입금일", "담당자", "거래처", "예금금액", "수표/어음", "할인금액"};
	/**
	 * Labels for detail rows whose view type is neither 0 nor 1; they match the three summed
	 * columns.
	 */
	private String[] arrayDetailColumnName = {"예금금액", "수표/어음", "할인금액"};
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	/**
	 * Mode flags; each view-switching method sets one of bRetrieve, bRetrieveSetting, bMain,
	 * bDetail, bStartDate or bEndDate to true and the others to false. bChange is set only by the
	 * change_1 button, so Back from the settings list knows to return to the main list.
	 */
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
    private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;

	/**
	 * Parallel lists for retrieveAdapter: row titles and the matching start and end dates.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();

	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";

	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	private MyToast myToast;

    /**
     * Text size bounds read from string resources in onCreate; bigText and smallText stop changing
     * the size at these limits.
     */
    private Float MIN_TEXTSIZE = 0f;
    private Float MAX_TEXTSIZE = 0f;

	/**
	 * Pinch state: ZOOM from the second finger down until a finger lifts.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;

	private int mode = NONE;

	/**
	 * Finger spacing at the last text size change, not at the last move event.
	 */
	private float oldDist = 1f;

	/**
	 * pointFE1 holds the start of a grid scroll, taken in onScroll, and pointFE2 the point where
	 * the finger lifts.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();

	/**
	 * Reset in onDown and set in onScroll, so on ACTION_UP it tells a tap from a swipe.
	 */
	private boolean bIsScroll = false;
    /**
     * Set on the UI thread by the progress dialog's Cancel button and read in RetrieveThread;
     * volatile makes the write visible across threads.
     */
    private volatile boolean bThreadCancel = false;

	/**
	 * Passed to setViewData to choose whether sum rows are built; flipped by the change_2 button.
	 */
	private boolean bViewSum = true;
	private int[] arraySumColumn = null;
	/**
	 * Main-list row last tapped, restored with setSelection when returning from detail; reset to 0
	 * after each new fetch.
	 */
	private int listviewPosition = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pct_bill_bill_view);

		findViews();

		setListener();

		// Float.valueOf throws NumberFormatException unless these resources hold numeric strings.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));

		myToast = new MyToast(this);

		// The detectors are not attached to views; the touch listeners below feed them each event.
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());

		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);

		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		// Indices 3, 4 and 5 are the three amount columns of arrayColumnName.
		arraySumColumn = new int[] { 3, 4, 5 };																		//합계를 구할 항목선정
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);

		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);

		// Both bounds start at the calendar's current chosen date, so the first range covers a
		// single day.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveSite = getResources().getString(R.string.pct_bill_bill_view);

		// The screen opens on the two-row date condition list.
		viewRetrieve();
	}
	
	private void findViews()
	{
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pct_bill_bill_view_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pct_bill_bill_view_listview_list);

		linearLayout1 = (LinearLayout) findViewById(R.id.pct_bill_bill_view_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pct_bill_bill_view_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pct_bill_bill_view_button_previous);
		textviewDate = (TextView) findViewById(R.id.pct_bill_bill_view_textview_date);
		buttonNext = (Button) findViewById(R.id.pct_bill_bill_view_button_next);
		buttonNextYear = (Button) findViewById(R.id.pct_bill_bill_view_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pct_bill_bill_view_gridview_grid);

		linearLayout2 = (LinearLayout) findViewById(R.id.pct_bill_bill_view_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pct_bill_bill_view_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pct_bill_bill_view_button_exit);

		linearLayout3 = (LinearLayout) findViewById(R.id.pct_bill_bill_view_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pct_bill_bill_view_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pct_bill_bill_view_button_change_2);
	}

	private void setListener()
	{
		// The list and the grid get touch listeners that forward to the gesture detectors; every
		// button shares clickListener, which dispatches on view id.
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
	 * Euclidean distance between the first two pointers, for example (0,0) and (30,40) give 50;
	 * callers use it only while two fingers are down.
	 */
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Enlarges text on whichever adapter is showing (main list or detail) by one step, only while
	 * the size is below MAX_TEXTSIZE; does nothing on an empty list or on other screens.
	 */
	private void bigText()
	{
		int count = listviewList.getCount();
		
		if(count != 0)
		{
			if(bMain)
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
	 * Mirror of bigText: shrinks by one step only while the size is above MIN_TEXTSIZE.
	 */
	private void smallText()
	{
	    int count = listviewList.getCount();
	    
	    if(count != 0)
	    {
			if(bMain)
			{
		        float textSize = adapterDynamicLayout.getTextSize();
		        
		        if (textSize > MIN_TEXTSIZE)
		        {
		            adapterDynamicLayout.decreasTextSize();
		        }
			}
			else if(bDetail)
			{
		        float textSize = adapterDetailView.getTextSize();
		        
		        if (textSize > MIN_TEXTSIZE)
		        {
		            adapterDetailView.decreasTextSize();
		        }
			}
	    }
	}

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;

        switch(id)
        {
        case DIALOG_ALERT:
            dialog = createAlertDialog();
            break;
        case DIALOG_PROGRESS:
        	dialog = createProgressDialog();
            break;
        case DIALOG_TRANSPARENT:
            // A loading overlay with no buttons, shown while adapterThread and workThread run.
            dialog = createTransparent();
            break;
        }

        return dialog;
    }
    
    /**
     * Not cancelable, so only the OK button closes it.
     */
    private Dialog createAlertDialog()
    {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);

        builder.setTitle("확인");
        builder.setMessage(dialogAlertMessage);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
		{	    
		    @Override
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
     * The Cancel button returns to the condition screen and sets bThreadCancel; the fetch still in
     * flight then discards its result and clears the flag itself.
     */
    private Dialog createProgressDialog()
    {
        MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);

        builder.setMessage(dialogProgressMessage);
        builder.setButton("취소", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dismissDialog(DIALOG_PROGRESS);

				bRetrieve = true;
				bMain = false;

				bThreadCancel = true;

				sendErrorToast("작업을 취소 했습니다.");
			}
		});

        MyProgressDialog ad = builder.create();
        ad.setCancelable(false);

        return ad;
    }

    /**
     * Non-cancelable, so it stays until code dismisses it in message 4 or on the adapterThread
     * error path.
     */
    private Dialog createTransparent()
    {
    	Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
    	dialog.setCancelable(false);

    	LinearLayout layout = new LinearLayout(this);
    	layout.setGravity(Gravity.CENTER);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    	ProgressBar progressBar = new ProgressBar(this);
    	progressBar.setIndeterminate(true);
    	progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
    	progressBar.setMax(10000);
    	progressBar.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    	layout.addView(progressBar);

    	TextView textView = new TextView(this);
    	textView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    	textView.setTextColor(Color.RED);
    	textView.setTextSize(20);
    	textView.setText("로딩중...");

    	layout.addView(textView);

    	dialog.addContentView(layout, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    	return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        // The transparent dialog has no changing text, so it needs no preparation.
        switch(id)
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
     * Message 0 carries the text as a StringBuffer that handleMessage turns back into a String;
     * background threads use this because threadHandler runs handleMessage on the thread that
     * created it, the one constructing the activity.
     */
    private void sendErrorDialog(String message)
    {
        Message rMsg = Message.obtain();
        rMsg.what = 0;
        rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
    }

    /**
     * Same as sendErrorDialog but with code 1, which shows a toast instead of a dialog.
     */
    private void sendErrorToast(String message)
    {
        Message rMsg = Message.obtain();
        rMsg.what = 1;
        rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
    }

    private void viewRetrieve()
	{
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);

		// The list is rebuilt each time so dates picked on the calendar appear.
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);

		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	private void setArrayListRetrieve()
	{
		arTitle.clear();
		arItem.clear();

		// Row 0 is the start date and row 1 the end date; setRetrieve relies on this order.
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");

		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}
	
	/**
	 * Any tapped position other than the two date rows is ignored.
	 */
	private void setRetrieve(int position)
	{
		switch(position)
		{
		case 0:
			startDateClick();
			break;
		case 1:	
			endDateClick();
			break;
		}
	}
	
	private void startDateClick()
	{	
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		// The calendar opens at the current start date, and bStartDate tells the grid tap which
		// bound to update.
		mCalendarAdapter.setChooseDate(retrieveStartDate);
		mCalendarAdapter.setCalendar();

		textviewDate.setText(mCalendarAdapter.getDate());

		bRetrieve = false;
		bRetrieveSetting = false;
        bMain = false;
		bDetail = false;
		bChange = false;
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

		mCalendarAdapter.setChooseDate(retrieveEndDate);
		mCalendarAdapter.setCalendar();

		textviewDate.setText(mCalendarAdapter.getDate());

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate = false;
		bEndDate = true;
	}

	/**
	 * Leaves bChange untouched, so the change_1 button must set it before calling this.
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
    	bStartDate = false;
    	bEndDate = false;
    }

    private void retrieve()
	{
		setRetrieveColumn();
    	boolean select = isSelect();
		if(select == false)
		{
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		}
		else
		{
		    // While an earlier cancel is still pending, no new fetch starts; RetrieveThread clears
		    // the flag when it finishes.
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
				bStartDate = false;
				bEndDate = false;

				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				// The progress dialog must be showing before the thread starts, since
				// RetrieveThread dismisses it.
				showDialog(DIALOG_PROGRESS);

	            retrieveThread = new RetrieveThread(threadHandler);
	            retrieveThread.start();
			}
		}
	}

    /**
     * Fixed to all six columns, with order code "A" for each; workThread uses retrieveOrder[0] as
     * the section key.
     */
    private void setRetrieveColumn()
    {
		retrieveColumn = null;
    	retrieveOrder = null;

    	retrieveColumn = new int[] { 0, 1, 2, 3, 4, 5 };
    	retrieveOrder = new String[] {"A", "A", "A", "A", "A", "A"};
    }

	/**
	 * Returns true when the selection count is at least one; the count here is the constant 6, the
	 * length of retrieveColumn.
	 */
	private boolean isSelect()
	{
		boolean bSelect = false;

		int selectItem = 6;

		if(selectItem >= 1)
		{
			bSelect = true;
		}

    	return bSelect;
	}
    
    private void viewMainList(int selectPosition)
    {
        // Coming back from detail reuses the already built adapter and scroll position; otherwise,
        // after a setting change or a sum toggle, the adapter is rebuilt through message 3,
        // workThread and message 4.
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

		String[] array = adapterDynamicLayout.getDetailArray(position);

		// View types 0 and 1 show every column name, and other types show only the three amount
		// names.
		int type = adapterDynamicLayout.getItemViewType(position);
    	if(type == 0 || type == 1)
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
		bStartDate = false;
		bEndDate = false;
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back leaves the activity from the condition screen, goes from settings to the main list
		// or the condition screen depending on bChange, and from detail to the main list; from the
		// date pickers and the main list it returns to the condition screen.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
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
			else if(bDetail)
			{
				viewMainList(listviewPosition);
			}
			else
			{
				viewRetrieve();
			}
		}

		return false;
	}
    
    /**
     * First step of a fetch: posts the date range and the DbHelper value to retrieveSite, then
     * hands off to message 2 unless the user cancelled.
     */
    private class RetrieveThread extends Thread
    {
        private Handler mHandler;
        
        public RetrieveThread(Handler handler)
        {
            this.mHandler = handler;
        }

        @Override
        public void run()
        {
            try
    		{
				array2Retrieve = null;

            	List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            	postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
            	postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
    			postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));

            	retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

    			// Dismissed before the cancel check, so both paths close the dialog.
    			dismissDialog(DIALOG_PROGRESS);

    			if(bThreadCancel)
    			{
    				array2Retrieve = null;

    				bRetrieve = true;
					bMain = false;

                    // Clearing the flag here lets retrieve() start a new fetch.
                    bThreadCancel = false;
    			}
    			else
    			{
        			threadHandler.sendEmptyMessage(2);
    			}
    		}
    		catch(Exception esql)
    		{
                // After a cancel, the failure is silently dropped and the flags are reset;
                // otherwise the exception text is shown in the alert dialog.
                if(!bThreadCancel)
                {
                    dismissDialog(DIALOG_PROGRESS);

                    array2Retrieve = null;
                    bThreadCancel = false;

                    bRetrieve = true;
					bMain = false;

        			sendErrorDialog("PctBillBillView (Class) RetrieveThread (Inner Class) run (Method) Error : " + esql.toString());
                }
                else
                {
                    array2Retrieve = null;

                    bRetrieve = true;
					bMain = false;

                    bThreadCancel = false;
                }
    		}
        }
    }

	/**
	 * Second step: runs only in main mode and fetches the rows as a 2D array, splitting the
	 * response on "@!" and "#@!".
	 */
	private class adapterThread extends Thread
    {
		@Override
		public void run()
		{
			if(bMain)
			{
            	List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            	postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
            	postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
    			postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));

    			array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
    			
				// A first cell of "error" marks a failed fetch, with the message in the cell after
				// it.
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
    				// New data always starts at the top of the list.
    				listviewPosition = 0;
    				threadHandler.sendEmptyMessage(3);
    			}
			}
		}
    }
    
    /**
     * Third step: loads the rows into adapterDynamicLayout off the UI thread; message 4 is always
     * posted, so the overlay closes even if the mode changed meanwhile.
     */
    private class workThread extends Thread
    {
		@Override
		public void run()
		{
			if(bMain)
			{
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(false, bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}

			threadHandler.sendEmptyMessage(4);
		}
    }
	
	/**
	 * Dispatches codes 0 alert, 1 toast, 2 start adapterThread, 3 start workThread, 4 show the
	 * main list and close the overlay.
	 */
	private Handler threadHandler = new Handler()
	{
		@Override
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
				// A cancel that arrived after RetrieveThread had posted 2 is honored here, and the
				// flag is cleared.
				if(bThreadCancel)
				{
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					return;
				}
    			//adapter쓰레드를 동작한다.
            	showDialog(DIALOG_TRANSPARENT);
            	adapterThread thread = new adapterThread();
            	thread.start();
			}
			else if(msg.what == 3)
			{
				workThread thread = new workThread();
				thread.start();
			}
			else if(msg.what == 4)
			{
				// The list is shown only if still in main mode; the overlay is dismissed either
				// way.
				if(bMain)
				{
					customFastScrollView.setVisibility(View.VISIBLE);
			        linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);

					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
	                d.setAlpha(200);
	                // Sets the fast-scroll overlay to a semi-transparent frame (alpha 200 of 255)
	                // with 25-size white text.
	                customFastScrollView.setOverlayDrawable(d, 400, 150);
			        customFastScrollView.setText(Color.WHITE, 25);

					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}

				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

    private class ListViewGestureDetector extends SimpleOnGestureListener
    {		
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			// Taps are sent to an action that depends on the current mode flag.
			final int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());

			if (pos != GridView.INVALID_POSITION)
			{
                if(bRetrieve)
                {
                    setRetrieve(pos);
                }
                else if(bRetrieveSetting)
                {
                    // Rows of view type 2 cannot be selected; a list row pos maps to column pos -
                    // 1.
                    if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
                    int selectItem = retrieveSettingAdapter.getSelectItem();
                    boolean state = retrieveSettingAdapter.getItemState(pos);

                    String columnName = arrayColumnName[pos - 1];
                    boolean isNumber = false;

                    // Columns whose names contain the quantity, weight, amount or unit-price
                    // keywords count as numeric.
                    if(columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 || columnName.indexOf("금액") != -1 || columnName.indexOf("단량") != -1 || columnName.indexOf("단가") != -1)
                    {
                    	isNumber = true;
                    }

                    // The first selected column may not be numeric, and once 10 columns are
                    // selected only deselection is allowed.
                    if(selectItem == 0 && isNumber)
                    {
    				    myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
    				    myToast.show();
                    }
                    else if(selectItem >= 10 && state == false)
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
                	// Saved so that Back or a tap on row 0 in detail can restore this row.
                	listviewPosition = pos;
                	viewDetailList(pos);
                }
                else if(bDetail)
                {
	            	// Row 0 of the detail list returns to the main list; other rows call
	            	// setViewText and refill the same row's data.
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
	
	private class GridViewGestureDetector extends SimpleOnGestureListener
	{	
		@Override
		public boolean onDown(MotionEvent e)
		{
			// Each new touch starts as a possible tap until onScroll reports movement.
			bIsScroll = false;

			return false;
		}
				
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			final int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());

			if(pos != GridView.INVALID_POSITION) 
			{
				String date = mCalendarAdapter.getItem(pos);
				// The first character of a calendar cell is a mark and the rest is the day; only
				// cells marked 3, 4, 5 or 7 can be picked.
				String mark = date.substring(0, 1);
				String day = date.substring(1);

				if(mark.equals("3") || mark.equals("4") || mark.equals("5") || mark.equals("7"))
				{
					date = mCalendarAdapter.getYearMonth();
					// Pads the day to two digits, for example "7" becomes "07", so the resulting
					// integer keeps date order.
					if(day.length() == 1)
					{
						date = date + "0" + day;
					}
					else
					{
						date = date + day;
					}

					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);

					// Equal dates are allowed; the start cannot pass the end and the end cannot
					// precede the start, and a rejected tap stays on the calendar.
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

					viewRetrieve();
				}
			}

			return false;
        }
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			bIsScroll = true;
			// Records where the scroll began so the finger-up handler can measure the swipe.
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();

			return false;
		}
	}

    private OnTouchListener listviewOnTouchListener = new OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
            	if(mode == ZOOM)
            	{
                    float newDist = spacing(event);

                    // A 10-pixel threshold, with oldDist updated only after a step: spacing going
                    // from 100 to 112 enlarges the text and stores 112, while a move back to 105
                    // (a difference of 7) does nothing.
                    if(Math.abs(newDist - oldDist) > 10)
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
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            }

            // Every event also goes to the gesture detector, so taps still work during pinch
            // handling.
            return listviewGestureDetector.onTouchEvent(event);
		}
	};

	private OnTouchListener gridviewOnTouchListener = new OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event)
		{	
            // A finger-up without scrolling is treated as a tap; after a scroll, a horizontal move
            // over 50 pixels turns the month, leftward to the next and rightward to the previous.
            if(event.getAction() == MotionEvent.ACTION_UP)
			{
            	if(!bIsScroll)
            	{
            		return gridviewGestureDetector.onTouchEvent(event);
            	}
            	else
            	{
                	pointFE2.x = event.getX();
                    pointFE2.y = event.getY();
        
                    float xDistance = Math.abs(pointFE1.x - pointFE2.x);
                    float yDistance = Math.abs(pointFE1.y - pointFE2.y);
        
                    // 가로로 50픽셀 넘게 밀면 달을 넘긴다
                    if(xDistance > 50)
                    {
        				if(pointFE1.x > pointFE2.x)
        				{
        					//next
        					mCalendarAdapter.setNextMonth();
        					textviewDate.setText(mCalendarAdapter.getDate());
        				}
        				else if(pointFE1.x < pointFE2.x)
        				{
        					//previous
        					mCalendarAdapter.setPreviousMonth();
        					textviewDate.setText(mCalendarAdapter.getDate());
        				}
                    }
            	}
			}
            // Other events, including the finger-up after a scroll, still reach the detector so
            // onDown and onScroll keep tracking state.
            return gridviewGestureDetector.onTouchEvent(event);
        }
	};
	
	private OnClickListener clickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			// The year and month buttons move the calendar and refresh the date label from it.
			if(v.getId() == R.id.pct_bill_bill_view_button_previous_year)
			{	
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId() == R.id.pct_bill_bill_view_button_previous)
			{
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId() == R.id.pct_bill_bill_view_button_next)
			{
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId() == R.id.pct_bill_bill_view_button_next_year)
			{
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId() == R.id.pct_bill_bill_view_button_retrieve)
			{
				retrieve();
			}	
			else if(v.getId() == R.id.pct_bill_bill_view_button_exit)
			{
				finish();
			}
			else if(v.getId() == R.id.pct_bill_bill_view_button_change_1)
			{
				// Set before retrieveSetting, which does not change bChange, so Back returns to
				// the main list.
				bChange = true;
				retrieveSetting();
			}
			else if(v.getId() == R.id.pct_bill_bill_view_button_change_2)
			{
				ArrayList<String> arList = new ArrayList<String>();
				
				// An empty adapter leaves the list without rows until message 4 sets
				// adapterDynamicLayout again.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PctBillBillView.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);

				bViewSum = (bViewSum) ? false : true;

				// This button is visible only in main mode, so bDetail is false and viewMainList
				// takes the rebuild path with the new bViewSum.
				viewMainList(listviewPosition);
			}
		}
	};
}
