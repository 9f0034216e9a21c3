/*
 * Collects one day's activity report for the signed-in user in a 90-slot string array, insert, and
 * either submits it to a server or keeps it in a text file on external storage. The views never
 * hold the data themselves: text watchers copy each edit into insert, and clicks copy slots back
 * into the single EditText of each of nine panels, with intNumber1..9 recording which of eight
 * fields that EditText is editing. Three wheels produce the yyyyMMdd day in insert[0]. Saving runs
 * InsertThread, which asks the server for an existing entry before posting, and every alert, toast
 * and final finish goes through threadHandler.
 */
package tk.dranenex.pe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;
import tk.dranenex.wheel.widget.OnWheelChangedListener;
import tk.dranenex.wheel.widget.WheelView;
import tk.dranenex.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Each exit ends in setResult(RESULT_OK) and finish(). That happens through handler message 2
 * after a successful insert, through check() when slots 6 onward are all empty, or through the yes
 * button of the unsaved-changes dialog, and the back key goes through check(). The temp file at
 * tkmis/<MIS id>.txt on external storage is written by saveTemp and offered for loading in
 * onCreate. It is deleted only by message 2, so a rejected or failed save leaves it in place.
 */
public class PeBoardDayWrite3 extends Activity {

    /**
     * These values match the bare integers passed to showDialog and switched on in onCreateDialog.
     * 0 is the alert, also reached through handler message 0. 1 is the progress dialog shown while
     * InsertThread runs. 2 is the unsaved-changes question from check(), and 3 is the offer to
     * load the temp file. Changing a value here without changing those literals would separate the
     * two.
     */
    private static final int DIALOG_ALERT = 0;
    private static final int DIALOG_PROGRESS = 1;
    private static final int DIALOG_YESNO  = 2;
    private static final int DIALOG_READ = 3;
    /**
     * findViews binds these to button ids 1, 2 and 3, and onClick sends those ids to save,
     * saveTemp and check in that order.
     */
    private Button buttonCancel;
    private Button buttonSave;
    private Button buttonSaveTemp;
	/**
	 * Collapsible bodies of the nine entry panels. onClick flips each one between GONE and VISIBLE
	 * when its header textViewN is tapped, and only the switch to VISIBLE repaints and reloads the
	 * panel.
	 */
	private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;
    private LinearLayout linearLayout5;
    private LinearLayout linearLayout6;
    private LinearLayout linearLayout7;
    private LinearLayout linearLayout8;
    private LinearLayout linearLayout9;
    
    /**
     * Selected field per panel: 1 WHAT, 2 WHY, 3 WHEN, 4 WHERE, 5 WHO, 6 WHOM, 7 HOW, 8 HOWMUCH.
     * The matching textWatcherN switches on it to pick the insert slot for typed text. While a
     * value is still 0, from before its panel was first opened or a tab tapped, no case matches
     * and typing is not stored anywhere.
     */
    private int intNumber1 = 0, intNumber2 = 0, intNumber3 = 0, intNumber4 = 0, intNumber5 = 0, intNumber6 = 0;
    private int intNumber7 = 0, intNumber8 = 0, intNumber9 = 0;
    
    /**
     * The body of the date picker and the body of the siljuk panel; each toggles like the numbered
     * panels, and only opening copies insert values into its controls.
     */
    private LinearLayout linearLayoutBizDay;
    private LinearLayout linearLayoutSiljuk;
    
    /**
     * onCreate fills every slot with an empty string, so equals and length calls elsewhere never
     * meet null. Slot 0 is the day, slots 1 to 3 the MIS id, name and team, and slots 6 to 8 the
     * siljuk figures. Field slots are grouped by field rather than by panel: the WHEN values of
     * panels 1 to 9 take slots 18 to 26, the WHAT values 27 to 35, and so on up to the HOWMUCH
     * values in 81 to 89. The array is joined in this order for both the file and the server.
     */
    private String[] insert = new String[90];
    
    /**
     * Panel headers; tapping textViewN toggles linearLayoutN. textViewBizDay and textViewSiljuk
     * toggle the date and siljuk bodies the same way.
     */
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private TextView textView6;
    private TextView textView7;
    private TextView textView8;
    private TextView textView9;
    private TextView textViewBizDay;
    private TextView textViewName;
    private TextView textViewSiljuk;
    
    /**
     * Eight tab labels per panel. The click handler paints the chosen tab red with white text and
     * the other seven white with black text, and those colours are the only on-screen sign of
     * which slot the shared EditText is editing.
     */
    private TextView textview1How;
    private TextView textview2How;
    private TextView textview3How;
    private TextView textview4How;
    private TextView textview5How;
    private TextView textview6How;
    private TextView textview7How;
    private TextView textview8How;
    private TextView textview9How;
    private TextView textview1HowMuch;
    private TextView textview2HowMuch;
    private TextView textview3HowMuch;
    private TextView textview4HowMuch;
    private TextView textview5HowMuch;
    private TextView textview6HowMuch;
    private TextView textview7HowMuch;
    private TextView textview8HowMuch;
    private TextView textview9HowMuch;
    private TextView textview1What;
    private TextView textview2What;
    private TextView textview3What;
    private TextView textview4What;
    private TextView textview5What;
    private TextView textview6What;
    private TextView textview7What;
    private TextView textview8What;
    private TextView textview9What;
    private TextView textview1When;
    private TextView textview2When;
    private TextView textview3When;
    private TextView textview4When;
    private TextView textview5When;
    private TextView textview6When;
    private TextView textview7When;
    private TextView textview8When;
    private TextView textview9When;
    private TextView textview1Where;
    private TextView textview2Where;
    private TextView textview3Where;
    private TextView textview4Where;
    private TextView textview5Where;
    private TextView textview6Where;
    private TextView textview7Where;
    private TextView textview8Where;
    private TextView textview9Where;
    private TextView textview1Whom;
    private TextView textview2Whom;
    private TextView textview3Whom;
    private TextView textview4Whom;
    private TextView textview5Whom;
    private TextView textview6Whom;
    private TextView textview7Whom;
    private TextView textview8Whom;
    private TextView textview9Whom;
    private TextView textview1Who;
    private TextView textview2Who;
    private TextView textview3Who;
    private TextView textview4Who;
    private TextView textview5Who;
    private TextView textview6Who;
    private TextView textview7Who;
    private TextView textview8Who;
    private TextView textview9Who;
    private TextView textview1Why;
    private TextView textview2Why;
    private TextView textview3Why;
    private TextView textview4Why;
    private TextView textview5Why;
    private TextView textview6Why;
    private TextView textview7Why;
    private TextView textview8Why;
    private TextView textview9Why;
    
    /**
     * Built as a field with the activity as its context. It supplies the MIS id, name and team,
     * and the id also names the temp file. onCreate, the handler and saveTemp each call getMISID
     * again to rebuild the path, so they only reach the same file while it returns the same id.
     */
    private DbHelper mHelper = new DbHelper(this);
    private MyToast myToast;
    /**
     * Siljuk inputs: suju, chul and sugum. Their watchers write insert[6], [7] and [8] on every
     * change, and check() treats any non-empty one as unsaved work.
     */
    private EditText editTextChul;
    private EditText editTextSugum;
    /**
     * Text for the next alert dialog. threadHandler sets it just before showDialog(0), and
     * prepareAlertDialog copies it into the dialog on every show.
     */
    private String dialogAlertMessage = "";
    private EditText editTextSuju;
    
    /**
     * The streams are kept as fields so that the finally blocks of readFile and saveTemp can close
     * them after a failure partway through.
     */
    private FileInputStream fileInputStream;
    private FileOutputStream fos;
    /**
     * Location of the temp file. onCreate and handler message 2 assign it only when external
     * storage is mounted. readFile() is reached only from dialog 3, which onCreate shows only
     * after assigning this and finding that the file exists.
     */
    private File readFile;
    /**
     * Created in onCreate and then changed by updateDays to the chosen year and month, with the
     * day clamped. updateDays adds the year wheel's index to this calendar's own year, so the year
     * it holds carries over from one call to the next.
     */
    private Calendar calendar;
    /**
     * A new thread is created and started on every save() that passes its checks; the reference is
     * only kept, never joined.
     */
    private InsertThread insertThread;

    /**
     * The year, month and day pickers. updateDays reads their current indexes, not their labels,
     * and turns them into insert[0]; the month and day indexes are zero-based.
     */
    private WheelView wheelViewYear;
    private WheelView wheelViewMonth;
    private WheelView wheelViewDay;
    
    /**
     * One editor per panel, shared by all eight of that panel's fields. Tab clicks swap its
     * contents for the chosen slot, and textWatcherN writes keystrokes into the slot chosen by
     * intNumberN.
     */
    private EditText edittext1;
    private EditText edittext2;
    private EditText edittext3;
    
    private EditText edittext4;
    private EditText edittext5;
    private EditText edittext6;
    
    private EditText edittext7;
    private EditText edittext8;
    private EditText edittext9;
    
    /**
     * Used only by InsertThread, which calls it from its background thread for both the count
     * request and the insert request.
     */
    private RetrieveClass retrieveClass = new RetrieveClass();
    /**
     * The target passed to RetrieveClass for every request. It is read from a string resource in
     * onCreate, so it stays empty until then.
     */
    private String insertSite = "";
    
    //////////////////////////////////////////////////////////////////////////
    ///////////////////////////리스너/////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    // Keeps the day wheel in step with the selected year and month
    private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
	    // The old and new values are ignored. updateDays reads the current item of all three
	    // wheels, so one handler serves year, month and day alike, and every scroll rewrites
	    // insert[0].
	    public void onChanged(WheelView wheel, int oldValue, int newValue) {		
	    	updateDays(wheelViewYear, wheelViewMonth, wheelViewDay);
	    }
    };







    // insert[0]: business day (yyyyMMdd), insert[6..8]: results shown in the siljuk panel.
    // For panel n (1..9): when = insert[17+n], what = insert[26+n], why = insert[35+n],
    // where = insert[44+n], who = insert[53+n], whom = insert[62+n], how = insert[71+n],
    // howmuch = insert[80+n].

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        // Dispatches on the view id in one if-else chain. Each header id toggles its body, and
        // each of the 72 tab ids (nine panels times eight fields) selects one field. The three
        // button ids run save, saveTemp and check. Any other id falls through every branch with no
        // effect.
        @Override
        public void onClick(View v)
        {
            // Opening the date body moves the wheels to the day already in insert[0]. That day may
            // have come from the wheels themselves or from a loaded temp file.
            if( v.getId() == R.id.pe_board_day_write_3_textview_bizday )
            {
                int visible = linearLayoutBizDay.getVisibility();
                if( visible == View.GONE ) {
                    linearLayoutBizDay.setVisibility( View.VISIBLE );
                    // 불러온 값의 연,월,일 setting하기
                    int year = Integer.valueOf( insert[0].substring(0, 4) );
                    int month = Integer.valueOf( insert[0].substring(4, 6) );
                    // The wheels are zero-based while the stored month and day start at 1. For a
                    // stored month "03" and day "09", the month wheel gets index 2 and the day
                    // wheel index 8.
                    month = month - 1;
                    int day = Integer.valueOf( insert[0].substring(6, 8) );
                    day = day - 1;
                    wheelViewYear.setCurrentItem(year);
                    wheelViewMonth.setCurrentItem(month);
                    wheelViewDay.setCurrentItem(day);
                    // Runs after the month has been set so the day list is rebuilt with the right
                    // length, such as 30 entries for index 3, before the clamped day is turned
                    // back into insert[0].
                    updateDays( wheelViewYear, wheelViewMonth, wheelViewDay );
                } else {
                    linearLayoutBizDay.setVisibility( View.GONE );
                }
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_siljuk )
            {
                // Opening the siljuk body loads slots 6 to 8 into its three inputs; closing leaves
                // the slots untouched.
                int visible = linearLayoutSiljuk.getVisibility();
                if( visible == View.GONE ) {
                    linearLayoutSiljuk.setVisibility( View.VISIBLE );
                    // setText fires textWatcherSuju, which writes the same string back into
                    // insert[6], so the reload leaves the value as it was. setSelection then puts
                    // the cursor after the last character.
                    editTextSuju.setText( insert[6] );
                    editTextSuju.setSelection(insert[6].length());
                    editTextChul.setText( insert[7] );
                    editTextChul.setSelection(insert[7].length());
                    editTextSugum.setText( insert[8] );
                    editTextSugum.setSelection(insert[8].length());
                } else {
                    linearLayoutSiljuk.setVisibility( View.GONE );
                }
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_1 )
            {
                // Opening panel 1 relabels and recolours all eight tabs, forces the WHAT tab and
                // loads its slot, insert[27]. Any tab chosen before the panel was closed is
                // therefore forgotten, although the text stored for it is kept.
                int visible = linearLayout1.getVisibility();
                if( visible == View.GONE ) {
                    linearLayout1.setVisibility( View.VISIBLE );
                    // The labels pair each English field name with a Korean gloss. For example,
                    // WHO is glossed as the client (거래처), WHOM as the consulting person (상담자), HOW
                    // as the consultation content and HOWMUCH as its result.
                    textview1What.setText("WHAT\n(무엇)");
                    textview1Why.setText("WHY\n(이유)");
                    textview1When.setText("WHEN\n(시간)");
                    textview1Where.setText("WHERE\n(장소)");
                    textview1Who.setText("WHO\n(거래처)");
                    textview1Whom.setText("WHOM\n(상담자)");
                    textview1How.setText("HOW\n(상담내용)");
                    textview1HowMuch.setText("HOWMUCH\n(상담결과)");
                    // The colour scheme: the selected tab has a red background and white text, and
                    // every other tab has a white background and black text. Each branch sets all
                    // sixteen colours, so no earlier selection can stay highlighted.
                    textview1What.setBackgroundColor( Color.RED );
                    textview1Why.setBackgroundColor( Color.WHITE );
                    textview1When.setBackgroundColor( Color.WHITE );
                    textview1Where.setBackgroundColor( Color.WHITE );
                    textview1Who.setBackgroundColor( Color.WHITE );
                    textview1Whom.setBackgroundColor( Color.WHITE );
                    textview1How.setBackgroundColor( Color.WHITE );
                    textview1HowMuch.setBackgroundColor( Color.WHITE );
                    textview1What.setTextColor( Color.WHITE );
                    textview1Why.setTextColor( Color.BLACK );
                    textview1When.setTextColor( Color.BLACK );
                    textview1Where.setTextColor( Color.BLACK );
                    textview1Who.setTextColor( Color.BLACK );
                    textview1Whom.setTextColor( Color.BLACK );
                    textview1How.setTextColor( Color.BLACK );
                    textview1HowMuch.setTextColor( Color.BLACK );
                    // intNumber1 must change before setText on the next line. setText fires
                    // textWatcher1, which stores the text under whichever field intNumber1 names.
                    // If the order were reversed, WHAT's text would be copied over the previously
                    // selected field's slot.
                    intNumber1 = 1;
                    edittext1.setText(insert[27]);
                    edittext1.setSelection(insert[27].length());
                }
                else
                {
                    // Collapsing changes only visibility; intNumber1 and all of panel 1's slots
                    // keep their values.
                    linearLayout1.setVisibility( View.GONE );
                }
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_1_what )
            {
                // The WHAT tab repeats the work of opening panel 1 without relabelling or changing
                // visibility, so tapping it reloads insert[27] into the editor.
                textview1What.setBackgroundColor( Color.RED );
                textview1Why.setBackgroundColor( Color.WHITE );
                textview1When.setBackgroundColor( Color.WHITE );
                textview1Where.setBackgroundColor( Color.WHITE );
                textview1Who.setBackgroundColor( Color.WHITE );
                textview1Whom.setBackgroundColor( Color.WHITE );
                textview1How.setBackgroundColor( Color.WHITE );
                textview1HowMuch.setBackgroundColor( Color.WHITE );
                textview1What.setTextColor( Color.WHITE );
                textview1Why.setTextColor( Color.BLACK );
                textview1When.setTextColor( Color.BLACK );
                textview1Where.setTextColor( Color.BLACK );
                textview1Who.setTextColor( Color.BLACK );
                textview1Whom.setTextColor( Color.BLACK );
                textview1How.setTextColor( Color.BLACK );
                textview1HowMuch.setTextColor( Color.BLACK );
                // WHAT of panel 1 is tab 1 and lives in slot 27. Panel n's WHAT is always 26 + n,
                // so panel 1 uses 27 and panel 9 uses 35.
                intNumber1 = 1;
                edittext1.setText(insert[27]);
                edittext1.setSelection(insert[27].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_1_why )
            {
                textview1What.setBackgroundColor( Color.WHITE );
                textview1Why.setBackgroundColor( Color.RED );
                textview1When.setBackgroundColor( Color.WHITE );
                textview1Where.setBackgroundColor( Color.WHITE );
                textview1Who.setBackgroundColor( Color.WHITE );
                textview1Whom.setBackgroundColor( Color.WHITE );
                textview1How.setBackgroundColor( Color.WHITE );
                textview1HowMuch.setBackgroundColor( Color.WHITE );
                textview1What.setTextColor( Color.BLACK );
                textview1Why.setTextColor( Color.WHITE );
                textview1When.setTextColor( Color.BLACK );
                textview1Where.setTextColor( Color.BLACK );
                textview1Who.setTextColor( Color.BLACK );
                textview1Whom.setTextColor( Color.BLACK );
                textview1How.setTextColor( Color.BLACK );
                textview1HowMuch.setTextColor( Color.BLACK );
                // WHY is tab 2 and maps to slot 36 for panel 1. Tab numbers follow the on-screen
                // order and do not follow slot order, so tab 2 is not the next slot after tab 1.
                intNumber1 = 2;
                edittext1.setText(insert[36]);
                edittext1.setSelection(insert[36].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_1_when )
            {
                textview1What.setBackgroundColor( Color.WHITE );
                textview1Why.setBackgroundColor( Color.WHITE );
                textview1When.setBackgroundColor( Color.RED );
                textview1Where.setBackgroundColor( Color.WHITE );
                textview1Who.setBackgroundColor( Color.WHITE );
                textview1Whom.setBackgroundColor( Color.WHITE );
                textview1How.setBackgroundColor( Color.WHITE );
                textview1HowMuch.setBackgroundColor( Color.WHITE );
                textview1What.setTextColor( Color.BLACK );
                textview1Why.setTextColor( Color.BLACK );
                textview1When.setTextColor( Color.WHITE );
                textview1Where.setTextColor( Color.BLACK );
                textview1Who.setTextColor( Color.BLACK );
                textview1Whom.setTextColor( Color.BLACK );
                textview1How.setTextColor( Color.BLACK );
                textview1HowMuch.setTextColor( Color.BLACK );
                // WHEN is tab 3 yet has the lowest slots of all eight fields: panel 1's WHEN is
                // insert[18], and the WHEN slots of the nine panels run from 18 to 26.
                intNumber1 = 3;
                edittext1.setText(insert[18]);
                edittext1.setSelection(insert[18].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_1_where )
            {
                textview1What.setBackgroundColor( Color.WHITE );
                textview1Why.setBackgroundColor( Color.WHITE );
                textview1When.setBackgroundColor( Color.WHITE );
                textview1Where.setBackgroundColor( Color.RED );
                textview1Who.setBackgroundColor( Color.WHITE );
                textview1Whom.setBackgroundColor( Color.WHITE );
                textview1How.setBackgroundColor( Color.WHITE );
                textview1HowMuch.setBackgroundColor( Color.WHITE );
                textview1What.setTextColor( Color.BLACK );
                textview1Why.setTextColor( Color.BLACK );
                textview1When.setTextColor( Color.BLACK );
                textview1Where.setTextColor( Color.WHITE );
                textview1Who.setTextColor( Color.BLACK );
                textview1Whom.setTextColor( Color.BLACK );
                textview1How.setTextColor( Color.BLACK );
                textview1HowMuch.setTextColor( Color.BLACK );
                // WHERE is tab 4, slot 45 for panel 1; the WHERE slots fill the block from 45 to
                // 53.
                intNumber1 = 4;
                edittext1.setText(insert[45]);
                edittext1.setSelection(insert[45].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_1_who )
            {
                textview1What.setBackgroundColor( Color.WHITE );
                textview1Why.setBackgroundColor( Color.WHITE );
                textview1When.setBackgroundColor( Color.WHITE );
                textview1Where.setBackgroundColor( Color.WHITE );
                textview1Who.setBackgroundColor( Color.RED );
                textview1Whom.setBackgroundColor( Color.WHITE );
                textview1How.setBackgroundColor( Color.WHITE );
                textview1HowMuch.setBackgroundColor( Color.WHITE );
                textview1What.setTextColor( Color.BLACK );
                textview1Why.setTextColor( Color.BLACK );
                textview1When.setTextColor( Color.BLACK );
                textview1Where.setTextColor( Color.BLACK );
                textview1Who.setTextColor( Color.WHITE );
                textview1Whom.setTextColor( Color.BLACK );
                textview1How.setTextColor( Color.BLACK );
                textview1HowMuch.setTextColor( Color.BLACK );
                // WHO is tab 5, slot 54 for panel 1. Setting intNumber1 to 5 before loading means
                // textWatcher1 sends later typing to case 5 and therefore to insert[54].
                intNumber1 = 5;
                edittext1.setText(insert[54]);
                edittext1.setSelection(insert[54].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_1_whom )
            {
                textview1What.setBackgroundColor( Color.WHITE );
                textview1Why.setBackgroundColor( Color.WHITE );
                textview1When.setBackgroundColor( Color.WHITE );
                textview1Where.setBackgroundColor( Color.WHITE );
                textview1Who.setBackgroundColor( Color.WHITE );
                textview1Whom.setBackgroundColor( Color.RED );
                textview1How.setBackgroundColor( Color.WHITE );
                textview1HowMuch.setBackgroundColor( Color.WHITE );
                textview1What.setTextColor( Color.BLACK );
                textview1Why.setTextColor( Color.BLACK );
                textview1When.setTextColor( Color.BLACK );
                textview1Where.setTextColor( Color.BLACK );
                textview1Who.setTextColor( Color.BLACK );
                textview1Whom.setTextColor( Color.WHITE );
                textview1How.setTextColor( Color.BLACK );
                textview1HowMuch.setTextColor( Color.BLACK );
                // WHOM is tab 6, slot 63 for panel 1; the WHOM block covers 63 to 71.
                intNumber1 = 6;
                edittext1.setText(insert[63]);
                edittext1.setSelection(insert[63].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_1_how )
            {
                textview1What.setBackgroundColor( Color.WHITE );
                textview1Why.setBackgroundColor( Color.WHITE );
                textview1When.setBackgroundColor( Color.WHITE );
                textview1Where.setBackgroundColor( Color.WHITE );
                textview1Who.setBackgroundColor( Color.WHITE );
                textview1Whom.setBackgroundColor( Color.WHITE );
                textview1How.setBackgroundColor( Color.RED );
                textview1HowMuch.setBackgroundColor( Color.WHITE );
                textview1What.setTextColor( Color.BLACK );
                textview1Why.setTextColor( Color.BLACK );
                textview1When.setTextColor( Color.BLACK );
                textview1Where.setTextColor( Color.BLACK );
                textview1Who.setTextColor( Color.BLACK );
                textview1Whom.setTextColor( Color.BLACK );
                textview1How.setTextColor( Color.WHITE );
                textview1HowMuch.setTextColor( Color.BLACK );
                // HOW is tab 7, slot 72 for panel 1; the HOW block covers 72 to 80.
                intNumber1 = 7;
                edittext1.setText(insert[72]);
                edittext1.setSelection(insert[72].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_1_howmuch )
            {
                textview1What.setBackgroundColor( Color.WHITE );
                textview1Why.setBackgroundColor( Color.WHITE );
                textview1When.setBackgroundColor( Color.WHITE );
                textview1Where.setBackgroundColor( Color.WHITE );
                textview1Who.setBackgroundColor( Color.WHITE );
                textview1Whom.setBackgroundColor( Color.WHITE );
                textview1How.setBackgroundColor( Color.WHITE );
                textview1HowMuch.setBackgroundColor( Color.RED );
                textview1What.setTextColor( Color.BLACK );
                textview1Why.setTextColor( Color.BLACK );
                textview1When.setTextColor( Color.BLACK );
                textview1Where.setTextColor( Color.BLACK );
                textview1Who.setTextColor( Color.BLACK );
                textview1Whom.setTextColor( Color.BLACK );
                textview1How.setTextColor( Color.BLACK );
                textview1HowMuch.setTextColor( Color.WHITE );
                // HOWMUCH is tab 8 and uses slot 81 for panel 1, the first slot of the last block
                // (81 to 89). Panel 9's HOWMUCH in slot 89 is therefore the last element of
                // insert.
                intNumber1 = 8;
                edittext1.setText(insert[81]);
                edittext1.setSelection(insert[81].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_2 )
            {
                // Panel 2 works the same way as panel 1, with every slot one higher: WHAT 28, WHY
                // 37, WHEN 19, WHERE 46, WHO 55, WHOM 64, HOW 73, HOWMUCH 82.
                int visible = linearLayout2.getVisibility();
                if( visible == View.GONE ) {
                    linearLayout2.setVisibility(View.VISIBLE);
                    textview2What.setText("WHAT\n(무엇)");
                    textview2Why.setText("WHY\n(이유)");
                    textview2When.setText("WHEN\n(시간)");
                    textview2Where.setText("WHERE\n(장소)");
                    textview2Who.setText("WHO\n(거래처)");
                    textview2Whom.setText("WHOM\n(상담자)");
                    textview2How.setText("HOW\n(상담내용)");
                    textview2HowMuch.setText("HOWMUCH\n(상담결과)");
                    textview2What.setBackgroundColor( Color.RED );
                    textview2Why.setBackgroundColor( Color.WHITE );
                    textview2When.setBackgroundColor( Color.WHITE );
                    textview2Where.setBackgroundColor( Color.WHITE );
                    textview2Who.setBackgroundColor( Color.WHITE );
                    textview2Whom.setBackgroundColor( Color.WHITE );
                    textview2How.setBackgroundColor( Color.WHITE );
                    textview2HowMuch.setBackgroundColor( Color.WHITE );
                    textview2What.setTextColor( Color.WHITE );
                    textview2Why.setTextColor( Color.BLACK );
                    textview2When.setTextColor( Color.BLACK );
                    textview2Where.setTextColor( Color.BLACK );
                    textview2Who.setTextColor( Color.BLACK );
                    textview2Whom.setTextColor( Color.BLACK );
                    textview2How.setTextColor( Color.BLACK );
                    textview2HowMuch.setTextColor( Color.BLACK );
                    // As with every panel, the field number is set first so that the setText
                    // below, through textWatcher2, writes WHAT's text back into insert[28] and not
                    // into another field's slot.
                    intNumber2 = 1;
                    edittext2.setText(insert[28]);
                    edittext2.setSelection(insert[28].length());
                }
                else
                {
                    linearLayout2.setVisibility( View.GONE );
                }
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_2_what )
            {
                textview2What.setBackgroundColor( Color.RED );
                textview2Why.setBackgroundColor( Color.WHITE );
                textview2When.setBackgroundColor( Color.WHITE );
                textview2Where.setBackgroundColor( Color.WHITE );
                textview2Who.setBackgroundColor( Color.WHITE );
                textview2Whom.setBackgroundColor( Color.WHITE );
                textview2How.setBackgroundColor( Color.WHITE );
                textview2HowMuch.setBackgroundColor( Color.WHITE );
                textview2What.setTextColor( Color.WHITE );
                textview2Why.setTextColor( Color.BLACK );
                textview2When.setTextColor( Color.BLACK );
                textview2Where.setTextColor( Color.BLACK );
                textview2Who.setTextColor( Color.BLACK );
                textview2Whom.setTextColor( Color.BLACK );
                textview2How.setTextColor( Color.BLACK );
                textview2HowMuch.setTextColor( Color.BLACK );
                // The WHAT tab of panel 2 sets intNumber2 to 1 again and reloads insert[28], so
                // tapping it after typing shows exactly what textWatcher2 stored.
                intNumber2 = 1;
                edittext2.setText(insert[28]);
                edittext2.setSelection(insert[28].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_2_why )
            {
                textview2What.setBackgroundColor( Color.WHITE );
                textview2Why.setBackgroundColor( Color.RED );
                textview2When.setBackgroundColor( Color.WHITE );
                textview2Where.setBackgroundColor( Color.WHITE );
                textview2Who.setBackgroundColor( Color.WHITE );
                textview2Whom.setBackgroundColor( Color.WHITE );
                textview2How.setBackgroundColor( Color.WHITE );
                textview2HowMuch.setBackgroundColor( Color.WHITE );
                textview2What.setTextColor( Color.BLACK );
                textview2Why.setTextColor( Color.WHITE );
                textview2When.setTextColor( Color.BLACK );
                textview2Where.setTextColor( Color.BLACK );
                textview2Who.setTextColor( Color.BLACK );
                textview2Whom.setTextColor( Color.BLACK );
                textview2How.setTextColor( Color.BLACK );
                textview2HowMuch.setTextColor( Color.BLACK );
                // Tab 2 (WHY) of panel 2 uses slot 37 (35 + 2).
                intNumber2 = 2;
                edittext2.setText(insert[37]);
                edittext2.setSelection(insert[37].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_2_when )
            {
                textview2What.setBackgroundColor( Color.WHITE );
                textview2Why.setBackgroundColor( Color.WHITE );
                textview2When.setBackgroundColor( Color.RED );
                textview2Where.setBackgroundColor( Color.WHITE );
                textview2Who.setBackgroundColor( Color.WHITE );
                textview2Whom.setBackgroundColor( Color.WHITE );
                textview2How.setBackgroundColor( Color.WHITE );
                textview2HowMuch.setBackgroundColor( Color.WHITE );
                textview2What.setTextColor( Color.BLACK );
                textview2Why.setTextColor( Color.BLACK );
                textview2When.setTextColor( Color.WHITE );
                textview2Where.setTextColor( Color.BLACK );
                textview2Who.setTextColor( Color.BLACK );
                textview2Whom.setTextColor( Color.BLACK );
                textview2How.setTextColor( Color.BLACK );
                textview2HowMuch.setTextColor( Color.BLACK );
                // Tab 3 (WHEN) of panel 2 uses slot 19 (17 + 2).
                intNumber2 = 3;
                edittext2.setText(insert[19]);
                edittext2.setSelection(insert[19].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_2_where )
            {
                textview2What.setBackgroundColor( Color.WHITE );
                textview2Why.setBackgroundColor( Color.WHITE );
                textview2When.setBackgroundColor( Color.WHITE );
                textview2Where.setBackgroundColor( Color.RED );
                textview2Who.setBackgroundColor( Color.WHITE );
                textview2Whom.setBackgroundColor( Color.WHITE );
                textview2How.setBackgroundColor( Color.WHITE );
                textview2HowMuch.setBackgroundColor( Color.WHITE );
                textview2What.setTextColor( Color.BLACK );
                textview2Why.setTextColor( Color.BLACK );
                textview2When.setTextColor( Color.BLACK );
                textview2Where.setTextColor( Color.WHITE );
                textview2Who.setTextColor( Color.BLACK );
                textview2Whom.setTextColor( Color.BLACK );
                textview2How.setTextColor( Color.BLACK );
                textview2HowMuch.setTextColor( Color.BLACK );
                // Tab 4 (WHERE) of panel 2 uses slot 46 (44 + 2).
                intNumber2 = 4;
                edittext2.setText(insert[46]);
                edittext2.setSelection(insert[46].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_2_who )
            {
                textview2What.setBackgroundColor( Color.WHITE );
                textview2Why.setBackgroundColor( Color.WHITE );
                textview2When.setBackgroundColor( Color.WHITE );
                textview2Where.setBackgroundColor( Color.WHITE );
                textview2Who.setBackgroundColor( Color.RED );
                textview2Whom.setBackgroundColor( Color.WHITE );
                textview2How.setBackgroundColor( Color.WHITE );
                textview2HowMuch.setBackgroundColor( Color.WHITE );
                textview2What.setTextColor( Color.BLACK );
                textview2Why.setTextColor( Color.BLACK );
                textview2When.setTextColor( Color.BLACK );
                textview2Where.setTextColor( Color.BLACK );
                textview2Who.setTextColor( Color.WHITE );
                textview2Whom.setTextColor( Color.BLACK );
                textview2How.setTextColor( Color.BLACK );
                textview2HowMuch.setTextColor( Color.BLACK );
                // Tab 5 (WHO) of panel 2 uses slot 55 (53 + 2).
                intNumber2 = 5;
                edittext2.setText(insert[55]);
                edittext2.setSelection(insert[55].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_2_whom )
            {
                textview2What.setBackgroundColor( Color.WHITE );
                textview2Why.setBackgroundColor( Color.WHITE );
                textview2When.setBackgroundColor( Color.WHITE );
                textview2Where.setBackgroundColor( Color.WHITE );
                textview2Who.setBackgroundColor( Color.WHITE );
                textview2Whom.setBackgroundColor( Color.RED );
                textview2How.setBackgroundColor( Color.WHITE );
                textview2HowMuch.setBackgroundColor( Color.WHITE );
                textview2What.setTextColor( Color.BLACK );
                textview2Why.setTextColor( Color.BLACK );
                textview2When.setTextColor( Color.BLACK );
                textview2Where.setTextColor( Color.BLACK );
                textview2Who.setTextColor( Color.BLACK );
                textview2Whom.setTextColor( Color.WHITE );
                textview2How.setTextColor( Color.BLACK );
                textview2HowMuch.setTextColor( Color.BLACK );
                // Tab 6 (WHOM) of panel 2 uses slot 64 (62 + 2).
                intNumber2 = 6;
                edittext2.setText(insert[64]);
                edittext2.setSelection(insert[64].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_2_how )
            {
                textview2What.setBackgroundColor( Color.WHITE );
                textview2Why.setBackgroundColor( Color.WHITE );
                textview2When.setBackgroundColor( Color.WHITE );
                textview2Where.setBackgroundColor( Color.WHITE );
                textview2Who.setBackgroundColor( Color.WHITE );
                textview2Whom.setBackgroundColor( Color.WHITE );
                textview2How.setBackgroundColor( Color.RED );
                textview2HowMuch.setBackgroundColor( Color.WHITE );
                textview2What.setTextColor( Color.BLACK );
                textview2Why.setTextColor( Color.BLACK );
                textview2When.setTextColor( Color.BLACK );
                textview2Where.setTextColor( Color.BLACK );
                textview2Who.setTextColor( Color.BLACK );
                textview2Whom.setTextColor( Color.BLACK );
                textview2How.setTextColor( Color.WHITE );
                textview2HowMuch.setTextColor( Color.BLACK );
                // Tab 7 (HOW) of panel 2 uses slot 73 (71 + 2).
                intNumber2 = 7;
                edittext2.setText(insert[73]);
                edittext2.setSelection(insert[73].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_2_howmuch )
            {
                textview2What.setBackgroundColor( Color.WHITE );
                textview2Why.setBackgroundColor( Color.WHITE );
                textview2When.setBackgroundColor( Color.WHITE );
                textview2Where.setBackgroundColor( Color.WHITE );
                textview2Who.setBackgroundColor( Color.WHITE );
                textview2Whom.setBackgroundColor( Color.WHITE );
                textview2How.setBackgroundColor( Color.WHITE );
                textview2HowMuch.setBackgroundColor( Color.RED );
                textview2What.setTextColor( Color.BLACK );
                textview2Why.setTextColor( Color.BLACK );
                textview2When.setTextColor( Color.BLACK );
                textview2Where.setTextColor( Color.BLACK );
                textview2Who.setTextColor( Color.BLACK );
                textview2Whom.setTextColor( Color.BLACK );
                textview2How.setTextColor( Color.BLACK );
                textview2HowMuch.setTextColor( Color.WHITE );
                // Tab 8 (HOWMUCH) of panel 2 uses slot 82 (80 + 2).
                intNumber2 = 8;
                edittext2.setText(insert[82]);
                edittext2.setSelection(insert[82].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_3 )
            {
                // Panel 3 uses slots 29, 38, 20, 47, 56, 65, 74 and 83 for tabs 1 to 8. The values
                // that textWatcher3 switches on must stay paired with the tab branches below, or
                // edits land in the wrong field.
                int visible = linearLayout3.getVisibility();
                if( visible == View.GONE ) {
                    linearLayout3.setVisibility(View.VISIBLE);
                    textview3What.setText("WHAT\n(무엇)");
                    textview3Why.setText("WHY\n(이유)");
                    textview3When.setText("WHEN\n(시간)");
                    textview3Where.setText("WHERE\n(장소)");
                    textview3Who.setText("WHO\n(거래처)");
                    textview3Whom.setText("WHOM\n(상담자)");
                    textview3How.setText("HOW\n(상담내용)");
                    textview3HowMuch.setText("HOWMUCH\n(상담결과)");
                    textview3What.setBackgroundColor( Color.RED );
                    textview3Why.setBackgroundColor( Color.WHITE );
                    textview3When.setBackgroundColor( Color.WHITE );
                    textview3Where.setBackgroundColor( Color.WHITE );
                    textview3Who.setBackgroundColor( Color.WHITE );
                    textview3Whom.setBackgroundColor( Color.WHITE );
                    textview3How.setBackgroundColor( Color.WHITE );
                    textview3HowMuch.setBackgroundColor( Color.WHITE );
                    textview3What.setTextColor( Color.WHITE );
                    textview3Why.setTextColor( Color.BLACK );
                    textview3When.setTextColor( Color.BLACK );
                    textview3Where.setTextColor( Color.BLACK );
                    textview3Who.setTextColor( Color.BLACK );
                    textview3Whom.setTextColor( Color.BLACK );
                    textview3How.setTextColor( Color.BLACK );
                    textview3HowMuch.setTextColor( Color.BLACK );
                    // Opening always selects WHAT (tab 1). The editor shows insert[29] with the
                    // cursor placed at its end.
                    intNumber3 = 1;
                    edittext3.setText(insert[29]);
                    edittext3.setSelection(insert[29].length());
                }
                else
                {
                    linearLayout3.setVisibility( View.GONE );
                }
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_3_what )
            {
                textview3What.setBackgroundColor( Color.RED );
                textview3Why.setBackgroundColor( Color.WHITE );
                textview3When.setBackgroundColor( Color.WHITE );
                textview3Where.setBackgroundColor( Color.WHITE );
                textview3Who.setBackgroundColor( Color.WHITE );
                textview3Whom.setBackgroundColor( Color.WHITE );
                textview3How.setBackgroundColor( Color.WHITE );
                textview3HowMuch.setBackgroundColor( Color.WHITE );
                textview3What.setTextColor( Color.WHITE );
                textview3Why.setTextColor( Color.BLACK );
                textview3When.setTextColor( Color.BLACK );
                textview3Where.setTextColor( Color.BLACK );
                textview3Who.setTextColor( Color.BLACK );
                textview3Whom.setTextColor( Color.BLACK );
                textview3How.setTextColor( Color.BLACK );
                textview3HowMuch.setTextColor( Color.BLACK );
                intNumber3 = 1;
                edittext3.setText(insert[29]);
                edittext3.setSelection(insert[29].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_3_why )
            {
                textview3What.setBackgroundColor( Color.WHITE );
                textview3Why.setBackgroundColor( Color.RED );
                textview3When.setBackgroundColor( Color.WHITE );
                textview3Where.setBackgroundColor( Color.WHITE );
                textview3Who.setBackgroundColor( Color.WHITE );
                textview3Whom.setBackgroundColor( Color.WHITE );
                textview3How.setBackgroundColor( Color.WHITE );
                textview3HowMuch.setBackgroundColor( Color.WHITE );
                textview3What.setTextColor( Color.BLACK );
                textview3Why.setTextColor( Color.WHITE );
                textview3When.setTextColor( Color.BLACK );
                textview3Where.setTextColor( Color.BLACK );
                textview3Who.setTextColor( Color.BLACK );
                textview3Whom.setTextColor( Color.BLACK );
                textview3How.setTextColor( Color.BLACK );
                textview3HowMuch.setTextColor( Color.BLACK );
                // WHY of panel 3: slot 38.
                intNumber3 = 2;
                edittext3.setText(insert[38]);
                edittext3.setSelection(insert[38].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_3_when )
            {
                textview3What.setBackgroundColor( Color.WHITE );
                textview3Why.setBackgroundColor( Color.WHITE );
                textview3When.setBackgroundColor( Color.RED );
                textview3Where.setBackgroundColor( Color.WHITE );
                textview3Who.setBackgroundColor( Color.WHITE );
                textview3Whom.setBackgroundColor( Color.WHITE );
                textview3How.setBackgroundColor( Color.WHITE );
                textview3HowMuch.setBackgroundColor( Color.WHITE );
                textview3What.setTextColor( Color.BLACK );
                textview3Why.setTextColor( Color.BLACK );
                textview3When.setTextColor( Color.WHITE );
                textview3Where.setTextColor( Color.BLACK );
                textview3Who.setTextColor( Color.BLACK );
                textview3Whom.setTextColor( Color.BLACK );
                textview3How.setTextColor( Color.BLACK );
                textview3HowMuch.setTextColor( Color.BLACK );
                // WHEN of panel 3: slot 20, inside the 18 to 26 block that precedes the WHAT slots
                // in the joined record.
                intNumber3 = 3;
                edittext3.setText(insert[20]);
                edittext3.setSelection(insert[20].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_3_where )
            {
                textview3What.setBackgroundColor( Color.WHITE );
                textview3Why.setBackgroundColor( Color.WHITE );
                textview3When.setBackgroundColor( Color.WHITE );
                textview3Where.setBackgroundColor( Color.RED );
                textview3Who.setBackgroundColor( Color.WHITE );
                textview3Whom.setBackgroundColor( Color.WHITE );
                textview3How.setBackgroundColor( Color.WHITE );
                textview3HowMuch.setBackgroundColor( Color.WHITE );
                textview3What.setTextColor( Color.BLACK );
                textview3Why.setTextColor( Color.BLACK );
                textview3When.setTextColor( Color.BLACK );
                textview3Where.setTextColor( Color.WHITE );
                textview3Who.setTextColor( Color.BLACK );
                textview3Whom.setTextColor( Color.BLACK );
                textview3How.setTextColor( Color.BLACK );
                textview3HowMuch.setTextColor( Color.BLACK );
                // WHERE of panel 3: slot 47.
                intNumber3 = 4;
                edittext3.setText(insert[47]);
                edittext3.setSelection(insert[47].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_3_who )
            {
                textview3What.setBackgroundColor( Color.WHITE );
                textview3Why.setBackgroundColor( Color.WHITE );
                textview3When.setBackgroundColor( Color.WHITE );
                textview3Where.setBackgroundColor( Color.WHITE );
                textview3Who.setBackgroundColor( Color.RED );
                textview3Whom.setBackgroundColor( Color.WHITE );
                textview3How.setBackgroundColor( Color.WHITE );
                textview3HowMuch.setBackgroundColor( Color.WHITE );
                textview3What.setTextColor( Color.BLACK );
                textview3Why.setTextColor( Color.BLACK );
                textview3When.setTextColor( Color.BLACK );
                textview3Where.setTextColor( Color.BLACK );
                textview3Who.setTextColor( Color.WHITE );
                textview3Whom.setTextColor( Color.BLACK );
                textview3How.setTextColor( Color.BLACK );
                textview3HowMuch.setTextColor( Color.BLACK );
                // WHO of panel 3: slot 56.
                intNumber3 = 5;
                edittext3.setText(insert[56]);
                edittext3.setSelection(insert[56].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_3_whom )
            {
                textview3What.setBackgroundColor( Color.WHITE );
                textview3Why.setBackgroundColor( Color.WHITE );
                textview3When.setBackgroundColor( Color.WHITE );
                textview3Where.setBackgroundColor( Color.WHITE );
                textview3Who.setBackgroundColor( Color.WHITE );
                textview3Whom.setBackgroundColor( Color.RED );
                textview3How.setBackgroundColor( Color.WHITE );
                textview3HowMuch.setBackgroundColor( Color.WHITE );
                textview3What.setTextColor( Color.BLACK );
                textview3Why.setTextColor( Color.BLACK );
                textview3When.setTextColor( Color.BLACK );
                textview3Where.setTextColor( Color.BLACK );
                textview3Who.setTextColor( Color.BLACK );
                textview3Whom.setTextColor( Color.WHITE );
                textview3How.setTextColor( Color.BLACK );
                textview3HowMuch.setTextColor( Color.BLACK );
                // WHOM of panel 3: slot 65.
                intNumber3 = 6;
                edittext3.setText(insert[65]);
                edittext3.setSelection(insert[65].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_3_how )
            {
                textview3What.setBackgroundColor( Color.WHITE );
                textview3Why.setBackgroundColor( Color.WHITE );
                textview3When.setBackgroundColor( Color.WHITE );
                textview3Where.setBackgroundColor( Color.WHITE );
                textview3Who.setBackgroundColor( Color.WHITE );
                textview3Whom.setBackgroundColor( Color.WHITE );
                textview3How.setBackgroundColor( Color.RED );
                textview3HowMuch.setBackgroundColor( Color.WHITE );
                textview3What.setTextColor( Color.BLACK );
                textview3Why.setTextColor( Color.BLACK );
                textview3When.setTextColor( Color.BLACK );
                textview3Where.setTextColor( Color.BLACK );
                textview3Who.setTextColor( Color.BLACK );
                textview3Whom.setTextColor( Color.BLACK );
                textview3How.setTextColor( Color.WHITE );
                textview3HowMuch.setTextColor( Color.BLACK );
                // HOW of panel 3: slot 74.
                intNumber3 = 7;
                edittext3.setText(insert[74]);
                edittext3.setSelection(insert[74].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_3_howmuch )
            {
                textview3What.setBackgroundColor( Color.WHITE );
                textview3Why.setBackgroundColor( Color.WHITE );
                textview3When.setBackgroundColor( Color.WHITE );
                textview3Where.setBackgroundColor( Color.WHITE );
                textview3Who.setBackgroundColor( Color.WHITE );
                textview3Whom.setBackgroundColor( Color.WHITE );
                textview3How.setBackgroundColor( Color.WHITE );
                textview3HowMuch.setBackgroundColor( Color.RED );
                textview3What.setTextColor( Color.BLACK );
                textview3Why.setTextColor( Color.BLACK );
                textview3When.setTextColor( Color.BLACK );
                textview3Where.setTextColor( Color.BLACK );
                textview3Who.setTextColor( Color.BLACK );
                textview3Whom.setTextColor( Color.BLACK );
                textview3How.setTextColor( Color.BLACK );
                textview3HowMuch.setTextColor( Color.WHITE );
                // HOWMUCH of panel 3: slot 83.
                intNumber3 = 8;
                edittext3.setText(insert[83]);
                edittext3.setSelection(insert[83].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_4 )
            {
                // Panel 4's slots are 30, 39, 21, 48, 57, 66, 75 and 84 for tabs 1 to 8; opening
                // shows WHAT from insert[30].
                int visible = linearLayout4.getVisibility();
                if( visible == View.GONE ) {
                    linearLayout4.setVisibility(View.VISIBLE);
                    textview4What.setText("WHAT\n(무엇)");
                    textview4Why.setText("WHY\n(이유)");
                    textview4When.setText("WHEN\n(시간)");
                    textview4Where.setText("WHERE\n(장소)");
                    textview4Who.setText("WHO\n(거래처)");
                    textview4Whom.setText("WHOM\n(상담자)");
                    textview4How.setText("HOW\n(상담내용)");
                    textview4HowMuch.setText("HOWMUCH\n(상담결과)");
                    textview4What.setBackgroundColor( Color.RED );
                    textview4Why.setBackgroundColor( Color.WHITE );
                    textview4When.setBackgroundColor( Color.WHITE );
                    textview4Where.setBackgroundColor( Color.WHITE );
                    textview4Who.setBackgroundColor( Color.WHITE );
                    textview4Whom.setBackgroundColor( Color.WHITE );
                    textview4How.setBackgroundColor( Color.WHITE );
                    textview4HowMuch.setBackgroundColor( Color.WHITE );
                    textview4What.setTextColor( Color.WHITE );
                    textview4Why.setTextColor( Color.BLACK );
                    textview4When.setTextColor( Color.BLACK );
                    textview4Where.setTextColor( Color.BLACK );
                    textview4Who.setTextColor( Color.BLACK );
                    textview4Whom.setTextColor( Color.BLACK );
                    textview4How.setTextColor( Color.BLACK );
                    textview4HowMuch.setTextColor( Color.BLACK );
                    // Set before setText because textWatcher4 fires during that call and stores
                    // the incoming text under intNumber4's field.
                    intNumber4 = 1;
                    edittext4.setText(insert[30]);
                    edittext4.setSelection(insert[30].length());
                }
                else
                {
                    linearLayout4.setVisibility( View.GONE );
                }
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_4_what )
            {
                textview4What.setBackgroundColor( Color.RED );
                textview4Why.setBackgroundColor( Color.WHITE );
                textview4When.setBackgroundColor( Color.WHITE );
                textview4Where.setBackgroundColor( Color.WHITE );
                textview4Who.setBackgroundColor( Color.WHITE );
                textview4Whom.setBackgroundColor( Color.WHITE );
                textview4How.setBackgroundColor( Color.WHITE );
                textview4HowMuch.setBackgroundColor( Color.WHITE );
                textview4What.setTextColor( Color.WHITE );
                textview4Why.setTextColor( Color.BLACK );
                textview4When.setTextColor( Color.BLACK );
                textview4Where.setTextColor( Color.BLACK );
                textview4Who.setTextColor( Color.BLACK );
                textview4Whom.setTextColor( Color.BLACK );
                textview4How.setTextColor( Color.BLACK );
                textview4HowMuch.setTextColor( Color.BLACK );
                intNumber4 = 1;
                edittext4.setText(insert[30]);
                edittext4.setSelection(insert[30].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_4_why )
            {
                textview4What.setBackgroundColor( Color.WHITE );
                textview4Why.setBackgroundColor( Color.RED );
                textview4When.setBackgroundColor( Color.WHITE );
                textview4Where.setBackgroundColor( Color.WHITE );
                textview4Who.setBackgroundColor( Color.WHITE );
                textview4Whom.setBackgroundColor( Color.WHITE );
                textview4How.setBackgroundColor( Color.WHITE );
                textview4HowMuch.setBackgroundColor( Color.WHITE );
                textview4What.setTextColor( Color.BLACK );
                textview4Why.setTextColor( Color.WHITE );
                textview4When.setTextColor( Color.BLACK );
                textview4Where.setTextColor( Color.BLACK );
                textview4Who.setTextColor( Color.BLACK );
                textview4Whom.setTextColor( Color.BLACK );
                textview4How.setTextColor( Color.BLACK );
                textview4HowMuch.setTextColor( Color.BLACK );
                // WHY of panel 4: 35 + 4 = 39.
                intNumber4 = 2;
                edittext4.setText(insert[39]);
                edittext4.setSelection(insert[39].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_4_when )
            {
                textview4What.setBackgroundColor( Color.WHITE );
                textview4Why.setBackgroundColor( Color.WHITE );
                textview4When.setBackgroundColor( Color.RED );
                textview4Where.setBackgroundColor( Color.WHITE );
                textview4Who.setBackgroundColor( Color.WHITE );
                textview4Whom.setBackgroundColor( Color.WHITE );
                textview4How.setBackgroundColor( Color.WHITE );
                textview4HowMuch.setBackgroundColor( Color.WHITE );
                textview4What.setTextColor( Color.BLACK );
                textview4Why.setTextColor( Color.BLACK );
                textview4When.setTextColor( Color.WHITE );
                textview4Where.setTextColor( Color.BLACK );
                textview4Who.setTextColor( Color.BLACK );
                textview4Whom.setTextColor( Color.BLACK );
                textview4How.setTextColor( Color.BLACK );
                textview4HowMuch.setTextColor( Color.BLACK );
                // WHEN of panel 4: 17 + 4 = 21.
                intNumber4 = 3;
                edittext4.setText(insert[21]);
                edittext4.setSelection(insert[21].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_4_where )
            {
                textview4What.setBackgroundColor( Color.WHITE );
                textview4Why.setBackgroundColor( Color.WHITE );
                textview4When.setBackgroundColor( Color.WHITE );
                textview4Where.setBackgroundColor( Color.RED );
                textview4Who.setBackgroundColor( Color.WHITE );
                textview4Whom.setBackgroundColor( Color.WHITE );
                textview4How.setBackgroundColor( Color.WHITE );
                textview4HowMuch.setBackgroundColor( Color.WHITE );
                textview4What.setTextColor( Color.BLACK );
                textview4Why.setTextColor( Color.BLACK );
                textview4When.setTextColor( Color.BLACK );
                textview4Where.setTextColor( Color.WHITE );
                textview4Who.setTextColor( Color.BLACK );
                textview4Whom.setTextColor( Color.BLACK );
                textview4How.setTextColor( Color.BLACK );
                textview4HowMuch.setTextColor( Color.BLACK );
                // WHERE of panel 4: 44 + 4 = 48.
                intNumber4 = 4;
                edittext4.setText(insert[48]);
                edittext4.setSelection(insert[48].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_4_who )
            {
                textview4What.setBackgroundColor( Color.WHITE );
                textview4Why.setBackgroundColor( Color.WHITE );
                textview4When.setBackgroundColor( Color.WHITE );
                textview4Where.setBackgroundColor( Color.WHITE );
                textview4Who.setBackgroundColor( Color.RED );
                textview4Whom.setBackgroundColor( Color.WHITE );
                textview4How.setBackgroundColor( Color.WHITE );
                textview4HowMuch.setBackgroundColor( Color.WHITE );
                textview4What.setTextColor( Color.BLACK );
                textview4Why.setTextColor( Color.BLACK );
                textview4When.setTextColor( Color.BLACK );
                textview4Where.setTextColor( Color.BLACK );
                textview4Who.setTextColor( Color.WHITE );
                textview4Whom.setTextColor( Color.BLACK );
                textview4How.setTextColor( Color.BLACK );
                textview4HowMuch.setTextColor( Color.BLACK );
                // WHO of panel 4: 53 + 4 = 57.
                intNumber4 = 5;
                edittext4.setText(insert[57]);
                edittext4.setSelection(insert[57].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_4_whom )
            {
                textview4What.setBackgroundColor( Color.WHITE );
                textview4Why.setBackgroundColor( Color.WHITE );
                textview4When.setBackgroundColor( Color.WHITE );
                textview4Where.setBackgroundColor( Color.WHITE );
                textview4Who.setBackgroundColor( Color.WHITE );
                textview4Whom.setBackgroundColor( Color.RED );
                textview4How.setBackgroundColor( Color.WHITE );
                textview4HowMuch.setBackgroundColor( Color.WHITE );
                textview4What.setTextColor( Color.BLACK );
                textview4Why.setTextColor( Color.BLACK );
                textview4When.setTextColor( Color.BLACK );
                textview4Where.setTextColor( Color.BLACK );
                textview4Who.setTextColor( Color.BLACK );
                textview4Whom.setTextColor( Color.WHITE );
                textview4How.setTextColor( Color.BLACK );
                textview4HowMuch.setTextColor( Color.BLACK );
                // WHOM of panel 4: 62 + 4 = 66.
                intNumber4 = 6;
                edittext4.setText(insert[66]);
                edittext4.setSelection(insert[66].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_4_how )
            {
                textview4What.setBackgroundColor( Color.WHITE );
                textview4Why.setBackgroundColor( Color.WHITE );
                textview4When.setBackgroundColor( Color.WHITE );
                textview4Where.setBackgroundColor( Color.WHITE );
                textview4Who.setBackgroundColor( Color.WHITE );
                textview4Whom.setBackgroundColor( Color.WHITE );
                textview4How.setBackgroundColor( Color.RED );
                textview4HowMuch.setBackgroundColor( Color.WHITE );
                textview4What.setTextColor( Color.BLACK );
                textview4Why.setTextColor( Color.BLACK );
                textview4When.setTextColor( Color.BLACK );
                textview4Where.setTextColor( Color.BLACK );
                textview4Who.setTextColor( Color.BLACK );
                textview4Whom.setTextColor( Color.BLACK );
                textview4How.setTextColor( Color.WHITE );
                textview4HowMuch.setTextColor( Color.BLACK );
                // HOW of panel 4: 71 + 4 = 75.
                intNumber4 = 7;
                edittext4.setText(insert[75]);
                edittext4.setSelection(insert[75].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_4_howmuch )
            {
                textview4What.setBackgroundColor( Color.WHITE );
                textview4Why.setBackgroundColor( Color.WHITE );
                textview4When.setBackgroundColor( Color.WHITE );
                textview4Where.setBackgroundColor( Color.WHITE );
                textview4Who.setBackgroundColor( Color.WHITE );
                textview4Whom.setBackgroundColor( Color.WHITE );
                textview4How.setBackgroundColor( Color.WHITE );
                textview4HowMuch.setBackgroundColor( Color.RED );
                textview4What.setTextColor( Color.BLACK );
                textview4Why.setTextColor( Color.BLACK );
                textview4When.setTextColor( Color.BLACK );
                textview4Where.setTextColor( Color.BLACK );
                textview4Who.setTextColor( Color.BLACK );
                textview4Whom.setTextColor( Color.BLACK );
                textview4How.setTextColor( Color.BLACK );
                textview4HowMuch.setTextColor( Color.WHITE );
                // HOWMUCH of panel 4: 80 + 4 = 84.
                intNumber4 = 8;
                edittext4.setText(insert[84]);
                edittext4.setSelection(insert[84].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_5 )
            {
                // Panel 5 covers slots 31, 40, 22, 49, 58, 67, 76 and 85. Like the others, it
                // shares nothing with the other panels except the insert array itself.
                int visible = linearLayout5.getVisibility();
                if( visible == View.GONE ) {
                    linearLayout5.setVisibility(View.VISIBLE);
                    textview5What.setText("WHAT\n(무엇)");
                    textview5Why.setText("WHY\n(이유)");
                    textview5When.setText("WHEN\n(시간)");
                    textview5Where.setText("WHERE\n(장소)");
                    textview5Who.setText("WHO\n(거래처)");
                    textview5Whom.setText("WHOM\n(상담자)");
                    textview5How.setText("HOW\n(상담내용)");
                    textview5HowMuch.setText("HOWMUCH\n(상담결과)");
                    textview5What.setBackgroundColor( Color.RED );
                    textview5Why.setBackgroundColor( Color.WHITE );
                    textview5When.setBackgroundColor( Color.WHITE );
                    textview5Where.setBackgroundColor( Color.WHITE );
                    textview5Who.setBackgroundColor( Color.WHITE );
                    textview5Whom.setBackgroundColor( Color.WHITE );
                    textview5How.setBackgroundColor( Color.WHITE );
                    textview5HowMuch.setBackgroundColor( Color.WHITE );
                    textview5What.setTextColor( Color.WHITE );
                    textview5Why.setTextColor( Color.BLACK );
                    textview5When.setTextColor( Color.BLACK );
                    textview5Where.setTextColor( Color.BLACK );
                    textview5Who.setTextColor( Color.BLACK );
                    textview5Whom.setTextColor( Color.BLACK );
                    textview5How.setTextColor( Color.BLACK );
                    textview5HowMuch.setTextColor( Color.BLACK );
                    // WHAT first, loaded from insert[31]. The field number is set before the text
                    // so that textWatcher5 echoes the value back into the same slot.
                    intNumber5 = 1;
                    edittext5.setText(insert[31]);
                    edittext5.setSelection(insert[31].length());
                }
                else
                {
                    linearLayout5.setVisibility( View.GONE );
                }
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_5_what )
            {
                textview5What.setBackgroundColor( Color.RED );
                textview5Why.setBackgroundColor( Color.WHITE );
                textview5When.setBackgroundColor( Color.WHITE );
                textview5Where.setBackgroundColor( Color.WHITE );
                textview5Who.setBackgroundColor( Color.WHITE );
                textview5Whom.setBackgroundColor( Color.WHITE );
                textview5How.setBackgroundColor( Color.WHITE );
                textview5HowMuch.setBackgroundColor( Color.WHITE );
                textview5What.setTextColor( Color.WHITE );
                textview5Why.setTextColor( Color.BLACK );
                textview5When.setTextColor( Color.BLACK );
                textview5Where.setTextColor( Color.BLACK );
                textview5Who.setTextColor( Color.BLACK );
                textview5Whom.setTextColor( Color.BLACK );
                textview5How.setTextColor( Color.BLACK );
                textview5HowMuch.setTextColor( Color.BLACK );
                intNumber5 = 1;
                edittext5.setText( insert[31] );
                edittext5.setSelection(insert[31].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_5_why )
            {
                textview5What.setBackgroundColor( Color.WHITE );
                textview5Why.setBackgroundColor( Color.RED );
                textview5When.setBackgroundColor( Color.WHITE );
                textview5Where.setBackgroundColor( Color.WHITE );
                textview5Who.setBackgroundColor( Color.WHITE );
                textview5Whom.setBackgroundColor( Color.WHITE );
                textview5How.setBackgroundColor( Color.WHITE );
                textview5HowMuch.setBackgroundColor( Color.WHITE );
                textview5What.setTextColor( Color.BLACK );
                textview5Why.setTextColor( Color.WHITE );
                textview5When.setTextColor( Color.BLACK );
                textview5Where.setTextColor( Color.BLACK );
                textview5Who.setTextColor( Color.BLACK );
                textview5Whom.setTextColor( Color.BLACK );
                textview5How.setTextColor( Color.BLACK );
                textview5HowMuch.setTextColor( Color.BLACK );
                // WHY of panel 5 reads and, through textWatcher5's case 2, writes slot 40.
                intNumber5 = 2;
                edittext5.setText( insert[40] );
                edittext5.setSelection(insert[40].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_5_when )
            {
                textview5What.setBackgroundColor( Color.WHITE );
                textview5Why.setBackgroundColor( Color.WHITE );
                textview5When.setBackgroundColor( Color.RED );
                textview5Where.setBackgroundColor( Color.WHITE );
                textview5Who.setBackgroundColor( Color.WHITE );
                textview5Whom.setBackgroundColor( Color.WHITE );
                textview5How.setBackgroundColor( Color.WHITE );
                textview5HowMuch.setBackgroundColor( Color.WHITE );
                textview5What.setTextColor( Color.BLACK );
                textview5Why.setTextColor( Color.BLACK );
                textview5When.setTextColor( Color.WHITE );
                textview5Where.setTextColor( Color.BLACK );
                textview5Who.setTextColor( Color.BLACK );
                textview5Whom.setTextColor( Color.BLACK );
                textview5How.setTextColor( Color.BLACK );
                textview5HowMuch.setTextColor( Color.BLACK );
                // WHEN of panel 5: slot 22, case 3.
                intNumber5 = 3;
                edittext5.setText( insert[22] );
                edittext5.setSelection(insert[22].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_5_where )
            {
                textview5What.setBackgroundColor( Color.WHITE );
                textview5Why.setBackgroundColor( Color.WHITE );
                textview5When.setBackgroundColor( Color.WHITE );
                textview5Where.setBackgroundColor( Color.RED );
                textview5Who.setBackgroundColor( Color.WHITE );
                textview5Whom.setBackgroundColor( Color.WHITE );
                textview5How.setBackgroundColor( Color.WHITE );
                textview5HowMuch.setBackgroundColor( Color.WHITE );
                textview5What.setTextColor( Color.BLACK );
                textview5Why.setTextColor( Color.BLACK );
                textview5When.setTextColor( Color.BLACK );
                textview5Where.setTextColor( Color.WHITE );
                textview5Who.setTextColor( Color.BLACK );
                textview5Whom.setTextColor( Color.BLACK );
                textview5How.setTextColor( Color.BLACK );
                textview5HowMuch.setTextColor( Color.BLACK );
                // WHERE of panel 5: slot 49, case 4.
                intNumber5 = 4;
                edittext5.setText( insert[49] );
                edittext5.setSelection(insert[49].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_5_who )
            {
                textview5What.setBackgroundColor( Color.WHITE );
                textview5Why.setBackgroundColor( Color.WHITE );
                textview5When.setBackgroundColor( Color.WHITE );
                textview5Where.setBackgroundColor( Color.WHITE );
                textview5Who.setBackgroundColor( Color.RED );
                textview5Whom.setBackgroundColor( Color.WHITE );
                textview5How.setBackgroundColor( Color.WHITE );
                textview5HowMuch.setBackgroundColor( Color.WHITE );
                textview5What.setTextColor( Color.BLACK );
                textview5Why.setTextColor( Color.BLACK );
                textview5When.setTextColor( Color.BLACK );
                textview5Where.setTextColor( Color.BLACK );
                textview5Who.setTextColor( Color.WHITE );
                textview5Whom.setTextColor( Color.BLACK );
                textview5How.setTextColor( Color.BLACK );
                textview5HowMuch.setTextColor( Color.BLACK );
                // WHO of panel 5: slot 58, case 5.
                intNumber5 = 5;
                edittext5.setText( insert[58] );
                edittext5.setSelection(insert[58].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_5_whom )
            {
                textview5What.setBackgroundColor( Color.WHITE );
                textview5Why.setBackgroundColor( Color.WHITE );
                textview5When.setBackgroundColor( Color.WHITE );
                textview5Where.setBackgroundColor( Color.WHITE );
                textview5Who.setBackgroundColor( Color.WHITE );
                textview5Whom.setBackgroundColor( Color.RED );
                textview5How.setBackgroundColor( Color.WHITE );
                textview5HowMuch.setBackgroundColor( Color.WHITE );
                textview5What.setTextColor( Color.BLACK );
                textview5Why.setTextColor( Color.BLACK );
                textview5When.setTextColor( Color.BLACK );
                textview5Where.setTextColor( Color.BLACK );
                textview5Who.setTextColor( Color.BLACK );
                textview5Whom.setTextColor( Color.WHITE );
                textview5How.setTextColor( Color.BLACK );
                textview5HowMuch.setTextColor( Color.BLACK );
                // WHOM of panel 5: slot 67, case 6.
                intNumber5 = 6;
                edittext5.setText( insert[67] );
                edittext5.setSelection(insert[67].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_5_how )
            {
                textview5What.setBackgroundColor( Color.WHITE );
                textview5Why.setBackgroundColor( Color.WHITE );
                textview5When.setBackgroundColor( Color.WHITE );
                textview5Where.setBackgroundColor( Color.WHITE );
                textview5Who.setBackgroundColor( Color.WHITE );
                textview5Whom.setBackgroundColor( Color.WHITE );
                textview5How.setBackgroundColor( Color.RED );
                textview5HowMuch.setBackgroundColor( Color.WHITE );
                textview5What.setTextColor( Color.BLACK );
                textview5Why.setTextColor( Color.BLACK );
                textview5When.setTextColor( Color.BLACK );
                textview5Where.setTextColor( Color.BLACK );
                textview5Who.setTextColor( Color.BLACK );
                textview5Whom.setTextColor( Color.BLACK );
                textview5How.setTextColor( Color.WHITE );
                textview5HowMuch.setTextColor( Color.BLACK );
                // HOW of panel 5: slot 76, case 7.
                intNumber5 = 7;
                edittext5.setText( insert[76] );
                edittext5.setSelection(insert[76].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_5_howmuch )
            {
                textview5What.setBackgroundColor( Color.WHITE );
                textview5Why.setBackgroundColor( Color.WHITE );
                textview5When.setBackgroundColor( Color.WHITE );
                textview5Where.setBackgroundColor( Color.WHITE );
                textview5Who.setBackgroundColor( Color.WHITE );
                textview5Whom.setBackgroundColor( Color.WHITE );
                textview5How.setBackgroundColor( Color.WHITE );
                textview5HowMuch.setBackgroundColor( Color.RED );
                textview5What.setTextColor( Color.BLACK );
                textview5Why.setTextColor( Color.BLACK );
                textview5When.setTextColor( Color.BLACK );
                textview5Where.setTextColor( Color.BLACK );
                textview5Who.setTextColor( Color.BLACK );
                textview5Whom.setTextColor( Color.BLACK );
                textview5How.setTextColor( Color.BLACK );
                textview5HowMuch.setTextColor( Color.WHITE );
                // HOWMUCH of panel 5: slot 85, case 8.
                intNumber5 = 8;
                edittext5.setText( insert[85] );
                edittext5.setSelection(insert[85].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_6 )
            {
                // Panel 6 covers slots 32, 41, 23, 50, 59, 68, 77 and 86, and opening it loads
                // WHAT from insert[32].
                int visible = linearLayout6.getVisibility();
                if( visible == View.GONE ) {
                    linearLayout6.setVisibility(View.VISIBLE);
                    textview6What.setText("WHAT\n(무엇)");
                    textview6Why.setText("WHY\n(이유)");
                    textview6When.setText("WHEN\n(시간)");
                    textview6Where.setText("WHERE\n(장소)");
                    textview6Who.setText("WHO\n(거래처)");
                    textview6Whom.setText("WHOM\n(상담자)");
                    textview6How.setText("HOW\n(상담내용)");
                    textview6HowMuch.setText("HOWMUCH\n(상담결과)");
                    textview6What.setBackgroundColor( Color.RED );
                    textview6Why.setBackgroundColor( Color.WHITE );
                    textview6When.setBackgroundColor( Color.WHITE );
                    textview6Where.setBackgroundColor( Color.WHITE );
                    textview6Who.setBackgroundColor( Color.WHITE );
                    textview6Whom.setBackgroundColor( Color.WHITE );
                    textview6How.setBackgroundColor( Color.WHITE );
                    textview6HowMuch.setBackgroundColor( Color.WHITE );
                    textview6What.setTextColor( Color.WHITE );
                    textview6Why.setTextColor( Color.BLACK );
                    textview6When.setTextColor( Color.BLACK );
                    textview6Where.setTextColor( Color.BLACK );
                    textview6Who.setTextColor( Color.BLACK );
                    textview6Whom.setTextColor( Color.BLACK );
                    textview6How.setTextColor( Color.BLACK );
                    textview6HowMuch.setTextColor( Color.BLACK );
                    // The field number is set before setText so textWatcher6 puts the reloaded
                    // text back into insert[32].
                    intNumber6 = 1;
                    edittext6.setText( insert[32] );
                    edittext6.setSelection(insert[32].length());
                }
                else
                {
                    linearLayout6.setVisibility( View.GONE );
                }
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_6_what )
            {
                textview6What.setBackgroundColor( Color.RED );
                textview6Why.setBackgroundColor( Color.WHITE );
                textview6When.setBackgroundColor( Color.WHITE );
                textview6Where.setBackgroundColor( Color.WHITE );
                textview6Who.setBackgroundColor( Color.WHITE );
                textview6Whom.setBackgroundColor( Color.WHITE );
                textview6How.setBackgroundColor( Color.WHITE );
                textview6HowMuch.setBackgroundColor( Color.WHITE );
                textview6What.setTextColor( Color.WHITE );
                textview6Why.setTextColor( Color.BLACK );
                textview6When.setTextColor( Color.BLACK );
                textview6Where.setTextColor( Color.BLACK );
                textview6Who.setTextColor( Color.BLACK );
                textview6Whom.setTextColor( Color.BLACK );
                textview6How.setTextColor( Color.BLACK );
                textview6HowMuch.setTextColor( Color.BLACK );
                intNumber6 = 1;
                edittext6.setText( insert[32] );
                edittext6.setSelection(insert[32].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_6_why )
            {
                textview6What.setBackgroundColor( Color.WHITE );
                textview6Why.setBackgroundColor( Color.RED );
                textview6When.setBackgroundColor( Color.WHITE );
                textview6Where.setBackgroundColor( Color.WHITE );
                textview6Who.setBackgroundColor( Color.WHITE );
                textview6Whom.setBackgroundColor( Color.WHITE );
                textview6How.setBackgroundColor( Color.WHITE );
                textview6HowMuch.setBackgroundColor( Color.WHITE );
                textview6What.setTextColor( Color.BLACK );
                textview6Why.setTextColor( Color.WHITE );
                textview6When.setTextColor( Color.BLACK );
                textview6Where.setTextColor( Color.BLACK );
                textview6Who.setTextColor( Color.BLACK );
                textview6Whom.setTextColor( Color.BLACK );
                textview6How.setTextColor( Color.BLACK );
                textview6HowMuch.setTextColor( Color.BLACK );
                // WHY of panel 6: slot 41.
                intNumber6 = 2;
                edittext6.setText( insert[41] );
                edittext6.setSelection(insert[41].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_6_when )
            {
                textview6What.setBackgroundColor( Color.WHITE );
                textview6Why.setBackgroundColor( Color.WHITE );
                textview6When.setBackgroundColor( Color.RED );
                textview6Where.setBackgroundColor( Color.WHITE );
                textview6Who.setBackgroundColor( Color.WHITE );
                textview6Whom.setBackgroundColor( Color.WHITE );
                textview6How.setBackgroundColor( Color.WHITE );
                textview6HowMuch.setBackgroundColor( Color.WHITE );
                textview6What.setTextColor( Color.BLACK );
                textview6Why.setTextColor( Color.BLACK );
                textview6When.setTextColor( Color.WHITE );
                textview6Where.setTextColor( Color.BLACK );
                textview6Who.setTextColor( Color.BLACK );
                textview6Whom.setTextColor( Color.BLACK );
                textview6How.setTextColor( Color.BLACK );
                textview6HowMuch.setTextColor( Color.BLACK );
                // WHEN of panel 6: slot 23.
                intNumber6 = 3;
                edittext6.setText( insert[23] );
                edittext6.setSelection(insert[23].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_6_where )
            {
                textview6What.setBackgroundColor( Color.WHITE );
                textview6Why.setBackgroundColor( Color.WHITE );
                textview6When.setBackgroundColor( Color.WHITE );
                textview6Where.setBackgroundColor( Color.RED );
                textview6Who.setBackgroundColor( Color.WHITE );
                textview6Whom.setBackgroundColor( Color.WHITE );
                textview6How.setBackgroundColor( Color.WHITE );
                textview6HowMuch.setBackgroundColor( Color.WHITE );
                textview6What.setTextColor( Color.BLACK );
                textview6Why.setTextColor( Color.BLACK );
                textview6When.setTextColor( Color.BLACK );
                textview6Where.setTextColor( Color.WHITE );
                textview6Who.setTextColor( Color.BLACK );
                textview6Whom.setTextColor( Color.BLACK );
                textview6How.setTextColor( Color.BLACK );
                textview6HowMuch.setTextColor( Color.BLACK );
                // WHERE of panel 6: slot 50.
                intNumber6 = 4;
                edittext6.setText( insert[50] );
                edittext6.setSelection(insert[50].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_6_who )
            {
                textview6What.setBackgroundColor( Color.WHITE );
                textview6Why.setBackgroundColor( Color.WHITE );
                textview6When.setBackgroundColor( Color.WHITE );
                textview6Where.setBackgroundColor( Color.WHITE );
                textview6Who.setBackgroundColor( Color.RED );
                textview6Whom.setBackgroundColor( Color.WHITE );
                textview6How.setBackgroundColor( Color.WHITE );
                textview6HowMuch.setBackgroundColor( Color.WHITE );
                textview6What.setTextColor( Color.BLACK );
                textview6Why.setTextColor( Color.BLACK );
                textview6When.setTextColor( Color.BLACK );
                textview6Where.setTextColor( Color.BLACK );
                textview6Who.setTextColor( Color.WHITE );
                textview6Whom.setTextColor( Color.BLACK );
                textview6How.setTextColor( Color.BLACK );
                textview6HowMuch.setTextColor( Color.BLACK );
                // WHO of panel 6: slot 59.
                intNumber6 = 5;
                edittext6.setText( insert[59] );
                edittext6.setSelection(insert[59].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_6_whom )
            {
                textview6What.setBackgroundColor( Color.WHITE );
                textview6Why.setBackgroundColor( Color.WHITE );
                textview6When.setBackgroundColor( Color.WHITE );
                textview6Where.setBackgroundColor( Color.WHITE );
                textview6Who.setBackgroundColor( Color.WHITE );
                textview6Whom.setBackgroundColor( Color.RED );
                textview6How.setBackgroundColor( Color.WHITE );
                textview6HowMuch.setBackgroundColor( Color.WHITE );
                textview6What.setTextColor( Color.BLACK );
                textview6Why.setTextColor( Color.BLACK );
                textview6When.setTextColor( Color.BLACK );
                textview6Where.setTextColor( Color.BLACK );
                textview6Who.setTextColor( Color.BLACK );
                textview6Whom.setTextColor( Color.WHITE );
                textview6How.setTextColor( Color.BLACK );
                textview6HowMuch.setTextColor( Color.BLACK );
                // WHOM of panel 6: slot 68.
                intNumber6 = 6;
                edittext6.setText( insert[68] );
                edittext6.setSelection(insert[68].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_6_how )
            {
                textview6What.setBackgroundColor( Color.WHITE );
                textview6Why.setBackgroundColor( Color.WHITE );
                textview6When.setBackgroundColor( Color.WHITE );
                textview6Where.setBackgroundColor( Color.WHITE );
                textview6Who.setBackgroundColor( Color.WHITE );
                textview6Whom.setBackgroundColor( Color.WHITE );
                textview6How.setBackgroundColor( Color.RED );
                textview6HowMuch.setBackgroundColor( Color.WHITE );
                textview6What.setTextColor( Color.BLACK );
                textview6Why.setTextColor( Color.BLACK );
                textview6When.setTextColor( Color.BLACK );
                textview6Where.setTextColor( Color.BLACK );
                textview6Who.setTextColor( Color.BLACK );
                textview6Whom.setTextColor( Color.BLACK );
                textview6How.setTextColor( Color.WHITE);
                textview6HowMuch.setTextColor( Color.BLACK );
                // HOW of panel 6: slot 77.
                intNumber6 = 7;
                edittext6.setText( insert[77] );
                edittext6.setSelection(insert[77].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_6_howmuch )
            {
                textview6What.setBackgroundColor( Color.WHITE );
                textview6Why.setBackgroundColor( Color.WHITE );
                textview6When.setBackgroundColor( Color.WHITE );
                textview6Where.setBackgroundColor( Color.WHITE );
                textview6Who.setBackgroundColor( Color.WHITE );
                textview6Whom.setBackgroundColor( Color.WHITE );
                textview6How.setBackgroundColor( Color.WHITE );
                textview6HowMuch.setBackgroundColor( Color.RED );
                textview6What.setTextColor( Color.BLACK );
                textview6Why.setTextColor( Color.BLACK );
                textview6When.setTextColor( Color.BLACK );
                textview6Where.setTextColor( Color.BLACK );
                textview6Who.setTextColor( Color.BLACK );
                textview6Whom.setTextColor( Color.BLACK );
                textview6How.setTextColor( Color.BLACK );
                textview6HowMuch.setTextColor( Color.WHITE );
                // HOWMUCH of panel 6: slot 86.
                intNumber6 = 8;
                edittext6.setText( insert[86] );
                edittext6.setSelection(insert[86].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_7 )
            {
                // Panel 7 covers slots 33, 42, 24, 51, 60, 69, 78 and 87. Opening resets it to
                // WHAT even if another tab was selected before it was closed.
                int visible = linearLayout7.getVisibility();
                if( visible == View.GONE ) {
                    linearLayout7.setVisibility(View.VISIBLE);
                    textview7What.setText("WHAT\n(무엇)");
                    textview7Why.setText("WHY\n(이유)");
                    textview7When.setText("WHEN\n(시간)");
                    textview7Where.setText("WHERE\n(장소)");
                    textview7Who.setText("WHO\n(거래처)");
                    textview7Whom.setText("WHOM\n(상담자)");
                    textview7How.setText("HOW\n(상담내용)");
                    textview7HowMuch.setText("HOWMUCH\n(상담결과)");
                    textview7What.setBackgroundColor( Color.RED );
                    textview7Why.setBackgroundColor( Color.WHITE );
                    textview7When.setBackgroundColor( Color.WHITE );
                    textview7Where.setBackgroundColor( Color.WHITE );
                    textview7Who.setBackgroundColor( Color.WHITE );
                    textview7Whom.setBackgroundColor( Color.WHITE );
                    textview7How.setBackgroundColor( Color.WHITE );
                    textview7HowMuch.setBackgroundColor( Color.WHITE );
                    textview7What.setTextColor( Color.WHITE );
                    textview7Why.setTextColor( Color.BLACK );
                    textview7When.setTextColor( Color.BLACK );
                    textview7Where.setTextColor( Color.BLACK );
                    textview7Who.setTextColor( Color.BLACK );
                    textview7Whom.setTextColor( Color.BLACK );
                    textview7How.setTextColor( Color.BLACK );
                    textview7HowMuch.setTextColor( Color.BLACK );
                    // Tab 1 and insert[33]; intNumber7 is set first so the watcher triggered by
                    // setText stays on WHAT.
                    intNumber7 = 1;
                    edittext7.setText( insert[33] );
                    edittext7.setSelection(insert[33].length());
                }
                else
                {
                    linearLayout7.setVisibility( View.GONE );
                }
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_7_what )
            {
                textview7What.setBackgroundColor( Color.RED );
                textview7Why.setBackgroundColor( Color.WHITE );
                textview7When.setBackgroundColor( Color.WHITE );
                textview7Where.setBackgroundColor( Color.WHITE );
                textview7Who.setBackgroundColor( Color.WHITE );
                textview7Whom.setBackgroundColor( Color.WHITE );
                textview7How.setBackgroundColor( Color.WHITE );
                textview7HowMuch.setBackgroundColor( Color.WHITE );
                textview7What.setTextColor( Color.WHITE );
                textview7Why.setTextColor( Color.BLACK );
                textview7When.setTextColor( Color.BLACK );
                textview7Where.setTextColor( Color.BLACK );
                textview7Who.setTextColor( Color.BLACK );
                textview7Whom.setTextColor( Color.BLACK );
                textview7How.setTextColor( Color.BLACK );
                textview7HowMuch.setTextColor( Color.BLACK );
                intNumber7 = 1;
                edittext7.setText( insert[33] );
                edittext7.setSelection(insert[33].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_7_why )
            {
                textview7What.setBackgroundColor( Color.WHITE );
                textview7Why.setBackgroundColor( Color.RED );
                textview7When.setBackgroundColor( Color.WHITE );
                textview7Where.setBackgroundColor( Color.WHITE );
                textview7Who.setBackgroundColor( Color.WHITE );
                textview7Whom.setBackgroundColor( Color.WHITE );
                textview7How.setBackgroundColor( Color.WHITE );
                textview7HowMuch.setBackgroundColor( Color.WHITE );
                textview7What.setTextColor( Color.BLACK );
                textview7Why.setTextColor( Color.WHITE );
                textview7When.setTextColor( Color.BLACK );
                textview7Where.setTextColor( Color.BLACK );
                textview7Who.setTextColor( Color.BLACK );
                textview7Whom.setTextColor( Color.BLACK );
                textview7How.setTextColor( Color.BLACK );
                textview7HowMuch.setTextColor( Color.BLACK );
                // WHY of panel 7: slot 42.
                intNumber7 = 2;
                edittext7.setText( insert[42] );
                edittext7.setSelection(insert[42].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_7_when )
            {
                textview7What.setBackgroundColor( Color.WHITE );
                textview7Why.setBackgroundColor( Color.WHITE );
                textview7When.setBackgroundColor( Color.RED );
                textview7Where.setBackgroundColor( Color.WHITE );
                textview7Who.setBackgroundColor( Color.WHITE );
                textview7Whom.setBackgroundColor( Color.WHITE );
                textview7How.setBackgroundColor( Color.WHITE );
                textview7HowMuch.setBackgroundColor( Color.WHITE );
                textview7What.setTextColor( Color.BLACK );
                textview7Why.setTextColor( Color.BLACK );
                textview7When.setTextColor( Color.WHITE );
                textview7Where.setTextColor( Color.BLACK );
                textview7Who.setTextColor( Color.BLACK );
                textview7Whom.setTextColor( Color.BLACK );
                textview7How.setTextColor( Color.BLACK );
                textview7HowMuch.setTextColor( Color.BLACK );
                // WHEN of panel 7: slot 24.
                intNumber7 = 3;
                edittext7.setText( insert[24] );
                edittext7.setSelection(insert[24].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_7_where )
            {
                textview7What.setBackgroundColor( Color.WHITE );
                textview7Why.setBackgroundColor( Color.WHITE );
                textview7When.setBackgroundColor( Color.WHITE );
                textview7Where.setBackgroundColor( Color.RED );
                textview7Who.setBackgroundColor( Color.WHITE );
                textview7Whom.setBackgroundColor( Color.WHITE );
                textview7How.setBackgroundColor( Color.WHITE );
                textview7HowMuch.setBackgroundColor( Color.WHITE );
                textview7What.setTextColor( Color.BLACK );
                textview7Why.setTextColor( Color.BLACK );
                textview7When.setTextColor( Color.BLACK );
                textview7Where.setTextColor( Color.WHITE );
                textview7Who.setTextColor( Color.BLACK );
                textview7Whom.setTextColor( Color.BLACK );
                textview7How.setTextColor( Color.BLACK );
                textview7HowMuch.setTextColor( Color.BLACK );
                // WHERE of panel 7: slot 51.
                intNumber7 = 4;
                edittext7.setText( insert[51] );
                edittext7.setSelection(insert[51].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_7_who )
            {
                textview7What.setBackgroundColor( Color.WHITE );
                textview7Why.setBackgroundColor( Color.WHITE );
                textview7When.setBackgroundColor( Color.WHITE );
                textview7Where.setBackgroundColor( Color.WHITE );
                textview7Who.setBackgroundColor( Color.RED );
                textview7Whom.setBackgroundColor( Color.WHITE );
                textview7How.setBackgroundColor( Color.WHITE );
                textview7HowMuch.setBackgroundColor( Color.WHITE );
                textview7What.setTextColor( Color.BLACK );
                textview7Why.setTextColor( Color.BLACK );
                textview7When.setTextColor( Color.BLACK );
                textview7Where.setTextColor( Color.BLACK );
                textview7Who.setTextColor( Color.WHITE );
                textview7Whom.setTextColor( Color.BLACK );
                textview7How.setTextColor( Color.BLACK );
                textview7HowMuch.setTextColor( Color.BLACK );
                // WHO of panel 7: slot 60.
                intNumber7 = 5;
                edittext7.setText( insert[60] );
                edittext7.setSelection(insert[60].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_7_whom )
            {
                textview7What.setBackgroundColor( Color.WHITE );
                textview7Why.setBackgroundColor( Color.WHITE );
                textview7When.setBackgroundColor( Color.WHITE );
                textview7Where.setBackgroundColor( Color.WHITE );
                textview7Who.setBackgroundColor( Color.WHITE );
                textview7Whom.setBackgroundColor( Color.RED );
                textview7How.setBackgroundColor( Color.WHITE );
                textview7HowMuch.setBackgroundColor( Color.WHITE );
                textview7What.setTextColor( Color.BLACK );
                textview7Why.setTextColor( Color.BLACK );
                textview7When.setTextColor( Color.BLACK );
                textview7Where.setTextColor( Color.BLACK );
                textview7Who.setTextColor( Color.BLACK );
                textview7Whom.setTextColor( Color.WHITE );
                textview7How.setTextColor( Color.BLACK );
                textview7HowMuch.setTextColor( Color.BLACK );
                // WHOM of panel 7: slot 69.
                intNumber7 = 6;
                edittext7.setText( insert[69] );
                edittext7.setSelection(insert[69].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_7_how )
            {
                textview7What.setBackgroundColor( Color.WHITE );
                textview7Why.setBackgroundColor( Color.WHITE );
                textview7When.setBackgroundColor( Color.WHITE );
                textview7Where.setBackgroundColor( Color.WHITE );
                textview7Who.setBackgroundColor( Color.WHITE );
                textview7Whom.setBackgroundColor( Color.WHITE );
                textview7How.setBackgroundColor( Color.RED );
                textview7HowMuch.setBackgroundColor( Color.WHITE );
                textview7What.setTextColor( Color.BLACK );
                textview7Why.setTextColor( Color.BLACK );
                textview7When.setTextColor( Color.BLACK );
                textview7Where.setTextColor( Color.BLACK );
                textview7Who.setTextColor( Color.BLACK );
                textview7Whom.setTextColor( Color.BLACK );
                textview7How.setTextColor( Color.WHITE );
                textview7HowMuch.setTextColor( Color.BLACK );
                // HOW of panel 7: slot 78.
                intNumber7 = 7;
                edittext7.setText( insert[78] );
                edittext7.setSelection(insert[78].length());

            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_7_howmuch )
            {
                textview7What.setBackgroundColor( Color.WHITE );
                textview7Why.setBackgroundColor( Color.WHITE );
                textview7When.setBackgroundColor( Color.WHITE );
                textview7Where.setBackgroundColor( Color.WHITE );
                textview7Who.setBackgroundColor( Color.WHITE );
                textview7Whom.setBackgroundColor( Color.WHITE );
                textview7How.setBackgroundColor( Color.WHITE );
                textview7HowMuch.setBackgroundColor( Color.RED );
                textview7What.setTextColor( Color.BLACK );
                textview7Why.setTextColor( Color.BLACK );
                textview7When.setTextColor( Color.BLACK );
                textview7Where.setTextColor( Color.BLACK );
                textview7Who.setTextColor( Color.BLACK );
                textview7Whom.setTextColor( Color.BLACK );
                textview7How.setTextColor( Color.BLACK );
                textview7HowMuch.setTextColor( Color.WHITE );
                // HOWMUCH of panel 7: slot 87.
                intNumber7 = 8;
                edittext7.setText( insert[87] );
                edittext7.setSelection(insert[87].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_8 )
            {
                // Panel 8 covers slots 34, 43, 25, 52, 61, 70, 79 and 88; opening shows WHAT from
                // insert[34].
                int visible = linearLayout8.getVisibility();
                if( visible == View.GONE ) {
                    linearLayout8.setVisibility(View.VISIBLE);
                    textview8What.setText("WHAT\n(무엇)");
                    textview8Why.setText("WHY\n(이유)");
                    textview8When.setText("WHEN\n(시간)");
                    textview8Where.setText("WHERE\n(장소)");
                    textview8Who.setText("WHO\n(거래처)");
                    textview8Whom.setText("WHOM\n(상담자)");
                    textview8How.setText("HOW\n(상담내용)");
                    textview8HowMuch.setText("HOWMUCH\n(상담결과)");
                    textview8What.setBackgroundColor( Color.RED );
                    textview8Why.setBackgroundColor( Color.WHITE );
                    textview8When.setBackgroundColor( Color.WHITE );
                    textview8Where.setBackgroundColor( Color.WHITE );
                    textview8Who.setBackgroundColor( Color.WHITE );
                    textview8Whom.setBackgroundColor( Color.WHITE );
                    textview8How.setBackgroundColor( Color.WHITE );
                    textview8HowMuch.setBackgroundColor( Color.WHITE );
                    textview8What.setTextColor( Color.WHITE );
                    textview8Why.setTextColor( Color.BLACK );
                    textview8When.setTextColor( Color.BLACK );
                    textview8Where.setTextColor( Color.BLACK );
                    textview8Who.setTextColor( Color.BLACK );
                    textview8Whom.setTextColor( Color.BLACK );
                    textview8How.setTextColor( Color.BLACK );
                    textview8HowMuch.setTextColor( Color.BLACK );
                    // Set before setText; the reverse order would copy WHAT's text into whichever
                    // panel-8 slot was selected last.
                    intNumber8 = 1;
                    edittext8.setText( insert[34] );
                    edittext8.setSelection(insert[34].length());
                }
                else
                {
                    linearLayout8.setVisibility( View.GONE );
                }
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_8_what )
            {
                textview8What.setBackgroundColor( Color.RED );
                textview8Why.setBackgroundColor( Color.WHITE );
                textview8When.setBackgroundColor( Color.WHITE );
                textview8Where.setBackgroundColor( Color.WHITE );
                textview8Who.setBackgroundColor( Color.WHITE );
                textview8Whom.setBackgroundColor( Color.WHITE );
                textview8How.setBackgroundColor( Color.WHITE );
                textview8HowMuch.setBackgroundColor( Color.WHITE );
                textview8What.setTextColor( Color.WHITE );
                textview8Why.setTextColor( Color.BLACK );
                textview8When.setTextColor( Color.BLACK );
                textview8Where.setTextColor( Color.BLACK );
                textview8Who.setTextColor( Color.BLACK );
                textview8Whom.setTextColor( Color.BLACK );
                textview8How.setTextColor( Color.BLACK );
                textview8HowMuch.setTextColor( Color.BLACK );
                intNumber8 = 1;
                edittext8.setText( insert[34] );
                edittext8.setSelection(insert[34].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_8_why )
            {
                textview8What.setBackgroundColor( Color.WHITE );
                textview8Why.setBackgroundColor( Color.RED );
                textview8When.setBackgroundColor( Color.WHITE );
                textview8Where.setBackgroundColor( Color.WHITE );
                textview8Who.setBackgroundColor( Color.WHITE );
                textview8Whom.setBackgroundColor( Color.WHITE );
                textview8How.setBackgroundColor( Color.WHITE );
                textview8HowMuch.setBackgroundColor( Color.WHITE );
                textview8What.setTextColor( Color.BLACK );
                textview8Why.setTextColor( Color.WHITE );
                textview8When.setTextColor( Color.BLACK );
                textview8Where.setTextColor( Color.BLACK );
                textview8Who.setTextColor( Color.BLACK );
                textview8Whom.setTextColor( Color.BLACK );
                textview8How.setTextColor( Color.BLACK );
                textview8HowMuch.setTextColor( Color.BLACK );
                // WHY of panel 8: slot 43.
                intNumber8 = 2;
                edittext8.setText( insert[43] );
                edittext8.setSelection(insert[43].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_8_when )
            {
                textview8What.setBackgroundColor( Color.WHITE );
                textview8Why.setBackgroundColor( Color.WHITE );
                textview8When.setBackgroundColor( Color.RED );
                textview8Where.setBackgroundColor( Color.WHITE );
                textview8Who.setBackgroundColor( Color.WHITE );
                textview8Whom.setBackgroundColor( Color.WHITE );
                textview8How.setBackgroundColor( Color.WHITE );
                textview8HowMuch.setBackgroundColor( Color.WHITE );
                textview8What.setTextColor( Color.BLACK );
                textview8Why.setTextColor( Color.BLACK );
                textview8When.setTextColor( Color.WHITE );
                textview8Where.setTextColor( Color.BLACK );
                textview8Who.setTextColor( Color.BLACK );
                textview8Whom.setTextColor( Color.BLACK );
                textview8How.setTextColor( Color.BLACK );
                textview8HowMuch.setTextColor( Color.BLACK );
                // WHEN of panel 8: slot 25.
                intNumber8 = 3;
                edittext8.setText( insert[25] );
                edittext8.setSelection(insert[25].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_8_where )
            {
                textview8What.setBackgroundColor( Color.WHITE );
                textview8Why.setBackgroundColor( Color.WHITE );
                textview8When.setBackgroundColor( Color.WHITE );
                textview8Where.setBackgroundColor( Color.RED );
                textview8Who.setBackgroundColor( Color.WHITE );
                textview8Whom.setBackgroundColor( Color.WHITE );
                textview8How.setBackgroundColor( Color.WHITE );
                textview8HowMuch.setBackgroundColor( Color.WHITE );
                textview8What.setTextColor( Color.BLACK );
                textview8Why.setTextColor( Color.BLACK );
                textview8When.setTextColor( Color.BLACK );
                textview8Where.setTextColor( Color.WHITE );
                textview8Who.setTextColor( Color.BLACK );
                textview8Whom.setTextColor( Color.BLACK );
                textview8How.setTextColor( Color.BLACK );
                textview8HowMuch.setTextColor( Color.BLACK );
                // WHERE of panel 8: slot 52.
                intNumber8 = 4;
                edittext8.setText( insert[52] );
                edittext8.setSelection(insert[52].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_8_who )
            {
                textview8What.setBackgroundColor( Color.WHITE );
                textview8Why.setBackgroundColor( Color.WHITE );
                textview8When.setBackgroundColor( Color.WHITE );
                textview8Where.setBackgroundColor( Color.WHITE );
                textview8Who.setBackgroundColor( Color.RED );
                textview8Whom.setBackgroundColor( Color.WHITE );
                textview8How.setBackgroundColor( Color.WHITE );
                textview8HowMuch.setBackgroundColor( Color.WHITE );
                textview8What.setTextColor( Color.BLACK );
                textview8Why.setTextColor( Color.BLACK );
                textview8When.setTextColor( Color.BLACK );
                textview8Where.setTextColor( Color.BLACK );
                textview8Who.setTextColor( Color.WHITE );
                textview8Whom.setTextColor( Color.BLACK );
                textview8How.setTextColor( Color.BLACK );
                textview8HowMuch.setTextColor( Color.BLACK );
                // WHO of panel 8: slot 61.
                intNumber8 = 5;
                edittext8.setText( insert[61] );
                edittext8.setSelection(insert[61].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_8_whom )
            {
                textview8What.setBackgroundColor( Color.WHITE );
                textview8Why.setBackgroundColor( Color.WHITE );
                textview8When.setBackgroundColor( Color.WHITE );
                textview8Where.setBackgroundColor( Color.WHITE );
                textview8Who.setBackgroundColor( Color.WHITE );
                textview8Whom.setBackgroundColor( Color.RED );
                textview8How.setBackgroundColor( Color.WHITE );
                textview8HowMuch.setBackgroundColor( Color.WHITE );
                textview8What.setTextColor( Color.BLACK );
                textview8Why.setTextColor( Color.BLACK );
                textview8When.setTextColor( Color.BLACK );
                textview8Where.setTextColor( Color.BLACK );
                textview8Who.setTextColor( Color.BLACK );
                textview8Whom.setTextColor( Color.WHITE );
                textview8How.setTextColor( Color.BLACK );
                textview8HowMuch.setTextColor( Color.BLACK );
                // WHOM of panel 8: slot 70.
                intNumber8 = 6;
                edittext8.setText( insert[70] );
                edittext8.setSelection(insert[70].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_8_how )
            {
                textview8What.setBackgroundColor( Color.WHITE );
                textview8Why.setBackgroundColor( Color.WHITE );
                textview8When.setBackgroundColor( Color.WHITE );
                textview8Where.setBackgroundColor( Color.WHITE );
                textview8Who.setBackgroundColor( Color.WHITE );
                textview8Whom.setBackgroundColor( Color.WHITE );
                textview8How.setBackgroundColor( Color.RED );
                textview8HowMuch.setBackgroundColor( Color.WHITE );
                textview8What.setTextColor( Color.BLACK );
                textview8Why.setTextColor( Color.BLACK );
                textview8When.setTextColor( Color.BLACK );
                textview8Where.setTextColor( Color.BLACK );
                textview8Who.setTextColor( Color.BLACK );
                textview8Whom.setTextColor( Color.BLACK );
                textview8How.setTextColor( Color.WHITE );
                textview8HowMuch.setTextColor( Color.BLACK );
                // HOW of panel 8: slot 79.
                intNumber8 = 7;
                edittext8.setText( insert[79] );
                edittext8.setSelection(insert[79].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_8_howmuch )
            {
                textview8What.setBackgroundColor( Color.WHITE );
                textview8Why.setBackgroundColor( Color.WHITE );
                textview8When.setBackgroundColor( Color.WHITE );
                textview8Where.setBackgroundColor( Color.WHITE );
                textview8Who.setBackgroundColor( Color.WHITE );
                textview8Whom.setBackgroundColor( Color.WHITE );
                textview8How.setBackgroundColor( Color.WHITE );
                textview8HowMuch.setBackgroundColor( Color.RED );
                textview8What.setTextColor( Color.BLACK );
                textview8Why.setTextColor( Color.BLACK );
                textview8When.setTextColor( Color.BLACK );
                textview8Where.setTextColor( Color.BLACK );
                textview8Who.setTextColor( Color.BLACK );
                textview8Whom.setTextColor( Color.BLACK );
                textview8How.setTextColor( Color.BLACK );
                textview8HowMuch.setTextColor( Color.WHITE );
                // HOWMUCH of panel 8: slot 88.
                intNumber8 = 8;
                edittext8.setText( insert[88] );
                edittext8.setSelection(insert[88].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_9 )
            {
                // Panel 9 takes the last slot of each field block: 35, 44, 26, 53, 62, 71, 80 and
                // 89. Its HOWMUCH therefore sits at the end of insert and of the joined record.
                int visible = linearLayout9.getVisibility();
                if( visible == View.GONE ) {
                    linearLayout9.setVisibility(View.VISIBLE);
                    textview9What.setText("WHAT\n(무엇)");
                    textview9Why.setText("WHY\n(이유)");
                    textview9When.setText("WHEN\n(시간)");
                    textview9Where.setText("WHERE\n(장소)");
                    textview9Who.setText("WHO\n(거래처)");
                    textview9Whom.setText("WHOM\n(상담자)");
                    textview9How.setText("HOW\n(상담내용)");
                    textview9HowMuch.setText("HOWMUCH\n(상담결과)");
                    textview9What.setBackgroundColor( Color.RED );
                    textview9Why.setBackgroundColor( Color.WHITE );
                    textview9When.setBackgroundColor( Color.WHITE );
                    textview9Where.setBackgroundColor( Color.WHITE );
                    textview9Who.setBackgroundColor( Color.WHITE );
                    textview9Whom.setBackgroundColor( Color.WHITE );
                    textview9How.setBackgroundColor( Color.WHITE );
                    textview9HowMuch.setBackgroundColor( Color.WHITE );
                    textview9What.setTextColor( Color.WHITE );
                    textview9Why.setTextColor( Color.BLACK );
                    textview9When.setTextColor( Color.BLACK );
                    textview9Where.setTextColor( Color.BLACK );
                    textview9Who.setTextColor( Color.BLACK );
                    textview9Whom.setTextColor( Color.BLACK );
                    textview9How.setTextColor( Color.BLACK );
                    textview9HowMuch.setTextColor( Color.BLACK );
                    // WHAT of panel 9 is insert[35], the end of the WHAT block. The field number
                    // is set first, as in the other panels.
                    intNumber9 = 1;
                    edittext9.setText( insert[35] );
                    edittext9.setSelection(insert[35].length());
                }
                else
                {
                    linearLayout9.setVisibility( View.GONE );
                }
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_9_what )
            {
                textview9What.setBackgroundColor( Color.RED );
                textview9Why.setBackgroundColor( Color.WHITE );
                textview9When.setBackgroundColor( Color.WHITE );
                textview9Where.setBackgroundColor( Color.WHITE );
                textview9Who.setBackgroundColor( Color.WHITE );
                textview9Whom.setBackgroundColor( Color.WHITE );
                textview9How.setBackgroundColor( Color.WHITE );
                textview9HowMuch.setBackgroundColor( Color.WHITE );
                textview9What.setTextColor( Color.WHITE );
                textview9Why.setTextColor( Color.BLACK );
                textview9When.setTextColor( Color.BLACK );
                textview9Where.setTextColor( Color.BLACK );
                textview9Who.setTextColor( Color.BLACK );
                textview9Whom.setTextColor( Color.BLACK );
                textview9How.setTextColor( Color.BLACK );
                textview9HowMuch.setTextColor( Color.BLACK );
                intNumber9 = 1;
                edittext9.setText( insert[35] );
                edittext9.setSelection(insert[35].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_9_why )
            {
                textview9What.setBackgroundColor( Color.WHITE );
                textview9Why.setBackgroundColor( Color.RED );
                textview9When.setBackgroundColor( Color.WHITE );
                textview9Where.setBackgroundColor( Color.WHITE );
                textview9Who.setBackgroundColor( Color.WHITE );
                textview9Whom.setBackgroundColor( Color.WHITE );
                textview9How.setBackgroundColor( Color.WHITE );
                textview9HowMuch.setBackgroundColor( Color.WHITE );
                textview9What.setTextColor( Color.BLACK );
                textview9Why.setTextColor( Color.WHITE );
                textview9When.setTextColor( Color.BLACK );
                textview9Where.setTextColor( Color.BLACK );
                textview9Who.setTextColor( Color.BLACK );
                textview9Whom.setTextColor( Color.BLACK );
                textview9How.setTextColor( Color.BLACK );
                textview9HowMuch.setTextColor( Color.BLACK );
                // WHY of panel 9: slot 44, the end of the WHY block.
                intNumber9 = 2;
                edittext9.setText( insert[44] );
                edittext9.setSelection(insert[44].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_9_when )
            {
                textview9What.setBackgroundColor( Color.WHITE );
                textview9Why.setBackgroundColor( Color.WHITE );
                textview9When.setBackgroundColor( Color.RED );
                textview9Where.setBackgroundColor( Color.WHITE );
                textview9Who.setBackgroundColor( Color.WHITE );
                textview9Whom.setBackgroundColor( Color.WHITE );
                textview9How.setBackgroundColor( Color.WHITE );
                textview9HowMuch.setBackgroundColor( Color.WHITE );
                textview9What.setTextColor( Color.BLACK );
                textview9Why.setTextColor( Color.BLACK );
                textview9When.setTextColor( Color.WHITE );
                textview9Where.setTextColor( Color.BLACK );
                textview9Who.setTextColor( Color.BLACK );
                textview9Whom.setTextColor( Color.BLACK );
                textview9How.setTextColor( Color.BLACK );
                textview9HowMuch.setTextColor( Color.BLACK );
                // WHEN of panel 9: slot 26, the end of the WHEN block.
                intNumber9 = 3;
                edittext9.setText( insert[26] );
                edittext9.setSelection(insert[26].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_9_where )
            {
                textview9What.setBackgroundColor( Color.WHITE );
                textview9Why.setBackgroundColor( Color.WHITE );
                textview9When.setBackgroundColor( Color.WHITE );
                textview9Where.setBackgroundColor( Color.RED );
                textview9Who.setBackgroundColor( Color.WHITE );
                textview9Whom.setBackgroundColor( Color.WHITE );
                textview9How.setBackgroundColor( Color.WHITE );
                textview9HowMuch.setBackgroundColor( Color.WHITE );
                textview9What.setTextColor( Color.BLACK );
                textview9Why.setTextColor( Color.BLACK );
                textview9When.setTextColor( Color.BLACK );
                textview9Where.setTextColor( Color.WHITE );
                textview9Who.setTextColor( Color.BLACK );
                textview9Whom.setTextColor( Color.BLACK );
                textview9How.setTextColor( Color.BLACK );
                textview9HowMuch.setTextColor( Color.BLACK );
                // WHERE of panel 9: slot 53.
                intNumber9 = 4;
                edittext9.setText( insert[53] );
                edittext9.setSelection(insert[53].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_9_who )
            {
                textview9What.setBackgroundColor( Color.WHITE );
                textview9Why.setBackgroundColor( Color.WHITE );
                textview9When.setBackgroundColor( Color.WHITE );
                textview9Where.setBackgroundColor( Color.WHITE );
                textview9Who.setBackgroundColor( Color.RED );
                textview9Whom.setBackgroundColor( Color.WHITE );
                textview9How.setBackgroundColor( Color.WHITE );
                textview9HowMuch.setBackgroundColor( Color.WHITE );
                textview9What.setTextColor( Color.BLACK );
                textview9Why.setTextColor( Color.BLACK );
                textview9When.setTextColor( Color.BLACK );
                textview9Where.setTextColor( Color.BLACK );
                textview9Who.setTextColor( Color.WHITE );
                textview9Whom.setTextColor( Color.BLACK );
                textview9How.setTextColor( Color.BLACK );
                textview9HowMuch.setTextColor( Color.BLACK );
                // WHO of panel 9: slot 62.
                intNumber9 = 5;
                edittext9.setText( insert[62] );
                edittext9.setSelection(insert[62].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_9_whom )
            {
                textview9What.setBackgroundColor( Color.WHITE );
                textview9Why.setBackgroundColor( Color.WHITE );
                textview9When.setBackgroundColor( Color.WHITE );
                textview9Where.setBackgroundColor( Color.WHITE );
                textview9Who.setBackgroundColor( Color.WHITE );
                textview9Whom.setBackgroundColor( Color.RED );
                textview9How.setBackgroundColor( Color.WHITE );
                textview9HowMuch.setBackgroundColor( Color.WHITE );
                textview9What.setTextColor( Color.BLACK );
                textview9Why.setTextColor( Color.BLACK );
                textview9When.setTextColor( Color.BLACK );
                textview9Where.setTextColor( Color.BLACK );
                textview9Who.setTextColor( Color.BLACK );
                textview9Whom.setTextColor( Color.WHITE );
                textview9How.setTextColor( Color.BLACK );
                textview9HowMuch.setTextColor( Color.BLACK );
                // WHOM of panel 9: slot 71.
                intNumber9 = 6;
                edittext9.setText( insert[71] );
                edittext9.setSelection(insert[71].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_9_how )
            {
                textview9What.setBackgroundColor( Color.WHITE );
                textview9Why.setBackgroundColor( Color.WHITE );
                textview9When.setBackgroundColor( Color.WHITE );
                textview9Where.setBackgroundColor( Color.WHITE );
                textview9Who.setBackgroundColor( Color.WHITE );
                textview9Whom.setBackgroundColor( Color.WHITE );
                textview9How.setBackgroundColor( Color.RED );
                textview9HowMuch.setBackgroundColor( Color.WHITE );
                textview9What.setTextColor( Color.BLACK );
                textview9Why.setTextColor( Color.BLACK );
                textview9When.setTextColor( Color.BLACK );
                textview9Where.setTextColor( Color.BLACK );
                textview9Who.setTextColor( Color.BLACK );
                textview9Whom.setTextColor( Color.BLACK );
                textview9How.setTextColor( Color.WHITE );
                textview9HowMuch.setTextColor( Color.BLACK );
                // HOW of panel 9: slot 80.
                intNumber9 = 7;
                edittext9.setText( insert[80] );
                edittext9.setSelection(insert[80].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_textview_9_howmuch )
            {
                textview9What.setBackgroundColor( Color.WHITE );
                textview9Why.setBackgroundColor( Color.WHITE );
                textview9When.setBackgroundColor( Color.WHITE );
                textview9Where.setBackgroundColor( Color.WHITE );
                textview9Who.setBackgroundColor( Color.WHITE );
                textview9Whom.setBackgroundColor( Color.WHITE );
                textview9How.setBackgroundColor( Color.WHITE );
                textview9HowMuch.setBackgroundColor( Color.RED );
                textview9What.setTextColor( Color.BLACK );
                textview9Why.setTextColor( Color.BLACK );
                textview9When.setTextColor( Color.BLACK );
                textview9Where.setTextColor( Color.BLACK );
                textview9Who.setTextColor( Color.BLACK );
                textview9Whom.setTextColor( Color.BLACK );
                textview9How.setTextColor( Color.BLACK );
                textview9HowMuch.setTextColor( Color.WHITE );
                // HOWMUCH of panel 9: slot 89, the array's last index.
                intNumber9 = 8;
                edittext9.setText( insert[89] );
                edittext9.setSelection(insert[89].length());
            }
            else if( v.getId() == R.id.pe_board_day_write_3_button_1 )
            {
                // Save runs checks and then a network upload on InsertThread; the result comes
                // back through threadHandler.
                save();
            }
            else if( v.getId() == R.id.pe_board_day_write_3_button_2 )
            {
                // Writes the whole of insert to the temp file on the UI thread and reports through
                // a toast or an alert.
                saveTemp();
            }
            else if( v.getId() == R.id.pe_board_day_write_3_button_3 )
            {
                // The cancel button takes the same path as the back key.
                check();
            }
        }
    };

	
	/**
	 * Panel 1's watcher. It saves on every change, so the slot is already current when another tab
	 * is tapped and nothing extra has to happen when switching. The other two callbacks are left
	 * empty.
	 */
	private TextWatcher textWatcher1 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The cases follow the tab numbers set by the click handler: case n stores into the
			// slot that tab n loaded, so case 3 (WHEN) goes to insert[18]. When intNumber1 is 0,
			// no case matches.
			switch(intNumber1) {
				case 1: insert[27] = s.toString(); break;
				case 2: insert[36] = s.toString(); break;
				case 3: insert[18] = s.toString(); break;
				case 4: insert[45] = s.toString(); break;
				case 5: insert[54] = s.toString(); break;
				case 6: insert[63] = s.toString(); break;
				case 7: insert[72] = s.toString(); break;
				case 8: insert[81] = s.toString(); break;
			}
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	/**
	 * Panel 2's watcher; each of its cases is one higher than textWatcher1's, from 28 for WHAT to
	 * 82 for HOWMUCH.
	 */
	private TextWatcher textWatcher2 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Because setText in the click handler also triggers this, each reload writes the
			// slot's own value back to it.
			switch(intNumber2) {
				case 1: insert[28] = s.toString(); break;
				case 2: insert[37] = s.toString(); break;
				case 3: insert[19] = s.toString(); break;
				case 4: insert[46] = s.toString(); break;
				case 5: insert[55] = s.toString(); break;
				case 6: insert[64] = s.toString(); break;
				case 7: insert[73] = s.toString(); break;
				case 8: insert[82] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	/**
	 * Panel 3's watcher, storing into slots 29, 38, 20, 47, 56, 65, 74 and 83 for cases 1 to 8.
	 */
	private TextWatcher textWatcher3 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber3) {
				case 1: insert[29] = s.toString(); break;
				case 2: insert[38] = s.toString(); break;
				case 3: insert[20] = s.toString(); break;
				case 4: insert[47] = s.toString(); break;
				case 5: insert[56] = s.toString(); break;
				case 6: insert[65] = s.toString(); break;
				case 7: insert[74] = s.toString(); break;
				case 8: insert[83] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	/**
	 * Panel 4's watcher; case 3 is WHEN at insert[21], inside the WHEN block that opens the field
	 * section of the record.
	 */
	private TextWatcher textWatcher4 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber4) {
				case 1: insert[30] = s.toString(); break;
				case 2: insert[39] = s.toString(); break;
				case 3: insert[21] = s.toString(); break;
				case 4: insert[48] = s.toString(); break;
				case 5: insert[57] = s.toString(); break;
				case 6: insert[66] = s.toString(); break;
				case 7: insert[75] = s.toString(); break;
				case 8: insert[84] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	/**
	 * Panel 5's watcher, with cases 1 to 8 mapped to 31, 40, 22, 49, 58, 67, 76 and 85.
	 */
	private TextWatcher textWatcher5 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber5) {
				case 1: insert[31] = s.toString(); break;
				case 2: insert[40] = s.toString(); break;
				case 3: insert[22] = s.toString(); break;
				case 4: insert[49] = s.toString(); break;
				case 5: insert[58] = s.toString(); break;
				case 6: insert[67] = s.toString(); break;
				case 7: insert[76] = s.toString(); break;
				case 8: insert[85] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	/**
	 * Panel 6's watcher, with cases mapped to 32, 41, 23, 50, 59, 68, 77 and 86.
	 */
	private TextWatcher textWatcher6 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber6) {
				case 1: insert[32] = s.toString(); break;
				case 2: insert[41] = s.toString(); break;
				case 3: insert[23] = s.toString(); break;
				case 4: insert[50] = s.toString(); break;
				case 5: insert[59] = s.toString(); break;
				case 6: insert[68] = s.toString(); break;
				case 7: insert[77] = s.toString(); break;
				case 8: insert[86] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	/**
	 * Panel 7's watcher, with cases mapped to 33, 42, 24, 51, 60, 69, 78 and 87.
	 */
	private TextWatcher textWatcher7 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber7) {
				case 1: insert[33] = s.toString(); break;
				case 2: insert[42] = s.toString(); break;
				case 3: insert[24] = s.toString(); break;
				case 4: insert[51] = s.toString(); break;
				case 5: insert[60] = s.toString(); break;
				case 6: insert[69] = s.toString(); break;
				case 7: insert[78] = s.toString(); break;
				case 8: insert[87] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	/**
	 * Panel 8's watcher, with cases mapped to 34, 43, 25, 52, 61, 70, 79 and 88.
	 */
	private TextWatcher textWatcher8 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber8) {
				case 1: insert[34] = s.toString(); break;
				case 2: insert[43] = s.toString(); break;
				case 3: insert[25] = s.toString(); break;
				case 4: insert[52] = s.toString(); break;
				case 5: insert[61] = s.toString(); break;
				case 6: insert[70] = s.toString(); break;
				case 7: insert[79] = s.toString(); break;
				case 8: insert[88] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
	
	/**
	 * Panel 9's watcher, reaching the top slot of each block and insert[89] for HOWMUCH.
	 */
	private TextWatcher textWatcher9 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch(intNumber9) {
				case 1: insert[35] = s.toString(); break;
				case 2: insert[44] = s.toString(); break;
				case 3: insert[26] = s.toString(); break;
				case 4: insert[53] = s.toString(); break;
				case 5: insert[62] = s.toString(); break;
				case 6: insert[71] = s.toString(); break;
				case 7: insert[80] = s.toString(); break;
				case 8: insert[89] = s.toString(); break;
			}		
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};	
	
	/**
	 * The siljuk watchers have no selector: each input always owns one slot, 6, 7 or 8.
	 */
	private TextWatcher textWatcherSuju = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any non-empty value here makes check() ask before closing, because its scan starts
			// at slot 6.
			insert[6] = s.toString();			
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};
		
	private TextWatcher textWatcherChul = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			insert[7] = s.toString();	
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};	
	
	private TextWatcher textWatcherSugum = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			insert[8] = s.toString();	
		}
		@Override
		public void afterTextChanged(Editable s) {		
		}
	};	
	
	// what: 0 shows an alert dialog, 1 shows a toast, 2 removes the stored file and finishes
	private Handler threadHandler = new Handler() {
		// The handler is created as a field of the activity, so it is bound to the UI thread's
		// looper. That lets InsertThread and the other methods reach dialogs, toasts and finish
		// through sendError, sendErrorToast and sendEmptyMessage(2).
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// obj is the StringBuffer built by sendError; toString recovers the text before
				// the managed alert is shown.
				dialogAlertMessage = msg.obj.toString();
				showDialog(0);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				// Message 2 is sent only after the server accepts an insert. The temp file is
				// deleted only while storage is mounted; otherwise it stays, and the activity
				// still finishes.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File SDCardRoot = Environment.getExternalStorageDirectory();
					// Same path as in onCreate and saveTemp: tkmis/<MIS id>.txt under the external
					// storage root.
					readFile = new File(SDCardRoot.getAbsolutePath() + "/tkmis/" + mHelper.getMISID() + ".txt");
					if(readFile.exists())
						readFile.delete();
				}
				// An empty Intent with RESULT_OK tells the caller the activity closed; the same
				// result is used for every exit.
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};
	
    /**
     * Lays out the screen, wires listeners, clears insert, fills the user and date fields, and
     * offers to load a temp file if one exists. The steps depend on their order: the views must
     * exist before listeners or wheels are touched, and insert must be cleared before updateDays
     * writes insert[0].
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pe_board_day_write_3);
        // Looks up every view first; setListener and the wheel setup below would fail on null
        // fields without it.
        findViews();
        setListener();
        // Runs after setListener but before any setText, so the watchers never write into an array
        // that is then blanked. It also leaves no null slot for the equals and length calls made
        // later.
        for(int i=0; i<insert.length; i++)
        	insert[i]="";
        // The request target is read once here and used by InsertThread for both of its requests.
        insertSite = getResources().getString(R.string.pe_board_day_write3);              
        insert[2] = mHelper.getMISNAME();
        textViewName.setText("작성자 : " + insert[2]);
				                
        calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		// The year wheel has a single entry, the current year, and updateDays treats its index as
		// an offset added to calendar's year.
		String years[] = new String[] { String.valueOf(curYear) };					
		wheelViewYear.setViewAdapter(new DateArrayAdapter(this, years, curYear));
		wheelViewYear.setCurrentItem(curYear);
		
	    int curMonth = calendar.get(Calendar.MONTH);	  
		String months[] = new String[12];		
	    // Builds the two-digit labels "01" to "12"; for example, i = 3 gives "03" at index 2,
	    // which matches Calendar.MONTH's zero-based numbering.
	    for(int i=1; i<=months.length; i++) {
        	if(i<10)
        		months[i-1]="0"+i;
    		else
    			months[i-1]=""+i;
        }
		// curMonth is passed as the adapter's highlighted index, so the current month appears in
		// red.
		wheelViewMonth.setViewAdapter(new DateArrayAdapter(this, months, curMonth));
		wheelViewMonth.setCurrentItem(curMonth);
				
		// The month wheel must be set first, because updateDays sizes the day list from it and
		// also writes the initial yyyyMMdd into insert[0].
		updateDays(wheelViewYear, wheelViewMonth, wheelViewDay);
		// Selects today on the zero-based day wheel; the 15th becomes index 14.
		wheelViewDay.setCurrentItem(calendar.get(Calendar.DATE) - 1);
			
		// Must exist before any message 1 reaches the handler; in practice only saveTemp sends
		// one, after a user action.
		myToast = new MyToast (this);	
		
		// Slots 1 to 3 are refreshed from DbHelper here, but loading a temp file later replaces
		// them with the file's values along with every other slot.
		insert[1] = mHelper.getMISID();
		insert[2] = mHelper.getMISNAME();
		insert[3] = mHelper.getMISTEAM();
		
        // The temp file is only looked for on mounted external storage. Dialog 3 asks first, so
        // loading is never automatic.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
   		 	File SDCardRoot = Environment.getExternalStorageDirectory();
   		 	readFile = new File(SDCardRoot.getAbsolutePath() + "/tkmis/" + mHelper.getMISID() + ".txt");
   		 	if(readFile.exists())
   		 		showDialog(3);        	
        }  
    }






    /**
     * Binds every field to its layout view. The ids follow a panel number and field suffix scheme,
     * and nothing here checks for null, so a missing id only shows up as a NullPointerException
     * later.
     */
    private void findViews() {
        this.textViewName = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_name);
        this.textViewBizDay = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_bizday);
        this.linearLayoutBizDay = (LinearLayout) this.findViewById(R.id.pe_board_day_write_3_linear_bizday);
        this.wheelViewYear = (WheelView) this.findViewById(R.id.pe_board_day_write_3_year);
        this.wheelViewMonth = (WheelView) this.findViewById(R.id.pe_board_day_write_3_month);
        this.wheelViewDay = (WheelView) this.findViewById(R.id.pe_board_day_write_3_day);
        this.textViewSiljuk = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_siljuk);
        this.linearLayoutSiljuk = (LinearLayout) this.findViewById(R.id.pe_board_day_write_3_linear_siljuk);
        this.editTextSuju = (EditText) this.findViewById(R.id.pe_board_day_write_3_edittext_suju);
        this.editTextChul = (EditText) this.findViewById(R.id.pe_board_day_write_3_edittext_chul);
        this.editTextSugum = (EditText) this.findViewById(R.id.pe_board_day_write_3_edittext_sugum);
        this.textView1 = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_1);
        this.linearLayout1 = (LinearLayout) this.findViewById(R.id.pe_board_day_write_3_linear_1);
        this.textview1What = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_1_what);
        this.textview1Why = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_1_why);
        this.textview1When = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_1_when);
        this.textview1Where = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_1_where);
        this.textview1Who = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_1_who);
        this.textview1Whom = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_1_whom);
        this.textview1How = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_1_how);
        this.textview1HowMuch = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_1_howmuch);
        this.edittext1 = (EditText) this.findViewById(R.id.pe_board_day_write_3_edittext_1);
        this.textView2 = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_2);
        this.linearLayout2 = (LinearLayout) this.findViewById(R.id.pe_board_day_write_3_linear_2);
        this.textview2What = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_2_what);
        this.textview2Why = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_2_why);
        this.textview2When = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_2_when);
        this.textview2Where = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_2_where);
        this.textview2Who = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_2_who);
        this.textview2Whom = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_2_whom);
        this.textview2How = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_2_how);
        this.textview2HowMuch = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_2_howmuch);
        this.edittext2 = (EditText) this.findViewById(R.id.pe_board_day_write_3_edittext_2);
        this.textView3 = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_3);
        this.linearLayout3 = (LinearLayout) this.findViewById(R.id.pe_board_day_write_3_linear_3);
        this.textview3What = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_3_what);
        this.textview3Why = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_3_why);
        this.textview3When = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_3_when);
        this.textview3Where = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_3_where);
        this.textview3Who = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_3_who);
        this.textview3Whom = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_3_whom);
        this.textview3How = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_3_how);
        this.textview3HowMuch = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_3_howmuch);
        this.edittext3 = (EditText) this.findViewById(R.id.pe_board_day_write_3_edittext_3);
        this.textView4 = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_4);
        this.linearLayout4 = (LinearLayout) this.findViewById(R.id.pe_board_day_write_3_linear_4);
        this.textview4What = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_4_what);
        this.textview4Why = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_4_why);
        this.textview4When = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_4_when);
        this.textview4Where = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_4_where);
        this.textview4Who = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_4_who);
        this.textview4Whom = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_4_whom);
        this.textview4How = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_4_how);
        this.textview4HowMuch = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_4_howmuch);
        this.edittext4 = (EditText) this.findViewById(R.id.pe_board_day_write_3_edittext_4);
        this.textView5 = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_5);
        this.linearLayout5 = (LinearLayout) this.findViewById(R.id.pe_board_day_write_3_linear_5);
        this.textview5What = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_5_what);
        this.textview5Why = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_5_why);
        this.textview5When = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_5_when);
        this.textview5Where = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_5_where);
        this.textview5Who = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_5_who);
        this.textview5Whom = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_5_whom);
        this.textview5How = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_5_how);
        this.textview5HowMuch = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_5_howmuch);
        this.edittext5 = (EditText) this.findViewById(R.id.pe_board_day_write_3_edittext_5);
        this.textView6 = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_6);
        this.linearLayout6 = (LinearLayout) this.findViewById(R.id.pe_board_day_write_3_linear_6);
        this.textview6What = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_6_what);
        this.textview6Why = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_6_why);
        this.textview6When = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_6_when);
        this.textview6Where = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_6_where);
        this.textview6Who = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_6_who);
        this.textview6Whom = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_6_whom);
        this.textview6How = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_6_how);
        this.textview6HowMuch = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_6_howmuch);
        this.edittext6 = (EditText) this.findViewById(R.id.pe_board_day_write_3_edittext_6);
        this.textView7 = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_7);
        this.linearLayout7 = (LinearLayout) this.findViewById(R.id.pe_board_day_write_3_linear_7);
        this.textview7What = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_7_what);
        this.textview7Why = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_7_why);
        this.textview7When = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_7_when);
        this.textview7Where = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_7_where);
        this.textview7Who = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_7_who);
        this.textview7Whom = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_7_whom);
        this.textview7How = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_7_how);
        this.textview7HowMuch = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_7_howmuch);
        this.edittext7 = (EditText) this.findViewById(R.id.pe_board_day_write_3_edittext_7);
        this.textView8 = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_8);
        this.linearLayout8 = (LinearLayout) this.findViewById(R.id.pe_board_day_write_3_linear_8);
        this.textview8What = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_8_what);
        this.textview8Why = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_8_why);
        this.textview8When = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_8_when);
        this.textview8Where = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_8_where);
        this.textview8Who = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_8_who);
        this.textview8Whom = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_8_whom);
        this.textview8How = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_8_how);
        this.textview8HowMuch = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_8_howmuch);
        this.edittext8 = (EditText) this.findViewById(R.id.pe_board_day_write_3_edittext_8);
        this.textView9 = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_9);
        this.linearLayout9 = (LinearLayout) this.findViewById(R.id.pe_board_day_write_3_linear_9);
        this.textview9What = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_9_what);
        this.textview9Why = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_9_why);
        this.textview9When = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_9_when);
        this.textview9Where = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_9_where);
        this.textview9Who = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_9_who);
        this.textview9Whom = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_9_whom);
        this.textview9How = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_9_how);
        this.textview9HowMuch = (TextView) this.findViewById(R.id.pe_board_day_write_3_textview_9_howmuch);
        this.edittext9 = (EditText) this.findViewById(R.id.pe_board_day_write_3_edittext_9);
        this.buttonSave = (Button) this.findViewById(R.id.pe_board_day_write_3_button_1);
        this.buttonSaveTemp = (Button) this.findViewById(R.id.pe_board_day_write_3_button_2);
        this.buttonCancel = (Button) this.findViewById(R.id.pe_board_day_write_3_button_3);
    }

    /**
     * Every header, tab and button shares the single clickListener, which dispatches by id. Each
     * EditText gets its own watcher because it writes to its own group of slots.
     */
    private void setListener() {
        this.textViewBizDay.setOnClickListener(this.clickListener);
        // The same wheel listener goes on all three wheels, so changing the year, month or day
        // each rebuilds the day list and insert[0].
        this.wheelViewYear.addChangingListener(this.onWheelChangedListener);
        this.wheelViewMonth.addChangingListener(this.onWheelChangedListener);
        this.wheelViewDay.addChangingListener(this.onWheelChangedListener);
        this.textViewSiljuk.setOnClickListener(this.clickListener);
        // Siljuk watchers are attached before any text is set, so the values loaded when the
        // siljuk body opens are echoed into insert[6] to insert[8].
        this.editTextSuju.addTextChangedListener(this.textWatcherSuju);
        this.editTextChul.addTextChangedListener(this.textWatcherChul);
        this.editTextSugum.addTextChangedListener(this.textWatcherSugum);
        this.textView1.setOnClickListener(this.clickListener);
        this.textview1What.setOnClickListener(this.clickListener);
        this.textview1Why.setOnClickListener(this.clickListener);
        this.textview1When.setOnClickListener(this.clickListener);
        this.textview1Where.setOnClickListener(this.clickListener);
        this.textview1Who.setOnClickListener(this.clickListener);
        this.textview1Whom.setOnClickListener(this.clickListener);
        this.textview1How.setOnClickListener(this.clickListener);
        this.textview1HowMuch.setOnClickListener(this.clickListener);
        this.edittext1.addTextChangedListener(this.textWatcher1);
        this.textView2.setOnClickListener(this.clickListener);
        this.textview2What.setOnClickListener(this.clickListener);
        this.textview2Why.setOnClickListener(this.clickListener);
        this.textview2When.setOnClickListener(this.clickListener);
        this.textview2Where.setOnClickListener(this.clickListener);
        this.textview2Who.setOnClickListener(this.clickListener);
        this.textview2Whom.setOnClickListener(this.clickListener);
        this.textview2How.setOnClickListener(this.clickListener);
        this.textview2HowMuch.setOnClickListener(this.clickListener);
        this.edittext2.addTextChangedListener(this.textWatcher2);
        this.textView3.setOnClickListener(this.clickListener);
        this.textview3What.setOnClickListener(this.clickListener);
        this.textview3Why.setOnClickListener(this.clickListener);
        this.textview3When.setOnClickListener(this.clickListener);
        this.textview3Where.setOnClickListener(this.clickListener);
        this.textview3Who.setOnClickListener(this.clickListener);
        this.textview3Whom.setOnClickListener(this.clickListener);
        this.textview3How.setOnClickListener(this.clickListener);
        this.textview3HowMuch.setOnClickListener(this.clickListener);
        this.edittext3.addTextChangedListener(this.textWatcher3);
        this.textView4.setOnClickListener(this.clickListener);
        this.textview4What.setOnClickListener(this.clickListener);
        this.textview4Why.setOnClickListener(this.clickListener);
        this.textview4When.setOnClickListener(this.clickListener);
        this.textview4Where.setOnClickListener(this.clickListener);
        this.textview4Who.setOnClickListener(this.clickListener);
        this.textview4Whom.setOnClickListener(this.clickListener);
        this.textview4How.setOnClickListener(this.clickListener);
        this.textview4HowMuch.setOnClickListener(this.clickListener);
        this.edittext4.addTextChangedListener(this.textWatcher4);
        this.textView5.setOnClickListener(this.clickListener);
        this.textview5What.setOnClickListener(this.clickListener);
        this.textview5Why.setOnClickListener(this.clickListener);
        this.textview5When.setOnClickListener(this.clickListener);
        this.textview5Where.setOnClickListener(this.clickListener);
        this.textview5Who.setOnClickListener(this.clickListener);
        this.textview5Whom.setOnClickListener(this.clickListener);
        this.textview5How.setOnClickListener(this.clickListener);
        this.textview5HowMuch.setOnClickListener(this.clickListener);
        this.edittext5.addTextChangedListener(this.textWatcher5);
        this.textView6.setOnClickListener(this.clickListener);
        this.textview6What.setOnClickListener(this.clickListener);
        this.textview6Why.setOnClickListener(this.clickListener);
        this.textview6When.setOnClickListener(this.clickListener);
        this.textview6Where.setOnClickListener(this.clickListener);
        this.textview6Who.setOnClickListener(this.clickListener);
        this.textview6Whom.setOnClickListener(this.clickListener);
        this.textview6How.setOnClickListener(this.clickListener);
        this.textview6HowMuch.setOnClickListener(this.clickListener);
        this.edittext6.addTextChangedListener(this.textWatcher6);
        this.textView7.setOnClickListener(this.clickListener);
        this.textview7What.setOnClickListener(this.clickListener);
        this.textview7Why.setOnClickListener(this.clickListener);
        this.textview7When.setOnClickListener(this.clickListener);
        this.textview7Where.setOnClickListener(this.clickListener);
        this.textview7Who.setOnClickListener(this.clickListener);
        this.textview7Whom.setOnClickListener(this.clickListener);
        this.textview7How.setOnClickListener(this.clickListener);
        this.textview7HowMuch.setOnClickListener(this.clickListener);
        this.edittext7.addTextChangedListener(this.textWatcher7);
        this.textView8.setOnClickListener(this.clickListener);
        this.textview8What.setOnClickListener(this.clickListener);
        this.textview8Why.setOnClickListener(this.clickListener);
        this.textview8When.setOnClickListener(this.clickListener);
        this.textview8Where.setOnClickListener(this.clickListener);
        this.textview8Who.setOnClickListener(this.clickListener);
        this.textview8Whom.setOnClickListener(this.clickListener);
        this.textview8How.setOnClickListener(this.clickListener);
        this.textview8HowMuch.setOnClickListener(this.clickListener);
        this.edittext8.addTextChangedListener(this.textWatcher8);
        this.textView9.setOnClickListener(this.clickListener);
        this.textview9What.setOnClickListener(this.clickListener);
        this.textview9Why.setOnClickListener(this.clickListener);
        this.textview9When.setOnClickListener(this.clickListener);
        this.textview9Where.setOnClickListener(this.clickListener);
        this.textview9Who.setOnClickListener(this.clickListener);
        this.textview9Whom.setOnClickListener(this.clickListener);
        this.textview9How.setOnClickListener(this.clickListener);
        this.textview9HowMuch.setOnClickListener(this.clickListener);
        this.edittext9.addTextChangedListener(this.textWatcher9);
        this.buttonSave.setOnClickListener(this.clickListener);
        this.buttonSaveTemp.setOnClickListener(this.clickListener);
        this.buttonCancel.setOnClickListener(this.clickListener);
    }

	/**
	 * Keeps the day wheel valid for the chosen month and rewrites insert[0]. It reads the current
	 * indexes of the three wheels, moves calendar to that year and month, rebuilds the day list
	 * with the month's real length, clamps the selected day, and formats the result as yyyyMMdd.
	 */
	private void updateDays(WheelView year, WheelView month, WheelView day) {
        // Taken from a fresh Calendar because calendar's own day field has already been changed by
        // earlier calls.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The day is set to 1 before the year and month change. With a day such as 31, moving a
        // lenient Calendar to a 30-day month would otherwise roll it into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The year wheel's index is an offset; with the single-entry year wheel at index 0, the
        // year stays unchanged.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        // Clamps today's day to the month's length; today being the 31st and a month of 28 days
        // gives day 28.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(today, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        
        // Counted from the 1st of the chosen month; calendar keeps today's day, limited to the
        // length of the chosen month.
        int maxDays = new GregorianCalendar(calendar.get(Calendar.YEAR), month.getCurrentItem(), 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[maxDays];
        for (int i = 1; i <= days.length; i++) {
        	// Zero-pads to two characters, so 9 becomes "09" and 10 stays "10", matching the month
        	// labels.
        	days[i-1] = (i<10) ? "0"+i : ""+i;
        }
        // The highlighted index is calendar's clamped day minus one. In the example above, that
        // means index 27 is red.
        wheelViewDay.setViewAdapter(new DateArrayAdapter(this, days, calendar.get(Calendar.DAY_OF_MONTH) - 1));
        // Keeps the selected day inside the new list. If index 30 (the 31st) was selected and the
        // month changes to one with 30 days, maxDays is 30, curDay becomes 30 and the wheel moves
        // to index 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        
        // Formats the selection as yyyyMMdd: calendar's year, then month index + 1 padded, then
        // day index + 1 padded. Month index 2 and day index 8 give "03" and "09" after the year.
        String bizDay = calendar.get(Calendar.YEAR) + "";
    	int m = month.getCurrentItem()+1;
    	bizDay =  bizDay+(m<10 ? "0"+m : ""+m);
    	int d = day.getCurrentItem()+1;
    	bizDay = bizDay+(d<10 ? "0"+d : ""+d);
    	// Written on every wheel change, so save() and the server's duplicate check always see the
    	// date currently on the wheels.
    	insert[0] = bizDay;
    }

    /**
     * Wheel adapter that shows one entry, currentValue, in red and sets every entry to sans-serif
     * at size 24.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        /**
         * currentItem is the index of the item being built and currentValue the index to
         * highlight. Because they are compared in configureTextView, a matching pair means the
         * view is coloured red.
         */
        int currentItem;
        int currentValue;

        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            // Every wheel's items use the same text size, since all three wheels use this adapter.
            setTextSize(24);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Only the entry whose index equals currentValue is coloured. The integer is an ARGB
            // colour that setTextColor reads as opaque red.
            if (currentItem == currentValue) {
            	view.setTextColor(0xFFFF0000);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }
        
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records the index before delegating, so that configureTextView can compare it with
            // currentValue.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
    
    /**
     * Loads the temp file into insert field by field. It fills only the array, and the views pick
     * up the values the next time a panel or the date picker is opened.
     */
    private void readFile() {
    	StringBuffer strBuffer = new StringBuffer();
    	try {
    		// readFile here is the File field assigned in onCreate, not this method.
    		fileInputStream = new FileInputStream(readFile);
    		
			// collect all bytes first so multi-byte characters are not split between reads
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] s = new byte[1024];
			int len;
			while ((len = fileInputStream.read(s)) != -1) {
				bytes.write(s, 0, len);
			}
			String sTemp = bytes.toString();
    		// Each of the 90 values was written followed by "@!", so the loop takes the text
    		// before the next separator and then skips past it. This relies on no stored value
    		// containing "@!" itself.
    		String gubun = "@!";
    		for(int i = 0; i < insert.length; i++) {
    			// If the file holds fewer than 90 separators, indexOf returns -1 and substring
    			// throws. The catch then shows an alert, and the slots already read keep their new
    			// values.
    			String str = sTemp.substring(0, sTemp.indexOf(gubun));
    			// trim drops leading and trailing whitespace, so a value that began or ended with
    			// spaces or newlines comes back shorter than it was saved.
    			insert[i] = str.trim();
    			// Nothing follows the last value's separator, so the remainder is not cut after
    			// index 89.
    			if(i != insert.length -1)
    				sTemp = sTemp.substring(sTemp.indexOf(gubun) + gubun.length(), sTemp.length());
    		}
    	}
    	catch(Exception e) {
    		// Goes through threadHandler, so the alert appears once the dialog callback that
    		// called readFile() has returned.
    		sendError("PeBoardDayWrite3 (Class) readFile (Method) Error : " + e.toString());
    	}
    	finally {
    		try {
    			if(fileInputStream != null)
    				fileInputStream.close();
    		} catch(Exception e) {}
    	}
    }
    
    /**
     * Checks that the day and the MIS id are present before anything goes to the network. The
     * progress dialog is shown before the thread starts, so InsertThread can dismiss it on every
     * path.
     */
    private void save() {
    	// insert[0] is always set by updateDays, and insert[1] comes from DbHelper or the temp
    	// file, so this mostly catches an empty id or a file that stored empty values.
    	if(!insert[0].equals("") && !insert[1].equals("")) {
    		showDialog(1);
			insertThread = new InsertThread(threadHandler);
			insertThread.start();
    	}
    	else {
    		// Alert text meaning "error in activity date or ID".
    		sendError("활동일자 또는 아이디\n에러 입니다.");
    	}
    }
    
    /**
     * Writes the whole report to external storage so it can be loaded on a later visit. It
     * replaces any earlier file for the same MIS id and reports success with a toast.
     */
    private void saveTemp() {
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    		File SDCardRoot = Environment.getExternalStorageDirectory();
    		File dir = new File(SDCardRoot.getAbsolutePath() + "/tkmis");
    		// mkdir creates just the one level, directly under the external storage root.
    		if(!dir.exists())
    			dir.mkdir();
    		
    		String fileName = mHelper.getMISID() + ".txt";
    		File file = new File(dir, fileName);
    		// The old file is removed before writing, so it is not left behind when this save is
    		// the newest one.
    		if(file.exists())
    			file.delete();
    		
    		// Builds the same "@!"-terminated format that readFile expects and InsertThread posts:
    		// 90 values, each followed by the separator. For example, two values a and b become
    		// "a@!b@!".
    		String data = "";
    		for(int i = 0; i < insert.length; i++) {
    			data += insert[i] + "@!";
    		}
    		
    		try {
    			// getBytes uses the platform default charset, the same one
    			// ByteArrayOutputStream.toString uses in readFile, so a file written and read on
    			// the same device decodes consistently.
    			fos = new FileOutputStream(file);
    			fos.write(data.getBytes());
    			
    			// Toast text meaning "saved to <path>"; it is sent as handler message 1.
    			String message = file.getAbsolutePath() + "에 저장했습니다.";
    			sendErrorToast(message);
    		}
    		catch(Exception e) {
    			// After a write failure the partial file is deleted, so onCreate will not offer to
    			// load a broken record.
    			if(file.exists())
    				file.delete();
    			
    			sendError("PeBoardDayWrite3 (Class) saveTemp (Method) Error : " + e.toString());
    		}
    		finally {
    			try {
        			if(fos != null)
        				fos.close();
        		} catch(Exception e) {}
    		}
    	}
    	else {
    		// Alert text meaning "SD card is not mounted"; nothing is written in that case.
    		sendError("SD Card가 Mount 되어 있지 않습니다.");
    	}
    }
    
    /**
     * Decides whether leaving would lose input. Any non-empty slot from 6 onward triggers the
     * confirmation dialog; otherwise the activity closes at once.
     */
    private void check() {
    	boolean edit = false;
    	// Starting at 6 skips the date and user fields that onCreate fills automatically, so they
    	// never count as unsaved edits.
    	for(int i = 6; i < insert.length; i++) {
    		if(!insert[i].equals("")) {
    			edit = true;
    			break;
    		}
    	}
    	
    	// Dialog 2's yes button finishes the activity and its no button only dismisses, so the
    	// user can go on editing.
    	if(edit) {
    		showDialog(2);
    	}
    	else {
    		Intent intent = new Intent();
    		setResult(RESULT_OK,intent);
    		finish();
    	}
    }
    
	/**
	 * Maps the managed dialog ids to their builders. Android creates each id once and reuses it,
	 * which is why the alert's message is refreshed in onPrepareDialog rather than here. Unknown
	 * ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
			case 0: dialog = createAlertDialog(); break;
			case 1: dialog = createProgressDialog(); break;
			case 2: dialog = createYesNoDialog(); break;
			case 3: dialog = createReadDialog(); break;
			default : dialog = null; break;
		}
		
		return dialog;
	}
	
	/**
	 * A single-button confirmation whose message comes from dialogAlertMessage; both error and
	 * success notices that are not toasts end up here.
	 */
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Dismissed by id so the managed dialog can be shown again with a new message.
				dismissDialog(0);
			}
		});
		
		MyAlertDialog ad = builder.create();
		// Not cancelable, so the back key cannot close it and the user has to press the button.
		ad.setCancelable(false);
		
		return ad;
	}
	
	/**
	 * Spinner with the text "saving data..." shown while InsertThread works. It cannot be
	 * cancelled, so the only way it closes is dismissDialog(1) from the thread.
	 */
	private Dialog createProgressDialog() {
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(20.0f);
		textView.setText("자료 저장중...");
		layout.addView(textView);
		
		// The layout is added as content of a bare Dialog using the transparent style, so only the
		// spinner and the white text are visible.
		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return dialog;
	}
	
	/**
	 * Asks "There are changes. Exit?". Yes finishes with RESULT_OK and leaves the temp file
	 * untouched, while No only closes the question.
	 */
	private Dialog createYesNoDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage("변경된 내용이 있습니다.\n종료 하시겠습니까?");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(2);
				Intent intent = new Intent();
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(2);
			}
		});
		
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		
		return ad;
	}
	
	/**
	 * Asks "There is a temporarily saved file. Load it?". Yes dismisses and calls readFile(), and
	 * No leaves insert as onCreate set it.
	 */
	private Dialog createReadDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage("임시저장된 파일이 있습니다.\n불러오시겠습니까?");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(3);
				readFile();
			}
		});
		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(3);
			}
		});
		
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		
		return ad;
	}
	
	/**
	 * Runs before every show of a managed dialog; only the alert needs its text updated, since the
	 * other dialogs have fixed content.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
			case 0: prepareAlertDialog(dialog); break;
		}
	}
	
	/**
	 * The cast holds because id 0 is always built by createAlertDialog as a MyAlertDialog.
	 */
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}
	
	/**
	 * The back key runs check() and so may ask before closing; the method returns false for every
	 * key, including back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			check();
		}
		return false;
	}
	
	/**
	 * Wraps the message in a StringBuffer and posts it as message 0. It is safe to call from any
	 * thread because the handler runs on the UI thread.
	 */
	private void sendError(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);			
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Same as sendError but posts message 1, which shows the text through myToast instead of a
	 * dialog.
	 */
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);			
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Background upload. It first asks the server how many entries exist for the id and day, and
	 * posts the joined record only if none exist. It closes the progress dialog on every path and
	 * reports through sendError or message 2.
	 */
	private class InsertThread extends Thread {
		private Handler mHandler;
		
		public InsertThread(Handler handler) {
			// The handler is kept but not used; run() posts through the outer sendError and
			// threadHandler instead.
			mHandler = handler;
		}
		
		@Override
		public void run() {
			try {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// The first request sends mode "count" with the id and the yyyyMMdd day.
				postParameters.add(new BasicNameValuePair("mode", "count"));
				postParameters.add(new BasicNameValuePair("id", insert[1]));
				postParameters.add(new BasicNameValuePair("bizday", insert[0]));
				
				retrieveClass.sendRequest(postParameters, insertSite, "POST");
				// The count is the reply text parsed as an integer. A non-numeric reply throws
				// NumberFormatException, which the catch turns into an alert.
				int count = Integer.valueOf(retrieveClass.getDataAsString(postParameters, insertSite, "POST"));
				
				// A count of 1 or more means a report already exists for that day, and nothing is
				// sent. The alert text means "already registered on that date".
				if(count > 0) {
					dismissDialog(1);
					sendError("이미 해당날짜에 등록\n되어 있습니다.");
				}
				else {
					// The same 90-value "@!" format that saveTemp writes, so the server receives
					// every slot in array order.
					String data = "";
					for(int i = 0; i < insert.length; i++) {
						data += insert[i] + "@!";
					}
					
					// The list is cleared so the insert request carries only mode and data, not
					// the id and day sent with the count request.
					postParameters.clear();
					postParameters.add(new BasicNameValuePair("mode", "insert"));
					postParameters.add(new BasicNameValuePair("data", data));
					
					retrieveClass.sendRequest(postParameters, insertSite, "POST");
					int result = Integer.valueOf(retrieveClass.getDataAsString(postParameters, insertSite, "POST"));
					// Only a reply of exactly 2 counts as success; any other number raises the
					// alert meaning "failed to save data".
					if(result != 2) {
						dismissDialog(1);
						sendError("자료 저장에\n실패 했습니다.");
					}
					else {
						dismissDialog(1);
						// Success goes through message 2, which deletes the temp file and finishes
						// the activity with RESULT_OK.
						threadHandler.sendEmptyMessage(2);
					}
				}
			}
			catch(Exception e) {
				// Any exception, from the network or from parsing, closes the spinner and shows
				// the exception text in the alert.
				dismissDialog(1);
				sendError("PeBoardDayWrite3 (Class) InsertThread (Inner Class) run (Method) Error : " + e.toString());
			}
		}
	}
}
