/*
 * An equipment picker screen that reads two extras when it starts: an offline flag and a facility
 * id. The base class then calls setForm, which either builds the list at once from the local table
 * or first posts the signed-in user to the server. The server's reply is saved into that table in
 * onResponseData, and the list is rebuilt from it. Tapping a row, scanning a barcode or reading an
 * NFC tag all lead to SelectEkipman. Project.SortFieldName and Project.islemYapilanEkipman are
 * statics that live beyond this screen.
 */
package android.senkron.SSM.net.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_EkipmanSurrogate;
import android.senkron.SSM.business.G_EkipmanlarSurrogate;
import android.senkron.SSM.net.application.Navigation.EkipmanListAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Equipment picker. Lists the equipment of facility BaseObjectID (0 lists every facility) from the
 * local table, or refreshed from the server. A record chosen by tap, barcode or NFC tag is stored
 * in Project.islemYapilanEkipman before moving on to Project.Targetintent.
 */
public class Ekipmanlar extends SenkronBaseListActivity {

	/**
	 * Replaced by a new adapter on every setList call, so it always wraps the newest EkipmanList.
	 */
	EkipmanListAdapter adapter;
	List<G_EkipmanSurrogate> EkipmanList;

	public static final String EXTRA_KEY_ISOFFLINE = "extra.android.senkron.SSM.net.application.Ekipmanlar.isOffLine";
	public static final String EXTRA_KEY_BASEOBJECTID = "extra.android.senkron.SSM.net.application.Ekipmanlar.BaseObjectID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ekipmanlar);

		ActionBarView = getHeaderView(
				R.layout.custom_actionbar_withtoolbar, null);
		TitleTextView = ((TextView) ActionBarView
				.findViewById(R.id.title_text));

		TesisTextView = (TextView) findViewById(R.id.activity_Ekipmanlar_TesisText);

		setHeaderView(ActionBarView);

		TitleTextView.setText(getString(R.string.ekipmanlar));

		setListActivityToolBarIcons();

		isTesisCahangeMenuItem = false;

		SerachPanelView = findViewById(R.id.rl_Ekipmanlar_Ara);
		list = (ListView) findViewById(R.id.lst_Ekipmanlar_Listesi);

		// Cleared on every open, so a record chosen on an earlier visit is not taken as this
		// visit's choice.
		Project.islemYapilanEkipman = null;

		// The static sort key is reset to name order on each open. FormSort changes it before
		// setList sorts.
		Project.SortFieldName = "Ekipman";

		try {
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {

				// Bundle.getInt gives 0 for a missing key, so only an explicit 1 turns on offline
				// mode. A missing facility id also becomes 0, which lists every facility.
				if (bundle.getInt(EXTRA_KEY_ISOFFLINE) == 1) {
					isOffLine = true;
				}

				BaseObjectID = bundle.getInt(EXTRA_KEY_BASEOBJECTID);
			}

		} catch (Exception e) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(e, "Ekipmanlar_onCreate",
					"İlk açılışta oluşan hatadır..",
					Ekipmanlar.this);
		}
	}

	@Override
	protected void setForm() {
		super.setForm();

		// Offline shows only what is already stored. Online, the list is built after the reply
		// arrives, in onResponseData.
		if (isOffLine) {
			setList();

		} else {
			getServerList();
		}
	}

	@Override
	protected void FormRefresh() {
		// isFirstOpen stays true until onResponseData handles the reply and sets it back to false.
		isFirstOpen = true;
		getServerList();
	}

	public void getServerList() {
		if (chekInternet()) {

			try {

				// This runs before toJson, so anything it adds to the user object is part of the
				// posted JSON.
				Project.AktifKullanici.addNewHataMesajlari(this);
				String jsonAktifKullanici = Project.AktifKullanici.toJson();

				Map<String, String> p = new HashMap<String, String>();

				p.put("Kullanici", jsonAktifKullanici);

				// The reply comes back through onResponseData under the tag Post_GetEkipmanlar,
				// which dismisses the progress shown next.
				APIClient.getInstance().Post_GetEkipmanlar(this, p);

				showProgress(getString(R.string.listeyukleniyor));

			} catch (Exception e) {
				dismissProgress();

				showToast(getString(R.string.sistemhatasi));
				Functions.HataEkle(e, "Ekipmanlar_getServerList",
						"Ekipman listesini alırken oluşan hatadır.",
						Ekipmanlar.this);
			}
		} else {
			showToast(getString(R.string.internetbaglantisiyok));
		}
	}

	@Override
	public void FormSort() {
		// The choice is matched by its text, not its index. The last entry, cancel, is the only
		// one that leaves the list unsorted.
		final CharSequence[] secenekler = new CharSequence[4];
		secenekler[0] = getString(R.string.ada_gore_sirala);
		secenekler[1] = getString(R.string.serinoya_gore_sirala);
		secenekler[2] = getString(R.string.bolume_gore_sirala);
		secenekler[3] = getString(R.string.iptal);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(getString(R.string.sirala));

		dialogBuilder.setItems(secenekler, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						boolean SiralamaYapildi = true;

						if (secenekler[which]
								.equals(getString(R.string.ada_gore_sirala))) {

							Project.SortFieldName = "Ekipman";

						} else if (secenekler[which]
								.equals(getString(R.string.serinoya_gore_sirala))) {

							Project.SortFieldName = "SeriNo";

						} else if (secenekler[which]
								.equals(getString(R.string.bolume_gore_sirala))) {

							Project.SortFieldName = "Bolum";

						} else if (secenekler[which]
								.equals(getString(R.string.iptal))) {

							SiralamaYapildi = false;
							dialog.dismiss();
						}

						if (SiralamaYapildi) {
							// Sorting re-reads the table and reapplies the current search text; it
							// does not reorder the rows already shown.
							setList();
						}

					}
				});
		SortMenuDialog = dialogBuilder.create();
		SortMenuDialog.show();

	}

	private void setList() {
		try {
			// A new list on each call, so the adapter built on the previous call keeps its own
			// rows.
			EkipmanList = new ArrayList<G_EkipmanSurrogate>();

			List<G_EkipmanSurrogate> qEkipmanList = new G_EkipmanSurrogate().getList(this);

			// The search text is trimmed and upper-cased, and every field is upper-cased before
			// the substring test. An empty search matches every record of the facility.
			String aramaKriteri = ((TextView) findViewById(R.id.txt_Ekipmanlar_Ara))
					.getText().toString().trim().toUpperCase();

			// When getList returns null, the shown list, the adapter and the progress dialog are
			// all left as they were.
			if (qEkipmanList != null) {
				for (G_EkipmanSurrogate item : qEkipmanList) {
					if (isTesisEkipmani(item)) {
						if (aramaKriteri.length() == 0
								|| (item.getEkipmanKodu() != null && item
										.getEkipmanKodu().toUpperCase()
										.indexOf(aramaKriteri) > -1)
								|| (item.getEkipmanAdi() != null && item
										.getEkipmanAdi().toUpperCase()
										.indexOf(aramaKriteri) > -1)
								|| (item.getBolumAdi() != null && item
										.getBolumAdi().toUpperCase()
										.indexOf(aramaKriteri) > -1)
								|| (item.getSeriNo() != null && item
										.getSeriNo().toUpperCase()
										.indexOf(aramaKriteri) > -1)
								|| (item.getNFCEtiketNo() != null && item
										.getNFCEtiketNo().toUpperCase()
										.indexOf(aramaKriteri) > -1)) {
							EkipmanList.add(item);
						}
					}
				}

				// The order comes from G_EkipmanSurrogate's own compareTo.
				Collections.sort(EkipmanList);

				adapter = new EkipmanListAdapter(Ekipmanlar.this,
						EkipmanList);
				list.setAdapter(adapter);

				// Closes the progress that getServerList opened, once the online list is shown.
				dismissProgress();
			}
		} catch (Exception e) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(e, "Ekipmanlar_setList",
					"Ekipman listesini hazırlarken oluşan hatadır.",
					Ekipmanlar.this);
		}

	}

	/**
	 * Both callers send BaseObjectID 0, which stands for every facility.
	 */
	private boolean isTesisEkipmani(G_EkipmanSurrogate item) {
		// With BaseObjectID 5, a record with TesisID 5 is kept and one with TesisID 7 is dropped.
		// With BaseObjectID 0, both are kept.
		return BaseObjectID == 0 || item.getTesisID() == BaseObjectID;
	}

	public void btn_Barcode_Click(View v) {
		super.BarkodOku();
	}

	public void btn_Ekipmanlar_Ara_Click(View v) {
		setList();
	}

	@Override
	public void BarkodOkundu(String barkod) {
		super.BarkodOkundu(barkod);
		EtiketOkundu(barkod);
	}

	@Override
	public void nfcOkundu(String nfcTag) {
		super.nfcOkundu(nfcTag);
		EtiketOkundu(nfcTag);
	}

	public void btn_EkipmanSec_Click(View v) {

		try {
			// Expects the tapped view's tag to hold its row's record. A tag of another type throws
			// ClassCastException, which is logged here without a toast.
			SelectEkipman((G_EkipmanSurrogate) v.getTag());

		} catch (Exception e) {
			Functions.HataEkle(e, "Ekipmanlar_btn_EkipmanSec_Click", "",
					Ekipmanlar.this);
		}

	}

	/**
	 * A scanned value picks the equipment whose code, name, section, serial number or NFC tag
	 * equals it.
	 */
	private void EtiketOkundu(String etiketNo) {
		// A null or empty scan skips the lookup and shows the not-found toast.
		G_EkipmanSurrogate secilmisEkipman = null;

		if (etiketNo != null && etiketNo.length() > 0) {
			// When several records match, the first one that belongs to this facility wins, in the
			// order the query returns them.
			for (G_EkipmanSurrogate item : new G_EkipmanSurrogate().getList(this, etiketNo)) {
				if (isTesisEkipmani(item)) {
					secilmisEkipman = item;
					break;
				}
			}
		}

		if (secilmisEkipman == null) {
			showToast(getString(R.string.ekipmanbulunamadi));
		} else {
			SelectEkipman(secilmisEkipman);
		}
	}

	private void SelectEkipman(G_EkipmanSurrogate secilmisEkipman) {

		// Stored even when the EkipmanID is 0 or below. Such a record stays in Project while the
		// screen stays open.
		Project.islemYapilanEkipman = secilmisEkipman;

		// Navigation happens only for a record with a positive EkipmanID.
		if (secilmisEkipman != null && secilmisEkipman.getEkipmanID() > 0) {

			yeniActivityeGec();

		}
	}

	@Override
	protected void onResponseData(WcfQeryTag qi) {
		super.onResponseData(qi);

		// Other tags go only to the base class, and progress is dismissed only for this one.
		if (qi.queryTag.equalsIgnoreCase("Post_GetEkipmanlar")) {

			try {
				G_EkipmanlarSurrogate Model = JsonOperation.deserialize(qi.queryResponse, G_EkipmanlarSurrogate.class);

				if (Model != null) {

					String Hatalar = "";

					// When Sended is false, the generic error text is set here, but the loop below
					// can replace it.
					if (Model.isSended()) {

						// Server records whose EkipmanID matches a local row take over that row's
						// LocalID, so they update it instead of being inserted a second time.
						if (Model.getEkipmanlar() != null) {
							for (G_EkipmanSurrogate item : Model.getEkipmanlar()) {
								// When no local row has this EkipmanID, the record is saved with
								// the LocalID it came with.
								G_EkipmanSurrogate eski = new G_EkipmanSurrogate().createForID(item.getEkipmanID(), Ekipmanlar.this);
								if (eski != null) item.setLocalID(eski.getLocalID());
								item.Save(Ekipmanlar.this);
							}
						}

					} else {
						Hatalar = getString(R.string.sunucuVeriIletisimHatasi);
					}

					// Each message text overwrites Hatalar. A non-empty text is toasted at once
					// and then cleared. Example: with Sended false and one message "X", the
					// generic text is overwritten, only "X" is shown, and the check below finds an
					// empty string. With no messages, the generic text is shown below.
					for (G_CihazHataMesajiSurrogate hata : Model.getHataMesajlari()) {
						Hatalar = hata.getAciklama();
						if (Hatalar.length() > 0) {
							showToast(Hatalar); Hatalar = "";
						}
					}

					if (!Functions.isStringNullOrEmpty(Hatalar)) showToast(Hatalar);

				} else {
					showToast(getString(R.string.sunucuVeriIletisimHatasi));
				}

				// Cleared only after a parsed reply. An exception above jumps to the catch and
				// leaves it set.
				isFirstOpen = false;

				// The list is rebuilt from the local table, not from the response, so a failed
				// response still shows the stored records.
				setList();

			} catch (Exception e) {
				Functions.HataEkle(e, "Ekipmanlar_onResponseData_"
						+ qi.queryTag, "", Ekipmanlar.this);
			}
			// Runs after the catch as well, so a failing reply still closes the progress.
			dismissProgress();
		}

	}

}
