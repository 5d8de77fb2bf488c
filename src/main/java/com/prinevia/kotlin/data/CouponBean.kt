/*
 * One coupon; Gson fills its name, which may be null.
 */
package com.prinevia.kotlin.data

class CouponBean(val name: String?)
