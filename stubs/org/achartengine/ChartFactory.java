// Stand-in for the AChartEngine charting library's factory, which no registry serves.
// The date format is kept but unused: the stand-in view draws no labels.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
	public static GraphicalView getTimeChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String format) {
		// Unlike AChartEngine, no null or series-count check is made here.
		return new GraphicalView(context, dataset, renderer);
	}
}
