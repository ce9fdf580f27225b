/*
 * Sends the properties of each stale alias to the identify API and marks that alias published once
 * the call succeeds. publish reads stale aliases from AliasDao, drops empty emissions and feeds
 * each alias through processAliasTransformer. The transformer wraps every API result in an Either,
 * so one failed request does not end the stream for the remaining aliases. The results serve only
 * their side effects, and the returned Completable carries none of them.
 */
package com.welredor.android.identify

import arrow.core.Either
import com.welredor.android.common.Logger
import com.welredor.android.common.log
import com.welredor.android.common.mapToWelredorException
import com.welredor.android.common.model.RequestError
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.identify.api.model.SetPropertiesBody
import com.welredor.android.identify.api.model.SetPropertiesResponse
import com.welredor.android.identify.db.AliasDao
import com.welredor.android.identify.db.model.AliasEntity
import com.squareup.moshi.JsonAdapter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import java.io.IOException

internal class AliasPropertiesPublisher(
    private val api: IdentifyApi,
    private val errorAdapter: JsonAdapter<RequestError>,
    private val dao: AliasDao,
    private val errorReporter: ErrorReporter,
    private val logger: Logger
) {
    private val processAliasTransformer =
        FlowableTransformer<AliasEntity, Either<Throwable, SetPropertiesResponse>> { aliases ->
            aliases
                .flatMap { alias ->
                    api.setProperties(alias.welredorId, SetPropertiesBody(alias.properties))
                        .map<Either<Throwable, SetPropertiesResponse>> { it.right() }
                        .onErrorReturn { mapToWelredorException(it, errorAdapter).left() }
                        .doOnSuccess {
                            when (it) {
                                is Either.Left -> {
                                    // IOException failures are not reported, and the alias is not
                                    // marked published.
                                    if (it.a !is IOException) {
                                        errorReporter.report("Unable to publish alias properties: $alias", it.a)
                                    }
                                }
                                is Either.Right -> {
                                    // Update entity so no longer stale
                                    dao.insertAliases(alias.copy(published = true))
                                    logger.v { "Alias properties published: ${it.b}" }
                                }
                            }
                        }
                        .toFlowable()
                }
        }

    internal fun publish(): Completable {
        return dao.stalePropertyAliases()
            .filter { it.isNotEmpty() }
            .log(logger, "Attempting to publish alias properties")
            .flatMap {
                Flowable.fromIterable(it).compose(processAliasTransformer)
            }
            .ignoreElements()
    }
}
