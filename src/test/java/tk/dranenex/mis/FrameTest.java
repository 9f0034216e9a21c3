/*
 * Tests Frame, the tile menu opened with a gubun extra, for each kind of user: the PE staff menu
 * with its submenus and back handling, a PCT user switching between the PCT and PE menus, a
 * manager's three tiles, the customer menu, reordering tiles by dragging, and menu load errors.
 * start() installs a profile, launches Frame and waits until the menu or an alert dialog appears,
 * so a test can check either outcome. Tiles are found by their label and clicked through the
 * label's parent view.
 */
package tk.dranenex.mis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.dranenex.TestSupport.*;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import server.StubServer;
import tk.dranenex.pct.PctShippingDayView;
import tk.dranenex.pe.PeBusinessDayView;
import tk.dranenex.pe.PeStockStockView;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	/**
	 * Set by start() and used by started() and back(), so those helpers work only after start().
	 */
	private Frame frame;

	@Before
	public void setUp() {
		startServer();
	}

	private View start(String id, String gubun) {
		profile(RuntimeEnvironment.getApplication(), id);
		frame = Robolectric.buildActivity(Frame.class, new Intent().putExtra("gubun", gubun)).setup().visible().get();
		View root = frame.getWindow().getDecorView();
		// Loading ends either with the menu, whose tiles include 종료, or with a MyAlertDialog when
		// the menu cannot be loaded.
		idleUntil(() -> find(root, "종료") != null || ShadowDialog.getLatestDialog() instanceof MyAlertDialog);
		return root;
	}

	private void open(View root, String title) {
		((View) find(root, title).getParent()).performClick();
	}

	private String started() {
		return shadowOf(frame).getNextStartedActivity().getComponent().getClassName();
	}

	private void back() {
		// Calls onKeyDown directly so Frame's own back handling runs rather than the default
		// finish.
		frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_message)).getText().toString();
	}

	@Test
	public void peMenu() {
		View root = start("pe01", "1");
		assertEquals(Arrays.asList("재고/현황", "수주", "출하", "수금", "영업실적", "내역서/집계", "컨설팅", "업무일지", "종료"), texts(root));

		open(root, "재고/현황");
		assertNotNull(find(root, "이전으로..."));
		open(root, "품목별재고현황조회");
		assertEquals(PeStockStockView.class.getName(), started());
		open(root, "이전으로...");
		assertNotNull(find(root, "수금"));

		open(root, "업무일지");
		open(root, "영업 공지사항");
		// A submenu entry that has no screen yet shows this alert instead of starting an activity.
		assertEquals("해당 메뉴가 아직 완성되지 않았습니다.", message());
		back();
		assertNotNull(find(root, "수금"));

		// At the top menu the first back leaves Frame open, and only a second back finishes it.
		back();
		assertFalse(frame.isFinishing());
		back();
		assertTrue(frame.isFinishing());
	}

	@Test
	public void pctUserAboveGrade7SwitchesBetweenMenus() {
		View root = start("pct01", "1");
		assertNotNull(find(root, "PE MIS로 이동"));
		open(root, "수주/판매");
		assertNotNull(find(root, "미출고현황"));
		// This submenu shows 미출고현황 to pct01 but leaves out 사원별일일영업현황.
		assertNull(find(root, "사원별일일영업현황"));
		open(root, "이전으로...");

		open(root, "PE MIS로 이동");
		// The switch does not complete at once, so the test waits for the opposite switch tile
		// before checking the PE tiles.
		idleUntil(() -> find(root, "PCT MIS로 이동") != null);
		assertNotNull(find(root, "재고/현황"));
		open(root, "PCT MIS로 이동");
		idleUntil(() -> find(root, "PE MIS로 이동") != null);
	}

	@Test
	public void manager1HasThreeTiles() {
		View root = start("manager1", "1");
		assertEquals(Arrays.asList("PE 일일영업현황", "PCT 일일영업현황", "종료"), texts(root));
		open(root, "PE 일일영업현황");
		assertEquals(PeBusinessDayView.class.getName(), started());
		open(root, "PCT 일일영업현황");
		assertEquals(PctShippingDayView.class.getName(), started());
		open(root, "종료");
		assertTrue(frame.isFinishing());
	}

	@Test
	public void customerMenu() {
		View root = start("cust01", "2");
		assertEquals(Arrays.asList("재고/수주", "출하", "원장", "종료"), texts(root));
	}

	@Test
	public void draggingATileOverAnotherReordersThem() {
		View root = start("pe01", "1");
		// Presses the first tile, holds the press for a second before moving, then moves over the
		// third tile and releases; 재고/현황, 수주, 출하 becomes 수주, 출하, 재고/현황.
		int[] from = center(find(root, "재고/현황"));
		int[] to = center(find(root, "출하"));
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, to[0], to[1], 0));
		List<String> tiles = texts(frame.getWindow().getDecorView());
		assertEquals(Arrays.asList("수주", "출하", "재고/현황"), tiles.subList(0, 3));
	}

	/**
	 * Centre of the tile view, which is the label's parent: its top-left corner on screen plus
	 * half its width and height, e.g. a tile at (0, 100) sized 200 by 160 gives (100, 180).
	 */
	private static int[] center(View tile) {
		int[] at = new int[2];
		((View) tile.getParent()).getLocationOnScreen(at);
		return new int[] { at[0] + ((View) tile.getParent()).getWidth() / 2, at[1] + ((View) tile.getParent()).getHeight() / 2 };
	}

	@Test
	public void menuErrorsGoBackToLogin() {
		// Turns the customer menu's first row into an error row whose child text is the message
		// Frame shows; the finally block puts the seed row back for later tests.
		sql("UPDATE menu SET parent = 'error', child = '메뉴를 불러올 수 없습니다.' WHERE site = 'cust' AND ord = 1");
		try {
			start("cust01", "2");
			assertEquals("메뉴를 불러올 수 없습니다.", message());
			ShadowDialog.getLatestDialog().findViewById(R.id.mis_my_alert_dialog_positive).performClick();
			// Confirming a menu error starts Login.
			assertEquals(Login.class.getName(), started());
		} finally {
			sql("UPDATE menu SET parent = '재고/수주', child = '품목별 재고 현황' WHERE site = 'cust' AND ord = 1");
		}

		// With the server stopped, the message comes from whichever network class fails first, so
		// only the class-name prefix is checked; the finally block restarts the server.
		StubServer.stop();
		try {
			start("pe01", "1");
			assertTrue(message().startsWith("RetrieveClass") || message().startsWith("HttpClass"));
		} finally {
			startServer();
		}
	}
}
