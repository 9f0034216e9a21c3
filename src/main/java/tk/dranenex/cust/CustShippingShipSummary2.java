/*
 * Lets the user pick a start and end date on a calendar grid, choose and order result columns,
 * post the date range with a customer code to a server, and show the returned rows in a list with
 * optional sum rows and a per-row detail view. The current screen is tracked by boolean mode
 * flags; each view-switching method sets layout visibility, swaps the list's adapter and resets
 * the flags so that taps and the back key route by mode. Loading is a chain: retrieve() shows a
 * progress dialog and starts RetrieveThread; on success message 2 starts adapterThread to fetch
 * the rows, message 3 starts workThread to load them into the adapter, and message 4 shows the
 * result layout on the UI thread. bThreadCancel is shared between the progress dialog's cancel
 * button and RetrieveThread.
 */
package tk.dranenex.cust;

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

/**
 * All screen state lives in instance fields that both the UI thread and the worker threads read
 * and write.
 */
public class CustShippingShipSummary2 extends Activity {

	/**
	 * Dialog ids for showDialog and dismissDialog; onCreateDialog builds each dialog once, and
	 * onPrepareDialog refreshes the alert and progress messages on every later show.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	/**
	 * Pinch state for the result list: ZOOM is entered when a second pointer goes down and left on
	 * any pointer up.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;

	private Button buttonPreviousYear, buttonPrevious, buttonNext, buttonNextYear, buttonRetrieve, buttonSetting, buttonExit, buttonChnage1, buttonChnage2;
	private LinearLayout linearLayout1, linearLayout2, linearLayout3;
	private InputMethodManager imm;
	private MyToast myToast;
	private GestureDetector listviewGestureDetector, gridviewGestureDetector;
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	private GridView gridviewGrid;
	private TextView textviewDate;

	/**
	 * Drives the month grid and supplies the chosen date strings that seed the query range.
	 */
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	private RetrieveThread retrieveThread;

	/**
	 * Rows returned by the server, written by adapterThread and read by workThread; set to null on
	 * error or cancel.
	 */
	private String[][] array2Retrieve = null;
	/**
	 * The range starts as the calendar's chosen date at both ends and changes only through day
	 * taps on the grid, which keep start no later than end.
	 */
	private String retrieveStartDate = "", retrieveEndDate = "",
			retrieveSite = "";

	/**
	 * Column headers for the results; indices 7, 8 and 9 are the numeric columns listed in
	 * arraySumColumn for summing, and the settings list maps its rows onto this array.
	 */
	private String[] arrayColumnName = { "거래처", "작목반", "수요자", "품명", "상품코드",
			"계약단가", "정산단가", "수량", "중량", "금액" };
	/**
	 * Headers used by the detail view for rows whose view type is neither 0 nor 1, which carry
	 * only these three values.
	 */
	private String[] arrayDetailColumnName = { "수량", "중량", "금액" };
	/**
	 * Snapshots of the chosen column indices and sort orders taken by setRetrieveColumn;
	 * retrieveOrder[0] also keys the section index.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	/**
	 * The view methods set one of bRetrieve, bRetrieveSetting, bMain, bDetail, bStartDate or
	 * bEndDate and clear the others; bChange stays true alongside bRetrieveSetting when the
	 * settings list was opened from the results, so the back key returns to the results instead of
	 * the query form.
	 */
	private boolean bRetrieve = false, bStartDate = false, bEndDate = false,
			bRetrieveSetting = false, bMain = false, bDetail = false,
			bChange = false;

	/**
	 * Row titles and values for the query form, rebuilt by setArrayListRetrieve.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>(),
			arItem = new ArrayList<String>();

	/**
	 * Dialogs are cached after first creation, so these must be set before showDialog for
	 * onPrepareDialog to pick up the new text.
	 */
	private String dialogAlertMessage = "", dialogProgressMessage = "";

	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);

	/**
	 * Loaded from string resources in onCreate; pinch zoom stops changing text size once these
	 * limits are reached.
	 */
	private Float MIN_TEXTSIZE = 0.0f, MAX_TEXTSIZE = 0.0f;

	private int mode = NONE;
	/**
	 * Finger distance at the last text-size step; pointFE1 holds the grid scroll's start point and
	 * pointFE2 its end point.
	 */
	private float oldDist = 1f;
	private PointF pointFE1 = new PointF(), pointFE2 = new PointF();
	private boolean bIsScroll = false;
	/**
	 * Volatile because the progress dialog's cancel button sets it on the UI thread while
	 * RetrieveThread reads and resets it.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Flipped by the second change button and passed to the result adapter's setViewData on each
	 * rebuild.
	 */
	private boolean bViewSum = true;
	private int[] arraySumColumn = null;
	/**
	 * Row last tapped in the result list; restored when returning from the detail view and reset
	 * to 0 after each fresh fetch.
	 */
	private int listviewPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cust_shipping_ship_summary2);
		findViews();
		setListener();

		// Float.valueOf throws NumberFormatException if these resources are not numeric text.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());

		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);

		retrieveAdapter = new RetrieveAdapter(this);

		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		// Marks quantity, weight and amount as the columns the dynamic layout adapter sums.
		arraySumColumn = new int[] { 7, 8, 9 };
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);

		String detailView = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, detailView);

		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveSite = getResources().getString(R.string.cust_shipping_ship_summary2);

		viewRetrieve();
	}

	private void findViews() {
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.cust_shipping_ship_summary2_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.cust_shipping_ship_summary2_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.cust_shipping_ship_summary2_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.cust_shipping_ship_summary2_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.cust_shipping_ship_summary2_button_previous);
		textviewDate = (TextView) findViewById(R.id.cust_shipping_ship_summary2_textview_date);
		buttonNext = (Button) findViewById(R.id.cust_shipping_ship_summary2_button_next);
		buttonNextYear = (Button) findViewById(R.id.cust_shipping_ship_summary2_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.cust_shipping_ship_summary2_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.cust_shipping_ship_summary2_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.cust_shipping_ship_summary2_button_retrieve);
		buttonSetting = (Button) findViewById(R.id.cust_shipping_ship_summary2_button_setting);
		buttonExit = (Button) findViewById(R.id.cust_shipping_ship_summary2_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.cust_shipping_ship_summary2_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.cust_shipping_ship_summary2_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.cust_shipping_ship_summary2_button_change_2);
	}

	private void setListener() {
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
	 * Euclidean distance between the first two pointers, e.g. pointers at (0,0) and (30,40) give
	 * 50; it needs two pointers down, which holds because it is only called on a pointer-down
	 * event or in ZOOM mode.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Grows the text of whichever adapter the current mode shows by one adapter step, only while
	 * below MAX_TEXTSIZE and only when the list has rows; the query form and settings lists ignore
	 * the pinch.
	 */
	private void bigText() {
		int count = listviewList.getCount();
		if (count != 0) {
			if (bMain) {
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

	/**
	 * Mirror of bigText, shrinking one step while above MIN_TEXTSIZE.
	 */
	private void smallText() {
		int count = listviewList.getCount();
		if (count != 0) {
			if (bMain) {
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

	/**
	 * On finger up after a scroll, horizontal travel over 50 pixels flips the month: a start x of
	 * 300 and end x of 200 gives 100, and since start is greater the grid moves to the next month;
	 * left-to-right travel moves back. Without a scroll the up event goes straight to the gesture
	 * detector so a tap can select a day.
	 */
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (bIsScroll == false) {
					return gridviewGestureDetector.onTouchEvent(event);
				}

				pointFE2.x = event.getX();
				pointFE2.y = event.getY();
				float distanceX = Math.abs(pointFE1.x - pointFE2.x);
				float distanceY = Math.abs(pointFE1.y - pointFE2.y);
				if (distanceX > 50) {
					if (pointFE1.x > pointFE2.x) {
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					} else if (pointFE1.x < pointFE2.x) {
						mCalendarAdapter.setPreviousMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
				}
			}

			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * Each change of more than 10 pixels in finger distance steps text size once and re-bases
	 * oldDist, so a long pinch gives several steps: from 100 a distance of 115 enlarges and sets
	 * oldDist to 115, then 120 is ignored because it differs by only 5.
	 */
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					float newDist = spacing(event);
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
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				mode = NONE;
				break;
			}
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * The month and year buttons only move the calendar display and its label; the chosen range
	 * changes only when a day is tapped.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.cust_shipping_ship_summary2_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_shipping_ship_summary2_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_shipping_ship_summary2_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_shipping_ship_summary2_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_shipping_ship_summary2_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.cust_shipping_ship_summary2_button_setting) {
				retrieveSetting();
			} else if (v.getId() == R.id.cust_shipping_ship_summary2_button_exit) {
				finish();
			} else if (v.getId() == R.id.cust_shipping_ship_summary2_button_change_1) {
				// With bChange set, the back key from the settings list reapplies the new columns
				// to the current results via viewMainList instead of returning to the query form.
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.cust_shipping_ship_summary2_button_change_2) {
				// An empty adapter clears the list, then viewMainList shows the loading dialog and
				// posts message 3 so workThread rebuilds the same data with sum rows toggled.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						CustShippingShipSummary2.this,
						android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				bViewSum = bViewSum ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};

	/**
	 * Created on the UI thread, so workers post here to touch views: 0 shows an alert with obj's
	 * text, 1 a toast, 2 starts adapterThread under the transparent dialog, 3 starts workThread,
	 * and 4 shows the result layout and closes the transparent dialog.
	 */
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// Only when still in main mode are the result views shown; otherwise message 4
				// just closes the loading dialog.
				if (bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);

					// Fast-scroll overlay: a dark frame at alpha 200 of 255, 400 by 150, with
					// white 25-point text.
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25.0f);

					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}

				// Closed in either branch because message 2 or viewMainList showed it before the
				// chain started.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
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
		// Not cancelable, so only the OK button closes the alert.
		ad.setCancelable(false);
		return ad;
	}

	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// The cancel button does not stop the running request; it sets bThreadCancel,
		// RetrieveThread discards the result and clears the flag once sendRequest returns, and
		// until then retrieve() refuses a new query.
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

	/**
	 * Non-cancelable spinner with a red loading label, shown while adapterThread and workThread
	 * run.
	 */
	private Dialog createTransparent() {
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
		switch (id) {
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;
		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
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

	/**
	 * Callable from any thread; the text travels as a StringBuffer and handleMessage turns it back
	 * into a string with toString.
	 */
	private void sendErrorDialog(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Shows the two-row query form and makes bRetrieve the only flag set, so a row tap opens the
	 * calendar and the back key finishes the activity.
	 */
	private void viewRetrieve() {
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
		bStartDate = false;
		bEndDate = false;
	}

	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();

		// Row order matters: setRetrieve maps position 0 to the start date and 1 to the end date.
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");

		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}

	/**
	 * Positions other than 0 and 1 are ignored.
	 */
	private void setRetrieve(int position) {
		switch (position) {
		case 0:
			startDateClick();
			break;
		case 1:
			endDateClick();
			break;
		}
	}

	/**
	 * Opens the calendar on the current start date; bStartDate tells the grid's tap handler which
	 * end of the range to update.
	 */
	private void startDateClick() {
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
		bStartDate = true;
		bEndDate = false;
	}

	/**
	 * Same as startDateClick but for the end date, setting bEndDate.
	 */
	private void endDateClick() {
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
	 * Shows the column selection list; bChange is left as it was so the back key knows where to
	 * return.
	 */
	private void retrieveSetting() {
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

	/**
	 * Needs at least one selected column and refuses while a cancelled request is still running;
	 * bMain is set before the thread starts because adapterThread and workThread only do their
	 * work in main mode.
	 */
	private void retrieve() {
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
	 * Copies the chosen column indices and sort orders from the settings adapter; called before
	 * each query and when leaving the settings list with back.
	 */
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveColumn = retrieveSettingAdapter.getOrderArray();

		retrieveOrder = null;
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}

	/**
	 * True when the settings adapter reports one or more selected columns.
	 */
	private boolean isSelect() {
		boolean select = false;
		int selectItem = retrieveSettingAdapter.getSelectItem();
		if (selectItem >= 1) {
			select = true;
		}
		return select;
	}

	/**
	 * Posts the date range and the customer code from DbHelper to the site; the response is not
	 * read here, and unless cancelled message 2 makes adapterThread send the same parameters again
	 * through getDataAsArray.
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

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));

				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);

				// After a cancel the flag is cleared here, making new queries possible, and the
				// mode returns to the query form.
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

					sendErrorDialog("CustShippingShipSummary2 (Class) RetrieveThread (Inner Class) run (Method) Error : "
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

	/**
	 * In main mode fetches the rows as a 2D array using the two separator strings; outside main
	 * mode it skips the fetch and posts message 4, which only closes the loading dialog.
	 */
	private class adapterThread extends Thread {
		@Override
		public void run() {
			if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));

				array2Retrieve = retrieveClass.getDataAsArray(postParameters,
						retrieveSite, "POST", "@!", "#@!");

				// A first cell of "error" marks a server-side failure, with the message to show in
				// the second cell.
				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);

					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;

					bRetrieve = true;
					bMain = false;
				} else {
					// A fresh result starts scrolled to the top.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			} else {
				threadHandler.sendEmptyMessage(4);
			}
		}
	}

	/**
	 * Loads the data, visible columns, sort orders, sum setting and sections keyed by the first
	 * sort order into the result adapter, then always posts message 4 so the UI thread shows it.
	 */
	private class workThread extends Thread {
		@Override
		public void run() {
			if (bMain) {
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
	 * From the detail view the already-built adapter is reattached at the saved row without
	 * reloading; from anywhere else, such as a settings change or sum toggle, it shows the loading
	 * dialog and posts message 3 so workThread rebuilds the adapter with the current columns,
	 * orders and sum setting.
	 */
	private void viewMainList(int selectPosition) {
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
			bStartDate = false;
			bEndDate = false;
		} else {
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

	/**
	 * Shows one result row as a header-and-value list; view types 0 and 1 get all column headers,
	 * other rows only the three numeric headers, and the bottom button bar is hidden.
	 */
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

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
		bStartDate = false;
		bEndDate = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
			} else {
				if (bDetail) {
					viewMainList(listviewPosition);
				} else {
					viewRetrieve();
				}
			}
		}
		return false;
	}

	/**
	 * onDown clears bIsScroll so each touch starts as a tap, and onScroll records the start point
	 * the grid's touch listener uses to detect a month swipe.
	 */
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			final int position = gridviewGrid.pointToPosition((int) e.getX(),
					(int) e.getY());
			if (position != GridView.INVALID_POSITION) {
				String item = mCalendarAdapter.getItem(position);
				String type = item.substring(0, 1);
				String day = item.substring(1);
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					if (day.length() == 1) {
						date += "0" + day;
					} else {
						date += day;
					}

					// The dates are compared as whole integers, which orders them correctly since
					// all are year-month prefixes plus a two-digit day.
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);

					// Start may equal but not pass end, and end may equal but not precede start; a
					// violating tap shows a toast and leaves the calendar open.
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

					// An accepted day returns to the query form, whose rows are rebuilt from the
					// updated range.
					viewRetrieve();
				}
			}

			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			bIsScroll = true;
			// e1 is the gesture's down event, so this is the swipe's start point.
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();

			return false;
		}
	}

	/**
	 * Taps on the shared list are routed by the current mode.
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			final int position = listviewList.pointToPosition((int) e.getX(),
					(int) e.getY());
			if (position != ListView.INVALID_POSITION) {
				// Hides the soft keyboard before acting on the tapped row.
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);

				if (bRetrieve) {
					setRetrieve(position);
				} else if (bRetrieveSetting) {
					// Rows of view type 2 are not toggled; positions are offset by one from
					// arrayColumnName, so position 1 is the first column.
					if (retrieveSettingAdapter.getItemViewType(position) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(position);
					String columnName = arrayColumnName[position - 1];
					boolean isNumber = false;
					// A column counts as numeric when its name contains any of the five listed
					// words; a numeric column cannot be the first selection.
					if (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 || columnName.indexOf("금액") != -1 || columnName.indexOf("단량") != -1 || columnName.indexOf("단가") != -1) {
						isNumber = true;
					}
					if (selectItem == 0 && isNumber == true) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && check == false) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(position);
					}
					}
				} else if (bMain) {
					// Saved so that leaving the detail view restores the result list to this row.
					listviewPosition = position;
					viewDetailList(position);
				} else if (bDetail) {
					// In the detail view row 0 returns to the results; any other row calls
					// setViewText and reloads the same row's values into the detail adapter.
					if (position == 0) {
						viewMainList(listviewPosition);
					} else {
						adapterDetailView.setViewText();

						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);

						if (type == 0 || type == 1) {
							adapterDetailView.setItem(arrayColumnName, array);
						} else {
							adapterDetailView.setItem(arrayDetailColumnName, array);
						}
					}
				}
			}
			return false;
		}
	}
}
