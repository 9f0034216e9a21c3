/*
 * Loads one day-board entry from a server for the bizday and id passed in by the caller, shows it,
 * and lets the user change and post it back when the entry's view[1] matches mHelper.getMISID()
 * and view[4] is today's date. A background RetrieveThread fills the shared String array view.
 * threadHandler then copies view into temp and fills the screen on the UI thread. Nine collapsible
 * sections each show eight tabbed slots of view in one EditText, and intNumber1 to intNumber9 tell
 * the text watchers which slot to write. Button 1 posts every slot through EditThread and reloads
 * on success. Button 2 or the back key compares view with temp to decide whether to ask before
 * closing.
 */
package tk.dranenex.pe;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

/**
 * Screen state is shared by the UI thread and two worker threads. The workers read and replace
 * view, then post to threadHandler for any screen or dialog work. bThreadCancel is how the UI
 * thread tells a running load to drop its result.
 */
public class PeBoardDayView3 extends Activity
{
    /**
     * onCreateDialog, dismissDialog and most showDialog calls use the literals 0, 1 and 2 rather
     * than these constants. The constants and those literals have to keep the same values, or
     * showDialog(DIALOG_ALERT) would build the wrong dialog.
     */
    private final static int DIALOG_ALERT = 0; // Alert 다이얼로그
    private final static int DIALOG_PROGRESS = 1; // Progress 다이얼로그
    private final static int DIALOG_YESNO = 2; // 예,아니오 다이얼로그

    /**
     * buttonEdit is bound to button_1, whose click calls edit() to post the data. buttonCancel is
     * bound to button_2, whose click calls check().
     */
    private Button buttonCancel;   
    private Button buttonEdit;

    /**
     * Both come from the launching Intent in onCreate, and RetrieveThread posts them as the bizday
     * and id parameters that select the entry.
     */
    private String bizDay = "";
    private String id = "";

    /**
     * Each numbered EditText shows one of the eight slots of its section at a time. The slot is
     * chosen by the matching intNumber field, which the tab clicks set.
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
     * These three are bound to view[6], view[8] and view[7] through textWatcherSuju,
     * textWatcherSugum and textWatcherChul. setData fills them from the same slots.
     */
    private EditText edittextSuju;
    private EditText edittextSugum;
    private EditText edittextChul;
    //편집 텍스트

    private LinearLayout linearLayout1;
    /**
     * linearLayout1 to linearLayout9 are the tab panels of the nine sections, opened and closed by
     * clicking the section header.
     */
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;
    private LinearLayout linearLayout5;
    private LinearLayout linearLayout6;
    private LinearLayout linearLayout7;
    private LinearLayout linearLayout8;
    private LinearLayout linearLayout9;
    /**
     * Shown only by setEditTextEditable(true) and hidden again by retrieve(), so its contents
     * appear only while editing is unlocked.
     */
    private LinearLayout linearLayout10;
    //리니어 레이아웃

    private TextView textView1;
    /**
     * textView1 to textView9 are the section headers. setData makes a header visible only when
     * that section's HOW slot (view[72] to view[80]) is non-empty, and a click on a header toggles
     * its panel.
     */
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private TextView textView6;
    private TextView textView7;
    private TextView textView8;
    private TextView textView9;
    //텍스트뷰

    private int intNumber1 = 0;
    /**
     * intNumber1 to intNumber9 hold the tab selected in each section: 1 WHAT, 2 WHY, 3 WHEN, 4
     * WHERE, 5 WHO, 6 WHOM, 7 HOW, 8 HOWMUCH. Each starts at 0, which matches no case in the text
     * watchers, so nothing typed is stored until a tab or header has been clicked.
     */
    private int intNumber2 = 0;
    private int intNumber3 = 0;
    private int intNumber4 = 0;
    private int intNumber5 = 0;
    private int intNumber6 = 0;
    private int intNumber7 = 0;
    private int intNumber8 = 0;
    private int intNumber9 = 0;
    //텍스트뷰의 넘버

    private TextView textviewBizDay;
    /**
     * textviewName shows view[2]. textviewBizDay shows view[0] reformatted by setData into year,
     * month and day parts.
     */
    private TextView textviewName;

    /**
     * The section 1 tabs map to these view slots: WHAT 27, WHY 36, WHEN 18, WHERE 45, WHO 54, WHOM
     * 63, HOW 72, HOWMUCH 81. The click listener sets their labels each time the panel opens.
     */
    private TextView textview1What;//업무
    private TextView textview1How;//배경
    private TextView textview1Why;//당위성
    private TextView textview1When;//일정
    private TextView textview1Where;//장소
    private TextView textview1Who;//참여인원
    private TextView textview1HowMuch;//예산
    private TextView textview1Whom;//유관부서

    /**
     * Section 2 slots are one above section 1: WHAT 28, WHY 37, WHEN 19, WHERE 46, WHO 55, WHOM
     * 64, HOW 73, HOWMUCH 82.
     */
    private TextView textview2What;//업무
    private TextView textview2How;//배경
    private TextView textview2Why;//당위성
    private TextView textview2When;//일정
    private TextView textview2Where;//장소
    private TextView textview2Who;//참여인원
    private TextView textview2HowMuch;//예산
    private TextView textview2Whom;//유관부서

    /**
     * Section 3 slots: WHAT 29, WHY 38, WHEN 20, WHERE 47, WHO 56, WHOM 65, HOW 74, HOWMUCH 83.
     */
    private TextView textview3What;//업무
    private TextView textview3How;//배경
    private TextView textview3Why;//당위성
    private TextView textview3When;//일정
    private TextView textview3Where;//장소
    private TextView textview3Who;//참여인원
    private TextView textview3HowMuch;//예산
    private TextView textview3Whom;//유관부서

    /**
     * Section 4 slots: WHAT 30, WHY 39, WHEN 21, WHERE 48, WHO 57, WHOM 66, HOW 75, HOWMUCH 84.
     */
    private TextView textview4What;//업무
    private TextView textview4How;//배경
    private TextView textview4Why;//당위성
    private TextView textview4When;//일정
    private TextView textview4Where;//장소
    private TextView textview4Who;//참여인원
    private TextView textview4HowMuch;//예산
    private TextView textview4Whom;//유관부서

    /**
     * Section 5 slots: WHAT 31, WHY 40, WHEN 22, WHERE 49, WHO 58, WHOM 67, HOW 76, HOWMUCH 85.
     */
    private TextView textview5What;//업무
    private TextView textview5How;//배경
    private TextView textview5Why;//당위성
    private TextView textview5When;//일정
    private TextView textview5Where;//장소
    private TextView textview5Who;//참여인원
    private TextView textview5HowMuch;//예산
    private TextView textview5Whom;//유관부서

    /**
     * Section 6 slots: WHAT 32, WHY 41, WHEN 23, WHERE 50, WHO 59, WHOM 68, HOW 77, HOWMUCH 86.
     */
    private TextView textview6What;//업무
    private TextView textview6How;//배경
    private TextView textview6Why;//당위성
    private TextView textview6When;//일정
    private TextView textview6Where;//장소
    private TextView textview6Who;//참여인원
    private TextView textview6HowMuch;//예산
    private TextView textview6Whom;//유관부서

    /**
     * Section 7 slots: WHAT 33, WHY 42, WHEN 24, WHERE 51, WHO 60, WHOM 69, HOW 78, HOWMUCH 87.
     */
    private TextView textview7What;//업무
    private TextView textview7How;//배경
    private TextView textview7Why;//당위성
    private TextView textview7When;//일정
    private TextView textview7Where;//장소
    private TextView textview7Who;//참여인원
    private TextView textview7HowMuch;//예산
    private TextView textview7Whom;//유관부서

    /**
     * Section 8 slots: WHAT 34, WHY 43, WHEN 25, WHERE 52, WHO 61, WHOM 70, HOW 79, HOWMUCH 88.
     */
    private TextView textview8What;//업무
    private TextView textview8How;//배경
    private TextView textview8Why;//당위성
    private TextView textview8When;//일정
    private TextView textview8Where;//장소
    private TextView textview8Who;//참여인원
    private TextView textview8HowMuch;//예산
    private TextView textview8Whom;//유관부서

    /**
     * Section 9 slots: WHAT 35, WHY 44, WHEN 26, WHERE 53, WHO 62, WHOM 71, HOW 80, HOWMUCH 89.
     * These are the highest indices in use, so the loaded array needs at least 90 entries.
     */
    private TextView textview9What;//업무
    private TextView textview9How;//배경
    private TextView textview9Why;//당위성
    private TextView textview9When;//일정
    private TextView textview9Where;//장소
    private TextView textview9Who;//참여인원
    private TextView textview9HowMuch;//예산
    private TextView textview9Whom;//유관부서

    /**
     * The entry as a flat array. Slot 0 is the business day as yyyymmdd, 1 the author id, 2 the
     * name, 4 the writing date, and 6 to 8 the three single fields. Slots 18 to 89 are the nine
     * sections times eight tabs, where section k tab slot is 17+k for WHEN, 26+k WHAT, 35+k WHY,
     * 44+k WHERE, 53+k WHO, 62+k WHOM, 71+k HOW and 80+k HOWMUCH. RetrieveThread replaces the
     * whole array, and a failed load sets it to null.
     */
    private String[] view = new String[90];
    /**
     * A snapshot of view taken right after each successful load. check() compares against it, and
     * it stays null until the first load succeeds.
     */
    private String[] temp;

    /**
     * Both are read from string resources in onCreate. RetrieveThread posts to retrieveSite and
     * EditThread posts to editSite.
     */
    private String retrieveSite = ""; 
    private String editSite = "";     
    /**
     * Written by threadHandler just before showDialog(0) and read again in prepareAlertDialog, so
     * the reused alert shows the latest text.
     */
    private String dialogAlertMessage = "";

    /**
     * One instance is used by both worker threads. edit() and retrieve() each start a thread that
     * calls it.
     */
    private RetrieveClass retrieveClass = new RetrieveClass();
    /**
     * getMISID() supplies the id compared with view[1] before editing is unlocked.
     */
    private DbHelper mHelper = new DbHelper(this);

    /**
     * Created in onCreate and used only by threadHandler for what code 1.
     */
    private MyToast myToast;

    /**
     * volatile because the UI thread sets it (back key, retrieve) while RetrieveThread reads it
     * between its network steps.
     */
    private volatile boolean bThreadCancel = false;


    // 스레드에서 보낸 메세지 처리: 0 알림 다이얼로그, 1 토스트, 2 자료 복사 후 화면 설정, 3 다시 조회
    private Handler threadHandler = new Handler()
    {
        // Runs on the main thread. The Handler is built in a field initializer while the Activity
        // is constructed on that thread, so worker threads post here instead of touching dialogs
        // and views themselves.
        @Override
        public void handleMessage(Message msg)
        {
            // The what codes are literals shared with sendError (0), sendErrorToast (1),
            // RetrieveThread (2) and EditThread (3). Any other code is ignored.
            if (msg.what == 0)
            {
                // sendError wraps the text in a StringBuffer, so toString() turns it back into the
                // String stored for the dialog.
                dialogAlertMessage = msg.obj.toString();
                showDialog(DIALOG_ALERT);
            }
            else if (msg.what == 1)
            {
                // The toast path uses the same StringBuffer wrapping as the alert path.
                myToast.setText(msg.obj.toString());
                myToast.show();
            }
            else if (msg.what == 2)
            {
                // A fresh array is built each time, so a snapshot from an earlier load is never
                // shared with the new data.
                temp = null;
                temp = new String[view.length];
                // Element-by-element copying gives temp its own array. Later writes into view
                // slots by the text watchers leave temp unchanged, which is what lets check()
                // detect edits.
                for (int i = 0; i < temp.length; i++)
                {
                    temp[i] = view[i];
                }
                // The snapshot is taken before setData. setData's setText calls fire
                // textWatcherSuju, textWatcherChul and textWatcherSugum, which write the same
                // strings back into view[6] to view[8].
                setData();
            }
            else if (msg.what == 3)
            {
                // Reached after EditThread gets a success reply. The reload makes a new temp
                // snapshot, so a following back press finds no differences.
                retrieve();
            }
        }
    };

	/**
	 * One listener serves all 72 tabs, the nine headers and both buttons, dispatching on the
	 * clicked view's id. Its parameter is also named view and hides the array field, which is why
	 * the array is reached as PeBoardDayView3.this.view.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener()
	{
		public void onClick(View view)
		{
			// Each section header branch toggles its panel. Each tab branch selects one of the
			// eight slots for the section's EditText.
			if(view.getId()==R.id.pe_board_day_view_3_textview_1)
			{
				// Any state other than GONE, including INVISIBLE, falls to the else branch and is
				// turned into GONE.
				int visible=linearLayout1.getVisibility();
				if(visible==View.GONE)
				{
							// Opening resets the tab labels and always selects WHAT, whatever tab
							// was active when the panel was last closed.
							linearLayout1.setVisibility(View.VISIBLE);
							textview1What.setText("WHAT\n(무엇)");
							textview1Why.setText("WHY\n(이유)");
							textview1When.setText("WHEN\n(시간)");
							textview1Where.setText("WHERE\n(장소)");
							textview1Who.setText("WHO\n(거래처)");
							textview1Whom.setText("WHOM\n(상담자)");
							textview1How.setText("HOW\n(상담내용)");
							textview1HowMuch.setText("HOWMUCH\n(상담결과)");
							// The selected tab is the one shown red with white text, and every
							// other tab is set back to white with black text. Each branch repeats
							// all sixteen colour calls, so any tab left out would keep its old
							// highlight.
							textview1What.setBackgroundColor(Color.RED);
							textview1Why.setBackgroundColor(Color.WHITE);
							textview1When.setBackgroundColor(Color.WHITE);
							textview1Where.setBackgroundColor(Color.WHITE);
							textview1Who.setBackgroundColor(Color.WHITE);
							textview1Whom.setBackgroundColor(Color.WHITE);
							textview1How.setBackgroundColor(Color.WHITE);
							textview1HowMuch.setBackgroundColor(Color.WHITE);
							textview1What.setTextColor(Color.WHITE);
							textview1Why.setTextColor(Color.BLACK);
							textview1When.setTextColor(Color.BLACK);
							textview1Where.setTextColor(Color.BLACK);
							textview1Who.setTextColor(Color.BLACK);
							textview1Whom.setTextColor(Color.BLACK);
							textview1How.setTextColor(Color.BLACK);
							textview1HowMuch.setTextColor(Color.BLACK);
							// intNumber1 must be set before setText. setText fires textWatcher1,
							// which stores the new text into the slot named by intNumber1. If
							// intNumber1 were still 7 (HOW), loading view[27] would copy the WHAT
							// text over view[72].
							intNumber1=1;
							edittext1.setText(PeBoardDayView3.this.view[27]);
							// Places the cursor after the last character of the loaded slot. A
							// slot of length 0 puts it at position 0.
							edittext1.setSelection(PeBoardDayView3.this.view[27].length());
				}
				else
				{
							// Closing leaves intNumber1 and the EditText text as they are.
							// Reopening goes back to WHAT through the branch above.
							linearLayout1.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_what)
			{
				// Same as opening the panel, minus the visibility and label changes. This selects
				// WHAT, slot 27 for section 1.
				textview1What.setBackgroundColor(Color.RED);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.WHITE);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=1;
				edittext1.setText(PeBoardDayView3.this.view[27]);
				edittext1.setSelection(PeBoardDayView3.this.view[27].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_why)
			{
				// WHY is tab 2 and maps to slot 36 (35 + section 1). Setting intNumber1 to 2 first
				// makes textWatcher1 rewrite view[36] with the same text during setText.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.RED);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.WHITE);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=2;
				edittext1.setText(PeBoardDayView3.this.view[36]);
				edittext1.setSelection(PeBoardDayView3.this.view[36].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_when)
			{
				// WHEN is tab 3 but uses the lowest block, so section 1 maps to slot 18. The tab
				// number does not follow the slot order.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.RED);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.WHITE);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=3;
				edittext1.setText(PeBoardDayView3.this.view[18]);
				edittext1.setSelection(PeBoardDayView3.this.view[18].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_where)
			{
				// WHERE is tab 4 and maps to slot 45 for section 1.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.RED);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.WHITE);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=4;
				edittext1.setText(PeBoardDayView3.this.view[45]);
				edittext1.setSelection(PeBoardDayView3.this.view[45].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_who)
			{
				// WHO is tab 5 and maps to slot 54 for section 1.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.RED);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.WHITE);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=5;
				edittext1.setText(PeBoardDayView3.this.view[54]);
				edittext1.setSelection(PeBoardDayView3.this.view[54].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_whom)
			{
				// WHOM is tab 6 and maps to slot 63 for section 1.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.RED);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.WHITE);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=6;
				edittext1.setText(PeBoardDayView3.this.view[63]);
				edittext1.setSelection(PeBoardDayView3.this.view[63].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_how)
			{
				// HOW is tab 7 and maps to slot 72. This is also the slot setData checks to decide
				// whether header 1 is shown at all.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.RED);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.WHITE);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=7;
				edittext1.setText(PeBoardDayView3.this.view[72]);
				edittext1.setSelection(PeBoardDayView3.this.view[72].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_howmuch)
			{
				// HOWMUCH is tab 8 and maps to slot 81, the highest slot for section 1.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.RED);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.WHITE);
				intNumber1=8;
				edittext1.setText(PeBoardDayView3.this.view[81]);
				edittext1.setSelection(PeBoardDayView3.this.view[81].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2)
			{
				// Section 2 works like section 1 with every slot one higher. Opening loads WHAT
				// from view[28], and the tabs go to 37, 19, 46, 55, 64, 73 and 82.
				int visible=linearLayout2.getVisibility();
				if(visible==View.GONE)
				{
							linearLayout2.setVisibility(View.VISIBLE);
							textview2What.setText("WHAT\n(무엇)");
							textview2Why.setText("WHY\n(이유)");
							textview2When.setText("WHEN\n(시간)");
							textview2Where.setText("WHERE\n(장소)");
							textview2Who.setText("WHO\n(거래처)");
							textview2Whom.setText("WHOM\n(상담자)");
							textview2How.setText("HOW\n(상담내용)");
							textview2HowMuch.setText("HOWMUCH\n(상담결과)");
							textview2What.setBackgroundColor(Color.RED);
							textview2Why.setBackgroundColor(Color.WHITE);
							textview2When.setBackgroundColor(Color.WHITE);
							textview2Where.setBackgroundColor(Color.WHITE);
							textview2Who.setBackgroundColor(Color.WHITE);
							textview2Whom.setBackgroundColor(Color.WHITE);
							textview2How.setBackgroundColor(Color.WHITE);
							textview2HowMuch.setBackgroundColor(Color.WHITE);
							textview2What.setTextColor(Color.WHITE);
							textview2Why.setTextColor(Color.BLACK);
							textview2When.setTextColor(Color.BLACK);
							textview2Where.setTextColor(Color.BLACK);
							textview2Who.setTextColor(Color.BLACK);
							textview2Whom.setTextColor(Color.BLACK);
							textview2How.setTextColor(Color.BLACK);
							textview2HowMuch.setTextColor(Color.BLACK);
							// Set before setText for the same reason as intNumber1: textWatcher2
							// writes into the slot this value names, here view[28].
							intNumber2=1;
							edittext2.setText(PeBoardDayView3.this.view[28]);
							edittext2.setSelection(PeBoardDayView3.this.view[28].length());
				}
				else
				{
							linearLayout2.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_what)
			{
				textview2What.setBackgroundColor(Color.RED);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.WHITE);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.BLACK);
				// Clicking WHAT while it is already selected reloads view[28] into the field. The
				// text is the same because textWatcher2 has kept view[28] up to date on every
				// keystroke.
				intNumber2=1;
				edittext2.setText(PeBoardDayView3.this.view[28]);
				edittext2.setSelection(PeBoardDayView3.this.view[28].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_why)
			{
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.RED);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.WHITE);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.BLACK);
				intNumber2=2;
				edittext2.setText(PeBoardDayView3.this.view[37]);
				edittext2.setSelection(PeBoardDayView3.this.view[37].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_when)
			{
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.RED);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.WHITE);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.BLACK);
				// Section 2 WHEN is slot 19 (17 + 2).
				intNumber2=3;
				edittext2.setText(PeBoardDayView3.this.view[19]);
				edittext2.setSelection(PeBoardDayView3.this.view[19].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_where)
			{
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.RED);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.WHITE);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.BLACK);
				intNumber2=4;
				edittext2.setText(PeBoardDayView3.this.view[46]);
				edittext2.setSelection(PeBoardDayView3.this.view[46].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_who)
			{
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.RED);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.WHITE);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.BLACK);
				intNumber2=5;
				edittext2.setText(PeBoardDayView3.this.view[55]);
				edittext2.setSelection(PeBoardDayView3.this.view[55].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_whom)
			{
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.RED);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.WHITE);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.BLACK);
				intNumber2=6;
				edittext2.setText(PeBoardDayView3.this.view[64]);
				edittext2.setSelection(PeBoardDayView3.this.view[64].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_how)
			{
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.RED);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.WHITE);
				textview2HowMuch.setTextColor(Color.BLACK);
				// Section 2 HOW is slot 73, the slot that decides whether header 2 is shown.
				intNumber2=7;
				edittext2.setText(PeBoardDayView3.this.view[73]);
				edittext2.setSelection(PeBoardDayView3.this.view[73].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_howmuch)
			{
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.RED);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.WHITE);
				intNumber2=8;
				edittext2.setText(PeBoardDayView3.this.view[82]);
				edittext2.setSelection(PeBoardDayView3.this.view[82].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3)
			{
				// Section 3 opens on WHAT from view[29]. Its other tabs use 38, 20, 47, 56, 65, 74
				// and 83.
				int visible=linearLayout3.getVisibility();
				if(visible==View.GONE)
				{
							linearLayout3.setVisibility(View.VISIBLE);
							textview3What.setText("WHAT\n(무엇)");
							textview3Why.setText("WHY\n(이유)");
							textview3When.setText("WHEN\n(시간)");
							textview3Where.setText("WHERE\n(장소)");
							textview3Who.setText("WHO\n(거래처)");
							textview3Whom.setText("WHOM\n(상담자)");
							textview3How.setText("HOW\n(상담내용)");
							textview3HowMuch.setText("HOWMUCH\n(상담결과)");
							textview3What.setBackgroundColor(Color.RED);
							textview3Why.setBackgroundColor(Color.WHITE);
							textview3When.setBackgroundColor(Color.WHITE);
							textview3Where.setBackgroundColor(Color.WHITE);
							textview3Who.setBackgroundColor(Color.WHITE);
							textview3Whom.setBackgroundColor(Color.WHITE);
							textview3How.setBackgroundColor(Color.WHITE);
							textview3HowMuch.setBackgroundColor(Color.WHITE);
							textview3What.setTextColor(Color.WHITE);
							textview3Why.setTextColor(Color.BLACK);
							textview3When.setTextColor(Color.BLACK);
							textview3Where.setTextColor(Color.BLACK);
							textview3Who.setTextColor(Color.BLACK);
							textview3Whom.setTextColor(Color.BLACK);
							textview3How.setTextColor(Color.BLACK);
							textview3HowMuch.setTextColor(Color.BLACK);
							intNumber3=1;
							edittext3.setText(PeBoardDayView3.this.view[29]);
							edittext3.setSelection(PeBoardDayView3.this.view[29].length());
				}
				else
				{
							linearLayout3.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_what)
			{
				textview3What.setBackgroundColor(Color.RED);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.WHITE);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.BLACK);
				intNumber3=1;
				edittext3.setText(PeBoardDayView3.this.view[29]);
				edittext3.setSelection(PeBoardDayView3.this.view[29].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_why)
			{
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.RED);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.WHITE);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.BLACK);
				intNumber3=2;
				edittext3.setText(PeBoardDayView3.this.view[38]);
				edittext3.setSelection(PeBoardDayView3.this.view[38].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_when)
			{
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.RED);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.WHITE);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.BLACK);
				// Section 3 WHEN is slot 20.
				intNumber3=3;
				edittext3.setText(PeBoardDayView3.this.view[20]);
				edittext3.setSelection(PeBoardDayView3.this.view[20].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_where)
			{
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.RED);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.WHITE);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.BLACK);
				intNumber3=4;
				edittext3.setText(PeBoardDayView3.this.view[47]);
				edittext3.setSelection(PeBoardDayView3.this.view[47].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_who)
			{
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.RED);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.WHITE);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.BLACK);
				intNumber3=5;
				edittext3.setText(PeBoardDayView3.this.view[56]);
				edittext3.setSelection(PeBoardDayView3.this.view[56].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_whom)
			{
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.RED);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.WHITE);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.BLACK);
				intNumber3=6;
				edittext3.setText(PeBoardDayView3.this.view[65]);
				edittext3.setSelection(PeBoardDayView3.this.view[65].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_how)
			{
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.RED);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.WHITE);
				textview3HowMuch.setTextColor(Color.BLACK);
				// Section 3 HOW is slot 74, checked by setData for header 3.
				intNumber3=7;
				edittext3.setText(PeBoardDayView3.this.view[74]);
				edittext3.setSelection(PeBoardDayView3.this.view[74].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_howmuch)
			{
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.RED);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.WHITE);
				intNumber3=8;
				edittext3.setText(PeBoardDayView3.this.view[83]);
				edittext3.setSelection(PeBoardDayView3.this.view[83].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4)
			{
				// Section 4 opens on WHAT from view[30]. Its other tabs use 39, 21, 48, 57, 66, 75
				// and 84.
				int visible=linearLayout4.getVisibility();
				if(visible==View.GONE)
				{
							linearLayout4.setVisibility(View.VISIBLE);
							textview4What.setText("WHAT\n(무엇)");
							textview4Why.setText("WHY\n(이유)");
							textview4When.setText("WHEN\n(시간)");
							textview4Where.setText("WHERE\n(장소)");
							textview4Who.setText("WHO\n(거래처)");
							textview4Whom.setText("WHOM\n(상담자)");
							textview4How.setText("HOW\n(상담내용)");
							textview4HowMuch.setText("HOWMUCH\n(상담결과)");
							textview4What.setBackgroundColor(Color.RED);
							textview4Why.setBackgroundColor(Color.WHITE);
							textview4When.setBackgroundColor(Color.WHITE);
							textview4Where.setBackgroundColor(Color.WHITE);
							textview4Who.setBackgroundColor(Color.WHITE);
							textview4Whom.setBackgroundColor(Color.WHITE);
							textview4How.setBackgroundColor(Color.WHITE);
							textview4HowMuch.setBackgroundColor(Color.WHITE);
							textview4What.setTextColor(Color.WHITE);
							textview4Why.setTextColor(Color.BLACK);
							textview4When.setTextColor(Color.BLACK);
							textview4Where.setTextColor(Color.BLACK);
							textview4Who.setTextColor(Color.BLACK);
							textview4Whom.setTextColor(Color.BLACK);
							textview4How.setTextColor(Color.BLACK);
							textview4HowMuch.setTextColor(Color.BLACK);
							intNumber4=1;
							edittext4.setText(PeBoardDayView3.this.view[30]);
							edittext4.setSelection(PeBoardDayView3.this.view[30].length());
				}
				else
				{
							linearLayout4.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_what)
			{
				textview4What.setBackgroundColor(Color.RED);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.WHITE);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.BLACK);
				intNumber4=1;
				edittext4.setText(PeBoardDayView3.this.view[30]);
				edittext4.setSelection(PeBoardDayView3.this.view[30].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_why)
			{
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.RED);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.WHITE);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.BLACK);
				intNumber4=2;
				edittext4.setText(PeBoardDayView3.this.view[39]);
				edittext4.setSelection(PeBoardDayView3.this.view[39].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_when)
			{
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.RED);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.WHITE);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.BLACK);
				// Section 4 WHEN is slot 21.
				intNumber4=3;
				edittext4.setText(PeBoardDayView3.this.view[21]);
				edittext4.setSelection(PeBoardDayView3.this.view[21].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_where)
			{
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.RED);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.WHITE);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.BLACK);
				intNumber4=4;
				edittext4.setText(PeBoardDayView3.this.view[48]);
				edittext4.setSelection(PeBoardDayView3.this.view[48].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_who)
			{
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.RED);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.WHITE);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.BLACK);
				intNumber4=5;
				edittext4.setText(PeBoardDayView3.this.view[57]);
				edittext4.setSelection(PeBoardDayView3.this.view[57].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_whom)
			{
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.RED);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.WHITE);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.BLACK);
				intNumber4=6;
				edittext4.setText(PeBoardDayView3.this.view[66]);
				edittext4.setSelection(PeBoardDayView3.this.view[66].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_how)
			{
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.RED);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.WHITE);
				textview4HowMuch.setTextColor(Color.BLACK);
				// Section 4 HOW is slot 75, checked by setData for header 4.
				intNumber4=7;
				edittext4.setText(PeBoardDayView3.this.view[75]);
				edittext4.setSelection(PeBoardDayView3.this.view[75].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_howmuch)
			{
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.RED);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.WHITE);
				intNumber4=8;
				edittext4.setText(PeBoardDayView3.this.view[84]);
				edittext4.setSelection(PeBoardDayView3.this.view[84].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5)
			{
				// Section 5 opens on WHAT from view[31]. Its other tabs use 40, 22, 49, 58, 67, 76
				// and 85.
				int visible=linearLayout5.getVisibility();
				if(visible==View.GONE)
				{
							linearLayout5.setVisibility(View.VISIBLE);
							textview5What.setText("WHAT\n(무엇)");
							textview5Why.setText("WHY\n(이유)");
							textview5When.setText("WHEN\n(시간)");
							textview5Where.setText("WHERE\n(장소)");
							textview5Who.setText("WHO\n(거래처)");
							textview5Whom.setText("WHOM\n(상담자)");
							textview5How.setText("HOW\n(상담내용)");
							textview5HowMuch.setText("HOWMUCH\n(상담결과)");
							textview5What.setBackgroundColor(Color.RED);
							textview5Why.setBackgroundColor(Color.WHITE);
							textview5When.setBackgroundColor(Color.WHITE);
							textview5Where.setBackgroundColor(Color.WHITE);
							textview5Who.setBackgroundColor(Color.WHITE);
							textview5Whom.setBackgroundColor(Color.WHITE);
							textview5How.setBackgroundColor(Color.WHITE);
							textview5HowMuch.setBackgroundColor(Color.WHITE);
							textview5What.setTextColor(Color.WHITE);
							textview5Why.setTextColor(Color.BLACK);
							textview5When.setTextColor(Color.BLACK);
							textview5Where.setTextColor(Color.BLACK);
							textview5Who.setTextColor(Color.BLACK);
							textview5Whom.setTextColor(Color.BLACK);
							textview5How.setTextColor(Color.BLACK);
							textview5HowMuch.setTextColor(Color.BLACK);
							intNumber5=1;
							edittext5.setText(PeBoardDayView3.this.view[31]);
							edittext5.setSelection(PeBoardDayView3.this.view[31].length());
				}
				else
				{
							linearLayout5.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_what)
			{
				textview5What.setBackgroundColor(Color.RED);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.WHITE);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.BLACK);
				intNumber5=1;
				edittext5.setText(PeBoardDayView3.this.view[31]);
				edittext5.setSelection(PeBoardDayView3.this.view[31].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_why)
			{
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.RED);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.WHITE);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.BLACK);
				intNumber5=2;
				edittext5.setText(PeBoardDayView3.this.view[40]);
				edittext5.setSelection(PeBoardDayView3.this.view[40].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_when)
			{
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.RED);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.WHITE);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.BLACK);
				// Section 5 WHEN is slot 22.
				intNumber5=3;
				edittext5.setText(PeBoardDayView3.this.view[22]);
				edittext5.setSelection(PeBoardDayView3.this.view[22].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_where)
			{
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.RED);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.WHITE);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.BLACK);
				intNumber5=4;
				edittext5.setText(PeBoardDayView3.this.view[49]);
				edittext5.setSelection(PeBoardDayView3.this.view[49].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_who)
			{
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.RED);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.WHITE);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.BLACK);
				intNumber5=5;
				edittext5.setText(PeBoardDayView3.this.view[58]);
				edittext5.setSelection(PeBoardDayView3.this.view[58].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_whom)
			{
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.RED);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.WHITE);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.BLACK);
				intNumber5=6;
				edittext5.setText(PeBoardDayView3.this.view[67]);
				edittext5.setSelection(PeBoardDayView3.this.view[67].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_how)
			{
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.RED);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.WHITE);
				textview5HowMuch.setTextColor(Color.BLACK);
				// Section 5 HOW is slot 76, checked by setData for header 5.
				intNumber5=7;
				edittext5.setText(PeBoardDayView3.this.view[76]);
				edittext5.setSelection(PeBoardDayView3.this.view[76].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_howmuch)
			{
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.RED);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.WHITE);
				intNumber5=8;
				edittext5.setText(PeBoardDayView3.this.view[85]);
				edittext5.setSelection(PeBoardDayView3.this.view[85].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6)
			{
				// Section 6 opens on WHAT from view[32]. Its other tabs use 41, 23, 50, 59, 68, 77
				// and 86.
				int visible=linearLayout6.getVisibility();
				if(visible==View.GONE)
				{
							linearLayout6.setVisibility(View.VISIBLE);
							textview6What.setText("WHAT\n(무엇)");
							textview6Why.setText("WHY\n(이유)");
							textview6When.setText("WHEN\n(시간)");
							textview6Where.setText("WHERE\n(장소)");
							textview6Who.setText("WHO\n(거래처)");
							textview6Whom.setText("WHOM\n(상담자)");
							textview6How.setText("HOW\n(상담내용)");
							textview6HowMuch.setText("HOWMUCH\n(상담결과)");
							textview6What.setBackgroundColor(Color.RED);
							textview6Why.setBackgroundColor(Color.WHITE);
							textview6When.setBackgroundColor(Color.WHITE);
							textview6Where.setBackgroundColor(Color.WHITE);
							textview6Who.setBackgroundColor(Color.WHITE);
							textview6Whom.setBackgroundColor(Color.WHITE);
							textview6How.setBackgroundColor(Color.WHITE);
							textview6HowMuch.setBackgroundColor(Color.WHITE);
							textview6What.setTextColor(Color.WHITE);
							textview6Why.setTextColor(Color.BLACK);
							textview6When.setTextColor(Color.BLACK);
							textview6Where.setTextColor(Color.BLACK);
							textview6Who.setTextColor(Color.BLACK);
							textview6Whom.setTextColor(Color.BLACK);
							textview6How.setTextColor(Color.BLACK);
							textview6HowMuch.setTextColor(Color.BLACK);
							intNumber6=1;
							edittext6.setText(PeBoardDayView3.this.view[32]);
							edittext6.setSelection(PeBoardDayView3.this.view[32].length());
				}
				else
				{
							linearLayout6.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_what)
			{
				textview6What.setBackgroundColor(Color.RED);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.WHITE);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.BLACK);
				intNumber6=1;
				edittext6.setText(PeBoardDayView3.this.view[32]);
				edittext6.setSelection(PeBoardDayView3.this.view[32].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_why)
			{
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.RED);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.WHITE);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.BLACK);
				intNumber6=2;
				edittext6.setText(PeBoardDayView3.this.view[41]);
				edittext6.setSelection(PeBoardDayView3.this.view[41].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_when)
			{
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.RED);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.WHITE);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.BLACK);
				// Section 6 WHEN is slot 23.
				intNumber6=3;
				edittext6.setText(PeBoardDayView3.this.view[23]);
				edittext6.setSelection(PeBoardDayView3.this.view[23].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_where)
			{
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.RED);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.WHITE);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.BLACK);
				intNumber6=4;
				edittext6.setText(PeBoardDayView3.this.view[50]);
				edittext6.setSelection(PeBoardDayView3.this.view[50].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_who)
			{
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.RED);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.WHITE);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.BLACK);
				intNumber6=5;
				edittext6.setText(PeBoardDayView3.this.view[59]);
				edittext6.setSelection(PeBoardDayView3.this.view[59].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_whom)
			{
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.RED);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.WHITE);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.BLACK);
				intNumber6=6;
				edittext6.setText(PeBoardDayView3.this.view[68]);
				edittext6.setSelection(PeBoardDayView3.this.view[68].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_how)
			{
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.RED);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.WHITE);
				textview6HowMuch.setTextColor(Color.BLACK);
				// Section 6 HOW is slot 77, checked by setData for header 6.
				intNumber6=7;
				edittext6.setText(PeBoardDayView3.this.view[77]);
				edittext6.setSelection(PeBoardDayView3.this.view[77].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_howmuch)
			{
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.RED);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.WHITE);
				intNumber6=8;
				edittext6.setText(PeBoardDayView3.this.view[86]);
				edittext6.setSelection(PeBoardDayView3.this.view[86].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7)
			{
				// Section 7 opens on WHAT from view[33]. Its other tabs use 42, 24, 51, 60, 69, 78
				// and 87.
				int visible=linearLayout7.getVisibility();
				if(visible==View.GONE)
				{
							linearLayout7.setVisibility(View.VISIBLE);
							textview7What.setText("WHAT\n(무엇)");
							textview7Why.setText("WHY\n(이유)");
							textview7When.setText("WHEN\n(시간)");
							textview7Where.setText("WHERE\n(장소)");
							textview7Who.setText("WHO\n(거래처)");
							textview7Whom.setText("WHOM\n(상담자)");
							textview7How.setText("HOW\n(상담내용)");
							textview7HowMuch.setText("HOWMUCH\n(상담결과)");
							textview7What.setBackgroundColor(Color.RED);
							textview7Why.setBackgroundColor(Color.WHITE);
							textview7When.setBackgroundColor(Color.WHITE);
							textview7Where.setBackgroundColor(Color.WHITE);
							textview7Who.setBackgroundColor(Color.WHITE);
							textview7Whom.setBackgroundColor(Color.WHITE);
							textview7How.setBackgroundColor(Color.WHITE);
							textview7HowMuch.setBackgroundColor(Color.WHITE);
							textview7What.setTextColor(Color.WHITE);
							textview7Why.setTextColor(Color.BLACK);
							textview7When.setTextColor(Color.BLACK);
							textview7Where.setTextColor(Color.BLACK);
							textview7Who.setTextColor(Color.BLACK);
							textview7Whom.setTextColor(Color.BLACK);
							textview7How.setTextColor(Color.BLACK);
							textview7HowMuch.setTextColor(Color.BLACK);
							intNumber7=1;
							edittext7.setText(PeBoardDayView3.this.view[33]);
							edittext7.setSelection(PeBoardDayView3.this.view[33].length());
				}
				else
				{
							linearLayout7.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_what)
			{
				textview7What.setBackgroundColor(Color.RED);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.WHITE);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.BLACK);
				intNumber7=1;
				edittext7.setText(PeBoardDayView3.this.view[33]);
				edittext7.setSelection(PeBoardDayView3.this.view[33].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_why)
			{
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.RED);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.WHITE);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.BLACK);
				intNumber7=2;
				edittext7.setText(PeBoardDayView3.this.view[42]);
				edittext7.setSelection(PeBoardDayView3.this.view[42].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_when)
			{
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.RED);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.WHITE);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.BLACK);
				// Section 7 WHEN is slot 24.
				intNumber7=3;
				edittext7.setText(PeBoardDayView3.this.view[24]);
				edittext7.setSelection(PeBoardDayView3.this.view[24].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_where)
			{
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.RED);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.WHITE);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.BLACK);
				intNumber7=4;
				edittext7.setText(PeBoardDayView3.this.view[51]);
				edittext7.setSelection(PeBoardDayView3.this.view[51].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_who)
			{
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.RED);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.WHITE);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.BLACK);
				intNumber7=5;
				edittext7.setText(PeBoardDayView3.this.view[60]);
				edittext7.setSelection(PeBoardDayView3.this.view[60].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_whom)
			{
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.RED);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.WHITE);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.BLACK);
				intNumber7=6;
				edittext7.setText(PeBoardDayView3.this.view[69]);
				edittext7.setSelection(PeBoardDayView3.this.view[69].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_how)
			{
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.RED);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.WHITE);
				textview7HowMuch.setTextColor(Color.BLACK);
				// Section 7 HOW is slot 78, checked by setData for header 7.
				intNumber7=7;
				edittext7.setText(PeBoardDayView3.this.view[78]);
				edittext7.setSelection(PeBoardDayView3.this.view[78].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_howmuch)
			{
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.RED);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.WHITE);
				intNumber7=8;
				edittext7.setText(PeBoardDayView3.this.view[87]);
				edittext7.setSelection(PeBoardDayView3.this.view[87].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8)
			{
				// Section 8 opens on WHAT from view[34]. Its other tabs use 43, 25, 52, 61, 70, 79
				// and 88.
				int visible=linearLayout8.getVisibility();
				if(visible==View.GONE)
				{
							linearLayout8.setVisibility(View.VISIBLE);
							textview8What.setText("WHAT\n(무엇)");
							textview8Why.setText("WHY\n(이유)");
							textview8When.setText("WHEN\n(시간)");
							textview8Where.setText("WHERE\n(장소)");
							textview8Who.setText("WHO\n(거래처)");
							textview8Whom.setText("WHOM\n(상담자)");
							textview8How.setText("HOW\n(상담내용)");
							textview8HowMuch.setText("HOWMUCH\n(상담결과)");
							textview8What.setBackgroundColor(Color.RED);
							textview8Why.setBackgroundColor(Color.WHITE);
							textview8When.setBackgroundColor(Color.WHITE);
							textview8Where.setBackgroundColor(Color.WHITE);
							textview8Who.setBackgroundColor(Color.WHITE);
							textview8Whom.setBackgroundColor(Color.WHITE);
							textview8How.setBackgroundColor(Color.WHITE);
							textview8HowMuch.setBackgroundColor(Color.WHITE);
							textview8What.setTextColor(Color.WHITE);
							textview8Why.setTextColor(Color.BLACK);
							textview8When.setTextColor(Color.BLACK);
							textview8Where.setTextColor(Color.BLACK);
							textview8Who.setTextColor(Color.BLACK);
							textview8Whom.setTextColor(Color.BLACK);
							textview8How.setTextColor(Color.BLACK);
							textview8HowMuch.setTextColor(Color.BLACK);
							intNumber8=1;
							edittext8.setText(PeBoardDayView3.this.view[34]);
							edittext8.setSelection(PeBoardDayView3.this.view[34].length());
				}
				else
				{
							linearLayout8.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_what)
			{
				textview8What.setBackgroundColor(Color.RED);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.WHITE);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.BLACK);
				intNumber8=1;
				edittext8.setText(PeBoardDayView3.this.view[34]);
				edittext8.setSelection(PeBoardDayView3.this.view[34].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_why)
			{
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.RED);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.WHITE);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.BLACK);
				intNumber8=2;
				edittext8.setText(PeBoardDayView3.this.view[43]);
				edittext8.setSelection(PeBoardDayView3.this.view[43].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_when)
			{
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.RED);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.WHITE);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.BLACK);
				// Section 8 WHEN is slot 25.
				intNumber8=3;
				edittext8.setText(PeBoardDayView3.this.view[25]);
				edittext8.setSelection(PeBoardDayView3.this.view[25].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_where)
			{
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.RED);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.WHITE);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.BLACK);
				intNumber8=4;
				edittext8.setText(PeBoardDayView3.this.view[52]);
				edittext8.setSelection(PeBoardDayView3.this.view[52].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_who)
			{
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.RED);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.WHITE);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.BLACK);
				intNumber8=5;
				edittext8.setText(PeBoardDayView3.this.view[61]);
				edittext8.setSelection(PeBoardDayView3.this.view[61].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_whom)
			{
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.RED);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.WHITE);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.BLACK);
				intNumber8=6;
				edittext8.setText(PeBoardDayView3.this.view[70]);
				edittext8.setSelection(PeBoardDayView3.this.view[70].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_how)
			{
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.RED);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.WHITE);
				textview8HowMuch.setTextColor(Color.BLACK);
				// Section 8 HOW is slot 79, checked by setData for header 8.
				intNumber8=7;
				edittext8.setText(PeBoardDayView3.this.view[79]);
				edittext8.setSelection(PeBoardDayView3.this.view[79].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_howmuch)
			{
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.RED);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.WHITE);
				intNumber8=8;
				edittext8.setText(PeBoardDayView3.this.view[88]);
				edittext8.setSelection(PeBoardDayView3.this.view[88].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9)
			{
				// Section 9 opens on WHAT from view[35]. Its other tabs use 44, 26, 53, 62, 71, 80
				// and 89.
				int visible=linearLayout9.getVisibility();
				if(visible==View.GONE)
				{
							linearLayout9.setVisibility(View.VISIBLE);
							textview9What.setText("WHAT\n(무엇)");
							textview9Why.setText("WHY\n(이유)");
							textview9When.setText("WHEN\n(시간)");
							textview9Where.setText("WHERE\n(장소)");
							textview9Who.setText("WHO\n(거래처)");
							textview9Whom.setText("WHOM\n(상담자)");
							textview9How.setText("HOW\n(상담내용)");
							textview9HowMuch.setText("HOWMUCH\n(상담결과)");
							textview9What.setBackgroundColor(Color.RED);
							textview9Why.setBackgroundColor(Color.WHITE);
							textview9When.setBackgroundColor(Color.WHITE);
							textview9Where.setBackgroundColor(Color.WHITE);
							textview9Who.setBackgroundColor(Color.WHITE);
							textview9Whom.setBackgroundColor(Color.WHITE);
							textview9How.setBackgroundColor(Color.WHITE);
							textview9HowMuch.setBackgroundColor(Color.WHITE);
							textview9What.setTextColor(Color.WHITE);
							textview9Why.setTextColor(Color.BLACK);
							textview9When.setTextColor(Color.BLACK);
							textview9Where.setTextColor(Color.BLACK);
							textview9Who.setTextColor(Color.BLACK);
							textview9Whom.setTextColor(Color.BLACK);
							textview9How.setTextColor(Color.BLACK);
							textview9HowMuch.setTextColor(Color.BLACK);
							intNumber9=1;
							edittext9.setText(PeBoardDayView3.this.view[35]);
							edittext9.setSelection(PeBoardDayView3.this.view[35].length());
				}
				else
				{
							linearLayout9.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_what)
			{
				textview9What.setBackgroundColor(Color.RED);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.WHITE);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.BLACK);
				intNumber9=1;
				edittext9.setText(PeBoardDayView3.this.view[35]);
				edittext9.setSelection(PeBoardDayView3.this.view[35].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_why)
			{
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.RED);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.WHITE);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.BLACK);
				intNumber9=2;
				edittext9.setText(PeBoardDayView3.this.view[44]);
				edittext9.setSelection(PeBoardDayView3.this.view[44].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_when)
			{
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.RED);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.WHITE);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.BLACK);
				// Section 9 WHEN is slot 26, the last of the WHEN block that starts at 18.
				intNumber9=3;
				edittext9.setText(PeBoardDayView3.this.view[26]);
				edittext9.setSelection(PeBoardDayView3.this.view[26].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_where)
			{
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.RED);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.WHITE);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.BLACK);
				intNumber9=4;
				edittext9.setText(PeBoardDayView3.this.view[53]);
				edittext9.setSelection(PeBoardDayView3.this.view[53].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_who)
			{
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.RED);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.WHITE);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.BLACK);
				intNumber9=5;
				edittext9.setText(PeBoardDayView3.this.view[62]);
				edittext9.setSelection(PeBoardDayView3.this.view[62].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_whom)
			{
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.RED);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.WHITE);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.BLACK);
				intNumber9=6;
				edittext9.setText(PeBoardDayView3.this.view[71]);
				edittext9.setSelection(PeBoardDayView3.this.view[71].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_how)
			{
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.RED);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.WHITE);
				textview9HowMuch.setTextColor(Color.BLACK);
				// Section 9 HOW is slot 80, the last HOW slot checked by setData.
				intNumber9=7;
				edittext9.setText(PeBoardDayView3.this.view[80]);
				edittext9.setSelection(PeBoardDayView3.this.view[80].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_howmuch)
			{
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.RED);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.WHITE);
				// Slot 89 is the highest index read anywhere in this class.
				intNumber9=8;
				edittext9.setText(PeBoardDayView3.this.view[89]);
				edittext9.setSelection(PeBoardDayView3.this.view[89].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_button_1)
			{
				edit();
			}
			else if(view.getId()==R.id.pe_board_day_view_3_button_2)
			{
				// Same path as the back key, except bThreadCancel is left alone, so a load still
				// running can still apply its result.
				check();
			}
		}
	};

/**
 * Holds the values typed for the bizDay and id passed in by the caller. Text watchers copy them
 * into view as the fields change.
 */
			//聲明參數
	
	
			//執行一開始產生的動作
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the extras are read first, then the layout is inflated, views are
		// found, listeners are attached, and only then does retrieve() start. retrieve() uses
		// views, and its results go through threadHandler.
		super.onCreate(savedInstanceState);
				//接收從前頁傳來的參數
		Intent intent = this.getIntent();
		// Both extras must be present. getExtras() and getString() results are dereferenced at
		// once, so a missing bundle or key throws here.
		bizDay = intent.getExtras().getString("bizday").toString();
		id = intent.getExtras().getString("id").toString();
		
		// Must come before findViews, which looks up ids in this layout.
		setContentView(R.layout.pe_board_day_view_3);
				//初今感應器
		findViews();
		// Needs the fields bound by findViews, since it attaches listeners to them.
		setListener();
		// Created before any worker thread starts, so threadHandler's toast path always has an
		// instance.
		myToast = new MyToast(this);
		// The two server addresses come from resources rather than code. RetrieveThread and
		// EditThread only ever read these fields.
		retrieveSite = this.getResources().getString(R.string.pe_board_day_view3);
		editSite = this.getResources().getString(R.string.pe_board_day_edit3);
		// Starts the first load. The fields are made read-only and the progress dialog is shown
		// until RetrieveThread finishes.
		retrieve();
	}
	
	/**
	 * Mirrors edittext1 into the view slot selected by intNumber1. It fires both on typing and on
	 * the setText calls made by tab clicks.
	 */
	private TextWatcher textWatcher1 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			// str is the whole current text, not just the change, so each callback replaces the
			// slot with the full field. With intNumber1 at 0 no case matches and the text is
			// dropped.
			switch (intNumber1) {
			case 1: view[27] = str.toString(); break;
			case 2: view[36] = str.toString(); break;
			case 3: view[18] = str.toString(); break;
            case 4: view[45] = str.toString(); break;
            case 5: view[54] = str.toString(); break;
            case 6: view[63] = str.toString(); break;
            case 7: view[72] = str.toString(); break;
            case 8: view[81] = str.toString(); break;
			}
		}
	};
	
	/**
	 * Section 2 mapping: tabs 1 to 8 write slots 28, 37, 19, 46, 55, 64, 73 and 82.
	 */
	private TextWatcher textWatcher2 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber2) {
			case 1: view[28] = str.toString(); break;
			case 2: view[37] = str.toString(); break;
			case 3: view[19] = str.toString(); break;
            case 4: view[46] = str.toString(); break;
            case 5: view[55] = str.toString(); break;
            case 6: view[64] = str.toString(); break;
            case 7: view[73] = str.toString(); break;
            case 8: view[82] = str.toString(); break;
			}
		}
	};
	
	/**
	 * Section 3 mapping: tabs 1 to 8 write slots 29, 38, 20, 47, 56, 65, 74 and 83.
	 */
	private TextWatcher textWatcher3 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber3) {
			case 1: view[29] = str.toString(); break;
			case 2: view[38] = str.toString(); break;
			case 3: view[20] = str.toString(); break;
            case 4: view[47] = str.toString(); break;
            case 5: view[56] = str.toString(); break;
            case 6: view[65] = str.toString(); break;
            case 7: view[74] = str.toString(); break;
            case 8: view[83] = str.toString(); break;
			}
		}
	};
	
	/**
	 * Section 4 mapping: tabs 1 to 8 write slots 30, 39, 21, 48, 57, 66, 75 and 84.
	 */
	private TextWatcher textWatcher4 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber4) {
			case 1: view[30] = str.toString(); break;
			case 2: view[39] = str.toString(); break;
			case 3: view[21] = str.toString(); break;
            case 4: view[48] = str.toString(); break;
            case 5: view[57] = str.toString(); break;
            case 6: view[66] = str.toString(); break;
            case 7: view[75] = str.toString(); break;
            case 8: view[84] = str.toString(); break;
			}
		}
	};
	
	/**
	 * Section 5 mapping: tabs 1 to 8 write slots 31, 40, 22, 49, 58, 67, 76 and 85.
	 */
	private TextWatcher textWatcher5 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber5) {
			case 1: view[31] = str.toString(); break;
			case 2: view[40] = str.toString(); break;
			case 3: view[22] = str.toString(); break;
            case 4: view[49] = str.toString(); break;
            case 5: view[58] = str.toString(); break;
            case 6: view[67] = str.toString(); break;
            case 7: view[76] = str.toString(); break;
            case 8: view[85] = str.toString(); break;
			}
		}
	};
	
	/**
	 * Section 6 mapping: tabs 1 to 8 write slots 32, 41, 23, 50, 59, 68, 77 and 86.
	 */
	private TextWatcher textWatcher6 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber6) {
			case 1: view[32] = str.toString(); break;
			case 2: view[41] = str.toString(); break;
			case 3: view[23] = str.toString(); break;
            case 4: view[50] = str.toString(); break;
            case 5: view[59] = str.toString(); break;
            case 6: view[68] = str.toString(); break;
            case 7: view[77] = str.toString(); break;
            case 8: view[86] = str.toString(); break;
			}
		}
	};
	
	/**
	 * Section 7 mapping: tabs 1 to 8 write slots 33, 42, 24, 51, 60, 69, 78 and 87.
	 */
	private TextWatcher textWatcher7 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber7) {
			case 1: view[33] = str.toString(); break;
			case 2: view[42] = str.toString(); break;
			case 3: view[24] = str.toString(); break;
            case 4: view[51] = str.toString(); break;
            case 5: view[60] = str.toString(); break;
            case 6: view[69] = str.toString(); break;
            case 7: view[78] = str.toString(); break;
            case 8: view[87] = str.toString(); break;
			}
		}
	};
	
	/**
	 * Section 8 mapping: tabs 1 to 8 write slots 34, 43, 25, 52, 61, 70, 79 and 88.
	 */
	private TextWatcher textWatcher8 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber8) {
			case 1: view[34] = str.toString(); break;
			case 2: view[43] = str.toString(); break;
			case 3: view[25] = str.toString(); break;
            case 4: view[52] = str.toString(); break;
            case 5: view[61] = str.toString(); break;
            case 6: view[70] = str.toString(); break;
            case 7: view[79] = str.toString(); break;
            case 8: view[88] = str.toString(); break;
			}
		}
	};
	
	/**
	 * Section 9 mapping: tabs 1 to 8 write slots 35, 44, 26, 53, 62, 71, 80 and 89. These case
	 * lists must stay in step with the click listener, or a tab would show one slot and save into
	 * another.
	 */
	private TextWatcher textWatcher9 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence str, int start, int before, int count) {
			switch (intNumber9) {
			case 1: view[35] = str.toString(); break;
			case 2: view[44] = str.toString(); break;
			case 3: view[26] = str.toString(); break;
            case 4: view[53] = str.toString(); break;
            case 5: view[62] = str.toString(); break;
            case 6: view[71] = str.toString(); break;
            case 7: view[80] = str.toString(); break;
            case 8: view[89] = str.toString(); break;
			}
		}
	};

	
	
	
	/**
	 * Binds every widget field from the layout ids. Each section follows the same pattern: header,
	 * panel, eight tabs, EditText.
	 */
	private void findViews(){
		// These three single fields map to view slots 6, 7 and 8.
		edittextSuju = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_suju);
		edittextChul = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_chul);
		edittextSugum = (EditText) findViewById(R.id.pe_board_day_view_3_edittext_sugum);
		textviewBizDay = (TextView) findViewById(R.id.pe_board_day_view_3_textview_bizday);
		textviewName = (TextView) findViewById(R.id.pe_board_day_view_3_textview_name);
		// Section 1 ids, repeated below for sections 2 to 9 with only the number changed.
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
		// button_1 becomes buttonEdit and button_2 becomes buttonCancel, matching the ids tested
		// in clickListener.
		buttonEdit = (Button) findViewById(R.id.pe_board_day_view_3_button_1);
		buttonCancel = (Button) findViewById(R.id.pe_board_day_view_3_button_2);
		
		// Looked up separately because it belongs to edit mode, not to any numbered section.
		linearLayout10 = (LinearLayout) findViewById(R.id.pe_board_day_view_3_linear_10);
		
		
	}
	
	/**
	 * Attaches every listener once. Each EditText gets its own watcher, and all clickable views
	 * share clickListener.
	 */
	private void setListener(){
		
		// These watchers are fields declared further down. They are already initialised here
		// because field initializers run when the object is constructed, before onCreate.
		edittextSuju.addTextChangedListener(textWatcherSuju);
		edittextChul.addTextChangedListener(textWatcherChul);
		edittextSugum.addTextChangedListener(textWatcherSugum);
		
		// Each header and its eight tabs get the shared listener, and each section's EditText gets
		// its own watcher.
		textView1.setOnClickListener(clickListener);
		textview1What.setOnClickListener(clickListener);
		textview1Why.setOnClickListener(clickListener);
		textview1When.setOnClickListener(clickListener);
		textview1Where.setOnClickListener(clickListener);
		textview1Who.setOnClickListener(clickListener);
		textview1Whom.setOnClickListener(clickListener);
		textview1How.setOnClickListener(clickListener);
		textview1HowMuch.setOnClickListener(clickListener);
		// Attaching the watcher before any tab click is harmless, because intNumber1 is still 0
		// and the watcher writes nothing.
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
		
		// Both buttons go through clickListener, which tells them apart by id.
		buttonEdit.setOnClickListener(clickListener);
		buttonCancel.setOnClickListener(clickListener);
		
		
	}
	
	// edittextSuju 입력 값을 view[6]에 반영
	private TextWatcher textWatcherSuju = new TextWatcher() {

		// Unlike the section watchers, this one always writes the same slot, so no selection step
		// is needed.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			view[6] = s.toString();
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			
		}
	};
	
	
	// edittextChul 입력 값을 view[7]에 반영
	private TextWatcher textWatcherChul = new TextWatcher() {

		// Keeps view[7] equal to edittextChul, so check() sees any change to it.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			view[7] = s.toString();
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			
		}
	};

	//수금 TextWatcher
	private TextWatcher textWatcherSugum = new TextWatcher() {
		
		// Keeps view[8] equal to edittextSugum. setData's setText also passes through here with
		// the loaded value.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			view[8] = s.toString();
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			
		}
	};


	/**
	 * Holds the most recent load thread. Each retrieve() replaces it with a new one, and the old
	 * one is not stopped.
	 */
	private RetrieveThread retrieveThread;// 데이터 가져오는 스레드

	/**
	 * check() walks view.length entries of this array once a load has filled it; while it is null,
	 * back leaves without asking.
	 */


	private void setEditTextEditable(boolean b) {

		// All twelve fields are switched together. With the three flags off, a field still shows
		// its text but cannot take focus, so it cannot be typed into.
		if (b) {
			// Focusable, clickable and focusable-in-touch-mode are all set so the field accepts
			// taps and the keyboard on touch screens.
			edittextSuju.setFocusable(true);
			edittextSuju.setClickable(true);
			edittextSuju.setFocusableInTouchMode(true);

			edittextChul.setFocusable(true);
			edittextChul.setClickable(true);
			edittextChul.setFocusableInTouchMode(true);

			edittextSugum.setFocusable(true);
			edittextSugum.setClickable(true);
			edittextSugum.setFocusableInTouchMode(true);
			
			edittext1.setFocusable(true); 
			edittext1.setClickable(true);
			edittext1.setFocusableInTouchMode(true);

			edittext2.setFocusable(true); 
			edittext2.setClickable(true);
			edittext2.setFocusableInTouchMode(true);

			edittext3.setFocusable(true); 
			edittext3.setClickable(true);
			edittext3.setFocusableInTouchMode(true);

			edittext4.setFocusable(true); 
			edittext4.setClickable(true);
			edittext4.setFocusableInTouchMode(true);

			edittext5.setFocusable(true); 
			edittext5.setClickable(true);
			edittext5.setFocusableInTouchMode(true);
			
			edittext6.setFocusable(true); 
			edittext6.setClickable(true);
			edittext6.setFocusableInTouchMode(true);

			edittext7.setFocusable(true); 
			edittext7.setClickable(true);
			edittext7.setFocusableInTouchMode(true);

			edittext8.setFocusable(true); 
			edittext8.setClickable(true);
			edittext8.setFocusableInTouchMode(true);

			edittext9.setFocusable(true); 
			edittext9.setClickable(true);
			edittext9.setFocusableInTouchMode(true);

			// Only the enabling branch touches linearLayout10. The disabling branch leaves it
			// alone, and retrieve() hides it separately.
			linearLayout10.setVisibility(LinearLayout.VISIBLE);
			
			
		}
		else {
			// Locks the fields again. retrieve() calls this before every load, so fresh data
			// always starts read-only.
			edittextSuju.setFocusable(false);
			edittextSuju.setClickable(false);
			edittextSuju.setFocusableInTouchMode(false);
			
			edittextChul.setFocusable(false);
			edittextChul.setClickable(false);
			edittextChul.setFocusableInTouchMode(false);

			edittextSugum.setFocusable(false);
			edittextSugum.setClickable(false);
			edittextSugum.setFocusableInTouchMode(false);

			edittext1.setFocusable(false); 
			edittext1.setClickable(false); 
			edittext1.setFocusableInTouchMode(false);

			edittext2.setFocusable(false); 
			edittext2.setClickable(false); 
			edittext2.setFocusableInTouchMode(false);

			edittext3.setFocusable(false); 
			edittext3.setClickable(false); 
			edittext3.setFocusableInTouchMode(false);

			edittext4.setFocusable(false); 
			edittext4.setClickable(false); 
			edittext4.setFocusableInTouchMode(false);

			edittext5.setFocusable(false); 
			edittext5.setClickable(false); 
			edittext5.setFocusableInTouchMode(false);
			
			edittext6.setFocusable(false); 
			edittext6.setClickable(false); 
			edittext6.setFocusableInTouchMode(false);

			edittext7.setFocusable(false); 
			edittext7.setClickable(false); 
			edittext7.setFocusableInTouchMode(false);

			edittext8.setFocusable(false); 
			edittext8.setClickable(false); 
			edittext8.setFocusableInTouchMode(false);

			edittext9.setFocusable(false); 
			edittext9.setClickable(false); 
			edittext9.setFocusableInTouchMode(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the value onOptionsItemSelected switches on.
		menu.add(0, 1, 0, "글수정").setIcon(android.R.drawable.ic_menu_edit);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Editing is unlocked only after both checks pass. Any failure shows an alert through
	 * sendError instead.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			String date; // => String 선언
			String sMonth; // => String 선언
			String sDay; // => String 선언
			
			// Builds today's date as an eight-character yyyymmdd string to compare with view[4].
			Calendar calendar = Calendar.getInstance(); 
			date = String.valueOf(calendar.get(Calendar.YEAR));
			// Calendar.MONTH counts from 0, hence the +1. A month index of 2 becomes 3 and is
			// padded to "03"; 11 needs no padding.
			sMonth = ((calendar.get(Calendar.MONTH) + 1) < 10) ? "0" + (calendar.get(Calendar.MONTH) + 1) : "" + (calendar.get(Calendar.MONTH) + 1);
			date = date + sMonth;
			// The day of month is padded the same way: 5 becomes "05" and 12 stays "12".
			sDay = (calendar.get(Calendar.DAY_OF_MONTH) < 10) ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : "" + calendar.get(Calendar.DAY_OF_MONTH);
			date = date + sDay; // yyyymmdd => 오늘일자
			
			
			
			// view is null after a failed load, and every slot is null in the initial 90-slot
			// array. Either way the menu does nothing.
			if (view == null || view[1] == null) {
				return false;
			}
			// Only the account returned by mHelper.getMISID() may edit. The comparison is exact
			// and case-sensitive.
			if (view[1].equals(mHelper.getMISID()) == false) {
				sendError("작성자만 수정\n할 수 있습니다.");

			}
			else if (view[4].equals(date) == false) {
				// Reached when the ids match but view[4] is not today's yyyymmdd string. A
				// different format in view[4] always lands here.
				sendError("작성 당일만\n수정 가능 합니다.");
			}
			else {
				// Unlocks the fields and shows linearLayout10. The data is not saved until button
				// 1 is pressed.
				setEditTextEditable(true); // Focus, Click, Touch
			}
		}
		// Returns false on every path, including after the item was handled.
		return false;
	}

	/**
	 * The Activity calls this only the first time each id is shown. It keeps the returned dialog
	 * for later showDialog calls with that id.
	 */
	@Override		//슈퍼클래스에 기본 정의된 함수에 내가 필요한 기능을 추가해서 재정의 하는 것
	protected Dialog onCreateDialog(int id) { // int id 값으로 어떤 다이얼로그가 호출되었는지 확인 => callback 함수
		Dialog dialog = null; // dialog를 null로 초기화

		// The literal cases must match DIALOG_ALERT, DIALOG_PROGRESS and DIALOG_YESNO. Any other
		// id returns null.
		switch (id) {
		case 0:
			dialog = createAlertDialog();
			break;

		case 1:
			dialog = createProgressDialog();
			break;

		case 2: // check()에서 호출
			dialog = createYesNoDialog();
			break;
		}

		return dialog;
	}

	/**
	 * The message set here is only the one present when the dialog is first built. Later alerts
	 * get their text from prepareAlertDialog.
	 */
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		// dialogAlertMessage has just been set by threadHandler, so the first alert shows the
		// right text.
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// dismissDialog, unlike removeDialog, keeps the instance for the next
				// showDialog(0), which is why onPrepareDialog must refresh the message.
				dismissDialog(0);
			}
		});
		MyAlertDialog ad = builder.create();
		// Not cancelable, so the user has to press the button to close it.
		ad.setCancelable(false);

		return ad;
	}

	private Dialog createProgressDialog() {
		// A bare spinner on a transparent dialog with no text. The worker threads dismiss it with
		// dismissDialog(1).
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.addContentView(new ProgressBar(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return dialog;
	}
	// 기     능 : YesNoDialog를 생성한다.
	// 입     력 : 없음
	// 출     력 : 없음
	// R    E 값 : Dialog

	private Dialog createYesNoDialog() {

		// Shown by check() when any slot of view differs from temp.
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage("변경된 내용이 있습니다.\n종료 하시겠습니까?");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Dismissing before finish keeps the managed dialog from being left showing as the
				// Activity closes.
				dismissDialog(2);

				Intent intent = new Intent(); //Intent = 정보 전달
				
				// The result is RESULT_OK with an empty Intent whether changes were discarded here
				// or there were none. A caller cannot tell the two apart.
				PeBoardDayView3.this.setResult(Activity.RESULT_OK, intent);
				PeBoardDayView3.this.finish();
			}
		});
		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Only closes the dialog. If the back key led here, bThreadCancel stays true until
				// the next retrieve().
				dismissDialog(2);
			}
		});
		MyAlertDialog ad = builder.create();
		// Not cancelable, so one of the two buttons must be chosen.
		ad.setCancelable(false);

		return ad;
	}

	// 기   능 : Dialog 객체가 재활용되어 화면에 디스플레이 하기 전에 호출된다.
	// 입 	 력 : id, dialog
	// 출 	 력 : 없음
	// R   E 값 : 없음
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs on every showDialog, not just the first. Only the alert needs refreshing, because
		// the other two dialogs show fixed content.
		switch (id) {
		case 0:
			prepareAlertDialog(dialog);
			break;
		}
	}

	private void prepareAlertDialog(Dialog d) {
		// The cast holds because id 0 is always built by createAlertDialog, which returns a
		// MyAlertDialog.
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}

	
	// 기   능 : 경고메세지를 메세지큐에 담는다.
	// 입     력 : errorMsg 경고메세지
	// 출     력 : 없   음 
	// R    E 값 : 없   음
	private void sendError(String errorMsg) {
		// Can be called from any thread. The message is handled on the main thread by
		// threadHandler's code 0, which shows the alert. Message.obtain reuses pooled messages.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		// The text travels as a StringBuffer, and the handler calls toString() on it.
		rMsg.obj = new StringBuffer(errorMsg);
		threadHandler.sendMessage(rMsg);
	}


	/**
	 * Same as sendError but with what code 1, which shows myToast instead of a blocking alert.
	 */
	private void sendErrorToast(String errorMsg) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(errorMsg);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Starts the save. The spinner is shown first so that EditThread's dismissDialog(1) closes a
	 * dialog that is already up.
	 */
	private void edit() {
		// Uses the literal 1, which equals DIALOG_PROGRESS.
		showDialog(1);
		EditThread editThread = new EditThread(threadHandler);// 데이터 수정하는 스레드
		editThread.start();
	}

	/**
	 * Decides how to close. Any difference between view and temp asks first, while no difference,
	 * or no loaded data, finishes at once.
	 */
	private void check() {
		boolean bDiff = false;

		// Any single field that differs counts as a change and brings up the confirmation dialog.
		// With no changes the screen closes with RESULT_OK. Before a load has succeeded (temp is
		// still null, or view is null after a failed load) there is nothing to compare.
		for (int i = 0; view != null && temp != null && i < view.length; i++) {
			// The comparison is by String content, so retyping a slot to its original text counts
			// as no change.
			if (view[i].equals(temp[i]) == false) {
				bDiff = true;
				break;
			}
		}

		// The loop stops at the first difference, so one changed slot is enough.
		if (bDiff) {
			showDialog(2);
		}
		else {
			Intent intent = new Intent(); //Intent = 정보 전달
			// Closing without changes returns RESULT_OK, the same result as the confirmed discard
			// in createYesNoDialog.
			setResult(Activity.RESULT_OK, intent); //RESULT_OK = -1
			finish();
		}
	}

	/**
	 * Fills the header, name and three single fields, then reveals section headers whose HOW slot
	 * has text. It never hides a header or opens a panel.
	 */
	private void setData() {
		// view[] 정보를 이용하여 TextView와 EditText에 값을 넣어준다.
		String bizDay = view[0];
		// view[0] must have at least eight characters. For a value "abcdefgh", the result reads
		// "abcd년 ef월 gh일".
		bizDay = bizDay.substring(0, 4) + "년 " + bizDay.substring(4, 6) + "월 " + bizDay.substring(6, 8) + "일";
		textviewBizDay.setText(bizDay); 

		// view[2] goes to the name label. view[1], the author id, is only used for the edit check.
		textviewName.setText(view[2]); 
	
		// Each setText fires its watcher, which writes the same string back into view[6], view[7]
		// or view[8].
		edittextSuju.setText(view[6]); 
		edittextChul.setText(view[7]); 
		edittextSugum.setText(view[8]); 
		
		// 값이 있는 항목의 TextView만 보여준다.
		if (view[72].equals("") == false) {
			// Headers 1 to 9 are tied to slots 72 to 80, the HOW tab of each section. A section
			// with an empty HOW slot gets no header here, even if other tabs hold text.
			textView1.setVisibility(LinearLayout.VISIBLE); 
		}				
		if (view[73].equals("") == false) {
			textView2.setVisibility(LinearLayout.VISIBLE); 
		}				
		if (view[74].equals("") == false) {
			textView3.setVisibility(LinearLayout.VISIBLE); 
		}
		if (view[75].equals("") == false) {
			textView4.setVisibility(LinearLayout.VISIBLE); 
		}
		if (view[76].equals("") == false) {
			textView5.setVisibility(LinearLayout.VISIBLE); 
		}
		if (view[77].equals("") == false) {
			textView6.setVisibility(LinearLayout.VISIBLE); 
		}
		if (view[78].equals("") == false) {
			textView7.setVisibility(LinearLayout.VISIBLE); 
		}
		if (view[79].equals("") == false) {
			textView8.setVisibility(LinearLayout.VISIBLE); 
		}
		if (view[80].equals("") == false) {
			textView9.setVisibility(LinearLayout.VISIBLE); 
		}
		
	}
	
	/**
	 * Used both at start-up and after a successful save. Each call locks the fields, shows the
	 * spinner and starts a new RetrieveThread.
	 */
	private void retrieve() {
		// Locks editing before new data arrives, so fields unlocked for a save become read-only
		// again.
		setEditTextEditable(false);
		// Needed because setEditTextEditable(false) leaves linearLayout10 as it is.
		linearLayout10.setVisibility(LinearLayout.GONE);
		// A back answered "아니오" set the cancel flag; the reload after a save must not drop its data.
		bThreadCancel = false;

		// The spinner is shown before the thread starts, so the thread's dismissDialog(1) always
		// has a dialog to close.
		showDialog(1);
		retrieveThread = new RetrieveThread(threadHandler);
		retrieveThread.start();
	}

	/**
	 * Every key comes here, but only the back key is acted on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Setting the flag first means a load still running will not apply its data, whether
		// check() then closes the screen or the user answers no.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			bThreadCancel = true;
			check();
		}
		// super.onKeyDown is never called, and every key returns false. Closing on back goes
		// through check().
		return false;
	}

	/**
	 * Fetches the entry off the main thread. Its results reach the screen only through
	 * threadHandler, except for the assignment to view.
	 */
	private class RetrieveThread extends Thread {
		private Handler mHandler;

		/**
		 * The handler passed in is threadHandler itself, which run() posts to directly.
		 */
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		
		/**
		 * Runs the request and, unless cancelled, either replaces view and posts code 2, or sets
		 * view to null and reports an error.
		 */
		public void run() {
			try {
				// The entry is selected by the bizday and id received in onCreate.
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("bizday", bizDay));// 맵핑
				postParameters.add(new BasicNameValuePair("id", id));

				// The reply is then read through getDataAsOneArray below, with the same parameters
				// and site plus the separator string #@!.
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST"); // 서버로 요청 전송

				// The spinner is dismissed before the cancel check, so it closes even when the
				// result is about to be dropped.
				dismissDialog(1);

				// After a back press this skips both the array assignment and the screen update,
				// so the data and temp on screen stay as they were.
				if (bThreadCancel == false) {
					// Replaces the whole array, so the initial 90-slot array is discarded. All
					// later index access depends on the server's reply length.
					view = retrieveClass.getDataAsOneArray(postParameters, retrieveSite, "POST", "#@!");

					// A reply whose first element is "error" carries its message in the second
					// element.
					if (view[0].equals("error")) {
						sendError(view[1]);

						// A null view makes the options menu do nothing and lets check() finish
						// without comparing.
						view = null;
					}
					
					else {
						// Code 2 makes the main thread take the temp snapshot and call setData.
						threadHandler.sendEmptyMessage(2);		
					}
				}

			}
			catch (Exception e) {
				// Errors during a cancelled load are swallowed, and view is left as it was.
				if (bThreadCancel == false) {
					dismissDialog(1);

					view = null;

					// The alert shows the class, inner class and method names plus the exception
					// text.
					sendError("PeBoardDayView3 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				}
			}
		}

	}

	/**
	 * Posts the current view to editSite off the main thread, then either reloads or shows an
	 * alert.
	 */
	private class EditThread extends Thread {
		private Handler mHandler;

		public EditThread(Handler handler) {
			mHandler = handler;
		}

		/**
		 * Reads view as it is when the thread starts. Edits made while it runs may or may not be
		 * included.
		 */
		public void run() {
			try {
				String data = "";

				// Every slot is followed by "@!", the last one included. The slots "a", "b" and ""
				// become "a@!b@!@!", so 90 slots produce 90 separators.
				for (int i = 0; i < view.length; i++) {
					data += view[i] + "@!";
				}

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// The whole entry travels as one "data" parameter, and bizday and id are not sent
				// separately.
				postParameters.add(new BasicNameValuePair("data", data));

				// Sent to editSite, the second string resource read in onCreate, not the retrieve
				// address.
				retrieveClass.sendRequest(postParameters, editSite, "POST");

				// The reply must be a plain integer string. "2" parses, but text such as "ok" or
				// "2" followed by a newline throws NumberFormatException, which the catch below
				// turns into an alert.
				int response = Integer.valueOf(retrieveClass.getDataAsString(postParameters, editSite, "POST"));

				// Only the value 2 counts as success. Any other number shows the failure alert and
				// keeps the screen in edit mode.
				if (response != 2) {
					dismissDialog(1);
					sendError("자료 수정에\n실패 했습니다.");
				}
				else {
					dismissDialog(1);
					// Code 3 calls retrieve() on the main thread, which locks the fields, reloads
					// the entry and refreshes temp.
					threadHandler.sendEmptyMessage(3);
				}
			}
			catch (Exception e) {
				// The spinner is closed on every failure path too, so it never stays up after an
				// exception.
				dismissDialog(1);
				sendError("PeBoardDayView3 (Class) EditThread (Inner Class) run (Method) Error : " + e.toString());
			}
		}
	}
}
