// Stand-in for the Huawei UI kit HwViewPager base class: a plain View that asks i() for its bc; not the real UI kit.
package com.huawei.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.game.dev.gdp.android.sdk.obs.bc;

public class HwViewPager extends View {

    private final bc mBc;

    public HwViewPager(Context context) {
        this(context, null);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBc = i();
    }

    protected bc i() {
        return new bc(getContext());
    }
}
