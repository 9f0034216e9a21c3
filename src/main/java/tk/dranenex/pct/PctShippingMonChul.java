/*
 * Shows a screen for one month of figures per account. The user's id is read from the local
 * database and sent to a server, and the returned rows are shown in a list that can be tapped for
 * detail and pinched to change text size. retrieve() shows a progress dialog and starts
 * RetrieveThread. On success that thread posts message 2 to threadHandler, which starts
 * adapterThread to fetch the rows. That thread posts 3, which starts workThread to load the list
 * adapter, and workThread posts 4 so the handler switches the layout and attaches the adapter. The
 * flags bRetrieve, bRetrieveSetting, bMain, bDetail and bChange record the current screen, and the
 * tap, back-key and thread code branch on them; bThreadCancel is shared between the cancel button
 * and RetrieveThread.
 */
package tk.dranenex.pct;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tk.dranenex.adapter.AdapterDetailView;
import tk.dranenex.adapter.AdapterDynamicLayout;
import tk.dranenex.adapter.RetrieveSettingAdapter;
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

/**
 * 클래스 내부에서 사용하는 NONE과 ZOOM 변수는 텍스트 크기 확대/축소 기능에 사용하는 변수입니다.
 * 
 */
public class PctShippingMonChul extends Activity {

	// 클래스 내부 변수
	private static final int NONE = 0;
	/**
	 * ZOOM is set when a second finger touches the list, and NONE on any finger lifting; only ZOOM
	 * lets ACTION_MOVE resize text.
	 */
	private static final int ZOOM = 1;

	// 다이얼로그 식별 변수
	private static final int DIALOG_ALERT = 0;
	/**
	 * Ids passed to showDialog; onCreateDialog maps each to its builder, and any other id yields
	 * null.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;

	// UI를 인플레이션하기 위한 변수들
	private LinearLayout linearLayout1;
	private TextView textViewStartDate;
	private TextView textViewEndDate;

	private CustomFastScrollView customFastScrollView;
	private ListView listviewList;

	private LinearLayout linearLayout2;
	private Button buttonRetrieve;
	private Button buttonExit;

	private LinearLayout linearLayout3;
	private Button buttonChnage1;

	// 서버에서 얻어온 값을 저장하기 위한 변수들
	private String[][] array2Retrieve = null;
	/**
	 * Read from a string resource in onCreate and used as the request target by both
	 * RetrieveThread and adapterThread.
	 */
	private String retrieveSite = "";

	// 사용자의 조회식별자를 설정하기 위한 변수들
	private String[] arrayColumnName = new String[] { "거래처", "통제유무", "전월계획금액",
			"전월수금금액", "당월수금금액", "비고" };
	/**
	 * Both arrays are rebuilt by setRetrieveColumn before each retrieve and passed to
	 * adapterDynamicLayout in workThread.
	 */
	private int[] retrieveColumn = null;
	private String[] retrieveOrder = null;

	// 조회상태를 이해하기 위한 변수들
	private boolean bRetrieve = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;

	// 스레드를 사용하여 다이얼로그와 토스트 출력을 위한 변수들
	private MyToast myToast;
	/**
	 * The dialog message is stored here before showDialog, and onPrepareDialog copies it in,
	 * because the framework reuses the dialog object built the first time.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";

	// 데이터를 조회하느라 소비되는 변수들
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;

	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	private RetrieveThread retrieveThread;

	// 텍스트 크기를 확대/축소하기 위한 변수들
	private Float MIN_TEXTSIZE = (float) 0; // 텍스트 최소의 크기를 저장하기 위한 변수
	private Float MAX_TEXTSIZE = (float) 0; // 텍스트 최대의 크기를 저장하기 위한 변수
	private int mode = NONE; // 일어난 모드에 맞게 동작하기 위한 변수
	/**
	 * Replaced by the finger distance on each ACTION_POINTER_DOWN, so the starting 1f is only read
	 * if a move arrives in ZOOM mode first.
	 */
	private float oldDist = 1f; // oldDist = 이전 Distance

	private GestureDetector listviewGestureDetector;

	/**
	 * Written by the cancel button on the UI thread and read and cleared by RetrieveThread, hence
	 * volatile.
	 */
	private volatile boolean bThreadCancel = false;
	/**
	 * Index of the tapped row in the main list; setSelection uses it to restore the scroll
	 * position on return.
	 */
	private int listviewPosition = 0;

	private View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			// Masking removes the pointer index bits, so a second finger's down or up event
			// matches the cases below.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == ZOOM) {
					float newDist = spacing(event);
					// The 10-pixel threshold turns a pinch into steps: with oldDist 100, a newDist
					// of 108 does nothing, while 112 enlarges once and makes 112 the new base.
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
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				mode = NONE;
				break;
			}
			// Every event also goes to the gesture detector, so single taps still reach
			// onSingleTapUp; its result becomes this method's return value.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	/*
	 * OnTouchListener 정의를 끝마침
	 */

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.pct_shipping_mon_chul_button_retrieve) {
				retrieve();
			}

			else if (v.getId() == R.id.pct_shipping_mon_chul_button_exit) {
				finish();
			}

			else if (v.getId() == R.id.pct_shipping_mon_chul_button_change_1) {
				// bChange is set before opening settings, and retrieveSetting leaves it set, so
				// the back key returns to the main list rather than the retrieve screen.
				bChange = true;
				retrieveSetting();
			}
		}
	};

	// 각종 에러들과 작업들을 처리하기 위한 부분 - 다양한 스레드들을 하나의 핸들러가 관리함
	private Handler threadHandler = new Handler() {
		public void handleMessage(Message msg) {
			// what 0 shows an alert, 1 shows a toast, and 2, 3 and 4 are the successive steps of
			// loading the list.
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			} else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			} else if (msg.what == 2) {
				// The transparent dialog stays up through adapterThread and workThread until what
				// 4 dismisses it.
				showDialog(DIALOG_TRANSPARENT);
				adapterThread thread = new adapterThread();
				thread.start();
			} else if (msg.what == 3) {
				workThread thread = new workThread();
				thread.start();
			} else if (msg.what == 4) {
				// If the state left bMain while loading, the layout is not switched, but the
				// transparent dialog is still dismissed.
				if (bMain) {
					linearLayout1.setVisibility(View.GONE);
					customFastScrollView.setVisibility(View.VISIBLE);

					linearLayout2.setVisibility(View.GONE);
					linearLayout3.setVisibility(View.VISIBLE);

					Drawable d = getResources().getDrawable(
							android.R.drawable.alert_dark_frame);
					// Alpha 200 of 255 leaves the fast-scroll overlay slightly see-through.
					d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25);

					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}

				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	// 맨처음에 시작되는 메소드
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pct_shipping_mon_chul);

		findViews();
		setListener();
		setDate();

		// Float.valueOf throws NumberFormatException if a resource string is not a number.
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(
				R.string.maxtextsize));

		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(
				new ListViewGestureDetector());
		retrieveSettingAdapter = new RetrieveSettingAdapter(this,
				arrayColumnName);
		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName,
				null);
		String text = "단위 : 원";
		adapterDetailView = new AdapterDetailView(this, text);

		retrieveSite = getResources().getString(R.string.pct_shipping_mon_chul);

		// Starts on the retrieve screen, with bRetrieve true and the list hidden.
		viewRetrieve();
	}

	/*
	 * 변수와 UI 요소들을 연결함
	 */
	private void findViews() {
		linearLayout1 = (LinearLayout) findViewById(R.id.pct_shipping_mon_chul_linearlayout_1);
		textViewStartDate = (TextView) findViewById(R.id.pct_shipping_mon_chul_textview_1);
		textViewEndDate = (TextView) findViewById(R.id.pct_shipping_mon_chul_textview_2);

		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pct_shipping_mon_chul_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pct_shipping_mon_chul_listview_list);

		linearLayout2 = (LinearLayout) findViewById(R.id.pct_shipping_mon_chul_linearlayout_2);
		buttonRetrieve = (Button) findViewById(R.id.pct_shipping_mon_chul_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pct_shipping_mon_chul_button_exit);

		linearLayout3 = (LinearLayout) findViewById(R.id.pct_shipping_mon_chul_linearlayout_3);
		buttonChnage1 = (Button) findViewById(R.id.pct_shipping_mon_chul_button_change_1);

	}

	/*
	 * UI 요소들에 리스너를 설정함 유저의 이벤트가 관여하는 부분
	 */
	private void setListener() {
		listviewList.setOnTouchListener(listviewOnTouchListener);

		buttonRetrieve.setOnClickListener(clickListener);
		buttonExit.setOnClickListener(clickListener);

		buttonChnage1.setOnClickListener(clickListener);
	}

	private void setDate() {
		Calendar calendar = Calendar.getInstance();

		int month;
		String text;
		text = "";

		// Calendar.MONTH counts from 0, so 1 is added; March gives 2 + 1 = 3.
		month = calendar.get(Calendar.MONTH) + 1;

		text = text + calendar.get(Calendar.YEAR) + "년 ";
		// Pads one-digit months, so 3 becomes "03" and 11 stays "11".
		text = text + (month < 10 ? "0" + month : month + "");
		text = text + "월 01일";

		textViewStartDate.setText(text);

		text = "";

		text = text + calendar.get(Calendar.YEAR) + "년 ";
		text = text + (month < 10 ? "0" + month : month + "");
		// getActualMaximum gives the last day of the current month, such as 30 in April or 29 in a
		// leap-year February.
		text = text + "월 "
				+ calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + "일";

		textViewEndDate.setText(text);
	}

	private float spacing(MotionEvent event) {
		// Needs two pointers; it is only called on ACTION_POINTER_DOWN or in ZOOM mode. Offsets of
		// 30 and 40 give a distance of 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void bigText() {
		// Text size changes only when the list has rows and the main or detail adapter is showing;
		// on the settings screen a pinch has no effect.
		int count = listviewList.getCount();

		if (count != 0) {
			if (bMain) {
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

	private void smallText() {
		int count = listviewList.getCount();

		if (count != 0) {
			if (bMain) {
				float textSize = adapterDynamicLayout.getTextSize();

				// Mirrors bigText with the lower bound; each call shrinks by one step of the
				// adapter.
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

	// 각종 상태들에 따라서 한개 이상의 다이얼로그와 관련된 부분
	// 각각의 다이얼로그는 상태에 따라서 보여지기도 하고 숨겨지기도 함
	// 다이얼로그는 스레드를 관리하는 각종 요소들을 가지고 있음 - 예를 들어서 리스너, 핸들러
	protected Dialog onCreateDialog(int id) {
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

	/**
	 * The framework builds this once; later showings only get a fresh message from
	 * prepareAlertDialog.
	 */
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});

		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// Cancel only sets bThreadCancel; the request already sent keeps running, and
		// RetrieveThread checks the flag once sendRequest returns.
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);

				bThreadCancel = true;
				sendErrorToast("작업을 취소 했습니다.");
			}
		});

		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	private Dialog createTransparent() {
		// Its content is fixed, so onPrepareDialog has no case for DIALOG_TRANSPARENT.
		Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);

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
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED);
		textView.setTextSize(20);
		textView.setText("로딩중...");
		layout.addView(textView);

		dialog.addContentView(layout, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return dialog;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;
		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
			break;
		}
	}

	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog) d;

		ad.setMessage(dialogAlertMessage);
	}

	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;

		ad.setMessage(dialogProgressMessage);
	}

	/**
	 * Message.obtain takes a message from the pool; the handler turns obj back into text with
	 * toString, so it can be called from any thread.
	 */
	private void sendErrorDialog(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 1;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	/**
	 * The retrieve screen shows the date header and the retrieve and exit buttons, hides the list,
	 * and clears every other state flag.
	 */
	private void viewRetrieve() {
		linearLayout1.setVisibility(View.VISIBLE);
		customFastScrollView.setVisibility(View.GONE);

		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);

		bRetrieve = true;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
	}

	/**
	 * The settings screen shows only the list, fed by retrieveSettingAdapter, with both button
	 * bars hidden; bChange is left as it was.
	 */
	private void retrieveSetting() {
		linearLayout1.setVisibility(View.GONE);
		customFastScrollView.setVisibility(View.VISIBLE);

		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		listviewList.setAdapter(retrieveSettingAdapter);

		bRetrieve = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;

	}

	/**
	 * A retrieve is refused while bThreadCancel is still true, because the cancelled
	 * RetrieveThread has not yet cleared the flag.
	 */
	private void retrieve() {
		setRetrieveColumn();
		boolean bSelect = isSelect();

		if (bSelect == false) {
			myToast.setText("조회항목을 설정하세요.");
			myToast.show();
		} else {
			if (bThreadCancel) {
				sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
			} else {
				bRetrieve = false;
				bRetrieveSetting = false;
				bMain = true;
				bDetail = false;
				bChange = false;

				dialogProgressMessage = "네트워크 환경과\n조회조건에 따라\n많은 시간이\n소요될 수 있습니다.";
				showDialog(DIALOG_PROGRESS);

				retrieveThread = new RetrieveThread(threadHandler);
				retrieveThread.start();
			}
		}
	}

	/**
	 * Every retrieve selects all six columns in index order, and every order entry is "A".
	 */
	private void setRetrieveColumn() {
		retrieveColumn = null;
		retrieveOrder = null;

		retrieveColumn = new int[] { 0, 1, 2, 3, 4, 5 };
		retrieveOrder = new String[] { "A", "A", "A", "A", "A", "A" };
	}

	/**
	 * With selectItem fixed at 6 this returns true, so callers go on to their retrieve or
	 * navigation branch.
	 */
	private boolean isSelect() {
		int selectItem;

		selectItem = 6;

		if (selectItem >= 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * From the detail screen the adapter already holds data and is reattached at once; otherwise
	 * the adapter is rebuilt through message 3, workThread and then message 4.
	 */
	private void viewMainList(int selectPosition) {
		if (bDetail) {
			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition);

			linearLayout1.setVisibility(View.GONE);
			customFastScrollView.setVisibility(View.VISIBLE);

			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.VISIBLE);

			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
		} else {
			showDialog(DIALOG_TRANSPARENT);

			bRetrieve = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;

			threadHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * position indexes the main adapter; the detail adapter is refilled only for row view types 0
	 * and 1, so other types keep the previous detail.
	 */
	private void viewDetailList(int position) {
		linearLayout1.setVisibility(View.GONE);
		customFastScrollView.setVisibility(View.VISIBLE);

		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);

		String[] array = adapterDynamicLayout.getDetailArray(position);
		int type = adapterDynamicLayout.getItemViewType(position);

		if (type == 0 || type == 1) {
			adapterDetailView.setItem(arrayColumnName, array);
		}

		listviewList.setAdapter(adapterDetailView);

		bRetrieve = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;
	}

	/**
	 * Back closes the activity on the retrieve screen, leaves settings for the main list or the
	 * retrieve screen, leaves detail for the main list, and leaves the main list for the retrieve
	 * screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bRetrieve) {
				finish();
			} else if (bRetrieveSetting || bChange) {
				setRetrieveColumn();
				boolean bSelect = isSelect();
				if (bSelect == false) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					if (bChange) {
						viewMainList(listviewPosition);
					} else {
						viewRetrieve();
					}
				}
			} else if (bDetail) {
				viewMainList(listviewPosition);
			} else {
				viewRetrieve();
			}
		}
		return false;
	}

	/*
	 * 각종 스레드들 이것을 작성할 때 다음의 절차를 따른다. 1. 각각의 스레드들은 메인 액티비티 클래스의 inner class
	 * 2. 스레드들은 복수개를 가질 수 있음 3. 각각의 스레드들은 각각의 상황에 맞도록 구성
	 */
	private class RetrieveThread extends Thread {
		private Handler mHandler;

		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}

		/**
		 * The reply from sendRequest is not stored; only whether the call returns or throws
		 * decides the next step, and adapterThread fetches the rows again.
		 */
		public void run() {
			try {
				array2Retrieve = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper
						.getPETSAWON()));

				retrieveClass.sendRequest(postParameters, retrieveSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				// After a cancel only the flags are reset and bThreadCancel is cleared so a new
				// retrieve can start; no layout change is made.
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// A failure after cancel is dropped without an alert, but the flags are reset the
				// same way.
				if (!bThreadCancel) {
					dismissDialog(DIALOG_PROGRESS);

					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;

					sendErrorDialog("PctShippingMonChul (Class) RetrieveThread (Inner Class) run (Method) Error : "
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

	/**
	 * Runs only while bMain is still set; getDataAsArray receives the "@!" and "#@!" separators.
	 */
	private class adapterThread extends Thread {
		public void run() {
			if (bMain) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("PETSAWON", mHelper
						.getPETSAWON()));

				array2Retrieve = retrieveClass.getDataAsArray(postParameters,
						retrieveSite, "POST", "@!", "#@!");
				// The server signals failure with "error" in the first cell and the message in the
				// second cell of the first row.
				if (array2Retrieve[0][0].equals("error")) {
					dismissDialog(DIALOG_TRANSPARENT);
					sendErrorDialog(array2Retrieve[0][1]);

					array2Retrieve = null;
					bRetrieve = true;
					bMain = false;
				} else {
					// Fresh data starts scrolled to the top.
					listviewPosition = 0;
					threadHandler.sendEmptyMessage(3);
				}
			}
		}
	}

	/**
	 * Loads data, visible columns, sort order and sections into the adapter off the UI thread,
	 * then always posts what 4 so the layout is attached and the dialog dismissed.
	 */
	private class workThread extends Thread {
		public void run() {
			if (bMain) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(false, false);
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}

			threadHandler.sendEmptyMessage(4);
		}
	}

	/*
	 * ListViewGestureDetector (Inner Class)
	 */
	private class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener {
		/**
		 * pointToPosition maps the tap's coordinates to a row, or returns INVALID_POSITION between
		 * or outside rows.
		 */
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int) e.getX(),
					(int) e.getY());

			if (pos == ListView.INVALID_POSITION) {
				;
			} else {
				if (bRetrieveSetting) {
					// Rows of view type 2 ignore taps; other rows map to arrayColumnName[pos - 1].
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem;
					selectItem = retrieveSettingAdapter.getSelectItem();
					boolean effect = retrieveSettingAdapter.getItemState(pos);
					String name = arrayColumnName[pos - 1];
					boolean qry = false;

					// Columns named with 수량, 중량 or 금액 are treated as numbers and cannot be chosen
					// first; once 10 items are chosen, only taps on rows already on (getItemState
					// true) reach setSelectItem.
					if (name.indexOf("수량") != -1 || name.indexOf("중량") != -1
							|| name.indexOf("금액") != -1) {
						qry = true;
					} else {
						qry = false;
					}

					if (selectItem == 0 && qry) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && !effect) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(pos);

					}
					}
				} else if (bMain) {
					listviewPosition = pos;
					viewDetailList(pos);
				} else if (bDetail) {
					// On the detail screen row 0 returns to the main list; any other row calls
					// setViewText and then reloads the same main row into the detail adapter.
					if (pos == 0) {
						viewMainList(listviewPosition);
					} else {
						adapterDetailView.setViewText();

						String[] array = adapterDynamicLayout
								.getDetailArray(listviewPosition);
						int type = adapterDynamicLayout
								.getItemViewType(listviewPosition);

						if (type == 0 || type == 1) {
							adapterDetailView.setItem(arrayColumnName, array);
						}
					}
				}
			}

			return false;
		}
	}
}
