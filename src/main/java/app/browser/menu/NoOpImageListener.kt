package app.browser.menu

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Both callbacks ignore their arguments; attaching this adds no behaviour to a load.
 */
class NoOpImageListener : RequestListener<Drawable> {

    override fun g(resource: Drawable, model: Any, dataSource: DataSource) {


    }

    override fun h(exception: GlideException?, target: Target<Drawable>) {
    }
}
