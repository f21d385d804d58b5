/*
 * Maps rows of the Scheduler table through ORMLite, holding several string fields and two nullable
 * Integer fields. It has no query methods of its own. toJson serialises through
 * BaseGsonBuilder.nesneYarat(), and fromJson defers to BaseObject.
 */
package android.senkron.SSM.business;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Scheduler")
public class Scheduler extends BaseObject {
    /**
     * PersonelID is this table's generated key, so ORMLite assigns its value on insert.
     */
    @DatabaseField(generatedId = true)
    public int PersonelID;

    public int getPersonelID() {
        return PersonelID;
    }

    public void setPersonelID(int personelID) {
        PersonelID = personelID;
    }

    @DatabaseField
    public String PersonelAdi;

    public String getPersonelAdi() {
        return PersonelAdi;
    }

    public void setPersonelAdi(String personelAdi) {
        PersonelAdi = personelAdi;
    }

    @DatabaseField
    public String HizmetAdi;

    public String getHizmetAdi() {
        return HizmetAdi;
    }

    public void setHizmetAdi(String hizmetAdi) {
        HizmetAdi = hizmetAdi;
    }

    @DatabaseField
    public String BaslangicSaati;

    public String getBaslangicSaati() {
        return BaslangicSaati;
    }

    public void setBaslangicSaati(String baslangicSaati) {
        BaslangicSaati = baslangicSaati;
    }

    @DatabaseField
    public String BitisSaati;

    public String getBitisSaati() {
        return BitisSaati;
    }

    public void setBitisSaati(String bitisSaati) {
        BitisSaati = bitisSaati;
    }

    /**
     * This is a boxed Integer, so an unset value is null, and unboxing it into an int throws
     * NullPointerException; the same holds for Height.
     */
    @DatabaseField
    public Integer TopMargin;

    public Integer getTopMargin() {
        return TopMargin;
    }

    public void setTopMargin(Integer topMargin) {
        TopMargin = topMargin;
    }

    @DatabaseField
    public Integer Height;

    public Integer getHeight() {
        return Height;
    }

    public void setHeight(Integer height) {
        Height = height;
    }

    @Override
    public String toJson() {
        // Passes this.getClass() as the type rather than a declared base type.
        return BaseGsonBuilder.nesneYarat().toJson(this, this.getClass());
    }

    @Override
    public BaseObject fromJson(String json) {
        // Returns BaseObject's result unchanged; the type of the object it builds is decided
        // there.
        BaseObject out = super.fromJson(json);
        return out;
    }
}
