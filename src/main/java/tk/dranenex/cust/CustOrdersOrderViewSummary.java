/*
 * Runs an order summary screen. The user picks two dates on a calendar and chooses which columns
 * to show, then fetches rows from a server and browses them as a main list and a per-row detail
 * list. The boolean mode flags record which screen is showing and decide how taps and the back key
 * are handled. Fetching runs as a chain: RetrieveThread sends the request, adapterThread downloads
 * the array, and workThread loads it into adapterDynamicLayout. Each step posts a numbered message
 * to threadHandler, which starts the next step or shows the list on the main thread.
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

public class CustOrdersOrderViewSummary extends Activity {
	private ListView listviewList;
	private CustomFastScrollView customFastScrollView;
	private LinearLayout linearLayout1, linearLayout2, linearLayout3;

	// Chart
	private Button buttonPreviousYear, buttonPrevious, buttonNext, buttonNextYear;
	private Button buttonRetrieve, buttonSetting, buttonExit;
	private Button buttonChnage1, buttonChnage2;
	private GridView gridviewGrid;
	private TextView textviewDate;
	private CalendarAdapter mCalendarAdapter;
	private GestureDetector gridviewGestureDetector;

	// ListView
	private GestureDetector listviewGestureDetector;

	// Adapter
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	/**
	 * Rows parsed from the server response, filled by adapterThread and handed to
	 * adapterDynamicLayout by workThread. The error and cancel paths reset it to null.
	 */
	private String[][] array2Retrieve = null;

	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	private String retrieveSite = "";
	/**
	 * Every column the list can show, in server column order. Index positions here are what
	 * arraySumColumn and the settings adapter refer to.
	 */
	private String[] arrayColumnName = {
			"거래처", "품목", "미수금액", "미출고중량", "미출고금액", "수주중량",
			"수주금액", "수수료%", "수수료금액", "이자%", "이자금액", "기금%", "기금금액",
			"특판%", "특판금액", "계통중량", "유통중량"
	};
	/**
	 * Shorter label set used for detail rows whose view type is not 0 or 1. Its eight names are
	 * the same columns that arraySumColumn selects by index, from index 5 through index 16.
	 */
	private String[] arrayDetailColumnName = {
			"수주중량", "수주금액", "수수료금액", "이자금액", "기금금액", "특판금액", "계통중량", "유통중량"
	};
	/**
	 * Column indices and their order, read from retrieveSettingAdapter by setRetrieveColumn just
	 * before a fetch and again when leaving the settings screen.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	// Boolean
	private boolean bRetrieve = false;
	/**
	 * Mode flags. Each view method sets exactly one of bRetrieve, bRetrieveSetting, bMain,
	 * bDetail, bStartDate and bEndDate to true. bChange is set only by the change_1 button, so
	 * that the back key returns from settings to the main list rather than to the date screen.
	 */
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;

	// ArrayList
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();

	// DialogMessage
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";

	// Thread Class
	private RetrieveThread retrieveThread;

	// RetrieveClass
	private RetrieveClass retrieveClass = new RetrieveClass();

	/**
	 * Supplies the custcd value sent with every request.
	 */
	private DbHelper mHelper = new DbHelper(this);

	// TextSize
	private Float MIN_TEXTSIZE = (float) 0;
	/**
	 * Pinch-zoom bounds, parsed from string resources in onCreate. Text is never grown past MAX or
	 * shrunk below MIN.
	 */
	private Float MAX_TEXTSIZE = (float) 0;
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	/**
	 * ZOOM while two fingers are down on the list, NONE otherwise; only ZOOM lets ACTION_MOVE
	 * resize text.
	 */
	private int mode = NONE;
	/**
	 * Finger distance at the last resize step, so each further change of more than 10 px triggers
	 * one more step.
	 */
	private float oldDist = 1f;
	/**
	 * Start point of a grid scroll, set in onScroll and compared with the end point on ACTION_UP
	 * to detect a month swipe.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	/**
	 * True once the current grid gesture has scrolled. onDown clears it, so a plain tap falls
	 * through to onSingleTapUp.
	 */
	private boolean bIsScroll = false;

	// Toast
	private MyToast myToast;

	/**
	 * Set from the progress dialog's cancel button on the main thread and read by RetrieveThread;
	 * volatile makes the write visible across threads. The thread clears it again once it has seen
	 * the cancel.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Passed to adapterDynamicLayout.setViewData on each rebuild; the change_2 button flips it.
	 */
	private boolean bViewSum = true;
	/**
	 * Column indices handed to AdapterDynamicLayout as its sum columns.
	 */
	private int[] arraySumColumn = null;

	/**
	 * Main-list row last opened, used to restore the scroll position when returning from the
	 * detail view.
	 */
	private int listviewPosition = 0;

	/**
	 * findViews must run before setListener and before the adapters are attached, because every
	 * later step uses the view fields. The screen starts in date-retrieve mode with both dates set
	 * to the calendar's chosen date.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cust_orders_order_summary);

		findViews();
		setListener();

		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));

		myToast = new MyToast(this);

		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);

		// With arrayColumnName, index 5 is the first detail column and index 16 the last, matching
		// arrayDetailColumnName entry for entry.
		arraySumColumn = new int[] {5, 6, 8, 10, 12, 14, 15, 16};
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text =  "단위 : KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);

		// Both ends of the range start on the same day, so the first fetch covers a single day
		// unless the user changes either date.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveSite = getResources().getString(R.string.cust_orders_order_summary);

		viewRetrieve();
	}

	private void findViews() {
		// Retrieve
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.cust_orders_order_summary_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.cust_orders_order_summary_listview_list);
		// Chart
		linearLayout1 = (LinearLayout) findViewById(R.id.cust_orders_order_summary_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.cust_orders_order_summary_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.cust_orders_order_summary_button_previous);
		textviewDate = (TextView) findViewById(R.id.cust_orders_order_summary_textview_date);
		buttonNext = (Button) findViewById(R.id.cust_orders_order_summary_button_next);
		buttonNextYear = (Button) findViewById(R.id.cust_orders_order_summary_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.cust_orders_order_summary_gridview_grid);
		// Button
		linearLayout2 = (LinearLayout) findViewById(R.id.cust_orders_order_summary_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.cust_orders_order_summary_button_retrieve);
		buttonSetting = (Button) findViewById(R.id.cust_orders_order_summary_button_setting);
		buttonExit = (Button) findViewById(R.id.cust_orders_order_summary_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.cust_orders_order_summary_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.cust_orders_order_summary_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.cust_orders_order_summary_button_change_2);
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
	 * Handles two-finger pinch on the list for text sizing, then passes every event to the gesture
	 * detector so single taps still reach ListViewGestureDetector.
	 */
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: 
					break; 
				case MotionEvent.ACTION_POINTER_DOWN: 
					// spacing reads pointer 1, which exists only once a second finger is down, so
					// the distance is first measured here and not on ACTION_DOWN.
					oldDist = spacing(event);
					mode = ZOOM;
					break; 
				case MotionEvent.ACTION_UP: 
				case MotionEvent.ACTION_POINTER_UP: 
					mode = NONE;
					break; 
				case MotionEvent.ACTION_MOVE: 
					// Pinch zoom changes the text size
					if (mode == ZOOM) { 
						float newDist = spacing(event); 
						// The 10 px dead zone keeps jitter from resizing. For example, a spread
						// from 100 to 115 px grows the text one step and moves the baseline to
						// 115.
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

			// Returning the detector's result, not true, leaves the ListView free to scroll
			// normally.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * Tells a horizontal swipe on the calendar grid apart from a tap. A swipe switches the month;
	 * anything else goes to GridViewGestureDetector.
	 */
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// bIsScroll is true only if onScroll fired during this gesture, which means
				// pointFE1 holds the gesture's start point.
				if (bIsScroll) {
					// Horizontal swipe switches the calendar month
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();

					float xDistance = Math.abs(pointFE1.x - pointFE2.x);
					float yDistance = Math.abs(pointFE1.y - pointFE2.y);

					// Needs more than 50 px of horizontal travel. Finger moving left (start x
					// greater than end x) shows the next month; moving right shows the previous
					// one. Vertical distance is measured but does not affect the choice.
					if (xDistance > 50) {
						if (pointFE1.x > pointFE2.x) {
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						} else if (pointFE1.x < pointFE2.x) {
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				} else {
					return gridviewGestureDetector.onTouchEvent(event);
				}
			}

			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * One listener for every button, dispatched by view id.
	 */
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.cust_orders_order_summary_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_orders_order_summary_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_orders_order_summary_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_orders_order_summary_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_orders_order_summary_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.cust_orders_order_summary_button_setting) {
				retrieveSetting();
			} else if (v.getId() == R.id.cust_orders_order_summary_button_exit) {
				finish();
			} else if (v.getId() == R.id.cust_orders_order_summary_button_change_1) {
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.cust_orders_order_summary_button_change_2) {
				// Clears the list with an empty adapter, flips between the two data views, and
				// rebuilds. viewMainList takes the rebuild path here because bDetail is false in
				// main mode.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(CustOrdersOrderViewSummary.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				bViewSum = (bViewSum) ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};

	/**
	 * Turns a list tap into an action chosen by the current mode flag. Taps outside any row give
	 * position -1 and are ignored.
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(final MotionEvent event) {
			int pos = listviewList.pointToPosition((int) event.getX(), (int) event.getY());
			if (pos != -1) {
				if (bRetrieve) {
					setRetrieve(pos);
				} else if(bRetrieveSetting) {
					// View type 2 rows are not selectable. For other rows, the list position is
					// one ahead of arrayColumnName, so position 1 reads column 0.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String columnName = arrayColumnName[pos - 1];
					// A column counts as numeric when its name contains any of the listed unit or
					// percent markers.
					boolean isNumber = (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1
							|| columnName.indexOf("금액") != -1 || columnName.indexOf("단량") != -1
							|| columnName.indexOf("단가") != -1 || columnName.indexOf("%") != -1) ? true : false;

					// selectItem is the number of columns already chosen. The first chosen column
					// may not be numeric, and no more than 10 may be chosen; an already-checked
					// row may still be toggled at 10, which lets the user deselect.
					if (selectItem == 0 && isNumber) {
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
					// Remembered so viewMainList can scroll back to this row.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) {
					// Row 0 of the detail list returns to the main list. Other rows reload the
					// detail items for the same main-list row.
					if (pos == 0) {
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

	/**
	 * Tracks scrolling for the swipe check in gridviewOnTouchListener and turns a day tap into a
	 * new start or end date.
	 */
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Reset on each new touch so a previous swipe cannot make a tap look like a scroll.
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// e1 is the gesture's down event, so this records where the swipe began.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Each calendar item is a one-character type code followed by the day number. Only
			// types 3, 4, 5 and 7 are selectable.
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != -1) {
				String item = mCalendarAdapter.getItem(pos);
				String type = item.substring(0, 1);
				String name = item.substring(1);
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					// Zero-pads single-digit days so the result is YYYYMM plus two day digits. Day
					// 5 appends 05, which keeps the integer comparison below in date order.
					if (name.length() == 1) {
						date += "0" + name;
					} else {
						date += name;
					}

					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);

					// Rejects a start date after the current end date, or an end date before the
					// current start date, and keeps the calendar open. An equal date is accepted.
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

					// Returns to the date-retrieve screen with the updated dates shown.
					viewRetrieve();
				}
			}

			return false;
		}
	}

	/**
	 * First stage of a fetch: sends the request while the cancellable progress dialog is shown.
	 * Unless the user cancelled, it posts message 2 to start the download stage.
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
				// Dismissed before the cancel check, so the progress dialog closes on both paths.
				dismissDialog(DIALOG_PROGRESS);

				// A cancel that arrives while sendRequest runs is honoured here. The thread drops
				// the result, returns the flags to retrieve mode, and clears bThreadCancel so
				// retrieve() accepts a new request.
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// After a cancel the cancel button has already closed the dialog and shown a
				// toast, so only the non-cancelled failure dismisses it and posts an error dialog.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("CustOrdersOrderViewSummary (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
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
	 * Second stage: downloads the data as a 2D array split by the two separator strings, behind
	 * the transparent loading dialog. It does nothing if main mode was left meanwhile.
	 */
	private class adapterThread extends Thread {
		@Override
		public void run() {
			if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");

				// An error is reported as a first row whose first cell is error and whose second
				// cell holds the message. That case returns the flags to retrieve mode.
				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// A fresh result always opens at the top of the list.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}

		}
	}

	/**
	 * Third stage, also reached directly from viewMainList: configures adapterDynamicLayout off
	 * the main thread. It always posts message 4 so the loading dialog is closed even if main mode
	 * was left.
	 */
	private class workThread extends Thread {
		@Override
		public void run() {
			if (bMain) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				// Section letters for the fast-scroll overlay come from the first ordered column.
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}

			threadHandler.sendEmptyMessage(4);
		}
	}

	// what: 0 error dialog, 1 error toast, 2 start loading, 3 start building list, 4 list ready
	private Handler threadHandler = new Handler() {

		// Created on the main thread, so each branch runs there and may touch views and dialogs
		// posted from the worker threads.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				// Shows the loading dialog before the next stage starts; message 4 or the error
				// path in adapterThread dismisses it.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// The list is attached only if the user is still in main mode.
				if (bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);

					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);

					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					// Alpha 200 out of 255 leaves the fast-scroll overlay partly see-through.
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);

					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}

				// Runs even when bMain is false, so the dialog shown for this build never stays
				// open.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	/**
	 * Lets worker threads raise an alert dialog through threadHandler, which copies msg.obj into
	 * dialogAlertMessage before showing it.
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
	 * Euclidean distance between the first two pointers. For example, fingers 30 px apart in x and
	 * 40 px in y give 50.
	 */
	private float spacing(MotionEvent event) { 
		float x = event.getX(0) - event.getX(1); 
		float y = event.getY(0) - event.getY(1); 
		return FloatMath.sqrt(x * x + y * y); 
	}

	/**
	 * Grows the text of whichever list is showing by one adapter step. Nothing happens on an empty
	 * list, or in modes other than main and detail.
	 */
	private void bigText() {
		int count = listviewList.getCount();
		float textSize;
		if (count == 0) {
			return;
		} else {
			if (bMain) {
				textSize = adapterDynamicLayout.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					adapterDynamicLayout.increaseTextSize();
				}
			} else if (bDetail) {
				textSize = adapterDetailView.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}

	/**
	 * Mirror of bigText, stopping at MIN_TEXTSIZE.
	 */
	private void smallText() {
		int count = listviewList.getCount();
		float textSize;
		if (count == 0) {
			return;
		} else {
			if (bMain) {
				textSize = adapterDynamicLayout.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					adapterDynamicLayout.decreasTextSize();
				}
			} else if (bDetail) {
				textSize = adapterDetailView.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}

	// Dialog Start
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	/**
	 * Managed dialogs: this runs once per id, and onPrepareDialog refreshes the cached dialog
	 * before each later show.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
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

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});

		MyAlertDialog ad = builder.create();
		// Not cancellable, so only the confirm button closes it.
		ad.setCancelable(false);
		return ad;
	}

	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				// Only flags the cancel; the running RetrieveThread checks the flag once its
				// request returns.
				bThreadCancel = true;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});

		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	/**
	 * Indeterminate spinner with a loading label, shown during the download and list-building
	 * stages. Its text never changes, so onPrepareDialog has no case for it.
	 */
	private Dialog createTransparent() {
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);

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
	 * Copies the current message fields into the reused dialogs, since onCreateDialog ran only for
	 * the first show.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
			case DIALOG_ALERT:
				prepareAlertDialog(dialog);
				break;
			case DIALOG_PROGRESS:
				prepareProgressDialog(dialog);
				break;
		}
	}

	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}

	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog)d;
		ad.setMessage(dialogProgressMessage);
	}
	// Dialog End

	// Retrieve Start
	// ListView Start
	private void viewRetrieve() {
		// Date-retrieve screen: a two-row list showing the start and end dates, with the retrieve,
		// setting and exit buttons.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);

		// Clearing bChange here means a later back from settings returns to this screen.
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * Rebuilds both lists so row 0 holds the start date and row 1 the end date, matching the
	 * positions setRetrieve switches on.
	 */
	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();
		arTitle.add("미출고\n기준일");
		arTitle.add("기준일");
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}

	/**
	 * Row 0 edits the start date and row 1 the end date; other positions do nothing.
	 */
	private void setRetrieve(int position) {
		switch (position) {
			case 0: startDateClick(); break;
			case 1: endDateClick(); break;
		}
	}

	// Calendar Start
	private void startDateClick() {
		// Replaces the list with the calendar, opened at the current start date; bStartDate makes
		// a day tap set the start date.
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
	 * Same as startDateClick but for the end date; bEndDate routes the day tap to the end-date
	 * check.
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
	// Calendar End

	private void retrieveSetting() {
		// Shows the column picker. bChange is not touched, so it stays true when the change_1
		// button opened this screen.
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
	 * Reads the chosen columns and starts the three-stage fetch, provided at least one column is
	 * chosen.
	 */
	private void retrieve() {
		setRetrieveColumn();
		boolean select = isSelect();

		if (!select) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else {
			// Refuses a new fetch until RetrieveThread has seen and cleared an earlier cancel.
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
	 * Snapshots the settings adapter's chosen columns and their order for workThread to use.
	 */
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveColumn = retrieveSettingAdapter.getOrderArray();

		retrieveOrder = null;
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}

	/**
	 * True when at least one column is chosen.
	 */
	private boolean isSelect() {
		int count = retrieveSettingAdapter.getSelectItem();
		if (count < 1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Coming back from detail just reattaches the already built adapter. From any other mode the
	 * list is rebuilt through message 3 (workThread, then message 4), behind the loading dialog
	 * that message 4 dismisses.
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
			// The flags must be set before message 3 is handled, because workThread and message 4
			// act only when bMain is true.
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
	 * Shows the fields of one main-list row. Rows of view type 0 or 1 use the full column labels;
	 * other types use the eight detail labels.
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
	// ListView End

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps out one level by mode. On the date screen it closes the activity. In settings
		// it requires at least one column, then goes to the main list if bChange is set or to the
		// date screen if not. From detail it goes to the main list, and from any other mode to the
		// date screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				finish();
			} else if (bRetrieveSetting || bChange) {
				// Reads the settings again so a later rebuild uses the columns just chosen.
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

}
