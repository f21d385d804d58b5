/*
 * Downloads an update package from the URL in Project.MobilParametreler and opens the system
 * installer on it, and can also request the latest version information from the service.
 * uygulamayiGuncelle runs an AsyncTask: onPreExecute shows progress, doInBackground streams the
 * file into the app's files folder, and onPostExecute builds a URI and starts an ACTION_VIEW
 * activity. uygulamaYeniSurumKontrolu sends a SON_SURUM_BILGISI request through the host
 * activity's getData, and that activity handles the reply. The install step and the version check
 * both use baseActivity, which is set only when the constructor receives a SenkronBaseActivity.
 */
package android.senkron.SSM.UIHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;

import androidx.core.content.FileProvider;

import com.teknik.senyonet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public final class UygulamaGuncellemeYoneticisi{

	/**
	 * Remains null unless the constructor's context is a SenkronBaseActivity.
	 */
	private SenkronBaseActivity baseActivity;
	private final Context anaContext;
	// The app's own files folder, where no other app can write.
	private final String APKNINKAYDEDILECEGIDOSYAYOLU;
	
	//---------------------------------------------------------------------------------------
	public UygulamaGuncellemeYoneticisi(Context context)
	{
		anaContext = context;
		// The trailing slash lets the file name be appended by plain concatenation.
		APKNINKAYDEDILECEGIDOSYAYOLU = context.getFilesDir() + "/";
		if(anaContext instanceof SenkronBaseActivity)
			baseActivity = (SenkronBaseActivity) anaContext;
	}
	//---------------------------------------------------------------------------------------
	public void uygulamayiGuncelle()
	{

		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if(baseActivity != null)
					baseActivity.showProgress(baseActivity.getString(R.string.guncellemeDosyalariIndiriliyor));
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if(baseActivity != null)
					baseActivity.dismissProgress();
				if(result)
				{
					Uri uri = null;
					// Below API 24 a file URI is passed; from 24 on a FileProvider content URI
					// with the given authority is used, and the read-grant flag lets the installer
					// open it.
					if (Build.VERSION.SDK_INT < 24) {
						uri = Uri.fromFile(new File(APKNINKAYDEDILECEGIDOSYAYOLU + "SSMMobile.apk"));
					} else {
						uri = FileProvider.getUriForFile(baseActivity, "com.teknik.senyonet.provider", new File(APKNINKAYDEDILECEGIDOSYAYOLU + "SSMMobile.apk"));
					}
					if(uri != null)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "application/vnd.android.package-archive");
						// NEW_TASK starts the installer in its own task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						baseActivity.startActivity(intent);
					}
					else {
						baseActivity.showToast(baseActivity.getString(R.string.uygulamaGuncellemeHatasi));
					}
				}
				else
				{
					baseActivity.showToast(baseActivity.getString(R.string.uygulamaGuncellemeHatasi));
				}
			}

			@Override
			protected Boolean doInBackground(Void... voids) {
				try
				{
					// With no URL configured nothing is downloaded, yet the method still returns
					// true, so onPostExecute tries to open whatever file is already at the path.
					if(Project.MobilParametreler != null && Project.MobilParametreler.getUpdateApkURL() != null && Project.MobilParametreler.getUpdateApkURL().length() > 0) {
						String apkYolu = Project.MobilParametreler.getUpdateApkURL();
						URL url = new URL(apkYolu);
						HttpURLConnection connection = (HttpURLConnection) url.openConnection();
						try {
							connection.setRequestMethod("GET");
							connection.connect();

							File SDCardRoot = new File(APKNINKAYDEDILECEGIDOSYAYOLU);
							SDCardRoot.mkdirs();
							File file = new File(SDCardRoot, "SSMMobile.apk");
							// FileOutputStream truncates any earlier copy of the package.
							FileOutputStream fileOutput = new FileOutputStream(file);
							try {
								InputStream inputStream = connection.getInputStream();
								try {
									// Copies in 10000-byte chunks until read returns -1; the
									// nested finally blocks close the input, the output and the
									// connection in reverse order of opening.
									byte[] buffer = new byte[10000];
									int bufferLength = 0;

									while ((bufferLength = inputStream.read(buffer)) != -1) {
										fileOutput.write(buffer, 0, bufferLength);
									}
								} finally {
									inputStream.close();
								}
							} finally {
								fileOutput.close();
							}
							// Below 24 the installer gets a file URI and reads the package itself.
							if (Build.VERSION.SDK_INT < 24)
								file.setReadable(true, false);
						} finally {
							connection.disconnect();
						}
					}
				}
				catch (Exception ex)
				{
					// Any failure is logged and returns false, which makes onPostExecute show the
					// update error toast.
					Functions.HataEkle(ex, "UygulamaGuncellemeYoneticisi_doInBackground", "", baseActivity);
					return false;
				}
				return true;
			}
		}.execute();
	}
	//---------------------------------------------------------------------------------------
	public void uygulamaYeniSurumKontrolu()
	{
		// The check runs only when an update URL is configured; the request carries an empty map,
		// and the reply is matched in the host activity by the SON_SURUM_BILGISI short tag.
		if(Project.MobilParametreler != null && Project.MobilParametreler.getUpdateApkURL() != null && Project.MobilParametreler.getUpdateApkURL().length() > 0)
		{
			HashMap<String, String> meslekList = new HashMap<String, String>();
			WcfQeryTag queryTag = new WcfQeryTag();
			queryTag.queryTag = Enums.ServisBilgileri.SON_SURUM_BILGISI.toShortString();
			baseActivity.getData(0, Enums.ServisBilgileri.SON_SURUM_BILGISI.toString(),
					meslekList, queryTag);
		}
	}
	//---------------------------------------------------------------------------------------
}
