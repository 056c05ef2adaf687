/*
 * Robolectric tests of the home screen: the launcher start, the thirteen tiles and their English
 * labels, a screenshot, the ad container, the switch to Hindi through SettingActivity, and what
 * the tiles and a list do offline. labels reads the tiles in TILES order and asserts that each is
 * shown and clickable, so tests compare label lists by position. Activity_Main.testInt is a static
 * flag that the screen sets from its connectivity check, and tests wait on it. The offline test
 * sets it true first, so only a failed check can clear it, and it points the HTTP proxy at a
 * closed port, restoring the old port afterwards.
 */
package com.welvoria.class10ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start, the language change, the offline home screen and screens without ads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Applied around every test; only some tests here call Host.online, and the language test runs
     * without it.
     */
    @Rule public final Host.Screens screens = new Host.Screens();

    /**
     * The order fixes the order of labels: index 0 is the English books tile and index 11 the
     * value-question tile.
     */
    static final int[] TILES = {R.id.llNCERTEnglish, R.id.llNCERTHindi, R.id.llNCERTSolution, R.id.llNCERTNotes,
            R.id.llNCERTVideos, R.id.llNCERTPaper, R.id.llNCERTNew, R.id.llSolutionSer2, R.id.llRevision,
            R.id.llNCERTNotes2, R.id.llNCERTExemplar, R.id.llValueQue, R.id.llNCERTBooksSol};

    static List<String> labels(Activity_Main main) {
        List<String> labels = new ArrayList<>();
        for (int id : TILES) {
            LinearLayout tile = main.findViewById(id);
            // A hidden tile, or one with no click listener, fails here before its label is read.
            assertTrue(tile.isShown() && tile.hasOnClickListeners());
            // The label is the tile's first child, which must be a TextView or the cast fails.
            labels.add(((TextView) tile.getChildAt(0)).getText().toString());
        }
        return labels;
    }

    @Test
    public void startShowsThirteenEnglishTilesAndReachesTheServer() throws Exception {
        Host.online();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher Intent from the package manager must name Activity_Main, and the screen is
        // then built from that same Intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Activity_Main.class.getName(), launch.getComponent().getClassName());
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, launch).setup().get();
        // Waits for the static flag to turn true, which this test takes as the server having been
        // reached.
        Host.waitFor("the connectivity check", () -> Activity_Main.testInt);
        List<String> labels = labels(main);
        System.out.println("Home screen tiles: " + labels);
        // "10th Solution" and "10th Notes" each appear twice, once for the solution and notes
        // tiles and once for the second-server solution and second notes tiles.
        assertEquals(Arrays.asList("10th Books English", "10th Books Hindi", "10th Solution", "10th Notes",
                "10th Videos", "10th Papers", "10th New Books", "10th Solution", "10th Revision", "10th Notes",
                "10th Exemplar Books", "10th Value Que", "10th Books Solutions"), labels);

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Measuring with EXACTLY specs at 1080 by 1920, then laying out at the same size, gives
        // the decor view the bitmap's size before it is drawn.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there. PNG
        // is lossless, so the quality of 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home-screen.png");

        main.findViewById(R.id.llNCERTEnglish).performClick();
        Intent books = Host.next(main);
        assertEquals(BooksDetails.class.getName(), books.getComponent().getClassName());
        // The English books tile opens BooksDetails with book id "10".
        assertEquals("10", books.getStringExtra("bookid"));
    }

    @Test
    public void adsFillNothingAndScreensWorkWithoutThem() throws Exception {
        Host.online();
        Activity_Main main = Host.home();
        RelativeLayout adContainer = main.findViewById(R.id.rlAdContainer);
        // An AdView sits in the container, but the container's zero height shows that no ad took
        // any space, and the tiles still resolve.
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        assertEquals(0, adContainer.getHeight());
        assertEquals(SubjectServer2List.class.getName(), Host.tile(main, R.id.llSolutionSer2).getComponent().getClassName());
    }

    @Test
    public void languageChangeRelabelsTheTilesInHindi() throws Exception {
        ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.langChange);
        Intent setting = Host.next(controller.get());
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        SettingActivity settingActivity = Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
        settingActivity.findViewById(R.id.btnHindi).performClick();
        // Choosing Hindi finishes the settings screen.
        assertTrue(settingActivity.isFinishing());

        // Pausing and resuming the home screen is what brings in the new labels, as when the user
        // returns from the settings screen.
        controller.pause().resume();
        List<String> labels = labels(controller.get());
        // The first label holds a space, a line break and another space between its two parts.
        assertEquals("कक्षा १० \n की किताबें", labels.get(0));
        assertEquals("मूल्य आधारित प्रश्न", labels.get(11));
    }

    @Test
    public void offlineTilesToastAndListsShowTheSnackbar() throws Exception {
        Host.online();
        String port = System.getProperty("http.proxyPort");
        // Port 0 gives a free port. Closing the socket leaves nothing listening there, so HTTP
        // requests through that proxy are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            // Set true first so that only a failed check can make it false.
            Activity_Main.testInt = true;
            Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
            Host.waitFor("the failed connectivity check", () -> !Activity_Main.testInt);
            main.findViewById(R.id.llNCERTVideos).performClick();
            assertEquals("No internet Connection", Host.toast());
            // Offline, the Videos tile only toasts and starts no screen.
            assertNull(Host.next(main));

            BooksDetails books = Robolectric.buildActivity(BooksDetails.class,
                    new Intent().putExtra("bookid", "10").putExtra("from", "class")).setup().get();
            // The shown snackbar is the one at index snackCount, and its action reads "Retry".
            Host.waitFor("the snackbar", () -> books.snackbar[books.snackCount].isShown());
            assertEquals("Retry", ((TextView) books.snackbar[books.snackCount].getView()
                    .findViewById(com.google.android.material.R.id.snackbar_action)).getText().toString());
        } finally {
            // Restoring the proxy port keeps later tests online.
            System.setProperty("http.proxyPort", port);
        }
    }
}
