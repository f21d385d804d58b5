/*
 * Binds work-order personnel records to list rows showing name, start time, end time and an
 * editable note. getView inflates a new row per call and links views through tags: the row holds
 * the surrogate, its child views hold the row, and the delete button holds the surrogate directly.
 * Note edits are written back to the surrogate, marked unsent and saved through the context, which
 * must be a SenkronBaseActivity. This happens on every text change and again when the note field
 * loses focus.
 */
package android.senkron.SSM.net.application.M2_IsEmirleri.Navigation;

import android.content.Context;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.M2_IsEmirleri_Models.M2_IsEmriPersonelleriSurrogate;
import android.senkron.SSM.net.application.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class M2_IsEmirPersonelleriListAdapter extends BaseAdapter
{

    Context context;
    List<M2_IsEmriPersonelleriSurrogate> IsEmriPersonelleriList;
    LayoutInflater inflater;


    public M2_IsEmirPersonelleriListAdapter(Context context, List<M2_IsEmriPersonelleriSurrogate> lst)
    {
        this.context = context;
        this.IsEmriPersonelleriList = lst;
    }

    @Override
    public int getCount()
    {
        return IsEmriPersonelleriList.size();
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

        // The inflater is fetched from the context on each call and stored in the field; inflating
        // with attachToRoot false leaves adding the row to the list.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.list_item_row_m2_isemir_personelleri, parent, false);


        final M2_IsEmriPersonelleriSurrogate item = IsEmriPersonelleriList.get(position);

        TextView txtPersonel = (TextView)rowView.findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_row_personel_text);
        TextView txtIsEmriBaslamaSaati = (TextView)rowView.findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_row_baslangic_saati_text);
        TextView txtIsEmriBitisSaati = (TextView)rowView.findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_row_bitis_saati_text);
        final EditText txtIsEmriPersonelAciklama = (EditText)rowView.findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_row_aciklama_text);
        ImageButton imgButonSil = (ImageButton) rowView.findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_row_personeldelete_icon);
        View rowViewLayout = rowView.findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_row);

        // Listeners later walk this chain: a child view's tag gives the row, and the row's tag
        // gives the surrogate, as the focus listener below does.
        rowView.setTag(item);
        txtPersonel.setTag(rowView);
        txtIsEmriBaslamaSaati.setTag(rowView);
        txtIsEmriBitisSaati.setTag(rowView);
        txtIsEmriPersonelAciklama.setTag(rowView);
        // The delete button skips the chain and holds the surrogate itself.
        imgButonSil.setTag(item);
        rowViewLayout.setTag(rowView);


        txtPersonel.setText(item.getAdiSoyadi());
        txtIsEmriPersonelAciklama.setText(item.getAciklama());

        BaseDate d = new BaseDate(item.getBaslangicSaatiText());

        // A null time text, or one containing "1901", counts as unset and shows "-"; for example,
        // a start text with year 1901 renders "-" rather than a formatted date.
        if(item.getBaslangicSaatiText()!=null && item.getBaslangicSaatiText().contains("1901") == false)
            txtIsEmriBaslamaSaati.setText(d.getGunAyYilSaatDakika());
        else txtIsEmriBaslamaSaati.setText("-");


        if(item.getBitisSaatiText()!=null && item.getBitisSaatiText().contains("1901") == false)
        {
            d = new BaseDate(item.getBitisSaatiText());
            txtIsEmriBitisSaati.setText(d.getGunAyYilSaatDakika());
        }
        else
            txtIsEmriBitisSaati.setText("-");


        // Runs on every keystroke: the full note text is copied into the surrogate, the sent flag
        // is cleared and the record is saved. Any exception, including a failed cast of the
        // context, is swallowed so typing is not interrupted.
        txtIsEmriPersonelAciklama.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count)
            {
                try
                {
                    // rowView is captured from the enclosing getView; its tag is the surrogate set
                    // above.
                    M2_IsEmriPersonelleriSurrogate surrogate = (M2_IsEmriPersonelleriSurrogate) rowView.getTag();

                    TextView aciklamatext = (TextView) rowView.findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_row_aciklama_text);
                    surrogate.setAciklama(aciklamatext.getText().toString());
                    surrogate.setSended(false);
                    surrogate.Save((SenkronBaseActivity) context);
                } catch (Exception e)
                {
                }
            }
        });

        // Project.CurrentItemView is updated on both focus gain and loss. Only on loss is the note
        // saved again, reached through the view's tag (the row) and the row's tag (the surrogate).
        txtIsEmriPersonelAciklama.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                Project.CurrentItemView = view;
                if(hasFocus==false)
                {
                    try
                    {
                        View itemView2 = (View)view.getTag();

                        M2_IsEmriPersonelleriSurrogate surrogate = (M2_IsEmriPersonelleriSurrogate) itemView2.getTag();

                        TextView aciklamatext = (TextView) itemView2.findViewById(R.id.activity_m2_isemri_detay_isemri_personelleri_row_aciklama_text);
                        surrogate.setAciklama(aciklamatext.getText().toString());
                        surrogate.setSended(false);
                        surrogate.Save((SenkronBaseActivity) context);

                    } catch (Exception e)
                    {
                    }
                }
            }
        });
        return rowView;
    }
}
