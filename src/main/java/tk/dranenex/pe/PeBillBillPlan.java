/*
 * Drives a screen for querying bill collection plans: the user sets a category and two date
 * ranges, fetches rows from a server and browses them as a summary list and a per-row detail view.
 * Boolean mode flags record which screen is showing, and the list tap handler, back key, pinch
 * zoom and handler messages all branch on them. A fetch runs as a chain: a request thread posts
 * message 2, adapterThread reads the parsed result and posts 3, workThread fills an adapter and
 * posts 4, and the handler then swaps the visible views. A calendar grid picks dates and changes
 * month by buttons or horizontal swipe.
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

public class PeBillBillPlan extends Activity {

	// Dialog Instace
	private static final int DIALOG_ALERT = 0;
	/**
	 * Dialog ids passed to showDialog; onCreateDialog builds each one and onPrepareDialog
	 * refreshes the alert and progress messages.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	// Adapter Instance
	private AdapterOneText adapterOneText;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	/**
	 * Category rows as {code, name}, kept between visits so a second category pick skips the
	 * network request; null means not yet loaded or dropped after an error or cancel.
	 */
	private String[][] array2Suchul = null;
	private String[][] array2Retrieve = null;
	/**
	 * An empty code is sent with the "전체" name when the first list entry is chosen, in place of a
	 * specific category code.
	 */
	private String retrieveSuchulCode = "";
	private String retrieveSuchulName = "전체";
	/**
	 * Both date ranges start at the calendar's chosen date in onCreate, and the grid tap handler
	 * parses them as integers to keep each start no later than its end.
	 */
	private String retrieveStartDate1 = "";
	private String retrieveEndDate1 = "";
	private String retrieveStartDate2 = "";
	private String retrieveEndDate2 = "";
	private String suchulSite = "";
	private String retrieveSite = "";
	/**
	 * Indexes 4 to 6 are the three names also held in arrayDetailColumnName, and arraySumColumn
	 * points at exactly these.
	 */
	private String[] arrayColumnName = { "담당자", "거래처", "구분", "일자", "계획금액",
			"수금금액", "차이금액" };
	private String[] arrayDetailColumnName = { "계획금액", "수금금액", "차이금액" };
	/**
	 * Column indexes and one order code per column, passed to the dynamic adapter;
	 * setRetrieveColumn refills both before each query.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	/**
	 * Screen mode flags; each screen-switching method sets its own flag and clears the others,
	 * except retrieveSetting, which leaves bChange as it was.
	 */
	private boolean bSuchul = false;
	private boolean bRetrieve = false;
	private boolean bStartDate1 = false;
	private boolean bEndDate1 = false;
	private boolean bStartDate2 = false;
	private boolean bEndDate2 = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;

	/**
	 * Parallel title and value lists for the query-condition screen; row i of one matches row i of
	 * the other.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();

	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";

	// Class Instance
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);

	// Widget Instance
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	private LinearLayout linearLayout1, linearLayout2, linearLayout3;
	private GestureDetector listviewGestureDetector, gridviewGestureDetector;
	private GridView gridviewGrid;
	private Button buttonPreviousYear, buttonPrevious, buttonNext, buttonNextYear;
	private Button buttonRetrieve, buttonExit;
	private Button buttonChnage1, buttonChnage2;
	private TextView textviewDate;

	// My Class
	private MyToast myToast;

	// 텍스트 크기 테스트
	private Float MIN_TEXTSIZE = 0f;
	/**
	 * Bounds for pinch zoom, loaded from string resources in onCreate; bigText and smallText step
	 * the text size only while it is inside them.
	 */
	private Float MAX_TEXTSIZE = 0f;

	// 핀치 테스트
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	/**
	 * ZOOM is set while a second finger is down, and oldDist holds the finger spacing at the last
	 * size step.
	 */
	private int mode = NONE;
	private float oldDist = 1f;
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	/**
	 * Set by the grid gesture listener's onScroll and cleared by onDown, so the touch listener can
	 * tell a swipe from a tap on ACTION_UP.
	 */
	private boolean bIsScroll = false;

	// Thread
	private SuchulThread suchulThread;
	private RetrieveThread retrieveThread;
	/**
	 * Set by the progress dialog's cancel button on the UI thread and read and reset by the
	 * request threads, hence volatile; while it is set, new fetches are refused with a toast.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Toggled by the second change button and passed to the dynamic adapter's setViewData when the
	 * main list is rebuilt.
	 */
	private boolean bViewSum = true;
	private int[] arraySumColumn = null;
	/**
	 * Row of the main list last tapped; used to reopen its detail and to scroll back to it.
	 */
	private int listviewPosition = 0;

	// gridviewOnTouchListener
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {

		// A plain tap goes to the gesture detector, while a release after a scroll is checked as a
		// horizontal swipe to change the month.
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				} else {
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					float xDis = Math.abs(pointFE1.x - pointFE2.x);
					float yDis = Math.abs(pointFE1.y - pointFE2.y);

					// A swipe needs more than 50 px of horizontal travel; starting at x=300 and
					// lifting at x=200 gives 100 with the start to the right, so the calendar
					// moves to the next month.
					if (xDis > 50) {
						if (pointFE1.x > pointFE2.x) {
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						} else if (pointFE1.x < pointFE2.x) {
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				}
			}
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	// listviewOnTouchListener
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {

		// Implements pinch zoom on the list: the second finger going down records the finger
		// spacing, moves step the text size, and any finger lifting ends zoom; every event still
		// goes to the list gesture detector.
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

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
				if (mode == ZOOM) {
					float newDist = spacing(event);

					// Steps at most once per 10 px of spacing change: with oldDist 100, a move to
					// 115 enlarges the text and resets oldDist to 115, while a move to 105 does
					// nothing.
					if (Math.abs(newDist - oldDist) > 10f) {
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
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	// clickListener
	private View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// All buttons share this listener and are told apart by view id; the four calendar
			// buttons move the month or year and then refresh the date label.
			if (v.getId() == R.id.pe_bill_bill_plan_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_bill_bill_plan_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_bill_bill_plan_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_bill_bill_plan_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_bill_bill_plan_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.pe_bill_bill_plan_button_exit) {
				finish();
			} else if (v.getId() == R.id.pe_bill_bill_plan_button_change_1) {
				// bChange tells the back key to return to the main list rather than the query
				// screen when the column settings are left.
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.pe_bill_bill_plan_button_change_2) {
				// An empty adapter is attached first so the old rows are not shown while the list
				// rebuilds; viewMainList then reruns workThread, which passes the toggled bViewSum
				// to the adapter.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						PeBillBillPlan.this, android.R.layout.simple_list_item_1,
						arList);
				listviewList.setAdapter(adapter);

				bViewSum = (bViewSum) ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};

	// -- Function -------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views must be found before listeners are attached, and the calendar
		// adapter must exist before its chosen date seeds the four range dates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_bill_bill_plan);

		findViews();
		setListener();

		// Float.valueOf throws NumberFormatException if either string resource is not a number.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.maxtextsize));

		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(
				new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(
				new GridViewGestureDetector());
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this,
				arrayColumnName);
		// Indexes into arrayColumnName for the three amount columns handed to the dynamic adapter.
		arraySumColumn = new int[] { 4, 5, 6 };
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName,
				arraySumColumn);

		String strTest = "단위 : 원";
		adapterDetailView = new AdapterDetailView(this, strTest);
		adapterOneText = new AdapterOneText(this);

		// All four range bounds start at one date, so the first query covers a single
		// day-equivalent value in each range until the user changes them.
		retrieveStartDate1 = mCalendarAdapter.getChooseDate();
		retrieveEndDate1 = mCalendarAdapter.getChooseDate();
		retrieveStartDate2 = mCalendarAdapter.getChooseDate();
		retrieveEndDate2 = mCalendarAdapter.getChooseDate();
		suchulSite = getResources().getString(R.string.pe_suchul);
		retrieveSite = getResources().getString(R.string.pe_bill_bill_plan);

		// The activity opens on the query-condition screen with bRetrieve set.
		viewRetrieve();
	}

	// ----------------------------------------------------------------------------------
	private void findViews() {
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_bill_bill_plan_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_bill_bill_plan_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_bill_bill_plan_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_bill_bill_plan_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_bill_bill_plan_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_bill_bill_plan_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_bill_bill_plan_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_bill_bill_plan_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_bill_bill_plan_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_bill_bill_plan_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_bill_bill_plan_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_bill_bill_plan_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_bill_bill_plan_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_bill_bill_plan_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_bill_bill_plan_button_change_2);
	}

	// ----------------------------------------------------------------------------------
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

	// -----------------------------------------------------
	private float spacing(MotionEvent event) {
		// Straight-line distance between the first two pointers; it needs at least two pointers,
		// which holds because the listener calls it only after ACTION_POINTER_DOWN.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// ----------------------------------------------------------------------------------
	private void bigText() {
		// Does nothing on an empty list; otherwise enlarges the adapter of the current mode
		// (category list, main list or detail) by one step if still below MAX_TEXTSIZE.
		int count = listviewList.getCount();

		if (count != 0) {
			if (bSuchul) {
				float textSize = adapterOneText.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					adapterOneText.increaseTextSize();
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
	}

	// ----------------------------------------------------------------------------------
	private void smallText() {
		// Mirror of bigText: shrinks the current mode's adapter by one step while it is above
		// MIN_TEXTSIZE.
		int count = listviewList.getCount();

		if (count != 0) {
			if (bSuchul) {
				float textSize = adapterOneText.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					adapterOneText.decreasTextSize();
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
	}

	// ----------------------------------------------------------------------------------
	@Override
	protected Dialog onCreateDialog(int id) {
		// The Activity keeps each dialog after it is first built, so any per-show text must be set
		// in onPrepareDialog instead.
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

	// ---------------------------------------------
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(
				PeBillBillPlan.this);

		builder.setTitle("확인");
		// The initial message is reapplied on every later showing by prepareAlertDialog.
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});

		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	// ---------------------------------------------
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(
				PeBillBillPlan.this);

		builder.setMessage(dialogProgressMessage);
		// Cancelling only raises bThreadCancel; the running request thread sees it after its
		// request returns, discards the result and resets the flag.
		builder.setButton("취소", new DialogInterface.OnClickListener() {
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

	// ---------------------------------------------
	private Dialog createTransparent() {
		// A non-cancelable spinner with fixed text, shown around adapter building; the handler's
		// message 4 or an error path dismisses it.
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);

		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20f);
		textView.setText("로딩중...");
		layout.addView(textView);

		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return dialog;
	}

	// ----------------------------------------------------------------------------------
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		// Only the alert and progress dialogs change text between showings; the transparent dialog
		// is left as built.
		switch (id) {

		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;

		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
			break;
		}
	}

	// ---------------------------------------------
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}

	// ---------------------------------------------
	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}

	// ----------------------------------------------------------------------------------
	private Handler threadHandler = new Handler() {

		// Runs on the UI thread: 0 shows the alert with msg.obj, 1 shows msg.obj as a toast, 2 to
		// 4 are the steps of the fetch chain.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				// Reads the server result off the UI thread; adapterThread posts 3 on success.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				// Fills the adapter for the current mode off the UI thread, then posts 4.
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// Only the category and main modes are handled; the main view also shows the
				// bottom button bar and scrolls back to listviewPosition.
				if (bSuchul) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);

					listviewList.setAdapter(adapterOneText);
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
					customFastScrollView.setText(Color.WHITE, 25);

					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}

				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	// ---------------------------------------------
	private void sendErrorDialog(String msg) {
		// Both helpers post to threadHandler so background threads can raise UI feedback; msg.obj
		// is read through toString in handleMessage.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(msg);
		threadHandler.sendMessage(rMsg);
	}

	// ---------------------------------------------
	private void sendErrorToast(String msg) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(msg);
		threadHandler.sendMessage(rMsg);
	}

	// 조회화면---------------------------------------------
	private void viewRetrieve() {
		// Shows the list with the query-condition rows and marks the query screen as the current
		// mode.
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
		bStartDate1 = false;
		bEndDate1 = false;
		bStartDate2 = false;
		bEndDate2 = false;
		bSuchul = false;
	}

	// ---------------------------------------------
	private void setArrayListRetrieve() {
		// Five rows in a fixed order; their positions 0 to 4 are the cases in setRetrieve.
		arTitle.clear();
		arItem.clear();

		arTitle.add("구분");
		arTitle.add("수금계획\n시작기간");
		arTitle.add("수금계획\n종료기간");
		arTitle.add("수금\n시작\n기간");
		arTitle.add("수금\n종료\n기간");
		arItem.add(retrieveSuchulName);
		arItem.add(retrieveStartDate1);
		arItem.add(retrieveEndDate1);
		arItem.add(retrieveStartDate2);
		arItem.add(retrieveEndDate2);
	}

	// ---------------------------------------------
	private void setRetrieve(int position) {
		// Maps a tapped query-screen row to its editor: 0 opens the category list, 1 to 4 open the
		// calendar for one bound of the two ranges.
		switch (position) {
		case 0:
			searchSuchul();
			break;

		case 1:
			startDateClick1();
			break;

		case 2:
			endDateClick1();
			break;

		case 3:
			startDateClick2();
			break;

		case 4:
			endDateClick2();
			break;
		}
	}

	// 구분받기 ---------------------------------------------
	private void searchSuchul() {
		// While a cancelled fetch has not yet reset bThreadCancel, a new fetch is refused.
		if (bThreadCancel) {
			sendErrorToast("이전 구분받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bStartDate1 = false;
			bEndDate1 = false;
			bStartDate2 = false;
			bEndDate2 = false;
			bSuchul = true;

			// The first time, the categories are requested behind the cancelable progress dialog;
			// later, the cached array is reused and message 3 rebuilds the list directly.
			if (array2Suchul == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				suchulThread = new SuchulThread(threadHandler);
				suchulThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	// ---------------------------------------------
	private void startDateClick1() {
		// Shows the calendar at the stored start of the first range, and bStartDate1 tells the
		// grid tap handler which value to replace; the next three methods do the same for the
		// other bounds.
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		mCalendarAdapter.setChooseDate(retrieveStartDate1);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate1 = true;
		bEndDate1 = false;
		bStartDate2 = false;
		bEndDate2 = false;
		bSuchul = false;
	}

	// ---------------------------------------------
	private void endDateClick1() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		mCalendarAdapter.setChooseDate(retrieveEndDate1);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate1 = false;
		bEndDate1 = true;
		bStartDate2 = false;
		bEndDate2 = false;
		bSuchul = false;
	}

	// ---------------------------------------------
	private void startDateClick2() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		mCalendarAdapter.setChooseDate(retrieveStartDate2);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate1 = false;
		bEndDate1 = false;
		bStartDate2 = true;
		bEndDate2 = false;
		bSuchul = false;
	}

	// ---------------------------------------------
	private void endDateClick2() {
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		mCalendarAdapter.setChooseDate(retrieveEndDate2);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate1 = false;
		bEndDate1 = false;
		bStartDate2 = false;
		bEndDate2 = true;
		bSuchul = false;
	}

	// 조회항목선택화면 ---------------------------------------------
	private void retrieveSetting() {
		// Shows the column-setting list; bChange is left untouched so the back key knows whether
		// this screen came from the main list.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		listviewList.setAdapter(retrieveSettingAdapter);

		// bChange is not cleared here, unlike in the other screen methods.
		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
		bStartDate1 = false;
		bEndDate1 = false;
		bStartDate2 = false;
		bEndDate2 = false;
		bSuchul = false;
	}

	// ---------------------------------------------
	private void retrieve() {
		// Column settings are refilled, then the request runs on RetrieveThread behind the
		// progress dialog with bMain already set, so the later chain steps take the main-list
		// branch.
		setRetrieveColumn();

		boolean bSelect = isSelect();

		if (!bSelect) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else if (bThreadCancel) {
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bStartDate1 = false;
			bEndDate1 = false;
			bStartDate2 = false;
			bEndDate2 = false;
			bSuchul = false;
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}

	// ---------------------------------------------
	private void setRetrieveColumn() {
		// Selects all seven columns in order, each with order code "A".
		retrieveColumn = null;
		retrieveOrder = null;

		retrieveColumn = new int[] { 0, 1, 2, 3, 4, 5, 6 };
		retrieveOrder = new String[] { "A", "A", "A", "A", "A", "A", "A" };
	}

	// ---------------------------------------------
	private boolean isSelect() {
		int selectItem = 7;

		if (selectItem < 1) {
			return false;
		} else {
			return true;
		}
	}

	// 메인 리스트 ---------------------------------------------
	private void viewMainList(int selectPosition) {
		// Coming back from detail, the already-filled adapter is reattached and scrolled to the
		// saved row; from any other mode the list is rebuilt through message 3 with the spinner
		// shown.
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
			bStartDate1 = false;
			bEndDate1 = false;
			bStartDate2 = false;
			bEndDate2 = false;
			bSuchul = false;
		} else {
			showDialog(DIALOG_TRANSPARENT);
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bStartDate1 = false;
			bEndDate1 = false;
			bStartDate2 = false;
			bEndDate2 = false;
			bSuchul = false;
			threadHandler.sendEmptyMessage(3);
		}
	}

	// 상세정보 보기 ---------------------------------------------
	private void viewDetailList(int position) {
		// Fetches the detail values for the tapped main-list row and shows them with column labels
		// chosen by that row's view type.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		String[] array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);

		// Row types 0 and 1 get all seven column names; any other type gets only the three amount
		// names.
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
		bStartDate1 = false;
		bEndDate1 = false;
		bStartDate2 = false;
		bEndDate2 = false;
		bSuchul = false;
	}

	// ---------------------------------------------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back walks up one level: query screen exits, column settings go to the main list or the
		// query screen depending on bChange, detail goes to the main list, and anything else goes
		// to the query screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				finish();
			} else if (bRetrieveSetting || bChange) {
				setRetrieveColumn();
				boolean bSelect = isSelect();

				if (!bSelect) {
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

	// 구분받기 ---------------------------------------------
	private class SuchulThread extends Thread {
		private Handler mHandler;

		public SuchulThread(Handler handler) {
			mHandler = handler;
		}

		/**
		 * Sends the category request; on success posts 2 so adapterThread reads the parsed rows.
		 */
		public void run() {
			try {
				array2Suchul = null;
				retrieveClass.sendRequest(suchulSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				// A cancel during the request discards the result, resets the flag and returns the
				// mode to the query screen without changing the visible views.
				if (bThreadCancel) {
					array2Suchul = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuchul = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// On failure, the progress dialog is closed only if the user has not cancelled,
				// since the cancel button already closed it; either way the flag and mode are
				// reset.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Suchul = null;
					bRetrieve = true;
					bSuchul = false;
					sendErrorDialog("PeBillBillPlan (Class) PummokThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					array2Suchul = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSuchul = false;
				}
			}
		}
	}

	// 자료조회 ---------------------------------------------
	private class RetrieveThread extends Thread {
		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		/**
		 * Sends the query with the category code, the four range bounds and the value from
		 * DbHelper.getMISBUSE, then hands over to adapterThread through message 2.
		 */
		public void run() {
			try {
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("suchul",
						retrieveSuchulCode));
				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate1));
				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate1));
				postParameters.add(new BasicNameValuePair("term3",
						retrieveStartDate2));
				postParameters.add(new BasicNameValuePair("term4",
						retrieveEndDate2));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper
						.getMISBUSE()));

				// The result is not read here; adapterThread reads it with getDataAsArray.
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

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
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeBillBillPlan (Class) RetrieveThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}

	// 어댑터 셋팅 ---------------------------------------------
	private class adapterThread extends Thread {

		/**
		 * Turns the stored response into a two-dimensional array split on the two delimiter
		 * strings; a first cell equal to "error" means failure, with the message in the second
		 * cell.
		 */
		public void run() {
			if (bSuchul) {
				array2Suchul = retrieveClass.getDataAsArray(suchulSite, "POST",
						"@!", "#@!");

				// On error the cache is dropped so the next category pick requests again, and the
				// mode returns to the query screen.
				if (array2Suchul[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Suchul[0][1]);
					array2Suchul = null;
					bRetrieve = true;
					bSuchul = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate1));
				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate1));
				postParameters.add(new BasicNameValuePair("term3",
						retrieveStartDate2));
				postParameters.add(new BasicNameValuePair("term4",
						retrieveEndDate2));
				postParameters.add(new BasicNameValuePair("suchul",
						retrieveSuchulCode));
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
					// A fresh result resets the saved row so the new list opens at the top.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	// 작업 스레드
	private class workThread extends Thread {

		/**
		 * Builds adapter data from the array loaded by adapterThread, then posts 4 so the UI
		 * thread attaches the adapter.
		 */
		public void run() {
			if (bSuchul) {
				ArrayList<String> arList = new ArrayList<String>();
				arList.add("전체");

				// The list is "전체" followed by each category name from column 1; the tap handler
				// maps a name back to its code in column 0.
				for (int i = 0; i < array2Suchul.length; i++) {
					arList.add(array2Suchul[i][1]);
				}

				adapterOneText.setData(arList);
			} else if (bMain) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				// Sections follow the order code of the first selected column.
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}

			threadHandler.sendEmptyMessage(4);
		}
	}

	// 리스트뷰(listviewList) 제스쳐처리 ---------------------------------------------
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Dispatches a list tap by mode; -1 means the tap hit no row and is ignored.
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());

			if (pos != -1) {
				if (bSuchul) {
					String str = adapterOneText.getItem(pos);

					// Looks up the tapped name in the cache and takes the first matching row's
					// code; if two rows share a name, the earlier one wins.
					if (!str.equals("전체")) {
						for (int i = 0; i < array2Suchul.length; i++) {
							if (str.equals(array2Suchul[i][1])) {
								retrieveSuchulCode = array2Suchul[i][0];
								retrieveSuchulName = array2Suchul[i][1];
								break;
							}
						}
					} else {
						retrieveSuchulCode = "";
						retrieveSuchulName = "전체";
					}

					viewRetrieve();
				} else if (bRetrieve) {
					setRetrieve(pos);
				} else if (bRetrieveSetting) {
					// Rows of view type 2 are not selectable.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);

					// List row pos holds column pos-1, so row 1 is the first column name.
					String columnName = arrayColumnName[pos - 1];
					boolean bNum = false;

					if (columnName.indexOf("수량") != -1
							|| columnName.indexOf("중량") != -1
							|| columnName.indexOf("금액") != -1
							|| columnName.indexOf("단량") != -1
							|| columnName.indexOf("단가") != -1) {
						bNum = true;
					}

					// The first selected column may not be numeric, meaning a name containing one
					// of the five unit or amount words, and no more than 10 may be selected,
					// though a checked row can still be unchecked at the limit.
					if (selectItem == 0 && bNum) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && !check) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				} else if (bMain) {
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) {
					// Row 0 of the detail list returns to the main list; any other row toggles the
					// detail text view and reloads the same row's values.
					if(pos==0){
						viewMainList(listviewPosition);
					}else{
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
	}

	// 그리드뷰(gridviewGrid) 제스쳐처리 ---------------------------------------------
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Each new gesture starts as a tap until onScroll reports movement.
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Each calendar item is a one-character type followed by the day number; only types 3,
			// 4, 5 and 7 respond to taps.
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());

			if (pos != -1) {
				String str = mCalendarAdapter.getItem(pos);
				String type = str.substring(0, 1);
				String date = str.substring(1);

				if (!type.equals("3") && !type.equals("4") && !type.equals("5")
						&& !type.equals("7")) {
					return false;
				} else {
					String yearMonth = "";

					yearMonth = mCalendarAdapter.getYearMonth();

					// A one-digit day is zero-padded so the joined year-month-day text keeps a
					// fixed width, for example day 5 becomes "05".
					if (date.length() == 1) {
						yearMonth = yearMonth + "0" + date;
					} else {
						yearMonth = yearMonth + date;
					}

					// The tapped date and the four stored bounds are compared as integers, which
					// orders them by date only while all of them use the same digit layout.
					int iDate = Integer.valueOf(yearMonth).intValue();
					int iStartDate1 = Integer.valueOf(retrieveStartDate1)
							.intValue();
					int iEndDate1 = Integer.valueOf(retrieveEndDate1).intValue();
					int iStartDate2 = Integer.valueOf(retrieveStartDate2)
							.intValue();
					int iEndDate2 = Integer.valueOf(retrieveEndDate2).intValue();

					// Only the bound chosen by the active date flag is checked and replaced; a
					// start later than its end, or an end earlier than its start, is refused with
					// a toast and the calendar stays open.
					if (bStartDate1) {
						if (iDate > iEndDate1) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						} else {
							retrieveStartDate1 = yearMonth;
						}
					} else if (bEndDate1) {
						if (iDate < iStartDate1) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						} else {
							retrieveEndDate1 = yearMonth;
						}
					} else if (bStartDate2) {
						if (iDate > iEndDate2) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						} else {
							retrieveStartDate2 = yearMonth;
						}
					} else if (bEndDate2) {
						if (iDate < iStartDate2) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						} else {
							retrieveEndDate2 = yearMonth;
						}
					}

					// An accepted date returns to the query screen, which rebuilds its rows from
					// the updated values.
					viewRetrieve();
				}
			}

			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Records where the drag began so the touch listener can measure the swipe on
			// ACTION_UP.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}
}
