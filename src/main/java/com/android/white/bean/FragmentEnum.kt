/*
 * Lists the app's tabs, each pairing a title with a fragment and display flags. Each fragment is
 * built once, when the enum class is initialised, so a constant always returns that same fragment
 * instance.
 */
package com.android.white.bean

import androidx.fragment.app.Fragment
import com.android.white.fragment.MFrag
import com.android.white.fragment.QMCGXTab1Frag
import com.android.white.fragment.QMCGXTab2Fragment
import com.android.white.fragment.QMCGXTab3Frag
import com.example.flowerarrangement.fragments.QMCGXTab3ItemDIYFragment

enum class FragmentEnum(
    val tabName: String,
    val fragment: Fragment,
    val des: String = "",
    val tabIsBlack: Boolean = false,
    var tabIconSelector: Int = -1,
) {
    LOOK("猜歌答题", QMCGXTab1Frag.newInstance(), "2", true, -1),
    Y("灯牌", QMCGXTab3Frag.newInstance(), "4", true, -1),
    MIME2("我的", MFrag.newInstance(), "4", true, -1),
    LK("歌曲分类", QMCGXTab2Fragment.newInstance(), "仿推广首页ui", true, -1),
    DIY("DIY插花", QMCGXTab3ItemDIYFragment.newInstance(), "仿推广首页ui", true, -1),
}
