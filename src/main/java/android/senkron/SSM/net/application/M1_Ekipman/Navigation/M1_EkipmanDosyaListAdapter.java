/*
 * Shows G_DosyaSurrogate entries as rows that display only DosyaAdi, with one
 * list_item_row_m1_ekipman_dosya layout inflated per position. Unlike the adapters that tag views
 * with the whole record, this one tags both the row root and the title with the entry's LocalID.
 * Code reading either tag therefore gets an identifier, not the surrogate.
 */
package android.senkron.SSM.net.application.M1_Ekipman.Navigation;

import android.content.Context;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M1_EkipmanDosyaListAdapter extends BaseAdapter {

    Context context;
    /**
     * Held as passed in, and read directly by getCount and getView.
     */
    List<G_DosyaSurrogate> objectlist;

    public M1_EkipmanDosyaListAdapter(Context context, List<G_DosyaSurrogate> objectlist) {
        this.context = context;
        this.objectlist = objectlist;
    }

    @Override
    public int getCount() {
        return objectlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_item_row_m1_ekipman_dosya, parent, false);

        // Fetched before the views so that its LocalID can be used for both tags.
        G_DosyaSurrogate row = objectlist.get(position);

        View rowRoot = (View) rowView.findViewById(R.id.activity_M1_Ekipman_Dosya_Row);
        // The root and the title get the same LocalID, so getTag returns the same value whichever
        // of the two views handles an event.
        rowRoot.setTag(row.getLocalID());

        TextView rowTitle = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Dosya_Row_DosyaAdi_Text);
        rowTitle.setTag(row.getLocalID());
        rowTitle.setText(row.getDosyaAdi());

        return rowView;
    }

}
