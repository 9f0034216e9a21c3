/*
 * An Android Activity that lets the user pick an employee filter and a start and end date, posts
 * them to a server, and lists the returned rows, with a tap-through detail view for each row. A
 * group of boolean mode flags (bRetrieve, bSawon, bStartDate, bEndDate, bMain, bDetail,
 * bRetrieveSetting, bChange) records which screen is showing; the view-switching methods set them,
 * and the touch, tap and back-key handlers branch on them. Loading goes through threadHandler
 * message codes: 2 shows the transparent loading dialog and starts adapterThread, which fetches
 * the data and sends 3. Code 3 starts workThread, which fills the adapter and sends 4, and 4
 * attaches the adapter and dismisses the dialog. The progress dialog's cancel button sets the
 * shared volatile bThreadCancel, which the request threads read and clear once their request
 * returns.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

/**
 * Every panel lives in one layout and is swapped by toggling visibility, so each mode method hides
 * or shows all five containers itself.
 */
public class PeBillDealView extends Activity {
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	/**
	 * Shown only in the date-picking modes, together with gridviewGrid.
	 */
	private LinearLayout linearLayout1; //달력
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	private GridView gridviewGrid;
	/**
	 * Shown only on the conditions screen, which holds the retrieve and exit buttons.
	 */
	private LinearLayout linearLayout2; //명령버튼
	private Button buttonRetrieve;
	private Button buttonExit;
	/**
	 * Shown only in main-list mode; holds the column-setting and sum-toggle buttons.
	 */
	private LinearLayout linearLayout3; //변경버튼
	private Button buttonChnage1;
	private Button buttonChnage2;
	
	/**
	 * Employee rows from the employee request: column 0 is the code and column 1 the name, as read
	 * in onSingleTapUp; null means not yet loaded, so searchSawon fetches again, otherwise it
	 * reuses the cached rows.
	 */
	private String[][] array2Sawon = null;
	/**
	 * Result rows of the main request; a first row whose [0][0] is "error" carries the server
	 * message in [0][1] instead of data.
	 */
	private String[][] array2Retrieve = null;
	/**
	 * Name shown on the conditions list; the code beside it is what gets sent as the "sawon"
	 * parameter, and the all-employees choice sets it to an empty string.
	 */
	private String retrieveSawonName = "전체사원";
	private String retrieveSawonCode = "";
	/**
	 * Both dates are digit strings built from the calendar's year-month plus a two-digit day, so
	 * they can be compared with Integer.valueOf when a day is picked.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	private String retrieveSawonSite = "";
	private String retrieveSite = "";
	/**
	 * Nine display names for the result columns; arraySumColumn and retrieveColumn index into this
	 * array.
	 */
	private String[] arrayColumnName = {"사원","거래처","이월미수금액","출하중량","출하금액","매출할인금액","수금금액","할인금액","미수금액"};
	/**
	 * The last seven entries of arrayColumnName, used by the detail view for row types other than
	 * 0 and 1.
	 */
	private String[] arrayDetailColumnName = {"이월미수금액","출하중량","출하금액","매출할인금액","수금금액","할인금액","미수금액"};
	/**
	 * Filled by setRetrieveColumn before each request and handed to adapterDynamicLayout in
	 * workThread.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	/**
	 * Mode flags; the touch and back-key handlers test them in a fixed order, so the first true
	 * flag decides how a tap is handled.
	 */
	private boolean bSawon = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;
	/**
	 * Parallel title and value lists for retrieveAdapter; index 0 is the employee, 1 the start
	 * date and 2 the end date, matching the cases in setRetrieve.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	
	/**
	 * These ids double as handler message codes 0 and 1, which is why threadHandler compares
	 * msg.what with literal numbers.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	/**
	 * Read when a dialog is created or prepared, so each must be set before the matching
	 * showDialog call.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	
	private RetrieveClass retrieveClass = new RetrieveClass();
	/**
	 * Supplies the getMISBUSE value that every request sends.
	 */
	private DbHelper mHelper = new DbHelper(this);
	
	private SawonThread sawonThread;
	private RetrieveThread retrieveThread;
	
	//AdapterClass////////////////////////////////////////////////////////////////
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	//AdapterClass////////////////////////////////////////////////////////////////

	//GestureDetector/////////////////////////////////////////////////////////////
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	//GestureDetector/////////////////////////////////////////////////////////////
	
	//InputMethodManager//
	private InputMethodManager imm;
	//InputMethodManager//
	
	//Toast///////////////
	private MyToast myToast;
	//Toast///////////////
	
	//FontSize////////////
	private Float MIN_TEXTSIZE = 0.0f;
	private Float MAX_TEXTSIZE = 0.0f;
	/**
	 * ZOOM while two fingers are down on the list; oldDist holds the finger spacing at the last
	 * size change.
	 */
	private int mode = NONE;
	private float oldDist = 1f;
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	//FontSize////////////
	
	//Swipe///////////////
	private PointF pointFE1 = new PointF();//first down
	private PointF pointFE2 = new PointF();//second up
	private boolean bIsScroll = false;
	//Swipe///////////////
	
	//ThreadCancel/////////////
	private volatile boolean bThreadCancel = false;
	//ThreadCancel/////////////
	
	//For changeMode
	private boolean bViewSum = true;
	private int[] arraySumColumn = null;
	/**
	 * Row opened in the main list; restored when leaving the detail view and reset to 0 after each
	 * new main fetch.
	 */
	private int listviewPosition = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pe_bill_deall_view);
        
        // Views must be looked up before setListener attaches listeners to them.
        findViews();
        setListener();
        
        // Float.valueOf parses the resource text and throws if it is not numeric.
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize)); 
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        myToast = new MyToast(this);
        
        listviewGestureDetector = new GestureDetector(new PeBillDealView.ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new PeBillDealView.GridViewGestureDetector());
        searchAdapter = new SearchAdapter(this, listviewList);
        mCalendarAdapter = new CalendarAdapter(this);
        // The calendar adapter is created here so its current choice can seed both retrieve dates
        // below.
        gridviewGrid.setAdapter(mCalendarAdapter);
        retrieveAdapter = new RetrieveAdapter(this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        // Indexes 2 through 8, the seven weight and amount columns of arrayColumnName.
        arraySumColumn = new int[]{2,3,4,5,6,7,8};
        adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
        String text = "단위 : KG, 원";
        adapterDetailView = new AdapterDetailView(this, text);
        
        // Both dates start at the calendar's chosen day, so the first search covers a single day.
        retrieveStartDate = mCalendarAdapter.getChooseDate();
        retrieveEndDate = mCalendarAdapter.getChooseDate();
        
        // Resource strings used as request targets by the request threads and adapterThread.
        retrieveSawonSite = getResources().getString(R.string.pe_sawon);
        retrieveSite = getResources().getString(R.string.pe_bill_deal_view);
        
        // The screen opens in conditions mode.
        viewRetrieve();
    }
	
	private void findViews() {
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_bill_deal_view_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_bill_deal_view_listview_list);
		
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_bill_deal_view_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_bill_deal_view_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_bill_deal_view_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_bill_deal_view_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_bill_deal_view_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_bill_deal_view_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_bill_deal_view_gridview_grid);
		
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_bill_deal_view_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_bill_deal_view_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_bill_deal_view_button_exit);
		
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_bill_deal_view_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_bill_deal_view_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_bill_deal_view_button_change_2);
	}
	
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
	
	//FontSize////////////////////////////////////////////////////////////////////
	private float spacing(MotionEvent event) {
		// Euclidean distance between the first two pointers, e.g. pointers at (0,0) and (30,40)
		// give 50; it is only called once a second pointer is down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	private void bigText() {
		// Grows the text of whichever adapter matches the current mode, only while that size is
		// still below MAX_TEXTSIZE; it does nothing on an empty list or in the other modes.
		int count = listviewList.getCount();
		float textSize;
		if (count != 0) {
			if (bSawon) {
				textSize = searchAdapter.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					searchAdapter.increaseTextSize();
				}
			} else if (bMain) {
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
	
	private void smallText() {
		// Mirror of bigText, shrinking only while the size is above MIN_TEXTSIZE.
		int count = listviewList.getCount();
		float textSize;
		if (count != 0) {
			if (bSawon) {
				textSize = searchAdapter.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					searchAdapter.decreasTextSize();
				}
			} else if (bMain) {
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
	//FontSize////////////////////////////////////////////////////////////////////

	//Dialog//////////////////////////////////////////////////////////////////////
	@Override
	protected Dialog onCreateDialog(int id) {
        // Managed dialogs are created once per id and then reused, so per-show text is set again
        // in onPrepareDialog.
        Dialog dialog;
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
            default:
                dialog = null;
        }
        return dialog;
    }
	
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismissDialog(DIALOG_ALERT);
					}
				}
		);
		
		MyAlertDialog ad = builder.create();
		// Not cancelable, so only the confirm button closes it.
		ad.setCancelable(false);
		return ad;
	}

	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismissDialog(DIALOG_PROGRESS);
						// The running request is not interrupted; the worker thread sees this flag
						// only after sendRequest returns and then drops its result.
						bThreadCancel = true;
						sendErrorToast("작업을 취소 했습니다.");
					}
				}
		);
		
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}
	
	private Dialog createTransparent() {
		// Indeterminate spinner with fixed text shown while adapterThread and workThread run;
		// message 4 or an error branch of adapterThread dismisses it.
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);
		
		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The transparent dialog has fixed text, so only the alert and progress dialogs are
		// refreshed.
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
	
	private void sendErrorDialog(String message) {
		// Posts to threadHandler so the alert is shown on the UI thread; worker threads call this
		// too.
		Message rMsg = Message.obtain();
		rMsg.what = DIALOG_ALERT;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		// Code 1 is DIALOG_PROGRESS's value, but threadHandler treats code 1 as a toast, not as
		// the progress dialog.
		rMsg.what = DIALOG_PROGRESS;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Created on the UI thread during construction, so it runs on the main looper; the chain is 2,
	 * then adapterThread sends 3, then workThread sends 4.
	 */
	private Handler threadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	if (msg.what == 0) { //DIALOG_ALERT
            	dialogAlertMessage = msg.obj.toString();
            	showDialog(0);
            } else if (msg.what == 1) { //toast
            	myToast.setText(msg.obj.toString());
    			myToast.show();
            } else if (msg.what == 2) { //first
            	showDialog(2);
            	adapterThread thread = new adapterThread();
            	thread.start();
            } else if (msg.what == 3) {
            	workThread thread = new workThread();
            	thread.start();
            } else if (msg.what == 4) {
            	// Employee list: all button bars are hidden and the search adapter is attached.
            	if (bSawon) {
            		customFastScrollView.setVisibility(View.VISIBLE);
            		linearLayout1.setVisibility(View.GONE);
            		gridviewGrid.setVisibility(View.GONE);
            		linearLayout2.setVisibility(View.GONE);
            		linearLayout3.setVisibility(View.GONE);
            		
            		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
            		d.setAlpha(200);
            		customFastScrollView.setOverlayDrawable(d, 200, 150);
            		customFastScrollView.setText(Color.WHITE, 60f);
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
            		customFastScrollView.setText(Color.WHITE, 25f);
        			listviewList.setAdapter(adapterDynamicLayout);
        			listviewList.setSelection(listviewPosition);
            	}
            	// Dismissed in every case, including when neither flag is set any more.
            	dismissDialog(DIALOG_TRANSPARENT);
            }
        }
    };
    //Dialog//////////////////////////////////////////////////////////////////////
    
    //Retrieve////////////////////////////////////////////////////////////////////
	private void viewRetrieve() {
    	// Conditions screen; the list is rebuilt each time so the latest employee name and dates
    	// appear.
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
	}
    
    private void setArrayListRetrieve() {
    	arTitle.clear();
    	arItem.clear();
    	
    	arTitle.add("사원");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		
		arItem.add(retrieveSawonName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
    }
    
    private void setRetrieve(int position) {
    	// Positions follow the order of arTitle in setArrayListRetrieve.
    	switch(position) {
    	case 0: //사원
    		searchSawon();
    		break;
    	case 1: //시작기간
    		startDateClick();
    		break;
    	case 2: //종료기간
    		endDateClick();
    		break;
    	}
    }
    
    //사원/////////////////////////////////////////////////////////////////////////
    private void searchSawon() {
    	// The flag stays set until the cancelled thread's request returns and clears it, so a new
    	// search is refused meanwhile.
    	if (bThreadCancel) {
    		sendErrorToast("이전 사원받기 작업을 취소하고 있습니다.");
    	} else {
    		bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bSawon = true;
			bStartDate = false;
			bEndDate = false;
			
			// With no cached employees, a request thread runs first; otherwise the fetch is
			// skipped and message 3 rebuilds the list from the cache.
			if (array2Sawon == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				sawonThread = new SawonThread(threadHandler);
				sawonThread.start();
			} else {
				showDialog(2);
	        	threadHandler.sendEmptyMessage(3);
			}
    	}
    }
    
    private class SawonThread extends Thread {
    	private Handler mHandler;
    	
    	public SawonThread(Handler handler) {
    		mHandler = handler;
    	}
    	
    	@Override
    	public void run() {
    		// The screen has not changed yet, so the cancel and error branches only need to put
    		// the flags back to conditions mode; adapterThread does the getDataAsArray fetch after
    		// message 2.
    		try {
    			array2Sawon = null;
    			
    			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    			postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
    			
    			retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
				
    			// Dismissed before checking the flag, since the request has finished either way.
    			dismissDialog(DIALOG_PROGRESS);
				
				if (bThreadCancel) {
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// After a cancel the exception is swallowed with no dialog; both branches clear
				// bThreadCancel so the next search is allowed.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
					sendErrorDialog("PeBillDealView (Class) SawonThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
				}
			}
    	}
    }
    
    private void startDateClick() {
    	// Hides the list and shows the calendar at the current start date; a day tap in
    	// GridViewGestureDetector stores the new value.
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
		bSawon = false;
		bStartDate = true;
		bEndDate = false;
    }
    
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
		bSawon = false;
		bStartDate = false;
		bEndDate = true;
    }
    
    private void retrieveSetting() {
    	// Unlike the other mode methods this leaves bChange as it is, so a value the caller set
    	// survives for the back-key handler.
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
    }
    
    //자료조회/////////////////////////////////////////////////////////////////////
    private void retrieve() {
    	// The column and sort arrays are filled before the request so workThread can apply them
    	// when the data arrives.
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
				bSawon = false;
				bStartDate = false;
				bEndDate = false;
				
				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
    }
    
    private class RetrieveThread extends Thread {
    	private Handler mHandler;
    	
    	public RetrieveThread(Handler handler) {
    		mHandler = handler;
    	}
    	
    	@Override
    	public void run() {
    		// Same cancel and error handling as SawonThread, but it resets bMain instead of
    		// bSawon.
    		try {
    			array2Retrieve = null;
    			
    			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    			postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCode));
    			postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
    			postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
    			postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
    			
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
					sendErrorDialog("PeBillDealView (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
    	}
    }
    
    private void setRetrieveColumn() {
    	//사원 거래처 이월미수금액 출하중량 출하금액 매출할인금액 수금금액 할인금액 미수금액
    	retrieveColumn = null;
    	retrieveOrder = null;
    	
    	// All nine columns in display order, each with the order code "A"; retrieveOrder[0] also
    	// picks the fast-scroll sections in workThread.
    	retrieveColumn = new int[]{0,1,2,3,4,5,6,7,8};
    	retrieveOrder = new String[]{"A","A","A","A","A","A","A","A","A"};
    }
    
    private boolean isSelect() {
    	// selectItem is fixed at 9 here, so the 9 >= 1 test makes this return true.
    	int selectItem = 9;
    	if (selectItem >= 1) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    private void viewMainList(int selectPosition) {
    	// From the detail view the existing main adapter is reattached with no reload; otherwise
    	// message 3 rebuilds it through workThread, which reapplies bViewSum.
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
    		bSawon = false;
    		bStartDate = false;
    		bEndDate = false;
    	} else {
    		showDialog(2);
    		bRetrieve = false;
    		bRetrieveSetting = false;
    		bMain = true;
    		bDetail = false;
    		bChange = false;
    		bSawon = false;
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
		
    	// Row types 0 and 1 get all nine column names, every other type the seven detail names.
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
		bSawon = false;
		bStartDate = false;
		bEndDate = false;
    }
    
    //자료조회/////////////////////////////////////////////////////////////////////
    //사원/////////////////////////////////////////////////////////////////////////

	private OnTouchListener gridviewOnTouchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Tap and swipe handling for the calendar: a swipe is only judged on ACTION_UP when
			// onScroll has fired since the last onDown.
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				}
				
				pointFE2.x = event.getX();
				pointFE2.y = event.getY();
				
				float xDistance = Math.abs(pointFE1.x - pointFE2.x);
				float yDistance = Math.abs(pointFE1.y - pointFE2.y);
				
				// Only horizontal travel over 50 px counts, e.g. a down at x 300 and an up at x
				// 200 give 100 with start > end, which moves to the next month.
				if (xDistance > 50) {
					if (pointFE1.x > pointFE2.x) { //왼쪽 스크롤
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					} else if (pointFE1.x < pointFE2.x) { //오른쪽 스크롤
						mCalendarAdapter.setPreviousMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
					break;
				}
			}
			// The gesture detector gets every event, including the ACTION_UP that ended a swipe.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
    
	private OnTouchListener listviewOnTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				// Each change of more than 10 px moves the text one step and resets oldDist, e.g.
				// 100 to 115 grows the text once and makes 115 the new base.
				if (mode == ZOOM) {
					float newDist = spacing(event);
					if (Math.abs(newDist - oldDist) > 10f) { // 10f : 두손가락이 움직이는 민감도(값 작을수록 민감)
						if (newDist > oldDist) {// 두손가락의 방향이 넓어졌을 경우
							bigText(); // 글자크기 증가메소드
							oldDist = newDist; // 비교할 값 변경
						} else if (newDist < oldDist) {// 두손가락의 방향이 좁아졌을 경우
							smallText(); // 글자크기 감소메소드
							oldDist = newDist; // 비교할 값 변경
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				mode = ZOOM; // 두손가락을 사용하는 모드로 변경
				break;
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			}
			
			// Every event also goes to the gesture detector, so single taps still work after a
			// pinch.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
    	//매개변수 (손가락의 down위치 : 1, 손가락의 move위치 : 2, x축 초당 픽셀 : 3, y축 초당 픽셀 : 4)
    	
		 @Override
		 public boolean onSingleTapUp(MotionEvent e) {
			// Maps the tap to a row; taps outside any row do nothing. The branch order follows the
			// mode flags.
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
			if (pos != AdapterView.INVALID_POSITION) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
		     
				if (bSawon) {
					int type = searchAdapter.getItemViewType(pos);
					// Only rows of type 2 are employee entries; the first character of the item is
					// dropped before comparing.
					if (type == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						
						if (!str.equals("전체")) {	
							// Matching is by name in column 1 and the first match wins; if nothing
							// matches, the previous code and name stay.
							for (int i = 0; i < array2Sawon.length; i++) {
							   
								if (str.equals(array2Sawon[i][1])) {
									retrieveSawonCode = array2Sawon[i][0];
									retrieveSawonName = array2Sawon[i][1];
									break;
								}
							}
						} else {
							retrieveSawonCode = "";
							retrieveSawonName = "전체사원";
						}
						viewRetrieve();
					}
				} else if (bRetrieve) {
					setRetrieve(pos);
				} else if (bRetrieveSetting) {
					// Rows of type 2 are skipped, and rows are offset by one from arrayColumnName,
					// so row 2 maps to index 1.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos); //체크여부
					String columnName = arrayColumnName[pos - 1];
					boolean isNumber = false;
					// A column counts as numeric when its name contains any of these five
					// substrings.
					if ((columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 || columnName.indexOf("금액") != -1
					  || columnName.indexOf("단량") != -1 || columnName.indexOf("단가") != -1)) {
						isNumber = true;
					}
					
					if (selectItem == 0 && isNumber) { //첫 클릭인데 클릭한 칼럼이 숫자형태일 경우
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
		    			myToast.show();
					} else if (selectItem >= 10 && !check) { //아무것도 클릭되지 않은 상태에서 10개 이상 클릭했을 경우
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
					// Row 0 returns to the main list; any other row calls setViewText and reloads
					// the same row's data.
					if (pos == 0) { //뒤로
						viewMainList(listviewPosition);
					} else { //다시한번 상세보기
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
		     	return false;
			}
			return false;
		 }
		 
		 @Override
		 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			//Y : 양수(위에서 아래로 이동), Y : 음수(아래에서 위로 이동)
			if (searchAdapter.getCount() > 0 && bSawon) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}
			return false;
		 }
	}
	
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		//매개변수 (손가락의 down위치 : 1, 손가락의 move위치 : 2, x축 초당 픽셀 : 3, y축 초당 픽셀 : 4)
		
		@Override
		public boolean onDown(MotionEvent e) {
			// Clearing the flag on each down lets ACTION_UP tell a tap from a swipe.
			bIsScroll = false;
			return false;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			if (pos != AdapterView.INVALID_POSITION) {
				String item = mCalendarAdapter.getItem(pos);
				// The first character is a type code and the rest is the day number; only types 3,
				// 4, 5 and 7 can be picked.
				String type = item.substring(0, 1);
				String name = item.substring(1);
				
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					// A one-digit day is zero-padded, e.g. day "5" becomes "05" after the
					// year-month prefix, so all dates compare as numbers of one length.
					if (name.length() == 1) {
						date += "0" + name;
					} else {
						date += name;
					}
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					
					// The start may not be after the end, and the end may not be before the start;
					// equal dates are allowed.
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
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Records where the scroll began so ACTION_UP can measure the swipe.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}
	
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.pe_bill_deal_view_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_bill_deal_view_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_bill_deal_view_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_bill_deal_view_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());	
			} else if (v.getId() == R.id.pe_bill_deal_view_button_retrieve) { //자료조회
				retrieve();
			} else if (v.getId() == R.id.pe_bill_deal_view_button_exit) { //종료
				finish();
			} else if (v.getId() == R.id.pe_bill_deal_view_button_change_1) { //조회항목
				// Set before retrieveSetting, which leaves it unchanged, so the back key returns
				// to the main list rather than the conditions.
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.pe_bill_deal_view_button_change_2) { //합계
				// An empty adapter clears the old rows while the main list is rebuilt with the
				// toggled sum setting.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeBillDealView.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				
				bViewSum = (bViewSum) ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};
	
	private class adapterThread extends Thread {

		public adapterThread() {
			
		}
		
		@Override
		public void run() {
			// Runs after message 2 and picks its request from the mode flags; if neither flag is
			// set it does nothing and no further message is sent.
			if (bSawon) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
    			
    			retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
    			// "@!" and "#@!" are passed as the separators getDataAsArray splits the response
    			// on.
    			array2Sawon = retrieveClass.getDataAsArray(postParameters, retrieveSawonSite, "POST", "@!", "#@!");
				
				// On an "error" first row the loading dialog is closed, the server message is
				// shown and the screen falls back to conditions mode.
				if (array2Sawon[0][0].equals("error")) {
					dismissDialog(2);
					sendErrorDialog(array2Sawon[0][1]);
					array2Sawon = null;
        			bRetrieve = true;
    				bSawon = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCode));
    			postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
    			postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
    			postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				
    			array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				
				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(2);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
        			bRetrieve = true;
        			bMain = false;
				} else {
					// A new result starts at the top of the list.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	private class workThread extends Thread {
		
		public workThread() {
		
		}
		
		@Override
		public void run() {
			// Adapters are filled off the UI thread; message 4 then attaches them on the UI
			// thread.
			if (bSawon) {
				searchAdapter.setArray(array2Sawon);
				searchAdapter.setItem("", true);
			} else if (bMain) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum); //배열을 보여줌
				// The sections come from the first column's order code.
				adapterDynamicLayout.setSections(retrieveOrder[0]); //고속스크롤바를 위한 것
			}
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen only from conditions mode. Otherwise it goes up one level:
		// settings goes to the main list if bChange is set, else to conditions, and detail goes to
		// the main list.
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
    	// Returns false for every key and does not call the superclass.
    	return false;
    }
}
