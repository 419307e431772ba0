/*
 * Shows a two-wheel picker dialog: the first wheel lists work categories and the second lists the
 * subitems of the chosen category, both read from the work.json asset. Initial values arrive as
 * fragment arguments and are copied to selectedCate and selectedSub in onCreate. During
 * onViewCreated, loadWorkData turns them into wheel positions. Moving the first wheel refills the
 * second through refreshSubItems, and OK reports both selected texts to an OnOkClickListener
 * before dismissing.
 */
package com.velmerio.matchmaking.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.user.model.WorkBean;
import com.velmerio.matchmaking.user.model.WorkItemBean;
import com.dalrivex.baseui.dialog.DialogWheelSelectFragment;
import com.dalrivex.baseui.views.widget.wheel.age.OnWheelChangedListener;
import com.dalrivex.baseui.views.widget.wheel.age.WheelView;
import com.dalrivex.env.AppEnv;
import com.dalrivex.utils.FileUtils;
import com.dalrivex.utils.JSONUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 双级联动；第一级是大类，第二级根据大类进行定义，内容由json配置。
 */
public class DialogWheelSelectWorkFragment extends DialogWheelSelectFragment {
    WheelView cateWheel;
    WheelView subWheel;
    private OnOkClickListener okListener;

    /**
     * Start positions for the two wheels, set by loadWorkData and applied once in onViewCreated;
     * both stay 0 when nothing matches.
     */
    int cateIndex, subIndex;
    String selectedCate, selectedSub;
    protected String[] cateNames;
    /**
     * Maps each category name to its subitem array; a repeated category name keeps only the
     * subitems of its last occurrence.
     */
    protected Map<String, String[]> cateToSubs = new HashMap<>();
    /**
     * False while the wheels are first filled, so refreshSubItems uses selectedCate rather than
     * the wheel position; set true at the end of onViewCreated.
     */
    boolean viewReady = false;

    public interface OnOkClickListener {
        /**
         * c is the selected category text and s the selected subitem text, which is an empty
         * string when the sub wheel has no selected text.
         */
        void onOk(String c, String s);
    }

    /**
     * @param cateValues 当前大类值；
     * @param subValues  当前小类值；
     */
    public static DialogWheelSelectWorkFragment newInstance(String title, String cateValues, String subValues) {
        Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", title);
        args.putString("cate_values", cateValues);
        args.putString("sub_values", subValues);

        DialogWheelSelectWorkFragment fragment = new DialogWheelSelectWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initWheels() {

        loadWorkData();
        cateWheel.setItems(cateNames);

        refreshSubItems();
    }

    private void refreshSubItems() {
        if (viewReady) {
            int index = cateWheel.getCurrentItem();
            selectedCate = cateNames[index];
        }

        String[] subs;

        subs = cateToSubs.get(selectedCate);
        if (subs == null) {
            // An unknown category yields one empty subitem instead of an empty wheel, and OK then
            // reports an empty subitem string.
            subs = new String[]{""};
        }
        // The sub wheel is left untouched once the host activity is gone or finishing, since this
        // can run from a wheel callback late in the dialog's life.
        if (getActivity() != null && !getActivity().isFinishing()) {
            subWheel.setItems(subs);
        }
    }

    protected void loadWorkData() {
        try {
            String s = FileUtils.readAssetText(AppEnv.getContext(), "work.json");
            WorkBean workBean = JSONUtils.parseJson(WorkBean.class, s);

            List<WorkItemBean> work = workBean.getWork();

            boolean detected = false;

            cateNames = new String[work.size()];
            for (int i = 0; i < work.size(); i++) {
                cateNames[i] = work.get(i).getCate();
                if (!detected && TextUtils.equals(cateNames[i], selectedCate)) {
                    detected = true;
                    cateIndex = i;
                }

                List<String> subs = work.get(i).getSub();
                String[] strings = new String[subs.size()];
                for (int j = 0; j < subs.size(); j++) {
                    strings[j] = subs.get(j);
                    // Only subitems of the category matched above are compared, so an equal name
                    // in a later category leaves subIndex alone.
                    if (detected && i == cateIndex && TextUtils.equals(strings[j], selectedSub)) {
                        // No break follows, so a name repeated inside the matched category leaves
                        // subIndex at its last position.
                        subIndex = j;
                    }
                }
                cateToSubs.put(cateNames[i], strings);
            }
            // Example: with categories A and B and an argument of C, nothing matches, so
            // selectedCate becomes A, cateIndex 0, and subIndex keeps 0; an empty list leaves
            // selectedCate and cateIndex unchanged.
            if (!detected && !work.isEmpty()) {
                selectedCate = work.get(0).getCate();
                cateIndex = 0;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setOnOkClickListener(OnOkClickListener l) {
        this.okListener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String cate = getArguments().getString("cate_values");
            if (!TextUtils.isEmpty(cate)) {
                selectedCate = cate;
            }
            String sub = getArguments().getString("sub_values");
            if (!TextUtils.isEmpty(sub)) {
                selectedSub = sub;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cateWheel = view.findViewById(R.id.wheel_year);
        subWheel = view.findViewById(R.id.wheel_month);

        subWheel.setVisibility(View.VISIBLE);

        // Wheel items must exist before setCurrentItem below, and the change listener is attached
        // only afterwards, so positioning does not trigger refreshSubItems.
        initWheels();
        // 索引定位
        cateWheel.setCurrentItem(cateIndex);
        subWheel.setCurrentItem(subIndex);

        cateWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                refreshSubItems();
            }
        });

        TextView tvOk = view.findViewById(R.id.ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (okListener != null && cateWheel != null && subWheel != null) {
                    String subVal = "";
                    if (subWheel.getSelectedText() != null) {
                        subVal = subWheel.getSelectedText().toString();
                    }
                    okListener.onOk(cateWheel.getSelectedText().toString(), subVal);
                }
                // dismiss runs even when no listener is set, so OK always closes the dialog.
                dismiss();
            }
        });
        viewReady = true;
    }

}
