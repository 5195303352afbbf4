package com.fensabex.famousphotoframesworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

	private ActivityController<MainActivity> home;
	private MainActivity main;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// The controller is kept so that the camera test can recreate the home screen.
		home = Robolectric.buildActivity(MainActivity.class).setup();
		main = home.get();
	}

	/** The camera's or the gallery's part: a JPEG of one colour behind a media store URI. */
	private Uri writePhoto(Uri uri, int colour) throws Exception {
		Bitmap photo = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
		photo.eraseColor(colour);
		OutputStream out = main.getContentResolver().openOutputStream(uri);
		photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return uri;
	}

	private Uri galleryPhoto(int colour) throws Exception {
		return writePhoto(main.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()), colour);
	}

	/** The gallery job: Gallery on the home screen, a picked photo, and the editor it opens. */
	private EditorActivity editorWith(Uri photo) {
		// imageButton2 is Gallery; the test answers the pick request itself with the photo URI,
		// then checks that MainActivity passed it on with Imageget 2, where the camera path gives
		// 1.
		main.findViewById(R.id.imageButton2).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(2, editor.getIntExtra("Imageget", 0));
		// setup() runs the lifecycle up to a visible window, so views have sizes for draw() below.
		return Robolectric.buildActivity(EditorActivity.class, editor).setup().get();
	}

	private static Bitmap draw(View view) {
		// Needs a laid-out view: a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void assertColour(int expected, int actual) {
		// A delta of 8 per channel absorbs JPEG rounding, so pure red (255,0,0) still passes as
		// (250,3,2); alpha is not compared.
		assertEquals(Color.red(expected), Color.red(actual), 8);
		assertEquals(Color.green(expected), Color.green(actual), 8);
		assertEquals(Color.blue(expected), Color.blue(actual), 8);
	}

	private static File[] saved(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null for a missing folder and Arrays.sort would then throw, so callers
		// use this only after Save or Share has written there.
		Arrays.sort(files);
		return files;
	}

	private File appFolder() {
		// The same folder that ViewFilesAct lists.
		return new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name));
	}

	@Test
	public void cameraPhotoOpensInTheEditorEvenWhenTheHomeScreenWasRecreatedMeanwhile() throws Exception {
		main.findViewById(R.id.imageButton1).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// Writes the photo where the capture intent's EXTRA_OUTPUT points, as a camera app would.
		writePhoto((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.RED);
		// The home screen is recreated before the result arrives, and the result carries no data,
		// so the editor opens only if MainActivity still finds where the photo was written.
		main = home.recreate().get();
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra("Imageget", 0));
		Robolectric.buildActivity(EditorActivity.class, intent).setup();
		assertColour(Color.RED, draw(EditorActivity.Mview).getPixel(50, 50));
		// 250 = 1000 / 4: the editor decodes the photo downscaled, as in the gallery test.
		assertEquals(250, EditorActivity.Mview.bitmap.getWidth());
	}

	@Test
	public void galleryPhotoOpensInTheEditorAndGalleryThereReplacesIt() throws Exception {
		EditorActivity editor = editorWith(galleryPhoto(Color.RED));
		assertColour(Color.RED, draw(EditorActivity.Mview).getPixel(50, 50));
		// The 1000 px photo is decoded at a size near the screen's.
		assertEquals(250, EditorActivity.Mview.bitmap.getWidth());

		editor.findViewById(R.id.button2).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		// A cancelled pick must leave the current photo in place.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertColour(Color.RED, draw(EditorActivity.Mview).getPixel(50, 50));

		// The same pick request answered again with a blue photo replaces the red one, still
		// decoded at 250 px.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(galleryPhoto(Color.BLUE)));
		assertColour(Color.BLUE, draw(EditorActivity.Mview).getPixel(50, 50));
		assertEquals(250, EditorActivity.Mview.bitmap.getWidth());
	}

	@Test
	public void saveWritesThePictureOfPhotoAndFrame() throws Exception {
		EditorActivity editor = editorWith(galleryPhoto(Color.RED));
		editor.findViewById(R.id.button5).performClick();

		File[] files = saved(appFolder());
		assertEquals(1, files.length);
		// The toast is the imagesaved text followed directly by the file's path.
		assertEquals(main.getString(R.string.imagesaved) + files[0].getPath(),
				ShadowToast.getTextOfLatestToast());
		Bitmap picture = BitmapFactory.decodeFile(files[0].getPath());
		View home = editor.findViewById(R.id.home);
		// The picture matches the home view's size rather than the photo's 1000 px.
		assertEquals(home.getWidth(), picture.getWidth());
		assertEquals(home.getHeight(), picture.getHeight());
		assertColour(Color.RED, picture.getPixel(50, 50));
		// Pixel (2,2) is expected under the frame overlay and (50,50) under the photo.
		assertColour(Color.parseColor("#C62828"), picture.getPixel(2, 2));
	}

	@Test
	public void shareSendsTheSavedFile() throws Exception {
		EditorActivity editor = editorWith(galleryPhoto(Color.RED));
		editor.findViewById(R.id.button6).performClick();

		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// Share is expected to write into the app folder under DCIM, apart from Save's folder, and
		// to send exactly that one file.
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		assertEquals(Arrays.asList(saved(new File(dcim, main.getString(R.string.app_name)))),
				Arrays.asList(file));
		assertNotNull(BitmapFactory.decodeFile(file.getPath()));
	}

	@Test
	public void oneFingerDragMovesThePhoto() throws Exception {
		editorWith(galleryPhoto(Color.RED));
		View photo = EditorActivity.Mview;
		long now = SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		// The move is 100 right and 80 down from the down point, so the bitmap is translated by
		// (100,80) and now starts there.
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 130, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 130, 0));

		Bitmap drawn = draw(photo);
		assertColour(Color.RED, drawn.getPixel(150, 130));
		// (50,50) lies left of and above the moved bitmap, and the test expects nothing there at
		// all, so the pixel reads 0.
		assertEquals(0, drawn.getPixel(50, 50));
	}

	@Test
	public void helpersReadOrientationPathAndShowAlerts() throws Exception {
		Uri photo = galleryPhoto(Color.RED);
		EditorActivity editor = editorWith(photo);
		String path = editor.getPath(photo);
		assertTrue(new File(path).exists());

		ExifInterface exif = new ExifInterface(path);
		// EXIF orientation 6 is the 90-degree clockwise rotation, which getOrientation must report
		// as 90; a path with no file must give 0.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		assertEquals(90, EditorActivity.getOrientation(editor, path));
		assertEquals(0, EditorActivity.getOrientation(editor, path + ".missing"));

		EditorActivity.displayAlert(editor, "Hello");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hello", shadowOf(alert).getMessage().toString());
		assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void framePickerPutsTheTappedFrameOnThePicture() throws Exception {
		EditorActivity editor = editorWith(galleryPhoto(Color.RED));
		editor.findViewById(R.id.button1).performClick();
		Intent intent = shadowOf(editor).getNextStartedActivity();
		assertEquals(StickersView.class.getName(), intent.getComponent().getClassName());
		StickersView stickers = Robolectric.buildActivity(StickersView.class, intent).setup().get();
		// The first child of the content view is taken to hold the frame thumbnails; child 1 is
		// the second frame, and tapping it must finish the picker.
		ViewGroup grid = (ViewGroup) ((ViewGroup) stickers.findViewById(android.R.id.content)).getChildAt(0);
		grid.getChildAt(1).performClick();
		assertTrue(stickers.isFinishing());

		// Saving afterwards shows that the overlay now holds the tapped frame: (2,2) has its
		// colour, not the default #C62828.
		editor.findViewById(R.id.button5).performClick();
		Bitmap picture = BitmapFactory.decodeFile(saved(appFolder())[0].getPath());
		assertColour(Color.parseColor("#1565C0"), picture.getPixel(2, 2));
	}

	/** Text on the editor, as TextWriteAct returns it. */
	private TextWriteAct writeText(EditorActivity editor, String text) {
		editor.findViewById(R.id.button4).performClick();
		ShadowActivity.IntentForResult write = shadowOf(editor).getNextStartedActivityForResult();
		// The test plays the caller's part: it builds the screen from the request intent and,
		// after OK, hands the screen's result code and intent back to the editor.
		TextWriteAct screen = Robolectric.buildActivity(TextWriteAct.class, write.intent).setup().get();
		((EditText) screen.findViewById(R.id.text)).setText(text);
		((Spinner) screen.findViewById(R.id.textcolor)).setSelection(8);
		((Spinner) screen.findViewById(R.id.textsize)).setSelection(2);
		screen.findViewById(R.id.ok).performClick();
		// An empty text leaves the screen unfinished, so no result is delivered, which
		// emptyTextIsRefused relies on.
		if (screen.isFinishing()) {
			shadowOf(editor).receiveResult(write.intent, shadowOf(screen).getResultCode(),
					shadowOf(screen).getResultIntent());
		}
		return screen;
	}

	@Test
	public void textFromItsScreenShowsOverThePictureAndANewOneReplacesIt() throws Exception {
		EditorActivity editor = editorWith(galleryPhoto(Color.WHITE));
		ViewGroup home = (ViewGroup) editor.findViewById(R.id.home);
		writeText(editor, "Hello");
		writeText(editor, "World");

		// One child besides the text after two writes: a new text replaces the old one rather than
		// adding a second.
		assertEquals(2, home.getChildCount());
		TextView text = (TextView) home.getChildAt(1);
		assertEquals("World", text.getText().toString());
		// The spinner picks made in writeText, colour entry 8 and size entry 2, come back as red
		// and 32 px.
		assertEquals(Color.RED, text.getCurrentTextColor());
		assertEquals(32f, text.getTextSize(), 0.01);
	}

	@Test
	public void textDraggedOffItsEdgeCentresOnTheLastDragPoint() throws Exception {
		EditorActivity editor = editorWith(galleryPhoto(Color.WHITE));
		writeText(editor, "Hello");
		TextView text = editor.textView;
		// Runs the pending main-thread work so that the text view has its position and size before
		// the drag.
		shadowOf(Looper.getMainLooper()).idle();
		float x = text.getX(), y = text.getY();
		// Twice, as Android sends them: ENTERED and EXITED carry no point, LOCATION one in the
		// view's own coordinates, here its bottom-right corner.
		int[][] events = { { DragEvent.ACTION_DRAG_ENTERED, 0, 0 },
				{ DragEvent.ACTION_DRAG_LOCATION, text.getWidth(), text.getHeight() },
				{ DragEvent.ACTION_DRAG_EXITED, 0, 0 } };
		for (int i = 0; i < 6; i++) {
			text.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(events[i % 3][0])
					.setX(events[i % 3][1]).setY(events[i % 3][2]).build());
		}
		// Each round centres the view on its own bottom-right corner, a shift of half its width
		// and height, so two rounds add one full width and height: a 100 x 40 view at (10,20) ends
		// at (110,60), within 1 px for rounding.
		assertEquals(x + text.getWidth(), text.getX(), 1);
		assertEquals(y + text.getHeight(), text.getY(), 1);
	}

	@Test
	public void emptyTextIsRefused() throws Exception {
		TextWriteAct screen = writeText(editorWith(galleryPhoto(Color.WHITE)), "");
		assertFalse(screen.isFinishing());
		assertEquals(screen.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myCreationsShowsTheSavedPicturesOrSaysThereAreNone() throws Exception {
		main.findViewById(R.id.imageButton3).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ViewFilesAct none = Robolectric.buildActivity(ViewFilesAct.class, intent).setup().get();
		// Before any Save the folder is missing, so the grid's empty view shows.
		assertTrue(none.findViewById(R.id.empty).isShown());

		EditorActivity editor = editorWith(galleryPhoto(Color.RED));
		editor.findViewById(R.id.button5).performClick();
		// Save names its files by the millisecond.
		Thread.sleep(5);
		editor.findViewById(R.id.button5).performClick();
		// A fresh ViewFilesAct is built because it lists the folder only in onCreate.
		ViewFilesAct two = Robolectric.buildActivity(ViewFilesAct.class, intent).setup().get();
		GridView grid = (GridView) two.findViewById(R.id.grid);
		assertFalse(two.findViewById(R.id.empty).isShown());
		assertEquals(2, grid.getChildCount());
	}
}
