/*
 * The item-click listeners of the fragments: the one of BaseRecyclerViewAdapterHelper.
 */
package V

typealias ItemClickCallback = com.chad.library.adapter.base.listener.OnItemClickListener

typealias OnItemClickListener = com.chad.library.adapter.base.listener.OnItemClickListener
