/*
 * Shows a stock lookup screen in one ListView that swaps adapters between a search form, a product
 * picker, a column-settings list, a result list and a detail view. Six boolean flags record which
 * screen is showing, and taps, back presses and the pinch zoom all act according to them. Network
 * work runs on background threads that report to one Handler through message codes: 2 fetches the
 * data as a 2D array, 3 loads that array into an adapter off the UI thread, and 4 attaches the
 * adapter and dismisses the loading dialog. A progress dialog's cancel button sets a volatile flag
 * that the threads check once their request returns.
 */
package tk.dranenex.pe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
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

import tk.dranenex.adapter.AdapterDetailView;
import tk.dranenex.adapter.AdapterDynamicLayout;
import tk.dranenex.adapter.AdapterEditText;
import tk.dranenex.adapter.RetrieveSettingAdapter;
import tk.dranenex.adapter.SearchAdapter;
import tk.dranenex.mis.CustomFastScrollView;
import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.MyProgressDialog;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;

public class PeStockStockView extends Activity { 
	/**
	 * Ids for the managed dialogs that onCreateDialog builds once and onPrepareDialog refreshes
	 * before each show.
	 */
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_TRANSPARENT = 2;
	/**
	 * Touch modes: ZOOM is set while a second finger is down, and only then do moves resize the
	 * text.
	 */
	private static final int NONE = 0;
	private static final int ZOOM = 1;
	
	private Button buttonRetrieve;
	private Button buttonExit;
	
	private Button buttonChange1;
	private Button buttonChange2;

	private LinearLayout linearLayout;
	private LinearLayout linearLayout2;
	
	private ListView listviewList;
	private SearchAdapter searchAdapter;
	private RetrieveSettingAdapter retrieveSettingAdapter;
	private AdapterDynamicLayout adapterDynamicLayout;
	private AdapterDetailView adapterDetailView;
	private AdapterEditText adapterEditText;
	
	private CustomFastScrollView customFastScrollView;
	private MyToast myToast;
	private InputMethodManager imm;
	private GestureDetector listviewGestureDetector;
	
	/**
	 * Results cached between screens; a non-null product array lets a later product search skip
	 * the network.
	 */
	private String[][] array2Pummok = null;   // 품목 2차원 배열
	private String[][] array2Retrieve = null;   // 조회결과 2차원 배열

	private PummokThread pummokThread;
	private RetrieveThread retrieveThread;
	
	private String retrievePummokName = "";// 조회 품목명
	private String retrievePummokCode = "";// 조회 품목코드
	private String retrieveThick = "";// 조회 두께
	private String retrieveWide = "";// 조회 폭
	private String retrieveLength = "";// 조회 길이
	private String retrievePummokSite = "";
	private String retrieveSite = "";
	/**
	 * Texts read by onPrepareDialog, so they must be assigned before showDialog is called for them
	 * to appear.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	private RetrieveClass retrieveClass = new RetrieveClass();

	private DbHelper mHelper = new DbHelper(this);
	
	/**
	 * Screen-state flags; each screen method sets its own flag true and clears the others, and
	 * taps and back presses branch on them in a fixed order.
	 */
	private boolean bRetrieve = false;
	private boolean bPummok = false;
	private boolean bRetrieveSetting = false;
	private boolean bMain = false;
	private boolean bDetail = false;
	private boolean bChange = false;
	
	/**
	 * Text size bounds parsed from string resources in onCreate; the zoom stops growing or
	 * shrinking text at these limits.
	 */
	private Float MIN_TEXTSIZE = 0.0f;
	private Float MAX_TEXTSIZE = 0.0f;
    private int mode = NONE; // 기본 모드
	private float oldDist = 1f; // 두 손가락 간격 (글자 크기 줌 용도)
	/**
	 * Set by the progress dialog's cancel button and cleared by the worker thread once it sees it,
	 * so a new search is refused until the pending thread finishes.
	 */
	private volatile boolean bThreadCancel = false; // 작업 취소 여부
	
	/**
	 * Row of the result list last tapped, used to return to the same place when leaving the detail
	 * view.
	 */
	private int listviewPosition=0;
	
	/**
	 * Indexes of the numeric columns handed to AdapterDynamicLayout, filled in onCreate with 4
	 * through 11.
	 */
	private int[] arraySumColumn = null;
	private int[] retrieveColumn = null; // 조회구분 
	private String[] retrieveOrder = null; // 표시순서 오름순 내림순 A == 오름순 D==내림순
	/**
	 * Twelve column names whose positions match the result array's columns and the index lists
	 * from setRetrieveColumn.
	 */
	private String[] arrayColumnName = {"품목", "규격",
            "구분","단위","안전수량","안전중량","지정수량","지정중량","활성수량","활성중량","악성수량","악성중량"};
	
	/**
	 * The eight names of columns 4 to 11, used for detail rows whose view type is neither 0 nor 1.
	 */
	private String[] arrayDetailColumnName = {"안전수량","안전중량","지정수량","지정중량","활성수량","활성중량","악성수량","악성중량"};

	
	
	/**
	 * Passed to AdapterDynamicLayout as the result list's display mode; the second change button
	 * flips it.
	 */
	private boolean bViewSum = true;
	
	/**
	 * Resources, text size bounds and adapters must all be ready before initRetrieve, because it
	 * attaches the search form adapter and marks the search screen as showing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pe_stock_stockview);
		
		findViews();
		setListener();
		
		MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
		MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
		retrievePummokSite = getResources().getString(R.string.pe_pummok);
		retrieveSite = getResources().getString(R.string.pe_stock_stockview);
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);
		listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());
		adapterEditText = new AdapterEditText(this);
		
		searchAdapter = new SearchAdapter(this,listviewList);
		retrieveSettingAdapter=new RetrieveSettingAdapter(this, arrayColumnName);
		
		// Maps slot i-4 to column i, so the eight slots hold 4,5,...,11, the columns named 안전수량 to
		// 악성중량.
		arraySumColumn = new int[8];
		for (int i = 4; i < 12; i++) {
			arraySumColumn[i - 4] = i;
		}

		adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName,
				arraySumColumn);
		
		String text = "단위 : 개, KG";
		adapterDetailView = new AdapterDetailView(this, text);
		
		initRetrieve();
	}

	private void findViews() {
		customFastScrollView = (CustomFastScrollView) findViewById(R.id.pe_stock_stockview_custom_fast_scroll);
		listviewList = (ListView) findViewById(R.id.pe_stock_stockview_listview_list);
		linearLayout = (LinearLayout) findViewById(R.id.pe_stock_stockview_linearlayout);
		buttonRetrieve = (Button) findViewById(R.id.pe_stock_stockview_button_retrieve);
		buttonExit = (Button) findViewById(R.id.pe_stock_stockview_button_exit);
		
		linearLayout2 = (LinearLayout) findViewById(R.id.pe_stock_stockview_linearlayout2);
		buttonChange1 = (Button) findViewById(R.id.pe_stock_stockview_button_change_1);
		buttonChange2 = (Button) findViewById(R.id.pe_stock_stockview_button_change_2);
	}
	
	private void setListener() {
		listviewList.setOnTouchListener(listviewOnTouchListener);
		buttonRetrieve.setOnClickListener(clickListener);
		buttonExit.setOnClickListener(clickListener);	
		buttonChange1.setOnClickListener(clickListener);
		buttonChange2.setOnClickListener(clickListener);
	}
	/**
	 * Pinch handling for text size: the finger spacing at the second finger's touch is the
	 * baseline, and each move that changes the spacing by more than 10 pixels grows or shrinks the
	 * text one step and resets the baseline.
	 */
	OnTouchListener listviewOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: break;
				// Spacing is measured between the first two pointers, so it needs at least two
				// fingers down, which this action guarantees.
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					mode = ZOOM;
					break;
				// 두손가락 벌리기, 좁히기 시 동작
	            case MotionEvent.ACTION_MOVE: 
	            	if (mode == ZOOM) {
	            		float newDist = spacing(event);
	            		// Example: baseline 100 and new spacing 115 gives a difference of 15, so
	            		// the text grows and the baseline becomes 115; a spacing of 108 would
	            		// change nothing.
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
	            // Lifting any finger ends the zoom, so a later one-finger move cannot resize text.
	            case MotionEvent.ACTION_UP:
	            case MotionEvent.ACTION_POINTER_UP:
	            	mode = NONE;
	            	break;
			}
			// Every event is also passed to the gesture detector so taps and flings are detected
			// during or after a zoom.
			return listviewGestureDetector.onTouchEvent(event);
		}
	};

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.pe_stock_stockview_button_retrieve) {
				getData();
			} else if (v.getId() == R.id.pe_stock_stockview_button_exit) {
				finish();
			} else if (v.getId() == R.id.pe_stock_stockview_button_change_1) {
				// bChange marks that the settings screen was opened from the result list, so back
				// returns to the results and not to the search form.
				bChange = true;
				retrieveSetting();
			} else if (v.getId() == R.id.pe_stock_stockview_button_change_2) {
				
				// An empty adapter is attached first, the sum display mode is flipped, and the
				// result list is rebuilt through message 3 with the new mode.
				ArrayList<String> arList= new ArrayList<String>();
				
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(PeStockStockView.this,android.R.layout.simple_list_item_1, arList);
                
                listviewList.setAdapter(adapter);
                
                bViewSum = (bViewSum == true) ? false : true;
				
                viewMainList(listviewPosition);
            }
		}
	};

	/**
	 * Straight-line distance between the first two touch points, from the x and y differences.
	 */
	private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

	/**
	 * Grows the text of whichever adapter the current flag names; does nothing on an empty list or
	 * on the search and settings screens.
	 */
	private void bigText() {
        int count = listviewList.getCount();
		if (count == 0) {; return;}
        if (bPummok) {
        	float textSize = searchAdapter.getTextSize();
        	if (textSize < MAX_TEXTSIZE) searchAdapter.increaseTextSize();
        } else if (bMain) {
        	float textSize = adapterDynamicLayout.getTextSize();
        	if (textSize < MAX_TEXTSIZE) adapterDynamicLayout.increaseTextSize();
        }else if (bDetail) {
        	float textSize = adapterDetailView.getTextSize();
        	if (textSize < MAX_TEXTSIZE) adapterDetailView.increaseTextSize();
        }
	}

	/**
	 * Mirror of bigText, shrinking text while it is above the minimum.
	 */
	private void smallText() {
        int count = listviewList.getCount();
		if (count == 0) {; return;}
        if (bPummok) {
        	float textSize = searchAdapter.getTextSize();
        	if (textSize > MIN_TEXTSIZE) searchAdapter.decreasTextSize();
        } else if (bMain) {
        	float textSize = adapterDynamicLayout.getTextSize();
        	if (textSize > MIN_TEXTSIZE) adapterDynamicLayout.decreasTextSize();
        }else if (bDetail) {
        	float textSize = adapterDetailView.getTextSize();
        	if (textSize > MIN_TEXTSIZE) adapterDetailView.decreasTextSize();
        }
	}

	/**
	 * Called once per id for managed dialogs; an unknown id gives null, which means no dialog.
	 */
	@Override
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
	 * The OK button dismisses the dialog; it cannot be cancelled with back, so the button is the
	 * only way to close it.
	 */
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dismissDialog(DIALOG_ALERT);
					}
				});
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	/**
	 * The cancel button closes the dialog and sets bThreadCancel; the worker thread keeps running
	 * until its request returns and then sees the flag.
	 */
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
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

	/**
	 * Not cancelable, with a spinning progress bar and a fixed red loading text; shown while
	 * arrays are built and loaded into adapters, and dismissed by message 4 or on error.
	 */
	private Dialog createTransparent() {
		Dialog dialog = new Dialog(PeStockStockView.this, R.style.MyTransparentDialog);
		dialog.setCancelable(false);
		
		LinearLayout layout= new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		
		ProgressBar progressBar=new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress));
		progressBar.setMax(10000);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar); 
		                                                       
		TextView textView=new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.RED); 
		textView.setTextSize(20f);
		textView.setText("로딩중...");
		layout.addView(textView); 

		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)); 
		return dialog;                                                             
	}

	/**
	 * Runs before every show of a managed dialog, copying in the latest message text, because the
	 * dialog object is reused after its first creation.
	 */
	@Override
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
	 * Error reporting from any thread goes through threadHandler; code 0 shows the alert dialog
	 * with the text and code 1 shows a toast.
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
	 * Created during construction on the UI thread, so it handles messages there; codes 0 and 1
	 * report errors, and 2, 3 and 4 are the data-loading steps in that order.
	 */
	private Handler threadHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}else if (msg.what == 1) {
				myToast.setText(msg.obj.toString());
				myToast.show();
			}else if (msg.what == 2) {
				// 조회 : 쓰레드에서 결과 2차원배열 생성 후 다시 전송함
				showDialog(DIALOG_TRANSPARENT);
				adapterThread adapterThread = new adapterThread();
				adapterThread.start();
			} else if (msg.what == 3) {
				workThread workThread = new workThread();
				workThread.start();
			} else if (msg.what == 4) {
				if (bPummok) {
					linearLayout.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
		            d.setAlpha(200);
					// The numbers are the fast-scroll overlay size; the product list uses a
					// narrower, taller letter than the result list.
					customFastScrollView.setOverlayDrawable(d, 200, 150);
					customFastScrollView.setText(Color.WHITE, 60f);
					listviewList.setAdapter(searchAdapter);
				} else if (bMain) {
					linearLayout.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.VISIBLE);
					
					Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
		            d.setAlpha(200);
					customFastScrollView.setOverlayDrawable(d, 400, 150);
					customFastScrollView.setText(Color.WHITE, 25f);
					listviewList.setAdapter(adapterDynamicLayout);
					listviewList.setSelection(listviewPosition);
				}
				// Closes the loading dialog that codes 2 and 3 opened, or that searchPummok and
				// viewMainList opened before sending code 3.
				dismissDialog(DIALOG_TRANSPARENT);
			}
		}
	};

	/**
	 * Switches to the product picker: on the first use it fetches the product list with a
	 * cancelable progress dialog, and later it only reloads the cached array through message 3.
	 */
	private void searchPummok() {
		// A cancelled thread that has not finished yet would clear the flag and reset the screen
		// state, so a new search is refused until then.
		if (bThreadCancel) {
			sendErrorToast("이전 품목받기 작업을 취소하고 있습니다.");
		} else {
			bRetrieve = false;
			bPummok = true;
			bRetrieveSetting = false;
			bMain = false;
			bDetail = false;
			bChange = false;
			
			if (array2Pummok == null) {
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				pummokThread = new PummokThread(threadHandler);
				pummokThread.start();
			} else {
				showDialog(DIALOG_TRANSPARENT);
				threadHandler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * Sets up the four-row search form, with product first and then three more rows whose type
	 * value is 1 instead of 0, and shows it with empty values.
	 */
	private void initRetrieve() {
		ArrayList<Integer> arType = new ArrayList<Integer>();
		arType.add(0);  
		arType.add(1);   
		arType.add(1);
		arType.add(1);
		
		ArrayList<String> arTitle = new ArrayList<String>();
		arTitle.add("품목");
		arTitle.add("두께");
		arTitle.add("폭");
		arTitle.add("길이");
		
		ArrayList<String> arItem = new ArrayList<String>();
		arItem.add(retrievePummokName);
		arItem.add(retrieveThick);
		arItem.add(retrieveWide);
		arItem.add(retrieveLength);
		
		ArrayList<String> arHint = new ArrayList<String>();
		arHint.add("");
		arHint.add("");
		arHint.add("");
		arHint.add("");

		adapterEditText.setType(arType);
		adapterEditText.setItem1(arTitle);
		adapterEditText.setItem2(arItem);
		adapterEditText.setHint(arHint);
		retrieve();
	}
	
	/**
	 * Rebuilds the form with the chosen product name while keeping the three values already typed
	 * in, then attaches the form and marks the search screen.
	 */
	private void retrieve() {
		ArrayList<String> arItem = new ArrayList<String>();
		arItem.add(retrievePummokName);
		// Rows 1 to 3 are read back from the adapter so that returning from the product picker
		// does not clear the entered dimensions.
		arItem.add(adapterEditText.getItem2(1));
		arItem.add(adapterEditText.getItem2(2));
		arItem.add(adapterEditText.getItem2(3));
		
		adapterEditText.setItem2(arItem);
		adapterEditText.setNumber(true);
		
		listviewList.setAdapter(adapterEditText);
		linearLayout.setVisibility(View.VISIBLE);
		linearLayout2.setVisibility(View.GONE);
		
		bRetrieve = true;
		bPummok = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = false;
		bChange = false;
		
	}

	/**
	 * Starts a stock query: it needs a chosen product code, then sets the columns, shows a
	 * progress dialog and runs RetrieveThread, whose success leads through messages 2, 3 and 4 to
	 * the result list.
	 */
	private void getData() {

		if (retrievePummokCode.equals("")) {
			sendErrorToast("품목을 선택 하세요.");
		} else {
			setRetrieveColumn();
			boolean select = isSelect();
			if (!select) {
				myToast.setText("조회항목을 설정하세요.");
				myToast.show();
			} else {
				if (bThreadCancel) {
					sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
				} else {
					bRetrieve = false;
					bPummok = false;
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
	}
	
	/**
	 * Shows the column-settings list with both button bars hidden; bChange is left as the caller
	 * set it.
	 */
	private void retrieveSetting() {
		linearLayout.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		listviewList.setAdapter(retrieveSettingAdapter);
		
		bRetrieve = false;
		bPummok = false;
		bRetrieveSetting = true;
		bMain = false;
		bDetail = false;
	}

	// 조회구분 설정
	private void setRetrieveColumn() {
		// retrieveColumn : 컬럼번호 (배열순서와 같음)
		// retrieveOrder : 정렬순서 A : 오름순  D : 내림순
		retrieveColumn = null;
		retrieveOrder = null;
		
		retrieveColumn = new int[] { 0,1,2,3,4,5,6,7,8,9,10,11};
		retrieveOrder = new String[] {"A","A","A","A","A","A","A","A","A","A","A","A",};
	}

	/**
	 * The count is fixed at 12, the number of columns setRetrieveColumn sets, so the check passes.
	 */
	private boolean isSelect() {
		int selectItem = 12;
		return (selectItem >= 1 ? true : false);
	}
	
	/**
	 * Coming from the detail view, it reattaches the already filled result adapter at the saved
	 * row; otherwise it rebuilds the adapter through message 3 behind the loading dialog.
	 */
	private void viewMainList(int selectPosition) {
		if(bDetail){
			linearLayout.setVisibility(View.GONE);
			linearLayout2.setVisibility(View.VISIBLE);
			listviewList.setAdapter(adapterDynamicLayout);
			listviewList.setSelection(listviewPosition);
			bRetrieve = false;
			bPummok = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
		}else {
			showDialog(DIALOG_TRANSPARENT);
			bRetrieve = false;
			bPummok = false;
			bRetrieveSetting = false;
			bMain = true;
			bDetail = false;
			bChange = false;
			threadHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Fills the detail adapter with the chosen row's values, labelled with all twelve names for
	 * view types 0 and 1 and with the eight numeric names for other types.
	 */
	private void viewDetailList(int position){
		String[] array = adapterDynamicLayout.getDetailArray(position);
		
		int type = adapterDynamicLayout.getItemViewType(position);
		
		if (type == 0
				|| type == 1) {
			adapterDetailView.setItem(arrayColumnName, array);
		} else {
			adapterDetailView.setItem(arrayDetailColumnName, array);
		}
		
		linearLayout.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.GONE);
		listviewList.setAdapter(adapterDetailView);
		
		bRetrieve = false;
		bPummok = false;
		bRetrieveSetting = false;
		bMain = false;
		bDetail = true;
		bChange = false;
	}
	
	/**
	 * Back moves one level up: the search form closes the activity, settings return to the results
	 * or the form, the detail returns to the results and the results return to the form.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 뒤로버튼
			if (bRetrieve) { //조회조건 뷰
				finish();
			} else if (bRetrieveSetting || bChange) { 
				setRetrieveColumn();
				boolean select = isSelect();
				if (!select) {
					myToast.setText("하나 이상의 조회항목을 선택하세요.");
					myToast.show();
				} else {
					if(bChange){
						viewMainList(listviewPosition);
					}else{
						retrieve();
					}
				}
			} else if (bDetail) { // 상세
				viewMainList(listviewPosition);
			} else { // 메인
				retrieve();
			}
		}
		// False is returned for every key, including back after it has been handled here.
		return false;
	}
	
	/**
	 * First step of a stock query: stores the dimensions typed into the form, then sends the
	 * product code and dimensions; on success code 2 makes adapterThread fetch the result array
	 * with the same parameters.
	 */
	private class RetrieveThread extends Thread {
		private Handler mHandler;
		public RetrieveThread(Handler handler) {
			mHandler = handler;
		}
		@Override
		public void run() {
			try {
				array2Retrieve = null;
				// Saved to fields because adapterThread reads these fields to repeat the request.
				retrieveThick = adapterEditText.getItem2(1);
				retrieveWide = adapterEditText.getItem2(2);
				retrieveLength =  adapterEditText.getItem2(3);
							
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));
				postParameters.add(new BasicNameValuePair("thick", retrieveThick));
				postParameters.add(new BasicNameValuePair("wide", retrieveWide));
				postParameters.add(new BasicNameValuePair("length", retrieveLength));
				retrieveClass.sendRequest(postParameters,
						retrieveSite, "POST");
				// The progress dialog is closed before the cancel flag is checked; if the user
				// cancelled, the dialog was already dismissed by its button.
				dismissDialog(DIALOG_PROGRESS);

				// On cancel the flag is cleared, which lets the next search start, and the state
				// returns to the search screen with no message.
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// When cancelled, no message is shown and the screen goes back to the search state.
				if (bThreadCancel) {
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
				} else {
					dismissDialog(DIALOG_PROGRESS);
					array2Retrieve = null;
					bThreadCancel = false;
					bRetrieve = true;
					bMain = false;
					sendErrorDialog("PeStockStockView (Class) RetrieveThread (Inner Class) run (Method) Error : "
									+ e.toString());
				}
			}
		}
	}


	/**
	 * Same pattern as RetrieveThread for the product list, with no parameters; success sends code
	 * 2 and cancel resets the state to the search screen.
	 */
	private class PummokThread extends Thread {
		private Handler mHandler;
		public PummokThread(Handler handler) {
			mHandler = handler;
		}
		@Override
		public void run() {
			try {
				array2Pummok = null;
				retrieveClass.sendRequest(retrievePummokSite, "POST");
				dismissDialog(DIALOG_PROGRESS);
				if (bThreadCancel) {
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				} else {
					threadHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				if (bThreadCancel) {
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
				} else {
					dismissDialog(DIALOG_PROGRESS);
					array2Pummok = null;
					bThreadCancel = false;
					bRetrieve = true;
					bPummok = false;
					sendErrorDialog("PeStockStockView (Class) PummokThread (Inner Class) run (Method) Error : "
									+ e.toString());
				}
			}
		}
	}
	
	//조회결과 : 생성한 배열을 Adapter로 전송하기 위해 준비
	private class adapterThread extends Thread {
		/**
		 * Fetches the data as a 2D array split on the two separator strings for whichever of the
		 * product picker or the result list is active; a first cell of "error" means the second
		 * cell holds the message to show, and anything else continues with code 3.
		 */
		@Override
		public void run() {
			try {
				if (bPummok) {
					array2Pummok = retrieveClass.getDataAsArray(retrievePummokSite,
							"POST", "@!", "#@!");
					// An empty array would throw here, and the catch below then reports it and
					// returns the state to the search screen.
					if (array2Pummok[0][0].equals("error")) {
						dismissDialog(DIALOG_TRANSPARENT);
						sendErrorDialog(array2Pummok[0][1]);
						array2Pummok = null;
						bRetrieve = true;
						bPummok = false;
					} else {
						threadHandler.sendEmptyMessage(3);
					}
				} else if(bMain){
					
					// Same parameters that RetrieveThread sent, taken from the fields it stored.
					List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
					postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));
					postParameters.add(new BasicNameValuePair("thick", retrieveThick));
					postParameters.add(new BasicNameValuePair("wide", retrieveWide));
					postParameters.add(new BasicNameValuePair("length", retrieveLength));

					array2Retrieve = retrieveClass.getDataAsArray(postParameters,
							retrieveSite, "POST", "@!", "#@!");
					
					
					if (array2Retrieve[0][0].equals("error")) {
						dismissDialog(DIALOG_TRANSPARENT);
						sendErrorDialog(array2Retrieve[0][1]);
						array2Retrieve = null;
						bRetrieve = true;
						bMain = false;
					} else {
						threadHandler.sendEmptyMessage(3);
					}
				}
			} catch (Exception e) {
				dismissDialog(DIALOG_TRANSPARENT);
				bRetrieve = true;
				bPummok = false;
				bMain = false;
				sendErrorDialog("PeStockStockView (Class) adapterThread (Inner Class) run (Method) Error : "
								+ e.toString());
			}
		}
	}
	
	// 조회결과 : adapter setting
	private class workThread extends Thread {
		/**
		 * Loads the cached array into the active adapter off the UI thread and always sends code 4
		 * to attach it, even if neither flag is set.
		 */
		@Override
		public void run() {
			if (bPummok) {
				searchAdapter.setArray(array2Pummok);
				searchAdapter.setItem("", false);
			} else if (bMain) {
				adapterDynamicLayout.setData(array2Retrieve);
				adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
				adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
				adapterDynamicLayout.setViewData(bViewSum);
				// The first column's sort order is passed as the section setting for fast
				// scrolling.
				adapterDynamicLayout.setSections(retrieveOrder[0]);
			}
			threadHandler.sendEmptyMessage(4);
		}
	}
	
	/**
	 * Taps choose an item according to the current screen, and flings hide the soft keyboard.
	 */
	class ListViewGestureDetector extends  android.view.GestureDetector.SimpleOnGestureListener {
		// 클릭시 아이템 결정 및 품목 받기
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = listviewList.pointToPosition((int) e.getX(), (int) e.getY());
			if (pos != -1) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(),0);
				
				if(bRetrieve){
					if (pos == 0) {
						searchPummok();
					}
				}else if(bPummok){
					// Only view type 2 rows are products; the text minus its first character is
					// matched against column 1 of the cached array, and column 0 of the match
					// becomes the product code.
					if (searchAdapter.getItemViewType(pos) == 2) {
						String str = searchAdapter.getItem(pos);
						// Example: an item "*PE1" becomes "PE1"; if no row matches, the earlier
						// code and name are kept and the form is shown again.
						str = str.substring(1, str.length());
						for (int i = 0; i < array2Pummok.length; i++) {
							if (str.equals(array2Pummok[i][1])) {
								retrievePummokCode = array2Pummok[i][0];
								retrievePummokName = array2Pummok[i][1];
								break;
							}
						}
						retrieve();
				    }
				}else if(bRetrieveSetting){
					// Row pos maps to column pos-1 of arrayColumnName, so pos 5 checks "안전수량", the
					// name at index 4.
					if (retrieveSettingAdapter.getItemViewType(pos) != 2) {
					int selectItem = retrieveSettingAdapter.getSelectItem();
					boolean check = retrieveSettingAdapter.getItemState(pos);
					
					
					String columnName = arrayColumnName[pos - 1];
					boolean isNumber = false;
					if (columnName.indexOf("수량") != -1 
							|| columnName.indexOf("중량") != -1
							|| columnName.indexOf("금액") != -1) {
						isNumber = true;
					} 
					
					// A column whose name contains 수량, 중량 or 금액 is numeric and cannot be chosen
					// while no column is yet selected.
					if (selectItem == 0 && isNumber) {
						myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
						myToast.show();
					} else if (selectItem >= 10 && !check) {
						myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
						myToast.show();
					} else {
						retrieveSettingAdapter.setSelectItem(pos);
					}
					}
				}else if(bMain){
					//상세페이지 이동
					listviewPosition=pos;
					// The tapped row is saved first so the result list can be restored there
					// later.
					viewDetailList(pos);
				}else if(bDetail){
					// Row 0 of the detail view goes back to the result list; any other row asks
					// the adapter to change its text view and then reloads the same row's values.
					if(pos==0){
						viewMainList(listviewPosition);
					}else{
						adapterDetailView.setViewText();
						String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);
						
						int type = adapterDynamicLayout.getItemViewType(listviewPosition);
						
						if (type == 0
								|| type == 1) {
							adapterDetailView.setItem(arrayColumnName, array);
						} else {
							adapterDetailView.setItem(arrayDetailColumnName, array);
						}
					}
				}
			}
			return false;
		}
		//리스트뷰 드래그 시 가상키보드 닫기
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			// The keyboard is hidden only while the product adapter has items.
			if (searchAdapter.getItem().size() > 0) {
				imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
			}
			return false;
		}
	}
}
