/*
 * Turns status-transition records into a list of coloured buttons, one row per record, each
 * labelled with getButonBaslik(). getView inflates a new row, tags the row with the record and the
 * button with the row, and colours the button from the record's colour code.
 */
package android.senkron.SSM.net.application.M2_IsEmirleri.Navigation;

import android.content.Context;
import android.graphics.Color;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_DurumButonlariSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

public class M2_IsEmriDurumButonlariListAdapter  extends BaseAdapter {


    Context context;
    List<M2_DurumButonlariSurrogate> IsEmriDurumButonlariList ;
    LayoutInflater inflater;

    public M2_IsEmriDurumButonlariListAdapter(Context context, List<M2_DurumButonlariSurrogate> IsEmriDurumButonlariList){
        this.context = context;
        this.IsEmriDurumButonlariList  =  IsEmriDurumButonlariList;

    }


    @Override
    public int getCount() {
        return IsEmriDurumButonlariList.size();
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

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.list_item_row_m2_isemridetay_hizlidurumdegisimi,parent, false);

        M2_DurumButonlariSurrogate item = IsEmriDurumButonlariList.get(position);

        Button butonDurumGecisi = (Button) rowView.findViewById(R.id.activity_m2_isemri_detay_hizlidurumdegisimi_rows_durum_button);
        rowView.setTag(item);
        butonDurumGecisi.setTag(rowView);


        try
        {
            // The stored colour code has "#FF" prepended, giving a fully opaque ARGB value: a code
            // of "3366CC" becomes "#FF3366CC". A code that parseColor cannot read throws
            // IllegalArgumentException.
            butonDurumGecisi.setBackgroundColor(Color.parseColor("#FF" + item.getButonRenk()));
        }
        catch (Exception ex)
        {
            // A bad colour is logged together with the offending code, and the button keeps its
            // layout background. The title is still set below, so the row stays usable.
            Functions.HataEkle(ex,"M2_IsEmriDurumButonlariListAdapter_getView","Durum geçiş butonu renklendirilmesinde oluşan hadardır. RenkKodu = "+item.getButonRenk(),  (SenkronBaseActivity) context);
        }




        butonDurumGecisi.setText(item.getButonBaslik());

        return rowView;
    }



}
