/*
 * Runs a daily shipping report screen: a calendar picks the query date, a menu offers six reports,
 * and each report is fetched, parsed into a table and shown in a zoomable list. Picking a report
 * calls a view method, which starts a fetch thread calling sendRequest. That thread posts message
 * 2, which starts adapterThread to parse the data. adapterThread posts message 3, which runs
 * workThread to build the table, and message 4 then shows the list on the UI thread. Which screen
 * is current is held in the flags bRetrieve and bMain1 to bMain7, which the back key, pinch zoom
 * and every thread read. A report fetched before for the same date is reused from its cached array
 * and starts straight at message 3.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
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

import tk.dranenex.adapter.AdapterDayView;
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

public class PctShippingDayView extends Activity {
	// Static Value
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	// Members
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
	/**
	 * Query date sent as "term" with every request; the grid tap handler builds it as getYearMonth
	 * plus a two-digit day, so a tap on day 7 appends "07".
	 */
	private String retrieveDate = "";
	/**
	 * Cache keys, one per report: message 4 stores retrieveDate here after a table is shown, and
	 * the matching view method compares it with retrieveDate to decide whether to skip the
	 * network.
	 */
	private String retrieveMain2BeforeDate = "";
	private String retrieveMain3BeforeDate = "";
	private String retrieveMain4BeforeDate = "";
	private String retrieveMain5BeforeDate = "";
	private String retrieveMain6BeforeDate = "";
	private String retrieveMain7BeforeDate = "";
	/**
	 * Read from a string resource in onCreate and passed as the request target to every
	 * RetrieveClass call.
	 */
	private String retrieveSite = "";
	private CalendarAdapter mCalendarAdapter;
	private GestureDetector gridviewGestureDetector;
	private AdapterOneText adapterOneText;
	private GestureDetector listviewGestureDetector;
	private MyToast myToast;
	private AdapterDayView adapterDayView;
	/**
	 * Flat result for the summary report; workThread reads exactly 40 entries from it (8 rows of 5
	 * values), so a shorter array throws ArrayIndexOutOfBoundsException there.
	 */
	private String[] arrayTotal=null;
	private TotalThread totalThread;
	private AdapterDayView1 adapterDayView1;
	/**
	 * Parsed rows for one report each; null means nothing is cached, and the fetch threads and
	 * error paths reset them to null.
	 */
	private String[][] array2SawonSuju=null;
	private SawonSujuThread sawonSujuThread;
	private String[][] array2SawonChul=null;
	private SawonChulThread sawonChulThread;
	private String[][] array2SawonSukum=null;
	private SawonSukumThread sawonSukumThread;
	private String[][] array2Sawonjisi=null;
	private SawonJisiThread sawonJisiThread;
	private String[][] array2PummokChul=null;
	private PummokChulThread pummokChulThread;
	/**
	 * Screen flags: viewRetrieve sets bRetrieve, retrieve1 sets bMain1, and each view method sets
	 * its own bMain flag, clearing most of the others, so onKeyDown, bigText, smallText and the
	 * worker threads can tell which report is active.
	 */
	private boolean bRetrieve=false;
	private boolean bMain1=false;
	private boolean bMain2=false;
	private boolean bMain3=false;
	private boolean bMain4=false;
	private boolean bMain5=false;
	private boolean bMain6=false;
	private boolean bMain7=false;
	private String dialogAlertMessage="";
	private String dialogProgressMessage="";
	private RetrieveClass retrieveClass=new RetrieveClass();
	private DbHelper mHelper=new DbHelper(this);
	/**
	 * Bounds for pinch zoom, parsed from string resources in onCreate; bigText and smallText stop
	 * stepping once the adapter's size reaches them.
	 */
	private Float MIN_TEXTSIZE=0f;
	private Float MAX_TEXTSIZE=0f;
	// Multi Touch
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	/**
	 * Becomes ZOOM when a second finger touches the list and NONE when any finger lifts; only ZOOM
	 * lets ACTION_MOVE change the text size.
	 */
	private int mode = NONE; // 두 손가락 확대 상태
	private float oldDist = 1f; // 이전 두 손가락 간격
	/**
	 * Swipe endpoints for the calendar: pointFE1 is the down position recorded in onScroll, and
	 * pointFE2 is the lift position recorded on ACTION_UP.
	 */
	private PointF pointFE1=new PointF();
	private PointF pointFE2=new PointF();
	/**
	 * Reset by onDown and set by onScroll, so on ACTION_UP it tells a tap, which selects a day,
	 * from a drag, which may change the month.
	 */
	private boolean bIsScroll=false;
	// Cancel
	private volatile boolean bThreadCancel=false;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, and findViews must run before setListener,
		// because the listeners are attached to the fields findViews fills.
		setContentView(R.layout.pct_shipping_day_view);
		findViews();
		setListener();
		
		// Float.valueOf throws NumberFormatException if either resource is not a number, which
		// would stop the activity during creation.
		MIN_TEXTSIZE=Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE=Float.valueOf(getResources().getString(R.string.maxtextsize));
		retrieveSite=getResources().getString(R.string.pct_shipping_day_view);
		myToast=new MyToast(this);
		listviewGestureDetector=new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector=new GestureDetector(new GridViewGestureDetector());
		adapterOneText=new AdapterOneText(this);
		adapterDayView=new AdapterDayView(this);
		adapterDayView1=new AdapterDayView1(this);
		mCalendarAdapter=new CalendarAdapter(this);
		gridviewGrid.setAdapter(mCalendarAdapter);
		// The adapter's own initial choice becomes the query date, and it is set back so
		// setCalendar draws the month with that day selected.
		retrieveDate=mCalendarAdapter.getChooseDate();
		mCalendarAdapter.setChooseDate(retrieveDate);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		textviewRetrieveDate.setText("조회일자\n"+mCalendarAdapter.getFullDate());
		// The activity always opens on the calendar screen, in portrait, with bRetrieve set.
		viewRetrieve();
	}

	private void findViews(){
		// Each cast must match the view type in the layout, or a ClassCastException is thrown
		// here.
		linearLayout1=(LinearLayout)findViewById(R.id.pct_shipping_day_view_linearlayout_1);
		buttonPreviousYear=(Button)findViewById(R.id.pct_shipping_day_view_button_previous_year);
		buttonPrevious=(Button)findViewById(R.id.pct_shipping_day_view_button_previous);
		textviewDate=(TextView)findViewById(R.id.pct_shipping_day_view_textview_date);
		buttonNext=(Button)findViewById(R.id.pct_shipping_day_view_button_next);
		buttonNextYear=(Button)findViewById(R.id.pct_shipping_day_view_button_next_year);
		gridviewGrid=(GridView)findViewById(R.id.pct_shipping_day_view_gridview_grid);
		textviewRetrieveDate=(TextView)findViewById(R.id.pct_shipping_day_view_textview_retrieve_date);
		customFastScrollView=(CustomFastScrollView)findViewById(R.id.pct_shipping_day_view_custom_fast_scroll);
		listviewList=(ListView)findViewById(R.id.pct_shipping_day_view_listview_list);
		linearLayout2=(LinearLayout)findViewById(R.id.pct_shipping_day_view_linearlayout_2);
		buttonRetrieve=(Button)findViewById(R.id.pct_shipping_day_view_button_retrieve);
		buttonExit=(Button)findViewById(R.id.pct_shipping_day_view_button_exit);
	}

	private void setListener(){
		// The list listener drives both pinch zoom and tap handling; the grid listener handles
		// both swipes and day taps.
		listviewList.setOnTouchListener(listviewOnTouchListener);
		buttonPreviousYear.setOnClickListener(clickListener);
		buttonPrevious.setOnClickListener(clickListener);
		buttonNext.setOnClickListener(clickListener);
		buttonNextYear.setOnClickListener(clickListener);
		gridviewGrid.setOnTouchListener(gridviewOnTouchListener);
		buttonRetrieve.setOnClickListener(clickListener);
		buttonExit.setOnClickListener(clickListener);
	}

	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog=null;
		switch(id){
		case DIALOG_ALERT:
			dialog=createAlertDialog();
			break;
		case DIALOG_PROGRESS:
			dialog=createProgressDialog();
			break;
		case DIALOG_TRANSPARENT:
			dialog=createTransparent();
			break;
		}
		return dialog;
	}

	/**
	 * Not cancelable, so the confirm button is the only way to close it; the message comes from
	 * dialogAlertMessage, which message 0 sets before showing.
	 */
	private Dialog createAlertDialog(){
		MyAlertDialog ad=null;
		MyAlertDialog.Builder builder=new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				dismissDialog(DIALOG_ALERT);
			}
		});
		ad=builder.create();
		ad.setCancelable(false);
		return ad;
	}

	/**
	 * The cancel button only sets bThreadCancel; the running request is not interrupted, and the
	 * fetch thread acts on the flag after sendRequest returns or throws.
	 */
	private Dialog createProgressDialog(){
		MyProgressDialog ad=null;
		MyProgressDialog.Builder builder=new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				dismissDialog(DIALOG_PROGRESS);
				bThreadCancel=true;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});
		ad=builder.create();
		ad.setCancelable(false);
		return ad;
	}

	/**
	 * Shown while cached or fetched data is parsed and laid out, and dismissed by message 4 or by
	 * adapterThread's error branch; its text is fixed, so it has no prepare step.
	 */
	private Dialog createTransparent(){
		Dialog dialog=new Dialog(this,R.style.MyTransparentDialog);
		dialog.setCancelable(false);

		LinearLayout linearLayout=new LinearLayout(this); {
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		ProgressBar progressBar=new ProgressBar(this); {
			progressBar.setIndeterminate(true);
			progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
			progressBar.setMax(10000);
			progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		linearLayout.addView(progressBar);
		TextView textView=new TextView(this); {
			textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			textView.setTextColor(Color.RED);
			textView.setTextSize(20);
			textView.setText("로딩중...");
		}
		linearLayout.addView(textView);
		dialog.addContentView(linearLayout,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog){
		switch(id){
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;
		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
			break;
		}
	}

	private void prepareAlertDialog(Dialog d){
		MyAlertDialog ad=(MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}

	private void prepareProgressDialog(Dialog d){
		MyProgressDialog ad=(MyProgressDialog)d;
		ad.setMessage(dialogProgressMessage);
	}

	/**
	 * Routes the message through threadHandler so background threads can show UI: what 0 opens the
	 * alert dialog and what 1, used below, shows a toast; the handler reads obj with toString.
	 */
	private void sendErrorDialog(String message){
		Message rMsg=Message.obtain();
		rMsg.what=0;
		rMsg.obj=new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	private void sendErrorToast(String message){
		Message rMsg=Message.obtain();
		rMsg.what=1;
		rMsg.obj=new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Euclidean distance between the first two pointers, for example (100,100) and (160,180) give
	 * sqrt(60²+80²) = 100; it needs a second pointer, which the ACTION_POINTER_DOWN and ZOOM
	 * checks provide.
	 */
	private float spacing(MotionEvent event){
		float x=event.getX(0)-event.getX(1);
		float y=event.getY(0)-event.getY(1);
		return FloatMath.sqrt(x*x+y*y);
	}

	/**
	 * Picks the adapter in use from the flags, adapterOneText for the menu, adapterDayView for the
	 * summary and adapterDayView1 for the other five reports, and steps its text size up only
	 * while it is below MAX_TEXTSIZE; an empty list does nothing.
	 */
	private void bigText(){
		int count=listviewList.getCount();
		if(count!=0){
			if(bMain1){
				float textSize=adapterOneText.getTextSize();
				if(textSize<MAX_TEXTSIZE)
					adapterOneText.increaseTextSize();
			}else if(bMain2){
				float textSize=adapterDayView.getTextSize();
				if(textSize<MAX_TEXTSIZE)
					adapterDayView.increaseTextSize();
			}else if(bMain3||bMain4||bMain5||bMain6||bMain7){
				float textSize=adapterDayView1.getTextSize();
				if(textSize<MAX_TEXTSIZE)
					adapterDayView1.increaseTextSize();
			}
		}
	}

	/**
	 * Mirror of bigText, stepping the size down only while it is above MIN_TEXTSIZE.
	 */
	private void smallText(){
		int count=listviewList.getCount();
		if(count!=0){
			if(bMain1){
				float textSize=adapterOneText.getTextSize();
				if(textSize>MIN_TEXTSIZE)
					adapterOneText.decreasTextSize();
			}else if(bMain2){
				float textSize=adapterDayView.getTextSize();
				if(textSize>MIN_TEXTSIZE)
					adapterDayView.decreasTextSize();
			}else if(bMain3||bMain4||bMain5||bMain6||bMain7){
				float textSize=adapterDayView1.getTextSize();
				if(textSize>MIN_TEXTSIZE)
					adapterDayView1.decreasTextSize();
			}
		}
	}

	/**
	 * Shows the calendar controls, hides the list, forces portrait and leaves bRetrieve as the
	 * only flag set, so the next back key finishes the activity.
	 */
	private void viewRetrieve(){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		textviewRetrieveDate.setVisibility(View.VISIBLE);
		customFastScrollView.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		bRetrieve=true;
		bMain1=false;
		bMain2=false;
		bMain3=false;
		bMain4=false;
		bMain5=false;
		bMain6=false;
		bMain7=false;
	}

	/**
	 * Shows the six report menu entries; their order must match the positions 0 to 5 that
	 * ListViewGestureDetector maps to the view methods.
	 */
	private void retrieve1(){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		textviewRetrieveDate.setVisibility(View.GONE);
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		ArrayList<String> arList=new ArrayList<String>();
		arList.add("종합현황(판매금액기준)");
		arList.add("사원별 수주현황");
		arList.add("사원별 판매현황");
		arList.add("사원별 수금현황");
		arList.add("출하지시서");
		arList.add("품목별 판매현황");
		adapterOneText.setData(arList);
		listviewList.setAdapter(adapterOneText);
		bRetrieve=false;
		bMain1=true;
		bMain2=false;
		bMain3=false;
		bMain4=false;
		bMain5=false;
		bMain6=false;
		bMain7=false;
	}

	private void viewTotal(){
		// A cancelled fetch thread clears bThreadCancel only when its request returns, so a new
		// report waits until then.
		if(bThreadCancel){
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		}else{
			bRetrieve=false;
			bMain1=false;
			bMain2=true;
			bMain4=false;
			bMain5=false;
			bMain6=false;
			bMain7=false;
			// 다시 조회할 때
			if(retrieveDate.equals(retrieveMain2BeforeDate) && arrayTotal!=null){
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}else{
				// Fresh path: the progress dialog offers cancel while TotalThread sends the
				// request with gubun 1.
				dialogProgressMessage="네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				totalThread=new TotalThread(threadHandler);
				totalThread.start();
			}
		}
	}

	private void viewSawonSuju(){
		if(bThreadCancel){
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		}else{
			bRetrieve=false;
			bMain1=false;
			bMain2=false;
			bMain3=true;
			bMain4=false;
			bMain5=false;
			bMain6=false;
			bMain7=false;
			// Same cache rule as viewTotal, keyed by retrieveMain3BeforeDate; a fresh fetch uses
			// gubun 2.
			if(retrieveDate.equals(retrieveMain3BeforeDate) && array2SawonSuju!=null){
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}else{
				dialogProgressMessage="네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				sawonSujuThread=new SawonSujuThread(threadHandler);
				sawonSujuThread.start();
			}
		}
	}

	private void viewSawonChul(){
		if(bThreadCancel){
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		}else{
			bRetrieve=false;
			bMain1=false;
			bMain2=false;
			bMain3=false;
			bMain4=true;
			bMain5=false;
			bMain6=false;
			bMain7=false;
			// Same cache rule, keyed by retrieveMain4BeforeDate; a fresh fetch uses gubun 3.
			if(retrieveDate.equals(retrieveMain4BeforeDate) && array2SawonChul!=null){
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}else{
				dialogProgressMessage="네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				sawonChulThread=new SawonChulThread(threadHandler);
				sawonChulThread.start();
			}
		}
	}

	private void viewSawonSukum(){
		if(bThreadCancel){
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		}else{
			bRetrieve=false;
			bMain1=false;
			bMain2=false;
			bMain3=false;
			bMain4=false;
			bMain5=true;
			bMain6=false;
			bMain7=false;
			// Same cache rule, keyed by retrieveMain5BeforeDate; a fresh fetch uses gubun 4.
			if(retrieveDate.equals(retrieveMain5BeforeDate) && array2SawonSukum!=null){
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}else{
				dialogProgressMessage="네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				sawonSukumThread=new SawonSukumThread(threadHandler);
				sawonSukumThread.start();
			}
		}
	}

	private void viewchuljisi(){
		if(bThreadCancel){
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		}else{
			bRetrieve=false;
			bMain1=false;
			bMain2=false;
			bMain3=false;
			bMain4=false;
			bMain5=false;
			bMain6=true;
			bMain7=false;
			// Same cache rule, keyed by retrieveMain6BeforeDate; a fresh fetch uses gubun 5.
			if(retrieveDate.equals(retrieveMain6BeforeDate) && array2Sawonjisi!=null){
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}else{
				dialogProgressMessage="네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				sawonJisiThread=new SawonJisiThread(threadHandler);
				sawonJisiThread.start();
			}
		}
	}

	private void viewPummok(){
		if(bThreadCancel){
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		}else{
			bRetrieve=false;
			bMain1=false;
			bMain2=false;
			bMain3=false;
			bMain4=false;
			bMain5=false;
			bMain6=false;
			bMain7=true;
			// Same cache rule, keyed by retrieveMain7BeforeDate; a fresh fetch uses gubun 6.
			if(retrieveDate.equals(retrieveMain7BeforeDate) && array2PummokChul!=null){
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}else{
				dialogProgressMessage="네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				pummokChulThread=new PummokChulThread(threadHandler);
				pummokChulThread.start();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back steps one screen up: from the calendar it finishes, from the menu it returns to the
		// calendar, and from any report table it returns to the menu; the method returns false for
		// every key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(bRetrieve)
				finish();
			else if(bMain1)
				viewRetrieve();
			else if(bMain2||bMain3||bMain4||bMain5||bMain6||bMain7)
				retrieve1();
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}

	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e){
			// pointToPosition returns -1 when the tap falls between or below rows, which is
			// ignored; taps are acted on only while the menu is showing.
			int pos=listviewList.pointToPosition((int)e.getX(), (int)e.getY());
			if(pos!=-1){
				if(bMain1){
					if(pos==0)
						viewTotal();
					else if(pos==1)
						viewSawonSuju();
					else if(pos==2)
						viewSawonChul();
					else if(pos==3)
						viewSawonSukum();
					else if(pos==4)
						viewchuljisi();
					else if(pos==5)
						viewPummok();
				}
			}
			return false;
		}
	}

	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e){
			bIsScroll=false;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e){
			// Each calendar item holds a one-character type followed by the day text; only types
			// 3, 4, 5 and 7 can be chosen, so, for example, item "512" selects day "12" and item
			// "37" selects day "07".
			int pos=gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
			if(pos!=-1){
				String item=mCalendarAdapter.getItem(pos);
				String type=item.substring(0, 1);
				String name=item.substring(1);
				if(type.equals("3")||type.equals("4")||type.equals("5")||type.equals("7")){
					String date=mCalendarAdapter.getYearMonth();
					if(name.length()==1)
						date+=("0"+name);
					else
						date+=name;
					mCalendarAdapter.setChooseDate(date);
					mCalendarAdapter.setCalendar();
					retrieveDate=date;
					// Only this tap changes retrieveDate; the month buttons and swipes change the
					// shown month but not the query date.
					textviewRetrieveDate.setText("조회일자\n"+mCalendarAdapter.getFullDate());
				}
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
			bIsScroll=true;
			pointFE1.x=e1.getX();
			pointFE1.y=e1.getY();
			return false;
		}
	}

	private OnTouchListener gridviewOnTouchListener=new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event){
			// On lift, a tap goes only to the detector; a drag flips the month when it moved more
			// than 50 pixels sideways, and the vertical distance is computed but not checked.
			if(event.getAction()==MotionEvent.ACTION_UP){
				if(!bIsScroll)
					return gridviewGestureDetector.onTouchEvent(event);
				else{
					pointFE2.x=event.getX();
					pointFE2.y=event.getY();
					float xDistance=Math.abs(pointFE1.x-pointFE2.x);
					float yDistance=Math.abs(pointFE1.y-pointFE2.y);
					if(xDistance>50){
						// Dragging leftward, for example from x 300 to x 200, shows the next
						// month; dragging rightward shows the previous one.
						if(pointFE1.x>pointFE2.x){
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}else if(pointFE1.x<pointFE2.x){
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				}
			}
			// Every event, including the lift after a drag, still reaches the detector so its
			// onDown and onScroll keep firing.
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};

	private OnTouchListener listviewOnTouchListener=new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event){
			// ACTION_MASK strips the pointer index, so a second finger's down and up events match
			// the POINTER cases.
			switch(event.getAction()&MotionEvent.ACTION_MASK){
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode=NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist=spacing(event);
				mode=ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				if(mode==ZOOM){
					float newDist=spacing(event);
					// A step fires only when spacing changed by more than 10 pixels since the last
					// step: from 100, a move to 105 does nothing, 112 enlarges the text and 112
					// becomes the new reference.
					if(Math.abs(newDist-oldDist)>10){
						if(newDist>oldDist){
							bigText();
							oldDist=newDist;
						}else if(newDist<oldDist){
							smallText();
							oldDist=newDist;
						}
					}
				}
				break;
			}
			// The tap detector sees every event too, so a single tap on a menu row still opens its
			// report.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * The four navigation buttons change only the month shown and its heading; the retrieve button
	 * opens the menu and the exit button finishes the activity.
	 */
	private OnClickListener clickListener=new OnClickListener(){
		public void onClick(View v){
			if(v.getId()==R.id.pct_shipping_day_view_button_previous_year){
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if(v.getId()==R.id.pct_shipping_day_view_button_previous){
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if(v.getId()==R.id.pct_shipping_day_view_button_next){
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if(v.getId()==R.id.pct_shipping_day_view_button_next_year){
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}else if(v.getId()==R.id.pct_shipping_day_view_button_retrieve){
				retrieve1();
			}else if(v.getId()==R.id.pct_shipping_day_view_button_exit){
				finish();
			}
		}
	};

	/**
	 * Created in a field initializer on the UI thread, so handleMessage runs there; messages 2, 3
	 * and 4 form the chain from fetched data to the visible table.
	 */
	private Handler threadHandler=new Handler(){
		public void handleMessage(Message msg){
			if(msg.what==0){
				dialogAlertMessage=msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}else if(msg.what==1){
				myToast.setText(msg.obj.toString());
				myToast.show();
			}else if(msg.what==2){
				// Message 2 arrives only from a fetch thread after a successful request, so the
				// transparent dialog replaces the progress dialog that thread has just dismissed.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread adapterThread=new adapterThread();
				adapterThread.start();
			}else if(msg.what==3){
				// Message 3 comes from adapterThread after parsing or straight from a view method
				// on the cached path.
				workThread workThread=new workThread();
				workThread.start();
			}else if(msg.what==4){
				// Each report table is shown in landscape; the cache date is stored only here,
				// after a table has been built, so a failed or cancelled fetch never looks cached.
				if(bMain2){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					textviewRetrieveDate.setVisibility(View.GONE);
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout2.setVisibility(View.GONE);
					// The summary uses its own adapter; the other five reports share
					// adapterDayView1, filled by workThread with setArray, setArray1 or setArray2.
					listviewList.setAdapter(adapterDayView);
					retrieveMain2BeforeDate=retrieveDate;
				}else if(bMain3){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					textviewRetrieveDate.setVisibility(View.GONE);
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout2.setVisibility(View.GONE);
					listviewList.setAdapter(adapterDayView1);
					retrieveMain3BeforeDate=retrieveDate;
				}else if(bMain4){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					textviewRetrieveDate.setVisibility(View.GONE);
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout2.setVisibility(View.GONE);
					listviewList.setAdapter(adapterDayView1);
					retrieveMain4BeforeDate=retrieveDate;
				}else if(bMain5){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					textviewRetrieveDate.setVisibility(View.GONE);
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout2.setVisibility(View.GONE);
					listviewList.setAdapter(adapterDayView1);
					retrieveMain5BeforeDate=retrieveDate;
				}else if(bMain6){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					textviewRetrieveDate.setVisibility(View.GONE);
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout2.setVisibility(View.GONE);
					listviewList.setAdapter(adapterDayView1);
					retrieveMain6BeforeDate=retrieveDate;
				}else if(bMain7){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					textviewRetrieveDate.setVisibility(View.GONE);
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout2.setVisibility(View.GONE);
					listviewList.setAdapter(adapterDayView1);
					retrieveMain7BeforeDate=retrieveDate;
				}
				// Closes the transparent dialog opened either by message 2 or by the cached path
				// in a view method.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	/**
	 * Parses the data for the current report and passes it to message 3. The report is chosen by
	 * which bMain flag is set, and its number is sent as "gubun". On the error convention, first
	 * element "error" with the message second, it drops the cache, marks the report menu, still on
	 * screen, as current and shows the message.
	 */
	private class adapterThread extends Thread {
		public void run(){
			if(bMain2){
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				// gubun selects the report on the server side and matches the value the fetch
				// thread sent.
				postParameters.add(new BasicNameValuePair("gubun","1"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				arrayTotal=retrieveClass.getDataAsOneArray(postParameters, retrieveSite, "POST", "#@!");
				// An error response is expected to carry "error" first and the message second, so
				// a response with fewer than two entries would throw here.
				if(arrayTotal[0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(arrayTotal[1]);
					arrayTotal=null;
					// Returning to the bMain1 flag makes the back key and pinch zoom treat the
					// menu, which is still on screen, as current.
					bMain1=true;
					bMain2=false;
				}else{
					threadHandler.sendEmptyMessage(3);
				}
			}else if(bMain3){
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun","2"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				// The separator strings are passed unchanged to RetrieveClass, which splits the
				// response into rows of fields.
				array2SawonSuju=retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				if(array2SawonSuju[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2SawonSuju[0][1]);
					array2SawonSuju=null;
					bMain1=true;
					bMain3=false;
				}else{
					threadHandler.sendEmptyMessage(3);
				}
			}else if(bMain4){
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun","3"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				array2SawonChul=retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				if(array2SawonChul[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2SawonChul[0][1]);
					array2SawonChul=null;
					bMain1=true;
					bMain4=false;
				}else{
					threadHandler.sendEmptyMessage(3);
				}
			}else if(bMain5){
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun","4"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				array2SawonSukum=retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				if(array2SawonSukum[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2SawonSukum[0][1]);
					array2SawonSukum=null;
					bMain1=true;
					bMain5=false;
				}else{
					threadHandler.sendEmptyMessage(3);
				}
			}else if(bMain6){
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun","5"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				array2Sawonjisi=retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				if(array2Sawonjisi[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Sawonjisi[0][1]);
					array2Sawonjisi=null;
					bMain1=true;
					bMain6=false;
				}else{
					threadHandler.sendEmptyMessage(3);
				}
			}else if(bMain7){
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun","6"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				array2PummokChul=retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				if(array2PummokChul[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2PummokChul[0][1]);
					array2PummokChul=null;
					bMain1=true;
					bMain7=false;
				}else{
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	/**
	 * Turns the parsed data of the active report into a table with a header row at index 0, then
	 * posts message 4 to display it.
	 */
	private class workThread extends Thread {
		public void run(){
			if(bMain2){
				String[][] array=new String[9][6];
				array[0][0]="구분";
				array[0][1]="수주중량 (KG)";
				array[0][2]="수주금액 (원)";
				array[0][3]="판매중량 (KG)";
				array[0][4]="판매금액 (원)";
				array[0][5]="수금금액 (원)";
				array[1][0]="당월목표";
				array[2][0]="전일누계";
				array[3][0]="금일실적";
				array[4][0]="당월누계";
				array[5][0]="차이";
				array[6][0]="달성률";
				array[7][0]="년누계";
				array[8][0]="작년누계";
				// index runs from 0 to 39: arrayTotal[0..4] fill row 1 columns 1 to 5,
				// arrayTotal[5..9] fill row 2, and so on to row 8.
				int index=0;
				for(int i=1; i<9; i++)
					for(int j=1; j<6; j++){
						array[i][j]=arrayTotal[index];
						index++;
					}
				adapterDayView.setArray(array);
			}else if(bMain3){
				// Two extra rows hold the header at index 0 and the totals at the end; each source
				// row must have at least 7 fields because all 7 columns are copied.
				String[][] array=new String[array2SawonSuju.length+2][7];
				array[0][0]="구분";
				array[0][1]="당월목표";
				array[0][2]="전일누계";
				array[0][3]="당일실적";
				array[0][4]="당월누계";
				array[0][5]="차이";
				array[0][6]="달성률";
				for(int i=1; i<array.length-1; i++)
					for(int j=0; j<array[i].length; j++)
						array[i][j]=array2SawonSuju[i-1][j];
				array[array.length-1][0]="합계";
				// Columns 1 to 5 are summed with Double.valueOf, so any non-numeric field throws
				// NumberFormatException; with no data rows every total is 0.0.
				for(int j=1; j<6; j++){
					double temp=0;
					for(int i=0; i<array2SawonSuju.length; i++)
						temp+=Double.valueOf(array2SawonSuju[i][j]);
					array[array.length-1][j]=String.valueOf(temp);
				}
				// The rate is the cumulative figure in column 4 over the target in column 1, for
				// example 150 over 200 gives 75.0; it is left empty if either is zero.
				double number1=Double.valueOf(array[array.length-1][1]);
				double number2=Double.valueOf(array[array.length-1][4]);
				if(number1 != 0 && number2 != 0){
					double number=(number2/number1)*100;
					array[array.length-1][6]=String.valueOf(number);
				}else
					array[array.length-1][6]="";
				adapterDayView1.setArray(array);
			}else if(bMain4){
				// Same layout and totals as the order report above, built from the salesperson
				// shipment rows.
				String[][] array=new String[array2SawonChul.length+2][7];
				array[0][0]="구분";
				array[0][1]="당월목표";
				array[0][2]="전일누계";
				array[0][3]="당일실적";
				array[0][4]="당월누계";
				array[0][5]="차이";
				array[0][6]="달성률";
				for(int i=1; i<array.length-1; i++)
					for(int j=0; j<array[i].length; j++)
						array[i][j]=array2SawonChul[i-1][j];
				array[array.length-1][0]="합계";
				for(int j=1; j<6; j++){
					double temp=0;
					for(int i=0; i<array2SawonChul.length; i++)
						temp+=Double.valueOf(array2SawonChul[i][j]);
					array[array.length-1][j]=String.valueOf(temp);
				}
				double number1=Double.valueOf(array[array.length-1][1]);
				double number2=Double.valueOf(array[array.length-1][4]);
				if(number1 != 0 && number2 != 0){
					double number=(number2/number1)*100;
					array[array.length-1][6]=String.valueOf(number);
				}else
					array[array.length-1][6]="";
				adapterDayView1.setArray(array);
			}else if(bMain5){
				// Same layout and totals again, built from the collection rows.
				String[][] array=new String[array2SawonSukum.length+2][7];
				array[0][0]="구분";
				array[0][1]="당월목표";
				array[0][2]="전일누계";
				array[0][3]="당일실적";
				array[0][4]="당월누계";
				array[0][5]="차이";
				array[0][6]="달성률";
				for(int i=1; i<array.length-1; i++)
					for(int j=0; j<array[i].length; j++)
						array[i][j]=array2SawonSukum[i-1][j];
				array[array.length-1][0]="합계";
				for(int j=1; j<6; j++){
					double temp=0;
					for(int i=0; i<array2SawonSukum.length; i++)
						temp+=Double.valueOf(array2SawonSukum[i][j]);
					array[array.length-1][j]=String.valueOf(temp);
				}
				double number1=Double.valueOf(array[array.length-1][1]);
				double number2=Double.valueOf(array[array.length-1][4]);
				if(number1 != 0 && number2 != 0){
					double number=(number2/number1)*100;
					array[array.length-1][6]=String.valueOf(number);
				}else
					array[array.length-1][6]="";
				adapterDayView1.setArray(array);
			}else if(bMain6){
				// A column-header layout for order instructions with no totals; each copied row
				// needs 7 fields and the table goes to the adapter through setArray1.
				String[][] array=new String[array2Sawonjisi.length+2][7];
				array[0][0]="거래처";
				array[0][1]="품목";
				array[0][2]="색상";
				array[0][3]="규격";
				array[0][4]="지시수량";
				array[0][5]="지시중량";
				array[0][6]="출고예정일";
				for(int i=1; i<array.length-1; i++)
					for(int j=0; j<array[i].length; j++)
						array[i][j]=array2Sawonjisi[i-1][j];
				adapterDayView1.setArray1(array);
			}else if(bMain7){
				// Columns 2 to 4 are summed here, and column 6 of the totals row is set to an
				// empty string; the table goes to the adapter through setArray2.
				String[][] array=new String[array2PummokChul.length+2][7];
				array[0][0]="구분";
				array[0][1]="품목";
				array[0][2]="전일누계(kg)";
				array[0][3]="당일실적(kg)";
				array[0][4]="당월실적(kg)";
				array[0][5]="";
				array[0][6]="";
				for(int i=1; i<array.length-1; i++)
					for(int j=0; j<array[i].length; j++)
						array[i][j]=array2PummokChul[i-1][j];
				array[array.length-1][0]="합계";
				for(int j=2; j<5; j++){
					double temp=0;
					for(int i=0; i<array2PummokChul.length; i++)
						temp+=Double.valueOf(array2PummokChul[i][j]);
					array[array.length-1][j]=String.valueOf(temp);
				}
				double number1=Double.valueOf(array[array.length-1][2]);
				double number2=Double.valueOf(array[array.length-1][3]);
				if(number1 != 0 && number2 != 0){
					array[array.length-1][6]="";
				}else
					array[array.length-1][6]="";
				adapterDayView1.setArray2(array);
			}
			// Sent after every branch, so message 4 lays out whichever report flag is set.
			threadHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * Sends the summary request for the query date and decides what follows: on success it posts
	 * message 2, and after a cancel or failure it restores the menu flag.
	 */
	private class TotalThread extends Thread {
		private Handler mHandler;

		public TotalThread(Handler aHandler){
			mHandler=aHandler;
		}

		public void run(){
			try{
				// Clearing the cache first means a failed or cancelled fetch cannot leave data
				// from an earlier date that the cache check would reuse.
				arrayTotal=null;
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun","1"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				// A cancel pressed during the request is honoured here: nothing is shown, the
				// cancel toast has already appeared, and clearing the flag lets new reports start.
				if(bThreadCancel){
					arrayTotal=null;
					bThreadCancel=false;
					bMain1=true;
					bMain2=false;
				}else
					threadHandler.sendEmptyMessage(2);
			}catch(Exception e){
				// A failure not caused by cancelling closes the progress dialog and shows the
				// exception text in the alert dialog; after a cancel only the flags are reset.
				if(!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					arrayTotal=null;
					bThreadCancel=false;
					bMain1=true;
					bMain2=false;
					sendErrorDialog("PctShippingDayView (Class) TotalThread (Inner Class) run (Method) Error : "+e.toString());
				}else{
					bThreadCancel=false;
					bMain1=true;
					bMain2=false;
				}
			}
		}
	}

	/**
	 * Same flow as TotalThread for the salesperson order report, gubun 2, caching in
	 * array2SawonSuju under flag bMain3.
	 */
	private class SawonSujuThread extends Thread {
		private Handler mHandler;

		public SawonSujuThread(Handler aHandler){
			mHandler=aHandler;
		}

		public void run(){
			try{
				array2SawonSuju=null;
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun","2"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel){
					array2SawonSuju=null;
					bThreadCancel=false;
					bMain1=true;
					bMain3=false;
				}else
					threadHandler.sendEmptyMessage(2);
			}catch(Exception e){
				if(!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					array2SawonSuju=null;
					bThreadCancel=false;
					bMain1=true;
					bMain3=false;
					sendErrorDialog("PctShippingDayView (Class) SawonSujuThread (Inner Class) run (Method) Error : "+e.toString());
				}else{
					bThreadCancel=false;
					bMain1=true;
					bMain3=false;
				}
			}
		}
	}

	/**
	 * Same flow for the salesperson shipment report, gubun 3, caching in array2SawonChul under
	 * flag bMain4.
	 */
	private class SawonChulThread extends Thread {
		private Handler mHandler;

		public SawonChulThread(Handler aHandler){
			mHandler=aHandler;
		}

		public void run(){
			try{
				array2SawonChul=null;
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun","3"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel){
					array2SawonChul=null;
					bThreadCancel=false;
					bMain1=true;
					bMain4=false;
				}else
					threadHandler.sendEmptyMessage(2);
			}catch(Exception e){
				if(!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					array2SawonChul=null;
					bThreadCancel=false;
					bMain1=true;
					bMain4=false;
					sendErrorDialog("PctShippingDayView (Class) SawonChulThread (Inner Class) run (Method) Error : "+e.toString());
				}else{
					bThreadCancel=false;
					bMain1=true;
					bMain4=false;
				}
			}
		}
	}

	/**
	 * Same flow for the collection report, gubun 4, caching in array2SawonSukum under flag bMain5.
	 */
	private class SawonSukumThread extends Thread {
		private Handler mHandler;

		public SawonSukumThread(Handler aHandler){
			mHandler=aHandler;
		}

		public void run(){
			try{
				array2SawonSukum=null;
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun","4"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel){
					array2SawonSukum=null;
					bThreadCancel=false;
					bMain1=true;
					bMain5=false;
				}else
					threadHandler.sendEmptyMessage(2);
			}catch(Exception e){
				if(!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					array2SawonSukum=null;
					bThreadCancel=false;
					bMain1=true;
					bMain5=false;
					sendErrorDialog("PctShippingDayView (Class) SawonSukumThread (Inner Class) run (Method) Error : "+e.toString());
				}else{
					bThreadCancel=false;
					bMain1=true;
					bMain5=false;
				}
			}
		}
	}

	/**
	 * Same flow for the order instruction report, gubun 5, caching in array2Sawonjisi under flag
	 * bMain6.
	 */
	private class SawonJisiThread extends Thread {
		private Handler mHandler;

		public SawonJisiThread(Handler aHandler){
			mHandler=aHandler;
		}

		public void run(){
			try{
				array2Sawonjisi=null;
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun","5"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel){
					array2Sawonjisi=null;
					bThreadCancel=false;
					bMain1=true;
					bMain6=false;
				}else
					threadHandler.sendEmptyMessage(2);
			}catch(Exception e){
				if(!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					array2Sawonjisi=null;
					bThreadCancel=false;
					bMain1=true;
					bMain6=false;
					sendErrorDialog("PctShippingDayView (Class) SawonJisiThread (Inner Class) run (Method) Error : "+e.toString());
				}else{
					bThreadCancel=false;
					bMain1=true;
					bMain6=false;
				}
			}
		}
	}

	/**
	 * Same flow for the per-item shipment report, gubun 6, caching in array2PummokChul under flag
	 * bMain7.
	 */
	private class PummokChulThread extends Thread {
		private Handler mHandler;

		public PummokChulThread(Handler aHandler){
			mHandler=aHandler;
		}

		public void run(){
			try{
				array2PummokChul=null;
				List<NameValuePair> postParameters=new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun","6"));
				postParameters.add(new BasicNameValuePair("term", retrieveDate));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if(bThreadCancel){
					array2PummokChul=null;
					bThreadCancel=false;
					bMain1=true;
					bMain7=false;
				}else
					threadHandler.sendEmptyMessage(2);
			}catch(Exception e){
				if(!bThreadCancel){
					dismissDialog(DIALOG_PROGRESS);
					array2PummokChul=null;
					bThreadCancel=false;
					bMain1=true;
					bMain7=false;
					sendErrorDialog("PctShippingDayView (Class) PummokChulThread (Inner Class) run (Method) Error : "+e.toString());
				}else{
					bThreadCancel=false;
					bMain1=true;
					bMain7=false;
				}
			}
		}
	}
}
