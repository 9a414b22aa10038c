/*
 * Maps a zero-based position to one of 48 weather condition drawables held in a static array.
 * Nothing is kept per instance, so getIcon is called statically.
 */
package kr.co.braretro.technology.clock.widget.free.data;

import kr.co.braretro.technology.clock.widget.free.R;

/**
 * 날씨 리소스 (탬플릿) 매니저
 */
public class ResourceManager {
    /**
     * Entries are in suffix order, so index n holds ic_conditionNN; for example, index 7 gives
     * ic_condition07. Valid positions are 0 to 47.
     */
    private static Integer[] iconArray = {
            R.drawable.ic_condition00, R.drawable.ic_condition01, R.drawable.ic_condition02,
            R.drawable.ic_condition03, R.drawable.ic_condition04, R.drawable.ic_condition05,
            R.drawable.ic_condition06, R.drawable.ic_condition07, R.drawable.ic_condition08,
            R.drawable.ic_condition09, R.drawable.ic_condition10, R.drawable.ic_condition11,
            R.drawable.ic_condition12, R.drawable.ic_condition13, R.drawable.ic_condition14,
            R.drawable.ic_condition15, R.drawable.ic_condition16, R.drawable.ic_condition17,
            R.drawable.ic_condition18, R.drawable.ic_condition19, R.drawable.ic_condition20,
            R.drawable.ic_condition21, R.drawable.ic_condition22, R.drawable.ic_condition23,
            R.drawable.ic_condition24, R.drawable.ic_condition25, R.drawable.ic_condition26,
            R.drawable.ic_condition27, R.drawable.ic_condition28, R.drawable.ic_condition29,
            R.drawable.ic_condition30, R.drawable.ic_condition31, R.drawable.ic_condition32,
            R.drawable.ic_condition33, R.drawable.ic_condition34, R.drawable.ic_condition35,
            R.drawable.ic_condition36, R.drawable.ic_condition37, R.drawable.ic_condition38,
            R.drawable.ic_condition39, R.drawable.ic_condition40, R.drawable.ic_condition41,
            R.drawable.ic_condition42, R.drawable.ic_condition43, R.drawable.ic_condition44,
            R.drawable.ic_condition45, R.drawable.ic_condition46, R.drawable.ic_condition47
    };

    public ResourceManager() {
        // EMPTY
    }

    /**
     * Indexes the array directly and unboxes the Integer. A position below 0 or above 47 throws
     * ArrayIndexOutOfBoundsException instead of falling back to a default icon.
     */
    public static int getIcon(int position) {
        return iconArray[position];
    }
}
