package android.senkron.SSM.UIHelper;

import android.view.View;
import android.widget.CalendarView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Listener for BaseDateTimePicker's calendar, time picker and close button. It keeps the chosen
 * date and time; closing without a change (and without a start value) hands over null.
 */
public abstract class AbstractDateTimePickerAction implements View.OnClickListener,
        TimePicker.OnTimeChangedListener, CalendarView.OnDateChangeListener {

    private final int pickerId;
    private BaseDateTimePicker baseDateTimePicker;
    private Calendar secilenTarihSaat;

    public AbstractDateTimePickerAction(int pickerId) {
        this.pickerId = pickerId;
    }

    public void setBaseDateTimePicker(BaseDateTimePicker baseDateTimePicker) {
        this.baseDateTimePicker = baseDateTimePicker;
    }

    public void setSecilenTarihSaat(Calendar secilenTarihSaat) {
        this.secilenTarihSaat = secilenTarihSaat;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        if (secilenTarihSaat == null) {
            secilenTarihSaat = Calendar.getInstance();
        }
        secilenTarihSaat.set(year, month, dayOfMonth);
        baseDateTimePicker.setDateText(secilenTarihSaat);
        tarihDegistiAction(view, year, month, dayOfMonth, pickerId);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (secilenTarihSaat == null) {
            secilenTarihSaat = Calendar.getInstance();
        }
        secilenTarihSaat.set(Calendar.HOUR_OF_DAY, hourOfDay);
        secilenTarihSaat.set(Calendar.MINUTE, minute);
        baseDateTimePicker.setHourText(secilenTarihSaat);
        zamanDegistiAction(view, hourOfDay, minute, pickerId);
    }

    @Override
    public void onClick(View v) {
        baseDateTimePicker.gizle();
        onTarihZamanKutusuKapandi(v, secilenTarihSaat, pickerId);
    }

    public abstract void tarihDegistiAction(CalendarView view, int year, int month, int day, int pickerId);

    public abstract void zamanDegistiAction(TimePicker view, int hour, int minute, int pickerId);

    public abstract void onTarihZamanKutusuKapandi(View view, Calendar zaman, int pickerId);
}
