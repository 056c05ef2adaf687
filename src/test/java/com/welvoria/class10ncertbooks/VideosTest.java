/*
 * Robolectric tests of the video path. The videos tile lists subjects, a subject opens
 * YouPlaylistActivity with a bid and title, and a playlist opens YouVideoView with its playid. A
 * tap on a video starts an ACTION_VIEW Intent for its YouTube watch URL. Each test starts after
 * Host.online. Prefrences values written before a screen opens, such as the main id or the
 * language, change what that screen loads. The first page of videoList ends with a Footer item,
 * and scrolling to it loads the rest. Failures are checked both for the app's server and for the
 * YouTube Data API reached over HTTPS.
 */
package com.welvoria.class10ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoria.class10ncertbooks.modal.Footer;
import com.welvoria.class10ncertbooks.modal.VideoModel;
import com.welvoria.class10ncertbooks.utility.Prefrences;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Video subjects, their playlists from the YouTube Data API, a playlist's pages of videos, playing one. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Applied around every test of the class.
     */
    @Rule public final Host.Screens screens = new Host.Screens();

    /**
     * Every test starts online; the failure test breaks the connection itself.
     */
    @Before
    public void online() throws Exception {
        Host.online();
    }

    @Test
    public void videosTileListsSubjectsWhoseClickOpensPlaylists() throws Exception {
        SubjectDetails subjects = Host.open(SubjectDetails.class, Host.tile(Host.home(), R.id.llNCERTVideos));
        RecyclerView list = Host.filled(subjects, R.id.recycleSubList);
        assertEquals(Arrays.asList("Mathematics Videos", "Science Videos"), Host.texts(list, R.id.txtClassName));

        Host.row(list, 0).findViewById(R.id.llSub).performClick();
        Intent intent = Host.next(subjects);
        assertEquals(YouPlaylistActivity.class.getName(), intent.getComponent().getClassName());
        // The Mathematics Videos row passes bid "105" and its name as the title.
        assertEquals("105", intent.getStringExtra("bid"));
        assertEquals("Mathematics Videos", intent.getStringExtra("title"));
    }

    @Test
    public void playlistsComeFromTheYouTubeApiAndOpenTheirVideos() throws Exception {
        // The preference is written before Host.open, so it is already set when the playlists
        // screen loads.
        new Prefrences(RuntimeEnvironment.getApplication()).addMainId("5");
        YouPlaylistActivity playlists = Host.open(YouPlaylistActivity.class,
                new Intent().putExtra("bid", "105").putExtra("title", "Maths"));
        RecyclerView list = Host.filled(playlists, R.id.recyclePlayList);
        assertEquals(Arrays.asList("Playlist 1", "Playlist 2"), Host.texts(list, R.id.txtPTitle));
        // Each count reads "Total", the video count, "From" and the channel name. Playlist 1's 25
        // is the number of videos the paging test reaches.
        assertEquals(Arrays.asList("Total 25 From Stand-in Channel", "Total 3 From Stand-in Channel"), Host.texts(list, R.id.txtPCount));

        Host.row(list, 0).findViewById(R.id.rlPlayList).performClick();
        Intent intent = Host.next(playlists);
        assertEquals(YouVideoView.class.getName(), intent.getComponent().getClassName());
        // Row 0 passes its playlist id, PLstandin1, as playid.
        assertEquals("PLstandin1", intent.getStringExtra("playid"));
    }

    @Test
    public void hindiVideosAskTheHindiPlaylistTable() throws Exception {
        // Under language "0", Science (row 1) lists Playlists 7 and 8.
        new Prefrences(RuntimeEnvironment.getApplication()).setLang("0");
        SubjectDetails subjects = Host.open(SubjectDetails.class, Host.tile(Host.home(), R.id.llNCERTVideos));
        Host.row(Host.filled(subjects, R.id.recycleSubList), 1).findViewById(R.id.llSub).performClick();
        YouPlaylistActivity playlists = Host.open(YouPlaylistActivity.class, Host.next(subjects));
        assertEquals(Arrays.asList("Playlist 7", "Playlist 8"),
                Host.texts(Host.filled(playlists, R.id.recyclePlayList), R.id.txtPTitle));
    }

    @Test
    public void videosLoadPageByPageAsTheFooterShowsAndATapPlaysOne() throws Exception {
        YouVideoView videos = Host.open(YouVideoView.class, new Intent().putExtra("playid", "PLstandin1").putExtra("title", "Videos"));
        RecyclerView list = Host.filled(videos, R.id.recyclePlayList);
        // The first page holds 20 videos plus a Footer at index 20, making 21 items in all.
        assertEquals(21, videos.videoList.size());
        assertTrue(videos.videoList.get(20) instanceof Footer);
        assertEquals("Lesson 1", Host.texts(list, R.id.txtVideo).get(0));

        // Scrolling to the footer at 20 asks for the next page. The 20 videos plus the last 5 give
        // 25, matching Playlist 1's total, and the last item is then a video, v1x25, not a footer.
        list.scrollToPosition(20);
        Host.waitFor("the second page", () -> videos.videoList.size() == 25);
        assertFalse(videos.videoList.get(24) instanceof Footer);
        assertEquals("v1x25", ((VideoModel) videos.videoList.get(24)).getvId());

        list.scrollToPosition(0);
        // After scrolling back, row 0 has no holder until the list lays it out again, hence the
        // wait.
        Host.waitFor("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        Host.row(list, 0).findViewById(R.id.llMainItem).performClick();
        Intent play = Host.next(videos);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The watch URL is the YouTube watch prefix plus the video id, v1x1 for the first lesson.
        assertEquals("https://www.youtube.com/watch?v=v1x1", play.getDataString());
    }

    @Test
    public void unreachableOrFailingServersToastErrorOccurred() throws Exception {
        Intent maths = new Intent().putExtra("bid", "105").putExtra("title", "Maths");
        // First the app's server is unreachable during setup, then it fails through
        // failsWithToast; both cases must end in the same toast.
        Host.unreachable(() -> Robolectric.buildActivity(YouPlaylistActivity.class, maths).setup());
        Host.waitFor("the error toast", () -> "Error Occurred".equals(Host.toast()));
        Host.failsWithToast(YouPlaylistActivity.class, maths, "Error Occurred");

        // The app's server answers; the YouTube Data API can't be reached.
        String port = System.getProperty("https.proxyPort");
        // A closed free port set as the HTTPS proxy breaks only HTTPS traffic and leaves the HTTP
        // proxy setting untouched.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            // Clearing earlier toasts makes sure the wait below sees the toast from this screen,
            // not one left by the checks above.
            ShadowToast.reset();
            Robolectric.buildActivity(YouPlaylistActivity.class, maths).setup();
            Host.waitFor("the error toast", () -> "Error Occurred".equals(Host.toast()));
        } finally {
            // Restoring the port keeps later tests able to reach the API.
            System.setProperty("https.proxyPort", port);
        }
    }

    @Test
    public void retryTappedOftenKeepsThePlaylistsOpen() throws Exception {
        YouPlaylistActivity playlists = Host.open(YouPlaylistActivity.class,
                new Intent().putExtra("bid", "105").putExtra("title", "Maths"));
        Host.retryOften(playlists);
        // After repeated retries, the list must still hold its two playlists.
        assertEquals(2, Host.filled(playlists, R.id.recyclePlayList).getAdapter().getItemCount());
    }
}
