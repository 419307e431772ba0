/*
 * Shows year and month wheels for picking a month in the last eleven years, including the current
 * year. onCreate sets year and month to today's date, or to the date in the date_values argument
 * when it parses to a non-zero time. Wheel listeners keep the year and month fields up to date by
 * parsing the chosen labels. OK formats the fields back into the same year-suffix and
 * two-digit-month pattern used for parsing.
 */
package com.velmerio.matchmaking.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.dialog.DialogWheelSelectFragment;
import com.dalrivex.baseui.views.widget.wheel.age.OnWheelChangedListener;
import com.dalrivex.baseui.views.widget.wheel.age.WheelView;
import com.dalrivex.utils.TimeUtils;

import java.util.Calendar;

/**
 * 滚轮数据选择日期
 */
public class DialogWheelSelectSimpleDateFragment extends DialogWheelSelectFragment {

    private OnOkClickListener listener;

    public void setOnOkClickListener(OnOkClickListener l) {
        this.listener = l;
    }

    WheelView yearWheel, monthWheel;
    int year, month;

    int baseYear;

    boolean viewReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // baseYear is the newest year on the wheel; year and month start at today's values, with
        // month counted from 1.
        baseYear =  cal.get(Calendar.YEAR);
        year = baseYear;
        month = cal.get(Calendar.MONTH)+1;
        if(getArguments() != null && !TextUtils.isEmpty(getArguments().getString("date_values"))){
            // The text must match the year-suffix and two-digit-month pattern; a result of 0 is
            // taken as a failed parse and today's values are kept.
            long currentBirthday = TimeUtils.parseTime(getArguments().getString("date_values"), "yyyy年MM月");
            if(currentBirthday!=0){
                cal.setTimeInMillis(currentBirthday);
                year = cal.get(Calendar.YEAR);
                month =  cal.get(Calendar.MONTH)+1;
            }
        }
    }

    public static DialogWheelSelectSimpleDateFragment newInstance(String title,String date) {
        Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", title);
        args.putString("date_values",date);
        DialogWheelSelectSimpleDateFragment f = new DialogWheelSelectSimpleDateFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onViewCreated(final View contentView, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(contentView, savedInstanceState);

        yearWheel = contentView.findViewById(R.id.wheel_year);
        monthWheel = contentView.findViewById(R.id.wheel_month);
        monthWheel.setVisibility(View.VISIBLE);

        String[] years = new String[11];
        for (int i = 0; i < years.length; i++) {
            // Labels run from oldest to newest: with baseYear 2024, index 0 is 2014 and index 10
            // is 2024, each followed by the year suffix.
            years[i] = (baseYear - (years.length - i - 1)) + "年";
        }

        yearWheel.setItems(years);

        monthWheel.setItems(new String[]{"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月",
                "09月", "10月", "11月", "12月"});

        OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String yearStr = (String) yearWheel.getItem(newValue);
                // Dropping the last character removes the suffix, so a label like 2019 plus the
                // suffix becomes 2019.
                year = Integer.parseInt(yearStr.substring(0, yearStr.length() - 1));
            }
        };

        OnWheelChangedListener onWheelChangedListener2 = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String monValue = (String) monthWheel.getItem(newValue);
                month = Integer.parseInt(monValue.substring(0, monValue.length() - 1));
            }
        };

        yearWheel.setOnWheelChangedListener(onWheelChangedListener);
        monthWheel.setOnWheelChangedListener(onWheelChangedListener2);

        // 年份列表从 baseYear - 10 开始
        int yearIndex = Math.max(0, year - (baseYear - 10));
        year = baseYear - 10 + yearIndex;
        yearWheel.setCurrentItem(yearIndex);
        // Month is 1-based and the wheel is 0-based, so March (3) selects item 2, the 03 label.
        monthWheel.setCurrentItem(month - 1);

        // 点击ok,收回所有弹出面板
        TextView ok = contentView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener && yearWheel != null) {
                    // The month is padded to two digits, so year 2019 and month 3 give 2019, the
                    // year suffix, 03 and the month suffix, which onCreate can parse again.
                    String monthStr = String.format("%02d", month);
                    listener.onOk(year + "年" + monthStr + "月");
                }
                dismiss();
            }
        });
        viewReady = true;

    }

    public interface OnOkClickListener {
        void onOk(String date);
    }
}
