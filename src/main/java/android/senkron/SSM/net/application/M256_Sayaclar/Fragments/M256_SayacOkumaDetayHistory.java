/*
 * Lists the stored reading history of the meter whose ID is in Project.CurrentObjectID.
 * onCreateView loads the meter and its reading for today, inflates the layout and calls setForm.
 * setForm fetches the history from the meter and hands it to M256_SayacOkumalariHistoryListAdapter
 * for the ListView.
 */
package android.senkron.SSM.net.application.M256_Sayaclar.Fragments;

import android.os.Bundle;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayacOkumaSurrogate;
import android.senkron.SSM.business.M256_Sayaclar_Models.M256_SayaclarSurrogate;
import android.senkron.SSM.net.application.M256_Sayaclar.Navigation.M256_SayacOkumalariHistoryListAdapter;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.List;

public class M256_SayacOkumaDetayHistory extends Fragment {
    public  View vOkumaHistory;
    private M256_SayacOkumaSurrogate fOkuma;
    private M256_SayaclarSurrogate fSayac;

    public void setForm() {
        try {
            List<M256_SayacOkumaSurrogate> list = fSayac.getHistory((SenkronBaseActivity) getActivity());
            // A null or empty history leaves the ListView without an adapter, so the list shows
            // nothing.
            if (list != null && list.size()>0){
                ListView historyList = (ListView)vOkumaHistory.findViewById(R.id.list_M256_Sayaclar_okuma_history_list);
                historyList.setAdapter(new M256_SayacOkumalariHistoryListAdapter((SenkronBaseActivity) getActivity(), list));
            }
        }catch (Exception ex){
            // Errors from loading the history or building the adapter are reported here, tagged
            // with the class name and _setForm.
            Functions.HataEkle(ex, this.getClass().getName() + "_setForm", "Sayaç geçmişi listesini hazırlarken oluşan hatadır.", (SenkronBaseActivity) getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            fSayac = new M256_SayaclarSurrogate();
            // The meter must be loaded before setForm, which calls getHistory on it.
            fSayac = fSayac.create(Project.CurrentObjectID, ((SenkronBaseActivity) getActivity()));
            fOkuma = fSayac.getBugunOkuma((SenkronBaseActivity) getActivity());
            vOkumaHistory = inflater.inflate(R.layout.fragment_m256_sayacokumadetayhistory, container, false);
            setForm();
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName() + "_onCreateView", "Sayaç Okumalari History ekranını hazırlarken oluşan hatadır.", (SenkronBaseActivity) getActivity());
        }
        // Returned even after a failure; it is null if the failure happened before the layout was
        // inflated.
        return vOkumaHistory;
    }
}
