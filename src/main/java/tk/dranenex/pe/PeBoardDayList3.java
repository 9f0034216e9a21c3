/*
 * Lists daily work reports with team and employee filters, in one ListView that switches between
 * the report adapter and a one-column pick list. Server work runs on RetrieveThread or PickThread,
 * and each run ends with one message that threadHandler handles on the UI thread. bThread allows
 * one worker at a time and blocks taps, the menu and the buttons meanwhile. bProgress records
 * whether the progress dialog is up, and bThreadCancel makes the handler drop the next result.
 * Reports load in pages of viewCount rows, tracked by loadCount against totalCount.
 */
package tk.dranenex.pe;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tk.dranenex.adapter.AdapterBoardDayList3;
import tk.dranenex.adapter.AdapterOneText;
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

/**
 * 영업 일일 업무 일지 목록. pe_board_day_list3: gubun=1,team,sawon → bare row count; gubun=2,team,sawon,num1,num2 → rows
 * num1..num2 (1 = newest) as "@!"/"#@!": number, bizday yyyy-mm-dd, team, title, name, reg date, reg time, memo, author id, team code.
 */
public class PeBoardDayList3 extends Activity
{
	/**
	 * These are dialog ids for showDialog; DIALOG_ALERT is also the message code a worker sends
	 * with error text.
	 */
	private static final int DIALOG_ALERT = 0, DIALOG_PROGRESS = 1;
	private static final int ACTIVITY_WRITE = 0, ACTIVITY_VIEW = 1;

	private Button buttonTeam, buttonSawon;
	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;
	private AdapterBoardDayList3 adapterBoardDayList3;
	private AdapterOneText adapterOneText;
	private GestureDetector listviewGestureDetector;
	private MyToast myToast;
	private DbHelper mHelper;
	private RetrieveClass retrieveClass = new RetrieveClass();

	private String retrieveSite = "", retrieveTeamSite = "", retrieveSawonSite = "";
	/**
	 * Empty codes are sent as the team and sawon fields. The names are shown on the buttons, and
	 * row 0 of a pick list restores both.
	 */
	private String retrieveTeamCd = "", retrieveTeamName = "전체지점", retrieveSawonCd = "", retrieveSawonName = "전체사원";
	private String dialogAlertMessage = "";
	/**
	 * array2Team and array2Sawon cache code, name rows after the first pick; array2Retrieve
	 * carries one page from RetrieveThread to threadHandler.
	 */
	private String[][] array2Team = null, array2Sawon = null, array2Retrieve = null;
	/**
	 * Rows per request, the count the server gave on the last fresh load, and the rows shown.
	 */
	private int viewCount = 20, totalCount = 0, loadCount = 0;
	/**
	 * bThread stays set until threadHandler has taken the worker's one final message.
	 */
	private boolean bThread = false, bProgress = false, bTeam = false, bSawon = false;
	/**
	 * This is set by the progress dialog's cancel button or by Back, and the handler clears it on
	 * the next message.
	 */
	private volatile boolean bThreadCancel = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_board_day_list_3);

		mHelper = new DbHelper(this);
		buttonTeam = (Button) findViewById(R.id.pe_board_day_list_3_button_team);
		buttonSawon = (Button) findViewById(R.id.pe_board_day_list_3_button_sawon);
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_board_day_list_3_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_board_day_list_3_listview_list);
		buttonTeam.setOnClickListener(clickListener);
		buttonSawon.setOnClickListener(clickListener);
		// Taps are found by the gesture detector, so onSingleTapUp decides what a row does.
		listviewList.setOnTouchListener(listviewOnTouchListener);

		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		adapterBoardDayList3 = new AdapterBoardDayList3(this);
		adapterOneText = new AdapterOneText(this);

		Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
		d.setAlpha(200);
		customFastScrollView.setOverlayDrawable(d, 400, 150);
		customFastScrollView.setText(Color.WHITE, 25);

		retrieveSite = getResources().getString(R.string.pe_board_day_list3);
		retrieveTeamSite = getResources().getString(R.string.pe_team);
		retrieveSawonSite = getResources().getString(R.string.pe_sawon);

		// This shows the report adapter, then starts a fresh load with empty filters.
		viewList();
		retrieve(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Write3 and View3 both end with RESULT_OK whether or not they saved, so the list reloads on every return.
		if (requestCode == ACTIVITY_WRITE || requestCode == ACTIVITY_VIEW)
		{
			viewList();
			retrieve(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, 1, 0, "글쓰기").setIcon(android.R.drawable.ic_menu_add);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The menu item is ignored while a worker runs.
		if (item.getItemId() == 1 && !bThread)
		{
			startActivityForResult(new Intent(this, PeBoardDayWrite3.class), ACTIVITY_WRITE);
			return true;
		}
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;

		switch (id)
		{
			case DIALOG_ALERT :
				MyAlertDialog.Builder alert = new MyAlertDialog.Builder(this);
				alert.setTitle("확인");
				alert.setMessage(dialogAlertMessage);
				alert.setPositiveButton("확인", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// MyAlertDialog buttons do not close the dialog themselves.
						dismissDialog(DIALOG_ALERT);
					}
				});
				dialog = alert.create();
				dialog.setCancelable(false);
				break;
			case DIALOG_PROGRESS :
				MyProgressDialog.Builder progress = new MyProgressDialog.Builder(this);
				progress.setMessage("잠시만기다리세요.");
				progress.setButton("취소", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The request already sent runs on; threadHandler drops its answer.
						dismissDialog(DIALOG_PROGRESS);
						// This is cleared so threadHandler does not dismiss the dialog a second
						// time; bThread stays set until the worker's message arrives.
						bProgress = false;
						bThreadCancel = true;
						myToast.setText("작업을 취소 했습니다.");
						myToast.show();
					}
				});
				dialog = progress.create();
				dialog.setCancelable(false);
				break;
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// onCreateDialog runs once per id and the dialog is reused, so the message is set again
		// each time it is shown.
		if (id == DIALOG_ALERT)
		{
			((MyAlertDialog) dialog).setMessage(dialogAlertMessage);
		}
	}

	private void sendErrorDialog(String message)
	{
		// This posts message 0 with the text through threadHandler, so workers can raise the alert
		// on the UI thread.
		Message rMsg = Message.obtain();
		rMsg.what = DIALOG_ALERT;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * Shows the report list with the chosen team and employee on the buttons.
	 */
	private void viewList()
	{
		buttonTeam.setText(retrieveTeamName);
		buttonSawon.setText(retrieveSawonName);
		// This leaves pick mode, so taps act on reports again.
		bTeam = false;
		bSawon = false;
		listviewList.setAdapter(adapterBoardDayList3);
	}

	/**
	 * A fresh load clears the list and counts again behind the progress dialog; "more" appends the next rows while the
	 * more row shows its progress.
	 */
	private void retrieve(boolean more)
	{
		if (bThread)
		{
			myToast.setText("이전 작업이 끝나지 않았습니다.");
			myToast.show();
			return;
		}

		bThread = true;
		if (more)
		{
			// The rows already shown are kept, and the adapter shows progress in its more row. No
			// progress dialog is shown, so bProgress stays false.
			adapterBoardDayList3.setThread(true);
		}
		else
		{
			adapterBoardDayList3.clearItem();
			// loadCount 0 makes RetrieveThread ask for the row count before the first page.
			loadCount = 0;
			bProgress = true;
			showDialog(DIALOG_PROGRESS);
		}
		// The start row is passed by value, as loadCount stands now.
		new RetrieveThread(loadCount).start();
	}

	/**
	 * The team and employee lists are fetched once and then shown from memory.
	 */
	private void searchPick(boolean team)
	{
		if (bThread)
		{
			myToast.setText("이전 작업이 끝나지 않았습니다.");
			myToast.show();
		}
		else if ((team ? array2Team : array2Sawon) == null)
		{
			bThread = true;
			bProgress = true;
			showDialog(DIALOG_PROGRESS);
			new PickThread(team).start();
		}
		else
		{
			viewPick(team);
		}
	}

	private void viewPick(boolean team)
	{
		String[][] array = team ? array2Team : array2Sawon;
		ArrayList<String> arList = new ArrayList<String>();

		// Row 0 clears the filter; row i is array row i-1.
		arList.add(team ? "전체지점" : "전체사원");
		for (int i = 0; i < array.length; i++)
		{
			// Column 1 holds the name; column 0, the code, is read back in onSingleTapUp.
			arList.add(array[i][1]);
		}
		adapterOneText.setData(arList);
		bTeam = team;
		bSawon = !team;
		listviewList.setAdapter(adapterOneText);
	}

	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			searchPick(v.getId() == R.id.pe_board_day_list_3_button_team);
		}
	};

	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			// pointToPosition gives -1 off the items, and taps are ignored while a worker runs.
			int idx = listviewList.pointToPosition((int) e.getX(), (int) e.getY());

			if (idx != -1 && !bThread)
			{
				if (bTeam || bSawon)
				{
					String name = adapterOneText.getItem(idx);
					// Row 0 clears the code; tapping row 3 of the team list reads
					// array2Team[2][0].
					String code = idx == 0 ? "" : (bTeam ? array2Team : array2Sawon)[idx - 1][0];

					if (bTeam)
					{
						retrieveTeamCd = code;
						retrieveTeamName = name;
					}
					else
					{
						retrieveSawonCd = code;
						retrieveSawonName = name;
					}
					// The other filter is kept, and the report list reloads from the first row.
					viewList();
					retrieve(false);
				}
				else if (adapterBoardDayList3.getItem(idx).equals("1"))
				{
					// An item equal to "1" is taken as the more row, and tapping it appends the
					// next page.
					retrieve(true);
				}
				else
				{
					Intent intent = new Intent(PeBoardDayList3.this, PeBoardDayView3.class);
					// Both return paths reload the list, through onActivityResult.
					intent.putExtra("bizday", adapterBoardDayList3.getBizDay(idx));
					intent.putExtra("id", adapterBoardDayList3.getID(idx));
					startActivityForResult(intent, ACTIVITY_VIEW);
				}
			}
			return super.onSingleTapUp(e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back during a worker marks its result to be dropped and keeps the screen. In pick
			// mode it returns to the reports without reloading; otherwise it closes the screen.
			if (bThread)
			{
				bThreadCancel = true;
			}
			else if (bTeam || bSawon)
			{
				viewList();
			}
			else
			{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every worker run ends with one message: 0 alert, 2 rows in array2Retrieve, 3 team list, 4 employee list.
	 */
	private Handler threadHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Unlocking and dismissing come before the cancel check, so a cancelled run still
			// frees bThread and its dialog.
			bThread = false;
			adapterBoardDayList3.setThread(false);
			if (bProgress)
			{
				bProgress = false;
				dismissDialog(DIALOG_PROGRESS);
			}
			if (bThreadCancel)
			{
				bThreadCancel = false;
				return;
			}

			if (msg.what == DIALOG_ALERT)
			{
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}
			else if (msg.what == 2)
			{
				// setData drops the old more row, so it also runs for an empty "more" answer.
				if (array2Retrieve.length > 0 || loadCount > 0)
				{
					adapterBoardDayList3.setData(array2Retrieve);
				}
				// With totalCount 45 and viewCount 20: after 20 rows, 25 remain, so the more row
				// offers 20. At 40 it offers 5, and at 45 it offers none.
				loadCount += array2Retrieve.length;
				if (array2Retrieve.length == 0)
				{
					// An empty page ends paging, and the rows loaded so far become the total.
					totalCount = loadCount;
					if (loadCount == 0)
					{
						myToast.setText("해당 자료가 존재하지 않습니다.");
						myToast.show();
					}
				}
				if (loadCount < totalCount)
				{
					// This passes the size of the next page, which is at most viewCount.
					adapterBoardDayList3.setLastIndex(Math.min(viewCount, totalCount - loadCount));
				}
			}
			else
			{
				// Message 3 brings the team list, and message 4 the employee list.
				viewPick(msg.what == 3);
			}
		}
	};

	private class RetrieveThread extends Thread
	{
		private int start;

		public RetrieveThread(int start)
		{
			this.start = start;
		}

		@Override
		public void run()
		{
			try
			{
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// Only a fresh load asks for the count first; a more load reuses totalCount.
				if (start == 0)
				{
					postParameters.add(new BasicNameValuePair("gubun", "1"));
					postParameters.add(new BasicNameValuePair("team", retrieveTeamCd));
					postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCd));
					retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
					String number = retrieveClass.getDataAsString(postParameters, retrieveSite, "POST");
					try
					{
						// An answer that is not a number is shown as the alert text.
						totalCount = Integer.parseInt(number.trim());
					}
					catch (Exception ex)
					{
						sendErrorDialog(number);
						return;
					}
				}

				// This stays empty when no rows remain past start, which the handler reads as the
				// end of the data.
				array2Retrieve = new String[0][];
				if (totalCount > start)
				{
					postParameters = new ArrayList<NameValuePair>();
					postParameters.add(new BasicNameValuePair("gubun", "2"));
					postParameters.add(new BasicNameValuePair("team", retrieveTeamCd));
					postParameters.add(new BasicNameValuePair("sawon", retrieveSawonCd));
					// num1 and num2 are 1-based and inclusive: start 20 with viewCount 20 asks for
					// rows 21 to 40.
					postParameters.add(new BasicNameValuePair("num1", String.valueOf(start + 1)));
					postParameters.add(new BasicNameValuePair("num2", String.valueOf(start + viewCount)));
					retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
					String[][] array = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
					// A first cell of "error" marks a failure, with the message in the second
					// cell.
					if (array[0][0].equals("error"))
					{
						sendErrorDialog(array[0][1]);
						return;
					}
					array2Retrieve = array;
				}
				// This is sent only after array2Retrieve holds this page.
				threadHandler.sendEmptyMessage(2);
			}
			catch (Exception ex)
			{
				// Any exception ends the run with an alert, which still clears bThread.
				sendErrorDialog("PeBoardDayList3 (Class) RetrieveThread (Inner Class) run (Method) Error : " + ex.toString());
			}
		}
	}

	/**
	 * pe_team takes no fields; pe_sawon takes cd = MISBUSE. Both answer code, name rows.
	 */
	private class PickThread extends Thread
	{
		private boolean team;

		public PickThread(boolean team)
		{
			this.team = team;
		}

		@Override
		public void run()
		{
			try
			{
				String site = team ? retrieveTeamSite : retrieveSawonSite;
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				if (!team)
				{
					postParameters.add(new BasicNameValuePair("cd", mHelper.getMISBUSE()));
				}
				retrieveClass.sendRequest(postParameters, site, "POST");
				String[][] array = retrieveClass.getDataAsArray(postParameters, site, "POST", "@!", "#@!");
				if (array[0][0].equals("error"))
				{
					sendErrorDialog(array[0][1]);
					return;
				}
				if (team)
				{
					// The list is cached for the rest of the activity, and searchPick does not
					// fetch it again.
					array2Team = array;
				}
				else
				{
					array2Sawon = array;
				}
				threadHandler.sendEmptyMessage(team ? 3 : 4);
			}
			catch (Exception ex)
			{
				sendErrorDialog("PeBoardDayList3 (Class) PickThread (Inner Class) run (Method) Error : " + ex.toString());
			}
		}
	}
}
