/*
 * Android screen where the user picks query conditions (a Saup entry, a Cust entry, and a start
 * and end date), posts them to a server address read from resources, and shows the returned rows
 * in one shared list view. A set of boolean mode flags records what the list is showing, and list
 * taps, the back key and pinch zoom all branch on those flags. Loading follows a fixed chain
 * through threadHandler. A fetch thread sends the request under a cancellable progress dialog;
 * message 2 starts adapterThread to read the rows as a string table; message 3 starts workThread
 * to feed an adapter; message 4 attaches that adapter on the UI thread and closes the loading
 * dialog. Saup and Cust tables are kept after their first successful load, so later openings skip
 * the network.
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
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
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
import tk.dranenex.adapter.AdapterOneText;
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

/**
 * The screen switchers (viewRetrieve, searchSaup, searchCust, startDateClick, endDateClick,
 * retrieveSetting, viewMainList, viewDetailList) each set one mode flag to true and the rest to
 * false. Code that reads a flag can therefore rely on at most one being set, apart from bChange,
 * which retrieveSetting leaves untouched.
 */
public class PeSystemShipSummary1 extends Activity {

    //#########################################################################
    //  Declare Variables
    //#########################################################################

    private CustomFastScrollView   customFastScrollView                = null;
    private ListView               listviewList                        = null;
    
    private LinearLayout           linearLayout1                       = null;
    private Button                 buttonPreviousYear                  = null;
    private Button                 buttonPrevious                      = null;
    private TextView               textviewDate                        = null;
    private Button                 buttonNext                          = null;
    private Button                 buttonNextYear                      = null;
    private GridView               gridviewGrid                        = null;
    
    private LinearLayout           linearLayout2                       = null;
    private Button                 buttonRetrieve                      = null;
    private Button                 buttonExit                          = null;
    
    private LinearLayout           linearLayout3                       = null;
    private Button                 buttonChnage1                       = null;
    private Button                 buttonChnage2                       = null;
    
    /**
     * Each search or retrieve creates a new thread object, so these fields hold only the most
     * recent fetch thread started for each kind.
     */
    private SaupThread             saupThread                          = null;
    private CustThread             custThread                          = null;
    private RetrieveThread         retrieveThread                      = null;
    
    private AdapterOneText         adapterOneText                      = null;
    private SearchAdapter          searchAdapter                       = null;
    private CalendarAdapter        mCalendarAdapter                    = null;
    private RetrieveAdapter        retrieveAdapter                     = null;
    private RetrieveSettingAdapter retrieveSettingAdapter              = null;
    private AdapterDynamicLayout   adapterDynamicLayout                = null;
    private AdapterDetailView      adapterDetailView                   = null;
    
    /**
     * Row tables parsed from the server replies. Null means not loaded or discarded after an error
     * or cancel. searchSaup and searchCust use null to decide whether a network fetch is needed.
     */
    private String[][]             array2Saup                          = null;
    private String[][]             array2Cust                          = null;
    private String[][]             array2Retrieve                      = null;
    
    /**
     * Name and code are kept as a pair. The label here is paired with an empty code and is shown
     * on the conditions screen. Tapping the matching first entry of the Saup list restores exactly
     * this pair, and the empty code is what gets posted as the "saup" parameter.
     */
    private String                 retrieveSaupName                    = "전체사업";
    private String                 retrieveSaupCode                    = "";
    /**
     * Same pairing as the Saup fields. The Cust list restores this pair when its all-entry row is
     * tapped.
     */
    private String                 retrieveCustName                    = "전체거래처";
    private String                 retrieveCustCode                    = "";
    /**
     * Dates are kept as digit strings. The calendar tap handler parses them with Integer.valueOf
     * to compare bounds, so they must stay purely numeric once set.
     */
    private String                 retrieveStartDate                   = "";
    private String                 retrieveEndDate                     = "";
    /**
     * Server addresses for the Saup list, the Cust list and the main query, filled from string
     * resources in onCreate.
     */
    private String                 retrieveSaupSite                    = "";
    private String                 retrieveCustSite                    = "";
    private String                 retrieveSite                        = "";
    
    /**
     * Column labels of the main result table. Indices 5, 6 and 7 are the summed columns (see
     * arraySumColumn), and the setting list maps its row pos to arrayColumnName[pos-1].
     */
    private String[]               arrayColumnName                     = { "거래처", "품목", "상품코드", "계약단가", "정상단가", "출하수량", "출하중량", "출하금액" };
    /**
     * These three labels are the same as the last three entries of arrayColumnName. viewDetailList
     * uses them for list rows whose view type is neither 0 nor 1.
     */
    private String[]               arrayDetailColumnName               = { "출하수량", "출하중량", "출하금액" };
    
    /**
     * Column indexes to show and their order codes, rebuilt by setRetrieveColumn before each query
     * or return from the settings screen. workThread hands both arrays to adapterDynamicLayout.
     */
    private int[]                  retrieveColumn                      = null;
    private String[]               retrieveOrder                       = null;
    
    /**
     * Mode flags. bRetrieve is the conditions list, bSaup and bCust the pick lists, bStartDate and
     * bEndDate the calendar, bRetrieveSetting the column settings, bMain the result table and
     * bDetail one row's detail.
     */
    private boolean                bSaup                               = false;
    private boolean                bCust                               = false;
    private boolean                bRetrieve                           = false;
    private boolean                bStartDate                          = false;
    private boolean                bEndDate                            = false;
    private boolean                bRetrieveSetting                    = false;
    private boolean                bMain                               = false;
    private boolean                bDetail                             = false;
    /**
     * Set only by the first change button. It makes the back key on the settings screen return to
     * the result table instead of the conditions screen.
     */
    private boolean                bChange                             = false;
    
    /**
     * Parallel lists for the conditions screen: arTitle.get(i) labels arItem.get(i). Row i also
     * maps to the case i in setRetrieve.
     */
    private ArrayList<String>      arTitle                             = new ArrayList<String>();
    private ArrayList<String>      arItem                              = new ArrayList<String>();
    
    /**
     * Texts read when a dialog is shown. onPrepareDialog copies them in every time, because
     * showDialog reuses the dialog object built on first use.
     */
    private String                 dialogAlertMessage                  = "";
    private String                 dialogProgressMessage               = "";
    
    private MyToast                myToast                             = null;
    private RetrieveClass          retrieveClass                       = new RetrieveClass();
    private DbHelper               mHelper                             = new DbHelper(this);
    private InputMethodManager     imm                                 = null;
    
    private GestureDetector        listviewGestureDetector             = null;
    private GestureDetector        gridviewGestureDetector             = null;
    /**
     * Text-size bounds for pinch zoom, parsed from string resources in onCreate; until then both
     * are 0.
     */
    private Float                  MIN_TEXTSIZE                        = new Float(0);
    private Float                  MAX_TEXTSIZE                        = new Float(0);
    /**
     * ZOOM is set while a second finger is down on the list, and NONE after any finger lifts. Only
     * in ZOOM do move events change text size.
     */
    private int                    mode                                = 0;
    private static final int       NONE                                = 0;
    private static final int       ZOOM                                = 1;
    /**
     * Finger spacing at the last size step. It is updated after every step so each further
     * 10-pixel change triggers another step.
     */
    private float                  oldDist                             = 1f;
    /**
     * Start point (pointFE1, from onScroll) and end point (pointFE2, from ACTION_UP) of a
     * horizontal swipe on the calendar.
     */
    private PointF                 pointFE1                            = new PointF();
    private PointF                 pointFE2                            = new PointF();
    /**
     * Set by onScroll and cleared by onDown, so it tells the ACTION_UP handler whether the finger
     * moved during this touch.
     */
    private boolean                bIsScroll                           = false;
    /**
     * Volatile because the cancel button writes it on the UI thread while fetch threads read and
     * clear it. While it is true, new searches and queries are refused with a toast until the
     * running thread clears it.
     */
    private volatile boolean       bThreadCancel                       = false;
    /**
     * Passed to adapterDynamicLayout.setViewData when the result table is built; the second change
     * button flips it and rebuilds.
     */
    private boolean                bViewSum                            = true;
    private int[]                  arraySumColumn                      = null;
    
    /**
     * Row of the result table last opened for detail. viewMainList restores this scroll position,
     * and a fresh query resets it to 0.
     */
    private int                    listviewPosition                    = 0;
    
    //#########################################################################
    //  On Create
    //#########################################################################
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViews, or every findViewById returns null.
        setContentView(R.layout.pe_system_ship_summary1);
        
        // findViews must run before the listeners are attached and before SearchAdapter is
        // constructed, since both use the view fields.
        findViews();
        setListener();
        
        // Variable Setting
        MIN_TEXTSIZE          = Float.valueOf( getResources().getString(R.string.mintextsize) );
        MAX_TEXTSIZE          = Float.valueOf( getResources().getString(R.string.maxtextsize) );        
        // Used to hide the soft keyboard on list taps and flings.
        imm                   = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        
        myToast               = new MyToast(this);
        // Each detector receives every touch event from its view's OnTouchListener, so taps,
        // scrolls and flings reach the inner gesture classes below.
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        
        adapterOneText        = new AdapterOneText(this);
        // SearchAdapter is given the list view itself, so listviewList must already be found at
        // this point.
        searchAdapter         = new SearchAdapter(this, listviewList);
        mCalendarAdapter      = new CalendarAdapter(this);
        // The calendar grid gets its adapter once; startDateClick and endDateClick only reseed the
        // chosen date and rebuild its cells.
        gridviewGrid.setAdapter(mCalendarAdapter);
        retrieveAdapter       = new RetrieveAdapter(this);        
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        
        // Columns 5, 6 and 7 of arrayColumnName are the ones given to the adapter as sum columns.
        arraySumColumn        = new int[]{ 5, 6, 7 };
        adapterDynamicLayout  = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
        String text = "단위 : 개, KG, 원";
        adapterDetailView     = new AdapterDetailView(this, text);
        
        // Set Retrieve Start Date, End Date
        retrieveStartDate = mCalendarAdapter.getChooseDate();
        // Both bounds start equal to the calendar's chosen date, so the first query covers a
        // single day and the start-not-after-end rule holds from the start.
        retrieveEndDate   = mCalendarAdapter.getChooseDate();
        
        // Set Site Address
        retrieveSaupSite  = getResources().getString(R.string.pe_saup);
        retrieveCustSite  = getResources().getString(R.string.pe_cust);
        // Resource strings read once. All three fetch threads and adapterThread use these fields
        // rather than reading resources again.
        retrieveSite      = getResources().getString(R.string.pe_system_ship_summary1);
        
        // View Retrieve
        viewRetrieve();
    }    

    //#########################################################################
    //  find Views
    //#########################################################################

    private void findViews() {
        // Binds every widget from the inflated layout. The three LinearLayouts, the grid and the
        // fast-scroll container are toggled by the screen switchers to show one screen at a time.
        customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_system_ship_summary1_custom_fast_scroll);
        listviewList         = (ListView)             findViewById(R.id.pe_system_ship_summary1_listview_list);
        
        linearLayout1        = (LinearLayout)         findViewById(R.id.pe_system_ship_summary1_linearlayout_1);
        buttonPreviousYear   = (Button)               findViewById(R.id.pe_system_ship_summary1_button_previous_year);
        buttonPrevious       = (Button)               findViewById(R.id.pe_system_ship_summary1_button_previous);
        textviewDate         = (TextView)             findViewById(R.id.pe_system_ship_summary1_textview_date);
        buttonNext           = (Button)               findViewById(R.id.pe_system_ship_summary1_button_next);
        buttonNextYear       = (Button)               findViewById(R.id.pe_system_ship_summary1_button_next_year);
        gridviewGrid         = (GridView)             findViewById(R.id.pe_system_ship_summary1_gridview_grid);
        
        linearLayout2        = (LinearLayout)         findViewById(R.id.pe_system_ship_summary1_linearlayout_2);
        buttonRetrieve       = (Button)               findViewById(R.id.pe_system_ship_summary1_button_retrieve);
        buttonExit           = (Button)               findViewById(R.id.pe_system_ship_summary1_button_exit);
        
        linearLayout3        = (LinearLayout)         findViewById(R.id.pe_system_ship_summary1_linearlayout_3);
        buttonChnage1        = (Button)               findViewById(R.id.pe_system_ship_summary1_button_change_1);
        buttonChnage2        = (Button)               findViewById(R.id.pe_system_ship_summary1_button_change_2);
    }

    //#########################################################################
    //  set Listener
    //#########################################################################

    private void setListener() {
        // One clickListener serves all buttons and branches on the view id. The list and the grid
        // get touch listeners that feed their gesture detectors.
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

    //#########################################################################
    //  gridView OnTouchListener
    //#########################################################################
    
    private OnTouchListener gridviewOnTouchListener = new OnTouchListener() {
        // A swipe is judged on ACTION_UP from pointFE1 (set in onScroll) and the up position. For
        // example, a start x of 300 and an up x of 200 give a distance of 100, above 50, and the
        // start lies to the right, so the calendar moves to the next month.
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_UP){
                if (bIsScroll == true){
                    // The up position closes the swipe that onScroll opened.
                    pointFE2.x = event.getX();
                    pointFE2.y = event.getY();
                
                    // Only the horizontal distance decides the swipe; the vertical result is
                    // computed and not used.
                    float xDistance = Math.abs(pointFE1.x - pointFE2.x);
                    Math.abs(pointFE1.y - pointFE2.y);
                    
                    // Moves of 50 pixels or less are ignored, so a short drag does not change the
                    // month.
                    if (xDistance > 50){
                        if (pointFE1.x > pointFE2.x) {
                            mCalendarAdapter.setNextMonth();
                            textviewDate.setText(mCalendarAdapter.getDate());
                        } else if (pointFE1.x < pointFE2.x){
                            mCalendarAdapter.setPreviousMonth();
                            textviewDate.setText(mCalendarAdapter.getDate());
                        }
                    }
                } else {
                    return gridviewGestureDetector.onTouchEvent(event);
                }
            }
            
            // Every event, including ACTION_DOWN, still reaches the detector, which is how onDown
            // clears bIsScroll at the start of each touch and onSingleTapUp sees taps.
            return gridviewGestureDetector.onTouchEvent(event);
        }
    };
    
    //#########################################################################
    //  listView OnTouchListener
    //#########################################################################
    
    private OnTouchListener listviewOnTouchListener = new OnTouchListener(){
        public boolean onTouch(View v, MotionEvent event){
            // The mask removes the pointer index bits, so a second finger's down and up match
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends zoom, so a move with one finger left cannot call
                // spacing, which needs two pointers.
                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The spacing at the moment the second finger lands becomes the reference for
                    // the first size step.
                    oldDist = spacing(event);
                    mode = ZOOM;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == ZOOM) {
                        float newDist = spacing(event);
                        // Worked example: if oldDist is 100 and fingers spread to 115, the
                        // difference of 15 exceeds 10, so bigText runs once and oldDist becomes
                        // 115. A move to 108 (difference 7) changes nothing.
                        if (Math.abs(newDist - oldDist) > 10f) {
                            if (newDist > oldDist) {
                                bigText();
                                oldDist = newDist;
                            }
                            else if (newDist < oldDist){
                                smallText();
                                oldDist = newDist;
                            }
                        }
                    }
                    break;
            }
            // The list detector gets every event as well, so single taps and flings are handled
            // even while zoom is tracked here.
            return listviewGestureDetector.onTouchEvent(event);
        }
    };

    //#########################################################################
    //  OnClick Listener and View Event
    //#########################################################################
    
    private OnClickListener clickListener = new OnClickListener(){
        public void onClick(View v){
            // The four calendar buttons move the shown month or year and refresh the header text
            // from the adapter; none of them change the start or end date.
            if (v.getId() == R.id.pe_system_ship_summary1_button_previous_year){
                mCalendarAdapter.setPreviousYear();
                textviewDate.setText(mCalendarAdapter.getDate());
            }
            
            else if (v.getId() == R.id.pe_system_ship_summary1_button_previous){
                mCalendarAdapter.setPreviousMonth();
                textviewDate.setText(mCalendarAdapter.getDate());
            }
            
            else if (v.getId() == R.id.pe_system_ship_summary1_button_next){
                mCalendarAdapter.setNextMonth();
                textviewDate.setText(mCalendarAdapter.getDate());
            }
            
            else if (v.getId() == R.id.pe_system_ship_summary1_button_next_year){
                mCalendarAdapter.setNextYear();
                textviewDate.setText(mCalendarAdapter.getDate());
            }            
            
            else if (v.getId() == R.id.pe_system_ship_summary1_button_retrieve){
                retrieve();
            }
            
            else if (v.getId() == R.id.pe_system_ship_summary1_button_exit){
                finish();
            }
            
            else if (v.getId() == R.id.pe_system_ship_summary1_button_change_1){
                // bChange is raised before the settings screen opens, so the back key there leads
                // to the result table.
                bChange = true;
                retrieveSetting();
            }
            
            else if (v.getId() == R.id.pe_system_ship_summary1_button_change_2){
                // An empty adapter is attached first so the old table is not shown while
                // workThread rebuilds the data with the flipped sum setting.
                ArrayList<String> arList = new ArrayList<String>();
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeSystemShipSummary1.this, android.R.layout.simple_list_item_1, arList);
                listviewList.setAdapter(adapter);
                
                // Toggles the sum view. viewMainList then takes its rebuild path, because bDetail
                // is false on the main table, and posts message 3.
                bViewSum = (bViewSum == true) ? false : true;
                viewMainList(listviewPosition);
            }
        }
    };

    //#########################################################################
    //  Thread Handler
    //#########################################################################
    
    private Handler threadHandler = new Handler(){
        // Created as an Activity field, so it runs on the main thread. Messages from worker
        // threads therefore execute UI work here: 0 alert, 1 toast, 2 loading dialog and
        // adapterThread, 3 workThread, 4 attach the adapter.
        public void handleMessage(android.os.Message msg){
            if (msg.what == 0){
                // obj is the StringBuffer built by sendErrorDialog; toString turns it into the
                // alert text before dialog 0 is shown or prepared.
                dialogAlertMessage = msg.obj.toString();
                showDialog(0);
            }

            else if (msg.what == 1){
                myToast.setText(msg.obj.toString());
                myToast.show();
            }
            
            else if (msg.what == 2){
                // Loading dialog 2 is shown before adapterThread starts. Message 4 or an error
                // path in adapterThread closes it.
                showDialog(2);
                adapterThread thread = new adapterThread();
                thread.start();
            }
            
            else if (msg.what == 3){
                // workThread fills the adapter for the current mode and ends by posting message 4.
                workThread thread = new workThread();
                thread.start();
            }
            
            else if (msg.what == 4){
                // Chooses the adapter by the mode flag set when loading began. The Saup and Cust
                // lists hide the bottom button bar; the result table shows the change-button bar.
                if (bSaup == true){
                    customFastScrollView.setVisibility(LinearLayout.VISIBLE);
                    
                    linearLayout1.setVisibility(LinearLayout.GONE);
                    gridviewGrid.setVisibility(GridView.GONE);
                    linearLayout2.setVisibility(LinearLayout.GONE);
                    linearLayout3.setVisibility(LinearLayout.GONE);
                    listviewList.setAdapter(adapterOneText);
                } else if (bCust == true){
                    customFastScrollView.setVisibility(LinearLayout.VISIBLE);
                    
                    linearLayout1.setVisibility(LinearLayout.GONE);
                    gridviewGrid.setVisibility(GridView.GONE);
                    linearLayout2.setVisibility(LinearLayout.GONE);
                    linearLayout3.setVisibility(LinearLayout.GONE);
                    // The Cust list and the result table use the same translucent overlay but
                    // different widths and text sizes for the fast-scroll letter box.
                    Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
                    d.setAlpha(200);
                    customFastScrollView.setOverlayDrawable(d, 200, 150);
                    customFastScrollView.setText(Color.WHITE , 60);

                    listviewList.setAdapter(searchAdapter);
                } else if (bMain == true){
                    customFastScrollView.setVisibility(LinearLayout.VISIBLE);
                    
                    linearLayout1.setVisibility(LinearLayout.GONE);
                    gridviewGrid.setVisibility(GridView.GONE);
                    linearLayout2.setVisibility(LinearLayout.GONE);
                    linearLayout3.setVisibility(LinearLayout.VISIBLE);
                    Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
                    d.setAlpha(200);
                    customFastScrollView.setOverlayDrawable(d, 400, 150);
                    customFastScrollView.setText(Color.WHITE , 25);

                    listviewList.setAdapter(adapterDynamicLayout);
                    // Restores the row last opened for detail; after a fresh query
                    // listviewPosition is 0, so the table starts at the top.
                    listviewList.setSelection(listviewPosition);
                }
                // Closes the loading dialog opened by message 2, searchSaup, searchCust or
                // viewMainList.
                dismissDialog(2);
            }
        }
    };

    //#########################################################################
    //  Spacing Between two finger touches
    //#########################################################################

    private float spacing(MotionEvent event) {
       // Euclidean distance between pointers 0 and 1; for example, points (0,0) and (3,4) give 5.
       // It needs two pointers on screen, which the zoom mode guarantees.
       float x = event.getX(0) - event.getX(1);
       float y = event.getY(0) - event.getY(1);
       return FloatMath.sqrt(x * x + y * y);
    }

    //#########################################################################
    //  Large Text Size
    //#########################################################################

    private void bigText() {
        // An empty list has nothing to scale, so it returns early. Otherwise one step is taken on
        // the adapter of the current mode, only while its size is below MAX_TEXTSIZE; the
        // conditions and settings screens have no branch here.
        int i = listviewList.getCount();
        if (i == 0){
            return;
        }
        
        // The flags are tested in a fixed order, and the screen switchers set only one of these at
        // a time.
        if (bSaup == true){
            float textSize = adapterOneText.getTextSize();
            if (textSize < MAX_TEXTSIZE) {
                adapterOneText.increaseTextSize();
            }
        } 
        
        else if (bCust == true){
            float textSize = searchAdapter.getTextSize();
            if (textSize < MAX_TEXTSIZE) {
                searchAdapter.increaseTextSize();
            }
        }
        
        else if (bMain == true){
            float textSize = adapterDynamicLayout.getTextSize();
            if (textSize < MAX_TEXTSIZE) {
                adapterDynamicLayout.increaseTextSize();
            }
        }
        
        else if (bDetail == true){
            float textSize = adapterDetailView.getTextSize();
            if (textSize < MAX_TEXTSIZE) {
                adapterDetailView.increaseTextSize();
            }
        }
    }

    //#########################################################################
    //  Small Text Size
    //#########################################################################

    private void smallText() {
        // Mirror of bigText: one step down on the current mode's adapter, only while its size is
        // above MIN_TEXTSIZE.
        int i = listviewList.getCount();        
        if (i == 0){
            return;
        }
        
        if (bSaup == true){
            float textSize = adapterOneText.getTextSize();
            if (textSize > MIN_TEXTSIZE) {
                adapterOneText.decreasTextSize();
            }
        } 
        
        else if (bCust == true){
            float textSize = searchAdapter.getTextSize();
            if (textSize > MIN_TEXTSIZE) {
                searchAdapter.decreasTextSize();
            }
        }
        
        else if (bMain == true){
            float textSize = adapterDynamicLayout.getTextSize();
            if (textSize > MIN_TEXTSIZE) {
                adapterDynamicLayout.decreasTextSize();
            }
        }
        
        else if (bDetail == true){
            float textSize = adapterDetailView.getTextSize();
            if (textSize > MIN_TEXTSIZE) {
                adapterDetailView.decreasTextSize();
            }
        }
    }
    
    //#########################################################################
    //  Dialog
    //#########################################################################

    private static final int DIALOG_ALERT = 0;
    /**
     * These ids match the literal numbers used with showDialog and dismissDialog elsewhere: 0
     * alert, 1 cancellable progress, 2 transparent loading dialog.
     */
    private static final int DIALOG_PROGRESS = 1;
    private static final int DIALOG_TRANSPARENT = 2;
        
    /**
     * Called once per id by showDialog; the dialog is then reused, and onPrepareDialog refreshes
     * its text on each showing.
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
    
    /**
     * The alert's message is only the starting text, because prepareAlertDialog replaces it with
     * dialogAlertMessage each time the dialog is shown.
     */
    private Dialog createAlertDialog(){
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setTitle("확인");
        builder.setMessage(dialogAlertMessage);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                dismissDialog(DIALOG_ALERT);
            }
        });
        MyAlertDialog ad = builder.create();
        // The back key cannot close it, so the confirm button is the only way out.
        ad.setCancelable(false);
        return ad;
    }
    
    private Dialog createProgressDialog(){
        MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
        builder.setMessage(dialogProgressMessage);
        // Cancel closes the dialog, raises bThreadCancel and returns to the conditions screen. The
        // fetch thread keeps running and discards its result when its request returns.
        builder.setButton("취소", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                dismissDialog(DIALOG_PROGRESS);
                bThreadCancel = true;
                viewRetrieve();
                sendErrorToast("작업을 취소 했습니다.");
            }
        });
        MyProgressDialog ad = builder.create();
        // Not cancelable by the back key, so the cancel button above is the only way out besides
        // the fetch thread's own dismissDialog.
        ad.setCancelable(false);
        return ad;
    }
    
    /**
     * Builds a spinner with a fixed loading label and no buttons. It has no prepare step because
     * its content never changes, and it closes only through dismissDialog(2).
     */
    private Dialog createTransparent(){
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
     * Only the alert and progress dialogs carry variable text; the transparent dialog needs no
     * refresh.
     */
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
    
    private void prepareAlertDialog(Dialog d){
        MyAlertDialog ad = (MyAlertDialog) d;
        ad.setMessage(dialogAlertMessage);
    }
    
    private void prepareProgressDialog(Dialog d){
        MyProgressDialog ad = (MyProgressDialog) d;
        ad.setMessage(dialogProgressMessage);
    }

    //#########################################################################
    //  Send Error Dialog or Toast
    //#########################################################################

    private void sendErrorDialog(String message) {
        // Posts message 0 so the alert can be raised from any thread, including the fetch and
        // adapter threads.
        Message rMsg = Message.obtain();
        rMsg.what = 0;
        rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
    }
    
    /**
     * Posts message 1, which shows the text through myToast on the main thread.
     */
    private void sendErrorToast(String message) {
        Message rMsg = Message.obtain();
        rMsg.what = 1;
        rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
    }

    //#########################################################################
    //  retrieve View
    //#########################################################################

    private void viewRetrieve(){
        // Returns to the conditions screen. The four rows are rebuilt from the current names and
        // dates, so choices made in the pick lists or the calendar appear at once.
        customFastScrollView.setVisibility(LinearLayout.VISIBLE);
        
        linearLayout1.setVisibility(LinearLayout.GONE);
        gridviewGrid.setVisibility(GridView.GONE);
        linearLayout2.setVisibility(LinearLayout.VISIBLE);
        linearLayout3.setVisibility(LinearLayout.GONE);
        
        // The lists must be refilled before setItem, because retrieveAdapter gets the same list
        // objects.
        setArrayListRetrieve();
        retrieveAdapter.setItem(arTitle, arItem);
        listviewList.setAdapter(retrieveAdapter);
        
        bRetrieve       = true;
        
        bRetrieveSetting= false;
        bMain           = false;
        bDetail         = false;
        bChange         = false;
        
        bSaup           = false;
        bCust           = false;
        bStartDate      = false;
        bEndDate        = false;
    }
    
    /**
     * The clear step keeps the lists at exactly four entries, so row positions 0 to 3 keep
     * matching setRetrieve.
     */
    private void setArrayListRetrieve(){
        arTitle.clear();
        arItem.clear();
        
        arTitle.add(  0, "사업\n구분");
        arTitle.add(  1, "거래처");
        arTitle.add(  2, "시작\n기간");
        arTitle.add(  3, "종료\n기간");
        
        arItem.add(   0, retrieveSaupName);
        arItem.add(   1, retrieveCustName);
        arItem.add(   2, retrieveStartDate);
        arItem.add(   3, retrieveEndDate);
    }
    
    /**
     * Taps on the conditions list route here by row. Positions other than 0 to 3 do nothing.
     */
    private void setRetrieve(int position){
        switch(position){
        case 0: searchSaup();    break;
        case 1: searchCust();    break;
        case 2: startDateClick();break;
        case 3: endDateClick();  break;
        }
    }
    
    /**
     * While a cancelled fetch is still unwinding, a new Saup load is refused, so two threads
     * cannot write array2Saup at the same time.
     */
    private void searchSaup(){
        if (bThreadCancel == true){
            sendErrorToast("이전 사업받기 작업을 취소하고 있습니다.");
        } else {
            bRetrieve    = false;
            bRetrieveSetting = false;
            bMain        = false;
            bDetail      = false;
            bChange      = false;
            
            bSaup        = true;
            bCust        = false;
            bStartDate   = false;
            bEndDate     = false;
            
            // First load: cancellable progress dialog 1 plus SaupThread, which leads to messages
            // 2, 3 and 4. A cached table skips both the request and adapterThread and goes
            // straight to message 3.
            if (array2Saup == null){
                dialogProgressMessage = "잠시만 기다리세요.";
                showDialog(1);
                saupThread = new SaupThread(threadHandler);
                saupThread.start();
            } else {                
                // The loading dialog opened here is closed by message 4 after workThread has
                // filled the list.
                showDialog(2);
                threadHandler.sendEmptyMessage(3);
            }
        }
    }
    
    /**
     * Same flow as searchSaup, using array2Cust and CustThread.
     */
    private void searchCust(){
        if (bThreadCancel == true){
            sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
        } else {
            bRetrieve    = false;
            bRetrieveSetting = false;
            bMain        = false;
            bDetail      = false;
            bChange      = false;
            
            bSaup        = false;
            bCust        = true;
            bStartDate   = false;
            bEndDate     = false;
            
            if (array2Cust == null){
                dialogProgressMessage = "잠시만 기다리세요.";
                showDialog(1);
                custThread = new CustThread(threadHandler);
                custThread.start();
            } else {                
                showDialog(2);
                threadHandler.sendEmptyMessage(3);
            }            
        }
    }
    
    /**
     * Shows the calendar seeded with the current start date. bStartDate tells the grid tap handler
     * which bound a tapped day replaces.
     */
    private void startDateClick(){
        customFastScrollView.setVisibility(LinearLayout.GONE);
        
        linearLayout1.setVisibility(LinearLayout.VISIBLE);
        gridviewGrid.setVisibility(GridView.VISIBLE);
        linearLayout2.setVisibility(LinearLayout.GONE);
        linearLayout3.setVisibility(LinearLayout.GONE);
        
        // The chosen date must be set before setCalendar so the grid and header open on that
        // month.
        mCalendarAdapter.setChooseDate(retrieveStartDate);
        mCalendarAdapter.setCalendar();
        textviewDate.setText(mCalendarAdapter.getDate());
        
        bRetrieve       = false;
        bRetrieveSetting= false;
        bMain           = false;
        bDetail         = false;
        bChange         = false;
        
        bSaup           = false;
        bCust           = false;
        bStartDate      = true;
        bEndDate        = false;
    }
    
    /**
     * Same as startDateClick, but seeded with the end date and setting bEndDate.
     */
    private void endDateClick(){
        customFastScrollView.setVisibility(LinearLayout.GONE);
        
        linearLayout1.setVisibility(LinearLayout.VISIBLE);
        gridviewGrid.setVisibility(GridView.VISIBLE);
        linearLayout2.setVisibility(LinearLayout.GONE);
        linearLayout3.setVisibility(LinearLayout.GONE);
        
        mCalendarAdapter.setChooseDate(retrieveEndDate);
        mCalendarAdapter.setCalendar();
        textviewDate.setText(mCalendarAdapter.getDate());
        
        bRetrieve       = false;
        bRetrieveSetting= false;
        bMain           = false;
        bDetail         = false;
        bChange         = false;
        
        bSaup           = false;
        bCust           = false;
        bStartDate      = false;
        bEndDate        = true;
    }
    
    //#########################################################################
    //  Retrieve Setting
    //#########################################################################

    private void retrieveSetting(){
        // Shows the column settings list. bChange is not touched here, so the back key can tell
        // whether this screen was opened from the result table.
        customFastScrollView.setVisibility(LinearLayout.VISIBLE);
        
        linearLayout1.setVisibility(LinearLayout.GONE);
        gridviewGrid.setVisibility(GridView.GONE);
        linearLayout2.setVisibility(LinearLayout.GONE);
        linearLayout3.setVisibility(LinearLayout.GONE);
        
        listviewList.setAdapter(retrieveSettingAdapter);
         
        bRetrieve       = false;
        bRetrieveSetting= true;
        bMain           = false;
        bDetail         = false;
        
        bSaup           = false;
        bCust           = false;
        bStartDate      = false;
        bEndDate        = false;
    }

    //#########################################################################
    //  Retrieve
    //#########################################################################

    private void retrieve(){
        // The columns are fixed first because workThread reads retrieveColumn and retrieveOrder
        // once the rows arrive.
        setRetrieveColumn();
        boolean select = isSelect();
        
        if (select == false){
            myToast.setText("조회항목을 설정하세요.");
            myToast.show();
        } else if (bThreadCancel == true){
            sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
        } else {
            bRetrieve       = false;
            bRetrieveSetting= false;
            bMain           = true;
            bDetail         = false;
            bChange         = false;
            
            bSaup           = false;
            bCust           = false;
            bStartDate      = false;
            bEndDate        = false;
            
            // bMain is set before the thread starts, so message 2 makes adapterThread run its
            // result-table branch.
            dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
            showDialog(1);
            retrieveThread = new RetrieveThread(threadHandler);
            retrieveThread.start();
        }
    }
    
    /**
     * Sends the query with the current conditions while the progress dialog is shown. On success
     * it posts message 2, and adapterThread then reads the rows through getDataAsArray with the
     * same parameters. If cancel was pressed in the meantime, the result is dropped and the flag is
     * cleared; the cancel button has already returned to the conditions screen.
     */
    private class RetrieveThread extends Thread {
        private Handler mHandler;
        
        public RetrieveThread(Handler handler){
            mHandler = handler;
        }
        
        public void run(){
            try{
                // Clears old rows first, so a failed or cancelled run never leaves stale results
                // for workThread.
                array2Retrieve = null;

                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("saup",  retrieveSaupCode));
                postParameters.add(new BasicNameValuePair("cust",  retrieveCustCode));
                postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
                postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
                postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
                // Blocks this worker thread until the server replies or throws. Cancel can be
                // pressed meanwhile, and that is checked right after.
                retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

                // The progress dialog is closed on success whether or not cancel was pressed.
                dismissDialog(1);
                
                // On cancel the result is dropped and the flag cleared, which lets new searches
                // and queries run again.
                if (bThreadCancel == true){
                    array2Retrieve        = null;
                
                    bThreadCancel         = false;
                    
                } else {
                    threadHandler.sendEmptyMessage(2);
                }
                
            } catch( Exception e) {
                // Only an error that was not cancelled is reported. After a cancel the user is
                // already on the conditions screen, so the error is silently dropped with the flag
                // reset.
                if (bThreadCancel == false){    
                    dismissDialog(1);
                    
                    array2Retrieve        = null;
                
                    bThreadCancel         = false;
                    
                    // retrieve() never left the conditions list, so restoring bRetrieve makes taps
                    // work on the screen that is still shown.
                    bRetrieve             = true;
                    bMain                 = false;

                    sendErrorDialog("PeSystemShipSummary1 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
                } else {
                    bThreadCancel         = false;
                }
            }
        }
    }
    
    /**
     * Loads the Cust list with the "cd" parameter, following the same success, cancel and error
     * handling as RetrieveThread.
     */
    private class CustThread extends Thread {
        private Handler mHandler;
        
        public CustThread(Handler handler){
            mHandler = handler;
        }
        
        public void run(){
            try{
                array2Cust  = null;
                
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                // The same parameter list is rebuilt in adapterThread, which sends this request
                // again before reading the rows.
                postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
                retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
                
                dismissDialog(1);
                
                // A cancelled load leaves array2Cust null, so the next searchCust fetches again
                // rather than using a partial table.
                if (bThreadCancel == true){
                    array2Cust            = null;
                
                    bThreadCancel         = false;
                    
                } else {
                    threadHandler.sendEmptyMessage(2);
                }
                
            } catch( Exception e) {
                // Error handling matches RetrieveThread: the conditions list is still visible, so
                // bRetrieve is restored and the alert shows the exception text.
                if (bThreadCancel == false){
                    dismissDialog(1);
                    
                    array2Cust            = null;
                
                    bThreadCancel         = false;
                    
                    bRetrieve             = true;
                    bCust                 = false;

                    sendErrorDialog("PeSystemShipSummary1 (Class) CustThread (Inner Class) run (Method) Error : " + e.toString());
                } else {
                    bThreadCancel         = false;
                }
            }
        }
    }

    /**
     * Loads the Saup list; its request carries no parameters. Success posts message 2 for
     * adapterThread, and cancel or error leaves array2Saup null for the next attempt.
     */
    private class SaupThread extends Thread {
        private Handler mHandler;
        
        public SaupThread(Handler handler){
            mHandler = handler;
        }
        
        public void run(){
            try{
                array2Saup  = null;
                
                // Blocks until the reply arrives; cancel is checked after it returns.
                retrieveClass.sendRequest(retrieveSaupSite, "POST");
                
                dismissDialog(1);
                
                if (bThreadCancel == true){
                    array2Saup            = null;
                
                    bThreadCancel         = false;
                    
                } else {                
                    threadHandler.sendEmptyMessage(2);
                }
                
            } catch( Exception e) {
                // Same rule as the other fetch threads: report the error only if the user did not
                // cancel, otherwise just clear the flag.
                if (bThreadCancel == false){                    
                    dismissDialog(1);
                    
                    bThreadCancel         = false;
                    array2Saup            = null;
                
                    bRetrieve             = true;
                    bSaup                 = false;
                
                    sendErrorDialog("PeSystemShipSummary1 (Class) PummokThread (Inner Class) run (Method) Error : " + e.toString());
                } else {
                    bThreadCancel         = false;
                }
            }
        }
    }
    
    //#########################################################################
    //  Retrieve Column Setting
    //#########################################################################
    
    private void setRetrieveColumn(){
        // Every call installs all eight columns, indexes 0 to 7, each with order code "A".
        // retrieveOrder[0] is also what workThread passes to setSections.
        retrieveColumn = null;
        retrieveOrder  = null;
        
        retrieveColumn = new int[]   {  0,   1,   2,   3,   4,   5,   6,   7};
        retrieveOrder =  new String[]{"A", "A", "A", "A", "A", "A", "A", "A"};
    }
    
    //#########################################################################
    //  check is Column Selected
    //#########################################################################
    
    private boolean isSelect(){
        int count = 8;
        if (count >= 1){
            return true;
        } else {
            return false;
        }
    }    
    
    //#########################################################################
    //  work Thread
    //#########################################################################

    private class workThread extends Thread {
        /**
         * Runs off the UI thread to fill the adapter for the current mode, then posts message 4 so
         * the adapter is attached on the main thread. The flag tested must be the one set when
         * loading began.
         */
        public void run(){
            if (bSaup == true){
                ArrayList<String> arList = new ArrayList<String>();
                // The label is inserted as the first entry, so list position 0 means no Saup
                // filter. Entry i+1 comes from row i, column 1, the name that the tap handler
                // matches back to column 0 as the code.
                arList.add("전체사업");
                
                for (int i = 0; i < array2Saup.length; i++){
                    arList.add(array2Saup[i][1]);
                }
                
                // The adapter receives names only; codes are recovered later by matching names
                // against array2Saup.
                adapterOneText.setData(arList);
            } 
            
            else if (bCust == true){
                // The whole Cust table is given to the adapter, and setItem is called with an
                // empty string and true.
                searchAdapter.setArray(array2Cust);
                searchAdapter.setItem("",true);
            } 
            
            else if (bMain == true){
                // Order matters: the data goes in first, then the shown column indexes and
                // ordering, then the sum-view switch, and the sections last, built with the first
                // column's order code.
                adapterDynamicLayout.setData(array2Retrieve);
                adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
                adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
                
                adapterDynamicLayout.setViewData(bViewSum);
                adapterDynamicLayout.setSections(retrieveOrder[0]);
            }
            
            // Always posted, so message 4 closes the loading dialog even when no mode branch ran.
            threadHandler.sendEmptyMessage(4);
        }
    }

    //#########################################################################
    //  adapter setting
    //#########################################################################

    private class adapterThread extends Thread {
        /**
         * Reads the reply rows as a two-dimensional string table split on the two given
         * separators. A first row whose cell 0 is "error" carries the message in cell 1; on error
         * the loading dialog closes, the alert shows that message, the table is dropped and the
         * conditions mode is restored.
         */
        public void run(){
            if (bSaup == true){
                // Called without parameters, matching SaupThread's request.
                array2Saup = retrieveClass.getDataAsArray(retrieveSaupSite, "POST", "@!", "#@!");
                
                // Depends on the table having at least one row with two cells; the error row takes
                // that same shape.
                if (array2Saup[0][0].equals("error")){                    
                    dismissDialog(2);
                    sendErrorDialog(array2Saup[0][1]);
                    array2Saup = null;
                    
                    bRetrieve  = true;
                    bSaup      = false;
                } else {
                    threadHandler.sendEmptyMessage(3);
                }
            } 
            
            else if (bCust == true){
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
                // The Cust request is sent again with the same parameter before the rows are read
                // with the same list.
                retrieveClass.sendRequest(postParameters, retrieveCustSite, "POST");
                
                array2Cust = retrieveClass.getDataAsArray(postParameters, retrieveCustSite, "POST", "@!", "#@!");
                
                if (array2Cust[0][0].equals("error")){                    
                    dismissDialog(2);
                    sendErrorDialog(array2Cust[0][1]);
                    array2Cust = null;
                    
                    bRetrieve  = true;
                    bCust      = false;
                } else {
                    threadHandler.sendEmptyMessage(3);
                }
            } 
                
            else if (bMain == true){
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("saup",  retrieveSaupCode));
                postParameters.add(new BasicNameValuePair("cust",  retrieveCustCode));
                postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
                postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
                postParameters.add(new BasicNameValuePair("misbuse", mHelper.getMISBUSE()));
                array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
                
                // On error, bRetrieve is restored because the conditions list is still what the
                // user sees.
                if (array2Retrieve[0][0].equals("error")){                    
                    dismissDialog(2);
                    sendErrorDialog(array2Retrieve[0][1]);
                    array2Retrieve = null;
                    
                    bRetrieve  = true;
                    bMain      = false;
                } else {
                    // A new result starts unscrolled, because message 4 selects listviewPosition.
                    listviewPosition = 0;
                    threadHandler.sendEmptyMessage(3);
                }
            }
        }
    }
    
    //#########################################################################
    //  Change to Main Listview
    //#########################################################################

    private void viewMainList(int selectPosition){
        // When returning from a row's detail, the already built table is reattached and scrolled
        // back to listviewPosition with no rebuild. Any other caller, such as the settings back
        // key or the sum toggle, rebuilds through dialog 2 and workThread.
        if (bDetail == true){
            listviewList.setAdapter(adapterDynamicLayout);
            listviewList.setSelection(listviewPosition);
            
            customFastScrollView.setVisibility(LinearLayout.VISIBLE);
            
            linearLayout1.setVisibility(LinearLayout.GONE);
            gridviewGrid.setVisibility(GridView.GONE);
            linearLayout2.setVisibility(LinearLayout.GONE);
            linearLayout3.setVisibility(LinearLayout.VISIBLE);
            
            bRetrieve       = false;
            bRetrieveSetting= false;
            bMain           = true;
            bDetail         = false;
            bChange         = false;
            
            bSaup           = false;
            bCust           = false;
            bStartDate      = false;
            bEndDate        = false;
        } else {            
            // The loading dialog is shown before the mode flags change and message 3 is posted;
            // message 4 closes it.
            showDialog(2);
            
            bRetrieve       = false;
            bRetrieveSetting= false;
            bMain           = true;
            bDetail         = false;
            bChange         = false;
            
            bSaup           = false;
            bCust           = false;
            bStartDate      = false;
            bEndDate        = false;
            
            // bMain is set just above, so workThread takes its result-table branch and reuses
            // array2Retrieve without a new request.
            threadHandler.sendEmptyMessage(3);
        }
    }
    
    //#########################################################################
    //  View Detail List
    //#########################################################################

    private void viewDetailList(int position){
        customFastScrollView.setVisibility(LinearLayout.VISIBLE);
        
        linearLayout1.setVisibility(LinearLayout.GONE);
        gridviewGrid.setVisibility(GridView.GONE);
        linearLayout2.setVisibility(LinearLayout.GONE);
        linearLayout3.setVisibility(LinearLayout.GONE);
        
        // The detail rows come from the adapter's own row at position, so they follow the table's
        // current order and sum view.
        String[] array = adapterDynamicLayout.getDetailArray(position);
        
        int type       = adapterDynamicLayout.getItemViewType(position);
        // View types 0 and 1 get all eight column labels. Any other type gets the three labels in
        // arrayDetailColumnName, so the label count should match the length of the detail array.
        if (type == 0 || type == 1){
            adapterDetailView.setItem(arrayColumnName, array);
        }  else {
            adapterDetailView.setItem(arrayDetailColumnName, array);
        }
        listviewList.setAdapter(adapterDetailView);
        
        bRetrieve       = false;
        bRetrieveSetting= false;
        bMain           = false;
        bDetail         = true;
        bChange         = false;
        
        bSaup           = false;
        bCust           = false;
        bStartDate      = false;
        bEndDate        = false;
    }
    
    //#########################################################################
    //  onKeyDown
    //#########################################################################

    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key steps back one level: conditions screen finishes the activity; settings
        // return to the table (when opened by the change button) or to conditions; detail returns
        // to the table; any other screen returns to conditions.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (bRetrieve == true){
                finish();
            } 
            
            else if (bRetrieveSetting == true || bChange == true) {
                // The columns are reset before leaving settings, so the next build uses the full
                // eight-column layout.
                setRetrieveColumn();
                boolean select = isSelect();                
                if (select == false){
                    myToast.setText("하나 이상의 조회항목을 선택하세요.");
                    myToast.show();
                } else {
                    if (bChange == true){
                        viewMainList(listviewPosition);
                    } else {
                        viewRetrieve();
                    }
                }
            } 
            
            else if (bDetail){
                // Goes back to the table without a rebuild, since bDetail is true when
                // viewMainList runs.
                viewMainList(listviewPosition);
            } 
            
            else {
                // Covers the Saup and Cust lists, the calendar and the result table.
                viewRetrieve();
            }
        }
        return false;
    }
    
    //#########################################################################
    //  ListView Gesture Detector
    //#########################################################################

    private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener{
        /**
         * pointToPosition returns -1 when the tap is outside any row, and such taps are ignored.
         * Otherwise the action depends on the current mode flag.
         */
        public boolean onSingleTapUp(MotionEvent e){
            
            // Get Click Position
            int pos = listviewList.pointToPosition((int)e.getX(), (int)e.getY());
            
            if (pos != -1){
                // Hide Software Keyboard
                imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
                
                // Maps the tapped name back to its code by a linear search of column 1; the first
                // match wins, so duplicate names resolve to the earlier row. The label entry at
                // position 0 clears the filter.
                if (bSaup == true) {
                    String str = adapterOneText.getItem(pos);
                    if (!str.equals("전체사업")){
                        // If no row matches, the previous code and name stay unchanged and the
                        // conditions screen is shown anyway.
                        for (int i = 0; i < array2Saup.length; i++){
                            if (str.equals(array2Saup[i][1])){
                                retrieveSaupCode = array2Saup[i][0];
                                retrieveSaupName = array2Saup[i][1];
                                break;
                            }
                        }
                    } else {
                        retrieveSaupCode = "";
                        retrieveSaupName = "전체사업";
                    }
                    viewRetrieve();
                }
                
                else if (bCust == true){
                    // Only view type 2 rows are selectable in the Cust list; taps on other rows
                    // are ignored and stay on the list.
                    int type = searchAdapter.getItemViewType(pos);
                    if (type == 2){
                        String str = searchAdapter.getItem(pos);
                        // The first character of the item is dropped before matching, so the
                        // adapter's items carry a one-character prefix ahead of the name.
                        str = str.substring(1, str.length());
                        if (!str.equals("전체")){
                            for (int i = 0; i < array2Cust.length; i++){
                                if (str.equals(array2Cust[i][1])){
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
                }
                
                else if (bRetrieve == true){
                    // Row positions 0 to 3 match the order built in setArrayListRetrieve.
                    setRetrieve(pos);
                } 
                
                else if (bRetrieveSetting == true){
                    // Rows of view type 2 are not toggled. Column rows start at position 1, so row
                    // pos maps to arrayColumnName[pos-1].
                    if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
                    int selectItem = retrieveSettingAdapter.getSelectItem();
                    boolean check  = retrieveSettingAdapter.getItemState(pos);
                    String s  = arrayColumnName[pos-1];
                    
                    boolean isNumber = false;
                    // Positions 3 and above count as numeric columns; for example pos 3 maps to
                    // column index 2 of arrayColumnName.
                    if (pos > 2){
                        isNumber = true;
                    }
                    
                    // The first selected column may not be numeric, and a tenth selection blocks
                    // further ones, while a checked row can still be unchecked at that limit.
                    if (selectItem == 0 && (isNumber == true)){
                        myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
                        myToast.show();
                    }
                    
                    else if (selectItem >= 10 && check == false){
                        myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
                        myToast.show();
                    }
                    
                    else {
                        retrieveSettingAdapter.setSelectItem(pos);
                    }
                    }
                }
                
                else if (bMain == true){
                    // The tapped row is remembered so the table can be restored to it when detail
                    // is closed.
                    listviewPosition = pos;
                    viewDetailList(pos);
                }
                
                else if (bDetail == true){
                    // Row 0 of the detail view leads back to the table; other rows call
                    // setViewText and then refill the detail for the same table row.
                    if (pos == 0){
                        viewMainList(listviewPosition);
                    } else {
                        adapterDetailView.setViewText();
                        
                        String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
                        
                        int type       = adapterDynamicLayout.getItemViewType(listviewPosition);
                        if (type == 0 || type == 1){
                            adapterDetailView.setItem(arrayColumnName, array);
                        }  else {
                            adapterDetailView.setItem(arrayDetailColumnName, array);
                        }
                    }
                }
            }
            return false;
        }
        
        /**
         * On the Cust list, a fling hides the keyboard when the list has entries. Returning false
         * leaves the fling to the list's own scrolling.
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
            if (searchAdapter.getCount() > 0 && bCust == true){
                imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
            }
            return false;
        }
    }

    /**
     * Handles taps and scroll tracking on the calendar grid; the swipe decision is made in
     * gridviewOnTouchListener.
     */
    private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * Each touch starts as a non-scroll, so a plain tap never triggers the month swipe.
         */
        public boolean onDown(MotionEvent e){
            bIsScroll = false;
            return false;
        }
        
        public boolean onSingleTapUp(MotionEvent e){
            // Cell items are a one-character type code followed by the day text. Only codes 3, 4,
            // 5 and 7 accept a tap.
            int pos = gridviewGrid.pointToPosition((int)e.getX(), (int) e.getY());
            if (pos != -1) {
                String item = mCalendarAdapter.getItem(pos);
                String type = item.substring(0, 1);
                String name = item.substring(1);
                
                if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("7")) {
                    String date = mCalendarAdapter.getYearMonth();
                    // A single-digit day is zero-padded, so "7" becomes "07" and "12" stays as it
                    // is before being appended to the year-month string.
                    if (name.length() == 1){
                        date = date + "0" + name;
                    } else {
                        date = date + name;
                    }
                    
                    // The dates are compared as integers, which orders them correctly as long as
                    // all three strings share the same digit layout.
                    int clickDate   = Integer.valueOf(date);
                    int startDate   = Integer.valueOf(retrieveStartDate);
                    int endDate     = Integer.valueOf(retrieveEndDate);
                    
                    // A start later than the end, or an end earlier than the start, is rejected
                    // with a toast and the calendar stays open. Equal dates are allowed.
                    if (bStartDate == true){
                        if (clickDate > endDate){
                            myToast.setText("시작일자가 종료일자 보다 큽니다.");
                            myToast.show();
                            return false;
                        } else {
                            retrieveStartDate = date;
                        }
                    } else if (bEndDate == true){
                        if (clickDate < startDate){
                            myToast.setText("종료일자가 시작일자 보다 작습니다.");
                            myToast.show();
                            return false;
                        } else {
                            retrieveEndDate = date;
                        }
                    }
                    
                    // An accepted day returns to the conditions screen, where the new date shows
                    // in its row.
                    viewRetrieve();
                }
           }
           return false;
        }
        
        /**
         * e1 is the touch's first down event, so pointFE1 holds where the swipe began, ready for
         * the ACTION_UP check.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
            bIsScroll = true;
            pointFE1.x = e1.getX();
            pointFE1.y = e1.getY();
            return false;
        }
    }
}
