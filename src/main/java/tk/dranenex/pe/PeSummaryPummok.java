/*
 * Runs one screen that collects an item, a date range and thickness, width and length filters,
 * sends them to a server and shows the returned stock rows as a table with a per-row detail view.
 * One ListView is reused for every mode, and the flags bRetrieve, bPummok, bStartDate, bEndDate,
 * bRetrieveSetting, bMain and bDetail record which mode is showing, so touch and back-key handling
 * branch on them; the view-switching methods set one flag and clear the rest. Network work runs on
 * background threads that post numbered messages to threadHandler: 2 starts adapterThread to fetch
 * and parse data, 3 starts workThread to load the parsed array into an adapter, and 4 switches the
 * layout and attaches that adapter. A progress dialog with a cancel button sets bThreadCancel,
 * which the request threads read only after their call returns.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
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
import tk.dranenex.adapter.AdapterEditText;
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

public class PeSummaryPummok extends Activity {

	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;

	/**
	 * Calendar header row with the year and month buttons and the date text; shown only together
	 * with gridviewGrid while a start or end date is being picked.
	 */
	private LinearLayout linearLayout1;
	private Button buttonPreviousYear;
	private Button buttonPrevious;
	private TextView textviewDate;
	private Button buttonNext;
	private Button buttonNextYear;
	private GridView gridviewGrid;

	/**
	 * Holds the retrieve and exit buttons; only viewRetrieve makes it visible.
	 */
	private LinearLayout linearLayout2;
	private Button buttonRetrieve;
	private Button buttonExit;

	/**
	 * Holds the two change buttons; visible only while the main result table is showing.
	 */
	private LinearLayout linearLayout3;
	private Button buttonChnage1;
	private Button buttonChnage2;

	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;		//그리드뷰 스와이프(Swipe)에 사용된다.
	private pummokThread pummokThread;
	private RetrieveThread retrieveThread;

	/**
	 * Item list from the server, read as rows of [code, name] by the tap handler. Null means not
	 * loaded, so searchCust fetches it again; it is reset to null on cancel or error.
	 */
	private String[][] array2Cust = null;
	private String[][] array2Retrieve = null;				// 서버에서 조회한 데이터를 저장하는 변수이다.
	/**
	 * The name is what the conditions screen shows and the code is what RetrieveThread sends; an
	 * empty code paired with the all-items label means no single item is chosen.
	 */
	private String retrievePummokName = "전체품목";
	private String retrievePummokCode = "";

	/**
	 * Filled from rows 3 to 5 of adapterEditText by RetrieveThread just before sending, then
	 * reused by adapterThread for its own request.
	 */
	private String retrieveThick = "";
	private String retrieveWide = "";
	private String retrieveLength = "";
	/**
	 * Both dates start as the calendar adapter's chosen date in onCreate; GridViewGestureDetector
	 * refuses picks that would put the start after the end.
	 */
	private String retrieveStartDate = "";					//시작기간
	private String retrieveEndDate = "";
	private String retrievePummokSite = "";
	private String retrieveSite = "";

	private String[] arrayColumnName = {"품목", "규격", "겹", "단위", "현재재고수량"};			//배열은 서버에서 받는 컬럼명의 순서와 반드시 일치해야 한다.
	private String[] arrayDetailColumnName = {"현재재고수량"};

	/**
	 * Set together by setRetrieveColumn and handed to AdapterDynamicLayout; the two arrays must
	 * stay the same length, index for index.
	 */
	private int[] retrieveColumn = null;										//조회항목의 이름 순서 번호가 들어간다.
	private String[] retrieveOrder = null;										//A-오름차순    D-내림 차순 값이 들어간다.

	private boolean bPummok = false;												//품목버튼을 눌렀는가?
	private boolean bRetrieve = false;												//조회화면인가?
	private boolean bStartDate = false;												//시작일자버튼을 눌렀는가?
	private boolean bEndDate = false;												//종료일자버튼을 눌렀는가?
	private boolean bRetrieveSetting = false;										//조회화면중 검색조건을 클릭했을 때 보여주는 화면이다.
	private boolean bMain = false;													//메인화면
	private boolean bDetail = false;												//Detail창인가?
	private boolean bChange = false;												//조회항목설정에서 메인창으로 바로 갔는가?

	/**
	 * Toggled by the change_2 button and passed to AdapterDynamicLayout.setViewData when
	 * workThread rebuilds the table.
	 */
	private boolean bViewSum = true;												//테이블의 머리 한줄과 부계를 보이기 할것인가()?

	/**
	 * Field lists filled only by setArrayListRetrieve; initRetrieve and viewRetrieve build their
	 * own local lists instead.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();					//검색조건에서 사용하는 리스트타이틀을 저장하는 변수이다.
	private ArrayList<String> arItem = new ArrayList<String>();						//검색조건에서 사용하는 아이템을 저장하는 변수이다.
	/**
	 * Both messages are read when a dialog is created or prepared, so they must be assigned before
	 * the matching showDialog call.
	 */
	private String dialogAlertMessage = "";										//알람다이얼로그에서 사용하는 메세지를 저장하는 변수
	private String dialogProgressMessage = "";
	private CalendarAdapter mCalendarAdapter;
	private AdapterEditText adapterEditText;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;							//검색조건 설정에서 컬럼을 보이는 어댑터
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	private SearchAdapter searchAdapter;
	private RetrieveClass retrieveClass = new RetrieveClass();
	private MyToast myToast;
	private DbHelper mHelper = new DbHelper(this);

	/**
	 * Parsed from string resources in onCreate; bigText and smallText check them before each zoom
	 * step.
	 */
	private Float MIN_TEXTSIZE = (float) 0;											//리스트 확대 축소에 쓰는 변수이다.
	private Float MAX_TEXTSIZE = (float) 0;											//리스트 확대 축소에 쓰는 변수이다.

	/**
	 * Switched to ZOOM when a second finger goes down and back to NONE when any finger lifts; only
	 * ZOOM lets ACTION_MOVE resize text.
	 */
	private int mode = NONE;															//손의 동작(터치액션)이 무엇인지 체크하는 변수(오그라듬(Zoom), 비-Zoom)
	private static final int NONE = 0;
	private static final int ZOOM = 1;

	/**
	 * Baseline finger distance; it is replaced after every zoom step, so the next step is measured
	 * from the new spread.
	 */
	private float oldDist = 1f;														//손에 두개의 손가락의 움직임때문에 사용하는 변수이다.
	/**
	 * pointFE1 is taken from the first event of a drag in onScroll, pointFE2 from the ACTION_UP
	 * that ends it.
	 */
	private PointF pointFE1 = new PointF();											//손에 포인터가 시작하는 위치를 저장하는 변수이다.
	private PointF pointFE2 = new PointF();											//손에 포인터가 끝나는 위치를 저장하는 변수이다

	/**
	 * Reset in onDown and set in onScroll, so at ACTION_UP it tells a drag apart from a plain tap.
	 */
	private boolean bIsScroll = false;												//그리드뷰에서 스크롤이 됬는가를 체크하는 변수이다.
	
	private InputMethodManager imm;													//소프트 키보드를 제어하는 매니저이다.

	/**
	 * Set by the progress dialog's cancel button and cleared by the request thread once it
	 * notices; volatile because it is written on the UI thread and read on worker threads.
	 */
	private volatile boolean bThreadCancel = false;									//쓰레드에서 취소되었음을 알려주는 변수이다.

	/**
	 * Row of the main table that was opened in detail; viewMainList and message 4 scroll back to
	 * it, and adapterThread resets it to 0 for a fresh result.
	 */
	private  int listviewPosition = 0;												//메인에서 디테일로 가기전 값을 저장하고 있다.(다시 메인으로 올때 위치값을 유지하기위해서)

	private static final int DIALOG_ALERT = 0;										//다이얼로그에게 알려주는 ID값이다.
	private static final int DIALOG_PROGRESS = 1;									//프로그레스 다이얼로그에게 알려주는 ID값이다.
	private static final int DIALOG_TRANSPARENT = 2;								//투명 다이얼로그에게 알려주는 ID값이다.

	/**
	 * Column index passed to AdapterDynamicLayout as the summed column; 4 is the current-stock
	 * entry of arrayColumnName.
	 */
	private int[] arraySumColumn = null;

	/**
	 * Turns a horizontal drag on the calendar grid into a month change; taps still reach the
	 * gesture detector and its onSingleTapUp.
	 */
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() ==  MotionEvent.ACTION_UP) {
				if (bIsScroll) {
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					float xDistance = Math.abs(pointFE1.x - pointFE2.x);
					float yDistance = Math.abs(pointFE1.y - pointFE2.y);
					// Only horizontal travel counts; for example a drag from x 300 to x 200 moves
					// 100 pixels, passes the 50 limit and, moving left, shows the next month.
					if (xDistance > 50) {
						if (pointFE1.x > pointFE2.x) {
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						} else if (pointFE1.x < pointFE2.x) {
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				} else {
					return gridviewGestureDetector.onTouchEvent(event);														// onDown -> onScroll() -> onSingleTapUp() 순으로 실행된다.
				}
			}

			// Every event, including the ACTION_UP of a swipe, still goes to the detector so
			// onDown and onScroll keep bIsScroll and pointFE1 current.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	private OnTouchListener listviewOnTouchListener = new OnTouchListener() {											// 두 손가락의 핀치 줌을 처리한다.

		@Override
		public boolean onTouch(View v, MotionEvent event) {																	// 들어오는 이벤트를 확인하고, 해당하는 동작(Zoom)이면 동작을 실행시킨다.
			// Masking drops the pointer index bits so secondary-finger down and up events match
			// the cases below.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:                                              		// 손가락을 떼면 핀치줌 동작을 끝낸다.
					mode = NONE;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:                                            	// 손가락 두개이상을 눌렀을때 이벤트가 발생한다.
					oldDist = spacing(event);                                                                                         					// 처음 두 손가락 사이의 길이를 저장해 둔다. 이후 손가락을 움직였을 때 비교할 기준이 된다.
					mode = ZOOM;                                                                                                                            		// 핀치줌 동작이라는 사실을 정의해 둔다.
					break;
	
				case MotionEvent.ACTION_MOVE:                                                                    	// 손가락을 움직일 때 발생한다.
					if (mode == ZOOM) {                                                                                                     		// 이전의 동작이 ZOOM(핀치줌)이라면 실행한다. 그렇지 않으면 그냥 Gesture로 던져준다.
						float newDist = spacing(event);
						// Text changes one step per 10 pixels of spread; from a baseline of 100, a
						// spread of 115 enlarges once and resets the baseline, while 105 does
						// nothing.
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

			// The detector sees every event, so row taps and flings still work when no pinch is in
			// progress.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.pe_summary_pummok_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pe_summary_pummok_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pe_summary_pummok_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pe_summary_pummok_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pe_summary_pummok_button_retrieve) {							//조회버튼
				retrieve();
			} else if(v.getId() == R.id.pe_summary_pummok_button_exit) {								//닫기버튼
				finish();
			} else if(v.getId() == R.id.pe_summary_pummok_button_change_1) {
				// Marks that column settings were opened from the main table, so the back key
				// returns to the table instead of the conditions screen.
				bChange = true;
				retrieveSetting();
			} else if(v.getId() == R.id.pe_summary_pummok_button_change_2) {							//합계를 보일것인지 화살표를 보일것인지를 변경시켜 주는 토글버튼이다.
				// An empty adapter blanks the list while the table is rebuilt with the new sum
				// setting.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeSummaryPummok.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);

				bViewSum = bViewSum ? false : true;
				// Pressed only from the main table, so viewMainList takes its rebuild branch,
				// posting message 3 and rerunning workThread with the toggled bViewSum.
				viewMainList(listviewPosition);
			}
		}

	};

	/**
	 * Created on the UI thread with the activity, so every dialog, toast and view change posted by
	 * the worker threads runs here.
	 */
	private Handler threadHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Codes 0 and 1 come from sendErrorDialog and sendErrorToast; msg.obj holds a
			// StringBuffer, hence toString.
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if(msg.what == 2) {
				// The transparent loading dialog stays up through adapterThread and workThread
				// until message 4 dismisses it.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread athread = new adapterThread();
				athread.start();
			} else if (msg.what == 3) {																				//서버에서 가지고온 데이터와 로컬 정보로 아답터를 만드는 작업을 하기 위하여, 프로그레스 다이얼로그를 보이기 위해 사용한다.
				workThread workThread = new workThread();
				workThread.start();
			} else if (msg.what == 4) {																				//바로 위에 msg.what == 3 에서 스래드를 만들고 이 핸들러에서 UI 작업을 해야 하므로...
				// Item-picker layout: only the list is visible, with a larger fast-scroll overlay
				// text for single-name sections.
				if(bPummok) {																						//풀목화면
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					Drawable mOverlayImage = (Drawable) getResources().getDrawable(android.R.drawable.alert_dark_frame);
					mOverlayImage.setAlpha(200);
					customFastScrollView.setOverlayDrawable(mOverlayImage,200,150);
					customFastScrollView.setText(Color.WHITE, 60);
					listviewList.setAdapter(searchAdapter);
				} else if(bMain) {																				//풀목에서 버튼클릭을 했을때 와야 하는 화면
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					Drawable mOverlayImage = (Drawable) getResources().getDrawable(android.R.drawable.alert_dark_frame);
					mOverlayImage.setAlpha(200);
					customFastScrollView.setOverlayDrawable(mOverlayImage,400,150);
					customFastScrollView.setText(Color.WHITE, 25);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				// Closes the loading dialog opened at message 2, by searchCust or by viewMainList.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	/**
	 * Sends the item-list request with the value from mHelper.getMISBUSE(); on success it posts
	 * message 2 so adapterThread loads and parses the list.
	 */
	private class pummokThread extends Thread {

		private Handler mHandler;

		public pummokThread(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {

			try {
				array2Cust = null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));

				retrieveClass.sendRequest(postParameters, retrievePummokSite, "POST");
				// The progress dialog is closed whether or not the user cancelled.
				dismissDialog(DIALOG_PROGRESS);
				// The conditions screen was never hidden, so restoring the flags is enough;
				// clearing bThreadCancel lets the next search start.
				if (bThreadCancel) {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				} else {
					threadHandler.sendEmptyMessage(2); 																			// 서버에서 데이터를 가지고 오는 것이 완료되었다는 메세지를 핸들러에 던져 준다.
				}

			} catch (Exception e) {
				// On failure the error is shown only when the user did not cancel; a cancelled
				// request fails silently with the same reset.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
					sendErrorDialog("PeBillBillPaper (Class) pummokThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				}
			}
		}
	}

	/**
	 * Same pattern as pummokThread for the stock query: progress dialog, request, then message 2
	 * unless cancelled.
	 */
	private class RetrieveThread extends Thread {

		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {
			try {
				array2Retrieve = null;

				// Thickness, width and length are read from the edit rows at send time so values
				// the user typed are used.
				retrieveThick = adapterEditText.getItem2(3);
				retrieveWide = adapterEditText.getItem2(4);
				retrieveLength = adapterEditText.getItem2(5);

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("thick", retrieveThick));
				postParameters.add(new BasicNameValuePair("wide", retrieveWide));
				postParameters.add(new BasicNameValuePair("length", retrieveLength));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));

				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);

				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					threadHandler.sendEmptyMessage(2); 								// 서버에서 데이터를 가지고 오는 것이 완료되었다는 메세지를 핸들러에 던져 준다.
				}

			} catch (Exception e) {
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeBillBillPaper (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
	}

	/**
	 * Loads and parses server data for the current mode; an "error" first cell carries the message
	 * in the second cell and returns the screen to retrieve mode.
	 */
	private class adapterThread extends Thread {

		public adapterThread() {

		}

		public void run() {
			if(bPummok) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));

				retrieveClass.sendRequest(postParameters, retrievePummokSite, "POST");
				// getDataAsArray splits the response with the two given delimiters into the row
				// and column array that the tap handler and workThread read.
				array2Cust = retrieveClass.getDataAsArray(postParameters, retrievePummokSite, "POST", "@!", "#@!");

				if (array2Cust[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);						// 배열 저장하는 과정중 오류가 있다면 데이터를 모두 지우고 에러 내용을 보여주면서 이전 화면으로 돌아 가는 부분이다.
					array2Cust = null;
					bRetrieve = true;
					bPummok = false;
				} else {
					threadHandler.sendEmptyMessage(3);						// 아답터를 만들러 가라는 메세지를 날린다.
				}

			} else if(bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("thick", retrieveThick));
				postParameters.add(new BasicNameValuePair("wide", retrieveWide));
				postParameters.add(new BasicNameValuePair("length", retrieveLength));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));

				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");

				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);						// 배열 저장하는 과정중 오류가 있다면 데이터를 모두 지우고 에러 내용을 보여주면서 이전 화면으로 돌아 가는 부분이다.
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// A new result always opens at the top of the table.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);						// 아답터를 만들러 가라는 메세지를 날린다.
				}
			}
		}
	}
	
	/**
	 * Prepares adapter data off the UI thread, then posts message 4 so the adapter is attached on
	 * the UI thread.
	 */
	private class workThread extends Thread {
		public void run() {
			if(bPummok) {
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			} else if(bMain) {
				// array2Retrieve 내용 예비 작업
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				// Sort order follows retrieveColumn and retrieveOrder; the first column's order
				// also decides the fast-scroll sections.
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum, false);

				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			threadHandler.sendEmptyMessage(4);			// 핸들러에게 아답터 작업이 끝났음을 알리러 고!
		}
	}

	/**
	 * Handles row taps and flings on the shared list; what a tap does depends on the current mode
	 * flag.
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			
			// pointToPosition gives -1 when the tap is not on a row, and such taps are ignored.
			int position = listviewList.pointToPosition((int) e.getX(), (int) e.getY());

			if (position != -1) {
				View focus = getCurrentFocus();
				if (focus != null) {
					imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);			// 소프트키보드가 있다면 강제로 들어가라는 명령
				}

				if(bPummok) {
					// Only rows of view type 2 are selectable items; other rows are ignored.
					if(searchAdapter.getItemViewType(position) == 2) {
						String str = searchAdapter.getItem(position);						//리스트에서 선택된 값을 가지고 온다.
						// The first character of the row text is dropped before it is compared
						// with the names in array2Cust.
						str = str.substring(1, str.length());

						if(!str.equals("전체")) {
							// Linear search by name in column 1; the code comes from column 0 of
							// the same row, and with no match the previous choice is kept.
							for(int x=0;x<array2Cust.length;x++) {
								if(str.equals(array2Cust[x][1])) {
									retrievePummokCode = array2Cust[x][0];
									retrievePummokName = array2Cust[x][1];
									break;
								}
							}
						} else {
							retrievePummokCode = "";
							retrievePummokName = "전체품목";
						}
						viewRetrieve();
					}
				} else if(bRetrieve) {
					setRetrieve(position);
				} else if (bRetrieveSetting) {						// 선택한 항목에 체크 표시를 하는 부분
					// Rows of view type 2 are skipped; list row n stands for arrayColumnName[n -
					// 1].
					if (retrieveSettingAdapter.getItemViewType(position) != 2) {
					int count = retrieveSettingAdapter.getSelectItem();			// 현재 선택되어 있는 항목수를 가지고 온다.
					boolean boo = retrieveSettingAdapter.getItemState(position);  // Check 표시가 된건지 체크를 확인한다.
					boolean bRent = false;

					String str = arrayColumnName[position - 1];

					// A column counts as numeric when its name contains one of these words; the
					// current-stock column does, through its quantity suffix.
					if (str.indexOf("수량") != -1 || str.indexOf("중량") != -1 || str.indexOf("금액") != -1 || str.indexOf("단량") != -1 || str.indexOf("단가") != -1) {
						bRent = true;
					}

					// The first chosen column may not be numeric or the date row at position 2,
					// and at most 10 may be checked; unchecking is always allowed because boo is
					// true for a checked row.
					if (count == 0 && bRent) {					// 첫번째 항목에 수량이나 중량 금액에 들어있을 수 없다.
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (count == 0 && position == 2) {	// 첫번째 항목은 날짜일 수 없다.
						myToast.setText("첫 번째 항목은 날짜일 수 없습니다.");
						myToast.show();
					} else if (count >= 10 && !boo) {			// 선택항목이 10넘을 수 없다.
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(position);
					}
					}
				} else if(bMain) {
					// The row is saved first so returning from detail can scroll back to it.
					listviewPosition = position;											// 원래 테이블의 위치를 잠시 저장해둔다.
					viewDetailList(position);
				} else if(bDetail) {
					// Row 0 of the detail view acts as a back entry to the table; other rows
					// refresh the detail from the same saved table row.
					if (position == 0) {
						viewMainList(listviewPosition);
					} else {
						adapterDetailView.setViewText();
						// Summary rows (view type other than 0 or 1) get only the stock column
						// name, full rows get every column name.
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);											// 테이블의 데이터를 가지고 와서 Detail뷰에 알맞게 조정해서 저장한다.
						int itemViewType = adapterDynamicLayout.getItemViewType(listviewPosition);
						
						if(itemViewType == 0 || itemViewType == 1) {
							adapterDetailView.setItem(arrayColumnName, array);
						} else {
							adapterDetailView.setItem(arrayDetailColumnName, array);
						}
					}
				}
			}
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {		//리스트를 움직일때 실행된다.

			// Checks the item adapter's count in every mode, but the keyboard is hidden only in
			// the item picker.
			if(searchAdapter.getCount() > 0) {
				if(bPummok) {
					View focus = getCurrentFocus();
					if (focus != null) {
						imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);		// 소프트키보드가 있다면 닫아준다.
					}
				}
			}

			return false;
		}
	}
	
	/**
	 * Tracks drags for gridviewOnTouchListener and turns a tap on a valid day into a new start or
	 * end date.
	 */
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Each new touch starts as a non-drag until onScroll says otherwise.
			bIsScroll = false;

			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			int position = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			
			if(position != GridView.INVALID_POSITION) {
			
				// Calendar items carry a type code in the first character and the day number after
				// it.
				String strA = (String) mCalendarAdapter.getItem(position);
				String strB = strA.substring(0, 1);
				String strC = strA.substring(1);
				
				// Only types 3, 4, 5 and 7 can be picked; other cells ignore taps.
				if(strB.equals("3") || strB.equals("4") || strB.equals("5") || strB.equals("7")) {										//선택할 수 있는 날짜 유형
					String strD = mCalendarAdapter.getYearMonth();
					// Days are padded to two digits before joining the year-month, so day 7 ends
					// in 07 and day 17 in 17.
					if(strC.length() == 1) {
						strD = strD + "0" + strC;
					} else {
						strD = strD + strC;
					}
					
					// The joined date and the stored dates are compared as integers; a non-numeric
					// value makes Integer.valueOf throw NumberFormatException.
					int clickDate = Integer.valueOf(strD);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					
					// A start after the end, or an end before the start, is refused with a toast
					// and the calendar stays open.
					if(bStartDate) {
						if(clickDate > endDate) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							
							return false;
						} else {
							retrieveStartDate = strD;
						}
					} else if(bEndDate) {
						if(clickDate < startDate) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							
							return false;
						} else {
							retrieveEndDate = strD;
						}
					}
					
					// Returns to the conditions screen, whose rows are rebuilt from the fields so
					// the new date appears.
					viewRetrieve();
				}
			}
			
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {
			// e1 is the down event that began the drag, so pointFE1 records where the swipe
			// started.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();

			return false;
		}

	}

	/**
	 * Views are bound and listeners set first; the adapters must exist before initRetrieve, which
	 * fills adapterEditText and shows the conditions screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pe_summary_pummok);

		findViews();
		setListener();

		// Float.valueOf throws NumberFormatException if these resources are not numbers.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));			// 조건문에 쓰기 위에 문자열을 가지고 있다.
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));			// 조건문에 쓰기 위에 문자열을 가지고 있다.
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());			// 화면을 손가락으로 터치한 상태로 움직이는 것을 감지해서 사용자 메소드로 던져 주는 것이다.
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());

		searchAdapter = new SearchAdapter(this, listviewList);
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		adapterEditText = new AdapterEditText(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);

		arraySumColumn = new int[]{ 4 };

		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String buttonChnage2Text = "단위 : 원";			//기본 값으로 사용한다.
		adapterDetailView = new AdapterDetailView(this, buttonChnage2Text);

		// Both dates start on the calendar adapter's chosen date.
		retrieveStartDate = mCalendarAdapter.getChooseDate(); //오늘날자 Default
		retrieveEndDate = mCalendarAdapter.getChooseDate(); //오늘날자 Default

		// The two request targets come from string resources; pummokThread and adapterThread use
		// the first, RetrieveThread and adapterThread the second.
		retrievePummokSite = getResources().getString(R.string.pe_pummok);
		retrieveSite = getResources().getString(R.string.pe_summary_pummok);

		initRetrieve();
	}

	private void findViews() {
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_summary_pummok_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_summary_pummok_listview_list);

		linearLayout1 = (LinearLayout) findViewById(R.id.pe_summary_pummok_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_summary_pummok_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_summary_pummok_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_summary_pummok_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_summary_pummok_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_summary_pummok_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_summary_pummok_gridview_grid);

		linearLayout2 = (LinearLayout) findViewById(R.id.pe_summary_pummok_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_summary_pummok_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_summary_pummok_button_exit);

		linearLayout3 = (LinearLayout) findViewById(R.id.pe_summary_pummok_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_summary_pummok_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_summary_pummok_button_change_2);
	}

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

	/**
	 * Distance between the first two pointers; for example offsets of 30 and 40 pixels give 50.
	 * Called only when a second pointer is down.
	 */
	private float spacing(MotionEvent event) {																// 두개의 손가락 사이를 구한다.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return FloatMath.sqrt(x * x + y * y);	//너자 기호를 쓰는 대신에 "sqrt()" 함수를 사용한다.
	}

	/**
	 * Enlarges text one step on whichever adapter matches the mode, unless the list is empty or
	 * the size has reached MAX_TEXTSIZE.
	 */
	private void bigText() {
		int totalCount = listviewList.getCount();

		if(totalCount != 0) {																// 아답터의 데이터가 있다면
			if(bPummok) {
				float mSearchTextSize = searchAdapter.getTextSize();
				if(mSearchTextSize < MAX_TEXTSIZE) {
					searchAdapter.increaseTextSize();
				}
			} else if(bMain) {
				float mDynamicTextSize = adapterDynamicLayout.getTextSize();
				if(mDynamicTextSize < MAX_TEXTSIZE) {
					adapterDynamicLayout.increaseTextSize();
				}
			} else if(bDetail) {
				float mDetailTextSize = adapterDetailView.getTextSize();
				if(mDetailTextSize < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}

	/**
	 * Mirror of bigText, stepping down while the size is above MIN_TEXTSIZE.
	 */
	private void smallText() {
		int totalCount = listviewList.getCount();

		if(totalCount != 0) {																// 아답터의 데이터가 있다면
			if(bPummok) {
				float mSearchTextSize = searchAdapter.getTextSize();
				if(mSearchTextSize > MIN_TEXTSIZE) {
					searchAdapter.decreasTextSize();
				}
			} else if(bMain) {
				float mDynamicTextSize = adapterDynamicLayout.getTextSize();
				if(mDynamicTextSize > MIN_TEXTSIZE) {
					adapterDynamicLayout.decreasTextSize();
				}
			} else if(bDetail) {
				float mDetailTextSize = adapterDetailView.getTextSize();
				if(mDetailTextSize > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}

	/**
	 * Called once per id while the dialog is cached; an unknown id yields null.
	 */
	@Override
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
				dialog = null;
		}

		return dialog;
	}

	/**
	 * Not cancelable, so the user has to press the confirm button to close it.
	 */
	private Dialog createAlertDialog() {

		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);

		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dismissDialog(DIALOG_ALERT);
			}
		});

		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);

		return ad;
	}

	/**
	 * Cancel only raises bThreadCancel; the running request is not interrupted, and the thread
	 * discards its result after the call returns.
	 */
	private Dialog createProgressDialog() {

		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);

		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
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
	 * Spinner with a loading label, not cancelable; only message 4 or the adapterThread error
	 * paths close it.
	 */
	private Dialog createTransparent() {
		Dialog dialog =  new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ProgressBar pb=new ProgressBar(this);
		pb.setIndeterminate(true);
		pb.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		pb.setMax(10000);
		pb.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.addView(pb);

		TextView tv=new TextView(this);
		tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tv.setTextColor(Color.RED);
		tv.setTextSize(20);
		tv.setText("로딩중...");
		layout.addView(tv);

		ViewGroup.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		return dialog;
	}

	/**
	 * showDialog reuses the cached dialog, so the current message is copied in before each
	 * display.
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
			case DIALOG_TRANSPARENT:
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
	 * Posting through threadHandler lets worker threads raise an alert that is shown on the UI
	 * thread.
	 */
	private void sendErrorDialog(String message) {
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = new StringBuffer(message);
		threadHandler.sendMessage(msg);
	}

	private void sendErrorToast(String message) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = new StringBuffer(message);
		threadHandler.sendMessage(msg);
	}

	/**
	 * The local arTitle and arItem hide the fields of the same name; these lists only seed
	 * adapterEditText.
	 */
	private void initRetrieve() {			//ArrayList초기화(첫 페이지)
		ArrayList<Integer> arType = new ArrayList<Integer>();		//EditText 타입
		arType.add(0);
		arType.add(0);
		arType.add(0);
		arType.add(1);
		arType.add(1);
		arType.add(1);

		ArrayList<String> arTitle = new ArrayList<String>();		//리스트항목 제목
		arTitle.add("품목");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		arTitle.add("두께");
		arTitle.add("폭");
		arTitle.add("길이");

		ArrayList<String> arHint = new ArrayList<String>();			//EditText Hint 문자
		arHint.add("");
		arHint.add("");
		arHint.add("");
		arHint.add("0.1");
		arHint.add("100");
		arHint.add("100");

		ArrayList<String> arItem = new ArrayList<String>();		//EditText안에 내용
		arItem.add(retrievePummokName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
		arItem.add(retrieveThick);
		arItem.add(retrieveWide);
		arItem.add(retrieveLength);

		adapterEditText.setType(arType);
		adapterEditText.setItem1(arTitle);
		adapterEditText.setHint(arHint);
		adapterEditText.setItem2(arItem);

		viewRetrieve();
	}

	/**
	 * Thickness, width and length are read back from the adapter's rows 3 to 5 so typed values
	 * survive the rebuild; item and dates come from the fields.
	 */
	private void viewRetrieve() {

		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);

		ArrayList<String> arItem = new ArrayList<String>();		//EditText안에 내용
		arItem.add(retrievePummokName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
		arItem.add(adapterEditText.getItem2(3));
		arItem.add(adapterEditText.getItem2(4));
		arItem.add(adapterEditText.getItem2(5));

		adapterEditText.setItem2(arItem);
		adapterEditText.setNumber(true);
		listviewList.setAdapter(adapterEditText);

		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;

		bPummok = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * Refills the field lists from the current conditions, clearing them first so entries do not
	 * pile up.
	 */
	private void setArrayListRetrieve() {		//arItem데이터 삭제 및 현재조건 입력
		arTitle.clear();
		arItem.clear();

		arTitle.add("품목");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		arTitle.add("두께");
		arTitle.add("폭");
		arTitle.add("길이");

		arItem.add(retrievePummokName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
		arItem.add(retrieveThick);
		arItem.add(retrieveWide);
		arItem.add(retrieveLength);
	}

	/**
	 * Only rows 0 to 2 open a picker; taps on rows 3 to 5 do nothing here.
	 */
	private void setRetrieve(int position) {
		switch (position) {
			case 0:
				searchCust();
				break;

			case 1:
				startDateClick();
				break;

			case 2:
				endDateClick();
				break;
		}
	}

	/**
	 * Refuses to start while an earlier cancel is still pending; a cached item list skips the
	 * network and goes straight to message 3.
	 */
	private void searchCust() {
		if (bThreadCancel) {
			sendErrorToast("이전 품목받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;

			bPummok = true;
			bStartDate = false;
			bEndDate = false;

			if (array2Cust == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				pummokThread = new pummokThread(threadHandler);
				pummokThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}

	/**
	 * Opens the calendar on the current start date; endDateClick below does the same for the end
	 * date.
	 */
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

		bPummok = false;
		bStartDate = true;
		bEndDate = false;
	}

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

		bPummok = false;
		bStartDate = false;
		bEndDate = true;
	}

	/**
	 * Leaves bChange untouched, so a value set by the change_1 button survives and the back key
	 * knows where to return.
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

		bPummok = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * Refuses to start while an earlier cancel is pending; otherwise the mode becomes main before
	 * the thread starts, since adapterThread and workThread branch on bMain.
	 */
	private void retrieve() {
		setRetrieveColumn();		// 전역 변수에 어떤테이블을 어떤식으로 조회할 것인지의 대한 정보를 저장한다.

		boolean boo = isSelect();
		if(!boo) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else if (bThreadCancel) {
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;

			bPummok = false;
			bStartDate = false;
			bEndDate = false;

			dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}

	/**
	 * Selects all five columns in ascending order; index k of retrieveOrder pairs with index k of
	 * retrieveColumn.
	 */
	private void setRetrieveColumn() {			//0~4(총5)
		retrieveColumn = null;
		retrieveOrder = null;
		retrieveColumn = new int[]{0, 1, 2, 3, 4};
		retrieveOrder = new String[]{"A", "A", "A", "A", "A"};	//마지막 Control과 같은 Index에 Order가 있어야하고 줄이거니 늘이를 해도 마찬가지로 짝을 이루고, 함수에 전체 인덱스 배열도 마지막 Column에 맞춰주야 한다.
	}

	/**
	 * The count is fixed at 5, matching the five columns set by setRetrieveColumn.
	 */
	private boolean isSelect() {
		int viewCount;
		viewCount = 5;
		return viewCount >= 1 ? true : false;
	}

	/**
	 * Coming from detail, the built table is reattached without reloading; otherwise the table is
	 * rebuilt through message 3 and the loading dialog.
	 */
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

			bPummok = false;
			bStartDate = false;
			bEndDate = false;		// bMain 따라서 초기화 해준다.

		} else {
			showDialog(DIALOG_TRANSPARENT);
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;

			bPummok = false;
			bStartDate = false;
			bEndDate = false;

			threadHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Full rows go straight to the detail view; summary rows look up their key in column 0 of
	 * array2Retrieve and show column 4, passed through Double so "1500" becomes "1500.0".
	 */
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		String[] array = adapterDynamicLayout.getDetailArray(position);												// 테이블의 데이터를 가지고 와서 Detail뷰에 알맞게 조정해서 저장한다.
		int itemViewType = adapterDynamicLayout.getItemViewType(position);
		if(itemViewType == 0 || itemViewType == 1) {
			adapterDetailView.setItem(arrayColumnName, array);
		} else {
			array = adapterDynamicLayout.getArrayData(position);
			String[] mCode = new String[4];
			for(int i=0; i<array2Retrieve.length; i++) {
				if(array2Retrieve[i][0].equals(array[1])) {
					mCode[0] = array2Retrieve[i][4];					//재고수량(누계)
					break;
				}
			}
			
			double misu = Double.valueOf(mCode[0]);
			mCode[0] = String.valueOf(misu);
			adapterDetailView.setItem(arrayDetailColumnName, mCode);

		}
		listviewList.setAdapter(adapterDetailView);

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;

		bPummok = false;
		bStartDate = false;
		bEndDate = false;			// bDetail 따라서 초기화 해준다.
	}

	/**
	 * Back leaves the activity from the conditions screen, returns from settings to the table or
	 * the conditions, returns from detail to the table, and from any other mode goes to the
	 * conditions screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				finish();
			} else if(bRetrieveSetting || bChange) {
				setRetrieveColumn();		// 전역 변수에 어떤테이블을 어떤식으로 조회할 것인지의 대한 정보를 저장한다.

				boolean boo = isSelect();
				if(!boo) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					if(bChange) {
						viewMainList(listviewPosition);
					} else {
						viewRetrieve();
					}
				}
			} else if(bDetail) {
				viewMainList(listviewPosition);
			} else {
				viewRetrieve();
			}
		}

		return false;
	}
	
}
