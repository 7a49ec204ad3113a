/*
 * Backs a ViewPager2 of photos with a plain file list. submitList replaces the whole list and
 * redraws every page, while removeAt drops one page with a removal animation. Each bound page
 * loads its file through Glide into a full-size, fit-centred ImageView.
 */
package player

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

/** The pages of the photo viewer: one image file a page, fitted to the screen. */
class PhotoPagerAdapter(private val context: Context) : RecyclerView.Adapter<PhotoPagerAdapter.PhotoHolder>() {
    val files = ArrayList<File>()

    /**
     * The holder's root view is the ImageView itself, so no layout is inflated.
     */
    class PhotoHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun submitList(list: List<File>) {
        files.clear()
        files.addAll(list)
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        // A position outside the list, such as 0 on an empty one, is ignored rather than throwing.
        if (position !in files.indices) return
        files.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        val image = ImageView(context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return PhotoHolder(image)
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        Glide.with(holder.image).load(files[position]).into(holder.image)
    }
}
