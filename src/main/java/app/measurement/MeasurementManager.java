/*
 * Wraps a MeasurementService so that the status, trigger and source calls each build a scope from
 * DispatcherProvider.dispatcher and start a task object there. FutureAdapter then turns the
 * started work into an AsyncResult for the caller. The three web and deletion methods go no
 * further than validating their argument, so no future is produced by them.
 */
package app.measurement;

import android.net.Uri;
import android.view.InputEvent;

import coroutines.FutureAdapter;
import coroutines.Scopes;

import dispatch.DispatcherProvider;

import future.AsyncResult;

import measurementapi.DeletionRequest;
import measurementapi.MeasurementService;
import measurementapi.WebSourceRequest;
import measurementapi.WebTriggerRequest;

import runtime.Support;

/**
 * Runs measurement calls on a coroutine scope and returns them as futures.
 */
public final class MeasurementManager {

    /**
     * Public, and each task is built with this manager rather than with the service itself.
     */
    public final MeasurementService service;

    public MeasurementManager(MeasurementService service) {
        this.service = service;
    }

    public AsyncResult getStatus() {
        return FutureAdapter.toFuture(Support.async(Scopes.of(DispatcherProvider.dispatcher), new StatusTask(this, null)));
    }

    // Not supported: always throws after the argument check.
    public AsyncResult deleteRegistrations(DeletionRequest deletionRequest) {
        Support.checkParameter("deletionRequest", deletionRequest);
        throw null;
    }

    // Not supported: always throws after the argument check.
    public AsyncResult registerWebTrigger(WebTriggerRequest request) {
        Support.checkParameter("request", request);
        throw null;
    }

    // Not supported: always throws after the argument check.
    public AsyncResult registerWebSource(WebSourceRequest request) {
        Support.checkParameter("request", request);
        throw null;
    }

    public AsyncResult registerTrigger(Uri trigger) {
        Support.checkParameter("trigger", trigger);
        // The check runs before any scope or task exists, so a null trigger fails in the caller's
        // thread instead of through the returned future.
        return FutureAdapter.toFuture(Support.async(Scopes.of(DispatcherProvider.dispatcher), new RegisterTriggerTask(this, trigger, null)));
    }

    public AsyncResult registerSource(Uri attributionSource, InputEvent inputEvent) {
        Support.checkParameter("attributionSource", attributionSource);
        // Only attributionSource is checked; inputEvent goes to the task unchecked, so a null
        // event is passed along as is.
        return FutureAdapter.toFuture(Support.async(Scopes.of(DispatcherProvider.dispatcher), new RegisterSourceTask(this, attributionSource, inputEvent, null)));
    }
}
