// Stand-in for an obfuscated class of the AChartEngine charting library, which no registry
// serves: the app only uses it as a field type, so it is empty.
package org.achartengine.b;

public class h {
}
