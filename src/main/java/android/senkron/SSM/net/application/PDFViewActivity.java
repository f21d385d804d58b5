/*
 * Shows one PDF in the PDFView and lets the user swap it for another PDF picked from the device.
 * onCreate reads a title and raw bytes from the intent. afterViews then loads those bytes, or the
 * bundled sample asset when no bytes came in. The "New" action goes through pickFile, which asks
 * for read-storage permission if needed, to launchPicker, whose result is loaded in
 * onActivityResult. pageNumber is shared by the display methods and onPageChanged, so reloads open
 * at the current page and the title tracks it. After each load, loadComplete logs the document
 * metadata and its bookmark outline.
 */
package android.senkron.SSM.net.application;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.senkron.SSM.UIHelper.SenkronBaseListActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.util.List;

public class PDFViewActivity extends SenkronBaseListActivity implements
		OnPageChangeListener, OnLoadCompleteListener {

	/**
	 * Request code for the picker started in launchPicker; onActivityResult handles only results
	 * that carry this code.
	 */
	private final static int REQUEST_CODE = 42;
	public static final int PERMISSION_CODE = 42042;
	public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
	/**
	 * Intent extra keys read in onCreate: the display name and the raw PDF content. The bytes
	 * outrank every other source in afterViews.
	 */
	public static final String PDF_TRANSFER_FILE_NAME = "FILE_NAME";
	public static final String PDF_TRANSFER_FILE_BYTES = "FILE_BYTES";

	public static final String SAMPLE_FILE = "sample.pdf";

	PDFView pdfView;
	String pdfFileName;
	Uri uri;
	byte[] bytes;

	/**
	 * Zero-based page shown last. onPageChanged updates it, and each display method opens at it.
	 */
	Integer pageNumber = 0;
	private static final String TAG = PDFViewActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdfview);

		ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar,
				null);
		TitleTextView = ((TextView) ActionBarView
				.findViewById(R.id.title_text));
		setHeaderView(ActionBarView);
		Bundle b = getIntent().getExtras();
		pdfFileName = b.getString(PDF_TRANSFER_FILE_NAME);
		bytes = b.getByteArray(PDF_TRANSFER_FILE_BYTES);
		// afterViews must run before the title is set. When no bytes were passed, it loads the
		// asset and overwrites pdfFileName with the asset name, and that name then becomes the
		// title.
		afterViews();

		TitleTextView.setText(pdfFileName);
		setDefaultActivityToolBarIcons();

		isSaveIcon = false;
		isSaveMenuItem = false;
		// "New" picks another PDF file from the device.
		isAddNewIcon = true;
	}

	@Override
	protected void FormAddNew() {
		pickFile();
	}

	void pickFile() {
		int permissionCheck = ContextCompat.checkSelfPermission(this,
				READ_EXTERNAL_STORAGE);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[] { READ_EXTERNAL_STORAGE }, PERMISSION_CODE);
			return;
		}
		launchPicker();
	}

	void launchPicker() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("application/pdf");
		try {
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, getString(R.string.toast_pick_file_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Picks the source in this order: passed bytes, then uri, then the bundled sample. During
	 * onCreate uri has not been assigned yet, so only the bytes or the sample can be chosen there.
	 */
	void afterViews() {
		pdfView = findViewById(R.id.pdfView);
		pdfView.setBackgroundColor(Color.LTGRAY);
		if (bytes != null) {
			displayFromBytes(bytes);
		}else if (uri != null) {
			displayFromUri(uri);
		} else {
			displayFromAsset(SAMPLE_FILE);
		}
		setTitle(pdfFileName);
	}

	private void displayFromAsset(String assetFileName) {
		pdfFileName = assetFileName;
		pdfView.fromAsset(SAMPLE_FILE)
				.defaultPage(pageNumber)
				.onPageChange(this)
				.enableAnnotationRendering(true)
				.onLoad(this)
				.scrollHandle(new DefaultScrollHandle(this))
				.spacing(10) // in dp
				.load();
	}

	private void displayFromUri(Uri uri) {
		pdfFileName = getFileName(uri);
		// defaultPage opens at pageNumber, which is reset to the first page when a new file is picked.
		pdfView.fromUri(uri).defaultPage(pageNumber).onPageChange(this)
				.enableAnnotationRendering(true).onLoad(this)
				.scrollHandle(new DefaultScrollHandle(this)).spacing(10) // in dp
				.load();
	}
	private void displayFromBytes(byte[] bytes) {

		pdfView.fromBytes(bytes).defaultPage(pageNumber).onPageChange(this)
				.enableAnnotationRendering(true).onLoad(this)
				.scrollHandle(new DefaultScrollHandle(this)).spacing(10) // in dp
				.load();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so a cancelled or failed pick keeps the current document on
		// screen.
		if (requestCode == REQUEST_CODE && resultCode == -1) {
			uri = data.getData();
			pageNumber = 0;
			displayFromUri(uri);
		}

	}

	@Override
	public void onPageChanged(int page, int pageCount) {
		// page is zero-based and the title shows it one-based. For example, page 0 of a 12-page
		// file gives "name 1 / 12".
		pageNumber = page;
		setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
	}

	public String getFileName(Uri uri) {
		String result = null;
		if (uri.getScheme().equals("content")) {
			Cursor cursor = getContentResolver().query(uri, null, null, null,
					null);
			try {
				if (cursor != null && cursor.moveToFirst()) {
					result = cursor.getString(cursor
							.getColumnIndex(OpenableColumns.DISPLAY_NAME));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		if (result == null) {
			result = uri.getLastPathSegment();
		}
		return result;
	}

	@Override
	public void loadComplete(int nbPages) {
		// Runs once the document has loaded and writes each metadata field as its own log line,
		// followed by the outline.
		PdfDocument.Meta meta = pdfView.getDocumentMeta();
		Log.e(TAG, "title = " + meta.getTitle());
		Log.e(TAG, "author = " + meta.getAuthor());
		Log.e(TAG, "subject = " + meta.getSubject());
		Log.e(TAG, "keywords = " + meta.getKeywords());
		Log.e(TAG, "creator = " + meta.getCreator());
		Log.e(TAG, "producer = " + meta.getProducer());
		Log.e(TAG, "creationDate = " + meta.getCreationDate());
		Log.e(TAG, "modDate = " + meta.getModDate());
		printBookmarksTree(pdfView.getTableOfContents(), "-");
	}

	/**
	 * Walks the outline depth first and adds one dash per level. A top-level "Intro" on page 0
	 * logs "- Intro, p 0", and its child "Part" on page 2 logs "-- Part, p 2".
	 */
	public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
		for (PdfDocument.Bookmark b : tree) {

			Log.e(TAG,
					String.format("%s %s, p %d", sep, b.getTitle(),
							b.getPageIdx()));

			if (b.hasChildren()) {
				printBookmarksTree(b.getChildren(), sep + "-");
			}
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSION_CODE) {
			// Only the first result is checked, because exactly one permission is requested. On
			// denial nothing happens and the picker is not opened.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				launchPicker();
			}
		}
	}
}
