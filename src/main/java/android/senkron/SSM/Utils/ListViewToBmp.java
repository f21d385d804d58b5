/*
 * Renders every adapter row of a ListView, including off-screen ones, into one tall bitmap, and
 * can write a bitmap to a JPEG file. Each row is built fresh and measured at the list's width. It
 * is then cached as a bitmap, and the bitmaps are stacked top to bottom on a single canvas.
 */
package android.senkron.SSM.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ListViewToBmp {
	/**
	 * Listview i resim olarak çizdirir!
	 * */
	public static Bitmap getWholeListViewItemsToBitmap(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int itemscount = adapter.getCount();
		int allitemsheight = 0;
		List<Bitmap> bmps = new ArrayList<Bitmap>();

		for (int i = 0; i < itemscount; i++) {

			// Passing null as the recycled view makes the adapter build a new view for each row,
			// so rows that are not on screen still render.
			View childView = adapter.getView(i, null, listView);
			// Width is fixed to the list's current width and height is left free, so the list must
			// already be laid out and each row reports its natural height.
			childView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
					View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));

			childView.layout(0, 0, childView.getMeasuredWidth(),
					childView.getMeasuredHeight());
			childView.setDrawingCacheEnabled(true);
			childView.buildDrawingCache();
			bmps.add(childView.getDrawingCache());
			allitemsheight += childView.getMeasuredHeight();
		}
		// Height is the sum of all row heights. An empty adapter gives 0, which
		// Bitmap.createBitmap rejects.
		Bitmap bigbitmap = Bitmap.createBitmap(listView.getMeasuredWidth(),
				allitemsheight, Bitmap.Config.ARGB_8888);
		Canvas bigcanvas = new Canvas(bigbitmap);
		Paint paint = new Paint();
		int iHeight = 0;
		for (int i = 0; i < bmps.size(); i++) {
			Bitmap bmp = bmps.get(i);
			// iHeight is the running top edge, so rows 40 and 60 pixels tall are drawn at y=0 and
			// y=40.
			bigcanvas.drawBitmap(bmp, 0, iHeight, paint);
			iHeight += bmp.getHeight();
			bmp.recycle();
		}
		return bigbitmap;
	}

	/**
	 * Bitmap i cihaz da kaydeder, dosya varsa üzerine yazar!
	 * */
	public static String saveImageToInternalStorage(Bitmap bigbitmap,
			Context context) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bigbitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

		File destination = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "test" + ".jpg");

		// If the file already exists, createNewFile just returns false and FileOutputStream
		// truncates it, so the old image is replaced.
		destination.createNewFile();
		FileOutputStream fo = new FileOutputStream(destination);
		try {
			fo.write(bytes.toByteArray());
		} finally {
			fo.close();
		}
		return destination.getPath();
	}

}
