/*
 * Adapter that turns a list of M256_SayacOkumaSurrogate records into list rows. Each row shows the
 * record's date text, its value and its consumption figure, in that order. getView inflates the
 * row layout, fills its three TextViews from the record at the given position, and tags an inner
 * view with that record.
 */
package android.senkron.SSM.net.application.M256_Sayaclar.Navigation;

import android.content.Context;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayacOkumaSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M256_SayacOkumalariHistoryListAdapter extends BaseAdapter {
    Context context;
    List<M256_SayacOkumaSurrogate> objectlist;

    LayoutInflater inflater;

    public M256_SayacOkumalariHistoryListAdapter(Context context, List<M256_SayacOkumaSurrogate> objectlist) {
        this.context = context;
        this.objectlist = objectlist;
    }

    @Override
    public int getCount() {
        // The row count is the size of the list passed to the constructor. The list is stored as
        // given, not copied, so later changes to it change this count.
        return this.objectlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Every position returns null here, so a row's record can be reached only through the tag
        // that getView sets.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = null;

        // The inflater is looked up again from the context's system service on every call.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;

        try {
            rowView = inflater.inflate(R.layout.list_item_row_m256_sayac_okuma_history, parent, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            rowView = null;
        }

        TextView text1 = (TextView) rowView.findViewById(R.id.activit_M256_Sayaclar_okumalari_rows_okuma_row_history_okumaTarihi_text);
        TextView text2 = (TextView) rowView.findViewById(R.id.activit_M256_Sayaclar_okumalari_rows_ariza_row_history_sayacDegeri_text);
        TextView text3 = (TextView) rowView.findViewById(R.id.activit_M256_Sayaclar_okumalari_rows_okuma_row_history_sarfiyat_text);

        M256_SayacOkumaSurrogate so = objectlist.get(position);
        text1.setText(so.getTarihText());
        // String.valueOf turns each numeric value into text, so setText gets a CharSequence.
        text2.setText(String.valueOf(so.getSayacDegeri()));
        text3.setText(String.valueOf(so.getSarfiyat()));

        itemView = rowView.findViewById(R.id.activity_m256_sayaclar_okumalari_rows);
        // Tagging this inner view with the record lets code that holds the view get the record
        // back.
        itemView.setTag(so);

        return rowView;
    }
}
