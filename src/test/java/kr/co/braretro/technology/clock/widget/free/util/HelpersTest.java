package kr.co.braretro.technology.clock.widget.free.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpersTest {

    @Test
    public void fahrenheitToCelsiusKeepsFraction() {
        assertEquals(37.78f, TemperatureUtils.fahrenheitToCelsius(100), 0.005f);
        assertEquals(0.56f, TemperatureUtils.fahrenheitToCelsius(33), 0.005f);
    }

    @Test
    public void lastDateEndsThatMonth() {
        assertEquals("20270228235959", DateTimeUtils.getLastDate("202702"));
        assertEquals("20280229235959", DateTimeUtils.getLastDate("202802"));
        assertEquals("20261231235959", DateTimeUtils.getLastDate("202612"));
    }
}
