/*
 * Maps one row of the M512_FisMalzemeleri table through ORMLite annotations. Each row holds a
 * material id and an integer quantity along with report, price, address and KO values, and every
 * one of them is reached through plain getters and setters.
 */
package android.senkron.SSM.business.M512_StokYonetimi_Models;

import android.senkron.SSM.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "M512_FisMalzemeleri")
public class M512_FisMalzemeleriSurrogate extends BaseObject
{
    /**
     * ORMLite fills this in when the row is created, so it stays 0 on an object that has not been
     * inserted yet.
     */
    @DatabaseField(generatedId = true)
    public int LocalMalezemeID;
    @DatabaseField
    public int ServisRaporID;
    @DatabaseField
    public int MalzemeID;
    @DatabaseField
    public int Miktari;
    @DatabaseField
    public double BirimFiyat;
    @DatabaseField
    public int AdresID;
    @DatabaseField
    public String KO;

    /**
     * ORMLite needs a no-argument constructor to build objects when it reads rows back.
     */
    public M512_FisMalzemeleriSurrogate() {}

    /**
     * Only the material id and quantity come from the caller. ServisRaporID, BirimFiyat and
     * AdresID start at 0, and KO starts as an empty string rather than null.
     */
    public M512_FisMalzemeleriSurrogate(int MalzemeID, int Miktari)
    {
        this.ServisRaporID = 0;
        this.MalzemeID = MalzemeID;
        this.Miktari = Miktari;
        this.BirimFiyat = 0;
        this.AdresID = 0;
        this.KO = "";
    }

    public int getLocalMalezemeID() {return LocalMalezemeID;}

    public void setLocalMalezemeID(int localMalezemeID) {LocalMalezemeID = localMalezemeID;}

    public int getServisRaporID() {return ServisRaporID;}

    public void setServisRaporID(int servisRaporID) {ServisRaporID = servisRaporID;}

    public int getMalzemeID() {return MalzemeID;}

    public void setMalzemeID(int malzemeID) {MalzemeID = malzemeID;}

    public int getMiktari() {return Miktari;}

    public void setMiktari(int miktari) {Miktari = miktari;}

    public double getBirimFiyat() {return BirimFiyat;}

    public void setBirimFiyat(double birimFiyat) {BirimFiyat = birimFiyat;}

    public int getAdresID() {return AdresID;}

    public void setAdresID(int adresID) {AdresID = adresID;}

    public String getKO() {return KO;}

    public void setKO(String KO) {this.KO = KO;}
}
