/*
 * Shows the questions of one equipment item of a work order, lets the user answer each with yes or
 * no, a description and photos, and rolls those answers up into equipment and work order
 * completion. The work order, equipment and selected question come from the shared
 * Project.islemYapilanIsEmri, Project.islemYapilanIsEmriEkipman and Project.CurrentItem fields, so
 * the first two must be set before the screen opens. Selecting a row commits the previously
 * selected question and then the new one. Each commit saves the question, then recomputes and
 * saves the equipment, then the work order. Completing the equipment first checks the answers, and
 * when the work order has a single equipment it hands the work order to
 * M128_IsEmriSurrogate.setCurrentServerList; onResponseData handles the Post_M128_SetIsEmri reply.
 */
package android.senkron.SSM.net.application.M128_KontrolYonetimi;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.UIHelper.BaseDate;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanSorulariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmirEkipmanlariSurrogate;
import android.senkron.SSM.business.M128_KontrolYonetimi_Models.M128_IsEmriSurrogate;
import android.senkron.SSM.net.application.M128_KontrolYonetimi.Navigation.M128_IsEmirEkipmanSorulariListAdapter;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class M128_IsEmriEkipmanSorulari extends SenkronBaseListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_m128_isemirekipmansorulari);

			ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
			TitleTextView = ActionBarView.findViewById(R.id.title_text);
			setHeaderView(ActionBarView);

			this.SerachPanelView = findViewById(R.id.activity_m128_isemirekipmansorulari_top_filter_layout);
			this.TitleTextView.setText(getString(R.string.ekipmansorulari));
			this.setEmptyActivityToolBarIcons();
			this.isSaveIcon = true;
			this.isSaveMenuItem = true;

			// File records are keyed by the work order as master; BaseObjectID stays 0 until a
			// question is committed in setCurrentIsemriEkipmanSorusu.
			MasterObjectID = getIsemri().getIsEmriID();
			BaseObjectID = 0;
			BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.ISEMRIEKIPMANSORUSU.toString();

		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_onCreate", "Ekranı hazırlarken oluşan hatadır.", this);
		}
	}

	@Override
	public void setForm() {
		try {
			// After the base setup, the header is built from the equipment as (code) name
			// section-block-floor, for example (E01) Pump Hall-A-3.
			super.setForm();
			((TextView) findViewById(R.id.activity_m128_isemirekipmansorulari_ekipman_text))
					.setText("(" + getIsemriEkipmani().getEkipmanKodu() + ") " + getIsemriEkipmani().getEkipmanAdi() + " "
							+ getIsemriEkipmani().getBolumAdi() + "-" + getIsemriEkipmani().getBlokAdi() + "-" + getIsemriEkipmani().getBlokKatNo());

			// The list is rebuilt on every call, so the filter click re-reads the filter text and
			// redraws the list.
			setList();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_setForm", "Ekranı hazırlarken oluşan hatadır.", this);
		}
	}

	/**
	 * This screen counts photos on the question rows, so a photo taken for the selected question
	 * updates its row.
	 */
	@Override
	protected void setFileCount() {
		super.setFileCount();
		// Re-committing the current question refreshes its photo badge, and it also saves the
		// question and recomputes equipment and work order completion.
		setCurrentIsemriEkipmanSorusu();
	}

	private void setList() {// Seçili ekipmanın filtreye uyan sorularını listeler
		try {

			// Questions are loaded for the whole work order, and the loop keeps only those whose
			// EkipmanID matches the selected equipment.
			List<M128_IsEmirEkipmanSorulariSurrogate> resultList = getIsemriEkipmanSorulari();
			if (resultList == null)
				return;
			List<M128_IsEmirEkipmanSorulariSurrogate> filterList = new ArrayList<M128_IsEmirEkipmanSorulariSurrogate>();
			FilterKeyText = ((EditText) findViewById(R.id.activity_m128_isemirekipmansorulari_top_filter_text)).getText().toString().trim().toUpperCase();
			for (M128_IsEmirEkipmanSorulariSurrogate item : resultList) {
				if (item.getEkipmanID() == getIsemriEkipmani().getEkipmanID()) {
					// The filter is upper-cased on read and both sides are lower-cased here, so
					// matching ignores case: filter "valf" matches "Valf kontrolü". An empty
					// filter keeps every question of the equipment.
					if (FilterKeyText.length() == 0 || (item.getSoru()).toLowerCase().contains(FilterKeyText.trim().toLowerCase()))
						filterList.add(item);
				}
			}
			// The order comes from the surrogate's own Comparable implementation.
			Collections.sort(filterList);
			RecyclerView recyclerView = findViewById(R.id.activity_m128_isemirekipmansorulari_recycler_view);
			// A new adapter is attached on each call, which replaces the previous list contents.
			M128_IsEmirEkipmanSorulariListAdapter ekipmanSorulariListAdapter = new M128_IsEmirEkipmanSorulariListAdapter(filterList, M128_IsEmriEkipmanSorulari.this);
			RecyclerView.LayoutManager linearlayout = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(linearlayout);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setAdapter(ekipmanSorulariListAdapter);

		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_setList", "Liste hazırlanırken oluşan hatadır.", this);
		}
	}

	/**
	 * Casts the shared work order; a wrong type is logged and yields null.
	 */
	private M128_IsEmriSurrogate getIsemri() {
		try {
			return (M128_IsEmriSurrogate) Project.islemYapilanIsEmri;
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_getIsEmri", "", this);
			return null;
		}
	}

	private void setIsmri() { // İş emrini, ekipmanlarının tamamlanma durumuna göre
								// günceller ve kaydeder
		try {

			// Cleared so the changed work order counts as not yet sent.
			getIsemri().setSended(false);

			// Completion is assumed first, and the loop below clears it at the first unfinished
			// equipment; with no equipment rows the work order stays completed.
			getIsemri().setBaslandi(true);
			getIsemri().setTamamlandi(true);
			// The equipment is read from storage, so the current equipment must already be saved,
			// as setIsemriEkipmani does before calling here.
			List<M128_IsEmirEkipmanlariSurrogate> ekipmanlari = new M128_IsEmirEkipmanlariSurrogate().getList(getIsemri().getIsEmriID(), this);
			for (M128_IsEmirEkipmanlariSurrogate item : ekipmanlari) {
				if (item.isTamamlandi() == false) {
					getIsemri().setTamamlandi(false);
					break;
				}
			}
			// The end time and the assignee are stamped only on completion, with the active user
			// as assignee.
			if (getIsemri().isTamamlandi()) {
				BaseDate oDate = new BaseDate();
				getIsemri().setBitisSaatiText(oDate.getGunAyYilSaatDakikaSaniye());
				getIsemri().setAtananPersonelID(Project.AktifKullanici.getPersonelId());
			}

			getIsemri().Save(this);

		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_setIsmri", "", this);
		}
	}

	private M128_IsEmirEkipmanlariSurrogate getIsemriEkipmani() {
		try {
			return (M128_IsEmirEkipmanlariSurrogate) Project.islemYapilanIsEmriEkipman;
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_getIsemriEkipmani", "", this);
			return null;
		}
	}

	/**
	 * Used by the complete click to tell whether this is the work order's only equipment.
	 */
	private List<M128_IsEmirEkipmanlariSurrogate> getIsemriEkipmanlari() {
		try {
			return new M128_IsEmirEkipmanlariSurrogate().getList(getIsemri().getIsEmriID(), this);
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_getIsemriEkipmanlari", "", this);
			return null;
		}
	}

	/**
	 * Returns every question of the work order, not only the current equipment's, so callers must
	 * filter when they need one equipment.
	 */
	private List<M128_IsEmirEkipmanSorulariSurrogate> getIsemriEkipmanSorulari() {
		try {
			return new M128_IsEmirEkipmanSorulariSurrogate().getList(getIsemri().getIsEmriID(), this);
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_getIsemriEkipmani", "", this);
			return null;
		}
	}

	/**
	 * Marks the current equipment completed only if every one of its own questions is done. It then
	 * recalculates the work order itself.
	 */
	private void setIsemriEkipmani() {
		try {
			// An equipment with no questions ends up completed, since nothing resets the flag.
			getIsemriEkipmani().setBaslandi(true);
			getIsemriEkipmani().setTamamlandi(true);
			List<M128_IsEmirEkipmanSorulariSurrogate> ekipmanSorulari = new M128_IsEmirEkipmanSorulariSurrogate().getEkipmanSorulari(getIsemri().getIsEmriID(), getIsemriEkipmani().getEkipmanID(), this);
			for (M128_IsEmirEkipmanSorulariSurrogate item : ekipmanSorulari) {
				if (item.isYapildi() == false) {
					getIsemriEkipmani().setTamamlandi(false);
					break;
				}
			}
			getIsemriEkipmani().setSended(false);
			// Saved before setIsmri, which reloads the equipment rows from storage to decide work
			// order completion.
			getIsemriEkipmani().Save(this);
			setIsmri();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_setIsemriEkipmani", "", this);
		}
	}

	/**
	 * Commits Project.CurrentItem: it marks the question answered and unsent and saves it. When
	 * its row is bound, it copies the typed description and refreshes the photo badge, then
	 * recomputes the equipment and work order. Does nothing when no question is selected.
	 */
	private void setCurrentIsemriEkipmanSorusu() {
		try {
			if (Project.CurrentItem != null) {
				M128_IsEmirEkipmanSorulariSurrogate item = (M128_IsEmirEkipmanSorulariSurrogate) Project.CurrentItem;
				item.setYapildi(true);
				item.setSended(false);

				// A stored time with a year before 2000 counts as unset, so only the first commit
				// stamps the current time and later commits keep it.
				BaseDate currentDate = new BaseDate(item.getYapilmaSaatiText());
				if (currentDate.getYil() < 2000)
					item.setYapilmaSaatiText(new BaseDate().getGunAyYilSaatDakikaSaniye());

				item.Save(this);

				// The tag holds the bound row's view holder; without it the description and photo
				// badge are left alone, though the question is still saved.
				M128_IsEmirEkipmanSorulariListAdapter.CurrentViewHolder tag = (M128_IsEmirEkipmanSorulariListAdapter.CurrentViewHolder) item.getTag();
				if (tag != null) {
					item.setAciklama(tag.txtAciklama.getText().toString());
					item.Save(this);
					// Points file operations at this question; the count below uses the same table
					// code set in onCreate.
					BaseObjectID = item.getIsEmriKontrolID();

					G_DosyaSurrogate oDosya = new G_DosyaSurrogate();
					int pictureCount = oDosya.getLocalFileCount(item.getIsEmriID(), item.getIsEmriKontrolID(), Enums.DosyaTablosuOrtakKodlar.ISEMRIEKIPMANSORUSU.toString(), this);
					// A zero count hides the badge; otherwise the badge shows the number, for
					// example 2.
					if (pictureCount == 0) {
						tag.txtPhotoCount.setVisibility(View.GONE);
						tag.txtPhotoCount.setText("0");
					} else {
						tag.txtPhotoCount.setVisibility(View.VISIBLE);
						tag.txtPhotoCount.setText(String.valueOf(pictureCount));
					}
				}
				setIsemriEkipmani();
			}
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_setCurrentIsemriEkipmanSorusu", "", this);
		}
	}

	private void setIsemriEkipmanSorusu(M128_IsEmirEkipmanSorulariSurrogate item) {
		try {
			// The first call commits the previously selected question and the second commits the
			// new one, so switching rows saves the earlier row's description; selecting a row also
			// marks it answered.
			setCurrentIsemriEkipmanSorusu();
			Project.CurrentItem = item;
			setCurrentIsemriEkipmanSorusu();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_setIsemriEkipmanSorusu", "", this);
		}
	}

	@Override
	protected void FormSave() {
		try {
			// Saving only recomputes and stores equipment and work order completion; nothing is
			// sent here.
			setIsemriEkipmani();

		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_FormSave", "", this);

		}
	}

	@Override
	public void onResponseData(WcfQeryTag query) {
		super.onResponseData(query);

		try {

			// Only the work order post reply is handled; other tags fall through to the final
			// dismissProgress.
			if (CurrentResponse.queryTag == "Post_M128_SetIsEmri") {
                M128_IsEmriSurrogate serverIsemri = JsonOperation.deserialize(CurrentResponse.queryResponse, M128_IsEmriSurrogate.class);
				// A missing object or a non-positive ID is reported as a communication error.
				if (serverIsemri != null && serverIsemri.getIsEmriID() > 0) {
					boolean isValid = true;
					// Server errors count only when the work order was not accepted as sent; each
					// message is shown, and any one of them blocks the local update and the
					// navigation.
					if (!serverIsemri.isSended() && serverIsemri.getHataMesajlari() != null && serverIsemri.getHataMesajlari().size() > 0) {
						for (G_CihazHataMesajiSurrogate item : serverIsemri.getHataMesajlari()) {
							showToast(item.getAciklama());
							isValid = false;
						}
					}

					if (isValid) {
						// A work order completed on the server is removed locally; otherwise, when
						// it has a local row, it is saved again with its questions and their
						// files.
						if (serverIsemri.isTamamlandi()) {
							M128_IsEmriSurrogate.Delete(serverIsemri, this);
						} else {
							if (serverIsemri.getLocalID() != 0) {
								serverIsemri.Save(this);

								for (M128_IsEmirEkipmanSorulariSurrogate sorulari : serverIsemri.getIsEmirEkipmanSorulari()) {
									if (sorulari.getLocalID() > 0)
										sorulari.Save(this);
									else
										sorulari.Save(this);
									for (G_DosyaSurrogate dosyalari : sorulari.getIsEmirEkipmanSoruDosyalari())
										dosyalari.Save(this);
								}
							}
						}

						// Shown after any valid reply, whether the work order was deleted, saved
						// or neither.
						showToast(getString(R.string.kaydedildi));
						Intent oIntent = new Intent(getApplicationContext(), M128_IsEmirleri.class);
						// Returns to the work order list on the tab it came from.
						oIntent.putExtra("extra.android.senkron.SSM.net.application.M128_KontrolYonetimi.M128_IsEmirleri.IsEmirTipi", Project.CurrentItemID);
						yeniActivityeGec(oIntent);
					}
				} else {
					showToast(getString(R.string.sunucuVeriIletisimHatasi));
				}
				setList();
				dismissProgress();
			}
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_onResponseData_" + CurrentResponse.queryTag, "", this);
			// On failure the shared work order is cleared, so later getIsemri calls return null.
			Project.islemYapilanIsEmri = null;
		}
		dismissProgress();
	}

	// --------------------------------------------------------------------------------------------------------------
	// Control Events
	public void M128_IsEmriEkipmanSorulari_Filter_Click(View v) {
		Functions.hideKeyboard(this);
		setForm();
	}

	public void M128_IsEmriEkipmanSorulari_Tamamla_Click(View v) {

		List<M128_IsEmirEkipmanSorulariSurrogate> ekipmanSorulari = getIsemriEkipmanSorulari();
		for (M128_IsEmirEkipmanSorulariSurrogate item : ekipmanSorulari) {
			// Completion is blocked while any question answered Hayır has a null, empty or blank
			// description; the check runs over the questions of the whole work order.
			if (item.getEvetHayir() == Enums.M128_IsEmriSoruCevaplari.Hayır.getValue() && (item.getAciklama() == null || item.getAciklama().isEmpty() || item.getAciklama().trim().length() == 0)) {
				showAlert(getString(R.string.uyari), getString(R.string.Hayir_cevabi_açıklama_mecburiyeti), getString(R.string.tamam), getString(R.string.tamam), false);
				return;
			}
		}

		setIsemriEkipmani();

		// With a single equipment, the work order goes to setCurrentServerList instead of
		// returning to the previous screen.
		if (getIsemriEkipmanlari().size() == 1) {
			M128_IsEmriSurrogate.setCurrentServerList(this);
		} else
			oncekiActivityeGit();
	}

	public void M128_IsEmriEkipmanSorulari_ListItem_Cilck(View view) {
		try {
			// The view's tag carries the question bound to the row.
			setIsemriEkipmanSorusu((M128_IsEmirEkipmanSorulariSurrogate) view.getTag());
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_M128_IsEmriEkipmanSorulari_ListItem_Cilck",
					"", this);
		}
	}

	public void M128_IsEmriEkipmanSorulari_ListItem_Ok_Cilck(View view) {
		try {
			M128_IsEmirEkipmanSorulariSurrogate item = (M128_IsEmirEkipmanSorulariSurrogate) view.getTag();
			// The answer is set before the commit so it is saved with the question; the icons then
			// show yes selected and no unselected.
			item.setEvetHayir(Enums.M128_IsEmriSoruCevaplari.Evet.getValue());
			setIsemriEkipmanSorusu(item);

			M128_IsEmirEkipmanSorulariListAdapter.CurrentViewHolder tag = (M128_IsEmirEkipmanSorulariListAdapter.CurrentViewHolder) item.getTag();
			tag.icnOk.setImageResource(R.drawable.checkbox_selected_green);
			tag.icnIgnore.setImageResource(R.drawable.checkbox_up_red);

		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_M128_IsEmriEkipmanSorulari_ListItem_Cilck",
					"", this);
		}
	}

	public void M128_IsEmriEkipmanSorulari_ListItem_Ignore_Cilck(View view) {
		try {
			M128_IsEmirEkipmanSorulariSurrogate item = (M128_IsEmirEkipmanSorulariSurrogate) view.getTag();
			// Mirrors the yes click: Hayır is stored and saved, then the red icon is shown as
			// selected.
			item.setEvetHayir(Enums.M128_IsEmriSoruCevaplari.Hayır.getValue());
			setIsemriEkipmanSorusu(item);
			M128_IsEmirEkipmanSorulariListAdapter.CurrentViewHolder tag = (M128_IsEmirEkipmanSorulariListAdapter.CurrentViewHolder) item.getTag();
			tag.icnOk.setImageResource(R.drawable.checkbox_up_green);
			tag.icnIgnore.setImageResource(R.drawable.checkbox_selected_red);
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_M128_IsEmriEkipmanSorulari_ListItem_Cilck", "", this);
		}
	}

	public void M128_IsEmriEkipmanSorulari_ListItem_Photo_Cilck(View view) {
		try {
			M128_IsEmirEkipmanSorulariSurrogate item = (M128_IsEmirEkipmanSorulariSurrogate) view.getTag();
			// Selecting the question first sets BaseObjectID to it before the picture menu opens.
			setIsemriEkipmanSorusu(item);
			showPictureMenuDialog();
		} catch (Exception ex) {
			Functions.HataEkle(ex, this.getClass().getName() + "_M128_IsEmriEkipmanSorulari_ListItem_Cilck", "", this);
		}
	}
}
