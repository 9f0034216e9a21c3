/*
 * Gates login behind device checks and then runs login, version check and APK download on worker
 * threads. On create and on restart, checkNetworkState checks airplane mode, then connectivity,
 * then the stored data-charge notice flag, and it builds the login screen only when all three
 * pass. The login button validates the fields and starts LoginThread, which posts the credentials
 * and user type; a reply containing "@!" is parsed into the local DB and reported to
 * threadHandler. Every worker reports back through threadHandler by message code, and the handler
 * routes type "1" users through UpdateThread and possibly DownloadFileAsync, and type "2" users to
 * a separate agent app. The threads, the handler and the dialogs share the login fields, the
 * dialog message strings, the downloaded file and the bThreadCancel flag.
 */
package tk.dranenex.mis;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Class Name : Login.java
 * @Description : 사용자가 입력한 ID와 비밀번호로 로그인을 한다.
 */

public class Login extends Activity {

	// 다이얼로그 타입
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_YESNO = 2;
	private static final int DIALOG_AIRPLANE = 3;
	private static final int DIALOG_DATANOTICE = 4;
	private static final int DIALOG_NETWORK = 5;
	private static final int DIALOG_TKAGENT = 6;
	private static final int DIALOG_RUN = 7;

	/**
	 * Package name of the separate agent app, used both to test whether it is installed and to get
	 * its launch intent.
	 */
	private static final String TKAGENT = "tk.agent.mis";
	/**
	 * These URLs are read from string resources in init and stay empty until then, so the login
	 * and update threads can only run after init has built the screen.
	 */
	private String LoginSite = "";
	private String updateSite = "";
	private String downSite = "";
	private String tkagentSite = "";
	private String loginId = "";
	private String loginPwd = "";
	private String loginGubun = "";
	/**
	 * Set just before showDialog; managed dialogs are built once and reused, so onPrepareDialog
	 * copies these strings into the dialog on every show.
	 */
	private String dialogAlertMessage = "";
	private String dialogProgressMessage = "";
	/**
	 * Output of the latest APK download; assigned on the download's background thread and read
	 * later on the UI thread for the signature check and install (handler code 5).
	 */
	private File file = null;

	// 컴포넌트 선언
	private EditText edittextId;
	private EditText edittextPassword;
	private Button buttonLogin;
	private Button buttonCancel;
	private CheckBox checkboxId;
	private CheckBox checkboxPassword;
	private RadioButton radiobuttonYoungUp;
	private RadioButton radiobuttonDaeri;

	// 클래스 선언
	private InputMethodManager imm; // 키보드
	private MyToast myToast;
	/**
	 * Shared by LoginThread and UpdateThread; each sends a request first and reads the reply with
	 * getDataAsString afterwards.
	 */
	private RetrieveClass retrieveClass = new RetrieveClass();
	private NetworkCheck networkCheck;
	private LoginThread loginThread;
	private UpdateThread updateThread;
	/**
	 * Read through getID, getPWD, getCUSTCD and getCHECK, and written by the list and int forms of
	 * setDB.
	 */
	private DbHelper mHelper = new DbHelper(this);

	// 로그인 버튼 실행시 스레드 POST 방식 전송하고 실패 했을때 다이얼로그 창에 있는 취소 버튼 클릭시 스레드 종료를 위한 변수
	private volatile boolean bThreadCancel = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No layout is set here; checkNetworkState reaches init only after all checks pass, and
		// otherwise a non-cancelable dialog is shown on an empty window.
		checkNetworkState();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Re-running the checks on restart covers the user coming back from the wireless settings
		// screen opened by the airplane or network dialog.
		checkNetworkState();

	}

	// 네트워크가 연결되어 있는지 체크한다.
	private void checkNetworkState() {
		networkCheck = new NetworkCheck(this);
		boolean airPlane = networkCheck.isAirplaneModeOn();
		if (airPlane) {
			showDialog(DIALOG_AIRPLANE);
		}

		else {

			boolean state = networkCheck.networkSate();
			if (state == false) {
				showDialog(DIALOG_NETWORK);
			}

			else {
				// The notice dialog stores 1 only when its box is ticked, so 0 means the notice
				// must still be shown; its OK button then calls init itself.
				int noticeCheck = mHelper.getCHECK();
				if (noticeCheck == 0) {
					showDialog(DIALOG_DATANOTICE);
				} else {
					init();
				}

			}

		}
	}

	private void init() {

		// 레이아웃을 설정하고 컴포넌트를 할당한다.
		setContentView(R.layout.mis_loginck);
		edittextId = (EditText) findViewById(R.id.mis_login_edittext_id);
		edittextPassword = (EditText) findViewById(R.id.mis_login_edittext_password);
		buttonLogin = (Button) findViewById(R.id.mis_login_button_login);
		buttonCancel = (Button) findViewById(R.id.mis_login_button_cancel);
		radiobuttonYoungUp = (RadioButton) findViewById(R.id.mis_login_radiobutton_youngup);
		radiobuttonDaeri = (RadioButton) findViewById(R.id.mis_login_radiobutton_daeri);
		checkboxId = (CheckBox) findViewById(R.id.mis_login_checkbox_id);
		checkboxPassword = (CheckBox) findViewById(R.id.mis_login_checkbox_password);
		// Both buttons share one listener, which branches on the clicked view's id.
		buttonLogin.setOnClickListener(clickListener);
		buttonCancel.setOnClickListener(clickListener);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		myToast = new MyToast(this);
		// Four server addresses: login, version check, main APK download and agent APK download.
		LoginSite = getResources().getString(R.string.mis_login_login);
		updateSite = getResources().getString(R.string.mis_login_update);
		downSite = getResources().getString(R.string.mis_login_download);
		tkagentSite = getResources().getString(R.string.mis_agent_download);

		// SQLLITE에 있는 ID와 PWD를 불러와 화면에 초기화 한다.
		LoadLog();

	}

	// DB에 저장된 ID, 비밀번호를 불러온다.
	private void LoadLog() {
		
		String id = mHelper.getID();
		String pwd = mHelper.getPWD();

		// A field is filled and its box ticked only when a value was stored, so saveLog keeps
		// saving it on the next login unless the user unticks the box.
		if (id.length() != 0) {
			edittextId.setText(id);
			edittextId.setSelection(edittextId.getText().length());
			checkboxId.setChecked(true);
		}

		if (pwd.length() != 0) {
			edittextPassword.setText(pwd);
			edittextPassword.setSelection(edittextPassword.getText().length());
			checkboxPassword.setChecked(true);
		}

		// An empty stored customer code selects the first user type; any non-empty code selects
		// the second.
		String custCd = mHelper.getCUSTCD();
		if (custCd.length() == 0) {
			radiobuttonYoungUp.setChecked(true);
		} else {
			radiobuttonDaeri.setChecked(true);
		}
	}

	// 사용자 입력 사항을 확인하여 서버로 POST 방식으로 전송하는 함수
	private void checkInput() {
		// Trimming makes whitespace-only input count as empty, so it triggers the alert instead of
		// a request.
		String strId = edittextId.getText().toString().trim();
		String strPwd = edittextPassword.getText().toString().trim();

		if (strId.equals("")) {
			dialogAlertMessage = "아이디를 입력하세요.";
			showDialog(DIALOG_ALERT);
			edittextId.requestFocus();
			// SHOW_FORCED opens the keyboard on the field that was just focused.
			imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
		} else if (strPwd.equals("")) {
			dialogAlertMessage = "비밀번호를 입력하세요.";
			showDialog(DIALOG_ALERT);
			edittextPassword.requestFocus();
			imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
		} else {
			loginId = strId;
			loginPwd = strPwd;

			// Sent to the server as gubun and later read by saveLog and the handler: "1" for the
			// first radio button, "2" otherwise.
			if (radiobuttonYoungUp.isChecked()) {
				loginGubun = "1";
			} else {
				loginGubun = "2";
			}

			// 이전에 수행된 스레드의 작업이 끝나지 않았을 경우
			if (bThreadCancel == true) {
				sendErrorToast("이전 작업을 취소 중 입니다. 잠시만 기다리세요.");
			} else {
				// 스레드 실행
				dialogProgressMessage = "잠시만기다리세요.";
				showDialog(DIALOG_PROGRESS);
				loginThread = new LoginThread(threadHandler);
				loginThread.start();
			}
		}
	}

	// Id와 비밀번호, 로그인 결과를 DB에 저장
	private void saveLog(String result) {
		String columnSeparator = "@!";
		String rowSeparator = "#@!";
		String data;
		// The list is positional: 0 id, 1 password, 2 to 8 type-1 values, 9 to 11 type-2 values,
		// 12 notice flag; unused slots hold null so every index is present.
		ArrayList<String> arSaveDb = new ArrayList<String>();
		// id
		if (checkboxId.isChecked() == true) {
			arSaveDb.add(0, loginId);
		} else {
			arSaveDb.add(0, null);
		}

		// 비밀번호
		if (checkboxPassword.isChecked() == true) {
			arSaveDb.add(1, loginPwd);
		} else {
			arSaveDb.add(1, null);
		}

		// Each value is cut from after the first "@!" up to the first "#@!", then everything
		// through that "#@!" is dropped; for example "a@!X#@!b@!Y#@!" yields "X", then "Y". Type
		// "1" replies are read for seven values, type "2" replies for three.
		if (loginGubun.equals("1")) {
			for (int i = 2; i < 9; i++) {
				data = result.substring(result.indexOf(columnSeparator) + columnSeparator.length(), result.indexOf(rowSeparator));
				arSaveDb.add(i, data);
				result = result.substring(result.indexOf(rowSeparator) + rowSeparator.length(), result.length());
			}
			for (int i = 9; i < 12; i++) {
				arSaveDb.add(i, null);
			}
		} else {
			for (int i = 2; i < 9; i++) {
				arSaveDb.add(i, null);
			}
			for (int i = 9; i < 12; i++) {
				data = result.substring(result.indexOf(columnSeparator) + columnSeparator.length(), result.indexOf(rowSeparator));
				arSaveDb.add(i, data);
				result = result.substring(result.indexOf(rowSeparator) + rowSeparator.length(), result.length());
			}
		}

		// The notice flag is read back so slot 12 carries its current value in the saved row.
		arSaveDb.add(12, String.valueOf(mHelper.getCHECK()));

		mHelper.setDB(arSaveDb);
	}

	// 다운로드한 APK가 현재 앱과 같은 패키지이고 같은 인증서로 서명되었는지 확인한다.
	private boolean isSameSignedPackage(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// False when the archive cannot be parsed, has no signatures or names another package;
			// otherwise its signature array must equal the installed app's element by element. Any
			// exception also gives false.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0 || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	// 패키지 설치 유무 판단 메소드
	private boolean isPackageInstalled(String pkgName) {
		try {
			// getPackageInfo throws for a package that is not installed, and the catch turns that
			// into false.
			getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		// Called once per id by the managed-dialog mechanism, and later showDialog calls reuse
		// that instance. An unknown id returns null.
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
		case DIALOG_AIRPLANE:
			dialog = createAirPlaneDialog();
			break;
		case DIALOG_DATANOTICE:
			dialog = createDataNoticeDialog();
			break;
		case DIALOG_NETWORK:
			dialog = createNetworkDialog();
			break;
		case DIALOG_TKAGENT:
			dialog = createTkagentDialog();
			break;
		case DIALOG_RUN:
			dialog = createRun();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	// 단순 안내용 다이얼로그
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});

		MyAlertDialog ad = builder.create();
		// None of these dialogs can be dismissed with the back key; each closes only through its
		// own buttons.
		ad.setCancelable(false);
		return ad;
	}

	// 작업 진행 다이얼로그
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				dismissDialog(DIALOG_PROGRESS);
				// Cancel only raises the flag and does not interrupt the request; the thread sees
				// the flag after sendRequest returns and drops the reply.
				bThreadCancel = true;
			}
		});
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	// 단순 선택 다이얼로그
	private Dialog createYesNoDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setMessage("새로운 버전이 있습니다. 업데이트를 받으셔야 합니다.");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_YESNO);
				// Code 4 makes the handler start DownloadFileAsync for the main APK; declining
				// finishes the activity, so the app is not entered without updating.
				threadHandler.sendEmptyMessage(4);
			}
		});

		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_YESNO);
				finish();
			}
		});

		Dialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	// 비행기 모드 체크 다이얼로그
	private Dialog createAirPlaneDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setMessage("비행기 탑승 모드 해제 후 사용해 주십시오.");
		builder.setPositiveButton("설정", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_AIRPLANE);
				// After the user leaves settings and returns, onRestart runs checkNetworkState
				// again.
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
		});

		builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_AIRPLANE);
				finish();
			}
		});

		Dialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	// 다시 보지 않기 데이터통화 공지 다이얼로그
	private Dialog createDataNoticeDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		// The content is built in code: red warning text above a "don't show again" checkbox.
		final LinearLayout linearLayout = new LinearLayout(this);

		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setPadding(10, 10, 10, 10);
		textView.setTextSize(20);
		textView.setTextColor(Color.RED);
		textView.setText("3G 연결시 가입하신 요금제에 따라 데이터 통화료가 발생 할 수 있습니다.");
		linearLayout.addView(textView);

		final CheckBox checkBox = new CheckBox(this);
		checkBox.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		checkBox.setText("다시 보지 않기");
		checkBox.setTextColor(Color.BLUE);
		linearLayout.addView(checkBox);

		builder.setContentView(linearLayout);

		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_DATANOTICE);
				int check = 0;
				if (checkBox.isChecked()) {
					check = 1;
				}

				// Stores 1 only when ticked, so checkNetworkState skips this notice next time;
				// init is called here because this dialog took its place in the check chain.
				mHelper.setDB(check);
				init();

			}
		});

		Dialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	// 3G 데이터 차단 다이얼로그
	private Dialog createNetworkDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setMessage("3G 차단 상태 입니다. 데이터 차단 해제 또는 WIFI 설정 후 사용해 주세요.");
		builder.setPositiveButton("설정", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_NETWORK);
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
		});

		builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_NETWORK);
				finish();
			}
		});

		Dialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	// 대리점용 에이전트 설치 다이얼로그
	private Dialog createTkagentDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setMessage("대리점용 앱이 개발 되었습니다. 별도로 설치를 진행합니다.");
		builder.setPositiveButton("예", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_TKAGENT);
				// Code 7 downloads the agent APK through FileDownLoad with the agent URL.
				threadHandler.sendEmptyMessage(7);
			}
		});

		builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_TKAGENT);
				finish();
			}
		});

		Dialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	// 대리점용 어플이 실행되었을때 다이얼로그
	private Dialog createRun() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setMessage("대리점용 어플이 실행됩니다.");
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_RUN);

				// This dialog is shown only after isPackageInstalled(TKAGENT) returned true, so
				// the agent package exists when its launch intent is requested.
				Intent intent = getPackageManager().getLaunchIntentForPackage(TKAGENT);
				startActivity(intent);
				finish();

			}
		});

		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		return ad;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Only the alert and progress dialogs have text that changes between uses; the others keep
		// the text set at creation.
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
	 * Worker threads cannot touch views, so errors are posted to threadHandler: code 0 opens the
	 * alert dialog and code 6 shows a toast, both using the buffer's toString.
	 */
	private void sendError(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 0;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	private void sendErrorToast(String message) {
		Message rMsg = Message.obtain();
		rMsg.what = 6;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	// 로그인 버튼 누를때와 취소 버튼 눌렀을때 윈도우 이벤트 처리 클래스
	private OnClickListener clickListener = new OnClickListener() {

		public void onClick(View v) {

			if (v.getId() == R.id.mis_login_button_login) {
				// 로그인 버튼의 기능 처리
				checkInput();
			} else if (v.getId() == R.id.mis_login_button_cancel) {
				// 취소 버튼의 기능 처리
				finish();
			}
		}
	};

	/**
	 * Created in a field initializer on the main thread, so handleMessage runs on the UI thread.
	 * Codes: 0 error alert, 1 login ok, 2 up to date, 3 newer version, 4 download main APK, 5
	 * verify and install, 6 toast, 7 download agent APK.
	 */
	private Handler threadHandler = new Handler() {

		public void handleMessage(Message msg) {
			dismissDialog(DIALOG_PROGRESS);
			// 에러 발생
			if (msg.what == 0) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}
			// 로그인 성공 업데이트 수행 하기 위해 업데이트 스레드를 실행
			else if (msg.what == 1) {
				// Type "2" users skip the version check and go to the agent app, being asked to
				// install it first if it is absent.
				if (loginGubun == "2") {
					if (isPackageInstalled(TKAGENT)) {
						showDialog(DIALOG_RUN);
					} else {
						showDialog(DIALOG_TKAGENT);
					}
				} else {
					dialogProgressMessage = "업데이트확인중입니다.";
					showDialog(DIALOG_PROGRESS);
					updateThread = new UpdateThread(threadHandler);
					updateThread.start();
				}

			}
			// 업데이트 스레드 실행후 최신 버전이 없음을 처리
			else if (msg.what == 2) {
				Intent intent = new Intent(Login.this, Frame.class);
				// The "gubun" extra passes the user type on to Frame.
				intent.putExtra("gubun", loginGubun);
				startActivity(intent);
				finish();
			} else if (msg.what == 3) {
				showDialog(DIALOG_YESNO);
			} else if (msg.what == 4) {
				new DownloadFileAsync().execute((String[]) null);
			} else if (msg.what == 5) {
				// The downloaded file is installed only if it parses as this app's package with
				// equal signatures; otherwise it is deleted, a toast is shown and the activity
				// stays open.
				if (file == null || !isSameSignedPackage(file)) {
					if (file != null && file.exists()) {
						file.delete();
					}
					myToast.setText("다운로드한 파일을 확인하지 못했습니다.");
					myToast.show();
					return;
				}
				Uri uri = Uri.fromFile(file);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The package-archive MIME type hands the file to the system installer, and this
				// activity then finishes.
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				startActivity(intent);
				finish();
			} else if (msg.what == 6) {
				String message = msg.obj.toString();
				myToast.setText(message);
				myToast.show();
			} else if (msg.what == 7) {
				new FileDownLoad(Login.this, tkagentSite, "tkagent", "apk").execute((String[]) null);
			}

		}
	};

	// 로그인 스레드
	private class LoginThread extends Thread {

		Handler mHandler;

		public LoginThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			String result;
			List<NameValuePair> postParameters;
			try {
				postParameters = new ArrayList<NameValuePair>();
				// Form fields id, passwd and gubun are sent with POST.
				postParameters.add(new BasicNameValuePair("id", loginId));
				postParameters.add(new BasicNameValuePair("passwd", loginPwd));
				postParameters.add(new BasicNameValuePair("gubun", loginGubun));
				// The request is sent first; the reply is read only if the user did not cancel
				// while it was in flight.
				retrieveClass.sendRequest(postParameters, LoginSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				// Cancellation takes effect only here: the flag is reset, which lets checkInput
				// start a new login, and the reply is ignored.
				if (bThreadCancel == true) {
					bThreadCancel = false;
				} else {
					result = retrieveClass.getDataAsString(postParameters, LoginSite, "POST");

					// @!가 결과값에 있다는 말은 회원임을 뜻함
					if (result.indexOf("@!") == -1) {
						sendError(result);
					} else {
						// id와 비밀번호를 SQlite 저장
						saveLog(result);
						threadHandler.sendEmptyMessage(1);
					}
				}

			} catch (Exception e) {
				// After a cancel the error is silent; the flag is reset on both paths so the next
				// login can start.
				if (bThreadCancel == false) {
					dismissDialog(DIALOG_PROGRESS);
					sendError("Login (Class) LoginThread (Inner Class) run (Method) Error : " + e.toString());
				}
				bThreadCancel = false;
			}

		}
	}

	// 최신 업데이트 스레드
	private class UpdateThread extends Thread {

		Handler mHandler;

		public UpdateThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			String result;
			String strCurVersion;
			String strNewVersion;
			int curVersion;
			int newVersion;

			try {
				retrieveClass.sendRequest(updateSite, "POST");

				dismissDialog(DIALOG_PROGRESS);

				if (bThreadCancel == true) {
					bThreadCancel = false;
				} else {
					result = retrieveClass.getDataAsString(updateSite, "POST");

					// The current version is the versionName of package "tk.dranenex.mis".
					strCurVersion = getPackageManager().getPackageInfo("tk.dranenex.mis", 0).versionName;
					// Versions are compared as integers with the dots removed, e.g. installed
					// "1.2.3" becomes 123 and a server "1.2.4" becomes 124, which is greater and
					// posts code 3. A non-numeric reply makes Integer.valueOf throw and is
					// reported by the catch.
					strCurVersion = strCurVersion.replace(".", "");

					strNewVersion = result;
					strNewVersion = strNewVersion.replace(".", "");
					curVersion = Integer.valueOf(strCurVersion);
					newVersion = Integer.valueOf(strNewVersion);

					if (newVersion > curVersion) {
						threadHandler.sendEmptyMessage(3);
					} else {
						threadHandler.sendEmptyMessage(2);
					}

				}

			} catch (Exception e) {
				if (bThreadCancel == false) {
					dismissDialog(DIALOG_PROGRESS);
					sendError("Login (Class) UpdateThread (Inner Class) run (Method) Error : " + e.toString());
				}
				bThreadCancel = false;
			}

		}
	}

	/**
	 * Downloads the main APK from downSite into external storage with a horizontal progress
	 * dialog, and posts code 5 when a file results.
	 */
	private class DownloadFileAsync extends AsyncTask<String, String, String> {

		private ProgressDialog downloadProgressDialog;
		private InputStream inputStream = null;
		private FileOutputStream fileOutputStream = null;

		// 자원을 할당한다.
		protected void onPreExecute() {
			downloadProgressDialog = new ProgressDialog(Login.this);
			downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadProgressDialog.setMessage("파일을 다운 받고 있습니다.");
			downloadProgressDialog.setCancelable(false);
			downloadProgressDialog.setProgress(0);
			downloadProgressDialog.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int which) {
					// cancel(true) marks the task cancelled; the read loop checks isCancelled
					// between chunks and stops, and then onCancelled runs instead of
					// onPostExecute.
					cancel(true);
				}
			});
			downloadProgressDialog.show();
		}

		// 다운로드 작업을 수행한다.
		protected String doInBackground(String... params) {
			try {

				long total;
				int count;
				byte buf[];
				URL url = new URL(downSite);
				URLConnection conexion = url.openConnection();
				conexion.connect();

				int lenghtOfFile = conexion.getContentLength();
				inputStream = conexion.getInputStream();
				String ext = Environment.getExternalStorageState();
				if (ext.equals(Environment.MEDIA_MOUNTED)) {
					File SDCardRoot = Environment.getExternalStorageDirectory();
					// Downloads go into a "tkmis" directory under the external storage root,
					// created if missing.
					File dir = new File(SDCardRoot.getAbsolutePath() + "/tkmis");
					if (dir.exists() == false) {
						dir.mkdir();
					}

					String fileName = null;
					FilenameFilter filefilter = new FilenameFilter() {
						public boolean accept(File dir, String name) {
							return (name.toLowerCase().endsWith(".apk") && name.startsWith("tkmis"));
						}
					};

					String[] filelist = dir.list(filefilter);

					// The name comes from how many "tkmis…apk" files already exist: none gives
					// "tkmis.apk", two give "tkmis-2.apk".
					int length = filelist.length;
					if (length > 0) {
						fileName = "tkmis-" + length + ".apk";
					} else {
						fileName = "tkmis.apk";
					}

					file = new File(dir, fileName);
					fileOutputStream = new FileOutputStream(file);

					total = 0;
					buf = new byte[1024];
					while ((count = inputStream.read(buf)) != -1) {
						if (isCancelled()) {
							break;
						} else {
							total = total + count;
							// Percent is bytes so far times 100 over the content length, e.g.
							// 512000 of 1024000 gives 50; total is a long so the product does not
							// overflow int.
							publishProgress("" + (int) ((total * 100) / lenghtOfFile));
							fileOutputStream.write(buf, 0, count);
							fileOutputStream.flush();
						}
					}
				} else {
					sendError("SD Card가 Mount 되어 있지 않습니다.");
				}
			} catch (Exception e) {
				sendError("Login (Class) DownloadFileAsync (Inner Class) doInBackground (Method) Error : " + e.toString());
			} finally {
				// Both streams are closed here on every path, including a loop left early by
				// cancellation.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (Exception e) {
					sendError("Login (Class) DownloadFileAsync (Inner Class) doInBackground (Method) Error : " + e.toString());
				}
			}

			// The return value is unused; onPostExecute judges success by the file field.
			return null;

		}

		// 다운로드의 진행정도를 나타낸다.
		protected void onProgressUpdate(String... progress) {
			downloadProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		// 할당된 자원을 반환한다.
		protected void onPostExecute(String unused) {
			downloadProgressDialog.dismiss();

			// Success is judged only by the file existing; code 5 then checks the package and its
			// signatures before installing.
			if ((file != null) && (file.exists())) {
				String msg = file.getAbsolutePath() + "에 다운로드 했습니다.";
				myToast.setText(msg);
				myToast.show();
				threadHandler.sendEmptyMessage(5);
			} else {
				myToast.setText("파일을 다운로드 하지 못했습니다.");
				myToast.show();
			}
		}

		// 취소 버튼이 눌려졌을때 자원을 해제한다.
		protected void onCancelled() {
			// Runs on the UI thread after cancel(true) and closes the streams again before
			// removing the partial file.
			downloadProgressDialog.dismiss();

			myToast.setText("다운로드 작업을 취소 했습니다.");
			myToast.show();
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				// Deletes the partly written APK left by the cancelled download.
				if (file.exists() == true) {
					file.delete();
				}
			} catch (Exception e) {
				sendError("Login (Class) DownloadFileAsync (Inner Class) onCancelled (Method) Error : " + e.toString());
			}
		}
	}

}
