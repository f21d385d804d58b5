/*
 * Holds the equipment data set that is handled as one unit: lists of equipment, maintenance
 * records, faults, files and device error messages, plus a Sended flag. Each list is created
 * lazily by its no-argument set method, which the getters and add methods call first, so a getter
 * returns an empty list rather than null even after null was stored through the list setter. The
 * single-item add methods skip an item whose key fields match an entry already present, and the
 * list overloads pass each element through them. getPrapareServerList builds an instance from
 * stored equipment and seeds it with one default error message.
 */
package android.senkron.SSM.business.M1_Ekipman_Models;

import android.content.Context;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.G_EkipmanSurrogate;

import java.util.ArrayList;
import java.util.List;

public class M1_EkipmanlarSurrogate extends BaseObject {
    
    private List<M1_EkipmanArizalariSurrogate> Arizalar;
    private List<M1_EkipmanBakimlariSurrogate> Bakimlar;
    private List<G_DosyaSurrogate> Dosyalar;
    private List<G_EkipmanSurrogate> Ekipmanlar;
    private List<G_CihazHataMesajiSurrogate> HataMesajlari;
    /**
     * Plain flag with no logic in this class; it is only read and written through isSended and
     * setSended.
     */
    private boolean Sended;
    
    public boolean isSended() {
        return Sended;
    }
    
    public void setSended(boolean sended) {
        Sended = sended;
    }
    
    /**
     * Creates an empty list only when none exists, so calling it repeatedly keeps existing
     * entries; the getter and the add methods rely on this before touching the list.
     */
    public void setEkipmanlar() {
        if (Ekipmanlar == null) Ekipmanlar = new ArrayList<G_EkipmanSurrogate>();
    }
    
    /**
     * Replaces the list reference directly; a stored null is turned into a new empty list by the
     * next getter or add call.
     */
    public void setEkipmanlar(List<G_EkipmanSurrogate> ekipmanlar) {
        Ekipmanlar = ekipmanlar;
    }
    
    public List<G_EkipmanSurrogate> getEkipmanlar() {
        setEkipmanlar();
        return Ekipmanlar;
    }
    
    public void setBakimlar() {
        if (Bakimlar == null) Bakimlar = new ArrayList<M1_EkipmanBakimlariSurrogate>();
    }
    
    public void setBakimlar(List<M1_EkipmanBakimlariSurrogate> bakimlar) {
        Bakimlar = bakimlar;
    }
    
    public List<M1_EkipmanBakimlariSurrogate> getBakimlar() {
        setBakimlar();
        return Bakimlar;
    }
    
    public void setArizalar() {
        if (Arizalar == null) Arizalar = new ArrayList<M1_EkipmanArizalariSurrogate>();
    }
    
    public void setArizalar(List<M1_EkipmanArizalariSurrogate> arizalar) {
        Arizalar = arizalar;
    }
    
    public List<M1_EkipmanArizalariSurrogate> getArizalar() {
        setArizalar();
        return Arizalar;
    }
    
    public void setDosyalar() {
        if (Dosyalar == null) Dosyalar = new ArrayList<G_DosyaSurrogate>();
    }
    
    public void setDosyalar(List<G_DosyaSurrogate> dosyalar) {
        Dosyalar = dosyalar;
    }
    
    public List<G_DosyaSurrogate> getDosyalar() {
        setDosyalar();
        return Dosyalar;
    }
    
    public void setHataMesajlari() {
        if (HataMesajlari == null) HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
    }
    
    public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari) {
        HataMesajlari = hataMesajlari;
    }
    
    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        setHataMesajlari();
        return HataMesajlari;
    }
    
    /**
     * Adds the equipment only when no existing entry has the same local ID; the loop keeps
     * scanning after a match, but the outcome is the same, and an empty list always accepts the
     * item.
     */
    public void addEkipmanlar(G_EkipmanSurrogate ekipman) {
        setEkipmanlar();
        boolean sendAdd=true;
        for(G_EkipmanSurrogate item:Ekipmanlar){
            if(ekipman.getLocalID()==item.getLocalID()){sendAdd=false;}
        }
        if(sendAdd) Ekipmanlar.add(ekipman);
    }
    
    /**
     * Each element goes through the single-item add, so repeats inside the passed list are dropped
     * too; items with local IDs 1, 2, 1 leave two entries.
     */
    public void addEkipmanlar(List<G_EkipmanSurrogate> ekipmanlar) {
        for(G_EkipmanSurrogate item:ekipmanlar){
            addEkipmanlar(item);
        }
    }
    
    /**
     * Assigns a new list instead of emptying the old one, so a list obtained earlier from
     * getEkipmanlar keeps its entries.
     */
    public void ClearEkipmanlar(){
        Ekipmanlar=new ArrayList<G_EkipmanSurrogate>();
    }
    
    /**
     * A maintenance record counts as a duplicate only when local ID, equipment ID and work order
     * ID all match; a record sharing a local ID but belonging to other equipment is kept.
     */
    public void addBakimlar(M1_EkipmanBakimlariSurrogate bakim) {
        setBakimlar();
        boolean sendAdd=true;
        for(M1_EkipmanBakimlariSurrogate item:Bakimlar){
            if(bakim.getLocalID()==item.getLocalID() && bakim.getEkipmanID()==item.getEkipmanID() && bakim.getIsEmriID()==item.getIsEmriID()){sendAdd=false;}
        }
        if(sendAdd) Bakimlar.add(bakim);
    }
    
    public void addBakimlar(List<M1_EkipmanBakimlariSurrogate> bakimlar) {
        for(M1_EkipmanBakimlariSurrogate item:bakimlar){
            addBakimlar(item);
        }
    }
    
    public void ClearBakimlar(){
        Bakimlar=new ArrayList<M1_EkipmanBakimlariSurrogate>();
    }
    
    /**
     * Faults use the same three-field duplicate rule as maintenance records.
     */
    public void addArizalar(M1_EkipmanArizalariSurrogate ariza) {
        setArizalar();
        boolean sendAdd=true;
        for(M1_EkipmanArizalariSurrogate item:Arizalar){
            if(ariza.getLocalID()==item.getLocalID() && ariza.getEkipmanID()==item.getEkipmanID() && ariza.getIsEmriID()==item.getIsEmriID()){sendAdd=false;}
        }
        if(sendAdd) Arizalar.add(ariza);
    }
    
    public void addArizalar(List<M1_EkipmanArizalariSurrogate> arizalar) {
        for(M1_EkipmanArizalariSurrogate item:arizalar){
            addArizalar(item);
        }
    }
    
    public void ClearArizalar(){
        Arizalar=new ArrayList<M1_EkipmanArizalariSurrogate>();
    }
    
    /**
     * Files are matched on file ID alone here, without the local ID and name checks that the work
     * order set applies.
     */
    public void addDosyalar(G_DosyaSurrogate dosya) {
        setDosyalar();
        boolean sendAdd=true;
        for(G_DosyaSurrogate item:Dosyalar){
            if(item.getDosyaID()==dosya.getDosyaID()){sendAdd=false;}
        }
        if(sendAdd) Dosyalar.add(dosya);
    }
    
    public void addDosyalar(List<G_DosyaSurrogate> dosyalar) {
        for(G_DosyaSurrogate item:dosyalar){
            addDosyalar(item);
        }
    }
    
    public void ClearDosyalar(){
        Dosyalar=new ArrayList<G_DosyaSurrogate>();
    }
    
    /**
     * Discards any existing messages and leaves a list with exactly one new entry filled by
     * Functions.SetErrorMessageDefaultValues.
     */
    public void addNewHataMesajlari(Context context) {
        HataMesajlari = new ArrayList<>();
        G_CihazHataMesajiSurrogate item=new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(item, context);
        HataMesajlari.add(item); 
    }
    
    /**
     * Unlike addNewHataMesajlari, keeps the existing messages and appends one default entry.
     */
    public void addHataMesajlari(Context context) {
        setHataMesajlari();
        G_CihazHataMesajiSurrogate item=new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(item, context);
        HataMesajlari.add(item);
    }
    
    /**
     * Error messages are appended without any duplicate check.
     */
    public void addHataMesajlari(G_CihazHataMesajiSurrogate hataMesaji) {
        setHataMesajlari();
        HataMesajlari.add(hataMesaji);
    }
    
    public void addHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari) {
        setHataMesajlari();
        for(G_CihazHataMesajiSurrogate item:hataMesajlari){
            HataMesajlari.add(item);
        }
    }
    
    public void ClearHataMesajlari(){
        HataMesajlari=new ArrayList<G_CihazHataMesajiSurrogate>();
    }
    
    /**
     * Loads equipment through G_EkipmanSurrogate.getServerList, then resets the error messages to
     * one default entry. An exception is logged through Functions.HataEkle with the activity class
     * name and not rethrown, so callers receive whatever was filled before the failure, and a
     * failed load adds no default error message.
     */
    public static final M1_EkipmanlarSurrogate getPrapareServerList(SenkronBaseActivity baseActivity) {
        M1_EkipmanlarSurrogate returnValue = new M1_EkipmanlarSurrogate();
        try {
            G_EkipmanSurrogate ekipmanSurrogate = new G_EkipmanSurrogate();
            returnValue.addEkipmanlar(ekipmanSurrogate.getServerList(baseActivity));
            returnValue.addNewHataMesajlari(baseActivity);
        } catch (Exception e) {
            Functions.HataEkle(e, baseActivity.getClass().getName() +"_getPrapareServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }
        return returnValue;
    }
}
