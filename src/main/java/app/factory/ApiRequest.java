/*
 * Pairs the repository with the coroutine context to run in. Both are fixed at construction and
 * read directly by code in this package.
 */
package app.factory;

import app.repository.AppRepository;

import kotlin.coroutines.CoroutineContext;

/** A request on the repository, run in a coroutine context; built by SessionFactory. */
public class ApiRequest {
    final AppRepository repository;
    final CoroutineContext coroutineContext;

    public ApiRequest(AppRepository repository, CoroutineContext coroutineContext) {
        this.repository = repository;
        this.coroutineContext = coroutineContext;
    }
}
