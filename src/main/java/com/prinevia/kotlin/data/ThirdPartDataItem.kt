/*
 * One row of the third-party list; Gson fills it, and only isChecked can change.
 */
package com.prinevia.kotlin.data

class ThirdPartDataItem(val name: String?, var isChecked: Boolean, val isRequired: Boolean)
