/*
 * An Activity for a monthly report screen that reuses one ListView for five views: the
 * retrieve-condition row, the customer search list, the column-selection settings, the main report
 * table and a row detail view. Five boolean flags record which view is active. Each view method
 * shows its adapter and sets its own flag true and the others false. Tapping the customer row
 * loads the customer list once on CustThread. The retrieve button reads the chosen columns, then
 * RetrieveThread posts the month, customer code and a stored value, and stores the rows in
 * array2Retrieve. Worker threads report back only through threadHandler, using message codes 0 to
 * 3.
 */
package tk.dranenex.pe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import tk.dranenex.adapter.SearchAdapter;
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

public class PeConsultingConsulting4 extends Activity
{
	private Button buttonPrevious, buttonNext, buttonPreviousYear, buttonNextYear, buttonRetrieve, buttonSetting;
	private TextView textviewDate;

	private ListView listviewList;
	private CustomFastScrollView customFastScrollView;

	private LinearLayout linearLayout1;

	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	private InputMethodManager imm;
	private MyToast myToast;
	private GestureDetector listviewGestureDetector;

	/**
	 * Both tables are written by worker threads and stay null until a load succeeds, and again
	 * after an error or cancel. array2Cust works as a cache: setCust fetches only while it is
	 * null. Its rows hold the code in column 0 and the name in column 1.
	 */
	private String[][] array2Retrieve = null;
	private String[][] array2Cust = null;
	/**
	 * retrieveCustCode is empty when all customers are meant, and it is sent as the "cust"
	 * parameter; retrieveCustName is only the label shown on the retrieve row.
	 */
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";
	/**
	 * Set from CalendarAdapter.getYearMonth whenever the month or year changes, and sent as
	 * "term2".
	 */
	private String retrieveYearMonth = "";
	private String retrieveCustSite = "";
	private String retrieveSite = "";

	/**
	 * Thirty-four titles: four text columns, then five measures for each of five weeks (25), then
	 * five monthly totals. Indices 4 to 33 are the numeric columns listed in arraySumColumn.
	 */
	private String[] arrayColumnName = {"팀명", "담당자", "구분", "거래처", "1주차\n수주중량", "1주차\n수주금액", "1주차\n판매중량", "1주차\n판매금액", "1주차\n수금금액", "2주차\n수주중량", "2주차\n수주금액", "2주차\n판매중량", "2주차\n판매금액", "2주차\n수금금액", "3주차\n수주중량", "3주차\n수주금액", "3주차\n판매중량", "3주차\n판매금액", "3주차\n수금금액", "4주차\n수주중량", "4주차\n수주금액", "4주차\n판매중량", "4주차\n판매금액", "4주차\n수금금액", "5주차\n수주중량", "5주차\n수주금액", "5주차\n판매중량", "5주차\n판매금액", "5주차\n수금금액", "월수주중량", "월수주금액", "월판매중량", "월판매금액", "월수금금액"};
	/**
	 * The same 30 numeric titles without the first four text columns; viewDetailList uses them for
	 * row view types other than 0 and 1.
	 */
	private String[] arrayDetailColumnName = {"1주차\n수주중량", "1주차\n수주금액", "1주차\n판매중량", "1주차\n판매금액", "1주차\n수금금액", "2주차\n수주중량", "2주차\n수주금액", "2주차\n판매중량", "2주차\n판매금액", "2주차\n수금금액", "3주차\n수주중량", "3주차\n수주금액", "3주차\n판매중량", "3주차\n판매금액", "3주차\n수금금액", "4주차\n수주중량", "4주차\n수주금액", "4주차\n판매중량", "4주차\n판매금액", "4주차\n수금금액", "5주차\n수주중량", "5주차\n수주금액", "5주차\n판매중량", "5주차\n판매금액", "5주차\n수금금액", "월\n수주중량", "월\n수주금액", "월\n판매중량", "월\n판매금액", "월\n수금금액"};
	/**
	 * Both come from RetrieveSettingAdapter on each setRetrieveColumn call; viewMainList needs
	 * retrieveOrder to be non-null, since it reads element 0.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	/**
	 * Screen flags, reset together by searchCust, viewRetrieve, retrieveSetting, viewMainList and
	 * viewDetailList; touch, back-key and zoom handling branch on them.
	 */
	private boolean bCust = false;
	private boolean bRetrieve = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;

	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();

	/**
	 * Dialog ids passed to showDialog. The message fields exist because a dialog is built once and
	 * reused, so onPrepareDialog copies the current text into it each time.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";

	private CustThread custThread;
	private RetrieveThread retrieveThread;
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);

	//글자 확대&축소
	private Float MIN_TEXTSIZE = 0.0f;
	/**
	 * Pinch zoom bounds, read from string resources in onCreate; mode and oldDist track whether a
	 * second finger is down and the last finger distance.
	 */
	private Float MAX_TEXTSIZE = 0.0f;
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private int mode = NONE;
	private float oldDist = 1f;

	/**
	 * Volatile because the cancel button sets it on the UI thread while a worker thread reads and
	 * clears it.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Row under the finger at ACTION_DOWN on the main list; onCreateContextMenu reads it to decide
	 * which menu to build.
	 */
	private int mainViewListClickItemIndex = 0;

	//메뉴
	private boolean bContextMenu1 = false;
	/**
	 * bContextMenu1 marks that the settings view was opened from the context menu, so back returns
	 * to the main list instead of the retrieve view. bViewSum is passed to
	 * AdapterDynamicLayout.setViewData.
	 */
	private boolean bViewSum = true;

	//-------------------- Arrays --------------------//
	private int[] arraySumColumn = null;

	//-------------------- 히스토리용 Variable --------------------//
	private int listviewPosition = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_consulting_consulting_4);

		// Views must be found before setListener attaches listeners to them.
		findViews();
		setListener();

		//확대&축소
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));

		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);
		// This detector receives every list touch forwarded by ListViewonTouchListener, so taps
		// and flings are handled in ListViewGestureDetector.
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		searchAdapter = new SearchAdapter(PeConsultingConsulting4.this, listviewList);
		mCalendarAdapter = new CalendarAdapter(this);
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);

		//합계 컬럼
		arraySumColumn = new int[30];
		// Maps slot i-4 to column i: slot 0 holds 4 and slot 29 holds 33, covering every numeric
		// column.
		for (int i = 4 ; i < 34 ; i++)
		{
			arraySumColumn[i - 4] = i;
		}

		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		String text = "단위 : 천원, TON";
		adapterDetailView = new AdapterDetailView(this, text);

		// The month shown and the month queried start from the same CalendarAdapter state.
		retrieveYearMonth = mCalendarAdapter.getYearMonth();
		textviewDate.setText(mCalendarAdapter.getDate());

		registerForContextMenu(listviewList);

		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveSite = getResources().getString(R.string.pe_consulting_consulting_4);

		// The activity always opens on the retrieve-condition view.
		viewRetrieve();
	}

	private void findViews()
	{
		buttonPrevious = (Button)findViewById(R.id.pe_consulting_consulting_4_button_previous);
		buttonNext = (Button)findViewById(R.id.pe_consulting_consulting_4_button_next);
		textviewDate = (TextView)findViewById(R.id.pe_consulting_consulting_4_textview_date);
		buttonPreviousYear = (Button)findViewById(R.id.pe_consulting_consulting_4_button_previous_year);
		buttonNextYear = (Button)findViewById(R.id.pe_consulting_consulting_4_button_next_year);

		customFastScrollView = (CustomFastScrollView)findViewById(R.id.pe_consulting_consulting_4_custom_fast_scroll);
		listviewList = (ListView)findViewById(R.id.pe_consulting_consulting_4_listview_list);

		linearLayout1 = (LinearLayout)findViewById(R.id.pe_consulting_consulting_4_linearlayout_1);
		buttonRetrieve = (Button)findViewById(R.id.pe_consulting_consulting_4_button_retrieve);
		buttonSetting = (Button)findViewById(R.id.pe_consulting_consulting_4_button_setting);
	}

	private void setListener()
	{
		buttonPrevious.setOnClickListener(clickListener);
		buttonNext.setOnClickListener(clickListener);
		buttonRetrieve.setOnClickListener(clickListener);
		buttonSetting.setOnClickListener(clickListener);
		buttonPreviousYear.setOnClickListener(clickListener);
		buttonNextYear.setOnClickListener(clickListener);

		listviewList.setOnTouchListener(ListViewonTouchListener);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		// Only on the main list, and only when the row last pressed reports "Item1" or "Item2"
		// from the adapter. The sum toggle's title reflects the current bViewSum.
		if (v == listviewList && bMain)
		{
			String gubun = adapterDynamicLayout.getItem(mainViewListClickItemIndex);
			if (gubun.equals("Item1") || gubun.equals("Item2"))
			{
				menu.setHeaderTitle("항목변경");
				menu.add(0, v.getId(), 0, "조회항목 설정");
				if (bViewSum)
				{
					menu.add(0, v.getId(), 0, "합계 숨기기");
				}
				else
				{
					menu.add(0, v.getId(), 0, "합계 보이기");
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// All items share one id (v.getId()), so the choice is matched by title text; the sum
		// toggles redraw at the saved scroll position.
		if (item.getTitle().equals("조회항목 설정"))
		{
			bContextMenu1 = true;
			retrieveSetting();
		}
		else if (item.getTitle().equals("합계 숨기기"))
		{
			bViewSum = false;
			viewMainList(listviewPosition);
		}
		else if (item.getTitle().equals("합계 보이기"))
		{
			bViewSum = true;
			viewMainList(listviewPosition);
		}

		return false;
	}

	//---------- 확대&축소 ----------//
	private float spacing(MotionEvent event)
	{
		// Distance between the first two pointers: points (0,0) and (30,40) give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Enlarges text in the adapter of the active view by one step, and only while the list has
	 * rows and the current size is below MAX_TEXTSIZE. The retrieve and settings views are left
	 * unchanged.
	 */
	private void bigText()
	{
		int count = listviewList.getCount();

		if (count != 0)
		{
			if (bMain)
			{
				float textSize = adapterDynamicLayout.getTextSize();

				if (textSize < MAX_TEXTSIZE)
				{
					adapterDynamicLayout.increaseTextSize();
				}
			}
			else if (bDetail)
			{
				float textSize = adapterDetailView.getTextSize();

				if (textSize < MAX_TEXTSIZE)
				{
					adapterDetailView.increaseTextSize();
				}
			}
			else if (bCust)
			{
				float textSize = searchAdapter.getTextSize();

				if (textSize < MAX_TEXTSIZE)
				{
					searchAdapter.increaseTextSize();
				}
			}
		}
	}

	/**
	 * Mirror of bigText: shrinks one step while the size is above MIN_TEXTSIZE.
	 */
	private void smallText()
	{
		int count = listviewList.getCount();

		if (count != 0)
		{
			if (bMain)
			{
				float textSize = adapterDynamicLayout.getTextSize();

				if (textSize > MIN_TEXTSIZE)
				{
					adapterDynamicLayout.decreasTextSize();
				}
			}
			else if (bDetail)
			{
				float textSize = adapterDetailView.getTextSize();

				if (textSize > MIN_TEXTSIZE)
				{
					adapterDetailView.decreasTextSize();
				}
			}
			else if (bCust)
			{
				float textSize = searchAdapter.getTextSize();

				if (textSize > MIN_TEXTSIZE)
				{
					searchAdapter.decreasTextSize();
				}
			}
		}
	}

	/**
	 * Called once per id before its first showDialog; unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;

		switch (id)
		{
			case DIALOG_ALERT:
				dialog = createAlertDialog();
				break;

			case DIALOG_PROGRESS:
				dialog = createProgressDialog();
				break;

			default:
				dialog = null;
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
			public void onClick(DialogInterface dialog, int which)
			{
				// dismissDialog keeps the dialog for reuse on the next showDialog.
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
		// Cancel does not stop the thread. It sets bThreadCancel so the thread discards its result
		// when its request returns and then clears the flag. Until then, setCust and retrieve
		// refuse to start new work.
		builder.setButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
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
	 * Runs on every showDialog, which is how a changed message reaches a dialog that was already
	 * created.
	 */
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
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

	/**
	 * Posted as a Message so worker threads can raise UI output; the handler runs it on the thread
	 * that created threadHandler. Code 0 shows an alert and code 1 shows a toast.
	 */
	private void sendErrorDialog(String message)
	{
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	private void sendErrorToast(String message)
	{
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	private boolean isSelect()
	{
		// True when at least one column is ticked in the settings adapter.
		return retrieveSettingAdapter.getSelectItem() >= 1;
	}

	//---------- KeyDown ----------//
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back from the retrieve view closes the activity. From settings it applies the
			// selection and stays put if nothing is ticked. From detail it returns to the main
			// list. From any other view it returns to the retrieve view.
			if (bRetrieve)
			{
				finish();
			}
			else if (bRetrieveSetting || bContextMenu1)
			{
				setRetrieveColumn();
				boolean select = isSelect();

				if (select == false)
				{
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				}
				else
				{
					if (bContextMenu1)
					{
						viewMainList(listviewPosition);
					}
					else
					{
						viewRetrieve();
					}
				}
			}
			else if (bDetail)
			{
				viewMainList(listviewPosition);
			}
			else
			{
				viewRetrieve();
			}
		}
		return false;
	}

	/**
	 * Refreshes both arrays from the settings adapter; it must run before viewMainList or a query
	 * so they reflect the latest ticks.
	 */
	private void setRetrieveColumn()
	{
		retrieveColumn = null;
		retrieveColumn = retrieveSettingAdapter.getOrderArray();
		retrieveOrder = null;
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}

	//=============================================== Retrieve ==================================================//
	private void setRetrieve(int position)
	{
		// Only row 0, the customer row, reacts to a tap.
		switch (position)
		{
			case 0:
				setCust();
				break;
		}
	}

	private void setCust()
	{
		if (bThreadCancel)
		{
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		}
		else
		{
			// Fetches the list on the first tap only; later taps reuse array2Cust.
			if (array2Cust == null)
			{
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				custThread = new CustThread(threadHandler);
				custThread.start();
			}
			else
			{
				searchCust();
			}
		}
	}

	private void searchCust()
	{
		linearLayout1.setVisibility(View.GONE);

		// The fast-scroll overlay is set up separately for each view: 200x150 with 60f text here,
		// and 400x150 with 25f text in viewMainList.
		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
		d.setAlpha(200);
		customFastScrollView.setOverlayDrawable(d, 200, 150);
		customFastScrollView.setText(Color.WHITE, 60f);

		searchAdapter.setArray(array2Cust);
		searchAdapter.setItem("", true);
		listviewList.setAdapter(searchAdapter);

		bCust = true;
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bContextMenu1 = false;
		bDetail = false;
	}

	//=============================================== View Retrieve ==================================================//
	private void viewRetrieve()
	{
		linearLayout1.setVisibility(View.VISIBLE);

		setArrayListRetrieve();

		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);

		bCust = false;
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bContextMenu1 = false;
		bDetail = false;
	}

	public void setArrayListRetrieve()
	{
		// The retrieve view always holds exactly one row, the selected customer.
		arTitle.clear();
		arItem.clear();
		arTitle.add("거래처");
		arItem.add(retrieveCustName);
	}
	//=============================================== View Retrieve ==================================================//

	//=============================================== Retrieve Setting ==================================================//
	private void retrieveSetting()
	{
		linearLayout1.setVisibility(View.GONE);
		listviewList.setAdapter(retrieveSettingAdapter);

		bCust = false;
		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
	}
	//=============================================== Retrieve Setting ==================================================//

	//=============================================== Retrieve ==================================================//
	private void retrieve()
	{
		// The selection is read again first, so a query without any ticked column is stopped with
		// a toast.
		setRetrieveColumn();
		boolean select = isSelect();

		if (select == false)
		{
			myToast.setText("먼저 조회항목을 설정하세요.");
			myToast.show();
		}
		else
		{
			if (bThreadCancel)
			{
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			}
			else
			{
				dialogProgressMessage = "네트워크 환경과 조회조건에 따라 많은 시간이 소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
	}

	/**
	 * Rebuilds the table from array2Retrieve using the current column order and sum setting, then
	 * scrolls to selectPosition. It is reached through handler code 3 after a load, through the
	 * context menu, and through back from detail or settings.
	 */
	private void viewMainList(int selectPosition)
	{
		linearLayout1.setVisibility(View.GONE);

		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
		d.setAlpha(200);
		customFastScrollView.setOverlayDrawable(d, 400, 150);
		customFastScrollView.setText(Color.WHITE, 25f);

		adapterDynamicLayout.setData(array2Retrieve);
		adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
		adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
		adapterDynamicLayout.setViewData(bViewSum);
		// The first sort key drives the fast-scroll sections.
		adapterDynamicLayout.setSections(retrieveOrder[0]);
		listviewList.setAdapter(adapterDynamicLayout);

		listviewList.setSelection(selectPosition);

		bCust = false;
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = true;
		bContextMenu1 = false;
		bDetail = false;
	}

	private void viewDetailList(int position)
	{
		// Row types 0 and 1 are labelled with all 34 titles; other types use the 30 numeric
		// titles.
		String[] array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);

		if (type == 0 || type == 1)
		{
			adapterDetailView.setItem(arrayColumnName, array);
		}
		else
		{
			adapterDetailView.setItem(arrayDetailColumnName, array);
		}

		listviewList.setAdapter(adapterDetailView);

		bCust = false;
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bContextMenu1 = false;
		bDetail = true;
	}
	//=============================================== Retrieve ==================================================//

	//---------- Handler ----------//
	private Handler threadHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Codes: 0 for an alert with the text, 1 for a toast, 2 when customers are loaded, and
			// 3 when report rows are loaded. Code 3 resets the scroll to the top.
			if (msg.what == 0)
			{
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}
			else if (msg.what == 1)
			{
				myToast.setText(msg.obj.toString());
				myToast.show();
			}
			else if (msg.what == 2)
			{
				searchCust();
			}
			else if (msg.what == 3)
			{
				listviewPosition = 0;
				viewMainList(listviewPosition);
			}
		}
	};

	//---------- ListViewGestureDetector ----------//
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		public boolean onSingleTapUp(MotionEvent e)
		{
			// pointToPosition returns -1 when the tap is not on a row, and then nothing happens.
			int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());

			if (pos != -1)
			{
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);

				if (bCust)
				{
					if (searchAdapter.getItemViewType(pos) == 2)
					{
						String str = searchAdapter.getItem(pos);
						// The first character is dropped before the text is compared, so an item
						// shown as one extra character followed by the name matches that name.
						str = str.substring(1, str.length());

						if (str.equals("전체"))
						{
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
						}
						else
						{
							// Linear search by name: with duplicate names the first row wins, and
							// if none matches, the previous code and name stay.
							for (int i = 0 ; i < array2Cust.length ; i++)
							{
								if (str.equals(array2Cust[i][1]))
								{
									retrieveCustCode = array2Cust[i][0];
									retrieveCustName = array2Cust[i][1];
									break;
								}
							}
						}

						viewRetrieve();
					}
				}
				else if (bRetrieve)
				{
					setRetrieve(pos);
				}
				else if (bRetrieveSetting)
				{
					if (retrieveSettingAdapter.getItemViewType(pos) != 2)
					{
						int selectItem = retrieveSettingAdapter.getSelectItem();
						boolean check = retrieveSettingAdapter.getItemState(pos);

						// Ticking is refused once 10 items are ticked, but unticking an already
						// ticked item is always allowed.
						if (selectItem >= 10 && check == false)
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
				else if (bMain)
				{
					// Saved so that returning from detail restores this scroll position.
					listviewPosition = pos;
					viewDetailList(pos);
				}
				else if (bDetail)
				{
					// In the detail view only row 0 responds, and it acts as a way back to the
					// main list.
					if (pos == 0)
					{
						viewMainList(listviewPosition);
					}
				}
			}
			return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// The check is on the search adapter's items whatever view is active; a fling only
			// hides the keyboard.
			if (searchAdapter.getItem().size() > 0)
			{
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}
			return false;
		}
	}

	//---------- Thread ----------//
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
				// Old rows are dropped first, so a failed or cancelled query leaves array2Retrieve
				// null.
				array2Retrieve = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term2", retrieveYearMonth));
				postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				// If cancel was pressed during the request, the result is discarded and the flag
				// is cleared so new work can start.
				if (bThreadCancel)
				{
					array2Retrieve = null;
					bThreadCancel = false;
				}
				else
				{
					array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");

					// A first cell of "error" means the second cell carries the message, which is
					// shown in the alert.
					if (array2Retrieve[0][0].equals("error"))
					{
						sendErrorDialog(array2Retrieve[0][1]);
						array2Retrieve = null;
					}
					else
					{
						threadHandler.sendEmptyMessage(3);
					}
				}
			}
			catch (Exception e)
			{
				// Exceptions after a cancel are silent; either way the flag is reset so the next
				// request is not blocked.
				if (!bThreadCancel)
				{
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					sendErrorDialog("PeConsultingConsulting4 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				}
				bThreadCancel = false;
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
				// Same sequence as RetrieveThread, but it sends only "cd" to the customer site and
				// reports success with code 2.
				array2Cust = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				if (bThreadCancel)
				{
					array2Cust = null;
					bThreadCancel = false;
				}
				else
				{
					array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!", "#@!");

					if (array2Cust[0][0].equals("error"))
					{
						sendErrorDialog(array2Cust[0][1]);
						array2Cust = null;
					}
					else
					{
						threadHandler.sendEmptyMessage(2);
					}
				}
			}
			catch (Exception e)
			{
				if (!bThreadCancel)
				{
					dismissDialog(DIALOG_PROGRESS);
					array2Cust = null;
					sendErrorDialog("PeConsultingConsulting4 (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				}
				bThreadCancel = false;
			}
		}
	}

	//-------------------- Touch Event --------------------//
	private android.view.View.OnTouchListener ListViewonTouchListener = new android.view.View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event)
		{
			// Masking separates the action from the pointer index, so second-finger events reach
			// POINTER_DOWN and POINTER_UP.
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_DOWN:
					if (bMain)
					{
						// Recorded only on the main list, for onCreateContextMenu.
						int pos = listviewList.pointToPosition((int)event.getX(), (int)event.getY());

						if (pos != AdapterView.INVALID_POSITION)
						{
							mainViewListClickItemIndex = pos;
						}
					}
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					mode = ZOOM;
					break;

				case MotionEvent.ACTION_MOVE:
					if (mode == ZOOM)
					{
						float newDist = spacing(event);

						// Each change over 10 pixels makes one size step and resets oldDist. With
						// oldDist 100, a newDist of 115 enlarges the text once and sets oldDist to
						// 115; 108 does nothing.
						if (Math.abs(newDist - oldDist) > 10f)
						{
							if (newDist > oldDist)
							{
								bigText();
								oldDist = newDist;
							}
							else if (newDist < oldDist)
							{
								smallText();
								oldDist = newDist;
							}
						}
					}
					break;
			}
			// Every event also goes to the gesture detector, and its result is returned as this
			// listener's result.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	private Button.OnClickListener clickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			// Month and year buttons only update the label and retrieveYearMonth; nothing is
			// queried until the retrieve button is pressed.
			if (v.getId() == R.id.pe_consulting_consulting_4_button_previous)
			{
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			}
			else if (v.getId() == R.id.pe_consulting_consulting_4_button_next)
			{
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			}
			else if (v.getId() == R.id.pe_consulting_consulting_4_button_previous_year)
			{
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			}
			else if (v.getId() == R.id.pe_consulting_consulting_4_button_next_year)
			{
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
				retrieveYearMonth = mCalendarAdapter.getYearMonth();
			}
			else if (v.getId() == R.id.pe_consulting_consulting_4_button_retrieve)
			{
				retrieve();
			}
			else if (v.getId() == R.id.pe_consulting_consulting_4_button_setting)
			{
				retrieveSetting();
			}
		}
	};
}
