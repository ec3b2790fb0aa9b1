// Stand-in for the AChartEngine charting library's point styles, which no registry serves.
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * Only POINT here; AChartEngine has more styles.
	 */
	POINT
}
