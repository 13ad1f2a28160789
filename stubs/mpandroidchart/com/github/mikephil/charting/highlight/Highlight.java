// Stand-in for MPAndroidChart 3.0.x: Highlight (a selected value; the code only clears selections).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
