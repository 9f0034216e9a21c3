/*
 * Fetches a table of rows from a server on a background thread, then lets the user drill through
 * it in one ListView at three levels: distinct first-column values, distinct second-column values
 * for a chosen first value, and detail rows built from columns 2 to 6. RetrieveThread reports
 * results and errors as messages to threadHandler, which runs viewMain1 on the UI thread. Taps go
 * through the gesture detector to viewMain2 and viewDetail, and the Back key walks the levels in
 * reverse. The flags bMain1, bMain2 and bDetail record the current level and decide which adapter
 * pinch zoom and taps act on. Dialog texts are stored in fields before showDialog so
 * onCreateDialog and onPrepareDialog can read them.
 */
package tk.dranenex.mis;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import tk.dranenex.adapter.AdapterAddress;
import tk.dranenex.adapter.AdapterOneText;

public class Address extends Activity {

    /**
     * Ids for the managed dialogs; onCreateDialog and onPrepareDialog both switch on them.
     */
    private static final int DIALOG_ALERT = 0;
    private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_YESNO = 2;
	
    /**
     * Touch modes: ZOOM is set while a second finger is down, and only then do moves resize the
     * text.
     */
    private static final int NONE = 0;
	private static final int ZOOM = 1;
	
    private AdapterOneText adapterOneText;
    private AdapterAddress adapterAddress;

    private GestureDetector listviewGestureDetector;

	/**
	 * Rows parsed from the server reply: column 0 feeds the first list level, column 1 the second,
	 * and columns 2 to 6 are copied into detail rows. Null until the worker thread finishes.
	 */
	private String[][] array2Retrieve = null;

    private ListView listviewList;
	private MyToast myToast;
	
	/**
	 * Detail row last tapped; the yes/no dialog reads element 0 for its message and element 2 for
	 * the number to dial.
	 */
	private String[] arData = null;
	private String retrieveSite = "";
	/**
	 * Once data is shown, one of the three level flags is true; while all are false, taps, zoom
	 * and Back do nothing.
	 */
	private boolean bMain1 = false;
	private boolean bMain2 = false;
	private boolean bDetail = false;
	/**
	 * True when the detail level was reached from the second level, so viewDetail matches column 1
	 * and Back returns to the second-level list; false when it was reached directly from the first
	 * level.
	 */
	private boolean bBack = false;
	
	private String dialogAlertMessage = "";
	private String dialogProgressTitle = "";
	private String dialogProgressMessage = "";
	private String dialogYesNoMessage = "";
    private RetrieveClass retrieveClass = new RetrieveClass();
    private RetrieveThread retrieveThread;
	
    private DbHelper mHelper = new DbHelper(this);

    /**
     * Limits for adapter text size, parsed from string resources in onCreate.
     */
    private Float MIN_TEXTSIZE = 0.0f;
    private Float MAX_TEXTSIZE = 0.0f;
	
	private int mode = NONE;
	/**
	 * Finger distance at the last resize step; each pinch move is measured against it.
	 */
	private float oldDist = 1f;
	/**
	 * Set by the progress dialog's cancel button and read on the worker thread, hence volatile;
	 * once it is true, the thread drops both its result and its errors.
	 */
	private volatile boolean bThreadCancel = false;
	
	private int listviewIndex = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_address);
        
        listviewList = (ListView) findViewById(R.id.mis_address_listview_list);
        listviewList.setOnTouchListener(ListViewonTouchListener);

        // Float.valueOf throws NumberFormatException if either resource is not a number.
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));

		retrieveSite = getResources().getString(R.string.mis_address);
		myToast = new MyToast(this);

        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());

		adapterOneText = new AdapterOneText(this); 
		adapterAddress = new AdapterAddress(this); 

		// Starts the first load; the list stays empty and all level flags stay false until
		// threadHandler receives message 2.
		retrieve();		
    }
    
    /**
     * Runs the network request off the UI thread and reports back only through messages to the
     * handler, because view changes must happen on the UI thread.
     */
    private class RetrieveThread extends Thread {
	    private Handler mHandler;
	    
	    public RetrieveThread(Handler handler) { mHandler = handler; }
	    
	    public void run() {
			try {
				retrieveClass.sendRequest(retrieveSite, "POST");
	        	// The progress dialog is closed before the cancel check, so it goes away whether
	        	// or not the user cancelled.
	        	dismissDialog(DIALOG_PROGRESS);
	        	
	        	if (!bThreadCancel) {
                    // The reply is split into rows and cells using the two separator strings. A
                    // first cell of "error" means the server reported a failure, with its text in
                    // the second cell.
                    array2Retrieve = retrieveClass.getDataAsArray(
                        retrieveSite, "POST", "@!", "#@!");
	        		if (array2Retrieve[0][0].equals("error")) {
	            		sendErrorDialog(array2Retrieve[0][1]);
	        		}
	        		else {
	        			threadHandler.sendEmptyMessage(2);
	        		}
	        	}
	        } catch (Exception e) {
	        	// After a cancel, errors are dropped just like results.
	        	if (!bThreadCancel) {
	        		dismissDialog(DIALOG_PROGRESS);
	        		sendErrorDialog("Address (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());	  
	        	}
	        }
	    }
	}
    
    private void retrieve() {
        // Set before showDialog because createProgressDialog and prepareProgressDialog copy these
        // fields into the dialog.
        dialogProgressTitle = "데이터 조회중입니다.";
        dialogProgressMessage = "네트워크 환경과 \n조회조건에 따라 \n많은 시간이 \n소요될 수 있습니다.";
        
        showDialog(DIALOG_PROGRESS);
        
        retrieveThread = new RetrieveThread(threadHandler);
        retrieveThread.start();
    }
	
	private View.OnTouchListener ListViewonTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			 // Masking off the pointer-index bits lets POINTER_DOWN and POINTER_UP match for any
			 // finger.
			 switch (event.getAction() & MotionEvent.ACTION_MASK) {	
			 case MotionEvent.ACTION_POINTER_UP:
			 case MotionEvent.ACTION_UP:
	             mode = NONE;	
	             break;
			 case MotionEvent.ACTION_POINTER_DOWN:	
	             // The second finger's POINTER_DOWN guarantees two pointers, which spacing needs.
	             oldDist = spacing(event);	
	             mode = ZOOM;
	             break;	
			 case MotionEvent.ACTION_MOVE:	
	             if (mode == ZOOM) {
	                 float newDist = spacing(event);	
	                 // Each change of more than 10 pixels gives one step and rebases oldDist, so a
	                 // long pinch gives several steps. For example, going from 100 to 115 grows
	                 // the text once and sets oldDist to 115; moving on to 104 then shrinks it
	                 // once.
	                 if (Math.abs(newDist - oldDist) > 10f) {	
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
			 // Every event, including those of a pinch, also reaches the gesture detector, which
			 // turns single taps into navigation.
			 return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/**
	 * Euclidean distance between pointer 0 and pointer 1; for example, points (0,0) and (30,40)
	 * give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Steps the text size of the adapter that matches the current level, and does nothing while
	 * the list is empty. The limit is checked before stepping, so the size can end up past
	 * MAX_TEXTSIZE by one step.
	 */
	private void bigText() {
		float f = 0;
		int length = listviewList.getCount();
		if (length != 0) {
			if (bMain1 || bMain2) {
				f = adapterOneText.getTextSize();
				if (f < MAX_TEXTSIZE) {
					adapterOneText.increaseTextSize();			
				}
			}
			else if (bDetail) {
				f = adapterAddress.getTextSize();
				if (f < MAX_TEXTSIZE) {
					adapterAddress.increaseTextSize();			
				}
			}
		}
	}
	
	/**
	 * Mirror of bigText, bounded by MIN_TEXTSIZE instead.
	 */
	private void smallText() {
		float f = 0;
		int length = listviewList.getCount();
		if (length != 0) {
			if (bMain1 || bMain2) {	
				f = adapterOneText.getTextSize();
				if (f > MIN_TEXTSIZE) {
					adapterOneText.decreasTextSize();			
				}
			}
			else if (bDetail) {
				f = adapterAddress.getTextSize();
				if (f > MIN_TEXTSIZE) {
					adapterAddress.decreasTextSize();			
				}
			}
		}
	}
	
	/**
	 * At either list level a tapped row drills down; at the detail level a tap asks whether to
	 * dial that entry.
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			// pointToPosition returns -1 when the tap is not on a row.
			if (pos != -1) {
				if (bMain1 || bMain2) {
					listviewIndex = pos;
					viewMain2(listviewIndex);
				}
				else if (bDetail) {
					arData = adapterAddress.getItem(pos); 
					dialogYesNoMessage = arData[0] + "\n에게 전화하시겠습니까?";
					showDialog(DIALOG_YESNO);		
				}
			}

			// Returning false leaves the event unconsumed.
			return false;
		}
	}
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread. Message 0 shows the alert with msg.obj as its text, 1 shows a toast, and 2 builds
	 * the first level.
	 */
	private Handler threadHandler = new Handler()	{
        public void handleMessage(Message msg) {
        	if (msg.what == 0) {
            	dialogAlertMessage = msg.obj.toString();
            	showDialog(DIALOG_ALERT);
            }
        	else if (msg.what == 1) {
        		myToast.setText(msg.obj.toString());
        		myToast.show();
        	}
        	else if (msg.what == 2) {
        		viewMain1();
        	}
        }
	};
	
	/**
	 * Managed dialogs are built once per id and cached; the text for each showing is applied later
	 * in onPrepareDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch (id) {
	    case DIALOG_ALERT:
	    	dialog = createAlertDialog();
            break;
        case DIALOG_PROGRESS:
            dialog = createProgressDialog();
            break;
        case DIALOG_YESNO:
            dialog = createYesNoDialog();
		}
		
		return dialog;
	}
	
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
	    // Not cancelable, so only the button closes it.
	    ad.setCancelable(false);
	    return ad;
	}
	
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
	    builder.setTitle(dialogProgressTitle);			    
	    builder.setMessage(dialogProgressMessage);
	    builder.setButton("취소", new DialogInterface.OnClickListener() {  
	        public void onClick(DialogInterface dialog, int which) {
	        	dismissDialog(DIALOG_PROGRESS);
	        	// The worker checks this flag only after its request returns; the request itself
	        	// keeps running.
	        	bThreadCancel = true;
	        }
	    });
	    	    
	    MyProgressDialog ad = builder.create();
	    ad.setCancelable(false);
	    return ad;
	}
	
	private Dialog createYesNoDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
	    builder.setTitle("확인");		
	    builder.setMessage(dialogYesNoMessage);
	    builder.setPositiveButton("예", new DialogInterface.OnClickListener() {  
	        public void onClick(DialogInterface dialog, int which) {
	        	dismissDialog(DIALOG_YESNO);
	        	// ACTION_DIAL opens the dialer with the number filled in. Element 2 of arData is
	        	// column 4 of the source row.
	        	startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + arData[2])));
	        }
	    });
	    builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {  
	        public void onClick(DialogInterface dialog, int which) {
	        	dismissDialog(DIALOG_YESNO);
	        }
	    });
	    
	    MyAlertDialog ad = builder.create();
	    ad.setCancelable(false);
	    return ad;
	}
	
	/**
	 * Runs before every display of a dialog and copies the current field text into the cached
	 * dialog, so repeated showings do not reuse old text.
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
        case DIALOG_YESNO:
        	prepareYesNoDialog(dialog);
        	break;
	    }
	}
	
	private void prepareAlertDialog(Dialog d) {
	    MyAlertDialog ad = (MyAlertDialog) d;
	    ad.setMessage(dialogAlertMessage);
	}
	
	private void prepareProgressDialog(Dialog d) {
	    MyProgressDialog ad = (MyProgressDialog) d;
	    ad.setTitle(dialogProgressTitle);
	    ad.setMessage(dialogProgressMessage);	
	}
	
	private void prepareYesNoDialog(Dialog d) {
	    MyAlertDialog ad = (MyAlertDialog) d;	    
	    ad.setMessage(dialogYesNoMessage);	
	}
	
	/**
	 * Posts message 0 so the alert is shown on the UI thread; this makes it callable from the
	 * worker thread.
	 */
	private void sendErrorDialog(String message) {
    	Message Msg = Message.obtain();
		Msg.what = 0;
        Msg.obj = new StringBuffer(message);        
        threadHandler.sendMessage(Msg);
	}
	
	/**
	 * Posts message 1, which shows a toast on the UI thread.
	 */
	private void sendErrorToast(String message) {
    	Message Msg = Message.obtain();
		Msg.what = 1;
        Msg.obj = new StringBuffer(message);        
        threadHandler.sendMessage(Msg);
	}
	
	/**
	 * Builds the first level, one entry per run of equal column-0 values. At each change the
	 * previous run's value is added, and the last row's value closes the final run. For example,
	 * A, A, B, C, C gives A (added at B), B (added at the first C), then C from the last row. The
	 * same value in two separate runs appears twice.
	 */
	private void viewMain1() {
		bMain1 = true;
		bMain2 = false;
		bDetail = false;
		
		ArrayList<String> arList = new ArrayList<String>();
		
		for (int i = 1; i < array2Retrieve.length; i++) {
			if (!array2Retrieve[i][0].equals(array2Retrieve[i - 1][0]))
				arList.add(array2Retrieve[i - 1][0]);
		}
		arList.add(array2Retrieve[array2Retrieve.length - 1][0]);
		
		adapterOneText.setData(arList);
		listviewList.setAdapter(adapterOneText);		
	}
	
	/**
	 * Takes the tapped text as item. If the first row whose column 0 equals item has an empty
	 * column 1, there is no second level and it goes straight to detail.
	 */
	private void viewMain2(int index) {
		ArrayList<String> arList = new ArrayList<String>(); 
		boolean child = false;
		String item = adapterOneText.getItem(index);
		String beforeItem = "";
		
		// 자식아이템 여부조사
		for (int i = 0; i < array2Retrieve.length; i++) {
			if (array2Retrieve[i][0].equals(item)) {
				if (!array2Retrieve[i][1].equals("")) {
					child = true;
					beforeItem = array2Retrieve[i][1];
					arList.add(beforeItem);
				}
				break;
			}
		}
		
		// Lists the column-1 values of matching rows, skipping a value equal to the one before it;
		// for example, rows (A,x), (A,x), (A,y) give [x, y].
		if (child) {
			for (int i = 0; i < array2Retrieve.length; i++) {
				if (array2Retrieve[i][0].equals(item)) {
					if (!array2Retrieve[i][1].equals(beforeItem)) {
						arList.add(array2Retrieve[i][1]);
						beforeItem = array2Retrieve[i][1];
					}
				}
			}
			
			adapterOneText.setData(arList);
			listviewList.setAdapter(adapterOneText);		
			
			bMain1 = false;
			bMain2 = true;
			bDetail = false;
		}
		else {
			// When called from the second level, item is a column-1 value; bBack then tells
			// viewDetail to match column 1 and tells Back to return to the second level.
			if (bMain1) {
				bBack = false;
			}
			else {
				bBack = true;
			}
			
			bMain1 = false;
			bMain2 = false;
			bDetail = true;
			
			// adapterOneText still holds the list that was tapped, so viewDetail reads the same
			// item by index.
			viewDetail(index);
		}
	}
	
	/**
	 * Works in two passes: the first counts rows whose chosen column equals the item to size the
	 * array, and the second copies columns 2 to 6 of each match in order. Each source row must
	 * have at least 7 cells.
	 */
	private void viewDetail(int index) {
		int column;
		int count = 0;
		
		if (bBack)
			column = 1;
		else
			column = 0;
		
		String item = adapterOneText.getItem(index);
		for (int i = 0; i < array2Retrieve.length; i++) {
			if (array2Retrieve[i][column].equals(item)) {
				count++;
			}
		}
		
		String[][] data = new String[count][5];
		count = 0;
		for (int i = 0; i < array2Retrieve.length; i++) {
			if (array2Retrieve[i][column].equals(item)) {
				for (int j = 0; j < 5; j++) {
					data[count][j] = array2Retrieve[i][j + 2];
				}			
				count++;
			}
		}
		
		adapterAddress.setArray(data);
		listviewList.setAdapter(adapterAddress);	
	}
	
	/**
	 * Back moves up one level: detail goes to the second level when bBack is set and otherwise to
	 * the first, the second level goes to the first, and the first closes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)   {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if (bMain1)
	    		finish();
	    	else if (bMain2) 
	    		viewMain1();
	    	else if (bDetail) {
	    		if (bBack) {
	    			// Reuses adapterOneText, which still holds the second-level list because
	    			// viewDetail only swapped the adapter on the ListView.
	    			listviewList.setAdapter(adapterOneText);
	    			bMain1 = false;
	    			bMain2 = true;
	    			bDetail = false;
	    		}
	    		else {
	    			viewMain1();
	    		}
	    	}
	    }

		// Returns false for every key without calling the superclass.
		return false;
	}
}
