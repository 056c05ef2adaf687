/*
 * Robolectric tests of ChapterDetails and PdfViewActivity. Chapters are listed for a stored main
 * id and book id, downloaded into the app's files dir under b<bookId>/, opened through the
 * FileProvider or the reader, and deleted. Reader tests write bytes straight to disk and follow
 * night mode through the page colour. Before each test, base and prefrences are reset, and
 * chapters(...) stores the main id before the screen opens, because downUrl depends on it.
 */
package com.welvoria.class10ncertbooks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoria.class10ncertbooks.utility.Prefrences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A book's chapters (download, open, view, delete) and the PDF reader. */
@RunWith(RobolectricTestRunner.class)
public class ChaptersTest {

    @Rule public final Host.Screens screens = new Host.Screens();

    /**
     * Server base address returned by Host.online; each screen's downUrl is compared against it.
     */
    String base;
    Prefrences prefrences;

    @Before
    public void online() throws Exception {
        base = Host.online();
        prefrences = new Prefrences(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores the main id first, so the screen built next sees it; the title extra is always Book.
     */
    ChapterDetails chapters(String mainId, String bookId) throws Exception {
        prefrences.addMainId(mainId);
        return Host.open(ChapterDetails.class, new Intent().putExtra("bid", bookId).putExtra("title", "Book"));
    }

    @Test
    public void chapterDownloadsOpensInAnotherAppViewsAndDeletes() throws Exception {
        ChapterDetails chapters = chapters("1", "1011");
        RecyclerView list = Host.filled(chapters, R.id.recycleChapList);
        assertEquals(Arrays.asList("Mathematics Chapter 1", "Mathematics Chapter 2"), Host.texts(list, R.id.txtChapName));

        View row = Host.row(list, 0);
        Button download = row.findViewById(R.id.btnDownPDF);
        download.performClick();
        // The button text turns to Open once the download ends. The file then sits at
        // b1011/b1011c1.pdf and must match the server's bytes exactly.
        Host.waitFor("the download", () -> download.getText().toString().equals("Open"));
        File file = new File(chapters.getFilesDir(), "b1011/b1011c1.pdf");
        assertArrayEquals(Host.fetch("b1011c1.pdf"), Files.readAllBytes(file.toPath()));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnDelete).getVisibility());

        // A finished download also shows a dialog. Its positive button starts ACTION_VIEW with the
        // PDF type and a content URI from the app's provider, not a file path.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("View Downloaded PDF file ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent open = Host.started(chapters);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("content://com.welvoria.class10ncertbooks.provider/files/b1011/b1011c1.pdf", open.getData().toString());

        // The reader gets the absolute file path and the chapter name, not a URI.
        row.findViewById(R.id.btnViewPDF).performClick();
        Intent view = Host.next(chapters);
        assertEquals(PdfViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), view.getStringExtra("filepath"));
        assertEquals("Mathematics Chapter 1", view.getStringExtra("chapname"));

        // Delete removes the file and resets the button text to Download.
        row.findViewById(R.id.btnDelete).performClick();
        assertFalse(file.exists());
        assertEquals("Download", download.getText().toString());
    }

    @Test
    public void viewDownloadsFirstThenOpensTheReader() throws Exception {
        ChapterDetails chapters = chapters("1", "1012");
        // Row 1 is chapter 2 of book 1012 and is not on disk yet. Tapping View downloads it first,
        // so Host.started waits for the reader's intent instead of taking it at once.
        Host.row(Host.filled(chapters, R.id.recycleChapList), 1).findViewById(R.id.btnViewPDF).performClick();
        Intent view = Host.started(chapters);
        assertEquals(PdfViewActivity.class.getName(), view.getComponent().getClassName());
        assertArrayEquals(Host.fetch("b1012c2.pdf"), Files.readAllBytes(new File(view.getStringExtra("filepath")).toPath()));
    }

    @Test
    public void downloadUrlAndChapterTableDependOnTheStoredMainId() throws Exception {
        // Each case is {mainId, bookId, suffix}: main id 1 uses the base itself, 3 adds b1001/,
        // and 22 adds hindi/b1017/. So downUrl must equal base plus the suffix.
        String[][] cases = {{"1", "1011", ""}, {"3", "1001", "b1001/"}, {"22", "1017", "hindi/b1017/"}};
        for (String[] c : cases) {
            ChapterDetails chapters = chapters(c[0], c[1]);
            Host.filled(chapters, R.id.recycleChapList);
            assertEquals(base + c[2], chapters.downUrl);
        }
    }

    @Test
    public void failedDownloadGivesTheButtonsBackAndAFailingServerToasts() throws Exception {
        ChapterDetails chapters = chapters("1", "1011");
        Host.filled(chapters, R.id.recycleChapList);
        // Pointing downUrl at a path the server lacks makes the first row's download fail.
        // failedDownload then checks that the progress bar hides and both buttons return.
        chapters.downUrl = base + "missing/";
        Host.failedDownload(chapters, R.id.btnDownPDF, "Error Occurred");

        // The main id is stored again here because failsWithToast builds the screen itself, not
        // through chapters(...).
        prefrences.addMainId("1");
        Host.failsWithToast(ChapterDetails.class, new Intent().putExtra("bid", "1011").putExtra("title", "Book"), "Error Occurred");
    }

    @Test
    public void downloadedChapterOpensOffline() throws Exception {
        ChapterDetails chapters = chapters("1", "1011");
        View row = Host.row(Host.filled(chapters, R.id.recycleChapList), 1);
        File file = new File(chapters.getFilesDir(), "b1011/b1011c2.pdf");
        // The file is written by hand so it exists before the tap. testInt is then forced false,
        // so the tap runs as if the connectivity check had reported offline.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Host.fetch("b1011c2.pdf"));
        chapters.testInt = false;
        row.findViewById(R.id.btnViewPDF).performClick();
        assertEquals(PdfViewActivity.class.getName(), Host.next(chapters).getComponent().getClassName());
    }

    /**
     * Builds the reader directly from a file path and a fixed chapter name, with no download
     * involved.
     */
    PdfViewActivity reader(File file) {
        return Robolectric.buildActivity(PdfViewActivity.class, new Intent()
                .putExtra("filepath", file.getAbsolutePath()).putExtra("chapname", "Real Numbers")).setup().get();
    }

    /**
     * Reads the page colour from pdfView's background, which must be a ColorDrawable: white means
     * day mode and black means night mode.
     */
    static int page(PdfViewActivity reader) {
        return ((ColorDrawable) reader.findViewById(R.id.pdfView).getBackground()).getColor();
    }

    @Test
    public void readerShowsTheFileAndTogglesAndStoresNightMode() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chapter.pdf");
        Files.write(file.toPath(), Host.fetch("b1011c1.pdf"));
        PdfViewActivity reader = reader(file);
        assertEquals("Real Numbers", reader.getSupportActionBar().getTitle());
        assertEquals(Color.WHITE, page(reader));

        // The night menu item turns the page black and stores the flag, so a second reader opened
        // on the same file starts black.
        shadowOf(reader).clickMenuItem(R.id.action_night);
        assertEquals(Color.BLACK, page(reader));
        assertTrue(prefrences.getNightMode());
        assertEquals(Color.BLACK, page(reader(file)));
    }

    @Test
    public void readerRetriesAnEncryptedFileWithThePassword() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "locked.pdf");
        // A minimal PDF whose trailer names an /Encrypt entry. The reader must keep running and
        // show a white page rather than close.
        Files.write(file.toPath(), "%PDF-1.4\ntrailer << /Encrypt 6 0 R >>\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1));
        PdfViewActivity reader = reader(file);
        assertEquals(Color.WHITE, page(reader));
        assertFalse(reader.isFinishing());
    }

    @Test
    public void readerDeletesACorruptedFileAndCloses() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.pdf");
        // HTML bytes stand where a PDF should be. The reader must toast, delete the file and
        // finish.
        Files.write(file.toPath(), "<html>not found</html>".getBytes(StandardCharsets.UTF_8));
        PdfViewActivity reader = reader(file);
        assertEquals("Please Download Again PDF Corrupted", Host.toast());
        assertFalse(file.exists());
        assertTrue(reader.isFinishing());
    }
}
