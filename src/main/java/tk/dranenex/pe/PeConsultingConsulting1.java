/*
 * Lets the user choose a start and end date on a calendar grid, posts them to a server on a
 * background thread, and shows the returned rows in one shared ListView, with optional sum rows
 * and a per-row detail screen. The ListView swaps between several adapters (search conditions,
 * column setting, main result list, row detail), and boolean flags record which screen is showing
 * so that the tap, key, menu and pinch handlers can branch on them. RetrieveThread reports back
 * through threadHandler, using message codes 0 for an alert, 1 for a toast and 2 to show the
 * result list. The progress dialog's cancel button sets bThreadCancel, which the worker checks
 * after its request returns. A pinch on the list resizes its text, and a horizontal swipe on the
 * calendar grid changes the month.
 */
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
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

/**
 * PeConsultingConsulting1은 기간별 자료를 조회하는 화면입니다.
 * 
 * 자료 조회
 * 자료 합계 보기
 * 
 */
public class PeConsultingConsulting1 extends Activity {

	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;

	/**
	 * Filled by RetrieveThread with the rows parsed from the server response and read by
	 * viewMainList; it stays null until a request succeeds and is cleared again on error or
	 * cancel.
	 */
	private String[][] array2Retrieve = null;
	/**
	 * Both date strings are parsed with Integer.valueOf in the grid tap handler, so they must hold
	 * digits only; they come from CalendarAdapter.getChooseDate.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";
	private String retrieveSite = "";

	/**
	 * Index 0 is the label column and indexes 1 to 6 are the numeric columns listed in
	 * arraySumColumn; arrayDetailColumnName is this array without its first entry.
	 */
	private String[] arrayColumnName = { "담당자", "수주중량", "수주금액", "출하중량", "출하금액", "출하중량\n대체제외", "출하금액\n대체제외" };
	private String[] arrayDetailColumnName = { "수주중량", "수주금액", "출하중량", "출하금액", "출하중량\n대체제외", "출하금액\n대체제외" };
	/**
	 * Copied from the setting adapter by setRetrieveColumn; retrieveOrder[0] also becomes the
	 * section key of the fast scroller in viewMainList.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	/**
	 * The view methods set these flags to record which screen the shared ListView is showing.
	 */
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	/**
	 * Rebuilt by setArrayListRetrieve as the two rows of the conditions screen; the index of each
	 * row is what setRetrieve switches on.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();

	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;

	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	private InputMethodManager imm;
	private MyToast myToast;

	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	/**
	 * Placeholders until onCreate loads the pinch-zoom text size limits from string resources.
	 */
	private Float MIN_TEXTSIZE = (float) 0.0;
	private Float MAX_TEXTSIZE = (float) 0.0;
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private int mode = NONE;
	/**
	 * Finger distance measured at the last text size step; a pinch changes the size once per 10
	 * pixels of change from this baseline.
	 */
	private float oldDist = 1f;
	/**
	 * pointFE1 holds the down point of a calendar scroll and pointFE2 its lift point; bIsScroll
	 * marks whether the current touch became a scroll.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	private boolean bIsScroll = false;

	/**
	 * Volatile because the cancel button writes it on the UI thread while RetrieveThread reads and
	 * resets it.
	 */
	private volatile boolean bThreadCancel = false;
	private RetrieveThread retrieveThread;

	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private Button buttonStartDate;
	private Button buttonEndDate;
	private Button buttonPrevious;
	private Button buttonNext;
	private Button buttonPreviousYear;
	private Button buttonNextYear;
	private Button buttonRetrieve;
	private Button buttonSetting;
	private GridView gridviewGrid;
	private CalendarAdapter mCalendarAdapter;
	private TextView textviewDate;
	/**
	 * Set on ACTION_DOWN because onCreateContextMenu gets no row position of its own and must know
	 * which row was long-pressed.
	 */
	private int mainViewListClickItemIndex = 0;

	// 조회항목설정 ContextMenu 관련
	private boolean bContextMenu1 = false;

	// 합계 보기 관련
	private boolean bViewSum = true;
	private int[] arraySumColumn = null;
	/**
	 * Row to restore when going back from the detail screen or rebuilding the main list.
	 */
	private int listviewPosition = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_consulting_consulting_1);

		findViews();
		setListener();
		// Float.valueOf throws NumberFormatException if these resources are not numeric text.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		mCalendarAdapter = new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
		// arrayColumnName을 기준으로 합계를 측정할 배열컬럼번호를 입력함
		// 1,2,3,4,5,6
		arraySumColumn = new int[6];
		for (int i = 1; i < 7; i++) {
			arraySumColumn[i - 1] = i;
		}
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : 원, KG";
		adapterDetailView = new AdapterDetailView(this, text);
		// Both ends start at the calendar's default chosen date, so the first range covers a
		// single day.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		retrieveEndDate = mCalendarAdapter.getChooseDate();

		// The context menu is registered for the list only; onCreateContextMenu offers items only
		// on the main result screen.
		registerForContextMenu(listviewList);
		retrieveSite = getResources().getString(R.string.pe_consulting_consulting_1);
		// The activity opens on the search conditions screen.
		viewRetrieve();
	}

	private void findViews() {
		buttonStartDate = (Button) findViewById(R.id.pe_consulting_consulting_1_button_start_date);
		buttonEndDate = (Button) findViewById(R.id.pe_consulting_consulting_1_button_end_date);

		linearLayout1 = (LinearLayout) findViewById(R.id.pe_consulting_consulting_1_linearlayout_1);
		buttonPrevious = (Button) findViewById(R.id.pe_consulting_consulting_1_button_previous);
		buttonNext = (Button) findViewById(R.id.pe_consulting_consulting_1_button_next);
		textviewDate = (TextView) findViewById(R.id.pe_consulting_consulting_1_textview_date);
		buttonPreviousYear = (Button) findViewById(R.id.pe_consulting_consulting_1_button_previous_year);
		buttonNextYear = (Button) findViewById(R.id.pe_consulting_consulting_1_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_consulting_consulting_1_gridview_grid);
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_consulting_consulting_1_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_consulting_consulting_1_listview_list);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_consulting_consulting_1_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_consulting_consulting_1_button_retrieve);
		buttonSetting = (Button) findViewById(R.id.pe_consulting_consulting_1_button_setting);
	}

	private void setListener() {
		buttonStartDate.setOnClickListener(clickListener);
		buttonEndDate.setOnClickListener(clickListener);
		buttonPrevious.setOnClickListener(clickListener);
		buttonNext.setOnClickListener(clickListener);
		buttonRetrieve.setOnClickListener(clickListener);
		buttonSetting.setOnClickListener(clickListener);
		buttonPreviousYear.setOnClickListener(clickListener);
		buttonNextYear.setOnClickListener(clickListener);
		gridviewGrid.setOnTouchListener(GridViewonTouchListener);
		listviewList.setOnTouchListener(ListViewonTouchListener);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (v == listviewList) {
			if (bMain == true) {
				// The row is the last one pressed on ACTION_DOWN; the menu appears only when the
				// adapter reports that row as "Item1" or "Item2".
				String gubun = adapterDynamicLayout.getItem(mainViewListClickItemIndex);
				if (gubun.equals("Item1") == true || gubun.equals("Item2") == true) {
					menu.setHeaderTitle("항목변경");
					menu.add(0, v.getId(), 0, "조회항목 설정");
					if (bViewSum == true) {
						menu.add(0, v.getId(), 0, "합계 숨기기");
					} else {
						menu.add(0, v.getId(), 0, "합계 보이기");
					}
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Items are told apart by title, so these strings must match the ones added in
		// onCreateContextMenu exactly.
		if (item.getTitle().equals("조회항목 설정")) {
			// Set before retrieveSetting, which leaves it untouched, so the back key later returns
			// to the main list.
			bContextMenu1 = true;
			retrieveSetting();
		} else if (item.getTitle().equals("합계 숨기기")) {
			bViewSum = false;
			// The list is rebuilt at the remembered row, so only the sum rows appear or disappear
			// and the scroll position is kept.
			viewMainList(listviewPosition);
		} else if (item.getTitle().equals("합계 보이기")) {
			bViewSum = true;
			viewMainList(listviewPosition);
		}
		return false;
	}

	private View.OnTouchListener GridViewonTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// A plain tap is handed to the detector here and returns early, so the same
				// ACTION_UP is not passed twice.
				if (bIsScroll == false) {
					return gridviewGestureDetector.onTouchEvent(event);
				} else {
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();

					float xDistance = Math.abs(pointFE1.x - pointFE2.x);
					float yDistance = Math.abs(pointFE1.y - pointFE2.y);
					// A horizontal move of more than 50 pixels counts as a swipe: pressing at
					// x=300 and lifting at x=200 gives 100 and shows the next month, and the
					// opposite direction shows the previous month.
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
			}
			// Every other action is also fed to the detector, which needs the whole stream to fire
			// onDown and onScroll.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	private View.OnTouchListener ListViewonTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Masking removes the pointer index bits, so a second finger's down or up matches
			// ACTION_POINTER_DOWN or ACTION_POINTER_UP.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				if (bMain == true) {
					// On the main screen the pressed row is remembered for the context menu;
					// presses outside any row keep the old index.
					int pos = listviewList.pointToPosition((int) event.getX(), (int) event.getY());
					if (pos != AdapterView.INVALID_POSITION) {
						mainViewListClickItemIndex = pos;
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// The distance at the second finger's touch is the starting point of the pinch.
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
					// For example, with oldDist 100 a move to 115 calls bigText once and makes 115
					// the new baseline, so spreading the fingers further keeps stepping the size
					// up.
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
			// All list events also reach the detector so that single taps still work while pinch
			// tracking runs.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.pe_consulting_consulting_1_button_start_date) {
				startDateClick();
			} else if (v.getId() == R.id.pe_consulting_consulting_1_button_end_date) {
				endDateClick();
			} else if (v.getId() == R.id.pe_consulting_consulting_1_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_consulting_consulting_1_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_consulting_consulting_1_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_consulting_consulting_1_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pe_consulting_consulting_1_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.pe_consulting_consulting_1_button_setting) {
				retrieveSetting();
			}
		}
	};

	/**
	 * Distance between the first two pointers; it is called only while a second finger is down,
	 * because ZOOM is set on ACTION_POINTER_DOWN and cleared on ACTION_POINTER_UP.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Acts only when the list has rows and either the main list or the detail screen is shown; the
	 * size is checked against the limit before each single step.
	 */
	private void bigText() {
		int count = listviewList.getCount();
		if (count != 0) {
			if (bMain == true) {
				float textSize = adapterDynamicLayout.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					adapterDynamicLayout.increaseTextSize();
				}
			} else if (bDetail == true) {
				float textSize = adapterDetailView.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}

	private void smallText() {
		int count = listviewList.getCount();
		if (count != 0) {
			if (bMain == true) {
				float textSize = adapterDynamicLayout.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					adapterDynamicLayout.decreasTextSize();
				}
			} else if (bDetail == true) {
				float textSize = adapterDetailView.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}

	/**
	 * Created as a field while the activity is built on the UI thread, so handleMessage runs there
	 * and may show dialogs and change the list for the worker thread.
	 */
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// The senders store a StringBuffer in obj, so toString gives the message text.
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				// A fresh result always opens at the top of the list.
				listviewPosition = 0;
				viewMainList(listviewPosition);
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return null; the framework builds each dialog once per id and reuses it
		// afterwards.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ALERT:
			dialog = createAlertDialog();
			break;
		case DIALOG_PROGRESS:
			dialog = createProgressDialog();
			break;
		}
		return dialog;
	}

	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int Which) {
				dismissDialog(DIALOG_ALERT);
			}
		});

		MyAlertDialog ad = builder.create();
		// Not cancelable, so the confirm button is the only way to close the alert.
		ad.setCancelable(false);
		return ad;
	}

	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// Cancel only hides the dialog and raises the flag; the request already in progress keeps
		// running, and the worker drops its result when it finishes.
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int i) {
				dismissDialog(DIALOG_PROGRESS);
				bThreadCancel = true;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});

		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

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

	/**
	 * onPrepareDialog runs on every showDialog call, so a reused dialog receives the current
	 * message text.
	 */
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}

	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}

	/**
	 * Posting through the handler lets the worker thread request a dialog without touching the UI
	 * itself.
	 */
	private void sendErrorDialog(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * True when at least one column is selected in the setting adapter.
	 */
	private boolean isSelect(){
		boolean b = false;
		int selectCount = retrieveSettingAdapter.getSelectItem();
		if (selectCount >= 1) {
			b = true;
		}
		return b;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the conditions screen back closes the activity; on the calendar or main list it
		// returns to the conditions screen, and on the detail screen it returns to the main list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve == true) {
				finish();
			} else if (bRetrieveSetting == false && bContextMenu1 == false) {
				if (bDetail == true) {
					viewMainList(listviewPosition);
				} else {
					viewRetrieve();
				}
			} else {
				// Leaving the setting screen saves the chosen columns first and refuses to leave
				// while none is selected.
				setRetrieveColumn();
				boolean select = isSelect();
				if (select == false) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else if (bContextMenu1 == true) {
					viewMainList(listviewPosition);
				} else {
					viewRetrieve();
				}
			}
		}
		return false;
	}

	/**
	 * Position 0 is the start date row and 1 the end date row, following the order in
	 * setArrayListRetrieve.
	 */
	private void setRetrieve(int position) {
		switch (position) {
		case 0:
			startDateClick();
			break;
		case 1:
			endDateClick();
			break;
		}
	}

	/**
	 * The calendar opens on the current start date, and bStartDate makes the grid tap handler
	 * store the picked day as the start.
	 */
	private void startDateClick() {
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		customFastScrollView.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		mCalendarAdapter.setChooseDate(retrieveStartDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bContextMenu1 = false;
		bDetail = false;
		bStartDate = true;
		bEndDate = false;
	}

	private void endDateClick() {
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		customFastScrollView.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		mCalendarAdapter.setChooseDate(retrieveEndDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bContextMenu1 = false;
		bDetail = false;
		bStartDate = false;
		bEndDate = true;
	}

	private void viewRetrieve() {
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.VISIBLE);
		setArrayListRetrieve();
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bContextMenu1 = false;
		bDetail = false;
		bStartDate = false;
		bEndDate = false;
	}

	/**
	 * The row order here decides which date setRetrieve opens for a tapped row.
	 */
	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}

	/**
	 * Leaves bContextMenu1 and the date flags as they were, since the back key relies on
	 * bContextMenu1 to choose where to return.
	 */
	private void retrieveSetting() {
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		listviewList.setAdapter(retrieveSettingAdapter);
		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
	}

	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveColumn = retrieveSettingAdapter.getOrderArray();
		retrieveOrder = null;
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}

	/**
	 * Columns are read before the request so the result list uses the current selection; a new
	 * request is refused while a cancelled worker has not yet reset bThreadCancel.
	 */
	private void retrieve() {
		setRetrieveColumn();
		boolean select = isSelect();
		if (select == false) {
			myToast.setText("먼저 조회항목을 설정하세요.");
			myToast.show();
		} else if (bThreadCancel == true) {
			sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
		} else {
			dialogProgressMessage = "네트워크 환경과 조회조건에 따라 많은 시간이 소요될 수 있습니다.";
			showDialog(DIALOG_PROGRESS);
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}

	private void viewMainList(int selectPosition) {
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);

		// Semi-transparent overlay used by the fast scroller to show the current section while
		// scrolling.
		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
		d.setAlpha(200);
		customFastScrollView.setOverlayDrawable(d, 400, 150);
		customFastScrollView.setText(Color.WHITE, 25);

		// The order of steps is data, visible columns, sort order, view mode with the sum flag,
		// and finally sections keyed by the first sort column.
		adapterDynamicLayout.setData(array2Retrieve);
		adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
		adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
		adapterDynamicLayout.setViewData(false, bViewSum);
		adapterDynamicLayout.setSections(retrieveOrder[0]);

		listviewList.setAdapter(adapterDynamicLayout);
		listviewList.setSelection(selectPosition);
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = true;
		bContextMenu1 = false;
		bDetail = false;
	}

	/**
	 * Row types 0 and 1 are labelled with all seven column names; every other type uses the six
	 * numeric names.
	 */
	private void viewDetailList(int position) {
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
		bContextMenu1 = false;
		bDetail = true;
	}

	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != AdapterView.INVALID_POSITION) {
				if (bRetrieve == true) {
					setRetrieve(pos);
				} else if (bRetrieveSetting == true) {
					// Rows of view type 2 cannot be toggled; with 10 columns already selected an
					// unchecked row is refused with a toast, while a checked row is still passed
					// to setSelectItem.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
						int selectItem = retrieveSettingAdapter.getSelectItem();
						boolean check = retrieveSettingAdapter.getItemState(pos);
						if (selectItem >= 10 && check == false) {
							myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
							myToast.show();
						} else {
							retrieveSettingAdapter.setSelectItem(pos);
						}
					}
				} else if (bMain == true) {
					// The tapped row is remembered so that going back from the detail screen
					// returns to it.
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail == true) {
					// On the detail screen only a tap on row 0 returns to the main list.
					if (pos == 0) {
						viewMainList(listviewPosition);
					}
				}
			}
			return false;
		}
	}

	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Each new touch clears the scroll flag, so a plain tap is not treated as a swipe on
			// ACTION_UP.
			bIsScroll = false;
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// e1 is the down event of the gesture, which is stored as the swipe start point.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != AdapterView.INVALID_POSITION) {
				String item = mCalendarAdapter.getItem(pos);
				// Each calendar cell is one type character followed by the day text; only types 3,
				// 4, 5 and 7 can be picked.
				String type = item.substring(0, 1);
				String name = item.substring(1);

				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					// A single digit day gets a leading zero, so day "5" adds "05" after the year
					// and month and the strings compare correctly as integers.
					if (name.length() == 1) {
						date = date + "0" + name;
					} else {
						date = date + name;
					}

					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);

					if (bStartDate == true) {
						// A start date after the end date, or an end date before the start date,
						// is refused; equal dates are allowed.
						if (clickDate > endDate) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						}
					} else if (bEndDate == true) {
						if (clickDate < startDate) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						}
					}

					mCalendarAdapter.setChooseDate(date);
					mCalendarAdapter.setCalendar();

					// The date is read back from the calendar after setCalendar, and the screen
					// returns to the conditions list showing it.
					if (bStartDate == true) {
						retrieveStartDate = mCalendarAdapter.getChooseDate();
					} else if (bEndDate == true) {
						retrieveEndDate = mCalendarAdapter.getChooseDate();
					}
					viewRetrieve();
				}
			}
			return false;
		}
	}

	private class RetrieveThread extends Thread {
		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			try {
				// Old results are dropped first so that a failed request leaves nothing stale to
				// show.
				array2Retrieve = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				// After a cancel the result is discarded and the flag is cleared, which lets
				// retrieve start again.
				if (bThreadCancel == true) {
					array2Retrieve = null;
					bThreadCancel = false;
				} else {
					// The server reports failure by putting "error" in the first cell and the
					// message in the second.
					array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!"); 
					if (array2Retrieve[0][0].equals("error") == true) {
						sendErrorDialog(array2Retrieve[0][1]);
						array2Retrieve = null;
					} else {
						threadHandler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				// An exception after a user cancel is not reported; in every case the flag is
				// reset so later requests can run.
				if (bThreadCancel == false) {
					array2Retrieve = null;
					bThreadCancel = false;
					dismissDialog(DIALOG_PROGRESS);
					sendErrorDialog("PeConsultingConsulting1 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				}
				bThreadCancel = false;
			}
		}
	}
}
