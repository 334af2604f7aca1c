package com.quasalor.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quasalor.standin.StandInServer;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in server once per JVM and points the three base URLs at it; waits for answers.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void useStandInServer() throws IOException {
        // The sandbox's classes read the URLs once, so one server serves every test of the JVM.
        if (System.getProperty("quasalor.backend.url") == null) {
            String url = "http://127.0.0.1:" + StandInServer.start(0).getPort();
            System.setProperty("quasalor.backend.url", url);
            System.setProperty("quasalor.vk.url", url);
            System.setProperty("quasalor.vkapi.url", url);
        }
    }

    /**
     * Runs the main looper until the condition holds; the network answers arrive on it.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * The text of a view in the row that the adapter shows at the position.
     */
    public static String rowText(ListAdapter adapter, int position, ViewGroup parent, int textId) {
        View row = adapter.getView(position, null, parent);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }
}
