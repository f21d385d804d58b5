/*
 * Binds equipment records to rows showing a name, serial number, section and NFC tag number, each
 * row inflated fresh from list_item_row_ekipman. The record itself is stored as the tag of the row
 * layout so whoever handles clicks can read it back, since getItem and getItemId return fixed
 * values.
 */
package android.senkron.SSM.net.application.Navigation;

import android.content.Context;
import android.senkron.SSM.business.G_EkipmanSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class EkipmanListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<G_EkipmanSurrogate> Ekipmanlar;
    public EkipmanListAdapter(Context context, List<G_EkipmanSurrogate> TAsset) {
        this.context = context;
        this.Ekipmanlar = TAsset;
    }
    @Override
    public int getCount() {
        return Ekipmanlar.size();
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
        View RowView = inflater.inflate(R.layout.list_item_row_ekipman, parent, false);
        // Looked up before any view work, so an out-of-range position throws here.
        G_EkipmanSurrogate item = Ekipmanlar.get(position);
        TextView EkipmanAdi = (TextView) RowView.findViewById(R.id.activity_ekipman_row_ekipman_text);
        TextView SeriNo = (TextView) RowView.findViewById(R.id.activity_ekipman_row_SeriNo_Text);
        TextView Bolum = (TextView) RowView.findViewById(R.id.activity_ekipman_row_Bolum_Text);
        TextView NFCEtiketNo = (TextView) RowView.findViewById(R.id.activity_ekipman_row_NFC_Text);

        View rowlayout = RowView.findViewById(R.id.activity_ekipman_rows_layout);
        rowlayout.setTag(item);

        // The displayed name comes from the record's toString, not from a dedicated getter.
        EkipmanAdi.setText(item.toString());
        SeriNo.setText(item.getSeriNo());
        Bolum.setText(item.getBolumAdi());
        NFCEtiketNo.setText(item.getNFCEtiketNo());
        return RowView;
    }
}
