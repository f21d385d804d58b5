/*
 * Fills a ListView with transfer receipts, one row per entry in the list it is given. getView
 * inflates a new row layout on every call and tags the row and its three labels with the receipt,
 * so click handlers can read it from the view. getItem and getItemId return fixed values and are
 * not used to reach the data.
 */
package android.senkron.SSM.net.application.M512_StokYonetimi.Navigation;

import android.content.Context;
import android.senkron.SSM.business.M512_StokYonetimi_Models.M512_MalzemeFisleriSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M512_TransferFisleriListAdapter extends BaseAdapter {
    Context context;
    List<M512_MalzemeFisleriSurrogate> objectlist;

    /**
     * Fetched again on every getView call, not in the constructor.
     */
    LayoutInflater inflater;

    public M512_TransferFisleriListAdapter(Context context, List<M512_MalzemeFisleriSurrogate> objects) {
        this.context = context;
        this.objectlist = objects;
    }

    @Override
    public int getCount() {
        // The row count follows the passed list, so changes to that list show after the ListView
        // refreshes.
        return objectlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; the receipt is reached through the view tags instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every row is built from scratch.
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = null;
        try {
            itemView = inflater.inflate
                    (R.layout.list_item_row_m512_transfer_fisleri, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView fisNo = itemView.findViewById(R.id.lbl_m512_fis_no);
        TextView tarih = itemView.findViewById(R.id.lbl_m512_tarih);
        TextView tutar = itemView.findViewById(R.id.lbl_m512_tutar);


        M512_MalzemeFisleriSurrogate item = objectlist.get(position);

        View item_content = itemView.findViewById(R.id.activit_m512_transfer_fisleri_row);

        item_content.setTag(item);

        fisNo.setTag(item);
        tarih.setTag(item);
        tutar.setTag(item);

        // The receipt-number label shows the receipt's local ID.
        fisNo.setText(String.valueOf(item.getLocalID()));
        tarih.setText(item.getTarih());
        // The amount label shows the depot ID.
        tutar.setText(String.valueOf(item.getDepoID()));

        return itemView;
    }
}
