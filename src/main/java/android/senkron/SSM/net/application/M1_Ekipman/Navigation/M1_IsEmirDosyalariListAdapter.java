/*
 * Same shape as M1_EkipmanDosyaListAdapter, but uses the list_item_row_m1_isemri_dosyalari layout.
 * Each row shows one G_DosyaSurrogate's DosyaAdi, and both the row root and the text view are
 * tagged with its LocalID rather than the surrogate itself.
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

public class M1_IsEmirDosyalariListAdapter extends BaseAdapter {


    Context context;
    /**
     * Assigned from the constructor argument without a copy. getCount and getView both read it, so
     * a null list fails on first use.
     */
    List<G_DosyaSurrogate> IsEmriDosyalariList;

    public M1_IsEmirDosyalariListAdapter(Context context, List<G_DosyaSurrogate> list) {
        this.context = context;
        IsEmriDosyalariList = list;
    }

    @Override
    public int getCount() {
        return IsEmriDosyalariList.size();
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
        View rowView = inflater.inflate(R.layout.list_item_row_m1_isemri_dosyalari, parent, false);
        // Throws for a position outside the list. The widget keeps requests below getCount.
        G_DosyaSurrogate row = IsEmriDosyalariList.get(position);

        // Get row root view.
        View rowRoot = (View) rowView.findViewById(R.id.activity_m1_isemri_dosyalari_row);
        // The tag is the LocalID, not the surrogate, so a listener gets an id to look the file up
        // by, matching the equipment file adapter.
        rowRoot.setTag(row.getLocalID());

        // Get views in row.
        TextView rowDescription = (TextView) rowView.findViewById(R.id.activity_m1_isemri_dosyalari_row_dosya_text);
        rowDescription.setTag(row.getLocalID());
        rowDescription.setText(row.getDosyaAdi());

        return rowView;
    }

}
