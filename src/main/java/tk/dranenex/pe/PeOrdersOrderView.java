/*
 * Runs a single order-query screen: the user picks four filters (Pummok, Cust, Jakmb, Suyoja) and
 * a start and end date, then fetches matching rows from a server and drills into one row's detail.
 * One ListView is reused for every screen by swapping adapters, and a set of boolean mode flags,
 * reset together by each view method, records which screen is showing. Network work runs on
 * short-lived threads that report back through threadHandler in a fixed chain. A fetch thread
 * sends message 2, adapterThread parses the data and sends 3, workThread loads the adapters and
 * sends 4, and the handler then shows the result and closes the loading dialog. bThreadCancel is
 * shared with these threads so the progress dialog's cancel button can discard a result that
 * arrives late.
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

public class PeOrdersOrderView extends Activity
{
	// Dialog Parameter
	private static final int DIALOG_ALERT = 0;
	/**
	 * Ids passed to showDialog; onPrepareDialog switches on the bare literals 0, 1 and 2, so these
	 * values must keep matching those cases.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	// Layout Variable
	private CustomFastScrollView customFastScrollView;
	/**
	 * The one ListView every mode draws into; which adapter it holds at any moment follows the
	 * mode flags.
	 */
	private ListView listviewList;
	/**
	 * Row of year and month buttons above the calendar grid, visible only while a start or end
	 * date is being picked.
	 */
	private LinearLayout linearLayout1;
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	private GridView gridviewGrid;
	/**
	 * Button row of the query screen, shown only by viewRetrieve.
	 */
	private LinearLayout linearLayout2;
	private Button buttonRetrieve;
	private Button buttonExit;
	/**
	 * Button row shown only with the main result list and hidden in every other mode.
	 */
	private LinearLayout linearLayout3;
	private Button buttonChnage1;
	private Button buttonChnage2;

	// Local Variable
	private InputMethodManager imm;
	private MyToast myToast;
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	/**
	 * Each fetch creates a fresh thread object; these fields only hold the latest one.
	 */
	private PummokThread pummokThread;
	private CustThread custThread;
	private JakmbThread jakmbThread;
	private SuyojaThread suyojaThread;
	private RetrieveThread retrieveThread;
	/**
	 * Server lists kept between visits. A null array means "fetch again", and the Pummok and Cust
	 * lists are reused once loaded. Each row is read as [code, name].
	 */
	private String[][] array2Pummok = null;
	private String[][] array2Cust = null;
	private String[][] array2Jakmb = null;
	private String[][] array2Suyoja = null;
	private String[][] array2Retrieve = null;
	/**
	 * The names shown on the query screen. Each starts as the "all" label that a tap on the "전체"
	 * row restores.
	 */
	private String retrievePummokName = "전체품목";
	/**
	 * An empty code sends an empty filter value to the server and stands for "all".
	 */
	private String retrievePummokCode = "";
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";
	private String retrieveJakmbName = "전체작목반";
	private String retrieveJakmbCode = "";
	private String retrieveSuyojaName = "전체수요자";
	private String retrieveSuyojaCode = "";
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	/**
	 * Filter codes used for the last successful Jakmb and Suyoja loads, set in adapterThread.
	 * searchJakmb and searchSuyoja compare them with the current codes to decide whether the
	 * cached list is stale.
	 */
	private String previousCustCode = "";
	private String previousSuyojaCustCode = "";
	private String previousJakmbCode = "";
	/**
	 * Request targets read from string resources in onCreate and handed to RetrieveClass.
	 */
	private String retrievePummokSite = "";
	private String retrieveCustSite = "";
	private String retrieveJakmbSite = "";
	private String retrieveSuyojaSite = "";
	private String retrieveSite = "";
	private String[] arrayColumnName = { "수주번호", "순번", "거래처", "작목반", "수요자", "품목", "겹", "두께", "폭", "길이", "단위", "사업구분", "취소", "완료",
			"수량", "단량", "중량", "KG/단가", "수주단가", "수주금액", "영업팀명", "사원명", "비고" };
	/**
	 * Labels for the detail of rows whose view type is neither 0 nor 1; they are the names at
	 * indices 14, 15, 16 and 19 of arrayColumnName.
	 */
	private String[] arrayDetailColumnName = { "수량", "단량", "중량", "수주금액" };
	/**
	 * Filled by setRetrieveColumn before each query and read by workThread when it builds the main
	 * list.
	 */
	private int []retrieveColumn = null;
	private String []retrieveOrder = null;
	/**
	 * Mode flags. The view methods clear all but one, except that retrieveSetting leaves bChange
	 * as it is, so the edit path can return to the main list.
	 */
	private boolean bPummok = false;
	private boolean bCust = false;
	private boolean bJakmb = false;
	private boolean bSuyoja = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;
	/**
	 * The six title and value rows of the query screen, rebuilt by setArrayListRetrieve in the
	 * order that setRetrieve expects.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	/**
	 * One request object shared by all fetch, parse and adapter threads.
	 */
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	/**
	 * Pinch-zoom bounds, parsed from string resources in onCreate; until then they stay 0.
	 */
	private Float MIN_TEXTSIZE = 0.0f;
	private Float MAX_TEXTSIZE = 0.0f;

	// Variable used in step Scale.
	private int mode = NONE;
	/**
	 * Pinch state: ZOOM is set when a second finger goes down and cleared when any finger lifts.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	/**
	 * Finger spacing at the last text-size step. Only a change of more than 10 pixels from it
	 * triggers another step.
	 */
	private float oldDist = 1f;
	/**
	 * pointFE1 holds the start of a calendar drag, taken from onScroll, and pointFE2 holds where
	 * the finger lifted, taken on ACTION_UP.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();

	// Variable used in step Calendar.
	private boolean bIsScroll = false;

	// Variable used in step BackgroundThread.
	private volatile boolean bThreadCancel = false;
	/**
	 * Passed to adapterDynamicLayout.setViewData and toggled by the second change button before
	 * the main list is rebuilt.
	 */
	private boolean bViewSum = true;
	/**
	 * Column indices in arrayColumnName of the four numeric fields that are summed: 14, 15, 16 and
	 * 19.
	 */
	private int []arraySumColumn = null;
	/**
	 * Main-list row that was last tapped. It is restored as the selection when returning from the
	 * detail view and reset to 0 after a fresh query.
	 */
	private int listviewPosition = 0;
	
	/**
	 * Handles swipes across the calendar to change month and passes every event on to
	 * gridviewGestureDetector so that taps still select days.
	 */
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// bIsScroll is cleared in onDown and set in onScroll, so a lift without a drag is
				// handled as a plain tap.
				if (bIsScroll == false)
				{
					return gridviewGestureDetector.onTouchEvent(event);
				}
				else
				{
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					float xDistance = (float) (Math.abs(pointFE1.x - pointFE2.x));
					float yDistance = (float) (Math.abs(pointFE1.y - pointFE2.y));
					// Example: drag start x 300 and lift x 200 give a distance of 100, which is
					// more than 50. Since the start lies to the right of the lift, the calendar
					// goes to the next month. A distance of 50 or less does nothing.
					if (xDistance > 50)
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
			}
			// Reached on every action, including a swipe's ACTION_UP, so the detector sees the
			// whole gesture.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	// touch event of listview
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener()
	{
		// Pinch-to-zoom on the list. It turns changes in the distance between two fingers into
		// single text-size steps and always forwards the event to listviewGestureDetector for taps
		// and flings.
		public boolean onTouch(View v, MotionEvent event)
		{
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					mode = ZOOM;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == ZOOM)
					{
						float newDist = spacing(event);
						// Example: with oldDist 100, a move to 115 calls bigText and sets the
						// baseline to 115. A following move to 108 differs by only 7, so nothing
						// happens.
						if (Math.abs(newDist - oldDist) > 10f)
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
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	// Button click event
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		// One listener for every button, dispatched by view id. Each calendar button moves the
		// month or year and then refreshes the date label.
		@Override
		public void onClick(View v)
		{
			if (v.getId() == R.id.pe_orders_orderview_button_previous_year)
			{
				// 이전 년도
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_orders_orderview_button_previous)
			{
				// 이전 달
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_orders_orderview_button_next)
			{
				// 다음 달
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_orders_orderview_button_next_year)
			{
				// 다음 년도
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_orders_orderview_button_retrieve)
			{
				// 조회
				retrieve();
			}
			else if (v.getId() == R.id.pe_orders_orderview_button_setting)
			{
				// 조회항목
				retrieveSetting();
			}
			else if (v.getId() == R.id.pe_orders_orderview_button_exit)
			{
				// 나가기
				finish();
			}
			else if (v.getId() == R.id.pe_orders_orderview_button_change_1)
			{
				// 수정
				bChange = true;
				// bChange is set before retrieveSetting, which does not clear it, so the back key
				// later returns to the main list and not to the query screen.
				retrieveSetting();
			}
			else if (v.getId() == R.id.pe_orders_orderview_button_change_2)
			{
				// 소계/전체
				ArrayList<String> arList = new ArrayList<String>();
				// The list shows this empty adapter until message 4 sets adapterDynamicLayout
				// again after viewMainList has rebuilt it with the toggled bViewSum.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeOrdersOrderView.this,
						android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				bViewSum = bViewSum ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};

	/**
	 * Views must be found before listeners are attached, and the gesture detectors and adapters
	 * exist before the first touch. The screen opens on the query list with both dates set to the
	 * calendar's current chosen date.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_orders_orderview);
		findViews();
		setListener();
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
		// These four indices match arrayDetailColumnName: 14 → "수량", 15 → "단량", 16 → "중량", 19 →
		// "수주금액".
		arraySumColumn = new int []{ 14, 15, 16, 19 };
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrievePummokSite = getResources().getString(R.string.pe_pummok);
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveJakmbSite = getResources().getString(R.string.pe_jakmb);
		retrieveSuyojaSite = getResources().getString(R.string.pe_suyoja);
		retrieveSite = getResources().getString(R.string.pe_orders_order_view);
		viewRetrieve();
	}

	/**
	 * Binds the layout's views to fields. It must run after setContentView, or every lookup would
	 * return null.
	 */
	private void findViews()
	{
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_orders_orderview_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_orders_orderview_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_orders_orderview_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_orders_orderview_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_orders_orderview_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_orders_orderview_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_orders_orderview_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_orders_orderview_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_orders_orderview_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_orders_orderview_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_orders_orderview_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_orders_orderview_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_orders_orderview_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_orders_orderview_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_orders_orderview_button_change_2);
	}

	/**
	 * The calendar grid and the list get touch listeners for gestures, and the buttons share
	 * clickListener.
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

	// Method of Step_Scale used.
	// Measure distance of finger.
	private float spacing(MotionEvent event)
	{
		// Euclidean distance between pointers 0 and 1, so a second finger must be down. Example:
		// dx 3 and dy 4 give 5.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// Increase text size.
	private void bigText()
	{
		// An empty list ignores the pinch. Otherwise the adapter grows by one step, chosen by
		// mode: searchAdapter for the four pick lists, then the main list, then the detail list.
		// Other modes change nothing.
		int count = listviewList.getCount();
		if (count != 0)
		{
			if (bPummok || bCust || bJakmb || bSuyoja)
			{
				float textSize = searchAdapter.getTextSize();
				if (textSize < MAX_TEXTSIZE)
				{
					searchAdapter.increaseTextSize();
				}
			}
			else
			{
				if (bMain)
				{
					// Increase textsize of retrieve list.
					float textSize = adapterDynamicLayout.getTextSize();
					if (textSize < MAX_TEXTSIZE)
					{
						adapterDynamicLayout.increaseTextSize();
					}
				}
				else if (bDetail)
				{
					// Increase textsize of detail list.
					float textSize = adapterDetailView.getTextSize();
					if (textSize < MAX_TEXTSIZE)
					{
						adapterDetailView.increaseTextSize();
					}
				}
			}
		}
	}

	// Reduce text size.
	private void smallText()
	{
		// Mirror of bigText: it shrinks by one step while the size is above MIN_TEXTSIZE, with the
		// same choice of adapter by mode.
		int count = listviewList.getCount();
		if (count != 0)
		{				
			if (bPummok || bCust || bJakmb || bSuyoja)
			{
				float textSize = searchAdapter.getTextSize();
				if (textSize > MIN_TEXTSIZE)
				{
					searchAdapter.decreasTextSize();
				}
			}
			else
			{
				if (bMain)
				{
					// Reduce textsize of retrieve list.
					float textSize = adapterDynamicLayout.getTextSize();
					if (textSize > MIN_TEXTSIZE)
					{
						adapterDynamicLayout.decreasTextSize();
					}
				}
				else if (bDetail)
				{
					// Reduce textsize of detail list.
					float textSize = adapterDetailView.getTextSize();
					if (textSize > MIN_TEXTSIZE)
					{
						adapterDetailView.decreasTextSize();
					}
				}
			}
		}
	}

	/**
	 * Uses the managed dialog API: each dialog is built once per id, and onPrepareDialog refreshes
	 * its text on every showDialog. For that reason callers set dialogAlertMessage or
	 * dialogProgressMessage before they call showDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog ad = null;
		switch (id)
		{
			case DIALOG_ALERT:
				ad = createAlertDialog();
				break;
			case DIALOG_PROGRESS:
				ad = createProgressDialog();
				break;
			case DIALOG_TRANSPARENT:
				ad = createTransparent();
				break;
			default:
				break;
		}
		return ad;
	}

	/**
	 * Non-cancelable alert with a single button that dismisses it; handler message 0 shows it for
	 * error text.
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
	 * When the progress dialog's cancel button is pressed, the dialog closes and bThreadCancel is
	 * set. The running thread drops its result when its request returns and clears the flag, and
	 * until then every new search or query is refused with a toast.
	 */
	private Dialog createProgressDialog()
	{
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// set cancel button of progress dialog.
		builder.setButton("취소", new DialogInterface.OnClickListener()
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
	 * Borderless spinner with a loading label, shown while parsing and adapter work run. It closes
	 * only through dismissDialog in handler message 4 or in an adapterThread error branch.
	 */
	private Dialog createTransparent()
	{
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		LinearLayout linearlayout1 = new LinearLayout(this);
		linearlayout1.setGravity(Gravity.CENTER);
		linearlayout1.setOrientation(LinearLayout.VERTICAL);
		linearlayout1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ProgressBar progressbar1 = new ProgressBar(this);
		progressbar1.setIndeterminate(true);
		progressbar1.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressbar1.setMax(10000);
		progressbar1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearlayout1.addView(progressbar1);
		TextView textview1 = new TextView(this);
		textview1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textview1.setTextColor(Color.RED);
		textview1.setTextSize(20.0f);
		textview1.setText("로딩중...");
		linearlayout1.addView(textview1);
		dialog.addContentView(linearlayout1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	/**
	 * Cases 0 and 1 correspond to DIALOG_ALERT and DIALOG_PROGRESS, and they push the current
	 * message field into the reused dialog.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
			case 0:
				prepareAlertDialog(dialog);
				break;
			case 1:
				prepareProgressDialog(dialog);
				break;
			case 2:
				break;
			default:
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
	 * Can be called from worker threads: the text goes to threadHandler as message 0, and the
	 * handler shows the alert on its own thread.
	 */
	private void sendErrorDialog(String message)
	{
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Same path as sendErrorDialog, but message 1 shows a toast.
	 */
	private void sendErrorToast(String message)
	{
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	// Method of viewRetrieve.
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
		bPummok = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = false;
	}

	// Method of setArrayListRetrieve.
	private void setArrayListRetrieve()
	{
		arTitle.clear();
		arItem.clear();
		arTitle.add("품목");
		arTitle.add("거래처");
		arTitle.add("작목반");
		arTitle.add("수요자");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		arItem.add(retrievePummokName);
		arItem.add(retrieveCustName);
		arItem.add(retrieveJakmbName);
		arItem.add(retrieveSuyojaName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}

	// Method of setRetrieve.
	private void setRetrieve(int position)
	{
		switch (position)
		{
			case 0:
				searchPummok();
				break;
			case 1:
				searchCust();
				break;
			case 2:
				searchJakmb();
				break;
			case 3:
				searchSuyoja();
				break;
			case 4:
				startDateClick();
				break;
			case 5:
				endDateClick();
				break;
			default:
				break;
		}
	}

	// Method of searchPummok().
	private void searchPummok()
	{
		if (bThreadCancel)
		{
			sendErrorToast("이전 품목받기 작업을 취소하고 있습니다.");
		}
		else
		{
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bPummok = true;
			bCust = false;
			bJakmb = false;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
			if (array2Pummok == null)
			{
				dialogProgressMessage = "잠시만기다리세요.";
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

	// Method of searchCust().
	private void searchCust()
	{
		if (bThreadCancel)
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
			bPummok = false;
			bCust = true;
			bJakmb = false;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
			if (array2Cust == null)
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

	// Method of searchJakmb().
	private void searchJakmb()
	{
		if (bThreadCancel)
		{
			sendErrorToast("이전 작목반받기 작업을 취소하고 있습니다.");
		}
		else
		{
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bCust = false;
			bJakmb = true;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
			// With no Cust chosen, the cache is dropped and no fetch starts.
			if (retrieveCustCode.equals(""))
			{
				array2Jakmb = null;
			}
			// A fetch runs only when a Cust is chosen and either nothing is cached or the Cust
			// differs from the one used for the last load. Example: with previousCustCode "A01"
			// and a current code "B02", the list is loaded again.
			if ((array2Jakmb == null && retrieveCustCode.equals("") == false)
					|| (previousCustCode.equals(retrieveCustCode) == false && retrieveCustCode.equals("") == false))
			{
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				jakmbThread = new JakmbThread(threadHandler);
				jakmbThread.start();
			}
			else
			{
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	// Method of searchSuyoja()
	private void searchSuyoja()
	{
		if (bThreadCancel)
		{
			sendErrorToast("이전 수요자받기 작업을 취소하고 있습니다.");
		}
		else
		{
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bPummok = false;
			bCust = false;
			bJakmb = false;
			bSuyoja = true;
			bStartDate = false;
			bEndDate = false;
			// The Suyoja list depends on both Cust and Jakmb, so the cache is dropped when either
			// is unset.
			if (retrieveCustCode.equals("") || retrieveJakmbCode.equals(""))
			{
				array2Suyoja = null;
			}
			// A fetch runs when a Jakmb is chosen and either nothing is cached, the Cust differs
			// from the last load, or the Cust matches but the Jakmb differs. Otherwise the cache
			// is reused.
			if ((array2Suyoja == null && retrieveCustCode.equals("") == false && retrieveJakmbCode.equals("") == false)
					|| (previousSuyojaCustCode.equals(retrieveCustCode) == false && retrieveJakmbCode.equals("") == false)
					|| (previousSuyojaCustCode.equals(retrieveCustCode) == true
							&& previousJakmbCode.equals(retrieveJakmbCode) == false && retrieveJakmbCode.equals("") == false))
			{
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				suyojaThread = new SuyojaThread(threadHandler);
				suyojaThread.start();
			}
			else
			{
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	// Method of startDateClick()
	private void startDateClick()
	{
		// Opens the calendar at the current start date. The month header is set from the adapter
		// after setCalendar has rebuilt the grid.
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
		bPummok = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = true;
		bEndDate = false;
	}

	// Method of endDateClick().
	private void endDateClick()
	{
		// Same as startDateClick, but for the end date.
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
		bPummok = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = true;
	}

	// Method of retrieveSetting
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
		bPummok = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = false;
	}

	// Method of retrieve
	private void retrieve()
	{
		// The column list is rebuilt before the isSelect check, so every query uses all 23
		// columns.
		setRetrieveColumn();
		boolean select = isSelect();
		if (select == false)
		{
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		}
		else
		{
			if (bThreadCancel)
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
				bPummok = false;
				bCust = false;
				bJakmb = false;
				bSuyoja = false;
				bStartDate = false;
				bEndDate = false;
				// The progress text is stored before showDialog so that onPrepareDialog puts it
				// into the reused dialog.
				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
	}

	// Method of setRetrieveColumn.
	private void setRetrieveColumn()
	{
		retrieveColumn = null;
		retrieveOrder = null;
		retrieveColumn = new int []{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22};
		retrieveOrder = new String []{ "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A",
				"A", "A", "A", "A", "A", "A", "A"};
	}

	// Mehtod of isSelect.
	private boolean isSelect()
	{
		// selectItem is fixed at 23 here, so this returns true on every call.
		int selectItem = 23;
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
	 * Posts the seven filter values to retrieveSite. When no cancel is pending it sends message 2,
	 * so adapterThread parses the result while the loading spinner shows.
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
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jackmok", retrieveJakmbCode));
				postParameters.add(new BasicNameValuePair("customer", retrieveSuyojaCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				// Cancel was pressed while the request ran. The result is discarded, the flag is
				// cleared so new work can start, and unless another view was opened meanwhile the
				// mode falls back to the query list.
				if (bThreadCancel == true)
				{
					array2Retrieve = null;
					bThreadCancel = false;
					if (bMain)
					{
						bRetrieve = true;
						bMain = false;
					}
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}
			}
			catch (Exception e)
			{
				// If cancel was pressed, the cancel button has already closed the progress dialog,
				// so only the flags and data are reset and no alert is shown.
				if (bThreadCancel == false)
				{
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeOrdersOrderView (Class) RetrieveThread (Inner Class) run (Method) Error : "+e.toString());
				}
				else
				{
					array2Retrieve = null;
					bThreadCancel = false;
					if (bMain)
					{
						bRetrieve = true;
						bMain = false;
					}
				}
			}
		}
	}
	/**
	 * Fetches the Suyoja list for the chosen Cust and Jakmb codes. On cancel or error it drops the
	 * data and falls back to query mode.
	 */
	private class SuyojaThread extends Thread
	{
		private Handler mHandler;

		public SuyojaThread(Handler handler)
		{
			mHandler = handler;
		}

		@Override
		public void run()
		{
			try
			{
				array2Suyoja = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jakmb", retrieveJakmbCode));
				retrieveClass.sendRequest(postParameters, retrieveSuyojaSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel == true)
				{
					array2Suyoja = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}
			}
			catch (Exception e)
			{
				// On error without a cancel, it closes the progress dialog and reports the
				// exception text; after a cancel it only resets state.
				if (bThreadCancel == false)
				{
					dismissDialog(DIALOG_PROGRESS);
					array2Suyoja = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;
					sendErrorDialog("PeOrdersOrderView (Class) SuyojaThread (Inner Class) run (Method) Error : "+e.toString());
				}
				else
				{
					array2Suyoja = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuyoja = false;
				}
			}
		}
	}
	/**
	 * Fetches the Jakmb list for the chosen Cust code, with the same cancel and error handling as
	 * SuyojaThread.
	 */
	private class JakmbThread extends Thread
	{
		private Handler mHandler;

		public JakmbThread(Handler handler)
		{
			mHandler = handler;
		}

		@Override
		public void run()
		{
			try
			{
				array2Jakmb = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				retrieveClass.sendRequest(postParameters, retrieveJakmbSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel == true)
				{
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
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
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
					sendErrorDialog("PeOrdersOrderView (Class) JakmbThread (Inner Class) run (Method) Error : "+e.toString());
				}
				else
				{
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
				}
			}
		}
	}
	/**
	 * Fetches the Cust list, keyed by mHelper.getMISBUSE(), with the same cancel and error
	 * handling.
	 */
	private class CustThread extends Thread
	{
		private Handler mHandler;

		public CustThread(Handler handler)
		{
			mHandler = handler;
		}

		@Override
		public void run()
		{
			try
			{
				array2Cust = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel == true)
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
				if (bThreadCancel == false)
				{
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					sendErrorDialog("PeOrdersOrderView (Class) CustThread (Inner Class) run (Method) Error : "+e.toString());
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
	 * Fetches the Pummok list, which takes no parameters; the request carries only the site and
	 * method.
	 */
	private class PummokThread extends Thread
	{
		private Handler mHandler;

		public PummokThread(Handler handler)
		{
			mHandler = handler;
		}

		@Override
		public void run()
		{
			try
			{
				array2Pummok = null;
				retrieveClass.sendRequest(retrievePummokSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel == true)
				{
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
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
					bThreadCancel = false;
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
					sendErrorDialog("PeOrdersOrderView (Class) PummokThread (Inner Class) run (Method) Error : "+e.toString());
				}
				else
				{
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				}
			}
		}
	}
	/**
	 * Second stage, started by message 2: it turns the server reply into a String[][] for the
	 * current mode. A first cell equal to "error" marks a failure, with the message in the cell
	 * next to it. In that case it closes the spinner, shows an alert, drops the data and returns
	 * to query mode; otherwise it sends message 3.
	 */
	private class adapterThread extends Thread
	{
		public adapterThread()
		{

		}

		@Override
		public void run()
		{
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
				{
					threadHandler.sendEmptyMessage(3);
				}
			}
			else if (bCust)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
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
			else if (bJakmb)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				retrieveClass.sendRequest(postParameters, retrieveJakmbSite, "POST");
				array2Jakmb = retrieveClass.getDataAsArray(postParameters, retrieveJakmbSite, "POST", "@!", "#@!");
				if (array2Jakmb[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Jakmb[0][1]);
					array2Jakmb = null;
					bRetrieve = true;
					bJakmb = false;
				}
				else
				{
					// previousCustCode is recorded only after a successful parse, so a failed load
					// is fetched again on the next visit.
					previousCustCode = retrieveCustCode;
					threadHandler.sendEmptyMessage(3);
				}
			}
			else if (bSuyoja)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jakmb", retrieveJakmbCode));
				array2Suyoja = retrieveClass.getDataAsArray(postParameters, retrieveSuyojaSite, "POST", "@!", "#@!");
				if (array2Suyoja[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Suyoja[0][1]);
					array2Suyoja = null;
					bRetrieve = true;
					bSuyoja = false;
				}
				else
				{
					// Both codes are saved together because searchSuyoja compares them as a pair.
					previousSuyojaCustCode = retrieveCustCode;
					previousJakmbCode = retrieveJakmbCode;
					threadHandler.sendEmptyMessage(3);
				}
			}
			else if (bMain)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jackmok", retrieveJakmbCode));
				postParameters.add(new BasicNameValuePair("customer", retrieveSuyojaCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));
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
					// A new query result starts at the top of the list.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	/**
	 * Third stage, started by message 3: it loads the current array into its adapter and then
	 * sends message 4 so the handler attaches the adapter. The cached paths and viewMainList enter
	 * the chain here and skip the fetch.
	 */
	private class workThread extends Thread
	{
		public workThread()
		{

		}

		@Override
		public void run()
		{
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
			else if (bJakmb)
			{
				searchAdapter.setArray(array2Jakmb);
				searchAdapter.setItem("", true);
			}
			else if (bSuyoja)
			{
				searchAdapter.setArray(array2Suyoja);
				searchAdapter.setItem("", true);
			}
			else if (bMain)
			{
				// The main list gets its data, the column indices, the per-column order, the sum
				// flag and sections built from the first column's order value.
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
	 * Created while the Activity is constructed, so it handles messages on that thread. Codes: 0
	 * shows an alert, 1 shows a toast, 2 starts adapterThread, 3 starts workThread, and 4 shows
	 * the finished list.
	 */
	private Handler threadHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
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
				adapterThread thread = new adapterThread();
				thread.start();
			}
			else if (msg.what == 3)
			{
				workThread thread = new workThread();
				thread.start();
			}
			else if (msg.what == 4)
			{
				if (bPummok)
				{
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					// The fast-scroll overlay gets a frame with alpha 200 of 255. Pick lists use a
					// 200×150 box with 60-sized text.
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60.0f);
					listviewList.setAdapter(searchAdapter);
				}
				else if (bCust)
				{
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60.0f);
					listviewList.setAdapter(searchAdapter);
				}
				else if (bJakmb)
				{
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60.0f);
					listviewList.setAdapter(searchAdapter);
				}
				else if (bSuyoja)
				{
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60.0f);
					listviewList.setAdapter(searchAdapter);
				}
				else if (bMain)
				{
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					// The main list uses a wider 400×150 overlay with smaller 25-sized text and
					// brings back the last tapped row.
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25.0f);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				// Closes the spinner that was opened before messages 2 or 3 were sent.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	/**
	 * Tap handling for the shared list, dispatched by mode flag; it returns false so the list
	 * still processes the touch.
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != AdapterView.INVALID_POSITION)
			{
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				if (bPummok)
				{
					// Only rows of view type 2 are choices. The item's first character is dropped
					// before the text is compared with names, and the remaining text "전체" selects
					// "all".
					if (searchAdapter.getItemViewType(pos) == 2)
					{
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (str.equals("전체") == false)
						{
							// Looks up the tapped name in column 1 and takes the code from column
							// 0. The first match wins, and with no match the previous choice
							// stays.
							for (int i = 0; i < array2Pummok.length; i++)
							{
								if (str.equals(array2Pummok[i][1]))
								{
									retrievePummokCode = array2Pummok[i][0];
									retrievePummokName = array2Pummok[i][1];
									break;
								}
							}
						}
						else
						{
							retrievePummokCode = "";
							retrievePummokName = "전체품목";
						}
						viewRetrieve();
					}
				}
				else if (bCust)
				{
					if (searchAdapter.getItemViewType(pos) == 2)
					{
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (str.equals("전체") == false)
						{
							for (int i = 0; i < array2Cust.length; i++)
							{
								if (str.equals(array2Cust[i][1]))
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
						// A new Cust resets Jakmb and Suyoja to "all", because both lists depend
						// on the Cust.
						retrieveJakmbName = "전체작목반";
						retrieveJakmbCode = "";
						retrieveSuyojaName = "전체수요자";
						retrieveSuyojaCode = "";
						viewRetrieve();
					}
				}
				else if (bJakmb)
				{
					if (searchAdapter.getItemViewType(pos) == 2)
					{
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (str.equals("전체") == false)
						{
							for (int i = 0; i < array2Jakmb.length; i++)
							{
								if (str.equals(array2Jakmb[i][1]))
								{
									retrieveJakmbCode = array2Jakmb[i][0];
									retrieveJakmbName = array2Jakmb[i][1];
									break;
								}
							}
						}
						else
						{
							retrieveJakmbCode = "";
							retrieveJakmbName = "전체작목반";
						}
						// A new Jakmb resets Suyoja, whose list depends on it.
						retrieveSuyojaName = "전체수요자";
						retrieveSuyojaCode = "";
						viewRetrieve();
					}
				}
				else if (bSuyoja)
				{
					if (searchAdapter.getItemViewType(pos) == 2)
					{
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (str.equals("전체") == false)
						{
							for (int i = 0; i < array2Suyoja.length; i++)
							{
								if (str.equals(array2Suyoja[i][1]))
								{
									retrieveSuyojaCode = array2Suyoja[i][0];
									retrieveSuyojaName = array2Suyoja[i][1];
									break;
								}
							}
						}
						else
						{
							retrieveSuyojaCode = "";
							retrieveSuyojaName = "전체수요자";
						}
						viewRetrieve();
					}
				}
				else if (bRetrieve)
				{
					// 조회창 자료클릭
					setRetrieve(pos);
				}
				else if (bRetrieveSetting)
				{
					// Rows of view type 2 are skipped. Rows are offset by one from column indices,
					// so row 1 reads arrayColumnName[0].
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					// 조회항목 자료클릭
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String columnName = arrayColumnName[pos - 1];
					boolean isNumber = false;
					// A column counts as numeric when its name contains any of the five measure or
					// amount substrings. Example: "KG/단가" contains "단가".
					if (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 || columnName.indexOf("금액") != -1
							|| columnName.indexOf("단량") != -1 || columnName.indexOf("단가") != -1)
					{
						isNumber = true;
					}
					// A numeric column cannot be the first selection, and at most 10 columns may
					// be selected, but an already-checked row may still be toggled when 10 are
					// selected.
					if (selectItem == 0 && isNumber)
					{
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					}
					else if (selectItem >= 10 && check == false)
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
					// 메인창 자료클릭
					listviewPosition = pos;
					// Remembers the row so that the back key or a tap on detail row 0 returns to
					// it.
					viewDetailList(pos);
				}
				else if (bDetail)
				{
					// 상세창 자료클릭
					if (pos == 0)
					{
						viewMainList(listviewPosition);
					}
					else
					{
						// Any other detail row refreshes the view text and reloads the same
						// record, choosing the label set by the record's view type as
						// viewDetailList does.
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
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// Swiping a non-empty pick list hides the soft keyboard.
			if (searchAdapter.getItem().size() > 0)
			{
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}
			return false;
		}
	}
	/**
	 * Calendar taps and drags. onDown and onScroll supply bIsScroll and the drag start that
	 * gridviewOnTouchListener reads on ACTION_UP.
	 */
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onDown(MotionEvent e)
		{
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			final int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != AdapterView.INVALID_POSITION)
			{
				String str = mCalendarAdapter.getItem(pos);
				// Each calendar item starts with a one-character style code followed by the day
				// number; only styles 3, 4, 5 and 7 can be chosen.
				String style = str.substring(0, 1);
				str = str.substring(1);
				if (style.equals("3") || style.equals("4") || style.equals("5") || style.equals("7"))
				{
					String date = mCalendarAdapter.getYearMonth();
					// The day is padded to two digits and appended to getYearMonth(). Example: day
					// "7" adds "07", so the date string compares correctly as an integer.
					if (str.length() == 1)
					{
						date += "0" + str;
					}
					else
					{
						date += str;
					}
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					// Equal start and end dates are allowed. A start after the end, or an end
					// before the start, shows a toast and keeps the calendar open.
					if (bStartDate)
					{
						// 시작일자 선택시
						if (clickDate > endDate)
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
					else if (bEndDate)
					{
						// 종료일자 선택시
						if (clickDate < startDate)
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
					// A valid pick stores the date and returns to the query screen, which shows
					// the new value.
					viewRetrieve();
				}
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// Only the drag's first point is kept; the end point is read on ACTION_UP.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}

	// Mehtod of viewMainList
	private void viewMainList(int selectPosition)
	{
		// Coming back from the detail view reattaches the existing main adapter without rebuilding
		// it. Any other caller rebuilds it through message 3, which applies the current bViewSum.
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
			bPummok = false;
			bCust = false;
			bJakmb = false;
			bSuyoja = false;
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
			bJakmb = false;
			bSuyoja = false;
			bStartDate = false;
			bEndDate = false;
			threadHandler.sendEmptyMessage(3);
		}
	}

	// Mehtod of viewDetail
	private void viewDetailList(int position)
	{
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		// Rows of type 0 or 1 are labelled with all column names, and other types with the four
		// names in arrayDetailColumnName.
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
		bPummok = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * Back key: on the query screen it closes the Activity. From the column settings it returns to
	 * the main list if the edit button opened them, otherwise to the query screen. From the detail
	 * view it returns to the main list, and from the pick lists, the calendar or the main list it
	 * returns to the query screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (bRetrieve)
			{
				finish();
			}
			else
			{
				if (bRetrieveSetting || bChange)
				{
					setRetrieveColumn();
					boolean select = isSelect();
					if (select == false)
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
				else
				{
					if (bDetail)
					{
						viewMainList(listviewPosition);
					}
					else
					{
						viewRetrieve();
					}
				}
			}
		}
		return false;
	}
}
