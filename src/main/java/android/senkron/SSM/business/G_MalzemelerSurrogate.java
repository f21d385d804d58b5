/*
 * Bundles the materials still to be sent to the server with a list of device error messages;
 * getPrapareServerList fills one from the local table. The no-argument set methods create each
 * list lazily, so the getters and add methods never work on a null list. The list-taking setters
 * may store any reference, null included, until the next get or add replaces a null. Material
 * additions skip items whose LocalID is already present, while error messages are appended without
 * checks.
 */
package android.senkron.SSM.business;

import android.content.Context;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;

import java.util.ArrayList;
import java.util.List;

//<summary>
//Sunucuya gönderilecek malzemeleri ve hata mesajlarını saklayan sınıftır.
//</summary>
public class G_MalzemelerSurrogate{
	
	private boolean Sended;
	private List<G_MalzemeSurrogate> Malzemeler;
	private List<G_CihazHataMesajiSurrogate> HataMesajlari;
	
	public boolean isSended() {	return Sended;	}
	public void setSended(boolean sended) { Sended = sended; }
	
	public void setMalzemeler(){
		
		if(this.Malzemeler == null)
			this.Malzemeler = new ArrayList<G_MalzemeSurrogate>();
		
	}
	
	public void setMalzemeler(List<G_MalzemeSurrogate> pMalzemeler){
		
		this.Malzemeler = pMalzemeler;			
		
	}
	
	public List<G_MalzemeSurrogate> getMalzemeler(){
		
		this.setMalzemeler();
		return Malzemeler;
		
	}
	
	
	public void setHataMesajlari(){
		
		if(this.HataMesajlari == null)
			this.HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
		
	}
	
	public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> pHataMesajlari){
		
		this.HataMesajlari = pHataMesajlari;			
		
	}
	
	public List<G_CihazHataMesajiSurrogate> getHataMesajlari(){
		
		this.setHataMesajlari();
		return HataMesajlari;
		
	}
	
	
	
	public void addMalzemeler(G_MalzemeSurrogate G_Malzeme){
		
		this.setMalzemeler();
		// Linear scan by LocalID, so adding n items costs about n² comparisons, and every unsaved
		// item with LocalID 0 counts as a duplicate of the first one. Example: with LocalIDs 3 and
		// 5 present, adding 5 is skipped and adding 8 appends.
		boolean Type = true;
		
		//Aynı kayıt var ise eklenmiyor.
		for(G_MalzemeSurrogate SelectData: this.Malzemeler){
			
			if(G_Malzeme.getLocalID() == SelectData.getLocalID())
				Type = false;
				
		}		
		
		if(Type)
			this.Malzemeler.add(G_Malzeme);		
		
	}
	
	public void addMalzemeler(List<G_MalzemeSurrogate> lMalzemeler){
		
		for(G_MalzemeSurrogate SelectData: lMalzemeler)
			this.addMalzemeler(SelectData);		
		
	}
	
	public void ClearMalzemeler(){
		
		// A new list is assigned rather than clearing the old one, so a list obtained earlier from
		// the getter keeps its contents; ClearHataMesajlari works the same way.
		this.Malzemeler = new ArrayList<G_MalzemeSurrogate>();
		
	}
	
	
	public void addNewHataMesajlari(Context context){
		
		// Replaces any existing messages, so afterwards the list holds exactly one entry filled
		// with defaults from the context. addHataMesajlari(Context) appends such an entry instead.
		this.HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
		G_CihazHataMesajiSurrogate A_CHataMesajlari = new G_CihazHataMesajiSurrogate();
		
		Functions.SetErrorMessageDefaultValues(A_CHataMesajlari, context);
		
		this.HataMesajlari.add(A_CHataMesajlari);
		
	}
	
	public void addHataMesajlari(Context context){
		
		this.setHataMesajlari();		
		G_CihazHataMesajiSurrogate A_CHataMesajlari = new G_CihazHataMesajiSurrogate();
		
		Functions.SetErrorMessageDefaultValues(A_CHataMesajlari, context);
		
		this.HataMesajlari.add(A_CHataMesajlari);
		
	}
	
	public void addHataMesajlari(G_CihazHataMesajiSurrogate A_CHataMesaji){
		
		this.setHataMesajlari();
		this.HataMesajlari.add(A_CHataMesaji);
		
	}
	
	public void addHataMesajlari(List<G_CihazHataMesajiSurrogate> lHataMesajlari){
		
		this.setHataMesajlari();
		
		for(G_CihazHataMesajiSurrogate SelectData: lHataMesajlari)
			this.HataMesajlari.add(SelectData);		
		
	}
	
	
	public void ClearHataMesajlari(){
		
		this.HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
		
	}
	
	
	public static final G_MalzemelerSurrogate getPrapareServerList(SenkronBaseActivity activity){
		
		// getServerList already turns its own query errors into an empty list, so this catch
		// handles failures in the other steps and still returns the partly filled object. Sended
		// stays false as constructed.
		G_MalzemelerSurrogate A_Malzemeler = new G_MalzemelerSurrogate();
		//Verileri senkron için hazırlıyor.  
		try {			
			
			//Sunucuya gönderilmemiş malzemeleri set ediyor.
			G_MalzemeSurrogate G_Malzeme = new G_MalzemeSurrogate();			
			A_Malzemeler.addMalzemeler(G_Malzeme.getServerList(activity));
			
			//Varsayılan değerlerle yeni bir hata mesajı listesi hazırlanıyor.
			A_Malzemeler.addNewHataMesajlari(activity);				
			
		}catch(Exception e){
			
			Functions.HataEkle(e, activity.getClass().getName() + "_getPrapareServerList", "Kay\u0131tlar\u0131 veri taban\u0131ndan al\u0131rken olu\u015fan hatad\u0131r.", activity);
			
		}
		
		return A_Malzemeler;
	}
	
	
}
