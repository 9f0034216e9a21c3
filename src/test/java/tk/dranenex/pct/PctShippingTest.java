/*
 * Exercises the PCT orders and shipping activities under Robolectric against the seed served by
 * startServer, as pct01 or as the pct02 or manager1 profile a test sets. Tests fill a form, tap 조회
 * and wait with idleUntil for the result adapter: AdapterDynamicLayout, AdapterDayView or
 * AdapterDayView1. They compare rows flattened into "|"-joined texts by rows, or single cells read
 * by column. pickDay steers the CalendarAdapter by its year-month to a day counted from today, and
 * pickCustomer picks from the SearchAdapter. The manager test enters through the Frame tile and
 * replays the captured Intent, so the screen gets whatever extras the tile sends.
 */
package tk.dranenex.pct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static tk.dranenex.TestSupport.*;

import java.text.SimpleDateFormat;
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

import tk.dranenex.adapter.AdapterDayView;
import tk.dranenex.adapter.AdapterDayView1;
import tk.dranenex.adapter.AdapterDynamicLayout;
import tk.dranenex.adapter.AdapterOneText;
import tk.dranenex.adapter.CalendarAdapter;
import tk.dranenex.adapter.SearchAdapter;
import tk.dranenex.mis.Frame;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.R;

/**
 * The PCT orders and shipping screens against the stand-in's seed: the rows dated today
 * (O006, O101, S005, today's collection of 자차상사) and the rows of the seed's PCT orders and shipping section.
 */
@RunWith(RobolectricTestRunner.class)
public class PctShippingTest {

	@Before
	public void setUp() {
		startServer();
		// Tests that need another user call profile again before building their activity, which
		// overrides this one.
		profile(RuntimeEnvironment.getApplication(), "pct01");
	}

	/**
	 * Today's default gives the two O006 lines, the O006 subtotal and a grand-total row. Tapping
	 * the subtotal shows 수주금액 825,000 with its reading on a second line, which rows keeps because
	 * it joins without splitting.
	 */
	@Test
	public void orderViewListsTheDaysOrdersAndARangePickedOnTheCalendar() {
		PctOrdersOrderView a = Robolectric.buildActivity(PctOrdersOrderView.class).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_orders_order_view_listview_list);
		a.findViewById(R.id.pct_orders_order_view_button_retrieve).performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		assertEquals(List.of("수주번호|O006|수주순번|1|거래처|자차상사", "수주번호|O006|수주순번|2|거래처|자차상사", "O006 합계", "전체 합계 보기"), rows(list));
		tapRow(list, 2);
		assertTrue(rows(list).contains("수주금액|825,000\n팔십이만오천"));
		tapRow(list, 0);
		back(a);

		// 시작기간 two days back: O007 of 카타건설 joins
		tapRow(list, 0);
		// pickDay moves the open calendar two days back, so the range also takes in O007, which
		// then follows the O006 rows at index 3.
		pickDay(a, R.id.pct_orders_order_view_gridview_grid, R.id.pct_orders_order_view_button_previous, R.id.pct_orders_order_view_button_next, -2);
		a.findViewById(R.id.pct_orders_order_view_button_retrieve).performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		assertEquals("수주번호|O007|수주순번|1|거래처|카타건설", rows(list).get(3));
		back(a);
		back(a);
		assertTrue(a.isFinishing());
	}

	/**
	 * Frame is built with gubun "1", and the tile is clicked through the parent of its text view.
	 * The started Intent is read from the shadow and replayed. Today's amount checks out as
	 * 750,000 (O006) + 553,000 (O101) = 1,303,000, both in the 금일실적 row and in the 합계 cell of
	 * column 3.
	 */
	@Test
	public void dayViewIsManager1sTileAndSumsTheDepartmentsDay() {
		profile(RuntimeEnvironment.getApplication(), "manager1");
		Frame frame = Robolectric.buildActivity(Frame.class, new Intent().putExtra("gubun", "1")).setup().visible().get();
		idleUntil(() -> find(frame.getWindow().getDecorView(), "PCT 일일영업현황") != null);
		((View) find(frame.getWindow().getDecorView(), "PCT 일일영업현황").getParent()).performClick();
		Intent intent = shadowOf(frame).getNextStartedActivity();
		assertEquals(PctShippingDayView.class.getName(), intent.getComponent().getClassName());

		PctShippingDayView a = Robolectric.buildActivity(PctShippingDayView.class, intent).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_shipping_day_view_listview_list);
		a.findViewById(R.id.pct_shipping_day_view_button_retrieve).performClick();
		tapRow(list, 0);
		idleUntil(() -> list.getAdapter() instanceof AdapterDayView);
		// today: orders O006 and O101, shipment S005, 자차상사's collection
		assertEquals("금일실적|620.00|1,303,000|220.00|445,000|300,000", rows(list).get(3));
		// back leaves the day view for the menu, whose row 1 opens the per-employee table.
		back(a);
		tapRow(list, 1);
		idleUntil(() -> list.getAdapter() instanceof AdapterDayView1);
		assertEquals(List.of("구분", "이피티", "정출하", "합계"), column(list, 0));
		assertEquals(List.of("당일실적", "750,000", "553,000", "1,303,000"), column(list, 3));
	}

	@Test
	public void dayViewKeepsItsMenuAfterADayWithoutData() {
		PctShippingDayView a = Robolectric.buildActivity(PctShippingDayView.class).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_shipping_day_view_listview_list);
		// Three days back has no data, so the menu's row 4 ends in the alert. After its positive
		// button closes it, row 1 still opens its table, and the backs then step from table to
		// menu (AdapterOneText) to calendar to finished.
		pickDay(a, R.id.pct_shipping_day_view_gridview_grid, R.id.pct_shipping_day_view_button_previous, R.id.pct_shipping_day_view_button_next, -3);
		a.findViewById(R.id.pct_shipping_day_view_button_retrieve).performClick();
		tapRow(list, 4);
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("해당 자료가 존재하지 않습니다."));
		ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_positive).performClick();

		// the menu still answers, and back goes to the calendar, then out
		tapRow(list, 1);
		idleUntil(() -> list.getAdapter() instanceof AdapterDayView1);
		back(a);
		assertTrue(list.getAdapter() instanceof AdapterOneText);
		back(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.pct_shipping_day_view_gridview_grid).getVisibility());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void dayView2ShowsTheUsersCustomers() {
		// the screen is in the menu of PCT users up to grade 7: pct02
		profile(RuntimeEnvironment.getApplication(), "pct02");
		// Row 2 of the table gives 하나상사: 553,000 against its 600,000 target leaves −47,000, and
		// 553,000 / 600,000 = 92.17% is shown as 92.2%. A second fresh activity checks that back
		// on the opening calendar finishes it.
		PctShippingDayView2 a = Robolectric.buildActivity(PctShippingDayView2.class).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_shipping_day_view2_listview_list);
		a.findViewById(R.id.pct_shipping_day_view2_button_retrieve).performClick();
		tapRow(list, 1);
		idleUntil(() -> list.getAdapter() instanceof AdapterDayView1);
		assertEquals(List.of("구분", "파하산업", "하나상사"), column(list, 0));
		// 하나상사's order O101 of today against its target 600,000
		assertEquals("하나상사|600,000|0|553,000|553,000|-47,000|92.2%", rows(list).get(2));

		// the screen opens on its calendar, where back closes it
		PctShippingDayView2 b = Robolectric.buildActivity(PctShippingDayView2.class).setup().visible().get();
		back(b);
		assertTrue(b.isFinishing());
	}

	@Test
	public void dayView1ShowsTheDaysShippingOrdersAndTheirTextCells() {
		// Uses the same day_view list and retrieve ids as PctShippingDayView. The table's last row
		// holds empty cells, as column 0 and column 4 show.
		PctShippingDayView1 a = Robolectric.buildActivity(PctShippingDayView1.class).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_shipping_day_view_listview_list);
		a.findViewById(R.id.pct_shipping_day_view_button_retrieve).performClick();
		tapRow(list, 0);
		idleUntil(() -> list.getAdapter() instanceof AdapterDayView1);
		assertEquals(List.of("거래처", "카타건설", "하나상사", "하나상사", ""), column(list, 0));
		assertEquals(List.of("지시수량", "50", "30", "20", ""), column(list, 4));

		// a tap on a 품목 cell shows it (it has no Korean reading)
		list.getAdapter().getView(1, null, list).findViewById(R.id.adapter_day_view1_textview_02).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("PCT관 100A"));
	}

	@Test
	public void monChulHoldsCustomersShortOfLastMonthsPlan() {
		PctShippingMonChul a = Robolectric.buildActivity(PctShippingMonChul.class).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_shipping_mon_chul_listview_list);
		// the form shows this month's period, which the list then replaces
		assertTrue(((android.widget.TextView) a.findViewById(R.id.pct_shipping_mon_chul_textview_1)).getText().toString().endsWith("월 01일"));
		assertTrue(a.findViewById(R.id.pct_shipping_mon_chul_textview_1).isShown());
		a.findViewById(R.id.pct_shipping_mon_chul_button_retrieve).performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		assertFalse(a.findViewById(R.id.pct_shipping_mon_chul_textview_1).isShown());
		assertEquals("거래처|자차상사|통제유무|N|전월계획금액|400,000|전월수금금액|400,000|당월수금금액|300,000|비고|", rows(list).get(0));
		assertTrue(rows(list).get(1).startsWith("거래처|카타건설|통제유무|Y|전월계획금액|900,000|"));
	}

	@Test
	public void notShip2ViewListsWhatIsLeftForThePickedCustomer() {
		PctShippingNotShip2View a = Robolectric.buildActivity(PctShippingNotShip2View.class).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_shipping_not_ship2_view_listview_list);
		// 자차상사 gives four rows, and row 3's detail holds the totals 60 and 150.00 with their
		// readings. tapRow 0 and back then return to the form for the second customer.
		pickCustomer(list, "자차상사");
		a.findViewById(R.id.pct_shipping_not_ship2_view_button_retrieve).performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		assertEquals(4, list.getAdapter().getCount());
		tapRow(list, 3);
		List<String> total = rows(list);
		assertTrue(total.contains("미출고수량|60\n육십"));
		assertTrue(total.contains("미출고중량|150.00\n백오십점영영"));
		tapRow(list, 0);
		back(a);

		// 카타건설 has nothing left to ship
		pickCustomer(list, "카타건설");
		a.findViewById(R.id.pct_shipping_not_ship2_view_button_retrieve).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyAlertDialog && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("해당 자료가 존재하지 않습니다."));
	}

	@Test
	public void shipViewListsTheDaysSalesAndItsSettingsHeaderIsHarmless() {
		// Row 1 is sale S005 of order O006, and the total in row 3 shows 판매금액 489,500. The
		// change_1 button then opens a header that row 0 and back leave, and the result still has
		// its four rows.
		PctShippingShipView a = Robolectric.buildActivity(PctShippingShipView.class).setup().visible().get();
		ListView list = a.findViewById(R.id.pct_shipping_ship_view_listview_list);
		a.findViewById(R.id.pct_shipping_ship_view_button_retrieve).performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(rows(list).get(1).startsWith("판매번호|S005|수주번호|O006|거래처|자차상사|품목구분|부속|품목|PCT이음관|"));
		tapRow(list, 3);
		assertTrue(rows(list).contains("판매금액|489,500\n사십팔만구천오백"));
		tapRow(list, 0);

		a.findViewById(R.id.pct_shipping_ship_view_button_change_1).performClick();
		tapRow(list, 0);
		back(a);
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		assertEquals(4, list.getAdapter().getCount());
	}

	/** Each row as the list draws it: the texts of its view, joined by "|". */
	private static List<String> rows(ListView list) {
		// Each row comes from getView with a null convertView and its texts joined by "|". A
		// detail row reads "title|value\nreading", and a result row lists title and value pairs in
		// turn.
		List<String> out = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.add(String.join("|", texts(adapter.getView(i, null, list))));
		}
		return out;
	}

	/** One cell of every row of an AdapterDayView1 table, header row first. */
	private static List<String> column(ListView list, int cell) {
		// cell indexes these five AdapterDayView1 text view ids from 0 to 4, and any other value
		// throws ArrayIndexOutOfBoundsException. Each row's view is built fresh, so every row the
		// adapter holds is read.
		int[] ids = { R.id.adapter_day_view1_textview_01, R.id.adapter_day_view1_textview_02, R.id.adapter_day_view1_textview_03,
				R.id.adapter_day_view1_textview_04, R.id.adapter_day_view1_textview_05 };
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(ids[cell])).getText().toString());
		}
		return out;
	}

	/** Opens the customer list from the form's row 0 and picks the customer. */
	private static void pickCustomer(ListView list, String name) {
		tapRow(list, 0);
		idleUntil(() -> list.getAdapter() instanceof SearchAdapter);
		// The SearchAdapter's items carry "l" before the name, so the lookup is on "l" + name, and
		// the customer must be among them.
		tapRow(list, ((SearchAdapter) list.getAdapter()).getItem().indexOf("l" + name));
	}

	/** Turns the open calendar to the month of today + days with its month buttons and taps that day. */
	private static void pickDay(Activity a, int gridId, int previousId, int nextId, int days) {
		// The target is today plus days, so -3 means three days back, which may fall in the
		// previous month.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, days);
		String yearMonth = new SimpleDateFormat("yyyyMM").format(day.getTime());
		GridView grid = a.findViewById(gridId);
		CalendarAdapter calendar = (CalendarAdapter) grid.getAdapter();
		// yyyyMM strings have a fixed width, so comparing them as strings orders them by year,
		// then month. The loops click previous or next until the adapter's year-month equals the
		// target.
		while (calendar.getYearMonth().compareTo(yearMonth) > 0) {
			a.findViewById(previousId).performClick();
		}
		while (calendar.getYearMonth().compareTo(yearMonth) < 0) {
			a.findViewById(nextId).performClick();
		}
		for (int i = 0; i < calendar.getCount(); i++) {
			String item = calendar.getItem(i);
			// Only cells whose first character is 3, 4, 5 or 7 are matched, and the rest must
			// equal the day number exactly, so day 9 matches "39" but not "319". No match fails
			// the test with the date.
			if ("3457".contains(item.substring(0, 1)) && item.substring(1).equals(String.valueOf(day.get(Calendar.DATE)))) {
				tapRow(grid, i);
				return;
			}
		}
		fail("no day " + day.getTime());
	}
}
