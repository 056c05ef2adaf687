/*
 * Robolectric tests that walk the app's second-server screens: subject, class and chapter lists,
 * the books-solutions chain of subjects, categories and exercises, and the chapter file actions.
 * Each test starts after Host.online in the @Before method and under the Host.Screens rule. A
 * screen is opened with Host.open, from a home tile's Intent or a hand-built one. A row click is
 * then read back with Host.next, and that Intent opens the next screen. Two tests share
 * downloadViewOpenDelete, which runs a download, an external open, an in-app view and a delete on
 * the first chapter row. Failure tests make the server unreachable or point baseDownUrl at a
 * missing folder and check the toast; list failures and file failures each expect their own toast
 * text.
 */
package com.welvoria.class10ncertbooks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import com.welvoria.standin.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Server-2 lists, server-2 classes and the books-solutions screens. */
@RunWith(RobolectricTestRunner.class)
public class Server2Test {

    @Rule public final Host.Screens screens = new Host.Screens();

    /**
     * Runs before each test, so a test that needs a failing server has to break this online state
     * itself, as the unreachable and missing-folder tests do.
     */
    @Before
    public void online() throws Exception {
        Host.online();
    }

    /** Downloads the first chapter of a list, checks the bytes, opens it elsewhere, views and deletes it. */
    static void downloadViewOpenDelete(Activity screen, String path) throws Exception {
        // Only row 0 is used, so the list must hold at least one chapter, and path must name the
        // file that row downloads.
        RecyclerView list = Host.filled(screen, R.id.recycleChapList);
        View row = Host.row(list, 0);
        Button download = row.findViewById(R.id.btnDownPDF);
        download.performClick();
        // The button text turning to "Open" is the only sign of a finished download this helper
        // waits for. The file is then read from the screen's files folder and must match, byte for
        // byte, what Host.fetch gives for the same path.
        Host.waitFor("the download", () -> download.getText().toString().equals("Open"));
        File file = new File(screen.getFilesDir(), path);
        assertArrayEquals(Host.fetch(path), Files.readAllBytes(file.toPath()));

        // The latest dialog is taken to be the one the finished download showed; its positive
        // button hands the file to another app.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent open = Host.started(screen);
        assertEquals("application/pdf", open.getType());
        assertEquals("content://com.welvoria.class10ncertbooks.provider/files/" + path, open.getData().toString());

        row.findViewById(R.id.btnViewPDF).performClick();
        Intent view = Host.next(screen);
        assertEquals(PdfViewActivity.class.getName(), view.getComponent().getClassName());
        // Canonical paths are compared so that a filepath extra differing only in form, such as a
        // relative or dotted path, still matches the downloaded file.
        assertEquals(file.getCanonicalPath(), new File(view.getStringExtra("filepath")).getCanonicalPath());

        // No wait follows the click, so the delete has to be done before performClick returns.
        row.findViewById(R.id.btnDelete).performClick();
        assertFalse(file.exists());
    }

    @Test
    public void newBooksTileListsSubjectsAndTheirChapterFiles() throws Exception {
        // The Intent comes from the home screen's own tile, so this also checks where the New
        // Books tile leads.
        SubjectServer2List subjects = Host.open(SubjectServer2List.class, Host.tile(Host.home(), R.id.llNCERTNew));
        RecyclerView list = Host.filled(subjects, R.id.recycleSubList);
        assertEquals(Arrays.asList("Mathematics", "Science"), Host.texts(list, R.id.txtClassName));

        // Row 1 is Science, so the chapter screen is titled Science and its first file is
        // s5002c1.pdf.
        Host.row(list, 1).findViewById(R.id.llSub).performClick();
        ChapterSer2List chapters = Host.open(ChapterSer2List.class, Host.next(subjects));
        assertEquals("Science", chapters.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Science Chapter 1", "Science Chapter 2"),
                Host.texts(Host.filled(chapters, R.id.recycleChapList), R.id.txtChapName));
        downloadViewOpenDelete(chapters, "s5002c1.pdf");
    }

    @Test
    public void bottomBarReloadsTheClassesInEachLanguage() throws Exception {
        MainClassActivity classes = Host.open(MainClassActivity.class, new Intent().putExtra("bid", "100"));
        RecyclerView list = Host.filled(classes, R.id.recycleClassList);
        assertEquals(Arrays.asList("Class 10 English Medium", "Class 9 English Medium"), Host.texts(list, R.id.txtClassName));

        ViewGroup bar = classes.findViewById(R.id.bottomBar);
        // Each pair holds the tab's action-bar title and a class name found only in that
        // language's list; waiting for that name shows the reload has finished.
        String[][] tabs = {{"Hindi Books", "Class 10 Hindi Medium"}, {"Urdu Books", "Class 10 Urdu Medium"}};
        for (int i = 0; i < tabs.length; i++) {
            String[] tab = tabs[i];
            // Child 0 of the bar is the English tab already shown, so tab i is child i + 1.
            bar.getChildAt(i + 1).performClick();
            Host.waitFor("the " + tab[0], () -> Host.texts(list, R.id.txtClassName).contains(tab[1]));
            assertEquals(tab[0], classes.getSupportActionBar().getTitle());
        }

        // After the loop the Urdu tab is active, so row 0 is the Urdu-medium class. Its title
        // extra is "Urdu", not the tab's "Urdu Books".
        Host.row(list, 0).findViewById(R.id.llClass).performClick();
        Intent intent = Host.next(classes);
        assertEquals(SubjectServer2List.class.getName(), intent.getComponent().getClassName());
        assertEquals("Urdu", intent.getStringExtra("title"));
        assertEquals("30005", intent.getStringExtra("classid"));
    }

    @Test
    public void booksSolutionsGoFromSubjectsThroughCategoriesToExercises() throws Exception {
        SubjectServer2ListOSS subjects = Host.open(SubjectServer2ListOSS.class, Host.tile(Host.home(), R.id.llNCERTBooksSol));
        RecyclerView list = Host.filled(subjects, R.id.recycleSubList);
        assertEquals(Arrays.asList("Mathematics", "Science"), Host.texts(list, R.id.txtClassName));

        // Row 0 is Mathematics; row 1 of the categories below is RS Aggarwal, whose name then
        // prefixes each chapter.
        Host.row(list, 0).findViewById(R.id.llSub).performClick();
        CatListActivityOSS categories = Host.open(CatListActivityOSS.class, Host.next(subjects));
        RecyclerView catList = Host.filled(categories, R.id.recycleSubList);
        assertEquals(Arrays.asList("RD Sharma", "RS Aggarwal"), Host.texts(catList, R.id.txtClassName));

        Host.row(catList, 1).findViewById(R.id.llSub).performClick();
        ChapterSer2ListOSS exercises = Host.open(ChapterSer2ListOSS.class, Host.next(categories));
        RecyclerView chapters = Host.filled(exercises, R.id.recycleChapList);
        assertEquals(Arrays.asList("RS Aggarwal Chapter 1", "RS Aggarwal Chapter 2"), Host.texts(chapters, R.id.txtChapName));
        // The same rows also show each exercise name in txtChapDetails.
        assertEquals(Arrays.asList("Exercise 1", "Exercise 2"), Host.texts(chapters, R.id.txtChapDetails));
        // The file name is the first model item's id plus ".pdf", read from chapSer2List instead
        // of written out.
        downloadViewOpenDelete(exercises, exercises.chapSer2List.get(0).getId() + ".pdf");
    }

    @Test
    public void unreachableOrFailingServerToastsErrorOccurred() throws Exception {
        // Only this first screen is built inside Host.unreachable. The toast is then polled
        // because it may come after setup returns.
        Host.unreachable(() -> Robolectric.buildActivity(SubjectServer2List.class,
                new Intent().putExtra("classid", "508").putExtra("title", "Solution")).setup());
        Host.waitFor("the error toast", () -> "Error Occurred".equals(Host.toast()));

        // Each screen gets the same extras the passing tests use for it, so only the server
        // outcome differs.
        Host.failsWithToast(MainClassActivity.class, new Intent().putExtra("bid", "100"), "Error Occurred");
        Host.failsWithToast(ChapterSer2List.class, new Intent().putExtra("sid", "5001"), "Error Occurred");
        Host.failsWithToast(ChapterSer2ListOSS.class, oss(), "Error Occurred");
    }

    /**
     * Class, subject and category names that open the exercises screen on RS Aggarwal for class 10
     * Mathematics; three tests share this Intent.
     */
    static Intent oss() {
        return new Intent().putExtra("classname", "10").putExtra("subname", "Mathematics").putExtra("catname", "RS Aggarwal");
    }

    @Test
    public void retryTappedOftenKeepsTheListsOpen() throws Exception {
        MainClassActivity classes = Host.open(MainClassActivity.class, new Intent().putExtra("bid", "100"));
        // After repeated retries the screens must still be open, and the categories list must
        // still hold its two entries, RD Sharma and RS Aggarwal.
        Host.retryOften(classes);
        CatListActivityOSS categories = Host.open(CatListActivityOSS.class,
                new Intent().putExtra("classid", "10").putExtra("subname", "Mathematics"));
        Host.retryOften(categories);
        assertEquals(2, Host.filled(categories, R.id.recycleSubList).getAdapter().getItemCount());
    }

    @Test
    public void failedDownloadsGiveTheButtonsBack() throws Exception {
        ChapterSer2List chapters = Host.open(ChapterSer2List.class, new Intent().putExtra("sid", "5001"));
        chapters.baseDownUrl = StandInServer.start() + "missing/";
        Host.failedDownload(chapters, R.id.btnDownPDF, "Error Occured");
        ChapterSer2ListOSS exercises = Host.open(ChapterSer2ListOSS.class, oss());
        exercises.baseDownUrl = StandInServer.start() + "missing/";
        Host.failedDownload(exercises, R.id.btnDownPDF, "Error Occured");
        // On the exercises screen, the view button is checked against the failing folder as well
        // as the download button.
        Host.failedDownload(exercises, R.id.btnViewPDF, "Error Occured");
    }

    @Test
    public void downloadedChapterOpensOffline() throws Exception {
        ChapterSer2List chapters = Host.open(ChapterSer2List.class, new Intent().putExtra("sid", "5001"));
        View row = Host.row(Host.filled(chapters, R.id.recycleChapList), 0);
        // The chapter file is written straight into the files folder, so viewing it needs no
        // download.
        Files.write(new File(chapters.getFilesDir(), "s5001c1.pdf").toPath(), Host.fetch("s5001c1.pdf"));
        // testInt is cleared before the tap, yet the view button must still open PdfViewActivity
        // because the file is already there.
        chapters.testInt = false;
        row.findViewById(R.id.btnViewPDF).performClick();
        assertEquals(PdfViewActivity.class.getName(), Host.next(chapters).getComponent().getClassName());
    }

    @Test
    public void recycledExerciseRowShowsTheChapterNameAgain() throws Exception {
        ChapterSer2ListOSS exercises = Host.open(ChapterSer2ListOSS.class, oss());
        RecyclerView list = Host.filled(exercises, R.id.recycleChapList);
        // Here it is the string "null", not a null reference, that hides the chapter name on bind.
        exercises.chapSer2List.get(0).setChapterName("null");
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txtChapName).getVisibility());
        // Rebinding the same holder to row 1 must show the name again, so the adapter has to set
        // the visibility on every bind, not only hide it.
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtChapName).getVisibility());
    }

    @Test
    public void chapterLinkLeavingTheChapterFolderIsRefused() throws Exception {
        // sid 9999 lists a chapter whose link leaves the chapter folder. Its download must be
        // refused with a toast, and no file may appear one level above the files folder.
        ChapterSer2List chapters = Host.open(ChapterSer2List.class, new Intent().putExtra("sid", "9999").putExtra("title", "Links"));
        Host.row(Host.filled(chapters, R.id.recycleChapList), 0).findViewById(R.id.btnDownPDF).performClick();
        assertEquals("Error Occured", Host.toast());
        assertFalse(new File(chapters.getFilesDir(), "../outside.pdf").exists());
    }
}
