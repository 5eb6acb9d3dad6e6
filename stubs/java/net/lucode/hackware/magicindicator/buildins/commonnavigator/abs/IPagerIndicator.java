// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator), which is not
// served: an indicator given the title views and following the pager events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views, in page order, whose places the indicator marks. */
    void onPositionDataProvide(List<View> titleViews);
}
