/*
 * Shows M1_IsEmriPersonelleriSurrogate entries as rows with AdiSoyadi, an editable Aciklama field,
 * and start and end time texts. Tags form a two-step chain: the inflated row holds the record, and
 * every child view, including the inner root, holds the inflated row. Start and end times are
 * formatted through BaseDate, except that a null text, or one containing "1901", is shown as "-".
 */
package android.senkron.SSM.net.application.M1_Ekipman.Navigation;

import android.content.Context;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_IsEmriPersonelleriSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public class M1_IsEmirPersonelleriListAdapter extends BaseAdapter {

    Context context;
    /**
     * Stored as given and read on every getCount and getView call.
     */
    List<M1_IsEmriPersonelleriSurrogate> IsEmriPersonelleriList;

    public M1_IsEmirPersonelleriListAdapter(Context context, List<M1_IsEmriPersonelleriSurrogate> list) {
        this.context = context;
        IsEmriPersonelleriList = list;
    }

    @Override
    public int getCount() {
        return IsEmriPersonelleriList.size();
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
        View rowView = inflater.inflate(R.layout.list_item_row_m1_isemri_personelleri, parent, false);
        M1_IsEmriPersonelleriSurrogate row = IsEmriPersonelleriList.get(position);

        // Get views in row.
        TextView rowAdiSoyadi = (TextView) rowView.findViewById(R.id.activity_m1_isemri_personelleri_row_personel_text);
        TextView rowBaslangicSaati = (TextView) rowView.findViewById(R.id.activity_m1_isemri_personelleri_row_baslangic_saati_text);
        TextView rowBitisSaati = (TextView) rowView.findViewById(R.id.activity_m1_isemri_personelleri_row_bitis_saati_text);
        // The EditText is only filled from getAciklama here. Nothing in this adapter writes typed
        // text back into the record.
        EditText rowAciklama = (EditText) rowView.findViewById(R.id.activity_m1_isemri_personelleri_row_aciklama_text);

        View rowRoot = (View) rowView.findViewById(R.id.activity_m1_isemri_personelleri_row);

        // Example: child.getTag() returns rowView, and rowView.getTag() returns the record. Code
        // must unwrap the tag twice, unlike the other adapters, where one getTag call yields the
        // record or id.
        rowView.setTag(row);
        rowAdiSoyadi.setTag(rowView);
        rowBaslangicSaati.setTag(rowView);
        rowBitisSaati.setTag(rowView);
        rowAciklama.setTag(rowView);
        rowRoot.setTag(rowView);

        rowAdiSoyadi.setText(row.getAdiSoyadi());
        rowAciklama.setText(row.getAciklama());
        // This BaseDate is built before the check below, so its constructor runs even for a null
        // or "1901" text that ends up shown as "-". The end time builds its BaseDate only inside
        // its check.
        BaseDate baseDate = new BaseDate(row.getBaslangicSaatiText());
        // The null test must come first, since calling contains on null would throw. Example: null
        // gives "-", any text containing "1901" gives "-", and any other text is shown as
        // formatted by getGunAyYilSaatDakika.
        if( row.getBaslangicSaatiText() != null && !row.getBaslangicSaatiText().contains("1901") ){
            rowBaslangicSaati.setText( baseDate.getGunAyYilSaatDakika() );
        }else{
            rowBaslangicSaati.setText( "-" );
        }
        // The end time follows the same null and "1901" rule as the start time.
        if( row.getBitisSaatiText() != null && !row.getBitisSaatiText().contains("1901") ){
            rowBitisSaati.setText( new BaseDate(row.getBitisSaatiText()).getGunAyYilSaatDakika() );
        }else{
            rowBitisSaati.setText( "-" );
        }


        return rowView;
    }

}
