/*
 * Shows the image files attached to one record and lets the user view or delete them. The intent
 * supplies MasterObjectID, BaseObjectID and BaseObjectTablo. setForm loads the local file list
 * into ListDosyalar and fetches from the server the contents of files stored without Base64 data.
 * The list is then bound to ResimListAdapter. Row buttons find the file ID through view tags.
 * Deleting is split between the click handler, which stores SilinecekDosyaID and asks for
 * confirmation, and buttonClick, which acts on the answer.
 */
package android.senkron.SSM.net.application;

import android.os.Bundle;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.app.Colors;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.G_DosyalarSurrogate;
import android.senkron.SSM.net.application.Navigation.ResimListAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ResimGosterici extends SenkronBaseListActivity {

	public static final String EXTRA_KEY_MASTEROBJECTID = "extra.android.senkron.SSM.net.application.ResimGosterici.MasterObjectID";
	public static final String EXTRA_KEY_BASEOBJECTID = "extra.android.senkron.SSM.net.application.ResimGosterici.BaseObjectID";
	public static final String EXTRA_KEY_BASEOBJECTTABLO = "extra.android.senkron.SSM.net.application.ResimGosterici.BaseObjectTablo";

	/**
	 * ID of the file chosen by the delete button, held until the confirmation alert is answered; 0
	 * means nothing is pending.
	 */
	private int SilinecekDosyaID = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_resim_gosterici);

			ActionBarView = getHeaderView(
					R.layout.custom_actionbar_withtoolbar, null);
			TitleTextView = ((TextView) ActionBarView
					.findViewById(R.id.title_text));

			setHeaderView(ActionBarView);

			TitleTextView.setText(getString(R.string.app_name));

			setDefaultActivityToolBarIcons();

			isSaveIcon = false;
			isSaveMenuItem = false;

			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {

				MasterObjectID = bundle.getInt(EXTRA_KEY_MASTEROBJECTID);
				BaseObjectID = bundle.getInt(EXTRA_KEY_BASEOBJECTID);
				BaseObjectTablo = bundle
						.getString(EXTRA_KEY_BASEOBJECTTABLO);

			}

		} catch (Exception e) {
			Functions.HataEkle(e, this.getClass().getName() + "_onCreate",
					"Ekranı hazırlarken oluşan hatadır.", this);
		}
	}

	@Override
	public void setForm() {
		try {
			super.setForm();
			setFileList();

			// Any stored file without Base64 content forces a server fetch. When the list is
			// empty, isFirstOpen keeps the value it already had.
			if (ListDosyalar.size() > 0) {
				isFirstOpen = false;
				for (G_DosyaSurrogate item : ListDosyalar) {
					if (item.getDosyaBase64() == null
							|| item.getDosyaBase64().length() == 0) {
						isFirstOpen = true;
					}

				}
			}

			// Offline, the list is shown with whatever content is stored, even if some is missing.
			if (isFirstOpen && chekInternet()) {
				getServerList();
			} else {
				setList();
			}
		} catch (Exception e) {
			Functions.HataEkle(e, this.getClass().getName() + "_setForm",
					"Ekranı hazırlarken oluşan hatadır.", this);
		}
	}

	private void setList() {

		try {
			ResimListAdapter adapter = new ResimListAdapter(
					ResimGosterici.this, ListDosyalar);
			ListView lst = (ListView) findViewById(R.id.lst_ResimGosterici_Listesi);
			lst.setAdapter(adapter);
		} catch (Exception e) {
			Functions.HataEkle(e, this.getClass().getName() + "_setList",
					"Ekran hazırlanırken oluşan hatadır.", this);
		}
	}

	public void getServerList() {

		try {

			G_DosyalarSurrogate g_Dosyalar = new G_DosyalarSurrogate();
			g_Dosyalar.setSended(true);

			// Only files that still lack content go into the request under the "dosyalar" key.
			for (G_DosyaSurrogate item : ListDosyalar) {

				if (item.getDosyaBase64() == null
						|| item.getDosyaBase64().length() == 0) {
					g_Dosyalar.addDosyalar(item);
				}

			}

			g_Dosyalar.addNewHataMesajlari(this);
			String jsonDosyalar = g_Dosyalar.toJson();

			Map<String, String> p = new HashMap<String, String>();

			p.put("dosyalar", jsonDosyalar);

			APIClient.getInstance().Post_GetDosyalar( this,p);

			showProgress(getString(R.string.listeyukleniyor));

		} catch (Exception e) {
			dismissProgress();
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(e, this.getClass().getName()
					+ "_getServerList", "Verileri alırken oluşan hatadır.",
					this);
		}
	}

	@Override
	public void buttonClick(int buttonIndex) {

		// The delete alert passes "hayir" and then "evet" as its buttons. Index 1 reports the
		// cancel and redraws the list, and index 2 deletes.
		if (buttonIndex == 1) {
			showToast(getString(R.string.iptal_edildi));

			setList();
		} else if (buttonIndex == 2) {
			ResimSil();
		}

	}

	public void ResimSil() {
		try {

			if (SilinecekDosyaID > 0) {

				// Loads the stored record for the pending ID and deletes it. setForm then rebuilds
				// the list, and this may fetch contents again.
				new G_DosyaSurrogate().create(SilinecekDosyaID, this).Delete(this);

			}

			setForm();

		} catch (Exception e) {
			// Clears the pending ID so a failed delete is not repeated on the next confirmation.
			SilinecekDosyaID = 0;
			Functions.HataEkle(e, this.getClass().getName() + "_ResimSil",
					"Dosya silerken oluşan hatadır.", this);
		}
	}

	public void btn_ResimGosterici_View_Click(View v) {

		try {

			// The button's tag is the name label, and the label's own tag holds the file ID as
			// text.
			View lbl_ResimGosterici_Adi = (View) v.getTag();

			G_DosyaSurrogate item = new G_DosyaSurrogate().create(Integer
					.parseInt(lbl_ResimGosterici_Adi.getTag().toString()), this);

			if (item != null) {
				// Stored content is shown at once. Otherwise only this one file is requested when
				// online. Offline, nothing happens.
				if (item.getDosyaBase64() != null && item.getDosyaBase64().length() > 0) {

					showPictureView(item.toString(), item.getDosyaBase64());
				} else if (chekInternet()) {
					G_DosyalarSurrogate g_Dosyalar = new G_DosyalarSurrogate();
					g_Dosyalar.setSended(true);
					g_Dosyalar.addDosyalar(item);

					g_Dosyalar.addNewHataMesajlari(this);
					String jsonDosyalar = g_Dosyalar.toJson();

					Map<String, String> p = new HashMap<String, String>();

					p.put("dosyalar", jsonDosyalar);

					APIClient.getInstance().Post_GetDosyalar(
							this, p);

					showProgress(getString(R.string.dosya_adi)
							+ item.toString());
				}
			}

		} catch (Exception e) {
			Functions.HataEkle(e, this.getClass().getName()
					+ "_btn_ResimGosterici_View_Click",
					"Dosya içeriğini alırken oluşan hatadır.", this);
		}
	}

	public void btn_ResimGosterici_Delete_Click(View v) {
		try {
			View lbl_ResimGosterici_Adi = (View) v.getTag();
			// Resets the row's highlight before the confirmation opens.
			lbl_ResimGosterici_Adi
					.setBackgroundColor(Colors.NotSelcectBackGroungColor);

			SilinecekDosyaID = Integer.parseInt(lbl_ResimGosterici_Adi
					.getTag().toString());
			showAlert(getString(R.string.fotografSil),
					getString(R.string.fotografSilmeUyarisi),
					getString(R.string.hayir), getString(R.string.evet), true);

		} catch (Exception e) {
			Functions.HataEkle(e, this.getClass().getName()
					+ "_btn_ResimGosterici_Delete_Click",
					"Dosya silerken oluşan hatadır.", this);
		}
	}

}
