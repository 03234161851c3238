package de.selnora.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Test helpers: the host set up as a device, the stand-in server of stubs/, waiting for the
 * screens' worker threads and dropping the app's singletons between tests.
 */
public class TestSupport {

	/**
	 * Starts stubs/StandInServer.java once per JVM on the port that the proxy settings name.
	 */
	public static synchronized void startStandIn() throws Exception {
		if (System.getProperty("standin.running") != null) {
			return;
		}
		String port = System.getProperty("standin.port", "18321");
		File dir = new File(System.getProperty("standin.dir", "stubs"));
		final Process process = new ProcessBuilder(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				new File(dir, "StandInServer.java").getPath(), port, dir.getPath())
				.redirectErrorStream(true).redirectOutput(new File("target/standin.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		for (int i = 0; i < 300; i++) {
			try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(port))) {
				System.setProperty("standin.running", "true");
				return;
			} catch (Exception notYet) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("stand-in did not start, see target/standin.log");
	}

	/**
	 * Runs the main looper until the condition holds, for at most 15 seconds.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("condition not reached");
	}

	/**
	 * Makes the host behave as a device where the map needs it: external storage is mounted, so
	 * osmdroid's file-system provider loads saved tiles back, and the native decoder is warmed once
	 * on the main thread, as the tile loaders' first decodes at the same moment can abort it.
	 */
	public static void setUpHost() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BitmapFactory.decodeFile("src/main/res/drawable/list_update.png");
	}

	/**
	 * Sets up the host (setUpHost) and drops the static instances of the app's singletons, so each
	 * test starts from its own application.
	 */
	public static void resetSingletons() throws Exception {
		setUpHost();
		String[] classes = { "SharedSettings", "AppConfig", "LayoutConfig", "MapDefaults",
				"caching.CachingManager", "caching.ImageCache", "caching.PinCache", "map.MapResources",
				"map.EventLoadingStatus", "util.SortSettings", "merkliste.MerklistManager",
				"net.gps.GPSData", "net.image.ImageDownloader", "offlinemaps.MapDownloadManager",
				"routing.CalculateRoute", "config.NavigationConfig", "service.ConnectionManager" };
		for (String name : classes) {
			for (Field field : Class.forName("de.selnora.android." + name).getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
						&& !field.getType().isPrimitive()) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}
}
