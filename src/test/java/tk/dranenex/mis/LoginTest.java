/*
 * Tests Login from start-up to hand-off: refusals for airplane mode and for no data network, the
 * one-time data-charge notice, form checks, a staff login that stores the profile and opens Frame,
 * the update offer when the server lists a newer version, the customer path to the agency app, a
 * server that is down, and the receiver's airplane-mode toast. start() builds a new Login and
 * stores it in the login field, and press() and logIn() act on that latest instance.
 * startPastNotice calls setDB(1) before starting, and tests that reach the login form use it so
 * that no notice is in the way.
 */
package tk.dranenex.mis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.dranenex.TestSupport.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Dialog;
import server.StubServer;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Most recent Login built by start(), which press() and logIn() act on.
	 */
	private Login login;

	@Before
	public void setUp() {
		startServer();
	}

	private Login start() {
		login = Robolectric.buildActivity(Login.class).setup().visible().get();
		return login;
	}

	private static String message(Dialog d) {
		return ((TextView) d.findViewById(R.id.mis_my_alert_dialog_message)).getText().toString();
	}

	// Robolectric prepares a managed dialog only when it first builds it, where Android does so on
	// every show: removing it after use has the next show build and prepare it again.
	private void press(Dialog d, int button) {
		d.findViewById(button).performClick();
		login.removeDialog(0);
	}

	/**
	 * Fills in id and password, picks the customer radio button only for customer logins, then
	 * presses login; an empty string leaves its field empty so the form checks can be tested.
	 */
	private void logIn(String id, String pwd, boolean customer) {
		((EditText) login.findViewById(R.id.mis_login_edittext_id)).setText(id);
		((EditText) login.findViewById(R.id.mis_login_edittext_password)).setText(pwd);
		if (customer) {
			login.findViewById(R.id.mis_login_radiobutton_daeri).performClick();
		}
		login.findViewById(R.id.mis_login_button_login).performClick();
	}

	private Login startPastNotice() {
		new DbHelper(RuntimeEnvironment.getApplication()).setDB(1);
		return start();
	}

	@Test
	public void startUpChecks() {
		// Airplane mode is checked on start; the setting is turned off again right after, so the
		// next start gets past this check.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		start();
		assertEquals("비행기 탑승 모드 해제 후 사용해 주십시오.", message(ShadowDialog.getLatestDialog()));
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the real mobile info can be put back once both mobile and Wi-Fi have been marked
		// disconnected for the no-network check.
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		start();
		assertEquals("3G 차단 상태 입니다. 데이터 차단 해제 또는 WIFI 설정 후 사용해 주세요.", message(ShadowDialog.getLatestDialog()));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);

		// first start: the data-charge notice; "다시 보지 않기" keeps it away
		start();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		((CheckBox) find(notice.getWindow().getDecorView(), "다시 보지 않기")).setChecked(true);
		// The notice is confirmed with the box ticked, after which the login form is usable, as
		// the login button's label shows.
		press(notice, R.id.mis_my_alert_dialog_positive);
		assertEquals("로그인", ((TextView) login.findViewById(R.id.mis_login_button_login)).getText().toString());
		// Clears the recorded dialogs so the null check below proves this start showed no notice,
		// instead of finding the one dismissed earlier.
		ShadowDialog.reset();
		start();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void loginChecksTheFormAndShowsTheServersMessage() {
		startPastNotice();
		// The form is checked before any request: an empty id is reported first, then an empty
		// password, and each alert is dismissed before the next try.
		logIn("", "", false);
		assertEquals("아이디를 입력하세요.", message(ShadowDialog.getLatestDialog()));
		press(ShadowDialog.getLatestDialog(), R.id.mis_my_alert_dialog_positive);
		logIn("pe01", "", false);
		assertEquals("비밀번호를 입력하세요.", message(ShadowDialog.getLatestDialog()));
		press(ShadowDialog.getLatestDialog(), R.id.mis_my_alert_dialog_positive);

		logIn("pe01", "0000", false);
		// A wrong password is judged by the server, so the test waits for the server's message to
		// arrive in an alert.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && message(ShadowDialog.getLatestDialog()).equals("아이디 또는 비밀번호가 일치하지 않습니다."));
	}

	@Test
	public void staffLoginSavesTheProfileAndOpensTheMenu() {
		startPastNotice();
		((CheckBox) login.findViewById(R.id.mis_login_checkbox_id)).setChecked(true);
		((CheckBox) login.findViewById(R.id.mis_login_checkbox_password)).setChecked(true);
		// With both remember boxes ticked, the id and password are expected back in the form on
		// the next start.
		logIn("pct01", "1234", false);
		idleUntil(() -> login.isFinishing());
		Intent frame = shadowOf(login).getNextStartedActivity();
		assertEquals(Frame.class.getName(), frame.getComponent().getClassName());
		assertEquals("1", frame.getStringExtra("gubun"));
		DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
		// Profile values stored from the server's answer, in the order of the getters below; the
		// customer code is empty for staff.
		assertEquals(Arrays.asList("pct01", "이피티", "T30", "8", "PCT영업", "P2", "pct01", ""),
				Arrays.asList(db.getMISID(), db.getMISNAME(), db.getMISTEAM(), db.getMISGRADE(), db.getMISBUSENM(), db.getMISBUSE(), db.getPETSAWON(), db.getCUSTCD()));

		start();
		assertEquals("pct01", ((EditText) login.findViewById(R.id.mis_login_edittext_id)).getText().toString());
		assertEquals("1234", ((EditText) login.findViewById(R.id.mis_login_edittext_password)).getText().toString());
	}

	@Test
	public void newerVersionDownloadsTheUpdateAndRejectsAnUnsignedFile() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Sets the server's version above the app's so that login offers an update; the finally
		// block restores it for the other tests.
		sql("UPDATE app_version SET version = '1.0.1'");
		try {
			startPastNotice();
			logIn("pe01", "1234", false);
			idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && message(ShadowDialog.getLatestDialog()).startsWith("새로운 버전이 있습니다."));
			press(ShadowDialog.getLatestDialog(), R.id.mis_my_alert_dialog_positive);
			// The downloaded file fails the check, which shows this toast and leaves no
			// tkmis/tkmis.apk on external storage.
			idleUntil(() -> "다운로드한 파일을 확인하지 못했습니다.".equals(toast()));
			assertFalse(new File(Environment.getExternalStorageDirectory(), "tkmis/tkmis.apk").exists());

			startPastNotice();
			logIn("pe01", "1234", false);
			idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && message(ShadowDialog.getLatestDialog()).startsWith("새로운 버전이 있습니다."));
			// Declining the update finishes Login instead of going on to the menu.
			press(ShadowDialog.getLatestDialog(), R.id.mis_my_alert_dialog_negative);
			assertTrue(login.isFinishing());
		} finally {
			sql("UPDATE app_version SET version = '1.0.0'");
		}
	}

	@Test
	public void customerLoginHandsOverToTheAgencyApp() {
		// Storage is mounted so the agency app's package can be written for the install intent
		// checked below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		startPastNotice();
		logIn("cust01", "1234", true);
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && message(ShadowDialog.getLatestDialog()).startsWith("대리점용 앱이"));
		// The customer code is already stored while the dialog is still waiting for an answer.
		assertEquals("C001", new DbHelper(RuntimeEnvironment.getApplication()).getCUSTCD());
		press(ShadowDialog.getLatestDialog(), R.id.mis_my_alert_dialog_positive);
		idleUntil(() -> login.isFinishing());
		// With the agency app not installed, confirming starts a package install for a file that
		// exists.
		Intent install = shadowOf(login).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).exists());

		// installed: it is launched
		PackageInfo agent = new PackageInfo();
		// Registers the package with a launcher activity so the shadow package manager can resolve
		// a launch intent for it; the same login then launches the app instead of installing it.
		agent.packageName = "tk.agent.mis";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(agent);
		ComponentName main = new ComponentName("tk.agent.mis", "tk.agent.mis.Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
		startPastNotice();
		logIn("cust01", "1234", true);
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && message(ShadowDialog.getLatestDialog()).equals("대리점용 어플이 실행됩니다."));
		press(ShadowDialog.getLatestDialog(), R.id.mis_my_alert_dialog_positive);
		assertEquals("tk.agent.mis", shadowOf(login).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void serverDownShowsTheError() {
		startPastNotice();
		StubServer.stop();
		try {
			logIn("pe01", "1234", false);
			// With the server stopped, the request fails in HttpClass and its error text is shown;
			// the finally block restarts the server.
			idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && message(ShadowDialog.getLatestDialog()).startsWith("HttpClass (Class) send (Method) Error"));
		} finally {
			startServer();
		}
	}

	@Test
	public void receiverToastsAirplaneModeChanges() {
		// Broadcasts the airplane-mode change to the app, whose receiver's toast text is then
		// checked.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
		idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
		assertEquals("airplan", toast());
	}
}
