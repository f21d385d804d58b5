/*
 * Bundles a list of file wrappers and a list of device error messages into one object with a
 * Sended flag. The no-argument setters create each list only when it is null, and the getters and
 * adders call them first, so reading either list never gives null. Files can be added as stored
 * G_DosyaSurrogate rows, which are wrapped into G_DosyaBinarySurrogate, or as ready wrappers;
 * either way an entry whose LocalID already appears in the list is skipped.
 */
package android.senkron.SSM.business;

import android.content.Context;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class G_DosyalarSurrogate extends BaseObject {
    private List<G_DosyaBinarySurrogate> Dosyalar;
    private List<G_CihazHataMesajiSurrogate> HataMesajlari;
    private boolean Sended;

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    public void setDosyalar() {
        if (Dosyalar == null)
            Dosyalar = new ArrayList<>();
    }

    /**
     * Drops whatever list was held before, then wraps each row in turn, so two input rows with the
     * same LocalID end up as one entry.
     */
    public void setDosyalarList(List<G_DosyaSurrogate> list){
        Dosyalar=new ArrayList<>();
        for (G_DosyaSurrogate m: list){
            addDosyalar(m);
        }
    }

    public void setDosyalar(List<G_DosyaBinarySurrogate> Dosyalar) {
        this.Dosyalar = Dosyalar;
    }

    public List<G_DosyaBinarySurrogate> getDosyalar() {
        setDosyalar();
        return Dosyalar;
    }

    public void setHataMesajlari() {
        if (HataMesajlari == null)
            HataMesajlari = new ArrayList<>();
    }

    public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> HataMesajlari) {
        this.HataMesajlari = HataMesajlari;
    }

    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        setHataMesajlari();
        return HataMesajlari;
    }

    /**
     * The duplicate check compares LocalID values, so unsaved rows (LocalID 0) collapse into a
     * single entry. Any exception here is caught and dropped, leaving the list as it stood.
     */
    public void addDosyalar(G_DosyaSurrogate model) {
        try {
            setDosyalar();
            boolean addflag = true;
            for (G_DosyaBinarySurrogate m : Dosyalar) {
                if (m.getLocalID() == model.getLocalID()) {
                    addflag = false;
                }
            }
            if (addflag) {
                G_DosyaBinarySurrogate surrogate=new G_DosyaBinarySurrogate();
                surrogate.setDosya(model);
                Dosyalar.add(surrogate);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same LocalID check for an already wrapped file, but without a try, so a null model or list
     * throws to the caller.
     */
    public void addDosyalar(G_DosyaBinarySurrogate model) {
            setDosyalar();
            boolean addflag = true;
            for (G_DosyaBinarySurrogate m : Dosyalar) {
                if (m.getLocalID() == model.getLocalID()) {
                    addflag = false;
                }
            }
            if (addflag) {
                Dosyalar.add(model);
            }

    }

    public void addDosyalarList(List<G_DosyaSurrogate> list) {
        for (G_DosyaSurrogate m : list) {
            addDosyalar(m);
        }
    }

    public void addDosyalar(List<G_DosyaBinarySurrogate> list) {
        for (G_DosyaBinarySurrogate m : list) {
            addDosyalar(m);
        }
    }

    public void ClearDosyalar() {
        Dosyalar = new ArrayList<>();
    }

    /**
     * Replaces any existing messages with a single default-filled one, while
     * addHataMesajlari(Context) appends to the current list instead.
     */
    public void addNewHataMesajlari(Context context) {
        HataMesajlari = new ArrayList<>();
        G_CihazHataMesajiSurrogate model = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(model, context);
        HataMesajlari.add(model);
    }

    public void addHataMesajlari(Context context) {
        setHataMesajlari();
        G_CihazHataMesajiSurrogate model = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(model, context);
        HataMesajlari.add(model);
    }

    public void addHataMesajlari(G_CihazHataMesajiSurrogate model) {
        setHataMesajlari();
        HataMesajlari.add(model);
    }

    public void addHataMesajlari(List<G_CihazHataMesajiSurrogate> list) {
        setHataMesajlari();
        for (G_CihazHataMesajiSurrogate m : list) {
            HataMesajlari.add(m);
        }
    }

    public void ClearHataMesajlari() {
        HataMesajlari = new ArrayList<>();
    }



    /**
     * Builds an equipment bundle, not a file bundle, from the unsent G_EkipmanSurrogate rows plus
     * one default error message. If this fails, the error is logged and the partly filled object
     * is returned, never null.
     */
    public static final G_EkipmanlarSurrogate getPrapareServerList(SenkronBaseActivity ac) {
        G_EkipmanlarSurrogate m = new G_EkipmanlarSurrogate();
        try {
            m.addEkipmanlar(new G_EkipmanSurrogate().getServerList(ac));
            m.addNewHataMesajlari(ac);
        } catch (Exception ex) {
            Functions.HataEkle(ex, ac.getClass().getName() + "_getPrapareServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", ac);
        }
        return m;
    }

}
