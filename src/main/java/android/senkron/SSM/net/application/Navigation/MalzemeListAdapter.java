/*
 * Turns material records into rows with code, name and stock amount, inflating a new row from
 * list_item_row_malzeme on each getView call. The record is placed on the row layout's tag, which
 * is how a click handler gets it back, since getItem returns null.
 */
package android.senkron.SSM.net.application.Navigation;

import android.content.Context;
import android.senkron.SSM.business.G_MalzemeSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class MalzemeListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Held as passed in; getCount and getView both read this same list.
     */
    List<G_MalzemeSurrogate> Malzemeler;

    public MalzemeListAdapter(Context context, List<G_MalzemeSurrogate> TAsset) {
        this.context = context;
        this.Malzemeler = TAsset;
    }
    @Override
    public int getCount() {
        return Malzemeler.size();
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
        View RowView = inflater.inflate(R.layout.list_item_row_malzeme, parent, false);
        G_MalzemeSurrogate item = Malzemeler.get(position);
        TextView MalzemeKodu = (TextView) RowView.findViewById(R.id.activity_malzeme_row_malzemekodu_text);
        TextView MalzemeAdi = (TextView) RowView.findViewById(R.id.activity_malzeme_row_malzemeadi_text);
        TextView StokMiktari = (TextView) RowView.findViewById(R.id.activity_malzeme_row_stokmiktari_text);
        View rowlayout = RowView.findViewById(R.id.activity_malzeme_rows_layout);
        // Tagging the inner layout rather than RowView means a listener must read the tag from
        // that layout's view.
        rowlayout.setTag(item);
        MalzemeKodu.setText(item.getMalzemeKodu());
        MalzemeAdi.setText(item.getMalzemeAdi());
        // String.valueOf produces the text shown, so the amount need not be a String.
        StokMiktari.setText(String.valueOf(item.getMiktari()));
        return RowView;
    }
}
