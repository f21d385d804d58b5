package android.senkron.SSM.business;

/**
 * Error-report record with flat fields and plain getters and setters. Gson writes fields by name,
 * so renaming a field changes the JSON key that is sent. The inherited isNew and Tag fields are
 * written too, but Tag is cleared first. Strings default to "" and ints to 0, so an unset field is
 * sent as an empty value instead of being left out, as Gson does with null. toString and toJson
 * escape Turkish letters in every value, including StackTrace and HataMesaji.
 */
public class G_CihazHataMesajiSurrogate extends BaseObject {

    //region Attributes
    /**
     * Baslik ın Özelliği
     */
    private String Baslik = "";

    /**
     * Aciklama ın Özelliği
     */
    private String Aciklama = "";

    /**
     * HataTipi ın Özelliği
     */
    private String HataTipi = "";

    /**
     * HataMesaji ın Özelliği
     */
    private String HataMesaji = "";

    /**
     * StackTrace ın Özelliği
     */
    private String StackTrace = "";

    /**
     * GelenYer ın Özelliği
     */
    private String GelenYer = "";

    /**
     * CihazModel ın Özelliği
     */
    private String CihazModel = "";

    /**
     * TarihText ın Özelliği
     */
    private String TarihText = "";

    /**
     * VersiyonNo ın Özelliği
     */
    private String VersiyonNo = "";

    /**
     * KullaniciID ın Özelliği
     */
    private int KullaniciID = 0;

    /**
     * PersonelID ın Özelliği
     */
    private int PersonelID = 0;

    /**
     * TesisID ın Özelliği
     */
    private int TesisID = 0;

    /**
     * DepoAdresID ın Özelliği
     */
    private int DepoAdresID = 0;

    /**
     * KullaniciAdi ın Özelliği
     */
    private String KullaniciAdi = "";

    /**
     * Adi ın Özelliği
     */
    private String Adi = "";

    /**
     * Soyadi ın Özelliği
     */
    private String Soyadi = "";

    /**
     * TimeZone ın Özelliği
     */
    private String TimeZone = "";

    //endregion
    //region Functions
    /**
     * Baslik ın Propertysi
     */
    public String getBaslik(){return this.Baslik; }
    /**
     * Baslik ın Propertysi
     */
    public void setBaslik(String value){this.Baslik = value; }
    /**
     * Aciklama ın Propertysi
     */
    public String getAciklama(){return this.Aciklama; }
    /**
     * Aciklama ın Propertysi
     */
    public void setAciklama(String value){this.Aciklama = value; }
    /**
     * HataTipi ın Propertysi
     */
    public String getHataTipi(){return this.HataTipi; }
    /**
     * HataTipi ın Propertysi
     */
    public void setHataTipi(String value){this.HataTipi = value; }
    /**
     * HataMesaji ın Propertysi
     */
    public String getHataMesaji(){return this.HataMesaji; }
    /**
     * HataMesaji ın Propertysi
     */
    public void setHataMesaji(String value){this.HataMesaji = value; }
    /**
     * StackTrace ın Propertysi
     */
    public String getStackTrace(){return this.StackTrace; }
    /**
     * StackTrace ın Propertysi
     */
    public void setStackTrace(String value){this.StackTrace = value; }
    /**
     * GelenYer ın Propertysi
     */
    public String getGelenYer(){return this.GelenYer; }
    /**
     * GelenYer ın Propertysi
     */
    public void setGelenYer(String value){this.GelenYer = value; }
    /**
     * CihazModel ın Propertysi
     */
    public String getCihazModel(){return this.CihazModel; }
    /**
     * CihazModel ın Propertysi
     */
    public void setCihazModel(String value){this.CihazModel = value; }
    /**
     * TarihText ın Propertysi
     */
    public String getTarihText(){return this.TarihText; }
    /**
     * TarihText ın Propertysi
     */
    public void setTarihText(String value){this.TarihText = value; }
    /**
     * VersiyonNo ın Propertysi
     */
    public String getVersiyonNo(){return this.VersiyonNo; }
    /**
     * VersiyonNo ın Propertysi
     */
    public void setVersiyonNo(String value){this.VersiyonNo = value; }
    /**
     * KullaniciID ın Propertysi
     */
    public int getKullaniciID(){return this.KullaniciID; }
    /**
     * KullaniciID ın Propertysi
     */
    public void setKullaniciID(int value){this.KullaniciID = value; }
    /**
     * PersonelID ın Propertysi
     */
    public int getPersonelID(){return this.PersonelID; }
    /**
     * PersonelID ın Propertysi
     */
    public void setPersonelID(int value){this.PersonelID = value; }
    /**
     * TesisID ın Propertysi
     */
    public int getTesisID(){return this.TesisID; }
    /**
     * TesisID ın Propertysi
     */
    public void setTesisID(int value){this.TesisID = value; }
    /**
     * DepoAdresID ın Propertysi
     */
    public int getDepoAdresID(){return this.DepoAdresID; }
    /**
     * DepoAdresID ın Propertysi
     */
    public void setDepoAdresID(int value){this.DepoAdresID = value; }
    /**
     * KullaniciAdi ın Propertysi
     */
    public String getKullaniciAdi(){return this.KullaniciAdi; }
    /**
     * KullaniciAdi ın Propertysi
     */
    public void setKullaniciAdi(String value){this.KullaniciAdi = value; }
    /**
     * Adi ın Propertysi
     */
    public String getAdi(){return this.Adi; }
    /**
     * Adi ın Propertysi
     */
    public void setAdi(String value){this.Adi = value; }
    /**
     * Soyadi ın Propertysi
     */
    public String getSoyadi(){return this.Soyadi; }
    /**
     * Soyadi ın Propertysi
     */
    public void setSoyadi(String value){this.Soyadi = value; }
    /**
     * TimeZone ın Propertysi
     */
    public String getTimeZone(){return this.TimeZone; }
    /**
     * TimeZone ın Propertysi
     */
    public void setTimeZone(String value){this.TimeZone = value; }

    //endregion
}
