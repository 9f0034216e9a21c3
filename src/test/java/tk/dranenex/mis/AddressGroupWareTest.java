/*
 * Drives two Robolectric activities as the pct01 user: Address, whose one list walks from groups
 * to teams to people and dials a chosen person's mobile number, and GroupWare, whose WebView loads
 * a home address or a typed address and moves back and forward through its history. setUp starts
 * the test server and installs the profile before each test. rows() flattens each list row into
 * one string, so a whole list level can be compared at once.
 */
package tk.dranenex.mis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.dranenex.TestSupport.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

/** 비상연락망 and 전자결재서비스, the PCT menu's two common screens. */
@RunWith(RobolectricTestRunner.class)
public class AddressGroupWareTest {

	/**
	 * Address GroupWare loads on start and again when the home button is pressed.
	 */
	private static final String HOMESITE = "http://mgw.bizmeka.com/login.aspx?compid=COMPANY_ID";

	@Before
	public void setUp() {
		startServer();
		profile(RuntimeEnvironment.getApplication(), "pct01");
	}

	/**
	 * Builds each row's view fresh from the adapter, with no recycled view, and joins its texts
	 * with spaces, so a person row reads as label and value pairs in one string.
	 */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		}
		return rows;
	}

	@Test
	public void addressOpensGroupsTeamsAndDialsAPerson() {
		// the loading dialog's title used to throw in onPrepareDialog (MyProgressDialog.setTitle)
		Address a = Robolectric.buildActivity(Address.class).setup().visible().get();
		ListView list = a.findViewById(R.id.mis_address_listview_list);
		// The list has no adapter until the groups arrive, so rows are read only after one is set.
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(List.of("PCT영업", "PE영업", "경영지원", "협력업체"), rows(list));

		tapRow(list, 1);
		assertEquals(List.of("영업1팀", "영업2팀"), rows(list));
		tapRow(list, 0);
		assertEquals(List.of("이름 김영업 직위 대리 휴대폰 010-1111-0101 자택 02-555-0101 이메일 pe01@tk.co.kr",
				"이름 박판매 직위 사원 휴대폰 010-1111-0102 자택 02-555-0102 이메일 pe02@tk.co.kr"), rows(list));
		tapRow(list, 1);
		// Tapping a person shows a confirmation dialog, and only its positive button starts the
		// dial intent with the mobile number.
		ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_positive).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-1111-0102", dial.getData().toString());

		// Back climbs one level at a time, from people to teams and then to groups, and a back at
		// the group level finishes the activity.
		back(a);
		assertEquals(List.of("영업1팀", "영업2팀"), rows(list));
		back(a);
		tapRow(list, 3);
		assertEquals(2, rows(list).size());
		assertTrue(rows(list).get(0).startsWith("이름 대한운송"));
		back(a);
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void groupWareLoadsTheTypedAddressHomeAndItsHistory() {
		GroupWare a = Robolectric.buildActivity(GroupWare.class).setup().visible().get();
		WebView web = a.findViewById(R.id.groupware_webview);
		assertEquals(HOMESITE, shadowOf(web).getLastLoadedUrl());
		// Back and forward move through the shadow's history list, which the test fills itself
		// with each address it loaded.
		shadowOf(web).pushEntryToHistory(HOMESITE);

		((EditText) a.findViewById(R.id.groupware_edittext)).setText(" http://127.0.0.1/next ");
		// The typed address has spaces around it, and the load checked below shows they are
		// trimmed.
		a.findViewById(R.id.groupware_button_go).performClick();
		assertEquals("http://127.0.0.1/next", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("http://127.0.0.1/next");

		a.findViewById(R.id.groupware_button_back).performClick();
		// getOriginalUrl gives the current history entry, so it shows where back and forward
		// landed without a new load.
		assertEquals(HOMESITE, web.getOriginalUrl());
		a.findViewById(R.id.groupware_button_front).performClick();
		assertEquals("http://127.0.0.1/next", web.getOriginalUrl());
		a.findViewById(R.id.groupware_button_home).performClick();
		assertEquals(HOMESITE, shadowOf(web).getLastLoadedUrl());
	}
}
