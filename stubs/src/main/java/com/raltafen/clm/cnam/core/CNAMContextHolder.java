// Stand-in for the maker's core library (cnam.core): one context per thread.
package com.raltafen.clm.cnam.core;

public final class CNAMContextHolder {

    private static final ThreadLocal<CNAMContext> CONTEXT = ThreadLocal.withInitial(CNAMContext::new);

    private CNAMContextHolder() {
    }

    public static CNAMContext currentContext() {
        return CONTEXT.get();
    }
}
