/*
 * Feeds the module menu's RecyclerView, turning each MobilUygulama into a tile with its name and
 * icon. onCreateViewHolder inflates list_item_row_moduller and the holder caches its views once.
 * onBindViewHolder fills those views for a position, so recycled tiles are refilled rather than
 * inflated again. Both the title and the tile layout carry the module's UygulamaID as their tag
 * for click handling.
 */
package android.senkron.SSM.net.application.Navigation;

import android.content.Context;
import android.senkron.SSM.business.MobilUygulama;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ModulListAdapter extends RecyclerView.Adapter<ModulListAdapter.MyViewHolder> {

    private Context mContext;
    private List<MobilUygulama> modulList;

    /**
     * Looks up title, thumbnail and layout once per inflated view so binding does no findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail, overflow;
        public View rowlayout;
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.main_menu_name);
            thumbnail = (ImageView) view.findViewById(R.id.main_menu_photo);
            rowlayout = view.findViewById(R.id.main_menu_item_layout);
        }
    }
    public ModulListAdapter(Context context, List<MobilUygulama> ModulList ) {
        this.mContext = context;
        this.modulList = ModulList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_row_moduller, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MobilUygulama item = modulList.get(position);
        holder.title.setText(item.getUygulamaAdi());
        // The ID rather than the whole item is tagged, so a listener gets just the module's
        // UygulamaID.
        holder.title.setTag(item.getUygulamaID());
        holder.thumbnail.setImageDrawable(item.getUygulamaIcon());
        holder.rowlayout.setTag(item.getUygulamaID());
    }

    @Override
    public int getItemCount() {
        return modulList.size();
    }

}
