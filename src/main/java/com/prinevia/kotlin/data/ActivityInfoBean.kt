/*
 * One activity center entry; Gson fills title, which may be null.
 */
package com.prinevia.kotlin.data

class ActivityInfoBean(val title: String?)
