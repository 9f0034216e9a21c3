package tk.dranenex.pct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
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

public class PctConsultingConsulting2 extends Activity {

	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	private Button buttonPrevious; //이동 버튼(Left Arrow)
	private Button buttonNext; //이동 버튼(Right Arrow)
	private TextView textviewDate; //날짜 TextView
	private Button buttonPreviousYear; //이동 버튼(Left Arrow)
	private Button buttonNextYear; //이동 버튼(Right Arrow)
	private CustomFastScrollView customFastScrollView; //Listview 스크롤바 뷰
	private ListView listviewList; //ListView
	private LinearLayout linearLayout1;
	private Button buttonRetrieve; //ListView 조회 버튼
	private Button buttonExit; //ListView 종료 버튼
	private LinearLayout linearLayout2;
	private Button buttonChnage1; //ListView 조회항목설정 버튼
	private Button buttonChnage2; //ListView 데이터보기 버튼
	
	private String[][] array2Cust = null; //거래처 조회 결과 배열
	private String[][] array2Retrieve = null; //조회 결과 배열
	/**
	 * The empty retrieveCustCode that goes with this name is sent as "cust" and means all
	 * customers.
	 */
	private String retrieveCustName = "전체거래처"; //조회할 거래처명을 담을 변수
	private String retrieveCustCode = ""; //조회할 거래처코드를 담을 변수
	private String retrieveYearMonth = ""; //조회할 년월을 담을 변수
	private String retrieveCustSite = ""; //모든 거래처를 조회할 수 있는 URL
	private String retrieveSite = ""; //데이터를 조회할 수 있는 URL
	private String[] arrayColumnName = {"팀명",
			"담당자",
			"거래처",
			"1주차\n수주중량",
			"1주차\n수주금액",
			"1주차\n판매중량",
			"1주차\n판매금액",
			"1주차\n수금금액",
			"2주차\n수주중량",
			"2주차\n수주금액",
			"2주차\n판매중량",
			"2주차\n판매금액",
			"2주차\n수금금액",
			"3주차\n수주중량",
			"3주차\n수주금액",
			"3주차\n판매중량",
			"3주차\n판매금액",
			"3주차\n수금금액",
			"4주차\n수주중량",
			"4주차\n수주금액",
			"4주차\n판매중량",
			"4주차\n판매금액",
			"4주차\n수금금액",
			"5주차\n수주중량",
			"5주차\n수주금액",
			"5주차\n판매중량",
			"5주차\n판매금액",
			"5주차\n수금금액",
			"월수주중량",
			"월수주금액",
			"월판매중량",
			"월판매금액",
			"월수금금액"
	}; //ListView 조회항목설정 배열
	/**
	 * This is arrayColumnName without its first three text columns, so it has 30 entries. It is
	 * used for detail rows whose view type is neither 0 nor 1.
	 */
	private String[] arrayDetailColumnName = {"1주차\n수주중량",
			"1주차\n수주금액",
			"1주차\n판매중량",
			"1주차\n판매금액",
			"1주차\n수금금액",
			"2주차\n수주중량",
			"2주차\n수주금액",
			"2주차\n판매중량",
			"2주차\n판매금액",
			"2주차\n수금금액",
			"3주차\n수주중량",
			"3주차\n수주금액",
			"3주차\n판매중량",
			"3주차\n판매금액",
			"3주차\n수금금액",
			"4주차\n수주중량",
			"4주차\n수주금액",
			"4주차\n판매중량",
			"4주차\n판매금액",
			"4주차\n수금금액",
			"5주차\n수주중량",
			"5주차\n수주금액",
			"5주차\n판매중량",
			"5주차\n판매금액",
			"5주차\n수금금액",
			"월수주중량",
			"월수주금액",
			"월판매중량",
			"월판매금액",
			"월수금금액"}; 
	private int[] retrieveColumn = null; //조회항목 열 번호
	private String[] retrieveOrder = null; //조회항목 정렬 값
	/**
	 * Each view method sets exactly one of these screen flags. Taps, BACK, pinch zoom and the
	 * handler branch on them.
	 */
	private boolean bCust = false; //현재 화면이 거래처 화면인지 여부
	private boolean bRetrieve = false; //현재 화면이 조회 화면인지 여부
	private boolean bRetrieveSetting = false; //현재 화면이 조회항목설정 화면인지 여부
	private boolean bMain = false; //현재 화면이 데이터 화면인지 여부
	private boolean bDetail = false; //현재 화면이 상세보기 화면인지 여부
	private boolean bChange = false; //현재 화면이 조회조건변경 화면인지 여부
	private ArrayList<String> arTitle = new ArrayList<String>(); //조회항목을 담을 ArrayList 변수
	private ArrayList<String> arItem = new ArrayList<String>(); //조회결과값을 담을 ArrayList 변수
	private RetrieveAdapter retrieveAdapter; //조회 Listview 어댑터
	private CalendarAdapter mCalendarAdapter; //Calendar(Month) Listview 어댑터
	private RetrieveSettingAdapter retrieveSettingAdapter; //조회항목설정 Listview 어댑터
	private SearchAdapter searchAdapter; //거래처 검색 Listview 어댑터
	private AdapterDynamicLayout adapterDynamicLayout; //데이터 어댑터
	private AdapterDetailView adapterDetailView; //상세보기 어댑터
	private String dialogAlertMessage = ""; //Dialog 메세지 변수
	private String dialogProgressMessage = "";
	private RetrieveThread retrieveThread;
	private CustThread custThread;
	private RetrieveClass retrieveClass = new RetrieveClass(); //데이터 요청 클래스
	private MyToast myToast; //커스터마이징 된 토스트 프로그램
	private InputMethodManager imm; //키보드 숨기는 것을 관리하는 변수
	private GestureDetector listviewGestureDetector; //Listview Touch Event를 관리해주는 변수
	private DbHelper mHelper = new DbHelper(this); //내부 DB를 관리하는 Class
	private Float MIN_TEXTSIZE = (float) 0;
	private Float MAX_TEXTSIZE = (float) 0;
	private static final int NONE = 0; //손가락 터치안함
	private static final int ZOOM = 1; //손가락 터치
	private int mode = NONE;
	private float oldDist = 1f;
	/**
	 * This flag is written on the UI thread by the cancel button and read by the worker threads.
	 */
	private volatile boolean bThreadCancel = false; //쓰레드 취소 여부 변수
	private boolean bViewSum = true; //합계모드 체크 여부 변수
	private int[] arraySumColumn; //합계모드 열 위치 변수
	private int listviewPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pct_consulting_consulting_2);
		findViews();
		setListener();
		
		// Both bounds come from string resources. A value that is not a number makes Float.valueOf
		// throw here.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize)); //최소 Dataview 글자크기값
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize)); //최대 Dataview 글자크기값
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //키보드 숨기기
		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		retrieveAdapter = new RetrieveAdapter(this);
		searchAdapter = new SearchAdapter(this, listviewList);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		mCalendarAdapter = new CalendarAdapter(this);
		// retrieveYearMonth and the shown date are updated together on every calendar button, so
		// the request matches the displayed month.
		retrieveYearMonth = mCalendarAdapter.getYearMonth();
		textviewDate.setText(mCalendarAdapter.getDate());
		// Columns 3 to 32 are the 30 numeric columns that sum mode totals. For example,
		// arraySumColumn[0] = 3 is "1주차 수주중량" and arraySumColumn[29] = 32 is "월수금금액". Columns 0 to
		// 2 (팀명, 담당자, 거래처) are text.
		arraySumColumn = new int[30];
		for(int i=3;i<33;i++) {
			arraySumColumn[i - 3] = i;
		}
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : 천원, TON";
		adapterDetailView = new AdapterDetailView(this, text);;
		retrieveCustSite = this.getResources().getString(R.string.pct_cust);
		retrieveSite = this.getResources().getString(R.string.pct_consulting_consulting_2);
		viewRetrieve(); //조회 화면 보이기
	}

	//Layout 설정
	private void findViews() {
		buttonPrevious = (Button) findViewById(R.id.pct_consulting_consulting_2_button_previous);
		buttonNext = (Button) findViewById(R.id.pct_consulting_consulting_2_button_next);
		textviewDate = (TextView) findViewById(R.id.pct_consulting_consulting_2_textview_date);
		buttonPreviousYear = (Button) findViewById(R.id.pct_consulting_consulting_2_button_previous_year);
		buttonNextYear = (Button) findViewById(R.id.pct_consulting_consulting_2_button_next_year);
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pct_consulting_consulting_2_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pct_consulting_consulting_2_listview_list);	
		linearLayout1 = (LinearLayout) findViewById(R.id.pct_consulting_consulting_2_linearlayout_1);
		buttonRetrieve = (Button) findViewById(R.id.pct_consulting_consulting_2_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pct_consulting_consulting_2_button_exit);
		linearLayout2 = (LinearLayout) findViewById(R.id.pct_consulting_consulting_2_linearlayout_2);
		buttonChnage1 = (Button) findViewById(R.id.pct_consulting_consulting_2_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pct_consulting_consulting_2_button_change_2);
	}

	//Listener 설정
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

	//ListView Touch Listener(객체를 구분하지 않다)
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Masking strips the pointer index from the action, so second-finger down and up
			// events match the cases below.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN: //두번째 손가락 터치
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_POINTER_UP: //두번째 손가락 땜
			case MotionEvent.ACTION_UP: //첫번째 손가락 땜
				mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE: //손가락 움직임
				if (mode == ZOOM) {
					float distanceX = spacing(event);
					float distance = Math.abs(distanceX - oldDist);
					// A pinch changes the text size by one step for each 10 pixel change in finger
					// distance. oldDist moves only when a step is taken. For example, from 100, a
					// move to 115 enlarges the text and sets oldDist to 115, and a later move to
					// 108 (a change of 7) does nothing.
					if (distance > 10f) {
						if (distanceX > oldDist) {
							bigText(); //글씨 크게
							oldDist = distanceX;
						} else if (distanceX < oldDist) {
							smallText(); //글씨 작게
							oldDist = distanceX;
						}
					}
				}
				break;
			}
			// The event is always passed on to the gesture detector, so item taps still reach
			// onSingleTapUp during a pinch.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	//거리 반환하는 함수
	private float spacing(MotionEvent event) {
		// This is only called while mode is ZOOM. ZOOM is set when a second pointer goes down and
		// cleared when any pointer lifts, so pointer indices 0 and 1 both exist.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	//글씨 크게하는 함수
	private void bigText() {
		int count = listviewList.getCount();
		if (count != 0) { //Listview 데이터 있을 시
			if (bCust) { //현재 화면이 거래처 화면인지 여부
				float textSize = searchAdapter.getTextSize();
				// Growth stops once the size reaches MAX_TEXTSIZE, and the same check against
				// MIN_TEXTSIZE limits shrinking. Nothing changes when the list is empty.
				if(textSize < MAX_TEXTSIZE) {
					searchAdapter.increaseTextSize();
				}
			} else if (bMain) { //현재 화면이 데이터 화면인지 여부
				float textSize = adapterDynamicLayout.getTextSize();
				if(textSize < MAX_TEXTSIZE) {
					adapterDynamicLayout.increaseTextSize();
				}
			} else if (bDetail) { //현재 화면이 상세보기 화면인지 여부
				float textSize = adapterDetailView.getTextSize();
				if(textSize < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}
	
	//글씨 작게하는 함수
	private void smallText() {
		int count = listviewList.getCount();
		if (count != 0) { //Listview 데이터 있을 시
			if (bCust) { //현재 화면이 거래처 화면인지 여부
				float textSize = searchAdapter.getTextSize();
				if(textSize > MIN_TEXTSIZE) {
					searchAdapter.decreasTextSize();
				}
			} else if (bMain) { //현재 화면이 데이터 화면인지 여부
				float textSize = adapterDynamicLayout.getTextSize();
				if(textSize > MIN_TEXTSIZE) {
					adapterDynamicLayout.decreasTextSize();
				}
			} else if (bDetail) { //현재 화면이 상세보기 화면인지 여부
				float textSize = adapterDetailView.getTextSize();
				if(textSize > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}
	
	//Dialog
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
			dialog =createTransparent();
			break;
		}
		return dialog;
	}

	//AlertDialog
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
				});
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}
	
	//ProgressDialog
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismissDialog(DIALOG_PROGRESS);
						// A running request cannot be stopped here. The flag only tells the
						// thread, once sendRequest returns, to throw its result away and reset the
						// screen flags.
						bThreadCancel = true;
						sendErrorToast("작업을 취소 했습니다.");
					}
				});
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}
	
	//TransparentDialog
	private Dialog createTransparent() {
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize((float)20);
		textView.setText("로딩중...");
		layout.addView(textView);
		dialog.addContentView(layout,new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	/**
	 * Dialogs opened with showDialog are created once per id and then reused. The message has to
	 * be set again here on every show, or the first text would keep appearing.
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
	
	//오류 메세지 Dialog(서브스레드에서 사용)
	private void sendErrorDialog(String message) {
		// The message text goes in as a StringBuffer, and the handler reads it back with toString.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	//오류 메세지 Toast(서브스레드에서 사용)
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	//조회 화면 세팅
	private void viewRetrieve() {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		setArrayListRetrieve(); //ArrayList 세팅
		retrieveAdapter.setItem(arTitle, arItem); //Listview 연결
		listviewList.setAdapter(retrieveAdapter);
		bRetrieve = true; //현재 화면이 조회 화면인지 여부
		bRetrieveSetting = false; //현재 화면이 조회항목설정 화면인지 여부
		bMain = false; //현재 화면이 데이터 화면인지 여부
		bDetail = false; //현재 화면이 상세보기 화면인지 여부
		bChange = false; //현재 화면이 조회조건변경 화면인지 여부
		bCust = false; //현재 화면이 거래처 화면인지 여부
	}
	
	//ArrayList 세팅
	private void setArrayListRetrieve() {
		arTitle.clear(); //ArrayList 초기화
		arItem.clear();
		arTitle.add("거래처");
		arItem.add(retrieveCustName);
	}
	
	//조회 화면 - 아이템 터치 시 메소드 함수
	private void setRetrieve(int position) {
		switch (position) {
		case 0:
			searchCust();
			break;

		default:
			break;
		}
		
	}
	
	//검색
	private void searchCust() {
		// bThreadCancel stays true from the cancel button until the cancelled thread's request
		// returns and the thread clears the flag. New requests are refused during that time, so
		// two threads never share one flag.
		if(bThreadCancel) { // 이전 쓰레드 실행 작업 확인
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		}else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			bCust = true;
			//작업 시작
			if(array2Cust == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				custThread = new CustThread(threadHandler); //조회를 수행하는 쓰레드 열기
				custThread.start();
			}else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	//조회항목설정 화면 보이기
	private void retrieveSetting() {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		listviewList.setAdapter(retrieveSettingAdapter); //조회항목 ListView 띄우기
		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
		bCust = false;
	}
	
	//조회함수 시작
	private void retrieve() {
		setRetrieveColumn(); //조회항목설정 값을 설정
		boolean select = isSelect(); //조회항목설정 값이 하나 이상 선택했는지 여부
		if (!select) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		}else if(bThreadCancel) { // 이전 쓰레드 실행 작업 확인
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
		}else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bCust = false;
			//작업 시작
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			retrieveThread = new RetrieveThread(threadHandler); //조회를 수행하는 쓰레드 열기
			retrieveThread.start();
		}
	}
	
	//조회항목설정 값을 설정
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveOrder = null;
		// Both arrays must stay the same length as arrayColumnName (33). Every column is shown, in
		// order 0 to 32, each with order value "A".
		retrieveColumn = new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32};	
		retrieveOrder = new String[]{"A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A"};
	}
	
	//조회항목설정 값이 하나 이상 선택했는지 여부(모든 항목이 고정 선택됨)
	private boolean isSelect() {
		// All 33 columns are always selected, so this always returns true.
		int selectItem = 33;
		return selectItem >= 1;
	}
	
	//데이터 화면 보이기
	private void viewMainList(int selectPosition) {
		// Coming back from the detail view reuses the built adapter and restores the saved row.
		// Any other path rebuilds the data through message 3.
		if(bDetail) {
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
			bCust = false;
		}else {
			showDialog(DIALOG_TRANSPARENT);
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bCust = false;
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	//상세보기 화면 보이기
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		String[] array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);
		// Row types 0 and 1 carry all 33 columns. Other types carry only the 30 numeric ones, so
		// the name array must match the row type.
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
		bCust = false;
	}

	//키보드의 키 누를 때 이벤트 함수
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) { //BACK키를 눌렀을 때
			if (bRetrieve) {
				finish();
			} else if (bRetrieveSetting || bChange) {
				setRetrieveColumn();
				boolean select = isSelect(); //조회항목설정 값이 하나 이상 선택했는지 여부
				if(!select) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				}else {
					if(bChange) {
						viewMainList(listviewPosition); //데이터 화면 보이기
					}else {
						viewRetrieve(); //조회 화면 보이기
					}
				}
			} else if (bDetail) {
				viewMainList(listviewPosition);
			} else {
				viewRetrieve(); //조회 화면 보이기
			}
		}
		return false;
	}

	//Listview 손가락 이벤트 관리 클래스
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		// singleTap 이벤트
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY()); //아이템 선택 했을 때 몇번째 아이템인지 숫자 추출
			if (pos != ListView.INVALID_POSITION) { //터치한 위치에 아이템이 있는지 여부
				imm.hideSoftInputFromWindow(PctConsultingConsulting2.this.listviewList.getWindowToken(), 0); //키보드 숨기기
				if (bCust) { //현재 화면이 거래처 화면인지 여부
					// Only view type 2 rows are customer entries. The first character of the row
					// text is dropped before comparing. "전체" selects all customers with an empty
					// code. Otherwise the first customer whose name matches supplies the code. If
					// no name matches, the previous selection stays.
					if(searchAdapter.getItemViewType(pos) == 2) {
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
						}else {
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
						}
						viewRetrieve();
					}
				} else if (bRetrieve) { //현재 화면이 조회 화면인지 여부
					setRetrieve(pos);
				} else if (bRetrieveSetting) { //현재 화면이 조회항목설정 화면인지 여부
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					// The settings list is offset by one from arrayColumnName. Positions above 3
					// are numeric columns, and one of those cannot be the first selection.
					String s = arrayColumnName[pos-1];
					boolean isNumber = false;
					if(pos > 3) {
						isNumber = true;
					}
					if(selectItem == 0 && isNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					}else if(selectItem < 10 || check) {
						retrieveSettingAdapter.setSelectItem(pos);
					}else {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					}
					}
				} else if (bMain) { //현재 화면이 데이터 화면인지 여부
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) { //현재 화면이 상세보기 화면인지 여부
					// Row 0 of the detail view goes back to the data list. Any other row switches
					// the text mode and rebinds the same data row.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						adapterDetailView.setViewText();
						String[] array =  adapterDynamicLayout.getDetailArray(listviewPosition);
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
		
		// fling 이벤트(화면 확 밀어내기)
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (searchAdapter.getCount() > 0) { //현재 화면의 아이템이 하나 이상 있을 시
				if (bCust) { //현재 화면이 거래처 화면인지 여부
					imm.hideSoftInputFromWindow(PctConsultingConsulting2.this.listviewList.getWindowToken(), 0); //키보드 숨기기
				}
			}
			return false;
		}
	}

	//Button Click Listener(객체 구분)
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.pct_consulting_consulting_2_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			}else if(v.getId() == R.id.pct_consulting_consulting_2_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			}else if(v.getId() == R.id.pct_consulting_consulting_2_button_previous_year) {
				mCalendarAdapter.setPreviousYear();;
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			}else if(v.getId() == R.id.pct_consulting_consulting_2_button_next_year) {
				mCalendarAdapter.setNextYear();;
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			}else if(v.getId() == R.id.pct_consulting_consulting_2_button_retrieve) {
				retrieve(); //조회 시작
			}else if(v.getId() == R.id.pct_consulting_consulting_2_button_exit) {
				finish();
			}else if(v.getId() == R.id.pct_consulting_consulting_2_button_change_1) {
				// retrieveSetting does not touch bChange, so it is set first here. BACK then
				// returns to the data screen instead of the retrieve screen.
				bChange = true;
				retrieveSetting();
			}else if(v.getId() == R.id.pct_consulting_consulting_2_button_change_2) {
				ArrayList<String> arList = new ArrayList<String>(); //ArrayList 변수 선언
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PctConsultingConsulting2.this,android.R.layout.simple_list_item_1,arList); //Adapter 변수 선언
				listviewList.setAdapter(adapter); //빈 adapter 설정
				// Sum mode is toggled and an empty adapter is shown first, so the old rows
				// disappear while workThread rebuilds the data.
				bViewSum = bViewSum ? false:true;
				viewMainList(listviewPosition);
			}
		}
	};

	//조회를 수행할 쓰레드 함수
	private class RetrieveThread extends Thread {
		private Handler mHandler; //핸들러 변수

		//쓰레드 생성자
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {
			try {
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>(); //URL로 전송할 파라메터 값
				// term2 is the year-month kept in sync with the calendar buttons, and cust is
				// empty for all customers.
				postParameters.add(new BasicNameValuePair("term2",retrieveYearMonth));
				postParameters.add(new BasicNameValuePair("cust",retrieveCustCode));
				postParameters.add(new BasicNameValuePair("PETSAWON",mHelper.getPETSAWON()));
				retrieveClass.sendRequest(postParameters,retrieveSite,"POST");
				dismissDialog(DIALOG_PROGRESS);
				// This is the cancelled path. The result is dropped and the flag is cleared so the
				// next request is accepted. The screen flags go back to the retrieve screen, and
				// nothing is posted to the handler.
				if(bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false; 
					bRetrieve = true; //현재 화면이 조회 화면인지 여부
					bMain = false; //현재 화면이 데이터 화면인지 여부
				}else {
					mHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// An exception after a cancel is dropped without an alert, because the user has
				// already seen the cancel toast.
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false; 
					bRetrieve = true; //현재 화면이 조회 화면인지 여부
					bMain = false; //현재 화면이 데이터 화면인지 여부
					sendErrorDialog("PctConsultingConsulting2 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				}else {
					array2Retrieve = null;
					bThreadCancel = false; 
					bRetrieve = true; //현재 화면이 조회 화면인지 여부
					bMain = false; //현재 화면이 데이터 화면인지 여부
				}
			}
		}
	}
	
	//거래처 조회를 수행할 쓰레드 함수
	private class CustThread extends Thread {
		private Handler mHandler; //핸들러 변수

		//쓰레드 생성자
		public CustThread(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {
			try {
				array2Cust = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>(); //URL로 전송할 파라메터 값
				postParameters.add(new BasicNameValuePair("PETSAWON",mHelper.getPETSAWON()));
				retrieveClass.sendRequest(postParameters,retrieveCustSite,"POST");
				dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel) {
					array2Cust = null;
					bThreadCancel = false; 
					bRetrieve = true; //현재 화면이 조회 화면인지 여부
					bCust = false; //현재 화면이 거래처 화면인지 여부
				}else {
					mHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false; 
					bRetrieve = true; //현재 화면이 조회 화면인지 여부
					bCust = false; //현재 화면이 거래처 화면인지 여부
					sendErrorDialog("PctConsultingConsulting2 (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				}else {
					array2Cust = null;
					bThreadCancel = false; 
					bRetrieve = true; //현재 화면이 조회 화면인지 여부
					bCust = false; //현재 화면이 거래처 화면인지 여부
				}
			}
		}
	}

	//조회를 수행하는 핸들러 함수
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				showDialog(DIALOG_TRANSPARENT);
				adapterThread at = new adapterThread();
				at.start();
			} else if (msg.what == 3) {
				workThread wt = new workThread();
				wt.start();
			} else if (msg.what == 4) {
				if (bCust) {
					// The customer list gets a 200x150 overlay with 60 size text, and the data
					// list gets a 400x150 overlay with 25 size text.
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame); //fastScrollBar의 커스터마이징 된 모습
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
					listviewList.setAdapter(searchAdapter); //fastScrollBar 적용 Listview 인스턴스에 어댑터 삽입
				}else if (bMain){
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.VISIBLE);
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame); //fastScrollBar의 커스터마이징 된 모습
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);
					listviewList.setAdapter(adapterDynamicLayout); //fastScrollBar 적용 Listview 인스턴스에 어댑터 삽입
					// The saved row position is restored after the adapter is set, since setting
					// an adapter resets the scroll.
					listviewList.setSelection(listviewPosition);
				}
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	
	
	private class adapterThread extends Thread{

		@Override
		public void run() {
			if (bCust) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>(); //URL로 전송할 파라메터 값
				postParameters.add(new BasicNameValuePair("PETSAWON",mHelper.getPETSAWON()));
				retrieveClass.sendRequest(postParameters,retrieveCustSite,"POST");
				// The reply is split using the two separator strings given here. A first cell
				// equal to "error" marks a failure, and its second cell holds the message shown to
				// the user.
				array2Cust = retrieveClass.getDataAsArray(postParameters,retrieveCustSite,"POST","@!","#@!");
				if(array2Cust[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
				}else {
					threadHandler.sendEmptyMessage(3);
				}
			}else if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>(); //URL로 전송할 파라메터 값
				postParameters.add(new BasicNameValuePair("term2",retrieveYearMonth));
				postParameters.add(new BasicNameValuePair("cust",retrieveCustCode));
				postParameters.add(new BasicNameValuePair("PETSAWON",mHelper.getPETSAWON()));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters,retrieveSite,"POST","@!","#@!");
				if(array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				}else {
					// New data starts at the top, so the scroll position saved for the previous
					// result is dropped.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
		
	}
	
	private class workThread extends Thread{

		@Override
		public void run() {
			if(bCust) {
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			}else if(bMain){
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				// Index sections are built from the order value of the first column.
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			threadHandler.sendEmptyMessage(4);
		}
		
	}

}
