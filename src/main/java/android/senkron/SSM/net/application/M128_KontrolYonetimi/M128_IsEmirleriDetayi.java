/*
 * Shows one work order's details and starts or resumes its inspection. setForm fills the name,
 * date and time, instruction and status from the order stored under the local id of
 * Project.islemYapilanIsEmri. The button either posts the order to the server when online or goes
 * straight to its equipment when offline. The server reply is merged with local progress and
 * saved, and then control moves on: to the equipment list, or, when the order has exactly one
 * equipment, straight to that equipment's questions. State passes between screens through
 * Project.islemYapilanIsEmri, Project.islemYapilanIsEmriEkipman and Project.Targetintent.
 */
package android.senkron.SSM.net.application.M128_KontrolYonetimi;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanSorulariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanlariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmriSurrogate;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M128_IsEmirleriDetayi extends SenkronBaseActivity {

    /**
     * Intent extra key read in onCreate. A true value means the label was scanned before this
     * screen opened, and it later decides whether equipment questions are stamped as label-read.
     */
    public static final String EXTRA_KEY_ETIKET_OKUTULDU = "extra.android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleriDetayi.etiketokutuldu";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_m128_isemri_detayi);

            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar,null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.isemirleri));
            setEmptyActivityToolBarIcons();


            // Reset first so the flag becomes true only when the extra is present and true; a
            // missing bundle or key leaves it false.
            isLabelReaded = false;
            Bundle extras = getIntent().getExtras();
            if(extras != null)
            {
                if(extras.getBoolean(EXTRA_KEY_ETIKET_OKUTULDU))
                    isLabelReaded = true;
            }


        } catch (Exception exception) {
            // Failures while building the screen are logged through Functions.HataEkle rather than
            // thrown, so the activity stays open.
            Functions.HataEkle(exception, getClass().getName() + "_onCreate", "Ekranı hazırlarken oluşan hatadır." , this);
        }
    }

    @Override
    public void setForm() {
        try {
            super.setForm();

            EditText tbBakimAdi = (EditText) findViewById(R.id.activity_m128_isemirleri_detayi_bakim_adi_text);
            EditText tbYapilmaSaati = (EditText) findViewById(R.id.activity_m128_isemirleri_detayi_saat_text);
            EditText tbDurumu = (EditText) findViewById(R.id.activity_m128_isemirleri_detayi_durumu_text);
            EditText tbBakimTalimati = (EditText) findViewById(R.id.activity_m128_isemirleri_detayi_bakim_talimati_text);
            Button buttonBasla = (Button) findViewById(R.id.activity_m128_isemirleri_detayi_basla_button);

            // Each getIsemri() call reloads the order from the database, so these lines show the
            // stored state, not the in-memory object held in Project.
            tbBakimAdi.setText(getIsemri().getBakimAdi());
            tbYapilmaSaati.setText(new BaseDate(getIsemri().getTarihText()).getGunAyYil() + " " + getIsemri().getBakimSaati());
            tbBakimTalimati.setText(getIsemri().getBakimTalimati());
            // Completed is checked before started, so a completed order shows the completed text
            // even though it is also started. Both of these cases label the button as continue;
            // only a never-started order shows start.
            if(getIsemri().isTamamlandi()){
                tbDurumu.setText(getString(R.string.tamamlandi));
                buttonBasla.setText(getString(R.string.devam_et));
            }else if(getIsemri().isBaslandi()) {
                tbDurumu.setText(getString(R.string.baslandi));
                buttonBasla.setText(getString(R.string.devam_et));
            } else {
                tbDurumu.setText(getString(R.string.baslanmadi));
                buttonBasla.setText(getString(R.string.basla));
            }

        } catch (Exception exception) {
            Functions.HataEkle(exception, getClass().getName() + "_setForm", "Ekranı hazırlarken oluşan hatadır." , this);
        }
    }

    /** Seçilmiş olan İsemri kaydını veritabanından çekmek için kullanılır*/
    private M128_IsEmriSurrogate getIsemri(){
        try {
            // The global current order only supplies the local id, and create(...) builds the
            // returned copy from that id. If the global is null or of another type, the exception
            // is logged and null is returned, and callers then fail inside their own try blocks.
            M128_IsEmriSurrogate mIsEmriContext  = (M128_IsEmriSurrogate)Project.islemYapilanIsEmri;
            return mIsEmriContext.create(mIsEmriContext.getLocalID(),this);
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getIsEmri", "" ,this);
            return null;
        }
    }

    /** veritabanındaki eski veriyi değiştirmek için kullanılır*/
    private void setIsmri(){
        try {
            M128_IsEmriSurrogate mIsEmri = getIsemri();
            // Marks the order unsent and assumes it is completed until an unfinished equipment
            // proves otherwise, so an order with no equipment rows is saved as completed. Example:
            // with three equipment and the second unfinished, completed becomes false and the loop
            // stops at the second.
            mIsEmri.setSended(false);
            mIsEmri.setBaslandi(true);
            mIsEmri.setTamamlandi(true);

            for(M128_IsEmirEkipmanlariSurrogate mIsemirEkipmani : new M128_IsEmirEkipmanlariSurrogate().getList(mIsEmri.getIsEmriID(),this))
            {
                if(mIsemirEkipmani.isTamamlandi() == false){
                    mIsEmri.setTamamlandi(false);
                    break;
                }
            }

            mIsEmri.Save(this);
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_setGorev", "" ,this);
        }
    }


    /** Seçilmiş olan İsemri Ekipmanı kaydını veritabanından çekmek için kullanılır*/
    private M128_IsEmirEkipmanlariSurrogate getIsemriEkipmani(){
        try {
            // Unlike getIsemri there is no reload: every call returns the same in-memory object
            // from Project. Setters made through one call are therefore seen by the next and
            // persisted by setIsmriEkipmani.
            M128_IsEmirEkipmanlariSurrogate clsIsemirEkipmani  = (M128_IsEmirEkipmanlariSurrogate)Project.islemYapilanIsEmriEkipman;
            return clsIsemirEkipmani;
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getIsEmri", "" ,this);
            return null;
        }
    }

    /** veritabanındaki eski veriyi değiştirmek için kullanılır*/
    private void setIsmriEkipmani(){
        try {
            // The equipment is saved before setIsmri so the completion recount reads its current
            // state.
            getIsemriEkipmani().setSended(false);
            getIsemriEkipmani().Save(this);

            setIsmri();
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_setGorev", "" ,this);
        }
    }

    private List<M128_IsEmirEkipmanlariSurrogate> getIsemriEkipmanlari() {
        try {
            // Returns null on failure; IsEmriEkipmanlariniAc then fails on size(), and its own
            // catch logs it.
            List<M128_IsEmirEkipmanlariSurrogate> mList = new M128_IsEmirEkipmanlariSurrogate().getList(getIsemri().getIsEmriID(), this);
            return mList;
        } catch (Exception exception) {
            Functions.HataEkle(exception, getClass().getName() + "_getIsemriEkipmanlari", "", this);
            return null;
        }
    }


    public void IsEmriEkipmanlariniAc() {
        try {
            List<M128_IsEmirEkipmanlariSurrogate> mList = getIsemriEkipmanlari();

            // Exactly one equipment skips the list screen: it becomes the current equipment and
            // its questions open directly. Zero or several equipment open the
            // M128_IsEmriEkipmanlari list instead.
            if(mList.size() == 1)
            {
                for(M128_IsEmirEkipmanlariSurrogate temp : mList)
                {
                    Project.islemYapilanIsEmriEkipman = temp;
                    IsEmriEkipmanSorulariniAc();
                    break;
                }
            }
            else
            {
                Intent intent = new Intent(this, M128_IsEmriEkipmanlari.class);
                yeniActivityeGec(intent);
            }

        } catch (Exception exception) {
            Functions.HataEkle(exception, getClass().getName() + "_IsEmriEkipmanlariniAc", "", this);
        }
    }


    private void IsEmriEkipmanSorulariniAc() {
        try {
            // Label state is pushed to the questions only while the equipment is not yet
            // label-read. Once it is marked, this block is skipped on later visits.
            if(getIsemriEkipmani().isEtiketOkutuldu() == false) {

                if(isLabelReaded) {
                    // The timestamp taken here is copied to each question of this order and
                    // equipment, so all of them share one read time, and each question is marked
                    // unsent.
                    getIsemriEkipmani().setEtiketOkutuldu(isLabelReaded);
                    BaseDate mBaseDate = new BaseDate();
                    getIsemriEkipmani().setEtiketOkumaTarihi(mBaseDate.getGunAyYilSaatDakikaSaniye());

                    for(M128_IsEmirEkipmanSorulariSurrogate mEkipmanSorusu : new M128_IsEmirEkipmanSorulariSurrogate().getEkipmanSorulari(getIsemriEkipmani().getIsEmriID(), getIsemriEkipmani().getEkipmanID(), this)){
                        mEkipmanSorusu.setEtiketOkutuldu(getIsemriEkipmani().isEtiketOkutuldu());
                        mEkipmanSorusu.setEtiketOkumaTarihi(getIsemriEkipmani().getEtiketOkumaTarihi());
                        mEkipmanSorusu.setSended(false);
                        mEkipmanSorusu.Save(this);
                    }
                }
                else
                {
                    // Without a scanned label, each question receives the equipment's NFC reason
                    // and is marked unsent. The equipment's own label flag stays false, so this
                    // branch runs again on the next visit.
                    for(M128_IsEmirEkipmanSorulariSurrogate mEkipmanSorusu : new M128_IsEmirEkipmanSorulariSurrogate().getEkipmanSorulari(getIsemriEkipmani().getIsEmriID(), getIsemriEkipmani().getEkipmanID(), this)){
                        mEkipmanSorusu.setNfcOkutmamaSebebi(getIsemriEkipmani().getNfcOkutmamaSebebi());
                        mEkipmanSorusu.setSended(false);
                        mEkipmanSorusu.Save(this);
                    }
                }


            }

            // A done time whose year is below 2000 counts as unset and is replaced with the
            // current time. An existing real time is kept on re-entry.
            if(new BaseDate(getIsemriEkipmani().getYapilmaSaatiText()).getYil() < 2000){
                BaseDate mBaseDate = new BaseDate();
                getIsemriEkipmani().setYapilmaSaatiText(mBaseDate.getGunAyYilSaatDakikaSaniye());
            }

            // Saves the equipment and recounts the order's completion before leaving the screen.
            setIsmriEkipmani();

            Project.islemYapilanIsEmriEkipman = getIsemriEkipmani();

            // The target screen is placed in Project.Targetintent, and the argument-less
            // yeniActivityeGec() is called instead of the intent-taking overload used for the list
            // screen.
            Project.Targetintent = new Intent(this, M128_IsEmriEkipmanSorulari.class);

            yeniActivityeGec();
        } catch (Exception exception) {
            Functions.HataEkle(exception, getClass().getName() + "_IsEmriEkipmanSorulariniAc", "", this);
        }
    }

    public void getServerList() {
        try {
            M128_IsEmriSurrogate islemYapilanIsEmri =(M128_IsEmriSurrogate) Project.islemYapilanIsEmri;
            islemYapilanIsEmri.addNewHataMesajlari(this);

            // Only an order that is neither started nor completed gets the started flag and the
            // current start time. These are set on the in-memory object before serialization, so
            // they are part of the JSON sent below.
            if(islemYapilanIsEmri.isTamamlandi() == false && islemYapilanIsEmri.isBaslandi() == false){
                islemYapilanIsEmri.setBaslandi(true);
                islemYapilanIsEmri.setBaslangicSaatiText(new BaseDate().getGunAyYilSaatDakikaSaniye());
            }

            String jsonString = islemYapilanIsEmri.toJson();
            Map<String, String> params = new HashMap<>();

            // The whole order goes as JSON under the parameter "isEmri". The reply arrives later
            // in onResponseData, which dismisses the progress dialog shown here.
            params.put("isEmri" , jsonString);
            APIClient.getInstance().Post_M128_GetIsEmri(this, params);

            showProgress(getString(R.string.listeyukleniyor));
        } catch (Exception e) {
            Functions.HataEkle(e, getClass().getName() + "_getServerList", "Kayıtları sunucudan alırken oluşan hatadır." ,this);
        }
    }

    @Override
    public void onResponseData(WcfQeryTag qTag) {
        super.onResponseData(qTag);

        try {
            // Only the reply for the post made in getServerList is handled here; other tags get
            // just the base class handling and the final dismissProgress.
            if(CurrentResponse.queryTag == "Post_M128_GetIsEmri") {

                M128_IsEmriSurrogate mIsEmri = JsonOperation.deserialize(CurrentResponse.queryResponse, M128_IsEmriSurrogate.class);

                // A null result or a non-positive id is treated as a communication failure: the
                // toast below is shown and the current order is left unchanged.
                if (mIsEmri != null && mIsEmri.getIsEmriID() > 0) {

                    boolean mIsumJobResponseReturned = true;

                    // Gönderilmemiş kayıtta herhangi bir hata mesajı varsa kayıt yapılmaz
                    if(mIsEmri.isSended() == false && mIsEmri.getHataMesajlari() != null && mIsEmri.getHataMesajlari().size() > 0) {
                        for (G_CihazHataMesajiSurrogate mHata : mIsEmri.getHataMesajlari()) {
                            // Any error message blocks saving, even one with an empty description;
                            // only the first non-empty description is shown.
                            mIsumJobResponseReturned = false;

                            if (mHata.getAciklama().length() > 0) {
                                showToast(mHata.getAciklama());
                                break;
                            }
                        }
                    }

                    if (mIsumJobResponseReturned == true) {
                        //Veritabanına sunucudan gelen İşemirlerini ekler
                        mIsEmri.Save(this);

                        //İşemrine bağlı ekipmanları veritabanına ekler
                        if(mIsEmri.getIsEmirEkipmanlari() != null && mIsEmri.getIsEmirEkipmanlari().size() > 0) {
                            M128_IsEmirEkipmanlariSurrogate clsEkipmanlar = new M128_IsEmirEkipmanlariSurrogate();

                            clsEkipmanlar.clearTableValues(this);

                            List<M128_IsEmirEkipmanlariSurrogate> mEkipmanlar = clsEkipmanlar.getList(getIsemri().getIsEmriID(), this);

                            // For each server equipment, a stored row with the same order id and
                            // equipment id passes on its local id and progress: label, done time,
                            // started, completed and sent flags. Save then writes onto that row,
                            // so local work wins over the server copy. Unmatched equipment are
                            // saved with the server values.
                            for (M128_IsEmirEkipmanlariSurrogate ekipman : mIsEmri.getIsEmirEkipmanlari()) {

                                for(M128_IsEmirEkipmanlariSurrogate ekipmanTamamlanmis : mEkipmanlar){
                                    // The first test compares the reply's order id with the stored
                                    // row, and the third compares the equipment's own order id, so
                                    // all three ids must agree before copying.
                                    if(mIsEmri.getIsEmriID() == ekipmanTamamlanmis.getIsEmriID())
                                        if(ekipman.getEkipmanID() == ekipmanTamamlanmis.getEkipmanID()) {
                                            if (ekipman.getIsEmriID() == ekipmanTamamlanmis.getIsEmriID()) {
                                                ekipman.setLocalID(ekipmanTamamlanmis.getLocalID());
                                                ekipman.setEtiketOkutuldu(ekipmanTamamlanmis.isEtiketOkutuldu());
                                                ekipman.setEtiketOkumaTarihi(ekipmanTamamlanmis.getEtiketOkumaTarihi());
                                                ekipman.setYapilmaSaatiText(ekipmanTamamlanmis.getYapilmaSaatiText());
                                                ekipman.setBaslandi(ekipmanTamamlanmis.isBaslandi());
                                                ekipman.setTamamlandi(ekipmanTamamlanmis.isTamamlandi());
                                                ekipman.setSended(ekipmanTamamlanmis.isSended());
                                            }
                                        }
                                }


                                ekipman.Save(this);
                            }
                        }

                        if(mIsEmri.getIsEmirEkipmanSorulari() != null && mIsEmri.getIsEmirEkipmanSorulari().size() > 0) {
                            M128_IsEmirEkipmanSorulariSurrogate clsSorular = new M128_IsEmirEkipmanSorulariSurrogate();

                            clsSorular.clearTableValues(this);

                            List<M128_IsEmirEkipmanSorulariSurrogate> mSorular = clsSorular.getList(getIsemri().getIsEmriID(), this);

                            for (M128_IsEmirEkipmanSorulariSurrogate soru : mIsEmri.getIsEmirEkipmanSorulari()) {

                                for(M128_IsEmirEkipmanSorulariSurrogate sorusu : mSorular){
                                    // Questions match on IsEmriKontrolID alone. The stored done
                                    // flag, yes/no answer, note, label data, done time and sent
                                    // flag replace the server values.
                                    if (soru.getIsEmriKontrolID() == sorusu.getIsEmriKontrolID()) {
                                        soru.setLocalID(sorusu.getLocalID());
                                        soru.setYapildi(sorusu.isYapildi());
                                        soru.setEvetHayir(sorusu.getEvetHayir());
                                        soru.setAciklama(sorusu.getAciklama());

                                        soru.setEtiketOkutuldu(sorusu.isEtiketOkutuldu());
                                        soru.setEtiketOkumaTarihi(sorusu.getEtiketOkumaTarihi());

                                        soru.setYapilmaSaatiText(sorusu.getYapilmaSaatiText());

                                        soru.setSended(sorusu.isSended());
                                    }
                                }

                                soru.Save(this);
                            }
                        }
                    }

                    dismissProgress();

                    // The nested lists are cleared after they have been stored, so the object kept
                    // in Project as the current order no longer carries them.
                    mIsEmri.ClearHataMesajlari();
                    mIsEmri.ClearIsEmirEkipmanlari();
                    mIsEmri.ClearIsEmirEkipmanSorulari();

                    Project.islemYapilanIsEmri = mIsEmri;

                    // Runs after any valid reply, including one whose error messages blocked
                    // saving.
                    IsEmriEkipmanlariniAc();

                } else {
                    showToast(getString(R.string.sunucuVeriIletisimHatasi));
                }
            }
        } catch (Exception e) {
            // On any failure the current order is cleared and the previous screen is opened, so
            // later screens do not work on a half-merged order.
            Functions.HataEkle(e, getClass().getName() + "_onResponseData_" + CurrentResponse.queryTag , "", this);
            Project.islemYapilanIsEmri = null;
            oncekiActivityeGit();
        }

        // Also called after the try, so the progress dialog closes on every path, including errors
        // and other tags.
        dismissProgress();
    }



    public void M128_IsEmirleriDetayi_Basla_DevamEt_Click(View view) {
        // Online, the equipment opens only after the server reply is merged. Offline, the locally
        // stored equipment opens at once without syncing.
        if(chekInternet())
        {
            getServerList();
        }
        else
        {
            IsEmriEkipmanlariniAc();
        }

    }

}
