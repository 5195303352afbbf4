/*
 * Checks the typed text when OK is tapped and, only if it is not empty, packs the three spinner
 * choices into a result intent and finishes; an empty text shows a toast and keeps the screen
 * open. Leaving by Back sets no result, so the caller gets RESULT_CANCELED.
 */
package com.fensabex.famousphotoframesworld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Asks for a text, its colour, font and size, and returns them to EditorActivity as the extras
 * "text", "textcolor", "textfont" and "textsize".
 */
public class TextWriteAct extends Activity {

	EditText text;
	Spinner textcolor, textfont, textsize;
	Button ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_write);

		text = (EditText) findViewById(R.id.text);
		textcolor = (Spinner) findViewById(R.id.textcolor);
		textfont = (Spinner) findViewById(R.id.textfont);
		textsize = (Spinner) findViewById(R.id.textsize);
		ok = (Button) findViewById(R.id.ok);

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (text.getText().length() == 0) {
					Toast.makeText(TextWriteAct.this, R.string.empty_text,
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent returnIntent = new Intent();
				returnIntent.putExtra("text", text.getText().toString());
				returnIntent.putExtra("textcolor", textcolor.getSelectedItem().toString());
				returnIntent.putExtra("textfont", textfont.getSelectedItem().toString());
				// The size goes out as an int parsed from the spinner's label, so every entry of
				// that spinner must be a plain integer string, or parseInt throws here; colour and
				// font go out as their label text.
				returnIntent.putExtra("textsize",
						Integer.parseInt(textsize.getSelectedItem().toString()));
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});
	}
}
