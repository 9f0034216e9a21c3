/*
 * Lets the user pick an employee, a shipment category and a start and end date, posts them with a
 * code from the local database to a server page, and shows the returned rows as a table with sum
 * rows whose rows open a detail list. One ListView is reused for every screen by swapping
 * adapters, and the boolean flags record which screen is active; touch, key and handler code all
 * branch on them. Loading runs as a chain of handler messages: 2 starts adapterThread to fetch, 3
 * starts workThread to fill an adapter, and 4 swaps that adapter in on the UI thread. A volatile
 * flag set from the progress dialog's cancel button tells the request threads to drop their
 * result.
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
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import tk.dranenex.adapter.AdapterOneText;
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
 * 
 * PeBillNotBill
 * 
 * PE 모듈에서 거래처잔고
 * 
 */
public class PeBillNotBill extends Activity
{
	// Dialog Style
	private static final int DIALOG_ALERT = 0;
	/**
	 * Ids passed to showDialog; onCreateDialog builds each dialog once, and onPrepareDialog copies
	 * the current alert or progress message into it before every show.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	// Touch Style
	private static final int NONE = 0;
	/**
	 * ZOOM is set when a second finger goes down and cleared on any finger up; only in ZOOM does a
	 * move change the text size.
	 */
	private static final int ZOOM = 1;

	// CustomFastScrollView Class
	private CustomFastScrollView customFastScrollView;

	// View Widget Class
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

	// InputMethodManager Class
	private InputMethodManager imm;

	// MyToast Class
	private MyToast myToast;	

	// Adapter Class
	private SearchAdapter searchAdapter;
	private AdapterOneText adapterOneText;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;	
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	
	// Thread Class
	private SawonThread sawonThread;
	private RetrieveThread retrieveThread;	
	
	// GestureDetector Class
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;

	/**
	 * Employee rows are read as [code, name] by the tap handler; null means not fetched yet, so
	 * searchSawon goes to the network instead of reusing the cache.
	 */
	private String[][] array2Sawon = null;	
	/**
	 * Filled by adapterThread from the server; reset to null before each request and after an
	 * error or cancel.
	 */
	private String[][] array2Retrieve = null;
	
	/**
	 * The names are shown on the retrieve screen and the codes are posted. The empty code paired
	 * with "전체사원" is the pair the tap handler sets when "전체" is chosen.
	 */
	private String retrieveSawonName = "전체사원";
	private String retrieveSawonCode = "";
	/**
	 * Posted as "suchul"; the category tap handler swaps in one of three fixed code sets, and this
	 * initial value equals the first of them.
	 */
	private String retrieveSuchulCode = "01, 02, 03, 04, 05";
	private String retrieveSuchulName = "전체";
	/**
	 * Both dates are set in onCreate from the calendar's chosen date and are later parsed with
	 * Integer.valueOf, so they must stay all-digit strings of one fixed width.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	/**
	 * Server page names, read from string resources in onCreate and passed to RetrieveClass with
	 * each request.
	 */
	private String retrieveSawonSite = "";
	private String retrieveSite = "";

	/**
	 * Nine headers for the result table; retrieveColumn indexes into this array, and detail rows
	 * of view type 0 or 1 are labelled with it.
	 */
	private String[] arrayColumnName =
	{
			"사원", "거래처", "전월미수금액", "출하수량", "출하중량",
			"출하금액", "수금금액", "할인금액", "미수금액"
	};

	/**
	 * The seven numeric headers, equal to entries 2 through 8 of arrayColumnName, used to label
	 * detail rows of other view types.
	 */
	private String[] arrayDetailColumnName =
	{
			"전월미수금액", "출하수량", "출하중량", "출하금액",
			"수금금액", "할인금액", "미수금액"
	};

	/**
	 * Set by setRetrieveColumn before each use: the column indexes to show and one sort order
	 * letter per column.
	 */
	private int[] retrieveColumn = null;	
	private String[] retrieveOrder = null;
	/**
	 * Screen flags. Most navigation methods set one of them true and clear the rest, and the tap,
	 * back-key and message-4 code test them in a fixed order, so a flag left true would route
	 * input to the wrong screen. bChange marks that the column setting screen was opened from the
	 * main list, so back returns there.
	 */
	private boolean bSawon = false;
	private boolean bSuchul = false;	
	private boolean bRetrieve = false;	
	private boolean bStartDate = false;
	private boolean bEndDate = false;	
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;

	// Retrieve Class
	private RetrieveClass retrieveClass = new RetrieveClass();

	// DbHelper Class
	private DbHelper mHelper = new DbHelper(this);
	
	// TextSize
	private Float MIN_TEXTSIZE = (float) 0;
	/**
	 * Both bounds are replaced in onCreate from string resources; a pinch only grows text below
	 * MAX and only shrinks it above MIN.
	 */
	private Float MAX_TEXTSIZE = (float) 0;

	// Touch State
	private int mode = NONE;

	// 최초와 두번째 손가락의 거리
	private float oldDist = 1f;

	// Gesture Point
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	/**
	 * Set by the grid's onScroll and cleared by onDown, so on finger up the grid listener knows
	 * whether the gesture was a drag to measure as a swipe or a tap to forward; pointFE1 holds the
	 * drag's start point.
	 */
	private boolean bIsScroll = false;
	
	// Dialog Message
	private String dialogAlertMessage = "";
	/**
	 * Read by onPrepareDialog on each show, so it must be assigned before showDialog is called, as
	 * searchSawon and retrieve do.
	 */
	private String dialogProgressMessage = "";

	// ArrayList with List View
	private ArrayList<String> arTitle = new ArrayList<String>();
	/**
	 * Parallel lists for the retrieve screen: row titles and the current value of each filter, in
	 * the same order.
	 */
	private ArrayList<String> arItem = new ArrayList<String>();

	// Cancel Thread Variable
	private volatile boolean bThreadCancel = false;

	// View Sum
	private boolean bViewSum = true;

	// Sum Column
	private int[] arraySumColumn = null;
	
	// ListView y 축
	private int listviewPosition = 0;

	/**
	 * Views must be found before listeners are attached and adapters built, and the calendar
	 * adapter must exist before both dates are read from its chosen date; viewRetrieve runs last
	 * so the first screen shows those values.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_bill_not_bill);

		findViews();

		setListener();

		// R.values.strings Setting
		MIN_TEXTSIZE = Float
				.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float
				.valueOf(getResources().getString(R.string.maxtextsize));

		// InputMethodManager Setting
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// MyToast Setting
		myToast = new MyToast(this);

		// GestureDetector Setting
		listviewGestureDetector = new GestureDetector(
				new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(
				new GridViewGestureDetector());

		// Adapter Setting
		searchAdapter = new SearchAdapter(this, listviewList);
		adapterOneText = new AdapterOneText(this);		
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);	
		// Indexes 2 to 8 of arrayColumnName, the seven amount and quantity columns, which the
		// dynamic layout adapter is given for its sums.
		arraySumColumn = new int[] { 2, 3, 4, 5, 6, 7, 8 };		
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);

		// Retrieve Detail
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		// Start and end begin on the same day, so the start-not-after-end and end-not-before-start
		// checks in the grid tap handler pass at first.
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveSawonSite = getResources().getString(R.string.pe_sawon);
		retrieveSite = getResources().getString(R.string.pe_bill_not_bill);

		viewRetrieve();
	}

	/**
	 * Find Views By Id
	 */
	private void findViews()
	{
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_bill_not_bill_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_bill_not_bill_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_bill_not_bill_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_bill_not_bill_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_bill_not_bill_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_bill_not_bill_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_bill_not_bill_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_bill_not_bill_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_bill_not_bill_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_bill_not_bill_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_bill_not_bill_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_bill_not_bill_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_bill_not_bill_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_bill_not_bill_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_bill_not_bill_button_change_2);
	}

	/**
	 * Listener Set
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

	/**
	 * 두손가락의 움직임의 거리를 계산
	 * 
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event)
	{
		// Euclidean distance between pointers 0 and 1, so at least two pointers must be down; it
		// is only called on a second finger down and on moves in ZOOM mode. Deltas of 3 and 4
		// pixels give 5.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Grows the text of the adapter for the current screen by one step, testing employee,
	 * category, main and detail flags in that order; nothing happens when the list is empty or
	 * text is already at MAX_TEXTSIZE.
	 */
	private void bigText()
	{
		int count = listviewList.getCount();

		if (count != 0)
		{
			if (bSawon)
			{
				// 글자 확대
				float textSize = searchAdapter.getTextSize();

				if (textSize < MAX_TEXTSIZE)
				{
					searchAdapter.increaseTextSize();
				}
			}
			else if (bSuchul)
			{
				// 글자 확대
				float textSize = adapterOneText.getTextSize();

				if (textSize < MAX_TEXTSIZE)
				{
					adapterOneText.increaseTextSize();
				}
			}
			else if (bMain)
			{
				// 글자 확대
				float textSize = adapterDynamicLayout.getTextSize();

				if (textSize < MAX_TEXTSIZE)
				{
					adapterDynamicLayout.increaseTextSize();
				}
			}
			else if (bDetail)
			{
				// 글자 확대
				float textSize = adapterDetailView.getTextSize();

				if (textSize < MAX_TEXTSIZE)
				{
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}

	/**
	 * Mirror of bigText: shrinks the current screen's adapter text one step while above
	 * MIN_TEXTSIZE, and does nothing on an empty list.
	 */
	private void smallText()
	{
		int count = listviewList.getCount();

		if (count != 0)
		{
			if (bSawon)
			{
				// 글자 축소
				float textSize = searchAdapter.getTextSize();

				if (textSize > MIN_TEXTSIZE)
				{
					searchAdapter.decreasTextSize();
				}
			}
			else if (bSuchul)
			{
				// 글자 축소
				float textSize = adapterOneText.getTextSize();

				if (textSize > MIN_TEXTSIZE)
				{
					adapterOneText.decreasTextSize();
				}
			}
			else if (bMain)
			{
				// 글자 축소
				float textSize = adapterDynamicLayout.getTextSize();

				if (textSize > MIN_TEXTSIZE)
				{
					adapterDynamicLayout.decreasTextSize();
				}
			}
			else if (bDetail)
			{
				// 글자 축소
				float textSize = adapterDetailView.getTextSize();

				if (textSize > MIN_TEXTSIZE)
				{
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}
	
	/**
	 * The activity calls this only the first time an id is shown and keeps the dialog afterwards;
	 * an unknown id returns null.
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
	 * CreateAlertDialog
	 * 
	 * @return MyAlertDialog
	 */
	private Dialog createAlertDialog()
	{
		// Not cancelable, so only the OK button closes it, and dismissDialog keeps the instance
		// for the next error.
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
	 * CreateProgressDialog
	 * 
	 * @return MyProgressDialog
	 */
	private Dialog createProgressDialog()
	{
		// The cancel button only sets bThreadCancel; the request thread is not stopped and checks
		// the flag after its request returns, clearing it then. Until that happens searchSawon and
		// retrieve refuse to start new work.
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);

		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소",
				new DialogInterface.OnClickListener()
				{
					@Override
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
	 * Create Transparent Dialog
	 * 
	 * @return Dialog
	 */
	private Dialog createTransparent()
	{
		// A full loading overlay built in code with a spinner and red text. It has no buttons and
		// is not cancelable, so it closes only through message 4 or the error paths in
		// adapterThread.
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);

		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);

		dialog.addContentView(layout, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	/**
	 * Runs before every show of a managed dialog; the transparent dialog has no text to refresh,
	 * so it has no case here.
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

	/**
	 * Alert Dialog Message Change
	 * 
	 * @param d
	 */
	private void prepareAlertDialog(Dialog d)
	{
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}

	/**
	 * Progress Dialog Message Change
	 * 
	 * @param d
	 */
	private void prepareProgressDialog(Dialog d)
	{
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}

	/**
	 * Send Message Thread Handler
	 * 
	 * @param message
	 */
	private void sendErrorDialog(String message)
	{
		// Posts message 0 so the alert is shown by threadHandler, which lets worker threads report
		// errors; the text travels in a StringBuffer and is read back with toString.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Same route as sendErrorDialog but with code 1, which shows a toast instead of the alert.
	 */
	private void sendErrorToast(String message)
	{
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * ViewRetrieve
	 */
	private void viewRetrieve()
	{
		// Shows the list with the retrieve and exit buttons, hides the calendar and the main
		// list's buttons, and rebuilds the four rows so they reflect the latest choices before
		// flags are reset to the retrieve screen.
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
		
		bSawon = false;
		bStartDate = false;
		bEndDate = false;
		bSuchul = false;
	}
	
	/** 
	 * setArrayListRetrieve
	 * 
	 * 조회항목을 선택하는 리스트뷰 아이템과 그 내용에 대한 셋팅
	 * 
	 */
	private void setArrayListRetrieve()
	{			
		// Row order must match setRetrieve's switch: 0 employee, 1 category, 2 start date, 3 end
		// date.
		arTitle.clear();
		arItem.clear();
		
		arTitle.add("사원");
		arTitle.add("구분");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		
		arItem.add(retrieveSawonName);
		arItem.add(retrieveSuchulName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}
	
	/**
	 * Set Retrieve Date and Sawon
	 * 
	 * @param position
	 */
	private void setRetrieve(int position)
	{		
		// Dispatches a tap on the retrieve screen by row; positions outside 0 to 3 do nothing.
		switch (position)
		{
		case 0:			
			searchSawon();
			break;
		case 1:			
			searchSuchul();
			break;
		case 2:			
			startDateClick();
			break;
		case 3:			
			endDateClick();
			break;
		}
	}

	/** 
	 * searchSawon
	 * 
	 * 사원 받아오기
	 * 
	 */
	private void searchSawon()
	{
		// 이전 스레드 작업이 남아있을 시 작업을 진행하지 않도록 한다.
		if (bThreadCancel)
		{										
			// bThreadCancel stays true until the cancelled thread returns from its request, so a
			// new fetch is refused until then.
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
			bSuchul = false;
			
			// 사원을 아직 받아오지 않았을 때 데이터 베이스에서 사원정보를 받아오도록 한다.
			if (array2Sawon == null)
			{				
				// First visit fetches from the server under the progress dialog; later visits
				// reuse array2Sawon and go straight to message 3, skipping the network.
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);

				// Thread Start
				sawonThread = new SawonThread(threadHandler);
				sawonThread.start();
			}
			else
			{				
				showDialog(DIALOG_TRANSPARENT);
				
				// 사원 데이터가 있을 시 사원의 정보를 보여주도록 workThread로 메시지를 전달한다.
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	/** 
	 * searchSuchul
	 * 
	 * 출하구분 받아오기
	 * 
	 */
	private void searchSuchul()
	{
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		
		bSawon = false;
		bStartDate = false;
		bEndDate = false;
		bSuchul = true;
		
		// adapterOneText에 데이터가 없을 시 데이터를 담도록 한다.
		if (adapterOneText.getCount() == 0)
		{						
			// Message 2 shows the transparent dialog itself and starts adapterThread, which for
			// the category screen only posts message 3; workThread then loads the three fixed
			// options, so this path runs once.
			threadHandler.sendEmptyMessage(2);
		}
		else
		{						
			showDialog(DIALOG_TRANSPARENT);
			
			// adapterOneText의 데이터가 있을 시 구분을 보여주도록 workThread로 메시지를 전달한다.
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	/** 
	 * startDateClick
	 * 
	 * 시작기간에 대한 선택
	 * 
	 */
	private void startDateClick()
	{		
		// Hides the list and shows the month header and calendar grid, positioned on the current
		// start date.
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// The chosen date must be set before setCalendar builds the month, and the header text is
		// read afterwards from the adapter.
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
		bSuchul = false;
	}
	
	/** 
	 * endDateClick
	 * 
	 * 종료기간에 대한 선택
	 * 
	 */
	private void endDateClick()
	{		
		// Same as startDateClick but positioned on the end date, with bEndDate set so the grid tap
		// writes the end date.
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
		
		bSawon = false;
		bStartDate = false;
		bEndDate = true;
		bSuchul = false;
	}
	
	/**
	 * Shows the column setting list with no buttons. bChange is left as it is, so when the change
	 * button opened this screen the back key returns to the main list.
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
		
		bSawon = false;
		bStartDate = false;
		bEndDate = false;
		bSuchul = false;
	}

	/**
	 * Start Retrieve
	 */
	private void retrieve()
	{
		// Column choices are reset first because workThread reads them when filling the table.
		setRetrieveColumn();

		boolean select = isSelect();

		if (!select)
		{
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		}
		else if(bThreadCancel)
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
			bSuchul = false;

			// Set before showDialog so onPrepareDialog puts this text into the reused progress
			// dialog.
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}

	/**
	 * Set Retrieve Column And Order
	 */
	private void setRetrieveColumn()
	{
		// All nine columns are shown, each with order "A"; workThread passes these to the adapter
		// and uses the first order for its sections.
		retrieveColumn = null;		
		retrieveOrder = null;

		retrieveColumn = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		retrieveOrder = new String[] { "A", "A", "A", "A", "A", "A", "A", "A", "A" };
	}

	/**
	 * Select Column Boolean
	 * 
	 * @return boolean
	 */
	private boolean isSelect()
	{
		// The count is fixed at 9, which is not below 1, so this returns true.
		int selectItem = 9;
		
		if (selectItem < 1)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * viewMainList
	 * 
	 * Main 리스트 뷰 셋팅
	 * 
	 */	
	private void viewMainList(int selectPosition)
	{			
		// Coming back from the detail list the adapter still holds the table, so it is swapped
		// back in and scrolled to the saved row at once. From any other state the table is rebuilt
		// through message 3 under the transparent dialog, which applies a changed bViewSum.
		if (bDetail)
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
			bSuchul = false;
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
			bSuchul = false;
			
			// workThread를 통해서 MainAdapter에 데이터의 값을 다시 담아주도록 한다.
			threadHandler.sendEmptyMessage(3);
		}
	}
		
	/**
	 * ViewDetailList
	 * 
	 * @param position
	 */
	private void viewDetailList(int position)
	{	
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// The row's view type picks the header set: types 0 and 1 get all nine names, others the
		// seven numeric ones, to match the array returned for that row.
		String[] array = adapterDynamicLayout.getDetailArray(position);		
		int type = adapterDynamicLayout.getItemViewType(position);
		
		if (type == 0 || type == 1)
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
		
		bSawon = false;
		bStartDate = false;
		bEndDate = false;
		bSuchul = false;
	}

	/**
	 * onKeyDown
	 * 
	 * 백버튼을 눌렀을 때의 작업을 처리
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back walks up one level: retrieve screen finishes the activity, column setting returns
		// to the main list or retrieve screen, detail returns to the main list, and every other
		// screen returns to the retrieve screen. The method returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (bRetrieve)
			{						
				finish();
			}
			else if (bRetrieveSetting || bChange)
			{				
				// The column choices are reset and checked before leaving the setting screen; with
				// the fixed setting the check passes.
				setRetrieveColumn();
				
				boolean select = isSelect();
				
				if (!select)
				{
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				}
				else
				{
					if (bChange)
					{
						viewMainList(listviewPosition);
					}
					else
					{
						viewRetrieve();
					}
				}
			}
			else if (bDetail)
			{
				// Detail View를 보여주는 리스트뷰에서 이전 버튼을 누르면 Main Listview가 보여지도록 한다.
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
	 * Retrieve Thread
	 * 
	 */
	private class RetrieveThread extends Thread
	{
		private Handler mHandler;

		public RetrieveThread(Handler handler)
		{
			mHandler = handler;
		}

		@Override
		public void run()
		{
			try
			{
				// Posts the filters with the database code, then closes the progress dialog; the
				// rows are fetched and read by adapterThread after message 2.
				array2Retrieve = null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCode));
				postParameters.add(new BasicNameValuePair("suchul", retrieveSuchulCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));

				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

				dismissDialog(DIALOG_PROGRESS);
				
				// The request is not interrupted by cancel, so the flag is tested only after it
				// returns; a cancelled run drops the result, clears the flag and marks the
				// retrieve screen active.
				if (bThreadCancel)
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
				// On an exception, a run that was not cancelled closes the progress dialog and
				// shows the exception text in the alert; a cancelled run resets the same state
				// silently. Both clear bThreadCancel so new requests can start.
				if (!bThreadCancel)
				{
					dismissDialog(DIALOG_PROGRESS);
					
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;	
					
					sendErrorDialog("PeBillNotBill (Class) RetrieveThread (Inner Class) run (Method) Error : "
							+ e.toString());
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
	 * 사원리스트를 받아오기위한 스레드
	 *
	 */
	private class SawonThread extends Thread
	{
		private Handler mHandler;

		public SawonThread(Handler handler)
		{
			mHandler = handler;
		}

		@Override
		public void run()
		{
			try
			{
				// Same pattern as RetrieveThread for the employee list, posting only the database
				// code as "cd" to the employee page; success leads through message 2 to
				// adapterThread.
				array2Sawon = null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));

				retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");

				// ProgressBar - OFF
				dismissDialog(DIALOG_PROGRESS);
				
				if (bThreadCancel)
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
			catch (Exception e)
			{
				if (!bThreadCancel)
				{
					dismissDialog(DIALOG_PROGRESS);
					
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
				
					sendErrorDialog("PeBillNotBill (Class) SawonThread (Inner Class) run (Method) Error : " + e.toString());
				}
				else
				{
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
				}
			}
		}
	}	
	
	
	/**
	 * 어댑터의 데이터를 변경하기위한 메소드를 실행하는 스레드
	 *
	 */
	private class adapterThread extends Thread
	{
		@Override
		public void run()
		{				
			// Runs off the UI thread while the transparent dialog is up, and reads the flags to
			// decide what to load. A first row whose first cell is "error" carries the message in
			// its second cell: the dialog is closed, the alert shown and state set back to the
			// retrieve screen.
			if (bSawon)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));

				retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
				array2Sawon = retrieveClass.getDataAsArray(postParameters, retrieveSawonSite, "POST", "@!", "#@!");
				
				if (array2Sawon[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);				
					sendErrorDialog(array2Sawon[0][1]);					
					array2Sawon = null;
					bRetrieve = true;
					bSawon = false;				
				}
				else
				{			
					// 사원의 검색결과가 있을 시 Main Handler로 메시지 전달
					threadHandler.sendEmptyMessage(3);
				}
			}			
			else if (bSuchul)
			{
				threadHandler.sendEmptyMessage(3);
			}				
			else if (bMain)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCode));
				postParameters.add(new BasicNameValuePair("suchul", retrieveSuchulCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));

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
					// A new result starts the table at the top, since viewMainList and message 4
					// scroll to this position.
					listviewPosition = 0;
					
					// 가져온 값을 MainAdapter에 담고 DetailAdapter에 담도록 하기위해 Main Handler로 메시지 전달
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * 헨들러의 메시지를 받아 어댑터의 데이터 변경 관리하는 스레드
	 *
	 */
	private class workThread extends Thread
	{
		@Override
		public void run()
		{				
			// Fills the adapter for the current screen off the UI thread, then posts message 4 so
			// the adapter is attached and the dialog closed on the UI thread.
			if (bSawon)
			{					
				searchAdapter.setArray(array2Sawon);
				searchAdapter.setItem("", true);					
			}			
			else if (bSuchul)
			{	
				ArrayList<String> arList = new ArrayList<String>();
				// Option order must match the tap handler's switch: position 0 all, 1 and 2 the
				// two specific categories.
				arList.add("전체");
				arList.add("계통");				
				arList.add("유통");
				
				adapterOneText.setData(arList);
			}				
			else if (bMain)
			{									
				// The data goes in before the column indexes, order and sum setting are applied,
				// and sections are built last from the first column's order letter.
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);														
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}		
					
			// Show Relative Adapter
			threadHandler.sendEmptyMessage(4);	
		}
	}
	
	/**
	 * 메시지를 받아 해당하는 Thread를 동작하게 하는 Handler
	 * 
	 */
	private Handler threadHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Created in a field initializer of the activity, so messages are handled on the UI
			// thread. Codes: 0 alert, 1 toast, 2 start adapterThread, 3 start workThread, 4 attach
			// the adapter for the current screen.
			if (msg.what == 0)
			{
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
				showDialog(DIALOG_TRANSPARENT);
				
				adapterThread adapterThread = new adapterThread();
				adapterThread.start();
			}			
			else if (msg.what == 3)
			{		
				workThread workThread = new workThread();
				workThread.start();
			}
			else if (msg.what == 4)
			{						
				// The employee and category screens use the same fast-scroll overlay of 200 by 150
				// with 60-size text; the main table uses a wider 400 overlay with 25-size text.
				if (bSawon)
				{
					// 사원 검색 리스트뷰를 설정 사원의 검색결과가 있을 시 실행
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
					
					// searchAdapter를 ListView의 Adapter로 설정한다.
					listviewList.setAdapter(searchAdapter);	
				}		
				else if (bSuchul)
				{				
					// 구분 리스트뷰를 설정
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
					
					// adapterOneText를 ListView의 Adapter로 설정한다.
					listviewList.setAdapter(adapterOneText);	
				}		
				else if (bMain)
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
				
				// Each route to message 4 passes through a showDialog(DIALOG_TRANSPARENT) first,
				// so this closes the overlay opened for the load.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	/**
	 * ListView Gesture Listener
	 * 
	 * 리스트뷰에서의 동작에 대한 처리
	 * 
	 */
	private class ListViewGestureDetector extends SimpleOnGestureListener
	{
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			// 리스트뷰의 아이템을 단일 클릭했을 때의 포지션값을 찾아온다.
			int pos = listviewList.pointToPosition((int) e.getX(),(int) e.getY());			
						
			// 포지션값이 있을때
			if (pos != -1)
			{				
				// Any tap on a row hides the soft keyboard before the screen-specific handling.
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				
				if (bSawon)
				{					
					// Only rows of view type 2 select an employee. The first character of the row
					// text is dropped, so the rest can match "전체" or a name in column 1 of
					// array2Sawon.
					if (searchAdapter.getItemViewType(pos) == 2)
					{
						String str = searchAdapter.getItem(pos);							
						str = str.substring(1, str.length());						
						
						// 전체사원을 선택했을 시
						if (str.equals("전체"))
						{
							retrieveSawonCode = "";
							retrieveSawonName = "전체사원";
						}
						else
						{
							// 사원의 코드와 이름을 찾아오도록 한다.
							for (int i = 0; i < array2Sawon.length; i++)
							{
								// The first name match wins; with no match the previous code and
								// name stay in place and the retrieve screen still opens.
								if (str.equals(array2Sawon[i][1]))
								{
									retrieveSawonCode = array2Sawon[i][0];
									retrieveSawonName = array2Sawon[i][1];
									break;
								}
							}
						}
						
						viewRetrieve();
					}
				}
				else if (bSuchul)
				{
					// Positions 0, 1 and 2 match the order workThread gave the options; any other
					// position keeps the old choice.
					switch(pos)
					{
					case 0:
						retrieveSuchulCode = "01, 02, 03, 04, 05";
						retrieveSuchulName = "전체";
						break;
					case 1:
						retrieveSuchulCode = "02, 05";
						retrieveSuchulName = "계통";
						break;
					case 2:
						retrieveSuchulCode = "01, 03, 04";
						retrieveSuchulName = "유통";
						break;
					}
					
					viewRetrieve();
				}				
				else if (bRetrieve)
				{									
					setRetrieve(pos);
				}				
				else if (bRetrieveSetting)
				{
					// Rows of view type 2 are skipped. Positions are one ahead of arrayColumnName,
					// so position 1 is "사원" and position 9 is "미수금액".
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					
					String columnName = arrayColumnName[pos - 1];
					
					boolean isNumber = false;
					
					// A column counts as numeric when its name contains one of five substrings;
					// "출하수량" contains "수량", so it counts, while "거래처" does not.
					if (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 
							|| columnName.indexOf("금액") != -1 || columnName.indexOf("단량") != -1
							|| columnName.indexOf("단가") != -1)
					{
						isNumber = true;
					}
					
					// The first selected column cannot be numeric, and no more than 10 may be
					// selected; a row already checked passes the limit test.
					if (selectItem == 0 && isNumber)
					{											
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();						
					}
					else if (selectItem >= 10 && !check)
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
				else if (bMain)
				{						
					// The tapped row is saved so viewMainList and the detail refresh can return to
					// it.
					listviewPosition = pos;
					
					viewDetailList(pos);
				}
				else if (bDetail)
				{
					// Row 0 of the detail list goes back to the main table; any other row calls
					// setViewText and reloads the same saved row with the header set chosen by its
					// view type.
					if (pos == 0)
					{
						viewMainList(listviewPosition);
					}
					else
					{
						adapterDetailView.setViewText();						
						
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);						
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						
						if (type == 0 || type == 1)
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
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY)
		{
			// A fling on the employee screen hides the keyboard, but only when searchAdapter has
			// rows.
			if (searchAdapter.getCount() > 0)
			{
				if (bSawon)
				{
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				}
			}
			return false;
		}
	}

	/**
	 * GridView GestureListener
	 * 
	 * 그리드뷰에서의 동작에 대한 처리
	 * 
	 */
	private class GridViewGestureDetector extends SimpleOnGestureListener
	{
		@Override
		public boolean onDown(MotionEvent e)
		{
			// Each new gesture starts as a tap; onScroll turns this back on if the finger drags.
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			// 그리드뷰의 아이템을 단일 클릭했을 때의 포지션값을 찾아온다.
			int pos = gridviewGrid.pointToPosition((int) e.getX(),(int) e.getY());

			// 포지션값이 있을때
			if (pos != -1)
			{
				// Only items whose first character is 3, 4, 5 or 7 are dated cells; the rest of
				// the string is the day number, and other taps do nothing.
				String item = mCalendarAdapter.getItem(pos);
				
				// 실제 날짜가 적혀있는 곳을 눌렀는지 처리하기 위해 item의 값을 필터링 처리하도록 한다.
				if (item.substring(0, 1).equals("3") || item.substring(0, 1).equals("4") 
						|| item.substring(0, 1).equals("5") || item.substring(0, 1).equals("7"))
				{					
					// item의 값에서 실제날짜만을 취하도록 한다. 한 자리 날짜는 앞에 0을 붙인다.
					String day = item.substring(1);

					// Single-digit days get a leading zero so every date has the same width; "5"
					// becomes "05" before being joined to the adapter's year and month.
					if (day.length() == 1)
					{
						day = "0" + day;
					}

					item = mCalendarAdapter.getYearMonth() + day;
					
					// 클릭된 항목을 int형으로 변형시킨다.
					int clickDate = Integer.valueOf(item);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					
					// A start after the end date, or an end before the start date, is rejected
					// with a toast and nothing changes; an equal start and end is accepted.
					// Example: with end 20 of a month, tapping the 21st as start is refused.
					if (bStartDate)
					{						
						if (clickDate > endDate)
						{
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							
							return false;
						}
						
						retrieveStartDate = item;
					}
					else if (bEndDate)
					{
						if (clickDate < startDate)
						{
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							
							return false;
						}

						retrieveEndDate = item;
					}
					
					// 날짜를 선택한 뒤에 자료조회 페이지로 이동한다.
					viewRetrieve();
				}
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY)
		{
			// Only the first event of the drag is stored; the touch listener takes the end point
			// from the finger-up event.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}

	/**
	 * listviewOnTouchListener
	 * 
	 */
	private OnTouchListener listviewOnTouchListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			float newDist = 0;
			// The distance between two fingers must change by more than 10 pixels before the text
			// resizes.
			float step = 10;			
			
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_DOWN :
					break;
				case MotionEvent.ACTION_POINTER_DOWN :
					oldDist = spacing(event);
					mode = ZOOM;

					break;
				case MotionEvent.ACTION_UP :
					mode = NONE;

					break;
				case MotionEvent.ACTION_POINTER_UP :
					mode = NONE;

					break;
				case MotionEvent.ACTION_MOVE :
					if (mode == ZOOM)
					{
						newDist = spacing(event);

						// oldDist is moved to the new distance after each step, so a spread from
						// 100 to 115 grows the text once, and a further move to 120 does nothing
						// until it passes 125.
						if (Math.abs(newDist - oldDist) > step)
						{
							// 두손가락의 움직임이 클 때
							if (newDist > oldDist)
							{
								// 글자 확대
								bigText();
								oldDist = newDist;
							}
							else if (newDist < oldDist)
							{
								// 글자 축소
								smallText();
								oldDist = newDist;
							}
						}
					}										
					break;
			}
			// Every event is also fed to the gesture detector, so taps and flings keep working
			// while a pinch is being tracked.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * gridviewOnTouchListener
	 * 
	 */
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			float distanceX = 0;
			float distanceY = 0;
			float step = 50;

			// Only the finger-up event is examined. Without a drag it is forwarded as a tap; after
			// a drag the horizontal distance from the drag start decides a month change.
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if (!bIsScroll)
				{
					return gridviewGestureDetector.onTouchEvent(event);
				}

				pointFE2.x = event.getX();
				pointFE2.y = event.getY();

				distanceX = Math.abs(pointFE1.x - pointFE2.x);
				distanceY = Math.abs(pointFE1.y - pointFE2.y);

				// A drag from x 300 to x 200 covers 100 pixels, more than 50, and moves left, so
				// the next month is shown; a rightward drag of the same length shows the previous
				// month.
				if (distanceX > step)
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
			// The event is forwarded here too, so the detector still sees the down, scroll and up
			// of a swipe.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/**
	 * Button clickListener
	 * 
	 */
	private OnClickListener clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The four calendar buttons move the month or year and refresh the header; retrieve
			// starts a query and exit finishes the activity.
			if (v.getId() == R.id.pe_bill_not_bill_button_previous_year)
			{
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_bill_not_bill_button_previous)
			{
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_bill_not_bill_button_next)
			{
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_bill_not_bill_button_next_year)
			{
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_bill_not_bill_button_retrieve)
			{		
				retrieve();
			}
			else if (v.getId() == R.id.pe_bill_not_bill_button_exit)
			{				
				finish();
			}
			else if (v.getId() == R.id.pe_bill_not_bill_button_change_1)
			{							
				// Set before retrieveSetting because that method leaves bChange as it is, and back
				// from the setting screen needs it to return to the main list.
				bChange = true;
				
				retrieveSetting();
			}
			else if (v.getId() == R.id.pe_bill_not_bill_button_change_2)
			{										
				// An empty list is attached first, then the sum view is flipped and the table
				// rebuilt through viewMainList's message 3 path.
				ArrayList<String> arList = new ArrayList<String>();
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>
				(PeBillNotBill.this, android.R.layout.simple_list_item_1, arList);				
				listviewList.setAdapter(adapter);
				
				bViewSum = bViewSum ? false : true;
				
				viewMainList(listviewPosition);
			}
		}
	};
}
