/* Stand-in for the ReadableBottomBar library (not served in any registry reached here):
 * a horizontal bar whose child views are its tabs; a tapped tab reports its index. */
package com.iammert.library.readablebottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ReadableBottomBar extends LinearLayout {

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }

    public ReadableBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> listener.onItemSelected(index));
        }
    }
}
