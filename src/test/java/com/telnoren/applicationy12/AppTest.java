/*
 * Robolectric tests that walk the app the way a user would: launch opens the launcher activity,
 * follow opens whatever an activity last asked to start, and idle advances the main looper's clock
 * so postDelayed work fires at exact times. They pin the timings the screens rely on (3000 ms for
 * the start overlay, 1300 ms before the reader opens, 1400 ms for the reader's decision) and the
 * moves between the start, reader, offline and end screens. The ad tests expect a load to succeed
 * once the looper idles, and a show to complete unless UnityAds.failNextShow was called first.
 */
package com.telnoren.applicationy12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Shared application; network() changes the shadow of its ConnectivityManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity that the manifest names as launcher, as the launcher does. */
    private Activity launch() throws ClassNotFoundException {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens the activity that the given one started last, as Android would. */
    private static Activity follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so a second follow on the same
        // activity gets the next start or nothing.
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Works only for explicit intents, because the class name comes from the intent's
        // component.
        Class<? extends Activity> target =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start and resume, so click listeners and the first loadPage have
        // already run when this returns.
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    private static void idle(long millis) {
        // Runs every task due within the window and moves the clock by exactly that much, so
        // boundaries such as 1399 then 1 can be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void network(NetworkInfo active) {
        // Passing null makes getActiveNetworkInfo return null, which the screens treat as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(active);
    }

    private static void assertGoesHome(Activity activity, int button) {
        // The click must start a home intent; each caller checks separately whether the activity
        // finishes.
        activity.findViewById(button).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    private Activity reader() {
        return Robolectric.buildActivity(ReaderActivity.class).setup().get();
    }

    private static String page(Activity reader) {
        // Reads the body text, which is how the tests tell whether the page changed.
        return ((TextView) reader.findViewById(R.id.text)).getText().toString();
    }

    /** Taps NEXT once the ad has loaded and waits for the page to change. */
    private static void next(Activity reader) {
        // Lets the pending load callback enable NEXT before the tap.
        idle(0);
        reader.findViewById(R.id.skip).performClick();
        // Matches the delay directnext waits before its decision runs.
        idle(1400);
        // Runs work posted by the decision before the caller inspects the page.
        idle(0);
    }

    @Test
    public void launchShowsStartScreenUnderAnOverlayForThreeSeconds() throws Exception {
        Activity start = launch();
        assertTrue(start instanceof AdsClaaass);
        assertNotNull(start.findViewById(R.id.button1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Online by default, so the start screen has not opened an offline screen.
        assertNull(shadowOf(start).getNextStartedActivity());
        idle(2900);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 2900 plus 100 pins the start overlay at exactly 3000 ms.
        idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startReadingOpensReaderAfterOverlay() throws Exception {
        Activity start = launch();
        idle(3000);
        start.findViewById(R.id.button1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 1299 plus 1 shows the reader opens exactly 1300 ms after the tap, together with the
        // overlay closing.
        idle(1299);
        assertNull(shadowOf(start).getNextStartedActivity());
        idle(1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(follow(start) instanceof ReaderActivity);
    }

    @Test
    public void rateOpensMarketOrElseTheWebStore() throws Exception {
        for (Activity activity : new Activity[] {launch(), reader()}) {
            // With activity checking off, the market intent starts even though nothing resolves
            // it.
            shadowOf(app).checkActivities(false);
            activity.findViewById(R.id.rate).performClick();
            assertEquals(Uri.parse("market://details?id=com.telnoren.applicationy12"),
                    shadowOf(activity).getNextStartedActivity().getData());

            Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.telnoren.applicationy12");
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            // Registers a resolver for the web URI only; with checking on, the market intent then
            // throws ActivityNotFoundException and ratetheapp falls back to the web page.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
            shadowOf(app).checkActivities(true);
            activity.findViewById(R.id.rate).performClick();
            assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
        }
    }

    @Test
    public void exitGoesHomeAndFinishes() throws Exception {
        Activity start = launch();
        assertGoesHome(start, R.id.logout1);
        assertTrue(start.isFinishing());
        Activity reader = reader();
        assertGoesHome(reader, R.id.logout2);
        // Both screens' exit controls finish their activity as well as going home.
        assertTrue(reader.isFinishing());
    }

    @Test
    public void offlineStartAndReaderOpenNoNetworkScreen() throws Exception {
        network(null);
        assertTrue(follow(launch()) instanceof NoConnectionActivity);
        Activity reader = reader();
        // The reader's first loadPage runs the network check during setup.
        assertTrue(follow(reader) instanceof NoConnectionActivity);
    }

    @Test
    public void restartChecksTheNetworkAgainAndBackOnlyToasts() throws Exception {
        // Saved so connectivity can be restored later in the test.
        NetworkInfo connected = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network(null);
        Activity noNetwork = follow(launch());
        noNetwork.onBackPressed();
        assertEquals("RESTART", ShadowToast.getTextOfLatestToast());
        // Back only shows the toast, so the offline screen stays open.
        assertFalse(noNetwork.isFinishing());

        noNetwork.findViewById(R.id.restartapp).performClick();
        assertTrue(noNetwork.isFinishing());
        Activity stillOffline = follow(noNetwork);
        assertTrue(stillOffline instanceof AdsClaaass);
        // While still offline, the relaunched start screen sends the user straight to a new
        // offline screen.
        noNetwork = follow(stillOffline);
        assertTrue(noNetwork instanceof NoConnectionActivity);

        network(connected);
        noNetwork.findViewById(R.id.restartapp).performClick();
        assertTrue(noNetwork.isFinishing());
        Activity online = follow(noNetwork);
        assertTrue(online instanceof AdsClaaass);
        // Once online, the relaunched start screen starts nothing else.
        assertNull(shadowOf(online).getNextStartedActivity());
    }

    @Test
    public void readerWaitsForAnAdThenAdvancesAfterTheOverlay() {
        // create only, so the state right after onCreate can be checked before any looper work
        // runs.
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class).create().get();
        Button next = reader.findViewById(R.id.skip);
        View picture = reader.findViewById(R.id.image);
        // Index 0 has image 0, so the picture starts hidden.
        assertEquals(View.GONE, picture.getVisibility());
        assertFalse(next.isEnabled());
        assertEquals("LOADING", next.getText().toString());
        // One idle lets the pending load report success and re-enable NEXT.
        idle(0);
        assertTrue(next.isEnabled());
        assertEquals("NEXT", next.getText().toString());

        String first = page(reader);
        next.performClick();
        idle(1399);
        assertEquals(first, page(reader));
        // The page changes only once the full 1400 ms has passed.
        idle(1);
        assertFalse(first.equals(page(reader)));
        // Index 1 carries a picture, so the view becomes visible.
        assertEquals(View.VISIBLE, picture.getVisibility());

        // Disabled by hand so that the delayed load from skipbtn can be seen re-enabling it.
        next.setEnabled(false);
        reader.findViewById(R.id.skipbtn).performClick();
        idle(4999);
        assertFalse(next.isEnabled());
        // 4999 plus 1 pins the skipbtn delay at exactly 5000 ms.
        idle(1);
        assertTrue(next.isEnabled());

        reader.findViewById(R.id.back).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void failedShowAdvancesLikeACompletedOneUpToTheEndScreen() throws Exception {
        Activity completed = reader();
        Activity failed = reader();
        // 34 taps: four direct advances from indexes 0 to 3, then 30 shows from 4 to 33, the last
        // one taking current_page to 34 and opening EndActivity.
        for (int index = 0; index < 34; index++) {
            if (index >= 4) {
                // The failed reader's next show reports failure, and it must still advance exactly
                // like the completed one.
                UnityAds.failNextShow();
                // Cleared so the assertion below sees only a toast from this round.
                ShadowToast.reset();
            }
            next(failed);
            next(completed);
            assertEquals(page(completed), page(failed));
            // Before index 4 no show runs, so no toast appears at all.
            assertEquals(index >= 4 ? "failed" : null, ShadowToast.getTextOfLatestToast());
        }
        for (Activity reader : new Activity[] {completed, failed}) {
            assertTrue(reader.isFinishing());
            assertTrue(follow(reader) instanceof EndActivity);
        }
    }

    @Test
    public void endScreenGoesHomeOrBackToStart() throws Exception {
        Activity end = Robolectric.buildActivity(EndActivity.class).setup().get();
        assertGoesHome(end, R.id.back);
        // EndActivity's home control leaves the screen open.
        assertFalse(end.isFinishing());
        end.findViewById(R.id.back_to_home).performClick();
        assertTrue(follow(end) instanceof AdsClaaass);
    }

    @Test
    public void staticScreenBackFinishes() {
        Activity screen = Robolectric.buildActivity(JavaTh2.class).setup().get();
        // Only checks that this screen's back control finishes it.
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
