// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
