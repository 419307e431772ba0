/*
 * Lets the user pick a province and, optionally, a city on two linked wheels. On view creation,
 * loadProvinceData reads province_data.xml from assets with a SAX parser and fills the provinces
 * array and cityMap. It also finds where the preset names are. Changing the province wheel refills
 * the city wheel from cityMap, and OK passes the selected texts of both wheels to the listener.
 * The viewReady flag separates the first fill, which uses the preset province, from later fills
 * that read the wheel's position.
 */
package com.velmerio.matchmaking.user.ui;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.dialog.DialogWheelSelectFragment;
import com.dalrivex.baseui.views.widget.wheel.age.OnWheelChangedListener;
import com.dalrivex.baseui.views.widget.wheel.age.WheelView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 滚轮数据选择地址
 */
public class DialogWheelSelectAddressFragment extends DialogWheelSelectFragment {

    private OnOkClickListener listener;

    public void setOnOkClickListener(OnOkClickListener l) {
        this.listener = l;
    }



    protected String[] provinces;
    /**
     * Maps each province name to its city names, in file order; a duplicate province name keeps
     * the last list parsed.
     */
    protected Map<String, String[]> cityMap = new HashMap<>();

    String city, province;
    WheelView provinceWheel, cityWheel;
    int provinceIndex, cityIndex;

    /**
     * Stays false during initWheels, so the first city fill uses the preset province field instead
     * of reading the wheel position.
     */
    boolean viewReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String p = getArguments().getString("province_values");
            if (!TextUtils.isEmpty(p)) {
                province = p;
            }

            String c = getArguments().getString("city_values");
            if (!TextUtils.isEmpty(c)) {
                city = c;
            }

            // newInstance never puts show_city, so the value is only false when a caller adds it
            // to the arguments.
            showCity = getArguments().getBoolean("show_city", true);
        }

    }

    private boolean showCity = true;

    /**
     * Empty or null names leave province and city unset, so the picker opens on the first
     * province.
     */
    public static DialogWheelSelectAddressFragment newInstance(String title, String province, String city) {
        Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", title);
        args.putString("province_values", province);
        args.putString("city_values", city);
        DialogWheelSelectAddressFragment f = new DialogWheelSelectAddressFragment();
        f.setArguments(args);
        return f;
    }

    private void initWheels() {

        loadProvinceData();

        provinceWheel.setItems(provinces);
        updateCityWheel();
    }

    private void updateCityWheel() {

        if (viewReady) {
            int provinceCurrent = provinceWheel.getCurrentItem();
            // After setup, the province field follows the wheel position, so later city lists
            // match what the user sees.
            province = provinces[provinceCurrent];
        }

        String[] citys = cityMap.get(province);
        if (citys == null) {
            // An unknown province gets one empty entry, so the city wheel still has an item to
            // show.
            citys = new String[]{""};
        }
        // This guards against refilling the wheel while the host activity is finishing.
        if(getActivity()!=null && !getActivity().isFinishing()){
            cityWheel.setItems(citys);
        }

    }

    protected void loadProvinceData() {
        AssetManager asset = getActivity().getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            // If opening or parsing fails, the catch below prints the error and provinces stays
            // unset, so no province list is built.
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getProvinces();
            provinces = new String[provinceList.size()];

            boolean findProvinceIndex = false;
            boolean findCityIndex = false;

            for (int i = 0; i < provinceList.size(); i++) {
                /** 遍历所有省的数据 **/
                provinces[i] = provinceList.get(i).getName();

                // Only the first province with an equal name is recorded; TextUtils.equals treats
                // null as equal only to null.
                if (!findProvinceIndex && TextUtils.equals(provinces[i], province)) {
                    provinceIndex = i;
                    findProvinceIndex = true;
                }

                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] city_array = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    /** 遍历省下面的所有市的数据 **/
                    city_array[j] = cityList.get(j).getName();
                    // The city search starts once the province matches and stops at the first
                    // equal name. If that province has no match, it goes on into the provinces
                    // that follow. For example, with a preset of province B and city X, where B
                    // has no X but the next province C does, cityIndex becomes X's index in C.
                    if (findProvinceIndex && !findCityIndex) {
                        if (TextUtils.equals(city_array[j], city)) {
                            cityIndex = j;
                            findCityIndex = true;
                        }
                    }
                }
                cityMap.put(provinceList.get(i).getName(), city_array);
            }

            // 如果没有找到，默认选择第一个
            if (!findProvinceIndex) {
                if (!provinceList.isEmpty()) {
                    province = provinceList.get(0).getName();
                    provinceIndex = 0;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(final View contentView, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(contentView, savedInstanceState);

        provinceWheel = contentView.findViewById(R.id.wheel_year);
        cityWheel = contentView.findViewById(R.id.wheel_month);
        if (showCity) {
            cityWheel.setVisibility(View.VISIBLE);
        } else {
            cityWheel.setVisibility(View.GONE);
        }

        initWheels();
        // Positions are set before the change listener is attached, so these calls do not trigger
        // updateCityWheel.
        provinceWheel.setCurrentItem(provinceIndex);
        cityWheel.setCurrentItem(cityIndex);
        provinceWheel.setOnWheelChangedListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCityWheel();
            }
        });

        // 点击ok,收回所有弹出面板
        TextView ok = contentView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener && provinceWheel != null) {
                    // The selected texts are sent even when the city wheel is hidden, so the
                    // listener still receives the city wheel's current text.
                    Object selectedProvince = provinceWheel.getSelectedText();
                    Object selectedCity = cityWheel.getSelectedText();
                    listener.onOk(selectedProvince.toString(),selectedCity.toString());
                }
                dismiss();
            }
        });

        viewReady = true;

    }

    public interface OnOkClickListener {
        void onOk(String province, String city);
    }
}
