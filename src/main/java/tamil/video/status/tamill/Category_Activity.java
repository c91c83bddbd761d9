/*
 * Shows one category of video records as a list under a banner ad. onCreate reads the CATEGORY
 * extra, titles the screen with it and starts WEBDATA on the thread pool. WEBDATA downloads the
 * feed in the background. Back on the main thread, it hides the progress bar, splits the text into
 * Feed_Record items and binds them through List_Image_Text. A tap stores the chosen record's name,
 * image and video addresses in MainActivity's static fields and opens Video_Activity with no
 * extras.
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

public class Category_Activity extends AppCompatActivity{
/**
 * Set once in onCreate and read later by WEBDATA on a background thread to choose the endpoint and
 * query.
 */
String category;
    ListView list;
    ProgressBar p;
    /**
     * Built only in onPostExecute. The click listener indexes it by the tapped position, which
     * lines up because this same list backs the adapter.
     */
    ArrayList <Feed_Record> ll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        p=findViewById(R.id.p);
        // Both branches read the launching intent: a fresh start goes through its extras bundle, a
        // recreated one through getStringExtra.
        if(savedInstanceState==null)
        {
            Bundle extras=getIntent().getExtras();
            if(extras==null)
            {
                category="";
            }
            else {
                category= extras.getString("CATEGORY");
            }
        }
        else category=getIntent().getStringExtra("CATEGORY");
        // With no category the method returns before the list is looked up or the fetch is
        // started, so the progress bar stays on screen.
        if(category==null ||category.length()==0){return;}
        setTitle(category);


        list = findViewById(R.id.list);
        WEBDATA info=new WEBDATA();
        info.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class WEBDATA extends AsyncTask<String, Void, Void> {
        String webdata = "";

        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // The value TRENDING selects its own endpoint. Any other category goes into the
                // CATEGORY query parameter, which url_align encodes, so a space becomes %20.
                if(category.equals("TRENDING"))
                    webdata = Control.web_Data(Control.url_align("http://videofeed.example/Status/Tamil_Trending.php?AVER="+MainActivity.AVER).toString()).trim();
                else
                    webdata = Control.web_Data(Control.url_align("http://videofeed.example/Status/Tamil_New_V1.php?AVER="+MainActivity.AVER+"&CATEGORY="+category	).toString()).trim();
                Log.d("DFD", "in post" + webdata);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                p.setVisibility(View.GONE);
                // Replies of five characters or fewer, including the empty string web_Data returns
                // on failure, leave the screen with no adapter once the progress bar is hidden.
                if(webdata==null ||webdata.length()<=5)return;
                // records are separated by <**>, their fields by <*>
                String []str=webdata.split("<\\*\\*>");
                // Example: "A<*>a.jpg<*>a.mp4<**>B<*>b.jpg<*>b.mp4" gives two records. A record
                // with fewer than three fields throws, and the catch below then skips binding, so
                // nothing is listed. Line breaks inside the body stay in the fields, since only
                // its ends were trimmed.
                ll=new ArrayList<Feed_Record>();
                for (int i = 0; i < str.length; i++) {
                    String[]Data=str[i].split("<\\*>");
                    Feed_Record T=new Feed_Record();
                    T.name=Data[0];
                    T.image=Data[1];
                    T.video=Data[2];
                    ll.add(T);
                }
                List_Image_Text info;
                info=new List_Image_Text(Category_Activity.this,ll);
                list.setAdapter(info);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view,
                                            int position, long id) {
                        // Keeps the slash, so ".../clips/a.mp4" gives "/a.mp4".
                        String name=ll.get(position).video.substring(ll.get(position).video.lastIndexOf("/"));
                        MainActivity.img_loc=Objects.toString(Control.url_align(ll.get(position).image),null);
                        MainActivity.video_loc=Control.url_align(ll.get(position).video).toString();
                        MainActivity.name= ll.get(position).name;
                        MainActivity. name_full=name;
                        // The intent carries no extras; the selection reaches the next screen only
                        // through the static fields set above.
                        Intent in=new Intent(Category_Activity.this,Video_Activity.class);
                        startActivity(in);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

}
