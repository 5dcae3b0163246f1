/*
 * Holds a labelled list of position/value samples and evaluates them at any x through the inner
 * Interpolator. toString prints the label followed by each sample, with values rounded to at most
 * two decimals.
 */
package chart;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public abstract class Series {
  public int rank = 0;
  private String label;
  private Interpolator interpolator = new Interpolator();
  private int offset = 0;
  private String suffix = null;
  
  ArrayList<Sample> samples = new ArrayList<Sample>();

  public float interpolate(float x) {
    return (float) interpolator.evaluate(x);
  }

  @Override
  public String toString() {
    String s = label;
    // Shows at most two decimals, for example 3.14159 becomes "3.14".
    NumberFormat dec = new DecimalFormat("##.##");
    for (Sample sample : samples) {
      s += "[" + sample.position + " , " + dec.format(sample.value) + "] ";
    }
    return s;
  }

  static class Sample {
    float value;
    int position;
  }

  /** Straight line between the samples either side of x (by position); outside them, the nearest sample's value. */
  class Interpolator {
    public double evaluate(float x) {
      Sample lo = null, hi = null;
      for (Sample sample : samples) {
        // lo ends as the sample with the largest position ≤ x and hi as the one with the smallest
        // position ≥ x. With duplicate positions, the first one found is kept.
        if (sample.position <= x && (lo == null || sample.position > lo.position)) lo = sample;
        if (sample.position >= x && (hi == null || sample.position < hi.position)) hi = sample;
      }
      // This handles an exact hit or an x outside the range. With samples (2,10) and (6,30), x=7
      // gives 30.
      if (lo == null || hi == null || lo.position == hi.position) return (lo == null ? hi : lo).value;
      // With samples (2,10) and (6,30), x=3 gives 10 + 20 × 1/4 = 15.
      return lo.value + (hi.value - lo.value) * (x - lo.position) / (hi.position - lo.position);
    }
  }
}
