/*
 * Runs one screen that queries monthly sales records from a server, filtered by an employee and a
 * start and end date, and shows the results. The screen switches between a search form, an
 * employee list, a calendar grid, a column-settings list, the result list and a per-row detail
 * list, all in one ListView and some button bars. Boolean mode flags record the current screen,
 * and the tap, pinch, back-key and handler code branch on them. Network fetches and adapter
 * filling run on worker threads that report back through threadHandler's numbered messages, in the
 * order 2 (fetch), 3 (fill), 4 (show). A cancel flag set from the progress dialog lets a running
 * worker drop its result and return to the search form.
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
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

public class PeBusinessMonthView1 extends Activity {
	
	// 서버에서 데이터를 읽어 사원 2차원 배열을 만든다.
	private String[][] array2Sawon = null;
	
   // 서버에서 데이터를 읽어 메인 2차원 배열을 만든다.
	private String[][] array2Retrieve = null;
	
	// 조회항목
	private String retrieveSawonName = "전체사원";
	/**
	 * An empty code paired with the name "전체사원" is the all-employees choice. It is set here and
	 * again when the "전체" row is tapped, and the code is posted as the "sawon" parameter.
	 */
	private String retrieveSawonCode = "";
	/**
	 * Dates are digit strings that the calendar tap handler turns into ints with Integer.valueOf,
	 * so they must stay purely numeric. onCreate seeds both from the calendar's chosen date.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	
	// URL
	private String retrieveSawonSite = "";
	private String retrieveSite = "";
	
	// 데이터열 순서
	private int[] retrieveColumn = null;
	
	// 조회항목변경시 보여지는 항목
	private Button buttonChnage1;
	private Button buttonChnage2;
	/**
	 * Set when the column-settings screen is opened from the result screen, so the back key
	 * returns to the result list instead of the search form.
	 */
	private boolean bChange = false;
	/**
	 * Toggled by the second change button and passed to setViewData whenever the result adapter is
	 * refilled.
	 */
	private boolean bViewSum = true;
	
	private String[] retrieveOrder = null;
	private int[] arraySumColumn = null;
	
	/**
	 * Screen-mode flags: every screen switch sets its own flag true and clears the others. The one
	 * exception is retrieveSetting, which leaves bChange as it was.
	 */
	private boolean bSawon = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	
	// 데이터 자료 라벨
	private String[] arrayColumnName = {"담당자", "품목구분", "품목", "구분", "판매중량", "공급금액", "평균단가",
			"수수료금액", "조기금액", "기금금액", "장려금액\n(회사)", "장려금액\n(대리점)"};

	/**
	 * These seven labels match the columns in arraySumColumn (4, 5, 7 to 11) and are used for
	 * detail rows whose view type is neither 0 nor 1.
	 */
	private String[] arrayDetailColumnName = {"판매중량", "공급금액", "수수료금액", "조기금액", "기금금액",
			"장려금액\n(회사)", "장려금액\n(대리점)"};
	
	/**
	 * Holds the result row last opened in detail. It reopens that row and restores the scroll
	 * position on return, and it is reset to 0 after each successful query.
	 */
	private int listviewPosition = 0;
	
	// ArrayList
	private ArrayList<String> arTitle = new ArrayList<String>();
	/**
	 * arTitle and arItem are parallel lists for the search form: index 0 is the employee, 1 the
	 * start date and 2 the end date. setRetrieve switches on this same order.
	 */
	private ArrayList<String> arItem = new ArrayList<String>();
	
	// 대화상자 메세지
	private String dialogAlertMessage = "";
	/**
	 * onPrepareDialog reads this value each time the progress dialog is shown, so it must be
	 * assigned before showDialog(DIALOG_PROGRESS).
	 */
	private String dialogProgressMessage = "";
	
	// 외부클래스 호출
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);

	// 텍스트 사이즈 최대/최소 값
	private Float MIN_TEXTSIZE = (float) 0;
	/**
	 * Both are replaced in onCreate from string resources. Pinch zoom only steps the text size
	 * while it is inside these bounds.
	 */
	private Float MAX_TEXTSIZE = (float) 0;
	
	// 키패드 컨트롤
	private InputMethodManager imm;
	
	// 토스트
	private MyToast myToast;

	// 조회항목 어뎁터
	private RetrieveAdapter retrieveAdapter;
	
	// 조회항목 설정 어뎁터
	private RetrieveSettingAdapter retrieveSettingAdapter;
	
	// 리스트 어뎁터
	private SearchAdapter searchAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
    
	// 달력 어뎁터
	private CalendarAdapter mCalendarAdapter;
	
	// 컴포넌트
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	private LinearLayout linearLayout1;
	private GridView gridviewGrid;
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	
	private LinearLayout linearLayout2;
	private Button buttonRetrieve;
	private Button buttonExit;
	
	private LinearLayout linearLayout3;
	
	// 이벤트 리스너
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	
	// 스레드
	private RetrieveThread retrieveThread;
	private SawonThread sawonThread;
	
    // 대화상자
	private static final int DIALOG_ALERT = 0;
	/**
	 * These ids go to showDialog and dismissDialog. The handler and worker threads use the
	 * literals 0, 1 and 2 for these same dialogs.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before findViews, and findViews must run before setListener,
		// because the listeners are attached to the looked-up views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_business_month_view1);
		
		findViews();
		
		setListener();
		
		// 텍스트 사이즈 최소 최대값을 XML 파일에서 읽는다.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		
		// 키패드 컨트롤
		imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		// 토스트
		myToast = new MyToast(this);
		
		// 이벤트 리스너
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        
        // 리스트 어뎁터
        searchAdapter = new SearchAdapter(this, listviewList);
        
        // 달력 어뎁터
    	mCalendarAdapter = new CalendarAdapter(this);
    	gridviewGrid.setAdapter(mCalendarAdapter);
		
        // 항목 리스트 어뎁터
        retrieveAdapter = new RetrieveAdapter(this);
        
        // 항목 설정 어뎁터
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        
        // 데이터 소계 위치
        arraySumColumn = new int[]{4, 5, 7, 8, 9, 10, 11};
        
		// 메인
        adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		
        // 세부보기
        String text = "단위 : KG, 원";
        adapterDetailView = new AdapterDetailView(this, text);
        
        // 기본값
        retrieveStartDate = mCalendarAdapter.getChooseDate();
        // Start and end dates begin equal, both taken from the calendar adapter's chosen date.
        retrieveEndDate = mCalendarAdapter.getChooseDate();
        
        // 서버 상의 조회 사이트 저장
        retrieveSawonSite = getResources().getString(R.string.pe_sawon);
        retrieveSite = getResources().getString(R.string.pe_business_month_view1);
        
        // The first screen is the search form, which leaves bRetrieve set.
        viewRetrieve();
	}
	
	// 컴포넌트 객체 얻기
	private void findViews() {
		customFastScrollView = (CustomFastScrollView) this.findViewById(R.id.pe_business_month_view1_custom_fast_scroll);
		listviewList = (ListView) this.findViewById(R.id.pe_business_month_view1_listview_list);
		
		linearLayout1 = (LinearLayout) this.findViewById(R.id.pe_business_month_view1_linearlayout_1);
		buttonPreviousYear = (Button) this.findViewById(R.id.pe_business_month_view1_button_previous_year);
		buttonPrevious = (Button) this.findViewById(R.id.pe_business_month_view1_button_previous);
		textviewDate = (TextView) this.findViewById(R.id.pe_business_month_view1_textview_date);
		buttonNext = (Button) this.findViewById(R.id.pe_business_month_view1_button_next);
		buttonNextYear = (Button) this.findViewById(R.id.pe_business_month_view1_button_next_year);
		gridviewGrid = (GridView) this.findViewById(R.id.pe_business_month_view1_gridview_grid);

		linearLayout2 = (LinearLayout) this.findViewById(R.id.pe_business_month_view1_linearlayout_2);
		buttonRetrieve = (Button) this.findViewById(R.id.pe_business_month_view1_button_retrieve);
		buttonExit = (Button) this.findViewById(R.id.pe_business_month_view1_button_exit);
		
		linearLayout3 = (LinearLayout) this.findViewById(R.id.pe_business_month_view1_linearlayout_3);
		buttonChnage1 = (Button) this.findViewById(R.id.pe_business_month_view1_button_change_1);
		buttonChnage2 = (Button) this.findViewById(R.id.pe_business_month_view1_button_change_2);
	}
	
	// 이벤트에 리스너 붙이기
	private void setListener() {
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
	
	// 화면 드래그시작
	private static final int NONE = 0;
    private static final int ZOOM = 1;

    /**
     * mode is ZOOM only between a second finger going down and any finger lifting. oldDist holds
     * the finger spacing at the last size step.
     */
    private int mode = NONE;
    private float oldDist = 1f;
    
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	/**
	 * onScroll in the grid gesture listener sets this and onDown clears it, so the grid touch
	 * listener can tell a swipe from a tap at finger-up.
	 */
	private boolean bIsScroll = false;
	
	// 메인 작업 스레드 취소여부
	// 1. 대화상자 - 취소
	private volatile boolean bThreadCancel = false;
	
	// 화면 드래그로 터치한 두 위치의 거리 계산
	private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Computes the distance between the first two pointers. For example, pointers 60 px apart
        // horizontally and 80 px vertically give sqrt(3600 + 6400) = 100.
        return FloatMath.sqrt(x * x + y * y);
	}
	
	// 리스트뷰를 대상으로한 터치 이벤트
	private OnTouchListener listviewOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
           // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
           // match whichever extra finger caused them.
           switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				break;
				
            case MotionEvent.ACTION_POINTER_DOWN :
            	oldDist = spacing(event);
                mode = ZOOM;
                break;
                
            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
                
            case MotionEvent.ACTION_MOVE:
            	if (mode == ZOOM) { 
            		float newDist = spacing(event);
            		// A 10 px dead zone keeps finger jitter from changing the size. From oldDist
            		// 100, a move to 108 does nothing; a move to 115 calls bigText and makes 115
            		// the new reference, so each further step of more than 10 px changes the size
            		// once more.
            		if(Math.abs(newDist - oldDist) > 10f) {
            			if (newDist > oldDist) {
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
			
			// Every event also goes to the list gesture detector, whose single-tap handling drives
			// navigation, and its result becomes this listener's return value.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	// 텍스트 크기를 키운다.
	private void bigText() {
		// Does nothing on an empty list. Otherwise it grows only the adapter for the current mode,
		// and only while that adapter's size is below MAX_TEXTSIZE; the check runs before the
		// step.
		int limit = listviewList.getCount();
		if (limit != 0) {
			if (bSawon) {
				float textSize = searchAdapter.getTextSize();
		
				if (textSize < MAX_TEXTSIZE) 
					searchAdapter.increaseTextSize();

			} else if (bMain) {
				float textSize = adapterDynamicLayout.getTextSize();

				if (textSize < MAX_TEXTSIZE) 
					adapterDynamicLayout.increaseTextSize();
				
			} else if (bDetail) {
				float textSize = adapterDetailView.getTextSize();

				if (textSize < MAX_TEXTSIZE) 
					adapterDetailView.increaseTextSize();
			}
		}
	}

	// 텍스트 크기를 줄인다.
	private void smallText() {
		// Works like bigText but in the other direction, with MIN_TEXTSIZE as the lower bound.
		// Modes other than employee, result and detail leave the size unchanged.
		int limit = listviewList.getCount();
		if (limit != 0) {
			if (bSawon) {
				float textSize = searchAdapter.getTextSize();

				if (textSize > MIN_TEXTSIZE) 
					searchAdapter.decreasTextSize();

			} else if (bMain) {
				float textSize = adapterDynamicLayout.getTextSize();

				if (textSize > MIN_TEXTSIZE) 
					adapterDynamicLayout.decreasTextSize();
				
			} else if (bDetail) {
				float textSize = adapterDetailView.getTextSize();

				if (textSize > MIN_TEXTSIZE) 
					adapterDetailView.decreasTextSize();
			}
		}
	}

	// 클릭 리스너
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The four calendar buttons step the shown month or year and refresh the header text
			// from the adapter.
			if (v.getId() == R.id.pe_business_month_view1_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
				
			} else if (v.getId() == R.id.pe_business_month_view1_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
				
			} else if (v.getId() == R.id.pe_business_month_view1_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
				
			} else if (v.getId() == R.id.pe_business_month_view1_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
				
				
			} else if (v.getId() == R.id.pe_business_month_view1_button_retrieve) {
				retrieve();
				
			} else if (v.getId() == R.id.pe_business_month_view1_button_exit) {
				finish();
			} else if (v.getId() == R.id.pe_business_month_view1_button_change_1) {
				
				// 조회항목 설정 버튼
				bChange = true;
				// bChange is set first because retrieveSetting does not touch it, and that lets
				// the back key return to the result list.
				retrieveSetting();
				
			} else if (v.getId() == R.id.pe_business_month_view1_button_change_2) {
				
				ArrayList<String> arList = new ArrayList<String>();
				
				// An empty adapter blanks the list while the result adapter is refilled on a
				// worker thread with the toggled bViewSum.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						PeBusinessMonthView1.this,
						android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				
				bViewSum = (bViewSum) ? false : true;
				
				// In result mode bDetail is false, so viewMainList takes its refill path:
				// transparent dialog, then message 3.
				viewMainList(listviewPosition);
			}
		}
	};

	// 그리드뷰를 대상으로한 터치 이벤트
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			if (event.getAction() == MotionEvent.ACTION_UP) {
			
				// At finger-up, a touch that never scrolled goes straight to the gesture detector
				// for tap handling.
				if (!bIsScroll)	{	
					return gridviewGestureDetector.onTouchEvent(event);
				}

				pointFE2.x = event.getX();
				pointFE2.y = event.getY();
				float xDistance = Math.abs(pointFE1.x - pointFE2.x);
				float yDistance = Math.abs(pointFE1.y - pointFE2.y);
				
				// A horizontal travel of more than 50 px changes the month. A scroll starting at x
				// 300 and lifting at x 200 travels 100 px right to left and moves to the next
				// month; the reverse moves to the previous month. Only the x distance decides.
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
	
	
	// 핸들러
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			// 대화상자
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(0);
			}
			
			// 토스트
			else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			}
			
			// 조회 함수
			else if (msg.what == 2) {
				// The transparent dialog stays up through adapterThread and workThread. It is
				// closed at message 4 or on a fetch error.
				showDialog(2);
				
				Thread thread = new adapterThread();
				thread.start();
			}
			
			// 작업 함수
			else if (msg.what == 3) {
				Thread thread = new workThread();
				thread.start();
			}
			
			// 작업 함수 완료
			
			else if (msg.what == 4) {
				// Message 4 comes from workThread only after the adapter was filled, so attaching
				// it here shows the new data. The employee list hides every bar, while the result
				// list keeps linearLayout3 with the change buttons.
				if (bSawon) {
					
					customFastScrollView.setVisibility(View.VISIBLE);
					
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					Drawable d = (Drawable) getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(-1, 60);
					
					listviewList.setAdapter(searchAdapter);	
				}
				
				else if (bMain) {
					
					customFastScrollView.setVisibility(View.VISIBLE);
					
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					Drawable d = (Drawable) getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(-1, 25);
					
					listviewList.setAdapter(adapterDynamicLayout);
					// Restores the scroll to listviewPosition, which is 0 after a fresh query.
					listviewList.setSelection(listviewPosition);
				}
				
				dismissDialog(2);
			}
		}
	};
	
	// 대화상자 메소드
	protected Dialog onCreateDialog(int id) {

		// Managed dialogs are built once per id and reused. Text that changes between showings is
		// applied in onPrepareDialog.
		Dialog dialog;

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

		default:
			dialog = null;
		}

		return dialog;
	}

	// 대화상자 생성
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);

		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				PeBusinessMonthView1.this.dismissDialog(DIALOG_ALERT);
			}
		});
        
		MyAlertDialog ad = (MyAlertDialog) builder.create();
		// Not cancelable, so only the confirm button closes the alert.
		ad.setCancelable(false);
		return ad;
	}

	// 프로그레스 대화상자 생성
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		
		// 프로그레스 대화상자 취소 버튼 리스너
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				PeBusinessMonthView1.this
						.dismissDialog(PeBusinessMonthView1.this.DIALOG_PROGRESS);
				
				// Cancel only raises the flag; the running request keeps going, and the worker
				// checks the flag after the request returns.
				PeBusinessMonthView1.this.bThreadCancel = true;
    			PeBusinessMonthView1.this.sendErrorToast("작업을 취소 했습니다.");
			}
		});

		MyProgressDialog ad = (MyProgressDialog) builder.create();
		ad.setCancelable(false);
		return ad;
	}
	
	// 반투명 프로그레스 대화상자 생성
	private Dialog createTransparent() {
		// Needs no prepare step because its "로딩중..." text never changes.
		Dialog dialog = new Dialog(PeBusinessMonthView1.this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout layout = new LinearLayout(PeBusinessMonthView1.this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params1);

		ProgressBar progressBar = new ProgressBar(PeBusinessMonthView1.this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(params2);
		layout.addView(progressBar);

		TextView textView = new TextView(PeBusinessMonthView1.this);
		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params3);
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);

		LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params4);

		return dialog;
	}	

	// 창이 이미 생성된 후 불려지는 함수 (창 생성 함수의 두번째 매개변수)
	protected void onPrepareDialog(int id, Dialog d) {

		switch (id) {
		case DIALOG_ALERT:
			prepareAlertDialog(d);
			break;

		case DIALOG_PROGRESS:
			prepareProgressDialog(d);
			break;    
		default:
			break;
		}
	};

	// AlertDialog 파라미터 세팅
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}

	// ProgressDialog 파라미터 세팅
	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}
	
	// 대화상자 보내기
	private void sendErrorDialog(String message) {
		// Worker threads can call this because the message is handled on the UI thread.
		// handleMessage reads obj back through toString.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		
		threadHandler.sendMessage(rMsg);
	}
	
	// 토스트 보내기
		private void sendErrorToast(String message) {
			Message rMsg = Message.obtain();
			rMsg.what = 1;
			rMsg.obj = new StringBuffer(message);
			
			threadHandler.sendMessage(rMsg);
	}
	
    
    // 조회항목 보기
    private void viewRetrieve() {
    	
    	// The search form shows the list and the query/exit bar (linearLayout2), and hides the
    	// calendar bars.
    	customFastScrollView.setVisibility(View.VISIBLE);
    	
    	linearLayout1.setVisibility(View.GONE);
    	gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		
    	setArrayListRetrieve();
    	
    	// The rows are rebuilt every time, so the latest employee and dates appear after a
    	// selection.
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
    
    // ArrayList 세팅 (조회항목, 항목내용)
    private void setArrayListRetrieve() {
    	
    	arTitle.clear();
    	arItem.clear();
    	
    	// 항목
    	arTitle.add("사원");
    	arTitle.add("시작\n기간");
    	arTitle.add("종료\n기간");
    	
    	// 내용
    	arItem.add(retrieveSawonName);
    	arItem.add(retrieveStartDate);
    	arItem.add(retrieveEndDate);
    	
    }
    
    // 조회항목 설정
    private void setRetrieve(int position) {
    	
    	// Positions follow the row order built in setArrayListRetrieve.
    	switch (position) {
		case 0:
			searchSawon();
			break;
			
		case 1:
			// 시작일자 세팅
			startDateClick();
		
			break;
		
		case 2:
			// 종료일자 세팅
			endDateClick();
		
			break;
		
		default:
			break;
		}
    }
    
    private void searchSawon() {
		// 사원정보를 한번이라도 불러왔다면 다시 불러오지 않는다.
		if (bThreadCancel){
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
			
			// The first visit fetches through SawonThread behind the progress dialog. Later visits
			// reuse the cached array and send message 3 directly, skipping both the network and
			// message 2.
			if (array2Sawon == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				
				sawonThread = new SawonThread(PeBusinessMonthView1.this.threadHandler);
		        sawonThread.start();
		        
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
    }
    
    // 시작일자 설정
    private void startDateClick() {
    	
    	customFastScrollView.setVisibility(View.GONE);
    	
    	linearLayout1.setVisibility(View.VISIBLE);
    	gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// 시작일자 세팅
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
    
    // 종료일자 설정
    private void endDateClick() {
    	
    	customFastScrollView.setVisibility(View.GONE);
    	
    	linearLayout1.setVisibility(View.VISIBLE);
    	gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// 종료일자 세팅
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
    
    // 조회항목 설정
    private void retrieveSetting() {
    	
    	customFastScrollView.setVisibility(View.VISIBLE);
    	
    	linearLayout1.setVisibility(View.GONE);
    	gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
    	// Rows here are offset by one from arrayColumnName; see the bRetrieveSetting branch of the
    	// list tap handler.
    	listviewList.setAdapter(retrieveSettingAdapter);
    	
    	bRetrieve = false;
    	bRetrieveSetting = true;
    	bMain = false;
    	bDetail = false;
    	bSawon = false;
    	bStartDate = false;
    	bEndDate = false;
    	
    }

    // 조회를 한다.
    private void retrieve() {
    	
    	// 조회항목 변경에 따라서 정렬작업을 실행한다.
    	setRetrieveColumn();
		
    	// 조회 항목 채크
    	boolean select = isSelect();
    	
    	// 조회시 적어도 하나의 항목은 있어야 한다.
    	if (!select) {
    		myToast.setText("조회항목을 설정하세요.");
			myToast.show();
    	}
    	
    	else {
    		if (bThreadCancel){
    			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			}
    		
    		else {
    			
    			bRetrieve = false;
    			bRetrieveSetting = false;
    			bMain = true;
    			bDetail = false;
    			bChange = false;
    			bSawon = false;
    			bStartDate = false;
    			bEndDate = false;
    						
    			// Assigned before showDialog so that onPrepareDialog puts this text into the
    			// reused progress dialog.
    			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
    			
    			showDialog(DIALOG_PROGRESS);
    			
    			// The query path is RetrieveThread, then message 2 (adapterThread fetches the
    			// array), message 3 (workThread fills the adapter) and message 4 (the list is
    			// shown).
    			retrieveThread = new RetrieveThread(PeBusinessMonthView1.this.threadHandler);
    	        retrieveThread.start();
    		}
    	}
    }
    
    // 스레드 - retrieve 서버
    private class RetrieveThread extends Thread{
        private Handler mHandler; 
        
        public RetrieveThread(Handler handler) {
         mHandler = handler;
        }
        public void run() {
         try {
        	 
        	 	 // 2차 배열 초기화
        		array2Retrieve = null;
        		
                // 조회 조건을 추가한다.
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				// The four POST conditions are employee code, start date, end date and the
				// "misbuse" value from the local DbHelper.
				postParameters.add(new BasicNameValuePair("sawon",
						retrieveSawonCode));

				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate));

				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate));

				postParameters.add(new BasicNameValuePair("misbuse", 
						mHelper.getMISBUSE()));
				
				// URL 서버 자료를 읽기 위한 함수
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

				// Closes the progress dialog (id 1) once the request returns, whether or not it
				// was cancelled.
				dismissDialog(1);
	          
				// 작업 취소여부
				if (bThreadCancel) {
					// On cancel, the worker clears the flag and restores search-form mode without
					// sending any message, so the screen stays as it was.
					array2Retrieve = null;
	    			bThreadCancel = false;

	    			bRetrieve = true;
	    			bMain = false;
	    			
				} else {
					threadHandler.sendEmptyMessage(2);
				}

         } catch (Exception e) {
        	// An exception during a cancelled run is dropped quietly. Otherwise the progress
        	// dialog closes and the alert shows the exception text.
        	if (!bThreadCancel) {
        		dismissDialog(1);
        		
        		array2Retrieve = null;
    			bThreadCancel = false;

    			bRetrieve = true;
    			bMain = false;
    			
        		sendErrorDialog("PeBusinessMonthView1 (Class) RetrieveThread (Inner Class) run (Method) Error : "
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
    
    // 스레드 - sawon 서버
    private class SawonThread extends Thread{
        private Handler mHandler; 
        
        public SawonThread(Handler handler) {
         mHandler = handler;
        }
        public void run() {
         try {
        	 
        	 	 // 2차 배열 초기화
            	array2Sawon = null;
         	
 				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

 				// The employee request posts only the "cd" value from DbHelper. Cancel and error
 				// handling follow RetrieveThread but clear bSawon.
 				postParameters.add(new BasicNameValuePair("cd", 
 						mHelper.getMISBUSE()));
 				
 				// URL 서버 자료를 읽기 위한 함수
 				retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
 	          
 				dismissDialog(1);
 				
 				// 작업 취소여부
 				if (bThreadCancel) {
					array2Sawon = null;
	    			bThreadCancel = false;

	    			bRetrieve = true;
	    			bSawon = false;
	    			
 				} else {
					threadHandler.sendEmptyMessage(2);
 				}

          } catch (Exception e) {
        	if (!bThreadCancel) {
        	 dismissDialog(1);
        	 
        	 array2Sawon = null;
  			 bThreadCancel = false;

     	     bRetrieve = true;	  			
  			 bSawon = false;
  			 
        	 sendErrorDialog("PeBusinessMonthView1 (Class) SawonThread (Inner Class) run (Method) Error : "
  				       + e.toString());
        	} else {
        	 array2Sawon = null;
  			 bThreadCancel = false;

     	     bRetrieve = true;
  			 bSawon = false;
        	}
          }
         }
        }
    
    // 서버의 2차원 배열 자료를 읽는다.
    private class adapterThread extends Thread{
    	public void run() {
    		// The branch is chosen by the mode flag set before the fetch started; searchSawon and
    		// retrieve set it before starting their worker.
    		if (PeBusinessMonthView1.this.bSawon) {
    			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
  				postParameters.add(new BasicNameValuePair("cd", 
  						mHelper.getMISBUSE()));
    				
    			// URL 서버 자료를 읽기 위한 함수
    			retrieveClass.sendRequest(postParameters, retrieveSawonSite, "POST");
    			   	 			    			
				// The response is split into a 2-D array with the two separator strings passed
				// here.
				array2Sawon = retrieveClass.getDataAsArray(postParameters,
						retrieveSawonSite, "POST", "@!", "#@!");
				// A first cell of "error" marks failure, with the message in the second cell. The
				// cache is then cleared, the transparent dialog closed and the mode set back to
				// the search form.
				if (array2Sawon[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Sawon[0][1]);

					array2Sawon = null;
					bRetrieve = true;	  			
					bSawon = false;
					
				} else 
					threadHandler.sendEmptyMessage(3);
				
    		} else if (PeBusinessMonthView1.this.bMain) {
    			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				postParameters.add(new BasicNameValuePair("sawon",
						retrieveSawonCode));

				postParameters.add(new BasicNameValuePair("term1",
						retrieveStartDate));

				postParameters.add(new BasicNameValuePair("term2",
						retrieveEndDate));
				
				postParameters.add(new BasicNameValuePair("misbuse", 
						mHelper.getMISBUSE()));
    			
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);

					array2Retrieve = null;
					bRetrieve = true;	  			
					bMain = false;
					
				} else {
					// New results open at the top of the list.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
    		}
		}
	}
    
    // 읽어 온 배열 자료를 어뎁터에 세팅한다.
    private class workThread extends Thread{
    	public void run() {
    			// Adapters are filled on this worker thread; only message 4 attaches them to the
    			// list on the UI thread.
    			if (PeBusinessMonthView1.this.bSawon) {	    	
					// Setting Data Info
					searchAdapter.setArray(array2Sawon);
					searchAdapter.setItem("", true);	

				} else if (PeBusinessMonthView1.this.bMain) {
					// Setting Data Info
					adapterDynamicLayout.setData(array2Retrieve);

					// Setting Data Column
					adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);

					// Setting Data Order
					adapterDynamicLayout.setDataOrder(retrieveColumn,
							retrieveOrder);

					// Setting View Column
					adapterDynamicLayout.setViewData(bViewSum);

					// Setting Sections
					String key = retrieveOrder[0];
					adapterDynamicLayout.setSections(key);
				}

        		threadHandler.sendEmptyMessage(4);
    	}
    }
   
    // 조회항목 설정 변경시 데이터 컬럼순서 설정
    private void setRetrieveColumn() {
    	
    	// 2배열 자료 초기화
    	retrieveColumn = null;
    	retrieveOrder = null;
    	
    	// Maps the twelve columns of arrayColumnName in natural order and gives each one the order
    	// marker "A".
    	retrieveColumn = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
		retrieveOrder = new String[] {"A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A"};
	}
    
    // 조회항목 설정시 채크유무 확인
    private boolean isSelect() {
    	
    	int count = 12;
    	
    	if (count >= 1)
    		return true;
    	else 
    		return false;
    }
    
    // 메인 리스트 보기
    private void viewMainList(int selectPosition) {
    	// Coming from detail, the built adapter is reattached and the scroll restored without
    	// refilling. Otherwise, as on the bViewSum toggle, the adapter is refilled via message 3
    	// behind the transparent dialog.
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
    		bSawon = false;
    		bStartDate = false;
    		bEndDate = false;
    	}
    	
    	else {
    		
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
    
    // 데이터 항목 리스트 보기
    private void viewDetailList(int position) {
    	customFastScrollView.setVisibility(View.VISIBLE);
    	
    	linearLayout1.setVisibility(View.GONE);
    	gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// Rows of view type 0 or 1 are labelled with all twelve names; other types get the
		// seven-label set.
		String[] array = adapterDynamicLayout.getDetailArray(position);
		
		int type = adapterDynamicLayout.getItemViewType(position);
		if (type == 0 || type == 1)
			adapterDetailView.setItem(arrayColumnName, array);
		else
			// 담당자, 품목구분, 품목, 구분 항목이 제외되서 들어온다.
			adapterDetailView.setItem(arrayDetailColumnName, array);
		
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
    
    // 리스너 클래스
	private class ListViewGestureDetector extends SimpleOnGestureListener {
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// The tap is mapped to a list row, and taps outside any row are ignored. The soft
			// keyboard is hidden before any mode is handled.
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			
			if (pos != AdapterView.INVALID_POSITION) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				
				if (bSawon) {
					int type = searchAdapter.getItemViewType(pos);
					
					// Only rows of view type 2 are employee entries. The first character of their
					// text is dropped before matching, so a row reading one character plus "전체"
					// selects all employees.
					if (type == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						
						if (str.equals("전체")) {
							retrieveSawonCode = "";
							retrieveSawonName = "전체사원";
							
						} else {
							// Linear search by name: the first row with that name wins, and if
							// none matches the previous selection stays.
							for (int i = 0; i < array2Sawon.length; i++) {
								if (str.equals(array2Sawon[i][1])) {
									retrieveSawonCode = array2Sawon[i][0];
									retrieveSawonName = array2Sawon[i][1];
								
									break;
								}
							}
						}
						
						viewRetrieve();
					}
				}
				
				else if (bRetrieve) {
					setRetrieve(pos);	
					
				} else if (bRetrieveSetting) {
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					// A tap at position pos picks column pos - 1, so positions above 4 are the
					// numeric columns; pos 5, for example, is 판매중량 at index 4.
					String s = arrayColumnName[pos - 1];
					
					// 숫자형 채크
					boolean isNumber = false;
					if (pos > 4)
						isNumber = true;
					
					// The first selection may not be a numeric column. Once 10 items are selected,
					// only rows whose item state is already true are accepted.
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
					
					listviewPosition = pos;
					viewDetailList(pos);
					
				} else if (bDetail) {
					// Row 0 of the detail list returns to the result list. Any other row calls
					// setViewText and reloads the same result row's labels and values.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						
						adapterDetailView.setViewText();
						
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);

						if (type == 0 || type == 1)
							// 담당자, 품목구분, 품목, 구분, 판매중량, 공급금액, 평균단가, 수수료금액, 
							// 조기금액, 기금금액, 장려금액 (회사), 장려금액 (대리점)
							adapterDetailView.setItem(arrayColumnName, array);
						else
							// 판매중량, 공급금액, 수수료금액, 조기금액, 기금금액, 장려금액 (회사), 장려금액 (대리점)
							adapterDetailView.setItem(arrayDetailColumnName, array);
					}
				}
			}
			
			return false;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
              // A fling hides the keyboard only in employee mode, and only when the list has rows.
              if (searchAdapter.getCount() > 0 && bSawon)
                  imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);

		      return false;
		}
	}
	
	// 안드로이드 백키 버튼으로 이전 화면 보기
	 public boolean onKeyDown(int keyCode, KeyEvent event){
	 
		   // The back key finishes the activity from the search form. From column settings it goes
		   // to the result list if opened there and otherwise to the search form. From detail it
		   // goes to the result list. From any other screen it goes to the search form.
		   if(keyCode == KeyEvent.KEYCODE_BACK) {
			     if (bRetrieve) {
			    	 finish();
			     } else if (bRetrieveSetting || bChange) {
			    	setRetrieveColumn();
			 		
			    	// 조회 항목 채크
			    	boolean select = isSelect();
			    	
			    	if(!select){
			    		myToast.setText("하나 이상의 조회항목을 선택하세요.");
						myToast.show();
						
			    	} else {	
				    	if (bChange)
				    		viewMainList(listviewPosition);
				    	else
				    		viewRetrieve();
			    	}
			     } else if (bDetail) {
			    	viewMainList(listviewPosition); 
			     } else {
			    	viewRetrieve();
			     }
		  }

		   return false;
	 }
	
	   // 그리드뷰 리스너 메소드
		private class GridViewGestureDetector extends SimpleOnGestureListener {
			
			@Override
			public boolean onDown(MotionEvent e) {
				// Each new touch clears the scroll mark, so a later tap is not taken for a swipe.
				bIsScroll = false;

                return false;
			}
			
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				
					int position = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
					if (position != AdapterView.INVALID_POSITION) {
						String str = mCalendarAdapter.getItem(position);
					
						// Each calendar cell's text is a one-character flag followed by the day
						// number. Only cells flagged 3, 4, 5 or 7 can be picked.
						String flag = str.substring(0, 1);
						str = str.substring(1);
						
						if (flag.equals("3") || flag.equals("4") || flag.equals("5") || flag.equals("7")) {
						    String selectedGridDate = mCalendarAdapter.getYearMonth();
						
						    // 일자 세팅하기
							if(str.length() == 1) {
								// Single-digit days are zero-padded: a year-month of 201403 with
								// day 7 gives 20140307, so the result compares numerically with
								// the stored dates.
								selectedGridDate = selectedGridDate + "0" + str;
							} else {
								selectedGridDate = selectedGridDate + str;
							} 
							
							int selectDate = Integer.valueOf(selectedGridDate);
							int startDate = Integer.valueOf(retrieveStartDate);
							int endDate = Integer.valueOf(retrieveEndDate);
							
							// The start date may not be later than the end date, and the end date
							// may not be earlier than the start date; equal dates pass. On
							// rejection a toast shows and the calendar stays open.
							if (bStartDate) {
								if (selectDate > endDate) {
									myToast.setText("시작일자가 종료일자 보다 큽니다.");
				            		myToast.show();
                                    
				            		return false;
									
								} else {
									retrieveStartDate = selectedGridDate;
								}							
							} else if (bEndDate) {
								if (selectDate < startDate) {
									myToast.setText("종료일자가 시작일자 보다 작습니다.");
				            		myToast.show();
                                    
				            		return false;
									
								} else {
									retrieveEndDate = selectedGridDate;
								}
							}
							
							viewRetrieve();
						}
					}
				

				return false;
			}
			
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				// Records the scroll's start point; the grid touch listener compares it with the
				// finger-up point to decide on a month change.
				bIsScroll = true;
				pointFE1.x = e1.getX();
				pointFE1.y = e1.getY();
				return false;
			}
		}

}
