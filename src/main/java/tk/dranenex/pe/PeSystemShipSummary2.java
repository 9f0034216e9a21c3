/*
 * Drives a query screen where the user picks Saup, Cust and Jakmb filters and a date range on a
 * five-row form, then shows the returned rows in a multi-column list with a per-row detail view. A
 * single ListView is reused for every screen by swapping adapters, and a set of boolean mode flags
 * records which screen is up; the touch handlers, the back key and the worker threads all branch
 * on those flags. Loading runs as a chain of Handler messages: a request thread sends message 2,
 * then adapterThread reads rows into the shared arrays, then workThread (message 3) fills an
 * adapter, and message 4 binds it on the UI thread. Cached pick lists skip straight to message 3.
 * bThreadCancel blocks new loads until a cancelled thread has finished unwinding.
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

public class PeSystemShipSummary2 extends Activity {
	/**
	 * These values double as Handler message codes: threadHandler treats what 0 as show alert, 1
	 * as show toast and 2 as show the transparent dialog and start adapterThread, so renumbering
	 * them changes message routing.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	/**
	 * Container of the shared list; its overlay drawable and text size are set per mode when
	 * message 4 binds an adapter.
	 */
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	/**
	 * Calendar header row with the year and month buttons; it is shown together with gridviewGrid
	 * only while a start or end date is being picked.
	 */
	private LinearLayout linearLayout1;
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	private GridView gridviewGrid;
	/**
	 * Retrieve and exit buttons, visible only on the query form.
	 */
	private LinearLayout linearLayout2;
	private Button buttonRetrieve;
	private Button buttonExit;
	/**
	 * Change buttons, visible only while the result list (bMain) is shown.
	 */
	private LinearLayout linearLayout3;
	private Button buttonChnage1;
	private Button buttonChnage2;

	private InputMethodManager imm;
	private MyToast myToast;
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	private AdapterOneText adapterOneText;
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	private RetrieveThread retrieveThread;
	private SaupThread saupThread;
	private CustThread custThread;
	private JakmbThread jakmbThread;

	/**
	 * Cached pick-list rows, each holding a code at index 0 and a display name at index 1. Null
	 * means not loaded, which makes the matching search method start a fetch thread.
	 */
	private String[][] array2Saup = null;
	private String[][] array2Cust = null;
	private String[][] array2Jakmb = null;
	/**
	 * Result rows of the main query; they are refilled on every retrieve and handed to
	 * adapterDynamicLayout by workThread.
	 */
	private String[][] array2Retrieve = null;

	/**
	 * Current filter choices shown on the query form; an empty code goes with the all-items label
	 * and is posted as an empty parameter.
	 */
	private String retrieveSaupName = "전체사업";
	private String retrieveSaupCode = "";
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";
	private String retrieveJakmbName = "전체작목반";
	private String retrieveJakmbCode = "";
	/**
	 * Dates as digit strings; they are compared with Integer.valueOf when a day is picked, so the
	 * start never ends up after the end.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	/**
	 * Cust code for which array2Jakmb was last loaded; searchJakmb refetches when it differs from
	 * retrieveCustCode.
	 */
	private String previousCustCode = "";
	/**
	 * Endpoint names read from string resources and handed to RetrieveClass with every request.
	 */
	private String retrieveSaupSite = "";
	private String retrieveCustSite = "";
	private String retrieveJakmbSite = "";
	private String retrieveSite = "";

	/**
	 * Ten result columns in display order; retrieveColumn indexes into this array, and the
	 * settings list maps its row pos to entry pos - 1.
	 */
	private String[] arrayColumnName = { "거래처", "작목반", "수요자", "품목", "상품코드", "계약단가",
			"정산단가", "출하수량", "출하중량", "출하금액" };
	/**
	 * Labels the detail view uses for non-item rows; they are the entries at indexes 7, 8 and 9 of
	 * arrayColumnName, matching arraySumColumn.
	 */
	private String[] arrayDetailColumnName = { "출하수량", "출하중량", "출하금액" };
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	/**
	 * Mode flags for the shared ListView: each view method sets one of bRetrieve through bEndDate
	 * and clears the others, and the touch, zoom, back-key and thread code branch on whichever is
	 * set. bChange marks that settings were opened from the result list, so back returns there.
	 */
	private boolean bSaup = false;
	private boolean bCust = false;
	private boolean bJakmb = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;

	/**
	 * Parallel title and value rows of the query form; their order must match the position switch
	 * in setRetrieve.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();

	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);

	/**
	 * Pinch-zoom bounds, read from string resources in onCreate.
	 */
	private Float MIN_TEXTSIZE = 0.0f;
	private Float MAX_TEXTSIZE = 0.0f;

	/**
	 * mode becomes ZOOM once a second finger lands and goes back to NONE when any finger lifts.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private int mode = NONE;
	/**
	 * Finger spacing at the last text-size change; it is the baseline for the next pinch step.
	 */
	private float oldDist = 1;
	/**
	 * pointFE1 is where a calendar scroll began and pointFE2 where it ended; bIsScroll tells the
	 * ACTION_UP handler whether a scroll happened since the last down event.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	private boolean bIsScroll = false;

	/**
	 * Set by the progress dialog's cancel button and cleared by the worker thread once it unwinds.
	 * It is volatile because the UI thread writes it and worker threads read it. While it is true,
	 * new loads are refused.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Passed to adapterDynamicLayout.setViewData on each rebuild; the second change button toggles
	 * it.
	 */
	private boolean bViewSum = true;

	/**
	 * Passed to adapterDynamicLayout as its sum columns: 7, 8 and 9 are the last three entries of
	 * arrayColumnName.
	 */
	private int[] arraySumColumn = null;

	/**
	 * Row last tapped in the result list; it is restored with setSelection when returning from the
	 * detail view and reset to 0 after a fresh query.
	 */
	private int listviewPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_system_ship_summary2);
		findViews();
		setListener();

		// Parsed with Float.valueOf, so these resources must hold plain decimal numbers or
		// onCreate throws NumberFormatException.
		MIN_TEXTSIZE = Float.valueOf(getResources()
				.getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources()
				.getString(R.string.maxtextsize));
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(
				new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(
				new GridViewGestureDetector());
		adapterOneText = new AdapterOneText(this);
		searchAdapter = new SearchAdapter(this, listviewList);
		mCalendarAdapter = new CalendarAdapter(this);
		// The calendar grid keeps one adapter for the activity's lifetime, while the ListView
		// swaps adapters per mode.
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this,
				arrayColumnName);
		arraySumColumn = new int[] { 7, 8, 9 };
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName,
				arraySumColumn);
		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);

		// Both ends of the range start at the calendar's chosen date, giving a one-day range.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveSaupSite = getResources().getString(R.string.pe_saup);
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveJakmbSite = getResources().getString(R.string.pe_jakmb);
		retrieveSite = getResources().getString(R.string.pe_system_ship_summary2);

		// Opens on the query form with every filter at its all-items default.
		viewRetrieve();
	}

	// 위젯과 멤버변수 참조 획득
	private void findViews() {
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_system_ship_summary2_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_system_ship_summary2_listview_list);

		linearLayout1 = (LinearLayout) findViewById(R.id.pe_system_ship_summary2_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_system_ship_summary2_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_system_ship_summary2_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_system_ship_summary2_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_system_ship_summary2_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_system_ship_summary2_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_system_ship_summary2_gridview_grid);

		linearLayout2 = (LinearLayout) findViewById(R.id.pe_system_ship_summary2_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_system_ship_summary2_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_system_ship_summary2_button_exit);

		linearLayout3 = (LinearLayout) findViewById(R.id.pe_system_ship_summary2_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_system_ship_summary2_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_system_ship_summary2_button_change_2);
	}

	// Listener 설정
	private void setListener() {
		// The list and the grid take raw touch listeners that forward every event to a
		// GestureDetector, so zoom and swipe tracking run before tap handling.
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

	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On finger up, a swipe wider than 50 px pages the calendar. For example, starting at
			// x 300 and lifting at x 200 gives 100 px leftward and moves to the next month. With
			// no scroll since onDown, the event goes only to the tap detector.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				}
				pointFE2.x = event.getX();
				pointFE2.y = event.getY();

				float xDistance = Math.abs(pointFE1.x - pointFE2.x);
				float yDistance = Math.abs(pointFE1.y - pointFE2.y);

				if (xDistance > 50) {
					if (pointFE1.x > pointFE2.x) {
						// 왼쪽으로 슬라이드 다음달
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					} else if (pointFE1.x < pointFE2.x) {
						// 오른쪽으로 슬라이드 이전달
						mCalendarAdapter.setPreviousMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
				}
			}
			// Every event still reaches the detector so that onDown and onScroll can reset and
			// record the scroll start.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_MASK strips the pointer index so that secondary-finger down and up events
			// match their cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			// Lifting either finger ends the zoom, so later moves are ignored until two fingers
			// are down again.
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					float newDist = spacing(event);
					float nowDist = Math.abs(newDist - oldDist);

					// A 10 px dead band keeps jitter from resizing text. From oldDist 100, a move
					// to 115 grows the text and makes 115 the new baseline, while a move to 108
					// does nothing.
					if (nowDist > 10f) {
						if (newDist > oldDist) {
							bigText();
							oldDist = newDist;
						} else if (newDist < oldDist) {
							smallText();
							oldDist = newDist;
						}
					}
				}
				break;
			}
			// Passing the event on lets the same touch also count as a tap or fling.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * Distance between the first two pointers; offsets of 30 and 40 give 50. It is called only in
	 * ZOOM mode, after a second pointer has landed.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void bigText() {
		// Ignores the gesture on an empty list, then steps the text size of whichever adapter the
		// current mode binds, stopping once MAX_TEXTSIZE is reached.
		int count = listviewList.getCount();

		if (count == 0) {
			return;
		}

		if (bSaup) {
			float textSize = adapterOneText.getTextSize();
			if (textSize < MAX_TEXTSIZE) {
				adapterOneText.increaseTextSize();
			}
		} else if (bCust || bJakmb) {
			float textSize = searchAdapter.getTextSize();
			if (textSize < MAX_TEXTSIZE) {
				searchAdapter.increaseTextSize();
			}
		} else if (bMain) {
			float textSize = adapterDynamicLayout.getTextSize();
			if (textSize < MAX_TEXTSIZE) {
				adapterDynamicLayout.increaseTextSize();
			}
		} else if (bDetail) {
			float textSize = adapterDetailView.getTextSize();
			if (textSize < MAX_TEXTSIZE) {
				adapterDetailView.increaseTextSize();
			}
		}
	}

	private void smallText() {
		// Mirror of bigText: steps the size down while it is above MIN_TEXTSIZE.
		int count = listviewList.getCount();

		if (count == 0) {
			return;
		}

		if (bSaup) {
			float textSize = adapterOneText.getTextSize();
			if (textSize > MIN_TEXTSIZE) {
				adapterOneText.decreasTextSize();
			}
		} else if (bCust || bJakmb) {
			float textSize = searchAdapter.getTextSize();
			if (textSize > MIN_TEXTSIZE) {
				searchAdapter.decreasTextSize();
			}
		} else if (bMain) {
			float textSize = adapterDynamicLayout.getTextSize();
			if (textSize > MIN_TEXTSIZE) {
				adapterDynamicLayout.decreasTextSize();
			}
		} else if (bDetail) {
			float textSize = adapterDetailView.getTextSize();
			if (textSize > MIN_TEXTSIZE) {
				adapterDetailView.decreasTextSize();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The managed-dialog framework creates each dialog once per id; per-show text is applied
		// in onPrepareDialog.
		Dialog dialog = null;
		switch (id) {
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

	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});
		MyAlertDialog ad = builder.create();
		// Not cancelable, so the alert closes only through its button.
		ad.setCancelable(false);
		return ad;
	}

	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// Cancel only sets bThreadCancel and does not interrupt the running request. The worker
		// thread resets the flag and restores the query form when its request returns.
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				bThreadCancel = true;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	private Dialog createTransparent() {
		// Spinner with a loading label, shown while adapterThread and workThread build list data;
		// message 4 or an error path dismisses it.
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);

		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);

		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Managed dialogs are reused, so the message fields must be set before showDialog for this
		// refresh to show them.
		switch (id) {
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;
		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
			break;
		case DIALOG_TRANSPARENT:
			break;
		}
	}

	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}

	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}

	private void sendErrorDialog(String message) {
		// Posted through threadHandler so worker threads can raise an alert; what 0 routes to the
		// DIALOG_ALERT branch.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		// what 1 routes to the toast branch of threadHandler.
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	private void viewRetrieve() {
		// Shows the query form (list and retrieve/exit row visible, calendar hidden), then
		// rebuilds the five rows from the current choices.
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
		bSaup = false;
		bCust = false;
		bJakmb = false;
		bStartDate = false;
		bEndDate = false;
	}

	private void setArrayListRetrieve() {
		// Cleared first because the same lists back retrieveAdapter on every call.
		arTitle.clear();
		arItem.clear();

		arTitle.add("사업\n구분");
		arTitle.add("거래처");
		arTitle.add("작목반");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");

		arItem.add(retrieveSaupName);
		arItem.add(retrieveCustName);
		arItem.add(retrieveJakmbName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}

	private void setRetrieve(int position) {
		// Positions follow setArrayListRetrieve: 0 to 2 open pick lists, and 3 and 4 open the
		// calendar.
		switch (position) {
		case 0:
			searchSaup();
			break;
		case 1:
			searchCust();
			break;
		case 2:
			searchJakmb();
			break;
		case 3:
			startDateClick();
			break;
		case 4:
			endDateClick();
			break;
		default:
			break;
		}
	}

	private void searchSaup() {
		// Refused while a cancelled load is still unwinding, because that thread resets the mode
		// flags when it returns.
		if (bThreadCancel) {
			sendErrorToast("이전 사업받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bSaup = true;
			bCust = false;
			bJakmb = false;
			bStartDate = false;
			bEndDate = false;

			// The first visit fetches through SaupThread behind the cancelable progress dialog.
			// Later visits reuse array2Saup and go straight to workThread through message 3.
			if (array2Saup == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				saupThread = new SaupThread(threadHandler);
				saupThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	private void searchCust() {
		if (bThreadCancel) {
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bSaup = false;
			bCust = true;
			bJakmb = false;
			bStartDate = false;
			bEndDate = false;

			if (array2Cust == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				custThread = new CustThread(threadHandler);
				custThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	private void searchJakmb() {
		if (bThreadCancel) {
			sendErrorToast("이전 작목반받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bSaup = false;
			bCust = false;
			bJakmb = true;
			bStartDate = false;
			bEndDate = false;

			// With no Cust chosen, the cache is dropped and no request is made, so the list is
			// built from a null array2Jakmb.
			if (retrieveCustCode.equals("")) {
				array2Jakmb = null;
			}

			// Fetches when nothing is cached or when the Cust changed since the last load. For
			// example, previousCustCode A with retrieveCustCode B refetches, while B and B reuse
			// the cache.
			if ((array2Jakmb == null) && !retrieveCustCode.equals("")) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				jakmbThread = new JakmbThread(threadHandler);
				jakmbThread.start();
			} else if (!previousCustCode.equals(retrieveCustCode)
					&& !retrieveCustCode.equals("")) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				jakmbThread = new JakmbThread(threadHandler);
				jakmbThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	private void startDateClick() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		// Opens the calendar on the current start date; GridViewGestureDetector then writes the
		// tapped day back to retrieveStartDate.
		mCalendarAdapter.setChooseDate(retrieveStartDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bSaup = false;
		bCust = false;
		bJakmb = false;
		bStartDate = true;
		bEndDate = false;
	}

	private void endDateClick() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		// Same as startDateClick, but seeded with the end date and writing back to it.
		mCalendarAdapter.setChooseDate(retrieveEndDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bSaup = false;
		bCust = false;
		bJakmb = false;
		bStartDate = false;
		bEndDate = true;
	}

	private void retrieveSetting() {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		// bChange is left as the caller set it, so the back key knows whether to return to the
		// result list.
		listviewList.setAdapter(retrieveSettingAdapter);

		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
		bSaup = false;
		bCust = false;
		bJakmb = false;
		bStartDate = false;
		bEndDate = false;
	}

	private void retrieve() {
		// Column choice and order are rebuilt before each query so that workThread sees the fixed
		// ten-column layout.
		setRetrieveColumn();
		boolean select = isSelect();
		if (!select) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else {
			if (bThreadCancel) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			} else {
				bRetrieve = false;
				bRetrieveSetting = false;
				bMain = true;
				bDetail = false;
				bChange = false;
				bSaup = false;
				bCust = false;
				bJakmb = false;
				bStartDate = false;
				bEndDate = false;

				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				// Unlike pick lists, results are never cached: each press starts a new
				// RetrieveThread.
				showDialog(DIALOG_PROGRESS);
				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
	}

	private void setRetrieveColumn() {
		retrieveColumn = (int[]) null;
		retrieveOrder = null;

		// Shows all ten columns in their declared order, each with order code A. workThread also
		// passes retrieveOrder[0] to setSections.
		retrieveColumn = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		retrieveOrder = new String[] { "A", "A", "A", "A", "A", "A", "A", "A",
				"A", "A" };
	}

	private boolean isSelect() {
		// The count is fixed at ten, so this returns true and callers go on to the query.
		int selectItem = 10;

		return selectItem >= 1;
	}

	private void viewMainList(int selectPosition) {
		// Coming back from the detail view reuses the built adapter and scroll position. Otherwise
		// workThread rebuilds the rows through message 3, which is how a bViewSum toggle takes
		// effect.
		if (bDetail) {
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
			bSaup = false;
			bCust = false;
			bJakmb = false;
			bStartDate = false;
			bEndDate = false;
		} else {
			showDialog(DIALOG_TRANSPARENT);
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bSaup = false;
			bCust = false;
			bJakmb = false;
			bStartDate = false;
			bEndDate = false;

			threadHandler.sendEmptyMessage(3);
		}
	}

	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		// Rows of type 0 or 1 get all ten labels; other rows get only the three labels in
		// arrayDetailColumnName.
		String[] array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);

		if (type == 0 || type == 1) {
			adapterDetailView.setItem(arrayColumnName, array);
		} else {
			adapterDetailView.setItem(arrayDetailColumnName, array);
		}

		listviewList.setAdapter(adapterDetailView);
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;
		bSaup = false;
		bCust = false;
		bJakmb = false;
		bStartDate = false;
		bEndDate = false;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Calendar buttons only move the displayed month or year; the date itself is chosen by
			// tapping a day.
			if (v.getId() == R.id.pe_system_ship_summary2_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_system_ship_summary2_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_system_ship_summary2_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_system_ship_summary2_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_system_ship_summary2_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.pe_system_ship_summary2_button_exit) {
				finish();
			} else if (v.getId() == R.id.pe_system_ship_summary2_button_change_1) {
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.pe_system_ship_summary2_button_change_2) {
				// An empty ArrayAdapter clears the list while the transparent dialog and
				// workThread rebuild it.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						PeSystemShipSummary2.this,
						android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				// Flips bViewSum, then viewMainList (with bDetail false) rebuilds the list with
				// the new setting.
				bViewSum = bViewSum ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};

	private class RetrieveThread extends Thread {
		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			try {
				// Posts the filters first; adapterThread reads the rows afterwards by sending the
				// same parameters through getDataAsArray once message 2 arrives.
				array2Retrieve = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("saup",
						retrieveSaupCode));
				postParameters.add(new BasicNameValuePair("cust",
						retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jackmok",
						retrieveJakmbCode));
				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper
						.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

				// The progress dialog closes before the cancel check. If cancelled, the query-form
				// mode is restored and no message is sent, so nothing more loads.
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// When cancel was pressed, the dialog is already gone, so only state is reset.
				// Otherwise the dialog is closed and the exception text is shown in an alert.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeSystemShipSummary2 (Class) RetrieveThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
					bThreadCancel = false;
				}
			}
		}
	}

	private class JakmbThread extends Thread {
		private Handler mHandler;

		public JakmbThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			try {
				// Same flow as RetrieveThread, posting only the Cust code; adapterThread updates
				// previousCustCode later, on success.
				array2Jakmb = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters
						.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				retrieveClass.sendRequest(postParameters, retrieveJakmbSite,
						"POST");

				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
					sendErrorDialog("PeSystemShipSummary2 (Class) JakmbThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					array2Jakmb = null;
					bRetrieve = true;
					bJakmb = false;
					bThreadCancel = false;
				}
			}
		}
	}

	private class CustThread extends Thread {
		private Handler mHandler;

		public CustThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			try {
				// Same flow, posting the DbHelper getMISBUSE value under cd.
				array2Cust = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper
						.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite,
						"POST");

				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					sendErrorDialog("PeSystemShipSummary2 (Class) CustThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
					bThreadCancel = false;
				}
			}
		}
	}

	private class SaupThread extends Thread {
		private Handler mHandler;

		public SaupThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			try {
				// Same flow, with a request that carries no parameters.
				array2Saup = null;

				retrieveClass.sendRequest(retrieveSaupSite, "POST");

				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Saup = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSaup = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Saup = null;
					bRetrieve = true;
					bSaup = false;
					sendErrorDialog("PeSystemShipSummary2 (Class) PummokThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					array2Saup = null;
					bRetrieve = true;
					bSaup = false;
					bThreadCancel = false;
				}
			}
		}
	}

	private Handler threadHandler = new Handler() {
		// Runs on the UI thread, so every adapter binding and visibility change requested by
		// worker threads comes through here. Message 3 starts workThread; message 4 binds the
		// adapter for the current mode and closes the transparent dialog.
		public void handleMessage(Message msg) {
			if (msg.what == DIALOG_ALERT) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == DIALOG_PROGRESS) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == DIALOG_TRANSPARENT) {
				// Reached after a fetch thread's request succeeds; adapterThread then reads the
				// rows.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// Each mode hides the calendar and form rows; only the result list also shows the
				// change buttons.
				if (bSaup) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					listviewList.setAdapter(adapterOneText);
				} else if (bCust) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					// Pick lists get a 200 by 150 overlay with opaque white text at 60, while the
					// result list gets a wider 400 by 150 overlay with text at 25.
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(0xffffffff,
							60f);
					listviewList.setAdapter(searchAdapter);
				} else if (bJakmb) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(0xffffffff,
							60f);
					listviewList.setAdapter(searchAdapter);
				} else if (bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);

					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(0xffffffff,
							25f);
					listviewList.setAdapter(adapterDynamicLayout);
					// Restores the last tapped row, which is 0 after a fresh query.
					listviewList.setSelection(listviewPosition);
				}
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	private class adapterThread extends Thread {
		public void run() {
			if (bSaup) {
				// Each branch asks getDataAsArray for the current mode's rows using the separators
				// @! and #@!. An error marker at [0][0] carries its message at [0][1], which is
				// shown as an alert while the mode returns to the query form.
				array2Saup = retrieveClass.getDataAsArray(retrieveSaupSite,
						"POST", "@!", "#@!");

				if (array2Saup[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Saup[0][1]);
					array2Saup = null;
					bRetrieve = true;
					bSaup = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bCust) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper
						.getMISBUSE()));

				retrieveClass.sendRequest(postParameters, retrieveCustSite,
						"POST");

				array2Cust = retrieveClass.getDataAsArray(postParameters,
						retrieveCustSite, "POST", "@!", "#@!");

				if (array2Cust[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bJakmb) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd",
						retrieveCustCode));

				retrieveClass.sendRequest(postParameters, retrieveJakmbSite,
						"POST");

				array2Jakmb = retrieveClass.getDataAsArray(postParameters,
						retrieveJakmbSite, "POST", "@!", "#@!");

				if (array2Jakmb[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Jakmb[0][1]);
					array2Jakmb = null;
					bRetrieve = true;
					bJakmb = false;
				} else {
					// Recorded only on success, so a failed load for a new Cust is retried on the
					// next visit.
					previousCustCode = retrieveCustCode;
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("saup",
						retrieveSaupCode));
				postParameters.add(new BasicNameValuePair("cust",
						retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jackmok",
						retrieveJakmbCode));
				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper
						.getMISBUSE()));

				array2Retrieve = retrieveClass.getDataAsArray(postParameters,
						retrieveSite, "POST", "@!", "#@!");

				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// A new result set starts at the top of the list.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	private class workThread extends Thread {
		public void run() {
			// Fills the current mode's adapter off the UI thread; message 4 then binds it.
			if (bSaup) {
				ArrayList<String> arList = new ArrayList<String>();
				// The all-items label takes row 0, so list position i holds array2Saup row i - 1;
				// the tap handler matches by name rather than by index.
				arList.add("전체사업");

				for (int i = 0; i < array2Saup.length; i++) {
					arList.add(array2Saup[i][1]);
				}
				adapterOneText.setData(arList);
			} else if (bCust) {
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			} else if (bJakmb) {
				searchAdapter.setArray(array2Jakmb);
				searchAdapter.setItem("", true);
			} else if (bMain) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			threadHandler.sendEmptyMessage(4);
		}
	}

	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// pointToPosition returns -1 outside any row, so taps on empty space do nothing.
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());

			if (pos != -1) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);

				if (bSaup) {
					String str = adapterOneText.getItem(pos);

					// Matching is by name, so the first array2Saup row with that name wins; the
					// all-items label clears the code.
					if (!str.equals("전체사업")) {
						for (int i = 0; i < array2Saup.length; i++) {
							if (str.equals(array2Saup[i][1])) {
								retrieveSaupCode = array2Saup[i][0];
								retrieveSaupName = array2Saup[i][1];
								break;
							}
						}
					} else {
						retrieveSaupCode = "";
						retrieveSaupName = "전체사업";
					}
					viewRetrieve();
				} else if (bCust) {
					// Only rows of view type 2 are picks. Their text has one leading character,
					// which is stripped before matching by name.
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());

						if (!str.equals("전체")) {
							for (int i = 0; i < array2Cust.length; i++) {
								if (str.equals(array2Cust[i][1])) {
									retrieveCustCode = array2Cust[i][0];
									retrieveCustName = array2Cust[i][1];
									break;
								}
							}
						} else {
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
						}

						// A new Cust choice resets Jakmb to all, because the Jakmb list is loaded
						// per Cust code.
						retrieveJakmbName = "전체작목반";
						retrieveJakmbCode = "";

						viewRetrieve();
					}
				} else if (bJakmb) {
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());

						if (!str.equals("전체")) {
							for (int i = 0; i < array2Jakmb.length; i++) {
								if (str.equals(array2Jakmb[i][1])) {
									retrieveJakmbCode = array2Jakmb[i][0];
									retrieveJakmbName = array2Jakmb[i][1];
									break;
								}
							}
						} else {
							retrieveJakmbCode = "";
							retrieveJakmbName = "전체작목반";
						}

						viewRetrieve();
					}
				} else if (bRetrieve) {
					setRetrieve(pos);
				} else if (bRetrieveSetting) {
					// Row pos maps to arrayColumnName[pos - 1], and rows above 4 count as numeric.
					// A numeric column may not be the first pick, and an unchecked row cannot be
					// added once ten are picked.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String s = arrayColumnName[pos - 1];
					boolean isNumber = false;
					if (pos > 4)
						isNumber = true;

					if ((selectItem == 0) && isNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if ((selectItem >= 10) && (!check)) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				} else if (bMain) {
					// Remembered so that the detail view and the back key can return to this row.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) {
					// Row 0 of the detail view returns to the result list. Any other row calls
					// setViewText and rebuilds the same detail from listviewPosition.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						adapterDetailView.setViewText();

						String[] array = adapterDynamicLayout
								.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout
								.getItemViewType(listviewPosition);

						if (type == 0 || type == 1) {
							adapterDetailView.setItem(arrayColumnName, array);
						} else {
							adapterDetailView.setItem(arrayDetailColumnName,
									array);
						}
					}
				}
			}
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// Hides the keyboard on a fling over a non-empty Cust or Jakmb list.
			if (searchAdapter.getCount() > 0 && (bCust || bJakmb)) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}
			return false;
		}
	}

	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Each calendar item is a one-character type code followed by the day text; only types
			// 3, 4, 5 and 7 accept a tap.
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());

			if (pos != -1) {
				String item = mCalendarAdapter.getItem(pos);
				String type = item.substring(0, 1);
				String name = item.substring(1);

				if (type.equals("3") || type.equals("4") || type.equals("5")
						|| type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();

					// One-digit days get a leading zero so every date string has the same width
					// and Integer comparison orders them; day 7 is appended as 07.
					if (name.length() == 1) {
						date = date + "0" + name;
					} else {
						date = date + name;
					}

					// Integer.valueOf throws on a non-numeric string, so the stored dates must
					// stay digit-only.
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);

					// A start after the end, or an end before the start, is refused with a toast
					// and the calendar stays open. Otherwise the choice is stored and the form
					// returns.
					if (bStartDate) {
						if (clickDate > endDate) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						} else {
							retrieveStartDate = date;
						}
					} else if (bEndDate) {
						if (clickDate < startDate) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						} else {
							retrieveEndDate = date;
						}
					}
					viewRetrieve();
				}
			}
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Each new touch clears the scroll flag so that a plain tap is not read as a swipe.
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			bIsScroll = true;
			// e1 is the down event of the scroll, so this records the swipe start for the
			// ACTION_UP check.
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps up one level. The form closes the activity, and settings return to the result
		// list when bChange is set or to the form otherwise. Detail returns to the result list,
		// and any other mode (pick lists, calendar) returns to the form.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				finish();
			} else if (bRetrieveSetting || bChange) {
				setRetrieveColumn();
				boolean select = isSelect();
				if (!select) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					if (bChange) {
						viewMainList(listviewPosition);
					} else {
						viewRetrieve();
					}
				}
			} else if (bDetail) {
				viewMainList(listviewPosition);
			} else {
				viewRetrieve();
			}
		}
		return false;
	}
}
