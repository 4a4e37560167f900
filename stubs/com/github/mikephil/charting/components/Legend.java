// Stand-in for MPAndroidChart's Legend: listed data set labels, drawn by the chart while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
