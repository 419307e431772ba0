/*
 * Shows a dialog with one wheel of strings and reports which entry the user picked. newInstance
 * packs a title and a WheelBean into the arguments. onCreate unpacks the bean's strings and start
 * index into fields, and onViewCreated loads them into the wheel. The ok button passes the wheel's
 * current index and its string to the listener, then dismisses.
 */
package com.dalrivex.baseui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalrivex.baseui.R;
import com.dalrivex.baseui.views.widget.wheel.age.OnWheelChangedListener;
import com.dalrivex.baseui.views.widget.wheel.age.Wheel3DView;
import com.dalrivex.baseui.views.widget.wheel.age.WheelView;

public class DialogWheelSelectOneItemFragment extends DialogWheelSelectFragment implements OnWheelChangedListener {
    /**
     * Cleared in onDestroyView, so setOkClickListener must be called again after the view is
     * rebuilt.
     */
    private OnOkClickListener okClickListener;
    private Wheel3DView wheel;
    protected String[] strings;
    /**
     * Starts at the bean's index and then follows each wheel change through onChanged, so a
     * rebuilt view reopens at the last picked row.
     */
    protected int current;

    public interface OnOkClickListener {
        void onOkClick(int selectIndex, String selectStr);
    }

    public static DialogWheelSelectOneItemFragment newInstance(String title, WheelBean wheelBean) {
        DialogWheelSelectOneItemFragment fragment = new DialogWheelSelectOneItemFragment();
        Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", title);
        args.putSerializable("wheel_values", wheelBean);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Items are loaded before the index is set so the index refers to the new list; with no
     * strings only the index is applied.
     */
    private void setupWheel() {
        if (strings != null) {
            wheel.setItems(strings);
        }
        wheel.setCurrentItem(current);
    }

    @Override
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        current = newIndex;
    }

    public void setOkClickListener(OnOkClickListener listener) {
        this.okClickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // instanceof is false for a missing key, so absent or other values leave strings null and
        // current at 0.
        if (getArguments().getSerializable("wheel_values") instanceof WheelBean) {
            WheelBean wheelBean = (WheelBean) getArguments().getSerializable("wheel_values");
            if (wheelBean != null) {
                strings = wheelBean.getStrings();
                current = wheelBean.getCurrent();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        okClickListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wheel = view.findViewById(R.id.wheel_year);
        setupWheel();
        wheel.setOnWheelChangedListener(this);
        TextView tv = view.findViewById(R.id.ok);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickListener != null && wheel != null && strings != null) {
                    int index = wheel.getCurrentItem();
                    okClickListener.onOkClick(index, strings[index]);
                }
                // Dismisses even when nothing was reported, for example with no listener set or no
                // strings.
                dismiss();
            }
        });
    }
}
