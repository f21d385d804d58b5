/*
 * Binds a work order's equipment items to rows showing name and code, facility, block and floor,
 * and a status colour strip. Each bind formats the text from the item at the position and hides
 * the block line when it comes out empty. It picks the colour from the completion flags and links
 * the item and the row layouts to each other through tags.
 */
package android.senkron.SSM.net.application.M128_KontrolYonetimi.Navigation;

import android.content.Context;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanlariSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class M128_IsEmirEkipmanlariListAdapter extends RecyclerView.Adapter<M128_IsEmirEkipmanlariListAdapter.CurrentViewHolder> {
    private List<M128_IsEmirEkipmanlariSurrogate> mainItems;
    /**
     * Used only to look up colour resources while binding.
     */
    private Context mCurrentContext;

    public M128_IsEmirEkipmanlariListAdapter(List<M128_IsEmirEkipmanlariSurrogate> mainItems, Context currentContext) {
        this.mainItems = mainItems;
        this.mCurrentContext = currentContext;
    }

    public class CurrentViewHolder extends RecyclerView.ViewHolder {
        public View mainlayout;
        public View layout1;
        public TextView btnEkipman;
        public TextView txtTesis;
        public TextView txtBlok;
        public TextView txtDurumRenk;

        public CurrentViewHolder(View view) {
            super(view);
            this.mainlayout = view.findViewById(R.id.list_item_row_m128_isemri_ekipmanlari_view);
            this.layout1 = view.findViewById(R.id.list_item_row_m128_isemri_ekipmanlari_layout);
            this.btnEkipman = (TextView) view.findViewById(R.id.list_item_row_m128_isemri_ekipmanlari_ekipman_adi_text);
            this.txtTesis = (TextView) view.findViewById(R.id.list_item_row_m128_isemri_ekipmanlari_tesis_text);
            this.txtBlok = (TextView) view.findViewById(R.id.list_item_row_m128_isemri_ekipmanlari_blok_text);
            this.txtDurumRenk = (TextView) view.findViewById(R.id.list_item_row_m128_isemri_ekipmanlari_status_color);
        }
    }

    @Override
    public CurrentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_row_m128_isemri_ekipmanlari, parent, false);
        CurrentViewHolder viewHolder = new CurrentViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CurrentViewHolder holder, int position) {
        final M128_IsEmirEkipmanlariSurrogate item = mainItems.get(position);
        holder.btnEkipman.setText(item.getEkipmanAdi() + " - " + item.getEkipmanKodu());
        holder.txtTesis.setText(item.getTesisAdi());
        // A null block name or floor becomes an empty string, so the join below never adds "null".
        String blokAdi = item.getBlokAdi() == null ? "" : item.getBlokAdi();
        String blokKatNo = item.getBlokKatNo() == null ? "" : item.getBlokKatNo();
        // The dash is added only when both parts are present: "A" and "3" give "A - 3", "A" and ""
        // give "A", and two empties give "".
        holder.txtBlok.setText(blokAdi.isEmpty() || blokKatNo.isEmpty() ? blokAdi + blokKatNo : blokAdi + " - " + blokKatNo);

        // An empty result hides the line with GONE so it takes no space; VISIBLE is set back
        // explicitly because a recycled holder keeps the previous row's state.
        if (holder.txtBlok.getText().toString().length() == 0) {
            holder.txtBlok.setVisibility(View.GONE);
        } else {
            holder.txtBlok.setVisibility(View.VISIBLE);
        }

        // Completion is tested before started, so an item with both flags shows green; an item
        // with neither shows red.
        if (item.isTamamlandi()) {
            holder.txtDurumRenk.setBackgroundColor(mCurrentContext.getResources().getColor(R.color.material_green_300));
        } else if (item.isBaslandi()) {
            holder.txtDurumRenk.setBackgroundColor(mCurrentContext.getResources().getColor(R.color.material_yellow_300));
        } else {
            holder.txtDurumRenk.setBackgroundColor(mCurrentContext.getResources().getColor(R.color.material_red_300));
        }

        // Two-way link: the item holds its current holder, and both layouts hold the item for
        // lookup through getTag().
        item.setTag(holder);

        holder.mainlayout.setTag(item);
        holder.layout1.setTag(item);
    }

    @Override
    public int getItemCount() {
        return mainItems.size();
    }
}
