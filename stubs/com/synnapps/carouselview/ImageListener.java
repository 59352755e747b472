/*
 * Stand-in for the carousel library's ImageListener (the library is not served by any registry
 * reached here): only what HomeFragment calls.
 */
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {

    /** Fills the page at position, whose view is imageView. */
    void setImageForPosition(int position, ImageView imageView);
}
