/*
 * Same binding as SearchItemClickAdapter, in a separate class, forwarding each LocationSearch to
 * onClickSearchItem on its receiver.
 */
package com.fendeza.evchargerlocator.ui.map

import com.valredex.foundation.database.LocationSearch
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

class SearchItemClickAdapter2(receiver: Any) : FunctionReferenceImpl(1, receiver, SearchMapFragment::class.java, "onClickSearchItem", "onClickSearchItem(Lcom/valredex/foundation/database/LocationSearch;)V", 0), Function1<LocationSearch, Any?>
{
    /**
     * Unless the receiver is a SearchMapFragment, this cast throws.
     */
    override fun invoke(p0: LocationSearch) = (this.receiver as SearchMapFragment).onClickSearchItem(p0)
}
