/*
 * Bundles unsent meters, unsent meter readings, reading files and an error-message list into one
 * in-memory object for sending. Each of the four lists is created lazily by its no-argument
 * setter, so the getters and add methods find a list even if none was set. The static
 * getPrapareServerList fills the bundle from the database. The add methods for meters, readings
 * and files skip items already held, while error messages are appended without any check.
 */
package android.senkron.SSM.business.M256_Sayaclar_Models;

import android.content.Context;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.business.BaseObject;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;

import java.util.ArrayList;
import java.util.List;

public class M256_SayacOkumalariSurrogate extends BaseObject {

    private boolean Sended;

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    private List<M256_SayaclarSurrogate> Sayaclar;

    /**
     * Creates an empty list only if none exists yet; the getter and the add method call this
     * first.
     */
    public void setSayaclar() {
        if (this.Sayaclar == null) {
            this.Sayaclar = new ArrayList<M256_SayaclarSurrogate>();
        }
    }

    /**
     * Stores the caller's list itself, so later changes made through either reference show up in
     * both.
     */
    public void setSayaclar(List<M256_SayaclarSurrogate> sayaclar) {
        this.Sayaclar = sayaclar;
    }

    public List<M256_SayaclarSurrogate> getSayaclar() {
        setSayaclar();
        return this.Sayaclar;
    }

    private List<M256_SayacOkumaSurrogate> SayacOkumalari;

    public void setSayacOkumalari() {
        if (this.SayacOkumalari == null) {
            this.SayacOkumalari = new ArrayList<M256_SayacOkumaSurrogate>();
        }
    }

    public void setSayacOkumalari(List<M256_SayacOkumaSurrogate> sayacOkumalari) {
        this.SayacOkumalari = sayacOkumalari;
    }

    public List<M256_SayacOkumaSurrogate> getSayacOkumalari() {
        setSayacOkumalari();
        return this.SayacOkumalari;
    }


    private List<G_DosyaSurrogate> Dosyalar;

    public void setDosyalar() {
        if (this.Dosyalar == null) {
            this.Dosyalar = new ArrayList<G_DosyaSurrogate>();
        }
    }
    public void setDosyalar(List<G_DosyaSurrogate> dosyalar) {
        this.Dosyalar = dosyalar;
    }
    public List<G_DosyaSurrogate> getDosyalar() {
        setDosyalar();
        return this.Dosyalar;
    }



    private List<G_CihazHataMesajiSurrogate> HataMesajlari;

    public void setHataMesajlari() {
        if (this.HataMesajlari == null) {
            this.HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
        }
    }
    public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari) {
        this.HataMesajlari = hataMesajlari;
    }
    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        setHataMesajlari();
        return this.HataMesajlari;
    }


    /**
     * Appends a meter unless one with the same LocalID is already held; for example, with held
     * LocalIDs 3 and 5, adding 5 is ignored and adding 7 appends. Two unsaved meters that both
     * have LocalID 0 count as the same, so only the first is kept.
     */
    public void addSayaclar(M256_SayaclarSurrogate sayaclar) {
        setSayaclar();
        boolean find = true;
        for (M256_SayaclarSurrogate item : this.Sayaclar) {
            if (sayaclar.getLocalID() == item.getLocalID()) {
                find = false;
            }
        }
        if (find) {
            this.Sayaclar.add(sayaclar);
        }
    }

    /**
     * Adds each element through the single-item version, so duplicates inside the given list are
     * dropped too.
     */
    public void addSayaclar(List<M256_SayaclarSurrogate> sayaclar) {
        for (M256_SayaclarSurrogate item : sayaclar) {
            addSayaclar(item);
        }
    }

    /**
     * Replaces the list with a new empty one instead of clearing it, so a list handed out earlier
     * keeps its items.
     */
    public void ClearSayaclar() {
        setSayaclar(new ArrayList<>());
    }


    /**
     * Applies the same LocalID duplicate check as addSayaclar, here to readings.
     */
    public void addSayacOkumalari(M256_SayacOkumaSurrogate sayacOkumalari) {
        setSayacOkumalari();
        boolean find = true;
        for (M256_SayacOkumaSurrogate item : this.SayacOkumalari) {
            if (sayacOkumalari.getLocalID() == item.getLocalID()) {
                find = false;
            }
        }
        if (find) {
            this.SayacOkumalari.add(sayacOkumalari);
        }
    }

    public void addSayacOkumalari(List<M256_SayacOkumaSurrogate> sayacOkumalari) {
        for (M256_SayacOkumaSurrogate item : sayacOkumalari) {
            addSayacOkumalari(item);
        }
    }

    public void ClearSayacOkumalari() {
        setSayacOkumalari(new ArrayList<>());
    }


    public void addDosyalar(G_DosyaSurrogate dosyalar) {
        setDosyalar();
        boolean find = true;
        for (G_DosyaSurrogate item : this.Dosyalar) {
            // A file counts as already held when its LocalID matches, or when both its DosyaID and
            // its name match ignoring case; for example, a file with a different LocalID but the
            // same DosyaID, named A.JPG against a.jpg, is skipped.
            if (item.getLocalID()==dosyalar.getLocalID()||(item.getDosyaID()==dosyalar.getDosyaID()&&item.getDosyaAdi().equalsIgnoreCase(dosyalar.getDosyaAdi()))) {
                find = false;
            }
        }
        if (find) {
            this.Dosyalar.add(dosyalar);
        }
    }

    public void addDosyalar(List<G_DosyaSurrogate> dosyalar) {
        for (G_DosyaSurrogate item : dosyalar) {
            addDosyalar(item);
        }
    }

    public void ClearDosyalar() {
        setDosyalar(new ArrayList<>());
    }

    /**
     * Discards any existing error messages and starts the list with one entry filled by
     * Functions.SetErrorMessageDefaultValues.
     */
    public void addNewHataMesajlari(Context context){
        this.HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
        G_CihazHataMesajiSurrogate item = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(item, context);
        addHataMesajlari(item);
    }

    /**
     * Works like addNewHataMesajlari, except that it keeps the existing messages and appends the
     * new default entry.
     */
    public void addHataMesajlari(Context context){
        setHataMesajlari();
        G_CihazHataMesajiSurrogate item = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(item, context);
        addHataMesajlari(item);
    }

    public void addHataMesajlari(G_CihazHataMesajiSurrogate hataMesajlari) {
        setHataMesajlari();
        this.HataMesajlari.add(hataMesajlari);
    }

    public void addHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari) {
        setHataMesajlari();
        for (G_CihazHataMesajiSurrogate item : hataMesajlari) {
            addHataMesajlari(item);
        }
    }

    public void ClearHataMesajlari() {
        setHataMesajlari(new ArrayList<>());
    }

    /**
     * Builds the bundle from unsent meters, readings with Sended false and a positive value, files
     * registered under the SAYACOKUMA code, and a fresh one-entry error list. If a step throws,
     * the error is logged under the activity's class name and the partly filled bundle is still
     * returned.
     */
    public static final M256_SayacOkumalariSurrogate getPrapareServerList(SenkronBaseActivity Context) {
        M256_SayacOkumalariSurrogate ret = new M256_SayacOkumalariSurrogate();
        try {

            ret.addSayaclar(new M256_SayaclarSurrogate().getServerList(Context));
            ret.addSayacOkumalari(new M256_SayacOkumaSurrogate().getServerList(Context));
            ret.addDosyalar(new G_DosyaSurrogate().getServerList(Enums.DosyaTablosuOrtakKodlar.SAYACOKUMA.toString(), Context));
            ret.addNewHataMesajlari(Context);

        } catch (Exception e) {
            Functions.HataEkle(e, Context.getClass().getName() + "_getPrapareServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", Context);
        }
        return ret;
    }
}
