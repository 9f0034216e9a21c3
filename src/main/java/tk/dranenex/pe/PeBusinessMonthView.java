/*
 * Queries sales rows (weight and amount) for a chosen employee and date range from a remote
 * endpoint and shows them in one reused ListView, with a detail view per row. The boolean flags
 * bRetrieve, bSawon, bStartDate, bEndDate, bRetrieveSetting, bMain and bDetail record which screen
 * is showing. Each view method sets the layout visibility, the list adapter and those flags
 * together, and taps and the Back key branch on them. Loading runs as a chain: a request thread
 * runs behind the progress dialog, then threadHandler message 2 shows an overlay and starts
 * adapterThread to fetch rows, message 3 starts workThread to load them into an adapter, and
 * message 4 swaps the views in on the UI thread. Touch handling adds pinch zoom for list text and
 * horizontal swipes on the calendar grid.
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

public class PeBusinessMonthView extends Activity {
	// 화면 객체
	private Button buttonPreviousYear, buttonPrevious, buttonNext, buttonNextYear, buttonRetrieve, buttonExit, buttonChnage1, buttonChnage2;
	private TextView textviewDate;
	private ListView listviewList;
	private GridView gridviewGrid;
    private LinearLayout linearLayout1, linearLayout2, linearLayout3;
    private CustomFastScrollView customFastScrollView;
    
    // 사원/조건설정 배열
    private String[][] array2Sawon = null;
    /**
     * Filled from the response split on "@!" and "#@!"; a first cell equal to "error" marks a
     * failed fetch, with the message in the second cell, and array2Sawon follows the same rule.
     */
    private String[][] array2Retrieve = null;
    private String retrieveSawonName = "전체사원";
    /**
     * An empty retrieveSawonCode stands for all employees and is paired with the name 전체사원;
     * otherwise code and name come from one row of array2Sawon, with the code at index 0 and the
     * name at index 1.
     */
    private String retrieveSawonCode = "", retrieveStartDate = "", retrieveEndDate= "";
    private String retrieveSawonSite = "", retrieveSite = "";
    
    // 사원별조회, 조회화면, DB화면 컬럼/조건 배열
    private String[] arrayColumnName = {"담당자","사원", "거래처", "품목구분", "품목", "구분", "판매중량", "판매금액"}; 
    private String [] arrayDetailColumnName = {"판매중량", "판매금액"};
    /**
     * Filled by setRetrieveColumn before each query; workThread passes both arrays to
     * adapterDynamicLayout to pick and order the shown columns.
     */
    private int[] retrieveColumn = null;
    private String[] retrieveOrder = null;
    /**
     * Screen-state flags: each screen method sets one of these true and clears the others, and
     * taps, Back and the worker threads branch on them. bChange marks that the column-setting
     * screen was opened from the result list, so Back returns to that list.
     */
    private boolean bSawon = false;
    private boolean bRetrieve = false;
    private boolean bStartDate = false;
    private boolean bEndDate = false;
    private boolean bRetrieveSetting = false;
    private boolean bMain = false;
    private boolean bDetail = false;
    private boolean bChange = false;
    
	// 어댑터 객체
    private AdapterDynamicLayout adapterDynamicLayout;
    private AdapterDetailView adapterDetailView;
    private CalendarAdapter mCalendarAdapter;
    private RetrieveAdapter retrieveAdapter;
    private SearchAdapter searchAdapter;
    private RetrieveSettingAdapter retrieveSettingAdapter;
    
    // 문자변수
    private ArrayList<String> arTitle = new ArrayList<String>();
    private ArrayList<String> arItem = new ArrayList<String>();
    private String dialogAlertMessage = "";
    private String dialogProgressMessage = "";
    
    // 스레드 객체
    private RetrieveThread retrieveThread;
    private SawonThread sawonThread;
    
    // 기본 객체
	private RetrieveClass retrieveClass = new RetrieveClass();
	private InputMethodManager imm;
	private MyToast myToast;
	private DbHelper mHelper = new DbHelper(this);
	
	// 기타 객체
	private GestureDetector listviewGestureDetector, gridviewGestureDetector;
	/**
	 * Read from string resources in onCreate; they bound every pinch-zoom step in bigText and
	 * smallText.
	 */
	private Float MIN_TEXTSIZE = (float) 0.0, MAX_TEXTSIZE = (float) 0.0;
	/**
	 * Set to ZOOM when a second finger goes down and back to NONE when any finger lifts, so only
	 * two-finger moves resize text.
	 */
	private int mode = 0;
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	/**
	 * Finger distance at the last size step, not at the last move, so small movements add up until
	 * they pass the threshold.
	 */
	private float oldDist = 1;
	/**
	 * pointFE1 is the start of a grid drag, set in onScroll; pointFE2 is where the finger lifts,
	 * set in the grid touch listener.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	private boolean bIsScroll = false;
	/**
	 * Volatile because the progress dialog's Cancel button sets it on the UI thread while
	 * RetrieveThread or SawonThread reads and clears it.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Toggled by the second change button and passed to adapterDynamicLayout.setViewData when
	 * workThread rebuilds the list.
	 */
	private boolean bViewSum = true;
	/**
	 * Indices 6 and 7 point at 판매중량 and 판매금액 in arrayColumnName.
	 */
	private int[] arraySumColumn = null;
	/**
	 * Row tapped on the result list, restored with setSelection when returning from the detail
	 * view; reset to 0 after each fresh fetch.
	 */
	private int listviewPosition = 0;
	
	// 다이얼로그 구분변수
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_business_month_view);
		
		findViews();
		setListener();
		
		// Both limits are parsed from string resources, so those strings must hold plain float
		// text or Float.valueOf throws.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize)).floatValue();	
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize)).floatValue();	

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);

		// Each detector only sees events that the matching touch listener forwards to it.
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());

		searchAdapter = new SearchAdapter(this, listviewList);

		mCalendarAdapter = new CalendarAdapter(this); // 어댑터를 생성
		gridviewGrid.setAdapter(mCalendarAdapter); // 어댑터를 그리드뷰에 적용

		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		arraySumColumn = new int[]{6, 7};
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);

		// Start and end both begin as the calendar's chosen date, so they are equal and pass both
		// range checks in the grid tap handler.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveSawonSite = getResources().getString(R.string.pe_sawon);
		retrieveSite = getResources().getString(R.string.pe_business_month_view);
		// The first screen shown is the condition list.
		viewRetrieve();
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {		
			// Year and month buttons only move the calendar page and its label; the stored dates
			// change only when a day is tapped.
			if (v.getId() == R.id.pe_business_month_view_button_previous_year) {		
				mCalendarAdapter.setPreviousYear(); // 이전해로 설정
				textviewDate.setText(mCalendarAdapter.getDate()); // 변경된 년, 월을 텍스트뷰에 표시
			} else if (v.getId() == R.id.pe_business_month_view_button_previous) {
				mCalendarAdapter.setPreviousMonth(); // 이전달로 설정
				textviewDate.setText(mCalendarAdapter.getDate()); // 변경된 년, 월을 텍스트뷰에 표시
			} else if (v.getId() == R.id.pe_business_month_view_button_next) {
				mCalendarAdapter.setNextMonth(); // 다음달로 설정
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_business_month_view_button_next_year) {
				mCalendarAdapter.setNextYear(); // 다음해로 설정
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_business_month_view_button_retrieve) {	
				retrieve();
			} else if (v.getId() == R.id.pe_business_month_view_button_exit) {
				finish();
			// 조회 변경버튼	
			} else if (v.getId() == R.id.pe_business_month_view_button_change_1) {
				// Set before retrieveSetting, which leaves bChange as it is, so onKeyDown later
				// sends Back to the result list instead of the condition screen.
				bChange = true;
            	retrieveSetting();
            // 총합계 보기/숨기기
			} else if (v.getId() == R.id.pe_business_month_view_button_change_2) {
				// An empty adapter keeps the list blank while workThread rebuilds
				// adapterDynamicLayout with the totals setting flipped.
				ArrayList<String> arList = new ArrayList<String>();
	        	ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeBusinessMonthView.this, android.R.layout.simple_list_item_1, arList);
	        	listviewList.setAdapter(adapter);
				bViewSum = bViewSum ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};

	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_MASK strips the pointer-index bits, so ACTION_POINTER_DOWN and
			// ACTION_POINTER_UP match for any finger.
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
					// Only changes over 10 px trigger a step: with oldDist 100, a move to 108 does
					// nothing, while a move to 115 calls bigText once and makes 115 the new base.
					if (Math.abs(newDist - oldDist) > 10) {
						if (newDist > oldDist) {
							bigText();
						} else if (newDist < oldDist) {
							smallText();
						}
						oldDist = newDist;
					}

				}
			break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
			break;
			}

			// Every event also goes to the gesture detector, and its result is returned, so taps
			// still reach onSingleTapUp during zoom handling.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {	
			// The swipe is decided when the finger lifts, using the start point recorded by
			// onScroll; bIsScroll is true only if a drag happened since the last onDown.
			if (event.getAction() == MotionEvent.ACTION_UP) {

				if (bIsScroll) {
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();

					float xDistance = Math.abs(pointFE1.x - pointFE2.x);

					// For example, a start at x 300 and a lift at x 220 gives a distance of 80,
					// which is over 50 with the start to the right, so the next month shows; a
					// lift at x 260 gives 40 and is ignored.
					if (xDistance > 50) {

						if (pointFE1.x > pointFE2.x) {

							mCalendarAdapter.setNextMonth(); // 다음달로 설정
							textviewDate.setText(mCalendarAdapter.getDate());

						} else if (pointFE1.x < pointFE2.x) {
							mCalendarAdapter.setPreviousMonth(); // 이전달로 설정
							textviewDate.setText(mCalendarAdapter.getDate()); // 변경된 년, 월을
																				// 텍스트뷰에 표시
						}
					}
				}
			}
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	
	private void findViews(){
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_business_month_view_custom_fast_scroll);	
		listviewList = (ListView) findViewById(R.id.pe_business_month_view_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_business_month_view_linearlayout_1); 
		buttonPreviousYear = (Button) findViewById(R.id.pe_business_month_view_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_business_month_view_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_business_month_view_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_business_month_view_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_business_month_view_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_business_month_view_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_business_month_view_linearlayout_2); 
		buttonRetrieve = (Button) findViewById(R.id.pe_business_month_view_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_business_month_view_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_business_month_view_linearlayout_3); 
		buttonChnage1 = (Button) findViewById(R.id.pe_business_month_view_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_business_month_view_button_change_2);
	}
	
	private void setListener(){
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
	 * Euclidean distance between the first two pointers: fingers at (0,0) and (30,40) give 50. It
	 * is only called while mode is ZOOM or on a second finger down, so index 1 exists.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Grows the text by one adapter step on the employee, result or detail screen, but only if the
	 * list has rows and the size is below MAX_TEXTSIZE; the condition and setting screens are left
	 * as they are.
	 */
	private void bigText() {
		int count = listviewList.getCount();
		
		if (count != 0) {

			if (bSawon) {
				float textsize = searchAdapter.getTextSize();
				
				if (textsize < MAX_TEXTSIZE) {
					searchAdapter.increaseTextSize();
				}
				
			} else if (bMain) {
				float textsize = adapterDynamicLayout.getTextSize();
				
				if (textsize < MAX_TEXTSIZE) {
					adapterDynamicLayout.increaseTextSize();
				}
				
			} else if (bDetail) {
				float textsize = adapterDetailView.getTextSize();
				
				if (textsize < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
			}
		}	
	}
	
	/**
	 * Mirror of bigText: shrinks one step while the size is above MIN_TEXTSIZE.
	 */
	private void smallText() {
		int count = listviewList.getCount();
		
		if (count != 0) {

			if (bSawon) {
				float textsize = searchAdapter.getTextSize();
				
				if (textsize > MIN_TEXTSIZE) {
					searchAdapter.decreasTextSize();
				}
				
			} else if (bMain) {
				float textsize = adapterDynamicLayout.getTextSize();
				
				if (textsize > MIN_TEXTSIZE) {
					adapterDynamicLayout.decreasTextSize();
				}
				
			} else if (bDetail) {
				float textsize = adapterDetailView.getTextSize();
				
				if (textsize > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}
			}
		}	
	}
	
	/**
	 * 다이얼로그 생성
	 */	
	protected Dialog onCreateDialog(int id) {
        // Android calls this on the first showDialog for an id and caches the result, so later
        // shows reuse the dialog and only onPrepareDialog runs.
        Dialog dialog;
        
        switch (id) {
        // 알림다이얼로그    
        case DIALOG_ALERT:
        dialog = createAlertDialog();
        break;
        // 프로그레스다이얼로그
        case DIALOG_PROGRESS:
        dialog = createProgressDialog();
        break;
        // 투명 다이얼로그
        case DIALOG_TRANSPARENT:
        dialog = createTransparent();
        break;    
        default:
        dialog = null;
        }
        return dialog;
    }
	
	/**
	 * Alert Dialog를 생성하고 반환
	 */	
	private Dialog createAlertDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setTitle("확인");
        builder.setMessage(dialogAlertMessage);
        // The OK button dismisses id 0, and the dialog cannot be cancelled, so this button is the
        // only way to close it.
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {		
        public void onClick(DialogInterface dialog, int which) {
        dismissDialog(0);
        }
        });
        MyAlertDialog ad = builder.create();
        ad.setCancelable(false);
        return ad;
    }
	
	/**
	 * Progress Dialog를 생성하고 반환
	 */
	private Dialog createProgressDialog() {
        MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
        builder.setMessage(dialogProgressMessage);
        // Cancel closes the dialog and sets bThreadCancel. The running thread sees the flag only
        // after its request returns, then resets to the condition state; until then searchSawon
        // and retrieve refuse new work.
        builder.setButton("취소", new DialogInterface.OnClickListener() {		
        public void onClick(DialogInterface dialog, int which) {
        	dismissDialog(1);
        	bThreadCancel = true;
        	sendErrorToast("작업을 취소 했습니다.");
        }
        });
        MyProgressDialog ad = builder.create();
        ad.setCancelable(false);
        return ad;
    }
	
	/**
	 * Transparent Dialog를 생성하고 반환
	 */	
	private Dialog createTransparent() {	
    	// A non-cancelable overlay with a spinner and a text label, shown while adapterThread and
    	// workThread run. It is closed by handler message 4 or by adapterThread on an error.
    	Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);	
		dialog.setCancelable(false);
	
		LinearLayout baseLayout = new LinearLayout(this);     
		// 17 is the value of Gravity.CENTER.
		baseLayout.setGravity(17);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		baseLayout.setLayoutParams(params);
	
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		ViewGroup.LayoutParams parambar = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(parambar);
		
		TextView txtProgressText = new TextView(this);
		ViewGroup.LayoutParams paramtxt = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		txtProgressText.setLayoutParams(paramtxt);
		txtProgressText.setTextColor(Color.RED);
		txtProgressText.setTextSize(20);
		txtProgressText.setText("로딩중...");
		baseLayout.addView(progressBar);
		baseLayout.addView(txtProgressText);
		
		ViewGroup.LayoutParams paramdlg = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);       
		dialog.addContentView(baseLayout, paramdlg);
		return dialog;
	}
	
	/**
	 * 다이얼로그를 보여주기 전에 준비하기
	 */	 
	protected void onPrepareDialog(int id, Dialog dialog) {
        // Messages are pushed in here on every show because cached dialogs keep the text they were
        // built with; the transparent dialog has fixed text and needs nothing.
        switch (id) {
        case DIALOG_ALERT:
        prepareAlertDialog(dialog);
        break;
        case DIALOG_PROGRESS: 
        prepareProgressDialog(dialog);
        break;
        }
    }
	
	/**
	 * Alert Dialog를 위해 미리 준비할 것들.
	 */	
	private void prepareAlertDialog(Dialog d) {
        MyAlertDialog ad = (MyAlertDialog) d;
        ad.setMessage(dialogAlertMessage);
    }
	
	/**
	 * Progress Dialog를 위해 미리 준비할 것들.
	 */
	private void prepareProgressDialog(Dialog d) {
        MyProgressDialog ad = (MyProgressDialog) d;
        ad.setMessage(dialogProgressMessage);
    }
	
	/**
	 * 핸들러를 이용해 다이얼로그 보내기
	 */
	private void sendErrorDialog(String message) {
		// Posts through threadHandler so worker threads can raise an alert; what 0 means alert and
		// what 1 means toast, and the handler reads the text back with toString.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg); 
    }
	
	/**
	 * 핸들러를 이용해 토스트 보내기
	 */
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg); 
    }
	
	/**
	 * Runs on the UI thread. Codes: 0 alert, 1 toast, 2 show overlay then fetch rows, 3 load
	 * adapter, 4 show the loaded list and close the overlay.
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
				showDialog(DIALOG_TRANSPARENT);
				// Showing the overlay before starting the thread keeps it up for the whole fetch
				// and load.
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// Reached after workThread. The employee screen hides the bottom button bar, while
				// the result screen shows linearLayout3 with the change buttons and a wider scroll
				// overlay and restores listviewPosition.
				if (bSawon) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
		             // 스크롤바 날개 부분 설정
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
	                d.setAlpha(200);
	                customFastScrollView.setOverlayDrawable(d, 200, 150);	       
		            // 스크롤바 날개 글자 설정
	                customFastScrollView.setText(Color.WHITE, 60);
	                listviewList.setAdapter(searchAdapter);
				} else if (bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					// 스크롤바 날개 부분 설정
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);	     
					// 스크롤바 날개 글자 설정
					customFastScrollView.setText(Color.WHITE, 25);
	                listviewList.setAdapter(adapterDynamicLayout);
	                listviewList.setSelection(listviewPosition);
				}
				// Closes the overlay even if neither flag is set.
				dismissDialog(2);
			}
		}
	};		
	
	/*
	 * 작업 스레드
	 */
	private class workThread extends Thread {
		/**
		 * Fills the adapter for the current screen, then posts message 4 so the view swap happens
		 * on the UI thread. The bMain branch reads retrieveOrder[0], so setRetrieveColumn must
		 * have run first.
		 */
		public void run() {
			if (bSawon) {
				searchAdapter.setArray(array2Sawon);
	            searchAdapter.setItem("",true);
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
	
	/*
	 * 데이터 수신 어댑터 스레드
	 */
	private class adapterThread extends Thread {
		/**
		 * Fetches rows for the current screen. On an "error" first cell it closes the overlay,
		 * raises an alert with the second cell, drops the array and sets the flags back to the
		 * condition state; otherwise it posts message 3.
		 */
		public void run() {
			if (bSawon) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
				array2Sawon = retrieveClass.getDataAsArray(postParameters, retrieveSawonSite, "POST", "@!", "#@!");
				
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
					// A fresh result list opens at its first row.
					listviewPosition = 0;			
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
    private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		/**
		 * pointToPosition returns -1 outside any row, in which case the tap is ignored; otherwise
		 * the tap is routed by the screen flag.
		 */
		public boolean onSingleTapUp(MotionEvent e) {
	        int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
	        
	        if (pos != -1) {
		        imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
	        	
	            if (bSawon) {         	
	            	// Only rows of view type 2 choose an employee. The row text loses its first
	            	// character and is then matched against names in array2Sawon column 1; 전체
	            	// clears the code, and if no name matches, the previous code and name stay.
	            	if (searchAdapter.getItemViewType(pos) == 2) {
	            		String str = searchAdapter.getItem(pos);
		            	str = str.substring(1, str.length());
		            	if (!str.equals("전체")) {
		            		for (int i = 0; i<array2Sawon.length; i++){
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
	    			// Positions 0 to 2 on the condition list pick employee, start date or end
	    			// date.
	    			setRetrieve(pos);	    
	            } else if (bRetrieveSetting) {
	            	// Rows of view type 2 are skipped, and pos - 1 indexes arrayColumnName, so row
	            	// 0 is not a column. Names containing 수량, 중량, 금액, 단량 or 단가 count as numeric,
	            	// and one may not be taken while getSelectItem returns 0. An unchecked row is
	            	// refused once the count reaches 10, but checked rows can still be toggled.
	            	if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
	            	int selectItem = retrieveSettingAdapter.getSelectItem();
	            	boolean check = retrieveSettingAdapter.getItemState(pos);
	            	String columnName = arrayColumnName[pos - 1];
	            	boolean isNumber = false;
	            	if ((columnName.indexOf("수량") != -1) || (columnName.indexOf("중량") != -1)
	            			|| (columnName.indexOf("금액") != -1) || (columnName.indexOf("단량") != -1) || (columnName.indexOf("단가") != -1))
	            		isNumber = true;
	            	if (selectItem == 0 && isNumber) {
	            		myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
						return false;
					} else {
						if ((selectItem >= 10) && !check) {
							myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
							myToast.show();
							return false;
						} else {
		            		retrieveSettingAdapter.setSelectItem(pos);
		                	return false;
						}	
					}
	            	}
	            } else if (bMain) {
	            	// Stored so the detail view, Back and the totals toggle return to this row.
	            	listviewPosition = pos;
	            	
	            	viewDetailList(pos); 	
	            } else if (bDetail) {
	            	// Row 0 of the detail list returns to the results. Any other row calls
	            	// setViewText and reloads the same row's data, with all column names for view
	            	// types 0 and 1 and only weight and amount otherwise.
	            	if (pos == 0) {
	            		viewMainList(listviewPosition);
	            	} else {
	            		adapterDetailView.setViewText();
	            		String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
	            		int type = adapterDynamicLayout.getItemViewType(listviewPosition);
	            		
	            		if ((type == 0) || (type == 1))
	            			adapterDetailView.setItem(arrayColumnName, array);	
	            		else
	            			adapterDetailView.setItem(arrayDetailColumnName, array);		          		
	            	}
	            }
	        }
        	return false;
		}
		
		//스크린 터치후 Drag시.
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Hides the keyboard on a fling over the employee list, and only when searchAdapter
			// has rows.
			if(searchAdapter.getCount() > 0) {
				if (bSawon) {
			        	imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				}
			}
			return false;
		}
    }
    
    //GestureListener Class
    private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
  
        // Dragging시.
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	        // Records the drag's start from e1 and marks it, so the grid touch listener can judge
	        // the swipe on lift.
	        bIsScroll = true;
    		pointFE1.x = e1.getX();
	        pointFE1.y = e1.getY();
        	return false;
        }
        
        //스크린 터치후 놓기전.
        public boolean onDown(MotionEvent e) {
	        // Each new touch clears the drag mark, so a plain tap never counts as a swipe.
	        bIsScroll = false;
        	return false;
        }
        
        //스크린을 한번 터치후 액션에 대한 결과.
        public boolean onSingleTapUp(MotionEvent e) {	  
	        // Each calendar item is a one-character type code followed by the day number, and only
	        // types 3, 4, 5 and 7 can be chosen.
	        int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
	 				        
	        if (pos != -1) {	
	        	String str = mCalendarAdapter.getItem(pos);
	            String strType = str.substring(0, 1);
	            String strDate = str.substring(1);
	            String setDate = "", yearMonth = "";
	            
	            // 선택 가능한 날짜 유형인 경우
	            if ((strType.equals("3")) || (strType.equals("4")) || (strType.equals("5")) || (strType.equals("7"))) {          
	            	yearMonth = mCalendarAdapter.getYearMonth();
					
	            	// One-digit days are zero-padded: "7" becomes yearMonth + "07", while "15" is
	            	// appended as is.
	            	if (strDate.length() == 1)
	            		setDate = yearMonth + "0" + strDate;
					else
						setDate = yearMonth + strDate;
	            	
	            	// Dates are compared as integers. A start after the current end or an end
	            	// before the current start is refused with a toast and the calendar stays
	            	// open; an accepted date is stored and the condition screen returns.
	            	int date = Integer.valueOf(setDate).intValue();
	            	int start = Integer.valueOf(retrieveStartDate).intValue();
	            	int end = Integer.valueOf(retrieveEndDate).intValue();
	            	
		        	if (bStartDate) { // 시작일자 조회시
		        		// 종료일자 보다 큰 경우		        	
		        		if (date > end) {
		        			myToast.setText("시작일자가 종료일자 보다 큽니다.");
		    				myToast.show();
		    				return false;
		        		}		        		
		        		retrieveStartDate = setDate;		        	
		        	} else if (bEndDate) { // 종료일자 조회시
		        		// 시작일자 보다 작은 경우
		        		if (date < start) {
		        			myToast.setText("종료일자가 시작일자 보다 작습니다.");
		    				myToast.show();
		    				return false;
		        		}	        		
		        		retrieveEndDate = setDate;	
		        	}	         	
	        		viewRetrieve();
	            }
	        }
	        return false;
        }
    }   
    
    private class RetrieveThread extends Thread {
        private Handler mHandler;
        
        public RetrieveThread(Handler handler) {
            mHandler = handler;
        }
 
        /**
         * Sends the query, then closes the progress dialog. If Cancel was pressed meanwhile, it
         * resets to the condition state; otherwise message 2 runs adapterThread, which fetches the
         * rows with the same parameters.
         */
        public void run() {
        	try {	
        		array2Retrieve = null;
        		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        		postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCode));   	
        		postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
        		postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
        		postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
        		retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

        		dismissDialog(1);
    			if (bThreadCancel) {
    				array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
    			} else {
    				threadHandler.sendEmptyMessage(2);
    			}
        	} catch(Exception e) {	
        		if (!bThreadCancel) {
        			dismissDialog(1);
        			array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
        			sendErrorDialog("PeBusinessMonthView (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
        		} else {
        			array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
        		}
        	}
        }
    }
    
    private class SawonThread extends Thread {
        private Handler mHandler;
        
        public SawonThread(Handler handler) {
            mHandler = handler;
        }
 
        /**
         * Same flow as RetrieveThread, for the employee list, sending only the "cd" parameter.
         */
        public void run() {
        	try {	
        		array2Sawon = null;
        		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        		postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE())); 
        		retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");

        		dismissDialog(1);
    			if (bThreadCancel) {
    				array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
    			} else {
    				threadHandler.sendEmptyMessage(2);
    			}
        	} catch(Exception e) {	
        		if (!bThreadCancel) {
        			dismissDialog(1);
        			array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
        			sendErrorDialog("PeBusinessMonthView (Class) SawonThread (Inner Class) run (Method) Error : " + e.toString());
        		} else {
        			array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
        		}
        	}
        }
    }
    
    /**
     * 조회조건 화면으로 되돌리기
     */
    private void viewRetrieve(){
    	// Shows the condition list with three rows, employee, start and end, whose positions match
    	// the cases in setRetrieve.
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
    
    /**
     * 설정된 조회조건 배열 설정
     */
    private void setArrayListRetrieve() {
    	// Titles and items are added in the same order, and that order must match setRetrieve's
    	// switch.
    	arTitle.clear();
    	arItem.clear();
    	arTitle.add("사원");
    	arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");    
		arItem.add(retrieveSawonName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
    }
        
    /**
     * 무슨 조건을 선택 했는지 설정
     */
    private void setRetrieve(int position) { 	
    	// Taps on any other position are ignored.
    	switch (position) {
    		case 0:
    			searchSawon();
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
     * 사원데이터를 검색하기 위해 사원스레드를 생성하기 전에 설정
     */
    private void searchSawon() {	
		// Refused while a cancel is still pending. The employee list is fetched once and cached in
		// array2Sawon, so later visits skip the network and go straight to the overlay and message
		// 3.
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
	    	          
	        if (array2Sawon == null) {
	        	dialogProgressMessage = "잠시만기다리세요.";
	    		showDialog(DIALOG_PROGRESS);
	    		
	    		sawonThread = new SawonThread(threadHandler);
	        	sawonThread.start();
			} else {			
				showDialog(DIALOG_TRANSPARENT);
				
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
    /**
     * 시작일자를 선택하기 위해 화면 설정
     */
	private void startDateClick() {
		// Opens the calendar on the current start date; setChooseDate must come before setCalendar
		// so the grid is built around it.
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
	
	/**
     * 종료일자를 선택하기 위해 화면 설정
     */
	private void endDateClick() {
		// Same as startDateClick, for the end date.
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
	
	/**
     * 항목선택조건 화면 설정
     */
	private void retrieveSetting() {
		
		// Shows the column-setting list. bChange is left as it is, so the caller decides where
		// Back returns.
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
	
	/**
     *  실제 조회를 하기 위해 조건 설정 하는 부분
     */
	private void retrieve() {
		//컬럼과 조건 설정
		setRetrieveColumn();
	    // The column setup runs before the check, and the query is refused while a cancelled
	    // thread has not yet reset bThreadCancel.
	    boolean select = isSelect();

		if (!select) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
			return;
		}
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
	
	/**
     *  조회를 하기 위해 조건중 컬럼을 설정 하는 부분
     */
	private void setRetrieveColumn() {
		// Shows all eight columns in their listed order, each with order code "A".
		retrieveColumn = null;
		retrieveOrder = null;
		retrieveColumn = new int[]{0,1,2,3,4,5,6,7};
		retrieveOrder = new String[]{"A","A","A","A","A","A","A","A"};
	}
	
	/**
     * 최소한 한 개 이상의 조회항목을 선택 했는지 알아보는 부분
     */
	private boolean isSelect() {
		//조회항목수량
		int selectItem = 8;
		
		// The count is fixed at 8, matching the eight columns set by setRetrieveColumn, so this
		// returns true.
		if (selectItem < 1) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
     * 메인화면 설정
     */
	private void viewMainList(int selectPosition) {
		// Coming from the detail view, the existing adapter is reattached without a rebuild.
		// Otherwise, as with the totals toggle or Back from settings, the list is rebuilt through
		// the overlay and message 3.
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
    		showDialog(DIALOG_TRANSPARENT);
    		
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
	
	/**
     * 디테일 화면 설정
     */
    private void viewDetailList(int position) {
    	// The tapped row's data comes from adapterDynamicLayout. View types 0 and 1 get all column
    	// names, and other types get only weight and amount.
    	customFastScrollView.setVisibility(View.VISIBLE);
    	linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		 	
    	String[] array = adapterDynamicLayout.getDetailArray(position);
    	int type = adapterDynamicLayout.getItemViewType(position);
		
		if ((type == 0) || (type == 1))
			adapterDetailView.setItem(arrayColumnName, array);	
		else
			adapterDetailView.setItem(arrayDetailColumnName, array);	
    	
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
    
    /**
     * 백버튼 눌렀을때의 처리
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back finishes the activity from the condition screen. From settings it rechecks the
    	// selection and then returns to the results if bChange is set, or to the conditions if
    	// not. From the detail view it returns to the results, and from any other screen to the
    	// conditions. Every key returns false.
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
