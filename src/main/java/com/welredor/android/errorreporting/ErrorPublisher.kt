/*
 * Uploads stored error records to the reporting API while the device has a connection. publish
 * watches connectivity, and each switch to connected runs doPublishErrors, which reads unpublished
 * entities from the DAO and sends each one through publishError. A record is marked reported after
 * a successful upload or an HTTP client-error rejection. Any other failure passes through
 * networkErrorHandler.retryWhenConnected and is then swallowed, which leaves the record
 * unpublished. Losing the connection makes switchMapCompletable cancel the publishing in progress.
 */
package com.welredor.android.errorreporting

import android.database.sqlite.SQLiteBlobTooBigException
import com.welredor.android.common.Logger
import com.welredor.android.common.isClientError
import com.welredor.android.common.log
import com.welredor.android.errorreporting.api.ErrorApi
import com.welredor.android.errorreporting.api.model.ReportErrorBody
import com.welredor.android.errorreporting.db.ErrorDao
import com.welredor.android.errorreporting.db.model.ErrorEntity
import com.welredor.android.network.NetworkConnectivityProvider
import com.welredor.android.network.NetworkErrorHandler
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import retrofit2.HttpException

class ErrorPublisher(
    private val api: ErrorApi,
    private val dao: ErrorDao,
    private val networkConnectivityProvider: NetworkConnectivityProvider,
    private val networkErrorHandler: NetworkErrorHandler,
    private val logger: Logger
) {
    /**
     * Returns [Completable] which will be executed whenever network becomes available.
     */
    internal fun publish(): Completable = networkConnectivityProvider.observable
        // Turn the network status into a boolean on true == we have a connection.
        .map { status -> status != NetworkConnectivityProvider.Status.NOT_CONNECTED }
        .distinctUntilChanged()
        // Either never or do work
        .switchMapCompletable { connected ->
            if (!connected) {
                Completable.never()
            } else {
                doPublishErrors()
            }
        }

    private fun doPublishErrors(): Completable = dao.unpublishedErrors()
        .doOnError {
            // If reading fails with SQLiteBlobTooBigException, every stored error is deleted, and
            // the next step ends the stream empty instead of failing.
            if (it is SQLiteBlobTooBigException) {
                dao.deleteAllErrors()
            }
        }
        .onErrorResumeNext(Function<Throwable, Publisher<List<ErrorEntity>>> {
            if (it is SQLiteBlobTooBigException) Flowable.empty() else Flowable.error(it)
        })
        .filter { it.isNotEmpty() }
        .log(logger, "Attempting to publish errors")
        .flatMapCompletable { errors ->
            Observable.fromIterable(errors)
                .flatMapCompletable(::publishError)
        }

    internal fun publishError(error: ErrorEntity): Completable = api.reportError(error.toReportErrorBody())
        .toSingleDefault(true) // Convert to Single to enable retry
        .compose(networkErrorHandler.retryWhenConnected())
        .ignoreElement() // Convert back to Completable
        .doOnError {
            // mark the error as reported when the server rejected it as a client error
            if (it is HttpException && it.code().isClientError()) {
                dao.setReported(error.id)
            }
        }
        .doOnComplete {
            dao.setReported(error.id)
        }
        // Never propagate any errors
        .onErrorComplete()

    private fun ErrorEntity.toReportErrorBody() =
        ReportErrorBody(
            userId = userId,
            referrer = referrer,
            url = url,
            domain = domain,
            stackTrace = stackTrace,
            errorMessage = errorMessage,
            additionalData = additionalDetails,
            userAgent = userAgent
        )
}
