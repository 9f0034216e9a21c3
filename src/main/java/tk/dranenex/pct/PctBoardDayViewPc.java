/*
 * Shows one day's board record, fetched from a server for a business date and a name, and lets the
 * user edit and save it. onCreate starts RetrieveThread, which posts the date and name and splits
 * the reply on "#@!" into the shared view array; threadHandler then copies that array into temp
 * and fills the screen in setData. While the user edits, TextWatchers write each field straight
 * back into its slot of view, and each of the three tabbed sections picks its slot through
 * intNumber1 to intNumber3. Save runs EditThread, which joins sixteen slots with "@!" and posts
 * them; a reply of 2 starts a fresh retrieve. On back, view is compared with temp to decide
 * whether to ask before closing.
 */
package tk.dranenex.pct;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

/**
 * The worker threads report back by posting integer codes to threadHandler: 0 shows an alert, 1 a
 * toast, 2 finishes a load and 3 reloads after a save.
 */
public class PctBoardDayViewPc extends Activity {

	/**
	 * Dialog ids passed to showDialog; onCreateDialog builds each dialog once, and onPrepareDialog
	 * runs before every showing.
	 */
	final private static int DIALOG_ALERT = 0;
	final private static int DIALOG_PROGRESS = 1;
	final private static int DIALOG_YESNO = 2;

	private Button buttonEdit;
	private Button buttonSave;

	/**
	 * Header fields bound one to one to view[17], view[18] and view[19] by their watchers.
	 */
	private EditText editTextSuju;
	private EditText editTextChul;
	private EditText editTextSugum;

	private TextView textViewBizDate;
	private TextView textViewName;

	/**
	 * Section 1: textView1 opens and closes linearLayout1, whose three tabs (time, cust, report)
	 * each load a different slot of view into the one shared editText1.
	 */
	private TextView textView1;
	private LinearLayout linearLayout1;
	private TextView textViewTime1;
	private TextView textViewCust1;
	private TextView textViewReport1;
	private EditText editText1;

	private TextView textView2;
	private LinearLayout linearLayout2;
	private TextView textViewTime2;
	private TextView textViewCust2;
	private TextView textViewReport2;
	private EditText editText2;

	private TextView textView3;
	private LinearLayout linearLayout3;
	private TextView textViewTime3;
	private TextView textViewCust3;
	private TextView textViewReport3;
	private EditText editText3;

	/**
	 * Sections 4 and 5 have a single EditText each, bound to view[5] and view[4] in that crossed
	 * order.
	 */
	private TextView textView4;
	private EditText editText4;

	private TextView textView5;
	private EditText editText5;

	/**
	 * Selected tab of sections 1 to 3: 0 until the section is first opened, then 1 for time, 2 for
	 * cust or 3 for report; the matching watcher uses it to pick the slot of view to write, and
	 * with 0 it writes nothing.
	 */
	private int intNumber1 = 0;
	private int intNumber2 = 0;
	private int intNumber3 = 0;

	/**
	 * Copied from the launching intent in onCreate and posted by RetrieveThread as "bizdate" and
	 * "name".
	 */
	private String bizDate = "";
	private String name = "";

	/**
	 * Working copy of the record, holding twenty nulls until the first good load replaces the
	 * whole array with the split reply. Slots read here: 0 is the date as eight digits, 7 the
	 * name, 17 to 19 the header fields, 3, 4, 5 and 9 to 16 the section texts. It is set to null
	 * after a load error.
	 */
	private String[] view = new String[20];

	/**
	 * Holds only the most recently started load thread.
	 */
	private RetrieveThread retrieveThread;

	/**
	 * Request targets read from string resources in onCreate: retrieveSite for loading, saveSite
	 * for saving.
	 */
	private String retrieveSite = "";
	private String saveSite = "";

	/**
	 * Text for the next alert; the handler sets it before showDialog and prepareAlertDialog
	 * applies it, because a managed dialog is reused across showings.
	 */
	private String dialogAlertMessage = "";

	/**
	 * One RetrieveClass instance shared by RetrieveThread and EditThread.
	 */
	private RetrieveClass retrieveClass = new RetrieveClass();

	private DbHelper mHelper = new DbHelper(this);

	/**
	 * Written on the UI thread by the back key and read by RetrieveThread, so it is volatile to
	 * make the change visible across threads. Each new load resets it to false.
	 */
	private volatile boolean bThreadCancel = false;

	private MyToast myToast;

	/**
	 * Snapshot of view taken when a load succeeds; check() compares against it to detect unsaved
	 * edits, and it stays null until the first good load.
	 */
	private String temp[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both extras must be present: getString returns null for a missing key, and the toString
		// call after it then throws.
		Intent intent = getIntent();

		bizDate = intent.getExtras().getString("bizDate").toString();
		name = intent.getExtras().getString("name").toString();

		// The layout must be set before findViews looks up ids, and the views found before
		// setListener attaches to them.
		setContentView(R.layout.pct_board_day_view_pc);

		findViews();
		setListener();

		myToast = new MyToast(this);

		// Both site strings are read before retrieve() starts the thread that reads retrieveSite.
		retrieveSite = getResources().getString(R.string.pct_board_day_view_pc);
		saveSite = getResources().getString(R.string.pct_board_save);

		retrieve();

	}

	/***********************************************************************************************
	 * @Method Name : findViews
	 * @Method 기능 : 현재 Activity Layout에서 id로 지정된 Layout들을 불러온다.
	 * @Method 매개변수 : 없음
	 * @Method 반환값 : 없음
	 ***********************************************************************************************/
	private void findViews() {

		buttonEdit = (Button) findViewById(R.id.pct_board_day_view_pc_button_edit);
		buttonSave = (Button) findViewById(R.id.pct_board_day_view_pc_button_save);

		editTextSuju = (EditText) findViewById(R.id.pct_board_day_view_pc_edittext_suju);
		editTextChul = (EditText) findViewById(R.id.pct_board_day_view_pc_edittext_chul);
		editTextSugum = (EditText) findViewById(R.id.pct_board_day_view_pc_edittext_sugum);

		textViewBizDate = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_bizdate);
		textViewName = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_name);

		textView1 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_1);
		linearLayout1 = (LinearLayout) findViewById(R.id.pct_board_day_view_pc_linearlayout_1);
		textViewTime1 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_time1);
		textViewCust1 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_cust1);
		textViewReport1 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_report1);
		editText1 = (EditText) findViewById(R.id.pct_board_day_view_pc_edittext1);

		textView2 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_2);
		linearLayout2 = (LinearLayout) findViewById(R.id.pct_board_day_view_pc_linearlayout_2);
		textViewTime2 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_time2);
		textViewCust2 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_cust2);
		textViewReport2 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_report2);
		editText2 = (EditText) findViewById(R.id.pct_board_day_view_pc_edittext2);

		textView3 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_3);
		linearLayout3 = (LinearLayout) findViewById(R.id.pct_board_day_view_pc_linearlayout_3);
		textViewTime3 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_time3);
		textViewCust3 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_cust3);
		textViewReport3 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_report3);
		editText3 = (EditText) findViewById(R.id.pct_board_day_view_pc_edittext3);

		textView4 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_4);
		editText4 = (EditText) findViewById(R.id.pct_board_day_view_pc_edittext4);

		textView5 = (TextView) findViewById(R.id.pct_board_day_view_pc_textview_5);
		editText5 = (EditText) findViewById(R.id.pct_board_day_view_pc_edittext5);

	}// findViews()

	/***********************************************************************************************
	 * @Method Name : setListener
	 * @Method 기능 : 이 Activity Layout에 필요한 Listener들을 설정한다.
	 * @Method 매개변수 : 없음
	 * @Method 반환값 : 없음
	 ***********************************************************************************************/
	private void setListener() {

		// One clickListener serves every clickable view here and tells them apart by id.
		buttonEdit.setOnClickListener(clickListener);
		buttonSave.setOnClickListener(clickListener);

		// Each watcher copies its text into a fixed slot of view; editText1 to editText3 instead
		// use the slot picked by their intNumber.
		editTextSuju.addTextChangedListener(textWatcherSuju);
		editTextChul.addTextChangedListener(textWatcherChul);
		editTextSugum.addTextChangedListener(textWatcherSugum);

		textView1.setOnClickListener(clickListener);
		textViewTime1.setOnClickListener(clickListener);
		textViewCust1.setOnClickListener(clickListener);
		textViewReport1.setOnClickListener(clickListener);
		editText1.addTextChangedListener(textWatcher1);

		textView2.setOnClickListener(clickListener);
		textViewTime2.setOnClickListener(clickListener);
		textViewCust2.setOnClickListener(clickListener);
		textViewReport2.setOnClickListener(clickListener);
		editText2.addTextChangedListener(textWatcher2);

		textView3.setOnClickListener(clickListener);
		textViewTime3.setOnClickListener(clickListener);
		textViewCust3.setOnClickListener(clickListener);
		textViewReport3.setOnClickListener(clickListener);
		editText3.addTextChangedListener(textWatcher3);

		textView4.setOnClickListener(clickListener);
		editText4.addTextChangedListener(textWatcher4);

		textView5.setOnClickListener(clickListener);
		editText5.addTextChangedListener(textWatcher5);

	}// setListener()

	/***********************************************************************************************
	 * @Method Name : onCreateDialog
	 * @Method 기능 : 통신이 끝난후 혹은 사용자의 인텐트에 의해 Dialog를 생성한다.
	 * @Method 매개변수 int
	 * @Method 반환값 : Dialog
	 ***********************************************************************************************/
	@Override
	protected Dialog onCreateDialog(int id) {

		// The managed-dialog mechanism calls this once per id and caches the result, so text that
		// changes between showings must be set in onPrepareDialog.
		Dialog dialog;

		switch (id) {

			case DIALOG_ALERT:

				dialog = createAlertDialog();

				break;

			case DIALOG_PROGRESS:

				dialog = createProgressDialog();

				break;
			case DIALOG_YESNO:

				dialog = createYesNoDialog();

				break;

			default:

				dialog = null;

				break;

		}// switch

		return dialog;

	}// onCreateDialog

	/***********************************************************************************************
	 * @Method Name : createAlertDialog
	 * @Method 기능 : Alert 형식의 Dialog를 생성한다.
	 * @Method 매개변수 없음
	 * @Method 반환값 : Dialog
	 ***********************************************************************************************/
	private Dialog createAlertDialog() {

		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);

		builder.setTitle("확인");
		// This message only applies to the first showing; later showings get the current text from
		// prepareAlertDialog.
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});

		MyAlertDialog ad = builder.create();
		// Not cancelable, so the alert closes only through its button.
		ad.setCancelable(false);
		return ad;

	}// createAlertDialog()

	/***********************************************************************************************
	 * @Method Name : createProgressDialog
	 * @Method 기능 : Progress 형식의 Dialog를 생성한다.
	 * @Method 매개변수 없음
	 * @Method 반환값 : Dialog
	 ***********************************************************************************************/
	private Dialog createProgressDialog() {

		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		// Unlike the two alerts, the progress dialog can be dismissed with back; the worker
		// threads call dismissDialog on it when they finish.
		dialog.setCancelable(true);

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);

		TextView textView = new TextView(this);
		textView.setLayoutParams((new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT)));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);

		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		return dialog;
	}// createProgressDialog()

	/***********************************************************************************************
	 * @Method Name : createYesNoDialog
	 * @Method 기능 : YesNo 형식의 Dialog를 생성한다.
	 * @Method 매개변수 없음
	 * @Method 반환값 : Dialog
	 ***********************************************************************************************/
	private Dialog createYesNoDialog() {

		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);

		builder.setTitle("확인");
		builder.setMessage("변경된 내용이 있습니다.\n종료 하시겠습니까?");
		// "예" leaves without saving: the edits held in view are dropped, and the caller still
		// receives RESULT_OK.
		builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_YESNO);
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_YESNO);
			}
		});

		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;

	}// createYesNoDialog()

	/***********************************************************************************************
	 * @Method Name : onPrepareDialog
	 * @Method 기능 : Dialog를 생성한 후에 Dialog의 Message를 설정한다.
	 * @Method 매개변수 int, Dialog
	 * @Method 반환값 : 없음
	 ***********************************************************************************************/
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		// Only the alert carries changing text; the progress and yes-no dialogs keep the content
		// they were built with.
		switch (id) {

			case DIALOG_ALERT:
				prepareAlertDialog(dialog);
				break;

			case DIALOG_PROGRESS:
				break;
		}

	}// onPrepareDialog()

	/***********************************************************************************************
	 * @Method Name : prepareAlertDialog
	 * @Method 기능 : prepareDialog 중에서 AlertDialog의 Message를 설정한다.
	 * @Method 매개변수 Dialog
	 * @Method 반환값 : 없음
	 ***********************************************************************************************/
	private void prepareAlertDialog(Dialog d) {

		// The cast holds because onCreateDialog builds the DIALOG_ALERT dialog through
		// MyAlertDialog.Builder.
		MyAlertDialog ad = (MyAlertDialog) d;
		ad.setMessage(dialogAlertMessage);

	}// prepareAlertDialog()

	/***********************************************************************************************
	 * @Method Name : sendError
	 * @Method 기능 : 에러 메세지를 받아서 다이얼로그로 보여주기 위해 Handler에 메세지를 전송한다.
	 * @Method 매개변수 String
	 * @Method 반환값 : 없음
	 ***********************************************************************************************/
	private void sendError(String message) {

		// Message.obtain takes a message from the shared pool; code 0 makes the handler show the
		// text in the alert dialog.
		Message rMsg = Message.obtain();

		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);

		threadHandler.sendMessage(rMsg);

	}// sendError()

	/***********************************************************************************************
	 * @Method Name : sendErrorToast
	 * @Method 기능 : 메세지를 받아서 토스트로 보여주기 위해 Handler에 메세지를 전송한다.
	 * @Method 매개변수 String
	 * @Method 반환값 : 없음
	 ***********************************************************************************************/
	private void sendErrorToast(String message) {

		Message rMsg = Message.obtain();

		// Code 1 makes the handler show the text as a toast instead of an alert.
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);

		threadHandler.sendMessage(rMsg);

	}// sendErrorToast()

	/***********************************************************************************************
	 * @Method Name : setEditTextEditable
	 * @Method 기능 : EditText의 사용 가능 유무를 설정한다.
	 * @Method 매개변수 boolean
	 * @Method 반환값 : 없음
	 ***********************************************************************************************/
	private void setEditTextEditable(boolean b) {

		// All eight EditTexts switch together; turning off focusable, clickable and
		// focusable-in-touch-mode keeps a tap from placing the cursor or raising the keyboard
		// while the text stays readable.
		if (b) {

			editTextSuju.setFocusable(true);
			editTextSuju.setClickable(true);
			editTextSuju.setFocusableInTouchMode(true);

			editTextChul.setFocusable(true);
			editTextChul.setClickable(true);
			editTextChul.setFocusableInTouchMode(true);

			editTextSugum.setFocusable(true);
			editTextSugum.setClickable(true);
			editTextSugum.setFocusableInTouchMode(true);

			editText1.setFocusable(true);
			editText1.setClickable(true);
			editText1.setFocusableInTouchMode(true);

			editText2.setFocusable(true);
			editText2.setClickable(true);
			editText2.setFocusableInTouchMode(true);

			editText3.setFocusable(true);
			editText3.setClickable(true);
			editText3.setFocusableInTouchMode(true);

			editText4.setFocusable(true);
			editText4.setClickable(true);
			editText4.setFocusableInTouchMode(true);

			editText5.setFocusable(true);
			editText5.setClickable(true);
			editText5.setFocusableInTouchMode(true);

		} else {

			editTextSuju.setFocusable(false);
			editTextSuju.setClickable(false);
			editTextSuju.setFocusableInTouchMode(false);

			editTextChul.setFocusable(false);
			editTextChul.setClickable(false);
			editTextChul.setFocusableInTouchMode(false);

			editTextSugum.setFocusable(false);
			editTextSugum.setClickable(false);
			editTextSugum.setFocusableInTouchMode(false);

			editText1.setFocusable(false);
			editText1.setClickable(false);
			editText1.setFocusableInTouchMode(false);

			editText2.setFocusable(false);
			editText2.setClickable(false);
			editText2.setFocusableInTouchMode(false);

			editText3.setFocusable(false);
			editText3.setClickable(false);
			editText3.setFocusableInTouchMode(false);

			editText4.setFocusable(false);
			editText4.setClickable(false);
			editText4.setFocusableInTouchMode(false);

			editText5.setFocusable(false);
			editText5.setClickable(false);
			editText5.setFocusableInTouchMode(false);

		}

	}// setEditTextEditable()

	/***********************************************************************************************
	 * @Method Name : retrieve
	 * @Method 기능 : 자료를 가져오기 위한 쓰레드를 시작한다.
	 * @Method 매개변수 없음
	 * @Method 반환값 : 없음
	 ***********************************************************************************************/
	private void retrieve() {

		// Fields are locked before every load, so after a successful save the reloaded screen is
		// read-only again.
		setEditTextEditable(false);
		// A back answered "아니오" set the cancel flag; the reload after a save must not drop its data.
		bThreadCancel = false;
		// Shown here on the UI thread and dismissed by the load thread once the request returns.
		showDialog(DIALOG_PROGRESS);
		// A new thread each time, since a Thread object can be started only once.
		retrieveThread = new RetrieveThread(threadHandler);
		retrieveThread.start();

	}// retrieve()

	private void save() {

		// The save sends whatever view holds now; the watchers keep view in step with every field
		// as it is typed.
		showDialog(DIALOG_PROGRESS);
		EditThread editThread = new EditThread(threadHandler);
		editThread.start();

	}// save()

	/***********************************************************************************************
	 * @Method Name : setData
	 * @Method 기능 : 자료를 다 받아오면 리스트에 출력한다.
	 * @Method 매개변수 없음
	 * @Method 반환값 : 없음
	 ***********************************************************************************************/
	private void setData() {

		// bizDate
		String bizDay = view[0];
		// Needs view[0] to have at least eight characters: four for the year, two for the month,
		// two for the day, so eight digits become "yyyy년 MM월 dd일" with the same digits in place.
		bizDay = bizDay.substring(0, 4) + "년 " + bizDay.substring(4, 6) + "월 "
				+ bizDay.substring(6, 8) + "일";
		textViewBizDate.setText(bizDay);

		// name
		textViewName.setText(view[7]);

		// setText fires each field's TextWatcher, which stores the same text back into view[17] to
		// view[19], so view still equals temp afterwards.
		editTextSuju.setText(view[17]);
		editTextChul.setText(view[18]);
		editTextSugum.setText(view[19]);

		// Each section header appears only when its slot is non-empty: section 1 depends on
		// view[3], 2 on view[15], 3 on view[16], 4 on view[5] and 5 on view[4].
		if (!view[3].equals("")) {

			textView1.setVisibility(View.VISIBLE);

		}

		if (!view[15].equals("")) {

			textView2.setVisibility(View.VISIBLE);

		}

		if (!view[16].equals("")) {

			textView3.setVisibility(View.VISIBLE);

		}

		if (!view[5].equals("")) {

			textView4.setVisibility(View.VISIBLE);

		}

		if (!view[4].equals("")) {

			textView5.setVisibility(View.VISIBLE);

		}

		// Edit is offered only when the record's name, view[7], equals mHelper.getMISNAME();
		// otherwise both buttons keep the visibility the layout gave them.
		if (view[7].equals(mHelper.getMISNAME())) {

			buttonEdit.setVisibility(View.VISIBLE);
			buttonSave.setVisibility(View.GONE);

		}

	}// setData()

	private void check() {

		// Becomes true at the first slot whose text differs from the snapshot.
		boolean bool = false;

		// 자료를 아직 받지 못했으면 비교할 내용이 없다.
		if (view != null && temp != null) {

			// Both arrays come from the same load, so their lengths match; equals compares
			// content, so typing a letter and deleting it again counts as unchanged and no prompt
			// appears.
			for (int i = 0; i < view.length; i++) {

				if (!view[i].equals(temp[i])) {

					bool = true;
					break;

				}

			}

		}

		// With changes the yes-no prompt decides; without them the activity finishes at once with
		// RESULT_OK.
		if (bool) {

			showDialog(DIALOG_YESNO);

		} else {

			Intent intent = new Intent();

			setResult(RESULT_OK, intent);
			finish();

		}

	}// check()

	/***********************************************************************************************
	 * @Method Name : onKeyDown
	 * @Method 기능 : 키를 누를 때 발생하는 이벤트를 제어해 준다.
	 * @Method 매개변수 int, KeyEvent
	 * @Method 반환값 : boolean (항상 false)
	 ***********************************************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The cancel flag is raised before check(), so a load still in flight ignores its reply
		// while the activity is closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// retrieveThread의 pause제어 boolean값을 true로 설정해 쓰레드의 기능을
			// 중지한다.
			bThreadCancel = true;

			// 변경된 자료가 있으면 알림창을 띄우는 함수를 호출한다.
			check();

		}

		return false;

	}// onKeyDown()

	// 넘어갈 자료를 RetrieverClass 의 메소드를 이용해서 가져오는 스레드
	private class RetrieveThread extends Thread {

		private Handler mHandler;

		public RetrieveThread(Handler handler) {

			mHandler = handler;

		}// RetrieveThread()

		@Override
		public void run() {

			try {

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				// These parameter names are the keys the load request carries.
				postParameters.add(new BasicNameValuePair("bizdate", bizDate));
				postParameters.add(new BasicNameValuePair("name", name));

				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

				// Dismissed as soon as sendRequest returns and before the cancel check, so the
				// spinner closes even when the reply is then ignored.
				dismissDialog(DIALOG_PROGRESS);

				// If back was pressed meanwhile, the reply is never read and view keeps its
				// previous contents.
				if (!bThreadCancel) {

					view = retrieveClass.getDataAsOneArray(postParameters,
							retrieveSite, "POST", "#@!");

					// A reply whose first field is "error" carries its message in the second
					// field; nulling view makes check() skip the comparison so the user can leave
					// freely.
					if (view[0].equals("error")) {

						sendError(view[1]);

						view = null;

					} else {

						// Code 2 makes the handler take the temp snapshot and fill the screen on
						// the UI thread.
						threadHandler.sendEmptyMessage(2);

					}

				}

			} catch (Exception e) {

				// After a cancel any failure is dropped silently; otherwise the exception text
				// goes to the alert.
				if (!bThreadCancel) {

					dismissDialog(DIALOG_PROGRESS);
					view = null;

					// 에러 사실을 전송해, AlertDialog로 출력시키기 위해 Handler에 메세지를 보냄.
					sendError("PctBoardDayViewPc (Class) RetrieveThread (Inner Class) run (Method) Error : "
							+ e.toString());

				}

			} // try-catch

		}// run()

	}// RetrieveThread

	// 수정된 자료를 RetrieverClass 의 메소드를 이용해서 저장하는 스레드
	private class EditThread extends Thread {

		private Handler mHandler;

		public EditThread(Handler handler) {

			mHandler = handler;

		}// EditThread()

		@Override
		public void run() {

			try {

				// Appends sixteen slots, each followed by "@!" including the last; if every slot
				// held "x", data would be "x@!" sixteen times, 48 characters. The order is 0, 1,
				// 3, 4, 5, 17, 18, 19, then 9 to 16; slots 2, 6, 7 and 8 are not sent, and a null
				// slot is written as "null" by string concatenation.
				String data = "";

				data += view[0] + "@!";
				data += view[1] + "@!";
				data += view[3] + "@!";
				data += view[4] + "@!";
				data += view[5] + "@!";
				data += view[17] + "@!";
				data += view[18] + "@!";
				data += view[19] + "@!";
				data += view[9] + "@!";
				data += view[10] + "@!";
				data += view[11] + "@!";
				data += view[12] + "@!";
				data += view[13] + "@!";
				data += view[14] + "@!";
				data += view[15] + "@!";
				data += view[16] + "@!";

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

				// Every save posts mode "1" with the joined record.
				postParameters.add(new BasicNameValuePair("mode", "1"));
				postParameters.add(new BasicNameValuePair("data", data));

				retrieveClass.sendRequest(postParameters, saveSite, "POST");

				String isSuccess = retrieveClass.getDataAsString(postParameters,
						saveSite, "POST");

				// The reply must parse as an integer: only 2 counts as success, any other number
				// shows the failure alert, and non-numeric text throws NumberFormatException,
				// which the catch below reports.
				if (Integer.valueOf(isSuccess) != 2) {

					dismissDialog(DIALOG_PROGRESS);

					sendError("자료 수정에\n실패 했습니다.");

				} else {

					// Code 3 makes the handler call retrieve(), which reloads from the server,
					// relocks the fields and takes a new temp snapshot.
					dismissDialog(DIALOG_PROGRESS);

					// 리스트 자료 가져오는 함수를 호출한다.
					threadHandler.sendEmptyMessage(3);

				}

			} catch (Exception e) {

				// Unlike RetrieveThread, no cancel flag is checked here, so every failure is
				// reported.
				dismissDialog(DIALOG_PROGRESS);

				// 에러 사실을 전송해, AlertDialog로 출력시키기 위해 Handler에 메세지를 보냄.
				sendError("PeBoardDayView3 (Class) EditThread (Inner Class) run (Method) Error : "
						+ e.toString());

			} // try-catch

		}// run()

	}// EditThread

	/***********************************************************************************************
	 * @Method Name : clickListener
	 * @Method 기능 :
	 *              Listener 이벤트는 이곳에서 버튼을 구분해서 처리 할수 있다.
	 *              
	 ***********************************************************************************************/
	private View.OnClickListener clickListener = new View.OnClickListener() {

		// Branches on the clicked view's id; only the matching branch runs.
		public void onClick(View v) {

			if (v.getId() == R.id.pct_board_day_view_pc_textview_1) {

				// The header toggles section 1; opening it selects the time tab again whatever tab
				// was chosen before.
				int visible = linearLayout1.getVisibility();

				if (visible == View.GONE) {

					linearLayout1.setVisibility(View.VISIBLE);

					textViewTime1.setBackgroundColor(Color.RED);
					textViewCust1.setBackgroundColor(Color.WHITE);
					textViewReport1.setBackgroundColor(Color.WHITE);

					textViewTime1.setTextColor(Color.WHITE);
					textViewCust1.setTextColor(Color.BLACK);
					textViewReport1.setTextColor(Color.BLACK);

					// intNumber1 must change before setText, because setText fires textWatcher1,
					// which writes into the slot intNumber1 selects. Example: with the cust tab
					// active (2), clicking time while setText ran first would copy view[9]'s text
					// into view[12] and lose the customer text.
					intNumber1 = 1;

					editText1.setText(view[9]);
					// Puts the cursor after the last character of the loaded text.
					editText1.setSelection(view[9].length());

				} else {

					linearLayout1.setVisibility(View.GONE);

				}

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_time1) {

				textViewTime1.setBackgroundColor(Color.RED);
				textViewCust1.setBackgroundColor(Color.WHITE);
				textViewReport1.setBackgroundColor(Color.WHITE);

				textViewTime1.setTextColor(Color.WHITE);
				textViewCust1.setTextColor(Color.BLACK);
				textViewReport1.setTextColor(Color.BLACK);

				intNumber1 = 1;

				editText1.setText(view[9]);
				editText1.setSelection(view[9].length());

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_cust1) {

				textViewTime1.setBackgroundColor(Color.WHITE);
				textViewCust1.setBackgroundColor(Color.RED);
				textViewReport1.setBackgroundColor(Color.WHITE);

				textViewTime1.setTextColor(Color.BLACK);
				textViewCust1.setTextColor(Color.WHITE);
				textViewReport1.setTextColor(Color.BLACK);

				intNumber1 = 2;

				editText1.setText(view[12]);
				editText1.setSelection(view[12].length());

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_report1) {

				textViewTime1.setBackgroundColor(Color.WHITE);
				textViewCust1.setBackgroundColor(Color.WHITE);
				textViewReport1.setBackgroundColor(Color.RED);

				textViewTime1.setTextColor(Color.BLACK);
				textViewCust1.setTextColor(Color.BLACK);
				textViewReport1.setTextColor(Color.WHITE);

				// The report tab of section 1 edits view[3], the same slot that decides in setData
				// whether textView1 is shown.
				intNumber1 = 3;

				editText1.setText(view[3]);
				editText1.setSelection(view[3].length());

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_2) {

				int visible = linearLayout2.getVisibility();

				if (visible == View.GONE) {

					linearLayout2.setVisibility(View.VISIBLE);

					textViewTime2.setBackgroundColor(Color.RED);
					textViewCust2.setBackgroundColor(Color.WHITE);
					textViewReport2.setBackgroundColor(Color.WHITE);

					textViewTime2.setTextColor(Color.WHITE);
					textViewCust2.setTextColor(Color.BLACK);
					textViewReport2.setTextColor(Color.BLACK);

					// Section 2 maps time, cust and report to view[10], view[13] and view[15],
					// with the same rule of setting intNumber2 before setText.
					intNumber2 = 1;

					editText2.setText(view[10]);
					editText2.setSelection(view[10].length());

				} else {

					linearLayout2.setVisibility(View.GONE);

				}

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_time2) {

				textViewTime2.setBackgroundColor(Color.RED);
				textViewCust2.setBackgroundColor(Color.WHITE);
				textViewReport2.setBackgroundColor(Color.WHITE);

				textViewTime2.setTextColor(Color.WHITE);
				textViewCust2.setTextColor(Color.BLACK);
				textViewReport2.setTextColor(Color.BLACK);

				intNumber2 = 1;

				editText2.setText(view[10]);
				editText2.setSelection(view[10].length());

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_cust2) {

				textViewTime2.setBackgroundColor(Color.WHITE);
				textViewCust2.setBackgroundColor(Color.RED);
				textViewReport2.setBackgroundColor(Color.WHITE);

				textViewTime2.setTextColor(Color.BLACK);
				textViewCust2.setTextColor(Color.WHITE);
				textViewReport2.setTextColor(Color.BLACK);

				intNumber2 = 2;

				editText2.setText(view[13]);
				editText2.setSelection(view[13].length());

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_report2) {

				textViewTime2.setBackgroundColor(Color.WHITE);
				textViewCust2.setBackgroundColor(Color.WHITE);
				textViewReport2.setBackgroundColor(Color.RED);

				textViewTime2.setTextColor(Color.BLACK);
				textViewCust2.setTextColor(Color.BLACK);
				textViewReport2.setTextColor(Color.WHITE);

				intNumber2 = 3;

				editText2.setText(view[15]);
				editText2.setSelection(view[15].length());

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_3) {

				int visible = linearLayout3.getVisibility();

				if (visible == View.GONE) {

					linearLayout3.setVisibility(View.VISIBLE);

					textViewTime3.setBackgroundColor(Color.RED);
					textViewCust3.setBackgroundColor(Color.WHITE);
					textViewReport3.setBackgroundColor(Color.WHITE);

					textViewTime3.setTextColor(Color.WHITE);
					textViewCust3.setTextColor(Color.BLACK);
					textViewReport3.setTextColor(Color.BLACK);

					// Section 3 maps time, cust and report to view[11], view[14] and view[16],
					// again setting intNumber3 before setText.
					intNumber3 = 1;

					editText3.setText(view[11]);
					editText3.setSelection(view[11].length());

				} else {

					linearLayout3.setVisibility(View.GONE);

				}

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_time3) {

				textViewTime3.setBackgroundColor(Color.RED);
				textViewCust3.setBackgroundColor(Color.WHITE);
				textViewReport3.setBackgroundColor(Color.WHITE);

				textViewTime3.setTextColor(Color.WHITE);
				textViewCust3.setTextColor(Color.BLACK);
				textViewReport3.setTextColor(Color.BLACK);

				intNumber3 = 1;

				editText3.setText(view[11]);
				editText3.setSelection(view[11].length());

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_cust3) {

				textViewTime3.setBackgroundColor(Color.WHITE);
				textViewCust3.setBackgroundColor(Color.RED);
				textViewReport3.setBackgroundColor(Color.WHITE);

				textViewTime3.setTextColor(Color.BLACK);
				textViewCust3.setTextColor(Color.WHITE);
				textViewReport3.setTextColor(Color.BLACK);

				intNumber3 = 2;

				editText3.setText(view[14]);
				editText3.setSelection(view[14].length());

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_report3) {

				textViewTime3.setBackgroundColor(Color.WHITE);
				textViewCust3.setBackgroundColor(Color.WHITE);
				textViewReport3.setBackgroundColor(Color.RED);

				textViewTime3.setTextColor(Color.BLACK);
				textViewCust3.setTextColor(Color.BLACK);
				textViewReport3.setTextColor(Color.WHITE);

				intNumber3 = 3;

				editText3.setText(view[16]);
				editText3.setSelection(view[16].length());

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_4) {

				// Sections 4 and 5 have no tabs; their single EditText toggles visibility and
				// reloads its slot each time it opens.
				int visible = editText4.getVisibility();

				if (visible == View.GONE) {

					editText4.setVisibility(View.VISIBLE);

					editText4.setText(view[5]);
					editText4.setSelection(view[5].length());

				} else {

					editText4.setVisibility(View.GONE);

				}

			} else if (v.getId() == R.id.pct_board_day_view_pc_textview_5) {

				int visible = editText5.getVisibility();

				if (visible == View.GONE) {

					editText5.setVisibility(View.VISIBLE);

					editText5.setText(view[4]);
					editText5.setSelection(view[4].length());

				} else {

					editText5.setVisibility(View.GONE);

				}

			} else if (v.getId() == R.id.pct_board_day_view_pc_button_edit) {

				// Unlocks all eight fields and swaps Edit for Save; only retrieve(), after a
				// successful save, locks them again.
				setEditTextEditable(true);

				buttonEdit.setVisibility(View.GONE);
				buttonSave.setVisibility(View.VISIBLE);

			} else if (v.getId() == R.id.pct_board_day_view_pc_button_save) {

				// No comparison with temp happens first, so Save posts even when nothing changed.
				save();

			}

		}// onClick()

	};// clickListener()

	/***********************************************************************************************
	 * @Method Name : threadHandler
	 * @Method 기능 : 쓰레드에서 처리된 내용을 받아서 처리하거나 해당 메시지를 Toast또는 AlertDialog
	 *             로 표현해준다.
	 * @Method 매개변수 해당 메세지
	 * @Method 반환값 : 없음
	 ***********************************************************************************************/
	private Handler threadHandler = new Handler() {

		// The handler is created with the activity on its main thread, so handleMessage runs there
		// and may update views.
		public void handleMessage(Message msg) {

			if (msg.what == 0) {

				// 에러될 때 Dialog로 표현
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);

			} else if (msg.what == 1) {

				// 에러될 때 toast로 표현
				myToast.setText(msg.obj.toString());
				myToast.show();

			} else if (msg.what == 2) {

				// Code 2: temp becomes a fresh array of the same length copied element by element,
				// so later watcher writes into view leave the snapshot unchanged; setData then
				// fills the screen.
				temp = null;

				temp = new String[view.length];

				for (int i = 0; i < temp.length; i++) {

					temp[i] = view[i];

				}

				setData();

			} else if (msg.what == 3) {

				// Code 3 arrives only after a save whose reply was 2.
				retrieve();

			}

		}// handleMessage()

	};// threadHandler

	// 수주 EditText 리스너
	private TextWatcher textWatcherSuju = new TextWatcher() {

		public void afterTextChanged(Editable s) {

		}// afterTextChanged()

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}// beforeTextChanged()

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Stores every keystroke, making view the live source for both save and check.
			view[17] = s.toString();

		}// onTextChanged()

	};// textWatcherSuju

	// 출고 EditText 리스너
	private TextWatcher textWatcherChul = new TextWatcher() {

		public void afterTextChanged(Editable s) {

		}// afterTextChanged()

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}// beforeTextChanged()

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			view[18] = s.toString();

		}// onTextChanged()

	};// textWatcherChul

	// 수금 EditText 리스너
	private TextWatcher textWatcherSugum = new TextWatcher() {

		public void afterTextChanged(Editable s) {

		}// afterTextChanged()

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}// beforeTextChanged()

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			view[19] = s.toString();

		}// onTextChanged()

	};// textWatcherSugum

	// 세부일정 EditText 리스너
	private TextWatcher textWatcher1 = new TextWatcher() {

		public void afterTextChanged(Editable s) {

		}// afterTextChanged()

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}// beforeTextChanged()

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Routes the text by the selected tab: 1 to view[9], 2 to view[12], 3 to view[3]; with
			// 0 nothing is stored.
			switch (intNumber1) {

				case 1:

					view[9] = s.toString();
					break;

				case 2:

					view[12] = s.toString();
					break;

				case 3:

					view[3] = s.toString();
					break;

			}

		}// onTextChanged()

	};// textWatcher1

	// 세부일정 EditText 리스너
	private TextWatcher textWatcher2 = new TextWatcher() {

		public void afterTextChanged(Editable s) {

		}// afterTextChanged()

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}// beforeTextChanged()

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Same routing for section 2: 1 to view[10], 2 to view[13], 3 to view[15].
			switch (intNumber2) {

				case 1:

					view[10] = s.toString();
					break;

				case 2:

					view[13] = s.toString();
					break;

				case 3:

					view[15] = s.toString();
					break;

			}

		}// onTextChanged()

	};// textWatcher2

	// 세부일정 EditText 리스너
	private TextWatcher textWatcher3 = new TextWatcher() {

		public void afterTextChanged(Editable s) {

		}// afterTextChanged()

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}// beforeTextChanged()

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Same routing for section 3: 1 to view[11], 2 to view[14], 3 to view[16].
			switch (intNumber3) {

				case 1:

					view[11] = s.toString();
					break;

				case 2:

					view[14] = s.toString();
					break;

				case 3:

					view[16] = s.toString();
					break;

			}

		}// onTextChanged()

	};// textWatcher3

	// 미수금 EditText 리스너
	private TextWatcher textWatcher4 = new TextWatcher() {

		public void afterTextChanged(Editable s) {

		}// afterTextChanged()

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}// beforeTextChanged()

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// editText4 is tied to view[5], matching the slot that setData checks for textView4
			// and that its click loads.
			view[5] = s.toString();

		}// onTextChanged()

	};// textWatcher4

	// 외상매출금 EditText 리스너
	private TextWatcher textWatcher5 = new TextWatcher() {

		public void afterTextChanged(Editable s) {

		}// afterTextChanged()

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}// beforeTextChanged()

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// editText5 is tied to view[4], matching the slot that setData checks for textView5
			// and that its click loads.
			view[4] = s.toString();

		}// onTextChanged()

	};// textWatcher5

}// PctBoardDayViewPc
