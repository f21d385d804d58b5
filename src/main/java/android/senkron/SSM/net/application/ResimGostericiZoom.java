/*
 * Shows one stored image full-screen in a zoomable view. onCreate reads an integer record ID from
 * the launching intent, loads the matching file record through G_DosyaSurrogate, decodes its
 * Base64 content to bytes, and gives the resulting bitmap to a TouchImageView. Any exception
 * during setup goes to Functions.HataEkle with the method name and a Turkish description instead
 * of propagating.
 */
package android.senkron.SSM.net.application;

import android.os.Bundle;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.util.Base64;
import android.widget.TextView;

public class ResimGostericiZoom extends SenkronBaseActivity{

    /**
     * Intent extra key under which callers pass the record ID as an int; if the key is absent,
     * getInt returns 0.
     */
    public static final String EXTRA_KEY_BASEOBJECTID = "extra.android.senkron.SSM.net.application.ResimGostericiZoom.BaseObjectID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_resim_gosterici_zoom);

            //ActionBar Baþlýk ayaralarý
            ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
            TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
            setHeaderView(ActionBarView);
            TitleTextView.setText(getString(R.string.app_name));
            setDefaultActivityToolBarIcons();

            //Ýkonlari Gizle
            isSaveIcon = false;
            // Turns off the save icon and save menu item flags, since this screen has nothing to
            // save.
            isSaveMenuItem = false;

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                BaseObjectID=extras.getInt(EXTRA_KEY_BASEOBJECTID);
                G_DosyaSurrogate dosyaSurrogate=new G_DosyaSurrogate().create(BaseObjectID,this);
                // Decoding happens only when a record was found and its Base64 text is non-empty;
                // otherwise the view is left without an image.
                if(dosyaSurrogate!=null && dosyaSurrogate.getDosyaBase64()!=null && dosyaSurrogate.getDosyaBase64().length()>0) {
                    byte[] imageAsBytes = Base64.decode(dosyaSurrogate.getDosyaBase64(), Base64.DEFAULT);
                    TouchImageView imgResimLZoom = (TouchImageView) findViewById(R.id.img_listitemrowresimler_resim_zoom);
                    imgResimLZoom.setImageBitmap(Functions.ImageToBitmap(imageAsBytes));
                }
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, this.getClass().getName()+"_onCreate", "Ekran\u0131 haz\u0131rlarken olu\u015fan hatad\u0131r.", ResimGostericiZoom.this);
        }
    }
}
