// Stand-in for the maker's core library (cnam.core.impl): base of the SOAP clients (CXF proxy, logs, timeout, call check).
package com.raltafen.clm.cnam.core.impl;

import com.raltafen.clm.beans.BeanConverter;
import com.raltafen.clm.cnam.core.CNAMContext;
import com.raltafen.clm.cnam.core.CNAMContextHolder;
import com.raltafen.clm.cnam.core.CNAMCoreException;
import com.raltafen.clm.cnam.core.CNAMException;
import com.raltafen.clm.cnam.core.CNAMParameters;

import jakarta.xml.ws.BindingProvider;

import java.util.Set;

import org.apache.cxf.ext.logging.LoggingFeature;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transport.http.HTTPConduitFactory;
import org.apache.cxf.transport.http.URLConnectionHTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

public abstract class AbstractCNAMService {

    /**
     * Elements masked in the logs when anonymizing: the practitioner's identifiers and RPPS (body
     * and LPS context header), the ApCV token, and the patient's medical content.
     */
    private static final Set<String> SENSITIVE_ELEMENTS = Set.of(
            "identifiant", "identifiantRPPS", "rpps", "identifiantFacturation", "jetonApCV",
            "detail", "posologie", "molecules", "commentairePM");

    private static final String DEFAULT_TIMEOUT = "15000";

    private final BeanConverter beanConverter = new BeanConverter();

    public BeanConverter getBeanConverter() {
        return beanConverter;
    }

    /**
     * The JAX-WS proxy of the service. It may be shared by threads and inits, so each request and
     * response is written, at call time, into the calling thread's context (logOut, logIn).
     */
    protected <T> T createService(Class<T> type, String endpoint, boolean anonymize) {
        LoggingFeature logging = new LoggingFeature();
        logging.setLimit(-1);
        if (anonymize) {
            logging.addSensitiveElementNames(SENSITIVE_ELEMENTS);
        }
        logging.setSender(event -> {
            CNAMContext contexte = CNAMContextHolder.currentContext();
            switch (event.getType()) {
                case REQ_OUT -> contexte.setLogOut(event.getPayload());
                case RESP_IN, FAULT_IN -> contexte.setLogIn(event.getPayload());
                default -> {
                }
            }
        });
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setServiceClass(type);
        factory.setAddress(endpoint);
        factory.getFeatures().add(logging);
        T service = type.cast(factory.create());
        // The URLConnection conduit rather than CXF's default HttpClient one: its read timeout is the
        // SocketTimeoutException that the clients report as a timeout.
        ClientProxy.getClient(service).getEndpoint().getEndpointInfo().setProperty(
                HTTPConduitFactory.class.getName(),
                (HTTPConduitFactory) (transport, bus, endpointInfo, target) ->
                        new URLConnectionHTTPConduit(bus, endpointInfo, target));
        return service;
    }

    /**
     * Points the proxy at the endpoint and sets its receive timeout (parameter cnam.timeout.value,
     * in ms).
     */
    protected void initService(Object service, CNAMContext contexte, String endpoint) {
        ((BindingProvider) service).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
        HTTPClientPolicy policy = new HTTPClientPolicy();
        policy.setReceiveTimeout(
                Long.parseLong(contexte.getParameters().getOrDefault(CNAMParameters.TIMEOUT, DEFAULT_TIMEOUT)));
        ((HTTPConduit) ClientProxy.getClient(service).getConduit()).setClient(policy);
    }

    /**
     * Refuses a call made before init.
     */
    protected void check(CNAMContext contexte, boolean required, TLSActions action) throws CNAMException {
        if (required && !contexte.isTransactionChecked()) {
            throw new CNAMCoreException("CNAM_CORE_NON_INITIALISE", action.name());
        }
    }
}
