/*
 * Lists the locally stored material slips and lets the user reopen one or start a new delivery;
 * both open the delivery screen with request 91. setList stores the slip DAO on Project before
 * calling getTumFisler and attaches an adapter only when at least one slip exists. Of the toolbar
 * actions, only add-new is turned on.
 */
package android.senkron.SSM.net.application.M512_StokYonetimi;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.M512_StokYonetimi_Models.M512_MalzemeFisleriSurrogate;
import android.senkron.SSM.net.application.M512_StokYonetimi.Navigation.M512_TransferFisleriListAdapter;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class M512_TransferFisleriActivity extends SenkronBaseListActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_m512_transfer_fisleri);


        ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar,null);
        TitleTextView = ActionBarView.findViewById(R.id.title_text);
        setHeaderView(ActionBarView);
        TitleTextView.setText(getString(R.string.transfer_fisleri));

        setListActivityToolBarIcons();
        //Barcode
        isBarcodeIcon = false;
        isBarcodeMenuItem = false;

        //Add new
        isAddNewIcon = true;
        isAddNewItem = true;

        //Search
        isSearchIcon = false;
        isSearchMenuItem = false;

        //Sort
        isSortIcon = false;
        isSortMenuItem = false;

        //Refresh
        isRefreshIcon = false;
        isRefreshMenuItem = false;
    }

    @Override
    public void setForm() {
        setList();
    }

    @Override
    protected void FormAddNew(){
        if (getForm()) {
            Intent malzemeTeslimAlIntent = new Intent(this, M512_MalzemeTeslimAlActivity.class);
            // Clearing the shared slip makes the delivery screen create a new one.
            Project.SecilenMalzemeFisi = null;
            startActivityForResult(malzemeTeslimAlIntent, 91);
        }
    }

    private void setList() {
        Project.dmM512_MalzemeFisleri = getHelper().getM512_MalzemeFisleri();
        List<M512_MalzemeFisleriSurrogate> list = M512_MalzemeFisleriSurrogate.getTumFisler();
        if (list != null && list.size() > 0) {

            ListView lv =findViewById(R.id.list_m512_transfer_fisleri);
            M512_TransferFisleriListAdapter adapter = new M512_TransferFisleriListAdapter(this, list);
            lv.setAdapter(adapter);
        }
        // Progress is dismissed even when the list is empty and no adapter was set.
        dismissProgress();
    }

    /**
     * The row button's tag carries its slip. The materials DAO is assigned before that slip's
     * materials are read from the database, and the slip then becomes the shared
     * Project.SecilenMalzemeFisi. With a saved slip, the delivery screen's OK button repeats only
     * the upload, and initForm reloads the depot when the slip has an NFC code.
     */
    public void btn_Click(View view) {

        M512_MalzemeFisleriSurrogate fis = (M512_MalzemeFisleriSurrogate) view.getTag();

        Intent malzemeTransferIntent = new Intent(this, M512_MalzemeTeslimAlActivity.class);
        Project.dmM512_Malzemeler=getHelper().getM512_Malzemeler();
        fis.setSecilenMalzemeler(fis.getSecilmisMalzemelerFromDB());
        Project.SecilenMalzemeFisi = fis;
        startActivityForResult(malzemeTransferIntent, 91);
    }



}
