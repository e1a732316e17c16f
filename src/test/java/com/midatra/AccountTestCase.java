/*
 * Shared steps for the start-and-account tests, built on AppTestCase. Before each test, the shared
 * PreferenceStore is reset to logged out. next and assertStarted pop the app's latest requested
 * activity start and check its class. login chains the steps: a tap on the choice screen queues
 * LoginActitity, which is launched and filled in. The main looper then runs until that screen
 * finishes, and its result is handed back to the choice screen.
 */
package com.midatra;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;

import com.midatra.ui.LoginActitity;
import com.midatra.ui.NotLoginActivtiy;
import com.midatra.util.PreferenceStore;

/** Shared steps of the start-and-account tests (S1–S13). */
public abstract class AccountTestCase extends AppTestCase {

	/** The app's preference singleton outlives a test, so each test starts logged out. */
	@Before
	public void loggedOut() {
		prefs().clearCredentials();
		prefs().putString("tokenid", "");
	}

	static PreferenceStore prefs() {
		return PreferenceStore.getInstance();
	}

	static NotLoginActivtiy choice() {
		return Robolectric.buildActivity(NotLoginActivtiy.class).setup().get();
	}

	/** Starts the screen the app asked for last, which must be of the given class. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Class<T> expected) {
		// Each call pops one intent from Robolectric's queue, so a second call sees the start
		// after it; an empty queue ends in a NullPointerException, not a failed assertion.
		Intent intent = nextStarted();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return (T) start(intent);
	}

	/** The app asked last to start a screen of this class. */
	static void assertStarted(Class<? extends Activity> expected) {
		assertEquals(expected.getName(), nextStarted().getComponent().getClassName());
	}

	/** Log in with user name and password on LoginActitity, opened from the login choice screen. */
	static void login(NotLoginActivtiy choice, String user, String password) {
		click(choice, R.id.anotherwayLogin);
		LoginActitity login = next(LoginActitity.class);
		type(login, R.id.username_input, user);
		type(login, R.id.password_input, password);
		click(login, R.id.login_btn);
		// The login reply is delivered on the paused main looper, so waitFor keeps draining it
		// until the screen finishes; only then does it have a result to hand back.
		waitFor(login::isFinishing);
		giveBack(login, choice);
	}
}
