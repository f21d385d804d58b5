/*
 * Holds the server operation names as string constants inside nested annotation types: one general
 * group G and one group per module prefix from M1 to M512. Constants declared in an annotation
 * type are implicitly public static final and are not annotation elements. Callers therefore read
 * them directly, for example RestAPI.M2.M2_GET_ISEMIRLERI, and applying one of these annotations
 * carries no values.
 */
package android.senkron.SSM.DataLayer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Abstract and without members of its own; it serves only as the enclosing name.
 */
public abstract class RestAPI {

	/**
	 * Only G is retained at runtime. The module annotations use the default class retention, so
	 * reflection cannot see them.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface G {
        String KULLANICI_GIRIS_PIN_KONTROL = "GetKullaniciPinKontrol";
        String PERSONEL_LISTESI = "Post_GetPersoneller";
		String GET_MALZEME = "Post_GetMalzemeler";
		String GET_EKIPMAN = "Post_GetEkipmanlar";
		String GET_KULLANICI_TESISLERI = "Post_GetKullaniciTesisleri";
		String PARAMETRELER = "GetParametreler";
		String KULLANICI_LOGIN = "PostLogin";
		String KULLANICI_DEGISTIR = "PostSetKullanici";
		String HATA_KAYDET = "PostCihazdaOlusanHatalariKaydet";
		String SON_SURUM_BILGISI = "GetSonSurumBilgisi";
		String DOSYA_AL = "Post_GetDosyalar";
		String DOSYA_KAYDET = "PostDosyaKaydet";
		String SET_EKIPMAN = "Post_SetEkipmanlar";


	}

	public @interface M1 {
		String M1_GET_ISEMRI = "Post_M1_GetIsEmri";
		String M1_GET_EKIPMANDETAY = "Post_M1_GetEkipmanDetay";

	}

	public @interface M2 {
		String M2_GET_ISEMIRLERI_SAYISI = "Get_M2_GetIsEmirleriSayisi";
		String M2_GET_ISEMIRLERI = "Post_M2_GetIsEmirleri";
		String M2_SET_ISEMIRLERI = "Post_M2_SetIsEmirleri";
		String M2_GET_YENIISEMIRLERI = "Post_M2_GetYeniIsEmirleri";
		String M2_GET_ISEMIRDETAYLARI= "Post_M2_GetIsEmriDetaylari";
		String M2_SET_ISEMRIMALZEMELERI = "Post_M2_SetIsEmriMalzemeleri";
	}

	public @interface M4 {
		String M4_SET_HIZMET_TALEPLERI = "Post_M4_SetHizmetTalepleri";
		String M4_GET_HIZMET_TALEPLERI = "Post_M4_GetHizmetTalepleri";

	}

	public @interface M8 {
		String M8_GET_TALEPLER = "Post_M8_GetTalepler";
		String M8_SET_TALEPLER = "Post_M8_SetTalepler";
	}

	/**
	 * M16, M32 and M64 declare no names.
	 */
	public @interface M16 {
	}

	public @interface M32 {
	}

	public @interface M64 {
	}

	public @interface M128{
		String M128_POST_SET_ISEMIRLERI = "Post_M128_SetIsEmirleri";
		String M128_POST_GET_ISEMIRLERI = "Post_M128_GetIsEmirleri";
		String M128_POST_GET_ISEMRI = "Post_M128_GetIsEmri";
		String M128_POST_SET_ISEMRI = "Post_M128_SetIsEmri";
		String M128_GET_GET_ISEMIRLERI_SAYISI = "Get_M128_GetIsEmriSayisi";

	}

	public @interface M256{
		String M256_SET_SAYAC_OKUMALARI ="Post_M256_SetSayacOkumalari";
		String M256_GET_SAYAC_OKUMALARI = "Post_M256_GetSayacOkumalari";
	}

	public @interface M512{
		String M512_GET_PERSONEL_MALZEMELERI = "Get_512_PersonelMalzemeleri";
		String M512_GET_DEPO_MALZEMELERI = "Get_512_DepoMalzemeleri";
		String M512_POST_MALZEME_FISLERI="PostM512MalzemeFisiKaydet";
	}

	
}
