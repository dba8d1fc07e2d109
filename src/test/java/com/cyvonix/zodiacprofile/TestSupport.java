package com.cyvonix.zodiacprofile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvonix.zodiacprofile.ironsource.AdaptiveBanner;
import com.cyvonix.zodiacprofile.ironsource.InterAdIron;
import com.cyvonix.zodiacprofile.ironsource.RewardedAdIron;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** The stand-in server with a fresh folder, and waiting under Robolectric's paused looper. */
final class TestSupport {
    static File root;
    private static File log;
    private static Process server;

    /** Starts stubs/server in its own JVM (Robolectric's Conscrypt can't serve TLS) on a new folder. */
    static void startServer() throws Exception {
        root = Files.createTempDirectory("stub-server").toFile();
        log = new File(root.getParentFile(), root.getName() + ".log");
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/java/stubserver/StubServer.java", root.getPath())
                .redirectErrorStream(true).redirectOutput(log).start();
        for (int i = 0; i < 200 && requests().isEmpty(); i++) Thread.sleep(50);
    }

    static void stopServer() {
        server.destroy();
    }

    /** Holds the server still (its answers wait) or lets it go on. */
    static void holdServer(boolean hold) throws Exception {
        new ProcessBuilder("kill", hold ? "-STOP" : "-CONT", "" + server.pid()).start().waitFor();
    }

    /** The server's log: one line a request, "GET https://host/path 200" (or 404). */
    static List<String> requests() throws Exception {
        return Files.readAllLines(log.toPath());
    }

    /** Puts a file where the server answers https://host/path. */
    static void put(String url, byte[] body) throws Exception {
        File file = new File(root, url.replaceFirst("^https://", ""));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
    }

    static void put(String url, String body) throws Exception {
        put(url, body.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] png() throws Exception {
        return Files.readAllBytes(new File("src/main/res/drawable/aries.png").toPath());
    }

    /**
     * The app keeps its ad and consent state in static fields, which live as long as the process;
     * Robolectric runs the tests of a class in one. This clears them as a new process would.
     */
    static void newProcess() throws Exception {
        ((AtomicBoolean) field(UmpUtilKt.class, "isMobileAdsInitializeCalled").get(null)).set(false);
        field(GoogleMobileAdsConsentManager.class, "instance").set(null, null);
        field(InterAdIron.class, "instance").set(null, null);
        field(RewardedAdIron.class, "instance").set(null, null);
        field(AdaptiveBanner.class, "ironSourceBannerLayout").set(null, null);
        field(AdaptiveBanner.class, "isBannerLoaded").set(null, false);
        field(IronSource.class, "initialized").set(null, false);
        field(IronSource.class, "interstitialReady").set(null, false);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds, for 15 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting");
    }
}
