/*
 * Lets the user choose a filter entry and a start and end date, loads shipment rows from a server,
 * and shows them as a main list with optional sums and a detail view per row. One list inside
 * customFastScrollView is reused for every screen by swapping its adapter and the visible layouts,
 * and the boolean mode flags decide what taps and the back key do. Loading runs through a message
 * chain: SawonThread or RetrieveThread makes a first request under the progress dialog and sends
 * 2. Message 2 starts adapterThread to fetch the arrays, 3 starts workThread to feed the adapters,
 * and 4 attaches the adapter on the main thread. bThreadCancel is shared between the progress
 * dialog's cancel button and these threads.
 */
package tk.dranenex.pe;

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

public class PeShippingShipWait3 extends Activity {
	
	//다이얼로그 상수
	private static final int DIALOG_ALERT = 0; 
	/**
	 * Ids for showDialog and dismissDialog. onCreateDialog builds the matching dialog, and
	 * onPrepareDialog refreshes the message of the alert and progress dialogs each time they are
	 * shown.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	
	//터치상수
	private static final int NONE = 0; 
	/**
	 * Pinch state for the list. ZOOM is set when a second finger touches, and only while in ZOOM
	 * do move events change the text size.
	 */
	private static final int ZOOM = 1; 
	
	//클래스 객체선언
	private SawonThread sawonThread;
	private RetrieveThread retrieveThread;
	private SearchAdapter searchAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	/**
	 * Shared by every loader thread; requests go through its sendRequest and getDataAsArray with a
	 * site string and a parameter list.
	 */
	private RetrieveClass retrieveClass = new RetrieveClass();
	/**
	 * Supplies the getMISBUSE value that is sent with every server request.
	 */
	private DbHelper mHelper = new DbHelper(this);
	private MyToast myToast;
	private CalendarAdapter mCalendarAdapter;
	private GestureDetector gridviewGestureDetector;
	private GestureDetector listviewGestureDetector;
	private InputMethodManager imm;
	
	//문자열 배열선언
	private String[][] array2Sawon = null;
	/**
	 * Server rows, null until loaded. For array2Sawon, column 0 is the code and column 1 the name,
	 * as the tap lookup reads them; searchSawon fetches again only while it is null.
	 * array2Retrieve is handed to adapterDynamicLayout by workThread.
	 */
	private String[][] array2Retrieve = null;
	/**
	 * The name is shown in the first retrieve row and the code is sent as the "sawon" parameter;
	 * an empty code goes with the all-entries name.
	 */
	private String retrieveSawonName = "전체거래처";
	private String retrieveSawonCode = "";
	/**
	 * Digit strings built from getYearMonth plus a two-digit day. They are compared as integers
	 * when picked and sent as term1 and term2.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	/**
	 * Site strings from resources, passed as the request target to retrieveClass.
	 */
	private String retrieveSawonSite = "";
	private String retrieveSite = "";
	
	//서버에서 가져온 자료와 넘겨주는 자료의 조회항목 칼럼이름 선언
	private String[] arrayColumnName = {"출고일","대리점","거래처","작목반","수요자","품목","겹","두께","폭","길이","수주단가","출하수량","출하중량","출하금액"};
	/**
	 * Headings given to the detail view for item view types other than 0 and 1.
	 */
	private String[] arrayDetailColumnName = {"출하수량","출하중량","출하금액"};
	
	//테마 지정문자열 배열선언
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	private int[] arraySumColumn = null;
	
	//각 상태에 따른 변수선언
	private boolean bSawon = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;
	/**
	 * Set by GridViewGestureDetector.onScroll and cleared by onDown; it tells the grid touch
	 * listener whether an ACTION_UP ends a swipe.
	 */
	private boolean bIsScroll = false;
	/**
	 * Volatile because the cancel button writes it on the main thread while the loader threads
	 * read and reset it.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Toggled by the second change button and passed to adapterDynamicLayout.setViewData on each
	 * rebuild.
	 */
	private boolean bViewSum = true;
	
	//리스트뷰 포지션변수 선언
	private int listviewPosition = 0;
	
	//어레이리스트 선언
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	
	//문자열 선언
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	
	//레이아웃 선언
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	
	//버튼 선언
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private Button buttonNext;
	private Button buttonNextYear;
	private Button buttonRetrieve;
	private Button buttonExit;
	private Button buttonChnage1;
	private Button buttonChnage2;
	
	//텍스트뷰선언
	private TextView textviewDate;
	
	//그리드뷰와 리스트뷰 선언
	private GridView gridviewGrid;
	private ListView listviewList;
	
	//빠른검색 뷰 선언
	private CustomFastScrollView customFastScrollView;
	
	//글자크기 관련 변수선언
	private Float MIN_TEXTSIZE = 0.0f;
	private Float MAX_TEXTSIZE = 0.0f;
	private int mode = NONE;
	/**
	 * Finger distance at the last size change, so each step is measured from the previous one.
	 */
	private float oldDist = 1f;
	
	//그리드뷰 터치이벤트 포인트 선언
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			//스크롤 중이 아닐경우 구역을 구해서 처리함
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(!bIsScroll){
					return gridviewGestureDetector.onTouchEvent(event);
				}else{					
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
				    // After a scroll, a horizontal travel of more than 50 pixels flips the month:
				    // a leftward swipe (start x above end x) goes forward, a rightward one goes
				    // back. For example, start x 300 and end x 200 give 100, so the next month is
				    // shown. The event still reaches the detector below, so its callbacks keep
				    // running.
				    float xDistance = Math.abs(pointFE1.x - pointFE2.x);
				    float yDistance = Math.abs(pointFE1.y - pointFE2.y);			    
				    if(xDistance > 50){
				        if(pointFE1.x > pointFE2.x){
				        	mCalendarAdapter.setNextMonth();
				        	textviewDate.setText(mCalendarAdapter.getDate());
				        }else if(pointFE1.x < pointFE2.x){
				        	mCalendarAdapter.setPreviousMonth();
				        	textviewDate.setText(mCalendarAdapter.getDate());
				        }
				    }
				}
			}
           return gridviewGestureDetector.onTouchEvent(event);
        } 
    };
	
	//리스트뷰 터치 이벤트 
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {      
        public boolean onTouch(View v, MotionEvent event) {
        	// Masking off the pointer index makes ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        	// whichever extra finger moved.
        	switch (event.getAction() & MotionEvent.ACTION_MASK) {      
            case MotionEvent.ACTION_POINTER_DOWN:      
                oldDist = spacing(event);
                mode = ZOOM;      
                break;      
            case MotionEvent.ACTION_POINTER_UP:      
            case MotionEvent.ACTION_UP: 
                mode = NONE;      
                break;      
            case MotionEvent.ACTION_MOVE:      
                if (mode == ZOOM) {      
                    float newDist = spacing(event);
                    // A step needs more than 10 pixels of change. For example, oldDist 200 and
                    // newDist 215 call bigText once and move oldDist to 215, so slow pinches
                    // resize in steps instead of on every event.
                    if (Math.abs(newDist - oldDist) > 10f) {
	                    if (newDist > oldDist)
	                    {
	                    	bigText();
	                    	oldDist = newDist; 
	                    }else if (newDist < oldDist)
	                    {        	                    
	                    	smallText();
	                     	oldDist = newDist;
	                    }
                    }
               }      
                break;      
            }
            // Every event also goes to the list detector, which handles taps and flings.
            return listviewGestureDetector.onTouchEvent(event);
        } 
    };
    
    //버튼 클릭 이벤트
    private View.OnClickListener clickListener = new View.OnClickListener(){
		// Dispatches on view id. The year and month buttons move the calendar and refresh the
		// header text. change_1 opens the settings screen with bChange set, so back returns to the
		// main list. change_2 toggles the sum view.
		public void onClick(View v) {
			if (v.getId() == R.id.pe_shipping_ship_wait3_button_previous_year){
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if (v.getId() == R.id.pe_shipping_ship_wait3_button_previous){
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if (v.getId() == R.id.pe_shipping_ship_wait3_button_next){
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if (v.getId() == R.id.pe_shipping_ship_wait3_button_next_year){
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if (v.getId() == R.id.pe_shipping_ship_wait3_button_retrieve){
				retrieve();
			}else if (v.getId() == R.id.pe_shipping_ship_wait3_button_exit){
				finish();
			}else if (v.getId() == R.id.pe_shipping_ship_wait3_button_change_1){
				bChange = true;
				retrieveSetting();
			}else if (v.getId() == R.id.pe_shipping_ship_wait3_button_change_2){
				ArrayList<String> arList = new ArrayList<String>();
				// An empty adapter blanks the list while workThread rebuilds it; viewMainList
				// takes its rebuild branch here because bDetail is false on the main screen.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeShippingShipWait3.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				bViewSum = bViewSum ? false : true;
				viewMainList(listviewPosition);
			}
		}
    };
    
    //핸들러 지정
    private Handler threadHandler = new Handler() {
        // Created along with the activity on the main thread, so work posted from loader threads
        // runs where views may be touched. Codes: 0 alert, 1 toast, 2 start adapterThread, 3 start
        // workThread, 4 attach the adapter.
        @Override
        public void handleMessage(Message msg) {
        	//다이얼로그에 에러메시지 띄우기
            if (msg.what == 0) {
            	// The sender wraps the text in a StringBuffer, and toString gives it back.
            	dialogAlertMessage = msg.obj.toString();
                showDialog(DIALOG_ALERT);
            //메시지 출력하기     
            }else if (msg.what == 1){
            	myToast.setText(msg.obj.toString());
    			myToast.show();
            //투명다이얼로그를 뛰우고 스레드를 시작하기(자료를 관리하는 스레드)      
            }else if (msg.what == 2){          	
            	// The transparent dialog shown here stays up through messages 3 and 4; message 4
            	// or an error path in adapterThread dismisses it.
            	showDialog(DIALOG_TRANSPARENT);
            	adapterThread thread = new adapterThread();
                thread.start();   
            //자료 정렬하는 스레드시작
            }else if (msg.what == 3){
            	workThread thread = new workThread();
                thread.start();            	
            //어댑터를 처리하는 부분
            }else if (msg.what == 4){
            	// The search screen hides every bar, while the main screen shows linearLayout3 and
            	// restores the saved row.
            	if(bSawon){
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
            	}else if(bMain){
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
    		    // Reached for every message 4, whatever the mode, so the transparent dialog opened
    		    // before message 2 or 3 is always closed.
    		    dismissDialog(DIALOG_TRANSPARENT);
            }
        }
    };
	
	/**
	 * Views are found before listeners are attached to them, and adapters are built before the
	 * dates are read from the calendar. Both dates start as the calendar's chosen date, and the
	 * retrieve screen is shown last.
	 */
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pe_shipping_ship_wait3);
        
        findViews();
        setListener();
        
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
        
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        
        myToast = new MyToast(this);
        
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        searchAdapter = new SearchAdapter(this, listviewList);
        mCalendarAdapter = new CalendarAdapter(this);     
        gridviewGrid.setAdapter(mCalendarAdapter);
        retrieveAdapter = new RetrieveAdapter(this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        
        //합계를 처리할 칼럼을 지정해 주고
		arraySumColumn = new int[]{11,12,13};
		
        adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
        
        //상세조회 항목에서 단위를 표시하고자 하는 텍스트를 지정하고 그텍스트뷰에 표시하고자 하는 문구를 넣어준다
        String text = "단위 : 개, KG, 원";
        
        // The text is passed once here and shown by the detail view.
        adapterDetailView = new AdapterDetailView(this, text);
        
        retrieveStartDate = mCalendarAdapter.getChooseDate();
        retrieveEndDate = mCalendarAdapter.getChooseDate();
        retrieveSawonSite = getResources().getString(R.string.pe_cust);
        retrieveSite = getResources().getString(R.string.pe_shipping_ship_wait3);
        
        viewRetrieve();
	}
	
	private void findViews(){
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_shipping_ship_wait3_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_shipping_ship_wait3_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_shipping_ship_wait3_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_shipping_ship_wait3_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_shipping_ship_wait3_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_shipping_ship_wait3_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_shipping_ship_wait3_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_shipping_ship_wait3_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_shipping_ship_wait3_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_shipping_ship_wait3_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_shipping_ship_wait3_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_shipping_ship_wait3_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_shipping_ship_wait3_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_shipping_ship_wait3_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_shipping_ship_wait3_button_change_2);
	}
	
	private void setListener(){
		// Every button shares clickListener, which tells the buttons apart by id.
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
	
	//글자크기 조정에 필요한 메소드
	private float spacing(MotionEvent event) {      
        // Straight-line distance between the first two pointers; for example, points (0,0) and
        // (30,40) give 50. It is only called on a second-finger down or in ZOOM, when two pointers
        // exist.
        float x = event.getX(0) - event.getX(1);      
        float y = event.getY(0) - event.getY(1);      
        return FloatMath.sqrt(x * x + y * y);      
    }
	
	//텍스트를 크게 만드는 메소드
	private void bigText(){
	    // Grows the text of the adapter for the current mode by one step. Nothing happens on an
	    // empty list, in other modes, or once the size reaches MAX_TEXTSIZE.
	    int count = listviewList.getCount();    
	    if(count != 0){
	    	if(bSawon){
	    		float textSize = searchAdapter.getTextSize();         
			    if (textSize < MAX_TEXTSIZE) {
			    	searchAdapter.increaseTextSize();
			    }
	    	}else if(bMain){
	    		float textSize = adapterDynamicLayout.getTextSize();         
			    if (textSize < MAX_TEXTSIZE) {
			    	adapterDynamicLayout.increaseTextSize();
			    }	
	    	}else if(bDetail){
	    		float textSize = adapterDetailView.getTextSize();         
			    if (textSize < MAX_TEXTSIZE) {
			    	adapterDetailView.increaseTextSize();
			    }	
	    	}
	    }
	}
	
	//글자크기를 작게하는 메소드
	private void smallText(){
	 	// Mirror of bigText: one step down for the current mode's adapter, only while the size is
	 	// above MIN_TEXTSIZE.
	 	int count = listviewList.getCount();    
	    if(count != 0){
	    	if(bSawon){
	    		float textSize = searchAdapter.getTextSize();         
			    if (textSize > MIN_TEXTSIZE) {
			    	searchAdapter.decreasTextSize();
			    }
	    	}else if(bMain){
	    		float textSize = adapterDynamicLayout.getTextSize();         
			    if (textSize > MIN_TEXTSIZE) {
			    	adapterDynamicLayout.decreasTextSize();
			    }	
	    	}else if(bDetail){
	    		float textSize = adapterDetailView.getTextSize();         
			    if (textSize > MIN_TEXTSIZE) {
			    	adapterDetailView.decreasTextSize();
			    }	
	    	}
	    }
	}

	//다이얼로그 작성하기
	protected Dialog onCreateDialog(int id) {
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
				// Unknown ids yield null.
				dialog = null;
				break;
		}
		
		return dialog;
	}
	
	private Dialog createAlertDialog() {		
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", 
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dismissDialog(DIALOG_ALERT);
				}
			});
		MyAlertDialog ad = builder.create();

		// Not cancelable, so only the button closes it.
		ad.setCancelable(false);
		return ad;
	}
	
	private Dialog createProgressDialog() {		
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", 
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dismissDialog(DIALOG_PROGRESS);
					// The running loader thread sees this after its request returns, skips the
					// next step, and resets the flag. Until then, searchSawon and retrieve refuse
					// to start new work.
					bThreadCancel = true; 
					sendErrorToast("작업을 취소 했습니다.");
				}
			});
		MyProgressDialog ad = builder.create();

		ad.setCancelable(false);
		return ad;
	}
	
	//투명 다이얼로그 위에 프로그래스바 처리하기 위해서 특별하게 만들어 줬다
	private Dialog createTransparent() {		
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		// Not cancelable; it closes only through message 4 or an error branch in adapterThread.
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
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);
		
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog ;
	}
	
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The transparent dialog has no changing text, so it needs no preparing.
		switch(id) {
			case DIALOG_ALERT:
				prepareAlertDialog(dialog);
				break;
			case DIALOG_PROGRESS:
				prepareProgressDialog(dialog);
				break;
		}		
	}
	
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}
	
	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog)d;
		ad.setMessage(dialogProgressMessage);
	}
	
	//다이얼로그 명령을 보내는 메소드
	private void sendErrorDialog(String message) {
        // Safe to call from a worker thread: it only posts message 0 to threadHandler.
        Message rMsg = Message.obtain();
        rMsg.what = 0;
        rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
	}
	
	//메시지를 보내는 메소드
	private void sendErrorToast(String message) {
        Message rMsg = Message.obtain();
        rMsg.what = 1;
        rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
	}
	
	//자료조회 시작메소드
	private void viewRetrieve() {
		// Shows the filter screen and rebuilds its three rows from the current name and dates, so
		// a changed date or entry appears at once.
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
	
	//어레이리스트에 리트리브 항목을 넣는 메소드
	private void setArrayListRetrieve() {
		// Row order must match setRetrieve: 0 is the entry search, 1 the start date, and 2 the end
		// date.
		arTitle.clear();
		arItem.clear();
		arTitle.add("거래처");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		arItem.add(retrieveSawonName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}

	//리트리브에서 특정번째의 항목을 클릭했을경우 작업메소드
	private void setRetrieve(int position){
		// Positions other than 0, 1 and 2 are ignored.
		switch (position){
			case 0 :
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
	
	//거래처를 검색하는 메소드
	private void searchSawon(){
		// While an earlier cancel is still pending it only toasts. The first time it fetches under
		// the progress dialog; later it reuses the cached array2Sawon and goes straight to message
		// 3.
		if(bThreadCancel) {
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
			if(array2Sawon == null) {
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
	
	//시작년월일을 선택하는 클릭이벤트
	private void startDateClick(){
		// Hides the list and shows the calendar seeded with the current start date;
		// GridViewGestureDetector then stores the picked day because bStartDate is set.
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
	
	//종료년월일을 선택하는 클릭이벤트
	private void endDateClick(){
		// Same as startDateClick, but seeds with the end date and sets bEndDate.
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
	
	//리트리브 셋팅을 보는 메소드
	private void retrieveSetting(){
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		// Leaves bChange alone so that back can tell a settings screen opened from the main list
		// from one opened elsewhere.
		listviewList.setAdapter(retrieveSettingAdapter);
		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
		bSawon = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	//자료조회를 실행하는 메소드
	private void retrieve(){
		setRetrieveColumn();
		boolean select = isSelect();
		if(!select){
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		}else{
			if(bThreadCancel) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다."); 
			} else {
				// The mode must be bMain before the thread starts, because adapterThread and
				// workThread branch on it.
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
	
	//조회칼럼과 옵션을 지정하는 메소드
	private void setRetrieveColumn(){
		// Always all 14 columns in order, each with order "A". Both arrays must be as long as
		// arrayColumnName, and workThread uses retrieveOrder[0] for sections.
		retrieveColumn = null;
		retrieveOrder = null;
		//순서대로 칼럼이 출력되기를 원하면 아래의 테마칼럼을 0에서 부터 순서대로 지정하면 된다. 
		//조회할 항목의 갯수만큼
		retrieveColumn = new int[] {0,1,2,3,4,5,6,7,8,9,10,11,12,13};
		//아래는 테마칼럼 지정 조회할 칼럼의 갯수만큼
		retrieveOrder = new String[]{"A","A","A","A","A","A","A","A","A","A","A","A","A","A"};
	}
	
	//칼럼이 선택되었는지 안되었는지 분별하는 메소드
	private boolean isSelect(){
		// The selected count is fixed at 14, matching the 14 columns set by setRetrieveColumn, so
		// the check passes.
		int selectItem = 14;
		if(selectItem < 1){
			return false;
		}else{
			return true;
		}
	}
	
	//메인리스트를 보여주기 위한 메소드
	private void viewMainList(int selectPosition){
		//상세뷰에서 이전으로 복귀할 경우 시작점이다
		if(bDetail){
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
		//그 외의 경우 자료 정렬 스레드를 시작한다.
		}else{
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
	
	//상세리스트를 보여주기위한 메소드
	private void viewDetailList(int position){
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		//메인어댑터에서 상세리스트로 넘어가기위해서 특정번째의 배열을 받고
		String[] array = adapterDynamicLayout.getDetailArray(position);
		//아이템뷰타입을 받아서
		int type = adapterDynamicLayout.getItemViewType(position);
		//0번 1번 뷰일때는 arrayColumnName을 주고 아닐때는 arrayDetailColumnName을 줌
		if(type == 0 || type == 1){
			adapterDetailView.setItem(arrayColumnName, array);
		}else{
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
	
	//뒤로가기 버튼을 클릭했을 경우
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key ladder. From retrieve it finishes. From settings it returns to the main list if
		// bChange is set, otherwise to retrieve. From detail it returns to the main list. From
		// calendar, search or main it returns to retrieve.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//리트리브이면 종료시켜준다.
			if(bRetrieve){
				finish();
			}else{
				//리트리브 셋팅에서 서버에 자료를 요청하는경우 처음으로 넘어가야한다.
				if(bRetrieveSetting || bChange){
					//선택된 갯수만큼를 가져와서
					setRetrieveColumn();
					//리트리브 셋팅에서 서버에서 자료를 요청하는경우인데 선택한 갯수가 1개보다 작으면 안되고
					boolean select = isSelect();
					if(!select){
						myToast.setText("하나 이상의 조회항목을 선택하세요.");
						myToast.show();
					}else{
					//bChange이면 메인리스트로 돌아가고 아니면 이전 리트리브로 돌아감
						if(bChange){
							viewMainList(listviewPosition);
						}else{
							viewRetrieve();
						}
					}						
				}else{
					//상세리스트에서 종료하기이면 메인리스트로 가는 조치를 하고
					//그게 아니면 이전 조회로 돌아가는 조치를 한다.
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
	
	//거래처를 관리하는 스레드
	private class SawonThread extends Thread{
		private Handler mHandler;
		
		public SawonThread(Handler handler){
			mHandler = handler;
		}
		
		public void run(){
			try{
				// Cleared first, so a failed or cancelled load leaves null and the next search
				// fetches again.
				array2Sawon = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		        postParameters.add(new BasicNameValuePair("cd",mHelper.getMISBUSE()));
		        retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
		        dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel) {
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
				} else {
					threadHandler.sendEmptyMessage(2);					
				}		        
			}catch(Exception e){
				// Any failure clears the partial data and returns the flags to retrieve mode; the
				// alert is shown only when the failure was not a user cancel.
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
					sendErrorDialog("PeShippingShipWait3 (Class) SawonThread (Inner Class) run (Method) Error : "+e.toString());
				} else {
					array2Sawon = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSawon = false;
				}
			}		
		}		
	}
	
	//메인자료를 관리하는 스레드
	private class RetrieveThread extends Thread{
		private Handler mHandler;
		
		public RetrieveThread(Handler handler){
			mHandler = handler;
		}
		
		/**
		 * Same flow as SawonThread for the main data, posting the entry code, both dates and the
		 * getMISBUSE value.
		 */
		public void run(){
			try{
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse",mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveSite , "POST");
				dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					threadHandler.sendEmptyMessage(2);					
				}
			}catch(Exception e){
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeShippingShipWait3 (Class) RetrieveThread (Inner Class) run (Method) Error : "+e.toString());
				} else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}
	
	//어댑터를 관리하는 스레드
	private class adapterThread extends Thread{
		/**
		 * Fetches the arrays for the current mode. A first cell of "error" marks a failure whose
		 * text is in the second cell; that closes the dialog, shows the alert and returns the
		 * flags to retrieve mode. On success it sends message 3.
		 */
		public void run(){
			if(bSawon){
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		        postParameters.add(new BasicNameValuePair("cd",mHelper.getMISBUSE()));
		        retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
		        array2Sawon = retrieveClass.getDataAsArray(postParameters, retrieveSawonSite, "POST", "@!", "#@!");
				if(array2Sawon[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Sawon[0][1]);
					array2Sawon = null;
					bRetrieve = true;
					bSawon = false;
				}else{
					threadHandler.sendEmptyMessage(3);					
				}    			
        	}else if(bMain){
        		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse",mHelper.getMISBUSE()));
        		array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!","#@!");
        		if(array2Retrieve[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				}else{					
					// A new result set opens at its first row.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);					
				}
        	}
		}
	}
	
	//정렬을 하기위한 스레드
	private class workThread extends Thread{
		/**
		 * Feeds the fetched rows to the adapter for the current mode in a fixed order: data, shown
		 * columns, sort order, sum view, then sections. It always sends message 4 afterward, which
		 * attaches the adapter and closes the dialog.
		 */
		public void run(){
			if(bSawon){
				searchAdapter.setArray(array2Sawon);
				searchAdapter.setItem("", true);
			}else if(bMain){
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				//테마 설정과 합계 보여주는 구간
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}        		
    		threadHandler.sendEmptyMessage(4);
		}
	}
	
	//리스트뷰용 제스춰
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener{
		/**
		 * Handles list taps by mode.
		 */
		public boolean onSingleTapUp(MotionEvent e){
			//터치검출
	        int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
	        //아무것도 아닌 부분이 클릭되는것을 막기위해서 추가
	        if(pos != -1){
		        imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
	        	if(bSawon){
		        	// Only rows of view type 2 are entries. Their first character is dropped
		        	// before the text is matched against column 1 of array2Sawon, and the code is
		        	// taken from column 0. The all-entries label clears the code instead. If
		        	// nothing matches, the previous choice stays.
		        	if(searchAdapter.getItemViewType(pos) == 2){
		        		String str = searchAdapter.getItem(pos);
		    			str = str.substring(1, str.length());
		    			if(!str.equals("전체")){
		    				for(int i = 0; i < array2Sawon.length; i++){
			    					if(str.equals(array2Sawon[i][1])){
			    						retrieveSawonCode = array2Sawon[i][0];
				    					retrieveSawonName = array2Sawon[i][1];
				    					break;
			    					}
		    		        	}
		    			}else{
		    						retrieveSawonCode = "";
			    					retrieveSawonName = "전체거래처";
		    			}		        	
			        	viewRetrieve();
		        	}    	
		        }else if(bRetrieve){
		        	setRetrieve(pos);
		        }else if(bRetrieveSetting){        	
		        	// Rows of view type 2 are skipped, and pos - 1 maps a row to its heading. A
		        	// heading containing an amount, weight, quantity or price word counts as
		        	// numeric and cannot be the first choice. An eleventh choice is refused, but
		        	// an already checked row may still be toggled, for example with selectItem 10
		        	// and check true.
		        	if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
		        	int selectItem = retrieveSettingAdapter.getSelectItem();
		        	boolean check = retrieveSettingAdapter.getItemState(pos);
		        	String columnName = arrayColumnName[pos - 1]; 
		        	boolean isNumber = false;
		        	if(columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1 || columnName.indexOf("금액") != -1
		        	|| columnName.indexOf("단량") != -1 || columnName.indexOf("단가") != -1){
		        		isNumber = true;
		        	}
		        	//처음 항목은 무조건 문자항목이어야 하는데 숫자항목이 오면 에러메시지 출력
		        	if(selectItem == 0 && isNumber){
		        		myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
		        		myToast.show();
		        	//그리고 10개가 넘어가면 에러메시지 띄우고
		        	}else if(selectItem >= 10 && !check){
		                myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
		                myToast.show();
		            }else{
		            	retrieveSettingAdapter.setSelectItem(pos);
		            }
		        //메인리스트에서 상세보기 눌렀을경우
		        	}
		        }else if(bMain){
		        	// Remembers the row so back and detail refreshes can find it.
		        	listviewPosition = pos;
		        	viewDetailList(pos);
		        }else if(bDetail){
		        	//상세리스트의 첫 항목을 누르면 원래 메인리스트로 돌아오도록 하는 처리
		        	if(pos == 0)
		        		viewMainList(listviewPosition);
		        //상세리스트의 다른 항목을 누르면 자료를 새로고침
		        	else{
		        		adapterDetailView.setViewText();
		        		String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						if(type == 0 || type == 1){
							adapterDetailView.setItem(arrayColumnName, array);
						}else{
							adapterDetailView.setItem(arrayDetailColumnName, array);
						}
		        	}		        	
		        }
	        } 
	        return false;
	    }
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
		        float velocityY)
		   {
			// Hides the keyboard only in search mode and only when the search list has rows.
			if(searchAdapter.getCount() > 0 && bSawon){				
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}				
		   return false;
		   }
	}
	//그리드뷰용 제스춰
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onDown(MotionEvent e) {
			// Each new touch counts as a tap unless onScroll fires before the finger lifts.
			bIsScroll = false;
			return false;
		}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			//터치한 부분을 감지해서
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY()); 
			if(pos != -1){
				//첫 글자는 종류, 나머지는 일자
				String item = mCalendarAdapter.getItem(pos);
				String type = item.substring(0, 1);
				item = item.substring(1);
				if(type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")){
					// A one-digit day is padded, so "5" becomes "05" appended to the year-month
					// text before the result is parsed as an integer.
					String date = mCalendarAdapter.getYearMonth();
					//1자리면 2자리로 바꿔주고
					if(item.length() == 1)
						date += "0" + item;
					else
						date += item;
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					
					// A start after the end, or an end before the start, is refused with a toast
					// and the calendar stays open. An accepted date is stored, and the flow
					// returns to the retrieve screen.
					if(bStartDate){
						//시작일자가 종료일자보다 크면 안됨
						if(clickDate > endDate){
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						}else
							retrieveStartDate = date;
					//종료일자가 시작일자보다 작으면 안됨
					}else if(bEndDate){
						if(clickDate < startDate){
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						}else
							retrieveEndDate = date;
					}
					viewRetrieve();
				}
			}
			return false;
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Marks the gesture as a swipe and stores its starting point, which the grid touch
			// listener compares with the lift point on ACTION_UP.
			bIsScroll = true;
			pointFE1.x = e1.getX();
     		pointFE1.y = e1.getY();
			return false;
		}
		
	}
	
}
