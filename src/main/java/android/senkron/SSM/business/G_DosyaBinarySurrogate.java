/*
 * Carries one file's raw bytes along with its identifying metadata. setDosya fills the metadata
 * from a G_DosyaSurrogate but leaves the byte array alone. Save goes the other way: it gets a
 * G_DosyaSurrogate for this LocalID, copies the metadata across, stores the bytes as Base64, sets
 * Sended to true and saves it. Any failure is logged and reported as false instead of being
 * thrown.
 */
package android.senkron.SSM.business;

import android.senkron.SSM.UIHelper.Functions;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.util.Base64;

public class G_DosyaBinarySurrogate extends BaseObject {

    private int LocalID;
    public int getLocalID(){
        return this.LocalID;
    }
    public void setLocalID(int value){
        this.LocalID = value;
    }

    /**
     * Dosyanın ID sini tutuyoruz.
     */
    private int DosyaID;
    public int getDosyaID(){
        return this.DosyaID;
    }
    public void setDosyaID(int value){
        this.DosyaID = value;
    }

    /**
     * Dosya Adı ın Özelliği
     */
    private String DosyaAdi;
    public String getDosyaAdi(){return this.DosyaAdi; }
    public void setDosyaAdi(String value){this.DosyaAdi = value; }

    /**
     * Dosya Binary parça hali ın Özelliği
     */
    private byte[] DosyaArray;
    public byte[] getDosyaArray(){return this.DosyaArray; }
    public void setDosyaArray(byte[] value){this.DosyaArray = value; }

    /**
     * Dosyanın Tablo ID si ın Özelliği
     */
    private String Tablo;
    public String getTablo(){return this.Tablo; }
    public void setTablo(String value){this.Tablo = value; }


    /**
     * Kaydın dosya tablosundan ID si
     */
    private int ID;
    public int getID(){
        return this.ID;
    }
    public void setID(int value){
        this.ID= value;
    }

    /**
     * Dosya Boyutu kaydı
     */
    private String DosyaBoyutu;
    public String getDosyaBoyutu(){return this.DosyaBoyutu;}
    public void setDosyaBoyutu(String value){this.DosyaBoyutu = value; }

    /**
     * Copies only identifying fields; DosyaArray keeps whatever value it already had, and any
     * exception is rethrown unchanged.
     */
    public void setDosya(G_DosyaSurrogate dts)throws Exception{
        try{
            this.setLocalID(dts.getLocalID());
            this.setDosyaID(dts.getDosyaID());
            this.setDosyaAdi(dts.getDosyaAdi());
            this.setDosyaID(dts.getDosyaID());
            this.setTablo(dts.getTablo());
            this.setID(dts.getID());
            this.setDosyaBoyutu(dts.getDosyaBoyutu());
        }catch (Exception e){
            throw e;
        }
    }

    /**
     * Dosyanın arraysini Base64 olarak encode edip lokaldeki dosya tablosuna kaydediyoruz.
     */
    public boolean Save(SenkronBaseActivity sba){
        try {
            // The record is taken from create with this LocalID, so the local ID decides which row
            // the save targets.
            G_DosyaSurrogate tempObject = new G_DosyaSurrogate().create(this.getLocalID(),sba);
            tempObject.setDosyaID(this.getDosyaID());
            tempObject.setDosyaAdi(this.getDosyaAdi());
            // With Base64.DEFAULT the text is wrapped into lines and ends with a newline; for
            // example, 3 bytes become 4 characters plus a newline. A null array throws here, which
            // lands in the catch and gives false.
            String dsArray =  Base64.encodeToString(this.getDosyaArray(), Base64.DEFAULT);
            tempObject.setDosyaBase64(dsArray);
            tempObject.setDosyaID(this.getDosyaID());
            tempObject.setDosyaBoyutu(this.getDosyaBoyutu());
            tempObject.setSended(true);

            tempObject.Save(sba);

            // Reached only when no step above threw.
            return true;
        } catch (Exception e) {
            // The error is recorded under this class name plus "_Save", and false is returned.
            Functions.HataEkle(e, this.getClass().getName()+"_Save", "Veri tabanına kaydederken oluşan hatadır.",sba);
        }
        return false;
    }

    /**
     * Returns the file name instead of BaseObject's JSON, so compareTo sorts these objects by
     * name; a null DosyaAdi makes compareTo throw NullPointerException.
     */
    @Override
    public String toString() {
        return getDosyaAdi();
    }
}
