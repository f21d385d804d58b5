/*
 * Shows a list of G_DosyaSurrogate records in a BaseAdapter, one inflated row per record
 * displaying its file name (getDosyaAdi). getCount reports the size of the list passed to the
 * constructor, and getView builds the row for a position and tags it with the record's local ID.
 */
package android.senkron.SSM.net.application.M2_IsEmirleri.Navigation;

import android.content.Context;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M2_IsEmirDosyalariListAdapter  extends BaseAdapter
{

    Context context;
    /**
     * Held by reference, not copied, so getCount and getView see whatever the caller's list holds
     * at the time of the call.
     */
    List<G_DosyaSurrogate> IsEmriDosyalariList;
    LayoutInflater inflater;

    public M2_IsEmirDosyalariListAdapter(Context context, List<G_DosyaSurrogate> lst)
    {
        this.context = context;
        this.IsEmriDosyalariList = lst;

    }

    @Override

    public int getCount()
    {
        return IsEmriDosyalariList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_item_row_m2_isemir_dosyalari, parent, false);


        G_DosyaSurrogate item = IsEmriDosyalariList.get(position);


        TextView txtDosyaAdi = (TextView)rowView.findViewById(R.id.activity_m2_isemri_detay_isemri_dosyalari_row_dosya_text);
        // The row container and the name text both carry getLocalID() as their tag, so code
        // reading either view gets the same key.
        rowView.findViewById(R.id.activity_m2_isemri_detay_isemri_dosyalari_row).setTag(item.getLocalID());
        txtDosyaAdi.setTag(item.getLocalID());
        txtDosyaAdi.setText(item.getDosyaAdi());

        return rowView;
    }
}
