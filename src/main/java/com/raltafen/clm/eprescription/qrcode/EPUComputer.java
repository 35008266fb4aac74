/*
 * Turns a JSON string into an EPUWrapSchema with Jackson, logging any read failure and rethrowing
 * it as an EPrescriptionException.
 */
package com.raltafen.clm.eprescription.qrcode;

import com.raltafen.clm.eprescription.EPrescriptionException;
import com.raltafen.clm.eprescription.model.qrcode.EPUWrapSchema;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EPUComputer {

    private static final Logger logger = LogManager.getLogger(EPUComputer.class);

    /**
     * Convert json to EPUWrapSchema
     *
     * @param json Json to deserialize
     * @return EPU wraper schema
     * @throws EPrescriptionException if the json cannot be read
     */
    public EPUWrapSchema deserialize(String json) throws EPrescriptionException {
        // A new ObjectMapper is built on each call, so no mapper setup is shared between calls.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.setDefaultPropertyInclusion(
                JsonInclude.Value.construct(JsonInclude.Include.NON_NULL, JsonInclude.Include.NON_NULL));
        try {
            return objectMapper.readValue(json, EPUWrapSchema.class);
        } catch (IOException ioException) {
            logger.error(ioException.getMessage(), ioException);
            // Jackson's parse and mapping errors are IOExceptions, so malformed or unmappable JSON
            // ends here with code PR_L_CODE and the parser message.
            throw new EPrescriptionException("PR_L_CODE", ioException.getMessage());
        }
    }
}
