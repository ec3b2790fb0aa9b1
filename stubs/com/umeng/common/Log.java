// Stand-in for the Umeng common SDK's log switch, which no registry serves: the flag is only stored.
package com.umeng.common;

public class Log {
	public static boolean LOG = false;
}
