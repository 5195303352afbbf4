/*
 * Shows an exit screen with nine fading promotional images and two buttons. Tapping an image opens
 * a store listing URL through an ACTION_VIEW intent. The exit and cancel buttons each set a result
 * and close the screen. The caller, MainActivity, starts this screen for result with request code
 * 17 and closes itself only when the result code is also 17, which only the exit button sends.
 */
package com.fensabex.famousphotoframesworld;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ExitPage extends Activity implements View.OnClickListener {

	private AdRequest adRequest;
	private AdView mAdView;
	private InterstitialAd interstitial;
	private ImageView image1, image2, image3, image4, image5,
			image6, image7, image8, image9, image10, exit, cancel;
	/**
	 * Must equal MainActivity.EXIT_APP, because MainActivity checks this same number both as its
	 * request code and as the result code that makes it finish.
	 */
	private static final int EXIT_APP = 17;

	/**
	 * Store listing targets, one per promotional image; onClick decides which field each image
	 * opens.
	 */
	String url1="https://play.google.com/store/apps/details?id=com.example.lovecollage";
	String url2="https://play.google.com/store/apps/details?id=com.example.birthdaycollage";
	String url3="https://play.google.com/store/apps/details?id=com.example.collagemaker";
	String url4="https://play.google.com/store/apps/details?id=com.example.shopping";
	String url5="https://play.google.com/store/apps/details?id=com.example.taxibooking";
	String url6="https://play.google.com/store/apps/details?id=com.example.flightbooking";
	String url7="https://play.google.com/store/apps/details?id=com.example.cakeframes";
	String url8="https://play.google.com/store/apps/details?id=com.example.diwalicollage";
	String url9="https://play.google.com/store/apps/details?id=com.example.diwaliframes";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exit_layout);
		
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		image3 = (ImageView) findViewById(R.id.image3);
		image4 = (ImageView) findViewById(R.id.image4);
		image6 = (ImageView) findViewById(R.id.image6);
		image7 = (ImageView) findViewById(R.id.image7);
		image8 = (ImageView) findViewById(R.id.image8);
		image9 = (ImageView) findViewById(R.id.image9);
		image10 = (ImageView) findViewById(R.id.image10);
		exit = (ImageView) findViewById(R.id.exit_button);
		cancel = (ImageView) findViewById(R.id.cancel_button);
		
		// One Animation instance is shared by all nine images, so they fade in together rather
		// than each on its own timeline.
		Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
		// Start animating the image
		image1.startAnimation(myFadeInAnimation);
		image2.startAnimation(myFadeInAnimation);
		image3.startAnimation(myFadeInAnimation);
		image4.startAnimation(myFadeInAnimation);
		image6.startAnimation(myFadeInAnimation);
		image7.startAnimation(myFadeInAnimation);
		image8.startAnimation(myFadeInAnimation);
		image9.startAnimation(myFadeInAnimation);
		image10.startAnimation(myFadeInAnimation);
		
		// Every clickable view reports to this activity, and onClick tells them apart only by view
		// id.
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
		image6.setOnClickListener(this);
		image7.setOnClickListener(this);
		image8.setOnClickListener(this);
		image9.setOnClickListener(this);
		image10.setOnClickListener(this);
		exit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image1:
		    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url1)));	
			break;
		case R.id.image2:
		    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url2)));	
			break;
		case R.id.image3:
		    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url3)));	
			break;
		case R.id.image4:
		    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url4)));	
			break;
		// The view id and the URL index part from image6 onward: image6 opens url5, image7 opens
		// url6, and image8 to image10 open url7 to url9.
		case R.id.image7:
		    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url6)));	
			break;
			
		case R.id.image6:
		    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url5)));	
			break;
		case R.id.image8:
		    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url7)));	
			break;
		case R.id.image9:
		    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url8)));	
			break;
			
		case R.id.image10:
		    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url9)));	
			break;
		
		// Result code 17 is neither RESULT_OK nor RESULT_CANCELED, so the caller can tell a real
		// exit apart from cancel or back.
		case R.id.exit_button:
			// Tells the caller to close the app
			Intent returnIntent = new Intent();
			returnIntent.putExtra("result", "ok");
			setResult(EXIT_APP, returnIntent);
			finish();
			break;
			
		// RESULT_OK is not 17, so MainActivity receives this result but stays open; leaving with
		// the back key gives the default RESULT_CANCELED, which also keeps it open.
		case R.id.cancel_button:
			Intent returnIntent1 = new Intent();
			returnIntent1.putExtra("result", "cancel");
			setResult(Activity.RESULT_OK, returnIntent1);
			finish();
			break;
			
			
		default:
			
			
			
			break;
		}
	}
}
