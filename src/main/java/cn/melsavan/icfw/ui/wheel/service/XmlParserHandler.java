/*
 * Builds the province list while a SAX parser walks the XML, keeping the open province and city in
 * fields. A district is added on its start tag, a city joins its province on its end tag, and a
 * province joins the list on its end tag, so the nesting must be province, city, district.
 * getDataList returns the live list, which should be read after parsing ends.
 */
package cn.melsavan.icfw.ui.wheel.service;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.ui.wheel.model.CityModel;
import cn.melsavan.icfw.ui.wheel.model.DistrictModel;
import cn.melsavan.icfw.ui.wheel.model.ProvinceModel;

/**
 * SAX handler for the province data XML: province elements hold city elements, which hold
 * district elements. Each element carries a name attribute; districts also a zipcode.
 */
public class XmlParserHandler extends DefaultHandler {
    private final List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startDocument() throws SAXException {
        // Clearing here lets one handler parse twice without mixing results.
        provinceList.clear();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Uses the qualified name and falls back to the local name when the parser leaves it
        // empty.
        String tag = qName != null && qName.length() > 0 ? qName : localName;
        if ("province".equals(tag)) {
            province = new ProvinceModel();
            province.setName(attributes.getValue("name"));
            province.setCityList(new ArrayList<CityModel>());
        } else if ("city".equals(tag)) {
            city = new CityModel();
            city.setName(attributes.getValue("name"));
            city.setDistrictList(new ArrayList<DistrictModel>());
        } else if ("district".equals(tag)) {
            DistrictModel district = new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode"));
            // A district outside any city is dropped.
            if (city != null) {
                city.getDistrictList().add(district);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String tag = qName != null && qName.length() > 0 ? qName : localName;
        if ("city".equals(tag)) {
            // A city outside any province is dropped, and clearing city stops later districts from
            // joining it.
            if (province != null && city != null) {
                province.getCityList().add(city);
            }
            city = null;
        } else if ("province".equals(tag)) {
            if (province != null) {
                provinceList.add(province);
            }
            province = null;
        }
    }
}
