/*
 * Shows and saves today's reading for the meter whose local ID is in Project.CurrentObjectID.
 * onCreate loads that meter and its reading for today, and stores the meter's IDs and the reading
 * table code in base-class fields. setForm then attaches the tab fragments through a ViewPager.
 * When the save action runs, FormSave calls getForm, which reads the fragment fields by ID, copies
 * them into the reading, and saves the reading and then the meter. FormSave returns to the
 * previous screen only when getForm returns true; failures are logged through Functions.HataEkle
 * instead of being thrown.
 */
package android.senkron.SSM.net.application.M256_Sayaclar;

import android.os.Bundle;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayacOkumaSurrogate;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayaclarSurrogate;
import android.senkron.SSM.net.application.M256_Sayaclar.Fragments.M256_SayacOkumaPagerAdapter;
import android.senkron.SSM.net.application.R;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class M256_SayacOkuma extends SenkronBaseListActivity {

    private ViewPager mViewPager;
    private M256_SayacOkumaPagerAdapter mSectionsPagerAdapter;
    /**
     * Meter loaded in onCreate; getForm copies its IDs into the reading on every save and saves
     * the meter again afterwards.
     */
    private M256_SayaclarSurrogate fSayac;
    /**
     * Reading returned by getBugunOkuma; getForm fills in this same object before saving it.
     */
    private M256_SayacOkumaSurrogate fOkuma;

    //Ekranı ilk oluştururken hazırlıkların yapıldığı yer
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        try {
            //Base Activity içine alınıyor
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_m256_sayacokuma);

            //////////////////////////////////////Toolbar//////////////////////////////////////////////////
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.sayac_okumalari));

            setDetailActivityToolBarIcons();
            ///////////////////////////////////////////////////////////////////////////////////////////////

            //Seçili sayaç ve bugünkü okuması yükleniyor
            fSayac = new M256_SayaclarSurrogate();
            // create replaces the blank instance with the record for Project.CurrentObjectID, so
            // the caller must set that ID before opening this screen, as
            // M256_Sayaclar.SayacOkumayiAc does.
            fSayac = (M256_SayaclarSurrogate) fSayac.create(Project.CurrentObjectID, this);

            fOkuma = fSayac.getBugunOkuma(M256_SayacOkuma.this);

            // The meter's BinaBolumSayacID becomes the master ID and its local ID the base ID,
            // paired with the reading table code below.
            MasterObjectID = fSayac.getBinaBolumSayacID();
            BaseObjectID = fSayac.getLocalID();
            //Üst boujenin hangi tabloda olduğunu belirtiriyoruz.
            BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.SAYACOKUMA.toString();
        } catch (Exception ex) {
            // A failure here is only logged, and the screen stays open.
            Functions.HataEkle(ex, this.getClass().getName() + "_onCreate", "Ekranı hazırlarken oluşan hatadır.", M256_SayacOkuma.this);

        }
    }


    //Ekran açılıpta veriler hazırlanırken yapılması gerekenlerin yapıldığı yöntem
    @Override
    public void setForm() {
        try {
            super.setForm();

            // Fragmentleri sağlayan adapter oluşturuluyor
            mSectionsPagerAdapter = new M256_SayacOkumaPagerAdapter(getSupportFragmentManager());

            // Fragmentleri barındıran View atanıyor ve adapter bağlanıyor
            mViewPager = (ViewPager) findViewById(R.id.vp_M256_SayacOkuma);
            // setupWithViewPager below builds its tabs from this adapter's pages, so the adapter
            // must be attached first.
            mViewPager.setAdapter(mSectionsPagerAdapter);

            // Fragmentlere geçişi sağlayan TabLayout atanıyor
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_M256_SayacOkuma);
            tabLayout.setupWithViewPager(mViewPager);

        } catch (Exception ex) {
            this.showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, this.getClass().getName() + "_setForm", "Sayaç Okuma ekranını hazırlarken oluşan hatadır.", M256_SayacOkuma.this);
        }
    }

    //Menüdeki Save buttonuna basıldıgında yapılacakları kapsar
    @Override
    protected void FormSave() {
        try {
            // getForm both validates and persists; when it returns false, either a validation
            // toast was shown or an exception was logged, and the user stays on the screen.
            if (this.getForm()) {
                showToast(getString(R.string.kaydedildi));
                //Listeyi gösteren ekrana geri dönülüyor
                oncekiActivityeGit();
            }
        } catch (Exception ex) {
            this.showToast(getString(R.string.kaydetme_basarisiz));
            Functions.HataEkle(ex, this.getClass().getName() + "_FormSave", "Sayaç Okumalari kaydederken oluşan hatadır.", M256_SayacOkuma.this);
        }
    }

    //Veriler toplanıp nesnelerin değişkenlerinin set edildiği yer
    @Override
    protected boolean getForm() {
        try {
            //Tüm alanların okunması
            TextView txt_sayacdegeri = (TextView) findViewById(R.id.txt_M256_SayacOkumaDetay_SayacDegeri_Text);
            TextView txt_aktif = (TextView) findViewById(R.id.txt_M256_SayacOkumaDetay_Aktif_Text);
            TextView txt_reaktif = (TextView) findViewById(R.id.txt_M256_SayacOkumaDetay_Reaktif_Text);
            TextView txt_kapasite = (TextView) findViewById(R.id.txt_M256_SayacOkumaDetay_Kapasite_Text);
            TextView txt_sarfiyat = (TextView) findViewById(R.id.txt_M256_SayacOkumaDetay_Sarfiyat_Text);
            TextView txt_gunluksarfiyat = (TextView) findViewById(R.id.txt_M256_SayacOkumaDetay_GunlukSarfiyat_Text);
            TextView txt_toplam = (TextView) findViewById(R.id.txt_M256_SayacOkumaDetay_Toplam_Text);
            TextView txt_aciklama = (TextView) findViewById(R.id.txt_M256_SayacOkumaDetay_Aciklama_Text);

            // Only the meter value is checked for emptiness. Every other numeric field is read as
            // 0 when empty, but a non-numeric text makes parseDouble throw. The
            // catch then returns false with no toast.
            if (txt_sayacdegeri.getText().toString().length() < 1) {
                showToast(getString(R.string.sayac_degeri_giriniz));
                return false;
            }

            // The IDs always come from the loaded meter, not from the reading's earlier values.
            fOkuma.setBinaBolumSayacID(fSayac.getBinaBolumSayacID());
            fOkuma.setTesisID(fSayac.getTesisID());
            // A comma is accepted as the decimal separator, so "12,5" becomes "12.5" and is stored
            // as 12.5.
            fOkuma.setSayacDegeri(Double.parseDouble(txt_sayacdegeri.getText().toString().replace(",", ".")));
            fOkuma.setSarfiyat(sayiOku(txt_sarfiyat));
            fOkuma.setGunlukSarfiyat(sayiOku(txt_gunluksarfiyat));
            fOkuma.setToplam(sayiOku(txt_toplam));
            fOkuma.setAktif(sayiOku(txt_aktif));
            fOkuma.setReaktif(sayiOku(txt_reaktif));
            fOkuma.setKapasite(sayiOku(txt_kapasite));
            fOkuma.setAciklama(txt_aciklama.getText().toString());
            // The reading is stamped with the current time from BaseDate each time it is saved.
            fOkuma.setTarihText(new BaseDate().getGunAyYilSaatDakika());

            // This check runs after every setter, so a rejected reading is changed in memory but
            // not saved. Only Sarfiyat is checked: -3 in that field is refused, while a negative
            // Aktif value is saved.
            if (fOkuma.getSarfiyat() < 0) {
                showToast(getString(R.string.sayac_degeri_negatif_olamaz));
                return false;
            }

            //Gönderilme durumunu false ediyoruz
            fOkuma.setSended(false);
            // Sended is cleared on both records before each Save; the reading is written first,
            // then the meter.
            fOkuma.Save(M256_SayacOkuma.this);

            //Gönderilme durumunu false ediyoruz
            fSayac.setSended(false);
            fSayac.Save(M256_SayacOkuma.this);

            return true;
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_getForm", "Sayaç Okumalari kaydederken oluşan hatadır.", M256_SayacOkuma.this);
            return false;
        }
    }

    //Boş alan 0 olarak okunur, virgül de ondalık ayırıcı kabul edilir
    private double sayiOku(TextView txt) {
        String deger = txt.getText().toString().trim().replace(",", ".");
        // Example: " 7,25 " is trimmed to "7,25", becomes "7.25" and returns 7.25; an empty or
        // blank field returns 0.
        return deger.length() < 1 ? 0 : Double.parseDouble(deger);
    }
}
