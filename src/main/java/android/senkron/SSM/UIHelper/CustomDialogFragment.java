/*
 * Shows a dialog with no title bar that can't be cancelled, holding a title, a message and two
 * buttons, and reports taps to the host activity through SenkronDialogInterface. The constructors
 * only store texts and options; onCreateView builds the view from them, reloading them from the
 * saved Bundle when the fragment is recreated, and onSaveInstanceState writes the same keys back.
 * A button tap calls tagButtonClick with the button number and tag when a tag is set, otherwise
 * buttonClick, and then dismisses the dialog.
 */
package android.senkron.SSM.UIHelper;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.teknik.senyonet.R;

public class CustomDialogFragment extends DialogFragment {

    /**
     * Taken from the host activity in onCreateView, so the host must implement
     * SenkronDialogInterface or the cast throws.
     */
    SenkronDialogInterface senkronDialogInterface;

    Button b1, b2;

    TextView baslik, mesaj;

    /**
     * bttnTag, when non-empty, is put on both buttons and switches their clicks to tagButtonClick.
     */
    String baslikString, mesajString, buton1Title, buton2Title, bttnTag;

    /**
     * Boxed Booleans so they can be stored in the Bundle through putSerializable.
     */
    Boolean buttonCift, metniOrtala;

    /**
     * Used by Android to recreate the fragment; all fields then come only from the saved state.
     */
    public CustomDialogFragment() { };

    /**
     * Constructors without a metniOrtala argument center the message; those without bttnTag leave
     * it null, so clicks go to buttonClick.
     */
    public CustomDialogFragment(String baslık, String mesaj, String buton1, String buton2, Boolean butonCift)
    {
        baslikString = baslık;
        mesajString = mesaj;
        buttonCift = butonCift;
        metniOrtala = true;
        buton1Title = buton1;
        buton2Title = buton2;
    }

    public CustomDialogFragment(String baslık, String mesaj, String buton1, String buton2, String bttnTag, Boolean butonCift)
    {
        baslikString = baslık;
        mesajString = mesaj;
        buttonCift = butonCift;
        metniOrtala = true;
        buton1Title = buton1;
        buton2Title = buton2;
        this.bttnTag = bttnTag;
    }

    public CustomDialogFragment(String baslık, String mesaj, String buton1, String buton2, Boolean butonCift, Boolean metniOrtala)
    {
        baslikString = baslık;
        mesajString = mesaj;
        buttonCift = butonCift;
        this.metniOrtala = metniOrtala;
        buton1Title = buton1;
        buton2Title = buton2;
    }

    public CustomDialogFragment(String baslık, String mesaj, String buton1, String buton2, String bttnTag, Boolean butonCift, Boolean metniOrtala)
    {
        baslikString = baslık;
        mesajString = mesaj;
        buttonCift = butonCift;
        this.metniOrtala = metniOrtala;
        buton1Title = buton1;
        buton2Title = buton2;
        this.bttnTag = bttnTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.dialog_fragment, container);

        // After recreation the constructor's values are gone, so they are reloaded using the keys
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            baslikString = savedInstanceState.getString("baslikString");
            mesajString = savedInstanceState.getString("mesajString");
            buton1Title = savedInstanceState.getString("buton1Title");
            buton2Title = savedInstanceState.getString("buton2Title");
            bttnTag = savedInstanceState.getString("bttnTag");
            buttonCift = (Boolean) savedInstanceState.getSerializable("buttonCift");
            metniOrtala = (Boolean) savedInstanceState.getSerializable("metniOrtala");
        }

        Window window = getDialog().getWindow();
        Window window2 = getActivity().getWindow();

        // requestFeature must run before the dialog's content is set, which is why it is called
        // here while the view is still being built.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // Back press and taps outside no longer close the dialog; only the two buttons do.
        setCancelable(false);

        senkronDialogInterface = (SenkronDialogInterface)getActivity();

        b1 = (Button)v.findViewById(R.id.button1);
        b1.setText(buton1Title);
        // An empty tag is treated like no tag, so the button stays untagged.
        if (bttnTag != null && !bttnTag.equals(""))
            b1.setTag(bttnTag);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button 1 reports index 1 and button 2 reports index 2; both carry the same tag,
                // so the host tells them apart by index.
                if (b1.getTag() != null) {
                    senkronDialogInterface.tagButtonClick(1, b1.getTag().toString());
                }
                else {
                    senkronDialogInterface.buttonClick(1);
                }
                dismiss();
            }
        });

        b2 = (Button)v.findViewById(R.id.button2);
        b2.setText(buton2Title);
        if (bttnTag != null && !bttnTag.equals(""))
            b2.setTag(bttnTag);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b2.getTag() != null) {
                    senkronDialogInterface.tagButtonClick(2, b2.getTag().toString());
                }
                else {
                    senkronDialogInterface.buttonClick(2);
                }
                dismiss();
            }
        });

        baslik = (TextView)v.findViewById(R.id.baslik);
        baslik.setText(baslikString);

        mesaj = (TextView)v.findViewById(R.id.mesaj);
        mesaj.setText(mesajString);

        // Only horizontal centering is applied here; when false, the layout's gravity stays.
        if (metniOrtala) {
            mesaj.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // Only b1's visibility is changed here; when buttonCift is false, b1 keeps whatever
        // visibility the layout gives it.
        if(buttonCift) {
            b1.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("baslikString", baslikString);
        outState.putString("mesajString", mesajString);
        outState.putString("buton1Title", buton1Title);
        outState.putString("buton2Title", buton2Title);
        outState.putString("bttnTag", bttnTag);
        outState.putSerializable("buttonCift", buttonCift);
        outState.putSerializable("metniOrtala", metniOrtala);
    }

}
