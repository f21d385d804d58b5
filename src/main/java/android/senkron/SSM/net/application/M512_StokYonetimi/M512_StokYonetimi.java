/*
 * Shows the stock-management menu: it sets up the title bar and opens the delivery screen (request
 * 91), the return screen (request 92) or the slip list. The first two open only when getForm()
 * returns true. onActivityResult shows a success snackbar for request 91 or 92 only when the
 * result is RESULT_OK; other results show nothing.
 */
package android.senkron.SSM.net.application.M512_StokYonetimi;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.net.application.R;
import android.view.View;
import android.widget.TextView;

public class M512_StokYonetimi extends SenkronBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m512__stok__yonetimi);

        ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar,null);

        TitleTextView = ActionBarView.findViewById(R.id.title_text);
        setHeaderView(ActionBarView);

        TitleTextView.setText(getString(R.string.stok_yonetimi));
    }

    public void MalzemeTeslimAl(View v) {
        if (getForm()) {
            Intent malzemeTeslimAlIntent = new Intent(this, M512_MalzemeTeslimAlActivity.class);
            // The shared slip is cleared before starting, so the delivery screen's initForm
            // creates a new slip instead of reloading a previous depot.
            Project.SecilenMalzemeFisi = null;
            startActivityForResult(malzemeTeslimAlIntent, 91);
        }
    }

    public void MalzemeIadeEt(View v) {
        if (getForm()) {
            Intent malzemeTransferIntent = new Intent(this, M512_MalzemeIadeEtActivity.class);
            startActivityForResult(malzemeTransferIntent, 92);
        }
    }

    /**
     * The slip list is opened through yeniActivityeGec with no request code, so no result comes
     * back here.
     */
    public void FisHareketleri(View v) {
        Intent malzemeIadeIntent = new Intent(this, M512_TransferFisleriActivity.class);
        yeniActivityeGec(malzemeIadeIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 92) {
            if (resultCode == RESULT_OK) {
                Functions.ShowSnackBar(findViewById(R.id.btn_m512_malzeme_teslim_al), getString(R.string.m512_malzemeler_iade_edildi), Enums.SnackBarMessageTypes.SUCCESS);
            }
        }else if (requestCode == 91) {
            if (resultCode == RESULT_OK) {
                Functions.ShowSnackBar(findViewById(R.id.btn_m512_malzeme_teslim_al), getString(R.string.m512_malzemeler_teslim_alindi), Enums.SnackBarMessageTypes.SUCCESS);
            }
        }
    }

}
