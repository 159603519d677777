package com.fenverix;

public interface Interceptor {

    final class InterceptorCompanion {
        public static final InterceptorCompanion INSTANCE;

        static {
            InterceptorCompanion interceptorCompanion;
            interceptorCompanion = new InterceptorCompanion();
            INSTANCE = interceptorCompanion;
        }

        /**
         * Rejects a null response, then returns null for every request. PASS_THROUGH uses it.
         */
        public static final class NullInterceptor implements Interceptor {
            @Override
            public InterceptResult intercept(Request request, Response response) {
                Assertions.checkNotNull(response, "response");
                return null;
            }
        }
    }

    /**
     * These constants are built when the interface is first initialized. COMPANION is the single
     * shared instance.
     */
    InterceptorCompanion COMPANION = InterceptorCompanion.INSTANCE;
    Interceptor PASS_THROUGH = new InterceptorCompanion.NullInterceptor();
    Interceptor DEFAULT = new DefaultInterceptor(null, 1, null);
   
    InterceptResult intercept(Request request, Response response);
}
