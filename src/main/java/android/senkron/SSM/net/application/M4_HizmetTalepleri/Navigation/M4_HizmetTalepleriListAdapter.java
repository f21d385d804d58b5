/*
 * Binds a list of service request items to list rows by inflating a fresh row layout on each
 * getView call. Each row's text fields are filled from the item's getters through
 * Functions.HandleString, and an alert image is shown only for one urgency value. The item is
 * attached as the tag of the row layout view. Any failure while filling the row is reported
 * through Functions.HataEkle, and the row is still returned.
 */
package android.senkron.SSM.net.application.M4_HizmetTalepleri.Navigation;

import android.content.Context;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.M4_HizmetTalepleri_Models.M4_HizmetTalepSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class M4_HizmetTalepleriListAdapter extends BaseAdapter {


    /**
     * Reassigned on every getView call, so it only ever holds the last inflater fetched from the
     * context.
     */
    LayoutInflater inflater;
    Context context;
    /**
     * The caller's list is stored by reference, so changes made to it later are seen by getCount
     * and getView.
     */
    List<M4_HizmetTalepSurrogate> HizmetTalepleriList;

    public M4_HizmetTalepleriListAdapter(Context context, List<M4_HizmetTalepSurrogate> HizmetTalepleriList) {
        this.context = context;
        this.HizmetTalepleriList = HizmetTalepleriList;
    }

    @Override
    public int getCount() {
        return HizmetTalepleriList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


        // The recycled view argument is ignored and a new row is inflated for every position.
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.list_item_row_m4_hizmetalepleri, viewGroup, false);
        try {

            ImageView rowImageView = view.findViewById(R.id.activity_m4_hizmetalepleri_row_alert_image);
            TextView talepNoText = view.findViewById(R.id.activity_m4_hizmetalepleri_row_talepno_text);
            TextView tarihText = view.findViewById(R.id.activity_m4_hizmetalepleri_row_tarih_text);
            TextView arizaTipiText = view.findViewById(R.id.activity_m4_hizmetalepleri_row_tipi_text);
            TextView sinifiText = view.findViewById(R.id.activity_m4_hizmetalepleri_row_sinifi_text);
            TextView taleptTuruText = view.findViewById(R.id.activity_m4_hizmetalepleri_row_talepturu_text);
            TextView bildirenText = view.findViewById(R.id.activity_m4_hizmetalepleri_row_bildiren_text);
            TextView personelText = view.findViewById(R.id.activity_m4_hizmetalepleri_row_personel_text);
            TextView ekipmanText = view.findViewById(R.id.activity_m4_hizmetalepleri_row_ekipman_text);
            TextView mahalText = view.findViewById(R.id.activity_m4_hizmetalepleri_row_blokbolum_text);
            TextView aciklamaText = view.findViewById(R.id.activity_m4_hizmetalepleri_row_aciklama_text);


            // Position indexes the list directly. An out-of-range position throws inside the try
            // and ends in the catch below.
            M4_HizmetTalepSurrogate item = this.HizmetTalepleriList.get(position);
            view.findViewById(R.id.activity_m4_hizmetalepleri_row_layout).setTag(item);

            // Only urgency value 2 shows the icon. Any other value, such as 1 or 3, uses GONE, so
            // the image takes no space in the row.
            if (item.getAciliyetDurumu() == 2)
                rowImageView.setVisibility(View.VISIBLE);
            else
                rowImageView.setVisibility(View.GONE);

            talepNoText.setText(Functions.HandleString(item.getArizaTalepNo()));
            tarihText.setText(Functions.HandleString(item.getTarihText()));
            arizaTipiText.setText(Functions.HandleString(item.getArizaTipi()));
            sinifiText.setText(Functions.HandleString(item.getArizaSinifi()));
            taleptTuruText.setText(Functions.HandleString(item.getArizaTalepTuru()));

            bildirenText.setText(Functions.HandleString(item.getBildirenKisi()));
            personelText.setText(Functions.HandleString(item.getPersonel()));
            ekipmanText.setText(Functions.HandleString(item.getEkipman()));
            mahalText.setText(Functions.HandleString(item.getMahal()));
            aciklamaText.setText(Functions.HandleString(item.getAciklama()));

        } catch (Exception ex) {
            // The context is cast to SenkronBaseActivity here, so the adapter must be built with
            // such an activity for error reporting to work.
            Functions.HataEkle(ex, this.getClass().getName() + "_setList", "Liste hazırlanırken oluşan hatadır.", (SenkronBaseActivity) context);
        }


        return view;
    }

}
