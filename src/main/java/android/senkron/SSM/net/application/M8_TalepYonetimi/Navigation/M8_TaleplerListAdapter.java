/*
 * Builds one list row per request record, filling nine text fields (date, appointment date,
 * section, reporter, type, category, subcategory, status, description) from an
 * M8_TaleplerSurrogate. The adapter reads straight from the list it was given, so getCount follows
 * that list's size. getView attaches the record itself to the row layout's tag so click handlers
 * can recover it. Two date fields are formatted through BaseDate, and any exception while filling
 * a row is logged through Functions.HataEkle rather than thrown.
 */
package android.senkron.SSM.net.application.M8_TalepYonetimi.Navigation;

import android.content.Context;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.M8_TalepYonetimi_Models.M8_TaleplerSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M8_TaleplerListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Kept by reference from the constructor; positions passed to getView index straight into it,
     * and a position past its end throws.
     */
    List<M8_TaleplerSurrogate> TaleplerList;

    public M8_TaleplerListAdapter(Context context, List<M8_TaleplerSurrogate> TaleplerList) {
        this.context = context;
        this.TaleplerList = TaleplerList;
    }

    @Override
    public int getCount() {
        return TaleplerList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; the record for a row is reached through the tag set on its row layout in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View RowView = inflater.inflate(R.layout.list_item_row_m8_talepler, parent, false);
        // Inflation stays outside the try, so only failures while finding and binding fields are
        // caught and logged.
        try {
        TextView Tarih = (TextView) RowView.findViewById(R.id.list_item_row_m8_talepler_tarih_text);
        TextView RandevuTarihi = (TextView) RowView.findViewById(R.id.list_item_row_m8_talepler_randevutarihi_text);
        TextView BlokBolum = (TextView) RowView.findViewById(R.id.list_item_row_m8_talepler_blokbolum_text);
        TextView BildirenKisi = (TextView) RowView.findViewById(R.id.list_item_row_m8_talepler_bildirenkisi_text);
        TextView TalepTuru = (TextView) RowView.findViewById(R.id.list_item_row_m8_talepler_talepturu_text);
        TextView TalepKategorisi = (TextView) RowView.findViewById(R.id.list_item_row_m8_talepler_talepkategorisi_text);
        TextView TalepAltKategorisi = (TextView) RowView.findViewById(R.id.list_item_row_m8_talepler_talepaltkategorisi_text);
        TextView Durum = (TextView) RowView.findViewById(R.id.list_item_row_m8_talepler_talepdurumu_text);
        TextView Aciklama = (TextView) RowView.findViewById(R.id.list_item_row_m8_talepler_aciklama_text);



        M8_TaleplerSurrogate item = TaleplerList.get(position);
        View rowlayout = RowView.findViewById(R.id.list_item_row_m8_talepler_row_layout);
        rowlayout.setTag(item);

        // The date is shown only when the HandleString result is non-empty and the raw text has no
        // "1901" in it; any other value leaves the field blank.
        if(Functions.HandleString(item.getTarihText()).length() > 0 && !item.getTarihText().contains("1901"))
            Tarih.setText(new BaseDate(item.getTarihText()).getGunAyYilSaatDakika());
        else
            Tarih.setText("");

        // Same test as the record date, but a failing appointment date shows the randevu_alınmadi
        // string resource instead of an empty field.
        if(Functions.HandleString(item.getRandevuTarihiText()).length() > 0 && !item.getRandevuTarihiText().contains("1901"))
            RandevuTarihi.setText(new BaseDate(item.getRandevuTarihiText()).getGunAyYilSaatDakika());
        else
            RandevuTarihi.setText(context.getString(R.string.randevu_alınmadi));

        BlokBolum.setText(Functions.HandleString(item.getBolumNo()));
        BildirenKisi.setText(Functions.HandleString(item.getBildirenKisi()));
        TalepTuru.setText(Functions.HandleString(item.getTalepTuru()));
        TalepKategorisi.setText(Functions.HandleString(item.getTalepKategorisi()));
        TalepAltKategorisi.setText(Functions.HandleString(item.getTalepAltKategorisi()));
        Durum.setText(Functions.HandleString(item.getTalepDurumu()));
        Aciklama.setText(Functions.HandleString(item.getAciklama()));

        }
        catch (Exception ex) {
            // The cast assumes the adapter was built with a SenkronBaseActivity; the row is still
            // returned with whatever fields were set before the failure.
            Functions.HataEkle(ex,getClass().getName()+ "_setList","Liste hazırlanırken oluşan hatadır.",(SenkronBaseActivity)context);
        }
        return RowView;
    }
}
