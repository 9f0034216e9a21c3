package tk.dranenex.mis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static tk.dranenex.TestSupport.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import tk.dranenex.pe.PeStockStockView;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	@Before
	public void setUp() {
		startServer();
	}

	@Test
	public void peUserOpensAScreenFromTheMenu() {
		profile(RuntimeEnvironment.getApplication(), "pe01");
		Frame frame = Robolectric.buildActivity(Frame.class, new Intent().putExtra("gubun", "1")).setup().visible().get();
		View root = frame.getWindow().getDecorView();
		idleUntil(() -> find(root, "재고/현황") != null);

		((View) find(root, "재고/현황").getParent()).performClick();
		assertNotNull(find(root, "이전으로..."));
		((View) find(root, "품목별재고현황조회").getParent()).performClick();
		assertEquals(PeStockStockView.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
	}
}
