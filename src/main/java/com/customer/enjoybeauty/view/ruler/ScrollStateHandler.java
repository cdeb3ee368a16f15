/*
 * Turns each scroll-state change of the ruler's scroll view into a reading. It splits scrollX into
 * whole major units, minor units within the current major unit, and a fraction of a minor unit,
 * then passes all three to ruler.updateValue.
 */
package com.customer.enjoybeauty.view.ruler;

import android.util.Log;

class ScrollStateHandler implements ScrollStateView.ScrollStateListener {
    final Ruler ruler;

    ScrollStateHandler(Ruler ruler) {
        this.ruler = ruler;
    }

    @Override
    public void onScrollStateChanged(ScrollStateView.ScrollState state) {
        // All three states fall through to the same reading, so the value updates during drags and
        // flings as well as at rest.
        switch (state) {
            case IDLE:
            case TOUCH_SCROLL:
            case FLING:
                int scrollX = ruler.scrollView.getScrollX();

                int maxUnitwidth = ruler.toPixels((int) ruler.unitSpacing) * ruler.minUnitCount;
                int minUnitWidth = ruler.toPixels((int) ruler.unitSpacing);

                // If toPixels gives 10 px with 10 minor units per major unit, scrollX 237 gives
                // max 2, min 23 % 10 = 3, and val (237 - 200 - 30) / 10 = 0.7.
                int max = scrollX / maxUnitwidth;
                int min = (scrollX / minUnitWidth) % ruler.minUnitCount;
                float val = (float) (scrollX - max * maxUnitwidth - min * minUnitWidth) / minUnitWidth;

                Log.i(getClass().getName(), "max = " + max + ",min = " + min + ",val = " + val);
                Log.i(getClass().getName(), "unitvisible " + ruler.unitVisibility);
                Log.i(getClass().getName(), "midvisible " + (ruler.unitVisibility & 4));
                Log.i(getClass().getName(), "minvisible " + (ruler.unitVisibility & 2));
                ruler.updateValue(max, min, val);
                break;
        }
    }
}
