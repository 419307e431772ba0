/*
 * Builds its view tree in code rather than from XML, and gives the views resource ids so that
 * subclasses can find them by id in onViewCreated, which runs after onCreateView returns. onCreate
 * sets the style before the dialog is created, and onStart pins the window to the bottom at full
 * width once it exists. Nothing here handles the ok tap or fills or reads the wheels.
 */
package com.dalrivex.baseui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalrivex.baseui.R;
import com.dalrivex.baseui.views.widget.wheel.age.Wheel3DView;

/**
 * Base of the wheel pickers: a bottom panel with the "DIALOG_TITLE" argument as title, an ok text
 * (R.id.ok) and two wheels side by side (R.id.wheel_year, and R.id.wheel_month, hidden until a
 * subclass shows it). Subclasses fill the wheels in onViewCreated.
 */
public class DialogWheelSelectFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, which is why it is
        // done in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(inflater.getContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        header.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(inflater.getContext());
        title.setId(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        Bundle args = getArguments();
        // With no arguments the title stays blank, and a missing key gives null, which a TextView
        // shows as empty text.
        if (args != null) title.setText(args.getString("DIALOG_TITLE"));
        // Zero width with weight 1 lets the title take all spare width, which pushes the ok text
        // to the right end.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView ok = new TextView(inflater.getContext());
        ok.setId(R.id.ok);
        // The ok text gets no click listener here.
        ok.setText(R.string.confirm);
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        header.addView(ok);
        root.addView(header);

        LinearLayout wheels = new LinearLayout(inflater.getContext());
        Wheel3DView first = new Wheel3DView(inflater.getContext());
        first.setId(R.id.wheel_year);
        // Both wheels have weight 1, so each takes half the row when the second is visible. While
        // the second is GONE it takes no space, and the first fills the row.
        wheels.addView(first, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Wheel3DView second = new Wheel3DView(inflater.getContext());
        second.setId(R.id.wheel_month);
        second.setVisibility(View.GONE);
        wheels.addView(second, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(float value) {
        // The pixel value is truncated; 16 dp at density 2.625 is 42 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
