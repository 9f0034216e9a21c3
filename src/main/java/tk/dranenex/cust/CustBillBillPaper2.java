/*
 * Runs a customer receivables screen: the user picks a customer and a date range, the choices are
 * posted to a server, and the returned rows are listed with their amount columns summed, with a
 * detail view for each row. One ListView shows every list screen in turn: the criteria list, the
 * customer search, the column settings, the main result and the detail. A calendar grid takes its
 * place for date picking. Boolean flags record which screen is active, and taps, back presses and
 * pinches are routed by them. Background threads report to threadHandler with message codes that
 * chain download, adapter loading and binding on the UI thread. A volatile cancel flag set from
 * the progress dialog is shared with those threads, and new fetches are refused until it is
 * cleared.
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

public class CustBillBillPaper2 extends Activity {

	// 다이얼로그 상수
	private static final int DIALOG_ALERT = 0;
	/**
	 * The progress dialog has a cancel button and a message that is set before each show.
	 */
	private static final int DIALOG_PROGRESS = 1;
	/**
	 * The transparent dialog is a fixed spinner, shown while an adapter is filled on a worker
	 * thread and bound afterwards.
	 */
	private static final int DIALOG_TRANSPARENT = 2;

	// 스레드 클래스 선언
	private CustThread custThread;
	/**
	 * Each fetch creates a new thread object, and these fields hold only the latest one.
	 */
	private RetrieveThread retrieveThread;

	// 반복어답터 클래스 선언
	private RetrieveAdapter retrieveAdapter;
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	// 조회 클래스 선언
	private RetrieveClass retrieveClass;

	// 버튼(9)
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private Button buttonNext;
	private Button buttonNextYear;
	private Button buttonRetrieve;
	private Button buttonSetting;
	private Button buttonExit;
	private Button buttonChnage1;
	private Button buttonChnage2;

	// 날짜 텍스트뷰(1)
	private TextView textviewDate;

	// 레이아웃(3)
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;

	// 그리드뷰(1)
	private GridView gridviewGrid;

	// 리스트뷰(1)
	private ListView listviewList;

	// 디비 도우미 클래스 선언
	private DbHelper mHelper;

	// 토스트 클래스 선언
	private MyToast myToast;

	// 폰트크기 선언
	private Float MIN_TEXTSIZE;
	private Float MAX_TEXTSIZE;

	// 배열
	private String[][] array2Cust = null;
	/**
	 * array2Cust holds the fetched customer list and is reused by later searches until an error or
	 * cancel sets it back to null. array2Retrieve holds the last result rows, which viewDetailList
	 * searches again.
	 */
	private String[][] array2Retrieve = null;
	private String[] arrayColumnName;
	private String[] arrayDetailColumnName;
	private int[] arraySumColumn; // 합계 할 위치들
	/**
	 * Both are read from the settings adapter before each query and when leaving the settings
	 * screen, and workThread passes both to the main adapter.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	// 문자열
	private String retrieveCustName;
	/**
	 * An empty code goes with the all-customers choice, and the display text is kept separately in
	 * retrieveCustName.
	 */
	private String retrieveCustCode;
	/**
	 * The dates are parsed as integers when a new one is picked, so both must stay digit-only
	 * strings in the form the calendar adapter produces.
	 */
	private String retrieveStartDate;
	private String retrieveEndDate;
	private String retrieveCustSite;
	private String retrieveSite;

	// 불린
	private boolean bCust;
	/**
	 * Each view method leaves one of these flags true and clears the rest. bChange is separate: it
	 * marks a settings screen opened from the main list, so that back returns there and not to the
	 * criteria list.
	 */
	private boolean bRetrieve;
	private boolean bStartDate;
	private boolean bEndDate;
	private boolean bRetrieveSetting;
	private boolean bMain;
	private boolean bDetail;
	private boolean bChange;

	// 리스트
	private ArrayList<String> arTitle;
	private ArrayList<String> arItem;

	// 문자열
	private String dialogAlertMessage;
	private String dialogProgressMessage;

	// 인풋매니저 선언
	private InputMethodManager imm;

	// 선택한 리스트 위치
	private int listviewPosition;

	// 합계보기
	private boolean bViewSum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cust_bill_bill_paper2);

		// 변수 초기화
		retrieveCustName = "전체거래처";
		retrieveCustCode = "";
		arrayColumnName = new String[] { "거래처", "일자", "전월미수금액", "판매금액", "수금금액",
				"현재미수금액" };
		// These four labels head the values built for a grouped row in viewDetailList. The sum
		// positions set below, 2 to 5, point at the same four amounts inside arrayColumnName.
		arrayDetailColumnName = new String[] { "전월미수금액", "판매금액", "수금금액", "현재미수금액" };
		retrieveColumn = null;
		retrieveOrder = null;
		bCust = false;
		bRetrieve = false;
		bStartDate = false;
		bEndDate = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		arTitle = new ArrayList<String>();
		arItem = new ArrayList<String>();
		dialogAlertMessage = "";
		dialogProgressMessage = "";
		mode = NONE;
		bIsScroll = false;
		bThreadCancel = false;
		bViewSum = true;
		listviewPosition = 0;

		findViews(); // 위젯을 찾고
		setListener(); // 위젯에 리스너를 설정한다.

		// 폰트 크기
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.mintextsize));
		// The text size limits are string resources parsed as floats, and a value that is not a
		// number makes Float.valueOf throw here.
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.maxtextsize));

		// 인풋매니저 가져오기
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// 토스트 클래스 생성
		myToast = new MyToast(this);

		// 제스추어 클래스 생성
		listviewGestureDetector = new GestureDetector(
				new ListViewGestureDetector());
		// The touch listeners set in setListener pass events to these detectors, so the detectors
		// must exist before the first touch arrives.
		gridviewGestureDetector = new GestureDetector(
				new GridViewGestureDetector());

		// 어답터 클래스 생성
		searchAdapter = new SearchAdapter(this, listviewList);

		// 어답터 클래스 생성
		mCalendarAdapter = new CalendarAdapter(this);
		// Only the grid keeps a fixed adapter. Every other screen swaps its own adapter into the
		// single ListView.
		gridviewGrid.setAdapter(mCalendarAdapter);

		// 어답터 클래스 생성
		retrieveAdapter = new RetrieveAdapter(this);

		// 어답터 클래스 생성
		retrieveSettingAdapter = new RetrieveSettingAdapter(this,
				arrayColumnName);

		// 합계를 낼 위치
		arraySumColumn = new int[] { 2, 3, 4, 5 };

		// 메인 리스트에 어답터 설정
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName,
				arraySumColumn);

		// 단위
		String dan = "단위 : 원";

		// 디테일 리스트에 어답터 설정
		adapterDetailView = new AdapterDetailView(this, dan);

		// 조회
		retrieveClass = new RetrieveClass();

		// 디비 도우미 클래스
		mHelper = new DbHelper(this);

		// 조회조건
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		// Both ends of the range start at the date the calendar adapter reports as chosen, so the
		// first query covers a single day unless the user changes it.
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		// These two strings are the request targets given to RetrieveClass: one for the customer
		// list and one for the report query.
		retrieveCustSite = getResources().getString(R.string.cust_cust);
		retrieveSite = getResources().getString(R.string.cust_bill_bill_paper2);

		// 조회조건 리스트
		viewRetrieve();
	}

	// 위젯을 찾는다.
	private void findViews() {
		// 검색 리스트(2)
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.cust_bill_bill_paper2_custom_fast_scroll);
		// This ListView sits inside customFastScrollView and shows every list screen. The three
		// LinearLayouts hold the calendar header, the query buttons and the change buttons.
		listviewList = (ListView) findViewById(R.id.cust_bill_bill_paper2_listview_list);

		// 달력(7)
		linearLayout1 = (LinearLayout) findViewById(R.id.cust_bill_bill_paper2_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.cust_bill_bill_paper2_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.cust_bill_bill_paper2_button_previous);
		textviewDate = (TextView) findViewById(R.id.cust_bill_bill_paper2_textview_date);
		buttonNext = (Button) findViewById(R.id.cust_bill_bill_paper2_button_next);
		buttonNextYear = (Button) findViewById(R.id.cust_bill_bill_paper2_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.cust_bill_bill_paper2_gridview_grid);

		// 조회(4)
		linearLayout2 = (LinearLayout) findViewById(R.id.cust_bill_bill_paper2_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.cust_bill_bill_paper2_button_retrieve);
		buttonSetting = (Button) findViewById(R.id.cust_bill_bill_paper2_button_setting);
		buttonExit = (Button) findViewById(R.id.cust_bill_bill_paper2_button_exit);

		// 변경(3)
		linearLayout3 = (LinearLayout) findViewById(R.id.cust_bill_bill_paper2_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.cust_bill_bill_paper2_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.cust_bill_bill_paper2_button_change_2);
	}

	// 위젯에 리스너를 설정한다.
	private void setListener() {
		// 메인 리스트 터치 리스너 설정
		listviewList.setOnTouchListener(listviewOnTouchListener);

		// 지난년 이동
		buttonPreviousYear.setOnClickListener(clickListener);

		// 지난달 이동
		buttonPrevious.setOnClickListener(clickListener);

		// 다음달 이동
		buttonNext.setOnClickListener(clickListener);

		// 다음년 이동
		buttonNextYear.setOnClickListener(clickListener);

		// 그리드뷰의 터치 리스너
		gridviewGrid.setOnTouchListener(gridviewOnTouchListener);

		// 자료조회
		buttonRetrieve.setOnClickListener(clickListener);

		// 조회조건
		buttonSetting.setOnClickListener(clickListener);

		// 종료
		buttonExit.setOnClickListener(clickListener);

		// 조회조건 보기
		buttonChnage1.setOnClickListener(clickListener);

		// 합계 보기 변경
		buttonChnage2.setOnClickListener(clickListener);
	}

	// 두 손가락 사이의 거리
	private float spacing(MotionEvent event) {
		// Reads the first two pointers, so it is only called on ACTION_POINTER_DOWN or in ZOOM
		// mode, when a second finger is down. For points 30 px apart in x and 40 px in y it
		// returns 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return FloatMath.sqrt(x * x + y * y);
	}

	// 글자 크게
	private void bigText() {
		// On an empty list this does nothing. Otherwise the adapter of the current screen grows
		// one step while its size is below MAX_TEXTSIZE. The criteria, settings and calendar
		// screens have no branch here, so a pinch there changes nothing.
		int count = listviewList.getCount();

		if (count == 0) {
			return;
		}

		if (bCust) {
			float textSize = searchAdapter.getTextSize();
			if (textSize < MAX_TEXTSIZE) {
				searchAdapter.increaseTextSize();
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

	// 글자 작게
	private void smallText() {
		// Mirrors bigText, stepping down only while the current size is above MIN_TEXTSIZE.
		int count = listviewList.getCount();

		if (count == 0) {
			return;
		}

		if (bCust) {
			float textSize = searchAdapter.getTextSize();
			if (textSize > MIN_TEXTSIZE) {
				searchAdapter.decreasTextSize();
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

	// 다이얼로그 아이디를 받아 다이얼로그를 생성한다.
	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed dialogs are built once per id and then reused, and an unknown id returns null.
		// onPrepareDialog refreshes the message on later shows.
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

	// 알러트 다이얼로그를 생성한다.
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(this.dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 대화상자를 닫는다.
				dismissDialog(DIALOG_ALERT);
			}
		});

		MyAlertDialog ad = builder.create();
		// The dialog is not cancelable, so only the confirm button closes it.
		ad.setCancelable(false);

		return ad;
	}

	// 프로그레스 다이얼로그를 생성한다.
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(this.dialogProgressMessage);
		builder.setButton("취소",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dismissDialog(DIALOG_PROGRESS);

						// The flag does not stop the running request. The worker checks it when
						// the request returns and drops its result, and searchCust and retrieve
						// refuse new work until the flag is cleared again.
						bThreadCancel = true;
						sendErrorToast("작업을 취소 했습니다.");
					}
				});

		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);

		return ad;
	}

	// 투명한 다이얼로그를 생성한다.
	private Dialog createTransparent() {
		// The dialog has no button and is not cancelable. It closes only when handler message 4 or
		// an adapterThread error dismisses it.
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);

		TextView textView = new TextView(this);
		textView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);

		dialog.addContentView(layout, new android.view.ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return dialog;
	}

	// 다이얼로그를 보여주기 전에 호출된다.
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The transparent dialog has fixed text, so only the alert and progress dialogs copy their
		// current message in before each show.
		switch (id) {
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;
		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
			break;
		}
	}

	// 알러트 다이얼로그를 설정한다.
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(this.dialogAlertMessage);
	}

	// 프로그레스 다이얼로그를 설정한다.
	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(this.dialogProgressMessage);
	}

	// 오류 다이얼로그 표시 요청
	private void sendErrorDialog(String message) {
		// Worker threads cannot touch views, so they post what 0 with the text, and threadHandler
		// shows the alert on the UI thread.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	// 토스트 표시 요청
	private void sendErrorToast(String message) {
		// The text is shown as a toast. UI-thread callers use this too, so every toast request
		// goes through the same handler.
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	// 조회조건 화면
	private void viewRetrieve() {
		// 검색 리스트 보기
		customFastScrollView.setVisibility(View.VISIBLE);
		// Only the list and the query buttons stay visible on this screen.
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);

		// 어답터 값 설정 후 리스트뷰에 설정
		setArrayListRetrieve();
		// The three rows are rebuilt from the current name and dates each time, so a choice made
		// on another screen shows up on return.
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);

		// 보기 변경
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bCust = false;
		bStartDate = false;
		bEndDate = false;
	}

	// 조회조건 리스트 값 설정
	private void setArrayListRetrieve() {
		// The row order here fixes the positions setRetrieve switches on: 0 for the customer, 1
		// for the start date and 2 for the end date.
		arTitle.clear();
		arItem.clear();

		arTitle.add("거래처");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");

		// 조회조건 기본값
		arItem.add(retrieveCustName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}

	// 조회조건 항목 선택
	private void setRetrieve(int position) {
		switch (position) {
		// 거래처
		case 0:
			searchCust();
			break;

		// 시작기간
		case 1:
			startDateClick();
			break;

		// 종료기간
		case 2:
			endDateClick();
			break;
		}
	}

	// 거래처검색
	private void searchCust() {
		// Refuses to start while a cancelled fetch has not yet cleared bThreadCancel.
		if (bThreadCancel) {
			// 이전 거래처받기 작업을 취소하고 있습니다.
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
			return;
		}

		// 보기 변경
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bCust = true;
		bStartDate = false;
		bEndDate = false;

		// The first search downloads the list behind the progress dialog. Later searches reuse
		// array2Cust and post message 3 directly, which reloads the search adapter behind the
		// transparent dialog.
		if (array2Cust == null) {
			this.dialogProgressMessage = "잠시만기다리세요.";
			showDialog(DIALOG_PROGRESS);

			// 거래처검색 스레드 생성
			custThread = new CustThread(threadHandler);
			custThread.start();
		} else {
			showDialog(DIALOG_TRANSPARENT);
			threadHandler.sendEmptyMessage(3);
		}
	}

	// 시작기간 달력
	private void startDateClick() {
		// 달력 보기
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		// 달력 초기값 설정
		mCalendarAdapter.setChooseDate(retrieveStartDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());

		// 보기 변경
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bCust = false;
		bStartDate = true;
		bEndDate = false;
	}

	// 종료기간 달력
	private void endDateClick() {
		// 달력 보기
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		// 달력 초기값 설정
		mCalendarAdapter.setChooseDate(retrieveEndDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());

		// 보기 변경
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bCust = false;
		bStartDate = false;
		bEndDate = true;
	}

	// 조회항목 설정 화면
	private void retrieveSetting() {
		// 조회조건 설정
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		// 어답터 적용
		listviewList.setAdapter(retrieveSettingAdapter);

		// 보기 변경
		bRetrieve = false;
		// bChange is left as the caller set it, so the button that opens this screen from the main
		// list can mark the way back.
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
		bCust = false;
		bStartDate = false;
		bEndDate = false;
	}

	// 자료조회
	private void retrieve() {
		// 항목 가져오기
		setRetrieveColumn();
		// The settings are read first so the query uses the current column choice. With no column
		// chosen, only a toast is shown and no thread starts.
		boolean select = isSelect();

		if (!select) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else {
			if (bThreadCancel) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
				return;
			}

			// 보기 변경
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bCust = false;
			bStartDate = false;
			bEndDate = false;

			// 진행 다이얼로그 표시
			this.dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			// When done, RetrieveThread posts message 2, which starts the download, adapter
			// loading and binding chain in threadHandler.
			showDialog(DIALOG_PROGRESS);

			// 자료조회 스레드 생성
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}

	// 조회항목 가져오기
	private void setRetrieveColumn() {
		retrieveColumn = null;
		// Called before every query and when leaving settings, so workThread always sees the
		// latest column choice.
		retrieveColumn = retrieveSettingAdapter.getOrderArray();
		retrieveOrder = null;
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}

	// 조회항목 선택 확인
	private boolean isSelect() {
		// Returns true when the settings adapter reports one or more chosen columns. A count of 0
		// blocks both the query and the exit from settings.
		int i = retrieveSettingAdapter.getSelectItem();
		if (i >= 1) {
			return true;
		} else {
			return false;
		}
	}
	
	// 메인 리스트 화면
	private void viewMainList(int selectPosition) {
		// Coming back from the detail view, the main adapter still holds its rows, so it is
		// reattached at once and scrolled to the saved row. From any other screen, workThread
		// rebuilds the rows so a changed bViewSum or column choice takes effect, and message 4
		// reattaches the adapter.
		if (bDetail) {
			// 메인 보기
			listviewList.setAdapter(adapterDynamicLayout);

			listviewList.setSelection(listviewPosition);

			customFastScrollView.setVisibility(View.VISIBLE);
			linearLayout1.setVisibility(View.GONE);
			gridviewGrid.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.VISIBLE);

			// 보기 변경
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bCust = false;
			bStartDate = false;
			bEndDate = false;
		} else {
			showDialog(DIALOG_TRANSPARENT);

			// 보기 변경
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

	// 상세 리스트 화면
	private void viewDetailList(int position) {
		// 상세 보기
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		// 어답터 값 설정
		String[] array = adapterDynamicLayout.getDetailArray(position);
		// Row types 0 and 1 show the row's own values under all six column names. Any other type
		// gets four values: the first is taken from column 6 of the array2Retrieve row whose
		// column 0 matches array[1], the next two are read from the row, and the last is derived
		// from them.
		int type = adapterDynamicLayout.getItemViewType(position);

		if (type == 0 || type == 1) {
			adapterDetailView.setItem(arrayColumnName, array);
		} else {
			array = adapterDynamicLayout.getArrayData(position);
			String[] newArray = new String[4];
			// The loop stops at the first matching row, so a duplicate key uses the earliest row.
			for (int n = 0; n < array2Retrieve.length; n++) {
				if (array2Retrieve[n][0].equals(array[1])) {
					newArray[0] = array2Retrieve[n][6];
					break;
				}
			}
			// The sums start after the tag, the group value and the other selected columns.
			newArray[1] = array[retrieveColumn.length + 2];
			// With two selected columns, this reads the sales amount from index 4 and the
			// collected amount from index 5.
			newArray[2] = array[retrieveColumn.length + 3];
			// Example: 1000 carried over plus 500 sold minus 300 collected gives "1200.0", since
			// String.valueOf of a double keeps the decimal part. Each of the three strings must
			// parse as a number, or Double.valueOf throws.
			newArray[3] = String.valueOf(Double.valueOf(newArray[0]).doubleValue()
					+ Double.valueOf(newArray[1]).doubleValue()
					- Double.valueOf(newArray[2]).doubleValue());

			adapterDetailView.setItem(arrayDetailColumnName, newArray);
		}

		// 상세 리스트에 어답터 설정
		listviewList.setAdapter(adapterDetailView);

		// 보기 변경
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;
		bCust = false;
		bStartDate = false;
		bEndDate = false;
	}

	// 백키를 눌렀을때
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps one screen toward the criteria list. On the criteria list it finishes the
		// activity. On settings it requires at least one column, then returns to the main list or
		// the criteria list depending on bChange. From the detail view it returns to the main
		// list, and from any other screen to the criteria list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				// 종료
				finish();
			} else if (bRetrieveSetting || bChange) {
				// 조회조건에서 백키를 누른경우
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

	// 스레드 핸들러
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages 0 and 1 carry text in obj. Messages 2, 3 and 4 carry none and only advance
			// the load chain.
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				// A fetch cancelled after its thread posted 2 ends here. The flag is cleared and
				// the mode flags are reset to the criteria screen.
				if (bThreadCancel) {
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					bMain = false;
					return;
				}
				// adapterThread runs the request that fills the arrays, behind the transparent
				// dialog.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				// Loads the arrays into an adapter off the UI thread, and workThread replies with
				// message 4.
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// Binding happens here, on the UI thread. The fast-scroll overlay is 200 by 150
				// with text size 60 for customer names, and 400 by 150 with text size 25 for the
				// main list. The main list also shows the change buttons and scrolls back to
				// listviewPosition.
				if (bCust) {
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
					listviewList.setAdapter(searchAdapter);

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

				// Closes the transparent dialog that was shown before message 2 or 3 started the
				// chain.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	// 거래처
	private class CustThread extends Thread {
		private Handler mHandler;

		public CustThread(Handler handler) {
			this.mHandler = handler;
		}

		public void run() {
			try {
				// Clearing the cache first means a failure or a cancel leaves array2Cust null, so
				// the next search downloads again.
				array2Cust = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters
						.add(new BasicNameValuePair("cd", mHelper.getCUSTCD()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite,
						"POST");

				// The progress dialog closes before the cancel check. On success, message 2 hands
				// over to adapterThread, which performs the request that fills array2Cust.
				dismissDialog(DIALOG_PROGRESS);

				if (bThreadCancel) {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// An exception that is not due to a cancel is shown in an alert with its text.
				// Either way the mode returns to the criteria screen and the cancel flag is
				// cleared.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;

					sendErrorDialog("CustBillBillPaper2 (Class) CustThread (Inner Class) run (Method) Error : "
							+ e.toString());
				} else {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}
			}
		}
	}

	// 자료조회
	private class RetrieveThread extends Thread {
		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			this.mHandler = handler;
		}

		public void run() {
			try {
				// Same shape as CustThread. It posts the customer code, both dates and the code
				// stored by DbHelper.
				array2Retrieve = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust",
						retrieveCustCode));
				postParameters
						.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters
						.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters
						.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));
				retrieveClass
						.sendRequest(postParameters, retrieveSite, "POST");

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

					sendErrorDialog("CustBillBillPaper2 (Class) RetrieveThread (Inner Class) run (Method) Error : "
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

	// 자료받기 스레드
	private class adapterThread extends Thread {
		public void run() {
			// Runs after message 2 for whichever of the customer or main screen is active. A first
			// cell equal to "error" is treated as a failure whose message is in the second cell:
			// it becomes an alert and resets to the criteria screen. Otherwise message 3 continues
			// the chain.
			if (bCust) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters
						.add(new BasicNameValuePair("cd", mHelper.getCUSTCD()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite,
						"POST");

				array2Cust = retrieveClass.getDataAsArray(postParameters,
						retrieveCustSite, "POST", "@!", "#@!");

				if (array2Cust[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);

					array2Cust = null;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust",
						retrieveCustCode));
				postParameters
						.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters
						.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters
						.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));

				array2Retrieve = retrieveClass.getDataAsArray(postParameters,
						retrieveSite, "POST", "@!", "#@!");

				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);

					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// A new result set starts at the top of the list.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	// 작업스레드
	private class workThread extends Thread {
		public void run() {
			// Fills the adapter of the active screen off the UI thread, then posts 4 so the
			// handler binds it.
			if (bCust) {
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			} else if (bMain) {
				// The main adapter gets the rows, the selected columns, the sort order and the sum
				// setting. Its sections are keyed on retrieveOrder[0], the first order entry.
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum, false);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}

			 threadHandler.sendEmptyMessage(4);
		}
	}

	// 버튼 클릭 리스너
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// All buttons share this listener and branch on view id. The four calendar buttons
			// only move the displayed month or year; the chosen dates change only on a grid tap.
			int id = v.getId();

			// 지난년 이동
			if (id == R.id.cust_bill_bill_paper2_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());

			}

			// 지난달 이동
			else if (id == R.id.cust_bill_bill_paper2_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());

			}

			// 다음달 이동
			else if (id == R.id.cust_bill_bill_paper2_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());

			}

			// 다음년 이동
			else if (id == R.id.cust_bill_bill_paper2_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());

			}

			// 자료조회
			else if (id == R.id.cust_bill_bill_paper2_button_retrieve) {
				retrieve();

			}

			// 조회조건
			else if (id == R.id.cust_bill_bill_paper2_button_setting) {
				retrieveSetting();

			}

			// 종료
			else if (id == R.id.cust_bill_bill_paper2_button_exit) {
				finish();
			}

			// 조회조건 보기
			else if (id == R.id.cust_bill_bill_paper2_button_change_1) {
				// Marks the settings screen as opened from the main list, so back rebuilds the
				// main list instead of showing the criteria.
				bChange = true;
				retrieveSetting();

			}

			// 합계 보기 변경
			else if (id == R.id.cust_bill_bill_paper2_button_change_2) {
				// An empty list replaces the main adapter, so no rows are shown while viewMainList
				// rebuilds them on workThread with the flipped sum setting.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(CustBillBillPaper2.this,
		                android.R.layout.simple_list_item_1, arList);
				
				listviewList.setAdapter(adapter);
				
				bViewSum = !bViewSum;
				viewMainList(listviewPosition);

			}
		}
	};

	// 그리드뷰의 터치 리스너
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			// On finger up after a scroll, the start point saved by onScroll is compared with the
			// up point. A horizontal move over 50 px changes the month: leftward goes to the next
			// month and rightward to the previous. A drag from x 300 to x 200, for example, moves
			// forward one month. Without a scroll the event goes only to the detector, so a tap
			// picks a day.
			if (action == MotionEvent.ACTION_UP) {
				if (!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				}

				pointFE2.x = event.getX();
				pointFE2.y = event.getY();
				float xDistance = Math.abs(pointFE1.x - pointFE2.x);
				float yDistance = Math.abs(pointFE1.y - pointFE2.y);

				// 좌우로 밀면 달 이동
				if (xDistance > 50) {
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

	// 메인리스트뷰의 터치 리스너
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private int mode;
	private float oldDist = 1f;
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// A second finger enters ZOOM and records the finger spacing. Each move that changes
			// the spacing by more than 10 px steps the text size once and makes the new spacing
			// the reference. From 100 px, a spacing of 115 enlarges the text and becomes the base,
			// and a later 108 is within 10 and does nothing.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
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

			// Every event also reaches the gesture detector, so taps are still recognised around a
			// pinch.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	// 리스트 제스추어
	private class ListViewGestureDetector extends
			GestureDetector.SimpleOnGestureListener {
		/**
		 * Taps are routed by the active screen flag, and a tap outside any row gives
		 * INVALID_POSITION and is ignored. Returning false leaves the event unconsumed for the
		 * ListView.
		 */
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int) e.getX(),
					(int) e.getY());

			if (pos != ListView.INVALID_POSITION) {
				// 인풋매니저 가리기
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(),
						0);

				// 검색창 보기
				if (bCust) {
					// Only type 2 rows name a customer. The item's first character is dropped
					// before comparing, and "전체" selects all customers with an empty code. Any
					// other name is looked up in column 1 of array2Cust to take the code from
					// column 0; a name that is not found leaves the previous choice.
					if (searchAdapter.getItemViewType(pos) == 2) {
						String itemName = searchAdapter.getItem(pos);
						itemName = itemName.substring(1, itemName.length());
						if (itemName.equals("전체")) {
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
						} else {
							for (int n = 0; n < array2Cust.length; n++) {
								if (itemName.equals(array2Cust[n][1])) {
									retrieveCustCode = array2Cust[n][0];
									retrieveCustName = array2Cust[n][1];
									break;
								}
							}
						}
						viewRetrieve();
					}
				}

				// 조회보기
				else if (bRetrieve) {
					setRetrieve(pos);
				}

				// 조회조건
				else if (bRetrieveSetting) {
					// Type 2 rows are skipped. Other rows map to arrayColumnName[pos - 1], so
					// position 2 is the date column and positions 3 to 6 are the amount columns.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);

					// 선언부
					String columnName = arrayColumnName[pos - 1];

					boolean bNumber = false;
					if (columnName.indexOf("수량") != -1
							|| columnName.indexOf("중량") != -1
							|| columnName.indexOf("금액") != -1
							|| columnName.indexOf("단량") != -1
							|| columnName.indexOf("단가") != -1) {
						bNumber = true;
					}

					// The first chosen column may be neither an amount nor the date. The limit of
					// ten applies only when getItemState reports the tapped row as not set.
					if (selectItem == 0 && bNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem == 0 && pos == 2) {
						myToast.setText("첫 번째 항목은 날짜일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && !check) {
						myToast.setText("조회항목은 " + "10" + "개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				}

				// 메인보기
				else if (bMain) {
					// The tapped row is saved so the main list can scroll back to it later.
					listviewPosition = pos;

					viewDetailList(listviewPosition);
				}

				// 상세 보기
				else if (bDetail) {
					// In the detail view, the first row returns to the main list. Any other row
					// calls setViewText and then reloads the detail for the same main row.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						adapterDetailView.setViewText();

						String[] array = adapterDynamicLayout
								.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout
								.getItemViewType(listviewPosition);

						if (type == 0 || type == 1) {
							adapterDetailView
									.setItem(arrayColumnName, array);
						} else {
							viewDetailList(listviewPosition);
						}
					}
				}
			}

			return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Flinging the customer list hides the soft keyboard. The count is read from
			// searchAdapter whatever the current screen is.
			if (searchAdapter.getCount() > 0) {
				if (bCust) {
					// 인풋매니저 가리기
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				}
			}

			return false;
		}
	}

	// 달력 제스추어
	private class GridViewGestureDetector extends
			GestureDetector.SimpleOnGestureListener {
		/**
		 * onDown clears bIsScroll and onScroll sets it, so the grid touch listener can tell a tap
		 * from a swipe when the finger lifts.
		 */
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;

			return false;
		}

		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int) e.getX(),
					(int) e.getY());

			if (pos != ListView.INVALID_POSITION) {
				String item = mCalendarAdapter.getItem(pos);
				String code = item.substring(0, 1); // 첫 번째는 구분 코드
				String date = item.substring(1); // 두 번째 인덱스부터는 값

				// 선택 가능한 날짜 코드만 처리
				if (code.equals("3") || code.equals("4") || code.equals("5")
						|| code.equals("7")) {
					// Only codes 3, 4, 5 and 7 are days that can be picked. The day is padded to
					// two digits and appended to the year-month, so day 7 adds "07" and day 15
					// adds "15". A start after the end, or an end before the start, is refused
					// with a toast and the calendar stays open. Otherwise the date is stored and
					// the criteria list is shown.
					String dateNew = mCalendarAdapter.getYearMonth();
					if (date.length() == 1) {
						dateNew += "0" + date;
					} else {
						dateNew += date;
					}
					int iDate = Integer.valueOf(dateNew);
					int iStartDate = Integer.valueOf(retrieveStartDate);
					int iEndDate = Integer.valueOf(retrieveEndDate);

					if (bStartDate) {
						if (iDate > iEndDate) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							
							return false;
						}
						retrieveStartDate = dateNew;
					} else if (bEndDate) {
						if (iDate < iStartDate) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							
							return false;
						}
						retrieveEndDate = dateNew;
					}

					viewRetrieve();
				}
			}
			
			return false;
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			bIsScroll = true;

			// e1 is the down event of the scroll, so this records where the swipe started.
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();

			return false;
		}
	}

	// gesturedetector
	private GestureDetector gridviewGestureDetector;
	private GestureDetector listviewGestureDetector;
	/**
	 * pointFE1 is the swipe start set in onScroll, and pointFE2 is the finger-up point, both in
	 * the grid's coordinates.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	private boolean bIsScroll;

	// 작업 취소 여부
	private volatile boolean bThreadCancel;
	
	// 합계보기 보기
	
	private CustomFastScrollView customFastScrollView;
}
