package tk.dranenex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.sql.ResultSet;
import java.time.Duration;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import server.StubServer;
import tk.dranenex.mis.DbHelper;

/** What the screen tests share: the stand-in server, a logged-in profile and a user's taps. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the stand-in server once for the whole test run. */
	public static void startServer() {
		try {
			StubServer.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs SQL on the stand-in's data, e.g. to set up a case a test needs. */
	public static void sql(String sql) {
		try (Statement st = StubServer.db.createStatement()) {
			st.execute(sql);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Stores the profile of a seed user as Login.saveLog does after a successful login: staff (gubun
	 * 1) by employee id, customers (gubun 2) by custid.
	 */
	public static void profile(Context context, String id) {
		ArrayList<String> ar = new ArrayList<String>();
		try (Statement st = StubServer.db.createStatement();
				ResultSet rs = st.executeQuery("SELECT e.id, e.name, e.team, e.grade, e.busenm, e.buse, e.petsawon, NULL, NULL, NULL FROM employee e WHERE e.id = '" + id
						+ "' UNION ALL SELECT NULL, NULL, NULL, NULL, NULL, NULL, NULL, u.custid, c.code, c.name FROM cust_user u JOIN customer c ON c.code = u.custcd WHERE u.custid = '" + id + "'")) {
			rs.next();
			ar.add(null);
			ar.add(null);
			for (int i = 1; i <= 10; i++) {
				ar.add(rs.getString(i));
			}
			ar.add("1");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		new DbHelper(context).setDB(ar);
	}

	/** Idles the main looper, where the worker threads post their results, until the condition holds. */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the screen");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Taps a row as a finger does, a second after the last tap (two taps at one instant make the
	 * screens' GestureDetector see a double tap): DOWN and UP at its middle, so OnTouchListeners
	 * see it.
	 */
	public static void tapRow(AbsListView list, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		tap(list, row.getLeft() + row.getWidth() / 2, row.getTop() + row.getHeight() / 2);
	}

	/** The back key, which the screens handle in onKeyDown. */
	public static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap at (x, y) in the view's own coordinates. */
	public static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Every text shown under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> list = new ArrayList<String>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			list.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				list.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return list;
	}

	/** The text of the latest MyToast, or "" before the first. */
	public static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		return t == null ? "" : String.join("", texts(t.getView()));
	}

	/** The view under root that shows this text, or null. */
	public static TextView find(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
