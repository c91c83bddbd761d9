/*
 * Adapter that turns each Feed_Record into a list_row_sugg row. The row shows the record's name
 * and an image that Picasso loads at high priority from the address normalized by
 * Control.url_align.
 */
package tamil.video.status.tamill;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.Priority;

import java.util.ArrayList;
import java.util.Objects;

public class Custom_Adapter_sugg extends ArrayAdapter<Feed_Record> {

    private final Activity context;
    private final ArrayList<Feed_Record> ll;

    public Custom_Adapter_sugg(Activity context, ArrayList<Feed_Record> ll1) {
        super(context, R.layout.list_row_sugg, ll1);
this.context=context;
this.ll=ll1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
      LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the recycled view argument is ignored, so each
        // call builds a fresh view and starts its own image load.
        View rowView = inflater.inflate(R.layout.list_row_sugg, null, true);
        TextView txtTitle = rowView.findViewById(R.id.txt);
        ImageView img = rowView.findViewById(R.id.img);
        txtTitle.setText(ll.get(position).name);
        Picasso.with( context).load(Objects.toString(Control.url_align(ll.get(position).image),null))
							.priority(Priority.HIGH)
							.into(img);
        Log.d("DFD", ll.get(position).name);
        return rowView;
    }


}
