/*
 * Lets DiffUtil compare two tag lists: rows count as the same item when their id values are equal,
 * and as unchanged only when their names also match, so isSelected is not compared.
 */
package org.welvelio.swaminivato.kotlins.tags

import androidx.recyclerview.widget.DiffUtil

class TagDifUtilCallback(
        val oldList: List<TagModel>,
        val newList: List<TagModel>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].name == newList[newItemPosition].name
    }
}
