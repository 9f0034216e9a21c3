package tk.dranenex.pe;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import tk.dranenex.mis.R;

/**
 * Screen with three top input fields, nine numbered rows and two buttons. Each row has a header, a
 * container, eight labels and one EditText. Views are bound in findViews and wired in setListener.
 */
public class PeBoardDayView3 extends Activity {
	
	/**
	 * Each of these three fields has a watcher that writes its text into a fixed slot of view.
	 */
	private EditText edittextSuju;
	private EditText edittextChul;
	private EditText edittextSugum;
	
	private TextView textviewBizDay;
	private TextView textviewName;
	
	/**
	 * Row 1 fields. Rows 2 to 9 below repeat the same nine-field shape.
	 */
	private TextView textView1;
	private LinearLayout linearLayout1;
	private TextView textview1What;
	private TextView textview1Why;
	private TextView textview1When;
	private TextView textview1Where;
	private TextView textview1Who;
	private TextView textview1Whom;
	private TextView textview1How;
	private TextView textview1HowMuch;
	private EditText edittext1;
	
	private TextView textView2;
	private LinearLayout linearLayout2;
	private TextView textview2What;
	private TextView textview2Why;
	private TextView textview2When;
	private TextView textview2Where;
	private TextView textview2Who;
	private TextView textview2Whom;
	private TextView textview2How;
	private TextView textview2HowMuch;
	private EditText edittext2;
	
	private TextView textView3;
	private LinearLayout linearLayout3;
	private TextView textview3What;
	private TextView textview3Why;
	private TextView textview3When;
	private TextView textview3Where;
	private TextView textview3Who;
	private TextView textview3Whom;
	private TextView textview3How;
	private TextView textview3HowMuch;
	private EditText edittext3;
	
	private TextView textView4;
	private LinearLayout linearLayout4;
	private TextView textview4What;
	private TextView textview4Why;
	private TextView textview4When;
	private TextView textview4Where;
	private TextView textview4Who;
	private TextView textview4Whom;
	private TextView textview4How;
	private TextView textview4HowMuch;
	private EditText edittext4;
	
	private TextView textView5;
	private LinearLayout linearLayout5;
	private TextView textview5What;
	private TextView textview5Why;
	private TextView textview5When;
	private TextView textview5Where;
	private TextView textview5Who;
	private TextView textview5Whom;
	private TextView textview5How;
	private TextView textview5HowMuch;
	private EditText edittext5;
	
	private TextView textView6;
	private LinearLayout linearLayout6;
	private TextView textview6What;
	private TextView textview6Why;
	private TextView textview6When;
	private TextView textview6Where;
	private TextView textview6Who;
	private TextView textview6Whom;
	private TextView textview6How;
	private TextView textview6HowMuch;
	private EditText edittext6;
	
	private TextView textView7;
	private LinearLayout linearLayout7;
	private TextView textview7What;
	private TextView textview7Why;
	private TextView textview7When;
	private TextView textview7Where;
	private TextView textview7Who;
	private TextView textview7Whom;
	private TextView textview7How;
	private TextView textview7HowMuch;
	private EditText edittext7;
	
	private TextView textView8;
	private LinearLayout linearLayout8;
	private TextView textview8What;
	private TextView textview8Why;
	private TextView textview8When;
	private TextView textview8Where;
	private TextView textview8Who;
	private TextView textview8Whom;
	private TextView textview8How;
	private TextView textview8HowMuch;
	private EditText edittext8;
	
	private TextView textView9;
	private LinearLayout linearLayout9;
	private TextView textview9What;
	private TextView textview9Why;
	private TextView textview9When;
	private TextView textview9Where;
	private TextView textview9Who;
	private TextView textview9Whom;
	private TextView textview9How;
	private TextView textview9HowMuch;
	private EditText edittext9;
	
	private Button buttonEdit;
	private Button buttonCancel;
	
	private LinearLayout linearLayout10;
	
	/**
	 * Must run after the content view is set to a layout that has all these ids. If an id is
	 * missing, findViewById returns null and the cast still succeeds, so the failure shows up
	 * later as a NullPointerException in setListener.
	 */
	private void findViews(){
		edittextSuju = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_suju);
		edittextChul = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_chul);
		edittextSugum = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_sugum);
		textviewBizDay = (TextView) findViewById(R.id.pe_board_day_view_3_textview_bizday);
		textviewName = (TextView) findViewById(R.id.pe_board_day_view_3_textview_name);
		// Each row N from 1 to 9 is looked up the same way: header textview_N, container linear_N,
		// eight labels textview_N_what through textview_N_howmuch, and edittext_N. Adding a label
		// to one row means adding it to every row that should match.
		textView1 = (TextView) findViewById(R.id.pe_board_day_view_3_textview_1);
		linearLayout1 = (LinearLayout) findViewById(R.id.pe_board_day_view_3_linear_1);
		textview1What = (TextView) findViewById(R.id.pe_board_day_view_3_textview_1_what);
		textview1Why = (TextView) findViewById(R.id.pe_board_day_view_3_textview_1_why);
		textview1When = (TextView) findViewById(R.id.pe_board_day_view_3_textview_1_when);
		textview1Where = (TextView) findViewById(R.id.pe_board_day_view_3_textview_1_where);
		textview1Who = (TextView) findViewById(R.id.pe_board_day_view_3_textview_1_who);
		textview1Whom = (TextView) findViewById(R.id.pe_board_day_view_3_textview_1_whom);
		textview1How = (TextView) findViewById(R.id.pe_board_day_view_3_textview_1_how);
		textview1HowMuch = (TextView) findViewById(R.id.pe_board_day_view_3_textview_1_howmuch);
		edittext1 = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_1);
		textView2 = (TextView) findViewById(R.id.pe_board_day_view_3_textview_2);
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_board_day_view_3_linear_2);
		textview2What = (TextView) findViewById(R.id.pe_board_day_view_3_textview_2_what);
		textview2Why = (TextView) findViewById(R.id.pe_board_day_view_3_textview_2_why);
		textview2When = (TextView) findViewById(R.id.pe_board_day_view_3_textview_2_when);
		textview2Where = (TextView) findViewById(R.id.pe_board_day_view_3_textview_2_where);
		textview2Who = (TextView) findViewById(R.id.pe_board_day_view_3_textview_2_who);
		textview2Whom = (TextView) findViewById(R.id.pe_board_day_view_3_textview_2_whom);
		textview2How = (TextView) findViewById(R.id.pe_board_day_view_3_textview_2_how);
		textview2HowMuch = (TextView) findViewById(R.id.pe_board_day_view_3_textview_2_howmuch);
		edittext2 = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_2);
		textView3 = (TextView) findViewById(R.id.pe_board_day_view_3_textview_3);
		linearLayout3 = (LinearLayout) findViewById(R.id.pe_board_day_view_3_linear_3);
		textview3What = (TextView) findViewById(R.id.pe_board_day_view_3_textview_3_what);
		textview3Why = (TextView) findViewById(R.id.pe_board_day_view_3_textview_3_why);
		textview3When = (TextView) findViewById(R.id.pe_board_day_view_3_textview_3_when);
		textview3Where = (TextView) findViewById(R.id.pe_board_day_view_3_textview_3_where);
		textview3Who = (TextView) findViewById(R.id.pe_board_day_view_3_textview_3_who);
		textview3Whom = (TextView) findViewById(R.id.pe_board_day_view_3_textview_3_whom);
		textview3How = (TextView) findViewById(R.id.pe_board_day_view_3_textview_3_how);
		textview3HowMuch = (TextView) findViewById(R.id.pe_board_day_view_3_textview_3_howmuch);
		edittext3 = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_3);
		textView4 = (TextView) findViewById(R.id.pe_board_day_view_3_textview_4);
		linearLayout4 = (LinearLayout) findViewById(R.id.pe_board_day_view_3_linear_4);
		textview4What = (TextView) findViewById(R.id.pe_board_day_view_3_textview_4_what);
		textview4Why = (TextView) findViewById(R.id.pe_board_day_view_3_textview_4_why);
		textview4When = (TextView) findViewById(R.id.pe_board_day_view_3_textview_4_when);
		textview4Where = (TextView) findViewById(R.id.pe_board_day_view_3_textview_4_where);
		textview4Who = (TextView) findViewById(R.id.pe_board_day_view_3_textview_4_who);
		textview4Whom = (TextView) findViewById(R.id.pe_board_day_view_3_textview_4_whom);
		textview4How = (TextView) findViewById(R.id.pe_board_day_view_3_textview_4_how);
		textview4HowMuch = (TextView) findViewById(R.id.pe_board_day_view_3_textview_4_howmuch);
		edittext4 = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_4);
		textView5 = (TextView) findViewById(R.id.pe_board_day_view_3_textview_5);
		linearLayout5 = (LinearLayout) findViewById(R.id.pe_board_day_view_3_linear_5);
		textview5What = (TextView) findViewById(R.id.pe_board_day_view_3_textview_5_what);
		textview5Why = (TextView) findViewById(R.id.pe_board_day_view_3_textview_5_why);
		textview5When = (TextView) findViewById(R.id.pe_board_day_view_3_textview_5_when);
		textview5Where = (TextView) findViewById(R.id.pe_board_day_view_3_textview_5_where);
		textview5Who = (TextView) findViewById(R.id.pe_board_day_view_3_textview_5_who);
		textview5Whom = (TextView) findViewById(R.id.pe_board_day_view_3_textview_5_whom);
		textview5How = (TextView) findViewById(R.id.pe_board_day_view_3_textview_5_how);
		textview5HowMuch = (TextView) findViewById(R.id.pe_board_day_view_3_textview_5_howmuch);
		edittext5 = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_5);
		textView6 = (TextView) findViewById(R.id.pe_board_day_view_3_textview_6);
		linearLayout6 = (LinearLayout) findViewById(R.id.pe_board_day_view_3_linear_6);
		textview6What = (TextView) findViewById(R.id.pe_board_day_view_3_textview_6_what);
		textview6Why = (TextView) findViewById(R.id.pe_board_day_view_3_textview_6_why);
		textview6When = (TextView) findViewById(R.id.pe_board_day_view_3_textview_6_when);
		textview6Where = (TextView) findViewById(R.id.pe_board_day_view_3_textview_6_where);
		textview6Who = (TextView) findViewById(R.id.pe_board_day_view_3_textview_6_who);
		textview6Whom = (TextView) findViewById(R.id.pe_board_day_view_3_textview_6_whom);
		textview6How = (TextView) findViewById(R.id.pe_board_day_view_3_textview_6_how);
		textview6HowMuch = (TextView) findViewById(R.id.pe_board_day_view_3_textview_6_howmuch);
		edittext6 = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_6);
		textView7 = (TextView) findViewById(R.id.pe_board_day_view_3_textview_7);
		linearLayout7 = (LinearLayout) findViewById(R.id.pe_board_day_view_3_linear_7);
		textview7What = (TextView) findViewById(R.id.pe_board_day_view_3_textview_7_what);
		textview7Why = (TextView) findViewById(R.id.pe_board_day_view_3_textview_7_why);
		textview7When = (TextView) findViewById(R.id.pe_board_day_view_3_textview_7_when);
		textview7Where = (TextView) findViewById(R.id.pe_board_day_view_3_textview_7_where);
		textview7Who = (TextView) findViewById(R.id.pe_board_day_view_3_textview_7_who);
		textview7Whom = (TextView) findViewById(R.id.pe_board_day_view_3_textview_7_whom);
		textview7How = (TextView) findViewById(R.id.pe_board_day_view_3_textview_7_how);
		textview7HowMuch = (TextView) findViewById(R.id.pe_board_day_view_3_textview_7_howmuch);
		edittext7 = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_7);
		textView8 = (TextView) findViewById(R.id.pe_board_day_view_3_textview_8);
		linearLayout8 = (LinearLayout) findViewById(R.id.pe_board_day_view_3_linear_8);
		textview8What = (TextView) findViewById(R.id.pe_board_day_view_3_textview_8_what);
		textview8Why = (TextView) findViewById(R.id.pe_board_day_view_3_textview_8_why);
		textview8When = (TextView) findViewById(R.id.pe_board_day_view_3_textview_8_when);
		textview8Where = (TextView) findViewById(R.id.pe_board_day_view_3_textview_8_where);
		textview8Who = (TextView) findViewById(R.id.pe_board_day_view_3_textview_8_who);
		textview8Whom = (TextView) findViewById(R.id.pe_board_day_view_3_textview_8_whom);
		textview8How = (TextView) findViewById(R.id.pe_board_day_view_3_textview_8_how);
		textview8HowMuch = (TextView) findViewById(R.id.pe_board_day_view_3_textview_8_howmuch);
		edittext8 = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_8);
		textView9 = (TextView) findViewById(R.id.pe_board_day_view_3_textview_9);
		linearLayout9 = (LinearLayout) findViewById(R.id.pe_board_day_view_3_linear_9);
		textview9What = (TextView) findViewById(R.id.pe_board_day_view_3_textview_9_what);
		textview9Why = (TextView) findViewById(R.id.pe_board_day_view_3_textview_9_why);
		textview9When = (TextView) findViewById(R.id.pe_board_day_view_3_textview_9_when);
		textview9Where = (TextView) findViewById(R.id.pe_board_day_view_3_textview_9_where);
		textview9Who = (TextView) findViewById(R.id.pe_board_day_view_3_textview_9_who);
		textview9Whom = (TextView) findViewById(R.id.pe_board_day_view_3_textview_9_whom);
		textview9How = (TextView) findViewById(R.id.pe_board_day_view_3_textview_9_how);
		textview9HowMuch = (TextView) findViewById(R.id.pe_board_day_view_3_textview_9_howmuch);
		edittext9 = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_9);
		// The buttons are bound by position id, not by name: button_1 becomes buttonEdit and
		// button_2 becomes buttonCancel. Swapping the ids in the layout swaps their roles.
		buttonEdit = (Button) findViewById(R.id.pe_board_day_view_3_button_1);
		buttonCancel = (Button) findViewById(R.id.pe_board_day_view_3_button_2);
		
		linearLayout10 = (LinearLayout) findViewById(R.id.pe_board_day_view_3_linear_10);
		
		
	}
	
	/**
	 * Needs findViews to have run first, since every call here goes through a field that findViews
	 * sets. The three top fields and the nine row EditTexts each get their own watcher. The
	 * headers, labels and both buttons share the single clickListener, so any per-view behaviour
	 * has to be decided from the View passed to it.
	 */
	private void setListener(){
		
		// The top three fields each copy their text into their own slot of view: 6, 7 and 8.
		edittextSuju.addTextChangedListener(textWatcherSuju);
		edittextChul.addTextChangedListener(textWatcherChul);
		edittextSugum.addTextChangedListener(textWatcherSugum);
		
		// In row 1 the header and all eight label views share clickListener, and edittext1 gets
		// its own textWatcher1. Rows 2 to 9 below follow the same pattern with their own numbered
		// fields.
		textView1.setOnClickListener(clickListener);
		textview1What.setOnClickListener(clickListener);
		textview1Why.setOnClickListener(clickListener);
		textview1When.setOnClickListener(clickListener);
		textview1Where.setOnClickListener(clickListener);
		textview1Who.setOnClickListener(clickListener);
		textview1Whom.setOnClickListener(clickListener);
		textview1How.setOnClickListener(clickListener);
		textview1HowMuch.setOnClickListener(clickListener);
		// addTextChangedListener adds to a list instead of replacing. If setListener ran twice,
		// each watcher would fire twice per edit, while setOnClickListener would just replace the
		// click listener.
		edittext1.addTextChangedListener(textWatcher1);
		
		textView2.setOnClickListener(clickListener);
		textview2What.setOnClickListener(clickListener);
		textview2Why.setOnClickListener(clickListener);
		textview2When.setOnClickListener(clickListener);
		textview2Where.setOnClickListener(clickListener);
		textview2Who.setOnClickListener(clickListener);
		textview2Whom.setOnClickListener(clickListener);
		textview2How.setOnClickListener(clickListener);
		textview2HowMuch.setOnClickListener(clickListener);
		edittext2.addTextChangedListener(textWatcher2);
		
		textView3.setOnClickListener(clickListener);
		textview3What.setOnClickListener(clickListener);
		textview3Why.setOnClickListener(clickListener);
		textview3When.setOnClickListener(clickListener);
		textview3Where.setOnClickListener(clickListener);
		textview3Who.setOnClickListener(clickListener);
		textview3Whom.setOnClickListener(clickListener);
		textview3How.setOnClickListener(clickListener);
		textview3HowMuch.setOnClickListener(clickListener);
		edittext3.addTextChangedListener(textWatcher3);
		
		textView4.setOnClickListener(clickListener);
		textview4What.setOnClickListener(clickListener);
		textview4Why.setOnClickListener(clickListener);
		textview4When.setOnClickListener(clickListener);
		textview4Where.setOnClickListener(clickListener);
		textview4Who.setOnClickListener(clickListener);
		textview4Whom.setOnClickListener(clickListener);
		textview4How.setOnClickListener(clickListener);
		textview4HowMuch.setOnClickListener(clickListener);
		edittext4.addTextChangedListener(textWatcher4);
		
		textView5.setOnClickListener(clickListener);
		textview5What.setOnClickListener(clickListener);
		textview5Why.setOnClickListener(clickListener);
		textview5When.setOnClickListener(clickListener);
		textview5Where.setOnClickListener(clickListener);
		textview5Who.setOnClickListener(clickListener);
		textview5Whom.setOnClickListener(clickListener);
		textview5How.setOnClickListener(clickListener);
		textview5HowMuch.setOnClickListener(clickListener);
		edittext5.addTextChangedListener(textWatcher5);
		
		textView6.setOnClickListener(clickListener);
		textview6What.setOnClickListener(clickListener);
		textview6Why.setOnClickListener(clickListener);
		textview6When.setOnClickListener(clickListener);
		textview6Where.setOnClickListener(clickListener);
		textview6Who.setOnClickListener(clickListener);
		textview6Whom.setOnClickListener(clickListener);
		textview6How.setOnClickListener(clickListener);
		textview6HowMuch.setOnClickListener(clickListener);
		edittext6.addTextChangedListener(textWatcher6);
		
		textView7.setOnClickListener(clickListener);
		textview7What.setOnClickListener(clickListener);
		textview7Why.setOnClickListener(clickListener);
		textview7When.setOnClickListener(clickListener);
		textview7Where.setOnClickListener(clickListener);
		textview7Who.setOnClickListener(clickListener);
		textview7Whom.setOnClickListener(clickListener);
		textview7How.setOnClickListener(clickListener);
		textview7HowMuch.setOnClickListener(clickListener);
		edittext7.addTextChangedListener(textWatcher7);
		
		textView8.setOnClickListener(clickListener);
		textview8What.setOnClickListener(clickListener);
		textview8Why.setOnClickListener(clickListener);
		textview8When.setOnClickListener(clickListener);
		textview8Where.setOnClickListener(clickListener);
		textview8Who.setOnClickListener(clickListener);
		textview8Whom.setOnClickListener(clickListener);
		textview8How.setOnClickListener(clickListener);
		textview8HowMuch.setOnClickListener(clickListener);
		edittext8.addTextChangedListener(textWatcher8);
		
		textView9.setOnClickListener(clickListener);
		textview9What.setOnClickListener(clickListener);
		textview9Why.setOnClickListener(clickListener);
		textview9When.setOnClickListener(clickListener);
		textview9Where.setOnClickListener(clickListener);
		textview9Who.setOnClickListener(clickListener);
		textview9Whom.setOnClickListener(clickListener);
		textview9How.setOnClickListener(clickListener);
		textview9HowMuch.setOnClickListener(clickListener);
		edittext9.addTextChangedListener(textWatcher9);
		
		// Both buttons go through the shared clickListener, so edit and cancel are told apart only
		// by the clicked View.
		buttonEdit.setOnClickListener(clickListener);
		buttonCancel.setOnClickListener(clickListener);
		
		
	}
	
	// edittextSuju 입력 값을 view[6]에 반영
	private TextWatcher textWatcherSuju = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// onTextChanged runs after every change, including setText calls from code, and s is
			// the whole current text, not just the changed part. So view[6] always holds the full
			// field content, and "" once the field is cleared. If a field is filled from code
			// after setListener has run, that fill is copied into view as well.
			view[6] = s.toString();
			
		}
		
		// Required by TextWatcher. Nothing needs to happen before the change, because the copy
		// into view is made once the new text is known.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
			
		}
		
		// Left empty. The copy is already made in onTextChanged, which sees the same full text.
		@Override
		public void afterTextChanged(Editable s) {
			
			
		}
	};
	
	
	// edittextChul 입력 값을 view[7]에 반영
	private TextWatcher textWatcherChul = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Same rule as the Suju watcher. view[7] gets the full text of edittextChul on every
			// change, and "" when it is emptied.
			view[7] = s.toString();
			
		}
		
		// Required by the interface and not used here.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
			
		}
		
		// Left empty, as view[7] is already set in onTextChanged.
		@Override
		public void afterTextChanged(Editable s) {
			
			
		}
	};

	//수금 TextWatcher
	private TextWatcher textWatcherSugum = new TextWatcher() {
		
		// The Sugum field uses the same copy-on-change rule as the two watchers above, with its
		// own slot.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// view[8] takes the full text of edittextSugum on every change. Slots 6, 7 and 8 each
			// belong to one field here, so a new writer to view needs a different index or it will
			// overwrite one of these fields.
			view[8] = s.toString();
			
		}
		
		// Required by the interface and not used here.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
			
		}
		
		// Left empty, as view[8] is already set in onTextChanged.
		@Override
		public void afterTextChanged(Editable s) {
			
			
		}
	};
	
}
