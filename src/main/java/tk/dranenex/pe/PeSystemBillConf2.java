/*
 * Runs a filtered query screen for the ledger shown on this form. A seven-row form holds the
 * filters: business, farmer unit price, customer, crop group, consumer, and start and end dates.
 * Tapping a row opens a pick list loaded from the server, or a calendar, in the same ListView. The
 * Retrieve button posts the filters and shows result rows with sums; tapping a result row opens
 * its detail. Loading runs in stages: a network thread calls sendRequest, then threadHandler
 * message 2 starts adapterThread to build the arrays, message 3 starts workThread to fill an
 * adapter, and message 4 attaches that adapter on the UI thread. The boolean flags record which
 * screen is showing, and they decide how taps, pinches and the back key are handled.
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

/**
<pre>
Title        : Pe PeSystemBillConf2

공급대장
</pre>
*/
public class PeSystemBillConf2 extends Activity 
{
	/**
	 * Dialog ids passed to showDialog and dismissDialog; onCreateDialog and onPrepareDialog switch
	 * on the same values.
	 */
	private final static int DIALOG_ALERT=0;
	private final static int DIALOG_PROGRESS=1;
	private final static int DIALOG_TRANSPARENT=2;
	
	/**
	 * The list detector handles taps for whichever screen currently owns listviewList; the grid
	 * detector handles calendar day taps and records when a scroll starts.
	 */
	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;

	/**
	 * Every screen except the calendar reuses listviewList, so swapping which of these adapters is
	 * attached is how the screen changes.
	 */
	private AdapterOneText adapterOneText;
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;	
	private AdapterEditText adapterEditText;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	
	/**
	 * The fast-scroll wrapper holds the list; linearLayout1 with the grid is the calendar;
	 * linearLayout2 holds the Retrieve and Exit buttons; linearLayout3 holds the two change
	 * buttons and is visible only on the result screen.
	 */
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
	
	/**
	 * Cached server lists. In each row, column 1 is the name matched against the tapped text and
	 * column 0 is the code posted back. Null means the list is loaded again the next time it is
	 * opened.
	 */
	private String[][] array2Saup = null;
	private String[][] array2Cust = null;
	private String[][] array2Jakmb = null;
	private String[][] array2Suyoja = null;
	private String[][] array2Retrieve = null;
		
	/**
	 * Current filter choices: the names are shown in the form and the codes are posted. An empty
	 * code paired with the '전체' name means that filter is not restricted.
	 */
	private String retrieveSaupName = "전체사업";
	private String retrieveSaupCode = "";
	private String retrieveNongMinDanga = "";
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";
	private String retrieveJakmbName = "전체작목반";
	private String retrieveJakmbCode = "";
	private String retrieveSuyojaName = "전체수요자";
	private String retrieveSuyojaCode = "";
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";	
	
	/**
	 * Codes used for the last successful crop-group and consumer loads; searchJakmb and
	 * searchSuyoja compare them with the current codes to decide whether a cached list is still
	 * valid.
	 */
	private String previousCustCode = "";
	private String previousSuyojaCustCode = "";
	private String previousJakmbCode = "";
	
	/**
	 * Server addresses, filled from string resources in onCreate and passed to RetrieveClass by
	 * the loading threads.
	 */
	private String retrieveSaupSite = "";
	private String retrieveCustSite = "";
	private String retrieveJakmbSite = "";
	private String retrieveSuyojaSite = "";
	private String retrieveSite = "";
	
	/**
	 * Sixteen result column headings. Indices 0 to 15 match retrieveColumn and arraySumColumn, and
	 * rows of view type 0 or 1 use all of them as detail labels.
	 */
	private String[] arrayColumnName = {"거래처","작목반","수요자","품명","겹","규격","수주수량","수주중량","수주KG단가","수주단가","수주금액","적용률","농민KG단가","농민단가","농민금액","미출고수량"};
	/**
	 * Detail labels for result rows of any view type other than 0 or 1. These four are the
	 * headings at indices 6, 7, 10 and 14 of arrayColumnName.
	 */
	private String[] arrayDetailColumnName = {"수주수량","수주중량","수주금액","농민금액"};
	
	/**
	 * Filled by setRetrieveColumn with every index 0 to 15 before each query.
	 */
	private int[] retrieveColumn = null;//대상 column의 number입니다. 어댑터에서 설정한 number를 설정하면 됩니다. 
	private String[] retrieveOrder = null;//순서 ["A","A"]
	
	/**
	 * Screen flags. Each view-switching method sets one screen flag and clears the rest.
	 * retrieveSetting leaves bChange as it is, so the back key can tell a settings screen opened
	 * from the results apart from one opened from the form.
	 */
	private boolean bSaup = false;
	private boolean bCust = false;
	private boolean bJakmb = false;
	private boolean bSuyoja = false;
	private boolean bRetrieve = false;	
	private boolean bStartDate = false;	
	private boolean bEndDate = false;	
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;	
	private boolean bChange = false;
	
	/**
	 * Read when a dialog is first built and again in onPrepareDialog, because showDialog reuses a
	 * dialog once it has been created.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
		
	private SaupThread saupThread;
	private CustThread custThread;
	private JakmbThread jakmbThread;
	private SuyojaThread suyojaThread;
	private RetrieveThread retrieveThread;
	
	/**
	 * One RetrieveClass is shared by all loaders: network threads call sendRequest, and
	 * adapterThread later calls getDataAsArray on the same object.
	 */
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	
	private InputMethodManager imm;
	
	/**
	 * Pinch-zoom bounds, parsed from string resources in onCreate; bigText and smallText stop
	 * changing the size once these are reached.
	 */
	private Float MIN_TEXTSIZE = (float) 0;
	private Float MAX_TEXTSIZE = (float) 0;	
	/**
	 * NONE while one finger is down; ZOOM from a second finger going down until a finger lifts.
	 */
	private int mode = NONE;
	/**
	 * Finger spacing at the last resize. A resize happens only after the spacing moves more than
	 * 10 pixels from this value.
	 */
	private float oldDist = 1f;
	/**
	 * pointFE1 is the gesture start recorded in onScroll, and pointFE2 is the finger-up point;
	 * their horizontal gap decides a month swipe on the calendar.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	private boolean bIsScroll = false;
	/**
	 * Volatile because the progress dialog's cancel button writes it on the UI thread while the
	 * loading threads read and clear it.
	 */
	private volatile boolean bThreadCancel = false;
	private MyToast myToast;
	/**
	 * Toggled by the second change button and passed to adapterDynamicLayout.setViewData when the
	 * result list is rebuilt.
	 */
	private boolean bViewSum = true;
	
	/**
	 * Column indices given to the result adapter as summed columns: 6, 7, 10 and 14 are 수주수량,
	 * 수주중량, 수주금액 and 농민금액 in arrayColumnName.
	 */
	private int[] arraySumColumn = null;
	
	private final static int NONE = 0;
   private final static int ZOOM = 1;
   
   /**
    * Result row last tapped. It is restored with setSelection when returning from detail and reset
    * to 0 after each new query.
    */
   private int listviewPosition = 0;
	
	/**
	Create
	*/
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_system_bill_conf2);
		
		// Views must be found before listeners are attached to them, and the adapters created
		// below must exist before initRetrieve attaches adapterEditText.
		findViews();
		setListener();
		
		//사용자 설정 옵션을 가져와 대입합니다.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		// Float.valueOf throws NumberFormatException if either resource string is not a number.
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		//아답터
		myToast = new MyToast(PeSystemBillConf2.this);
		
		// Each detector forwards tap, fling, down and scroll callbacks to the inner listener
		// classes at the end of the class.
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
		
		adapterOneText = new AdapterOneText(PeSystemBillConf2.this);
		searchAdapter = new SearchAdapter(PeSystemBillConf2.this, listviewList);
		
		mCalendarAdapter = new CalendarAdapter(PeSystemBillConf2.this);
		gridviewGrid.setAdapter(mCalendarAdapter);
					
		adapterEditText = new AdapterEditText(PeSystemBillConf2.this);	
    	retrieveSettingAdapter = new RetrieveSettingAdapter(PeSystemBillConf2.this, arrayColumnName);


    	// Sums are taken over quantity, weight, order amount and farmer amount.
    	arraySumColumn = new int[]{6,7,10,14};
		adapterDynamicLayout = new AdapterDynamicLayout(PeSystemBillConf2.this, arrayColumnName, arraySumColumn);

    	String text = "단위 : 개, KG, 원";
    	adapterDetailView = new AdapterDetailView(PeSystemBillConf2.this, text); 
		
		//리트리브 기본 데이타
		retrieveStartDate = mCalendarAdapter.getChooseDate();
		// Both dates start at the calendar's current choice, so the initial range is one day. The
		// calendar tap handler later compares them with Integer.valueOf, so they must stay
		// digit-only strings.
		retrieveEndDate = mCalendarAdapter.getChooseDate();
		
		// Each search and query thread posts to one of these addresses.
		retrieveSaupSite = getResources().getString(R.string.pe_saup);
		retrieveCustSite = getResources().getString(R.string.pe_cust);
		retrieveJakmbSite = getResources().getString(R.string.pe_jakmb);
		retrieveSuyojaSite = getResources().getString(R.string.pe_suyoja);
		retrieveSite = getResources().getString(R.string.pe_system_bill_conf2);
	
		// Fills the form adapter and shows it as the first screen.
		initRetrieve();	
	}
		
	
	/**
	findViews
	*/
	private void findViews()
	{
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_system_bill_conf2_custom_fast_scroll);		
		listviewList = (ListView) findViewById(R.id.pe_system_bill_conf2_listview_list);
		
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_system_bill_conf2_linearlayout_1);		
		buttonPreviousYear = (Button) findViewById(R.id.pe_system_bill_conf2_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_system_bill_conf2_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_system_bill_conf2_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_system_bill_conf2_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_system_bill_conf2_button_next_year);		
		gridviewGrid = (GridView) findViewById(R.id.pe_system_bill_conf2_gridview_grid);
		
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_system_bill_conf2_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_system_bill_conf2_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_system_bill_conf2_button_exit);
		
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_system_bill_conf2_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_system_bill_conf2_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_system_bill_conf2_button_change_2);
	}
	
	
	/**
	setListener
	*/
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
	
	
	/**
	spacing
	*/
	private float spacing(MotionEvent event) 
	{
	   // Uses pointer indexes 0 and 1, so at least two fingers must be down. It is called only on
	   // a second-finger press and on moves in ZOOM mode. Example: dx 30 and dy 40 give a distance
	   // of 50.
	   float x = event.getX(0) - event.getX(1);
	   float y = event.getY(0) - event.getY(1);
	   return FloatMath.sqrt(x * x + y * y);
	}	
	
	
	/**
	bigText
	*/
	private void bigText()
	{
		// Does nothing on an empty list. Otherwise it grows the text of the adapter that belongs
		// to the current screen by one step while below MAX_TEXTSIZE. The form, settings and
		// calendar screens are not resized.
		int count = listviewList.getCount();
		
		if(count!=0)
		{
			if(bSaup==true)
			{
				float textSize = adapterOneText.getTextSize();
				
				if(textSize<MAX_TEXTSIZE)
				{
					adapterOneText.increaseTextSize();				
				}			
			}
			else if(bCust==true || bJakmb==true || bSuyoja==true)
			{
				float textSize = searchAdapter.getTextSize();
				
				if(textSize<MAX_TEXTSIZE)
				{
					searchAdapter.increaseTextSize();				
				}			
			}
			else if(bMain==true)
			{		
				float textSize = adapterDynamicLayout.getTextSize();
				
				if(textSize<MAX_TEXTSIZE)
				{
					adapterDynamicLayout.increaseTextSize();				
				}			
			}	
			else if(bDetail==true)
			{		
				float textSize = adapterDetailView.getTextSize();
				
				if(textSize<MAX_TEXTSIZE)
				{
					adapterDetailView.increaseTextSize();				
				}			
			}	
		}
	}
	
	
	/**
	smallText
	*/
	private void smallText()
	{
		// Mirror of bigText: shrinks the current screen's adapter text by one step while above
		// MIN_TEXTSIZE, and ignores empty lists.
		int count = listviewList.getCount();
		
		if(count!=0)
		{
			if(bSaup==true)
			{
				float textSize = adapterOneText.getTextSize();
				
				if(textSize>MIN_TEXTSIZE)
				{
					adapterOneText.decreasTextSize();				
				}				
			}
			else if(bCust==true || bJakmb==true || bSuyoja==true)
			{
				float textSize = searchAdapter.getTextSize();
				
				if(textSize>MIN_TEXTSIZE)
				{
					searchAdapter.decreasTextSize();				
				}			
			}
			else if(bMain==true)
			{		
				float textSize = adapterDynamicLayout.getTextSize();
				
				if(textSize>MIN_TEXTSIZE)
				{
					adapterDynamicLayout.decreasTextSize();				
				}			
			}	
			else if(bDetail==true)
			{		
				float textSize = adapterDetailView.getTextSize();
				
				if(textSize>MIN_TEXTSIZE)
				{
					adapterDetailView.decreasTextSize();				
				}			
			}						
		}
	}
	

	/**
	onCreateDialog
	*/
	protected Dialog onCreateDialog(int id) 
	{
		// Ids other than the three constants return null.
		Dialog dialog=null;
		
		switch(id) 
		{
			case DIALOG_ALERT:
				dialog = createAlertDialog();
				break;
			case DIALOG_PROGRESS:
				dialog =createProgressDialog();
				break;
			case DIALOG_TRANSPARENT:
				dialog =createTransparent();
				break;	
		}
		return dialog;
	}
	
	
	/**
	createAlertDialog
	*/
	private Dialog createAlertDialog() 
	{
		MyAlertDialog.Builder builder;
		
		builder = new MyAlertDialog.Builder(PeSystemBillConf2.this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		// The OK button dismisses rather than removes the dialog, so a later showDialog reuses it
		// with the message set in onPrepareDialog.
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dismissDialog(DIALOG_ALERT);
			}
		});
		 	
		MyAlertDialog ad = (MyAlertDialog) builder.create();
		// Not cancelable, so the back key does not close it; only the OK button does.
		ad.setCancelable(false);
      
      return ad;
	}
	
	
	/**
	createProgressDialog
	*/
	private Dialog createProgressDialog() 
	{
		MyProgressDialog.Builder builder;
		
		builder = new MyProgressDialog.Builder(PeSystemBillConf2.this);
		builder.setMessage(dialogProgressMessage);
		// Cancel does not stop the running request. It sets bThreadCancel, which the thread checks
		// after sendRequest returns; the thread then drops its results and clears the flag. Until
		// then, the search and retrieve methods refuse to start new work.
		builder.setButton("취소",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
       	{
				dismissDialog(DIALOG_PROGRESS);
				bThreadCancel = true;
				// Goes through threadHandler, which shows the toast on the handler's thread.
				sendErrorToast("작업을 취소 했습니다.");
      	}
      });
    
		MyProgressDialog ad = (MyProgressDialog)builder.create();
		
		ad.setCancelable(false);
      
		return ad;
	}
	
	
	/**
	createTransparent
	*/
	private Dialog createTransparent()
	{
		// Shown while adapterThread and workThread build data. Message 4 or the error branch in
		// adapterThread dismisses it, and it cannot be cancelled by the user.
		Dialog dialog = new Dialog(PeSystemBillConf2.this, R.style.MyTransparentDialog);
		
		dialog.setCancelable(false);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);
		
		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		return dialog;
	}
	
	
	/**
	onPrepareDialog
	*/
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) 
	{
		// Re-applies the current message text because a dialog that was already created is reused.
		// The transparent dialog has fixed content, so it needs nothing.
		switch(id) 
		{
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
	

	/**
	prepareAlertDialog
	*/
	private void prepareAlertDialog(Dialog d) 
	{
		MyAlertDialog ad = (MyAlertDialog) d;
	     
		ad.setMessage(dialogAlertMessage);
	}
	
	
	/**
	prepareProgressDialog
	*/
	private void prepareProgressDialog(Dialog d) 
	{
		MyProgressDialog ad = (MyProgressDialog) d;
	   	
		ad.setMessage(dialogProgressMessage);
	}
	
	
	/**
	sendErrorDialog
	*/
	private void sendErrorDialog(String message)
	{
		// Wraps the text in a message with what set to 0, so worker threads can show an alert
		// through threadHandler.
		Message rMsg = Message.obtain();         
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);	   	
	}
	
	
	/**
	sendErrorToast
	*/
	private void sendErrorToast(String message)
	{
		// Like sendErrorDialog, but what is set to 1, so threadHandler shows a toast instead.
		Message rMsg = Message.obtain();         
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);	   	
	}
	
	
	/**
	threadHandler (단,제외)
	*/
	private Handler threadHandler = new Handler() 
	{
		@Override
	 	public void handleMessage(Message msg) 
	 	{	        	
			if(msg.what == 0)
			{		
				// The obj is the StringBuffer built by sendErrorDialog or sendErrorToast.
				dialogAlertMessage = msg.obj.toString();
		       showDialog(DIALOG_ALERT);			
			}
			else if(msg.what == 1)
			{
				myToast.setText(msg.obj.toString());
				myToast.show();
			}	        		
			else if(msg.what == 2)
			{
		      showDialog(DIALOG_TRANSPARENT);				
		      
		      adapterThread thread = new adapterThread();
		      thread.start();			
			}	  
			else if(msg.what == 3)
			{
				workThread thread = new workThread();
				thread.start();
				//백그라운드 스레드로 workThread가 돕니다. 그걸 마치면 메시지 4를 보내어, 처리를 마치게 됩니다.
			}
			else if(msg.what == 4)
			{
				// The screen flag set by the search or retrieve method picks the adapter that
				// workThread just filled.
				if(bSaup==true)
	      	{
					customFastScrollView.setVisibility(ListView.VISIBLE);
					linearLayout1.setVisibility(LinearLayout.GONE);		
					gridviewGrid.setVisibility(GridView.GONE);
					linearLayout2.setVisibility(LinearLayout.GONE);
					linearLayout3.setVisibility(LinearLayout.GONE);	
					
					listviewList.setAdapter(adapterOneText);			      						        
	      	}	      	
	      	else if(bCust==true)
	      	{
	      		customFastScrollView.setVisibility(ListView.VISIBLE);
	      		linearLayout1.setVisibility(LinearLayout.GONE);		
	      		gridviewGrid.setVisibility(GridView.GONE);
	      		linearLayout2.setVisibility(LinearLayout.GONE);
	      		linearLayout3.setVisibility(LinearLayout.GONE);
	      		
	      		// The search lists give the fast-scroll overlay a dark frame drawn at alpha 200 of
	      		// 255.
	      		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
	      		d.setAlpha(200);
	      		customFastScrollView.setOverlayDrawable(d,200,150); 
	      		customFastScrollView.setText(Color.WHITE, 60);
	      		
	      			      							        
	      		listviewList.setAdapter(searchAdapter);
	      	}
	      	else if(bJakmb==true)
	      	{
	      		customFastScrollView.setVisibility(ListView.VISIBLE);
	      		linearLayout1.setVisibility(LinearLayout.GONE);		
	      		gridviewGrid.setVisibility(GridView.GONE);
	      		linearLayout2.setVisibility(LinearLayout.GONE);
	      		linearLayout3.setVisibility(LinearLayout.GONE);	

	      		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
	      		d.setAlpha(200);
	      		customFastScrollView.setOverlayDrawable(d,200,150); 
	      		customFastScrollView.setText(Color.WHITE, 60);
	      		
	      	   listviewList.setAdapter(searchAdapter);
	      	}
	      	else if(bSuyoja==true)
	      	{
	      		customFastScrollView.setVisibility(ListView.VISIBLE);
      		linearLayout1.setVisibility(LinearLayout.GONE);
      		gridviewGrid.setVisibility(GridView.GONE);		
      		linearLayout2.setVisibility(LinearLayout.GONE);
      		linearLayout3.setVisibility(LinearLayout.GONE);	
      		
      		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
      		d.setAlpha(200);
      		customFastScrollView.setOverlayDrawable(d,200,150); 
      		customFastScrollView.setText(Color.WHITE, 60);
      		
      		listviewList.setAdapter(searchAdapter);
	      	}
	      	else if(bMain==true)
	      	{
	      		customFastScrollView.setVisibility(ListView.VISIBLE);
	      		linearLayout1.setVisibility(LinearLayout.GONE);		
	      		gridviewGrid.setVisibility(GridView.GONE);
	      		linearLayout2.setVisibility(LinearLayout.GONE);
	      		linearLayout3.setVisibility(LinearLayout.VISIBLE);
	      		
	      		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
	      		d.setAlpha(200);
	      		// The result list uses a wider overlay, 400 instead of 200, and smaller text, 25
	      		// instead of 60, than the search lists.
	      		customFastScrollView.setOverlayDrawable(d,400,150); 
	      		customFastScrollView.setText(Color.WHITE, 25);
	      		
	      	   listviewList.setAdapter(adapterDynamicLayout);
	      	   // Returns to the row that was tapped before; after a new query listviewPosition is
	      	   // 0.
	      	   listviewList.setSelection(listviewPosition);
	      	}
										
				// Closes the transparent dialog opened at message 2, or by the cached paths in the
				// search methods and viewMainList.
				dismissDialog(DIALOG_TRANSPARENT);
			}   			         
		}
	};
	
	
	/**
	SaupThread
	*/
	private class SaupThread extends Thread
	{
		private Handler mHandler;
		
		public SaupThread(Handler handler)
		{
			mHandler = handler;
		}
		
		@Override
		public void run()
		{
			try
			{
				// Cleared first, so a failed or cancelled load leaves null and the next open tries
				// the network again. The response stays inside retrieveClass until adapterThread
				// reads it.
				array2Saup = null;
				retrieveClass.sendRequest(retrieveSaupSite, "POST");
				
				// The progress dialog is closed whether or not the user cancelled meanwhile.
				dismissDialog(DIALOG_PROGRESS);
				
				// When cancelled, the data is discarded, the flag is cleared so new loads are
				// allowed, and the state returns to the form.
				if(bThreadCancel == true)
				{
					array2Saup = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bSaup = false;
				}
				else
				{
					// Message 2 starts adapterThread, which turns the response into array2Saup.
					threadHandler.sendEmptyMessage(2);
				}			
			}
			catch(Exception e)
			{
				// A failure after the user cancelled is silent, since the cancel button already
				// showed a toast; otherwise the exception text is shown in the alert.
				if(bThreadCancel == false)
				{
					dismissDialog(DIALOG_PROGRESS);
					
					bThreadCancel = false;
					array2Saup = null;
					bRetrieve = true;
					bSaup = false;
					
					sendErrorDialog("PeSystemBillConf2 (Class) PummokThread (Inner Class) run (Method) Error : "+e.toString());
				}
				else
				{
					array2Saup = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bSaup = false;
				}
			}
		}		
	}

	
	/**
	CustThread
	*/
	private class CustThread extends Thread
	{
		private Handler mHandler;
		
		public CustThread(Handler handler)
		{
			mHandler = handler;
		}
		
		@Override
		public void run()
		{
			try
			{
				array2Cust = null;
				
				// The customer list is requested with one parameter, cd, taken from
				// mHelper.getMISBUSE().
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd",mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				if(bThreadCancel == true)
				{
					array2Cust = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bCust = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}			
			}
			catch(Exception e)
			{
				if(bThreadCancel == false)
				{
					dismissDialog(DIALOG_PROGRESS);
					
					array2Cust = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bCust = false;
					
					sendErrorDialog("PeSystemBillConf2 (Class) CustThread (Inner Class) run (Method) Error : "+e.toString());
				}
				else
				{
					array2Cust = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bCust = false;
				}
			}
		}		
	}
	
	
	/**
	JakmbThread
	*/
	private class JakmbThread extends Thread
	{
		private Handler mHandler;
		
		public JakmbThread(Handler handler)
		{
			mHandler = handler;
		}
		
		@Override
		public void run()
		{
			try
			{
				array2Jakmb = null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// The crop-group list depends on the selected customer, so its code is posted as
				// CustCd.
				postParameters.add(new BasicNameValuePair("CustCd",retrieveCustCode));
				retrieveClass.sendRequest(postParameters, retrieveJakmbSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				if(bThreadCancel == true)
				{
					array2Jakmb = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bJakmb = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}			
			}
			catch(Exception e)
			{
				if(bThreadCancel == false)
				{
					dismissDialog(DIALOG_PROGRESS);
					
					array2Jakmb = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bJakmb = false;
					
					sendErrorDialog("PeSystemBillConf2 (Class) JakmbThread (Inner Class) run (Method) Error : "+e.toString());
				}
				else
				{
					array2Jakmb = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bJakmb = false;
				}
			}
		}		
	}
	
	
	/**
	SuyojaThread
	*/
	private class SuyojaThread extends Thread
	{
		private Handler mHandler;
		
		public SuyojaThread(Handler handler)
		{
			mHandler = handler;
		}
		
		@Override
		public void run()
		{
			try
			{
				array2Suyoja = null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// The consumer list depends on both the customer and the crop group.
				postParameters.add(new BasicNameValuePair("CustCd",retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jakmb",retrieveJakmbCode));
				retrieveClass.sendRequest(postParameters, retrieveSuyojaSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				if(bThreadCancel == true)
				{
					array2Suyoja = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bSuyoja = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}			
			}
			catch(Exception e)
			{
				if(bThreadCancel == false)
				{
					dismissDialog(DIALOG_PROGRESS);
					
					array2Suyoja = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bSuyoja = false;
					
					sendErrorDialog("PeSystemBillConf2 (Class) SuyojaThread (Inner Class) run (Method) Error : "+e.toString());
				}
				else
				{
					array2Suyoja = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bSuyoja = false;
				}
			}
		}		
	}
	
	
	/**
	RetrieveThread
	*/
	private class RetrieveThread extends Thread
	{
		private Handler mHandler;
		
		public RetrieveThread(Handler handler)
		{
			mHandler = handler;
		}
		
		@Override
		public void run()
		{
			try
			{
				array2Retrieve = null;
				
				// Reads the farmer unit price from form row 1, which the user types directly, at
				// the moment the query starts.
				retrieveNongMinDanga = adapterEditText.getItem2(1);
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// Eight filter values are posted. Empty codes are sent as empty strings for
				// filters set to '전체'.
				postParameters.add(new BasicNameValuePair("saup",retrieveSaupCode));
				postParameters.add(new BasicNameValuePair("danga",retrieveNongMinDanga));
				postParameters.add(new BasicNameValuePair("cust",retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jackmok",retrieveJakmbCode));
				postParameters.add(new BasicNameValuePair("customer",retrieveSuyojaCode));
				postParameters.add(new BasicNameValuePair("term1",retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				if(bThreadCancel == true)
				{
					array2Retrieve = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bMain = false;
				}
				else
				{
					threadHandler.sendEmptyMessage(2);
				}			
			}
			catch(Exception e)
			{
				if(bThreadCancel == false)
				{
					dismissDialog(DIALOG_PROGRESS);
					
					array2Retrieve = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bMain = false;
					
					sendErrorDialog("PeSystemBillConf2 (Class) RetrieveThread (Inner Class) run (Method) Error : "+e.toString());
				}
				else
				{
					array2Retrieve = null;
					bThreadCancel = false;	
					bRetrieve = true;
					bMain = false;
				}
			}
		}		
	}
	
	
	/**
	adapterThread : 받은 데이타를 배열로 만듭니다.
	*/
	private class adapterThread extends Thread
	{
	
		@Override
		public void run()
		{
			// Builds the array for the current screen from the server data. A first row whose
			// column 0 is "error" marks a failure, and column 1 then holds the message shown in
			// the alert. Both the error check and the later loops index row 0, so a result must
			// have at least one row.
			if(bSaup==true)
			{
				array2Saup = retrieveClass.getDataAsArray(retrieveSaupSite, "POST", "@!", "#@!");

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
			else if(bCust==true)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("cd",mHelper.getMISBUSE()));
				// The customer request is sent again here with the same parameters before the
				// array is read.
				retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
				array2Cust = retrieveClass.getDataAsArray(postParameters,retrieveCustSite, "POST", "@!", "#@!");
				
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
			else if(bJakmb==true)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd",retrieveCustCode));
				retrieveClass.sendRequest(postParameters, retrieveJakmbSite, "POST");
				array2Jakmb = retrieveClass.getDataAsArray(postParameters,retrieveJakmbSite, "POST", "@!", "#@!");
				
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
	      		// Records which customer this crop-group list belongs to, so searchJakmb can reuse
	      		// it until the customer changes.
	      		previousCustCode = retrieveCustCode;
	      		threadHandler.sendEmptyMessage(3);
	      	}
			}
			else if(bSuyoja==true)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("CustCd",retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jakmb",retrieveJakmbCode));
				array2Suyoja = retrieveClass.getDataAsArray(postParameters,retrieveSuyojaSite, "POST", "@!", "#@!");
				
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
	      		// Records the customer and crop-group pair this consumer list was loaded for;
	      		// searchSuyoja compares against both.
	      		previousSuyojaCustCode = retrieveCustCode;
	      		previousJakmbCode = retrieveJakmbCode;
	      		
	      		threadHandler.sendEmptyMessage(3);
	      	}
			}	
			else if(bMain==true)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("saup",retrieveSaupCode));
				postParameters.add(new BasicNameValuePair("danga",retrieveNongMinDanga));
				postParameters.add(new BasicNameValuePair("cust",retrieveCustCode));
				postParameters.add(new BasicNameValuePair("jackmok",retrieveJakmbCode));
				postParameters.add(new BasicNameValuePair("customer",retrieveSuyojaCode));
				postParameters.add(new BasicNameValuePair("term1",retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2",retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters,retrieveSite, "POST", "@!", "#@!");
				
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
	      		// A new result set starts at the top of the list.
	      		listviewPosition = 0;
	      		threadHandler.sendEmptyMessage(3);
	      	}
			}
		}		
	}

	
	/**
	workThread : 여기서 아답터 작업을 합니다.
	*/
	private class workThread extends Thread
	{
		@Override
		public void run()
		{
			if(bSaup == true)
			{
				ArrayList<String> arList = new ArrayList<String>();
				// '전체' is always the first entry, so a tap on position 0 clears the business
				// filter; the business names from column 1 follow in server order.
				arList.add("전체");
				
				for(int i=0;i<array2Saup.length;i++)
				{
					arList.add(array2Saup[i][1]);
				}
				
				adapterOneText.setData(arList);    	      	
			}	      	
	      else if(bCust == true)
	      {
	      	// The same searchAdapter serves the customer, crop-group and consumer lists, so each
	      	// branch replaces its array before the list is attached.
	      	searchAdapter.setArray(array2Cust);
	      	searchAdapter.setItem("", true);	      							        
	      }
	      else if(bJakmb == true)
	      {
	      	searchAdapter.setArray(array2Jakmb);
	      	searchAdapter.setItem("", true);	
	      }
	      else if(bSuyoja == true)
	      {
	      	searchAdapter.setArray(array2Suyoja);
	      	searchAdapter.setItem("", true);
	      }
	      else if(bMain==true)
			{
				// Configures the result adapter in this order: data, displayed columns, sort order
				// per column, whether to show sums, and sections keyed on the first column's
				// order.
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);//쌓을거
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);//순서
				adapterDynamicLayout.setViewData(bViewSum);//총 합계
				adapterDynamicLayout.setSections(retrieveOrder[0]);
				
			}						
			
			// Sent even when no flag matched; message 4 then only dismisses the transparent
			// dialog.
			threadHandler.sendEmptyMessage(4);
		}		
	}
	
		
	/**
	listviewOnTouchListener
	*/
	private OnTouchListener listviewOnTouchListener = new OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Masking removes the pointer-index bits, so a second finger going up or down matches
			// the POINTER cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) 
			{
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
			        	// Example: oldDist 100 and newDist 115 differ by 15, so the text grows and
			        	// oldDist becomes 115; a following 120 differs by only 5 and is ignored.
			        	if (Math.abs(newDist - oldDist) > 10f) //값이 차이가 10이상이 돼야 움직이게 합니다.
			        	{
			        		if(newDist > oldDist)
			        		{
			        			bigText();
			        			oldDist = newDist;
			        		}
			        		else if(newDist < oldDist)
			        		{
			        			smallText();
			        			oldDist = newDist;
			        		}
			        	}		         		
		         }
		         break;
			}    		
			// The event is always passed on, so taps and flings reach ListViewGestureDetector even
			// during a pinch.
			return listviewGestureDetector.onTouchEvent(event); 
		}
	};	
		
	
	/**
	gridviewOnTouchListener
	*/
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// On finger-up with no scroll since onDown, the event is a tap and goes to the
			// detector. After a scroll, a horizontal gap of more than 50 pixels turns the month:
			// moving from x 300 to 200 gives 100, and the start is larger, so the next month is
			// shown.
			if(event.getAction() == MotionEvent.ACTION_UP) 
			{	      
				if(bIsScroll==false)
				{
					return gridviewGestureDetector.onTouchEvent(event);  //이거는 그리드뷰가 스크롤시 일순으로 움직여서 이렇게 해줍니다.
				}
				else
		      {
		    		pointFE2.x=event.getX();
					pointFE2.y=event.getY();
		    		
					float xElapsed=Math.abs(pointFE1.x-pointFE2.x);
					float yElapsed=Math.abs(pointFE1.y-pointFE2.y);
					
					if(xElapsed > 50)
						{
						//좌측이동
						if(pointFE1.x>pointFE2.x)
						{
							mCalendarAdapter.setNextMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
						//우측이동
						else if(pointFE1.x<pointFE2.x)
						{
							mCalendarAdapter.setPreviousMonth();
							textviewDate.setText(mCalendarAdapter.getDate());
						}
					}
				}			
			}
			// Every event also reaches the detector, which is how onDown clears bIsScroll and
			// onScroll records pointFE1 before the finger-up check above.
			return gridviewGestureDetector.onTouchEvent(event); 
		}	
	};
	
	
	/**
	clickListener
	*/
	private OnClickListener clickListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			//전년도
			if(v.getId()==R.id.pe_system_bill_conf2_button_previous_year)
			{
				// The year and month buttons only move the visible calendar and refresh its
				// header; choosing a day happens in GridViewGestureDetector.
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			//전월
			else if(v.getId()==R.id.pe_system_bill_conf2_button_previous)
			{
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			//다음월
			else if(v.getId()==R.id.pe_system_bill_conf2_button_next)
			{
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			//다음년도
			else if(v.getId()==R.id.pe_system_bill_conf2_button_next_year)
			{
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			}
			//retrieve
			else if(v.getId()==R.id.pe_system_bill_conf2_button_retrieve)
			{
				retrieve();
			}
			//exit
			else if(v.getId()==R.id.pe_system_bill_conf2_button_exit)
			{
				finish();
			}
			//조회항목 설정
			else if(v.getId()==R.id.pe_system_bill_conf2_button_change_1)
			{
				// Set before retrieveSetting, which leaves it true, so the back key returns to the
				// result list rather than the form.
				bChange = true;
				retrieveSetting();
			}
			//합계 보기 전환
			else if(v.getId()==R.id.pe_system_bill_conf2_button_change_2)
			{
				ArrayList<String> arList = new ArrayList<String>();
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						PeSystemBillConf2.this,
						android.R.layout.simple_list_item_1,
						arList);

				// Attaches an empty list while the result adapter is rebuilt through messages 3
				// and 4.
				listviewList.setAdapter(adapter);
				
				// The button is on the result screen, so bDetail is false and viewMainList
				// rebuilds the list through workThread with the new bViewSum.
				bViewSum = bViewSum ? false : true;
				viewMainList(listviewPosition);
			}
			
		}	
	};
	
	
	/**
	initRetrieve
	*/
	private void initRetrieve()
	{
		//리트리브
		ArrayList<Integer> arType = new ArrayList<Integer>();
		// The four lists are parallel, one entry per form row. Rows 0 to 6 match the cases in
		// setRetrieve, and row 1 is the only type-1 row: the farmer unit price the user types in.
		arType.add(0);
		arType.add(1);
		arType.add(0);
		arType.add(0);
		arType.add(0);
		arType.add(0);
		arType.add(0);
		
		ArrayList<String> arTitle = new ArrayList<String>();		
		arTitle.add("사업\n구분");
		arTitle.add("농민\n단가");
		arTitle.add("거래처");
		arTitle.add("작목반");
		arTitle.add("수요자");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");		
		
		ArrayList<String> arHint = new ArrayList<String>();
		arHint.add("");
		// Only the price row has a hint; the other rows always show a selected name or date.
		arHint.add("0.0%");
		arHint.add("");
		arHint.add("");
		arHint.add("");
		arHint.add("");
		arHint.add("");
		
		ArrayList<String> arItem = new ArrayList<String>();
		arItem.add(retrieveSaupName);
		arItem.add(retrieveNongMinDanga);
		arItem.add(retrieveCustName);
		arItem.add(retrieveJakmbName);
		arItem.add(retrieveSuyojaName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
		
		adapterEditText.setType(arType);
		adapterEditText.setItem1(arTitle);
		adapterEditText.setHint(arHint);
		adapterEditText.setItem2(arItem); 
		
		viewRetrieve();
	}	
	
	
	/**
	viewRetrieve
	*/
	private void viewRetrieve()
	{
		customFastScrollView.setVisibility(ListView.VISIBLE);
		linearLayout1.setVisibility(LinearLayout.GONE);		
		gridviewGrid.setVisibility(GridView.GONE);
		linearLayout2.setVisibility(LinearLayout.VISIBLE);
		linearLayout3.setVisibility(LinearLayout.GONE);
		
		ArrayList<String> arItem = new ArrayList<String>();
		arItem.add(retrieveSaupName);
		// Row 1 is read back from the adapter, so a price the user has typed survives every return
		// to the form. The other rows are rebuilt from the current selections.
		arItem.add(adapterEditText.getItem2(1));
		arItem.add(retrieveCustName);
		arItem.add(retrieveJakmbName);
		arItem.add(retrieveSuyojaName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
		
		adapterEditText.setItem2(arItem);
		adapterEditText.setNumber(true);		
		listviewList.setAdapter(adapterEditText);	
		
		// The form state makes the back key finish the activity and makes list taps go to
		// setRetrieve.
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
	
	
	/**
	setRetrieve
	*/
	private void setRetrieve(int position)
	{
		// Positions are form rows. Row 1 is the typed price, so it opens nothing.
		switch(position)
		{
			case 0://사업구분
				searchSaup();
				break;
			case 1://농민단가 -> case 1에도 들어올 경우는 editText를 말합니다.
				break;
			case 2://거래처
				searchCust();
				break;
			case 3://작목반
				searchJakmb();
				break;
			case 4://수요자
				searchSuyoja();
				break;
			case 5://시작기간
				startDateClick();
				break;
			case 6://종료기간
				endDateClick();
				break;
		}
	}
	

	/**
	searchSaup
	*/
	private void searchSaup()
	{
		// A cancel is still pending until the cancelled thread clears the flag, so a new load is
		// refused meanwhile.
		if(bThreadCancel==true)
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
			
			// With a cached list the network step is skipped, and message 3 rebuilds the adapter
			// behind the transparent dialog.
			if(array2Saup==null)
			{				
				dialogProgressMessage = "잠시만기다리세요.";
   			showDialog(DIALOG_PROGRESS);
    			saupThread = new SaupThread(threadHandler);
	     		saupThread.start();						
			}
			else
			{	
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);			
			}	
		}
		
		
	}
	
	
	/**
	searchCust
	*/	
	private void searchCust()
	{
		if(bThreadCancel==true)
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
			
			if(array2Cust==null)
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
	
	
	/**
	searchJakmb
	*/
	private void searchJakmb()
	{
		if(bThreadCancel==true)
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
			
			if(retrieveCustCode.equals(""))
			{
				// With no customer chosen, the cached crop-group list is dropped.
				array2Jakmb = null;
			}
			
			// && binds tighter than ||, so the list is loaded when a customer is chosen and either
			// nothing is cached or the customer differs from previousCustCode. Example: previous A
			// and current B loads again; current empty goes to message 3 with array2Jakmb null.
			if(array2Jakmb==null && !retrieveCustCode.equals("") ||(!previousCustCode.equals(retrieveCustCode) && !retrieveCustCode.equals("")))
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
	
	
	/**
	searchSuyoja
	*/
	private void searchSuyoja()
	{
		if(bThreadCancel==true)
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
			
			if(retrieveCustCode.equals("") || retrieveJakmbCode.equals(""))
			{
				// A consumer list needs both a customer and a crop group, so the cache is dropped
				// if either is unset.
				array2Suyoja = null;
			}
			
			// Loads when both codes are set and nothing is cached, when the customer changed and a
			// crop group is set, or when the customer is the same but the crop group changed.
			// Example: customer A with crop group 1, then A with 2, matches the third case.
			if((array2Suyoja==null && !retrieveCustCode.equals("") && !retrieveJakmbCode.equals(""))
				||(!previousSuyojaCustCode.equals(retrieveCustCode) && !retrieveJakmbCode.equals(""))
				||(previousSuyojaCustCode.equals(retrieveCustCode) && !previousJakmbCode.equals(retrieveJakmbCode) && !retrieveJakmbCode.equals("")))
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
	
	
	/**
	startDateClick
	*/
	private void startDateClick()
	{
		// Hides the list and shows the calendar opened at the current start date; the day tap then
		// stores it because bStartDate is true.
		customFastScrollView.setVisibility(ListView.GONE);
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
		
		bSaup = false;
		bCust = false;
		bJakmb = false;
		bSuyoja = false;
		
		bStartDate = true;
		bEndDate = false;
	}
	
	
	/**
	endDateClick
	*/
	private void endDateClick()
	{
		customFastScrollView.setVisibility(ListView.GONE);
		linearLayout1.setVisibility(LinearLayout.VISIBLE);
		gridviewGrid.setVisibility(GridView.VISIBLE);
		linearLayout2.setVisibility(LinearLayout.GONE);
		linearLayout3.setVisibility(LinearLayout.GONE);	
		
		// Same as startDateClick, but opens at the end date and sets bEndDate, so the tap handler
		// checks and stores the end.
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
		bSuyoja = false;
		
		bStartDate = false;
		bEndDate = true;
	}
	
	
	/**
	retrieveSetting
	*/
	private void retrieveSetting()
	{
		customFastScrollView.setVisibility(ListView.VISIBLE);
		linearLayout1.setVisibility(LinearLayout.GONE);		
		gridviewGrid.setVisibility(GridView.GONE);
		linearLayout2.setVisibility(LinearLayout.GONE);
		linearLayout3.setVisibility(LinearLayout.GONE);	
		
		// bChange is not touched here, so it keeps the value set by the caller for onKeyDown.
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
	retrieve
	*/
	private void retrieve()
	{
		// Fills the column and order arrays used by workThread before the selection check.
		setRetrieveColumn();
		boolean select = isSelect();		
		
		if(select == false)
		{
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
			return;
		}		
		else
		{
			if(bThreadCancel==true)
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
				
	      	// The progress dialog's cancel button is the only way to stop waiting on this request.
	      	dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
	   		showDialog(DIALOG_PROGRESS);
	    		
	    		retrieveThread = new RetrieveThread(threadHandler);
		     	retrieveThread.start();
			}	
   	}
   	
	}
	
	
	/**
	setRetrieveColumn : 16개 항목 전체를 순서대로 조회합니다.
	*/
	private void setRetrieveColumn()
	 {
		retrieveColumn = null;
		retrieveOrder = null;
		
		// All 16 columns are shown in arrayColumnName order, each with order "A".
		retrieveColumn = new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15};
		retrieveOrder = new String[]{"A","A","A","A","A","A","A","A","A","A","A","A","A","A","A","A"};
	}
	  
	  
	/**
	isSelect 
	*/
	private boolean isSelect()
	{
		// With selectItem fixed at 16, the test 16 >= 1 is true, so the callers go on past their
		// checks.
		int selectItem = 16;
		boolean b = (selectItem>=1) ? true : false;
		
		return b;
	}
	
	
	/**
	viewMainList
	*/
	private void viewMainList(int selectPosition)
	{
		// Coming back from detail, the result adapter still holds its data, so it is just
		// reattached at the saved row. Otherwise the list is rebuilt with messages 3 and 4.
		if(bDetail==true)
		{
			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition);
			
			customFastScrollView.setVisibility(ListView.VISIBLE);
			linearLayout1.setVisibility(LinearLayout.GONE);		
			gridviewGrid.setVisibility(GridView.GONE);
	   	linearLayout2.setVisibility(LinearLayout.GONE);
	   	linearLayout3.setVisibility(LinearLayout.VISIBLE);
	   	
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
	
	
	/**
	viewDetailList
	*/
	private void viewDetailList(int position)
	{
		customFastScrollView.setVisibility(ListView.VISIBLE);
		linearLayout1.setVisibility(LinearLayout.GONE);		
		gridviewGrid.setVisibility(GridView.GONE);
		linearLayout2.setVisibility(LinearLayout.GONE);
		linearLayout3.setVisibility(LinearLayout.GONE);
		
		//아답터 값에서 데이타를 가져오기
		String[] array = adapterDynamicLayout.getDetailArray(position);
		// Rows of view type 0 or 1 are labelled with all 16 headings; other types use the four
		// summed-column labels.
		int type = adapterDynamicLayout.getItemViewType(position);
		if(type == 0 || type == 1)
		{
			adapterDetailView.setItem(arrayColumnName, array);
		}
		else
		{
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
		bSuyoja = false;
		
		bStartDate = false;
		bEndDate = false;
	}	
	
	
	/**
	onKeyDown
	*/
	@Override
   public boolean onKeyDown(int keyCode, KeyEvent event) 
   {
 	 	// The back key steps back by screen: the form finishes the activity; settings go back to
 	 	// the results or the form; detail goes back to the results; every other screen, such as
 	 	// the pick lists and calendar, goes back to the form.
 	 	if (keyCode == KeyEvent.KEYCODE_BACK)
   	{
 	 		if(bRetrieve == true)
   		{
   			finish();
   		}
 	 		else if(bRetrieveSetting==true || bChange == true)
   		{
 	 			setRetrieveColumn();
   			boolean select = isSelect();		
    			
    			if(select == false)
    			{
    				myToast.setText("하나 이상의 조회항목을 선택하세요.");
    				myToast.show();
    				return false;
    			}		
    			else
    			{
    				if(bChange == true)
    				{
    					viewMainList(listviewPosition);
    				}
    				else
    				{
    					viewRetrieve();
    				}
    			}
   		}	  
 	 		else if(bDetail==true)
 	 		{
 	 			viewMainList(listviewPosition);
 	 		}
   		else
   		{
   			//리트브리브 상황
   			viewRetrieve();
   		}
   	}
   	return false;
   }
	
	
	/**
	ListView GestureDetector
	*/
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener 
	{
		@Override
		public boolean onSingleTapUp(MotionEvent e) 
		{    	
			// pointToPosition gives -1 for a touch outside any row, and such taps are ignored.
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			
			if(pos!=-1)
			{
				// Hides the keyboard that the price field in the form may have opened.
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
							
				if(bSaup==true)
				{
					String str = adapterOneText.getItem(pos);
					
					if(str.equals("전체"))
					{
						retrieveSaupCode = "";
		   			retrieveSaupName = "전체사업";
					}
					else
					{
						// Matches the tapped name against column 1 and takes the first match's
						// code and name. If nothing matches, the previous selection stays.
						for(int i=0;i<array2Saup.length;i++)
			   		{
				   		if(str.equals(array2Saup[i][1]))
				   		{
				   			retrieveSaupCode = array2Saup[i][0];
				   			retrieveSaupName = array2Saup[i][1];
				   			break;
				   		}
		   			}					
					}
					viewRetrieve();
				}
				else if(bCust==true)
				{
					// Only items of view type 2 are selectable; the first character of the item
					// text is dropped before it is compared with names.
					if(searchAdapter.getItemViewType(pos)==2)
					{						
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						
						if(str.equals("전체"))
						{
							retrieveCustCode = "";
			   			retrieveCustName = "전체거래처";
						}
						else
						{
							for(int i=0;i<array2Cust.length;i++)
				   		{
					   		if(str.equals(array2Cust[i][1]))
					   		{
					   			retrieveCustCode = array2Cust[i][0];
					   			retrieveCustName = array2Cust[i][1];
					   			break;
					   		}
			   			}
						}
						// Crop groups and consumers depend on the customer, so both reset to '전체'
						// when a customer is picked.
						retrieveJakmbName = "전체작목반";
						retrieveJakmbCode = "";				
		   			retrieveSuyojaName = "전체수요자";
		   			retrieveSuyojaCode = "";
		   			
		   			viewRetrieve();
					}					
				}
				else if(bJakmb==true)
				{
					if(searchAdapter.getItemViewType(pos)==2)
					{
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						
						if(str.equals("전체"))
						{
							retrieveJakmbCode = "";
			   			retrieveJakmbName = "전체작목반";
						}
						else
						{
							for(int i=0;i<array2Jakmb.length;i++)
				   		{
					   		if(str.equals(array2Jakmb[i][1]))
					   		{
					   			retrieveJakmbCode = array2Jakmb[i][0];
					   			retrieveJakmbName = array2Jakmb[i][1];
					   			break;
					   		}
			   			}
						}		   			
		   			// Consumers depend on the crop group, so the consumer resets when a crop group
		   			// is picked.
		   			retrieveSuyojaName = "전체수요자";
		   			retrieveSuyojaCode = "";
		   			
		   			viewRetrieve();
					}
				}
				else if(bSuyoja==true)
				{
					if(searchAdapter.getItemViewType(pos)==2)
					{
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						
						if(str.equals("전체"))
						{
							retrieveSuyojaCode = "";
		   				retrieveSuyojaName = "전체수요자";
						}
						else
						{
							for(int i=0;i<array2Suyoja.length;i++)
				   		{
					   		if(str.equals(array2Suyoja[i][1]))
					   		{
					   			retrieveSuyojaCode = array2Suyoja[i][0];
					   			retrieveSuyojaName = array2Suyoja[i][1];
					   			break;
					   		}
			   			}
						}		   			
		   			
		   			viewRetrieve();
					}
				}					
				else if(bRetrieve==true)
				{
					if(pos==1)//농민단가를 만났을경우
					{
						//에디트텍스트에서 직접 입력하므로 처리하지 않습니다.
					}
					else
					{
						// Opens the pick list or calendar for the tapped form row.
						setRetrieve(pos);
					}
				}	
				else if(bRetrieveSetting == true)
				{
					// Settings rows map to arrayColumnName[pos - 1], so position 0 is not a
					// column. Rows above 5 count as numeric. A numeric column cannot be the first
					// selection, and an eleventh unchecked selection is refused once 10 are
					// chosen.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					
					boolean check = retrieveSettingAdapter.getItemState(pos);
					String s = arrayColumnName[pos-1];
					
					boolean isNumber = false;
					
					if(pos>5)
					{
						isNumber = true;
					}
					
					if(selectItem==0 && isNumber)
					{
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					
					}
					else 
					{
						if(selectItem>=10 && check==false)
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
				}	
				else if(bMain == true)
				{
					// Saves the row so the detail view and a later return can find it again.
					listviewPosition = pos;
					viewDetailList(pos);
				}
				else if(bDetail == true)
				{
					// In detail, row 0 goes back to the results. Any other row calls setViewText
					// and reloads the same result row's data into the detail adapter.
					if(pos==0)
					{
						viewMainList(listviewPosition);
					}
					else
					{
						adapterDetailView.setViewText();
						
						//아답터 값에서 데이타를 가져오기
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						if(type == 0 || type == 1)
						{
							adapterDetailView.setItem(arrayColumnName, array);			
						}
						else
						{
							adapterDetailView.setItem(arrayDetailColumnName, array);
						}
					}					
				}				
			}
			
			return false;
		}
		
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// Hides the keyboard while flinging a customer, crop-group or consumer list.
			if(searchAdapter.getCount()>0)
			{
				if(bCust||bJakmb||bSuyoja)
				{
					imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
				}
			}
			return false;
		}
	}


	
	private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener 
	{
		@Override
		public boolean onDown(MotionEvent e) 			
		{
			// Clears the scroll flag at every touch-down, so the finger-up check in
			// gridviewOnTouchListener can tell a tap from a swipe.
			bIsScroll = false;
			return false;
		}
		   	
		@Override
		public boolean onSingleTapUp(MotionEvent e) 
		{    	
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			
			if(pos!=-1)
			{
				String item = mCalendarAdapter.getItem(pos);
				// The first character of a calendar item is its type code and the rest is the day
				// number.
				String type = item.substring(0, 1);
				String name = item.substring(1);
				
				// Only items of these four types are selectable days; taps on any other item are
				// ignored.
				if(type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7"))
				{
					String date = mCalendarAdapter.getYearMonth();
					
					// Pads one-digit days so every date has the same length: day 5 becomes "05"
					// and day 12 stays "12". This keeps the integer comparisons below in calendar
					// order.
					if(name.length()==1)
					{
						date += "0"+name;
					}
					else
					{
						date += name;
					}
					
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					
					//상부리트브리버 컨펌 검사 부분입니다.
					if(bStartDate == true)//시작일자
					{
						// A start later than the end is refused, while an equal date is accepted;
						// the end check below mirrors this.
						if(clickDate > endDate)
						{
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						}
						else
						{
							retrieveStartDate = date;
						}
					}
					else if(bEndDate)//종료일자
					{
						if(clickDate<startDate)
						{
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						}
						else
						{
							retrieveEndDate = date;
						}
					}
					
					// Returns to the form, where the new date appears in its row.
					viewRetrieve();
				}				
			}			
			return false;
		}
		
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
		{
			// Marks the gesture as a swipe and records where it started, for the distance check at
			// finger-up.
			bIsScroll = true;
			pointFE1.x=e1.getX();
			pointFE1.y=e1.getY();
			
			return false;
		}		
	}
}
