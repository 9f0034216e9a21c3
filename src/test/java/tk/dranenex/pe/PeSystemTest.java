/*
 * Robolectric tests for the PE order and shipment statements, their summaries and the consulting
 * reports, each opening one screen as a logged-in pe01 user and comparing its result rows with the
 * seeded data. Before each test, setUp starts the server and sets the profile. open must come
 * next: it stores the activity, its id prefix and its ListView in fields that every instance
 * helper reads. The helpers play the user's steps (tapAt, pick, chooseColumns, pickDate, back) and
 * read the screen back (rows, formValues, toast, alert), waiting on the ListView's adapter type,
 * which marks form, pick list, result or detail. Month-dependent expectations are computed from
 * the database at run time by darasMonth.
 */
package tk.dranenex.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.dranenex.TestSupport.*;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import tk.dranenex.adapter.AdapterDetailView;
import tk.dranenex.adapter.AdapterDynamicLayout;
import tk.dranenex.adapter.AdapterOneText;
import tk.dranenex.adapter.RetrieveSettingAdapter;
import tk.dranenex.adapter.SearchAdapter;
import tk.dranenex.mis.R;

/**
 * The PE order/shipment statements and summaries (PeSystem*) and the consulting reports
 * (PeConsultingConsulting1/3/4), each started as Frame starts it, against the stand-in's seed.
 */
@RunWith(RobolectricTestRunner.class)
public class PeSystemTest {

	/**
	 * Read once when the class loads; calendar titles and picked dates are compared with it.
	 */
	private static final LocalDate TODAY = LocalDate.now();

	/**
	 * Set by open and shared by the instance helpers for the current test's screen.
	 */
	private Activity activity;
	private String prefix;
	private ListView list;

	@Before
	public void setUp() {
		startServer();
		profile(RuntimeEnvironment.getApplication(), "pe01");
	}

	// ---- the PeSystem screens ----

	@Test
	public void billConfAddsTheFarmerRateToTheOrderPrices() {
		open(PeSystemBillConf.class, "pe_system_bill_conf");
		// Form row 1's edit box takes the rate added to the prices: with 10, a price of 4,000
		// becomes 4,400 and an amount of 1,000,000 becomes 1,100,000, as the expected rows show.
		EditText danga = (EditText) rowView(1).findViewById(R.id.adapter_edittext_edittext);
		danga.setText("10");
		retrieve();
		// Item rows are compared on their first 16 cells; sum rows show only their sums.
		assertEquals(Arrays.asList(
				"가나농협|가나1작목반|강농부|하우스필름|1|0.1x600x50|10|250.00|4,000|100,000|1,000,000|10.00%|4,400|110,000|1,100,000|6",
				"가나농협|가나1작목반|고농부|멀칭필름|1|0.02x120x400|20|120.50|3,000|18,075|361,500|10.00%|3,300|19,883|397,660|15",
				"SUM1 30.0|370.5|1361500.0|1497660.0",
				"다라영농조합|다라작목반|도농부|하우스필름|1|0.08x500x50|5|100.00|4,200|84,000|420,000|10.00%|4,620|92,400|462,000|5",
				"SUM1 5.0|100.0|420000.0|462000.0",
				"TOTSUM 35.0|470.5|1781500.0|1959660.0"), rows(16));
	}

	@Test
	public void billConf2ListsTheProvisionalOrders() {
		open(PeSystemBillConf2.class, "pe_system_bill_conf2");
		retrieve();
		assertEquals(Arrays.asList(
				"가나농협|가나1작목반|강농부|하우스필름|1|0.08x500x50|3|60.00|4,200|84,000|252,000|0.00%|4,200|84,000|252,000|3",
				"가나농협|가나2작목반|남농부|차광망|1|0.3x400x100|4|60.00|3,500|52,500|210,000|0.00%|3,500|52,500|210,000|4",
				"SUM1 7.0|120.0|462000.0|462000.0",
				"사아농협|사아작목반|류농부|멀칭필름|1|0.02x120x400|10|60.25|3,000|18,075|180,750|0.00%|3,000|18,075|180,750|10",
				"SUM1 10.0|60.25|180750.0|180750.0",
				"TOTSUM 17.0|180.25|642750.0|642750.0"), rows(16));
	}

	@Test
	public void shipConfListsTheShipmentLines() {
		open(PeSystemShipConf.class, "pe_system_ship_conf");
		retrieve();
		assertEquals(Arrays.asList(
				"가나농협|가나1작목반|강농부|하우스필름|1|0.1x600x50|4|100.00|4,000|100,000|400,000|0.00%|4,000|100,000|400,000",
				"가나농협|가나1작목반|고농부|멀칭필름|1|0.02x120x400|5|30.10|3,000|18,075|90,375|0.00%|3,000|18,075|90,375",
				"SUM1 9.0|130.1|490375.0|490375.0",
				"TOTSUM 9.0|130.1|490375.0|490375.0"), rows(15));
	}

	@Test
	public void billSummary1SumsTheOrdersOfTheChosenSaup() {
		open(PeSystemBillSummary1.class, "pe_system_bill_summary1");
		// Form row 0 opens a plain text list of business kinds, and the second tap picks its
		// second entry.
		tapAt(list, 0);
		idleUntil(() -> list.getAdapter() instanceof AdapterOneText);
		assertEquals(Arrays.asList("전체사업", "농협사업", "일반사업", "관수사업"), texts(list));
		tapAt(list, 1);
		idleUntil(() -> !(list.getAdapter() instanceof AdapterOneText));
		retrieve();
		assertEquals(Arrays.asList(
				"가나농협|멀칭필름|P003|18,075|20,000|20|120.50|361,500",
				"가나농협|하우스필름|P001|100,000|110,000|10|250.00|1,000,000",
				"SUM1 30.0|370.5|1361500.0",
				"TOTSUM 30.0|370.5|1361500.0"), rows(8));
	}

	@Test
	public void billSummary2SumsTheOrdersOfTheChosenJakmb() {
		open(PeSystemBillSummary2.class, "pe_system_bill_summary2");
		pick(1, "가나농협");
		pick(2, "가나1작목반");
		retrieve();
		assertEquals(Arrays.asList(
				"가나농협|가나1작목반|강농부|하우스필름|P001|100,000|110,000|10|250.00|1,000,000",
				"가나농협|가나1작목반|고농부|멀칭필름|P003|18,075|20,000|20|120.50|361,500",
				"SUM1 30.0|370.5|1361500.0",
				"TOTSUM 30.0|370.5|1361500.0"), rows(10));
	}

	@Test
	public void shipSummary1SumsTheShipmentsPerCustomerAndItem() {
		open(PeSystemShipSummary1.class, "pe_system_ship_summary1");
		retrieve();
		assertEquals(Arrays.asList(
				"가나농협|멀칭필름|P003|18,075|20,000|5|30.10|90,375",
				"가나농협|하우스필름|P001|100,000|110,000|4|100.00|400,000",
				"SUM1 9.0|130.1|490375.0",
				"TOTSUM 9.0|130.1|490375.0"), rows(8));
	}

	@Test
	public void shipSummary2SumsTheShipmentsPerJakmbAndSuyoja() {
		open(PeSystemShipSummary2.class, "pe_system_ship_summary2");
		retrieve();
		assertEquals(Arrays.asList(
				"가나농협|가나1작목반|강농부|하우스필름|P001|100,000|110,000|4|100.00|400,000",
				"가나농협|가나1작목반|고농부|멀칭필름|P003|18,075|20,000|5|30.10|90,375",
				"SUM1 9.0|130.1|490375.0",
				"TOTSUM 9.0|130.1|490375.0"), rows(10));
	}

	@Test
	public void shipSummary3ShowsTheItemsSizes() {
		open(PeSystemShipSummary3.class, "pe_system_ship_summary3");
		retrieve();
		assertEquals(Arrays.asList(
				"가나농협|가나1작목반|강농부|하우스필름|1|0.100|600|50|ROLL|100,000|110,000|4|100.00|400,000",
				"가나농협|가나1작목반|고농부|멀칭필름|1|0.020|120|400|ROLL|18,075|20,000|5|30.10|90,375",
				"SUM1 9.0|130.1|490375.0",
				"TOTSUM 9.0|130.1|490375.0"), rows(14));
	}

	/** The 작목반 list belongs to the chosen 거래처 and the 수요자 list to its 작목반; a new 거래처 resets both. */
	@Test
	public void pickingACustomerResetsItsJakmbAndSuyoja() {
		open(PeSystemShipSummary3.class, "pe_system_ship_summary3");
		// Before any 거래처 is picked, the 작목반 list holds only "l전체", and tapping position 1 picks
		// it.
		tapAt(list, 2);
		idleUntil(() -> list.getAdapter() instanceof SearchAdapter);
		assertEquals(Arrays.asList("s", "l전체"), ((SearchAdapter) list.getAdapter()).getItem());
		tapAt(list, 1);
		idleUntil(() -> !(list.getAdapter() instanceof SearchAdapter));

		pick(1, "가나농협");
		pick(2, "가나1작목반");
		// With a 작목반 picked, the 수요자 list groups its names under "iㄱ"; position 4 is "l고농부".
		tapAt(list, 3);
		idleUntil(() -> list.getAdapter() instanceof SearchAdapter);
		assertEquals(Arrays.asList("s", "l전체", "iㄱ", "l강농부", "l고농부"), ((SearchAdapter) list.getAdapter()).getItem());
		tapAt(list, 4);
		idleUntil(() -> !(list.getAdapter() instanceof SearchAdapter));
		assertEquals(Arrays.asList("가나농협", "가나1작목반", "고농부"), formValues(1, 4));

		// Picking another 거래처 resets the two rows below it to their "all" values.
		pick(1, "다라영농조합");
		assertEquals(Arrays.asList("다라영농조합", "전체작목반", "전체수요자"), formValues(1, 4));
		tapAt(list, 2);
		idleUntil(() -> list.getAdapter() instanceof SearchAdapter);
		assertEquals(Arrays.asList("s", "l전체", "iㄷ", "l다라작목반"), ((SearchAdapter) list.getAdapter()).getItem());
	}

	/** A 수요자 list is fetched again for a new 거래처 whose 작목반 has the last one's code, on each screen that keeps one. */
	@Test
	public void suyojaListIsFetchedAgainForANewCustomerWithTheSameJakmbCode() {
		// Each entry holds the screen class, its id prefix, and the form row of its 거래처; the 작목반
		// and 수요자 rows follow it.
		Object[][] screens = { { PeSystemShipSummary3.class, "pe_system_ship_summary3", 1 }, { PeSystemBillConf.class, "pe_system_bill_conf", 2 },
				{ PeSystemBillConf2.class, "pe_system_bill_conf2", 2 }, { PeSystemShipConf.class, "pe_system_ship_conf", 2 },
				{ PeOrdersOrderView.class, "pe_orders_orderview", 1 }, { PeOrdersOrderView1.class, "pe_orders_orderview1", 1 },
				{ PeSummaryTotSummary.class, "pe_summary_totsummary", 1 } };
		for (Object[] screen : screens) {
			open((Class<? extends Activity>) screen[0], (String) screen[1]);
			int cust = (Integer) screen[2];
			pick(cust, "가나농협");
			pick(cust + 1, "가나1작목반");
			pick(cust + 2, "강농부");
			// These updates move J11 under C002 and Y211 under J11, so the next 거래처 has a 작목반 with
			// the same code as the one just picked.
			sql("UPDATE jakmb SET cust = 'C002' WHERE code = 'J11'");
			sql("UPDATE suyoja SET cust = 'C002', jakmb = 'J11' WHERE code = 'Y211'");
			try {
				pick(cust, "다라영농조합");
				pick(cust + 1, "가나1작목반");
				tapAt(list, cust + 2);
				idleUntil(() -> list.getAdapter() instanceof SearchAdapter);
				// The screen's prefix is the failure message, naming which screen of the loop
				// failed.
				assertEquals((String) screen[1], Arrays.asList("s", "l전체", "iㄷ", "l도농부"), ((SearchAdapter) list.getAdapter()).getItem());
			} finally {
				// The finally block restores both rows even when the assertion fails, so the next
				// screen in the loop and later tests see the seed again.
				sql("UPDATE jakmb SET cust = 'C001' WHERE code = 'J11'");
				sql("UPDATE suyoja SET cust = 'C002', jakmb = 'J21' WHERE code = 'Y211'");
			}
		}
	}

	/** The calendar pages by month and year, and refuses a start after the end. */
	@Test
	public void calendarPagesAndRefusesAStartAfterTheEnd() {
		open(PeSystemShipSummary1.class, "pe_system_ship_summary1");
		GridView grid = (GridView) view("gridview_grid");
		TextView month = (TextView) view("textview_date");
		// Form row 2 opens the calendar grid, which starts on today's month.
		tapAt(list, 2);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(monthTitle(TODAY), month.getText().toString());
		view("button_next_year").performClick();
		assertEquals(monthTitle(TODAY.plusYears(1)), month.getText().toString());
		view("button_previous_year").performClick();
		view("button_next").performClick();
		assertEquals(monthTitle(TODAY.plusMonths(1)), month.getText().toString());

		// Day 1 of next month lies after the end date (today), so the screen refuses it with a
		// toast and keeps the calendar open.
		tapAt(grid, dayCell(grid, 1));
		assertEquals("시작일자가 종료일자 보다 큽니다.", toast());
		assertEquals(View.VISIBLE, grid.getVisibility());

		// Two steps back reach last month, whose day 1 is accepted: the grid closes, and form rows
		// 2 and 3 read that day and today in yyyyMMdd.
		view("button_previous").performClick();
		view("button_previous").performClick();
		tapAt(grid, dayCell(grid, 1));
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(Arrays.asList(ymd(TODAY.minusMonths(1).withDayOfMonth(1)), ymd(TODAY)), formValues(2, 4));
	}

	/** A lookup that finds nothing shows the server's "no data" message and leaves the form usable. */
	@Test
	public void aLookupWithoutRowsAlertsAndStaysOnTheForm() {
		open(PeSystemShipSummary1.class, "pe_system_ship_summary1");
		// Picking the fourth business kind, 관수사업, makes the lookup find no rows.
		tapAt(list, 0);
		idleUntil(() -> list.getAdapter() instanceof AdapterOneText);
		tapAt(list, 3);
		idleUntil(() -> !(list.getAdapter() instanceof AdapterOneText));
		assertEquals("관수사업", formValues(0, 1).get(0));
		view("button_retrieve").performClick();
		// alert() gives null until the alert dialog is up, so it serves as the wait condition and
		// then returns the dialog itself.
		idleUntil(() -> alert() != null);
		assertEquals("해당 자료가 존재하지 않습니다.", ((TextView) alert().findViewById(R.id.mis_my_alert_dialog_message)).getText().toString());
		alert().findViewById(R.id.mis_my_alert_dialog_positive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the alert is closed, the form's layout is still visible, and form row 1 still
		// opens its pick list.
		assertEquals(View.VISIBLE, view("linearlayout_2").getVisibility());
		tapAt(list, 1);
		idleUntil(() -> list.getAdapter() instanceof SearchAdapter);
	}

	/**
	 * The result list's states: the 소계/전체 toggle, pinch zoom, the detail of an item row and of a
	 * sum row, the settings (whose header row is inert) and back through each state and out.
	 */
	@Test
	public void resultListTogglesSumsShowsDetailsAndBacksOut() {
		open(PeSystemBillSummary1.class, "pe_system_bill_summary1");
		retrieve();
		// The list has 6 rows with sums; button_change_2 switches it to 3 rows, and a second click
		// back to 6.
		assertEquals(6, list.getAdapter().getCount());
		view("button_change_2").performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		assertEquals(3, list.getAdapter().getCount());
		view("button_change_2").performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		assertEquals(6, list.getAdapter().getCount());

		AdapterDynamicLayout main = (AdapterDynamicLayout) list.getAdapter();
		float size = main.getTextSize();
		pinch(list);
		assertTrue(main.getTextSize() > size);

		// A tap on item row 0 opens its detail, and a tap on its first line, "이전으로 돌아가기", returns
		// to the result.
		tapAt(list, 0);
		assertTrue(list.getAdapter() instanceof AdapterDetailView);
		List<String> detail = texts(list);
		assertEquals(Arrays.asList("이전으로 돌아가기", "단위 : 개, KG, 원", "거래처", "가나농협", "품목", "멀칭필름"), detail.subList(0, 6));
		tapAt(list, 0);
		assertTrue(list.getAdapter() instanceof AdapterDynamicLayout);

		// Row 2 is a sum row, and its detail shows each value followed by a line with the number
		// in words.
		tapAt(list, 2);
		detail = texts(list);
		assertEquals(Arrays.asList("출하수량", "30\n삼십", "출하중량", "370.50\n삼백칠십점오영", "출하금액", "1,361,500\n백삼십육만천오백"), detail.subList(2, 8));
		back();
		assertTrue(list.getAdapter() instanceof AdapterDynamicLayout);

		// Settings, then results, then form, then the screen: each back leaves one state, and the
		// tap on the settings header changes nothing.
		view("button_change_1").performClick();
		assertTrue(list.getAdapter() instanceof RetrieveSettingAdapter);
		tapAt(list, 0);
		back();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		back();
		assertEquals(View.VISIBLE, view("linearlayout_2").getVisibility());
		back();
		assertTrue(activity.isFinishing());
	}

	// ---- the consulting screens ----

	@Test
	public void consulting1SumsOrdersAndShipmentsPerSawon() {
		open(PeConsultingConsulting1.class, "pe_consulting_consulting_1");
		view("button_retrieve").performClick();
		// A lookup before any columns are set gives a toast; chooseColumns then sets them in the
		// order given.
		assertEquals("먼저 조회항목을 설정하세요.", toast());
		chooseColumns(1, 2, 3, 4, 5, 6, 7);
		// The start-date button opens the calendar, where yesterday is picked.
		view("button_start_date").performClick();
		pickDate(TODAY.minusDays(1));
		retrieve();
		// 박판매's shipment filled an order line by 대체, so it is left out of 대체제외
		assertEquals(Arrays.asList(
				"김영업|470.50|1,781,500|130.10|490,375|130.10|490,375",
				"박판매|0.00|0|72.00|360,000|0.00|0",
				"TOTSUM 470.5|1781500.0|202.1|850375.0|130.1|490375.0"), rows(7));
	}

	@Test
	public void consulting3SumsTheMonthPerTeamSawonAndChannel() {
		open(PeConsultingConsulting3.class, "pe_consulting_consulting_3");
		chooseColumns(1, 2, 3, 29, 30, 31, 32, 33);
		retrieve();
		List<String> rows = rows(8);
		double[] m = darasMonth();
		// The expected 김영업 row is built from darasMonth's values in the same number formats the
		// screen uses.
		assertTrue(rows.toString(), rows.contains("영업1팀|김영업|유통|" + shown(m)));
		assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("영업1팀|박판매|유통|") && r.endsWith("|200")));
		assertTrue(rows.toString(), rows.get(rows.size() - 1).startsWith("TOTSUM ") && rows.stream().anyMatch(r -> r.startsWith("SUM1 ")));

		// The context-menu items hide and show the SUM1 and TOTSUM rows without a new lookup.
		contextMenu("합계 숨기기");
		assertTrue(rows(8).stream().noneMatch(r -> r.startsWith("SUM1") || r.startsWith("TOTSUM")));
		contextMenu("합계 보이기");
		assertTrue(rows(8).get(rows(8).size() - 1).startsWith("TOTSUM"));
	}

	@Test
	public void consulting4SumsTheMonthOfTheChosenCustomer() {
		open(PeConsultingConsulting4.class, "pe_consulting_consulting_4");
		pick(0, "다라영농조합");
		chooseColumns(1, 2, 3, 4, 30, 31, 32, 33, 34);
		retrieve();
		List<String> rows = rows(9);
		double[] m = darasMonth();
		assertEquals("영업1팀|김영업|유통|다라영농조합|" + shown(m), rows.get(0));
		// One customer gives one item row, a SUM1 and the TOTSUM.
		assertEquals(3, rows.size());
		// Sum rows carry raw doubles such as 470.5, so the TOTSUM end is built from m without
		// formatting.
		assertTrue(rows.get(2), rows.get(2).startsWith("TOTSUM ") && rows.get(2).endsWith("|" + m[0] + "|" + m[1] + "|" + m[2] + "|" + m[3] + "|" + m[4]));
	}

	/**
	 * This month's 수주중량, 수주금액, 판매중량, 판매금액 and 수금금액 of 다라영농조합 (김영업's one 유통 customer)
	 * in the seed, in TON and 천원: which seed rows fall in this month depends on the day the tests run.
	 */
	private static double[] darasMonth() {
		// The %s takes each table's date column, limiting rows to the current month and to
		// customer C002.
		String month = "FORMATDATETIME(%s, 'yyyyMM') = FORMATDATETIME(CURRENT_DATE, 'yyyyMM') AND cust = 'C002'";
		return new double[] { seed("SELECT SUM(weight) FROM orders WHERE cancel = 'N' AND " + String.format(month, "odate")),
				seed("SELECT SUM(amount) FROM orders WHERE cancel = 'N' AND " + String.format(month, "odate")),
				seed("SELECT SUM(weight) FROM shipment WHERE " + String.format(month, "sdate")), seed("SELECT SUM(amount) FROM shipment WHERE " + String.format(month, "sdate")),
				seed("SELECT SUM(amount) FROM collection WHERE " + String.format(month, "cdate")) };
	}

	/**
	 * Each result is divided by 1000 to match the screens' units, so 470500 becomes 470.5; a SUM
	 * over no rows is SQL NULL, which getDouble reads as 0.
	 */
	private static double seed(String sql) {
		try (java.sql.ResultSet rs = server.StubServer.db.createStatement().executeQuery(sql)) {
			// An aggregate query without GROUP BY returns exactly one row, which next() moves
			// onto.
			rs.next();
			return rs.getDouble(1) / 1000;
		} catch (java.sql.SQLException e) {
			throw new RuntimeException(e);
		}
	}

	private static String shown(double[] m) {
		// Weights get two decimals and amounts none, both with grouping: 470.5 gives "470.50" and
		// 1234.0 gives "1,234".
		java.text.DecimalFormat ton = new java.text.DecimalFormat("#,##0.00"), won = new java.text.DecimalFormat("#,##0");
		return ton.format(m[0]) + "|" + won.format(m[1]) + "|" + ton.format(m[2]) + "|" + won.format(m[3]) + "|" + won.format(m[4]);
	}

	// ---- helpers: a user's steps on these screens ----

	private void open(Class<? extends Activity> screen, String idPrefix) {
		activity = Robolectric.buildActivity(screen).setup().visible().get();
		prefix = idPrefix;
		// Every later helper reads the activity, prefix and list set here, so open must come first
		// in each test.
		list = (ListView) view("listview_list");
	}

	private View view(String name) {
		// The full id is the prefix, an underscore and the name, for example
		// "pe_system_bill_conf_button_retrieve".
		return activity.findViewById(activity.getResources().getIdentifier(prefix + "_" + name, "id", activity.getPackageName()));
	}

	private void retrieve() {
		view("button_retrieve").performClick();
		// The wait also needs a laid-out child, so rows are ready when retrieve returns.
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout && list.getChildCount() > 0);
	}

	/** Opens the pick list of form row {@code row}, types the name's first consonant, and picks the name. */
	private void pick(int row, String name) {
		tapAt(list, row);
		idleUntil(() -> list.getAdapter() instanceof SearchAdapter);
		((EditText) list.getChildAt(0).findViewById(R.id.search_adapter_search_edittext)).setText(name.substring(0, 1));
		shadowOf(Looper.getMainLooper()).idle();
		// The item's index is used as the row to tap, because each item of the list, the leading
		// "s" included, is one row.
		tapAt(list, ((SearchAdapter) list.getAdapter()).getItem().indexOf("l" + name));
		idleUntil(() -> !(list.getAdapter() instanceof SearchAdapter));
		assertEquals(name, formValues(row, row + 1).get(0));
	}

	/** The values the form shows in rows from..to-1. */
	private List<String> formValues(int from, int to) {
		List<String> values = new ArrayList<String>();
		for (int i = from; i < to; i++) {
			List<String> cells = texts(rowView(i));
			// A form row's last text is its value; the texts before it are labels.
			values.add(cells.get(cells.size() - 1));
		}
		return values;
	}

	private View rowView(int position) {
		layout(list);
		// A ListView keeps children only for visible rows, so the position is shifted by the first
		// visible one.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Settings, then the columns in this order, then back to the form. */
	private void chooseColumns(int... positions) {
		view("button_setting").performClick();
		for (int p : positions) {
			// Taps go in the order given, which sets the column order.
			tapAt(list, p);
		}
		back();
	}

	/** In the open calendar: pages to the date's month and taps its day. */
	private void pickDate(LocalDate date) {
		GridView grid = (GridView) view("gridview_grid");
		// This only pages backward, so the date must be in the shown month or before it.
		while (!((TextView) view("textview_date")).getText().toString().equals(monthTitle(date))) {
			view("button_previous").performClick();
		}
		tapAt(grid, dayCell(grid, date.getDayOfMonth()));
	}

	/** Rows as shown: item rows' first {@code columns} cells, sum rows' sums. */
	private List<String> rows(int columns) {
		AdapterDynamicLayout adapter = (AdapterDynamicLayout) list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			String tag = adapter.getItem(i);
			if (tag.startsWith("Item")) {
				// Cell 0 of an item row is its kind tag, so cells 1 through columns are taken.
				rows.add(String.join("|", Arrays.copyOfRange(adapter.getArrayData(i), 1, columns + 1)));
			} else {
				// Sum rows keep their tag and show the sums from the detail array.
				rows.add(tag + " " + String.join("|", adapter.getDetailArray(i)));
			}
		}
		return rows;
	}

	private void back() {
		// The key goes straight to the activity's onKeyDown, and idling runs whatever the screen
		// posts in response.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Dialog alert() {
		Dialog d = ShadowDialog.getLatestDialog();
		// This returns null instead of waiting, so it can be the idleUntil condition.
		return d != null && d.isShowing() && d.findViewById(R.id.mis_my_alert_dialog_message) != null ? d : null;
	}

	/** MyToast shows its text in its own view. */
	private static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		// The toast's text sits in its custom view, so the first text of that view is read.
		return texts(ShadowToast.getLatestToast().getView()).get(0);
	}

	/** A long press on the main list's first row, then the context menu's item with this title. */
	private void contextMenu(String title) {
		// The menu shows as a dialog, and its item list is found by walking the dialog's views; a
		// missing title throws.
		activity.openContextMenu(list);
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (menu.getAdapter().getItem(i).toString().equals(title)) {
				menu.performItemClick(menu.getChildAt(i), i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	private static ListView findList(View v) {
		// The search is depth-first, returning the first ListView found, or null if there is none.
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String monthTitle(LocalDate date) {
		// This gives the year, " 년 ", the month without a leading zero, then " 월", the format the
		// calendar header is compared against.
		return date.getYear() + " 년 " + date.getMonthValue() + " 월";
	}

	private static String ymd(LocalDate date) {
		return date.format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	/** The calendar cell of a day of the shown month (types 3, 4, 5 and 7; 6 is a neighbour month's day). */
	private static int dayCell(GridView grid, int day) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			String cell = (String) grid.getAdapter().getItem(i);
			// The first character is the cell kind and the rest is the day number; a cell of kind
			// 5 for day 10 reads "510".
			if ("3457".contains(cell.substring(0, 1)) && cell.substring(1).equals(String.valueOf(day))) {
				return i;
			}
		}
		throw new AssertionError("no day " + day);
	}

	private static void layout(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		// The view is measured and laid out again at its current size, since Robolectric does not
		// do so after data changes.
		v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
		v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
	}

	/**
	 * A tap on a row; unlike TestSupport.tapRow it scrolls only when the row is off screen, and it
	 * lets the gesture detectors' double-tap window pass first (the test clock stands still), so
	 * two taps in a row near each other both count as single taps.
	 */
	private static void tapAt(AbsListView view, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		layout(view);
		// setSelection scrolls only when the row lies outside the visible range, followed by a
		// second layout.
		if (position < view.getFirstVisiblePosition() || position > view.getLastVisiblePosition()) {
			view.setSelection(position);
			layout(view);
		}
		View row = view.getChildAt(position - view.getFirstVisiblePosition());
		// The tap lands at the centre of the row's child view.
		tap(view, row.getLeft() + row.getWidth() / 2, row.getTop() + row.getHeight() / 2);
	}

	/** Two fingers spreading apart on the view. */
	private static void pinch(View v) {
		// The fingers start at x 100 and 150, and the second moves to 250, so their spacing grows
		// from 50 to 150; all events share time t.
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 100 + 50 * i;
			coords[i].y = 100;
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		coords[1].x = 250;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
