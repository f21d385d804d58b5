/*
 * Bundles what one upload carries: a Sended flag, material lines, a material list and device error
 * messages. The no-argument setter creates each list lazily, and the matching getter and add
 * methods call it first, so the getters never return null. Material lines are kept unique by
 * LocalID and materials by getMalzemeID, while error messages are appended without any check.
 * getPrapareServerList fills a new instance from the unsent rows of the IsEmriMalzeme table.
 */
package android.senkron.SSM.business.M2_IsEmirleri_Models;

import android.content.Context;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_MalzemeSurrogate;

import java.util.ArrayList;
import java.util.List;

public class M2_IsEmriMalzemeleriSurrogate extends BaseObject {

    private boolean Sended;
    private List<M2_IsEmriMalzemeSurrogate> IsEmriMalzemeleri;
    private List<G_MalzemeSurrogate> Malzemeler;
    private List<G_CihazHataMesajiSurrogate> HataMesajlari;

    // Gets
    public boolean isSended() {
        return Sended;
    }
    // Sets
    public void setSended(boolean sended) {
        Sended = sended;
    }

    // Sets
    public void setIsEmriMalzemeleri() {
        if(this.IsEmriMalzemeleri == null){
            this.IsEmriMalzemeleri = new ArrayList<M2_IsEmriMalzemeSurrogate>();
        }
    }
    public void setIsEmriMalzemeleri(List<M2_IsEmriMalzemeSurrogate> isEmriMalzemeleri) {
        this.IsEmriMalzemeleri = isEmriMalzemeleri;
    }
    // Gets
    public List<M2_IsEmriMalzemeSurrogate> getIsEmriMalzemeleri() {
        setIsEmriMalzemeleri();
        return this.IsEmriMalzemeleri;
    }

    // Sets
    public void setMalzemeler() {
        if(this.Malzemeler == null){
            this.Malzemeler = new ArrayList<>();
        }
    }
    public void setMalzemeler(List<G_MalzemeSurrogate>  malzemeler) {
        this.Malzemeler = malzemeler;
    }
    // Gets
    public List<G_MalzemeSurrogate> getMalzemeler() {
        setMalzemeler();
        return this.Malzemeler;
    }

    // Sets
    public void setHataMesajlari() {
        if(this.HataMesajlari == null){
            this.HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
        }
    }
    public void setHataMesajlari(List<G_CihazHataMesajiSurrogate>  hataMesajlari) {
        this.HataMesajlari = hataMesajlari;
    }
    // Gets
    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        setHataMesajlari();
        return this.HataMesajlari;
    }

    /**
     * The first element with a given LocalID wins, and a later one is dropped without its Miktari
     * being merged. For example, two unsaved lines both with LocalID 0 leave only the first in the
     * list.
     */
    public void addIsEmriMalzemeleri(M2_IsEmriMalzemeSurrogate isEmriMalzemeleri){
        setIsEmriMalzemeleri();
        boolean addList = true;
        for (M2_IsEmriMalzemeSurrogate item: IsEmriMalzemeleri) {
            if (isEmriMalzemeleri.getLocalID() == item.getLocalID()){
                addList = false;
                break;
            }
        }
        if(addList){
            IsEmriMalzemeleri.add(isEmriMalzemeleri);
        }
    }

    /**
     * A null argument throws NullPointerException, because the list is iterated directly.
     */
    public void addIsEmriMalzemeleri(List<M2_IsEmriMalzemeSurrogate> isEmriMalzemeleri){
        for (M2_IsEmriMalzemeSurrogate item: isEmriMalzemeleri) {
            addIsEmriMalzemeleri(item);
        }
    }

    /**
     * Replaces the list rather than emptying it, so a list obtained earlier from the getter keeps
     * its old contents.
     */
    public void ClearIsEmriMalzemeleri(){
        IsEmriMalzemeleri = new ArrayList<>();
    }

    public void addMalzemeler(G_MalzemeSurrogate malzemeler){
        setMalzemeler();
        boolean addList = true;
        for (G_MalzemeSurrogate item: Malzemeler) {
            if (malzemeler.getMalzemeID() == item.getMalzemeID()){
                addList = false;
                break;
            }
        }
        if(addList){
            Malzemeler.add(malzemeler);
        }
    }

    public void addMalzemeler(List<G_MalzemeSurrogate> malzemeler){
        for (G_MalzemeSurrogate item: malzemeler) {
            addMalzemeler(item);
        }
    }

    public void ClearMalzemeler(){
        Malzemeler = new ArrayList<>();
    }

    /**
     * Discards any existing messages and leaves exactly one, filled with defaults by
     * Functions.SetErrorMessageDefaultValues. addHataMesajlari(Context) appends one instead.
     */
    public void addNewHataMesajlari(Context context){
        HataMesajlari = new ArrayList<>();
        G_CihazHataMesajiSurrogate hataMesaji = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(hataMesaji, context);
        HataMesajlari.add(hataMesaji);
    }

    public void addHataMesajlari(Context context){
        setHataMesajlari();
        G_CihazHataMesajiSurrogate hataMesaji = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(hataMesaji, context);
        HataMesajlari.add(hataMesaji);
    }

    public void addHataMesajlari(G_CihazHataMesajiSurrogate hataMesajlari){
        setHataMesajlari();
        HataMesajlari.add(hataMesajlari);
    }

    /**
     * Appends with no duplicate check, so the same message object can appear more than once.
     */
    public void addHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari){
        setHataMesajlari();
        for (G_CihazHataMesajiSurrogate item: hataMesajlari) {
            HataMesajlari.add(item);
        }
    }

    public void ClearHataMesajlari(){
        HataMesajlari = new ArrayList<>();
    }

    /**
     * On failure the error is logged under the calling activity's class name. The partly filled
     * object is still returned, never null.
     */
    public static final M2_IsEmriMalzemeleriSurrogate getPrapareServerList(SenkronBaseActivity _app){
        M2_IsEmriMalzemeleriSurrogate objSurrogate = new M2_IsEmriMalzemeleriSurrogate();
        try {
            // getServerList returns an empty list rather than null, so this call does not throw
            // when no rows are unsent.
            objSurrogate.addIsEmriMalzemeleri(new M2_IsEmriMalzemeSurrogate().getServerList(_app));
            objSurrogate.setMalzemeler(); // Şu anlık gönderilecek malzeme bilgisi yok.
            // Resets the messages to a single default entry.
            objSurrogate.addNewHataMesajlari(_app);
        } catch (Exception ex) {
            Functions.HataEkle(ex, _app.getClass().getName() + "_getPrapareServerList",
                    "Kayıtları veri tabanından alırken oluşan hatadır.", _app);
        }
        return objSurrogate;
    }
}
