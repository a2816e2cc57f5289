// Stand-in under the shrunken name the app calls: Glide's DiskCacheStrategy.
package com.a.a.c.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class i {
    /** DiskCacheStrategy.ALL. */
    public static final DiskCacheStrategy a = DiskCacheStrategy.ALL;

    private i() {
    }
}
