/*
 * Activity that puts a user-chosen photo into a pinch-and-zoom view, overlays draggable text and
 * saves or shares a snapshot of the whole layout as a PNG. onCreate reads the starting image from
 * the launching intent's "Url" and "Imageget" extras, resolves it to a file path through the media
 * content resolver and decodes it at reduced size using calculateInSampleSize. The buttons open
 * the stickers screen, the gallery picker and the text editor, and results come back through
 * onActivityResult, which routes them to image, imageFromCamera or addText by request code. Static
 * fields such as Mview, textT, mImage and the drawing canvas are shared between the button
 * handlers, onTouch and ImagePaint. An interstitial ad is offered before most actions and whenever
 * a result arrives.
 */
package com.fensabex.famousphotoframesworld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EditorActivity extends Activity implements OnTouchListener {

	Spinner spinColor;
	/**
	 * Colour names offered in the spinner, with "SELECT" as a first entry that names no colour.
	 */
	String[] mycolors = { "SELECT", "BLACK", "BLUE", "CYAN", "DARKGRAY",
			"GRAY", "GREEN", "LIGHTGRAY", "MAGENTA", "RED", "WHITE", "YELLOW" };
	/**
	 * Static, so these views and bitmaps stay reachable after the activity object is gone, until
	 * the process ends.
	 */
	static ImageView tempImage;
	Button frame, gallery, camera, textedt, save, delete, playstore, share;
	private String imgPath;
	PopupWindow popupWindow;
	public static final String BITMAP = "bitmap";
	private InterstitialAd interstitial;
	Uri selectedImage, mUri;
	RelativeLayout OuterFramell;
	FrameLayout TextFrame;
	FrameLayout photoWithFrame;
	private File photoFile;
	LinearLayout linearC;
	String[] arrayOfString;
	/**
	 * Request codes told apart in onActivityResult; the text editor uses the literal 102 instead
	 * of a named constant.
	 */
	private static final int IMAGE_PICK = 1;
	private static final int IMAGE_CAPTURE = 2;
	private static final int EDIT_PICTURE = 3;
	Uri imageUri;
	static MultiTouchView Mview;
	private AdView mAdView;
	private AdRequest adRequest;
	static ImageView biImageView;
	public TextView textView;
	private static final String TAG = "Touch";
	/**
	 * onTouch draws lines only while this is 1; every button handler resets it to 0.
	 */
	static int textT = 0;
	private static final float MIN_ZOOM = 1f, MAX_ZOOM = 1f;
	/**
	 * When this is -1, frame, gallery and save first load the transparent drawable into the pinch
	 * widget; image and imageFromCamera set it back to 0 after loading a photo.
	 */
	int temp = 0;

	private int mImageWidth;
	private int mImageHeight;
	private int mAlpha = 255;
	/**
	 * Set in onCreate to the centre of the default display.
	 */
	private float mFocusX = 0.0F;
	private float mFocusY = 0.0F;
	private Matrix mMatrix = new Matrix();
	private float mRotationDegrees = 0.f;
	/**
	 * Starting scale of 0.4, so a factor of 1 would mean full size.
	 */
	private float mScaleFactor = 0.4f;
	String rateing = "https://play.google.com/store/apps/details?id=com.fensabex.famousphotoframesworld&hl=en";
	int setting_popup = 0;
	RelativeLayout.LayoutParams layoutParams;

	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	static ImageView txtImage;
	static Bitmap mImage;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector mScaleDetector;
	Paint paint;
	/**
	 * Last and current touch points for freehand drawing; each ACTION_MOVE draws from (downx,
	 * downy) to the new point and then moves the start forward.
	 */
	float downx = 0, downy = 0, upx = 0, upy = 0;
	Canvas canvas;
	Bitmap alteredBitmap;

	private String msg = "textDrag";

	/**
	 * Touch modes for a drag or pinch state machine, with mode starting at NONE.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	static Bitmap image1;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		paint = new Paint();
		gestureDetector = new GestureDetector(this, new SingleTapConfirm());
		biImageView = (ImageView) findViewById(R.id.selPhoto1);
		frame = (Button) findViewById(R.id.button1);
		photoWithFrame = (FrameLayout) findViewById(R.id.photoWithFrame);
		OuterFramell = (RelativeLayout) findViewById(R.id.home);
		Intent selectedimageIntent = getIntent();
		// getExtras() is used without a check, so the launching intent must carry both the "Url"
		// string and the "Imageget" int.
		Uri imageUri = Uri.parse(selectedimageIntent.getExtras().getString(
				"Url"));
		int imageSource = selectedimageIntent.getExtras().getInt("Imageget");
		Log.d("Url", imageUri.toString());

		Display display = getWindowManager().getDefaultDisplay();
		// Uses the deprecated Display width and height, which count pixels and leave out the
		// system bars.
		mFocusX = display.getWidth() / 2.0f;
		mFocusY = display.getHeight() / 2.0f;

		Mview = (MultiTouchView) findViewById(R.id.selPhoto);
		Mview.setOnTouchListener(this);
		Mview.setVisibility(View.VISIBLE);

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, mycolors);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Sources 1 and 2 take the same path: look up the file path in the DATA column, read only
		// the bounds, then decode with a power-of-two sample size. Any other value leaves the
		// widget without an image.
		if (imageSource == 1) {
			String[] imageColumns = { MediaStore.Images.Media.DATA };
			Cursor imageCursor = getContentResolver().query(imageUri,
					imageColumns, null, null, null);
			imageCursor.moveToFirst();
			int fileColumnIndex = imageCursor
					.getColumnIndex(imageColumns[0]);
			String picturePath = imageCursor.getString(fileColumnIndex);
			imageCursor.close();
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inDither = false;
			// With inJustDecodeBounds set, the first decode fills only outWidth and outHeight,
			// which calculateInSampleSize needs before the real decode.
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picturePath, op);
			op.inSampleSize = calculateInSampleSize(op);
			op.inJustDecodeBounds = false;

			Bitmap bb = BitmapFactory.decodeFile(picturePath, op);
			Mview.setPinchWidget(bb);
		}
		if (imageSource == 2) {
			String[] imageColumns = { MediaStore.Images.Media.DATA };
			Cursor imageCursor = getContentResolver().query(imageUri,
					imageColumns, null, null, null);
			imageCursor.moveToFirst();
			int fileColumnIndex = imageCursor
					.getColumnIndex(imageColumns[0]);
			String picturePath = imageCursor.getString(fileColumnIndex);
			imageCursor.close();
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inDither = false;
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picturePath, op);
			op.inSampleSize = calculateInSampleSize(op);
			op.inJustDecodeBounds = false;

			Bitmap bb = BitmapFactory.decodeFile(picturePath, op);
			Mview.setPinchWidget(bb);
		}

		frame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				displayInterstitial();

				textT = 0;
				// Swaps in the transparent drawable at a quarter of its size (inSampleSize 4
				// divides each side by 4); any failure is swallowed and the current image stays.
				if (temp == -1) {
					try {
						String pack = getPackageName();
						Log.d("Package", pack);
						Uri truri = Uri
								.parse("android.resource://" + pack
										+ "/drawable/transparent");
						Log.d("PackageURI", truri.toString());

						InputStream image_stream = null;
						image_stream = getContentResolver().openInputStream(
								truri);
						BitmapFactory.Options op = new BitmapFactory.Options();
						op.inDither = false;
						op.inSampleSize = 4;

						Bitmap bb = BitmapFactory.decodeStream(image_stream,
								null, op);
						image_stream.close();
						Mview.setPinchWidget(bb);
					} catch (Exception e) {
					}
				}

				Mview.setVisibility(View.VISIBLE);
				if (textView != null) {
					textView.setVisibility(View.INVISIBLE);
				}

				temp = 0;
				// Opens the stickers screen without asking for a result, so nothing comes back
				// through onActivityResult from it.
				startActivity(new Intent(EditorActivity.this,StickersView.class));
			}
		});

		gallery = (Button) findViewById(R.id.button2);

		gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				textT = 0;
				if (temp == -1) {
					try {
						String pack = getPackageName();
						Log.d("Package", pack);
						Uri truri = Uri
								.parse("android.resource://" + pack
										+ "/drawable/transparent");
						Log.d("PackageURI", truri.toString());

						InputStream image_stream = null;
						image_stream = getContentResolver().openInputStream(
								truri);
						BitmapFactory.Options op = new BitmapFactory.Options();
						op.inDither = false;
						op.inSampleSize = 4;

						Bitmap bb = BitmapFactory.decodeStream(image_stream,
								null, op);
						image_stream.close();
						Mview.setPinchWidget(bb);
					} catch (Exception e) {
					}
				}
				// Opens the system image picker; the chosen Uri returns to onActivityResult under
				// IMAGE_PICK.
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, IMAGE_PICK);
			}
		});
		camera = (Button) findViewById(R.id.button3);
		camera.setVisibility(View.GONE);
		textedt = (Button) findViewById(R.id.button4);
		textedt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				displayInterstitial();
				
				Intent i = new Intent(EditorActivity.this, TextWriteAct.class);
				// Request code 102 is matched in onActivityResult, which reads the text, colour,
				// font and size extras from the editor's result.
				startActivityForResult(i, 102);

			}
		});

		save = (Button) findViewById(R.id.button5);
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				displayInterstitial();
				textT = 0;
				if (temp == -1) {
					try {
						String pack = getPackageName();
						Log.d("Package", pack);
						Uri truri = Uri
								.parse("android.resource://" + pack
										+ "/drawable/transparent");
						Log.d("PackageURI", truri.toString());

						InputStream image_stream = null;
						image_stream = getContentResolver().openInputStream(
								truri);
						BitmapFactory.Options op = new BitmapFactory.Options();
						op.inDither = false;
						op.inSampleSize = 4;

						Bitmap bb = BitmapFactory.decodeStream(image_stream,
								null, op);
						image_stream.close();
						Mview.setPinchWidget(bb);
					} catch (Exception e) {
					}
				}

				Mview.setVisibility(View.VISIBLE);

				// Turning the cache off and on again throws away any old snapshot, so
				// getDrawingCache renders the layout as it looks now, including the photo and any
				// text overlay.
				OuterFramell.setDrawingCacheEnabled(false);
				OuterFramell.setDrawingCacheEnabled(true);

				// The copy is taken before the finally block turns the cache off again.
				Bitmap bitmap = Bitmap.createBitmap(OuterFramell
						.getDrawingCache());
				// Saves to a folder named after the app at the root of external storage; an
				// existing folder is used as is.
				File dir = new File(Environment.getExternalStorageDirectory(),
						"/" + getResources().getString(R.string.app_name));
				boolean isDirectoryCreated = dir.exists();

				if (!isDirectoryCreated) {

					isDirectoryCreated = dir.mkdirs();

				}

				if (isDirectoryCreated) {

					long timeMillis = System.currentTimeMillis();

					// The file name is unique per millisecond, so two saves in the same
					// millisecond would write to the same file.
					String fileName = "DiwaliPhoto" + timeMillis + ".png";

					String filePath = dir.getPath() + File.separator + fileName;
					File file = new File(filePath);
					try {
						FileOutputStream fileOutputStream = new FileOutputStream(
								file);

						// PNG is lossless, so the quality value of 10 has no effect on the output.
						bitmap.compress(Bitmap.CompressFormat.PNG, 10,
								fileOutputStream);
						fileOutputStream.flush();
						fileOutputStream.close();

						OuterFramell.invalidate();
						Toast.makeText(
								EditorActivity.this.getApplicationContext(),
								EditorActivity.this
										.getString(R.string.imagesaved)
										.toString() + filePath.toString(),
								Toast.LENGTH_SHORT).show();

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(EditorActivity.this.getApplicationContext(),
								"Can't save image.", Toast.LENGTH_LONG).show();
					} finally {
						OuterFramell.setDrawingCacheEnabled(false);
					}
				} else {

					Log.d("", "Can't create directory to save image.");

					Toast.makeText(EditorActivity.this.getApplicationContext(),
							"Can't create directory to save image.",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		share = (Button) findViewById(R.id.button6);
		share.setOnClickListener(new OnClickListener() {
			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v) {
				displayInterstitial();
				textT = 0;

				Mview.setVisibility(View.VISIBLE);

				OuterFramell.setDrawingCacheEnabled(false);
				OuterFramell.setDrawingCacheEnabled(true);

				Bitmap b = Bitmap
						.createBitmap(OuterFramell.getDrawingCache());

				// Sharing writes to its own folder under the public DCIM directory, not the folder
				// the save button uses.
				File file1 = new File(
						Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
						getResources().getString(R.string.app_name));

				// doSave becomes false only when the folder is missing and mkdirs fails; in that
				// case no file is written and no chooser opens.
				boolean doSave = true;
				if (!file1.exists()) {

					if (!file1.mkdirs()) {

						Log.d("",
								"Can't create directory to save image.");

						Toast.makeText(EditorActivity.this.getApplicationContext(),
								"Can't create directory to save image.",
								Toast.LENGTH_SHORT).show();

						doSave = false;
					}
				}

				if (doSave) {

					long timeMillis = System.currentTimeMillis();
					String fileName = "DiwaliPhoto" + timeMillis + ".png";
					File fileimg = new File(file1.getPath()
							+ File.separator + fileName);
					try {
						FileOutputStream fos = new FileOutputStream(fileimg);

						b.compress(Bitmap.CompressFormat.PNG, 10, fos);
						fos.flush();
						fos.close();
						OuterFramell.invalidate();
						// The chooser receives a file Uri that points at the PNG just written.
						Uri uri = Uri.fromFile(fileimg);

						Intent shareIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(shareIntent,
								EditorActivity.this.getString(R.string.share)
										.toString()));

					}

					catch (Exception e) {
						e.printStackTrace();

					} finally {
						OuterFramell.setDrawingCacheEnabled(false);
					}

				}
			}
		});

		// Loads the banner first, then builds a fresh request for the interstitial;
		// displayInterstitial shows it only once it has finished loading.
		this.mAdView = (AdView) this.findViewById(R.id.adView);
		this.adRequest = new AdRequest.Builder().build();
		this.mAdView.loadAd(this.adRequest);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);

	}

	@Override
	public void onPause() {
		if (this.mAdView != null) {
			this.mAdView.pause();
		}
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.mAdView != null) {
			this.mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (this.mAdView != null) {
			this.mAdView.destroy();
		}
		super.onDestroy();
	}

	public void displayInterstitial() {
		// Shows nothing if the ad has not loaded yet, so callers carry on at once without waiting.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Copies bitmap onto a new blank bitmap of the same size and config, shows the copy as the
	 * background of biImageView, and keeps the canvas and a green 5-pixel paint for onTouch to
	 * draw on. Null input does nothing and leaves canvas unchanged.
	 */
	protected void ImagePaint(Bitmap bitmap) {
		if (bitmap != null) {
			alteredBitmap = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), bitmap.getConfig());
			canvas = new Canvas(alteredBitmap);
			paint.setColor(Color.GREEN);
			paint.setStrokeWidth(5);
			matrix = new Matrix();
			canvas.drawBitmap(bitmap, matrix, paint);
			BitmapDrawable ob = new BitmapDrawable(alteredBitmap);
			biImageView.setBackgroundDrawable(ob);
		}
	}

	/**
	 * Handles touches on the pinch widget. Only when mImage is set and textT is 1 does it draw on
	 * the canvas from ImagePaint and consume the event; otherwise it returns false so the view
	 * handles the touch itself.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (mImage != null) {
			if (textT == 1) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					downx = event.getX();
					downy = event.getY();
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					upx = event.getX();
					upy = event.getY();
					// Each move draws one segment and then moves the start point forward, so the
					// segments join into a continuous stroke.
					canvas.drawLine(downx, downy, upx, upy, paint);
					Mview.invalidate();
					downx = upx;
					downy = upy;
					break;
				}
				case MotionEvent.ACTION_UP: {
					upx = event.getX();
					upy = event.getY();
					canvas.drawLine(downx, downy, upx, upy, paint);
					Mview.invalidate();
					break;
				}
				}
				return true;
			}
		}
		return false;
	}

	private class SingleTapConfirm extends SimpleOnGestureListener {
		/**
		 * Treats every single tap as handled.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			return true;
		}
	}

	@Override
	public void onBackPressed() {
		// System.exit ends the whole process after the normal back handling, which also clears
		// every static field here.
		super.onBackPressed();
		System.exit(0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		displayInterstitial();
		// A cancelled pick, capture or text edit changes nothing. The interstitial is still offered
		// above.
		if (resultCode == RESULT_CANCELED) {
		} else {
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

			case 102:
				Log.d("cME1", "GDAJSFHDFKASJHFA");
				if (data != null) {
					Log.d("cME", "GDAJSFHDFKASJHFA");
					String text = data.getStringExtra("text");
					String textcolor = data
							.getStringExtra("textcolor");
					String textfont = data
							.getStringExtra("textfont");
					// Uses size 16 when the editor sends no "textsize" extra.
					int textsize = data.getIntExtra("textsize", 16);

					// Only one text overlay exists at a time: the previous TextView is removed
					// before addText creates and adds the new one.
					OuterFramell.removeView(textView);
					addText(text, textcolor, textfont, textsize);
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Creates a TextView in the outer layout and keeps it in textView. textColor must be a string
	 * that Color.parseColor accepts, such as "#FF0000" or "red", and fontfamily must name a .ttf
	 * file in the assets folder.
	 */
	public void addText(String text, String textColor, String fontfamily,
			int sizeOftext) {
		textView = new TextView(this);
		textView.setText(text);
		// The tag holds the text so the touch listener can put it in the drag's ClipData.
		textView.setTag(text);
		textView.setTextColor(Color.parseColor(textColor));
		textView.setTextSize(sizeOftext);
		Typeface tf = Typeface.createFromAsset(EditorActivity.this.getAssets(), fontfamily
				+ ".ttf");

		textView.setTypeface(tf);
		OuterFramell.addView(textView);

		textView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch event on the text starts a new drag. The move itself is done by the
				// view's own drag listener below.
				ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());
 
				String[] clipDescription = { ClipDescription.MIMETYPE_TEXT_PLAIN };
				ClipData dragData = new ClipData(v.getTag().toString(),
						clipDescription, item);
				DragShadowBuilder myShadow = new DragShadowBuilder(textView);

				// Starts the drag

				v.startDrag(dragData, // the data to be dragged
						myShadow, // the drag shadow builder
						null, // no need to use local data
						0 // no flags
						);

				return true;
			}
		});
		textView.setOnDragListener(new OnDragListener() {
			// The last drag point reported to this view, in its own coordinates.
			int x_cord, y_cord;

			@SuppressLint("NewApi")
			@Override
			public boolean onDrag(View v, DragEvent event) {
				// Reads the layout params on every drag event and stores them in the shared
				// layoutParams field.
				layoutParams = (RelativeLayout.LayoutParams) v
						.getLayoutParams();

				switch (event.getAction()) {
				case DragEvent.ACTION_DRAG_STARTED:
					Log.d(msg, "Action is DragEvent.ACTION_DRAG_STARTED");

					break;

				case DragEvent.ACTION_DRAG_ENTERED:
					Log.d(msg, "Action is DragEvent.ACTION_DRAG_ENTERED");
					// The coordinates are relative to the view, so moving by them shifts the view
					// from where it is now.
					x_cord = (int) event.getX();
					y_cord = (int) event.getY();
					break;

				// The view is moved only on DRAG_EXITED, which reports no point of its own,
				// centring it on the last point that DRAG_LOCATION reported.
				case DragEvent.ACTION_DRAG_EXITED:
					Log.d(msg, "Action is DragEvent.ACTION_DRAG_EXITED");

					// Example: a 200-pixel-wide view at x=100 whose last reported x_cord was 180
					// moves to 100 + 180 - 100 = 180.
					v.setX((int) (v.getX() + x_cord - v.getWidth() / 2));
					v.setY((int) (v.getY() + y_cord - v.getHeight() / 2));

					break;

				case DragEvent.ACTION_DRAG_LOCATION:
					Log.d(msg, "Action is DragEvent.ACTION_DRAG_LOCATION");

					x_cord = (int) event.getX();
					y_cord = (int) event.getY();

					break;

				case DragEvent.ACTION_DRAG_ENDED:
					Log.d(msg, "Action is DragEvent.ACTION_DRAG_ENDED");

					break;

				case DragEvent.ACTION_DROP:
					Log.d(msg, "ACTION_DROP event");

					break;

				default:
					break;
				}
				// Returning true, including for ACTION_DRAG_STARTED, keeps this view receiving the
				// rest of the drag's events.
				return true;

			}
		});

	}

	/**
	 * Returns a bitmap decoded at reduced size, or null on any exception. The camera branch
	 * ignores the Uri and reads imgPath, rotates the image upright from its EXIF tag and writes
	 * the result back to that same file as JPEG at quality 90. The other branch uses the Uri's
	 * string form as a file path.
	 */
	private Bitmap decodeFileFromUri(Uri selectedImgaeUri,
			boolean fromCameraOrNot) {
		BitmapFactory.Options options = null;
		Bitmap rotatePic = null;
		FileOutputStream out = null;
		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			if (fromCameraOrNot) {
				Bitmap b = BitmapFactory.decodeFile(imgPath, options);
				options.inSampleSize = calculateInSampleSize(options);
				options.inJustDecodeBounds = false;
				b = BitmapFactory.decodeFile(imgPath, options);

				ExifInterface ei = new ExifInterface(imgPath);
				String ORIENTATION = ei
						.getAttribute(ExifInterface.TAG_ORIENTATION);

				// A missing orientation tag counts as 1 (normal); tags 6, 3 and 8 map to 90, 180
				// and 270 degrees, and any other value means no rotation.
				int orientation = 1;
				if (ORIENTATION != null)
					orientation = Integer.parseInt(ORIENTATION);
				int rotate = 0;
				if (orientation == 6) {
					rotate = 90;
				}
				if (orientation == 3) {
					rotate = 180;
				}
				if (orientation == 8) {
					rotate = 270;
				}
				System.out.println("ROTATION ANGLE  =   " + rotate);
				Matrix matrix = new Matrix();
				matrix.setRotate(rotate, (float) b.getWidth() / 2,
						(float) b.getHeight() / 2);
				// After the sampled decode, outWidth and outHeight hold the decoded size, so this
				// crop covers the whole bitmap before it is rotated.
				rotatePic = Bitmap.createBitmap(b, 0, 0, options.outWidth,
						options.outHeight, matrix, true);
				// Save the rotated bitmap back to the file
				try {
					out = new FileOutputStream(imgPath);
					rotatePic.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}

			else {
				BitmapFactory.decodeFile(String.valueOf(selectedImgaeUri),
						options);
				options.inSampleSize = calculateInSampleSize(options);
				options.inJustDecodeBounds = false;
				rotatePic = BitmapFactory.decodeFile(
						String.valueOf(selectedImgaeUri), options);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rotatePic = null;
		}

		return rotatePic;
	}

	/**
	 * Picks a power-of-two sample size from the image's bounds and the screen size. Example: on a
	 * 1080x1920 portrait screen, reqWidth becomes 1080/1.5 = 720 and reqHeight becomes 720/1.5 =
	 * 480. A 4000x3000 image gives halves of 2000 and 1500: a sample size of 2 passes (1000 > 720,
	 * 750 > 480), 4 fails (375 ≤ 480), so the result is 4 and the image decodes at 1000x750.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options) {
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		int reqWidth;
		int reqHeight;
		// In landscape the longer screen side is taken as the width; in portrait the shorter side
		// is.
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			reqWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
			reqHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
		} else {
			reqWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
			reqHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
		}
		reqWidth = (int) (reqWidth / 1.5);
		// reqHeight comes from the already reduced reqWidth, not from the screen height picked
		// above.
		reqHeight = (int) (reqWidth / 1.5);
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// Images that already fit both limits keep a sample size of 1 and decode at full size.
		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			// Largest power of two that keeps both halves above the requested size
			while (halfHeight / inSampleSize > reqHeight
					&& halfWidth / inSampleSize > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Handles an IMAGE_PICK result. It resolves the picked URI to a file path and shows it in the
	 * pinch widget, sampled down to about the screen's size.
	 */
	private void image(int resultCode, Intent data) throws IOException {
		// Clears the static image1 bitmap before the picked image is loaded.
		image1 = null;
		// The picker puts the chosen image's content Uri in getData; its DATA column gives the
		// file path that is decoded.
		Uri selectedImageUri = data.getData();
		Mview.setVisibility(View.VISIBLE);
		Log.d("Url", selectedImageUri.toString());
		String[] imageColumns = { MediaStore.Images.Media.DATA };
		Cursor imageCursor = getContentResolver().query(selectedImageUri,
				imageColumns, null, null, null);
		imageCursor.moveToFirst();
		int fileColumnIndex = imageCursor.getColumnIndex(imageColumns[0]);
		String picturePath = imageCursor.getString(fileColumnIndex);
		imageCursor.close();
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inDither = false;
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picturePath, op);
		op.inSampleSize = calculateInSampleSize(op);
		op.inJustDecodeBounds = false;

		Bitmap bb = BitmapFactory.decodeFile(picturePath, op);
		Mview.setPinchWidget(bb);

		temp = 0;
	}

	private void imageFromCamera(int resultCode, Intent data)
			throws IOException {
		// Decodes the captured image twice: once from imageUri at a quarter of its size into
		// image1, then at full size from the DATA path of the Uri into the pinch widget.
		image1 = null;
		Mview.setVisibility(View.VISIBLE);
		InputStream in = null;
		ContentResolver cr = getContentResolver();
		try {
			in = cr.openInputStream(imageUri);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;

			image1 = BitmapFactory.decodeStream(in, null,
					options);

			if (imageUri != null && imageUri.toString() != "") {
				Log.d("Url", imageUri.toString());
				String[] imageColumns = { MediaStore.Images.Media.DATA };
				Cursor imageCursor = getContentResolver().query(imageUri,
						imageColumns, null, null, null);
				imageCursor.moveToFirst();
				int fileColumnIndex = imageCursor
						.getColumnIndex(imageColumns[0]);
				String picturePath = imageCursor.getString(fileColumnIndex);
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inDither = false;

				Bitmap bb = BitmapFactory.decodeFile(picturePath, op);
				Mview.setPinchWidget(bb);
			} else {
				// When no imageUri is set, the "data" extra of the result is cast to a Uri and
				// used instead.
				imageUri = (Uri) data.getExtras().get("data");
				Log.d("Url", imageUri.toString());

				String[] imageColumns = { MediaStore.Images.Media.DATA };
				Cursor imageCursor = getContentResolver().query(imageUri,
						imageColumns, null, null, null);
				imageCursor.moveToFirst();
				int fileColumnIndex = imageCursor
						.getColumnIndex(imageColumns[0]);
				String picturePath = imageCursor.getString(fileColumnIndex);
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inDither = false;

				Bitmap bb = BitmapFactory.decodeFile(picturePath, op);
				Mview.setPinchWidget(bb);
			}
			temp = 0;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Shows message in a dialog whose OK button only dismisses it. The second setMessage replaces
	 * the first, so the app name is not shown.
	 */
	public static void displayAlert(Context ctx, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
		alert.setMessage(ctx.getString(R.string.app_name));
		alert.setMessage(message);
		alert.setPositiveButton(ctx.getString(R.string.btn_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alert.show();
	}

	public String getPath(Uri uri) {

		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery lets the activity manage the cursor's life. getColumnIndexOrThrow throws if
		// the DATA column is missing, and the path is read from the first row.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Returns the rotation in degrees needed to turn the image upright according to its EXIF tag:
	 * 90, 180 or 270. It returns 0 for a normal or unknown tag, or when the file cannot be read.
	 */
	public static int getOrientation(Context context, String imagePath) {

		int rotate = 0;
		try {

			File imageFile = new File(imagePath);

			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			}

			Log.v("", "Exif orientation: " + orientation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rotate;
	}
}
