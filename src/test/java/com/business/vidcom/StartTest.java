/*
 * Robolectric tests of the app's first screens. They check that the intro page's button leads to
 * login and that the intro shows only once, and that login refuses an empty username, then an
 * empty password, with the screen's own messages.
 */
package com.business.vidcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.onboardingScreens.IntroActivity;
import com.fenverix.OnboardingFragment2;
import com.fenverix.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsIntroWhoseButtonLeadsToLogin() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Runs pending main-looper work, so the intro's fragment is attached before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        OnboardingFragment2 page = (OnboardingFragment2) intro.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout);

        page.binding.getStartedButton.performClick();

        // Robolectric records activity starts instead of running them, so the next started intent
        // shows where the button leads.
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // The intro is shown once: the next start goes straight to login.
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The default passed is true, so this holds only if the intro actually stored isFirstLogin
        // as false.
        assertTrue(!PrefsStore.getBoolean2(again, "isFirstLogin", true));
    }

    @Test
    public void loginRefusesEmptyFieldsWithTheScreensMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.binding.loginButton.performClick();
        assertEquals("Enter Username", String.valueOf(login.binding.usernameInput.getError()));

        // With a username given, the same click reaches the password check, which shows that the
        // username is checked first.
        login.binding.usernameInput.setText("agent01");
        login.binding.loginButton.performClick();
        assertEquals("Enter Password", String.valueOf(login.binding.passwordInput.getError()));
    }
}
