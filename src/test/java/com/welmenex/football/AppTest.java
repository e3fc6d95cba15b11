package com.welmenex.football;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welmenex.football.a.FootballDatabase;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import web.WebStub;

/**
 * Base of the app's tests: each test starts on a new install (the database singleton is dropped,
 * Robolectric gives each test a fresh data folder), with the web stand-in serving WEB, a copy of
 * src/test/resources/web, on port 80, where stubs/hosts points the app's host names. A test that
 * changes a file of WEB puts it back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final File WEB = new File("target/web");
    private static boolean webStarted;

    @Before
    public void newInstall() throws Exception {
        // Cleared by reflection so that getInstance builds a new helper with this test's context,
        // instead of reusing one from an earlier test.
        Field instance = FootballDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The flag is static, so copying and serving happen once per class loader. The server is
        // never stopped and keeps serving later tests.
        if (!webStarted) {
            try {
                // Tests write into the copy, leaving the resource folder as it is.
                copy(new File("src/test/resources/web"), WEB);
                // A BindException means a server from another sandbox already holds port 80
                // serving the same folder, so it is ignored.
                WebStub.start(WEB, 80);
            } catch (BindException alreadyServedByAnotherSandbox) {
            }
            webStarted = true;
        }
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            // mkdirs also creates missing parents. An existing folder is kept, and its files are
            // overwritten.
            to.mkdirs();
            for (String name : from.list()) {
                copy(new File(from, name), new File(to, name));
            }
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Runs the main looper until the condition holds, giving background work time to end. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds with 25 ms sleeps, about 5 s of waiting before failing.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not met in time");
    }
}
