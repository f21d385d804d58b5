/*
 * Builds a themed dialog holding a calendar and a 24-hour time picker, with two text labels that
 * show the chosen date and time. Each constructor inflates the layout, hands this picker to the
 * AbstractDateTimePickerAction and registers that action as the close-button, time-change and
 * date-change listener, so the user's picks go to the action rather than being handled here.
 * Callers set the two visibility flags and ayOnce, then call goster, which applies them and, when
 * both fields are shown, opens on the time picker with the labels acting as tabs. gizle closes the
 * dialog.
 */
package android.senkron.SSM.UIHelper;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.teknik.senyonet.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BaseDateTimePicker {

    /**
     * Read by goster to decide whether the calendar is shown; both constructors set this and
     * saatAlaniGozuksunmu to true.
     */
    private boolean tarihAlaniGozuksunmu;
    private boolean saatAlaniGozuksunmu;
    private CalendarView datePicker;
    /**
     * Display pattern for dateText only; a calendar on day 5 of month 3 of 2024 prints as
     * 05.03.24. The constructor's parsing of the start date does not use it.
     */
    private final String dateFormat = "dd.MM.yy";
    public TextView hourText, dateText;
    private TimePicker timePicker;
    /**
     * Number of months back the calendar may go when goster runs; 0 leaves the minimum date unset.
     */
    private int ayOnce = 0;

    /**
     * baslangicSaati is expected as "HH:mm" and baslangicTarihi as day.month.year with dots;
     * either may be null, and then the current time or date is kept. A missing or non-numeric part
     * makes the parse throw.
     */
    public BaseDateTimePicker(Activity aktivite, AbstractDateTimePickerAction datePickerAction, String baslangicTarihi, String baslangicSaati)
    {
        tarihAlaniGozuksunmu = true;
        saatAlaniGozuksunmu = true;
        dialog = new Dialog(aktivite, R.style.TimePickerTheme);
        dialog.setContentView(R.layout.date_time_picker);
        datePickerAction.setBaseDateTimePicker(this);
        datePicker = (CalendarView)dialog.getWindow().findViewById(R.id.datepicker_datepicker);
        timePicker = (TimePicker)dialog.getWindow().findViewById(R.id.datepicker_timepicker);
        Button kapatButonu = (Button)dialog.getWindow().findViewById(R.id.btn_datepicker_kapat);
        Calendar takvim = Calendar.getInstance();
        if (baslangicSaati != null) {
            // The hour and minute go into takvim, which later feeds the labels and the action, and
            // also straight into the time picker.
            String[] baslangicSaatiParcala = baslangicSaati.split(":");
            takvim.set(Calendar.HOUR_OF_DAY, Integer.parseInt(baslangicSaatiParcala[0]));
            takvim.set(Calendar.MINUTE, Integer.parseInt(baslangicSaatiParcala[1]));
        timePicker.setCurrentHour(Integer.parseInt(baslangicSaatiParcala[0]));
            timePicker.setCurrentMinute(Integer.parseInt(baslangicSaatiParcala[1]));
        } else {
            timePicker.setCurrentHour(takvim.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(takvim.get(Calendar.MINUTE));
        }
        if (baslangicTarihi != null) {
            // The dot is escaped because split takes a regex. For "05.03.2024", part 2 gives year
            // 2024, part 1 gives month 3, stored as 2 because Calendar months start at 0, and part
            // 0 gives day 5.
            String[] baslangicTarihiParcala = baslangicTarihi.split("\\.");
            takvim.set(Calendar.YEAR, Integer.parseInt(baslangicTarihiParcala[2]));
            takvim.set(Calendar.MONTH, Integer.parseInt(baslangicTarihiParcala[1])-1);
            takvim.set(Calendar.DATE, Integer.parseInt(baslangicTarihiParcala[0]));
            // The calendar view is moved only when a start date is given; otherwise it keeps its
            // own default.
            datePicker.setDate(takvim.getTimeInMillis());
        }
        kapatButonu.setOnClickListener(datePickerAction);
        // Gives the action the same starting date and time that the labels show.
        datePickerAction.setSecilenTarihSaat(takvim);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(datePickerAction);
        datePicker.setOnDateChangeListener(datePickerAction);
        hourText = (TextView) dialog.findViewById(R.id.hour_picker_text);
        dateText = (TextView) dialog.findViewById(R.id.date_picker_text);
        setDateText(takvim);
        setHourText(takvim);
    }

    /**
     * Starts on the current date and time; unlike the other constructor it does not call
     * setSecilenTarihSaat on the action.
     */
    public BaseDateTimePicker(Activity aktivite, AbstractDateTimePickerAction datePickerAction) {
        tarihAlaniGozuksunmu = true;
        saatAlaniGozuksunmu = true;
        dialog = new Dialog(aktivite, R.style.TimePickerTheme);
        dialog.setContentView(R.layout.date_time_picker);
        datePickerAction.setBaseDateTimePicker(this);
        datePicker = (CalendarView)dialog.getWindow().findViewById(R.id.datepicker_datepicker);
        timePicker = (TimePicker)dialog.getWindow().findViewById(R.id.datepicker_timepicker);
        Button kapatButonu = (Button) dialog.getWindow().findViewById(R.id.btn_datepicker_kapat);
        kapatButonu.setOnClickListener(datePickerAction);
        Calendar takvim = Calendar.getInstance();
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(takvim.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(takvim.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(datePickerAction);
        datePicker.setOnDateChangeListener(datePickerAction);
        hourText = (TextView)dialog.findViewById(R.id.hour_picker_text);
        dateText = (TextView)dialog.findViewById(R.id.date_picker_text);
        setDateText(takvim);
        setHourText(takvim);
    }

    public int getAyOnce() {
        return ayOnce;
    }

    /**
     * Takes effect on the next goster call, which turns it into the calendar's minimum date.
     */
    public void setAyOnce(int ayOnce) {
        this.ayOnce = ayOnce;
    }

    public boolean isSaatAlaniGozuksunmu() {
        return saatAlaniGozuksunmu;
    }

    /**
     * Read by goster and initPicker, so it must be set before goster to have any effect.
     */
    public void setSaatAlaniGozuksunmu(boolean saatAlaniGozuksunmu) {
        this.saatAlaniGozuksunmu = saatAlaniGozuksunmu;
    }

    public boolean isTarihAlaniGozuksunmu() {
        return tarihAlaniGozuksunmu;
    }

    /**
     * Read by goster and initPicker, so it must be set before goster to have any effect.
     */
    public void setTarihAlaniGozuksunmu(boolean tarihAlaniGozuksunmu) {
        this.tarihAlaniGozuksunmu = tarihAlaniGozuksunmu;
    }

    /**
     * Created by both constructors; shown by goster and closed by gizle.
     */
    private Dialog dialog;
    /**
     * Switches between the time and date views when a label is tapped. The focus tag must already
     * be on the label, which initPicker sets before attaching the click listeners; tapping the
     * label that is already focused returns early, so its text is not animated again.
     */
    public void changePicker(TextView textView) {
        if ((Boolean) textView.getTag(R.id.isTxtViewFocused))
        {
            return;
        }
        // Any label other than hourText is treated as the date label.
        if (textView == hourText) {
            focusView(hourText);
            removeFocusFromView(dateText);
            showHourViewView();
        } else {
            focusView(dateText);
            removeFocusFromView(hourText);
            showDatePickerView();
        }
    }

    private void showHourViewView() {
        timePicker.setVisibility(View.VISIBLE);
        datePicker.setVisibility(View.GONE);
    }

    private void showDatePickerView() {
        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);
    }

    /**
     * Grows the label from 12 to 20, colours it white and marks it focused so changePicker ignores
     * repeat taps on it.
     */
    private void focusView(TextView v) {
        enlarge(v);
        v.setTextColor(v.getContext().getResources().getColor(R.color.white));
        changeTextViewState(v, true);
    }

    private void removeFocusFromView(TextView v) {
        shrink(v);
        v.setTextColor(v.getContext().getApplicationContext().getResources().getColor(R.color.material_conrete));
        changeTextViewState(v, false);
    }

    /**
     * This tag under isTxtViewFocused is the only focus state kept; changePicker reads it back.
     */
    private void changeTextViewState(TextView v, boolean stateFocused) {
        v.setTag(R.id.isTxtViewFocused, stateFocused);
    }
    /**
     * Sizes are in sp, the unit TextView.setTextSize(float) uses; the duration is in milliseconds.
     */
    final float smallSize = 12f;
    final float bigSize = 20f;
    final int animationDuration = 250;

    /**
     * Each call starts a new animator that sets the text size on every frame, going from 12 to 20
     * over 250 ms.
     */
    private void enlarge(final TextView textView)
    {
        ValueAnimator animation = ValueAnimator.ofFloat(smallSize, bigSize);
        animation.setDuration(animationDuration);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float valueAsFloat = (float) animation.getAnimatedValue();
                textView.setTextSize(valueAsFloat);
            }
        });
        animation.start();
    }

    /**
     * Mirror of enlarge, going from 20 down to 12 over the same duration.
     */
    private void shrink(final TextView textView)
    {
        ValueAnimator animation = ValueAnimator.ofFloat(bigSize, smallSize);
        animation.setDuration(animationDuration);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float valueAsFloat = (float) animation.getAnimatedValue();
                textView.setTextSize(valueAsFloat);
            }
        });
        animation.start();
    }

    public void setHourText(Calendar takvim) {
        // The time label's text comes from BaseDate's getSaatDakika for the given calendar.
        BaseDate tarih = new BaseDate(takvim);
        hourText.setText(tarih.getSaatDakika());
    }

    public void setDateText(Calendar takvim) {
        // A new formatter is built on each call with the device locale; only day, month and
        // two-digit year are printed.
        SimpleDateFormat formatlayici = new SimpleDateFormat(dateFormat, Locale.getDefault());
        dateText.setText(formatlayici.format(takvim.getTime()));
    }

    /**
     * Visibility follows the two flags first; initPicker may then hide the calendar again when
     * both fields are shown.
     */
    public void goster() {
        if (!tarihAlaniGozuksunmu) {
            datePicker.setVisibility(View.GONE);
        } else {
            datePicker.setVisibility(View.VISIBLE);
        }
        if (!saatAlaniGozuksunmu) {
            timePicker.setVisibility(View.GONE);
        } else {
            timePicker.setVisibility(View.VISIBLE);
        }
        // The minimum date becomes now minus ayOnce months, so ayOnce 3 blocks picking anything
        // earlier than three months before today.
        if (ayOnce != 0) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.MONTH, -ayOnce);
            datePicker.setMinDate(date.getTimeInMillis());
        }
        datePicker.setShowWeekNumber(false);
        initPicker();
        dialog.show();
    }

    /**
     * Runs on every goster call. With both fields shown it reveals the label row, focuses the time
     * label, shows only the time picker and makes the labels clickable; with either field hidden
     * nothing here runs and goster's visibility settings stand.
     */
    private void initPicker() {
        if (tarihAlaniGozuksunmu && saatAlaniGozuksunmu) {
            LinearLayout textLL = (LinearLayout) dialog.findViewById(R.id.ll_datepicker_text);

            focusView(hourText);
            removeFocusFromView(dateText);
            textLL.setVisibility(View.VISIBLE);
            showHourViewView();
        }

        //enableTextViewClicks
        if (tarihAlaniGozuksunmu && saatAlaniGozuksunmu) {
            hourText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changePicker(hourText);
                }
            });
            dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changePicker(dateText);
                }
            });
        }
    }

    /**
     * Closes the dialog that goster opened.
     */
    public void gizle() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
