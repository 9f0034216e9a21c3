/*
 * Lets the user pick query conditions (business, customer, work group, start and end date) from a
 * list, fetches matching records over the network and shows them as a list with subtotals and a
 * per-row detail view. Taps reach the list and calendar through gesture detectors. Each screen
 * method sets its own boolean mode flag and clears the others, and later taps, resizing and the
 * back key branch on those flags. A load runs in stages: a request thread, then message 2 to
 * threadHandler, adapterThread to parse, message 3, workThread to fill an adapter, and message 4
 * to attach it on the UI thread. The array2* caches and bThreadCancel are shared between the UI
 * thread and these worker threads.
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
import tk.dranenex.adapter.AdapterOneText;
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

public class PeSystemBillSummary2 extends Activity{
	
	/** 클래스 객체 **/
	private TextView textviewDate; //달력 년월표시 뷰
	private MyToast myToast; //Toast 객체
	private GestureDetector listviewGestureDetector; // 리스트뷰 제스쳐 감지 객체
	private GestureDetector gridviewGestureDetector; // 그리드뷰 제스쳐 감지 객체
	private AdapterOneText adapterOneText; //사업구분 표시 어댑터
	private AdapterDynamicLayout adapterDynamicLayout; //수주내역 리스트 레이아웃 어댑터
	private AdapterDetailView adapterDetailView; //수주내역 상세뷰 어댑터
	private RetrieveAdapter retrieveAdapter; //조회조건 어댑터
	private SearchAdapter searchAdapter; //검색어 어댑터
	private CalendarAdapter mCalendarAdapter; //달력 어댑터
	private RetrieveSettingAdapter retrieveSettingAdapter; //조회필드 설정 어댑터
	private InputMethodManager imm; //소프트키패드 관리 객체
	/**
	 * Shared by every worker thread: the request threads call sendRequest, and adapterThread later
	 * calls getDataAsArray on the same instance.
	 */
	private RetrieveClass retrieveClass = new RetrieveClass(); //조회 클래스
	private RetrieveThread retrieveThread; //메인 리스트 조회 쓰레드
	private SaupThread saupThread; //사업구분 조회 쓰레드
	private CustThread custThread; //거래처 조회 쓰레드
	private JakmbThread jakmbThread; //작목반 조회 쓰레드
	/**
	 * Supplies getMISBUSE(), which is posted as "cd" for the customer list and as "misbuse" for
	 * the main query.
	 */
	private DbHelper mHelper = new DbHelper(this); //사업자번호 gettor객체
	
	/** 위젯 **/
	private CustomFastScrollView customFastScrollView; //안드로이드 커스텀 스크롤 뷰
	private ListView listviewList; //리스트 뷰
	private LinearLayout linearLayout1; //달력 레이아웃
	private Button buttonPreviousYear; //이전년
	private Button buttonPrevious; //이전월
	private Button buttonNext; //다음월
	private Button buttonNextYear; //다음년
	private GridView gridviewGrid; //달력 그리드 뷰
	private LinearLayout linearLayout2; //조회조건 선택 레이아웃
	private Button buttonRetrieve; //자료조회 버튼
	private Button buttonExit; //종료 버튼
	private LinearLayout linearLayout3; //자료조회결과 레이아웃
	private Button buttonChnage1; //조회조건 버튼
	private Button buttonChnage2; //조회결과 그대로 /소계,합계 버튼
	
	/** adapterThread() 와 workThread() 데이터 이동용 2차원 배열 **/
	private String[][] array2Saup = null; //사업구분
    private String[][] array2Cust = null; //거래처
	private String[][] array2Jakmb = null; //작목반(수요자)
	private String[][] array2Retrieve = null; //자료조회 결과
	
	/** 조회항목 **/
	private String retrieveSaupName = "전체사업"; //사업구분 표시 문자
	private String retrieveSaupCode = ""; //사업구분 코드
	private String retrieveCustName = "전체거래처"; //거래처 표시 문자
	private String retrieveCustCode = ""; //거래처 코드
	private String retrieveJakmbName = "전체작목반"; //작목반 표시 문자
	private String retrieveJakmbCode = ""; //작목반 코드
	private String retrieveStartDate = ""; //시작기간
	private String retrieveEndDate = ""; //종료기간
	/**
	 * Set only after a work-group list loads successfully, so searchJakmb can refetch when the
	 * selected customer has changed since then.
	 */
	private String previousCustCode = ""; //이전 거래처 코드 (Get Jakmb List)
	
	/** Site **/
	private String retrieveSaupSite= ""; //사업구분
	private String retrieveCustSite = ""; //거래처
	private String retrieveJakmbSite = ""; //작목반 
	private String retrieveSite = ""; //조회
	
	/** DialogAlert,Error Message 식별 변수 **/
	private String dialogAlertMessage = ""; //DialogAlert 메세지 저장 변수
	private String dialogProgressMessage = ""; //DialogProgress 메세지 저장 변수
	
	/** Context View **/
    private static final int ZOOM = 1; //줌 동작 상태 변수
    private static final int NONE = 0; //줌 정지 상태 변수
    private static final int DIALOG_ALERT = 0; //Alert Dialog
    private static final int DIALOG_PROGRESS = 1; //Progress Dialog
	private static final int DIALOG_TRANSPARENT = 2; //Transparent Dialog
	
	/** 텍스트 폰트 지정문자열 변수 **/
	private Float MIN_TEXTSIZE = 0f; //리스트 텍스트 사이즈 감소 변수
	private Float MAX_TEXTSIZE = 0f; //리스트 텍스트 사이즈 증가 변수
	
	/** 클래스 데이터 변수 **/
	private int mode = NONE; //줌 준비용 변수
	private float oldDist = 1f; //줌 준비용 변수
	/**
	 * pointFE1 is recorded by GridViewGestureDetector.onScroll and pointFE2 on ACTION_UP, so a
	 * swipe is measured from its first touch to its release.
	 */
	private PointF pointFE1 = new PointF(); //달력 이동용 변수 (이벤트발생1)
	private PointF pointFE2 = new PointF(); //달력 이동용 변수 (이벤트발생2)
	/**
	 * Ten names, indexed 0 to 9; indices 7, 8 and 9 are the columns listed in arraySumColumn and,
	 * in the same order, arrayDetailColumnName.
	 */
	private String[] arrayColumnName = {"거래처","작목반","수요자","품목","상품코드","계약단가","정상단가","수주수량","수주중량","수주금액"}; //조회필드 컬럼명
	private String[] arrayDetailColumnName = {"수주수량","수주중량","수주금액"}; //수주합계 데이터보기 용 컬럼명
	/**
	 * Both arrays are rebuilt by setRetrieveColumn before every query and before leaving the
	 * setting screen.
	 */
	private int[] retrieveColumn = null; //조회항목 인덱스배열
	private String[] retrieveOrder = null; //조회항목 정렬방법
	/**
	 * Reset by onDown on each new touch and set by onScroll, so on ACTION_UP it tells a swipe from
	 * a tap.
	 */
	private boolean bIsScroll = false; //달력 이동:참 ,달력 선택:거짓
	/**
	 * Volatile because the progress dialog's cancel button writes it on the UI thread while
	 * request threads read and reset it.
	 */
	private volatile boolean bThreadCancel = false; //쓰레드 작업 취소 여부
	/**
	 * Flipped by the change_2 button and passed to adapterDynamicLayout.setViewData when
	 * workThread rebuilds the main list.
	 */
	private boolean bViewSum = true; //소계,합계 표시여부
	private int[] arraySumColumn = null; //소계,합계 열항목
	/**
	 * Set to the tapped main-list row before the detail view opens and reset to 0 after each new
	 * query, so returning from detail scrolls back to that row.
	 */
	private int listviewPosition = 0; //리스트 뷰 클릭 포지션 상태 변수 (소계 -> 상세 -> 소계 기억 변수)
	
	/** ArrayList **/
	private ArrayList<String> arTitle = new ArrayList<String>(); //타이틀 리스트
	private ArrayList<String> arItem = new ArrayList<String>(); //아이템 리스트
	
	/** Boolean View **/
	private boolean bSaup = false; //사업구분 조회 참 / 거짓
	private boolean bCust = false; //거래처 조회 참 / 거짓
	private boolean bJakmb = false; //작목반(수요자) 조회 참 / 거짓
	private boolean bRetrieve = false; //조회조건 선택 참 / 거짓
	private boolean bStartDate = false; //달력 조회(시작기간) 참 / 거짓
	private boolean bEndDate = false; //달력 조회(종료기간) 참 / 거짓
	private boolean bRetrieveSetting = false; //조회조건 설정 참 / 거짓
	private boolean bMain = false; //자료조회 결과 참 / 거짓
	private boolean bDetail = false; //수주내역 상세표시 참 / 거짓
	private boolean bChange = false; //조회필드 설정후 동작 확인용 참 / 거짓
	
	/** View.OnTouchListener **/
	/** 월별 달력 이동 : 마우스 오른쪽-> 왼쪽 (다음달) : 마우스 왼쪽-> 오른쪽 (이전달) **/
    private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
		// Swipes change the month and taps select a day; the detector still sees every event so
		// onDown and onScroll can track the gesture.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On release, a touch with no scroll goes straight to the detector as a tap; otherwise
			// the horizontal distance from the scroll start decides the month change.
			if (event.getAction() == MotionEvent.ACTION_UP) {
		    	if(!bIsScroll) {
		    		//스크롤이 아니면 날자 선택으로 처리
		    		return gridviewGestureDetector.onTouchEvent(event);
	    		} else {
				    //스크롤 시작점에서 X축 이동거리 계산
				    pointFE2.x = event.getX();
				    pointFE2.y = event.getY();
				    float Xmove = Math.abs(pointFE1.x - pointFE2.x);
				    float Ymove = Math.abs(pointFE1.y - pointFE2.y);
				    // More than 50 px of horizontal travel counts as a swipe. Example: start x
				    // 300, end x 200 gives 100, and since start is greater (right to left) the
				    // next month is shown.
				    if(Xmove > 50) {
				        if(pointFE1.x > pointFE2.x){
				        	mCalendarAdapter.setNextMonth();
				        	textviewDate.setText(mCalendarAdapter.getDate());
				        }	
				        else if(pointFE1.x < pointFE2.x){
				            mCalendarAdapter.setPreviousMonth();
				            textviewDate.setText(mCalendarAdapter.getDate());
				        }
				    }
				}
		     }
			// All other events, including ACTION_DOWN and ACTION_MOVE, reach the detector here,
			// which is what triggers onDown and onScroll.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	/** 텍스트뷰 폰트 사이즈 변경 : 두손가락으로 확대,축소 **/
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener(){

		// Pinch handling; the masked action exposes the secondary-pointer events that a plain
		// getAction() comparison would miss.
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			 switch (event.getAction() & MotionEvent.ACTION_MASK) 
		        {
		            case MotionEvent.ACTION_DOWN:
		                break;
		            case MotionEvent.ACTION_UP:
		            case MotionEvent.ACTION_POINTER_UP:
		                mode = NONE;
		                break;
		            // A second finger records the starting spacing and enters ZOOM mode; lifting
		            // either finger leaves it.
		            case MotionEvent.ACTION_POINTER_DOWN:
		                oldDist = spacing(event);
		                mode = ZOOM;
		                break;
		            case MotionEvent.ACTION_MOVE:
		        	if(mode == ZOOM){
		        	    float newDist = spacing(event);
		        	    // Each move of more than 10 px steps the size once and resets the
		        	    // baseline, so one long pinch gives several steps. Example: 100 to 115
		        	    // grows once and oldDist becomes 115; a further move to 120 does nothing.
		        	    if(Math.abs(newDist - oldDist) > 10f){
		                        if( newDist > oldDist){
		                        	bigText();
		                            oldDist = newDist;
		                        }
		                        else if (newDist < oldDist) {
		                            smallText();
		                            oldDist = newDist;
		                        }
		        	    }
		        	}
		                break;
		        }
			 // The event is forwarded in every case so single taps still select rows through
			 // ListViewGestureDetector.
			 return listviewGestureDetector.onTouchEvent(event);
		}
    	
    };
    /**
     * One listener serves every button and dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.pe_system_bill_summary2_button_previous_year) {
				//'달력조회(이전년)' 클릭시
				mCalendarAdapter.setPreviousYear();
	        	textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pe_system_bill_summary2_button_previous) {
				//'달력조회(이전월)' 클릭시
				mCalendarAdapter.setPreviousMonth();
	        	textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pe_system_bill_summary2_button_next) {
				//'달력조회(다음월)' 클릭시
				mCalendarAdapter.setNextMonth();
	        	textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pe_system_bill_summary2_button_next_year) {
				//'달력조회(다음년)' 클릭시
				mCalendarAdapter.setNextYear();
	        	textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pe_system_bill_summary2_button_retrieve) {
				//'자료조회' 클릭시
				retrieve();
			} else if(v.getId() == R.id.pe_system_bill_summary2_button_exit) {
				//'종료' 클릭시
				PeSystemBillSummary2.this.finish();
			} else if(v.getId() == R.id.pe_system_bill_summary2_button_change_1) {
				//'조건변경' 클릭시
				bChange = true;
				retrieveSetting();
			} else if(v.getId() == R.id.pe_system_bill_summary2_button_change_2) {
				//'소계,합계' 클릭시
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeSystemBillSummary2.this , android.R.layout.simple_list_item_1 , arList);
				listviewList.setAdapter(adapter);
				bViewSum = bViewSum ? false : true;
				viewMainList(listviewPosition);
			}
		}
    	
    };
	/** 쓰레드 핸들러  **/
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0 shows an alert and 1 a toast, each with msg.obj's text; 2 starts
			// adapterThread behind the transparent dialog; 3 starts workThread; 4 attaches the
			// adapter filled for the current mode and closes the transparent dialog.
			if(msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				// The fetch path shows the transparent dialog here; the cached paths in the search
				// methods and viewMainList show it themselves before sending 3.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// Layout and adapter are chosen from the mode flag that was current when the load
				// began.
				if(bSaup) {
					customFastScrollView.setVisibility(View.VISIBLE);
		    		linearLayout1.setVisibility(View.GONE);
		    		gridviewGrid.setVisibility(View.GONE);
		    		linearLayout2.setVisibility(View.GONE);
		    		linearLayout3.setVisibility(View.GONE);
		    		listviewList.setAdapter(adapterOneText);
				} else if(bCust) {
					customFastScrollView.setVisibility(View.VISIBLE);
		    		linearLayout1.setVisibility(View.GONE);
		    		gridviewGrid.setVisibility(View.GONE);
		    		linearLayout2.setVisibility(View.GONE);
		    		linearLayout3.setVisibility(View.GONE);
		    		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
		    		d.setAlpha(200);
		    		// The customer and work-group lists use a 200x150 overlay with 60f text, while
		    		// the result list uses 400x150 with 25f text.
		    		customFastScrollView.setOverlayDrawable(d,200,150);
		    		customFastScrollView.setText(Color.WHITE,60f);
		    		listviewList.setAdapter(searchAdapter);
		    	} else if(bJakmb) {
		    		customFastScrollView.setVisibility(View.VISIBLE);
		    		linearLayout1.setVisibility(View.GONE);
		    		gridviewGrid.setVisibility(View.GONE);
		    		linearLayout2.setVisibility(View.GONE);
		    		linearLayout3.setVisibility(View.GONE);
		    		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
		    		d.setAlpha(200);
		    		customFastScrollView.setOverlayDrawable(d,200,150);
		    		customFastScrollView.setText(Color.WHITE,60f);
		    		listviewList.setAdapter(searchAdapter);
				} else if(bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
		    		linearLayout1.setVisibility(View.GONE);
		    		gridviewGrid.setVisibility(View.GONE);
		    		linearLayout2.setVisibility(View.GONE);
		    		linearLayout3.setVisibility(View.VISIBLE);
		    		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
		    		d.setAlpha(200);
		    		customFastScrollView.setOverlayDrawable(d,400,150);
		    		customFastScrollView.setText(Color.WHITE,25f);
		    		listviewList.setAdapter(adapterDynamicLayout);
		    		// Restores the remembered row, which is 0 right after a new query.
		    		listviewList.setSelection(listviewPosition);
				}
				// Each path that sends 3 has already shown the transparent dialog, so this dismiss
				// closes it, even when no mode flag matched.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	
	
	/** 액티비티 생성 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before findViews, and findViews before setListener and the
		// SearchAdapter constructor, which receive the found views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_system_bill_summary2);
		findViews();
		setListener();
		// Float.valueOf throws NumberFormatException if these resources are not numeric text.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	myToast = new MyToast(this);
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        adapterOneText = new AdapterOneText(this);
        searchAdapter = new SearchAdapter(this,listviewList);
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this,arrayColumnName);
		// The summed columns are the last three names in arrayColumnName.
		arraySumColumn = new int[]{7,8,9};
		adapterDynamicLayout = new AdapterDynamicLayout(this,arrayColumnName,arraySumColumn);
		String text = "단위 : 개, KG, 원";
		adapterDetailView = new AdapterDetailView(this,text);
		/** 페이지 전환시 날자 시작값 저장 **/
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		retrieveSaupSite = getResources().getString(R.string.pe_saup); //사업구분
		retrieveCustSite = getResources().getString(R.string.pe_cust); //거래처
		retrieveJakmbSite = getResources().getString(R.string.pe_jakmb); //작목반
		retrieveSite = getResources().getString(R.string.pe_system_bill_summary2); //조회
	    // The activity opens on the condition list.
	    viewRetrieve();

	}
	/**
	 * Each cast must match the widget type declared in the layout, or it throws
	 * ClassCastException.
	 */
	private void findViews(){
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_system_bill_summary2_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_system_bill_summary2_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_system_bill_summary2_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_system_bill_summary2_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_system_bill_summary2_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_system_bill_summary2_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_system_bill_summary2_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_system_bill_summary2_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_system_bill_summary2_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_system_bill_summary2_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_system_bill_summary2_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_system_bill_summary2_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_system_bill_summary2_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_system_bill_summary2_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_system_bill_summary2_button_change_2);
	}
	/**
	 * The list and the calendar grid get touch listeners rather than item-click listeners, and row
	 * and day selection is done in their gesture detectors.
	 */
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
	/** 두 손가락 사이 거리 **/
    private float spacing(MotionEvent event){
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt((x * x + y * y));
    }
    /** 리스트뷰 텍스트사이즈 크게 **/
    private void bigText(){
    	int count = listviewList.getCount();
    	if(count != 0){
    		if(bSaup){
            	float textSize = adapterOneText.getTextSize();
            	if(textSize < MAX_TEXTSIZE) {
                	adapterOneText.increaseTextSize();
            	}
        	} else if(bCust || bJakmb) {
        		float textSize = searchAdapter.getTextSize();
        		if(textSize < MAX_TEXTSIZE) {
        			searchAdapter.increaseTextSize();
        		}
        	} else if(bMain) {
    			float textSize = adapterDynamicLayout.getTextSize();
    			if(textSize < MAX_TEXTSIZE) {
    				adapterDynamicLayout.increaseTextSize();
    			}
    		} else if(bDetail) {
    			float textSize = adapterDetailView.getTextSize();
				if(textSize < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
    		}
    	}
    }
    /** 리스트뷰 텍스트사이즈 작게  **/
    private void smallText(){
    	int count = listviewList.getCount();
    	if(count != 0){
    		if(bSaup) {
    			float textSize = adapterOneText.getTextSize();
    			if(textSize > MIN_TEXTSIZE) {
        			adapterOneText.decreasTextSize();
    			}
    		} else if(bCust || bJakmb) {
    			float textSize = searchAdapter.getTextSize();
    			if(textSize > MIN_TEXTSIZE) {
        			searchAdapter.decreasTextSize();
    			}
    		} else if(bMain) {
    			float textSize = adapterDynamicLayout.getTextSize();
    			if(textSize > MIN_TEXTSIZE) {
    				adapterDynamicLayout.decreasTextSize();
    			}
    		} else if(bDetail) {
    			float textSize = adapterDetailView.getTextSize();
				if(textSize > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}
    		}
    	}
    }
	/** Alert Dialog  **/
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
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
            break;
        }
		return dialog;
	}
	/**
	 * Not cancelable, so only the confirm button closes it.
	 */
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
	/**
	 * The cancel button closes the dialog and sets bThreadCancel. The running request thread
	 * checks the flag after its request returns and then discards the result, and new loads are
	 * refused until that thread resets the flag.
	 */
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
        builder.setMessage(dialogProgressMessage);
        builder.setButton("취소",new DialogInterface.OnClickListener() {
			@Override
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
	 * Built in code with an indeterminate progress bar and a red loading label. Being
	 * non-cancelable, it stays until message 4 or an adapterThread error path dismisses it.
	 */
	private Dialog createTransparent(){
		Dialog dialog = new Dialog(this,R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		LinearLayout MainLayout = new LinearLayout(this);
		MainLayout.setGravity(Gravity.CENTER);
		MainLayout.setOrientation(LinearLayout.VERTICAL);
		
		MainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		
		MainLayout.addView(progressBar);
		
		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20f);
		textView.setText("로딩중...");
		
		MainLayout.addView(textView);
		
		dialog.addContentView(MainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		
		return dialog;
	}
	
	
	/** Dialog 객체가 표시되기 전에 호출 **/
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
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
	/**
	 * The cast relies on DIALOG_ALERT dialogs being built by createAlertDialog.
	 */
	private void prepareAlertDialog(Dialog d) {
        MyAlertDialog ad = (MyAlertDialog) d;
        ad.setMessage(dialogAlertMessage);
    }
	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
    }
	
	
	/** 쓰레드에서 Error Dialog 보냄 **/
	private void sendErrorDialog(String message) {
        Message rMsg = Message.obtain();
        rMsg.what = 0;
        rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
    }
	
	
	/** 쓰레드에서 Error Toast 보냄 **/
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	
	/** 조회조건 선택 **/
	private void viewRetrieve() {
		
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
	    bSaup = false; 
	    bCust = false;
	    bJakmb = false;
	    bStartDate = false;
	    bEndDate = false;
	    
	}
	
	
	/** 조회조건 선택 리스트에 적용될 ArratList **/
	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();
		arTitle.add("사업\n구분");
		arTitle.add("거래처");
		arTitle.add("작목반");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		arItem.add(retrieveSaupName);
		arItem.add(retrieveCustName);
		arItem.add(retrieveJakmbName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}
	
	
	/** 조회조건 선택 Item 클릭시 **/
	private void setRetrieve(int position) {
		switch (position) {
			case 0:
				searchSaup();
				break;
			case 1:
				searchCust();
				break;
			case 2:
				searchJakmb();
				break;
			case 3:
				startDateClick();
				break;
			case 4:
				endDateClick();
			default:
				break;
		}
	}
	
	
	/** 사업구분 조회 **/
	private void searchSaup() {
		if(bThreadCancel) {
			sendErrorToast("이전 사업받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
		    bRetrieveSetting = false;
		    bMain = false;
		    bDetail = false;
		    bChange = false;
		    bSaup = true;
		    bCust = false; 
		    bJakmb = false;
		    bStartDate = false;
		    bEndDate = false;
		    if(array2Saup == null) {
		    	dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				saupThread = new SaupThread(threadHandler);
				saupThread.start();
		    } else {
		    	showDialog(DIALOG_TRANSPARENT);
		    	threadHandler.sendEmptyMessage(3);
		    }
		}
	}
	
	
	/** 거래처 조회 **/
	private void searchCust() {
		if(bThreadCancel) {
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
		    bRetrieveSetting = false;
		    bMain = false;
		    bDetail = false;
		    bChange = false;
		    bSaup = false;
		    bCust = true;
		    bJakmb = false;
		    bStartDate = false;
		    bEndDate = false;
		    if(array2Cust == null){
		    	dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				custThread = new CustThread(threadHandler);
				custThread.start();
		    } else {
		    	showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
		    }
		    
		}
	}
	
	
	/** 작목반 조회 **/
	private void searchJakmb() {
		if(bThreadCancel) {
			sendErrorToast("이전 작목반받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
		    bRetrieveSetting = false;
		    bMain = false;
		    bDetail = false;
		    bChange = false;
		    bSaup = false;
		    bCust = false;
		    bJakmb = true;
		    bStartDate = false;
		    bEndDate = false;
		    if(retrieveCustCode.equals(""))
		    	array2Jakmb = null;
		    if((array2Jakmb == null && !retrieveCustCode.equals("")) || (!previousCustCode.equals(retrieveCustCode) && !retrieveCustCode.equals(""))){
		    	dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
		    	jakmbThread = new JakmbThread(threadHandler);
				jakmbThread.start();
		    } else {
		    	showDialog(DIALOG_TRANSPARENT);
		    	threadHandler.sendEmptyMessage(3);
		    }
		}
	}
	
	
	/** 달력조회 (시작일자) - 캘린더 부름 **/
	private void startDateClick() {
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
	    bSaup = false;
	    bCust = false;
	    bJakmb = false;
	    bStartDate = true;
	    bEndDate = false;
	}
	
	
	/** 달력조회 (종료일자) - 캘린더 부름 **/ 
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
	    bSaup = false;
	    bCust = false;
	    bJakmb = false;
	    bStartDate = false;
	    bEndDate = true;
	}
	
	/**
	 * bChange is left as the caller set it; onKeyDown uses it to decide whether leaving this
	 * screen goes back to the results.
	 */
	private void retrieveSetting() {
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
	    bSaup = false;
	    bCust = false;
	    bJakmb = false;
	    bStartDate = false;
	    bEndDate = false;
	    
	}
	
	
	/** 자료조회 **/
	private void retrieve() {
		setRetrieveColumn();
		boolean select = isSelect();
		if(!select) {
			myToast.setText("조회항목을 설정하세요.");
    	    myToast.show();
		} else {
			if(bThreadCancel) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			} else {
				bRetrieve = false;
		    	bRetrieveSetting = false;
		    	bMain = true; 
		    	bDetail = false; 
		    	bChange = false;
		    	bSaup = false; 
		    	bCust = false; 
		    	bJakmb = false;
		    	bStartDate = false; 
		    	bEndDate = false;
				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
	}
	
	
	/** 조회항목 인덱스와 정렬방법 설정 **/
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveOrder = null;
		retrieveColumn = new int[]{0,1,2,3,4,5,6,7,8,9};
		retrieveOrder = new String[]{"A","A","A","A","A","A","A","A","A","A"};
	}
	
	
	/** 조회항목 선택 여부 체크 **/
	private boolean isSelect() {
		int k = 10;
		return (k >= 1) ? true : false;
	}
	
	
	/** viewMainList 에서 수주내역 상세UI -> 수주내역 소계UI 실행시는 DialogShow , 실행되는 UI를 그대로 응용함 **/
	private void viewMainList(int position) {
		if(bDetail) {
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
		    bSaup = false;
		    bCust = false;
		    bJakmb = false;
		    bStartDate = false;
		    bEndDate = false;
		} else {
			showDialog(DIALOG_TRANSPARENT);
			
			bRetrieve = false;
			bRetrieveSetting = false;
		    bMain = true;
		    bDetail = false;
		    bChange = false;
		    bSaup = false;
		    bCust = false;
		    bJakmb = false;
		    bStartDate = false;
		    bEndDate = false;
		    
			threadHandler.sendEmptyMessage(3);
		}
	}
	/**
	 * The detail values come from the tapped result row. Rows of view type 0 or 1 are labelled
	 * with all ten column names, and other types with only the three summed column names.
	 */
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		String[] array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);
		if(type == 0 || type == 1) {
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
	    bSaup = false;
	    bCust = false;
	    bJakmb = false;
	    bStartDate = false;
	    bEndDate = false;
		
	}
	
	
	/**
	 * Back navigation follows the mode flags: the condition screen closes the activity, the
	 * setting screen returns to the results (bChange) or the conditions, detail returns to the
	 * results, and every other screen returns to the conditions. False is returned for every key.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	if(bRetrieve){
        		PeSystemBillSummary2.this.finish();
        	} else if (bRetrieveSetting || bChange){
        		setRetrieveColumn();
    			boolean select = isSelect();
    			if(!select) {
    				myToast.setText("하나 이상의 조회항목을 선택하세요.");
    				myToast.show();
    			} else {
    				
    				if(bChange) {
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
	
	
	/** 사업구분 arrayList 쓰레드  **/
	private class SaupThread extends Thread {
		private Handler mHandler;
		public SaupThread(Handler handler) {
			mHandler = handler;
		}
		@Override
		public void run() {
			try {
				array2Saup = null;
				retrieveClass.sendRequest(retrieveSaupSite,"POST");
				dismissDialog(DIALOG_PROGRESS);
				// Checked after the request returns, since the request cannot be stopped once
				// sent; the flag is reset here so later loads are accepted.
				if(bThreadCancel) {
					array2Saup = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSaup = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// A failure not caused by cancelling clears the cache and shows the exception text
				// in an alert.
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Saup = null;
					bRetrieve = true;
					bSaup = false;
					sendErrorDialog("PeSystemBillSummary2 (Class) PummokThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Saup = null;
					bThreadCancel = false;
					bRetrieve = true;
					bSaup = false;
				}
				
			}
		}
	}
	
	
	/** 거래처 arrayList 쓰레드  **/
	private class CustThread extends Thread {
		private Handler mHandler;
		public CustThread(Handler handler) {
			mHandler = handler;
		}
		@Override
		public void run() {
			try {
				array2Cust = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			    postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters,retrieveCustSite,"POST");
				dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel) {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
					sendErrorDialog("PeSystemBillSummary2 (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}
				
			}
		}
	}
	
	
	/** 작목반 arrayList 쓰레드  **/
	private class JakmbThread extends Thread {
		private Handler mHandler;
		public JakmbThread(Handler handler) {
			mHandler = handler;
		}
		@Override
		public void run() {
			try {
				array2Jakmb = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			    postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				retrieveClass.sendRequest(postParameters,retrieveJakmbSite,"POST");
				dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel) {
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
					sendErrorDialog("PeSystemBillSummary2 (Class) JakmbThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Jakmb = null;
					bThreadCancel = false;
					bRetrieve = true;
					bJakmb = false;
				}
				
			}
		}
	}
	
	
	/** 자료조회 리스트 쓰레드  **/
	private class RetrieveThread extends Thread {
		private Handler mHandler;
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {
			try {
				array2Retrieve = null;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			    postParameters.add(new BasicNameValuePair("saup", retrieveSaupCode));
			    postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
			    postParameters.add(new BasicNameValuePair("jackmok", retrieveJakmbCode));
			    postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
			    postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
			    postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters,retrieveSite,"POST");
				dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel){
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeSystemBillSummary2 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}
	
	
	/** arrayList 데이터 어뎁터에 셋팅 (작업쓰레드) **/
	private class adapterThread extends Thread {
		@Override
		public void run() {
			if(bSaup) {
				array2Saup = retrieveClass.getDataAsArray(retrieveSaupSite, "POST" , "@!" , "#@!");
				if(array2Saup[0][0].equals("error")){
	    			dismissDialog(DIALOG_TRANSPARENT);
	    			sendErrorDialog(array2Saup[0][1]);
	    			array2Saup = null;
					bRetrieve = true;
					bSaup = false;
	    		} else {
	    			threadHandler.sendEmptyMessage(3);
	    		}
			} else if(bCust) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			    postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				// The customer and work-group branches call sendRequest again with the same
				// parameters before reading the data.
				retrieveClass.sendRequest(postParameters,retrieveCustSite,"POST");
				array2Cust = retrieveClass.getDataAsArray(postParameters,retrieveCustSite,"POST", "@!" , "#@!");//Delimeter(구분자) 설정
				if(array2Cust[0][0].equals("error")){
	    			dismissDialog(DIALOG_TRANSPARENT);
	    			sendErrorDialog(array2Cust[0][1]);
	    			array2Cust = null;
					bRetrieve = true;
					bCust = false;
	    		} else {
	    			threadHandler.sendEmptyMessage(3);
	    		}
			} else if(bJakmb) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			    postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));
				retrieveClass.sendRequest(postParameters,retrieveJakmbSite,"POST");
				array2Jakmb = retrieveClass.getDataAsArray(postParameters,retrieveJakmbSite,"POST", "@!" , "#@!");//Delimeter(구분자) 설정
				if(array2Jakmb[0][0].equals("error")){
	    			dismissDialog(DIALOG_TRANSPARENT);
	    			sendErrorDialog(array2Jakmb[0][1]);
	    			array2Jakmb = null;
					bRetrieve = true;
					bJakmb = false;
	    		} else {
	    			// Recorded only on success, so a failed load makes the next visit for this
	    			// customer fetch again.
	    			previousCustCode = retrieveCustCode;
	    			threadHandler.sendEmptyMessage(3);
	    		}
			} else if(bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			    postParameters.add(new BasicNameValuePair("saup", retrieveSaupCode));
			    postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
			    postParameters.add(new BasicNameValuePair("jackmok", retrieveJakmbCode));
			    postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
			    postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
			    postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
			    array2Retrieve = retrieveClass.getDataAsArray(postParameters,retrieveSite,"POST", "@!" , "#@!");//Delimeter(구분자) 설정
	    		if(array2Retrieve[0][0].equals("error")){
	    			dismissDialog(DIALOG_TRANSPARENT);
	    			sendErrorDialog(array2Retrieve[0][1]);
	    			array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
	    		} else {
	    			// A fresh result starts scrolled to the top.
	    			listviewPosition = 0;
	    			threadHandler.sendEmptyMessage(3);
	    		}
			}
		}
	}
	
	
	/** adapter 셋팅 setData... 셋팅시 콘텐츠 작업용 쓰레드 **/
	private class workThread extends Thread {
		@Override
		public void run() {
			if(bSaup) {
				ArrayList<String> arList = new ArrayList<String>();
	    		// The list starts with the "전체사업" row, which the tap handler treats as "all", with
	    		// code "".
	    		arList.add("전체사업");
	    		for(int i = 0; i < array2Saup.length; i++){
	    			arList.add(array2Saup[i][1]);
	    		}
	    		adapterOneText.setData(arList);
	    		
			} else if(bCust) {
				searchAdapter.setArray(array2Cust);
	    		searchAdapter.setItem("",true);
			} else if(bJakmb) {
				searchAdapter.setArray(array2Jakmb);
	    		searchAdapter.setItem("",true);
			} else if(bMain) {
				// The result adapter takes the data, the column indexes, the sort order, the sum
				// mode and the section key in this order.
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn,retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	
	/** 조건설정,소계,합계,수주내역 상세 클릭 후 포지션 적용하는 클래스 **/
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		/** 터치 했다 놓았을때 호출 **/
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Taps between or outside rows give INVALID_POSITION and are ignored.
			int pos = listviewList.pointToPosition((int) e.getX(),(int) e.getY());
			if (pos != ListView.INVALID_POSITION) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				if(bSaup) {					
					String str = adapterOneText.getItem(pos);
	    			// The code is found by matching the display name against array2Saup[i][1];
	    			// with duplicate names the first match wins, and a name with no match leaves
	    			// the previous selection unchanged.
	    			if(!(str.equals("전체사업"))){
	    				for(int i = 0; i < array2Saup.length; i++){
		    				if(str.equals(array2Saup[i][1])){
		    					retrieveSaupCode = array2Saup[i][0];
		    					retrieveSaupName = array2Saup[i][1];
		    					break;
		    				}
		    			}
	    			} else {
	    				retrieveSaupCode = "";
	    				retrieveSaupName = "전체사업";
	    			}
	    			viewRetrieve();
				} else if (bCust) {
					// Only rows of view type 2 are selectable. The first character of their text
					// is dropped before matching, so the rest must equal "전체" or a name in
					// array2Cust[i][1].
					if(searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
	    				str = str.substring(1,str.length());
	    				if(!(str.equals("전체"))){
		    				for(int i = 0; i < array2Cust.length; i++) {
			    				if(str.equals(array2Cust[i][1])){
			    					retrieveCustCode = array2Cust[i][0];
			    					retrieveCustName = array2Cust[i][1];
			    					break;
			    				}
			    			}
	    				} else {
	    					retrieveCustCode = "";
	    					retrieveCustName = "전체거래처";
	    				}
	    				// Changing the customer always resets the work group to all, since work
	    				// groups are loaded per customer.
	    				retrieveJakmbName = "전체작목반";
						retrieveJakmbCode = "";
		    			viewRetrieve();
	    			}
				} else if (bJakmb) {
					if(searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
	    				str = str.substring(1,str.length());
	    				if(!(str.equals("전체"))) {
		    				for(int i = 0; i < array2Jakmb.length; i++) {
			    				if(str.equals(array2Jakmb[i][1])){
			    					retrieveJakmbCode = array2Jakmb[i][0];
			    					retrieveJakmbName = array2Jakmb[i][1];
			    					break;
			    				}
			    			}
	    				} else {
	    					retrieveJakmbCode = "";
	    					retrieveJakmbName = "전체작목반";
	    				}
		    			viewRetrieve();
	    			}
				} else if(bRetrieve) {
	    			setRetrieve(pos);
	    		} else if(bRetrieveSetting) {
	    			// Rows of view type 2 are skipped, and row pos maps to arrayColumnName[pos -
	    			// 1]. Rows above 4 count as numbers, which cannot be the first selection.
	    			// Example: with selectItem 0, pos 6 shows a toast. Once 10 are selected, only
	    			// already-checked rows can be toggled.
	    			if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
	    			int selectItem = retrieveSettingAdapter.getSelectItem();
	    			boolean check = retrieveSettingAdapter.getItemState(pos);
	    			String s = arrayColumnName[pos - 1];
	    			boolean isNumber = false;
	    			if(pos > 4)
	    				isNumber = true;
	    			if(selectItem == 0 && isNumber) {
	    				myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
	    	    		myToast.show();
	    			} else if(selectItem >= 10 && !check) {
	    				myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
	    	    		myToast.show();
	    			} else {
	    				retrieveSettingAdapter.setSelectItem(pos);
	    			}
	    			}
	    		} else if(bMain) {
	    			// The row is remembered so returning from detail restores the scroll position.
	    			listviewPosition = pos;
	    			viewDetailList(pos);
	    		} else if(bDetail) {
	    			// Row 0 of the detail list goes back to the results; any other row calls
	    			// setViewText and reloads the same values from the remembered result row.
	    			if(pos == 0) {
	    				viewMainList(listviewPosition);
	    			} else {
	    				adapterDetailView.setViewText();
	    				String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
	    				int type = adapterDynamicLayout.getItemViewType(listviewPosition);
	    				if(type == 0 || type == 1) {
	    					adapterDetailView.setItem(arrayColumnName, array);
	    				} else {
	    					adapterDetailView.setItem(arrayDetailColumnName, array);	
	    				}
	    			}
	    		}
			}
			return false;
		}

		/** 빠르게 플링하고 엎으를 때 호출 **/
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if((searchAdapter.getCount() > 0) && (bCust || bJakmb)){
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}
			return false;
		}
	}
	
	/** 달력리스너 클래스 **/
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// A new touch starts as a tap until onScroll says otherwise.
			bIsScroll = false;
			return false;
		}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			
			int pos = gridviewGrid.pointToPosition((int) e.getX(),(int) e.getY());
			if (pos != GridView.INVALID_POSITION) {
				// The first character of the cell is a type code and the rest is the day number;
				// only cells of type 3, 4, 5 or 7 can be chosen.
				String item = mCalendarAdapter.getItem(pos);
				String type = item.substring(0,1);
				String name = item.substring(1);
				if(type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")){
					int clickDate = 0;
					int startDate = 0;
					int endDate = 0;
					String date = mCalendarAdapter.getYearMonth();
					// A one-digit day is zero-padded (day "7" becomes "07") so every date string
					// has the same length and compares correctly as a number.
					if (name.length() == 1)
						date += "0" + name;
					else
						date += name;
					
					// Integer.valueOf throws NumberFormatException if any of these strings is not
					// all digits.
					clickDate = Integer.valueOf(date).intValue();
					startDate = Integer.valueOf(retrieveStartDate).intValue();
					endDate = Integer.valueOf(retrieveEndDate).intValue();
					// A start after the end, or an end before the start, is refused with a toast
					// and the calendar stays open; equal dates are allowed.
					if(bStartDate){
						if(clickDate > endDate) {
			    			myToast.setText("시작일자가 종료일자 보다 큽니다.");
			    			myToast.show();
			    			return false;
			    		} else {
			    			retrieveStartDate = date;
			    		}
					} else if(bEndDate) {
						if(clickDate < startDate) {
			    			myToast.setText("종료일자가 시작일자 보다 작습니다.");
			    			myToast.show();
			    			return false;
			    		} else {
			    			retrieveEndDate = date;
			    		}
					}
					// Returns to the condition list, which rebuilds its rows to show the new date.
					viewRetrieve();
				}
			}
			return false;
		}
		
		/** 드래그 할 때 호출 **/
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Stores the gesture's first touch point; the grid's touch listener compares it with
			// the release point on ACTION_UP.
			bIsScroll = true;
			pointFE1.x = e1.getX();
		    pointFE1.y = e1.getY();
			return false;
		}
		
		
	}
	
}
