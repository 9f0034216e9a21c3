/*
 * Shows a monthly report screen: a list with one row per team and person, holding per-week and
 * whole-month order, sales and collection figures, fetched from a server for a year and month
 * picked with the calendar buttons. A tap on Retrieve starts a chain of background threads and
 * handler messages: RetrieveThread sends the request, message 2 starts adapterThread to fetch the
 * rows as a string array, message 3 starts workThread to load them into the main adapter, and
 * message 4 shows the list. Mode flags (bRetrieve, bRetrieveSetting, bMain, bDetail, bChange)
 * record which of the four screens is showing; every view method sets them and the back key and
 * tap handling branch on them. One ListView is reused for all screens by swapping its adapter, and
 * a two-finger pinch resizes its text.
 */
package tk.dranenex.pct;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import tk.dranenex.adapter.RetrieveSettingAdapter;
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

public class PctConsultingConsulting1 extends Activity {

	// 전체화면
	private Button buttonPrevious;			// 이전 월
	private Button buttonNext;				// 다음 월
	private TextView textviewDate;			// 조회 날짜(년, 월)
	private Button buttonPreviousYear;		// 이전 년
	private Button buttonNextYear;			// 다음 년
	
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;			// 리스트뷰
	
	private LinearLayout linearLayout1;		// 레이아웃
	private Button buttonRetrieve;			// 조회버튼
	private Button buttonExit;				// 종료버튼

	private LinearLayout linearLayout2;		// 레이아웃
	private Button buttonChnage1;			// 조회조건변경
	private Button buttonChnage2;			// 합계 보기 전환
	
	/**
	 * Rows received from the server; RetrieveThread and adapterThread reset it to null,
	 * adapterThread fills it, and workThread hands it to the main adapter, so it is shared across
	 * threads.
	 */
	private String[][] array2Retrieve = null;						// 조회된 데이터가 저장된 2차원 배열
	/**
	 * Year and month sent as the "term2" parameter; the calendar adapter sets it in onCreate and
	 * after each month or year button.
	 */
	private String retrieveYearMonth = "";
	
	/**
	 * Request target given to RetrieveClass; onCreate reads it from a string resource.
	 */
	private String retrieveSite = "";
	
	/**
	 * Holds 32 headers: team and person at indices 0 and 1, then five figures for each of five
	 * weeks (indices 2 to 26), then five month totals (27 to 31).
	 */
	private String[] arrayColumnName = { 	"팀명", "담당자", "1주차\n수주중량", "1주차\n수주금액", "1주차\n판매중량", "1주차\n판매금액", "1주차\n수금금액",
											"2주차\n수주중량", "2주차\n수주금액", "2주차\n판매중량", "2주차\n판매금액","2주차\n수금금액",
											"3주차\n수주중량", "3주차\n수주금액", "3주차\n판매중량", "3주차\n판매금액","3주차\n수금금액",
											"4주차\n수주중량", "4주차\n수주금액", "4주차\n판매중량", "4주차\n판매금액","4주차\n수금금액",
											"5주차\n수주중량", "5주차\n수주금액", "5주차\n판매중량", "5주차\n판매금액","5주차\n수금금액",
											"월수주중량", "월수주금액", "월판매중량", "월판매금액", "월수금금액"
										};
	
	/**
	 * The same 30 figure headers without the two name columns; the detail screen uses them for
	 * rows whose main-adapter view type is neither 0 nor 1.
	 */
	private String[] arrayDetailColumnName = {"1주차\n수주중량", "1주차\n수주금액", "1주차\n판매중량", "1주차\n판매금액","1주차\n수금금액",
											"2주차\n수주중량", "2주차\n수주금액", "2주차\n판매중량", "2주차\n판매금액","2주차\n수금금액",
											"3주차\n수주중량", "3주차\n수주금액", "3주차\n판매중량", "3주차\n판매금액","3주차\n수금금액",
											"4주차\n수주중량", "4주차\n수주금액", "4주차\n판매중량", "4주차\n판매금액","4주차\n수금금액",
											"5주차\n수주중량", "5주차\n수주금액", "5주차\n판매중량", "5주차\n판매금액","5주차\n수금금액",
											"월수주중량", "월수주금액", "월판매중량", "월판매금액", "월수금금액"
										};
	
	private int[] retrieveColumn = null;							// 조회항목 중 선택된 조회항목의 인덱스 번호를 저장하는 배열
	private String[] retrieveOrder = null;							// 조회항목 중 선택된 조회항목의 정렬방법을 저장하는 배열
	/**
	 * Screen-mode flags; each view method sets them together, and onKeyDown, the bigText and
	 * smallText methods, the tap handler and the worker threads branch on them.
	 */
	private boolean bRetrieve = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	/**
	 * Set when the settings screen is opened from the main list, so the back key returns to the
	 * main list instead of the retrieve screen.
	 */
	private boolean bChange = false;
	
	private RetrieveSettingAdapter retrieveSettingAdapter;			// 조회항목 설정시 사용되는 어댑터
	private AdapterDynamicLayout adapterDynamicLayout;				// 전체 화면에 사용되는 어댑터
	private AdapterDetailView adapterDetailView;					// 상세 화면에 사용되는 어댑터

	private CalendarAdapter mCalendarAdapter;
	private MyToast myToast;
	
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	
	private RetrieveThread retrieveThread;
	private RetrieveClass retrieveClass = new RetrieveClass();
	
	private DbHelper mHelper = new DbHelper(this);
	
	private GestureDetector listviewGestureDetector;								// 리스트뷰 제스쳐 감지
	
	/**
	 * Text size bounds for pinch zoom; onCreate replaces these zeros with values parsed from
	 * string resources.
	 */
	private Float MIN_TEXTSIZE = 0.0f;
	private Float MAX_TEXTSIZE = 0.0f;
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private int mode = NONE;														// 핀치줌 이벤트 발생 구분하기 위해 사용되는 변수
	private float oldDist = 1f;														// 핀치줌 되기전 두 손가락 사이의 거리
	private volatile boolean bThreadCancel = false;									// 쓰레드 작업을 취소시키기 위해 사용되는 변수
	
	private boolean bViewSum = true;												// 조회시 합계가 보여야 하는지 구분하는 변수
	
	private int[] arraySumColumn = null;											// 합계가 보여야하는 항목의 번호가 저장되는 배열
	
	/**
	 * Set to the tapped row on the main list and reset to 0 after each successful fetch; it
	 * restores the scroll position when returning from the detail screen.
	 */
	private int listviewPosition = 0;												// 리스트뷰의 현재 포지션을 저장
	
	// 두 손가락 핀치줌으로 글자 크기를 조절하고, 터치 이벤트는 제스쳐 감지기로 넘긴다.
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Masking strips the pointer index so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
			// whichever finger is involved.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
	        		break;
				case MotionEvent.ACTION_MOVE:
					if (mode == ZOOM) {
						float newDist = spacing(event);
						// A step fires only when the finger gap changes by more than 10 pixels,
						// and oldDist then moves to the new gap; from 100, a gap of 115 enlarges
						// once and becomes the new base, while a later 108 (a change of 7) does
						// nothing.
						if(Math.abs(newDist - oldDist) > 10f){
							if (newDist > oldDist) {
								// 핀치줌
								// 확대
								bigText();
								oldDist = newDist;
							} else if (newDist < oldDist) {
								// 핀치줌
								// 축소
								smallText();
								oldDist = newDist;
							}
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
	        		// Lifting any finger ends zoom mode, so a single remaining finger never
	        		// resizes text.
	        		mode = NONE;
	        		break;
				case MotionEvent.ACTION_POINTER_DOWN:
	        		// The gap at the moment the second finger lands becomes the baseline for the
	        		// MOVE comparisons.
	        		oldDist = spacing(event);
	        		mode = ZOOM;
	        		break;
			}
			// Every event still reaches the gesture detector, so taps are detected even during a
			// pinch.
			return listviewGestureDetector.onTouchEvent(event);
		}
		
	};
	
	/**
	 * Straight-line distance between the first two pointers; pointers at (0,0) and (30,40) give
	 * 50. Called only after a second pointer is down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	private void bigText() {
		// With no rows there is nothing to resize, so the call is ignored.
		int count = listviewList.getCount();
		if (count == 0)
            return;
		
		// Only the main and detail screens have resizable adapters; the text grows one step per
		// call while below MAX_TEXTSIZE.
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

	private void smallText() {
		int count = listviewList.getCount();
		if (count == 0)
            return;
		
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
	
	private View.OnClickListener clickListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The four date buttons move the calendar, refresh the label and copy the new
			// year-month into retrieveYearMonth; the list is not re-fetched until Retrieve is
			// tapped.
			if (v.getId() == R.id.pct_consulting_consulting_1_button_previous) {
				// 이전 월
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			} else if (v.getId() == R.id.pct_consulting_consulting_1_button_next) {
				// 다음 월
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			} else if (v.getId() == R.id.pct_consulting_consulting_1_button_previous_year) {
				// 이전 년
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			} else if (v.getId() == R.id.pct_consulting_consulting_1_button_next_year) {
				// 다음 년
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			} else if (v.getId() == R.id.pct_consulting_consulting_1_button_retrieve) {
				// 조회 버튼
				retrieve();
			} else if (v.getId() == R.id.pct_consulting_consulting_1_button_exit) {
				// 종료 버튼
				finish();
			} else if (v.getId() == R.id.pct_consulting_consulting_1_button_change_1) {
				// 설정 버튼
				bChange = true;
				// bChange must be set before the settings screen opens, because retrieveSetting
				// leaves it untouched and onKeyDown reads it to pick where back returns.
				retrieveSetting();
			} else if (v.getId() == R.id.pct_consulting_consulting_1_button_change_2) {
				// 합계 보기 전환 버튼
				ArrayList<String> arList = new ArrayList<String>();
				// The list is emptied first so the old rows are not shown while workThread
				// rebuilds the adapter.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PctConsultingConsulting1.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				
				// Flips the totals flag; viewMainList then goes through message 3, so workThread
				// reloads the main adapter with the new setting.
				bViewSum = (bViewSum)?(false):(true);
				viewMainList(listviewPosition);
			}
		}
	};
	
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0 shows an alert with the text, 1 shows a toast, 2 starts the fetch,
			// 3 loads the adapter, 4 shows the loaded list.
			if (msg.what == 0) {
				//Error Dialog
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if(msg.what == 1) {
				//Error Toast
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if(msg.what == 2) {
				//조회 요청이 완료되었다. 데이터를 받아온다.
				showDialog(DIALOG_TRANSPARENT);
				// The transparent dialog blocks input until message 4 dismisses it, or until
				// adapterThread dismisses it on a server error.
				adapterThread thread = new adapterThread();
				thread.start();
			} else if(msg.what == 3) {
				//받아온 데이터를 어댑터에 설정한다.
				workThread thread = new workThread();
				thread.start();
			} else if(msg.what == 4) {
				//어댑터 설정이 완료되었다.
				if (bMain) {
					// The list is attached only if the screen is still in main mode when loading
					// finishes.
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.VISIBLE);

		            Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
		            d.setAlpha( 200 );
		            customFastScrollView.setOverlayDrawable(d, 400, 150);
		            customFastScrollView.setText(Color.WHITE, 25.0f);
					
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				
				// Dismissed in every case so the input block set up by message 2 or by
				// viewMainList is always lifted.
				dismissDialog(DIALOG_TRANSPARENT);
			} 
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pct_consulting_consulting_1);
		
		findViews();
		setListener();
		
		// The bounds come from string resources, so Float.valueOf throws if those strings are not
		// numbers.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		
		myToast = new MyToast(this);
		// Taps on the list are decided in ListViewGestureDetector, fed by the touch listener.
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		
		mCalendarAdapter = new CalendarAdapter(this);
		retrieveYearMonth = mCalendarAdapter.getYearMonth();
		textviewDate.setText(mCalendarAdapter.getDate());
		
		// Every figure column gets a total: indices 2 through 31, 30 entries, with the two name
		// columns left out.
		arraySumColumn = new int[arrayColumnName.length - 2];
		for (int i = 2; i < arrayColumnName.length; i++) {
			arraySumColumn[i - 2] = i;
		}
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		
		String text = "단위 : 천원, TON";
		adapterDetailView = new AdapterDetailView(this, text);
		
		retrieveSite = this.getResources().getString(R.string.pct_consulting_consulting_1);
		
		// The activity starts on the retrieve screen with an empty list.
		viewRetrieve();
	}
	
	private void findViews() {
		buttonPrevious = (Button) findViewById(R.id.pct_consulting_consulting_1_button_previous);
		buttonNext = (Button) findViewById(R.id.pct_consulting_consulting_1_button_next);
		textviewDate = (TextView) findViewById(R.id.pct_consulting_consulting_1_textview_date);
		buttonPreviousYear = (Button) findViewById(R.id.pct_consulting_consulting_1_button_previous_year);
		buttonNextYear = (Button) findViewById(R.id.pct_consulting_consulting_1_button_next_year);
		
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pct_consulting_consulting_1_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pct_consulting_consulting_1_listview_list);
		
		linearLayout1 = (LinearLayout) findViewById(R.id.pct_consulting_consulting_1_linearlayout_1);
		buttonRetrieve = (Button) findViewById(R.id.pct_consulting_consulting_1_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pct_consulting_consulting_1_button_exit);
		
		linearLayout2 = (LinearLayout) findViewById(R.id.pct_consulting_consulting_1_linearlayout_2);
		buttonChnage1 = (Button) findViewById(R.id.pct_consulting_consulting_1_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pct_consulting_consulting_1_button_change_2);
	}
	
	private void setListener() {
		buttonPrevious.setOnClickListener(clickListener);
		buttonNext.setOnClickListener(clickListener);
		buttonPreviousYear.setOnClickListener(clickListener);
		buttonNextYear.setOnClickListener(clickListener);
		listviewList.setOnTouchListener(listviewOnTouchListener);
		buttonRetrieve.setOnClickListener(clickListener);
		buttonExit.setOnClickListener(clickListener);
		buttonChnage1.setOnClickListener(clickListener);
		buttonChnage2.setOnClickListener(clickListener);
	}

	/**
     * Called to create a dialog to be shown
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // These dialogs are managed by the activity: each is built once per id here, and
        // onPrepareDialog refreshes its message before each later showing.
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
                break;
        }
        return dialog;
    }
    
    /** Helper function to create alert dialog */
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
    
    /** Helper function to create progress dialog */
    private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
    	
        builder.setMessage(dialogProgressMessage);
        builder.setButton("취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog(DIALOG_PROGRESS);
                // Cancel only raises bThreadCancel; the request already sent keeps running, and
                // RetrieveThread reads the flag once sendRequest returns or throws.
                bThreadCancel = true;
                sendErrorToast("작업을 취소 했습니다.");
            }
        });
        
        MyProgressDialog ad = builder.create();
        ad.setCancelable(false);
        
        return ad;
    }
	
    /** Helper function to create transparent dialog */
    private Dialog createTransparent() {
		// Content is fixed, so onPrepareDialog has no branch for this dialog.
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
		textView.setTextSize(20.0f);
		textView.setText("로딩중...");

		layout.addView(textView);

		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return dialog;
    }

    /** Called when the dialog is created and whenever it is dismissed & shown again */
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Updates the message each time, since dialogAlertMessage and dialogProgressMessage change
        // between showings but the dialog objects are reused.
        switch(id) {
            case DIALOG_ALERT:
                prepareAlertDialog(dialog);
                break;
            case DIALOG_PROGRESS:
                prepareProgressDialog(dialog);
                break;
        }
    }
    
    /** Helper function to update the alert dialog message before it is shown */
    private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
    }
    
    /** Helper function to update the progress dialog message before it is shown */
    private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
    }
	
	private void sendErrorDialog(String message) {
		// Messages are posted to threadHandler rather than shown directly, so worker threads can
		// call these methods; the text travels as a StringBuffer and the handler calls toString.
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
	
	private void viewRetrieve() {
		// Retrieve screen: the date bar and Retrieve and Exit buttons show, and the change buttons
		// are hidden.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		
		ArrayList<String> arList = new ArrayList<String>();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(PctConsultingConsulting1.this, android.R.layout.simple_list_item_1, arList);
		// An empty adapter clears whatever list was showing before.
		listviewList.setAdapter(adapter);
		
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
	}
	
	private void retrieveSetting() {
		// Settings screen: both button bars are hidden and the list shows the column-selection
		// adapter.
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		
		listviewList.setAdapter(retrieveSettingAdapter);
		
		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
	}
	
	private void retrieve() {
		setRetrieveColumn();
		
		// Refuses to start while a cancelled request is still unwinding, because the old thread
		// would clear bThreadCancel and reset the mode under the new request.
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
				
				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				
				// The thread posts its results through the handler it is given.
				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
	}

	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveOrder = null;
		
		// Always selects all 32 columns in their natural order with "A" as the order for each, so
		// any choices made on the settings screen are overwritten here.
		retrieveColumn = new int[arrayColumnName.length];
		retrieveColumn[0] = 0;
		retrieveColumn[1] = 1;
		for (int i = 2; i < retrieveColumn.length; i++) {
			retrieveColumn[i] = i;
		}
		
		retrieveOrder = new String[arrayColumnName.length];
		for (int i = 0; i < retrieveOrder.length; i++) {
			retrieveOrder[i] = "A";
		}
	}
	
	private boolean isSelect() {
		// Returns true whenever at least one column is selected; with setRetrieveColumn filling
		// one entry per header, it is false only for an empty header array.
		int selectItem = retrieveColumn.length;
		if (selectItem < 1) 
			return false;
		else
			return true;
	}
	
	private void viewMainList(int selectPosition) {
		// From the detail screen the already-loaded main adapter is reattached at the saved row;
		// from any other screen the adapter is rebuilt through message 3.
		if (bDetail) {
			// 상세 화면에서 전체 화면으로 돌아간다.
			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition);
			
			customFastScrollView.setVisibility(View.VISIBLE);
			linearLayout1.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.VISIBLE);
			
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
		} else {
			// 배열 스레드 수행할 동안은 조작을 방지한다.
			showDialog(DIALOG_TRANSPARENT);
			
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			
			// workThread runs next and message 4 then attaches the adapter and lifts the input
			// block.
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
        
        // The tapped row's values come from the main adapter; its view type decides whether the
        // detail screen is labelled with all 32 headers or only the 30 figure headers.
        String[] array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);
		if (type==0 || type==1) {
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
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes one level up: the retrieve screen finishes the activity, settings goes back to
		// main or retrieve depending on bChange, detail goes to main, and main goes to retrieve.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				// 조회
				finish();
			} else if (bRetrieveSetting || bChange) {
				// 조회항목 설정
				setRetrieveColumn();
				
				// The column selection is rebuilt before leaving settings; if nothing were
				// selected the user would stay on the settings screen with a toast.
				boolean select = isSelect();
				if (!select) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					if (bChange) {
						// 조회조건 변경 중이었다면 전체 화면으로 돌아간다.
						viewMainList(listviewPosition);
					} else {
						//조회
						viewRetrieve();
					}
				}
			} else {
				if (bDetail) {
					// 상세 화면 -> 전체 화면
					viewMainList(listviewPosition);
				} else {
					// 조회 화면으로 돌아간다.
					viewRetrieve();
				}
			}
		}
		// super.onKeyDown is never called, so every key, back included, does only what the
		// branches above do.
		return false;
	}
	
	private class RetrieveThread extends Thread {
		private Handler mHandler;
		
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				// Runs off the UI thread; the result is checked only after the blocking
				// sendRequest returns.
				array2Retrieve = null;
				
				// 조회 조건 설정
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// The same two parameters are sent again by adapterThread when it fetches the
				// rows.
				postParameters.add(new BasicNameValuePair("term2", retrieveYearMonth));
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
	            
	            // 서버에 데이터 조회 요청
	     		retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				
	     		dismissDialog(DIALOG_PROGRESS);
	            // On cancel the thread clears the flag itself and puts the mode back to retrieve,
	            // which lets the next retrieve start; otherwise message 2 goes on to the fetch.
	            if (bThreadCancel) {
	            	array2Retrieve = null;
	            	bThreadCancel = false;
	            	bRetrieve = true;
	            	bMain = false;
	            } else {
	            	threadHandler.sendEmptyMessage(2);
	            }
			} catch (Exception e) {
				// After a cancel, an exception is dropped without a message, and the flag is
				// cleared.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					
					sendErrorDialog("PctConsultingConsulting1 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}
	
	private class adapterThread extends Thread {
		public adapterThread() {
		}
		
		public void run() {
			// Skips the fetch if the mode left main while the request was in flight.
			if (bMain) {
				// 조회 조건 설정
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term2", retrieveYearMonth));
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				
				// Returns the response split into rows and cells by the two separator strings; the
				// first cell of the first row is "error" when the server reports a failure, and
				// the second cell holds the message.
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				
				// On error the rows are dropped, the mode goes back to retrieve and an alert shows
				// the server's message.
				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// 데이터를 받아오는데 성공했다.
					listviewPosition = 0;
					// Position 0 means the newly loaded list opens at its top row.
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	private class workThread extends Thread {
		public void run() {
			if (bMain) {
				// Loads the rows, shows all selected columns, sorts by retrieveColumn and
				// retrieveOrder, applies the totals flag, and builds fast-scroll sections from the
				// first order value.
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				
				adapterDynamicLayout.setViewData(bViewSum);
				
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			
			// Sent even when not in main mode, so the handler still dismisses the transparent
			// dialog.
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		//One-finger Tap
	    @Override
	    public boolean onSingleTapUp(MotionEvent e) {
	    	
	    	// 터치 좌표를 해당 리스트 아이템 정보(위치)로 바꾸는 좌표변환 메서드
	        int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
	        // Taps outside any row give INVALID_POSITION and are ignored.
	        if (pos != ListView.INVALID_POSITION) {
	        	if (bRetrieveSetting) {
					// Items of view type 2 cannot be selected; the header list is read at pos - 1,
					// so column rows start at list position 1.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String s = null;
					
					s = arrayColumnName[(pos - 1)];
					
					boolean isNumber = false;
					// Positions above 2 map to column index 2 or more, the figure columns; pos 3
					// is the first week's first figure.
					if (pos > 2) {
						isNumber = true;
					}
					
					// With nothing selected yet, a figure column cannot be the first choice,
					// because the first selected column drives sorting and sections.
					if (selectItem == 0 && isNumber) {
						// 선택된 항목이 없는 상태에서 숫자칼럼을 선택하려고 했다.
						// 숫자칼럼은 첫번째 항목으로 지정할 수 없다.
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else {
						// Adding an eleventh column is refused, but an already-checked column can
						// still be toggled off at the limit.
						if (selectItem >= 10 && check == false) {
							// 10개를 초과하여 항목을 선택하려고 했다.
							myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
							myToast.show();
						} else {
							retrieveSettingAdapter.setSelectItem(pos);
						}
					}
					}
				} else if (bMain) {
					// Saves the tapped row so the main list can be restored at the same position
					// on return.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) {
					// Row 0 of the detail list goes back to the main list; any other row calls
					// setViewText and reloads the saved row into the detail adapter.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						// 사용자가 detailview를 직접 눌렀다.
						adapterDetailView.setViewText();
						
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						if (type==0 || type==1) {
							adapterDetailView.setItem(arrayColumnName, array);
						} else {
							adapterDetailView.setItem(arrayDetailColumnName, array);
						}
					}
				}
	        }
	        
	        // 주의!!! 여기서 true를 반환하게 되면 listViewItem의 onClick(Up-Down-Up) 이벤트가 발생하지 않는다.
	        return false;
	    }
	}
}
