/*
 * Draws a price-over-time line chart with the achartengine library from a list of Review items.
 * setRangeMonths filters the items by date and pads the point lists so the chart gets at least two
 * points. refreshChart then builds a new dataset and renderer on each call and replaces whatever
 * chart view was shown before. buildDataset pairs dates and prices by index into one TimeSeries,
 * and buildRenderer sets the colours and a Y range padded around the prices.
 */
package com.ixteza.product.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Time line chart of Review prices. setItems must be given a non-empty list before setRangeMonths
 * is called.
 */
public class ChartView extends LinearLayout {
	
	Context context;
	XYMultipleSeriesDataset dataset;

	List<com.ixteza.product.model.Review> items;
	XYSeriesRenderer seriesRenderer;
	private GraphicalView chart;
	TimeSeries series;
	XYMultipleSeriesRenderer renderer;

	public ChartView(Context context) {
		super(context);
		this.context = context;
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void setItems(List<com.ixteza.product.model.Review> items)
	{
		this.items = items;
	}
	
	public void setRangeMonths(int months)
	{
		List<Date> dates = new ArrayList<Date>();
		List<Double> prices = new ArrayList<Double>();

		// A months value of 12 takes every item regardless of date, while other values keep only
		// items dated after the cutoff. For example, with months 3, items 1, 4 and 6 months old
		// leave just the first.
		for (int i = 0; i < items.size(); i++) {
			Date date = items.get(i).date;
			if (months == 12 || isWithinMonths(date,months))
			{
				dates.add(date);
				prices.add(new Double(items.get(i).price));

			}
		}

		// With nothing in range, a flat line is drawn from the cutoff to now at the first item's
		// price.
		if (dates == null || dates.size() < 1) {
			dates.add(monthsAgo(months));
			prices.add(new Double(items.get(0).price));
			dates.add(new Date());
			prices.add(new Double(items.get(0).price));
		}

		// A single surviving point gets a second point at now with the same price so a line can be
		// drawn; the 1-month-old item above becomes two points at its price.
		if (dates.size() < 2) {
			dates.add(new Date());
			prices.add(prices.get(0));
		}
		
		refreshChart(dates,prices);
		
	}
	
	/**
	 * Calendar is lenient by default, so a negative month rolls into the previous year: in
	 * February, MONTH 1 minus 3 gives -2, which resolves to November of the year before.
	 */
	private Date monthsAgo(int months)
	{
		Calendar c = Calendar.getInstance();     
		c.setTime(new Date());      

		c.set(Calendar.MONTH, c.get(Calendar.MONTH) -months);  

		return c.getTime();
	}
	
	private boolean isWithinMonths(Date date, int months)
	{
		// before is strict, so an item dated exactly at the cutoff is left out.
		return monthsAgo(months).before(date);
	}
	
	private void refreshChart(List<Date> dates, List<Double> prices)
	{
		// Creating a dataset to hold each series
		XYMultipleSeriesDataset dataset = buildDataset("标题", dates,
				prices);
		XYMultipleSeriesRenderer renderer = buildRenderer(dates, prices);

		String xDateFormat = "M/d";
		chart = ChartFactory.getTimeChartView(context, dataset, renderer,
				xDateFormat);

		// Removing the old children first means each call shows only the newest chart, sized to
		// fill the whole layout.
		removeAllViews();
	    
	    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
	    
	    addView(chart, lp);

	}

	

	/**
	 * Dates and prices are paired by index, so both lists need the same size. If adding throws,
	 * the exception is printed and the dataset is returned without the series.
	 */
	protected XYMultipleSeriesDataset buildDataset(String title,
			List<Date> xvalues, List<Double> yvalues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		TimeSeries series = new TimeSeries(title);
		try {
			int length = xvalues.size();
			for (int k = 0; k < length; k++) {
				series.add(xvalues.get(k),
						yvalues.get(k));// 输入x,y值
			}

			dataset.addSeries(series); // 把几组数字加入dataset
			return dataset;

		} catch (Exception ex) {
			System.out.println("ex==" + ex.getMessage() + xvalues);
		}
		return dataset;
	}

	protected XYMultipleSeriesRenderer buildRenderer(List<Date> xvalues, List<Double> yvalues)
	{
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.b();
		r.setColor(Color.RED);
		r.setLineWidth(1.0f);
		r.setPointStyle(PointStyle.POINT);
		r.setFillPoints(false);

		XYMultipleSeriesRenderer dr2 = new XYMultipleSeriesRenderer();
		dr2.setAxesColor(Color.GRAY);
		dr2.setLabelsColor(Color.GRAY);
		dr2.setLabelsTextSize(15.0f);
		dr2.setShowGrid(true);

		// A single pass tracks the lowest and highest price, starting both from the first value.
		double maxY = 0, minY = 0;
		// 根据所给的y值，确定y轴的范围
		if (yvalues != null && yvalues.size() > 0) {
			minY = yvalues.get(0);
			maxY = yvalues.get(0);
			for (int i = 0; i < yvalues.size(); i++) {
				if (minY > yvalues.get(i)) {
					minY = yvalues.get(i);
				}
				if (maxY < yvalues.get(i)) {
					maxY = yvalues.get(i);
				}
			}
		}

		// The range is padded by 10 on each side. Prices 30 to 80 give 20 and 90, and with no
		// values both stay 0, giving -10 and 10.
		dr2.setYAxisMin(minY - 10);
		dr2.setYAxisMax(maxY + 10);

		dr2.setBackgroundColor(Color.WHITE);
		dr2.setYLabelsAlign(Paint.Align.RIGHT);
		dr2.setApplyBackgroundColor(true);
		dr2.setMarginsColor(Color.LTGRAY);
		dr2.setBackgroundColor(Color.WHITE);
		dr2.setPointSize(2.0f);
		// Panning and zooming are off on both axes, so the visible range stays the one set above.
		dr2.setPanEnabled(false, false);
		dr2.setZoomEnabled(false, false);

		dr2.addSeriesRenderer(r); // 主renderer中增加一个系列renderer
		return dr2;

	}

}
