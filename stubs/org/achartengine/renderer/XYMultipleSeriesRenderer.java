// Stand-in for the AChartEngine charting library's chart renderer, which no registry serves.
// Only the Y range, the background colour with its switch, and the series renderers affect
// drawing; the other setters just store their value.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a DefaultRenderer subclass here, unlike AChartEngine.
 */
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

	public void setYAxisMin(double min) {
		yMin = min;
		yMinSet = true;
	}

	public void setYAxisMax(double max) {
		yMax = max;
		yMaxSet = true;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackground = apply;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	/**
	 * In AChartEngine these flags govern touch panning and zooming of the view; here nothing reads
	 * them.
	 */
	public void setPanEnabled(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	public void setZoomEnabled(boolean x, boolean y) {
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
