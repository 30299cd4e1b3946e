/*
 * Holds a list of PermissionVo and binds each one to an inflated item_permission row, putting the
 * icon resource, title and desc into the holder's three views.
 */
package qncx.external.common.widget.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import qncx.external.common.R

/** Rows of item_permission for the permission dialog. */
class PermissionAdapter : RecyclerView.Adapter<PermissionAdapter.Holder>() {
    private var items: List<PermissionVo> = emptyList()

    /**
     * Looks up the three views once per inflated row, so binding does not search the layout again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val title: TextView = view.findViewById(R.id.title)
        val details: TextView = view.findViewById(R.id.details)
    }

    /**
     * The list reference is stored as given, and every row is rebound on each submit. An empty
     * list shows no rows.
     */
    fun submitList(list: List<PermissionVo>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_permission, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.title.text = item.title
        holder.details.text = item.desc
    }
}
