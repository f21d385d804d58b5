/*
 * Holds lists of service requests, personnel and device error messages together with a Sended
 * flag. getPrapareServerList fills it with the locally stored requests not yet sent plus one
 * default error message. Each list is created lazily by its no-argument setter, which the getters
 * call first, so a getter never returns null. Requests are kept unique by LocalID and personnel by
 * PersonelID, while error messages are appended without any check.
 */
package android.senkron.SSM.business.M4_HizmetTalepleri_Models;

import android.content.Context;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_PersonellerSurrogate;

import java.util.ArrayList;
import java.util.List;

public class M4_HizmetTalepleriSurrogate extends BaseObject {

    private boolean Sended;
    private List<M4_HizmetTalepSurrogate> HizmetTalepleri;
    private List<G_PersonellerSurrogate> Personeller;
    private List<G_CihazHataMesajiSurrogate> HataMesajlari;
    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        this.Sended = sended;
    }


    public M4_HizmetTalepleriSurrogate() {

    }

    /**
     * Creates the list only if it is missing and leaves any existing entries in place.
     */
    public void setHizmetTalepleri() {
        if (HizmetTalepleri == null)
            HizmetTalepleri = new ArrayList<M4_HizmetTalepSurrogate>();
    }

    /**
     * Stores the caller's list itself, so later adds also change that list.
     */
    public void setHizmetTalepleri(List<M4_HizmetTalepSurrogate> HizmetTalepleri) {
        this.HizmetTalepleri = HizmetTalepleri;
    }

    /**
     * Even after a null was set, this hands back a fresh empty list rather than null.
     */
    public List<M4_HizmetTalepSurrogate> getHizmetTalepleri() {
        setHizmetTalepleri();
        return HizmetTalepleri;
    }

    public void setPersoneller() {
        if (Personeller == null)
            Personeller = new ArrayList<G_PersonellerSurrogate>();
    }

    public void setPersoneller(List<G_PersonellerSurrogate> Personeller) {
        this.Personeller = Personeller;
    }

    public List<G_PersonellerSurrogate> getPersoneller() {
        setPersoneller();
        return Personeller;
    }

    public void setHataMesajlari() {
        if (HataMesajlari == null)
            HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
    }

    public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> HataMesajlari) {
        this.HataMesajlari = HataMesajlari;
    }

    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        setHataMesajlari();
        return HataMesajlari;
    }

    // Adds the request unless one with the same LocalID is already present
    public void addHizmetTalepleri(M4_HizmetTalepSurrogate HizmetTalepleri) {
        setHizmetTalepleri();

        // Linear scan with no early exit, so adding n requests one by one costs O(n²) comparisons.
        boolean Add = true;
        for (M4_HizmetTalepSurrogate ht : this.HizmetTalepleri) {
            // Unsaved requests all have LocalID 0, so of several unsaved ones only the first is
            // kept; a null argument throws NullPointerException here.
            if (HizmetTalepleri.getLocalID() == ht.getLocalID()) {
                Add = false;
            }
        }

        if (Add)
            this.HizmetTalepleri.add(HizmetTalepleri);
    }

    /**
     * Each item goes through the single-item add, so duplicates inside the incoming list are
     * dropped too; a null list throws.
     */
    public void addHizmetTalepleri(List<M4_HizmetTalepSurrogate> HizmetTalepleri) {
        for (M4_HizmetTalepSurrogate ht : HizmetTalepleri) {
            this.addHizmetTalepleri(ht);
        }
    }

    /**
     * Replaces the list instead of emptying it, so a list passed in earlier through the setter
     * keeps its entries.
     */
    public void ClearHizmetTalepleri() {
        HizmetTalepleri = new ArrayList<M4_HizmetTalepSurrogate>();
    }

    // Adds the person unless one with the same PersonelID is already present
    public void addPersoneller(G_PersonellerSurrogate Personeller) {
        setPersoneller();

        boolean Add = true;
        for (G_PersonellerSurrogate ht : this.Personeller) {
            // Two person entries count as the same only when their PersonelID values match; other
            // fields are not compared.
            if (Personeller.getPersonelID() == ht.getPersonelID()) {
                Add = false;
            }
        }

        if (Add)
            this.Personeller.add(Personeller);
    }

    public void addPersoneller(List<G_PersonellerSurrogate> Personeller) {
        for (G_PersonellerSurrogate ht : Personeller) {
            this.addPersoneller(ht);
        }
    }

    public void ClearPersoneller() {
        Personeller = new ArrayList<G_PersonellerSurrogate>();
    }

    /**
     * Discards any messages already held and leaves exactly one entry filled with default values,
     * unlike addHataMesajlari(Context), which appends.
     */
    public void addNewHataMesajlari(Context mContext) {
        HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
        G_CihazHataMesajiSurrogate OE = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(OE, mContext);
        HataMesajlari.add(OE);
    }

    public void addHataMesajlari(Context mContext) {
        setHataMesajlari();
        G_CihazHataMesajiSurrogate OE = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(OE, mContext);
        HataMesajlari.add(OE);
    }

    /**
     * No duplicate check is made, and a null element is stored as given.
     */
    public void addHataMesajlari(G_CihazHataMesajiSurrogate HataMesajlari) {
        setHataMesajlari();
        this.HataMesajlari.add(HataMesajlari);
    }

    /**
     * Appends every element, keeping duplicates.
     */
    public void addHataMesajlari(List<G_CihazHataMesajiSurrogate> HataMesajlari) {
        setHataMesajlari();
        for (G_CihazHataMesajiSurrogate HM : HataMesajlari) {
            this.HataMesajlari.add(HM);
        }
    }

    public void ClearHataMesajlari() {
        HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
    }

    // Builds the payload of unsent requests plus a default error message entry
    public static final M4_HizmetTalepleriSurrogate getPrapareServerList(SenkronBaseActivity mContext) {
        M4_HizmetTalepleriSurrogate M4HizmetTalepleri = new M4_HizmetTalepleriSurrogate();

        try {
            // getServerList already returns an empty list when its query fails, so the request
            // list here may be empty; the saved rows have distinct generated LocalIDs, so the
            // dedupe keeps all of them.
            M4HizmetTalepleri.addHizmetTalepleri(new M4_HizmetTalepSurrogate().getServerList(mContext));
            M4HizmetTalepleri.addNewHataMesajlari(mContext);
        } catch (Exception e) {
            // An exception here leaves the object partly filled, for example holding requests but
            // no error message.
            Functions.HataEkle(e, mContext.getClass().getName() + "_getPrapareServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", mContext);
        }

        // A non-null container is returned even after an error, so callers cannot tell a failed
        // build from one with nothing to send.
        return M4HizmetTalepleri;
    }
}
