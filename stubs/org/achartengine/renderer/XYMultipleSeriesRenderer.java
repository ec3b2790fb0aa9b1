// Stand-in for the AChartEngine charting library's chart renderer, which no registry serves.
// Only the Y range c(double)/d(double), the background colour v(int) with its switch d(boolean),
// and the series renderers affect drawing; the other setters just store their value.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

	private double yMin;
	private double yMax;
	private boolean yMinSet;
	private boolean yMaxSet;
	private int backgroundColor;
	private boolean applyBackground;

	private int axesColor;
	private int labelsColor;
	private int marginsColor;
	private float labelsTextSize;
	private float pointSize;
	private Paint.Align yLabelsAlign;
	private boolean showGrid;
	private boolean panX;
	private boolean panY;
	private boolean zoomX;
	private boolean zoomY;

	public void addSeriesRenderer(XYSeriesRenderer r) {
		seriesRenderers.add(r);
	}

	public int getSeriesRendererCount() {
		return seriesRenderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return seriesRenderers.get(index);
	}

	// Y axis minimum.
	public void c(double min) {
		yMin = min;
		yMinSet = true;
	}

	// Y axis maximum.
	public void d(double max) {
		yMax = max;
		yMaxSet = true;
	}

	// Background colour.
	public void v(int color) {
		backgroundColor = color;
	}

	// Whether the background colour is painted.
	public void d(boolean apply) {
		applyBackground = apply;
	}

	// Axes colour (stored).
	public void c(int color) {
		axesColor = color;
	}

	// Labels colour (stored).
	public void d(int color) {
		labelsColor = color;
	}

	// Margins colour (stored).
	public void w(int color) {
		marginsColor = color;
	}

	// Labels text size (stored).
	public void b(float size) {
		labelsTextSize = size;
	}

	// Y labels alignment (stored).
	public void b(Paint.Align align) {
		yLabelsAlign = align;
	}

	// Point size (stored).
	public void l(float size) {
		pointSize = size;
	}

	// Show grid (stored).
	public void p(boolean show) {
		showGrid = show;
	}

	// Pan enabled on x and y (stored).
	public void b(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	// Zoom enabled on x and y (stored).
	public void a(boolean x, boolean y) {
		zoomX = x;
		zoomY = y;
	}

	public boolean isYMinSet() {
		return yMinSet;
	}

	public boolean isYMaxSet() {
		return yMaxSet;
	}

	public double getYMin() {
		return yMin;
	}

	public double getYMax() {
		return yMax;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public boolean isApplyBackground() {
		return applyBackground;
	}
}
