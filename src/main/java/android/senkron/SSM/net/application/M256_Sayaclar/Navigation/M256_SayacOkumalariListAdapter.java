/*
 * Adapter that builds one list row per M256_SayaclarSurrogate entry. Each row shows the entry's
 * descriptive fields, today's reading from getBugunOkuma, and the entry's last previous reading.
 * An alert image is shown only when today's reading has no date text. Everything after inflation
 * runs inside one try block. Any exception there is passed to Functions.HataEkle, and the row is
 * returned with whatever was filled before the failure. The context must be a SenkronBaseActivity,
 * because both getBugunOkuma and the error report receive it cast to that type.
 */
package android.senkron.SSM.net.application.M256_Sayaclar.Navigation;

import android.content.Context;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayacOkumaSurrogate;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayaclarSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class M256_SayacOkumalariListAdapter extends BaseAdapter {
    Context context;
    List<M256_SayaclarSurrogate> objectlist;

    LayoutInflater inflater;

    public M256_SayacOkumalariListAdapter(Context context, List<M256_SayaclarSurrogate> objectlist) {
        this.context = context;
        this.objectlist = objectlist;
    }

    @Override
    public int getCount() {
        return this.objectlist.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = null;

        try {
            // If inflation throws, the exception is printed and rowView stays null. The first
            // findViewById below then throws, that exception is reported by the second catch, and
            // null is returned.
            rowView = inflater.inflate(R.layout.list_item_row_m256_sayaclar, parent, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            TextView text1 = (TextView) rowView.findViewById(R.id.activity_m256_sayaclar_row_sayacno_text);
            TextView text2 = (TextView) rowView.findViewById(R.id.activity_m256_sayaclar_row_sayacadi_text);
            TextView text3 = (TextView) rowView.findViewById(R.id.activity_m256_sayaclar_row_sayacturu_text);
            TextView text4 = (TextView) rowView.findViewById(R.id.activity_m256_sayaclar_row_aboneno_text);
            TextView text5 = (TextView) rowView.findViewById(R.id.activity_m256_sayaclar_row_bolumno_text);
            TextView text6 = (TextView) rowView.findViewById(R.id.activity_m256_sayaclar_row_blokno_text);
            TextView text7 = (TextView) rowView.findViewById(R.id.activity_m256_sayaclar_row_blokadi_text);
            TextView text8 = (TextView) rowView.findViewById(R.id.activity_m256_sayaclar_row_okumatarihi_text);
            TextView text9 = (TextView) rowView.findViewById(R.id.activity_m256_sayaclar_row_sayacdegeri_text);
            TextView text10 = (TextView) rowView.findViewById(R.id.activity_m256_sayaclar_row_sarfiyat_text);
            TextView text11 = (TextView) rowView.findViewById(R.id.activity_m256_sayaclar_row_oncekiokumatarihi_text);
            TextView text12 = (TextView) rowView.findViewById(R.id.activity_m256_sayaclar_row_oncekisayacdegeri_text);

            M256_SayaclarSurrogate surrogate = objectlist.get(position);
            // Today's reading is fetched through the activity-cast context. The branches below
            // read its date text, value and consumption without a null check.
            M256_SayacOkumaSurrogate todayReading = surrogate.getBugunOkuma((SenkronBaseActivity) context);
            ImageView alertImage = (ImageView) rowView.findViewById(R.id.activity_m256_sayaclar_row_alert_image);

            (rowView.findViewById(R.id.activity_m256_sayaclar_row_layout)).setTag(surrogate);

            text1.setText(surrogate.getSayacNo());
            text2.setText(surrogate.getSayacAdi());
            text3.setText(surrogate.getSayacTuru());
            text4.setText(surrogate.getAbonelikNo());
            text5.setText(surrogate.getBolumNo());
            text6.setText(surrogate.getBlokNo());
            text7.setText(surrogate.getBlokAdi());

            // Null or empty date text counts as no reading today. For example, "" shows the alert
            // and a blank date. A non-empty text hides the alert and shows the date after it is
            // parsed by BaseDate and formatted by getGunAyYilSaatDakika.
            if ((todayReading.getTarihText() == null) || (todayReading.getTarihText().length() == 0)) {
                alertImage.setVisibility(View.VISIBLE);
                text8.setText("");
            } else {

                // GONE removes the image from the layout entirely, not just from view, so the row
                // takes no space for it.
                alertImage.setVisibility(View.GONE);
                BaseDate baseDate = new BaseDate(todayReading.getTarihText());
                text8.setText(baseDate.getGunAyYilSaatDakika());
            }

            // The value and consumption are shown even when today's date text is empty, using
            // whatever the reading object holds.
            text9.setText(String.valueOf(todayReading.getSayacDegeri()));
            text10.setText(String.valueOf(todayReading.getSarfiyat()));


            // The previous reading date is formatted only when its text is non-null and non-empty.
            // Otherwise the field is blanked, while the previous value on the next line is always
            // written.
            if (	(surrogate.getSonOkumaTarihiText()!=null) &&
                    (surrogate.getSonOkumaTarihiText().length()>0)
               ){
                BaseDate baseDateSonOkuma = new BaseDate(surrogate.getSonOkumaTarihiText());
                text11.setText(baseDateSonOkuma.getGunAyYilSaatDakika());
            }else{
                text11.setText("");
            }
            text12.setText(String.valueOf(surrogate.getSonOkumaDegeri()));


        } catch (Exception ex) {
            // Any failure while filling the row, including a failed inflation, is reported with
            // this adapter's name and a fixed message. Views filled before the failure keep their
            // text.
            Functions.HataEkle(ex,"M256_SayacOkumalariListAdapter","Listelemede oluşan hatadır.",(SenkronBaseActivity)context);
        }

        return rowView;
    }
}
