/*
 * Named entry with nested cities, each holding area strings. The picker library shows
 * getPickerViewText, which returns the top-level name, and getCityList exposes the city field.
 */
package com.telrorex.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {
    private String name;
    private List<City> city;
    public String getPickerViewText() { return name; }
    public List<City> getCityList() { return city; }
    public static class City {
        private String name;
        private List<String> area;
        public String getName() { return name; }
        public List<String> getArea() { return area; }
    }
}
