/*
 * Plain data holder for one province: its name and the CityModel entries that belong to it.
 * XmlParserHandler fills both through the setters, and setCityList keeps the passed list reference
 * itself.
 */
package com.velmerio.matchmaking.user.ui;

import java.util.List;

public class ProvinceModel {
    
    /**
     * 省名字
     */
    private String name;
    
    /**
     * 该省的所有城市
     */
    private List<CityModel> cityList ;
    
    public List<CityModel> getCityList() {
        return cityList;
    }
    
    public String getName() {
        return name;
    }
    
    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    @Override
    public String toString() {
        return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
    }

}
