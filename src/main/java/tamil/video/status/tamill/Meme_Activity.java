/*
 * Lists memes as images under a banner ad. onCreate starts WEBDATA right away, with no extras
 * needed, and titles the screen Memes. WEBDATA fetches the meme feed in the background. On the
 * main thread, it hides the progress bar, parses records that hold only a name and an image
 * address, and binds them through List_Image_meme. A tap stores the image address and name in
 * MainActivity's static fields and opens Meme_Show_Activity.
 */
package tamil.video.status.tamill;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Objects;

public class Meme_Activity  extends AppCompatActivity {

    ListView list;
    ProgressBar p;
    ArrayList<Feed_Record> ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        p = findViewById(R.id.p);
        list = findViewById(R.id.list);
        WEBDATA info = new WEBDATA();
        info.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The title can be set after the task starts because onPostExecute runs later on this same
        // main thread.
        setTitle("Memes");
    }

    private class WEBDATA extends AsyncTask<String, Void, Void> {
        String webdata = "";

        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Unlike the video feeds, this request carries no AVER or CATEGORY parameter.
                webdata = Control.web_Data(Control.url_align("http://videofeed.example/Status/Tamil_Meme_V1.php").toString()).trim();
                Log.d("DFD", "in post" + webdata);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                p.setVisibility(View.GONE);
                if (webdata == null || webdata.length() <= 5) return;
                // records are separated by <**>, their fields by <*>
                String[] str = webdata.split("<\\*\\*>");
                // Only the first two fields are read, so "N<*>n.jpg" is enough and video stays
                // unset. A record without an image field throws, and the catch then leaves the
                // list unbound.
                ll = new ArrayList<Feed_Record>();
                for (int i = 0; i < str.length; i++) {
                    String[] Data = str[i].split("<\\*>");
                    Feed_Record T = new Feed_Record();
                    T.name = Data[0];
                    T.image = Data[1];
                    ll.add(T);
                }
                List_Image_meme info;
                info = new List_Image_meme(Meme_Activity.this, ll);
                list.setAdapter(info);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view,
                                            int position, long id) {

                        // A null from url_align becomes a null img_loc through Objects.toString.
                        // No video fields are set for this screen.
                        MainActivity.img_loc = Objects.toString(Control.url_align(ll.get(position).image), null);
                        MainActivity.name = ll.get(position).name;
                        Intent in = new Intent(Meme_Activity.this, Meme_Show_Activity.class);
                        startActivity(in);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

}
