/*
 * Shows one meme: the title comes from MainActivity.name and Picasso loads the image from
 * MainActivity.img_loc, so both must be set before this screen starts.
 */
package tamil.video.status.tamill;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class Meme_Show_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_single_meme);
        setTitle(MainActivity.name);
        Picasso.with(this).load(MainActivity.img_loc).into((ImageView) findViewById(R.id.img));
    }
}
