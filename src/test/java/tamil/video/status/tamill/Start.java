package tamil.video.status.tamill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import videofeed.FeedServer;

// The app's start: the feed stand-in with its shipped data, then MainActivity under Robolectric. It prints what the
// home screen shows and saves a picture of it as target/home.png. Run it with: mvn test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // The shipped data is served unchanged, on any free port.
        FeedServer.start(new File("stubs/data"), 0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(home.getTitle());
        for (String entry : home.menu) System.out.println("  " + entry);
        View screen = home.getWindow().getDecorView();
        // After setup() the window has been laid out, so its width and height are not zero, which
        // createBitmap would reject.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in native graphics mode.
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
