/*
 * Tests Series.interpolate: linear between neighbouring samples and held at the end values outside
 * them.
 */
package chart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SeriesTest {
    private static void add(Series series, int position, float value) {
        Series.Sample sample = new Series.Sample();
        sample.position = position;
        sample.value = value;
        series.samples.add(sample);
    }

    @Test
    public void interpolatesBetweenSamplesAndHoldsTheEnds() {
        Series series = new Series() { };
        // Samples are added out of position order. Position 5 lies between (0,10) and (10,30),
        // giving 20; position 15 lies between (10,30) and (20,0), giving 15.
        add(series, 10, 30);
        add(series, 0, 10);
        add(series, 20, 0);
        assertEquals(20, series.interpolate(5), 1e-5);
        assertEquals(15, series.interpolate(15), 1e-5);
        assertEquals(10, series.interpolate(-3), 1e-5);
        assertEquals(0, series.interpolate(25), 1e-5);
    }
}
