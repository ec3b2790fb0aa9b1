// Stand-in for the AChartEngine charting library's per-series renderer, which no registry serves.
// Only the line colour and line width affect drawing; the rest is stored.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * Not a SimpleSeriesRenderer subclass here, unlike AChartEngine.
 */
public class XYSeriesRenderer {
	private int color = Color.BLUE;
	private float lineWidth = 1.0f;
	private PointStyle pointStyle = PointStyle.POINT;
	private boolean fillPoints;

	// Called by the app with no arguments; nothing to configure here.
	public void b() {
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setLineWidth(float width) {
		this.lineWidth = width;
	}

	public void setFillPoints(boolean fill) {
		this.fillPoints = fill;
	}

	public void setPointStyle(PointStyle style) {
		this.pointStyle = style;
	}

	public int getColor() {
		return color;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}
}
