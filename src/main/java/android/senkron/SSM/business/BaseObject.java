package android.senkron.SSM.business;

import android.senkron.SSM.UIHelper.SenkronBaseActivity;

import java.io.Serializable;
import java.lang.reflect.Type;

//Eğer bir nesnenin diski üzerinde saklanırken image
// saklanacaksa Serializable implementasyonu şart.
public class BaseObject implements Serializable, IBaseObject,Comparable<BaseObject> {
    //Objeye Atanan View ın Tasınması için kullanacagız
    private Object Tag;

    //Eğer bir nesne veritabanına eklenebilmisse türetilen sınıflarda true yapılacak
    private boolean isNew;

    public BaseObject(int value){
        this.isNew= false;
    }

    public BaseObject(int value,SenkronBaseActivity sba){

        this.isNew= false;
    }

    public BaseObject() {}

    public Object getTag() {
        return Tag;
    }

    public void setTag(Object tag) {
        Tag = tag;
    }

    //Her objenin Jsonlaştırılmasında ortak metod
    //BaseObject nesnesi içindeki değişkenlerin adı JsonObject içindeki değişken isimleriyle aynı olmalıdır.
    @Override
    public String toJson() {
        // Clears the attached view so it is not serialized, and puts it back once the JSON is
        // built.
        Object tag = getTag();
        setTag(null);
        try {
            // The replacements run over the whole JSON text, keys included, and fromJson never
            // reverses them. For example, "Işık" becomes "I&s&ik", and space, no-break space,
            // space is removed entirely.
            return BaseGsonBuilder.nesneYarat().toJson(this, this.getClass()).replace("ºC", "&&C").replace("ç", "&c").replace("Ç", "&C").replace("ğ", "&g").replace("Ğ", "&G").replace("ı", "&i").replace("İ", "&I").replace("ö", "&o").replace("Ö", "&O").replace("ş", "&s").replace("Ş", "&S").replace("ü", "&u").replace("Ü", "&U").replace(" \u00a0 ","");
        } finally {
            setTag(tag);
        }
    }

    @Override
    public BaseObject fromJson(String json) {
        Type type = this.getClass();
        // Uses the runtime class, so a subclass is read back with its own fields.
        return (BaseObject) BaseGsonBuilder.nesneYarat().fromJson(json, type);
    }

    @Override
    public String toString() {
        return this.toJson();
    }

    @Override
    public int compareTo(BaseObject other) {
        // Orders by the full toString text, which is the JSON unless a subclass overrides it.
        // A null other throws NullPointerException.
        return (this.toString().compareTo(other.toString()));
    }
}
