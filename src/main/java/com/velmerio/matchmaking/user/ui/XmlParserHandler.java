/*
 * SAX handler that turns province elements with nested city elements into a list of ProvinceModel
 * objects. startElement creates a new model named from the element's first attribute. endElement
 * attaches the finished city to the current province and the finished province to the result, and
 * element text is ignored. getProvinces returns that same list, filled once parsing has run.
 */
package com.velmerio.matchmaking.user.ui;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserHandler extends DefaultHandler {

    /**
     * 存储所有的解析对象
     */
    private List<ProvinceModel> provinceList = new ArrayList<>();

    ProvinceModel provinceModel = new ProvinceModel();
    CityModel cityModel = new CityModel();

    public XmlParserHandler() {
    }

    public List<ProvinceModel> getProvinces() {
        return provinceList;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // 当遇到city标签的时候, 把当前的city存入province中的city集合
        if (qName.equals("city")) {
            // Requires every city to close inside a province; before the first province start, the
            // current model has no city list.
            provinceModel.getCityList().add(cityModel);
        } else if (qName.equals("province")) {

            provinceList.add(provinceModel);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // Unused
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // 当遇到province标签的时候, 初始化province对象
        if (qName.equals("province")) {
            provinceModel = new ProvinceModel();
            // qName 标签的名字, index--属性的索引
            provinceModel.setName(attributes.getValue(0));
            provinceModel.setCityList(new ArrayList<CityModel>());
        } else if (qName.equals("city")) {

            // 当解析到city的时候， 创建出一个city对象
            cityModel = new CityModel();
            cityModel.setName(attributes.getValue(0));
        }
    }
}
