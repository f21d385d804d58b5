/*
 * Static helpers used across the UI layer. They convert between px and dp, fill spinners and
 * select items in them, clean up strings, and play alert sounds and vibrations. They also
 * re-encode images to Base64 and build device error records, which are posted through APIClient.
 * The only shared state is the lazily created ToneGenerator. HataEkle relies on
 * SetErrorMessageDefaultValues filling the record before it is serialized with toJson and posted,
 * and only after that does it show the alert.
 */
package android.senkron.SSM.UIHelper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.senkron.SSM.DataLayer.APIClient;
import android.senkron.SSM.DataLayer.DALManager;
import android.senkron.SSM.DataLayer.WcfQeryTag;
import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.G_CihazHataMesajiSurrogate;
import android.senkron.SSM.business.G_DosyaSurrogate;
import android.senkron.SSM.business.SpinnerItem;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.snackbar.Snackbar;
import com.teknik.senyonet.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class Functions {
    
    /**
     * Resets the local database by calling DALManager.onUpgrade from one version below the current
     * one to the current one, so 217 gives onUpgrade(216, 217). It returns false only if onUpgrade
     * throws.
     */
    public static boolean YerelVeritabaniniSifirla(Context context) {
        boolean Verdi = true;

        DALManager _dalManager = new DALManager(context);
        try {
            _dalManager.onUpgrade(DatabaseVersiyonBilgisiAl() - 1, DatabaseVersiyonBilgisiAl());
        } catch (Exception e) {
            Verdi = false;
        }

        return Verdi;
    }

    /**
     * Uses the screen's physical xdpi rather than the density bucket and divides by xdpi/160. With
     * xdpi 320 the factor is 2, so 100 px becomes 50 dp, rounded to the nearest integer.
     */
    public static int pxToDp(int px, Context context) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        float xdpi = metrics.xdpi;
        float value = px / (xdpi / DisplayMetrics.DENSITY_DEFAULT);
        int dp = Math.round(value);
        return dp;
    }

    /**
     * Inverse of pxToDp with the same xdpi/160 factor: 50 dp at xdpi 320 gives 100 px.
     */
    public static int dpToPx(int dp, Context context) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        float xdpi = metrics.xdpi;
        float value = dp * (xdpi / DisplayMetrics.DENSITY_DEFAULT);
        int px = Math.round(value);
        return px;
    }

    /**
     * A non-empty secim is appended to the caller's own list as a SpinnerItem with ID 0 and then
     * selected as the last position. An empty secim adds nothing and leaves the default selection.
     * A null secim counts as non-empty, because "".equals(null) is false.
     */
    public static void spinFill(Context context, Spinner spin, List<SpinnerItem> list, String secim) {
        if (!"".equals(secim)) {
            list.add(new SpinnerItem(0, secim));
        }
        ArrayAdapter<SpinnerItem> dataAdapter = new ArrayAdapter<SpinnerItem>(
                context, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(dataAdapter);
        if (!"".equals(secim)) {
            spin.setSelection(list.size() - 1);
        }
    }

    /**
     * Linear scan that selects the first item whose ID equals value and leaves the selection
     * unchanged when none matches. Every item must be a SpinnerItem, or the cast throws.
     */
    public static void SpinSel(Spinner spin, int value) {
        for (int i = 0; i < spin.getCount(); i++) {
            if (value == ((SpinnerItem) spin.getItemAtPosition(i)).ID) {
                spin.setSelection(i);
                break;
            }
        }
    }

    /**
     * Accepts whatever Double.parseDouble accepts, including "NaN", "1e3" and surrounding
     * whitespace. Only NumberFormatException is caught.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Device model, timestamp, app version and time zone are always filled in. User, staff,
     * facility and depot fields are set only when Project.AktifKullanici is non-null, so records
     * built with no active user keep whatever they already held.
     */
    public static void SetErrorMessageDefaultValues(G_CihazHataMesajiSurrogate _dosyaBilgisi, Context context) {
        // Mobildeki tum hata mesaj erroryu icin

        _dosyaBilgisi.setGelenYer("MOBILCIHAZ");
        _dosyaBilgisi.setCihazModel(cihazModel());
        _dosyaBilgisi.setTarihText(new BaseDate().getGunAyYilSaatDakikaSaniye());
        _dosyaBilgisi.setVersiyonNo(uygulamaVersiyonuAl(context));
        _dosyaBilgisi.setTimeZone(getTimeZone());
        if (Project.AktifKullanici != null) {
            _dosyaBilgisi.setKullaniciID(Project.AktifKullanici.getKullaniciId());
            _dosyaBilgisi.setPersonelID(Project.AktifKullanici.getPersonelId());
            _dosyaBilgisi.setTesisID(Project.AktifKullanici.getTesisID());
            _dosyaBilgisi.setDepoAdresID(Project.AktifKullanici.getDepoAdresID());
            _dosyaBilgisi.setKullaniciAdi(Project.AktifKullanici.getKullaniciAdi());
            _dosyaBilgisi.setAdi(Project.AktifKullanici.getAdi());
            _dosyaBilgisi.setSoyadi(Project.AktifKullanici.getSoyadi());
        }
    }

    public static boolean isStringNullOrEmpty(String data) {
        return data == null || data.isEmpty();
    }

    public static String HandleString(Object data) {
        return HandleString(data, "");
    }

    /**
     * Null data or data whose toString is empty yields defaultsVal. The "&n" to newline
     * replacement then runs on either result, so "a&nb" becomes "a" and "b" on two lines.
     */
    public static String HandleString(Object data, String defaultsVal) {
        String val = defaultsVal;

        if (data != null) {
            if (!data.toString().isEmpty()) {
                val = data.toString();
            }
        }

        String nlStr = val;
        String newLined = nlStr.replace("&n", "\n");

        return newLined;
    }

    public static void HataEkle(Exception e, String baslik, String HataAciklamasi, SenkronBaseActivity activity) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));

        String exceptionAsString = sw.toString();

        // Traces longer than this are cut to their first stackTraceCount - 2 characters, so an
        // 8000-character trace keeps 7499.
        int stackTraceCount = 7501;

        if (exceptionAsString.length() > stackTraceCount) {
            exceptionAsString = exceptionAsString.substring(0, stackTraceCount - 2);
        }

        final G_CihazHataMesajiSurrogate hata = new G_CihazHataMesajiSurrogate();
        hata.setBaslik(baslik);
        hata.setAciklama(HataAciklamasi);
        hata.setHataTipi(e.getClass().getName());
        hata.setHataMesaji(e.getMessage());
        hata.setStackTrace(exceptionAsString);

        // Must run before toJson below, or the posted JSON lacks the device and user fields.
        SetErrorMessageDefaultValues(hata, activity);
        Map<String, String> params = new HashMap<>();
        new WcfQeryTag();

        params.put("CihazHataMesaji", hata.toJson());
        APIClient.getInstance().PostCihazdaOlusanHatalariKaydet(activity, params);

        // The alert shows e.toString(), not the title and description stored in the record.
        activity.showAlert("Hata", e.toString(), "Tamam", "Tamam", false);
    }

    /**
     * Looks up the versionName of the package ID written in this method, not
     * context.getPackageName(). It returns "" if that package is not found.
     */
    public static String uygulamaVersiyonuAl(Context context) {
        String vers = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo("com.teknik.senyonet", PackageManager.GET_META_DATA);
            vers = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return vers;
    }

    public static String getApplicationID() {
        return "com.teknik.senyonet";
    }

    /**
     * Builds a string such as "ABC X1 Android 13 (33)" from manufacturer and model in upper case,
     * the release name, and the SDK level in parentheses.
     */
    public static String cihazModel() {
        return Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL.toUpperCase() + " Android " + Build.VERSION.RELEASE + " (" + String.valueOf(Build.VERSION.SDK_INT) + ")";
    }

    /**
     * Returns the ID of the device's default zone, for example "Europe/Istanbul".
     */
    public static String getTimeZone() {
        Calendar now = Calendar.getInstance();
        TimeZone tz = now.getTimeZone(); // Gets the default TimeZone instance.
        String timeZone = tz.getID();
        return timeZone;
    }

    /**
     * Created on the first call to sesliUyariVer and reused by every later call.
     */
    private static ToneGenerator toneGen;

    public static void sesliUyariVer(Context context) {
        // 100 is the highest volume ToneGenerator accepts. The tone plays on the alarm stream for
        // 300 ms. One generator serves every warning.
        if (toneGen == null)
            toneGen = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
        toneGen.startTone(93, 300);
    }

    /**
     * Vibrates once for 300 ms through the system Vibrator service.
     */
    public static void titresimUyariVer(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(300);
    }

    /**
     * Decodes the image file at the given path into a Bitmap and hands it to the Bitmap overload.
     */
    public static G_DosyaSurrogate resmiBase64eCevir(String bot) throws Exception {
        File file = new File(bot);
        FileInputStream fis = new FileInputStream(file);
        Bitmap image = BitmapFactory.decodeStream(fis);
        fis.close();
        return resmiBase64eCevir(image);
    }

    /**
     * The image is encoded to JPEG at quality 100, then decoded again subsampled toward 400x300.
     * The result is written as JPEG quality 55 to temp/tmp.jpg on external storage, read back and
     * Base64-encoded. It returns a record with the size text, Base64 data, a cleared sended flag
     * and a random .jpg name.
     */
    public static G_DosyaSurrogate resmiBase64eCevir(Bitmap image) throws Exception {
        G_DosyaSurrogate _dosyaBilgisi = new G_DosyaSurrogate();

        String destinationPath = Environment.getExternalStorageDirectory().toString();

        // create a directory on external storage
        File appDirectory = new File(
                destinationPath + "/temp");

        // create the directory
        if (appDirectory.exists() == false) {
            // mkdir creates only the last directory level, under the external storage root.
            appDirectory.mkdir();
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] b = bos.toByteArray();
        // The caller's bitmap is recycled here and cannot be drawn after this call.
        image.recycle();

        // These are lower bounds for subsampling in ImageToBitmap, not an exact output size.
        int w = 400;
        int h = 300;

        //compress
        Bitmap btp = ImageToBitmap(b, w, h);

        // save bitmap image to the directory in jpg format
        File convertedImage = new File(appDirectory.getAbsolutePath(), "tmp" + ".jpg");
        // The file name is fixed, so every call overwrites the previous temp image.
        String filePath = convertedImage.getAbsolutePath();
        FileOutputStream out = new FileOutputStream(convertedImage);
        // compression
        btp.compress(Bitmap.CompressFormat.JPEG, 55, out);
        out.flush();
        out.close();

        // convert file to string
        File file = new File(appDirectory.getAbsolutePath(), "tmp" + ".jpg");
        double toplam = (double) file.length() / (1024 * 1024);
        // Takes the first four characters of the megabyte value and swaps the decimal point for a
        // comma, so 0.123456 MB becomes "0,12 MB".
        _dosyaBilgisi.setDosyaBoyutu(String.valueOf(toplam).substring(0, 4).replace(".", ",") + " MB");

        // The buffer is sized from the file length just written and filled with a single read.
        byte[] bytes = new byte[(int) file.length()];
        //read file into bytes[]
        FileInputStream fis = new FileInputStream(file);
        fis.read(bytes);
        fis.close();

        btp.recycle();

        //convert bytes to string
        _dosyaBilgisi.setDosyaBase64(Base64.encodeToString(bytes, Base64.DEFAULT));
        _dosyaBilgisi.setSended(false);
        // Each conversion gets a new random UUID file name regardless of the source file.
        _dosyaBilgisi.setDosyaAdi(UUID.randomUUID().toString() + ".jpg");
        return _dosyaBilgisi;
    }

    public static Bitmap ImageToBitmap(byte[] bitmapdata) {
        return BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
    }

    /**
     * A bounds-only first pass reads the dimensions. scale then doubles while halving again still
     * keeps both sides at or above width and height. For 1600x1200 with 400x300, scale goes 1, 2,
     * 4 and stops because 1600/4/2 = 200 < 400, so the decode is about 400x300.
     */
    public static Bitmap ImageToBitmap(byte[] bitmapdata, int width, int height) {


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length, options);

        int scale = 1;
        while (options.outWidth / scale / 2 >= width
                && options.outHeight / scale / 2 >= height)
            scale *= 2;
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;


        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length, o2);
        return bitmap;
    }

    /**
     * Queries only the MediaStore DATA column for the URI and returns its value from the first
     * row.
     */
    public static String getFilePathFromContentUri(ContentResolver contentUri, Uri selectedVideoUri) {
        String filePath;
        String[] filePathColumn = {MediaStore.Video.Media.DATA};

        Cursor cursor = contentUri.query(selectedVideoUri, filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    /**
     * Maps Turkish letters to their closest ASCII letters in both cases. The patterns are single
     * literal characters, so replaceAll acts as a plain replacement.
     */
    public static String replaceTurkishCharacter(String value) {
        value = value.replaceAll("ü", "u");
        value = value.replaceAll("ı", "i");
        value = value.replaceAll("ö", "o");
        value = value.replaceAll("ü", "u");
        value = value.replaceAll("ş", "s");
        value = value.replaceAll("ğ", "g");
        value = value.replaceAll("ç", "c");
        value = value.replaceAll("Ü", "U");
        value = value.replaceAll("İ", "I");
        value = value.replaceAll("Ö", "O");
        value = value.replaceAll("Ü", "U");
        value = value.replaceAll("Ş", "S");
        value = value.replaceAll("Ğ", "G");
        value = value.replaceAll("Ç", "C");
        return value;
    }

    /**
     * true selects the visible-password variation so the text shows, and false selects the masked
     * password variation.
     */
    public static void setPasswordEditText(EditText txtField, boolean set) {
        if (set) {
            txtField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            txtField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        }
    }

    /**
     * When nothing has focus, an unattached View is created just to supply the window token passed
     * to hideSoftInputFromWindow.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imgr = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is visible
        // hides it.
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Shows a long-duration Snackbar on the given view. Success is green, error red, warning the
     * material yellow 900 resource, info blue, and any other type yellow.
     */
    public static void ShowSnackBar(View viewForSnackBar, String hataMesaji, Enums.SnackBarMessageTypes messageType) {
        Snackbar hataGoster = Snackbar.make(viewForSnackBar, hataMesaji, Snackbar.LENGTH_LONG);
        switch (messageType) {
            case SUCCESS:
                hataGoster.getView().setBackgroundColor(Color.GREEN);
                break;
            case ERROR:
                hataGoster.getView().setBackgroundColor(Color.RED);
                break;

            case WARNING:
                int color = viewForSnackBar.getContext().getResources().getColor(R.color.material_yellow_900);
                hataGoster.getView().setBackgroundColor(color);
                break;
            case INFO:
                hataGoster.getView().setBackgroundColor(Color.BLUE);
                break;
            default:
                hataGoster.getView().setBackgroundColor(Color.YELLOW);
                break;
        }

        hataGoster.show();
    }

    /**
     * YerelVeritabaniniSifirla derives both onUpgrade arguments from this value, so changing it
     * changes the reset range.
     */
    public static int DatabaseVersiyonBilgisiAl() {
        return 217;
    }
}
