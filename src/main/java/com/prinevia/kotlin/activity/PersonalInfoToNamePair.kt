/*
 * Maps a personal-info server response to a one-item observable of its full name and credential
 * number, for use with flatMap.
 */
package com.prinevia.kotlin.activity

import com.dompetelang.bean.PersonalInfoServerBean
import kotlin.Pair
import rx.Observable
import rx.functions.Func1

object PersonalInfoToNamePair : Func1<PersonalInfoServerBean, Observable<Pair<String, String>>> {
    override fun call(t: PersonalInfoServerBean)
            = Pair(t.fullName, t.credentialNo).run {
        Observable.just(this)
    }
}
