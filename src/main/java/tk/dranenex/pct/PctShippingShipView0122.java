/*
 * Runs a query screen that collects a customer and a start and end date, posts them with a stored
 * PETSAWON value to a server address read from resources, and shows the returned rows in a list.
 * The list can also show a customer search, a calendar grid, a column-setting list and a per-row
 * detail view. A set of boolean mode flags records which screen is showing, and the tap, pinch,
 * swipe and back-key handlers branch on them. Fetching runs on background threads that report to
 * threadHandler by message code: 2 starts adapterThread to fetch and parse, 3 starts workThread to
 * fill the adapters, and 4 binds the list on the UI thread.
 */
package tk.dranenex.pct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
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
 * 판매 조회 클래스
 */
public class PctShippingShipView0122 extends Activity {

    /** AdapterDetailView. */
    private AdapterDetailView adapterDetailView;
    /** AdapterDynamicLayout. */
    private AdapterDynamicLayout adapterDynamicLayout;
    /** Button. */
    private Button buttonChnage1, buttonChnage2;
    /** Button. */
    private Button buttonExit;
    /** Button. */
    private Button buttonNext, buttonNextYear;
    /** Button. */
    private Button buttonPrevious, buttonPreviousYear;
    /** Button. */
    private Button buttonRetrieve;
    /** CalendarAdapter. */
    private CalendarAdapter mCalendarAdapter;
    /** CustomFastScrollView. */
    private CustomFastScrollView customFastScrollView;
    /** CustThread. */
    private CustThread custThread;
    /** RetrieveAdapter. */
    private RetrieveAdapter retrieveAdapter;
    /** RetrieveSettingAdapter. */
    private RetrieveSettingAdapter retrieveSettingAdapter;
    /** RetrieveThread. */
    private RetrieveThread retrieveThread;
    /** SearchAdapter. */
    private SearchAdapter searchAdapter;
    /** GestureDetector. */
    private GestureDetector gridviewGestureDetector;
    /** GridView. */
    private GridView gridviewGrid;
    /** InputMethodManager.*/
    private InputMethodManager imm;
    /** LinearLayout. */
    private LinearLayout linearLayout1, linearLayout2, linearLayout3;
    /** GestureDetector. */
    private GestureDetector listviewGestureDetector;
    /** ListView. */
    private ListView listviewList;
    /** MyToast. */
    private MyToast myToast;
    /** TextView. */
    private TextView textviewDate;

    /** 거래처(코드). */
    private String[][] array2Cust = null;
    /** 조회결과. */
    private String[][] array2Retrieve = null;
    /** 거래처(이름). */
    private String retrieveCustName = "전체거래처";
    /** 거래처(코드). */
    private String retrieveCustCode = "";
    /** 조회기간시작. */
    private String retrieveStartDate = "";
    /** 조회기간마감. */
    private String retrieveEndDate = "";
    /** 거래처(URL). */
    private String retrieveCustSite = "";
    /** 판매(URL). */
    private String retrieveSite = "";

    /** 메인리스트. */
    private String[] arrayColumnName = { "판매번호", "수주번호", "거래처", 
            "품목구분", "품목", "색상", "보호지", "단위", "두께",
            "폭", "길이", 
            "판매수량", "판매중량", "판매단가",  "공급금액", "세금금액",
            "판매금액" };
    
    /** 문자.*/
    private String[] arrayDetailColumnName = { "판매수량", "판매중량", "공급금액", "세금금액", "판매금액" };
    
    /** 조회컬럼. */
    private int[] retrieveColumn = null;
    /** 오름,내림차순. */
    private String[] retrieveOrder = null;

    /** 뷰변경. */
    private boolean bCust = false, bRetrieve = false, bStartDate = false,
            bEndDate = false, bRetrieveSetting = false, bMain = false,
            bDetail = false;
    /** 뷰변경. */
    private boolean bChange = false;

    /** ArrayList. */
    private ArrayList<String> arTitle = new ArrayList<String>();
    /** ArrayList. */
    private ArrayList<String> arItem = new ArrayList<String>();

    /** 문자. */
    private String dialogAlertMessage = "", dialogProgressMessage = "";
    /** RetrieveClass. */
    private RetrieveClass retrieveClass = new RetrieveClass();
    /** DBHelper. */
    private DbHelper mHelper = new DbHelper(this);

    /** 글자설정. */
    private Float MIN_TEXTSIZE = 0.0f, MAX_TEXTSIZE = 0.0f;
    /** 줌모드. */
    private static final int NONE = 0;
    /** 줌모드. */
    private static final int ZOOM = 1;
    /** 줌모드. */
    private int mode = NONE;
    /** float. */
    private float oldDist = 1f;
    /** PointF. */
    private PointF pointFE1 = new PointF();
    /** PointF. */
    private PointF pointFE2 = new PointF();
    /** boolean. */
    private boolean bIsScroll = false;

    /** volatile boolean. */
    private volatile boolean bThreadCancel = false;

    /** boolean. */
    private boolean bViewSum = true;

    /**
     * Indexes into arrayColumnName of the summed columns: 11, 12, 14, 15 and 16 pick 판매수량, 판매중량,
     * 공급금액, 세금금액 and 판매금액, the same five names held in arrayDetailColumnName.
     */
    private int[] arraySumColumn = null;
    
    /**
     * Main-list row last tapped. setSelection restores it when the main list is rebound. It is
     * reset to 0 when adapterThread loads new data, or when the back key leaves a setting screen
     * that was opened from the main list.
     */
    private int listviewPosition = 0;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pct_shipping_ship_view);

        // findViews must run before setListener, because the listeners are attached to the views
        // it looks up.
        findViews();
        setListener();

        // The pinch-zoom text size bounds are parsed from string resources; a resource that is not
        // a number makes Float.valueOf throw here and the activity fails to start.
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        myToast = new MyToast(this);
        // Two separate detectors keep the list's tap and fling handling apart from the calendar's
        // tap and swipe handling.
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
        gridviewGestureDetector = new GestureDetector(new GridViewGestureDetector());
        searchAdapter = new SearchAdapter(this, listviewList);
        mCalendarAdapter = new CalendarAdapter(this);
        gridviewGrid.setAdapter(mCalendarAdapter);
        retrieveAdapter = new RetrieveAdapter(this);
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);
        arraySumColumn = new int[]{ 11, 12, 14, 15, 16 };
        adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
        String text = "단위 : 개, KG, 원";
        adapterDetailView = new AdapterDetailView(this, text);
        // Both ends of the date range start as the calendar adapter's chosen date, so the first
        // query covers a single day until the user picks others.
        retrieveStartDate = mCalendarAdapter.getChooseDate();
        retrieveEndDate = mCalendarAdapter.getChooseDate();
        // The customer-list address and the query address both come from resources; the threads
        // post to these fields.
        retrieveCustSite = getResources().getString(R.string.pct_cust);
        retrieveSite = getResources().getString(R.string.pct_shipping_ship_view);

        // Opens on the condition screen, which also sets bRetrieve so that the back key finishes
        // the activity from there.
        viewRetrieve();
    }

    /** findViews(). */
    private void findViews() {
        customFastScrollView = (CustomFastScrollView) findViewById(R.id.pct_shipping_ship_view_custom_fast_scroll);
        listviewList = (ListView) findViewById(R.id.pct_shipping_ship_view_listview_list);
        linearLayout1 = (LinearLayout) findViewById(R.id.pct_shipping_ship_view_linearlayout_1);
        buttonPreviousYear = (Button) findViewById(R.id.pct_shipping_ship_view_button_previous_year);
        buttonPrevious = (Button) findViewById(R.id.pct_shipping_ship_view_button_previous);
        textviewDate = (TextView) findViewById(R.id.pct_shipping_ship_view_textview_date);
        buttonNext = (Button) findViewById(R.id.pct_shipping_ship_view_button_next);
        buttonNextYear = (Button) findViewById(R.id.pct_shipping_ship_view_button_next_year);
        gridviewGrid = (GridView) findViewById(R.id.pct_shipping_ship_view_gridview_grid);
        linearLayout2 = (LinearLayout) findViewById(R.id.pct_shipping_ship_view_linearlayout_2);
        buttonRetrieve = (Button) findViewById(R.id.pct_shipping_ship_view_button_retrieve);
        buttonExit = (Button) findViewById(R.id.pct_shipping_ship_view_button_exit);
        linearLayout3 = (LinearLayout) findViewById(R.id.pct_shipping_ship_view_linearlayout_3);
        buttonChnage1 = (Button) findViewById(R.id.pct_shipping_ship_view_button_change_1);
        buttonChnage2 = (Button) findViewById(R.id.pct_shipping_ship_view_button_change_2);
    }

    /** setListener(). */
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

    /** OnTouchListener. */
    private View.OnTouchListener gridviewOnTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger lift is examined here. Every event still reaches
            // gridviewGestureDetector, so onDown and onScroll keep bIsScroll and pointFE1 current
            // for the next lift.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Without a scroll since the last touch-down the lift is a tap, left to
                // onSingleTapUp through the detector.
                if (!bIsScroll) {
                    return gridviewGestureDetector.onTouchEvent(event);
                }
                pointFE2.x = event.getX();
                pointFE2.y = event.getY();

                // pointFE1 was stored by onScroll from the first event of the gesture, so these
                // are the distances from touch-down to lift.
                float xDistance = Math.abs(pointFE1.x - pointFE2.x);
                float yDistance = Math.abs(pointFE1.y - pointFE2.y);
                // More than 50 pixels sideways counts as a swipe. Starting at x 300 and lifting at
                // 200 gives 100, and because the start lies to the right the calendar moves to the
                // next month. Lifting at 400 would move it to the previous month. The vertical
                // distance takes no part in the choice.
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

    /** gridviewGestureDetector. */
    private class GridViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Each new touch starts as a possible tap; onScroll sets the flag once the finger
            // moves. Returning false here keeps the event unconsumed by this listener.
            bIsScroll = false;
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // pointToPosition returns -1 when the tap falls outside every cell, and nothing
            // happens then.
            int pos = gridviewGrid.pointToPosition((int) e.getX(),
                    (int) e.getY());
            if (pos != -1) {
                String item = mCalendarAdapter.getItem(pos);
                // Each calendar item is a one-character type followed by the day text. Only types
                // 3, 4, 5 and 7 accept a tap; other cells are ignored.
                String type = item.substring(0, 1);
                String name = item.substring(1);
                if ((type.equals("3") || type.equals("4") || type.equals("5") || type
                        .equals("7"))) {
                    String date = mCalendarAdapter.getYearMonth();
                    // A single-digit day gets a leading zero, so the year-month plus day forms an
                    // eight-digit string, for example day "7" becomes "07". setDateFormat later
                    // relies on this eight-character layout.
                    if (name.length() == 1) {
                        date = date + "0" + name;
                    } else {
                        date = date + name;
                    }
                    // As integers, eight-digit year-month-day values sort the same way as the
                    // dates, so plain comparisons check the range. The tests are strict, so a
                    // start equal to the end is accepted.
                    int clickDate = Integer.valueOf(date);
                    int startDate = Integer.valueOf(retrieveStartDate);
                    int endDate = Integer.valueOf(retrieveEndDate);
                    // In start-date mode a day after the current end is refused with a toast and
                    // the calendar stays open. In end-date mode a day before the current start is
                    // refused the same way.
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

                    // A valid pick returns to the condition screen, which rebuilds its three rows
                    // from the updated dates.
                    viewRetrieve();
                }
            }

            return false;
        } 

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            // Records where the drag began so the lift in gridviewOnTouchListener can measure the
            // swipe from it.
            bIsScroll = true;
            pointFE1.x = e1.getX();
            pointFE1.y = e1.getY();
            return false;
        }
    }

    /** OnTouchListener. */
    private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // Masking the action lets the pointer-down and pointer-up events of a second finger be
            // recognised whatever pointer index they carry.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    break;
                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger starts zoom mode and stores the starting distance between
                    // the two fingers.
                    oldDist = spacing(event);
                    mode = ZOOM;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == ZOOM) {
                        float newDist = spacing(event);
                        // The text size changes one step for each 10 pixels of change in finger
                        // distance. With oldDist 100, a distance of 105 does nothing and 112
                        // enlarges once, making 112 the new reference. oldDist only moves when a
                        // step is taken, so small movements add up.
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
            // Every event also reaches listviewGestureDetector, so taps and flings are still
            // handled while zooming.
            return listviewGestureDetector.onTouchEvent(event);
        }
    };

    /** ListViewGestureDetector. */
    private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // As in the calendar, -1 means no row was hit.
            int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
            if (pos != -1) {
                // The soft keyboard is hidden on every row tap, whichever screen is showing.
                imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
                if (bCust) {
                    // In customer mode only rows of view type 2 can be chosen. Their text begins
                    // with one extra character, which is cut off before comparing with names.
                    if (searchAdapter.getItemViewType(pos) == 2) {
                        String custName = searchAdapter.getItem(pos);
                        custName = custName.substring(1, custName.length());
                        // "전체" clears the customer code so the query covers all customers. Any
                        // other name is looked up in column 1 of array2Cust, and the code in
                        // column 0 of the first match is taken. If no name matches, the previous
                        // customer stays selected.
                        if (!custName.equals("전체")) {
                            for (int i = 0; i < array2Cust.length; i++) {
                                if (custName.equals(array2Cust[i][1])) {
                                    retrieveCustCode = array2Cust[i][0];
                                    retrieveCustName = array2Cust[i][1];
                                    break;
                                }
                            }
                        } else {
                            retrieveCustCode = "";
                            retrieveCustName = "전체거래처";
                        }
                        // Either way the screen returns to the condition list, which shows the
                        // chosen name.
                        viewRetrieve();
                    }
                } else if (bRetrieve) {
                    // On the condition screen the row index picks the action: 0 customer search, 1
                    // start date, 2 end date.
                    setRetrieve(pos);
                } else if (bRetrieveSetting) {
                    // Rows of view type 2 are not column entries. Any other position p maps to
                    // column p - 1, so the first column sits at position 1.
                    if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
                    int selectItem = retrieveSettingAdapter.getSelectItem();
                    boolean check = retrieveSettingAdapter.getItemState(pos);
                    String columnName = arrayColumnName[pos - 1];
                    boolean isNumber = false;
                    // Positions above 11 map to column 11 onward, which are numeric. For example,
                    // position 12 is 판매수량.
                    if (pos > 11) {
                        isNumber = true;
                    }
                    // The first chosen column may not be numeric, and at most 10 columns may be
                    // chosen. A row that is already checked still reaches setSelectItem when 10
                    // are chosen.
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
                    // Remembers the tapped row so the detail view and the back key can return the
                    // main list to it.
                    listviewPosition = pos;
                    viewDetailList(pos);
                } else if (bDetail) {
                    // In the detail view the first row leads back to the main list. Other rows
                    // reload the same item's detail through setViewText and setItem.
                    if (pos == 0) {
                        viewMainList(listviewPosition);
                    } else {
                        adapterDetailView.setViewText();
                        String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);

                        int type = adapterDynamicLayout.getItemViewType(listviewPosition);

                        // Row view types 0 and 1 are labelled with all seventeen column names.
                        // Other types use the five summed-column names.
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
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                float velocityX, float velocityY) {
            // A fling over a non-empty customer list hides the keyboard. Returning false leaves
            // the scroll itself to the list.
            if (searchAdapter.getCount() > 0 && bCust) {
                imm.hideSoftInputFromWindow(
                        listviewList.getWindowToken(), 0);
            }
            return false;
        }
    }

    /** spacing. */
    private float spacing(MotionEvent event) {
        // Distance between the first two pointers by Pythagoras: offsets of 3 and 4 pixels give 5.
        // It reads pointer index 1, so it is called only on a second finger going down and on
        // moves in zoom mode.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /** bigText. */
    private void bigText() {
        // Nothing changes while the list is empty. The adapter for the current mode grows one step
        // while its size is below MAX_TEXTSIZE. The condition, setting and calendar screens do not
        // zoom.
        int count = listviewList.getCount();
        if (count != 0) {
            if (bCust) {
                float textSize = searchAdapter.getTextSize();
                if (textSize < MAX_TEXTSIZE) {
                    searchAdapter.increaseTextSize();
                }
            } else if (bMain) {
                float textSize = adapterDynamicLayout.getTextSize();
                if (textSize < MAX_TEXTSIZE) {
                    adapterDynamicLayout.increaseTextSize();
                }
            } else if (bDetail) {
                float textSize = adapterDetailView.getTextSize();
                if (textSize < MAX_TEXTSIZE) {
                    adapterDetailView.increaseTextSize();
                }
            }
        }
    }

    /** smallText. */
    private void smallText() {
        // Mirrors bigText: one step smaller while the current adapter's size is above
        // MIN_TEXTSIZE.
        int count = listviewList.getCount();
        if (count != 0) {
            if (bCust) {
                float textSize = searchAdapter.getTextSize();
                if (textSize > MIN_TEXTSIZE) {
                    searchAdapter.decreasTextSize();
                }
            } else if (bMain) {
                float textSize = adapterDynamicLayout.getTextSize();
                if (textSize > MIN_TEXTSIZE) {
                    adapterDynamicLayout.decreasTextSize();
                }
            } else if (bDetail) {
                float textSize = adapterDetailView.getTextSize();
                if (textSize > MIN_TEXTSIZE) {
                    adapterDetailView.decreasTextSize();
                }
            }
        }
    }

    /** OnClickListener. */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The year and month buttons move the calendar and then refresh the header text from
            // the adapter.
            if (v.getId() == R.id.pct_shipping_ship_view_button_previous_year) {
                mCalendarAdapter.setPreviousYear();
                textviewDate.setText(mCalendarAdapter.getDate());
            } else if (v.getId() == R.id.pct_shipping_ship_view_button_previous) {
                mCalendarAdapter.setPreviousMonth();
                textviewDate.setText(mCalendarAdapter.getDate());
            } else if (v.getId() == R.id.pct_shipping_ship_view_button_next) {
                mCalendarAdapter.setNextMonth();
                textviewDate.setText(mCalendarAdapter.getDate());
            } else if (v.getId() == R.id.pct_shipping_ship_view_button_next_year) {
                mCalendarAdapter.setNextYear();
                textviewDate.setText(mCalendarAdapter.getDate());
            } else if (v.getId() == R.id.pct_shipping_ship_view_button_retrieve) {
                retrieve();
            } else if (v.getId() == R.id.pct_shipping_ship_view_button_exit) {
                finish();
            } else if (v.getId() == R.id.pct_shipping_ship_view_button_change_1) {
                // bChange marks that the setting screen was opened from the main list.
                // retrieveSetting leaves it set, so the back key later returns to the main list
                // rather than the condition screen.
                bChange = true;
                retrieveSetting();
            } else if (v.getId() == R.id.pct_shipping_ship_view_button_change_2) {
                // An empty adapter is bound first, so the old rows disappear while the main list
                // is rebuilt.
                ArrayList<String> arList = new ArrayList<String>();
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        PctShippingShipView0122.this,
                        android.R.layout.simple_list_item_1,
                        arList);

                listviewList.setAdapter(adapter);

                // Flips the value that workThread passes to adapterDynamicLayout.setViewData. When
                // not in detail mode, viewMainList then rebuilds the list through code 3.
                bViewSum = bViewSum ? false : true;

                viewMainList(listviewPosition);
            }
        }
    };

    /** DIALOG_ALERT. */
    private static final int DIALOG_ALERT = 0;
    /** DIALOG_PROGRESS. */
    private static final int DIALOG_PROGRESS = 1;
    /** DIALOG_TRANSPARENT. */
    private static final int DIALOG_TRANSPARENT = 2;

    /** Handler. */
    private Handler threadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes 0 and 1 read msg.obj, which sendErrorDialog and sendErrorToast always
            // fill. The dialog text is stored before showDialog, so onPrepareDialog can put it on
            // the dialog.
            if (msg.what == 0) {
                dialogAlertMessage = msg.obj.toString();
                showDialog(DIALOG_ALERT);
            } else if (msg.what == 1) {
                myToast.setText(msg.obj.toString());
                myToast.show();
            } else if (msg.what == 2) {
                // The overlay shown here is closed at code 4, or by adapterThread when the server
                // reports an error.
                showDialog(DIALOG_TRANSPARENT);

                adapterThread thread = new adapterThread();
                thread.start();
            } else if (msg.what == 3) {
                workThread thread = new workThread();
                thread.start();
            } else if (msg.what == 4) {
                // Customer mode hides every other panel, including linearLayout3. It uses a 200 by
                // 150 fast-scroll overlay with 60-point letters, compared with 400 by 150 and 25
                // points for the main list.
                if (bCust) {
                    customFastScrollView.setVisibility(View.VISIBLE);
                    linearLayout1.setVisibility(View.GONE);
                    gridviewGrid.setVisibility(View.GONE);
                    linearLayout2.setVisibility(View.GONE);
                    linearLayout3.setVisibility(View.GONE);

                    Drawable overlay = getResources().
                            getDrawable(android.R.drawable.alert_dark_frame);
                    // Alpha 200 out of 255 leaves the overlay frame slightly see-through.
                    overlay.setAlpha(200);

                    customFastScrollView.setOverlayDrawable(overlay, 200, 150);
                    customFastScrollView.setText(Color.WHITE, 60f);

                    listviewList.setAdapter(searchAdapter);
                } else if (bMain) {
                    customFastScrollView.setVisibility(View.VISIBLE);
                    linearLayout1.setVisibility(View.GONE);
                    gridviewGrid.setVisibility(View.GONE);
                    linearLayout2.setVisibility(View.GONE);
                    // The main list keeps linearLayout3 visible and scrolls back to the remembered
                    // row.
                    linearLayout3.setVisibility(View.VISIBLE);

                    Drawable overlay = getResources().
                            getDrawable(android.R.drawable.alert_dark_frame);
                    overlay.setAlpha(200);

                    customFastScrollView.setOverlayDrawable(overlay, 400, 150);
                    customFastScrollView.setText(Color.WHITE, 25f);
                    
                    listviewList.setAdapter(adapterDynamicLayout);
                    listviewList.setSelection(listviewPosition);
                }
                // Code 4 ends every successful load, so this closes the overlay opened by code 2,
                // searchCust or viewMainList.
                dismissDialog(DIALOG_TRANSPARENT);
            }
        }
    };

    /** onCreateDialog. */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Each dialog is built once, on its first showDialog. onPrepareDialog refreshes the
        // message before each later showing; an unknown id yields null.
        Dialog dialog;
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
            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    /** createAlertDialog. */
    private Dialog createAlertDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);

        builder.setTitle("확인");
        builder.setMessage(dialogAlertMessage);

        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PctShippingShipView0122.this.dismissDialog(DIALOG_ALERT);
            }
        });
        MyAlertDialog ad = builder.create();
        // Not cancelable, so only the button closes the alert.
        ad.setCancelable(false);

        return ad;
    }

    /** createProgressDialog. */
    private Dialog createProgressDialog() {
        MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
        builder.setMessage(dialogProgressMessage);
        // Cancel closes the dialog, sets bThreadCancel and queues a toast. The running request is
        // not interrupted: the fetch thread reads the flag once the request returns, then drops
        // the result and clears the flag.
        builder.setButton("취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PctShippingShipView0122.this.dismissDialog(DIALOG_PROGRESS);
                bThreadCancel = true;
                sendErrorToast("작업을 취소 했습니다.");
            }
        });
        MyProgressDialog ad = builder.create();
        // Not cancelable, so the back key cannot close it; only the cancel button can.
        ad.setCancelable(false);
        return ad;
    }

    /** createTransparent. */
    private Dialog createTransparent() {
        // Spinner overlay with the "로딩중..." text, shown while parsing and adapter filling run.
        // setCancelable(false) keeps the back key from closing it mid-load.
        Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(
                getResources().getDrawable(R.drawable.my_progress));
        progressBar.setMax(10000);
        progressBar.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layout.addView(progressBar);

        TextView textView = new TextView(this);
        textView.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.RED);
        textView.setTextSize(20);
        textView.setText("로딩중...");
        layout.addView(textView);

        dialog.addContentView(layout, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /** onPrepareDialog. */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Only the alert and progress dialogs carry text that changes between showings; the
        // transparent overlay needs no preparation.
        switch (id) {
            case DIALOG_ALERT:
                prepareAlertDialog(dialog);
                break;
            case DIALOG_PROGRESS:
                prepareProgressDialog(dialog);
                break;
            default:
                break;
        }
    }

    /** prepareAlertDialog. */
    private void prepareAlertDialog(Dialog d) {
        MyAlertDialog ad = (MyAlertDialog) d;
        ad.setMessage(dialogAlertMessage);
    }

    /** prepareProgressDialog. */
    private void prepareProgressDialog(Dialog d) {
        MyProgressDialog ad = (MyProgressDialog) d;
        ad.setMessage(dialogProgressMessage);
    }

    /** sendErrorDialog. */
    private void sendErrorDialog(String message) {
        // Background threads report through here. The text travels as a StringBuffer in a pooled
        // Message and is read back with toString on the handler's thread.
        Message rMsg = Message.obtain();
        rMsg.what = 0;
        rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
    }

    /** sendErrorToast. */
    private void sendErrorToast(String message) {
        Message rMsg = Message.obtain();
        rMsg.what = 1;
        rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
    }

    /** onConfigurationChanged. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /** viewRetrieve. */
    private void viewRetrieve() {
        // Condition screen: the list inside the fast-scroll frame, with linearLayout2 shown and
        // the calendar panels hidden.
        customFastScrollView.setVisibility(View.VISIBLE);
        linearLayout1.setVisibility(View.GONE);
        gridviewGrid.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.VISIBLE);
        linearLayout3.setVisibility(View.GONE);
        setArrayListRetrieve();
        retrieveAdapter.setItem(arTitle, arItem);
        listviewList.setAdapter(retrieveAdapter);

        // Every mode flag is reset, bChange included, so the back key finishes the activity from
        // this screen.
        bRetrieve = true;
        bRetrieveSetting = false;
        bMain = false;
        bDetail = false;
        bChange = false;
        bCust = false;
        bStartDate = false;
        bEndDate = false;
    }

    /** setArrayListRetrieve. */
    private void setArrayListRetrieve() {
        // Three fixed rows in the order setRetrieve expects: 0 customer, 1 start date, 2 end date.
        arTitle.clear();
        arItem.clear();

        arTitle.add("거래처");
        arTitle.add("시작\n기간");
        arTitle.add("종료\n기간");

        arItem.add(retrieveCustName);
        arItem.add(setDateFormat(retrieveStartDate));
        arItem.add(setDateFormat(retrieveEndDate));
    }

    /** setDateFormat. */
    private String setDateFormat(String dateText) {
        // Splits eight characters 4/2/2 with hyphens, so "12345678" becomes "1234-56-78". Input
        // shorter than eight characters throws StringIndexOutOfBoundsException.
        String date = "";
        date = date + dateText.substring(0, 4) + "-";
        date = date + dateText.substring(4, 6) + "-";
        date = date + dateText.substring(6, 8);
        return date;
    }

    /** setRetrieve. */
    private void setRetrieve(int position) {
        // Positions other than 0, 1 and 2 do nothing.
        switch (position) {
            case 0:
                searchCust();
                break;
            case 1:
                startDateClick();
                break;
            case 2:
                endDateClick();
                break;
        }
    }

    /** searchCust. */
    private void searchCust() {
        // While bThreadCancel is still set, an earlier fetch has not yet cleared it, so no new
        // fetch starts.
        if (bThreadCancel) {
            sendErrorToast("이전 거래처받기 작업을 취소하고 있습니다.");
            return;
        }

        bRetrieve = false;
        bRetrieveSetting = false;
        bMain = false;
        bDetail = false;
        bChange = false;
        bCust = true;
        bStartDate = false;
        bEndDate = false;
        // The customer list is fetched once, under the progress dialog. After that the stored
        // array2Cust is reused: the network is skipped, and code 3 refills the search adapter
        // under the overlay.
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

    /** startDateClick. */
    private void startDateClick() {
        // Shows the calendar panels opened at the current start date. bStartDate makes the next
        // valid day tap in onSingleTapUp set the start.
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
        bCust = false;
        bStartDate = true;
        bEndDate = false;
    }

    /** endDateClick. */
    private void endDateClick() {
        customFastScrollView.setVisibility(View.GONE);
        linearLayout1.setVisibility(View.VISIBLE);
        gridviewGrid.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        // Opens the calendar at the current end date. bEndDate makes the next valid day tap set
        // the end.
        mCalendarAdapter.setChooseDate(retrieveEndDate);
        mCalendarAdapter.setCalendar();
        textviewDate.setText(mCalendarAdapter.getDate());

        bRetrieve = false;
        bRetrieveSetting = false;
        bMain = false;
        bDetail = false;
        bChange = false;
        bCust = false;
        bStartDate = false;
        bEndDate = true;
    }

    /** retrieveSetting. */
    private void retrieveSetting() {
        // Setting screen. bChange is left as it is so the back key can tell where the screen was
        // entered from.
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
        bCust = false;
        bStartDate = false;
        bEndDate = false;
    }

    /** retrieve. */
    private void retrieve() {
        // The column choice is rebuilt before each query, so the main list always uses the fixed
        // set from setRetrieveColumn.
        setRetrieveColumn();
        boolean select = isSelect();

        if (!select) {
            myToast.setText("조회항목을 설정하세요.");
            myToast.show();
        } else {
            // Same pending-cancel guard as in searchCust.
            if (bThreadCancel) {
                sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
                return;
            }
            bRetrieve = false;
            bRetrieveSetting = false;
            bMain = true;
            bDetail = false;
            bChange = false;
            bCust = false;
            bStartDate = false;
            bEndDate = false;
            // The message is set before showDialog so that onPrepareDialog puts it on the reused
            // dialog.
            dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
            showDialog(DIALOG_PROGRESS);
            retrieveThread = new RetrieveThread(threadHandler);
            retrieveThread.start();
        }
    }

    /** setRetrieveColumn. */
    private void setRetrieveColumn() {
        // Displays every column from 0 to 16 with order "A". workThread also passes
        // retrieveOrder[0] to setSections for the fast-scroll index.
        retrieveColumn = null;
        retrieveOrder = null;
        retrieveColumn = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };
        retrieveOrder = new String[] { "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A", "A" };
    }

    /** isSelect. */
    private boolean isSelect() {
        // With selectItem fixed at 17, the test 17 >= 1 holds and true is returned.
        int selectItem = 17;
        if (selectItem >= 1) {
            return true;
        }
        return false;
    }

    /** viewMainList. */
    private void viewMainList(int selectPosition) {
        // Coming back from the detail view, the main adapter still holds its data, so it is
        // rebound without a reload. Otherwise it is refilled by workThread through code 3 under
        // the overlay, and code 4 binds it.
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
            bCust = false;
            bStartDate = false;
            bEndDate = false;
            threadHandler.sendEmptyMessage(3);
        }
    }

    /** viewDetailList. */
    private void viewDetailList(int position) {
        // Hides every panel and binds adapterDetailView with the values of the given row. The
        // caller sets listviewPosition.
        customFastScrollView.setVisibility(View.VISIBLE);
        linearLayout1.setVisibility(View.GONE);
        gridviewGrid.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        String[] array = adapterDynamicLayout.getDetailArray(position);
        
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
        bCust = false;
        bStartDate = false;
        bEndDate = false;
    }

    /** CustThread. */
    private class CustThread extends Thread {
        /** handler. */
        private Handler mHandler;

        /** 생성자. */
        public CustThread(Handler handler) {
            mHandler = handler;
        }

        /** run. */
        @Override
        public void run() {
            try {
                // Clearing array2Cust first means a failed or cancelled fetch leaves no list
                // behind, so the next searchCust fetches again.
                array2Cust = null;
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("PETSAWON", 
                        mHelper.getPETSAWON()));
                // Only success or failure of this request matters here. The list itself is read
                // later by adapterThread after code 2.
                retrieveClass.sendRequest(postParameters, 
                        retrieveCustSite, "POST");
                
                dismissDialog(DIALOG_PROGRESS);
                // If cancel was pressed during the request, the flag is cleared and the mode flags
                // return to the condition screen's without loading anything; the visible views are
                // not changed here.
                if (bThreadCancel) {
                    array2Cust = null;
                    bThreadCancel = false;
                    bRetrieve = true;
                    bCust = false;
                } else {
                    threadHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                // A failure after cancel is dropped quietly, because the dialog is already closed.
                // Any other failure closes the dialog and shows the exception text in an alert.
                if (bThreadCancel) {
                    array2Cust = null;
                    bThreadCancel = false;
                    bRetrieve = true;
                    bCust = false;
                    return;
                }
                dismissDialog(DIALOG_PROGRESS);
                array2Cust = null;
                bThreadCancel = false;
                bRetrieve = true;
                bCust = false;
                sendErrorDialog("PctShippingShipView (Class) CustThread " 
                                + "(Inner Class) run (Method) Error : " 
                                + e.toString());
            }
        }
    }

    /** RetrieveThread. */
    private class RetrieveThread extends Thread {
        /** Handler. */
        private Handler mHandler;

        /** 생성자. */
        public RetrieveThread(Handler handler) {
            mHandler = handler;
        }

        /** run. */
        @Override
        public void run() {
            try {
                // Cleared first so that a failed or cancelled query leaves no earlier rows in
                // array2Retrieve.
                array2Retrieve = null;
                List<NameValuePair> postParameters = 
                        new ArrayList<NameValuePair>();
                // The query sends the customer code (empty for all customers), both eight-digit
                // dates and PETSAWON.
                postParameters.add(
                        new BasicNameValuePair("cust", retrieveCustCode));
                postParameters.add(
                        new BasicNameValuePair("term1", retrieveStartDate));
                postParameters.add(
                        new BasicNameValuePair("term2", retrieveEndDate));
                postParameters.add(new BasicNameValuePair("PETSAWON", 
                        mHelper.getPETSAWON()));
                
                retrieveClass.sendRequest(postParameters, 
                        retrieveSite, "POST");
                // Same cancel check as CustThread: a cancelled query switches back to the
                // condition flags, otherwise code 2 starts parsing.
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
                // Without a cancel, the failure closes the dialog and is shown in an alert. After
                // a cancel it only resets state, because the dialog is already gone.
                if (!bThreadCancel) {
                    dismissDialog(DIALOG_PROGRESS);
                    array2Retrieve = null;
                    bThreadCancel = false;
                    bRetrieve = true;
                    bMain = false;
                    sendErrorDialog("PctShippingShipView (Class) " 
                                    + "RetrieveThread (Inner Class) " 
                                    + "run (Method) Error : " 
                                    + e.toString());
                } else {
                    array2Retrieve = null;
                    bThreadCancel = false;
                    bRetrieve = true;
                    bMain = false;
                }
            }
        }
    }

    /** adapterThread. */
    private class adapterThread extends Thread {
        /** run. */
        @Override
        public void run() { 
            // Runs after code 2 with the overlay showing, and the mode flags choose which list to
            // fetch and parse.
            if (bCust) {
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("PETSAWON", 
                        mHelper.getPETSAWON()));
                retrieveClass.sendRequest(postParameters, 
                        retrieveCustSite, "POST");
                // getDataAsArray parses the response with the "@!" and "#@!" separators. The check
                // below reads cell [0][0], so the result must hold at least one row.
                array2Cust = retrieveClass.getDataAsArray(
                        postParameters, 
                        retrieveCustSite, 
                        "POST", "@!", "#@!");
                
                // A first cell of "error" marks a server error whose message sits in the second
                // cell. The overlay is closed, an alert is queued and the mode returns to the
                // condition flags.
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
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("cust", retrieveCustCode));
                postParameters.add(new BasicNameValuePair("term1", retrieveStartDate));
                postParameters.add(new BasicNameValuePair("term2", retrieveEndDate));
                postParameters.add(new BasicNameValuePair("PETSAWON", mHelper.getPETSAWON()));
                
                // Same query fields as RetrieveThread, here fetched and parsed into rows for the
                // main list.
                array2Retrieve = retrieveClass.getDataAsArray(
                        postParameters, 
                        retrieveSite, 
                        "POST", "@!", "#@!");
                
                if (array2Retrieve[0][0].equals("error")) {
                    dismissDialog(DIALOG_TRANSPARENT);
                    sendErrorDialog(array2Retrieve[0][1]);
                    array2Retrieve = null;
                    bRetrieve = true;
                    bMain = false;
                } else {
                    // New data starts the main list at its top row.
                    listviewPosition = 0;
                    threadHandler.sendEmptyMessage(3);
                }
            }
        }
    }

    /** workThread. */
    private class workThread extends Thread {
        /** run. */
        @Override
        public void run() {
            // Adapters are filled off the UI thread; binding them to the list waits for code 4 on
            // the handler.
            if (bCust) {
                searchAdapter.setArray(array2Cust);
                // Starts the customer search with an empty filter.
                searchAdapter.setItem("", true);
            } else if (bMain) {
                // Data first, then the visible columns, the sort order, whether sums are shown per
                // bViewSum, and fast-scroll sections keyed on the first column's order.
                adapterDynamicLayout.setData(array2Retrieve);
                adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
                adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
                adapterDynamicLayout.setViewData(bViewSum);
                adapterDynamicLayout.setSections(retrieveOrder[0]);
            }
            
            threadHandler.sendEmptyMessage(4);
        }
    }
    
    /** onKeyDown. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From the condition screen, back finishes the activity. From the setting screen it
            // returns to the main list at its top when entered from there, otherwise to the
            // condition screen.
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
                        listviewPosition = 0;
                        viewMainList(listviewPosition);
                    } else {
                        viewRetrieve();
                    }
                }
            } else {
                // From the detail view, back returns to the main list at the remembered row. From
                // the customer, calendar and main screens it returns to the condition screen.
                if (bDetail) {
                    viewMainList(listviewPosition);
                } else {
                    viewRetrieve();
                }
            }
        }
        return false;
    }
}
