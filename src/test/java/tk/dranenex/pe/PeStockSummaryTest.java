/*
 * Robolectric tests that drive the stock and summary screens through their widgets, logged in as
 * profile pe01, and check what they show against the seeded data. One ListView per screen serves
 * every state, and its current adapter marks which one: the form, a SearchAdapter pick list, an
 * AdapterDynamicLayout result, or an AdapterDetailView detail. The static helpers play the user's
 * steps (start, pick, pickDay, lookup, pinch), and rows and cells read a result adapter back into
 * strings. Steps that change the adapter are followed by idleUntil on that change, so no assertion
 * reads a list before it is swapped.
 */
package tk.dranenex.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.dranenex.TestSupport.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import tk.dranenex.adapter.AdapterDetailView;
import tk.dranenex.adapter.AdapterDynamicLayout;
import tk.dranenex.adapter.CalendarAdapter;
import tk.dranenex.adapter.SearchAdapter;
import tk.dranenex.mis.R;

/** 재고/현황 screens, and the pick list's search box that all pick lists share. */
@RunWith(RobolectricTestRunner.class)
public class PeStockSummaryTest {

	/** Starts the screen as Frame does, for pe01, with the list focused as a touch would. */
	static <T extends Activity> T start(Class<T> cls, String prefix) {
		// The server is started and the pe01 profile stored on the application before the activity
		// is built, so the screen's setup already finds both.
		startServer();
		profile(RuntimeEnvironment.getApplication(), "pe01");
		// setup() takes the activity through create, start and resume, and visible() attaches its
		// window so lists get a size and can be measured and tapped.
		T a = Robolectric.buildActivity(cls).setup().visible().get();
		return a;
	}

	static View view(Activity a, String id) {
		// Ids are looked up by name because every screen's ids share its prefix, for example
		// "pe_stock_stockview" plus "_listview_list"; an unknown name gives id 0 and so a null
		// view.
		return a.findViewById(a.getResources().getIdentifier(id, "id", "tk.dranenex.mis"));
	}

	static ListView list(Activity a, String prefix) {
		return (ListView) view(a, prefix + "_listview_list");
	}

	/** Opens a pick list from form row `row` and taps the row showing `name`. */
	static void pick(ListView list, int row, String name) {
		// The first tap opens the pick list, and the wait lasts until the wanted name is among its
		// items.
		tapRow(list, row);
		idleUntil(() -> position(list.getAdapter(), name) >= 0);
		// The pick-list adapter is kept so the last wait can end on any adapter swap, which means
		// the pick list has closed and the form is back.
		Adapter pickList = list.getAdapter();
		tapRow(list, position(pickList, name));
		idleUntil(() -> list.getAdapter() != pickList);
	}

	/** The texts the list shows once laid out. */
	static List<String> shown(ListView list) {
		// Idling first runs posted adapter changes, and the forced measure and layout at the
		// list's current size then rebuild the child views that texts reads.
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return texts(list);
	}

	static int position(Adapter adapter, String name) {
		// A null adapter counts as no match, so idleUntil can poll before the pick list exists.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			String item = adapter.getItem(i).toString();
			// SearchAdapter items carry a leading letter, with listed names starting with "l" (for
			// example "l하우스필름(0.1x600x50)"), so there the name is also tried with that letter.
			if (item.equals(name) || adapter instanceof SearchAdapter && item.equals("l" + name)) {
				return i;
			}
		}
		return -1;
	}

	/** Picks day `day` of the month the calendar shows after the given month buttons. */
	static void pickDay(Activity a, String prefix, int day, String... buttons) {
		// Buttons are clicked in the given order to page the calendar before the day is looked
		// for.
		for (String b : buttons) {
			view(a, prefix + "_button_" + b).performClick();
		}
		GridView grid = (GridView) view(a, prefix + "_gridview_grid");
		CalendarAdapter c = (CalendarAdapter) grid.getAdapter();
		// The search starts past the first seven cells, one full grid row.
		for (int i = 7; i < c.getCount(); i++) {
			// A cell is a kind character followed by the day number; only kinds 3, 4, 5 and 7 are
			// taken, as in PeSystemTest.dayCell, so a neighbouring month's day with the same
			// number is skipped. If no cell matches, nothing is tapped.
			if ("3457".contains(c.getItem(i).substring(0, 1)) && c.getItem(i).substring(1).equals("" + day)) {
				tapRow(grid, i);
				return;
			}
		}
	}

	static AdapterDynamicLayout lookup(Activity a, String prefix) {
		view(a, prefix + "_button_retrieve").performClick();
		ListView list = list(a, prefix);
		// The result is ready only once the list's adapter has become an AdapterDynamicLayout.
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		return (AdapterDynamicLayout) list.getAdapter();
	}

	/** Waits for the alert, returns its message and closes it. */
	static String alert() {
		// The wait needs the latest dialog to be showing and to hold the alert's message view, so
		// another kind of dialog cannot satisfy it.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_message) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		String message = texts(d.findViewById(R.id.mis_my_alert_dialog_message)).get(0);
		// Clicking the positive button closes the alert, so a later alert() call waits for a new
		// one.
		d.findViewById(R.id.mis_my_alert_dialog_positive).performClick();
		return message;
	}

	/** Each row as its kind (Item, SUM1, TOTSUM) and its first shown column. */
	static List<String> rows(AdapterDynamicLayout ad) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++) {
			String[] row = ad.getArrayData(i);
			// Kind tags such as "Item1" become "Item" so assertions do not depend on the digit;
			// SUM1 and TOTSUM have no "Item" and pass unchanged. For example, "Item2" with "하우스필름"
			// gives "Item 하우스필름".
			rows.add(row[0].replaceAll("Item\\d", "Item") + " " + row[1]);
		}
		return rows;
	}

	/** A sum row's sums, or an item row's source cells. */
	static String cells(AdapterDynamicLayout ad, int position) {
		// The cells are joined with commas, for example "10.0,250.0,8.0,...".
		return String.join(",", ad.getDetailArray(position));
	}

	/** Two fingers going from `from` to `to` pixels apart. */
	static void pinch(View v, int from, int to) {
		// Pointer 0 stays at x 0 and pointer 1 starts at x from, so the finger spacing goes from
		// from to to; in the pummok test, 100 to 150 raises the text size by 2 and 150 to 100
		// lowers it back.
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] pp = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		pp[1].id = 1;
		MotionEvent.PointerCoords[] pc = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		pc[1].x = from;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		pc[1].x = to;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 1, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void stockViewShowsThePickedItemInEachSpecThenDetailAndBackOut() {
		// A lookup with no item picked yet shows only a toast, and the list stays on the form.
		String p = "pe_stock_stockview";
		PeStockStockView a = start(PeStockStockView.class, p);
		ListView list = list(a, p);
		view(a, p + "_button_retrieve").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("품목을 선택 하세요.", toast());

		pick(list, 0, "하우스필름(0.1x600x50)");
		assertTrue(shown(list).contains("하우스필름(0.1x600x50)"));
		AdapterDynamicLayout ad = lookup(a, p);
		// both 규격 of 하우스필름, summed per 품목: 안전 10, 지정 8, 활성 12+25, 악성 2 (stock seed)
		assertEquals(List.of("Item 하우스필름", "Item 하우스필름", "SUM1 하우스필름", "TOTSUM 하우스필름"), rows(ad));
		// In an item row's detail array, cell 1 holds its spec, here that of the first of the two
		// rows.
		assertEquals("0.08x500x50", ad.getDetailArray(0)[1]);
		// The sum row holds four count/weight pairs, in the order of the seed comment above; the
		// third count, 37.0, is 12 plus 25.
		assertEquals("10.0,250.0,8.0,160.0,37.0,865.0,2.0,50.0", cells(ad, 2));
		// The sum row is scrolled into view first, since shown reads only the laid-out children.
		list.setSelection(2);
		assertTrue(shown(list).contains("하우스필름 합계"));

		// A tap on the sum row opens its detail, and each back then leaves one state: detail, then
		// result, then form, then the screen.
		tapRow(list, 2);
		assertTrue(list.getAdapter() instanceof AdapterDetailView);
		assertTrue(shown(list).contains("이전으로 돌아가기"));
		assertTrue(shown(list).contains("활성수량"));
		back(a);
		assertTrue(list.getAdapter() instanceof AdapterDynamicLayout);
		back(a);
		assertTrue(shown(list).contains("두께"));
		back(a);
		assertTrue(a.isFinishing());
	}

	/** SearchClass through the pick list's search box: typed text anywhere in the name, any case, or initial consonants. */
	@Test
	public void pickListSearchBoxMatchesTypedTextAndInitialConsonants() {
		String p = "pe_stock_stockview";
		PeStockStockView a = start(PeStockStockView.class, p);
		ListView list = list(a, p);
		// A tap on form row 0 opens the pick list; its search box sits in the list's first child.
		tapRow(list, 0);
		idleUntil(() -> list.getAdapter() instanceof SearchAdapter);
		SearchAdapter search = (SearchAdapter) list.getAdapter();
		EditText box = list.getChildAt(0).findViewById(R.id.search_adapter_search_edittext);

		// Initial consonants match by syllable, so "ㅎㅇ" finds both 하우스필름 entries, listed under
		// their "iㅎ" line after the leading "s" item.
		box.setText("ㅎㅇ");
		assertEquals(List.of("s", "iㅎ", "l하우스필름(0.08x500x50)", "l하우스필름(0.1x600x50)"), search.getItem());
		box.setText("ㅁ칭");
		assertEquals(List.of("s", "iㅁ", "l멀칭필름(0.02x120x400)"), search.getItem());
		// The match ignores case, so "0.1X6" finds "0.1x600x50".
		box.setText("0.1X6");
		assertEquals(List.of("s", "iㅎ", "l하우스필름(0.1x600x50)"), search.getItem());
		// With no match, only the "s" item is left.
		box.setText("ㅈ");
		assertEquals(List.of("s"), search.getItem());

		tapRow(list, 0);
		list.getChildAt(0).findViewById(R.id.search_adapter_search_button).performClick();
		// After the search button, the adapter holds 10 entries again, and the tap picks one of
		// them by position.
		assertEquals(10, search.getCount());
		tapRow(list, position(search, "차광망(0.3x400x100)"));
		idleUntil(() -> !(list.getAdapter() instanceof SearchAdapter));
		assertTrue(shown(list).contains("차광망(0.3x400x100)"));
	}

	@Test
	public void totSummaryShowsTodaysOrderLinesWithWhatWasMadeAndShipped() {
		String p = "pe_summary_totsummary";
		PeSummaryTotSummary a = start(PeSummaryTotSummary.class, p);
		AdapterDynamicLayout ad = lookup(a, p);
		// O001 has two order lines, so it gets two Item rows before its SUM1; O002 has one, and
		// TOTSUM comes last.
		assertEquals(List.of("Item O001", "Item O001", "SUM1 O001", "Item O002", "SUM1 O002", "TOTSUM O002"), rows(ad));
		// 수주/지시/대체/생산/출하 수량·중량 of O001: 10+20 ordered, 4+5 shipped (S001)
		assertEquals("30.0,370.5,20.0,310.25,0.0,0.0,15.0,280.1,9.0,130.1", cells(ad, 2));
		// TOTSUM's first sum covers both orders, 35.0 against O001's 30.0.
		assertEquals("35.0", ad.getDetailArray(5)[0]);
	}

	/** The settings list's top line is no column: a tap on it leaves the screen and its choices as they were. */
	@Test
	public void settingsTopLineTapChangesNothing() {
		String p = "pe_summary_totsummary";
		PeSummaryTotSummary a = start(PeSummaryTotSummary.class, p);
		ListView list = list(a, p);
		lookup(a, p);
		// button_change_1 opens the sort settings, whose first line is the header that the tap
		// below hits.
		view(a, p + "_button_change_1").performClick();
		List<String> before = shown(list);
		assertTrue(before.get(0).startsWith("정렬할 컬럼을 선택하세요."));
		tapRow(list, 0);
		assertFalse(a.isFinishing());
		assertEquals(before, shown(list));
	}

	@Test
	public void monChulSetsLastMonthsPlanAgainstItsCollections() {
		String p = "pe_summary_monchul";
		PeSummaryMonChul a = start(PeSummaryMonChul.class, p);
		// textview_1 is visible on the form and hidden once the lookup shows results.
		assertTrue(view(a, p + "_textview_1").isShown());
		AdapterDynamicLayout ad = lookup(a, p);
		assertFalse(view(a, p + "_textview_1").isShown());
		assertEquals(List.of("Item 가나농협", "Item 다라영농조합", "Item 마바농산", "Item 사아농협"), rows(ad));
		// 마바농산: planned 400000 last month, nothing collected then, 200000 collected today
		assertEquals("마바농산,400000,0,Y,200000,전월 400000원 미달", cells(ad, 2));
		// A customer with no plan shows N, zeros, and an empty last cell where a shortfall note
		// would be.
		assertEquals("다라영농조합,0,0,N,0,", cells(ad, 1));
	}

	@Test
	public void summaryPummokShowsStockPerItemWithSubtotalsOnlyAndZooms() {
		String p = "pe_summary_pummok";
		PeSummaryPummok a = start(PeSummaryPummok.class, p);
		ListView list = list(a, p);
		AdapterDynamicLayout ad = lookup(a, p);
		assertEquals(List.of("Item 멀칭필름", "SUM1 멀칭필름", "Item 보온커튼", "SUM1 보온커튼", "Item 차광망", "SUM1 차광망",
				"Item 하우스필름", "Item 하우스필름", "SUM1 하우스필름"), rows(ad));
		// In this screen a sum row carries a single value, 57.0, for the 하우스필름 subtotal.
		assertEquals("57.0", cells(ad, 8));

		float size = ad.getTextSize();
		pinch(list, 100, 150);
		assertEquals(size + 2, ad.getTextSize(), 0);
		pinch(list, 150, 100);
		assertEquals(size, ad.getTextSize(), 0);

		// ad is the reference taken before the toggle, so these checks read that same object after
		// button_change_2.
		view(a, p + "_button_change_2").performClick();
		idleUntil(() -> list.getAdapter() instanceof AdapterDynamicLayout);
		assertEquals(5, ad.getCount());
		assertFalse(rows(ad).contains("SUM1 하우스필름"));
	}
}
