// Stand-in for the AChartEngine charting library's per-series renderer, which no registry serves.
// Only the line colour a(int) and line width d(float) affect drawing; the rest is stored.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	private int color = Color.BLUE;
	private float lineWidth = 1.0f;
	private PointStyle pointStyle = PointStyle.POINT;
	private boolean fillPoints;

	// Called by the app with no arguments; nothing to configure here.
	public void b() {
	}

	// Line colour.
	public void a(int color) {
		this.color = color;
	}

	// Line width.
	public void d(float width) {
		this.lineWidth = width;
	}

	// Fill points (stored, not drawn).
	public void c(boolean fill) {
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
