/*
 * Plain holder for an integer ID and two strings, with no database annotations or queries; it is
 * read and filled only through its getters and setters.
 */
package android.senkron.SSM.business;

public class G_SurumBilgisiSurrogate extends BaseObject {

    private int UygulamaSurumID;

    public int getUygulamaSurumID() {
        return UygulamaSurumID;
    }

    public void setUygulamaSurumID(int uygulamaSurumID) {
        UygulamaSurumID = uygulamaSurumID;
    }

    private String VersiyonNo;

    public String getVersiyonNo() {
        return VersiyonNo;
    }

    public void setVersiyonNo(String versiyonNo) {
        VersiyonNo = versiyonNo;
    }

    private String SurumAciklamasi;

    public String getSurumAciklamasi() {
        return SurumAciklamasi;
    }

    public void setSurumAciklamasi(String surumAciklamasi) {
        SurumAciklamasi = surumAciklamasi;
    }

}
