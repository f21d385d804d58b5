/*
 * Binds work orders to rows showing the maintenance name, date and time, a status label with a
 * matching colour strip, and the maintenance instruction. The date text is parsed through BaseDate
 * and shown in its getGunAyYil form, followed by the item's time. Status comes from the completion
 * and started flags and sets the label and the colour together.
 */
package android.senkron.SSM.net.application.M128_KontrolYonetimi.Navigation;

import android.content.Context;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmriSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class M128_IsEmirleriListAdapter extends RecyclerView.Adapter<M128_IsEmirleriListAdapter.CurrentViewHolder> {
    private List<M128_IsEmriSurrogate> mainItems;
    /**
     * Used to look up colour and string resources while binding.
     */
    private Context mCurrentContext;

    public M128_IsEmirleriListAdapter(List<M128_IsEmriSurrogate> mainItems, Context currentContext) {
        this.mainItems = mainItems;
        this.mCurrentContext = currentContext;
    }

    public class CurrentViewHolder extends RecyclerView.ViewHolder {
        public View mainlayout;
        public View layout1;
        public TextView txtBakimAdi;
        public TextView txtSaat;
        public TextView txtDurum;
        public TextView txtDurumRenk;
        public TextView txtBakimTalimati;

        public CurrentViewHolder(View view) {
            super(view);
            this.mainlayout = view.findViewById(R.id.list_item_row_m128_isemirleri_view);
            this.layout1 = view.findViewById(R.id.list_item_row_m128_isemirleri_layout);
            this.txtBakimAdi = (TextView) view.findViewById(R.id.list_item_row_m128_isemirleri_bakim_adi_text);
            this.txtSaat = (TextView) view.findViewById(R.id.list_item_row_m128_isemirleri_time_text);
            this.txtDurum = (TextView) view.findViewById(R.id.list_item_row_m128_isemirleri_status_text);
            this.txtDurumRenk = (TextView) view.findViewById(R.id.list_item_row_m128_isemirleri_status_color);
            this.txtBakimTalimati = (TextView) view.findViewById(R.id.list_item_row_m128_isemirleri_bakim_talimati_text);

        }
    }

    @Override
    public CurrentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_row_m128_isemirleri, parent, false);
        CurrentViewHolder viewHolder = new CurrentViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CurrentViewHolder holder, int position) {
        final M128_IsEmriSurrogate item = mainItems.get(position);
        holder.txtBakimAdi.setText(item.getBakimAdi());
        // A new BaseDate is built from the item's date text on every bind, and the time is
        // appended after a single space.
        BaseDate bDate = new BaseDate(item.getTarihText());
        holder.txtSaat.setText(bDate.getGunAyYil() + " " + item.getBakimSaati());

        // Completed wins over started, and an item with neither flag gets red and the baslanmadi
        // label. Each branch sets both label and colour, so a recycled row never keeps the
        // previous item's status.
        if (item.isTamamlandi()) {
            holder.txtDurumRenk.setBackgroundColor(mCurrentContext.getResources().getColor(R.color.material_green_300));
            holder.txtDurum.setText(mCurrentContext.getString(R.string.tamamlandi));
        } else if (item.isBaslandi()) {
            holder.txtDurumRenk.setBackgroundColor(mCurrentContext.getResources().getColor(R.color.material_yellow_300));
            holder.txtDurum.setText(mCurrentContext.getString(R.string.baslandi));
        } else {
            holder.txtDurumRenk.setBackgroundColor(mCurrentContext.getResources().getColor(R.color.material_red_300));
            holder.txtDurum.setText(mCurrentContext.getString(R.string.baslanmadi));
        }

        holder.txtBakimTalimati.setText(item.getBakimTalimati());

        // The item keeps its current holder, and both layouts keep the item, so code holding
        // either view can reach the data through getTag().
        item.setTag(holder);

        holder.mainlayout.setTag(item);
        holder.layout1.setTag(item);
    }

    @Override
    public int getItemCount() {
        return mainItems.size();
    }
}
