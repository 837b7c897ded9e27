/*
 * Configures Glide's decoding, disk cache, memory cache, bitmap pool and view tag when Glide
 * builds its instance from this module. applyOptions does all the work, and registerComponents
 * adds nothing.
 */
package cn.talvivan.util;

import android.content.Context;

import cn.talvivan.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;

/**
 * Customize glide module
 */
public class TalvivanGlideModule implements GlideModule {
    public static DiskCache cacheFactory;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Makes Glide keep its request under the image_tag id, so View.setTag on the same views
        // stays free for app data.
        ViewTarget.setTagId(R.id.image_tag);

        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            DiskCache.Factory factory = new DiskLruCacheFactory(externalCacheDir.getPath(),
                    "Wanderly", 200 * 1024 * 1024);
            builder.setDiskCache(factory);
        }

        // replaces the disk cache set above
        DiskCache.Factory externalFactory = new ExternalCacheDiskCacheFactory(context, "Wanderly", 200 * 1024 * 1024);
        builder.setDiskCache(externalFactory);

        // Example: with a 256 MB heap limit (268,435,456 bytes), the memory cache and the bitmap
        // pool each get 33,554,432 bytes, together a quarter of the heap.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
