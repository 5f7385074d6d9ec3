/*
 * Supplies the four bottom-tab pages of the main screen and a view for each tab. The icon and
 * title arrays line up by index with the fragments from getFragments, so one position always picks
 * matching items.
 */
package com.telrorex.entity.generator;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrorex.shopping.R;
import com.telrorex.ui.bottom.CustomerFragment;
import com.telrorex.ui.bottom.PersonFragment;
import com.telrorex.ui.bottom.ShoppingCarFragment;
import com.telrorex.ui.bottom.ShoppingFragment;

public class DataGenerator {

    /**
     * All three arrays must keep the same length and order as getFragments. For example, position
     * 2 pairs icon_shopping_car_selected, the third title and ShoppingCarFragment.
     */
    public static final int[] mTabResSelected = new int[]{R.mipmap.icon_shopping_selected, R.mipmap.icon_message_selected,
            R.mipmap.icon_shopping_car_selected, R.mipmap.icon_person_selected};
    public static final int[] mTabResNormal = new int[]{R.mipmap.icon_shopping, R.mipmap.icon_message,
            R.mipmap.icon_shopping_car, R.mipmap.icon_person};
    public static final String[] mTabTitle = new String[]{"商城", "人工客服", "购物车", "我的"};

    /**
     * Builds new fragment instances on every call, so two calls never share pages.
     */
    public static Fragment[] getFragments() {
        Fragment fragments[] = new Fragment[4];
        fragments[0] = new ShoppingFragment();
        fragments[1] = new CustomerFragment();
        fragments[2] = new ShoppingCarFragment();
        fragments[3] = new PersonFragment();
        return fragments;
    }

    /**
     * Always shows the selected icon, whatever the position. A position outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException. The null parent leaves the layout params to whatever
     * container later receives the view.
     */
    public static View getTabView(Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_tablayout, null);
        ImageView tabImageView = view.findViewById(R.id.tab_image);
        tabImageView.setImageResource(mTabResSelected[position]);
        TextView tabTextView = view.findViewById(R.id.tab_title);
        tabTextView.setText(mTabTitle[position]);
        return view;
    }

}
