/*
 * Fills the rows of the work-order list from M2_IsEmriSurrogate records. getView inflates a row
 * holding a maintenance section, a fault section and shared work-order, location and equipment
 * fields. It passes text values through Functions.HandleString, formats dates with BaseDate, and
 * then hides whichever of the maintenance or fault sections does not apply. All binding runs
 * inside one try block, so a failure leaves the remaining fields unset and is logged through
 * Functions.HataEkle instead of stopping the list.
 */
package android.senkron.SSM.net.application.M2_IsEmirleri.Navigation;

import android.content.Context;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M2_IsEmirleriListAdapter extends BaseAdapter
{

    Context context;
    /**
     * Held by reference; getCount and getView read the caller's list directly.
     */
    List<M2_IsEmriSurrogate> IsEmirleriList ;
    LayoutInflater inflater;


    public M2_IsEmirleriListAdapter(Context context,  List<M2_IsEmriSurrogate> lst){
        this.context = context;
        this.IsEmirleriList  =  lst;

    }


    @Override
    public int getCount()
    {
        return IsEmirleriList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {


        // A new row is inflated on each call; attachToRoot is false so the list adds the row
        // itself.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_item_row_m2_isemirleri,parent, false);

        // If any step throws, the later fields, the row tag and the section hiding are all skipped
        // for this row.
        try
        {

            //bakim
            View layoutBakim = rowView.findViewById(R.id.activit_m2_isemri_rows_bakim_layout);
            TextView txtBakimTarihi = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_bakim_row_bakimtarihi_text);
            TextView txtBakimKodu = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_bakim_row_bakimkodu_text);
            TextView txtBakimAdi = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_bakim_row_bakimadi_text);
            TextView txtBakimTalimati = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_bakim_row_bakimtalimati_text);


            //ariza
            View layoutAriza = rowView.findViewById(R.id.activit_m2_isemri_rows_ariza_layout);
            TextView txtArizaTalepNo = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_ariza_row_arizatalepno_text);
            TextView txtArizaTarihi = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_ariza_row_arizatarihi_text);
            TextView txtArizaTipi = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_ariza_row_arizatipi_text);
            TextView txtArizaSinifi = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_ariza_row_arizasinifi_text);
            TextView txtArizaTalepTuru = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_ariza_row_arizatalepturu_text);
            TextView txtArizaAciklama = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_ariza_row_aciklama_text);

            // is emri
            TextView txtIsEmriNo = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_isemri_row_Isemrino_text);
            TextView txtIsEmriTarihi = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_isemri_row_isemritarihi_text);
            TextView txtIsEmriDurumu = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_isemri_row_isemridurumu_text);
            TextView txtIsEmriAtananPersonel = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_isemri_row_isemriatananpersonel_text);

            //blok bolum
            TextView txtBlokBolum = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_isemri_row_blokbolum_text);

            //ekipman
            TextView txtEkipmanAdi = (TextView) rowView.findViewById(R.id.activit_m2_isemri_rows_isemri_row_ekipmanadi_text);



            M2_IsEmriSurrogate item = IsEmirleriList.get(position);

            // The row layout's tag carries the surrogate, so the record can be read back from the
            // view.
            rowView.findViewById(R.id.activit_m2_isemri_row_layout).setTag(item);

            //bakim===
            txtBakimKodu.setText(Functions.HandleString(item.getBakimKodu()));
            txtBakimAdi.setText(Functions.HandleString(item.getBakimAdi()));
            txtBakimTalimati.setText(Functions.HandleString(item.getBakimTalimati()));


            //ariza===
            txtArizaTalepNo.setText(Functions.HandleString(item.getArizaTalepNo()));
            txtArizaTipi.setText(Functions.HandleString(item.getArizaTipi()));
            txtArizaSinifi.setText(Functions.HandleString(item.getArizaSinifi()));
            txtArizaTalepTuru.setText(Functions.HandleString(item.getArizaTalepTuru()));
            txtArizaAciklama.setText(Functions.HandleString(item.getArizaAciklamasi()));

            //isemri===
            txtIsEmriNo.setText(Functions.HandleString(item.getIsEmriNo()));
            txtIsEmriDurumu.setText(Functions.HandleString(item.getIsEmriDurumu()));
            txtIsEmriAtananPersonel.setText(Functions.HandleString(item.getAtananPersonel()));

            //ekipman===
            txtEkipmanAdi.setText(Functions.HandleString(item.getEkipmanAdi()));

            //blok bolum===
            String _blokbolumMetin = Functions.HandleString(item.getBlokNo());
            String _bolumNo = Functions.HandleString(item.getBolumNo());

            if (_bolumNo.length()>0)
                _blokbolumMetin+= " / " +item.getBolumNo();

            txtBlokBolum.setText(_blokbolumMetin);

            // A date text containing "1901" is treated as unset and shown as an empty string. A
            // null date text throws here, which skips the rest of the row's binding, including the
            // section hiding, and is logged by the catch below.
            BaseDate d = new BaseDate(item.getBakimTarihiText());
            if(item.getBakimTarihiText().contains("1901")==false)
                txtBakimTarihi.setText(d.getGunAyYilSaatDakika());
            else txtBakimTarihi.setText("");

            if(item.getArizaTarihiText().contains("1901") == false)
                txtArizaTarihi.setText(new BaseDate(item.getArizaTarihiText()).getGunAyYilSaatDakika());
            else  txtArizaTarihi.setText("");

            if(item.getIsEmriTarihiText().contains("1901")==false)
                txtIsEmriTarihi.setText(new BaseDate(item.getIsEmriTarihiText()).getGunAyYilSaatDakika());
            else txtIsEmriTarihi.setText("");

            // Exactly one section remains visible: a fault record hides the maintenance layout,
            // and any other record hides the fault layout.
            if(item.isAriza() == true)
            {
                layoutBakim.setVisibility(View.GONE);
            }
            else
            {
                layoutAriza.setVisibility(View.GONE);
            }

        }
        catch (Exception ex)
        {
            // The log entry uses the class name plus "_setList" as its source, and the row is
            // still returned partly filled. The context is cast to SenkronBaseActivity here, so a
            // different context type would throw from the catch block itself.
            Functions.HataEkle(ex,"" + this.getClass().getName() + "_setList","Liste hazırlanırken oluşan hatadır.", (SenkronBaseActivity) this.context);
        }



        return rowView;
    }
}
