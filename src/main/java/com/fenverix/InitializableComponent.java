/*
 * Base component that records a one-time initialization and reports it to its ComponentContext.
 * Construction calls the context's onCreate. After that, only one of initialize or
 * initializeIfNotDeferred may succeed; a second attempt throws.
 */
package com.fenverix;

public abstract class InitializableComponent extends ComponentBase
{
    public boolean initialized;

    public abstract boolean isInitDeferred();

    public InitializableComponent(ComponentContext componentContext)
    {
        super(componentContext);
        super.componentContext.onCreate();
    }

    public final void initialize()
    {
        if (initialized)
        {
            throw new IllegalStateException("Can't initialize twice");
        }
        // onInit runs first and the flag is set last, so if onInit or the notification throws, the
        // component stays uninitialized and initialize can be retried.
        onInit();
        componentContext.notifyInitialized();
        initialized = true;
    }

    public void onInit()
    {
    }

    public final boolean isInitialized()
    {
        if (initialized)
        {
            return true;
        }
        return false;
    }

    public final void checkInitialized()
    {
        if (!isInitialized())
        {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initializeIfNotDeferred()
    {
        if (initialized)
        {
            throw new IllegalStateException("Can't initialize twice");
        }
        // A deferred component is left uninitialized here so initialize can run later. This path
        // never calls onInit.
        if (!isInitDeferred())
        {
            componentContext.notifyInitialized();
            initialized = true;
        }
    }
}
