/*
 * Shows a splash logo and caption, then passes control to loginKontrol with an Intent for
 * Project.ModulintentClass. When chekInternet succeeds, it requests the parameter record from the
 * service through getData. The reply arrives in onResponseData, which shows the record's start
 * image and text, replaces the locally stored parameter rows with it and publishes it in
 * Project.MobilParametreler. With no connection, or after onErrorResponseData, offLineStartUp
 * reads the first stored row instead. Each path that reaches the hand-off first sets
 * Project.Loginintent, then waits briefly on a background thread before calling loginKontrol.
 */
package android.senkron.SSM.UIHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.Utils.JsonOperation;
import android.senkron.SSM.app.Config;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_ParametrelerSurrogate;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.teknik.senyonet.R;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;

public class SplashScreen extends SenkronBaseActivity {
	/**
	 * Caption under the logo: the parameter record's text when there is one, otherwise the app
	 * name.
	 */
	TextView programAdi;
	ImageView logoview;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		programAdi = (TextView) findViewById(R.id.lbl_SplashScreen_text);
		logoview = (ImageView) findViewById(R.id.splashscreen);

		servistenParametreleriAl();
    }
    //sadece parametreyi alır uygulama da login ekrani ayağa kaldırılır.
    public void servistenParametreleriAl() {
        // The online branch returns at once; the flow continues later in onResponseData or
        // onErrorResponseData.
        if (chekInternet()) {
            HashMap<String, String> parametreList = new HashMap<String, String>();
            WcfQeryTag queryTag = new WcfQeryTag();
            // The short form of PARAMETRELER goes into the tag so that onResponseData can
            // recognise the reply by CurrentResponse.queryTag, while the full form names the
            // service call; the parameter map is empty, so the call carries no arguments.
            queryTag.queryTag = Enums.ServisBilgileri.PARAMETRELER.toShortString();
            getData(0, Enums.ServisBilgileri.PARAMETRELER.toString(), parametreList, queryTag);
        }
        else
        {
            offLineStartUp();
        }
    }
        private void offLineStartUp()
    {
        // Loginintent is set before the database read, so it is in place even when the read throws
        // and the catch block moves on.
        Project.Loginintent = new Intent(getApplicationContext(), Project.getLoginintentClass());
        try {
            // The DAO is kept in Project.dmGParametre, where onResponseData also stores it.
            Project.dmGParametre = this.getHelper().getGParametre();
            QueryBuilder<G_ParametrelerSurrogate, Integer> queryBuilder = Project.dmGParametre.queryBuilder();
            queryBuilder.queryForFirst();
            PreparedQuery<G_ParametrelerSurrogate> preparedQuery = queryBuilder.prepare();
            // Only index 0 is used; onResponseData deletes every stored row before creating the
            // new one, so after a successful online start the table holds a single row.
            List<G_ParametrelerSurrogate> par = Project.dmGParametre.query(preparedQuery);
            if (par.size() > 0)
                Project.MobilParametreler = par.get(0);
            // With no stored row or no stored image, the built-in logo is used instead:
            // Config.appID 1 picks the iss variant and any other value the default one, and the
            // caption becomes the app name.
            if (par.size() > 0 && par.get(0).getBaslangicResmi() != null) {
                ByteArrayInputStream imageStream = new ByteArrayInputStream(par.get(0).getBaslangicResmi());
                Bitmap theImage = BitmapFactory.decodeStream(imageStream);
                this.logoview.setImageBitmap(theImage);
                this.programAdi.setText(par.get(0).getBaslangicEkraniAltMetin());
            } else {
                if(Config.appID == 1){
                    this.logoview.setImageResource(R.drawable.iss_splashscreen);
                }
                else {
                    this.logoview.setImageResource(R.drawable.ic_splashscreen);
                }
                this.programAdi.setText(getString(R.string.app_name));
            }
            // The thread waits on itself and nothing notifies it, so it sleeps the full 1.5 s; the
            // finally block calls loginKontrol even if the wait is interrupted.
            Thread splashTread = new Thread() {
                @Override
                public void run() {
                    try {
                        synchronized (this) {
                            wait(1500);
                        }
                    } catch (InterruptedException e) {
                    } finally {
                        SplashScreen.this.loginKontrol(new Intent(SplashScreen.this.getApplicationContext(), Project.ModulintentClass));

                    }
                }
            };
            splashTread.start();
        } catch (Exception ex) {
            // A failed read or image decode is logged and startup still continues to loginKontrol,
            // with no delay.
            Functions.HataEkle(ex, "LocaldenParametrelerAlinirkenHataOlustu_"+CurrentResponse.queryTag, "", SplashScreen.this);
            SplashScreen.this.loginKontrol(new Intent(SplashScreen.this.getApplicationContext(), Project.ModulintentClass));
        }
    }
	
	@Override
	public void onErrorResponseData(String errorMesaj) {
        dismissProgress();
        showToast("Connection Error");
        offLineStartUp();
	}
	@Override
	protected void onResponseData(WcfQeryTag queryTag) {
		// Only the PARAMETRELER reply is handled here; replies with any other tag are ignored.
		if (CurrentResponse.queryTag == Enums.ServisBilgileri.PARAMETRELER
				.toShortString()) {
            try {
                G_ParametrelerSurrogate param = JsonOperation.deserialize(CurrentResponse.queryResponse, G_ParametrelerSurrogate.class);
                preferences = PreferenceManager.getDefaultSharedPreferences(this);
                editor = preferences.edit();
                // A null result shows the default logo and name but leaves the stored rows and
                // Project.MobilParametreler unchanged.
                if(param == null)
                {
                    if(Config.appID == 1){
                        this.logoview.setImageResource(R.drawable.iss_splashscreen);
                    }
                    else {
                        this.logoview.setImageResource(R.drawable.ic_splashscreen);
                    }
                    this.programAdi.setText(getString(R.string.app_name));
                }
                else {
                    // The image and the caption each fall back to their defaults on their own, so
                    // a record may supply one without the other.
                    if (param.getBaslangicResmi() != null) {
                        ByteArrayInputStream imageStream = new ByteArrayInputStream(param.getBaslangicResmi());
                        Bitmap theImage = BitmapFactory.decodeStream(imageStream);
                        this.logoview.setImageBitmap(theImage);
                    }
                    else {
                        if(Config.appID == 1){
                            this.logoview.setImageResource(R.drawable.iss_splashscreen);
                        }
                        else {
                            this.logoview.setImageResource(R.drawable.ic_splashscreen);
                        }
                    }
                    if(param.getBaslangicEkraniAltMetin() != null)
                    {
                        this.programAdi.setText(param.getBaslangicEkraniAltMetin());
                    }
                    else {
                        this.programAdi.setText(getString(R.string.app_name));
                    }

                    // Deleting every row before create keeps exactly one stored record, which
                    // offLineStartUp later reads as index 0.
                    Project.dmGParametre = this.getHelper().getGParametre();
                    List<G_ParametrelerSurrogate> delList = Project.dmGParametre.queryForAll();
                    for (G_ParametrelerSurrogate tmp : delList) {
                        Project.dmGParametre.delete(tmp);
                    }
                    Project.dmGParametre.create(param);
                    Project.MobilParametreler = param;
                    Project.getLoginintentClass();
                }
                // Built after MobilParametreler is replaced, when the reply held a record.
                Project.Loginintent = new Intent(getApplicationContext(), Project.getLoginintentClass());
                // Same hand-off as the offline path, but with a 1 s wait.
                Thread splashTread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            synchronized (this) {
                                wait(1000);
                            }
                        } catch (InterruptedException e) {
                        } finally {
                            SplashScreen.this.loginKontrol(new Intent(SplashScreen.this.getApplicationContext(), Project.ModulintentClass));

                        }
                    }
                };
                splashTread.start();

            } catch (Exception ex) {
                // The error is logged under the reply's tag; no thread is started from this catch.
                Functions.HataEkle(ex, "ServitenParametrelerAlinirkenHataOlustu_"+CurrentResponse.queryTag, "", SplashScreen.this);
            }
        }
    }
	}
