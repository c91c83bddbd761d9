/*
 * Builds the home menu from the categories array with two fixed entries after it, and on a tap
 * starts the screen for that entry, handing its text over as the CATEGORY extra. The static fields
 * carry the opened video or meme between screens: Video_Activity sets them before starting a
 * screen, and Video_Activity and Meme_Show_Activity read them in onCreate.
 */
package tamil.video.status.tamill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    // the app's version, sent with each feed request
    static String AVER = "1";
    // what the screens set for the video or meme that is opened
    static String img_loc, video_loc, name, name_full;
    ArrayList<String> menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Order matters: categories come first, then the full-screen entry, then memes, because
        // the click handler finds those two by counting from the end. With five categories the
        // size is 7, so position 5 opens FullScreen_Activity, 6 opens Meme_Activity and 0 to 4
        // open Category_Activity.
        menu = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.categories)));
        menu.add(getString(R.string.fullscreen));
        menu.add(getString(R.string.memes));
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menu));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class<?> screen = Category_Activity.class;
                if (position == menu.size() - 2) screen = FullScreen_Activity.class;
                if (position == menu.size() - 1) screen = Meme_Activity.class;
                Intent in = new Intent(MainActivity.this, screen);
                // Every screen gets CATEGORY, including the full-screen and meme screens, which
                // receive their own menu label.
                in.putExtra("CATEGORY", menu.get(position));
                startActivity(in);
            }
        });
    }
}
