/*
 * Binds PhotoType items into rows where the row at selectPosition is highlighted with a white
 * title and an icon animated up to 1.2 scale. Every other row gets a translucent white title and
 * is animated back to normal scale.
 */
package com.peldeto.kkai.activity.shot

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.peldeto.kkai.R
import com.peldeto.kkai.business.entity.PhotoType
import com.peldeto.kkai.databinding.ItePhotoBannerBinding

class PhotoTypeAdapter : BaseQuickAdapter<PhotoType, DataBindingHolder<ItePhotoBannerBinding>>() {
    /**
     * Starts at 2, so the third item is highlighted first; changing it does not rebind rows by
     * itself.
     */
    var selectPosition = 2

    override fun onBindViewHolder(holder: DataBindingHolder<ItePhotoBannerBinding>, position: Int, item: PhotoType?) {
        if (item == null) return
        holder.binding.title.setText(item.title)
        // The selected row shows item.icon and every other row shows item.selectIcon.
        holder.binding.icon.setImageResource(if (selectPosition == position) item.icon else item.selectIcon)
        if (selectPosition == position) {
            holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.icon.animate().setDuration(150L).scaleX(1.2f).scaleY(1.2f).start()

        } else {
            holder.binding.title.setTextColor(ContextCompat.getColor(context, qncx.external.common.R.color.color_80ffffff))
            // Animating back to scale 1 resets recycled views that were enlarged while selected.
            holder.binding.icon.animate().setDuration(150L).scaleX(1f).scaleY(1f).start()
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ItePhotoBannerBinding> {
        return DataBindingHolder(R.layout.ite_photo_banner, parent)
    }
}
