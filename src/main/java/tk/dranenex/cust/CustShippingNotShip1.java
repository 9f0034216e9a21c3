/*
 * Lets the user pick a start and end date on a calendar grid, choose which columns to show, send a
 * POST retrieve request and browse the returned rows in a list with a drill-down detail view. Each
 * screen is formed by showing or hiding the same five containers and swapping the ListView
 * adapter. The boolean flags bRetrieve, bRetrieveSetting, bMain, bDetail, bChange, bStartDate and
 * bEndDate record the current screen, and the tap, touch and back-key handlers branch on them. A
 * retrieve runs as a chain: retrieve() shows progress and starts RetrieveThread; handler message 2
 * starts adapterThread, which fetches the rows into array2Retrieve; message 3 starts workThread,
 * which loads them into adapterDynamicLayout; message 4 shows the list. Pinch gestures on the list
 * resize the text on the main and detail screens.
 */
package tk.dranenex.cust;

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

public class CustShippingNotShip1 extends Activity
{
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog and onPrepareDialog. The
	 * alert's OK button dismisses with the literal 0, so these values must stay as they are.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	
	/**
	 * The five containers customFastScrollView, linearLayout1, gridviewGrid, linearLayout2 and
	 * linearLayout3 are toggled together. The retrieve screen shows the list and linearLayout2.
	 * The calendar screen shows linearLayout1 and the grid. The main result screen shows the list
	 * and linearLayout3. The setting and detail screens show only the list.
	 */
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
	 * listviewList is switched among retrieveAdapter, retrieveSettingAdapter, adapterDynamicLayout
	 * and adapterDetailView as the screen changes, while the grid keeps mCalendarAdapter
	 * throughout.
	 */
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	
	//조회한 값을 저장하는 2차원 배열 변수
	private String[][] array2Retrieve = null;
	
	//조회시작일과 종료일 저장변수
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	//조회사이트 저장변수
	private String retrieveSite = "";
	
	//console에서 선택한 컬럼이름을 저장하기 위한 문자열 배열
	private String[] arrayColumnName = {
			//고정 컬럼부분(0~1)
			"수주번호", "순번", 
			//가변 컬럼부분
			"거래처", "작목반", "수요자", "품목", "겹",
			"규격", "단위", "미출고수량", "미출고중량", "미출고금액",
			"생산수량", "생산중량", "수주수량", "수주중량", "수주금액",
			"판매수량", "판매중량", "판매금액"};
	
	/**
	 * Names used for the detail view when a row's view type is neither 0 nor 1. They are the
	 * eleven names at indices 9 to 19 of arrayColumnName, in the same order as arraySumColumn.
	 */
	private String[] arrayDetailColumnName = {"미출고수량", "미출고중량", "미출고금액", "생산수량",
			"생산중량", "수주수량", "수주중량", "수주금액", "판매수량", "판매중량", "판매금액"};
	
	//console에서 선택한 컬럼이름을 저장하기 위한 변수(선택한컬럼 개수 초기화를 위함)
	private int[] retrieveColumn = null;
	//mainMenuId, viewColumnNumber, Main Menu OrderBy, Main Menu Align
	private String[] retrieveOrder = null;
	
	//조회항목이 누를때 조회하면서 변경되는 값을 저장하는 변수
	private boolean bRetrieve = false;
	//작업시의 조회시작일과 종료일 변수
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	//조회항목을 설정할때 작업 변수
	private boolean bRetrieveSetting = false;
	//조회후 메인화면일때 작업 변수
	private boolean bMain = false;
	//메인 상세내역일때 작업 변수
	private boolean bDetail = false;
	//조회항목보기로 변경후 작업 변수
	private boolean bChange = false;
	
	//리스트뷰의 타이틀부분, 아이템부분 저장하는 변수
	private ArrayList<String> arTitle = new ArrayList<String>();
	/**
	 * Rebuilt by setArrayListRetrieve, with index i of both lists forming row i of the retrieve
	 * screen. Row 0 opens the start-date calendar and row 1 the end-date calendar through
	 * setRetrieve.
	 */
	private ArrayList<String> arItem = new ArrayList<String>();
	
	//AlertDialog에 출력될 메시지를 저장하는 변수
	private String dialogAlertMessage = "";
	//ProgressDialog에 출력될 메시지를 저장하는 변수
	private String dialogProgressMessage = "";
	
	//RetrieveClass의 발생시점 생성
	private RetrieveClass retrieveClass = new RetrieveClass();
	
	//DbHelper클래스의 발생시점 생성
	private DbHelper mHelper = new DbHelper(this);
	
	//Main(조회시)화면에서 Toast 메시지 출력을 위한 클래스 발생시점 생성
	private MyToast myToast;
	
	//키보드를 화면에서 숨기기 위한 변수
	private InputMethodManager imm;
	
	//ListView의 dispatchTouchEvent 이벤트 중 flick를 확인하기 위한 Gesture Detector 생성
	private GestureDetector listviewGestureDetector;
	
	//GridView의 dispatchTouchEvent 이벤트 중 flick를 확인하기 위한 Gesture Detector 생성
	private GestureDetector gridviewGestureDetector;
	
	//조회에 사용할 Thread
	private RetrieveThread retrieveThread;

	//Calendar에서 작업구간을 구분하기 위한 변수(좌,우 flick)
	private PointF pointFE1 = new PointF();
	/**
	 * pointFE1 is set from a scroll's first event in onScroll, and pointFE2 from the ACTION_UP
	 * event. Their x difference decides whether the calendar changes month.
	 */
	private PointF pointFE2 = new PointF();
	
	//calendar로 화면이 구성될때 flick가 작용되도록 하기 위한 변수
	private boolean bIsScroll = false;
	
	/**
	 * Marked volatile because the progress dialog's cancel button sets it on the UI thread, while
	 * RetrieveThread reads and clears it on its own thread.
	 */
	private volatile boolean bThreadCancel = false;

	/**
	 * Flipped by the change_2 button and passed to adapterDynamicLayout.setViewData when
	 * workThread rebuilds the main list.
	 */
	private boolean bViewSum = true;
	
	/**
	 * Indices into arrayColumnName handed to AdapterDynamicLayout; onCreate fills it with 9 to 19.
	 */
	private int[] arraySumColumn = null;
	
	/**
	 * Row last tapped on the main list, used to reload that row's detail and to restore the scroll
	 * position on return. It is reset to 0 whenever new data is fetched.
	 */
	private int listviewPosition = 0;
	
	//textsize 변경을 위한 변수들
	private Float MIN_TEXTSIZE = 0.0f;
	/**
	 * Bounds read from string resources in onCreate; bigText and smallText step the size only
	 * while it is inside them.
	 */
	private Float MAX_TEXTSIZE = 0.0f;
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	/**
	 * mode becomes ZOOM when a second finger goes down and NONE when a finger lifts, and pinch
	 * resizing happens only in ZOOM. oldDist holds the finger spacing at the last resize step.
	 */
	private int mode = NONE;
	private float oldDist = 1.0f;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before setListener because the listeners attach to the views it
        // finds. The calendar adapter is built before its chosen date is read, and viewRetrieve
        // runs last because it reads both dates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cust_shipping_not_ship1);
        
        findViews();
        setListener();
        
        // Float.valueOf throws NumberFormatException if either resource is not a number.
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
        
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        
        myToast = new MyToast(CustShippingNotShip1.this);

        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        
        mCalendarAdapter = new CalendarAdapter(this);
        gridviewGrid.setAdapter(mCalendarAdapter);
        
        retrieveAdapter = new RetrieveAdapter(this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        
        // The eleven 수량, 중량 and 금액 columns, from 미출고수량 (index 9) to 판매금액 (index 19).
        arraySumColumn = new int[] {9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
        adapterDynamicLayout = new AdapterDynamicLayout(this,  arrayColumnName, arraySumColumn);
        String text = "단위 : 개, KG, 원";
        adapterDetailView = new AdapterDetailView(this, text);
        
        //조회시작일과 종료일을 달력의 선택날짜로 설정
        retrieveStartDate = mCalendarAdapter.getChooseDate();
        // Both ends take the calendar's current choice, so the first range covers a single day.
        retrieveEndDate = mCalendarAdapter.getChooseDate();
        
        //조회사이트 변수에 값을 저장
        retrieveSite = getResources().getString(R.string.cust_shipping_not_ship1);
        
        //화면구성(조회용 화면부터)
        viewRetrieve();
    }
	
	//각종 View ID들과 연결하는 부분
	private void findViews() {
		//메인(리스트)화면
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.cust_shipping_not_ship1_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.cust_shipping_not_ship1_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.cust_shipping_not_ship1_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.cust_shipping_not_ship1_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.cust_shipping_not_ship1_button_previous);
		textviewDate = (TextView) findViewById(R.id.cust_shipping_not_ship1_textview_date);
		buttonNext = (Button) findViewById(R.id.cust_shipping_not_ship1_button_next);
		buttonNextYear = (Button) findViewById(R.id.cust_shipping_not_ship1_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.cust_shipping_not_ship1_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.cust_shipping_not_ship1_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.cust_shipping_not_ship1_button_retrieve);
		buttonSetting = (Button) findViewById(R.id.cust_shipping_not_ship1_button_setting);
		buttonExit = (Button)findViewById(R.id.cust_shipping_not_ship1_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.cust_shipping_not_ship1_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.cust_shipping_not_ship1_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.cust_shipping_not_ship1_button_change_2);
	}
	
	//Events를 연결하는 부분
	private void setListener() {
		// One touch listener handles pinch zoom itself and also feeds each event to
		// listviewGestureDetector, which handles row taps.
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
	 * Returns the Euclidean distance between pointers 0 and 1; for example, points (0,0) and
	 * (30,40) give 50. It is called only on a second finger down or on a move while in ZOOM mode,
	 * when two pointers are present.
	 */
	private float spacing(MotionEvent event) {
		//2점을 터치했을때의 길이를 리턴하는 메소드
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
		
	/**
	 * Acts only when the list has rows and the screen is either main or detail. The size grows by
	 * one adapter step only while it is below MAX_TEXTSIZE, so at MAX_TEXTSIZE a spread does
	 * nothing.
	 */
	private void bigText() {
		//멀티터치 이벤트시 글자 확대 메소드
		//등록된 Case(row)수를 구함
		int count = listviewList.getCount();
		if (count == 0) {
			//등록된 Case(row)가 없을 경우 아무것도 하지 않는다.
		} else {
			if (bMain) {
				float textSize = adapterDynamicLayout.getTextSize();
				//등록된 Case(row)가 있을 경우 글자크기가 MAX_TEXTSIZE보다 작을 경우만 글자를 확대함
				if (textSize < MAX_TEXTSIZE) {
					//조회후 메인화면에서 글자크기를 증가시킴
					adapterDynamicLayout.increaseTextSize();
				}
			} else if (bDetail) {
				float textSize = adapterDetailView.getTextSize();
				//등록된 Case(row)가 있을 경우 글자크기가 MAX_TEXTSIZE보다 작을 경우만 글자를 확대함
				if (textSize < MAX_TEXTSIZE) {
					//상세화면에서 글자크기를 증가시킴
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}
	
	/**
	 * Mirror of bigText: shrinks by one adapter step only while the size is above MIN_TEXTSIZE, on
	 * the main or detail screen only.
	 */
	private void smallText() {
		//멀티터치 이벤트시 글자 축소 메소드
		//등록된 Case(row)수를 구함
		int count = listviewList.getCount();
		if (count == 0) {
			//등록된 Case(row)가 없을 경우 아무것도 하지 않는다.
		} else {
			if (bMain) {
				float textSize = adapterDynamicLayout.getTextSize();
				//등록된 Case(row)가 있을 경우 글자크기가 MIN_TEXTSIZE보다 BIG일 경우만 글자를 축소함
				if (textSize > MIN_TEXTSIZE) {
					//조회후 메인화면에서 글자크기를 축소시킴
					adapterDynamicLayout.decreasTextSize();
				}
			}  else if (bDetail) {
				float textSize = adapterDetailView.getTextSize();
				//등록된 Case(row)가 있을 경우 글자크기가 MIN_TEXTSIZE보다 BIG일 경우만 글자를 축소함
				if (textSize > MIN_TEXTSIZE) {
					//상세화면에서 글자크기를 축소시킴
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}
	
    //Dialog class의 각종 Method들을 정의하는 부분
	@Override
    protected Dialog onCreateDialog(int id) {
    	// With managed dialogs, each id is built here once and then reused by later showDialog
    	// calls, so message text changes have to be applied in onPrepareDialog.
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
    		break;
    	}
    	return dialog;
    }
    
    /**
     * Not cancelable, so only the OK button closes it. The message set here is refreshed by
     * prepareAlertDialog on every later show.
     */
    private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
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
     * The cancel button only flags the request as cancelled; RetrieveThread or handler message 2
     * later clears the flag.
     */
    private Dialog createProgressDialog() {
    	MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
    	builder.setMessage(dialogProgressMessage);
    	builder.setButton("취소", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			// 0 and 1 here must match DIALOG_ALERT and DIALOG_PROGRESS. Cancelling sets the
    			// flag and returns to the retrieve state, and the running request is left to finish.
    			dismissDialog(1);
    			bThreadCancel = true;
    			bRetrieve = true;
    			bMain = false;
    			// Sent as message 1 through the handler rather than shown directly.
    			sendErrorToast("작업을 취소 했습니다.");
    		}
    	});
    	
    	MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
    }
    
    /**
     * Blocking overlay with a spinner and a label, shown while adapterThread and workThread run.
     * It is dismissed by message 4 or by adapterThread's error branch, and it has no prepare step
     * because its content never changes.
     */
    private Dialog createTransparent() {
    	Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
    	
    	//뒤로가기 버튼 및 외부로 나가는 것을 방지하는 부분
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
    
    //Dialog 출력 전 메시지를 설정하는 부분
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	// The transparent dialog falls to default because its content is fixed.
    	switch(id) {
    	case DIALOG_ALERT:
    		prepareAlertDialog(dialog);
    		break;
    	case DIALOG_PROGRESS:
    		prepareProgressDialog(dialog);
    		break;
    	default:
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
     * Posts to threadHandler, which is bound to the main thread's looper, so background threads
     * can call this too.
     */
    private void sendErrorDialog(String message){
    	//Handler를 이용해 Dialog를 출력할때 사용하는 메소드
		Message rMsg = Message.obtain();
		// Handler codes: 0 shows the alert, 1 shows a toast, 2 starts adapterThread, 3 starts
		// workThread, and 4 shows the loaded list.
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	private void sendErrorToast(String message) {
		//Handler를 이용해 Toast를 출력할때 사용하는 메소드
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
    
    //화면변화를 setting하는 부분
	//조회용 화면으로 구성(처음 화면구성은 반드시 조회용 화면부터 구성으로 한다) 
	private void viewRetrieve() {
		customFastScrollView.setVisibility(View.VISIBLE);
        linearLayout1.setVisibility(View.GONE);
        gridviewGrid.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.VISIBLE);
        linearLayout3.setVisibility(View.GONE);
        
        // The rows are rebuilt before setItem so that dates just picked on the calendar appear.
        setArrayListRetrieve();
        retrieveAdapter.setItem(arTitle, arItem);
        listviewList.setAdapter(retrieveAdapter);
        
        bRetrieve = true;
        bRetrieveSetting = false;
        bMain = false;
        bDetail = false;
        bChange = false;
        bStartDate = false;
        bEndDate = false;
	}
		
	private void setArrayListRetrieve() {
		// Clearing first keeps the retrieve screen at exactly two rows no matter how often it is
		// rebuilt.
		arTitle.clear();
		arItem.clear();
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
        arItem.add(retrieveStartDate);
        arItem.add(retrieveEndDate);
	}
    
    private void setRetrieve(int position) {
    	// Position 0 edits the start date and 1 the end date; any other position is ignored.
    	switch(position) {
    		case 0: startDateClick(); break;
    		case 1: endDateClick(); break;
    		default: break;
    	}
    }
	
	private void startDateClick() {
		customFastScrollView.setVisibility(View.GONE);
        linearLayout1.setVisibility(View.VISIBLE);
        gridviewGrid.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        
        // setChooseDate must precede setCalendar so the grid opens on the month of the current
        // start date. Setting bStartDate makes a grid tap write retrieveStartDate.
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
	
    private void endDateClick() {
    	customFastScrollView.setVisibility(View.GONE);
        linearLayout1.setVisibility(View.VISIBLE);
        gridviewGrid.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        
        // Same as startDateClick but seeded from the end date. bEndDate makes a grid tap write
        // retrieveEndDate.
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

	//조회항목 설정화면으로 구성
	private void retrieveSetting() {
		customFastScrollView.setVisibility(View.VISIBLE);
        linearLayout1.setVisibility(View.GONE);
        gridviewGrid.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);

        // bChange is left unchanged here. When change_1 set it, the back key from this screen
        // rebuilds the main list instead of going to the retrieve screen.
        listviewList.setAdapter(retrieveSettingAdapter);
        
        bRetrieve = false;
        bRetrieveSetting = true;
        bMain = false;
        bDetail = false;
        bStartDate = false;
        bEndDate = false;
	}
	
    private void retrieve() {
    	// Column choices are captured before the check so that RetrieveThread and workThread use
    	// this selection. The request is refused while a cancelled request has not yet finished,
    	// since bThreadCancel is still true.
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
				bStartDate = false;
				bEndDate = false; 
				
				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				// Flags are set before the progress dialog is shown, because the cancel button and
				// the later thread steps test bMain and bRetrieve.
				showDialog(DIALOG_PROGRESS);
				
				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();	
			}
		}
	}
    
    private void setRetrieveColumn() {
    	//조회항목화면에서 선택한 Item을 set
    	retrieveColumn = null;
    	// retrieveColumn comes from getOrderArray and retrieveOrder from getOrder. workThread
    	// later uses retrieveOrder[0] as the section key.
    	retrieveColumn = retrieveSettingAdapter.getOrderArray();
    	retrieveOrder = null;
    	retrieveOrder = retrieveSettingAdapter.getOrder();
    }
    
    private boolean isSelect() {
    	//아이템 선택상태를 get하는 메소드
    	boolean result = false;
    	
    	// True only when getSelectItem() is at least 1; for example, 0 selected items gives false.
    	int selectItem = retrieveSettingAdapter.getSelectItem();
		if (selectItem < 1) {
    		result = false;
		} else {
			result = true;
		}
    	
    	return result;
    }
    
    private void viewMainList(int selectPosition) {
    	// Coming back from detail reuses the loaded adapter and restores the row position, with no
    	// rebuild.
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
    		// From any other screen (the setting change or the sum toggle), the overlay is shown
    		// and message 3 rebuilds the adapter from the existing array2Retrieve with the current
    		// columns and bViewSum, without a new fetch.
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
    
    private void viewDetailList(int position) {
        customFastScrollView.setVisibility(View.VISIBLE);
    	linearLayout1.setVisibility(View.GONE);
        gridviewGrid.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        
        // The tapped row's values are shown against all column names for view types 0 and 1, and
        // against the eleven numeric names for every other type.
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
    
    private class RetrieveThread extends Thread {
		//쓰레드 핸들러를 생성
		private Handler mHandler;
		
		//Handler를 매개변수로 받아오는 기본 생성자
		public RetrieveThread (Handler handler) {
			mHandler = handler;
		}
		
		/**
		 * Runs off the UI thread. The three POST fields term1, term2 and custcd carry the date
		 * range and the value from mHelper.getCUSTCD().
		 */
		public void run () {
			try {
    			//입력 변수, 상태 초기화
				array2Retrieve = null;
    			
    			//parameters 변수에 조회조건을 저장
    			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    			postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
    			postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
    			postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));
    			
				//retrieveClass를 통해 서버로 조회요청 전송
    			retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
    			
    			//ProgressDialog "종료" 부분
    			dismissDialog(DIALOG_PROGRESS);
    			// This thread, or message 2 after a late cancel, resets bThreadCancel, only after
    			// sendRequest returns. Until then retrieve() refuses to start a new request.
    			if (bThreadCancel) {
    				array2Retrieve = null;
    				bThreadCancel = false;
    				bRetrieve = true;
    				bMain = false;
    			} else {
    				// Message 2 moves the chain back to the UI thread, where adapterThread is
    				// started.
    				threadHandler.sendEmptyMessage(2);
    			}
    		} catch (Exception e) {
    			// A failure during an uncancelled request returns to the retrieve state and
    			// reports through the alert dialog. After a cancel, only the flag is cleared,
    			// since the cancel button already showed a toast.
    			if (!bThreadCancel) {
    				dismissDialog(DIALOG_PROGRESS);
    				array2Retrieve = null;
    				bThreadCancel = false;
    				bRetrieve = true;
    				bMain = false;
		        	sendErrorDialog("CustShippingNotShip1 (Class) RetrieveThread (Inner Class) run (Method) " + "Error : " + e.toString());
    			} else {
    				bThreadCancel = false;
    			}
	    	}
    	}
    }
    
private class adapterThread extends Thread {
    	
    	public void run () {
    	// Does nothing if bMain was cleared in the meantime, for example by a cancel.
    	if (bMain) {
	    		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("custcd", mHelper.getCUSTCD()));
				
	    		//retrieveClass에 메소드에 array2Retrieve 저장
				array2Retrieve = 
						retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
			
				//Throw Exception 경보발생
				if (array2Retrieve[0][0].equals("error")) {
	    			dismissDialog(DIALOG_TRANSPARENT);
		        	sendErrorDialog(array2Retrieve[0][1]);
		        	array2Retrieve = null;
		        	bRetrieve = true;
					bMain = false;
				} else {
					// New data always opens at the top row.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3); 
				}
			}
		}
	}

private class workThread extends Thread {
    	
    	public void run () {
    	if (bMain) {
    		// Order of these calls: data, visible column indices, sort order, sum mode, then
    		// sections keyed by retrieveOrder[0].
    		adapterDynamicLayout.setData(array2Retrieve);
    		adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
    		adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
    		adapterDynamicLayout.setViewData(bViewSum);
    		adapterDynamicLayout.setSections(retrieveOrder[0]);
    	}
    	
    	// Message 4 is sent even when bMain is false, so the transparent overlay is still
    	// dismissed.
    	threadHandler.sendEmptyMessage(4);
		}
}
    
    /**
     * Created as a field of the activity, so it runs on the main thread, where all dialog and view
     * changes from the message codes happen.
     */
    private android.os.Handler threadHandler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// The text is stored before showDialog so that onPrepareDialog picks it up when
				// the cached alert is reused.
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				// A cancel can land after RetrieveThread checked the flag but before this message
				// runs, so the flag is checked again here and cleared to allow the next retrieve.
				if (bThreadCancel) {
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					return;
				}
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
    			// The list is swapped in only if the screen is still main, but the overlay is
    			// dismissed either way.
    			if (bMain) {
	    			customFastScrollView.setVisibility(View.VISIBLE);
		    		linearLayout1.setVisibility(View.GONE);
		    		gridviewGrid.setVisibility(View.GONE);
		    		linearLayout2.setVisibility(View.GONE);
		    		linearLayout3.setVisibility(View.VISIBLE);
		    		
		    		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
		    		// An alpha of 200 out of 255 leaves the fast-scroll overlay slightly
		    		// see-through.
		    		d.setAlpha(200);
		    		customFastScrollView.setOverlayDrawable(d, 400, 150);
		    		customFastScrollView.setText(Color.WHITE, 25);
		    		listviewList.setAdapter(adapterDynamicLayout);
		    		listviewList.setSelection(listviewPosition);
    			}
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
    
    //Listview의 dispatchTouchEvent 이벤트 중 flick을 확인하기 위한 내부 클래스
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			//ListView Item을 클릭시 클릭한 Item의 row number 를 Parameter로 사용할 수 있다.
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != -1) {
				//키보드를 화면에서 사라지게하는 부분 1line
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				
				if (bRetrieve) {
					setRetrieve(pos);
				} else if (bRetrieveSetting) {
					// Rows of view type 2 in the setting list do not respond to taps.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
		    		boolean check = retrieveSettingAdapter.getItemState(pos);
		    		
		    		// List position pos maps to arrayColumnName[pos - 1]; for example, tapping
		    		// position 10 checks 미출고수량 at index 9.
		    		String columnName = arrayColumnName[pos - 1];
		    		boolean isNumber = false;
		    		// Any name containing one of these substrings counts as numeric, which with
		    		// the current names is indices 9 to 19.
		    		if (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1  ||
		    				columnName.indexOf("금액") != -1 || columnName.indexOf("단량") != -1 ||
		    				columnName.indexOf("단가") != -1) {
		    			isNumber = true;
		    		}
		    		
					// The first selected column cannot be numeric. Once 10 items are selected, a
					// tap on an item whose getItemState is false is refused; for example, with
					// selectItem at 10, an unselected tap only shows the toast.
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
					// Remembered so that returning from detail, or tapping in detail, uses the
					// same row.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) {
					// In detail, row 0 returns to the main list. Any other row calls setViewText
					// and reloads the same row's values.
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
	
	//세로 listview가 스크롤될때, 멀티터치 이벤트를 기록하기 위한 메소드
	private OnTouchListener listviewOnTouchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				//2개의 손가락이 touch되었을 때 두 손가락사이의 길이
				oldDist = spacing(event);
				//2개의 손가락이 touch되었는 지 표시함
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					//기존의 두 손가락이 touch된 길이와 다시 두 손가락이 touch된 길이를 확인해서
					//두 손가락의 길이가 길어지면 글씨를 크게, 길이가 줄어들면 글씨를 작게 만듬
					float newDist = spacing(event);
					// A 10-pixel change is needed per step, and oldDist moves only after a step.
					// For example, from 100, a spread to 112 enlarges once and sets 112, then a
					// move to 118 does nothing.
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
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				//2개의 손가락이 touch된 후 한 손가락을 때었을때 또는 두 손가락을 땐 경우(버튼을 놓았을때 외부에서 놓았을 때)
				mode = NONE;
				break;
			}
			
			//Listview의 flick set
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
    //Button Click Events
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each calendar navigation button updates the month label after moving the adapter.
			if (v.getId() == R.id.cust_shipping_not_ship1_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
		        textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_shipping_not_ship1_button_previous) {
				mCalendarAdapter.setPreviousMonth();
		        textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_shipping_not_ship1_button_next) {
				mCalendarAdapter.setNextMonth();
		        textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_shipping_not_ship1_button_next_year) {
				mCalendarAdapter.setNextYear();
		        textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.cust_shipping_not_ship1_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.cust_shipping_not_ship1_button_setting) {
				retrieveSetting();
			} else if (v.getId() == R.id.cust_shipping_not_ship1_button_exit) {
				finish();
			} else if (v.getId() == R.id.cust_shipping_not_ship1_button_change_1) {
				// bChange is set before retrieveSetting so that the back key later rebuilds the
				// main list with the new columns.
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.cust_shipping_not_ship1_button_change_2) {
				ArrayList<String> arList = new ArrayList<String>();
	    		// An empty adapter clears the list while the rebuild runs. Because bDetail is
	    		// false on the main screen, viewMainList then goes through the overlay and message
	    		// 3.
	    		ArrayAdapter<String> adapter = new ArrayAdapter<String>(CustShippingNotShip1.this,android.R.layout.simple_list_item_1,arList);
	    		listviewList.setAdapter(adapter);
				bViewSum = bViewSum ? false : true;
				viewMainList(listviewPosition);
			}
		}
	};
    
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onDown(MotionEvent e) {
			// Reset at the start of every gesture so that a plain tap is not treated as a swipe.
			bIsScroll = false;
			return false;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			//스크롤 시작 위치를 기록함
			bIsScroll = true;;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
				
			return false;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			//gridview의 Item을 클릭시 클릭한 Item의 row number 를 Parameter로 사용할 수 있다.
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != -1) {
				// The first character of each calendar item is a type code and the rest is the
				// day. Only codes 3, 4, 5 and 7 are accepted.
				String item = mCalendarAdapter.getItem(pos);
				String type = item.substring(0, 1);
				String name = item.substring(1);
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					// A one-digit day is zero-padded, so day 5 is appended as 05 after the
					// year-month prefix.
					if (name.length() == 1) {
						date += "0" + name;
					} else {
						date += name;
					}
					
					//선택된 날짜
					int clickDate = Integer.valueOf(date);
					//조회 시작일
					int startDate = Integer.valueOf(retrieveStartDate);
					//조회 종료일
					int endDate = Integer.valueOf(retrieveEndDate);
					
					if (bStartDate) {
						// A start date after the end date is refused, as is an end date before the
						// start date; equal dates are allowed. A refusal keeps the calendar open.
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
					// An accepted date returns to the retrieve screen, which shows it.
					viewRetrieve();
				}
			}
			return false;
		}
	}
	
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On lift without a scroll, the event goes to the detector for a tap. After a scroll,
			// a horizontal move over 50 px changes the month: moving left, where the start x is
			// greater than the lift x, goes to the next month, and moving right goes to the
			// previous month.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				}
				pointFE2.x = event.getX();
				pointFE2.y = event.getY();
				
				//좌우 : 월 증가, 감소
				float xDistance = Math.abs(pointFE1.x - pointFE2.x);
				float yDistance = Math.abs(pointFE1.y - pointFE2.y);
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
			// Lift events after a swipe are still passed to the detector.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//키보드를 누를시 반응하는 부분
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			//뒤로가기 버튼을 눌렀을 경우
			//현재 조회용 화면일 경우
			if (bRetrieve) {
				finish();
			//현재 조회화면 설정중일 경우 or 조회후 메인화면에서 조회화면을 누르고 조회항목 설정후 조회용 화면일 경우
			} else if (bRetrieveSetting || bChange) {
				// The setting screen can be left only with at least one column chosen. It then
				// goes to the main list if entered through change_1, and to the retrieve screen
				// otherwise.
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
				// From detail, back returns to the main list at the remembered row.
				viewMainList(listviewPosition);
			} else {
				// Every other screen, including the calendar and the main list, goes back to the
				// retrieve screen.
				viewRetrieve();
			}
		}
		
		return false;
	}
}
