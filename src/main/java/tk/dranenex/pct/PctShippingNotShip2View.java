/*
 * Lets the user set a customer and a start and end date, posts them to a web address read from
 * resources, and shows the returned rows in a list with a summary toggle and a per-row detail
 * view. A set of boolean mode flags records which screen is showing, and taps, the back key and
 * the handler all branch on them. A query runs in a chain: a request thread posts message 2,
 * adapterThread fetches the rows and posts message 3, workThread loads them into an adapter and
 * posts message 4, and the handler then shows the list. The volatile bThreadCancel flag is set by
 * the progress dialog's cancel button and cleared by the request threads.
 */
package tk.dranenex.pct;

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
import android.view.GestureDetector.SimpleOnGestureListener;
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
import tk.dranenex.adapter.SearchAdapter;
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

/*
	출고 미마감현황2
*/
public class PctShippingNotShip2View extends Activity{
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	/**
	 * linearLayout1 is shown together with the calendar grid on the date screens, linearLayout2 on
	 * the condition screen and linearLayout3 on the main result list; each screen method toggles
	 * all three.
	 */
	private LinearLayout linearLayout1, linearLayout2, linearLayout3;
	private Button buttonPreviousYear, buttonPrevious, buttonNext, buttonNextYear, buttonRetrieve, buttonExit, buttonChnage1, buttonChnage2;
	private TextView textviewDate;
	private GridView gridviewGrid;
	
	// Thread
	private CustThread custThread; 			// 거래처
	private RetrieveThread retrieveThread;	// 조회
	
	/**
	 * Customer rows with the code in column 0 and the name in column 1. Null means not yet loaded,
	 * so searchCust fetches the list when it is null, and every failure path sets it back to null.
	 */
	private String[][] array2Cust = null;
	private String[][] array2Retrieve = null;	// 조회되어진 데이터
	
	private String retrieveCustName = "전체거래처";	// 조회 거래처
	/**
	 * Empty means all customers; it is reset to empty when the "전체" row is picked.
	 */
	private String retrieveCustCode = "";	// 조회 거래처
	/**
	 * Both dates are yyyyMMdd strings: setDateFormat cuts them at fixed offsets, and the calendar
	 * tap compares them as integers.
	 */
	private String retrieveStartDate = "";	// 조회 날짜
	private String retrieveEndDate = "";	// 조회 날짜
	private String retrieveCustSite = "";
	private String retrieveSite = "";		// 웹에서 가져올 주소
	
	/**
	 * Nineteen column names, indexes 0 to 18, in the same order as retrieveColumn; the settings
	 * list maps tapped row pos to index pos-1.
	 */
	private String[] arrayColumnName = {	// 조회할 항목
			"수주번호", "순번", "거래처", "품목", "색상", "두께", "폭", "길이"
			, "단량", "KG단가", "공급금액", "세금금액", "판매금액"
			, "수주수량", "수주중량", "출고수량", "출고중량", "미출고수량", "미출고중량"
			};
	
	/**
	 * The nine names at indexes 10 to 18 of arrayColumnName, the same indexes as arraySumColumn;
	 * used for detail rows whose view type is neither 0 nor 1.
	 */
	private String[] arrayDetailColumnName = {	// 조회할 항목
			"공급금액", "세금금액", "판매금액", "수주수량", "수주중량", "출고수량", "출고중량", "미출고수량", "미출고중량"
			};
	
	// 조회
	private int[] retrieveColumn = null;	// 조회항목
	/**
	 * One sort code per column; element 0 also selects the section mode of the main list adapter.
	 */
	private String[] retrieveOrder = null;	// 조회순서
	
	// 현재 위치를 알기위한 부울변수
	private boolean bCust = false;			// 거래처
	/**
	 * The mode flags; each screen method sets its own flag and clears the others, except
	 * retrieveSetting, which leaves bChange as the caller set it.
	 */
	private boolean bRetrieve = false;		// 선택
	private boolean bStartDate = false;		// 시작기간
	private boolean bEndDate = false;		// 종료기간
	private boolean bRetrieveSetting = false;// 선택설정
	private boolean bMain = false;			// 메인
	private boolean bDetail = false;		// 상세보기
	/**
	 * True when the settings screen was opened from the main list, so the back key returns to the
	 * results instead of the condition screen.
	 */
	private boolean bChange = false;		// 조회 변경
	
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	
	// Dialog
	private static final int DIALOG_ALERT = 0;		// 정보 창
	/**
	 * Dialog ids for the showDialog and onCreateDialog pair.
	 */
	private static final int DIALOG_PROGRESS = 1;	// 로딩창
	private static final int DIALOG_TRANSPARENT = 2;// 투명창
	
	// 조회 지연시 표시를 하기위한 Progress Dialog
	private String dialogAlertMessage = ""; 		// Dialog에 표시될 메시지
	private String dialogProgressMessage = "";		// Dialog에 표시될 메시지
	private InputMethodManager imm;
	
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	private MyToast myToast;
	
	//Custom Adapter
	private SearchAdapter searchAdapter;	// 검색 Adapter

	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;			// 조회물목 Adapter
	
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	
	// 텍스트 Size
	private Float MIN_TEXTSIZE = 0.0f; 	//텍스트 사이즈 최소값
	private Float MAX_TEXTSIZE = 0.0f; 	//텍스트 사이즈 최대값
	
	private static final int NONE = 0; 	//그대로
	private static final int ZOOM = 1; 	//확대/축소
	private int mode = NONE;			//기본 상태
	
	/**
	 * Finger distance at the last applied zoom step; the next step is measured from here.
	 */
	private float oldDist = 1f; 		//옛날 손가락 간격
	
	/**
	 * pointFE1 is the scroll start point saved in onScroll, and pointFE2 is the point where the
	 * finger lifts; together they give the calendar swipe direction.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	
	/**
	 * True once the current calendar gesture has scrolled; onDown clears it for each new touch.
	 */
	private boolean bIsScroll = false;
	/**
	 * Volatile because the cancel button writes it on the UI thread while the request threads read
	 * and clear it.
	 */
	private volatile boolean bThreadCancel = false;
	
	private int[] arraySumColumn = null;
	
	// Gesture
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;

	/**
	 * Passed to setViewData when the main adapter is rebuilt; the change_2 button flips it.
	 */
	private boolean bViewSum = true; 	// 합계 보기 여부
	/**
	 * Main list row to restore when returning from the detail view; a new query resets it to 0.
	 */
	private int listviewPosition = 0;	// 현재 리스트 위치
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pct_shipping_not_ship2_view);
		
		// Views must be found before setListener attaches listeners to them.
		findViews();
		setListener();
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		
		imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());

		searchAdapter = new SearchAdapter(this, listviewList);
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		
		retrieveAdapter = new RetrieveAdapter(this);
		
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		
		// 합계 Adapter를 위한 합계 대상 번호 설정
		arraySumColumn = new int[]{10, 11, 12, 13, 14, 15, 16, 17, 18};
		
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		
		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this, text);
		
		// Both dates start at the calendar's chosen date, so the first range is a single day. They
		// must be set before viewRetrieve, which formats them.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveCustSite = this.getResources().getString(R.string.pct_cust);
		retrieveSite = this.getResources().getString(R.string.pct_shipping_not_ship2_view);
		
		viewRetrieve();
	}
	
	private void findViews(){
		customFastScrollView = (CustomFastScrollView)findViewById(R.id.pct_shipping_not_ship2_view_custom_fast_scroll);
		listviewList = (ListView)findViewById(R.id.pct_shipping_not_ship2_view_listview_list);
		
		linearLayout1 = (LinearLayout)findViewById(R.id.pct_shipping_not_ship2_view_linearlayout_1);
		buttonPreviousYear = (Button)findViewById(R.id.pct_shipping_not_ship2_view_button_previous_year);
		buttonPrevious = (Button)findViewById(R.id.pct_shipping_not_ship2_view_button_previous);
		textviewDate = (TextView)findViewById(R.id.pct_shipping_not_ship2_view_textview_date);
		buttonNext = (Button)findViewById(R.id.pct_shipping_not_ship2_view_button_next);
		buttonNextYear = (Button)findViewById(R.id.pct_shipping_not_ship2_view_button_next_year);
		gridviewGrid = (GridView)findViewById(R.id.pct_shipping_not_ship2_view_gridview_grid);
		
		linearLayout2 = (LinearLayout)findViewById(R.id.pct_shipping_not_ship2_view_linearlayout_2);
		buttonRetrieve = (Button)findViewById(R.id.pct_shipping_not_ship2_view_button_retrieve);
		buttonExit = (Button)findViewById(R.id.pct_shipping_not_ship2_view_button_exit);
		linearLayout3 = (LinearLayout)findViewById(R.id.pct_shipping_not_ship2_view_linearlayout_3);
		buttonChnage1 = (Button)findViewById(R.id.pct_shipping_not_ship2_view_button_change_1);
		buttonChnage2 = (Button)findViewById(R.id.pct_shipping_not_ship2_view_button_change_2);
	}
	
	// Set Listener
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
	
	// Gesture 처리 부분
	// 달력 표시 좌우 스와이프
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
	        // A lift without scrolling is passed to the gesture detector, so a plain tap reaches
	        // onSingleTapUp to pick a day.
	        if (event.getAction() == MotionEvent.ACTION_UP) {
	        	if (!bIsScroll) {
	        		return gridviewGestureDetector.onTouchEvent(event);
	        	}
	        	
	        	pointFE2.x = event.getX(); 	// 이벤트 발생시 x를 가져옴
	        	pointFE2.y = event.getY(); 	// 이벤트 발생시 y를 가져옴
	            
	            // A horizontal move of more than 50 px changes the month. For example, a scroll
	            // from x=300 that lifts at x=200 gives 100, and since 300 > 200 the calendar moves
	            // to the next month.
	            float xDistance = Math.abs(pointFE1.x - pointFE2.x);
	            float yDistance = Math.abs(pointFE1.y - pointFE2.y);
	            
	            if (xDistance > 50) {
	                if (pointFE1.x > pointFE2.x) { 	// 오른쪽에서 왼쪽으로 슬라이딩(다음 달)

	                	mCalendarAdapter.setNextMonth();
	                	textviewDate.setText(mCalendarAdapter.getDate());
	                    
	                } else if (pointFE1.x < pointFE2.x) { 	// 왼쪽에서 오른쪽으로 슬라이딩(이전 달)

	                	mCalendarAdapter.setPreviousMonth();
	                	textviewDate.setText(mCalendarAdapter.getDate());
	                }
	            }
	        }
	        
	        return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	
	
	// 리스트 텍스트 사이즈 조절
	private OnTouchListener listviewOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		    // Masking the action lets the second finger's pointer-down and pointer-up events match
		    // the cases below.
		    switch (event.getAction() & MotionEvent.ACTION_MASK) { 
		    case MotionEvent.ACTION_POINTER_UP: 	// 멀티터치 중지
		    case MotionEvent.ACTION_UP: 
		        mode = NONE; 
		        break; 
		    case MotionEvent.ACTION_POINTER_DOWN:	// 멀티터치 발생
		        oldDist = spacing(event); 			// 두손가락 터치 거리 구함 
		        mode = ZOOM; 
		        break; 
		    case MotionEvent.ACTION_MOVE: 
		        if (mode == ZOOM) { 	// 멀티터치 했다면 
		            float newDist = spacing(event); // 두손가락 사이의 새로운 거리 구함
		            
		            // 멀티터치 민감도 조절
		            if (Math.abs(newDist-oldDist) > 10) { 
		                if (newDist > oldDist) { 	// 두손가락 사이 거리가 증가하면 글자 확대
		                	
		                	bigText();
		                    oldDist = newDist; 
		                    
		                } else if (newDist < oldDist) { 	// 두손가락 사이 거리가 감소하면 글자 축소
		                	
		                	smallText();
		                    oldDist = newDist; 
		                } 
		            } 
		        } 
		        break; 
		    } 
		    
		    // The event is always forwarded so taps and flings still reach ListViewGestureDetector
		    // while zooming.
		    return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			if(v.getId()==R.id.pct_shipping_not_ship2_view_button_previous_year) { 	// 이전년도
            	
            	mCalendarAdapter.setPreviousYear();
            	textviewDate.setText(mCalendarAdapter.getDate());
            	
			}else if (v.getId()==R.id.pct_shipping_not_ship2_view_button_previous) {	// 이전달
            	
            	mCalendarAdapter.setPreviousMonth();
            	textviewDate.setText(mCalendarAdapter.getDate());
            	
			}else if (v.getId()==R.id.pct_shipping_not_ship2_view_button_next) {		// 다음달
            	
            	mCalendarAdapter.setNextMonth();
            	textviewDate.setText(mCalendarAdapter.getDate());
            	
			}else if (v.getId()==R.id.pct_shipping_not_ship2_view_button_next_year) {	// 다음년도
            	
            	mCalendarAdapter.setNextYear();
            	textviewDate.setText(mCalendarAdapter.getDate());
            	
			}else if (v.getId()==R.id.pct_shipping_not_ship2_view_button_retrieve) {	// 조회하기
            	
            	retrieve();
            	
			}else if (v.getId()==R.id.pct_shipping_not_ship2_view_button_exit) {		// 종료하기
            	
            	finish();
			}else if (v.getId()==R.id.pct_shipping_not_ship2_view_button_change_1) {	// 조회변경
            	
				// Set before retrieveSetting so the back key later returns to the main list.
				bChange = true;
            	retrieveSetting();
            	
			}else if (v.getId()==R.id.pct_shipping_not_ship2_view_button_change_2) {	// 합계 보기
				
				// An empty adapter replaces the current one while the main list is rebuilt in the
				// background.
				ArrayList<String> arList = new ArrayList<String>();
		        final ArrayAdapter<String> listAdapter =
		          new ArrayAdapter<String>(PctShippingNotShip2View.this, android.R.layout.simple_list_item_1, arList);
		        listviewList.setAdapter(listAdapter);
            	
				// Flipping the flag and calling viewMainList outside the detail view goes through
				// message 3, so workThread reloads the adapter with the new sum setting.
				bViewSum = (bViewSum ? false : true);
				viewMainList(listviewPosition);
			}
		}
	}; 
    
    // 두 손가락 사이의 좌표값의 거리 구함 
    private float spacing(MotionEvent event) { 
        // Distance between pointers 0 and 1; for example, dx 30 and dy 40 give 50.
        float x = event.getX(0) - event.getX(1); 
        float y = event.getY(0) - event.getY(1); 
        
        return FloatMath.sqrt(x * x + y * y); 
    }
    
    // 텍스트 확대
    private void bigText(){
    	// Works only on a non-empty list and only on the customer, main and detail screens; the
    	// size grows only while it is below MAX_TEXTSIZE.
    	int count = listviewList.getCount();
    	if(count!=0){
    		if(bCust){
    			float textSize = searchAdapter.getTextSize();
        		if(textSize<MAX_TEXTSIZE){
        			searchAdapter.increaseTextSize();
        		}	    				
    		}else if(bMain){
    			float textSize = adapterDynamicLayout.getTextSize();
        		if(textSize<MAX_TEXTSIZE){
        			adapterDynamicLayout.increaseTextSize();
        		}
    		}else if(bDetail){
    			float textSize = adapterDetailView.getTextSize();
        		if(textSize<MAX_TEXTSIZE){
        			adapterDetailView.increaseTextSize();
        		}
    		}
    	}
    }
    
    // 텍스트 축소
    private void smallText(){
    	// Mirror of bigText: shrinks only while the size is above MIN_TEXTSIZE.
    	int count = listviewList.getCount();
    	if(count!=0){
    		if(bCust){
    			float textSize = searchAdapter.getTextSize();
        		if(textSize>MIN_TEXTSIZE){
        			searchAdapter.decreasTextSize();
        		}
    		}else if(bMain){
    			float textSize = adapterDynamicLayout.getTextSize();
        		if(textSize>MIN_TEXTSIZE){
        			adapterDynamicLayout.decreasTextSize();
        		}
    			
    		}else if(bDetail){
    			float textSize = adapterDetailView.getTextSize();
        		if(textSize>MIN_TEXTSIZE){
        			adapterDetailView.decreasTextSize();
        		}
    		}
    	}
    }
	
	// 다이얼로그 생성 함수
	@Override
	protected Dialog onCreateDialog(int id) {
		// Called once per id by the showDialog API; later shows reuse the dialog and go through
		// onPrepareDialog, which refreshes the message.
		Dialog dialog;	
		
		switch(id){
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
	
	// 현재 화면의 원도우 값에 해당하는 투명원도우
	private Dialog createTransparent(){
		// A non-cancelable overlay with a spinner that blocks input while adapters are built;
		// message 4 or an error path dismisses it.
		final Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		
		dialog.setCancelable(false);
		
		LinearLayout myLayout = new LinearLayout(this);
		
		myLayout.setGravity(Gravity.CENTER);
		myLayout.setOrientation(LinearLayout.VERTICAL);
		myLayout.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ProgressBar progressbar = new ProgressBar(this);
		progressbar.setIndeterminate(true);
		progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressbar.setMax(10000);
		progressbar.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		myLayout.addView(progressbar);
		
		TextView textview = new TextView(this);
		textview.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textview.setTextColor(Color.RED);
		textview.setTextSize(20);
		textview.setText("로딩중...");
		
		myLayout.addView(textview);
		dialog.addContentView(myLayout, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		return dialog;
	}
	
	// 반응 Dialog
	private Dialog createAlertDialog(){
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
	    builder.setMessage(dialogAlertMessage);	// dialogAlertMessage 정보를 표시
	    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int which) { 	// 확인버튼
	    		dismissDialog(DIALOG_ALERT);	// dialog 해제
	    	}
	    });			    
	    MyAlertDialog ad = builder.create();
	    ad.setCancelable(false);
	    
	    return ad;
	}
	
	// Thread 진행 상태 Dialog
	private Dialog createProgressDialog(){
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);	// dialogProgressMessage 정보를 표시
	    builder.setButton("취소", new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int which) { 	// 취소버튼
	    		dismissDialog(DIALOG_PROGRESS);	// dialog 해제
	    		// Only raises the flag; the running request thread sees it after its call returns,
	    		// resets the mode flags and clears it.
	    		bThreadCancel = true;
	    		
	    		// 작업이 취소되었음을 알림
	    		sendErrorToast("작업을 취소 했습니다.");
	    		
	    	}
	    });			    
	    MyProgressDialog ad = builder.create();
	    ad.setCancelable(false);
	    
	    return ad;
	}
	
	// Thread 진행 상태 Dialog Prepare
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id){
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
		    break;
		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
			break;
		default:
		}
	}
	
	// 반응 Dialog Prepare
	private void prepareAlertDialog(Dialog d){
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}
	
	// Thread 진행 상태 Dialog Prepare
	private void prepareProgressDialog(Dialog d){
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}
	
	// 조회 및 작업시 오류 발생시 Error Dialog를 Thread에서 실행 요청
	private void sendErrorDialog(String message){
		// Errors go through threadHandler so worker threads can raise UI dialogs: what 0 shows the
		// alert dialog, and sendErrorToast's what 1 shows a toast.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	// 조회 및 작업시 오류 발생시 Toast를 Thread에서 실행 요청
	private void sendErrorToast(String message){
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
		
	private void viewRetrieve(){
		// Condition screen: shows the list with the three condition rows and the retrieve and exit
		// buttons.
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
	 * Row order customer, start, end matches positions 0, 1 and 2 in setRetrieve.
	 */
	private void setArrayListRetrieve(){
		arTitle.clear();
		arItem.clear();
		
		arTitle.add("거래처");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		arItem.add(retrieveCustName);
		arItem.add(setDateFormat(retrieveStartDate));
		arItem.add(setDateFormat(retrieveEndDate));
	}
	
	/**
	 * Splits an eight-character yyyyMMdd string into yyyy-MM-dd; for example, "12345678" becomes
	 * "1234-56-78". A shorter string throws StringIndexOutOfBoundsException.
	 */
	private String setDateFormat(String str){
		String date = "";
		date += str.substring(0, 4) + "-";
		date += str.substring(4, 6) + "-";
		date += str.substring(6, 8);
		
		return date;
	}
	/*
	 * 	조회 항목 설정에 있는 항목을 클릭시 처리 함수
	 * 
	 * 	처리의 종류로는 
	 * 		1. 거래처 클릭시 searchCust() 함수 호출
	 * 		2. 시작기간 클릭시 startDateClick() 함수 호출
	 * 		3. 종료기간 클릭시 endDateClick() 함수 호출
	 */
	private void setRetrieve(int position){
		// Position is the tapped row of the condition list; any other position is ignored.
		switch(position){
		case 0:
			searchCust();
			break;
		case 1:
			startDateClick();
			break;
		case 2:
			endDateClick();
			break;
		default:
		}
	}
	
	/**
	 * 	거래처 클릭시 호출되는 함수
	 * 
	 * 	거래처 목록이 없으면 Progress Dialog를 띄우고 CustThread로 가져오며,
	 * 	이미 있으면 바로 화면에 표시한다.
	 */
	private void searchCust(){
		/**
		 * 	Thread cancel 처리
		 */
		if (bThreadCancel) {
			// 이전 거래처받기 작업을 취소하고 있습니다.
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
		
		// On the first open, CustThread starts the fetch and the chain continues with messages 2,
		// 3 and 4. Once the list is cached, message 3 rebuilds the adapter directly.
		if (array2Cust == null) {
			dialogProgressMessage = "잠시만기다리세요.";
			
			/**
			 * 	ProgressDialog를 호출한다.
			 */
			showDialog(DIALOG_PROGRESS);
			/**
			 * 	Thread 방식을 활용하여 웹에서 자료를 가져오기 위해
			 * 	CustThread를 호출한다.
			 */
			custThread = new CustThread(threadHandler);
			custThread.start();
		} else {
			/**
			 * 	자료가 존재한다면 투명 dialog만 띄우고 화면에 표시한다.
			 */
			showDialog(DIALOG_TRANSPARENT);
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	private void startDateClick(){
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// The calendar opens on the current start date; the pick is handled in
		// GridViewGestureDetector with bStartDate set.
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
	
	private void endDateClick(){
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
	
	private void retrieveSetting(){
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// bChange is not touched here, so the value set by the change button survives.
		listviewList.setAdapter(retrieveSettingAdapter);
		
		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
		bCust = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	private void retrieve(){
		// The columns must be filled before isSelect and before workThread reads retrieveColumn
		// and retrieveOrder.
		setRetrieveColumn();
		boolean select = isSelect();
		
		if(select==false){
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
			return;
		}
		
		/**
		 * 	Thread cancel 처리
		 */
		if (bThreadCancel) {
			// 이전 자료조회 작업을 취소하고 있습니다.
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			return;
		}
		
		// bMain must be set before the thread starts, because adapterThread and workThread branch
		// on it.
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = true;
		bDetail = false;
		bChange = false;
		bCust = false;
		bStartDate = false;
		bEndDate = false;
		
		dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
		
		/**
		 * 	ProgressDialog를 호출한다.
		 */
		showDialog(DIALOG_PROGRESS);
		/**
		 * 	Thread 방식을 활용하여 웹에서 자료를 가져오기 위해
		 * 	RetrieveThread를 호출한다.
		 */
		retrieveThread = new RetrieveThread(threadHandler);
		retrieveThread.start();
	}
	
	private void setRetrieveColumn(){
		retrieveColumn = null;
		retrieveOrder = null;
		
		// All 19 columns are shown in arrayColumnName order, each with order code "A".
		retrieveColumn = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
		retrieveOrder = new String[]{"A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A"};
	}
	
	/**
	 * The count is fixed at 19 here, so the check passes.
	 */
	private boolean isSelect(){
		/**
		 * 	선택한 조회값이 하나 이상이냐 아니냐를 판단하는 메서드
		 * 	(모든 항목이 고정으로 조회되므로 항상 19개)
		 */
		int selectItem = 19;
		
		if(selectItem>=1){
			return true;	// 하나 이상 선택
		}else{
			return false;	// 선택 안함
		}
	}
	
	private void viewMainList(int selectPosition){
		// Coming back from the detail view reuses the loaded adapter and restores the saved row.
		// Otherwise the adapter is rebuilt through message 3 under the transparent dialog.
		if(bDetail){
			
			// 상세보기에서 돌아올 때는 기존 자료를 다시 보여준다.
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
			
		}else{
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
	
	private void viewDetailList(int position){
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// The row's full data and view type choose the label set: types 0 and 1 get all 19 names,
		// and other types get the nine summed column names.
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
		bCust = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back on the condition screen finishes the activity. From settings it goes to the main
		// list at row 0 if opened with the change button, else to the condition screen. From the
		// detail view it goes to the main list at the saved row, and from the date, customer or
		// main screens to the condition screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			
			/**
			 * 	Back key 버튼이 눌려졌을때의 동작 처리
			 */
			
			if(bRetrieve){
				finish();
			}else{
				if(bRetrieveSetting||bChange){
					setRetrieveColumn();
					boolean select = isSelect();
					
					if(select==false){
						myToast.setText("하나 이상의 조회항목을 선택하세요.");
						myToast.show();
					}else{
						if(bChange){
							listviewPosition = 0;
							viewMainList(listviewPosition);	
						}else{
							viewRetrieve();
						}
					}
				}else{
					if(bDetail){
						viewMainList(listviewPosition);
					}else{
						viewRetrieve();
					}
				}
			}
		}
		return false;
	}
	
	/*
	 * 	거래처 목록 요청 Thread
	 */
	private class CustThread extends Thread{
		private Handler mHandler;
		
		public CustThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				// After the request, a cancel resets the screen state to the condition screen.
				// Otherwise message 2 hands off to adapterThread. Every exit clears bThreadCancel
				// so later requests are allowed.
				array2Cust=null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
	
				dismissDialog(DIALOG_PROGRESS);
				
				if(bThreadCancel){
					array2Cust=null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}else{
					threadHandler.sendEmptyMessage(2);
				}
				
			} catch (Exception e) {
				// On failure without a cancel, an error dialog is also queued. With a cancel, the
				// cancel toast has already been shown, so only the flags are reset.
				if(!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					
					array2Cust=null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					
					sendErrorDialog("PctShippingNotShip2View (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				}else{
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}
			}
		}
	}
	
	
	/*
	 * 	조회 자료 요청 Thread
	 */	
	private class RetrieveThread extends Thread{
		private Handler mHandler;
		
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				// Same flow as CustThread, posting the customer code, both dates and the PETSAWON
				// value to retrieveSite.
				array2Retrieve=null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				if(bThreadCancel){
					array2Retrieve=null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}else{
					threadHandler.sendEmptyMessage(2);
				}
				
			} catch (Exception e) {
				if(!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					
					array2Retrieve=null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;

					sendErrorDialog("PctShippingNotShip2View (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				}else{
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}
	
	/*
	 * Thread에서 보낸 메시지에 따라 Dialog, Toast를 띄우거나 다음 작업을 진행한다.
	 */		
	private Handler threadHandler = new Handler(){
		// Created with no looper argument on the activity's thread, so every branch here runs on
		// the UI thread. The codes are 0 for alert, 1 for toast, 2 for fetch, 3 for load adapter
		// and 4 for show list.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// msg.what가 0인 경우 작업의 오류를 알리는 Dialog를 호출하게 된다.
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
				
			}else if (msg.what == 1) {
				// msg.what가 1인 경우 처리의 오류를 알리는 Toast를 호출하게 된다.
				myToast.setText(msg.obj.toString());
				myToast.show();
			
				
			}else if(msg.what==2){
				// The transparent dialog stays up through messages 3 and 4 and is dismissed at the
				// end of message 4 or on an error.
				showDialog(DIALOG_TRANSPARENT);

				adapterThread adapterThread = new adapterThread();
				adapterThread.start();
				
			} else if (msg.what == 3){
				
				// 가져온 자료를 Adapter에 설정
				workThread workThread = new workThread();
				workThread.start();
				
			}else if (msg.what == 4){
				
				// 설정된 Adapter를 화면에 표시
				if (bCust) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					// A dark frame at alpha 200 of 255 forms the fast-scroll overlay; the customer
					// list gets a larger overlay text size than the main list.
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
					listviewList.setSelection(listviewPosition);
				}
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	
	private class adapterThread extends Thread {
		
		public void run() {
			if (bCust) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				
				// The result is a 2D array whose first cell is "error" on failure, with the
				// message in cell [0][1].
				array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!", "#@!");
				
				if (array2Cust[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					
					sendErrorDialog(array2Cust[0][1]);
					array2Cust=null;
					bRetrieve = true;
					bCust = false;
				}else{
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				
				if(array2Retrieve[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve=null;
					bRetrieve = true;
					bMain = false;
				}else{
					// New results always open at the top row.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/*
	 *	가져온 자료를 각 Adapter에 설정하는 Thread
	 */	
	private class workThread extends Thread{
		public void run() {
			if (bCust) {
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			} else if (bMain) {
				// The data must be set before the column, order and sum settings, and the sections
				// are keyed on the first column's order code.
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			// Message 4 shows whichever adapter was just loaded.
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	private class ListViewGestureDetector extends SimpleOnGestureListener{
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// pointToPosition returns -1 when the tap is not on a row, and such taps are ignored.
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
			
			if(pos!=-1){
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				if(bCust){
					int type = searchAdapter.getItemViewType(pos);
					
					// Only rows of view type 2 are customers. Their text has one leading character
					// stripped before the compare. The first name match in array2Cust sets the
					// code; with no match, the previous customer is kept.
					if(type==2){
						String str = searchAdapter.getItem(pos);
						str=str.substring(1, str.length());
						
						if(!str.equals("전체")){
							for(int loof = 0; loof < array2Cust.length; loof++){
								if(str.equals(array2Cust[loof][1])){
									retrieveCustCode = array2Cust[loof][0];
									retrieveCustName = array2Cust[loof][1];
									break;
								}
							}
						}else{	// 전체 선택
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
						}
						
						viewRetrieve();
					}
				}else{
					
					if(bRetrieve){
						setRetrieve(pos);
					}else{
							
						if(bRetrieveSetting){
							// Rows of view type 2 cannot be toggled. Row pos maps to
							// arrayColumnName[pos-1], so pos 9 maps to index 8, and rows above 8
							// count as numbers.
							if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
							
							int selectItem = retrieveSettingAdapter.getSelectItem();
							boolean check = retrieveSettingAdapter.getItemState(pos);
							String s = arrayColumnName[pos-1];
							boolean isNumber = false;
							
							// 8번 이후 위치는 숫자 항목
							if(pos>8){
								isNumber = true;
							}
							
							if(selectItem==0&&isNumber==true){
								myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
								myToast.show();
							}else{
								
								// 조회항목은 10개를 초과할 수 없다.
								if(selectItem>=10&&!check){
									myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
									myToast.show();
								}else{
									retrieveSettingAdapter.setSelectItem(pos);
								}
							}
							}
						}else{
							
							if(bMain){
								
								// The tapped row is saved so the back key and the detail row 0
								// return to it.
								listviewPosition = pos;
								viewDetailList(pos);
								
							}else if(bDetail){
								
								// Detail row 0 goes back to the main list; other rows toggle the
								// text mode and reload the same record.
								if(pos==0){	// Set Previous Position
									viewMainList(listviewPosition);
								}else{	// Set Detail Position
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
					}
				}
			}
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A fling on the customer list hides the keyboard.
			if(searchAdapter.getCount()>0){	
				if(bCust){
					
					// 거래처 목록을 스크롤하면 키보드를 숨긴다.
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				}
			}
			
			return false;
		}
	}
	
	private class GridViewGestureDetector extends SimpleOnGestureListener{
		@Override
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;
			
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			bIsScroll = true;
			
			// e1 is the gesture's down event, so pointFE1 holds the swipe start for
			// gridviewOnTouchListener.
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			
			return false;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			
			int position = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			
			if(position!=-1){
				String item = mCalendarAdapter.getItem(position);
				// The first character is a cell type code and the rest is the day number; only
				// codes 3, 4, 5 and 7 accept a tap.
				String type = item.substring(0, 1);
				String name = item.substring(1);
				
				if(type.equals("3")||type.equals("4")||type.equals("5")||type.equals("7")){
					String date = mCalendarAdapter.getYearMonth();
					// Days are padded to two digits, so getYearMonth plus day "5" gives yyyyMM05.
					// That yields eight digits that compare correctly as integers.
					if(name.length()==1){
						date += "0"+name;
					}else{
						date += name;
					}
					
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					
					// A start later than the end, or an end earlier than the start, is refused and
					// the calendar stays open; equal dates are accepted.
					if(bStartDate){
						if(clickDate>endDate){
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;	
						}else{
							retrieveStartDate = date;
						}
					}else if(bEndDate){
						if(clickDate<startDate){
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						}else{
							retrieveEndDate = date;
						}
					}
					viewRetrieve();
				}
			}
			
			return false;
		}
	}
		
}
