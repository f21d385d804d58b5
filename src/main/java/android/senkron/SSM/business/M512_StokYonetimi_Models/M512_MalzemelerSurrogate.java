/*
 * Maps one material line to its ORMLite table, holding MalzemeID, DepoID, AdresID, TransferAdresID
 * and BirimID along with display text, StokMiktari and Miktar. A line belongs to a header in
 * M512_MalzemeFisleriSurrogate when its MalzemeFisID holds that header's LocalID, and the header
 * finds its lines through MalzemeFisIDColumn. The line also has its own Sended flag, which
 * getGonderilmemisFisler uses to pick out unsent lines.
 */
package android.senkron.SSM.business.M512_StokYonetimi_Models;

import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

/**
 * MalzemeFisleri ile iliskilidir.
 */
@DatabaseTable(tableName = "M2_MalzemelerSurrogate")
public class M512_MalzemelerSurrogate extends BaseObject {


    //#region Alanlar

    @DatabaseField(generatedId = true)
    public int LocalMalzemeID;

    @DatabaseField
    public int MalzemeID;

    @DatabaseField
    public String MalzemeKodu;

    @DatabaseField
    public String MalzemeAdi;

    @DatabaseField
    public String Birimi;

    /**
     * Boxed Double, so it stays null when no stock value was stored.
     */
    @DatabaseField
    private Double StokMiktari;

    @DatabaseField
    private String DepoAdi;

    @DatabaseField
    private String Adres;


    @DatabaseField
    private int AdresID;

    @DatabaseField
    private int TransferAdresID;


    //Kullanıcının Girdiği Miktar
    @DatabaseField(defaultValue = "1")
    private Double Miktar = 1.00;//Default degeri 1 olacak bu sekilde

    @DatabaseField
    private int BirimID;

    @DatabaseField
    private int DepoID;

    //Ek

    @DatabaseField
    private int MalzemeFisID;

    //#endregion

    public int getLocalMalzemeID() {
        return LocalMalzemeID;
    }

    public void setLocalMalzemeID(int localMalzemeID) {
        LocalMalzemeID = localMalzemeID;
    }

    public int getMalzemeID() {
        return MalzemeID;
    }

    public void setMalzemeID(int malzemeID) {
        MalzemeID = malzemeID;
    }

    public String getMalzemeKodu() {
        return MalzemeKodu;
    }

    public void setMalzemeKodu(String kodu) {
        MalzemeKodu = kodu;
    }

    public String getMalzemeAdi() {
        return MalzemeAdi;
    }

    public void setMalzemeAdi(String adi) {
        MalzemeAdi = adi;
    }

    public String getBirimi() {
        return Birimi;
    }

    public void setBirimi(String birimi) {
        Birimi = birimi;
    }

    public Double getStokMiktari() {
        return StokMiktari;
    }

    public void setStokMiktari(Double stokMiktari) {
        StokMiktari = stokMiktari;
    }

    public String getDepoAdi() {
        return DepoAdi;
    }

    public void setDepoAdi(String depoAdi) {
        DepoAdi = depoAdi;
    }

    public String getAdres() {
        return Adres;
    }

    public void setAdres(String adres) {
        Adres = adres;
    }

    /**
     * Unboxes the Double field to a primitive double. The field initializer and the column default
     * both start it at 1, so a line saved without an explicit quantity reads back as 1.0.
     */
    public double getMiktar() {
        return Miktar;
    }

    public void setMiktar(double miktar) {
        Miktar = miktar;
    }

    public int getDepoID() {
        return DepoID;
    }

    public void setDepoID(int depoID) {
        DepoID = depoID;
    }

    public int getMalzemeFisID() {
        return MalzemeFisID;
    }

    public void setMalzemeFisID(int malzemeFisID) {
        MalzemeFisID = malzemeFisID;
    }
    /**
     * Must equal the MalzemeFisID field name, since ORMLite uses field names as column names by
     * default. The header's getSecilmisMalzemelerFromDB filters on this column with its own
     * LocalID.
     */
    public static final String MalzemeFisIDColumn = "MalzemeFisID";

    /**
     * Follows the same naming rule for the Sended field below, which starts false both in memory
     * and as a column default.
     */
    public final static String SendedColumn = "Sended";

    @DatabaseField(defaultValue = "false")
    private boolean Sended;

    /**
     * Returns material lines, not headers: every row whose Sended is false. The result is an empty
     * list when none match, or null after the stack trace is printed if the query throws an
     * SQLException.
     */
    public static final List<M512_MalzemelerSurrogate> getGonderilmemisFisler()
    {
        QueryBuilder<M512_MalzemelerSurrogate, Integer> qb = Project.dmM512_Malzemeler.queryBuilder();
        try {
            qb.where().eq(SendedColumn,false);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }
    public int getAdresID() {
        return AdresID;
    }

    public void setAdresID(int adresID) {
        AdresID = adresID;
    }

    public int getTransferAdresID() {
        return TransferAdresID;
    }

    public void setTransferAdresID(int transferAdresID) {
        TransferAdresID = transferAdresID;
    }

    public int getBirimID() {
        return BirimID;
    }

    public void setBirimID(int birimID) {
        BirimID = birimID;
    }
}
