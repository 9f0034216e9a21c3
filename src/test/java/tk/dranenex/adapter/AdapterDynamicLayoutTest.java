/*
 * Tests the sort and sum rules of AdapterDynamicLayout. Each test builds an adapter over the four
 * columns, then reads each row back as its kind plus its detail cells. The first test checks the
 * order for several sort settings. The second checks which SUM1 and TOTSUM rows setViewData adds
 * for each of its flags.
 */
package tk.dranenex.adapter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result lists' rules that every report screen rests on: sorting, and SUM1/TOTSUM rows. */
@RunWith(RobolectricTestRunner.class)
public class AdapterDynamicLayoutTest {

	private static final String[] TITLES = { "품목", "규격", "수량", "중량" };
	private static final int[] ALL = { 0, 1, 2, 3 };

	/**
	 * Every column is both shown and sorted; order gives one "A" or "D" per column. The array { 2,
	 * 3 } matches the columns whose values the sum rows below carry: 수량 and 중량.
	 */
	private static AdapterDynamicLayout build(String[][] data, String[] order) {
		AdapterDynamicLayout ad = new AdapterDynamicLayout(RuntimeEnvironment.getApplication(), TITLES, new int[] { 2, 3 });
		ad.setData(data);
		ad.setViewDataIndexNumber(ALL);
		ad.setDataOrder(ALL, order);
		return ad;
	}

	/** Each row as its kind and what a row's detail shows (source cells, or the sums). */
	private static List<String> rows(AdapterDynamicLayout ad) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++) {
			// Drops the one digit after "Item", so item rows all print as "Item" followed by their
			// cells.
			rows.add(ad.getItem(i).replaceAll("Item\\d", "Item") + " " + String.join("/", ad.getDetailArray(i)));
		}
		return rows;
	}

	@Test
	public void sortsByEachColumnInTurnNumbersAsNumbersAndDescendingWhereAsked() {
		String[][] data = { { "나", "x", "10", "1" }, { "가", "y", "9", "1" }, { "나", "x", "9", "1" }, { "가", "x", "100", "1" }, { "나", "w", "1", "1" } };
		AdapterDynamicLayout ad = build(data, new String[] { "A", "A", "A", "A" });
		ad.setViewData(false);
		// Sorting is by column 0, then column 1, then column 2. Within 나/x, the values 9 and 10
		// compare as numbers, so 9 comes before 10.
		assertEquals(List.of("Item 가/x/100/1", "Item 가/y/9/1", "Item 나/w/1/1", "Item 나/x/9/1", "Item 나/x/10/1"), rows(ad));

		ad = build(data, new String[] { "D", "A", "D", "A" });
		ad.setViewData(false);
		// Column 0 descending puts 나 before 가. Column 2 descending puts 나/x/10 before 나/x/9.
		assertEquals(List.of("Item 나/w/1/1", "Item 나/x/10/1", "Item 나/x/9/1", "Item 가/x/100/1", "Item 가/y/9/1"), rows(ad));

		// 1 and 23 are not 12 and 3; numbers come before codes that only start with digits
		ad = build(new String[][] { { "1", "23", "9", "1" }, { "12", "3", "5", "1" } }, new String[] { "A", "A", "A", "A" });
		ad.setViewData(false);
		assertEquals(List.of("Item 1/23/9/1", "Item 12/3/5/1"), rows(ad));
		ad = build(new String[][] { { "2", "x", "1", "1" }, { "1a", "x", "1", "1" }, { "10", "x", "1", "1" } }, new String[] { "A", "A", "A", "A" });
		ad.setViewData(false);
		// The string "1a" would sort before "2", but numbers come first: 2 and 10 in numeric
		// order, then 1a.
		assertEquals(List.of("Item 2/x/1/1", "Item 10/x/1/1", "Item 1a/x/1/1"), rows(ad));
	}

	@Test
	public void addsASubtotalAfterEachGroupOfTheFirstColumnAndOneGrandTotal() {
		String[][] data = { { "나", "x", "1000", "1234.5" }, { "가", "y", "2", "0.25" }, { "나", "w", "3", "0" }, { "가", "x", "4", "10" } };
		AdapterDynamicLayout ad = build(data, new String[] { "A", "A", "A", "A" });
		ad.setViewData(true);
		// 가 sums to 4+2 = 6 and 10+0.25 = 10.25. 나 sums to 3+1000 = 1003 and 0+1234.5 = 1234.5.
		// The grand total is 1009 and 1244.75.
		assertEquals(List.of("Item 가/x/4/10", "Item 가/y/2/0.25", "SUM1 6.0/10.25", "Item 나/w/3/0", "Item 나/x/1000/1234.5", "SUM1 1003.0/1234.5",
				"TOTSUM 1009.0/1244.75"), rows(ad));
		// In getArrayData, index 0 is the row kind. The SUM1 row at position 5 carries its group's
		// key, 나, in index 1.
		assertEquals("나", ad.getArrayData(5)[1]);
		// the list shows 수량 with grouping, 중량 with two decimals
		assertEquals("1,000", ad.getArrayData(4)[3]);
		assertEquals("1,234.50", ad.getArrayData(4)[4]);

		ad.setViewData(true, false);
		// The first flag keeps the SUM1 rows and the second keeps TOTSUM; here only the SUM1 rows
		// stay.
		assertEquals(List.of("Item 가/x/4/10", "Item 가/y/2/0.25", "SUM1 6.0/10.25", "Item 나/w/3/0", "Item 나/x/1000/1234.5", "SUM1 1003.0/1234.5"), rows(ad));
		ad.setViewData(false, true);
		assertEquals(List.of("Item 가/x/4/10", "Item 가/y/2/0.25", "Item 나/w/3/0", "Item 나/x/1000/1234.5", "TOTSUM 1009.0/1244.75"), rows(ad));

		ad = build(new String[][] { { "가", "x", "4", "10" } }, new String[] { "A", "A", "A", "A" });
		ad.setViewData(true);
		// A single row still gets both a SUM1 and a TOTSUM row. The sums always print with a
		// decimal part, as in 4.0.
		assertEquals(List.of("Item 가/x/4/10", "SUM1 4.0/10.0", "TOTSUM 4.0/10.0"), rows(ad));
	}
}
