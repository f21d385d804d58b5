/*
 * Groups the app's enumerations: alarm ids, REST endpoint names that expand to full service
 * addresses, module codes with labels and icons, work order and urgency types, file table codes,
 * answer values and snackbar kinds. Several enums pair a numeric value with a toString(Context).
 * That method swaps the constant's own name for a string resource.
 */
package android.senkron.SSM.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.teknik.senyonet.R;

public class Enums {

    //AlarmManager zamanlayıcılarının id leri
    public enum AlarmManagerIdleri {
        /**
         * Each schedule gets its own fixed id through getValue, and the three ids all differ.
         */
        GOREVKONTROLALARMMANAGER(1111),
        HATAYONETICISIALARMMANAGER(2222),
        UYGULAMAGUNCELLEMEALARMMANAGER(3333);
        private int value;

        private AlarmManagerIdleri(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each constant names one REST endpoint. toString gives the full address, and toShortString
     * gives only the endpoint name.
     */
    public enum ServisBilgileri {
        KULLANICI_LOGIN("PostLogin"),
        KULLANICI_DEGISTIR("PostSetKullanici"),
        KULLANICI_GIRIS_PIN_KONTROL("GetKullaniciPinKontrol"),
        PARAMETRELER("GetParametreler"),
        SON_SURUM_BILGISI("GetSonSurumBilgisi"),
        PERSONEL_LISTESI("Post_GetPersoneller"),

        M512_GET_DEPO_MALZEMELERI("Get_512_DepoMalzemeleri"),
        M512_GET_PERSONEL_MALZEMELERI("Get_512_PersonelMalzemeleri"),
        M512_POST_MALZEME_FISLERI("PostM512MalzemeFisiKaydet"),
        M512_POST_MALZEME_IADEFISLERI("PostM512MalzemeIadeFisiKaydet");

        // servisin adı
        private final String text;

        private ServisBilgileri(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // The base comes from Config.sunucu, which returns the senkron.sunucu system property
            // when it is set and otherwise serverurl, a colon and serviceport. ServisTag and the
            // endpoint name are appended after it, so PARAMETRELER ends in ServisTag followed by
            // GetParametreler.
            return Config.sunucu(Config.serverurl + ":" + Config.serviceport) +Config.ServisTag + text;
        }

        public String toShortString(){
            return text;
        }
    }

    /**
     * Module codes, each a distinct power of two: 1, 2, 4, 8, 128, 256 and 512.
     */
    public enum MobilUygulamalar {
        Ekipman(1),
        İş_Emirleri(2),
        Hizmet_Talepleri(4),
        Talep_Yönetimi(8),
        Kontrol_Yönetimi(128),
        Sayaç(256),
        Stok_Yönetimi(512);

        private int value;

        private MobilUygulamalar(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Starts from the constant's name and replaces each known name with its string resource,
         * then turns any remaining underscores into spaces. For İş_Emirleri only the second
         * replace matches. The last step also changes underscores inside the localized text.
         */
        public String toString(Context context) {
            return this.toString().replace("Ekipman", context.getString(R.string.Enums_MobilUygulamalar_Ekipman))
                    .replace("İş_Emirleri", context.getString(R.string.Enums_MobilUygulamalar_Is_Emirleri))
                    .replace("Hizmet_Talepleri", context.getString(R.string.Enums_MobilUygulamalar_Hizmet_Talepleri))
                    .replace("Talep_Yönetimi", context.getString(R.string.Enums_MobilUygulamalar_Talep_Yönetimi))
                    .replace("Kontrol_Yönetimi", context.getString(R.string.Enums_MobilUygulamalar_Bakım_Yönetimi))
                    .replace("Sayaç", context.getString(R.string.sayac_okumalari))
                    .replace("Stok_Yönetimi", context.getString(R.string.stok_yonetimi))
                    .replace("_", " ");
        }

        /**
         * Picks the icon by switching on the constant's name, so renaming a constant without
         * changing its case label sends it to the default icon.
         */
        public Drawable getIcon(Context context) {

            String name = this.toString();
            switch (name) {
                case "Ekipman":
                    return context.getResources().getDrawable(R.drawable.ekipman_tarihcesi);
                case "Talep_Yönetimi":
                    return context.getResources().getDrawable(R.drawable.inspection);
                case "Hizmet_Talepleri":
                    return context.getResources().getDrawable(R.drawable.asset_control);
                case "İş_Emirleri":
                    return context.getResources().getDrawable(R.drawable.is_emirleri);
                case "Kontrol_Yönetimi":
                    return context.getResources().getDrawable(R.drawable.kontrol_yonetimi);
                case "Sayaç":
                    return context.getResources().getDrawable(R.drawable.sayac_okumalari);
                case "ATM":
                    return context.getResources().getDrawable(R.drawable.atm);
                case "Stok_Yönetimi":
                    return context.getResources().getDrawable(R.drawable.atm);
                default:
                    return context.getResources().getDrawable(R.drawable.settingsyeni);
            }
        }
    }

    /**
     * Work order types with Planlı as 0 and Plansız as 1.
     */
    public enum M128_IsEmriTipleri {
        Planlı(0),
        Plansız(1);

        private int value;

        private M128_IsEmriTipleri(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Works the same way as the MobilUygulamalar labels. These names have no underscores, so
         * the final replace only affects underscores in the resource text.
         */
        public String toString(Context context) {
            return this.toString().replace("Planlı", context.getString(R.string.planli))
                    .replace("Plansız", context.getString(R.string.plansiz))
                    .replace("_", " ");
        }
    }

    /**
     * toString returns the table code passed to the constructor instead of the constant's name.
     */
    public enum DosyaTablosuOrtakKodlar {
        ISEMRIEKIPMANSORUSU("BA_IsEmriKontrolleri"),
        ISEMIRLERI("BA_IsEmirleri"),
        ARIZATALEPLERI("BA_ArizaTalepleri"),
        EKIPMANLAR("BA_Ekipmanlar"),
        EKIPMANISEMRI("M1_IsEmri"),
        TALEPYONETIMI("TY_Talepler"),
        SAYACOKUMA("MY_SayacOkumalari");
        private int value;
        private final String text;

        private DosyaTablosuOrtakKodlar(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * The two answers map to -1 and 1, not to 0 and 1.
     */
    public enum M128_IsEmriSoruCevaplari {
        Hayır(-1),
        Evet(1);
        private int value;

        private M128_IsEmriSoruCevaplari(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Work order types numbered 0 to 3 in declaration order.
     */
    public enum M2_IsEmriTipleri {
        TumIsler(0),
        Islerim(1),
        Planlı(2),
        Hizmet(3);
        private int value;

        private M2_IsEmriTipleri(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Each constant's name matches exactly one of the four keys, so the result is that one
         * resource string with underscores turned into spaces.
         */
        public String toString(Context context) {
            return this.toString().replace("TumIsler", context.getString(R.string.tumisler))
                    .replace("Islerim", context.getString(R.string.islerim))
                    .replace("Planlı", context.getString(R.string.planli))
                    .replace("Hizmet", context.getString(R.string.hizmet))
                    .replace("_", " ");
        }
    }

    /**
     * Urgency levels: Normal is 1 and Acil is 2.
     */
    public enum M2_ArizaTalepAciliyetDurumlari {
        Normal(1),
        Acil(2);

        private int value;

        private M2_ArizaTalepAciliyetDurumlari(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String toString(Context context) {
            return this.toString().replace("Normal", context.getString(R.string.normal))
                    .replace("Acil", context.getString(R.string.acil))
                    .replace("_", " ");
        }
    }

    //Snackbar mesaj tipleri
    public enum SnackBarMessageTypes {
        /**
         * Message kinds numbered 0 to 3 in declaration order and read through getValue.
         */
        WARNING(0),
        ERROR(1),
        SUCCESS(2),
        INFO(3);

        private int value;

        private SnackBarMessageTypes(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
