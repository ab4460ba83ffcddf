/*
 * Base for the Robolectric tests. It runs the keystore install once per class, before any
 * application exists. It resets a lifecycle static before each test and stops any started
 * PortalServer after it. Helpers start the portal on shipped or altered content, launch
 * MainActivity, and read the navigation host's current fragment and destination. Another helper
 * polls the main looper until a condition holds.
 */
package com.oe.cx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.oe.cx.views.MainActivity;

import keystore.AndroidKeyStoreStandIn;
import portal.PortalServer;

/**
 * The host's part for every test: the keystore stand-in is installed before Robolectric creates
 * CXApp from the manifest; a test may start the portal stand-in on a content folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
  protected PortalServer portal;

  @BeforeClass
  public static void installKeystore() {
    AndroidKeyStoreStandIn.install();
  }

  /** lifecycle keeps the first Application in a static factory: each test has its own. */
  @Before
  public void forgetPreviousApplication() throws Exception {
    // The private static field is reached by reflection and set to null; the null receiver works
    // because the field is static.
    java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
    factory.setAccessible(true);
    factory.set(null, null);
  }

  @After
  public void stopPortal() {
    // Does nothing for tests that never started the portal. Nulling the field keeps a second stop
    // from running.
    if (portal != null) {
      portal.stop();
      portal = null;
    }
  }

  /** Starts the portal on its shipped content. */
  protected void startPortal() throws Exception {
    portal = PortalServer.start(PortalServer.shippedContent());
  }

  /** Starts the portal on a copy of its shipped content with the given files replaced ("" deletes). */
  protected void startPortal(String... pathsAndBodies) throws Exception {
    // Works on a fresh temp folder, so the shipped content itself is never changed.
    Path content = Files.createTempDirectory("portal");
    Path shipped = PortalServer.shippedContent();
    try (java.util.stream.Stream<Path> files = Files.walk(shipped)) {
      // Files.walk lists a folder before its contents, so each directory exists before its files
      // are copied into it.
      for (Path file : (Iterable<Path>) files::iterator) {
        Path target = content.resolve(shipped.relativize(file).toString());
        if (Files.isDirectory(file)) {
          Files.createDirectories(target);
        } else {
          Files.copy(file, target);
        }
      }
    }
    // Arguments come in pairs of path then body. E.g. ("Vinyl/pingmobile", "") only deletes that
    // file, while a non-empty body replaces it.
    for (int i = 0; i < pathsAndBodies.length; i += 2) {
      Path file = content.resolve(pathsAndBodies[i]);
      // Deleting first keeps a shorter body from leaving old bytes behind, since the write opens
      // with CREATE but not TRUNCATE_EXISTING.
      Files.deleteIfExists(file);
      if (!pathsAndBodies[i + 1].isEmpty()) {
        Files.write(file, pathsAndBodies[i + 1].getBytes("UTF-8"), StandardOpenOption.CREATE);
      }
    }
    portal = PortalServer.start(content);
  }

  protected static MainActivity launchMain() {
    // setup() drives the activity to resumed before it is returned.
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  protected static int destination(MainActivity activity) {
    return NavHostFragment.findNavController(current(activity)).getCurrentDestination().getId();
  }

  /** The fragment the navigation host shows. */
  protected static Fragment current(MainActivity activity) {
    // The nav host's child manager keeps the shown destination as its primary navigation fragment.
    return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Starts the portal and MainActivity, and waits for the web view screen that an OK ping opens. */
  protected MainActivity openWebViewScreen() throws Exception {
    startPortal();
    MainActivity activity = launchMain();
    idleUntil(() -> destination(activity) == R.id.webViewFragment);
    return activity;
  }

  /** Runs the main looper until the condition holds (10 s at most). */
  protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    // Polls every 20 ms for up to 10000 ms, idling the looper before each check so posted results
    // are delivered.
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(20);
    }
    // Timing out fails the test rather than returning.
    throw new AssertionError("condition not met in time");
  }
}
