package com.prinevia.kotlin.data

import com.lion.tek.R

object ThirdPartData {
    enum class DataType(val drawableRes: Int) {
        FACEBOOK(R.drawable.ic_facebook),
        GOJEK(R.drawable.ic_gojek),
        /**
         * Enum names are sent as dataType and as the Octopus channel code, so renaming one changes
         * what the server receives.
         */
        TOKOPEDIA(R.drawable.ic_tokopedia);

        companion object {
            // An item's name matches a type ignoring case; any other name has no type.
            fun fromName(name: String?) = values().firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
    }

    enum class DataChannel { TONGDUN }
}
