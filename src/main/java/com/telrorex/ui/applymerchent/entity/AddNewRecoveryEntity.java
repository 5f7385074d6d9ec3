/*
 * Holds three-level picker data: each top-level entry has a list of SubBeanX entries, each of
 * which has a list of SubBean entries. Every level returns its name from getPickerViewText, so
 * each level can supply the text for one picker column.
 */
package com.telrorex.ui.applymerchent.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class AddNewRecoveryEntity implements IPickerViewData {
    private int id;
    private String name;
    /**
     * The child list is returned by getSub as the same reference, and stays null until something
     * fills the field.
     */
    private List<SubBeanX> sub;
    public int getId() { return id; }
    public List<SubBeanX> getSub() { return sub; }
    public String getPickerViewText() { return name; }
    public static class SubBeanX implements IPickerViewData {
        private int id;
        private String name;
        private List<SubBean> sub;
        public SubBeanX() {}
        /**
         * Builds a second-level entry with no children, so getSub returns null until sub is set.
         */
        public SubBeanX(int id, String name) { this.id = id; this.name = name; }
        public int getId() { return id; }
        public String getName() { return name; }
        public List<SubBean> getSub() { return sub; }
        public String getPickerViewText() { return name; }
        public static class SubBean implements IPickerViewData {
            private int id;
            private String name;
            public SubBean() {}
            public SubBean(int id, String name) { this.id = id; this.name = name; }
            public int getId() { return id; }
            public String getPickerViewText() { return name; }
        }
    }
}
