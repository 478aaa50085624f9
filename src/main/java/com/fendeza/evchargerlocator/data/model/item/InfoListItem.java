/*
 * A BaseListItem of two texts and a request code whose getOnClickListener override returns null
 * instead of a listener.
 */
package com.fendeza.evchargerlocator.data.model.item;

import android.view.View;

public class InfoListItem extends BaseListItem {
    public InfoListItem(String text1, String text2, int requestCode) {
        super(text1, text2, requestCode);
    }

    @Override
    protected View.OnClickListener getOnClickListener() {
        return null;
    }
}
