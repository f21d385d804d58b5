/*
 * Screen that shows the text of each NFC tag reported to nfcOkundu, both as a toast and in a text
 * field. Reading the tag and dispatching it to nfcOkundu are left to the base activity.
 */
package android.senkron.SSM.net.application;

import android.os.Bundle;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Project;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

public class NfcOkuma extends SenkronBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before the base onCreate runs, so that setup already sees the NFC warning flag
        // as false.
        Project.isNFCUyariMesajiGosterildi = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_okuma);

        View actionBarView = getHeaderView(R.layout.custom_actionbar, null);
        TextView titleTextView = (TextView) actionBarView.findViewById(R.id.title_text);
        titleTextView.setText(getString(R.string.title_activity_nfc_okuma));
        setHeaderView(actionBarView);
    }

    @Override
    public void nfcOkundu(String nfcTag) {
        super.nfcOkundu(nfcTag);
        showToast(nfcTag);
        TextView txt = (TextView) findViewById(R.id.txt_nfcOkuma_Value);
        txt.setText(nfcTag);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu stays empty.
        return true;
    }
}
