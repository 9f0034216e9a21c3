package tk.dranenex;

import static tk.dranenex.TestSupport.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import tk.dranenex.mis.Frame;
import tk.dranenex.mis.Login;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.R;

/**
 * The start (not a test): the stand-in server, then Robolectric, the app's host, launches Login as
 * a device's launcher does and prints what the screen shows. With -Did=... -Dpw=... it logs in
 * and prints the menu that Frame shows; -Dgubun=2 ticks 대리점 and, after Login's agency-app
 * dialog, starts Frame with gubun "2" as the caller that opens the customer menu does.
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
		boolean customer = "2".equals(System.getProperty("gubun"));
		((RadioButton) login.findViewById(customer ? R.id.mis_login_radiobutton_daeri : R.id.mis_login_radiobutton_youngup)).setChecked(true);
		login.findViewById(R.id.mis_login_button_login).performClick();
		idleUntil(() -> login.isFinishing() || ShadowDialog.getLatestDialog() instanceof MyAlertDialog);
		Intent next = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(Frame.class.getName())) {
			View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			System.out.println("dialog: " + texts(dialog));
			if (!customer || find(dialog, "예") == null) {
				return;
			}
			next = new Intent(login, Frame.class).putExtra("gubun", "2");
		}
		Frame frame = Robolectric.buildActivity(Frame.class, next).setup().visible().get();
		idleUntil(() -> find(frame.getWindow().getDecorView(), "종료") != null);
		System.out.println("Frame: " + texts(frame.getWindow().getDecorView()));
	}
}
