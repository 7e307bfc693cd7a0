// Stand-in for the BGAPhotoPicker library (cn.bingoogolapple.photopicker): the avatar image view. The app
// only inflates it and loads pictures into it with Glide, so a plain ImageView does.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BGAImageView extends ImageView {

    public BGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
