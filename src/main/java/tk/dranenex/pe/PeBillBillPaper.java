/*
 * Runs a receivables report screen: the user picks a customer and a start and end date, the query
 * goes to a server, and the returned rows are browsed as a main list and a per-row detail view.
 * One ListView, a calendar GridView and three button bars are shown and hidden to form each
 * screen, and boolean flags record which screen is active so that taps, pinch zoom and the back
 * key can dispatch on it. Network work runs on background threads that report through
 * threadHandler by message code: 2 starts the data fetch under a transparent dialog, 3 starts
 * filling an adapter, and 4 attaches the filled list and closes that dialog. A volatile cancel
 * flag, raised by the progress dialog's cancel button, is read by the threads and blocks new
 * requests until a thread clears it.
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
import android.view.ViewGroup;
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
 * Fields here are shared between the UI thread and the worker threads below, which write the
 * result arrays and screen flags directly.
 */
public class PeBillBillPaper extends Activity
{
	private CustomFastScrollView customFastScrollView;

	private Button buttonPreviousYear, buttonPrevious, buttonNext, buttonNextYear;
	private Button buttonRetrieve, buttonExit, buttonChnage1, buttonChnage2;

	private LinearLayout linearLayout1, linearLayout2, linearLayout3;

	private ListView listviewList;
	/**
	 * Shows the calendar's month heading and is refreshed after every month or year change.
	 */
	private TextView textviewDate;

	private GridView gridviewGrid;
	private CalendarAdapter mCalendarAdapter;

	private SearchAdapter searchAdapter;
	private RetrieveAdapter retrieveAdapter;

	private RetrieveSettingAdapter retrieveSettingAdapter;

	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	private InputMethodManager imm;
	private GestureDetector listviewGestureDetector, gridviewGestureDetector;
	private MyToast myToast;

	/**
	 * Rows from the server split into cells; array2Cust has the customer code in column 0 and the
	 * name in column 1, and array2Retrieve column 0 is matched against a main-list row's column 1
	 * to read the prior balance from column 6. Null means not loaded; searchCust downloads
	 * customers only while array2Cust is null.
	 */
	private String[][] array2Cust = null, array2Retrieve = null;

	/**
	 * An empty customer code with the name 전체거래처 queries every customer. Dates are kept as digit
	 * strings so the calendar can compare them with Integer.valueOf.
	 */
	private String retrieveCustName = "전체거래처", retrieveCustCode = "", retrieveStartDate = ""; 
	private String retrieveEndDate = "", retrieveCustSite = "", retrieveSite = "";

	/**
	 * Indexes into this array are the column numbers used by arraySumColumn, retrieveColumn and
	 * the setting list, which is offset by one row in the tap handler.
	 */
	private String[] arrayColumnName = {"거래처", "일자", "전월미수금액", "판매금액", "수금금액", "현재미수금액"};
	/**
	 * The four rows shown for a total row in the detail view, in the order viewDetailList fills
	 * them.
	 */
	private String[] arrayDetailColumnName = {"전월미수금액", "판매금액", "수금금액", "현재미수금액"};
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	/**
	 * View-switching methods set the flag of the screen they show and clear the others they list,
	 * and the tap, zoom and back handlers test them in a fixed order. bChange marks that the
	 * column setting screen was opened from the main list, so back returns there.
	 */
	private boolean bCust = false, bRetrieve = false, bStartDate = false, bEndDate = false;
	private boolean bRetrieveSetting = false, bMain = false, bDetail = false, bChange = false;

	/**
	 * Titles and values of the three query rows, rebuilt by setArrayListRetrieve each time the
	 * query screen is shown.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>(), arItem = new ArrayList<String>();

    /**
     * Managed dialog ids. The alert and progress texts are read from the two strings when the
     * dialog is prepared, so set the string before calling showDialog.
     */
    private static final int DIALOG_ALERT = 0;
    private static final int DIALOG_PROGRESS = 1;
    private static final int DIALOG_TRANSPARENT = 2;
    private String dialogAlertMessage = "", dialogProgressMessage = "";

    private RetrieveClass retrieveClass = new RetrieveClass();

    private DbHelper mHelper = new DbHelper(this);

    /**
     * Pinch-zoom bounds read from string resources in onCreate: growing stops once an adapter's
     * size reaches MAX_TEXTSIZE, shrinking once it reaches MIN_TEXTSIZE.
     */
    private Float MIN_TEXTSIZE = 0f, MAX_TEXTSIZE = 0f;

    /**
     * ZOOM is set when a second finger goes down and cleared on any finger up; oldDist is the
     * finger spacing at the last text-size step.
     */
    private static final int NONE = 0;
    private static final int ZOOM = 1;
    private int mode = NONE;
    private float oldDist = 1f;
    /**
     * pointFE1 is the start of a calendar drag, recorded by onScroll, and pointFE2 its end at
     * ACTION_UP. bIsScroll is cleared on each down and set once a drag is seen.
     */
    private PointF pointFE1 = new PointF(), pointFE2 = new PointF();
    private boolean bIsScroll = false;

    private CustThread custThread;
    private RetrieveThread retrieveThread;
    /**
     * Raised by the progress dialog's cancel button and cleared by the running thread when it ends
     * or fails; volatile so the worker sees the UI thread's write.
     */
    private volatile boolean bThreadCancel = false;
    /**
     * Passed to the dynamic layout adapter as its first view option and flipped by the second
     * change button.
     */
    private boolean bViewSum = true;
    private int[] arraySumColumn = null;

    /**
     * Main-list row last tapped, used to restore the scroll position when leaving the detail view;
     * reset to 0 after each successful fetch.
     */
    private int listviewPosition = 0;

    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.pe_bill_bill_paper);

		// Views must be found before listeners are attached, and both before any adapter is set
		// below.
		findViews();
		setListener();

		// The resources hold the sizes as text, so they are parsed as floats.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));

		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);

		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());

    	searchAdapter = new SearchAdapter(this, listviewList);

    	mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);

		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);

		// Columns 2 to 5 are the four amount columns, handed to the layout adapter as the columns
		// to total.
		arraySumColumn = new int[]{2, 3, 4, 5};

		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : 원";
		adapterDetailView = new AdapterDetailView(this, text);

		// Both dates start equal to the calendar's chosen date, so the query covers one day until
		// the user picks others.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();

		// Server endpoints for the customer list and for the report come from string resources.
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveSite = getResources().getString(R.string.pe_bill_bill_paper);

		// The activity opens on the query screen.
		viewRetrieve();
    }

	private void findViews()
	{
		customFastScrollView = (CustomFastScrollView)findViewById(R.id.pe_bill_bill_paper_custom_fast_scroll);
		listviewList = (ListView)findViewById(R.id.pe_bill_bill_paper_listview_list);

		linearLayout1 = (LinearLayout)findViewById(R.id.pe_bill_bill_paper_linearlayout_1);
		buttonPreviousYear = (Button)findViewById(R.id.pe_bill_bill_paper_button_previous_year);
		buttonPrevious = (Button)findViewById(R.id.pe_bill_bill_paper_button_previous);
		textviewDate = (TextView)findViewById(R.id.pe_bill_bill_paper_textview_date);
		buttonNext = (Button)findViewById(R.id.pe_bill_bill_paper_button_next);
		buttonNextYear = (Button)findViewById(R.id.pe_bill_bill_paper_button_next_year);
		gridviewGrid = (GridView)findViewById(R.id.pe_bill_bill_paper_gridview_grid);

		linearLayout2 = (LinearLayout)findViewById(R.id.pe_bill_bill_paper_linearlayout_2);
		buttonRetrieve = (Button)findViewById(R.id.pe_bill_bill_paper_button_retrieve);
		buttonExit = (Button)findViewById(R.id.pe_bill_bill_paper_button_exit);

		linearLayout3 = (LinearLayout)findViewById(R.id.pe_bill_bill_paper_linearlayout_3);
		buttonChnage1 = (Button)findViewById(R.id.pe_bill_bill_paper_button_change_1);
		buttonChnage2 = (Button)findViewById(R.id.pe_bill_bill_paper_button_change_2);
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

		buttonChnage1.setOnClickListener(clickListener);
		buttonChnage2.setOnClickListener(clickListener);
	}

	/**
	 * Euclidean distance between the first two pointers; the touch listener calls it only on a
	 * second finger down and in ZOOM mode, when two pointers exist.
	 */
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Grows the text one adapter step on whichever of the customer, main or detail screens is
	 * active, only when the list has rows and the current size is below MAX_TEXTSIZE; on other
	 * screens it does nothing.
	 */
	private void bigText()
	{
		int count = listviewList.getCount();

		if(count != 0)
		{
			if(bCust)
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
	 * Mirror of bigText: shrinks one step while the size is above MIN_TEXTSIZE.
	 */
	private void smallText()
	{
		int count = listviewList.getCount();

		if(count != 0)
		{
			if(bCust)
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

    /**
     * Called once per id by the managed-dialog system; later showDialog calls reuse the same
     * instance, which is why messages are refreshed in onPrepareDialog.
     */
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
        	dialog = createTransparent();
        	break;
        default:
        break;
        }
        return dialog;
    }

    /**
     * Non-cancelable alert with one confirm button that dismisses it; its text is set again in
     * prepareAlertDialog on every show.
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
     * The cancel button only closes the dialog and raises bThreadCancel; the worker keeps running
     * until its request returns and then discards the result and resets the flags.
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
     * Non-cancelable spinner with a fixed loading text, shown while data is fetched and adapters
     * filled; it is closed by message 4 or by the error branches of adapterThread.
     */
    private Dialog createTransparent()
    {
    	Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
    	dialog.setCancelable(false);

    	LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		// Orientation 1 is vertical, so the text sits below the spinner.
		layout.setOrientation(1);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);

		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);

		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
    }

    /**
     * Runs before each show. The transparent dialog has no prepare step because its text never
     * changes.
     */
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        switch(id)
        {
        case DIALOG_ALERT:
        	prepareAlertDialog(dialog);
        	break;
        case DIALOG_PROGRESS:
        	prepareProgressDialog(dialog);
        	break;
        default:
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
     * Wraps the text as message code 0 so the alert is shown on the UI thread; usable from worker
     * threads.
     */
    private void sendErrorDialog(String message)
    {
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

    /**
     * Same as sendErrorDialog but with code 1, which shows a toast.
     */
    private void sendErrorToast(String message)
    {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Shows the query list with the customer name and both dates and makes the query screen
	 * active; finished customer and date picks and most back paths return here.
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
		bRetrieveSetting = false; bMain = false; bDetail = false; bChange = false; bCust = false; bStartDate = false; bEndDate = false;
	}

	/**
	 * The row order fixes the positions setRetrieve dispatches on: 0 customer, 1 start date, 2 end
	 * date.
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

	private void setRetrieve(int position)
	{
		switch(position)
		{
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
	 * While a cancelled fetch is still winding down, refuses to start another. Otherwise the first
	 * call downloads the customer list under the progress dialog; later calls reuse array2Cust and
	 * go straight to message 3, which refills the search adapter.
	 */
	private void searchCust()
	{
		if(bThreadCancel)
		{
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		}
		else
		{
			bRetrieve = false; bRetrieveSetting = false; bMain = false; bDetail = false; bChange = false;
			bCust = true; bStartDate = false; bEndDate = false;

			if(array2Cust == null)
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
	 * Opens the calendar on the stored start date; the tap handler then reads bStartDate to know
	 * which date to set.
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
		bRetrieve = false; bRetrieveSetting = false; bMain = false; bDetail = false; bChange = false; bCust = false;
		bStartDate = true; bEndDate = false;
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
		bRetrieve = false; bRetrieveSetting = false; bMain = false; bDetail = false; bChange = false; bCust = false;
		bStartDate = false; bEndDate = true;
	}

	/**
	 * Shows the column setting list. bChange is left as the caller set it, so back knows whether
	 * to return to the main list or the query screen.
	 */
	private void retrieveSetting()
	{
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		listviewList.setAdapter(retrieveSettingAdapter);
		bRetrieve = false; bRetrieveSetting = true; bMain = false; bDetail = false; bCust = false;
		bStartDate = false; bEndDate = false;
	}

	/**
	 * Resets the column selection and, unless a cancelled fetch is still pending, starts
	 * RetrieveThread under the progress dialog with bMain set, so the later adapterThread and
	 * workThread steps take their report branch.
	 */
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
			if(bThreadCancel)
			{
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			}
			else
			{
				bRetrieve = false; bRetrieveSetting = false; bMain = true; bDetail = false; bChange = false;
				bCust = false; bStartDate = false; bEndDate = false;

				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);

				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
	}

	/**
	 * Selects all six columns in their natural order, each with order code A; workThread passes
	 * both arrays to the layout adapter.
	 */
	private void setRetrieveColumn()
	{
		retrieveColumn = null;
		retrieveOrder = null;
		retrieveColumn = new int[]{0, 1, 2, 3, 4, 5};
		retrieveOrder = new String[]{"A", "A", "A", "A", "A", "A"};
	}

	private boolean isSelect()
	{
		int selectItem = 6;
		if(selectItem >= 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Coming back from detail, the already filled adapter is reattached and scrolled to the last
	 * tapped row. From any other screen the adapter is rebuilt through message 3 under the
	 * transparent dialog, which picks up a changed bViewSum.
	 */
	private void viewMainList(int selectPosition)
	{
		if(bDetail)
		{
			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition);
			customFastScrollView.setVisibility(View.VISIBLE);
			linearLayout1.setVisibility(View.GONE);
			gridviewGrid.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.VISIBLE);
			bRetrieve = false; bRetrieveSetting = false; bMain = true; bDetail = false; bChange = false; bCust = false;
			bStartDate = false; bEndDate = false;
		}
		else
		{
			showDialog(DIALOG_TRANSPARENT);
			bRetrieve = false; bRetrieveSetting = false; bMain = true; bDetail = false; bChange = false; bCust = false;
			bStartDate = false; bEndDate = false;
			threadHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Builds the detail rows for one main-list row. View types 0 and 1 show the row's own values
	 * against the six column names; any other type is handled as a total row, whose four amounts
	 * are rebuilt below.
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

		if(type == 0 || type == 1)
		{
			adapterDetailView.setItem(arrayColumnName, array);
		}
		else
		{
			array = adapterDynamicLayout.getArrayData(position);
			String[] newArray = new String[4];

			// Finds the prior-month balance in the raw rows by the key in column 1 of this row;
			// the first matching row wins.
			for(int i=0; i<array2Retrieve.length; i++)
			{
				if(array2Retrieve[i][0].equals(array[1]))
				{
					newArray[0] = array2Retrieve[i][6];
					break;
				}
			}
			// The sums follow the tag, the 6 shown columns: [8] 판매금액, [9] 수금금액.
			newArray[1] = array[8];
			newArray[2] = array[9];
			// Current balance is prior plus sales minus collected; for example 1000 + 500 - 300
			// gives 1200, stored as the text 1200.0 because it goes through a double.
			newArray[3] = String.valueOf(Double.valueOf(newArray[0]).doubleValue() + Double.valueOf(newArray[1]).doubleValue() - Double.valueOf(newArray[2]).doubleValue());
			adapterDetailView.setItem(arrayDetailColumnName, newArray);
		}

		listviewList.setAdapter(adapterDetailView);
		bRetrieve = false; bRetrieveSetting = false; bMain = false; bDetail = true; bChange = false; bCust = false;
		bStartDate = false; bEndDate = false;
	}

	/**
	 * Back walks one screen up: the query screen exits, the setting screen returns to the main
	 * list when opened from it and otherwise to the query screen, detail returns to the main list,
	 * and the customer and calendar screens return to the query screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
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
     * On finger up after a drag, a horizontal move of more than 50 pixels turns the month:
     * dragging left, with start x above end x, shows the next month, dragging right the previous
     * one. A drag from x 300 to 200 moves 100 pixels and advances a month; 300 to 270 does
     * nothing. Every event still goes to the gesture detector, which records drags and handles
     * taps.
     */
    private OnTouchListener gridviewOnTouchListener = new OnTouchListener()
    {
        public boolean onTouch(View v, MotionEvent event)
        {
        	if(event.getAction() == MotionEvent.ACTION_UP)
        	{
        		if(bIsScroll)
        		{
        			pointFE2.x = event.getX();
            		pointFE2.y = event.getY();
            		float xDistance = Math.abs(pointFE1.x - pointFE2.x);

                    if(xDistance > 50)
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
        		else
        		{
        			return gridviewGestureDetector.onTouchEvent(event);
        		}
        	}
        	return gridviewGestureDetector.onTouchEvent(event);
        }
    };

    /**
     * Pinch changes text size in steps: whenever the spacing differs from oldDist by more than 10
     * pixels, one step is made and oldDist moves to the new spacing. From 100, a spread to 115
     * grows the text and sets oldDist to 115; a move to 108 then changes nothing. All events also
     * go to the gesture detector for taps and flings.
     */
    private OnTouchListener listviewOnTouchListener = new OnTouchListener()
    {
		public boolean onTouch(View view, MotionEvent event)
		{
			// Masking drops the pointer index so second-finger events match ACTION_POINTER_DOWN
			// and ACTION_POINTER_UP.
			switch(event.getAction() & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				if(mode == ZOOM)
				{
					float newDist = spacing(event);
					if(Math.abs(newDist - oldDist) > 10)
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
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

    private OnClickListener clickListener = new OnClickListener()
    {
        public void onClick(View v)
        {
            if(v.getId() == R.id.pe_bill_bill_paper_button_previous_year)
            {
            	mCalendarAdapter.setPreviousYear();
            	textviewDate.setText(mCalendarAdapter.getDate());
            }
            else if(v.getId() == R.id.pe_bill_bill_paper_button_previous)
            {
            	mCalendarAdapter.setPreviousMonth();
            	textviewDate.setText(mCalendarAdapter.getDate());
            }
            else if(v.getId() == R.id.pe_bill_bill_paper_button_next)
            {
            	mCalendarAdapter.setNextMonth();
            	textviewDate.setText(mCalendarAdapter.getDate());
            }
            else if(v.getId() == R.id.pe_bill_bill_paper_button_next_year)
            {
            	mCalendarAdapter.setNextYear();
            	textviewDate.setText(mCalendarAdapter.getDate());
            }
            else if(v.getId() == R.id.pe_bill_bill_paper_button_retrieve)
            {
            	retrieve();
            }
            else if(v.getId() == R.id.pe_bill_bill_paper_button_exit)
            {
            	finish();
            }
            else if(v.getId() == R.id.pe_bill_bill_paper_button_change_1)
            {
            	// Opens column settings from the main list; bChange makes back return to the list.
            	bChange = true;
            	retrieveSetting();
            }
            else if(v.getId() == R.id.pe_bill_bill_paper_button_change_2)
            {
            	// Swaps in an empty adapter before flipping the total-row option, then rebuilds
            	// the main list through viewMainList, which takes its rebuild path because bDetail
            	// is false here.
            	ArrayList<String> arList = new ArrayList<String>();
            	ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeBillBillPaper.this, android.R.layout.simple_list_item_1, arList);
        		listviewList.setAdapter(adapter);

            	bViewSum = bViewSum ? false : true;
            	viewMainList(listviewPosition);
            }
        }
    };

    /**
     * First step of loading customers, off the UI thread. It sends the request, closes the
     * progress dialog and, unless cancelled meanwhile, posts code 2 so the UI thread starts
     * adapterThread to fetch and split the list. On cancel or failure it clears the cancel flag
     * and returns the flags to the query screen, so new requests are allowed again.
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
    			// Cleared first so a failed load is downloaded again on the next customer tap.
    			array2Cust = null;
    			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));

				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				// Checked only after the request returns, since the cancel button cannot interrupt
				// it.
				if(bThreadCancel)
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
    		catch(Exception e)
    		{
    			// After a cancel, an exception is not reported; the state is reset the same way.
    			if(!bThreadCancel)
    			{
    				dismissDialog(DIALOG_PROGRESS);
    				array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					sendErrorDialog("PeBillBillPaper (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
    			}
    			else
    			{
    				array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
    			}
    		}
    	}
    }

    /**
     * Started by message 2 while the transparent dialog is up; fetches the rows for the active
     * screen and splits them into rows and cells on the two separator strings. A first cell of
     * error carries the server text in the second cell: the dialog is closed, the text shown as an
     * alert and the flags returned to the query screen. Otherwise it posts code 3.
     */
    private class adapterThread extends Thread
    {
    	public void run()
    	{
    		if(bCust)
        	{
        		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));

				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!", "#@!");

				if(array2Cust[0][0].equals("error"))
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
        	else if(bMain)
        	{
        		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        		postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
        		postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
        		postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
        		postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));

				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");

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
					// A new result starts scrolled to the top.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
        	}
    	}
    }

    /**
     * Fills the adapter for the active screen off the UI thread, then posts code 4 so the list is
     * attached on the UI thread. Customers are loaded with an empty search text; the report gets
     * the selected columns, their order codes, bViewSum and sections keyed by the first column's
     * order code.
     */
    private class workThread extends Thread
    {
    	public void run()
    	{
    		if(bCust)
        	{
        		searchAdapter.setArray(array2Cust);
        		searchAdapter.setItem("", true);
        	}
        	else if(bMain)
        	{
        		adapterDynamicLayout.setData(array2Retrieve);
        		adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
            	adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
            	adapterDynamicLayout.setViewData(bViewSum, false);
            	adapterDynamicLayout.setSections(retrieveOrder[0]);
        	}

        	threadHandler.sendEmptyMessage(4);
    	}
    }

    /**
     * Report counterpart of CustThread: sends the customer code, both dates and the value from
     * mHelper.getMISBUSE(), hands on through code 2 unless cancelled, and resets to the query
     * screen on cancel or error.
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
    			postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
    			retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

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
    			if(!bThreadCancel)
    			{
    				dismissDialog(DIALOG_PROGRESS);
    				array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeBillBillPaper (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
    			}
    			else
    			{
    				array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
    			}
    		}
    	}
    }

    /**
     * Runs on the UI thread and sequences each load: 0 alert, 1 toast, 2 shows the transparent
     * dialog and starts adapterThread, 3 starts workThread, 4 attaches the filled adapter and
     * closes the transparent dialog. Codes 3 and 4 read the screen flags, so those must not change
     * between the steps.
     */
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
    			// Customer list: large overlay letters for the fast scroller and no button bar.
    			if(bCust)
            	{
            		customFastScrollView.setVisibility(View.VISIBLE);
            		linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					// The overlay background is drawn at alpha 200 of 255.
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);

					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);

            		listviewList.setAdapter(searchAdapter);
            	}
            	else if(bMain)
            	{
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
            		listviewList.setSelection(listviewPosition);
            	}
    			// Closed last, after the adapter is attached.
    			dismissDialog(DIALOG_TRANSPARENT);
    		}
    	}
    };

    private class ListViewGestureDetector extends SimpleOnGestureListener
    {
    	public boolean onSingleTapUp(MotionEvent e)
    	{
    		// pointToPosition gives -1 when the tap misses every row, and the tap is then ignored.
    		int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());

    		if(pos != -1)
    		{
    			imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);

    			if(bCust)
    			{
    				// Only view type 2 rows are customers; their text has one leading character
    				// that is stripped before matching.
    				if(searchAdapter.getItemViewType(pos) == 2)
    				{
	    				String str = searchAdapter.getItem(pos);
	    				str = str.substring(1, str.length());

	    				// 전체 selects all customers by clearing the code; any other name is looked
	    				// up in column 1 of array2Cust and the first match supplies the code.
	    				if(!str.equals("전체"))
	    				{
	    					for(int i=0; i<array2Cust.length; i++)
	    					{
	    						if(str.equals(array2Cust[i][1]))
	    						{
	    							retrieveCustCode = array2Cust[i][0];
	    							retrieveCustName = array2Cust[i][1];
	    							break;
	    						}
	    					}
	    				}
	    				else
	    				{
	    					retrieveCustCode = "";
	    					retrieveCustName = "전체거래처";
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
    				// Rows of type 2 cannot be selected. Position p maps to column p-1, so the
    				// setting list has one row before the columns.
    				if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
    				int selectItem = retrieveSettingAdapter.getSelectItem();
    				boolean check = retrieveSettingAdapter.getItemState(pos);
    				String columnName = arrayColumnName[pos-1];
    				boolean isNumber = false;

    				// A column counts as numeric when its heading contains any of these words;
    				// with the current headings, the four amount columns do.
    				if(columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 || columnName.indexOf("금액") != -1
    				|| columnName.indexOf("단량") != -1 || columnName.indexOf("단가") != -1)
    				{
    					isNumber = true;
    				}

					// With nothing selected yet, the first pick may be neither numeric nor the
					// date column at position 2; once ten are selected, only deselecting is
					// allowed.
					if(selectItem == 0 && isNumber)
					{
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					}
					else if(selectItem == 0 && pos == 2)
					{
						myToast.setText("첫 번째 항목은 날짜일 수 없습니다.");
						myToast.show();
					}
    				else if(selectItem >= 10 && check == false)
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
    				// Remembered so back and the detail refresh return to the same row.
    				listviewPosition = pos;
    				viewDetailList(pos);
    			}
    			else if(bDetail)
    			{
    				// Row 0 of the detail view goes back to the main list; any other row calls
    				// setViewText and refills the rows for the same main-list row.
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
            				viewDetailList(listviewPosition);
            			}
    				}
    			}
    		}
    		return false;
    	}

    	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    	{
    		// Flinging the customer list while it has rows hides the soft keyboard.
    		if(searchAdapter.getCount() > 0)
    		{
    			if(bCust)
    			{
    				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
    			}
    		}
    		return false;
    	}
    }

    private class GridViewGestureDetector extends SimpleOnGestureListener
    {
    	public boolean onDown(MotionEvent e)
    	{
    		// Cleared on each down so a plain tap is not taken as a swipe by the grid touch
    		// listener.
    		bIsScroll = false;
    		return false;
    	}

    	public boolean onSingleTapUp(MotionEvent e)
    	{
    		int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());

    		if(pos != -1)
    		{
    			// Calendar items are a one-character type code followed by the day number; only
    			// types 3, 4, 5 and 7 are pickable days.
    			String item = mCalendarAdapter.getItem(pos);
    			String type = item.substring(0, 1);
    			String name = item.substring(1);

    			if(type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7"))
    			{
    				String date = mCalendarAdapter.getYearMonth();

    				// Pads one-digit days, so day 5 is appended as 05 and every date has the same
    				// length.
    				if(name.length() == 1)
    				{
    					date += "0" + name;
    				}
    				else
    				{
    					date += name;
    				}

    				// Dates are compared as integers, which follows calendar order while all share
    				// the same digit layout.
    				int clickDate = Integer.valueOf(date);
    				int startDate = Integer.valueOf(retrieveStartDate);
    				int endDate = Integer.valueOf(retrieveEndDate);

    				// A start after the end, or an end before the start, is refused with a toast
    				// and the calendar stays open; equal dates are accepted.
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

    	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    	{
    		// Records where the drag began; the end point is taken at ACTION_UP in
    		// gridviewOnTouchListener.
    		bIsScroll = true;

    		pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();

    		return false;
    	}
    }
}
