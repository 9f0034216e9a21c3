package tk.dranenex.pe;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import tk.dranenex.mis.R;
import tk.dranenex.wheel.widget.WheelView;

/**
 * Form screen built from one layout. It has a name label, a day picker made of three wheels, three
 * single-value inputs, nine blocks of the same shape, and three buttons. findViews looks every
 * view up into the fields below, and setListener then dereferences them. So findViews has to
 * finish before setListener runs.
 */
public class PeBoardDayWrite3 extends Activity {

    private TextView textViewName;
    private TextView textViewBizDay;
    private LinearLayout linearLayoutBizDay;
    /**
     * Year, month and day are separate wheels, but setListener registers the same changing
     * listener on all three. A turn on any one of them reaches a single handler.
     */
    private WheelView wheelViewYear;
    private WheelView wheelViewMonth;
    private WheelView wheelViewDay;
    private TextView textViewSiljuk;
    private LinearLayout linearLayoutSiljuk;
    /**
     * Each of these three inputs gets its own text watcher in setListener, not a shared one.
     */
    private EditText editTextSuju;
    private EditText editTextChul;
    private EditText editTextSugum;

    /**
     * Blocks 1 to 9 repeat one shape: a header label, eight labels named What, Why, When, Where,
     * Who, Whom, How and HowMuch, and one input. Ids follow pe_board_day_write_3_textview_N and
     * pe_board_day_write_3_textview_N_<label>. Adding a tenth block means a new field set here,
     * ten new lookups in findViews, ten new registrations in setListener, and a matching
     * textWatcher10.
     */
    private TextView textView1, textview1What, textview1Why, textview1When, textview1Where, textview1Who, textview1Whom, textview1How, textview1HowMuch;
    private EditText edittext1;
    private TextView textView2, textview2What, textview2Why, textview2When, textview2Where, textview2Who, textview2Whom, textview2How, textview2HowMuch;
    private EditText edittext2;
    private TextView textView3, textview3What, textview3Why, textview3When, textview3Where, textview3Who, textview3Whom, textview3How, textview3HowMuch;
    private EditText edittext3;
    private TextView textView4, textview4What, textview4Why, textview4When, textview4Where, textview4Who, textview4Whom, textview4How, textview4HowMuch;
    private EditText edittext4;
    private TextView textView5, textview5What, textview5Why, textview5When, textview5Where, textview5Who, textview5Whom, textview5How, textview5HowMuch;
    private EditText edittext5;
    private TextView textView6, textview6What, textview6Why, textview6When, textview6Where, textview6Who, textview6Whom, textview6How, textview6HowMuch;
    private EditText edittext6;
    private TextView textView7, textview7What, textview7Why, textview7When, textview7Where, textview7Who, textview7Whom, textview7How, textview7HowMuch;
    private EditText edittext7;
    private TextView textView8, textview8What, textview8Why, textview8When, textview8Where, textview8Who, textview8Whom, textview8How, textview8HowMuch;
    private EditText edittext8;
    private TextView textView9, textview9What, textview9Why, textview9When, textview9Where, textview9Who, textview9Whom, textview9How, textview9HowMuch;
    private EditText edittext9;

    /**
     * These nine containers, and the two for the day and the other header row, are looked up in
     * findViews. setListener attaches no listener to any of them.
     */
    private LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8, linearLayout9;

    /**
     * Which button is which comes only from the id suffix: button_1 is save, button_2 is save-temp
     * and button_3 is cancel. Reordering the ids in the layout silently swaps their roles.
     */
    private Button buttonSave;
    private Button buttonSaveTemp;
    private Button buttonCancel;

    /**
     * Must run after the content view is set. findViewById searches the current view hierarchy and
     * returns null when nothing is attached. A missing id also yields null, and it does not fail
     * here; it fails in setListener on first use. Each cast assumes the layout declares that exact
     * view class. If the layout's view type changes, the cast throws ClassCastException. Lookups
     * are independent of each other, so their order here does not matter.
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
        // Per block, the order is header label, container, the eight labels, then the input.
        // Blocks 2 to 9 copy this exactly with only the number changed. A typo in one number binds
        // a field to another block's view with no error.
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
        // Save, temporary save and cancel are bound by position in the id numbering, not by a
        // descriptive id.
        this.buttonSave = (Button) this.findViewById(R.id.pe_board_day_write_3_button_1);
        this.buttonSaveTemp = (Button) this.findViewById(R.id.pe_board_day_write_3_button_2);
        this.buttonCancel = (Button) this.findViewById(R.id.pe_board_day_write_3_button_3);
    }

    /**
     * Precondition: findViews has already run and every field is non-null. Otherwise the first
     * null field throws NullPointerException and leaves the rest unwired. Call it once per view
     * hierarchy. setOnClickListener replaces any earlier click listener, but
     * addTextChangedListener appends. A second call would make every watcher fire twice for each
     * edit.
     */
    private void setListener() {
        // The day label, the other header label, every block label and the three buttons all share
        // one click listener. Any per-view behaviour has to be chosen from the clicked view inside
        // that listener.
        this.textViewBizDay.setOnClickListener(this.clickListener);
        // The same wheel listener goes on all three wheels, matching the shared handler noted on
        // the fields.
        this.wheelViewYear.addChangingListener(this.onWheelChangedListener);
        this.wheelViewMonth.addChangingListener(this.onWheelChangedListener);
        this.wheelViewDay.addChangingListener(this.onWheelChangedListener);
        this.textViewSiljuk.setOnClickListener(this.clickListener);
        // One watcher per input lets each handler know its field without inspecting the event
        // source. Swapping two of these lines routes edits to the wrong handler with no error.
        this.editTextSuju.addTextChangedListener(this.textWatcherSuju);
        this.editTextChul.addTextChangedListener(this.textWatcherChul);
        this.editTextSugum.addTextChangedListener(this.textWatcherSugum);
        // Block 1 wiring: the header and all eight labels go to the shared click listener, and the
        // input gets its own numbered watcher. Blocks 2 to 9 below repeat this pattern.
        this.textView1.setOnClickListener(this.clickListener);
        this.textview1What.setOnClickListener(this.clickListener);
        this.textview1Why.setOnClickListener(this.clickListener);
        this.textview1When.setOnClickListener(this.clickListener);
        this.textview1Where.setOnClickListener(this.clickListener);
        this.textview1Who.setOnClickListener(this.clickListener);
        this.textview1Whom.setOnClickListener(this.clickListener);
        this.textview1How.setOnClickListener(this.clickListener);
        this.textview1HowMuch.setOnClickListener(this.clickListener);
        // Input N is paired with textWatcherN. The numbers must stay matched so that edits in a
        // block reach that block's watcher.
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
        // The three buttons also use the shared click listener. Save, temporary save and cancel
        // are therefore told apart only inside that listener, by which view was clicked.
        this.buttonSave.setOnClickListener(this.clickListener);
        this.buttonSaveTemp.setOnClickListener(this.clickListener);
        this.buttonCancel.setOnClickListener(this.clickListener);
    }

}
