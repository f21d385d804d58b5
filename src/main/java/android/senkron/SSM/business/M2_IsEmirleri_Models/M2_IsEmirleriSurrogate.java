/*
 * Gathers work orders, their staff and material rows, status changes, status and fault lookup
 * lists, files and device error messages into one object, along with a sent flag. Each list is
 * created on first use, so getters never return null. The typed add methods drop any item whose
 * key matches one already held. The static getPrapareServerList builds a fresh instance from the
 * getServerList calls of blank record objects and corrects staff durations before adding them. If
 * it finishes, it ends with one default error message; if an exception occurs, it is logged and
 * the partly filled object is returned.
 */
package android.senkron.SSM.business.M2_IsEmirleri_Models;

import android.content.Context;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.business.BaseObject;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.G_EkipmanSurrogate;
import android.senkron.SSM.business.G_MalzemeSurrogate;
import android.senkron.SSM.business.G_PersonellerSurrogate;

import java.util.ArrayList;
import java.util.List;

 public class M2_IsEmirleriSurrogate extends BaseObject
{
	/* Alanlar */
	private boolean Sended;
	/**
	 * Each list starts null. Its no-argument setter creates an empty ArrayList only while the
	 * field is still null, and the getter and add methods call that setter first, so they never
	 * see null.
	 */
	private List<M2_IsEmriSurrogate> IsEmirleri;
	private List<M2_IsEmriDurumDegisiklikSurrogate> IsEmriDurumDegisiklikleri;
	private List<M2_IsEmriPersonelleriSurrogate> IsEmriPersonelleri;
	private List<G_PersonellerSurrogate> Personeller;
	private List<M2_IsEmriMalzemeSurrogate> IsEmriMalzemeleri;
	private List<G_MalzemeSurrogate> Malzemeler;
	private List<G_EkipmanSurrogate> Ekipmanlar;
	private List<M2_DurumButonlariSurrogate> IsEmriDurumButonlari;
	private List<M2_IsEmriDurumlariSurrogate> IsEmriDurumlari;
	private List<M2_IsEmriDurumGecisleriSurrogate> IsEmriDurumGecisleri;
	private List<M2_ArizaNedenleriSurrogate> ArizaNedenleri;
	private List<M2_ArizaTipleriSurrogate> ArizaTipleri;
	private List<M2_ArizaSiniflariSurrogate> ArizaSiniflari;
	private List<M2_ArizaTalepTurleriSurrogate> ArizaTalepTurleri;
	private List<G_DosyaSurrogate> Dosyalar;
	private List<G_CihazHataMesajiSurrogate> HataMesajlari;
	
    /* Genel metodlar */
    public boolean isSended()
    {
        return Sended;
    }
    public void setSended(boolean model)
    {
        Sended = model;
    }
	/**
	 * Lazy initialiser that leaves an existing list untouched, even a non-empty one, so repeated
	 * calls change nothing.
	 */
	public void setIsEmirleri()
	{
		if(IsEmirleri == null)
		{
			IsEmirleri = new ArrayList<M2_IsEmriSurrogate>();
		}
	}
	
	/**
	 * Stores the given reference itself, so later adds through this object also change the
	 * caller's list. Passing null is allowed; the next getter or add call replaces it with a new
	 * empty list.
	 */
	public void setIsEmirleri( List<M2_IsEmriSurrogate> model)
	{
		 IsEmirleri = model;
	}

	/**
	 * Returns the live list, not a copy, so items added through it skip the LocalID duplicate
	 * check in addIsEmirleri.
	 */
	public List<M2_IsEmriSurrogate> getIsEmirleri()
	{
		setIsEmirleri();
	    return IsEmirleri;
	}
	
	public void setIsEmriDurumDegisiklikleri()
	{
		if(IsEmriDurumDegisiklikleri == null)
		{
			IsEmriDurumDegisiklikleri = new ArrayList<M2_IsEmriDurumDegisiklikSurrogate>();
		}
	}
	
	public void setIsEmriDurumDegisiklikleri( List<M2_IsEmriDurumDegisiklikSurrogate> model)
	{
		 IsEmriDurumDegisiklikleri = model;
	}

	public List<M2_IsEmriDurumDegisiklikSurrogate> getIsEmriDurumDegisiklikleri()
	{
		setIsEmriDurumDegisiklikleri();
	    return IsEmriDurumDegisiklikleri;
	}
	
	public void setIsEmriPersonelleri()
	{
		if(IsEmriPersonelleri == null)
		{
			IsEmriPersonelleri = new ArrayList<M2_IsEmriPersonelleriSurrogate>();
		}
	}
	
	public void setIsEmriPersonelleri( List<M2_IsEmriPersonelleriSurrogate> model)
	{
		 IsEmriPersonelleri = model;
	}

	public List<M2_IsEmriPersonelleriSurrogate> getIsEmriPersonelleri()
	{
		setIsEmriPersonelleri();
	    return IsEmriPersonelleri;
	}
	
	public void setPersoneller()
	{
		if(Personeller == null)
		{
			Personeller = new ArrayList<G_PersonellerSurrogate>();
		}
	}
	
	public void setPersoneller( List<G_PersonellerSurrogate> model)
	{
		 Personeller = model;
	}

	public List<G_PersonellerSurrogate> getPersoneller()
	{
		setPersoneller();
	    return Personeller;
	}
	
	public void setIsEmriMalzemeleri()
	{
		if(IsEmriMalzemeleri == null)
		{
			IsEmriMalzemeleri = new ArrayList<M2_IsEmriMalzemeSurrogate>();
		}
	}
	
	public void setIsEmriMalzemeleri( List<M2_IsEmriMalzemeSurrogate> model)
	{
		IsEmriMalzemeleri = model;
	}

	public List<M2_IsEmriMalzemeSurrogate> getIsEmriMalzemeleri()
	{
		setIsEmriMalzemeleri();
	    return IsEmriMalzemeleri;
	}
	
	public void setMalzemeler()
	{
		if(Malzemeler == null)
		{
			Malzemeler = new ArrayList<G_MalzemeSurrogate>();
		}
	}
	
	public void setMalzemeler( List<G_MalzemeSurrogate> model)
	{
		 Malzemeler = model;
	}

	public List<G_MalzemeSurrogate> getMalzemeler()
	{
		setMalzemeler();
	    return Malzemeler;
	}
	
	public void setEkipmanlar()
	{
		if(Ekipmanlar == null)
		{
			Ekipmanlar = new ArrayList<G_EkipmanSurrogate>();
		}
	}
	
	public void setEkipmanlar( List<G_EkipmanSurrogate> model)
	{
		 Ekipmanlar = model;
	}

	public List<G_EkipmanSurrogate> getEkipmanlar()
	{
		setEkipmanlar();
	    return Ekipmanlar;
	}
	
	public void setIsEmriDurumButonlari()
	{
		if(IsEmriDurumButonlari == null)
		{
			IsEmriDurumButonlari = new ArrayList<M2_DurumButonlariSurrogate>();
		}
	}
	
	public void setIsEmriDurumButonlari( List<M2_DurumButonlariSurrogate> model)
	{
		 IsEmriDurumButonlari = model;
	}

	public List<M2_DurumButonlariSurrogate> getIsEmriDurumButonlari()
	{
		setIsEmriDurumButonlari();
	    return IsEmriDurumButonlari;
	}
	
	public void setIsEmriDurumlari()
	{
		if(IsEmriDurumlari == null)
		{
			IsEmriDurumlari = new ArrayList<M2_IsEmriDurumlariSurrogate>();
		}
	}
	
	public void setIsEmriDurumlari( List<M2_IsEmriDurumlariSurrogate> model)
	{
		 IsEmriDurumlari = model;
	}

	public List<M2_IsEmriDurumlariSurrogate> getIsEmriDurumlari()
	{
		setIsEmriDurumlari();
	    return IsEmriDurumlari;
	}
	
	public void setIsEmriDurumGecisleri()
	{
		if(IsEmriDurumGecisleri == null)
		{
			IsEmriDurumGecisleri = new ArrayList<M2_IsEmriDurumGecisleriSurrogate>();
		}
	}
	
	public void setIsEmriDurumGecisleri( List<M2_IsEmriDurumGecisleriSurrogate> model)
	{
		 IsEmriDurumGecisleri = model;
	}

	public List<M2_IsEmriDurumGecisleriSurrogate> getIsEmriDurumGecisleri()
	{
		setIsEmriDurumGecisleri();
	    return IsEmriDurumGecisleri;
	}
	
	public void setArizaNedenleri()
	{
		if(ArizaNedenleri == null)
		{
			ArizaNedenleri = new ArrayList<M2_ArizaNedenleriSurrogate>();
		}
	}
	
	public void setArizaNedenleri( List<M2_ArizaNedenleriSurrogate> model)
	{
		 ArizaNedenleri = model;
	}

	public List<M2_ArizaNedenleriSurrogate> getArizaNedenleri()
	{
		setArizaNedenleri();
	    return ArizaNedenleri;
	}
	
	public void setArizaTipleri()
	{
		if(ArizaTipleri == null)
		{
			ArizaTipleri = new ArrayList<M2_ArizaTipleriSurrogate>();
		}
	}
	
	public void setArizaTipleri( List<M2_ArizaTipleriSurrogate> model)
	{
		 ArizaTipleri = model;
	}

	public List<M2_ArizaTipleriSurrogate> getArizaTipleri()
	{
		setArizaTipleri();
	    return ArizaTipleri;
	}
	
	public void setArizaSiniflari()
	{
		if(ArizaSiniflari == null)
		{
			ArizaSiniflari = new ArrayList<M2_ArizaSiniflariSurrogate>();
		}
	}
	
	public void setArizaSiniflari( List<M2_ArizaSiniflariSurrogate> model)
	{
		 ArizaSiniflari = model;
	}

	public List<M2_ArizaSiniflariSurrogate> getArizaSiniflari()
	{
		setArizaSiniflari();
	    return ArizaSiniflari;
	}
	
	public void setArizaTalepTurleri()
	{
		if(ArizaTalepTurleri == null)
		{
			ArizaTalepTurleri = new ArrayList<M2_ArizaTalepTurleriSurrogate>();
		}
	}
	
	public void setArizaTalepTurleri( List<M2_ArizaTalepTurleriSurrogate> model)
	{
		ArizaTalepTurleri = model;
	}

	public List<M2_ArizaTalepTurleriSurrogate> getArizaTalepTurleri()
	{
		setArizaTalepTurleri();
	    return ArizaTalepTurleri;
	}
	
	public void setDosyalar()
	{
		if(Dosyalar == null)
		{
			Dosyalar = new ArrayList<G_DosyaSurrogate>();
		}
	}
	
	public void setDosyalar( List<G_DosyaSurrogate> model)
	{
		 Dosyalar = model;
	}

	public List<G_DosyaSurrogate> getDosyalar()
	{
		setDosyalar();
	    return Dosyalar;
	}
	
	public void setHataMesajlari()
	{
		if(HataMesajlari == null)
		{
			HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
		}
	}

	public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> model)
	{
		HataMesajlari = model;
	}

	public List<G_CihazHataMesajiSurrogate> getHataMesajlari()
	{
		setHataMesajlari();
		return HataMesajlari;
	}
	
	/**
	 * Keyed by getLocalID compared with ==. If any held work order has the same key, the new one
	 * is dropped and the held one stays. The loop does not stop at the first match, so each call
	 * scans the whole list, and adding n items one by one costs about n squared comparisons.
	 */
	public void addIsEmirleri(M2_IsEmriSurrogate mdl)
	{
		setIsEmirleri();
		boolean ekle = true;
		for(M2_IsEmriSurrogate item : IsEmirleri)
		{
			if(mdl.getLocalID() == item.getLocalID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			IsEmirleri.add(mdl);
		}
	}
	
	/**
	 * The incoming list must not be null, because the for-each would throw NullPointerException.
	 * Each item is checked against the list as it grows, so duplicates inside the incoming list
	 * are also reduced to the first one.
	 */
	public void addIsEmirleri(List<M2_IsEmriSurrogate> list)
	{
		for (M2_IsEmriSurrogate item : list)
		{
		 	addIsEmirleri(item);
		}
	}

	/**
	 * Assigns a new list rather than clearing the old one, so a list obtained earlier from
	 * getIsEmirleri, or handed in through setIsEmirleri, keeps its contents.
	 */
	public void ClearIsEmirleri()
	{
	    IsEmirleri = new ArrayList<M2_IsEmriSurrogate>();
	}

	/**
	 * Same LocalID rule as addIsEmirleri, applied to status-change records.
	 */
	public void addIsEmriDurumDegisiklikleri(M2_IsEmriDurumDegisiklikSurrogate mdl)
	{
		setIsEmriDurumDegisiklikleri();
		boolean ekle = true;
		for(M2_IsEmriDurumDegisiklikSurrogate item : IsEmriDurumDegisiklikleri)
		{
			if(mdl.getLocalID() == item.getLocalID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			IsEmriDurumDegisiklikleri.add(mdl);
		}
	}
	
	public void addIsEmriDurumDegisiklikleri(List<M2_IsEmriDurumDegisiklikSurrogate> list)
	{
		for (M2_IsEmriDurumDegisiklikSurrogate item : list)
		{
			addIsEmriDurumDegisiklikleri(item);
		}
	}
	
	public void ClearIsEmriDurumDegisiklikleri()
	{
		IsEmriDurumDegisiklikleri = new ArrayList<M2_IsEmriDurumDegisiklikSurrogate>();
	}

	/**
	 * A staff row counts as a duplicate only when both PersonelID and IsEmriPersonelID match. For
	 * example, rows (7, 1) and (7, 2) are both kept, while a second (7, 1) is dropped.
	 */
	public void addIsEmriPersonelleri(M2_IsEmriPersonelleriSurrogate mdl)
	{
		setIsEmriPersonelleri();
		boolean ekle = true;
		for(M2_IsEmriPersonelleriSurrogate item : IsEmriPersonelleri)
		{
			if(mdl.getPersonelID() == item.getPersonelID() && mdl.getIsEmriPersonelID() == item.getIsEmriPersonelID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			IsEmriPersonelleri.add(mdl);
		}
	}
	
	public void addIsEmriPersonelleri(List<M2_IsEmriPersonelleriSurrogate> list)
	{
		for (M2_IsEmriPersonelleriSurrogate item : list)
		{
		 	addIsEmriPersonelleri(item);
		}
	}

	public void ClearIsEmriPersonelleri()
	{
	    IsEmriPersonelleri = new ArrayList<M2_IsEmriPersonelleriSurrogate>();
	}
	
	/**
	 * Staff lookup entries are unique by PersonelID alone, unlike the work-order staff rows above.
	 */
	public void addPersoneller(G_PersonellerSurrogate mdl)
	{
		setPersoneller();
		boolean ekle = true;
		for(G_PersonellerSurrogate item : Personeller)
		{
			if(mdl.getPersonelID() == item.getPersonelID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			Personeller.add(mdl);
		}
	}
	
	public void addPersoneller(List<G_PersonellerSurrogate> list)
	{
		for (G_PersonellerSurrogate item : list)
		{
		 	addPersoneller(item);
		}
	}

	public void ClearPersoneller()
	{
	    Personeller = new ArrayList<G_PersonellerSurrogate>();
	}
	
	/**
	 * Work-order material rows are unique by LocalID, while the material lookup list below is
	 * unique by MalzemeID.
	 */
	public void addIsEmriMalzemeleri(M2_IsEmriMalzemeSurrogate mdl)
	{
		setIsEmriMalzemeleri();
		boolean ekle = true;
		for(M2_IsEmriMalzemeSurrogate item : IsEmriMalzemeleri)
		{
			if(mdl.getLocalID() == item.getLocalID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			IsEmriMalzemeleri.add(mdl);
		}
	}
	
	public void addIsEmriMalzemeleri(List<M2_IsEmriMalzemeSurrogate> list)
	{
		for (M2_IsEmriMalzemeSurrogate item : list)
		{
		 	addIsEmriMalzemeleri(item);
		}
	}

	public void ClearIsEmriMalzemeleri()
	{
	    IsEmriMalzemeleri = new ArrayList<M2_IsEmriMalzemeSurrogate>();
	}
	
	public void addMalzemeler(G_MalzemeSurrogate mdl)
	{
		setMalzemeler();
		boolean ekle = true;
		for(G_MalzemeSurrogate item : Malzemeler)
		{
			if(mdl.getMalzemeID() == item.getMalzemeID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			Malzemeler.add(mdl);
		}
	}
	
	public void addMalzemeler(List<G_MalzemeSurrogate> list)
	{
		for (G_MalzemeSurrogate item : list)
		{
		 	addMalzemeler(item);
		}
	}

	public void ClearMalzemeler()
	{
		Malzemeler = new ArrayList<G_MalzemeSurrogate>();
	}
	
	/**
	 * From here on, each lookup list uses its own ID getter as the key; the scan-and-drop rule is
	 * otherwise the same as in addIsEmirleri.
	 */
	public void addIsEmriDurumButonlari(M2_DurumButonlariSurrogate mdl)
	{
		setIsEmriDurumButonlari();
		boolean ekle = true;
		for(M2_DurumButonlariSurrogate item : IsEmriDurumButonlari)
		{
			if(mdl.getDurumButonID() == item.getDurumButonID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			IsEmriDurumButonlari.add(mdl);
		}
	}
	
	public void addIsEmriDurumButonlari(List<M2_DurumButonlariSurrogate> list)
	{
		for (M2_DurumButonlariSurrogate item : list)
		{
		 	addIsEmriDurumButonlari(item);
		}
	}

	public void ClearIsEmriDurumButonlari()
	{
		IsEmriDurumButonlari = new ArrayList<M2_DurumButonlariSurrogate>();
	}
	
	public void addIsEmriDurumlari(M2_IsEmriDurumlariSurrogate mdl)
	{
		setIsEmriDurumlari();
		boolean ekle = true;
		for(M2_IsEmriDurumlariSurrogate item : IsEmriDurumlari)
		{
			if(mdl.getIsEmriDurumID() == item.getIsEmriDurumID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			IsEmriDurumlari.add(mdl);
		}
	}
	
	public void addIsEmriDurumlari(List<M2_IsEmriDurumlariSurrogate> list)
	{
		for (M2_IsEmriDurumlariSurrogate item : list)
		{
		 	addIsEmriDurumlari(item);
		}
	}

	public void ClearIsEmriDurumlari()
	{
		IsEmriDurumlari = new ArrayList<M2_IsEmriDurumlariSurrogate>();
	}
	
	public void addIsEmriDurumGecisleri(M2_IsEmriDurumGecisleriSurrogate mdl)
	{
		setIsEmriDurumGecisleri();
		boolean ekle = true;
		for(M2_IsEmriDurumGecisleriSurrogate item : IsEmriDurumGecisleri)
		{
			if(mdl.getIsEmriDurumGecisID() == item.getIsEmriDurumGecisID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			IsEmriDurumGecisleri.add(mdl);
		}
	}
	
	public void addIsEmriDurumGecisleri(List<M2_IsEmriDurumGecisleriSurrogate> list)
	{
		for (M2_IsEmriDurumGecisleriSurrogate item : list)
		{
		 	addIsEmriDurumGecisleri(item);
		}
	}

	public void ClearIsEmriDurumGecisleri()
	{
		IsEmriDurumGecisleri = new ArrayList<M2_IsEmriDurumGecisleriSurrogate>();
	}
	
	public void addArizaNedenleri(M2_ArizaNedenleriSurrogate mdl)
	{
		setArizaNedenleri();
		boolean ekle = true;
		for(M2_ArizaNedenleriSurrogate item : ArizaNedenleri)
		{
			if(mdl.getArizaNedeniID() == item.getArizaNedeniID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			ArizaNedenleri.add(mdl);
		}
	}
	
	/**
	 * Callers must use this exact name for the list overload; each item still goes through
	 * addArizaNedenleri and its ArizaNedeniID check.
	 */
	public void addtArizaNedenleri(List<M2_ArizaNedenleriSurrogate> list)
	{
		for (M2_ArizaNedenleriSurrogate item : list)
		{
		 	addArizaNedenleri(item);
		}
	}

	public void ClearArizaNedenleri()
	{
		ArizaNedenleri = new ArrayList<M2_ArizaNedenleriSurrogate>();
	}
	
	public void addArizaTipleri(M2_ArizaTipleriSurrogate mdl)
	{
		setArizaTipleri();
		boolean ekle = true;
		for(M2_ArizaTipleriSurrogate item : ArizaTipleri)
		{
			if(mdl.getArizaTipID() == item.getArizaTipID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			ArizaTipleri.add(mdl);
		}
	}
	
	public void addArizaTipleri(List<M2_ArizaTipleriSurrogate> list)
	{
		for (M2_ArizaTipleriSurrogate item : list)
		{
		 	addArizaTipleri(item);
		}
	}

	public void ClearArizaTipleri()
	{
		ArizaTipleri = new ArrayList<M2_ArizaTipleriSurrogate>();
	}
	
	public void addArizaSiniflari(M2_ArizaSiniflariSurrogate mdl)
	{
		setArizaSiniflari();
		boolean ekle = true;
		for(M2_ArizaSiniflariSurrogate item : ArizaSiniflari)
		{
			if(mdl.getArizaSinifID() == item.getArizaSinifID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			ArizaSiniflari.add(mdl);
		}
	}
	
	public void addArizaSiniflari(List<M2_ArizaSiniflariSurrogate> list)
	{
		for (M2_ArizaSiniflariSurrogate item : list)
		{
		 	addArizaSiniflari(item);
		}
	}

	public void ClearArizaSiniflari()
	{
		ArizaSiniflari = new ArrayList<M2_ArizaSiniflariSurrogate>();
	}
	
	public void addArizaTalepTurleri(M2_ArizaTalepTurleriSurrogate mdl)
	{
		setArizaTalepTurleri();
		boolean ekle = true;
		for(M2_ArizaTalepTurleriSurrogate item : ArizaTalepTurleri)
		{
			if(mdl.getArizaTalepTurID() == item.getArizaTalepTurID())
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			ArizaTalepTurleri.add(mdl);
		}
	}
	
	public void addArizaTalepTurleri(List<M2_ArizaTalepTurleriSurrogate> list)
	{
		for (M2_ArizaTalepTurleriSurrogate item : list)
		{
		 	addArizaTalepTurleri(item);
		}
	}

	public void ClearArizaTalepTurleri()
	{
		ArizaTalepTurleri = new ArrayList<M2_ArizaTalepTurleriSurrogate>();
	}
	
	/**
	 * A file is a duplicate if its LocalID matches, or if its DosyaID matches and its name matches
	 * ignoring case. Because && short-circuits, the name test runs only when the DosyaIDs are
	 * equal, and it then calls equalsIgnoreCase on the held item's name, so that name must not be
	 * null. Example: with (LocalID 3, DosyaID 10, "a.jpg") held, a new (5, 10, "A.JPG") is dropped
	 * and a new (5, 10, "b.jpg") is added.
	 */
	public void addDosyalar(G_DosyaSurrogate mdl)
	{
		setDosyalar();
		boolean ekle = true;
		for(G_DosyaSurrogate item : Dosyalar)
		{
			if(mdl.getLocalID() == item.getLocalID() || (mdl.getDosyaID() == item.getDosyaID() && item.getDosyaAdi().equalsIgnoreCase(mdl.getDosyaAdi())))
			{
				ekle = false;
			}
		}
		if(ekle)
		{
			Dosyalar.add(mdl);
		}
	}
	
	public void addDosyalar(List<G_DosyaSurrogate> list)
	{
		for (G_DosyaSurrogate item : list)
		{
		 	addDosyalar(item);
		}
	}

	public void ClearDosyalar()
	{
		Dosyalar = new ArrayList<G_DosyaSurrogate>();
	}
	
	/**
	 * Discards any existing error messages and leaves exactly one, filled with defaults by
	 * Functions.SetErrorMessageDefaultValues from the given context.
	 */
	public void addNewHataMesajlari(Context context)
	{
		HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
		G_CihazHataMesajiSurrogate MyHataMesaj = new G_CihazHataMesajiSurrogate();
		Functions.SetErrorMessageDefaultValues(MyHataMesaj,context);
		HataMesajlari.add(MyHataMesaj);
	}

	/**
	 * Unlike addNewHataMesajlari, keeps the existing messages and appends one more default
	 * message.
	 */
	public void addHataMesajlari(Context context)
	{
		setHataMesajlari();
		G_CihazHataMesajiSurrogate MyHataMesaj = new G_CihazHataMesajiSurrogate();
		Functions.SetErrorMessageDefaultValues(MyHataMesaj,context);
		HataMesajlari.add(MyHataMesaj);
	}

	/**
	 * Error messages have no duplicate check, so the same object can be added twice.
	 */
	public void addHataMesajlari(G_CihazHataMesajiSurrogate model)
	{
		setHataMesajlari();
		HataMesajlari.add(model);
	}

	/**
	 * Appends every item, duplicates included; a null list throws NullPointerException from the
	 * for-each.
	 */
	public void addHataMesajlari(List<G_CihazHataMesajiSurrogate> list)
	{
		setHataMesajlari();
		for(G_CihazHataMesajiSurrogate item : list)
		{
			HataMesajlari.add(item);
		}
	}

	public void ClearHataMesajlari()
	{
		HataMesajlari =new ArrayList<G_CihazHataMesajiSurrogate>();
	}

	/* Sunucuya gönderilecek kayıtları veri tabanından toplar */
	public static final M2_IsEmirleriSurrogate getPrapareServerList(SenkronBaseActivity uiActivity)
    {
		// Built new on each call, so nothing is shared with earlier results.
		M2_IsEmirleriSurrogate model = new M2_IsEmirleriSurrogate();
		try 
		{
			// Work orders are added first; the LocalID check drops any repeat in what
			// getServerList returns.
			model.addIsEmirleri(new M2_IsEmriSurrogate().getServerList(uiActivity));
			// Staff rows are held in ls rather than added directly so their durations can be
			// corrected first. The same objects later go into the model, so those changes travel
			// with them.
			List<M2_IsEmriPersonelleriSurrogate> ls = new M2_IsEmriPersonelleriSurrogate().getServerList(uiActivity);
			// Süre, başlangıç ve bitiş saatlerinden yeniden hesaplanır; değişirse kayıt tekrar gönderilir
			for (M2_IsEmriPersonelleriSurrogate item : ls)
	        {
	        	// Rows where either time text is null or empty keep their stored Sure and send
	        	// flag.
	        	if(item.getBaslangicSaatiText() != null && item.getBaslangicSaatiText().length() > 0 && item.getBitisSaatiText() != null && item.getBitisSaatiText().length() > 0)
	            {
	                BaseDate bitis = new BaseDate(item.getBitisSaatiText());
	                BaseDate baslangic = new BaseDate(item.getBaslangicSaatiText());
	                // The end time is passed before the start time. Example: if this gives 90 and
	                // the stored Sure is 60, Sure becomes 90 and the row is marked unsent; if the
	                // stored Sure is already 90, nothing changes.
	                int sure = BaseDate.findDiffInMin(bitis.getOrjinalTarih(), baslangic.getOrjinalTarih());
	                if (sure != item.getSure() && sure > 0)
	                {
	                    item.setSure(sure);
	                    item.setSended(false);
	                }
	                else if(sure <= 0)
	                {
	                	// A zero or negative result forces Sure to 0 and marks the row unsent on
	                	// every build, even when Sure was already 0; for example, a result of -15
	                	// stores 0.
	                	item.setSure(0);
	                	item.setSended(false);
	                }
	            }
	        }
			// Added after the loop so the model holds the corrected rows; duplicates by PersonelID
			// and IsEmriPersonelID are dropped.
			model.addIsEmriPersonelleri(ls);
			model.addIsEmriMalzemeleri(new M2_IsEmriMalzemeSurrogate().getServerList(uiActivity));
			// Creates Malzemeler as an empty list so it is not null; this method adds no material
			// lookup entries to it.
			model.setMalzemeler();
			model.addIsEmriDurumDegisiklikleri(new M2_IsEmriDurumDegisiklikSurrogate().getServerList(uiActivity));
			model.setIsEmriDurumDegisiklikleri();
			// One blank file object serves both calls. Files from the work-order and fault-request
			// table codes are merged, and addDosyalar drops any that match an earlier one under
			// its duplicate rule.
			G_DosyaSurrogate dosya = new G_DosyaSurrogate();
			model.addDosyalar(dosya.getServerList(Enums.DosyaTablosuOrtakKodlar.ISEMIRLERI.toString(),uiActivity));
			model.addDosyalar(dosya.getServerList(Enums.DosyaTablosuOrtakKodlar.ARIZATALEPLERI.toString(),uiActivity));
			// Runs last and replaces the error list with a single default message, using the
			// activity as the Context.
			model.addNewHataMesajlari(uiActivity);
		} catch (Exception e) 
		{
			// Any exception is passed to Functions.HataEkle with the activity class name plus a
			// method suffix. The method still returns model with whatever lists were filled before
			// the failure.
			Functions.HataEkle(e, uiActivity.getClass().getName() + "_getPrapareServerList", "Kayıtları veri tabanından alırken oluşan hatadır.", uiActivity);
		}
		return model;
    }
}
