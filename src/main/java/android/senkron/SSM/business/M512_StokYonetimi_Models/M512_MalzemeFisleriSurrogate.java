/*
 * Maps one header record to the M512_MalzemeFisleri table through ORMLite and runs static queries
 * over those rows through Project.dmM512_MalzemeFisleri. getGonderilmemisFisler filters on the
 * Sended flag, which has a column default of false. Material lines live in their own table and are
 * tied to a header by storing its LocalID in their MalzemeFisID column, which is what
 * getSecilmisMalzemelerFromDB queries. SecilenMalzemeler is only an in-memory list and is never
 * written to this table.
 */
package android.senkron.SSM.business.M512_StokYonetimi_Models;

import android.senkron.SSM.app.Project;
import android.senkron.SSM.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Malzemeler ile iliskili.
 */

@DatabaseTable(tableName = "M512_MalzemeFisleri")
public class M512_MalzemeFisleriSurrogate extends BaseObject {

    /**
     * ORMLite generates this on insert and it is 0 until then. That matters because
     * getSecilmisMalzemelerFromDB matches child lines by this value.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int FisID;
    @DatabaseField
    private int MalzemeFisTurID;
    @DatabaseField
    private int GirisCikis;
    @DatabaseField
    private String Tarih;
    @DatabaseField
    private String FiiliSevkTarihi;

    @DatabaseField
    private int DepoID;

    /**
     * The column has an empty-string default, and getDepoNFCKodu also maps a null field to an
     * empty string, so that getter never returns null.
     */
    @DatabaseField(defaultValue = "")
    private String DepoNFCKodu;

    @DatabaseField
    private int FirmaID;
    @DatabaseField
    private int IsEmriID;
    @DatabaseField
    private int TransferFisID;
    @DatabaseField
    private int TransferDepoID;
    @DatabaseField
    private int MasrafMerkeziID;
    @DatabaseField
    private String Aciklama;
    @DatabaseField
    private int UretimEmriID;
    @DatabaseField
    private int BakimIsEmriID;

    @DatabaseField
    private String Doviz;
    /**
     * Kur, Tutar and DovizliTutar are boxed Double, so unlike the int fields they can be null in
     * memory and in the table. Any caller that unboxes them has to allow for null.
     */
    @DatabaseField
    private Double Kur;
    @DatabaseField
    private Double Tutar;
    @DatabaseField
    private Double DovizliTutar;
    @DatabaseField
    private int TesisID;
    @DatabaseField
    private int FisNo;

    @DatabaseField
    private int BirimSetID;
    @DatabaseField
    private int BirimID;


    //#region Ek Alanlar

    public static final String SendedColumn = "Sended";
    /**
     * Starts false both as a Java field and as a column default. SendedColumn must spell the field
     * name exactly, because ORMLite names columns after fields by default and the queries below
     * filter by that string.
     */
    @DatabaseField(defaultValue = "false")
    private boolean Sended;

    private List<M512_MalzemelerSurrogate> SecilenMalzemeler;

    /**
     * Must stay equal to the TransferFisID field name, because ORMLite uses field names as column
     * names by default.
     */
    public static final String TransferFisIDColumn = "TransferFisID";




    //#endregion

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localIDId) {
        this.LocalID = localIDId;
    }

    public int getFisID() {
        return FisID;
    }

    public void setFisID(int fisID) {
        FisID = fisID;
    }

    public int getMalzemeFisTurID() {
        return MalzemeFisTurID;
    }

    public void setMalzemeFisTurID(int malzemeFisTurID) {
        MalzemeFisTurID = malzemeFisTurID;
    }

    public int getGirisCikis() {
        return GirisCikis;
    }

    public void setGirisCikis(int girisCikis) {
        GirisCikis = girisCikis;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public String getFiiliSevkTarihi() {
        return FiiliSevkTarihi;
    }

    public void setFiiliSevkTarihi(String fiiliSevkTarihi) {
        FiiliSevkTarihi = fiiliSevkTarihi;
    }

    public int getDepoID() {
        return DepoID;
    }

    public void setDepoID(int depoID) {
        DepoID = depoID;
    }

    public int getFirmaID() {
        return FirmaID;
    }

    public void setFirmaID(int firmaID) {
        FirmaID = firmaID;
    }

    public int getIsEmriID() {
        return IsEmriID;
    }

    public void setIsEmriID(int isEmriID) {
        IsEmriID = isEmriID;
    }

    public int getTransferFisID() {
        return TransferFisID;
    }

    public void setTransferFisID(int transferFisID) {
        TransferFisID = transferFisID;
    }

    public int getTransferDepoID() {
        return TransferDepoID;
    }

    public void setTransferDepoID(int transferDepoID) {
        TransferDepoID = transferDepoID;
    }

    public int getMasrafMerkeziID() {
        return MasrafMerkeziID;
    }

    public void setMasrafMerkeziID(int masrafMerkeziID) {
        MasrafMerkeziID = masrafMerkeziID;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public int getUretimEmriID() { return UretimEmriID; }

    public void setUretimEmriID(int uretimEmriID) { UretimEmriID = uretimEmriID; }

    public int getBakimIsEmriID() { return BakimIsEmriID; }

    public void setBakimIsEmriID(int bakimIsEmriID) { BakimIsEmriID = bakimIsEmriID; }

    public String getDoviz() {
        return Doviz;
    }

    public void setDoviz(String doviz) {
        Doviz = doviz;
    }

    public Double getKur() {
        return Kur;
    }

    public void setKur(Double kur) {
        Kur = kur;
    }

    public Double getTutar() {
        return Tutar;
    }

    public void setTutar(Double tutar) { Tutar = tutar; }

    public Double getDovizliTutar() { return DovizliTutar; }

    public void setDovizliTutar(Double dovizliTutar) { DovizliTutar = dovizliTutar; }

    public int getTesisID() {
        return TesisID;
    }

    public void setTesisID(int tesisID) {
        TesisID = tesisID;
    }

    public int getFisNo() {
        return FisNo;
    }

    public void setFisNo(int fisNo) {
        FisNo = fisNo;
    }

    /**
     * Builds the clause Sended = false and returns the matching headers. If none match the result
     * is an empty list, but on an SQLException the stack trace is printed and null is returned, so
     * callers must check for null.
     */
    public static final List<M512_MalzemeFisleriSurrogate> getGonderilmemisFisler()
    {
        QueryBuilder<M512_MalzemeFisleriSurrogate, Integer> qb = Project.dmM512_MalzemeFisleri.queryBuilder();
        try {
            qb.where().eq(SendedColumn, false);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns every header, because the query builder carries no where clause. On an SQLException
     * it prints the stack trace and returns null.
     */
    public static final List<M512_MalzemeFisleriSurrogate> getTumFisler()
    {
        QueryBuilder<M512_MalzemeFisleriSurrogate, Integer> qb = Project.dmM512_MalzemeFisleri.queryBuilder();
        try {
            Project.dmM512_MalzemeFisleri.queryForAll();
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

    /**
     * Creates the list lazily on first access, so this getter never returns null and items added
     * to the returned list stay on this object. After setSecilenMalzemeler(null), the next call
     * here creates a fresh empty list.
     */
    public List<M512_MalzemelerSurrogate> getSecilenMalzemeler() {
        if(SecilenMalzemeler == null)
            SecilenMalzemeler = new ArrayList<>();
        return SecilenMalzemeler;
    }

    public void setSecilenMalzemeler(List<M512_MalzemelerSurrogate> secilenMalzemeler) {
        SecilenMalzemeler = secilenMalzemeler;
    }

    public String getDepoNFCKodu() {
        return DepoNFCKodu == null ? "" : DepoNFCKodu;
    }

    public void setDepoNFCKodu(String depoNFCKodu) {
        DepoNFCKodu = depoNFCKodu;
    }

    /**
     * Loads the material lines whose MalzemeFisID equals this header's LocalID; for example,
     * LocalID 5 returns every line with MalzemeFisID 5. On a header not yet inserted LocalID is 0,
     * so the query matches lines whose MalzemeFisID was left at 0. On an SQLException it prints
     * the stack trace and returns null.
     */
    public final List<M512_MalzemelerSurrogate> getSecilmisMalzemelerFromDB()
    {
        QueryBuilder<M512_MalzemelerSurrogate, Integer> qb = Project.dmM512_Malzemeler.queryBuilder();
        try {
            qb.where().eq(M512_MalzemelerSurrogate.MalzemeFisIDColumn, this.getLocalID());
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getBirimSetID() { return BirimSetID; }

    public void setBirimSetID(int birimSetID) { BirimSetID = birimSetID; }

    public int getBirimID() {
        return BirimID;
    }

    public void setBirimID(int birimID) {
        BirimID = birimID;
    }
}
