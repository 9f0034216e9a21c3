/*
 * Shows a report screen for the current month, with a header giving the month's first and last
 * day, a retrieve button that loads rows from a server, and a list that switches between a summary
 * view and a per-row detail view. Loading is a relay of messages on threadHandler. RetrieveThread
 * sends the request and posts 2, the handler starts adapterThread, which fetches the rows as a
 * string table and posts 3, and workThread loads them into adapterDynamicLayout and posts 4 so the
 * handler can show the list. The flags bRetrieve, bMain and bDetail record the visible screen and
 * steer taps, pinch zoom and the back key. The shared fields array2Retrieve and bThreadCancel
 * carry data and cancel requests between the UI and these threads.
 */
package tk.dranenex.pe;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tk.dranenex.adapter.AdapterDetailView;
import tk.dranenex.adapter.AdapterDynamicLayout;
import tk.dranenex.adapter.RetrieveSettingAdapter;
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

public class PeSummaryMonChul  extends Activity {
			
	/**
	 * Ids passed to showDialog; onCreateDialog and onPrepareDialog switch on them to build and
	 * refresh each managed dialog.
	 */
	private final static int DIALOG_ALERT=0;	
	private final static int DIALOG_PROGRESS=1;	
	private final static int DIALOG_TRANSPARENT=2;
	
	private TextView textViewStartDate,textViewEndDate;
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	private LinearLayout linearLayout1,linearLayout2,linearLayout3;
	private Button buttonRetrieve,buttonExit;
	private MyToast myToast;
	private RetrieveThread retrieveThread;
	private GestureDetector listviewGestureDetector;

	private RetrieveSettingAdapter retrieveSettingAdapter;

	/**
	 * Rows of the last fetch as parsed by getDataAsArray. The worker threads write it, and it is
	 * set back to null whenever a run fails or is cancelled.
	 */
	private String[][] array2Retrieve=null;
	private String retrieveSite="";
	
	/**
	 * Headers for the six columns; the detail view pairs them with one row's values.
	 */
	private String[] arrayColumnName={"거래처","전월계획금액","전월수금금액","통제유무","당월수금금액","비고"};
	private int[] retrieveColumn=null;
	private String[] retrieveOrder=null;;

	/**
	 * Screen-state flags. Each view-switching method sets one of bRetrieve, bRetrieveSetting,
	 * bMain and bDetail true and the other three false.
	 */
	private boolean bRetrieve=false;
	private boolean bRetrieveSetting=false;
	private boolean bMain=false;
	private boolean bDetail=false;
	private boolean bChange=false;

	private String dialogAlertMessage="";
	private String dialogProgressMessage="";
	
	private RetrieveClass retrieveClass=new RetrieveClass();
	private DbHelper mHelper=new DbHelper(this);

	/**
	 * Pinch-zoom bounds for the adapters' text size, read from string resources in onCreate.
	 */
	private Float MIN_TEXTSIZE=0.0F,MAX_TEXTSIZE=0.0F;
	
	/**
	 * mode is ZOOM only between a second finger landing and a finger lifting. listviewPosition
	 * remembers the summary row to return to from the detail view.
	 */
	private int mode = NONE,listviewPosition;
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	/**
	 * Finger distance at the last applied zoom step, used as the baseline for the next one.
	 */
	private float oldDist = 1f;
	
	/**
	 * Set by the progress dialog's cancel button on the UI thread and read by RetrieveThread,
	 * hence volatile. It stays true until that thread resets it, and retrieve() refuses to start a
	 * new run in the meantime.
	 */
	private volatile boolean bThreadCancel=false;
	
	@Override  
    protected void onCreate(Bundle savedInstanceState)  
    {  
        super.onCreate(savedInstanceState);  
          
        setContentView(R.layout.pe_summary_mon_chul);
     
        listviewPosition=0;
        
        // findViews must run before setListener and setDate, which use the views it assigns.
        findViews();
        setListener();
		setDate();

	 	// The resources must parse as floats; a non-numeric string makes Float.valueOf throw and
	 	// onCreate fail.
	 	MIN_TEXTSIZE=Float.valueOf(getResources().getString(R.string.mintextsize));
	 	MAX_TEXTSIZE=Float.valueOf(getResources().getString(R.string.maxtextsize));
		
		myToast=new MyToast(this);
			        
        // Taps on the list reach this detector through listviewOnTouchListener.
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        retrieveSettingAdapter=new RetrieveSettingAdapter(this,arrayColumnName);
		adapterDynamicLayout=new AdapterDynamicLayout(this,arrayColumnName,null);
		String text="단위 : 원";
		adapterDetailView=new AdapterDetailView(this,text);
		
		// Server target passed to RetrieveClass by both the request and the data fetch.
		retrieveSite=getResources().getString(R.string.pe_summary_mon_chul);
		
		// Start on the date/retrieve screen with the list hidden.
		viewRetrieve();
	}

	private void findViews() {
		
		linearLayout1  = (LinearLayout) this.findViewById(R.id.pe_summary_monchul_linearlayout_1);
		textViewStartDate = (TextView) this.findViewById(R.id.pe_summary_monchul_textview_1);
        textViewEndDate = (TextView) this.findViewById(R.id.pe_summary_monchul_textview_2);

		customFastScrollView=(CustomFastScrollView) this.findViewById(R.id.pe_summary_monchul_custom_fast_scroll);
        listviewList  = (ListView) this.findViewById(R.id.pe_summary_monchul_listview_list);
        
        linearLayout2  = (LinearLayout) this.findViewById(R.id.pe_summary_monchul_linearlayout_2);
        buttonRetrieve = (Button) this.findViewById(R.id.pe_summary_monchul_button_retrieve);
        buttonExit = (Button) this.findViewById(R.id.pe_summary_monchul_button_exit);
        
        linearLayout3  = (LinearLayout) this.findViewById(R.id.pe_summary_monchul_linearlayout_3);
	}

	private void setListener() {
        listviewList.setOnTouchListener(listviewOnTouchListener);
        buttonRetrieve.setOnClickListener(clickListener);
        buttonExit.setOnClickListener(clickListener);
	}
		
	/**
	 * Fills the header with the first and last day of the current month. Calendar.MONTH is
	 * zero-based, so a value of 2 becomes intMonth 3 and is padded to "03". The last day comes
	 * from getActualMaximum, e.g. 31 for that month, and needs no padding since it is always at
	 * least 28.
	 */
	private void setDate()
	{
		Calendar calendar=Calendar.getInstance();
		String text="";
		
		int intMonth=calendar.get(Calendar.MONTH)+1;
		
		text+=calendar.get(Calendar.YEAR)+"년 ";
		text+=intMonth<10 ? "0"+intMonth:""+intMonth;
		text+="월 01일";
		
        textViewStartDate.setText(text);
        
        text="";
        
		text+=calendar.get(Calendar.YEAR)+"년 ";
        text+=intMonth<10 ? "0"+intMonth:""+intMonth;
        text+="월 "+calendar.getActualMaximum(Calendar.DAY_OF_MONTH)+"일";
        
        textViewEndDate.setText(text);
	}
	
	/**
	 * Implements two-finger zoom on the list while passing every event on to the gesture detector,
	 * whose result is returned.
	 */
	private View.OnTouchListener listviewOnTouchListener =  new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					
					mode = NONE;
					break;
					
				case MotionEvent.ACTION_POINTER_DOWN:
					
					// Record the starting distance when a second finger lands.
					oldDist = spacing(event);
					mode = ZOOM;
					break;
					
				case MotionEvent.ACTION_MOVE:
					
					if (mode == ZOOM)
					{
						float newDist = spacing(event);
						
						// Only a change of more than 10 pixels applies a step, and the baseline
						// then moves to the new distance. With oldDist 100, a move to 108 does
						// nothing, while a move to 112 enlarges the text once and makes 112 the
						// new baseline.
						if (Math.abs(newDist - oldDist) > 10f)
						{
							if(newDist > oldDist)
							{
								bigText();
								oldDist=newDist;
							}
							else if(newDist < oldDist)
							{
								smallText();
								oldDist=newDist;
							}
						}
						
					}
					break;
			}
			
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/**
	 * Euclidean distance between the first two pointers; reached only on a second finger landing
	 * or while mode is ZOOM.
	 */
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Enlarges the text of whichever adapter is showing, but only when the list has rows and the
	 * current size is below MAX_TEXTSIZE; on other screens nothing changes.
	 */
	private void bigText()
	{
		int count=listviewList.getCount();
		float textSize=0;
		
		if(count!=0)
		{
			if(bMain)
			{
				textSize=adapterDynamicLayout.getTextSize();
				
				if(textSize<MAX_TEXTSIZE)
				{
					adapterDynamicLayout.increaseTextSize();
				}
			}
			else if(bDetail)
			{
				textSize=adapterDetailView.getTextSize();
				
				if(textSize<MAX_TEXTSIZE)
				{
					adapterDetailView.increaseTextSize();
				}
			}	
		}
	}

	/**
	 * Mirror of bigText, shrinking the text while the current size is above MIN_TEXTSIZE.
	 */
	private void smallText()
	{
		int count=listviewList.getCount();
		float textSize=0;
		
		if(count!=0)
		{
			if(bMain)
			{
				textSize=adapterDynamicLayout.getTextSize();
				
				if(textSize>MIN_TEXTSIZE)
				{
					adapterDynamicLayout.decreasTextSize();
				}
			}
			else if(bDetail)
			{			
				textSize=adapterDetailView.getTextSize();
				
				if(textSize>MIN_TEXTSIZE)
				{
					adapterDetailView.decreasTextSize();
				}	
			}
		}
	}

	/**
	 * Called once per id the first time showDialog uses it. Later shows reuse that instance, and
	 * only onPrepareDialog runs.
	 */
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog = null;
		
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
			
		}
		
		return dialog;
	}
	
	private Dialog createAlertDialog(){
		
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
	 
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,int which){
				dismissDialog(DIALOG_ALERT);
			}
		});
		
		MyAlertDialog ad=builder.create();	
		ad.setCancelable(false); 
	    return ad;
	}
	
	private Dialog createProgressDialog(){
		
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		
		builder.setMessage(dialogProgressMessage);
		// Cancelling does not stop the thread. It only raises bThreadCancel, so RetrieveThread
		// discards its outcome when the request ends.
		builder.setButton("취소", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,int which){
				dismissDialog(DIALOG_PROGRESS);
				bThreadCancel=true;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});		
		
		MyProgressDialog ad=builder.create();
		ad.setCancelable(false); 
	    return ad;
	}
	
	/**
	 * Indeterminate spinner with a loading label, shown while adapterThread and workThread build
	 * the list; it has no button and cannot be cancelled.
	 */
	private Dialog createTransparent() 
	{	
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false); 
		
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true); 
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		linearLayout.addView(progressBar);

		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		
		linearLayout.addView(textView);
		
		dialog.addContentView(linearLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				
		return dialog;
	}

	/**
	 * Managed dialogs are reused, so the current message fields are copied in before each show.
	 */
	protected void onPrepareDialog(int id, Dialog dialog){
		
		switch (id) {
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
	 * Posts message 0 so the alert is shown on the handler's thread even when called from a worker
	 * thread. The text travels as a StringBuffer and is read back with toString.
	 */
	private void sendErrorDialog(String message){

		Message rMsg=Message.obtain();	
		rMsg.what=0;				
		rMsg.obj=new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}	
	
	/**
	 * Same as sendErrorDialog but with message 1, which shows a toast instead.
	 */
	private void sendErrorToast(String message){

		Message rMsg=Message.obtain();	
		rMsg.what=1;				
		rMsg.obj=new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}	
	
	/**
	 * Shows the date range and the buttons and hides the list.
	 */
	private void viewRetrieve()
	{
		linearLayout1.setVisibility(View.VISIBLE);
		customFastScrollView.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);

		bRetrieve=true;
		bRetrieveSetting=false;
		bMain=false;
		bDetail=false;
		bChange=false;
	}
	
	private void retrieveSetting()
	{
		linearLayout1.setVisibility(View.GONE);
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		listviewList.setAdapter(retrieveSettingAdapter);
		
		bRetrieve=false;
		bRetrieveSetting=true;
		bMain=false;
		bDetail=false;
	}
	
	/**
	 * Starts a load unless a cancelled one is still running. The state switches to bMain before
	 * the thread starts, because adapterThread and the final handler step only act while bMain is
	 * true.
	 */
	private void retrieve()
	{
		setRetrieveColumn();
		
		boolean select=isSelect();
		
		if(!select)
		{			
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();			
		}
		else
		{
			// Only RetrieveThread clears the cancel flag when its request ends, so a new run
			// cannot overlap the cancelled one.
			if(bThreadCancel)
			{
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			}
			else
			{
				bRetrieve=false;
				bRetrieveSetting=false;
				bMain=true;
				bDetail=false;
				bChange=false;
				
				dialogProgressMessage="네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				
				retrieveThread=new RetrieveThread(threadHandler);			
				retrieveThread.start();
			}
		}
	}

	/**
	 * Selects all six columns in order, each with order "A"; workThread hands both arrays to the
	 * adapter.
	 */
	private void setRetrieveColumn()
	{
		retrieveColumn=null;
		retrieveOrder=null;
		
		retrieveColumn=new int[]{0,1,2,3,4,5};
		retrieveOrder=new String[]{"A","A","A","A","A","A"};
	}

	/**
	 * Reports whether at least one column is selected; with selectItem fixed at 6 this is true.
	 */
	private boolean isSelect()
	{
		int selectItem=6;
		return selectItem>=1;
	}
	
	/**
	 * First step of a load. It sends the request with the misbuse value from DbHelper and then
	 * closes the progress dialog. If the user cancelled, it resets the state and clears the flag;
	 * otherwise it posts message 2 to continue.
	 */
	private class RetrieveThread extends Thread {

		private Handler mHandler;
		
		public RetrieveThread(Handler handler){
			mHandler=handler;
		}
		
		public void run(){
			
			try{
				
				array2Retrieve=null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("misbuse",mHelper.getMISBUSE()));
				retrieveClass.sendRequest(postParameters, retrieveSite,"POST");						
			
				
				dismissDialog(DIALOG_PROGRESS);	
					
					// Clearing bThreadCancel here is what lets retrieve() start again.
					if(bThreadCancel)
					{
						array2Retrieve=null;
						bThreadCancel=false;
						
						bRetrieve=true;
						bMain=false;
					}
					else
					{
						threadHandler.sendEmptyMessage(2);	
					}
				
			} catch (Exception e) {
				
				// When the run was cancelled, the exception produces no dialog; only the flag and
				// state are reset.
				if(!bThreadCancel)
				{
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve=null;
					bThreadCancel=false;
				
					bRetrieve=true;
					bMain=false;
								
					sendErrorDialog("PeSummaryMonChul (Class) RetrieveThread (Inner Class) run (Method) Error : "+e.toString());
				}
				else
				{
					array2Retrieve=null;
					bThreadCancel=false;
					
					bRetrieve=true;
					bMain=false;
				}
			}
			
		}
	};
	
	/**
	 * Second step, started by message 2, which fetches the rows as a string table split on "@!"
	 * and "#@!". A first cell of "error" means failure: its second cell becomes the alert text and
	 * the state falls back to the retrieve screen. Otherwise the list position resets to 0 and
	 * message 3 follows.
	 */
	private class adapterThread extends Thread {

		public void run(){
			
			if(bMain)
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("misbuse",mHelper.getMISBUSE()));
				
				array2Retrieve=retrieveClass.getDataAsArray(postParameters, retrieveSite,"POST","@!","#@!");	
				
				if(array2Retrieve[0][0].equals("error")){
					dismissDialog(DIALOG_TRANSPARENT);
					
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve=null;
					bRetrieve=true;
					bMain=false;
									
				}else{
					listviewPosition=0;
					threadHandler.sendEmptyMessage(3);
				}
			
			}
	
		}
	};
	
	/**
	 * Third step, started by message 3 from adapterThread or viewMainList. It feeds the table,
	 * column indexes and orders into adapterDynamicLayout, with sections keyed on the first
	 * column's order, and then always posts message 4.
	 */
	private class workThread extends Thread {
		
		public void run(){
			if(bMain)
			{
				adapterDynamicLayout.setData(array2Retrieve);

				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn,retrieveOrder);
				adapterDynamicLayout.setViewData(false,false);
				
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			
			threadHandler.sendEmptyMessage(4);			
		}
	};
		
	/**
	 * Created in a field initializer, so it runs on the thread that builds the Activity, and the
	 * threads' view and dialog work is funnelled through here. Codes are 0 alert, 1 toast, 2 start
	 * adapterThread, 3 start workThread and 4 show the built list.
	 */
	private Handler threadHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			
			if(msg.what == 0){								
				dialogAlertMessage=msg.obj.toString();
				showDialog(DIALOG_ALERT);				
			}
			else if(msg.what == 1){	
				myToast.setText(msg.obj.toString());
				myToast.show();	
			}
			else if(msg.what == 2){	
				// The transparent dialog opened here stays up until message 4, or an error in
				// adapterThread, closes it.
				showDialog(DIALOG_TRANSPARENT);
				
				adapterThread adapterThread=new adapterThread();;			
				adapterThread.start();
			}
			else if(msg.what == 3){	
				workThread workThread=new workThread();;			
				workThread.start();
			}
			else if(msg.what == 4){	
				
				if(bMain){
					linearLayout1.setVisibility(View.GONE);
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					// Semi-transparent frame (alpha 200 of 255) behind the fast-scroll overlay.
					Drawable d = PeSummaryMonChul.this.getResources().getDrawable(android.R.drawable.alert_dark_frame);
			        d.setAlpha(200);
			        
			        customFastScrollView.setOverlayDrawable(d,400,150);
			        customFastScrollView.setText(Color.WHITE,25);
									
					listviewList.setAdapter(adapterDynamicLayout);
					// Restores the row last opened, or row 0 after a new fetch.
					listviewList.setSelection(listviewPosition);
				}
			
				// Dismissed even when bMain is false, since every path into message 4 showed the
				// dialog first.
				dismissDialog(DIALOG_TRANSPARENT);	
			}
		}
	};
	
	/**
	 * In the summary list a tap opens that row's details. In the detail list, the first row
	 * returns to the summary and any other row redraws the same record at listviewPosition.
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		public boolean onSingleTapUp(MotionEvent e)
		{		
			// pointToPosition returns -1 for a tap outside any row, and such taps are ignored.
			int pos = listviewList.pointToPosition((int)e.getX(),(int)e.getY());
			
			if (pos != -1)
			{
				if(bMain)
				{
					listviewPosition=pos;
					viewDetailList(pos);					
				}
				else if(bDetail)
				{
					if(pos==0)
					{
						viewMainList(listviewPosition);
					}
					else
					{
						adapterDetailView.setViewText();
						String[] array=adapterDynamicLayout.getDetailArray(listviewPosition);
						
						int type=adapterDynamicLayout.getItemViewType(listviewPosition);
						
						if(type==0||type==1)
						{
							adapterDetailView.setItem(arrayColumnName,array);	
						}
					}
				}
			}
						
			// Returns false so the tap is not reported as consumed.
			return false;
		}
	}
	
	/**
	 * Returns to the summary list. From the detail view the already-built adapter is reattached
	 * directly; from any other state the adapter is rebuilt through message 3 behind the
	 * transparent dialog.
	 */
	private void viewMainList(int selectPosition)
	{		
		if(bDetail)
		{

			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition);

			linearLayout1.setVisibility(View.GONE);
			customFastScrollView.setVisibility(View.VISIBLE);
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.VISIBLE);
			
			bRetrieve=false;
			bRetrieveSetting=false;
			bMain=true;
			bDetail=false;
			bChange=false;
		}
		else
		{

			showDialog(DIALOG_TRANSPARENT);
			
			bRetrieve=false;
			bRetrieveSetting=false;
			bMain=true;
			bDetail=false;
			bChange=false;
			
			threadHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Switches the list to the detail adapter for the row at position. Only row types 0 and 1 load
	 * new values; other types leave the detail adapter's previous content unchanged.
	 */
	private void viewDetailList(int position)
	{
		linearLayout1.setVisibility(View.GONE);
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		String[] array=adapterDynamicLayout.getDetailArray(position);
		int type=adapterDynamicLayout.getItemViewType(position);
		
		if(type==0||type==1)
		{
			adapterDetailView.setItem(arrayColumnName,array);	
		}

		listviewList.setAdapter(adapterDetailView);

		bRetrieve=false;
		bRetrieveSetting=false;
		bMain=false;
		bDetail=true;
		bChange=false;
	}
			
	/**
	 * Back walks up the screens: detail goes to summary, summary goes to the retrieve screen, and
	 * the retrieve screen closes the activity. Other keys do nothing here, and false is returned
	 * for every key.
	 */
	@Override 
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if(bRetrieve)
			{			
				finish();
			}
			else if(bRetrieveSetting||bChange)
			{
				setRetrieveColumn();
				
				boolean select=isSelect();
				
				if(!select)
				{			
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();			
				}
				else
				{
					if(bChange)
					{
						viewMainList(listviewPosition);
					}
					else
					{
						viewRetrieve();
					}
				}
			}
			else
			{
				if(bDetail)
				{
					viewMainList(listviewPosition);
				}
				else
				{
					viewRetrieve();
				}
			}
		}
			
		return false;
	};
	
	/**
	 * Retrieve starts a load and Exit closes the activity.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		public void onClick(View v) {				
			
			if (v.getId()==R.id.pe_summary_monchul_button_retrieve){  		
				
				retrieve();
			}
			else if (v.getId()==R.id.pe_summary_monchul_button_exit){  		
				
				finish();
			}			
		}		
	};
}
