// Stand-in for the library component that ViewLifecycleObserver reports start and stop to (the
// library is not identifiable). The observer only holds it and null-checks it.
package app.lifecycle;

public interface LifecycleAwareComponent {
}
