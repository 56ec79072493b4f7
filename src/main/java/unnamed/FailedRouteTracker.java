package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Route;

/** Keeps track of routes that were recorded as failed. */
public final class FailedRouteTracker {
    /**
     * Insertion-ordered set. The methods below synchronize on this tracker, so updates from
     * different threads do not race.
     */
    public final Set<Route> failedRoutes = new LinkedHashSet<>();

    /**
     * Records a failed route.
     */
    public synchronized void markFailed(Route failedRoute) {
        // Marking a route that is already recorded changes nothing.
        failedRoutes.add(failedRoute);
    }

    public synchronized boolean isFailed(Route route) {
        return failedRoutes.contains(route);
    }

    /**
     * Forgets a route that was recorded as failed.
     */
    public synchronized void unmarkFailed(Route route) {
        failedRoutes.remove(route);
    }
}
