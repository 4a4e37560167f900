package com.melsavan.frame.integration.lifecycle;

import io.reactivex.subjects.Subject;

/**
 * Something with a lifecycle (the framework's activities and fragments) that reports its lifecycle
 * events through a subject, so RxJava streams can stop when it ends.
 */
public interface Lifecycleable {

    enum Event {
        CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY
    }

    Subject<Event> provideLifecycleSubject();
}
