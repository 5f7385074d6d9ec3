// Stand-in replacement for Android-PickerView's wheelview (com.contrarywind), written for this project: only the members the app calls.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
