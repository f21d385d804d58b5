/*
 * Sends calls to a remote REST service and hands each outcome back to a caller-supplied listener.
 * Every public endpoint method appends its endpoint name to the shared base URL. It then calls one
 * of two private helpers, which differ only in the request-type code given to
 * SenkronRemoteServiceManager: 0 in the GET helper and 1 in the POST helper. The helper first
 * reads the static connectivity flag. When offline it reports an error at once and builds no
 * request; otherwise it forwards the manager's success and error callbacks unchanged to the
 * caller's DataClientResult. Callers reach the single shared instance through getInstance.
 */
package android.senkron.SSM.DataLayer;

import android.senkron.SSM.Utils.NetworkChangeReceiver;
import android.senkron.SSM.app.Config;

import java.sql.SQLException;
import java.util.Map;

/**
 * API istekleri yapmamızı sağlayan sınıf
 */
public class APIClient {

    // base urlimiz
    private static final String urlBase = Config.sunucu("http://service.example:83") + "/MobileService/Rest/";

    /**
     * Seçilen metodu çalıştırır
     * @param mListener istek tamamlandıktan sonra verilen sonucu döndürür
     * @param fields post edilecek veriyi içeren değişken
     * @param url servise göndereceğimiz url
     * @param methodName çalıştıracağımız metot ismi
     */
    private void APIClientGet(final DataClientResult mListener, Map<String, String> fields, String url, final String methodName)
    {
        // kontrol et internet var mı yok mu!
        if (NetworkChangeReceiver.isConnected)
        {
            // success response için SuccessListener, error response için ErrorListener kullanıyoruz.
            new SenkronRemoteServiceManager
                    (
                            0, // GET
                            url,
                            new RemoteServiceListener.SuccessListener() {
                                // The success callback only relays, so whatever the manager
                                // delivers reaches the caller untouched. A SQLException thrown by
                                // the caller's handler is not caught here; it propagates back into
                                // the manager, because this signature declares it.
                                @Override
                                public void onResponse(WcfQeryTag object) throws SQLException {
                                    // No null check on mListener, so every endpoint method must be
                                    // given a non-null listener, or the first callback fails.
                                    mListener.onResponse(object);
                                }
                            },
                            new RemoteServiceListener.ErrorListener() {
                                // Errors from the manager are relayed with the same code string,
                                // so callers see one error channel for both manager failures and
                                // the offline case below.
                                @Override
                                public void onErrorResponse(String errorCode) {
                                    // The caller cannot tell from the code alone whether it came
                                    // from this helper or the POST helper; it only knows the
                                    // endpoint through its own context.
                                    mListener.onErrorResponse(errorCode);
                                }
                            },
                            fields,
                            new WcfQeryTag(methodName)
                    ).execute();
        }
        else
        {
            // This runs directly on the calling thread before APIClientGet returns, unlike the
            // manager's callbacks. A caller must therefore be ready to handle onErrorResponse
            // during the endpoint call itself.
            mListener.onErrorResponse("Internet Yok");
        }
    }

    /**
     * Seçilen metodu çalıştırır
     * @param mListener istek tamamlandıktan sonra verilen sonucu döndürür
     * @param fields post edilecek veriyi içeren değişken
     * @param url servise göndereceğimiz url
     * @param methodName çalıştıracağımız metot ismi
     */
    private void APIClientPost(final DataClientResult mListener, Map<String, String> fields, String url, final String methodName)
    {
        // Same connectivity gate as the GET helper; the body is identical apart from the
        // request-type code 1 passed below.
        if (NetworkChangeReceiver.isConnected)
        {
            // success response için SuccessListener, error response için ErrorListener kullanıyoruz.
            new SenkronRemoteServiceManager
                    (
                            1, // POST
                            url,
                            new RemoteServiceListener.SuccessListener() {
                                // Identical relay to the GET helper's success listener, kept
                                // separate only because each helper builds its own anonymous
                                // listener pair.
                                @Override
                                public void onResponse(WcfQeryTag object) throws SQLException {
                                    // The tag given to the caller here is whatever object the
                                    // manager passes to onResponse.
                                    mListener.onResponse(object);
                                }
                            },
                            new RemoteServiceListener.ErrorListener() {
                                // The error listener relays the manager's code unchanged, as in
                                // the GET helper.
                                @Override
                                public void onErrorResponse(String errorCode) {
                                    // The caller receives manager errors through the same method
                                    // used for the offline string below.
                                    mListener.onErrorResponse(errorCode);
                                }
                            },
                            fields,
                            new WcfQeryTag(methodName)
                    ).execute();
        }
        else
        {
            // The offline result uses the same fixed string as the GET helper and is delivered
            // synchronously, so a caller that checks for it gets one value whichever helper ran.
            mListener.onErrorResponse("Internet Yok");
        }
    }

    // remote servisler için bir Listener.
    public interface DataClientResult extends RemoteServiceListener.SuccessListener, RemoteServiceListener.ErrorListener
    {
        /**
         * The interface merges the success and error listener types. This lets one caller object
         * fill both roles, and implementers write a single pair of methods.
         */
        void onErrorResponse(String errorCode);

        /**
         * The response handler may throw SQLException, so callers can write the result to a
         * database and let failures propagate.
         */
        void onResponse(WcfQeryTag s) throws SQLException;
    }

    // bu sayede tekrar tekrar new APIClient() diyip yeni bir instance oluşturmamıza gerek kalmadı.
    // sadece bir kere oluştuysa onu geri döndürüyoruz
    private static APIClient mInstance;
    /**
     * The private constructor keeps getInstance as the only way to obtain an APIClient.
     */
    private APIClient() {}
    /**
     * Creates the instance lazily on the first call.
     */
    public static APIClient getInstance()
    {
        // The null check and the creation both happen while holding the class lock. Two threads
        // calling at once therefore cannot each create an instance.
        synchronized (APIClient.class)
        {
            // Only the first call finds the field null; every later call skips creation.
            if(mInstance == null) {
                synchronized (APIClient.class) {
                    mInstance = new APIClient();
                }
            }
            // Every caller after the first gets the same object, which holds no per-request state.
            // Concurrent endpoint calls share nothing here except the base URL.
            return mInstance;
        }
    }

    /*# tüm metotlar burdan itibaren #*/

    public void PostLogin(DataClientResult mListener, Map<String, String> mData)
    {
        // The endpoint name is used twice, as the URL suffix and as the tag's method name. For
        // example, the request goes to the base URL plus "PostLogin" with a tag named "PostLogin".
        APIClientPost(mListener, mData, urlBase + "PostLogin", "PostLogin");
    }

    /**
     * Like every endpoint method below, this only picks a name and a helper. Adding an endpoint
     * means adding one such method with matching suffix and tag strings.
     */
    public void PostSetKullanici(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "PostSetKullanici", "PostSetKullanici");
    }

    public void GetKullaniciPinKontrol(DataClientResult mListener, Map<String, String> mData)
    {
        // The helper called, not the name prefix, decides the request type. This "Get" method is
        // sent with code 1 through the POST helper.
        APIClientPost(mListener, mData, urlBase + "GetKullaniciPinKontrol", "GetKullaniciPinKontrol");
    }

    public void GetParametreler(DataClientResult mListener, Map<String, String> mData)
    {
        // It goes through the GET helper, so the manager receives code 0 while mData is still
        // handed over as the fields argument.
        APIClientGet(mListener, mData, urlBase + "GetParametreler", "GetParametreler");
    }

    public void GetSonSurumBilgisi(DataClientResult mListener, Map<String, String> mData)
    {
        // This also uses the GET helper with code 0; the field map is passed along exactly as for
        // POST calls.
        APIClientGet(mListener, mData, urlBase + "GetSonSurumBilgisi", "GetSonSurumBilgisi");
    }

    /**
     * The caller supplies the error details in mData; this method adds nothing to the map.
     */
    public void PostCihazdaOlusanHatalariKaydet(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "PostCihazdaOlusanHatalariKaydet", "PostCihazdaOlusanHatalariKaydet");
    }

    public void Post_GetPersoneller(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_GetPersoneller", "Post_GetPersoneller");
    }

    public void Post_GetKullaniciTesisleri(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_GetKullaniciTesisleri", "Post_GetKullaniciTesisleri");
    }

    public void PostDosyaKaydet(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "PostDosyaKaydet", "PostDosyaKaydet");
    }

    public void Post_GetDosyalar(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_GetDosyalar", "Post_GetDosyalar");
    }

    public void Post_GetEkipmanlar(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_GetEkipmanlar", "Post_GetEkipmanlar");
    }

    public void Post_SetEkipmanlar(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_SetEkipmanlar", "Post_SetEkipmanlar");
    }

    public void Post_GetMalzemeler(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_GetMalzemeler", "Post_GetMalzemeler");
    }

    public void Post_M1_GetEkipmanDetay(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M1_GetEkipmanDetay", "Post_M1_GetEkipmanDetay");
    }

    public void Post_M1_GetIsEmri(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M1_GetIsEmri", "Post_M1_GetIsEmri");
    }

    /**
     * This is one of the few endpoints sent through the GET helper, and it returns its result
     * through the same DataClientResult callbacks.
     */
    public void Get_M2_GetIsEmirleriSayisi(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientGet(mListener, mData, urlBase + "Get_M2_GetIsEmirleriSayisi", "Get_M2_GetIsEmirleriSayisi");
    }

    public void Post_M2_GetIsEmirleri(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M2_GetIsEmirleri", "Post_M2_GetIsEmirleri");
    }

    public void Post_M2_GetYeniIsEmirleri(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M2_GetYeniIsEmirleri", "Post_M2_GetYeniIsEmirleri");
    }

    public void Post_M2_GetIsEmriDetaylari(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M2_GetIsEmriDetaylari", "Post_M2_GetIsEmriDetaylari");
    }

    public void Post_M2_SetIsEmirleri(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M2_SetIsEmirleri", "Post_M2_SetIsEmirleri");
    }

    public void Post_M2_SetIsEmriMalzemeleri(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M2_SetIsEmriMalzemeleri", "Post_M2_SetIsEmriMalzemeleri");
    }

    public void Post_M4_GetHizmetTalepleri(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M4_GetHizmetTalepleri", "Post_M4_GetHizmetTalepleri");
    }

    public void Post_M4_SetHizmetTalepleri(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M4_SetHizmetTalepleri", "Post_M4_SetHizmetTalepleri");
    }

    public void Post_M8_GetTalepler(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M8_GetTalepler", "Post_M8_GetTalepler");
    }

    public void Post_M8_SetTalepler(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M8_SetTalepler", "Post_M8_SetTalepler");
    }

    public void Get_M128_GetIsEmriSayisi(DataClientResult mListener, Map<String, String> mData)
    {
        // This count endpoint also uses the GET helper with code 0.
        APIClientGet(mListener, mData, urlBase + "Get_M128_GetIsEmriSayisi", "Get_M128_GetIsEmriSayisi");
    }

    public void Post_M128_GetIsEmirleri(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M128_GetIsEmirleri", "Post_M128_GetIsEmirleri");
    }

    public void Post_M128_GetIsEmri(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M128_GetIsEmri", "Post_M128_GetIsEmri");
    }

    public void Post_M128_SetIsEmirleri(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M128_SetIsEmirleri", "Post_M128_SetIsEmirleri");
    }

    public void Post_M128_SetIsEmri(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M128_SetIsEmri", "Post_M128_SetIsEmri");
    }

    public void Post_M256_GetSayacOkumalari(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M256_GetSayacOkumalari", "Post_M256_GetSayacOkumalari");
    }

    public void Post_M256_SetSayacOkumalari(DataClientResult mListener, Map<String, String> mData)
    {
        APIClientPost(mListener, mData, urlBase + "Post_M256_SetSayacOkumalari", "Post_M256_SetSayacOkumalari");
    }

    public void Get_512_DepoMalzemeleri(DataClientResult mListener, Map<String, String> mData)
    {
        // Despite the "Get" prefix, this call uses the POST helper and so is sent with code 1.
        APIClientPost(mListener, mData, urlBase + "Get_512_DepoMalzemeleri", "Get_512_DepoMalzemeleri");
    }

    public void Get_512_PersonelMalzemeleri(DataClientResult mListener, Map<String, String> mData)
    {
        // This also uses the POST helper, as its neighbour above does.
        APIClientPost(mListener, mData, urlBase + "Get_512_PersonelMalzemeleri", "Get_512_PersonelMalzemeleri");
    }

    public void PostM512MalzemeFisiKaydet(DataClientResult mListener, Map<String, String> mData)
    {
        // The last endpoint follows the same pattern: it adds the suffix
        // "PostM512MalzemeFisiKaydet" to the base URL and uses the same name for the tag.
        APIClientPost(mListener, mData, urlBase + "PostM512MalzemeFisiKaydet", "PostM512MalzemeFisiKaydet");
    }
}
