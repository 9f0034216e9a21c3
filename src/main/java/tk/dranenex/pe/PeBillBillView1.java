/*
 * An Android screen that lets the user pick a date range on a calendar, fetch records for that
 * range from a server, and browse them as a summed list, a per-row detail view or a
 * column-settings list, all in one shared ListView. Six boolean mode flags record which screen is
 * showing, and each view method sets layout visibility and the flags together. A fetch runs as a
 * chain through threadHandler: RetrieveThread sends the request, message 2 starts adapterThread to
 * download the data array, message 3 starts workThread to load it into the list adapter, and
 * message 4 shows the list on the UI thread. Taps, swipes and pinches on the list and calendar are
 * routed through two GestureDetectors.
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

public class PeBillBillView1 extends Activity {
	
	// Dialog
	private static final int DIALOG_ALERT = 0;
	/**
	 * Dialog ids for showDialog; threadHandler also treats message code 0 as DIALOG_ALERT, while
	 * codes 1 to 4 are written as plain numbers.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	
	private Button buttonChnage1, buttonChnage2;
	private Button buttonPreviousYear, buttonPrevious, buttonNext, buttonNextYear;
	private Button buttonRetrieve, buttonSetting, buttonExit;
	private ListView listviewList;
	private GridView gridviewGrid;
	private CustomFastScrollView customFastScrollView;
	/**
	 * linearLayout1 is shown only with the calendar grid, linearLayout2 only on the retrieve
	 * screen, and linearLayout3 only with the main result list.
	 */
	private LinearLayout linearLayout1, linearLayout2, linearLayout3;
	private TextView textviewDate;
	
	private CalendarAdapter mCalendarAdapter;
	private AdapterDetailView adapterDetailView;
	private AdapterDynamicLayout adapterDynamicLayout;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private RetrieveAdapter retrieveAdapter;
	
	/**
	 * Rows downloaded by adapterThread and handed to adapterDynamicLayout in workThread; set back
	 * to null whenever a fetch fails or is cancelled.
	 */
	private String[][] array2Retrieve = null;
	private RetrieveThread retrieveThread;
	/**
	 * Dates are digit strings built as year-month plus a two-digit day, so they can be compared as
	 * ints with Integer.valueOf.
	 */
	private String retrieveStartDate = "", retrieveEndDate = "";
	private String retrieveSite = "";
	/**
	 * Index i of this array is shown at row i + 1 of the settings list; indices 4, 5 and 6 are the
	 * three amount columns summed in the main list.
	 */
	private String[] arrayColumnName
	= { "입금일", "거래처", "구분", "등록구분", "입금금액", "수금금액", "할인금액", "비고" };
	/**
	 * Header names used in the detail view for rows whose view type is neither 0 nor 1.
	 */
	private String[] arrayDetailColumnName
	= { "입금금액", "수금금액", "할인금액" };
	/**
	 * Filled from retrieveSettingAdapter by setRetrieveColumn before each fetch and on leaving the
	 * settings screen.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;
	/**
	 * Mode flags: every screen method sets exactly one of the mode flags and clears the others,
	 * and the tap and back-key handlers branch on them.
	 */
	private boolean bRetrieve = false, bStartDate = false, bEndDate = false, bRetrieveSetting = false, bMain = false, bDetail = false;
	/**
	 * Set when the settings list is opened from the main list, so that back returns to the results
	 * instead of the retrieve screen.
	 */
	private boolean bChange = false;
	private ArrayList<String> arTitle = new ArrayList<String>(), arItem = new ArrayList<String>();
	private String dialogAlertMessage = "", dialogProgressMessage = "";
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	
	/**
	 * Pinch zoom keeps list text between these bounds, read from string resources in onCreate.
	 */
	private Float MIN_TEXTSIZE = 0.0f, MAX_TEXTSIZE = 0.0f;
	
	private GestureDetector listviewGestureDetector, gridviewGestureDetector;
	
	private MyToast myToast;
	
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	private int mode = NONE;
	/**
	 * Finger spacing at the last applied zoom step.
	 */
	private float oldDist = 1f;
	private PointF pointFE1 = new PointF(), pointFE2 = new PointF();
	/**
	 * Set by onScroll and cleared by onDown, so on ACTION_UP it tells whether the gesture on the
	 * calendar moved.
	 */
	private boolean bIsScroll = false;
	/**
	 * Volatile because the progress dialog's cancel button sets it on the UI thread while
	 * RetrieveThread reads and clears it.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Toggled by the second change button and passed to setViewData when the main list is rebuilt.
	 */
	private boolean bViewSum = true;
	
	private int[] arraySumColumn = null;
	/**
	 * Row of the main list last opened in detail; restored when returning from detail and reset to
	 * 0 after a new download.
	 */
	private int listviewPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.pe_bill_bill_view1);

        // Views must be found before listeners are attached to them.
        findViews();
        setListener();
        
        // Float.valueOf throws NumberFormatException if the resource text is not a number.
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
        myToast = new MyToast(this);
        
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        
        mCalendarAdapter = new CalendarAdapter(this);
        gridviewGrid.setAdapter(mCalendarAdapter);
        
        retrieveAdapter = new RetrieveAdapter(this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        
        arraySumColumn = new int[] { 4, 5, 6 };
        adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
        
        String text = "단위 : 원";
        adapterDetailView = new AdapterDetailView(this, text);
        
        // Start and end begin as the same date, so the first range covers a single day.
        retrieveStartDate = mCalendarAdapter.getChooseDate();
        retrieveEndDate = mCalendarAdapter.getChooseDate();
        
        retrieveSite = getResources().getString(R.string.pe_bill_bill_view1);
        
        // The activity opens on the retrieve screen.
        viewRetrieve();
	}

	private void findViews() {
    	customFastScrollView = (CustomFastScrollView)findViewById(R.id.pe_bill_bill_view_custom_fast_scroll);
    	listviewList = (ListView)findViewById(R.id.pe_bill_bill_view_listview_list);
    	linearLayout1 = (LinearLayout)findViewById(R.id.pe_bill_bill_view_linearlayout_1);
    	buttonPreviousYear = (Button)findViewById(R.id.pe_bill_bill_view_button_previous_year);
    	buttonPrevious = (Button)findViewById(R.id.pe_bill_bill_view_button_previous);
    	textviewDate = (TextView)findViewById(R.id.pe_bill_bill_view_textview_date);
    	buttonNext = (Button)findViewById(R.id.pe_bill_bill_view_button_next);
    	buttonNextYear = (Button)findViewById(R.id.pe_bill_bill_view_button_next_year);
    	gridviewGrid = (GridView)findViewById(R.id.pe_bill_bill_view_gridview_grid);
    	linearLayout2 = (LinearLayout)findViewById(R.id.pe_bill_bill_view_linearlayout_2);
    	buttonRetrieve = (Button)findViewById(R.id.pe_bill_bill_view_button_retrieve);
    	buttonSetting = (Button)findViewById(R.id.pe_bill_bill_view_button_setting);
    	buttonExit = (Button)findViewById(R.id.pe_bill_bill_view_button_exit);
    	linearLayout3 = (LinearLayout)findViewById(R.id.pe_bill_bill_view_linearlayout_3);
    	buttonChnage1 = (Button)findViewById(R.id.pe_bill_bill_view_button_change_1);
    	buttonChnage2 = (Button)findViewById(R.id.pe_bill_bill_view_button_change_2);
	}

	private void setListener() {
    	listviewList.setOnTouchListener(listviewOnTouchListener);
    	buttonPreviousYear.setOnClickListener(clickListener);
    	buttonPrevious.setOnClickListener(clickListener);
    	buttonNext.setOnClickListener(clickListener);
    	buttonNextYear.setOnClickListener(clickListener);
    	gridviewGrid.setOnTouchListener(gridviewOnTouchListener);
    	buttonRetrieve.setOnClickListener(clickListener);
    	buttonSetting.setOnClickListener(clickListener);
    	buttonExit.setOnClickListener(clickListener);
    	buttonChnage1.setOnClickListener(clickListener);
    	buttonChnage2.setOnClickListener(clickListener);
    }
    
    private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP is inspected here; every event still reaches the gesture detector,
            // which records the scroll start and tap.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // If nothing scrolled this is a tap, so the event goes straight to the detector
                // and the swipe logic is skipped.
                if(!bIsScroll) {
                	return gridviewGestureDetector.onTouchEvent(event);
                } else {
                	pointFE2.x = event.getX();
                	pointFE2.y = event.getY();
                	float x = Math.abs(pointFE1.x - pointFE2.x);
                	float y = Math.abs(pointFE1.y - pointFE2.y);
                	
                	// A horizontal swipe of more than 50px switches the month
                	if(x > 50) {
                		if(pointFE1.x > pointFE2.x) {
                			mCalendarAdapter.setNextMonth();
                			textviewDate.setText(mCalendarAdapter.getDate());
                		} else if(pointFE1.x < pointFE2.x) {
                			mCalendarAdapter.setPreviousMonth();
                			textviewDate.setText(mCalendarAdapter.getDate());
                		}
                	}
                }
            }
            
            return gridviewGestureDetector.onTouchEvent(event);
        }
    };

    private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_MASK strips the pointer index so the second finger's down and up events match
            // the cases below.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // A second finger starts zoom mode with the current spacing as the reference.
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pinch zoom changes the list text size
                if (mode == ZOOM) {
                     float newDist = spacing(event);
                     // oldDist changes only when a step is applied, so each further 10px change
                     // gives another step; for example, from 100 to 112 enlarges once and the
                     // reference becomes 112.
                     if (Math.abs(newDist - oldDist) > 10f) {
                          if(newDist > oldDist) {
                               bigText();
                               oldDist = newDist;
                          } else if(newDist < oldDist) {
                               smallText();
                               oldDist = newDist;
                          }
                     }
                }
                break;
           }

            // Every event also goes to the list detector so single taps are still recognised
            // during and after zoom handling.
            return listviewGestureDetector.onTouchEvent(event);            
        }
   };
   
   /**
    * Needs two pointers; it is called only on POINTER_DOWN and in ZOOM mode. For pointers at (0,0)
    * and (30,40) it returns 50.
    */
   private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
   }
   
   /**
    * Changes text only when the list has rows and the main or detail list is showing; the size
    * grows only while it is below MAX_TEXTSIZE.
    */
   private void bigText() {
      int count = listviewList.getCount();
      float itemTextSize = 0;
      
      if(count != 0) {
           if(bMain) {
                itemTextSize = adapterDynamicLayout.getTextSize();
                
                if(itemTextSize < MAX_TEXTSIZE) {
                     adapterDynamicLayout.increaseTextSize();
                }
           } else if(bDetail) {
                itemTextSize = adapterDetailView.getTextSize();
                
                if(itemTextSize < MAX_TEXTSIZE) {
                     adapterDetailView.increaseTextSize();
                }
           }
      }
   }
   
   /**
    * Mirror of bigText: shrinks the main or detail list text only while it is above MIN_TEXTSIZE.
    */
   private void smallText() {
      int count = listviewList.getCount();
      float itemTextSize = 0;
      
      if(count != 0) {
           if(bMain) {
                itemTextSize = adapterDynamicLayout.getTextSize();
                
                if(itemTextSize > MIN_TEXTSIZE) {
                     adapterDynamicLayout.decreasTextSize();
                }
           } else if(bDetail) {
                itemTextSize = adapterDetailView.getTextSize();
                
                if(itemTextSize > MIN_TEXTSIZE) {
                     adapterDetailView.decreasTextSize();
                }
           }
      }
   }

    private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // INVALID_POSITION is the AdapterView constant, so comparing against GridView's copy
            // works for the ListView too.
            int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
            
            if(pos != GridView.INVALID_POSITION) {
            	// On the retrieve screen row 0 opens the start-date calendar and row 1 the
            	// end-date calendar.
            	if(bRetrieve) {
            		setRetrieve(pos);
            	} else if(bRetrieveSetting) {            		
            		// Rows with view type 2 ignore taps.
            		if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
            		int selectItem = retrieveSettingAdapter.getSelectItem();
            		boolean check = retrieveSettingAdapter.getItemState(pos);
            		// Settings row 0 is not a column, so pos 1 maps to arrayColumnName[0].
            		String columnName = arrayColumnName[pos - 1];
            		boolean isNumber = false;
            		
            		// A column counts as numeric by its name; among the current names only the
            		// three amount columns match.
            		if(columnName.indexOf("수량") != -1
            				|| columnName.indexOf("중량") != -1
            				|| columnName.indexOf("금액") != -1
            				|| columnName.indexOf("단량") != -1
            				|| columnName.indexOf("단가") != -1) {
            			isNumber = true;
            		}
            		
            		// The first selected column may not be numeric, and at most 10 columns may be
            		// selected; unchecking a column is still allowed at 10 because check is then
            		// true.
            		if(selectItem == 0 && isNumber) {
            			myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
            			myToast.show();
            		} else if(selectItem >= 10 && check == false) {
            			myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
            			myToast.show();
            		} else {            			
            			retrieveSettingAdapter.setSelectItem(pos);
            		}
            		}
            	} else if(bMain) {
            		// Position is saved so back from the detail view can return to the same row.
            		listviewPosition = pos;
            		viewDetailList(pos);
            	} else if(bDetail) {
            		// In the detail view row 0 goes back to the main list; any other row refreshes
            		// the detail of the same saved main-list row.
            		if(pos == 0) {
            			viewMainList(listviewPosition);
            		} else {            			
            			adapterDetailView.setViewText();
            			
            			String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
            			
            			int type = adapterDynamicLayout.getItemViewType(listviewPosition);
            			
            			// Rows of view type 0 or 1 are shown with all eight column names, others
            			// with the three amount names only.
            			if(type == 0 || type == 1) {            				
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
		public boolean onDown(MotionEvent e) {
    		// Each new touch clears the scroll flag so a later ACTION_UP can tell a tap from a
    		// swipe.
    		bIsScroll = false;
    		
			return false;
		}

		@Override
    	public boolean onSingleTapUp(MotionEvent e) {
    		int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
    		
    		if(pos != GridView.INVALID_POSITION) {
    			String item = mCalendarAdapter.getItem(pos);
        		// Calendar items are a one-character type code followed by the day number, and
        		// only codes 3, 4, 5 and 7 are selectable.
        		String type = item.substring(0, 1);
        		String name = item.substring(1);
        		
        		if(type.equals("3")
        				|| type.equals("4")
        				|| type.equals("5")
        				|| type.equals("7")) {
        			String date = mCalendarAdapter.getYearMonth();
        			
        			// Pads single-digit days, so day 5 appends "05" and every date has the same
        			// length and compares correctly as an int.
        			if(name.length() == 1) {
        				date += "0" + name;
        			} else {
        				date += name;
        			}
        			
        			int clickDate = Integer.valueOf(date);
        			int startDate = Integer.valueOf(retrieveStartDate);
        			int endDate = Integer.valueOf(retrieveEndDate);
        			
        			// The start may equal but not pass the end, and the end may equal but not
        			// precede the start; a rejected tap leaves the calendar open.
        			if(bStartDate) {
        				if(clickDate > endDate) {
        					myToast.setText("시작일자가 종료일자 보다 큽니다.");
        					myToast.show();
        					return false;
        				} else {        					
        					retrieveStartDate = date;
        				}
        			} else if(bEndDate) {
        				if(clickDate < startDate) {
        					myToast.setText("종료일자가 시작일자 보다 작습니다.");
        					myToast.show();
        					return false;
        				} else {        					
        					retrieveEndDate = date;
        				}
        			}
        			
        			// An accepted date returns to the retrieve screen, which shows the updated
        			// range.
        			viewRetrieve();
        		}
    		}
    		
    		return false;
    	}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// e1 is the down event of the gesture, so pointFE1 holds where the swipe began.
			bIsScroll = true;
			pointFE1.x = e1.getX();
			pointFE1.y = e1.getY();
			
			return false;
		}
    }

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The year and month buttons only change the page of the calendar; the chosen range
			// changes only on a day tap.
			if(v.getId() == R.id.pe_bill_bill_view_button_previous_year) {
				mCalendarAdapter.setPreviousYear();
				
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pe_bill_bill_view_button_previous) {
				mCalendarAdapter.setPreviousMonth();
				
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pe_bill_bill_view_button_next) {
				mCalendarAdapter.setNextMonth();
				
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pe_bill_bill_view_button_next_year) {
				mCalendarAdapter.setNextYear();
				
				textviewDate.setText(mCalendarAdapter.getDate());
			} else if(v.getId() == R.id.pe_bill_bill_view_button_retrieve) {
				retrieve();
			} else if(v.getId() == R.id.pe_bill_bill_view_button_setting) {
				retrieveSetting();
			} else if(v.getId() == R.id.pe_bill_bill_view_button_exit) {
				finish();
			} else if(v.getId() == R.id.pe_bill_bill_view_button_change_1) {
				// The flag is set before retrieveSetting, which leaves it untouched, so back from
				// settings rebuilds the main list.
				bChange = true;
				
				retrieveSetting();
			} else if(v.getId() == R.id.pe_bill_bill_view_button_change_2) {
				ArrayList<String> arList = new ArrayList<String>();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeBillBillView1.this, android.R.layout.simple_list_item_1, arList);
				
				// An empty adapter replaces the list while it is rebuilt with the toggled sum
				// setting.
				listviewList.setAdapter(adapter);
				bViewSum = bViewSum ? false : true;
				
				// bDetail is false here, so viewMainList takes the rebuild path through message 3.
				viewMainList(listviewPosition);
			}
		}
	};
	
	/**
	 * Created on the UI thread, so handleMessage runs there; the worker threads post to it to
	 * touch views, show dialogs or start the next thread.
	 */
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == DIALOG_ALERT) {
				// The sender puts a StringBuffer in obj; toString turns it into the text for
				// onPrepareDialog.
				dialogAlertMessage = msg.obj.toString();
				
				showDialog(0);
			} else if(msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if(msg.what == 2) {
				showDialog(DIALOG_TRANSPARENT);
				
				adapterThread thread = new adapterThread();
				thread.start();
			} else if(msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if(msg.what == 4) {
				// Views are switched only if the fetch is still in main mode, but the loading
				// dialog is dismissed in every case.
				if(bMain) {
					customFastScrollView.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					gridviewGrid.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
					d.setAlpha(200);
					
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25f);
					
					listviewList.setAdapter(adapterDynamicLayout);
					// Keeps the scroll position, which is 0 after a fresh download.
					listviewList.setSelection(listviewPosition);
				}
				
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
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
		}
		
		return dialog;
	}
	
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// dismissDialog keeps the dialog for reuse on the next showDialog.
				dismissDialog(DIALOG_ALERT);
			}
		});
		
		MyAlertDialog ad = builder.create();
		// Not cancelable, so only the button can close it.
		ad.setCancelable(false);
		
		return ad;
	}
	
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				
				// RetrieveThread checks this flag only after its request returns, and then
				// discards the result.
				bThreadCancel = true;
				
				sendErrorToast("작업을 취소 했습니다.");
			}
		});
		
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		
		return ad;
	}

	private Dialog createTransparent() {
		// Loading overlay shown while adapterThread and workThread run; message 4 or an
		// adapterThread error dismisses it.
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
		switch(id) {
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
	 * Can be called from any thread because the dialog is shown by threadHandler on the UI thread.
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
	 * Retrieve screen: rebuilds the two date rows from the current range and clears every mode
	 * flag except bRetrieve, including bChange.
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
		bStartDate = false;
		bEndDate = false;
	}
	
	private void setArrayListRetrieve() {
		arTitle.clear();
		arItem.clear();
		
		// Titles and items are parallel lists; row 0 is the start date and row 1 the end date,
		// matching setRetrieve.
		arTitle.add("시작\n기간");
		arTitle.add("종료\n기간");
		
		arItem.add(retrieveStartDate);
		arItem.add(retrieveEndDate);
	}
	
	private void setRetrieve(int position) {
		switch(position) {
		case 0:
			startDateClick();
			break;
		case 1:
			endDateClick();
			break;
		}
	}
	
	/**
	 * Opens the calendar at the current start date; setChooseDate must come before setCalendar so
	 * the calendar shows that date's month.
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
		bStartDate = true;
		bEndDate = false;
	}
	
	/**
	 * Same as startDateClick but for the end date, with bEndDate set so a tap updates
	 * retrieveEndDate.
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
		bStartDate = false;
		bEndDate = true;
	}
	
	/**
	 * bChange is not cleared here, so an earlier change-button press still decides where back
	 * goes.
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
		bStartDate = false;
		bEndDate = false;
	}
	
	/**
	 * A fetch needs at least one selected column and is refused while a cancelled fetch is still
	 * pending, since RetrieveThread clears bThreadCancel only when its request ends.
	 */
	private void retrieve() {
		setRetrieveColumn();
		
		boolean select = isSelect();
		
		if(select == false) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else {			
			if(bThreadCancel) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			} else {
				bRetrieve = false;
				bRetrieveSetting = false;
				bMain = true;
				bDetail = false;
				bChange = false;
				bStartDate = false;
				bEndDate = false;
				
				// The message is set before showDialog so onPrepareDialog shows it.
				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);
				
				// Passes threadHandler, but the thread posts to the outer threadHandler field
				// directly.
				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
	}
	
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveColumn = retrieveSettingAdapter.getOrderArray();
		
		retrieveOrder = null;
		retrieveOrder = retrieveSettingAdapter.getOrder();
	}
	
	private boolean isSelect() {
		int selectItem = retrieveSettingAdapter.getSelectItem();
		
		if(selectItem >= 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * From the detail view the loaded adapter is just reattached; otherwise the data is reloaded
	 * into the adapter through message 3 behind the loading overlay.
	 */
	private void viewMainList(int selectPosition) {
		if(bDetail == true) {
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
	 * Detail screen for one main-list row; the header set depends on that row's view type.
	 */
	private void viewDetailList(int position) {
		customFastScrollView.setVisibility(View.VISIBLE);
		linearLayout1.setVisibility(View.GONE);
		gridviewGrid.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		
		String[] array = adapterDynamicLayout.getDetailArray(position);
		
		int type = adapterDynamicLayout.getItemViewType(position);
		
		if(type == 0 || type == 1) {			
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
		// Back from the retrieve screen closes the activity; from settings it needs at least one
		// column; from detail it returns to the main list, and from the main list or calendar it
		// returns to the retrieve screen.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(bRetrieve) {
				finish();
			} else if(bRetrieveSetting || bChange) {
				setRetrieveColumn();
				
				boolean select = isSelect();
				
				if(select == false) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					if(bChange) {
						viewMainList(listviewPosition);
					} else {						
						viewRetrieve();
					}
				}
			} else {
				if(bDetail) {
					viewMainList(listviewPosition);
				} else {					
					viewRetrieve();
				}
			}
		}
		
		return false;
	}
	
	private class RetrieveThread extends Thread {
		private Handler mHandler;
		
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		
		@Override
		public void run() {
			// Sends the request with the current range, then either starts the download through
			// message 2 or, if cancelled meanwhile, returns silently to retrieve mode.
			try {
				array2Retrieve = null;
				
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				// Each request posts the start date, end date and a value read from DbHelper.
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				
				dismissDialog(DIALOG_PROGRESS);
				
				if(bThreadCancel) {
					array2Retrieve = null;
					
					// Clearing the flag here lets the next retrieve start.
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch(Exception e) {
				// A failure after a cancel is not reported; either way the activity returns to
				// retrieve mode with the flag cleared.
				if(bThreadCancel == false) {
					dismissDialog(DIALOG_PROGRESS);
					
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					
					sendErrorDialog("PeBillBillView1 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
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
		@Override
		public void run() {
			// Runs only if main mode survived until message 2; it downloads the rows with the same
			// three parameters.
			if(bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
				postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
				postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
				
				array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
				
				// A first cell of "error" marks a failed download, with the message in the second
				// cell.
				if(array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					
					sendErrorDialog(array2Retrieve[0][1]);
					
					array2Retrieve = null;
					
					bRetrieve = true;
					bMain = false;
				} else {
					// New data always opens at the top of the list.
					listviewPosition = 0;
					
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	private class workThread extends Thread {
		@Override
		public void run() {
			// Loads the downloaded rows, column choice, sort order and sum setting into the
			// adapter off the UI thread; setSections uses the first order entry.
			if(bMain) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			
			// Sent whether or not main mode is still set, so the loading overlay is always
			// dismissed.
			threadHandler.sendEmptyMessage(4);
		}
	}
}
