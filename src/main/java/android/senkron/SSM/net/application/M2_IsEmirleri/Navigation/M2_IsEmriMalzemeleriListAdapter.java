/*
 * Lists general materials with their stock and lets the user enter a quantity for each, writing it
 * into the work-order material records passed alongside. Rows come from the Malzemeler list. A
 * row's quantity field is prefilled from a matching work-order record, and edits are pushed back
 * into every record with the same material ID, capped at the material's stock. The same
 * parse-and-cap logic runs on each text change and again when the field loses focus.
 */
package android.senkron.SSM.net.application.M2_IsEmirleri.Navigation;

import android.content.Context;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_MalzemeSurrogate;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriMalzemeSurrogate;
import android.senkron.SSM.net.application.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class M2_IsEmriMalzemeleriListAdapter extends RecyclerView.Adapter<M2_IsEmriMalzemeleriListAdapter.MyViewHolder>
{
    private Context mContext;
    private List<G_MalzemeSurrogate> Malzemeler ;
    private List<M2_IsEmriMalzemeSurrogate> IsEmriMalzemeleri ;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public View rowlayout;
        public TextView lblMalzeme, btnArti, btnEksi;
        public EditText txtMiktar;
        /**
         * Kept on the holder so the next bind can detach the watcher it added before rebinding the
         * field.
         */
        public TextWatcher miktarWatcher;

        public MyViewHolder(View view)
        {
            super(view);

            rowlayout = view.findViewById(R.id.activity_m2_isemir_malzemeleri_rows_layout);
            lblMalzeme =  view.findViewById(R.id.activity_m2_isemir_malzemeleri_row_malzeme_text);
            txtMiktar =  view.findViewById(R.id.activity_m2_isemir_malzemeleri_row_miktar_text);
            btnArti =  view.findViewById(R.id.activity_m2_isemir_malzemeleri_row_arti_button);
            btnEksi =  view.findViewById(R.id.activity_m2_isemir_malzemeleri_row_eksi_button);

        }
    }


    public M2_IsEmriMalzemeleriListAdapter(Context mContext, List<G_MalzemeSurrogate> genelMalzemeler, List<M2_IsEmriMalzemeSurrogate> malzemeIsEmriMalzemeleri)
    {
        this.mContext = mContext;
        this.Malzemeler = genelMalzemeler;
        this.IsEmriMalzemeleri = malzemeIsEmriMalzemeleri;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_row_m2_isemir_malzemeleri_yeni, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position)
    {

        final G_MalzemeSurrogate item = Malzemeler.get(position);


        holder.rowlayout.setTag(item);
        holder.lblMalzeme.setTag(holder.rowlayout);
        holder.txtMiktar.setTag(holder.rowlayout);
        holder.btnArti.setTag(holder.rowlayout);
        holder.btnEksi.setTag(holder.rowlayout);


        // Stock is cast to int for display, so 12.7 in stock shows as 12.
        holder.lblMalzeme.setText(item.toString()+"\nStok Miktarı : "+String.valueOf((int)item.getMiktari()));

        // The old watcher must be removed before setText. The row's tag already points at the new
        // material, so the old watcher would otherwise write the reset or prefilled text into that
        // material's work-order records; for example, clearing the field would set their quantity
        // to 0.
        if (holder.miktarWatcher != null)
            holder.txtMiktar.removeTextChangedListener(holder.miktarWatcher);
        holder.txtMiktar.setText("");

        for (M2_IsEmriMalzemeSurrogate m : IsEmriMalzemeleri) {

            // Only records with MalzemeFisDetayID 0 prefill the field. If several match, the last
            // one wins, and with none the field stays empty.
            if(m.getMalzemeFisDetayID() == 0 && m.getMalzemeID() == item.getMalzemeID())
            {
                holder.txtMiktar.setText( String.valueOf(m.Miktari));
            }
        }


        holder.miktarWatcher = new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after){}

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count)
            {
                try
                {

                    G_MalzemeSurrogate item = (G_MalzemeSurrogate) holder.rowlayout.getTag();
                    EditText editText = (EditText) holder.rowlayout.findViewById
                            (R.id.activity_m2_isemir_malzemeleri_row_miktar_text);


                    // A comma is accepted as the decimal separator, so "2,5" becomes 2.5. Empty text
                    // is 0; non-numeric text throws, the exception is swallowed, and nothing changes.
                    String metin = editText.getText().toString().replace(",",".");
                    double miktar = metin.length() == 0 ? 0 : Double.parseDouble(metin);

                    for (M2_IsEmriMalzemeSurrogate m : IsEmriMalzemeleri) {

                        // Unlike the prefill, this matches on material ID alone, so every record
                        // for the material receives the new quantity whatever its
                        // MalzemeFisDetayID.
                        if(m.getMalzemeID() == item.getMalzemeID()){

                            m.Miktari = miktar;

                            // the quantity cannot exceed the stock amount
                            if(m.Miktari>item.Miktari)
                            {
                                m.Miktari = item.Miktari;
                                // With stock 10 and input 15, the record gets 10.0 and the field
                                // is reset to "10.0". That setText fires this watcher again, which
                                // parses 10.0, finds it within stock and stops.
                                editText.setText(String.valueOf(m.Miktari));
                            }


                        }
                    }
                } catch (Exception e)
                {
                }
            }
        };
        holder.txtMiktar.addTextChangedListener(holder.miktarWatcher);


        // setOnFocusChangeListener replaces the previous listener, so unlike the text watcher
        // nothing has to be removed on rebind. The view is also stored in Project.CurrentItemView
        // on both focus gain and loss.
        holder.txtMiktar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                Project.CurrentItemView = view;
                if(hasFocus==false)
                {
                    try
                    {
                        // The field's tag is the row layout, whose tag is the G_MalzemeSurrogate
                        // set at bind time.
                        View itemView2 = (View)view.getTag();

                        G_MalzemeSurrogate item = (G_MalzemeSurrogate) itemView2.getTag();
                        EditText editText = (EditText) itemView2.findViewById
                                (R.id.activity_m2_isemir_malzemeleri_row_miktar_text);


                        String metin = editText.getText().toString().replace(",",".");
                        double miktar = metin.length() == 0 ? 0 : Double.parseDouble(metin);

                        for (M2_IsEmriMalzemeSurrogate m : IsEmriMalzemeleri) {

                            if(m.getMalzemeID() == item.getMalzemeID()){

                                m.Miktari = miktar;

                                if(m.Miktari>item.Miktari)
                                {
                                    m.Miktari = item.Miktari;
                                    editText.setText(String.valueOf(m.Miktari));
                                }


                            }
                        }

                    } catch (Exception e)
                    {
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the general materials, so a material without any work-order record
        // still gets a row. Quantities typed there match no record and change nothing.
        return Malzemeler.size();
    }


}
