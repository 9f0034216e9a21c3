/*
 * Lets the user pick a start and end date on a month calendar, fetches order rows for that range
 * from a remote site, and shows them as a list with a detail view for each row. Boolean flags
 * record which screen is showing, and the tap, key and click handlers branch on them. A fetch runs
 * as a chain: retrieve starts RetrieveThread, which posts message 2 to threadHandler; that starts
 * adapterThread, which posts 3; that starts workThread, which posts 4, and the handler then shows
 * the list. Pinch gestures resize the list text and horizontal swipes page the calendar.
 */
package tk.dranenex.pct;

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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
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

public class PctOrdersOrderView extends Activity { 
	private CustomFastScrollView customFastScrollView;
	private GestureDetector gridviewGestureDetector, listviewGestureDetector;
	private ListView listviewList;
	private GridView gridviewGrid;
	private CalendarAdapter mCalendarAdapter;
	private TextView textviewDate;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDetailView adapterDetailView;
	private AdapterDynamicLayout adapterDynamicLayout;
	private RetrieveThread retrieveThread;
	private RetrieveAdapter retrieveAdapter;
	/**
	 * Built in the field initializer with this activity; it supplies the PETSAWON value posted
	 * with every request.
	 */
	private DbHelper mHelper = new DbHelper(this);
	/**
	 * Fetched rows, written by adapterThread and read by workThread and the detail taps; set back
	 * to null before each fetch and after a failure or cancel.
	 */
	private String[][] array2Retrieve = null;
	/**
	 * Dates are kept as eight-digit yyyyMMdd strings: setDateFormat slices them at 4, 6 and 8, and
	 * the calendar tap compares them as integers.
	 */
	private String retrieveStartDate = "", retrieveEndDate = "";
	/**
	 * Request target, read from a string resource in onCreate and passed to both the send and the
	 * fetch call.
	 */
	private String retrieveSite = "";
	private Button buttonPreviousYear, buttonPrevious, buttonNext, buttonNextYear,
				buttonRetrieve, buttonExit, buttonChnage2;
	/**
	 * Column headers in data-column order; arraySumColumn and the column-selection tap index into
	 * this array.
	 */
	private String[] arrayColumnName = {"수주번호", "수주순번", "거래처", "품목구분", "품목", "색상", "보호지", "단위", "구분", "납기일",
										"두께", "폭", "길이", "수주수량", "수주중량", "수주단가", "공급금액", "세금금액", "수주금액"};
	/**
	 * Header set used in the detail view when adapterDynamicLayout reports a row view type other
	 * than 0 or 1.
	 */
	private String[] arrayDetailColumnName = {"수주수량", "수주중량", "공급금액", "세금금액", "수주금액"};
	/**
	 * Filled by setRetrieveColumn before each fetch; workThread hands both arrays to
	 * adapterDynamicLayout and keys sections on retrieveOrder[0].
	 */
	private int[] retrieveColumn = null; 
	private String[] retrieveOrder = null;
	/**
	 * Which screen is showing; the screen-switching methods set one of these true and clear the
	 * others, and the tap, key and handler code test them in a fixed order.
	 */
	private boolean bRetrieve = false, bStartDate = false, bEndDate = false,
					bRetrieveSetting = false, bMain = false, bDetail = false,
					bChange = false;
	/**
	 * Title and value rows for the retrieve screen, rebuilt by setArrayListRetrieve so row 0 is
	 * the start date and row 1 the end date.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>(),
								arItem = new ArrayList<String>(); 
	private LinearLayout linearLayout1, linearLayout2,
						linearLayout3;
	/**
	 * Read in onPrepareDialog, so each must be set before showDialog is called for its dialog.
	 */
	private String dialogAlertMessage = "", dialogProgressMessage = "";
	private RetrieveClass retrieveClass = new RetrieveClass();
	/**
	 * DIALOG_ALERT's value 0 is also the threadHandler message code that raises the alert.
	 */
	private static final int DIALOG_ALERT = 0, DIALOG_PROGRESS = 1, DIALOG_TRANSPARENT = 2;
	private MyToast myToast;
	/**
	 * Bounds read from string resources; bigText and smallText change size only while the current
	 * size lies inside them.
	 */
	private Float MIN_TEXTSIZE = 0f, MAX_TEXTSIZE = 0f;
	/**
	 * ZOOM lasts from a second pointer going down until any pointer goes up; oldDist is the finger
	 * spacing at the last size step.
	 */
	private int mode = NONE;
	private static final int NONE = 0, ZOOM = 1;
	private float oldDist = 1f;
	/**
	 * Swipe state for the calendar grid: onScroll stores the drag start in pointFE1 and sets
	 * bIsScroll, and onDown clears it.
	 */
	private PointF pointFE1 = new PointF(), pointFE2 = new PointF();
	private boolean bIsScroll = false;
	/**
	 * Volatile because the cancel button sets it on the UI thread while RetrieveThread reads and
	 * clears it on its own thread.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Toggled by the change button and passed to adapterDynamicLayout.setViewData on the next
	 * workThread run.
	 */
	private boolean bViewSum = true;
	private int[] arraySumColumn  = null;
	/**
	 * Row last opened in the detail view; restored with setSelection when going back to the list,
	 * and reset to 0 after each new fetch.
	 */
	private int listviewPosition = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pct_orders_order_view);
        
        // findViews must run first, because setListener dereferences the view fields it fills.
        findViews();
        setListener();
        // Float.valueOf throws NumberFormatException if either resource is not a number.
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
        myToast = new MyToast(PctOrdersOrderView.this);
        // These detectors are not attached to views; the two touch listeners below feed them each
        // event.
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        mCalendarAdapter = new CalendarAdapter(PctOrdersOrderView.this);
        gridviewGrid.setAdapter(mCalendarAdapter);
        retrieveAdapter = new RetrieveAdapter(PctOrdersOrderView.this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(PctOrdersOrderView.this, arrayColumnName);
        // Indices into arrayColumnName: 13, 14, 16, 17 and 18 are the last five headers except the
        // one at 15.
        arraySumColumn = new int[]{13, 14, 16, 17, 18};
        adapterDynamicLayout = new AdapterDynamicLayout(PctOrdersOrderView.this, arrayColumnName, arraySumColumn);
        String text = "단위 : 개, KG, 원";
        adapterDetailView = new AdapterDetailView(PctOrdersOrderView.this, text);
        // Both ends start at the calendar's chosen date, so the first range covers one day; they
        // must be set before viewRetrieve formats them.
        retrieveStartDate = mCalendarAdapter.getChooseDate();
        retrieveEndDate = mCalendarAdapter.getChooseDate();
        retrieveSite = getResources().getString(R.string.pct_orders_order_view);
        
        viewRetrieve();
    }

    private void findViews() {
    	customFastScrollView = (CustomFastScrollView) findViewById(R.id.pct_orders_order_view_custom_fast_scroll);
    	listviewList = (ListView) findViewById(R.id.pct_orders_order_view_listview_list);
    	linearLayout1 = (LinearLayout) findViewById(R.id.pct_orders_order_view_linearlayout_1); 
    	buttonPreviousYear = (Button) findViewById(R.id.pct_orders_order_view_button_previous_year);
    	buttonPrevious = (Button) findViewById(R.id.pct_orders_order_view_button_previous);
    	textviewDate = (TextView) findViewById(R.id.pct_orders_order_view_textview_date);
    	buttonNext = (Button) findViewById(R.id.pct_orders_order_view_button_next);
    	buttonNextYear = (Button) findViewById(R.id.pct_orders_order_view_button_next_year);
    	gridviewGrid = (GridView) findViewById(R.id.pct_orders_order_view_gridview_grid);
    	linearLayout2 = (LinearLayout) findViewById(R.id.pct_orders_order_view_linearlayout_2);
    	buttonRetrieve = (Button) findViewById(R.id.pct_orders_order_view_button_retrieve);
    	buttonExit = (Button) findViewById(R.id.pct_orders_order_view_button_exit);
    	linearLayout3 = (LinearLayout) findViewById(R.id.pct_orders_order_view_linearlayout_3);
    	buttonChnage2 = (Button) findViewById(R.id.pct_orders_order_view_button_change_2);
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
    	buttonChnage2.setOnClickListener(clickListener);
    }
    
    /**
     * Straight-line distance between the first two pointers, so it needs two pointers down;
     * pointers at (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
    	   float x = event.getX(0) - event.getX(1);
    	   float y = event.getY(0) - event.getY(1);
    	   return FloatMath.sqrt(x * x + y * y);
    }
    
    /**
     * Grows the text one step on whichever adapter the list shows, and only when the list has rows
     * and the size is below MAX_TEXTSIZE; on other screens it does nothing.
     */
    private void bigText() { 
    	int count = listviewList.getCount();
    	if( count != 0 ) {
    		if( bMain ) {
    			float textSize = adapterDynamicLayout.getTextSize();
    			if( textSize < MAX_TEXTSIZE ) { 
    	    		adapterDynamicLayout.increaseTextSize();
    			}
    		} else if( bDetail ) {
    			float textSize = adapterDetailView.getTextSize();
    	    	if( textSize < MAX_TEXTSIZE ) {
    	    		adapterDetailView.increaseTextSize(); 
    	    	}
    		} 
    	} 
    }
    
    /**
     * Mirror of bigText: shrinks one step on the main or detail adapter while the size is above
     * MIN_TEXTSIZE.
     */
    private void smallText() { 
    	int count = listviewList.getCount();
    	if( count != 0 ) {
    		if( bMain ) {
    			float textSize = adapterDynamicLayout.getTextSize();
    			if( textSize > MIN_TEXTSIZE ) {
    	    		adapterDynamicLayout.decreasTextSize();
    			}
    		} else if( bDetail ) {
    			float textSize = adapterDetailView.getTextSize();
    	    	if( textSize > MIN_TEXTSIZE ) {
    	    		adapterDetailView.decreasTextSize(); 
    	    	}
    		}
    	}
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	switch( id ) {
    		case DIALOG_ALERT:
    			dialog = createAlertDialog();
    		break;
    		case DIALOG_PROGRESS:
    			dialog = createProgressDialog();
    		break;
    		case DIALOG_TRANSPARENT:
    			dialog = createTransparent();
    		break;
    	}
    	return dialog; 
    } 
    
    /**
     * Not cancelable, so the only way out is the button, which dismisses by id so the managed
     * dialog can be shown again.
     */
    private Dialog createAlertDialog() {
    	MyAlertDialog.Builder builder = new MyAlertDialog.Builder(PctOrdersOrderView.this);
    	builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) { 
				dismissDialog(DIALOG_ALERT);
			}
		});
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false); 
		return ad;
    }
    
    /**
     * The cancel button only dismisses, sets bThreadCancel and toasts; the request keeps running,
     * and RetrieveThread checks the flag after it returns and discards the result.
     */
    private Dialog createProgressDialog() {
    	MyProgressDialog.Builder builder = new MyProgressDialog.Builder(PctOrdersOrderView.this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() { 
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
    
    private Dialog createTransparent() {
    	// Spinner with a loading label, shown while adapterThread and workThread run; it has no
    	// prepare step because its text never changes.
    	Dialog dialog = new Dialog(PctOrdersOrderView.this, R.style.MyTransparentDialog);
    	dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(PctOrdersOrderView.this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		ProgressBar progressBar = new ProgressBar(PctOrdersOrderView.this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		TextView textView = new TextView(PctOrdersOrderView.this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20f);
		textView.setText("로딩중...");
		layout.addView(textView);
		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
    	return dialog;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	switch( id ) { 
    		case DIALOG_ALERT:
    			prepareAlertDialog(dialog); 
    		break;
    		case DIALOG_PROGRESS:
    			prepareProgressDialog(dialog);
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
     * Goes through threadHandler so showDialog runs on the UI thread even when a worker thread
     * reports the error; what 0 selects the alert branch.
     */
    private void sendErrorDialog(String message) {
    	Message rMsg = Message.obtain();
    	rMsg.what = DIALOG_ALERT;
    	rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
    }
    
    /**
     * Message code 1 makes the handler show the text as a toast.
     */
    private void sendErrorToast(String message) {
    	Message rMsg = Message.obtain();
    	rMsg.what = 1;
    	rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
    }
    
    private class RetrieveThread extends Thread {
		private Handler mHandler;
		
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		
		@Override
		public void run() {
			try {  
				// Clears any earlier result so a failed or cancelled run leaves no stale rows.
				array2Retrieve = null;
        		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        		postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
        		postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
        		postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
        		// The response is not kept here; adapterThread later reads the data with a second
        		// request using the same parameters.
        		retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
        		
        		dismissDialog(DIALOG_PROGRESS); 
        		// On cancel the thread puts the flags back to the retrieve state and clears
        		// bThreadCancel, which lets retrieve start a new fetch again.
        		if( bThreadCancel ) {
        			array2Retrieve = null;
        			bThreadCancel = false;
        			bRetrieve = true;
                	bMain = false;
        		} else {
            		// Message 2 makes the handler show the loading dialog and start adapterThread.
            		threadHandler.sendEmptyMessage(2);
        		} 
			} catch(Exception e) { 
				// When the user cancelled, the cancel button already dismissed the dialog and
				// showed a toast, so only the state is reset; otherwise the progress dialog is
				// dismissed and the exception text is shown as an alert.
				if( bThreadCancel == false ) {
					dismissDialog(DIALOG_PROGRESS);
	        		array2Retrieve = null;
	        		bThreadCancel = false;
					bRetrieve = true;
	            	bMain = false;
					sendErrorDialog("PctOrdersOrderView (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				}
			}
		}
    }
    
    private class adapterThread extends Thread {
		public void run() {
			// Does nothing unless the main-list flag is still set when the thread runs.
			if( bMain ) {
	        	List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	    		postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
	    		postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
	    		postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
	    		// Splits the response into rows and cells using the two delimiter strings; a first
	    		// cell of "error" marks a failure whose message sits in the second cell.
	    		array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
	    		// A failure leaves the loading dialog dismissed, shows the alert and returns the
	    		// flags to the retrieve state, so message 3 is never sent.
	    		if( array2Retrieve[0][0].equals("error") ) {
	    			dismissDialog(DIALOG_TRANSPARENT); 
	        		sendErrorDialog(array2Retrieve[0][1]);
	        		array2Retrieve = null;
	        		bRetrieve = true;
	            	bMain = false;
	    		} else {
	    			listviewPosition = 0;
	    			threadHandler.sendEmptyMessage(3);
	    		}
			}
		}
    }
    
    /**
     * Configures adapterDynamicLayout off the UI thread, then always posts message 4, so the
     * loading dialog is dismissed even when bMain is no longer set.
     */
    private class workThread extends Thread {
		public void run() {
			if( bMain ) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
    		threadHandler.sendEmptyMessage(4);
		}
	}
    
    /**
     * Created during field initialization on the UI thread, so every message runs there: 0 alert,
     * 1 toast, 2 start adapterThread, 3 start workThread, 4 show the list.
     */
    private Handler threadHandler = new Handler() {
	    public void handleMessage(Message msg) { 
	    	if( msg.what == DIALOG_ALERT ) {
	    		dialogAlertMessage = msg.obj.toString();
	    		showDialog(DIALOG_ALERT);
	    	} else if( msg.what == 1 ) {
	    		myToast.setText(msg.obj.toString());
	            myToast.show();
	    	} else if( msg.what == 2 ) {
	    		showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
		    	thread.start();
	    	} else if( msg.what == 3 ) {
				workThread thread = new workThread();
		    	thread.start();
	    	} else if( msg.what == 4 ) {
	    		if( bMain ) {
					// Shows the list with the bottom bar and hides the calendar and the retrieve
					// controls.
					customFastScrollView.setVisibility(LinearLayout.VISIBLE);
			    	linearLayout1.setVisibility(LinearLayout.GONE);
			    	gridviewGrid.setVisibility(GridView.GONE);
		    		linearLayout2.setVisibility(LinearLayout.GONE);
		        	linearLayout3.setVisibility(LinearLayout.VISIBLE);
		        	Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
		        	d.setAlpha(200);
		        	customFastScrollView.setOverlayDrawable(d, 400, 150);
		        	customFastScrollView.setText(Color.WHITE, 25f); 
		        	// Setting the adapter only after workThread has filled it keeps the list from
		        	// drawing half-set data.
		        	listviewList.setAdapter(adapterDynamicLayout);//데이터설정
		        	listviewList.setSelection(listviewPosition);
	    		}
	        	// Runs for both the fetch chain and viewMainList, each of which showed the loading
	        	// dialog first.
	        	dismissDialog(DIALOG_TRANSPARENT); 
	    	}  
	    }
	};
    
	//리스트 항목 선택 리스너
	private class ListViewGestureDetector extends SimpleOnGestureListener {
	     /**
	      * Sends a tap to the handler for the current screen; pointToPosition gives -1 when the
	      * tap misses every row, and then nothing happens.
	      */
	     public boolean onSingleTapUp(MotionEvent e) { 
	    	 int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
	    	 if( pos != - 1 ) {
	    		 if( bRetrieve ) {
	    			setRetrieve(pos);
	    		 } else if( bRetrieveSetting ) {
	    			// Rows of view type 2 are skipped; position pos maps to arrayColumnName[pos -
	    			// 1], so position 14 is column 13, and positions above 13 count as number
	    			// columns.
	    			if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
	    			int selectItem = retrieveSettingAdapter.getSelectItem();
	    			boolean check = retrieveSettingAdapter.getItemState(pos);
	    			String s = arrayColumnName[pos - 1];
	    			boolean isNumber = false;
	    			if( pos > 13 ) {
	    				isNumber = true;
	    			}
	    			// The first chosen column cannot be a number column, and no more than 10
	    			// columns may be chosen unless the tapped one is already checked.
	    			if( selectItem == 0 && isNumber ) {
	    				myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
	    				myToast.show();
	    			} else if( selectItem >= 10 && check != true ) {
	    				myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
	    				myToast.show();
	    			} else {
	    				retrieveSettingAdapter.setSelectItem(pos);
	    			}
	    			}
	    		 } else if( bMain ) {	
	    			 listviewPosition = pos;
	    			 viewDetailList(pos);
	    		 } else if( bDetail ) {
	    			 // Row 0 of the detail view returns to the list at the saved row; any other
	    			 // row switches the detail text mode and reloads the same record.
	    			 if( pos == 0 ) {	     	
	    				viewMainList(listviewPosition);
	    			 } else {
	    				adapterDetailView.setViewText();
	    	    		String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
	    				int type = adapterDynamicLayout.getItemViewType(listviewPosition);
	    				if( type == 0 || type == 1 ) {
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
	
	//월선택 리스너
	private class GridViewGestureDetector extends SimpleOnGestureListener {
		 
		//touch = 0, move = 2, up = 1
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;
			return false;
		}
		
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			if( pos != -1 ) { 
				String item = mCalendarAdapter.getItem(pos); 
				// Each calendar item is a one-character type code followed by the day label; only
				// codes 3, 4, 5 and 7 are taken as selectable days.
				String type = item.substring(0, 1);
				String name = item.substring(1); 
				if( type.equals("3") || type.equals("4") ||
					type.equals("5") || type.equals("7") ) {
					String date = mCalendarAdapter.getYearMonth();
					// Pads single-digit days so the date stays eight digits: a day of "7" becomes
					// "07" after the year-month.
					if( name.length() == 1 ) {
						date = date + "0" + name;
					} else {
						date = date + name;
					}
					// Same-width digit strings compare correctly as integers, which is how the
					// order of start and end is checked.
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					// A start after the end or an end before the start is refused with a toast and
					// the calendar stays open; equal dates are allowed.
					if( bStartDate ) {// 조회
						if( clickDate > endDate ) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show(); 
							return false;
						} else retrieveStartDate = date;
					} else if( bEndDate ) {// 조회
						if( clickDate < startDate ) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						} else retrieveEndDate = date;
					} 
					// Back to the retrieve screen, whose rows are rebuilt from the updated dates.
					viewRetrieve();
				} 
			}
			return false;
		}
		
		/**
		 * e1 is the down event of the drag, so pointFE1 holds where the swipe began.
		 */
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			return false; 
		} 
	 } 
	
	/**
	 * On finger-up after a drag, a horizontal travel over 50 pixels pages the month: a start x of
	 * 300 and an end x of 200 give 100, and because the drag went left the next month is shown.
	 */
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener() { 
		@Override
		public boolean onTouch(View v, MotionEvent event) {  
			if( event.getAction() == MotionEvent.ACTION_UP ) //up   
			{
				if( bIsScroll != true ) {
					// Without a drag the up event goes straight to the detector so onSingleTapUp
					// can pick a day.
					return gridviewGestureDetector.onTouchEvent(event);
				} else {
					pointFE2.x = event.getX();
					pointFE2.y = event.getY();
					float xDistance = Math.abs(pointFE1.x - pointFE2.x); 
	 				Math.abs(pointFE1.y - pointFE2.y);
					if( xDistance > 50 ) {
						if( pointFE1.x > pointFE2.x ) { 
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						} else if( pointFE1.x < pointFE2.x ) { 
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
				        } 
					} 
				}   
			}  
			return gridviewGestureDetector.onTouchEvent(event);
		}
	};
	
	private OnTouchListener listviewOnTouchListener = new OnTouchListener() { 
		@Override
		public boolean onTouch(View v, MotionEvent event) { 
			// ACTION_MASK strips the pointer index bits so the second-finger down and up events
			// match their cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: break; 
				case MotionEvent.ACTION_POINTER_DOWN:
		        	oldDist = spacing(event);
		        	mode = ZOOM; 
		        	break;
		        case MotionEvent.ACTION_UP:  
		        case MotionEvent.ACTION_POINTER_UP: 
		        	mode = NONE; 
		        	break; 
		        case MotionEvent.ACTION_MOVE:
		            if( mode == ZOOM ) {
		            	float newDist = spacing(event);
		            	// oldDist moves only when a step is taken, so every change of more than 10
		            	// pixels gives one step: from 100 to 112 calls bigText and sets oldDist to
		            	// 112.
		            	if( Math.abs(newDist - oldDist) > 10f ) {
		            		if( newDist > oldDist ) {
		            			bigText();
				            	oldDist = newDist;
		            		} else if( newDist < oldDist ) { 
				            	smallText();
				            	oldDist = newDist;
		            		}
		            	} 
		            } break; 
			} 
			// Every event still reaches the detector, so single taps keep working while no pinch
			// is in progress.
			return listviewGestureDetector.onTouchEvent(event);
		 } 
    };
    
    private OnClickListener clickListener = new OnClickListener() { 
		@Override
		public void onClick(View v) { 
			if( v.getId() == R.id.pct_orders_order_view_button_previous_year ) { 
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if( v.getId() == R.id.pct_orders_order_view_button_previous ) { 
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate()); 
    		} else if( v.getId() == R.id.pct_orders_order_view_button_next ) {
    			mCalendarAdapter.setNextMonth();
    			textviewDate.setText(mCalendarAdapter.getDate()); 
	    	} else if( v.getId() == R.id.pct_orders_order_view_button_next_year ) {
	    		mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate()); 
	    	} else if( v.getId() == R.id.pct_orders_order_view_button_retrieve ) { 
				retrieve(); 
			} else if( v.getId() == R.id.pct_orders_order_view_button_exit ) {
				finish();
			} else if( v.getId() == R.id.pct_orders_order_view_button_change_2 ) { 
				// An empty adapter is put in place before bViewSum flips, then viewMainList reruns
				// workThread so the list is rebuilt with the new sum setting.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PctOrdersOrderView.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				bViewSum = !bViewSum;
				viewMainList(listviewPosition); 
			} 
		} 
    };
	
	/**
	 * Shows the two date rows with the retrieve and exit buttons and resets every flag to the
	 * retrieve screen.
	 */
	private void viewRetrieve() {
		customFastScrollView.setVisibility(LinearLayout.VISIBLE);
    	linearLayout1.setVisibility(LinearLayout.GONE);
    	gridviewGrid.setVisibility(GridView.GONE);
		linearLayout2.setVisibility(LinearLayout.VISIBLE);
    	linearLayout3.setVisibility(LinearLayout.GONE);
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
		arTitle.clear();
    	arItem.clear();
		arTitle.add("시작\n기간");
    	arTitle.add("종료\n기간");
    	arItem.add(setDateFormat(retrieveStartDate));
    	arItem.add(setDateFormat(retrieveEndDate));
	}
	
	/**
	 * Needs at least eight characters, otherwise substring throws StringIndexOutOfBoundsException.
	 */
	private String setDateFormat(String str) {
		String date = "";
		date = date + str.substring(0, 4) + "-";
		date = date + str.substring(4, 6) + "-";
		date = date + str.substring(6, 8);
		return date;
	}
	
	/**
	 * Rows 0 and 1 match the order set by setArrayListRetrieve; other positions are ignored.
	 */
	private void setRetrieve(int position) {
		switch( position ) {
			case 0: startDateClick(); break;
			case 1: endDateClick(); break;
		}
	}
	
	/**
	 * Opens the calendar on the current start date; the next day tap is checked against the end
	 * date because bStartDate is set.
	 */
	private void startDateClick() {
		customFastScrollView.setVisibility(LinearLayout.GONE);
    	linearLayout1.setVisibility(LinearLayout.VISIBLE);
    	gridviewGrid.setVisibility(GridView.VISIBLE); 
		linearLayout2.setVisibility(LinearLayout.GONE);
    	linearLayout3.setVisibility(LinearLayout.GONE);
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
	
	/**
	 * Same as startDateClick but seeded with the end date and with bEndDate set, so a tap is
	 * checked against the start date.
	 */
	private void endDateClick() {
		customFastScrollView.setVisibility(LinearLayout.GONE);
    	linearLayout1.setVisibility(LinearLayout.VISIBLE);
    	gridviewGrid.setVisibility(GridView.VISIBLE); 
		linearLayout2.setVisibility(LinearLayout.GONE);
    	linearLayout3.setVisibility(LinearLayout.GONE);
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
	
	/**
	 * Shows the column-selection list, where taps go to the bRetrieveSetting branch of the list
	 * tap handler.
	 */
	private void retrieveSetting() {
		customFastScrollView.setVisibility(LinearLayout.VISIBLE);
    	linearLayout1.setVisibility(LinearLayout.GONE);
    	gridviewGrid.setVisibility(GridView.GONE);
		linearLayout2.setVisibility(LinearLayout.GONE);
    	linearLayout3.setVisibility(LinearLayout.GONE);
    	listviewList.setAdapter(retrieveSettingAdapter); 
    	bRetrieve = false;
    	bRetrieveSetting = true;
    	bMain = false;
    	bDetail = false; 
    	bStartDate = false;
    	bEndDate = false;
	}
	
	/**
	 * While bThreadCancel is still set, a cancelled RetrieveThread has not yet returned, so a new
	 * fetch is refused until that thread clears the flag.
	 */
	private void retrieve() {
		setRetrieveColumn();
		boolean bool = isSelect();
		if( bool == false ) {
			myToast.setText("조회항목을 설정하세요."); 
			myToast.show();
		} else {
			if( this.bThreadCancel ) {
				this.sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			} else {
				bRetrieve = false;
	    		bRetrieveSetting = false;
	        	bMain = true;
	        	bDetail = false;
	        	bChange = false;
	        	bStartDate = false;
		    	bEndDate = false;
		    	dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
		    	// The progress dialog must be showing before the thread starts, because the thread
		    	// dismisses it by id when the request ends.
		    	showDialog(DIALOG_PROGRESS);
				retrieveThread = new RetrieveThread(threadHandler);
		    	retrieveThread.start();
			}
		}
	}
	
	/**
	 * Sets the columns passed to the adapter to 0, 1 and 2, each with order code "A".
	 */
	private void setRetrieveColumn() {
		retrieveColumn = null; 
		retrieveOrder = null;
		retrieveColumn = new int[] {0, 1, 2};
		retrieveOrder = new String[] {"A", "A", "A"};
	}
	
	private boolean isSelect() {
		int selectItem = 19;
		if( selectItem >= 1 ) {
			return true;
		}
		return false;
	}
	
	/**
	 * Coming back from the detail view reuses the adapter as it is; from any other screen the list
	 * is rebuilt through message 3 behind the loading dialog.
	 */
	private void viewMainList(int selectPosition) {
		if( bDetail ) { 
			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition); 
	    	customFastScrollView.setVisibility(LinearLayout.VISIBLE);
	    	linearLayout1.setVisibility(LinearLayout.GONE);
	    	gridviewGrid.setVisibility(GridView.GONE); 
			linearLayout2.setVisibility(LinearLayout.GONE);
	    	linearLayout3.setVisibility(LinearLayout.VISIBLE);
	    	
			bRetrieve = false;
	    	bRetrieveSetting = false;
        	bMain = true;
        	bDetail = false;
        	bChange = false;
        	bStartDate = false;
	    	bEndDate = false;
		} else {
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
	
	/**
	 * Rows of view type 0 or 1 are shown with every column header, other rows with the shorter
	 * header set.
	 */
	private void viewDetailList(int position) { 
		customFastScrollView.setVisibility(LinearLayout.VISIBLE);
    	linearLayout1.setVisibility(LinearLayout.GONE);
    	gridviewGrid.setVisibility(GridView.GONE); 
		linearLayout2.setVisibility(LinearLayout.GONE);
    	linearLayout3.setVisibility(LinearLayout.GONE);
    	String[] array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);
		if( type == 0 || type == 1 ) {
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if( keyCode == KeyEvent.KEYCODE_BACK ) { 
	    	if( bRetrieve ) {
	    		finish();
	    	} else if( bRetrieveSetting || bChange ) { 
	    		setRetrieveColumn();
	    		boolean bool = isSelect();
	    		if( bool == false ) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
					return false;
				} else {
					if( bChange ) { 
						listviewPosition = 0; 
						viewMainList(listviewPosition);
					} else viewRetrieve();
				}	    		
			} else if( bDetail ) {
				viewMainList(listviewPosition);
	    	} else viewRetrieve();
	    } 
	    return false;
	}
}
