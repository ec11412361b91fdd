/*
 * The question banks; each is shipped as the asset "<name>.json".
 */
package com.android.white

enum class ApiEnum {
    qmcgx_tab1_type1,
    qmcgx_tab2_type2,
}
