/*
 * Stand-in for the device's media store (the "media" authority), which Robolectric lacks. insert
 * records a row with a new file under external storage for it; query answers the asked columns
 * of a row's URI; openFile opens the row's file. Rows come only from insert.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class MediaProvider extends ContentProvider {

	private final Map<Long, ContentValues> rows = new HashMap<Long, ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = rows.size() + 1;
		File dir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		ContentValues row = new ContentValues(values);
		row.put(MediaStore.MediaColumns.DATA, new File(dir, "IMG_" + id + ".jpg").getPath());
		rows.put(id, row);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		// Selection, its arguments and sortOrder are ignored, and only the row whose id ends the
		// URI is returned, unlike the real media store, which filters by them.
		ContentValues row = rows.get(ContentUris.parseId(uri));
		if (row != null) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		ContentValues row = rows.get(ContentUris.parseId(uri));
		if (row == null) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(
				new File(row.getAsString(MediaStore.MediaColumns.DATA)),
				ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Changes nothing, unlike the real store, which updates matching rows.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
