// Stand-in for the AChartEngine charting library's chart view, which no registry serves.
// It draws each series as a polyline in its colour and width, x scaled over the dates, y over
// the renderer's Y range (data range where unset), min at the bottom, over the background if
// one is applied. No axes, labels or points.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * No touch handling, so pan and zoom settings do nothing here, while AChartEngine's view pans and
 * zooms on touch when enabled.
 */
public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (renderer.isApplyBackground()) {
			canvas.drawColor(renderer.getBackgroundColor());
		}

		// Ranges over all points of all series.
		long xMin = Long.MAX_VALUE, xMax = Long.MIN_VALUE;
		double dataMin = Double.MAX_VALUE, dataMax = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				long x = series.getX(i).getTime();
				double y = series.getY(i);
				xMin = Math.min(xMin, x);
				xMax = Math.max(xMax, x);
				dataMin = Math.min(dataMin, y);
				dataMax = Math.max(dataMax, y);
			}
		}
		if (xMin > xMax) {
			return; // no points
		}
		double yMin = renderer.isYMinSet() ? renderer.getYMin() : dataMin;
		double yMax = renderer.isYMaxSet() ? renderer.getYMax() : dataMax;

		float left = getPaddingLeft();
		float top = getPaddingTop();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		long xSpan = xMax - xMin;
		double ySpan = yMax - yMin;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			// A series without its own renderer falls back to defaults here, where AChartEngine
			// refuses such a count mismatch when the chart is made.
			XYSeriesRenderer r = s < renderer.getSeriesRendererCount()
					? renderer.getSeriesRendererAt(s) : new XYSeriesRenderer();
			paint.setColor(r.getColor());
			paint.setStrokeWidth(r.getLineWidth());

			Path path = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				double fx = xSpan == 0 ? 0.5 : (series.getX(i).getTime() - xMin) / (double) xSpan;
				double fy = ySpan == 0 ? 0.5 : (series.getY(i) - yMin) / ySpan;
				float px = left + (float) (fx * width);
				float py = top + height - (float) (fy * height);
				if (i == 0) {
					path.moveTo(px, py);
				} else {
					path.lineTo(px, py);
				}
			}
			canvas.drawPath(path, paint);
		}
	}
}
