package com.ixteza.product.loader;

import java.util.List;

/**
 * Groups the callback interfaces the loader tasks use to deliver results.
 */
public class DataLoader {
        public interface DataCallback {
                public void onData(String key, Object data);

                public void onList(String key, List<?> data);
        }

        public interface ListCallback {
                public void onLoad(String channelId, List<?> data);

                public void onComplete(String channelId, List<?> data);

        }
}
