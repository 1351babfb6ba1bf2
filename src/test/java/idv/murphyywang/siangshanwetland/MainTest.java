/*
 * Drives Main under Robolectric and checks the guide it shows: the title, three chapter tabs with
 * exactly one red status mark, each chapter's section list, row contents, tab taps, horizontal
 * swipes over the list, the about dialog and the rest of the lifecycle. Each test starts from a
 * freshly set-up activity. The helpers read tab names, status colours and adapter items straight
 * from the view tree, so they depend on the shape of Main's layout.
 */
package idv.murphyywang.siangshanwetland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {

	/**
	 * This is the status colour every tab except the selected one is expected to show.
	 */
	private static final int DIM = Color.parseColor("#383838");
	/**
	 * These are the section names each chapter's adapter should hold, in list order, for the
	 * bundled guide data.
	 */
	private static final List<String> CHAPTER_0 = Arrays.asList("香山濕地", "潮間帶");
	private static final List<String> CHAPTER_1 = Arrays.asList("招潮蟹", "水鳥", "紅樹林");
	private static final List<String> CHAPTER_2 = Arrays.asList("賞蟹步道");

	private ActivityController<Main> controller;
	private Main main;
	private LinearLayout chapters;
	private ListView list;

	@Before
	public void start() {
		// Setup runs create, start and resume and makes the activity visible. The controller is
		// kept so trackedLifecycleRunsToTheEnd can continue the lifecycle.
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		chapters = main.findViewById(R.id.layoutChapters);
		list = main.findViewById(R.id.listSection);
	}

	@Test
	public void opensGuideOnFirstChapter() {
		assertEquals("香山濕地導覽", ((TextView) main.findViewById(R.id.lblapp_name)).getText().toString());
		// Three tabs yield six children, with tabs at the even indexes 0, 2 and 4. That is why
		// tabName and assertStatus multiply by two; the odd children are never inspected.
		assertEquals(6, chapters.getChildCount());
		assertEquals(Arrays.asList("認識香山濕地", "生物", "參觀須知"),
				Arrays.asList(tabName(0), tabName(1), tabName(2)));
		assertStatus(0);
		assertEquals(CHAPTER_0, sectionNames());
	}

	@Test
	public void rowShowsFirstPictureSampledToIv1WithNameAndFirstDescription() {
		View row = list.getChildAt(0);
		ImageView iv1 = row.findViewById(R.id.iv1);
		// The cast fails the test if iv1 holds anything other than a BitmapDrawable.
		Bitmap picture = ((BitmapDrawable) iv1.getDrawable()).getBitmap();
		// wetland.png is 320x240 and iv1 is 80x60 dp, so it is decoded at a quarter.
		assertEquals(80, picture.getWidth());
		assertEquals(60, picture.getHeight());
		// The corner pixel proves the real picture was decoded, not a placeholder.
		assertEquals(Color.parseColor("#4A90D9"), picture.getPixel(0, 0));
		assertEquals("香山濕地", ((TextView) row.findViewById(R.id.textName)).getText().toString());
		assertEquals("位於新竹市西南沿海的潮間帶濕地。", ((TextView) row.findViewById(R.id.textDesc)).getText().toString());
	}

	@Test
	public void pictureMissingFromAssetsShowsPlaceholder() {
		List<Item_Section> sections = new ArrayList<Item_Section>();
		// missing.png is expected to be absent from assets, so the adapter must show a grey
		// placeholder rather than throw.
		sections.add(new Item_Section(0, 0, "無圖", Arrays.asList("missing.png"), Arrays.asList("說明")));
		Item_Section_Brief_Adapter adapter = new Item_Section_Brief_Adapter(main, R.layout.item_section_brief, sections);
		ImageView iv1 = adapter.getView(0, null, list).findViewById(R.id.iv1);
		Bitmap placeholder = ((BitmapDrawable) iv1.getDrawable()).getBitmap();
		assertEquals(Color.parseColor("#808080"), placeholder.getPixel(0, 0));
	}

	@Test
	public void tappingTabShowsItsChapter() {
		// Child 4 is the third tab, which is chapter 2.
		chapters.getChildAt(4).performClick();
		assertStatus(2);
		assertEquals(CHAPTER_2, sectionNames());
	}

	@Test
	public void horizontalSwipeMovesBetweenChaptersAndScrollsStrip() {
		HorizontalScrollView strip = main.findViewById(R.id.hsvChapter);
		// This 150-pixel leftward move should advance one chapter; the reverse move below should
		// go back one.
		swipe(250, 100, 100, 100);
		assertStatus(1);
		assertEquals(CHAPTER_1, sectionNames());
		// A positive scrollX shows that the tab strip moved along with the chapter change.
		assertTrue(strip.getScrollX() > 0);

		swipe(100, 100, 250, 100);
		assertStatus(0);
		assertEquals(CHAPTER_0, sectionNames());
	}

	@Test
	public void swipeDoesNothingPastEndsOrOnVerticalOrShortMoves() {
		swipe(100, 100, 250, 100);
		assertStatus(0);
		assertEquals(CHAPTER_0, sectionNames());

		chapters.getChildAt(4).performClick();
		swipe(250, 100, 100, 100);
		assertStatus(2);
		assertEquals(CHAPTER_2, sectionNames());

		// Rightward moves that would show the previous chapter, but mostly vertical or short.
		swipe(100, 100, 220, 250);
		// The first move is 120 right but 150 down. This one is only 80 right. As these tests
		// expect, the needed horizontal distance lies above 80 and at most 150 pixels.
		swipe(100, 100, 180, 100);
		assertStatus(2);
		assertEquals(CHAPTER_2, sectionNames());
	}

	@Test
	public void aboutShowsVersionsAndCopyright() {
		main.findViewById(R.id.butAbout).performClick();
		// This is the dialog Robolectric saw created most recently, which here is the one butAbout
		// opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		String message = shadowOf(dialog).getMessage().toString();
		// The version line is the label, a space, the version name and a newline.
		assertTrue(message, message.contains(main.getString(R.string.lblVersion) + " 1.0\n"));
		assertTrue(message, message.contains("導覽資料庫版本 香山濕地導覽"));
		assertTrue(message, message.contains(main.getString(R.string.copyright_msg)));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's dismiss is posted to the main looper, so the dialog is still showing until
		// the looper runs idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void trackedLifecycleRunsToTheEnd() {
		// Driving pause, stop and destroy checks that Main's later lifecycle callbacks finish
		// without throwing.
		controller.pause().stop().destroy();
		assertTrue(main.isDestroyed());
	}

	private void swipe(float x0, float y0, float x1, float y1) {
		// Only a down and an up are sent, 100 ms apart, with no move events between them. The
		// list's touch handling therefore sees a single jump from start to end.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x1, y1, 0));
		// Advancing the looper a second lets any work posted by the gesture, such as the strip
		// scroll, finish before the assertions run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private String tabName(int nChapter) {
		// Each tab is a LinearLayout whose first child is its name TextView and whose second is
		// its status view.
		return ((TextView) ((LinearLayout) chapters.getChildAt(nChapter * 2)).getChildAt(0)).getText().toString();
	}

	private void assertStatus(int nRed) {
		for (int i = 0; i < 3; i++) {
			View status = ((LinearLayout) chapters.getChildAt(i * 2)).getChildAt(1);
			// The status background must be a ColorDrawable: red for the selected chapter, DIM for
			// the others.
			assertEquals(i == nRed ? Color.RED : DIM, ((ColorDrawable) status.getBackground()).getColor());
		}
	}

	private List<String> sectionNames() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Item_Section) list.getAdapter().getItem(i)).get_strName());
		}
		return names;
	}
}
