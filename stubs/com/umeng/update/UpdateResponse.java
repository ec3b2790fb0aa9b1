// Stand-in for the Umeng update SDK's update description, which no registry serves: an empty holder.
package com.umeng.update;

public class UpdateResponse {
}
