/*
 * Provides one shared RxJava observable execution hook that keeps every default behavior of its
 * base class.
 */
package unnamed;

import rx.plugins.RxJavaObservableExecutionHook;

public final class DefaultObservableHook extends RxJavaObservableExecutionHook {

    public static final DefaultObservableHook INSTANCE = new DefaultObservableHook();

    public static RxJavaObservableExecutionHook getInstance() {
        return INSTANCE;
    }

}
