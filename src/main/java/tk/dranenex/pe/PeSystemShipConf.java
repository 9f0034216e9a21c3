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
import tk.dranenex.adapter.AdapterEditText;
import tk.dranenex.adapter.AdapterOneText;
import tk.dranenex.adapter.CalendarAdapter;
import tk.dranenex.adapter.RetrieveSettingAdapter;
import tk.dranenex.adapter.SearchAdapter;
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

public class PeSystemShipConf extends Activity
{
	private final static int DIALOG_ALERT = 0;
	private final static int DIALOG_PROGRESS = 1;
	private final static int DIALOG_TRANSPARENT = 2;
	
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
	private Button buttonExit;
	
	private LinearLayout linearLayout3;
	private Button buttonChnage1;
	private Button buttonChnage2;
	
	private String[][] array2Saup = null;
	private String[][] array2Cust = null;
	private String[][] array2Jakmb = null;
	private String[][] array2Suyoja = null;
	private String[][] array2Retrieve = null;
	
	private GestureDetector listviewGestureDetector;	// ListView Fling 연결
	private GestureDetector gridviewGestureDetector;	// GridView Fling 연결
		
	private SaupThread saupThread;
	private CustThread custThread;
	private JakmbThread jakmbThread;
	private SuyojaThread suyojaThread;
	private RetrieveThread retrieveThread;
	
	private String retrieveSaupName = "전체사업";				// 사업명
	private String retrieveSaupCode = "";					// 사업코드
	private String retrieveNongMinDanga = "";				// 농민단가
	private String retrieveCustName = "전체거래처";				// 거래처명
	private String retrieveCustCode = "";					// 거래처코드
	private String retrieveJakmbName = "전체작목반";			// 작목반명
	private String retrieveJakmbCode = "";					// 작목반코드
	private String retrieveSuyojaName = "전체수요자";			// 수요자명
	private String retrieveSuyojaCode = "";					// 수요자코드
	private String retrieveStartDate = "";					// 시작기간
	private String retrieveEndDate = "";					// 종료기간
	
	private String previousCustCode = "";					// 이전 거래처코드
	private String previousSuyojaCustCode = "";				// 이전 수요자 거래처코드
	private String previousJakmbCode = "";					// 이전 작목반코드
	
	private String retrieveSaupSite = "";					// 사업 WEB 페이지
	private String retrieveCustSite = "";					// 거래처 WEB 페이지
	private String retrieveJakmbSite = "";					// 작목반 WEB 페이지
	private String retrieveSuyojaSite = "";					// 수요자 WEB 페이지
	private String retrieveSite = "";						// 검색 WEB 페이지
	
	private String[] arrayColumnName = { "거래처", "작목반", "수요자", "품명", "겹", "규격", "출하수량", "출하중량", "출하KG단가", "출하단가", "출하금액", "적용률", "농민KG단가", "농민단가", "농민금액" };	// 헤더명
	private String[] arrayDetailColumnName = { "출하수량", "출하중량", "출하금액", "농민금액" };
	
	private int[] retrieveColumn = null;					// 조회항목 숫자배열
	private String[] retrieveOrder = null;					// 정렬순서 문자배열
	
	private MyToast myToast;									// 커스터마이징 토스트
	
	private boolean bSaup = false;							// 사업진입 여부
	private boolean bCust = false;							// 거래처진입 여부
	private boolean bJakmb = false;							// 작목반진입 여부
	private boolean bSuyoja = false;						// 수요자진입 여부
	private boolean bRetrieve = false;						// 조회진입 여부
	private boolean bStartDate = false;						// 시작기간진입 여부
	private boolean bEndDate = false;						// 종료기간진입 여부
	private boolean bRetrieveSetting = false;				// 조회설정진입 여부
	private boolean bMain = false;							// MAIN화면진입 여부
	private boolean bDetail = false;						// 상세정보진입 여부
	private boolean bChange = false;						// 변경화면진입 여부
	
	private InputMethodManager imm;						// 키보드제어
	
	private AdapterOneText adapterOneText;					// 어댑터 : 한 문자만 ListView에 Setting
	private SearchAdapter searchAdapter;					// 어댑터 : 거래처,작목반,수요자 리스트에 Setting
	private CalendarAdapter mCalendarAdapter;				// 어댑터 : 달력
	private AdapterEditText adapterEditText;				// 어댑터 : 조회조건 Setting
	private RetrieveSettingAdapter retrieveSettingAdapter;	// 어댑터 : 조회항목 설정
	private AdapterDynamicLayout adapterDynamicLayout;		// 어댑터 : Adapter의 MAIN화면
	private AdapterDetailView adapterDetailView;			// 어댑터 : Adapter의 상세보기 화면
	
	private RetrieveClass retrieveClass = new RetrieveClass();	// 서버 요청 Class
	private DbHelper mHelper = new DbHelper(this);				// 데이터베이스 연결
	
	private Float MIN_TEXTSIZE = 0.0f;											// 최소 텍스트 사이즈
	private Float MAX_TEXTSIZE = 0.0f;											// 최대 텍스트 사이즈
	
	private final static int NONE = 0;                                  // 터치동작없음
	private final static int ZOOM = 1;                                  // Pinch Zoom INT값		
	
	private int mode = NONE;											// 두손가락 터치성태 값 초기 ; 터치동작없음
	
	private float oldDist = 1f;										  	// 두손가락 터치성태에 따른 거리값 초기값
	
	private PointF pointFE1 = new PointF();								// ListView or GridView FlingEvent Start값 초기값
	private PointF pointFE2 = new PointF();								// ListView or GridView FlingEvent End값 초기값
	
	private boolean bIsScroll = false;									// GridView Scroll 여부 초기값
	
	private String dialogAlertMessage = "";										// 안드로이드가 관리하는 Dialog.Alert 문자열 초기값
	private String dialogProgressMessage = "";									// 안드로이드가 관리하는 Dialog.Progress 문자열 초기값
	
	/**
	 * Written by the Cancel button on the UI thread, and read and cleared by the worker threads
	 * after their request returns. While it is true, every search and retrieve entry point refuses
	 * to start with a toast.
	 */
	private volatile boolean bThreadCancel = false;									// 안드로이드가 관리하는 ThreadCancel 여부 초기값
	
	private boolean bViewSum = true;									// 안드로이드가 관리하는 출하총계,농민총계 관리 초기값
	
	private int[] arraySumColumn = null;
	
	private int listviewPosition = 0;									// 상세보기 위한 ListView Position값 초기값
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_system_ship_conf);
		
		findViews();
		setListener();
		
		// The text size bounds come from string resources, and Float.valueOf throws if they are
		// not numeric.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
						
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);	// 키보드 제어 초기화		
		
		myToast = new MyToast(this);
		
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());	// ListView Fling 연결
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());	// GridView Fling 연결
		
		adapterOneText = new AdapterOneText(this);
		
		searchAdapter = new SearchAdapter(this, listviewList);
				
		mCalendarAdapter = new CalendarAdapter(this);                   // 일력클래스 Adapter 초기화
		gridviewGrid.setAdapter(mCalendarAdapter);
		
		adapterEditText = new AdapterEditText(this);
		
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);		// 기본 조회항목을 셀팅
		
		// Indexes into arrayColumnName: 6 출하수량, 7 출하중량, 10 출하금액, 14 농민금액. This is the same order
		// as arrayDetailColumnName, which labels the sum rows in the detail view.
		arraySumColumn = new int[]{ 6, 7, 10, 14 };
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		
		String text = "단위 : 개, KG, 원"; 
		adapterDetailView = new AdapterDetailView(this, text);
		
		// Both query dates start as the calendar's current choice in yyyymmdd form. initRetrieve()
		// must run after this, because it copies these fields into the query rows.
		retrieveStartDate = mCalendarAdapter.getChooseDate();								// 조회기간 시작날짜 기본셋팅 ; 현재날짜
		retrieveEndDate	= mCalendarAdapter.getChooseDate();									// 조회기간 종료날짜 기본셋팅 ; 현재날짜
		
		retrieveSaupSite = getResources().getString(R.string.pe_saup);
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveJakmbSite = getResources().getString(R.string.pe_jakmb);
		retrieveSuyojaSite = getResources().getString(R.string.pe_suyoja);
		retrieveSite = getResources().getString(R.string.pe_system_ship_conf);
				
		// Called last because it needs adapterEditText and both dates to be set.
		initRetrieve();
	}
	
	private void findViews()
	{
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_system_ship_conf_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_system_ship_conf_listview_list);
		
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_system_ship_conf_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_system_ship_conf_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_system_ship_conf_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_system_ship_conf_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_system_ship_conf_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_system_ship_conf_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_system_ship_conf_gridview_grid);
		
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_system_ship_conf_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_system_ship_conf_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_system_ship_conf_button_exit);
		
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_system_ship_conf_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_system_ship_conf_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_system_ship_conf_button_change_2);
	}
	
	private void setListener()
	{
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
	
	private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener()
	{		
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			// A swipe is handled on ACTION_UP. pointFE1 was recorded by onScroll in the same
			// gesture, so a plain tap skips this and goes straight to the detector.
			if(event.getAction() ==MotionEvent.ACTION_UP)
			{
				if(!bIsScroll)
				{
					return gridviewGestureDetector.onTouchEvent(event);
				}
			
				// FlingEvent 종료 Position값 대입
				pointFE2.x = event.getX();
				pointFE2.y = event.getY();
			
				// FlingEvent 종료 Position값 계산
				float xDistance = Math.abs(pointFE1.x - pointFE2.x);
				float yDistance = Math.abs(pointFE1.y - pointFE2.y);
			
				// FlingEvent 인지 판별하기 위해 거리 계산
				if(xDistance > 50)
				{
					if(pointFE1.x > pointFE2.x)
					{
						mCalendarAdapter.setNextMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
					else if(pointFE1.x < pointFE2.x)
					{
						mCalendarAdapter.setPreviousMonth();
						textviewDate.setText(mCalendarAdapter.getDate());
					}
				}
			}
			
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener()
	{		
		@SuppressWarnings("deprecation")
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{	
		    	case MotionEvent.ACTION_UP:
		    	case MotionEvent.ACTION_POINTER_UP:
		    	{                                                               //터치중지
		    		mode = NONE;
		    		
		    		break;
		    	}
		    	
		    	case MotionEvent.ACTION_POINTER_DOWN:
		    	{                                                               //터치처리시작
		    		// The distance is taken when the second finger lands, so spacing() always sees
		    		// two pointers here.
		    		oldDist = spacing(event);                                   //접촉한 손가락의 거리
		    		mode = ZOOM;                                                //손가락에 따른 모드값 전환
		    		break;
		    	}
		    	case MotionEvent.ACTION_MOVE:
		    	{                                                               //터치중
		    		if (mode == ZOOM)
		    		{                                                           //손가락 두개가 접촉중
		    			float newDist = spacing(event);                         //접촉한 손가락의 거리 계산
		    			// The size changes one step per 10 px of change in finger distance.
		    			// oldDist moves only after a step, so small jitter never accumulates into
		    			// a step.
		    			if (Math.abs(newDist - oldDist) > 10)
		    			{                                                       //움직인 거리가 10보다 크면...
		    				if (newDist > oldDist)
		    				{ 
		    					//접촉한 손가락의 거리가 벌어졌음.
		    					bigText();
		    	          
		    					oldDist = newDist;
		    				}
		    				else if (newDist < oldDist)
		    				{
		    					//접촉한 손가락의 거리가 좁혀졌음.
		    					smallText();
		          
		    					oldDist = newDist;
		    				}
		    			}
		    		}
		    		
		    		break;
		    	}
			}
			
			// Every event still reaches the gesture detector, so taps and flings on the list keep
			// working alongside the pinch handling.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			if(v.getId() == R.id.pe_system_ship_conf_button_previous_year)								// 달력 이전년도 버튼클릭
			{
				mCalendarAdapter.setPreviousYear();														// 이전년도 세팅
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId() == R.id.pe_system_ship_conf_button_previous)								// 달력 이전월 버튼클릭
			{
				mCalendarAdapter.setPreviousMonth();													// 이전월 세팅
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId() == R.id.pe_system_ship_conf_button_next)									// 달력 다음월 버튼클릭
			{
				mCalendarAdapter.setNextMonth();														// 다음월 세팅
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId() == R.id.pe_system_ship_conf_button_next_year)						// 달력 다음년도 버튼클릭
			{		
				mCalendarAdapter.setNextYear();															// 다음년도 세팅
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			else if(v.getId() == R.id.pe_system_ship_conf_button_retrieve)						// 조회 버튼클릭
			{
				retrieve();
			}
			else if(v.getId() == R.id.pe_system_ship_conf_button_exit)							// 종료 버튼클릭
			{
				finish();
			}
			else if(v.getId() == R.id.pe_system_ship_conf_button_change_1)						// 설정화면 조회설정 버튼클릭
			{
				// bChange is set before retrieveSetting() because retrieveSetting() leaves bChange
				// untouched. The Back key reads it to return to the main list instead of the query
				// screen.
				bChange = true;
				
				retrieveSetting();
			}
			else if(v.getId() == R.id.pe_system_ship_conf_button_change_2)						// 설정화면 총계보기 버튼클릭
			{
				// The list is bound to an empty adapter first, so it is not showing
				// adapterDynamicLayout while workThread rebuilds that adapter off the UI thread.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeSystemShipConf.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				
				bViewSum = (bViewSum)? false : true;
				viewMainList(listviewPosition);
			}
		}
	};
	
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
	    public boolean onSingleTapUp(MotionEvent e)
		{
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
	    	if(pos != ListView.INVALID_POSITION)
	    	{
	    		imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);								// Keyboard 제어 소프트 키보드가 나타나 지 않도록 활성 창에서 닫음
	    		
	    		if(bSaup)																						// 현재 사업을 ListView에 Setting중인 경우
	    		{
	    			String str = adapterOneText.getItem(pos);													// 선택한 Position의 문자열을 가져옴
	    			if(!str.equals("전체사업"))																		// 선택한 Position의 문자열이 "전체사업"이 아닌경우
	    			{
	    				// Selection is matched by name, not by position, because adapter row 0 is
	    				// the extra "전체사업" entry. With duplicate names the first row's code wins,
	    				// and with no match the previous code is kept.
	    				for(int i=0; i<array2Saup.length; i++)
	    				{
	    					if(str.equals(array2Saup[i][1]))														// public 사업코드와 public 사업명이 있으므로 선택한 Position의 문자열과 같은 문자열을 배열에서 확인
	    					{
	    						retrieveSaupCode = array2Saup[i][0];											// public 사업코드 저장
	    						retrieveSaupName = array2Saup[i][1];											// public 사업명 저장
	    						break;
	    					}
	    				}
	    			}
	    			else																						// 선택한 Position의 문자열이 "전체사업"인 경우
	    			{
	    				retrieveSaupCode = "";																	// 아무 값도 없으면 데이터베이스의 모든 사업을 검색
	    				retrieveSaupName = "전체사업";
	    			}
	    			
	    			viewRetrieve();																				// 조회화면 표시
	    		}
	    		else if(bCust)																					// 현재 거래처를 ListView에 Setting중인 경우
	    		{
	    			// Only rows of view type 2 are selectable entries. Taps on other rows do
	    			// nothing and the list stays up.
	    			if(searchAdapter.getItemViewType(pos) == 2)
	    			{
		    			String str = searchAdapter.getItem(pos);
		    			// The row text carries one leading character that is not part of the name.
		    			// It is dropped before comparing with "전체" and with the names in
		    			// array2Cust.
		    			str = str.substring(1, str.length());
		    			if(!str.equals("전체"))																		// 선택한 Position의 문자열이 "전체"가 아닌경우																		
		    			{
		    				for(int i=0; i<array2Cust.length; i++)
		    				{
		    					if(str.equals(array2Cust[i][1]))													// public 거래처코드와 public 거래처명이 있으므로 선택한 Position의 문자열과 같은 문자열을 배열에서 확인
		    					{
		    						retrieveCustCode = array2Cust[i][0];										// public 거래처코드 저장
		    						retrieveCustName = array2Cust[i][1];										// public 거래처명 저장
		    						break;
		    					}
		    				}
		    			}
		    			else																				// 선택한 Position의 문자열이 "전체"인 경우
		    			{
		    				retrieveCustCode = "";																// 이전에 거래처 조회설정이 설정되어 있으면 다시 전체를 누를경우 전체(모든)거래처를 검색
		    				retrieveCustName = "전체거래처";
		    			}
		    			
		    			// A new customer invalidates any jakmb and suyoja chosen under the old
		    			// one, so both reset to "all" even when the same customer is picked again.
		    			retrieveJakmbName = "전체작목반";															// 거래처가 바뀌었으므로 작목반,수요자 조회설정을 초기화
		    			retrieveJakmbCode = "";
		    			retrieveSuyojaName = "전체수요자";
		    			retrieveSuyojaCode = "";
		    			
		    			viewRetrieve();																			// 조회화면 표시
	    			}
	    		}
	    		else if(bJakmb)																				// 현재 작목반을 ListView에 Setting중인 경우
	    		{
	    			if(searchAdapter.getItemViewType(pos) == 2)
	    			{
		    			String str = searchAdapter.getItem(pos);
		    			str = str.substring(1, str.length());
		    			if(!str.equals("전체"))
		    			{
		    				for(int i=0; i<array2Jakmb.length; i++)
		    				{
		    					if(str.equals(array2Jakmb[i][1]))													// public 작목반코드와 public 작목반명이 있으므로 선택한 Position의 문자열과 같은 문자열을 배열에서 확인
		    					{
		    						retrieveJakmbCode = array2Jakmb[i][0];										// public 작목반코드 저장
		    						retrieveJakmbName = array2Jakmb[i][1];										// public 작목반명 저장
		    						break;
		    					}
		    				}
		    			}
		    			else																				// 선택한 Position의 문자열이 "전체"인 경우
		    			{
		    				retrieveJakmbCode = "";																// 이전에 작목반 조회설정이 설정되어 있으면 다시 전체를 누를경우 전체(모든)작목반을 검색
		    				retrieveJakmbName = "전체작목반";
		    			}
		    			
		    			// A new jakmb invalidates the suyoja chosen under the old one.
		    			retrieveSuyojaName = "전체수요자";															// 작목반이 바뀌었으므로 수요자 조회설정을 초기화
		    			retrieveSuyojaCode = "";
		    			
		    			viewRetrieve();																			// 조회화면 표시
	    			}
	    		}
	    		else if(bSuyoja)																			// 현재 수요자를 ListView에 Setting중인 경우
	    		{
	    			if(searchAdapter.getItemViewType(pos) == 2)
	    			{
		    			String str = searchAdapter.getItem(pos);
		    			str = str.substring(1, str.length());
		    			if(!str.equals("전체"))
		    			{
		    				for(int i=0; i<array2Suyoja.length; i++)
		    				{
		    					if(str.equals(array2Suyoja[i][1]))													// public 수요자코드와 public 수요자명이 있으므로 선택한 Position의 문자열과 같은 문자열을 배열에서 확인
		    					{
		    						retrieveSuyojaCode = array2Suyoja[i][0];										// public 수요자코드 저장
		    						retrieveSuyojaName = array2Suyoja[i][1];										// public 수요자명 저장
		    						break;
		    					}
		    				}
		    			}
		    			else																				// 선택한 Position의 문자열이 "전체"인 경우
		    			{
		    				retrieveSuyojaCode = "";	
		    				retrieveSuyojaName = "전체수요자";
		    			}
		    			
		    			viewRetrieve();																			// 조회화면 표시
	    			}
	    		}
	    		else if(bRetrieve)																			// 현재 조회화면인 경우
	    		{
	    			// Row 1 is the editable 농민단가 field (view type 1 in initRetrieve). Its value is
	    			// typed in place, so tapping it must not open a selection screen.
	    			if(pos != 1)																			// 농민단가 항목은 제외
	    			{
	    				setRetrieve(pos);
	    			}
	    		}
	    		else if(bRetrieveSetting)																	// 현재 조회설정화면인 경우
	    		{
	    			if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
	    			int selectItem = retrieveSettingAdapter.getSelectItem();								// 현재 선택된 조회항목 수를 가져옴
	    			boolean check = retrieveSettingAdapter.getItemState(pos);								// 선택한 Position의 아이템 상태를 가져옴
	    			// Settings rows are offset by one from arrayColumnName. Position 1 maps to
	    			// index 0 ("거래처"), and position 7 maps to index 6 ("출하수량").
	    			String s = arrayColumnName[pos - 1];													// 선택한 Position의 ItemName을 가져옴
	    			
	    			boolean isNumber = false;
	    			// Positions 7 to 15 map to 출하수량 through 농민금액, the numeric columns.
	    			if(pos > 6)																				// 7번째 Position부터는 숫자 항목
	    				isNumber = true;																	// 숫자 항목인 경우 true로 설정
	    			
	    			// The first chosen column must be non-numeric, and at most 10 may be chosen.
	    			// Once 10 are chosen, only deselection (check == true) passes.
	    			if(selectItem == 0 && isNumber == true)													// 현재 선택된 아이템이 없고, 선택한 Position의 항목이 숫자인 경우
	    			{
	    				myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
	    				myToast.show();
	    			}
	    			else if(selectItem >= 10 && check == false)												// 선택한 아이템이 10개를 초과한경우
	    			{
	    				myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
	    				myToast.show();
	    			}
	    			else
	    			{
	    				retrieveSettingAdapter.setSelectItem(pos);
	    			}
	    			}
	    		}
	    		else if(bMain)																				// 현재 MAIN화면인 경우
	    		{
	    			listviewPosition = pos;																	// 선택한 포지션 초기화
	    			viewDetailList(pos);																	// 선택한 Position에 해당하는 상세보기
	    		}
	    		else if(bDetail)																			// 현재 상세보기화면인 경우
	    		{
	    			// Row 0 of the detail view returns to the main list at the row that was
	    			// opened.
	    			if(pos == 0)																			// 첫 번째 항목을 선택한 경우
	    			{
	    				viewMainList(listviewPosition);														// MAIN화면으로 이동
	    			}
	    			else																					// 그 외 항목을 선택한 경우
	    			{
	    				adapterDetailView.setViewText();													// 두껍게 & normal체로 변환
	    				
	    				String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);				// 상세 Data를 가져옴     				
	    				int type = adapterDynamicLayout.getItemViewType(listviewPosition);					// 선택한 Position의 View Type을 가져옴
    	        		
    	        		// Rows of view type 0 or 1 carry all 15 columns. Other types are sum rows,
    	        		// whose detail array lines up with the four names in
    	        		// arrayDetailColumnName.
    	        		if(type == 0 || type == 1)															// View Type이 0 또는 1인 경우 전체 항목명 사용
    	        		{
    	        			adapterDetailView.setItem(arrayColumnName, array);									// 선택한 Position의 상세Data를 설정
    	        		}
    	        		else																				// 그 외의 경우 합계 항목명 사용
    	        		{
    	        			adapterDetailView.setItem(arrayDetailColumnName, array);							// 선택한 Position의 Data를 설정
    	        		}
	    			}
	    		}
			}
			return false;
	    }
	
		@Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// Hides the keyboard when a non-empty selection list is flung. The flag check keeps
			// this to the three search lists.
			if(searchAdapter.getCount() > 0)
			{
				if((bCust || bJakmb || bSuyoja))
				{
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);						// Keyboard 제어 소프트 키보드가 나타나 지 않도록 활성 창에서 닫음
				}
			}
			return false;
	    }
	}
	
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
	    public boolean onDown(MotionEvent e)												// onDown Event 발생시 첫 발생만 검출
	    {
			// Clears the scroll mark at the start of every gesture, so a tap does not reuse the
			// start point of an earlier swipe.
			bIsScroll = false;																// GridView Fling 초기화
	        return false;
	    }
	    
		@Override
	    public boolean onSingleTapUp(MotionEvent e)
		{
	    	int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
	    	if(pos != GridView.INVALID_POSITION)
	    	{
	    		String item = mCalendarAdapter.getItem(pos);								// 선택한 Position의 문자열을 가져옴
	    		String type = item.substring(0, 1);											// 선택한 Date의 타입을 가져옴 (예 : 평일)
	    		String name = item.substring(1);											// 선택한 Date의 날자를 가져옴 (예 : 01 [01일])
	    		
	    		// The first character of a calendar cell is its day type, and only types 3, 4, 5
	    		// and 7 are selectable. The rest of the cell is the day number without padding.
	    		if(type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7"))			//평일,토요일,휴일인경우
	    		{
	    			String date = mCalendarAdapter.getYearMonth();							// 년도,월을 가져옴 (예 : 201101)
	    			// The day is padded to two digits to form yyyymmdd. Example: getYearMonth()
	    			// "201101" plus "1" gives "20110101", and plus "11" gives "20110111".
	    			if(name.length() == 1)													// 한문자인 일(날자)의 경우 (예 : 1일_[O],11일_[X])
	    				date += ("0" + name);												// 01일이 1일로 표시되므로 01일로 파싱해서 조회하도록 0을 추가
	    			else																	// 두 문자인 일(날자)의 경우
	        			date += name;														// 그대로 일(날자)데이터를 추가
	    			
	    			// yyyymmdd fits in an int, and its numeric order is date order. Example:
	    			// 20110105 < 20110110.
	    			int clickDate = Integer.valueOf(date);									// 선택한 Date를 구합
	    			int startDate = Integer.valueOf(retrieveStartDate);						// 조회조건의 시작날짜를 구함
	    			int endDate = Integer.valueOf(retrieveEndDate);							// 조회조건의 종료날짜를 구함
	    			
	    			if(bStartDate)															// 현재 조회조건의 시작날짜인 경우
	    			{
	    				// The start date may equal the end date, but may not pass it. A rejected
	    				// tap leaves the calendar open.
	    				if(clickDate > endDate)												// 시작날짜가 종료날짜 보다 큰경우
	    				{
	    					myToast.setText("시작일자가 종료일자 보다 큽니다.");
	    					myToast.show();
	    					
	    					return false;
	    				}
		      			retrieveStartDate = date;										// 조회조건의 시작날짜를 클릭한 날짜로 기본셋팅
		      			
	    			}
	    			else if(bEndDate)														// 현재 조회조건의 종료날짜인 경우
	    			{
	    				// The end date may equal the start date, but may not precede it.
	    				if(clickDate < startDate)											// 종료날짜가 시작날짜 보다 작은경우
	    				{
	    					myToast.setText("종료일자가 시작일자 보다 작습니다.");
	    					myToast.show();
	    					
	    					return false;
	    				}
		      			retrieveEndDate	= date;											// 조회조건의 종료날짜를 클릭한 날짜로 기본셋팅
	    			}
	    			
		    		viewRetrieve();															// 조회화면 표시
	    		}
	    	}
	    	return false;
	    }
	    
		@Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// Only the first point of the scroll is needed. The end point is taken from ACTION_UP
			// in gridviewOnTouchListener.
			bIsScroll = true;																// GridView Fling 표시
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			
			return false;
	    }
	}
	
	/**
	 * Requires at least two pointers. It is only called on ACTION_POINTER_DOWN and in ZOOM mode.
	 */
	private float spacing(MotionEvent event)													//두손가락의 거리
	{
    	float x = event.getX(0) - event.getX(1);
    	float y = event.getY(0) - event.getY(1);
    
    	return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Grows the text of whichever adapter belongs to the current screen. It does nothing on an
	 * empty list or on the query, settings and calendar screens.
	 */
	private void bigText()
	{
		int count = listviewList.getCount();
		if(count == 0)
		{
			return;
		}
		else
		{
			if(bSaup)
			{
				float textSize = adapterOneText.getTextSize();
				// The bound is checked before the step, using MAX_TEXTSIZE parsed from resources
				// in onCreate.
				if(textSize < MAX_TEXTSIZE)			// MAX_TEXTSIZE에 지정한 값보다 크지 않게 조절
				{
					adapterOneText.increaseTextSize();
				}
			}
			else if(bCust || bJakmb || bSuyoja)
			{
				float textSize = searchAdapter.getTextSize();
				if(textSize < MAX_TEXTSIZE)			// MAX_TEXTSIZE에 지정한 값보다 크지 않게 조절
				{
					searchAdapter.increaseTextSize();
				}
			}
			else if(bMain)
			{
				float textSize = adapterDynamicLayout.getTextSize();
				if(textSize < MAX_TEXTSIZE)			// MAX_TEXTSIZE에 지정한 값보다 크지 않게 조절
				{
					adapterDynamicLayout.increaseTextSize();
				}
			}
			else if(bDetail)
			{
				float textSize = adapterDetailView.getTextSize();
				if(textSize < MAX_TEXTSIZE)			// MAX_TEXTSIZE에 지정한 값보다 크지 않게 조절
				{
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}
	
	private void smallText()
	{
		int count = listviewList.getCount();
		if(count == 0)
		{
			return;
		}
		else
		{
			if(bSaup)
			{
				float textSize = adapterOneText.getTextSize();
				if(textSize > MIN_TEXTSIZE)			// MIN_TEXTSIZE에 지정한 값보다 작지 않게 조절
				{
					adapterOneText.decreasTextSize();
				}
			}
			else if(bCust || bJakmb || bSuyoja)
			{
				float textSize = searchAdapter.getTextSize();
				if(textSize > MIN_TEXTSIZE)			// MIN_TEXTSIZE에 지정한 값보다 작지 않게 조절
				{
					searchAdapter.decreasTextSize();
				}
			}
			else if(bMain)
			{
				float textSize = adapterDynamicLayout.getTextSize();
				if(textSize > MIN_TEXTSIZE)			// MIN_TEXTSIZE에 지정한 값보다 작지 않게 조절
				{
					adapterDynamicLayout.decreasTextSize();
				}
			}
			else if(bDetail)
			{
				float textSize = adapterDetailView.getTextSize();
				if(textSize > MIN_TEXTSIZE)			// MIN_TEXTSIZE에 지정한 값보다 작지 않게 조절
				{
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
        Dialog dialog = null;
        
        switch(id)
        {
        	case DIALOG_ALERT:												// 	DIALOG_ALERT : 0
                
        		dialog = createAlertDialog();                             	// 	ALERT Dialog 생성
        		
                break;
                
        	case DIALOG_PROGRESS:											// 	DIALOG_PROGRESS : 1
            	
                dialog = createProgressDialog();                          	// 	PROGRESS Dialog 생성
                
                break;
                
        	case DIALOG_TRANSPARENT:										// 	DIALOG_TRANSPARENT : 2
        		
        		dialog = createTransparent();								// 	TRANSPARENT Dialog 생성
        		
        		break;
        }
        
        return dialog;
	}
	
	private Dialog createAlertDialog()
	{
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        
        builder.setTitle("확인");
        builder.setMessage(dialogAlertMessage);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dismissDialog(DIALOG_ALERT);
			}
        });
        
        MyAlertDialog ad = builder.create();
        ad.setCancelable(false);
        
        return ad;
	}
	
	private Dialog createProgressDialog()
	{
	    MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener()						// 안드로이드가 관리하는 프로그레스 Dialog에 버튼 추가
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dismissDialog(DIALOG_PROGRESS);												// 버튼 클릭시 프로그레스 Dialog를 삭제
				viewRetrieve();
				
				// The request is not interrupted. The worker sees this flag after its request
				// returns, throws the result away, and clears the flag.
				bThreadCancel = true;														// 프로그레스 Dialog중지 후 Thread를 계속 진행시키려는 경우 bThreadCancel의 값으로 판별함 ; true인 경우 Thread 중지
				sendErrorToast("작업을 취소 했습니다.");        							// 클릭시 Toast 발생
			}
		});
		
	    MyProgressDialog ad = builder.create();
	    // With cancel disabled, the Cancel button is the only way to close this dialog, so
	    // bThreadCancel is always set when it is closed early.
	    ad.setCancelable(false);																// Back 버튼을 인식하지 않으며 다른 화면영역을 눌러도 Dialog가 취소되지 않음
	    
	    return ad;
	}
	
	/**
	 * Its text is fixed, which is why onPrepareDialog has no case for it.
	 */
	private Dialog createTransparent()
	{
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
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);
		
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, lp);
		
		return dialog;
	}
	
	/**
	 * Managed dialogs are built once in onCreateDialog and cached. The message fields are
	 * reapplied here on every showDialog so each call shows the current text.
	 */
	@Override
    protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch(id)
		{
            case DIALOG_ALERT:
            	
            	prepareAlertDialog(dialog);
            	break;
            	
            case DIALOG_PROGRESS:
            	
            	prepareProgressDialog(dialog);
            	break;
		}
	}
	
	private void prepareAlertDialog(Dialog d)
	{
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}
	
	private void prepareProgressDialog(Dialog d)
	{
		MyProgressDialog ad = (MyProgressDialog)d;
		
		ad.setMessage(dialogProgressMessage);
	}
	
	private void sendErrorDialog(String message)
	{
		// Posting to threadHandler lets worker threads raise dialogs and toasts, which must be
		// shown on the UI thread. what 0 means alert and 1 means toast.
		Message rMsg = Message.obtain();
		rMsg.what = 0;									// 0 : sendErrorDialog(String message) 함수
		rMsg.obj = new StringBuffer(message);
		
		threadHandler.sendMessage(rMsg);
	}
	
	private void sendErrorToast(String message)
	{
		Message rMsg = Message.obtain();
		rMsg.what = 1;									// 1 : sendErrorToast(String message) 함수
		rMsg.obj = new StringBuffer(message);
		
		threadHandler.sendMessage(rMsg);
	}
	
	private Handler threadHandler = new Handler()
	{
		@Override
	    public void handleMessage(Message msg)
		{
			if(msg.what == 0)												// sendErrorDialog(String message) 함수 호출시
			{
				dialogAlertMessage = msg.obj.toString();					// 메시지를 Dialog 메시지 대입 ; 안드로이드가 관리하는 Dialog
				showDialog(DIALOG_ALERT);									// 안드로이드가 관리하는 Dialog 출력
			}
			else if(msg.what == 1)											// sendErrorToast(String message) 함수 호출시
			{
				myToast.setText(msg.obj.toString());						// 메시지를 Toast 메시지 대입 ; Custom Toast
				myToast.show();												// Custom Toast 출력
			}
			else if(msg.what == 2)											// 각 조회 Thread로부터 호출
			{																// 모든 작업이 끝나 에러만 나지 않았다면 모든 조건을 충족
				showDialog(DIALOG_TRANSPARENT);								// Dialog_Transparent 실행 ; R.Style.MyTransparentDialog 및 Drawable Xml File 참조
				
				adapterThread thread = new adapterThread();
				thread.start();
			}
			else if(msg.what == 3)											// adapterThread 또는 화면 전환시 호출
			{
				workThread thread = new workThread();	
				thread.start();
			}
			else if(msg.what == 4)											// 위 병렬작업이 모두 끝났을경우
			{
				if(bSaup)													// bSaup의 경우
				{
					customFastScrollView.setVisibility(View.VISIBLE);
					
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					listviewList.setAdapter(adapterOneText);
				}
				else if(bCust)												// bCust의 경우
				{
					customFastScrollView.setVisibility(View.VISIBLE);
					
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);                                                       //Drawable 투명도 설정 0(transparent) ~ 255(opaque)
					customFastScrollView.setOverlayDrawable(d, 200, 150);               //Drawable 크기 설정
					customFastScrollView.setText(Color.WHITE, 60);                         //폰트 크기 설정
					
					listviewList.setAdapter(searchAdapter);
				}
				else if(bJakmb)												// bJakmb의 경우
				{
					customFastScrollView.setVisibility(View.VISIBLE);
					
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);                                                       //Drawable 투명도 설정 0(transparent) ~ 255(opaque)
					customFastScrollView.setOverlayDrawable(d, 200, 150);               //Drawable 크기 설정
					customFastScrollView.setText(Color.WHITE, 60);                         //폰트 크기 설정

					listviewList.setAdapter(searchAdapter);
				}
				else if(bSuyoja)
				{
					customFastScrollView.setVisibility(View.VISIBLE);
					
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);

					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);                                                       //Drawable 투명도 설정 0(transparent) ~ 255(opaque)
					customFastScrollView.setOverlayDrawable(d, 200, 150);               //Drawable 크기 설정
					customFastScrollView.setText(Color.WHITE, 60);                         //폰트 크기 설정

					listviewList.setAdapter(searchAdapter);
				}
				else if(bMain)
				{
					customFastScrollView.setVisibility(View.VISIBLE);
					
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);                                                       //Drawable 투명도 설정 0(transparent) ~ 255(opaque)
					// The main list uses a wider overlay and smaller font than the selection
					// lists.
					customFastScrollView.setOverlayDrawable(d, 400, 150);               //Drawable 크기 설정
					customFastScrollView.setText(Color.WHITE, 25);                         //폰트 크기 설정
					
					listviewList.setAdapter(adapterDynamicLayout);
					// setSelection must come after setAdapter, because binding the adapter resets
					// the scroll position.
					listviewList.setSelection(listviewPosition);
				}
				// Every path that sends message 3 shows DIALOG_TRANSPARENT first, so there is
				// always a dialog to dismiss here.
				dismissDialog(DIALOG_TRANSPARENT);								// Dialog_Transparent 중지
			}
	    }
	};
	
	private class SaupThread extends Thread
    {
    	private Handler mHandler;
    	
    	public SaupThread(Handler handler)
        {
    		mHandler = handler;
        }
    	
        public void run()
        {
        	try
        	{
        		// The fetch threads only issue the request. adapterThread reads the data
        		// afterwards, and the array stays null until that parse succeeds.
        		array2Saup = null;
        		
	    		retrieveClass.sendRequest(retrieveSaupSite, "POST");
				            			        	        
	        	dismissDialog(DIALOG_PROGRESS);                                                                // 다이얼로그 삭제
	        	        	
	        	// The flag is reset here, so the next search can start. The cached array is left
	        	// null, so that search fetches again.
	        	if(bThreadCancel)
	        	{
	        		array2Saup = null;
	        		bThreadCancel = false;
	        	}
	        	else
	        	{
	        		// Message 2 starts a chain on threadHandler. Message 2 shows
	        		// DIALOG_TRANSPARENT and runs adapterThread, which parses the list. Message 3
	        		// runs workThread, which fills the adapter. Message 4 binds the adapter on the
	        		// UI thread.
	        		threadHandler.sendEmptyMessage(2);
	        	}
        	}
        	catch (Exception e)
        	{
        		if (!bThreadCancel)
        		{
        			dismissDialog(DIALOG_PROGRESS);
        			bThreadCancel = false;
        			
        			array2Saup = null;
        			
        			bRetrieve = true;
	        		bSaup = false;
        			
        			sendErrorDialog("PeSystemShipConf (Class) PummokThread (Inner Class) run (Method) Error : " + e.toString());
        		}
        		else
        		{
        			bThreadCancel = false;
        		}
        	}
        }
   	}
	
	private class CustThread extends Thread
    {
    	private Handler mHandler;
    	
    	public CustThread(Handler handler)
        {
    		mHandler = handler;
        }
    	
        public void run()
        {
        	try
        	{
        		array2Cust = null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));	// MISBUSE의 값을 POST 방식으로 전달
				
	    		// Lists come from a POST to the site in string resources. Parameter names must
	    		// match what the server reads.
	    		retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				            			        	        
	        	dismissDialog(DIALOG_PROGRESS);                                                                // 다이얼로그 삭제
	        	        	
	        	if(bThreadCancel)
	        	{
	        		array2Cust = null;
	        		bThreadCancel = false;
	        	}
	        	else
	        	{
	        		threadHandler.sendEmptyMessage(2);
	        	}
        	}
        	catch (Exception e)
        	{
        		if (!bThreadCancel)
        		{
        			dismissDialog(DIALOG_PROGRESS);
        			bThreadCancel = false;
        			
        			array2Cust = null;
        			
        			bRetrieve = true;
	        		bCust = false;
        			
        			sendErrorDialog("PeSystemShipConf (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
        		}
        		else
        		{
        			bThreadCancel = false;
        		}
        	}
        }
   	}
	
	private class JakmbThread extends Thread
    {
    	private Handler mHandler;
    	
    	public JakmbThread(Handler handler)
        {
    		mHandler = handler;
        }
    	
        public void run()
        {
        	try
        	{
        		array2Jakmb = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));			// 선택한 거래처의 값을 POST 방식으로 전달
				
	    		retrieveClass.sendRequest(postParameters, retrieveJakmbSite, "POST");
				            			        	        
	        	dismissDialog(DIALOG_PROGRESS);                                                                // 다이얼로그 삭제
	        	        	
	        	if(bThreadCancel)
	        	{
	        		array2Jakmb = null;
	        		bThreadCancel = false;
	        	}
	        	else
	        	{
	        		threadHandler.sendEmptyMessage(2);
	        	}
        	}
        	catch (Exception e)
        	{
        		if (!bThreadCancel)
        		{
        			dismissDialog(DIALOG_PROGRESS);
        			bThreadCancel = false;
        			
        			array2Jakmb = null;
        			
        			bRetrieve = true;
	        		bJakmb = false;
        			
        			sendErrorDialog("PeSystemShipConf (Class) JakmbThread (Inner Class) run (Method) Error : " + e.toString());
        		}
        		else
        		{
        			bThreadCancel = false;
        		}
        	}
        }
   	}
	
	private class SuyojaThread extends Thread
    {
    	private Handler mHandler;
    	
    	public SuyojaThread(Handler handler)
        {
    		mHandler = handler;
        }
    	
        public void run()
        {
        	try
        	{
        		array2Suyoja = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));			// 선택한 거래처의 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("jakmb", retrieveJakmbCode));			// 선택한 작목반의 값을 POST 방식으로 전달
				
	    		retrieveClass.sendRequest(postParameters, retrieveSuyojaSite, "POST");
				            			        	        
	        	dismissDialog(DIALOG_PROGRESS);                                                                // 다이얼로그 삭제
	        	        	
	        	if(bThreadCancel)
	        	{
	        		array2Suyoja = null;
	        		bThreadCancel = false;
	        	}
	        	else
	        	{
	        		threadHandler.sendEmptyMessage(2);
	        	}
        	}
        	catch (Exception e)
        	{
        		if (!bThreadCancel)
        		{
        			dismissDialog(DIALOG_PROGRESS);
        			bThreadCancel = false;
        			
        			array2Suyoja = null;
        			
        			bRetrieve = true;
	        		bSuyoja = false;
        			
        			sendErrorDialog("PeSystemShipConf (Class) SuyojaThread (Inner Class) run (Method) Error : " + e.toString());
        		}
        		else
        		{
        			bThreadCancel = false;
        		}
        	}
        }
   	}
	
	private class RetrieveThread extends Thread
    {
    	private Handler mHandler;
    	
    	public RetrieveThread(Handler handler)
        {
    		mHandler = handler;
        }
    	
        public void run()
        {
        	try
        	{
        		array2Retrieve = null;
        		
        		// The 농민단가 value is taken from the edit row at request time, so the request uses
        		// what is on screen even if no other field changed.
        		retrieveNongMinDanga = adapterEditText.getItem2(1);
        		
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// An empty code means no filter for that field. term1 and term2 are yyyymmdd
				// strings.
				postParameters.add(new BasicNameValuePair("saup", retrieveSaupCode));				// 사업코드 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("danga", retrieveNongMinDanga));			// 농민단가 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));				// 거래처코드 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("jackmok", retrieveJakmbCode));			// 작목반코드 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("customer", retrieveSuyojaCode));			// 수요자코드 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));				// 시작일자 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));				// 종료일자 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));		// MISBUSE의 값을 POST 방식으로 전달
	    		
	    		retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				            			        	        
	        	dismissDialog(DIALOG_PROGRESS);                                                                // 다이얼로그 삭제
	        	        	
	        	if(bThreadCancel)
	        	{
	        		array2Retrieve = null;
	        		bThreadCancel = false;
	        	}
	        	else
	        	{
	        		threadHandler.sendEmptyMessage(2);
	        	}
        	}
        	catch (Exception e)
        	{
        		if (!bThreadCancel)
        		{
        			dismissDialog(DIALOG_PROGRESS);
        			bThreadCancel = false;
        			
        			array2Retrieve = null;
        			
        			bRetrieve = true;
	        		bMain = false;
        			
        			sendErrorDialog("PeSystemShipConf (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
        		}
        		else
        		{
        			bThreadCancel = false;
        		}
        	}
        }
   	}
	
	private class adapterThread extends Thread
	{
		public void run()
		{
			if(bSaup)
			{
				array2Saup = retrieveClass.getDataAsArray(retrieveSaupSite, "POST", "@!", "#@!");	// array2Saup에 사업코드와 사업명을 삽입(이 사업코드와 사업명를 배열로 변경하기위함)
				// getDataAsArray signals failure with "error" in the first cell and the message in
				// the second cell. At least one row is expected. On error the cached array is
				// cleared so the next search fetches again.
				if(array2Saup[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					
					sendErrorDialog(array2Saup[0][1]);
					array2Saup = null;
					
					bRetrieve = true;
			        bSaup = false;
				}
				else																				
				{
					threadHandler.sendEmptyMessage(3);
				}
			}
			else if(bCust)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));	// MISBUSE의 값을 POST 방식으로 전달
				
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
								
				array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!", "#@!");		// array2Cust에 거래처코드와 거래처명을 삽입
				if(array2Cust[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					
					bRetrieve = true;
			        bCust = false;
				}
				else 
				{
					threadHandler.sendEmptyMessage(3);
				}
			}
			else if(bJakmb)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));			// 선택한 거래처의 값을 POST 방식으로 전달
				
				retrieveClass.sendRequest(postParameters, retrieveJakmbSite, "POST");
								
				array2Jakmb = retrieveClass.getDataAsArray(postParameters, retrieveJakmbSite, "POST", "@!", "#@!");		// array2Jakmb에 작목반코드와 작목반명을 삽입
				if(array2Jakmb[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					
					sendErrorDialog(array2Jakmb[0][1]);
					array2Jakmb = null;
					
					bRetrieve = true;
			        bJakmb = false;
				}
				else 
				{
					// previousCustCode moves only after a successful parse. A failed or cancelled
					// fetch therefore leaves it behind, and the next searchJakmb() fetches again.
					previousCustCode = retrieveCustCode;
					threadHandler.sendEmptyMessage(3);
				}
			}
			else if(bSuyoja)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd", retrieveCustCode));			// 선택한 거래처의 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("jakmb", retrieveJakmbCode));			// 선택한 작목반의 값을 POST 방식으로 전달
								
				array2Suyoja = retrieveClass.getDataAsArray(postParameters, retrieveSuyojaSite, "POST", "@!", "#@!");		// array2Suyoja에 수요자코드와 수요자명을 삽입
				if(array2Suyoja[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					
					sendErrorDialog(array2Suyoja[0][1]);
					array2Suyoja = null;
					
					bRetrieve = true;
			        bSuyoja = false;
				}
				else 
				{
					// Both previous codes are recorded together so searchSuyoja() can tell a
					// customer change from a jakmb-only change.
					previousSuyojaCustCode = retrieveCustCode;
					previousJakmbCode = retrieveJakmbCode;
					
					threadHandler.sendEmptyMessage(3);
				}
			}
			else if(bMain)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("saup", retrieveSaupCode));				// 사업코드 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("danga", retrieveNongMinDanga));			// 농민단가 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));				// 거래처코드 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("jackmok", retrieveJakmbCode));			// 작목반코드 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("customer", retrieveSuyojaCode));			// 수요자코드 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));				// 시작일자 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));				// 종료일자 값을 POST 방식으로 전달
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));		// MISBUSE의 값을 POST 방식으로 전달
								
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");		// array2Retrieve에 조회 결과를 삽입
				if(array2Retrieve[0][0].equals("error"))
				{
					dismissDialog(DIALOG_TRANSPARENT);
					
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					
					bRetrieve = true;
					bMain = false;
				}
				else 
				{
					// A new result opens at the top. Toggling sums or returning from detail goes
					// through viewMainList(), which skips this thread and keeps listviewPosition.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	private class workThread extends Thread
    {
        public void run()
        {
        	if(bSaup)																				// bSaup를 ListView에 Setting중인 경우
        	{
        		ArrayList<String> arList = new ArrayList<String>();									// 한 문자열만 갖는 "첫 번째 Data" ArrayList 생성
        		
        		// This added first entry shifts every adapter position by one relative to
        		// array2Saup.
        		arList.add("전체사업");																// "전체사업" 을 Index0인 첫 번째 Data로 설정
        		
        		for(int i=0; i<array2Saup.length; i++)												// 사업명을 "전체사업"의 뒤로 추가
        		{
        			arList.add(array2Saup[i][1]);
        		}
                
        		adapterOneText.setData(arList);      												// ListView의 Adapter로 Data 전송
        	}
        	else if(bCust)																			// bCust를 ListView에 Setting중인 경우
        	{        		
        		searchAdapter.setArray(array2Cust);												// Data를 해당 ListViewAdapter에 넣음
        		searchAdapter.setItem("", true);												// 해당 ListViewAdapter에 Data 및 FastScroll 구현 Data 설정
        	}
        	else if(bJakmb)																			// bJakmb를 ListView에 Setting중인 경우
        	{
        		searchAdapter.setArray(array2Jakmb);												// Data를 해당 ListViewAdapter에 넣음
        		searchAdapter.setItem("", true);												// 해당 ListViewAdapter에 Data 및 FastScroll 구현 Data 설정
        	}
        	else if(bSuyoja)																			// bSuyoja를 ListView에 Setting중인 경우
        	{
        		searchAdapter.setArray(array2Suyoja);												// Data를 해당 ListViewAdapter에 넣음
        		searchAdapter.setItem("", true);												// 해당 ListViewAdapter에 Data 및 FastScroll 구현 Data 설정
        	}
        	else if(bMain)																			// bMain을 ListView에 Setting중인 경우
        	{
        		adapterDynamicLayout.setData(array2Retrieve);                          			// 데이터 설정
        		adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);                                  // 선택한 Index번호의 Data만 보여주도록 설정
        		adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);                             // 정렬순번, 오름 or 내림차순 셋팅
        		adapterDynamicLayout.setViewData(bViewSum);                                                   // 총계 표시 여부에 따라 Data 설정
        		// Sections follow the first sort column.
        		adapterDynamicLayout.setSections(retrieveOrder[0]);                               // 첫 번째 정렬순서로 섹션 설정
        	}
        	
        	// Always sent, even when the chosen array is null, so the transparent dialog is
        	// dismissed on every path.
        	threadHandler.sendEmptyMessage(4);
        }
   	}
	
	private void initRetrieve()								// 조회설정 초기화
	{
		// arType, arTitle, arHint and arItem are parallel lists of seven rows. Their order must
		// match setRetrieve(), viewRetrieve() and the getItem2(1) reads of the 농민단가 row.
		ArrayList<Integer> arType = new ArrayList<Integer>();
	    arType.add(0);					// "사업구분" 뷰타입 설정
	    arType.add(1);					// "농민단가" 뷰타입 설정
	    arType.add(0);					// "거래처명" 뷰타입 설정
	    arType.add(0);					// "작목반명" 뷰타입 설정
	    arType.add(0);					// "수요자명" 뷰타입 설정
	    arType.add(0);					// "시작기간" 뷰타입 설정
	    arType.add(0);					// "종료기간" 뷰타입 설정
	    
	    ArrayList<String> arTitle = new ArrayList<String>();
	    arTitle.add("사업\n구분");                       	// "사업구분" 항목명 설정
	    arTitle.add("농민\n단가");                       	// "농민단가" 항목명 설정
	    arTitle.add("거래처");                          	// "거래처명" 항목명 설정
	    arTitle.add("작목반");                          	// "작목반명" 항목명 설정
	    arTitle.add("수요자");                          	// "수요자명" 항목명 설정
	    arTitle.add("시작\n기간");                      	// "시작기간" 항목명 설정
	    arTitle.add("종료\n기간");                      	// "종료기간" 항목명 설정
	    
	    ArrayList<String> arHint = new ArrayList<String>();
	    arHint.add("");                             		// "사업구분" 힌트 설정
	    arHint.add("0.0%");                           		// "농민단가" 힌트 설정
	    arHint.add("");                             		// "거래처명" 힌트 설정
	    arHint.add("");                             		// "작목반명" 힌트 설정
	    arHint.add("");                             		// "수요자명" 힌트 설정
	    arHint.add("");                             		// "시작기간" 힌트 설정
	    arHint.add("");                             		// "종료기간" 힌트 설정
	    
	    ArrayList<String> arItem = new ArrayList<String>();
	    arItem.add(retrieveSaupName);               		// "사업명" 값 설정
	    arItem.add(retrieveNongMinDanga);    				// "농민단가" 값 설정
	    arItem.add(retrieveCustName);               		// "거래처명" 값 설정
	    arItem.add(retrieveJakmbName);              		// "작목반명" 값 설정
	    arItem.add(retrieveSuyojaName);             		// "수요자명" 값 설정
	    arItem.add(retrieveStartDate);              		// "시작기경" 값 설정
	    arItem.add(retrieveEndDate);                		// "종료기간" 값 설정
	    
	    adapterEditText.setType(arType);   					// 뷰타입 설정
	    adapterEditText.setItem1(arTitle);                 	// 항목명 설정
	    adapterEditText.setHint(arHint);                   	// 힌트 설정
	    adapterEditText.setItem2(arItem);                  	// 값 설정
	    
	    viewRetrieve();
	}
	
	/**
	 * Every screen change sets all the screen flags so exactly one is true. The tap, pinch, fling
	 * and Back handlers branch on them. Only retrieveSetting() leaves bChange alone.
	 */
	private void viewRetrieve()							// 조회화면 표시
	{
		customFastScrollView.setVisibility(View.VISIBLE);
		
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		
		ArrayList<String> arItem = new ArrayList<String>();		// 조회항목의 Adapter Data Setting
	    arItem.add(retrieveSaupName);               			// "사업명" 값 설정
	    // The value is re-read from the adapter rather than from retrieveNongMinDanga, so text
	    // typed into the row survives every return to this screen.
	    arItem.add(adapterEditText.getItem2(1));				// "농민단가" 값 설정
	    arItem.add(retrieveCustName);               			// "거래처명" 값 설정
	    arItem.add(retrieveJakmbName);              			// "작목반명" 값 설정
	    arItem.add(retrieveSuyojaName);             			// "수요자명" 값 설정
	    arItem.add(retrieveStartDate);              			// "시작기경" 값 설정
	    arItem.add(retrieveEndDate);                			// "종료기간" 값 설정
	    
	    adapterEditText.setItem2(arItem);						// Adapter로 이동
	    
	    adapterEditText.setNumber(true);
	    
	    listviewList.setAdapter(adapterEditText);				// 화면전환 (조건조회 화면이 안드로이드가 관리하는 ListView로 표시되며 데이터를 Adapter로 전송함)
		
		// 조회 화면 진입으로부터 파생된 변수 설정
	    
	    bRetrieve = true;
	    bRetrieveSetting = false;
	    bMain = false;
	    bDetail = false;
	    bChange = false;
	    
	    bSaup = false;
	    bCust = false;
	    bJakmb = false;
	    bSuyoja = false;
		
		bStartDate = false;
		bEndDate = false;
	}
	
	private void setRetrieve(int position)				// 선택한 조회조건 항목 처리
	{
		// Positions follow the row order built in initRetrieve: 0 saup, 1 danga (handled in
		// place), 2 cust, 3 jakmb, 4 suyoja, 5 start date, 6 end date.
		switch(position)
		{
			case 0:
			{
				searchSaup();																	// 사업을 조회
				break;
			}
			case 2:
			{
				searchCust();																	// 거래처을 조회
				break;
			}
			case 3:
			{
				searchJakmb();																	// 작목반을 조회
				break;
			}
			case 4:
			{
				searchSuyoja();																	// 수요자을 조회
				break;
			}
			case 5:
			{
				startDateClick();																// 시작일자를 조회
				break;
			}
			case 6:
			{
				endDateClick();																	// 종료일자를 조회
				break;
			}
		}
	}
	
	private void searchSaup()							// ListView를 사업목록 표시
	{
		if(bThreadCancel)
		{
			sendErrorToast("이전 사업받기 작업을 취소하고 있습니다.");
		}
		else
		{
			bRetrieve = false;
			bRetrieveSetting = false;
		    bMain = false;
		    bDetail = false;
		    bChange = false;
			
			bSaup = true;
		    bCust = false;
		    bJakmb = false;
		    bSuyoja = false;
			
			bStartDate = false;
			bEndDate = false;
			if(array2Saup == null)			// 한번만 받도록
			{
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				
				saupThread = new SaupThread(threadHandler);
				saupThread.start();
			}
			else
			{
				// The list is already cached, so the chain starts at message 3. The transparent
				// dialog must be shown first, because the handler for message 4 always dismisses
				// DIALOG_TRANSPARENT.
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
		
	private void searchCust()							// ListView를 거래처목록 표시
	{
		if(bThreadCancel)
		{
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		}
		else
		{
			bRetrieve = false;
			bRetrieveSetting = false;
		    bMain = false;
		    bDetail = false;
		    bChange = false;
			
			bSaup = false;
		    bCust = true;
		    bJakmb = false;
		    bSuyoja = false;
			
			bStartDate = false;
			bEndDate = false;
			
			if(array2Cust == null)		// 한번만 받도록
			{
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				
				custThread = new CustThread(threadHandler);
				custThread.start();
			}
			else
			{
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	private void searchJakmb()							// ListView를 작목반목록 표시
	{
		if(bThreadCancel)
		{
			sendErrorToast("이전 작목반받기 작업을 취소하고 있습니다.");
		}
		else
		{
			bRetrieve = false;
			bRetrieveSetting = false;
		    bMain = false;
		    bDetail = false;
		    bChange = false;
			
			bSaup = false;
		    bCust = false;
		    bJakmb = true;
		    bSuyoja = false;
			
			bStartDate = false;
			bEndDate = false;
			
			// With no customer chosen, the jakmb cache is dropped, no request is made, and
			// workThread hands the adapter a null array.
			if(retrieveCustCode.equals(""))
			{
				array2Jakmb = null;
			}
			
			// Jakmb rows depend on the chosen customer. Fetch when nothing is cached or when the
			// customer changed since the last successful fetch, but never without a customer code.
			// Example: previousCustCode "A", retrieveCustCode "B" refetches; "B" and "B" reuses
			// the cache.
			if((array2Jakmb == null && !retrieveCustCode.equals("")) || (!previousCustCode.equals(retrieveCustCode) && !retrieveCustCode.equals("")))
			{
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				
				jakmbThread = new JakmbThread(threadHandler);
				jakmbThread.start();
			}
			else
			{
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	private void searchSuyoja()							// ListView를 수요자목록 표시
	{
		if(bThreadCancel)
		{
			sendErrorToast("이전 수요자받기 작업을 취소하고 있습니다.");
		}
		else
		{
			bRetrieve = false;
			bRetrieveSetting = false;
		    bMain = false;
		    bDetail = false;
		    bChange = false;
			
			bSaup = false;
		    bCust = false;
		    bJakmb = false;
		    bSuyoja = true;
			
			bStartDate = false;
			bEndDate = false;
			
			// Without both a customer and a jakmb code, the suyoja cache is dropped and no request
			// is made.
			if(retrieveCustCode.equals("") || retrieveJakmbCode.equals(""))
			{
				array2Suyoja = null;
			}
			
			// Suyoja rows depend on both customer and jakmb codes. Fetch when nothing is cached
			// and both codes are set, when the customer changed and a jakmb code is set, or when
			// the customer is the same but the jakmb code changed.
			if((array2Suyoja == null && !retrieveCustCode.equals("") && !retrieveJakmbCode.equals("")) || (!previousSuyojaCustCode.equals(retrieveCustCode) && !retrieveJakmbCode.equals("")) || (previousSuyojaCustCode.equals(retrieveCustCode) && !previousJakmbCode.equals(retrieveJakmbCode) && !retrieveJakmbCode.equals("")))
			{			
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				
				suyojaThread = new SuyojaThread(threadHandler);
				suyojaThread.start();
			}
			else
			{
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	private void startDateClick()						// 달력을 통해 시작일자 표시
	{
		customFastScrollView.setVisibility(View.GONE);
		
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		mCalendarAdapter.setChooseDate(retrieveStartDate);		// 현재 조회조건의 시작일자를 받아옴
		mCalendarAdapter.setCalendar();							// 현재 조회조건의 시작일자에 대한 달력을 생성
		textviewDate.setText(mCalendarAdapter.getDate());		// 현재 조회조건의 시작일자에 대한 날자를 화면에 표시
		
		bRetrieve = false;
		bRetrieveSetting = false;
	    bMain = false;
	    bDetail = false;
	    bChange = false;
		
		bSaup = false;
	    bCust = false;
	    bJakmb = false;
	    bSuyoja = false;
		
		bStartDate = true;
		bEndDate = false;
	}
	
	private void endDateClick()							// 달력을 통해 종료일자 표시
	{
		customFastScrollView.setVisibility(View.GONE);
		
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		mCalendarAdapter.setChooseDate(retrieveEndDate);		// 현재 조회조건의 종료일자를 받아옴
		mCalendarAdapter.setCalendar();							// 현재 조회조건의 종료일자에 대한 달력을 생성
		textviewDate.setText(mCalendarAdapter.getDate());		// 현재 조회조건의 종료일자에 대한 날자를 화면에 표시
		
		bRetrieve = false;
		bRetrieveSetting = false;
	    bMain = false;
	    bDetail = false;
	    bChange = false;
		
		bSaup = false;
	    bCust = false;
	    bJakmb = false;
	    bSuyoja = false;
		
		bStartDate = false;
		bEndDate = true;
	}
	
	/**
	 * bChange is kept as set by the caller. It is true only when settings were opened from the
	 * main list.
	 */
	private void retrieveSetting()						// 조회설정 표시
	{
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
	    bSuyoja = false;
		
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * The flags switch to main before the request, but the list only changes at message 4. On
	 * failure the threads, and on cancel the Cancel button, set the flags back to the query screen.
	 */
	private void retrieve()								// 조회시작
	{
		setRetrieveColumn();							// 조회할 항목 설정
		
		boolean select = isSelect();					// 조회항목 선택 여부

		if(!select)										// 하나 이상의 조회항목을 선택하지 않은경우
		{
			myToast.setText("조회항목을 설정하세요.");	// 처음 Retrieve시 하나 이상의 조회항목을 반드시 선택
    		myToast.show();
		}
		else if(bThreadCancel)
		{
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
		}
		else
		{
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			
			bSaup = false;
		    bCust = false;
		    bJakmb = false;
		    bSuyoja = false;
			
			bStartDate = false;
			bEndDate = false;
			
			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}
	
	private void setRetrieveColumn()					// 조회할 항목 설정
	{
		retrieveColumn = null;
		retrieveOrder = null;
		
		// 전체 15개 항목을 모두 오름차순으로 조회
		retrieveColumn = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
		// retrieveColumn and retrieveOrder are parallel and index arrayColumnName (0 to 14).
		// workThread uses retrieveOrder[0] for sections, so it must not be empty.
		retrieveOrder = new String[]{"A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A"};
	}
	
	private boolean isSelect()							// 조회항목 선택 여부
	{
		int selectItem = 15;							// 조회항목은 전체 15개로 고정
		
		if(selectItem < 1)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	private void viewMainList(int selectPosition)		// MAIN화면이 이전 화면의 어디에 있는 Position인지 표시
	{
		// From the detail view, the main adapter still holds the built rows, so it is only rebound
		// and scrolled back. Otherwise it is rebuilt through message 3 with the current columns,
		// order and bViewSum.
		if(bDetail)
		{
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
		    bSuyoja = false;
			
			bStartDate = false;
			bEndDate = false;
		}
		else
		{
			showDialog(DIALOG_TRANSPARENT);
			
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			
			bSaup = false;
		    bCust = false;
		    bJakmb = false;
		    bSuyoja = false;
			
			bStartDate = false;
			bEndDate = false;
			
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	private void viewDetailList(int position)			// 선택한 Position에 해당하는 상세보기
	{
		customFastScrollView.setVisibility(View.VISIBLE);
		
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		String[] array = adapterDynamicLayout.getDetailArray(position);							// 상세 Data를 가져옴     				
		
		int type = adapterDynamicLayout.getItemViewType(position);					// 선택한 Position의 View Type을 가져옴
		
		if(type == 0 || type == 1)															// View Type이 0 또는 1인 경우 전체 항목명 사용
		{
			adapterDetailView.setItem(arrayColumnName, array);									// 선택한 Position의 상세Data를 설정
		}
		else																				// 그 외의 경우 합계 항목명 사용
		{
			adapterDetailView.setItem(arrayDetailColumnName, array);							// 선택한 Position의 Data를 설정
		}
		
		listviewList.setAdapter(adapterDetailView);											// 선택한 Position에 해당하는 상세정보 화면표시
		
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;
		
		bSaup = false;
	    bCust = false;
	    bJakmb = false;
	    bSuyoja = false;
		
		bStartDate = false;
		bEndDate = false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
	        // Back moves one level up. From the query screen it closes the activity. From settings
	        // it goes to the main list or the query screen, depending on bChange. From detail it
	        // goes to the main list. From every other screen, including the selection lists and
	        // both calendars, it goes to the query screen.
	        if(bRetrieve)																	// 첫 번째 조회화면인 경우
	        {
	        	finish();
	        }
	        else if(bRetrieveSetting || bChange)											// 조회조건의 설정상황인 경우
	        {
	        	setRetrieveColumn();														// 조회할 항목 설정
	        	
	    		boolean select = isSelect();												// 조회항목 선택 여부
	    		
	    		if(!select)																	// 처음 "retrieve"시 하나 이상의 조회항목을 반드시 선택
	    		{
	    			myToast.setText("하나 이상의 조회항목을 선택하세요.");
	    			myToast.show();
	    		}
	    		else
	    		{
	    			if(bChange)															// MAIN화면 설정 변경
	    			{
	    				viewMainList(listviewPosition);										// Position에 해당하는 MAIN화면 표시
	    			}
	    			else																// Retrieve설정 변경
	    			{
	    				viewRetrieve();														// 조회설정한 조회조건 표시
	    			}
	    		}
	        }
	        else																			// MAIN화면 혹은 달력화면인 경우
	        {
	        	if(bDetail)																	// 상세정보 화면인 경우
	        	{
	        		viewMainList(listviewPosition);                                         // 어떤 Position에서 상세정보를 선택했는지 확인 후 그에 대한 MAIN 화면
	        	}
	        	else																		// 조회조건의 시작기간 혹은 종료기간 화면
	        	{
		        	viewRetrieve();															// 조회화면 이동
	        	}
	        }
		}
		return false;
	}
}
