/*
 * Binds a caller-supplied list of M1_EkipmanArizalariSurrogate records to rows of a list widget,
 * inflating one list_item_row_m1_ekipman_ariza layout for each position asked for. The list is
 * given in the constructor, and getCount reports its size. getView reads the record at the
 * requested position, tags every row view with that record, and fills the text fields. The two
 * date fields are passed through BaseDate and shown as its getGunAyYilSaatDakika result.
 */
package android.senkron.SSM.net.application.M1_Ekipman.Navigation;

import android.content.Context;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_EkipmanArizalariSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M1_EkipmanArizaListAdapter extends BaseAdapter {

    Context context;
    /**
     * Stored by reference as passed in. getCount and getView read it directly, so it must not be
     * null and must still cover every position the widget requests.
     */
    List<M1_EkipmanArizalariSurrogate> objectlist;

    public M1_EkipmanArizaListAdapter(Context context,
                                              List<M1_EkipmanArizalariSurrogate> objectlist) {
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

    /**
     * Looked up again from the context on each getView call rather than once in the constructor.
     */
    LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_item_row_m1_ekipman_ariza, parent, false);

        View icon = (View) rowView.findViewById(R.id.activity_M1_Ekipman_Ariza_Row_Detayli_icon);

        TextView rowArizaTalepNo = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Ariza_Row_ArizaTalepNo_Text);
        TextView rowArizaTarihi = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Ariza_Row_ArizaTarihi_Text);
        TextView rowArizaTipi = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Ariza_Row_ArizaTipi_Text);
        TextView rowArizaSinifi = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Ariza_Row_ArizaSinifi_Text);
        TextView rowArizaTalepTuru = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Ariza_Row_ArizaTalepTuru_Text);
        TextView rowArizaAciklama = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Ariza_Row_Aciklama_Text);
        TextView rowIsemriNo = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Ariza_Row_IsemriNo_Text);
        TextView rowIsEmriTarihi = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Ariza_Row_IsemriTarihi_Text);
        TextView rowIsemriDurumu = (TextView) rowView.findViewById(R.id.activity_M1_Ekipman_Ariza_Row_IsemriDurumu_Text);



        // Throws IndexOutOfBoundsException for a position outside the list. The widget only asks
        // for positions below getCount.
        M1_EkipmanArizalariSurrogate row = objectlist.get(position);
        // The icon and every text view carry the whole record as their tag, so code holding any
        // one of these views can get the record back with getTag without knowing the position.
        icon.setTag(row);
        rowArizaTalepNo.setTag(row);
        rowArizaTarihi.setTag(row);
        rowArizaTipi.setTag(row);
        rowArizaSinifi.setTag(row);
        rowArizaTalepTuru.setTag(row);
        rowArizaAciklama.setTag(row);
        rowIsemriNo.setTag(row);
        rowIsEmriTarihi.setTag(row);
        rowIsemriDurumu.setTag(row);

        rowArizaTalepNo.setText(row.getArizaTalepNo());
        rowArizaTipi.setText(row.getArizaTipi());
        rowArizaSinifi.setText(row.getArizaSinifi());
        rowArizaTalepTuru.setText(row.getArizaTalepTuru());
        rowArizaAciklama.setText(row.getAciklama());
        rowIsemriNo.setText(row.getIsEmriNo());
        rowIsemriDurumu.setText(row.getIsEmriDurumu());
        // Both date texts are formatted through BaseDate with no null or placeholder check, unlike
        // the personnel adapter, which shows "-" for some values.
        rowArizaTarihi.setText(new BaseDate(row.getArizaTarihiText()).getGunAyYilSaatDakika());
        rowIsEmriTarihi.setText(new BaseDate(row.getIsEmriTarihiText()).getGunAyYilSaatDakika());

        return rowView;
    }

}
