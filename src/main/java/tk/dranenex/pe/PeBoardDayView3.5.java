package tk.dranenex.pe;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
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
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

/**
 * Shows one record held in view[] and lets its author edit it only on the day it was written. The
 * back key compares view[] with temp[] to decide whether to ask before closing.
 */
public class PeBoardDayView3 extends Activity {

	private RetrieveThread retrieveThread;// 데이터 가져오는 스레드

	private LinearLayout linearLayout10;
	
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	private TextView textView7;
	private TextView textView8;
	private TextView textView9;

	private EditText edittextSuju;
	private EditText edittextChul;
	private EditText edittextSugum;
	private EditText edittext1;
	private EditText edittext2;
	private EditText edittext3;
	private EditText edittext4;
	private EditText edittext5;
	private EditText edittext6;
	private EditText edittext7;
	private EditText edittext8;
	private EditText edittext9;
	private TextView textviewName;
	private TextView textviewBizDay;

	private String bizDay = "";
	private String id = "";
	/**
	 * Field slots by index: 0 is the yyyymmdd day, 1 the author id, 2 the name and 4 the written
	 * date as yyyymmdd. 6 to 8 fill the three top edit boxes, and a non-empty 72 to 80 shows
	 * textView1 to textView9.
	 */
	private String[] view = new String[90];
	/**
	 * check() walks view.length entries of this array, so it must be non-null and at least as long
	 * as view[] when back is pressed.
	 */
	private String[] temp;

	private String retrieveSite = "";
	private String editSite = "";

	private String dialogAlertMessage = "";
	
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);

	/**
	 * Set on the UI thread in onKeyDown and read by RetrieveThread, so volatile makes the change
	 * visible across threads.
	 */
	private volatile boolean bThreadCancel = false;

	/**
	 * Turns focus, click and touch on or off for all twelve edit boxes together. Only the true
	 * branch shows linearLayout10, so callers that lock editing must hide it themselves.
	 */
	private void setEditTextEditable(boolean b) {

		if (b) {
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

			linearLayout10.setVisibility(LinearLayout.VISIBLE);
			
			
		}
		else {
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
		menu.add(0, 1, 0, "글수정").setIcon(android.R.drawable.ic_menu_edit);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			String date; // => String 선언
			String sMonth; // => String 선언
			String sDay; // => String 선언
			
			Calendar calendar = Calendar.getInstance(); 
			date = String.valueOf(calendar.get(Calendar.YEAR));
			// Calendar.MONTH counts from 0, so 1 is added and a single digit is zero-padded: month
			// index 2 becomes "03".
			sMonth = ((calendar.get(Calendar.MONTH) + 1) < 10) ? "0" + (calendar.get(Calendar.MONTH) + 1) : "" + (calendar.get(Calendar.MONTH) + 1);
			date = date + sMonth;
			sDay = (calendar.get(Calendar.DAY_OF_MONTH) < 10) ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : "" + calendar.get(Calendar.DAY_OF_MONTH);
			date = date + sDay; // yyyymmdd => 오늘일자
			
			
			
			// Editing needs two conditions: the logged-in id must equal view[1], and view[4] must
			// equal today's yyyymmdd string.
			if (view[1].equals(mHelper.getMISID()) == false) {
				sendError("작성자만 수정\n할 수 있습니다.");

			}
			else if (view[4].equals(date) == false) {
				sendError("작성 당일만\n수정 가능 합니다.");
			}
			else {
				setEditTextEditable(true); // Focus, Click, Touch
			}
		}
		return false;
	}

	@Override		//슈퍼클래스에 기본 정의된 함수에 내가 필요한 기능을 추가해서 재정의 하는 것
	protected Dialog onCreateDialog(int id) { // int id 값으로 어떤 다이얼로그가 호출되었는지 확인 => callback 함수
		Dialog dialog = null; // dialog를 null로 초기화

		// Dialog ids: 0 is the alert, 1 the progress spinner and 2 the unsaved-changes question.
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

	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(0);
			}
		});
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);

		return ad;
	}

	private Dialog createProgressDialog() {
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.addContentView(new ProgressBar(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return dialog;
	}
	// 기     능 : YesNoDialog를 생성한다.
	// 입     력 : 없음
	// 출     력 : 없음
	// R    E 값 : Dialog

	private Dialog createYesNoDialog() {

		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage("변경된 내용이 있습니다.\n종료 하시겠습니까?");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(2);

				Intent intent = new Intent(); //Intent = 정보 전달
				
				PeBoardDayView3.this.setResult(Activity.RESULT_OK, intent);
				PeBoardDayView3.this.finish();
			}
		});
		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dismissDialog(2);
			}
		});
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);

		return ad;
	}

	// 기   능 : Dialog 객체가 재활용되어 화면에 디스플레이 하기 전에 호출된다.
	// 입 	 력 : id, dialog
	// 출 	 력 : 없음
	// R   E 값 : 없음
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 0:
			prepareAlertDialog(dialog);
			break;
		}
	}

	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog)d;
		// The alert dialog is created once and then reused, so its message is reloaded from
		// dialogAlertMessage every time it is shown.
		ad.setMessage(dialogAlertMessage);
	}

	
	// 기   능 : 경고메세지를 메세지큐에 담는다.
	// 입     력 : errorMsg 경고메세지
	// 출     력 : 없   음 
	// R    E 값 : 없   음
	private void sendError(String errorMsg) {
		// what 0 carries the text as a StringBuffer. sendErrorToast sends the same payload with
		// what 1.
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(errorMsg);
		threadHandler.sendMessage(rMsg);
	}


	private void sendErrorToast(String errorMsg) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(errorMsg);
		threadHandler.sendMessage(rMsg);
	}

	private void edit() {
		showDialog(1);
		EditThread editThread = new EditThread(threadHandler);// 데이터 수정하는 스레드
		editThread.start();
	}

	private void check() {
		boolean bDiff = false;

		// Any single field that differs counts as a change and brings up the confirmation dialog.
		// With no changes the screen closes with RESULT_OK.
		for (int i = 0; i < view.length; i++) {
			if (view[i].equals(temp[i]) == false) {
				bDiff = true;
				break;
			}
		}

		if (bDiff) {
			showDialog(2);
		}
		else {
			Intent intent = new Intent(); //Intent = 정보 전달
			setResult(Activity.RESULT_OK, intent); //RESULT_OK = -1
			finish();
		}
	}

	private void setData() {
		// view[] 정보를 이용하여 TextView와 EditText에 값을 넣어준다.
		String bizDay = view[0];
		// view[0] must hold at least 8 characters in yyyymmdd form; "yyyymmdd" is shown as "yyyy년
		// mm월 dd일".
		bizDay = bizDay.substring(0, 4) + "년 " + bizDay.substring(4, 6) + "월 " + bizDay.substring(6, 8) + "일";
		textviewBizDay.setText(bizDay); 

		textviewName.setText(view[2]); 
	
		edittextSuju.setText(view[6]); 
		edittextChul.setText(view[7]); 
		edittextSugum.setText(view[8]); 
		
		// 값이 있는 항목의 TextView만 보여준다.
		if (view[72].equals("") == false) {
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
	
	private void retrieve() {
		setEditTextEditable(false);
		// setEditTextEditable(false) leaves linearLayout10 unchanged, so it is hidden here.
		linearLayout10.setVisibility(LinearLayout.GONE);

		showDialog(1);
		retrieveThread = new RetrieveThread(threadHandler);
		retrieveThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The flag is set before check() so that a RetrieveThread still running drops its
			// result instead of overwriting view[].
			bThreadCancel = true;
			check();
		}
		return false;
	}

	private class RetrieveThread extends Thread {
		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		
		public void run() {
			try {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("bizday", bizDay));// 맵핑
				postParameters.add(new BasicNameValuePair("id", id));

				// The same parameters are sent again in getDataAsOneArray below, where the reply
				// is split on "#@!".
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST"); // 서버로 요청 전송

				dismissDialog(1);

				if (bThreadCancel == false) {
					view = retrieveClass.getDataAsOneArray(postParameters, retrieveSite, "POST", "#@!");

					// The server reports failure with "error" in view[0] and the message text in
					// view[1].
					if (view[0].equals("error")) {
						sendError(view[1]);

						view = null;
					}
					
					else {
						// what 2 reports a finished load. EditThread sends what 3 after a
						// successful save.
						threadHandler.sendEmptyMessage(2);		
					}
				}

			}
			catch (Exception e) {
				if (bThreadCancel == false) {
					dismissDialog(1);

					view = null;

					sendError("PeBoardDayView3 (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
				}
			}
		}

	}

	private class EditThread extends Thread {
		private Handler mHandler;

		public EditThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			try {
				String data = "";

				// Every field, including the last, is followed by "@!": {"a","b"} becomes
				// "a@!b@!".
				for (int i = 0; i < view.length; i++) {
					data += view[i] + "@!";
				}

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("data", data));

				retrieveClass.sendRequest(postParameters, editSite, "POST");

				// A reply that is not numeric throws NumberFormatException and ends in the catch
				// below. Only the value 2 counts as success.
				int response = Integer.valueOf(retrieveClass.getDataAsString(postParameters, editSite, "POST"));

				if (response != 2) {
					dismissDialog(1);
					sendError("자료 수정에\n실패 했습니다.");
				}
				else {
					dismissDialog(1);
					threadHandler.sendEmptyMessage(3);
				}
			}
			catch (Exception e) {
				dismissDialog(1);
				sendError("PeBoardDayView3 (Class) EditThread (Inner Class) run (Method) Error : " + e.toString());
			}
		}
	}
}
