/*
 * Activity that lets the user set query conditions, fetches an order and unshipped-quantity report
 * by HTTP POST on background threads, and shows it in one shared ListView. The user picks an item,
 * a customer and a start and end date on a retrieve screen, then views the result as a list with a
 * detail view per row. The b* flags act as a mode switch: each view method sets one mode, and the
 * touch handlers and back key use the mode to decide what to do. Loading runs as a chain of
 * handler messages: 2 starts adapterThread to fetch the table, 3 starts workThread to fill an
 * adapter, and 4 attaches the adapter on the main thread. bThreadCancel is set by the progress
 * dialog's cancel button and read and cleared by the worker threads.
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
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class PeShippingNotShip2 extends Activity {
	/**
	 * Dialog ids for showDialog. DIALOG_ALERT (0) is also the handler's message code for alerts.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	/**
	 * Touch modes for the list's pinch zoom; ZOOM holds from a second finger going down until a
	 * finger goes up.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	
	// Set Component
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
	 * Server result tables; null means not loaded, so the search methods fetch again only when
	 * null. Rows are read as [i][0] code and [i][1] name, and a first cell of "error" marks a
	 * failed fetch.
	 */
	private String[][] array2Pummok = null;
	private String[][] array2Cust = null;
	private String[][] array2Retrieve = null;
	
	/**
	 * Current query conditions. An empty code sends no filter, paired with the all-items or
	 * all-customers label.
	 */
	private String retrievePummokName = "전체품목";
	private String retrievePummokCode = "";
	private String retrieveCustName = "전체거래처";
	private String retrieveCustCode = "";
	/**
	 * Dates are strings that the calendar tap handler compares as integers; they are built as
	 * year-month plus a two-digit day.
	 */
	private String retrieveStartDate = "";
	private String retrieveEndDate = "";

	private String retrievePummokSite = "";
	private String retrieveCustSite = "";
	private String retrieveSite = "";
	
	/**
	 * Report column headers. Index 0 is the customer column, and the detail array below is the
	 * same list without it.
	 */
	private String[] arrayColumnName = { "거래처", "수주수량", "수주중량", "미출고수량", "미출고중량", "미지시수량", "미생산수량", "지시수량", "대체수량", "생산수량", "출고수량" };
	private String[] arrayDetailColumnName = { "수주수량", "수주중량", "미출고수량", "미출고중량", "미지시수량", "미생산수량", "지시수량", "대체수량", "생산수량", "출고수량" };
	/**
	 * Column indices and per-column sort order passed to adapterDynamicLayout; both are refilled
	 * by setRetrieveColumn.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	
	/**
	 * Mode flags. Each view method sets exactly one view mode and clears the others. bChange
	 * records that settings were opened from the main list, so back returns there.
	 */
	private boolean bPummok = false;
	private boolean bCust = false;
	private boolean bRetrieve = false;
	private boolean bStartDate = false;
	private boolean bEndDate = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;
	
	/**
	 * Parallel title and value lists for the four rows of the retrieve screen.
	 */
	private ArrayList<String> arTitle = new ArrayList<String>();
	private ArrayList<String> arItem = new ArrayList<String>();
	
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	
	/**
	 * The item picker and the customer picker share this one search adapter.
	 */
	private SearchAdapter searchAdapter;
	private CalendarAdapter mCalendarAdapter;
	private RetrieveAdapter retrieveAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	
	private PummokThread pummokThread;
	private CustThread custThread;
	private RetrieveThread retrieveThread;
    
	/**
	 * One request object is shared by every worker thread.
	 */
	private RetrieveClass retrieveClass = new RetrieveClass();
	private MyToast myToast;
	/**
	 * Supplies the code sent as "cd" or "misbuse" with the customer and report requests.
	 */
	private DbHelper mHelper = new DbHelper(this);
	private InputMethodManager imm;
	
	/**
	 * Text size bounds for pinch zoom, parsed from string resources in onCreate.
	 */
	private Float MIN_TEXTSIZE = 0F;
	private Float MAX_TEXTSIZE = 0F;
	
	private int mode = NONE;
	/**
	 * Finger spacing at the last zoom step, in pixels.
	 */
	private float oldDist = 1f;
	
	/**
	 * pointFE1 is the start of a grid scroll, set in onScroll; pointFE2 is where it ended, set on
	 * ACTION_UP.
	 */
	private PointF pointFE1 = new PointF();
	private PointF pointFE2 = new PointF();
	private boolean bIsScroll = false;
	private GestureDetector gridviewGestureDetector;
	private GestureDetector listviewGestureDetector;
	
	/**
	 * Volatile because the cancel button sets it on the main thread while worker threads read and
	 * clear it.
	 */
	volatile private boolean bThreadCancel = false;
	
	/**
	 * Toggled by the second change button and passed to setViewData when the main list is rebuilt.
	 */
	private boolean bViewSum = true;
	/**
	 * Columns 1 to 10 are totalled; column 0, the customer, is not.
	 */
	private int[] arraySumColumn = null;
	
	/**
	 * Main-list row that was last tapped, restored when returning from detail and reset to 0 after
	 * a new report fetch.
	 */
	private int listviewPosition = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pe_shipping_not_ship2);
 
        // Views must be found before setListener attaches listeners to them.
        findViews();
        setListener();
        
        // Float.valueOf throws if these resources are not numeric text.
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
   
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        myToast = new MyToast(this);
        // Each detector receives events forwarded from the matching OnTouchListener below, not
        // from the view directly.
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        searchAdapter = new SearchAdapter(this, listviewList);
        mCalendarAdapter = new CalendarAdapter(this);
        gridviewGrid.setAdapter(mCalendarAdapter);
        retrieveAdapter = new RetrieveAdapter(this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        
        // 동적 레아아웃 데이터 set
		arraySumColumn = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
        
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
		
		// 상세 레아아웃 데이터 set
		String text = "단위 : 개, KG";
		adapterDetailView = new AdapterDetailView(this, text);
		
		// Both dates start at the calendar's chosen date, so the first query range is a single
		// day.
		retrieveStartDate = mCalendarAdapter.getChooseDate();
        retrieveEndDate = mCalendarAdapter.getChooseDate();
        retrievePummokSite = getResources().getString(R.string.pe_pummok);
        retrieveCustSite = getResources().getString(R.string.pe_cust);
        retrieveSite = getResources().getString(R.string.pe_shipping_not_ship2);
        // Starts on the retrieve screen in retrieve mode.
        viewRetrieve();
	}
	
	private void findViews() {
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_shipping_not_ship2_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_shipping_not_ship2_listview_list);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_shipping_not_ship2_linearlayout_1);
		buttonPreviousYear = (Button) findViewById(R.id.pe_shipping_not_ship2_button_previous_year);
		buttonPrevious = (Button) findViewById(R.id.pe_shipping_not_ship2_button_previous);
		textviewDate = (TextView) findViewById(R.id.pe_shipping_not_ship2_textview_date);
		buttonNext = (Button) findViewById(R.id.pe_shipping_not_ship2_button_next);
		buttonNextYear = (Button) findViewById(R.id.pe_shipping_not_ship2_button_next_year);
		gridviewGrid = (GridView) findViewById(R.id.pe_shipping_not_ship2_gridview_grid);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_shipping_not_ship2_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pe_shipping_not_ship2_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_shipping_not_ship2_button_exit);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_shipping_not_ship2_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pe_shipping_not_ship2_button_change_1);
		buttonChnage2 = (Button) findViewById(R.id.pe_shipping_not_ship2_button_change_2);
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
	 * Turns a horizontal swipe on the calendar grid into a month change. On ACTION_UP after a
	 * scroll, it compares the up point with the scroll start. For example, starting at x=300 and
	 * lifting at x=200 gives a distance of 100, which is over 50, and since 300 > 200 it moves to
	 * the next month; a rightward swipe moves back. The event still goes to the detector, so taps
	 * work and onDown resets bIsScroll for the next gesture.
	 */
	private OnTouchListener gridviewOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// With no scroll this is a tap, so only the detector sees it.
				if (!bIsScroll) {
					return gridviewGestureDetector.onTouchEvent(event);
				}

				pointFE2.x = event.getX();
				pointFE2.y = event.getY();

				float xDistance = Math.abs(pointFE1.x - pointFE2.x);
				float yDistance = Math.abs(pointFE1.y - pointFE2.y);
				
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
	
	/**
	 * Pinch zoom for the list. A second finger records the starting spacing. Each move whose
	 * spacing differs by more than 10 px from the last step changes the text size by one step and
	 * moves the reference; for example, 200 then 215 grows the text and sets oldDist to 215.
	 * Smaller motions add up until they cross 10 px.
	 */
	private OnTouchListener listviewOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Masking drops the pointer-index bits so POINTER_DOWN and POINTER_UP match for any
			// finger.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
	            case MotionEvent.ACTION_POINTER_UP:
	            case MotionEvent.ACTION_UP:
	                mode = NONE;
	                break;
	            case MotionEvent.ACTION_POINTER_DOWN:
	                oldDist = spacing(event);
	                mode = ZOOM;
	                break;
	            case MotionEvent.ACTION_MOVE:
	                if (mode == ZOOM) {
	                    float newDist = spacing(event);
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
			
			// Every event, including pinch moves, goes on to the detector so taps and flings are
			// still seen.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/**
	 * Distance between the first two pointers; it needs at least two pointers, which holds only
	 * from ACTION_POINTER_DOWN until a pointer goes up.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	} 
	
	/**
	 * Grows the text of the adapter for the current mode; picker modes share searchAdapter.
	 * Retrieve, settings and calendar modes are not resized, and an empty list does nothing. The
	 * bound is checked before each step.
	 */
	private void bigText() {
		int count = listviewList.getCount();
		if (count != 0) {
			float textSize = 0F;
			if (bPummok || bCust) {
				textSize = searchAdapter.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					searchAdapter.increaseTextSize();
				}
			} else if (bMain) {
				textSize = adapterDynamicLayout.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					adapterDynamicLayout.increaseTextSize();
				}
			} else if (bDetail) {
				textSize = adapterDetailView.getTextSize();
				if (textSize < MAX_TEXTSIZE) {
					adapterDetailView.increaseTextSize();
				}
			}
		}
	}
	
	/**
	 * Mirror of bigText, shrinking one step while the current size is above MIN_TEXTSIZE.
	 */
	private void smallText() {
		int count = listviewList.getCount();
		if (count != 0) {
			float textSize = 0F;
			if (bPummok || bCust) {
				textSize = searchAdapter.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					searchAdapter.decreasTextSize();
				}
			} else if (bMain) {
				textSize = adapterDynamicLayout.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					adapterDynamicLayout.decreasTextSize();
				}
			} else if (bDetail) {
				textSize = adapterDetailView.getTextSize();
				if (textSize > MIN_TEXTSIZE) {
					adapterDetailView.decreasTextSize();
				}
			}
		}
	}
	
	/**
	 * Calendar buttons move by month or year and refresh the date label. The retrieve button
	 * starts a query, and the first change button opens column settings with bChange set so back
	 * returns to the main list.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (v.getId() == R.id.pe_shipping_not_ship2_button_previous_year) {
            	mCalendarAdapter.setPreviousYear();
    			textviewDate.setText(mCalendarAdapter.getDate());
            } else if (v.getId() == R.id.pe_shipping_not_ship2_button_previous) {
            	mCalendarAdapter.setPreviousMonth();
    			textviewDate.setText(mCalendarAdapter.getDate());
            } else if (v.getId() == R.id.pe_shipping_not_ship2_button_next) {
            	mCalendarAdapter.setNextMonth();
    			textviewDate.setText(mCalendarAdapter.getDate());
            } else if (v.getId() == R.id.pe_shipping_not_ship2_button_next_year) {
            	mCalendarAdapter.setNextYear();
    			textviewDate.setText(mCalendarAdapter.getDate());
            } else if (v.getId() == R.id.pe_shipping_not_ship2_button_retrieve) {
				retrieve();
			} else if (v.getId() == R.id.pe_shipping_not_ship2_button_exit) {
				finish();
			} else if (v.getId() == R.id.pe_shipping_not_ship2_button_change_1) {
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.pe_shipping_not_ship2_button_change_2) {
				// 동적 레아아웃 합계 뷰 변환
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeShippingNotShip2.this, android.R.layout.simple_list_item_1, arList);
				listviewList.setAdapter(adapter);
				bViewSum ^= true;
				viewMainList(listviewPosition);
			}
		}
	};
	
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
		case DIALOG_TRANSPARENT:
			dialog = createTransparent();
			break;
		}
		return dialog;
	}

	private Dialog createAlertDialog() {
		// Create out AlterDialog
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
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
	 * The cancel button only sets bThreadCancel. The running thread notices it after its request
	 * returns, discards the result and clears the flag, and until then new searches are refused
	 * with a toast.
	 */
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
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
	
	/**
	 * Full-screen loading spinner shown while adapters are filled. Its text is fixed, so
	 * onPrepareDialog leaves it alone.
	 */
	private Dialog createTransparent() {
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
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

	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);
	}

	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;
		ad.setMessage(dialogProgressMessage);
	}
	
	/**
	 * Worker threads report errors through the handler, so the dialog and toast are shown on the
	 * main thread that created the handler.
	 */
	private void sendErrorDialog(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = DIALOG_ALERT;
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
	 * Message codes: 0 alert, 1 toast, 2 show the spinner and fetch the table, 3 fill the adapter,
	 * 4 attach the adapter and drop the spinner. Codes 2, 3 and 4 are sent in that order for a
	 * fresh load; cached data starts at 3 after the caller has shown the spinner, so code 4 always
	 * has a spinner to dismiss.
	 */
	private Handler threadHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == DIALOG_ALERT) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// The two pickers hide every bar and use a large index overlay.
				if (bPummok) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
			        
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
			        
					listviewList.setAdapter(searchAdapter);
				} else if (bCust) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
			        
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60);
			        
					listviewList.setAdapter(searchAdapter);
				} else if (bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
			        
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);

					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	
	/**
	 * Rebuilds the four condition rows from the current fields each time, so a value chosen in a
	 * picker or on the calendar shows up, then enters retrieve mode.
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
		
		bPummok = false;
		bCust = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * Row order here must match the positions handled in setRetrieve: 0 item, 1 customer, 2 start
	 * date, 3 end date.
	 */
	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();
		
		arTitle.add("품목");
		arTitle.add("거래처");
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		
		arItem.add(retrievePummokName);
		arItem.add(retrieveCustName);
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}
	
	private void setRetrieve(int position) {
		switch (position) {
		case 0:
			searchPummok();
			break;
		case 1:
			searchCust();
			break;
		case 2:
			startDateClick();
			break;
		case 3:
			endDateClick();
			break;
		}
	}
	
	/**
	 * Opens the item picker. It is refused while a cancel is pending. A cached table skips the
	 * network and goes straight to message 3; otherwise a cancellable progress dialog covers
	 * PummokThread.
	 */
	private void searchPummok() {
		if (bThreadCancel) {
			sendErrorToast("이전 품목받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			
			bPummok = true;
			bCust = false;
			bStartDate = false;
			bEndDate = false;
			
			if (array2Pummok == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
    			
				pummokThread = new PummokThread(threadHandler);
				pummokThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * Sends the item request under the progress dialog. The table itself is read later by
	 * adapterThread after message 2. On cancel or error the flags go back to retrieve mode; the
	 * retrieve screen is still on display because searchPummok did not change the views.
	 */
	private class PummokThread extends Thread {
		private Handler mHandler;
		
		public PummokThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				array2Pummok = null;
				retrieveClass.sendRequest(retrievePummokSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// When the request fails after a cancel, the state is reset without an error
				// dialog.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
					sendErrorDialog("PeShippingNotShip2 (Class) PummokThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				}
			}
		}
	}
	
	private void searchCust() {
		if (bThreadCancel) {
			sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			
			bPummok = false;
			bCust = true;
			bStartDate = false;
			bEndDate = false;
			
			if (array2Cust == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
    			
				custThread = new CustThread(threadHandler);
				custThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * Same flow as PummokThread for customers, with the DbHelper code sent as "cd".
	 */
	private class CustThread extends Thread {
		private Handler mHandler;
		
		public CustThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				array2Cust = null;
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				retrieveClass.sendRequest(nameValuePairs, retrieveCustSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
					sendErrorDialog("PeShippingNotShip2 (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
				} else {
					array2Cust = null;
					bThreadCancel = false;
					bRetrieve = true;
					bCust = false;
				}
			}
		}
	}
	
	/**
	 * Shows the calendar at the current start date. bStartDate tells the grid tap handler which
	 * date to replace.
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
		bCust = false;
		bStartDate = true;
		bEndDate = false;
	}
	
	/**
	 * As startDateClick, but for the end date with bEndDate set.
	 */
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
		bCust = false;
		bStartDate = false;
		bEndDate = true;
	}
	
	/**
	 * Shows the column settings list. bChange is left unchanged, so back can still return to the
	 * main list when the screen was opened from there.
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
		bCust = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * setRetrieveColumn always fills 11 columns, so isSelect passes and the report request starts
	 * under a cancellable progress dialog.
	 */
	private void retrieve() {
		setRetrieveColumn();
		
		boolean select = isSelect();
		
		if (!select) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else {
			if (bThreadCancel) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			} else {
				bRetrieve = false;
				bRetrieveSetting = false;
				bMain = true;
				bDetail = false;
				bChange = false;
				
				bPummok = false;
				bCust = false;
				bStartDate = false;
				bEndDate = false;
				
				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
	}
	
	/**
	 * Selects every report column, 0 to 10, each with sort order "A".
	 */
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveOrder = null;
		
		retrieveColumn = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
		retrieveOrder = new String[] { "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A" };
	}
	
	private boolean isSelect() {
		int selectItem = retrieveColumn.length;
		boolean select = (selectItem >= 1) ? true : false;
		return select;
	}
	
	/**
	 * Sends the report request with item, customer, date range and DbHelper code; an empty item or
	 * customer code leaves that filter open. The rows are read later by adapterThread after
	 * message 2.
	 */
	private class RetrieveThread extends Thread {
		private Handler mHandler;
		
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				array2Retrieve = null;
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("cust", retrieveCustCode));
				nameValuePairs.add(new BasicNameValuePair("term1", retrieveStartDate));
				nameValuePairs.add(new BasicNameValuePair("term2", retrieveEndDate));
				nameValuePairs.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				nameValuePairs.add(new BasicNameValuePair("pummok", retrievePummokCode));
				
				retrieveClass.sendRequest(nameValuePairs, retrieveSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeShippingNotShip2 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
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
	 * Coming back from detail reuses the built adapter and remembered row without refetching.
	 * Otherwise the main adapter is rebuilt from array2Retrieve through message 3 behind the
	 * spinner, with no network call.
	 */
	private void viewMainList(int selectPosition) {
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
			
			bPummok = false;
			bCust = false;
			bStartDate = false;
			bEndDate = false;
		} else {
			showDialog(DIALOG_TRANSPARENT);
			
			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			
			bPummok = false;
			bCust = false;
			bStartDate = false;
			bEndDate = false;
			
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Shows one main-list row as a detail list. Rows with view type 0 or 1 are paired with all
	 * column names, including the first; other rows get the names without the customer column.
	 */
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		// 동적 레아아웃
		String[] array = adapterDynamicLayout.getDetailArray(position);
		
		// 뷰 값 set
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
		
		bPummok = false;
		bCust = false;
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * Runs after message 2 and reads the table for the current mode with "@!" and "#@!" as
	 * separators. A first cell of "error" carries its message in the second cell; the table is
	 * then dropped and the flags return to retrieve mode. On success it sends message 3.
	 */
	private class adapterThread extends Thread {
		public void run() {
			if (bPummok) {
				array2Pummok = retrieveClass.getDataAsArray(retrievePummokSite, "POST", "@!", "#@!");
				if (array2Pummok[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Pummok[0][1]);
					array2Pummok = null;
					bRetrieve = true;
					bPummok = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bCust) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				
				retrieveClass.sendRequest(nameValuePairs, retrieveCustSite, "POST");
				array2Cust = retrieveClass.getDataAsArray(nameValuePairs, retrieveCustSite, "POST", "@!", "#@!");
				if (array2Cust[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Cust[0][1]);
					array2Cust = null;
					bRetrieve = true;
					bCust = false;
				} else {
					threadHandler.sendEmptyMessage(3);
				}
			} else if (bMain) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("cust", retrieveCustCode));
				nameValuePairs.add(new BasicNameValuePair("term1", retrieveStartDate));
				nameValuePairs.add(new BasicNameValuePair("term2", retrieveEndDate));
				nameValuePairs.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				nameValuePairs.add(new BasicNameValuePair("pummok", retrievePummokCode));
				
				array2Retrieve = retrieveClass.getDataAsArray(nameValuePairs, retrieveSite, "POST", "@!", "#@!");
				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);
					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// New report rows start the main list back at the top.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * Fills the adapter for the current mode off the main thread, then sends message 4 so the main
	 * thread attaches it. The main list is fed the data, the visible column indices, the sort
	 * columns and orders, the sum toggle, and sections keyed on the first order.
	 */
	private class workThread extends Thread {
		public void run() {
			if (bPummok) {
				searchAdapter.setArray(array2Pummok);
				searchAdapter.setItem("", true);
			} else if (bCust) {
				searchAdapter.setArray(array2Cust);
				searchAdapter.setItem("", true);
			} else if (bMain) {
				// 동적 레아아웃 데이터 set
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(false, bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
			} else {
				if (bDetail) {
					viewMainList(listviewPosition);
				} else {
					viewRetrieve();
				}
			}
		}
		return false;
	}
	
	/**
	 * Taps on the shared list, handled per mode. Pickers store the chosen code and name, retrieve
	 * opens the tapped condition, settings toggles a column, main opens detail, and detail either
	 * returns or refreshes.
	 */
	private class ListViewGestureDetector extends SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// The keyboard is hidden first in case the picker's search field had focus.
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != AdapterView.INVALID_POSITION) {
				imm.hideSoftInputFromWindow(PeShippingNotShip2.this.listviewList.getWindowToken(), 0);
				if (bPummok) {
					int viewType = searchAdapter.getItemViewType(pos);
					// Only rows with view type 2 are selectable. The row text loses its first
					// character before being matched by name against column 1 of the table, and
					// the first match wins. If nothing matches, the previous code and name stay.
					if (viewType == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (!str.equals("전체")) {
							for (int i = 0; i < array2Pummok.length; i++) {
								if (str.equals(array2Pummok[i][1])) {
									retrievePummokCode = array2Pummok[i][0];
									retrievePummokName = array2Pummok[i][1];
									break;
								}
							}
						} else {
							retrievePummokCode = "";
							retrievePummokName = "전체품목";
						}
						viewRetrieve();
					}
				} else if (bCust) {
					int viewType = searchAdapter.getItemViewType(pos);
					if (viewType == 2) {
						String str = searchAdapter.getItem(pos);
						str = str.substring(1, str.length());
						if (!str.equals("전체")) {
							for (int i = 0; i < array2Cust.length; i++) {
								if (str.equals(array2Cust[i][1])) {
									retrieveCustCode = array2Cust[i][0];
									retrieveCustName = array2Cust[i][1];
									break;
								}
							}
						} else {
							retrieveCustCode = "";
							retrieveCustName = "전체거래처";
						}
						viewRetrieve();
					}
				} else if (bRetrieve) {
					setRetrieve(pos);
				} else if (bRetrieveSetting) {
					// List position pos maps to column pos - 1. A column whose name contains any
					// of the listed number-like words cannot be the first selection, and a new
					// selection beyond 10 is refused, though deselecting is always allowed.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					
					String columnName = arrayColumnName[pos - 1];
					boolean isNumber = false;
					if (columnName.indexOf("수량") != -1 || columnName.indexOf("중량") != -1
							|| columnName.indexOf("금액") != -1 || columnName.indexOf("단량") != -1
							|| columnName.indexOf("단가") != -1) {
						isNumber = true;
					}
					
					if (selectItem == 0 && isNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && check == false) {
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
					// Row 0 of the detail list returns to the main list. Other rows call
					// setViewText and rebuild the items from the remembered main row.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						// 동적 레아아웃
						adapterDetailView.setViewText();
						
						// 뷰 값 set
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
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
		
		@Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (searchAdapter.getItem().size() > 0) {
				imm.hideSoftInputFromWindow(PeShippingNotShip2.this.listviewList.getWindowToken(), 0);
			}
			return false;
		}
	}
	
	/**
	 * Handles the calendar grid: onDown and onScroll set the scroll state used by
	 * gridviewOnTouchListener, and a tap picks a day.
	 */
	private class GridViewGestureDetector extends SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			bIsScroll = false;	// 메소드가 실행될 때 불리언 값을 false로 초기화
			return false;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Each cell string is a one-character type followed by the day text. Only types 3, 4,
			// 5 and 7 are selectable. A single-digit day is zero-padded, so day "7" after the
			// year-month prefix ends in "07".
			int pos = gridviewGrid.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != GridView.INVALID_POSITION) {
				String item = mCalendarAdapter.getItem(pos);
				String type = item.substring(0, 1);
				String name = item.substring(1);
				
				if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
					String date = mCalendarAdapter.getYearMonth();
					if (name.length() == 1) {
						date += "0" + name;
					} else {
						date += name;
					}
					
					int clickDate = Integer.valueOf(date);
					int startDate = Integer.valueOf(retrieveStartDate);
					int endDate = Integer.valueOf(retrieveEndDate);
					
					// The start may equal the end date but not pass it. A rejected tap shows a
					// toast and stays on the calendar, and an accepted one returns to the retrieve
					// screen.
					if (bStartDate) {
						if (clickDate > endDate) {
							myToast.setText("시작일자가 종료일자 보다 큽니다.");
							myToast.show();
							return false;
						} else {
							retrieveStartDate = date;
						}
					} else if (bEndDate) {
						if (clickDate < startDate) {
							myToast.setText("종료일자가 시작일자 보다 작습니다.");
							myToast.show();
							return false;
						} else {
							retrieveEndDate = date;
						}
					}
					
					viewRetrieve();
				}
			}
			return false;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			bIsScroll = true;
			
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			
			return false;
		}
	}
}
