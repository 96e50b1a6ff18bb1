/*
 * Robolectric tests drive LogoSelector through launch, gallery selection, the set button, key
 * handling and recreation. Bitmap loading and logo writing run on real threads, so the tests poll
 * with waitFor while idling the main looper. The set tests point the system property atclogo.file,
 * which the AtcLogo stub reads on every write, at a temporary file to inspect the bytes, or at a
 * directory to force the write to fail.
 */
package com.cyralin.logoselector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogoSelectorTest {

	/** Idles the main looper until the condition holds: the app's background work runs on real threads. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The loop allows 500 rounds of 10 ms, about five seconds, before the final assertion
		// fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * The top-left pixel of a decoded drawable serves as its fingerprint, so it can be compared
	 * with pixel (0, 0) of the background bitmap.
	 */
	private static int logoColour(Activity activity, int drawable) {
		return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
	}

	@Test
	public void launchShowsTitleAndGallery() {
		LogoSelector activity = Robolectric.setupActivity(LogoSelector.class);
		assertEquals("Logo Selector", ((TextView) activity.findViewById(R.id.txt_page)).getText().toString());
		Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
		assertEquals(45, gallery.getAdapter().getCount());
		assertEquals(0, gallery.getSelectedItemPosition());
	}

	@Test
	public void selectingALogoMakesItTheBackground() throws Exception {
		LogoSelector activity = Robolectric.setupActivity(LogoSelector.class);
		Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
		View view = activity.getFragmentManager().findFragmentById(R.id.logo_chooser_fragment).getView();
		LogoChooserDialogFragment.LogoDrawable background = (LogoChooserDialogFragment.LogoDrawable) view.getBackground();
		int first = logoColour(activity, R.drawable.logo_android);
		// At launch, position 0 is expected to show logo_android.
		waitFor(() -> background.mBitmap != null && background.mBitmap.getPixel(0, 0) == first);

		// The test expects gallery position 9 to hold logo_jeep.
		gallery.setSelection(9);
		int jeep = logoColour(activity, R.drawable.logo_jeep);
		waitFor(() -> background.mBitmap != null && background.mBitmap.getPixel(0, 0) == jeep);
	}

	@Test
	public void setWritesTheSelectedLogoCentredOnBlack() throws Exception {
		File out = File.createTempFile("atclogo", ".raw");
		System.setProperty("atclogo.file", out.getPath());
		LogoSelector activity = Robolectric.setupActivity(LogoSelector.class);
		Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
		// The test expects position 5 to hold logo_22, which is checked below.
		gallery.setSelection(5);
		ShadowLooper.idleMainLooper();
		View set = activity.findViewById(R.id.set);
		set.performClick();
		// The button stays disabled while the write runs, so a second click cannot start another
		// write.
		assertFalse(set.isEnabled());
		waitFor(activity::isFinishing);

		assertTrue(ShadowToast.showedToast(activity.getString(R.string.logo_set_start)));
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.logo_set_end)));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		byte[] raw = Files.readAllBytes(out.toPath());
		// The expected size is screen width × 600 rows × 4 bytes per pixel; a width of 320 gives
		// 768,000 bytes.
		assertEquals(w * 600 * 4, raw.length);
		int c = logoColour(activity, R.drawable.logo_22);
		// This is the byte offset of row 300, column w / 2. With w = 320: (300 × 320 + 160) × 4 =
		// 384,640.
		int centre = (300 * w + w / 2) * 4;
		// The ARGB int is written low byte first: blue, green, red, then an alpha of 0xff.
		assertArrayEquals(new byte[] {(byte) c, (byte) (c >> 8), (byte) (c >> 16), (byte) 0xff},
				Arrays.copyOfRange(raw, centre, centre + 4));
		// The top-left pixel must be opaque black, which shows the logo is centred on a black
		// fill.
		assertArrayEquals(new byte[] {0, 0, 0, (byte) 0xff}, Arrays.copyOfRange(raw, 0, 4));
	}

	@Test
	public void failedSetStaysOpenForAnotherTry() throws Exception {
		File partition = Files.createTempDirectory("atclogo").toFile();
		// A directory cannot be opened by FileOutputStream, so the first write throws an
		// IOException.
		System.setProperty("atclogo.file", partition.getPath());
		LogoSelector activity = Robolectric.setupActivity(LogoSelector.class);
		View set = activity.findViewById(R.id.set);
		set.performClick();
		// After the failure, the button is enabled again and the activity stays open.
		waitFor(set::isEnabled);
		assertFalse(activity.isFinishing());
		assertFalse(ShadowToast.showedToast(activity.getString(R.string.logo_set_end)));

		// The retry writes to a real file inside the same directory.
		System.setProperty("atclogo.file", new File(partition, "atclogo.raw").getPath());
		set.performClick();
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void backButtonAndHomeKeyFinish() {
		LogoSelector activity = Robolectric.setupActivity(LogoSelector.class);
		// Volume up does not close the activity, but key code 221 does.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(activity.isFinishing());
		activity.onKeyDown(221, new KeyEvent(KeyEvent.ACTION_DOWN, 221));
		assertTrue(activity.isFinishing());

		activity = Robolectric.setupActivity(LogoSelector.class);
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recreationKeepsTheGallery() {
		ActivityController<LogoSelector> controller = Robolectric.buildActivity(LogoSelector.class).setup();
		// After recreation, the gallery must be rebuilt with all 45 logos.
		controller.recreate();
		Gallery gallery = (Gallery) controller.get().findViewById(R.id.gallery);
		assertNotNull(gallery);
		assertEquals(45, gallery.getAdapter().getCount());
	}
}
