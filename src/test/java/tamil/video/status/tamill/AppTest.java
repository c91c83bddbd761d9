/*
 * Robolectric tests drive the app's screens against a local feed server, started once for the
 * class from a temporary copy of the shipped data with extra edge-case records appended. Helpers
 * build screens, pump the main looper until a progress bar hides or an image arrives, tap rows and
 * take the Intent that was started, then open the target screen with it. Because MainActivity's
 * statics carry the opened item, the tests check them after each tap. The Picasso singleton is
 * cleared after each test.
 */
package tamil.video.status.tamill;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import videofeed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * FeedServer makes itself the JVM's HTTP proxy, so addresses written with this host reach it.
     */
    static final String FEED = "http://videofeed.example/Status/";

    @BeforeClass
    public static void startFeed() throws Exception {
        // the shipped records, and some that the checks need
        File data = Files.createTempDirectory("feed").toFile();
        // Copying first means the records appended next never change the shipped folder.
        for (File f : new File("stubs/data").listFiles()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        // Lines are category<*>trending flag<*>fields. "Odd" pairs a non-http image with a web
        // one. "Bad" has only two fields. The fullscreen record has an empty image and trending
        // flag 1, which makes it the fourth trending item (index 3 in the suggestions test). "Meme
        // 3" has an image that is not an address.
        Files.write(new File(data, "records.txt").toPath(), ("Odd<*>0<*>Plain<*>love.png<*>" + FEED + "p.mp4\n"
                + "Odd<*>0<*>Web<*>" + FEED + "love.png<*>" + FEED + "w.mp4\n"
                + "Bad<*>0<*>Broken<*>" + FEED + "love.png\n"
                + "fullscreen<*>1<*>No Image<*><*>" + FEED + "n.mp4\nmeme<*>0<*>Meme 3<*>meme3\n").getBytes(), StandardOpenOption.APPEND);
        // Port 0 lets the system pick a free port, which start then publishes as the proxy port.
        FeedServer.start(data, 0);
    }

    @After
    public void resetPicasso() {
        // Picasso.with keeps a static singleton built on the first context, and each test gets a
        // fresh application. Clearing it lets the next test build its own, and shutting the old
        // one down stops its threads.
        Picasso old = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        if (old != null) old.shutdown();
    }

    /**
     * Each of up to 100 rounds sleeps 30 ms of real time for background threads, then advances the
     * paused main looper by 300 ms so their posted results run. It gives up silently after about 3
     * s, leaving callers to assert.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    // a screen's list once its feed has been read
    static AdapterView<?> loaded(Activity screen) throws InterruptedException {
        // List screens hide this progress bar once their feed has been handled, whether or not
        // they filled the list.
        ProgressBar p = screen.findViewById(R.id.p);
        idleUntil(() -> p.getVisibility() == View.GONE);
        assertEquals(View.GONE, p.getVisibility());
        return screen.findViewById(R.id.list);
    }

    static View row(AdapterView<?> list, int position) throws InterruptedException {
        // A null convertView inflates a fresh row, whose image load starts here and is awaited
        // below.
        View row = list.getAdapter().getView(position, null, list);
        ImageView img = row.findViewById(R.id.img);
        idleUntil(() -> img.getDrawable() != null);
        return row;
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.txt)).getText().toString();
    }

    static Intent tap(AdapterView<?> list, int position) {
        // Runs the click listener with a null view, then pops the Intent that the shadow
        // application recorded from startActivity.
        list.performItemClick(null, position, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent in) {
        // Checks that the tap chose the expected screen before building it with create, start and
        // resume.
        assertEquals(screen.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(screen, in).setup().get();
    }

    static Category_Activity category(String name) {
        // Skips the menu so the tests can use categories that only exist in the appended records,
        // or none at all.
        return open(Category_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Category_Activity.class).putExtra("CATEGORY", name));
    }

    static Intent home(int position) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        return tap((AdapterView<?>) home.findViewById(R.id.list), position);
    }

    static <T extends Activity> T fromHome(Class<T> screen, int position) {
        return open(screen, home(position));
    }

    @Test
    public void homeListsTheScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> list = home.findViewById(R.id.list);
        assertEquals("Tamil Video Status", home.getTitle().toString());
        // Five categories plus the full-screen and meme entries.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals(Arrays.asList("TRENDING", "Love", "Sad", "Friendship", "Motivation", "Full Screen Videos", "Memes"), home.menu);
    }

    @Test
    public void categoryListsItsVideosAndATapPlaysOne() throws Exception {
        // Position 1 is "Love", the first category after TRENDING.
        Category_Activity screen = fromHome(Category_Activity.class, 1);
        assertEquals("Love", screen.getTitle().toString());
        AdapterView<?> list = loaded(screen);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 1);
        assertEquals("Love Status 2", text(row));
        assertNotNull(((ImageView) row.findViewById(R.id.img)).getDrawable());
        // The tap sets MainActivity's statics before the Intent is returned, so they can be
        // checked right after.
        open(Video_Activity.class, tap(list, 1));
        assertEquals(FEED + "love2.mp4", MainActivity.video_loc);
        assertEquals("Love Status 2", MainActivity.name);
    }

    @Test
    public void trendingListsTheTrendingVideos() throws Exception {
        AdapterView<?> list = loaded(fromHome(Category_Activity.class, 0));
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Friendship Status", text(list.getAdapter().getView(1, null, list)));
        // a rotated screen loads its list again
        assertEquals(4, loaded(Robolectric.buildActivity(Category_Activity.class, home(0)).setup().recreate().get()).getAdapter().getCount());
    }

    @Test
    public void fullScreenGridAndATapPlaysOne() throws Exception {
        // Position 5 is the second-to-last menu entry.
        FullScreen_Activity screen = fromHome(FullScreen_Activity.class, 5);
        assertEquals("Full Screen Videos", screen.getTitle().toString());
        AdapterView<?> list = loaded(screen);
        assertEquals(3, list.getAdapter().getCount());
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.img)).getDrawable());
        assertEquals("No Image", text(list.getAdapter().getView(2, null, list)));
        // The record with the empty image still opens its video.
        open(Video_Activity.class, tap(list, 2));
        assertEquals(FEED + "n.mp4", MainActivity.video_loc);
        open(Video_Activity.class, tap(list, 0));
        assertEquals(FEED + "full1.mp4", MainActivity.video_loc);
        assertEquals(3, loaded(Robolectric.buildActivity(FullScreen_Activity.class, home(5)).setup().recreate().get()).getAdapter().getCount());
    }

    @Test
    public void memesListAndATapShowsOne() throws Exception {
        Meme_Activity screen = fromHome(Meme_Activity.class, 6);
        assertEquals("Memes", screen.getTitle().toString());
        AdapterView<?> list = loaded(screen);
        assertEquals(3, list.getAdapter().getCount());
        assertNotNull(((ImageView) row(list, 1).findViewById(R.id.img)).getDrawable());
        open(Meme_Show_Activity.class, tap(list, 2));
        // Meme 3's image "meme3" is not an address, so its img_loc ends up null.
        assertNull(MainActivity.img_loc);
        open(Meme_Show_Activity.class, tap(list, 1));
        assertEquals(FEED + "meme2.png", MainActivity.img_loc);
    }

    @Test
    public void videoPlaysWithSuggestions() throws Exception {
        // Row 0 of Love is "Love Status 1", which becomes the title and the video URI.
        Video_Activity video = open(Video_Activity.class, tap(loaded(fromHome(Category_Activity.class, 1)), 0));
        assertEquals("Love Status 1", video.getTitle().toString());
        assertEquals(FEED + "love1.mp4", shadowOf((VideoView) video.findViewById(R.id.video)).getVideoURIString());
        // Suggestions arrive on their own thread, so this waits for the adapter to appear.
        idleUntil(() -> video.list.getAdapter() != null);
        assertEquals(4, video.list.getAdapter().getCount());
        assertNotNull(((ImageView) row(video.list, 2).findViewById(R.id.img)).getDrawable());
        assertEquals("No Image", text(video.list.getAdapter().getView(3, null, video.list)));
        open(Video_Activity.class, tap(video.list, 3));
        assertEquals(FEED + "n.mp4", MainActivity.video_loc);
        assertEquals("No Image", MainActivity.name);
    }

    @Test
    public void memeShowsItsImage() throws Exception {
        Meme_Show_Activity meme = open(Meme_Show_Activity.class, tap(loaded(fromHome(Meme_Activity.class, 6)), 0));
        assertEquals("Meme 1", meme.getTitle().toString());
        ImageView img = meme.findViewById(R.id.img);
        idleUntil(() -> img.getDrawable() != null);
        assertNotNull(img.getDrawable());
    }

    @Test
    public void settingsAreKeptInStore() {
        Context c = RuntimeEnvironment.getApplication();
        // A key that was never stored reads as an empty string.
        assertEquals("", Control.getstr("name", c));
        Control.storestr("name", "Tamil", c);
        Control.storeint("count", 3, c);
        // 1L << 40 is 1099511627776, past the int range, so this checks a true long round-trip.
        Control.storeLong("time", 1L << 40, c);
        // The values live in the private SharedPreferences file "store".
        assertEquals("Tamil", c.getSharedPreferences("store", Context.MODE_PRIVATE).getString("name", null));
        assertEquals("Tamil", Control.getstr("name", c));
        assertEquals(3, Control.getint("count", c));
        assertEquals(1L << 40, Control.getLong("time", c));
    }

    @Test
    public void feedFetchReadsPagesAndEncodesAddresses() {
        // Records come back joined by <**>, with the trailing newline web_Data keeps.
        assertEquals("Meme 1<*>" + FEED + "meme1.png<**>Meme 2<*>" + FEED + "meme2.png<**>Meme 3<*>meme3\n", Control.web_Data(FEED + "Tamil_Meme_V1.php"));
        // An unknown file gets a 404, which web_Data returns as an empty string.
        assertEquals("", Control.web_Data(FEED + "missing.png"));
        // The port 8080 is dropped, and spaces become %20 in both the path and the query.
        assertEquals("http://videofeed.example/Status/a%20b.php?CATEGORY=x%20y", Control.url_align("http://videofeed.example:8080/Status/a b.php?CATEGORY=x y").toString());
        // Text that is not an address gives null instead of throwing.
        assertNull(Control.url_align("not an address"));
    }

    @Test
    public void anEmptyCategoryStopsBeforeAnyFetch() {
        // An empty category, or none at all, leaves the list field null, so nothing is fetched.
        assertNull(category("").list);
        assertNull(Robolectric.buildActivity(FullScreen_Activity.class).setup().get().list);
    }

    @Test
    public void aShortAnswerOrABadRecordLeavesTheListEmpty() throws Exception {
        // "None" has no records, so its answer is empty. "Bad" has a record that is too short.
        // Both finish loading with no adapter set.
        assertNull(loaded(category("None")).getAdapter());
        assertNull(loaded(category("Bad")).getAdapter());
    }

    @Test
    public void aRowImageThatIsNotHttpIsNotLoaded() throws Exception {
        AdapterView<?> list = loaded(category("Odd"));
        View plain = list.getAdapter().getView(0, null, list);
        // Waiting for row 1's web image gives row 0 the same time to load, so its null drawable
        // shows it was never fetched.
        row(list, 1);
        assertNull(((ImageView) plain.findViewById(R.id.img)).getDrawable());
        open(Video_Activity.class, tap(list, 0));
        assertEquals(FEED + "p.mp4", MainActivity.video_loc);
    }
}
