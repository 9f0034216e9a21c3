package tk.dranenex.cust;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.dranenex.TestSupport.*;

import java.text.SimpleDateFormat;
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
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import tk.dranenex.adapter.AdapterDetailView;
import tk.dranenex.adapter.AdapterDynamicLayout;
import tk.dranenex.adapter.CalendarAdapter;
import tk.dranenex.adapter.SearchAdapter;
import tk.dranenex.mis.Frame;
import tk.dranenex.mis.R;

/**
 * The customer screens, run as the customer cust01 (가나농협, C001, whose 거래처 are 가나농협, 나래마트
 * and 한빛상회) from the seed: each screen's main lookup for today unless a test picks other dates.
 */
@RunWith(RobolectricTestRunner.class)
public class CustScreensTest {

	/**
	 * The screen under test, the prefix of its view ids, and its main list; open sets all three
	 * before any helper runs.
	 */
	private Activity activity;
	private String prefix;
	private ListView list;

	@Before
	public void setUp() {
		startServer();
		profile(RuntimeEnvironment.getApplication(), "cust01");
	}

	@Test
	public void customerMenuOpensEachScreen() {
		Frame frame = Robolectric.buildActivity(Frame.class, new Intent().putExtra("gubun", "2")).setup().visible().get();
		View root = frame.getWindow().getDecorView();
		// The menu fills in after the looper runs, so the test waits until the 원장 group appears.
		idleUntil(() -> find(root, "원장") != null);
		Object[][] menu = { { "재고/수주", "품목별 재고 현황", CustStockStockView.class }, { "재고/수주", "수주/생산/출하현황", CustSummaryTotSummary.class },
				{ "재고/수주", "수주내역 조회", CustOrdersOrderView.class }, { "재고/수주", "수주내역(보류)", CustOrdersOrderView1.class },
				{ "재고/수주", "일일 수주현황 집계", CustOrdersOrderViewSummary.class }, { "재고/수주", "소속변경 처리내역", CustOrdersOrderChange.class },
				{ "출하", "기간/거래처별 미출하현황", CustShippingNotShip1.class }, { "출하", "출하내역서", CustShippingShipSummary2.class },
				{ "출하", "미출하 내역", CustShippingNotShip3.class }, { "원장", "거래처원장_NEW", CustBillBillPaper1.class },
				{ "원장", "거래처원장(실거래처)", CustBillBillPaper2.class } };
		// For each entry: click the view holding the group text, then the one holding the item
		// text, and check which activity was started. 이전으로... then goes back to the group list
		// before the next entry.
		for (Object[] m : menu) {
			((View) find(root, (String) m[0]).getParent()).performClick();
			((View) find(root, (String) m[1]).getParent()).performClick();
			assertEquals(((Class<?>) m[2]).getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
			((View) find(root, "이전으로...").getParent()).performClick();
		}
	}

	@Test
	public void stockOfTheTypedThickness() {
		open(CustStockStockView.class, "cust_stock_stockview");
		columns(1, 5);
		// row 1 of the form is the 두께 box
		shown();
		// Only after shown()'s layout pass do the form rows exist as list children; getChildAt(1)
		// is null before it.
		EditText thick = (EditText) list.getChildAt(1).findViewById(R.id.adapter_edittext_edittext);
		thick.setText("0.08");
		retrieve();
		// 하우스필름 0.08x500x50: 지정 8 / 160 kg, 활성 12 / 240 kg
		assertEquals(Arrays.asList("하우스필름 지정", "하우스필름 활성"), items(2));
		// 8+12 = 20 rolls and 160+240 = 400 kg.
		assertArrayEquals(new String[] { "20.0", "400.0" }, total(2));
	}

	@Test
	public void pickedItemNarrowsTheOrderSummary() {
		open(CustSummaryTotSummary.class, "cust_summary_totsummary");
		columns(1);
		retrieve();
		assertEquals(Arrays.asList("O001", "O001", "OC01", "OC01"), items(1));
		// 수주수량 10+20+4+3, 지시 10+10+0+3, 출하 4+5
		String[] total = total(1);
		assertEquals("37.0", total[0]);
		assertEquals("23.0", total[2]);
		assertEquals("9.0", total[8]);

		back();
		tap(0);
		// Back returns to the form; row 0 opens the item search, which is ready once it holds more
		// than two rows.
		idleUntil(() -> list.getAdapter() instanceof SearchAdapter && ((SearchAdapter) list.getAdapter()).getCount() > 2);
		tap(((SearchAdapter) list.getAdapter()).getItem().indexOf("l하우스필름(0.1x600x50)"));
		retrieve();
		assertEquals(Arrays.asList("O001"), items(1));
		assertEquals("10.0", total(1)[0]);
	}

	@Test
	public void ordersNotOnHold() {
		open(CustOrdersOrderView.class, "cust_orders_orderview");
		columns(1, 2);
		retrieve();
		assertEquals(Arrays.asList("O001 1", "O001 2"), items(2));
		// 수량, 단량, 중량, 수주금액
		assertArrayEquals(new String[] { "30.0", "31.03", "370.5", "1361500.0" }, total(2));
	}

	@Test
	public void ordersOnHold() {
		open(CustOrdersOrderView1.class, "cust_orders_orderview1");
		columns(3, 1);
		retrieve();
		assertEquals(Arrays.asList("나래마트 OC01", "나래마트 OC01"), items(2));
		// The totals cover only the two OC01 lines on hold, all from 나래마트.
		assertArrayEquals(new String[] { "7.0", "35.0", "125.0", "493500.0" }, total(2));
	}

	@Test
	public void dailyOrderSummaryPerCustomerAndItem() {
		open(CustOrdersOrderViewSummary.class, "cust_orders_order_summary");
		columns(1, 2);
		retrieve();
		assertEquals(Arrays.asList("가나농협 멀칭필름(0.02x120x400)", "가나농협 하우스필름(0.1x600x50)", "나래마트 차광망(0.3x400x100)",
				"나래마트 하우스필름(0.08x500x50)"), items(2));
		// 가나농협's balance today: 600000 sold 15 days ago - 400000 collected + 485375 sold - 500000 collected
		assertEquals("185375", row(0)[5]);
		// 수주중량, 수주금액, 수수료금액 (2% of 가나농협's, 1% of 나래마트's), ..., 계통중량, 유통중량
		assertArrayEquals(new String[] { "495.5", "1855000.0", "32165.0", "6808.0", "15096.0", "0.0", "495.5", "0.0" }, total(2));
	}

	@Test
	public void salesMovedToAnotherCustomer() {
		open(CustOrdersOrderChange.class, "cust_orders_orderchange");
		columns(1, 15);
		retrieve();
		// The third sum is 목적 minus 원시: 487500 − 490375 = −2875.
		assertEquals(Arrays.asList("가나농협 가나농협", "가나농협 한빛상회"), items(2));
		// 원시금액 400000 + 90375, 목적금액 400000 + 5 x 17500
		assertArrayEquals(new String[] { "490375.0", "487500.0", "-2875.0" }, total(2));
	}

	@Test
	public void notShippedOrdersAndTheSumToggle() {
		open(CustShippingNotShip1.class, "cust_shipping_not_ship1");
		columns(3, 1);
		retrieve();
		assertEquals(Arrays.asList("가나농협 O001", "가나농협 O001", "나래마트 OC01", "나래마트 OC01"), items(2));
		// 미출고수량 6+15+4+3, 미출고중량, 미출고금액, ..., 판매금액
		String[] total = total(2);
		assertEquals(Arrays.asList("28.0", "365.4", "1364625.0"), Arrays.asList(total).subList(0, 3));
		assertEquals("490375.0", total[10]);
		// 7 rows: the 4 item rows, one SUM1 per customer and the TOTSUM.
		assertEquals(7, list.getAdapter().getCount());

		click("button_change_2");
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		// After the toggle only the 4 item rows remain, with no sum rows.
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void shipmentsByCustomerAndPrice() {
		open(CustShippingShipSummary2.class, "cust_shipping_ship_summary2");
		columns(1, 7);
		retrieve();
		// 정산단가: 가나농협's 멀칭필름 net of its 5000 discount
		assertEquals(Arrays.asList("가나농협 17,075", "가나농협 100,000", "한빛상회 18,075"), items(2));
		assertArrayEquals(new String[] { "19.0", "190.35", "666125.0" }, total(2));
	}

	@Test
	public void notShippedLinesThenBackToTheFormAndOut() {
		open(CustShippingNotShip3.class, "cust_shipping_not_ship3");
		columns(1);
		retrieve();
		assertEquals(Arrays.asList("가나농협", "가나농협", "나래마트", "나래마트"), items(1));
		assertArrayEquals(new String[] { "28.0", "365.4", "1364625.0" }, total(1));

		// Tapping an item row swaps the list to the detail adapter. Each back steps out one level:
		// detail, result list, form, then finishing the activity.
		tap(0);
		assertTrue(list.getAdapter() instanceof AdapterDetailView);
		back();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		back();
		assertTrue(shown().contains("시작\n기간"));
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ledgerOfEachCustomerAndOfAPickedOne() {
		open(CustBillBillPaper1.class, "cust_bill_bill_paper1");
		columns(1);
		retrieve();
		// 200000 + 666125 − 600000 = 266125 carried to the current balance.
		assertEquals(Arrays.asList("가나농협", "한빛상회"), items(1));
		// 전월미수: 가나농협 600000 sold and 400000 collected before today
		assertArrayEquals(new String[] { "200000.0", "666125.0", "600000.0", "266125.0" }, total(1));

		back();
		tap(0);
		idleUntil(() -> list.getAdapter() instanceof SearchAdapter && ((SearchAdapter) list.getAdapter()).getCount() > 2);
		tap(((SearchAdapter) list.getAdapter()).getItem().indexOf("l한빛상회"));
		retrieve();
		assertEquals(Arrays.asList("한빛상회"), items(1));
		// Only 한빛상회: 0 + 180750 − 100000 = 80750.
		assertArrayEquals(new String[] { "0.0", "180750.0", "100000.0", "80750.0" }, total(1));
	}

	@Test
	public void dailyLedgerSumRowRunsFromTheOpeningBalance() {
		open(CustBillBillPaper2.class, "cust_bill_bill_paper2");
		columns(1);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -15);
		// Form row 1 of this screen gets the day 15 days back. That widens the period to cover the
		// 600000 sale in the seed.
		pickDay(1, day);
		retrieve();
		assertEquals(Arrays.asList("가나농협", "가나농협", "가나농협", "한빛상회"), items(1));

		// the 가나농협 합계 row: balance 0 before the start, then 1085375 sold and 900000 collected
		tap(3);
		List<String> detail = shown();
		// The detail shows label/value pairs. Each value carries the figure plus its Korean
		// numerals on a second line.
		assertEquals(Arrays.asList("판매금액", "1,085,375\n백팔만오천삼백칠십오"), detail.subList(4, 6));
		assertEquals(Arrays.asList("현재미수금액", "185,375\n십팔만오천삼백칠십오"), detail.subList(8, 10));
		// the numerals' toggle shows the same values
		tap(2);
		detail = shown();
		assertEquals(Arrays.asList("0", "1,085,375", "900,000", "185,375"), Arrays.asList(detail.get(3), detail.get(5), detail.get(7), detail.get(9)));
	}

	@Test
	public void mistakesAreCaught() {
		open(CustShippingShipSummary2.class, "cust_shipping_ship_summary2");
		click("button_retrieve");
		// Pressing 조회 with no column chosen only shows a toast.
		assertEquals(Arrays.asList("조회항목을 설정하세요."), texts(ShadowToast.getLatestToast().getView()));

		columns(1);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.YEAR, -1);
		// Start a year back and end a day later: a span with no seed data, so the screen alerts
		// and stays on the form.
		pickDay(0, day);
		day.add(Calendar.DATE, 1);
		pickDay(1, day);
		click("button_retrieve");
		idleUntil(() -> alert() != null);
		assertEquals("해당 자료가 존재하지 않습니다.", alert());
		assertTrue(shown().contains("시작\n기간"));
	}

	// --- a user's steps ---

	private void open(Class<? extends Activity> cls, String layoutPrefix) {
		prefix = layoutPrefix;
		activity = Robolectric.buildActivity(cls).setup().visible().get();
		list = (ListView) view("listview_list");
	}

	private View view(String name) {
		// View ids are named prefix_name in the app's package, so one helper serves every screen.
		return activity.findViewById(activity.getResources().getIdentifier(prefix + "_" + name, "id", "tk.dranenex.mis"));
	}

	private void click(String button) {
		view(button).performClick();
		// Idling runs what the click posted before the test looks at the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap a moment after the last, so the list's gesture detector never takes two for a double tap. */
	private void tap(int position) {
		tapRow(list, position);
	}

	private void back() {
		// The same as TestSupport.back, sent to the current activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 설정, then the settings rows in order (row n is column n-1), then Back to the form. */
	private void columns(int... rows) {
		click("button_setting");
		for (int row : rows) {
			tap(row);
		}
		back();
	}

	/** Opens the calendar of the form row, moves to the day's month with the year and month buttons and taps the day. */
	private void pickDay(int formRow, Calendar day) {
		tap(formRow);
		GridView grid = (GridView) view("gridview_grid");
		CalendarAdapter calendar = (CalendarAdapter) grid.getAdapter();
		String month = new SimpleDateFormat("yyyyMM").format(day.getTime());
		// Year buttons first, until the year matches. For the comparison, yyyyMM strings of equal
		// length compare as text the same way they do as numbers.
		while (!calendar.getYearMonth().startsWith(month.substring(0, 4))) {
			click(calendar.getYearMonth().compareTo(month) > 0 ? "button_previous_year" : "button_next_year");
		}
		while (!calendar.getYearMonth().equals(month)) {
			click(calendar.getYearMonth().compareTo(month) > 0 ? "button_previous" : "button_next");
		}
		// The search starts at cell 7, so the first seven cells are never picked. A cell's first
		// character is a marker and the rest is the day. A matching day in a cell marked 6 is
		// passed over.
		int cell = 7;
		while (!calendar.getItem(cell).substring(1).equals(String.valueOf(day.get(Calendar.DATE))) || calendar.getItem(cell).startsWith("6")) {
			cell++;
		}
		// The grid gets a fixed 480x700 layout so its cells exist as children for tapRow to find.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 700);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		tapRow(grid, cell);
	}

	/** 조회, waiting for the main list (or an alert). */
	private void retrieve() {
		click("button_retrieve");
		// && binds before ||: either the result list is in place and the latest dialog has closed,
		// or an alert is showing. The assertion then fails the test on an alert.
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout && !((Dialog) ShadowDialog.getLatestDialog()).isShowing() || alert() != null);
		assertEquals(null, alert());
	}

	private String alert() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a showing dialog counts; a closed one, or none, gives null.
		TextView message = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.mis_my_alert_dialog_message);
		return message == null ? null : message.getText().toString();
	}

	/** What the list shows, laid out at its size. */
	private List<String> shown() {
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return texts(list);
	}

	private String[] row(int position) {
		return ((AdapterDynamicLayout) list.getAdapter()).getArrayData(position);
	}

	/** The item rows' shown columns, joined by a space. */
	private List<String> items(int shownColumns) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only rows whose kind starts with Item count, and index 0 (the kind) is skipped.
			if (row(i)[0].startsWith("Item")) {
				items.add(String.join(" ", Arrays.copyOfRange(row(i), 1, shownColumns + 1)));
			}
		}
		return items;
	}

	/** The sums of the 전체 합계 row. */
	private String[] total(int shownColumns) {
		String[] total = row(list.getAdapter().getCount() - 1);
		assertEquals("TOTSUM", total[0]);
		List<String> sums = new ArrayList<String>();
		// The sums start right after the shown columns. They stop at the first null or at the end
		// of the row.
		for (int i = shownColumns + 1; i < total.length && total[i] != null; i++) {
			sums.add(total[i]);
		}
		return sums.toArray(new String[0]);
	}
}
