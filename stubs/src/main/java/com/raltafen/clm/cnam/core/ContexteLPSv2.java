// Stand-in for the maker's core library (cnam.core): the LPS context v2 SOAP header, written from its callers.
package com.raltafen.clm.cnam.core;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import lombok.Data;

/**
 * Who sends the request: the practitioner and the practice software (see CNAMObjectFactory).
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class ContexteLPSv2 {
    private String rpps;
    private String identifiantFacturation;
    private String nomLPS;
    private String versionLPS;
    private String jetonApCV;
}
