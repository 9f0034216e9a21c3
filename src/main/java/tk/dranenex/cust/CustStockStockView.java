/*
 * Runs a stock lookup screen that swaps one ListView between five views, tracked by the boolean
 * mode flags: a search form, an item picker, a column chooser, a results list and a row detail. A
 * lookup passes through a chain of handler messages. A worker thread sends the request, message 2
 * starts a second thread that fetches the reply as a string table, message 3 starts a thread that
 * loads the table into an adapter, and message 4 attaches that adapter on the UI thread. Errors
 * and cancellation reset the flags to the search form. Pinch and tap gestures on the list are
 * handled according to the current mode.
 */
package tk.dranenex.cust;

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

public class CustStockStockView extends Activity 
{
    private InputMethodManager imm;
    private CustomFastScrollView customFastScrollView;
    private MyToast myToast;
    private SearchAdapter searchAdapter;
    private AdapterDynamicLayout adapterDynamicLayout;
    /**
     * Item list from the server as rows of columns, with column 0 the code and column 1 the name;
     * it is kept between picker visits, so while it is non-null searchPummok skips the request.
     */
    private String[][] array2Pummok = null;
    /**
     * Result table of the last lookup; workThread hands it to adapterDynamicLayout.
     */
    private String[][] array2Retrieve = null;
    private LinearLayout linearLayout;
    private LinearLayout linearLayout2;
    private Button buttonRetrieve;
    private Button buttonSetting;
    private Button buttonExit;
    private Button buttonChange1;
    private Button buttonChange2;
    private GestureDetector listviewGestureDetector;
    private AdapterEditText adapterEditText;
    /**
     * Item name shown in form row 0 and item code sent with a lookup; the picker sets both, and an
     * empty code goes with the starting name.
     */
    private String retrievePummokName = "전체품목";
    private String retrievePummokCode = "";
    /**
     * Size filters copied from form rows 1 to 3 by checkValue and RetrieveThread, and sent again
     * by adapterThread in its second request.
     */
    private String retrieveThick = "";
    private String retrieveWide = "";
    private String retrieveLength = "";
    /**
     * Request targets, read from string resources in onCreate.
     */
    private String retrievePummokSite = "";
    private String retrieveSite = "";
    /**
     * Texts for the managed dialogs; they must be set before showDialog, because onPrepareDialog
     * copies them into the cached dialog on each show.
     */
    private String dialogAlertMessage = "";
    private String dialogProgressMessage = "";    
    private RetrieveClass retrieveClass = new RetrieveClass();
    private DbHelper mHelper = new DbHelper(this);    
    /**
     * Mode flags: each screen switch sets exactly one of the first five to true, and taps, pinches
     * and the Back key branch on them. bChange marks a column chooser opened from the results, so
     * Back returns there.
     */
    private boolean bRetrieve = false;
    private boolean bPummok = false;
    private boolean bRetrieveSetting = false;
    private boolean bMain = false;
    private boolean bDetail = false;
    private boolean bChange = false;
    /**
     * Pinch limits parsed from string resources in onCreate; the zero defaults only hold until
     * then.
     */
    private Float MIN_TEXTSIZE = (float)0;
    private Float MAX_TEXTSIZE = (float)0;
    private static final int NONE = 0;
    private static final int ZOOM = 1;
    /**
     * ZOOM is set only while a second finger is down; oldDist is the finger gap at the last size
     * step.
     */
    private int mode = NONE;
    private float oldDist = 1f;
    /**
     * Set by the progress dialog's cancel button on the UI thread and read and cleared by the
     * worker threads, hence volatile; while it is true, new picker or lookup requests are refused
     * with a toast.
     */
    private volatile boolean bThreadCancel = false;
    /**
     * Row last tapped in the results list; used to fetch its detail and to restore the scroll
     * position when the results come back.
     */
    private int listviewPosition = 0;
    /**
     * Columns 6 and 7 of arrayColumnName, whose names are the same two as in
     * arrayDetailColumnName.
     */
    private int[] arraySumColumn = null;
    private RetrieveSettingAdapter retrieveSettingAdapter;
    /**
     * Column indices and order names chosen in the column chooser, copied in by setRetrieveColumn
     * and read by workThread.
     */
    private int[] retrieveColumn = null;
    private String[] retrieveOrder = null;
    private String[] arrayColumnName = {"품목", "두께", "폭", "길이", "구분", "단위", "재고수량", "재고중량"};
    
    private AdapterDetailView adapterDetailView;
    private String[] arrayDetailColumnName = {"재고수량", "재고중량"};
    /**
     * Flipped by the second change button and passed to adapterDynamicLayout.setViewData on each
     * rebuild.
     */
    private boolean bViewSum = true;
    
    private ListView listviewList;
    
    private RetrieveThread retrieveThread;    
    private PummokThread pummokThread;
    /**
     * Ids of the managed dialogs used with showDialog and dismissDialog.
     */
    private static final int DIALOG_ALERT = 0;
    private static final int DIALOG_PROGRESS = 1;
    private static final int DIALOG_TRANSPARENT = 2;
        
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
                
        setContentView(R.layout.cust_stock_stockview);   
               
        // Views must be found before setListener attaches handlers to them.
        findViews();
        setListener();  
        
        // The limits are stored as strings; Float.valueOf throws if a resource is not a number.
        MIN_TEXTSIZE = Float.valueOf(getResources().getString(R.string.mintextsize));
        MAX_TEXTSIZE = Float.valueOf(getResources().getString(R.string.maxtextsize));
        retrievePummokSite = getResources().getString(R.string.pe_pummok);
        retrieveSite = getResources().getString(R.string.cust_stock_stockview);
        
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        myToast = new MyToast(this);
        // Taps and flings on the list are interpreted by ListViewGestureDetector, fed from
        // listviewOnTouchListener.
        listviewGestureDetector = new GestureDetector(new ListViewGestureDetector());

        adapterEditText = new AdapterEditText(this);
        
        searchAdapter = new SearchAdapter(this, listviewList); 
        retrieveSettingAdapter = new RetrieveSettingAdapter(this, arrayColumnName);    
        
        arraySumColumn = new int[]{6, 7};
        adapterDynamicLayout = new AdapterDynamicLayout(this, arrayColumnName, arraySumColumn);
        
        String text = "단위 : 개, KG";
        adapterDetailView = new AdapterDetailView(this, text);
                     
        // Opens on the search form with the default item and empty sizes.
        initRetrieve();                
    }        

    private void findViews()
    {
        customFastScrollView = (CustomFastScrollView)this.findViewById(R.id.cust_stock_stockview_custom_fast_scroll);       
        listviewList = (ListView)this.findViewById(R.id.cust_stock_stockview_listview_list);
        linearLayout = (LinearLayout)this.findViewById(R.id.cust_stock_stockview_linearlayout);
        buttonRetrieve = (Button)this.findViewById(R.id.cust_stock_stockview_button_retrieve);
        buttonSetting = (Button)this.findViewById(R.id.cust_stock_stockview_button_setting);
        buttonExit = (Button)this.findViewById(R.id.cust_stock_stockview_button_exit);
        linearLayout2 = (LinearLayout)this.findViewById(R.id.cust_stock_stockview_linearlayout2);
        buttonChange1 = (Button)this.findViewById(R.id.cust_stock_stockview_button_change_1);
        buttonChange2 = (Button)this.findViewById(R.id.cust_stock_stockview_button_change_2);
    }
    
    private void setListener()
    {
        listviewList.setOnTouchListener(listviewOnTouchListener);   
        buttonRetrieve.setOnClickListener(clickListener);
        buttonSetting.setOnClickListener(clickListener);
        buttonExit.setOnClickListener(clickListener);
        buttonChange1.setOnClickListener(clickListener);
        buttonChange2.setOnClickListener(clickListener);
    }
        
    // Pinch gesture on the list changes the text size
    View.OnTouchListener listviewOnTouchListener = new View.OnTouchListener() 
    { 
        // After the pinch handling, every event is still passed to the gesture detector, so taps
        // and flings keep working.
        public boolean onTouch(View v, MotionEvent event) 
        {             
            switch (event.getAction() & MotionEvent.ACTION_MASK) 
            {            
                case MotionEvent.ACTION_DOWN:                
                    break;
                    
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Sets the baseline gap when the second finger lands; without it the first
                    // move would compare against a stale gap.
                    oldDist = spacing(event);                                       
                    mode = ZOOM;
                    break;
                    
                case MotionEvent.ACTION_UP:                 
                // Lifting any finger ends the zoom, so a single remaining finger cannot keep
                // resizing.
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    break;
                
                case MotionEvent.ACTION_MOVE:
                    if (mode == ZOOM) 
                    {
                        float newDist = spacing(event);
                        
                        // Steps only after the gap changes by more than 10 pixels, then resets the
                        // baseline. With oldDist 100, a move to 115 grows the text one step and
                        // sets oldDist to 115, while a move to 108 does nothing.
                        if(Math.abs(newDist-oldDist) > 10f)
                        {
                            if(newDist > oldDist)
                            {
                                bigText();
                                oldDist = newDist;
                            }
                            else if(newDist < oldDist)
                            {                                 
                                smallText();
                                oldDist = newDist;
                            }
                        }
                    }
                    break;
                } 
            
            return listviewGestureDetector.onTouchEvent(event);               
        } 
    }; 
    
    /**
     * Distance between the first two pointers: fingers at (0,0) and (30,40) give 50. It is only
     * called while in ZOOM, which a second pointer going down starts, so index 1 exists.
     */
    private float spacing(MotionEvent event) 
    {   
      float x = event.getX(0) - event.getX(1);
      float y = event.getY(0) - event.getY(1);
      
      return FloatMath.sqrt(x * x + y * y);
    }
    
    /**
     * Grows by one step the text of whichever adapter the current mode shows, up to MAX_TEXTSIZE;
     * nothing happens on an empty list or on the form and column chooser screens.
     */
    private void bigText()
    {
        int count = listviewList.getCount();        
        
        if(count != 0)
        {
            if(bPummok)
            {
                float textSize = searchAdapter.getTextSize();            
                                
                if(textSize < MAX_TEXTSIZE)
                {
                    searchAdapter.increaseTextSize();
                } 
            }
            else if(bMain)
            {
                float textSize = adapterDynamicLayout.getTextSize();            
                                
                if(textSize < MAX_TEXTSIZE)
                {
                    adapterDynamicLayout.increaseTextSize();
                }  
            }
            else if(bDetail)
            {
                float textSize = adapterDetailView.getTextSize();            
                                
                if(textSize < MAX_TEXTSIZE)
                {
                    adapterDetailView.increaseTextSize();
                } 
            }
        }
    }
    
    /**
     * Mirror of bigText: shrinks one step while the size is above MIN_TEXTSIZE.
     */
    private void smallText()
    {
        int count = listviewList.getCount();        
        
        if(count != 0)
        {
            if(bPummok)
            {
                float textSize = searchAdapter.getTextSize();
                
                if(textSize > MIN_TEXTSIZE)
                {
                    searchAdapter.decreasTextSize();
                }
            }
            else if(bMain)
            {
                float textSize = adapterDynamicLayout.getTextSize();
                
                if(textSize > MIN_TEXTSIZE)
                {
                    adapterDynamicLayout.decreasTextSize();
                }
            }
            else if(bDetail)
            {
                float textSize = adapterDetailView.getTextSize();
                
                if(textSize > MIN_TEXTSIZE)
                {
                    adapterDetailView.decreasTextSize();
                }
            }
        }
    }
    
    private View.OnClickListener clickListener = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {  
            if (v.getId() == R.id.cust_stock_stockview_button_retrieve)
            {
                // Runs a lookup with the current form values and column choice.
                getData();
            }
            else if (v.getId() == R.id.cust_stock_stockview_button_setting)
            {
                // The setting button sits in linearLayout, which is visible only on the form,
                // where retrieve has cleared bChange, so Back from the chooser returns to the
                // form.
                retrieveSetting();
            }
            else if (v.getId() == R.id.cust_stock_stockview_button_exit)
            {
                finish();
            }
            else if (v.getId() == R.id.cust_stock_stockview_button_change_1)
            {
                // Marks that the chooser was opened from the results, so Back rebuilds the results
                // instead of going to the form.
                bChange = true;
                
                retrieveSetting();                
            }
            else if (v.getId() == R.id.cust_stock_stockview_button_change_2)
            {
                // Show an empty list while the main list is rebuilt
                ArrayList<String> arList = new ArrayList<String>();
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(CustStockStockView.this, android.R.layout.simple_list_item_1, arList);            
                listviewList.setAdapter(adapter);
                
                // This button sits in linearLayout2, which is shown only on the results screen, so
                // bDetail is false here and viewMainList rebuilds the list through workThread with
                // the flipped setting.
                bViewSum = (bViewSum ? false : true);
                viewMainList(listviewPosition);
            }
        }            
    }; 
        
    /**
     * Called once per id; later shows reuse the dialog, and onPrepareDialog refreshes its message.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;         
 
        switch(id)
        {
            case DIALOG_ALERT:
                dialog = createAlertDialog();
                break;
             
            case DIALOG_PROGRESS:
                dialog = createProgressDialog();
                break;
                
            case DIALOG_TRANSPARENT:
                dialog = createTransparent();
                break;
        }
 
        return dialog;
    }
    
    private Dialog createAlertDialog()
    {
        final MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        
        builder.setTitle("확인");
        builder.setMessage(dialogAlertMessage);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() 
        {                                
            @Override
            public void onClick(DialogInterface dialog, int which) 
            {
                dismissDialog(DIALOG_ALERT);                    
            }
        });
        
        MyAlertDialog ad = builder.create();
        
        // Not cancelable, so only the button closes it, and it is dismissed by id as a managed
        // dialog.
        ad.setCancelable(false);
        
        return ad;
    }
    
    private Dialog createProgressDialog()
    {
        MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
        
        builder.setMessage(dialogProgressMessage); 
        builder.setButton("취소", new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(DialogInterface dialog, int which) 
            {
                // The running thread still finishes its request. It then sees the flag, resets the
                // mode flags to the form and clears the flag again.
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
     * Spinner with a label, shown while adapterThread and workThread build the list; message 4 or
     * an error path dismisses it.
     */
    private Dialog createTransparent()
    {
        Dialog dialog = new Dialog(this, R.style.MyTransparentDialog);        
        
        dialog.setCancelable(false);
        
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        layout.setLayoutParams(layoutParams);
        
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.my_progress));
        progressBar.setMax(10000);                    
        
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(layoutParams);
        
        layout.addView(progressBar);
        
        TextView textView = new TextView(this);           
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.RED);
        textView.setTextSize(20F);
        textView.setText("로딩중...");
        
        layout.addView(textView);
        
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        dialog.addContentView(layout, layoutParams);
        
        return dialog; 
    }
    
    /**
     * Managed dialogs are cached, so the current message text is copied in on each show; the
     * transparent dialog has fixed content and needs nothing here.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        switch(id)
        {                
            case DIALOG_ALERT:
                prepareAlertDialog(dialog);
                break;
                
            case DIALOG_PROGRESS:
                prepareProgressDialog(dialog);
                break;
        }
    }
    
    private void prepareAlertDialog(Dialog d)
    {
        MyAlertDialog ad = (MyAlertDialog) d;
        ad.setMessage(dialogAlertMessage);
    }
    
    private void prepareProgressDialog(Dialog d)
    {
        MyProgressDialog ad = (MyProgressDialog) d;
        ad.setMessage(dialogProgressMessage);
    }    
    
    /**
     * Posts the text as message 0 so worker threads can raise the alert; threadHandler uses the UI
     * thread's looper because the field is initialised when the activity is built on that thread.
     */
    private void sendErrorDialog(String message)
    {
        Message rMsg = Message.obtain();
        rMsg.what = 0;
        rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
    }
    
    /**
     * Same as sendErrorDialog, but as message 1, which is shown as a toast.
     */
    private void sendErrorToast(String message)
    {
        Message rMsg = Message.obtain();
        rMsg.what = 1;
        rMsg.obj = new StringBuffer(message);
        threadHandler.sendMessage(rMsg);
    }
    
    /**
     * First step of loading the item picker; searchPummok starts it only while array2Pummok is
     * null.
     */
    private class PummokThread extends Thread 
    {
        @SuppressWarnings("unused")
        private Handler mHandler;
        
        public PummokThread(Handler hadler)
        {
            mHandler = hadler;
        }
        
        @Override
        public void run()
        {            
            try             
            {
                array2Pummok = null;                
                           
                // The reply is not stored here; message 2 later starts adapterThread, which
                // fetches the table from the same site.
                retrieveClass.sendRequest(retrievePummokSite, "POST");
                
                dismissDialog(DIALOG_PROGRESS);
                
                // On cancel, resets to the form flags and clears the flag so the next search is
                // allowed; the form adapter is still on the list because searchPummok did not
                // replace it.
                if(bThreadCancel)
                {
                    array2Pummok = null;
                    bThreadCancel = false;
                    bRetrieve = true;
                    bPummok = false;
                } 
                else 
                {
                    threadHandler.sendEmptyMessage(2); 
                }                
            }
            catch (Exception e) 
            {
                // A failure after cancel is reset silently, because the cancel button already
                // closed the dialog and showed a toast.
                if(!bThreadCancel)
                {
                    dismissDialog(DIALOG_PROGRESS);
                    
                    array2Pummok = null; 
                    bThreadCancel = false;
                    bRetrieve = true;
                    bPummok = false;  
                    
                    sendErrorDialog("CustStockStockView (Class) PummokThread (Inner Class) run (Method) Error : " + e.toString());
                }
                else
                {
                    array2Pummok = null;
                    bThreadCancel = false;
                    bRetrieve = true;
                    bPummok = false;
                }
            }
        }
    }
        
    /**
     * First step of a lookup; getData has already checked the values and set bMain.
     */
    private class RetrieveThread extends Thread 
    {
        @SuppressWarnings("unused")
        private Handler mHandler;
        
        public RetrieveThread(Handler hadler)
        {
            mHandler = hadler;
        }
        
        @Override
        public void run()
        {            
            try             
            {
                array2Retrieve = null;
                
                // Re-reads form rows 1 to 3, so adapterThread later sends the same size values.
                retrieveThick = adapterEditText.getItem2(1);
                retrieveWide = adapterEditText.getItem2(2);
                retrieveLength = adapterEditText.getItem2(3);
                
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));
                postParameters.add(new BasicNameValuePair("thick", retrieveThick));
                postParameters.add(new BasicNameValuePair("wide", retrieveWide));
                postParameters.add(new BasicNameValuePair("length", retrieveLength));
                
                retrieveClass.sendRequest(postParameters, retrieveSite, "POST");    
                
                dismissDialog(DIALOG_PROGRESS);
                
                // Same cancel handling as PummokThread, but clears bMain.
                if(bThreadCancel)
                {
                    array2Retrieve = null; 
                    bThreadCancel = false;
                    bRetrieve = true;
                    bMain = false;  
                } 
                else 
                {
                    threadHandler.sendEmptyMessage(2); 
                }                
            }
            catch (Exception e) 
            {
                if(!bThreadCancel)
                {
                    dismissDialog(DIALOG_PROGRESS);
                    
                    array2Retrieve = null; 
                    bThreadCancel = false;
                    bRetrieve = true;
                    bMain = false;
                    
                    sendErrorDialog("PeStockStockView (Class) RetrieveThread (Inner Class) run (Method) Error : " + e.toString());
                }
                else
                {
                    array2Retrieve = null;
                    bThreadCancel = false;
                    bRetrieve = true;
                    bMain = false;
                }
            }
        }
    }
    
    /**
     * Second step: fetches the reply as a string table for the current mode. A first cell equal to
     * "error" means the second cell holds the message, which is shown as an alert while the flags
     * return to the form.
     */
    private class adapterThread extends Thread 
    {
        @Override
        public void run()
        {
            try 
            {  
                if(bPummok)
                {
                   array2Pummok = retrieveClass.getDataAsArray(retrievePummokSite, "POST", "@!", "#@!");
                   
                   // Message 3 starts workThread to load the table into the adapter.
                   if(!array2Pummok[0][0].equals("error"))
                   {
                       threadHandler.sendEmptyMessage(3);
                   }
                   else
                   {
                       dismissDialog(DIALOG_TRANSPARENT);
                       sendErrorDialog(array2Pummok[0][1]);
                       array2Pummok = null;
                       bRetrieve = true;
                       bPummok = false;                              
                   }
                }
                else if(bMain)
                {
                    List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                    postParameters.add(new BasicNameValuePair("pummok", retrievePummokCode));
                    postParameters.add(new BasicNameValuePair("thick", retrieveThick));
                    postParameters.add(new BasicNameValuePair("wide", retrieveWide));
                    postParameters.add(new BasicNameValuePair("length", retrieveLength));
                    
                    array2Retrieve = retrieveClass.getDataAsArray(postParameters, retrieveSite, "POST", "@!", "#@!");
                    
                    if(!array2Retrieve[0][0].equals("error"))
                    {                     
                        threadHandler.sendEmptyMessage(3);
                    }
                    else
                    {
                        dismissDialog(DIALOG_TRANSPARENT);
                        sendErrorDialog(array2Retrieve[0][1]);
                        array2Retrieve = null;
                        bRetrieve = true;
                        bMain = false;                              
                    }
                }                
            }
            catch (Exception e) 
            {
                // Any exception closes the spinner, drops the partial table of the current mode
                // and returns all flags to the form.
                dismissDialog(DIALOG_TRANSPARENT);
                if(bPummok)
                {
                    array2Pummok = null;
                }
                else if(bMain)
                {
                    array2Retrieve = null;
                }
                bRetrieve = true;
                bPummok = false;
                bMain = false;
                sendErrorDialog("CustStockStockView (Class) adapterThread (Inner Class) run (Method) Error : " + e.toString());
            }
        }
    } 
    
    /**
     * Third step: loads the table into the adapter off the UI thread, then message 4 attaches it
     * on the UI thread. searchPummok, with a cached item list, and viewMainList also start it
     * through message 3 to rebuild without a request.
     */
    private class workThread extends Thread 
    {
        @Override
        public void run()
        {
            if(bPummok)
            {
                searchAdapter.setArray(array2Pummok);
                searchAdapter.setItem("", true);
            }
            else if(bMain)
            {
                adapterDynamicLayout.setData(array2Retrieve);
                adapterDynamicLayout.setViewDataIndexNumber(retrieveColumn);
                // retrieveOrder[0] is read unguarded, so at least one column must be chosen;
                // getData and the Back key check this through isSelect.
                adapterDynamicLayout.setDataOrder(retrieveColumn, retrieveOrder);
                adapterDynamicLayout.setViewData(bViewSum);
                adapterDynamicLayout.setSections(retrieveOrder[0]);                
            }
           
            threadHandler.sendEmptyMessage(4);
        }
    }
    
    /**
     * Runs on the UI thread and drives the chain: 0 shows an alert, 1 a toast, 2 the spinner plus
     * adapterThread, 3 starts workThread, and 4 attaches the built adapter.
     */
    private Handler threadHandler = new Handler()
    {
        @Override
        public void handleMessage(final Message msg)
        {
            if(msg.what == 0)
            {
                dialogAlertMessage = msg.obj.toString();
                showDialog(DIALOG_ALERT); 
            }
            else if(msg.what == 1)
            {
                myToast.setText(msg.obj.toString());
                myToast.show();
            }
            else if(msg.what == 2)
            {
                showDialog(DIALOG_TRANSPARENT);
                adapterThread thread = new adapterThread();
                thread.start(); 
            }
            else if(msg.what == 3)
            {    
                workThread thread = new workThread();
                thread.start(); 
            }
            else if(msg.what == 4)
            {
                if(bPummok)
                {
                    // The item list hides both button bars and uses its own overlay and letter
                    // sizes for the fast-scroll view.
                    linearLayout.setVisibility(View.GONE);
                    linearLayout2.setVisibility(View.GONE);
                    
                    Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
                    d.setAlpha(200);                

                    customFastScrollView.setOverlayDrawable(d, 200, 150);
                    customFastScrollView.setText(Color.WHITE, 60);
                    
                    listviewList.setAdapter(searchAdapter);   
                }
                else if(bMain)
                {                  
                    linearLayout.setVisibility(View.GONE);
                    linearLayout2.setVisibility(View.VISIBLE);
                    
                    Drawable d = getResources().getDrawable(android.R.drawable.alert_dark_frame);
                    d.setAlpha(200);                

                    customFastScrollView.setOverlayDrawable(d, 400, 150);
                    customFastScrollView.setText(Color.WHITE, 25);
                    
                    listviewList.setAdapter(adapterDynamicLayout);  
                    // Restores the last tapped row, so a rebuilt results list keeps its place.
                    listviewList.setSelection(listviewPosition);
                }                   
                
                dismissDialog(DIALOG_TRANSPARENT);
            }
        }
    };
    
    /**
     * Builds the four-row search form: row 0 is the item row, of type 0, and rows 1 to 3 are the
     * size rows, of type 1, all with empty hints.
     */
    private void initRetrieve()
    {        
        ArrayList<Integer> arType = new ArrayList<Integer>();
        arType .add(0);
        arType .add(1);
        arType .add(1);
        arType .add(1);
        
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
     * Keeps what was typed in rows 1 to 3 but puts the current item name in row 0, since the
     * picker may have changed it, then sets the form flags.
     */
    private void retrieve()
    {
        ArrayList<String> arItem = new ArrayList<String>();
        arItem.add(retrievePummokName);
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
     * Opens the item picker. The first time, the list is fetched through PummokThread; after that,
     * it is rebuilt from the cached array2Pummok through message 3 with no request. The call is
     * refused while a cancelled fetch is still winding down.
     */
    private void searchPummok()
    {
        if (bThreadCancel)
        {
            sendErrorToast("이전 품목받기 작업을 취소하고 있습니다.");
        }
        else
        {
            bRetrieve = false;
            bPummok = true;
            bRetrieveSetting = false;
            bMain = false;
            bDetail = false;
            bChange = false;
            
            if (array2Pummok == null) 
            {   
                dialogProgressMessage = "잠시만기다리세요.";  
                showDialog(DIALOG_PROGRESS);
                pummokThread = new PummokThread(threadHandler);
                pummokThread.start();
            } 
            else 
            {                
                showDialog(DIALOG_TRANSPARENT);
                threadHandler.sendEmptyMessage(3); 
            }
            
            
        }
    }
    
    /**
     * Checks in order that at least one column is chosen, that no cancelled lookup is still
     * winding down and that the size fields are within their lengths; only then does it show the
     * progress dialog and start RetrieveThread.
     */
    private void getData()
    {
        setRetrieveColumn();
        
        boolean select = isSelect();
        
        if(!select)
        {
            myToast.setText("조회항목을 설정하세요.");
            myToast.show();
        }
        else if(bThreadCancel)
        {
            sendErrorToast("이전 자료조회 작업을 취소하고 있습니다.");
        }
        else
        {
            if(checkValue())
            {                
                bRetrieve   = false;
                bPummok     = false;
                bRetrieveSetting = false;               
                bMain       = true;
                bDetail     = false;
                bChange     = false;   
                
                dialogProgressMessage = "네트워크 환경과" + "\n" + "조회조건에 따라" + "\n" + "많은 시간이" + "\n" + "소요될 수 있습니다.";
                showDialog(DIALOG_PROGRESS);
                retrieveThread = new RetrieveThread(threadHandler);
                retrieveThread.start();                
            }
        }
    }
    
    /**
     * Checks the size fields by character count, not by value: thickness up to 5, width and length
     * up to 8. The first field that is too long has its stored copy emptied and is reported by
     * toast, and later fields are not read; a thickness of 123456 fails with 6 characters.
     */
    private boolean checkValue()
    {
        boolean result = false;
        
        retrieveThick = adapterEditText.getItem2(1);
        
        if(retrieveThick.length() > 5)
        {
            retrieveThick = "";
            sendErrorToast("두께는 5자리를 넘을 수 없습니다.");
        }
        else
        {
            retrieveWide = adapterEditText.getItem2(2);
            
           if(retrieveWide.length() > 8)
           {
               retrieveWide = "";
               sendErrorToast("폭은 8자리를 넘을 수 없습니다.");
           }
           else
           {
               retrieveLength = adapterEditText.getItem2(3);
                
               if(retrieveLength.length() > 8)
               {
                   retrieveLength = "";
                   sendErrorToast("길이는 8자리를 넘을 수 없습니다.");
               }
               else
               {
                   result = true; 
               }
           }
        }
        
        return result;        
    }
    
    /**
     * Shows the column chooser; bChange is left as the caller set it, which decides where Back
     * goes.
     */
    private void retrieveSetting()
    {
        linearLayout.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
        listviewList.setAdapter(retrieveSettingAdapter); 
        
        bRetrieve = false;
        bPummok = false;
        bRetrieveSetting = true;
        bMain = false;
        bDetail = false;
    }
    
    /**
     * Copies the chooser's current choices for workThread to use on the next build.
     */
    private void setRetrieveColumn()
    {
        retrieveColumn = null;
        retrieveColumn = retrieveSettingAdapter.getOrderArray();
        
        retrieveOrder = null;
        retrieveOrder = retrieveSettingAdapter.getOrder();
    }
    
    /**
     * True when the chooser reports at least one selected column.
     */
    private boolean isSelect()
    {
        boolean result = false;
        int count = retrieveSettingAdapter.getSelectItem();
        
        if(count >= 1)
        {
            result = true;                
        }
        
        return result;
    }
    
    /**
     * Coming back from the detail view, the built adapter is reattached as it is. From anywhere
     * else, such as the chooser or the second change button, the list is rebuilt through message 3
     * so the new settings take effect.
     */
    private void viewMainList(int selectPosition)
    {
        if(bDetail)
        {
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
        }
        else
        {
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
     * Fills the detail view for a results row: rows of type 0 or 1 get every column name, and
     * other types get only the two names in arrayDetailColumnName.
     */
    private void viewDetailList(int position)
    {
        String[] array = adapterDynamicLayout.getDetailArray(position); 
        int type = adapterDynamicLayout.getItemViewType(position);
        if(type == 0||type == 1)   
        {
            adapterDetailView.setItem(arrayColumnName, array);
        }
        else
        {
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

    class ListViewGestureDetector extends GestureDetector.SimpleOnGestureListener 
    {
        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {            
            // Maps the tap to a row; taps off any row give INVALID_POSITION and are ignored.
            int pos = listviewList.pointToPosition((int)e.getX(),(int) e.getY());
            
            if(pos != ListView.INVALID_POSITION)
            {                
                imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);                
                
                if(bRetrieve)
                {
                    // On the form, only row 0, the item row, opens the picker.
                    if(pos == 0)
                    {
                        searchPummok();
                    }
                }
                else if(bPummok)
                {
                    int type = searchAdapter.getItemViewType(pos);
                    
                    // Only rows of type 2 pick an item.
                    if(type == 2)
                    {
                        String str = searchAdapter.getItem(pos);                      
                        // Drops the first character of the row text before comparing it with the
                        // names in column 1.
                        str = str.substring(1, str.length());
                        
                        // The entry 전체 resets code and name to their starting values; otherwise
                        // the first row whose name matches supplies both, and no match leaves the
                        // previous pick.
                        if(!str.equals("전체"))
                        {
                            for(int j = 0; j < array2Pummok.length; j++)
                            {
                                if(str.equals(array2Pummok[j][1]))
                                {
                                    retrievePummokCode = array2Pummok[j][0];
                                    retrievePummokName = array2Pummok[j][1];
                                    break;
                                }
                            }
                        }
                        else
                        {
                            retrievePummokCode = "";
                            retrievePummokName = "전체품목";
                        }
                        
                        // Returns to the form with the picked name in row 0.
                        retrieve();                      
                    }                  
                }
                else if(bRetrieveSetting)
                {
                    int type = retrieveSettingAdapter.getItemViewType(pos);
                    
                    // Type 2 rows are ignored; row pos maps to column pos - 1, so row 1 is the
                    // first column name.
                    if(type != 2)
                    { 
                        int selectItem = retrieveSettingAdapter.getSelectItem();
                        boolean check = retrieveSettingAdapter.getItemState(pos);
                        String columnName = arrayColumnName[pos - 1];
                        
                        boolean isNumber = false;
                        // A column counts as numeric when its name contains any of these words; of
                        // the eight names, 재고수량 and 재고중량 qualify.
                        if(columnName.indexOf("수량")!=-1||columnName.indexOf("중량")!=-1
                           ||columnName.indexOf("금액")!=-1
                           ||columnName.indexOf("단량")!=-1||columnName.indexOf("단가")!=-1)
                        {
                            isNumber = true;
                        }
                        
                        // A numeric column cannot be the first one selected, and with 10 already
                        // selected a row whose state is false is refused; otherwise setSelectItem
                        // records the tap.
                        if(selectItem == 0 && isNumber)
                        {            
                            myToast.setText("첫 번째 항목은 숫자일 수 없습니다.");
                            myToast.show();
                        }
                        else if(selectItem >= 10 && !check)
                        {            
                            myToast.setText("조회항목은 10개를 초과할 수 없습니다.");
                            myToast.show();
                        }
                        else
                        {
                            retrieveSettingAdapter.setSelectItem(pos);
                        }
                    }
                }
                else if(bMain)
                {
                    // Keeps the tapped row for the detail view and for restoring the scroll
                    // position.
                    listviewPosition = pos;
                    viewDetailList(pos);                    
                }
                else if(bDetail)
                {                    
                    // Row 0 of the detail view goes back to the results; other rows call
                    // setViewText and reload the same row's values.
                    if(pos == 0)
                    {
                        viewMainList(listviewPosition);
                    }
                    else
                    {
                        adapterDetailView.setViewText();
                        String[] array = adapterDynamicLayout.getDetailArray(listviewPosition);                     
                        int type = adapterDynamicLayout.getItemViewType(listviewPosition);
                        if(type == 0||type == 1)   
                        {
                            adapterDetailView.setItem(arrayColumnName, array);
                        }
                        else
                        {
                            adapterDetailView.setItem(arrayDetailColumnName, array);
                        }
                    }
                }
            }
            
            return false;
         }
        
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
        {
            // Hides the keyboard on a fling only when the item adapter holds any items.
            if(searchAdapter.getItem().size() > 0)
            {
                imm.hideSoftInputFromWindow(listviewList.getWindowToken(), 0);
            }
                
            return false;
        }
    }
    
    /**
     * Back steps through the screens. The form closes the activity. The chooser returns to the
     * results when opened from them and otherwise to the form, but only once a column is chosen.
     * The detail view returns to the results, and the picker and results go to the form.
     */
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {  
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
            if(bRetrieve)
            {
                finish();
            }
            else if(bRetrieveSetting||bChange)
            {
                setRetrieveColumn();                
                boolean select = isSelect();
                
                if(!select)
                {
                    myToast.setText("하나 이상의 조회항목을 선택하세요.");
                    myToast.show();
                }
                else
                {
                    if(bChange)
                    {
                        viewMainList(listviewPosition);
                    }
                    else
                    {
                        retrieve();
                    }
                }
            }
            else if(bDetail)
            {
                viewMainList(listviewPosition);
            }            
            else
            {
                retrieve();
            }
        }  
     
        return false;  
    }
}
