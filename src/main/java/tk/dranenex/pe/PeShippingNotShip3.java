/*
 * Shows an Android screen that queries unshipped order lines for one customer and a date range,
 * then lists them. A calendar, a customer picker, a column setup list, a summary list and a
 * per-row detail view all take turns inside one layout. Boolean mode fields record which view is
 * active, and the touch handlers, the back key and the message handler all branch on them. A query
 * runs as a chain: a first thread sends the request and posts message 2, the handler starts
 * adapterThread to fetch and split the rows, that thread posts 3 to start workThread to fill the
 * adapters, and workThread posts 4 so the handler swaps the list on the UI thread. A progress
 * dialog's cancel button sets a volatile flag that the worker threads check and clear.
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

public class PeShippingNotShip3 extends Activity {
	
	/**
	 * Ids for the managed dialogs; showDialog builds each dialog once through onCreateDialog, and
	 * onPrepareDialog refreshes the alert and progress text before every later showing.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private Button buttonNext;
	private Button buttonNextYear;
	
	private TextView textviewDate;

	private Button buttonRetrieve;
	private Button buttonSetting;
	private Button buttonExit;
	
	private Button buttonChnage1;
	private Button buttonChnage2;
	
	private GridView gridviewGrid;
	private ListView listviewList;
	
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	
	private CustomFastScrollView customFastScrollView;

	private GestureDetector gridviewGestureDetector;
	private GestureDetector listviewGestureDetector;
	
	/**
	 * Server rows split into fields. While the customer array is null, searchCust fetches it
	 * again; in each customer row field 0 is the code and field 1 the display name.
	 */
	private String[][] array2Cust = null;
	private String[][] array2Retrieve = null;
	
	private CalendarAdapter mCalendarAdapter;
	
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	
	private SearchAdapter searchAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;	
	
	private InputMethodManager imm;
	
	/**
	 * Current customer filter sent with the query; tapping the all entry in the picker restores
	 * this empty code and this label.
	 */
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";

	/**
	 * Dates kept as digit strings so the calendar tap can compare them with Integer.valueOf;
	 * onCreate sets both from the calendar's chosen date.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	
	private String retrieveCustSite = "";
	private String retrieveSite = "";
	
	/**
	 * Headers of a query row in field order. The trailing numbers are the field indexes used by
	 * arraySumColumn, and setting-list row n stands for entry n-1.
	 */
	private String[] arrayColumnName = { 
			"수주번호", 			//0
			"순번", 			//1
			"사원", 				//2
			"거래처", 			//3
			"작목반",				//4
			"수요자",				//5
			"품목",				//6
			"겹",					//7
			"규격",				//8
			"단위",				//9
			"미출고수량",	 	//10
			"미출고중량", 		//11
			"미출고금액"			//12			
	};
	
	/**
	 * Field indexes 10, 11 and 12 (unshipped quantity, weight and amount), passed to the summary
	 * adapter as its sum columns.
	 */
	private int[] arraySumColumn = null;
	
	/**
	 * Headers for the detail view when the chosen summary row's view type is neither 0 nor 1, so
	 * only the three numeric values are listed.
	 */
	private String[] arrayDetailColumnName = { 
			"미출고수량", 	//0
			"미출고중량",	//1
			"미출고금액"		//2			
	};
	
	/**
	 * Chosen column indexes and their sort order, copied from the setting adapter by
	 * setRetrieveColumn before a query or when leaving column setup.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	/**
	 * Mode flags: each view-switch method sets one of these true and clears the others; the tap,
	 * pinch and back-key code test them in a fixed order.
	 */
	private boolean bCust = false;
	private boolean bRetrieve = false;

	private boolean bStartDate = false;
	private boolean bEndDate = false;
	
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	/**
	 * Set when column setup is opened from the summary bar, so the back key returns to the summary
	 * and not to the query form. retrieveSetting leaves it as it is, which is why the button sets
	 * it before calling.
	 */
	private boolean bChange = false;
	
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";	
	
	private CustThread custThread;
	private RetrieveThread retrieveThread;
	
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	private MyToast myToast;
	
	/**
	 * Text size bounds read from string resources in onCreate; pinch resizing of the active
	 * adapter stops at these limits.
	 */
	private Float MIN_TEXTSIZE = 0f;
	private Float MAX_TEXTSIZE = 0f;
	
	/**
	 * Pinch state: ZOOM lasts from a second finger going down until any pointer lifts, and oldDist
	 * is the finger spacing at the last size step.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private int mode = NONE;
	private float oldDist = 1f;
	/**
	 * Start of a calendar drag, stored by onScroll, and its end, read on ACTION_UP to decide
	 * whether the drag was a month swipe.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	
	private boolean bIsScroll = false;

	/**
	 * Written by the progress dialog's cancel button on the UI thread and read and cleared by
	 * worker threads, hence volatile. While it is true, new customer or data requests are refused.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Passed to the summary adapter's setViewData; the second change button flips it and rebuilds
	 * the list.
	 */
	private boolean bViewSum = true;
	
	/**
	 * Summary row last opened for detail; it restores the list position and is reset to 0 after
	 * each new fetch.
	 */
	private int listviewPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_shipping_not_ship3);
		findViews();
		setListener();

		// Parsed with Float.valueOf, so these resources must hold plain numbers or onCreate
		// throws.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		myToast = new MyToast(PeShippingNotShip3.this);

		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		
		searchAdapter = new SearchAdapter(PeShippingNotShip3.this, listviewList);
		
		mCalendarAdapter = new CalendarAdapter(PeShippingNotShip3.this);
		gridviewGrid.setAdapter(mCalendarAdapter);

		retrieveAdapter = new RetrieveAdapter(PeShippingNotShip3.this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(PeShippingNotShip3.this, arrayColumnName);

		arraySumColumn = new int[] { 10, 11, 12 };
		
		adapterDynamicLayout = new AdapterDynamicLayout(PeShippingNotShip3.this, arrayColumnName, arraySumColumn);
		
		String text = "단위 : " + "개, KG, 원";		
		adapterDetailView = new AdapterDetailView(PeShippingNotShip3.this, text);
		
		// Start and end begin equal, both the calendar's chosen date, until the user picks days in
		// the calendar.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveSite = getResources().getString(R.string.pe_shipping_not_ship3);

		// The query form is the first view and sets the initial mode flags.
		viewRetrieve();
	}

	private void findViews() {
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_shipping_not_ship3_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_shipping_not_ship3_listview_list);

		linearLayout1 = (LinearLayout) findViewById(R.id.pe_shipping_not_ship3_linearlayout_1);

		buttonPreviousYear = (Button) findViewById(R.id.pe_shipping_not_ship3_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_shipping_not_ship3_button_previous);
		
		textviewDate = (TextView) findViewById(R.id.pe_shipping_not_ship3_textview_date);
		
		buttonNext = (Button) findViewById(R.id.pe_shipping_not_ship3_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_shipping_not_ship3_button_next_year);

		gridviewGrid = (GridView) findViewById(R.id.pe_shipping_not_ship3_gridview_grid);

		linearLayout2 = (LinearLayout) findViewById(R.id.pe_shipping_not_ship3_linearlayout_2);

		buttonRetrieve = (Button) findViewById(R.id.pe_shipping_not_ship3_button_retrieve);
		buttonSetting = (Button) findViewById(R.id.pe_shipping_not_ship3_button_setting);
		buttonExit = (Button) findViewById(R.id.pe_shipping_not_ship3_button_exit);

		linearLayout3 = (LinearLayout) findViewById(R.id.pe_shipping_not_ship3_linearlayout_3);

		buttonChnage1 = (Button) findViewById(R.id.pe_shipping_not_ship3_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_shipping_not_ship3_button_change_2);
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
	 * Turns a horizontal drag on the calendar into a month change. Example: a drag from x=300 to
	 * x=200 gives xDistance 100, which is above 50; because the start is right of the end, the
	 * next month is shown. Every event still reaches the gesture detector, so onDown can clear
	 * bIsScroll and taps are still seen.
	 */
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:

				if (!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				}
				else {	
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					float xDistance = Math.abs(pointFE1.x - pointFE2.x);
					float yDistance = Math.abs(pointFE1.y - pointFE2.y);
					// 가로로 50 이상 밀면 월 이동
					if (xDistance > 50) {
						if (pointFE1.x > pointFE2.x) {
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
						else if (pointFE1.x < pointFE2.x) {
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
					return gridviewGestureDetector.onTouchEvent(event);
				}
			}

			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
		
	/**
	 * Handles a two-finger pinch to resize list text and then passes every event on to the list's
	 * gesture detector for taps and flings.
	 */
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:	
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				mode = ZOOM;
				break;

			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					float newDist = spacing(event);
					// The 10 pixel dead zone ignores finger jitter, and oldDist moves to the new
					// spacing after each step. Example: fingers 100 apart, with moves reported at
					// 111, 122 and 125, give two growth steps and no third.
					if (Math.abs(newDist - oldDist) > 10f) {
						float scale = newDist / oldDist;						
						if (scale > 1) {
							bigText();
							oldDist = newDist;
						}
						else if (scale < 1) {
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
	
	/**
	 * Distance between the first two pointers; it is only called after ACTION_POINTER_DOWN or in
	 * ZOOM mode, when a second pointer is down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Grows the text of the adapter that matches the current mode by one step while it is below
	 * MAX_TEXTSIZE. It does nothing on an empty list or in modes other than customer, summary and
	 * detail.
	 */
	private void bigText() {
		
		int count = listviewList.getCount();
		if (count == 0) {
			return;
		}
		
		if (bCust) {
			float textSize = searchAdapter.getTextSize();			
			if (textSize < MAX_TEXTSIZE) {
				searchAdapter.increaseTextSize();
			}		
		}
		else if (bMain) {
			float textSize = adapterDynamicLayout.getTextSize();			
			if (textSize < MAX_TEXTSIZE) {
				adapterDynamicLayout.increaseTextSize();
			}		
		}
		else if (bDetail) {
			float textSize = adapterDetailView.getTextSize();			
			if (textSize < MAX_TEXTSIZE) {
				adapterDetailView.increaseTextSize();
			}		
		}
	}
	
	/**
	 * Mirror of bigText: shrinks one step while the size is above MIN_TEXTSIZE.
	 */
	private void smallText() {
		
		int count = listviewList.getCount();
		if (count == 0) {
			return;
		}
		
		if (bCust) {
			float textSize = searchAdapter.getTextSize();			
			if (textSize > MIN_TEXTSIZE) {
				searchAdapter.decreasTextSize();
			}			
		}
		else if (bMain) {
			float textSize = adapterDynamicLayout.getTextSize();			
			if (textSize > MIN_TEXTSIZE) {
				adapterDynamicLayout.decreasTextSize();
			}			
		}
		else if (bDetail) {
			float textSize = adapterDetailView.getTextSize();			
			if (textSize > MIN_TEXTSIZE) {
				adapterDetailView.decreasTextSize();
			}			
		}
	}

	/**
	 * Dispatches every button by view id. The calendar buttons only move the shown month and its
	 * header; the stored dates change only on a day tap in the grid.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.pe_shipping_not_ship3_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_shipping_not_ship3_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_shipping_not_ship3_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_shipping_not_ship3_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if (v.getId() == R.id.pe_shipping_not_ship3_button_retrieve) {
				retrieve();
			}
			else if (v.getId() == R.id.pe_shipping_not_ship3_button_setting) {
				retrieveSetting();
			}
			else if (v.getId() == R.id.pe_shipping_not_ship3_button_exit) {
				finish();
			}
			else if (v.getId() == R.id.pe_shipping_not_ship3_button_change_1) {
				// Column setup opened from the summary; bChange makes the back key return to the
				// summary.
				bChange = true;
				retrieveSetting();
			}
			else if (v.getId() == R.id.pe_shipping_not_ship3_button_change_2) {
				
				// Swaps in an empty adapter before workThread reloads the summary adapter off the
				// UI thread; message 4 attaches the summary adapter again.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeShippingNotShip3.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				
				bViewSum = bViewSum ? false: true;
				viewMainList(listviewPosition);
			}
		}
	};

	/**
	 * Runs on the UI thread and does the steps the worker threads pass to it: 0 shows the alert, 1
	 * a toast, 2 opens the transparent dialog and starts adapterThread, 3 starts workThread, and 4
	 * attaches the loaded list and closes the transparent dialog.
	 */
	private Handler threadHandler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 0) {

				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);

			} else if (msg.what == 1) {

				// msg.obj 가 StringBuffer 클래스임으로 String 으로 변경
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
				
				// Customer list: hides the form, the calendar and both bottom bars and shows the
				// search adapter with a large index overlay.
				if (bCust) {
					
					customFastScrollView.setVisibility(View.VISIBLE);
					
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);

					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable itemDrawable = getResources().getDrawable(android.R.drawable.alert_dark_frame); // 매우중요
					itemDrawable.setAlpha(200); // 매우중요
					customFastScrollView.setOverlayDrawable(itemDrawable, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60); // 텍스트 색과 크기 설정

					listviewList.setAdapter(searchAdapter);
					
				}
				else if (bMain) {
					
					customFastScrollView.setVisibility(View.VISIBLE);

					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);

					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);

					Drawable itemDrawable = getResources().getDrawable(android.R.drawable.alert_dark_frame); // 매우중요
					itemDrawable.setAlpha(200); // 매우중요
					customFastScrollView.setOverlayDrawable(itemDrawable, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25); // 텍스트 색과 크기 설정

					listviewList.setAdapter(adapterDynamicLayout);				
					listviewList.setSelection(listviewPosition);
				}
				
				// Closes the transparent dialog that message 2, searchCust or viewMainList opened;
				// every path into message 4 starts from one of those.
				dismissDialog(DIALOG_TRANSPARENT);
				
			}
		}
	};

	/**
	 * Called once per id by showDialog; later showings reuse the same Dialog, so the text is set
	 * again in onPrepareDialog.
	 */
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
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(PeShippingNotShip3.this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});
		MyAlertDialog ad = builder.create();
		
		// Back 키와 Touch 로 다이얼로그 닫기 설정
		ad.setCancelable(false);
				
		return ad;
	}

	/**
	 * Cancel only raises bThreadCancel. The running request continues, and its thread discards the
	 * result when the request returns.
	 */
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(PeShippingNotShip3.this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				dismissDialog(DIALOG_PROGRESS);
				bThreadCancel = true;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});		
		MyProgressDialog ad = builder.create();
		
		// Back 키와 Touch 로 다이얼로그 닫기 설정
		ad.setCancelable(false);
				
		return ad;
	}
	
	/**
	 * Spinner with fixed loading text, shown while adapters are filled. It cannot be cancelled and
	 * needs no prepare step because its content never changes.
	 */
	private Dialog createTransparent() {
		Dialog dialog = new Dialog(PeShippingNotShip3.this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);

		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);
		
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		return dialog;
	}
	
	/**
	 * Copies the current message fields into the cached alert and progress dialogs just before
	 * they show.
	 */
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
	 * Posts an alert request from any thread; the handler turns the StringBuffer back into a
	 * String.
	 */
	private void sendErrorDialog(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Same as sendErrorDialog but as message 1, which the handler shows as a toast.
	 */
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Shows the query form built from the current filter values, with the retrieve bar, and sets
	 * bRetrieve, the mode in which the back key closes the screen.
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

		bCust = false;
		
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * Row order here fixes the positions setRetrieve switches on: 0 customer, 1 start date, 2 end
	 * date.
	 */
	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();

		arTitle.add("거래처");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");

		arItem.add(retrieveCustName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}
	
	private void setRetrieve(int position) {
		switch (position) {
		case 0:
			searchCust();
			break;
 
		case 1:
			startDateClick();
			break;

		case 2:
			endDateClick();
		}
	}

	/**
	 * Opens the customer picker. With no cached customers it shows the cancellable progress dialog
	 * and starts CustThread. Otherwise it skips the network and uses message 3 to refill the
	 * search adapter from the cached array.
	 */
	private void searchCust() {
        
		// A cancelled request that has not yet returned blocks new ones until its thread clears
		// the flag.
		if (bThreadCancel) {
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
			return;
		}

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;

		bCust = true;
		
		bStartDate = false;
		bEndDate = false;

		// 거래처 리스트가 없을 경우
		if (array2Cust == null) {
			dialogProgressMessage = "잠시만기다리세요.";
			showDialog(DIALOG_PROGRESS);
			
			custThread = new CustThread(threadHandler);
			custThread.start();

			// 거래처 리스트가 있을 경우
		} else {
			showDialog(DIALOG_TRANSPARENT);
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * First network step of the customer fetch: it sends the request, closes the progress dialog
	 * and, unless cancelled, posts 2 so adapterThread fetches and parses the rows. On a cancel or
	 * an error it clears the cache and falls back to the form's mode flags; only an error without
	 * a cancel shows an alert.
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
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				nameValuePairs.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));

				retrieveClass.sendRequest(nameValuePairs, retrieveCustSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				// Cancelled while waiting: the flag is cleared so later requests are allowed
				// again, and the result is dropped.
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

					sendErrorDialog("PeShippingNotShip3 (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Cust = null;
					bThreadCancel = false;
					
					bRetrieve = true;
					bCust = false;
				}
			}
		}
	}
	
	/**
	 * Shows the calendar on the stored start date and sets bStartDate, so the next valid day tap
	 * replaces the start date.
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

		bCust = false;
		
		bStartDate = true;
		bEndDate = false;
	}
	
	/**
	 * Same as startDateClick for the end date, setting bEndDate.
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

		bCust = false;
		
		bStartDate = false;
		bEndDate = true;
	}

	/**
	 * Shows the column setup list; bChange is left as it is so the caller decides where the back
	 * key returns.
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

		bCust = false;
		
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * Starts a data query. The column choice is copied first so workThread later uses the settings
	 * as they are at this moment. Nothing is sent when no column is selected or while a cancelled
	 * request is still pending.
	 */
	private void retrieve() {
		
		setRetrieveColumn();
		boolean select = isSelect();
		
		if (!select) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
			return;
		}

		if (bThreadCancel) {
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			return;
		}
		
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
	
	/**
	 * First network step of a data query, with the same cancel and error handling as CustThread.
	 * On success, message 2 makes adapterThread fetch and split the rows with the same four
	 * parameters.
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

				List<NameValuePair> nameValuePairs = new ArrayList<>();
				nameValuePairs.add(new BasicNameValuePair("cust", retrieveCustCode));
				nameValuePairs.add(new BasicNameValuePair("term1", retrieveStartDate));
				nameValuePairs.add(new BasicNameValuePair("term2", retrieveEndDate));
				nameValuePairs.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));

				retrieveClass.sendRequest(nameValuePairs, retrieveSite, "POST");

				// The progress dialog is closed before the cancel check, so neither branch leaves
				// it open.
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

					sendErrorDialog("PeShippingNotShip3 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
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
	 * Takes the setting adapter's current column indexes and sort order.
	 */
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveOrder = null;
		retrieveColumn = retrieveSettingAdapter.getOrderArray();
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}
	
	/**
	 * True when at least one column is selected; zero selected gives false.
	 */
	private boolean isSelect() {
		int selectItem = retrieveSettingAdapter.getSelectItem();
		return selectItem >= 1 ? true : false;
	}
	
	/**
	 * Returns to the summary list. From the detail view the adapter still holds its data and is
	 * reattached at once. Otherwise workThread rebuilds it, which applies changed columns or a
	 * flipped bViewSum.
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

			bCust = false;
			
			bStartDate = false;
			bEndDate = false;
		}
		else {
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
	 * Shows one summary row as a name-value list: view types 0 and 1 get all thirteen column
	 * names, and other types only the three numeric ones.
	 */
	private void viewDetailList(int position) {
        
		customFastScrollView.setVisibility(View.VISIBLE);
		
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);

		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		final String[] array = adapterDynamicLayout.getDetailArray(position);
		final int type = adapterDynamicLayout.getItemViewType(position);
		
		if (type == 0 || type == 1) {
			adapterDetailView.setItem(arrayColumnName, array);	
		}
		else {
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
	
	/**
	 * Fills the adapter for the current mode off the UI thread, then posts 4 so the handler
	 * attaches it. For the summary it applies the data, shown columns, sort order, sum mode and
	 * section key in that order.
	 */
	private class workThread extends Thread {

		@Override
		public void run() {

			if (bCust) {
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			}
			else if (bMain) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				// SECTION 설정시 조회조건의 순서에 따른다. (보기항목의 순서가 아님에 유의할 것)
				// 조회조건의 인덱스가 0이기 때몬에 0으로 설정한다.
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}

			threadHandler.sendEmptyMessage(4);
		}
	}
	
	// listviewList 의 OnTouchListener()
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Handles a tap on the list according to the mode; the row comes from pointToPosition, and
		 * a tap outside any row is ignored.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());

			if (pos != ListView.INVALID_POSITION) {				
				
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0); // 키패드 숨기기
				
				if (bCust) {
					int viewType = searchAdapter.getItemViewType(pos);
					// Only rows of view type 2 are customer entries; taps on other rows do
					// nothing.
					if (viewType == 2) {
						
						String str = searchAdapter.getItem(pos);

						// 리스트항목 첫 번째 문자를 제외하고 실제 거래처명만 가져옴.
						str = str.substring(1, str.length());
						// The all entry clears the customer code. Any other name is matched
						// against field 1 of each cached row and takes its code from field 0; if
						// no row matches, the previous customer stays selected and the form still
						// returns.
						if (!str.equals("전체")) {
							for (int i = 0; i < array2Cust.length; i++) {
								if (str.equals(array2Cust[i][1])) {
									retrieveCustCode = array2Cust[i][0];									
									retrieveCustName = array2Cust[i][1];									
									break;
								}
							}
						}
						else {
							retrieveCustCode = "";									
							retrieveCustName = "전체거래처";	
						}

						viewRetrieve();
					}
				}
				else if (bRetrieve) {	
					setRetrieve(pos);
				}
				else if (bRetrieveSetting) {
					// Rows of view type 2 are not columns and cannot be toggled. Other rows sit
					// one below their column name, hence pos - 1.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {

					final int selectItem = retrieveSettingAdapter.getSelectItem();
					final boolean check = retrieveSettingAdapter.getItemState(pos);
					final String columnName = arrayColumnName[pos -1];
					boolean isNumber = false;
					// Columns whose names contain the quantity, weight, amount, unit-weight or
					// unit-price terms count as numeric.
					if (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1
							|| columnName.indexOf("금액") != -1 || columnName.indexOf("단량") != -1
							|| columnName.indexOf("단가") != -1) {
						isNumber = true;
					}
					
					// 첫 번째 선택항목이 숫자 항목이면 선택하지 않음
					if (selectItem == 0 && isNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();			
					}
					// 선택항목 10개 초과시 선택하지 않음
					else if (selectItem >= 10 && !check) {						
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();			
					} 
					// 그 외 선택고정
					else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				}
				else if (bMain) {
					// Remembers the row so that coming back from the detail view restores the list
					// there.
					listviewPosition = pos;
					viewDetailList(listviewPosition);					
				}
				else if (bDetail) {
					// Row 0 of the detail list returns to the summary. Any other row calls
					// setViewText and reloads the same summary row into the detail adapter.
					if (pos == 0) {
						viewMainList(listviewPosition);
					}
					else {
						adapterDetailView.setViewText();
						final String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						final int type = adapterDynamicLayout.getItemViewType(listviewPosition);						
						if (type == 0 || type == 1) {
							adapterDetailView.setItem(arrayColumnName, array);	
						}
						else {
							adapterDetailView.setItem(arrayDetailColumnName, array);	
						}						
					}
				}
			}
			return false;
		}

		/**
		 * A fling over the customer list hides the keyboard, provided the search adapter has rows.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (searchAdapter.getCount() > 0) {
				if (bCust) {
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0); // 키패드 숨기기
				}
			}

			return false;
		}
	}
	
	// gridviewGrid 의 OnTouchListener()
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		
		/**
		 * Clears bIsScroll at the start of each touch, so a plain tap is not taken for a swipe on
		 * ACTION_UP.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;
			return false;
		}

		/**
		 * Sets the start or end date from a tapped day. Each item is a type character followed by
		 * the day, and only types 3, 4, 5 and 7 can be chosen. The day is padded to two digits and
		 * appended to getYearMonth, so day 7 ends in 07. The start may not pass the stored end and
		 * the end may not precede the start; a rejected tap keeps the calendar open.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != GridView.INVALID_POSITION) {
				String str = mCalendarAdapter.getItem(pos);
				String type = str.substring(0, 1);
				String date = str.substring(1);

				// 첫 글자는 일자 종류, 나머지는 일
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					date = mCalendarAdapter.getYearMonth() + (date.length() == 1 ? "0" + date : date);	
					int date2 = Integer.valueOf(date);					
					final int startDate = Integer.valueOf(retrieveStartDate);		
					final int endDate = Integer.valueOf(retrieveEndDate);	
					
					if (bStartDate) {						
						if (date2 > endDate) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();			
							return false;
						}
						else {
							retrieveStartDate = date;
						}
					}
					else if (bEndDate) {						
						if (date2 < startDate) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();			
							return false;
						}
						else {
							retrieveEndDate = date;
						}						
					}
					viewRetrieve();
				}
			}

			return false;
		}
		
		/**
		 * Marks the touch as a drag and stores where it began, for the swipe test in
		 * gridviewOnTouchListener.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			bIsScroll = true;
			pointFE1.x = e1.getX();
            pointFE1.y = e1.getY();
			return false;
		}
	}
	
	/**
	 * The back key steps up one level by mode. The form closes the screen. Column setup needs at
	 * least one selected column, then goes to the summary if it was opened from there or to the
	 * form otherwise. The detail view returns to the summary, and the calendar and customer views
	 * return to the form.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (bRetrieve) {
				finish();				
			} 
			else if (bRetrieveSetting || bChange) {				
				setRetrieveColumn();
				boolean select = isSelect();				
				if (!select) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();		
				}
				else {
					
					if (bChange) {	
						viewMainList(listviewPosition);
					}
					else {
						viewRetrieve();
					}
				}				
			} 
			else {	
				
				if (bDetail) {
					viewMainList(listviewPosition);
				}
				else {	
					viewRetrieve();
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Second network step, run behind the transparent dialog, that fetches the rows with
	 * getDataAsArray. A first row whose field 0 is the marker "error" carries a message in field
	 * 1: that shows an alert and resets the mode flags to the form. Otherwise message 3 continues
	 * to workThread.
	 */
	private class adapterThread extends Thread {

		@Override
		public void run() {

			if (bCust) {
				// 거래처
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				nameValuePairs.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));

				retrieveClass.sendRequest(nameValuePairs, retrieveCustSite, "POST");

				array2Cust = retrieveClass.getDataAsArray(nameValuePairs, retrieveCustSite, "POST", "@!", "#@!");
				
				// arrayError[0][0] : 오류확신문자열("error"), arrayError[0][1] : 오류메시지
				String[][] arrayError = null;
				
				if (array2Cust[0][0].equals("error")) {
					arrayError = array2Cust;
					
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(arrayError[0][1]);					
					array2Cust = null;
					
					bRetrieve = true;
					bCust = false;	
				}
				else {
					threadHandler.sendEmptyMessage(3);
				}		
				
			} else if (bMain) {				
				// 조회
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				nameValuePairs.add(new BasicNameValuePair("cust", retrieveCustCode));
				nameValuePairs.add(new BasicNameValuePair("term1", retrieveStartDate));
				nameValuePairs.add(new BasicNameValuePair("term2", retrieveEndDate));
				nameValuePairs.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));

				array2Retrieve = retrieveClass.getDataAsArray(nameValuePairs, retrieveSite, "POST", "@!", "#@!");
				
				// arrayError[0][0] : 오류확신문자열("error"), arrayError[0][1] : 오류메시지
				String[][] arrayError = null;
				
				if (array2Retrieve[0][0].equals("error")) {
					arrayError = array2Retrieve;
					
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(arrayError[0][1]);					
					array2Retrieve = null;
					
					bRetrieve = true;
					bMain = false;	
				}
				else {		
					// A fresh result set starts the summary at its first row.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}				
			} 
		}
	}
}
