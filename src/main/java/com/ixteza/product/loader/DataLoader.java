/*
 * Groups the two callback interfaces the loader tasks report through: DataCallback for keyed
 * objects or lists, and ListCallback for lists tagged by a channel id.
 */
package com.ixteza.product.loader;

import java.util.List;

public class DataLoader {
        public interface DataCallback {
                public void onObjectLoaded(String key, Object data);

                public void onListLoaded(String key, List<?> data);
        }

        public interface ListCallback {
                public void onLoaded(String channelId, List<?> data);

                public void onCacheLoaded(String channelId, List<?> data);

        }
}
