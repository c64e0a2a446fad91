/*
 * A SwipeRefreshLayout with only the (Context, AttributeSet) constructor, which layout inflation
 * calls for views declared in XML.
 */
package com.selvalia.buzztutor.dragListLib;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
