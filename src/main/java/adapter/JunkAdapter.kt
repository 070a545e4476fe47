package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util3.FormatUtils
import com.ralrobex.ultimate.databinding.ItemViewJunkBinding
import com.ralrobex.ultimate.utils.UsagePermissionUtils
import com.ralrobex.ultimate.utils.scanfiles.ScanFile
import item.JunkCategory
import progress.ProgressListener

// Junk categories (0 app cache, 1 temporary files, 2 logs) with their sizes; checked categories make up the files to clean.
class JunkAdapter(val items: List<JunkCategory>) : RecyclerView.Adapter<JunkAdapter.Holder>() {
    var listener: ProgressListener? = null
    val cacheFiles = mutableListOf<ScanFile>()
    val tempFiles = mutableListOf<ScanFile>()
    val logFiles = mutableListOf<ScanFile>()
    val scannedFiles = mutableListOf<ScanFile>()
    var selecting = false
    var totalSize = 0L

    class Holder(val binding: ItemViewJunkBinding) : RecyclerView.ViewHolder(binding.root)

    private fun filesOf(index: Int) = when (index) {
        0 -> cacheFiles
        1 -> tempFiles
        else -> logFiles
    }

    private fun sumChecked(): Long = items.filter { it.checked && it.size > 0 }.sumOf { it.size }

    fun updateSize(index: Int, size: Long) {
        items[index].size = size
        totalSize = sumChecked()
        notifyItemChanged(index)
        listener?.onUpdate(totalSize)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemViewJunkBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val b = holder.binding
        b.imgIcon.setImageResource(item.icon)
        b.tvTitle.setText(item.title)
        val needsPermission = position == 0 && !UsagePermissionUtils.hasUsageStatsPermission(holder.itemView.context)
        b.layoutPermission.visibility = if (needsPermission) View.VISIBLE else View.GONE
        b.layoutPermission.setOnClickListener { listener?.onPermissionClick() }
        b.pbJunk.visibility = if (item.size < 0 && !needsPermission) View.VISIBLE else View.GONE
        b.tvSize.visibility = if (item.size < 0 || needsPermission) View.INVISIBLE else View.VISIBLE
        b.tvSize.text = FormatUtils.formatFileSize(maxOf(item.size, 0L))
        b.cbSelect.setOnCheckedChangeListener(null)
        b.cbSelect.isChecked = item.checked
        b.cbSelect.isEnabled = !selecting && item.size >= 0
        b.cbSelect.setOnCheckedChangeListener { _, checked ->
            item.checked = checked
            val files = filesOf(position)
            if (checked) scannedFiles.addAll(files) else scannedFiles.removeAll(files.toSet())
            totalSize = sumChecked()
            listener?.onUpdate(totalSize)
        }
    }
}
