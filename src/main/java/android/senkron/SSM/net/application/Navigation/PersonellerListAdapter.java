/*
 * Shows personnel records as rows with full name, registry number and department, inflated from
 * list_item_row_personel on each getView call. The record is kept as the tag of the row layout,
 * which is the way a handler recovers it, since getItem returns null and getItemId returns 0.
 */
package android.senkron.SSM.net.application.Navigation;

import android.content.Context;
import android.senkron.SSM.business.G_PersonellerSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class PersonellerListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Held by reference; getCount reports its current size and getView indexes it by position.
     */
    List<G_PersonellerSurrogate> Personeller;
    public PersonellerListAdapter(Context context, List<G_PersonellerSurrogate> TPersonel) {
        this.context = context;
        this.Personeller = TPersonel;
    }
    @Override
    public int getCount() {
        return Personeller.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View RowView = inflater.inflate(R.layout.list_item_row_personel, parent, false);
        // Fetched before binding; an out-of-range position throws IndexOutOfBoundsException here.
        G_PersonellerSurrogate item = Personeller.get(position);
        TextView Personel = (TextView) RowView.findViewById(R.id.activity_personel_row_personel_text);
        TextView SicilNo = (TextView) RowView.findViewById(R.id.activity_personel_row_sicilno_text);
        TextView Departman = (TextView) RowView.findViewById(R.id.activity_personel_row_departman_text);
        View rowlayout = RowView.findViewById(R.id.activity_personel_rows_layout);
        // Attached to the layout so a click on it yields the full record.
        rowlayout.setTag(item);
        Personel.setText(item.getAdiSoyadi());
        SicilNo.setText(item.getSicilNo());
        Departman.setText(item.getDepartman());
        return RowView;
    }
}
