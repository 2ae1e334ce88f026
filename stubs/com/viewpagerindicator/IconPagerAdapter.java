/* Stand-in for ViewPagerIndicator's IconPagerAdapter (served only as sources that do not compile). */
package com.viewpagerindicator;

public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
