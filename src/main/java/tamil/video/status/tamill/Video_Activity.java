/*
 * Plays the video at MainActivity.video_loc with a media controller, while a background task
 * fetches the trending feed to list suggestions below it. The feed is records joined by <**>, each
 * name<*>image<*>video. Tapping a suggestion writes its fields into MainActivity's statics and
 * starts another Video_Activity on top, which reads them in its onCreate, so back returns to the
 * previous video.
 */
package tamil.video.status.tamill;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Objects;

public class Video_Activity extends AppCompatActivity {
    ListView list;
    ArrayList<Feed_Record> ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setTitle(MainActivity.name);
        VideoView video = findViewById(R.id.video);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(video);
        video.setMediaController(controller);
        video.setVideoURI(Uri.parse(MainActivity.video_loc));
        video.start();

        list = findViewById(R.id.list);
        // The thread-pool executor keeps the fetch from queueing behind other AsyncTasks on the
        // default serial executor.
        new WEBDATA().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // the suggestions are the trending videos
    private class WEBDATA extends AsyncTask<String, Void, Void> {
        String webdata = "";

        @Override
        protected Void doInBackground(String... params) {
            // The trim removes surrounding whitespace, such as the trailing newline that
            // web_Data's answer carries.
            webdata = Control.web_Data(Control.url_align("http://videofeed.example/Status/Tamil_Trending.php?AVER=" + MainActivity.AVER).toString()).trim();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Any parse failure lands in the empty catch before setAdapter, so a single malformed
            // record leaves the whole list empty rather than partly filled.
            try {
                // An answer of five characters or fewer counts as no data, and the list keeps no
                // adapter.
                if (webdata.length() <= 5) return;
                // The asterisks are escaped because split takes a regex. For example,
                // "A<*>a.png<*>a.mp4<**>B<*>b.png<*>b.mp4" gives two records.
                String[] str = webdata.split("<\\*\\*>");
                ll = new ArrayList<Feed_Record>();
                for (int i = 0; i < str.length; i++) {
                    // A record with fewer than three fields throws at Data[2]. An empty middle
                    // field, as in "No Image<*><*>n.mp4", still gives three fields with an empty
                    // image, but split drops trailing empty strings, so an empty last field does
                    // not.
                    String[] Data = str[i].split("<\\*>");
                    Feed_Record T = new Feed_Record();
                    T.name = Data[0];
                    T.image = Data[1];
                    T.video = Data[2];
                    ll.add(T);
                }
                list.setAdapter(new Custom_Adapter_sugg(Video_Activity.this, ll));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Feed_Record T = ll.get(position);
                        // Objects.toString leaves img_loc null when url_align returns null, for
                        // example for an empty or non-address image. The video address is
                        // converted directly.
                        MainActivity.img_loc = Objects.toString(Control.url_align(T.image), null);
                        MainActivity.video_loc = Control.url_align(T.video).toString();
                        MainActivity.name = T.name;
                        // Keeps the last path segment with its leading slash, so ".../n.mp4" gives
                        // "/n.mp4".
                        MainActivity.name_full = T.video.substring(T.video.lastIndexOf("/"));
                        startActivity(new Intent(Video_Activity.this, Video_Activity.class));
                    }
                });
            } catch (Exception e) {
            }
        }
    }
}
