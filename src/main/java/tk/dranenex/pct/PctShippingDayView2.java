/*
 * Shows a month calendar for picking a date, then a four-row report menu, then a landscape table
 * of results fetched by HTTP POST for that date and the value from mHelper.getMISNAME(). Control
 * moves through numbered Handler messages. A fetch thread (TotalThread or one of the three Sawon
 * threads) calls sendRequest and posts 2; adapterThread loads the data into a shared array field
 * and posts 3; workThread builds a header-plus-rows String table on an adapter and posts 4; the
 * handler then swaps the views in. The screen state lives in the bRetrieve and bMain1 to bMain5
 * flags, which the back key, pinch zoom and every thread branch on. Each report's array is cached
 * with the date it was last shown for, so reopening the same date skips the network.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Array;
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

public class PctShippingDayView2 extends Activity {
    /**
     * Dialog ids for the managed showDialog/onCreateDialog mechanism: an alert with a message, a
     * cancellable progress dialog during the network request, and a fixed "loading" overlay while
     * data is parsed and laid out.
     */
    private static final int DIALOG_ALERT       = 0;
    private static final int DIALOG_PROGRESS    = 1;
    private static final int DIALOG_TRANSPARENT = 2;

    // NONE : 포인터가 하나, ZOOM은 두개. 
    private static final int NONE = 0;
    /**
     * Mode for the list's pinch gesture; ACTION_POINTER_DOWN switches to ZOOM, and only in ZOOM do
     * move events change the text size.
     */
    private static final int ZOOM = 1;

    /**
     * View fields bound once in findViews; viewRetrieve, retrieve1 and message 4 toggle which of
     * them are visible.
     */
    private LinearLayout     linearLayout1;
    private Button           buttonPreviousYear;
    private Button           buttonPrevious;
    private TextView         textviewDate;
    private Button           buttonNext;
    private Button           buttonNextYear;
    private GridView         gridviewGrid;
    private TextView         textviewRetrieveDate;
    private CustomFastScrollView customFastScrollView;
    private ListView              listviewList;
    private LinearLayout     linearLayout2;
    private Button           buttonRetrieve;
    private Button           buttonExit;

    // CalendarAdapter 
    private CalendarAdapter  mCalendarAdapter;

    /**
     * The selected date, in the form built by the calendar tap (year-month from the adapter plus a
     * two-digit day); every request sends it as "term".
     */
    private String retrieveDate                 = "";
    /**
     * Date each report was last shown for, written only when message 4 displays it; each view
     * method compares it with retrieveDate to decide whether its cached array can be reused.
     */
    private String retrieveMain2BeforeDate      = "";
    private String retrieveMain3BeforeDate      = "";
    private String retrieveMain4BeforeDate      = "";
    private String retrieveMain5BeforeDate      = "";
    /**
     * Read from a string resource in onCreate and passed as the site argument on every request.
     */
    private String retrieveSite                 = "";

    /**
     * Cached results: one flat array for the total report and one row-per-entry array for each
     * staff report; each is set to null before a fetch and on any failure, so a null value forces
     * a fresh fetch.
     */
    private String[] arrayTotal                 = null;
    private String[][] array2SawonSuju          = null;
    private String[][] array2SawonChul          = null;
    private String[][] array2SawonSukum         = null;

    /**
     * Screen-state flags: bRetrieve is the calendar screen, bMain1 the report menu, and bMain2 to
     * bMain5 the four report tables in menu order.
     */
    private boolean bRetrieve                   = false;
    private boolean bMain1                      = false;
    private boolean bMain2                      = false;
    private boolean bMain3                      = false;
    private boolean bMain4                      = false;
    private boolean bMain5                      = false;

    /**
     * Messages read by onCreateDialog and onPrepareDialog; set them before calling showDialog or
     * the dialog shows the old text.
     */
    private String dialogAlertMessage           = "";
    private String dialogProgressMessage        = "";

    private RetrieveClass retrieveClass         = new RetrieveClass();
    /**
     * Created at field initialisation with this Activity as its argument; its getMISNAME() value
     * goes into every request as "sawon".
     */
    private DbHelper mHelper                    = new DbHelper(this);

    private MyToast myToast;

    /**
     * Bounds for pinch zoom, parsed from string resources in onCreate; Float.valueOf throws if the
     * resource is not numeric.
     */
    private Float MIN_TEXTSIZE                  = 0f; 
    private Float MAX_TEXTSIZE                  = 0f; 

    // Gesture를 위한 Variable 
    private GestureDetector listviewGestureDetector;
    /**
     * pointFE1 holds where a grid scroll began (set in onScroll) and pointFE2 where it ended (set
     * on ACTION_UP); bIsScroll tells the touch listener whether a scroll happened since the last
     * onDown.
     */
    private GestureDetector gridviewGestureDetector;
    private int mode                            = NONE;
    /**
     * Finger spacing at the last text-size step, so each step needs a further change of more than
     * 10 pixels.
     */
    private float oldDist                       = 1f;
    private PointF pointFE1                     = new PointF();
    private PointF pointFE2                     = new PointF();
    private boolean bIsScroll                   = false;

    // 쓰레드를 위한 Variable
    private volatile boolean bThreadCancel      = false;
    /**
     * Written on the UI thread by the progress dialog's cancel button and read by the fetch
     * threads, hence volatile; while true, every view method refuses to start new work.
     */
    private TotalThread totalThread;
    private SawonSujuThread sawonSujuThread;
    private SawonChulThread sawonChulThread;
    private SawonSukumThread sawonSukumThread;

    // ##### Adapter 관련
    private AdapterDayView adapterDayView;
    /**
     * adapterDayView serves only the total report; adapterDayView1 is shared by the three staff
     * reports, so each staff table replaces the last one's data.
     */
    private AdapterDayView1 adapterDayView1;

    // AdapterOneText
    private AdapterOneText adapterOneText;

    /**
     * Turns a horizontal swipe on the calendar into a month change, while taps still reach
     * gridviewGestureDetector.
     */
    private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On ACTION_UP with no scroll since onDown, the event goes straight to the detector so
            // a tap can choose a day.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Fling을 구현하기 위함 
                // Fling 관련 
                if (bIsScroll == false) {
                    return gridviewGestureDetector.onTouchEvent(event);
                }
                pointFE2.x = event.getX();
                pointFE2.y = event.getY();

                final float xDistance = Math.abs(pointFE1.x - pointFE2.x);
                final float yDistance = Math.abs(pointFE1.y - pointFE2.y);

                // Only horizontal travel of more than 50 pixels counts. Example: a scroll starting
                // at x=300 and ending at x=200 moves left by 100, so the calendar advances to the
                // next month; starting at 200 and ending at 300 goes back one month.
                if (xDistance > 50) {
                    if (pointFE1.x > pointFE2.x) {
                        // textviewDate 글자 바꿔주는 역할 
                        mCalendarAdapter.setNextMonth();
                        textviewDate.setText(mCalendarAdapter.getDate());
                    } else if (pointFE1.x < pointFE2.x) {
                        mCalendarAdapter.setPreviousMonth();
                        textviewDate.setText(mCalendarAdapter.getDate());
                    }
                }
            }
            // Every event, the ACTION_UP included, is also fed to the detector so onDown, onScroll
            // and onSingleTapUp keep seeing the whole gesture.
            return gridviewGestureDetector.onTouchEvent(event);
        }
    };

    /**
     * Pinch handling for the list; the switch only adjusts text size, and the event always goes on
     * to listviewGestureDetector for row taps.
     */
    private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 두 손가락 터치로 글자 크기 조절
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The spacing when the second finger lands is the baseline for the first zoom
                    // step.
                    oldDist = spacing(event);
                    mode = ZOOM;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mode == ZOOM) {
                        // 새로 움직인 거리 
                        float newDist = spacing(event);
                        // Example: with oldDist 100, a move to 115 enlarges the text once and
                        // resets the baseline to 115; a later move to 108 differs by only 7 and
                        // changes nothing.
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
            return listviewGestureDetector.onTouchEvent(event);
        }
    };    

    /**
     * One listener for all six buttons, told apart by view id; the four calendar buttons move the
     * adapter and then refresh the year-month label from it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pct_shipping_day_view2_button_previous_year) {
                mCalendarAdapter.setPreviousYear();
                textviewDate.setText(mCalendarAdapter.getDate());
            }
            else if (v.getId() == R.id.pct_shipping_day_view2_button_previous) {
                mCalendarAdapter.setPreviousMonth();
                textviewDate.setText(mCalendarAdapter.getDate());
            }
            else if (v.getId() == R.id.pct_shipping_day_view2_button_next) {
                mCalendarAdapter.setNextMonth();
                textviewDate.setText(mCalendarAdapter.getDate());
            }
            else if (v.getId() == R.id.pct_shipping_day_view2_button_next_year) {
                mCalendarAdapter.setNextYear();
                textviewDate.setText(mCalendarAdapter.getDate());
            }
            else if (v.getId() == R.id.pct_shipping_day_view2_button_retrieve) {
                // Opens the report menu but does not change retrieveDate, which is set only by a
                // calendar tap or in onCreate.
                retrieve1();
            }
            else if (v.getId() == R.id.pct_shipping_day_view2_button_exit) {
                finish();
            }
        }
    };

    /**
     * Runs on the UI thread and lets background threads ask for UI work by message code: 0 shows
     * an alert, 1 a toast, 2 shows the overlay and starts adapterThread, 3 starts workThread, and
     * 4 displays the finished table.
     */
    private Handler threadHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // For codes 0 and 1, obj is the StringBuffer built in sendErrorDialog or
            // sendErrorToast, read back with toString.
            if (message.what == 0) {
                dialogAlertMessage = message.obj.toString();
                showDialog(DIALOG_ALERT);
            } else if (message.what == 1) {
            	myToast.setText(message.obj.toString());
                myToast.show();
            } else if (message.what == 2) {
                showDialog(DIALOG_TRANSPARENT);
                adapterThread thread = new adapterThread();
                thread.start();
            } else if (message.what == 3) {
                workThread thread = new workThread();
                thread.start();
            } else if (message.what == 4) {
                // Adapter
                if (bMain2) {
                    // Each report branch hides the calendar and the buttons, shows the scrolling
                    // list, sets its adapter, and records retrieveDate as the date this report now
                    // holds.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    linearLayout1.setVisibility(View.GONE);
                    gridviewGrid.setVisibility(View.GONE);
                    textviewRetrieveDate.setVisibility(View.GONE);
                    customFastScrollView.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.GONE);
                    listviewList.setAdapter(adapterDayView);
                    // Recording the date here, after display, means a fetch that failed or was
                    // cancelled never marks its date as cached.
                    retrieveMain2BeforeDate = retrieveDate;
                }
                else if (bMain3) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    linearLayout1.setVisibility(View.GONE);
                    gridviewGrid.setVisibility(View.GONE);
                    textviewRetrieveDate.setVisibility(View.GONE);
                    customFastScrollView.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.GONE);
                    listviewList.setAdapter(adapterDayView1);
                    retrieveMain3BeforeDate = retrieveDate;
                }
                else if (bMain4) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    linearLayout1.setVisibility(View.GONE);
                    gridviewGrid.setVisibility(View.GONE);
                    textviewRetrieveDate.setVisibility(View.GONE);
                    customFastScrollView.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.GONE);
                    listviewList.setAdapter(adapterDayView1);
                    retrieveMain4BeforeDate = retrieveDate;
                }
                else if (bMain5) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    linearLayout1.setVisibility(View.GONE);
                    gridviewGrid.setVisibility(View.GONE);
                    textviewRetrieveDate.setVisibility(View.GONE);
                    customFastScrollView.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.GONE);
                    listviewList.setAdapter(adapterDayView1);
                    retrieveMain5BeforeDate = retrieveDate;
                }
                // Closes the overlay shown either by the view method (cache hit) or by message 2
                // (fresh fetch).
                dismissDialog(DIALOG_TRANSPARENT);
            }
        }
    };
            
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run after setContentView and before setListener, since the listeners are
        // attached to the views it finds.
        setContentView(R.layout.pct_shipping_day_view2);

        findViews();
        setListener();

        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));

        retrieveSite = getResources().getString(R.string.pct_shipping_day_view2);

        myToast = new MyToast(PctShippingDayView2.this);

        // ###### Gesture Detector 생성
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        // Both detectors share this Activity's fields, so their callbacks read and write the same
        // screen flags and gesture points.
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());

        // ###### Adapter 생성
        adapterOneText = new AdapterOneText(PctShippingDayView2.this);
        adapterDayView = new AdapterDayView(PctShippingDayView2.this);
        adapterDayView1 = new AdapterDayView1(PctShippingDayView2.this);

        // CalendarAdapter  
        mCalendarAdapter = new CalendarAdapter(this); 
        // The calendar adapter's own chosen date becomes the starting retrieveDate, and
        // setCalendar builds the grid for it before the labels are filled.
        gridviewGrid.setAdapter(mCalendarAdapter); 
        
        // setChooseDate
        retrieveDate = mCalendarAdapter.getChooseDate();
        mCalendarAdapter.setChooseDate(retrieveDate);
        // 그 날짜의 Calendar 설정하는거  
        mCalendarAdapter.setCalendar(); 
         
        // 달력위에 년.월 보여주는 Textview 
        textviewDate.setText(mCalendarAdapter.getDate());
        // The label below the calendar shows the full selected date; it is refreshed again on
        // every valid day tap.
        textviewRetrieveDate.setText("조회일자\n"
                                    + mCalendarAdapter.getFullDate());
        viewRetrieve();
    }

    /**
     * Binds every view field; the ids must exist in the pct_shipping_day_view2 layout or the casts
     * leave null fields that fail later.
     */
    private void findViews() {
        linearLayout1 = (LinearLayout)findViewById(R.id.pct_shipping_day_view2_linearlayout_1);
        buttonPreviousYear = (Button)findViewById(R.id.pct_shipping_day_view2_button_previous_year);
        buttonPrevious = (Button)findViewById(R.id.pct_shipping_day_view2_button_previous);
        textviewDate = (TextView)findViewById(R.id.pct_shipping_day_view2_textview_date);
        buttonNext = (Button)findViewById(R.id.pct_shipping_day_view2_button_next);
        buttonNextYear = (Button)findViewById(R.id.pct_shipping_day_view2_button_next_year);
        gridviewGrid = (GridView)findViewById(R.id.pct_shipping_day_view2_gridview_grid);
        textviewRetrieveDate = (TextView)findViewById(R.id.pct_shipping_day_view2_textview_retrieve_date);
        customFastScrollView = (CustomFastScrollView)findViewById(R.id.pct_shipping_day_view2_custom_fast_scroll);
        listviewList = (ListView)findViewById(R.id.pct_shipping_day_view2_listview_list);
        linearLayout2 = (LinearLayout)findViewById(R.id.pct_shipping_day_view2_linearlayout_2);
        buttonRetrieve = (Button)findViewById(R.id.pct_shipping_day_view2_button_retrieve);
        buttonExit = (Button)findViewById(R.id.pct_shipping_day_view2_button_exit);
    }

    private void setListener() {
        // The list and grid get touch listeners for their gestures; row and day selection come
        // from the detectors, not from item-click listeners.
        listviewList.setOnTouchListener(listviewOnTouchListener);
        buttonPreviousYear.setOnClickListener(clickListener);
        buttonPrevious.setOnClickListener(clickListener);
        buttonNext.setOnClickListener(clickListener);
        buttonNextYear.setOnClickListener(clickListener);
        gridviewGrid.setOnTouchListener(gridviewOnTouchListener);
        buttonRetrieve.setOnClickListener(clickListener);
        buttonExit.setOnClickListener(clickListener);
    }

    /**
     * Called by the framework once per id on the first showDialog; later shows reuse that Dialog,
     * which is why onPrepareDialog refreshes the message text.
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
            case DIALOG_TRANSPARENT:
                dialog = createTransparent();
                break;
        }
        return dialog;
    }

    private Dialog createAlertDialog() {
        // Not cancellable, so it closes only through its button, which dismisses it by id so the
        // managed dialog can be shown again.
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setTitle("확인");
        builder.setMessage(dialogAlertMessage);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog(DIALOG_ALERT);
            }
        });
        MyAlertDialog ad = builder.create();
        ad.setCancelable(false);
        return ad;
    }

    private Dialog createProgressDialog() {
        MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
        builder.setMessage(dialogProgressMessage);
        // Cancel only closes the dialog and raises bThreadCancel; the fetch thread keeps running
        // until sendRequest returns and then clears the flag and resets the screen state itself.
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
    
    private Dialog createTransparent() {
        // The overlay is built in code from a spinner and a fixed red "loading" label, so it needs
        // no prepare step.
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

    /**
     * Called before each showing; only the alert and progress dialogs carry text that changes
     * between showings.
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
        }
    }

    private void prepareAlertDialog(Dialog d) {
        MyAlertDialog ad = (MyAlertDialog)d;
        ad.setMessage(dialogAlertMessage);
    }

    private void prepareProgressDialog(Dialog d) {
        MyProgressDialog ad = (MyProgressDialog)d;
        ad.setMessage(dialogProgressMessage);
    }

    /**
     * Background threads call this and sendErrorToast instead of touching UI directly; the handler
     * turns code 0 into the alert dialog and code 1 into a toast.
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

    // 두 손가락이 터치된 후 움직이는 거리... 
    private float spacing(MotionEvent event) {
        // Straight-line distance between the first two pointers. Example: points (0,0) and (30,40)
        // give sqrt(900+1600)=50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Enlarges text on whichever adapter the current flag says the list shows, only while it is
     * below MAX_TEXTSIZE; an empty list is ignored.
     */
    private void bigText() {
        int count = listviewList.getCount();

        if (count != 0) {
            if (bMain1 == true) {
                float textSize = adapterOneText.getTextSize();
                if (textSize < MAX_TEXTSIZE) {
                    adapterOneText.increaseTextSize();
                }
            } 
            else if (bMain2 == true) {
                float textSize = adapterDayView.getTextSize();
                if (textSize < MAX_TEXTSIZE) {
                    adapterDayView.increaseTextSize();
                }
            }
            else if (bMain3 == true || bMain4 == true || bMain5 == true) {
                float textSize = adapterDayView1.getTextSize();
                // The three staff reports share adapterDayView1, so one size change covers all of
                // them.
                if (textSize < MAX_TEXTSIZE) {
                    adapterDayView1.increaseTextSize();
                }
            }
        }
    }

    /**
     * Mirror of bigText: shrinks the current adapter's text only while it is above MIN_TEXTSIZE.
     */
    private void smallText() {
        int count = listviewList.getCount();

        if (count != 0) {
            if (bMain1 == true) {
                // 현재 TextSize 
                float textSize = adapterOneText.getTextSize();
                // MIN_TEXTSIZE 
                if (textSize > MIN_TEXTSIZE) {
                    adapterOneText.decreasTextSize();
                }
            }
            else if (bMain2 == true) {
                float textSize = adapterDayView.getTextSize();
                if (textSize > MIN_TEXTSIZE) {
                    adapterDayView.decreasTextSize();
                }
            }
            else if (bMain3 == true || bMain4 == true || bMain5 == true) {
                float textSize = adapterDayView1.getTextSize();
                if (textSize > MIN_TEXTSIZE) {
                    adapterDayView1.decreasTextSize();
                }
            }
        }
    }

    /**
     * The calendar screen: portrait, calendar and buttons visible, list hidden; the back key from
     * this state finishes the Activity.
     */
    private void viewRetrieve() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        linearLayout1.setVisibility(View.VISIBLE);
        gridviewGrid.setVisibility(View.VISIBLE);
        textviewRetrieveDate.setVisibility(View.VISIBLE);
        customFastScrollView.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.VISIBLE);

        bRetrieve = true;
        bMain1 = false;
        bMain2 = false;
        bMain3 = false;
        bMain4 = false;
        bMain5 = false;
    }

    /**
     * The report menu: four fixed rows whose positions 0 to 3 map to viewTotal, viewSawonSuju,
     * viewSawonChul and viewSawonSukum in ListViewGestureDetector.
     */
    private void retrieve1() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        linearLayout1.setVisibility(View.GONE);
        gridviewGrid.setVisibility(View.GONE);
        textviewRetrieveDate.setVisibility(View.GONE);
        customFastScrollView.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.GONE);

        // Row order matters: the menu's tap handler dispatches on position, not on text.
        ArrayList<String> arList = new ArrayList<String>();
        arList.add("종합현황(판매금액기준)");
        arList.add("사원별 수주현황");
        arList.add("사원별 판매현황");
        arList.add("사원별 수금현황");
        adapterOneText.setData(arList);
        listviewList.setAdapter(adapterOneText);

        bRetrieve = false;
        bMain1 = true;
        bMain2 = false;
        bMain3 = false;
        bMain4 = false;
        bMain5 = false;
    }

    /**
     * Opens the total report. While an earlier cancelled fetch is still winding down it only shows
     * a toast.
     */
    private void viewTotal() {
        if (bThreadCancel) {
            sendErrorToast("이전 작업을 취소하고 있습니다.");
        }
        else {
            bRetrieve = false;
            bMain1 = false;
            bMain2 = true;
            bMain4 = false;
            bMain5 = false;

            // Cache hit: same date as last shown and data kept, so the network is skipped and
            // workThread rebuilds the table from arrayTotal.
            if (retrieveDate.equals(retrieveMain2BeforeDate)  
                 && arrayTotal != null) {
                showDialog(DIALOG_TRANSPARENT);
                threadHandler.sendEmptyMessage(3);
            }
            else {
                // Fresh fetch: the progress dialog is shown before the thread starts, so the
                // thread's dismissDialog always has a dialog to close.
                dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
                showDialog(DIALOG_PROGRESS);

                totalThread = new TotalThread(threadHandler);
                totalThread.start();
            }
        }
    }

    /**
     * Same flow as viewTotal for the first staff report, keyed on retrieveMain3BeforeDate and
     * array2SawonSuju.
     */
    private void viewSawonSuju() {
        if (bThreadCancel) {
            sendErrorToast("이전 작업을 취소하고 있습니다.");
        }
        else {
            bRetrieve = false;
            bMain1 = false;
            bMain2 = false;
            bMain3 = true;
            bMain4 = false;
            bMain5 = false;

            if (retrieveDate.equals(retrieveMain3BeforeDate) 
                    && array2SawonSuju != null) {
                showDialog(DIALOG_TRANSPARENT);
                threadHandler.sendEmptyMessage(3);
            }
            else {
                dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
                showDialog(DIALOG_PROGRESS);

                sawonSujuThread = new SawonSujuThread(threadHandler);
                sawonSujuThread.start();
            }
        }
    }

    /**
     * Same flow for the second staff report, keyed on retrieveMain4BeforeDate and array2SawonChul.
     */
    private void viewSawonChul() {
        if (bThreadCancel) {
            sendErrorToast("이전 작업을 취소하고 있습니다.");
        }
        else {
            bRetrieve = false;
            bMain1 = false;
            bMain2 = false;
            bMain3 = false;        
            bMain4 = true;
            bMain5 = false;

            if (retrieveDate.equals(retrieveMain4BeforeDate) 
                    && array2SawonChul != null) {
                showDialog(DIALOG_TRANSPARENT);
                threadHandler.sendEmptyMessage(3);
            }
            else {
                dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
                showDialog(DIALOG_PROGRESS);

                sawonChulThread = new SawonChulThread(threadHandler);
                sawonChulThread.start();
            }
        }
    }

    /**
     * Same flow for the third staff report, keyed on retrieveMain5BeforeDate and array2SawonSukum.
     */
    private void viewSawonSukum() {
        if (bThreadCancel) {
            sendErrorToast("이전 작업을 취소하고 있습니다.");
        }
        else {
            bRetrieve = false;
            bMain1 = false;
            bMain2 = false;
            bMain3 = false;
            bMain4 = false;
            bMain5 = true;

            if (retrieveDate.equals(retrieveMain5BeforeDate) 
                    && array2SawonSukum != null) {
                showDialog(DIALOG_TRANSPARENT);
                threadHandler.sendEmptyMessage(3);
            }
            else {
                dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
                showDialog(DIALOG_PROGRESS);

                sawonSukumThread = new SawonSukumThread(threadHandler);
                sawonSukumThread.start();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps out one level: a report table returns to the menu, the menu returns to the
        // calendar, and the calendar closes the Activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {     
            if (bRetrieve) {
                finish();
            }
            else if (bMain1) {
                viewRetrieve();
            }
            else if (bMain2 || bMain3 || bMain4 || bMain5) {
                retrieve1();
            }
        }
        // Returns false in every case, other keys included, without calling the superclass.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the display table on a background thread from the cached array chosen by the current
     * flag, hands it to the adapter, then posts 4 so the UI thread attaches it.
     */
    private class workThread extends Thread {
        @Override
        public void run() {
            if (bMain2) {
                // Fixed layout for the total report: a header row plus 8 labelled rows, each with
                // 5 value columns after the label.
                int[] dimensions = { 9, 6 };
                String[][] array = (String[][])Array.newInstance(String.class, dimensions);

                // ##### 멤버변수, 변수 array에 값 넣기 시작
                array[0][0] = "구분";
                array[0][1] = "수주중량 (KG)";
                array[0][2] = "수주금액 (원)";
                array[0][3] = "판매중량 (KG)";
                array[0][4] = "판매금액 (원)";
                array[0][5] = "수금금액 (원)";

                array[1][0] = "당월목표";
                array[2][0] = "전일누계";
                array[3][0] = "금일실적";
                array[4][0] = "당월누계";
                array[5][0] = "차이";
                array[6][0] = "달성률";
                array[7][0] = "년목표";
                array[8][0] = "년누계";

                // Fills 8 rows by 5 columns in row-major order from the flat array, so arrayTotal
                // needs at least 40 entries. Example: entries 0 to 4 fill row 1, columns 1 to 5,
                // and entry 5 starts row 2 at column 1.
                int index = 0;
                for (int i = 1; i < 9; i++) {
                    for (int j = 1; j < 6; j++) {
                        array[i][j] = arrayTotal[index];
                        index = index + 1;
                    }
                }
                // ##### 멤버변수, 변수 array에 값 넣기 끝

                // ##### Adapter를 생성해서 set해주기
                adapterDayView.setArray(array);
            }
            else if (bMain3) {
                // One header row plus one row per staff entry, 7 columns wide. Example: 3 entries
                // give a 4 by 7 table.
                int[] dimensions = { array2SawonSuju.length + 1, 7 };
                String[][] array = (String[][])Array.newInstance(String.class, dimensions);
                        
                // ##### 멤버변수, 변수 array에 값 넣기 시작
                array[0][0] = "구분";
                array[0][1] = "당월목표";
                array[0][2] = "전일누계";
                array[0][3] = "당일실적";
                array[0][4] = "당월누계";
                array[0][5] = "차이";
                array[0][6] = "달성률";
        
                // Column 0 is copied too, so each source row supplies its own label and needs at
                // least 7 cells.
                for (int i = 1; i < array.length; i++) {
                    for (int j = 0; j < array[i].length; j++) {
                        // array2SawonSuju이 Calss내부 멤버변수라 바로 쓸수 있음
                        array[i][j] = array2SawonSuju[i - 1][j];
                    }
                }
                // ##### 멤버변수, 변수 array에 값 넣기 끝
                
                // ##### Adapter를 생성해서 set해주기
                adapterDayView1.setArray(array);
            }
            else if (bMain4) {
                // Same shape and copy as the first staff table, from array2SawonChul.
                int[] dimensions = { array2SawonChul.length + 1, 7 };
                String[][] array = (String[][])Array.newInstance(String.class, dimensions);
            
                // ##### 멤버변수, 변수 array에 값 넣기 시작
                array[0][0] = "구분";
                array[0][1] = "당월목표";
                array[0][2] = "전일누계";
                array[0][3] = "당일실적";
                array[0][4] = "당월누계";
                array[0][5] = "차이";
                array[0][6] = "달성률";
        
                for (int i = 1; i < array.length; i++) {
                    for (int j = 0; j < array[i].length; j++) {
                        // array2SawonChul이 Calss내부 멤버변수라 바로 쓸수 있음
                        array[i][j] = array2SawonChul[i - 1][j];
                    }
                }
                // ##### 멤버변수, 변수 array에 값 넣기 끝
                
                // ##### Adapter를 생성해서 set해주기
                adapterDayView1.setArray(array);
            }
            else if (bMain5) {
                // Same shape and copy as the first staff table, from array2SawonSukum.
                int[] dimensions = { array2SawonSukum.length + 1, 7 };
                String[][] array = (String[][])Array.newInstance(String.class, dimensions);
            
                // ##### 멤버변수, 변수 array에 값 넣기 시작
                array[0][0] = "구분";
                array[0][1] = "당월목표";
                array[0][2] = "전일누계";
                array[0][3] = "당일실적";
                array[0][4] = "당월누계";
                array[0][5] = "차이";
                array[0][6] = "달성률";
        
                for (int i = 1; i < array.length; i++) {
                    for (int j = 0; j < array[i].length; j++) {
                        // array2SawonSukum이 Calss내부 멤버변수라 바로 쓸수 있음
                        array[i][j] = array2SawonSukum[i - 1][j];
                    }
                }
                // ##### 멤버변수, 변수 array에 값 넣기 끝
                
                // ##### Adapter를 생성해서 set해주기
                adapterDayView1.setArray(array);
            }
            // Sent in every case; if no report flag is set, message 4 only closes the overlay.
            threadHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Second stage after a fetch thread posts 2: retrieves the report data for the current flag
     * into its cached array, then posts 3 on success or raises an alert on error.
     */
    private class adapterThread extends Thread {
        @Override
        public void run() {
            // "gubun" is 1 for the total report and 2 to 4 for the three staff reports, matching
            // menu rows 0 to 3; all four send the same "term" and "sawon".
            if (bMain2) {
            	List<NameValuePair> postParameters = new ArrayList <NameValuePair>();
                postParameters.add(new BasicNameValuePair("gubun", "1"));
                postParameters.add(new BasicNameValuePair("term", retrieveDate));
                postParameters.add(new BasicNameValuePair("sawon", mHelper.getMISNAME()));
    
                arrayTotal = retrieveClass.getDataAsOneArray(postParameters, 
                                                             retrieveSite, "POST", "#@!");
                // 만약 조회 오류 있으면
                if (arrayTotal[0].equals("error")) {
                    // An error reply puts the marker "error" in the first cell and the message in
                    // the second.
                    dismissDialog(DIALOG_TRANSPARENT);
                    sendErrorDialog(arrayTotal[1]);
    
                    // On error the data is dropped and the flags fall back to the menu, still on screen.
                    arrayTotal = null;
                    bMain1 = true;
                    bMain2 = false;
                }
                else {
                    // 성공하면  Main2로 전환 
                    threadHandler.sendEmptyMessage(3);
                }
            }
            else if (bMain3) {
            	// Staff reports come back as a two-dimensional array; the error check reads cell
            	// [0][0] and the message [0][1].
            	List<NameValuePair> postParameters = new ArrayList <NameValuePair>();
                postParameters.add(new BasicNameValuePair("gubun", "2"));
                postParameters.add(new BasicNameValuePair("term", retrieveDate));
                postParameters.add(new BasicNameValuePair("sawon", mHelper.getMISNAME()));
    
                array2SawonSuju = retrieveClass.getDataAsArray(postParameters, 
                                                               retrieveSite, "POST", "@!", "#@!");
                
                // 만약 조회 오류 있으면
                if (array2SawonSuju[0][0].equals("error")) {
                    // On error the overlay closes, the alert is raised through the handler, and
                    // the cache and flags are reset so a retry fetches again from the menu.
                    dismissDialog(DIALOG_TRANSPARENT);
                    sendErrorDialog(array2SawonSuju[0][1]);
    
                    array2SawonSuju = null;
                    bMain1 = true;
                    bMain3 = false;
                }
                else {
                    // 성공하면  Main3으로 전환 
                    threadHandler.sendEmptyMessage(3);
                }
            }
            else if (bMain4) {
            	List<NameValuePair> postParameters = new ArrayList <NameValuePair>();
                postParameters.add(new BasicNameValuePair("gubun", "3"));
                postParameters.add(new BasicNameValuePair("term", retrieveDate));
                postParameters.add(new BasicNameValuePair("sawon", mHelper.getMISNAME()));
    
                array2SawonChul = retrieveClass.getDataAsArray(postParameters, 
                                                               retrieveSite, "POST", "@!", "#@!");
                
                // 만약 조회 오류 있으면
                if (array2SawonChul[0][0].equals("error")) {
                    dismissDialog(DIALOG_TRANSPARENT);
                    sendErrorDialog(array2SawonChul[0][1]);
    
                    array2SawonChul = null;
                    bMain1 = true;
                    bMain4 = false;
                }
                else {
                    // 성공하면  Main4로 전환 
                    threadHandler.sendEmptyMessage(3);
                }
            }
            else if (bMain5) {
            	List<NameValuePair> postParameters = new ArrayList <NameValuePair>();
                postParameters.add(new BasicNameValuePair("gubun", "4"));
                postParameters.add(new BasicNameValuePair("term", retrieveDate));
                postParameters.add(new BasicNameValuePair("sawon", mHelper.getMISNAME()));
                
                array2SawonSukum = retrieveClass.getDataAsArray(postParameters, 
                                                                retrieveSite, "POST", "@!", "#@!");
                
                // 만약 조회 오류 있으면
                if (array2SawonSukum[0][0].equals("error")) {
                    dismissDialog(DIALOG_TRANSPARENT);
                    sendErrorDialog(array2SawonSukum[0][1]);
    
                    array2SawonSukum = null;
                    bMain1 = true;
                    bMain5 = false;
                }
                else {
                    // 성공하면  Main5로 전환 
                    threadHandler.sendEmptyMessage(3);
                }
            }
        }
    }

    // ListViewGestureDetector
    private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
    	//터치 이벤트시  
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // x, y값을 Touch한 위치에 대한 position number로 바꿈.
            int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
            
            // Main 1일 때만 아래 메소드를 실행하려고 하는 것임.
            if (pos != ListView.INVALID_POSITION && bMain1 == true) {
                // Reached only when the tap hits a row and the menu is showing, so taps on a
                // report table do nothing here.
                if (pos == 0) {
                    viewTotal();
                }
                else if (pos == 1) {
                    viewSawonSuju();
                }
                else if (pos == 2) {
                    viewSawonChul();
                }
                else if (pos == 3) {
                    viewSawonSukum();
                }
            }
            return false;
        }
    }

    // GridViewGestureDetector
    private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * Each new touch clears the scroll mark, so the ACTION_UP check in gridviewOnTouchListener
         * sees only this gesture's scroll.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            bIsScroll = false;
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A calendar cell's item is a one-character type code followed by the day text.
            int pos = gridviewGrid.pointToPosition((int)e.getX(), (int)e.getY());
            if (pos != GridView.INVALID_POSITION) {
            	String item = mCalendarAdapter.getItem(pos);
            	String type = item.substring(0, 1);
            	String name = item.substring(1);

            	// Only items with type 3, 4, 5 or 7 change the date; other cells are ignored.
            	if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
            		String date = mCalendarAdapter.getYearMonth();
            		// The day is padded to two digits before joining the year-month. Example: day
            		// "7" adds "07" and day "15" adds "15".
            		if (name.length() == 1) {
            			date = date + "0" + name;
            		}
            		else {
            			date = date + name;
            		}
                    // The adapter's chosen date, retrieveDate and the label are updated together,
                    // so the next report request uses the tapped day.
                    mCalendarAdapter.setChooseDate(date);
                    mCalendarAdapter.setCalendar();
            		retrieveDate = date;
            		textviewRetrieveDate.setText("조회일자\n" + mCalendarAdapter.getFullDate());
            	}
            }
            return false;
        }

        /**
         * Records only where the scroll began; the end point comes from ACTION_UP in
         * gridviewOnTouchListener.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            bIsScroll = true;
            pointFE1.x = e1.getX();
            pointFE1.y = e1.getY();
            return false;
        }
    }

    /**
     * First stage for the total report: sends the request while the progress dialog shows, then
     * either honours a cancel or posts 2 to move on to adapterThread.
     */
    private class TotalThread extends Thread {
        private Handler mHandler;

        public TotalThread(Handler handler) {
            mHandler = handler;
        }
        
        @Override
        public void run() {
            try {
                // Cleared first, so that if this run fails or is cancelled the cache check in
                // viewTotal fails and the next visit fetches again.
                arrayTotal = null;
                        
                List<NameValuePair> postParameters = new ArrayList <NameValuePair>();
                postParameters.add(new BasicNameValuePair("gubun", "1"));
                postParameters.add(new BasicNameValuePair("term", retrieveDate));
                postParameters.add(new BasicNameValuePair("sawon", mHelper.getMISNAME()));
                
                retrieveClass.sendRequest(postParameters, 
                                          retrieveSite, "POST");

                // The progress dialog closes once sendRequest returns, whether or not the user
                // cancelled.
                dismissDialog(DIALOG_PROGRESS);
                // If cancel was pressed during the request, the result is dropped, the flag is
                // cleared so view methods work again, and the flags return to the menu.
                if (bThreadCancel) {
                    arrayTotal = null;
                    bThreadCancel = false;
                    bMain1 = true;
                    bMain2 = false;
                }
                else {
                    // Message 2 shows the overlay and starts adapterThread to load the data.
                    threadHandler.sendEmptyMessage(2);
                }
            }
            catch(Exception e) {
                // If cancel was not pressed, the error is shown as an alert; if it was, the dialog
                // is already gone and only the state is reset quietly.
                if (!bThreadCancel) {
                    dismissDialog(DIALOG_PROGRESS);

                    arrayTotal = null;
                    bThreadCancel = false;
                    bMain1 = true;
                    bMain2 = false;
                    sendErrorDialog("PctShippingDayView2 (Class) TotalThread (Inner Class) run (Method) Error : " + e.toString());
                }
                else {
                    arrayTotal = null;
                    bThreadCancel = false;
                    bMain1 = true;
                    bMain2 = false;
                }
            }
        }
    }

    /**
     * Same first stage as TotalThread for the first staff report, with "gubun" 2 and the
     * array2SawonSuju cache.
     */
    private class SawonSujuThread extends Thread {
        private Handler mHandler;

        public SawonSujuThread(Handler handler) {
            mHandler = handler;
        }
        
        @Override
        public void run() {
            try {
                // Cleared first so a failed or cancelled run leaves nothing for viewSawonSuju to
                // reuse.
                array2SawonSuju = null;

                List<NameValuePair> postParameters = new ArrayList <NameValuePair>();
                postParameters.add(new BasicNameValuePair("gubun", "2"));
                postParameters.add(new BasicNameValuePair("term", retrieveDate));
                postParameters.add(new BasicNameValuePair("sawon", mHelper.getMISNAME()));
                
                retrieveClass.sendRequest(postParameters, 
                                          retrieveSite, "POST");

                // Cancel, success and error follow the same paths as in TotalThread, resetting
                // bMain3 instead of bMain2.
                dismissDialog(DIALOG_PROGRESS);
                if (bThreadCancel) {
                    array2SawonSuju = null;
                    bThreadCancel = false;
                    bMain1 = true;
                    bMain3 = false;
                }
                else {
                   // sendRequest 성공 
                   threadHandler.sendEmptyMessage(2);
                }
            }
            catch(Exception e) {
                if (!bThreadCancel) {
                    dismissDialog(DIALOG_PROGRESS);

                    array2SawonSuju = null;
                    bThreadCancel = false;
                    bMain1 = true;
                    bMain3 = false;
                    sendErrorDialog("PctShippingDayView2 (Class) SawonSujuThread (Inner Class) run (Method) Error : " + e.toString());
                }
                else {
                    array2SawonSuju = null;
                    bThreadCancel = false;
                    bMain1 = true;
                    bMain3 = false;
                }
            }
        }
    }

    /**
     * Same first stage for the second staff report, with "gubun" 3 and the array2SawonChul cache.
     */
    private class SawonChulThread extends Thread {
        private Handler mHandler;

        public SawonChulThread(Handler handler) {
            mHandler = handler;
        }
        
        @Override
        public void run() {
            try {
                array2SawonChul = null;
                        
                List<NameValuePair> postParameters = new ArrayList <NameValuePair>();
                postParameters.add(new BasicNameValuePair("gubun", "3"));
                postParameters.add(new BasicNameValuePair("term", retrieveDate));
                postParameters.add(new BasicNameValuePair("sawon", mHelper.getMISNAME()));
                
                retrieveClass.sendRequest(postParameters, 
                                          retrieveSite, "POST");

                // Cancel, success and error follow the same paths as in TotalThread, resetting
                // bMain4.
                dismissDialog(DIALOG_PROGRESS);
                if (bThreadCancel) {
                    array2SawonChul = null;
                    bThreadCancel = false;
                    bMain1 = true;
                    bMain4 = false;
                }
                else {
                    threadHandler.sendEmptyMessage(2);
                }
            }
            catch(Exception e) {
                if (!bThreadCancel) {
                    dismissDialog(DIALOG_PROGRESS);

                    array2SawonChul = null;
                    bThreadCancel = false;
                    bMain1 = true;
                    bMain4 = false;
                    sendErrorDialog("PctShippingDayView2 (Class) SawonChulThread (Inner Class) run (Method) Error : " + e.toString());
                }
                else {
                    array2SawonChul = null;
                    bThreadCancel = false;
                    bMain1 = true;
                    bMain4 = false;
                }
            }
        }
    }

    /**
     * Same first stage for the third staff report, with "gubun" 4 and the array2SawonSukum cache.
     */
    private class SawonSukumThread extends Thread {
        private Handler mHandler;

        public SawonSukumThread(Handler handler) {
            mHandler = handler;
        }
        
        @Override
        public void run() {
            try {
                array2SawonSukum = null;
                        
                List<NameValuePair> postParameters = new ArrayList <NameValuePair>();
                postParameters.add(new BasicNameValuePair("gubun", "4"));
                postParameters.add(new BasicNameValuePair("term", retrieveDate));
                postParameters.add(new BasicNameValuePair("sawon", mHelper.getMISNAME()));
                
                retrieveClass.sendRequest(postParameters, 
                                          retrieveSite, "POST");
                
                // Cancel, success and error follow the same paths as in TotalThread, resetting
                // bMain5.
                dismissDialog(DIALOG_PROGRESS);
                if (bThreadCancel) {
                    array2SawonSukum = null;
                    bThreadCancel = false;
                    bMain1 = true;
                    bMain5 = false;
                }
                else {
                    threadHandler.sendEmptyMessage(2);
                }
            }
            catch(Exception e) {
                if (!bThreadCancel) {
                    dismissDialog(DIALOG_PROGRESS);

                    array2SawonSukum = null;
                    bThreadCancel = false;
                    bMain1 = true;
                    bMain5 = false;
                    sendErrorDialog("PctShippingDayView2 (Class) SawonSukumThread (Inner Class) run (Method) Error : " + e.toString());
                }
                else {
                    array2SawonSukum = null;
                    bThreadCancel = false;
                    bMain1 = true;
                    bMain5 = false;
                }
            }
        }
    }
}
