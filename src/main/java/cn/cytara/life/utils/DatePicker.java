/*
 * Opens the system date dialog preset from a dash-separated date string. It writes the picked date
 * into the given TextView and passes the same string to the optional listener.
 */
package cn.cytara.life.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

/**
 * 选择日期: 结果 "年-月-日" 写入 TextView 并交给 ConfirmDateListener
 */
public class DatePicker {
    private Context context;
    private ConfirmDateListener listener;

    public DatePicker(Context context) {
        this.context = context;
    }

    public void setListener(ConfirmDateListener listener) {
        this.listener = listener;
    }

    /**
     * date: 初始日期 "年-月-日"(月从 1 起)
     */
    public void selectDateDialog(final TextView textView, String date) {
        // The string needs three numeric parts; anything else throws from the index or parseInt
        // before the dialog opens.
        String[] ymd = date.split("-");
        int year = Integer.parseInt(ymd[0]);
        int month = Integer.parseInt(ymd[1]) - 1;
        int day = Integer.parseInt(ymd[2]);
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                // The dialog's month is zero-based, hence the -1 above and +1 here. No zero
                // padding is added, so a month given as "03" comes back as "3".
                String result = y + "-" + (m + 1) + "-" + d;
                textView.setText(result);
                if (listener != null) {
                    listener.confirmDate(result);
                }
            }
        }, year, month, day).show();
    }

    public interface ConfirmDateListener {
        void confirmDate(String date);
    }
}
