package kr.co.braretro.technology.clock.widget.free.util;

public class TemperatureUtils {
    /**
     * This takes whole Fahrenheit degrees. For example, 212 gives (180 * 5) / 9 = 100, and 100
     * gives 37.78.
     */
    public static float fahrenheitToCelsius(int degrees) {
        return (degrees - 32) * 5/9f;
    }
}
