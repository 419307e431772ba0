/*
 * Shows two wheels for choosing a range, such as a lower and an upper bound, from string lists
 * given by the caller. newInstance packs two WheelBean objects into the arguments. onCreate
 * unpacks each into its item strings and start position, and onViewCreated loads them into the
 * wheels. OK reports the two wheel indices, not their texts, to the listener and then dismisses
 * the dialog.
 */
package com.velmerio.matchmaking.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.dialog.DialogWheelSelectFragment;
import com.dalrivex.baseui.dialog.WheelBean;
import com.dalrivex.baseui.views.widget.wheel.age.WheelView;

import java.io.Serializable;

/**
 * 滚轮数据选择区间
 */
public class DialogWheelSelectIntervalFragment extends DialogWheelSelectFragment {

    public interface OnOkClickListener {
        void onOk(int fromCurrent, int toCurrent);
    }

    private OnOkClickListener listener;

    public void setOnOkClickListener(OnOkClickListener l) {
        this.listener = l;
    }

    WheelView fromWheel, toWheel;
    int fromCurrent, toCurrent;

    String[] fromStrings, toStrings;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
                Serializable from = getArguments().getSerializable("from_bean");
                Serializable to = getArguments().getSerializable("to_bean");
                // Both arguments must be WheelBean objects; if either is missing or of another
                // type, the strings stay null and the positions stay 0.
                if (getArguments() != null && from instanceof WheelBean && to instanceof WheelBean) {
                    WheelBean fromBean = (WheelBean) from;
                    WheelBean toBean = (WheelBean) to;
                    // After the instanceof check these beans cannot be null, so both blocks always
                    // run here.
                    if (fromBean != null) {
                        this.fromStrings = fromBean.getStrings();
                        this.fromCurrent = fromBean.getCurrent();
                    }

                    if (toBean != null) {
                        this.toStrings = toBean.getStrings();
                        this.toCurrent = toBean.getCurrent();
                    }
                }
        }

    }

    public static DialogWheelSelectIntervalFragment newInstance(String title, WheelBean from, WheelBean to) {
        Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", title);
        args.putSerializable("from_bean", from);
        args.putSerializable("to_bean", to);
        DialogWheelSelectIntervalFragment f = new DialogWheelSelectIntervalFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onViewCreated(final View contentView, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(contentView, savedInstanceState);

        fromWheel = contentView.findViewById(R.id.wheel_year);
        toWheel = contentView.findViewById(R.id.wheel_month);
        // The second wheel may be hidden by the shared base layout, so it is made visible here.
        toWheel.setVisibility(View.VISIBLE);

        fromWheel.setItems(fromStrings);
        toWheel.setItems(toStrings);

        // The positions come from the beans as given; nothing here checks them against the length
        // of the lists.
        fromWheel.setCurrentItem(fromCurrent);
        toWheel.setCurrentItem(toCurrent);

        // 点击ok,收回所有弹出面板
        TextView ok = contentView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener && fromWheel != null && toWheel != null) {
                    // The listener gets wheel positions; callers map them back to their own
                    // arrays, for example index 3 in fromStrings.
                    listener.onOk(fromWheel.getCurrentItem(), toWheel.getCurrentItem());
                }
                dismiss();
            }
        });

    }
}
