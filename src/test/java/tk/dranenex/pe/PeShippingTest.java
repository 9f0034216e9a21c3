/*
 * Robolectric tests of the 출하 and 미출고 report screens. start builds a screen and records its
 * activity, id prefix and form ListView in fields that view, retrieve, pickDay and back all read,
 * so every test calls start first. retrieve clicks 조회 and returns the result adapter. rows
 * flattens that adapter into strings: item rows keep their leading cells, and sum rows keep their
 * detail sums. Tests that change the shared tables undo the change in finally, so the other tests
 * still see the starting data.
 */
package tk.dranenex.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.dranenex.TestSupport.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import tk.dranenex.adapter.AdapterDetailView;
import tk.dranenex.adapter.AdapterDynamicLayout;
import tk.dranenex.adapter.RetrieveAdapter;
import tk.dranenex.adapter.SearchAdapter;
import tk.dranenex.mis.R;

/**
 * The PE 출하 reports, each started as Frame starts it by the PE user pe01, asserting on
 * the rows the stand-in computes from its seed for the default range of today (or the inputs the
 * test gives).
 */
@RunWith(RobolectricTestRunner.class)
public class PeShippingTest {

	/**
	 * The three fields hold one screen at a time. They are replaced on each start call.
	 */
	private Activity activity;
	private ListView list;
	private String prefix;

	@Before
	public void setUp() {
		startServer();
		profile(RuntimeEnvironment.getApplication(), "pe01");
	}

	@Test
	public void notShip1ShowsTheColumnsChosenInItsSettings() {
		// 조회 before any column is chosen only shows a toast.
		start(PeShippingNotShip1.class, "pe_shipping_not_ship1");
		view("button_retrieve").performClick();
		assertEquals("[조회항목을 설정하세요.]", texts(ShadowToast.getLatestToast().getView()).toString());

		view("button_setting").performClick();
		// Columns are tapped in the order they should appear. The rows below show 거래처, 수주번호 and
		// 미출고수량 in that order.
		tapRow(list, 3); // 거래처
		tapRow(list, 1); // 수주번호
		tapRow(list, 10); // 미출고수량
		back();
		assertEquals(Arrays.asList("가나농협|O001|6", "가나농협|O001|15", "SUM1 가나농협 21.0|240.4|871125.0|15.0|280.1|30.0|370.5|1361500.0|9.0|130.1|490375.0",
				"다라영농조합|O002|5", "SUM1 다라영농조합 5.0|100.0|420000.0|0.0|0.0|5.0|100.0|420000.0|0.0|0.0|0.0",
				"TOTSUM 26.0|340.4|1291125.0|15.0|280.1|35.0|470.5|1781500.0|9.0|130.1|490375.0"), rows(retrieve(), 3));
	}

	@Test
	public void notShip2SumsTheOrdersPerCustomerWithOneTotal() {
		start(PeShippingNotShip2.class, "pe_shipping_not_ship2");
		assertEquals(Arrays.asList("가나농협|30|370.50|21|240.40|10|15|20|0|15", "다라영농조합|5|100.00|5|100.00|5|5|0|0|0",
				"TOTSUM 35.0|470.5|26.0|340.4|15.0|20.0|20.0|0.0|15.0|9.0"), rows(retrieve(), 10));
	}

	@Test
	public void notShip3GroupsByTheFirstChosenColumn() {
		start(PeShippingNotShip3.class, "pe_shipping_not_ship3");
		view("button_setting").performClick();
		// The first chosen column, 사원, becomes the grouping, so there is one SUM1 row for 김영업.
		tapRow(list, 3); // 사원
		tapRow(list, 7); // 품목
		tapRow(list, 11); // 미출고수량
		back();
		assertEquals(Arrays.asList("김영업|멀칭필름|15", "김영업|하우스필름|5", "김영업|하우스필름|6", "SUM1 김영업 26.0|340.4|1291125.0", "TOTSUM 26.0|340.4|1291125.0"),
				rows(retrieve(), 3));
	}

	@Test
	public void shipWait1SumsWhatIsLeftToShipPerEmployee() {
		start(PeShippingShipWait1.class, "pe_shipping_ship_wait1");
		assertEquals(Arrays.asList("김영업|가나농협|21|240.40|6|150.00|15|90.40|20|10", "김영업|다라영농조합|5|100.00|0|0.00|5|100.00|0|5",
				"SUM1 김영업 26.0|340.4|6.0|150.0|20.0|190.4|20.0|15.0", "TOTSUM 26.0|340.4|6.0|150.0|20.0|190.4|20.0|15.0"), rows(retrieve(), 10));
	}

	@Test
	public void shipWait2AddsAgencyAndJakmb() {
		start(PeShippingShipWait2.class, "pe_shipping_ship_wait2");
		assertEquals(Arrays.asList("김영업|남부대리점|가나농협|가나1작목반|21|240.40|6|150.00|15|90.40", "김영업|남부대리점|다라영농조합|다라작목반|5|100.00|0|0.00|5|100.00",
				"SUM1 김영업 26.0|340.4|6.0|150.0|20.0|190.4|20.0|15.0", "TOTSUM 26.0|340.4|6.0|150.0|20.0|190.4|20.0|15.0"), rows(retrieve(), 10));
	}

	@Test
	public void shipWait3ListsTheShipmentsPerDay() {
		start(PeShippingShipWait3.class, "pe_shipping_ship_wait3");
		String today = String.format("%tF", Calendar.getInstance());
		assertEquals(Arrays.asList(today + "|남부대리점|가나농협|가나1작목반|강농부|하우스필름|1|0.100|600|50", today + "|남부대리점|가나농협|가나1작목반|고농부|멀칭필름|1|0.020|120|400",
				"SUM1 " + today + " 9.0|130.1|490375.0", "TOTSUM 9.0|130.1|490375.0"), rows(retrieve(), 10));
	}

	/** Another customer's shipment today stays out once 가나농협 is picked. */
	@Test
	public void shipWait3SendsThePickedCustomer() {
		// Adds today's shipment S009 for another customer. The finally block removes it, so the
		// other tests still see only the starting shipments.
		sql("INSERT INTO shipment VALUES ('S009', 1, CURRENT_DATE, 'O002', 1, 'C002', NULL, NULL, 'P001', '01', 5, 100.00, 84000, 420000, 0, 'N', 'pe01', 'P1')");
		try {
			start(PeShippingShipWait3.class, "pe_shipping_ship_wait3");
			tapRow(list, 0);
			idleUntil(() -> list.getAdapter() instanceof SearchAdapter);
			tapRow(list, ((SearchAdapter) list.getAdapter()).getItem().indexOf("l가나농협"));
			String today = String.format("%tF", Calendar.getInstance());
			// The sums match shipWait3ListsTheShipmentsPerDay exactly, which shows that S009 was
			// not counted once 가나농협 was picked.
			assertEquals(Arrays.asList(today + "|남부대리점|가나농협", today + "|남부대리점|가나농협", "SUM1 " + today + " 9.0|130.1|490375.0", "TOTSUM 9.0|130.1|490375.0"),
					rows(retrieve(), 3));
		} finally {
			sql("DELETE FROM shipment WHERE no = 'S009'");
		}
	}

	@Test
	public void shipPlanSendsThePickedCustomer() {
		start(PeShippingShipPlan.class, "pe_shipping_ship_plan");
		assertEquals(Arrays.asList("마바농산|10|120.00|600,000", "사아농협|30|180.00|540,000", "TOTSUM 40.0|300.0|1140000.0"), rows(retrieve(), 4));

		// Back returns from the result to the form, so the form's row 0 can open the customer
		// picker.
		back();
		tapRow(list, 0);
		idleUntil(() -> list.getAdapter() instanceof SearchAdapter);
		tapRow(list, ((SearchAdapter) list.getAdapter()).getItem().indexOf("l사아농협"));
		assertEquals("사아농협", texts(list).get(1));
		// Only 사아농협's 30 items and 180.0 kg remain in the total.
		assertEquals(Arrays.asList("사아농협|30|180.00|540,000", "TOTSUM 30.0|180.0|540000.0"), rows(retrieve(), 4));
	}

	@Test
	public void shipMonSplitsWeightAndAmountByChannel() {
		start(PeShippingShipMon.class, "pe_shipping_ship_mon");
		assertEquals(Arrays.asList("김영업|멀칭|멀칭필름(0.02x120x400)|30.10|90,375|0.00|0", "김영업|장수필름|하우스필름(0.1x600x50)|100.00|400,000|0.00|0",
				"SUM1 김영업 130.1|490375.0|0.0|0.0", "TOTSUM 130.1|490375.0|0.0|0.0"), rows(retrieve(), 7));
	}

	@Test
	public void shipListSumsTheShipmentsPerItem() {
		start(PeShippingShipList.class, "pe_shipping_ship_list");
		assertEquals(Arrays.asList("김영업|가나농협|멀칭필름(0.02x120x400)|5|30.10|90,375", "김영업|가나농협|하우스필름(0.1x600x50)|4|100.00|400,000",
				"SUM1 김영업 9.0|130.1|490375.0", "TOTSUM 9.0|130.1|490375.0"), rows(retrieve(), 6));
	}

	@Test
	public void shipList1SumsTheShipmentsPerSize() {
		start(PeShippingShipList1.class, "pe_shipping_ship_list1");
		assertEquals(Arrays.asList("김영업|가나농협|멀칭필름|0.020|120|400|5|30.10|90,375", "김영업|가나농협|하우스필름|0.100|600|50|4|100.00|400,000",
				"SUM1 김영업 9.0|130.1|490375.0", "TOTSUM 9.0|130.1|490375.0"), rows(retrieve(), 9));
	}

	/** No 하자 today: the alert, then the calendar's range check, then a start date three days back. */
	@Test
	public void hajaListFindsNothingTodayThenTheDefectsOfThreeDays() {
		start(PeShippingHajaList.class, "pe_shipping_haja_list");
		view("button_retrieve").performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_message) != null);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals("해당 자료가 존재하지 않습니다.", ((TextView) alert.findViewById(R.id.mis_my_alert_dialog_message)).getText().toString());
		alert.findViewById(R.id.mis_my_alert_dialog_positive).performClick();
		// Waiting a moment here makes sure the screen is back on the form before the later taps
		// reach it.
		sleep(300); // the worker thread puts the screen back on the form right after the alert is sent

		Calendar from = Calendar.getInstance();
		from.add(Calendar.DATE, -3);
		// The form's default start is today, so an end date three days back is refused. The
		// calendar grid stays open, and back then closes it.
		pickDay(2, from);
		assertEquals("종료일자가 시작일자 보다 작습니다.", texts(ShadowToast.getLatestToast().getView()).get(0));
		assertEquals(View.VISIBLE, view("gridview_grid").getVisibility());
		back();
		pickDay(1, from);
		// Form row 1 now shows the start date as yyyyMMdd, for example 20240105 for 5 January.
		assertEquals(String.format("%tY%<tm%<td", from), texts(list).get(3));
		assertEquals(Arrays.asList("O003|S002|마바농산||보온커튼|0.050|300|100|6|72.00", "SUM1 O003 6.0|72.0", "O501|S501|다라영농조합|도농부|하우스필름|0.080|500|50|4|80.00",
				"SUM1 O501 4.0|80.0", "TOTSUM 10.0|152.0"), rows(retrieve(), 10));
	}

	/** The states every report goes through after 조회: the sum toggle, the detail of a row and of a sum, back out. */
	@Test
	public void shipListTogglesSumsShowsDetailsAndBacksOut() {
		start(PeShippingShipList.class, "pe_shipping_ship_list");
		AdapterDynamicLayout result = retrieve();
		// button_change_2 switches the same adapter between 4 rows and 2 rows. Each wait checks
		// that the list still shows that adapter.
		view("button_change_2").performClick();
		idleUntil(() -> list.getAdapter() == result);
		assertEquals(2, result.getCount());
		view("button_change_2").performClick();
		idleUntil(() -> list.getAdapter() == result);
		assertEquals(4, result.getCount());

		// Tapping an item row swaps in an AdapterDetailView of label and value pairs. Each number
		// is followed by its reading after a line break.
		tapRow(list, 1);
		assertTrue(list.getAdapter() instanceof AdapterDetailView);
		assertEquals(Arrays.asList("이전으로 돌아가기", "단위 : 개, KG, 원", "담당자", "김영업", "거래처", "가나농협", "품목", "하우스필름(0.1x600x50)", "출하수량", "4\n사",
				"출하중량", "100.00\n백점영영", "출하금액", "400,000\n사십만"), texts(list));
		back();
		idleUntil(() -> list.getAdapter() == result);
		// Row 2 is the SUM1 row, so its detail carries only the three sums.
		tapRow(list, 2);
		assertEquals(Arrays.asList("이전으로 돌아가기", "단위 : 개, KG, 원", "출하수량", "9\n구", "출하중량", "130.10\n백삼십점일영", "출하금액", "490,375\n사십구만삼백칠십오"), texts(list));
		// Row 0 of a detail is "이전으로 돌아가기", which returns to the result just like back does.
		tapRow(list, 0);
		idleUntil(() -> list.getAdapter() == result);

		// Back steps from the result to the form, and a second back finishes the activity.
		back();
		assertTrue(list.getAdapter() instanceof RetrieveAdapter);
		back();
		assertTrue(activity.isFinishing());
	}

	/** An amount whose 만 group is all zeros is read without 만. */
	@Test
	public void detailReadsARoundAmount() {
		// Index 13 of row 1's detail is the 출하금액 value, as in the list in
		// shipListTogglesSumsShowsDetailsAndBacksOut. The finally block restores 400000
		// afterwards.
		sql("UPDATE shipment SET amount = 100000000 WHERE no = 'S001' AND seq = 1");
		try {
			start(PeShippingShipList.class, "pe_shipping_ship_list");
			retrieve();
			tapRow(list, 1);
			assertEquals("100,000,000\n일억", texts(list).get(13));
		} finally {
			sql("UPDATE shipment SET amount = 400000 WHERE no = 'S001' AND seq = 1");
		}
	}

	private void start(Class<? extends Activity> screen, String idPrefix) {
		activity = Robolectric.buildActivity(screen).setup().visible().get();
		prefix = idPrefix;
		list = (ListView) view("listview_list");
	}

	private View view(String name) {
		// Resolves an id from its name. For example, the prefix "pe_shipping_ship_list" and
		// "button_retrieve" give pe_shipping_ship_list_button_retrieve.
		return activity.findViewById(activity.getResources().getIdentifier(prefix + "_" + name, "id", activity.getPackageName()));
	}

	/** 조회, then the result list the screen shows. */
	private AdapterDynamicLayout retrieve() {
		view("button_retrieve").performClick();
		// Waits until the adapter has been replaced by the result type.
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		return (AdapterDynamicLayout) list.getAdapter();
	}

	/**
	 * Each row as shown: an item row's first n shown cells, a sum row's tag, group value (SUM1) and
	 * the sums its detail shows.
	 */
	private static List<String> rows(AdapterDynamicLayout result, int n) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < result.getCount(); i++) {
			String[] row = result.getArrayData(i);
			String tag = result.getItem(i);
			if (tag.equals("SUM1") || tag.equals("TOTSUM")) {
				// Only SUM1 rows add their group value, row[1]. For example, "SUM1 김영업
				// 9.0|130.1|490375.0".
				rows.add(tag + (tag.equals("SUM1") ? " " + row[1] : "") + " " + String.join("|", result.getDetailArray(i)));
			} else {
				// Skips cell 0 and keeps cells 1 to n. With n=3 this gives "가나농협|O001|6".
				rows.add(String.join("|", Arrays.copyOfRange(row, 1, n + 1)));
			}
		}
		return rows;
	}

	/** Opens the calendar of form row formRow, goes to the day's month and taps the day. */
	private void pickDay(int formRow, Calendar day) {
		tapRow(list, formRow);
		Calendar now = Calendar.getInstance();
		// Counts whole months back across years. For example, now in January and a day in the
		// previous November gives 12+0-10=2 clicks. A month later than the current one gives a
		// negative count and no clicks.
		int months = (now.get(Calendar.YEAR) - day.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - day.get(Calendar.MONTH);
		for (int i = 0; i < months; i++) {
			view("button_previous").performClick();
		}
		Calendar first = (Calendar) day.clone();
		first.set(Calendar.DATE, 1);
		// Seven cells come before the days. The blank cells before day 1 equal the weekday of the
		// 1st minus one, with Sunday as 1. For a month starting on Wednesday (4), day 10 sits at
		// 7+3+9=19.
		tapRow((GridView) view("gridview_grid"), 7 + first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DATE) - 1);
	}

	private void back() {
		// The key event goes straight to onKeyDown. Idling the main looper then runs the UI work
		// it posted before the next assertion.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The InterruptedException is rethrown unchecked, so the test fails instead of
			// continuing early.
			throw new RuntimeException(e);
		}
	}
}
