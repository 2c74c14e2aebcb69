/*
 * Saves a real 4 by 4 PNG from the cache dir through MainActivity.SaveImageToGallery, then does
 * the same with a path that does not exist. It then inspects the content-resolver calls and
 * broadcasts Robolectric recorded. Expected: one MediaStore insert named after the file, an update
 * that clears IS_PENDING, no delete, and a single media-scan broadcast for the source file.
 */
package com.ts.topcar.saveimagetogallary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The game saves an image into the gallery through the running Unity activity. */
@RunWith(RobolectricTestRunner.class)
public class SaveImageToGalleryTest {

	@Test
	public void imageGoesIntoMediaStoreAndIsScanned() throws Exception {
		// Only create is run; this activity's content resolver is the one whose recorded calls are
		// read below.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect on the written file.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainActivity.SaveImageToGallery(png.getPath());
		// The checks below expect this missing file to add no insert, no delete and no broadcast.
		MainActivity.SaveImageToGallery(png.getPath() + ".missing");

		ShadowContentResolver media = shadowOf(activity.getContentResolver());
		// A single insert, from the first call only, into the external images collection under the
		// file's own name.
		assertEquals(1, media.getInsertStatements().size());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media.getInsertStatements().get(0).getUri());
		assertEquals("shot.png", media.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
		// written and published, not deleted as a failed insert
		assertEquals(0, (int) media.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
		assertEquals(0, media.getDeletedUris().size());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
		assertEquals("file://" + png.getPath(), broadcasts.get(0).getDataString());
		assertEquals(1, broadcasts.size());
	}
}
