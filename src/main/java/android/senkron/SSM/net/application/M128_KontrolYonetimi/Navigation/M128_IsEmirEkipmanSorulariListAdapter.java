/*
 * Binds a list of equipment question items to rows that show the question, a yes/no answer drawn
 * as two check icons, an editable description and a count of locally stored photos. Each bind
 * reads the item at the position, sets the icons from the answer value, re-wires the description
 * listeners and tags every row view with the item. Description edits are written into the item
 * found in the EditText's tag and saved on each text change and again when the field loses focus.
 * The constructor's context is cast to SenkronBaseActivity for the photo count, so it must be one.
 */
package android.senkron.SSM.net.application.M128_KontrolYonetimi.Navigation;

import android.content.Context;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanSorulariSurrogate;
import android.senkron.SSM.net.application.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class M128_IsEmirEkipmanSorulariListAdapter extends RecyclerView.Adapter<M128_IsEmirEkipmanSorulariListAdapter.CurrentViewHolder> {
    /**
     * Backing list read by position; the adapter holds the reference passed in, so later changes
     * to it appear only after the adapter is notified.
     */
    private List<M128_IsEmirEkipmanSorulariSurrogate> mainItems;
    private Context mCurrentContext;

    public M128_IsEmirEkipmanSorulariListAdapter(List<M128_IsEmirEkipmanSorulariSurrogate> mainItems, Context currentContext) {
        this.mainItems = mainItems;
        this.mCurrentContext = currentContext;
    }

    public class CurrentViewHolder extends RecyclerView.ViewHolder {
        public View mainlayout;
        public View layout1;
        public TextView txtSoru;
        public ImageView icnOk;
        public ImageView icnIgnore;
        public EditText txtAciklama;
        public ImageView icnPhoto;
        public TextView txtPhotoCount;
        /**
         * Watcher currently attached to txtAciklama, kept so the next bind of this recycled holder
         * can detach it before adding a new one.
         */
        public TextWatcher aciklamaWatcher;

        public CurrentViewHolder(View view) {
            super(view);
            this.mainlayout = view.findViewById(R.id.list_item_row_m128_isemirekipmansorulari_view);
            this.layout1 = view.findViewById(R.id.list_item_row_m128_isemirekipmansorulari_layout);
            this.txtSoru = (TextView) view.findViewById(R.id.list_item_row_m128_isemirekipmansorulari_soru_text);
            this.icnOk = (ImageView) view.findViewById(R.id.list_item_row_m128_isemirekipmansorulari_ok_check_icon);
            this.icnIgnore = (ImageView) view.findViewById(R.id.list_item_row_m128_isemirekipmansorulari_ignore_check_icon);
            this.txtAciklama = (EditText) view.findViewById(R.id.list_item_row_m128_isemirekipmansorulari_aciklama_text);
            this.icnPhoto = (ImageView) view.findViewById(R.id.list_item_row_m128_isemirekipmansorulari_detail_camera_button);
            this.txtPhotoCount = (TextView) view.findViewById(R.id.list_item_row_m128_isemirekipmansorulari_detail_photo_count_text);
        }
    }

    @Override
    public CurrentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_row_m128_isemirekipmansorulari, parent, false);
        CurrentViewHolder viewHolder = new CurrentViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CurrentViewHolder holder, int position) {
        final M128_IsEmirEkipmanSorulariSurrogate item = mainItems.get(position);
        holder.txtSoru.setText(item.getSoru());

        // An answer equal to Evet selects the green box and Hayır the red one; any other value,
        // such as an unanswered question, leaves both boxes unselected.
        if (item.getEvetHayir() == Enums.M128_IsEmriSoruCevaplari.Evet.getValue()) {
            holder.icnOk.setImageResource(R.drawable.checkbox_selected_green);
            holder.icnIgnore.setImageResource(R.drawable.checkbox_up_red);
        } else if (item.getEvetHayir() == Enums.M128_IsEmriSoruCevaplari.Hayır.getValue()) {
            holder.icnOk.setImageResource(R.drawable.checkbox_up_green);
            holder.icnIgnore.setImageResource(R.drawable.checkbox_selected_red);
        } else {
            holder.icnOk.setImageResource(R.drawable.checkbox_up_green);
            holder.icnIgnore.setImageResource(R.drawable.checkbox_up_red);
        }

        // The old watcher must be detached before setText: the tag still points to the previous
        // item at this point, so loading this item's text would otherwise save it into that item.
        if (holder.aciklamaWatcher != null) {
            holder.txtAciklama.removeTextChangedListener(holder.aciklamaWatcher);
        }
        holder.txtAciklama.setText(item.getAciklama());
        holder.aciklamaWatcher = new TextWatcher() {

            public void afterTextChanged(Editable arg0) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence theText, int start, int before,
                                      int count) {
                // Save the edited description into the item bound to this row
                try {
                    // The item is read from the view tag at call time, not from the captured
                    // variable, so it is the one set by the latest bind.
                    M128_IsEmirEkipmanSorulariSurrogate surrogate = (M128_IsEmirEkipmanSorulariSurrogate) holder.txtAciklama.getTag();
                    surrogate.setAciklama(holder.txtAciklama.getText().toString());
                    // Runs on every text change with a new SenkronBaseActivity; any exception from
                    // the cast or the save is caught and dropped.
                    surrogate.Save(new SenkronBaseActivity());
                } catch (Exception ex) {
                }
            }
        };
        holder.txtAciklama.addTextChangedListener(holder.aciklamaWatcher);

        holder.txtAciklama.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Records the view in the shared Project.CurrentItemView on both focus gain and
                // focus loss.
                Project.CurrentItemView = v;

                // On losing focus the description is saved once more, the same way as in the
                // watcher.
                if (!hasFocus) {
                    try {
                        M128_IsEmirEkipmanSorulariSurrogate surrogate = (M128_IsEmirEkipmanSorulariSurrogate) holder.txtAciklama.getTag();
                        surrogate.setAciklama(holder.txtAciklama.getText().toString());
                        surrogate.Save(new SenkronBaseActivity());
                    } catch (Exception ex) {
                    }
                }
            }
        });

        G_DosyaSurrogate dosyaSurrogate = new G_DosyaSurrogate();
        // Counts local files for this work order and control under the ISEMRIEKIPMANSORUSU table
        // code; the cast throws ClassCastException unless mCurrentContext is a
        // SenkronBaseActivity.
        int fotografAdedi = dosyaSurrogate.getLocalFileCount(item.getIsEmriID(), item.getIsEmriKontrolID(), Enums.DosyaTablosuOrtakKodlar.ISEMRIEKIPMANSORUSU.toString(), (SenkronBaseActivity) mCurrentContext);
        // A count of zero hides the badge; a count of 3 shows it with the text "3".
        if (fotografAdedi == 0) {
            holder.txtPhotoCount.setVisibility(View.GONE);
            holder.txtPhotoCount.setText("0");
        } else {
            holder.txtPhotoCount.setVisibility(View.VISIBLE);
            holder.txtPhotoCount.setText(String.valueOf(fotografAdedi));
        }


        // The item keeps a link to the holder now showing it; once the holder is recycled for
        // another item, this link still points to it.
        item.setTag(holder);

        // Every row view carries the item so it can be reached through getTag(); the description
        // watcher and focus listener depend on txtAciklama's tag.
        holder.mainlayout.setTag(item);
        holder.layout1.setTag(item);
        holder.txtSoru.setTag(item);
        holder.icnOk.setTag(item);
        holder.icnIgnore.setTag(item);
        holder.txtAciklama.setTag(item);
        holder.icnPhoto.setTag(item);
        holder.txtPhotoCount.setTag(item);
    }

    @Override
    public int getItemCount() {
        return mainItems.size();
    }
}
