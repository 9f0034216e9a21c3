/*
 * Shows a calendar for picking a date, then a one-entry menu, then a landscape table of shipping
 * order rows fetched over the network for that date. Three flags, bRetrieve, bMain1 and bMain6,
 * mark which of these screens is active, and the back key, the pinch text sizing and the list taps
 * follow them. The fetch runs as a chain: SawonJisiThread sends the request, threadHandler message
 * 2 starts adapterThread to fetch the rows as an array, message 3 starts workThread to prepend a
 * header row, and message 4 switches the layout and shows the table. Messages 0 and 1 carry alert
 * and toast text from any thread to the UI thread. Rows fetched for a date are kept, so asking
 * again for the same date skips the network.
 */
package tk.dranenex.pct;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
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
import android.widget.AdapterView;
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

import tk.dranenex.adapter.AdapterDayView1;
import tk.dranenex.adapter.AdapterOneText;
import tk.dranenex.adapter.CalendarAdapter;
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

public class PctShippingDayView1 extends Activity {

	/**
	 * Ids passed to showDialog; each dialog is built once through onCreateDialog and, for alert
	 * and progress, gets its current text from onPrepareDialog on every later show.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	private LinearLayout linearLayout1;
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	private GridView gridviewGrid;
	private TextView textviewRetrieveDate;
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	private LinearLayout linearLayout2;
	private Button buttonRetrieve;
	private Button buttonExit;

	private AdapterOneText adapterOneText;
	private AdapterDayView1 adapterDayView1;

	/**
	 * Each touch listener hands every event to its own detector after its own handling, so taps
	 * and scrolls are recognised separately for the list and the grid.
	 */
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;

	// 자바에서 대화창 출력하기 위한 문자열
	private String dialogAlertMessage = "";
	// 자바에서 대화창 출력하기 위한 문자열
	private String dialogProgressMessage = "";

	// 현재달력을 그리고 이전달력, 다음달력을 그려주기 위한 변수
	private CalendarAdapter mCalendarAdapter;
	// DB 저장,수정,삭제,조회 하기위한 DbHelper Class
	private DbHelper mHelper = new DbHelper(this);
	// 데이터 조회하기 위한 RetrieveClass Class
	private RetrieveClass retrieveClass = new RetrieveClass();
	// 출하지시서 조회 요청 스레드
	private SawonJisiThread sawonJisiThread;
	// 터치 모드: 기본
	private static final int NONE = 0;
	// 터치 모드: 글씨크기 조절
	private static final int ZOOM = 1;

	// 네트워크에 연결해서 조회할 php 이름
	private String retrieveSite = "";
	// 조회해온 데이터
	private String[][] array2Sawonjisi = null;
	// 조회조건에 의해 메인메뉴를 그릴 것인지 그리지 않을것인지 나타내는 변수
	private boolean bRetrieve = false;
	// 메인메뉴1을 그릴 것인지 그리지 않을 것인지 나타내는 변수
	private boolean bMain1 = false;
	// 메인메뉴6을 그릴 것인지 그리지 않을 것인지 나타내는 변수
	private boolean bMain6 = false;
	// 조회할 날짜
	private String retrieveDate = "";
	// 마지막 조회날짜 관련 변수
	private String retrieveMain6BeforeDate = "";

	// 글씨크기관련 변수
	private Float MIN_TEXTSIZE = 0F;
	// 글씨크기관련 변수
	private Float MAX_TEXTSIZE = 0F;
	// 글씨크기관련 변수
	private int mode = NONE;
	// 글씨크기관련 변수
	private float oldDist = 1F;
	// 마지막 위치좌표
	private PointF pointFE1 = new PointF();
	// 마지막 위치좌표
	private PointF pointFE2 = new PointF();
	// GridView이동중 클릭방지 시키기 위한 bIsScroll 변수
	private boolean bIsScroll = false;
	// 작업 취소 했는지 여부를 알기 위한 변수
	private volatile boolean bThreadCancel = false;

	// 자바에서 대화창 출력하기 위한 객체
	private MyToast myToast;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pct_shipping_day_view1);
		findViews();
		setListener();
		// Both bounds are parsed from string resources with Float.valueOf, so a resource that is
		// not a number throws here at start-up.
		MIN_TEXTSIZE = Float.valueOf(this.getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(this.getResources().getString(R.string.maxtextsize));
		// Name of the server script handed to RetrieveClass for both the request and the row
		// fetch.
		retrieveSite = this.getResources().getString(R.string.pct_shipping_day_view1);

		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		adapterOneText = new AdapterOneText(this);
		adapterDayView1 = new AdapterDayView1(this);

		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		// The adapter's date is written back and the calendar redrawn so the grid, the month label
		// and the retrieve-date label all start on the same day.
		retrieveDate = mCalendarAdapter.getChooseDate();
		mCalendarAdapter.setChooseDate(retrieveDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		textviewRetrieveDate.setText("조회일자" + "\n" + mCalendarAdapter.getFullDate());
		// The activity always opens on the calendar screen with bRetrieve set.
		viewRetrieve();
	}

	/**
	 * 화면의 위젯들을 찾아 변수에 연결하는 함수
	 */
	private void findViews() {
		linearLayout1 = (LinearLayout) findViewById(R.id.pct_shipping_day_view_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pct_shipping_day_view_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pct_shipping_day_view_button_previous);
		textviewDate = (TextView) findViewById(R.id.pct_shipping_day_view_textview_date);
		buttonNext = (Button) findViewById(R.id.pct_shipping_day_view_button_next);
		buttonNextYear = (Button) findViewById(R.id.pct_shipping_day_view_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pct_shipping_day_view_gridview_grid);
		textviewRetrieveDate = (TextView) findViewById(R.id.pct_shipping_day_view_textview_retrieve_date);
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pct_shipping_day_view_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pct_shipping_day_view_listview_list);
		linearLayout2 = (LinearLayout) findViewById(R.id.pct_shipping_day_view_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pct_shipping_day_view_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pct_shipping_day_view_button_exit);
	}

	/**
	 * 생성자 관련 리스너 달아주기 (Listener setting) 위젯에 리스너 부여하는 부분
	 */
	private void setListener() {
		listviewList.setOnTouchListener(listviewOnTouchListener);
		buttonPreviousYear.setOnClickListener(clickListener);
		buttonPrevious.setOnClickListener(clickListener);
		buttonNext.setOnClickListener(clickListener);
		buttonNextYear.setOnClickListener(clickListener);
		gridviewGrid.setOnTouchListener(gridviewOnTouchListener);
		buttonRetrieve.setOnClickListener(clickListener);
		buttonExit.setOnClickListener(clickListener);
	}

	/**
	 * 대화창 생성(Create Dialog) Dialog 화면을 처리해야 할 경우 자동으로 수행되는 부분
	 * 
	 * @param id
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids fall through and return null.
		Dialog dialog = null;
		switch (id) {
			case DIALOG_ALERT : // 자바에서 대화상자를 보여주는 Case
				// 이 Case 수행 시 onPrepareDialog 수행이 실행됨.
				dialog = createAlertDialog();
				break;
			case DIALOG_PROGRESS :
				dialog = createProgressDialog();
				break;
			case DIALOG_TRANSPARENT :
				dialog = createTransparent();
				break;
			default :
				break;
		}
		return dialog;
	}

	/**
	 * 대화창을 생성 시 오는 메서드, 여기서 대화창의 모양을 처리하면 됨.
	 * 
	 * @return 대화창 반환
	 */
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);

		// OK 버튼 클릭 리스너
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});
		MyAlertDialog ad = builder.create();
		// Not cancelable, so the OK button is the only exit; it dismisses by id so the same dialog
		// can be shown again with new text.
		ad.setCancelable(false);
		return ad;
	}

	/**
	 * @return 대화창 반환
	 */
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// 취소 버튼 클릭 리스너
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
	 * @return 대화창 반환
	 */
	private Dialog createTransparent() {
		// Its text is fixed, which is why onPrepareDialog has no case for this id.
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(layoutParams);
		layout.addView(progressBar);

		TextView textView = new TextView(this);
		layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	/**
	 * 대화창 활성화 전에 보여질 때 실행하는 부분
	 * 
	 * @param id
	 * @param dialog
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Dialogs are reused, so the message must be reapplied here each time or an old message
		// would show.
		switch (id) {
			case DIALOG_ALERT :
				prepareAlertDialog(dialog);
				break;
			case DIALOG_PROGRESS :
				prepareProgressDialog(dialog);
				break;
			default :
				break;
		}

	}

	/**
	 * dialog 메시지 변경하는 부분
	 * 
	 * @param d
	 */
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}

	/**
	 * progress dialog 메시지 변경하는 부분
	 * 
	 * @param d
	 */
	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}

	/**
	 * 보여줄 대화창의 메시지를 핸들러로 보내는 부분
	 * 
	 * @param message
	 */
	private void sendErrorDialog(String message) {
		// Code 0 tells threadHandler to show the alert dialog with this text; the StringBuffer is
		// turned back into a String with toString there.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);

		threadHandler.sendMessage(rMsg);
	}

	/**
	 * 보여줄 Toast의 메시지를 핸들러로 보내는 부분
	 * 
	 * @param message
	 */
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);

		threadHandler.sendMessage(rMsg);
	}

	/**
	 * 두 손가락의 X,Y좌표로 두 손가락 사이의 거리를 반환하는 함수
	 * 
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event) {
		// Straight-line distance between the first two pointers, e.g. offsets 30 and 40 give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 리스트뷰의 글씨를 크게 하는 부분
	 */
	private void bigText() {
		// An empty list changes nothing; otherwise the adapter in use for the current screen grows
		// one step while below MAX_TEXTSIZE.
		int count = listviewList.getCount();
		if (count != 0) {
			if (bMain1) {
				float textSize = adapterOneText.getTextSize();
				if (textSize < MAX_TEXTSIZE)
					adapterOneText.increaseTextSize();
			} else if (bMain6) {
				float textSize = adapterDayView1.getTextSize();
				if (textSize < MAX_TEXTSIZE)
					adapterDayView1.increaseTextSize();
			}
		}
	}

	/**
	 * 리스트뷰의 글씨를 작게 하는 부분
	 */
	private void smallText() {
		int count = listviewList.getCount();
		if (count != 0) {
			if (bMain1) {
				float textSize = adapterOneText.getTextSize();
				if (textSize > MIN_TEXTSIZE)
					adapterOneText.decreasTextSize();
			} else if (bMain6) {
				float textSize = adapterDayView1.getTextSize();
				if (textSize > MIN_TEXTSIZE)
					adapterDayView1.decreasTextSize();
			}
		}
	}

	/**
	 * 조회조건 구하는 부분, 구분,일자,년월 등
	 */
	private void viewRetrieve() {
		// Calendar screen: grid, date labels and the bottom buttons shown, list hidden, portrait
		// forced.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		textviewRetrieveDate.setVisibility(View.VISIBLE);
		customFastScrollView.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		bRetrieve = true;
		bMain1 = false;
		bMain6 = false;
	}

	/**
	 * 조회조건에서 들어 왔을때 처리하는 부분
	 */
	private void retrieve1() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		textviewRetrieveDate.setVisibility(View.GONE);
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		// The menu holds a single entry; tapping position 0 while bMain1 is set calls
		// viewchuljisi.
		ArrayList<String> arList = new ArrayList<String>();
		arList.add("출하지시서 조회");
		adapterOneText.setData(arList);
		listviewList.setAdapter(adapterOneText);
		bRetrieve = false;
		bMain1 = true;
		bMain6 = false;
	}

	/**
	 * 출하지시서 구하는 부분, 조회해온 데이터를 구성하고 리스트뷰에 보여주는 부분
	 */
	private void viewchuljisi() {
		// While a cancelled fetch is still finishing, new requests are refused until the worker
		// clears the flag.
		if (bThreadCancel) {
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bMain1 = false;
			bMain6 = true;
			// Cached path: the same date was fetched before and its rows are still held, so the
			// network is skipped and message 3 rebuilds the table directly.
			if (retrieveDate.equals(retrieveMain6BeforeDate) && array2Sawonjisi != null) {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			} else {
				dialogProgressMessage = "네트워크 환경과" + "\n" + "조회조건에 따라" + "\n"
						+ "많은 시간이" + "\n" + "소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				// A new thread is made per request because a Thread can be started only once.
				sawonJisiThread = new SawonJisiThread(threadHandler);
				sawonJisiThread.start();
			}
		}
	}

	/**
	 * 폰에서 온 입력 이벤트 처리부분
	 * 
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps one screen up: table to menu, menu to calendar, calendar closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 뒤로가기 버튼
			if (bRetrieve)
				finish();
			else if (bMain1)
				viewRetrieve();
			else if (bMain6)
				retrieve1();
		}
		// Returns false for every key, the back key included.
		return false;
	}

	/**
	 * 화면의 회전상태를 감지하는 함수
	 * 
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only delegates to the superclass.
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 조회해온 데이터를 화면에 보이기 전에 가공하고 조회해온 데이터를 adapter를 초기화 시키는 부분으로 넘기는 부분
	 * 
	 * 
	 */
	private class workThread extends Thread {
		public void run() {
			if (bMain6) {
				// Table has one more row than fetched data plus one, and seven columns; row 0
				// holds the column titles, e.g. 3 fetched rows give a 5-row array.
				String[][] array1 = new String[array2Sawonjisi.length + 2][7];// [row][col]
				array1[0][0] = "거래처";
				array1[0][1] = "품목";
				array1[0][2] = "색상";
				array1[0][3] = "규격";
				array1[0][4] = "지시수량";
				array1[0][5] = "지시중량";
				array1[0][6] = "출고예정일";

				// Data rows are shifted down by one so table row i holds fetched row i-1; each
				// fetched row must have at least seven entries.
				for (int i = 1; i < array1.length - 1; i++)
					for (int j = 0; j < array1[i].length; j++)
						array1[i][j] = array2Sawonjisi[i - 1][j];

				adapterDayView1.setArray1(array1);
			}
			// Message 4 is sent even when bMain6 is off, so the transparent dialog is dismissed
			// either way.
			threadHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * 출하지시서 조회 요청을 보내는 부분
	 * 
	 * 
	 */
	private class SawonJisiThread extends Thread {
		private Handler mHandler;

		public SawonJisiThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			try {
				// Cleared first so a failed or cancelled fetch never leaves old rows for the cache
				// check in viewchuljisi.
				array2Sawonjisi = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun", "5"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				// The response is not kept here; adapterThread fetches the rows afterwards with
				// the same gubun and term parameters.
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

				dismissDialog(DIALOG_PROGRESS);
				// If cancel was pressed during the request, the result is dropped, the flag is
				// reset so new requests are allowed, and the state returns to the menu.
				if (bThreadCancel) {
					array2Sawonjisi = null;
					bThreadCancel = false;
					bMain1 = true;
					bMain6 = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// The flag is read once because it is reset below; when cancelled, the cancel
				// button already dismissed the progress dialog and no error alert is shown.
				boolean bCancelled = bThreadCancel;
				if (!bCancelled)
					dismissDialog(DIALOG_PROGRESS);
				array2Sawonjisi = null;
				bThreadCancel = false;
				bMain1 = true;
				bMain6 = false;
				if (!bCancelled) {
					sendErrorDialog("PctShippingDayView (Class) SawonJisiThread (Inner Class) run (Method) Error : " + e.toString());
				}
			}
		}
	}

	/**
	 * 데이터를 조회해서 어댑터에 넘길 준비를 하는 부분
	 * 
	 * 
	 */
	private class adapterThread extends Thread {
		public void run() {
			if (bMain6) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun", "5"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				// Two separator strings are passed so getDataAsArray can split the response into
				// rows and columns.
				array2Sawonjisi = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				// A first cell of "error" marks a failed fetch, with the message carried in the
				// second cell.
				if (array2Sawonjisi[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Sawonjisi[0][1]);
					array2Sawonjisi = null;
					bMain1 = true;
					bMain6 = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	/**
	 * 핸들러 처리하는 부분
	 */
	private Handler threadHandler = new Handler() {
		// Codes: 0 alert, 1 toast, 2 request done, 3 build table rows, 4 show the table.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				// Cancel may be pressed after SawonJisiThread checked the flag, so it is checked
				// again before starting the fetch.
				if (bThreadCancel) {
					bThreadCancel = false;
					bMain1 = true;
					bMain6 = false;
					return;
				}
				showDialog(DIALOG_TRANSPARENT);
				adapterThread adapterThread = new adapterThread();
				adapterThread.start();
			} else if (msg.what == 3) {
				workThread workThread = new workThread();
				workThread.start();
			} else if (msg.what == 4) {
				if (bMain6) {
					// The seven-column table is shown in landscape, with all calendar controls
					// hidden.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					textviewRetrieveDate.setVisibility(View.GONE);
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout2.setVisibility(View.GONE);
					listviewList.setAdapter(adapterDayView1);
					// Remembering the date lets a later request for the same day take the cached
					// path.
					retrieveMain6BeforeDate = retrieveDate;
				}
				// Closes the transparent dialog opened by message 2 or by the cached path in
				// viewchuljisi.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	/**
	 * 리스트뷰에 터치 시 이벤트를 처리하는 부분
	 * 
	 * 
	 */
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Masking drops the pointer index, so a second finger going down or up matches these
			// cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_POINTER_DOWN :
					oldDist = spacing(event);
					mode = ZOOM;
					break;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_POINTER_UP :
					mode = NONE;
					break;
				case MotionEvent.ACTION_MOVE :
					if (mode == ZOOM) {
						float newDist = spacing(event);
						// A change must exceed 10 pixels before text size steps, e.g. 100 to 115
						// grows once and moves the baseline to 115, then 115 to 108 does nothing.
						if (Math.abs(newDist - oldDist) > 10) {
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
			// Every event still reaches the detector so single taps on the list are recognised.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * 리스너 클릭 처리하는 부분
	 * 
	 * 
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The arrows change only the month shown; retrieveDate changes only when a day cell is
			// tapped.
			if (v.getId() == R.id.pct_shipping_day_view_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pct_shipping_day_view_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pct_shipping_day_view_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pct_shipping_day_view_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pct_shipping_day_view_button_retrieve) {
				// Switches to the menu screen for the date already chosen.
				retrieve1();
			} else if (v.getId() == R.id.pct_shipping_day_view_button_exit) {
				finish();
			}
		}
	};

	/**
	 * gridview 터치 시 이벤트를 처리하는 부분
	 * 
	 * 
	 */
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A finished gesture that scrolled is treated as a swipe; one that did not is handled
			// as a tap by the detector.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				} else {
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					float x = Math.abs(pointFE1.x - pointFE2.x);
					// Needs more than 50 pixels sideways, e.g. start x 300 and end x 200 is a
					// leftward swipe of 100 and shows the next month.
					if (x > 50) {
						if (pointFE1.x > pointFE2.x) {
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						} else if (pointFE1.x < pointFE2.x) {
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				}
			}
			// Reached for all events except a non-scrolled ACTION_UP, which returns above;
			// onScroll and onDown depend on these events.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * 리스트뷰 제스처 처리
	 * 
	 * 
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		public boolean onSingleTapUp(MotionEvent e) {
			// Taps outside any row give INVALID_POSITION and are ignored.
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != AdapterView.INVALID_POSITION) {
				if (bMain1) {
					if (pos == 0) {
						viewchuljisi();
					}
				}
			}
			return false;
		}
	}

	/**
	 * 그리드뷰 제스처 처리
	 * 
	 * 
	 */
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		public boolean onDown(MotionEvent e) {
			// Cleared at the start of each gesture so a later tap is not taken as a swipe.
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != AdapterView.INVALID_POSITION) {
				String item = mCalendarAdapter.getItem(pos);
				// The first character of a calendar item is a cell type and the rest is the day
				// number; only types 3, 4, 5 and 7 can be chosen.
				String type = item.substring(0, 1);
				String name = item.substring(1);
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					String yearMonth = mCalendarAdapter.getYearMonth();
					String date;
					// Single-digit days get a leading zero, e.g. "5" becomes yearMonth + "05"
					// while "12" becomes yearMonth + "12".
					if (name.length() == 1)
						date = yearMonth + "0" + name;
					else
						date = yearMonth + name;
					mCalendarAdapter.setChooseDate(date);
					mCalendarAdapter.setCalendar();
					retrieveDate = date;
					textviewRetrieveDate.setText("조회일자" + "\n" + mCalendarAdapter.getFullDate());
				}
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Marks the gesture as a swipe and keeps its start point for the ACTION_UP check in
			// gridviewOnTouchListener.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}
	}

}
