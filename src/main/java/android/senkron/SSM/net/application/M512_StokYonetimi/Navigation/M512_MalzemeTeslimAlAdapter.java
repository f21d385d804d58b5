/*
 * Shows materials in a RecyclerView for the user to pick and set a quantity for each, with
 * previously chosen ones of the current receipt listed first. The constructor builds
 * availableMalzemeler (the visible rows) and copies it into arrayContanier, which filterServisler
 * later narrows back down from. onBindViewHolder fills a row, restores its selection look and
 * wires the quantity field to the bound material. onClick toggles a material in selectedMalzemeler
 * and animates the row through changeColorForEvent. Callers read selectedMalzemeler directly, so
 * selection state lives only in this adapter.
 */
package android.senkron.SSM.net.application.M512_StokYonetimi.Navigation;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.InputFilterMinMax;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.M512_StokYonetimi_Models.M512_MalzemelerSurrogate;
import android.senkron.SSM.net.application.R;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class M512_MalzemeTeslimAlAdapter extends RecyclerView.Adapter<M512_MalzemeTeslimAlAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Used only to load the two row colours.
     */
    private Context mContext;
    /**
     * The complete list after the constructor's reordering; every filter starts from it and an
     * empty filter restores it.
     */
    private ArrayList<M512_MalzemelerSurrogate> arrayContanier = new ArrayList<>();
    /**
     * Public so the hosting screen can read the chosen materials; bind and click both add to it
     * and click removes.
     */
    public List<M512_MalzemelerSurrogate> selectedMalzemeler;
    /**
     * Background colour of a selected row.
     */
    private int malzemeAdded;
    /**
     * Background colour of an unselected row.
     */
    private int normalBodyColor;

    /**
     * The rows currently shown; getItemCount and every bind index into it, and filterServisler
     * rewrites it in place.
     */
    private List<M512_MalzemelerSurrogate> availableMalzemeler;


    public M512_MalzemeTeslimAlAdapter(Context mContext, List<M512_MalzemelerSurrogate> _malzemeList) {
        this.mContext = mContext;
        selectedMalzemeler = new ArrayList<M512_MalzemelerSurrogate>();
        malzemeAdded = this.mContext.getResources().getColor(R.color.material_green_400);
        normalBodyColor = this.mContext.getResources().getColor(R.color.material_gray_300);

        availableMalzemeler = new ArrayList<>();
        availableMalzemeler.addAll(_malzemeList);


        // For each material already on the receipt whose MalzemeID matches an incoming one, the
        // incoming entry is dropped and the receipt's own object goes to index 0. Later matches
        // land in front of earlier ones, so the receipt's materials end up first, in reverse
        // order.
        if (Project.SecilenMalzemeFisi.getSecilenMalzemeler() != null) {
            for (M512_MalzemelerSurrogate secilenMalzeme : Project.SecilenMalzemeFisi.getSecilenMalzemeler()) {
                for (M512_MalzemelerSurrogate malzemeler : _malzemeList) {
                    if (secilenMalzeme.MalzemeID == malzemeler.MalzemeID) {
                        availableMalzemeler.remove(malzemeler);
                        availableMalzemeler.add(0, secilenMalzeme);
                    }
                }
            }
        }
        // Taken after the reordering, so a cleared filter shows the receipt's materials first
        // again.
        arrayContanier.addAll(availableMalzemeler);


    }

    @NonNull
    @Override
    public M512_MalzemeTeslimAlAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_malzme_ekle, viewGroup, false);
        return new M512_MalzemeTeslimAlAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final M512_MalzemeTeslimAlAdapter.ViewHolder viewHolder, final int position) {

        /*Eğer seçilmiş bir fiş varsa ve Localİd si 0 dan büyükse, yani local veritabanına kaydı varsa disabled et. */

        //region Eğer seçilmiş bir fiş varsa ve Localİd si 0 dan büyükse, yani local veritabanına kaydı varsa disabled et.
        if (!(Project.SecilenMalzemeFisi == null)) {
            // A receipt already saved locally locks every row's checkbox.
            if (Project.SecilenMalzemeFisi.getLocalID() > 0) {
                viewHolder.chkMalzemeSec.setEnabled(false);
            }
        }
        //endregion

        //region Listview öğelerini set et.
        viewHolder.kodField.setText(String.format(Locale.getDefault(), ": %s", availableMalzemeler.get(position).getMalzemeKodu()));
        viewHolder.birimField.setText(String.format(Locale.getDefault(), ": %s", availableMalzemeler.get(position).getBirimi()));
        viewHolder.adField.setText(String.format(Locale.getDefault(), ": %s", availableMalzemeler.get(position).getMalzemeAdi()));
        viewHolder.stokMiktar.setText(String.format(Locale.getDefault(), ": %s", availableMalzemeler.get(position).getStokMiktari()));

        // A quantity below 1 is raised to 1 before it is shown, matching the field's minimum of 1.
        if (availableMalzemeler.get(position).getMiktar() < 1) {
            availableMalzemeler.get(position).setMiktar(Double.valueOf(1));
        }

        //endregion

        //region Seçim Değiştiğinde olacak Event.

        viewHolder.chkMalzemeSec.setOnClickListener(M512_MalzemeTeslimAlAdapter.this);
        // A material that already has a local record starts out selected. A reused row shows the
        // selection, colour and quantity row of the material bound to it now.
        if (availableMalzemeler.get(position).getLocalMalzemeID() > 0
                && !selectedMalzemeler.contains(availableMalzemeler.get(position))) {
            selectedMalzemeler.add(availableMalzemeler.get(position));
        }
        // The row's look is set from the selection every time, so a recycled row never keeps the
        // previous material's green background or quantity field.
        boolean secili = selectedMalzemeler.contains(availableMalzemeler.get(position));
        viewHolder.chkMalzemeSec.setChecked(secili);
        viewHolder.contentBody.setBackgroundColor(secili ? malzemeAdded : normalBodyColor);
        viewHolder.lyt_m512_kullanim_miktari.setVisibility(secili ? View.VISIBLE : View.GONE);

        //endregion

        //region viewHolder click event data
        viewHolder.chkMalzemeSec.setTag(viewHolder);
        //endregion

        //region Kullanım miktarı değiştiğinde listede de değer değişir.
        // A row's views are bound again after a search or a scroll and every bind adds a watcher,
        // so the watchers write to the material the field is bound to now, not to an old position.
        viewHolder.txtKullanimMiktari.setTag(availableMalzemeler.get(position));

        viewHolder.txtKullanimMiktari.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                // Leaving the field empty shows a warning and puts "1" back; that setText also
                // fires the text watcher, which stores 1 on the tagged material.
                if (!hasfocus && ((EditText) view).getText().length() < 1) {
                    Functions.ShowSnackBar(view, "Miktarı boş geçemezsiniz!", Enums.SnackBarMessageTypes.WARNING);
                    ((EditText) view).setText("1");
                    return;
                }

                // On losing focus the typed value is parsed and stored on the material at the
                // position captured when this row was bound.
                if (!hasfocus && ((EditText) view).getText().length() > 0) {
                    availableMalzemeler.get(position).setMiktar(Double.valueOf(((EditText) view).getText().toString()));
                }
            }
        });


        viewHolder.txtKullanimMiktari.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is skipped, since Double.valueOf would throw on it.
                if (editable.length() > 0)
                    ((M512_MalzemelerSurrogate) viewHolder.txtKullanimMiktari.getTag()).setMiktar(Double.valueOf(editable.toString()));
            }
        });

        //endregion

        //region Kullanım miktarını kısıtla.
        // 1 ve en fazla stok miktarı kadar
        viewHolder.txtKullanimMiktari.setFilters(new InputFilter[]{new InputFilterMinMax(1, availableMalzemeler.get(position).getStokMiktari().doubleValue())});
        //endregion

        // Set after the tag and the filter, so the watchers and the limit are this material's.
        viewHolder.txtKullanimMiktari.setText(BigDecimal.valueOf(availableMalzemeler.get(position).getMiktar()).stripTrailingZeros().toPlainString());

    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, not the full list.
        return availableMalzemeler.size();
    }


    @Override
    public void onClick(View view) {
        // The checkbox's tag is its ViewHolder, set during bind; getAdapterPosition gives the
        // row's current place in availableMalzemeler.
        ViewHolder vh = (ViewHolder) view.getTag();
        int position = vh.getAdapterPosition();
        if (selectedMalzemeler.contains(availableMalzemeler.get(position))) {
            selectedMalzemeler.remove(availableMalzemeler.get(position));
            changeColorForEvent(false, vh);
        } else {
            selectedMalzemeler.add(availableMalzemeler.get(position));
            changeColorForEvent(true, vh);
        }
    }

    /**
     * True fades the row from gray to green over 250 ms and shows the quantity field; false fades
     * back and hides it.
     */
    private void changeColorForEvent(boolean eventType, ViewHolder vh) {
        if (eventType) {
            ObjectAnimator valueAnimator = ObjectAnimator.ofObject(vh.contentBody, "backgroundColor", new ArgbEvaluator(), normalBodyColor, malzemeAdded);
            valueAnimator.setDuration(250);
            valueAnimator.start();
            vh.lyt_m512_kullanim_miktari.setVisibility(View.VISIBLE);
        } else {
            ObjectAnimator valueAnimator = ObjectAnimator.ofObject(vh.contentBody, "backgroundColor", new ArgbEvaluator(), malzemeAdded, normalBodyColor);
            valueAnimator.setDuration(250);
            valueAnimator.start();
            vh.lyt_m512_kullanim_miktari.setVisibility(View.GONE);

        }
    }

    /**
     * Keeps only materials whose lowercased name, after replaceTurkishCharacter, contains every
     * whitespace-separated word. Each word narrows the survivors of the previous word, so "vida
     * m8" keeps names containing both. Materials without a name are skipped, and an empty text
     * restores the full list.
     */
    public void filterServisler(String filtreText) {
        // Leading whitespace produces an empty first word, which every named material contains.
        String[] filtreliKelimeler = filtreText.split("\\s+");
        ArrayList<M512_MalzemelerSurrogate> veriler = new ArrayList<M512_MalzemelerSurrogate>();
        availableMalzemeler.clear();
        if (filtreText.length() == 0) {
            availableMalzemeler.addAll(arrayContanier);
        } else {
            veriler.addAll(arrayContanier);
            for (String kelime : filtreliKelimeler) {
                availableMalzemeler.clear();
                for (M512_MalzemelerSurrogate m : veriler) {
                    if (m.getMalzemeAdi() == null) continue;
                    if (Functions.replaceTurkishCharacter(m.MalzemeAdi.toLowerCase()).contains(kelime)) {
                        availableMalzemeler.add(m);
                    }
                }
                veriler.clear();
                veriler.addAll(availableMalzemeler);
            }
            availableMalzemeler.clear();
            availableMalzemeler.addAll(veriler);
        }
        // A LinkedHashSet drops repeated entries, judged by equals and hashCode, and keeps their
        // first-seen order.
        Set<M512_MalzemelerSurrogate> filteredProductList = new LinkedHashSet<M512_MalzemelerSurrogate>();
        filteredProductList.addAll(availableMalzemeler);
        availableMalzemeler.clear();
        availableMalzemeler.addAll(filteredProductList);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView kodField;
        private TextView birimField;
        private TextView adField;
        private TextView stokMiktar;
        private LinearLayout contentBody;
        private CheckBox chkMalzemeSec;
        private EditText txtKullanimMiktari;
        private LinearLayout lyt_m512_kullanim_miktari;
        private AppCompatImageButton addClearBTN;
        private RelativeLayout btnBckng;

        public ViewHolder(View view) {
            super(view);
            // Each new row replaces the shared snackbar anchor, so it ends up as the last row
            // created.
            Project.ViewForSnackBar = view;
            kodField = (TextView) view.findViewById(R.id.lbl_m512_malzeme_kodu);
            birimField = view.findViewById(R.id.lbl_m512_birim);
            adField = view.findViewById(R.id.lbl_m512_malzeme_adi);
            stokMiktar = view.findViewById(R.id.lbl_m512_malzeme_stok_miktari);
            contentBody = view.findViewById(R.id.malzeme_ekle_content);
            chkMalzemeSec = view.findViewById(R.id.chk_m512_malzeme_sec);
            txtKullanimMiktari = view.findViewById(R.id.txt_m512_malzeme_miktari);
            lyt_m512_kullanim_miktari = view.findViewById(R.id.lyt_m512_kullanim_miktari);
        }
    }


}
