/*
 * Follows the same row-binding pattern as the fault-list adapter, but for
 * M1_EkipmanBakimlariSurrogate records in list_item_row_m1_ekipman_bakim rows. getView tags the
 * icon and each text view with the record, then fills BakimKodu, IsEmriNo, IsEmriDurumu and two
 * BaseDate-formatted date texts. Rows whose IsEmriID is 0 are the one special case: the detail
 * icon is hidden and the IsemriTarihi text shows "-".
 */
package android.senkron.SSM.net.application.M1_Ekipman.Navigation;

import android.content.Context;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_EkipmanBakimlariSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M1_EkipmanBakimListAdapter extends BaseAdapter {

    Context context;
    /**
     * Kept by reference. getCount and getView read it on every call, so its size bounds the valid
     * positions.
     */
    List<M1_EkipmanBakimlariSurrogate> objectlist;

    public M1_EkipmanBakimListAdapter(Context context,
                                              List<M1_EkipmanBakimlariSurrogate> objectlist) {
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
        View rowView = inflater.inflate(R.layout.list_item_row_m1_ekipman_bakim, parent, false);

        View icon = (View) rowView.findViewById(R.id.activity_M1_Ekipman_Bakim_Row_Detayli_icon);

        TextView rowBakimKodu = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Bakim_Row_BakimKodu_Text);
        TextView rowBakimTarihi = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Bakim_Row_BakimTarihi_Text);
        TextView rowIsemriNo = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Bakim_Row_IsemriNo_Text);
        TextView rowIsemriTarihi = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Bakim_Row_IsemriTarihi_Text);
        TextView rowIsemriDurumu = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Bakim_Row_IsemriDurumu_Text);


        // An out-of-range position makes this get throw. As with the other adapters, the widget
        // asks only for positions below getCount.
        M1_EkipmanBakimlariSurrogate row = objectlist.get(position);
        icon.setTag(row);
        rowBakimKodu.setTag(row);
        rowBakimTarihi.setTag(row);
        rowIsemriNo.setTag(row);
        rowIsemriTarihi.setTag(row);
        rowIsemriDurumu.setTag(row);

        rowBakimKodu.setText(row.getBakimKodu());
        rowIsemriNo.setText(row.getIsEmriNo());
        rowIsemriDurumu.setText(row.getIsEmriDurumu());
        // Both dates are formatted here first, and the IsEmriID check below may overwrite one of
        // them.
        rowBakimTarihi.setText(new BaseDate(row.getBakimTarihiText()).getGunAyYilSaatDakika());
        rowIsemriTarihi.setText(new BaseDate(row.getIsEmriTarihiText()).getGunAyYilSaatDakika());

        // Example: IsEmriID 0 makes the icon GONE, so it takes no layout space, and replaces the
        // formatted IsemriTarihi with "-". IsEmriID 5 leaves the icon as inflated and keeps the
        // formatted date. This block must stay after the date setText calls, or the date would
        // overwrite the dash.
        if(row.getIsEmriID()==0)
        {
            icon.setVisibility(View.GONE);
            rowIsemriTarihi.setText("-");
        }

        return rowView;
    }

}
