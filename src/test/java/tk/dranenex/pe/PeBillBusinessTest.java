/*
 * Runs the PE collection and business report activities under Robolectric against the seed served
 * by startServer and checks each lookup's rows. start sets the user profile, builds the activity
 * and stores it and its list in the activity and list fields. retrieve, back and pickTeam then use
 * those fields, so start, or direct assignment of both fields, must come first. retrieve taps 조회
 * and waits for either an AdapterDynamicLayout or an alert. rows flattens the layout's raw row
 * arrays into text, turning subtotal and total markers into labels, and closeAlert reads and
 * dismisses alerts.
 */
package tk.dranenex.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.dranenex.TestSupport.*;

import java.time.Duration;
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import tk.dranenex.adapter.AdapterDayView;
import tk.dranenex.adapter.AdapterDayView1;
import tk.dranenex.adapter.AdapterDetailView;
import tk.dranenex.adapter.AdapterDynamicLayout;
import tk.dranenex.adapter.AdapterOneText;
import tk.dranenex.mis.Frame;
import tk.dranenex.mis.MyAlertDialog;
import tk.dranenex.mis.R;

/** PE collections (수금) and business reports (영업실적): each screen's lookup on the stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
public class PeBillBusinessTest {

	/**
	 * Set by start, or assigned by hand in managerOpensTheDailyReportFromItsTile; retrieve and
	 * back read the activity, and pickTeam and retrieve read the list.
	 */
	private Activity activity;
	private ListView list;

	@Before
	public void setUp() {
		// No profile is set here, because start sets one in each test.
		startServer();
	}

	private <T extends Activity> T start(Class<T> cls, String user, int listId) {
		profile(RuntimeEnvironment.getApplication(), user);
		T a = Robolectric.buildActivity(cls).setup().visible().get();
		activity = a;
		list = a.findViewById(listId);
		return a;
	}

	/**
	 * True only for a showing MyAlertDialog, so other dialogs do not end the wait in retrieve.
	 */
	private static boolean alertShowing() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof MyAlertDialog && d.isShowing();
	}

	/** The alert's message, after closing it with its button. */
	private static String closeAlert() {
		// The message is read before the click, and the idle afterwards lets the dismissal run
		// before the next tap.
		Dialog d = ShadowDialog.getLatestDialog();
		String message = ((TextView) d.findViewById(R.id.mis_my_alert_dialog_message)).getText().toString();
		d.findViewById(R.id.mis_my_alert_dialog_positive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** Taps 조회 and waits for the result list. */
	private AdapterDynamicLayout retrieve(int buttonId) {
		// Waiting for either outcome lets a no-data lookup end the wait too. The null return means
		// the alert came up, and the caller then reads it with closeAlert.
		activity.findViewById(buttonId).performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout || alertShowing());
		return list.getAdapter() instanceof AdapterDynamicLayout ? (AdapterDynamicLayout) list.getAdapter() : null;
	}

	/** Each row of the result: its first cells as shown, or "<key> 합계" / "전체 합계". */
	private static List<String> rows(AdapterDynamicLayout adapter, int cells) {
		// row[0] marks the kind of row. SUM1 becomes its key row[1] followed by 합계, and TOTSUM
		// becomes 전체 합계. Any other row joins cells 1 to cells with spaces, so cells 6 takes row[1]
		// to row[6]. An empty cell leaves a trailing space, as in the 가나농협 line of the billView
		// test, and copyOfRange pads with null past the array's end.
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			String[] row = adapter.getArrayData(i);
			if (row[0].equals("SUM1")) {
				rows.add(row[1] + " 합계");
			} else if (row[0].equals("TOTSUM")) {
				rows.add("전체 합계");
			} else {
				rows.add(String.join(" ", Arrays.copyOfRange(row, 1, 1 + cells)));
			}
		}
		return rows;
	}

	/** The texts of the list once it is laid out. */
	private static List<String> shown(ListView list) {
		// Idling the main looper first lets the list lay out its children, so texts sees the rows.
		shadowOf(Looper.getMainLooper()).idle();
		return texts(list);
	}

	private static String today() {
		// Formats the current date the way the result rows show it, so expected rows follow the
		// day the test runs.
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}

	private void back() {
		// Unlike a bare onKeyDown, the idle lets anything back posts finish before the next check.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void billViewListsTheDaysCollectionsOfTheBranch() {
		start(PeBillBillView.class, "pe01", R.id.pe_bill_bill_view_listview_list);
		pickTeam("영업2팀");
		retrieve(R.id.pe_bill_bill_view_button_retrieve);
		// 영업2팀's only collection was four days ago
		assertEquals("해당 자료가 존재하지 않습니다.", closeAlert());

		// pickTeam reopens the team list from the same form. 영업1팀 yields today's two collections,
		// 500,000 and 200,000, under one day subtotal and a grand total.
		pickTeam("영업1팀");
		assertEquals(Arrays.asList(today() + " 가나농협 예금 수금 500,000 500,000 0 ", today() + " 마바농산 현금 선수금 200,000 200,000 0 계약금",
				today() + " 합계", "전체 합계"), rows(retrieve(R.id.pe_bill_bill_view_button_retrieve), 8));
	}

	private void pickTeam(String name) {
		// Row 0 opens the team list, and waiting for more than one row keeps the tap off a list
		// not yet filled. After the pick, the form's row 1 text must equal the name.
		tapRow(list, 0);
		idleUntil(() -> list.getAdapter() instanceof AdapterOneText && list.getCount() > 1);
		tapRow(list, texts(list).indexOf(name));
		assertEquals(name, texts(list).get(1));
	}

	/**
	 * Each line is plan less collections: 800,000 − 500,000 = 300,000, 300,000 − 200,000 = 100,000
	 * and 300,000 − 0 = 300,000. Then back returns to the form, row 0 opens the list of kinds, and
	 * index 3 picks 시판, which leaves only 마바농산.
	 */
	@Test
	public void billPlanComparesTheMonthsPlanWithItsCollections() {
		start(PeBillBillPlan.class, "pe01", R.id.pe_bill_bill_plan_listview_list);
		String month = today().substring(0, 7);
		assertEquals(Arrays.asList("김영업 가나농협 단위농협 " + month + " 800,000 500,000 300,000", "김영업 합계", "박판매 마바농산 시판 " + month + " 300,000 200,000 100,000",
				"박판매 합계", "최수주 사아농협 농협중앙회 " + month + " 300,000 0 300,000", "최수주 합계", "전체 합계"), rows(retrieve(R.id.pe_bill_bill_plan_button_retrieve), 7));

		back();
		tapRow(list, 0);
		idleUntil(() -> list.getAdapter() instanceof AdapterOneText && list.getCount() > 1);
		assertEquals("[전체, 대리점, 단위농협, 시판, 직판, 농협중앙회]", texts(list).toString());
		tapRow(list, 3);
		assertEquals(Arrays.asList("박판매 마바농산 시판 " + month + " 300,000 200,000 100,000", "박판매 합계", "전체 합계"),
				rows(retrieve(R.id.pe_bill_bill_plan_button_retrieve), 7));
	}

	@Test
	public void notBillListsReceivablesPerEmployeeOfTheChannel() {
		start(PeBillNotBill.class, "pe01", R.id.pe_bill_not_bill_listview_list);
		tapRow(list, 1);
		idleUntil(() -> list.getAdapter() instanceof AdapterOneText && list.getCount() == 3);
		assertEquals("[전체, 계통, 유통]", shown(list).toString());
		tapRow(list, 1);
		// 계통 is 구분 02 and 05: 가나농협 and 사아농협, not 마바농산 (03)
		assertEquals(Arrays.asList("김영업 가나농협 200,000 9 130.10 490,375 500,000 5,000 185,375", "김영업 합계",
				"최수주 사아농협 320,000 0 0.00 0 0 0 320,000", "최수주 합계", "전체 합계"), rows(retrieve(R.id.pe_bill_not_bill_button_retrieve), 9));
	}

	/**
	 * The balances work out as 200,000 + 485,375 − 500,000 = 185,375 and 360,000 − 200,000 =
	 * 160,000. Row 1, the 가나농협 subtotal, opens the detail, where each value carries its reading on
	 * a second line.
	 */
	@Test
	public void billPaperShowsTheLedgerAndTheCustomersBalance() {
		start(PeBillBillPaper.class, "pe01", R.id.pe_bill_bill_paper_listview_list);
		AdapterDynamicLayout result = retrieve(R.id.pe_bill_bill_paper_button_retrieve);
		assertEquals(Arrays.asList("가나농협 " + today() + " 200,000 485,375 500,000 185,375", "가나농협 합계",
				"마바농산 " + today() + " 360,000 0 200,000 160,000", "마바농산 합계"), rows(result, 6));

		tapRow(list, 1);
		assertTrue(list.getAdapter() instanceof AdapterDetailView);
		// the 합계 row's 전월미수금액 is the customer's balance before the range, and its 현재미수금액 follows from it
		assertEquals("[이전으로 돌아가기, 단위 : 원, 전월미수금액, 200,000\n이십만, 판매금액, 485,375\n사십팔만오천삼백칠십오, 수금금액, 500,000\n오십만, 현재미수금액, 185,375\n십팔만오천삼백칠십오]",
				shown(list).toString());
	}

	/**
	 * Each line ends in the balance: 200,000 + 490,375 − 5,000 − 500,000 = 185,375 for 가나농협 and
	 * 360,000 − 200,000 = 160,000 for 마바농산. Customers with no activity keep their opening amount.
	 */
	@Test
	public void dealViewListsTheDealsOfEachCustomer() {
		start(PeBillDealView.class, "pe01", R.id.pe_bill_deal_view_listview_list);
		assertEquals(Arrays.asList("김영업 가나농협 200,000 130.10 490,375 5,000 500,000 0 185,375", "김영업 다라영농조합 336,000 0.00 0 0 0 0 336,000", "김영업 합계",
				"박판매 마바농산 360,000 0.00 0 0 200,000 0 160,000", "박판매 합계", "최수주 사아농협 320,000 0.00 0 0 0 0 320,000", "최수주 합계", "전체 합계"),
				rows(retrieve(R.id.pe_bill_deal_view_button_retrieve), 9));
	}

	/**
	 * The fields are assigned by hand here, since the activity is built from the Intent captured
	 * from the Frame tile. The 700,000 of collections is the 500,000 and 200,000 checked in the
	 * billView test.
	 */
	@Test
	public void managerOpensTheDailyReportFromItsTile() {
		profile(RuntimeEnvironment.getApplication(), "manager1");
		Frame frame = Robolectric.buildActivity(Frame.class, new Intent().putExtra("gubun", "1")).setup().visible().get();
		((View) find(frame.getWindow().getDecorView(), "PE 일일영업현황").getParent()).performClick();
		Intent intent = shadowOf(frame).getNextStartedActivity();
		assertEquals(PeBusinessDayView.class.getName(), intent.getComponent().getClassName());

		activity = Robolectric.buildActivity(PeBusinessDayView.class, intent).setup().visible().get();
		list = activity.findViewById(R.id.pe_business_day_view_listview_list);
		activity.findViewById(R.id.pe_business_day_view_button_retrieve).performClick();
		tapRow(list, 0);
		idleUntil(() -> list.getAdapter() instanceof AdapterDayView);
		// 금일실적: today's 수주 O001, O002; 판매 S001; 수금 of pe01 and pe02
		assertEquals("[금일실적, 470.50, 1,781,500, 130.10, 490,375, 700,000]", texts(list.getChildAt(3)).toString());
	}

	/**
	 * The fast scroll stays GONE on the opening calendar, and back there finishes the activity.
	 */
	@Test
	public void dailyReportClosesWithBackFromItsCalendar() {
		start(PeBusinessDayView.class, "pe01", R.id.pe_business_day_view_listview_list);
		assertEquals(View.GONE, activity.findViewById(R.id.pe_business_day_view_custom_fast_scroll).getVisibility());
		back();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Row 2 of the menu opens the team table, read by child position 1 to 3, and the total is
	 * 4,000,000 + 2,500,000 = 6,500,000.
	 */
	@Test
	public void teamReportListsTeamsWithTheirTotal() {
		start(PeBusinessDayView2.class, "pe01", R.id.pe_business_day_view2_listview_list);
		activity.findViewById(R.id.pe_business_day_view2_button_retrieve).performClick();
		tapRow(list, 2);
		idleUntil(() -> list.getAdapter() instanceof AdapterDayView1);
		// 판매 of the day: 영업1팀 S001; 영업2팀 none (its figures up to yesterday depend on the day)
		assertEquals(Arrays.asList("영업1팀", "4,000,000", "490,375"), cells(list.getChildAt(1), 0, 1, 3));
		assertEquals(Arrays.asList("영업2팀", "2,500,000", "0"), cells(list.getChildAt(2), 0, 1, 3));
		assertEquals(Arrays.asList("합계", "6,500,000", "490,375"), cells(list.getChildAt(3), 0, 1, 3));
	}

	/**
	 * Picks the texts of one laid-out row by position, in the order given.
	 */
	private static List<String> cells(View row, int... index) {
		List<String> cells = new ArrayList<String>();
		for (int i : index) {
			cells.add(texts(row).get(i));
		}
		return cells;
	}

	/**
	 * pct01 belongs to another division, so the lookup from row 1 finds nothing. After the alert,
	 * back returns to the calendar grid instead of finishing the activity.
	 */
	@Test
	public void teamReportOfAnotherDivisionFindsNothingAndKeepsTheMenu() {
		start(PeBusinessDayView2.class, "pct01", R.id.pe_business_day_view2_listview_list);
		activity.findViewById(R.id.pe_business_day_view2_button_retrieve).performClick();
		tapRow(list, 1);
		idleUntil(PeBillBusinessTest::alertShowing);
		assertEquals("해당 자료가 존재하지 않습니다.", closeAlert());
		back();
		assertFalse(activity.isFinishing());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pe_business_day_view2_gridview_grid).getVisibility());
	}

	/**
	 * 김영업's two lines of 가나농협 sales: 30.10 and 100.00 in quantity, and 90,375 and 400,000 in
	 * amount.
	 */
	@Test
	public void monthViewListsSalesPerEmployee() {
		start(PeBusinessMonthView.class, "pe01", R.id.pe_business_month_view_listview_list);
		assertEquals(Arrays.asList("김영업 김영업 가나농협 멀칭 멀칭필름(0.02x120x400) 계통 30.10 90,375",
				"김영업 김영업 가나농협 장수필름 하우스필름(0.1x600x50) 계통 100.00 400,000", "김영업 합계", "전체 합계"),
				rows(retrieve(R.id.pe_business_month_view_button_retrieve), 8));
	}

	/**
	 * The last four cells apply the rates to the amount, rounded to whole numbers. For 400,000: 3%
	 * = 12,000, 1% = 4,000, 0.5% = 2,000 and 2% = 8,000. For 90,375: 3% = 2,711.25 gives 2,711, 1%
	 * = 903.75 gives 904, 0.5% = 451.875 gives 452, and 2% = 1,807.5 gives 1,808.
	 */
	@Test
	public void monthView1ListsItemsWithPriceAndFees() {
		start(PeBusinessMonthView1.class, "pe01", R.id.pe_business_month_view1_listview_list);
		// 계통 rates: 수수료 3%, 조기 1%, 기금 0.5%, 장려금(회사) 2%
		assertEquals(Arrays.asList("김영업 멀칭 멀칭필름(0.02x120x400) 계통 30.10 90,375 3,002 2,711 904 452 1,808",
				"김영업 장수필름 하우스필름(0.1x600x50) 계통 100.00 400,000 4,000 12,000 4,000 2,000 8,000", "김영업 합계", "전체 합계"),
				rows(retrieve(R.id.pe_business_month_view1_button_retrieve), 11));
	}

	/**
	 * Both lines are 계통 only, so the second channel's pair is 0.00 and 0, and the total pair
	 * repeats the first.
	 */
	@Test
	public void pe4002SplitsSalesByChannel() {
		start(PeBusinessPe4002.class, "pe01", R.id.pe_business_pe_4002_listview_list);
		assertEquals(Arrays.asList("영업1팀 김영업 멀칭 멀칭필름(0.02x120x400) 30.10 90,375 0.00 0 30.10 90,375",
				"영업1팀 김영업 장수필름 하우스필름(0.1x600x50) 100.00 400,000 0.00 0 100.00 400,000", "영업1팀 합계", "전체 합계"),
				rows(retrieve(R.id.pe_business_pe_4002_button_retrieve), 10));
	}
}
