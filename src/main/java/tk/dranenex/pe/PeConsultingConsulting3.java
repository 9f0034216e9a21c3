/*
 * Monthly results screen: the user picks a year and month, chooses up to ten columns, fetches a
 * table from a server on a background thread and browses it as a summary list with a per-row
 * detail view and pinch-to-resize text. The single list view is reused in four modes, and the
 * flags bRetrieve, bRetrieveSetting, bMain and bDetail say which one is active; each view method
 * sets exactly one of them true. The worker thread sends its results back through threadHandler,
 * and what code 2 opens the main list on the UI thread. The volatile bThreadCancel is shared by
 * the progress dialog's cancel button and the worker thread.
 */
package tk.dranenex.pe;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class PeConsultingConsulting3 extends Activity {

	/**
	 * Dialog ids passed to showDialog and dismissDialog; onCreateDialog and onPrepareDialog switch
	 * on them.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	
	/**
	 * Pinch state: ZOOM is set when a second finger goes down and reset to NONE when any finger
	 * lifts.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	
	private RetrieveThread retrieveThread;
	
	// 2차원 String 배열
	private String[][] array2Retrieve = null;
	
	// String : 현재 달력의 날짜 값
	private String retrieveYearMonth = ""; 
	
	// String : 조회 주소
	private String retrieveSite = "";
		
	// 1차원 String 배열 : 아이템 리스트
	private String[] arrayColumnName = {
			"팀명", "담당자", "구분",
			"1주차\n수주중량", "1주차\n수주금액", "1주차\n판매중량", "1주차\n판매금액", "1주차\n수금금액", 
			"2주차\n수주중량", "2주차\n수주금액", "2주차\n판매중량", "2주차\n판매금액", "2주차\n수금금액", 
			"3주차\n수주중량", "3주차\n수주금액", "3주차\n판매중량", "3주차\n판매금액", "3주차\n수금금액", 
			"4주차\n수주중량", "4주차\n수주금액", "4주차\n판매중량", "4주차\n판매금액", "4주차\n수금금액", 
			"5주차\n수주중량", "5주차\n수주금액", "5주차\n판매중량", "5주차\n판매금액", "5주차\n수금금액",
			"월수주중량", "월수주금액", "월판매중량", "월판매금액", "월수금금액"
	};
	
	// 1차원 String 배열 : 아이템 리스트
	private String[] arrayDetailColumnName = {
			"1주차\n수주중량", "1주차\n수주금액", "1주차\n판매중량", "1주차\n판매금액", "1주차\n수금금액", 
			"2주차\n수주중량", "2주차\n수주금액", "2주차\n판매중량", "2주차\n판매금액", "2주차\n수금금액", 
			"3주차\n수주중량", "3주차\n수주금액", "3주차\n판매중량", "3주차\n판매금액", "3주차\n수금금액", 
			"4주차\n수주중량", "4주차\n수주금액", "4주차\n판매중량", "4주차\n판매금액", "4주차\n수금금액", 
			"5주차\n수주중량", "5주차\n수주금액", "5주차\n판매중량", "5주차\n판매금액", "5주차\n수금금액",
			"월수주중량", "월수주금액", "월판매중량", "월판매금액", "월수금금액"
	};
	
	// 1차원 int 배열 : 2차원 배열에서 조회할 row index
	private int[] retrieveColumn = null;  

	// 1차원 String 배열 : 2차원 배열에서 조회할 row index에 대한 Data 구분 값
	private String[] retrieveOrder = null;  

	// 조회화면 선택 여부
	private boolean bRetrieve = false;
	
	// 조회항목 설정화면 선택 여부
	private boolean bRetrieveSetting = false;

	// 메인화면 선택 여부
	private boolean bMain = false;
	
	// 상세화면 선택 여부
	private boolean bDetail = false;

	// 다이얼로그에 표시할 메세지
	private String dialogAlertMessage = "";
	
	// 다이얼로그에 표시할 메세지
	private String dialogProgressMessage = "";
	
	// 버튼
	private Button buttonPrevious, buttonNext, buttonPreviousYear, buttonNextYear, buttonRetrieve, buttonSetting;
	
    // 텍스트뷰 : 날짜 
 	private TextView textviewDate;
 	
	// 리스트뷰 : 조회화면 선택 항목
	private ListView listviewList;
	
	// 레이아웃
	private LinearLayout linearLayout1;
	
	// 클래스
	private CalendarAdapter mCalendarAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	/**
	 * Shared by the UI thread and RetrieveThread; the worker uses it for both the request and the
	 * data parsing.
	 */
	private RetrieveClass retrieveClass = new RetrieveClass(); 
	/**
	 * Supplies the misbuse value that the worker thread posts with each request.
	 */
	private DbHelper mHelper = new DbHelper(this);
	private MyToast myToast;
	
	// 스크롤
	private CustomFastScrollView customFastScrollView;
	
	// GestureDetector
	private GestureDetector listviewGestureDetector;

	// 변수
	private Float MIN_TEXTSIZE = (float) 0, MAX_TEXTSIZE = (float) 0;
	private int mode = NONE;
	/**
	 * Finger spacing from the last resize step; it is the baseline the next move is compared with.
	 */
	private float oldDist = 1f;
	/**
	 * Volatile because the cancel button writes it on the UI thread while RetrieveThread reads and
	 * clears it.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Row under the finger at the last ACTION_DOWN in main mode; onCreateContextMenu reads it
	 * because a long press carries no row index here.
	 */
	private int mainViewListClickItemIndex = 0;
	/**
	 * True when the settings screen was opened from the context menu, so leaving settings returns
	 * to the main list rather than the retrieve screen.
	 */
	private boolean bContextMenu1 = false;
	/**
	 * Passed to setViewData and toggled by the context menu to show or hide sum rows.
	 */
	private boolean bViewSum = true;
	
	// 합계 컬럼
	private int[] arraySumColumn = null;
	
	/**
	 * Main-list row last tapped; the list scrolls back to it on return from detail or settings,
	 * and it is reset to 0 when new data arrives.
	 */
	private int listviewPosition = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pe_consulting_consulting_3);
        
        findViews();
        setListener(); 
        
        // Bounds for pinch resizing; Float.valueOf throws NumberFormatException if the resource
        // text is not numeric.
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		
		myToast = new MyToast(this);
		
        // Receives every list touch through the return value of ListViewonTouchListener, which is
        // how single taps reach onSingleTapUp.
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        
        mCalendarAdapter = new CalendarAdapter(this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        // Fills 30 slots with indexes 3 to 32 (i=3 gives [0]=3, i=32 gives [29]=32), so every
        // column after the first three of the 33 in arrayColumnName is summed.
        arraySumColumn = new int[30]; // 합계 컬럼
        for (int i=3; i<33; i++) {
        	arraySumColumn[i-3] = i;
        }
        adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
        String text = "단위 : 천원, TON";
        adapterDetailView = new AdapterDetailView(this, text); 

        // The year-month string is the term2 request parameter; the date buttons refresh it the
        // same way.
        retrieveYearMonth = mCalendarAdapter.getYearMonth();
		textviewDate.setText(mCalendarAdapter.getDate());
		
		// Long presses on the list open the menu built in onCreateContextMenu.
		registerForContextMenu(listviewList);
		
		retrieveSite = getResources().getString(R.string.pe_consulting_consulting_3);
		
        // Start in retrieve mode with an empty list and the date bar visible.
        viewRetrieve();
        
    }
 
    // Views 선언하는 Method
	private void findViews() {
		buttonPrevious = (Button) findViewById(R.id.pe_consulting_consulting_3_button_previous);
		buttonNext = (Button) findViewById(R.id.pe_consulting_consulting_3_button_next);
		textviewDate = (TextView) findViewById(R.id.pe_consulting_consulting_3_textview_date);
		buttonPreviousYear = (Button) findViewById(R.id.pe_consulting_consulting_3_button_previous_year);
		buttonNextYear = (Button) findViewById(R.id.pe_consulting_consulting_3_button_next_year);
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_consulting_consulting_3_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_consulting_consulting_3_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_consulting_consulting_3_linearlayout_1);
		buttonRetrieve = (Button) findViewById(R.id.pe_consulting_consulting_3_button_retrieve);
		buttonSetting = (Button) findViewById(R.id.pe_consulting_consulting_3_button_setting);
	}

	// Listener 설정하는 Method
	private void setListener() {
		buttonPrevious.setOnClickListener(clickListener);
		buttonNext.setOnClickListener(clickListener);
		buttonRetrieve.setOnClickListener(clickListener);
		buttonSetting.setOnClickListener(clickListener);
		buttonPreviousYear.setOnClickListener(clickListener);
		buttonNextYear.setOnClickListener(clickListener);
		listviewList.setOnTouchListener(ListViewonTouchListener);
	}

	/* 맥락 메뉴 : 항목변경 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Only in main mode, and only for rows whose item is "Item1" or "Item2"; other rows
		// produce an empty menu, so nothing is shown.
		if (v == listviewList && bMain) {
			String gubun = adapterDynamicLayout.getItem(mainViewListClickItemIndex);
			if (gubun.equals("Item1") || gubun.equals("Item2")) {
				menu.setHeaderTitle("항목변경");
				menu.add(0, v.getId(), 0, "조회항목 설정");
				if (bViewSum) {
					menu.add(0, v.getId(), 0, "합계 숨기기");
				} else {
					menu.add(0, v.getId(), 0, "합계 보이기");
				}
			}
		}
	}
	
	/* 맥락 메뉴 선택시 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Matches by title text, so these strings must equal the ones added in onCreateContextMenu
		// exactly; the sum toggles rebuild the main list at the remembered row.
		if (item.getTitle().equals("조회항목 설정")) {
			bContextMenu1 = true;
			retrieveSetting();
		} else if (item.getTitle().equals("합계 숨기기")) {
			bViewSum = false;
			viewMainList(listviewPosition);
		} else if (item.getTitle().equals("합계 보이기")) {
			bViewSum = true;
			viewMainList(listviewPosition);
		}
		return false;
	}
	
	/*
	 * ListView Touch Listener
	 */
	private View.OnTouchListener ListViewonTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			float newDist;
			// ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match whichever
			// finger moved.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				if (bMain) {
					int pos = listviewList.pointToPosition((int) event.getX(), (int) event.getY());
					if (pos != ListView.INVALID_POSITION) {
						mainViewListClickItemIndex = pos; 
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// spacing reads pointers 0 and 1, which exist once a second finger is down.
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends zooming, even if two fingers remain down.
			case MotionEvent.ACTION_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					newDist = spacing(event);
					// Each step needs a change of more than 10 px: with oldDist 100, a newDist of
					// 112 grows the text and moves the baseline to 112, while a following 105
					// differs by only 7 and does nothing.
					if (Math.abs(newDist - oldDist) > 10f) { // 거리 변화가 10 초과
						if (newDist > oldDist) { // Zoom In
							bigText();
							oldDist = newDist;
						} else if (newDist < oldDist) { // Zoom Out
							smallText();
							oldDist = newDist;
						}
					}
				}
				break;
			}
			// The switch above never consumes the event; whether it is handled is left to the
			// gesture detector.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/*
	 * Button Click Listener
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The date buttons only change and show the month; nothing is fetched until the
			// retrieve button is pressed.
			if (v.getId() == R.id.pe_consulting_consulting_3_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			} else if (v.getId() == R.id.pe_consulting_consulting_3_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			} else if (v.getId() == R.id.pe_consulting_consulting_3_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			} else if (v.getId() == R.id.pe_consulting_consulting_3_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			} else if (v.getId() == R.id.pe_consulting_consulting_3_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.pe_consulting_consulting_3_button_setting) {		
				retrieveSetting();
			} 
		}
	};

	/* threadHandler */
	private Handler threadHandler = new Handler() {
		// what 0 shows an alert (sendErrorDialog), 1 a toast (sendErrorToast), and 2 opens the
		// main list after a successful fetch; the handler runs on the UI thread, so the worker can
		// trigger view changes through it.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				listviewPosition = 0;
				viewMainList(listviewPosition);
			}
		};
	};
	
	/*
	 * 맨 처음에 손가락 두개가 touch 됐을 때 거리를 재는 Method
	 */	
    private float spacing(MotionEvent event) {
        // Straight-line distance between the first two fingers, e.g. (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /* bigText */
	private void bigText() {
		// Nothing happens on an empty list or outside main and detail mode; one increase step is
		// taken only while the current size is below MAX_TEXTSIZE.
		int listviewCount = listviewList.getCount();
		if (listviewCount == 0) {
			
		} else {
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

	/* smallText */
	private void smallText() {
		// Mirror of bigText: one decrease step only while the current size is above MIN_TEXTSIZE.
		int listviewCount = listviewList.getCount();
		if (listviewCount == 0) {

		} else {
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
	
	/* 다이얼로그 생성 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Called once per id; later showDialog calls reuse the same dialog, so onPrepareDialog
		// refreshes its message.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ALERT: {
			dialog = createAlertDialog();
			break;
		}
		case DIALOG_PROGRESS: {
			dialog = createProgressDialog();
			break;
		}
		default: {
		}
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
		// Not cancelable, so the confirm button is the only way to close it.
		ad.setCancelable(false);
		return ad;
	}

	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// Cancelling only sets bThreadCancel; the worker checks it after sendRequest returns, so
		// the request in progress runs to the end.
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

	/* 다이얼로그 설정 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_ALERT: {
			prepareAlertDialog(dialog);
			break;
		}
		case DIALOG_PROGRESS: {
			prepareProgressDialog(dialog);
			break;
		}
		}
	}

	/**
	 * Needed because the cached dialog keeps its old text while dialogAlertMessage changes per
	 * error.
	 */
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}

	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}
	
	/* sendErrorDialog */
	private void sendErrorDialog(String message) {
		// Goes through the handler so it can be called from the worker thread; the handler calls
		// toString on the StringBuffer.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/* sendErrorToast */
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
    
	//////////////////////////////////////////////////////////////////
	/* retrieveSetting_1 */
	
	// 리스트뷰 : 조회화면 선택 항목 체크 여부
	private boolean isSelect() {
		// True when getSelectItem returns at least 1, the same count the ten-item cap in
		// onSingleTapUp checks.
		boolean select = false;
		if (retrieveSettingAdapter.getSelectItem() >= 1) {
			select = true;
		}
		return select;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes from the retrieve screen, goes from detail to the main list and from the
		// main list to the retrieve screen; in settings it saves the columns and leaves only if at
		// least one is chosen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				finish();
			} else {
				if (bRetrieveSetting==false && bContextMenu1==false) { // list항목 보기중
					if (bDetail) {
						viewMainList(listviewPosition);
					} else {
						viewRetrieve();
					}
				} else { // 조회 설정중
					// The selection is saved before checking it, so even a rejected empty choice
					// replaces retrieveColumn and retrieveOrder.
					setRetrieveColumn();
					boolean select = isSelect();
					if (select == false) {
						myToast.setText("하나 이상의 조회항목을 선택하세요.");
						myToast.show();
					} else { 
						if (bContextMenu1) {
							viewMainList(listviewPosition);
						} else {
							viewRetrieve();
						}						
					}
				}
			}
		}
		return false;
	}
	
	/* setRetrieveColumn_1 */
	private void setRetrieveColumn() {
		// Column indexes and their order values come from the settings adapter; viewMainList feeds
		// both to adapterDynamicLayout.
		retrieveColumn = null;
		retrieveColumn = retrieveSettingAdapter.getOrderArray();
		
		retrieveOrder = null;
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}
	
	/* viewRetrieve_1 */
	private void viewRetrieve() {
		linearLayout1.setVisibility(View.VISIBLE);
		
		// List
    	ArrayList<String> arList = new ArrayList<String>();
    	// An empty adapter clears whatever mode the list was in before.
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeConsultingConsulting3.this,  
				 android.R.layout.simple_list_item_1, arList);
    	listviewList.setAdapter(adapter);
    	
        bRetrieve = true;
        bRetrieveSetting = false;
        bMain = false;
        bContextMenu1 = false;
        bDetail = false;
    }
	//////////////////////////////////////////////////////////////////
	
	//////////////////////////////////////////////////////////////////
	/* retrieveSetting_2 */
    private void retrieveSetting() {
		// Hides the date bar; bContextMenu1 is left unchanged so a menu-opened setting still
		// returns to the main list.
		linearLayout1.setVisibility(View.GONE);
		listviewList.setAdapter(retrieveSettingAdapter);
        bRetrieve = false;
        bRetrieveSetting = true;
        bMain = false;
        bDetail = false;
    }
  	//////////////////////////////////////////////////////////////////
    
	//////////////////////////////////////////////////////////////////
	/* retrieve_1 */
    private void retrieve() {
		// The columns must be saved first because isSelect and viewMainList read them; a new fetch
		// is refused while a cancelled one has not yet cleared bThreadCancel.
		setRetrieveColumn();
		boolean select = isSelect();
		if (select == false) {
			myToast.setText("먼저 조회항목을 설정하세요.");
			myToast.show();
		} else {
			if (bThreadCancel == true) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			} else {
				dialogProgressMessage = "네트워크 환경과 조회조건에 따라 많은 시간이 소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
    }

	/* RetrieveThread (Inner Class) : 자료조회 작업 */
	private class RetrieveThread extends Thread {
		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		/**
		 * Posts term2 and misbuse to retrieveSite, then parses the reply into rows using the "@!"
		 * and "#@!" separators; a first cell of "error" marks a server error whose message is in
		 * the second cell.
		 */
		public void run() {
			try {
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term2", retrieveYearMonth));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				// A cancel during the request discards the data and clears the flag, which lets
				// the next retrieve start.
				if (bThreadCancel == true) {
					array2Retrieve = null;
					bThreadCancel = false;
				} else {
					array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
					if (array2Retrieve[0][0].equals("error")) {
						sendErrorDialog(array2Retrieve[0][1]);
						array2Retrieve = null;
					} else {
						// Success is handed to the UI thread, which resets the position and builds
						// the main list.
						threadHandler.sendEmptyMessage(2); // 메인
					}
				}
			} catch (Exception e) {
				// Errors are reported only when no cancel is pending; after a cancel the failure
				// is dropped quietly and the flag reset.
				if (bThreadCancel == false) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					sendErrorDialog("PeConsultingConsulting3 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Retrieve = null;
					bThreadCancel = false;
				}
			}
		}
	}
	//////////////////////////////////////////////////////////////////
	
	//////////////////////////////////////////////////////////////////
	/* viewMainList_2 */
	 private void viewMainList(int selectPosition) {
        // Hides the date bar and sets up the fast-scroll overlay before loading data.
        linearLayout1.setVisibility(View.GONE);

        // Set Fast Scroller
        Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
        d.setAlpha(200);
        customFastScrollView.setOverlayDrawable(d, 400, 150);
    	customFastScrollView.setText(-1, 25.0F);
    	
    	// Set Data
		adapterDynamicLayout.setData(array2Retrieve);
		adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
		adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
		adapterDynamicLayout.setViewData(bViewSum);
		adapterDynamicLayout.setSections(retrieveOrder[0]);
        listviewList.setAdapter(adapterDynamicLayout); 
        
        // Restores the scroll position, e.g. the row tapped before opening the detail view.
        listviewList.setSelection(selectPosition);
        
        bRetrieve = false;
        bRetrieveSetting = false;
        bMain = true;
        bContextMenu1 = false;
        bDetail = false;
    }
	//////////////////////////////////////////////////////////////////
	
	//////////////////////////////////////////////////////////////////
	/* viewDetailList : 상세정보 */
	private void viewDetailList(int position) {
		// Rows of view type 0 or 1 get all 33 labels; other types get the 30 week and month labels
		// without the first three.
		String[] array = adapterDynamicLayout.getDetailArray(position);
		
		// View Type 0, 1 : 전체 컬럼명, 그 외 : 상세 컬럼명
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
		bContextMenu1 = false;
		bDetail = true;
	}
	//////////////////////////////////////////////////////////////////
  	
	/* ListViewGestureDetector (Inner Class) : ListView 제스처의 동작을 결정   */  
    private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
    	 
    	/* 한 손가락으로만 클릭할 경우의 제스처 동작 결정 */ 
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
			// Single taps drive every mode: toggling settings rows, opening a detail from the main
			// list, and leaving the detail view.
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY()); 
							
			if (pos != ListView.INVALID_POSITION) {
				if (bRetrieveSetting) {
					// Rows of view type 2 in settings cannot be selected, so taps on them are
					// ignored.
					if (retrieveSettingAdapter.getItemViewType(pos) == 2) {
						// 선택할 수 없는 항목
					} else {
						int selectItem = retrieveSettingAdapter.getSelectItem();
						boolean check = retrieveSettingAdapter.getItemState(pos);
						// With 10 items already counted, tapping an unchecked row shows the limit
						// toast, while tapping a checked row still reaches setSelectItem.
						if (selectItem >= 10 && !check) {
							myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
							myToast.show();
						} else {
							retrieveSettingAdapter.setSelectItem(pos);  
						}
					}
				} else {
					if (bMain) {
						listviewPosition = pos;
						viewDetailList(pos);
					} else if (bDetail) {
						// In the detail view only a tap on row 0 returns to the main list at the
						// remembered position.
						if (pos == 0) {
							viewMainList(listviewPosition);
						}
					}
				}
			}
			
			// Returning false leaves the tap unconsumed at this point.
			return false;
        }
    }
    
}
