/*
 * Subclasses the shared pager widget for the phone package: all three constructors pass straight
 * to the parent, and the i() hook is overridden to return a new bc built from this view's context.
 */
package com.huawei.uikit.phone.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.game.dev.gdp.android.sdk.obs.bc;

public class HwViewPager extends com.huawei.uikit.hwviewpager.widget.HwViewPager {

    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected bc i() {
        return new bc(getContext());
    }
}
