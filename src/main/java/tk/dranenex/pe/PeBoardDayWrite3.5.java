package tk.dranenex.pe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.R;
import tk.dranenex.mis.RetrieveClass;
import tk.dranenex.wheel.widget.WheelView;
import tk.dranenex.wheel.widget.adapters.ArrayWheelAdapter;

public class PeBoardDayWrite3 extends Activity {
	
	private WheelView wheelViewDay;
	private Calendar calendar;
	private String[] insert = new String[90];
	private DbHelper mHelper = new DbHelper(this);
	private InsertThread insertThread;
	private String dialogAlertMessage = "";
	private RetrieveClass retrieveClass = new RetrieveClass();
	private String insertSite = "";
	
	private void updateDays(WheelView year, WheelView month, WheelView day) {
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[maxDays];
        for (int i = 1; i <= days.length; i++) {
        	days[i-1] = (i<10) ? "0"+i : ""+i;
        }
        wheelViewDay.setViewAdapter(new DateArrayAdapter(this, days, calendar.get(Calendar.DAY_OF_MONTH) - 1));
        // Keeps the day in range when the month shrinks. For example, item 30 (day 31) becomes
        // item 29 after switching to a 30-day month.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        
        // Builds the day key as four-digit year plus two-digit month and day. Month item 2 and day
        // item 4 give "0305" after the year.
        String bizDay = calendar.get(Calendar.YEAR) + "";
    	int m = month.getCurrentItem()+1;
    	bizDay =  bizDay+(m<10 ? "0"+m : ""+m);
    	int d = day.getCurrentItem()+1;
    	bizDay = bizDay+(d<10 ? "0"+d : ""+d);
    	insert[0] = bizDay;
    }

    /**
     * Draws the calendar's current day in red.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        int currentItem;
        int currentValue;

        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(24);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
            	view.setTextColor(0xFFFF0000);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }
        
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // configureTextView compares currentItem, so the index is recorded before the view is
            // built.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
    
    private File readFile;
    private FileInputStream fileInputStream;
    
    private void readFile() {
    	StringBuffer strBuffer = new StringBuffer();
    	try {
    		fileInputStream = new FileInputStream(readFile);
    		
			// collect all bytes first so multi-byte characters are not split between reads
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] s = new byte[1024];
			int len;
			while ((len = fileInputStream.read(s)) != -1) {
				bytes.write(s, 0, len);
			}
			String sTemp = bytes.toString();
    		String gubun = "@!";
    		// Fills all 90 fields in order from "@!"-separated text. If a separator is missing,
    		// indexOf returns -1 and substring throws; the catch reports it, and fields already
    		// read stay overwritten.
    		for(int i = 0; i < insert.length; i++) {
    			String str = sTemp.substring(0, sTemp.indexOf(gubun));
    			insert[i] = str.trim();
    			// The last field skips the advance, so anything after the 90th separator is
    			// ignored.
    			if(i != insert.length -1)
    				sTemp = sTemp.substring(sTemp.indexOf(gubun) + gubun.length(), sTemp.length());
    		}
    	}
    	catch(Exception e) {
    		sendError("PeBoardDayWrite3 (Class) readFile (Method) Error : " + e.toString());
    	}
    	finally {
    		try {
    			if(fileInputStream != null)
    				fileInputStream.close();
    		} catch(Exception e) {}
    	}
    }
    
    private FileOutputStream fos;
    
    private void save() {
    	// The activity day and the id are both required; the server lookup keys on them.
    	if(!insert[0].equals("") && !insert[1].equals("")) {
    		showDialog(1);
			insertThread = new InsertThread(threadHandler);
			insertThread.start();
    	}
    	else {
    		sendError("활동일자 또는 아이디\n에러 입니다.");
    	}
    }
    
    private void saveTemp() {
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    		File SDCardRoot = Environment.getExternalStorageDirectory();
    		File dir = new File(SDCardRoot.getAbsolutePath() + "/tkmis");
    		if(!dir.exists())
    			dir.mkdir();
    		
    		// There is one temp file per MIS id, and each save replaces it.
    		String fileName = mHelper.getMISID() + ".txt";
    		File file = new File(dir, fileName);
    		if(file.exists())
    			file.delete();
    		
    		// Every field, the last one included, is followed by "@!". That gives the 90
    		// separators readFile needs.
    		String data = "";
    		for(int i = 0; i < insert.length; i++) {
    			data += insert[i] + "@!";
    		}
    		
    		try {
    			fos = new FileOutputStream(file);
    			fos.write(data.getBytes());
    			
    			String message = file.getAbsolutePath() + "에 저장했습니다.";
    			sendErrorToast(message);
    		}
    		catch(Exception e) {
    			// Removes the partial file so a later readFile does not load half-written data.
    			if(file.exists())
    				file.delete();
    			
    			sendError("PeBoardDayWrite3 (Class) saveTemp (Method) Error : " + e.toString());
    		}
    		finally {
    			try {
        			if(fos != null)
        				fos.close();
        		} catch(Exception e) {}
    		}
    	}
    	else {
    		sendError("SD Card가 Mount 되어 있지 않습니다.");
    	}
    }
    
    private void check() {
    	boolean edit = false;
    	// Only fields from index 6 onward count as user edits when deciding whether to ask before
    	// leaving.
    	for(int i = 6; i < insert.length; i++) {
    		if(!insert[i].equals("")) {
    			edit = true;
    			break;
    		}
    	}
    	
    	if(edit) {
    		showDialog(2);
    	}
    	else {
    		Intent intent = new Intent();
    		setResult(RESULT_OK,intent);
    		finish();
    	}
    }
    
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
			case 0: dialog = createAlertDialog(); break;
			case 1: dialog = createProgressDialog(); break;
			case 2: dialog = createYesNoDialog(); break;
			case 3: dialog = createReadDialog(); break;
			default : dialog = null; break;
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
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.addView(progressBar);
		
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(20.0f);
		textView.setText("자료 저장중...");
		layout.addView(textView);
		
		dialog.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return dialog;
	}
	
	private Dialog createYesNoDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage("변경된 내용이 있습니다.\n종료 하시겠습니까?");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(2);
				Intent intent = new Intent();
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(2);
			}
		});
		
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		
		return ad;
	}
	
	private Dialog createReadDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setTitle("확인");
		builder.setMessage("임시저장된 파일이 있습니다.\n불러오시겠습니까?");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(3);
				readFile();
			}
		});
		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(3);
			}
		});
		
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		
		return ad;
	}
	
	/**
	 * onCreateDialog builds each id only once. The alert dialog's message is therefore reset here
	 * every time it is shown.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
			case 0: prepareAlertDialog(dialog); break;
		}
	}
	
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// super is not called, so the back key is handled only through check().
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			check();
		}
		return false;
	}
	
	/**
	 * what 0 shows an error dialog, 1 a toast, and 2 means the insert succeeded. Each message
	 * reaches threadHandler as a StringBuffer.
	 */
	private void sendError(String message) {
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
	 * Runs the network requests off the UI thread. The progress dialog (id 1) is dismissed on
	 * every path before the result is reported.
	 */
	private class InsertThread extends Thread {
		private Handler mHandler;
		
		public InsertThread(Handler handler) {
			mHandler = handler;
		}
		
		@Override
		public void run() {
			try {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// The first request asks how many records already exist for this id and day. The
				// insert is sent only when that count is 0.
				postParameters.add(new BasicNameValuePair("mode", "count"));
				postParameters.add(new BasicNameValuePair("id", insert[1]));
				postParameters.add(new BasicNameValuePair("bizday", insert[0]));
				
				retrieveClass.sendRequest(postParameters, insertSite, "POST");
				// A non-numeric reply makes Integer.valueOf throw, and the catch below reports it.
				int count = Integer.valueOf(retrieveClass.getDataAsString(postParameters, insertSite, "POST"));
				
				if(count > 0) {
					dismissDialog(1);
					sendError("이미 해당날짜에 등록\n되어 있습니다.");
				}
				else {
					String data = "";
					for(int i = 0; i < insert.length; i++) {
						// Uses the same "@!" field format as the temp file.
						data += insert[i] + "@!";
					}
					
					postParameters.clear();
					postParameters.add(new BasicNameValuePair("mode", "insert"));
					postParameters.add(new BasicNameValuePair("data", data));
					
					retrieveClass.sendRequest(postParameters, insertSite, "POST");
					int result = Integer.valueOf(retrieveClass.getDataAsString(postParameters, insertSite, "POST"));
					// Only a reply of 2 counts as a successful insert.
					if(result != 2) {
						dismissDialog(1);
						sendError("자료 저장에\n실패 했습니다.");
					}
					else {
						dismissDialog(1);
						threadHandler.sendEmptyMessage(2);
					}
				}
			}
			catch(Exception e) {
				dismissDialog(1);
				sendError("PeBoardDayWrite3 (Class) InsertThread (Inner Class) run (Method) Error : " + e.toString());
			}
		}
	}
	
}
