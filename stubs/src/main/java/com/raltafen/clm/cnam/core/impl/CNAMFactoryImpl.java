// Stand-in for the maker's core library (cnam.core.impl): the Spring context holding the clients' beans.
package com.raltafen.clm.cnam.core.impl;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public final class CNAMFactoryImpl {

    private static ApplicationContext applicationContext;

    private CNAMFactoryImpl() {
    }

    /**
     * Loaded on the first call from every META-INF/spring/*.xml on the class path.
     */
    public static synchronized ApplicationContext getApplicationContext() {
        if (applicationContext == null) {
            applicationContext = new ClassPathXmlApplicationContext("classpath*:META-INF/spring/*.xml");
        }
        return applicationContext;
    }
}
