/*
 * Image-only list adapter for memes: each list_single_meme row holds one ImageView that Picasso
 * fills from the record's image address.
 */
package tamil.video.status.tamill;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.Priority;

import java.util.ArrayList;

public class List_Image_meme extends ArrayAdapter<Feed_Record> {

    private final Activity context;
    private final ArrayList<Feed_Record> ll;

    public List_Image_meme(Activity context, ArrayList<Feed_Record> ll1) {
        super(context, R.layout.list_single_meme, ll1);
this.context=context;
this.ll=ll1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
      LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.list_single_meme, null, true);
        
        ImageView img = rowView.findViewById(R.id.img);
        Log.d("DFD", "--"+ll.get(position).image+"--");
        if(ll.get(position).image!=null&&ll.get(position).image.length()>5&&ll.get(position).image.startsWith("http://"))
        Picasso.with( context).load(Control.url_align(ll.get(position).image).toString())
							.priority(Priority.HIGH)
							.into(img);
        return rowView;
    }


}
