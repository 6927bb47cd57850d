/*
 * Robolectric test that builds a set-up Activity, creates an HwViewPager with an attribute set
 * holding no attributes, and checks two calls of i: assertNotSame on their results, and
 * assertEquals between the first result's context and the activity.
 */
package com.huawei.uikit.phone.hwviewpager.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;

import com.huawei.game.dev.gdp.android.sdk.obs.bc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HwViewPagerTest {

    @Test
    public void handsANewBcForItsContextOnEachCall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HwViewPager pager = new HwViewPager(activity, Robolectric.buildAttributeSet().build());
        bc first = pager.i();
        assertNotSame(first, pager.i());
        assertEquals(activity, first.getContext());
    }
}
