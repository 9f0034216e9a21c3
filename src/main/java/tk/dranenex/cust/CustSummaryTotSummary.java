/*
 * Lets the user set an item filter, a date range and the columns to show, then fetches matching
 * rows from a server and shows them as a summary list with a per-row detail view. One ListView is
 * reused for every screen: the item search, the query form, the column settings, the main list and
 * the detail view. A set of boolean flags records which screen is active, and the tap, back-key
 * and thread code branch on those flags. A network load runs PummokThread or RetrieveThread, and
 * the handler then runs message 2 (adapterThread fetches and parses rows), message 3 (workThread
 * loads them into an adapter) and message 4 (the main thread shows the list). The progress
 * dialog's cancel button sets bThreadCancel, and the worker threads read it to reset the flags.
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
import tk.dranenex.mis.SearchClass;

public class CustSummaryTotSummary extends Activity {

	private CustomFastScrollView customFastScrollView;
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
	private Button buttonSetting;
	private Button buttonExit;

	private LinearLayout linearLayout3;
	private Button buttonChnage1;
	private Button buttonChnage2;

	/**
	 * Rows from the item request: column 0 is the code sent as "pummok" and column 1 is the name
	 * matched on tap. It stays null until loaded, and searchPummok uses that null to choose
	 * between fetching and reusing the cached rows.
	 */
	private String[][] array2Pummok = null;
	/**
	 * Rows of the main query. The fetch code treats a first cell equal to "error" as a failure
	 * whose message is in the second cell of that row.
	 */
	private String[][] array2Retrieve = null;
	private String retrievePummokName = "전체품목";
	/**
	 * An empty code sends an empty "pummok" parameter; the tap handler sets it when the all-items
	 * entry is chosen.
	 */
	private String retrievePummokCode = "";
	/**
	 * Both dates are digit strings made of the calendar's year-month prefix plus a two-digit day.
	 * They are compared with Integer.valueOf, so they must stay purely numeric.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	private String retrievePummokSite = "";

	private String retrieveSite = "";

	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	/**
	 * The 21 result columns. Indices 11 to 20 are the quantity and weight columns summed through
	 * arraySumColumn, and the settings list maps its row pos to index pos - 1.
	 */
	private String[] arrayColumnName = { "수주번호", "순번", "거래처", "작목반", "수요자", "품목",
			"겹", "규격", "단위", "사업구분", "취소", "수주수량", "수주중량", "지시수량", "지시중량",
			"대체수량", "대체중량", "생산수량", "생산중량", "출하수량", "출하중량" };
	/**
	 * Labels for the ten numeric columns, used in the detail view for rows whose view type is
	 * neither 0 nor 1.
	 */
	private String[] arrayDetailColumnName = { "수주수량", "수주중량", "지시수량",
			"지시중량", "대체수량", "대체중량", "생산수량", "생산중량", "출하수량", "출하중량" };
	/**
	 * Column indices and sort order read from the settings adapter by setRetrieveColumn just
	 * before they are used.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	/**
	 * Screen flags: every screen-switching method sets one of bPummok, bRetrieve, bStartDate,
	 * bEndDate, bRetrieveSetting, bMain or bDetail and clears the others. bChange marks that the
	 * settings screen was opened from the main list, so that back returns there.
	 */
	private boolean bPummok = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;

	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();

	/**
	 * Dialog ids for showDialog; onCreateDialog builds each one once and onPrepareDialog refreshes
	 * the message text.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	/**
	 * Set before showDialog, because a reused dialog takes its text from these fields in
	 * onPrepareDialog and not from its first build.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";

	private RetrieveClass retrieveClass = new RetrieveClass();

	private RetrieveThread retrieveThread;
	private InputMethodManager imm; // 리스트 스크롤시 키보드 숨기기 위해
	private MyToast myToast;

	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;

	private DbHelper mHelper = new DbHelper(this);
	private SearchClass searchClass = new SearchClass();

	private PummokThread pummokThread;

	/**
	 * Pinch-zoom limits for list text, parsed in onCreate from string resources.
	 */
	private Float MIN_TEXTSIZE = Float.valueOf(0);
	private Float MAX_TEXTSIZE = Float.valueOf(0);

	// 리스트 핀치 줌 상태
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private int mode = NONE;
	/**
	 * Finger distance at the last zoom step, used as the baseline for the next step.
	 */
	private float oldDist = 1f;

	/**
	 * Start of a calendar scroll, recorded in onScroll. pointFE2 is its end, recorded on
	 * ACTION_UP, and the two are compared to detect a month swipe.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();

	private boolean bIsScroll = false; // 달력 그리드뷰의 스크롤 검사!!

	/**
	 * Set on the main thread by the cancel button and read and cleared on worker threads, hence
	 * volatile.
	 */
	private volatile boolean bThreadCancel = false;

	/**
	 * Toggled by the second change button and passed to adapterDynamicLayout.setViewData on the
	 * next rebuild.
	 */
	private boolean bViewSum = true;

	private int[] arraySumColumn = null;

	/**
	 * On ACTION_UP with no scroll since onDown, the event goes straight to the detector as a tap.
	 * Otherwise a horizontal move of more than 50 pixels pages the month: start x 300 and end x
	 * 200 gives 100, and moving left shows the next month.
	 */
	View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (bIsScroll == false)
					return gridviewGestureDetector.onTouchEvent(event);
				// this is where you check for fling since a scroll had
				// occured (so you don't get a fling if you have also
				// scrolled)
				pointFE2.x = event.getX();
				pointFE2.y = event.getY();

				float SwipeValue_Horizontal = Math.abs(pointFE1.x
						- pointFE2.x);
				float SwipeValue_Vertical = Math.abs(pointFE1.y - pointFE2.y);

				if (SwipeValue_Horizontal > 50) {
					if (pointFE1.x > pointFE2.x) {
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					} else if (pointFE1.x < pointFE2.x) {
						mCalendarAdapter.setPreviousMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
				}
			}
			// Every event also reaches the detector, so onDown and onScroll keep bIsScroll and
			// pointFE1 current for the next ACTION_UP.
			return gridviewGestureDetector.onTouchEvent(event);
		}

	};

	private int listviewPosition = 0;

	/**
	 * Pinch zoom: a second finger records the starting distance and enters ZOOM. Each move that
	 * changes the distance by more than 10 pixels changes the text size by one step and makes the
	 * new distance the baseline. For example, oldDist 100 and newDist 115 calls bigText, and 115
	 * becomes the baseline.
	 */
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// Masking removes the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
			// match whichever finger caused them.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				mode = ZOOM;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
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
			}
			// Every event also feeds the gesture detector, which handles taps and flings on the
			// current screen.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			if (v.getId() == R.id.cust_summary_totsummary_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_summary_totsummary_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_summary_totsummary_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_summary_totsummary_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_summary_totsummary_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.cust_summary_totsummary_button_setting) {
				retrieveSetting();
			} else if (v.getId() == R.id.cust_summary_totsummary_button_exit) {
				finish();
			} else if (v.getId() == R.id.cust_summary_totsummary_button_change_1) {
				// Set before retrieveSetting, which leaves bChange as it is, so that back from the
				// settings rebuilds the main list instead of showing the query form.
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.cust_summary_totsummary_button_change_2) {
				// An empty adapter is shown while viewMainList rebuilds the data in the background
				// through message 3.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						CustSummaryTotSummary.this,
						android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				bViewSum = bViewSum ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};

	/**
	 * Created on the main thread, so each step here runs on the UI thread: 0 shows the alert, 1
	 * shows a toast, 2 starts adapterThread to fetch rows, 3 starts workThread to fill an adapter,
	 * and 4 shows the filled adapter.
	 */
	private Handler threadHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
		      	// The transparent dialog stays up through messages 3 and 4 and is dismissed at the
		      	// end of message 4, or by adapterThread on an error row.
		      	showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();	
            } else if(msg.what == 3) {
           	 	workThread thread = new workThread();
           	 	thread.start();	
			} else if (msg.what == 4) {
				// The item search screen hides the bottom bars, including the change buttons, and
				// uses a larger overlay letter than the main list.
				if (bPummok) { 
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE); 
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
	
					listviewList.setAdapter(searchAdapter);
				} else if (bMain) { 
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
					// Restores the row last opened in the detail view; adapterThread resets it to
					// 0 for a new result set.
					listviewList.setSelection(listviewPosition);
				}
				dismissDialog(DIALOG_TRANSPARENT);	
			}

		}
	};
 
	/**
	 * findViews must run before setListener and before the adapters are built, since all of them
	 * use the looked-up views.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cust_summary_totsummary);
		findViews();
		setListener();

		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);

		listviewGestureDetector = new GestureDetector(
				new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(
				new GridViewGestureDetector());

		searchAdapter = new SearchAdapter(this, listviewList);
		
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		
		retrieveSettingAdapter = new RetrieveSettingAdapter(this,arrayColumnName);
		
		// Fills the array with 11 through 20, which are the ten quantity and weight columns summed
		// by adapterDynamicLayout.
		arraySumColumn = new int[10];
		for(int i = 11; i < 21; i++) {
			arraySumColumn[i-11] = i;
		}
		adapterDynamicLayout = new AdapterDynamicLayout(this,arrayColumnName ,arraySumColumn);
		String kg = "단위 : 개, KG";
		adapterDetailView = new AdapterDetailView(this, kg);
		// Both dates start at the calendar's chosen date, so the first query covers a single day.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrievePummokSite = this.getResources().getString(R.string.pe_pummok);
		retrieveSite = this.getResources().getString(
				R.string.cust_summary_tot_summary);

		// The activity opens on the query form.
		viewRetrieve();
	}

	private void findViews() {
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.cust_summary_totsummary_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.cust_summary_totsummary_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.cust_summary_totsummary_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.cust_summary_totsummary_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.cust_summary_totsummary_button_previous);
		textviewDate = (TextView) findViewById(R.id.cust_summary_totsummary_textview_date);
		buttonNext = (Button) findViewById(R.id.cust_summary_totsummary_button_next);
		buttonNextYear = (Button) findViewById(R.id.cust_summary_totsummary_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.cust_summary_totsummary_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.cust_summary_totsummary_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.cust_summary_totsummary_button_retrieve);
		buttonSetting = (Button) findViewById(R.id.cust_summary_totsummary_button_setting);
		buttonExit = (Button) findViewById(R.id.cust_summary_totsummary_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.cust_summary_totsummary_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.cust_summary_totsummary_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.cust_summary_totsummary_button_change_2);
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
	 * Euclidean distance between the first two pointers: offsets 3 and 4 give 5. It is called only
	 * after a second pointer is down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Grows the text of whichever adapter is active, but only when the list has rows and the size
	 * is still below MAX_TEXTSIZE.
	 */
	private void bigText() {
		int count = listviewList.getCount();
		if (count != 0) {
			if (bPummok) {
				float textSize = searchAdapter.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					searchAdapter.increaseTextSize();
				}
			}else if(bMain) {
				float textSize = adapterDynamicLayout.getTextSize();
				if(textSize < MAX_TEXTSIZE) {
					adapterDynamicLayout.increaseTextSize();
				}
			}else if(bDetail) {
				float textSize = adapterDetailView.getTextSize();
				if(textSize < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}

	/**
	 * Mirror of bigText: shrinks the text only while the current size is above MIN_TEXTSIZE.
	 */
	private void smallText() {
		int count = listviewList.getCount();
		if (count != 0) {
			if (bPummok) {
				float textSize = searchAdapter.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					searchAdapter.decreasTextSize();
				}
			}else if(bMain) {
				float textSize = adapterDynamicLayout.getTextSize();
				if(textSize > MIN_TEXTSIZE) {
					adapterDynamicLayout.decreasTextSize();
				}
			}else if(bDetail) {
				float textSize = adapterDetailView.getTextSize();
				if(textSize > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}

	/**
	 * Called once per id; later showDialog calls reuse the dialog, and onPrepareDialog updates its
	 * message.
	 */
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

	/**
	 * The dialog is not cancelable, so only its confirm button closes it.
	 */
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
		ad.setCancelable(false);
		return ad;
	}

	/**
	 * The cancel button only sets bThreadCancel; the running worker thread sees the flag when its
	 * request returns, resets the screen flags and clears it.
	 */
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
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
	 * Spinner with a fixed loading label, shown during the handler chain. onPrepareDialog does not
	 * update it because its text never changes.
	 */
	private Dialog createTransparent() {	
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog); 
		dialog.setCancelable(false);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout
		.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar
		.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);
		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		return dialog;
	}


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
	 * Posts through threadHandler so that worker threads can raise an alert; the handler calls
	 * toString on the StringBuffer.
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
	 * Shows the three-row query form (item, start date, end date) and clears every other flag,
	 * including bChange.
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
		bPummok = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * The row order must match the cases in setRetrieve: 0 item, 1 start date, 2 end date.
	 */
	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();

		arTitle.add("품목");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");

		arItem.add(retrievePummokName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}

	private void setRetrieve(int position) {
		switch (position) {
		case 0:
			searchPummok();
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
	 * While a cancelled load is still unwinding, the request is refused. Otherwise the first call
	 * fetches items with PummokThread behind the cancelable progress dialog, and later calls skip
	 * the network and go straight to message 3 with the cached rows.
	 */
	private void searchPummok() {
		if(bThreadCancel) {
			sendErrorToast("이전 품목받기 작업을 취소하고 있습니다.");
		}else {	
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bPummok = true;
		bStartDate = false;
		bEndDate = false;
		
		if(array2Pummok == null) {
		   dialogProgressMessage = "잠시만기다리세요.";
		   showDialog(DIALOG_PROGRESS);    
	       pummokThread = new PummokThread(threadHandler);
	       pummokThread.start();
		}else {
           showDialog(DIALOG_TRANSPARENT); 	
           threadHandler.sendEmptyMessage(3);
		}
	  }
	}

	/**
	 * Shows the calendar set to the current start date; a tap on a day in GridViewGestureDetector
	 * writes retrieveStartDate because bStartDate is set.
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
		bPummok = false;
		bStartDate = true;
		bEndDate = false;
	}

	/**
	 * Same as startDateClick, but for the end date through bEndDate.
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
		bPummok = false;
		bStartDate = false;
		bEndDate = true;
	}

	/**
	 * bChange is not reset here; the back key uses it to decide whether to return to the main list
	 * or to the query form.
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
		bPummok = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * Reloads the column choice first so that isSelect and workThread see the current settings. A
	 * query needs at least one selected column and no cancelled load still pending.
	 */
	private void retrieve() {
		setRetrieveColumn();
		boolean select = isSelect();
		if (select == false) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else {
			if(bThreadCancel) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			}else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bPummok = false;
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
	 * Takes fresh arrays from the settings adapter; workThread passes them to
	 * adapterDynamicLayout.
	 */
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveColumn = retrieveSettingAdapter.getOrderArray();
		retrieveOrder = null;
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}

	/**
	 * True when the settings adapter reports at least one selected column.
	 */
	private boolean isSelect() {
		if (retrieveSettingAdapter.getSelectItem() < 1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * From the detail view the adapter still holds its data, so it is only swapped back and
	 * scrolled to listviewPosition. From any other screen, message 3 rebuilds the adapter with the
	 * current columns and sum setting.
	 */
	private void viewMainList(int selectPosition) {
		if(bDetail) {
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
			bStartDate = false;
			bEndDate = false;
		}else {
		   showDialog(DIALOG_TRANSPARENT); 	
		   bRetrieve = false;
		   bRetrieveSetting = false;
		   bMain = true;
		   bDetail = false;
		   bChange = false;
		   bPummok = false;
		   bStartDate = false;
		   bEndDate = false;
		
		   threadHandler.sendEmptyMessage(3);	
		}
	}

	/**
	 * Row view types 0 and 1 show all 21 column labels, and other rows show only the ten numeric
	 * labels. The detail list hides the change-button bar.
	 */
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		String[] array = adapterDynamicLayout.getDetailArray(position);
	    int type = adapterDynamicLayout.getItemViewType(position);
	    if(type == 0 || type == 1) {
	    	adapterDetailView.setItem(arrayColumnName, array);
	    }else {
	    	adapterDetailView.setItem(arrayDetailColumnName, array);	
	    }
		 
		listviewList.setAdapter(adapterDetailView);
		
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;
		bPummok = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * Back goes up one level: the query form closes the activity, the settings screen returns to
	 * the main list or the query form once a column is chosen, the detail view returns to the main
	 * list, and any other screen returns to the query form.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (bRetrieve) {
				finish();
			} else if (bRetrieveSetting || bChange) {
				setRetrieveColumn();
				boolean select = isSelect();
				if (select == false) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					if(bChange) {
						viewMainList(listviewPosition);
					}else {
					viewRetrieve();
				  }
				}
			} else if(bDetail) {
				viewMainList(listviewPosition);
			} else {
				viewRetrieve();
			}
			break;
		}
		return false;
	}

	/**
	 * Sends the query with the date range, the customer code from DbHelper and the item code. On
	 * success it posts message 2, which fetches and parses the rows in adapterThread.
	 */
	private class RetrieveThread extends Thread {
		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			try {
				array2Retrieve = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper
						.getCUSTCD()));
				postParameters.add(new BasicNameValuePair("pummok",
						retrievePummokCode));

				retrieveClass.sendRequest(postParameters,
						retrieveSite, "POST");

				// The progress dialog is closed before the cancel check, so a cancelled load only
				// resets the flags back to the query form.
				dismissDialog(DIALOG_PROGRESS);	
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}else {
 				   threadHandler.sendEmptyMessage(2);
				} 
			} catch (Exception e) {
				// If the user cancelled, the failure is dropped quietly; otherwise the flags reset
				// and the error text is shown in an alert.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);	
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("CustSummaryTotSummary (Class) RetrieveThread"
							+ " (Inner Class) run (Method) Error : " + e.toString());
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
	 * Item-list counterpart of RetrieveThread: sends the item request without parameters, then
	 * posts message 2 or resets the flags on cancel or error.
	 */
	private class PummokThread extends Thread {
		private Handler mHandler;

		public PummokThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			try {
				array2Pummok = null;			
				retrieveClass.sendRequest(retrievePummokSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				}else {
       		       threadHandler.sendEmptyMessage(2);  
				}
			} catch (Exception e) {
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);	
					bThreadCancel = false;
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
					sendErrorDialog("CustSummaryTotSummary (Class) PummokThread"
							+ " (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				}
			}
		}
	}

	/**
	 * Fetches rows with getDataAsArray, split by two separator strings, for whichever screen is
	 * active. An "error" first cell closes the loading dialog, shows the message from the second
	 * cell and returns the flags to the query form; success posts message 3.
	 */
	private class adapterThread extends Thread {
		public void run() {
			if (bPummok) {
				array2Pummok = retrieveClass.getDataAsArray(
						retrievePummokSite, "POST", "@!", "#@!");

				if (array2Pummok[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Pummok[0][1]);
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
				} else {
       		       threadHandler.sendEmptyMessage(3);  
				}
			} else if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper
						.getCUSTCD()));
				postParameters.add(new BasicNameValuePair("pummok",
						retrievePummokCode));

				array2Retrieve = retrieveClass.getDataAsArray(
						postParameters, retrieveSite, "POST", "@!", "#@!");

				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// A new result set starts at the top, so the position from an earlier detail
					// view is discarded.
					listviewPosition = 0;
       		       threadHandler.sendEmptyMessage(3);  
				}
			}
		}
	}
	
/**
 * Loads the fetched rows into the active adapter off the UI thread, then posts message 4 so the
 * main thread attaches the adapter. The first sort column is used for the fast-scroll sections, so
 * retrieveOrder must not be empty.
 */
private class workThread extends Thread {
	public void run() {
		if (bPummok) {
			searchAdapter.setArray(array2Pummok);
			searchAdapter.setItem("", true);
		}else if(bMain) {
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
	 * Handles taps according to the active screen flag; each branch either changes settings or
	 * switches screen.
	 */
	private class ListViewGestureDetector extends
			GestureDetector.SimpleOnGestureListener {

		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int) e.getX(),
					(int) e.getY());
			if (pos != ListView.INVALID_POSITION) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				
				if (bPummok) {
					// Only view type 2 rows are items. Their text loses its first character before
					// it is compared with names in array2Pummok, and the first matching name gives
					// the code.
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (!str.equals("전체")) {
							for (int i = 0; i < array2Pummok.length; i++) {
								if (str.equals(array2Pummok[i][1])) {
									retrievePummokCode = array2Pummok[i][0];
									retrievePummokName = array2Pummok[i][1];
									break;
								}
							}
						} else {
							// The all-items entry clears the code, so the query sends an empty
							// item filter.
							retrievePummokCode = "";
							retrievePummokName = "전체품목";
						}
						viewRetrieve();
					}
				} else if (bRetrieve) {
					setRetrieve(pos);
				} else if (bRetrieveSetting) {
					// View type 2 rows in the settings list cannot be toggled; other rows map to
					// column pos - 1.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					
					String columnName = arrayColumnName[pos - 1];
					boolean isNumber = false;
				    // A column counts as numeric when its name contains the quantity, weight or
				    // amount word.
				    if (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 || columnName.indexOf("금액") != -1) {
				    	isNumber = true;
					}
					
					// The first selected column cannot be numeric, and at most 10 columns may be
					// selected. At 10, a selected row (check true) can still be cleared, but an
					// unselected one cannot be added.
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
				}else if(bMain) {
					// Saves the row so that viewMainList can scroll back to it when the detail
					// view closes.
					listviewPosition = pos;
					viewDetailList(pos);
				}else if(bDetail) {
					// Row 0 of the detail list returns to the main list. Any other row calls
					// setViewText and reloads the same record's labels and values.
					if(pos == 0) {
						viewMainList(listviewPosition);
					}else {
						adapterDetailView.setViewText();
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
					    int type = adapterDynamicLayout.getItemViewType(listviewPosition);
					    if(type == 0 || type == 1) {
					    	adapterDetailView.setItem(arrayColumnName, array);
					    }else {
					    	adapterDetailView.setItem(arrayDetailColumnName, array);	
					    }
					}
				}
			}
			return false;
		}
		/**
		 * Any fling hides the keyboard once the search adapter holds items.
		 */
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, 
				float velocityY) {
			ArrayList<String> array = searchAdapter.getItem();
			if(array.size() > 0) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}
			return false;
		}
	}

	private class GridViewGestureDetector extends
			GestureDetector.SimpleOnGestureListener {

		/**
		 * Each new touch starts as a possible tap; onScroll sets bIsScroll when the finger moves.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;
			return false;
		}

		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int) e.getX(),
					(int) e.getY());
			if (pos != GridView.INVALID_POSITION) {
				// The first character of an item is a type digit and the rest is the day label;
				// only items with type 3, 4, 5 or 7 are accepted as dates.
				String item = mCalendarAdapter.getItem(pos);
				String type = item.substring(0, 1);
				String name = item.substring(1);
				if (type.equals("3") || type.equals("4") || type.equals("5")
						|| type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					// One-digit days are padded so every date has the same length: day "5" adds
					// "05" to the year-month prefix.
					if (name.length() == 1) {
						date += "0" + name;
					} else {
						date += name;
					}
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					// The range must stay ordered: a start after the current end date, or an end
					// before the current start date, is rejected with a toast and the calendar
					// stays open.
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

					// After a valid pick, the query form is shown again with the new date in its
					// row.
					viewRetrieve();
				}
			}

			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// e1 is the down event of the gesture, so pointFE1 holds the swipe start that the grid
			// touch listener compares on ACTION_UP.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}
}
