/*
 * Plain data holder for a set of integer and string values, with no behaviour beyond getters and
 * setters.
 */
package android.senkron.SSM.business;

public class KayitBilgileri extends BaseObject {
    /**
     * These fields are public as well as wrapped by getters and setters, so writes can bypass the
     * setters. None carry ORMLite annotations, so the class is not mapped to a table.
     */
    public int KullaniciID;

    public int getKullaniciID() {
        return KullaniciID;
    }

    public void setKullaniciID(int kullaniciID) {
        KullaniciID = kullaniciID;
    }

    public String KullaniciAdi;

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public int PersonelID;

    public int getPersonelID() {
        return PersonelID;
    }

    public void setPersonelID(int personelID) {
        PersonelID = personelID;
    }

    public String AdiSoyadi;

    public String getAdiSoyadi() {
        return AdiSoyadi;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
    }

    public String UygulamaVersiyonNo;

    public String getUygulamaVersiyonNo() {
        return UygulamaVersiyonNo;
    }

    public void setUygulamaVersiyonNo(String UygulamaVersiyonNo) {
        this.UygulamaVersiyonNo = UygulamaVersiyonNo;
    }

    public String CihazModeli;

    public String getCihazModeli() {
        return CihazModeli;
    }

    public void setCihazModeli(String CihazModeli) {
        this.CihazModeli = CihazModeli;
    }
}
