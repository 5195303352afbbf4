package com.fensabex.famousphotoframesworld;

import android.content.Intent;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * A fresh activity per test, since JUnit creates a new instance of the class for each test
	 * method.
	 */
	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void homeScreenOpensWithItsButtons() {
		for (int id : new int[] { R.id.imageButton1, R.id.imageButton2, R.id.imageButton3,
				R.id.imageButton4, R.id.rating }) {
			ImageButton button = (ImageButton) main.findViewById(id);
			assertTrue(button.isShown());
			assertNotNull(button.getDrawable());
		}
	}

	@Test
	public void rateMoreAppsAndPromosOpenTheirOwnStoreLinks() {
		int[] ids = { R.id.rating, R.id.imageButton4, R.id.iv, R.id.v, R.id.vi };
		// The expected links are read from the activity's own fields, so the test checks which
		// button opens which link, not the link text; ids and links pair by index.
		String[] links = { main.rateing, main.moreApps, main.url1, main.url2, main.url3 };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			Intent view = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(links[i], view.getDataString());
		}
	}

	@Test
	public void backOpensExitPageWhereExitClosesTheAppAndCancelDoesNot() {
		// Cancel must come first: once Exit has finished the activity, a second round would start
		// from a finishing home screen.
		assertFalse(closeThroughExitPage(R.id.cancel_button));
		assertTrue(closeThroughExitPage(R.id.exit_button));
	}

	private boolean closeThroughExitPage(int button) {
		main.onBackPressed();
		ShadowActivity.IntentForResult exitIntent = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ExitPage.class.getName(), exitIntent.intent.getComponent().getClassName());
		ExitPage exit = Robolectric.buildActivity(ExitPage.class, exitIntent.intent).setup().get();
		exit.findViewById(button).performClick();
		assertTrue(exit.isFinishing());
		// ExitPage's result code and intent are handed back to the home screen here, as Android
		// would deliver them.
		shadowOf(main).receiveResult(exitIntent.intent, shadowOf(exit).getResultCode(),
				shadowOf(exit).getResultIntent());
		return main.isFinishing();
	}

	@Test
	public void exitPagePromoOpensItsOwnLink() {
		ExitPage exit = Robolectric.buildActivity(ExitPage.class).setup().get();
		exit.findViewById(R.id.image6).performClick();
		assertEquals(exit.url5, shadowOf(exit).getNextStartedActivity().getDataString());
	}
}
