/*
 * Tests the PCT daily report board across three activities: the list with its counts, paging,
 * employee filter and grade check; the view screen with editing and a prompt on leaving unsaved
 * changes; and the write screen with its month and day wheels and its refusal of a date already
 * reported. Every test runs as pct01, and restoreSeed removes reports dated more than twenty days
 * from today and restores the edited seed report, so tests can add rows freely. The public static
 * helpers read the database directly, format dates relative to today and drive taps and wheels.
 */
package tk.dranenex.pct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.dranenex.TestSupport.*;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import server.StubServer;
import tk.dranenex.mis.R;
import tk.dranenex.wheel.widget.WheelView;

/** The PCT board (일일(주간)영업보고): list, view and edit, and writing, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PctBoardDayTest {

	@Before
	public void setUp() {
		startServer();
		profile(RuntimeEnvironment.getApplication(), "pct01");
	}

	@After
	public void restoreSeed() {
		// Seed reports lie within twenty days of today, so this removes only the rows tests added,
		// such as those 31 to 50 days back or one written three months away.
		sql("DELETE FROM pct_report WHERE bizdate > DATEADD('DAY', 20, CURRENT_DATE) OR bizdate < DATEADD('DAY', -20, CURRENT_DATE)");
		// Restores yesterday's seed report, which the view test edits.
		sql("UPDATE pct_report SET report1 = '카타건설 수금 완료' WHERE id = 'pct01' AND bizdate = DATEADD('DAY', -1, CURRENT_DATE)");
	}

	public static String query(String sql) {
		try (Statement st = StubServer.db.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			// First column of the first row, or null when the query returns no rows; any SQL error
			// is rethrown unchecked.
			return rs.next() ? rs.getString(1) : null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Today moved by offset days in the given pattern, e.g. day(-1, "yyyyMMdd") is yesterday as
	 * eight digits, the form the intents carry.
	 */
	public static String day(int offset, String format) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat(format).format(c.getTime());
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when no dialog is showing, so an alert that was dismissed gives no message.
		TextView message = d != null && d.isShowing() ? (TextView) d.findViewById(R.id.mis_my_alert_dialog_message) : null;
		return message == null ? null : message.getText().toString();
	}

	static PctBoardDayListPc openList() {
		PctBoardDayListPc list = Robolectric.buildActivity(PctBoardDayListPc.class).setup().visible().get();
		// Waits until the first page has rows before any test reads it.
		idleUntil(() -> ((ListView) list.findViewById(R.id.pct_board_day_list_pc_listview_list)).getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void listCountsAndPagesReportsAndFiltersByEmployee() {
		// Adds 20 pct02 reports 31 to 50 days back; with the 5 seed reports the total is 25, more
		// than one page of 20.
		sql("INSERT INTO pct_report (bizdate, id, team, reg_date, report1) SELECT DATEADD('DAY', -30 - X, CURRENT_DATE), 'pct02', 'T30', DATEADD('DAY', -30 - X, CURRENT_DATE), '주간 보고' FROM SYSTEM_RANGE(1, 20)");
		PctBoardDayListPc list = openList();
		ListView rows = list.findViewById(R.id.pct_board_day_list_pc_listview_list);

		assertEquals("오늘 2 / 전체 25", text(list, R.id.pct_board_day_list_pc_textview_result));
		assertEquals(20, rows.getAdapter().getCount());
		assertEquals("[25, " + day(0, "yyyy-MM-dd") + ", PCT관 50A 추가 발주 협의, 이피티, " + day(0, "yyyy-MM-dd") + "]",
				java.util.Arrays.toString((String[]) rows.getAdapter().getItem(0)));
		// A link to page 2 appears because 25 is more than 20, and no third link is needed, so it
		// is hidden.
		assertEquals("2", text(list, R.id.pct_board_day_list_pc_textview_2));
		assertEquals(View.GONE, list.findViewById(R.id.pct_board_day_list_pc_textview_3).getVisibility());
		list.findViewById(R.id.pct_board_day_list_pc_textview_2).performClick();
		// Page 2 holds the other 5 rows, numbered down from 5, the first being the report 46 days
		// back.
		idleUntil(() -> rows.getAdapter().getCount() == 5);
		assertEquals("[5, " + day(-46, "yyyy-MM-dd") + ", 주간 보고, 정출하, " + day(-46, "yyyy-MM-dd") + "]",
				java.util.Arrays.toString((String[]) rows.getAdapter().getItem(0)));
		list.findViewById(R.id.pct_board_day_list_pc_button_1).performClick();
		idleUntil(() -> rows.getAdapter().getCount() == 20);

		// a user of grade 7 or lower opens only their own reports
		profile(RuntimeEnvironment.getApplication(), "pct02");
		// Row 0 is a report by 이피티, not by the pct02 user now in the profile, so opening it is
		// refused and no activity starts.
		tapRow(rows, 0);
		assertEquals("권한이 부족합니다.", dialogMessage());
		assertNull(shadowOf(list).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_positive).performClick();
		profile(RuntimeEnvironment.getApplication(), "pct01");

		// Search shows the 3 employees in the same ListView, and back returns to the 20 reports
		// before the search is opened again.
		list.findViewById(R.id.pct_board_day_list_pc_button_search).performClick();
		idleUntil(() -> rows.getAdapter().getCount() == 3);
		back(list);
		idleUntil(() -> rows.getAdapter().getCount() == 20);
		list.findViewById(R.id.pct_board_day_list_pc_button_search).performClick();
		idleUntil(() -> rows.getAdapter().getCount() == 3);
		assertEquals("정출하", rows.getAdapter().getItem(2));
		// Lets the earlier tap age out so the next tap is not read as part of a double tap.
		pause();
		tapRow(rows, 2);
		idleUntil(() -> text(list, R.id.pct_board_day_list_pc_textview_result).startsWith("검색결과"));
		// Filtering by 정출하 finds 22 reports, of which the first 20 are shown.
		assertEquals("검색결과 22 건", text(list, R.id.pct_board_day_list_pc_textview_result));
		assertEquals(20, rows.getAdapter().getCount());
		assertEquals("파하산업 하자 처리", ((String[]) rows.getAdapter().getItem(0))[2]);

		back(list);
		assertTrue(list.isFinishing());
	}

	/** Twenty reports fill one page, and no second page is offered. */
	@Test
	public void listOfTwentyReportsHasOnePage() {
		sql("INSERT INTO pct_report (bizdate, id, team, reg_date, report1) SELECT DATEADD('DAY', -30 - X, CURRENT_DATE), 'pct02', 'T30', DATEADD('DAY', -30 - X, CURRENT_DATE), '주간 보고' FROM SYSTEM_RANGE(1, 15)");
		PctBoardDayListPc list = openList();
		assertEquals("오늘 2 / 전체 20", text(list, R.id.pct_board_day_list_pc_textview_result));
		assertEquals(View.GONE, list.findViewById(R.id.pct_board_day_list_pc_textview_2).getVisibility());
	}

	@Test
	public void viewEditSaveAndTheListShowsTheChange() {
		PctBoardDayListPc list = openList();
		tapRow((ListView) list.findViewById(R.id.pct_board_day_list_pc_listview_list), 2);
		Intent intent = shadowOf(list).getNextStartedActivity();
		// Row 2 is yesterday's seed report, and the view gets its date as yyyyMMdd.
		assertEquals(day(-1, "yyyyMMdd"), intent.getStringExtra("bizDate"));
		PctBoardDayViewPc view = Robolectric.buildActivity(PctBoardDayViewPc.class, intent).setup().visible().get();
		idleUntil(() -> text(view, R.id.pct_board_day_view_pc_textview_bizdate).length() > 0);
		assertEquals(day(-1, "yyyy년 MM월 dd일"), text(view, R.id.pct_board_day_view_pc_textview_bizdate));
		assertEquals("이피티", text(view, R.id.pct_board_day_view_pc_textview_name));
		// Tapping a field's label loads that field into the shared edittext1, here the time 11:00.
		view.findViewById(R.id.pct_board_day_view_pc_textview_1).performClick();
		assertEquals("11:00", text(view, R.id.pct_board_day_view_pc_edittext1));

		view.findViewById(R.id.pct_board_day_view_pc_button_edit).performClick();
		view.findViewById(R.id.pct_board_day_view_pc_textview_report1).performClick();
		assertEquals("카타건설 수금 완료", text(view, R.id.pct_board_day_view_pc_edittext1));
		((EditText) view.findViewById(R.id.pct_board_day_view_pc_edittext1)).setText("카타건설 수금 완료, 잔액 협의");
		// leaving with a change asks first; "아니오" stays, and the save after it reloads the report
		back(view);
		assertEquals("변경된 내용이 있습니다.\n종료 하시겠습니까?", dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_negative).performClick();
		view.findViewById(R.id.pct_board_day_view_pc_button_save).performClick();
		// The save button is hidden once the save has finished, which the wait uses as its end
		// signal before the database is read.
		idleUntil(() -> view.findViewById(R.id.pct_board_day_view_pc_button_save).getVisibility() == View.GONE);
		assertEquals("카타건설 수금 완료, 잔액 협의", query("SELECT report1 FROM pct_report WHERE id = 'pct01' AND bizdate = DATEADD('DAY', -1, CURRENT_DATE)"));
		back(view);
		assertTrue(view.isFinishing());

		// Passes the view's OK result to the list, which reloads, so the edited text shows in row
		// 2.
		shadowOf(list).receiveResult(intent, Activity.RESULT_OK, new Intent());
		ListView rows = list.findViewById(R.id.pct_board_day_list_pc_listview_list);
		idleUntil(() -> rows.getAdapter().getCount() == 5);
		assertEquals("카타건설 수금 완료, 잔액 협의", ((String[]) rows.getAdapter().getItem(2))[2]);
	}

	@Test
	public void writeOnTheWheelsDateAndTheListCountsIt() {
		PctBoardDayListPc list = openList();
		list.findViewById(R.id.pct_board_day_list_pc_button_write).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		PctBoardDayWritePc write = Robolectric.buildActivity(PctBoardDayWritePc.class, intent).setup().visible().get();
		assertEquals("작성자 : 이피티", text(write, R.id.pct_board_day_write_pc_textview_name));

		write.findViewById(R.id.pct_board_day_write_pc_textview_bizdate).performClick();
		WheelView month = write.findViewById(R.id.pct_board_day_write_pc_wheelview_month);
		WheelView dayWheel = write.findViewById(R.id.pct_board_day_write_pc_wheelview_day);
		int before = month.getCurrentItem();
		// Moves three months in whichever direction stays within the year, e.g. from item 9 back
		// to item 6.
		drag(month, before >= 6 ? -3 : 3);
		assertEquals(before >= 6 ? before - 3 : before + 3, month.getCurrentItem());
		// Rebuilds the chosen date as yyyyMMdd from zero-based wheel items, e.g. month item 6 with
		// day item 14 gives 0715 after the current year.
		String bizdate = day(0, "yyyy") + String.format("%02d%02d", month.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1);

		write.findViewById(R.id.pct_board_day_write_pc_textview_siljuk).performClick();
		((EditText) write.findViewById(R.id.pct_board_day_write_pc_edittext_suju)).setText("80본");
		write.findViewById(R.id.pct_board_day_write_pc_textview_1).performClick();
		((EditText) write.findViewById(R.id.pct_board_day_write_pc_edittext1)).setText("10:30");
		write.findViewById(R.id.pct_board_day_write_pc_textview_report1).performClick();
		((EditText) write.findViewById(R.id.pct_board_day_write_pc_edittext1)).setText("신규 거래처 방문");
		write.findViewById(R.id.pct_board_day_write_pc_button_save).performClick();
		idleUntil(write::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
		// The saved row also carries the profile's team T30, which the form never asks for.
		assertEquals("80본|10:30|신규 거래처 방문|T30", query("SELECT suju || '|' || time1 || '|' || report1 || '|' || team FROM pct_report WHERE id = 'pct01' AND FORMATDATETIME(bizdate, 'yyyyMMdd') = '" + bizdate + "'"));

		shadowOf(list).receiveResult(intent, Activity.RESULT_OK, new Intent());
		// Waits for the total to become 6, one more than the 5 seed reports, which shows the
		// reload has happened.
		idleUntil(() -> text(list, R.id.pct_board_day_list_pc_textview_result).endsWith("6"));
		assertEquals("오늘 3 / 전체 6", text(list, R.id.pct_board_day_list_pc_textview_result));
	}

	@Test
	public void writingADateAlreadyReportedIsRefused() {
		PctBoardDayWritePc write = Robolectric.buildActivity(PctBoardDayWritePc.class).setup().visible().get();
		// Only a time is filled in and the date wheels are left as they are, on a date the seed
		// data already has a report for, so the save is refused and the screen stays open.
		write.findViewById(R.id.pct_board_day_write_pc_textview_2).performClick();
		((EditText) write.findViewById(R.id.pct_board_day_write_pc_edittext2)).setText("14:00");
		write.findViewById(R.id.pct_board_day_write_pc_button_save).performClick();
		idleUntil(() -> dialogMessage() != null && !dialogMessage().isEmpty());
		assertEquals("해당 날짜에 자료가 등록 되어 있습니다.", dialogMessage());
		assertFalse(write.isFinishing());
	}

	/**
	 * Lets a second pass, as between a user's taps: the lists' GestureDetector takes two taps near
	 * each other within 300 ms for a double tap, which is no single tap.
	 */
	public static void pause() {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	/** Drags the wheel by rows items: the finger moves up for later items, down for earlier ones. */
	public static void drag(WheelView wheel, int rows) {
		// Idles first so the wheel is laid out and its first child has a height to step by.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		float step = wheel.getChildAt(0).getHeight() / 2f;
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		// Moves the finger half an item height per step, two steps per item, 500 ms apart, e.g.
		// rows = -3 gives six steps downward.
		for (int i = 1; i <= 2 * Math.abs(rows); i++) {
			y -= Math.signum(rows) * step;
			wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500 * i, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Releases at the last position 500 ms after the final move.
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500 * (2 * Math.abs(rows) + 1), android.view.MotionEvent.ACTION_UP, x, y, 0));
	}
}
