/*
 * Robolectric tests drive the day-report list, view and write activities for user pe01 and check
 * the screen text, dialogs, toasts and the rows stored in pe_report and pe_report_slot. setUp
 * starts the server, sets the profile and mounts external storage. restoreSeed runs after every
 * test and puts back whatever that test changed, so the tests can run in any order. Tests that
 * move between screens take the Intent the list started and build the next activity from it. They
 * then hand results back through receiveResult. Most assertions wait with idleUntil on a visible
 * condition first, because the screens fill themselves asynchronously.
 */
package tk.dranenex.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.dranenex.TestSupport.*;
import static tk.dranenex.pct.PctBoardDayTest.day;
import static tk.dranenex.pct.PctBoardDayTest.dialogMessage;
import static tk.dranenex.pct.PctBoardDayTest.drag;
import static tk.dranenex.pct.PctBoardDayTest.pause;
import static tk.dranenex.pct.PctBoardDayTest.query;
import static tk.dranenex.pct.PctBoardDayTest.text;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import tk.dranenex.mis.R;
import tk.dranenex.wheel.widget.WheelView;

/** The PE report book (영업 일일 업무 일지): list, view and edit, write and 임시저장, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PeBoardDayTest {

	@Before
	public void setUp() {
		startServer();
		profile(RuntimeEnvironment.getApplication(), "pe01");
		// The write screen keeps its temp file under external storage, which tempFile also points
		// at, so storage must read as mounted for the temp-save test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void restoreSeed() {
		// This matches days more than 20 days from today. It catches the pe02 reports the list
		// test inserts 31 to 50 days back, and the day the write test saves after turning the
		// month wheel. Today's reports are not matched.
		String far = " WHERE bizday < DATEADD('DAY', -20, CURRENT_DATE) OR bizday > DATEADD('DAY', 20, CURRENT_DATE)";
		sql("DELETE FROM pe_report_slot" + far);
		sql("DELETE FROM pe_report" + far);
		// viewEditSaveAndBackAsksOnlyWhileChanged overwrites this slot. MERGE on the key updates
		// the row back to its text, or inserts it if missing.
		sql("MERGE INTO pe_report_slot (bizday, id, slot, text) KEY (bizday, id, slot) VALUES (CURRENT_DATE, 'pe01', 72, '장수필름 견적 설명')");
		// Without this, the next write screen would open with the "임시저장된 파일이 있습니다." prompt.
		tempFile().delete();
	}

	static File tempFile() {
		return new File(Environment.getExternalStorageDirectory(), "tkmis/pe01.txt");
	}

	/**
	 * Waits until the list holds exactly the expected number of rows. The seed alone gives 5.
	 */
	static PeBoardDayList3 openList(int rows) {
		PeBoardDayList3 list = Robolectric.buildActivity(PeBoardDayList3.class).setup().visible().get();
		ListView listView = list.findViewById(R.id.pe_board_day_list_3_listview_list);
		idleUntil(() -> listView.getAdapter().getCount() == rows);
		return list;
	}

	@Test
	public void listShowsMoreRowsAndFiltersByTeamAndEmployee() {
		// Adds 20 reports for pe02 in team T10, dated 31 to 50 days back (X runs 1 to 20). With
		// the 5 seed reports this makes 25.
		sql("INSERT INTO pe_report (bizday, id, team, reg_date) SELECT DATEADD('DAY', -30 - X, CURRENT_DATE), 'pe02', 'T10', DATEADD('DAY', -30 - X, CURRENT_DATE) FROM SYSTEM_RANGE(1, 20)");
		// The first load shows 20 reports plus one extra last row, so 21 rows appear before the
		// rest are fetched.
		PeBoardDayList3 list = openList(21);
		ListView rows = list.findViewById(R.id.pe_board_day_list_3_listview_list);
		assertEquals("[25, " + day(0, "yyyy-MM-dd") + ", 영업1팀, 박판매, " + day(0, "yyyy-MM-dd") + ", 09:05, 하자 처리, 마바농산]", texts(rows.getChildAt(0)).toString());
		assertEquals("[24, " + day(0, "yyyy-MM-dd") + ", 영업1팀, 김영업, " + day(0, "yyyy-MM-dd") + ", 08:30, 신규 거래 상담, 가나농협, 다라영농조합]", texts(rows.getChildAt(1)).toString());
		// The extra row at index 20 has the item "1". Tapping it loads the remaining reports,
		// bringing the count to all 25.
		assertEquals("1", rows.getAdapter().getItem(20));
		tapRow(rows, 20);
		idleUntil(() -> rows.getAdapter().getCount() == 25);

		// The team button turns the same ListView into a 4-entry team picker, and tapping an entry
		// filters the reports.
		list.findViewById(R.id.pe_board_day_list_3_button_team).performClick();
		idleUntil(() -> rows.getAdapter().getCount() == 4);
		assertEquals("영업2팀", rows.getAdapter().getItem(2));
		pause();
		tapRow(rows, 2);
		idleUntil(() -> rows.getAdapter().getCount() == 1);
		assertEquals("영업2팀", text(list, R.id.pe_board_day_list_3_button_team));
		assertTrue(texts(rows.getChildAt(0)).contains("최수주"));

		// 김영업 wrote nothing in 영업2팀
		list.findViewById(R.id.pe_board_day_list_3_button_sawon).performClick();
		// The employee picker has 5 entries. Picking 김영업 within 영업2팀 returns nothing, so the list
		// is emptied while the button still shows the choice.
		idleUntil(() -> rows.getAdapter().getCount() == 5);
		assertEquals("김영업", rows.getAdapter().getItem(1));
		pause();
		tapRow(rows, 1);
		idleUntil(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("해당 자료가 존재하지 않습니다."));
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals("김영업", text(list, R.id.pe_board_day_list_3_button_sawon));

		// The first back closes the reopened team picker and leaves the activity running. Only the
		// second back finishes it.
		list.findViewById(R.id.pe_board_day_list_3_button_team).performClick();
		back(list);
		assertFalse(list.isFinishing());
		back(list);
		assertTrue(list.isFinishing());
	}

	@Test
	public void viewEditSaveAndBackAsksOnlyWhileChanged() {
		PeBoardDayList3 list = openList(5);
		// Row 1 is 김영업's report for today. Tapping it starts the view screen, whose Intent is
		// taken from the list.
		tapRow((ListView) list.findViewById(R.id.pe_board_day_list_3_listview_list), 1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		PeBoardDayView3 view = Robolectric.buildActivity(PeBoardDayView3.class, intent).setup().visible().get();
		// bizday stays empty until the report arrives, so its text length marks the end of
		// loading.
		idleUntil(() -> text(view, R.id.pe_board_day_view_3_textview_bizday).length() > 0);
		assertEquals(day(0, "yyyy년 MM월 dd일"), text(view, R.id.pe_board_day_view_3_textview_bizday));
		assertEquals("김영업", text(view, R.id.pe_board_day_view_3_textview_name));
		assertEquals("2건 136만원", text(view, R.id.pe_board_day_view_3_edittext_suju));
		assertEquals(View.VISIBLE, view.findViewById(R.id.pe_board_day_view_3_textview_2).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.pe_board_day_view_3_textview_3).getVisibility());
		view.findViewById(R.id.pe_board_day_view_3_textview_1).performClick();
		// textview_1 loads slot 27's text into the shared edittext_1 (see the query on slot 27
		// below). textview_1_how loads slot 72's text into it.
		assertEquals("신규 거래 상담", text(view, R.id.pe_board_day_view_3_edittext_1));

		// Menu item 1 shows linear_10 and lets the text be changed.
		shadowOf(view).clickMenuItem(1);
		assertEquals(View.VISIBLE, view.findViewById(R.id.pe_board_day_view_3_linear_10).getVisibility());
		view.findViewById(R.id.pe_board_day_view_3_textview_1_how).performClick();
		assertEquals("장수필름 견적 설명", text(view, R.id.pe_board_day_view_3_edittext_1));
		((EditText) view.findViewById(R.id.pe_board_day_view_3_edittext_1)).setText("장수필름 견적과 샘플 전달");
		// leaving with a change asks first; "아니오" stays, and the save after it reloads the report
		back(view);
		assertEquals("변경된 내용이 있습니다.\n종료 하시겠습니까?", dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_negative).performClick();
		((TextView) view.findViewById(R.id.pe_board_day_view_3_textview_bizday)).setText("");
		// bizday was emptied just above, so the next wait passes only once the save has reloaded
		// the report and filled it in again.
		view.findViewById(R.id.pe_board_day_view_3_button_1).performClick();
		idleUntil(() -> text(view, R.id.pe_board_day_view_3_textview_bizday).length() > 0);
		assertEquals("장수필름 견적과 샘플 전달", query("SELECT text FROM pe_report_slot WHERE id = 'pe01' AND bizday = CURRENT_DATE AND slot = 72"));
		assertEquals("신규 거래 상담", query("SELECT text FROM pe_report_slot WHERE id = 'pe01' AND bizday = CURRENT_DATE AND slot = 27"));
		// After the save nothing is pending, so back finishes without the dialog.
		back(view);
		assertTrue(view.isFinishing());
	}

	@Test
	public void backAfterAFailedLoadLeaves() {
		// A day 100 days back lies outside what restoreSeed keeps, so no report for pe01 exists
		// there.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeBoardDayView3.class).putExtra("bizday", day(-100, "yyyyMMdd")).putExtra("id", "pe01");
		PeBoardDayView3 view = Robolectric.buildActivity(PeBoardDayView3.class, intent).setup().visible().get();
		idleUntil(() -> dialogMessage() != null && !dialogMessage().isEmpty());
		assertEquals("해당 자료가 존재하지 않습니다.", dialogMessage());
		back(view);
		assertTrue(view.isFinishing());
	}

	@Test
	public void writeRefusesAReportedDayThenSavesTheWheelsDay() {
		PeBoardDayList3 list = openList(5);
		// Menu item 1 on the list starts the write screen. Its Intent is kept so the result can be
		// handed back to the list at the end.
		shadowOf(list).clickMenuItem(1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		PeBoardDayWrite3 write = Robolectric.buildActivity(PeBoardDayWrite3.class, intent).setup().visible().get();
		assertEquals("작성자 : 김영업", text(write, R.id.pe_board_day_write_3_textview_name));
		// edittext_1 is one field shared by textview_1, textview_1_how and textview_1_who. Tapping
		// a label chooses which part the next setText fills.
		write.findViewById(R.id.pe_board_day_write_3_textview_1).performClick();
		((EditText) write.findViewById(R.id.pe_board_day_write_3_edittext_1)).setText("거래처 방문");
		write.findViewById(R.id.pe_board_day_write_3_textview_1_how).performClick();
		((EditText) write.findViewById(R.id.pe_board_day_write_3_edittext_1)).setText("필름 견적 설명");
		write.findViewById(R.id.pe_board_day_write_3_textview_1_who).performClick();
		((EditText) write.findViewById(R.id.pe_board_day_write_3_edittext_1)).setText("마바농산");
		write.findViewById(R.id.pe_board_day_write_3_textview_siljuk).performClick();
		((EditText) write.findViewById(R.id.pe_board_day_write_3_edittext_suju)).setText("1건 30만원");

		// today already has 김영업's report
		write.findViewById(R.id.pe_board_day_write_3_button_1).performClick();
		idleUntil(() -> dialogMessage() != null && !dialogMessage().isEmpty());
		assertEquals("이미 해당날짜에 등록\n되어 있습니다.", dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_positive).performClick();

		write.findViewById(R.id.pe_board_day_write_3_textview_bizday).performClick();
		WheelView month = write.findViewById(R.id.pe_board_day_write_3_month);
		WheelView dayWheel = write.findViewById(R.id.pe_board_day_write_3_day);
		int before = month.getCurrentItem();
		// The drag direction keeps the month inside the current year whatever today's month is.
		// bizday is then read back from the wheels, so how far the wheel actually moved does not
		// matter.
		drag(month, before >= 6 ? -3 : 3);
		// Wheel positions are zero-based. For example, month item 5 and day item 14 give "0615"
		// after the year.
		String bizday = day(0, "yyyy") + String.format("%02d%02d", month.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1);
		write.findViewById(R.id.pe_board_day_write_3_button_1).performClick();
		idleUntil(write::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
		// LISTAGG joins the saved texts in slot order, so this checks the order of the slots as
		// well as their values.
		assertEquals("1건 30만원|거래처 방문|마바농산|필름 견적 설명", query("SELECT LISTAGG(text, '|') WITHIN GROUP (ORDER BY slot) FROM pe_report_slot WHERE id = 'pe01' AND FORMATDATETIME(bizday, 'yyyyMMdd') = '" + bizday + "'"));

		// Returning RESULT_OK makes the list reload, and the newly written report brings it from 5
		// rows to 6.
		shadowOf(list).receiveResult(intent, Activity.RESULT_OK, new Intent());
		ListView rows = list.findViewById(R.id.pe_board_day_list_3_listview_list);
		idleUntil(() -> rows.getAdapter().getCount() == 6);
	}

	@Test
	public void tempSaveIsOfferedAndLoadedOnTheNextWrite() {
		PeBoardDayWrite3 write = Robolectric.buildActivity(PeBoardDayWrite3.class).setup().visible().get();
		write.findViewById(R.id.pe_board_day_write_3_textview_2).performClick();
		((EditText) write.findViewById(R.id.pe_board_day_write_3_edittext_2)).setText("임시 메모");
		// button_2 writes the temp file but leaves the form counted as changed, so back still asks
		// before leaving.
		write.findViewById(R.id.pe_board_day_write_3_button_2).performClick();
		assertTrue(tempFile().exists());
		back(write);
		assertEquals("변경된 내용이 있습니다.\n종료 하시겠습니까?", dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_positive).performClick();
		assertTrue(write.isFinishing());

		// restoreSeed has not run between the two screens, so the file from the first screen is
		// still there and is offered.
		PeBoardDayWrite3 again = Robolectric.buildActivity(PeBoardDayWrite3.class).setup().visible().get();
		assertEquals("임시저장된 파일이 있습니다.\n불러오시겠습니까?", dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_positive).performClick();
		again.findViewById(R.id.pe_board_day_write_3_textview_2).performClick();
		assertEquals("임시 메모", text(again, R.id.pe_board_day_write_3_edittext_2));
	}
}
