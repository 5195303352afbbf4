package com.fensabex.famousphotoframesworld;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * The frame picker. A tapped frame goes on the editor's frame overlay.
 */
public class StickersView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stickers);
	}

	// Each frame's android:onClick in the layout calls this.
	public void onFrame(View v) {
		// A new drawable from the tapped one's constant state gives the editor's overlay its own
		// drawable, not the picker's.
		EditorActivity.biImageView.setImageDrawable(((ImageView) v)
				.getDrawable().getConstantState().newDrawable());
		finish();
	}
}
