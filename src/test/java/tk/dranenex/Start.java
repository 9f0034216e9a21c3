package tk.dranenex;

import static tk.dranenex.TestSupport.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.widget.EditText;
import tk.dranenex.mis.Frame;
import tk.dranenex.mis.Login;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.R;

/**
 * The start (not a test): the stand-in server, then Robolectric, the app's host, launches Login as
 * a device's launcher does and prints what the screen shows. With -Did=... -Dpw=... it logs in
 * and prints the menu that Frame shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() {
		startServer();
		Login login = Robolectric.buildActivity(Login.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().visible().get();
		if (ShadowDialog.getLatestDialog() != null) {
			System.out.println("dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
			ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_positive).performClick();
		}
		System.out.println("Login: " + texts(login.getWindow().getDecorView()));
		if (System.getProperty("id") == null) {
			return;
		}
		((EditText) login.findViewById(R.id.mis_login_edittext_id)).setText(System.getProperty("id"));
		((EditText) login.findViewById(R.id.mis_login_edittext_password)).setText(System.getProperty("pw"));
		login.findViewById(R.id.mis_login_button_login).performClick();
		idleUntil(() -> login.isFinishing() || ShadowDialog.getLatestDialog() instanceof MyAlertDialog);
		Intent next = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(Frame.class.getName())) {
			System.out.println("dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
			return;
		}
		Frame frame = Robolectric.buildActivity(Frame.class, next).setup().visible().get();
		idleUntil(() -> find(frame.getWindow().getDecorView(), "종료") != null);
		System.out.println("Frame: " + texts(frame.getWindow().getDecorView()));
	}
}
