package tk.dranenex.pe;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.RetrieveClass;
import tk.dranenex.wheel.widget.OnWheelChangedListener;
import tk.dranenex.wheel.widget.WheelView;

/**
 * Most fields come in sets numbered one to nine. A change to one numbered member of a set usually
 * needs the same change in the others.
 */
public class PeBoardDayWrite3 extends Activity {

    /**
     * Dialog ids must stay distinct. If two shared a value, the dialog callbacks could not tell
     * them apart.
     */
    private static final int DIALOG_ALERT = 0;
    private static final int DIALOG_PROGRESS = 1;
    private static final int DIALOG_YESNO  = 2;
    private static final int DIALOG_READ = 3;
    private Button buttonCancel;
    private Button buttonSave;
    private Button buttonSaveTemp;
	private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;
    private LinearLayout linearLayout5;
    private LinearLayout linearLayout6;
    private LinearLayout linearLayout7;
    private LinearLayout linearLayout8;
    private LinearLayout linearLayout9;
    
    private int intNumber1 = 0, intNumber2 = 0, intNumber3 = 0, intNumber4 = 0, intNumber5 = 0, intNumber6 = 0;
    private int intNumber7 = 0, intNumber8 = 0, intNumber9 = 0;
    
    private LinearLayout linearLayoutBizDay;
    private LinearLayout linearLayoutSiljuk;
    
    /**
     * Fixed at 90 slots. Any index from 90 up throws ArrayIndexOutOfBoundsException, so the array
     * must be enlarged before more values are stored.
     */
    private String[] insert = new String[90];
    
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
     * Built while the instance is constructed, with this activity as its context, so it exists
     * before any lifecycle callback runs.
     */
    private DbHelper mHelper = new DbHelper(this);
    private MyToast myToast;
    private EditText editTextChul;
    private EditText editTextSugum;
    /**
     * Starts as an empty string rather than null, so reading it before the first assignment gives
     * "" and cannot throw a NullPointerException.
     */
    private String dialogAlertMessage = "";
    private EditText editTextSuju;
    
    private FileInputStream fileInputStream;
    private FileOutputStream fos;
    private File readFile;
    private Calendar calendar;
    private InsertThread insertThread;

    private WheelView wheelViewYear;
    private WheelView wheelViewMonth;
    private WheelView wheelViewDay;
    
    private EditText edittext1;
    private EditText edittext2;
    private EditText edittext3;
    
    private EditText edittext4;
    private EditText edittext5;
    private EditText edittext6;
    
    private EditText edittext7;
    private EditText edittext8;
    private EditText edittext9;
    
    private RetrieveClass retrieveClass = new RetrieveClass();
    /**
     * Also starts as "" rather than null, for the same reason.
     */
    private String insertSite = "";
    
    //////////////////////////////////////////////////////////////////////////
    ///////////////////////////리스너/////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    // Keeps the day wheel in step with the selected year and month
    private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
	    // Fires for whichever wheel it is attached to and ignores both values, so the day range is
	    // always rebuilt from all three wheels' current positions.
	    public void onChanged(WheelView wheel, int oldValue, int newValue) {		
	    	updateDays(wheelViewYear, wheelViewMonth, wheelViewDay);
	    }
    };
}
