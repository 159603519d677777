package com.fenverix;

/**
 * Acts only on registration failure, by writing one line to the shared EventLogger.
 */
public class BreadcrumbsHandlerRegistrar implements RegistrationHandler {

    /**
     * Logs that the handler for breadcrumbs events could not be registered.
     *
     * @param registration The registration for the handler.
     */
    @Override
    public void onRegisterFailed(Registration registration) {
        EventLogger.getInstance().log("Could not register handler for breadcrumbs events.");
    }
}
