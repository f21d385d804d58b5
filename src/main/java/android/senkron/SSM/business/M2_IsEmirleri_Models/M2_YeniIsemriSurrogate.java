/*
 * Holds the working data for a new work order on the device: work orders, equipment, assigned
 * personnel, fault reasons, fault types, fault classes, fault request types, pictures and device
 * error messages, plus a sent flag. Each list starts as null and is created lazily by its getter
 * or add methods, so a getter never returns null. Most add methods skip an item whose key matches
 * one already held (local ID for work orders, personnel and pictures, the type's own ID for the
 * others), while the error message adds and the single-picture add always append. The Clear
 * methods replace a list with a new empty one rather than emptying the old instance.
 */
package android.senkron.SSM.business.M2_IsEmirleri_Models;

import android.content.Context;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.business.BaseObject;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.G_EkipmanSurrogate;

import java.util.ArrayList;
import java.util.List;

public class M2_YeniIsemriSurrogate extends BaseObject
{
    /**
     * Plain flag read and written only through isSended and setSended; nothing in this class sets
     * it on its own.
     */
    private boolean Sended;
    private List<M2_IsEmriSurrogate> IsEmirleri;
    private List<G_EkipmanSurrogate> Ekipmanlar;

    private List<M2_IsEmriPersonelleriSurrogate> IsEmriPersonelleri;
    private List<M2_ArizaNedenleriSurrogate> ArizaNedenleri;
    private List<M2_ArizaTipleriSurrogate> ArizaTipleri;
    private List<M2_ArizaSiniflariSurrogate> ArizaSiniflari;

    private List<M2_ArizaTalepTurleriSurrogate> ArizaTalepTurleri;

    private List<G_DosyaSurrogate> Resimler;
    private List<G_CihazHataMesajiSurrogate> HataMesajlari;

    public M2_YeniIsemriSurrogate()
    {
       super();
    }

    /**
     * Creates and keeps an empty list on first call, so callers can add to the returned list
     * directly and see the change here.
     */
    public List<M2_IsEmriSurrogate> getIsEmirleri()
    {
       if(IsEmirleri==null)
            IsEmirleri=new ArrayList<>();

        return IsEmirleri;
    }

    /**
     * Stores the given reference as is, so later add calls also change the caller's list; passing
     * null is allowed because the next getter or add call replaces it with a new empty list.
     */
    public void setIsEmirleri(List<M2_IsEmriSurrogate> isEmirleri)
    {
        IsEmirleri = isEmirleri;
    }

    /**
     * Appends only when no held work order has the same getLocalID value, compared with ==. With
     * an empty list the loop never runs and the item is always added.
     */
    public void addIsEmirleri(M2_IsEmriSurrogate isEmirleri)
    {
        if(IsEmirleri==null)
            IsEmirleri=new ArrayList<>();

        // The loop does not stop at the first match; it scans the whole list, so each add costs
        // one pass over the held items.
        boolean flag=true;
        for (M2_IsEmriSurrogate i:IsEmirleri)
        {
            if(isEmirleri.getLocalID()==i.getLocalID()) {flag=false;}
        }

        if(flag)
        IsEmirleri.add(isEmirleri);
    }

    /**
     * Each incoming item is checked against the list as it grows, so duplicates inside the input
     * are dropped too. Example: held IDs {1}, input IDs {2, 1, 2}: 2 is added, 1 is skipped, the
     * second 2 is skipped, giving {1, 2}.
     */
    public void addIsEmirleri(List<M2_IsEmriSurrogate> isEmirleri)
    {
        if(IsEmirleri==null)
            IsEmirleri=new ArrayList<>();

        for (M2_IsEmriSurrogate p: isEmirleri)
        {
            boolean flag=true;
            for (M2_IsEmriSurrogate i:IsEmirleri)
            {
                if(p.getLocalID()==i.getLocalID()) {flag=false;}
            }

            if(flag)
                IsEmirleri.add(p);
        }
    }

    /**
     * Assigns a new list instead of calling clear(), so a list obtained earlier from getIsEmirleri
     * keeps its old contents and is no longer linked to this object.
     */
    public void ClearIsEmirleri()
    {
        IsEmirleri=new ArrayList<>();
    }


    public List<G_EkipmanSurrogate> getEkipmanlar()
    {
       if(Ekipmanlar==null)
            Ekipmanlar=new ArrayList<>();

        return Ekipmanlar;
    }

    public void setEkipmanlar(List<G_EkipmanSurrogate> ekipmanlar)
    {
        Ekipmanlar = ekipmanlar;
    }

    /**
     * Same rule as the work order add, but keyed on getEkipmanID instead of a local ID.
     */
    public void addEkipmanlar(G_EkipmanSurrogate ekipmanlar)
    {
        if(Ekipmanlar==null)
            Ekipmanlar=new ArrayList<>();

        boolean flag=true;
        for (G_EkipmanSurrogate i:Ekipmanlar)
        {
            if(ekipmanlar.getEkipmanID()==i.getEkipmanID()) {flag=false;}
        }

        if(flag)
            Ekipmanlar.add(ekipmanlar);
    }

    /**
     * Checks against the growing list, so equipment repeated within the input is added only once,
     * first occurrence kept.
     */
    public void addEkipmanlar(List<G_EkipmanSurrogate> ekipmanlar)
    {
        if(Ekipmanlar==null)
            Ekipmanlar=new ArrayList<>();

        for (G_EkipmanSurrogate p: ekipmanlar)
        {
            boolean flag=true;
            for (G_EkipmanSurrogate i:Ekipmanlar)
            {
                if(p.getEkipmanID()==i.getEkipmanID()) {flag=false;}
            }

            if(flag)
                Ekipmanlar.add(p);
        }
    }

    public void ClearEkipmanlar()
    {
        Ekipmanlar=new ArrayList<>();
    }


    /**
     * Lazily created like the other lists; never returns null.
     */
    public List<M2_IsEmriPersonelleriSurrogate> getIsEmriPersonelleri()
    {
      if(IsEmriPersonelleri==null)
            IsEmriPersonelleri=new ArrayList<>();

        return IsEmriPersonelleri;
    }

    public void setIsEmriPersonelleri(List<M2_IsEmriPersonelleriSurrogate> isEmriPersonelleri)
    {
        IsEmriPersonelleri = isEmriPersonelleri;
    }

    /**
     * Personnel are de-duplicated on getLocalID, the same key the work orders use.
     */
    public void addIsEmriPersonelleri(M2_IsEmriPersonelleriSurrogate isEmriPersonelleri)
    {
        if(IsEmriPersonelleri==null)
            IsEmriPersonelleri=new ArrayList<>();

        boolean flag=true;
        for (M2_IsEmriPersonelleriSurrogate i:IsEmriPersonelleri)
        {
            if(isEmriPersonelleri.getLocalID()==i.getLocalID()) {flag=false;}
        }

        if(flag)
            IsEmriPersonelleri.add(isEmriPersonelleri);
    }

    /**
     * Input items are compared with every held item, including ones added earlier in this call, so
     * repeats in the input are dropped.
     */
    public void addIsEmriPersonelleri(List<M2_IsEmriPersonelleriSurrogate> isEmriPersonelleri)
    {
        if(IsEmriPersonelleri==null)
            IsEmriPersonelleri=new ArrayList<>();

        for (M2_IsEmriPersonelleriSurrogate p: isEmriPersonelleri)
        {
            boolean flag=true;
            for (M2_IsEmriPersonelleriSurrogate i:IsEmriPersonelleri)
            {
                if(p.getLocalID()==i.getLocalID()) {flag=false;}
            }

            if(flag)
                IsEmriPersonelleri.add(p);
        }
    }

    /**
     * Replaces the list; previously returned references keep the old items.
     */
    public void ClearIsEmriPersonelleri()
    {
        IsEmriPersonelleri=new ArrayList<>();
    }


    public List<M2_ArizaNedenleriSurrogate> getArizaNedenleri()
    {
        if(ArizaNedenleri==null)
            ArizaNedenleri=new ArrayList<>();

        return ArizaNedenleri;
    }

    public void setArizaNedenleri(List<M2_ArizaNedenleriSurrogate> arizaNedenleri)
    {
        ArizaNedenleri = arizaNedenleri;
    }

    /**
     * Fault reasons are de-duplicated on getArizaNedeniID.
     */
    public void addArizaNedenleri(M2_ArizaNedenleriSurrogate arizaNedenleri)
    {
        if(ArizaNedenleri==null)
            ArizaNedenleri=new ArrayList<>();

        boolean flag=true;
        for (M2_ArizaNedenleriSurrogate i:ArizaNedenleri)
        {
            if(arizaNedenleri.getArizaNedeniID()==i.getArizaNedeniID()) {flag=false;}
        }

        if(flag)
            ArizaNedenleri.add(arizaNedenleri);
    }

    /**
     * Bulk counterpart of addArizaNedenleri under this different name; it follows the same
     * growing-list duplicate check.
     */
    public void addtArizaNedenleri(List<M2_ArizaNedenleriSurrogate> arizaNedenleri)
    {
        if(ArizaNedenleri==null)
            ArizaNedenleri=new ArrayList<>();

        for (M2_ArizaNedenleriSurrogate p: arizaNedenleri)
        {
            boolean flag=true;
            for (M2_ArizaNedenleriSurrogate i:ArizaNedenleri)
            {
                if(p.getArizaNedeniID()==i.getArizaNedeniID()) {flag=false;}
            }

            if(flag)
                ArizaNedenleri.add(p);
        }
    }

    public void ClearArizaNedenleri()
    {
        ArizaNedenleri=new ArrayList<>();
    }



    public List<M2_ArizaTipleriSurrogate> getArizaTipleri()
    {
       if(ArizaTipleri==null)
            ArizaTipleri=new ArrayList<>();

        return ArizaTipleri;
    }

    public void setArizaTipleri(List<M2_ArizaTipleriSurrogate> arizaTipleri)
    {
        ArizaTipleri = arizaTipleri;
    }

    /**
     * Fault types are de-duplicated on getArizaTipID.
     */
    public void addArizaTipleri(M2_ArizaTipleriSurrogate arizaTipleri)
    {
        if(ArizaTipleri==null)
            ArizaTipleri=new ArrayList<>();

        boolean flag=true;
        for (M2_ArizaTipleriSurrogate i:ArizaTipleri)
        {
            if(arizaTipleri.getArizaTipID()==i.getArizaTipID()) {flag=false;}
        }

        if(flag)
            ArizaTipleri.add(arizaTipleri);
    }

    /**
     * Example: held IDs {5}, input {5, 6}: only 6 is appended.
     */
    public void addArizaTipleri(List<M2_ArizaTipleriSurrogate> arizaTipleri)
    {
        if(ArizaTipleri==null)
            ArizaTipleri=new ArrayList<>();

        for (M2_ArizaTipleriSurrogate p: arizaTipleri)
        {
            boolean flag=true;
            for (M2_ArizaTipleriSurrogate i:ArizaTipleri)
            {
                if(p.getArizaTipID()==i.getArizaTipID()) {flag=false;}
            }

            if(flag)
                ArizaTipleri.add(p);
        }
    }

    public void ClearArizaTipleri()
    {
        ArizaTipleri=new ArrayList<>();
    }


    public List<M2_ArizaSiniflariSurrogate> getArizaSiniflari()
    {
        if(ArizaSiniflari==null)
            ArizaSiniflari=new ArrayList<>();

        return ArizaSiniflari;
    }

    public void setArizaSiniflari(List<M2_ArizaSiniflariSurrogate> arizaSiniflari)
    {
        ArizaSiniflari = arizaSiniflari;
    }

    /**
     * Fault classes are de-duplicated on getArizaSinifID.
     */
    public void addArizaSiniflari(M2_ArizaSiniflariSurrogate arizaSiniflari)
    {
        if(ArizaSiniflari==null)
            ArizaSiniflari=new ArrayList<>();

        boolean flag=true;
        for (M2_ArizaSiniflariSurrogate i:ArizaSiniflari)
        {
            if(arizaSiniflari.getArizaSinifID()==i.getArizaSinifID()) {flag=false;}
        }

        if(flag)
            ArizaSiniflari.add(arizaSiniflari);
    }

    /**
     * Compares each input item with the list as it grows, so the first of any repeated ID wins.
     */
    public void addArizaSiniflari(List<M2_ArizaSiniflariSurrogate> arizaSiniflari)
    {
        if(ArizaSiniflari==null)
            ArizaSiniflari=new ArrayList<>();

        for (M2_ArizaSiniflariSurrogate p: arizaSiniflari)
        {
            boolean flag=true;
            for (M2_ArizaSiniflariSurrogate i:ArizaSiniflari)
            {
                if(p.getArizaSinifID()==i.getArizaSinifID()) {flag=false;}
            }

            if(flag)
                ArizaSiniflari.add(p);
        }
    }

    public void ClearArizaSiniflari()
    {
        ArizaSiniflari=new ArrayList<>();
    }

    public List<M2_ArizaTalepTurleriSurrogate> getArizaTalepTurleri()
    {
       if(ArizaTalepTurleri==null)
            ArizaTalepTurleri=new ArrayList<>();

        return ArizaTalepTurleri;
    }

    public void setArizaTalepTurleri(List<M2_ArizaTalepTurleriSurrogate> arizaTalepTurleri)
    {
        ArizaTalepTurleri = arizaTalepTurleri;
    }

    /**
     * Request types are de-duplicated on getArizaTalepTurID.
     */
    public void addArizaTalepTurleri(M2_ArizaTalepTurleriSurrogate arizaTalepTurleri)
    {
        if(ArizaTalepTurleri==null)
            ArizaTalepTurleri=new ArrayList<>();

        boolean flag=true;
        for (M2_ArizaTalepTurleriSurrogate i:ArizaTalepTurleri)
        {
            if(arizaTalepTurleri.getArizaTalepTurID()==i.getArizaTalepTurID()) {flag=false;}
        }

        if(flag)
            ArizaTalepTurleri.add(arizaTalepTurleri);
    }


    /**
     * Same growing-list check as the other bulk adds, keyed on getArizaTalepTurID.
     */
    public void addArizaTalepTurleri(List<M2_ArizaTalepTurleriSurrogate> arizaTalepTurleri)
    {
        if(ArizaTalepTurleri==null)
            ArizaTalepTurleri=new ArrayList<>();

        for (M2_ArizaTalepTurleriSurrogate p: arizaTalepTurleri)
        {
            boolean flag=true;
            for (M2_ArizaTalepTurleriSurrogate i:ArizaTalepTurleri)
            {
                if(p.getArizaTalepTurID()==i.getArizaTalepTurID()) {flag=false;}
            }

            if(flag)
                ArizaTalepTurleri.add(p);
        }
    }


    public void ClearArizaTalepTurleri()
    {
        ArizaTalepTurleri=new ArrayList<>();
    }

    public List<G_DosyaSurrogate> getResimler()
    {
        if(Resimler==null)
            Resimler=new ArrayList<>();

        return Resimler;
    }

    public void setResimler(List<G_DosyaSurrogate> resimler)
    {
        Resimler = resimler;
    }

    /**
     * Unlike the list overload, this appends without any ID check, so the same picture can end up
     * in the list twice.
     */
    public void addResimler(G_DosyaSurrogate resim)
    {
        if(Resimler==null)
            Resimler=new ArrayList<>();

        Resimler.add(resim);
    }

    /**
     * Skips pictures whose getLocalID matches one already held or one added earlier in this call.
     */
    public void addResimler(List<G_DosyaSurrogate> resim)
    {
        if(Resimler==null)
            Resimler=new ArrayList<>();

        for (G_DosyaSurrogate p: resim)
        {
            boolean flag=true;
            for (G_DosyaSurrogate d:Resimler)
            {
                if(p.getLocalID()==d.getLocalID()) {flag=false;}
            }

            if(flag)
                Resimler.add(p);
        }

    }

    public void ClearResimler()
    {
        Resimler=new ArrayList<>();
    }


    /**
     * Discards any existing error messages and leaves exactly one new message filled with defaults
     * from Functions.SetErrorMessageDefaultValues using the given context.
     */
    public void addNewHataMesajlari(Context context)
    {
        HataMesajlari=new ArrayList<>();

        G_CihazHataMesajiSurrogate hata=new G_CihazHataMesajiSurrogate();
        // The defaults are applied before the message is stored, so the list never holds a message
        // that has not been through this call.
        Functions.SetErrorMessageDefaultValues(hata,context);
        HataMesajlari.add(hata);
    }

    /**
     * Keeps existing messages and appends one new default-filled message; calling it twice yields
     * two default entries.
     */
    public void addHataMesajlari(Context context)
    {
        if(HataMesajlari==null)
            HataMesajlari=new ArrayList<>();

        G_CihazHataMesajiSurrogate hata=new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(hata,context);
        HataMesajlari.add(hata);
    }


    /**
     * Appends without any duplicate check, so the same message object can be added more than once.
     */
    public void addHataMesajlari(G_CihazHataMesajiSurrogate hataMesajlari)
    {
        if(HataMesajlari==null)
            HataMesajlari=new ArrayList<>();

        HataMesajlari.add(hataMesajlari);
    }

    /**
     * Copies every element of the input in order, with no filtering; an empty input leaves the
     * list unchanged.
     */
    public void addHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari)
    {
        if(HataMesajlari==null)
            HataMesajlari=new ArrayList<>();

        for(G_CihazHataMesajiSurrogate hata: hataMesajlari)
            HataMesajlari.add(hata);
    }


    /**
     * Lazily created like the other lists, so callers can add to it directly.
     */
    public List<G_CihazHataMesajiSurrogate> getHataMesajlari()
    {
        if(HataMesajlari==null)
            HataMesajlari=new ArrayList<>();

        return HataMesajlari;
    }

    public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari)
    {
        HataMesajlari = hataMesajlari;
    }

    public void ClearHataMesajlari()
    {
        HataMesajlari=new ArrayList<>();
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }
}
