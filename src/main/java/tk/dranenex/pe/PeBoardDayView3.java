package tk.dranenex.pe;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import tk.dranenex.mis.DbHelper;
import tk.dranenex.mis.MyToast;
import tk.dranenex.mis.RetrieveClass;

public class PeBoardDayView3 extends Activity
{
    /**
     * These values are the ids passed to showDialog, so each one must stay distinct.
     */
    private final static int DIALOG_ALERT = 0; // Alert 다이얼로그
    private final static int DIALOG_PROGRESS = 1; // Progress 다이얼로그
    private final static int DIALOG_YESNO = 2; // 예,아니오 다이얼로그

    private Button buttonCancel;   
    private Button buttonEdit;

    private String bizDay = "";
    private String id = "";

    private EditText edittext1;
    private EditText edittext2;
    private EditText edittext3;
    private EditText edittext4;
    private EditText edittext5;
    private EditText edittext6;
    private EditText edittext7;
    private EditText edittext8;
    private EditText edittext9;
    private EditText edittextSuju;
    private EditText edittextSugum;
    private EditText edittextChul;
    //편집 텍스트

    private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;
    private LinearLayout linearLayout5;
    private LinearLayout linearLayout6;
    private LinearLayout linearLayout7;
    private LinearLayout linearLayout8;
    private LinearLayout linearLayout9;
    private LinearLayout linearLayout10;
    //리니어 레이아웃

    private TextView textView1;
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
    private TextView textviewName;

    private TextView textview1What;//업무
    private TextView textview1How;//배경
    private TextView textview1Why;//당위성
    private TextView textview1When;//일정
    private TextView textview1Where;//장소
    private TextView textview1Who;//참여인원
    private TextView textview1HowMuch;//예산
    private TextView textview1Whom;//유관부서

    private TextView textview2What;//업무
    private TextView textview2How;//배경
    private TextView textview2Why;//당위성
    private TextView textview2When;//일정
    private TextView textview2Where;//장소
    private TextView textview2Who;//참여인원
    private TextView textview2HowMuch;//예산
    private TextView textview2Whom;//유관부서

    private TextView textview3What;//업무
    private TextView textview3How;//배경
    private TextView textview3Why;//당위성
    private TextView textview3When;//일정
    private TextView textview3Where;//장소
    private TextView textview3Who;//참여인원
    private TextView textview3HowMuch;//예산
    private TextView textview3Whom;//유관부서

    private TextView textview4What;//업무
    private TextView textview4How;//배경
    private TextView textview4Why;//당위성
    private TextView textview4When;//일정
    private TextView textview4Where;//장소
    private TextView textview4Who;//참여인원
    private TextView textview4HowMuch;//예산
    private TextView textview4Whom;//유관부서

    private TextView textview5What;//업무
    private TextView textview5How;//배경
    private TextView textview5Why;//당위성
    private TextView textview5When;//일정
    private TextView textview5Where;//장소
    private TextView textview5Who;//참여인원
    private TextView textview5HowMuch;//예산
    private TextView textview5Whom;//유관부서

    private TextView textview6What;//업무
    private TextView textview6How;//배경
    private TextView textview6Why;//당위성
    private TextView textview6When;//일정
    private TextView textview6Where;//장소
    private TextView textview6Who;//참여인원
    private TextView textview6HowMuch;//예산
    private TextView textview6Whom;//유관부서

    private TextView textview7What;//업무
    private TextView textview7How;//배경
    private TextView textview7Why;//당위성
    private TextView textview7When;//일정
    private TextView textview7Where;//장소
    private TextView textview7Who;//참여인원
    private TextView textview7HowMuch;//예산
    private TextView textview7Whom;//유관부서

    private TextView textview8What;//업무
    private TextView textview8How;//배경
    private TextView textview8Why;//당위성
    private TextView textview8When;//일정
    private TextView textview8Where;//장소
    private TextView textview8Who;//참여인원
    private TextView textview8HowMuch;//예산
    private TextView textview8Whom;//유관부서

    private TextView textview9What;//업무
    private TextView textview9How;//배경
    private TextView textview9Why;//당위성
    private TextView textview9When;//일정
    private TextView textview9Where;//장소
    private TextView textview9Who;//참여인원
    private TextView textview9HowMuch;//예산
    private TextView textview9Whom;//유관부서

    private String[] view = new String[90];
    private String[] temp;

    private String retrieveSite = ""; 
    private String editSite = "";     
    private String dialogAlertMessage = "";

    private RetrieveClass retrieveClass = new RetrieveClass();
    private DbHelper mHelper = new DbHelper(this);

    private MyToast myToast;

    /**
     * Volatile, so a change made on one thread is seen by another thread without locking.
     */
    private volatile boolean bThreadCancel = false;

    private RetrieveThread retrieveThread;

    // 스레드에서 보낸 메세지 처리: 0 알림 다이얼로그, 1 토스트, 2 자료 복사 후 화면 설정, 3 다시 조회
    private Handler threadHandler = new Handler()
    {
        // The no-argument Handler binds to the looper of the thread that builds this activity, so
        // handleMessage runs on that thread and may touch views there.
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 0)
            {
                // Codes 0 and 1 need a non-null msg.obj, because toString() on null throws
                // NullPointerException. The text is stored in a field because showDialog takes
                // only the dialog id.
                dialogAlertMessage = msg.obj.toString();
                showDialog(DIALOG_ALERT);
            }
            else if (msg.what == 1)
            {
                // myToast starts out null, so a code 1 message must not arrive before it has been
                // assigned.
                myToast.setText(msg.obj.toString());
                myToast.show();
            }
            else if (msg.what == 2)
            {
                // temp gets a new array of view's length (90) instead of sharing view. Later
                // writes into view's slots then leave temp unchanged. The entries are the same
                // String objects, which cannot be modified.
                temp = null;
                temp = new String[view.length];
                for (int i = 0; i < temp.length; i++)
                {
                    temp[i] = view[i];
                }
                // setData is called only after every slot has been copied.
                setData();
            }
            else if (msg.what == 3)
            {
                retrieve();
            }
        }
    };

}
