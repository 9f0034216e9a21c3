/*
 * Drives the PCT collection and consulting activities under Robolectric as user pct01 and checks
 * their figures against the seed data served by startServer. Each test builds an activity and
 * fills its form, using pickDay for calendar days and the search list for customers. It then taps
 * 조회, waits with idleUntil for the result adapter, and reads the rows through rows and detail.
 * consulting1 also recomputes its monthly sums straight from StubServer.db with seed, so the
 * expected values follow the month the test runs in. setUp runs before every test to start the
 * server and set the pct01 profile before any activity is built.
 */
package tk.dranenex.pct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tk.dranenex.TestSupport.*;

import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import server.StubServer;
import tk.dranenex.adapter.AdapterDetailView;
import tk.dranenex.adapter.AdapterDynamicLayout;
import tk.dranenex.adapter.SearchAdapter;
import tk.dranenex.mis.R;

/**
 * The PCT collection screens and the weekly results, run as the PCT user pct01 (customers C005
 * 자차상사 and C006 카타건설, team PCT영업팀 with pct02) against the stand-in's seed.
 */
@RunWith(RobolectricTestRunner.class)
public class PctCollectionsTest {

	@Before
	public void setUp() {
		// startServer comes first so the lookups of each test have a server to answer, and profile
		// then sets pct01 on the application before the activity exists.
		startServer();
		profile(RuntimeEnvironment.getApplication(), "pct01");
	}

	/** Picks a day on the open calendar, going back a month first when the day lies there. */
	private static void pickDay(Activity activity, int previousButton, GridView grid, Calendar day) {
		// Only one step back is taken, so the day must fall in the current month or the one before
		// it.
		if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
			activity.findViewById(previousButton).performClick();
		}
		// The index skips the grid's first seven cells, then the blank cells before the month's
		// first day (DAY_OF_WEEK is 1 for Sunday), then counts to the day: a month starting on a
		// Wednesday (4) puts day 10 at 7 + 3 + 9 = 19.
		Calendar first = (Calendar) day.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		tapRow(grid, 7 + first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1);
	}

	/**
	 * Counts back from the current instant, so a few days back can land in the previous month,
	 * which pickDay reaches with its previous button.
	 */
	private static Calendar daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -n);
		return c;
	}

	/** The texts of every row the list's adapter holds, shown or not. */
	private static List<List<String>> rows(ListView list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		// getView with a null convertView builds a fresh view for each position, so rows outside
		// the visible area are read as well.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** The value after a title in a detail row ("title", "value\nreading"), without the reading. */
	private static String detail(ListView list, String title) {
		// Only two-text rows count, and the value is cut at its first line break, so a value with
		// its reading on a second line gives just the number; null comes back when no row has the
		// title, which makes the caller's assertEquals fail with null.
		for (List<String> row : rows(list)) {
			if (row.size() == 2 && row.get(0).equals(title)) {
				return row.get(1).split("\n")[0];
			}
		}
		return null;
	}

	private static void back(Activity activity) {
		// The key event goes straight to onKeyDown, without dispatch or idling, so whatever the
		// screen does on back runs inside this call.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static String alert() {
		// The wait also requires the message view, so the cast and getText below read a built
		// dialog; any showing dialog with that view ends the wait.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_message) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		return ((TextView) d.findViewById(R.id.mis_my_alert_dialog_message)).getText().toString();
	}

	/** A number the seed gives, summed by the stand-in's own database. */
	private static long seed(String sql) throws Exception {
		// Reads the first column of the first row; a SUM over no rows yields SQL NULL, which
		// getLong turns into 0.
		try (Statement st = StubServer.db.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			rs.next();
			return rs.getLong(1);
		}
	}

	/**
	 * Sets the range start three days back and reads ledger cells 1, 5, 9, 15 and 17 of each row.
	 * 자차상사 gives 200,000 + 445,000 − 300,000 = 345,000. 카타건설 drops from 700,000 to 200,000 after
	 * its 500,000 payment, then rises by 880,000 to 1,080,000.
	 */
	@Test
	public void billFormShowsTheLedgerAndTheSubtotalsBalance() {
		PctBillBillForm a = Robolectric.buildActivity(PctBillBillForm.class).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_bill_bill_form_listview_list);
		tapRow(list, 1);
		pickDay(a, R.id.pct_bill_bill_form_button_previous, (GridView) a.findViewById(R.id.pct_bill_bill_form_gridview_grid), daysAgo(3));
		a.findViewById(R.id.pct_bill_bill_form_button_retrieve).performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);

		// owed before the range 200000 (C005) and 700000 (C006); C006 paid 500000 three days ago and
		// bought 880000 yesterday, C005 bought 420000 + 25000 and paid 300000 today
		List<List<String>> rows = rows(list);
		assertEquals(5, rows.size());
		assertEquals(List.of("자차상사", "200,000", "445,000", "300,000", "345,000"), List.of(rows.get(0).get(1), rows.get(0).get(5), rows.get(0).get(9), rows.get(0).get(15), rows.get(0).get(17)));
		assertEquals("200,000", rows.get(2).get(17));
		assertEquals("1,080,000", rows.get(3).get(17));
		assertEquals(List.of("카타건설 합계"), rows.get(4));

		// the subtotal's detail: owed before the range, the range's sums, owed after it
		tapRow(list, 4);
		assertTrue(list.getAdapter() instanceof AdapterDetailView);
		assertEquals("700,000", detail(list, "전월미수금액"));
		assertEquals("880,000", detail(list, "판매금액"));
		assertEquals("500,000", detail(list, "수금금액합계"));
		assertEquals("1,080,000", detail(list, "현재미수금액"));
		tapRow(list, 2);
		assertEquals("1,080,000", detail(list, "현재미수금액"));

		// Two backs leave the detail views for the RetrieveAdapter form, and a third finishes the
		// activity.
		back(a);
		back(a);
		assertTrue(list.getAdapter() instanceof tk.dranenex.adapter.RetrieveAdapter);
		back(a);
		assertTrue(a.isFinishing());
	}

	/**
	 * The default period is retrieved without touching the form. Row 3 is the total: 1,100,000
	 * planned (500,000 + 600,000) less 300,000 collected leaves 800,000.
	 */
	@Test
	public void billPlanpComparesThisMonthsPlanWithTodaysCollections() {
		PctBillBillPlanp a = Robolectric.buildActivity(PctBillBillPlanp.class).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_bill_bill_planp_listview_list);
		a.findViewById(R.id.pct_bill_bill_planp_button_retrieve).performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);

		List<List<String>> rows = rows(list);
		assertEquals(List.of("담당자", "이피티", "거래처", "자차상사", "계획금액", "500,000", "수금금액", "300,000"), rows.get(0));
		assertEquals(List.of("담당자", "이피티", "거래처", "카타건설", "계획금액", "600,000", "수금금액", "0"), rows.get(1));
		assertEquals(4, rows.size());
		tapRow(list, 3);
		assertEquals("1,100,000", detail(list, "계획금액"));
		assertEquals("300,000", detail(list, "수금금액"));
		assertEquals("800,000", detail(list, "차이금액"));
	}

	/**
	 * A range start one week back takes in the discount from six days ago. The total in row 3
	 * shows 예금금액 800,000, which is the 500,000 + 300,000 of rows 1 and 2, and the single 20,000
	 * 할인금액.
	 */
	@Test
	public void billViewListsTheDivisionsCollectionsOfTheWeek() {
		PctBillBillView a = Robolectric.buildActivity(PctBillBillView.class).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_bill_bill_view_listview_list);
		tapRow(list, 0);
		pickDay(a, R.id.pct_bill_bill_view_button_previous, (GridView) a.findViewById(R.id.pct_bill_bill_view_gridview_grid), daysAgo(7));
		a.findViewById(R.id.pct_bill_bill_view_button_retrieve).performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);

		// P2's collections: 파하산업 할인 20000 (6 days ago), 카타건설 현금 500000, 자차상사 예금 300000
		List<List<String>> rows = rows(list);
		assertEquals(4, rows.size());
		assertEquals(List.of("정출하", "파하산업", "0", "0", "20,000"), List.of(rows.get(0).get(3), rows.get(0).get(5), rows.get(0).get(7), rows.get(0).get(9), rows.get(0).get(11)));
		assertEquals(List.of("카타건설", "500,000"), List.of(rows.get(1).get(5), rows.get(1).get(7)));
		assertEquals(List.of("자차상사", "300,000"), List.of(rows.get(2).get(5), rows.get(2).get(7)));
		tapRow(list, 3);
		assertEquals("800,000", detail(list, "예금금액"));
		assertEquals("20,000", detail(list, "할인금액"));
	}

	@Test
	public void consulting1ShowsTheTeamsMonthAndNoDataTwoYearsBack() throws Exception {
		PctConsultingConsulting1 a = Robolectric.buildActivity(PctConsultingConsulting1.class).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_consulting_consulting_1_listview_list);
		a.findViewById(R.id.pct_consulting_consulting_1_button_retrieve).performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);

		// The expected sums come from the database the server reads, in thousands through the
		// division by 1000. String.format("%,d") groups them with commas, e.g. 1445 becomes
		// "1,445", to match the detail text.
		String month = "FORMATDATETIME(CURRENT_DATE, 'yyyyMM')";
		long orders = seed("SELECT SUM(amount) / 1000 FROM orders WHERE sawon = 'pct01' AND cancel = 'N' AND FORMATDATETIME(odate, 'yyyyMM') = " + month);
		long sales = seed("SELECT SUM(amount) / 1000 FROM shipment WHERE sawon = 'pct01' AND FORMATDATETIME(sdate, 'yyyyMM') = " + month);
		List<String> row = rows(list).get(0);
		assertEquals(List.of("PCT영업팀", "이피티"), List.of(row.get(1), row.get(3)));
		tapRow(list, 0);
		assertEquals(String.format("%,d", orders), detail(list, "월수주금액"));
		assertEquals(String.format("%,d", sales), detail(list, "월판매금액"));
		back(a);
		back(a);

		// Two taps on previous-year move the period two years back, where the seed has no rows, so
		// retrieve ends in the alert instead of a result list.
		a.findViewById(R.id.pct_consulting_consulting_1_button_previous_year).performClick();
		a.findViewById(R.id.pct_consulting_consulting_1_button_previous_year).performClick();
		a.findViewById(R.id.pct_consulting_consulting_1_button_retrieve).performClick();
		assertEquals("해당 자료가 존재하지 않습니다.", alert());
	}

	@Test
	public void consulting2ShowsThePickedCustomersMonth() {
		PctConsultingConsulting2 a = Robolectric.buildActivity(PctConsultingConsulting2.class).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_consulting_consulting_2_listview_list);
		// Row 0 opens a SearchAdapter of six entries, and entry 3 picks 자차상사, which then shows as
		// the form's first row.
		tapRow(list, 0);
		idleUntil(() -> list.getAdapter() instanceof SearchAdapter && list.getCount() == 6);
		tapRow(list, 3);
		assertEquals(List.of("거래처", "자차상사"), rows(list).get(0));
		a.findViewById(R.id.pct_consulting_consulting_2_button_retrieve).performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);

		// 자차상사 ordered 750000 (O006), bought 420000 + 25000 and paid 300000 today: 천원 in the month
		List<List<String>> rows = rows(list);
		assertEquals(List.of("PCT영업팀", "이피티", "자차상사"), List.of(rows.get(0).get(1), rows.get(0).get(3), rows.get(0).get(5)));
		assertEquals(3, rows.size());
		// Row 2's detail is in thousands: 750000 / 1000 = 750, 420000 + 25000 = 445000 gives 445,
		// and 300000 gives 300.
		tapRow(list, 2);
		assertEquals("750", detail(list, "월수주금액"));
		assertEquals("445", detail(list, "월판매금액"));
		assertEquals("300", detail(list, "월수금금액"));
	}
}
