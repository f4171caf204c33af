/*
 * Robolectric tests that give VideoActivity a fake media store of three videos, then check its
 * list and the hand-off to Videoview. start() runs before each test: it installs the Media
 * provider and a stub thumbnail, then brings VideoActivity up visibly and takes its list. Media
 * answers every query with all of VIDEOS and keeps its filtered cursors in lookups, so the first
 * test can require that each one was closed.
 */
package com.elribex.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
	// The device's media store: every query is answered with these rows.
	static final List<String> COLUMNS = Arrays.asList("_id", "_data", "_display_name", "_size", "duration");
	/**
	 * Durations are milliseconds and sizes are bytes. 65000 ms shows as 01:05, and 3905000 ms
	 * shows as 65:05 because minutes are not folded into hours. 1536 bytes shows as 1 KB, with the
	 * fraction dropped.
	 */
	static final Object[][] VIDEOS = {
			{ 1, "/sdcard/a.mp4", "a.mp4", 2048, 65000 },
			{ 2, "/sdcard/b.mp4", "b.mp4", 10240, 3905000 },
			{ 3, "/sdcard/c.mp4", "c.mp4", 1536, 9000 } };

	final List<Cursor> lookups = new ArrayList<>();

	class Media extends ContentProvider {
		public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
			// Each row follows the order of the projection, so every projected column must be one
			// of COLUMNS; an unknown name gives index -1 and the query throws.
			MatrixCursor cursor = new MatrixCursor(proj);
			for (Object[] video : VIDEOS) {
				MatrixCursor.RowBuilder row = cursor.newRow();
				for (String column : proj)
					row.add(video[COLUMNS.indexOf(column)]);
			}
			// Queries without a selection are not recorded, so only filtered lookups fall under
			// the first test's closed-cursor check.
			if (sel != null)
				lookups.add(cursor);
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String sel, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
	}

	Bitmap thumb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
	VideoActivity activity;
	ListView list;

	@Before
	public void start() {
		// Both stubs are installed before the activity is built, because its setup already fills
		// the list from them; the one shared bitmap is what lets assertSame match every row's
		// icon.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
		ShadowMediaStore.setStubBitmapForThumbnails(thumb);
		activity = Robolectric.buildActivity(VideoActivity.class).setup().visible().get();
		list = (ListView) activity.findViewById(R.id.video_list);
	}

	String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsEveryVideoAndBackFinishes() {
		String[][] shown = { { "a.mp4", "01:05", " Size(KB):2" }, { "b.mp4", "65:05", " Size(KB):10" },
				{ "c.mp4", "00:09", " Size(KB):1" } };
		assertEquals(3, list.getChildCount());
		assertTrue(!lookups.isEmpty());
		for (Cursor lookup : lookups)
			assertTrue(lookup.isClosed());
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			assertEquals(shown[i][0], text(row, R.id.txtTitle));
			assertEquals(shown[i][1], text(row, R.id.txtduration));
			assertEquals(shown[i][2], text(row, R.id.txtSize));
			ImageView icon = (ImageView) row.findViewById(R.id.imgIcon);
			assertSame(thumb, ((BitmapDrawable) icon.getDrawable()).getBitmap());
		}
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappedRowPlaysInVideoview() {
		for (int i = 0; i < 3; i++) {
			shadowOf(list).performItemClick(i);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Videoview.class.getName(), intent.getComponent().getClassName());

			// The player is built from the captured intent itself, so its VideoView must hold that
			// row's path and be in the started state.
			Videoview player = Robolectric.buildActivity(Videoview.class, intent).setup().get();
			ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
			assertEquals(VIDEOS[i][1], video.getVideoPath());
			// The intent also carries the next video's path as "videofilename2", null for the last
			// row, though Videoview reads only "videofilename".
			assertEquals(i < 2 ? VIDEOS[i + 1][1] : null, intent.getStringExtra("videofilename2"));
			assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		}
	}
}
