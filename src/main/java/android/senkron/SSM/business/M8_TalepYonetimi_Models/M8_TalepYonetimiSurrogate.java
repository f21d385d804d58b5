/*
 * Bundles requests, request statuses and device error messages into one object; the static
 * getPrapareServerList fills it with unsent requests and one default error message. Each list is
 * created lazily by a no-argument setter, so the getters never return null. The add methods for
 * requests and statuses skip entries whose key is already held, while error messages are appended
 * without any check.
 */
package android.senkron.SSM.business.M8_TalepYonetimi_Models;

import android.content.Context;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.BaseObject;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;

import java.util.ArrayList;
import java.util.List;

public class M8_TalepYonetimiSurrogate extends BaseObject {
    private boolean Sended;
    private List<M8_TaleplerSurrogate> Talepler;
    private List<M8_TalepDurumlariSurrogate> TalepDurumlari;
    private List<G_CihazHataMesajiSurrogate> HataMesajlari;

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    /**
     * Creates an empty list only when none exists; the getter and add methods call this first, so
     * callers need no null checks. The other two no-argument setters work the same way.
     */
    public void setTalepler() {
        if (Talepler == null)
            Talepler = new ArrayList<>();
    }

    /**
     * Keeps the given list itself; passing null is allowed, since the next getTalepler or
     * addTalepler call puts an empty list in its place.
     */
    public void setTalepler(List<M8_TaleplerSurrogate> talepler) {
        this.Talepler = talepler;
    }

    public List<M8_TaleplerSurrogate> getTalepler() {
        setTalepler();
        return Talepler;
    }

    public void setTalepDurumlari() {
        if (TalepDurumlari == null)
            TalepDurumlari = new ArrayList<>();
    }

    public void setTalepDurumlari(List<M8_TalepDurumlariSurrogate> talepDurumlari) {
        this.TalepDurumlari = talepDurumlari;
    }

    public List<M8_TalepDurumlariSurrogate> getTalepDurumlari() {
        setTalepDurumlari();
        return TalepDurumlari;
    }

    public void setHataMesajlari() {
        if (HataMesajlari == null)
            HataMesajlari = new ArrayList<>();
    }

    public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari) {
        this.HataMesajlari = hataMesajlari;
    }

    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        setHataMesajlari();
        return HataMesajlari;
    }

    /**
     * Skips a request whose LocalID is already held; with LocalIDs 4 and 7 present, adding another
     * 7 does nothing. The scan never stops early, so adding n items costs about n squared
     * comparisons.
     */
    public void addTalepler(M8_TaleplerSurrogate talep) {
        setTalepler();

        boolean added = true;
        for (M8_TaleplerSurrogate o : Talepler)
            if (talep.getLocalID() == o.getLocalID())
                added = false;

        if (added)
            Talepler.add(talep);
    }

    public void addTalepler(List<M8_TaleplerSurrogate> talepler) {
        for (M8_TaleplerSurrogate talep : talepler)
            addTalepler(talep);
    }

    public void ClearTalepler() {
        Talepler = new ArrayList<>();
    }

    /**
     * Deduplicates by TalepDurumID instead of LocalID, so two stored rows sharing a status ID end
     * up as one entry.
     */
    public void addTalepDurumlari(M8_TalepDurumlariSurrogate talepDurumu) {
        setTalepDurumlari();
        boolean added = true;
        for (M8_TalepDurumlariSurrogate o : TalepDurumlari)
            if (talepDurumu.getTalepDurumID() == o.getTalepDurumID())
                added = false;

        if (added)
            TalepDurumlari.add(talepDurumu);
    }

    public void addTalepDurumlari(List<M8_TalepDurumlariSurrogate> talepDurumlari) {
        for (M8_TalepDurumlariSurrogate talepDurumu : talepDurumlari)
            addTalepDurumlari(talepDurumu);
    }

    public void ClearTalepDurumlari() {
        TalepDurumlari = new ArrayList<>();
    }

    /**
     * Throws away any messages already held and leaves exactly one, filled by
     * Functions.SetErrorMessageDefaultValues; addHataMesajlari(Context) keeps earlier entries and
     * appends.
     */
    public void addNewHataMesajlari(Context mContext) {
        HataMesajlari = new ArrayList<>();
        G_CihazHataMesajiSurrogate hata = new G_CihazHataMesajiSurrogate();

        Functions.SetErrorMessageDefaultValues(hata, mContext);

        HataMesajlari.add(hata);
    }

    public void addHataMesajlari(Context mContext) {
        setHataMesajlari();
        G_CihazHataMesajiSurrogate hata = new G_CihazHataMesajiSurrogate();

        Functions.SetErrorMessageDefaultValues(hata, mContext);

        HataMesajlari.add(hata);
    }

    public void addHataMesajlari(G_CihazHataMesajiSurrogate hata) {
        setHataMesajlari();

        HataMesajlari.add(hata);
    }

    /**
     * Appends every given message, duplicates included.
     */
    public void addHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari) {
        setHataMesajlari();

        for (G_CihazHataMesajiSurrogate hata : hataMesajlari)
            HataMesajlari.add(hata);
    }

    public void ClearHataMesajlari() {
        HataMesajlari = new ArrayList<>();
    }

    /**
     * Statuses are left empty. getServerList catches its own database errors, so a failure there
     * gives no requests instead of reaching this catch, and the object is returned even after an
     * exception.
     */
    public static final M8_TalepYonetimiSurrogate getPrapareServerList(SenkronBaseActivity activity) {

        M8_TalepYonetimiSurrogate obj = new M8_TalepYonetimiSurrogate();

        try {
            //region Talepler
            M8_TaleplerSurrogate talepler = new M8_TaleplerSurrogate();
            obj.addTalepler(talepler.getServerList(activity));
            //endregion

            //Hata Mesajları
            obj.addNewHataMesajlari(activity);
        } catch (Exception e) {
            Functions.HataEkle(e, activity.getClass().getName() + "_getPrapareServerList"
                    , "Kayıtları veri tabanından alırken oluşan hatadır.", activity
            );
        }

        return obj;
    }
}
