/*
 * Runs a screen that queries planned and collected amounts between two date ranges and shows the
 * rows in a zoomable list with a per-row detail view. The user sets four yyyyMMdd dates by tapping
 * rows on a retrieve screen that opens a calendar grid, and the retrieve button starts a network
 * chain: RetrieveThread sends the request, handler message 2 starts adapterThread to fetch and
 * parse rows, message 3 starts workThread to configure the list adapter, and message 4 shows the
 * list. A group of boolean mode flags records the current screen, and the tap, back-key and pinch
 * handlers branch on them. Worker threads reach the UI only through threadHandler or dialog calls,
 * and a volatile flag carries cancellation from the progress dialog.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class PctBillBillPlanp extends Activity {
	/**
	 * Ids passed to showDialog and dismissDialog. onCreateDialog builds each dialog the first time
	 * its id is shown.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	
	/**
	 * Pinch state: ZOOM is set while a second finger is down, and only then do move events change
	 * the text size.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;

	private GestureDetector listviewGestureDetector;
	private GestureDetector gridviewGestureDetector;
	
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
	 * Rows parsed from the server reply. When the first cell is "error", the request failed and
	 * the second cell holds the message.
	 */
	private String[][] array2Retrieve = null;
	
	/**
	 * Dates are kept as yyyyMMdd strings, because setDateFormat slices them and the calendar tap
	 * compares them as integers. Set 1 goes out as term1/term2 and set 2 as term3/term4.
	 */
	private String retrieveStartDate1 = "";
	private String retrieveEndDate1 = "";
	private String retrieveStartDate2 = "";
	private String retrieveEndDate2 = "";
	private String retrieveSite = "";

	/**
	 * Column labels in server column order. Indices 3 to 5 are the amount columns named in
	 * arraySumColumn.
	 */
	private String[] arrayColumnName = {"담당자", "거래처",
										"일자", "계획금액",
										"수금금액", "차이금액"};

	/**
	 * Labels used by the detail view for row types other than 0 and 1, which carry only the three
	 * amount values.
	 */
	private String[] arrayDetailColumnName = {"계획금액", "수금금액",
											  "차이금액"};

	/**
	 * Column indexes to show and one order code per column, filled by setRetrieveColumn before
	 * every query.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	
	/**
	 * Screen-mode flags. Each screen-switch method sets its own flag and clears the others, and
	 * onKeyDown and the list tap handler branch on them. bChange is left set by retrieveSetting,
	 * so back from settings can tell it was opened from the main list.
	 */
	private boolean bRetrieve = false;
	private boolean bStartDate1 = false;
	private boolean bEndDate1 = false;
	private boolean bStartDate2 = false;
	private boolean bEndDate2 = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;
	
	/**
	 * Parallel title and value lists for the four date rows on the retrieve screen, rebuilt by
	 * setArrayListRetrieve.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();

	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private	RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	private RetrieveThread retrieveThread;
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	private MyToast myToast;
	
	/**
	 * Pinch zoom bounds, parsed from string resources in onCreate.
	 */
	private Float MIN_TEXTSIZE = 0f;
	private Float MAX_TEXTSIZE = 0f;

	/**
	 * oldDist is the finger spacing at the last size step. pointFE1 and pointFE2 hold the start
	 * and end points of a calendar swipe.
	 */
	private int mode = NONE;
	private float oldDist = 1f;
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	
	/**
	 * Set by the grid detector's onScroll and cleared by onDown, so the grid ACTION_UP handler
	 * treats only a dragged touch as a swipe.
	 */
	private boolean bIsScroll = false;
	
	/**
	 * Written by the progress dialog's cancel button on the UI thread and read by RetrieveThread.
	 * volatile makes the write visible to that thread.
	 */
	private volatile boolean bThreadCancel = false;
	
	/**
	 * Toggled by the second change button and passed to adapterDynamicLayout.setViewData when the
	 * list is rebuilt.
	 */
	private boolean bViewSum = true;
	private int[] arraySumColumn = null;
	/**
	 * Row last tapped on the main list. It is restored with setSelection when the list is shown
	 * again, and reset to 0 after a fresh fetch.
	 */
	private int listviewPosition = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pct_bill_bill_planp);
        
        // Views must be looked up before setListener attaches handlers to them.
        findViews();
        setListener();
        
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize)).floatValue();
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize)).floatValue();

        myToast = new MyToast(this);
        // Two separate detectors, because the list and the grid react to different gestures: taps
        // on the list, and scroll plus tap on the calendar.
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        
        mCalendarAdapter = new CalendarAdapter(this);
        gridviewGrid.setAdapter(mCalendarAdapter);
        
		retrieveAdapter = new RetrieveAdapter(this);
		retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);

		// Amount columns 3, 4 and 5 are handed to the dynamic layout adapter for summing.
		arraySumColumn = new int[]{3, 4, 5};
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		
		String text = "단위 : 원";
		adapterDetailView = new AdapterDetailView(this, text);
		
		// All four query dates start at the calendar adapter's current chosen date.
		retrieveStartDate1 = mCalendarAdapter.getChooseDate();
		retrieveEndDate1 = mCalendarAdapter.getChooseDate();
		retrieveStartDate2 = mCalendarAdapter.getChooseDate();
		retrieveEndDate2 = mCalendarAdapter.getChooseDate();
		
		// Server target read from a string resource and passed to every RetrieveClass request.
		retrieveSite = getResources().getString(R.string.pct_bill_bill_planp);
		
		// The activity opens on the retrieve screen with bRetrieve set.
		viewRetrieve();
     }

    private void findViews() {
		customFastScrollView = (CustomFastScrollView)findViewById(R.id.pct_bill_bill_planp_custom_fast_scroll);
		listviewList = (ListView)findViewById(R.id.pct_bill_bill_planp_listview_list);
		linearLayout1 = (LinearLayout)findViewById(R.id.pct_bill_bill_planp_linearlayout_1);
		buttonPreviousYear = (Button)findViewById(R.id.pct_bill_bill_planp_button_previous_year);
		buttonPrevious = (Button)findViewById(R.id.pct_bill_bill_planp_button_previous);
		textviewDate = (TextView)findViewById(R.id.pct_bill_bill_planp_textview_date);
		buttonNext = (Button)findViewById(R.id.pct_bill_bill_planp_button_next);
		buttonNextYear = (Button)findViewById(R.id.pct_bill_bill_planp_button_next_year);
		gridviewGrid = (GridView)findViewById(R.id.pct_bill_bill_planp_gridview_grid);
    	linearLayout2 = (LinearLayout)findViewById(R.id.pct_bill_bill_planp_linearlayout_2);
    	buttonRetrieve = (Button)findViewById(R.id.pct_bill_bill_planp_button_retrieve);
    	buttonExit = (Button)findViewById(R.id.pct_bill_bill_planp_button_exit);
    	linearLayout3 = (LinearLayout)findViewById(R.id.pct_bill_bill_planp_linearlayout_3);
    	buttonChnage1 = (Button)findViewById(R.id.pct_bill_bill_planp_button_change_1);
    	buttonChnage2 = (Button)findViewById(R.id.pct_bill_bill_planp_button_change_2);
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
     * Straight-line distance between the first two pointers, e.g. pointers at (0,0) and (30,40)
     * give 50. It is called only on events that carry a second pointer.
     */
    private float spacing(MotionEvent event) {
    	float x = event.getX(0) - event.getX(1);
    	float y = event.getY(0) - event.getY(1);
    	return FloatMath.sqrt(x * x + y * y);
    }
    
   /**
     * ListView TouchListener - Interface
     */
    private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
    	public boolean onTouch(View v, MotionEvent event) {
    		// Masking removes the pointer-index bits, so POINTER_DOWN and POINTER_UP match
    		// whichever finger triggered them.
    		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					float newDist = spacing(event);
					// The 10 px threshold is measured from the spacing at the last step. From
					// oldDist 100, a move to 115 enlarges the text once and makes 115 the new
					// base, so a long pinch steps the size repeatedly.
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
			// The event is also forwarded to the gesture detector, so single taps on rows still
			// reach ListViewGestureDetector.
			return listviewGestureDetector.onTouchEvent(event);
    	}    	
    };
    
    /**
     * Acts only when the list has rows. It grows the main-list or detail adapter text, depending
     * on the current mode, while the size is below MAX_TEXTSIZE.
     */
    private void bigText() {
    	int count = listviewList.getCount();
    	
    	if (count != 0) {
    		if (bMain) {
    			float textSize = adapterDynamicLayout.getTextSize();
    			
    	    	if (textSize < MAX_TEXTSIZE) adapterDynamicLayout.increaseTextSize();
    		} else if (bDetail) {
    			float textSize = adapterDetailView.getTextSize();
    			
    	    	if (textSize < MAX_TEXTSIZE) adapterDetailView.increaseTextSize();
    		}
    	}
    }
    
    /**
     * Mirror of bigText: it shrinks the active adapter's text while the size is above
     * MIN_TEXTSIZE.
     */
    private void smallText() {
    	int count = listviewList.getCount();
    	
    	if (count != 0) {
    		if (bMain) {
    			float textSize = adapterDynamicLayout.getTextSize();
    			
    			if (textSize > MIN_TEXTSIZE) adapterDynamicLayout.decreasTextSize();
    		} else if (bDetail) {
    			float textSize = adapterDetailView.getTextSize();
    			
    			if (textSize > MIN_TEXTSIZE) adapterDetailView.decreasTextSize();
    		}
    	}
    }
    
    /**
     * GridView TouchListener - Interface
     */
    private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
    	public boolean onTouch(View v, MotionEvent event) {
    		if (event.getAction() == MotionEvent.ACTION_UP) {
    			// pointFE1 was recorded in onScroll. Comparing it with the lift point decides the
    			// swipe direction.
    			if (bIsScroll) {
    				pointFE2.x = event.getX();
    				pointFE2.y = event.getY();
    				
    				float xDistance = Math.abs(pointFE1.x - pointFE2.x);
    				float yDistance = Math.abs(pointFE1.y - pointFE2.y);
    				
    				// a horizontal swipe switches the calendar month
    				if (xDistance > 50) {
    					// Finger moved leftward, e.g. start x 300 and end x 200 gives a distance
    					// of 100, which is over 50, so the next month shows. A rightward move
    					// shows the previous month.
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
    		
    		return gridviewGestureDetector.onTouchEvent(event);
    	}    	
    };
    
    /**
     * Click - Interface
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Each calendar navigation button moves the adapter's month or year and then refreshes
			// the header label from it.
			if (v.getId() == R.id.pct_bill_bill_planp_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pct_bill_bill_planp_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pct_bill_bill_planp_button_next) {
				mCalendarAdapter.setNextMonth();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pct_bill_bill_planp_button_next_year) {
				mCalendarAdapter.setNextYear();
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if (v.getId() == R.id.pct_bill_bill_planp_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.pct_bill_bill_planp_button_exit) {
				finish();
			} else if (v.getId() == R.id.pct_bill_bill_planp_button_change_1) {
				// Marks that the settings screen was entered from the main list, so back returns
				// there instead of to the retrieve screen.
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.pct_bill_bill_planp_button_change_2) {
				// Shows an empty list until the message 3/4 chain reattaches the rebuilt dynamic
				// adapter.
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PctBillBillPlanp.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);

				bViewSum = bViewSum ? false : true;

				// bDetail is false on the main screen, so this takes viewMainList's rebuild path
				// and reapplies the data with the toggled bViewSum.
				viewMainList(listviewPosition);
			}
		}
    };
    
    /**
     * Retrieve
     */
	private Handler threadHandler = new Handler() {
		// Runs on the thread that created the activity, which lets worker threads post UI work
		// here. Codes: 0 shows an alert, 1 shows a toast, 2 starts the fetch thread, 3 starts the
		// adapter-setup thread, and 4 shows the list.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				// The transparent loading dialog covers both worker threads and is dismissed by
				// message 4.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// Switches the screen to the main list only if no other screen was chosen while
				// the threads ran.
				if (bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					// Alpha 200 out of 255 makes the fast-scroll overlay partly see-through.
					d.setAlpha(200);
					
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				
				// Runs for every message 4, closing the dialog shown by message 2 or by
				// viewMainList.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	
	/**
	 * Second step of a query. It posts the same five parameters and parses the reply into
	 * array2Retrieve with the two separator strings.
	 */
	private class adapterThread extends Thread {
		public void run() {
			if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate1));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate1));
				postParameters.add(new BasicNameValuePair("term3", retrieveStartDate2));
				postParameters.add(new BasicNameValuePair("term4", retrieveEndDate2));
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				
				// On failure it closes the loading dialog, queues the error alert and resets the
				// flags to retrieve mode, without switching the visible screen.
				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					listviewPosition = 0;

					// Success hands off to workThread through message 3.
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * Configures the dynamic adapter with the fetched rows, column selection, order codes and sum
	 * setting, then sends message 4 so the adapter is attached on the UI thread.
	 */
	private class workThread extends Thread {
		public void run() {
			if (bMain) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				// The first order code is used to build the fast-scroll sections.
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			
			// Sent even when bMain is false, so the loading dialog still closes.
			threadHandler.sendEmptyMessage(4);
		}
	}
	
    /**
     * First step of a query. It sends the request with the four dates and the PETSAWON value from
     * DbHelper, then closes the progress dialog and, unless cancelled, continues with message 2.
     */
    private class RetrieveThread extends Thread {
		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
	        try {
	            array2Retrieve = null;
	            
	            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	            postParameters.add(new BasicNameValuePair("term1", retrieveStartDate1));
	            postParameters.add(new BasicNameValuePair("term2", retrieveEndDate1));
	            postParameters.add(new BasicNameValuePair("term3", retrieveStartDate2));
	            postParameters.add(new BasicNameValuePair("term4", retrieveEndDate2));
	            postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
	            
	            retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
	
	            dismissDialog(DIALOG_PROGRESS);
	            
	            // The cancel button does not stop the request. The flag is checked once
	            // sendRequest returns, and clearing it here lets retrieve() start a new query.
	            if (bThreadCancel) {
	            	array2Retrieve = null;
	            	bThreadCancel = false;
	            	bRetrieve = true;
	            	bMain = false;
	            } else {
	            	threadHandler.sendEmptyMessage(2);
	            }
	        } catch (Exception e) {
	        	// A failure after the user cancelled is dropped silently. Otherwise the error text
	        	// is shown in an alert, and both branches clear the cancel flag and return to
	        	// retrieve mode.
	        	if (!bThreadCancel) {
	        		dismissDialog(DIALOG_PROGRESS);
	        		array2Retrieve = null;
	        		bThreadCancel = false;
	        		bRetrieve = true;
	        		bMain = false;
					sendErrorDialog("PctBillBillPlanp (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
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
     * Create Dialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Called once per id. Later showDialog calls reuse the dialog, and onPrepareDialog
        // refreshes its message.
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
     * Alert Dialog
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
        // Not cancelable, so only the confirm button closes the alert.
        ad.setCancelable(false);
        
        return ad;
    }
    
    /**
     * Progress Dialog
     */
    private Dialog createProgressDialog() {
        MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
        
        builder.setMessage(dialogProgressMessage);
        // Cancel closes the dialog at once and raises bThreadCancel for RetrieveThread to see when
        // its request returns.
        builder.setButton("취소", new DialogInterface.OnClickListener() {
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
    
    /**
     * Transparent Dialog
     */
    private Dialog createTransparent() {
    	// Loading overlay with a spinner and text, shown while adapterThread and workThread run.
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
    	
    	dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	
    	return dialog;
    }
    
    /**
     * Prepared Dialog
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch(id) {
        case DIALOG_ALERT:
           	prepareAlertDialog(dialog);
            break;
        case DIALOG_PROGRESS:
        	prepareProgressDialog(dialog);
        	break;
        }
    }
    
    /**
     * Prepared Alert Dialog
     * @param d
     */
    private void prepareAlertDialog(Dialog d) {
        MyAlertDialog ad = (MyAlertDialog) d;
        ad.setMessage(dialogAlertMessage);
    }
    
    /**
     * Prepared Progress Dialog
     * @param d
     */
    private void prepareProgressDialog(Dialog d) {
        MyProgressDialog ad = (MyProgressDialog) d;
        ad.setMessage(dialogProgressMessage);
    }
    
    /**
     * send Error Dialog
     * @param message
     */
	private void sendErrorDialog(String message) {
		// Posts message 0 to threadHandler, so worker threads can raise the alert; the handler
		// calls toString on the StringBuffer.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * send Error Toast
	 * @param message
	 */
	private void sendErrorToast(String message) {
		// Same as sendErrorDialog but uses message 1, which shows a toast.
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * <p>
	 * View Title List
	 * </p>
	 */
	private void viewRetrieve() {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		
		setArrayListRetrieve();
		
		retrieveAdapter.setItem(arTitle, arItem);
		listviewList.setAdapter(retrieveAdapter);
		
		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate1 = false;
		bEndDate1 = false;
		bStartDate2 = false;
		bEndDate2 = false;
	}
	
	/**
	 * Row order matches setRetrieve: rows 0 and 1 are the first date pair, rows 2 and 3 the
	 * second.
	 */
	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();
		
		arTitle.add("수금\n계획\n시작\n기간");
		arTitle.add("수금\n계획\n종료\n기간");
		arTitle.add("수금\n시작\n기간");
		arTitle.add("수금\n종료\n기간");
		
		arItem.add(setDateFormat(retrieveStartDate1));
		arItem.add(setDateFormat(retrieveEndDate1));
		arItem.add(setDateFormat(retrieveStartDate2));
		arItem.add(setDateFormat(retrieveEndDate2));
	}
	
	/**
	 * Turns yyyyMMdd into yyyy-MM-dd, e.g. "12345678" becomes "1234-56-78". The input needs at
	 * least 8 characters or substring throws.
	 */
	private String setDateFormat(String str) {
		String date = "";
		
		date += str.substring(0, 4) + "-";
		date += str.substring(4, 6) + "-";
		date += str.substring(6, 8);
		
		return date;
	}

	/**
	 * <p>
	 * Set Retrieve
	 * </p>
	 * @param position
	 */
	private void setRetrieve(int position) {
		// Maps a tapped retrieve-screen row to the calendar editor for that date; other positions
		// do nothing.
		switch (position) {
		case 0:
			startDateClick1();
			break;
		case 1:
			endDateClick1();
			break;
		case 2:
			startDateClick2();
			break;
		case 3:
			endDateClick2();
			break;
		}
	}
	
	/**
	 * <p>
	 * Start Date1
	 * </p>
	 */
	private void startDateClick1() {
		// Shows the calendar on the stored date. bStartDate1 tells the grid tap handler which date
		// to replace.
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// setChooseDate must come before setCalendar so the grid and the header show the month of
		// the stored date.
		mCalendarAdapter.setChooseDate(retrieveStartDate1);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate1 = true;
		bEndDate1 = false;
		bStartDate2 = false;
		bEndDate2 = false;
	}
	
	/**
	 * <p>
	 * End Date1
	 * </p>
	 */
	private void endDateClick1() {
		// Same as startDateClick1, but edits the first end date.
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		mCalendarAdapter.setChooseDate(retrieveEndDate1);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate1 = false;
		bEndDate1 = true;
		bStartDate2 = false;
		bEndDate2 = false;
	}
	
	/**
	 * <p>
	 * Start Date2
	 * </p>
	 */
	private void startDateClick2() {
		// Same as startDateClick1, but edits the second start date.
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		mCalendarAdapter.setChooseDate(retrieveStartDate2);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate1 = false;
		bEndDate1 = false;
		bStartDate2 = true;
		bEndDate2 = false;
	}
	
	/**
	 * <p>
	 * End Date2
	 * </p>
	 */
	private void endDateClick2() {
		// Same as startDateClick1, but edits the second end date.
		customFastScrollView.setVisibility(View.GONE);
		linearLayout1.setVisibility(View.VISIBLE);
		gridviewGrid.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		mCalendarAdapter.setChooseDate(retrieveEndDate2);
		mCalendarAdapter.setCalendar();
		textviewDate.setText(mCalendarAdapter.getDate());
		
		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		bStartDate1 = false;
		bEndDate1 = false;
		bStartDate2 = false;
		bEndDate2 = true;
	}
	
	/**
	 * <p>
	 * Setting Retrieve
	 * </p>
	 */
	private void retrieveSetting() {
		// Shows the column settings list. bChange is left unchanged so onKeyDown knows where to
		// return.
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
		bStartDate1 = false;
		bEndDate1 = false;
		bStartDate2 = false;
		bEndDate2 = false;
	}
	
	/**
	 * <p>
	 * Start Retrieve Thread
	 * </p>
	 */
	private void retrieve() {
        // Order codes and columns are set before the check; they are read later by workThread.
        setRetrieveColumn();

		boolean select = isSelect();

		if (!select) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else {
	        // A cancelled query is still waiting for its request to end, because RetrieveThread
	        // clears the flag only then, so a new one is refused until that happens.
	        if (bThreadCancel) {
	        	sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
	        } else {
				bRetrieve = false;
				bRetrieveSetting = false;
				bMain = true;
				bDetail = false;
				bChange = false;
				bStartDate1 = false;
				bEndDate1 = false;
				bStartDate2 = false;
				bEndDate2 = false;
				
				// Set before showDialog so onPrepareDialog puts this text into the reused progress
				// dialog.
				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
	
				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
	        }
		}
	}
	
	/**
	 * Fixed selection of label indices 0, 1, 3 and 4, each with order code "A".
	 */
	private void setRetrieveColumn() {
		retrieveColumn = null;
        retrieveOrder = null;

        retrieveColumn = new int[]{0, 1, 3, 4};
        retrieveOrder = new String[]{"A", "A", "A", "A"};
	}
	
	/**
	 * Compares a fixed count of 6 against 1, so the check passes and callers proceed.
	 */
	private boolean isSelect() {
		boolean select = true;
		int selectItem = 6;
		
		if (selectItem < 1) select = false;
		
		return select;
	}
	
	/**
	 * <p>
	 * View List
	 * </p>
	 * @param selectPosition
	 */
	private void viewMainList(int selectPosition) {
		// From the detail view the adapter already holds the data, so it is reattached directly.
		// Otherwise the data is reapplied through messages 3 and 4 behind the loading dialog.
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
			bStartDate1 = false;
			bEndDate1 = false;
			bStartDate2 = false;
			bEndDate2 = false;
		} else {
			showDialog(DIALOG_TRANSPARENT);

			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			bStartDate1 = false;
			bEndDate1 = false;
			bStartDate2 = false;
			bEndDate2 = false;

			threadHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * <p>
	 * View Detail List
	 * </p>
	 * @param position
	 */
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// Rows of view type 0 or 1 get the full six labels. Other row types get the three amount
		// labels.
		String array[] = adapterDynamicLayout.getDetailArray(position);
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
		bDetail = true;
		bChange = false;
		bStartDate1 = false;
		bEndDate1 = false;
		bStartDate2 = false;
		bEndDate2 = false;
	}
	
	/**
	 * KeyDown Event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the activity from the retrieve screen. From settings it returns to the main
		// list if bChange is set, otherwise to the retrieve screen. From detail it returns to the
		// main list, and from the calendar or the main list it goes to the retrieve screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				finish();
			} else if (bRetrieveSetting || bChange) {
				setRetrieveColumn();

				boolean select = isSelect();

				if (!select) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					if (bChange) {
						viewMainList(listviewPosition);
					} else {
						viewRetrieve();
					}
				}
			} else if (bDetail) {
				viewMainList(listviewPosition);
			} else {
				viewRetrieve();
			}
		}
		
		return false;
	}
	
   private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
    	@Override
		public boolean onSingleTapUp(MotionEvent e) {
    		// Maps the tap to a row, and the current mode decides what the row means.
    		int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
    		
    		if (pos != ListView.INVALID_POSITION) {
    			if (bRetrieve) {
    				setRetrieve(pos);
    			} else if (bRetrieveSetting) {
    				// Rows of view type 2 ignore taps. The label is read one index below the
    				// tapped position.
    				if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
    				int selectItem = retrieveSettingAdapter.getSelectItem();
    				boolean check = retrieveSettingAdapter.getItemState(pos);
    				String s = arrayColumnName[pos - 1];
    				boolean isNumber = false;

    				// Positions above 3 map to label indices 3 to 5, the amount columns.
    				if (pos > 3)  {
						isNumber = true;
					}
    				
    				// An amount column cannot be the first selection. Once 10 columns are
    				// selected, only already-checked rows can be tapped to change state.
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
    				// Row 0 of the detail view goes back to the main list. Any other row toggles
    				// the detail text mode and reloads the same record.
    				if (pos == 0) {
        				viewMainList(listviewPosition);
    				} else {
    					adapterDetailView.setViewText();
    					
        				String array[] = adapterDynamicLayout.getDetailArray(listviewPosition);
        				int type = adapterDynamicLayout.getItemViewType(listviewPosition);
        				
        				if (type == 0 || type == 1) {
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
    
    private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Records where the drag began for the ACTION_UP handler in gridviewOnTouchListener.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Each new touch starts as a non-scroll, so a plain tap does not change the month.
			bIsScroll = false;
			
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
    		int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
    		
    		if (pos != GridView.INVALID_POSITION) {
    			// Each calendar item is a one-character type code followed by the day number. Only
    			// codes 3, 4, 5 and 7 accept a tap.
    			String item = mCalendarAdapter.getItem(pos);
    			String type = item.substring(0, 1);
    			String name = item.substring(1);
    			
    			if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
    				String date = mCalendarAdapter.getYearMonth();
    				
    				// Pads single-digit days, so day "5" appended to the year-month gives an
    				// 8-digit yyyyMMdd string.
    				if (name.length() == 1) {
    					date += "0" + name;
    				} else {
    					date += name;
    				}
    				
    				// As yyyyMMdd integers, a later date always gives a larger number, so plain
    				// int comparison orders the dates.
    				int clickDate = Integer.valueOf(date);
    				int startDate1 = Integer.valueOf(retrieveStartDate1);
    				int endDate1 = Integer.valueOf(retrieveEndDate1);
    				int startDate2 = Integer.valueOf(retrieveStartDate2);
    				int endDate2 = Integer.valueOf(retrieveEndDate2);

    				if (bStartDate1) {
    					// A start may equal its end date but not pass it; the rejected tap leaves
    					// the calendar open.
    					if (clickDate > endDate1) {
    						myToast.setText("시작일자가 종료일자 보다 큽니다.");
        					myToast.show();
        					
        					return false;
    					}
    					
    					retrieveStartDate1 = date;
    				} else if (bEndDate1) {
    					if (clickDate < startDate1) {
    						myToast.setText("종료일자가 시작일자 보다 작습니다.");
        					myToast.show();

        					return false;
    					}
    					
    					retrieveEndDate1 = date;
    				} else if (bStartDate2) {
    					if (clickDate > endDate2) {
    						myToast.setText("시작일자가 종료일자 보다 큽니다.");
        					myToast.show();
        					
        					return false;
    					}
    					
    					retrieveStartDate2 = date;
    				} else if (bEndDate2) {
    					if (clickDate < startDate2) {
    						myToast.setText("종료일자가 시작일자 보다 작습니다.");
        					myToast.show();

        					return false;
    					}
    					
    					retrieveEndDate2 = date;
    				}
    				
    				// Returns to the retrieve screen, whose rows are rebuilt from the updated
    				// dates.
    				viewRetrieve();
    			}
    		}
    		
			return false;
		}
    }
}
