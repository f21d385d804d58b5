/*
 * Holds the work-order data set that is handled as one unit: work orders, the personnel assigned
 * to them, attached files and device error messages, plus a Sended flag. Lists are created lazily
 * by the no-argument set methods that the getters and add methods call first. The deduplicating
 * add methods drop an item whose key fields match an existing entry, and their list overloads
 * route each element through them; the error message adds have no such check. getPrapareServerList
 * fills an instance from stored records, recomputing each personnel entry's duration from its
 * start and end times before adding it, then merges files from two file categories and seeds one
 * default error message.
 */
package android.senkron.SSM.business.M1_Ekipman_Models;

import android.content.Context;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.business.BaseObject;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;

import java.util.ArrayList;
import java.util.List;

public class M1_IsEmirleriSurrogate extends BaseObject {
    
    private List<G_DosyaSurrogate> Dosyalar;
    private List<G_CihazHataMesajiSurrogate> HataMesajlari;
    private List<M1_IsEmriSurrogate> IsEmirleri;
    private List<M1_IsEmriPersonelleriSurrogate> IsEmriPersonelleri;
    /**
     * Plain flag with no logic in this class; only isSended and setSended use it.
     */
    private boolean Sended;
    
    public boolean isSended() {
        return Sended;
    }
    
    public void setSended(boolean sended) {
        Sended = sended;
    }
    
    /**
     * Creates an empty list only when none exists, so repeated calls keep existing entries.
     */
    public void setIsEmirleri() {
        if (IsEmirleri == null) IsEmirleri = new ArrayList<M1_IsEmriSurrogate>();
    }
    
    public void setIsEmirleri(List<M1_IsEmriSurrogate> isEmirleri) {
        IsEmirleri = isEmirleri;
    }
    
    public List<M1_IsEmriSurrogate> getIsEmirleri() {
        setIsEmirleri();
        return IsEmirleri;
    }
    
    public void setIsEmriPersonelleri() {
        if (IsEmriPersonelleri == null) IsEmriPersonelleri = new ArrayList<M1_IsEmriPersonelleriSurrogate>();
    }
    
    public void setIsEmriPersonelleri(List<M1_IsEmriPersonelleriSurrogate> isEmriPersonelleri) {
        IsEmriPersonelleri = isEmriPersonelleri;
    }
    
    public List<M1_IsEmriPersonelleriSurrogate> getIsEmriPersonelleri() {
        setIsEmriPersonelleri();
        return IsEmriPersonelleri;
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
     * Work orders are deduplicated on local ID only; an empty list accepts any item.
     */
    public void addIsEmirleri(M1_IsEmriSurrogate isEmri) {
        setIsEmirleri();
        boolean sendAdd=true;
        for(M1_IsEmriSurrogate item:IsEmirleri){
            if(isEmri.getLocalID()==item.getLocalID()){sendAdd=false;}
        }
        if(sendAdd) IsEmirleri.add(isEmri);
    }
    
    /**
     * Repeats inside the passed list are dropped as well, since each element goes through the
     * single-item add.
     */
    public void addIsEmirleri(List<M1_IsEmriSurrogate> isEmirleri) {
        for(M1_IsEmriSurrogate item:isEmirleri){
            addIsEmirleri(item);
        }
    }
    
    /**
     * Assigns a new list rather than emptying the old one, so a list obtained earlier from the
     * getter keeps its entries.
     */
    public void ClearIsEmirleri(){
        IsEmirleri=new ArrayList<M1_IsEmriSurrogate>();
    }
    
    /**
     * A personnel entry is a duplicate only when both its personnel ID and its work order
     * personnel ID match, so the same person can appear under several assignment IDs.
     */
    public void addIsEmriPersonelleri(M1_IsEmriPersonelleriSurrogate isEmriPersonel) {
        setIsEmriPersonelleri();
        boolean sendAdd=true;
        for(M1_IsEmriPersonelleriSurrogate item:IsEmriPersonelleri){
            if(isEmriPersonel.getPersonelID()==item.getPersonelID() && isEmriPersonel.getIsEmriPersonelID()==item.getIsEmriPersonelID()){sendAdd=false;}
        }
        if(sendAdd) IsEmriPersonelleri.add(isEmriPersonel);
    }
    
    public void addIsEmriPersonelleri(List<M1_IsEmriPersonelleriSurrogate> isEmriPersonelleri) {
        for(M1_IsEmriPersonelleriSurrogate item:isEmriPersonelleri){
            addIsEmriPersonelleri(item);
        }
    }
    
    public void ClearIsEmriPersonelleri(){
        IsEmriPersonelleri=new ArrayList<M1_IsEmriPersonelleriSurrogate>();
    }
    
    /**
     * An incoming file is skipped if an existing one has the same local ID, or the same file ID
     * together with a name equal ignoring case; an entry with file ID 5 named A.jpg blocks a new
     * file ID 5 named a.JPG, while file ID 5 named b.jpg is added unless its local ID repeats.
     */
    public void addDosyalar(G_DosyaSurrogate dosya) {
        setDosyalar();
        boolean sendAdd=true;
        for(G_DosyaSurrogate item:Dosyalar){
            if(item.getLocalID() == dosya.getLocalID() || (item.getDosyaID() == dosya.getDosyaID() && item.getDosyaAdi().equalsIgnoreCase(dosya.getDosyaAdi()))){sendAdd=false;}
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
     * Discards existing messages and leaves a list containing exactly one new default entry.
     */
    public void addNewHataMesajlari(Context context) {
        HataMesajlari = new ArrayList<>();
        G_CihazHataMesajiSurrogate item=new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(item, context);
        HataMesajlari.add(item);
    }
    
    /**
     * Appends one default entry while keeping earlier messages.
     */
    public void addHataMesajlari(Context context) {
        setHataMesajlari();
        G_CihazHataMesajiSurrogate item=new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(item, context);
        HataMesajlari.add(item);
    }
    
    public void addHataMesajlari(G_CihazHataMesajiSurrogate hataMesaji) {
        setHataMesajlari();
        HataMesajlari.add(hataMesaji);
    }
    
    /**
     * Appends every element as is, including repeats, creating the list first if it is missing.
     */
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
     * Builds the set in a fixed order: work orders, then personnel, then files, then the default
     * error message. A failure is logged with Functions.HataEkle and not rethrown, so a partly
     * filled object is returned and the later steps are skipped.
     */
    public static final M1_IsEmirleriSurrogate getPrapareServerList(SenkronBaseActivity baseActivity) {
        M1_IsEmirleriSurrogate returnValue = new M1_IsEmirleriSurrogate();
        try {
            M1_IsEmriSurrogate isEmriSurrogate = new M1_IsEmriSurrogate();
            returnValue.addIsEmirleri(isEmriSurrogate.getServerList(baseActivity));
            M1_IsEmriPersonelleriSurrogate isEmriPersonelleriSurrogate = new M1_IsEmriPersonelleriSurrogate();
            List<M1_IsEmriPersonelleriSurrogate> isEmriPersonelleri = isEmriPersonelleriSurrogate.getServerList(baseActivity);
            for (M1_IsEmriPersonelleriSurrogate item : isEmriPersonelleri) {
                // Duration is recomputed only when both the start and end texts are non-null and
                // non-empty; otherwise the stored Sure stays as loaded.
                if (item.getBaslangicSaatiText() != null && item.getBaslangicSaatiText().length() > 0 && item.getBitisSaatiText() != null && item.getBitisSaatiText().length() > 0) {
                    BaseDate baslangicDate = new BaseDate(item.getBaslangicSaatiText());
                    // findDiffInMin receives the end time first and the start time second, and its
                    // result is then compared with the stored Sure.
                    int dakika = BaseDate.findDiffInMin(new BaseDate(item.getBitisSaatiText()).getOrjinalTarih(), baslangicDate.getOrjinalTarih());
                    // Only a changed duration updates the record: if Sure holds 60 and the times
                    // now give 90, Sure becomes 90 and Sended is cleared, while a matching value
                    // leaves Sended as it was.
                    if (dakika != item.getSure()) {
                        item.setSure(dakika);
                        item.setSended(false);
                    }
                }
            }
            // The adjusted items are added after the loop, and since the duplicate rule compares
            // only the two IDs, the corrected durations do not affect which entries are kept.
            returnValue.addIsEmriPersonelleri(isEmriPersonelleri);
            G_DosyaSurrogate dosyaSurrogate = new G_DosyaSurrogate();
            // Files of both categories go into the same list, so the file duplicate rule also
            // applies across the two categories.
            returnValue.addDosyalar(dosyaSurrogate.getServerList(Enums.DosyaTablosuOrtakKodlar.ISEMIRLERI.toString(), baseActivity));
            returnValue.addDosyalar(dosyaSurrogate.getServerList(Enums.DosyaTablosuOrtakKodlar.ARIZATALEPLERI.toString(), baseActivity));
            returnValue.addNewHataMesajlari(baseActivity);
        } catch (Exception e) {
            Functions.HataEkle(e, baseActivity.getClass().getName() +"_getPrapareServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", baseActivity);
        }
        return returnValue;
    }
}
