/*
 * Shows one piece of equipment with its details, its NFC tag, its maintenance and fault work
 * orders for a chosen year, and its files. The equipment is chosen by search text, by a scanned
 * NFC or barcode tag, or by picking from a separate list screen. When online with a logged-in
 * user, setForm goes through setServerList, which first uploads unsent local equipment;
 * getServerList then asks the server either for one equipment's details or for the whole list.
 * onResponseData stores each reply in local tables and calls setList, which fills the screen only
 * from local data. The shown record, the year and a handed-over record live in static Project
 * fields shared with other screens, and isFirstOpen makes the first upload reply trigger one more
 * fetch.
 */
package android.senkron.SSM.net.application.M1_Ekipman;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Colors;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.G_DosyalarSurrogate;
import android.senkron.SSM.business.G_EkipmanSurrogate;
import android.senkron.SSM.business.G_EkipmanlarSurrogate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_EkipmanArizalariSurrogate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_EkipmanBakimlariSurrogate;
import android.senkron.SSM.business.M1_Ekipman_Models.M1_EkipmanlarSurrogate;
import android.senkron.SSM.business.SpinnerItem;
import android.senkron.SSM.net.application.Ekipmanlar;
import android.senkron.SSM.net.application.M1_Ekipman.Navigation.M1_EkipmanArizaListAdapter;
import android.senkron.SSM.net.application.M1_Ekipman.Navigation.M1_EkipmanBakimListAdapter;
import android.senkron.SSM.net.application.M1_Ekipman.Navigation.M1_EkipmanDosyaListAdapter;
import android.senkron.SSM.net.application.R;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M1_Ekipman extends SenkronBaseListActivity {
	
	/**
	 * Cached record for the screen; getEkipman reloads it whenever it is null or has EkipmanID 0,
	 * so setting it to null forces a fresh lookup.
	 */
	protected G_EkipmanSurrogate fEkipman;
	/**
	 * Upper-cased search text set by setFilter; getServerList sends it as FilterKey, and a
	 * non-empty value makes it ask for equipment details rather than the full list.
	 */
	protected String FilterKeyText;
	
	/**
	 * Collapsible sections for maintenance, faults and files: each list builder hides its section
	 * on every rebuild, and the click handlers toggle it.
	 */
	protected View BakimListLayout;
	protected View ArizaListLayout;
	protected View DosyaListLayout;
	
	/**
	 * When true, a scanned tag is written to the current equipment instead of being used as search
	 * text; the NFC button flips it.
	 */
	protected boolean isSetNFC;
	/**
	 * Set only by the list button on first open, so the Post_GetEkipmanlar reply opens the picker
	 * instead of calling setList.
	 */
	protected boolean isEkipmanSec;
	
	/**
	 * Intent extra; a true value marks a fresh start that clears the shared selection state.
	 */
	public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.android.senkron.SSM.net.application.M1_Ekipman.M1_Ekipman.ilkcalistirmami";

    @Override
    public void onCreate (Bundle SavedInstanceState) {
    	
        try {
			// Base setup runs before setContentView; the view lookups and toolbar flags below rely
			// on this layout.
			super.onCreate(SavedInstanceState);
			setContentView(R.layout.activity_m1_ekipman);
            
			ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar,null);
			TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);

			TesisTextView = (TextView) findViewById(R.id.activity_M1_Ekipman_TesisText);

			setHeaderView(ActionBarView);
			
			TitleTextView.setText(getString(R.string.ekipman));
			setListActivityToolBarIcons();
			
			// Sort is hidden and save is shown in the toolbar; FormSave is the save handler.
			isSortIcon = false;
			isSortMenuItem = false;
			
			isSaveIcon = true;
			isSaveMenuItem = true;

			SerachPanelView = findViewById(R.id.activity_M1_Ekipman_Top_Filter_Layout);

			
			// A fresh start clears the shown equipment, sets the year filter to the year from a
			// new BaseDate, and drops any handed-over record. isFirstOpen then makes the first
			// upload reply fetch server data again.
			final Bundle parametreler = getIntent().getExtras();
			if (parametreler != null) {
				if (parametreler.getBoolean(EXTRA_KEY_ILKCALISTIRMAMI, false)) {
					isFirstOpen = true;
					Project.CurrentObjectID = 0;
					Project.CurrentItemID = new BaseDate().getYil();
					Project.islemYapilanEkipman = null;
				}
			}
			
			// MasterObjectID is assigned here and in setList. setDosyaList uses it together with
			// BaseObjectTablo to load this equipment's files.
			if (getEkipman() != null && getEkipman().getEkipmanID() > 0) {
				MasterObjectID = getEkipman().getEkipmanID();
				BaseObjectID = getEkipman().getLocalID();
			}
			
			// The table code scopes file lookups to equipment, so setDosyaList loads only files
			// attached to records of this kind.
			BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.EKIPMANLAR.toString();
	
			// The section views are looked up once here because the click handlers read their
			// visibility.
			BakimListLayout = findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Bakim_List_Layout);
			ArizaListLayout = findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Ariza_List_Layout);
			DosyaListLayout = findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Dosya_List_Layout);
			
		} catch (final Exception ex) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(ex, this.getClass().getName() + "_onCreate", "Ekipman ekranını hazırlarken oluşan hatadır.", this);
		}

    }
    
    @Override
    protected void setForm () {
    	
    	// The base form setup runs before the equipment-specific steps.
    	super.setForm();
    	
    	try {

    		// With nothing selected, the current search text is run against local data. A match
    		// sets CurrentObjectID and fEkipman before the center panel is shown or hidden.
    		if (Project.CurrentObjectID == 0) {
				setFilter();
			}
			
			// The detail panel stays hidden until a record with a server EkipmanID exists; setList
			// makes it visible again.
			if (getEkipman() == null || getEkipman().getEkipmanID() == 0) {
				findViewById(R.id.activity_M1_Ekipman_Center_Layout).setVisibility(View.GONE);
			}
			
			// Online with a user, pending records are uploaded first, and the reply ends in
			// setList. Offline, the screen is filled straight from the local tables.
			if (chekInternet() && Project.AktifKullanici != null) {
				setServerList();
			} else {
				setList();
			}

		} catch (final Exception ex) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(ex, this.getClass().getName() + "_setFormt", "Ekipman ekranını hazırlarken oluşan hatadır.", this);
		}

    }
    
    /**
     * Fills the labels from getEkipman, then the NFC row, year spinner and the three lists in that
     * order, and finally shows the panel. It does nothing when there is no record with a server
     * ID.
     */
    private void setList () {

    	try {

    		if (getEkipman() != null && getEkipman().getEkipmanID() > 0) {

    			// Refreshes MasterObjectID before setDosyaList, which loads files by it, so the
    			// file list follows the record shown.
    			MasterObjectID = getEkipman().getEkipmanID();
    			final TextView KoduText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_EkipmanKodu_Text);
    			final TextView AdiText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_EkipmanAdi_Text);
    			final TextView TuruText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_EkipmanTuru_Text);
    			final TextView GrubuText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_EkipmanGrubu_Text);						
    			final TextView MarkeziText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_MasrafMerkezi_Text);
    			final TextView MarkasiText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Marka_Text);
    			final TextView ModeliText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Model_Text);
    			final TextView SeriText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_SeriNo_Text);
    			final TextView UretimText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_UretimYili_Text);
    			final TextView BolumText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Bolum_Text);	            
	            
    			KoduText.setText(getEkipman().getEkipmanKodu());
    			AdiText.setText(getEkipman().getEkipmanAdi());
    			TuruText.setText(getEkipman().getEkipmanTuru());
    			GrubuText.setText(getEkipman().getEkipmanGrubu());    			
    			MarkeziText.setText(getEkipman().getMasrafMerkezi());
    			MarkasiText.setText(getEkipman().getMarka());
    			ModeliText.setText(getEkipman().getModel());
    			SeriText.setText(getEkipman().getSeriNo());
    			UretimText.setText(getEkipman().getUretimYili());
    			BolumText.setText(getEkipman().getBolumAdi());
    			
    			setNFC();
    				
    			setYilSpinner();

    			setBakimList();

    			setArizaList();

    			setDosyaList();

    			findViewById(R.id.activity_M1_Ekipman_Center_Layout).setVisibility(View.VISIBLE);

    		}

		} catch (final Exception ex) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(ex, this.getClass().getName() + "_setList", "Ekipman ekranını hazırlarken oluşan hatadır.", this);
		}

    }
    
    /**
     * Offers the years 2000 to 2050 inclusive, which is 51 items, and selects
     * Project.CurrentItemID.
     */
    private void setYilSpinner () {

		try {
			Spinner spinner = (Spinner) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_IsEmri_spinner);
			List<SpinnerItem> lst = new ArrayList<>();
			for (int i = 2000; i <= 2050; i++)
				lst.add(new SpinnerItem(i, String.valueOf(i)));
			Functions.spinFill(this, spinner, lst, "");
			Functions.SpinSel(spinner, Project.CurrentItemID);

	   		// The listener also fires for the initial selection. Refetching is skipped during
	   		// first open and when the year is unchanged; for example, switching from 2023 to 2024
	   		// stores 2024 and calls getServerList, which sends it as FilterYear.
	   		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	   			
	   		@Override
	   	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

	   			try {
	   				
	   				Spinner spinner = (Spinner) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_IsEmri_spinner);
	   				SpinnerItem selectedItem = (SpinnerItem) spinner.getSelectedItem();
	                if (!isFirstOpen && Project.CurrentItemID != selectedItem.ID) {
	                	Project.CurrentItemID = selectedItem.ID;
	                	getServerList();
	                }
	   				
	            } catch (Exception ex) { }
	   			
	   	    }
	
	   	    @Override
	   	    public void onNothingSelected(AdapterView<?> parent) { }
	   	    
	   	});
	
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_setArizaTipleriSpinner", "", this);
		}
		
    }
    
    /**
     * Lists the maintenance work orders stored locally for the current EkipmanID, shows their
     * count, and starts the section collapsed with the "next" arrow.
     */
    private void setBakimList () {
    	
    	try {

    		if (getEkipman() != null && getEkipman().getEkipmanID() > 0) {

	            final ImageButton IsEmriButton = (ImageButton) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Bakim_Caption_Icon);
	            setImageButton(IsEmriButton, R.drawable.navigate_next);
	            
	            BakimListLayout.setVisibility(View.GONE);
	            
	            final List<M1_EkipmanBakimlariSurrogate> Liste = new M1_EkipmanBakimlariSurrogate().getList(getEkipman().getEkipmanID(), this);
	
		        final TextView SayaciText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Bakim_Caption_Counter);
		        SayaciText.setText(Integer.toString(Liste.size()));
	
		        // With an empty list the count shows 0 and no adapter is set.
		        if (Liste.size() > 0) {
	                final ListView IsEmirleriList = (ListView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Bakim_List);
	                
	                // The ListView sits inside a scrolling layout, so its height is fixed to 190
	                // dp per row and converted to pixels. For example, 3 rows at density 2.0 give
	                // 3 × 190 × 2 + 0.5 = 1140.5, which truncates to 1140 px.
	                DisplayMetrics metrics = this.getApplicationContext().getResources().getDisplayMetrics();
	                float dp = metrics.density;
	                IsEmirleriList.getLayoutParams().height = (int) ((Liste.size() * 190 * dp) + 0.5f); 
	
	                final M1_EkipmanBakimListAdapter Adapter = new M1_EkipmanBakimListAdapter(this, Liste);
	                IsEmirleriList.setAdapter(Adapter);
	            }
	            
    		}

		} catch (final Exception ex) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(ex, this.getClass().getName() + "_setBakimList", "Bakım listesini hazırlarken oluşan hatadır.", this);
		}

    }
    
    /**
     * Same flow as setBakimList, but for fault work orders stored for the current EkipmanID.
     */
    private void setArizaList () {
    	
    	try {

    		if (getEkipman() != null && getEkipman().getEkipmanID() > 0) {

	            final ImageButton IsEmriButton = (ImageButton) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Ariza_Caption_Icon);
	            setImageButton(IsEmriButton, R.drawable.navigate_next);
	            
	            ArizaListLayout.setVisibility(View.GONE);
	            
	            final List<M1_EkipmanArizalariSurrogate> Liste = new M1_EkipmanArizalariSurrogate().getList(getEkipman().getEkipmanID(), this);
	
		        final TextView SayaciText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Ariza_Caption_Counter);
		        SayaciText.setText(Integer.toString(Liste.size()));
	
		        if (Liste.size() > 0) {
	                
	            	final ListView IsEmirleriList = (ListView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Ariza_List);

	                // Fault rows take 305 dp each. For example, 2 rows at density 1.5 give 915 +
	                // 0.5, which truncates to 915 px.
	                DisplayMetrics metrics = this.getApplicationContext().getResources().getDisplayMetrics();
	                float dp = metrics.density;
	                IsEmirleriList.getLayoutParams().height = (int) ((Liste.size() * 305 * dp) + 0.5f);

	                final M1_EkipmanArizaListAdapter Adapter = new M1_EkipmanArizaListAdapter(this, Liste);
	                IsEmirleriList.setAdapter(Adapter);
	            }
	            
    		}

		} catch (final Exception ex) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(ex, this.getClass().getName() + "_setArizaList", "Arıza listesini hazırlarken oluşan hatadır.", this);
		}

    }
    
    /**
     * Same flow as the other lists, but files are found by MasterObjectID and the equipment table
     * code instead of by getEkipman's ID directly.
     */
    private void setDosyaList () {
    	
    	try {

    		if (getEkipman() != null && getEkipman().getEkipmanID() > 0) {

	            final ImageButton IsEmriButton = (ImageButton) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Dosya_Caption_Icon);
	            setImageButton(IsEmriButton, R.drawable.navigate_next);
	            
	            DosyaListLayout.setVisibility(View.GONE);
	            
	            final List<G_DosyaSurrogate> Liste = new G_DosyaSurrogate().getList(MasterObjectID, BaseObjectTablo, this);
	
		        final TextView SayaciText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Dosya_Caption_Counter);
		        SayaciText.setText(Integer.toString(Liste.size()));
	
		        if (Liste.size() > 0) {
		        	
	                final ListView IsEmirleriList = (ListView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Dosya_List);
	
	                // File rows take 100 dp each, so 4 rows at density 3.0 give 1200 px.
	                DisplayMetrics metrics = this.getApplicationContext().getResources().getDisplayMetrics();
	                float dp = metrics.density;
	                IsEmirleriList.getLayoutParams().height = (int) ((Liste.size() * 100 * dp) + 0.5f);
	                
	    			final M1_EkipmanDosyaListAdapter Adapter = new M1_EkipmanDosyaListAdapter(this, Liste);
	    			IsEmirleriList.setAdapter(Adapter);
	    			
	            }
	            
    		}

		} catch (final Exception ex) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(ex, this.getClass().getName() + "_setDosyaList", "Dosya listesini hazırlarken oluşan hatadır.", this);
		}

    }
    
    /**
     * Lazily resolves the record shown. A record handed over in Project.islemYapilanEkipman wins
     * and is consumed once: it sets CurrentObjectID to its LocalID and, when online with a user,
     * starts a detail fetch. Otherwise the record is loaded locally by CurrentObjectID. The result
     * may still have EkipmanID 0, which is why callers check for a value above 0.
     */
    private G_EkipmanSurrogate getEkipman () {
    	if (fEkipman == null || fEkipman.getEkipmanID() == 0) {
    		if (Project.islemYapilanEkipman != null) {
    			fEkipman = (G_EkipmanSurrogate)Project.islemYapilanEkipman;
    			Project.CurrentObjectID = fEkipman.getLocalID();
    			// Clearing the hand-over means a later reload falls back to CurrentObjectID rather
    			// than reusing the same object.
    			Project.islemYapilanEkipman = null;
    			if (chekInternet() && Project.AktifKullanici != null)
    				getServerList();
    		} else {
    			fEkipman = new G_EkipmanSurrogate().create(Project.CurrentObjectID, M1_Ekipman.this);
    		}
    	}
    	return fEkipman;
    }
    
    /**
     * Reads the search box, upper-cases it, and scans the local equipment table.
     */
    public void setFilter () {
    	
    	try {

			FilterKeyText = ((TextView) findViewById(R.id.activity_M1_Ekipman_Top_Filter_Text)).getText().toString().toUpperCase();

    		// Empty text changes nothing. Otherwise the first record whose code, name, department,
    		// serial number or NFC tag contains the text, ignoring case, becomes current; for
    		// example, "pmp" becomes "PMP" and matches code "pmp-01". With no match, fEkipman and
    		// CurrentObjectID keep their values, so callers zero CurrentObjectID first.
    		if (FilterKeyText != null && FilterKeyText.length() > 0) {
    			
    			final List<G_EkipmanSurrogate> Lst = new G_EkipmanSurrogate().getList(M1_Ekipman.this);
    			for (G_EkipmanSurrogate E : Lst) {
    				
    				if ((E.getEkipmanKodu() != null && E.getEkipmanKodu().toUpperCase().contains(FilterKeyText)) ||
    					(E.getEkipmanAdi() != null && E.getEkipmanAdi().toUpperCase().contains(FilterKeyText)) ||
    					(E.getBolumAdi() != null && E.getBolumAdi().toUpperCase().contains(FilterKeyText)) ||
    					(E.getSeriNo() != null && E.getSeriNo().toUpperCase().contains(FilterKeyText)) ||
    					(E.getNFCEtiketNo() != null && E.getNFCEtiketNo().toUpperCase().contains(FilterKeyText))) {
    					fEkipman = E;
    					Project.CurrentObjectID = E.getLocalID();
    					break;
    				}
    				
    			}

    		}
    		
    	} catch (final Exception ex) {
    		showToast(getString(R.string.kaydetme_basarisiz));
			Functions.HataEkle(ex, this.getClass().getName() + "_setFilterKeyText", "Ekipman fitrelerken oluşan hatadır.", this);
    	}
    	
    }
    
    /**
     * Refreshes only the NFC row: the tag number, the scan button highlight, and the delete
     * button, which is visible only in assign mode.
     */
    public void setNFC () {

    	if (getEkipman() != null && getEkipman().getEkipmanID() > 0) {
    		final ImageButton ScanPrinter = (ImageButton) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_NFC_Icon);
	        final ImageButton DeleteScanPrinter = (ImageButton) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_NFC_Delete_Icon);
	        final View NFCLayoyut = findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_NFC_Layuot);
	        final TextView NFCText = (TextView) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_NFC_Text);
	        
	        NFCText.setText(getEkipman().getNFCEtiketNo());
	        
	        if (isSetNFC) {
	        	ScanPrinter.setBackgroundColor(Colors.SelcectYesBackGroungColor);
	        	DeleteScanPrinter.setVisibility(View.VISIBLE);
	        } else {
	        	ScanPrinter.setBackgroundColor(getResources().getColor(R.color.transparent));
	        	DeleteScanPrinter.setVisibility(View.GONE);
	        }
	        
	        // A record already sent gets a thin border; a record with unsent local changes gets
	        // the status colour instead.
	        if (getEkipman().isSended()) {
	        	NFCLayoyut.setBackground(getResources().getDrawable(R.drawable.border_thin));
	        } else {
	        	NFCLayoyut.setBackgroundColor(Colors.StatusColor_Starting);
	        }
    	}

    }
    
    @Override
	protected void FormChangeTesis () {
    	
    	// Clears the selection and search text before the base class reacts to the facility
    	// change, so no record from the previous facility stays on screen.
    	Project.CurrentObjectID = 0;
    	fEkipman = null;
		FilterKeyText = "";
		
		super.FormChangeTesis();

	}
    
    @Override
    protected void FormSave () {

		try {

			// The base save runs first. The current record is saved locally only when it still has
			// unsent changes, and then every pending record is uploaded.
			super.FormSave();
			
    		if (getEkipman() != null && getEkipman().getEkipmanID() > 0 && !getEkipman().isSended()) {
				getEkipman().Save(M1_Ekipman.this);
    		}
    		// Runs even when nothing was saved, so other unsent local equipment is also pushed to
    		// the server.
    		setServerList();
    		
		} catch (final Exception ex) {
			showToast(getString(R.string.kaydetme_basarisiz));
			Functions.HataEkle(ex, this.getClass().getName() + "_FormSave", "Ekipman kaydederken oluşan hatadır.", this);
		}
		
    }
    
    /**
     * NFC and barcode scans share one path.
     */
    @Override
	public void nfcOkundu(String etiketNo) {
    	EtiketOkundu(etiketNo);
    }
	
	@Override
	public void BarkodOkundu(String etiketNo) {
		EtiketOkundu(etiketNo);
	}
	
	/**
	 * In assign mode, the tag is written to the current record, the record is marked unsent so it
	 * is uploaded, and it is saved and re-uploaded through setForm. An empty tag, as sent by the
	 * delete button, clears it. Otherwise the tag becomes search text and follows the same path as
	 * the filter button. Assign mode stays on afterwards.
	 */
	public void EtiketOkundu(String etiketNo) {
		if (isSetNFC) {
			getEkipman().setNFCEtiketNo(etiketNo);
			getEkipman().setSended(false);
			setNFC();
			getEkipman().Save(M1_Ekipman.this);
			setForm();
		} else {
    		((TextView) findViewById(R.id.activity_M1_Ekipman_Top_Filter_Text)).setText(etiketNo);
			Project.CurrentObjectID = 0;
			setFilter();
			if (chekInternet() && Project.AktifKullanici != null) {
				getServerList();
			} else {
				setForm();
			}
			
		}
	}
    
    /**
     * Opens the offline equipment list with BaseObjectID 0. This screen is stored in
     * Project.Targetintent before the list is opened, so the picked record comes back here.
     */
    public void EkipmanSec () {

		// Does nothing unless the base form check passes.
		if (getForm()) {
			
			try {

				Project.Targetintent = new Intent(this, M1_Ekipman.class);
				Project.CurrentObjectID = 0;
				// The record and search text shown so far give way to the one picked.
				fEkipman = null;
				((TextView) findViewById(R.id.activity_M1_Ekipman_Top_Filter_Text)).setText("");
				
				final Intent EkipmanlarIntent = new Intent(this, Ekipmanlar.class);
				// Hands the picker its mode and base-object extras as integers.
				EkipmanlarIntent.putExtra("extra.android.senkron.SSM.net.application.Ekipmanlar.isOffLine", 1);
				EkipmanlarIntent.putExtra("extra.android.senkron.SSM.net.application.Ekipmanlar.BaseObjectID", 0);
				yeniActivityeGec(EkipmanlarIntent);

			} catch (final Exception ex) {
				showToast(getString(R.string.sistemhatasi));
				Functions.HataEkle(ex, this.getClass().getName() + "_EkipmanSec", "Ekipman listesi açarken oluşan hatadır.", this);
			}
			
		}
		
    }
    
    /**
     * Collects locally changed equipment. If there is any, it uploads it and waits for
     * Post_SetEkipmanlar. If there is none, first open goes straight to getServerList, clearing
     * isFirstOpen so this happens once, and later calls refresh from local data. Offline it does
     * nothing.
     */
    private void setServerList () {
    	if (chekInternet()) {
			try {
				final G_EkipmanlarSurrogate ekipmanlar = G_EkipmanlarSurrogate.getPrapareServerList(this);
				if (ekipmanlar.getEkipmanlar().size() > 0) {
					String Json = ekipmanlar.toJson();
					Map<String, String> _params = new HashMap<>();
					_params.put("ekipmanlar", Json);
					APIClient.getInstance().Post_SetEkipmanlar(this, _params);
					// The progress dialog stays up until onResponseData dismisses it.
					showProgress(getString(R.string.kaydediliyor));
				} else {
					if (isFirstOpen) {
						isFirstOpen = false;
						getServerList();
					} else
						setList();
				}
			} catch (final Exception ex) {
				Functions.HataEkle(ex, this.getClass().getName() + "_setServerList", "Kayıtları sunucuya gönderirken oluşan hatadır.", this);
			}
		}
    }
    
    /**
     * Chooses between two requests: equipment details when a record is selected or search text
     * exists, and otherwise the whole equipment list for the active user.
     */
    public void getServerList () {
    	
    	try {

			G_EkipmanlarSurrogate ekipmanlarSrgt;

			if (Project.CurrentObjectID > 0 || FilterKeyText.length() > 0) {

				ekipmanlarSrgt = new G_EkipmanlarSurrogate();
				// The current record is sent only when it has a server ID; pending device error
				// messages go along in both branches.
				if (getEkipman() != null && getEkipman().getEkipmanID() > 0) {
					ekipmanlarSrgt.addEkipmanlar(getEkipman());
				}
				ekipmanlarSrgt.addNewHataMesajlari(this);

				String Json = ekipmanlarSrgt.toJson();
				Map<String, String> _params = new HashMap<>();
				_params.put("ekipmanlar", Json);
				_params.put("FilterKey", Functions.HandleString(FilterKeyText));
				// The year comes from the spinner selection, so the server returns work orders for
				// that year only.
				_params.put("FilterYear", String.valueOf(Project.CurrentItemID));
				
				APIClient.getInstance().Post_M1_GetEkipmanDetay(this, _params);
				
			} else {

				// The full list is requested with the logged-in user's data, so
				// Project.AktifKullanici must not be null here.
				Project.AktifKullanici.addNewHataMesajlari(this);
				String Json = Project.AktifKullanici.toJson();
				Map<String, String> _params = new HashMap<>();
				_params.put("Kullanici", Json);
				APIClient.getInstance().Post_GetEkipmanlar(this, _params);              			

			}

			showProgress(getString(R.string.yukleniyor_mesaji));
						
		} catch (final Exception ex) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(ex, this.getClass().getName() + "_getServerList", "Kayıtları sunucudan alırken oluşan hatadır.", this);
		}
    }

    @Override
    public void onActivityResult (final int requestCode, final int resultCode, final Intent Data) {
    	
        // The base class handles the result before this screen looks at request code 90.
        super.onActivityResult(requestCode, resultCode, Data);
        if(requestCode == 90 && resultCode == RESULT_OK){
           Data.getExtras().getString("param_result");
        }

    }
    
    @Override
    public void onResponseData(WcfQeryTag response_tag) {

        try {
            
        	super.onResponseData(response_tag);

            // The server echoes the uploaded records. Each one is saved locally, and the one that
            // matches the current record replaces it.
            if (response_tag.queryTag.equalsIgnoreCase("Post_SetEkipmanlar")) {

            	G_EkipmanlarSurrogate Model = JsonOperation.deserialize(CurrentResponse.queryResponse, G_EkipmanlarSurrogate.class);
    		   
            	if (Model != null) {
            		
            		String Hatalar = "";

    	            // Only a reply marked as sent is stored; otherwise the communication error
    	            // text is queued for display.
    	            if (Model.isSended()) {
    		            
    		        	if (Model.getEkipmanlar() != null && Model.getEkipmanlar().size() > 0) {
							for (G_EkipmanSurrogate birEkipman : Model.getEkipmanlar()) {
								birEkipman.Save(M1_Ekipman.this);
								if (fEkipman != null && fEkipman.getEkipmanID() == birEkipman.getEkipmanID())
									fEkipman = birEkipman;
							}
    		        	}

    	            } else {
    	            	Hatalar = getString(R.string.sunucuVeriIletisimHatasi);
    	            }

    	        	// Each non-empty server message is toasted, and the text is then reset. The
    	        	// final toast can therefore only show the communication error when the reply
    	        	// has no messages: if any message follows, it overwrites that text.
    	        	for (G_CihazHataMesajiSurrogate hata : Model.getHataMesajlari()) {
    	        		Hatalar = hata.getAciklama();
    	        		if (Hatalar.length() > 0) {
    	        			showToast(Hatalar); Hatalar = "";
    	        		}
	        		}
    		        
    	        	if (!Functions.isStringNullOrEmpty(Hatalar)) showToast(Hatalar);
    				
    				// After the first upload a fetch follows. Returning here skips
    				// dismissProgress, so the progress dialog stays up while that request runs.
    				if (isFirstOpen) {
    					isFirstOpen = false;
    					getServerList();
    					return;
    				} else
    					setList();
    				
            	} else {
	    			showToast(getString(R.string.sunucuVeriIletisimHatasi));
	    		}
    			
    		} else if (response_tag.queryTag.equalsIgnoreCase("Post_GetEkipmanlar")) {
    			
            	G_EkipmanlarSurrogate Model = JsonOperation.deserialize(CurrentResponse.queryResponse, G_EkipmanlarSurrogate.class);
    		   
            	if (Model != null) {

            		String Hatalar = "";

    	            if (Model.isSended()) {
    		            
    		        	// A successful reply replaces the whole local equipment table with the
    		        	// server's list.
    		        	new G_EkipmanSurrogate().clearTable(M1_Ekipman.this);
    		            
    		        	if (Model.getEkipmanlar() != null && Model.getEkipmanlar().size() > 0) {
							for (G_EkipmanSurrogate birEkipman : Model.getEkipmanlar()) {
								birEkipman.Save(M1_Ekipman.this);
							}
    		        	}

    	            } else {
    	            	Hatalar = getString(R.string.sunucuVeriIletisimHatasi);
    	            }

    	        	for (G_CihazHataMesajiSurrogate hata : Model.getHataMesajlari()) {
    	        		Hatalar = hata.getAciklama();
    	        		if (Hatalar.length() > 0) {
    	        			showToast(Hatalar); Hatalar = "";
    	        		}
	        		}
    		        
    	        	if (!Functions.isStringNullOrEmpty(Hatalar)) showToast(Hatalar);

    	        	// The first load is done, so later uploads and year changes no longer trigger
    	        	// the automatic refetch.
    	        	isFirstOpen = false;

    	        	if (isEkipmanSec) {
    	        		EkipmanSec();
    	        	} else {
						setList();
    				}
    				
            	} else {
	            	showToast(getString(R.string.sunucuVeriIletisimHatasi));
		        }
            	
    		} else if (response_tag.queryTag.equalsIgnoreCase("Post_M1_GetEkipmanDetay")) {
            	
       			M1_EkipmanlarSurrogate Model = JsonOperation.deserialize(CurrentResponse.queryResponse, M1_EkipmanlarSurrogate.class);
       			
   				if (Model != null) {

   					String Hatalar = "";

    	            if (Model.isSended()) {

    		        	// Equipment records are upserted by server EkipmanID: an existing local
    		        	// row passes on its LocalID, so saving updates that row rather than adding
    		        	// a duplicate.
    		        	if (Model.getEkipmanlar() != null && Model.getEkipmanlar().size() > 0) {

    		        		if (Model.getEkipmanlar() != null && Model.getEkipmanlar().size() > 0) {
    		        			for (G_EkipmanSurrogate liste : Model.getEkipmanlar()) {
    		        				G_EkipmanSurrogate eski = new G_EkipmanSurrogate().createForID(liste.getEkipmanID(), M1_Ekipman.this);
		        					if (eski != null) liste.setLocalID(eski.getLocalID());
		        					liste.Save(M1_Ekipman.this);
    		        			}
    		        		}

    		        		// Maintenance and fault tables are wiped and refilled with the rows
    		        		// this reply returns for the requested equipment and year. Files are
    		        		// only upserted by DosyaID and never cleared.
    		        		new M1_EkipmanBakimlariSurrogate().clearTable(M1_Ekipman.this);
        		        	if (Model.getBakimlar() != null && Model.getBakimlar().size() > 0) {
        		        		for (M1_EkipmanBakimlariSurrogate liste : Model.getBakimlar()) {
        		        			M1_EkipmanBakimlariSurrogate eski = new M1_EkipmanBakimlariSurrogate().createForID(liste.getIsEmriID(), M1_Ekipman.this);
    		        				if (eski != null) liste.setLocalID(eski.getLocalID());
	        		        		liste.Save(M1_Ekipman.this);
        	        			}
        		        	}

        		        	new M1_EkipmanArizalariSurrogate().clearTable(M1_Ekipman.this);
        		        	if (Model.getArizalar() != null && Model.getArizalar().size() > 0) {
        		        		for (M1_EkipmanArizalariSurrogate liste : Model.getArizalar()) {
        		        			M1_EkipmanArizalariSurrogate eski = new M1_EkipmanArizalariSurrogate().createForID(liste.getIsEmriID(), M1_Ekipman.this);
    		        				if (eski != null) liste.setLocalID(eski.getLocalID());
	        		        		liste.Save(M1_Ekipman.this);
        	        			}
        		        	}

        		        	if (Model.getDosyalar() != null && Model.getDosyalar().size() > 0) {
    			        		for (G_DosyaSurrogate birDosya : Model.getDosyalar()) {
    			        			G_DosyaSurrogate eski = new G_DosyaSurrogate().createForID(birDosya.getDosyaID(), M1_Ekipman.this);
    			        			if (eski != null) birDosya.setLocalID(eski.getLocalID());
    			        			birDosya.Save(M1_Ekipman.this);
    		        			}
			        		}

    		        	}

    	            } else {
    	            	Hatalar = getString(R.string.sunucuVeriIletisimHatasi);
    	            }

    	        	for (G_CihazHataMesajiSurrogate hata : Model.getHataMesajlari()) {
    	        		Hatalar = hata.getAciklama();
    	        		if (Hatalar.length() > 0) {
    	        			showToast(Hatalar); Hatalar = "";
    	        		}
	        		}
    		        
    	        	if (!Functions.isStringNullOrEmpty(Hatalar)) showToast(Hatalar);


			// With search text or a selection, setForm runs again; when CurrentObjectID is 0, its
			// setFilter can now match the freshly saved record. With neither, the picker opens.
			if (Functions.HandleString(FilterKeyText).length() > 0 || Project.CurrentObjectID > 0) {
    	        		setForm();
    	        	} else {
    					isFirstOpen = false;
    					EkipmanSec();
    				}

			} else {
    			showToast(getString(R.string.sunucuVeriIletisimHatasi));
    		}
    			
    		}

        } catch (final Exception ex) {
        	// Failures are logged with the request tag.
        	Functions.HataEkle(ex, this.getClass().getName() + "_onResponseData_" + CurrentResponse.queryTag, "", this);
		}

		// Reached for every tag except the first-open refetch, which returns earlier.
		dismissProgress();
		
    }
    
	/**
	 * Opens the work order screen as a fresh start for the given work order ID.
	 */
	public void IsEmriAc (int IsEmriID) {

		try {
			final Intent IsEmriIntent = new Intent(this, M1_IsEmri.class);
			IsEmriIntent.putExtra("extra.android.senkron.SSM.net.application.M1_Ekipman.M1_IsEmri.ilkcalistirmami", true);
			IsEmriIntent.putExtra("extra.android.senkron.SSM.net.application.M1_Ekipman.M1_IsEmri.IsEmriID", IsEmriID);
			yeniActivityeGec(IsEmriIntent);
		} catch (final Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_IsEmriAc", "", M1_Ekipman.this);
		}

	}
    
    public void btn_M1_Ekipman_Bakim_Click (View view) {
    	
    	// The local table is read again on each click, so the section toggles only when it has
    	// rows.
    	if (getEkipman() != null && getEkipman().getEkipmanID() > 0 && new M1_EkipmanBakimlariSurrogate().getList(getEkipman().getEkipmanID(), this).size() > 0) {

			final ImageButton IsEmriButton = (ImageButton) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Bakim_Caption_Icon);
			
            // Opening shows the expand arrow and closing shows the next arrow, the same state each
            // list rebuild resets to.
            if (BakimListLayout.getVisibility() == View.GONE) {
                setImageButton(IsEmriButton, R.drawable.expand_more);
                BakimListLayout.setVisibility(View.VISIBLE);
            } else {
            	setImageButton(IsEmriButton, R.drawable.navigate_next);
            	BakimListLayout.setVisibility(View.GONE);
			}
			
		}

    }
    
    public void btn_M1_Ekipman_Ariza_Click (View view) {

		// Same toggle for the fault list, which also toggles only when it has rows.
		if (getEkipman() != null && getEkipman().getEkipmanID() > 0 && new M1_EkipmanArizalariSurrogate().getList(getEkipman().getEkipmanID(), this).size() > 0) {

			final ImageButton IsEmriButton = (ImageButton) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Ariza_Caption_Icon);
			
            if (ArizaListLayout.getVisibility() == View.GONE) {
                setImageButton(IsEmriButton, R.drawable.expand_more);
                ArizaListLayout.setVisibility(View.VISIBLE);
            } else {
            	setImageButton(IsEmriButton, R.drawable.navigate_next);
            	ArizaListLayout.setVisibility(View.GONE);
			}

		}
		
    }
    
    /**
     * Unlike the other toggles, this one runs without a record or row check and looks the layout
     * up again.
     */
    public void btn_M1_Ekipman_Dosyalari_Click (View view) {
    	
    	final ImageButton DosyalariButton = (ImageButton) findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Dosya_Caption_Icon);
        final View DosyaListLayout = findViewById(R.id.activity_M1_Ekipman_Center_Scrool_Ekipman_Dosya_List_Layout);

        if(DosyaListLayout.getVisibility() == View.GONE){
        	setImageButton(DosyalariButton, R.drawable.expand_more);
            DosyaListLayout.setVisibility(View.VISIBLE);
        }else{
        	setImageButton(DosyalariButton, R.drawable.navigate_next);
            DosyaListLayout.setVisibility(View.GONE);
        }
    
    }

    /**
     * The clicked view's tag holds the file's local ID as an Integer. Stored content is shown at
     * once.
     */
    public void btn_M1_Ekipman_IsEmriDosyasi_Click(View  view){

        try {
            
            G_DosyaSurrogate Model = new G_DosyaSurrogate().create((Integer) view.getTag(), M1_Ekipman.this);
            		
            if (Model != null) {
            	
            	if (Model.getDosyaBase64() != null && Model.getDosyaBase64().length() > 0) {
            		showPictureView(Model.toString(),Model.getDosyaBase64());
            	} else {
            		
            		// Without content and online, the file is requested from the server; offline,
            		// the click does nothing.
            		if (chekInternet()) {
	            		
	            		G_DosyalarSurrogate _Liste = new G_DosyalarSurrogate();
	                	_Liste.setSended(true);
	                	_Liste.addDosyalar(Model);
						_Liste.addNewHataMesajlari(M1_Ekipman.this);

	                	String Json = _Liste.toJson();
						Map<String, String> _params = new HashMap<>();
						_params.put("dosyalar", Json);
						APIClient.getInstance().Post_GetDosyalar(M1_Ekipman.this, _params);
						
						showProgress(getString(R.string.dosya_adi) + Model.toString());
            		}
					
            	}
				
			}

        } catch (Exception ex) {
        	Functions.HataEkle(ex, this.getClass().getName() + "_btn_IsEmriDosyasi_Click", "Dosya içeriğini alırken oluşan hatadır.", M1_Ekipman.this);
        }
    }
    
    public void btn_M1_Ekipman_Filter_Click (View view) {
    	
		// A new search always starts from no selection, so setFilter can pick the first match.
		Project.CurrentObjectID = 0;
		setFilter();
		
		if (FilterKeyText == null || FilterKeyText.length() == 0) {
			showToast(getString(R.string.aramametnigiriniz));
		} else {
			if (chekInternet() && Project.AktifKullanici != null) {
				getServerList();
			} else {
				setForm();
			}
		}
		
		// The keyboard is hidden only when a local match set a selection, and shown otherwise so
		// the text can be edited.
		if (Project.CurrentObjectID > 0) {
			Functions.hideKeyboard(this);
		} else {
			Functions.showKeyboard(this);
		}
    	
    }
    
    /**
     * Clears the selection and search text before a record is picked.
     */
    public void btn_M1_Ekipman_List_Click (View view) {
    	
		Project.CurrentObjectID = 0;
		FilterKeyText = "";
		
		// On the first open while online, the full list is fetched first and isEkipmanSec makes
		// its reply open the picker. Later clicks open the picker directly on local data.
		if (isFirstOpen && chekInternet()) {
			isEkipmanSec = true;
			FilterKeyText = "";
			Project.CurrentObjectID = 0;
			if (chekInternet() && Project.AktifKullanici != null) {
				getServerList();
			} else {
				setForm();
			}
		} else {
			EkipmanSec();
			}
    	
    }
    
    /**
     * Toggles assign mode; setNFC redraws the highlight and the delete button.
     */
    public void btn_M1_Ekipman_NFC_Click (View view) {
    	
		if (isSetNFC)
			isSetNFC = false;
		else
			isSetNFC = true;

        setNFC();
    	
    }
    
    public void btn_M1_Ekipman_NFC_Delete_Click (View view) {
    	
        // An empty tag through EtiketOkundu clears the stored tag, since the delete button shows
        // only in assign mode.
        EtiketOkundu("");
    	
    }
    
    public void btn_BakimIsEmriAc_Click (View view) {
    	
    	try {
			// The row's tag holds its maintenance record, which supplies the work order ID.
			final M1_EkipmanBakimlariSurrogate Model = (M1_EkipmanBakimlariSurrogate) view.getTag();
			IsEmriAc(Model.getIsEmriID());
		} catch (final Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_btn_BakimIsEmriAc_Click", "", M1_Ekipman.this);
		}
    	
    }
    
    public void btn_ArizaIsEmriAc_Click (View view) {
    	
    	try {
			// Same as the maintenance row, but the tag holds a fault record.
			final M1_EkipmanArizalariSurrogate Model = (M1_EkipmanArizalariSurrogate) view.getTag();
			IsEmriAc(Model.getIsEmriID());
		} catch (final Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_btn_ArizaIsEmriAc_Click", "", M1_Ekipman.this);
		}
    	
    }

}
