// Stand-in for the elasticviews library's ElasticImageView, which no registry serves: a plain
// ImageView that layouts can inflate, without the library's press animation.
package com.skydoves.elasticviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ElasticImageView extends ImageView {

    public ElasticImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
