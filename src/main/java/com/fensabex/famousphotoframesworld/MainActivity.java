/*
 * Runs the home screen of a photo frame app and routes each button to a camera capture, a gallery
 * pick, a saved-files browser, or store and share links. A picked or captured image reaches
 * EditorActivity as a URI string in the "Url" extra, with "Imageget" set to 1 for camera and 2 for
 * gallery. For the camera, a MediaStore entry is created first and its URI is kept in imageUri,
 * which survives recreation. That URI is then read back in onActivityResult. Back opens ExitPage
 * for result, and this activity finishes only when that result code is 17. A full-screen ad is
 * loaded once and shown before several actions, but only if it has finished loading.
 */
package com.fensabex.famousphotoframesworld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity implements View.OnClickListener {

	ImageButton i1, i2, i3, i4,i5,i6;

	/**
	 * The request codes keep the camera and gallery results apart in onActivityResult, and both
	 * differ from EXIT_APP.
	 */
	private static final int IMAGE_PICK = 1;
	private static final int IMAGE_CAPTURE = 2;
	/**
	 * Holds the last camera bitmap, at a quarter of its width and height. It is static, so it can
	 * be read without an instance of this activity.
	 */
	static Bitmap image1;
	
	private AdView mAdView;
	private AdRequest adRequest;
	private InterstitialAd interstitial;
	/**
	 * imageUri is assigned just before the camera starts and read back when the camera returns, so
	 * it must outlive the round trip.
	 */
	Uri selectedImage, imageUri;
	private Dialog dialog;
	private Animation animation;
	private static final int EXIT_APP = 17;


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		i1 = (ImageButton) findViewById(R.id.imageButton1);
		i2 = (ImageButton) findViewById(R.id.imageButton2);
		i3 = (ImageButton) findViewById(R.id.imageButton3);
		i4 = (ImageButton) findViewById(R.id.imageButton4);
		i5 = (ImageButton) findViewById(R.id.rating);
		i6 = (ImageButton) findViewById(R.id.fb);
		// While this button is invisible it receives no touches, so the share case in onClick
		// cannot be reached by tapping, even though a listener is attached.
		i6.setVisibility(View.INVISIBLE);



		mAdView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Create the interstitial
		interstitial = new InterstitialAd(this);
		// The interstitial gets its own AdRequest, which replaces the one used by the banner.
		adRequest = new AdRequest.Builder().build();
		interstitial.setAdUnitId(getResources().getString(
				R.string.full_ad_unit_id));

		interstitial.loadAd(adRequest);
		// loadAd returns before the ad arrives, so this call shows something only if isLoaded
		// already reports true; the later calls from onClick and onBackPressed get further
		// chances.
		displayInterstitial();


		ImageView iv = (ImageView) findViewById(R.id.iv);
		ImageView v = (ImageView) findViewById(R.id.v);
		ImageView vi = (ImageView) findViewById(R.id.vi);

		Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fade);

		iv.startAnimation(myFadeInAnimation);
		v.startAnimation(myFadeInAnimation);
		vi.startAnimation(myFadeInAnimation);

		i1.setOnClickListener(this);
		i2.setOnClickListener(this);
		i3.setOnClickListener(this);
		i4.setOnClickListener(this);
		i5.setOnClickListener(this);
		i6.setOnClickListener(this);

		iv.setOnClickListener(this);
		v.setOnClickListener(this);
		vi.setOnClickListener(this);

	}
	
	// The camera's file is kept across a recreation while the camera app is in front.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera app may run long enough for this activity to be destroyed; without saving the
		// URI, imageFromCamera would have no entry to read.
		outState.putParcelable("imageUri", imageUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		imageUri = savedInstanceState.getParcelable("imageUri");
	}

	public void onPause() {
		// The view lookup may return null if the layout lacks the id, so each lifecycle call on
		// the banner is guarded.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	public void displayInterstitial() {
		// It shows the ad only when one has finished loading; otherwise it does nothing and does
		// not start another load.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	String moreApps = "https://play.google.com/store/search?q=exampledev&hl=en";
	String rateing = "https://play.google.com/store/apps/details?id=com.example.famousframes&hl=en";
	
	String url3="https://play.google.com/store/apps/details?id=com.example.loveframes";
	String url2="https://play.google.com/store/apps/details?id=com.example.birthdaycollage";
	String url1="https://play.google.com/store/apps/details?id=com.example.lovecollage";
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rating:
			displayInterstitial();
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateing)));
			break;

		case R.id.fb:

			displayInterstitial();

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);

			sharingIntent.setType("text/plain");

			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, rateing);

			// Setting a package limits the share to one external app, so startActivity throws
			// ActivityNotFoundException when that app is missing.
			sharingIntent.setPackage("com.facebook.katana");

			startActivity(sharingIntent);

			break;

		case R.id.imageButton1:

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "New Picture");
			values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
			// The entry is inserted before the camera starts, and EXTRA_OUTPUT tells the camera to
			// write the full-size photo into it.
			imageUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		    Intent cameraIntent = new Intent(
			android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(cameraIntent, IMAGE_CAPTURE);
			break;

		case R.id.imageButton2:

			displayInterstitial();
		    // The gallery returns the chosen item's URI in data.getData(), which image() forwards.
		    Intent in = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(in, IMAGE_PICK);
			break;

		case R.id.imageButton3:
			displayInterstitial();

			Intent j = new Intent(MainActivity.this, ViewFilesAct.class);
			startActivity(j);

			break;

		case R.id.imageButton4:
			displayInterstitial();
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreApps)));
			break;
			
		case R.id.iv:
			
			 startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url1)));
			
			break;

		case R.id.v:
			
			 startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url2)));
			
			break;

		case R.id.vi:
			
			 startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url3)));
			
			break;

		default:
			break;
		}
	}




	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are dispatched by request code. The image handlers run only on RESULT_OK, and
		// their IOException is only printed.
		switch (requestCode) {

		case IMAGE_PICK:
			if (resultCode == RESULT_OK) {
				try {
					image(resultCode, data);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;

		case IMAGE_CAPTURE:
			if (resultCode == RESULT_OK) {
				try {
					imageFromCamera(resultCode, data);
				} catch (IOException e) {

					e.printStackTrace();
				}
			}

			break;
			
		case EXIT_APP:
			// Only ExitPage's exit button returns 17. Cancel (RESULT_OK) and back
			// (RESULT_CANCELED) leave the home screen running.
			if (resultCode == EXIT_APP) {
				finish();
			}
			break;	

		}

	}

	/**
	 * It passes the picked URI as a string, not as a bitmap, with Imageget 2 marking the gallery
	 * source.
	 */
	private void image(int resultCode, Intent data) throws IOException {

		Uri selectedImageUri = null;
		selectedImageUri = data.getData();
		Intent intent = new Intent(MainActivity.this, EditorActivity.class);

		Log.d("Url", selectedImageUri.toString());
		intent.putExtra("Url", selectedImageUri.toString());
		intent.putExtra("Imageget", 2);
		startActivity(intent);

	}

	/**
	 * It reads the photo from imageUri rather than from data, because EXTRA_OUTPUT sends the image
	 * to that entry.
	 */
	private void imageFromCamera(int resultCode, Intent data) throws IOException {

		ContentResolver cr = getContentResolver();
		InputStream in;
		try {

			in = cr.openInputStream(imageUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 4 divides each side by 4. For example, a 4000×3000 photo decodes to
			// 1000×750, which is 1/16 of the pixels.
			options.inSampleSize = 4;
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();

			image1 = bitmap;

			Intent intent = new Intent(MainActivity.this, EditorActivity.class);

			// Either branch puts the URI string under "Url". The first replaces imageUri with the
			// "data" extra when imageUri is null or empty.
			if ((imageUri == null) || (imageUri.toString().length() == 0)) {
				// Fall back to the URI returned by the camera
				imageUri = (Uri) data.getExtras().get("data");
				Log.d("Url", imageUri.toString());
				intent.putExtra("Url", imageUri.toString());

			} else {
				Log.d("Url", imageUri.toString());
				intent.putExtra("Url", imageUri.toString());

			}

			intent.putExtra("Imageget", 1);

			startActivity(intent);

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();

		}

	}
	
	
	public void shareFacebook() {

		// The explicit class name targets one activity in an external package, so startActivity
		// throws if that component does not exist.
		Intent share = new Intent(Intent.ACTION_SEND);

		share.setClassName("com.facebook.katana",

		"com.facebook.katana.ShareLinkActivity");

		share.putExtra(Intent.EXTRA_TEXT, rateing);

		startActivity(share);

	}
	
	@Override
	public void onBackPressed() {

		Intent i = new Intent(MainActivity.this, ExitPage.class);
		startActivityForResult(i, EXIT_APP);

		displayInterstitial();

	}
}
