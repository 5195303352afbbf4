/*
 * Lists the .png files of the app-named folder on external storage once, in onCreate, and hands
 * the array to a grid adapter whose positions index it directly. A missing folder becomes an empty
 * array, so the grid shows its empty view instead of failing. Files saved later appear only when
 * the activity is created again.
 */
package com.fensabex.famousphotoframesworld;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;

/**
 * My creations: the pictures that EditorActivity's Save wrote, as a grid of thumbnails.
 */
public class ViewFilesAct extends Activity {

	File[] files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_files);

		// The folder that EditorActivity's Save writes to
		File dir = new File(Environment.getExternalStorageDirectory(),
				"/" + getResources().getString(R.string.app_name));
		files = dir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Only the extension is checked, so any other file in the folder is left out.
				return name.endsWith(".png");
			}
		});
		// listFiles gives null when the folder is missing.
		if (files == null) {
			files = new File[0];
		}

		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setEmptyView(findViewById(R.id.empty));
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return files.length;
			}

			@Override
			public Object getItem(int position) {
				return files[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = new ImageView(ViewFilesAct.this);
				image.setLayoutParams(new GridView.LayoutParams(
						GridView.LayoutParams.MATCH_PARENT, 200));
				BitmapFactory.Options op = new BitmapFactory.Options();
				// Decodes at a quarter of the width and height, a sixteenth of the pixels: a 1000
				// x 1000 picture becomes 250 x 250, enough for a cell 200 px tall.
				op.inSampleSize = 4;
				image.setImageBitmap(BitmapFactory.decodeFile(
						files[position].getPath(), op));
				return image;
			}
		});
	}
}
