/*
 * Holds, in memory and not in the database, a list of equipment records together with a list of
 * G_CihazHataMesajiSurrogate error messages. getPrapareServerList fills one from the unsent
 * equipment rows plus one default error message. Both lists are created lazily by the no-argument
 * setters, so the getters never return null. Error-message lists are added to without any
 * duplicate check.
 */
package android.senkron.SSM.business;

import android.content.Context;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class G_EkipmanlarSurrogate extends BaseObject {
    private List<G_EkipmanSurrogate> Ekipmanlar;
    private List<G_CihazHataMesajiSurrogate> HataMesajlari;
    /**
     * This flag belongs to the container itself and is not derived from the Sended flags of its
     * records.
     */
    private boolean Sended;
    /**
     * @return sended
     */
    public boolean isSended() {
        return Sended;
    }
    /**
     * @param Sended the Sended to set
     */
    public void setSended(boolean Sended) {
        this.Sended = Sended;
    }
    public void setEkipmanlar(){
        if (Ekipmanlar == null){
            Ekipmanlar = new ArrayList<>();
        }
    }

    /**
     * Keeps the caller's list reference without copying it. Passing null is allowed: the next
     * getter call replaces it with a new empty list.
     */
    public void setEkipmanlar(List<G_EkipmanSurrogate> List){

        Ekipmanlar = List;
    }

    public List<G_EkipmanSurrogate> getEkipmanlar() {
        setEkipmanlar();
        return Ekipmanlar;
    }

    public void setHataMesajlari(){
        if (HataMesajlari == null){
            HataMesajlari = new ArrayList<>();
        }
    }
    public void setHataMesajlari( List<G_CihazHataMesajiSurrogate> List){

        HataMesajlari = List;
    }
    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        setHataMesajlari();
        return HataMesajlari;
    }
    /**
     * Skips a record whose LocalID is already in the list. Unsaved records all have LocalID 0, so
     * if two of them are added, only the first is kept.
     */
    public void addEkipmanlar(G_EkipmanSurrogate Ekipmanlar) {
        setEkipmanlar();
        boolean New = true;

        for(G_EkipmanSurrogate item : this.Ekipmanlar){
            if (Ekipmanlar.getLocalID() == item.getLocalID()){
                New = false;
            }
        }
        if(New) {
            this.Ekipmanlar.add(Ekipmanlar);
        }
    }
    /**
     * Each item goes through the single-item dedupe above. A null list throws
     * NullPointerException.
     */
    public void addEkipmanlar(List<G_EkipmanSurrogate> Ekipmanlar) {
        for(G_EkipmanSurrogate item : Ekipmanlar) {
            addEkipmanlar(item);
        }
    }
    public void ClearEkipmanlar(){

        this.Ekipmanlar = new ArrayList<>();
    }
    /**
     * Discards any existing messages and leaves exactly one default message, while
     * addHataMesajlari(Context) appends one.
     */
    public void addNewHataMesajlari(Context act) {

        HataMesajlari = new ArrayList<>();

        G_CihazHataMesajiSurrogate newHataMesajlari = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(newHataMesajlari, act);
        HataMesajlari.add(newHataMesajlari);

    }
    public void addHataMesajlari(Context act) {
        setHataMesajlari();
        G_CihazHataMesajiSurrogate newHataMesajlari = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(newHataMesajlari, act);
        HataMesajlari.add(newHataMesajlari);
    }
    public void addHataMesajlari(G_CihazHataMesajiSurrogate hatamesajlari) {
        setHataMesajlari();
        HataMesajlari.add(hatamesajlari);
    }
    public void addHataMesajlari(List<G_CihazHataMesajiSurrogate> hatamesajlari) {
        setHataMesajlari();
        for(G_CihazHataMesajiSurrogate item : hatamesajlari){
            HataMesajlari.add(item);
        }
    }
    public void ClearHataMesajlari(){

        this.HataMesajlari = new ArrayList<>();
    }
    /**
     * Builds a new container on every call. If the query or message setup throws, the error is
     * logged under the activity's class name and the container is returned with whatever was added
     * before the failure.
     */
    public static final G_EkipmanlarSurrogate getPrapareServerList(SenkronBaseActivity act){
        G_EkipmanlarSurrogate prepareList = new G_EkipmanlarSurrogate();

        try{
            List<G_EkipmanSurrogate> ekipmanlar = new G_EkipmanSurrogate().getServerList(act);
            prepareList.addEkipmanlar(ekipmanlar);
            prepareList.addNewHataMesajlari(act);
        }
        catch(Exception e) {
            Functions.HataEkle(e, act.getClass().getName() + "_getPrapareServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", act);
        }

        return prepareList;
    }
}
