/*
 * Shows attached pictures as rows, each with an image, a delete button and a scroll layout.
 * getView decodes the record's Base64 content into a bitmap for the row. It then wires tags so
 * both the image and the delete button point at the scroll layout, which in turn holds the
 * record's LocalID. A long press on the image starts ResimGostericiZoom with that LocalID as an
 * extra.
 */
package android.senkron.SSM.net.application.Navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.net.application.ResimGostericiZoom;
import android.senkron.SSM.net.application.R;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

public class ResimListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<G_DosyaSurrogate> Dosyalar;
    public ResimListAdapter(Context context, List<G_DosyaSurrogate> Dosyalar) {
        this.context = context;
        this.Dosyalar = Dosyalar;
    }

    @Override
    public int getCount() {
        return Dosyalar.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View RowView = inflater.inflate(R.layout.list_item_row_resim, parent, false);

        G_DosyaSurrogate item = Dosyalar.get(position);
        ImageView img_Resim = (ImageView) RowView.findViewById(R.id.img_listitemrowresimler_resim);
        ImageButton btn_Sil= (ImageButton) RowView.findViewById(R.id.btn_listitemrowresimler_sil);
        View scrolllayout = (View) RowView.findViewById(R.id.scrollView_listitemrowresimler);

        G_DosyaSurrogate schObj = Dosyalar.get(position);

        // Records with null or empty Base64 text leave the image view as inflated instead of
        // attempting a decode.
        if(schObj != null && schObj.getDosyaBase64() != null && schObj.getDosyaBase64().length() > 0)
        {
            byte[] data =  android.util.Base64.decode(schObj.getDosyaBase64(), Base64.DEFAULT);
            // The decoded bytes are handed to Functions.ImageToBitmap with 200 and 200 as size
            // arguments before display.
            Bitmap bmp = Functions.ImageToBitmap(data,200,200);
            img_Resim.setImageBitmap(bmp);
        }
        // With this tag chain, a handler holding either the image or the delete button reads its
        // tag to get the scroll layout, then that layout's tag to get the LocalID.
        scrolllayout.setTag(item.getLocalID());
        btn_Sil.setTag(scrolllayout);
        img_Resim.setTag(scrolllayout);
        // A long press opens the picture full screen, where it can be zoomed.
        img_Resim.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                context.startActivity(new Intent(context, ResimGostericiZoom.class).putExtra(ResimGostericiZoom.EXTRA_KEY_BASEOBJECTID, item.getLocalID()));
                return true;
            }
        });
        return RowView;
    }
}
