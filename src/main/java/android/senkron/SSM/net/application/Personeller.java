/*
 * Lists the staff of one facility so one person can be chosen, either by tapping a row or by
 * scanning a barcode or NFC tag. Online, getServerList requests the full list with the active user
 * as a parameter. onResponseData then merges that reply into the local personnel table. setList
 * always rebuilds the screen from that table, filtered by the facility ID, the search box text and
 * the chosen sort field. Offline, setForm skips the request and reads the table directly. A valid
 * pick is stored in Project.islemYapilanPersonel before yeniActivityeGec is called.
 */
package android.senkron.SSM.net.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_PersonellerSurrogate;
import android.senkron.SSM.net.application.Navigation.PersonellerListAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Personeller extends SenkronBaseListActivity {

	PersonellerListAdapter adapter;
	/**
	 * Rows currently shown. setList replaces it with a filtered, sorted copy, and onResponseData
	 * briefly holds the raw server list in it.
	 */
	List<G_PersonellerSurrogate> PersonelList = new ArrayList<G_PersonellerSurrogate>();

	private boolean isRecordSelected = false;

	public static final String EXTRA_KEY_ISOFFLINE = "extra.android.senkron.SSM.net.application.Personeller.isOffLine";
	public static final String EXTRA_KEY_BASEOBJECTID = "extra.android.senkron.SSM.net.application.Personeller.BaseObjectID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personeller);

		ActionBarView = getHeaderView(
				R.layout.custom_actionbar_withtoolbar, null);
		TitleTextView = ((TextView) ActionBarView
				.findViewById(R.id.title_text));

		TesisTextView = (TextView) findViewById(R.id.activity_Personeller_TesisText);

		setHeaderView(ActionBarView);

		TitleTextView.setText(getString(R.string.personel));

		setListActivityToolBarIcons();

		isTesisCahangeMenuItem = false;

		SerachPanelView = findViewById(R.id.rl_Personeller_Ara);
		list = (ListView) findViewById(R.id.lst_Personeller_Listesi);

		// Clears any earlier selection so a stale person is never carried into this screen. The
		// sort starts with the name field.
		Project.islemYapilanPersonel = null;

		Project.SortFieldName = "AdSoyad";

		try {
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {

				// Offline mode is signalled by the int 1. A missing BaseObjectID extra reads as 0,
				// which then matches only rows whose TesisID is 0.
				if (bundle.getInt(EXTRA_KEY_ISOFFLINE) == 1) {
					isOffLine = true;
				}

				BaseObjectID=bundle.getInt(EXTRA_KEY_BASEOBJECTID);
			}

		} catch (Exception e) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(e, "Personeller_onCreate",
					"İlk açılışta oluşan hatadır..",
					Personeller.this);
		}
	}

	@Override
	protected void setForm() {
		super.setForm();

		// Offline, only the local table is read. Online, setList runs later from onResponseData,
		// after the reply has been stored.
		if (isOffLine) {
			setList();

		} else {
			getServerList();
		}
	}

	@Override
	protected void FormRefresh() {
		isFirstOpen = true;
		getServerList();
	}

	public void getServerList() {
		if (chekInternet()) {

			try {

				// The active user is sent as JSON under the "Kullanici" key. The query tag set
				// here is what onResponseData checks to recognise the reply.
				Project.AktifKullanici.addNewHataMesajlari(this);
				String jsonAktifKullanici = Project.AktifKullanici.toJson();

				Map<String, String> p = new HashMap<String, String>();

				p.put("Kullanici", jsonAktifKullanici);

				WcfQeryTag qi = new WcfQeryTag();
				qi.queryTag = Enums.ServisBilgileri.PERSONEL_LISTESI
						.toShortString();

				getData(1, Enums.ServisBilgileri.PERSONEL_LISTESI.toString(),
						p, qi);

				// The progress dialog opens after the request is dispatched. setList dismisses it
				// once the list is built, and the catch block dismisses it on failure.
				showProgress(getString(R.string.personelseciniz));

			} catch (Exception e) {
				dismissProgress();

				showToast(getString(R.string.sistemhatasi));
				Functions.HataEkle(e, "Ekipmanlar_getServerList",
						"Personel listesni alırken oluşan hatadır.",
						Personeller.this);
			}
		} else {
			showToast(getString(R.string.internetbaglantisiyok));
		}
	}

	@Override
	public void FormSort() {
		final CharSequence[] secenekler = new CharSequence[4];
		secenekler[0] = getString(R.string.ada_gore_sirala);
		secenekler[1] = getString(R.string.sicilnoya_gore_sirala);
		secenekler[2] = getString(R.string.departmana_gore_sirala);
		secenekler[3] = getString(R.string.iptal);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(getString(R.string.sirala));

		dialogBuilder.setItems(secenekler, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						boolean SiralamaYapildi = true;

						// Options are matched by their text, not by position. Cancel closes the
						// dialog without rebuilding. The other three store a field name in
						// Project.SortFieldName and rebuild through setList.
						if (secenekler[which]
								.equals(getString(R.string.ada_gore_sirala))) {

							Project.SortFieldName = "AdSoyad";

						} else if (secenekler[which]
								.equals(getString(R.string.sicilnoya_gore_sirala))) {

							Project.SortFieldName = "SicilNo";

						} else if (secenekler[which]
								.equals(getString(R.string.departmana_gore_sirala))) {

							Project.SortFieldName = "Departman";

						} else if (secenekler[which]
								.equals(getString(R.string.iptal))) {

							SiralamaYapildi = false;
							dialog.dismiss();
						}

						if (SiralamaYapildi) {
							setList();
						}

					}
				});
		SortMenuDialog = dialogBuilder.create();
		SortMenuDialog.show();

	}

	/**
	 * Rebuilds from the local table rather than from memory. It keeps rows whose TesisID equals
	 * BaseObjectID and whose AdiSoyadi, Departman, SicilNo, TCKimlikNo or NFCEtiketNo contains the
	 * search text, ignoring case. An empty search keeps every row of the facility. For example,
	 * typing "ali" becomes "ALI" and matches "Ali Veli".
	 */
	private void setList() {
		try {
			Project.dmPersonel = getHelper().getPersonel();

			PersonelList = new ArrayList<G_PersonellerSurrogate>();

			List<G_PersonellerSurrogate> qPersonelList = Project.dmPersonel.queryForAll();

			String aramaKriteri = ((TextView) findViewById(R.id.txt_Personeller_Ara))
					.getText().toString().trim().toUpperCase();

			if (qPersonelList != null) {
				for (G_PersonellerSurrogate item : qPersonelList) {
					if (item.getTesisID() == BaseObjectID) {
						if (aramaKriteri.length() == 0
								|| (item.getAdiSoyadi() != null && item
										.getAdiSoyadi().toUpperCase()
										.indexOf(aramaKriteri) > -1)
								|| (item.getDepartman() != null && item
										.getDepartman().toUpperCase()
										.indexOf(aramaKriteri) > -1)
								|| (item.getSicilNo() != null && item
										.getSicilNo().toUpperCase()
										.indexOf(aramaKriteri) > -1) ||

								(item.getTCKimlikNo() != null && item
										.getTCKimlikNo().toUpperCase()
										.indexOf(aramaKriteri) > -1)

								|| (item.getNFCEtiketNo() != null && item
										.getNFCEtiketNo().toUpperCase()
										.indexOf(aramaKriteri) > -1)

						)

						{
							PersonelList.add(item);
						}
					}
				}

				// The order comes from the item type's own comparison. This class only changes
				// Project.SortFieldName before sorting.
				Collections.sort(PersonelList);

				adapter = new PersonellerListAdapter(Personeller.this,
						PersonelList);
				list.setAdapter(adapter);

				// Reached only when the table query returned a list. Otherwise the progress dialog
				// stays open.
				dismissProgress();
			}
		} catch (Exception e) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(e, "Personeller_setList",
					"Perosnel listesini hazırlarken oluşan hatadır.",
					Personeller.this);
		}

	}

	public void btn_Barcode_Click(View v) {
		super.BarkodOku();
	}

	public void btn_Personeller_Ara_Click(View v) {
		setList();
	}

	@Override
	public void BarkodOkundu(String barkod) {
		super.BarkodOkundu(barkod);
		// Scanned barcodes and NFC tags use the same lookup as a row tap that carries no record.
		SelectPersonel(null, barkod);
	}

	@Override
	public void nfcOkundu(String nfcTag) {
		super.nfcOkundu(nfcTag);
		SelectPersonel(null, nfcTag);
	}

	public void btn_PersonelSec_Click(View v) {

		try {
			// Each row button carries its record as its tag. A record with a positive PersonelID
			// is taken as is, without searching.
			SelectPersonel((G_PersonellerSurrogate) v.getTag(), "");

		} catch (Exception e) {
			Functions.HataEkle(e, "Personeller_btn_PersonelSec_Click", "",
					Personeller.this);
		}

	}

	private void SelectPersonel(G_PersonellerSurrogate secilmisPersonel,
			String barcode) {
		// With no usable record, scans PersonelList for rows of this facility where any of the
		// five fields contains the scanned value. The loop has no break, so the last match wins:
		// barcode "12" against SicilNo values "A12" and then "B125" selects the B125 row.
		if (!isRecordSelected) {

			if (secilmisPersonel == null || secilmisPersonel.getPersonelID()<=0) {
				secilmisPersonel = null;
				// The fields are upper-cased below, so the scanned value is too.
				barcode = barcode.toUpperCase();
	
				for (G_PersonellerSurrogate item : PersonelList) {
	
					if (item.getTesisID() == BaseObjectID
							&& ((item.getAdiSoyadi() != null && item
									.getAdiSoyadi().toUpperCase()
									.indexOf(barcode) > -1)
									|| (item.getDepartman() != null && item
											.getDepartman().toUpperCase()
											.indexOf(barcode) > -1)
									|| (item.getSicilNo() != null && item
											.getSicilNo().toUpperCase()
											.indexOf(barcode) > -1) ||
	
									(item.getTCKimlikNo() != null && item
											.getTCKimlikNo().toUpperCase()
											.indexOf(barcode) > -1)
	
									|| (item.getNFCEtiketNo() != null && item
											.getNFCEtiketNo().toUpperCase()
											.indexOf(barcode) > -1)
	
							)) {
						secilmisPersonel = item;
					}
				}
			}

			Project.islemYapilanPersonel = secilmisPersonel;

			// Only a record with a positive PersonelID opens the next screen. Otherwise nothing
			// happens and the list stays open.
			if (Project.islemYapilanPersonel != null
					&& ((G_PersonellerSurrogate) Project.islemYapilanPersonel).getPersonelID() > 0) {

				yeniActivityeGec();

			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResponseData(WcfQeryTag qi) {
		super.onResponseData(qi);

		if (qi.queryTag == Enums.ServisBilgileri.PERSONEL_LISTESI
				.toShortString()) {

			try {
				PersonelList = (List<G_PersonellerSurrogate>) JsonOperation
						.deserialize(
								qi.queryResponse,
								new TypeToken<List<G_PersonellerSurrogate>>() {
								}.getType());

				if (PersonelList != null) {

					// Merges the reply into the local table by PersonelID. Each server row that
					// matches a stored row takes over that row's LocalID and is updated. Rows
					// still at LocalID 0 are inserted. For example, if the server sends IDs 5 and
					// 7 and only 5 is stored, under LocalID 12, then 5 is updated in place and 7
					// is created.
					Project.dmPersonel = getHelper().getPersonel();
					List<G_PersonellerSurrogate> lst = Project.dmPersonel
							.queryForAll();
					for (G_PersonellerSurrogate old :lst) {
						for (G_PersonellerSurrogate item  : PersonelList) {
							if (item.getPersonelID() == old.getPersonelID()) {
								item.setLocalID(old.getLocalID());
								Project.dmPersonel.update(item);
							}
						}

					}

					for (G_PersonellerSurrogate item : PersonelList) {

						if (item.getLocalID() == 0) {
							Project.dmPersonel.create(item);
						}
					}
				}
				// Called even when the reply did not deserialize, so the screen always shows
				// whatever the table now holds.
				setList();

			} catch (Exception e) {
				Functions.HataEkle(e, "Personeller_onResponseData_"
						+ qi.queryTag, "", Personeller.this);
			}
		}

	}

}
