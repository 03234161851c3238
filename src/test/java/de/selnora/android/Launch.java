/*
 * Finds the app's launcher activity through the package manager and runs it with Robolectric. It
 * lays out the window's decor view at a fixed 480 by 800 pixels. It then prints the visible texts
 * and each list row, and draws the view into a PNG. The host setup and the local server have to be
 * in place before the activity is built, because the screen may load data as soon as it starts.
 */
package de.selnora.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the manifest's launcher activity in Robolectric, the app's host here, with the
 * stand-in server of stubs/; prints what the screen shows and saves it as target/screenshot.png.
 * Run it with: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// The mounted storage and the decoder warm-up have to happen before the map view is
		// created inside setup().
		TestSupport.setUpHost();
		TestSupport.startStandIn();
		// Limiting the intent to the app's own package makes resolveActivity return this app's
		// launcher entry and not some other package's.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		// setup() drives the activity through create, start, resume and visible, so its views
		// exist when the next lines read them.
		Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
		View root = activity.getWindow().getDecorView();
		// With a condition that is always true, this idles the main looper exactly once, so
		// messages posted during startup run before the measuring.
		TestSupport.waitFor(() -> true);
		// Measuring and laying out with exact specs gives the views the same size as the bitmap
		// they are drawn into below.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}

	/**
	 * Skips an invisible view together with its whole subtree. A ListView is printed row by row
	 * through its adapter, with getView building a new view for each position, so rows outside the
	 * screen are printed too.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				StringBuilder row = new StringBuilder();
				texts(list.getAdapter().getView(i, null, list), row);
				System.out.println("  row " + (i + 1) + ":" + row);
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * Unlike print, this ignores visibility and puts every non-empty text of a row on one line,
	 * each text preceded by a space.
	 */
	private static void texts(View view, StringBuilder row) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			row.append(" ").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), row);
			}
		}
	}
}
