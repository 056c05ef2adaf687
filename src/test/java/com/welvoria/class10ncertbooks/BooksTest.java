/*
 * Robolectric tests drive the books, subjects and classes screens against the server that
 * Host.online starts, reading rows by view id. Each test opens a screen through a home tile's
 * intent or a built intent and waits for its list. It then checks row texts and the layout
 * manager, taps a row and inspects the intent that is started. The stored language and main id,
 * set through Prefrences, decide which rows come back.
 */
package com.welvoria.class10ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoria.class10ncertbooks.utility.Prefrences;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Books of a class, subjects and classes, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    /**
     * Pauses every screen still resumed when a test ends, so its connectivity checks stop before
     * the next test.
     */
    @Rule public final Host.Screens screens = new Host.Screens();

    @Before
    public void online() throws Exception {
        // Starts the server, binds the download service, clears FileProvider's path cache and
        // routes download messages, all before each test.
        Host.online();
    }

    @Test
    public void englishBooksTileListsTheClassBooksAndABookOpensItsChapters() throws Exception {
        // The English tile's intent is replayed into BooksDetails. Rows are read only after
        // Host.filled sees a child view, because they appear only once the server reply is
        // handled.
        BooksDetails books = Host.open(BooksDetails.class, Host.tile(Host.home(), R.id.llNCERTEnglish));
        RecyclerView list = Host.filled(books, R.id.recycleBookList);
        // Book rows use a grid, unlike the paper rows below.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList("Mathematics", "Science"), Host.texts(list, R.id.txtBookName));

        // Position 1 is Science, so its card's intent must carry bid 1012 and title Science.
        Host.row(list, 1).findViewById(R.id.cardBook).performClick();
        Intent chapters = Host.next(books);
        assertEquals(ChapterDetails.class.getName(), chapters.getComponent().getClassName());
        assertEquals("1012", chapters.getStringExtra("bid"));
        assertEquals("Science", chapters.getStringExtra("title"));
    }

    @Test
    public void papersShowRowsAndHindiMainIdsAskTheHindiTable() throws Exception {
        BooksDetails papers = Host.open(BooksDetails.class, Host.tile(Host.home(), R.id.llNCERTPaper));
        RecyclerView list = Host.filled(papers, R.id.recycleBookList);
        // This compares the exact class rather than using instanceof, because GridLayoutManager
        // extends LinearLayoutManager and would also pass an instanceof check.
        assertEquals(LinearLayoutManager.class, list.getLayoutManager().getClass());
        assertEquals(Arrays.asList("Sample Paper 2024", "Sample Paper 2023"), Host.texts(list, R.id.txtClassName));

        // Lang "0" is stored before the Hindi tile opens. That screen then stores main id 22 and
        // lists the Hindi book names.
        new Prefrences(RuntimeEnvironment.getApplication()).setLang("0");
        BooksDetails hindi = Host.open(BooksDetails.class, Host.tile(Host.home(), R.id.llNCERTHindi));
        assertEquals("22", new Prefrences(hindi).getMainId());
        assertEquals(Arrays.asList("गणित समाधान", "विज्ञान समाधान"),
                Host.texts(Host.filled(hindi, R.id.recycleBookList), R.id.txtBookName));
    }

    @Test
    public void subjectsTileListsSubjectsAndASubjectOpensItsBooks() throws Exception {
        SubjectDetails subjects = Host.open(SubjectDetails.class, Host.tile(Host.home(), R.id.llNCERTSolution));
        RecyclerView list = Host.filled(subjects, R.id.recycleSubList);
        assertEquals(Arrays.asList("Mathematics Solutions", "Science Solutions"), Host.texts(list, R.id.txtClassName));

        // Row 0 is the first subject. Its intent marks from=sub and carries bookid 101, and
        // replaying that intent lists that subject's two books.
        Host.row(list, 0).findViewById(R.id.llSub).performClick();
        Intent intent = Host.next(subjects);
        assertEquals("sub", intent.getStringExtra("from"));
        assertEquals("101", intent.getStringExtra("bookid"));
        BooksDetails books = Host.open(BooksDetails.class, intent);
        assertEquals(Arrays.asList("Mathematics Book", "Mathematics Workbook"), Host.texts(Host.filled(books, R.id.recycleBookList), R.id.txtBookName));
    }

    @Test
    public void hindiPapersAskHindiSubjectsAndTheirHindiBooks() throws Exception {
        // Lang is set before the papers tile is tapped, so the subject list comes back in Hindi
        // from the start.
        new Prefrences(RuntimeEnvironment.getApplication()).setLang("0");
        SubjectDetails subjects = Host.open(SubjectDetails.class, Host.tile(Host.home(), R.id.llNCERTPaper));
        RecyclerView list = Host.filled(subjects, R.id.recycleSubList);
        assertEquals(Arrays.asList("गणित पेपर", "विज्ञान पेपर"), Host.texts(list, R.id.txtClassName));

        Host.row(list, 1).findViewById(R.id.llSub).performClick();
        BooksDetails books = Host.open(BooksDetails.class, Host.next(subjects));
        RecyclerView bookList = Host.filled(books, R.id.recycleBookList);
        // Books reached from a paper subject use a linear list, like the papers tile itself.
        assertEquals(LinearLayoutManager.class, bookList.getLayoutManager().getClass());
        assertEquals(Arrays.asList("विज्ञान पेपर", "विज्ञान पेपर २"), Host.texts(bookList, R.id.txtClassName));
    }

    @Test
    public void classDetailsOpensSubjectsOrBooksByClassId() throws Exception {
        // mainID 7 yields three classes. The loop below pairs each row with the screen its click
        // must start: rows 0 and 1 open SubjectDetails, and row 2 opens BooksDetails.
        ClassDetails classes = Host.open(ClassDetails.class, new Intent().putExtra("mainID", "7"));
        RecyclerView list = Host.filled(classes, R.id.recycleClassList);
        assertEquals(Arrays.asList("Class 10 Solutions", "Class 10 Notes", "Class 10 Books"), Host.texts(list, R.id.txtClassName));

        String[] opens = {SubjectDetails.class.getName(), SubjectDetails.class.getName(), BooksDetails.class.getName()};
        for (int i = 0; i < opens.length; i++) {
            Host.row(list, i).findViewById(R.id.frameClassItem).performClick();
            assertEquals(opens[i], Host.next(classes).getComponent().getClassName());
        }
    }

    @Test
    public void unreachableOrFailingServerToastsErrorOccurred() throws Exception {
        // Only setup runs while the address points at a closed port. The wait for the toast runs
        // after the address has been restored.
        Host.unreachable(() -> Robolectric.buildActivity(BooksDetails.class,
                new Intent().putExtra("bookid", "10").putExtra("from", "class")).setup());
        Host.waitFor("the error toast", () -> "Error Occurred".equals(Host.toast()));

        // A reachable server that answers 404 must give the same toast as an unreachable one, on
        // both the books and class screens.
        Host.failsWithToast(BooksDetails.class, new Intent().putExtra("bookid", "10").putExtra("from", "class"), "Error Occurred");
        Host.failsWithToast(ClassDetails.class, new Intent().putExtra("mainID", "7"), "Error Occurred");
    }

    @Test
    public void retryTappedOftenKeepsTheListsOpen() throws Exception {
        BooksDetails books = Host.open(BooksDetails.class, Host.tile(Host.home(), R.id.llNCERTEnglish));
        // retryOften taps the current snackbar's Retry 101 times (i runs from 0 to 100). The class
        // screen below must still list its three rows afterwards.
        Host.retryOften(books);
        ClassDetails classes = Host.open(ClassDetails.class, new Intent().putExtra("mainID", "7"));
        Host.retryOften(classes);
        assertEquals(3, Host.filled(classes, R.id.recycleClassList).getAdapter().getItemCount());
    }
}
