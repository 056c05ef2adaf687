package com.welvoria.class10ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.welvoria.standin.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** What a device gives the app here: the stand-in server, a bound download service, time passing. */
public class Host {

    /** When a test ends the learner leaves its screens: each one still resumed is paused, so its checks stop. */
    static class Screens extends ExternalResource implements Application.ActivityLifecycleCallbacks {
        private final List<Activity> resumed = new ArrayList<>();

        @Override protected void before() {
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(this);
        }

        @Override protected void after() {
            for (Activity activity : new ArrayList<>(resumed)) {
                ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
            }
        }

        @Override public void onActivityResumed(Activity activity) { resumed.add(activity); }
        @Override public void onActivityPaused(Activity activity) { resumed.remove(activity); }
        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    static String online() throws Exception {
        String base = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        FileDownloadService.SeparateProcessService service =
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        // A device keeps one files dir per process; each test gets a new one: forget FileProvider's paths.
        java.lang.reflect.Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        // The download service's process shares this JVM: its messages go to the app's side, as across processes.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        return base;
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Starts a screen and waits until its connectivity check has reported online. */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T activity = controller.get();
        waitFor("the connectivity check", () -> {
            try {
                return type.getDeclaredField("testInt").getBoolean(activity);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return activity;
    }

    static RecyclerView filled(Activity activity, int id) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        waitFor("the list", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The bytes the stand-in server sends for a path. */
    static byte[] fetch(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL(StandInServer.start() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Points the app at an address where no server listens, runs the check, and points it back. */
    static void unreachable(Runnable check) throws Exception {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            pointed("http://127.0.0.1:" + closed.getLocalPort() + "/", check);
        }
    }

    static com.sun.net.httpserver.HttpServer missing;

    /** Points the app at a server that answers every request with 404, runs the check, and points it back. */
    static void notFound(Runnable check) throws Exception {
        if (missing == null) {
            missing = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
            missing.createContext("/", exchange -> {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            });
            missing.start();
        }
        pointed("http://127.0.0.1:" + missing.getAddress().getPort() + "/", check);
    }

    static void pointed(String address, Runnable check) {
        String server = System.getProperty("standin.server");
        System.setProperty("standin.server", address);
        try {
            check.run();
        } finally {
            System.setProperty("standin.server", server);
        }
    }

    /** Starts a screen while the server answers 404 and waits for its error toast. */
    static void failsWithToast(Class<? extends Activity> type, Intent intent, String toast) throws Exception {
        ShadowToast.reset();
        notFound(() -> Robolectric.buildActivity(type, intent).setup());
        waitFor("the error toast", () -> Host.toast() != null && Host.toast().startsWith(toast));
    }

    /** Taps the first row's button while the server lacks the file: the row gives its buttons back. */
    static void failedDownload(Activity screen, int button, String toast) throws Exception {
        View row = row(filled(screen, R.id.recycleChapList), 0);
        ShadowToast.reset();
        row.findViewById(button).performClick();
        waitFor("the error toast", () -> toast.equals(toast()));
        assertEquals(View.GONE, row.findViewById(R.id.progress_horizontal).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnDownPDF).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnViewPDF).getVisibility());
    }

    /** Taps the screen's Retry more times than it keeps snackbars. */
    static void retryOften(Activity screen) throws ReflectiveOperationException {
        for (int i = 0; i <= 100; i++) {
            int count = screen.getClass().getDeclaredField("snackCount").getInt(screen);
            Snackbar bar = ((Snackbar[]) screen.getClass().getDeclaredField("snackbar").get(screen))[count];
            bar.getView().findViewById(R.id.snackbar_action).performClick();
        }
    }

    static Activity_Main home() throws Exception {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        waitFor("the connectivity check", () -> Activity_Main.testInt);
        return main;
    }

    static Intent tile(Activity_Main main, int id) {
        main.findViewById(id).performClick();
        return next(main);
    }

    /** Waits for the screen to start another one, and returns its intent. */
    static Intent started(Activity activity) throws InterruptedException {
        waitFor("a started activity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
