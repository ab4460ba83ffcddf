/*
 * A Robolectric run that launches SplashScreenActivity against a served portal and lets the main
 * looper settle. It then reports whatever is on top: the latest dialog if one is showing, else the
 * activity's window. It prints the visible texts of that view tree. It also renders a PNG of the
 * screen with the dialog drawn centred over it.
 */
package com.oe.cx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.oe.cx.views.SplashScreenActivity;

/**
 * The start (mvn test -Pstart, not in the default run): the host's part only. The keystore
 * stand-in is installed (AppTestBase), the portal stand-in serves its shipped content, Robolectric
 * creates CXApp from the manifest and launches the launcher activity; the screen's text is printed
 * and a screenshot saved as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
  @Test
  public void start() throws Exception {
    startPortal();
    // setup() drives create, start and resume. Idling then runs posted work, so a dialog opened at
    // start becomes visible.
    Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    View screen = activity.getWindow().getDecorView();
    // A dialog that was created but is no longer showing is ignored, so the activity itself is
    // printed.
    View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen;
    System.out.println("== " + activity.getClass().getSimpleName() + (top == screen ? "" : " with " + dialog.getClass().getSimpleName()));
    printTexts(top);

    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    screen.draw(canvas);
    // The dialog lives in its own window, not in the activity's decor view. So it is drawn onto
    // the same canvas, after the screen is filled with a colour.
    if (top != screen) {
      canvas.drawColor(0x99000000);
      // Centres the dialog; e.g. a 1080-wide screen and a 900-wide dialog shift it right by 90.
      canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
      top.draw(canvas);
    }
    File png = new File("target/screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== screenshot: " + png.getAbsolutePath());
  }

  private static void printTexts(View view) {
    // GONE and INVISIBLE views are skipped together with all their children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
