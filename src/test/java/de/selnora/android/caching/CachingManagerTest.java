/*
 * Before each test CachingManager stores a bitmap as Image "h-001" and a drawable as Pin "pin1",
 * and a 1.5 MiB file is put in osmdroid's tile folder for this package. The tests check where
 * images live and how clearAllCache behaves with an empty and with a filled Merkliste. They also
 * check that deleteCache removes one cache type only and that tile size is reported in MiB.
 */
package de.selnora.android.caching;

import static de.selnora.android.caching.CachingTypes.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.*;

import de.selnora.android.*;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;
import de.selnora.android.merkliste.MerklistManager;

import java.io.*;
import java.util.ArrayList;

import org.junit.*;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.constants.OpenStreetMapTileProviderConstants;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CachingManagerTest {
	Context ctx = RuntimeEnvironment.getApplication();
	CachingManager manager;
	Bitmap pin = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.hotel_ec_pin_pin1);
	/**
	 * osmdroid keeps this app's tiles in a folder named after the package under TILE_PATH_BASE.
	 */
	File tiles = new File(OpenStreetMapTileProviderConstants.TILE_PATH_BASE, ctx.getPackageName());

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		manager = CachingManager.getInstance(ctx);
		manager.addImage(pin, "h-001", Image);
		manager.addImage(ctx.getResources().getDrawable(R.drawable.star), "pin1", Pin);
		new File(tiles, "t/5").mkdirs();
		try (RandomAccessFile tile = new RandomAccessFile(new File(tiles, "t/5/1.png"), "rw")) {
			// 1536 · 1024 bytes is 1.5 MiB, which getTileCacheSize reports as 1.5.
			tile.setLength(1536 * 1024);
		}
	}

	@Test
	public void keepsImagesAndPinsAsFiles() {
		assertTrue(new File(ctx.getFilesDir(), "images/h-001").isFile());
		assertEquals(32, manager.getBitmapFromCache("h-001", Image).getWidth());
		assertEquals(24, manager.getBitmapFromCache("pin1", Pin).getHeight());
	}

	@Test
	public void clearAllWithEmptyMerklistDeletesAll() throws Exception {
		File files = ctx.getFilesDir();
		new File(files, "other.txt").createNewFile();
		manager.clearAllCache();
		// With no Merkliste the whole files folder goes, unrelated files included, and the tile
		// folder too.
		assertFalse(files.exists() || tiles.exists());
		// The cache can be written again after its folder was deleted.
		manager.addImage(pin, "pin1", Pin);
		assertNotNull(manager.getBitmapFromCache("pin1", Pin));
	}

	@Test
	public void clearAllWithMerklisteKeepsOtherFiles() throws Exception {
		File other = new File(ctx.getFilesDir(), "other.txt");
		other.createNewFile();
		ArrayList<PinData> pins = new ArrayList<PinData>();
		pins.add(new PinData("h-001", "Hotel Am Hauptmarkt", "Hotel", 49.454, 11.0775));
		MerklistManager.getInstance(ctx).addAll(new PinDatas(1, 1, pins));
		manager.clearAllCache();
		// With a Merkliste, files outside the caches survive, while images, pins and tiles are
		// still removed, even the image keyed by the Merkliste pin's hashLink.
		assertTrue(other.isFile());
		assertNull(manager.getBitmapFromCache("h-001", Image));
		assertNull(manager.getBitmapFromCache("pin1", Pin));
		assertFalse(tiles.exists());
	}

	@Test
	public void deletesOneCacheAndSizesTilesInMiB() {
		assertEquals(1.5, manager.getTileCacheSize(), 0);
		manager.deleteCache(Image);
		assertNull(manager.getBitmapFromCache("h-001", Image));
		manager.deleteCache(Tile);
		assertEquals(0, manager.getTileCacheSize(), 0);
		// Deleting Image and Tile leaves the Pin cache intact.
		assertNotNull(manager.getBitmapFromCache("pin1", Pin));
	}
}
