/*
 * Robolectric tests of three 수주 screens. Each test starts a screen by its id prefix, picks form
 * values and then reads the result adapter, using helpers from PeStockSummaryTest and TestSupport.
 * rows gives each result row as its tag ("Item", "SUM1" or "TOTSUM") plus its group value. cells
 * gives the summed columns of one row. The expected numbers are the totals of the order lines in
 * the data the server starts with.
 */
package tk.dranenex.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tk.dranenex.TestSupport.*;
import static tk.dranenex.pe.PeStockSummaryTest.*;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;
import tk.dranenex.adapter.AdapterDynamicLayout;
import tk.dranenex.adapter.SearchAdapter;

/** 수주 screens. */
@RunWith(RobolectricTestRunner.class)
public class PeOrdersTest {

	@Test
	public void orderViewShowsTodaysOrderLinesNotOnHold() {
		String p = "pe_orders_orderview";
		PeOrdersOrderView a = start(PeOrdersOrderView.class, p);
		AdapterDynamicLayout ad = lookup(a, p);
		// Two O001 lines with their sum, then one O002 line with its sum and the grand total.
		// Lines on hold are left out.
		assertEquals(List.of("Item O001", "Item O001", "SUM1 O001", "Item O002", "SUM1 O002", "TOTSUM O002"), rows(ad));
		// 수량, 단량, 중량, 수주금액: O001 10+20, 25+6.025, 250+120.5, 1000000+361500; all with O002
		assertEquals("30.0,31.025,370.5,1361500.0", cells(ad, 2));
		// The total adds O002's 5, 20, 100 and 420000 to O001's 30, 31.025, 370.5 and 1361500.
		assertEquals("35.0,51.025,470.5,1781500.0", cells(ad, 5));
	}

	/** 작목반 lists only follow a 거래처, 수요자 only a 작목반, and a new 거래처 resets both. */
	@Test
	public void jakmbAndSuyojaListsFollowThePickedCustomer() {
		String p = "pe_orders_orderview";
		PeOrdersOrderView a = start(PeOrdersOrderView.class, p);
		ListView list = list(a, p);
		// Form row 2 opens the 작목반 picker. With no 거래처 picked it holds only the "s" and "l전체"
		// entries, and back closes it.
		tapRow(list, 2);
		idleUntil(() -> list.getAdapter() instanceof SearchAdapter);
		assertEquals(List.of("s", "l전체"), ((SearchAdapter) list.getAdapter()).getItem());
		back(a);

		pick(list, 1, "가나농협");
		tapRow(list, 2);
		// This waits for the picker to be refilled for 가나농협 before its items are compared.
		idleUntil(() -> position(list.getAdapter(), "가나1작목반") > 0);
		assertEquals(List.of("s", "l전체", "iㄱ", "l가나1작목반", "l가나2작목반"), ((SearchAdapter) list.getAdapter()).getItem());
		back(a);
		pick(list, 2, "가나1작목반");
		pick(list, 3, "고농부");
		// Picking the 작목반 and the 수요자 narrows the result to one O001 line.
		assertEquals(List.of("Item O001", "SUM1 O001", "TOTSUM O001"), rows(lookup(a, p)));
		assertEquals("O001,2", String.join(",", List.of(((AdapterDynamicLayout) list.getAdapter()).getDetailArray(0)).subList(0, 2)));

		back(a);
		// Picking another 거래처 replaces the earlier choices with 전체작목반 and 전체수요자, so stale filters
		// are not sent.
		pick(list, 1, "다라영농조합");
		assertTrue(shown(list).containsAll(List.of("다라영농조합", "전체작목반", "전체수요자")));
	}

	@Test
	public void orderView1ShowsHeldOrdersOfTheChosenRangeAndRefusesAnEndBeforeTheStart() {
		String p = "pe_orders_orderview1";
		PeOrdersOrderView1 a = start(PeOrdersOrderView1.class, p);
		ListView list = list(a, p);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String month = String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
		tapRow(list, 4);
		// The start date lands one year back on day 01 of this month, and the form row shows it as
		// yyyyMMdd.
		pickDay(a, p, 1, "previous_year", "previous_year", "next_year");
		assertTrue(shown(list).contains((year - 1) + month + "01"));
		tapRow(list, 5);
		// The end date stepped two years back falls before that start, so the toast refuses it.
		pickDay(a, p, 1, "previous_year", "previous_year");
		assertEquals("종료일자가 시작일자 보다 작습니다.", toast());
		back(a);

		AdapterDynamicLayout ad = lookup(a, p);
		assertEquals(List.of("Item O004", "SUM1 O004", "Item O009", "Item O009", "SUM1 O009", "TOTSUM O009"), rows(ad));
		assertEquals("34.0,21.0,240.0,750000.0", cells(ad, 4));
		// O004's sum is the difference from the total: 12, 15, 180 and 630000.
		assertEquals("46.0,36.0,420.0,1380000.0", cells(ad, 5));
	}

	@Test
	public void orderSummaryTotalsTodaysOrdersPerCustomerAndTellsWhenATeamHasNone() {
		String p = "pe_orders_order_summary";
		PeOrdersOrderViewSummary a = start(PeOrdersOrderViewSummary.class, p);
		ListView list = list(a, p);
		AdapterDynamicLayout ad = lookup(a, p);
		assertEquals(List.of("Item 가나농협", "Item 가나농협", "SUM1 가나농협", "Item 다라영농조합", "SUM1 다라영농조합", "Item 마바농산", "SUM1 마바농산",
				"Item 사아농협", "SUM1 사아농협", "TOTSUM 사아농협"), rows(ad));
		// 마바농산 ordered nothing today; 24 kg (120000) of O003 and 120 kg (600000) of O501/O502 are still unshipped, and 160000 unpaid
		assertEquals("마바농산,보온커튼(0.05x300x100),160000,144.00,720000,0,0", String.join(",", List.of(ad.getDetailArray(5)).subList(0, 7)));
		// 수주중량, 수주금액, 수수료 2%/0%, 이자, 기금, 특판 3% of 420000, 계통, 유통
		assertEquals("470.5,1781500.0,27230.0,6808.0,13615.0,12600.0,370.5,100.0", cells(ad, 9));

		back(a);
		// The 경영지원팀 team has no orders today, so 조회 brings the alert while the form keeps the
		// chosen team.
		pick(list, 0, "경영지원팀");
		view(a, p + "_button_retrieve").performClick();
		assertEquals("해당 자료가 존재하지 않습니다.", alert());
		assertTrue(shown(list).contains("경영지원팀"));
	}
}
