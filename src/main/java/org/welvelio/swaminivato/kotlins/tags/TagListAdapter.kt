/*
 * Shows TagModel rows in a RecyclerView and passes edit, remove, radio and row clicks to abstract
 * callbacks that a subclass supplies. With isFromAssignTag set, each row shows a radio button, and
 * a pick rewrites isSelected across tagList before everything is redrawn. Otherwise the radio is
 * hidden and row clicks go to onTagItemSelected. updateNewItems swaps in a new list and lets
 * DiffUtil dispatch the row changes.
 */
package org.welvelio.swaminivato.kotlins.tags

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import org.welvelio.swaminivato.R
import org.welvelio.swaminivato.kotlins.utils.toFirstCapCase

abstract class TagListAdapter(
        val context: Context,
        var tagList: ArrayList<TagModel>,
        val isFromAssignTag: Boolean = false,
        val vatId: String = "") : RecyclerView.Adapter<TagListAdapter.TagViewHolder>() {
    val layoutInflater: LayoutInflater

    init {
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val convertView: View = layoutInflater.inflate(R.layout.layout_item_tag, parent, false)
        return TagViewHolder(convertView)
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    abstract fun onEditTagClicked(tag: TagModel)
    abstract fun onTagRemovedClick(tagItem: TagModel)
    abstract fun onTagRadioSelected(tagId: String)
    abstract fun onTagItemSelected(tag: TagModel)

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag: TagModel = tagList[position]

        if (isFromAssignTag) {
            holder.itemView.findViewById<RadioButton>(R.id.rdoSelect).visibility = View.VISIBLE
            // Dropping any checked-change listener before setting isChecked keeps a listener left
            // on a recycled view from firing during binding.
            holder.itemView.findViewById<RadioButton>(R.id.rdoSelect).setOnCheckedChangeListener(null)
            holder.itemView.findViewById<RadioButton>(R.id.rdoSelect).isChecked = tag.isSelected
        } else {
            // INVISIBLE rather than GONE keeps the radio's space, so the rest of the row keeps its
            // place in the layout.
            holder.itemView.findViewById<RadioButton>(R.id.rdoSelect).visibility = View.INVISIBLE
        }

        holder.itemView.findViewById<TextView>(R.id.txtTagName).text = tag.name.toFirstCapCase()
        holder.itemView.findViewById<ImageView>(R.id.btnEdit).setOnClickListener {
            onEditTagClicked(tag)
        }

        holder.itemView.findViewById<ImageView>(R.id.btnRemove).setOnClickListener {
            onTagRemovedClick(tag)
        }

        // Clicking the radio of the already selected tag clears the selection
        holder.itemView.findViewById<RadioButton>(R.id.rdoSelect).setOnClickListener {
            // Clicking a RadioButton never unchecks it, so isChecked is true on each click;
            // tag.isSelected is what shows that the tag was already picked.
            val isChecked = holder.itemView.findViewById<RadioButton>(R.id.rdoSelect).isChecked
            when {
                isChecked && tag.isSelected -> {
                    tag.isSelected = false
                    onTagRadioSelected("")
                    updateSelectedTagView(id = "")
                }
                isChecked -> {
                    tag.isSelected = true
                    onTagRadioSelected(tag.id)
                    updateSelectedTagView(id = tag.id)
                }
            }
        }

        holder.itemView.setOnClickListener {
            if (!isFromAssignTag) {
                onTagItemSelected(tag)
            }
        }
    }

    /**
     * Marks only tags whose id equals id as selected and rebinds every row, so the previously
     * checked row elsewhere is redrawn unchecked. With a selected and b clicked, a becomes false
     * and b true.
     */
    private fun updateSelectedTagView(id: String) {
        tagList.forEach {
            it.isSelected = it.id == id
        }
        notifyDataSetChanged()
    }

    /**
     * Holds no view references; onBindViewHolder looks each view up again with findViewById.
     */
    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The diff must run before tagList is cleared: the callback keeps a reference to this same
     * list, so clearing first would leave it holding the new items. Passing true also detects
     * moved rows.
     */
    fun updateNewItems(sortedTagList: MutableList<TagModel>) {
        val diffResult = DiffUtil.calculateDiff(TagDifUtilCallback(tagList, sortedTagList), true)
        tagList.clear()
        tagList.addAll(sortedTagList)
        diffResult.dispatchUpdatesTo(this)
    }
}
