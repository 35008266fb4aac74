// Stand-in for the maker's beans library: dumps a bean as text for the debug logs.
package com.raltafen.clm.beans;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class BeanConverter {

    private final ObjectMapper mapper = new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

    /**
     * The bean's properties, one per line, indented by depth; its toString() if Jackson cannot
     * write it (the dump is only for logs).
     */
    public String getMetadataAsTree(Object bean) {
        try {
            return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(bean);
        } catch (JsonProcessingException e) {
            return String.valueOf(bean);
        }
    }
}
