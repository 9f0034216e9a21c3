/*
 * Shows a paged list of daily board entries fetched by HTTP POST, lets the user switch to a list
 * of names to narrow it, and opens entries or a write screen. Each load runs on a worker thread:
 * RetrieveThread for the entries, SawonThread for the names. The thread calls RetrieveClass with a
 * "gubun" parameter that selects the request, stores the result in activity fields and adapters,
 * then posts a message to threadHandler, which updates the views on the main thread. Shared flags
 * drive the flow: bThread marks a running load, bThreadCancel asks it to stop, bBoardView and
 * bSawonView say which list is shown, and bInit makes the next load fetch the counts again.
 * Buttons, six numbered page links and horizontal swipes all set pageNumber and call retrieve().
 */
package tk.dranenex.pct;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tk.dranenex.adapter.AdapterBoardDayList;
import tk.dranenex.adapter.AdapterOneText;
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

/**
 * Holds all page, list and thread state as fields. The worker threads read and write these fields
 * directly, and only bThreadCancel is volatile.
 */
public class PctBoardDayListPc extends Activity{
	
	private Button buttonSearch, button1, button2, button3, button4, buttonWrite;
	/**
	 * RetrieveThread builds stringResult and message 2 shows it. The handler sets
	 * dialogAlertMessage just before showDialog, so onPrepareDialog can put it into the reused
	 * alert.
	 */
	private String stringResult = "", dialogAlertMessage = "", retrieveSite = "", retrieveName = "", retrieveNum1 = "", retrieveNum2 = "";
	/**
	 * Cached name list. Null means searchSawon must fetch it; otherwise the cached adapter is
	 * shown at once.
	 */
	private String[] arraySawon = null;
	private String[][] array2Retrieve = null;
	/**
	 * viewPageNumber is the number of rows per page, and maxPageNumber is ((totalCount-1)/20)+1.
	 * So 45 rows give 44/20+1 = 3 pages, and 0 rows give 0+1 = 1 page, because Java truncates
	 * -1/20 to 0.
	 */
	private int totalCount = 0, viewPageNumber = 20, pageNumber = 1, maxPageNumber = 0, listviewPosition = 0;
	private AdapterOneText adapterOneText;
	private AdapterBoardDayList adapterBoardDayList;
	/**
	 * Request codes that let onActivityResult tell the write screen from the view screen.
	 */
	private static final int ACTIVITY_WRITE = 0, ACTIVITY_VIEW = 1;
	private LinearLayout linearLayout1, linearLayout2, linearLayout3;
	private TextView textViewResult, textView1, textView2, textView3, textView4, textView5, textView6;
	private ListView listViewList;
	private RetrieveThread retrieveThread;
	private SawonThread sawonThread;
	
	private GestureDetector listviewGestureDetector;
	private CustomFastScrollView customFastScrollView;
	
	/**
	 * bInit starts true, so the first load also fetches the counts. bIsScroll records whether the
	 * current touch scrolled, for the swipe check in the touch listener.
	 */
	private boolean bThread = false, bBoardView = false, bSawonView = false, bInit = true, bIsScroll = false;
	/**
	 * The back key sets this on the main thread and the worker threads poll it between requests,
	 * hence volatile.
	 */
	private volatile boolean bThreadCancel = false;
	
	/**
	 * pointFE1 holds where the scrolling touch went down, and pointFE2 holds where it was lifted.
	 */
	private PointF pointFE1, pointFE2;
	
	private RetrieveClass retrieveClass = new RetrieveClass();
	
	private MyToast myToast;
	
	/**
	 * DIALOG_ALERT (0) is also the handler's message code for an alert. The other codes are 1
	 * (toast), 2 (board shown) and 3 (names shown).
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	
	private DbHelper mHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pct_board_day_list_pc);
		
		// Supplies the user's grade and name, which onSingleTapUp checks before it opens an entry.
		this.mHelper = new DbHelper(PctBoardDayListPc.this);
		
		findViews();
		setListener();
		
		pointFE1 = new PointF();
		pointFE2 = new PointF();
		
		retrieveSite = getResources().getString(R.string.pct_board_day_list_pc);
		
		myToast = new MyToast(PctBoardDayListPc.this);
		
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		
		adapterOneText = new AdapterOneText(PctBoardDayListPc.this);
		adapterBoardDayList = new AdapterBoardDayList(PctBoardDayListPc.this);
		
		// bInit is still true here, so this first load gets the counts before the first page.
		retrieve();
	}
	
	private void findViews() {
		textViewResult = (TextView) findViewById(R.id.pct_board_day_list_pc_textview_result);
		buttonSearch = (Button) findViewById(R.id.pct_board_day_list_pc_button_search);
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pct_board_day_list_pc_custom_fast_scroll);
		listViewList = (ListView) findViewById(R.id.pct_board_day_list_pc_listview_list);
		textView1 = (TextView) findViewById(R.id.pct_board_day_list_pc_textview_1);
		textView2 = (TextView) findViewById(R.id.pct_board_day_list_pc_textview_2);
		textView3 = (TextView) findViewById(R.id.pct_board_day_list_pc_textview_3);
		textView4 = (TextView) findViewById(R.id.pct_board_day_list_pc_textview_4);
		textView5 = (TextView) findViewById(R.id.pct_board_day_list_pc_textview_5);
		textView6 = (TextView) findViewById(R.id.pct_board_day_list_pc_textview_6);
		button1 = (Button) findViewById(R.id.pct_board_day_list_pc_button_1);
		button2 = (Button) findViewById(R.id.pct_board_day_list_pc_button_2);
		button3 = (Button) findViewById(R.id.pct_board_day_list_pc_button_3);
		button4 = (Button) findViewById(R.id.pct_board_day_list_pc_button_4);
		buttonWrite = (Button) findViewById(R.id.pct_board_day_list_pc_button_write);
		linearLayout1 = (LinearLayout) findViewById(R.id.pct_board_day_list_pc_linearlayout_1);
		linearLayout2 = (LinearLayout) findViewById(R.id.pct_board_day_list_pc_linearlayout_2);
		linearLayout3 = (LinearLayout) findViewById(R.id.pct_board_day_list_pc_linearlayout_3);
	}
	
	/**
	 * Every button and page link shares clickListener, which branches on the view id.
	 */
	private void setListener() {
		buttonSearch.setOnClickListener(clickListener);
		listViewList.setOnTouchListener(listviewOnTouchListener);
		button1.setOnClickListener(clickListener);
		button2.setOnClickListener(clickListener);
		button3.setOnClickListener(clickListener);
		button4.setOnClickListener(clickListener);
		buttonWrite.setOnClickListener(clickListener);
		textView1.setOnClickListener(clickListener);
		textView2.setOnClickListener(clickListener);
		textView3.setOnClickListener(clickListener);
		textView4.setOnClickListener(clickListener);
		textView5.setOnClickListener(clickListener);
		textView6.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode) {
		case ACTIVITY_WRITE :
			if(resultCode==Activity.RESULT_OK) {
				// A new entry changes the counts, so the name is dropped and page 1 is loaded with
				// the counts fetched again.
				bInit = true;
				bSawonView = false;
				pageNumber = 1;
				retrieve();
			}
			break;
		// After the view, the same page is loaded again so that an edit shows.
		case ACTIVITY_VIEW :
			if(resultCode==Activity.RESULT_OK) {
				retrieve();
			}
			break;
		}
	}
	
	/**
	 * Each managed dialog is built once per id. Later showDialog calls reuse it and pass only
	 * through onPrepareDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case DIALOG_ALERT:
			dialog = createAlertDialog();
			break;
		case DIALOG_PROGRESS:
			dialog = createProgressDialog();
			break;
		}
		return dialog;
	}
	
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(PctBoardDayListPc.this);
	    builder.setTitle("확인");
	    builder.setMessage(dialogAlertMessage);
	    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            dismissDialog(DIALOG_ALERT);
	        }
	    });
	    MyAlertDialog ad = builder.create();
	    // Only the button closes the alert.
	    ad.setCancelable(false);
	    return ad;	
	}
	
	private Dialog createProgressDialog() {
		Dialog dialog = new Dialog(PctBoardDayListPc.this, R.style.MyTransparentDialog);
		dialog.setCancelable(true);
		LinearLayout layout = new LinearLayout(PctBoardDayListPc.this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp1);
		ProgressBar progressBar = new ProgressBar(PctBoardDayListPc.this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(lp2);
		layout.addView(progressBar);
		TextView textView = new TextView(PctBoardDayListPc.this);
		LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(lp3);
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);
		LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, lp4);
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;
		}
	}
	
	/**
	 * The alert built in createAlertDialog keeps its first message, so this replaces the message
	 * on every show.
	 */
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}
	
	/**
	 * Worker threads report errors through here. The handler was created on the main thread, so
	 * the dialog is shown there.
	 */
	private void sendErrorDialog(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = DIALOG_ALERT;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Message code 1 makes the handler show the text as a toast.
	 */
	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	/**
	 * Reloads only when the tapped link is not the current page.
	 */
	private void goPage(int number) {
		if(number!=pageNumber) {
			pageNumber = number;
			retrieve();
		}
	}
	
	/**
	 * No new load starts while a cancel is still pending. Otherwise the six page links are hidden
	 * and the list is emptied, so old rows and links don't show while the thread runs; message 2
	 * restores them.
	 */
	private void retrieve() {
		if(bThreadCancel) {
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		}else {
			textView1.setVisibility(View.GONE);
			textView2.setVisibility(View.GONE);
			textView3.setVisibility(View.GONE);
			textView4.setVisibility(View.GONE);
			textView5.setVisibility(View.GONE);
			textView6.setVisibility(View.GONE);
			ArrayList<String> arList = new ArrayList<String>();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(PctBoardDayListPc.this,android.R.layout.simple_list_item_1,arList);
			listViewList.setAdapter(adapter);
			bThread = true;
			showDialog(DIALOG_PROGRESS);
			retrieveThread = new RetrieveThread(threadHandler);
			retrieveThread.start();
		}
	}
	
	/**
	 * Shows the name list and fetches it only on first use. With a cached list it posts message 3
	 * at once, which switches the adapter without a request.
	 */
	private void searchSawon() {
		if(bThreadCancel) {
			sendErrorToast("이전 작업을 취소하고 있습니다.");
		}else {
			bThread = true;
			if(arraySawon==null) {
				showDialog(DIALOG_PROGRESS);
				sawonThread = new SawonThread(threadHandler);
				sawonThread.start();
			}else {
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.pct_board_day_list_pc_button_1) {
				if(pageNumber!=1) {
					pageNumber = 1;
					retrieve();
				}
			}else if(v.getId()==R.id.pct_board_day_list_pc_button_2) {
				// Goes to the previous group of six, landing on that group's last page. Page 14
				// gives (14/6)*6 = 12 and page 12 gives 12-6 = 6; pages 1 to 6 have no earlier
				// group.
				if(pageNumber>6) {
					if(pageNumber%6==0) {
						pageNumber = pageNumber-6;
					}else {
						pageNumber = (pageNumber/6)*6;
					}
					retrieve();
				}
			}else if(v.getId()==R.id.pct_board_day_list_pc_button_3) {
				// Goes to the next group of six. last ends as the last page before the final
				// group: maxPageNumber 15 gives 15/6 = 2, so 12, and maxPageNumber 12 gives 12/6-1
				// = 1, so 6. From page 8 the jump is to ((8/6)+1)*6+1 = 13, and from page 12 it is
				// to 13.
				int last = 0;
				if(maxPageNumber%6==0) {
					last = (maxPageNumber/6)-1;
				}else {
					last = maxPageNumber/6;
				}
				last = last*6;
				if(pageNumber<=last) {
					if(pageNumber%6==0) {
						pageNumber = pageNumber+1;
					}else {
						pageNumber = ((pageNumber/6)+1)*6+1;
					}
					retrieve();
				}
			}else if(v.getId()==R.id.pct_board_day_list_pc_button_4) {
				if(pageNumber!=maxPageNumber) {
					pageNumber = maxPageNumber;
					retrieve();
				}
			}else if(v.getId()==R.id.pct_board_day_list_pc_textview_1) {
				// The link's text is the page number that message 2 wrote.
				int number = Integer.valueOf(textView1.getText().toString());
				goPage(number);
			}else if(v.getId()==R.id.pct_board_day_list_pc_textview_2) {
				int number = Integer.valueOf(textView2.getText().toString());
				goPage(number);
			}else if(v.getId()==R.id.pct_board_day_list_pc_textview_3) {
				int number = Integer.valueOf(textView3.getText().toString());
				goPage(number);
			}else if(v.getId()==R.id.pct_board_day_list_pc_textview_4) {
				int number = Integer.valueOf(textView4.getText().toString());
				goPage(number);
			}else if(v.getId()==R.id.pct_board_day_list_pc_textview_5) {
				int number = Integer.valueOf(textView5.getText().toString());
				goPage(number);
			}else if(v.getId()==R.id.pct_board_day_list_pc_textview_6) {
				int number = Integer.valueOf(textView6.getText().toString());
				goPage(number);
			}else if(v.getId()==R.id.pct_board_day_list_pc_button_search) {
				searchSawon();
			}else if(v.getId()==R.id.pct_board_day_list_pc_button_write) {
				Intent intent = new Intent(PctBoardDayListPc.this,PctBoardDayWritePc.class);
				startActivityForResult(intent, ACTIVITY_WRITE);
			}
		}
	};
	
	
	/**
	 * Sees every touch on the list before the ListView does and feeds it to the gesture detector,
	 * whose onScroll fills pointFE1 and sets bIsScroll.
	 */
	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
        	switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				// a horizontal swipe over the board list moves to the next or previous page
	        	if(bIsScroll&&bBoardView) {
	        		pointFE2.x = event.getX();
	        		pointFE2.y = event.getY();
	        		float xDistance = Math.abs(pointFE1.x - pointFE2.x);
	        		float yDistance = Math.abs(pointFE1.y - pointFE2.y);
					// Only a lift more than 50 pixels sideways from the scroll start counts.
					// Moving left goes forward a page and moving right goes back, and neither
					// passes the first or last page.
					if (xDistance > 50) {
						if(pointFE1.x>pointFE2.x) {
							if(pageNumber!=maxPageNumber) {
								pageNumber = pageNumber + 1;
								retrieve();
							}
						}else if(pointFE1.x<pointFE2.x) {
							if(pageNumber!=1) {
								pageNumber = pageNumber - 1;
								retrieve();
							}
						}
					}
	        	}
	        	break;
			}
			// Returns the detector's result, so the ListView still handles the events that the
			// detector leaves unhandled.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};
	
	/**
	 * Turns list gestures into board state: a down clears the scroll mark, a scroll records where
	 * it began, and a single tap picks a row.
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			if(bBoardView) {
				bIsScroll = false;
			}
			return super.onDown(e);
		}
        @Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if(bBoardView) {
				bIsScroll = true;
				pointFE1.x = e1.getX();
				pointFE1.y = e1.getY();
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// pointToPosition gives -1 when the tap is on no row.
			int idx = listViewList.pointToPosition((int)e.getX(), (int)e.getY());
			if(idx!=-1) {
				if(bSawonView) {
					// Row 0 is the entry SawonThread puts before the names. It sets bInit, so the
					// next load clears retrieveName and fetches the counts anew. Any other row
					// becomes retrieveName, and bSawonView stays true, so RetrieveThread takes its
					// per-name count branch.
					if(idx==0) {
						bInit = true;
						bSawonView = false;
					}else {
						retrieveName = adapterOneText.getItem(idx);
					}
					pageNumber = 1;
					retrieve();
				}else if(bBoardView) {
					String[] array = adapterBoardDayList.getItem(idx);
					// Field 1 has separators at indexes 4 and 7, and the substrings drop them, so
					// a value shaped YYYY-MM-DD becomes YYYYMMDD.
					String bizDate = array[1];
					bizDate = bizDate.substring(0, 4)+bizDate.substring(5, 7)+bizDate.substring(8, 10);
					String name = array[3];
					// A user with grade 7 or below may open only entries whose field 3 equals the
					// stored user name.
					if(Integer.valueOf(mHelper.getMISGRADE())<=7&&!mHelper.getMISNAME().equals(name)) {
						sendErrorDialog("권한이 부족합니다.");
					}else {
						Intent intent = new Intent(PctBoardDayListPc.this,PctBoardDayViewPc.class);
						intent.putExtra("bizDate", bizDate);
						intent.putExtra("name", name);
						startActivityForResult(intent, ACTIVITY_VIEW);
					}
				}
			}
			return super.onSingleTapUp(e);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			// Back during a load only asks the thread to stop. Back on the name list posts message
			// 2, which shows the board again from the adapter's current rows with no request.
			// Otherwise the activity closes.
			if(bThread) {
				bThreadCancel = true;
			}else {
				if(bSawonView) {
					threadHandler.sendEmptyMessage(2);
				}else {
					finish();
				}
			}
		}
		return false;
	}
	
	private Handler threadHandler = new Handler() {
		public void handleMessage(Message msg) {
			// While a cancel is pending, any message that arrives is dropped, and the cancel and
			// every run and view flag are cleared instead.
			if(bThreadCancel) {
				bThreadCancel = false;
				bThread = false;
				bBoardView = false;
				bSawonView = false;
			}else {
				if(msg.what==DIALOG_ALERT) {
					dialogAlertMessage = msg.obj.toString();
					showDialog(DIALOG_ALERT);
				}else if(msg.what==1) {
					myToast.setText(msg.obj.toString());
					myToast.show();
				}else if(msg.what==2) {
					textViewResult.setText(stringResult);
					listViewList.setAdapter(adapterBoardDayList);
					linearLayout1.setVisibility(View.VISIBLE);
					linearLayout2.setVisibility(View.VISIBLE);
					linearLayout3.setVisibility(View.VISIBLE);
					// page links are shown in groups of six
					int start = 1, end = 6;
					// Page 8 of 10 gives start (8/6)*6+1 = 7 and end 12, which is cut to 10, so
					// count is 4. Links 1 to 4 then read 7 to 10, and the link for 8 is red. Page
					// 12 gives start 7, end 12.
					if(pageNumber%6==0) {
						start = pageNumber-6+1;
						end = pageNumber;
					}else {
						start = (pageNumber/6)*6+1;
						end = ((pageNumber/6)+1)*6;
					}
					if(end>maxPageNumber) {
						end = maxPageNumber;
					}
					int count = end-start+1;
					String text = "";
					if(count>=1) {
						textView1.setVisibility(View.VISIBLE);
						text = String.valueOf(start);
						textView1.setText(text);
						if(start==pageNumber) {
							textView1.setTextColor(Color.RED);
						}else {
							textView1.setTextColor(Color.BLUE);
						}
						start++;
					}
					if(count>=2) {
						textView2.setVisibility(View.VISIBLE);
						text = String.valueOf(start);
						textView2.setText(text);
						if(start==pageNumber) {
							textView2.setTextColor(Color.RED);
						}else {
							textView2.setTextColor(Color.BLUE);
						}	
						start++;
					}
					if(count>=3) {
						textView3.setVisibility(View.VISIBLE);
						text = String.valueOf(start);
						textView3.setText(text);
						if(start==pageNumber) {
							textView3.setTextColor(Color.RED);
						}else {
							textView3.setTextColor(Color.BLUE);
						}	
						start++;
					}
					if(count>=4) {
						textView4.setVisibility(View.VISIBLE);
						text = String.valueOf(start);
						textView4.setText(text);
						if(start==pageNumber) {
							textView4.setTextColor(Color.RED);
						}else {
							textView4.setTextColor(Color.BLUE);
						}	
						start++;						
					}
					if(count>=5) {
						textView5.setVisibility(View.VISIBLE);
						text = String.valueOf(start);
						textView5.setText(text);
						if(start==pageNumber) {
							textView5.setTextColor(Color.RED);
						}else {
							textView5.setTextColor(Color.BLUE);
						}	
						start++;
					}
					if(count>=6) {
						textView6.setVisibility(View.VISIBLE);
						text = String.valueOf(start);
						textView6.setText(text);
						if(start==pageNumber) {
							textView6.setTextColor(Color.RED);
						}else {
							textView6.setTextColor(Color.BLUE);
						}	
						start++;
					}
					// The load is done and the board list is now the one shown, which enables
					// swipes and row taps.
					bThread = false;
					bSawonView = false;
					bBoardView = true;
					dismissDialog(DIALOG_PROGRESS);
				}else if(msg.what==3) {
					// The name list has no paging, so the count line and page controls are hidden.
					linearLayout1.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.GONE);
					listViewList.setAdapter(adapterOneText);
					bSawonView = true;
					bBoardView = false;
					bThread = false;
					dismissDialog(DIALOG_PROGRESS);
				}
			}
		}
	};

	/**
	 * Loads one page. With bInit it first fetches the counts, and with bSawonView it fetches the
	 * count for retrieveName; then it asks for the rows of pageNumber. bThreadCancel is checked
	 * after each request, and a pending cancel ends the run without posting anything.
	 */
	private class RetrieveThread extends Thread {
		private Handler mHandler;
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		@Override
		public void run() {
			try {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// gubun 1 returns a count as text. Any reply that does not parse as an int is
				// shown to the user as the error message.
				if(bInit) {
					retrieveName = "";
					stringResult = "";
					postParameters.add(new BasicNameValuePair("gubun","1"));
					retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
					if(bThreadCancel) {
						bThreadCancel = false;
						bThread = false;
						return;
					}
					String number = retrieveClass.getDataAsString(postParameters, retrieveSite, "POST");
					try {
						int count = Integer.parseInt(number);
						stringResult = stringResult+"오늘 "+String.valueOf(count)+" / ";
					}catch(Exception ex) {
						dismissDialog(DIALOG_PROGRESS);
						sendErrorDialog(number);
						bThread = false;
						return;
					}
					postParameters.clear();
					// gubun 2 returns the count stored in totalCount. retrieveName was cleared
					// above, so the name parameter is empty here.
					postParameters.add(new BasicNameValuePair("gubun","2"));
					retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
					postParameters.add(new BasicNameValuePair("name",retrieveName));
					if(bThreadCancel) {
						bThreadCancel = false;
						bThread = false;
						return;
					}
					number = retrieveClass.getDataAsString(postParameters, retrieveSite, "POST");
					try {
						int count = Integer.parseInt(number);
						totalCount = count;
						stringResult = stringResult+"전체 "+String.valueOf(count);
					}catch(Exception ex) {
						dismissDialog(DIALOG_PROGRESS);
						sendErrorDialog(number);
						bThread = false;
						return;
					}
					maxPageNumber  = ((totalCount-1)/viewPageNumber)+1;
					// Cleared so that later page changes skip the count requests and reuse
					// totalCount and maxPageNumber.
					bInit = false;
				}
				// After a name is picked, each load fetches that name's count again, and this
				// count replaces the label text.
				if(bSawonView) {
					stringResult = "";
					postParameters.clear();
					postParameters.add(new BasicNameValuePair("gubun","2"));
					postParameters.add(new BasicNameValuePair("name",retrieveName));
					retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
					if(bThreadCancel) {
						bThreadCancel = false;
						bThread = false;
						return;
					}
					String number = retrieveClass.getDataAsString(postParameters, retrieveSite, "POST");
					try {
						int count = Integer.parseInt(number);
						totalCount = count;
						stringResult = stringResult+"검색결과 "+String.valueOf(count)+" 건";
					}catch(Exception ex) {
						dismissDialog(DIALOG_PROGRESS);
						sendErrorDialog(number);
						bThread = false;
						return;
					}
					maxPageNumber = ((totalCount-1)/viewPageNumber)+1;
				}
				// row range of the current page, counted from the newest entry
				int n1 = 1;
				// With 45 rows, page 1 gives n2 = 45 and n1 = 26. Page 3 gives n2 = 45-40 = 5,
				// which is under 20, so n1 stays 1.
				int n2 = totalCount-(viewPageNumber*(pageNumber-1));
				if(n2>viewPageNumber) {
					n1 = n2-viewPageNumber+1;
				}
				retrieveNum1 = String.valueOf(n1);
				retrieveNum2 = String.valueOf(n2);
				postParameters.clear();
				postParameters.add(new BasicNameValuePair("gubun","4"));
				postParameters.add(new BasicNameValuePair("name",retrieveName));
				postParameters.add(new BasicNameValuePair("num1",retrieveNum1));
				postParameters.add(new BasicNameValuePair("num2",retrieveNum2));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				if(bThreadCancel) {
					bThreadCancel = false;
					bThread = false;
				}else {
					// The reply is split by the two given separators into a two-dimensional array
					// of rows and fields.
					array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!","#@!");
					if(bThreadCancel) {
						bThreadCancel = false;
						bThread = false;
					}else {
						// A first row whose first field is "error" carries the server's message in
						// its second field.
						if(array2Retrieve[0][0].equals("error")) {
							dismissDialog(DIALOG_PROGRESS);
							sendErrorDialog(array2Retrieve[0][1]);
							bThread = false;
						}else {
							// The adapter gets the rows here, and message 2 attaches it to the
							// list on the main thread.
							adapterBoardDayList.setArray(array2Retrieve);
							threadHandler.sendEmptyMessage(2);
						}
					}
				}
			}catch(Exception ex) {
				// An exception after a cancel request counts as part of the cancel and shows
				// nothing.
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bThread = false;
					sendErrorDialog("PctBoardDayListPc (Class) RetrieveThread (Inner Class) run (Method) Error : "+ex.toString());
				}else {
					bThreadCancel = false;
					bThread = false;
				}
			}
		}
	}
	
	/**
	 * Fetches the name list with gubun 3 as a one-dimensional array and caches it in arraySawon.
	 * It fills adapterOneText before posting message 3.
	 */
	private class SawonThread extends Thread {
		private Handler mHandler;
		public SawonThread(Handler handler) {
			mHandler = handler;
		}
		@Override
		public void run() {
			try {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("gubun","3"));
				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");
				if(bThreadCancel) {
					bThreadCancel = false;
					bThread = false;
				}else {
					arraySawon = retrieveClass.getDataAsOneArray(postParameters, retrieveSite, "POST", "#@!");
					if(bThreadCancel) {
						bThreadCancel = false;
						bThread = false;
					}else {
						if(arraySawon[0].equals("error")) {
							dismissDialog(DIALOG_PROGRESS);
							sendErrorDialog(arraySawon[1]);
							// Dropping the cache makes the next search try the request again.
							arraySawon = null;
							bThread = false;
						}else {
							ArrayList<String> arList = new ArrayList<String>();
							// This first entry is row 0, which onSingleTapUp treats as clearing
							// the name.
							arList.add("전체");
							for(int i=0;i<arraySawon.length;i++) {
								arList.add(arraySawon[i]);
							}
							adapterOneText.setData(arList);
							threadHandler.sendEmptyMessage(3);
						}
					}
				}
			}catch(Exception ex) {
				if(!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);
					bThreadCancel = false;
					bThread = false;
					sendErrorDialog("PctBoardDayListPc (Class) CustThread (Inner Class) run (Method) Error : "+ex.toString());
				}else {
					bThreadCancel = false;
					bThread = false;
				}
			}
		}
	}
}
