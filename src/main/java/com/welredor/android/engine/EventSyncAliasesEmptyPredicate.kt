/*
 * RxJava predicate that passes a list of alias entities only when that list is empty.
 */
package com.welredor.android.engine

import com.welredor.android.identify.db.model.AliasEntity
import io.reactivex.functions.Predicate

internal object EventSyncAliasesEmptyPredicate : Predicate<List<AliasEntity>> {
    override fun test(it: List<AliasEntity>): Boolean = it.isEmpty()
}
