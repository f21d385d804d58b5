package android.senkron.SSM.UIHelper;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Wraps a Calendar. The storage format is "dd.MM.yyyy HH:mm:ss"; "dd.MM.yyyy HH:mm" and
 * "dd.MM.yyyy" are read too. Null, empty or unreadable text never throws and gives
 * 01.01.1900 00:00:00, which callers treat as "no date" through getYil() < 2000.
 */
public class BaseDate {

    private static final Locale YEREL = new Locale("tr", "TR");
    private static final String[] OKUMA_BICIMLERI = {"dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyy"};

    private Calendar tarih;

    public BaseDate() {
        tarih = Calendar.getInstance();
    }

    public BaseDate(Calendar takvim) {
        if (takvim != null) {
            tarih = takvim;
        } else {
            tarih = bosTarih();
        }
    }

    public BaseDate(String metin) {
        tarih = bosTarih();
        if (metin == null || metin.trim().length() == 0) {
            return;
        }
        for (String bicim : OKUMA_BICIMLERI) {
            SimpleDateFormat formatlayici = new SimpleDateFormat(bicim, YEREL);
            formatlayici.setLenient(false);
            ParsePosition konum = new ParsePosition(0);
            Date d = formatlayici.parse(metin.trim(), konum);
            if (d != null && konum.getIndex() == metin.trim().length()) {
                tarih.setTime(d);
                return;
            }
        }
    }

    private static Calendar bosTarih() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        return c;
    }

    private String yaz(String bicim) {
        return new SimpleDateFormat(bicim, YEREL).format(tarih.getTime());
    }

    public String getGunAyYil() {
        return yaz("dd.MM.yyyy");
    }

    public String getGunAyYilSaatDakika() {
        return yaz("dd.MM.yyyy HH:mm");
    }

    public String getGunAyYilSaatDakikaSaniye() {
        return yaz("dd.MM.yyyy HH:mm:ss");
    }

    public String getSaatDakika() {
        return yaz("HH:mm");
    }

    public int getYil() {
        return tarih.get(Calendar.YEAR);
    }

    public Date getOrjinalTarih() {
        return tarih.getTime();
    }

    public Calendar getOrjinalTarihCalendar() {
        return tarih;
    }

    public void addDaysToDate(int gun) {
        tarih.add(Calendar.DATE, gun);
    }

    /**
     * Whole minutes between the two dates, positive when the first one is later.
     */
    public static int findDiffInMin(Date sonraki, Date onceki) {
        return (int) ((sonraki.getTime() - onceki.getTime()) / 60000);
    }
}
