/*
 * Shows one picture in a dialog with an optional caption and a close button. The picture comes
 * from a Base64 string passed in or, when that string is empty and a local id above zero was
 * given, from the record loaded through G_DosyaSurrogate.create. onCreateView decodes it to a
 * Bitmap and fixes the image height at 590 dp. The dialog cannot be cancelled, so only the button
 * dismisses it.
 */
package android.senkron.SSM.UIHelper;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.net.application.TouchImageView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teknik.senyonet.R;

public class ViewPictureDialogFragment extends DialogFragment {
    ImageButton CancelButton;
    String CaptionString;
    TextView CaptionText;
    String fDosyaBase64;
    int fLocalID;
    TouchImageView imageView;
    SenkronBaseActivity fActivity;
    SenkronDialogInterface senkronDialogInterface;

    /**
     * Fields keep their defaults here; the other constructors set the caption, picture source and
     * activity that onCreateView reads.
     */
    public ViewPictureDialogFragment() {
    }

    /**
     * The Base64 field starts empty, so onCreateView loads the picture from the local record with
     * this id.
     */
    public ViewPictureDialogFragment(String pCaptionText, int fLocalID,SenkronBaseActivity fActivity) {
        this.CaptionString = pCaptionText;
        this.fLocalID = fLocalID;
        this.fDosyaBase64 = "";
        this.fActivity = fActivity;
    }

    /**
     * fLocalID is 0, so onCreateView skips the local lookup and uses the given string.
     */
    public ViewPictureDialogFragment(String pCaptionText, String fDosyaBase64,SenkronBaseActivity fActivity) {
        this.CaptionString = pCaptionText;
        this.fLocalID = 0;
        this.fDosyaBase64 = fDosyaBase64;
        this.fActivity = fActivity;
    }


    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {

        View view = paramLayoutInflater.inflate(R.layout.fragment_view_picture_dialog, paramViewGroup);
        try {
            Dialog dialog = getDialog();
            // Requested here, before the dialog's content is set, because window features cannot
            // be changed after that.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getActivity().getWindow();
            // The back key and touches outside the dialog do not close it; only the Cancel button
            // does.
            setCancelable(false);
            // The cast needs a host activity that implements SenkronDialogInterface; otherwise the
            // ClassCastException falls into the catch below.
            this.senkronDialogInterface = (SenkronDialogInterface) getActivity();
            this.CancelButton = (ImageButton) view.findViewById(R.id.btn_ViewPictureDialogFragment_Cancel);
            this.CancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramView) {
                  dismiss();
                }
            });

            // The caption view is filled only for non-empty text; otherwise it keeps whatever the
            // layout defines.
            if (this.CaptionString.length() > 0) {
                this.CaptionText = (TextView) view.findViewById(R.id.txt_ViewPictureDialogFragment_Caption);
                this.CaptionText.setText(this.CaptionString);
            }
            this.imageView = (TouchImageView) view.findViewById(R.id.img_ViewPictureDialogFragment);
            
            // Load the picture from the local record when no Base64 data was given
            if((this.fDosyaBase64 == null || this.fDosyaBase64.length() == 0) && this.fLocalID > 0){
            	G_DosyaSurrogate dosya = new G_DosyaSurrogate();
            		dosya = dosya.create(this.fLocalID, this.fActivity);
            		this.fDosyaBase64 = dosya.getDosyaBase64();
            }
            
            if(this.fDosyaBase64 != null && this.fDosyaBase64.length() > 0){
                Bitmap bmp=Functions.ImageToBitmap(Base64.decode(this.fDosyaBase64, Base64.DEFAULT));
                this.imageView.setImageBitmap(bmp);
            	float scale = this.fActivity.getApplicationContext().getResources().getDisplayMetrics().density;
            	// Converts 590 dp to pixels with rounding: at density 2.0 it gives (int)(1180 +
            	// 0.5) = 1180, and at 1.5 it gives (int)(885 + 0.5) = 885.
            	int ViewHeight = (int) (scale * 590 + 0.5f);
                this.imageView.getLayoutParams().height= ViewHeight;
            }

        } catch (Exception e) {
            // Errors are logged and the view is still returned, possibly only partly set up.
            Functions.HataEkle(e, this.getClass().getName() + "_onCreateView", "Ekranı hazırlarken oluşan hatadır.", this.fActivity);
            return view;
        }
        return view;
        

    }



}
