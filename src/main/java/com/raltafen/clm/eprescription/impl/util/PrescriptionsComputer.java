/*
 * Turns a QR code content schema into its JSON text with null fields left out, wrapping any
 * Jackson failure in an EPrescriptionException with code PR_C_AUT.
 */
package com.raltafen.clm.eprescription.impl.util;

import com.raltafen.clm.eprescription.EPrescriptionException;
import com.raltafen.clm.eprescription.model.qrcode.EPUWrapSchema;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Écriture du contenu JSON d'un QR code : l'inverse de EPUComputer.deserialize.
 */
public class PrescriptionsComputer {

    /**
     * Le schéma en JSON, sans les champs nuls.
     */
    public String serialize(EPUWrapSchema epuWrapSchema) throws EPrescriptionException {
        ObjectMapper objectMapper = new ObjectMapper();
        // Nulls are dropped both as values and inside containers, so an absent FINESS or
        // replacement RPPS leaves no key, and QrCodeService.checkSize measures this same shortened
        // text.
        objectMapper.setDefaultPropertyInclusion(
                JsonInclude.Value.construct(JsonInclude.Include.NON_NULL, JsonInclude.Include.NON_NULL));
        try {
            return objectMapper.writeValueAsString(epuWrapSchema);
        } catch (JsonProcessingException e) {
            throw new EPrescriptionException("PR_C_AUT", e.getMessage());
        }
    }
}
