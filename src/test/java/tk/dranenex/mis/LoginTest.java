package tk.dranenex.mis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void freshInstallShowsDataNoticeThenLoginForm() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();

		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		((Button) notice.findViewById(R.id.mis_my_alert_dialog_positive)).performClick();

		assertNotNull(login.findViewById(R.id.mis_login_edittext_id));
		assertNotNull(login.findViewById(R.id.mis_login_edittext_password));
		assertEquals("로그인", ((TextView) login.findViewById(R.id.mis_login_button_login)).getText().toString());
	}
}
