/*
 * Shows the materials recorded on a work order as a read-only RecyclerView list of names and
 * quantities. onCreateViewHolder inflates a row, and MyViewHolder looks up its three views once.
 * onBindViewHolder then refills them for whichever position the row is reused for.
 */
package android.senkron.SSM.net.application.M2_IsEmirleri.Navigation;

import android.content.Context;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriMalzemeSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class M2_IsEmriDetayMalzemeleriListAdapter extends RecyclerView.Adapter<M2_IsEmriDetayMalzemeleriListAdapter.MyViewHolder>
{
    private Context mContext;
    private List<M2_IsEmriMalzemeSurrogate> IsEmriMalzemeleri;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public View rowlayout;
        public TextView lblMalzeme, txtMiktar;

        public MyViewHolder(View view)
        {
            super(view);

            rowlayout = view.findViewById(R.id.activity_m2_isemridetay_malzemeleri_rows_layout);
            lblMalzeme =  view.findViewById(R.id.activity_m2_isemridetay_malzemeleri_row_malzeme_text);
            txtMiktar =  view.findViewById(R.id.activity_m2_isemridetay_malzemeleri_row_miktar_text);
        }
    }


    public M2_IsEmriDetayMalzemeleriListAdapter(Context mContext, List<M2_IsEmriMalzemeSurrogate> malzemeIsEmriMalzemeleri)
    {
        this.mContext = mContext;
        this.IsEmriMalzemeleri = malzemeIsEmriMalzemeleri;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates from the parent's context; attachToRoot is false because RecyclerView attaches
        // the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_row_m2_isemir_malzemeleri, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {

        final M2_IsEmriMalzemeSurrogate item = IsEmriMalzemeleri.get(position);


        // Tags are reset on every bind, since a recycled holder may still carry the previous
        // position's record. The row holds the surrogate and both text views hold the row.
        holder.rowlayout.setTag(item);
        holder.lblMalzeme.setTag(holder.rowlayout);
        holder.txtMiktar.setTag(holder.rowlayout);


        holder.lblMalzeme.setText(item.toString());
        holder.txtMiktar.setText(String.valueOf(item.getMiktari()));


    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, which is held by reference rather
        // than copied.
        return IsEmriMalzemeleri.size();
    }


}
