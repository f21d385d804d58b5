/*
 * Shows and saves today's reading for the meter whose ID is in Project.CurrentObjectID.
 * onCreateView loads the meter and its reading for today, inflates the layout and then calls
 * setForm. setForm binds the views, fills them from both objects and wires two text watchers.
 * Typing into txtAktif copies its text into txtSayacDegeri, and every change to txtSayacDegeri
 * recomputes txtSarfiyat, txtGunlukSerfiyat and txtToplam from the previous value, the multiplier
 * and the previous reading date. FormSave calls getForm, which parses the fields back into the
 * reading, saves it and reports the result with a toast.
 */
package android.senkron.SSM.net.application.M256_Sayaclar.Fragments;

import android.os.Bundle;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayacOkumaSurrogate;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayaclarSurrogate;
import android.senkron.SSM.net.application.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Date;

public class M256_SayacOkumaDetay extends Fragment {
    /**
     * Root view inflated in onCreateView; setForm looks up every field inside it, so it must be
     * set before setForm runs.
     */
    private View vOkumaDetay;
    /**
     * Meter loaded from Project.CurrentObjectID; it supplies the values shown in
     * txtOncekiSayacDegeri and txtCarpan, which the meter value watcher parses as inputs of its
     * calculation.
     */
    private M256_SayaclarSurrogate fSayac;
    /**
     * Today's reading from fSayac.getBugunOkuma; setForm shows its values, and getForm writes the
     * edited values back into it before saving.
     */
    private M256_SayacOkumaSurrogate fOkuma;
    private TextView txtSayacNo, txtSayacTuru, txtAboneNo, txtOncekiOkumaTarihi, txtOncekiSayacDegeri,txtSayacDegeri,txtAktif,txtReaktif,txtKapasite,txtSarfiyat,txtGunlukSerfiyat,txtCarpan,txtToplam,txtAciklama;

    public void setForm(){
        try {
            txtSayacNo = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_SayacNo_Text);
            txtSayacTuru = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_SayacTuru_Text);
            txtAboneNo = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_AboneNo_Text);
            txtOncekiOkumaTarihi = (TextView) vOkumaDetay.findViewById(R.id.lbl_M256_SayacOkumaDetay_OncekiOkumaTarihi_Text);
            txtOncekiSayacDegeri = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_OncekiOkumaDegeri_Text);
            txtSayacDegeri = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_SayacDegeri_Text);
            txtAktif = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_Aktif_Text);
            txtReaktif = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_Reaktif_Text);
            txtKapasite = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_Kapasite_Text);
            txtSarfiyat = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_Sarfiyat_Text);
            txtGunlukSerfiyat = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_GunlukSarfiyat_Text);
            txtCarpan = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_Carpan_Text);
            txtToplam = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_Toplam_Text);
            txtAciklama = (TextView) vOkumaDetay.findViewById(R.id.txt_M256_SayacOkumaDetay_Aciklama_Text);

            // When isElektrikSayaci is true the extra section is shown and the meter value field
            // is disabled, so that field then changes only through the mirror from txtAktif.
            if (fSayac.isElektrikSayaci()){
                ((LinearLayout) vOkumaDetay.findViewById(R.id.layout_M256_ElektrikSayaci)).setVisibility(View.VISIBLE);
                txtSayacDegeri.setEnabled(false);
            }

            txtSayacNo.setText(fSayac.getSayacNo());
            txtSayacTuru.setText(fSayac.getSayacTuru());
            txtAboneNo.setText(fSayac.getAbonelikNo());
            txtOncekiOkumaTarihi.setText(fSayac.getSonOkumaTarihiText());
            // This value and the multiplier are shown as text and later read back with
            // Double.parseDouble by the meter value watcher, so their text must stay numeric.
            txtOncekiSayacDegeri.setText(String.valueOf(fSayac.getSonOkumaDegeri()));
            txtSayacDegeri.setText(String.valueOf(fOkuma.getSayacDegeri()));
            txtAktif.setText(String.valueOf(fOkuma.getAktif()));
            txtReaktif.setText(String.valueOf(fOkuma.getReaktif()));
            txtKapasite.setText(String.valueOf(fOkuma.getKapasite()));
            txtSarfiyat.setText(String.valueOf(fOkuma.getSarfiyat()));
            txtGunlukSerfiyat.setText(String.valueOf(fOkuma.getGunlukSarfiyat()));
            txtCarpan.setText(String.valueOf(fSayac.getCarpan()));
            txtToplam.setText(String.valueOf(fOkuma.getToplam()));
            txtAciklama.setText(fOkuma.getAciklama());

            // The active value is mirrored into the meter value field
            txtAktif.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence c, int i, int i1, int i2) {
                    // Runs on every keystroke, so the meter value watcher below recalculates each
                    // time txtAktif changes.
                    txtSayacDegeri.setText(c.toString());
                }


                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            txtSayacDegeri.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An empty meter value, such as after clearing the field, leaves the derived
                    // fields unchanged.
                    if (editable.toString().length() != 0) {
                        double oncekiSayacDegeri = Double.parseDouble(txtOncekiSayacDegeri.getText().toString());
                        double sayacDegeri;
                        try {
                            // A comma decimal is read as getForm reads it; an unfinished value
                            // such as "." or "-" leaves the derived values as they are.
                            sayacDegeri = Double.parseDouble(editable.toString().replace(",", "."));
                        } catch (NumberFormatException ex) {
                            return;
                        }
                        double carpan = Double.parseDouble(txtCarpan.getText().toString());
                        // Example: a previous value of 1200, a typed value of 1350 and a
                        // multiplier of 2 give sarfiyat 150 and a total of 300.00. A value below
                        // the previous one gives a negative sarfiyat.
                        double sarfiyat = sayacDegeri - oncekiSayacDegeri;

                        // Without a previous reading date, the whole sarfiyat is shown as the
                        // daily figure.
                        if (txtOncekiOkumaTarihi.getText().length() != 0) {
                            BaseDate oncekiOkumaT = new BaseDate(txtOncekiOkumaTarihi.getText().toString());
                            Date oncekiOkuma = oncekiOkumaT.getOrjinalTarih();
                            Date suankiOkuma = new BaseDate().getOrjinalTarih();
                            // Math.abs keeps the span positive whichever date is later, and the
                            // integer division counts only whole days, so 36 hours gives 1 day.
                            long farkTime = Math.abs(suankiOkuma.getTime() - oncekiOkuma.getTime());
                            long gunSayisi = farkTime / (1000 * 60 * 60 * 24);
                            // Under one full day gunSayisi is 0, so the whole sarfiyat is used
                            // instead of dividing by zero. Example: 150 over 10 days shows 15.00.
                            if (gunSayisi > 0) {
                                txtGunlukSerfiyat.setText(String.format("%.2f", (sarfiyat / gunSayisi)));
                            } else{
                                txtGunlukSerfiyat.setText(String.format("%.2f",sarfiyat));
                            }
                        }else{
                            txtGunlukSerfiyat.setText(String.format("%.2f",sarfiyat));
                        }
                        // String.format uses the default locale, so the decimal separator may be a
                        // comma; getForm replaces commas with dots before parsing these fields.
                        txtToplam.setText(String.format("%.2f",(carpan * sarfiyat)));
                        txtSarfiyat.setText(String.format("%.2f",sarfiyat));
                    }
                }
            });
        } catch (Exception ex) {
            // Failures while binding are reported through Functions.HataEkle, tagged with the
            // class name and _setForm. The views filled before the failure keep their values.
            Functions.HataEkle(ex, this.getClass().getName() + "_setForm", "Sayaç Okumalari ekranını hazırlarken oluşan hatadır.", (SenkronBaseActivity) getActivity());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            fSayac = new M256_SayaclarSurrogate();
            // setForm reads both fSayac and fOkuma, so they are loaded first. The meter is chosen
            // by Project.CurrentObjectID, which must therefore hold the right ID before this
            // fragment is created.
            fSayac = fSayac.create(Project.CurrentObjectID, ((SenkronBaseActivity) getActivity()));
            fOkuma = fSayac.getBugunOkuma((SenkronBaseActivity) getActivity());
            vOkumaDetay = inflater.inflate(R.layout.fragment_m256_sayacokumadetay, container, false);

            setForm();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_onCreate", "Sayaç Okumalari ekranını hazırlarken oluşan hatadır.", (SenkronBaseActivity) getActivity());
        }
        // Returned even after a failure; it is null if the failure happened before the layout was
        // inflated.
        return vOkumaDetay;
    }

    /**
     * Copies the form into fOkuma and saves it, returning true only when every step, Save
     * included, finishes without throwing. An empty meter value gives a toast and false without
     * saving. Any field that does not parse as a number once commas become dots ends in the catch,
     * so nothing is saved.
     */
    protected boolean getForm() {
        try {
            if (txtSayacDegeri.getText().toString().length() < 1) {
                ((SenkronBaseActivity) getActivity()).showToast(getString(R.string.sayac_degeri_giriniz));
                return false;
            }
            fOkuma.setSayacDegeri(Double.parseDouble(txtSayacDegeri.getText().toString().replace(",",".")));
            fOkuma.setSarfiyat(Double.parseDouble(txtSarfiyat.getText().toString().replace(",",".")));
            fOkuma.setGunlukSarfiyat(Double.parseDouble(txtGunlukSerfiyat.getText().toString().replace(",",".")));
            fOkuma.setToplam(Double.parseDouble(txtToplam.getText().toString().replace(",",".")));
            fOkuma.setAktif(Double.parseDouble(txtAktif.getText().toString().replace(",",".")));
            fOkuma.setReaktif(Double.parseDouble(txtReaktif.getText().toString().replace(",",".")));
            fOkuma.setKapasite(Double.parseDouble(txtKapasite.getText().toString().replace(",",".")));
            fOkuma.setAciklama(txtAciklama.getText().toString());
            // Each save stamps the reading with the current time and marks it as not sent.
            fOkuma.setTarihText(new BaseDate().getGunAyYilSaatDakika());
            fOkuma.setSended(false);
            fOkuma.Save((SenkronBaseActivity) getActivity());
            return  true;
        }catch (Exception ex){
            Functions.HataEkle(ex, this.getClass().getName() + "_getForm", "Sayaç Okumalari verisini kaydederken oluşan hatadır.", (SenkronBaseActivity) getActivity());
            return false;
        }
    }

    public void FormSave() {
        // On success the saved toast is shown and oncekiActivityeGit is called on the activity; on
        // failure only the failure toast appears and oncekiActivityeGit is not called.
        if (getForm()) {
            ((SenkronBaseActivity) getActivity()).showToast(getString(R.string.kaydedildi));
            ((SenkronBaseActivity) getActivity()).oncekiActivityeGit();
        } else {
            ((SenkronBaseActivity) getActivity()).showToast(getString(R.string.kaydetme_basarisiz));
        }
    }


}
