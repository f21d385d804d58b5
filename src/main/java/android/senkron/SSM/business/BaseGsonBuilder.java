package android.senkron.SSM.business;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class BaseGsonBuilder {
    //Json nesneler için yaratılan bu sınıftır.
    private static String jsonDateFormat = "yyyy-MM-dd'T'HH:mm:ss";

    //BaseObject içindeki toJson metodu burada çağırılıyor.
    public static Gson nesneYarat() {
        // A new Gson is built on every call, so no configuration is shared between calls.
        GsonBuilder jsonBuilder = new GsonBuilder();

        // The registered serializer overrides this pattern for writing Date. Reading has no
        // deserializer registered, so it still expects text like "2020-01-31T08:15:00".
        jsonBuilder.setDateFormat(jsonDateFormat);
        //Tarih için Josn Serilestirecin gönderdiğimiz date i yakaladığına emin olmamız gerekmektedir.
        jsonBuilder.registerTypeAdapter(Date.class, new BaseGsonDateSerializer());

        return jsonBuilder.create();

    }

    //Date tipini elde edip Json tarihe çeviriyoruz. <Date> diyerek gelecek tipi belirlemiş olduk.Otomatik olarak bunu yapıyor.
    public static class BaseGsonDateSerializer implements JsonSerializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            //serialize sayesinde Date tipini String e çevirebiliyoruz.
            Calendar c = new GregorianCalendar();
            // The zone does not change getTimeInMillis, so the output depends only on src. For
            // example, epoch 0 gives "/Date(0)/".
            c.setTimeZone(TimeZone.getTimeZone("Europe/Istanbul"));
            c.setTime(src);
            long milliseconds = c.getTimeInMillis();
            String x = "/Date(" + milliseconds + ")/";
            return new JsonPrimitive(x);
        }
    }
}
